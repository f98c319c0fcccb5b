/*
 * Check box that is made non-opaque in both constructors, so its parent's background shows
 * through.
 */
package WelneTix;

import javax.swing.JCheckBox;

/**
 * Komponent CheckBox z przezroczystym tłem
 */
public class JMyCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	public JMyCheckBox() {
		setOpaque(false);
	}

	public JMyCheckBox(String s) {
		super(s);
		setOpaque(false);
	}

}
