/*
 * Shows a modal dialog for one game's stored draws and its result filters. The dialog lists every
 * draw in a table and lets the user append a draw, correct the selected one, delete the last one
 * or cut the oldest ones. It also edits the filter settings in params.filtrywynikow. Each edit
 * updates the table and the base together and sets zmieniono_baze, but the base file is written
 * only when Zatwierdź is pressed and the filters pass validation. The constructor builds the
 * dialog and shows it; because the dialog is modal, the constructor returns only after the dialog
 * is hidden, and the caller can then read result.
 */
package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.WynikiTypowania;

import Systemy.ParametrySystemow;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The table columns follow one layout everywhere: 0 number, 1 date, 2 hour, 3 numbers. Column 4
 * holds the plus number when grazplus is set, and the additional number comes after it. When
 * dodatkowe_liczby is set, columns 4 onward hold the kdod additional numbers. Empty values are
 * shown as "BRAK".
 */
public class OknoBazaWynikow extends JDialog{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared with the caller; only filtrywynikow is written here, by zapiszDaneFiltrow and the
	 * default-filters button.
	 */
	ParametrySystemow params;
	BazaWynikow baza;
	/**
	 * The game whose layout drives the columns and validation; gMultiMulti is replaced by
	 * gMultiMultiPlus in the constructor.
	 */
	LottoGry.gra wybor;
	MyTableDataList tabela;
	Dialog owner;
	
	JTextField tfnumer = new JTextField(6); //tylko do ogladania
	JTextField tfdata = new JTextField(8);
	JTextField tfgodzina = new JTextField(7);
	JTextField tfliczby = new JTextField(40);
	JTextField tfplus = new JTextField(4);
	JTextField tfdodatkowa_liczba = new JTextField(4);
	/**
	 * Created in the constructor only when wybor.dodatkowe_liczby is set, otherwise null; every
	 * use is guarded by that flag.
	 */
	JTextField[] tfdodatkowe_liczby;
	
	JLabel lbnumer = new JLabel("Numer losowania");
	JLabel lbdata = new JLabel("Data losowania");
	JLabel lbgodzina = new JLabel("Godzina");
	JLabel lbliczby = new JLabel("Wyloswane liczby");
	JLabel lbplus = new JLabel("Plus");
	JLabel lbdodatkowa_liczba = new JLabel("Dodatkowa");
	JPanel pnlDodatkowe = new JPanel();
		
	JLabel lbilosclosost = new JLabel("Ilość losowań ostatnich (0 bez limitu)");
	JTextField tfilosclosost = new JTextField(6);
	
	JMyLabel mlFiltrowane1 = new JMyLabel("Filtrowanie losowań / Dni tygodnia", true);
	JMyLabel mlFiltrowane2 = new JMyLabel("Filtrowanie losowań / Dni miesiąca", true);
	JMyLabel mlFiltrowane3 = new JMyLabel("Filtrowanie losowań / Ilość ostatnich losowań", true);
	JMyLabel mlFiltrowane4 = new JMyLabel("Filtrowanie losowań / Miesiąc", true);
	
	JButton btOk = new JButton("   Zatwierdź   ");
	JButton btAnuluj = new JButton("   Anuluj   ");
	JButton btWszystkieFiltry = new JButton("   Załaduj domyślne filtry  ");
	JButton btSkrocBaze = new JButton("   Skróć bazę  ");
	
	Button btPopraw = new Button("   Popraw losowanie   ");
	Button btDodajLos = new Button("   Dodaj losowanie   ");
	Button btKasujOstatnie = new Button("   Kasuj ostatnie   ");
	
	Font fntSrednia = new Font("Arial", Font.BOLD, 13);
	
	Color podklad1;
	Color podklad2;
	Color podklad3;
	
	JMyCheckBox[] cbdzientyg = {new JMyCheckBox("Pon"), new JMyCheckBox("Wto"), new JMyCheckBox("Śro"), new JMyCheckBox("Czw"), new JMyCheckBox("Pią"), new JMyCheckBox("Sob"), new JMyCheckBox("Nie")};
	JMyCheckBox[] cbdninumer = new JMyCheckBox[31];
	JMyCheckBox[] cbmiesiac = {new JMyCheckBox("styczeń"), new JMyCheckBox("luty"), new JMyCheckBox("marzec"), 
								  new JMyCheckBox("kwiecień"), new JMyCheckBox("maj"), new JMyCheckBox("czerwiec"),
								  new JMyCheckBox("lipiec"), new JMyCheckBox("sierpień"),
								  new JMyCheckBox("wrzesień"), new JMyCheckBox("październik"), new JMyCheckBox("listopad"),
								  new JMyCheckBox("grudzień"),
								  };
	ButtonGroup cbgroup1;
	ButtonGroup cbgroup2;
	ButtonGroup cbgroup3;
	JMyCheckBox cbgodzina[] = {
			new JMyCheckBox("1-wsze losowanie w dniu"), new JMyCheckBox("2-gie losowanie w dniu")
	};
	
	JScrollPane tabscroll;
	
	SchematKolorow kolory;
	
	/**
	 * Number of table columns, 4 plus the extra columns of the game; it sets the row length in
	 * wczytajRekordyTabeli and dodajRekord.
	 */
	int iloscpol;
	/**
	 * Set to true only by Zatwierdź after the filters are saved; it stays false for Anuluj or for
	 * closing the window.
	 */
	boolean result = false;
	/**
	 * True between the first and second press of "Dodaj losowanie"; meanwhile the other two
	 * buttons act as Zatwierdź and Anuluj, and table clicks do not reload the fields.
	 */
	boolean dodaj_rekord = false;
	/**
	 * Set by every add, delete, correction or cut; Zatwierdź writes the base file only when it is
	 * set.
	 */
	boolean zmieniono_baze = false;
	
