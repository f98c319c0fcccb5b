/*
 * Tests the draw base editor opened from the settings window and the draw filters, by clicking its
 * Swing buttons through the Okna helpers and then reading back the game's result file line by
 * line. Each test writes or loads the base in the game's plikzwyn file. The add, correct, delete
 * and trim actions are checked against the file that the OK button saves. The filter test calls
 * czyPasujeLosowanie directly and then loads a small base through a filter. After each test, the
 * cleanup closes any settings window left open, deletes both games' files and gives the main
 * window a new Multi Multi filter.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;
import Systemy.ParametrySystemow;

/** "Baza losowań" in the settings: the draw base editor and its filters. */
public class BazaLosowanTest {

	static final LottoGry.gra MINI = LottoGry.gra.gMiniLotto;
	static final LottoGry.gra MULTI = LottoGry.gra.gMultiMulti;

	/**
	 * Runs after every test, passed or failed, so that a window or a base left by one test cannot
	 * affect the next one. The settings window is cancelled first, and only then are the files
	 * deleted.
	 */
	@After
	public void usunBazy() throws Exception {
		OknoUstawieniaProgramu otwarte = Okna.okno(OknoUstawieniaProgramu.class);
		if (otwarte != null)
			UstawieniaProgramuTest.zamknij(otwarte, otwarte.anuluj);
		new File(MINI.plikzwyn).delete();
		new File(MULTI.plikzwyn).delete();
		// Used only when the main window is on Multi Multi: its first system gets a newly built
		// FiltrowanieWynikow, so a filter used or changed by a test is not carried into the next
		// one.
		if (ProgramTestowy.okno != null && ProgramTestowy.okno.wyborgry == MULTI)
			ProgramTestowy.okno.parametrysys[0].filtrywynikow = new FiltrowanieWynikow(MULTI);
	}

	/**
	 * Reads the whole file of the game, so it throws if the file is not there.
	 */
	static List<String> linie(LottoGry.gra gra) throws Exception {
		return Files.readAllLines(new File(gra.plikzwyn).toPath());
	}

	@Test
	public void poprawionyIDodanyZapisaneZPlusemFiltrWOknieGlownym() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(MULTI);
		// The third draw (index 2) is saved before the edit, so that after saving the test can
		// check that only its hour changed.
		String trzeci = linie(MULTI).get(2);
		OknoUstawieniaProgramu u = UstawieniaProgramuTest.otworz(okno);
		Okna.kliknij(u.bazalosowan);
		OknoBazaWynikow b = Okna.czekajNaOkno(OknoBazaWynikow.class);
		UstawieniaProgramuTest.kliknijWiersz(b.tabela, 2);
		// The hour of the selected row goes from 14:00 to 14:05, and btPopraw writes that change
		// into the base.
		SwingUtilities.invokeAndWait(() -> b.tfgodzina.setText("14:05"));
		Okna.kliknij(b.btPopraw);
		Okna.kliknij(b.btDodajLos);
		// The first click on btDodajLos starts add mode and fills the fields, so the EDT must
		// finish that first; otherwise the values set below could be overwritten.
		Okna.poczekajNaEDT();
		SwingUtilities.invokeAndWait(() -> {
			b.tfdata.setText("2026-12-01");
			b.tfgodzina.setText("14:00");
			// The numbers are typed in descending order, with the plus number in its own field, to
			// show that the saved line sorts them and puts the plus number last.
			b.tfliczby.setText("20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1");
			b.tfplus.setText("5");
			b.cbgodzina[1].setSelected(false);
		});
		// The second click on btDodajLos stores the entered draw. btOk then writes the base to the
		// file.
		Okna.kliknij(b.btDodajLos);
		UstawieniaProgramuTest.zamknij(b, b.btOk);
		UstawieniaProgramuTest.zamknij(u, u.anuluj);

