package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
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

	/** Page 0 drawn as a printer draws it, on a grey page in points: where the white coupon lands. */
	static Rectangle kupon(OknoWydrukSystemu w) throws Exception {
		PageFormat f = w.drukuj.formatstrony;
		BufferedImage strona = new BufferedImage((int) f.getWidth(), (int) f.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = strona.createGraphics();
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, strona.getWidth(), strona.getHeight());
		g.setClip((int) f.getImageableX(), (int) f.getImageableY(), (int) f.getImageableWidth(), (int) f.getImageableHeight());
		SwingUtilities.invokeAndWait(() -> {
			try {
				w.drukuj.print(g, f, 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Rectangle r = null;
		for (int x = 0; x < strona.getWidth(); x++)
			for (int y = 0; y < strona.getHeight(); y++)
				if (strona.getRGB(x, y) == Color.WHITE.getRGB())
					r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
		return r;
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

		// on paper the coupon stands where "Rozmieszczenie" and the gaps put it in the preview, in
		// cm from the page's corner; the printer draws only inside the page's imageable area
		PageFormat f = w.drukuj.formatstrony;
		int poprzedni = -1;
		for (javax.swing.JRadioButton rozmieszczenie : new javax.swing.JRadioButton[] { w.jrrozmieszlewa, w.jrrozmieszsrodek, w.jrrozmieszprawa }) {
			Okna.kliknij(rozmieszczenie);
			Rectangle k = kupon(w);
			assertEquals(Math.max(w.cmnacal72(w.drukuj.polozeniex), f.getImageableX()), k.x, 0.02 * k.x + 1);
			assertTrue(k.x > poprzedni);
			poprzedni = k.x;
		}
		// turned, 3 cm from the top margin (both gaps are read)
		Okna.kliknij(w.jrorientpozioma);
		SwingUtilities.invokeAndWait(() -> {
			w.tfodstepbrzeg.setText("0");
			w.tfodstepgora.setText("3");
			// the field is left
			for (java.awt.event.FocusListener l : w.tfodstepgora.getFocusListeners())
				l.focusLost(new java.awt.event.FocusEvent(w.tfodstepgora, java.awt.event.FocusEvent.FOCUS_LOST));
		});
		Rectangle k = kupon(w);
		assertEquals(w.cmnacal72(w.drukuj.marggora + 3), k.y, 0.02 * k.y + 1);
		assertTrue(k.width > k.height);
		SwingUtilities.invokeAndWait(() -> okno.parametrysys[0].paramdruk.ustawGre(LottoGry.gra.gLotto));
	}

	/** Lotto Plus marks the plus on every bet (pluszaznacz); drawing the coupon in "Wydruk" keeps it. */
	@Test
	public void plusZaznaczanyZostajePoOtwarciuWydruku() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLottoPlus);
		assertTrue(okno.parametrysys[0].paramdruk.pluszaznacz);
		SystemTestowy.wygeneruj(okno, 7, 6);
		Okna.kliknij(okno.szczegolysys);
		OknoPodgladSystemu p = Okna.czekajNaOkno(OknoPodgladSystemu.class);
		Okna.kliknij(p.btwydruk);
		OknoWydrukSystemu w = Okna.czekajNaOkno(OknoWydrukSystemu.class);
		assertTrue("the plus mark is cleared", w.paramdruk.pluszaznacz);
	}
}
