/*
 * Entry point: sets a 5000 ms default network connect timeout, installs a global
 * uncaught-exception handler, registers a look-and-feel entry and starts Okienko with the
 * arguments; a startup failure is reported through ObslugaBledow and ends the process.
 */
package WelneTix;

import javax.swing.UIManager;

public class KlasaStartowa {

	public static void main(String args[]) {

		System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(5000));

		Thread.setDefaultUncaughtExceptionHandler(new ObslugaBledow());

		try {
			String LAFName = "JPanel.class";
			String sbpLookAndFeelName = "WindowsLookAndFeel";

			UIManager.installLookAndFeel(sbpLookAndFeelName, LAFName);
		} catch (Exception exc) {
		}

		try {
			Okienko t = new Okienko();
			t.init(args);
		} catch (Exception e) {
			ObslugaBledow.obsluz(e);
			System.exit(0);
		}

	}
}
