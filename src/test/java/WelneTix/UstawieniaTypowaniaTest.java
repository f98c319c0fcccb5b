/*
 * Checks the picking settings dialog and the picking options dialog from the main window by
 * generating runs of 6 picks and reading them back from the base. It also tests the filter and
 * option classes directly. start launches Lotto and keeps the slot-0 parameters. przywroc puts
 * them back and writes them to the config file on the Swing thread, since Ok in these dialogs
 * saves to disk. The helpers open the dialog, close it by a button, generate with fixed settings
 * and count even numbers in the latest picks. The last three tests build FiltrParzysteNieparzyste,
 * FiltryTypowanKlasa and OpcjeTypowan by hand and feed them draws, to see which numbers come in
 * and when picks change.
 */
package WelneTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Galtenia.FiltrNastepstwLiczb;
import Galtenia.FiltrParzysteNieparzyste;
import Galtenia.FiltryTypowanKlasa;
import Galtenia.OpcjeTypowan;
import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;
import Systemy.ParametrySystemow;

/** "Ustawienia typowania" and "Opcje typowań", run from the main window, and the rules they rest on. */
public class UstawieniaTypowaniaTest {

	Okienko okno;
	ParametrySystemow przedTestem;

	@Before
	public void start() throws Exception {
		okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		przedTestem = okno.parametrysys[0];
	}

