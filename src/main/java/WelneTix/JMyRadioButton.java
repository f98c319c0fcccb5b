/*
 * Transparent radio button with size overrides like JMyLabel's: fixed width or height when
 * nonzero, parent width minus 10 in full-row mode, and a preferred size equal to the minimum.
 */
package WelneTix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JRadioButton;

public class JMyRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;
	boolean fullrow = false, wrap = false;
	int width = 0, height = 0;

	JMyRadioButton() {
		setOpaque(false);
	}

	JMyRadioButton(String s) {
		super(s);
		setOpaque(false);
		this.fullrow = false;
	}

	/**
	 * A width of -1 selects full-row mode; the height is fixed at the button's natural minimum
	 * height at construction time.
	 */
	JMyRadioButton(String s, int w) {
		super(s);
		if (w == -1)
			this.fullrow = true;
		setOpaque(false);
		this.width = w;
		this.height = super.getMinimumSize().height;
		super.setMinimumSize(new Dimension(w, getHeight()));
	}

	JMyRadioButton(boolean curved) {
		setOpaque(false);
		this.fullrow = curved;
	}

	JMyRadioButton(boolean curved, int rozmiar) {
		setOpaque(false);
		this.fullrow = curved;
		this.height = rozmiar;
	}

	JMyRadioButton(int szer, int wys) {
		setOpaque(false);
		this.width = szer;
		this.height = wys;
	}

	public void setStyle(Font f, Color[] colrs, float vc) {
		if (f != null)
			setFont(f);
		if (colrs[0] != null)
			setForeground(colrs[0]);
		if (colrs[1] != null && !colrs[1].equals(Color.BLACK))
			setBackground(colrs[1]);
		this.setAlignmentY(vc);
	}

	public void setText(String s) {
		// Before the text changes, a full-row button that has a parent is moved to x 10 and
		// resized to the parent's width minus 10; otherwise a nonzero width is applied at the
		// current height.
		if (fullrow) {
			if (this.getParent() != null) {
				super.setLocation(10, getY());
				this.setSize(getParent().getSize().width - 10, getHeight());
			}
		} else if (width != 0)
			this.setSize(width, getHeight());
		super.setText(s);
	}

	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		if (width != 0)
			d.width = width;
		if (height != 0)
			d.height = height;
		if (fullrow) {
			d.width = getParent().getSize().width - 10;
		}
		return d;
	}

	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

}
