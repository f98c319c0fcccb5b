/*
 * Drives the program settings dialog from the main window. It checks what its buttons do to the
 * game's price, currency and prize table, to the config file read back from disk, and to the list
 * of saved settings. Static helpers open the dialog, close it and wait until it hides, and click
 * buttons while threads answer the message boxes that open. Further helpers click list rows with
 * mouse events and pick files in the file chooser. UstawieniaProxyTest reuses them. The game
 * object is shared static state, so tests restore its price and currency in finally blocks.
 * usunZapisy cancels a dialog left open, deletes the saved .cnf files and removes the export file.
 * The last test calls ZapisUstawienNaDysk directly.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;
import Systemy.ParametrySystemow;

/** "Ustawienia": the game's options, its prize table, saved settings and defaults. */
public class UstawieniaProgramuTest {

	/**
	 * Shared static game; its price and prize table stay changed across tests unless restored.
	 */
	static final LottoGry.gra GRA = LottoGry.gra.gLotto;
	/**
	 * Saves given the name "eksport_lotto" get the ".cnf" suffix, which gives this path.
	 */
	static final File EKSPORT = new File("eksport_lotto.cnf").getAbsoluteFile();

	/** "Ustawienia" in the main window; the dialog once it shows. */
	static OknoUstawieniaProgramu otworz(Okienko okno) throws Exception {
		Okna.kliknij(okno.ustawienia);
		return Okna.czekajNaOkno(OknoUstawieniaProgramu.class);
	}

	/** Presses the button, then waits until the window is closed and its caller is done. */
	static void zamknij(Window okno, Component przycisk) throws Exception {
		Okna.kliknij(przycisk);
		// Polls up to 200 times at 100 ms, about 20 s; poczekajNaEDT then lets queued events run,
		// so the work the button's handler does after the window hides is finished before the
		// caller checks.
		for (int i = 0; i < 200 && okno.isShowing(); i++)
			Thread.sleep(100);
		Okna.poczekajNaEDT();
		assertFalse(okno.isShowing());
	}

	/** Clicks the button with the message boxes it opens answered in turn; waits for the last. */
	static void kliknijIOdpowiedz(Component przycisk, int... odpowiedzi) throws Exception {
		// Needs at least one answer: with none, t stays null at the join below.
		Thread t = null;
		// All answering threads start before the click, one a box; only the last is joined, so the
		// boxes are taken to open in the given order.
		for (int o : odpowiedzi)
			t = Okna.odpowiedz(o);
		Okna.kliknij(przycisk);
		t.join();
		Okna.poczekajNaEDT();
	}