	/** The settings of the other tests come back, in memory and on disk. */
	@After
	public void przywroc() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			okno.parametrysys[0] = przedTestem;
			// Rewrites the file as well, so settings saved by a test's Ok do not reach later
			// tests.
			ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(null, przedTestem);
		});
	}

	static OknoUstawieniaTypowania otworz(Okienko okno) throws Exception {
		Okna.kliknij(okno.typowania);
		return Okna.czekajNaOkno(OknoUstawieniaTypowania.class);
	}

	static void zamknijPrzez(javax.swing.AbstractButton przycisk, java.awt.Window okno) throws Exception {
		Okna.kliknij(przycisk);
		// Polls about 5 s and does not fail if the window stays open; tests check isShowing where
		// it matters.
		for (int i = 0; i < 100 && okno.isShowing(); i++)
			Thread.sleep(50);
		Okna.poczekajNaEDT();
	}

	/**
	 * "Wygeneruj typy" and "Wygeneruj" in its dialog for a run of 6 picks a draw, without a system,
	 * as the tests of this class expect; waits for the run to end.
	 */
	static void wygeneruj(Okienko okno) throws Exception {
		// The callback fills in the generate dialog: 6 picks, with no system and no staking, so
		// each draw holds a single pick.
		OknoGlowneTest.wygeneruj(okno, d -> {
			d.spinner1.setValue(6);
			d.systemem.setSelected(false);
			d.stawkuj.setSelected(false);
		});
	}

	/** The picks of the last draws of the base, oldest first. */
	static byte[][] typyOstatnich(Okienko okno, int ile) {
		int rozmiar = okno.bazaw.pobierzRozmiarBazy();
		byte[][] typy = new byte[ile][];
		for (int i = 0; i < ile; i++) {
			// Entries rozmiar - ile to rozmiar - 1: with a size of 100 and ile 20, entries 80 to
			// 99.
			WynikiTypowania w = okno.bazaw.pobierz(rozmiar - ile + i);
			// Trimmed to ilosctyp, since typ may be longer than the numbers picked.
			typy[i] = java.util.Arrays.copyOf(w.typ, w.ilosctyp);
		}
		return typy;
	}

	static int parzystych(byte[][] typy) {
		int ile = 0;
		for (byte[] t : typy)
			for (byte b : t)
				if (b % 2 == 0)
					ile++;
		return ile;
	}

	@Test
	public void filtrZapisanyNaDyskuZmieniaTypyKolejnegoGenerowania() throws Exception {
		wygeneruj(okno);
		// 20 draws of 6 give 120 numbers; without a filter, not all of them are even.
		assertTrue(parzystych(typyOstatnich(okno, 20)) < 20 * 6);

		OknoUstawieniaTypowania d = otworz(okno);
		// each of the 7 filters has its tab
		assertEquals(7, d.tppanelkart.getTabCount());
		assertEquals("Nast\u0119pstwa liczb", d.tppanelkart.getTitleAt(6));
		SwingUtilities.invokeAndWait(() -> {
			d.listaStat.setSelectedIndex(1);
			// Slot 0 holds the even/odd filter panel.
			PanelFiltruPrzysteNieparzyste p = (PanelFiltruPrzysteNieparzyste) d.fbfiltry[0];
			// doClick fires the box's listeners as a user's click does.
			p.cbAktywny.doClick();
			p.spProcentowaIloscParz.setValue(100);
			// 20 extra numbers give the filter enough even numbers to swap in.
			p.spIloscDodatkowychLiczb.setValue(20);
		});
		zamknijPrzez(d.ok, d);

		ParametrySystemow zapisane = ZapisUstawienNaDysk.wczytajPlikKonfiguracyjny(null, LottoGry.gra.gLotto).parms;
		// Both the parameters in memory and those read back from disk must hold the choice.
		for (ParametrySystemow p : new ParametrySystemow[] { okno.parametrysys[0], zapisane }) {
			assertEquals(d.vectStat.get(1).id, p.idstatsystyki);
			assertTrue(p.filtrytypowan.filtrParzysteNieparzyste.aktywny);
			assertEquals(100, p.filtrytypowan.filtrParzysteNieparzyste.procentliczbparz);
		}

		wygeneruj(okno);
		// Every one of the 120 numbers is even.
		assertEquals(20 * 6, parzystych(typyOstatnich(okno, 20)));
	}

	@Test
	public void opcjeTypowanUstalonyPowodTrzymaTypyPrzezOkresCyklu() throws Exception {
		OknoUstawieniaTypowania d = otworz(okno);
		SwingUtilities.invokeAndWait(() -> d.listaStat.setSelectedIndex(0));
		Okna.kliknij(d.btnopcjetypowan);
		OknoOpcjeTypowan o = Okna.czekajNaOkno(OknoOpcjeTypowan.class);
		SwingUtilities.invokeAndWait(() -> {
			o.rbspniezmieniaj.setSelected(true);
			o.rbspustalony.doClick();
			// Fixed mode: a cycle of 3 draws that change the picks and 3 that keep them.
			o.tfustalonyilelos.setText("3");
			o.tfustalonyprzezilelos.setText("3");
		});
		zamknijPrzez(o.ok, o);
		zamknijPrzez(d.ok, d);
		OpcjeTypowan opcje = okno.parametrysys[0].opcjetypowan;
		// The options match the chosen buttons: fixed mode on, automatic and change both off.
		assertTrue(opcje.ustalony && !opcje.automatycznie && !opcje.zmieniac);
		assertEquals(3, opcje.ustalcoilelos);

		// three draws change the picks, the next three keep them: runs of 4 equal picks
		wygeneruj(okno);
		byte[][] typy = typyOstatnich(okno, 60);
		int takieSame = 0, seria = 1, najdluzsza = 1;
		for (int i = 1; i < typy.length; i++) {
			boolean rowne = java.util.Arrays.equals(typy[i], typy[i - 1]);
			takieSame += rowne ? 1 : 0;
			seria = rowne ? seria + 1 : 1;
			najdluzsza = Math.max(najdluzsza, seria);
		}
		// A run of 4 is the last changed draw plus the 3 kept after it.
		assertEquals(4, najdluzsza);
		// 60 draws give 59 neighbouring pairs; each full 6-draw cycle adds 3 equal pairs, and at
		// least 9 cycles fit, so at least 27.
		assertTrue(takieSame >= 27);
	}

	@Test
	public void liczbyStaleIWykluczoneSprawdzaneZapisywaneIResetowane() throws Exception {
		OknoUstawieniaTypowania d = otworz(okno);
		// Each pair of fixed and excluded inputs matches the message at the same index: a repeated
		// fixed number, 50 (beyond Lotto's 49), a number both fixed and excluded, and a repeated
		// excluded number.
		String[][] bledne = { { "5, 5", "" }, { "5, 50", "" }, { "5, 7", "7" }, { "5, 7", "9, 9" } };
		String[] komunikaty = { "Sta\u0142e liczby nie mog\u0105 si\u0119 powtarza\u0107.",
				"Wprowad\u017a poprawne liczby sta\u0142e po przecinku.",
				"Sta\u0142e liczby i wykluczone nie mog\u0105 by\u0107 takie same.",
				"Wykluczone liczby nie mog\u0105 si\u0119 powtarza\u0107." };
		SwingUtilities.invokeAndWait(() -> {
			// Both boxes are ticked, so the two fields are checked on Ok.
			d.wlasnelicz.doClick();
			d.wykluczlicz.doClick();
		});
		for (int i = 0; i < bledne.length; i++) {
			String[] b = bledne[i];
			SwingUtilities.invokeAndWait(() -> {
				d.liczby.setText(b[0]);
				d.wykluczoneliczby.setText(b[1]);
			});
			Thread odp = Okna.odpowiedz(JOptionPane.OK_OPTION);
			Okna.kliknij(d.ok);
			odp.join();
			Okna.poczekajNaEDT();
			assertEquals(komunikaty[i], Okna.komunikaty.get(Okna.komunikaty.size() - 1));
			// After each error the dialog stays open.
			assertTrue(d.isShowing());
		}
		// an empty part between the commas is skipped
		SwingUtilities.invokeAndWait(() -> {
			// "5,,7" reads as 5 and 7.
			d.liczby.setText("5,,7");
			d.wykluczoneliczby.setText("9");
		});
		zamknijPrzez(d.ok, d);
		ParametrySystemow p = okno.parametrysys[0];
		assertArrayEquals(new byte[] { 5, 7 }, p.staleliczby);
		assertEquals(2, p.iloscstalych);
		assertArrayEquals(new byte[] { 9 }, p.wykluczoneliczby);

		// reopened, the dialog shows the numbers as stored and OK takes them again
		OknoUstawieniaTypowania d1 = otworz(okno);
		// Stored numbers are shown joined by ", ".
		assertEquals("5, 7", d1.liczby.getText());
		zamknijPrzez(d1.ok, d1);
		assertFalse(d1.isShowing());
		p = okno.parametrysys[0];
		assertArrayEquals(new byte[] { 5, 7 }, p.staleliczby);

		// "Resetuj" with "Tak" clears them and the filters; OK keeps that
		p.filtrytypowan.filtrWystepowanieLiczb.aktywny = true;
		p.filtrytypowan.filtrWystepowanieLiczb.iloscponad = 15;
		p.filtrytypowan.filtrWystepowanieParki.iloscponad = 15;
		OknoUstawieniaTypowania d2 = otworz(okno);
		Thread odp = Okna.odpowiedz(JOptionPane.YES_OPTION);
		Okna.kliknij(d2.resetuj);
		odp.join();
		Okna.poczekajNaEDT();
		assertEquals("", d2.liczby.getText());
		assertFalse(d2.wlasnelicz.isSelected());
		zamknijPrzez(d2.ok, d2);
		assertFalse(okno.parametrysys[0].czystale || okno.parametrysys[0].czywykluczone);
		assertFalse(okno.parametrysys[0].filtrytypowan.filtrWystepowanieLiczb.aktywny);
		// Reset puts iloscponad back to 1 in both filters.
		assertEquals(1, okno.parametrysys[0].filtrytypowan.filtrWystepowanieLiczb.iloscponad);
		assertEquals(1, okno.parametrysys[0].filtrytypowan.filtrWystepowanieParki.iloscponad);
	}

	@Test
	public void filtrParzystychWymieniaTypyZLiczbamiDodatkowymi() {
		FiltrParzysteNieparzyste f = new FiltrParzysteNieparzyste(LottoGry.gra.gLotto);
		// typed 1,3,5,7,9,11; extras 2,4 (then 13, 15, …)
		byte[] typy = new byte[49];
		// The first six are all odd; the only even extras are 2 and 4 (extras 1 and 2) and 6
		// (extra 5); the rest of the array is filler.
		byte[] start = { 1, 3, 5, 7, 9, 11, 2, 4, 13, 15, 6 };
		for (int i = 0; i < 49; i++)
			typy[i] = i < start.length ? start[i] : (byte) (17 + i - start.length);
		// With 100 % and 2 extras, only 2 and 4 can come in; with 5 extras, the even numbers 2, 4
		// and 6 cap the count at 3; with 1 extra, only 2 is left.
		Object[][] przypadki = {
				// procent, automatyczny, extras, even among the first six
				{ 100, false, 2, 2 }, // only two even extras may come in
				{ 100, false, 5, 3 },
				{ 50, false, 5, 3 },
				{ 0, true, 5, 3 }, // automatic: half
				{ 0, false, 5, 0 }, // nothing even to throw out
				{ 100, false, 1, 1 } };
		for (Object[] p : przypadki) {
			f.procentliczbparz = (Integer) p[0];
			f.automatyczny = (Boolean) p[1];
			f.iloscdodliczb = (Integer) p[2];
			// Each case resets the statistic for 6 picks and filters a fresh clone, so changes
			// made in place cannot reach the next case.
			f.resetujStatystyke(6);
			byte[] t = f.filtrujWyniki(typy.clone());
			int parz = 0;
			for (int i = 0; i < 6; i++) {
				parz += t[i] % 2 == 0 ? 1 : 0;
				// Each of the first six must come from the typed numbers or the first
				// iloscdodliczb extras.
				assertTrue(java.util.Arrays.asList(1, 3, 5, 7, 9, 11, 2, 4, 13, 15, 6).subList(0, 6 + f.iloscdodliczb)
						.contains((int) t[i]));
			}
			// The message is the case row, so a failure names its case.
			assertEquals(java.util.Arrays.toString(p), (int) (Integer) p[3], parz);
		}
	}

	@Test
	public void filtryTypowanBezAktywnegoNieZmieniajaTypowANastepstwaPrzedzialyITrendyDzialaja() {
		FiltryTypowanKlasa filtry = new FiltryTypowanKlasa(LottoGry.gra.gLotto);
		// Seven filters, with the following-numbers filter at index 6.
		assertEquals(7, filtry.ilosc());
		assertTrue(filtry.pobierz(6) instanceof FiltrNastepstwLiczb);
		byte[] typ = new byte[49];
		for (int i = 0; i < 49; i++)
			typ[i] = (byte) (49 - i);
		filtry.przygotujFiltry(6);
		// With no filter active, the picks come back unchanged.
		assertArrayEquals(typ.clone(), filtry.filtruj(typ.clone(), (byte) -1, (byte) -1, null, null, null));

		// following numbers: after each draw with 1 (the first typed) came 7 and 8, so they are
		// put among the typed ones from the extras
		for (int i = 0; i < 49; i++)
			typ[i] = (byte) (i + 1);
		filtry.filtrNastepstwLiczb.aktywny = true;
		filtry.filtrNastepstwLiczb.kryterium = 0;
		filtry.filtrNastepstwLiczb.iloscponad = 4;
		filtry.przygotujFiltry(6);
		// Each draw with 1 is followed by one with 7 and 8.
		byte[][] losowania = { { 1, 41, 42, 43, 44, 45 }, { 7, 8, 30, 31, 32, 33 }, { 1, 46, 47, 48, 49, 40 },
				{ 7, 8, 34, 35, 36, 37 } };
		for (byte[] l : losowania)
			filtry.kolejneLosowanie(l, typ, 0);
		// Only the first six are checked, sorted for the binary searches.
		byte[] wynik = java.util.Arrays.copyOf(filtry.filtruj(typ.clone(), (byte) -1, (byte) -1, null, null, null), 6);
		java.util.Arrays.sort(wynik);
		assertTrue(java.util.Arrays.toString(wynik), java.util.Arrays.binarySearch(wynik, (byte) 7) >= 0
				&& java.util.Arrays.binarySearch(wynik, (byte) 8) >= 0);

		// ranges of 10 among 6 typed and 15 extras (1…21): a third number of a range gives way
		filtry.filtrNastepstwLiczb.aktywny = false;
		filtry.filtrPrzedzialyLiczbowe.aktywny = true;
		filtry.filtrPrzedzialyLiczbowe.iloscdodliczb = 15;
		filtry.przygotujFiltry(6);
		wynik = java.util.Arrays.copyOf(filtry.filtruj(typ.clone(), (byte) -1, (byte) -1, null, null, null), 6);
		// 1, 2 and 3 stay from the typed numbers; 11, 12 and 21 come from the extras.
		assertArrayEquals(new byte[] { 1, 2, 3, 11, 12, 21 }, wynik);

		// hit trends over a window of one draw: the draw 7,1,2,3,4,5 hit 7 among 6 typed and one
		// extra (1…7), so 7 comes in and 6 gives way
		filtry.filtrPrzedzialyLiczbowe.aktywny = false;
		filtry.filtrTrendyTypowan.aktywny = true;
		filtry.filtrTrendyTypowan.ilosclosowan = 1;
		filtry.filtrTrendyTypowan.kryterium = 0;
		filtry.przygotujFiltry(6);
		// The draw is fed in before filtering, so the trend window holds it.
		filtry.kolejneLosowanie(new byte[] { 7, 1, 2, 3, 4, 5 }, typ, 0);
		wynik = java.util.Arrays.copyOf(filtry.filtruj(typ.clone(), (byte) -1, (byte) -1, null, null, null), 6);
		java.util.Arrays.sort(wynik);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 7 }, wynik);
	}

	@Test
	public void ustalonyPowodZmieniaCoOkresInneNieTrzymajaTypow() {
		OpcjeTypowan o = new OpcjeTypowan(LottoGry.gra.gLotto);
		// Sized for 6 numbers in a draw and 6 picks, then prepared, before any draw is fed in.
		o.ustawParametry(6, 6);
		o.przygotujDoTypowania();
		// automatic: the action chosen always holds
		o.zmieniac = false;
		assertFalse(o.czyZmieniacLiczby());
		o.zmieniac = true;
		assertTrue(o.czyZmieniacLiczby());

		o.automatycznie = false;
		o.ustalony = true;
		o.zmieniac = false;
		o.ustalcoilelos = 2;
		// Change for 2 draws, keep for 3: a cycle of 5.
		o.ustalprzezilelos = 3;
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			s.append(o.czyZmieniacLiczby() ? 'Z' : '-');
			// Feeding a draw moves the cycle on one step.
			o.nastepneLosowanie(new byte[6], null, 0);
		}
		// Two full cycles of 2 changes and 3 holds in 10 draws.
		assertEquals("ZZ---ZZ---", s.toString());
	}
}
