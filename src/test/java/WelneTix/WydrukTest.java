package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.print.StreamPrintServiceFactory;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;

/**
 * "Wydruk" in the system preview: coupon settings, test print and print of a system. A stream
 * print service writing PostScript to a file stands in for the printer, set on the window's job.
 */
public class WydrukTest {

	static final File PS = new File("wydruk-testowy.ps");

	@After
	public void sprzatnij() throws Exception {
		PS.delete();
		OknoWydrukSystemu w = Okna.okno(OknoWydrukSystemu.class);
		if (w != null)
			Okna.kliknij(w.btAnuluj);
		Okna.poczekajNaEDT();
		OknoPodgladSystemu p = Okna.okno(OknoPodgladSystemu.class);
		if (p != null)
			Okna.kliknij(p.ok);
		Okna.poczekajNaEDT();
	}

	/** Presses the button with the print service pointed at the file; the pages printed. */
	static int drukuj(OknoWydrukSystemu w, AbstractButton przycisk) throws Exception {
		StreamPrintServiceFactory[] f = PrinterJob.lookupStreamPrintServices("application/postscript");
		try (FileOutputStream out = new FileOutputStream(PS)) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					w.drukuj.zadanie.setPrintService(f[0].getPrintService(out));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			Thread t = Okna.odpowiedz(JOptionPane.YES_OPTION);
			Okna.kliknij(przycisk);
			t.join();
			Okna.poczekajNaEDT();
		}
		String ps = new String(Files.readAllBytes(PS.toPath()), StandardCharsets.ISO_8859_1);
		return ps.split("\n%%Page: ", -1).length - 1;
	}

	@Test
	public void wydrukTestowyIWydrukSystemuZUstawieniamiKuponu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		SystemTestowy.wygeneruj(okno, 8, 6);
		Okna.kliknij(okno.szczegolysys);
		OknoPodgladSystemu p = Okna.czekajNaOkno(OknoPodgladSystemu.class);
		Okna.kliknij(p.btwydruk);
		OknoWydrukSystemu w = Okna.czekajNaOkno(OknoWydrukSystemu.class);
		assertEquals("Drukowanie systemu: 8/6/28 zakładów", w.getTitle());

		// the test coupon: two pages with every field; 28 bets at 8 a coupon: 4 pages
		assertEquals(2, drukuj(w, w.btDrukujTest));
		assertEquals(4, drukuj(w, w.btDrukuj));
		assertTrue(Okna.komunikaty.contains("Czy chcesz wydrukować wybrany system?"));

		// "Ustawienia kuponu": 6 bets a coupon, 5 pages; a wrong value is refused
		Okna.kliknij(w.btUstawKuponu);
		OknoUstawienDrukowania u = Okna.czekajNaOkno(OknoUstawienDrukowania.class);
		int n = Okna.komunikaty.size();
		SwingUtilities.invokeAndWait(() -> u.ilosczaklkupon.setText("0"));
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(u.btZatwierdz);
		t.join();
		assertEquals("Niepoprawne wartości!", Okna.komunikaty.get(n));
		SwingUtilities.invokeAndWait(() -> u.ilosczaklkupon.setText("6"));
		Okna.kliknij(u.btZatwierdz);
		Okna.poczekajNaEDT();
		assertTrue(u.wynik);
		assertEquals(6, (int) w.paramdruk.ilosczaklkupon);
		assertEquals(5, drukuj(w, w.btDrukuj));
		SwingUtilities.invokeAndWait(() -> okno.parametrysys[0].paramdruk.ustawGre(LottoGry.gra.gLotto));
	}
}