	/** Clicks the row of the list as the mouse does. */
	static void kliknijWiersz(javax.swing.JList<?> lista, int wiersz) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The row's top-left corner; moving 5 pixels in each direction lands inside the row.
			java.awt.Point p = lista.indexToLocation(wiersz);
			// Press then release, sent straight to the list on the Swing thread, so the list's
			// mouse listeners run as they would for a user's click.
			for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED })
				lista.dispatchEvent(new java.awt.event.MouseEvent(lista, id, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
						p.x + 5, p.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
		});
	}

	/** The loaded price and the prize 4321 show in the dialog, and "Ok" keeps that prize for the game. */
	static void wczytaneZostajaPoOk(OknoUstawieniaProgramu u, double cena) throws Exception {
		assertEquals(cena, (Double) u.spgracenazakladu.getValue(), 0.001);
		// In Lotto, row 1 of the prize list is the entry twygr[6][5].
		kliknijWiersz(u.lststawkaTraf, 1);
		// The field shows the amount in the dialog's number format, so it is parsed with nf.
		assertEquals(4321, u.nf.parse(u.tfstawkaPLN.getText()).doubleValue(), 0);
		zamknij(u, u.ok);
		assertEquals(4321, GRA.tabwygr.twygr[6][5], 0);
	}

	/** Picks the file in the file chooser once it shows. */
	static void wybierzPlik(File plik) throws Exception {
		JFileChooser wybor = null;
		// Polls for the chooser for about 20 s.
		for (int i = 0; i < 200 && (wybor = Okna.znajdz(JFileChooser.class)) == null; i++)
			Thread.sleep(100);
		final JFileChooser w = wybor;
		// invokeLater returns at once, so the caller goes on to join its answering thread while
		// the chooser takes the file.
		SwingUtilities.invokeLater(() -> {
			w.setSelectedFile(plik);
			w.approveSelection();
		});
	}

	@After
	public void usunZapisy() throws Exception {
		// A dialog left open by a failed test is cancelled, so the next test can open a fresh one.
		OknoUstawieniaProgramu otwarte = Okna.okno(OknoUstawieniaProgramu.class);
		if (otwarte != null)
			zamknij(otwarte, otwarte.anuluj);
		// listFiles gives null when the directory is missing, hence the check.
		File[] pliki = new File(ZapisUstawienNaDysk.katalog_wlasne).listFiles((k, n) -> n.endsWith(".cnf"));
		if (pliki != null)
			for (File f : pliki)
				f.delete();
		EKSPORT.delete();
	}

	@Test
	public void cenaWalutaIWygranaZapisaneNaOkDomyslnieWracaTabela() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(GRA);
		// The game's values before the test, put back in finally.
		float cena = GRA.kosztzakl;
		String waluta = GRA.symbol_waluty;
		double wygrana = GRA.tabwygr.twygr[6][5];
		try {
			OknoUstawieniaProgramu u = otworz(okno);
			SwingUtilities.invokeAndWait(() -> {
				u.spgracenazakladu.setValue(4.5);
				u.tfgrasymbolwaluty.setText("EUR");
			});
			kliknijWiersz(u.lststawkaTraf, 1);
			// The game's prize for row 1 before any change.
			assertEquals(6500, u.nf.parse(u.tfstawkaPLN.getText()).doubleValue(), 0);
			SwingUtilities.invokeAndWait(() -> u.tfstawkaPLN.setText("4321"));
			zamknij(u, u.ok);

			assertEquals(4.5f, okno.parametrysys[0].koszt_zakl, 0);
			assertEquals("EUR", okno.parametrysys[0].symbol_waluty);
			assertEquals(4321, GRA.tabwygr.twygr[6][5], 0);
			// Reads the config file back, so the check covers what Ok wrote to disk and not only
			// memory.
			StrukturaConfiga zapis = ZapisUstawienNaDysk.wczytajPlikKonfiguracyjny(null, GRA);
			assertEquals(4.5f, zapis.parms.koszt_zakl, 0);
			assertEquals(4321, zapis.parms.tabelawygr.twygr[6][5], 0);

			OknoUstawieniaProgramu u2 = otworz(okno);
			// "Domyślnie" opens two message boxes; both are answered OK.
			kliknijIOdpowiedz(u2.domyslne, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
			zamknij(u2, u2.ok);
			// The defaults restore the prize both in the game and in the file on disk.
			assertEquals(wygrana, GRA.tabwygr.twygr[6][5], 0);
			assertEquals(wygrana, ZapisUstawienNaDysk.wczytajPlikKonfiguracyjny(null, GRA).parms.tabelawygr.twygr[6][5], 0);
		} finally {
			// Restored even on failure, since the game object is shared by every test.
			GRA.ustawCeneZaZaklad(cena);
			GRA.ustawSymbolWaluty(waluta);
			okno.parametrysys[0].koszt_zakl = cena;
			okno.parametrysys[0].symbol_waluty = waluta;
		}
	}

	@Test
	public void wygranaEuroJackpotZLiczbamiDodatkowymiZapisanaNaOk() throws Exception {
		LottoGry.gra euro = LottoGry.gra.gEuroJackpot;
		Okienko okno = ProgramTestowy.uruchom(euro);
		// For EuroJackpot, the row labelled "3 + 0" is the entry twygr[5][3].
		double wygrana = euro.tabwygr.twygr[5][3];
		OknoUstawieniaProgramu u = otworz(okno);
		int wiersz = -1;
		// If no row has that label, wiersz stays -1.
		for (int i = 0; i < u.lststawkaTraf.getModel().getSize(); i++)
			if ("3 + 0".equals(u.lststawkaTraf.getModel().getElementAt(i)))
				wiersz = i;
		kliknijWiersz(u.lststawkaTraf, wiersz);
		assertEquals(wygrana, u.nf.parse(u.tfstawkaPLN.getText()).doubleValue(), 0);
		SwingUtilities.invokeAndWait(() -> u.tfstawkaPLN.setText("77"));
		zamknij(u, u.ok);
		assertEquals(77, euro.tabwygr.twygr[5][3], 0);
		// The lookup with 0 extra hits reads the same entry that was changed.
		assertEquals(77, euro.tabwygr.pobierzWygrana(5, 3, 0), 0);

		OknoUstawieniaProgramu u2 = otworz(okno);
		kliknijIOdpowiedz(u2.domyslne, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
		zamknij(u2, u2.ok);
		assertEquals(wygrana, euro.tabwygr.twygr[5][3], 0);
	}

	@Test
	public void blednaKwotaDoWygraniaIAnulujNieZmieniajaSalda() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(GRA);
		double saldo = okno.parametrysys[0].paramstawka.kwotadowygr;
		double cel = okno.parametrysys[0].paramstawka.saldoponadwygr;
		try {
			OknoUstawieniaProgramu u = otworz(okno);
			SwingUtilities.invokeAndWait(() -> {
				u.tfstawkasldpocz.setText("777");
				// An amount that cannot be read, while the other field holds a valid 777.
				u.tfstawkawygrcel.setText("x");
			});
			// Ok shows one error box and leaves the dialog open.
			kliknijIOdpowiedz(u.ok, JOptionPane.OK_OPTION);
			assertEquals("Wprowadź poprawnie kwotę do wygrania.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));
			// Cancel keeps both values, even the valid 777.
			zamknij(u, u.anuluj);
			assertEquals(saldo, okno.parametrysys[0].paramstawka.kwotadowygr, 0);
			assertEquals(cel, okno.parametrysys[0].paramstawka.saldoponadwygr, 0);
		} finally {
			okno.parametrysys[0].paramstawka.kwotadowygr = saldo;
			okno.parametrysys[0].paramstawka.saldoponadwygr = cel;
		}
	}

	@Test
	public void zapisaneUstawieniaDodajWczytajKasujPlik() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(GRA);
		double wygrana = GRA.tabwygr.twygr[6][5];
		// the prize set with "Ok", then saved; "Domyślnie" brings the game's back
		OknoUstawieniaProgramu u1 = otworz(okno);
		// The price shown before any change, expected back after loading.
		double cena = (Double) u1.spgracenazakladu.getValue();
		kliknijWiersz(u1.lststawkaTraf, 1);
		SwingUtilities.invokeAndWait(() -> u1.tfstawkaPLN.setText("4321"));
		zamknij(u1, u1.ok);
		OknoUstawieniaProgramu u2 = otworz(okno);
		// Answers the name prompt with "moje".
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION, "moje");
		Okna.kliknij(u2.btzapiszUst);
		t.join();
		Okna.poczekajNaEDT();
		// Exactly one entry, since usunZapisy deleted earlier saves.
		assertEquals(1, u2.lstzapisUst.getModel().getSize());
		assertEquals("moje", u2.lstzapisUst.getModel().getElementAt(0).toString());
		kliknijIOdpowiedz(u2.domyslne, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);

		// a changed field, then "Wczytaj" of the saved entry brings the saved values back, the
		// prize too, and "Ok" keeps them
		SwingUtilities.invokeAndWait(() -> {
			// The price is changed before loading, so the load has to put cena back.
			u2.spgracenazakladu.setValue(cena + 1);
			u2.lstzapisUst.setSelectedIndex(0);
		});
		kliknijIOdpowiedz(u2.btWczytajUst, JOptionPane.OK_OPTION);
		wczytaneZostajaPoOk(u2, cena);

		OknoUstawieniaProgramu u = otworz(okno);

		// "Zapisz do pliku" asks a name, then the file; "Wczytaj z pliku" lists it under that name
		t = Okna.odpowiedz(JOptionPane.OK_OPTION, "eksport");
		Okna.kliknij(u.btZapiszDoPlikuUst);
		t.join();
		t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		// Given without the suffix; the save adds ".cnf", which the next line checks.
		wybierzPlik(new File("eksport_lotto"));
		t.join();
		assertTrue(EKSPORT.isFile());
		// after "Domyślnie" and another price, the file brings its price and prize back; "Ok" keeps them
		kliknijIOdpowiedz(u.domyslne, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> u.spgracenazakladu.setValue(cena + 1));
		t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(u.btWczytajZPlikuUst);
		wybierzPlik(EKSPORT);
		t.join();
		Okna.poczekajNaEDT();
		assertEquals("Wczytano ustawienia.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));
		// The entry loaded from the file joins "moje"; "eksport" comes first by label.
		assertEquals(2, u.lstzapisUst.getModel().getSize());
		assertEquals("eksport", u.lstzapisUst.getModel().getElementAt(0).toString());
		wczytaneZostajaPoOk(u, cena);
		OknoUstawieniaProgramu u3 = otworz(okno);

		// a damaged file is refused with a message
		try (FileOutputStream f = new FileOutputStream(EKSPORT)) {
			f.write("zepsuty".getBytes());
		}
		t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(u3.btWczytajZPlikuUst);
		wybierzPlik(EKSPORT);
		t.join();
		assertEquals("Wczytywany plik jest błędny lub nie do tej wersji programu.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));

		// Index 1 is "moje" once "eksport" sorts first.
		SwingUtilities.invokeAndWait(() -> u3.lstzapisUst.setSelectedIndex(1));
		kliknijIOdpowiedz(u3.btKasujUst, JOptionPane.OK_OPTION);
		assertEquals(1, u3.lstzapisUst.getModel().getSize());
		// The deleted entry's file is gone from disk too; only the loaded entry's file is left.
		assertEquals(1, new File(ZapisUstawienNaDysk.katalog_wlasne).list((k, n) -> n.endsWith(".cnf")).length);
		kliknijIOdpowiedz(u3.domyslne, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
		zamknij(u3, u3.ok);
		// Defaults followed by Ok restore the prize for the game.
		assertEquals(wygrana, GRA.tabwygr.twygr[6][5], 0);
	}

	@Test
	public void zapisyUstawienTylkoTejGryWKolejnosciEtykiet() throws Exception {
		// The distinct price marks the "b drugie" entry when it is read back.
		ParametrySystemow lotto = new ParametrySystemow(GRA);
		lotto.koszt_zakl = 7f;
		ZapisUstawienNaDysk.zapiszDoPliku(null, lotto, "b drugie");
		ZapisUstawienNaDysk.zapiszDoPliku(null, new ParametrySystemow(GRA), "A pierwsze");
		// Saved for another game; the Lotto read below leaves it out.
		ZapisUstawienNaDysk.zapiszDoPliku(null, new ParametrySystemow(LottoGry.gra.gLottoPlus), "inna gra");
		ZapisUstawienNaDysk.zapiszDoPliku(null, new ParametrySystemow(GRA), "c trzecie");

		// Sorted by label, not by saving order, with "A" before "b".
		Vector<StrukturaConfiga> zapisy = ZapisUstawienNaDysk.wczytajPlikiKonfiguracyjne(null, lotto);
		assertEquals("[A pierwsze, b drugie, c trzecie]", zapisy.toString());
		assertEquals(7f, zapisy.get(1).parms.koszt_zakl, 0);
		assertEquals(GRA, zapisy.get(1).parms.wybor);

		ZapisUstawienNaDysk.kasujPlik(null, zapisy.get(1));
		assertEquals("[A pierwsze, c trzecie]", ZapisUstawienNaDysk.wczytajPlikiKonfiguracyjne(null, lotto).toString());
		// a further save takes the first free number again
		ZapisUstawienNaDysk.zapiszDoPliku(null, lotto, "d");
		assertTrue(new File(ZapisUstawienNaDysk.katalog_wlasne + "lotto1.cnf").isFile());

		// a file of the user's choice gets the suffix; a missing one reads as nothing
		assertTrue(ZapisUstawienNaDysk.zapiszDoPliku(null, lotto, "plik", new File("eksport_lotto")));
		assertEquals("plik", ZapisUstawienNaDysk.wczytajPlikUstawien(null, EKSPORT).etykieta);
		// A missing file reads as null, not as an exception.
		assertNull(ZapisUstawienNaDysk.wczytajPlikUstawien(null, new File("brak.cnf").getAbsoluteFile()));
	}
}
