package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import Lordetra.LottoGry;

/** The main window's jobs, run from the program's start as a user runs them. */
public class OknoGlowneTest {

	@Test
	public void zmianaGryZapisujeUstawieniaStarejIWczytujeNowa() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		boolean sortowanie = okno.parametrysys[0].sortowanie;
		SwingUtilities.invokeAndWait(() -> okno.parametrysys[0].sortowanie = !sortowanie);

		ProgramTestowy.wybierzGre(LottoGry.gra.gMiniLotto);
		assertEquals(LottoGry.gra.gMiniLotto, okno.bazaw.wybor);
		assertEquals(LottoGry.gra.gMiniLotto, okno.parametrysys[0].wybor);
		assertEquals(300, okno.bazaw.pobierzRozmiarBazy());
		assertTrue(okno.nazwagry.getText().endsWith("Mini Lotto"));

		ProgramTestowy.wybierzGre(LottoGry.gra.gLotto);
		assertEquals(!sortowanie, okno.parametrysys[0].sortowanie);
	}

	@Test
	public void przegladanieLosowan() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		int ostatni = okno.bazaw.pobierzRozmiarBazy() - 1;
		Okna.kliknij(okno.dalejmax);
		Okna.poczekajNaEDT();
		assertEquals(ostatni, okno.aktualnynr);
		assertTrue(okno.nrlosow.getText().contains("Losowanie 300 z 300"));

		Okna.kliknij(okno.wsteczmax);
		Okna.poczekajNaEDT();
		assertEquals(0, okno.aktualnynr);
		String[] data = okno.bazaw.pobierz(0).data;
		assertTrue(okno.datalosow.getText().contains(data[0] + "-" + data[1] + "-" + data[2]));
		assertTrue(okno.wyniklos.getText().contains(okno.bazaw.pobierz(0).liczby[5] + ""));

		// one step back from the first draw stays on it; ">" from the last goes to the next draw
		Okna.nacisnij(okno.wstecz);
		assertEquals(0, okno.aktualnynr);
		Okna.nacisnij(okno.dalej);
		assertEquals(1, okno.aktualnynr);
		Okna.kliknij(okno.dalejmax);
		Okna.nacisnij(okno.dalej);
		assertEquals(ostatni + 1, okno.aktualnynr);
		assertEquals("Dzie\u0144 nast\u0119pnego losowania", okno.datalosow.getText());
		assertFalse(okno.nrlosow.getText().contains("z 301"));
	}
}
