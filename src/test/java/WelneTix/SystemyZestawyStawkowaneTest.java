/*
 * Checks that own sets and a staked system, set up through the windows, are played when a run is
 * generated, and that a fixed stake is spread over the bets of a full system. The @Before method
 * keeps the slot-0 system parameters as the program starts. The @After method deletes the sets
 * file and puts those parameters back, so each test starts from the same settings. The first two
 * tests go from the main window through the systems window to the sub-dialog, generate 8 numbers
 * on 6, and read the result from the base. The third test builds the generators by hand.
 */
package WelneTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;
import Systemy.ParametrySystemow;
import Systemy.SystemStawkowanyEnum;

/** Own sets (OknoZestawyWlasne) and a staked system (OknoSystemuStawkowanego) played in a run. */
public class SystemyZestawyStawkowaneTest {

	/**
	 * Deleted after each test, so a sets file written in one test is not there for the next.
	 */
	static final File ZESTAWY = new File("dane/ustawienia/gry/wlasne/zestawy/lotto.zst");
	ParametrySystemow przed;

	@Before
	public void zapamietaj() throws Exception {
		// Keeps the object held in slot 0, not a copy, so przywroc can put that same object back
		// after the dialogs replace it.
		przed = ProgramTestowy.uruchom(LottoGry.gra.gLotto).parametrysys[0];
	}

	@After
	public void przywroc() throws Exception {
		ZESTAWY.delete();
		// Written on the Swing thread; invokeAndWait blocks until the slot is set, so the next
		// test sees it.
		SwingUtilities.invokeAndWait(() -> ProgramTestowy.okno.parametrysys[0] = przed);
	}

	@Test
	public void zestawyWlasneGraneWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		Okna.kliknij(okno.system);
		OknoSystemy s = Okna.czekajNaOkno(OknoSystemy.class);
		SystemTestowy.nacisnijWTle(s.btZestawyWlasne);
		OknoZestawyWlasne z = Okna.czekajNaOkno(OknoZestawyWlasne.class);
		SwingUtilities.invokeAndWait(() -> {
			// Six numbers a set, to match the six-number lines typed below, one set per line.
			z.listaskreslen.setSelectedValue(6, false);
			z.listakombinacji.setText("3, 14, 25, 36, 47, 49\n1, 2, 3, 4, 5, 6\n");
		});
		// The answering thread starts before the click so the message box opened by "zapisz" gets
		// OK; join waits until it has answered.
		Thread t = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Okna.kliknij(z.zapisz);
		t.join();
		Okna.kliknij(z.zamknij);
		Okna.poczekajNaEDT();
		SwingUtilities.invokeAndWait(() -> {
			s.cbZestawyWlasne.setSelected(true);
			// The combination count is set to 2, the number of sets typed.
			s.chilosckomb.setSelected(true);
			s.ilosckomb.setText("2");
		});
		Okna.nacisnij(s.ok);
		Okna.poczekajNaEDT();
		// A hidden window shows that Ok accepted the settings and closed it.
		assertFalse(s.isShowing());

		SystemTestowy.wygeneruj(okno, 8, 6);
		WynikiTypowania w = okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy());
		// Only the two own sets are bet, not the 28 combinations of 8 on 6.
		assertEquals(2, w.ilosczaklsysall);
		assertArrayEquals(new byte[] { 3, 14, 25, 36, 47, 49 }, w.zestawyWlasne[0]);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, w.zestawyWlasne[1]);
		// the two sets are paid for in every draw: 2 bets of 3
		assertEquals(2 * LottoGry.gra.gLotto.kosztzakl, okno.portfel.maxstawka, 0.001);
		// The average stake equals the maximum, so every draw costs the same.
		assertEquals(2 * LottoGry.gra.gLotto.kosztzakl, okno.portfel.sredstawka, 0.001);
	}

	@Test
	public void systemStawkowanyGranyWPrzebiegu() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		Okna.kliknij(okno.system);
		OknoSystemy s = Okna.czekajNaOkno(OknoSystemy.class);
		SystemTestowy.nacisnijWTle(s.btstawkowany);
		OknoSystemuStawkowanego st = Okna.czekajNaOkno(OknoSystemuStawkowanego.class);
		SwingUtilities.invokeAndWait(() -> {
			st.cmbRodzajStawkowania.setSelectedItem(SystemStawkowanyEnum.ssStawkaStala);
			st.edMaksKwota.setText("60");
		});
		Okna.kliknij(st.ok);
		Okna.poczekajNaEDT();
		SwingUtilities.invokeAndWait(() -> s.cbstawkowany.setSelected(true));
		Okna.nacisnij(s.ok);
		Okna.poczekajNaEDT();
		assertFalse(s.isShowing());

		// a fixed stake of 60 at 3 a bet: 20 of the 28 bets of 8 on 6
		SystemTestowy.wygeneruj(okno, 8, 6);
		WynikiTypowania w = okno.bazaw.pobierz(okno.bazaw.pobierzRozmiarBazy());
		assertEquals(20, w.ilosczaklsysall);
		assertEquals(60f, w.stawkowanyStawka, 0);
	}

	/** A fixed stake deals its bets round the system: 100 over 28 bets of 3 is 33 = 28 + 5. */
	@Test
	public void stawkaStalaRozdzielanaNaZaklady() throws Exception {
		Systemy.KonfigSystemow k = new Systemy.KonfigSystemow(LottoGry.gra.gLotto);
		k.ustawIloscLiczbWSys(8, 6);
		k.ustawRozmieszczenieLiczb(0, 8, 6);
		// Generates all C(8,6) = 28 combinations of the 8 numbers.
		Systemy.GeneratorKombPelny pelny = new Systemy.GeneratorKombPelny(LottoGry.gra.gLotto, k, new Systemy.Filtrowanie(LottoGry.gra.gLotto, k, true), null, null);
		pelny.przygotujGenerator();
		Systemy.SystemyStawkowane st = new Systemy.SystemyStawkowane(LottoGry.gra.gLotto, 8, 6, pelny, SystemStawkowanyEnum.ssStawkaStala, null, false);
		st.ustawParametryStalaStawka(100);
		st.stawkujDoWygranej(false);
		st.przygotujGenerator();
		// One multiplicity a bet: 100 / 3 gives 33 bets, 5 more than 28, so bets 0 to 4 are played
		// twice and the rest once.
		int[] wielokrotnosc = st.pobierzWielokrotnoscZakladow();
		assertEquals(28, wielokrotnosc.length);
		assertEquals(2, wielokrotnosc[4]);
		assertEquals(1, wielokrotnosc[5]);
		// Drains the generator; the bet count read next is taken after the whole system has been
		// walked.
		while (st.nastepnaKomb())
			;
		assertEquals(33, st.pobierzIloscZakadow());
	}
}
