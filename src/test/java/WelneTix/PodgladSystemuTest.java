/*
 * Tests the system preview opened from the main window after SystemTestowy.wygeneruj plays an
 * 8-on-6 system on Lotto: bet table, cost, per-number counts, copy menu, saving to a file and the
 * guarantee tables. After each test sprzatnij deletes the saved file, turns gwarancyjny off,
 * closes a preview left open and waits for the event thread.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;

/** "Podgląd systemu" in the main window after a run that played a system. */
public class PodgladSystemuTest {

	static final File PLIK = new File("system-testowy.txt");

	@After
	public void sprzatnij() throws Exception {
		PLIK.delete();
		if (ProgramTestowy.okno != null)
			SwingUtilities.invokeAndWait(() -> ProgramTestowy.okno.parametrysys[0].gwarancyjny = false);
		OknoPodgladSystemu p = Okna.okno(OknoPodgladSystemu.class);
		if (p != null)
			Okna.kliknij(p.ok);
		Okna.poczekajNaEDT();
	}

	static OknoPodgladSystemu podglad(Okienko okno) throws Exception {
		Okna.kliknij(okno.szczegolysys);
		return Okna.czekajNaOkno(OknoPodgladSystemu.class);
	}

	@Test
	public void systemPelnyKosztRozpietoscKopiowanieIZapis() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		SystemTestowy.wygeneruj(okno, 8, 6);
		OknoPodgladSystemu p = podglad(okno);
		// C(8, 6) = 28 bets.
		assertEquals(28, p.modeltabeli.getRowCount());
		assertTrue(p.mlbPodsum.getText(), p.mlbPodsum.getText().startsWith("Koszt systemu: 84.0 "));
		// each of the 8 numbers is in C(7,5) bets
		for (int[] liczba : p.iloscwyst)
			assertEquals(21, liczba[1]);

		// the copy menu: the selected bet, then the whole system
		SwingUtilities.invokeAndWait(() -> p.tabela.setRowSelectionInterval(1, 1));
		SwingUtilities.invokeAndWait(() -> p.kopiujdoschowkakomb.doClick());
		assertEquals(p.kombinacje.pobierzBankStr(1), schowek());
		SwingUtilities.invokeAndWait(() -> p.kopiujdoschowkasys.doClick());
		// One clipboard line per bet.
		assertEquals(28, schowek().split("\n").length);

		// "Zapisz system": the bets, then the parameters
		Okna.kliknij(p.zapiszdopliku);
		JFileChooser fc = null;
		// Waits up to 20 s for the chooser to show.
		for (int i = 0; i < 200 && (fc = Okna.znajdz(JFileChooser.class)) == null; i++)
			Thread.sleep(100);
		final JFileChooser wybor = fc;
		SwingUtilities.invokeAndWait(() -> {
			// The name is given without ".txt"; the test expects the save to write PLIK with it.
			wybor.setSelectedFile(new File(PLIK.getAbsolutePath().replace(".txt", "")));
			wybor.approveSelection();
		});
		Okna.poczekajNaEDT();
		List<String> linie = Files.readAllLines(PLIK.toPath());
		assertEquals(p.kombinacje.pobierzBankStr(0).replace(",", ", "), linie.get(0));
		assertEquals("", linie.get(28));
		assertTrue(linie.contains("# Ilość zakładów = 28"));
		assertTrue(linie.contains("# Liczba typowanych = 8"));
	}

	static String schowek() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void gwarancjaSystemuGwarancyjnego() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		SwingUtilities.invokeAndWait(() -> {
			okno.parametrysys[0].gwarancyjny = true;
			okno.parametrysys[0].gwartraf = 4;
			okno.parametrysys[0].gwarwygr = 3;
			okno.parametrysys[0].gwaroczek = 1;
		});
		SystemTestowy.wygeneruj(okno, 8, 6);
		OknoPodgladSystemu p = podglad(okno);
		Okna.kliknij(p.btgwarancja);
		OknoGwarancja g = Okna.czekajNaOkno(OknoGwarancja.class);
		// a table per hit count 6..3; a row holds bets per hit level 0..6, then its share of draws
		assertEquals(4, p.gwarancja.size());
		for (Gwarancja gw : p.gwarancja) {
			float udzial = 0;
			for (float[] w : gw.gwarancja) {
				udzial += w[7];
				if (gw.typ >= 4)
					assertTrue("4 hits give a 3", w[3] + w[4] + w[5] + w[6] > 0);
			}
			// Each table's shares of draws sum to 1, within 1e-4.
			assertEquals(1f, udzial, 1e-4);
		}
		// 3 hits: among C(8,3) choices, some miss every 3 in the 3 bets
		assertTrue(p.gwarancja.get(3).gwarancja.stream().anyMatch(w -> w[3] == 0));
		Okna.kliknij(g.btOk);
		Okna.poczekajNaEDT();
	}
}
