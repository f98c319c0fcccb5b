/*
 * Builds a modal dialog that summarises how the user's typed numbers did against the stored draw
 * results between two draw numbers. The constructor reads the settings, picks which tabs to show
 * and sets the default range, then calls sprawdzWPrzedzialeWynikow. That pass walks the range once
 * and fills the counters, the wallets (Portfel), the staking log and the optional per-number and
 * per-interval tallies. It then calls przygotujDane for the estimated full-system spend and win,
 * and przygotujWidok to clear and refill every tab. The "Sprawdź" button parses the range again
 * and reruns the same chain, so every table is rebuilt from fields that the pass overwrites.
 * TPrzedzialy and TPrzedzial hold the per-interval tallies, which the pass updates draw by draw.
 */
package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Portfel;
import Lordetra.Prawdopodob;
import Lordetra.Sortowanie;
import Lordetra.Wygrane;
import Lordetra.WynikiTypowania;

import Galtenia.GalteniaCalosciowa;

import Nortara.CeleBudzet;
import Nortara.Nortara_2;

import Systemy.Analiza;
import Systemy.Filtrowanie;
import Systemy.ParametrySystemow;
import Systemy.RodzajFiltruEnum;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextField;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * All computed results live in package-private fields that the gathering pass shares with the many
 * dodajKomorki... builders. The builders therefore give correct tables only after
 * sprawdzWPrzedzialeWynikow has filled those fields for the current range.
 */
class OknoPodsumowanie extends JDialog

{

	private static final long serialVersionUID = 1L;
	// --------- FIELDS
	
	/* =========== ===== ===============================================================
	 * ========== KOLORY ===============================================================
	 * =============================================================================== */
	
	SchematKolorow kolory;
	
	//Kolory
	Color    okno_podsumowanie_karty_tlo														= Color.YELLOW;
	
	/**
	 * The initial value of this colour field, and of every other colour field down to
	 * okno_podsumowanie_pasek_wybor_losowan_tlo, is replaced from the colour scheme in
	 * ustawKolory. The constructor calls ustawKolory right after super, before any panel reads a
	 * colour.
	 */
	Color    okno_podsumowanie_nortara_tlo													= Color.YELLOW;
	Color    okno_podsumowanie_nortara_nr_tlo												= Kolor.wez(Color.decode("#C0A5D8"),20); 
	Color    okno_podsumowanie_nortara_saldo_tlo											= Kolor.wez(Color.decode("#A1B5DC"),5);
	Color    okno_podsumowanie_nortara_stawka_tlo											= Kolor.wez(Color.decode("#A2C1A4"),15) ;
	Color    okno_podsumowanie_nortara_wygrana_tlo											= Kolor.wez(Color.decode("#D2D2A0"),5);
	Color    okno_podsumowanie_etykiety_tabel_tlo												= Color.ORANGE;
	/** colory głównego panelu z trafieniami pod typowaniami */
	Color    okno_podsumowanie_trafienia_uwzglednione											= Color.BLUE;
	Color    okno_podsumowanie_nortara_kolor_tekstu											= Color.BLACK;
	Color    okno_podsumowanie_portfel_kolor_tekstu												= Kolor.wez(Color.decode("#732486"), -20) ; //* odcienie fioletu
	Color    okno_podsumowanie_trafienia_pominiete												= Color.RED;
	Color    okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu								= Color.decode("#BE9B23"); 
	Color    okno_podsumowanie_etykiety_kolor_tla												= Color.YELLOW; 
	Color   okno_podsumowanie_galtenia_analizy												= Kolor.wez(Color.decode("#FFFFFF"), 0);
	Color   okno_podsumowanie_galtenia_analizy_tlo											= Kolor.wez(Color.decode("#E0E0E0"), 0);
	Color   okno_podsumowanie_galtenia_analizy_tlo2											= Kolor.wez(Color.decode("#F0E0E0"), 0);
	/** tło stron typów nie uwzględniona galtenia przerw */
	Color   okno_podsumowanie_galtenia_przerw_brak_tlo										= Kolor.wez(Color.decode("#F0E0E0"), 0);
	/** tło strony z ustawieniem przedziałów dla statystyk */
	Color   okno_podsumowanie_przedzialy_ustawienia_tlo											= Color.decode("#A0C0D0"); 
	/** glówny panel z trafieniami pod typowaniami */ 
	Color   okno_podsumowanie_typowanie_szczegoly												= Color.decode("#000000"); // główce i nazwy kolumn
	Color   okno_podsumowanie_typowanie_szczegoly_tlo											= Kolor.wez(Color.decode("#A1B5CC"), 15); // wiersze i numery
	Color   okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo								= Kolor.wez(Color.decode("#A1B5CC"), 20); // wiersze i numery
	Color   okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo								= Kolor.wez(Color.decode("#E095AC"), 20); // wiersze i numery
	/** panel z przewidywanym wydatkiem, wygraną i saldem po zakończeniu typowań */
	Color   okno_podsumowanie_oszacowany_wydatek												= Color.ORANGE;
	Color   okno_podsumowanie_oszacowana_wygrana												= Color.ORANGE;
	Color   okno_podsumowanie_oszacowane_saldo													= Color.CYAN;
	Color   okno_podsumowanie_tlo 																= Color.decode("#E0E0E0");
	
	Color   okno_podsumowanie_wybor_od_losowania_do_losowania				=  Color.WHITE;			
	
	Color okno_podsumowanie_pasek_informacyjny_tlo												= Kolor.wez(Color.GREEN,-65);								
	Color okno_podsumowanie_panel_kart_tlo														= Kolor.wez(Color.decode("#E4FDE1"), -10);
	Color okno_podsumowanie_panele_tlo															= Color.DARK_GRAY;							
	Color okno_podsumowanie_pasek_wybor_losowan_tlo												= Kolor.wez(Color.GREEN,-60);	
	
	
	final int MAX_WIERSZY=20;
	final int MIN_WIERSZY=14;
	final int WYSOKOSC_LABELKI=22;
	final int ilkolumnfiltr=6;
	
	/**
	 * Set to this in the constructor so that the anonymous listener can pass the dialog as the
	 * parent of its message boxes.
	 */
	OknoPodsumowanie self;
	/**
	 * Result store, read by 0-based index through pobierz(i, true). pobierzRozmiarBazy(true) gives
	 * the upper bound that the range fields accept.
	 */
	BazaWynikow bazaw; 
	//Zmienne potrzebne podczas tworzenia okna podsumowania
	ParametrySystemow sysparam;
	Analiza analizuj; //Obiekt w którym zawarta jest analiza dla systemu
	Analiza analizujplus; //Obiekt w którym zawarta jest analiza dla systemu na plusa (o ile grajnaplusa && grajsystemem).
	/**
	 * Main wallet. It is recreated on every check with the starting balance
	 * sysparam.portfel.saldopocz, and is charged for single bets or for whole system coupons
	 * depending on the draw.
	 */
	Portfel portfel;
	/**
	 * portfelplus, portfeldodatkowa and portfelplussys start at 0 and are created only when their
	 * mode is on. The builders that read them run only under the same flags.
	 */
	Portfel portfelplus;
	Portfel portfeldodatkowa;
	Portfel portfelplussys;
	/**
	 * Staking engine, created anew on each check only when sysparam.grajnastawki is set. stwbudzet
	 * is its budget object.
	 */
	Nortara_2 stawkuj;
	CeleBudzet stwbudzet;
	/**
	 * Payout table of the chosen game (wybor.tabwygr). A positive twygr[skrpraw][h] marks hit
	 * count h as paid, and that flag drives the included/skipped colouring of rows.
	 */
	Wygrane wygrane;
	/**
	 * Interval tallies, rebuilt on every check with the current ileprzedzialow. They exist only
	 * when sysparam.czyanalizy is set.
	 */
	TPrzedzialy przedzialy;
	LottoGry.gra wybor; //Wybrana gra Lotto

	/**
	 * These label arrays are reallocated by przygotujWidok on every check. The main, plus and
	 * system arrays are indexed by hit count. The extra-number arrays are indexed by row: in
	 * ...dodatkowa index 0 is the "Bez dodatkowej" row, and ...dodatkowe is indexed by sorted row
	 * position.
	 */
	JMyLabel kol_prawd[], //Kolumny tabel wynikow
            kol_oczek[],
            kol_ilosc[],
            kol_ilosc_sys[],
            kol_przerwa[],
            kol_sredprzerwa[],
            kol_efekt[], // JMyLabele z wartosciami
            kol_prawd_plus[], //Analogiczne kolumny dla gry na plusa
            kol_oczek_plus[],
            kol_ilosc_plus[],
            kol_przerwa_max_plus[],
            kol_przerwa_plus[],
            kol_efekt_plus[],
            kol_sredprzerwa_plus[], // to samo dla plusa
            kol_prawd_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_oczek_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_ilosc_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_przerwa_max_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_przerwa_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_efekt_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_sredprzerwa_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_prawd_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_oczek_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_ilosc_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_przerwa_max_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_przerwa_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_efekt_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_sredprzerwa_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_sys_prawd[], //Prawdopodobieństwo wylosowania systemu
            kol_sys_trafoczek[], //Rzeczywiste trafienia oczekiwane
            kol_sys_trafstat[], //Rzeczywiste trafienia systemu
            kol_sys_traffiltr[], //Rzeczywiste trafienia systemu po uwzględnieniu filtrów
            kol_sys_roznica[],  //Różnica pomiędzy rzeczywistą a założoną sumą trafionych kuponów
            kol_sys_efektstat[], //Efekt nabycia trafionych jeśli nie uwzględnino filtrów
            kol_sys_efektfiltr[], //Efekt nabycia trafionych po uwzględnieniu filtrów
            kol_sys_sredprzerwa[],  /*
    Sumaryczna oczekiwana średnia przerwa między trafieniami dla wygrywających kuponów oczekiwana przerwa między trafieniami */
            kol_sys_plus_prawd[], //Analogiczne kolumny jak wcześniej dla gry systemem na plusa. Patrz wcześniejsze opisy.
            kol_sys_plus_trafoczek[],
            kol_sys_plus_trafstat[],
            kol_sys_plus_traffiltr[],
            kol_sys_plus_roznica[],
            kol_sys_plus_efektstat[],
            kol_sys_plus_efektfiltr[],
            kol_sys_plus_sredprzerwa[],
            kol_filtr_nazwa[],
            kol_filtr_iloscfiltr[],
            kol_filtr_iloscnfiltr[],
            kol_filtr_efekt[],
            kol_filtr_oddo[],
            kol_filtr_odwrotnosc[]; //Kolumny tabeli filtrow
	
	
	/**
	 * calkwyd, calkwyg and saldo sit in the information strip above the tabs and are rewritten by
	 * dodajKomorkiDoTabTypow. Each lbportfel... array holds the twelve lines of one wallet tab.
	 * lbstawka has twelve slots, of which dodajKomorkiDoTabStawka fills and shows only the first
	 * eleven.
	 */
	JMyLabel calkwyd = new JMyLabel(), calkwyg = new JMyLabel(), saldo = new JMyLabel(), 
	lbportfel [] =  new JMyLabel [12], //* zawartosc
	lbportfelplus [] =  new JMyLabel [12], lbportfeldodatkowa [] =  new JMyLabel [12], lbportfelplussys [] =  new JMyLabel [12], 
	lbstawka [] = new JMyLabel [12]; //* zawartosc
	/**
	 * Labels of the range bar at the bottom of the dialog.
	 */
	JMyLabel odloslbl = new JMyLabel("Sprawdź wyniki od losowania:"), doloslbl = new JMyLabel("do");
	/**
	 * Hides the dialog. The listener does not dispose it.
	 */
	Button ok = new Button("    Zamknij    ");
	/**
	 * Parses the range (and, with analyses on, the interval count) again and recomputes every tab.
	 */
	Button sprawdz = new Button("    Sprawdź    ");
	/**
	 * Range fields holding 1-based draw numbers. The listener checks them against
	 * pobierzRozmiarBazy(true).
	 */
	MyTextField odlos,dolos;
	/**
	 * Interval-count field, created inside dodajKomorkiDoPanelPrzedzialow. It is replaced on every
	 * rebuild and exists only when analyses are on, which is the only case in which the listener
	 * reads it.
	 */
	JTextField tfiloscprzedz;
	/**
	 * Staking detail table. przygotujTabStawkaSzczegol empties the old one before creating a new
	 * one.
	 */
	MyTableData tdstawka;
	/**
	 * Tables of the analysis tabs. Each builder clears the previous instance with removeAll before
	 * making a new one.
	 */
	MyTableData tdtypszcz, tdprzedzialy, tdprzerwy,tdstatogolna;
	
	/**Panel zakładek.*/
	JTabbedPane panele = new JTabbedPane();
	/**
	 * Scroll pane wrapping tdstawka, replaced on each rebuild.
	 */
	JScrollPane scrollstawka;
	/**Panel tabeli typowań pojedynczych i systemu.*/
	JMyPanel paneltyp = new JMyPanel(),
            /**Panel tabeli typowań szczegółowej analizy.*/
	paneltypszcz = new JMyPanel(),
            /**Panel tabeli przedziałów kwot.*/
	panelprzedzialy = new JMyPanel(),
            paneltypplus = new JMyPanel(), paneltypdodatkowa = new JMyPanel(), paneltypdodatkowe = new JMyPanel(), panelfiltr = new JMyPanel(), panelsys = new JMyPanel(), panelsysplus = new JMyPanel(), panelportf = new JMyPanel(), panelportfplus = new JMyPanel(), panelportfplussys = new JMyPanel(), panelportfdodatkowa = new JMyPanel(), panelstawkaogolny = new JMyPanel(), panelstawkaszczeg = new JMyPanel(), panelprzerwy = new JMyPanel(), panelstatogolna = new JMyPanel();
	
	/**
	 * The seven stw... vectors are parallel. dodajRekordDoTabeliStawek appends exactly one label
	 * to each per call, so index i in every vector belongs to the same row of the staking table.
	 * przygotujDaneStawki recreates them at the start of each check that uses staking.
	 */
	Vector<JMyLabel> stwnumer;
	Vector<JMyLabel> stwstawka;
	Vector<JMyLabel> stwilosczakl;
	Vector<JMyLabel> stwkosztsys;
	Vector<JMyLabel> stwwygrana;
	Vector<JMyLabel> stwwygranall;
	Vector<JMyLabel> stwsaldo;

	/**
	 * Root layout holder, filled by the constructor and added to the dialog.
	 */
	FormBone frm;
	/**
	 * Grid of the filter tab. Its first three columns get fixed widths in przygotujWidok.
	 */
	MyGridLayout gl2;
	
	/**
	 * fntSrednia is used for headers, the range bar and the information strip. fontZawartosc is
	 * used for table cells, and fntBold for values that beat their expectation.
	 */
	Font fntSrednia = new Font("SanSerif", 1,12),	fntWieksza=new Font("SanSerif",1,13),
	fntMala = new Font("Arial", 0,12), fntCiasna=new Font("Arial", 0,10), fntBold = new Font("Arial",1,12), 
	fontZawartosc = new Font("SanSerif", 1, 14);
	/**
	 * 1-based and inclusive. It is set from the constructor's default range or from the range
	 * fields.
	 */
	int numerpocz; // numer 1-szego losowania analizowanego podzbioru
	int numerkonc; // numer ostatniego losowania w analizowanym podzbiorze
	/**
	 * Overwritten as numerpocz-1 at the start of each check.
	 */
	int startindx; //numer1-szego elementu w bazie wynikow, biorac pod uwage przegladany podzbior
	int koncindx;  //numer ostatniego elementu w bazie, biorac pod uwage przegladany podzbior  
	/**
	 * Count of typed numbers, taken from sysparam.typ.
	 */
	int iltyp;	// ilosc typowanych liczb
	/**
	 * maxt is iltyp capped at 20 and sizes the per-hit-count arrays.
	 */
	int maxt, mint; //Ilosc trafionych
	/**
	 * Taken from sysparam.skr. It bounds the win classes of the system tables and the full-system
	 * estimate.
	 */
	int ilskr;  // ilosc skreslow
	/**
	 * ilskr clamped into [wybor.mins, wybor.maxs]. It selects the row of every payout table. For
	 * example, with mins 5, maxs 10 and ilskr 3 it becomes 5.
	 */
	int skrpraw; // prawdziwa ilosc skreslow
	              
	/**
	 * Accepted from the field only within 1..wybor.n. The constructor's default is
	 * sysparam.ile_przedz_podsumowanie, raised to at least 1.
	 */
	int ileprzedzialow; //ilosc podzialow okresu na przedzialy
	/**
	 * Only podsum[0] is read here, indexed by the number of hits 0..maxt.
	 */
	// tablica zawiera sume i max przerwe dla kazdego trafienia
	long podsum[][], trafienia[]; //Tablice analizy
	/**
	 * Same three-row layout as podsum: [0] draw counts, [1] longest gaps, [2] current gaps, each
	 * indexed by hit count. In row [0], index 0 counts draws in which the plus was missed,
	 * whatever the main hits were.
	 */
	long[][] podsumplus; // to samo ale dla plusa
	/**
	 * podsumdodatkowa is indexed by main hits and counts only draws in which the extra number was
	 * hit. podsumdodatkowe is indexed by (wybor.k+1)*extraHits+mainHits, so with k = 5, two extra
	 * hits and three main hits land in cell 15.
	 */
	long podsumdodatkowa[][], podsumdodatkowe[][];
	/**
	 * Both sums are indexed by RodzajFiltruEnum id and restart from zero on every check.
	 */
	long filtrypodsum[]; //suma skreslonych kombinacji przez dany typ filtra w podz. wynikow
	long nfiltrypodsum[]; //suma skreslonych kombinacji nadmiarowo przez dany typ filtra w podz. wynikow
	/**
	 * ilosczakl grows by ilosczaklsysall for a system draw and by 1 for a single bet.
	 * ilosczaklfiltr adds the filtered system count.
	 */
	long ilosczakl, ilosczaklfiltr;
	/**
	 * Jagged table, filled in the second pass of sprawdzWPrzedzialeWynikow. It has one row per hit
	 * count 0..min(wybor.k, iltyp), and each row is as long as that hit count's total plus one.
	 */
	int[][] przerwytrafien;
	int przerwyost[]; //przerwa od ostatniego wystapienia liczby {1,2...n}
	int wystepowanie[];  //wystapienie liczby w okresie startindx,...koncindx
	int wystepowaniepopolowie[]; //wystapienie liczby w okresie (koncindx+startindx)/2,..koncindx
	/**
	 * przerwaniedodatkowa counts consecutive draws in which the extra number was hit and drops to
	 * 0 on a miss; maxprzerwaniedodatkowa keeps its longest run. The ...dodatkowe pair does the
	 * same for draws with at least one matched extra number.
	 */
	long przerwaniedodatkowa=0, maxprzerwaniedodatkowa=0, przerwaniedodatkowe=0, maxprzerwaniedodatkowe=0;
	/**
	 * Rows 0-2 are filled in the pass. Row 3 holds the hit percentage and row 4 the sort key, both
	 * written by dodajKomorkiDoTabTypowSzcz.
	 */
	float[][] wystepliczb;
	/**
	 * After a check, the number of typed draws in the range. Untyped entries are not counted.
	 */
	int ilosclos; //Ilość losowań
	/**
	 * ilosclosplus counts draws with plus data. iloscdodatkowych counts matched extra numbers, so
	 * a draw matching two adds 2. przerwadodatkowe counts draws since the last one with any
	 * matched extra number, and maxprzerwadodatkowe is its largest value.
	 */
	int ilosclosplus, iloscdodatkowych, przerwadodatkowe, maxprzerwadodatkowe;
	/**
	 * Estimated full-system spend and win. They are written by przygotujDane and shown in the
	 * information strip.
	 */
	double wydatek, wygrana; //Podsumowanie stawki
	/**
	 * Combination count that przygotujDane uses for wydatek.
	 */
	long ilsyspelny; //Ilość kuponów w pełnym systemie
	/**
	 * False when the store holds at least one draw after the range. It chooses between showing
	 * current gaps and longest gaps in the main and plus tables.
	 */
	boolean swoje_liczby;  //true, gdy przegladany podzbior konczy sie na ostatnim wyniku w bazie
  
	/**
	 * When true, the main table gets an eighth column with the full-system counts from trafienia.
	 */
	boolean system = false; //Czy zostal wybrany system
	
	/**
	 * min(wybor.k, 20, iltyp): the highest hit count that gets a row in the main tables.
	 */
	int ilwierszy;
	/**
	 * At least 14, so short tables are padded with blank rows and the grids keep one height. For k
	 * = 6 and iltyp = 6, ilwierszy is 6 and this field is 14.
	 */
	int ilwierszymin; //Minimalna ilosc wierszy tabel
	//___________________________________________________________
	String waluta;
	
	// --------- KLASY WEWNĘTRZNE

    // pole tekstowe o stałej szerokości 70 pikseli
    class MyTextField extends TextField {
		private static final long serialVersionUID = 1L;

		public MyTextField(String text) {
			super(text);
		}
		/**
		 * Keeps the preferred height but fixes the width at 70 px. getPreferredSize delegates
		 * here, so layouts always see 70 px and the setColumns(15) calls in the constructor do not
		 * widen the fields.
		 */
		public Dimension getMinimumSize() {
			Dimension s = super.getPreferredSize();
			s.width = 70;
			return s;
		}
		public Dimension getPreferredSize() {
			return getMinimumSize();
		}
		
		

	}
	
//	 -------- AKCJE 

