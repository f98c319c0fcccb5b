/*
 * Drives the main window through the program's own start, one JUnit test per job. Each test starts
 * a game with ProgramTestowy.uruchom, acts through the Okna helpers (queued clicks, presses on the
 * event thread, waits for windows, answered message boxes), then checks fields of the window, its
 * draw base bazaw and parametrysys[0]. Several tests change settings on parametrysys[0] and set
 * them back at the end, because the window is shared with later tests. wygeneruj runs a typing
 * pass and waits for its thread to end; podsumowanie opens the summary and checks its tabs;
 * uruchomOsobno runs the program in a separate JVM and working directory.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Galtenia.GalteniaEnum;
import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;

/** The main window's jobs, run from the program's start as a user runs them. */
public class OknoGlowneTest {

	@Test
	public void zmianaGryZapisujeUstawieniaStarejIWczytujeNowa() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// The flag is flipped on the event thread; after a switch to Mini Lotto and back, the test
		// expects the flipped value, read back from what the switch saved for Lotto.
		boolean sortowanie = okno.parametrysys[0].sortowanie;
		SwingUtilities.invokeAndWait(() -> okno.parametrysys[0].sortowanie = !sortowanie);

		ProgramTestowy.wybierzGre(LottoGry.gra.gMiniLotto);
		assertEquals(LottoGry.gra.gMiniLotto, okno.bazaw.wybor);
		assertEquals(LottoGry.gra.gMiniLotto, okno.parametrysys[0].wybor);
		// The test setup's base for this game is expected to hold 300 draws.
		assertEquals(300, okno.bazaw.pobierzRozmiarBazy());
		assertTrue(okno.nazwagry.getText().endsWith("Mini Lotto"));

