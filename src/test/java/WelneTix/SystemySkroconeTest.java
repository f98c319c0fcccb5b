/*
 * Sets shortened, uniform and Gauss systems and the even-number filter in the system settings
 * dialog, runs a generation on 6 picks, and checks the bet count of the latest entry and, from the
 * preview, how often each number appears. The first parameter set is saved before each test and
 * restored after it, with any preview left open closed first. zZakresem and c work out the
 * expected counts for the filter checks, since which numbers are typed is not fixed.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;
import Systemy.ParametrySystemow;

/** Shortened, uniform and Gauss systems and filters set in "Ustawienia systemu", then a run. */
public class SystemySkroconeTest {

	ParametrySystemow przed;

	@Before
	public void zapamietaj() throws Exception {
		przed = ProgramTestowy.uruchom(LottoGry.gra.gLotto).parametrysys[0];
	}

	@After
	public void przywroc() throws Exception {
		// A preview still open when a test ends is closed with OK before the parameters are put
		// back.
		OknoPodgladSystemu p = Okna.okno(OknoPodgladSystemu.class);
		if (p != null)
			Okna.kliknij(p.ok);
		Okna.poczekajNaEDT();
		SwingUtilities.invokeAndWait(() -> ProgramTestowy.okno.parametrysys[0] = przed);
	}

	/** "Ustawienia systemu", the settings made on the EDT, "OK": the dialog closes. */
	static OknoSystemy ustaw(Okienko okno, java.util.function.Consumer<OknoSystemy> ustawienia) throws Exception {
		Okna.kliknij(okno.system);
		OknoSystemy s = Okna.czekajNaOkno(OknoSystemy.class);
		SwingUtilities.invokeAndWait(() -> ustawienia.accept(s));
		// OK is pressed on this thread because no message box is expected; the dialog must have
		// closed by the assertion.
		Okna.nacisnij(s.ok);
		Okna.poczekajNaEDT();
		assertFalse(s.isShowing());
		return s;
	}

