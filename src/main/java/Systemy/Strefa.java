/*
 * Node of a Swing tree of zone rules; toString shows the root, skreslane and typowane nodes by
 * their counts, and leaves by their uklad ranges. Children are kept both as Swing children and in
 * dziedziczone, whose order gives each child's 1-based numer. dodaj and usun keep the two in step.
 */
package Systemy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public class Strefa extends DefaultMutableTreeNode implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;
	public Laczenie polaczenie;
	public Strefa nadrzedna, id;
	public ArrayList<Strefa> dziedziczone;
	public byte[][] uklad;
	public int iloscstref, iltyp, ilskr;
	public boolean korzen;
	public int numer;
	public boolean skreslane, typowane, grupa;
	public boolean aktywny = false;

	public Strefa(Strefa rodzic, Laczenie polacz, int ilskr, int iltyp) {
		// DefaultMutableTreeNode(Object) stores rodzic as the user object, not as the Swing
		// parent, which only the parent's dodaj sets. nadrzedna is set only here.
		super(rodzic);
		super.setAllowsChildren(true);
		this.id = this;
		this.nadrzedna = rodzic;
		this.polaczenie = polacz;
		this.iltyp = iltyp;
		this.ilskr = ilskr;
		this.dziedziczone = new ArrayList<Strefa>();

	}

	/**
	 * A root refuses; a skreslane node removes its children, walking backwards because each
	 * removal shrinks dziedziczone, but stays itself. Any other node detaches from nadrzedna and
	 * renumbers the siblings left from 1. It also removes that parent when the parent is left
	 * empty.
	 */
	public boolean usun() {
		if (korzen)
			return false;
		if (this.skreslane) {
			for (int i = this.dziedziczone.size() - 1; i >= 0; i--) {
				this.dziedziczone.get(i).usun();
			}
			return true;
		}
		if (this.nadrzedna != null) {
			this.nadrzedna.remove(this);
			if (this.nadrzedna.dziedziczone.indexOf(this) < 0) {
				return false;
			}

			this.nadrzedna.dziedziczone.remove(this.nadrzedna.dziedziczone
					.indexOf(this));
			int tmp = 0;
			for (Strefa class1 : this.nadrzedna.dziedziczone) {
				tmp++;
				class1.numer = tmp;
			}

			if (this.nadrzedna.dziedziczone.size() > 0)
				this.nadrzedna.grupa = true;

			if (this.nadrzedna.dziedziczone.size() == 0) {
				this.nadrzedna.usun();
			}
		}
		return true;
	}

	public boolean zmienLaczenie(Laczenie locz) {
		if (korzen)
			return false;
		// Only direct children get the new connector.
		for (Iterator iterator = dziedziczone.iterator(); iterator.hasNext();) {
			Strefa node = (Strefa) iterator.next();
			node.polaczenie = locz;
		}
		this.polaczenie = locz;
		return true;
	}

	public boolean dodaj(Strefa z) {
		if (z != null) {
			super.add(z);
			this.dziedziczone.add(z);
			z.numer = this.dziedziczone.size();
			this.grupa = true;
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		String temp = "";
		if (!skreslane && !typowane && !korzen && dziedziczone.size() <= 0) {
			temp = "";
			if (uklad != null) {
				temp = "" + numer + ") " + temp;
			}
			for (int k = 0; k < iloscstref; k++) {
				temp += "[" + uklad[k][0] + "-" + uklad[k][1] + "]"
						+ (k < iloscstref - 1 ? ", " : "");
			}
		}
		if (dziedziczone.size() > 1) {
			if (polaczenie == Laczenie.AND)
				temp += " [oraz] ";
			if (polaczenie == Laczenie.OR)
				temp += " [lub] ";
		}
		if (typowane) {
			temp = ((aktywny) ? "Aktywny, " : "")
					+ "Ilość typowanych: " + iltyp + temp;
		}
		if (skreslane) {
			temp = "Ilość skreślanych: " + ilskr;
		}
		if (korzen) {
			temp = "Strefy";
		}
		return temp;
	}

	public void ustawAktywnosc(boolean b) {
		if (typowane)
			aktywny = b;
	}

	/**
	 * The clone has no Swing parent or children, but its own fields, dziedziczone included, refer
	 * to the same objects.
	 */
	Strefa getInstance() {
		Strefa st = (Strefa) this.clone();
		return st;
	}

}
