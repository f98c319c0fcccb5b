/*
 * Transparent JLabel whose reported size can be forced: nonzero width or height fields override
 * the computed minimum, fullrow makes it span its parent, and the preferred size always equals
 * that minimum. setStyle applies font, colors and alignment in one call, and zablokujPolozenie can
 * freeze the position once placed.
 */
package WelneTix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JMyLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	/**
	 * Background kept by setBackgroundOrg so that the no-argument setBackgroundOrg() can restore
	 * it after a temporary color.
	 */
	public Color backgroundorg;
	boolean fullrow = false;
	boolean wrap = false;
	int width = 0;
	int height = 0;
	boolean transparent;
	boolean blokuj_polozenie;

	public JMyLabel(int rozmiar) {
		super();
		this.height = rozmiar;
		setOpaque(false);
	}

	public JMyLabel(String napis) {
		super(napis);
		this.fullrow = false;
		setOpaque(false);
	}

	public JMyLabel(String text, boolean curved, Color bgcol) {
		super(text);
		this.fullrow = curved;
		setOpaque(false);
		setBackgroundOrg(bgcol);
	}

	public JMyLabel(String s, int horizontalalignment, Color bg) {
		super(s, horizontalalignment);
		setBackgroundOrg(bg);
		setOpaque(false);
	}

	public JMyLabel(String s, int horizontalalignment) {
		super(s, horizontalalignment);
		setBackgroundOrg(Color.WHITE);
		setOpaque(false);
	}

	public JMyLabel() {
		super();
		setBackgroundOrg(Color.WHITE);
		setOpaque(false);
	}

	public JMyLabel(String napis, boolean curved) {
		super(napis);
		this.fullrow = curved;
		setOpaque(false);
	}

	public JMyLabel(String napis, boolean curved, boolean opaque) {
		super(napis);
		this.fullrow = curved;
		setOpaque(opaque);

	}

	public JMyLabel(boolean curved, Font f) {
		super();
		super.setFont(f);
		this.fullrow = curved;
		setOpaque(false);
	}

	public JMyLabel(boolean curved) {
		super();
		this.fullrow = curved;
		setOpaque(false);
	}

	public JMyLabel(boolean curved, int rozmiar) {
		super();
		this.fullrow = curved;
		this.height = rozmiar;
		setOpaque(false);
	}

	public JMyLabel(int szer, int wys) {
		super();
		this.width = szer;
		this.height = wys;
		setOpaque(false);
	}

	public void setBackgroundOrg() {
		setBackground(backgroundorg);
	}

	public void setBackgroundOrg(Color c) {
		backgroundorg = c;
		setBackground(backgroundorg);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
	}

	/**
	 * 
	 * @param f - font
	 * @param colrs - tablica kolorów 2-elementowa (zawsze 2)
	 * @param hora - horizontal alignment
	 */
	public void setStyle(Font f, Color[] colrs, int hora) {
		if (f != null)
			setFont(f);
		if (colrs[0] != null)
			setForeground(colrs[0]);
		// A null or black second color counts as no background: opacity is left alone and only the
		// transparent flag is set; any other color becomes the kept background and makes the label
		// opaque.
		if (colrs[1] != null && !colrs[1].equals(Color.BLACK)) {
			setBackgroundOrg(colrs[1]);
			super.setOpaque(true);
		} else {
			transparent = true;
		}
		this.setAlignment(hora);
		this.setHorizontalTextPosition(hora);
	}

	public void setAlignment(int align) {
		super.setHorizontalAlignment(align);
		super.setVerticalAlignment(SwingConstants.CENTER);
	}

	public void setText(String s) {
		super.setText(s);
	}

	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		if (width != 0)
			d.width = width;
		if (height != 0)
			d.height = height;
		// In fullrow mode the label needs a parent: its width becomes the parent's width minus 10
		// and its height grows by 5, e.g. a 400-wide parent and a 16-high text give 390 by 21.
		if (fullrow) {
			d.width = getParent().getSize().width - 10;
			d.height += 5;
		}
		return d;
	}

	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public void zablokujPolozenie(boolean b) {
		blokuj_polozenie = b;
	}

	public void setBounds(int a, int b, int c, int d) {

		// With the lock on, new bounds are accepted only while the label still sits at 0,0, so the
		// first placement goes through and later moves and resizes are ignored.
		if ((!blokuj_polozenie) || ((super.getBounds().getLocation().x == 0) && (super.getBounds().getLocation().y == 0))) {
			super.setBounds(a, b, c, d);
		}
	}

}
