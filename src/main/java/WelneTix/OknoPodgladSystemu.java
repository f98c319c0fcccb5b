/*
 * Shows the combinations of a lottery system built on the typed numbers, either as a monospaced
 * text list or as a colored table that marks hit, fixed and random numbers and winning rows. The
 * constructor reads the color scheme, keeps the parameters and results, builds the list or the
 * table, and then dodajWierszeSystemu generates the combinations and fills the view, counting
 * along the way how often each typed number appears. Buttons are routed through one FormListener
 * to the span, zones, print and guarantee windows or to saving a text file. The guarantee path
 * enumerates every k-number subset of the typed numbers, scores all combinations against it,
 * groups identical outcomes and computes return figures. Closing hides the dialog and disposes it.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.WynikiTypowania;

import Systemy.BladKonstrukcjiSystemuException;
import Systemy.BuforDanychByte;
import Systemy.GeneratorKomb;
import Systemy.GeneratorKombPelny;
import Systemy.KonfigSystemow;
import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class OknoPodgladSystemu extends JDialog {
	
	private static final long serialVersionUID = 1L;
	
	Color tlo;
	
	JScrollPane panel;
	JTable tabela;
	JList<String> lista;
	ModelTabeli modeltabeli;
	
	/**
	 * param holds the object returned by getInstance on the passed parameters and is used for all
	 * calculations; paramorg is kept as passed and is only handed to the print window.
	 */
	ParametrySystemow param;
	ParametrySystemow paramorg;
	WynikiTypowania wyniki;
	/**
	 * Generated combinations, one bank per combination, set in dodajWierszeSystemu; the bank index
	 * equals the list or table row index, which the copy menu, the save routine and the guarantee
	 * calculation rely on.
	 */
	BuforDanychByte kombinacje;
	
	JPopupMenu menusystemu = new JPopupMenu();
	
	JMenuItem kopiujdoschowkakomb = new JMenuItem("Kopiuj do schowka kombinację");
	JMenuItem kopiujdoschowkasys = new JMenuItem("Kopiuj do schowka cały system");
	
	Color kolkomorkasel;
	Color koltrafienie;
	Color kolpewniak;
	Color kollosowa;
	Color koltrafwygr;
	Color kolpodsum;
	JMyLabel mlbPodsum  = new JMyLabel();
	JMyLabel mlbWygrana = new JMyLabel();
	
	/**
	 * Guarantee results, one entry per qualifying hit count k, cleared and refilled by
	 * obliczGwarancje; gwartyp is the entry currently being filled by obliczPrawdopodobienstwa.
	 */
	Vector<Gwarancja> gwarancja;
	Gwarancja gwartyp;
	
	SchematKolorow kolory;
	
	/**
	 * Compared with wyniki.numer: when they are equal the draw result is treated as unknown, so
	 * rows show "?" and the prize label is left empty.
	 */
	int ilosclos;
	/**
	 * One row per typed number: [0] is the number itself and [1] counts how many combinations
	 * contain it, incremented by both sprawdzWynikKombinacji variants and read by the span window.
	 */
	int iloscwyst[][];
	
	long ilosckomb;
	
	boolean uproszczony;
	/**
	 * Number of marked numbers clamped into the game's [mins, maxs] range; used as the row index
	 * into every prize table.
	 */
	int reals;
	/**
	 * Set when the guarantee was computed only up to a reduced hit count, and passed on to the
	 * guarantee window.
	 */
	boolean obcieta;
	
	JButton ok					= new JButton("Zamknij");
	JButton btrozpiet			= new JButton("Rozpiętość");
	JButton btgwarancja			= new JButton("Gwarancja");
	JButton btwydruk			= new JButton("Wydruk");
	JButton zapiszdopliku		= new JButton("Zapisz system");
	JButton btstrefy			= new JButton("Strefy");
	
	FormBone frm = new FormBone();
	
	ActionListener menuAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent event) {
			if(event.getSource().equals(kopiujdoschowkakomb)) {
				// Only one of lista and tabela is created by the constructor, so at most one of
				// these branches supplies the selected row, which doubles as the bank index.
				String s = null;
				if(lista != null) {
					int ind = lista.getSelectedIndex();
					if(ind != -1)
						s = kombinacje.pobierzBankStr(ind);
				}
				if(tabela != null) {
					int ind = tabela.getSelectedRow();
					if(ind != -1)
						s = kombinacje.pobierzBankStr(ind);
				}
				if(s != null) {
					StringSelection sel = new StringSelection(s);
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
				}
			}
			// The whole system is copied only while some row is selected, one combination per
			// line.
			if(event.getSource().equals(kopiujdoschowkasys)) {
				StringBuilder s = null;
				if(lista != null) {
					if(lista.getSelectedIndex() != -1) {
						int iloscBankow = kombinacje.pobierzIloscBankow();					
						s = new StringBuilder();
						for(int i=0; i<iloscBankow; i++)
							s.append(kombinacje.pobierzBankStr(i)+"\n");
					}
				}
				if(tabela != null) {
					if(tabela.getSelectedRow() != -1) {
						int iloscBankow = kombinacje.pobierzIloscBankow();					
						s = new StringBuilder();
						for(int i=0; i<iloscBankow; i++)
							s.append(kombinacje.pobierzBankStr(i)+"\n");
					}
				}
				if(s != null) {
					StringSelection sel = new StringSelection(s.toString());
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
				}
			}
		}
	};
	
	/**
	 * A right click opens the copy menu; the single-combination item is enabled only when a row is
	 * selected.
	 */
	MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent event) {
			if(event.getSource() == lista) {
				if(event.getButton() == MouseEvent.BUTTON3) {
					kopiujdoschowkakomb.setEnabled(lista.getSelectedValue() != null);
					menusystemu.show(event.getComponent(), event.getX(), event.getY());
				}
			}
			if(event.getSource() == tabela) {
				if(event.getButton() == MouseEvent.BUTTON3) {
					kopiujdoschowkakomb.setEnabled(tabela.getSelectedRow() != -1);
					menusystemu.show(event.getComponent(), event.getX(), event.getY());
				}
			}
		}
	};
	
	/**
	 * JTable's own selection colors are bypassed because cells are pre-built labels, so this model
	 * paints the highlight itself: it restores the stored background of the previously selected
	 * row and then colors every cell of the new one. Single selection keeps lastindex meaningful.
	 */
	class SelectionModel extends DefaultListSelectionModel implements ListSelectionListener {
		private static final long serialVersionUID = 1L;
		int lastindex = -1;
	
		public SelectionModel() {
			super();
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			addListSelectionListener(this);
		}
		
		public void valueChanged(ListSelectionEvent e) {
			int sel = getLeadSelectionIndex();
			
			
			if(lastindex >= 0)
				for(int i=0; i<modeltabeli.getColumnCount(); i++)
					((JMyLabel)modeltabeli.getValueAt(lastindex, i)).setBackgroundOrg();
			
			for(int i=0; i<modeltabeli.getColumnCount(); i++) {
				((JMyLabel)modeltabeli.getValueAt(sel, i)).setBackground(kolkomorkasel);
			}			
		
			lastindex = sel;
		}
	}
	
	/**
	 * The model stores ready JMyLabel components, so the renderer returns the cell value itself;
	 * it is registered for JLabel.class and JTable finds it for the JMyLabel columns by walking up
	 * the class hierarchy.
	 */
	class MyTableCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		
		public Component getTableCellRendererComponent(JTable tabela, Object komponent, boolean zaznaczona, boolean ogniskowy, int wiersz, int kolumna) {
			return (Component)komponent;
		}
	}

	/**
	 * Makes moveColumn a no-op so columns cannot be reordered by dragging, and gives the number
	 * column (index 0) and the result column (index skr+1) a minimum width of 70. It reads param,
	 * which the constructor sets before installing this model.
	 */
	class ColumnModel extends DefaultTableColumnModel {
		private static final long serialVersionUID = 1L;
		
		public void moveColumn(int i, int j) {
			return;
		}
		
		public void addColumn(TableColumn aColumn) {
			if(aColumn.getModelIndex() == 0)
				aColumn.setMinWidth(70);
			if(aColumn.getModelIndex() == (param.skr+1))
				aColumn.setMinWidth(70);
			super.addColumn(aColumn);
		}
	} 
	
	/**
	 * Columns are "Nr. Komb", L1..Lskr and "Trafiono", so a row has skr+2 cells; no cell is
	 * editable.
	 */
	class ModelTabeli extends DefaultTableModel {
		private static final long serialVersionUID = 1L;
		int nrwiersza;
		int iloscskr;
		
		ModelTabeli(int skr) {
			super();
			iloscskr = skr;
			addColumn("Nr. Komb");
			for(int i=0; i<skr; i++)
				addColumn("L"+(i+1)); 
			addColumn("Trafiono");
		}
		
		/**
		 * Row numbers count up from 1 in insertion order. With skr=6 the row array has 8 cells:
		 * [0] the number label, [1..6] the six number labels and [7] the hit-count label.
		 */
		void dodajWiersz(JMyLabel[] trafione, JMyLabel wyn) {
			nrwiersza++;
			Object obj[] = new Object[iloscskr+2];
			obj[0] = new JMyLabel(String.valueOf(nrwiersza), JLabel.CENTER);
			((JLabel)obj[0]).setOpaque(true);
			((JMyLabel)obj[0]).setBackgroundOrg(kolory.zwrocKolor("okno_podglad_systemu_tabela_kolumna_lp")); 
			for(int i=1; i<=trafione.length; i++)
				obj[i] = trafione[i-1];
			obj[iloscskr+1] = wyn;
			addRow(obj);
		}
		
		public boolean isCellEditable(int wiersz, int kolumna) {
			return false;
		}
		
		public Class<?> getColumnClass(int colIndex) {
			return JMyLabel.class;
		}
	}
	
	FormListener zdarzenia = new FormListener() {
		
		@Override
		public void zdarzenie(RodzajZdarzEnum rze) {
			if(rze == RodzajZdarzEnum.actionPerformed) {
				if(actionev.getSource() instanceof JButton) {
					JButton jbtn = ((JButton)actionev.getSource());
					
					if(jbtn.equals(zapiszdopliku)) {
						zapiszSystemDoPliku();
					}
					
					if(jbtn.equals(ok)) {
						setVisible(false);
						finalizuj();
					}
					
					if(jbtn.equals(btrozpiet)) {
						pokazRozpietosc();
					}
					
					// Printing opens only when the license allows it; the button is also disabled
					// in the constructor in that case.
					if(jbtn.equals(btwydruk) && ZarejestrowanyDla.licencja.isDrukowanie()) {
						new OknoWydrukSystemu(OknoPodgladSystemu.this, param.wybor, wyniki, paramorg, kombinacje);
					}
					
					if(jbtn.equals(btstrefy)) {
						pokazPodgladStref();
					}
					
					if(jbtn.equals(btgwarancja)) {
						pokazGwarancje();
					}
					
				}
			}
			
			if(rze == RodzajZdarzEnum.windowClosing) {
				setVisible(false);
				finalizuj();
			}
		}
	};
	
	/**
	 * Averages the two colors channel by channel with integer division and repacks them as an
	 * opaque RGB value; a null first color returns the second unchanged. Example: (200,0,0) with
	 * (0,100,50) gives (100,50,25), packed as 100*65536+50*256+25.
	 */
	Color mieszajKolor(Color doinit, Color doadd) {
		if(doinit == null)
			return doadd;
		int alfaP = doinit.getRed();
		int betaP = doinit.getGreen();
		int gammaP = doinit.getBlue();
		int alfaD = doadd.getRed();
		int betaD = doadd.getGreen();
		int gammaD = doadd.getBlue();
		int alfa = (alfaP + alfaD) / 2;
		int beta = (betaP + betaD) / 2;
		int gamma = (gammaP + gammaD) / 2;
		
		return new Color(alfa*65536 + beta*256 + gamma);
	}
	
	public OknoPodgladSystemu(Frame pan, WynikiTypowania wyniki, ParametrySystemow param, ParametrySystemow paramorg, int liczbazakladow, boolean uproszczony) {		
		super(pan);
		
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		
		tlo = kolory.zwrocKolor("okno_podglad_systemu_tlo");
		kolkomorkasel = kolory.zwrocKolor("okno_podglad_systemu_tabela_zaznaczenie");
		koltrafienie = kolory.zwrocKolor("okno_podglad_systemu_tabela_trafienie");
		kolpewniak = kolory.zwrocKolor("okno_podglad_systemu_tabela_pewniak");
		kollosowa = kolory.zwrocKolor("okno_podglad_systemu_tabela_losowa");
		koltrafwygr = kolory.zwrocKolor("okno_podglad_systemu_tabela_wygrana");
		kolpodsum = kolory.zwrocKolor("okno_podglad_systemu_podsumowanie_tlo");
		
		this.setTitle("Podgląd systemu");
		setSize(450, 510);
		setMinimumSize(new Dimension(450, 50));
		setBackground(tlo);
		setLocationRelativeTo(pan);
		
		this.param = param.getInstance();
		this.paramorg = paramorg;
		this.wyniki = wyniki.getInstance();

		// Example: skr=10, mins=5, maxs=8 gives min(10,8)=8 and max(8,5)=8; skr=3 gives
		// max(3,5)=5.
		reals = Matematyka.max(Matematyka.min(param.skr, param.wybor.maxs), param.wybor.mins);
		String sw = param.wybor.symbol_waluty;
		
		ilosclos = liczbazakladow;
		iloscwyst = new int[param.typ][2];
		this.uproszczony = uproszczony;
		
		// The simplified view widens by 25 px for each marked number above 5, e.g. skr=8 gives
		// 420+75=495.
		if(uproszczony)
			setSize(420 + Matematyka.max((param.skr-5)*25, 0), 510);
		
		gwarancja = new Vector<Gwarancja>();

		// Only column 0 is filled here; column 1 is accumulated while the rows are built.
		for(int i=0; i<param.typ; i++)
			iloscwyst[i][0] = wyniki.typsystem[i];
		
		mlbPodsum.setText("Koszt systemu: "+param.wybor.kosztzakl*wyniki.ilosczaklsysall+" "+sw);
		mlbPodsum.setAlignment(JMyLabel.CENTER);
		// The prize is shown only when the draw index is below ilosclos, i.e. when the result is
		// known.
		if(wyniki.numer < ilosclos)
			mlbWygrana.setText("    Wygrana: "+wyniki.wygrana+" "+sw);
	
		JScrollPane scroller;
		
		if(uproszczony) {
			lista = new JList<String>();
			lista.setFont(new Font("monospaced", Font.PLAIN, 12));
			lista.addMouseListener(mouseListener);
			scroller = new JScrollPane(lista);
		}
		else{
			tabela = new JTable();
			modeltabeli = new ModelTabeli(param.skr);
			
			tabela.setColumnModel(new ColumnModel());
			tabela.setModel(modeltabeli);
			
			tabela.setDefaultRenderer(JLabel.class, new MyTableCellRenderer());
			
			tabela.setSelectionModel(new SelectionModel());
			
			tabela.setRowSelectionAllowed(true);
			tabela.setDoubleBuffered(true);

			tabela.setVisible(true);
			tabela.addMouseListener(mouseListener);
			scroller = new JScrollPane(tabela);
		}
		
		menusystemu.add(kopiujdoschowkakomb);
		menusystemu.add(kopiujdoschowkasys);
		
		kopiujdoschowkakomb.addActionListener(menuAction);
		kopiujdoschowkasys.addActionListener(menuAction);
		
		// Must run after the list or table model exists and before the layout is built, because it
		// fills whichever view was created.
		dodajWierszeSystemu();
		
		scroller.setMaximumSize(new Dimension(100, 100));
	  
		btrozpiet.setPreferredSize(new Dimension(130, 25));
		btgwarancja.setPreferredSize(new Dimension(130, 25));
		btwydruk.setPreferredSize(new Dimension(130, 25));
		btstrefy.setPreferredSize(new Dimension(130, 25));
		zapiszdopliku.setPreferredSize(new Dimension(130, 25));
		ok.setPreferredSize(new Dimension(130, 25));
		
		if(!ZarejestrowanyDla.licencja.isDrukowanie())
			btwydruk.setEnabled(false);

		frm.dodaj(true, new String[]{"south", "center"}, new Component[]{
				new FormBone().dodaj(true, -1, 115, new String[]{"north", "center"}, new Component[] {
						new FormBone().dodaj(-1, 35, new Component[] {mlbPodsum, mlbWygrana}).setBGColor(kolpodsum).transparentny(),
						new FormBone().dodaj(-1, 60, new Component[] {
								new FormBone().dodaj(-1, 30, new Component[] {btrozpiet, btgwarancja, btwydruk}).transparentny(),
								new FormBone().dodaj(-1, 30, new Component[] {btstrefy, zapiszdopliku, ok}).transparentny()	
						}).transparentny()
				}).transparentny(),
				new FormBone().dodaj(true, -1, -1, new String[]{"center"}, new Component[] {
						scroller
				}).transparentny()
		}).setBGColor(kolory.zwrocKolor("okno_podglad_systemu_tlo")).cieniuj(kolory.zwrocKolor("okno_podglad_systemu_cien"));
		add(frm);
		// Registers the shared listener on the dialog and its controls; the dialog itself is
		// included so windowClosing reaches zdarzenie.
		zdarzenia.add(new Component[] { this, ok, zapiszdopliku, btrozpiet, btgwarancja, btstrefy, btwydruk, menusystemu, kopiujdoschowkakomb, kopiujdoschowkasys });
		
		// Shown only at the end so the view is fully built before it appears.
		setVisible(true);
	}

	/**
	 * Any exception from generating or scoring the combinations is passed to ObslugaBledow, which
	 * can leave the view partly filled.
	 */
	void dodajWierszeSystemu() {
		try {
			kombinacje = param.pobierzKombinacje(wyniki, true, wyniki.typ, wyniki.typsystem, wyniki.losowetyp, param.staleliczby, wyniki.zestawy_ranking, wyniki.stawkowanyStawka, wyniki.stawkowanyWielokrotnoscZakladow);
			ilosckomb = kombinacje.pobierzIloscBankow();
			
			Vector<String> listastr = new Vector<String>();
			
			int iloscbankow = kombinacje.pobierzIloscBankow();
			
			// Row prefixes are padded to the width of the widest one. Example with 120
			// combinations: s2 is " 120)  " (7 chars), so " 1) " (4 chars) gets 3 spaces and "
			// 120) " (6 chars) gets 1 space, and the numbers start in the same column on every
			// row.
			String s2 = " "+kombinacje.pobierzIloscBankow()+")  ";
			
			String s2b = "";
			for(int j=0; j<s2.length(); j++)
				s2b = s2b + " ";
	
			for(int i=0; i<iloscbankow; i++) {
				if(uproszczony) {
					String ile = sprawdzWynikKombinacji(kombinacje.pobierzBank(i), wyniki.liczby);
					
					String s1 = " "+(i+1)+") ";
					
					listastr.add(s1+s2b.substring(0, s2b.length()-s1.length())+ile);
				}else {
					JMyLabel[] trafione = new JMyLabel[param.skr];
					JMyLabel wyn = new JMyLabel();
					
					sprawdzWynikKombinacji(kombinacje.pobierzBank(i), trafione, wyniki.liczby, wyn);
					
					// The draw is not known yet, so the hit count is replaced by "?".
					if(wyniki.numer == ilosclos)
						wyn.setText("?");
					
					modeltabeli.dodajWiersz(trafione, wyn);
				}
			}
		
			if(uproszczony)
				lista.setListData(listastr);
		}catch(Exception e) {
			ObslugaBledow.obsluz(e);
		}
	}
	
	/**
	 * Builds one text row in which each number takes four characters: a hit replaces its
	 * surrounding spaces with parentheses, so " 7" becomes " (7)" instead of "  7 ", and 12
	 * becomes "(12)" instead of " 12 ". It also adds each typed number found to its count in
	 * iloscwyst.
	 */
	String sprawdzWynikKombinacji(byte[] kom, byte[] liczby) {
		int ile = 0;
		
		String wynstr = "";
		
		for(int i=0; i<kom.length; i++) {
			for(int j=0; j<wyniki.ilosctyp; j++) {
				if(kom[i] == wyniki.typsystem[j]) {
					iloscwyst[j][1]++;
					break;
				}
			}
			
			String wynl1 = " ";
			String wynl2 = " ";
			String liczba = ""+kom[i];
			for(int j=0; j<liczby.length; j++) { 
				if(kom[i] == liczby[j]) {
					ile++;
					liczba = "("+liczba+")";
					wynl1 = "";
					wynl2 = "";
					break;
				}
			}
			
			String sdodstr = (kom[i] < 10 ? " " : "")+liczba;
			
			wynstr = wynstr+wynl1+sdodstr+wynl2;
		}
		
		return wynstr+"         Trafiono: "+ile;
	}

	/**
	 * Fills trafione with one label per number and sets wyn to the hit count; the hit count is
	 * also returned. A number's color is the fixed color, or the random color when it is not
	 * fixed; a hit uses the hit color averaged with that color, or the plain hit color otherwise.
	 * wyn is marked as a win when the chosen prize table pays for reals marked and ile hits.
	 */
	int sprawdzWynikKombinacji(byte[] kom, JMyLabel[] trafione, byte[] liczby, JMyLabel wyn) {
		int ile = 0;
		int wplus = 0;
		
		for(int i=0; i<kom.length; i++) {
			trafione[i] = new JMyLabel(String.valueOf(kom[i]), JLabel.CENTER);
			trafione[i].setOpaque(true);
			
			Color kol = null;
			
			// In plus games wplus records whether this combination contains the drawn plus number,
			// which later selects the plus prize table.
			if(param.wybor.grazplus && wyniki.plus != null)
				if(wyniki.plus.equals(kom[i]))
					wplus = 1;
			
			boolean miesz = false;
			if(znajdzWStalych(kom[i])) {
				kol = mieszajKolor(kol, kolpewniak);
				trafione[i].setBackgroundOrg(kol);
				miesz = true;
			}else{
				if(znajdzWLosowych(kom[i])) {
					miesz = true;
					kol = mieszajKolor(kol, kollosowa);
					trafione[i].setBackgroundOrg(kol);
				}
			}
			
			for(int j=0; j<wyniki.ilosctyp; j++) {
				if(kom[i] == wyniki.typsystem[j]) {
					iloscwyst[j][1]++;
					break;
				}
			}
			
			for(int j=0; j<liczby.length; j++) { 
				if(kom[i] == liczby[j]) {
					ile++;
					Color kol2;
					if(miesz)
						kol2 = mieszajKolor(kol, koltrafienie);
					else 
						kol2 = koltrafienie;
					
					trafione[i].setBackgroundOrg(kol2);
					break;
				}
			}
		} 
		wyn.setText(String.valueOf(ile));
		wyn.setHorizontalAlignment(JMyLabel.CENTER);
		wyn.setOpaque(true);
		
		// With an extra number the plus table is used only when the drawn and typed extra numbers
		// are both present and equal; in plus games it is used when the combination holds the plus
		// number; otherwise the base table decides.
		if(param.wybor.dodatkowa_liczba) {
			if(wyniki.dodatkowa_liczba != null && wyniki.typ_dodatkowa_liczba != null) {
				if(wyniki.dodatkowa_liczba.equals(wyniki.typ_dodatkowa_liczba)) {
					if(param.wybor.tabwygrplus.twygr[reals][ile] > 0)
						wyn.setBackgroundOrg(koltrafwygr);
				}else{
					if(param.wybor.tabwygr.twygr[reals][ile] > 0)
						wyn.setBackgroundOrg(koltrafwygr);
				}
			}else if(param.wybor.tabwygr.twygr[reals][ile] > 0)
				wyn.setBackgroundOrg(koltrafwygr);
		}else{
			if(param.wybor.grazplus) {
				if(wplus == 1) {
					if(param.wybor.tabwygrplus.twygr[reals][ile] > 0)
						wyn.setBackgroundOrg(koltrafwygr);
				}else{
					if(param.wybor.tabwygr.twygr[reals][ile] > 0)
						wyn.setBackgroundOrg(koltrafwygr);
				}
			}else {
				if(param.wybor.tabwygr.twygr[reals][ile] > 0)
					wyn.setBackgroundOrg(koltrafwygr);
			}
		}
		
		return ile;
	}
	
	/**
	 * Matches only when random numbers are enabled and a list of them exists.
	 */
	boolean znajdzWLosowych(byte n) {
		if(param.losowe && wyniki.losowetyp != null)
				for(int i=0; i<wyniki.losowetyp.length; i++)
					if(wyniki.losowetyp[i] == n)
						return true;
		return false;
		
	}

	/**
	 * Matches only when fixed numbers are enabled and a list of them exists.
	 */
	boolean znajdzWStalych(byte n) {
		if(!param.czystale)
			return false;
		
		if(param.staleliczby == null)
			return false;
	
		for(int i=0; i<param.staleliczby.length; i++)
			if(param.staleliczby[i] == n)
				return true;
		return false;
	}
	
	void pokazRozpietosc() {
		new OknoRozpietosc(this, param, iloscwyst);
	}	
	
	void pokazPodgladStref() {
		new OknoPodgladStref(this, param, wyniki);
	}
	
	/**
	 * Returns -1 when the user answers No, which cancels the guarantee. Otherwise it adds
	 * full-system sizes for k = 1, 2, … (only k above skr or with a nonzero prize) and returns the
	 * last k reached before the sum times the square root of the bet count exceeds 15,000,000.
	 * With 10,000 bets the factor is 100, so the cutoff is a sum of 150,000. It starts at 1.
	 */
	int obetnijGwarancje() {
		
		if(JOptionPane.showConfirmDialog(this, "Czy chcesz obciąć gwarancję do możliwie krótkich obliczeń?", "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
			return -1;
		
		long liczba = 0;
		int ost = 1;
		int typmax = Matematyka.min(param.typ, param.wybor.k);
		
		for(int k=1; k<typmax; k++) {
			if(k > param.skr || param.wybor.tabwygr.twygr[reals][k] != 0) {
				liczba += LottoGry.gra.pobierzLicznoscSystemPelny(param.typ, k);
				
				if((liczba * Math.sqrt(wyniki.ilosczaklsysall)) > 15000000) {
					return ost;
				}
				
				ost = k;
			}
		}
		return ost;
	}

	/**
	 * Estimates the work as the sum of the full-system sizes for the qualifying k below typmax,
	 * multiplied by the number of bets. When this exceeds 15,000,000 and the user declines, the
	 * user may truncate instead or cancel altogether.
	 */
	void pokazGwarancje() {
		int typmax = Matematyka.min(param.typ, param.wybor.k);
		
		long liczba = 0;
		for(int k=1; k<typmax; k++)
			if(k > param.skr || param.wybor.tabwygr.twygr[reals][k] != 0)
				liczba += LottoGry.gra.pobierzLicznoscSystemPelny(param.typ, k);
		
		liczba *= wyniki.ilosczaklsysall;
		
		obcieta = false;
		if(liczba > 15000000)
			if(JOptionPane.showConfirmDialog(this, "Gwarancja wymaga na podliczenia powyżej 15.000.000 zakładów, liczenie gwarancji może zając dużo czasu.\n Czy chcesz kontynuować?", "Pytanie", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				typmax = obetnijGwarancje();
				if(typmax < 0)
					return;
				obcieta = true;
			}

		obliczGwarancje(kombinacje, typmax);
		
		new OknoGwarancja(this, param, gwarancja, reals, obcieta);
	}
	
	/**
	 * Goes from typmax down to 1, and for each k with a nonzero prize or above skr generates every
	 * k-number subset of the typed numbers and scores all bets against it. If a generator cannot
	 * be built, the method returns with only the larger k entries stored.
	 */
	void obliczGwarancje(BuforDanychByte lzakl, int typmax) {
		int skr = param.skr;
		int typ = param.typ;
	
		gwarancja.clear();
		
		for(int k=typmax; k>=1; k--) {
			if(k > skr || param.wybor.tabwygr.twygr[reals][k] != 0) {
				gwartyp = new Gwarancja(k);
				
				KonfigSystemow kfs = new KonfigSystemow(param.wybor);
				kfs.ustawIloscLiczbWSys(typ, k);
				kfs.ustawRozmieszczenieLiczb(0, typ, k);
				kfs.przypiszKlucz(0, wyniki.typsystem);
				
				GeneratorKomb gen = null;
				try {
					gen = new GeneratorKombPelny(param.wybor, kfs, null);
					gen.przygotujGenerator();
				} catch (BladKonstrukcjiSystemuException e1) {
					e1.printStackTrace();
					return;
				}

				wyliczGwarancjeZSystemu(lzakl, gen.generujAll(false), k);
				
				gwarancja.add(gwartyp);
			}
		}
	}
	
	/**
	 * Treats each k-subset as a possible outcome. Its numbers are flagged in bsystem (indexed
	 * 1..n), each bet's hits are counted by lookup, and a histogram of bets by hit count is built.
	 * Result rows hold the histogram in [0..skr], the number of subsets sharing it in [skr+1] and
	 * the summed hits of winning bets in [skr+2]; with skr=6 a row has 9 cells. Flags are cleared
	 * after each subset so the next one starts empty.
	 */
	void wyliczGwarancjeZSystemu(BuforDanychByte zaklady, BuforDanychByte system, int typ) {
		byte[] bsystem = new byte[param.wybor.n+1];
		
		int iloscsysbank = system.pobierzIloscBankow();
		int iloscbank = zaklady.pobierzIloscBankow();
		int skr = param.skr;
		
		int iloscwg = 0;
		int[][] wynikigwar = new int[iloscsysbank+2][];
		
		for(int i=0; i<iloscsysbank; i++) {
			byte[] bsys = system.pobierzBank(i);
			
			for(int j=0; j<typ; j++)
				bsystem[bsys[j]] = 1;
			
			int[] wyniki = new int[skr+3];
			
			int wynsuma = 0;
			int wygraliczba = 0;
			
			for(int j=0; j<iloscbank; j++) {
				int uzysk = 0;
				byte[] bzak = zaklady.pobierzBank(j);
				
				for(int k=0; k<skr; k++)
					if(bsystem[bzak[k]] == 1)
						uzysk++;
			
				if(param.wybor.tabwygr.twygr[reals][uzysk] > 0) {
					wygraliczba += uzysk;
					wynsuma = 1;
				}
				
				wyniki[uzysk] = wyniki[uzysk]+1;
			}
			
			// takie same rozkłady wygrywających trafień są zliczane razem
			int a;
			// A subset joins an existing row when its winning-hit sum matches and its counts agree
			// at every hit level below skr that carries a prize; otherwise it opens a new row. At
			// most one row is added per subset, so the iloscsysbank+2 slots are enough.
			int x;
			boolean dodaj = false;
			for(a=0; a<iloscwg; a++) {
				if(wynikigwar[a][skr+2] == wygraliczba) {
					
					for(x=0; x<skr; x++) {
						if(param.wybor.tabwygr.twygr[reals][x] > 0) {
							if(wyniki[x] != wynikigwar[a][x])
								break;
						}
					}
					
					if(x == skr) {
						wynikigwar[a][skr+1]++;
						dodaj = true;
						break;
					}
				}
			}
			
			if(!dodaj) {
				wyniki[skr+1] = 1;
				wyniki[skr+2] = wygraliczba;
				wynikigwar[iloscwg] = wyniki.clone();
				
				iloscwg++;
			}
			
			for(int j=0; j<typ; j++)
				bsystem[bsys[j]] = 0;
		}
		
		obliczPrawdopodobienstwa(skr, typ, system.pobierzIloscBankow(), zaklady.pobierzIloscBankow(), wynikigwar, iloscwg);
	}

	/**
	 * For each sorted row it stores the histogram, the share of subsets (count / number of
	 * subsets) and the total prize (Σ bets_j × prize_j). Example: 5 of 20 subsets gives 0.25; with
	 * a prize of 50 against a cost of 40, zwogl grows by 50/40 × 0.25 = 0.3125 and zw by 0.25. zw
	 * is therefore the share of outcomes whose prize exceeds the cost.
	 */
	private void obliczPrawdopodobienstwa(int skr, int typ, long system, long zaklady, int[][] wynikigwar, int iloscwg) {
		float zw = 0f;
		float zwogl = 0f;
		
		float kosztsys = param.wybor.kosztzakl*zaklady;
		
		sortujPrzezWstawianie(wynikigwar, iloscwg, skr);
		
		for(int i=0; i<iloscwg; i++) {

			float[] wynik = new float[skr+3];
			
			float suma = 0;
			for(int j=0; j<=skr; j++) {
				wynik[j] = wynikigwar[i][j];
				suma += wynikigwar[i][j] * param.wybor.tabwygr.twygr[reals][j];
			}
			
			wynik[skr+1] = (((float)wynikigwar[i][skr+1]) / ((float)system));
			wynik[skr+2] = suma;
			
			zwogl = zwogl + (wynik[skr+2] / kosztsys) * wynik[skr+1];
			
			if(wynik[skr+2] > kosztsys)
				zw = zw + wynik[skr+1];
			
			gwartyp.gwarancja.add(wynik);
		}
		
		gwartyp.kosztsyst = kosztsys;
		gwartyp.zwrot = zw;
		gwartyp.zwrotogolem = zwogl;
		// Stores 100 divided by the value the game returns for skr typed and k hit, alongside that
		// value itself.
		gwartyp.prawdopodobproc = (100f / ((float)param.wybor.pobierzPrawdTrafieniaDlaTypowanych(param.typ, typ, false) ));
		gwartyp.prawdopodob = ((float)param.wybor.pobierzPrawdTrafieniaDlaTypowanych(param.typ, typ, false));
	}

	// sortowanie malejąco wg kolumn od ostatniej, w obrębie wierszy zgodnych w kolumnach dalszych
	void sortujPrzezWstawianie(int[][] wynikigwar, int iloscwg, int skr) {
		// Each pass k is an insertion sort on column k that stops moving a row once its upper
		// neighbor differs in any later column, so the blocks formed by earlier passes stay
		// intact. The result is descending lexicographic order with column skr most significant;
		// columns skr+1 and skr+2 are not used as keys.
		for(int k=skr; k>=0; k--) {
			for(int i=0; i<iloscwg; i++) {
		       int j = i;
				loop1:
		       	while(j > 0) {
		       		if(k < skr) {
		       			for(int a=k+1; a<=skr; a++) {
		       				if(wynikigwar[j-1][a] != wynikigwar[j][a])
		       					break loop1;
		       			}
		       		}
		
		       		if(wynikigwar[j][k] > wynikigwar[j-1][k]) {
		       			int[] tmp = wynikigwar[j-1];
		       			wynikigwar[j-1] = wynikigwar[j];
		       			wynikigwar[j] = tmp;
		       		}else
		       			break loop1;
		       		
		         j--;
		       }
			}
		}
	}
	
	/**
	 * Adds ".txt" when it is missing and asks before overwriting. The file holds one
	 * comma-separated combination per line, then a blank line and "#" lines describing the
	 * parameters; "kk" prints the hour as 1–24. A failure to open the file shows an error dialog.
	 */
	void zapiszSystemDoPliku() {
		JFileChooser jfc = new JFileChooser();
		jfc.setMultiSelectionEnabled(false);
		jfc.setFileFilter(new FileFilter() {
			public String getDescription() {
				return "Systemy Welnetix 2 (*.txt)";
			}
			
			public boolean accept(File f) {
				if(f.isDirectory())
					return true;
				if(f.getName().matches(".*\\.txt"))
					return true;
				return false;
			}
		});
		
		if(jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = jfc.getSelectedFile();
			try {
				if(!file.getName().toLowerCase().endsWith(".txt"))
					file = new File(file.getAbsolutePath()+".txt");
				
				if(file.exists())
					if(JOptionPane.showConfirmDialog(this, "Plik istnieje czy nadpisać?", "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
						return;
				
				PrintStream ps = new PrintStream(file);
				Vector<String> info = new Vector<String>();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
				
				for(int i=0; i<kombinacje.pobierzIloscBankow(); i++) {
					byte[] bk = kombinacje.pobierzBank(i);
					String ss = "";
					for(int j=0; j<bk.length; j++)
						ss += bk[j]+ (j < (bk.length-1) ? ", " : "");
					ps.println(ss);
				}
	
				info.add("");
				info.add("# System wygenerowany przy użyciu WelneTix 2");
				info.add("# Data wygenerowania: "+sdf.format(new Date()));
				info.add("# Parametry:");
				info.add("# Liczba skreśleń = "+param.skr);
				info.add("# Liczba typowanych = "+param.typ);
				info.add("# Ilość zakładów = "+ilosckomb);
				info.add("# Koszt systemu = "+ilosckomb*param.wybor.kosztzakl+" "+param.wybor.symbol_waluty);
				info.add("# Ilość stref = "+(param.strefowy ? param.iloscstref : 1));
				// Per-zone counts are listed only for zone systems with more than one zone.
				if(param.iloscstref > 1 && param.strefowy)
					for(int i=0; i<param.iloscstref; i++)
						info.add("# Strefa "+(i+1)+" ilość skreślanych / typowanych = "+param.parametry.iloscLiczbPodsystemu(i)[0]+"/"+param.parametry.iloscLiczbPodsystemu(i)[1]);
				if(param.gwarancyjny)
					info.add("# Gwarancja trafień/wygranych/ile = "+param.gwartraf+"/"+param.gwarwygr+"/"+param.gwaroczek);
				if(param.iloscstalych > 0) {
					String ss = "# Stałe liczby = ";
					for(int i=0; i<param.staleliczby.length; i++)
						ss += param.staleliczby[i]+ (i < (param.iloscstalych-1) ? ", " : "");
					info.add(ss);
				}
				if(param.ilosclosowych > 0) {
					String ss = "# Losowe liczby = ";
					for(int i=0; i<wyniki.losowetyp.length; i++)
						ss += wyniki.losowetyp[i]+ (i < (wyniki.losowetyp.length-1) ? ", " : "");
					info.add(ss);
				}
					
				String ss = "# Liczby w systemie = ";
				for(int i=0; i<param.typ; i++)
					ss += wyniki.typsystem[i]+ (i < (param.typ-1) ? ", " : "");
				info.add(ss);
				
				for(String s : info)
					ps.println(s);
				ps.flush();
				ps.close();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, "Nie można zapisać pliku.", "Błąd", JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}
	
	/**
	 * Called both by the close button and by windowClosing, after the dialog has been hidden.
	 */
	public void finalizuj() {
		removeAll();
		dispose();
	}
}
