/*
 * Sets a proxy through the proxy dialog, opened from the program settings. The first test checks
 * that the proxy lands in the http.proxyHost property. A results download to an address only the
 * proxy can answer must then succeed, and the port must come back from the settings read from
 * disk. Unticking the proxy clears the property, and the same download fails. The local test
 * server from SerwerTestowy serves as the proxy. przywroc cancels any dialog left open, starts
 * that server again and deletes the download file. The second test checks the messages shown for a
 * non-numeric port and a blank address.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Lordetra.LottoGry;
import Lordetra.PobranieWynikowRest;

/** "serwer proxy" in the settings: saved, used by the next connection, turned off again. */
public class UstawieniaProxyTest {

	/**
	 * The file downloads are written to; deleted before each download and after each test.
	 */
	static final File PLIK = new File("dane/proxy_lotto.dwl");

	@After
	public void przywroc() throws Exception {
		OknoUstawieniaProxy proxy = Okna.okno(OknoUstawieniaProxy.class);
		if (proxy != null)
			UstawieniaProgramuTest.zamknij(proxy, proxy.anuluj);
		OknoUstawieniaProgramu otwarte = Okna.okno(OknoUstawieniaProgramu.class);
		if (otwarte != null)
			UstawieniaProgramuTest.zamknij(otwarte, otwarte.anuluj);
		SerwerTestowy.uruchom();
		PLIK.delete();
	}

	/** "serwer proxy" in the settings dialog, opened from the main window. */
	static OknoUstawieniaProxy otworz() throws Exception {
		// Opens the settings from the shared main window, then the proxy dialog from its button.
		OknoUstawieniaProgramu u = UstawieniaProgramuTest.otworz(ProgramTestowy.okno);
		Okna.kliknij(u.btproxy);
		return Okna.czekajNaOkno(OknoUstawieniaProxy.class);
	}

	static boolean pobierz() throws Exception {
		// Deleted first, so the line count checked afterwards comes only from this download.
		PLIK.delete();
		return new PobranieWynikowRest(LottoGry.gra.gLotto, PLIK.getPath()).aktualizujWyniki();
	}

	@Test
	public void pobieranieIdziePrzezProxyAPoWylaczeniuNie() throws Exception {
		ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// The port the local test server listens on, used as the proxy port.
		String port = "" + SerwerTestowy.serwer.port();
		OknoUstawieniaProxy proxy = otworz();
		SwingUtilities.invokeAndWait(() -> {
			proxy.tfadres.setText("127.0.0.1");
			proxy.tfport.setText(port);
			proxy.cbproxy.setSelected(true);
		});
		UstawieniaProgramuTest.zamknij(proxy, proxy.ok);
		// Ok put the proxy address into the JVM's system properties.
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		// an address only the proxy (the stand-in) can answer
		UstawieniaGlobalne.nazwastrony = "http://strona.example";
		// The changed address takes effect only after aplikujUstawienia.
		UstawieniaGlobalne.aplikujUstawienia();
		assertTrue(pobierz());
		assertEquals(300, Files.readAllLines(PLIK.toPath()).size());

		// saved in the settings file, shown again in the dialog
		UstawieniaGlobalne.proxy_port = 1;
		UstawieniaGlobalne.wczytajUstawienia(null);
		assertEquals(port, "" + UstawieniaGlobalne.proxy_port);
		// The settings dialog is still open under the closed proxy dialog; it is cancelled before
		// the proxy dialog is opened again.
		UstawieniaProgramuTest.zamknij(Okna.okno(OknoUstawieniaProgramu.class), Okna.okno(OknoUstawieniaProgramu.class).anuluj);
		OknoUstawieniaProxy ponownie = otworz();
		assertEquals(port, ponownie.tfport.getText());
		assertTrue(ponownie.cbproxy.isSelected());
		SwingUtilities.invokeAndWait(() -> ponownie.cbproxy.setSelected(false));
		UstawieniaProgramuTest.zamknij(ponownie, ponownie.ok);
		// Unticking the proxy and pressing Ok removes the property.
		assertNull(System.getProperty("http.proxyHost"));
		UstawieniaGlobalne.nazwastrony = "http://strona.example";
		UstawieniaGlobalne.aplikujUstawienia();
		// Without the proxy the address cannot be reached, so the download reports false.
		assertFalse(pobierz());
	}

	@Test
	public void bledyPortuIAdresuZostawiajaOkno() throws Exception {
		ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		OknoUstawieniaProxy proxy = otworz();
		SwingUtilities.invokeAndWait(() -> {
			proxy.tfport.setText("80a");
			// Blank after trimming; checked only once the port passes.
			proxy.tfadres.setText(" ");
			proxy.cbproxy.setSelected(true);
		});
		// The port is checked first, so its message comes before the address one.
		UstawieniaProgramuTest.kliknijIOdpowiedz(proxy.ok, JOptionPane.OK_OPTION);
		assertEquals("Pole port musi być liczbą.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));
		SwingUtilities.invokeAndWait(() -> proxy.tfport.setText("3128"));
		UstawieniaProgramuTest.kliknijIOdpowiedz(proxy.ok, JOptionPane.OK_OPTION);
		assertEquals("Pole adres nie może być puste.", Okna.komunikaty.get(Okna.komunikaty.size() - 1));
		assertTrue(proxy.isShowing());
		// Neither error applied anything; the proxy stays off.
		assertFalse(UstawieniaGlobalne.czy_proxy);
	}
}