	FormListener komunikaty = new FormListener () {
		// Handles clicks from the two Buttons (actionev comes from FormListener) and the
		// window-closing event. The dialog, ok and sprawdz are registered at the end of the
		// constructor.
		public void zdarzenie (RodzajZdarzEnum rze) {
			if (rze==RodzajZdarzEnum.actionPerformed && actionev.getSource() instanceof Button) {
				Button source = (Button)actionev.getSource();
				// Closing only hides the modal dialog, which lets the constructor's
				// setVisible(true) return. finalizuj is what disposes it.
				if(source.equals(ok)) {
					self.setVisible(false);
					return;
				}
				if(source.equals(sprawdz)) {
					// A value outside 1..pobierzRozmiarBazy(true) is turned into a
					// NumberFormatException on purpose, so a non-number and an out-of-range number
					// get the same message. With 500 stored draws, "0" and "501" are both
					// rejected.
					try {
						int odl=Integer.parseInt(odlos.getText());
						if(odl<1 || odl > bazaw.pobierzRozmiarBazy(true)) throw new NumberFormatException();
						numerpocz = odl;
						int mdl=Integer.parseInt(dolos.getText());
						if(mdl<1 || mdl > bazaw.pobierzRozmiarBazy(true)) throw new NumberFormatException();
						numerkonc = mdl;
						// An equal pair is accepted and checks a single draw. Only a reversed pair
						// is refused.
						if (numerpocz>numerkonc) {
							JOptionPane.showMessageDialog(self, "Nieprawidłowy zakres losowań.",
									"Błąd", JOptionPane.ERROR_MESSAGE);
								return;
						}
					} catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(self, "Wprowadź poprawne wartości od 1 do "+bazaw.pobierzRozmiarBazy(true)+".",
								"Błąd", JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The interval count is parsed only when the analysis tabs exist, since
					// tfiloscprzedz is created only then. The plain Exception carries its own
					// range message. It reaches the second handler because NumberFormatException,
					// listed first, is more specific.
					if(sysparam.czyanalizy) {
						try {
							ileprzedzialow=Integer.parseInt(tfiloscprzedz.getText());
							if(ileprzedzialow<1 || ileprzedzialow>wybor.n) throw new Exception("Ilość przedziałów musi być w zakresie od 1 - " + wybor.n + ".");
						} catch (NumberFormatException e) {
							JOptionPane.showMessageDialog(self, "Wprowadź poprawną ilość przedziałów.",
									"Błąd", JOptionPane.ERROR_MESSAGE);
							return;
						} catch (Exception e) {
							JOptionPane.showMessageDialog(self, e.getMessage(),
									"Błąd", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					
					// Runs only after every input has passed, so a rejected input leaves the tabs
					// as they were.
					sprawdzWPrzedzialeWynikow();
					return;
				}
			}
			// Closing the window is treated like the close button: the dialog is hidden, not
			// disposed.
			if (rze==RodzajZdarzEnum.windowClosing) {
				OknoPodsumowanie.this.setVisible(false);
				return;
			}
		}
	};
	

	/**
	 * Recomputes everything for draws numerpocz..numerkonc. It walks the range once and skips
	 * entries whose wytypowano is false. For each typed draw it updates the number counts, the
	 * hit-count counts and gaps, the four wallets, the staking log, the filter sums and the
	 * interval tallies. A second pass builds przerwytrafien. The ls arrays are then published as
	 * podsum, podsumplus, podsumdodatkowa and podsumdodatkowe. przygotujDane must run before
	 * przygotujWidok, because the table builders read trafienia, wydatek and wygrana.
	 */
	private void sprawdzWPrzedzialeWynikow() {
		//ls[0] - ilosc losowan z danym wynikiem trafien
		//ls[1] - maksymalne przerwy dla danego wyniku trafien
		//ls[2] - biezace przerwy dla danego wyniku trafien
		long ls[][] = new long[3][iltyp+1];
		// ls1 is the current gap and ls2 the longest gap per hit count. ls2 is updated only when
		// that hit count recurs, so a gap still open at the end of the range does not enter the
		// maximum. It stays visible as the current gap in ls1.
		long ls1[] = new long[wybor.k+1];   //biezaca przerwa dla k trafien
		long ls2[] = new long[wybor.k+1];
		long ls3[][] = new long[3][iltyp+1];
		// The plus, extra-number and extra-numbers gap pairs (ls4/ls5, ls7/ls8, ls10/ls11) update
		// their maximum for every cell on every draw. Unlike ls2, they therefore include a gap
		// still open at the end of the range.
		long ls4[] = new long[wybor.k+1];   //biezaca przerwa dla k trafien (plus)
		long ls5[] = new long[wybor.k+1];
		long ls6[][] = new long[3][iltyp+1];
		long ls7[] = new long[wybor.k+1];   //biezaca przerwa dla k trafien (dodatkowa liczba)
		long ls8[] = new long[wybor.k+1];
		// One cell per (main hits, extra hits) pair, laid out as (wybor.k+1)*extraHits+mainHits.
		long ls9[][] = new long[3][(wybor.k+1)*(wybor.kdod+1)];
		long ls10[] = new long[(wybor.k+1)*(wybor.kdod+1)];   //biezaca przerwa (dodatkowe liczby)
		long ls11[] = new long[(wybor.k+1)*(wybor.kdod+1)];
		// Stays null unless analyses are on. Every use is guarded by sysparam.czyanalizy.
		int[] ls12=null;
		
		
		if (sysparam.czyanalizy) {
			// One row per possible hit count. ptrafiono indexes ls12 below, so a typed draw's hit
			// count must not exceed min(wybor.k, iltyp).
			przerwytrafien = new int[Matematyka.min(wybor.k, iltyp)+1][];
			przerwyost = new int[wybor.n+1];
			wystepowanie = new int[wybor.n+1];
			wystepowaniepopolowie = new int[wybor.n+1];
			ls12 = new int[przerwytrafien.length];
			
			// Built with the count accepted from the field or the constructor default, so a
			// changed count takes effect on the next check.
			przedzialy = new TPrzedzialy(wybor, ileprzedzialow);
		}
					
		//Podsumowanie typowan:
		//wystepliczb[0][n] - trafione typy liczb 1..n
		//wystepliczb[1][n] - typowane liczby 1..n
		//wystepliczb[2][n] - wylosowane liczby 1..n
		wystepliczb = new float[5][wybor.n+1];
		
		
		// Filter sums restart at zero on every check.
		filtrypodsum = new long[RodzajFiltruEnum.ilosc];
		nfiltrypodsum = new long[RodzajFiltruEnum.ilosc];

		
		// The staking state is rebuilt from scratch: empty row vectors, a new Nortara_2, and a new
		// Portfel holding saldopocz. That Portfel is stored into sysparam.paramstawka before the
		// object is handed to ustawParametry.
		if (sysparam.grajnastawki) {
			przygotujDaneStawki();
			stawkuj = new Nortara_2(wybor, sysparam.typ, skrpraw);
			
			stawkuj.ustawTrybPodgladu(LottoGry.TrybyPodgladu.niski);
			sysparam.paramstawka.klasaportfel = new Portfel(wybor, (float) sysparam.paramstawka.saldopocz);
			stawkuj.ustawParametry(sysparam.paramstawka);
			stwbudzet = stawkuj.budzet;
		} 
		
		// May be replaced right below when plus play is also on.
		if (wybor.dodatkowa_liczba) {
			portfelplus = new Portfel(wybor, 0.0F);
		}
		
		
		// With an extra number, analizujplus and portfeldodatkowa are set here. The if/else that
		// follows reassigns analizuj and portfel on both of its branches, so the pair created in
		// this block is always replaced.
		if (wybor.dodatkowa_liczba) {
			analizujplus = new Analiza(wybor);  //analiza dla trafien z dodatkowa liczba
			portfeldodatkowa = new Portfel(wybor, 0.0F);  //saldo dla grania z dodatkowe liczba jako plusem
			
			analizuj = new Analiza(wybor); // analiza dla typowan zwyklych (bez dod. liczby)
			portfel = new Portfel(wybor, (float) sysparam.portfel.saldopocz); //dane salda systemowego
		} 
		// Plus play analyses the base game through LottoGry.gra.get(wybor.pochodnagry), while
		// analizujplus works on wybor itself. The plus wallets start at 0.
		if (sysparam.grajnaplusa) {			
			analizujplus = new Analiza(wybor);
			portfelplus = new Portfel(wybor, 0.0F);
			portfelplussys = new Portfel(wybor, 0.0F);

			analizuj = new Analiza(LottoGry.gra.get(wybor.pochodnagry));
			portfel = new Portfel(wybor, (float) sysparam.portfel.saldopocz);
		}
		else {
			// Without plus play the main analysis and the main wallet both use wybor.
			analizuj = new Analiza(wybor);
			portfel = new Portfel(wybor, (float) sysparam.portfel.saldopocz);
		}
		
		// analizuj is bound to the main wallet, sysparam.filtrysys and sysparam.nortara. The plus
		// and extra-number analyses below get null in those two places.
		analizuj.przypiszKomponenty(sysparam.genkomb, sysparam.parametry, sysparam.filtrysys, sysparam.galtenia, sysparam.nortara, portfel, false);
		
		// If both plus play and the extra number are on, analizujplus receives both bindings, the
		// extra-number one last.
		if (sysparam.grajnaplusa) {  
			analizujplus.przypiszKomponenty(sysparam.genkomb, sysparam.parametry, null, sysparam.galtenia, null, portfelplussys, true);
		} 
		if (wybor.dodatkowa_liczba) {  
			analizujplus.przypiszKomponenty(sysparam.genkomb, sysparam.parametry, null, sysparam.galtenia, null, portfeldodatkowa, false, true);
		} 
		
		// The range counters restart at zero on every check.
		ilosclos = 0;
		ilosclosplus = 0;
		ilosczakl=0;
		ilosczaklfiltr=0; 
		iloscdodatkowych = 0;
		przerwaniedodatkowe = 0;
		maxprzerwadodatkowe = 0;
		
		// The store is addressed by 0-based index, so draw numbers 1..N map to indexes 0..N-1.
		// This overrides the indexes the constructor got from pobierzIndeks.
		startindx = numerpocz-1;  //obliczenia wykonywane na indeksach tzn od 0..n-1 gdzie n - ilosc elemntow tabeli wynikow
		koncindx = numerkonc-1;
		
		for (int i=startindx; i<=koncindx; i++) {
			WynikiTypowania typ = bazaw.pobierz(i, true);
			// Entries without a typing are skipped entirely, so ilosclos counts typed draws only.
			if (typ.wytypowano) {   
				if (sysparam.czyanalizy) {
					// For each draw the intervals first record the typed numbers, then the drawn
					// ones. nastepneLosowanie, near the end of this iteration, closes the draw.
					przedzialy.aktualizujTypowania(typ.typ);   
					przedzialy.aktualizujStatystyke(typ.liczby);
				}
				
				// Per-draw count of each drawn number, indexed 1..n.
				int ls13[] = new int[wybor.n+1];
				int ltyp = typ.liczby.length;
				for (int j=0; j<ltyp; j++) {
					// Values outside 1..wybor.n are ignored.
					if (typ.liczby[j]>0 && typ.liczby[j]<=wybor.n) {
						wystepliczb[2][typ.liczby[j]]++;  //ogolne wystepowanie liczby (czy w atypach czy nietypach)
								
						if (sysparam.czyanalizy) {
							wystepowanie[typ.liczby[j]]++;
							
							// "Second half" means indexes strictly above startindx plus half the
							// range size. For indexes 0..9 the size is 10 and the threshold 5, so
							// indexes 6 to 9 count.
							if (i>startindx+(koncindx-startindx+1)/2)  
								wystepowaniepopolowie[typ.liczby[j]]++;
						}			
						ls13[typ.liczby[j]]++;
					}
				}
				if (sysparam.czyanalizy) {
					// A number drawn exactly once in this draw resets its gap to 0. Any other
					// count, including 0, adds one.
					for (int iz=1; iz<=wybor.n; iz++) {
						//przerwa rzeczywista pod wystapieniu lub nie wystapieniu liczby
						if (ls13[iz]==1) //wystapila liczba
							 przerwyost[iz] = 0;
						else
							przerwyost[iz]++;
					}
				}
				
				// A typed number counts as hit when it appears among this draw's drawn numbers.
				// iltyp entries of typ.typ are read.
				for (int j=0; j<iltyp; j++) {
					wystepliczb[1][typ.typ[j]]++;
					if (ls13[typ.typ[j]]>0) 
						wystepliczb[0][typ.typ[j]]++;	
				}
				// Counts typed draws. The averages and the wallet labels divide by, or report,
				// this count.
				ilosclos++;
				// ptrafiono indexes ls, ls1, ls2, ls3, ls6 and ls12, so it must stay within their
				// bounds.
				int ptrafiono = typ.trafiono;
				int ptrafionosys[] = typ.trafionosys;  
				int ksys = 0;
				// Plus outcome of this draw, used for the plus wallet and for the staking win.
				boolean ptrafionoplus = typ.trafionoplus;
				
				// Extra-number outcome and the count of matched extra numbers, fed to the wallets
				// and to staking.
				boolean pdodatkowa_trafiona = false;
				int iledodatkowychtrafien=0;
				
				// The extra number counts as hit only when both the drawn and the typed value
				// exist and are equal by equals.
				if (typ.dodatkowa_liczba!=null && typ.typ_dodatkowa_liczba!=null) {				
					pdodatkowa_trafiona = typ.dodatkowa_liczba.equals(typ.typ_dodatkowa_liczba);
				}
				
				// For each drawn extra number the typed ones are scanned, and the first match ends
				// the scan, so a drawn number counts once. With kdod = 2, drawn {3, 7} and typed
				// {7, 9} give one match: iloscdodatkowych grows by 1 and przerwadodatkowe drops to
				// 0. The gap is bumped first, so a draw with no match leaves it one higher.
				if (typ.dodatkowe_liczby!=null && typ.typ_dodatkowe_liczby!=null) {
					przerwadodatkowe++;
					for (int j=0; j<wybor.kdod; j++) {
						for (int k=0; k<wybor.kdod; k++) {
							if (typ.dodatkowe_liczby[j] == typ.typ_dodatkowe_liczby[k]) {
								iledodatkowychtrafien++;
								iloscdodatkowych++;
								przerwadodatkowe = 0;
								break;
							}
						}
							
					}
					// The maximum is taken on every draw with extra data, so a gap still open at
					// the end is included.
					maxprzerwadodatkowe = Matematyka.max(maxprzerwadodatkowe, przerwadodatkowe);
					
				}				
				
				// ksys is the sum of all entries of trafionosys. It is the count charged to the
				// main system wallet and passed to analizujLosowanie.
				if (sysparam.grajsystemem) {
					for (int j=0; j<ptrafionosys.length; j++)
						ksys+=ptrafionosys[j];
				}
				
				
				// The stake is set from this draw's full bet count before the win is computed. A
				// system draw with plus play adds the plus win from trafionosysplus.
				if (sysparam.grajnastawki) {
					stawkuj.ustalStawke(typ.ilosczaklsysall);
					double wygrana;
					if (typ.grajsystemem) {
						wygrana = stawkuj.sprawdzWygrana(typ.trafionosys, false, pdodatkowa_trafiona, iledodatkowychtrafien);
						if (sysparam.grajnaplusa)
							wygrana+=stawkuj.sprawdzWygrana(typ.trafionosysplus, true, false, 0);
						
					} else {
						// Plain games pass only the main hit count. Any game with plus or extra
						// numbers also passes those outcomes.
						if (!sysparam.grajnaplusa && !wybor.dodatkowa_liczba && !wybor.dodatkowe_liczby)
							wygrana = stawkuj.sprawdzWygrana(typ.trafiono, false, false, 0);
						else
							wygrana = stawkuj.sprawdzWygrana(typ.trafiono, ptrafionoplus, pdodatkowa_trafiona, iledodatkowychtrafien);				
					}
					// Appends one row to the staking vectors with the win just computed.
					dodajRekordDoTabeliStawek(typ, wygrana, false);
				}
				
				
				// The extra-number wallet is charged one bet for every typed draw, even one
				// without extra-number data. It is paid and gap-tracked only when both values
				// exist.
				if (wybor.dodatkowa_liczba) { //dla grania na dodatkowa liczbe
					portfeldodatkowa.zagraj(1);
					
					if (typ.dodatkowa_liczba!=null && typ.typ_dodatkowa_liczba!=null) {
						//przerwy dla dodatkowej liczby
						for (int k=0; k<ls7.length; k++) {
							ls7[k]++;
							ls8[k] = Matematyka.max(ls7[k], ls8[k]);
						}
						// A hit is counted in ls6 under the main hit count. Draws in which the
						// extra number missed add nothing to ls6.
						if (pdodatkowa_trafiona) {
							portfeldodatkowa.wygrana(skrpraw, Matematyka.min(ptrafiono, ilskr), false, true);
							ls6[0][ptrafiono]++;
							ls7[ptrafiono] = 0;
							
							przerwaniedodatkowa++;
							maxprzerwaniedodatkowa = Matematyka.max(przerwaniedodatkowa, maxprzerwaniedodatkowa);
						}
						else {
							// On a miss the wallet is paid from the plain payout table, with the
							// hit count capped at ilskr, and the run of consecutive hits ends.
							portfeldodatkowa.wygrana(wybor.tabwygr.twygr[skrpraw][Matematyka.min(ptrafiono, ilskr)]);
							przerwaniedodatkowa = 0;
						}
					}
				}
				
				// The extra-number gaps and counts use the combined cell
				// (wybor.k+1)*matched+ptrafiono. With k = 6, one matched extra and 4 main hits
				// give cell 11.
				if (wybor.dodatkowe_liczby) { //dla grania na dodatkowe liczby
					//przerwy dla dodatkowych liczb
					
					for (int k=0; k<(wybor.k+1)*(wybor.kdod+1); k++) {
						ls10[k]++;
						ls11[k] = Matematyka.max(ls10[k], ls11[k]);
					}
					ls9[0][(wybor.k+1)*iledodatkowychtrafien+ptrafiono]++;
					ls10[(wybor.k+1)*iledodatkowychtrafien+ptrafiono] = 0;
					
					// The run grows with each draw that matched at least one extra number and
					// drops to 0 otherwise.
					if (iledodatkowychtrafien>0) {
					
						przerwaniedodatkowe++;
						maxprzerwaniedodatkowe = Matematyka.max(przerwaniedodatkowe, maxprzerwaniedodatkowe);
					}
					else {
						przerwaniedodatkowe = 0;				
					}
					
				}
				
				
				
				// Plus tallies count only draws that carry both the drawn and the typed plus.
				if (typ.plus!=null && typ.plustyp!=null) {
					portfelplus.zagraj(1);
					ilosclosplus++;
					
					
					//galtenia plusa
					for (int k=0; k<ls4.length; k++) {
						ls4[k]++;
						ls5[k] = Matematyka.max(ls4[k], ls5[k]);
					}
					
					// A plus hit is filed under the main hit count. Any plus miss goes into cell
					// 0, so podsumplus[0][0] counts plus misses, not draws with zero hits.
					if (typ.trafionoplus) {
						portfelplus.wygrana(skrpraw, Matematyka.min(ptrafiono, ilskr), typ.trafionoplus);
						ls3[0][ptrafiono]++;
						ls4[ptrafiono] = 0;
					}
					else {
						// The plus wallet is paid from the plain table when the plus missed.
						portfelplus.wygrana(wybor.tabwygr.twygr[skrpraw][Matematyka.min(ptrafiono, ilskr)]);
						ls3[0][0]++;
						ls4[0] = 0;
					}
				}
				
				
				// System draws add the full coupon count to ilosczakl and the filtered count to
				// ilosczaklfiltr.
				if (typ.grajsystemem) {
					ilosczakl+=typ.ilosczaklsysall;
					ilosczaklfiltr+=typ.ilosczaklsysfiltr;
								        
			        // The analysis receives this draw's per-class hits and their total.
			        analizuj.analizujLosowanie(ptrafionosys, ksys);				
					
			        // The wallet path depends on the game. With an extra number the draw is
			        // charged and paid only when both extra values exist. With extra numbers the
			        // matched count is passed. Otherwise only the per-class hits are passed.
			        if (wybor.dodatkowa_liczba) {
						if (typ.dodatkowa_liczba!=null && typ.typ_dodatkowa_liczba!=null) {
				        	portfel.zagraj(ksys);
				        	portfel.wygrana(skrpraw, typ.trafionosys, 
				        			false, typ.dodatkowa_liczba.equals(typ.typ_dodatkowa_liczba));
						}
			        	
					} else if (wybor.dodatkowe_liczby) {
			        	// Extra-number games pass the matched extra count alongside the per-class
			        	// hits.
			        	portfel.zagraj(ksys);
			        	portfel.wygrana(skrpraw, typ.trafionosys, false, iledodatkowychtrafien);
			        } else {
			        	portfel.zagraj(ksys);
			        	portfel.wygrana(skrpraw, typ.trafionosys, false);
			        }
					
				    // Plus system play charges the full coupon count and pays both the plain and
				    // the plus winnings of this draw.
				    if (sysparam.grajnaplusa) {
				    	portfelplussys.zagraj(typ.ilosczaklsysall);
					    analizujplus.analizujLosowanie(typ.trafionosysplus, typ.ilosczaklsysall);
	
				        portfelplussys.wygrana(skrpraw, typ.trafionosys, false);
				        portfelplussys.wygrana(skrpraw, typ.trafionosysplus, true);
				    }
					
				    //zliczanie efektywnosci poszczegolnych filtrow
					for (int k=0; k<RodzajFiltruEnum.ilosc; k++) {
						filtrypodsum[k]+=typ.filtrysys[k];
						nfiltrypodsum[k]+=typ.nfiltrysys[k];
					}
			 	}
				else
			    {
									        
					// A single bet costs one coupon and pays from the hit count capped at ilskr.
					ilosczakl++;
					portfel.zagraj(1);
					portfel.wygrana(skrpraw, Matematyka.min(ptrafiono, ilskr), false, false, iledodatkowychtrafien);
									
				}
				// Draws per hit count. przygotujDane, the galtenia tables and
				// dodajKomorkiDoTabTypow read this row.
				ls[0][ptrafiono]++;		
				//galtenia ogolna
				for (int k=0; k<=wybor.k; k++) {
					// Every hit count's gap grows; then the current one is folded into the maximum
					// and reset. With a hit count of 3 in draws 1 and 4, ls1[3] reads 1 and then 3
					// at those draws, so ls2[3] ends at 3.
					ls1[k]++;					
				}
				ls2[ptrafiono] = Matematyka.max(ls1[ptrafiono], ls2[ptrafiono]);
				ls1[ptrafiono] = 0;
				
				
				if (sysparam.czyanalizy) {
					// Counts typed draws per hit count for the second pass below.
					ls12[ptrafiono]++;			
					// Closes the draw for every interval after its counts have been collected.
					przedzialy.nastepneLosowanie();
				}
			}
		}
		// Second pass over the same range: ls12 starts at the per-hit totals from the first pass
		// and is lowered by one for each typed draw's hit count, so przerwytrafien[j][c] counts typed
		// draws at which ls12[j] stood at c. Each row has total+1 cells so that c equal to the total fits.
		if (sysparam.czyanalizy) {	
			// Rows are sized from the totals before ls12 is counted down.
			for (int i=0; i<przerwytrafien.length; i++) {
				przerwytrafien[i] = new int[ls12[i]+1];
			}
			// Worked example with two rows: typed draws with hits 1, 0, 1 give totals ls12 = {1,
			// 2}. Draw one adds to row0[1] and row1[2], then ls12[1] becomes 1. Draw two adds to
			// row0[1] and row1[1], then ls12[0] becomes 0. Draw three adds to row0[0] and row1[1].
			// Result: row0 = {1, 2}, row1 = {0, 2, 1}.
			for (int i=startindx; i<=koncindx; i++) {
				WynikiTypowania typ = bazaw.pobierz(i, true);
				if (!typ.wytypowano) continue;
				for (int j=0; j<przerwytrafien.length; j++) {
					przerwytrafien[j][ls12[j]]++;
				}
				// Counted down after the row update, so each value is read before this draw is
				// removed from it.
				ls12[typ.trafiono]--;
			}
		}
		
		
		// The galtenia object gets the raw per-hit-count draw counts. The plus table is passed
		// only for games with a plus.
		sysparam.galtenia.ustawTabliceTrafien(ls[0]);
		if (sysparam.wybor.grazplus) 
			sysparam.galtenia.ustawTabliceTrafienPlus(ls3[0]);
		
		// Index 1 receives the longest gaps and index 2 the current gaps. The builders read podsum
		// in this layout.
		ls[1] = ls2;
		ls[2] = ls1;
		podsum = ls;
		
		ls3[1] = ls5;
		ls3[2] = ls4;
		
		// Same [counts, longest, current] layout for plus play.
		podsumplus = ls3;
			
		
		ls6[1] = ls8;
		ls6[2] = ls7;
		
		
		// Same layout for the extra number, indexed by main hits.
		podsumdodatkowa = ls6;
		
		
		ls9[1] = ls11;
		ls9[2] = ls10;
		
		// Same layout for extra numbers, indexed by combined cell.
		podsumdodatkowe = ls9;
		
		
		// Decides whether the tables show current gaps (the range reaches the last stored draw) or
		// longest gaps.
		if (koncindx<bazaw.pobierzRozmiarBazy(true)-1) {
			//w bazie jest jeszcze co najmniej jeden wynik poza przegladanym podzbiorem
			swoje_liczby = false;
			
		} else
			swoje_liczby = true;
		
		// The staking log ends with a forecast row. The entry after the range sets the stake, and
		// the row shows "kolejne" with placeholders for win and balance.
		if (sysparam.grajnastawki) {
			WynikiTypowania typ = bazaw.pobierz(koncindx+1, true);
			stawkuj.ustalStawke(typ.ilosczaklsysall);
			dodajRekordDoTabeliStawek(typ, 0, true);
		}
		
		// przygotujDane must come first, because przygotujWidok reads the trafienia, wydatek and
		// wygrana it computes.
		przygotujDane();
		przygotujWidok();
		validate();
	}
	
	/**
	 * Fresh vectors, so a new check does not append to the rows of the previous one.
	 */
	public void przygotujDaneStawki() {
		stwnumer = new Vector<JMyLabel>();
		stwstawka = new Vector<JMyLabel>();
		stwilosczakl = new Vector<JMyLabel>();
		stwkosztsys = new Vector<JMyLabel>();
		stwwygrana = new Vector<JMyLabel>();
		stwwygranall = new Vector<JMyLabel>();
		stwsaldo = new Vector<JMyLabel>();
	}
	
			
	/**
	 * Appends one cell to each of the seven vectors, in the column order of
	 * przygotujTabStawkaSzczegol. System cost is stawka × kosztzakl × ilosczaklsysall. The bet
	 * count is the larger of stawka × ilosczaklsysall and ilosczaklsysall, shown as a float: stake
	 * 2, cost 3 and 10 bets give a cost of 60 and a count of 20.0. For the forecast row (kolejne
	 * true), number, balance and win are text placeholders.
	 */
	private void dodajRekordDoTabeliStawek(WynikiTypowania pm, double wygrana, boolean kolejne) {
		// Two fixed decimals for the money columns. The stake and cost cells use plain string
		// conversion.
		NumberFormat df = NumberFormat.getInstance();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		
		stwstawka.add(new JMyLabel(""+stawkuj.stawka, JMyLabel.CENTER));
		stwkosztsys.add(new JMyLabel(""+stawkuj.stawka*wybor.kosztzakl*pm.ilosczaklsysall, JMyLabel.CENTER));
		stwilosczakl.add(new JMyLabel(""+(float) Matematyka.max(stawkuj.stawka*pm.ilosczaklsysall, pm.ilosczaklsysall), JMyLabel.CENTER));
		stwwygranall.add(new JMyLabel(""+df.format(stwbudzet.calkwygrana), JMyLabel.CENTER));		 
		
		if (!kolejne) {
			stwnumer.add(new JMyLabel(""+pm.realnumer, JMyLabel.CENTER));
			// The balance shown is the budget's calkbilans minus its wygrana field.
			stwsaldo.add(new JMyLabel(""+df.format((stwbudzet.calkbilans-stwbudzet.wygrana)), JMyLabel.CENTER));
			stwwygrana.add(new JMyLabel(""+df.format((float)wygrana), JMyLabel.CENTER));
		}
		else {
			stwnumer.add(new JMyLabel("kolejne", JMyLabel.CENTER));
			stwsaldo.add(new JMyLabel("????", JMyLabel.CENTER));
			stwwygrana.add(new JMyLabel("????", JMyLabel.CENTER));
		}
	}


    //////////////////////////////////////////////////////////////////////

    public void przygotujDane() //Przygotowuje zmienne wewnetrzne do wyswietlenia
    {
        // Turns the range counts into an estimate for the full covering system. trafienia[k] is
        // how many full-system coupons would have hit k; wydatek and wygrana are the cost and
        // payout of playing that system on every typed draw. Requires podsum from the last pass.
        if (sysparam.grajsystemem) {
            analizuj.obliczWskazniki();    //Oblicza wskazniki statystycznej analizy systemu
            if (sysparam.grajnaplusa) analizujplus.obliczWskazniki();
        }

        // Only mint is set here: maxt capped at wybor.maxs.
        mint = Matematyka.min(maxt, wybor.maxs);

    /* Liczba trafionych jest obliczana nie tylko na podstawie rzeczywistej liczby trafień, ale
    te trafienia są mnożone przez prawdopodobieństwo trafienia oraz przez ilość kuponów */

        trafienia=new long[maxt+1]; //Zerowane elementy

        // For each hit count j, the draws with j hits are multiplied by the full system's coupon
        // distribution for j hits. If two draws had 3 hits and that table holds 4 at index 2,
        // trafienia[2] gains 8. The inner loop writes indexes up to ilskr, so ilskr must not
        // exceed maxt.
        for(int j=maxt; j>=0; j--) {
            long ilek; //Dla każdej ilości trafionych...
            ilek = podsum[0][j]; //... ilosc wygranych kuponow
            long tabtraf[] = wybor.pobierzIloscTrafienSystemPelny(iltyp, ilskr, j); //Pobieranie teoretycz. tablicy trafien

            for (int k = ilskr; k >= 0; k--) {
                trafienia[k] += ilek * tabtraf[k];
            }
        }

        if (iltyp>=0) {
    //Gdy wybrano jakis system, to ilosc kombinacji w pelnym systemie sciezajaczym

            if (sysparam.grajsystemem)
                ilsyspelny=(long)analizuj.ilekombpelny;
            else
                ilsyspelny=(long)new Prawdopodob(iltyp,ilskr).licznosc;

            // This unconditional assignment replaces the value chosen by the if/else just above,
            // so wydatek always uses Prawdopodob(iltyp, ilskr).licznosc.
            ilsyspelny=(long)new Prawdopodob(iltyp,ilskr).licznosc;

            // Cost of the full system over all typed draws: 100 draws at cost 3 with 6
            // combinations give 1800.
            wydatek=ilosclos*wybor.kosztzakl*ilsyspelny;
            wygrana = 0;
            // Win classes are walked from ilskr down. Each branch splits trafienia[k] by the
            // game's bonus feature before applying the payout tables.
            for (int k = ilskr; k >= 0; k--) {
                if (wybor.dodatkowe_liczby) { //Gdy wygrana z dodatkowymi liczbami
                    if (trafienia[k] > 0) {
                        double rozn = 0;
                        // The coupons with k main hits are split by extra hits, from kdod down to
                        // 0. Each share is the remainder times the ratio of the odds figure with
                        // no extra hit to the figure with d extra hits, floored. With 100 coupons
                        // and ratios 0.1 and 0.3 for d = 2 and 1, the shares are 10 and 27. d = 0,
                        // where the ratio is 1, takes the remaining 63.
                        for (int d = wybor.kdod; d >= 0; d--) {
                            double prawtraf = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, false, d);
                            double prawtrafnodod = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, false, 0);
                            double przel = prawtrafnodod / prawtraf;
                            double trafionych = (int) Math.floor(Matematyka.max(trafienia[k] - rozn, 0) * przel);

                            wygrana += wybor.tabwygr.pobierzWygrana(skrpraw,k,d) * trafionych; //Znalezc wygrane dla kazdej liczby w zaleznosci od liczby traf glownych i traf dodatkowych

                            rozn += trafionych;
                        }
                    }
                } else if (wybor.dodatkowa_liczba) {
                    // The share with the extra number hit is trafienia[k] times the ratio of the
                    // odds figure without it to the figure with it, and is paid from tabwygrplus.
                    // The rest, floored at 0, is paid from tabwygr. With 50 coupons and a ratio of
                    // 0.2, 10 are paid as bonus hits and 40 as plain hits.
                    if (trafienia[k] > 0) {

                        double pt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, true);
                        double pt0 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, false);
                        double przel = pt0 / pt;
                        double trafplus = trafienia[k] * przel; //Liczba losowań z trafioną dodatkową liczbą = liczba kombinacji razy prawd. szczęścia
                        wygrana += wybor.tabwygrplus.twygr[skrpraw][k] * trafplus;
                        wygrana += wybor.tabwygr.twygr[skrpraw][k] * Matematyka.max((trafienia[k] - trafplus), 0);
                    }
                } else if (wybor.grazplus) {

                    // Same split for plus games, using the three-argument odds lookup.
                    if (trafienia[k] > 0) {

                        double pt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, true);
                        double pt0 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false);
                        double przel = pt0 / pt;
                        double trafplus = trafienia[k] * przel; //Liczba losowań z trafioną dodatkową liczbą = liczba kombinacji razy prawd. szczęścia
                        wygrana += wybor.tabwygrplus.twygr[skrpraw][k] * trafplus;
                        wygrana += wybor.tabwygr.twygr[skrpraw][k] * Matematyka.max((trafienia[k] - trafplus), 0);
                    }
                } else {
                    // Plain games pay every coupon from tabwygr.
                    wygrana += trafienia[k] * wybor.tabwygr.twygr[skrpraw][k]; //Ustala wygrana kwota
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void przygotujWidok() //Przygotowuje wyglad glownego okna
    {
        // Every panel is hidden and emptied before refilling, because the grids place components
        // in add order. Without removeAll a second check would append a second copy of each table.
        // The tab pane stays hidden until the rebuild ends.
        panele.setVisible(false);  //W przypadku wczesniejszego uaktualnienia

        panelsys.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelsys.removeAll();
        panelsysplus.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelsysplus.removeAll();
        panelportfplussys.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportfplussys.removeAll();
        paneltyp.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltyp.removeAll();
        paneltypplus.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltypplus.removeAll();
        paneltypdodatkowa.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltypdodatkowa.removeAll();
        paneltypdodatkowe.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltypdodatkowe.removeAll();
        panelportf.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportf.removeAll();
        panelportfplus.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportfplus.removeAll();
        panelportfdodatkowa.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportfdodatkowa.removeAll();
        panelfiltr.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelfiltr.removeAll();

        // The staking and analysis panels are cleared only when their mode is on, which matches
        // the only cases in which they are filled.
        if (sysparam.grajnastawki) {
            panelstawkaszczeg.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
            panelstawkaszczeg.removeAll();

            panelstawkaogolny.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
            panelstawkaogolny.removeAll();
        }

        if (sysparam.czyanalizy) {
            paneltypszcz.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            paneltypszcz.removeAll();
            panelprzedzialy.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            panelprzedzialy.removeAll();

            panelprzerwy.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            panelprzerwy.removeAll();

            panelstatogolna.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            panelstatogolna.removeAll();
        }

        // Main and plus arrays have one slot per hit count 0..maxt.
        kol_prawd = new JMyLabel[maxt + 1]; //Wszystkie kolumny
        kol_oczek = new JMyLabel[maxt + 1]; // -"-
        kol_ilosc = new JMyLabel[maxt + 1]; // -"-
        kol_ilosc_sys = new JMyLabel[maxt + 1]; // -"-
        kol_przerwa = new JMyLabel[maxt + 1]; // -"-
        kol_efekt = new JMyLabel[maxt + 1]; // -"-
        kol_sredprzerwa = new JMyLabel[maxt + 1]; // -"-
        kol_prawd_plus = new JMyLabel[maxt + 1]; // -"-
        kol_oczek_plus = new JMyLabel[maxt + 1]; // -"-
        kol_ilosc_plus = new JMyLabel[maxt + 1]; // -"-
        kol_przerwa_max_plus = new JMyLabel[maxt + 1]; // -"-
        kol_przerwa_plus = new JMyLabel[maxt + 1]; // -"-
        kol_efekt_plus = new JMyLabel[maxt + 1]; // -"-
        kol_sredprzerwa_plus = new JMyLabel[maxt + 1];
        // Extra-number arrays have one more slot: index 0 is the "Bez dodatkowej" row, and index
        // h+1 holds hit count h.
        kol_prawd_dodatkowa = new JMyLabel[maxt + 2]; // -"-
        kol_oczek_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_ilosc_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_przerwa_max_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_przerwa_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_efekt_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_sredprzerwa_dodatkowa = new JMyLabel[maxt + 2];// -"-
        // Extra-numbers arrays hold one slot per (main, extra) combination, plus one.
        kol_prawd_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1];// -"-
        kol_oczek_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_ilosc_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_przerwa_max_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_przerwa_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_efekt_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_sredprzerwa_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        // System arrays have one slot per hit count 0..ilskr.
        kol_sys_prawd = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_trafoczek = new JMyLabel[ilskr + 1]; //--||-- / System - "trafienia oczekiwane"
        kol_sys_trafstat = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_traffiltr = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_roznica = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_efektstat = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_efektfiltr = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_sredprzerwa = new JMyLabel[ilskr + 1]; //--||--

        // Plus system arrays exist only when both plus play and system play are on, the only case
        // in which dodajKomorkiDoTabSystemPlus runs.
        if (sysparam.grajnaplusa && sysparam.grajsystemem) { //Gdy grajemy na plusa systemem
            kol_sys_plus_prawd = new JMyLabel[ilskr + 1];
            kol_sys_plus_trafoczek = new JMyLabel[ilskr + 1];
            kol_sys_plus_trafstat = new JMyLabel[ilskr + 1];
            kol_sys_plus_traffiltr = new JMyLabel[ilskr + 1];
            kol_sys_plus_roznica = new JMyLabel[ilskr + 1];
            kol_sys_plus_efektstat = new JMyLabel[ilskr + 1];
            kol_sys_plus_efektfiltr = new JMyLabel[ilskr + 1];
            kol_sys_plus_sredprzerwa = new JMyLabel[ilskr + 1];
        }

        // Filter arrays have one slot per active filter, plus one.
        int ilf = sysparam.filtrysys.iloscFiltrow();

        kol_filtr_nazwa = new JMyLabel[ilf + 1];
        kol_filtr_iloscfiltr = new JMyLabel[ilf + 1];
        kol_filtr_iloscnfiltr = new JMyLabel[ilf + 1];
        kol_filtr_oddo = new JMyLabel[ilf + 1];
        kol_filtr_odwrotnosc = new JMyLabel[ilf + 1];
        kol_filtr_efekt = new JMyLabel[ilf + 1];

        // Number of rows added to ilwierszymin in every grid. The fill methods receive it so that
        // their blank padding ends each grid exactly.
        int ilnagl = 4;

        GridLayout uklad;
        // With a non-zero row count, GridLayout fixes the rows and derives the columns from the
        // component count, so each builder must add exactly rows × cells-per-row labels. With
        // ilwierszymin 14, each grid has 18 rows.
        panelsys.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8)); //Tworzenie strony
        uklad.setVgap(0);
        panelsysplus.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
        uklad.setVgap(0);

