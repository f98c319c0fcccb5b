/*
 * A list whose rows are Element objects holding a string per column, with column widths shared by
 * every row. The constructor gives the first zero-width column whatever the total width leaves
 * after the fixed columns, and rows are added, read, changed and removed through the elementy
 * model.
 */
package WelneTix;

import java.awt.Color;
import java.awt.Font;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

@SuppressWarnings("serial")
public class MyTableDataList extends JList<Element>
{
   public DefaultListModel<Element> elementy = new DefaultListModel<Element>();
   int iloscwierszy;
   int ilosckolumn;
   int[] rozmkolumn;
   int maxrozmiar;

   public MyTableDataList(int rozmiar, int[] rozmkol)
   {
      rozmkolumn = rozmkol;
      maxrozmiar = rozmiar;
      ilosckolumn = rozmkol.length;
      // With rozmiar 300 and widths {50, 0, 100}, the remainder is 150, giving {50, 150, 100}; the
      // caller's array itself is changed, and only the first zero is filled.
      for (int i = 0; i < rozmkol.length; i++)
      {
         if (rozmkol[i] > 0)
            maxrozmiar -= rozmkol[i];
      }
      for (int i = 0; i < rozmkol.length; i++)
      {
         if (rozmkol[i] == 0)
         {
            rozmkol[i] = maxrozmiar;
            break;
         }
      }
      setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
   }

   public void aktualizujElementy()
   {
      // elementy is not shown until this installs it as the list model.
      setModel(elementy);
   }

   public void dodajElement(String[] nalll)
   {
      Element e = new Element();
      e.ilosckolumn = ilosckolumn;
      e.rozmkolumn = rozmkolumn;
      // The row keeps its own copy, so the caller can reuse its array.
      e.dane = (String[]) nalll.clone();
      elementy.addElement(e);
      iloscwierszy++;
   }

   public String getValueAt(int w, int k)
   {
      return elementy.get(w).dane[k];
   }

   public void setValueAt(int w, int k, String nazwa)
   {
      elementy.get(w).dane[k] = nazwa;
   }

   public void formatuj(Color bgcolor, Color fgcolor)
   {
      setFont(new Font("Monospaced", Font.BOLD, 12));
      setForeground(fgcolor);
      setBackground(bgcolor);
   }

   public void usunPoczatkoweWiersze(int ile)   //usuwa podaną ilość wierszy
   {
      for (int a = 0; a < ile; a++)
      {
         elementy.remove(0);
         iloscwierszy--;
      }
   }

   public void usunOstatniWiersz()   //usuwa ostatni wiersz etykiet
   {
      elementy.remove(getModel().getSize() - 1);
      iloscwierszy--;
   }
}
