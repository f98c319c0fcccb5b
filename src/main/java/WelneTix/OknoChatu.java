package WelneTix;

import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.xml.ws.soap.SOAPFaultException;

import soap.welnetix.ChatWiadomosc;

/**
 * Modal chat window. The constructor shows it and returns once it is hidden; finalizuj then logs
 * out, stops the ChatProtokol polling thread and releases the dialog.
 */
public class OknoChatu extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Emoticon .gif files are looked up here on the classpath. None may exist. */
	static final String KATALOG_EMOTIKON = "resources/emotikony";

	ParametrySystemow params;
	SchematKolorow kolory;
	Color tlo, kolortekstu;
	ChatProtokol protokol;
	ChatObrazki obrazki = new ChatObrazki();
	/**
	 * One instance per user name, because ChatUzytkownik matches ignored users by instance only.
	 */
	Hashtable<String, ChatUzytkownik> uzytkownicy = new Hashtable<String, ChatUzytkownik>();
	/** Set by finalizuj, so events still queued on the EDT are dropped. */
	volatile boolean zamkniete = false;

	//--------------------------- elementy formularza ------------------------------------------
	FormBone frm = new FormBone();
	JMyLabel lbPokoj = new JMyLabel("Pok\u00f3j:");
	JMyLabel lbLogin = new JMyLabel("");
	JMyLabel lbUzytkownicy = new JMyLabel("U\u017cytkownicy");
	JComboBox<ChatPokoj> cbPokoje = new JComboBox<ChatPokoj>();
	JMyWindowsButton btZaloguj = new JMyWindowsButton("Zaloguj", 90, 22);
	JMyWindowsButton btZmienLogin = new JMyWindowsButton("Zmie\u0144 login", 100, 22);
	JMyWindowsButton btWyslij = new JMyWindowsButton("Wy\u015blij", 90, 22);
	JMyWindowsButton btPrywatnie = new JMyWindowsButton("Prywatnie", 90, 22);
	JMyWindowsButton btIgnoruj = new JMyWindowsButton("Ignoruj / cofnij", 120, 22);
	JTextPane tpWiadomosci = new JTextPane();
	JList<ChatUzytkownik> lsUzytkownicy = new JList<ChatUzytkownik>();
	JTextField tfWiadomosc = new JTextField();

	FormListener komunikaty = new FormListener() {
		public void zdarzenie(RodzajZdarzEnum rze) {
			if (rze == RodzajZdarzEnum.windowClosing) setVisible(false);
			if (rze == RodzajZdarzEnum.actionPerformed) {
				Object z = actionev.getSource();
				if (z.equals(btZaloguj)) {
					if (protokol.zalogowany) wyloguj(); else zaloguj();
				}
				if (z.equals(btZmienLogin)) {
					protokol.ustawLogin(OknoChatu.this);
					odswiezLogin();
				}
				// Picking another room while logged in moves to it; ChatProtokol logs out first.
				if (z.equals(cbPokoje) && protokol.zalogowany) zaloguj();
				if (z.equals(btWyslij) || z.equals(tfWiadomosc)) wyslij(false);
				if (z.equals(btPrywatnie)) wyslij(true);
				if (z.equals(btIgnoruj)) przelaczIgnorowanie();
			}
		}
	};

	OknoChatu(Window okno, ParametrySystemow aparams) {
		super(okno);
		params = aparams;
		ChatBledy.owner = this;

		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		tlo = kolory.zwrocKolor("okno_podglad_stref_tlo");
		kolortekstu = kolory.zwrocKolor("okno_podglad_stref_tekst");

		setTitle("Pogaw\u0119dki chatowe");
		setSize(760, 540);
		setLocationRelativeTo(okno);
		setBackground(tlo);
		setModal(true);

		// A bad address gives an IOException; an unreachable WSDL gives a runtime WebServiceException.
		try {
			protokol = new ChatProtokol();
		} catch (IOException e) {
			protokol = null;
		} catch (RuntimeException e) {
			protokol = null;
		}
		if (protokol == null) {
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d w trakcie \u0142\u0105czenia z serwerem chata.",
					"B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}
		podlaczZdarzenia();

		Font f = new Font("Arial", Font.PLAIN, 13);
		Color[] styl = new Color[] { kolory.zwrocKolor("okno_podglad_stref_etykieta"), null };
		lbPokoj.setStyle(f, styl, JMyLabel.LEFT);
		lbLogin.setStyle(f, styl, JMyLabel.LEFT);
		lbUzytkownicy.setStyle(new Font("Arial", Font.BOLD, 13), styl, JMyLabel.CENTER);
		tpWiadomosci.setEditable(false);
		tpWiadomosci.setBackground(kolory.zwrocKolor("okno_podglad_stref_tekst_tlo"));
		lsUzytkownicy.setCellRenderer(new JImagedListRenderer());
		lsUzytkownicy.setBackground(kolory.zwrocKolor("okno_podglad_stref_tekst_tlo"));
		lsUzytkownicy.setForeground(kolortekstu);
		JScrollPane spUzytkownicy = new JScrollPane(lsUzytkownicy);
		spUzytkownicy.setPreferredSize(new Dimension(170, 300));
		cbPokoje.setPreferredSize(new Dimension(180, 22));

		// Rooms are filled before the listener is attached, so filling does not fire a room change.
		try {
			for (ChatPokoj p : protokol.pobierzListePokoi()) cbPokoje.addItem(p);
		} catch (SOAPFaultException e) {
			ChatBledy.obsluzBlad(e);
		} catch (RuntimeException e) {
			ChatBledy.obsluzBlad(e);
		}
		odswiezLogin();

		// A click on an emoticon appends its "<name>" code to the message field.
		JPanel pnEmotikony = null;
		try {
			obrazki.wczytajIkony(ClassLoader.getSystemClassLoader(), KATALOG_EMOTIKON, false);
			pnEmotikony = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
			pnEmotikony.setOpaque(false);
			obrazki.wpisz_tekst = tfWiadomosc;
			obrazki.dodajObrazkiDoPanelu(pnEmotikony);
			if (pnEmotikony.getComponentCount() == 0) pnEmotikony = null;
		} catch (Exception e) {
			// Without the emoticon directory the chat simply works without emoticons.
			pnEmotikony = null;
		}

		frm.dodaj(true, new String[] { "north", "center", "east", "south" }, new Component[] {
				new FormBone().dodaj(new Component[] { lbPokoj, cbPokoje, lbLogin, btZmienLogin, btZaloguj }),
				new JScrollPane(tpWiadomosci),
				new FormBone().dodaj(true, new String[] { "north", "center", "south" }, new Component[] {
						lbUzytkownicy, spUzytkownicy, new FormBone().dodaj(new Component[] { btIgnoruj }) }),
				new FormBone().dodaj(true, new String[] { "north", "center", "east" }, new Component[] {
						pnEmotikony, tfWiadomosc, new FormBone().dodaj(new Component[] { btWyslij, btPrywatnie }) })
				}).setBGColor(tlo);
		add(frm);

		komunikaty.add(new Object[] { this, cbPokoje, btZaloguj, btZmienLogin, btWyslij, btPrywatnie, btIgnoruj, tfWiadomosc });
		odswiezStan();
		setVisible(true);
	}

	/** Registers this window's public handlers as ChatProtokol's reflective callbacks. */
	void podlaczZdarzenia() {
		try {
			Class<?> k = getClass();
			protokol.evZaloguj = k.getMethod("zdZaloguj", String.class);
			protokol.evWyloguj = k.getMethod("zdWyloguj", String.class);
			protokol.evInformacja = k.getMethod("zdInformacja", Integer.class, String.class);
			protokol.evListaUzytkownikow = k.getMethod("zdListaUzytkownikow", String.class);
			protokol.evWiadomoscZwykla = k.getMethod("zdWiadomoscZwykla", String.class, String.class);
			protokol.evWiadomoscPrivate = k.getMethod("zdWiadomoscPrivate", Integer.class, String.class, String.class);
			protokol.evWiadomoscKick = k.getMethod("zdWiadomoscKick", String.class);
			protokol.evWiadomoscBan = k.getMethod("zdWiadomoscBan", String.class);
			protokol.evBlad = k.getMethod("zdBlad", Integer.class, String.class);
			protokol.obiekt_zdarzen = this;
		} catch (NoSuchMethodException e) {
			ObslugaBledow.obsluz(e);
		}
	}

	//------------------------------ akcje ------------------------------------------------------

	void zaloguj() {
		ChatPokoj p = (ChatPokoj) cbPokoje.getSelectedItem();
		if (p == null) return;
		String login = UstawieniaGlobalne.chatlogin;
		if (login == null || login.trim().equals("")) {
			// ustawLogin registers the login with the server and saves it on success.
			if (!protokol.ustawLogin(this)) return;
			odswiezLogin();
			login = UstawieniaGlobalne.chatlogin;
		}
		try {
			if (protokol.zalogujDoSerwera(login, p)) {
				tpWiadomosci.setText("");
				lsUzytkownicy.setListData(new Vector<ChatUzytkownik>());
				dopisz("Zalogowano do pokoju " + p.nazwa + " jako " + login, Color.BLUE, true);
			}
		} catch (RuntimeException e) {
			ChatBledy.obsluzBlad(e);
		}
		odswiezStan();
	}

	void wyloguj() {
		try {
			protokol.wylogujZSerwera();
		} catch (RuntimeException e) {
			// The flag is already cleared, so the window is logged out whatever failed here.
			ChatBledy.obsluzBlad(e);
		}
		lsUzytkownicy.setListData(new Vector<ChatUzytkownik>());
		dopisz("Wylogowano", Color.BLUE, true);
		odswiezStan();
	}

	/** An empty message is not sent. A private one goes to the user selected in the list. */
	void wyslij(boolean prywatna) {
		String tekst = tfWiadomosc.getText();
		if (tekst.trim().equals("")) return;
		if (!protokol.zalogowany) {
			JOptionPane.showMessageDialog(this, "Najpierw zaloguj si\u0119 do pokoju.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ChatUzytkownik cel = lsUzytkownicy.getSelectedValue();
		if (prywatna && cel == null) {
			JOptionPane.showMessageDialog(this, "Wybierz u\u017cytkownika z listy.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// A new message every time: the queue encodes it in place, so it must never be queued twice.
		ChatWiadomosc wiad = new ChatWiadomosc();
		wiad.setKodWiadomosci(prywatna ? ChatWiadomoscEnum.weWiadomoscPrivate.numer : ChatWiadomoscEnum.weWiadomoscZwykla.numer);
		wiad.setSubkodWiadomosci(0);
		wiad.setTresc(tekst);
		if (prywatna) {
			wiad.setUzytkownikCel(cel.nazwa);
			// Shown here because the server may not return it to the sender; an echo is skipped.
			dopisz("[prywatnie do " + cel.nazwa + "] " + tekst, Color.MAGENTA, false);
		}
		protokol.dodajWiadomoscDoKolejki(wiad);
		tfWiadomosc.setText("");
	}

	void przelaczIgnorowanie() {
		ChatUzytkownik u = lsUzytkownicy.getSelectedValue();
		if (u == null) return;
		if (ChatUzytkownik.czyUzytkownikIgnorowany(u)) {
			ChatUzytkownik.cofnijIgnorUzytkownika(u);
			dopisz("Cofni\u0119to ignorowanie u\u017cytkownika " + u.nazwa, Color.GRAY, false);
		} else {
			ChatUzytkownik.ignorujUzytkownika(u);
			dopisz("Ignorujesz u\u017cytkownika " + u.nazwa, Color.GRAY, false);
		}
		lsUzytkownicy.repaint();
	}

	void odswiezLogin() {
		String login = UstawieniaGlobalne.chatlogin;
		lbLogin.setText("Login: " + (login == null || login.equals("") ? "(brak)" : login));
	}

	void odswiezStan() {
		boolean zalogowany = protokol.zalogowany;
		btZaloguj.setText(zalogowany ? "Wyloguj" : "Zaloguj");
		btZaloguj.setEnabled(cbPokoje.getItemCount() > 0);
		btZmienLogin.setEnabled(!zalogowany);
		btWyslij.setEnabled(zalogowany);
		btPrywatnie.setEnabled(zalogowany);
	}

	/**
	 * Returns the one instance for a name. An instance still on the static ignore list (for
	 * example from an earlier opening of the window) is reused, so the ignore survives.
	 */
	ChatUzytkownik pobierzUzytkownika(String nazwa) {
		ChatUzytkownik u = uzytkownicy.get(nazwa);
		if (u == null) {
			for (ChatUzytkownik c : ChatUzytkownik.ignorowani)
				if (nazwa.equals(c.nazwa)) u = c;
			if (u == null) u = new ChatUzytkownik(nazwa);
			uzytkownicy.put(nazwa, u);
		}
		return u;
	}

	boolean czyIgnorowany(String nazwa) {
		return nazwa != null && ChatUzytkownik.czyUzytkownikIgnorowany(pobierzUzytkownika(nazwa));
	}

	boolean czyJa(String nazwa) {
		return nazwa != null && nazwa.trim().equalsIgnoreCase(protokol.uzytkownik);
	}

	//------------------------------ wyświetlanie -----------------------------------------------

	static final Pattern KOD_EMOTIKONY = Pattern.compile("<([^<>\\s]+)>");

	void dopisz(String tekst, Color kolor, boolean pogrubiony) {
		dopisz(null, tekst, kolor, pogrubiony);
	}

	/**
	 * Appends one line: an optional bold author, then the text. A "<name>" code with a loaded
	 * emoticon is drawn as its icon; any other code stays as text.
	 */
	void dopisz(String autor, String tekst, Color kolor, boolean pogrubiony) {
		StyledDocument doc = tpWiadomosci.getStyledDocument();
		SimpleAttributeSet styl = new SimpleAttributeSet();
		StyleConstants.setForeground(styl, kolor);
		StyleConstants.setBold(styl, pogrubiony);
		try {
			if (doc.getLength() > 0) doc.insertString(doc.getLength(), "\n", styl);
			if (autor != null) {
				SimpleAttributeSet sa = new SimpleAttributeSet(styl);
				StyleConstants.setBold(sa, true);
				doc.insertString(doc.getLength(), autor + ": ", sa);
			}
			if (tekst == null) tekst = "";
			Matcher m = KOD_EMOTIKONY.matcher(tekst);
			int poz = 0;
			while (m.find()) {
				Icon ikona = obrazki.pobierzObrazek(m.group(1));
				if (ikona == null) continue;
				doc.insertString(doc.getLength(), tekst.substring(poz, m.start()), styl);
				SimpleAttributeSet si = new SimpleAttributeSet();
				StyleConstants.setIcon(si, ikona);
				doc.insertString(doc.getLength(), " ", si);
				poz = m.end();
			}
			doc.insertString(doc.getLength(), tekst.substring(poz), styl);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		tpWiadomosci.setCaretPosition(doc.getLength());
	}

	/** Handlers run on the polling thread, so each one passes its work to the EDT. */
	void naEDT(final Runnable r) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!zamkniete) r.run();
			}
		});
	}

	//------------------- zdarzenia ChatProtokol (wywoływane przez refleksję) -------------------

	public void zdZaloguj(final String tresc) {
		naEDT(new Runnable() { public void run() { dopisz("--> " + tresc, Color.GRAY, false); } });
	}

	public void zdWyloguj(final String tresc) {
		naEDT(new Runnable() { public void run() { dopisz("<-- " + tresc, Color.GRAY, false); } });
	}

	public void zdInformacja(final Integer subkod, final String tresc) {
		naEDT(new Runnable() {
			public void run() {
				String p = subkod.intValue() == ChatWiadomoscEnum.weSubWiadomoscTemat.numer ? "Temat: " : "*** ";
				dopisz(p + tresc, Color.BLUE, false);
			}
		});
	}

	/**
	 * The user list arrives as comma-separated entries, either "name" or "number:name" like the
	 * room list. Blank entries are skipped.
	 */
	public void zdListaUzytkownikow(final String tresc) {
		naEDT(new Runnable() {
			public void run() {
				Vector<ChatUzytkownik> lista = new Vector<ChatUzytkownik>();
				if (tresc != null) {
					for (String s : tresc.split(",")) {
						String nazwa = s.trim();
						int dw = nazwa.indexOf(':');
						int numer = 0;
						if (dw > 0 && nazwa.substring(0, dw).trim().matches("\\d+")) {
							numer = Integer.parseInt(nazwa.substring(0, dw).trim());
							nazwa = nazwa.substring(dw + 1).trim();
						}
						if (nazwa.equals("")) continue;
						ChatUzytkownik u = pobierzUzytkownika(nazwa);
						u.numer = numer;
						lista.add(u);
					}
				}
				ChatUzytkownik zazn = lsUzytkownicy.getSelectedValue();
				lsUzytkownicy.setListData(lista);
				if (zazn != null) lsUzytkownicy.setSelectedValue(zazn, false);
			}
		});
	}

	public void zdWiadomoscZwykla(final String uzytkownik, final String tresc) {
		naEDT(new Runnable() {
			public void run() {
				if (!czyIgnorowany(uzytkownik)) dopisz(uzytkownik, tresc, kolortekstu, false);
			}
		});
	}

	public void zdWiadomoscPrivate(final Integer subkod, final String uzytkownik, final String tresc) {
		naEDT(new Runnable() {
			public void run() {
				if (subkod.intValue() == ChatWiadomoscEnum.weSubWiadomoscPrivInfo.numer)
					dopisz("[prywatnie] " + tresc, Color.MAGENTA, false);
				else if (!czyIgnorowany(uzytkownik) && !czyJa(uzytkownik))
					dopisz("[prywatnie] " + uzytkownik, tresc, Color.MAGENTA, false);
			}
		});
	}

	public void zdWiadomoscKick(final String tresc) {
		naEDT(new Runnable() { public void run() { wyrzucony("Wyrzucono z pokoju: ", tresc); } });
	}

	public void zdWiadomoscBan(final String tresc) {
		naEDT(new Runnable() { public void run() { wyrzucony("Zablokowano: ", tresc); } });
	}

	/** When the notice names this user, the window logs out so polling stops. */
	void wyrzucony(String opis, String tresc) {
		dopisz(opis + tresc, Color.RED, true);
		if (protokol.zalogowany && czyJa(tresc)) wyloguj();
	}

	public void zdBlad(final Integer kod, final String opis) {
		naEDT(new Runnable() {
			public void run() { dopisz("B\u0142\u0105d (" + kod + "): " + opis, Color.RED, false); }
		});
	}

	/**
	 * Logs out, stops the polling thread and releases the dialog. Safe when the protocol could
	 * not be created.
	 */
	public void finalizuj() {
		zamkniete = true;
		if (protokol != null) {
			try {
				protokol.wylogujZSerwera();
			} catch (RuntimeException e) {
				// Closing goes on even if the server rejects the logout.
			}
			protokol.koniec();
		}
		if (ChatBledy.owner == this) ChatBledy.owner = null;
		removeAll();
		dispose();
	}
}
