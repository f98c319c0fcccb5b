package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Wygrane;

import Galtenia.GalteniaCalosciowa;

import Systemy.Analiza;
import Systemy.ParametrySystemow;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Modal dialog that summarises a typing run: tabs are chosen from the ParametrySystemow flags, and
 * a range row picks which draws are checked.
 */
class OknoPodsumowanie extends JDialog {

	OknoPodsumowanie self;
	
	BazaWynikow bazaw;
	ParametrySystemow sysparam;
	Analiza analizuj;
	Wygrane wygrane;
	LottoGry.gra wybor;

	JMyLabel calkwyd = new JMyLabel();
	JMyLabel calkwyg = new JMyLabel();
	JMyLabel saldo = new JMyLabel();

	JMyLabel odloslbl = new JMyLabel("Sprawdź wyniki od losowania:");
	JMyLabel doloslbl = new JMyLabel("do");
	Button ok = new Button("    Zamknij    ");
	Button sprawdz = new Button("    Sprawdź    ");
	MyTextField odlos;
	MyTextField dolos;

	JTabbedPane panele = new JTabbedPane();

	JMyPanel paneltyp = new JMyPanel();
	JMyPanel paneltypszcz = new JMyPanel();
	JMyPanel panelprzedzialy = new JMyPanel();
	JMyPanel paneltypplus = new JMyPanel();
	JMyPanel paneltypdodatkowa = new JMyPanel();
	JMyPanel paneltypdodatkowe = new JMyPanel();
	JMyPanel panelfiltr = new JMyPanel();

	JMyPanel panelsys = new JMyPanel();
	JMyPanel panelsysplus = new JMyPanel();

	JMyPanel panelportf = new JMyPanel();
	JMyPanel panelportfplus = new JMyPanel();
	JMyPanel panelportfplussys = new JMyPanel();
	JMyPanel panelportfdodatkowa = new JMyPanel();

	JMyPanel panelstawkaogolny = new JMyPanel();
	JMyPanel panelstawkaszczeg = new JMyPanel();

	JMyPanel panelprzerwy = new JMyPanel();
	JMyPanel panelstatogolna = new JMyPanel();

	FormBone frm;

	Font fntSrednia = new Font("SanSerif", Font.BOLD, 12);

	int numerpocz, numerkonc, startindx, koncindx;

	int iltyp, maxt, ilskr, skrpraw, ileprzedzialow, ilosclos;
	boolean swoje_liczby;

	int ilwierszy, ilwierszymin;

	String waluta;

	class MyTextField extends TextField {

		private static final long serialVersionUID = 1L;

		public MyTextField(String s) {
			super(s);
		}

		@Override
		public Dimension getMinimumSize() {
			// Keeps the preferred height but fixes the width at 70 px. Because getPreferredSize
			// returns this too, the setColumns(15) calls below do not widen the field.
			Dimension d = super.getPreferredSize();
			d.width = 70;
			return d;
		}

		@Override
		public Dimension getPreferredSize() {
			return this.getMinimumSize();
		}

	}

