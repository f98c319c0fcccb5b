package WelneTix;

import java.awt.Window;

import javax.swing.SwingUtilities;

/** Test helper for the system tests: a run of "Wygeneruj typy" with "Graj systemem". */
class SystemTestowy {

	/** "Wygeneruj typy", typ numbers on skr with "Graj systemem", "Wygeneruj"; waits for the run. */
	static void wygeneruj(Okienko okno, int typ, int skr) throws Exception {
		SwingUtilities.invokeAndWait(() -> okno.wygenertypy = false);
		Okna.kliknij(okno.start);
		OknoUstalIloscTypowanych d = Okna.czekajNaOkno(OknoUstalIloscTypowanych.class);
		SwingUtilities.invokeAndWait(() -> {
			d.systemem.setSelected(true);
			d.spinner1.setValue(typ);
			d.spinner2.setValue(skr);
		});
		Okna.kliknij(d.ok);
		for (int i = 0; i < 1800 && !okno.wygenertypy; i++)
			Thread.sleep(100);
		if (!okno.wygenertypy)
			throw new AssertionError("the run did not end");
		Okna.poczekajNaEDT();
	}

	/** Presses a button that opens a modal dialog, as a mouse does, from a thread of its own. */
	static void nacisnijWTle(java.awt.Component c) {
		Thread t = new Thread(() -> {
			try {
				Okna.nacisnij(c);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** The window of this class, shown or not, for which warunek holds, or null. */
	static <T> T okno(Class<T> klasa, java.util.function.Predicate<T> warunek) {
		for (Window w : Window.getWindows())
			if (klasa.isInstance(w) && warunek.test(klasa.cast(w)))
				return klasa.cast(w);
		return null;
	}
}
