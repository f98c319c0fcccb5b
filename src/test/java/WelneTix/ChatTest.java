/*
 * Tests the chat window against SerwerTestowy, with two more users started as separate JVM
 * processes that run DrugiKlientCzatu. Each Klient starts its process, collects its output lines
 * on a daemon thread and sends it commands through its standard input. The test then checks, by
 * polling, which chat events each user printed. The main user logs in through dialog answers
 * queued in advance, sends normal and private messages and logs out. The @After method ends the
 * processes and hides the window.
 */
package WelneTix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The chat window against the stand-in, with two more users in JVMs of their own (each a session
 * of its own, as a second program would be).
 */
public class ChatTest {

	/**
	 * Each started process is kept here so that koniec can destroy it even when the test fails.
	 */
	List<Process> procesy = new ArrayList<Process>();
	OknoChatu okno;

	class Klient {
		final Process proces;
		final PrintStream we;
		final List<String> linie = new ArrayList<String>();

		Klient(String login) throws Exception {
			// The class path that surefire passes is used when it is set, so the child JVM can
			// load the test classes. Otherwise the JVM's own class path is used.
			String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			// The child runs headless, and its error output is merged into its standard output, so
			// one reader thread collects everything.
			proces = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
					"-cp", cp, DrugiKlientCzatu.class.getName(), UstawieniaGlobalne.nazwastrony, login).redirectErrorStream(true).start();
			procesy.add(proces);
			// Autoflush sends each command line to the child at once.
			we = new PrintStream(proces.getOutputStream(), true);
			Thread czytanie = new Thread(() -> {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(proces.getInputStream()))) {
					for (String l; (l = r.readLine()) != null;)
						synchronized (linie) {
							// Lines are added under a lock on the list, because ma reads the same
							// list from the test thread.
							linie.add(l);
						}
				} catch (Exception e) {
				}
			});
			czytanie.setDaemon(true);
			czytanie.start();
			// The constructor returns only after the child prints ZALOGOWANY, so by then that user
			// is registered and logged in.
			czekaj(() -> ma("ZALOGOWANY"));
		}

		/**
		 * Matches a whole line exactly, not part of one.
		 */
		boolean ma(String linia) {
			synchronized (linie) {
				return linie.contains(linia);
			}
		}
	}

	/**
	 * Polls up to 200 times at 100 ms intervals (about 20 s), then asserts, so a condition that
	 * never comes true fails the test.
	 */
	static void czekaj(BooleanSupplier warunek) throws InterruptedException {
		for (int i = 0; i < 200 && !warunek.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(warunek.getAsBoolean());
	}

	String tekstOkna() {
		String[] t = new String[1];
		try {
			// The text pane is read on the EDT, and the result comes out through a one-element
			// array.
			SwingUtilities.invokeAndWait(() -> t[0] = Okna.znajdz(okno, JTextPane.class).getText());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return t[0];
	}

	void wyslij(String tekst, String przycisk) throws Exception {
		// Sets the text and presses the button in one EDT task, so the click always sends this
		// text.
		SwingUtilities.invokeAndWait(() -> {
			Okna.znajdz(okno, JTextField.class).setText(tekst);
			Okna.przycisk(okno, przycisk).doClick();
		});
	}

	@After
	public void koniec() {
		for (Process p : procesy)
			p.destroy();
		if (okno != null)
			SwingUtilities.invokeLater(() -> okno.setVisible(false));
	}

	@Test
	public void rozmowaWPokojuIWiadomoscPrywatna() throws Exception {
		SerwerTestowy.uruchom();
		Klient ola = new Klient("ola");
		Klient ela = new Klient("ela");

		// With an empty login, logging in asks for one. The two answers queued below give "ala"
		// and confirm the message that follows.
		UstawieniaGlobalne.chatlogin = "";
		new Thread(() -> new OknoChatu(null, null).finalizuj()).start();
		czekaj(() -> (okno = Okna.okno(OknoChatu.class)) != null);

		// without a login, logging in asks for one and registers it
		Okna.odpowiedz(JOptionPane.OK_OPTION, "ala");
		Okna.odpowiedz(JOptionPane.OK_OPTION);
		czekaj(() -> Okna.przycisk(okno, "Zaloguj") != null);
		SwingUtilities.invokeAndWait(() -> Okna.przycisk(okno, "Zaloguj").doClick());
		czekaj(() -> "ala".equals(UstawieniaGlobalne.chatlogin));
		// Three users are listed: ala and the two child processes.
		czekaj(() -> Okna.znajdz(okno, JList.class).getModel().getSize() == 3);

		wyslij("", "Wy\u015blij"); // an empty message is not sent
		wyslij("czesc", "Wy\u015blij");
		czekaj(() -> ola.ma("ZWYKLA ala: czesc") && ela.ma("ZWYKLA ala: czesc"));
		// The child drops the first word and sends "hej" as a normal message.
		ola.we.println("wyslij hej");
		czekaj(() -> tekstOkna().contains("ola: hej"));

		SwingUtilities.invokeAndWait(() -> {
			@SuppressWarnings("unchecked")
			JList<ChatUzytkownik> lista = Okna.znajdz(okno, JList.class);
			for (int i = 0; i < lista.getModel().getSize(); i++)
				if (lista.getModel().getElementAt(i).nazwa.equals("ola"))
					lista.setSelectedIndex(i);
		});
		wyslij("sekret", "Prywatnie");
		wyslij("po sekrecie", "Wy\u015blij");
		czekaj(() -> ola.ma("PRYWATNA ala: sekret") && ela.ma("ZWYKLA ala: po sekrecie"));
		// The private message reaches only ola, while ela still gets the normal message that
		// follows it.
		assertFalse(ela.ma("PRYWATNA ala: sekret"));

		SwingUtilities.invokeAndWait(() -> Okna.przycisk(okno, "Wyloguj").doClick());
		czekaj(() -> ola.ma("WYLOGOWANY ala"));
	}
}
