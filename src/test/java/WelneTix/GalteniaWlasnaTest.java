package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Lordetra.LottoGry;

/** Right-click "Galtenia własna": its three tabs computed from the base, and the copy buttons. */
public class GalteniaWlasnaTest {

	Okienko okno;
	OknoGaltenia g;

	@Before
	public void otworz() throws Exception {
		okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		Okna.kliknij(okno.miGalteniaWlasna);
		g = Okna.czekajNaOkno(OknoGaltenia.class);
	}

	@After
	public void zamknij() throws Exception {
		UstawieniaTypowaniaTest.zamknijPrzez(g.ok, g);
	}

	/** Presses an AWT button and waits for its table to fill and the run to end. */
	void oblicz(java.awt.Button przycisk, MyTableData tabela) throws Exception {
		Okna.kliknij(przycisk);
		Okna.poczekajNaEDT();
		for (int i = 0; i < 600 && (g.czytrwajaobliczenia || g.czytrwajaobliczeniatestu || tabela.getRowCount() == 0); i++)
			Thread.sleep(100);
		Okna.poczekajNaEDT();
	}

	static String tekst(MyTableData t, int w, int k) {
		return ((JLabel) t.getValueAt(w, k)).getText().trim();
	}

	String schowek() throws Exception {
		Okna.poczekajNaEDT();
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/** Draws of the base that hold every one of these numbers. */
	int losowaniaZ(byte... liczby) {
		int ile = 0;
		for (int i = 0; i < okno.bazaw.pobierzRozmiarBazy(); i++) {
			int traf = 0;
			for (byte l : okno.bazaw.pobierz(i).liczby)
				for (byte b : liczby)
					traf += l == b ? 1 : 0;
			ile += traf == liczby.length ? 1 : 0;
		}
		return ile;
	}

	@Test
	public void kombinacjeTesterIZestawyLiczoneZBazyIKopiowane() throws Exception {
		// pairs over all 300 draws
		SwingUtilities.invokeAndWait(() -> {
			g.rbilosclosod.setSelected(true);
			g.zakresilelos.setText("300");
			g.zakresostlos.setText("0");
			g.dlugosckomb.setValue(2);
			g.cbrozbiciekomb.setSelected(false);
		});
		oblicz(g.wykonaj, g.tabela);
		String para = tekst(g.tabela, 0, 1);
		String[] ab = para.split(",");
		byte a = Byte.parseByte(ab[0]), b = Byte.parseByte(ab[1]);
		int ile = losowaniaZ(a, b);
		assertEquals(ile, Integer.parseInt(tekst(g.tabela, 0, 2)));
		for (int i = 1; i <= 49; i++)
			for (int j = i + 1; j <= 49; j++)
				assertTrue(losowaniaZ((byte) i, (byte) j) <= ile);
		SwingUtilities.invokeAndWait(() -> g.tabela.setRowSelectionInterval(0, 0));
		Okna.kliknij(g.kopiuj);
		assertEquals(para, schowek());

		// the tester finds the pair in the same draws
		SwingUtilities.invokeAndWait(() -> {
			g.panelkart.setSelectedIndex(1);
			g.tfwprowadzkomb.setText(a + ", " + b);
			g.tylkotrafienia.setSelected(true);
			g.zakrestrod.setValue(2);
		});
		oblicz(g.starttest, g.tabelatest);
		int wiersze = 0;
		for (int w = 0; w < g.tabelatest.getRowCount(); w++)
			if (tekst(g.tabelatest, w, 1).equals("2")) {
				wiersze++;
				int nr = Integer.parseInt(tekst(g.tabelatest, w, 4));
				int traf = 0;
				for (byte l : okno.bazaw.pobierz(nr - 1).liczby)
					traf += l == a || l == b ? 1 : 0;
				assertEquals(2, traf);
			}
		assertEquals(ile, wiersze);

		// sets of six for the next draw; "Kopiuj wszystkie" copies just the sets
		SwingUtilities.invokeAndWait(() -> g.panelkart.setSelectedIndex(2));
		oblicz(g.startzestawy, g.tabelazestawy);
		int zestawy = g.galteniaZestawow.wyniki.size();
		assertTrue(zestawy > 0);
		StringBuilder wszystkie = new StringBuilder();
		for (int w = 0; w < zestawy; w++)
			wszystkie.append(tekst(g.tabelazestawy, w, 1)).append("\n");
		TreeSet<Integer> wybrane = liczbyZestawow();
		Okna.kliknij(g.kopiujWszystkie);
		assertEquals(wszystkie.toString(), schowek());

		// an own number the statistic already chose stands once: the sets keep the same numbers
		// (at most one of the two stood where own numbers are written)
		for (int wlasna : new int[] { wybrane.first(), wybrane.last() }) {
			SwingUtilities.invokeAndWait(() -> g.tfzestawliczby.setText("" + wlasna));
			Object poprzednie = g.galteniaZestawow;
			oblicz(g.startzestawy, g.tabelazestawy);
			// the table still holds the earlier sets: wait for the new run to end
			for (int i = 0; i < 600 && (g.galteniaZestawow == poprzednie || g.czytrwajaobliczenia); i++)
				Thread.sleep(100);
			Okna.poczekajNaEDT();
			assertEquals(wybrane, liczbyZestawow());
		}
	}

	/** The numbers of all sets; each set holds six different numbers of 1…49. */
	TreeSet<Integer> liczbyZestawow() {
		TreeSet<Integer> wszystkie = new TreeSet<Integer>();
		for (int w = 0; w < g.galteniaZestawow.wyniki.size(); w++) {
			TreeSet<Integer> liczby = new TreeSet<Integer>();
			for (String s : tekst(g.tabelazestawy, w, 1).split(","))
				liczby.add(Integer.parseInt(s.trim()));
			assertEquals(6, liczby.size());
			assertTrue(liczby.first() >= 1 && liczby.last() <= 49);
			wszystkie.addAll(liczby);
		}
		return wszystkie;
	}

	@Test
	public void testerOdrzucaBledneLiczbyAKopiowanieWymagaWiersza() throws Exception {
		SwingUtilities.invokeAndWait(() -> g.panelkart.setSelectedIndex(1));
		String[][] przypadki = { { "3, 7, 3", "Liczby nie mog\u0105 si\u0119 powtarza\u0107" },
				{ "3, 50", "Wprowad\u017a poprawne liczby" }, { "", "Wprowad\u017a poprawne liczby" } };
		for (String[] p : przypadki) {
			SwingUtilities.invokeAndWait(() -> g.tfwprowadzkomb.setText(p[0]));
			Thread odp = Okna.odpowiedz(JOptionPane.OK_OPTION);
			Okna.kliknij(g.starttest);
			odp.join();
			assertEquals(p[1], Okna.komunikaty.get(Okna.komunikaty.size() - 1));
			assertEquals(0, g.tabelatest.getRowCount());
		}
		// copying from the tester: one row only, and a row must be chosen
		for (javax.swing.JButton przycisk : new javax.swing.JButton[] { g.kopiuj, g.kopiujWszystkie }) {
			Thread odp = Okna.odpowiedz(JOptionPane.OK_OPTION);
			Okna.kliknij(przycisk);
			odp.join();
		}
		int n = Okna.komunikaty.size();
		assertEquals("Brak kompletu danych.", Okna.komunikaty.get(n - 2));
		assertEquals("Opcja nie dost\u0119pna dla testera liczb.", Okna.komunikaty.get(n - 1));
		// on the sets tab, before any sets are computed, "Kopiuj wszystkie" copies nothing
		SwingUtilities.invokeAndWait(() -> g.panelkart.setSelectedIndex(2));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("x"), null);
		assertEquals("[]", Okna.komunikatyPrzy(() -> Okna.kliknij(g.kopiujWszystkie)).toString());
		assertEquals("", schowek());
	}
}