        // The optional full-system column makes the main table eight cells wide.
        if (system) {
            paneltyp.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
            uklad.setVgap(0);
        } else {
            paneltyp.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 7));
            uklad.setVgap(0);
        }

        paneltypplus.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
        uklad.setVgap(0);
        paneltypdodatkowa.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
        uklad.setVgap(0);

        // Rows for the extra-numbers table: the larger of (skrpraw+1)(kdod+1)+3 and
        // ilwierszymin+4. With skrpraw 6 and kdod 1 that is max(17, 18) = 18.
        paneltypdodatkowe.setLayout(uklad = new GridLayout(Matematyka.max((skrpraw + 1) * (wybor.kdod + 1) + 1 + 1 + Matematyka.min(ilnagl, 1), ilwierszymin + ilnagl), 8));
        uklad.setVgap(0);
        panelportf.setLayout(new FlowLayout());
        panelportfplus.setLayout(new FlowLayout());
        panelportfplussys.setLayout(new FlowLayout());
        panelportfdodatkowa.setLayout(new FlowLayout());

        if (sysparam.grajnastawki) panelstawkaogolny.setLayout(new FlowLayout(FlowLayout.LEFT));

        if (sysparam.grajnastawki) panelstawkaszczeg.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) paneltypszcz.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) panelprzedzialy.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) panelprzerwy.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) panelstatogolna.setLayout(new BorderLayout());
        // One header row plus one row per filter type. MyGridLayout gets fixed widths for the name
        // column and the two count columns.
        panelfiltr.setLayout(gl2=new MyGridLayout(RodzajFiltruEnum.ilosc + 1, 6));
        gl2.setWidthColsSize(new int[]{180, 130, 130});

        // Header labels must be added before the cells, because the grid places components in add
        // order.
        przygotujNaglowekTabTypow(); //Przygotowuje wiersz naglowka
        dodajKomorkiDoTabTypow(ilnagl); //Dodaje do powyzszego komorki
        dodajKomorkiDoTabPortfel();

        // Plus tables are built only with plus play; plus system tables also need system play.
        if (sysparam.grajnaplusa) {
            przygotujNaglowekTabTypowPlusa();
            dodajKomorkiDoTabTypowPlusa(ilnagl);
            dodajKomorkiDoTabPortfelPlus();

            if (sysparam.grajsystemem) {
                przygotujNaglowekTabSystemuPlus();
                dodajKomorkiDoTabSystemPlus(ilnagl);
                dodajKomorkiDoTabPortfelSysPlus();
            }
        }

        if (wybor.dodatkowa_liczba) {
            przygotujNaglowekTabTypowDodatkowa();
            dodajKomorkiDoTabTypowDodatkowa(ilnagl);
            dodajKomorkiDoTabPortfelDodatkowa();
        }

        if (wybor.dodatkowe_liczby) {
            przygotujNaglowekTabTypowDodatkowe();
            dodajKomorkiDoTabTypowDodatkowe(ilnagl);
        }

        // Staking tabs are filled from the vectors built during the pass.
        if (sysparam.grajnastawki) {
            dodajKomorkiDoTabStawka();
            przygotujTabStawkaSzczegol();
        }

        // The system and filter tables exist only for system play.
        if (sysparam.grajsystemem) { //Przygotowuje system
            przygotujNaglowekTabSystemu();
            dodajKomorkiDoTabSystem(ilnagl);

            przygotujNaglowekTabFiltru();  //Przygotowuje filtry

            dodajKomorkiDoTabFiltru();
        }

        // The four analysis tabs read wystepliczb, przedzialy, przerwytrafien and the per-number
        // gaps.
        if (sysparam.czyanalizy) {
            dodajKomorkiDoTabTypowSzcz();
            dodajKomorkiDoPanelPrzedzialow();
            dodajKomorkiDoPanelPrzerwy();
            dodajKomorkiDoPanelStatOgolna();
        }

        // Shows the tab pane again once every panel has been rebuilt.
        panele.validate();
        panele.setVisible(true); //Pokazuje cale okno
    }


    //-----PRZYGOTUJ TABELE STAWEK SZCZEGÓLÓW
    public void przygotujTabStawkaSzczegol() {
        // Rebuilds the staking detail table: a header of seven titles, then one row per index of
        // the parallel stw... vectors.
        if (tdstawka != null) tdstawka.removeAll();
        // Column titles. The money columns append the game's currency symbol.
        String [] ss = new String[] { "Nr losowania",
                                      "Stawka",
                                      "Ilość zakładów",
                                      "Koszt systemu "+waluta,
                                      "Wygrana "+waluta,
                                      "Saldo "+waluta,
                                      "Całkowita wygrana" };
        JMyLabel etykiety [] = new JMyLabel[ss.length];
        for (int i=0; i<ss.length; i++) {
           etykiety[i] = new JMyLabel(22);
           etykiety[i].setText(ss[i]);
           etykiety[i].setBackground(okno_podsumowanie_nortara_tlo);
        }
        // A new table on each rebuild, with these labels as its header.
        tdstawka = new MyTableData(etykiety);
        // Each row takes the i-th label of every vector. The vectors grow together in
        // dodajRekordDoTabeliStawek, so they have equal sizes.
        for (int i=0; i<stwnumer.size(); i++) {
            stwnumer.get(i).setBackgroundOrg(okno_podsumowanie_nortara_nr_tlo);
            stwstawka.get(i).setBackgroundOrg(okno_podsumowanie_nortara_stawka_tlo);
            stwilosczakl.get(i).setBackgroundOrg(okno_podsumowanie_nortara_stawka_tlo);
            stwkosztsys.get(i).setBackgroundOrg(okno_podsumowanie_nortara_stawka_tlo);
            stwwygrana.get(i).setBackgroundOrg(okno_podsumowanie_nortara_wygrana_tlo);
            stwsaldo.get(i).setBackgroundOrg(okno_podsumowanie_nortara_saldo_tlo);
            stwwygranall.get(i).setBackgroundOrg(okno_podsumowanie_nortara_saldo_tlo);
            tdstawka.dodajWiersz(new JMyLabel[] { stwnumer.get(i),
                                                  stwstawka.get(i),
                                                  stwilosczakl.get(i),
                                                  stwkosztsys.get(i),
                                                  stwwygrana.get(i),
                                                  stwsaldo.get(i),
                                                  stwwygranall.get(i) });
        }
        // The table scrolls because the log holds one row per typed draw plus the forecast row.
        scrollstawka = new JScrollPane(tdstawka);
        // The preferred scroll size is the panel's current size minus 50 px in height.
        Dimension d = panelstawkaszczeg.getSize();
        d.height -= 50;
        scrollstawka.setPreferredSize(d);
        panelstawkaszczeg.add(scrollstawka, BorderLayout.CENTER);
        panelstawkaszczeg.validate();
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI FILTRA
    public void przygotujNaglowekTabFiltru() {
        // Six header cells matching the six cells per row added by dodajKomorkiDoTabFiltru: name,
        // count without filter, count with filter, range, inversion, effectiveness.
        JMyLabel tytulfiltrnazwa = new JMyLabel("Nazwa");
        tytulfiltrnazwa.setFont(fntSrednia);
        tytulfiltrnazwa.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrnazwa.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrnazwa.setOpaque(true);
        panelfiltr.add(tytulfiltrnazwa);
        JMyLabel tytulfiltrilosci = new JMyLabel("Niefiltrowanych");
        tytulfiltrilosci.setFont(fntSrednia);
        tytulfiltrilosci.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrilosci.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrilosci.setOpaque(true);
        panelfiltr.add(tytulfiltrilosci);
        JMyLabel tytulfiltrfiltrilosci = new JMyLabel("Filtrowanych");
        tytulfiltrfiltrilosci.setFont(fntSrednia);
        tytulfiltrfiltrilosci.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrfiltrilosci.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrfiltrilosci.setOpaque(true);
        panelfiltr.add(tytulfiltrfiltrilosci);
        JMyLabel tytulfiltrodkolumny = new JMyLabel("Od - Do ");
        tytulfiltrodkolumny.setFont(fntSrednia);
        tytulfiltrodkolumny.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrodkolumny.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrodkolumny.setOpaque(true);
        panelfiltr.add(tytulfiltrodkolumny);
        JMyLabel tytulfiltrinterwalsk = new JMyLabel("W przedziale");
        tytulfiltrinterwalsk.setFont(fntSrednia);
        tytulfiltrinterwalsk.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrinterwalsk.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrinterwalsk.setOpaque(true);
        panelfiltr.add(tytulfiltrinterwalsk);
        JMyLabel tytulfiltrskutecznosc = new JMyLabel("Skuteczność");
        tytulfiltrskutecznosc.setFont(fntSrednia);
        tytulfiltrskutecznosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrskutecznosc.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrskutecznosc.setOpaque(true);
        panelfiltr.add(tytulfiltrskutecznosc);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI SYSTEMU PLUS
    public void przygotujNaglowekTabSystemuPlus() {
        // Eight header cells for the plus system table, in the order in which
        // dodajKomorkiDoTabSystemPlus adds each row's cells.
        JMyLabel tytulwynikplus = new JMyLabel("Wynik");
        tytulwynikplus.setFont(fntSrednia);
        tytulwynikplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynikplus.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynikplus.setOpaque(true);
        panelsysplus.add(tytulwynikplus);
        JMyLabel tytultrafnoscplus = new JMyLabel("Trafność");
        tytultrafnoscplus.setFont(fntSrednia);
        tytultrafnoscplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnoscplus.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnoscplus.setOpaque(true);
        panelsysplus.add(tytultrafnoscplus);
        JMyLabel tytuloczekminplus = new JMyLabel("Ilość.Prawd.");
        tytuloczekminplus.setFont(fntSrednia);
        tytuloczekminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekminplus.setOpaque(true);
        panelsysplus.add(tytuloczekminplus);
        JMyLabel tytulwytnaminplus = new JMyLabel("Ilość.Stat.");
        tytulwytnaminplus.setFont(fntSrednia);
        tytulwytnaminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnaminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnaminplus.setOpaque(true);
        panelsysplus.add(tytulwytnaminplus);
        JMyLabel tytulmsloszminplus = new JMyLabel("Ilość.ZFiltrem");
        tytulmsloszminplus.setFont(fntSrednia);
        tytulmsloszminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulmsloszminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulmsloszminplus.setOpaque(true);
        panelsysplus.add(tytulmsloszminplus);
        tytulmsloszminplus.setOpaque(true);
        JMyLabel tytulslprzminplus = new JMyLabel("Śred.Przerwa");
        tytulslprzminplus.setFont(fntSrednia);
        tytulslprzminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzminplus.setOpaque(true);
        panelsysplus.add(tytulslprzminplus);
        JMyLabel tytulskutminplus = new JMyLabel("Skut.Stat.");
        tytulskutminplus.setFont(fntSrednia);
        tytulskutminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulskutminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulskutminplus.setOpaque(true);
        panelsysplus.add(tytulskutminplus);
        JMyLabel tytulsmsloszminplus = new JMyLabel("Skut.ZFiltrem");
        tytulsmsloszminplus.setFont(fntSrednia);
        tytulsmsloszminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulsmsloszminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulsmsloszminplus.setOpaque(true);
        panelsysplus.add(tytulsmsloszminplus);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI SYSTEMU
    public void przygotujNaglowekTabSystemu() {
        // Eight header cells matching the rows added by dodajKomorkiDoTabSystem.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        panelsys.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        panelsys.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Ilość.Prawd.");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        panelsys.add(tytuloczekmin);
        JMyLabel tytulwytnamin = new JMyLabel("Ilość.Stat.");
        tytulwytnamin.setFont(fntSrednia);
        tytulwytnamin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnamin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnamin.setOpaque(true);
        panelsys.add(tytulwytnamin);
        JMyLabel tytulmsloszmin = new JMyLabel("Ilość.ZFiltrem");
        tytulmsloszmin.setFont(fntSrednia);
        tytulmsloszmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulmsloszmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulmsloszmin.setOpaque(true);
        panelsys.add(tytulmsloszmin);
        JMyLabel tytulslprzmin = new JMyLabel("Śred.Przerwa");
        tytulslprzmin.setFont(fntSrednia);
        tytulslprzmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzmin.setOpaque(true);
        panelsys.add(tytulslprzmin);
        JMyLabel tytulskutmin = new JMyLabel("Skut.Stat.");
        tytulskutmin.setFont(fntSrednia);
        tytulskutmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulskutmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulskutmin.setOpaque(true);
        panelsys.add(tytulskutmin);
        JMyLabel tytulsmsloszmin = new JMyLabel("Skut.ZFiltrem");
        tytulsmsloszmin.setFont(fntSrednia);
        tytulsmsloszmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulsmsloszmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulsmsloszmin.setOpaque(true);
        panelsys.add(tytulsmsloszmin);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI TYPÓW
    public void przygotujNaglowekTabTypow() {
        // Seven header cells, or eight when system is true, matching the cells per row in
        // dodajKomorkiDoTabTypow.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        paneltyp.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        paneltyp.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Oczek.ilość");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        paneltyp.add(tytuloczekmin);
        JMyLabel tytulwytnajpmin = new JMyLabel("Wytyp.ilość");
        tytulwytnajpmin.setFont(fntSrednia);
        tytulwytnajpmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnajpmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnajpmin.setOpaque(true);
        paneltyp.add(tytulwytnajpmin);
        if (system) {
            JMyLabel tytulwytnapedmin = new JMyLabel("Wytyp.syst.pełny");
            tytulwytnapedmin.setFont(fntSrednia);
            tytulwytnapedmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
            tytulwytnapedmin.setHorizontalAlignment(SwingConstants.CENTER);
            tytulwytnapedmin.setOpaque(true);
            paneltyp.add(tytulwytnapedmin);
        }
        // The gap header follows swoje_liczby, as does the column below it: current gap when the
        // range ends at the last stored draw, longest gap otherwise.
        JMyLabel tytulslprzmin;
        if (swoje_liczby) tytulslprzmin = new JMyLabel("Ost.Przerwa");
        else tytulslprzmin = new JMyLabel("Max.Przerwa");
        tytulslprzmin.setFont(fntSrednia);
        tytulslprzmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzmin.setOpaque(true);
        paneltyp.add(tytulslprzmin);
        JMyLabel tytulslprzsrklos = new JMyLabel("Śred.przerwa");
        tytulslprzsrklos.setFont(fntSrednia);
        tytulslprzsrklos.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzsrklos.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzsrklos.setOpaque(true);
        paneltyp.add(tytulslprzsrklos);
        JMyLabel tytulstatskutmin = new JMyLabel("Skuteczność");
        tytulstatskutmin.setFont(fntSrednia);
        tytulstatskutmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulstatskutmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulstatskutmin.setOpaque(true);
        paneltyp.add(tytulstatskutmin);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI TYPÓW PLUS
    public void przygotujNaglowekTabTypowPlusa() {
        // Seven headers matching the seven cells per row added by dodajKomorkiDoTabTypowPlusa.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        paneltypplus.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        paneltypplus.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Oczek.ilość");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        paneltypplus.add(tytuloczekmin);
        JMyLabel tytulwytnaminplus = new JMyLabel("Wytyp.ilość");
        tytulwytnaminplus.setFont(fntSrednia);
        tytulwytnaminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnaminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnaminplus.setOpaque(true);
        paneltypplus.add(tytulwytnaminplus);
        // Same gap-header rule as in the main table.
        JMyLabel tytulslprzminplus;
        if (swoje_liczby) tytulslprzminplus = new JMyLabel("Ost.Przerwa");
        else tytulslprzminplus = new JMyLabel("Max.Przerwa");
        tytulslprzminplus.setFont(fntSrednia);
        tytulslprzminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzminplus.setOpaque(true);
        paneltypplus.add(tytulslprzminplus);
        JMyLabel tytulslprzsrklosplus = new JMyLabel("Śred.Przerwa");
        tytulslprzsrklosplus.setFont(fntSrednia);
        tytulslprzsrklosplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzsrklosplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzsrklosplus.setOpaque(true);
        paneltypplus.add(tytulslprzsrklosplus);
        JMyLabel tytulstatskutminplus = new JMyLabel("Skuteczność");
        tytulstatskutminplus.setFont(fntSrednia);
        tytulstatskutminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulstatskutminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulstatskutminplus.setOpaque(true);
        paneltypplus.add(tytulstatskutminplus);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI TYPÓW DODATKOWA
    public void przygotujNaglowekTabTypowDodatkowa() {
        // Eight headers matching the eight cells per row of dodajKomorkiDoTabTypowDodatkowa. Here
        // both current and longest gaps have their own columns.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        paneltypdodatkowa.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        paneltypdodatkowa.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Oczek.ilość");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        paneltypdodatkowa.add(tytuloczekmin);
        JMyLabel tytulwytnaminplusd = new JMyLabel("Wytyp.ilość");
        tytulwytnaminplusd.setFont(fntSrednia);
        tytulwytnaminplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnaminplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnaminplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulwytnaminplusd);
        JMyLabel tytulslprzminplusd = new JMyLabel("Ost.Przerwa");
        tytulslprzminplusd.setFont(fntSrednia);
        tytulslprzminplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzminplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzminplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulslprzminplusd);
        JMyLabel tytulslprzmaxplusd = new JMyLabel("Max.Przerwa");
        tytulslprzmaxplusd.setFont(fntSrednia);
        tytulslprzmaxplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzmaxplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzmaxplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulslprzmaxplusd);
        JMyLabel tytulslprzsrklosplusd = new JMyLabel("Śred.Przerwa");
        tytulslprzsrklosplusd.setFont(fntSrednia);
        tytulslprzsrklosplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzsrklosplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzsrklosplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulslprzsrklosplusd);
        JMyLabel tytulstatskutminplusd = new JMyLabel("Skuteczność");
        tytulstatskutminplusd.setFont(fntSrednia);
        tytulstatskutminplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulstatskutminplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulstatskutminplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulstatskutminplusd);
    }


/**
 * Tworzy kontrolki (komórki nagłówka między innymi) panelu zawierającego informacje
 * o typach dodatkowych.
 */
    public void przygotujNaglowekTabTypowDodatkowe()
    {
        // Eight headers matching the eight cells of each combination row and of the summary row in
        // dodajKomorkiDoTabTypowDodatkowe.
        JMyLabel label;

        label = new JMyLabel("Wynik");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.LEFT);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Trafność");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.LEFT);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Oczek.ilość");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Wytyp.ilość");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Ost.Przerwa");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Max.Przerwa");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Śred.Przerwa");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Skuteczność");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);
    }