	static WynikiTypowania ostatni(Okienko okno) {
		// The entry at the index equal to the base size is read as the result of the latest run.
		return okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy());
	}

	/** How often each typed number is in the bets, from "Podgląd systemu". */
	static int[] wystapienia(Okienko okno) throws Exception {
		Okna.kliknij(okno.szczegolysys);
		OknoPodgladSystemu p = Okna.czekajNaOkno(OknoPodgladSystemu.class);
		// iloscwyst has a row for each typed number; column 1 is read as how many bets hold it.
		int[] w = new int[p.iloscwyst.length];
		for (int i = 0; i < w.length; i++)
			w[i] = p.iloscwyst[i][1];
		Okna.kliknij(p.ok);
		Okna.poczekajNaEDT();
		return w;
	}

	@Test
	public void skroconyKlasycznyGranyWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		ustaw(okno, s -> {
			s.bskrklasyczny.setSelected(true);
			s.chilosckomb.setSelected(true);
			// A cap of 3 bets is set; the run must give exactly 3.
			s.ilosckomb.setText("3");
		});
		assertTrue(okno.parametrysys[0].skrocklasyczny);
		SystemTestowy.wygeneruj(okno, 8, 6);
		assertEquals(3, ostatni(okno).ilosczaklsysall);
		// 18 places for 8 numbers: each in 2 or 3 bets
		for (int w : wystapienia(okno))
			assertTrue(w == 2 || w == 3);
	}

	@Test
	public void skroconyZPoziomemBledowGranyWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		ustaw(okno, s -> {
			s.bskrocony.setSelected(true);
			s.poziombledow.setValue(1);
		});
		// Choosing the error-level shortening must leave both the full and the classic flags
		// unset.
		assertFalse(okno.parametrysys[0].pelny || okno.parametrysys[0].skrocklasyczny);
		SystemTestowy.wygeneruj(okno, 8, 6);
		// a 5 guaranteed if the 6 are among the 8: 4 bets instead of 28
		assertEquals(4, ostatni(okno).ilosczaklsysall);
	}

	@Test
	public void systemRownomiernyGranyWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoSystemy s = ustaw(okno, o -> {
			o.cbrownomierny.setSelected(true);
			o.chilosckomb.setSelected(true);
			o.ilosckomb.setText("5");
		});
		assertFalse("the ranking option is not offered", s.cbrownranking.isVisible());
		SystemTestowy.wygeneruj(okno, 10, 6);
		// 5 bets of 6 give 30 places over 10 numbers, so an even spread puts each number in
		// exactly 3 bets.
		assertEquals(5, ostatni(okno).ilosczaklsysall);
		for (int w : wystapienia(okno))
			assertEquals(3, w);
	}

	@Test
	public void zestawyGaussaGraneWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		ustaw(okno, s -> {
			s.cbzestawyGaussa.setSelected(true);
			// Sub-combination degree 3 and a cap of 5 bets; the run may give fewer, hence the
			// range check rather than an exact count.
			s.spZestawyGaussaStopienPodKomb.setValue(3);
			s.chilosckomb.setSelected(true);
			s.ilosckomb.setText("5");
		});
		SystemTestowy.wygeneruj(okno, 10, 6);
		WynikiTypowania w = ostatni(okno);
		assertTrue(w.ilosczaklsysall > 0 && w.ilosczaklsysall <= 5);
		// sets of 6 of the 10 typed numbers
		java.util.Set<Byte> typy = new java.util.HashSet<Byte>();
		// The first 10 entries of typsystem hold the numbers typed for this run of 10.
		for (int i = 0; i < 10; i++)
			typy.add(w.typsystem[i]);
		int zestawy = 0;
		// zestawyGaussa may have null slots; only filled ones are counted, and their number must
		// equal the bet count.
		for (byte[] z : w.zestawyGaussa)
			if (z != null) {
				zestawy++;
				assertEquals(6, z.length);
				for (byte b : z)
					assertTrue(typy.contains(b));
			}
		assertEquals(w.ilosczaklsysall, zestawy);
	}

	/** "Liczby parzyste": by hand, then "Autofiltrowanie"; the run keeps only the bets in range. */
	@Test
	public void filtrUstawionyWOknieUsuwaZakladyWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		ustaw(okno, s -> {
			s.listafiltrow.setSelectedValue("Liczby parzyste", false);
			s.aktywny.setSelected(true);
			// With automatic filtering off, the range comes from the two sliders: exactly 3 even
			// numbers per bet.
			s.filtrowanie.setSelected(false);
			s.pasekod.setValue(3);
			s.pasekdo.setValue(3);
		});
		SystemTestowy.wygeneruj(okno, 8, 6);
		WynikiTypowania w = ostatni(okno);
		int parzyste = 0;
		for (int i = 0; i < 8; i++)
			parzyste += w.typsystem[i] % 2 == 0 ? 1 : 0;
		// With, for example, 4 even among the 8 typed, C(4,3)*C(4,3) = 16 bets remain, below the
		// C(8,6) = 28 of the full system.
		assertEquals(zZakresem(parzyste, 3, 3), w.ilosczaklsysall);
		assertTrue(w.ilosczaklsysall < 28);

		// automatic: from half of the picks (at most the even ones typed) to 5
		ustaw(okno, s -> {
			s.listafiltrow.setSelectedValue("Liczby parzyste", false);
			s.filtrowanie.setSelected(true);
		});
		// The even-number filter's entry is checked at filtry[1].
		assertTrue(okno.parametrysys[0].filtry[1].autofiltr);
		SystemTestowy.wygeneruj(okno, 8, 6);
		w = ostatni(okno);
		parzyste = 0;
		for (int i = 0; i < 8; i++)
			parzyste += w.typsystem[i] % 2 == 0 ? 1 : 0;
		// With 2 even typed the range is 2 to 5: C(2,2)*C(6,4) = 15 bets with 2 evens, and none
		// with 3 or more, so 15.
		assertEquals(zZakresem(parzyste, Math.min(3, parzyste), 5), w.ilosczaklsysall);
	}

	/** Bets of 6 from 8 numbers, parzyste of them even, with od..do even numbers. */
	static long zZakresem(int parzyste, int od, int ddo) {
		// For each even count p from od to ddo, adds the ways to take p of the typed even numbers
		// and 6-p of the 8-parzyste odd ones.
		long n = 0;
		for (int p = od; p <= ddo; p++)
			n += c(parzyste, p) * c(8 - parzyste, 6 - p);
		return n;
	}

	/**
	 * Binomial coefficient, 0 when k is outside 0..n. Multiplying before dividing keeps each step
	 * whole: c(8,6) runs 8, 28, 56, 70, 56, 28.
	 */
	static long c(int n, int k) {
		if (k < 0 || k > n)
			return 0;
		long w = 1;
		for (int i = 0; i < k; i++)
			w = w * (n - i) / (i + 1);
		return w;
	}
}
