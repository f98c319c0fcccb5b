package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.swing.JOptionPane;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.Before;
import org.junit.Test;

import Lordetra.InicjalizacjaPobieraniaWynikow;
import Lordetra.LottoGry;
import Lordetra.PobranieWynikowRest;
import WebService.KlientWebService;
import soap.welnetix.KluczRekord;
import zastepczy.SerwerZastepczy;

/** The jobs that talk to the server, against the stand-in: results, error reports, the licence. */
public class SerwerWynikowTest {

	SerwerZastepczy serwer;

	@Before
	public void serwer() throws Exception {
		serwer = SerwerTestowy.uruchom();
	}

	@Test
	public void uaktualnienieBazyIDrugieBezNowych() throws Exception {
		LottoGry.gra gra = LottoGry.gra.gEuroJackpot;
		new File(gra.plikzwyn).delete();
		PobranieWynikowRest pobranie = new PobranieWynikowRest(gra, gra.plikzwyn);
		assertTrue(pobranie.aktualizujWyniki());

		BazaWynikowWelneTix baza = new BazaWynikowWelneTix(gra);
		assertTrue(baza.wczytajBazeLosowan(false, false, null, -1));
		// The entry at index 300, one past the count, exists too and carries number 301; other
		// tests read the latest run at that index.
		assertEquals(300, baza.pobierzRozmiarBazy());
		assertEquals(300, baza.pobierz(299).realnumer);
		assertEquals(2, baza.pobierz(299).dodatkowe_liczby.length);
		assertEquals(301, baza.pobierz(300).realnumer);

		// The second update still reports success, and the unchanged file length shows that no
		// draws were appended.
		long rozmiar = new File(gra.plikzwyn).length();
		pobranie = new PobranieWynikowRest(gra, gra.plikzwyn);
		assertTrue(pobranie.aktualizujWyniki());
		assertEquals(rozmiar, new File(gra.plikzwyn).length());
	}

	/**
	 * The 60-second limit fails the test if the download keeps going against either address.
	 */
	@Test(timeout = 60000)
	public void zlyAdresToBladPobrania() throws Exception {
		LottoGry.gra gra = LottoGry.gra.gMiniLotto;
		// a server that keeps answering 404, then none at all
		for (String adres : new String[] { "http://127.0.0.1:" + serwer.port() + "/brak", "http://127.0.0.1:1" }) {
			UstawieniaGlobalne.nazwastrony = adres;
			new File(gra.plikzwyn).delete();
			assertFalse(new PobranieWynikowRest(gra, gra.plikzwyn).aktualizujWyniki());
		}
		new File(gra.plikzwyn).delete();
	}

	@Test
	public void licencjaZawszeOdmowiona() throws Exception {
		KlientWebService kws = new KlientWebService();
		// Creating the client is expected to have set a session cookie starting with SESJA=.
		assertTrue(InicjalizacjaPobieraniaWynikow.cookie.startsWith("SESJA="));
		assertFalse(kws.aktywujKluczLicencji(" ", new KluczRekord()));
		// Both the demo activation and the licence data call must throw a SOAP fault; parseInt
		// throws, failing the test, unless the fault string is a whole number.
		for (int i = 0; i < 2; i++) {
			try {
				if (i == 0)
					kws.aktywujKluczLicencjiDemo(" ", new KluczRekord());
				else
					kws.pobierzDaneLicencji();
				fail();
			} catch (SOAPFaultException e) {
				Integer.parseInt(e.getFault().getFaultString());
			}
		}
	}

	@Test
	public void nieobsluzonyBladTrafiaDoRaportu() throws Exception {
		Okna.odpowiedz(JOptionPane.YES_OPTION);
		new ObslugaBledow().uncaughtException(Thread.currentThread(), new IllegalStateException("blad testowy"));
		assertTrue(Okna.komunikaty.get(Okna.komunikaty.size() - 1).contains("blad testowy"));
		assertTrue(serwer.raporty().get(serwer.raporty().size() - 1).contains("blad testowy"));
	}
}
