/*
 * Drives the system settings dialog (OknoSystemy) and the dialogs it opens from the Lotto main
 * window. The guarantee system is played in a run; OK refuses two systems at once and own sets
 * without a bet limit. Zones are added, edited, cancelled, played as mixed zones and deleted, own
 * sets are saved to a file and read back, and stake and number layout are stored in the
 * parameters. regulaStref calls the zone filter directly on a tree built by hand. After each test
 * the own-sets file is deleted and the guarantee, zone and stake settings of the first parameter
 * set are cleared on the EDT.
 */
package WelneTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;
import Systemy.Laczenie;
import Systemy.ParametrySystemow;
import Systemy.Strefa;
import Systemy.Strefy;
import Systemy.SystemStawkowanyEnum;

/** "Ustawienia systemu" (OknoSystemy and the dialogs it opens), from the main window, and a run. */
public class SystemyTest {

	/**
	 * The file the own-sets dialog writes for Lotto; its absence after a refused save shows
	 * nothing was written.
	 */
	static final File ZESTAWY = new File("dane/ustawienia/gry/wlasne/zestawy/lotto.zst");

	@After
	public void sprzatnij() throws Exception {
		ZESTAWY.delete();
		if (ProgramTestowy.okno != null)
			SwingUtilities.invokeAndWait(() -> {
				// All tests share one main window, so the three settings a test may switch on are
				// cleared here; other fields stay as they are.
				ParametrySystemow p = ProgramTestowy.okno.parametrysys[0];
				p.gwarancyjny = false;
				p.strefymix = null;
				p.czystawkowany = false;
			});
	}

	OknoSystemy otworz(Okienko okno) throws Exception {
		Okna.kliknij(okno.system);
		return Okna.czekajNaOkno(OknoSystemy.class);
	}

	@Test
	public void systemGwarancyjnyUstawionyWOknieGraSieWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoSystemy s = otworz(okno);
		SwingUtilities.invokeAndWait(() -> {
			s.cgwar.setSelected(true);
			s.gwarwsktraf.setValue(4);
			s.gwarwskwygr.setValue(3);
		});
		Okna.nacisnij(s.ok);
		Okna.poczekajNaEDT();
		assertFalse(s.isShowing());
		assertTrue(okno.parametrysys[0].gwarancyjny);
		// gwartraf is a float; a delta of 0 asks for exactly 4.
		assertEquals(4f, okno.parametrysys[0].gwartraf, 0);