/**
 * Tworzy komórki tabeli filtrów.
 *
 */
    void dodajKomorkiDoTabFiltru()
    {
        // Fills one row per active filter, six cells each, in the header order. All cells use the
        // included-hits text colour.
        Color kolor = okno_podsumowanie_trafienia_uwzglednione;
        long trafn,trafw; //* iloscFiltr=trafn, iloscNFiltr=trafw
        
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);

        // Rows follow the order of sysparam.filtrysys. Each filter's sums are looked up by its
        // RodzajFiltruEnum id.
        for(int i=0;i<sysparam.filtrysys.iloscFiltrow();i++)
        {
          RodzajFiltruEnum rfe = sysparam.filtrysys.pobierzRodzaj(i);
          float[] podrzyz = sysparam.filtrysys.pobierzZakres(i);

          kol_filtr_nazwa[i] = new JMyLabel(22);
          kol_filtr_nazwa[i].setText(""+rfe.nazwa);
          kol_filtr_nazwa[i].setForeground(kolor);
          kol_filtr_nazwa[i].setHorizontalAlignment(JLabel.LEFT);

          kol_filtr_iloscnfiltr[i] = new JMyLabel(22);
          // For the Bledy type this column reads filtrypodsum. For the other types it reads the
          // over-removal sums in nfiltrypodsum.
          if(rfe.equals(RodzajFiltruEnum.Bledy))
          {
              kol_filtr_iloscnfiltr[i].setText(""+(trafw = filtrypodsum[rfe.id]));
          }
          else
          {
              kol_filtr_iloscnfiltr[i].setText(""+(trafw = nfiltrypodsum[rfe.id]));
          }
          kol_filtr_iloscnfiltr[i].setForeground(kolor);
          kol_filtr_iloscnfiltr[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_iloscfiltr[i] = new JMyLabel(22);
          if(rfe.equals(RodzajFiltruEnum.Bledy))
          {
              // For Bledy the filtered count is iloscfiltrbledyall per draw over every draw number
              // in the range, minus its sum. With 10 per draw, 50 draws and a sum of 120, that
              // gives 380. The draw count here includes untyped entries.
              kol_filtr_iloscfiltr[i].setText(""+(trafn = (Filtrowanie.iloscfiltrbledyall*(numerkonc-numerpocz+1))-filtrypodsum[rfe.id]));
          }
          else
          {
              kol_filtr_iloscfiltr[i].setText(""+(trafn = filtrypodsum[rfe.id]));
          }
          kol_filtr_iloscfiltr[i].setForeground(kolor);
          kol_filtr_iloscfiltr[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_oddo[i] = new JMyLabel(22);
          // Static filters show the bounds from their range array; dynamic ones show the word
          // "automatyczny".
          if(!sysparam.filtrysys.czyDynamiczny(i))
          kol_filtr_oddo[i].setText(""+podrzyz[0]+" - "+podrzyz[1]);
          else
          kol_filtr_oddo[i].setText("automatyczny");
          kol_filtr_oddo[i].setForeground(kolor);
          kol_filtr_oddo[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_odwrotnosc[i] = new JMyLabel(22);
          // Element 2 of the range array is the inversion flag: 0 shows "nie", any other value
          // "tak".
          kol_filtr_odwrotnosc[i].setText(""+(podrzyz[2] == 0 ? "nie":"tak"));
          kol_filtr_odwrotnosc[i].setForeground(kolor);
          kol_filtr_odwrotnosc[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_efekt[i] = new JMyLabel(22);
          // Effectiveness is filtered / (not filtered + filtered) as a percentage: 380 and 120
          // give 76%. This is float division, so two zero counts give NaN rather than an
          // exception.
          kol_filtr_efekt[i].setText(""+nf.format(100*(float)(trafn)/(trafw+trafn))+"%");
          kol_filtr_efekt[i].setForeground(kolor);
          kol_filtr_efekt[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_nazwa[i].setFont(fontZawartosc);
          kol_filtr_iloscnfiltr[i].setFont(fontZawartosc);
          kol_filtr_iloscfiltr[i].setFont(fontZawartosc);
          kol_filtr_oddo[i].setFont(fontZawartosc);
          kol_filtr_odwrotnosc[i].setFont(fontZawartosc);
          kol_filtr_efekt[i].setFont(fontZawartosc);

          panelfiltr.add(kol_filtr_nazwa[i]);
          panelfiltr.add(kol_filtr_iloscnfiltr[i]);
          panelfiltr.add(kol_filtr_iloscfiltr[i]);
          panelfiltr.add(kol_filtr_oddo[i]);
          panelfiltr.add(kol_filtr_odwrotnosc[i]);
          panelfiltr.add(kol_filtr_efekt[i]);
        }// endfor(i)
        // Blank rows fill the grid: ilwierszymin minus the filter count, six cells each. With 14
        // and 5 filters the loop adds 9 rows.
        for(int j=ilwierszymin-sysparam.filtrysys.iloscFiltrow()-1;j>=0;j--)
        for(int i=0;i<6;i++) panelfiltr.add(new JMyLabel(false));/// puste

        panelfiltr.validate();
    }
/**
 * Tworzy komórki tabeli stawkowania.
 *
 */
    void dodajKomorkiDoTabStawka()
    {
        // Lists eleven summary lines from the staking budget and from the Portfel stored in
        // sysparam.paramstawka, in a left-aligned FlowLayout.
        Color kolor = okno_podsumowanie_nortara_kolor_tekstu;

        NumberFormat b = NumberFormat.getNumberInstance();
        b.setMaximumFractionDigits(2);
        b.setMinimumFractionDigits(2);
        Font font = fntWieksza;
        panelstawkaogolny.setFont(new java.awt.Font("Times new", Font.BOLD, 13));

        int iloscpol = 11;
        
        lbstawka[0] = new JMyLabel(true,font);
        lbstawka[0].setText("Aktualny bilans zysków i strat po "+stwbudzet.iloscgier+" losowaniach: "+b.format(stwbudzet.calkbilans)+" "+waluta);
        lbstawka[0].setForeground(kolor);
        lbstawka[0].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[1] = new JMyLabel(true,font);
        lbstawka[1].setText("Całkowita wygrana: "+b.format(stwbudzet.calkwygrana)+" "+waluta);
        lbstawka[1].setForeground(kolor);
        lbstawka[1].setHorizontalAlignment(JLabel.LEFT);
        
        lbstawka[2] = new JMyLabel(true,font);
        lbstawka[2].setText("Całkowity wydatek: "+b.format(stwbudzet.calkwydatek)+" "+waluta);
        lbstawka[2].setForeground(kolor);
        lbstawka[2].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[3] = new JMyLabel(true,font);
        lbstawka[3].setText("Maksymalna kwota przeznaczona na jedno losowanie: "+b.format(sysparam.paramstawka.klasaportfel.maxstawka)+" "+waluta);
        lbstawka[3].setForeground(kolor);
        lbstawka[3].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[4] = new JMyLabel(true,font);
        // Divides by ilosclos, the typed-draw count of this check.
        lbstawka[4].setText("Średnia kwota na losowanie: "+b.format(stwbudzet.calkwydatek/ilosclos)+" "+waluta);
        lbstawka[4].setForeground(kolor);
        lbstawka[4].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[5] = new JMyLabel(true,font);
        // The draw count in these two lines comes from the main portfel, while the amounts come
        // from the staking wallet.
        lbstawka[5].setText("Największy miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(sysparam.paramstawka.klasaportfel.illoswydatekmax)+" "+waluta);
        lbstawka[5].setForeground(kolor);
        lbstawka[5].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[6] = new JMyLabel(true,font);
        lbstawka[6].setText("Średni miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(sysparam.paramstawka.klasaportfel.illoswydateksred)+" "+waluta);
        lbstawka[6].setForeground(kolor);
        lbstawka[6].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[7] = new JMyLabel(true,font);
        lbstawka[7].setText("Największa ilość losowań pomiędzy wygraną (zwrotem): "+stawkuj.budzet.maxloswygr);
        lbstawka[7].setForeground(kolor);
        lbstawka[7].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[8] = new JMyLabel(true,font);
        lbstawka[8].setText("Średnia ilość losowań pomiędzy wygraną (zwrotem): "+stawkuj.budzet.sredwygrcount);
        lbstawka[8].setForeground(kolor);
        lbstawka[8].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[9] = new JMyLabel(true,font);
        lbstawka[9].setText("Całkowita ilość zakładów: "+stawkuj.budzet.ilosczaklall);
        lbstawka[9].setForeground(kolor);
        lbstawka[9].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[10] = new JMyLabel(true,font);
        // Share of frozen turns among all turns, as a percentage.
        lbstawka[10].setText("Ryzyko przegrania stawek dla trafień niższych niż cel stawkowania: "+b.format(100*(float)stawkuj.budzet.zamrozonych/stawkuj.budzet.ilosctur)+"%");
        lbstawka[10].setForeground(kolor);
        lbstawka[10].setHorizontalAlignment(JLabel.LEFT);

        // Only the first eleven slots of lbstawka are filled and added.
        for(int i=0;i<iloscpol;i++) panelstawkaogolny.add(lbstawka[i]);

        panelstawkaogolny.validate();
    }//enddodajKomorkiDoTabStawka()
/**
 * Tworzy komórki tabeli portfela.
 *
 */
    void dodajKomorkiDoTabPortfel()
    {
        // Twelve lines about the main wallet after the check, in a FlowLayout that wraps them. The
        // "monthly" lines cover portfel.ilosclossaldo draws.
        Color kolor = okno_podsumowanie_portfel_kolor_tekstu;

        NumberFormat b = NumberFormat.getNumberInstance();
        b.setMaximumFractionDigits(2);
        b.setMinimumFractionDigits(2);

        Font font = fntWieksza;

        lbportfel[0] = new JMyLabel(true,font);
        lbportfel[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+b.format(portfel.saldo)+" "+waluta);
        lbportfel[0].setForeground(kolor);
        lbportfel[0].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[1] = new JMyLabel(true,font);
        // zwrot is shown as a percentage, as stored in the wallet.
        lbportfel[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+b.format(portfel.zwrot)+" %");
        lbportfel[1].setForeground(kolor);
        lbportfel[1].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[2] = new JMyLabel(true,font);
        lbportfel[2].setText("Całkowita suma wydanych pieniędzy: "+b.format(portfel.calkprzegr)+" "+waluta);
        lbportfel[2].setForeground(kolor);
        lbportfel[2].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[3] = new JMyLabel(true,font);
        lbportfel[3].setText("Całkowita suma wygranych: "+b.format(portfel.calkwygr)+" "+waluta);
        lbportfel[3].setForeground(kolor);
        lbportfel[3].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[4] = new JMyLabel(true,font);
        lbportfel[4].setText("Najniższy stan portfela: "+b.format(portfel.saldomin)+" "+waluta);
        lbportfel[4].setForeground(kolor);
        lbportfel[4].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[5] = new JMyLabel(true,font);
        lbportfel[5].setText("Najwyższy stan portfela: "+b.format(portfel.saldomax)+" "+waluta);
        lbportfel[5].setForeground(kolor);
        lbportfel[5].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[6] = new JMyLabel(true,font);
        lbportfel[6].setText("Średnia kwota na jedno losowanie: "+b.format(portfel.sredstawka)+" "+waluta);
        lbportfel[6].setForeground(kolor);
        lbportfel[6].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[7] = new JMyLabel(true,font);
        lbportfel[7].setText("Maksymalna kwota przeznaczona na losowanie: "+b.format(portfel.maxstawka)+" "+waluta);
        lbportfel[7].setForeground(kolor);
        lbportfel[7].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[8] = new JMyLabel(true,font);
        lbportfel[8].setText("Największy miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(portfel.illoswydatekmax)+" "+waluta);
        lbportfel[8].setForeground(kolor);
        lbportfel[8].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[9] = new JMyLabel(true,font);
        lbportfel[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfel.ilosclossaldo+" losowań): "+b.format(portfel.illossaldomax)+" "+waluta);
        lbportfel[9].setForeground(kolor);
        lbportfel[9].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[10] = new JMyLabel(true,font);
        // The average monthly cost is shown as an absolute value.
        lbportfel[10].setText("Średni miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(Matematyka.abs(portfel.illoswydateksred))+" "+waluta);
        lbportfel[10].setForeground(kolor);
        lbportfel[10].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[11] = new JMyLabel(true,font);
        lbportfel[11].setText("Całkowita ilość zakładów: "+portfel.ilosczakl);
        lbportfel[11].setForeground(kolor);
        lbportfel[11].setHorizontalAlignment(JLabel.LEFT);
        // Loops over all twelve slots, every one of which was filled above.
        for(int i=0;i<lbportfel.length;i++) panelportf.add(lbportfel[i]);

        panelportf.validate();
    }//enddodajKomorkiDoTabPortfel()
//**********************************************************************************************************************************************


void dodajKomorkiDoTabPortfelSysPlus()
	{
	// Same twelve lines for the plus system wallet. The last line shows this dialog's ilosczakl,
	// not a count taken from the wallet.
	Color kolor=okno_podsumowanie_portfel_kolor_tekstu;
	NumberFormat nf=NumberFormat.getNumberInstance();
	nf.setMaximumFractionDigits(2);
	nf.setMinimumFractionDigits(2);
	Font fntWieksza2=fntWieksza;

	lbportfelplussys[0]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+nf.format(portfelplussys.saldo)+" "+waluta);
	lbportfelplussys[0].setForeground(kolor);
	lbportfelplussys[0].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[1]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+nf.format(portfelplussys.zwrot)+" %");
	lbportfelplussys[1].setForeground(kolor);
	lbportfelplussys[1].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[2]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[2].setText("Całkowita suma wydanych pieniędzy: "+nf.format(portfelplussys.calkprzegr)+" "+waluta);
	lbportfelplussys[2].setForeground(kolor);
	lbportfelplussys[2].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[3]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[3].setText("Całkowita suma wygranych: "+nf.format(portfelplussys.calkwygr)+" "+waluta);
	lbportfelplussys[3].setForeground(kolor);
	lbportfelplussys[3].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[4]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[4].setText("Najniższy stan portfela: "+nf.format(portfelplussys.saldomin)+" "+waluta);
	lbportfelplussys[4].setForeground(kolor);
	lbportfelplussys[4].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[5]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[5].setText("Najwyższy stan portfela: "+nf.format(portfelplussys.saldomax)+" "+waluta);
	lbportfelplussys[5].setForeground(kolor);
	lbportfelplussys[5].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[6]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[6].setText("Średnia kwota na jedno losowanie: "+nf.format(portfelplussys.sredstawka)+" "+waluta);
	lbportfelplussys[6].setForeground(kolor);
	lbportfelplussys[6].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[7]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[7].setText("Maksymalna kwota przeznaczona na losowanie: "+nf.format(portfelplussys.maxstawka)+" "+waluta);
	lbportfelplussys[7].setForeground(kolor);
	lbportfelplussys[7].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[8]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[8].setText("Największy miesięczny koszt gry ("+portfelplussys.ilosclossaldo+" losowań): "+nf.format(portfelplussys.illoswydatekmax)+" "+waluta);
	lbportfelplussys[8].setForeground(kolor);
	lbportfelplussys[8].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[9]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfelplussys.ilosclossaldo+" losowań): "+nf.format(portfelplussys.illossaldomax)+" "+waluta);
	lbportfelplussys[9].setForeground(kolor);
	lbportfelplussys[9].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[10]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[10].setText("Średni miesięczny koszt gry ("+portfelplussys.ilosclossaldo+" losowań): "+nf.format(Matematyka.abs(portfelplussys.illoswydateksred))+" "+waluta);
	lbportfelplussys[10].setForeground(kolor);
	lbportfelplussys[10].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[11]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[11].setText("Całkowita ilość zakładów: "+ilosczakl);
	lbportfelplussys[11].setForeground(kolor);
	lbportfelplussys[11].setHorizontalAlignment(SwingConstants.LEFT);

	for(int i=0;i<lbportfelplussys.length;i++)
		panelportfplussys.add(lbportfelplussys[i]);

	panelportfplussys.validate();
	}			

void dodajKomorkiDoTabPortfelPlus()
	{
	// Same twelve lines for the plus wallet, again with this dialog's ilosczakl on the last line.
	Color kolor=okno_podsumowanie_portfel_kolor_tekstu;
	NumberFormat nf=NumberFormat.getNumberInstance();
	nf.setMaximumFractionDigits(2);
	nf.setMinimumFractionDigits(2);
	Font fntWieksza2=fntWieksza;

	lbportfelplus[0]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+nf.format(portfelplus.saldo)+" "+waluta);
	lbportfelplus[0].setForeground(kolor);
	lbportfelplus[0].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[1]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+nf.format(portfelplus.zwrot)+" %");
	lbportfelplus[1].setForeground(kolor);
	lbportfelplus[1].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[2]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[2].setText("Całkowita suma wydanych pieniędzy: "+nf.format(portfelplus.calkprzegr)+" "+waluta);
	lbportfelplus[2].setForeground(kolor);
	lbportfelplus[2].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[3]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[3].setText("Całkowita suma wygranych: "+nf.format(portfelplus.calkwygr)+" "+waluta);
	lbportfelplus[3].setForeground(kolor);
	lbportfelplus[3].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[4]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[4].setText("Najniższy stan portfela: "+nf.format(portfelplus.saldomin)+" "+waluta);
	lbportfelplus[4].setForeground(kolor);
	lbportfelplus[4].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[5]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[5].setText("Najwyższy stan portfela: "+nf.format(portfelplus.saldomax)+" "+waluta);
	lbportfelplus[5].setForeground(kolor);
	lbportfelplus[5].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[6]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[6].setText("Średnia kwota na jedno losowanie: "+nf.format(portfelplus.sredstawka)+" "+waluta);
	lbportfelplus[6].setForeground(kolor);
	lbportfelplus[6].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[7]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[7].setText("Maksymalna kwota przeznaczona na losowanie: "+nf.format(portfelplus.maxstawka)+" "+waluta);
	lbportfelplus[7].setForeground(kolor);
	lbportfelplus[7].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[8]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[8].setText("Największy miesięczny koszt gry ("+portfelplus.ilosclossaldo+" losowań): "+nf.format(portfelplus.illoswydatekmax)+" "+waluta);
	lbportfelplus[8].setForeground(kolor);
	lbportfelplus[8].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[9]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfelplus.ilosclossaldo+" losowań): "+nf.format(portfelplus.illossaldomax)+" "+waluta);
	lbportfelplus[9].setForeground(kolor);
	lbportfelplus[9].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[10]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[10].setText("Średni miesięczny koszt gry ("+portfelplus.ilosclossaldo+" losowań): "+nf.format(Matematyka.abs(portfelplus.illoswydateksred))+" "+waluta);
	lbportfelplus[10].setForeground(kolor);
	lbportfelplus[10].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[11]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[11].setText("Całkowita ilość zakładów: "+ilosczakl);
	lbportfelplus[11].setForeground(kolor);
	lbportfelplus[11].setHorizontalAlignment(SwingConstants.LEFT);

	for(int i=0;i<lbportfelplus.length;i++)
		panelportfplus.add(lbportfelplus[i]);

	panelportfplus.validate();
	}

void dodajKomorkiDoTabPortfelDodatkowa()
	{
	// Same twelve lines for the extra-number wallet, again with this dialog's ilosczakl on the
	// last line.
	Color kolor=okno_podsumowanie_portfel_kolor_tekstu;
	NumberFormat nf=NumberFormat.getNumberInstance();
	nf.setMaximumFractionDigits(2);
	nf.setMinimumFractionDigits(2);
	Font fntWieksza2=fntWieksza;

	lbportfeldodatkowa[0]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+nf.format(portfeldodatkowa.saldo)+" "+waluta);
	lbportfeldodatkowa[0].setForeground(kolor);
	lbportfeldodatkowa[0].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[1]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+nf.format(portfeldodatkowa.zwrot)+" %");
	lbportfeldodatkowa[1].setForeground(kolor);
	lbportfeldodatkowa[1].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[2]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[2].setText("Całkowita suma wydanych pieniędzy: "+nf.format(portfeldodatkowa.calkprzegr)+" "+waluta);
	lbportfeldodatkowa[2].setForeground(kolor);
	lbportfeldodatkowa[2].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[3]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[3].setText("Całkowita suma wygranych: "+nf.format(portfeldodatkowa.calkwygr)+" "+waluta);
	lbportfeldodatkowa[3].setForeground(kolor);
	lbportfeldodatkowa[3].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[4]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[4].setText("Najniższy stan portfela: "+nf.format(portfeldodatkowa.saldomin)+" "+waluta);
	lbportfeldodatkowa[4].setForeground(kolor);
	lbportfeldodatkowa[4].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[5]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[5].setText("Najwyższy stan portfela: "+nf.format(portfeldodatkowa.saldomax)+" "+waluta);
	lbportfeldodatkowa[5].setForeground(kolor);
	lbportfeldodatkowa[5].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[6]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[6].setText("Średnia kwota na jedno losowanie: "+nf.format(portfeldodatkowa.sredstawka)+" "+waluta);
	lbportfeldodatkowa[6].setForeground(kolor);
	lbportfeldodatkowa[6].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[7]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[7].setText("Maksymalna kwota przeznaczona na losowanie: "+nf.format(portfeldodatkowa.maxstawka)+" "+waluta);
	lbportfeldodatkowa[7].setForeground(kolor);
	lbportfeldodatkowa[7].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[8]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[8].setText("Największy miesięczny koszt gry ("+portfeldodatkowa.ilosclossaldo+" losowań): "+nf.format(portfeldodatkowa.illoswydatekmax)+" "+waluta);
	lbportfeldodatkowa[8].setForeground(kolor);
	lbportfeldodatkowa[8].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[9]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfeldodatkowa.ilosclossaldo+" losowań): "+nf.format(portfeldodatkowa.illossaldomax)+" "+waluta);
	lbportfeldodatkowa[9].setForeground(kolor);
	lbportfeldodatkowa[9].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[10]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[10].setText("Średni miesięczny koszt gry ("+portfeldodatkowa.ilosclossaldo+" losowań): "+nf.format(Matematyka.abs(portfeldodatkowa.illoswydateksred))+" "+waluta);
	lbportfeldodatkowa[10].setForeground(kolor);
	lbportfeldodatkowa[10].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[11]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[11].setText("Całkowita ilość zakładów: "+ilosczakl);
	lbportfeldodatkowa[11].setForeground(kolor);
	lbportfeldodatkowa[11].setHorizontalAlignment(SwingConstants.LEFT);

	for(int i=0;i<lbportfeldodatkowa.length;i++)
		panelportfdodatkowa.add(lbportfeldodatkowa[i]);

	panelportfdodatkowa.validate();
	}


  //===============================================
  // PARAMETRY SYSTEMU - PLUS
  //===============================================
  void dodajKomorkiDoTabSystemPlus(int przesuniecie)
  {
    // Builds the plus system table: one row of eight cells per hit class from ilskr down to 0,
    // then blank padding. Cells are stored at their hit count, so the row order follows the hit
    // count, whatever order the odds sort leaves them in.
    Color

      color, kol2 = okno_podsumowanie_trafienia_pominiete, kol3 = okno_podsumowanie_trafienia_uwzglednione;

    int     indeks, i; //wskaznik indeksu podczas sortowania
    //Pojemnik na prawdopodobienstwo: indeks, prawd. trafienia
    long    tabpoj[][];
    double   prawdTrafienia=1;
    boolean kolkol = false;
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(2);

    //tworzenie i uzupelnianie tabeli pomocniczej potrzebnej do sortowania
    tabpoj = new long[ilskr + 1][2];
    //uzupelnianie tablicy poczatkowym ukladem
    for (i = ilskr; i >= 0; i--)
    {
      // Column 0 keeps the hit class, so it survives the sort by column 1, the rounded odds
      // figure.
      tabpoj[i][0] = i; //na miejscu 0 informacja, ktore to powtorzenie jest uwzgledniane, miejsce 1 to wprowadzane prawdopodobienstwa
      tabpoj[i][1] = (long) (Matematyka.round(prawdTrafienia = wybor.
                                               pobierzPrawdTrafieniaDlaTypowanych(ilskr, i, sysparam.grajnaplusa)));
    }

    //sortowanie wg prawdopodobienstw
    Sortowanie.sortujTabWymiarT(tabpoj, 1, false);

    //tworzenie komorek
    for (i = ilskr; i >= 0; i--)
    {
      //pobieranie pierwszego elementu tablicy jako indeksu do sortowanej tabeli
      indeks = (int) tabpoj[i][0];


      //uwzgledniane
      double prawd = (int) tabpoj[indeks][0];
      boolean czyuwzgledniane = true;
      // Paid or skipped is read from the plus payout table of LottoGry.gra.gMultiMultiPlus, not
      // from wybor.
      if (LottoGry.gra.gMultiMultiPlus.tabwygrplus.twygr[skrpraw][indeks] > 0)
      {
        kolkol = false; // uwzgledniane (wygrane)
        color = kol3;
      }
      else
      {
        color = kol2;
        czyuwzgledniane = false; //pominiete (w zakladzie!)
      }

      //Prawdopodobienstwo
      kol_sys_plus_prawd[indeks] = new JMyLabel(22);
      prawdTrafienia = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilskr, indeks, sysparam.grajnaplusa);
      // Class 0 is labelled "Bez plusa" and given a factor of 1.0 for the fallback effect formula.
      if (indeks!=0) kol_sys_plus_prawd[indeks].setText("1: " + (long) (Matematyka.round(prawdTrafienia = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilskr, indeks, sysparam.grajnaplusa))));
        else {kol_sys_plus_prawd[indeks].setText("Bez plusa"); prawdTrafienia = 1.0;}
      kol_sys_plus_prawd[indeks].setForeground(color);
      kol_sys_plus_prawd[indeks].setHorizontalAlignment(SwingConstants.LEFT);

      //trafienia
      kol_sys_plus_trafoczek[indeks] = new JMyLabel(22);
      // Expected hits come from the analysis's tabtrafsysmat, rounded.
      double trafyoczek = Matematyka.round(analizujplus.tabtrafsysmat[indeks]);
      kol_sys_plus_trafoczek[indeks].setText("" + (long) trafyoczek);
      kol_sys_plus_trafoczek[indeks].setForeground(color);
      kol_sys_plus_trafoczek[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_plus_trafstat[indeks] = new JMyLabel(22);
      double trafystat;
      // With czyzestawywlasne the statistical count equals the expected one, so its effect reads
      // exactly 100% whenever the expectation is positive.
      if (sysparam.czyzestawywlasne) trafystat = Matematyka.round(analizujplus.tabtrafsysmat[indeks]);
                                     else trafystat = Matematyka.round(analizujplus.tabtrafsysstat[indeks]);

      kol_sys_plus_trafstat[indeks].setText("" + (long) trafystat);
      kol_sys_plus_trafstat[indeks].setForeground(color);
      kol_sys_plus_trafstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_plus_traffiltr[indeks] = new JMyLabel(22);
      // Count after filters, from tabtrafsysall.
      double trafyfiltr = Matematyka.round(analizujplus.tabtrafsysall[indeks]);
      kol_sys_plus_traffiltr[indeks].setText("" + (long) trafyfiltr);
      kol_sys_plus_traffiltr[indeks].setForeground(color);
      kol_sys_plus_traffiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Roznice miedzy wynikami
      kol_sys_plus_roznica[indeks] = new JMyLabel(22);
      // Filtered count minus expected count, rounded.
      kol_sys_plus_roznica[indeks].setText("" +  Matematyka.round(analizujplus.tabtrafsysall[indeks] - analizujplus.tabtrafsysmat[indeks]));
      kol_sys_plus_roznica[indeks].setForeground(color);
      kol_sys_plus_roznica[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Srednia przerwa
      kol_sys_plus_sredprzerwa[indeks] = new JMyLabel(22);
      // The average gap is ilosclos / (hits + 1), truncated: 100 draws with 4 hits give 20. With
      // no hits the cell shows "brak".
      if (analizujplus.sumatrafsys[indeks]>0)
        kol_sys_plus_sredprzerwa[indeks].setText("" +  (long) ( (float) ilosclos/( analizujplus.sumatrafsys[indeks]+1) ) );
           else kol_sys_plus_sredprzerwa[indeks].setText("brak");
      kol_sys_plus_sredprzerwa[indeks].setForeground(color);
      kol_sys_plus_sredprzerwa[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Efekty
      kol_sys_plus_efektstat[indeks] = new JMyLabel(22);
      if (analizujplus.sumatrafsys[indeks]>0)
      {
        double liczba;
        // With a positive expectation the effect is 100 × actual / expected, written as 100 + 100
        // × (actual - expected) / expected: 8 expected and 10 actual give 125%. With zero
        // expectation it falls back to odds / ilosczakl × actual × 100.
        if (trafyoczek>0)
          liczba=100+100*(trafystat-trafyoczek)/trafyoczek;
        else liczba=(prawdTrafienia/ilosczakl)*trafystat*100;
        kol_sys_plus_efektstat[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_plus_efektstat[indeks].setText("brak");
      kol_sys_plus_efektstat[indeks].setForeground(color);
      // Only paid classes that beat their expectation are highlighted and set in bold.
      if (czyuwzgledniane && trafyoczek<trafystat)
      {
        kol_sys_plus_efektstat[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_plus_efektstat[indeks].setFont(fntBold);
      }
      kol_sys_plus_efektstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_plus_efektfiltr[indeks] = new JMyLabel(22);
      // Same formula, applied to the filtered count.
      if (analizujplus.sumatrafsys[indeks]>0)
      {
        double liczba;
        if (trafyoczek>0)
          liczba=100+100*(trafyfiltr-trafyoczek)/trafyoczek;
        else liczba=(prawdTrafienia/ilosczakl)*trafyfiltr*100;
        kol_sys_plus_efektfiltr[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_plus_efektfiltr[indeks].setText("brak");
      kol_sys_plus_efektfiltr[indeks].setForeground(color);
      if (czyuwzgledniane && trafyoczek<trafyfiltr)
      {
        kol_sys_plus_efektfiltr[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_plus_efektfiltr[indeks].setFont(fntBold);
      }
      kol_sys_plus_efektfiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);
    }

    //uzupelnianie panelu komorkami
    for (i = ilskr; i >= 0; i--)
    {
      //kolor
      kolkol = false;
      boolean czyuwzgledniane = true;
      // The colour is chosen again for each hit count, because rows are added by hit count, not in
      // the sorted order used above.
      if (LottoGry.gra.gMultiMultiPlus.tabwygrplus.twygr[skrpraw][i] > 0)
      {
        kolkol = false; // uwzgledniane (wygrane)
        color = kol3;
      }
      else
      {
        color = kol2;
        czyuwzgledniane = false; //pominiete (w zakladzie!)
      }
      // The first cell of each row shows "hits / ilskr".
      JMyLabel kol_sys_poj = new JMyLabel("  " + i + " / " + ilskr);
      kol_sys_poj.setForeground(color);
      kol_sys_poj.setFont(fontZawartosc);
      kol_sys_plus_prawd[i].setFont(fontZawartosc); //uzupelnianie komorka calosci
      kol_sys_plus_trafoczek[i].setFont(fontZawartosc);
      kol_sys_plus_trafstat[i].setFont(fontZawartosc);
      kol_sys_plus_traffiltr[i].setFont(fontZawartosc);
      kol_sys_plus_sredprzerwa[i].setFont(fontZawartosc);
      kol_sys_plus_efektstat[i].setFont(fontZawartosc);
      kol_sys_plus_efektfiltr[i].setFont(fontZawartosc);

      panelsysplus.add(kol_sys_poj);
      panelsysplus.add(kol_sys_plus_prawd[i]);
      panelsysplus.add(kol_sys_plus_trafoczek[i]);
      panelsysplus.add(kol_sys_plus_trafstat[i]);
      panelsysplus.add(kol_sys_plus_traffiltr[i]);
      panelsysplus.add(kol_sys_plus_sredprzerwa[i]);
      panelsysplus.add(kol_sys_plus_efektstat[i]);
      panelsysplus.add(kol_sys_plus_efektfiltr[i]);
    }

    //dodanie pustych komorek w sytuacji gdy ilosc skreslen mniejsza niz max ilosc w wierszu
    for (int ilkolpusta = ilwierszymin - ilskr + przesuniecie - 3; ilkolpusta >= 0; ilkolpusta--)
    {
      // Padding makes the grid end exactly: the outer loop runs ilwierszymin - ilskr +
      // przesuniecie - 2 times. With 14, ilskr 6 and przesuniecie 4 that is 10 rows, which, with
      // the header and 7 data rows, gives the grid's 18 rows.
      for (int indeks2 = 0; indeks2 < 8; indeks2++)
      {
        panelsysplus.add(new JMyLabel(22));
      }
    }
    panelsysplus.validate();
  }

  //===============================================
  // PARAMETRY SYSTEMU
  //===============================================
  void dodajKomorkiDoTabSystem(int przesuniecie)
  {
    // Same structure as the plus system table, but for the plain system, coloured by the paid flag
    // in wygrane.
    Color

      color, kol2 = okno_podsumowanie_trafienia_pominiete, kol3 = okno_podsumowanie_trafienia_uwzglednione;

    int     indeks, i; //wskaznik indeksu podczas sortowania
    //Pojemnik na prawdopodobienstwo: indeks, prawd. trafienia
    long    tabpoj[][];
    double   prawdTrafienia;
    //kolkol pozostaje true, wiec efekty nie sa tu wyrozniane
    boolean kolkol = true;
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(2);



    //tworzenie i uzupelnianie tabeli pomocniczej potrzebnej do sortowania
    tabpoj = new long[ilskr + 1][2];
    //uzupelnianie tablicy poczatkowym ukladem
    for (i = ilskr; i >= 0; i--)
    {
      tabpoj[i][0] = i; //na miejscu 0 informacja, ktore to powtorzenie jest uwzgledniane, miejsce 1 to wprowadzane prawdopodobienstwa
      // The rounded odds figure is the sort key. Row i of the sorted table keeps its class in
      // column 0 and its odds in column 1, so prawd below stays paired with indeks.
      tabpoj[i][1] = (long) (Matematyka.round(prawdTrafienia = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilskr, i, false)));
    }

    //sortowanie wg prawdopodobienstw
    Sortowanie.sortujTabWymiarT(tabpoj, 1, false);

    //tworzenie komorek
    for (i = ilskr; i >= 0; i--)
    {
      //pobieranie pierwszego elementu tablicy jako indeksu do sortowanej tabeli
      indeks = (int) tabpoj[i][0];

      //uwzgledniane
      double prawd = (int) tabpoj[i][1];
      // A class is paid when its entry in the payout row for skrpraw is positive.
      if (wygrane.twygr[skrpraw][indeks] > 0)
      {
        color = kol3;
      }
      else
      {
        color = kol2;
      }

      //Prawdopodobienstwo
      kol_sys_prawd[indeks] = new JMyLabel(22);
      kol_sys_prawd[indeks].setText("1: " + (long) prawd);
      kol_sys_prawd[indeks].setForeground(color);
      kol_sys_prawd[indeks].setHorizontalAlignment(SwingConstants.LEFT);

      //trafienia
      kol_sys_trafoczek[indeks] = new JMyLabel(22);
      double trafyoczek = Matematyka.round(analizuj.tabtrafsysmat[indeks]);
      kol_sys_trafoczek[indeks].setText("" + (long) trafyoczek);
      kol_sys_trafoczek[indeks].setForeground(color);
      kol_sys_trafoczek[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_trafstat[indeks] = new JMyLabel(22);
      double trafystat;
      // With czyzestawywlasne the statistical column equals the expected one.
      if (sysparam.czyzestawywlasne) trafystat = Matematyka.round(analizuj.tabtrafsysmat[indeks]);
                                     else trafystat = Matematyka.round(analizuj.tabtrafsysstat[indeks]);
      kol_sys_trafstat[indeks].setText("" + (long) trafystat);
      kol_sys_trafstat[indeks].setForeground(color);
      kol_sys_trafstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_traffiltr[indeks] = new JMyLabel(22);
      double trafyfiltr = Matematyka.round(analizuj.tabtrafsysall[indeks]);
      kol_sys_traffiltr[indeks].setText("" + (long) trafyfiltr);
      kol_sys_traffiltr[indeks].setForeground(color);
      kol_sys_traffiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Roznice miedzy wynikami
      kol_sys_roznica[indeks] = new JMyLabel(22);
      kol_sys_roznica[indeks].setText("" +  Matematyka.round(analizuj.tabtrafsysall[indeks] - analizuj.tabtrafsysmat[indeks]));
      kol_sys_roznica[indeks].setForeground(color);
      kol_sys_roznica[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Srednia przerwa
      kol_sys_sredprzerwa[indeks] = new JMyLabel(22);
      // Average gap is ilosclos / (hits + 1), truncated; "brak" when the class never hit.
      if (analizuj.sumatrafsys[indeks]>0)
        kol_sys_sredprzerwa[indeks].setText("" +  (long) ( (float) ilosclos/( analizuj.sumatrafsys[indeks]+1) ) );
           else kol_sys_sredprzerwa[indeks].setText("brak");
      kol_sys_sredprzerwa[indeks].setForeground(color);
      kol_sys_sredprzerwa[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Efekty
      kol_sys_efektstat[indeks] = new JMyLabel(22);
      if (analizuj.sumatrafsys[indeks]>0)
      {
        double liczba;
        // Same effect formula as the plus table. The fallback uses the rounded odds prawd.
        if (trafyoczek>0)
          liczba=100+100*(trafystat-trafyoczek)/trafyoczek;
        else liczba=(prawd/ilosczakl)*trafystat*100;
        kol_sys_efektstat[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_efektstat[indeks].setText("brak");
      kol_sys_efektstat[indeks].setForeground(color);
      if (!kolkol && trafyoczek<trafystat)
      {
        kol_sys_efektstat[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_efektstat[indeks].setFont(fntBold);
      }
      kol_sys_efektstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_efektfiltr[indeks] = new JMyLabel(22);
      if (analizuj.sumatrafsys[indeks]>0)
      {
        double liczba;
        if (trafyoczek>0)
          liczba=100+100*(trafyfiltr-trafyoczek)/trafyoczek;
        else liczba=(prawd/ilosczakl)*trafyfiltr*100;
        kol_sys_efektfiltr[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_efektfiltr[indeks].setText("brak");
      kol_sys_efektfiltr[indeks].setForeground(color);
      if (!kolkol && trafyoczek<trafyfiltr)
      {
        kol_sys_efektfiltr[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_efektfiltr[indeks].setFont(fntBold);
      }
      kol_sys_efektfiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);
    }

    //uzupelnianie panelu komorkami

    for (i = ilskr; i >= 0; i--)
    {
      //kolor
      boolean czyuwzgledniane = true; // widniejace w zakladzie lub postawione
      kolkol = false;
      // The colour is chosen again for each hit count, because rows are added in hit-count order.
      if (wygrane.twygr[skrpraw][i] > 0)
      {
        kolkol = false; // uwzgledniane (wygrane)
        color = kol3;
      }
      else
      {
        color = kol2;
        czyuwzgledniane = false;//pominiete (niebedace w zakladzie!)
      }
      JMyLabel kol_sys_poj = new JMyLabel("  " + i + " / " + ilskr);
      kol_sys_poj.setForeground(color);
      kol_sys_poj.setFont(fontZawartosc);
      kol_sys_prawd[i].setFont(fontZawartosc); //uzupelnianie komorka calosci
      kol_sys_trafoczek[i].setFont(fontZawartosc);
      kol_sys_trafstat[i].setFont(fontZawartosc);
      kol_sys_traffiltr[i].setFont(fontZawartosc);
      kol_sys_sredprzerwa[i].setFont(fontZawartosc);
      kol_sys_efektstat[i].setFont(fontZawartosc);
      kol_sys_efektfiltr[i].setFont(fontZawartosc);

      panelsys.add(kol_sys_poj);
      panelsys.add(kol_sys_prawd[i]);
      panelsys.add(kol_sys_trafoczek[i]);
      panelsys.add(kol_sys_trafstat[i]);
      panelsys.add(kol_sys_traffiltr[i]);
      panelsys.add(kol_sys_sredprzerwa[i]);
      panelsys.add(kol_sys_efektstat[i]);
      panelsys.add(kol_sys_efektfiltr[i]);
    }

    //dodanie pustych komorek w sytuacji gdy ilosc skreslen mniejsza niz max ilosc w wierszu
    for (i = ilwierszymin - ilskr + przesuniecie - 3; i >= 0; i--)
    {
      // Blank rows of eight cells, so that the grid ends at ilwierszymin + przesuniecie rows.
      for (int indeks2 = 0; indeks2 < 8; indeks2++)
      {
        panelsys.add(new JMyLabel(22));
      }
    }
    panelsys.validate();
  }

/*
 * Klasa wl. okna podsumowania
 */

    /**
     * wypelnia tabele ogolnej statystyki liczb, posortowana wg wspolczynnika odchylenia
     */
    void dodajKomorkiDoPanelStatOgolna() {
        // Builds the per-number overview, sorted by a deviation coefficient. The coefficient
        // measures the last gap against the number's average gap, subtracts a penalty for gaps
        // above n/k, and adds a small bonus for appearances in the second half of the range.
        if (tdstatogolna != null)
            tdstatogolna.removeAll();
        // At most two decimals for the coefficient.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        String[] tytul = {"Liczba", "Ilość wystąpień", "Ostatnia przerwa", "Współczynnik odchylenia"};
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
        }
        // A new table per rebuild; the old one was emptied above.
        tdstatogolna = new MyTableData(tytuly);
        // Column classes are given so that the table can sort its columns by type.
        tdstatogolna.sortowanie(true, new Class[]{Integer.class, Integer.class,
                    Integer.class, Float.class});
        JScrollPane jspstatogolna = new JScrollPane(tdstatogolna);
        JMyLabel[] komorki;
        Color kolor = okno_podsumowanie_galtenia_analizy_tlo;
        komorki = new JMyLabel[4];
        // Columns: number, last gap, occurrences, coefficient.
        float[][] polanalizy = new float[wybor.n][4];
        for (int i = 1; i <= wybor.n; i++) {
            // wybor.n / wybor.k is integer division before the float conversion: 49 / 6 gives 8.0.
            float norma = wybor.n / wybor.k;
            polanalizy[i - 1][0] = i; // numery
            polanalizy[i - 1][1] = przerwyost[i]; // przerwy
            polanalizy[i - 1][2] = wystepowanie[i]; // wystapienia
            // Coefficient = gap / (draws / occurrences) - (max(gap, norma) / norma - 1). With 100
            // draws, 10 occurrences, a gap of 20 and norma 8, it is 2 - 1.5 = 0.5.
            polanalizy[i - 1][3] = (float) polanalizy[i - 1][1] / ((float) ilosclos / (float) polanalizy[i - 1][2]) -
                    (Matematyka.max(polanalizy[i - 1][1], norma) / norma - 1);
            // A NaN result, for example 0/0 when there were no draws and no occurrences, becomes
            // 0.
            if (Float.isNaN(polanalizy[i - 1][3])) // nie losowana
                polanalizy[i - 1][3] = 0;
            else {
                // zmiana prawdopodobienstwa o czestosc wystepowania na polowie
                if (wystepowanie[i] > 0) {
                    // Adds one tenth of the share of occurrences that fell in the second half: 6
                    // of 10 adds 0.06, turning 0.5 into 0.56.
                    float tmpf2 = wystepowaniepopolowie[i] / (float) wystepowanie[i] / 10;
                    polanalizy[i - 1][3] += tmpf2;
                }
            }
        }
        // Rows are reordered by column 3, the coefficient.
        Sortowanie.sortujTabWymiarT(polanalizy, 3, false);
        // Cells are placed to match the header: occurrences from column 2 go second, the gap from
        // column 1 goes third.
        for (int j = 0; j < wybor.n; j++) {
            komorki[0] = new JMyLabel("" + (int) polanalizy[j][0], 0, kolor);
            komorki[1] = new JMyLabel("" + (int) polanalizy[j][2], 0, kolor);
            komorki[2] = new JMyLabel("" + (int) polanalizy[j][1], 0, kolor);
            komorki[3] = new JMyLabel("" + nf.format(polanalizy[j][3]), 0, kolor);
            komorki[0].setForeground(okno_podsumowanie_galtenia_analizy);
            komorki[1].setForeground(okno_podsumowanie_galtenia_analizy);
            komorki[2].setForeground(okno_podsumowanie_galtenia_analizy);
            komorki[3].setForeground(okno_podsumowanie_galtenia_analizy);
            tdstatogolna.dodajWiersz(komorki);
        }
        // The scroll height is the panel height minus 200 px.
        Dimension d = panelstatogolna.getSize();
        d.height -= 200;
        jspstatogolna.setPreferredSize(d);
        panelstatogolna.add(jspstatogolna, BorderLayout.CENTER);
        panelstatogolna.validate();
    }

    /**
     * Shows przerwytrafien as a table with one column per hit count, highest first, and one row
     * per tally value.
     */
    void dodajKomorkiDoPanelPrzerwy() {
        if (tdprzerwy != null)
            tdprzerwy.removeAll();
        String[] tytul = new String[przerwytrafien.length];
        // Titles are reversed so that "Traf:0" ends up in the last column.
        for (int i = 0; i < przerwytrafien.length; i++) tytul[przerwytrafien.length - i - 1] = "Traf:" + i;
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
        }
        tdprzerwy = new MyTableData(tytuly, true);
        JScrollPane jspprzerwy = new JScrollPane(tdprzerwy);
        JMyLabel komorki[];
        Color kolor = okno_podsumowanie_galtenia_analizy_tlo;
        Color kolor2 = okno_podsumowanie_galtenia_analizy_tlo2;
        // Rows of przerwytrafien differ in length, so the table is as tall as the longest one, and
        // shorter columns get blank cells in the second background colour.
        int dmax = 0;
        for (int i = 0; i < przerwytrafien.length; i++)
            dmax = Matematyka.max(przerwytrafien[i].length, dmax);
        komorki = new JMyLabel[przerwytrafien.length];
        for (int j = 0; j < dmax; j++) {
            for (int i = 0; i < przerwytrafien.length; i++) {
                // Column i shows row length-1-i of przerwytrafien, matching the reversed titles.
                int ind = przerwytrafien.length - i - 1;
                if (j < przerwytrafien[ind].length)
                    komorki[i] = new JMyLabel("" + przerwytrafien[ind][j], 0, kolor);
                else
                    komorki[i] = new JMyLabel("", 0, kolor2);
                komorki[i].setForeground(okno_podsumowanie_galtenia_analizy);
            }
            tdprzerwy.dodajWiersz(komorki);
        }
        Dimension d = panelprzerwy.getSize();
        d.height -= 200;
        jspprzerwy.setPreferredSize(d);
        panelprzerwy.add(jspprzerwy, BorderLayout.CENTER);
        panelprzerwy.validate();
    }

    /**
     * Rebuilds the interval tab. It adds a settings bar with the interval-count field that the
     * listener reads, then, for each interval, a totals row, one row per non-empty tally and a
     * blank separator row.
     */
    void dodajKomorkiDoPanelPrzedzialow() {
        // Settings bar, placed north of the table.
        FormBonePanel jpu = new FormBonePanel(-1, 30);
        JMyLabel jp = new JMyLabel("Ilość przedziałów ", false);
        // A new field on every rebuild, prefilled with the count used for this check.
        tfiloscprzedz = new JTextField(5);
        tfiloscprzedz.setText("" + ileprzedzialow);
        jpu.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpu.setBGColor(okno_podsumowanie_przedzialy_ustawienia_tlo);
        jpu.add(jp);
        jpu.add(tfiloscprzedz);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);

        if (tdprzedzialy != null)
            tdprzedzialy.removeAll();
        String[] tytul = {"Przedział", "Ile wytypowano", "Ile Trafiono", "Ile wylosowano", "Ostatnia przerwa",
                "Najdłuższa przerwa",
                "Wsp. trafności"};
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
            tytuly[i].setForeground(okno_podsumowanie_galtenia_analizy);
        }
        // Seven columns, matching both the totals rows and the tally rows.
        tdprzedzialy = new MyTableData(tytuly);
        JScrollPane jspprzedzialy = new JScrollPane(tdprzedzialy);
        Color kolor = okno_podsumowanie_galtenia_analizy_tlo;

        // Intervals are listed in ascending order of numbers.
        for (int p = 0; p < przedzialy.przedzialy.length; p++) {
            TPrzedzial p2 = przedzialy.przedzialy[p];
            JMyLabel jl_ptyp = new JMyLabel("" + nf.format(p2.ilosctypall), 0,
                    kolor);
            JMyLabel jl_plos = new JMyLabel("" + nf.format(p2.ilosclosall), 0,
                    kolor);
            JMyLabel jl_ptr = new JMyLabel("" + nf.format(p2.ilosctrafall), 0,
                    kolor);
            jl_ptyp.setForeground(okno_podsumowanie_galtenia_analizy);
            jl_plos.setForeground(okno_podsumowanie_galtenia_analizy);
            jl_ptr.setForeground(okno_podsumowanie_galtenia_analizy);

            JMyLabel komu4 = new JMyLabel("Przedział: " + p2.odnumeru + " - " + p2.donumeru, false, kolor);
            komu4.setForeground(okno_podsumowanie_galtenia_analizy);
            JMyLabel komu1768 = new JMyLabel("", false, kolor);
            komu1768.setForeground(okno_podsumowanie_galtenia_analizy);

            // Totals row: label, typed, hit and drawn totals in the header's column order, then
            // three blank cells.
            tdprzedzialy.dodajWiersz(new JMyLabel[]{komu4, jl_ptyp, jl_ptr,
                        jl_plos, komu1768, new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor)});
            // Tallies run from 0 to the interval size capped at wybor.k, the same bound that sized
            // their arrays.
            int dmax = Matematyka.min(p2.rozmiar, wybor.k);
            for (int j = 0; j <= dmax; j++) {
                // Rows in which all three counts are zero are left out.
                if (p2.iletrafiono[j] != 0 ||
                        p2.ilewylosowano[j] != 0 ||
                        p2.ilewytypowano[j] != 0) {

                    JMyLabel komu1 = new JMyLabel("T" + j + "/" + dmax, 0, kolor);
                    JMyLabel komu2 = new JMyLabel("" + nf.format(p2.iletrafiono[j]), 0, kolor);
                    JMyLabel komu3 = new JMyLabel("" + nf.format(p2.ilewylosowano[j]), 0, kolor);
                    JMyLabel komu56 = new JMyLabel("" + nf.format(p2.ilewytypowano[j]), 0, kolor);
                    JMyLabel komu7 = new JMyLabel("" + nf.format(p2.ostatniaprzerwa[j]), 0, kolor);
                    JMyLabel komu8 = new JMyLabel("" + nf.format(p2.najdluzszaprzerwa[j]), 0, kolor);
                    JMyLabel komu9;
                    if (p2.ilewylosowano[j] > 0 && p2.ilewytypowano[j] > 0) {
                        // Coefficient = drawn / max(typed, drawn) × hit / typed × 100: 30 drawn,
                        // 40 typed and 12 hit give 0.75 × 0.3 × 100 = 22.5%. Both the drawn and
                        // the typed count must be above zero; otherwise "???" is shown.
                        float l = p2.ilewylosowano[j] / (float) Matematyka.max(p2.ilewytypowano[j], p2.ilewylosowano[j])
                                * (p2.iletrafiono[j] / (float) p2.ilewytypowano[j]) * 100;
                        komu9 = new JMyLabel("" + nf2.format(l) + " %", 0, kolor);
                    } else {
                        komu9 = new JMyLabel("???", 0, kolor);
                    }

                    komu1.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu56.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu2.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu1.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu3.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu7.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu8.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu9.setForeground(okno_podsumowanie_galtenia_analizy);
                    tdprzedzialy.dodajWiersz(new JMyLabel[]{komu1, komu56, komu2,
                                komu3, komu7, komu8, komu9});
                }
            }
            // Blank separator row between intervals.
            tdprzedzialy.dodajWiersz(new JMyLabel[]{new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor)});
        }
        Dimension d = panelprzedzialy.getSize();
        d.height -= 200;
        jspprzedzialy.setPreferredSize(d);
        panelprzedzialy.add(jpu, BorderLayout.NORTH);
        panelprzedzialy.add(jspprzedzialy, BorderLayout.CENTER);
        panelprzedzialy.validate();
    }

    @SuppressWarnings("boxing")
    void dodajKomorkiDoTabTypowSzcz() {
        // Rebuilds the per-number table, sorted by hit percentage in descending order.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);

        if (tdtypszcz != null)
            tdtypszcz.removeAll();
        String[] tytul = {"Liczba", "Ile razy trafiona", "Ile razy typowana", "Ile razy występowała",
                "Skuteczność"};
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
        }
        tdtypszcz = new MyTableData(tytuly);
        tdtypszcz.sortowanie(true, new Class[]{Integer.class,
                    Number.class, Number.class,
                    Number.class, String.class});
        JScrollPane jsptypszcz = new JScrollPane(tdtypszcz);

        // wartosci[j] starts as j and follows its row through the sort, giving each row's number.
        int[] wartosci = new int[wybor.n + 1];

        // Float.MAX_VALUE is the base for the keys of numbers at 0%.
        float lol = Float.MAX_VALUE;
        for (int j = 1; j <= wybor.n; j++) {
            wartosci[j] = j;
            // Row 3 is the hit percentage, hits / typed × 100, or 0 for numbers never typed.
            wystepliczb[3][j] = wystepliczb[1][j] == 0 ? 0 :
                    (100f * wystepliczb[0][j]) / wystepliczb[1][j];

            // Row 4 is the sort key and starts as the percentage.
            wystepliczb[4][j] = wystepliczb[3][j];
        }

        for (int j = 1; j <= wybor.n; j++) {
            // Numbers whose key is 0% get lol - lol / drawn count, with lol = Float.MAX_VALUE. A
            // number drawn once gets 0, a number drawn d ≥ 2 times gets MAX_VALUE × (1 - 1/d), and
            // a number never drawn gets negative infinity from MAX_VALUE / 0.
            if (wystepliczb[4][j] == 0)
                wystepliczb[4][j] = lol - lol / wystepliczb[2][j];

        }
        // Sorts rows 0-4 of wystepliczb together with wartosci, so each row's number stays with
        // its counts.
        sortujLiczbyTypSzcz(wystepliczb, 4, wartosci);
        Color kolor = okno_podsumowanie_typowanie_szczegoly_tlo;
        for (int j = 1; j <= wybor.n; j++) {

            JMyLabel sje1 = new JMyLabel("" + wartosci[j], 0);
            JMyLabel sje2 = new JMyLabel("" + nf.format(wystepliczb[0][j]), 0);
            JMyLabel sje3 = new JMyLabel("" + nf.format(wystepliczb[1][j]), 0);
            JMyLabel sje4 = new JMyLabel("" + nf.format(wystepliczb[2][j]), 0);
            JMyLabel sje5 = new JMyLabel("" + nf2.format(wystepliczb[3][j]) + " %", 0);
            sje1.setBackgroundOrg(kolor);
            sje2.setBackgroundOrg(kolor);
            sje3.setBackgroundOrg(kolor);
            sje4.setBackgroundOrg(kolor);

            sje1.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje2.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje3.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje4.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje5.setForeground(okno_podsumowanie_typowanie_szczegoly);

            // The shade follows the sort key, so the very large keys from the step above take the
            // ≥ 100 shade.
            if (wystepliczb[4][j] >= 100) {
                sje5.setBackgroundOrg(Kolor.wez(kolor, -10));
            } else if (wystepliczb[4][j] > 25) {
                sje5.setBackgroundOrg(okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo);
            } else {
                sje5.setBackgroundOrg(okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo);
            }


            tdtypszcz.dodajWiersz(new JMyLabel[]{sje1, sje2, sje3, sje4, sje5});

        }
        Dimension d = paneltypszcz.getSize();
        d.height -= 50;
        jsptypszcz.setPreferredSize(d);
        paneltypszcz.add(jsptypszcz, BorderLayout.CENTER);
        paneltypszcz.validate();
    }

    /**
     * sortuje malejaco wg wiersza tabpar (od indeksu 1), przestawiajac wszystkie wiersze
     * wystepliczb oraz liczby
     */
    void sortujLiczbyTypSzcz(float[][] wartosci, int tabpar, int[] liczby) {
        // Insertion-style sort over indexes 1..n, descending by row tabpar. Each move swaps every
        // row of the field wystepliczb and the matching entries of liczby. Equal keys are not
        // swapped, so ties keep their order. Index 0 is left out.
        for (int j = 2; j < liczby.length; j++) {
            for (int i = j; i > 1; i--) {
                // continue instead of break lets the inner loop keep checking the lower adjacent
                // pairs; those are already in order, so the result is still sorted in descending
                // order.
                if (wartosci[tabpar][i] <= wartosci[tabpar][i - 1]) continue;
                // zamiana
                for (int dd = 0; dd < wartosci.length; dd++) {
                    float tmp2 = wystepliczb[dd][i];
                    wystepliczb[dd][i] = wystepliczb[dd][i - 1];
                    wystepliczb[dd][i - 1] = tmp2;
                }
                int pp = liczby[i];
                liczby[i] = liczby[i - 1];
                liczby[i - 1] = pp;
            }
        }
    }


    /**
     * Builds the main results table, one row per hit count from ilwierszy down to 0. Each row
     * shows odds, expected draws, actual draws, the optional full-system count, the gap, the
     * average gap and the effect. The method also writes the estimated spend, win and balance into
     * the information strip.
     */
    void dodajKomorkiDoTabTypow(int ilsystemowych) {
        double[][] tabprawdwygr;
        // ilwierszy, the row count of this table, also bounds the hit counts walked.
        final int ST_MAX = ilwierszy;
        tabprawdwygr = new double[ST_MAX + 1][2];
        // ilosclospom1 collects the draws left after every feasible class has taken its expected
        // share. ilosclospom2 caps the expected column so that its total stays within ilosclos.
        int ilosclospom1 = ilosclos;
        int ilosclospom2 = ilosclos;
        Color kolor_temp = okno_podsumowanie_trafienia_pominiete;
        Color kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
        double liczbatr;
        double max = Double.MAX_VALUE;
        // minst stays -1 when no class passes the feasibility test, and then no row gets the
        // leftover draws.
        int minst = -1;
        boolean wyswietl_kolorem = false;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // Each class gets the expected draw count floor(ilosclos / odds). Only classes with n - (k
        // - i) ≥ iltyp enter the leftover sum and the search for the smallest odds figure, which
        // sets minst.
        for (int i = ST_MAX; i >= 0; i--) { // bedziemy sobie przechowywali
                                            // prawdopodobienstwa w tablicy i
                                            // sortowac ja
            tabprawdwygr[i][0] = i;
            double tempprawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,
                    false);
            tabprawdwygr[i][1] = tempprawd;
            // Integer-truncated expected draws: 100 draws at odds 6 give 16.
            double tempd = (int) (ilosclos / tempprawd);
            if (wybor.n - (wybor.k - i) >= iltyp) { // wyliczamy od razu
                                                    // ilosci losow dla
                                                    // pokrycia konkretnych
                                                    // trafien
                ilosclospom1 -= (int) tempd; // w ilosclospom1 zostanie liczba
                                             // losow nie przydzielonych

                if (tempprawd < max) { // szukamy minimum
                    max = tempprawd;
                    minst = i;
                }
            }
        }
        // Classes are sorted by odds before expected values are handed out, because ilosclospom2
        // is consumed in this order.
        Sortowanie.sortujTabWymiarT(tabprawdwygr, 1, true);
        int ist;
        for (int pp = 0; pp <= ST_MAX; pp++) {
            ist = (int) tabprawdwygr[pp][0];
            double prawd = tabprawdwygr[pp][1];
            // Classes above ilskr, or with a positive payout, use the included colour and may be
            // highlighted.
            wyswietl_kolorem = false;
            kolor_prawd_syst = okno_podsumowanie_trafienia_pominiete; // trafienia
                                                                     // pominiete
                                                                     // przy typach

            if (ist > ilskr || wygrane.twygr[skrpraw][ist] > 0) {
                kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
                wyswietl_kolorem = true;
            }
            kol_prawd[ist] = new JMyLabel(22);
            kol_prawd[ist].setText("1: " + (long) Matematyka.round(prawd));
            kol_prawd[ist].setForeground(kolor_prawd_syst);
            kol_prawd[ist].setHorizontalAlignment(JLabel.LEFT);
            // Same truncated share, recomputed from the sorted odds.
            double tempd = (int) (ilosclos / prawd);
            // The class with the smallest odds figure also receives the leftover draws. With 100
            // draws and odds of 2, 4 and 10, the shares are 50, 25 and 10, and the 15 left over go
            // to the odds-2 class, giving 65.
            if (ist == minst) {
                tempd += Matematyka.max(ilosclospom1, 0); // pozostale nieprzydzielone
                                                    // losy dostaje trafienie
                                                    // o najmniejszej wartosci
                                                    // prawdopodobienstwa
            }
            // The expected value is capped by what remains of ilosclospom2 and then subtracted
            // from it.
            double tempilosclos = Matematyka.min(ilosclospom2, tempd);
            ilosclospom2 -= tempilosclos;
            kol_oczek[ist] = new JMyLabel(22);
            kol_oczek[ist].setText("" + (int) tempilosclos);
            kol_oczek[ist].setForeground(kolor_prawd_syst);
            kol_oczek[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_ilosc[ist] = new JMyLabel(22);
            kol_ilosc[ist].setForeground(kolor_prawd_syst);
            kol_ilosc[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_ilosc_sys[ist] = new JMyLabel(22);
            kol_ilosc_sys[ist].setForeground(kolor_prawd_syst);
            kol_ilosc_sys[ist].setHorizontalAlignment(JLabel.CENTER);
            // Actual number of draws with this hit count in the range.
            liczbatr = podsum[0][ist];
            // Highlighted when an included class occurred more often than expected.
            if (wyswietl_kolorem && tempilosclos < liczbatr) {
                kol_ilosc[ist].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_ilosc[ist].setFont(fntBold);
            }
            kol_ilosc[ist].setText("" + (long) liczbatr);
            // The full-system column reads trafienia from przygotujDane.
            if (system) {
                kol_ilosc_sys[ist].setText("" + trafienia[ist]);
            }
            kol_przerwa[ist] = new JMyLabel(22);
            kol_sredprzerwa[ist] = new JMyLabel(22);
            // When the range reaches the last stored draw, the current gap (podsum[2]) is shown.
            // Otherwise the longest gap (podsum[1]) is shown, and only for classes up to
            // wybor.maxs. The average gap uses integer division: 100 draws over 4 hits give 100 /
            // 5 = 20.
            if (swoje_liczby) {
                if (podsum[0][ist] > 0)
                    kol_przerwa[ist].setText("" + (podsum[2][ist]));
                else
                    kol_przerwa[ist].setText("brak");
                if (podsum[0][ist] > 0)
                    kol_sredprzerwa[ist].setText(""
                            + ((ilosclos / (podsum[0][ist] + 1))));
                else
                    kol_sredprzerwa[ist].setText("brak");
            } else if (ist <= wybor.maxs) {
                // Longest gaps are shown only for classes up to wybor.maxs; higher classes show
                // "brak".
                if (podsum[0][ist] > 0)
                    kol_przerwa[ist].setText("" + (podsum[1][ist]));
                else
                    kol_przerwa[ist].setText("brak");
                if (podsum[0][ist] > 0)
                    kol_sredprzerwa[ist].setText(""
                            + ((ilosclos / (podsum[0][ist] + 1))));
                else
                    kol_sredprzerwa[ist].setText("brak");
            } else {
                kol_przerwa[ist].setText("brak");
                kol_sredprzerwa[ist].setText("brak");
            }
            kol_sredprzerwa[ist].setForeground(kolor_prawd_syst);
            kol_sredprzerwa[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_przerwa[ist].setForeground(kolor_prawd_syst);
            kol_przerwa[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_efekt[ist] = new JMyLabel(22);
            // Effect = 100 × (actual / expected) × (odds × expected / ilosclos). With 100 draws,
            // odds of 4, 25 expected and 30 actual, it is 100 × 1.2 × 1.0 = 120%. With no expected
            // draws the fallback is odds / ilosclos × actual × 100.
            if (podsum[0][ist] > 0)
                kol_efekt[ist]
                        .setText(""
                                + nf.format((tempilosclos > 0 ? (100.0 * (liczbatr / tempilosclos))
                                        * ((prawd * tempilosclos) / ilosclos)
                                        : (prawd / ilosclos) * liczbatr * 100))
                                + "%");
            else
                kol_efekt[ist].setText("brak");
            kol_efekt[ist].setForeground(kolor_prawd_syst);
            if (wyswietl_kolorem && tempilosclos < liczbatr) {
                kol_efekt[ist].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt[ist].setFont(fntBold);
            }
            kol_efekt[ist].setHorizontalAlignment(JLabel.CENTER);
        }

        Boolean bold;
        // Rows are added from the highest hit count down. The label colour uses pp > ilskr, or a
        // paid class no higher than wybor.maxs, since && binds tighter than ||.
        for (int pp = ST_MAX; pp >= 0; pp--) {
            kolor_temp = okno_podsumowanie_trafienia_pominiete; // trafienia
                                                                // pominiete
                                                                // przy typach
            bold = true;
            if (pp > ilskr || wygrane.twygr[skrpraw][pp] > 0 && pp <= wybor.maxs) {
                kolor_temp = okno_podsumowanie_trafienia_uwzglednione;
                bold = false;
            }
            kol_prawd[pp].setFont(fontZawartosc);
            kol_oczek[pp].setFont(fontZawartosc);
            kol_ilosc[pp].setFont(fontZawartosc);
            kol_ilosc_sys[pp].setFont(fontZawartosc);
            kol_przerwa[pp].setFont(fontZawartosc);
            kol_sredprzerwa[pp].setFont(fontZawartosc);
            kol_efekt[pp].setFont(fontZawartosc);
            // The first cell shows "hits / iltyp".
            JMyLabel etiq = new JMyLabel("  " + pp + " / " + iltyp);
            etiq.setForeground(kolor_temp);
            etiq.setFont(fontZawartosc);
            paneltyp.add(etiq);
            paneltyp.add(kol_prawd[pp]);
            paneltyp.add(kol_oczek[pp]);
            paneltyp.add(kol_ilosc[pp]);
            if (system) {
                paneltyp.add(kol_ilosc_sys[pp]);
            }
            paneltyp.add(kol_przerwa[pp]);
            paneltyp.add(kol_sredprzerwa[pp]);
            paneltyp.add(kol_efekt[pp]);
        }

        // ponizszy blok pusty tworzy komorki dla pozostalych wierszy tabeli
        int tempp = ilwierszymin - ilwierszy - 2
                + ilsystemowych; 
        // Blank rows: ilwierszymin - ilwierszy - 2 + ilsystemowych. With 14, 6 and 4 that is 10,
        // which, with the header and 7 data rows, fills the grid's 18 rows.
        while (tempp > 0) {
            for (int i = 0; i < 7 + (system ? 1 : 0); i++) {
                paneltyp.add(new JMyLabel(" "));
                // zostaje nam je wypelnic pustymi elementami
            }
            tempp--;
        }
        // Information strip: the estimates from przygotujDane, with the return given as an integer
        // percentage of wygrana over wydatek.
        calkwyd.setText("(Oszac. Syst. Pe\u0142ny)  Wydatek na gr\u0119: "
                + nf.format(wydatek) + " " + waluta);
        calkwyd.setForeground(okno_podsumowanie_oszacowany_wydatek);
        calkwyd.setFont(fntSrednia);
        calkwyg.setText("Wygrana: "
                + nf.format(wygrana) + " " + waluta);
        calkwyg.setForeground(okno_podsumowanie_oszacowana_wygrana);
        calkwyg.setFont(fntSrednia);
        saldo.setText("Saldo: "
                + nf.format(wygrana - wydatek) + " " + waluta + "   "
                + "zwrot: "
                + String.valueOf((int) (100.0 * wygrana / wydatek)) + "%");
        saldo.setForeground(okno_podsumowanie_oszacowane_saldo);
        saldo.setFont(fntSrednia);
        paneltyp.validate();

    }

    /**
     * Builds the plus table, one row per hit count from ilwierszy down to 0. Row 0 stands for the
     * draws in which the plus was missed.
     */
    void dodajKomorkiDoTabTypowPlusa(int ilsystemowych) {
        final int ST_MAX = ilwierszy;
        // Expected plus draws are handed out from ilosclosplus, starting at the highest hit count;
        // row 0 takes whatever remains.
        int ilosclospom1 = ilosclosplus;
        Color kolor_temp = okno_podsumowanie_trafienia_pominiete;
        Color kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
        double liczbatr;
        int ist;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        double prawd;
        // pp is both the row and the hit count here, because the plus table is not sorted.
        for (int pp = ST_MAX; pp >= 0; pp--) {
            ist = pp;
            boolean plus = true;
            // plus == true marks a skipped row. Row 0 always counts. Note that twygr is indexed by
            // skrpraw here, as in the main table.
            if (ist > ilskr || wybor.tabwygrplus.twygr[skrpraw][ist] > 0
                    || ist == 0) {
                plus = false;
            }

            kolor_temp = okno_podsumowanie_trafienia_pominiete; // trafienia
                                                                // pominiete
                                                                // przy typach
            kolor_prawd_syst = okno_podsumowanie_trafienia_pominiete;

            if (!plus) {
                kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
                kolor_temp = okno_podsumowanie_trafienia_uwzglednione;
            }
            // Row 0 is labelled "Bez plusa" and given odds of 1.0.
            JMyLabel etiq = new JMyLabel("  " + pp + " / " + iltyp);
            if (pp == 0)
                etiq.setText("Bez plusa");
            etiq.setForeground(kolor_temp);
            kol_prawd_plus[pp] = new JMyLabel(22);
            if (pp != 0) {
                kol_prawd_plus[pp]
                        .setText("1: "
                                + (long) Matematyka.round(prawd = wybor
                                        .pobierzPrawdTrafieniaDlaTypowanych(iltyp, pp, true)));
            } else {
                prawd = (double) 1.0;
                kol_prawd_plus[pp].setText("Bez plusa");
            }
            kol_prawd_plus[pp].setForeground(kolor_prawd_syst);
            kol_prawd_plus[pp].setHorizontalAlignment(JLabel.LEFT);
            // Expected draws for a row are floor(ilosclosplus / odds), capped by the draws not yet
            // assigned.
            double tempd = (int) (ilosclosplus / prawd);

            // Row 0 is built last, so ilosclospom1 holds exactly the draws not assigned to higher
            // rows.
            if (pp == 0) {
                tempd = ilosclospom1;
            }
            double tempilosclos = Matematyka.min(ilosclospom1, tempd);
            ilosclospom1 -= tempilosclos;
            kol_oczek_plus[pp] = new JMyLabel(22);
            kol_oczek_plus[pp].setText("" + (int) tempilosclos);
            kol_oczek_plus[pp].setForeground(kolor_prawd_syst);
            kol_oczek_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_ilosc_plus[pp] = new JMyLabel(22);
            kol_ilosc_plus[pp].setForeground(kolor_prawd_syst);
            kol_ilosc_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_przerwa_max_plus[pp] = new JMyLabel(22);
            kol_przerwa_max_plus[pp].setForeground(kolor_prawd_syst);
            kol_przerwa_max_plus[pp].setHorizontalAlignment(JLabel.CENTER);

            // Actual count: plus hits filed under this main hit count, or plus misses for row 0.
            liczbatr = podsumplus[0][pp];
            if (!plus && tempilosclos < liczbatr) {
                kol_ilosc_plus[pp].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_ilosc_plus[pp].setFont(fntBold);
            }
            kol_ilosc_plus[pp].setText("" + (long) liczbatr);
            if (pp <= wybor.maxs) {
                kol_przerwa_max_plus[pp].setText("" + (podsumplus[1][pp]));
            } else
                kol_przerwa_max_plus[pp].setText("brak");
            kol_przerwa_plus[pp] = new JMyLabel(22);
            kol_sredprzerwa_plus[pp] = new JMyLabel(22);
            // The gap and average-gap rules match the main table. The average divides ilosclos,
            // not ilosclosplus, by hits + 1.
            if (swoje_liczby) {
                if (podsumplus[0][pp] > 0)
                    kol_przerwa_plus[pp].setText("" + (podsumplus[2][pp]));
                else
                    kol_przerwa_plus[pp].setText("brak");
                if (podsumplus[0][pp] > 0)
                    kol_sredprzerwa_plus[pp].setText(""
                            + ((ilosclos / (podsumplus[0][pp] + 1))));
                else
                    kol_sredprzerwa_plus[pp].setText("brak");
            } else if (pp <= wybor.maxs) {
                if (podsumplus[0][pp] > 0)
                    kol_przerwa_plus[pp].setText("" + (podsumplus[1][pp]));
                else
                    kol_przerwa_plus[pp].setText("brak");
                if (podsumplus[0][pp] > 0)
                    kol_sredprzerwa_plus[pp].setText(""
                            + ((ilosclos / (podsumplus[0][pp] + 1))));
                else
                    kol_sredprzerwa_plus[pp].setText("brak");
            } else {
                kol_przerwa_plus[pp].setText("brak");
                kol_sredprzerwa_plus[pp].setText("brak");
            }
            kol_przerwa_plus[pp].setForeground(kolor_prawd_syst);
            kol_przerwa_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_sredprzerwa_plus[pp].setForeground(kolor_prawd_syst);
            kol_sredprzerwa_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_efekt_plus[pp] = new JMyLabel(22);
            if (podsumplus[0][pp] > 0) {
                // Row 0's effect is simply actual / expected × 100.
                if (pp != 0) {
                    kol_efekt_plus[pp]
                            .setText(""
                                    + nf.format((tempilosclos > 0 ? (100.0 * (liczbatr / tempilosclos))
                                            * ((prawd * tempilosclos) / ilosclosplus)
                                            : (prawd / ilosclosplus) * liczbatr * 100))
                                    + "%");
                } else
                    kol_efekt_plus[pp].setText(""
                            + nf.format(100.0 * (liczbatr / tempilosclos))
                            + "%");
            } else
                kol_efekt_plus[pp].setText("brak");
            kol_efekt_plus[pp].setForeground(kolor_prawd_syst);
            if (!plus && tempilosclos < liczbatr) {
                kol_efekt_plus[pp].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt_plus[pp].setFont(fntBold);
            }
            kol_efekt_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            etiq.setFont(fontZawartosc);
            kol_prawd_plus[pp].setFont(fontZawartosc);
            kol_oczek_plus[pp].setFont(fontZawartosc);
            kol_ilosc_plus[pp].setFont(fontZawartosc);
            kol_przerwa_plus[pp].setFont(fontZawartosc);
            kol_sredprzerwa_plus[pp].setFont(fontZawartosc);
            kol_efekt_plus[pp].setFont(fontZawartosc);
            // Seven cells per row, matching the header.
            paneltypplus.add(etiq);
            paneltypplus.add(kol_prawd_plus[pp]);
            paneltypplus.add(kol_oczek_plus[pp]);
            paneltypplus.add(kol_ilosc_plus[pp]);
            paneltypplus.add(kol_przerwa_plus[pp]);
            paneltypplus.add(kol_sredprzerwa_plus[pp]);
            paneltypplus.add(kol_efekt_plus[pp]);
        }
        // ponizszy blok pusty tworzy komorki dla pozostalych wierszy tabeli
        int tempp = ilwierszymin - ilwierszy + ilsystemowych - 2;
        // Blank rows of seven cells: ilwierszymin - ilwierszy + ilsystemowych - 2.
        while (tempp > 0) {
            for (int i = 0; i < 7; i++) {
                paneltypplus.add(new JMyLabel("")); // zostaje nam je wypelnic
                                                    // pustymi elementami
            }
            tempp--;
        }

        paneltypplus.validate();
    }


//<editor-fold defaultstate="collapsed" desc="Tworzenie Tabelek i wype³nianie stringami">    

    void dodajKomorkiDoTabTypowDodatkowa(int i) {
        // Builds the extra-number table. The row index iiii runs from ilwierszy+1 down to 0. Rows
        // 1 and up show main hit count iiii-1 with the extra number hit; row 0, "Bez dodatkowej",
        // collects every typed draw not counted in the other rows.
        JMyLabel kolumna;
        Color czcionka = okno_podsumowanie_trafienia_pominiete,
                nieczcionka = okno_podsumowanie_trafienia_uwzglednione;
        NumberFormat nr = NumberFormat.getNumberInstance();
        nr.setMaximumFractionDigits(2);
        // if4suma hands out the expected draws; if7suma keeps the draws not claimed by the hit
        // rows, for row 0.
        int if7suma = ilosclos, if4suma = ilosclos;
        for (int iiii = ilwierszy + 1; iiii >= 0; iiii--) {
            // Main hit count of this row. Row 0 also maps to 0, so its gap checks read the same
            // podsumdodatkowa cell as row 1.
            int ww = Matematyka.max(iiii - 1, 0);
            czcionka = okno_podsumowanie_trafienia_pominiete;
            Boolean sprbraktraf = true;
            // Rows above skrpraw, rows whose extra-number payout is positive, and row 0 use the
            // included colour.
            if (ww > skrpraw || wybor.tabwygrplus.twygr[skrpraw][ww] > 0.0 || iiii == 0) {
                sprbraktraf = false;
                czcionka = nieczcionka;
            }
            // Row label "ww / iltyp", or "Bez dodatkowej" for row 0.
            JMyLabel panelPoczatkowy = new JMyLabel("  " + ww + " / " + iltyp);
            if (iiii == 0) {
                panelPoczatkowy.setText("Bez dodatkowej");
            }
            panelPoczatkowy.setForeground(czcionka);
            /* Prawdopodobieñstwo */
            kol_prawd_dodatkowa[iiii] = new JMyLabel(22);
            double kol_prawd_suma = 0.0;
            // Rows 1 and up take the odds figure for an extra-number hit with ww main hits; row 0
            // uses 1.0.
            if (iiii != 0) {

                kolumna = kol_prawd_dodatkowa[iiii];
                kol_prawd_suma = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, ww, false, true);
                kolumna.setText("1: " + ((long) Matematyka.round(kol_prawd_suma)));
            } else {

                kolumna = kol_prawd_dodatkowa[iiii];
                kolumna.setText("Bez dodatkowej");
                kol_prawd_suma = 1.0;
            }
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.LEFT);
            /* TypyWTeorii */
            double teoria = (int) ((double) ilosclos / (double) kol_prawd_suma);
            // Row 0 takes every expected draw still unassigned. The other rows get floor(ilosclos
            // / odds), capped by what is left.
            if (iiii == 0) {
                teoria = if4suma;
            }
            // Each share is subtracted from if4suma, so the expected column cannot add up to more
            // than ilosclos.
            double wynik = Matematyka.min(if4suma, teoria);
            if4suma -= wynik;
            kol_oczek_dodatkowa[iiii] = new JMyLabel(22);
            kolumna = kol_oczek_dodatkowa[iiii];
            kolumna.setText("" + (int) wynik);
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            /* Iloœæ */
            kol_ilosc_dodatkowa[iiii] = new JMyLabel(22);
            kolumna = kol_ilosc_dodatkowa[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            kol_przerwa_max_dodatkowa[iiii] = new JMyLabel(22);
            kolumna = kol_przerwa_max_dodatkowa[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            double ilost = 0.0;
            // Row 0's actual count is the draws left after the hit rows. This holds because rows
            // are built from the top down, so if7suma is final when iiii reaches 0.
            if (iiii != 0) {
                ilost = podsumdodatkowa[0][ww];
                if7suma -= (int) ilost;
            } else {
                ilost = if7suma;
            }
            // Highlighted when an included row beat its expectation.
            if (!sprbraktraf && wynik < ilost) {
                kolumna = kol_ilosc_dodatkowa[iiii];
                kolumna.setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kolumna.setFont(fntBold);
            }
            kol_ilosc_dodatkowa[iiii].setText("" + ((long) ilost));
            /* Przerwa */
            kol_przerwa_dodatkowa[iiii] = new JMyLabel(22);
            kol_sredprzerwa_dodatkowa[iiii] = new JMyLabel(22);
            if (iiii != 0) {
                // The check compares the row index iiii with wybor.maxs, while the values come
                // from cell ww.
                if (iiii <= wybor.maxs && podsumdodatkowa[0][ww] > 0) {
                    kol_przerwa_dodatkowa[iiii].setText("" + podsumdodatkowa[2][ww]);
                    kol_sredprzerwa_dodatkowa[iiii].setText("" + ilosclos / (podsumdodatkowa[0][ww] + 1));
                    kol_przerwa_max_dodatkowa[iiii].setText("" + podsumdodatkowa[1][ww]);
                } else {
                    kol_przerwa_dodatkowa[iiii].setText("brak");
                    kol_sredprzerwa_dodatkowa[iiii].setText("brak");
                    kol_przerwa_max_dodatkowa[iiii].setText("brak");
                }
            } else {
                // Row 0 shows the run of consecutive hits and its longest run from the pass, gated
                // by podsumdodatkowa[0][0].
                if (iiii <= wybor.maxs && podsumdodatkowa[0][ww] > 0) {
                    kol_przerwa_dodatkowa[iiii].setText("" + przerwaniedodatkowa);
                    kol_sredprzerwa_dodatkowa[iiii].setText("" + ilosclos / (podsumdodatkowa[0][ww] + 1));
                    kol_przerwa_max_dodatkowa[iiii].setText("" + maxprzerwaniedodatkowa);
                } else {
                    kol_przerwa_dodatkowa[iiii].setText("brak");
                    kol_sredprzerwa_dodatkowa[iiii].setText("brak");
                    kol_przerwa_max_dodatkowa[iiii].setText("brak");
                }
            }
            kol_przerwa_dodatkowa[iiii].setForeground(czcionka);
            kol_przerwa_dodatkowa[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            kol_sredprzerwa_dodatkowa[iiii].setForeground(czcionka);
            kol_sredprzerwa_dodatkowa[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            /* Efekt */
            kol_efekt_dodatkowa[iiii] = new JMyLabel(22);
            // Effect uses the same formula as the main table; for row 0 it reduces to actual /
            // expected × 100.
            if (podsumdodatkowa[0][ww] > 0) {
                if (iiii != 0) {
                    kol_efekt_dodatkowa[iiii].setText("" + nr.format((wynik > 0) ? (100.0 * (ilost / wynik) * ((kol_prawd_suma * wynik) / ilosclos)) : ((kol_prawd_suma / ilosclos) * ilost * 100)) + "%");
                } else {
                    kol_efekt_dodatkowa[iiii].setText("" + nr.format((100.0 * (ilost / wynik))) + "%");
                }
            } else {
                kol_efekt_dodatkowa[iiii].setText("brak");
            }
            kol_efekt_dodatkowa[iiii].setForeground(czcionka);
            if (!sprbraktraf && wynik < ilost) {
                kol_efekt_dodatkowa[iiii].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt_dodatkowa[iiii].setFont(fntBold);
            }
            kol_efekt_dodatkowa[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            panelPoczatkowy.setFont(fontZawartosc);
            kol_prawd_dodatkowa[iiii].setFont(fontZawartosc);
            kol_oczek_dodatkowa[iiii].setFont(fontZawartosc);
            kol_ilosc_dodatkowa[iiii].setFont(fontZawartosc);
            kol_przerwa_dodatkowa[iiii].setFont(fontZawartosc);
            kol_sredprzerwa_dodatkowa[iiii].setFont(fontZawartosc);
            kol_przerwa_max_dodatkowa[iiii].setFont(fontZawartosc);
            kol_efekt_dodatkowa[iiii].setFont(fontZawartosc);
            paneltypdodatkowa.add(panelPoczatkowy);
            paneltypdodatkowa.add(kol_prawd_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_oczek_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_ilosc_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_przerwa_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_przerwa_max_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_sredprzerwa_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_efekt_dodatkowa[iiii]);
        }
        // Blank rows of eight cells: ilwierszymin - ilwierszy - 3 + i. With 14, 6 and 4 that is 9,
        // which fills the 18-row grid after the header and eight data rows.
        for (int rdwre = (ilwierszymin - (ilwierszy + 2)) + i - 1; rdwre > 0; rdwre--) {
            for (int kdwre = 0; kdwre < 8; kdwre++) {
                paneltypdodatkowa.add(new JMyLabel(""));
            }
        }
        paneltypdodatkowa.validate();
    }

    /**
     * Builds the extra-numbers table: one row per (main hits, extra hits) pair in sorted order,
     * then a "Dodatkowe" summary row and one blank row.
     */
    void dodajKomorkiDoTabTypowDodatkowe(int i) {
        // rdwr is 1 for any positive i and sets the single trailing blank row.
        int rdwr = Matematyka.min(i, 1);
        JMyLabel kolumna;
        Color czcionka = okno_podsumowanie_trafienia_pominiete;
        NumberFormat nr = NumberFormat.getNumberInstance();
        nr.setMaximumFractionDigits(2);
        int if4suma = ilosclos;
        // Number of pairs, (k+1)(kdod+1): with k = 6 and kdod = 1 that is 14.
        int wchar = (wybor.k + 1) * (wybor.kdod + 1);
        double wierszeprawd[][] = new double[wchar + 1][2];
        for (int ii = 0; ii < (wybor.k + 1) * (wybor.kdod + 1); ii++) {
            // Pair index ii decodes as main hits ii % (k+1) and extra hits ii / (k+1). With k = 6,
            // index 11 is 4 main hits and 1 extra hit.
            int kfx = ii % (wybor.k + 1), kdx = ii / (wybor.k + 1);
            wierszeprawd[ii][0] = ii;
            wierszeprawd[ii][1] = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, kfx, false, false, kdx);
            // Paid pairs have their key multiplied by 100 before sorting.
            if (wybor.tabwygr.pobierzWygrana(skrpraw, kfx, kdx) > 0.0) {
                wierszeprawd[ii][1] *= 100.0; //drugi warunek dla sortowania
            }
        }
        Sortowanie.sortujTabWymiarT(wierszeprawd, 1, false);
        // Unlike the other tables, the label arrays here are indexed by sorted position, while the
        // counts are read by the original pair index.
        for (int iiii = 0; iiii < (wybor.k + 1) * (wybor.kdod + 1); iiii++) {
            // numerw is the original pair index of this sorted row.
            int numerw = (int) wierszeprawd[iiii][0];
            int kfx = numerw % (wybor.k + 1), kdx = numerw / (wybor.k + 1);
            int ww = Matematyka.max(numerw, 0);
            czcionka = okno_podsumowanie_trafienia_pominiete;
            int sprbraktraf = 1;
            if (wybor.tabwygr.pobierzWygrana(skrpraw, kfx, kdx) > 0.0) {
                czcionka = okno_podsumowanie_trafienia_uwzglednione;
                sprbraktraf = 0;
            }
            // Row label "main hits / extra hits".
            JMyLabel panelPoczatkowy = new JMyLabel("  " + kfx + " / " + kdx);
            panelPoczatkowy.setForeground(czcionka);
            /* Prawdopodobieñstwo */
            kol_prawd_dodatkowe[iiii] = new JMyLabel(22);
            double kol_prawd_suma = 0.0;

            kolumna = kol_prawd_dodatkowe[iiii];
            // Same odds figure as the sort key, without the ×100 factor.
            kol_prawd_suma = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, kfx, false, false, kdx);
            kolumna.setText("1: " + ((long) Matematyka.round(kol_prawd_suma)));

            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.LEFT);
            /* TypyWTeorii */
            double teoria = (int) ((double) ilosclos / (double) kol_prawd_suma);
            // The last row in sorted order receives all expected draws not yet assigned.
            if (iiii == wchar - 1) {
                teoria = if4suma;
            }
            double wynik = Matematyka.min(if4suma, teoria);
            if4suma -= wynik;
            kol_oczek_dodatkowe[iiii] = new JMyLabel(22);
            kolumna = kol_oczek_dodatkowe[iiii];
            kolumna.setText("" + (int) wynik);
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            /* Iloœæ */
            kol_ilosc_dodatkowe[iiii] = new JMyLabel(22);
            kolumna = kol_ilosc_dodatkowe[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            kol_przerwa_max_dodatkowe[iiii] = new JMyLabel(22);
            kolumna = kol_przerwa_max_dodatkowe[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            // Draws in the range that produced exactly this pair.
            double ilost = podsumdodatkowe[0][ww];
            if (sprbraktraf == 0 && wynik < ilost) {
                kolumna = kol_ilosc_dodatkowe[iiii];
                kolumna.setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kolumna.setFont(fntBold);
            }
            kol_ilosc_dodatkowe[iiii].setText("" + ((long) ilost));
            /* Przerwa */
            kol_przerwa_dodatkowe[iiii] = new JMyLabel(22);
            kol_sredprzerwa_dodatkowe[iiii] = new JMyLabel(22);
            // Gap cells show the current gap, the average ilosclos / (count + 1) and the longest
            // gap, or "brak" when the pair never occurred.
            if (podsumdodatkowe[0][ww] > 0) {
                kol_przerwa_dodatkowe[iiii].setText("" + podsumdodatkowe[2][ww]);
                kol_sredprzerwa_dodatkowe[iiii].setText("" + ilosclos / (podsumdodatkowe[0][ww] + 1));
                kol_przerwa_max_dodatkowe[iiii].setText("" + podsumdodatkowe[1][ww]);
            } else {
                kol_przerwa_dodatkowe[iiii].setText("brak");
                kol_sredprzerwa_dodatkowe[iiii].setText("brak");
                kol_przerwa_max_dodatkowe[iiii].setText("brak");
            }
            kol_przerwa_dodatkowe[iiii].setForeground(czcionka);
            kol_przerwa_dodatkowe[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            kol_sredprzerwa_dodatkowe[iiii].setForeground(czcionka);
            kol_sredprzerwa_dodatkowe[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            /* Efekt */
            kol_efekt_dodatkowe[iiii] = new JMyLabel(22);
            if (podsumdodatkowe[0][ww] > 0) {
                // Same effect formula as the main table.
                kol_efekt_dodatkowe[iiii].setText("" + nr.format((wynik > 0) ? (100.0 * (ilost / wynik) * ((kol_prawd_suma * wynik) / ilosclos)) : ((kol_prawd_suma / ilosclos) * ilost * 100)) + "%");
            } else {
                kol_efekt_dodatkowe[iiii].setText("brak");
            }
            kol_efekt_dodatkowe[iiii].setForeground(czcionka);
            if (sprbraktraf == 0 && wynik < ilost) {
                kol_efekt_dodatkowe[iiii].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt_dodatkowe[iiii].setFont(fntBold);
            }
            kol_efekt_dodatkowe[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            panelPoczatkowy.setFont(fontZawartosc);
            kol_prawd_dodatkowe[iiii].setFont(fontZawartosc);
            kol_oczek_dodatkowe[iiii].setFont(fontZawartosc);
            kol_ilosc_dodatkowe[iiii].setFont(fontZawartosc);
            kol_przerwa_dodatkowe[iiii].setFont(fontZawartosc);
            kol_sredprzerwa_dodatkowe[iiii].setFont(fontZawartosc);
            kol_przerwa_max_dodatkowe[iiii].setFont(fontZawartosc);
            kol_efekt_dodatkowe[iiii].setFont(fontZawartosc);
            paneltypdodatkowe.add(panelPoczatkowy);
            paneltypdodatkowe.add(kol_prawd_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_oczek_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_ilosc_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_przerwa_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_przerwa_max_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_sredprzerwa_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_efekt_dodatkowe[iiii]);
        }
        {
            // Label of the summary row.
            JMyLabel etykieta = new JMyLabel("Dodatkowe");
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.LEFT);
        }
        // Łączne prawdopodobieństwo trafienia co najmniej jednej liczby dodatkowej
        double teoria = 0.0;
        // Each term is 1/licznosc for kdd matched extra numbers. The summary row shows 1/sum,
        // truncated, as its odds and draws × sum as its expected count.
        for (int kdd = 1; kdd <= wybor.kdod; kdd++) {
            teoria += 1.0 / (new Prawdopodob(wybor.ndod, wybor.kdod, wybor.kdod, kdd)).licznosc;
        }
        {
            // Odds of the summary row: 1 / sum, truncated.
            JMyLabel etykieta = new JMyLabel("1: " + ((int) (1.0 / teoria)));
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.LEFT);
        }
        {
            // Expected matches: draws × sum, truncated.
            JMyLabel etykieta = new JMyLabel(((int) (ilosclos * teoria)) + "");
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            // The actual count is matched extra numbers, so a draw matching two adds two.
            JMyLabel etykieta = new JMyLabel(iloscdodatkowych + "");
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);

        }
        {
            // Gap cells show the gap since the last match and its maximum, or "brak" when nothing
            // matched.
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + przerwadodatkowe);
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + maxprzerwadodatkowe);
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            // Average gap as the integer ilosclos / matches.
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + ilosclos / iloscdodatkowych);
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            // Effect = matches × 100 / (draws × sum), highlighted above 100. It is computed before
            // the zero check but shown only when there was at least one match.
            float efekt = (float) (((iloscdodatkowych * 100) / (ilosclos * teoria)));
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + nr.format(efekt) + "%");
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            if (efekt > 100.0f) {
                etykieta.setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
            }
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
            paneltypdodatkowe.add(etykieta);
        }
        // One blank row of eight cells when i is at least 1.
        for (int rr = 0; rr < rdwr; rr++) {
            for (int kr = 0; kr < 8; kr++) {
                paneltypdodatkowe.add(new JMyLabel(""));
            }
        }
        paneltypdodatkowe.validate();
    }
    //</editor-fold>


	public OknoPodsumowanie(Frame parent, LottoGry.gra graj,
			ParametrySystemow parametrysys, BazaWynikow bazawynikow) {
		// Order matters here: the colours are read before any panel is styled, the game and counts
		// before the row sizes, and the tabs are inserted before the first computation fills their
		// panels.
		super(parent);
		// The scheme is read before ustawKolory, which needs it.
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		ustawKolory();
		ustawKolorPaneli();
		// wybor drives the sizes, payout tables and odds everywhere in the dialog.
		wybor = graj;
		this.waluta = graj.symbol_waluty;
		bazaw = bazawynikow;
		sysparam = parametrysys;
		iltyp = sysparam.typ;
		ilskr = sysparam.skr;

		// Payout table used to decide which hit counts are paid.
		wygrane = wybor.tabwygr;

		// Replaced by a new Analiza in the first check.
		analizuj = sysparam.analiza;
	
		// maxt limits the per-hit-count arrays to at most 21 slots.
		maxt = Matematyka.min(iltyp, 20);
		// skrpraw = ilskr clamped to [mins, maxs].
		skrpraw = Matematyka.max(ilskr, wybor.mins);
		skrpraw = Matematyka.min(skrpraw, wybor.maxs);

		// Recomputed in every check from where the range ends.
		swoje_liczby = true;

		// Default interval count, at least 1.
		ileprzedzialow = Matematyka.max(sysparam.ile_przedz_podsumowanie, 1);

		// Provisional. The range indexes below, and then the check itself, set the final value.
		ilosclos = bazawynikow.pobierzRozmiarBazy(true);
		if (sysparam.staleliczby != null) {
			swoje_liczby = true;
		}

		self = this;

		// Rows for hit counts: k capped at 20 and at iltyp. Both branches apply the same cap.
		ilwierszy = Matematyka.min(wybor.k, 20);
		if (sysparam.grajsystemem) {
			ilwierszy = Matematyka.min(ilwierszy, iltyp);
		} else {
			ilwierszy = Matematyka.min(ilwierszy, iltyp);
		}
		// At least 14 rows, the minimum grid height.
		ilwierszymin = Matematyka.max(ilwierszy, 14);

		setTitle("Podsumowanie typowania");
		int szerokosc = 1050;
		// height grows by one row (21 px) for each row above 10, at most 10 extra rows
		int wysokosc = 610 + (Matematyka.min(Matematyka.max(ilwierszymin
				- 10, 0), 10)) * 21;
		// ilwierszymin is at least 14 here, so the height is at least 610 + 4 × 21 = 694 px and at
		// most 820 px. The width is fixed at 1050.
		setSize(szerokosc, wysokosc);

		setLocationRelativeTo(parent);
		setBackground(okno_podsumowanie_tlo);
		setResizable(false);

		// Tabs are inserted at a running index, so their order follows the order of these blocks.
		int indeksZakladki = 0;
		
		// The first tab is always the main table. Its title changes when plus or extra-number play
		// adds more tabs.
		if (!sysparam.grajnaplusa && !graj.dodatkowa_liczba)
			panele.insertTab("Typowanie", null, paneltyp,
					"Podsumowanie typowania", indeksZakladki++);
		else
			panele.insertTab("Typowanie ogólne", null, paneltyp,
					"Podsumowanie typowania", indeksZakladki++);
		// The single-bet wallet tab appears only without system play, and only when iltyp does not
		// exceed wybor.maxs.
		if (!sysparam.grajsystemem && iltyp <= wybor.maxs && iltyp >= 0) {
			panele.insertTab("Portfel", null, panelportf,
					"Analiza portfela (zysków i wydatków)", indeksZakladki++);
		}

		// Extra-number tabs. The wallet tab among them also needs iltyp within wybor.maxs.
		if (graj.dodatkowa_liczba) {

			panele.insertTab("Typowanie z dodatkową liczbą", null, paneltypdodatkowa,
					"Podsumowanie typowania dodatkowej liczby", indeksZakladki++);

			if (iltyp <= wybor.maxs) {

				panele.insertTab("Porfel z dodatkową liczbą", null, panelportfdodatkowa,
						"Analiza portfela (zysków i wydatków) z liczbą dodatkową", indeksZakladki++);

			}

		}
		
		if (graj.dodatkowe_liczby) {

			panele.insertTab("Typowanie z dodatkowymi liczbami", null, paneltypdodatkowe,
					"Podsumowanie typowania z dodatkowymi liczbami", indeksZakladki++);

		}
		
		// Plus tabs. The plus wallet tab is shown for single bets only.
		if (sysparam.grajnaplusa) {
			panele.insertTab("Typowanie z plusem", null, paneltypplus,
					"Podsumowanie typowania plusa", indeksZakladki++);
			if (!sysparam.grajsystemem && iltyp <= wybor.maxs)
				panele.insertTab("Portfel z plusem", null, panelportfplus,
						"Analiza portfela (zysków i wydatków) z plusem", indeksZakladki++);
		}

		// With system play the main wallet tab is titled as the system wallet; with plus play its
		// title adds "bez plusa".
		if (sysparam.grajsystemem) {
			if (!sysparam.grajnaplusa) {
				panele.insertTab("System", null, panelsys,
						"Podsumowanie gry systemowej", indeksZakladki++);
				panele.insertTab("Portfel Systemowy", null, panelportf,
						"Analiza portfela (zysków i wydatków)", indeksZakladki++);
			} else {
				panele.insertTab("System bez plusa", null, panelsys,
						"Podsumowanie gry systemowej", indeksZakladki++);
				panele.insertTab("Portfel Systemowy bez plusa", null,
						panelportf, "Analiza portfela (zysków i wydatków)",
						indeksZakladki++);
			}
		}

		// Plus system tabs need both modes.
		if (sysparam.grajnaplusa && sysparam.grajsystemem) {
			panele.insertTab("System z plusem", null, panelsysplus,
					"Analiza portfela (zysków i wydatków)", indeksZakladki++);
			panele.insertTab("Portfel Systemowy z plusem", null,
					panelportfplussys, "Analiza portfela (zysków i wydatków)",
					indeksZakladki++);
		}

		if (sysparam.grajsystemem) {
			panele.insertTab("Filtry ogółem", null, panelfiltr,
					"Wykaz poszczególnych filtrów", indeksZakladki++);
		}

		// Staking tabs: the detail log and the summary.
		if (sysparam.grajnastawki) {
			panele.insertTab("Nortara - szczegóły", null,
					panelstawkaszczeg, "Sczególy stawkowania", indeksZakladki++);
			panele.insertTab("Nortara - posumowanie", null,
					panelstawkaogolny, "Podsumowanie stawkowania", indeksZakladki++);
		}

		// Analysis tabs: per number, intervals, hit gaps and the per-number overview.
		if (sysparam.czyanalizy) {

			panele.insertTab("Szczegóły typowań", null, paneltypszcz,
					"Szczegóły typowań", indeksZakladki++);
			panele.insertTab("Analiza przedziałów", null, panelprzedzialy,
					"Analiza przedziałów", indeksZakladki++);
			panele.insertTab("Analiza przerw trafień", null, panelprzerwy,
					"Analiza przerw trafień", indeksZakladki++);
			panele.insertTab("Galtenia ogólna", null, panelstatogolna,
					"Galtenia ogólna", indeksZakladki++);

		}

		// Opens on the first tab.
		panele.setSelectedIndex(0);

		// Root holder for the whole layout, filled after the first computation.
		frm = new FormBone();

		// The default range is the whole store.
		numerpocz = 1;
		numerkonc = bazawynikow.pobierzRozmiarBazy(true);

		// for the overall statistics start right after the last full block of analysed draws
		if (sysparam.galtenia.getClass().equals(GalteniaCalosciowa.class)) {
			// For GalteniaCalosciowa the start moves to the draw after the last full block of
			// ilosclosowanstatanaliza draws: with 1234 stored draws and blocks of 100 it becomes
			// 1201. Taking the max with 1 keeps the divisor above zero.
			numerpocz = (numerkonc / Math.max(
			        sysparam.ilosclosowanstatanaliza, 1)
			        * Math.max(sysparam.ilosclosowanstatanaliza, 1) + 1);
		}

		// The fields start with the default range.
		odlos = new MyTextField(Integer.toString(numerpocz));
		dolos = new MyTextField(Integer.toString(numerkonc));
		// MyTextField fixes its width at 70 px, so these column counts do not widen the fields.
		odlos.setColumns(15);
		dolos.setColumns(15);
		odloslbl.setFont(fntSrednia);
		odloslbl.setForeground(okno_podsumowanie_wybor_od_losowania_do_losowania);
		doloslbl.setFont(fntSrednia);
		doloslbl.setForeground(okno_podsumowanie_wybor_od_losowania_do_losowania);
		
		// These indexes come from the store's lookup. The check below recomputes them as
		// numerpocz-1 and numerkonc-1.
		startindx = bazawynikow.pobierzIndeks(numerpocz, true);
		koncindx = bazawynikow.pobierzIndeks(numerkonc, true);
		ilosclos = koncindx - startindx + 1;

		// Fills every panel and the information strip before the layout that holds them is
		// assembled.
		sprawdzWPrzedzialeWynikow();

		// Center: the information strip above the tab pane. South: the range bar and the close
		// button.
		frm.dodaj(true, new String[] { "center", "south" }, new Component[] {

				new FormBone().dodaj(false, szerokosc - 10, wysokosc - 110,
						new String[] {}, new Component[] {

								(new FormBone()).dodaj(
										(szerokosc - 30),
										(30),
										new Component[] { calkwyd,
												calkwyg, saldo }).setBGColor(
										okno_podsumowanie_pasek_informacyjny_tlo),
								(new FormBone()).dodaj(
										true,
										(szerokosc - 30),
										(wysokosc - 120 - 30),
										new String[] {"center"},
										new Component[] {panele})
										.setBGColor(okno_podsumowanie_panel_kart_tlo)
				}).setBGColor(okno_podsumowanie_panele_tlo),

				new FormBone().dodaj(szerokosc - 30, 75, new Component[] {

						// rzad przyciskow
						(new FormBone()).dodaj((szerokosc - 30), (35),
								new Component[] { odloslbl,
											odlos, doloslbl, dolos,
												sprawdz }).setBGColor(okno_podsumowanie_pasek_wybor_losowan_tlo),
						ok})
						}).setBGColor(okno_podsumowanie_panele_tlo);

		// frm is the only child that the constructor adds to the dialog.
		this.add(frm);

		// Registers the dialog for window events, and both buttons for clicks, with the listener.
		komunikaty.add(new Object[] { this, ok, sprawdz });

		// The dialog is modal, so setVisible(true) blocks the constructor until the dialog is
		// hidden.
		this.setModal(true);
		// Returns only after the close button or the window close has hidden the dialog.
		this.setVisible(true);

	}

	/**
	 * The close button and the window close only hide the dialog; this method removes its children
	 * and disposes it.
	 */
	public void finalizuj() {
		removeAll();
		dispose();
	}

	/**
	 * Makes every tab panel opaque so that its background is painted, and gives all of them the
	 * scheme's card background.
	 */
	private void ustawKolorPaneli() {
		
		paneltyp.setOpaque(true);
		paneltypszcz.setOpaque(true);
		panelprzedzialy.setOpaque(true);
		paneltypplus.setOpaque(true);
		paneltypdodatkowa.setOpaque(true);
		paneltypdodatkowe.setOpaque(true);
		panelfiltr.setOpaque(true);

		panelsys.setOpaque(true);
		panelsysplus.setOpaque(true);

		panelportf.setOpaque(true);
		panelportfplus.setOpaque(true);
		panelportfplussys.setOpaque(true);
		panelportfdodatkowa.setOpaque(true);

		panelstawkaogolny.setOpaque(true);
		panelstawkaszczeg.setOpaque(true);

		panelprzerwy.setOpaque(true);
		panelstatogolna.setOpaque(true);
		
		// Every tab panel reads the same scheme key.
		paneltyp.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		paneltypszcz.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelprzedzialy.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		paneltypplus.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		paneltypdodatkowa.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		paneltypdodatkowe.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelfiltr.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		
		panelsys.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelsysplus.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));

		panelportf.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelportfplus.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelportfplussys.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelportfdodatkowa.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));

		panelstawkaogolny.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelstawkaszczeg.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));

		panelprzerwy.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		panelstatogolna.setBackground(kolory.zwrocKolor("okno_podsumowanie_karty_tlo"));
		
	}

	/**
	 * Copies each colour from the scheme under a key equal to the field's name, replacing the
	 * defaults from the declarations.
	 */
	private void ustawKolory(){
		okno_podsumowanie_karty_tlo 				= kolory.zwrocKolor( "okno_podsumowanie_karty_tlo" );
		okno_podsumowanie_nortara_tlo 			= kolory.zwrocKolor( "okno_podsumowanie_nortara_tlo" );
		okno_podsumowanie_nortara_nr_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_nortara_nr_tlo" );
		okno_podsumowanie_nortara_saldo_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_saldo_tlo" );
		okno_podsumowanie_nortara_stawka_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_stawka_tlo" );
		okno_podsumowanie_nortara_wygrana_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_wygrana_tlo" );
		okno_podsumowanie_etykiety_tabel_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_etykiety_tabel_tlo" );
		okno_podsumowanie_trafienia_uwzglednione 	= kolory.zwrocKolor( "okno_podsumowanie_trafienia_uwzglednione" );
		okno_podsumowanie_nortara_kolor_tekstu 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_kolor_tekstu" );
		okno_podsumowanie_portfel_kolor_tekstu 		= kolory.zwrocKolor( "okno_podsumowanie_portfel_kolor_tekstu" );
		okno_podsumowanie_trafienia_pominiete 		= kolory.zwrocKolor( "okno_podsumowanie_trafienia_pominiete" );
		okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu 	= kolory.zwrocKolor( "okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu" );
		okno_podsumowanie_etykiety_kolor_tla 		= kolory.zwrocKolor( "okno_podsumowanie_etykiety_kolor_tla" );
		okno_podsumowanie_galtenia_analizy 		= kolory.zwrocKolor( "okno_podsumowanie_galtenia_analizy" );
		okno_podsumowanie_galtenia_analizy_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_galtenia_analizy_tlo" );
		okno_podsumowanie_galtenia_analizy_tlo2 	= kolory.zwrocKolor( "okno_podsumowanie_galtenia_analizy_tlo2" );
		okno_podsumowanie_galtenia_przerw_brak_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_galtenia_przerw_brak_tlo" );
		okno_podsumowanie_przedzialy_ustawienia_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_przedzialy_ustawienia_tlo" );
		okno_podsumowanie_typowanie_szczegoly 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly" );
		okno_podsumowanie_typowanie_szczegoly_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly_tlo" );
		okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo" );
		okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo" );
		okno_podsumowanie_oszacowany_wydatek 			= kolory.zwrocKolor( "okno_podsumowanie_oszacowany_wydatek" );
		okno_podsumowanie_oszacowana_wygrana 			= kolory.zwrocKolor( "okno_podsumowanie_oszacowana_wygrana" );
		okno_podsumowanie_oszacowane_saldo 				= kolory.zwrocKolor( "okno_podsumowanie_oszacowane_saldo" );
		okno_podsumowanie_tlo 						= kolory.zwrocKolor( "okno_podsumowanie_tlo" );
		okno_podsumowanie_wybor_od_losowania_do_losowania = kolory.zwrocKolor( "okno_podsumowanie_wybor_od_losowania_do_losowania" );
		okno_podsumowanie_pasek_informacyjny_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_pasek_informacyjny_tlo" );
		okno_podsumowanie_panel_kart_tlo 				= kolory.zwrocKolor( "okno_podsumowanie_panel_kart_tlo" );
		okno_podsumowanie_panele_tlo 					= kolory.zwrocKolor( "okno_podsumowanie_panele_tlo" );
		okno_podsumowanie_pasek_wybor_losowan_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_pasek_wybor_losowan_tlo" );

	}

	/**
	 * Splits the numbers 1..n into ile consecutive ranges and keeps per-range tallies, updated
	 * once per typed draw.
	 */
	class TPrzedzialy{
		/**
		 * Number of ranges.
		 */
		int ile;
		LottoGry.gra wybor;
		/**
		 * Ranges in ascending order of numbers.
		 */
		TPrzedzial[] przedzialy;
		
		TPrzedzialy(LottoGry.gra wybor, int ile){
			this.wybor = wybor;
			this.ile = ile;
			przedzialy = new TPrzedzial[ile];
			// Each range is n / ile numbers long, and the last one absorbs the remainder: n = 49
			// and ile = 5 give 1-9, 10-18, 19-27, 28-36 and 37-49.
			int dlugosc = wybor.n / ile;
			int kroczek=0;
			for(int i=0;i<ile;i++){
			przedzialy[i] = new TPrzedzial(); 
			przedzialy[i].odnumeru = kroczek + 1; kroczek+=dlugosc;
			// The last range runs to wybor.n, whatever the division left over.
			if(i==ile-1) kroczek = wybor.n;
			przedzialy[i].donumeru = kroczek;
			// The tally arrays have rozmiar + 1 slots, for counts 0..rozmiar, where rozmiar is the
			// range length capped at wybor.k.
			przedzialy[i].rozmiar = Matematyka.min(przedzialy[i].donumeru-przedzialy[i].odnumeru+1, wybor.k);
			przedzialy[i]. iletrafiono 		=   new int[ przedzialy[i].rozmiar + 1 ];
			przedzialy[i]. ilewylosowano 	= 	new int[ przedzialy[i].rozmiar + 1 ];
			przedzialy[i]. ilewytypowano 	= 	new int[ przedzialy[i].rozmiar + 1 ];
			przedzialy[i]. najdluzszaprzerwa = 	new int[ przedzialy[i].rozmiar + 1 ];
			 przedzialy[i].ostatniaprzerwa 	= 	new int[ przedzialy[i].rozmiar + 1 ];
			 przedzialy[i].wsptrafnosci = 	new float[ przedzialy[i].rozmiar + 1 ];
			}			
		}
		
		/**
		 * Advances every range's gap counters, then counts how many drawn numbers fall into each
		 * range.
		 */
		void aktualizujStatystyke( byte[] wylosowane ){
			for(int i=0;i<ile;i++){
			// Every gap counter grows before the drawn counts are updated.
			przedzialy[i].aktualizujPrzerwy();
			przedzialy[i].sumujlos = 0;
			}
			// A number is counted in every range that contains it. The ranges built above do not
			// overlap, so each number falls into exactly one.
			for(int n=0;n<wylosowane.length;n++){
			for(int i=0;i<ile;i++){ // sprawdza do jakiego / jakich przedziałów należy liczba wylosowana
			if( przedzialy[i].odnumeru <= wylosowane[n] && przedzialy[i].donumeru >= wylosowane[n] ) 
				przedzialy[i].sumujlos++;
			}}
		}
		
		/**
		 * Counts how many of the typed numbers fall into each range.
		 */
		void aktualizujTypowania( byte[] typowane ){
			for(int i=0;i<ile;i++)
				przedzialy[i].sumujtyp = 0;
			// Reads exactly wybor.k entries of typowane.
			for(int n=0;n<wybor.k;n++){
			for(int i=0;i<ile;i++){ // sprawdza do jakiego / jakich przedziałów należy liczba typowana
			if( przedzialy[i].odnumeru <= typowane[n] && przedzialy[i].donumeru >= typowane[n] ) 
				przedzialy[i].sumujtyp++;
			}}
		}
		
		/**
		 * Closes the current draw in every range.
		 */
		void nastepneLosowanie(){
			for(int i=0;i<ile;i++)
				przedzialy[i].nastepne();
		}
		
		
	}

	/**
	 * Tallies of one range, indexed by how many of its numbers appear (0..rozmiar): draws with
	 * that many drawn, with that many typed, and with both counts equal, plus the gaps between
	 * draws with that many drawn.
	 */
	class TPrzedzial{
		
		int odnumeru;
		int donumeru;
		int rozmiar;		

	/**
	 * Gap counters per drawn count: current gap and longest gap.
	 */
	int ostatniaprzerwa[];
		int najdluzszaprzerwa[];
	int ilewytypowano[];
	int iletrafiono[];
	int ilewylosowano[];
			
	/**
	 * Totals over the range: matched numbers, typed numbers and drawn numbers.
	 */
	int ilosctrafall;
	int ilosctypall;
	int ilosclosall;
				
	/**
	 * Per-draw counts, set by TPrzedzialy before nastepne is called.
	 */
	int sumujtraf;
	int sumujtyp;
	int sumujlos;
	float wsptrafnosci[];
	
	/**
	 * Called once per draw, before nastepne. A gap therefore counts the draws since the last one
	 * with the same count, the current draw included.
	 */
	void aktualizujPrzerwy(){
		for(int n=0;n<=rozmiar;n++){
			ostatniaprzerwa[n]++;	
		}
	}
	
	/**
	 * For the drawn count c, the method folds the gap into the maximum and resets it, counts the
	 * draw under c, counts the typed count, and counts a hit when the typed and drawn counts are
	 * equal. With 2 drawn and 2 typed in a range, both tallies at 2 grow, iletrafiono[2] grows and
	 * ilosctrafall gains 2. With 1 typed there is no hit.
	 */
	void nastepne(){
	najdluzszaprzerwa[sumujlos] = Matematyka.max( najdluzszaprzerwa[sumujlos] , ostatniaprzerwa[sumujlos]);
	ostatniaprzerwa[sumujlos] = 0;
	ilewylosowano[sumujlos]++;
	ilewytypowano[sumujtyp]++;
	// A hit needs the typed count to equal the drawn count exactly.
	if(sumujtyp == sumujlos){
			iletrafiono[sumujlos]++;
			}
	// sumujtraf mirrors sumujlos. It feeds ilosctrafall only when the draw is a hit.
	sumujtraf = sumujlos;
	if(sumujtyp == sumujlos){
			ilosctrafall += sumujtraf;
			}
	ilosctypall += sumujtyp;
	ilosclosall += sumujlos;

			}
		}

}
