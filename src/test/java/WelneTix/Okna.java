package WelneTix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: answers the program's dialogs as a user would. */
public class Okna {

	/** Texts of the messages answered so far. */
	public static final List<String> komunikaty = new ArrayList<String>();
	static Thread ostatni;
	static final List<JOptionPane> odpowiedziane = new ArrayList<JOptionPane>();

	static synchronized boolean nowy(JOptionPane pane) {
		return !odpowiedziane.contains(pane) && odpowiedziane.add(pane);
	}

	/** The showing window of this class, or null. */
	public static <T> T okno(Class<T> klasa) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && klasa.isInstance(w))
				return klasa.cast(w);
		return null;
	}

	/**
	 * In the background, waits (20 s at most) for a message box and gives it the answer opcja
	 * (JOptionPane.YES_OPTION, OK_OPTION…), keeping its text.
	 */
	public static Thread odpowiedz(final int opcja) {
		return odpowiedz(opcja, null);
	}

	/** The same, typing wpis first where the box asks for input. Answers go in call order. */
	public static synchronized Thread odpowiedz(final int opcja, final String wpis) {
		final Thread poprzedni = ostatni;
		Thread t = new Thread() {
			public void run() {
				try {
					if (poprzedni != null)
						poprzedni.join();
				} catch (InterruptedException e) {
					return;
				}
				for (int i = 0; i < 200; i++) {
					JOptionPane pane = znajdz(JOptionPane.class);
					if (pane != null && nowy(pane)) {
						synchronized (komunikaty) {
							komunikaty.add(String.valueOf(pane.getMessage()));
						}
						SwingUtilities.invokeLater(() -> {
							if (wpis != null)
								pane.setInputValue(wpis);
							pane.setValue(opcja);
						});
						return;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		ostatni = t;
		return t;
	}

	/** A step of a test that may bring up a message box. */
	public interface Krok {
		void wykonaj() throws Exception;
	}

	/**
	 * Does krok, then waits for the event thread; a message box that comes up meanwhile (the error
	 * handler's, say) is answered "Nie". Returns the texts of the boxes shown, empty if none came.
	 */
	public static List<String> komunikatyPrzy(Krok krok) throws Exception {
		int bylo = komunikaty.size();
		Thread nie = odpowiedz(JOptionPane.NO_OPTION);
		krok.wykonaj();
		poczekajNaEDT();
		if (znajdz(JOptionPane.class) == null)
			nie.interrupt();
		nie.join();
		synchronized (komunikaty) {
			return new ArrayList<String>(komunikaty.subList(bylo, komunikaty.size()));
		}
	}

	/** The first component of this class in a showing window, or null. */
	public static <T> T znajdz(Class<T> klasa) {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				T t = znajdz(w, klasa);
				if (t != null)
					return t;
			}
		return null;
	}

	static <T> T znajdz(Container c, Class<T> klasa) {
		for (Component k : c.getComponents()) {
			if (klasa.isInstance(k))
				return klasa.cast(k);
			if (k instanceof Container) {
				T t = znajdz((Container) k, klasa);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Presses a Swing or an AWT button as a click does, on the event thread, without waiting. */
	public static void kliknij(final Component przycisk) {
		SwingUtilities.invokeLater(() -> {
			if (przycisk instanceof AbstractButton)
				((AbstractButton) przycisk).doClick();
			else
				przycisk.dispatchEvent(new java.awt.event.ActionEvent(przycisk, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
		});
	}

	/** A short press of the mouse button on c, on the event thread. */
	public static void nacisnij(final Component c) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED })
				c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false,
						java.awt.event.MouseEvent.BUTTON1));
		});
	}

	/** Waits (20 s at most) for a showing window of this class. */
	public static <T> T czekajNaOkno(Class<T> klasa) throws InterruptedException {
		T t = null;
		for (int i = 0; i < 200 && (t = okno(klasa)) == null; i++)
			Thread.sleep(100);
		if (t == null)
			throw new AssertionError("no window " + klasa.getSimpleName());
		return t;
	}

	/** Waits for the event thread to finish what is queued before this call. */
	public static void poczekajNaEDT() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** All components of this class in c, in the order of the form. */
	@SuppressWarnings("unchecked")
	public static <T> T[] wszystkie(Container c, Class<T> klasa) {
		List<T> lista = new ArrayList<T>();
		wszystkie(c, klasa, lista);
		return lista.toArray((T[]) java.lang.reflect.Array.newInstance(klasa, lista.size()));
	}

	static <T> void wszystkie(Container c, Class<T> klasa, List<T> lista) {
		for (Component k : c.getComponents()) {
			if (klasa.isInstance(k))
				lista.add(klasa.cast(k));
			if (k instanceof Container)
				wszystkie((Container) k, klasa, lista);
		}
	}

	/** The button with this text in c, or null. */
	public static AbstractButton przycisk(Container c, String tekst) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && tekst.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = przycisk((Container) k, tekst);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
