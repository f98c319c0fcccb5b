/*
 * Tests how BazaWynikowWelneTix numbers its draws once a text base is loaded: the base index, the
 * real draw number, the counter for visible draws and the extra slot for the next draw that
 * follows the last draw. Each test gets four fresh Mini Lotto draws from the @Before method, and
 * the @After method deletes the file. The tests also cover adding a draw before that slot, a
 * missing file and a bad line. GeneratorWynikowLotto is checked as it walks the base to its end
 * and reports its hits and the plus number.
 */
package WelneTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintStream;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;

/** The index rules of BazaWynikow, read through the program's text base. */
public class BazaWynikowTest {

	static final LottoGry.gra GRA = LottoGry.gra.gMiniLotto;

	/** Four draws, Monday to Thursday 1-4 January 2024. */
	@Before
	public void zapiszBaze() throws Exception {
		// The parent directory is created so that PrintStream can create the file even on the
		// first run.
		new File(GRA.plikzwyn).getParentFile().mkdirs();
		PrintStream plik = new PrintStream(GRA.plikzwyn);
		plik.println("11;2024-01-01 21:40;1, 2, 3, 4, 5");
		plik.println("12;2024-01-02 21:40;6, 7, 8, 9, 10");
		plik.println("13;2024-01-03 21:40;11, 12, 13, 14, 15");
		plik.println("14;2024-01-04 21:40;16, 17, 18, 19, 20");
		plik.close();
	}

	@After
	public void usunBaze() {
		new File(GRA.plikzwyn).delete();
	}

	/**
	 * Loads the base with the given filter, or with none for null, and fails the test if loading
	 * reports false.
	 */
	static BazaWynikowWelneTix wczytaj(FiltrowanieWynikow filtr) {
		BazaWynikowWelneTix baza = new BazaWynikowWelneTix(GRA);
		assertTrue(baza.wczytajBazeLosowan(false, false, filtr, -1));
		return baza;
	}

	@Test
	public void filtrowaneLosowaniaIWpisNaNastepne() {
		FiltrowanieWynikow filtr = new FiltrowanieWynikow(GRA);
		// Index 1 stands for Tuesday, so draw 12 (2 January) at base index 1 is hidden.
		filtr.dnitygodnia[1] = false; // wtorek
		BazaWynikowWelneTix baza = wczytaj(filtr);

		// Without an argument the count includes the hidden draw (4 draws). With true it counts
		// only visible draws (3) and leaves out the next-draw slot.
		assertEquals(4, baza.pobierzRozmiarBazy());
		assertEquals(3, baza.pobierzRozmiarBazy(true));
		assertTrue(baza.pobierz(1).filtrowany);
		assertEquals(13, baza.pobierz(1, true).realnumer);
		// Visible draws are counted from 1: draw 11 is 1 and draw 13 is 2, and later the slot is
		// 4.
		assertEquals(2, baza.pobierz(2).numerNiefiltrowany);
		// The real draw number 13 maps back to base index 2.
		assertEquals(2, baza.pobierzIndeksReal(13));
		assertEquals(2, baza.pobierzIndeks(3, true));

		// browsing skips the filtered draw and ends on the next-draw slot
		assertEquals(2, baza.nastepnyNiefiltrowany(0));
		assertEquals(0, baza.poprzedniNiefiltrowany(2));
		assertEquals(-1, baza.poprzedniNiefiltrowany(0));
		// From the last draw the next step lands on the slot at index 4. Nothing comes after the
		// slot, so that step gives -1.
		assertEquals(4, baza.nastepnyNiefiltrowany(3));
		assertEquals(-1, baza.nastepnyNiefiltrowany(4));

		// the slot for the next draw: no date, the next number, counted after the shown ones
		assertNull(baza.pobierz(4).data);
		assertEquals(15, baza.pobierz(4).realnumer);
		assertEquals(4, baza.pobierz(4).numerNiefiltrowany);
		// The slot is the same entry whether it is reached by base index 4 or as visible position
		// 3.
		assertEquals(baza.pobierz(4), baza.pobierz(3, true));
		assertNull(baza.pobierz(5));
	}

	@Test
	public void ostatnieLosowaniaSaIndeksamiBazy() {
		FiltrowanieWynikow filtr = new FiltrowanieWynikow(GRA);
		// Keeping the last 2 draws leaves draws 13 and 14 visible and hides indexes 0 and 1.
		filtr.liczbaostatnich = 2;
		BazaWynikowWelneTix baza = wczytaj(filtr);

		assertEquals(2, baza.pobierzIloscNiefiltrowanych());
		assertTrue(baza.pobierz(1).filtrowany);
		// the main window starts a run at this numer, an index of wyniki
		assertEquals(2, baza.wynNiefiltrowane.get(0).numer);
		assertEquals(1, baza.pobierz(2).numerNiefiltrowany);
		// The slot's numer is 4, its base index, just as draw 13's numer is 2.
		assertEquals(4, baza.pobierz(4).numer);
	}

	@Test
	public void dodanieLosowaniaPrzedWpisemNaNastepne() {
		BazaWynikowWelneTix baza = wczytaj(null);
		// The draw is inserted at index 4 with real number 15, in front of the slot. The slot then
		// moves to index 5 and takes real number 16.
		baza.dodajDoWynikow(4, 15, -1, new String[] { "2024", "01", "05" }, "21:40", new byte[] { 1, 3, 5, 7, 9 }, null,
				null, null, false);

		assertEquals(5, baza.pobierzRozmiarBazy());
		assertEquals(5, baza.pobierz(4).numerNiefiltrowany);
		assertEquals(16, baza.pobierz(5).realnumer);
		assertEquals(5, baza.pobierz(5).numer);
		assertTrue(baza.zapiszBazeDoPliku());
		// Saving and loading again gives back the new draw's numbers in the same order.
		assertArrayEquals(new byte[] { 1, 3, 5, 7, 9 }, wczytaj(null).pobierz(4).liczby);
	}

