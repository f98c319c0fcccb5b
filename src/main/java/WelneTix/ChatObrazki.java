/*
 * Loads GIF icons from one resource directory into clickable labels. Each label is keyed by its
 * file name up to the first dot and stored in either a visible or a hidden table. wczytajIkony
 * lists the directory from the running jar's entries, or else by reading the directory resource as
 * lines of text. It then reads each file fully into an ImageIcon. dodajObrazkiDoPanelu shows only
 * the visible table, pobierzObrazek searches both tables, and clicking a label appends its
 * "<name>" tooltip to wpisz_tekst.
 */
package WelneTix;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChatObrazki {
	private Hashtable<String, JLabel> zbiorikon = new Hashtable<String, JLabel>();
	/**
	 * Filled when wczytajIkony gets side true; its icons can be looked up but are never added to a
	 * panel.
	 */
	private Hashtable<String, JLabel> zbiorikonukryte = new Hashtable<String, JLabel>();
	/**
	 * Read at click time, so it may be set after loading; while it is null, clicks change nothing.
	 */
	public JTextField wpisz_tekst;
	private JarFile jf;

	public void dodajObrazkiDoPanelu(JPanel emocje) {
		// Hashtable order is unspecified, so the icons' order in the panel is not stable.
		Enumeration<JLabel> ikona = zbiorikon.elements();
		while (ikona.hasMoreElements())
			emocje.add((Component) ikona.nextElement());
	}

	/**
	 * The argument is matched against the key, the bare file name such as "usmiech", not the
	 * "<usmiech>" tooltip text; it returns null when neither table has it.
	 */
	public Icon pobierzObrazek(String tooltip) {
		Enumeration<String> kon = zbiorikon.keys();
		while (kon.hasMoreElements()) {
			String k = kon.nextElement();
			if (k.equals(tooltip)) {
				return zbiorikon.get(k).getIcon();
			}
		}
		kon = zbiorikonukryte.keys();
		while (kon.hasMoreElements()) {
			String k = kon.nextElement();
			if (k.equals(tooltip)) {
				return zbiorikonukryte.get(k).getIcon();
			}
		}
		return null;
	}

	public void wczytajIkony(ClassLoader loader, String katalog, boolean side)
			throws IOException {
		LinkedList<String> plki = new LinkedList<String>();
		try {
			URL path = getClass().getProtectionDomain().getCodeSource()
					.getLocation().toURI().toURL();
			// A jar location means entries are scanned directly; any other location is treated as
			// a directory on the class path.
			if (path.toString().endsWith(".jar")) {
				jf = new JarFile(new File(path.toURI()));
				try {
				Enumeration<JarEntry> jflist = jf.entries();
				while (jflist.hasMoreElements()) {
					JarEntry je = jflist.nextElement();
					if (je.getName().startsWith(katalog)) {
						// Keeps only files directly inside katalog: for katalog "ikony",
						// "ikony/a.gif" gives k "ikony" and is kept as "a.gif", while
						// "ikony/x/b.gif" gives k "ikony/x" and is skipped.
						String k = je.getName().substring(
								0,
								je.getName().lastIndexOf("/"));
						if (je.getName().endsWith(".gif") && k.equals(katalog))
							plki.add(je.getName().substring(
									je.getName().lastIndexOf("/") + 1));
					}
				}
				} finally {
					jf.close();
				}
			} else {
				String pliki = " ";
				// Relies on the loader returning the directory's file names one per line.
				BufferedReader dupa = new BufferedReader(
						new InputStreamReader(loader
								.getResourceAsStream(katalog + "/")));
				try {
				while (dupa.ready()) {
					pliki = dupa.readLine();
					if (pliki.endsWith(".gif"))
						plki.add(pliki);
				}
				} finally {
					dupa.close();
				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		for (String p : plki) {
			// Each file is copied in 4096-byte chunks into memory before the icon is built.
			InputStream pliczek = loader.getResourceAsStream(katalog + "/" + p);
			ByteArrayOutputStream strumien = new ByteArrayOutputStream();
			byte[] bufor = new byte[4096];
			int n;
			while ((n = pliczek.read(bufor)) != -1) {
				strumien.write(bufor, 0, n);
			}
			strumien.flush();
			pliczek.close();
			strumien.close();
			ImageIcon ikona = new ImageIcon(strumien.toByteArray());
			JLabel etykieta = new JLabel(ikona);
			// For "usmiech.gif" the tooltip is "<usmiech>"; the text before the first dot is also
			// the key, so "a.b.gif" gives "<a>".
			etykieta.setToolTipText("<"
					+ (p.substring(0, p.indexOf(".")) + ">"));
			etykieta.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent arg0) {
					// A click appends " <name> " with a space on each side to the existing text.
					if(wpisz_tekst!=null)
					wpisz_tekst
							.setText(wpisz_tekst.getText()
									+ " "
									+ ((JLabel) arg0.getSource())
											.getToolTipText() + " ");
					super.mouseClicked(arg0);
				}

			});


			// A repeated key replaces the earlier label in that table.
			if (side)
				zbiorikonukryte.put(p.substring(0, p.indexOf(".")), etykieta);
			else
				zbiorikon.put(p.substring(0, p.indexOf(".")), etykieta);
		}
	}
}
