/*
 * Modal dialog that edits proxy settings held in static fields of UstawieniaGlobalne. The
 * constructor builds a form with address, port, user and password fields plus an enable checkbox,
 * then fills them from those globals through wczytajDane. The anonymous FormListener receives
 * button and window events. On Zapisz it runs walidujUstawienia and, only when that returns true,
 * runs zapiszUstawienia and hides the dialog; Anuluj and closing the window just hide it, so any
 * edits are discarded. Because the dialog is modal, wyswietl blocks the caller until one of these
 * hides it.
 */
package WelneTix;

import Systemy.ParametrySystemow;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** Okno umożliwiające edycję parametrów serwera proxy */
public class OknoUstawieniaProxy extends JDialog {
	 
	private static final long serialVersionUID = 1L;
	
	/** Bazowy dla zawartości formularz */
	FormBone frm = new FormBone();
	
	ParametrySystemow params;
	
	
	//--------------------------- elementy formularza ------------------------------------------
	
	JMyLabel infoprg = new JMyLabel(true);
	
	JCheckBox cbproxy = new JCheckBox("Proxy włączony");

	JMyLabel lbadres = new JMyLabel(false);
	JMyLabel lbport = new JMyLabel(false);
	JMyLabel lbuzytkownik = new JMyLabel(false);
	JMyLabel lbhaslo = new JMyLabel(false);

	JTextField tfadres = new JTextField();
	JTextField tfport = new JTextField();
	JTextField tfuzytkownik = new JTextField();
	JPasswordField tfhaslo = new JPasswordField();
		
	/**
	 * Gets events from the dialog and both buttons once the constructor registers them. If
	 * validation fails on Zapisz, the dialog stays open with the typed values so the user can
	 * correct them, and nothing is written to the globals.
	 */
	FormListener komunikaty = new FormListener() {
		public void zdarzenie(RodzajZdarzEnum rze) {
			if(rze == RodzajZdarzEnum.actionPerformed) {
				// przycisk Zapisz
				if(actionev.getSource().equals(ok)) {
					if(walidujUstawienia()) {
						zapiszUstawienia();
						setVisible(false);
					}
				}
				// przycisk Anuluj
				if(actionev.getSource().equals(anuluj)) setVisible(false);
			}
			// zamykanie okna z poziomu systemu operacyjnego
			if(rze == RodzajZdarzEnum.windowClosing) setVisible(false);
		}
	};
  
	/** Przyciski do formularza okna. Po utworzeniu dostają obiekt nasłuchu */
	Button ok = new Button(" Zapisz ") {
		private static final long serialVersionUID = 1L;
		// minimumSize returns the preferred size, so a layout cannot squeeze the button below its
		// fixed 100 by 22 pixels; anuluj repeats the same override.
		@Override
		public Dimension minimumSize() { return getPreferredSize(); }
		@Override
		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.width = 100; d.height = 22;
			return d;
		}
	};
  
	/** Przyciski do formularza okna. Po utworzeniu dostają obiekt nasłuchu */
	Button anuluj = new Button(" Anuluj ") {
		private static final long serialVersionUID = 1L;
		@Override
		public Dimension minimumSize() { return getPreferredSize(); }
		@Override
		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.width = 100; d.height = 22;
			return d;
		}
	};
  
	Button zatypuj = new Button(" Zatypuj ") {
		private static final long serialVersionUID = 1L;
		@Override
		public Dimension minimumSize() { return getPreferredSize(); }
		@Override
		public Dimension getPreferredSize() {
			Dimension d = new Dimension();
			d.width = 150; d.height = 22;
			return d;
		}
	};
  
  /**
   * Stores aparams and sizes the dialog to 400 by 290. Making it modal is what lets wyswietl block
   * until the dialog is hidden.
   */
  OknoUstawieniaProxy(Window aFrame, ParametrySystemow aparams) {
	  super(aFrame);
	  
	  params = aparams;
	  
	  int szer = 400, wys = 290;
	  
	  setTitle("Ustawienia serwera proxy");
	  setSize(szer,wys);
	  setLocationRelativeTo(aFrame);
	  setBackground(Kolor.wez(Color.decode("#CDCABB"), -10));
	  setResizable(false);
	  setModal(true);
	  	  
	  int szertf = 200;
	  
	  //------------------------------------------------------------------
	  cbproxy.setOpaque(false);
	   
	  //------------------------------------------------------------------
	  lbadres.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK }, SwingConstants.CENTER);
 	  lbadres.setText("Adres proxy");		  
 	  tfadres.setPreferredSize(new Dimension(szertf,25));

	  //------------------------------------------------------------------
	  lbport.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK }, SwingConstants.CENTER);
	  lbport.setText("Port proxy");
	  tfport.setPreferredSize(new Dimension(szertf,25));
	  
	  //------------------------------------------------------------------
	  lbuzytkownik.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK }, SwingConstants.CENTER);
	  lbuzytkownik.setText("Użytkownik");
	  tfuzytkownik.setPreferredSize(new Dimension(szertf,25));

	  //------------------------------------------------------------------
	  lbhaslo.setStyle(new Font("Arial", Font.PLAIN, 15), new Color[] {Color.BLUE, Color.BLACK }, SwingConstants.CENTER);
	  lbhaslo.setText("Hasło");
	  tfhaslo.setPreferredSize(new Dimension(szertf,25));
	  
	  //------------------------------------------------------------------
	  int wszasza = szer;
	  // Three blocks: the info label, a vertical stack of five rows, and the button pair. Each row
	  // is given width 360 (400 minus 40), and FlowLayout.RIGHT pushes its label and 200-pixel
	  // field flush right, so the fields line up in one column.
	  final Component[] elementy = {
		    new FormBone().dodaj(-1,-1,infoprg).transparentny(),
		    new FormBone().dodaj(false,wszasza,-1, new String [] {},
		    		new Component [] {
					       new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),wszasza - 40,-1, lbadres, tfadres).transparentny(),
					       new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),wszasza - 40,-1, lbport, tfport).transparentny(),
					       new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),wszasza - 40,-1, lbuzytkownik, tfuzytkownik).transparentny(),
					       new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),wszasza - 40,-1, lbhaslo, tfhaslo).transparentny(),
					       new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),wszasza - 40,-1, cbproxy).transparentny()
					    }).transparentny(),
		    new FormBone().dodaj(ok, anuluj).transparentny(),
	  };

	  // The three blocks are paired in order with the region names north, center and south, so
	  // reordering elementy moves them on screen.
	  frm.dodaj(true, 
			  new String [] {"north", "center", "south"}, 
			  elementy).setBGColor(Kolor.wez(Color.decode("#CDCACB"), 10)).cieniuj(Color.decode("#A0A0B0"));
	  //------------------------------------------------------------------
	  add(frm);
	  
	  // Registers the dialog for window events and both buttons for clicks; without this, Zapisz
	  // and Anuluj would not reach the listener.
	  komunikaty.add(new Object[] {this,ok,anuluj});
	  
	  // Runs last, after every field exists, so the form opens showing the stored values.
	  wczytajDane();
  }

  
  /**
   * Does not return until the listener hides the dialog, because the dialog is modal.
   */
  void wyswietl() {
	  setVisible(true);
  }