		// 8 numbers on 6, 3 if 4 hit: three bets do it
		SystemTestowy.wygeneruj(okno, 8, 6);
		// The full system for 8 numbers on 6 is C(8,6) = 28 bets; with the guarantee the run gives
		// 3.
		assertEquals(3, okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy()).ilosczaklsysall);
	}

	@Test
	public void wyborSystemuSprawdzanyPrzyOk() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoSystemy s = otworz(okno);
		// n marks where this test's messages begin in the list shared with earlier tests.
		int n = Okna.komunikaty.size();
		// guarantee and the uniform system together, then own sets without a limit
		SwingUtilities.invokeAndWait(() -> {
			s.cgwar.setSelected(true);
			s.cbrownomierny.setSelected(true);
		});
		// Each OK opens one message box, so a new reply thread is started for each and joined
		// before the settings change.
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		SystemTestowy.nacisnijWTle(s.ok);
		t.join();
		SwingUtilities.invokeAndWait(() -> {
			s.cgwar.setSelected(false);
			s.cbrownomierny.setSelected(false);
			s.cbZestawyWlasne.setSelected(true);
			s.chilosckomb.setSelected(false);
		});
		t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		SystemTestowy.nacisnijWTle(s.ok);
		t.join();
		assertTrue(Okna.komunikaty.get(n).startsWith("Należy wybrać jeden system"));
		assertTrue(Okna.komunikaty.get(n + 1).startsWith("Dla zestawów własnych należy ograniczyć"));
		// Both refusals leave the dialog open; Anuluj then closes it with rezultat false, and the
		// own-sets flag never reaches the main window's parameters.
		assertTrue(s.isShowing());
		Okna.nacisnij(s.anuluj);
		assertFalse(s.rezultat);
		assertFalse(okno.parametrysys[0].czyzestawywlasne);
	}

	@Test
	public void strefyDodaneZmienioneUsunieteIGraneWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoSystemy s = otworz(okno);
		// Child 4 of the root is the branch for 6 picks, as the check below confirms.
		Strefa szostka = s.params.strefymix.korzen.dziedziczone.get(4);
		assertEquals(6, szostka.ilskr);

		// "Nowa strefa" on "Ilość skreślanych: 6": 8 typed, two zones of 3 from 4
		SwingUtilities.invokeAndWait(() -> s.strefydrzewo.setSelectionPath(new TreePath(szostka.getPath())));
		SystemTestowy.nacisnijWTle(s.btNowaStrefa);
		// Nowa strefa first shows a window for the typed count; czekajNaIlosc waits for it, and
		// tok then moves on to the zone fields of the same dialog.
		OknoDodajZmienStrefe d = czekajNaIlosc();
		SwingUtilities.invokeAndWait(() -> d.spilosctyp.setValue(8));
		Okna.kliknij(d.tok);
		Okna.czekajNaOkno(OknoDodajZmienStrefe.class);
		SwingUtilities.invokeAndWait(() -> {
			d.spiloscstref.setValue(2);
			// In each row, tfstrefy[i][0] is the zone's picks and tfstrefy[i][1] its numbers: 3
			// from the first 4 typed and 3 from the next 4, shown as [3-4], [3-4].
			d.tfstrefy[0][0].setText("3");
			d.tfstrefy[1][0].setText("3");
			d.tfstrefy[0][1].setText("4");
			d.tfstrefy[1][1].setText("4");
		});
		Okna.kliknij(d.ok);
		Okna.poczekajNaEDT();
		assertFalse(d.isShowing());
		Strefa typowane = szostka.dziedziczone.get(0);
		// The new typed count under the 6-picks branch comes out typed and active, with the zone
		// as its first child.
		assertTrue(typowane.typowane && typowane.aktywny);
		assertEquals(8, typowane.iltyp);
		Strefa strefa = typowane.dziedziczone.get(0);
		assertEquals("1) [3-4], [3-4]", strefa.toString());

		// "Edytuj strefę": 2 from the first 3, 4 from the other 5
		SwingUtilities.invokeAndWait(() -> s.strefydrzewo.setSelectionPath(new TreePath(strefa.getPath())));
		SystemTestowy.nacisnijWTle(s.btEdytujStrefe);
		OknoDodajZmienStrefe e = Okna.czekajNaOkno(OknoDodajZmienStrefe.class);
		SwingUtilities.invokeAndWait(() -> {
			e.tfstrefy[0][0].setText("2");
			e.tfstrefy[1][0].setText("4");
			e.tfstrefy[0][1].setText("3");
			e.tfstrefy[1][1].setText("5");
		});
		Okna.kliknij(e.ok);
		Okna.poczekajNaEDT();
		assertEquals("1) [2-3], [4-5]", strefa.toString());

		// "Nowa strefa" on that zone, then "Anuluj": the zone and its typed count stay
		SwingUtilities.invokeAndWait(() -> s.strefydrzewo.setSelectionPath(new TreePath(strefa.getPath())));
		SystemTestowy.nacisnijWTle(s.btNowaStrefa);
		OknoDodajZmienStrefe a = Okna.czekajNaOkno(OknoDodajZmienStrefe.class);
		// Cancelling must create nothing and remove nothing, as the two checks below show.
		Okna.kliknij(a.anuluj);
		Okna.poczekajNaEDT();
		assertFalse(a.isShowing());
		assertTrue("typed count removed", szostka.dziedziczone.contains(typowane));
		assertTrue("zone removed", typowane.dziedziczone.contains(strefa));

		// played as the mixed zone system: C(3,2)*C(5,4) bets
		SwingUtilities.invokeAndWait(() -> s.strefowymix.setSelected(true));
		Okna.nacisnij(s.ok);
		Okna.poczekajNaEDT();
		assertTrue(okno.parametrysys[0].strefymix.grajstrmix);
		SystemTestowy.wygeneruj(okno, 8, 6);
		// C(3,2)*C(5,4) = 3*5 = 15 bets of 6 from the 8 typed.
		assertEquals(15, okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy()).ilosczaklsysall);

		// "Kasuj strefę" removes the zone and the typed count left empty
		OknoSystemy s2 = otworz(okno);
		// The zone is looked up again through the new dialog's parameters by the same path: the
		// 6-picks branch, its first typed count, its first zone.
		Strefa st = s2.params.strefymix.korzen.dziedziczone.get(4).dziedziczone.get(0).dziedziczone.get(0);
		SwingUtilities.invokeAndWait(() -> s2.strefydrzewo.setSelectionPath(new TreePath(st.getPath())));
		// YES answers the delete confirmation.
		Thread t = Okna.odpowiedz(JOptionPane.YES_OPTION);
		SystemTestowy.nacisnijWTle(s2.btKasujStrefe);
		t.join();
		Okna.poczekajNaEDT();
		assertTrue(s2.params.strefymix.korzen.dziedziczone.get(4).dziedziczone.isEmpty());
		Okna.nacisnij(s2.anuluj);
	}

	/**
	 * Polls every 100 ms, up to 200 times (about 20 s), for a zone dialog whose count window is
	 * showing, whether the dialog itself is shown or not; the test fails if none appears.
	 */
	static OknoDodajZmienStrefe czekajNaIlosc() throws InterruptedException {
		OknoDodajZmienStrefe d = null;
		for (int i = 0; i < 200 && d == null; i++) {
			d = SystemTestowy.okno(OknoDodajZmienStrefe.class, o -> o.oknoiltyp != null && o.oknoiltyp.isShowing());
			Thread.sleep(100);
		}
		assertTrue(d != null);
		return d;
	}

	@Test
	public void zestawyWlasneZapisaneDoPlikuIWczytane() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoSystemy s = otworz(okno);
		SystemTestowy.nacisnijWTle(s.btZestawyWlasne);
		OknoZestawyWlasne z = Okna.czekajNaOkno(OknoZestawyWlasne.class);
		SwingUtilities.invokeAndWait(() -> z.listaskreslen.setSelectedValue(6, false));
		int n = Okna.komunikaty.size();
		// a repeated number is refused and nothing is written
		SwingUtilities.invokeAndWait(() -> z.listakombinacji.setText("1, 2, 3, 4, 5, 6\n7, 8, 9, 9, 10, 11\n"));
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(z.zapisz);
		t.join();
		assertFalse(ZESTAWY.exists());
		SwingUtilities.invokeAndWait(() -> z.listakombinacji.setText("1, 2, 3, 4, 5, 6\n7, 8, 9, 10, 11, 12\n"));
		t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(z.zapisz);
		t.join();
		// The refusal comes first from n, then the save confirmation.
		assertTrue(Okna.komunikaty.get(n).startsWith("Liczby się powtarzają"));
		assertEquals("Zapisano własne zestawy.", Okna.komunikaty.get(n + 1));
		Okna.kliknij(z.zamknij);
		Okna.poczekajNaEDT();
		Okna.nacisnij(s.anuluj);

		// Read straight from disk, not through the dialog; the second saved set comes back as
		// bytes in the order typed.
		java.util.List<byte[]> wczytane = ZapisUstawienNaDysk.wczytajZestawyWlasne(LottoGry.gra.gLotto).pobierzZestawy(6);
		assertEquals(2, wczytane.size());
		assertArrayEquals(new byte[] { 7, 8, 9, 10, 11, 12 }, wczytane.get(1));
	}

	@Test
	public void stawkowanieIRozmieszczenieZapisaneWParametrach() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoSystemy s = otworz(okno);
		SystemTestowy.nacisnijWTle(s.btstawkowany);
		OknoSystemuStawkowanego st = Okna.czekajNaOkno(OknoSystemuStawkowanego.class);
		int n = Okna.komunikaty.size();
		// a maximum cost below one bet is refused, then a fixed stake is taken
		SwingUtilities.invokeAndWait(() -> {
			st.cmbRodzajStawkowania.setSelectedItem(SystemStawkowanyEnum.ssStawkaStala);
			st.edMaksKwota.setText("1");
		});
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(st.ok);
		t.join();
		assertTrue(Okna.komunikaty.get(n).startsWith("Maksymalny koszt systemu nie może być mniejszy"));
		// The second OK opens no message, so no reply thread is set up; the dialog closes, and the
		// fixed stake and the cap of 60 are found in s.params.
		SwingUtilities.invokeAndWait(() -> st.edMaksKwota.setText("60"));
		Okna.kliknij(st.ok);
		Okna.poczekajNaEDT();
		assertFalse(st.isShowing());
		assertEquals(SystemStawkowanyEnum.ssStawkaStala, s.params.stawkowanyRodzaj);
		// The cap is a float, compared exactly with 60.
		assertEquals(60f, s.params.stawkowanyMaksKwota, 0);

		SystemTestowy.nacisnijWTle(s.btrozmliczb);
		OknoRozmieszczenieTypow r = Okna.czekajNaOkno(OknoRozmieszczenieTypow.class);
		Object[] wybrany = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			r.lsRozm1.setSelectedIndex(r.lsRozm1.getItemCount() - 1);
			wybrany[0] = r.lsRozm1.getSelectedItem();
			// The direction is set to the opposite of the stored one, so the value stored after OK
			// shows the change.
			r.cbStrPozPion.setSelected(!s.params.rozmieszczenie.poziomo);
		});
		// Read after the EDT task has run, so it holds the flipped value.
		boolean poziomo = r.cbStrPozPion.isSelected();
		Okna.kliknij(r.ok);
		Okna.poczekajNaEDT();
		assertEquals(wybrany[0], s.params.rozmieszczenie.rodzaj1);
		assertEquals(poziomo, s.params.rozmieszczenie.poziomo);
		Okna.nacisnij(s.anuluj);
	}

	/** The zone rule: a bet's numbers by their place among the typed ones, zone by zone. */
	@Test
	public void regulaStref() {
		Strefy strefy = new Strefy(LottoGry.gra.gLotto);
		Strefa szostka = strefy.korzen.dziedziczone.get(4);
		// A typed count of 8 on 6 picks, joined with AND and marked typed and active by hand, as
		// the dialog would make it.
		Strefa typowane = new Strefa(szostka, Laczenie.AND, 6, 8);
		typowane.typowane = true;
		typowane.aktywny = true;
		szostka.dodaj(typowane);
		typowane.dodaj(strefa(typowane, 3, 4, 3, 4));
		// True because an active typed count exists for 6 picks on 8 typed; it is called again
		// after each change below before filtering.
		assertTrue(strefy.przygotujFiltrowanie(6, 8));
		// Numbers stand for places among the 8 typed: the first zone holds places 1-4, the second
		// 5-8. 1, 2, 4 and 5, 6, 8 split 3 and 3, so the bet is kept (false); 1 to 6 puts 4 in the
		// first zone, so it is filtered out (true).
		assertFalse(strefy.filtrujKombinacje(new byte[] { 1, 2, 4, 5, 6, 8 }));
		assertTrue(strefy.filtrujKombinacje(new byte[] { 1, 2, 3, 4, 5, 6 }));
		assertTrue(strefy.filtrujKombinacje(new byte[] { 1, 5, 6, 7, 8, 2 }));

		// a second zone joined with "lub": either layout passes, with "oraz" both must
		typowane.dodaj(strefa(typowane, 2, 4, 4, 4));
		typowane.zmienLaczenie(Laczenie.OR);
		strefy.przygotujFiltrowanie(6, 8);
		// Under OR, 1, 2 with 5 to 8 fits the second layout (2 and 4), so it is kept.
		assertFalse(strefy.filtrujKombinacje(new byte[] { 1, 2, 5, 6, 7, 8 }));
		// 1, 2, 3 with 5, 6, 7 fits the first layout (3 and 3), so it is kept too.
		assertFalse(strefy.filtrujKombinacje(new byte[] { 1, 2, 3, 5, 6, 7 }));
		assertTrue(strefy.filtrujKombinacje(new byte[] { 1, 5, 6, 7, 8, 2 }));
		typowane.zmienLaczenie(Laczenie.AND);
		strefy.przygotujFiltrowanie(6, 8);
		// Under AND, a bet would need both 3 and 3 and 2 and 4 at once, so the bet kept above is
		// now filtered out.
		assertTrue(strefy.filtrujKombinacje(new byte[] { 1, 2, 5, 6, 7, 8 }));

		// no active typed count for 5 on 8
		assertFalse(strefy.przygotujFiltrowanie(5, 8));
		// removing the last zones removes the typed count too
		typowane.dziedziczone.get(1).usun();
		typowane.dziedziczone.get(0).usun();
		assertTrue(szostka.dziedziczone.isEmpty());
		// A null parent shows that the typed count is detached from the tree, not only emptied.
		assertNull(typowane.getParent());
	}

	/**
	 * Builds a two-zone layout under rodzic, with rodzic's join, picks and typed count; each uklad
	 * row is {picks, numbers in the zone}, the order of the dialog's fields. The zone is not
	 * attached here; the caller adds it with dodaj.
	 */
	static Strefa strefa(Strefa rodzic, int s1, int t1, int s2, int t2) {
		Strefa s = new Strefa(rodzic, rodzic.polaczenie, rodzic.ilskr, rodzic.iltyp);
		s.iloscstref = 2;
		s.uklad = new byte[][] { { (byte) s1, (byte) t1 }, { (byte) s2, (byte) t2 } };
		return s;
	}
}
