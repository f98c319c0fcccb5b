package WelneTix;

import java.io.File;

import zastepczy.SerwerZastepczy;

/** Test helper: one stand-in server for the whole run, with the program's address pointed at it. */
public class SerwerTestowy {

	static SerwerZastepczy serwer;

	public static synchronized SerwerZastepczy uruchom() throws Exception {
		if (serwer == null)
			serwer = SerwerZastepczy.uruchom(0, new File(System.getProperty("stubs.dane", "stubs/dane")));
		UstawieniaGlobalne.nazwastrony = "http://127.0.0.1:" + serwer.port();
		UstawieniaGlobalne.czy_proxy = false;
		UstawieniaGlobalne.aplikujUstawienia();
		return serwer;
	}
}
