/*
 * A read-only table whose cells are label components: each row is an array of labels, and the
 * renderer returns the stored label itself, so every cell shows exactly as its label is set up.
 * Column order is fixed, columns can have fixed widths or a minimum width, and sortowanie can
 * install a row sorter with one comparator per column chosen by a value class. Row removal helpers
 * keep the selection within the remaining rows.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public class MyTableData extends JTable
{
   NumberFormat nf = NumberFormat.getInstance();
   /**
    * nrwiersza counts added rows minus removed ones, floored at 0 by usunPoczatkoweWiersze;
    * ilosckolumn sums the columns of every header added.
    */
   int nrwiersza, ilosckolumn;
   /**
    * Width for each model column index; 0 means no fixed width.
    */
   int[] rozmkolumn;
   boolean rozmtakiesame;

   class ColumnModel extends DefaultTableColumnModel
   {
      public ColumnModel()
      {
         super();
      }

      public void moveColumn(int c1, int c2)
      {
         // Ignoring moves keeps the columns in model order, so dragging a header cannot reorder
         // them.
         return;
      }

      public void addColumn(TableColumn aColumn)
      {
         // getWidth() here is the table's own width, since the column model has no such method.
         // Any other case fixes the width as both minimum and maximum, so the column cannot be
         // resized.
         if (rozmkolumn[aColumn.getModelIndex()] == 0 && !rozmtakiesame)   //kolumna bez podanego rozmiaru ma co najmniej szerokość tabeli
            aColumn.setMinWidth(getWidth());
         else
         {
            aColumn.setMinWidth(rozmkolumn[aColumn.getModelIndex()]);
            aColumn.setMaxWidth(rozmkolumn[aColumn.getModelIndex()]);
         }
         super.addColumn(aColumn);
      }
   }

   class MyDefaultTableModel extends DefaultTableModel
   {
      public MyDefaultTableModel()
      {
         super();
      }

      public void addHeader(JMyLabel[] column)
      {
         for (int i = 0; i < column.length; i++)
            addColumn(column[i].getText());
         ilosckolumn += column.length;
         // Columns are created while the loop above runs, because each added column makes the
         // table rebuild its columns through the column model, so any widths set earlier are
         // applied before this line replaces the array with zeros.
         rozmkolumn = new int[ilosckolumn];
      }

      public Class<?> getColumnClass(int columnIndex)
      {
         return JMyLabel.class;
      }

      public boolean isCellEditable(int row, int column)
      {
         return false;
      }
   }

   class CellRenderer extends DefaultTableCellRenderer
   {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // The label stored as the cell value is returned as the renderer, so selection and focus
         // do not change how a cell looks.
         return (JLabel) value;
      }
   }

   DefaultTableColumnModel columnmodel = new DefaultTableColumnModel()
   {
      public void addColumn(TableColumn aColumn)
      {
         // Only the first column gets a 70-pixel minimum, and only when widths are not equal.
         if (aColumn.getModelIndex() == 0 && !rozmtakiesame)
            aColumn.setMinWidth(70);
         super.addColumn(aColumn);
      }
   };
   MyDefaultTableModel tabela;
   SelectionModel selmod;
   TableRowSorter<MyDefaultTableModel> sorter = new TableRowSorter<MyDefaultTableModel>();
   boolean sortowanie = false;

   Comparator<?> comparator = new Comparator<Object>()
   {
      public int compare(Object o1, Object o2)
      {
         return 0;
      }
   };

   /**
    * etykiety must have at least ilosckolumn entries; null entries are allowed, and the others are
    * made opaque so their background colour is painted.
    */
   public void dodajWiersz(JMyLabel[] etykiety)      //dodaje wiersz etykiet do tabeli
   {
      nrwiersza++;
      for (int i = 0; i < ilosckolumn; i++)
      {
         if (etykiety[i] != null)
            etykiety[i].setOpaque(true);
      }
      tabela.addRow(etykiety);
   }

   public void ustalJednakoweRozmiaryKolumn(boolean b)
   {
      rozmtakiesame = b;
   }

   public void ustalRozmiarKolumn(int[] rozmkol)
   {
      rozmkolumn = rozmkol;
   }

   public MyTableData(JMyLabel[] kolumna, boolean jednakoweszerokosci)
   {
      rozmtakiesame = jednakoweszerokosci;
      setColumnModel(columnmodel);
      tabela = new MyDefaultTableModel();
      setModel(tabela);
      setSelectionModel(selmod = new SelectionModel(this));
      setDefaultRenderer(JLabel.class, new CellRenderer());

      tabela.addHeader(kolumna);
   }

   public MyTableData(JMyLabel[] kolumna, int[] szerokosci)
   {
      ustalRozmiarKolumn(szerokosci);
      setColumnModel(columnmodel);
      tabela = new MyDefaultTableModel();
      setModel(tabela);
      setSelectionModel(selmod = new SelectionModel(this));
      setDefaultRenderer(JLabel.class, new CellRenderer());
      // Replaces columnmodel installed above, so the fixed-width ColumnModel builds the columns
      // that addHeader creates, using the widths stored at the start of this constructor.
      setColumnModel(new ColumnModel());
      tabela.addHeader(kolumna);
   }

   public MyTableData(JMyLabel[] kolumna)
   {
      setColumnModel(columnmodel); //potrzebne gdy chcemy ograniczenie na szerokość kolumn
      tabela = new MyDefaultTableModel();
      setModel(tabela);
      setSelectionModel(selmod = new SelectionModel(this));
      setDefaultRenderer(JLabel.class, new CellRenderer());
      tabela.addHeader(kolumna);
   }

   public void usunOstatniWiersz()   //usuwa ostatni wiersz etykiet
   {
      tabela.removeRow(tabela.getRowCount() - 1);
      // Keeps the lead within range: with 5 rows and the lead on 4, 4 rows remain and row 3 is
      // selected.
      int mina = Matematyka.min(selmod.getLeadSelectionIndex(), tabela.getRowCount() - 1);
      selmod.setSelectionInterval(mina, mina);
      nrwiersza--;
   }

   public void usunPoczatkoweWiersze(int ile)   //usuwa podaną ilość wierszy
   {
      for (int a = 0; a < ile; a++)
         tabela.removeRow(0);
      int mina = Matematyka.min(selmod.getLeadSelectionIndex(), tabela.getRowCount() - 1);
      selmod.setSelectionInterval(mina, mina);
      nrwiersza -= ile;
      nrwiersza = Matematyka.max(nrwiersza, 0);
   }

   public void sortowanie(boolean sort, Class<?>[] klasy)
   {
      sortowanie = sort;
      if (sort)
      {
         sorter.setModel((MyDefaultTableModel) getModel());
         for (int i = 0; i < klasy.length; i++)
         {
            // One comparator per listed column index; setColumn stores the value class and returns
            // the comparator itself so it can be built inline.
            sorter.setComparator(i, new Comparator<JMyLabel>()
            {
               Class<?> cs;

               public int compare(JMyLabel l1, JMyLabel l2)
               {
                  String tekst1;
                  String tekst2;
                  if (cs.equals(Integer.class))
                  {
                     return Integer.compare(Integer.parseInt(l1.getText()), Integer.parseInt(l2.getText()));
                  } else
                  {
                     if (cs.equals(Float.class))
                     {
                        // A decimal comma is turned into a point, so "3,5" compares as 3.5.
                        return Float.compare(Float.parseFloat(l1.getText().replace(",", ".")), Float.parseFloat(l2.getText().replace(",", ".")));
                     } else
                     {
                        if (cs.equals(String.class))
                        {
                           if (l1.getText().endsWith("%") && l2.getText().endsWith("%"))
                           {
                              tekst1 = l1.getText();
                              tekst2 = l2.getText();
                              int i1 = tekst1.indexOf("%");
                              int i2 = tekst2.indexOf("%");
                              // Cuts off the percent sign and the character before it, so "12,5 %"
                              // becomes "12,5", which nf then parses; a parse failure falls back
                              // to a text comparison.
                              tekst1 = tekst1.substring(0, i1 - 1);
                              tekst2 = tekst2.substring(0, i2 - 1);
                              try
                              {
                                 Number f1;
                                 Number f2;
                                 f1 = nf.parse(tekst1.trim());
                                 f2 = nf.parse(tekst2.trim());
                                 return Float.compare(f1.floatValue(), f2.floatValue());
                              }
                              catch (ParseException e)
                              {
                                 return l1.getText().compareTo(l2.getText());
                              }
                           } else
                              return l1.getText().compareTo(l2.getText());
                        } else
                           return l1.getText().compareTo(l2.getText());
                     }
                  }
               }

               public Comparator<?> setColumn(Class<?> klasa)
               {
                  cs = klasa;
                  return this;
               }
            }.setColumn(klasy[i]));
         }
         setRowSorter(sorter);
      } else
         setRowSorter(null);
      // Keeps JTable from creating its own sorter when the model changes.
      setAutoCreateRowSorter(false);
   }
}
