/*
 * Runs a modal Swing dialog that edits a tree of Strefa nodes. It can split a node into zones of
 * crossed and typed number counts, pick the typed count for a crossed-count node, delete a node
 * after confirmation, or switch a node's joining between AND and OR. Each public entry point sets
 * this.strefa, builds a FormBone layout and registers its controls with the zdarzenia listener. It
 * then blocks in a modal setVisible(true) until that listener hides the window. The strefy array
 * is the working model shared by the text-field filters, walidujPoprawnosc and zapiszStrefe; only
 * its first iloscstref rows are active.
 */
package WelneTix;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import Systemy.Laczenie;
import Systemy.Strefa;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * result, edycja, laczenie and strefa are instance state set by each entry point and read by
 * zdarzenia. The ok and anuluj buttons serve both the zone dialog and the join dialog, and the
 * listener tells them apart by laczenie.
 */
class OknoDodajZmienStrefe extends JDialog {
	private static final long serialVersionUID = 1L;

	FormBone pnliloscskr;

	FormBone pnlilosctyp;

	/**
	 * Secondary modal dialog opened by ustalIloscLiczbTyp; tok and tanuluj set resultyp and hide
	 * it through zdarzenia.
	 */
	JDialog oknoiltyp;

	int ysize1,xsize1;

	JButton ok = new JButton("   OK   ");

	JButton anuluj = new JButton("Anuluj");

	JButton tok = new JButton("   OK   ");

	JButton tanuluj = new JButton("Anuluj");

	/**
	 * Number of active zones; each change runs walidujPoprawnosc and then wczytajUstawienia
	 * through zdarzenia.
	 */
	JMySpinner spiloscstref = new JMySpinner();

	JMySpinner spilosctyp = new JMySpinner();

	ButtonGroup panelopcji = new ButtonGroup();

	JRadioButton rbLaczenieOR = new JRadioButton("Łączenie \"lub\"");

	JRadioButton rbLaczenieAND = new JRadioButton("Łączenie \"oraz\"");

	JMyLabel lbSposobLaczenia = new JMyLabel("Wybierz sposób łączenia", true);

	/**
	 * iloscstref is the active zone count, strefmax the row count of strefy and of the field
	 * grids, and strilosctyp the typed-number count written into an edited node.
	 */
	int iloscstref, strefmax, strilosctyp;

	JLabel lbiloscstref = new JLabel("Ilość stref");

	JLabel lbilosctyp = new JLabel("Ilość liczb typowanych");

	FormBone frm;

	/**
	 * edycja chooses between updating this.strefa in place and adding a new child in zapiszStrefe;
	 * laczenie makes OK save the join type instead of zones.
	 */
	boolean edycja = false, laczenie = false;

	Laczenie jakielaczenie;

	/**
	 * Maps the selected radio button to AND or OR and returns the node's own result; with neither
	 * selected nothing is changed and false comes back.
	 */
	private boolean zapiszLaczenie() {
		if(rbLaczenieAND.isSelected()) {
			return strefa.zmienLaczenie(Laczenie.AND);
		}else if(rbLaczenieOR.isSelected()) { 
			return strefa.zmienLaczenie(Laczenie.OR);
		}else {
			return false;
		}
	}

	/*
	 * strefy[X][0] - skreslane
	 * strefy[X][1] - typowane
	 */
	byte[][] strefy;

	JLabel lbstrefy[][];

	/**
	 * Indexed like strefy as [zone][column]; each field carries the name strefa:x:y, from which
	 * its filter recovers its position.
	 */
	JTextField tfstrefy[][];

	Strefa strefa;