	@Test
	public void brakPlikuDajeSamWpisNaNastepne() {
		new File(GRA.plikzwyn).delete();
		BazaWynikowWelneTix baza = new BazaWynikowWelneTix(GRA);
		// Loading reports false and the base has no draws. Even so, the list holds one entry, the
		// slot for the next draw.
		assertFalse(baza.wczytajBazeLosowan(false, false, null, -1));
		assertEquals(0, baza.pobierzRozmiarBazy());
		assertEquals(1, baza.wyniki.size());
	}

	@Test
	public void blednyNumerLosowaniaKonczyWczytywanie() throws Exception {
		// Appends a line whose draw number "x" is not a number, after the four valid draws.
		PrintStream plik = new PrintStream(new java.io.FileOutputStream(GRA.plikzwyn, true));
		plik.println("x;2024-01-05 21:40;1, 2, 3, 4, 5");
		plik.close();
		// The answer is queued before loading starts, because loading shows an error dialog. The
		// join makes sure that dialog was answered.
		Thread odp = Okna.odpowiedz(JOptionPane.OK_OPTION);
		BazaWynikowWelneTix baza = wczytaj(null);
		odp.join();
		assertEquals("Wyst\u0105pi\u0142 b\u0142\u0105d w bazie prosz\u0119 przebudowa\u0107 baz\u0119 od nowa!",
				Okna.komunikaty.get(Okna.komunikaty.size() - 1));
		// the draws before the bad line stay, followed by the slot for the next draw
		assertEquals(4, baza.pobierzRozmiarBazy());
		assertEquals(15, baza.pobierz(4).realnumer);
		assertNull(baza.pobierz(4).data);
	}

	@Test
	public void generatorPrzechodziBazeDoKonca() throws Exception {
		BazaWynikowWelneTix baza = wczytaj(null);
		GeneratorWynikowLotto generator = new GeneratorWynikowLotto(baza, GRA, 5, 5, false, false, false, 0, false, 0,
				false, 0);
		int[] trafienia = new int[4];
		try {
			while (true) {
				generator.nastepny();
				// The numbers 1, 2, 6, 7 and 11 hit 2 numbers of draw 11 (1 and 2), 2 of draw 12
				// (6 and 7), 1 of draw 13 (11) and none of draw 14.
				generator.ustalTypy(new byte[] { 1, 2, 6, 7, 11 });
				trafienia[generator.nrloscounter] = generator.ileTrafiono();
				// nrloscounter is not moved by nastepny, so the test advances it itself. It also
				// indexes trafienia.
				generator.nrloscounter++;
			}
		} catch (KoniecWynikowException e) {
			// The end is signalled on the fifth call, after the four draws.
			assertEquals(4, generator.nrloscounter);
		}
		assertArrayEquals(new int[] { 2, 2, 1, 0 }, trafienia);
		assertEquals(2, baza.pobierz(0).trafiono);
		assertTrue(baza.pobierz(3).wytypowano);
		// the next-draw slot was prepared before the end was signalled
		assertTrue(baza.pobierz(4).trafiono == 0 && !baza.pobierz(4).wytypowano);
		// After the end, every further call to nastepny signals the end again.
		try {
			generator.nastepny();
			fail();
		} catch (KoniecWynikowException e) {
		}
	}

	@Test
	public void liczbaPlusGeneratora() throws Exception {
		LottoGry.gra gra = LottoGry.gra.gMultiMultiPlus;
		PrintStream plik = new PrintStream(gra.plikzwyn);
		// The first draw has 21 numbers, the last of them (7) being its plus number. The second
		// draw has only the 20 numbers and no plus number.
		plik.println("1;2024-01-01 21:40;1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 7");
		plik.println("2;2024-01-02 21:40;21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40");
		plik.close();
		try {
			BazaWynikowWelneTix baza = new BazaWynikowWelneTix(gra);
			assertTrue(baza.wczytajBazeLosowan(false, false, null, -1));
			GeneratorWynikowLotto generator = new GeneratorWynikowLotto(baza, gra, 3, 3, true, true, false, 0, false, 0, false, 0);

			generator.nastepny();
			assertEquals(7, generator.pobierzPlusa());
			// a hit plus number answers {-1, hits}, other hits {hits, -1}
			assertArrayEquals(new int[] { -1, 1 }, generator.ileTrafiono(new byte[] { 7, 50, 60 }, true));
			assertArrayEquals(new int[] { 1, -1 }, generator.ileTrafiono(new byte[] { 8, 50, 60 }, true));
			assertArrayEquals(new int[] { 1, -1 }, generator.ileTrafiono(new byte[] { 7, 50, 60 }, false));

			generator.nrloscounter++;
			generator.nastepny();
			assertEquals(-1, generator.pobierzPlusa()); // a draw without its plus number
			generator.nrloscounter++;
			try {
				generator.nastepny();
				fail();
			} catch (KoniecWynikowException e) {
				assertEquals(1, generator.pobierzPlusa()); // the next draw
			}
		} finally {
			// The finally block deletes this game's file even if an assertion fails, because the
			// @After method removes only the Mini Lotto file.
			new File(gra.plikzwyn).delete();
		}
	}
}