	/**
	 * Table row last loaded into the fields by wczytajRekord; "Popraw losowanie" writes into this
	 * row.
	 */
	int aktrow;
	/**
	 * Number of the newest draw, or 0 for an empty base; the add form suggests numerost+1.
	 */
	int numerost = -1;
	/**
	 * One handler for every registered component; it tests the event kind and source in turn, so
	 * one event can fire only the branches whose source matches.
	 */
	FormListener zdarzenia = new FormListener(){
		public void zdarzenie(RodzajZdarzEnum rze) {
			if(rze==RodzajZdarzEnum.windowClosing)
				setVisible(false);
			// Blocked in add mode so that a click does not overwrite the new draw being typed.
			if(rze==RodzajZdarzEnum.mouseReleased && mouseev.getSource().equals(tabela) && !dodaj_rekord)
				wczytajRekord();
			if(rze==RodzajZdarzEnum.actionPerformed){
				
				if(actionev.getSource().equals(btSkrocBaze))
					skrocBaze();
				// First press clears the fields and enters add mode; second press validates,
				// stores the draw and leaves add mode.
				if(actionev.getSource().equals(btDodajLos)){
					if(!dodaj_rekord){
						// Display only: tfnumer is not editable, and the stored number comes from
						// the base in dodajRekord.
						tfnumer.setText("" + (numerost+1));
						tfdata.setText("");
						tfgodzina.setText("");
						tfliczby.setText("");
						if(wybor.grazplus)
							tfplus.setText("");
						if(wybor.dodatkowa_liczba)
							tfdodatkowa_liczba.setText("");
						if(wybor.dodatkowe_liczby){
							for(int i=0;i<wybor.kdod;i++)
								tfdodatkowe_liczby[i].setText("");
						}							
						dodaj_rekord = true;
						btDodajLos.setLabel("Zatwierdź");
						btKasujOstatnie.setLabel("Anuluj");
						btPopraw.setEnabled(false);
					}else{																	//zatwierdz
						// The przepisz helpers parse without checks and assume text that has
						// passed validation, so they must run only after it.
						if(walidujPolaRekordu()){
							String[] datatab = przepiszDate();
							String godzinastr = przepiszGodzine();
							byte[] liczbytab = przepiszLiczby();
							String liczbystr = pobierzLiczbyStr(liczbytab);
							Byte plusliczba = null;
							Byte dodatkowa_liczba = null;
							byte[] dodatkowe_liczby = null;
							if(wybor.grazplus)
								plusliczba = przepiszPlusa();
							if(wybor.dodatkowa_liczba)
								dodatkowa_liczba = przepiszDodatkowaLiczbe();
							if(wybor.dodatkowe_liczby){
								dodatkowe_liczby = new byte[wybor.kdod];
								for(int i=0;i<wybor.kdod;i++)
									dodatkowe_liczby[i] = przepiszDodatkowaLiczbe(i);
							}						
							dodajRekord(datatab,godzinastr,liczbytab,liczbystr,plusliczba,dodatkowa_liczba,dodatkowe_liczby);
							zmieniono_baze = true;
							dodaj_rekord = false;
							btDodajLos.setLabel("   Dodaj losowanie   ");
							btKasujOstatnie.setLabel("   Kasuj ostatnie   ");
							
							// Popraw is re-enabled only when a row is selected, because it writes
							// to aktrow.
							if(tabela.getSelectedIndex()>-1)
								btPopraw.setEnabled(true);
							tabela.repaint();
							wczytajRekord();
						}
					}					
				}
				// In add mode this button cancels and reloads the selected row; otherwise it
				// deletes the last draw after a confirmation.
				if(actionev.getSource().equals(btKasujOstatnie)){
					if(dodaj_rekord){											//anuluj
						dodaj_rekord = false;
						btDodajLos.setLabel("   Dodaj losowanie   ");
						btKasujOstatnie.setLabel("   Kasuj ostatnie   ");
						if(tabela.getSelectedIndex()>-1)
							btPopraw.setEnabled(true);
						wczytajRekord();
					}else{													// kasuj ostatnie
						if(tabela.getModel().getSize()>0){
							if(JOptionPane.showConfirmDialog(OknoBazaWynikow.this, "Czy chcesz skasować ostatni rekord ?", "Pytanie", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
								// The row and the draw are removed together so that the table
								// stays in step with the base.
								tabela.usunOstatniWiersz();
								baza.usunOstatnieLosowanie();
								// Same rule as in wczytajRekordyTabeli: an empty base gives 0,
								// otherwise the number of the new last draw.
								if(baza.pobierzRozmiarBazy()-1<0)
									numerost = 0;
								else
									numerost = baza.pobierz(baza.pobierzRozmiarBazy()-1).realnumer;
								zmieniono_baze = true;
								tabela.repaint();
								wczytajRekord();
							}
						}
					}					
				}
				// Because && evaluates left to right, validation and its error dialogs run only
				// for a Popraw click with a selected row.
				if(	actionev.getSource().equals(btPopraw) && 
					tabela.getSelectedIndex()>-1 &&
					walidujPolaRekordu()){							//popraw rekord
					String[] datatab = przepiszDate();
					String godzinastr = przepiszGodzine();
					byte[] liczbytab = przepiszLiczby();
					String liczbystr = pobierzLiczbyStr(liczbytab);
					
					// Maps the draw number shown in column 0 of the edited row to the draw's index
					// in the base.
					int indeksreal = baza.pobierzIndeksReal(Integer.parseInt(tabela.getValueAt(aktrow, 0)));
					
					if(datatab!=null)
						tabela.setValueAt(aktrow, 1, datatab[0] + "-" + datatab[1] + "-" + datatab[2]);
					else
						tabela.setValueAt(aktrow, 1, "");
					tabela.setValueAt(aktrow, 2, godzinastr);
					tabela.setValueAt(aktrow, 3, liczbystr);
					// Column indices follow the layout described at the class: plus at 4, the
					// additional number at 5 with plus or at 4 without it, and the kdod numbers
					// from 4 onward.
					if(wybor.grazplus)
						tabela.setValueAt(aktrow, 4, przepiszPlusa()==null?"BRAK" : ("" + przepiszPlusa()));
					
					if(wybor.dodatkowa_liczba){
						if(wybor.grazplus)
							tabela.setValueAt(aktrow, 5, przepiszDodatkowaLiczbe()==null?"BRAK":("" + przepiszDodatkowaLiczbe()));
						else
							tabela.setValueAt(aktrow, 4, przepiszDodatkowaLiczbe()==null?"BRAK":("" + przepiszDodatkowaLiczbe()));
					}
					if(wybor.dodatkowe_liczby){
						for(int i=0;i<wybor.kdod;i++)
							tabela.setValueAt(aktrow,4+i,przepiszDodatkowaLiczbe(i)==null?"BRAK":("" + przepiszDodatkowaLiczbe(i)));
					}
					
					baza.pobierz(indeksreal).data		 = datatab;
					baza.pobierz(indeksreal).godzina	 = godzinastr;
					baza.pobierz(indeksreal).liczby		 = liczbytab;
					// Written whatever the game; without grazplus, tfplus is never filled by this
					// dialog, so this stores null.
					baza.pobierz(indeksreal).plus		 = przepiszPlusa();
					
					if(wybor.dodatkowa_liczba)
						baza.pobierz(indeksreal).dodatkowa_liczba = przepiszDodatkowaLiczbe();
					if(wybor.dodatkowe_liczby){
						byte[] dodatkowe_liczby = new byte[wybor.kdod];
						for(int i=0;i<wybor.kdod;i++)
							dodatkowe_liczby[i] = przepiszDodatkowaLiczbe(i);
						baza.pobierz(indeksreal).dodatkowe_liczby = dodatkowe_liczby;
					}						
					
					// The fields of the base entry were changed in place above; this call then
					// passes the same entry back to the base.
					baza.zmienLosowanie(baza.pobierz(indeksreal));
					zmieniono_baze = true;
					tabela.repaint();
					wczytajRekord();
			    }
				
				if(actionev.getSource().equals(btAnuluj))
					setVisible(false);
				// An invalid count of recent draws keeps the dialog open and leaves both the base
				// file and result unchanged.
				if(actionev.getSource().equals(btOk))
					if(zapiszDaneFiltrow()){
						if(zmieniono_baze)
							baza.zapiszBazeDoPliku();
						result = true;
						setVisible(false);
					}
				if(actionev.getSource().equals(btWszystkieFiltry)){
					if(JOptionPane.showConfirmDialog(OknoBazaWynikow.this, "Czy zaznaczyć wszystkie opcje filtrów?", "Pytanie", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
						// Replaces the filter object with a new default one and shows it at once;
						// the caller's copy changes before Zatwierdź is pressed.
						params.filtrywynikow = new FiltrowanieWynikow(wybor);
						wczytajDaneFiltrow();
					}
				}
			}
			
		}		
	};
	
	/**
	 * Builds the table and the filter controls, loads the draws and filters, lays out the form and
	 * then blocks as a modal dialog until hidden.
	 */
	public OknoBazaWynikow(Dialog owner, ParametrySystemow params, BazaWynikow baza){
		super(owner);
		
		this.params = params;
		wybor = params.wybor;
		// The plus variant brings the plus column into the table and the form.
		if(wybor==LottoGry.gra.gMultiMulti)
			wybor = LottoGry.gra.gMultiMultiPlus;
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		
		podklad1 = kolory.zwrocKolor("okno_baza_wynikow_podklad1");
		podklad2 = kolory.zwrocKolor("okno_baza_wynikow_podklad2");
		podklad3 = kolory.zwrocKolor("okno_baza_wynikow_podklad3");
		
		int wysokosc = 685;
		int szerokosc = 740;

		this.baza = baza;
		// The Multi Multi base is read without the plus numbers of its file; the window reads
		// the file with them, so that Zatwierdź writes them back.
		if(wybor!=params.wybor){
			this.baza = new BazaWynikowWelneTix(wybor);
			this.baza.wczytajBazeLosowan(false, false, null, -1);
		}
		// The first opening creates default filters, so later code can read params.filtrywynikow
		// without a null check.
		if(params.filtrywynikow==null)
			params.filtrywynikow = new FiltrowanieWynikow(wybor);
				
		this.owner = owner;

		setSize(szerokosc,wysokosc);
		setTitle("Baza losowań");
		setBackground(podklad2);
		setResizable(false);
		setLocationRelativeTo(owner);
		
		JMyLabel[] labels;
		
		// Header labels: with only dodatkowe_liczby, "Dodatkowa 1".."Dodatkowa kdod" go into slots
		// 4 onward; otherwise PLUS goes to slot 4 and DODATKOWA goes to the last slot, 3+ile.
		if(!wybor.grazplus && !wybor.dodatkowa_liczba){
			if(wybor.dodatkowe_liczby){
				iloscpol = 4+wybor.kdod;
				labels = new JMyLabel[iloscpol];
				int numer = 1;
				for(int i=iloscpol-wybor.kdod;i<iloscpol;i++){
					labels[i] = new JMyLabel();
					labels[i].setFont(new Font("Arial",Font.BOLD,13));
					labels[i].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
					labels[i].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
					labels[i].setText("Dodatkowa " + numer);
					numer++;
				}
			}else{
				labels = new JMyLabel[4];
				iloscpol = 4;
			}			
		}else{
			// ile counts the extra columns; for example, plus and additional number give ile=2,
			// PLUS in labels[4] and DODATKOWA in labels[5].
			int ile = (wybor.dodatkowa_liczba?1:0) + (wybor.grazplus?1:0);
			labels = new JMyLabel[4+ile];
			if(wybor.grazplus) {
				labels[4] = new JMyLabel();
				labels[4].setFont(new Font("Arial",Font.BOLD,13));
				labels[4].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
				labels[4].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
				labels[4].setText("PLUS");
			}
			if(wybor.dodatkowa_liczba){
				labels[3+ile] = new JMyLabel();
				labels[3+ile].setFont(new Font("Arial",Font.BOLD,13));
				labels[3+ile].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
				labels[3+ile].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
				labels[3+ile].setText("DODATKOWA");				
			}
			iloscpol = 4+ile;
		}
		labels[0] = new JMyLabel();
		labels[0].setFont(new Font("Arial",Font.BOLD,13));
		labels[0].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
		labels[0].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
		labels[0].setText("Nr");
		labels[1] = new JMyLabel();
		labels[1].setFont(new Font("Arial",Font.BOLD,13));
		labels[1].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
		labels[1].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
		labels[1].setText("Data");
		labels[2] = new JMyLabel();
		labels[2].setFont(new Font("Arial",Font.BOLD,13));
		labels[2].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
		labels[2].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
		labels[2].setText("Godzina");
		labels[3] = new JMyLabel();
		labels[3].setFont(new Font("Arial",Font.BOLD,13));
		labels[3].setForeground(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab"));
		labels[3].setBackgroundOrg(kolory.zwrocKolor("okno_baza_wynikow_naglowki_tab_tlo"));
		labels[3].setText("Wylosowane liczby");
		int tabh = 95;
		
		// The width arrays must have iloscpol entries so that they match the rows built in
		// wczytajRekordyTabeli.
		if(!wybor.grazplus && !wybor.dodatkowa_liczba){
			if(wybor.dodatkowe_liczby){
				int ilok = 4+wybor.kdod;
				int[] szerokosci = new int[ilok];
				for(int i=0;i<ilok;i++){
					if(i==0)
						szerokosci[i] = 8;
					else if(i==1)
						szerokosci[i] = 12;
					else if(i==2)
						szerokosci[i] = 10;
					else if(i==3)
						szerokosci[i] = 0;
					else
						szerokosci[i] = 3;
				}
				tabela = new MyTableDataList(tabh, szerokosci);
			}else{
				tabela = new MyTableDataList(tabh, new int[] {8,12,10,0});
			}			
		}else{
			int dodatkowe = (wybor.dodatkowa_liczba?1:0) + (wybor.grazplus?1:0);
			int szerplus = 3;
			if(wybor.dodatkowa_liczba)
				szerplus = 3;
			if(dodatkowe==1)
				tabela = new MyTableDataList(tabh, new int[] {8,12,10,0,szerplus});
			else{
				tabela = new MyTableDataList(tabh, new int[] {8,12,10,0,3,szerplus});
			}
		}
		
		// Labels are padded to two digits: i=0 gives "01", i=8 gives "09" and i=9 gives "10".
		for(int i=0;i<31;i++){
			cbdninumer[i] = new JMyCheckBox(i<9 ? "0"+(i+1) : (""+(i+1)));
			if(wybor==LottoGry.gra.gKeno)
				cbdninumer[i].setEnabled(false);
			cbdninumer[i].setOpaque(false);
		}
		
		tfnumer.setEditable(false);
		
		btPopraw.setPreferredSize(new Dimension(120, 24));
		btDodajLos.setPreferredSize(new Dimension(120, 24));
		btKasujOstatnie.setPreferredSize(new Dimension(120, 24));
		
		// At this point the table is still empty, so Popraw normally starts disabled until
		// wczytajRekord finds a selection.
		btPopraw.setEnabled(tabela.getSelectedIndex()>-1);
				
		// The table is filled before the filters are loaded; both read state already set above,
		// namely iloscpol, tabela and params.filtrywynikow.
		wczytajRekordyTabeli();	
		wczytajDaneFiltrow();				// tu ladowanie filtrow
		
		// For Keno every date-based filter (months, draw of the day, weekdays, and days of the
		// month above) is shown but cannot be changed.
		if(wybor==LottoGry.gra.gKeno){
			cbmiesiac[0].setEnabled(false);
			cbmiesiac[1].setEnabled(false);
			cbmiesiac[2].setEnabled(false);
			cbmiesiac[3].setEnabled(false);
			cbmiesiac[4].setEnabled(false);
			cbmiesiac[5].setEnabled(false);
			cbmiesiac[6].setEnabled(false);
			cbmiesiac[7].setEnabled(false);
			cbmiesiac[8].setEnabled(false);
			cbmiesiac[9].setEnabled(false);
			cbmiesiac[10].setEnabled(false);
			cbmiesiac[11].setEnabled(false);
			
			cbgodzina[0].setEnabled(false);
			cbgodzina[1].setEnabled(false);
			
			cbdzientyg[0].setEnabled(false);
			cbdzientyg[1].setEnabled(false);
			cbdzientyg[2].setEnabled(false);
			cbdzientyg[3].setEnabled(false);
			cbdzientyg[4].setEnabled(false);
			cbdzientyg[5].setEnabled(false);
			cbdzientyg[6].setEnabled(false);
		}
		
		tabscroll = new JScrollPane(tabela);
		
		tabela.formatuj(podklad3, kolory.zwrocKolor("okno_baza_wynikow_tekst_tab"));
		
		if(wybor.dodatkowe_liczby){
			pnlDodatkowe.setOpaque(false);
			tfdodatkowe_liczby = new JTextField[wybor.kdod];
			for(int i=0;i<wybor.kdod;i++){
				pnlDodatkowe.add(new JLabel("Dodatkowa " + (i+1)));
				tfdodatkowe_liczby[i] = new JTextField(4);
				pnlDodatkowe.add(tfdodatkowe_liczby[i]);				
			}
			// The numbers field narrows as the extra fields are added, down to a minimum of 10:
			// kdod=2 gives 20 columns and kdod=4 gives 40-40=0, raised to 10.
			tfliczby.setColumns(Matematyka.max(40 - wybor.kdod * 10, 10));
		}
		
		// The form has a north spacer, a center with two filter columns, the table, the record
		// fields and the record buttons, and a south row with the dialog buttons; null entries
		// stand for fields the game lacks.
		FormBone bone = new FormBone().cieniuj(kolory.zwrocKolor("okno_ilosc_typ_cien"));
		bone.dodaj(true, szerokosc, wysokosc-40, new String[] {"north", "center", "south"},
				new Component[] {																	// MAIN
								new FormBone().dodaj(szerokosc-60, 5, new Component[0]).transparentny(),	
				
								new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), szerokosc-30, -1, new Component[] {
												new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 360, 330, new Component[] {  //kolumna 1
														mlFiltrowane1,
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 350, 60,cbdzientyg).setBGColor(podklad1).transparentny(),
														mlFiltrowane2,
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 350, 150,cbdninumer).setBGColor(podklad1).transparentny(),
														mlFiltrowane3,
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 350, 30,new Component[] {cbgodzina[0],cbgodzina[1]}).setBGColor(podklad1).transparentny()						
												}).setBGColor(podklad1).transparentny(),
												new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 325, 300, new Component[] {		// kolumna 2
														mlFiltrowane4,
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 90, 150, new Component[] {
																cbmiesiac[0], cbmiesiac[1], cbmiesiac[2], cbmiesiac[3]}).setBGColor(podklad1).transparentny(),
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 90, 150, new Component[] {
																cbmiesiac[4], cbmiesiac[5], cbmiesiac[6], cbmiesiac[7]}).setBGColor(podklad1).transparentny(),
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 90, 150, new Component[] {
																cbmiesiac[8], cbmiesiac[9], cbmiesiac[10], cbmiesiac[11]}).setBGColor(podklad1).transparentny(),
														new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 320, 120,new Component[] {lbilosclosost,tfilosclosost}).setBGColor(podklad1).transparentny()
												}).setBGColor(podklad1).transparentny(),
										new FormBone().dodaj(true, szerokosc-50, 140, new String[]{"center"}, new Component[] {tabscroll}).setBGColor(podklad1).transparentny(),
										new FormBone().dodaj(szerokosc-50, 30, new Component[] {lbnumer,tfnumer,lbdata,tfdata,lbgodzina,tfgodzina,lbliczby,tfliczby}).setBGColor(podklad1).transparentny(),
										new FormBone().dodaj(szerokosc-50, 30, new Component[] {lbliczby,tfliczby,
											wybor.grazplus?lbplus:null,
											wybor.grazplus?tfplus:null,
											wybor.dodatkowa_liczba?lbdodatkowa_liczba:null,
											wybor.dodatkowa_liczba?tfdodatkowa_liczba:null,
											wybor.dodatkowe_liczby?pnlDodatkowe:null													
										}).setBGColor(podklad1).transparentny(),
										new FormBone().dodaj(szerokosc-50, 30, new Component[] {btPopraw,btDodajLos,btKasujOstatnie}).setBGColor(podklad1).transparentny(),
										
									}).setBGColor(podklad1).transparentny(),
								new FormBone().dodaj(szerokosc-40, 55, new Component[] {
										new FormBone().dodaj(szerokosc-40, 1, new Component[0]).transparentny(),	
										btOk,btAnuluj,btWszystkieFiltry,btSkrocBaze}).setBGColor(podklad2).transparentny(),				// OK cancel
								}).transparentny();
		// The dialog itself is registered so that windowClosing reaches the handler and hides it.
		zdarzenia.add(new Object[] {btOk,btAnuluj,btPopraw,btDodajLos,btKasujOstatnie,btWszystkieFiltry,btSkrocBaze,tabela,this});
			
		getContentPane().setBackground(podklad2);
		add(bone);
		// A modal dialog's setVisible(true) blocks until setVisible(false), so this must be the
		// last step of the constructor.
		setModal(true);
		setVisible(true);
	}
	
	/**
	 * Sets numerost from the last draw and then adds one row per draw, in base order, in the
	 * column layout described at the class.
	 */
	void wczytajRekordyTabeli(){
		
		if(baza.pobierzRozmiarBazy()-1<0)
			numerost = 0;
		else
			numerost = baza.pobierz(baza.pobierzRozmiarBazy()-1).realnumer;
		
		String[] wiersz = new String[iloscpol];
		String token;
		WynikiTypowania wynik;
		for(int i=0;i<baza.pobierzRozmiarBazy();i++){
			wynik = baza.pobierz(i);
			for(int j=0;j<iloscpol;j++){
				token="";
				switch (j) {
					case 0:		token="" + wynik.realnumer;break;
					// Dates are kept as three parts and joined with "-"; a draw with no date,
					// which Keno allows, shows an empty cell.
					case 1:		token=wynik.data==null ? "" : (wynik.data[0]+"-"+wynik.data[1]+"-"+wynik.data[2]);break;
					case 2:		token=wynik.godzina;break;
					case 3:		token="";
								// Numbers are joined with commas and no spaces, e.g. 3,17,42;
								// wczytajRekord adds spaces back for editing.
								for(int k=0;k<wynik.liczby.length;k++){
									if(k==wynik.liczby.length-1)
										token+=wynik.liczby[k];
									else
										token+=wynik.liczby[k] + ",";
								}
								break;
					default:
						// At j==4 the plus number is shown when grazplus is set, otherwise the
						// additional number.
						if((wybor.grazplus || wybor.dodatkowa_liczba) && j==4){
							if(wybor.grazplus && j==4)
								token=wynik.plus==null ? "BRAK" : ""+wynik.plus;
							else
								token=wynik.dodatkowa_liczba==null ? "BRAK" : (""+wynik.dodatkowa_liczba);
						}
						// When dodatkowe_liczby is set, column j shows extra number j-4; a draw
						// without extra numbers shows "BRAK".
						if(wybor.dodatkowe_liczby){
							if(wynik.dodatkowe_liczby!=null){
								int ind = j-4;
								if(ind>=0)
									token="" + wynik.dodatkowe_liczby[ind];
							}else
								token="BRAK";
						}
				}
					wiersz[j] = token;
			}
			// The same wiersz array is passed for every row, with each cell reassigned before the
			// call.
			tabela.dodajElement(wiersz);
		}
		tabela.aktualizujElementy();
	}
	
	/**
	 * Copies each filter array into its checkboxes, bounded by the array lengths (7 weekdays, 31
	 * days, 12 months, 2 draws of the day).
	 */
	void wczytajDaneFiltrow(){
		for(int i=0;i<params.filtrywynikow.dnitygodnia.length;i++)
			cbdzientyg[i].setSelected(params.filtrywynikow.dnitygodnia[i]);
		for(int i=0;i<params.filtrywynikow.dnimiesiaca.length;i++)
			cbdninumer[i].setSelected(params.filtrywynikow.dnimiesiaca[i]);
		for(int i=0;i<params.filtrywynikow.miesiace.length;i++)
			cbmiesiac[i].setSelected(params.filtrywynikow.miesiace[i]);
		tfilosclosost.setText(""+params.filtrywynikow.liczbaostatnich);
		for(int i=0;i<params.filtrywynikow.numerylosdnia.length;i++)
			cbgodzina[i].setSelected(params.filtrywynikow.numerylosdnia[i]);
	}
	
	/**
	 * The count is checked before anything is written, so a rejected input leaves every filter as
	 * it was.
	 */
	boolean zapiszDaneFiltrow(){
		try{
			// Accepts 0, which the label describes as no limit, and any positive integer; text,
			// blanks and negative values show an error.
			if(Integer.parseInt(tfilosclosost.getText())<0)
				throw new NumberFormatException("Niepoprawna liczba");
		}catch(NumberFormatException e){
			JOptionPane.showMessageDialog(this, "Niepoprawna ilość ostatnich losowań.", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		for(int i=0;i<params.filtrywynikow.dnitygodnia.length;i++)
			params.filtrywynikow.dnitygodnia[i] = cbdzientyg[i].isSelected();
		for(int i=0;i<params.filtrywynikow.dnimiesiaca.length;i++)
			params.filtrywynikow.dnimiesiaca[i] = cbdninumer[i].isSelected();
		for(int i=0;i<params.filtrywynikow.miesiace.length;i++)
			params.filtrywynikow.miesiace[i] = cbmiesiac[i].isSelected();
		// Cannot throw here, because the same text was parsed successfully above.
		params.filtrywynikow.liczbaostatnich = Integer.parseInt(tfilosclosost.getText());
		for(int i=0;i<params.filtrywynikow.numerylosdnia.length;i++)
			params.filtrywynikow.numerylosdnia[i] = cbgodzina[i].isSelected();
		return true;
	}
	
	/**
	 * Checks every record field and shows a message for the first fault found; it returns true
	 * only when all fields are valid.
	 */
	private boolean walidujPolaRekordu(){
		// The date must look like YYYY-MM-DD with the year starting with 1 or 2, with blanks
		// allowed around it; only Keno may leave it empty.
		if(tfdata.getText().matches("\\s*[1-2]{1,1}[0-9]{3,3}-[0-9]{2,2}-[0-9]{2,2}\\s*") || (wybor.equals(LottoGry.gra.gKeno) && tfdata.getText().trim().equals(""))){
			// Accepts HH:MM with an optional :SS, with hour digits 0-2 then 0-9 and minute digits
			// 0-5 then 0-9; an empty hour is rejected.
			if(!tfgodzina.getText().matches("(\\s*[0-2]{1,1}[0-9]{1,1}:[0-5]{1,1}[0-9]{1,1}(:[0-5]{1,1}[0-9]{1,1})*\\s*)")){
				JOptionPane.showMessageDialog(this, "Niepoprawna godzina.", "Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// The trailing comma gives the last number a separator, so each matched token ends
			// with one character that is cut off below.
			String tftext = tfliczby.getText() + ",";
			if(!tftext.matches("(\\s*\\d{1,2}\\s*,{0,1})*")){
				JOptionPane.showMessageDialog(this, "Niepoprawne liczby.", "Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Each token is one or two digits with optional blanks and a comma; for example, "3,
			// 17, 42," yields "3,", " 17,", " 42," and so 3, 17 and 42.
			Pattern pattern = Pattern.compile("\\s*[0-9]{1,2}\\s*,{0,1}");
			Matcher matcher = pattern.matcher(tftext);
			int ilosc = 0;
			int[] liczby = new int[wybor.k];
			while(matcher.find()){
				ilosc++;
				if(ilosc>wybor.k){
					JOptionPane.showMessageDialog(this, "Niepoprawna ilość liczb.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				try{
					// The number is stored before its range check, but a value outside 1..n
					// returns from the method before the array is used.
					int liczba = Integer.parseInt(tftext.substring(matcher.start(), matcher.end()-1).trim());
					liczby[ilosc-1] = liczba;
					if(liczba < 1 || liczba > wybor.n)
						throw new NumberFormatException();
				}catch(NumberFormatException e){
					JOptionPane.showMessageDialog(this, "Niepoprawna liczba: " + tftext.substring(matcher.start(), matcher.end()-1).trim() + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			// Fewer numbers than k is rejected here; more than k was already rejected inside the
			// loop.
			if(ilosc!=wybor.k){
				JOptionPane.showMessageDialog(this, "Niepoprawna ilość liczb.", "Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Runs only after exactly k numbers were read, so every slot of liczby is filled when
			// duplicates are compared.
			for(int i=0;i<liczby.length;i++){
				for(int j=i+1;j<liczby.length;j++){
					if(liczby[j]==liczby[i]){
						JOptionPane.showMessageDialog(this, "Liczba " + liczby[j] + " nie może się powtarzać.", "Błąd", JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
			if(wybor.grazplus){
				String textpl = tfplus.getText();				
				// An empty plus field is allowed and is stored as null ("BRAK"); otherwise the
				// value must be 1..n, the same range as the main numbers.
				if(!textpl.matches("\\s*[0-9]{1,2}\\s*") && !textpl.trim().equals("")){
					JOptionPane.showMessageDialog(this, "Niepoprawna liczba plus.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}				
				if(!textpl.trim().equals("") && (Integer.parseInt(textpl.trim())<1 || Integer.parseInt(textpl.trim())>wybor.n)){
					JOptionPane.showMessageDialog(this, "Niepoprawna liczba plus.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			if(wybor.dodatkowa_liczba){
				String textpdl = tfdodatkowa_liczba.getText();				
				if(!textpdl.matches("\\s*[0-9]{1,2}\\s*") && !textpdl.trim().equals("")){
					JOptionPane.showMessageDialog(this, "Niepoprawna dodatkowa liczba.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}				
				// The additional number is checked against ndod, not n.
				if(!textpdl.trim().equals("") && (Integer.parseInt(textpdl.trim())<1 || Integer.parseInt(textpdl.trim())>wybor.ndod)){
					JOptionPane.showMessageDialog(this, "Niepoprawna dodatkowa liczba.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			if(wybor.dodatkowe_liczby){
				byte[] liczbybyte = new byte[wybor.kdod];
				for(int i=0;i<wybor.kdod;i++){
					String textpdl = tfdodatkowe_liczby[i].getText();
					if(!textpdl.matches("\\s*[0-9]{1,2}\\s*") && !textpdl.trim().equals("")){
						JOptionPane.showMessageDialog(this, "Niepoprawna dodatkowa liczb - musi mieć wartość od 1 do " + wybor.ndod + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
						tfdodatkowe_liczby[i].requestFocus();
						return false;
					}
					if(!textpdl.trim().equals("") && (Integer.parseInt(textpdl.trim())<1 || Integer.parseInt(textpdl.trim())>wybor.ndod)){
						JOptionPane.showMessageDialog(this, "Niepoprawna dodatkowa liczba.", "Błąd", JOptionPane.ERROR_MESSAGE);
						tfdodatkowe_liczby[i].requestFocus();
						return false;
					}
					liczbybyte[i] = Byte.parseByte(textpdl.trim());
				}
				// The additional numbers must be pairwise distinct, like the main numbers.
				for(int j=0;j<wybor.kdod;j++)
				{
					for(int k=j+1;k<wybor.kdod;k++)
					{
						if(liczbybyte[j]==liczbybyte[k])
						{
							JOptionPane.showMessageDialog(this, "Dodatkowe liczby muszą być różne.", "Błąd", JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}
			}
			return true;
		}else{
			JOptionPane.showMessageDialog(this, "Niepoprawna data.", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}	
	}
	
	/**
	 * Returns the three trimmed date parts, or null when the text does not split into exactly
	 * three parts; for example, an empty Keno date gives one part and so null.
	 */
	String[] przepiszDate(){
		String[] split = tfdata.getText().split("-");
		if(split.length==3){
			split[0] = split[0].trim();
			split[1] = split[1].trim();
			split[2] = split[2].trim();
			return split;
		}else
			return null;
	}
	
	/**
	 * Rebuilds the hour without blanks; validation has already ensured at least the HH and MM
	 * parts.
	 */
	String przepiszGodzine(){
		if(tfgodzina.getText().trim().equals("")) return "";
		String[] split = tfgodzina.getText().split(":");
		split[0] = split[0].trim();
		split[1] = split[1].trim();
		if(split.length>2){
			split[2] = split[2].trim();
			return split[0]+":"+split[1]+":"+split[2];
		}else
			return split[0]+":"+split[1];
	}
	
	/**
	 * Splits on commas into an array of length k and sorts it in place; validation must already
	 * have ensured exactly k numbers, since more than k would overrun the array.
	 */
	byte[] przepiszLiczby(){
		String[] split = tfliczby.getText().split(",");
		byte[] liczby = new byte[wybor.k];
		for(int i=0;i<split.length;i++){
			liczby[i] = Byte.parseByte(split[i].trim());
		}
		Sortowanie.sortujSzybkoTab(liczby, 0, liczby.length-1, true);
		return liczby;
	}
	
	/**
	 * Joins numbers with "," and no spaces, the same format that wczytajRekordyTabeli writes into
	 * column 3.
	 */
	String pobierzLiczbyStr(byte[] liczby){
		String liczbystr = "";
		for(int i=0;i<liczby.length;i++){
			if(i<liczby.length-1)
				liczbystr += liczby[i] + ",";	
			else
				liczbystr += liczby[i];
		}
		return liczbystr;
	}
	
	/**
	 * Returns null for empty or non-numeric text, which the callers show as "BRAK".
	 */
	Byte przepiszPlusa(){
		try{
			return Byte.parseByte(tfplus.getText().trim());
		}catch(NumberFormatException exc){
			return null;
		}
	}
	
	Byte przepiszDodatkowaLiczbe(){
		try{
			return Byte.parseByte(tfdodatkowa_liczba.getText().trim());
		}catch(NumberFormatException exc){
			return null;
		}
	}
	
	/**
	 * Same as above for the extra field klucz; the caller must keep klucz below kdod.
	 */
	Byte przepiszDodatkowaLiczbe(int klucz){
		try{
			return Byte.parseByte(tfdodatkowe_liczby[klucz].getText().trim());
		}catch(NumberFormatException exc){
			return null;
		}
	}
	
	/**
	 * Asks how many of the newest draws to keep and removes all older ones from both the base and
	 * the table.
	 */
	void skrocBaze(){
		if(JOptionPane.showConfirmDialog(this, "Baza losowań ma " + baza.pobierzRozmiarBazy() + " wyników. Czy chcesz obciąć bazę losowań?", "Pytanie", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
			while(true){
				try{
					String result = JOptionPane.showInputDialog(OknoBazaWynikow.this, "Wprowadź ilość ostatnich losowań do zachowania w bazie.");
					if(result==null)
						break;
					int ilosc = Integer.parseInt(result);
					// Any value from 0 up to the base size is valid; a bad value shows an error
					// and the prompt repeats until it is valid or cancelled.
					if(ilosc<0 || ilosc>baza.pobierzRozmiarBazy())
						throw new Exception("");
					// Converts the count to keep into a count to remove: for a base of 500 with
					// 100 kept, the first 400 draws are removed.
					ilosc = baza.pobierzRozmiarBazy()-ilosc;
					baza.usunPoczatkoweLosowania(ilosc);
					tabela.usunPoczatkoweWiersze(ilosc);
					zmieniono_baze = true;
					tabela.repaint();
					wczytajRekord();
					break;
				}catch(Exception exc){
					JOptionPane.showMessageDialog(OknoBazaWynikow.this, "Nieprawidłowa ilość.", "Błąd", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * Copies the selected row into the edit fields and records it in aktrow; with no selection,
	 * clears the fields and disables Popraw.
	 */
	void wczytajRekord(){
		int indeks = tabela.getSelectedIndex();
		if(indeks>-1){
			tfnumer.setText(tabela.getValueAt(indeks, 0));
			tfdata.setText(tabela.getValueAt(indeks, 1));
			tfgodzina.setText(tabela.getValueAt(indeks, 2));
			// Column 3 holds "3,17,42"; for editing it is shown as "3, 17, 42", which validation
			// accepts.
			String liczby = tabela.getValueAt(indeks, 3).replaceAll(",", ", ");
			tfliczby.setText(liczby);
			if(wybor.grazplus){
				String plus = tabela.getValueAt(indeks, 4);
				tfplus.setText(plus.equals("BRAK") ? "" : plus);
			}
			if(wybor.dodatkowa_liczba){
				// With plus, the additional number sits in column 5, otherwise in column 4.
				int index = wybor.grazplus?1:0;
				String dodana = tabela.getValueAt(indeks, 4+index);
				tfdodatkowa_liczba.setText(dodana.equals("BRAK") ? "" : dodana);
			}
			if(wybor.dodatkowe_liczby){
				for(int i=0;i<wybor.kdod;i++){
					String dodana = tabela.getValueAt(indeks, 4+i);
					tfdodatkowe_liczby[i].setText(dodana.equals("BRAK") ? "" : dodana);
				}
			}			
			aktrow = indeks;
			btPopraw.setEnabled(true);
		}else{
			tfnumer.setText("");
			tfdata.setText("");
			tfgodzina.setText("");
			tfliczby.setText("");
			if(wybor.grazplus)
				tfplus.setText("");
			if(wybor.dodatkowa_liczba)
				tfdodatkowa_liczba.setText("");
			if(wybor.dodatkowe_liczby){
				for(int i=0;i<wybor.kdod;i++)
				tfdodatkowe_liczby[i].setText("");
			}			
			btPopraw.setEnabled(false);
		}
	}
	
	/**
	 * Adds the new draw as the last table row and appends it to the base, then updates numerost.
	 */
	void dodajRekord(String[] datatab,String godzinastr,byte[] liczbytab,String liczbystr,Byte plusliczba,Byte dodatkowa_liczba,byte[] dodatkowe_liczby){
		// The new row's number is read from the base entry at the index equal to the current size,
		// before dodajDoWynikow is called.
		numerost = baza.pobierzRozmiarBazy();
		String[] wiersz = new String[iloscpol];
		int numer = baza.pobierz(numerost).realnumer;
		wiersz[0] = "" + numer;
		if(datatab!=null)
			wiersz[1] = datatab[0] + "-" + datatab[1] + "-" + datatab[2];
		else
			wiersz[1] = "";
		wiersz[2] = godzinastr;
		wiersz[3] = liczbystr;
		// x counts the extra columns, so the additional number goes to column 4 alone or to column
		// 5 after plus.
		if(wybor.grazplus || wybor.dodatkowa_liczba){
			int x = (wybor.dodatkowa_liczba?1:0) + (wybor.grazplus?1:0);
			if(wybor.grazplus)
				wiersz[4] = plusliczba==null ? "BRAK" : "" + plusliczba;
			if(wybor.dodatkowa_liczba)
				wiersz[3+x] = dodatkowa_liczba==null ? "BRAK" : "" + dodatkowa_liczba;
		}
		if(wybor.dodatkowe_liczby){
			for(int i=0;i<wybor.kdod;i++)
				wiersz[4+i] = "" + dodatkowe_liczby[i];
		}
		tabela.dodajElement(wiersz);
		baza.dodajDoWynikow(numerost, numer, -1, datatab, godzinastr, liczbytab, plusliczba, dodatkowa_liczba, dodatkowe_liczby, false);
		// The next add then suggests the following number through numerost+1.
		numerost = numer;
	}
	
	/**
	 * Empties the table, removes the dialog's components and releases its window; it is for use
	 * once the dialog is hidden and no longer needed.
	 */
	public void finalizuj(){
		tabela.removeAll();
		removeAll();
		dispose();
	}	
}
