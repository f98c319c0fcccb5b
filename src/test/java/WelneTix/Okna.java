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

	/** The same, typing wpis first where the box asks for input. */
	public static Thread odpowiedz(final int opcja, final String wpis) {
		Thread t = new Thread() {
			public void run() {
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
		return t;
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