	/**
	 * Parses every active field and rejects any zone below 1 or with fewer typed than crossed
	 * numbers. Both column sums must equal the node's ilskr and iltyp. Each failure shows a
	 * message and returns false, so the dialog stays open.
	 */
	private boolean zapiszStrefe() {
		int sumaskr=0, sumatyp=0;
		try {
			for (int i = 0; i < iloscstref; i++) {
				strefy[i][0] = Byte.parseByte(tfstrefy[i][0].getText());
				strefy[i][1] = Byte.parseByte(tfstrefy[i][1].getText());
				if (strefy[i][0] < 1) {
					JOptionPane.showMessageDialog(this, "Ilość liczb skreślanych w każdej strefie musi być większa niż 0.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				sumaskr = sumaskr + strefy[i][0];
				if (strefy[i][1] < 1) {
					JOptionPane.showMessageDialog(this, "Ilość liczb typowanych w każdej strefie musi być większa niż 0.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				sumatyp = sumatyp + strefy[i][1];
				if (strefy[i][1] < strefy[i][0]) {
					JOptionPane.showMessageDialog(this, "Każda strefa skreślana musi być mniejsza lub równa typowanej.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Wprowadź poprawne wartości liczbowe w każdej ze stref.", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Example: ilskr 6 with zones S1=4 and S2=1 sums to 5, so saving is refused.
		if (sumaskr != strefa.ilskr) {
			JOptionPane.showMessageDialog(this, "Suma liczb stref skreślanych musi być równa " + strefa.ilskr + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (sumatyp != strefa.iltyp) {
			JOptionPane.showMessageDialog(this, "Suma liczb stref typowanych musi być równa " + strefa.iltyp + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Adding: the layout goes into a new child node, sized strefmax rows, of which only the
		// first iloscstref are filled.
		if (!edycja) {
			Strefa nowa = new Strefa(strefa, strefa.polaczenie, strefa.ilskr, strefa.iltyp);
			nowa.uklad = new byte[strefmax][2];
			nowa.iloscstref = iloscstref;
			for (int i = 0; i < iloscstref; i++) {
				// Row arrays are assigned, not copied, so the child shares them with strefy.
				nowa.uklad[i] = strefy[i];
			}
			// tworzymy kopię strefy "matki"
			if (!strefa.typowane && strefa.dziedziczone.size() == 0) {
				Strefa kopia = new Strefa(strefa, strefa.polaczenie, strefa.ilskr, strefa.iltyp);
				// clone copies only the outer array; the rows stay the same arrays, and the parent
				// drops its reference below.
				kopia.uklad = (byte[][]) strefa.uklad.clone();
				kopia.nadrzedna = strefa;
				kopia.iloscstref = strefa.iloscstref;
				strefa.dodaj(kopia);
				strefa.uklad = null;
			}
			strefa.dodaj(nowa);
		} else {
			// Editing overwrites the node's rows in place and also stores the typed count kept by
			// walidujPoprawnosc.
			for (int i = 0; i < iloscstref; i++) {
				strefa.uklad[i] = strefy[i];
			}
			strefa.iloscstref = iloscstref;
			strefa.iltyp = strilosctyp;
		}
		return true;
	}

	/**
	 * Fills strefy, then builds one label and text field per row and column and attaches a
	 * validating DocumentFilter to each field.
	 */
	private void stworzStrefy() {
		if (!edycja) {
			strefy = new byte[strefmax][2];
			for (int i = 0; i < iloscstref; i++) {
				strefy[i][0] = 1;
				strefy[i][1] = 1;
			}
			// A new split starts with 1 in every active zone, and the remainder goes to zone 0.
			// Example: ilskr 6, iltyp 14, one zone gives {6, 14}.
			strefy[0][0] += Matematyka.max(strefa.ilskr - iloscstref, 0);
			strefy[0][1] += Matematyka.max(strefa.iltyp - iloscstref, 0);
		} else {
			strefy = new byte[strefmax][2];
			for (int i = 0; i < iloscstref; i++) {
				strefy[i][0] = strefa.uklad[i][0];
				strefy[i][1] = strefa.uklad[i][1];
			}
		}
		tfstrefy = new JTextField[strefmax][2];
		lbstrefy = new JLabel[strefmax][2];
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < strefy.length; x++) {
				// A byte argument widens to int, so this constructor takes it as a column count;
				// setColumns and setText below set the real width and text.
				tfstrefy[x][y] = new JTextField(strefy[x][y]);
				tfstrefy[x][y].setColumns(2);
				tfstrefy[x][y].setName("strefa:"+x+":"+y);
				tfstrefy[x][y].setText(strefy[x][y] + "");
				lbstrefy[x][y] = new JLabel();
				lbstrefy[x][y].setOpaque(false);
				lbstrefy[x][y].setFont(new Font("monospaced", Font.BOLD, 12));
				lbstrefy[x][y].setText((y == 0 ? "S" : "T") + (x + 1));
				if (y == 0) {
					pnliloscskr.add(lbstrefy[x][y]);
					pnliloscskr.add(tfstrefy[x][y]);
				}
				if (y == 1) {
					pnlilosctyp.add(lbstrefy[x][y]);
					pnlilosctyp.add(tfstrefy[x][y]);
				}
				((AbstractDocument) tfstrefy[x][y].getDocument()).setDocumentFilter(new DocumentFilter() {
					private JTextField textField;

					int pozx, pozy;

					// Set while walidujWartosc rewrites the document, so the insertString and
					// replace hooks it triggers skip validation instead of recursing.
					boolean walidacja;

					// Parses the whole field text after an edit. If the value differs from strefy,
					// it clamps it to pobierzMax, rewrites the text, stores it and refreshes the
					// model and the labels. Example: ilskr 6 with S2=2, typing 9 in S1 leaves 4.
					private boolean walidujWartosc(FilterBypass fb, int offset, String string, AttributeSet ats) {
						try {
							walidacja = true;
							String test = fb.getDocument().getText(0, fb.getDocument().getLength());
							int wartosc = Integer.parseInt(test);
							int max = pobierzMax(wartosc);
							if (wartosc != strefy[pozx][pozy]) {
								wartosc = Matematyka.min(wartosc, max);
								fb.getDocument().remove(0, test.length());
								fb.getDocument().insertString(0, "" + wartosc, ats);
								strefy[pozx][pozy] = (byte) wartosc;
								walidujPoprawnosc();
								aktualizujWizualnie();
								return false;
							} else {
								return true;
							}
						} catch (Exception e) {
							return false;
						}finally {
							walidacja = false;
						}
					}

					@Override
					public void insertString(FilterBypass fb, int offset, String string, AttributeSet ats) throws BadLocationException {
						super.insertString(fb, offset, string, ats);
						if (!walidacja) {
							walidujWartosc(fb, offset, string, ats);
						}
					}

					@Override
					public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet ats) throws BadLocationException {
						super.replace(fb, offset, length, text, ats);
						if (!walidacja) {
							walidujWartosc(fb, offset, text, ats);
 						}
					}

					// Decodes the field name. Example: "strefa:2:1" gives pozx 2 and pozy 1, so
					// the filter knows its own cell.
					public DocumentFilter ustawPoleTekstowe(JTextField textField) {
						this.textField = textField;
						String nazwa = this.textField.getName();
						nazwa = nazwa.substring(nazwa.indexOf(':') + 1);
						pozx = Integer.parseInt(nazwa.substring(0, nazwa.indexOf(':')));
						pozy = Integer.parseInt(nazwa.substring(nazwa.indexOf(':') + 1));
						return this;
					}

					// Allowed maximum = column target minus the other active zones in the same
					// column, but never below 1. Example: iltyp 14, others 10, gives 4.
					private int pobierzMax(int wartosc) {
						int suma = 0;
						for (int i = 0; i < iloscstref; i++) {
							if (i != pozx) {
								suma += strefy[i][pozy];
							}
						}
						if (pozy == 0) {
							return (byte) Matematyka.max(strefa.ilskr - suma, 1);
						} else {
							if (pozy == 1) {
								return (byte) Matematyka.max(strefa.iltyp - suma, 1);
							} else {
								return 1;
							}
						}
					}

				}.ustawPoleTekstowe(tfstrefy[x][y]));
				
			}
		}
	}

	/**
	 * An explicit jakielaczenie takes precedence over the node's stored polaczenie when
	 * preselecting the radio button.
	 */
	private void wczytajUstawieniaLaczenia() {
		if(jakielaczenie == null) {
			if(strefa.polaczenie == Laczenie.OR){
				rbLaczenieOR.setSelected(true);
			}
			if(strefa.polaczenie == Laczenie.AND){
				rbLaczenieAND.setSelected(true);
			}			
		}else{
			if(jakielaczenie == Laczenie.OR){
				rbLaczenieOR.setSelected(true);
			}
			if(jakielaczenie == Laczenie.AND){
				rbLaczenieAND.setSelected(true);
			}			
		}
	}

	/**
	 * Its text and colour are replaced by aktualizujWizualnie before the zone dialog is shown.
	 */
	JLabel lbIloscTypowanych = new JLabel("Ilość typowanych: 8 wymaganych: 14");

	JLabel lbIloscSkreslanych = new JLabel("Ilość skreślanych: 6 wymaganych: 6");
	
	/**
	 * Sums the active rows and shows a shortfall. Example: iltyp 14 with typed sum 8 shows
	 * "brakuje: 6" in red. Any mismatch, including a surplus, is red; an exact match is blue.
	 */
	private void aktualizujWizualnie() {
		int typowane = 0, skreslane = 0;
		for (int i = 0; i < iloscstref; i++) {
			typowane = typowane + strefy[i][1];
			skreslane = skreslane + strefy[i][0];
		}
		lbIloscTypowanych.setText("Ilość typowanych: " + typowane + (strefa.iltyp - typowane > 0 ? ", brakuje: " + (strefa.iltyp - typowane) : ""));
		lbIloscSkreslanych.setText("Ilość skreślanych: " + skreslane + (strefa.ilskr - skreslane > 0 ? ", brakuje: " + (strefa.ilskr - skreslane) : ""));
		if (typowane != strefa.iltyp) {
			lbIloscTypowanych.setForeground(Color.RED);
		} else {
			lbIloscTypowanych.setForeground(Color.BLUE);
		}
		if (skreslane != strefa.ilskr) {
			lbIloscSkreslanych.setForeground(Color.RED);
		} else {
			lbIloscSkreslanych.setForeground(Color.BLUE);
		}
	}

	/**
	 * @return true gdy poprawnie ustawiono parametry
	 * */
	private boolean walidujPoprawnosc() {
		// Reads every active field back into strefy; unparsable text leaves the old value.
		for(int y=0; y<=1; y++) {
			for(int x=0; x<iloscstref; x++) {
				try { strefy[x][y]=(byte) Integer.parseInt(tfstrefy[x][y].getText()); } catch(Exception e) { };
			}
		}
		zdarzenia.zablokuj = true; // unieraczywniaj zdarzenia
		iloscstref = (int) spiloscstref.getValue();
		// Clamps the spinner's count into 1..strefmax, since the spinner itself allows up to
		// ilskr.
		iloscstref = Matematyka.max(Matematyka.min(strefmax, iloscstref), 1);
		spiloscstref.setValue(iloscstref);
		// The typed count can't drop below the number of zones.
		strilosctyp = Matematyka.max(iloscstref, strilosctyp);
		spilosctyp.setValue(strilosctyp);
		zdarzenia.zablokuj = false;  // aktywuj zdarzenia
		// aktualizujemy strefy
		for (int i = 0; i < iloscstref; i++) {
			if(strefy[i][0]==0) {
				//jeżeli jeszcze nie ma żadnej updajemy kolejną
				odejmijOdOstatniej(0);  
				strefy[i][0] = 1;
			}
			if(strefy[i][1]==0) {
				//jeżeli jeszcze nie ma żadnej updajemy kolejną
				odejmijOdOstatniej(1);  
				strefy[i][1] = 1;
			}
		}
		// Counts in deactivated zones fold into the last active zone, keeping the sums. Example:
		// {2,2,2} cut to 2 zones becomes {2,4}.
		for(int i=iloscstref; i<strefmax; i++) {
			if(strefy[i][0]>0) {
				strefy[iloscstref-1][0] += strefy[i][0];
				strefy[i][0] = 0;
			}
			if(strefy[i][1]>0) {
				strefy[iloscstref-1][1] += strefy[i][1];
				strefy[i][1] = 0;
			}
		}
		return true;
	}

	/**
	 * Decrements the highest-indexed active zone in column i that holds more than 1; if every zone
	 * holds 1 or less, nothing changes.
	 */
	void odejmijOdOstatniej(int i) {
		for(int x=iloscstref-1; x>=0; x--) {
			if(strefy[x][i] > 1) {
				strefy[x][i]--;
				return;
			}
		}
	}

	/**
	 * Enables only the first iloscstref rows. setText goes through the filter, but the values
	 * equal strefy, so walidujWartosc changes nothing.
	 */
	private void wczytajUstawienia() {
		boolean widoczyny;
		for (int i = 0; i < strefmax; i++) {
			widoczyny = false;
			if (i < iloscstref) {
				widoczyny = true;
			}
			lbstrefy[i][0].setEnabled(widoczyny);
			lbstrefy[i][1].setEnabled(widoczyny);
			tfstrefy[i][0].setEnabled(widoczyny);
			tfstrefy[i][1].setEnabled(widoczyny);
			tfstrefy[i][0].setText(strefy[i][0] + "");
			tfstrefy[i][1].setText(strefy[i][1] + "");
		}
	}

	/**
	 * True only when dodajStrefe in edit mode completed with OK.
	 */
	public boolean edytujStrefe(Strefa strefa) {
		if (dodajStrefe(strefa, true) != null) {
			return true;
		} else {
			return false;
		}
	}

	JDialog owner;

	LottoGry.gra wybor;

	SchematKolorow kolory;

	Color tlo;

	/**
	 * Colours come from the global scheme; the dialog content is built later by the entry points.
	 */
	public OknoDodajZmienStrefe(JDialog owner, LottoGry.gra wybor) {
		super(owner);
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		tlo = kolory.zwrocKolor("okno_systemy_edycja_stref_tlo");
		this.owner = owner;
		this.wybor = wybor;
		setBackground(tlo);
		setResizable(false);
	}

	/**
	 * Opens a small modal dialog to choose the typed count for a crossed-count node. On OK it adds
	 * a typed child, linked by nadrzedna, and makes it this.strefa, so the zone dialog then works
	 * on that child. this.strefa must already be set, as dodajStrefe does.
	 */
	public boolean ustalIloscLiczbTyp(Strefa strefa) {
		oknoiltyp = new JDialog(owner);
		int x = 400, y = 120;
		oknoiltyp.setTitle("Wybierz ilość liczb typowanych");
		oknoiltyp.setSize(x, y);
		oknoiltyp.setResizable(false);
		tok.setPreferredSize(new Dimension(70, 25));
		tanuluj.setPreferredSize(new Dimension(70, 25));
		strilosctyp = strefa.ilskr;
		if(strefa.skreslane){
			spilosctyp = new JMySpinner(strefa.ilskr, wybor.n, 1);
		}else{
			spilosctyp = new JMySpinner(strefa.iltyp, strefa.iltyp, 1);
		}
		spilosctyp.setValue(strilosctyp);
		oknoiltyp.setBackground(tlo);
		frm = new FormBone().dodaj(true, x, y, new String[] { "center", "south" }, new Component[] {

	new FormBone().dodaj(false, 0, 45, new String[] {}, new Component[] { lbilosctyp, spilosctyp }).transparentny(),
		new FormBone().dodaj(0, 35, new Component[] { tok, tanuluj }).transparentny() }).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_systemy_edycja_stref_cien"));
		oknoiltyp.add(frm);
		zdarzenia.add(new Component[] { tok, tanuluj, oknoiltyp });
		oknoiltyp.setLocationRelativeTo(owner);
		oknoiltyp.setModal(true);
		// Blocks until tok or tanuluj hide the dialog through zdarzenia.
		oknoiltyp.setVisible(true);
		oknoiltyp.dispose();
		if (resultyp) {
			strilosctyp = (Integer) spilosctyp.getValue();
			Strefa nowastrefa = new Strefa(this.strefa, this.strefa.polaczenie, this.strefa.ilskr, strilosctyp);
			nowastrefa.typowane = true;
			nowastrefa.nadrzedna = this.strefa;
			this.strefa.dodaj(nowastrefa);
			this.strefa = nowastrefa;
			return true;
		} else {
			return false;
		}
	}

	boolean result = false;

	boolean resultyp = false;

	/**
	 * Returns the node that received the zones, or null on cancel or refusal. Root nodes are
	 * always refused.
	 */
	public Strefa dodajStrefe(Strefa strefa, boolean edycja) {
		this.strefa = strefa;
		if (this.strefa.korzen) {
			return null;
		}
		if (edycja) {
			// Crossed-count and typed-count nodes, and zones split into sub-zones, only group zones,
			// so they cannot be edited here.
			if (this.strefa.skreslane || this.strefa.typowane || this.strefa.uklad == null) {
				return null;
			}
		}
		// A crossed-count node first needs a typed count; cancelling that step cancels the whole
		// add.
		if (this.strefa.skreslane) {
			if (!ustalIloscLiczbTyp(this.strefa)) {
				return null;
			}
		}
		ysize1=280;
		xsize1=550;
		setSize(xsize1, ysize1);
		setLocationRelativeTo(owner);
		setTitle("Dodaj strefy");
		setModal(true);
		this.edycja = edycja;
		if (!edycja) {
			// Zone limit = min(wybor.maxs, ilskr), at least 1. Example: maxs 4 and ilskr 6 give 4.
			strefmax = Matematyka.max(Matematyka.min(wybor.maxs, this.strefa.ilskr), 1);
			iloscstref = strefmax;
			iloscstref = 1;
			if(this.strefa.skreslane) {
				strilosctyp = this.strefa.ilskr;
			}else{
				strilosctyp = this.strefa.iltyp;
			}
		} else {
			strefmax = Matematyka.max(Matematyka.min(wybor.maxs, this.strefa.ilskr), 1);
			iloscstref = this.strefa.iloscstref;
			strilosctyp = this.strefa.iltyp;
		}
		spiloscstref = new JMySpinner(1, this.strefa.ilskr, 1);
		spiloscstref.setValue(iloscstref);
		lbiloscstref.setOpaque(false);
		frm = new FormBone()
				.dodaj(true, xsize1, ysize1, new String[] { "north", "south" }, new Component[] {

						new FormBone()
								.dodaj(new FlowLayout(FlowLayout.CENTER), -1, ysize1-85, new Component[] {

									new FormBone()
												.dodaj(new FlowLayout(FlowLayout.CENTER), -1, 45, new Component[] { lbiloscstref, spiloscstref })
												.transparentny(),
										pnliloscskr = new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[] {}).transparentny(),
										pnlilosctyp = new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[] {}).transparentny(),
										new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 25, new Component[] { lbIloscSkreslanych }).transparentny(),
										new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 25, new Component[] { lbIloscTypowanych }).transparentny(), })
								.transparentny(),
						new FormBone().dodaj(-1, 45, new Component[] { ok, anuluj }).transparentny() })
				.setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_systemy_edycja_stref_cien"));
		add(frm);
		// Registers these controls with zdarzenia, which handles their events.
		zdarzenia.add(new Component[] { ok, anuluj, spiloscstref, spilosctyp, OknoDodajZmienStrefe.this });

		// strefy and the fields must exist before wczytajUstawienia and aktualizujWizualnie read
		// them.
		stworzStrefy();
		wczytajUstawienia();
		aktualizujWizualnie();
		// Blocks until OK succeeds, Cancel is pressed or the window closes.
		setVisible(true);
		// A cancelled add removes this.strefa when it is a typed-count node with no children, for
		// example the one just created above.
		if (!result && this.strefa.typowane && this.strefa.dziedziczone.size() == 0 && !edycja) {
			this.strefa.usun();
		}
		return result ? this.strefa : null;
	}

	/**
	 * Root and crossed-count nodes are never deleted. A typed-count node gets its own confirmation
	 * text, since deleting it removes all zones under that count.
	 */
	public boolean usunStrefe(Strefa strefa) {
		if (!strefa.korzen && !strefa.skreslane) {
			if (!strefa.typowane) {
				if (JOptionPane.showConfirmDialog(this, "Czy napewno chcesz usunąć strefę ?", "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					return strefa.usun();
				} else {
					return false;
				}
			} else {
				if (JOptionPane.showConfirmDialog(this, "Czy napewno usunać wszystkie strefy z danej ilości liczb ?", "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					return strefa.usun();
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * With a non-null jakielaczenie the change is applied at once through the radio buttons and no
	 * window is shown; otherwise the user chooses in a modal dialog.
	 */
	public boolean zmienLaczenie(Strefa strefa, Laczenie jakielaczenie) {
		this.strefa = strefa;
		this.jakielaczenie = jakielaczenie;
		// Set before the checks below, so any later OK on this instance saves the join type rather
		// than zones.
		laczenie = true;
		if (strefa.korzen || strefa.skreslane) {
			return false;
		}
		wczytajUstawieniaLaczenia();
		if(jakielaczenie != null){
			return zapiszLaczenie();
		}
		ysize1=170;
		xsize1=300;
		setSize(xsize1, ysize1);
		setLocationRelativeTo(owner);
		setTitle("Zmień łączenie");
		setModal(true);
		rbLaczenieAND.setOpaque(false);
		rbLaczenieOR.setOpaque(false);
		lbSposobLaczenia.setAlignment(SwingConstants.CENTER);
		panelopcji.add(rbLaczenieAND);
		panelopcji.add(rbLaczenieOR);
		frm = new FormBone()
				.dodaj(true, xsize1, ysize1, new String[] { "north", "south" }, new Component[] {
						new FormBone().dodaj(0, ysize1-85, new Component[] { lbSposobLaczenia, rbLaczenieAND, rbLaczenieOR })
								.setBGColor(tlo).transparentny(),
						new FormBone().dodaj(-1, 35, new Component[] { ok, anuluj }).setBGColor(tlo).transparentny() })
				.cieniuj(kolory.zwrocKolor("okno_systemy_edycja_stref_cien"));
		zdarzenia.add(new Component[] { ok, anuluj, OknoDodajZmienStrefe.this });
		add(frm);
		setVisible(true);
		// false unless OK saved the join type.
		return result;
	}

	/**
	 * Central handler: spinner changes re-run validation and refresh the fields, text-field
	 * changes refresh the sum labels, and buttons set result or resultyp before hiding the
	 * matching dialog.
	 */
	FormListener zdarzenia= new FormListener(){

		@Override
		public void zdarzenie(RodzajZdarzEnum rze){
			if(rze==RodzajZdarzEnum.stateChanged){
				if(changeev.getSource() instanceof JTextField){
					aktualizujWizualnie();
				}
				if(changeev.getSource() instanceof JMySpinner){
					JMySpinner spnr=(JMySpinner)changeev.getSource();
					if(spnr.equals(spilosctyp)) {
						if(walidujPoprawnosc()) {
							wczytajUstawienia();
						}
					}
					if(spnr.equals(spiloscstref)) {
						if(walidujPoprawnosc()) {
							wczytajUstawienia();
						}
					}
				}
			}
			
			if(rze==RodzajZdarzEnum.actionPerformed){
				if(actionev.getSource() instanceof JButton){
					JButton but=(JButton)actionev.getSource();
					if(but.equals(tok)) {
						resultyp = true;
						oknoiltyp.setVisible(false);
					}
					if(but.equals(tanuluj)) {
						resultyp = false;
						oknoiltyp.setVisible(false);
					}
					if(but.equals(ok)) {
						if (laczenie) {
							result = zapiszLaczenie();
						} else {
							// Zones are normalised by walidujPoprawnosc before zapiszStrefe checks
							// and stores them.
							if(walidujPoprawnosc()) {
								result = zapiszStrefe();
							}
						}
						// On a failed save the dialog stays visible so the values can be
						// corrected.
						if (result) {
							setVisible(false);
						}
					}
					if(but.equals(anuluj)) {
						result = false;
						setVisible(false);
					}
					
				}
			}
			// Closing the window leaves result unchanged, so a close with no successful OK returns
			// as a cancel.
			if(rze==RodzajZdarzEnum.windowClosing){
				setVisible(false);
			}
		}
		
	};

}
