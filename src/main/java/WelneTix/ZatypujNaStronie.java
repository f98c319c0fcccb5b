/*
 * Shows a modal dialog where the user enters their lottery picks plus a nick and password, then
 * posts them as a form to a website that records predictions. The constructor builds the layout
 * for the game held in the shared ParametrySystemow, pre-fills the fields from it through
 * wczytajDane, and then blocks in setVisible until the dialog is hidden. The anonymous
 * FormListener handles both buttons and window closing. The submit button encodes the fields,
 * posts them over a URLConnection, and maps phrases found in the reply to a message box. The close
 * button writes changed credentials back into params and saves them to the configuration file.
 */
package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;

import Systemy.ParametrySystemow;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ZatypujNaStronie extends JDialog {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Root layout container; the constructor fills it with north, center and south sections and
	 * adds it to the dialog.
	 */
	FormBone frm = new FormBone();
	
	/**
	 * wsizey is lowered to 250 for games other than Multi Multi, which have only three input rows.
	 * wsizex is later reassigned to 430 after setSize has already run, so that value only sets row
	 * widths (430 - 40 = 390).
	 */
	int wsizex=550,wsizey=430;
	/**
	 * Shared settings: the chosen game (wybor), the saved nick and password, and the previously
	 * generated numbers (liczbytypost) used to pre-fill the fields.
	 */
	ParametrySystemow params;

	JMyLabel lbpewniak = new JMyLabel(false);
	JMyLabel lbparka = new JMyLabel(false);
	JMyLabel lbtrojka = new JMyLabel(false);
	JMyLabel lbpiatka = new JMyLabel(false);
	JMyLabel lbdziesiec = new JMyLabel(false);
	JMyLabel lbdwanascie = new JMyLabel(false);
	JMyLabel lbnick = new JMyLabel(false);
	JMyLabel lbhaslo = new JMyLabel(false);
	
	JTextField tfpewniak = new JTextField();
	JTextField tfparka = new JTextField();
	JTextField tftrojka = new JTextField();
	JTextField tfpiatka = new JTextField();
	JTextField tfdziesiec = new JTextField();
	JTextField tfdwanascie = new JTextField();
	JTextField tfnick = new JTextField();
	JPasswordField pfhaslo = new JPasswordField();
	
	/**
	 * Top hint line, and the line showing the date and hour of the most recent draw.
	 */
	JMyLabel infoprg = new JMyLabel(true);
	JMyLabel infoprg2 = new JMyLabel(true);
	
	/**
	 * Registered in the constructor on the dialog and both buttons, so actionevent sources are
	 * compared against ok and zatypuj to decide what to do.
	 */
	FormListener komunikaty = new FormListener() {
		// składa treść formularza wysyłanego na stronę
		String dodajPolaFormularza() {
			// Number fields are split on commas with any surrounding spaces and each slot is
			// filled in order; missing slots are sent empty and extra values are dropped. For
			// example, parka "7 , 12" gives parka1=7&parka2=12, and trojka "4" gives
			// trojka1=4&trojka2=&trojka3=. An empty field splits to one empty string, so its first
			// slot is empty too.
			String tmp = "";
			tmp = tmp + "go=510&r=dopisz";
			switch (params.wybor) {
				case gMultiMulti: {
					String pewniak = tfpewniak.getText().trim();
					String[] parka = tfparka.getText().split("\\s*,\\s*");
					String[] trojka = tftrojka.getText().split("\\s*,\\s*");
					String[] piatka = tfpiatka.getText().split("\\s*,\\s*");
					tmp = tmp + "&pewniak=" + pewniak;
					for (int i=1; i<=2; i++) tmp = tmp + "&parka" + i + "=" + (i<=parka.length ? parka[i-1] : "");
					for (int i=1; i<=3; i++) tmp = tmp + "&trojka" + i + "=" + (i<=trojka.length ? trojka[i-1] : "");
					for (int i=1; i<=5; i++) tmp = tmp + "&piatka" + i + "=" + (i<=piatka.length ? piatka[i-1] : "");
					tmp = tmp + "&ml10=" + tfdziesiec.getText();
					tmp = tmp + "&okres=1";
					break;
				}
				case gMiniLotto: {
					tmp = tmp + "&ex12=" + tfdwanascie.getText();
					break;
				}
				case gLotto: {
					tmp = tmp + "&dl12=" + tfdwanascie.getText();
					break;
				}
			}
			// Only nick and password pass through URL encoding; the number fields are appended as
			// typed.
			tmp = tmp + "&nick=" + koduj(tfnick.getText());
			tmp = tmp + "&haslo=" + koduj(new String(pfhaslo.getPassword()));
			return tmp;
		}
		@Override
		public void zdarzenie(RodzajZdarzEnum rze) {
			if (rze == RodzajZdarzEnum.actionPerformed) {
				// Closing saves the credentials only when they differ from the stored ones (or
				// none are stored), so the configuration file is not rewritten on every close.
				if (actionev.getSource().equals(ok)) {
					String nick = tfnick.getText();
					String haslo = "" + new String(pfhaslo.getPassword());
					if (params.zatypujNick==null || params.zatypujHaslo==null || !params.zatypujNick.equals(nick) || !params.zatypujHaslo.equals(haslo)) {
						params.zatypujNick = nick; 
						params.zatypujHaslo = haslo;
						ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(ZatypujNaStronie.this, params);
					}
					setVisible(false);
				}
				// Each game has its own target address; the body is identical in shape apart from
				// the game-specific fields built by dodajPolaFormularza.
				if (actionev.getSource().equals(zatypuj)) {
					String linkmysql = "";
						switch (params.wybor) {
							case gMultiMulti: {
								linkmysql = "http://www.multipasko.pl/typowania/multi-lotek/zatypuj.htm";
								break;
							}
							case gMiniLotto: {
								linkmysql = "http://www.multipasko.pl/typowania/express-lotek/zatypuj.htm";
								break;
							}
							case gLotto: {
								linkmysql = "http://www.multipasko.pl/typowania/duzy-lotek/zatypuj.htm";
								break;
							}
						}
						String polaFormularzaMysql = dodajPolaFormularza();
						OutputStreamWriter wr = null;
						BufferedReader rd = null;
						try {
							URL url = new URL(linkmysql);
							URLConnection conn = url.openConnection();
							// setDoOutput makes the connection send the written body as a POST,
							// and the reply is read only after the body has been flushed.
							conn.setDoOutput(true);
							wr = new OutputStreamWriter(conn.getOutputStream());
							wr.write(polaFormularzaMysql);
							wr.flush();
							String line;
							StringBuffer sfoutput = new StringBuffer(); 
							rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							// Lines are concatenated without separators, so a searched phrase
							// split across two lines of the reply would not be found.
							while ((line = rd.readLine()) != null)  
								sfoutput.append(line);
							wr.close();
							rd.close();
							// Phrases are tested in this order and the first match decides the
							// message; a reply matching none of them falls through to a generic
							// "check on the site" notice.
							if (sfoutput.indexOf("Typowanie zapisano pomy\u00b6lnie")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Zatypowano pomyślnie", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else if (sfoutput.indexOf("typowanie jest błędne")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Błędnie podane liczby,nieprawidłowa ilość lub powtarzają się", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else if (sfoutput.indexOf("Odda\u0142e\u00b6 ju\u017c typy na najbli\u017csze losowanie")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Typy zostały wcześniej wysłane. Drugi raz typować nie można.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else if (sfoutput.indexOf("Błędne hasło")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Błędne hasło.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else if (sfoutput.indexOf("Nie poda\u0142e\u00b6 \u017cadnych typ\u00f3w")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Nie podano żadnych typów.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else if (sfoutput.indexOf("Podany użytkownik nie został znaleziony")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Brak użytkownika o takiej nazwie.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else if (sfoutput.indexOf("Nie można typować w godzinach")>-1) {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Nie można typować w godzinach 22:00 - 22:30 w Lotto, Mini Lotto, Multi Mutli lub 13:45 - 14:15 w grze Multi Multi.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
							else {
								JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Prawdopodobnie wystąpił błąd sprawdź na stronie multipasko.pl czy typy zapisano poprawnie", "Informacja", JOptionPane.INFORMATION_MESSAGE);
							}
						}
						catch (MalformedURLException e) { e.printStackTrace(); }
						catch (IOException e1) {
							e1.printStackTrace();
							JOptionPane.showMessageDialog(ZatypujNaStronie.this, "Błąd połączenia. Nie udało się wysłać typów.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
						}
						finally {
							// Streams are closed here as well so they are released when an
							// exception skips the closes inside the try; closing an already-closed
							// stream has no effect.
							if (wr != null) try { wr.close(); } catch (IOException e2) { }
							if (rd != null) try { rd.close(); } catch (IOException e3) { }
						}
				}
			}
			if (rze == RodzajZdarzEnum.windowClosing) {
				setVisible(false);
			}
		}
	};
	
	/**
	 * Both buttons report a fixed preferred size, and the AWT minimumSize returns that same size
	 * so the layout cannot shrink them below it.
	 */
	Button ok = new Button(" Zamknij ") {
		public Dimension minimumSize() {
			return getPreferredSize();
		}
		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.width = 100;
			d.height = 22;
			return d;
		}
		private static final long serialVersionUID = 1L;

	};
	
	Button zatypuj = new Button(" Zatypuj ") {
		public Dimension minimumSize() {
			return getPreferredSize();
		}
		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.width = 150;
			d.height = 22;
			return d;
		}
		private static final long serialVersionUID = 1L;

	};
	
	ZatypujNaStronie(Window parent, ParametrySystemow params, BazaWynikow bazawynikow) {
		super(parent);
		this.params = params;
		// For Keno the dialog is left unbuilt and never shown; only the notice appears.
		if (params.wybor == LottoGry.gra.gKeno) {
			JOptionPane.showMessageDialog(this, "Brak możliwości typowania dla gry Keno", "Informacja", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (params.wybor != LottoGry.gra.gMultiMulti) wsizey = 250;
		setTitle("Zatypuj na multipasko.pl");
		setSize(wsizex, wsizey);
		setLocationRelativeTo(parent);
		setBackground(Kolor.wez(Color.decode("#CDCABB"), -10));
		setResizable(false);
		setModal(true);

		int szer = 250;
		
		lbpewniak.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbpewniak.setText("Pewniak");
		tfpewniak.setPreferredSize(new Dimension(szer, 25));

		lbparka.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbparka.setText("Parka");
		tfparka.setPreferredSize(new Dimension(szer, 25));

		lbtrojka.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbtrojka.setText("Trojka");
		tftrojka.setPreferredSize(new Dimension(szer, 25));

		lbpiatka.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbpiatka.setText("Piątka");
		tfpiatka.setPreferredSize(new Dimension(szer, 25));

		lbdziesiec.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbdziesiec.setText("Dziesiątka");
		tfdziesiec.setPreferredSize(new Dimension(szer, 25));

		lbdwanascie.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbdwanascie.setText("Dwanaście liczb");
		tfdwanascie.setPreferredSize(new Dimension(szer, 25));
		
		lbnick.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbnick.setText("Nick");
		tfnick.setPreferredSize(new Dimension(szer, 25));

		lbhaslo.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK}, 0);
		lbhaslo.setText("Hasło");
		pfhaslo.setPreferredSize(new Dimension(szer, 25));

		infoprg.setAlignment(JMyLabel.CENTER); infoprg.setText("Wpisz poprawnie dane i liczby oddzielone przecinkiem");
		infoprg.setFont(new Font("Dialog", Font.BOLD, 18)); infoprg.setForeground(Color.decode("#7B7090"));

		// Reads the last entry of the results base, so the base must hold at least one draw. A
		// null date becomes three empty parts, which display as "--".
		String[] dane = bazawynikow.pobierz(bazawynikow.pobierzRozmiarBazy()-1).data;
		String godz = bazawynikow.pobierz(bazawynikow.pobierzRozmiarBazy()-1).godzina;
		if (dane==null) dane = new String[] { "", "", "" };
		if (godz==null) godz = "";
		infoprg2.setAlignment(JMyLabel.CENTER); infoprg2.setText("Data ostatniego losowania: " + dane[0] + "-" + dane[1] + "-" + dane[2] + " " + godz);
		infoprg2.setFont(new Font("Dialog", Font.PLAIN, 14)); infoprg2.setForeground(Color.decode("#CB5030"));
		
		// The center section is chosen by game: seven labelled rows for Multi Multi, three rows
		// for Mini Lotto and Lotto. Each row is right-aligned so the labels line up against their
		// fields.
		wsizex = 430;
		frm.dodaj( true, 
				new String[] {"north", "center", "south"} ,
				new Component[] {
						new FormBone().dodaj(-1, -1, new Component[] { infoprg } ),
						(params.wybor == LottoGry.gra.gMultiMulti ?
							new FormBone().dodaj( false, 400, -1, new String[] { },
									new Component[] {
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbpewniak, tfpewniak} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),													
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbparka, tfparka} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),													
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbtrojka, tftrojka} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),													
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbpiatka, tfpiatka} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),													
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbdziesiec, tfdziesiec} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbnick, tfnick} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbhaslo, pfhaslo} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),
									infoprg2
									} ) : 
							((params.wybor == LottoGry.gra.gMiniLotto || params.wybor == LottoGry.gra.gLotto) ? 
							new FormBone().dodaj( false, 400, -1, new String[] { },
									new Component[] {
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbdwanascie, tfdwanascie} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),													
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbnick, tfnick} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), wsizex-40, -1, new Component[] {lbhaslo, pfhaslo} ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), 10)),
									infoprg2
									} ) : null) ),
						new FormBone().dodaj( new Component[] { ok, zatypuj } ).setBGColor(Kolor.wez(Color.decode("#CDCABB"), -10))
				}).setBGColor(Kolor.wez(Color.decode("#CDCABB"), -10));
		add(frm);
		// The listener must be attached before setVisible, because a modal dialog blocks here
		// until it is hidden.
		komunikaty.add( new Object[] { this, ok, zatypuj } );
		// Fields are filled before showing, since nothing after the modal setVisible runs until
		// the dialog closes.
		wczytajDane();
		setVisible(true);		
	}
	
	void wczytajDane() {
		// Saved credentials are restored first; number fields are filled only when generated
		// numbers exist.
		if (params.zatypujNick!=null) tfnick.setText(params.zatypujNick);
		if (params.zatypujHaslo!=null) pfhaslo.setText(params.zatypujHaslo);
		if (params.liczbytypost==null) return;
		// liczbytypost is indexed by how many numbers a bet type holds (1, 2, 3, 5, 10 or 12), and
		// each array must hold at least that many entries.
		switch (params.wybor) {
			case gMultiMulti: {
				if (params.liczbytypost[1]!=null) tfpewniak.setText(pobierzLiczbyStr(params.liczbytypost[1], 1));
				if (params.liczbytypost[2]!=null) tfparka.setText(pobierzLiczbyStr(params.liczbytypost[2], 2));
				if (params.liczbytypost[3]!=null) tftrojka.setText(pobierzLiczbyStr(params.liczbytypost[3], 3));
				if (params.liczbytypost[5]!=null) tfpiatka.setText(pobierzLiczbyStr(params.liczbytypost[5], 5));
				if (params.liczbytypost[10]!=null) tfdziesiec.setText(pobierzLiczbyStr(params.liczbytypost[10], 10));
				
				break; 
			}
			case gMiniLotto: {
				if (params.liczbytypost[12]!=null) tfdwanascie.setText(pobierzLiczbyStr(params.liczbytypost[12], 12));
				break; 
			}
			case gLotto: {
				if (params.liczbytypost[12]!=null) tfdwanascie.setText(pobierzLiczbyStr(params.liczbytypost[12], 12));
				break; 
			}
		}		
	}

	/**
	 * Uses the platform default charset; if that charset name is not supported for encoding, the
	 * raw string is sent unchanged.
	 */
	private String koduj(String s) {
		try {
			return URLEncoder.encode(s, Charset.defaultCharset().name());
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Joins the first ile entries with ", ", so {3, 17, 40} with ile 3 gives "3, 17, 40"; a tab
	 * shorter than ile throws ArrayIndexOutOfBoundsException.
	 */
	String pobierzLiczbyStr(byte[] tab, int ile) {
		String out = "";
		for (int j=0; j<ile; j++) {
			out = out + tab[j];
			if (j<ile-1) out = out + ", ";
		}
		return out;
	}
	
    /**
     * Removes all child components and then releases the dialog's native resources.
     */
    public void finalizuj() {
        removeAll();
        dispose();
    }
}