		ProgramTestowy.wybierzGre(LottoGry.gra.gLotto);
		assertEquals(!sortowanie, okno.parametrysys[0].sortowanie);
	}

	@Test
	public void przegladanieLosowan() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// Index of the last draw, 299 for 300 draws; the label counts from 1, hence "Losowanie 300
		// z 300".
		int ostatni = okno.bazaw.pobierzRozmiarBazy() - 1;
		Okna.kliknij(okno.dalejmax);
		// kliknij only queues the click with invokeLater, so without this wait aktualnynr could be
		// read before the click has run.
		Okna.poczekajNaEDT();
		assertEquals(ostatni, okno.aktualnynr);
		assertTrue(okno.nrlosow.getText().contains("Losowanie 300 z 300"));

		Okna.kliknij(okno.wsteczmax);
		Okna.poczekajNaEDT();
		assertEquals(0, okno.aktualnynr);
		String[] data = okno.bazaw.pobierz(0).data;
		// The date parts of draw 0 are expected joined by dashes; liczby[5] is that draw's sixth
		// number.
		assertTrue(okno.datalosow.getText().contains(data[0] + "-" + data[1] + "-" + data[2]));
		assertTrue(okno.wyniklos.getText().contains(okno.bazaw.pobierz(0).liczby[5] + ""));

		// one step back from the first draw stays on it; ">" from the last goes to the next draw
		Okna.nacisnij(okno.wstecz);
		// nacisnij uses invokeAndWait, so no extra wait is needed before reading aktualnynr.
		assertEquals(0, okno.aktualnynr);
		Okna.nacisnij(okno.dalej);
		assertEquals(1, okno.aktualnynr);
		// The click is queued first and the press after it on the same event queue, so the press
		// runs on the last draw.
		Okna.kliknij(okno.dalejmax);
		Okna.nacisnij(okno.dalej);
		// ostatni + 1 is the draw not yet in the base; the date label then shows a fixed text, and
		// the count must not become 301.
		assertEquals(ostatni + 1, okno.aktualnynr);
		assertEquals("Dzie\u0144 nast\u0119pnego losowania", okno.datalosow.getText());
		assertFalse(okno.nrlosow.getText().contains("z 301"));
	}

	/**
	 * "Wygeneruj typy", its dialog set by ustaw, "Wygeneruj"; returns once the run's thread has
	 * ended and the window shows its result.
	 */
	static void wygeneruj(Okienko okno, Consumer<OknoUstalIloscTypowanych> ustaw) throws Exception {
		// Snapshot of the live threads, so that threads started by this run can be told apart from
		// older ones.
		Set<Thread> byly = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		// The run is taken as started once typowanie holds a different object than this one.
		Object poprzednie = okno.typowanie;
		Okna.kliknij(okno.start);
		OknoUstalIloscTypowanych dialog = Okna.czekajNaOkno(OknoUstalIloscTypowanych.class);
		// The dialog's controls are set on the event thread before its OK click is queued.
		SwingUtilities.invokeAndWait(() -> ustaw.accept(dialog));
		Okna.kliknij(dialog.ok);
		// the run's thread sets a new typowanie first; once that is seen and the thread is gone,
		// the run has ended
		for (int i = 0; i < 10000; i++) {
			// zaczety is read before the joins: if a new run thread is found but the run was not
			// yet seen as started, the loop goes round again and sees typowanie after the join.
			boolean zaczety = okno.typowanie != poprzednie;
			// Only threads absent from the snapshot whose class is nested in Okienko are joined,
			// each for up to 120 s; one that has ended returns at once.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (!byly.contains(t) && t.getClass().getName().startsWith(Okienko.class.getName() + "$"))
					t.join(120000);
			if (zaczety) {
				Okna.poczekajNaEDT();
				return;
			}
			Thread.sleep(2);
		}
		// Reached after 10000 rounds of at least 2 ms with typowanie unchanged.
		throw new AssertionError("no run started");
	}

	/**
	 * Counts, for the first typ picks, how many drawn numbers equal each one; e.g. picks starting
	 * 5, 12, 40 against a draw holding 12 and 40 give trafienia(w, 3) = 2.
	 */
	static int trafienia(WynikiTypowania w, int typ) {
		int t = 0;
		for (int i = 0; i < typ; i++)
			for (byte l : w.liczby)
				if (l == w.typ[i])
					t++;
		return t;
	}

	@Test
	public void typowanieKazdegoLosowaniaINastepnegoIPodsumowanie() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// before a run the summary gives the program's own message
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		// With wygenertypy false the summary has no finished run; the OK answer queued just above
		// closes the box it shows.
		SwingUtilities.invokeAndWait(() -> okno.wygenertypy = false);
		Okna.kliknij(okno.podsum);
		// Okna.ostatni is the answering thread just started; once it ends, the box's text is in
		// komunikaty.
		Okna.ostatni.join();
		assertEquals("Brak wygenerowanych kompletnych danych.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));

		// one statistic without a system, typing as many numbers as a bet holds
		okno.parametrysys[0].idstatsystyki = GalteniaEnum.GalteniaProgresywna3.id;
		// Six typed numbers, as many as a Lotto bet holds, with no system and no stake.
		wygeneruj(okno, d -> {
			d.spinner1.setValue(6);
			d.systemem.setSelected(false);
			d.stawkuj.setSelected(false);
			d.analizy.setSelected(true);
		});
		assertTrue(okno.wygenertypy);
		int ilosc = okno.bazaw.pobierzRozmiarBazy();
		// Indexed by hit count 0..6; these counts per draw are later compared with row 0 of the
		// summary.
		long[] ileZTrafieniami = new long[7];
		for (int i = 0; i < ilosc; i++) {
			WynikiTypowania w = okno.bazaw.pobierz(i);
			assertTrue(w.wytypowano);
			// trafiono must match a recount over the first 6 picks.
			assertEquals(trafienia(w, 6), w.trafiono);
			ileZTrafieniami[w.trafiono]++;
		}
		// the next draw gets its picks, kept for the typing page
		assertTrue(okno.bazaw.pobierz(ilosc).wytypowano);
		assertNotNull(okno.parametrysys[0].liczbytypost[6]);

		OknoPodsumowanie podsumowanie = podsumowanie(okno, "Typowanie", "Portfel", "Szczeg\u00f3\u0142y typowa\u0144",
				"Analiza przedzia\u0142\u00f3w", "Analiza przerw trafie\u0144", "Galtenia og\u00f3lna");
		// Without a range the summary covers every draw in the base.
		assertEquals(ilosc, podsumowanie.ilosclos);
		for (int j = 0; j <= 6; j++)
			assertEquals(ileZTrafieniami[j], podsumowanie.podsum[0][j]);
		// the from/to range with "Sprawdź"
		SwingUtilities.invokeAndWait(() -> {
			podsumowanie.odlos.setText("101");
			podsumowanie.dolos.setText("200");
		});
		Okna.kliknij(podsumowanie.sprawdz);
		Okna.poczekajNaEDT();
		// The range 101..200 is inclusive: 200 - 101 + 1 = 100 draws.
		assertEquals(100, podsumowanie.ilosclos);
		Okna.kliknij(podsumowanie.ok);

		// another statistic with a full system of 8 numbers on 6, staked
		okno.parametrysys[0].idstatsystyki = GalteniaEnum.GalteniaAdaptacyjna.id;
		// "Kwota do wygrania" 1000, so that the stake is not 0
		double kwota = okno.parametrysys[0].paramstawka.kwotadowygr;
		okno.parametrysys[0].paramstawka.kwotadowygr = 1000;
		wygeneruj(okno, d -> {
			d.spinner1.setValue(8);
			d.spinner2.setValue(6);
			d.systemem.setSelected(true);
			d.stawkuj.setSelected(true);
		});
		for (int i = 0; i < ilosc; i++) {
			WynikiTypowania w = okno.bazaw.pobierz(i);
			// h is the number of hits among the 8 picks; e.g. h = 3 gives k = 1: 3, k = 2: 15, k =
			// 3: 10, and 0 elsewhere, 28 bets in all, as C(8, 6) = 28.
			int h = trafienia(w, 8);
			// of the 28 bets, those with k hits: C(h, k) * C(8 - h, 6 - k)
			for (int k = 0; k <= 6; k++)
				assertEquals(dwumian(h, k) * dwumian(8 - h, 6 - k), w.trafionosysall[k]);
		}
		OknoPodsumowanie system = podsumowanie(okno, "System", "Portfel Systemowy", "Filtry og\u00f3\u0142em", "Nortara - szczeg\u00f3\u0142y",
				"Nortara - posumowanie");
		// the details' "Całkowita wygrana" ends at that of "posumowanie", past a win
		String calkowita = system.stwwygranall.lastElement().getText();
		// The last label's text, parsed with the default-locale NumberFormat, must be above 0, so
		// at least one bet won.
		assertTrue(java.text.NumberFormat.getInstance().parse(calkowita).doubleValue() > 0);
		// The second stake label must begin with the same total followed by a space; its own text
		// is the failure message.
		assertTrue(system.lbstawka[1].getText(), system.lbstawka[1].getText().startsWith("Ca\u0142kowita wygrana: " + calkowita + " "));
		Okna.kliknij(system.ok);
		okno.parametrysys[0].paramstawka.kwotadowygr = kwota;

		// " W " goes to the next draw with a win
		SwingUtilities.invokeAndWait(() -> okno.aktualnynr = 0);
		// aktualnynr was set to 0 on the event thread first, so " W " searches from the first
		// draw.
		Okna.kliknij(okno.dalejtraf);
		Okna.poczekajNaEDT();
		WynikiTypowania wygrane = okno.bazaw.pobierz(okno.aktualnynr);
		// The draw reached lies past draw 0 and has at least one bet with 3 to 6 hits.
		assertTrue(okno.aktualnynr > 0 && wygrane.trafionosys[3] + wygrane.trafionosys[4] + wygrane.trafionosys[5] + wygrane.trafionosys[6] > 0);

		// on a freshly read base, the adaptive statistic on "ostatnich 50 losowań" types the last
		// draws only; with "Analizy" the summary of all draws still opens
		ProgramTestowy.wybierzGre(LottoGry.gra.gMiniLotto);
		// These three settings are saved here and restored after the summary closes.
		Systemy.ParametrySystemow p = okno.parametrysys[0];
		int statystyka = p.idstatsystyki, ostatnich = p.filtrywynikow.liczbaostatnich;
		boolean analizy = p.czyanalizy;
		p.idstatsystyki = GalteniaEnum.GalteniaAdaptacyjna.id;
		p.filtrywynikow.liczbaostatnich = 50;
		wygeneruj(okno, d -> {
			d.spinner1.setValue(5);
			d.systemem.setSelected(false);
			d.analizy.setSelected(true);
		});
		// Only the last 50 draws are typed, so draw 0 stays untyped.
		assertFalse(okno.bazaw.pobierz(0).wytypowano);
		// komunikatyPrzy answers any box with "Nie" and returns the texts; "[]" means the click
		// opened the summary without a message box.
		assertEquals("[]", Okna.komunikatyPrzy(() -> Okna.kliknij(okno.podsum)).toString());
		Okna.kliknij(Okna.czekajNaOkno(OknoPodsumowanie.class).ok);
		p.idstatsystyki = statystyka;
		p.filtrywynikow.liczbaostatnich = ostatnich;
		p.czyanalizy = analizy;
	}

	@Test
	public void przerwanieTypowaniaIPustaBaza() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// Snapshot used below to find and join the run's own threads.
		Set<Thread> byly = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Okna.kliknij(okno.start);
		OknoUstalIloscTypowanych dialog = Okna.czekajNaOkno(OknoUstalIloscTypowanych.class);
		SwingUtilities.invokeAndWait(() -> {
			// A system of 14 numbers on 6 holds C(14, 6) = 3003 bets, far more than the 28-bet
			// system used elsewhere.
			dialog.spinner1.setValue(14);
			dialog.spinner2.setValue(6);
			dialog.systemem.setSelected(true);
		});
		Okna.kliknij(dialog.ok);
		// Waits up to 200 × 10 ms = 2 s for generowanie, so the second click on start lands while
		// the run is going.
		for (int i = 0; i < 200 && !okno.generowanie; i++)
			Thread.sleep(10);
		Okna.kliknij(okno.start); // "Przerwij"
		// Each new thread nested in Okienko is joined for up to 60 s.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!byly.contains(t) && t.getClass().getName().startsWith(Okienko.class.getName() + "$"))
				t.join(60000);
		Okna.poczekajNaEDT();
		assertFalse(okno.wygenertypy);
		// After the interrupt, neither the window nor the draw after the base counts as typed, and
		// the button shows its first text again.
		assertFalse(okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy()).wytypowano);
		assertEquals("Wygeneruj typy", okno.start.getText());

		// With the file named by plikzwyn deleted, the switch leaves Lotto Plus with no draws, so
		// start must show the "no results" box.
		new java.io.File(LottoGry.gra.gLottoPlus.plikzwyn).delete();
		ProgramTestowy.wybierzGre(LottoGry.gra.gLottoPlus);
		assertEquals(0, okno.aktualnynr);
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(okno.start);
		Okna.ostatni.join();
		assertTrue(Okna.komunikaty.get(Okna.komunikaty.size() - 1).startsWith("Brak wczytanych wynik\u00f3w losowa\u0144!"));
	}

	@Test
	public void nortaraSredniaPrzerwaZNiezerowychPrzerw() {
		Nortara.Cele cel = new Nortara.Cele(LottoGry.gra.gLotto, new Nortara.ParametryStawkowania(), 6, 6, 3, new Nortara.CeleBudzet());
		// hits after gaps of 4, 0 and 6 draws: the zero gap is left out of the average
		for (int przerwa : new int[] { 4, 0, 6 }) {
			for (int i = 0; i < przerwa; i++)
				cel.aktualizujPrzerwy(false);
			cel.aktualizujPrzerwy(true);
		}
		// Gaps of 4 and 6 average to (4 + 6) / 2 = 5; counting the zero gap would give 10 / 3.
		assertEquals(5, cel.sredprzerwa);
	}

	@Test
	public void sortowanieIKopiowanieDoSchowka() throws Exception {
		// Mini Lotto, so draws and bets hold 5 numbers.
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gMiniLotto);
		wygeneruj(okno, d -> {
			d.spinner1.setValue(5);
			d.systemem.setSelected(false);
		});
		Okna.kliknij(okno.wsteczmax);
		Okna.poczekajNaEDT();
		WynikiTypowania w = okno.bazaw.pobierz(0);
		java.awt.datatransfer.Clipboard schowek = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();

		Okna.kliknij(okno.kopiujdoschowkalos);
		Okna.poczekajNaEDT();
		// The drawn numbers of draw 0 are expected on the clipboard, joined by commas with no
		// spaces.
		assertEquals(w.liczby[0] + "," + w.liczby[1] + "," + w.liczby[2] + "," + w.liczby[3] + "," + w.liczby[4],
				schowek.getData(java.awt.datatransfer.DataFlavor.stringFlavor));

		for (boolean sortowanie : new boolean[] { false, true }) {
			// sortowane is clicked only when the flag differs, so the loop tests the unsorted
			// picks first, then the sorted ones.
			if (okno.parametrysys[0].sortowanie != sortowanie)
				Okna.kliknij(okno.sortowane);
			Okna.kliknij(okno.kopiujdoschowka);
			Okna.poczekajNaEDT();
			// A copy, so sorting the expectation leaves the stored picks untouched.
			byte[] typ = w.typ.clone();
			if (sortowanie)
				Lordetra.Sortowanie.sortujWstawianieTab(typ, 0, 4, true);
			String oczekiwane = typ[0] + "," + typ[1] + "," + typ[2] + "," + typ[3] + "," + typ[4];
			assertEquals(oczekiwane, schowek.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
			// The picks label, with spaces removed, must show the same list.
			assertTrue(okno.wytypowano.getText().replace(" ", "").contains(oczekiwane));
		}
	}

	/**
	 * Returns 0 when k lies outside 0..n, so terms such as C(5, 6) drop out of the hit formula;
	 * otherwise the rounded silnia(n, k), e.g. dwumian(8, 6) = 28 as the system checks need.
	 */
	static int dwumian(int n, int k) {
		return k < 0 || k > n ? 0 : (int) Math.round(Lordetra.Prawdopodob.silnia(n, k));
	}

	/** "Podsumowanie" after a run: the dialog, with these tabs. */
	static OknoPodsumowanie podsumowanie(Okienko okno, String... zakladki) throws Exception {
		Okna.kliknij(okno.podsum);
		OknoPodsumowanie podsumowanie = Okna.czekajNaOkno(OknoPodsumowanie.class);
		// Lets the work queued on the event thread finish before the tab pane is searched.
		Okna.poczekajNaEDT();
		JTabbedPane panele = Okna.znajdz(podsumowanie, JTabbedPane.class);
		for (String tytul : zakladki)
			assertTrue(tytul, panele.indexOfTab(tytul) >= 0);
		return podsumowanie;
	}

	static void wpisz(Okienko okno, String slowo) throws Exception {
		// All characters go as KEY_TYPED events to the window within one invokeAndWait, so the
		// whole word is handled before the method returns.
		SwingUtilities.invokeAndWait(() -> {
			for (char c : slowo.toCharArray())
				okno.dispatchEvent(new java.awt.event.KeyEvent(okno, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						java.awt.event.KeyEvent.VK_UNDEFINED, c));
		});
	}

	@Test
	public void wpisaneSlowaZapisujaIWczytujaWspolczynniki() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		java.io.File wsp = new java.io.File("dane/ustawienia/gry/ostatnie/lotto.wsp");
		wsp.delete();
		// The coefficients and statistic in use are saved and put back at the end.
		Galtenia.ParametrySortujaca[][] bylyWspolczynniki = okno.parametrysys[0].paramsortujaca;
		int bylaStatystyka = okno.parametrysys[0].idstatsystyki;
		okno.parametrysys[0].paramsortujaca = new Galtenia.ParametrySortujaca[1][26];
		Galtenia.ParametrySortujaca wspolczynniki = new Galtenia.ParametrySortujaca(LottoGry.gra.gLotto);
		wspolczynniki.par_wsp_0.ustawWartosc(1.7);
		okno.parametrysys[0].paramsortujaca[0][6] = wspolczynniki;
		okno.parametrysys[0].idstatsystyki = GalteniaEnum.GalteniaSuperSortujaca.id;
		// Each pair is dump then load; paramsortujaca is nulled in between, so 1.7 can only come
		// back from the file.
		for (String[] para : new String[][] { { "dumpfactors", "loadfactors" }, { "dumponlyfactors", "loadonlyfactors" } }) {
			wpisz(okno, para[0]);
			assertTrue(wsp.exists());
			okno.parametrysys[0].paramsortujaca = null;
			wpisz(okno, para[1]);
			assertEquals(1.7, okno.parametrysys[0].paramsortujaca[0][6].par_wsp_0.doubleValue(), 1e-9);
			// Deleting the file between the pairs keeps the next exists check meaningful.
			wsp.delete();
		}

		// printfactors and webfactors read the coefficients that "Popraw statystykę" leaves in the
		// settings of every game; the settings files are put back afterwards
		java.util.Map<java.io.File, byte[]> pliki = new java.util.HashMap<java.io.File, byte[]>();
		// Every game's settings file is backed up, null where absent, then overwritten with
		// coefficients for slots 1..25.
		for (LottoGry.gra g : LottoGry.gra.values()) {
			java.io.File plik = new java.io.File("dane/ustawienia/gry/ostatnie/" + g.krotkanazwa + ".dat");
			pliki.put(plik, plik.exists() ? java.nio.file.Files.readAllBytes(plik.toPath()) : null);
			Systemy.ParametrySystemow p = new Systemy.ParametrySystemow(g);
			for (int k = 1; k <= 25; k++) {
				p.paramsortujaca[0][k] = new Galtenia.ParametrySortujaca(g);
				p.paramanalitstat[0][k] = new Galtenia.ParametryWektorowa(g, k);
			}
			ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(null, p);
		}
		java.io.ByteArrayOutputStream wypisane = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = System.out;
		// System.out is captured to read what printfactors prints, and restored in finally even if
		// wpisz throws.
		System.setOut(new java.io.PrintStream(wypisane, true));
		try {
			wpisz(okno, "printfactors");
		} finally {
			System.setOut(out);
		}
		assertTrue(wypisane.toString().contains("0;25;8;"));
		java.io.File web = new java.io.File("dane/ustawienia/gry/ostatnie/totostatweb.wsp");
		web.delete();
		wpisz(okno, "webfactors");
		assertTrue(web.length() > 0);
		// as on a fresh install, one game has no settings file yet: the words end without an error
		new java.io.File("dane/ustawienia/gry/ostatnie/" + LottoGry.gra.gMiniLotto.krotkanazwa + ".dat").delete();
		// komunikatyPrzy must return an empty list, meaning no message box came up; the word is
		// the failure message.
		for (String slowo : new String[] { "printfactors", "webfactors" })
			assertEquals(slowo, "[]", Okna.komunikatyPrzy(() -> wpisz(okno, slowo)).toString());
		// Files that did not exist before are deleted, the others written back.
		for (java.util.Map.Entry<java.io.File, byte[]> plik : pliki.entrySet())
			if (plik.getValue() == null)
				plik.getKey().delete();
			else
				java.nio.file.Files.write(plik.getKey().toPath(), plik.getValue());
		okno.parametrysys[0].paramsortujaca = bylyWspolczynniki;
		okno.parametrysys[0].idstatsystyki = bylaStatystyka;
	}

	/**
	 * Runs ZamkniecieProgramu with tryb in katalog, in a new JVM, with stderr merged into stdout.
	 */
	static String uruchomOsobno(java.io.File katalog, String tryb) throws Exception {
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// The surefire class path is used when set, else java.class.path.
		Process p = new ProcessBuilder(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
				ZamkniecieProgramu.class.getName(), tryb).directory(katalog).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so the child cannot stall on a full pipe;
		// the exit code must be 0, with the output as the message.
		String wyjscie = new String(p.getInputStream().readAllBytes());
		assertEquals(wyjscie, 0, p.waitFor());
		return wyjscie;
	}

	@Test
	public void bezRejestracjiOknoRejestracjiAZamkniecieKonczyProgram() throws Exception {
		java.io.File katalog = new java.io.File("bramka");
		katalog.mkdirs();
		// A run in an empty directory of its own, which holds no registration.
		String wyjscie = uruchomOsobno(katalog, "bramka");
		assertTrue(wyjscie, wyjscie.contains("REJESTRACJA NAD WelneTix 2.3.1 - "));
	}

	@Test
	public void zamkniecieZapisujeUstawieniaKtoreNastepnyStartWczytuje() throws Exception {
		java.io.File katalog = new java.io.File("wyjscie");
		// An earlier run's tree is removed in reverse path order, so children are deleted before
		// their directories.
		if (katalog.exists())
			try (java.util.stream.Stream<java.nio.file.Path> pliki = java.nio.file.Files.walk(katalog.toPath())) {
				pliki.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		katalog.mkdirs();
		java.io.File ustawienia = new java.io.File(katalog, "dane/ustawienia/globalne/ustawprog.cnf");
		// The first run closes the program and must leave the global settings file and at least
		// one game settings file.
		uruchomOsobno(katalog, "zamknij");
		assertTrue(ustawienia.exists() && new java.io.File(katalog, "dane/ustawienia/gry/ostatnie").list().length > 0);
		// The second run, in the same directory, must print the values the first one saved.
		assertTrue(uruchomOsobno(katalog, "sprawdz").contains("ANALIZA=77 CHATLOGIN=zapisany"));
	}
}
