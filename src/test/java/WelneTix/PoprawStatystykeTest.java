/*
 * Tests the "Popraw statystykę" dialog reached through the main window's settings: a full run over
 * a draw range, the range checks made before a start, and the in-memory draw generator such runs
 * read. otworz starts Lotto, saves the coefficients in paramsortujaca[0][6] and the chosen
 * statistic, then opens the settings and the dialog; zamknij closes both through their cancel
 * buttons and puts the saved values back on the event thread, so each test starts from the same
 * settings.
 */
package WelneTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Alvinor.GeneratorWynikowZPamieci;
import Galtenia.GalteniaEnum;
import Galtenia.ParametrySortujaca;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;

/** "Ustawienia" → "Popraw statystykę", run from the main window, and the rules it rests on. */
public class PoprawStatystykeTest {

	Okienko okno;
	OknoUstawieniaProgramu ustawienia;
	OknoPoprawStatystyke popraw;
	ParametrySortujaca przed;
	int statystykaPrzed;

	@Before
	public void otworz() throws Exception {
		okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		przed = okno.parametrysys[0].paramsortujaca[0][6];
		statystykaPrzed = okno.parametrysys[0].idstatsystyki;
		Okna.kliknij(okno.ustawienia);
		ustawienia = Okna.czekajNaOkno(OknoUstawieniaProgramu.class);
		Okna.kliknij(ustawienia.btAutoStat);
		popraw = Okna.czekajNaOkno(OknoPoprawStatystyke.class);
	}

	@After
	public void zamknij() throws Exception {
		UstawieniaTypowaniaTest.zamknijPrzez(popraw.btAnuluj, popraw);
		UstawieniaTypowaniaTest.zamknijPrzez(ustawienia.anuluj, ustawienia);
		SwingUtilities.invokeAndWait(() -> {
			okno.parametrysys[0].paramsortujaca[0][6] = przed;
			okno.parametrysys[0].idstatsystyki = statystykaPrzed;
		});
	}

	@Test
	public void przebiegPoZakresieLosowanDajeWspolczynnikiUzywanePrzezStatystyke() throws Exception {
		int sortujaca = GalteniaEnum.GalteniaSuperSortujaca.getId();
		okno.parametrysys[0].idstatsystyki = sortujaca;
		UstawieniaTypowaniaTest.wygeneruj(okno);
		// Picks for the last 30 draws, compared after the run with those typed using the new
		// coefficients.
		byte[][] typyPrzed = UstawieniaTypowaniaTest.typyOstatnich(okno, 30);

		SwingUtilities.invokeAndWait(() -> {
			// The statistic is chosen by id, not by list position.
			for (int i = 0; i < popraw.lswyborstatystyki.getItemCount(); i++)
				if (popraw.lswyborstatystyki.getItemAt(i).id == sortujaca)
					popraw.lswyborstatystyki.setSelectedIndex(i);
			popraw.cbrpskrocony.setSelected(true);
			popraw.lswyborilosciliczb.setSelectedItem("6");
			popraw.cbilokresl.setSelected(true);
			// Draws 201..300, 100 in all.
			popraw.tfilokreslod.setText("201");
			popraw.tfilokresldo.setText("300");
		});
		// Queued before the click, so a message box the run brings up gets OK.
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(popraw.btOk);
		// Waits up to 10 s for the run thread t to appear, then up to 300 s for it to end.
		for (int i = 0; i < 200 && popraw.t == null; i++)
			Thread.sleep(50);
		popraw.t.join(300000);
		Okna.poczekajNaEDT();
		assertEquals("100.0%", popraw.pbpostep.getString());
		assertTrue(popraw.oknowynikow.getText().contains("Podsumowanie"));
		// one click on "Start" starts the next run, the next one cancels it
		Thread pierwszy = popraw.t;
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(popraw.btOk);
		// A new thread in t shows the second run has started.
		for (int i = 0; i < 200 && popraw.t == pierwszy; i++)
			Thread.sleep(50);
		assertNotSame(pierwszy, popraw.t);
		Okna.kliknij(popraw.btOk);
		popraw.t.join(300000);
		Okna.poczekajNaEDT();
		// The cancelled run leaves the bar at "0%".
		assertEquals("0%", popraw.pbpostep.getString());

		ParametrySortujaca po = okno.parametrysys[0].paramsortujaca[0][6];
		assertNotNull(po);
		assertNotSame(przed, po);
		// the next generation types with the new coefficients
		UstawieniaTypowaniaTest.wygeneruj(okno);
		// The last 30 draws must get picks that differ from those typed before the run.
		assertFalse(Arrays.deepEquals(typyPrzed, UstawieniaTypowaniaTest.typyOstatnich(okno, 30)));
	}

