/*
 * Checks the group system in two ways. Through the dialogs, a system of four groups of three on
 * six picks is defined, made active and played in a run of twelve typed numbers. Directly,
 * GeneratorKombGrupowy runs over given group sizes and the unfiltered bets are collected. The
 * first parameter set of the shared main window is saved before each test and put back after it on
 * the EDT.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Lordetra.LottoGry;
import Systemy.GeneratorKombGrupowy;
import Systemy.KonfigSystemow;
import Systemy.ParametrySystemow;
import Systemy.SysGrupowy;
import Systemy.SysGrupowyRekord;

/** "Grupowy-ekonomiczny": defined in its dialog (OknoSystemuGrupowego), played in a run. */
public class SystemGrupowyTest {

	ParametrySystemow przed;

	@Before
	public void zapamietaj() throws Exception {
		przed = ProgramTestowy.uruchom(LottoGry.gra.gLotto).parametrysys[0];
	}

	@After
	public void przywroc() throws Exception {
		SwingUtilities.invokeAndWait(() -> ProgramTestowy.okno.parametrysys[0] = przed);
	}

	static void nacisnijIOdpowiedz(java.awt.Component przycisk, String wpis) throws Exception {
		// The reply thread is started before the press, because the press opens the input dialog
		// it answers, with wpis as the entry; it is joined, and the EDT drained, so the lists are
		// updated before the next step.
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION, wpis);
		SystemTestowy.nacisnijWTle(przycisk);
		t.join();
		Okna.poczekajNaEDT();
	}

	@Test
	public void systemGrupowyZdefiniowanyIGranyWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		Okna.kliknij(okno.system);
		OknoSystemy s = Okna.czekajNaOkno(OknoSystemy.class);
		SystemTestowy.nacisnijWTle(s.btgrupowy);
		OknoSystemuGrupowego g = Okna.czekajNaOkno(OknoSystemuGrupowego.class);
		// "Dodaj system" on 6 picks, four groups of 3, "Aktywny", "OK"
		SwingUtilities.invokeAndWait(() -> g.listaskreslen.setSelectedValue(6, false));
		nacisnijIOdpowiedz(g.btsysdodaj, "Cztery trójki");
		// a group of 0 is refused, and the count asked again (then cancelled)
		Okna.odpowiedz(JOptionPane.OK_OPTION, "0");
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		nacisnijIOdpowiedz(g.btkombdodaj, null);
		// Groups must hold 1 to 6 numbers on 6 picks; 0 is outside that range, so no group is
		// added, as the empty list below shows.
		assertEquals("Wpisana liczba musi by\u0107 w przedziale od 1 do 6.", Okna.komunikaty.get(Okna.komunikaty.size() - 2));
		assertEquals(0, g.listakombinacji.getModel().getSize());
		for (int i = 0; i < 4; i++)
			nacisnijIOdpowiedz(g.btkombdodaj, "3");
		// Four groups of 3 take the numbers 1 to 12 in order, so the fourth group, at index 3,
		// holds 10, 11 and 12.
		assertEquals("10, 11, 12", g.listakombinacji.getModel().getElementAt(3).toString());
		Okna.nacisnij(g.btsysaktywny);
		Okna.kliknij(g.ok);
		Okna.poczekajNaEDT();
		assertFalse(g.isShowing());
		// The active system is kept per pick count; here it is the one for 6.
		assertEquals("Cztery trójki", s.params.paramsysgrupowy.pobierzAktywnySystem(6).pobierzNazwe());
		SwingUtilities.invokeAndWait(() -> s.cbgrupowy.setSelected(true));
		Okna.nacisnij(s.ok);
		Okna.poczekajNaEDT();
		assertFalse(s.isShowing());

		// two whole groups a bet: C(4,2)
		SystemTestowy.wygeneruj(okno, 12, 6);
		// The run of 12 typed numbers on 6 fills the four groups; the entry at the base size is
		// the latest run, with C(4,2) = 6 bets.
		assertEquals(6, okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy()).ilosczaklsysall);
	}

	/** The group rule: whole groups in order; the longest ones cut only when asked. */
	@Test
	public void regulaGrup() throws Exception {
		// groups 4, 4, 4 on 6: no two whole groups make 6, cut: 3+3 of each pair
		assertEquals(0, bazowy(false, 4, 4, 4).size());
		// With cutting, each pair of groups 1-4, 5-8 and 9-12 gives the first three numbers of
		// both, so three bets, one per pair.
		List<String> z = bazowy(true, 4, 4, 4);
		assertEquals("[[1, 2, 3, 5, 6, 7], [1, 2, 3, 9, 10, 11], [5, 6, 7, 9, 10, 11]]", z.toString());
		// groups 2, 4, 2: 2+4 and 4+2 whole, 2+2 too short
		assertEquals("[[1, 2, 3, 4, 5, 6], [3, 4, 5, 6, 7, 8]]", bazowy(false, 2, 4, 2).toString());
	}

	/**
	 * Builds a group system on 6 picks from the sizes given and sets up typ numbers, the sum of
	 * the sizes, all played on 6. It then runs the generator to its end and returns each bet that
	 * passes, as text; the flag passed as ucinaj turns cutting on.
	 */
	static List<String> bazowy(boolean ucinaj, int... grupy) throws Exception {
		LottoGry.gra lotto = LottoGry.gra.gLotto;
		SysGrupowy sys = new SysGrupowy(lotto, 6);
		int typ = 0;
		// typ sums the group sizes, so 4, 4, 4 give 12 typed numbers; the expected bets show the
		// numbers taken from 1 upward, group by group.
		for (int g : grupy) {
			SysGrupowyRekord r = new SysGrupowyRekord(lotto, 6);
			r.ustawLiczby(g);
			sys.dodajKombinacje(r);
			typ += g;
		}
		KonfigSystemow k = new KonfigSystemow(lotto);
		k.ustawIloscLiczbWSys(typ, 6);
		k.ustawRozmieszczenieLiczb(0, typ, 6);
		GeneratorKombGrupowy gen = new GeneratorKombGrupowy(lotto, k, new Systemy.Filtrowanie(lotto, k, true), null, sys, ucinaj, null);
		// Called once, before the loop of nastepnaKomb.
		gen.przygotujGenerator();
		List<String> z = new ArrayList<String>();
		// Filtered combinations still come out of nastepnaKomb and are skipped here, so only
		// passing bets are counted.
		while (gen.nastepnaKomb())
			if (!gen.isFiltrowana())
				z.add(java.util.Arrays.toString(gen.pobierzKombinacje()));
		return z;
	}
}
