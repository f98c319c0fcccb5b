/*
 * Pairs a label with a JFormattedTextField inside a FormBonePanel, optionally with a formatter
 * factory, and exposes the field's text and a positive number parsed from it.
 */
package WelneTix;

import java.awt.FlowLayout;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class JMyFormattedTextField extends FormBonePanel {

	private static final long serialVersionUID = 1L;
	public JLabel etykieta;
	public JFormattedTextField pole;

	public JMyFormattedTextField() {
		super(0, -1);
		this.etykieta = new JLabel("");
		this.pole = new JFormattedTextField("");
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(etykieta);
		pole.setColumns(8);
		add(pole);

		validate();
	}

	public JMyFormattedTextField(String napis) {
		super(0, -1);
		this.etykieta = new JLabel(napis);
		this.pole = new JFormattedTextField("");
		pole.setFocusable(true);
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(etykieta);
		add(pole);
		pole.setColumns(8);
		validate();
	}

	/**
	 * The sized variant aligns right, gives the field 15 columns instead of 8 and does not call
	 * validate.
	 */
	public JMyFormattedTextField(String napis, int szerokosc, int wysokosc) {
		super(szerokosc, wysokosc);
		this.etykieta = new JLabel(napis);
		this.pole = new JFormattedTextField("");
		pole.setColumns(15);
		pole.setFocusable(true);
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		add(etykieta);
		add(pole);

	}

	public JMyFormattedTextField(String napis, JFormattedTextField.AbstractFormatterFactory factory) {
		this(napis);
		pole.setFormatterFactory(factory);
		pole.setFocusable(true);
	}

	public JMyFormattedTextField(String napis, int szerokosc, int wysokosc, JFormattedTextField.AbstractFormatterFactory factory) {
		this(napis, szerokosc, wysokosc);
		pole.setFormatterFactory(factory);
		pole.setFocusable(true);
	}

	public String getLabelText() {
		return etykieta.getText();
	}

	public void setLabelText(String s) {
		etykieta.setText(s);
	}

	public String getText() throws Exception {
		return pole.getText();
	}

	/**
	 * Parses with the default-locale NumberFormat, which reads only a leading number: in a
	 * comma-decimal locale "2,5" yields 2.5 and "7kg" yields 7. Zero, negative values and
	 * unparsable text all end as a plain Exception carrying the message, after focus moves back to
	 * the field so the user can correct it.
	 */
	public Number getValue() throws Exception {
		NumberFormat nf = NumberFormat.getInstance();
		try {
			if (nf.parse(pole.getText()).floatValue() <= 0)
				throw new ParseException("Warto\u015b\u0107 mniejsza od 0", -1);
			return nf.parse(pole.getText());
		} catch (ParseException e) {
			pole.requestFocus();
			throw new Exception(e.getMessage());
		}
	}

	public void setText(String text) {
		pole.setText(text);
	}

}