//------------------------------------------------------------------------------------------
  
  // załadowanie przechowywanych już danych
  void wczytajDane() {
	  	// A null global leaves its field empty rather than showing the text null. The port is
	  	// turned into text by string concatenation, so 8080 becomes "8080".
	  	cbproxy.setSelected(UstawieniaGlobalne.czy_proxy);
	  	if(UstawieniaGlobalne.proxy_adres!=null)
	  		tfadres.setText(UstawieniaGlobalne.proxy_adres);
	  	if(UstawieniaGlobalne.proxy_port!=null)
	  		tfport.setText(""+UstawieniaGlobalne.proxy_port);
	  	if(UstawieniaGlobalne.proxy_uzytkownik!=null)
	  		tfuzytkownik.setText(UstawieniaGlobalne.proxy_uzytkownik);
	  	if(UstawieniaGlobalne.proxy_haslo!=null)
	  		tfhaslo.setText(UstawieniaGlobalne.proxy_haslo);
  }
  
  // walidacja wprowadzonych danych
  boolean walidujUstawienia() {
	  	// 1. sprawdzanie portu (jeśli nie liczba, wyświetl komunikat)
	  	try {
	  		// The port is parsed whether or not the proxy is enabled, so an empty port field is
	  		// rejected even with the checkbox off. The parsed value is discarded here and parsed
	  		// again in zapiszUstawienia.
	  		Integer.parseInt(tfport.getText());
	  	} catch(Exception ex) {
			JOptionPane.showMessageDialog(this, 
					"Pole port musi być liczbą.", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}

	  	// sprawdzanie adres
		if(cbproxy.isSelected()) { 
			try {
				// The address must be non-blank only while the proxy is enabled; trim makes "   "
				// count as empty. The thrown exception carries the message into the error dialog.
				if(tfadres.getText().trim().isEmpty())
					throw new Exception("Pole adres nie może być puste.");
				} catch(Exception ex) {
			  		JOptionPane.showMessageDialog(this, 
													ex.getLocalizedMessage(), "Błąd", JOptionPane.ERROR_MESSAGE);
			  		return false;
			  	}
		}
		
		return true;
  }
  
  // zapisanie wprowadzonych danych
  void zapiszUstawienia() {
	  	// Called only after walidujUstawienia returned true, so the parseInt below cannot fail on
	  	// the port text. The globals are set first, then written to file, then applied, so both
	  	// later steps see the new values.
	  	UstawieniaGlobalne.czy_proxy = cbproxy.isSelected();
	  	UstawieniaGlobalne.proxy_adres = tfadres.getText();
	  	UstawieniaGlobalne.proxy_port = Integer.parseInt(tfport.getText());
	  	UstawieniaGlobalne.proxy_uzytkownik = tfuzytkownik.getText();
	  	// getPassword returns a char array, which is copied into a String for the global.
	  	UstawieniaGlobalne.proxy_haslo = new String (tfhaslo.getPassword());
	  	UstawieniaGlobalne.zapiszDoPliku(this);
	  	UstawieniaGlobalne.aplikujUstawienia();
  }
  
  /**
   * Removes the child components first, then disposes the window and releases its native
   * resources.
   */
  public void finalizuj() {
	  removeAll();
	  dispose();
  }
}