		List<String> linie = linie(MULTI);
		// There were 300 lines and one draw was added, so the file has 301.
		assertEquals(301, linie.size());
		assertEquals(trzeci.replace("14:00", "14:05"), linie.get(2));
		assertEquals("301;2026-12-01 14:00;1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 5", linie.get(300));
		// the main window reads the new base with the filter: the second draw of each day hidden
		assertEquals(301, okno.bazaw.pobierzRozmiarBazy());
		// If the 300 draws come two to a day and the second of each day is hidden, 150 draws stay
		// visible. The new draw is the first one on its day, which makes 151.
		assertEquals(151, okno.bazaw.pobierzIloscNiefiltrowanych());
		assertTrue(okno.aktstanbazy.getText().contains("301 wynik\u00f3w") && okno.aktstanbazy.getText().contains("2026-12-01 14:00"));
	}

	/** Four Mini Lotto draws, 11 to 14, the base the editor is opened on. */
	static BazaWynikowWelneTix bazaMini() throws Exception {
		// Writes draws 11 to 14, where draw i has the numbers i, i+10, i+20, i+30 and 42. For
		// example, i=1 gives "11;2024-01-01 21:40;1, 11, 21, 31, 42".
		PrintStream plik = new PrintStream(MINI.plikzwyn);
		for (int i = 1; i <= 4; i++)
			plik.println((10 + i) + ";2024-01-0" + i + " 21:40;" + i + ", " + (i + 10) + ", " + (i + 20) + ", " + (i + 30) + ", 42");
		plik.close();
		BazaWynikowWelneTix baza = new BazaWynikowWelneTix(MINI);
		// Loads the base with no filter (null), so all four draws are visible in the editor.
		baza.wczytajBazeLosowan(false, false, null, -1);
		return baza;
	}

	/**
	 * Fills the date, the fixed hour 21:40 and the numbers in one EDT task, so the editor never
	 * sees them half entered.
	 */
	static void wpisz(OknoBazaWynikow b, String data, String liczby) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			b.tfdata.setText(data);
			b.tfgodzina.setText("21:40");
			b.tfliczby.setText(liczby);
		});
	}

	@Test
	public void kasujOstatnieSkrocDodajZapisaneDoPliku() throws Exception {
		BazaWynikowWelneTix baza = bazaMini();
		// The editor is built and finalised on a thread of its own, so this test thread stays free
		// to wait for the window and click in it.
		new Thread(() -> new OknoBazaWynikow(null, new ParametrySystemow(MINI), baza).finalizuj()).start();
		OknoBazaWynikow b = Okna.czekajNaOkno(OknoBazaWynikow.class);

		// Deleting the last record and answering yes removes draw 14, which leaves 3 draws.
		UstawieniaProgramuTest.kliknijIOdpowiedz(b.btKasujOstatnie, JOptionPane.YES_OPTION);
		// The answers are queued before btSkrocBaze is clicked, in this order: yes to trimming,
		// "5" (more than the 3 draws, so it is refused), OK on the error, and then "2".
		Thread t = Okna.odpowiedz(JOptionPane.YES_OPTION);
		Okna.odpowiedz(JOptionPane.OK_OPTION, "5");
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		Thread ostatni = Okna.odpowiedz(JOptionPane.OK_OPTION, "2");
		Okna.kliknij(b.btSkrocBaze);
		t.join();
		ostatni.join();
		Okna.poczekajNaEDT();
		// Checks the four messages before the last one. The last message is the count prompt shown
		// again after the refusal, and it is not checked.
		assertEquals(Arrays.asList("Czy chcesz skasować ostatni rekord ?", "Baza losowań ma 3 wyników. Czy chcesz obciąć bazę losowań?",
				"Wprowadź ilość ostatnich losowań do zachowania w bazie.", "Nieprawidłowa ilość."),
				Okna.komunikaty.subList(Okna.komunikaty.size() - 5, Okna.komunikaty.size() - 1));
		// Trimming to the last two leaves draws 12 and 13.
		assertEquals(2, b.tabela.getModel().getSize());

		// a new draw takes the next number; wrong entries are refused, each with its message
		Okna.kliknij(b.btDodajLos);
		Okna.poczekajNaEDT();
		// Add mode proposes the number after the last draw: 13 + 1 = 14.
		assertEquals("14", b.tfnumer.getText());
		String[][] bledne = { { "2024-1-5", "1, 3, 5, 7, 9", "Niepoprawna data." }, { "2024-01-05", "1, 3, 5, 7", "Niepoprawna ilość liczb." },
				{ "2024-01-05", "1, 3, 5, 7, 43", "Niepoprawna liczba: 43." }, { "2024-01-05", "1, 3, 5, 7, 7", "Liczba 7 nie może się powtarzać." } };
		for (String[] bledny : bledne) {
			wpisz(b, bledny[0], bledny[1]);
			UstawieniaProgramuTest.kliknijIOdpowiedz(b.btDodajLos, JOptionPane.OK_OPTION);
			assertEquals(bledny[2], Okna.komunikaty.get(Okna.komunikaty.size() - 1));
		}
		// These numbers are valid but unsorted. The file at the end shows them saved in ascending
		// order.
		wpisz(b, "2024-01-05", "9, 7, 5, 3, 1");
		Okna.kliknij(b.btDodajLos);
		Okna.poczekajNaEDT();
		// the next one would be 15; "Anuluj" of the add mode leaves the base as it is
		Okna.kliknij(b.btDodajLos);
		Okna.poczekajNaEDT();
		assertEquals("15", b.tfnumer.getText());
		Okna.kliknij(b.btKasujOstatnie);
		UstawieniaProgramuTest.zamknij(b, b.btOk);

		// Draws 11 and 14 are gone, and the new draw 14 has the date 2024-01-05.
		assertEquals(Arrays.asList("12;2024-01-02 21:40;2, 12, 22, 32, 42", "13;2024-01-03 21:40;3, 13, 23, 33, 42",
				"14;2024-01-05 21:40;1, 3, 5, 7, 9"), linie(MINI));
	}

	@Test
	public void filtryPrzepuszczajaIOdrzucaja() throws Exception {
		// 1 January 2024 is a Monday and 7 January is a Sunday, so dnitygodnia counts from Monday
		// at index 0.
		String[] poniedzialek = { "2024", "01", "01" }, niedziela = { "2024", "01", "07" }, trzydziesty = { "2024", "01", "31" };
		FiltrowanieWynikow filtr = new FiltrowanieWynikow(MULTI);
		// A new filter lets everything through. The third argument is the draw's number within its
		// day, counted from 1.
		assertTrue(filtr.czyPasujeLosowanie(1, poniedzialek, 1) && filtr.czyPasujeLosowanie(1, niedziela, 2));
		filtr.dnitygodnia[0] = false;
		filtr.dnitygodnia[6] = false;
		assertFalse(filtr.czyPasujeLosowanie(1, poniedzialek, 1));
		assertFalse(filtr.czyPasujeLosowanie(1, niedziela, 1));
		assertTrue(filtr.czyPasujeLosowanie(1, new String[] { "2024", "01", "02" }, 1));

		filtr = new FiltrowanieWynikow(MULTI);
		// Index 30 is day 31 and index 1 is February, so both arrays count from 0.
		filtr.dnimiesiaca[30] = false;
		filtr.miesiace[1] = false;
		assertFalse(filtr.czyPasujeLosowanie(1, trzydziesty, 1));
		assertFalse(filtr.czyPasujeLosowanie(1, new String[] { "2024", "02", "01" }, 1));
		assertTrue(filtr.czyPasujeLosowanie(1, poniedzialek, 1));

		filtr = new FiltrowanieWynikow(MULTI);
		// Index 0 stands for the first draw of a day, so a second draw on the same day still
		// passes.
		filtr.numerylosdnia[0] = false;
		assertFalse(filtr.czyPasujeLosowanie(1, poniedzialek, 1));
		assertTrue(filtr.czyPasujeLosowanie(1, poniedzialek, 2));
		// what it cannot read it lets through
		filtr.dnitygodnia = new boolean[7];
		assertTrue(filtr.czyPasujeLosowanie(1, new String[] { "2024", "01", "32" }, 1));
		assertTrue(filtr.czyPasujeLosowanie(1, new String[] { "2024", "xx", "01" }, 1));

		// the base counts the draws of a day in file order and keeps the last N of the rest
		PrintStream plik = new PrintStream(MINI.plikzwyn);
		plik.println("1;2024-01-01 14:00;1, 2, 3, 4, 5");
		plik.println("2;2024-01-01 21:40;1, 2, 3, 4, 6");
		plik.println("3;2024-01-02 14:00;1, 2, 3, 4, 7");
		plik.println("4;2024-01-02 21:40;1, 2, 3, 4, 8");
		plik.println("5;2024-01-03 14:00;1, 2, 3, 4, 9");
		plik.close();
		filtr = new FiltrowanieWynikow(MINI);
		// Hiding the second draw of each day leaves draws 1, 3 and 5. Keeping the last 2 of those
		// leaves draws 3 and 5, which gives the count and the real numbers asserted below.
		filtr.numerylosdnia[1] = false;
		filtr.liczbaostatnich = 2;
		BazaWynikowWelneTix baza = new BazaWynikowWelneTix(MINI);
		baza.wczytajBazeLosowan(false, false, filtr, -1);
		assertEquals(2, baza.pobierzIloscNiefiltrowanych());
		assertEquals(3, baza.pobierz(0, true).realnumer);
		assertEquals(5, baza.pobierz(1, true).realnumer);
	}
}
