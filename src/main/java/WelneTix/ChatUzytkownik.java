/*
 * Chat user with a display name, plus a static list of ignored users shared by every instance that
 * toString checks to add an "ignored" marker.
 */
package WelneTix;

import java.util.LinkedList;

public class ChatUzytkownik {
	static LinkedList<ChatUzytkownik> ignorowani = new LinkedList<ChatUzytkownik>();
	int numer;
	String nazwa;
	boolean czy_ignorowany = false;

	public ChatUzytkownik(String nazwa) {
		this.nazwa = nazwa;
	}

	@Override
	public String toString() {
		return nazwa + (ChatUzytkownik.czyUzytkownikIgnorowany(this) ? " (ignorowany)" : "");
	}

	public static boolean czyUzytkownikIgnorowany(ChatUzytkownik uzy) {
		boolean test = false;
		for (ChatUzytkownik c : ignorowani) {
			// equals is not overridden here, so only the same object matches; a new instance with
			// the same name counts as not ignored.
			if (c.equals(uzy)) {
				test = true;
				break;
			}
		}
		return test;
	}

	public static void ignorujUzytkownika(ChatUzytkownik uzy) {
		// Duplicates are allowed, and cofnijIgnorUzytkownika removes only the first match.
		ignorowani.add(uzy);
	}

	public static void cofnijIgnorUzytkownika(ChatUzytkownik uzy) {
		ChatUzytkownik c = null;
		for (int j = 0; j < ignorowani.size(); j++) {
			c = ignorowani.get(j);
			if (c.equals(uzy)) {
				ignorowani.remove(c);
				break;
			}
		}
	}
}