	@Test
	public void zakresLosowanSprawdzanyPrzedStartem() throws Exception {
		// In order: from above to; 0 below the first draw; 250..270 is 21 draws, under 30; "x" is
		// not a number.
		String[][] zakresy = { { "250", "200" }, { "0", "100" }, { "250", "270" }, { "x", "300" } };
		String[] komunikaty = { "Nieprawid\u0142owy zakres losowa\u0144 od > do",
				"Zakres losowa\u0144 musi by\u0107 w przedziale od 1 do 300",
				"Zakres losowa\u0144 nie mo\u017ce by\u0107 mniejszy ni\u017c 30",
				"Wprowad\u017a poprawn\u0105 ilo\u015b\u0107 losowa\u0144" };
		boolean[] domyslny = new boolean[1];
		// With the default range and the range box checked, validation passes and shows no box.
		assertEquals("[]", Okna.komunikatyPrzy(() -> SwingUtilities.invokeAndWait(() -> {
			popraw.cbilokresl.setSelected(true);
			domyslny[0] = popraw.walidujPoprawnoscParametrow();
		})).toString());
		assertTrue(domyslny[0]);
		for (int i = 0; i < zakresy.length; i++) {
			String[] z = zakresy[i];
			// Each failing range shows one box; its OK is queued first and its text is read from
			// komunikaty.
			Okna.odpowiedz(JOptionPane.OK_OPTION);
			boolean[] wynik = new boolean[1];
			SwingUtilities.invokeAndWait(() -> {
				popraw.tfilokreslod.setText(z[0]);
				popraw.tfilokresldo.setText(z[1]);
				wynik[0] = popraw.walidujPoprawnoscParametrow();
			});
			assertFalse(wynik[0]);
			assertEquals(komunikaty[i], Okna.komunikaty.get(Okna.komunikaty.size() - 1));
		}
		boolean[] wynik = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			popraw.tfilokreslod.setText("1");
			popraw.tfilokresldo.setText("300");
			wynik[0] = popraw.walidujPoprawnoscParametrow();
		});
		// 1..300, the whole base, passes.
		assertTrue(wynik[0]);
	}

	@Test
	public void generatorZPamieciPodajeLosowaniaOdPoczatkuZakresuDoKoncaBazy() throws Exception {
		// Reads the base directly; draws 297, 298, 299 are the last three of 300.
		GeneratorWynikowZPamieci g = new GeneratorWynikowZPamieci(okno.bazaw, LottoGry.gra.gLotto, 6);
		g.generujod = 297;
		g.generujdo = 300;
		for (int i = 297; i < 300; i++) {
			g.nastepny();
			byte[] los = okno.bazaw.pobierz(i).liczby;
			assertArrayEquals(los, g.pobierzWynikLos());
			g.ustalTypy(new byte[] { los[0], los[1], los[2], 1, 2, 3 });
			// Three picks are taken from the draw itself; each of 1, 2, 3 the draw holds adds one,
			// e.g. a draw holding 2 gives 4.
			int traf = 3;
			for (byte b : new byte[] { 1, 2, 3 })
				for (byte l : los)
					traf += l == b ? 1 : 0;
			assertEquals(traf, g.ileTrafiono());
		}
		// After index 299 the base has ended, so nastepny must throw KoniecWynikowException.
		try {
			g.nastepny();
			fail("past the end of the base");
		} catch (KoniecWynikowException e) {
		}
	}
}
