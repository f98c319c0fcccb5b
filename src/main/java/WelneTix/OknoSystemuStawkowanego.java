/*
 * Modal dialog that edits the staking-system fields of a ParametrySystemow object in place. The
 * constructor copies those fields into the controls and enables the inputs the chosen staking type
 * uses. It then lays out the form and shows the dialog, so it blocks until the dialog is hidden.
 * The listener hides the dialog on Anuluj, on window close, or on OK once aktualizujUstawienia
 * accepts every input. result is true only after such an accepted OK.
 */
package WelneTix;

import Lordetra.LottoGry;

import Systemy.ParametrySystemow;
import Systemy.SystemStawkowanyEnum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class OknoSystemuStawkowanego extends JDialog {
	private static final long serialVersionUID = 1L;
	JDialog owner;
	LottoGry.gra wybor;
	FormBone frm;
	ParametrySystemow params;
	int ysize1, xsize1;
	JButton ok = new JButton("     OK     ");
	JButton anuluj = new JButton(" Anuluj ");
	JMyLabel lbInfo = new JMyLabel("Ustawienia systemu stawkowanego", true);
	SchematKolorow kolory = UstawieniaGlobalne.zwrocSchematKolorow();
	Color podklad2 = kolory.zwrocKolor("okno_systemy_stawkowany_podklad2");
	Color tlo = kolory.zwrocKolor("okno_systemy_stawkowany_tlo");
	/**
	 * Locale-default format used both to write the amounts into the text fields and to parse them
	 * back, so the decimal separator follows the user's locale; parse reads only a leading number,
	 * so "12,5 abc" yields 12.5 in a comma locale.
	 */
	NumberFormat nf = NumberFormat.getInstance();
	/**
	 * Set true only by an OK press that passes validation; Anuluj resets it to false and closing
	 * the window leaves it as it was.
	 */
	boolean result = false;
	boolean zablokujzdarzenia = false;

	JComboBox<SystemStawkowanyEnum> cmbRodzajStawkowania = new JComboBox<SystemStawkowanyEnum>(
			SystemStawkowanyEnum.values());

	JMyLabel lbRodzajStawkowania = new JMyLabel("Rodzaj stawkowania");

	JMyLabel lbMaksKwota = new JMyLabel();
	JTextField edMaksKwota = new JTextField();
	JMyLabel lbKwotaDoWygr = new JMyLabel();
	JTextField edKwotaDoWygr = new JTextField();
	JMyLabel lbPrognKwota = new JMyLabel();
	JTextField edPrognKwota = new JTextField();
	JMyLabel lbStawkaStala = new JMyLabel();
	JMySpinner spStawkaStala = new JMySpinner(0.1f, 1f, 0.01f);

	FormListener zdarzenia = new FormListener() {
		@Override
		public void zdarzenie(RodzajZdarzEnum rze) {
			// Changing the staking type re-runs the enable logic so only the inputs that type
			// reads stay editable.
			if (rze == RodzajZdarzEnum.itemChanged && itevent.getSource().equals(cmbRodzajStawkowania)) {
				aktualizujWizualnie();
			}

			if (rze == RodzajZdarzEnum.actionPerformed && actionev.getSource() instanceof JButton) {
				JButton source = (JButton) actionev.getSource();
				if (source.equals(ok)) {
					// On failure the dialog stays open; aktualizujUstawienia has already shown the
					// error message.
					result = aktualizujUstawienia();
					if (result)
						setVisible(false);
				}
				if (source.equals(anuluj)) {
					result = false;
					setVisible(false);
				}
			}
			if (rze == RodzajZdarzEnum.windowClosing) {
				setVisible(false);
			}
		}
	};

	/**
	 * Disables the three type-specific inputs, then re-enables those the selected type reads:
	 * prognozowana wygrana uses both amounts, modulowana uses the forecast amount and the spinner,
	 * stała uses neither. The maximum-cost field is enabled in each handled case because it is
	 * validated for every type.
	 */
	private void aktualizujWizualnie() {
		edKwotaDoWygr.setEnabled(false);
		edPrognKwota.setEnabled(false);
		spStawkaStala.setEnabled(false);
		if (cmbRodzajStawkowania.getSelectedItem() != null) {
			switch ((SystemStawkowanyEnum) cmbRodzajStawkowania.getSelectedItem()) {
			case ssPrognozowanaWygrana:
				edKwotaDoWygr.setEnabled(true);
				edPrognKwota.setEnabled(true);
				edMaksKwota.setEnabled(true);
				break;
			case ssStawkaModulowana:
				edPrognKwota.setEnabled(true);
				edMaksKwota.setEnabled(true);
				spStawkaStala.setEnabled(true);
				break;
			case ssStawkaStala:
				edMaksKwota.setEnabled(true);
				break;
			}
		}
	}

	/**
	 * Writes the controls into params in a fixed order and returns false at the first invalid
	 * value, after showing an error, so fields parsed before that point are already changed in
	 * params. Maximum cost is always checked, the forecast amount only for prognozowana and
	 * modulowana, the amount to win only for prognozowana.
	 */
	private boolean aktualizujUstawienia() {
		params.stawkowanyRodzaj = (SystemStawkowanyEnum) cmbRodzajStawkowania.getSelectedItem();
		try {
			params.stawkowanyMaksKwota = nf.parse(edMaksKwota.getText()).floatValue();
		} catch (ParseException ex) {
			JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this, "Wprowadź poprawną wartość maksymalnego kosztu systemu.",
					"Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (params.stawkowanyMaksKwota < 0) {
			JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this, "Maksymalny koszt systemu nie może być ujemny.",
					"Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (params.stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssPrognozowanaWygrana)
				|| params.stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaModulowana)) {
			try {
				params.stawkowanyPrognKwota = nf.parse(edPrognKwota.getText()).floatValue();
			} catch (ParseException ex) {
				JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this,
						"Wprowadź poprawną wartość przewidywanej kwoty do wygrania.", "Błąd",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Zero is rejected as well as negatives.
			if (params.stawkowanyPrognKwota <= 0) {
				JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this,
						"Prognozowana wygrana musi być większa niż 0 " + wybor.symbol_waluty + ".", "Błąd",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (params.stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssPrognozowanaWygrana)) {
				try {
					params.stawkowanyKwotaDoWygr = nf.parse(edKwotaDoWygr.getText()).floatValue();
				} catch (ParseException ex) {
					JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this,
							"Wprowadź poprawną wartość kwoty do wygrania.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// Equal values are rejected too: forecast 100 with amount to win 100 fails here,
				// forecast 100 with 80 passes.
				if (params.stawkowanyPrognKwota <= params.stawkowanyKwotaDoWygr) {
					JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this,
							"Prognozowana wygrana nie może być mniejsza niż kwota do wygrania.", "Błąd",
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				if (params.stawkowanyKwotaDoWygr < 0) {
					JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this,
							"Kwota do wygrania nie może być ujemna.", "Błąd", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		// Runs after the type-specific checks, so a too-low maximum is reported only once they
		// pass; with kosztzakl 3, a maximum of 2.5 fails here.
		if (params.stawkowanyMaksKwota < wybor.kosztzakl) {
			JOptionPane.showMessageDialog(OknoSystemuStawkowanego.this,
					"Maksymalny koszt systemu nie może być mniejszy niż " + wybor.kosztzakl + " " + wybor.symbol_waluty
							+ ".",
					"Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Stored for every type, even while the spinner is disabled; the cast requires the spinner
		// value to be a Double, otherwise a ClassCastException escapes.
		params.stawkowanyStawkaStala = (float) ((double) ((Double) spStawkaStala.getValue()));
		return true;
	}

	/**
	 * Amounts are formatted with nf so aktualizujUstawienia parses them back with the same
	 * separator.
	 */
	private void wczytajUstawienia() {
		cmbRodzajStawkowania.setSelectedItem(params.stawkowanyRodzaj);
		edMaksKwota.setText(nf.format(params.stawkowanyMaksKwota));
		edKwotaDoWygr.setText(nf.format(params.stawkowanyKwotaDoWygr));
		edPrognKwota.setText(nf.format(params.stawkowanyPrognKwota));
		spStawkaStala.setValue(params.stawkowanyStawkaStala);
	}

	/**
	 * Made modal before setVisible(true), so the constructor returns only after the dialog is
	 * hidden.
	 */
	public OknoSystemuStawkowanego(JDialog owner, LottoGry.gra wybor, ParametrySystemow params) {
		super(owner);
		ysize1 = 330;
		xsize1 = 520;
		this.params = params;
		this.owner = owner;
		this.wybor = wybor;
		this.setResizable(false);
		setSize(xsize1, ysize1);
		// Called after setSize so centring uses the final dialog size.
		setLocationRelativeTo(owner);
		setTitle("System stawkowany");
		setModal(true);

		cmbRodzajStawkowania.setPreferredSize(new Dimension(200, 23));

		edKwotaDoWygr.setPreferredSize(new Dimension(60, 23));
		edPrognKwota.setPreferredSize(new Dimension(60, 23));
		edMaksKwota.setPreferredSize(new Dimension(60, 23));

		spStawkaStala.setPreferredSize(new Dimension(60, 23));

		lbInfo.setStyle(new Font("Arial", Font.BOLD, 12),
				new Color[] { kolory.zwrocKolor("okno_systemy_lb_stawkowany_info"), Kolor.wez(podklad2, 0) }, 0);

		// The spinner text always shows three decimal places.
		spStawkaStala.nf.setMaximumFractionDigits(3);
		spStawkaStala.nf.setMinimumFractionDigits(3);

		lbStawkaStala.setText("Współczynnik zmniejszenia stawki");
		lbMaksKwota.setText("Maksymalny koszt systemu " + wybor.symbol_waluty);
		lbKwotaDoWygr.setText("Kwota do wygrania w " + wybor.symbol_waluty);
		lbPrognKwota.setText("Prognozowana wygrana systemem w " + wybor.symbol_waluty);

		// Loading happens before the listener is registered, so selecting the stored type fires no
		// handler; aktualizujWizualnie is called explicitly to match the enabled inputs to that
		// type.
		wczytajUstawienia();
		aktualizujWizualnie();

		frm = new FormBone().dodaj(true, -1, ysize1, new String[] { "center", "south" }, new Component[] {
				new FormBone()
						.dodaj(new FlowLayout(FlowLayout.LEFT), 0, ysize1 - 65, new Component[] { lbInfo,
								new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 5, new Component[] {})
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 270, 25,
												new Component[] { lbRodzajStawkowania })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 210, 33,
												new Component[] { cmbRodzajStawkowania })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 270, 25,
												new Component[] { lbPrognKwota })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 210, 33,
												new Component[] { edPrognKwota })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 270, 25,
												new Component[] { lbKwotaDoWygr })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 210, 33,
												new Component[] { edKwotaDoWygr })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 270, 25,
												new Component[] { lbMaksKwota })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 210, 33,
												new Component[] { edMaksKwota })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 270, 25,
												new Component[] { lbStawkaStala })
										.transparentny(),
								new FormBone()
										.dodaj(new FlowLayout(FlowLayout.LEFT), 210, 33,
												new Component[] { spStawkaStala })
										.transparentny(), })
						.transparentny(),
				new FormBone().dodaj(-1, 40, new Component[] { ok, anuluj }).transparentny(), }).setBGColor(tlo)
						.cieniuj(kolory.zwrocKolor("okno_systemy_stawkowany_cien"));
		// The dialog itself is registered so its window-closing event reaches the listener.
		zdarzenia.add(new Component[] { ok, anuluj, cmbRodzajStawkowania, this });

		getContentPane().setBackground(tlo);
		this.add(frm);
		setVisible(true);
	}
}
