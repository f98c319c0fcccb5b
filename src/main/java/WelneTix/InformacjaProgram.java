/*
 * Builds and shows a modal, fixed-size information dialog about the program. The constructor fills
 * labels with version, license and heap text, loads a logo, nests everything in FormBone
 * containers and registers the dialog, the OK button and both link labels with the komunikaty
 * listener. Because the dialog is modal, the final setVisible(true) blocks the caller until OK or
 * a window-closing event hides it. Clicks on a link label pass a mailto or site address to the
 * shared Desktop, and finalizuj releases the window afterwards.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.BazaWynikow;

import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class InformacjaProgram extends JDialog {

	private static final long serialVersionUID = 1L;
	InformacjaProgram self;
	BufferedImage logo;
	ParametrySystemow params;
	BazaWynikow bazaw;
	/**
	 * OK button whose preferred size is always 100 by 22; its minimum size returns the same value,
	 * so both report 100 by 22 to layouts.
	 */
	JMyWindowsButton ok = new JMyWindowsButton("OK") {

		private static final long serialVersionUID = 1L;

		public Dimension minimumSize() {
			return getPreferredSize();
		}

		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.width = 100;
			d.height = 22;
			return d;
		};
	};

	FormBone frm = new FormBone();
	String infoprogstr21 = "Licencja demo - wersja 2.3.1";
	String infoprogstr22 = "Licencja pe\u0142na - wersja 2.3.1";
	/**
	 * Built while instance fields are initialized, so the free and maximum heap figures from
	 * pobierzPamiec are a snapshot from when the dialog is created and are not refreshed.
	 */
	String infostr = "Program do typowania liczb i tworzenia system\u00f3w na przysz\u0142e losowania gier Totalizatora Sportowego. "
			+ "\nGeneruj\u0105c kombinacje 'w locie', daje mo\u017cliwo\u015b\u0107 sprawdzenia typowanych system\u00f3w i liczb dla kolejnych losowa\u0144 w bazie."
			+ "\n\nProgram napisany w Javie 1.8.0."
			+ "\nPrzestrze\u0144 pami\u0119ci programu " + pobierzPamiec()
			+ "\n\nZalecane minimalne wymagania sprz\u0119towe:"
			+ "\nProcesor 2 GHz 2-rdzeniowy" + "\nPami\u0119\u0107 4096 MB RAM\nDysk twardy oko\u0142o 1GB wolnego miejsca."
			+ "\nSystem operacyjny Windows 7 64bit" + "\nRodzdzielczo\u015b\u0107 ekranu 1360 x 768"
			+ "\nDost\u0119p do Internetu o przepustowo\u015bci 1Mb/s\n";
	JMyLabel infoprg1 = new JMyLabel(false);
	JMyLabel infoprg2 = new JMyLabel(false);
	JMyLabel infoprg3 = new JMyLabel(true);
	MyWrapLabel info = new MyWrapLabel(410, 270);
	JLabel stronaprog = new JLabel ("Strona programu");
	JLabel emailprog = new JLabel ("e-mail do autora");

	/**
	 * Obtained once when the class is initialized and shared by every instance for opening the
	 * link targets.
	 */
	static Desktop desktop = Desktop.getDesktop();
	JLabel link1 = new JLabel ();
	JLabel link2 = new JLabel ();

	/**
	 * Turns byte counts into megabytes with two integer divisions by 1024, dropping the remainder;
	 * for example 268435456 free bytes gives 256.
	 */
	private String pobierzPamiec() {
		return "- wolne " + (Runtime.getRuntime().freeMemory() / 1024 / 1024) + "MB" + " z "
				+ (Runtime.getRuntime().maxMemory() / 1024 / 1024) + " MB";
	}

	public InformacjaProgram(Window okno, ParametrySystemow psy, BazaWynikow bazaw) {
		super(okno);
		params = psy;
		this.bazaw =bazaw;

		int szerokosc = 550;
		int wysokosc = 590;

		self = this;

		setTitle("Informacja o programie");
		setSize(szerokosc, wysokosc);
		setLocationRelativeTo(okno);
		setBackground(Kolor.wez(Color.GRAY,-10));
		setResizable(false);
		setModal(true);
		// The names link1 and link2 are what the listener compares on a click to pick the mail or
		// site target, so they must stay in step with the checks in komunikaty.
		link1.setText ("<html><u>"+UstawieniaGlobalne.email_autora+"</u></html>");
		link1.setName ("link1");
		link2.setText ("<html><u>"+UstawieniaGlobalne.nazwastrony+"</u></html>");
		link2.setName ("link2");
		link1.setFont(new Font("Roman",Font.PLAIN,12));
		link2.setFont(new Font("Roman",Font.PLAIN,12));
		
		link1.setBackground(Color.decode("#6A3AC0"));
		link2.setBackground(Color.decode("#6A3AC0"));
		link1.setForeground (Color.BLUE);
		link2.setForeground (Color.BLUE);
		stronaprog.setFont(new Font("Roman",Font.PLAIN,12));
		emailprog.setFont(new Font("Roman",Font.PLAIN,12));
		
		infoprg1.setAlignment(SwingConstants.CENTER);
		infoprg1.setText("WelneTix 2.3.1");
		infoprg1.setFont(new Font("Roman", Font.BOLD, 22));
		infoprg1.setForeground (Color.decode("#7B7090"));
		infoprg2.setAlignment(SwingConstants.CENTER);
		infoprg2.setFont(new Font("Roman", Font.BOLD, 22));
		infoprg2.setForeground(Color.decode("#5B5090"));
		infoprg3.setAlignment(SwingConstants.CENTER);
		infoprg3.setFont(new Font("Roman", Font.BOLD, 15));
		infoprg3.setForeground(Kolor.wez(Color.decode("#999999"),-30));
		infoprg3.setBackground(Kolor.wez(Color.decode("#9DBABB"),5));
		// With a full license the holder name comes from UstawieniaGlobalne; in demo mode it is
		// read from ZarejestrowanyDla.kluczinfo instead.
		if (!ZarejestrowanyDla.czyDemo()) {
			infoprg2.setText(infoprogstr22);
			infoprg3.setText("Posiadacz licencji: " + UstawieniaGlobalne.imie + " " + UstawieniaGlobalne.nazwisko);
		} else {
			infoprg2.setText(infoprogstr21);
			infoprg3.setText("Wersja demo dla " + ZarejestrowanyDla.kluczinfo.getImie() + " " + ZarejestrowanyDla.kluczinfo.getNazwisko());
		}
		info.setFont(new Font("Arial", Font.PLAIN, 14));
		info.setText(infostr);

		// Must run before the layout below, which wraps logo in an ImageIcon.
		wczytajLogo();

		// Puts the logo, a nested FormBone with the license line, description text, license-holder
		// strip and link row, and the OK button under the keys north, center and south; the link
		// row is a centered FlowLayout 40 pixels narrower than the dialog.
		frm.dodaj(true, new String[] { "north", "center", "south" }, new Component[] { new JLabel(new ImageIcon(logo)),
				new FormBone().dodaj(false, new String[] {}, new Component[] {
				new FormBone().dodaj(true,szerokosc,30,new String[]{"center"},new Component[]{infoprg2}),
				new FormBone().dodaj(480,20),
				info,
				new FormBone().dodaj(480,20),
				new FormBone().dodaj(true,480,30,new String[]{"center"},new Component[]{infoprg3}).setBGColor(Kolor.wez(Color.decode("#9DAABB"),10)),
				new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),szerokosc-40,30,new Component[] { stronaprog,link2,emailprog,link1 })
				}),
				new FormBone().dodaj(new Component[] { ok }) }).setBGColor(Kolor.wez(Color.decode("#9DAABB"),20));

		this.add(frm);

		// komunikaty is declared below the constructor but is already set here, because instance
		// field initializers run before the constructor body.
		komunikaty.add(new Object[] { this, ok,link2, link1 });

		// For a modal dialog this call blocks until the dialog is hidden, so any statement after
		// it would run only once the user has closed the window.
		setVisible(true);
	}

	FormListener komunikaty = new FormListener() {
		// OK only hides the dialog instead of disposing it, so the blocked constructor returns and
		// the caller can still call finalizuj.
		public void zdarzenie(RodzajZdarzEnum typ) {

			// Filtr na typ zdarzenia
			if ((typ == RodzajZdarzEnum.actionPerformed) && (actionev.getSource() instanceof JButton)) {
				JButton b = (JButton) actionev.getSource();
				if (b.equals(ok))
					self.setVisible(false);
			}
			
			// link1 yields a mailto address with a fixed subject and link2 the site address as is;
			// the string is parsed as a URI and opened with the desktop's default handler.
			if ((typ == RodzajZdarzEnum.mouseClicked) && (mouseev.getSource() instanceof JLabel)) {
				JLabel j = (JLabel) mouseev.getSource();
				String m = "";
				if (j.getName().equals("link1")) m =  "mailto:"+UstawieniaGlobalne.email_autora+"?Subject=pytanie";
				if (j.getName().equals("link2")) m =  UstawieniaGlobalne.nazwastrony;
				// Both exceptions are swallowed, so a malformed address or a missing handler
				// leaves the dialog silently unchanged.
				try {
					desktop.browse (new URI(m));
				} catch (IOException e) {
				} catch (URISyntaxException e) {
				}
			}
			
			// The cursor is set on the whole dialog rather than the label; the exit branch
			// restores the default one.
			if ((typ == RodzajZdarzEnum.mouseEntered) && (mouseev.getSource() instanceof JLabel)) {
				self.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			if ((typ == RodzajZdarzEnum.mouseExited) && (mouseev.getSource() instanceof JLabel)) {
				self.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			
			if ((typ == RodzajZdarzEnum.windowClosing)) {
				InformacjaProgram.this.setVisible(false);
			}
			
			
		}
	};

	/**
	 * Looks up resources/logo4.gif through the system class loader; on an IOException the stack
	 * trace is printed and logo keeps its previous value.
	 */
	void wczytajLogo() {
		URL url =  ClassLoader.getSystemClassLoader().getResource("resources/logo4.gif");
		try {
			logo = ImageIO.read(url);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the dialog's child components, then releases its native window resources through
	 * dispose.
	 */
	public void finalizuj() {
		removeAll();
		dispose();
	}

}
