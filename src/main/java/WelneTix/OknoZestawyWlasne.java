/*
 * Modal dialog for editing user-defined number sets, grouped by how many numbers are struck. The
 * left list offers counts 1 to wybor.maxs. Choosing a count fetches that count's sets from
 * zestawyWszystkie and prints them in the text area, one comma-separated line per set. Zapisz
 * validates every line, rebuilds the fetched list from the text and writes zestawyWszystkie to
 * disk. Ok or closing the window copies the radio, checkbox and spinner values into params and
 * hides the dialog; the constructor ends by showing the dialog, so it blocks until then.
 */
package WelneTix;

import Lordetra.LottoGry;

import Systemy.ParametrySystemow;
import Systemy.ZestawyWlasne;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OknoZestawyWlasne extends JDialog  {
	private static final long serialVersionUID = 1L;
	JDialog owner;
	LottoGry.gra wybor;
	FormBone frm;
	ParametrySystemow params;
	SchematKolorow kolory = UstawieniaGlobalne.zwrocSchematKolorow();
	
	int ysize1, xsize1;
	/**
	 * Number count fixed by the first accepted line of a save pass, with -1 meaning no line is
	 * accepted yet. parsujKombinacje both reads and sets it, so every later line in the pass must
	 * have the same length.
	 */
	int ilskrreal;
	JList<Integer> listaskreslen = new JList<Integer>();
	JTextArea listakombinacji =  new JTextArea();
	JScrollPane skrscroll = new JScrollPane(listaskreslen);
	JScrollPane kombscroll = new JScrollPane(listakombinacji);
	
	JLabel lbIloscLos = new JLabel("Ilość losowań");
	JMySpinner spIloscLos = new JMySpinner(1, 100, 1);
	
	JButton zapisz = new JButton("   Zapisz   ");
	JButton zamknij = new JButton("      Ok       ");
	JRadioButton rbWybierajStatystycznie = new JRadioButton("Wybieraj statystycznie");
	JRadioButton rbWybierajWzgledemTrafien = new JRadioButton("Wybieraj względem losowanych liczb");
	JMyLabel lbInfo = new JMyLabel("Ustawienia zestawów własnych", true);
	JMyLabel lbSkreslenia = new JMyLabel("Skreślenia", true);
	JMyLabel lbKombinacje = new JMyLabel("Wpisz / wklej liczby po przecinku", true);
	JCheckBox cbWypelniajAuto = new JCheckBox("Wypełniaj zestawy kombinacjami Gaussa");
	JLabel lbIloscZestawow= new JLabel("Ilość zestawów");
	JLabel lbIloscLosowanDlaZestawow1 = new JLabel("co");
	JLabel lbIloscLosowanDlaZestawow2 = new JLabel("losowań,");
	JLabel lbRzadZestawow = new JLabel("rząd");
	
	JMySpinner spIloscZestawow, spIloscLosowanDlaZestawow, spRzadZestawow;
	
	Color podklad2 = kolory.zwrocKolor("okno_systemy_sysgrupowy_podklad2");
	Color tlo = kolory.zwrocKolor("okno_systemy_sysgrupowy_tlo");
	
	ZestawyWlasne zestawyWszystkie;
	LinkedList<byte[]> zestawy;
	
	/**
	 * Selected strike count, or -1 when nothing is chosen; wczytajListeKombinacji prints nothing
	 * while it is -1.
	 */
	int idxskr;
	int idxkomb;
	/**
	 * Raised while the text area is refilled, so that list-selection events fired meanwhile are
	 * ignored by zdarzlisty.
	 */
	boolean zablokujzdarzenia = false;
	
	/**
	 * Registered on listaskreslen: a non-null selection stores the chosen count, fetches its sets
	 * into zestawy and redraws the text.
	 */
	ListSelectionListener zdarzlisty = new ListSelectionListener() {
		// Jeśli wybieramy liczbę z listy skreśleń liczb...
		@Override
		public void valueChanged(ListSelectionEvent event) {
			if (!zablokujzdarzenia)  {
				JList source = (JList)event.getSource();
				if (source.equals(listaskreslen) && source.getSelectedValue() != null) {
					idxskr = (Integer)source.getSelectedValue();
					zestawy = zestawyWszystkie.pobierzZestawy(idxskr);
					idxkomb = -1;
					wczytajListeKombinacji();
				}
				if (source.equals(listakombinacji))
					idxkomb = source.getSelectedIndex();
			}
		}
	};
	
	/**
	 * Ok and window closing run the same copy of control values into params before hiding the
	 * dialog. Zapisz only stores the sets and leaves params untouched.
	 */
	FormListener zdarzenia = new FormListener() {
		public void zdarzenie(RodzajZdarzEnum rze) {
			if (rze == RodzajZdarzEnum.actionPerformed)
				if (actionev.getSource() instanceof JButton) {
					JButton source = (JButton) actionev.getSource();
					if (source.equals(zapisz))
						zapiszPoprawne();
					if (source.equals(zamknij)) {
						params.czyzestwlasnewybstat = rbWybierajStatystycznie.isSelected();
						params.zestawywlasneilosclos = (Integer)(spIloscLos.getValue());
						params.czyzestwlasnewypelniac = cbWypelniajAuto.isSelected();
						params.zestawywlasnecoilelosowan = (Integer)(spIloscLosowanDlaZestawow.getValue());
						params.zestawywlasneilosczest = (Integer)(spIloscZestawow.getValue());
						params.zestawywlasnerzadgaussa = (Integer)(spRzadZestawow.getValue());
						setVisible(false);
					}
				}
			if (rze == RodzajZdarzEnum.windowClosing) {
				params.czyzestwlasnewybstat = rbWybierajStatystycznie.isSelected();
				params.zestawywlasneilosclos = (Integer)(spIloscLos.getValue());
				params.czyzestwlasnewypelniac = cbWypelniajAuto.isSelected();
				params.zestawywlasnecoilelosowan = (Integer)(spIloscLosowanDlaZestawow.getValue());
				params.zestawywlasneilosczest = (Integer)(spIloscZestawow.getValue());
				params.zestawywlasnerzadgaussa = (Integer)(spRzadZestawow.getValue());
				setVisible(false);
			}
		}
	};
	
	/**
	 * Refills the count list with 1..wybor.maxs, clears both selections and loads the controls
	 * from params. The Gauss checkbox keeps its stored value only when extra options are on;
	 * otherwise it is forced off, so Ok then writes false back.
	 */
	private void wczytajUstawienia() {
		Vector<Integer> vec = new Vector();
		for (int i = 1; i <= wybor.maxs; i++)
			vec.add(i);
		listaskreslen.setListData(vec);
		idxkomb = -1;
		idxskr = -1;
		if (params.czyzestwlasnewybstat == true)
			rbWybierajStatystycznie.setSelected(true);
		else
			rbWybierajWzgledemTrafien.setSelected(true);
		spIloscLos.setValue(params.zestawywlasneilosclos);
		spIloscLosowanDlaZestawow.setValue(params.zestawywlasnecoilelosowan);
		spIloscZestawow.setValue(params.zestawywlasneilosczest);
		spRzadZestawow.setValue(params.zestawywlasnerzadgaussa);
		if (UstawieniaGlobalne.czyDodatkoweOpcje() == true)
			cbWypelniajAuto.setSelected(params.czyzestwlasnewypelniac);
		else
			cbWypelniajAuto.setSelected(false);
	}
	
	/**
	 * Builds the text line by line and skips null entries; e.g. sets {1,5,9} and {2,4,6} give "1,
	 * 5, 9\n2, 4, 6\n". Must run after zestawy has been fetched for idxskr.
	 */
	public void wczytajListeKombinacji() {
		zablokujzdarzenia = true;
		if (idxskr > -1) {
			String list = "";
			for (byte[] x : zestawy) {
				if (x != null) {
					for (int i = 0; i < x.length; i++) {
						list += x[i];
						if (i < x.length -1) list +=  ", ";
					}
					list += "\n";
				}
			}
			listakombinacji.setText(list);
		}
		else
			listakombinacji.setText("");
		listakombinacji.validate();
		zablokujzdarzenia = false;
	}
	
	/**
	 * Two passes over the lines: the first only validates and the second clears zestawy and
	 * refills it, so a bad line leaves the stored sets unchanged. Nothing happens unless a count
	 * is selected.
	 */
	private void zapiszPoprawne() {
		Integer skr = listaskreslen.getSelectedValue();
		if (skr != null) {
			int j = 0;
			int idx = 0;
			String kombinacje = listakombinacji.getText() + "\n";
			// Reset so that the first non-blank line decides the length every other line must
			// share.
			ilskrreal = -1;
			String[] txt = kombinacje.split("\n");
			for (String x: txt) {
				if (!x.trim().equals("")) {
					if (parsujKombinacje(x, skr) == null) {
						// idx is the offset where the current line starts, so the caret jumps to
						// the faulty line. For "1, 2\nx" the second line starts at 5: four
						// characters plus the newline that split removed.
						listakombinacji.setCaretPosition(idx);
						listakombinacji.requestFocus();
						return;
					}
					j++;
					// Only non-blank lines count toward the per-game limit from
					// UstawieniaGlobalne.
					if (j > UstawieniaGlobalne.pobierzMaxZestawowWlasnych(wybor)) {
						JOptionPane.showMessageDialog(this, "Ilość zestawów nie może przekroczyć " + UstawieniaGlobalne.pobierzMaxZestawowWlasnych(wybor) + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
				idx += x.length() + 1;
			}

			// Reset so the second pass applies the same length rule from scratch; every line has
			// already passed the checks, so parsing cannot fail here.
			ilskrreal = -1;
			zestawy.clear();
			for (String x: txt) {
				if (!x.trim().equals("")) {
					byte[] nowakombinacja = parsujKombinacje(x, skr);
					zestawy.add(nowakombinacja);
				}
			}
			// Passes the whole zestawyWszystkie to the writer; the confirmation appears only when
			// the writer reports success.
			if (ZapisUstawienNaDysk.zapiszZestawyWlasne(this, wybor, zestawyWszystkie) == true) {
				JOptionPane.showMessageDialog(this, "Zapisano własne zestawy.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	
	/**
	 * Parses one comma-separated line for strike count il and returns its numbers, or shows an
	 * error and returns null. The checks run in this order: each token is a byte (so "200" or "a"
	 * fail), each lies in 1..wybor.n, the count is at most il and equals ilskrreal once that is
	 * set, and no value repeats. Example with il=6 and the line "3, 7, 7": the values pass,
	 * ilskrreal becomes 3, then the repeated 7 is reported.
	 */
	private byte[] parsujKombinacje(String kombinacja, int il) {
		String[] txt = kombinacja.split(",");
		byte[] wynik = new byte[txt.length];
		for (int i = 0; i < txt.length; i++) {
			int temp = 0;
			try {
				temp = Byte.parseByte(txt[i].trim());
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(this, "Nieprawidłowa kombinacja " + kombinacja + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			if (temp < 1 || temp > wybor.n) {
				JOptionPane.showMessageDialog(this, "Nieprawidłowa kombinacja " + kombinacja + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
				return null;
			}
			if (i < il)
				wynik[i] = (byte)temp;
		}
		// Range errors are reported before count errors, so "1,2,3,4,5,6,7" with il=6 is rejected
		// here only because all of its values are valid. Lines shorter than il are accepted.
		if ((txt.length != ilskrreal && ilskrreal != -1) || txt.length > il) {
			JOptionPane.showMessageDialog(this, "Nieprawidłowa ilość liczb (" + txt.length + ").", "Błąd", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// The first accepted line fixes the length for the rest of the pass.
		if (ilskrreal == -1)
			ilskrreal = txt.length;
		// Pairwise comparison up to the fixed length; because this line's length equals ilskrreal,
		// every stored value is checked.
		for (int i = 0; i < ilskrreal; i++)
			for (int j = i + 1; j < ilskrreal; j++)
				if (wynik[i] == wynik[j]) {
					JOptionPane.showMessageDialog(this, "Liczby się powtarzają w kombinacji " + kombinacja + ".", "Błąd", JOptionPane.ERROR_MESSAGE);
					return null;
				}
		return wynik;
	}
	
	/**
	 * Window size depends on extra options: 720x490 with them and 620x455 without. Without them,
	 * spoz narrows the combinations column by 100 to fit the narrower window.
	 */
	public OknoZestawyWlasne(JDialog owner, LottoGry.gra wybor, ParametrySystemow params, ZestawyWlasne zestawyWszystkie) {
		super(owner);
		int spoz = 0;
		if (UstawieniaGlobalne.czyDodatkoweOpcje() == true) {
			ysize1 = 490;
			xsize1 = 720;
		}
		else {
			ysize1 = 455;
			xsize1 = 620;
			spoz = 100;
		}
		this.params = params;
		this.zestawyWszystkie = zestawyWszystkie;
		this.owner = owner;
		this.wybor = wybor;
		this.setResizable(false);
		this.setSize(xsize1, ysize1);
		this.setLocationRelativeTo(owner);
		this.setTitle("Zestawy własne");
		this.setModal(true);
		
		// Spinners must exist before wczytajUstawienia sets them from params; its values then
		// replace the defaults 10 and 100 set next.
		spIloscZestawow = new JMySpinner(1, UstawieniaGlobalne.pobierzMaxZestawowGaussa(wybor), 1);
		spIloscLosowanDlaZestawow = new JMySpinner(1, 1000, 10);
		spRzadZestawow = new JMySpinner(0, wybor.maxs - 1, 1);
		
		spIloscZestawow.setValue(10); spIloscLosowanDlaZestawow.setValue(100);

		spIloscZestawow.setPreferredSize(new Dimension(55, 25));
		spIloscLosowanDlaZestawow.setPreferredSize(new Dimension(55, 25));
		spRzadZestawow.setPreferredSize(new Dimension(55, 25));
		
		rbWybierajStatystycznie.setOpaque(false);
		rbWybierajWzgledemTrafien.setOpaque(false);
		cbWypelniajAuto.setOpaque(false);
		
		// Without extra options the checkbox is also left out of the layout below, which passes
		// null in place of its row.
		if (UstawieniaGlobalne.czyDodatkoweOpcje() == false) {
			cbWypelniajAuto.setSelected(false);
			cbWypelniajAuto.setEnabled(false);
		}

		ButtonGroup bg = new ButtonGroup();
		bg.add(rbWybierajStatystycznie);
		bg.add(rbWybierajWzgledemTrafien);
		
		lbInfo.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] {kolory.zwrocKolor("okno_systemy_lb_sysgrupowy_info"), Kolor.wez(podklad2, 0)}, 0);
		lbSkreslenia.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] {kolory.zwrocKolor("okno_systemy_sysgrupowy_lb_skreslenia"), Kolor.wez(podklad2, 0)}, 0);
		lbKombinacje.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] {kolory.zwrocKolor("okno_systemy_sysgrupowy_lb_kombinacje"), Kolor.wez(podklad2, 0)}, 0);
		listaskreslen.addListSelectionListener(zdarzlisty);
		
		wczytajUstawienia();
		
		// Nested FormBone panels: the centre holds the info label, the mode row, the optional
		// Gauss row and the two list columns, and the south row holds the buttons.
		frm = new FormBone()

		.dodaj(true, -1, ysize1, new String[] {"center", "south"}, new Component[] { new FormBone()
						.dodaj(new FlowLayout(FlowLayout.LEFT), 0, ysize1 - 35, new Component[] { lbInfo,
								new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, ysize1 - 90, new Component[] {
										new FormBone().dodaj(0, 30, new Component[] { rbWybierajStatystycznie,
												rbWybierajWzgledemTrafien, lbIloscLos, spIloscLos }).transparentny(),
										  UstawieniaGlobalne.czyDodatkoweOpcje() ?  new FormBone().dodaj(0, 30, new Component[] {
										  cbWypelniajAuto, lbIloscZestawow, spIloscZestawow,
												lbIloscLosowanDlaZestawow1, spIloscLosowanDlaZestawow,
												lbIloscLosowanDlaZestawow2, lbRzadZestawow, spRzadZestawow
										}).transparentny() : null,
										new FormBone().dodaj(100, ysize1 - 90,
												new Component[] { lbSkreslenia, new FormBone()
														.dodaj(true, 0, 260, new String[] { "center" }, new Component[] { skrscroll }) })
														.transparentny(),
												new FormBone().dodaj(560 - spoz, ysize1 - 90, new Component[] { lbKombinacje, new FormBone()
														.dodaj(true, 0, 260, new String[] { "center" }, new Component[] { kombscroll }).transparentny() })
														.transparentny() }).transparentny() }).transparentny(),
										new FormBone().dodaj(-1, 40, new Component[] { zapisz, zamknij })
										.transparentny() }).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_systemy_sysgrupowy_cien"));

		// Obsługa zdarzeń
		zdarzenia.add(new Component[] { zapisz, zamknij, this });
		
		getContentPane().setBackground(tlo);
		add(frm);
		
		// The dialog is modal, so this call returns only after Ok or window closing hides it.
		setVisible(true);
	}
}