	public OknoPodsumowanie(Frame parent, LottoGry.gra graj,
			ParametrySystemow parametrysys, BazaWynikow bazawynikow) {
		super(parent);
		// kolory must be set before ustawKolorPaneli runs, because that method reads it for every
		// panel background.
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		ustawKolory();
		ustawKolorPaneli();
		wybor = graj;
		this.waluta = graj.symbol_waluty;
		bazaw = bazawynikow;
		sysparam = parametrysys;
		iltyp = sysparam.typ;
		ilskr = sysparam.skr;

		wygrane = wybor.tabwygr;

		analizuj = sysparam.analiza;
	
		maxt = Matematyka.min(iltyp, 20);
		// Clamps skrpraw into [wybor.mins, wybor.maxs]. For example, with mins 3, maxs 6 and ilskr
		// 10 the result is 6.
		skrpraw = Matematyka.max(ilskr, wybor.mins);
		skrpraw = Matematyka.min(skrpraw, wybor.maxs);

		swoje_liczby = true;

		// Never below 1, even if the parameter is 0 or negative.
		ileprzedzialow = Matematyka.max(sysparam.ile_przedz_podsumowanie, 1);

		ilosclos = bazawynikow.pobierzRozmiarBazy(true);
		if (sysparam.staleliczby != null) {
			swoje_liczby = true;
		}

		self = this;

		ilwierszy = Matematyka.min(wybor.k, 20);
		if (sysparam.grajsystemem) {
			ilwierszy = Matematyka.min(ilwierszy, iltyp);
		} else {
			ilwierszy = Matematyka.min(ilwierszy, iltyp);
		}
		// ilwierszy is at most 20 and ilwierszymin at least 14. So the height below ranges from
		// 610 + 4 * 21 = 694 px to 610 + 10 * 21 = 820 px.
		ilwierszymin = Matematyka.max(ilwierszy, 14);

		setTitle("Podsumowanie typowania");
		int szerokosc = 1050;
		// height grows by one row (21 px) for each row above 10, at most 10 extra rows
		int wysokosc = 610 + (Matematyka.min(Matematyka.max(ilwierszymin
				- 10, 0), 10)) * 21;
		setSize(szerokosc, wysokosc);

		setLocationRelativeTo(parent);
		// Field initialisers run right after super(parent), so okno_podsumowanie_tlo is already
		// set here.
		setBackground(okno_podsumowanie_tlo);
		setResizable(false);

		// Each tab is inserted at the next index, so the order of the blocks below is the order of
		// the tabs.
		int indeksZakladki = 0;
		
		if (!sysparam.grajnaplusa && !graj.dodatkowa_liczba)
			panele.insertTab("Typowanie", null, paneltyp,
					"Podsumowanie typowania", indeksZakladki++);
		else
			panele.insertTab("Typowanie ogólne", null, paneltyp,
					"Podsumowanie typowania", indeksZakladki++);
		// panelportf is also inserted in the system branch below. The two conditions exclude each
		// other, which matters because a Swing component can sit in only one tab.
		if (!sysparam.grajsystemem && iltyp <= wybor.maxs && iltyp >= 0) {
			panele.insertTab("Portfel", null, panelportf,
					"Analiza portfela (zysków i wydatków)", indeksZakladki++);
		}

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
		
		if (sysparam.grajnaplusa) {
			panele.insertTab("Typowanie z plusem", null, paneltypplus,
					"Podsumowanie typowania plusa", indeksZakladki++);
			if (!sysparam.grajsystemem && iltyp <= wybor.maxs)
				panele.insertTab("Portfel z plusem", null, panelportfplus,
						"Analiza portfela (zysków i wydatków) z plusem", indeksZakladki++);
		}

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

		if (sysparam.grajnastawki) {
			panele.insertTab("Nortara - szczegóły", null,
					panelstawkaszczeg, "Sczególy stawkowania", indeksZakladki++);
			panele.insertTab("Nortara - posumowanie", null,
					panelstawkaogolny, "Podsumowanie stawkowania", indeksZakladki++);
		}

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

		// Index 0 is always the first typing tab, since that tab is inserted unconditionally.
		panele.setSelectedIndex(0);

		frm = new FormBone();

		numerpocz = 1;
		numerkonc = bazawynikow.pobierzRozmiarBazy(true);

		// for the overall statistics start right after the last full block of analysed draws
		if (sysparam.galtenia.getClass().equals(GalteniaCalosciowa.class)) {
			// Integer division rounds numerkonc down to a whole block. For example, with 1234
			// draws and blocks of 100 the start is 1201. Math.max(..., 1) keeps a zero block size
			// from dividing by zero.
			numerpocz = (numerkonc / Math.max(
			        sysparam.ilosclosowanstatanaliza, 1)
			        * Math.max(sysparam.ilosclosowanstatanaliza, 1) + 1);
		}

		odlos = new MyTextField(Integer.toString(numerpocz));
		dolos = new MyTextField(Integer.toString(numerkonc));
		odlos.setColumns(15);
		dolos.setColumns(15);
		odloslbl.setFont(fntSrednia);
		odloslbl.setForeground(okno_podsumowanie_wybor_od_losowania_do_losowania);
		doloslbl.setFont(fntSrednia);
		doloslbl.setForeground(okno_podsumowanie_wybor_od_losowania_do_losowania);
		
		// ilosclos is recomputed from database indices and counts both ends. For example, indices
		// 10 to 19 give 10 draws. All three values are set before sprawdzWPrzedzialeWynikow is
		// called.
		startindx = bazawynikow.pobierzIndeks(numerpocz, true);
		koncindx = bazawynikow.pobierzIndeks(numerkonc, true);
		ilosclos = koncindx - startindx + 1;

		sprawdzWPrzedzialeWynikow();

		// The centre area holds the totals bar and the tab pane, which is 150 px shorter than the
		// dialog. The south area holds the range row and the close button.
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

		this.add(frm);

		// The dialog becomes modal just below, so setVisible(true) blocks until it closes. The
		// buttons must be registered with komunikaty before that call.
		komunikaty.add(new Object[] { this, ok, sprawdz });

		this.setModal(true);
		this.setVisible(true);

	}

	/**
	 * Removes the child components first, then releases the dialog's native resources.
	 */
	public void finalizuj() {
		removeAll();
		dispose();
	}

	Color okno_podsumowanie_tlo = Color.decode("#E0E0E0");

	Color okno_podsumowanie_wybor_od_losowania_do_losowania = Color.WHITE;
	Color okno_podsumowanie_pasek_informacyjny_tlo =
			Kolor.wez(Color.GREEN, -65);
	Color okno_podsumowanie_panel_kart_tlo =
			Kolor.wez(Color.decode("#E4FDE1"), -10);
	Color okno_podsumowanie_panele_tlo = Color.DARK_GRAY;
	Color okno_podsumowanie_pasek_wybor_losowan_tlo =
			Kolor.wez(Color.GREEN, -60);

	SchematKolorow kolory;
	
	/**
	 * Panels are made opaque so their background is actually painted. Every panel uses the same
	 * colour key from the scheme.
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
	
}
