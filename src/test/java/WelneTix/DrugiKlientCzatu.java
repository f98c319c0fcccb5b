/*
 * Acts as a second chat user in a JVM of its own. It logs in to the first room and prints each
 * incoming normal message, private message or logout as one prefixed line on standard output. The
 * ChatProtokol is told to call the three handler methods through the Method objects given to it.
 * Each line read from standard input becomes a message in the protocol's queue. When input ends,
 * the user logs out and the process exits.
 */
package WelneTix;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import soap.welnetix.ChatWiadomosc;

/**
 * Test code: a second chat user in a JVM of its own (a session of its own on the server), driven
 * by ChatTest through standard input and output. Arguments: the server's address and the login.
 */
public class DrugiKlientCzatu {

	public void zwykla(String uzytkownik, String tresc) {
		System.out.println("ZWYKLA " + uzytkownik + ": " + tresc);
	}

	public void wyloguj(String kto) {
		System.out.println("WYLOGOWANY " + kto);
	}

	/**
	 * The subcode is not part of the printed line.
	 */
	public void prywatna(Integer subkod, String uzytkownik, String tresc) {
		System.out.println("PRYWATNA " + uzytkownik + ": " + tresc);
	}

	public static void main(String[] args) throws Exception {
		UstawieniaGlobalne.nazwastrony = args[0];
		UstawieniaGlobalne.aplikujUstawienia();
		ChatProtokol protokol = new ChatProtokol();
		protokol.obiekt_zdarzen = new DrugiKlientCzatu();
		protokol.evWiadomoscZwykla = DrugiKlientCzatu.class.getMethod("zwykla", String.class, String.class);
		protokol.evWyloguj = DrugiKlientCzatu.class.getMethod("wyloguj", String.class);
		protokol.evWiadomoscPrivate = DrugiKlientCzatu.class.getMethod("prywatna", Integer.class, String.class, String.class);
		// Registers the login and logs in to the first room. If either step fails, the process
		// exits with 1 without printing ZALOGOWANY.
		if (!protokol.rejestrujUzytkownika(null, args[1]) || !protokol.zalogujDoSerwera(args[1], protokol.pobierzListePokoi()[0]))
			System.exit(1);
		System.out.println("ZALOGOWANY");
		BufferedReader we = new BufferedReader(new InputStreamReader(System.in));
		// A line "prywatnie <user> <text>" sends a private message to that user. Any other line
		// drops its first word and sends the rest as a normal message, so "wyslij hej" sends
		// "hej".
		for (String linia; (linia = we.readLine()) != null;) {
			String[] s = linia.split(" ", 3);
			ChatWiadomosc w = new ChatWiadomosc();
			w.setKodWiadomosci(s[0].equals("prywatnie") ? ChatWiadomoscEnum.weWiadomoscPrivate.numer
					: ChatWiadomoscEnum.weWiadomoscZwykla.numer);
			w.setSubkodWiadomosci(0);
			w.setUzytkownikCel(s[0].equals("prywatnie") ? s[1] : null);
			w.setTresc(s[0].equals("prywatnie") ? s[2] : linia.substring(s[0].length() + 1));
			protokol.dodajWiadomoscDoKolejki(w);
		}
		// Input ends when the parent closes the stream or the process is ended. Only then does the
		// user log out and the process exit with 0.
		protokol.wylogujZSerwera();
		protokol.koniec();
		System.exit(0);
	}
}
