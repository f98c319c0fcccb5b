/*
 * Checks the colour schemes read from dane/ustawienia/kolory. A scheme file added to the directory
 * appears in the settings dialog's list, and choosing it is saved and read back at the next start,
 * where it colours the windows. A file without the schemat_ name is left out, as is one that does
 * not parse, and a bad colour value falls back to black. After each test the added files are
 * removed, the default scheme is saved as chosen and the directory is read again.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;

/** The colour schemes of dane/ustawienia/kolory, chosen in "Ustawienia". */
public class SchematyKolorowTest {

	static final File KATALOG = new File("dane/ustawienia/kolory");

	@After
	public void przywroc() throws Exception {
		OknoUstawieniaProgramu otwarte = Okna.okno(OknoUstawieniaProgramu.class);
		if (otwarte != null)
			UstawieniaProgramuTest.zamknij(otwarte, otwarte.anuluj);
		for (String plik : new String[] { "schemat_zielony.kol", "schemat_zly.kol", "schemat_czesc.kol", "inny.kol" })
			new File(KATALOG, plik).delete();
		UstawieniaGlobalne.schemat_kolorow = "Domyślny";
		UstawieniaGlobalne.zapiszDoPliku(null);
		wczytajKatalog();
	}

	/** What the program does at its start: reads the schemes of the directory. */
	static void wczytajKatalog() throws Exception {
		// setAccessible is needed to call the method, and invoke with a null receiver works only
		// because it is static.
		Method m = SchematyKolorow.class.getDeclaredMethod("wczytajListeSchematow");
		m.setAccessible(true);
		m.invoke(null);
	}

	/** The default scheme as written by the program, under another name, with one colour set. */
	static void zapiszSchemat(String plik, String nazwa, String tlo) throws Exception {
		Properties p = new Properties();
		// Copying the program's own default file keeps every other key of a full scheme, so only
		// the name and the one background colour differ.
		try (FileInputStream in = new FileInputStream(new File(KATALOG, "schemat_domyslny.kol"))) {
			p.loadFromXML(in);
		}
		p.setProperty("okno_nazwa_schematu", nazwa);
		p.setProperty("okno_ustawienia_programu_tlo", tlo);
		try (FileOutputStream out = new FileOutputStream(new File(KATALOG, plik))) {
			p.storeToXML(out, null);
		}
	}

	@Test
	public void schematZKataloguWybranyKolorujeOknaPoPonownymUruchomieniu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoUstawieniaProgramu u = UstawieniaProgramuTest.otworz(okno);
		assertEquals("Domyślny", u.cmbschematkolorow.getSelectedItem());
		UstawieniaProgramuTest.zamknij(u, u.anuluj);

		zapiszSchemat("schemat_zielony.kol", "Zielony", "#00ff00");
		wczytajKatalog();
		OknoUstawieniaProgramu u2 = UstawieniaProgramuTest.otworz(okno);
		TreeSet<String> nazwy = new TreeSet<String>();
		for (int i = 0; i < u2.cmbschematkolorow.getItemCount(); i++)
			nazwy.add(u2.cmbschematkolorow.getItemAt(i));
		assertEquals("[Domyślny, Zielony]", nazwy.toString());
		SwingUtilities.invokeAndWait(() -> u2.cmbschematkolorow.setSelectedItem("Zielony"));
		// OK opens a modal message box; the reply thread answers it and is joined before the
		// message is checked.
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		UstawieniaProgramuTest.zamknij(u2, u2.ok);
		t.join();
		assertEquals("Zmiany schematu kolorów będą widoczne po następnym uruchomieniu programu.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));

		// the next start reads the choice from the settings file; its windows take the colours
		UstawieniaGlobalne.schemat_kolorow = "Domyślny";
		UstawieniaGlobalne.wczytajUstawienia(null);
		assertEquals("Zielony", UstawieniaGlobalne.schemat_kolorow);
		OknoUstawieniaProgramu u3 = UstawieniaProgramuTest.otworz(okno);
		// #00ff00 from the scheme file is 0, 255, 0, which equals Color.GREEN.
		assertEquals(Color.GREEN, u3.getBackground());
		assertEquals("Zielony", u3.cmbschematkolorow.getSelectedItem());
	}

	@Test
	public void tylkoPlikiSchematowBlednyKolorCzarnyNieznanyDomyslny() throws Exception {
		ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// #zzzzzz is not hex; below, this key is expected to give black while the other keys keep
		// the default's colours.
		zapiszSchemat("schemat_czesc.kol", "Część", "#zzzzzz");
		zapiszSchemat("inny.kol", "Inny", "#00ff00");
		// Only an opening tag is written, so the XML cannot be parsed and the file is expected to
		// stay out of the list.
		try (PrintStream zly = new PrintStream(new File(KATALOG, "schemat_zly.kol"))) {
			zly.print("<properties>");
		}
		wczytajKatalog();
		TreeSet<String> nazwy = new TreeSet<String>();
		for (SchematKolorow s : SchematyKolorow.pobierzListeSchematow())
			nazwy.add(s.okno_nazwa_schematu);
		// Neither inny.kol, whose name lacks the schemat_ prefix, nor the unparsable
		// schemat_zly.kol gives an entry.
		assertEquals("[Część, Domyślny]", nazwy.toString());

		SchematKolorow czesc = SchematyKolorow.pobierzSchemat("Część");
		assertEquals(Color.BLACK, czesc.zwrocKolor("okno_ustawienia_programu_tlo"));
		assertEquals(Color.YELLOW, czesc.zwrocKolor("okno_glowne_lb_etykieta"));
		// An unknown name returns the default scheme object itself, hence assertSame rather than
		// assertEquals.
		assertSame(SchematyKolorow.schemat_domyslny, SchematyKolorow.pobierzSchemat("Brak"));
		assertTrue(new File(KATALOG, "schemat_domyslny.kol").isFile());
	}
}
