/*
 * Shows a modal dialog for editing the number-picking settings held in a ParametrySystemow object.
 * The controls cover the base and secondary statistic, the mixing mode, coefficient choices,
 * random numbers, fixed and excluded numbers, and one tab per picking filter. The constructor
 * builds the filter tabs, lays out the controls, registers the listener, loads the parameter
 * values into the controls and then shows the dialog. OK runs the fixed-number check, then the
 * excluded-number check, writes every control back into params and sets rezultat. Cancel and
 * closing the window only hide the dialog.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;

import Galtenia.FiltrNastepstwLiczb;
import Galtenia.FiltrParzysteNieparzyste;
import Galtenia.FiltrPozycjeLiczb;
import Galtenia.FiltrPrzedzialyLiczbowe;
import Galtenia.FiltrTrendyTrafien;
import Galtenia.FiltrWystepowanieLiczb;
import Galtenia.FiltrWystepowanieParki;
import Galtenia.FiltryTypowan;
import Galtenia.FiltryTypowanKlasa;
import Galtenia.OpisStatystyki;
import Galtenia.OpisWyboruWspolczynnikow;
import Galtenia.RodzajMiksEnum;
import Galtenia.GalteniaEnum;

import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class OknoUstawieniaTypowania extends JDialog {

	/**
	 * Root container. The constructor nests every panel of the layout inside it and then adds it
	 * to the dialog.
	 */
	FormBone frm = new FormBone();

	/**
	 * Object returned by ms.getInstance(). Every control is loaded from it and written back to it.
	 */
	ParametrySystemow params;
	/**
	 * The object passed to the constructor. It is handed on to OknoOpcjeTypowan, and demo mode
	 * writes to it directly.
	 */
	ParametrySystemow paramsorg;
	/**
	 * Game definition. Its n is the upper bound for fixed, excluded and random-count numbers, and
	 * its maxsyss bounds mstypmultirozm.
	 */
	LottoGry.gra wybor;
	Color tlo;

	/**
	 * First panel that was added as a tab; it is set only while it is still null.
	 */
	PanelFiltryTypowan fbaktpanelfiltru;
	/**
	 * Indexed like params.filtrytypowan, one slot per filter. A slot stays null when the filter at
	 * that index is null.
	 */
	PanelFiltryTypowan[] fbfiltry;
	JTabbedPane tppanelkart;
	
	SchematKolorow kolory;
	/**
	 * Becomes true only when OK passes both validations. Cancel and window closing leave it false.
	 */
	boolean rezultat;

	private static final long serialVersionUID = 1L;

	JMyLabel lbmetodatyp = new JMyLabel(true);
	JMyLabel lbdodliczby = new JMyLabel(true);
	JMyLabel lbfiltrytypowan = new JMyLabel(true);

	JCheckBox losowo = new JCheckBox("Losowe wybieranie liczb do ka\u017cdego losowania (ilosc liczb): ");
	JCheckBox wlasnelicz = new JCheckBox("Sta\u0142e liczby (podaj\u0105c wszystkie po przecinku)");
	JCheckBox wykluczlicz = new JCheckBox("Wykluczone liczby (podaj\u0105c wszystkie po przecinku)");
	JCheckBox statsortujaca = new JCheckBox("Finalne sortowanie dla system\u00f3w");

	JTextField liczby = new JTextField();
	JTextField wykluczoneliczby = new JTextField();

	/**
	 * Range 1 to 100000 with step 10. Its value is stored in params.ilosclosowanstatanaliza.
	 */
	JMySpinner spIloscLosowanAdaptacyjna = new JMySpinner(1, 100000, 10);
	
	// kontrolki dla typowanie multi
	JMyLabel lbmulti = new JMyLabel(true);
	JMyLabel lbmultiil = new JMyLabel(false);
	JMyLabel lbmultirozm = new JMyLabel(false);

	JMyLabel lbStat = new JMyLabel(false);
	JMyLabel lbStatPodrz = new JMyLabel(false);
	JMyLabel lbRodzajMiks = new JMyLabel(false);
	JMyLabel lbWspolczynniki = new JMyLabel(false);
	JMyLabel lbWspolczPodrz = new JMyLabel(false);	
	JMyLabel lbIloscLosowanAdaptacyjna = new JMyLabel(false);

	JMySpinner mstypmultiil;
	JMySpinner mstypmultirozm;

	JButton btnopcjetypowan = new JButton("Opcje typowa\u0144");

	ButtonGroup buttongr = new ButtonGroup();

	JMySpinner liczbylos; // ilosc liczb losowych
	
	// do tla
	Color podklad;
	Color podklad2;
	Color podklad3;

	JButton ok = new JButton("     OK     ");
	JButton anuluj = new JButton(" Anuluj ");
	JButton resetuj = new JButton("Resetuj");

	JComboBox<OpisStatystyki> listaStat;
	JComboBox<OpisStatystyki> listaStatPodrz;
	JComboBox<RodzajMiksEnum> listaRodzajMiks;
	JComboBox<OpisWyboruWspolczynnikow> listaWspolczynnikow;
	JComboBox<OpisWyboruWspolczynnikow> listaWspolczPodrz;

	Vector<OpisStatystyki> vectStat;
	Vector<OpisStatystyki> vectStatPodrz;
	Vector<RodzajMiksEnum> vectRodzajMiks;
	Vector<OpisWyboruWspolczynnikow> vectWspolczynniki;
	Vector<OpisWyboruWspolczynnikow> vectWspolczPodrz;

	/**
	 * One slot per comma part of the fixed-number text. It is kept as a field because the
	 * excluded-number check compares against it.
	 */
	byte[] tabstale;
	byte[] tabwykluczone;

	/**
	 * Single handler for every component registered in the constructor. It tells events apart by
	 * their source object.
	 */
	FormListener zdarzenia = new FormListener() {

		public void zdarzenie(RodzajZdarzEnum rze) {

			if (rze == RodzajZdarzEnum.actionPerformed) {// action

				if (actionev.getSource() instanceof JComboBox<?>) {
					if (actionev.getSource().equals(listaStatPodrz)) {
						// The secondary statistic with id -1 turns off both the mixing mode and
						// the secondary coefficients. wczytajParametry repeats this rule so the
						// controls also match after loading.
						listaRodzajMiks.setEnabled(((OpisStatystyki) listaStatPodrz.getSelectedItem()).id != -1);
						listaWspolczPodrz.setEnabled(((OpisStatystyki) listaStatPodrz.getSelectedItem()).id != -1);
					}
				}
			
				if (actionev.getSource() instanceof JCheckBox) {

					JCheckBox source = (JCheckBox) actionev.getSource();

					// Each checkbox enables or disables its own input, so the input can only be
					// edited while its box is ticked.
					if (source.equals(losowo))
						liczbylos.setEnabled(source.isSelected());

					if (source.equals(wlasnelicz)) {
						liczby.setEditable(source.isSelected());
					}

					if (source.equals(wykluczlicz)) {
						wykluczoneliczby.setEditable(source.isSelected());
					}
				} // checkbox

				if (actionev.getSource() instanceof JButton) {
					JButton source = (JButton) actionev.getSource();
					if ((source.equals(btnopcjetypowan))) {
						// In demo mode the button does nothing. The options window gets both
						// params and paramsorg.
						if(!ZarejestrowanyDla.licencja.isCzyDemo())
							new OknoOpcjeTypowan(OknoUstawieniaTypowania.this, wybor, params, paramsorg);
					} // kliknieto opcje typowan

					if (source.equals(ok)) {
						// The fixed numbers must be checked first, because the excluded check
						// reads the tabstale they fill. The && also skips the excluded check once
						// the fixed check fails.
						if (validujStaleLiczby() && validujWykluczoneLiczby()) {
							aktualUstawienia();
							rezultat = true;
							setVisible(false);
						} // poprawnie
					} // OK

					if (source.equals(anuluj)) {
						setVisible(false);
					} // anuluj

					if (source.equals(resetuj)) {
						if (JOptionPane.showConfirmDialog(OknoUstawieniaTypowania.this,
								"Czy za\u0142adowa\u0107 ustawienia domy\u015blne ?", "Pytanie",
								JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							// Reset clears the picking data and the filter data in params, then
							// reloads the controls from them. rezultat is not changed.
							params.czyscDaneTypow();	
							params.czyscDaneFiltrowTypowan();
							wczytajParametry();
						}
					}// resetuj		
				} // button click
			}// action

			if (rze == RodzajZdarzEnum.windowClosing) {
				setVisible(false);
			} // window closing

		}// onevent
	};

	/**
	 * Parses the comma list of fixed numbers into params.staleliczby and params.iloscstalych. It
	 * returns false, after showing an error message, on a number outside 1..n, on text that is not
	 * a number, on a repeated value or on too many parts.
	 */
	private boolean validujStaleLiczby() {

		// Written before any check, so it holds the checkbox state even when the method then
		// returns false.
		params.czystale = wlasnelicz.isSelected();

		if (wlasnelicz.isSelected()) {// waliduj stale liczby
			// String.split drops trailing empty parts, so "5,7," gives two parts, while "5,,7"
			// gives three with an empty middle one.
			String[] czesci = liczby.getText().split(",");

			// The array is sized by part count, not by valid numbers, so an empty part leaves a 0
			// in its slot of tabstale; only the numbers are stored in staleliczby.
			tabstale = new byte[czesci.length];

			if (wlasnelicz.isSelected()) {// liczby stale
				// Blank text counts as no fixed numbers and turns the option off, even though the
				// box stays ticked.
				if (liczby.getText().trim().equals("")) {
					params.staleliczby = new byte[0];
					params.iloscstalych = 0;
					params.czystale = false;
				} else {
					// czesci zostaly podzielone - waliduj poprawnosc
					if (tabstale.length > wybor.n) {
						// The limit counts comma parts, empty ones included. With n = 49, fifty
						// parts are rejected even if some of them are empty.
						JOptionPane.showMessageDialog(this, "Ilo\u015b\u0107 liczb sta\u0142ych musi by\u0107 mniejsza od "
								+ wybor.n + ".", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						return false;
					} // ilosc podzielonych wiecej niz n

					int licznik = 0;
					for (int i = 0; i < tabstale.length; i++) {
						try {
							if (!czesci[i].trim().equals("")) {
								// Byte.parseByte throws for text that is not a number and for
								// values above 127. A value like "-3" parses but fails the range
								// check. Every failure ends in the catch below.
								tabstale[i] = Byte.parseByte(czesci[i].trim());
								if ((tabstale[i] < 1) || (tabstale[i] > wybor.n))
									throw new Exception();

								// Only earlier slots are compared. Empty parts leave 0 there, and
								// an accepted value is at least 1, so a 0 never counts as a
								// repeat.
								for (int j = 0; j < i; j++)
									if (tabstale[j] == tabstale[i]) {
										JOptionPane.showMessageDialog(this,
												"Sta\u0142e liczby nie mog\u0105 si\u0119 powtarza\u0107.", "B\u0142\u0105d",
												JOptionPane.ERROR_MESSAGE);
										return false;
									}// dla wszystkich poprzednich sprawdz czy sie nie powtarza

								licznik++;
							}// nie jest pustym stringiem
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(this,
									"Wprowad\u017a poprawne liczby sta\u0142e po przecinku.", "B\u0142\u0105d",
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
					} // for i

					// Example: "5,,7" with n = 49 gives tabstale {5,0,7} and licznik 2, so
					// staleliczby becomes {5,7} and iloscstalych becomes 2.
					params.staleliczby = bezPustych(tabstale, licznik);
					params.iloscstalych = licznik;
				}// string nie jest pusty
			}// jesli zaznaczono liczby stale
		}

		return true;
	}// validujStaleLiczby

	/**
	 * Does the same as validujStaleLiczby for the excluded list, with one extra check: no excluded
	 * number may also be a fixed number.
	 */
	private boolean validujWykluczoneLiczby() {

		params.czywykluczone = wykluczlicz.isSelected();

		if (wykluczlicz.isSelected()) {// waliduj wykluczone liczby
			String[] czesci = wykluczoneliczby.getText().split(",");

			tabwykluczone = new byte[czesci.length];

			if (wykluczlicz.isSelected()) {// liczby wykluczone

				if (wykluczoneliczby.getText().trim().equals("")) {
					params.wykluczoneliczby = new byte[0];
					params.iloscwykluczonych = 0;
					params.czywykluczone = false;
				} else {
					// czesci zostaly podzielone - waliduj poprawnosc
					if (tabwykluczone.length > wybor.n) {
						JOptionPane.showMessageDialog(this, "Ilo\u015b\u0107 liczb wykluczonych musi by\u0107 mniejsza od "
								+ wybor.n + ".", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						return false;
					} // ilosc podzielonych wiecej niz n

					int licznik = 0;
					for (int i = 0; i < tabwykluczone.length; i++) {
						try {
							if (!czesci[i].trim().equals("")) {
								tabwykluczone[i] = Byte.parseByte(czesci[i].trim());
								if ((tabwykluczone[i] < 1) || (tabwykluczone[i] > wybor.n))
									throw new Exception();

								// tabstale was filled by validujStaleLiczby in the same OK click,
								// because that call runs first. Its 0 slots never equal an
								// excluded value, which is at least 1.
								if (wlasnelicz.isSelected())
									for (int k = 0; k < tabstale.length; k++)
										if (tabstale[k] == tabwykluczone[i]) {
											JOptionPane.showMessageDialog(this,
													"Sta\u0142e liczby i wykluczone nie mog\u0105 by\u0107 takie same.", "B\u0142\u0105d",
													JOptionPane.ERROR_MESSAGE);
											return false;
										} // jesli na liscie liczb stalych

								for (int j = 0; j < i; j++)
									if (tabwykluczone[j] == tabwykluczone[i]) {
										JOptionPane
												.showMessageDialog(this,
														"Wykluczone liczby nie mog\u0105 si\u0119 powtarza\u0107.", "B\u0142\u0105d",
														JOptionPane.ERROR_MESSAGE);
										return false;
									}// dla wszystkich poprzednich sprawdz czy sie nie powtarza

								licznik++;
							}// nie jest pustym stringiem
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(this,
									"Wprowad\u017a poprawne liczby wykluczone po przecinku.", "B\u0142\u0105d",
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
					} // for i

					// OK - skopiuj utworzona tabele

					params.wykluczoneliczby = bezPustych(tabwykluczone, licznik);
					params.iloscwykluczonych = licznik;
				}// string nie jest pusty
			}// jesli zaznaczono liczby wykluczone

		}

		return true;
	}// validujWykluczoneLiczby

	/** The ilosc numbers of tab in their order, without the 0 slots that empty parts leave. */
	private static byte[] bezPustych(byte[] tab, int ilosc) {
		byte[] liczby = new byte[ilosc];
		// n moves on only at nonzero slots. Both validators pass a count equal to the number of
		// nonzero slots, so the result is filled exactly.
		for (int i = 0, n = 0; i < tab.length; i++)
			if (tab[i] != 0)
				liczby[n++] = tab[i];
		return liczby;
	}

	/**
	 * Runs only after both validations succeed. It copies the rest of the controls into params;
	 * the fixed and excluded lists were already stored by the validators.
	 */
	private void aktualUstawienia() {

		params.losowe = losowo.isSelected();
		// JMySpinner returns its value as an Integer here, so it is unboxed straight into the
		// count of random numbers.
		params.ilosclosowych = (Integer) liczbylos.getValue(); // ilosc liczb losowo

		params.idstatsystyki = ((OpisStatystyki) listaStat.getSelectedItem()).id;
		params.idstatsystyki_podrz = ((OpisStatystyki) listaStatPodrz.getSelectedItem()).id;
		params.rodzajMiksowania = (RodzajMiksEnum)listaRodzajMiks.getSelectedItem();
		params.wspolczynniki = ((OpisWyboruWspolczynnikow)listaWspolczynnikow.getSelectedItem()).ktore;
		params.wspolczynnikiPodrz = ((OpisWyboruWspolczynnikow)listaWspolczPodrz.getSelectedItem()).ktore;
		
		params.czystatsort = statsortujaca.isSelected();
		
		params.ilosclosowanstatanaliza = (Integer)spIloscLosowanAdaptacyjna.getValue();
		
		// Each filter panel was built with params, so it writes its own settings into that object.
		for(int i=0; i<fbfiltry.length; i++)
			fbfiltry[i].zapiszUstawienia();

		aktualizujWizualnie();
	}// aktualUstawienia

	/**
	 * Copies params into the controls. The constructor calls it, and so does a reset after params
	 * has been cleared.
	 */
	private void wczytajParametry() {

		// wczytaj parametry
		liczbylos.setValue(params.ilosclosowych); // ilosc losowo

		// A stored 0 is replaced by 100, and the new value is written back into params, not only
		// into the spinner.
		if (params.ilosclosowanstatanaliza==0)
			params.ilosclosowanstatanaliza = 100;
		spIloscLosowanAdaptacyjna.setValue(params.ilosclosowanstatanaliza);

		// Each checkbox and its input are set together, matching the state the listener keeps
		// after a click.
		if (params.losowe) {
			losowo.setSelected(true);
			liczbylos.setEnabled(true);
		} else {
			losowo.setSelected(false);
			liczbylos.setEnabled(false);
		}

		if (params.czystale) {
			wlasnelicz.setSelected(true);
			liczby.setEditable(true);
		} else {
			wlasnelicz.setSelected(false);
			liczby.setEditable(false);
		}

		if (params.czywykluczone) {
			wykluczlicz.setSelected(true);
			wykluczoneliczby.setEditable(true);
		} else {
			wykluczlicz.setSelected(false);
			wykluczoneliczby.setEditable(false);
		}

		statsortujaca.setSelected(params.czystatsort);

		// uzupelnij liste ze stalymi liczbami
		String tekst = "";
		// Zero slots left by empty parts are skipped and the separator goes before every number
		// but the first, so {5,0,7} becomes "5, 7".
		for (int i = 0, n = 0; n < params.iloscstalych; i++)
			if (params.staleliczby[i] != 0)
				tekst = tekst + ((n++ > 0) ? ", " : "") + params.staleliczby[i];

		liczby.setText(tekst);

		// uzupelnij liste z wykluczonymi liczbami
		tekst = "";
		for (int i = 0, n = 0; n < params.iloscwykluczonych; i++)
			if (params.wykluczoneliczby[i] != 0)
				tekst = tekst + ((n++ > 0) ? ", " : "") + params.wykluczoneliczby[i];

		wykluczoneliczby.setText(tekst);

		// zaladuj dane z filtrow typowan
		for(int i=0; i<fbfiltry.length; i++)
			fbfiltry[i].wczytajUstawienia();
	
		// Matches by id. If no entry matches, the combo keeps its current selection; if several
		// match, the last one is selected.
		for (OpisStatystyki statystyki : vectStat) {
			if (params.idstatsystyki==statystyki.id) {
				listaStat.setSelectedItem(statystyki);
			}
		}
		for (OpisStatystyki statystyki : vectStatPodrz) {
			if (params.idstatsystyki_podrz==statystyki.id) {
				listaStatPodrz.setSelectedItem(statystyki);
			}
		}
		for (OpisWyboruWspolczynnikow wsp : vectWspolczynniki) {
			if (params.wspolczynniki==wsp.ktore) {
				listaWspolczynnikow.setSelectedItem(wsp);
			}
		}
		for (OpisWyboruWspolczynnikow wsp : vectWspolczPodrz) {
			if (params.wspolczynnikiPodrz==wsp.ktore) {
				listaWspolczPodrz.setSelectedItem(wsp);
			}
		}
		// Mixing modes are matched by their rodzaj field, not by object identity.
		for (RodzajMiksEnum rme : vectRodzajMiks) {
			if (params.rodzajMiksowania.rodzaj==rme.rodzaj) {
				listaRodzajMiks.setSelectedItem(rme);
			}
		}
		listaRodzajMiks.setEnabled(((OpisStatystyki) listaStatPodrz.getSelectedItem()).id != -1);
		listaWspolczPodrz.setEnabled(((OpisStatystyki) listaStatPodrz.getSelectedItem()).id != -1);
		
		aktualizujWizualnie();
	}// wczytajParametry

	/**
	 * Only re-validates the dialog's layout after controls have changed.
	 */
	void aktualizujWizualnie() {
		validate();
	}


	/**
	 * The constructor blocks in setVisible(true) because the dialog is modal. It returns only
	 * after the dialog is hidden, and rezultat then tells whether OK was accepted.
	 */
	public OknoUstawieniaTypowania(Window w, LottoGry.gra wybor, ParametrySystemow ms) {
		super(w);
		
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		this.tlo = kolory.zwrocKolor("okno_ustawienia_typowania_tlo");

		podklad = kolory.zwrocKolor("okno_ustawienia_typowania_podklad1");
		podklad2 = kolory.zwrocKolor("okno_ustawienia_typowania_podklad2");
		podklad3 = kolory.zwrocKolor("okno_ustawienia_typowania_podklad3");

		this.wybor = wybor;

		this.setTitle("Ustawienia typowania");
		int wysokosc = 670;

		int szerokosc = 710;
		
		// With the sizes below: the panel is 670 - 70 = 600 high, the tab area 600 - 385 = 215,
		// and the text fields 710 - 20 - 10 = 680 wide.
		int wysokoscPanelu = wysokosc - 70;

		int wysokoscKart = wysokoscPanelu - 385;
		
		int szerokoscPola = szerokosc-20;
		
		setSize(szerokosc, wysokosc);// rozmiar okna
		setBackground(tlo);

		setResizable(false);
		setModal(true);
		
		// Called after setSize, so the centring on w uses the final dialog size.
		setLocationRelativeTo(w);
		
		// From here on the controls use params, while paramsorg keeps the object that was passed
		// in.
		params = ms.getInstance();
		paramsorg = ms;
		rezultat = false; // ok, anuluj

		// utworz liste statystyk
		vectStat = GalteniaEnum.getVector(wybor, false, false);
		vectStatPodrz = GalteniaEnum.getVector(wybor, true, false);
		vectRodzajMiks = RodzajMiksEnum.getVector();
		vectWspolczynniki = OpisWyboruWspolczynnikow.getVector();
		vectWspolczPodrz = OpisWyboruWspolczynnikow.getVector();

		listaStat = new JComboBox<>(vectStat);
		listaStat.setMaximumRowCount(15);
		listaStatPodrz = new JComboBox<>(vectStatPodrz);
		listaStatPodrz.setMaximumRowCount(15);
		listaRodzajMiks = new JComboBox<>(vectRodzajMiks);
		listaWspolczynnikow = new JComboBox<>(vectWspolczynniki);
		listaWspolczPodrz = new JComboBox<>(vectWspolczPodrz);
		listaRodzajMiks.setMaximumRowCount(10);
		
		listaStat.setPreferredSize(new Dimension(240, 25));
		listaStatPodrz.setPreferredSize(new Dimension(240, 25));
		listaRodzajMiks.setPreferredSize(new Dimension(240, 25));
		listaWspolczynnikow.setPreferredSize(new Dimension(120, 25));
		listaWspolczPodrz.setPreferredSize(new Dimension(120, 25));
		
		lbmetodatyp.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_lb_sposob_typ"), Kolor.wez(podklad2,0) },
				0);
		lbmetodatyp.setText("Wybierz spos\u00f3b typowania liczb");

		lbdodliczby.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_lb_dodatkowe_liczby"), Kolor.wez(podklad2,0) }, 0);
		lbdodliczby.setText("Wybierz dodatkowe liczby");

		lbfiltrytypowan.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_lb_filtrowanie"), Kolor.wez(podklad2, 0) }, 0);
		lbfiltrytypowan.setText("Filtrowanie typowa\u0144");

		lbStat.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_stat_podstawowa"), Kolor.wez(podklad2,0) }, 0);
		lbStat.setText("Wybierz statystyk\u0119 podstawow\u0105");
		lbStatPodrz.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_stat_dodatkowa"), Kolor.wez(podklad2, 0) }, 0);
		lbStatPodrz.setText("Wybierz statystyk\u0119 dodatkow\u0105");
		lbRodzajMiks.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_stat_dodatkowa"), Kolor.wez(podklad2, 0) }, 0);
		lbRodzajMiks.setText("Spos\u00f3b mieszania liczb");
		lbWspolczynniki.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_stat_dodatkowa"), Kolor.wez(podklad2, 0) }, 0);
		lbWspolczynniki.setText("Wsp\u00f3\u0142czynniki");
		lbWspolczPodrz.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_stat_dodatkowa"), Kolor.wez(podklad2, 0) }, 0);
		lbWspolczPodrz.setText("Wsp\u00f3\u0142czynniki");
		
		lbIloscLosowanAdaptacyjna.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_ustawienia_typowania_stat_dodatkowa"), Kolor.wez(podklad2, 0) }, 0);
		lbIloscLosowanAdaptacyjna.setText("Ilo\u015b\u0107 losowa\u0144 do analizy");
		
		losowo.setBackground(getBackground());
		wlasnelicz.setBackground(getBackground());

		losowo.setDoubleBuffered(true);
		losowo.setBackground(tlo);

		wlasnelicz.setDoubleBuffered(true);
		wlasnelicz.setBackground(tlo);

		lbStat.setOpaque(false);
		lbStatPodrz.setOpaque(false);
		lbRodzajMiks.setOpaque(false);
		lbWspolczynniki.setOpaque(false);
		lbWspolczPodrz.setOpaque(false);
		lbIloscLosowanAdaptacyjna.setOpaque(false);

		wykluczoneliczby.setPreferredSize(new Dimension(szerokoscPola-10, 25));
		liczby.setPreferredSize(new Dimension(szerokoscPola-10, 25));

		// The count of random numbers runs from 0 to the game's n, in steps of 1.
		liczbylos = new JMySpinner(0, wybor.n, 1);
		liczbylos.setToolTipText("Ilo\u015b\u0107 liczb losowych");
		
		spIloscLosowanAdaptacyjna.setPreferredSize(new Dimension(60, 25));

		mstypmultiil = new JMySpinner(0, 20, 1);
		mstypmultirozm = new JMySpinner(1, wybor.maxsyss, 1);

		FlowLayout f = new FlowLayout(FlowLayout.LEFT);

		wykluczlicz.setOpaque(false);
		wlasnelicz.setOpaque(false);
		losowo.setOpaque(false);
		statsortujaca.setOpaque(false);
		statsortujaca.setSelected(false); // domyslnie wylaczone

		// Must run before the licence check and before the layout, because it creates tppanelkart
		// and both of them use it.
		wczytajDaneFiltrowTypowan(); 
		
		// w wersji demo wylacz statystyke dodatkowa i opcje typowan
		if (ZarejestrowanyDla.czyDemo()) {
			// Demo mode sets the secondary statistic in paramsorg to the first list entry and
			// locks the related controls.
			paramsorg.idstatsystyki_podrz = vectStatPodrz.get(0).id;
			listaStatPodrz.setEnabled(false);
			listaRodzajMiks.setEnabled(false);
			btnopcjetypowan.setEnabled(false);
		}
		
		if(!ZarejestrowanyDla.licencja.isFiltryTypowan())
			tppanelkart.setEnabled(false);
			
		
		// The root has three parts: a 10 px spacer at the top, the settings panel in the centre
		// and the button row at the bottom. The settings panel flows left to right through the
		// statistic blocks, the extra-number controls and the filter tabs.
		frm.dodaj(true, new String[] { "north", "center", "south" }, new Component[] {

				new FormBone().dodaj(false, 0, 10, new String[] {}, new Component[] {}).transparentny(),
				
				
				new FormBone().dodaj(f, szerokoscPola, wysokoscPanelu, new Component[] {
						lbmetodatyp,
						
						new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 450, 110, new String[]{},new Component[]{
								new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 30, new String[]{}, new Component[]{lbStat, listaStat}).transparentny(),
								new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 30, new String[]{}, new Component[]{lbStatPodrz, listaStatPodrz}).transparentny(),
								new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 30, new String[]{}, new Component[]{lbRodzajMiks, listaRodzajMiks}).transparentny(),
							}
						).transparentny(),
						
						new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 230, 110, new String[]{},new Component[]{
								new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 30, new String[]{}, new Component[]{lbWspolczynniki, listaWspolczynnikow}).transparentny(),
								new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 30, new String[]{}, new Component[]{lbWspolczPodrz, listaWspolczPodrz}).transparentny(),
								new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new String[]{}, new Component[]{lbIloscLosowanAdaptacyjna, spIloscLosowanAdaptacyjna}).transparentny(),
							}
						).transparentny(),
										
						lbdodliczby,						
						losowo, liczbylos,
						wlasnelicz,liczby,
						wykluczlicz, wykluczoneliczby,
						
						new FormBone().dodaj(false, 0, 5, new String[] {}, new Component[] {}).transparentny(), 						
						lbfiltrytypowan,
						new FormBone().dodaj(false, 0, 1, new String[] {}, new Component[] {}).transparentny(),
						new FormBone().dodaj(true, 0, wysokoscKart, new String[] { "center" }, new Component[] { tppanelkart }).transparentny()
								}).setBGColor(Kolor.wez(tlo, -10)).transparentny(), 
								
						new FormBone().dodaj(560, 38, new Component[] { ok, btnopcjetypowan, resetuj, anuluj }).setBGColor(tlo).transparentny() 
									}).setBGColor(tlo)

				.cieniuj(kolory.zwrocKolor("okno_ustawienia_typowania_cien"));
		
		add(frm);

		// Registers the listener on the dialog and on the controls whose events it handles. The
		// dialog itself is included so that windowClosing reaches it.
		zdarzenia.add(new Component[] { OknoUstawieniaTypowania.this, ok, anuluj, resetuj, losowo, listaStatPodrz, wlasnelicz, wykluczlicz, btnopcjetypowan });

		// wczytaj parametry
		wczytajParametry();

		// Controls are loaded just before showing, so the first paint already shows the values
		// from params.
		setVisible(true);
	}// konstruktor
	
	/**
	 * Builds one tab per filter in params.filtrytypowan. An existing tab pane is emptied and
	 * reused, so the method can be called again.
	 */
	void wczytajDaneFiltrowTypowan() {
		
		// A missing filter set is replaced by a new one for this game before any tab is built.
		if (params.filtrytypowan==null) // na wszelki wypadek - nie powinien sie wywolac
			params.filtrytypowan = new FiltryTypowanKlasa(wybor); 
		
		int ilosc = params.filtrytypowan.ilosc();  
		
		if (tppanelkart!=null)
			tppanelkart.removeAll();
		else
			tppanelkart = new JTabbedPane();
		
		tppanelkart.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Scroll layout keeps all tabs on one row, however many filters there are.
		tppanelkart.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		fbfiltry = new PanelFiltryTypowan[ilosc];
		for(int i=0; i<params.filtrytypowan.ilosc(); i++) {
			FiltryTypowan fbt = params.filtrytypowan.pobierz(i);
			if (fbt!=null) {
				boolean dodany = false;
				// The type checks are separate ifs, so a filter that matches several types ends up
				// with the panel of the last one that matches.
				if (fbt instanceof FiltrParzysteNieparzyste) {
					fbfiltry[i] = new PanelFiltruPrzysteNieparzyste(this, params);
					dodany = true;
				} // parzystosc
				if (fbt instanceof FiltrPozycjeLiczb) {
					fbfiltry[i] = new PanelFiltruPozycjeLiczb(this, params);
					dodany = true;
				} // pozycje liczb
				if (fbt instanceof FiltrTrendyTrafien) {
					fbfiltry[i] = new PanelFiltruTrendyTrafien(this, params);
					dodany = true;
				} // trendy trafien
				if (fbt instanceof FiltrNastepstwLiczb) {
					fbfiltry[i] = new PanelFiltruNastepstwLiczb(this, params);
					dodany = true;
				} // nastepstwa liczb
				if (fbt instanceof FiltrPrzedzialyLiczbowe) {
					fbfiltry[i] = new PanelFiltruPrzedzialyLiczbowe(this, params);
					dodany = true;
				} // przedzialy liczbowe
				if (fbt instanceof FiltrWystepowanieLiczb) {
					fbfiltry[i] = new PanelFiltruWystepowanieLiczb(this, params);
					dodany = true;
				} // wystepowanie liczb
				if (fbt instanceof FiltrWystepowanieParki) {
					fbfiltry[i] = new PanelFiltruWystepowanieParki(this, params);
					dodany = true;
				} // wystepowanie parki
				fbfiltry[i].wczytajUstawienia();
				if (dodany) { 
					// The tab title comes from the filter itself, and the tab content is the panel
					// just built for it.
					tppanelkart.add(params.filtrytypowan.pobierz(i).pobierzNazwe(), fbfiltry[i]);
					if (fbaktpanelfiltru==null)
						fbaktpanelfiltru = fbfiltry[i];
				}//dodany 				
			}// not null
		} // for
		
	}

	/**
	 * Removes all child components, then releases the dialog's window resources.
	 */
	public void finalizuj() {
		removeAll();
		dispose();
	}



}// OknoUstawienia
