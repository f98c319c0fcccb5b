/*
 * Sends Multi Multi picks through the typing window with the global proxy pointed at a local test
 * server. It then checks the message shown for each answer: accepted once, refused when repeated,
 * and refused for an unknown user, a wrong password and a wrong number.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Lordetra.LottoGry;
import Systemy.ParametrySystemow;

/** Picks sent to the typing page through the proxy setting, the stand-in as that proxy. */
public class ZatypujNaStronieTest {

	/**
	 * Runs the window's finalizuj on its own thread and polls 100 times at 100 ms, about ten
	 * seconds, for the window. It presses the button on the EDT while a helper thread answers the
	 * dialog with OK, then returns the first message logged after the press, so earlier messages
	 * don't count.
	 */
	String zatypuj(ParametrySystemow params) throws Exception {
		BazaWynikowWelneTix baza = new BazaWynikowWelneTix(params.wybor);
		baza.wczytajBazeLosowan(false, false, null, -1);
		new Thread(() -> new ZatypujNaStronie(null, params, baza).finalizuj()).start();
		ZatypujNaStronie okno = null;
		for (int i = 0; i < 100 && (okno = Okna.okno(ZatypujNaStronie.class)) == null; i++)
			Thread.sleep(100);
		int n = Okna.komunikaty.size();
		Thread odpowiedz = Okna.odpowiedz(JOptionPane.OK_OPTION);
		Button zatypuj = okno.zatypuj;
		SwingUtilities.invokeAndWait(() -> zatypuj.dispatchEvent(new ActionEvent(zatypuj, ActionEvent.ACTION_PERFORMED, "")));
		odpowiedz.join();
		final ZatypujNaStronie o = okno;
		SwingUtilities.invokeAndWait(() -> o.setVisible(false));
		return Okna.komunikaty.get(n);
	}

	@Test
	public void typyPrzyjetePotemOdrzucone() throws Exception {
		SerwerTestowy.uruchom();
		UstawieniaGlobalne.czy_proxy = true;
		UstawieniaGlobalne.proxy_adres = "127.0.0.1";
		UstawieniaGlobalne.proxy_port = SerwerTestowy.serwer.port();
		UstawieniaGlobalne.aplikujUstawienia();
		// The finally block turns the proxy off and applies the settings again, so later tests
		// don't route through the test server even when an assertion fails.
		try {
			ParametrySystemow params = new ParametrySystemow(LottoGry.gra.gMultiMulti);
			// what a run of "Wygeneruj typy" leaves for the next draw
			params.liczbytypost[3] = new byte[] { 7, 19, 44 };
			params.liczbytypost[10] = new byte[] { 1, 5, 9, 13, 17, 21, 25, 29, 33, 80 };
			params.zatypujNick = "gracz";
			params.zatypujHaslo = "tajne";
			assertEquals("Zatypowano pomyślnie", zatypuj(params));
			// The same picks a second time for the same draw must give the refusal for picks
			// already sent.
			assertEquals("Typy zostały wcześniej wysłane. Drugi raz typować nie można.", zatypuj(params));

			params.zatypujNick = "";
			assertEquals("Brak użytkownika o takiej nazwie.", zatypuj(params));
			params.zatypujNick = "adam";
			assertEquals("Błędne hasło.", zatypuj(params));
			params.zatypujHaslo = "lotek2026";
			params.liczbytypost[10][9] = 81;
			assertEquals("Błędnie podane liczby,nieprawidłowa ilość lub powtarzają się", zatypuj(params));
		} finally {
			UstawieniaGlobalne.czy_proxy = false;
			UstawieniaGlobalne.aplikujUstawienia();
		}
	}
}
