package Lordetra;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the session on the program's server. The session cookie, kept as "name=value", is added
 * to every later request by the CookieHandler in UstawieniaGlobalne.
 */
public class InicjalizacjaPobieraniaWynikow {

	public static String cookie;

	/**
	 * Asks adres for a session and keeps the cookie it sets. A server that can't be reached or
	 * sets no cookie leaves the kept one as it was.
	 */
	public static void inicjalizujSerwer(String adres) {
		HttpURLConnection polaczenie = null;
		try {
			polaczenie = (HttpURLConnection) new URL(adres).openConnection();
			polaczenie.setConnectTimeout(5000);
			polaczenie.setReadTimeout(5000);
			polaczenie.getResponseCode();
			String ciastko = polaczenie.getHeaderField("Set-Cookie");
			if (ciastko != null && ciastko.contains("="))
				cookie = ciastko.split(";")[0].trim();
		} catch (Exception e) {
		} finally {
			if (polaczenie != null)
				polaczenie.disconnect();
		}
	}
}
