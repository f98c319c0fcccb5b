/*
 * Holds the zone rule tree for one game and copies a chosen branch into a Drzewo that checks
 * combinations. The constructor adds one skreslane node per count from 2 to wybor.maxs.
 * przygotujFiltrowanie copies the first active node with the requested counts, and
 * filtrujKombinacje evaluates that copy.
 */
package Systemy;

import Lordetra.LottoGry;

import java.io.Serializable;
import java.util.Iterator;

public class Strefy implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	public Strefa korzen;
	public Boolean grajstrmix;
	LottoGry.gra wybor;
	/**
	 * Not serialized, so after deserialization filtrujKombinacje returns false until
	 * przygotujFiltrowanie runs.
	 */
	transient Drzewo drzewo;

	public Strefy(LottoGry.gra wybor) {
		this.wybor = wybor;
		this.korzen = new Strefa(null, Laczenie.AND, 0, 0);
		korzen.korzen = true;
		grajstrmix = false;
		for (int k = 2; k <= wybor.maxs; k++) {
			Strefa node = new Strefa(null, Laczenie.AND, k, k);
			node.nadrzedna = null;
			node.skreslane = true;
			this.korzen.dodaj(node);
		}
	}


	public boolean dodajStrefe(Strefa node, Strefa cel) {
		return node.dodaj(cel);
	}

	public boolean usunStrefe(Strefa node) {
		return node.usun();
	}


	public boolean przygotujFiltrowanie(int ilskr, int iltyp) {
		for (Iterator i = this.korzen.dziedziczone.iterator(); i.hasNext();) {
			Strefa s = (Strefa) i.next();
			if (s.ilskr == ilskr) {
				for (Iterator j = s.dziedziczone.iterator(); j.hasNext();) {
					Strefa st = (Strefa) j.next();
					if (st.iltyp == iltyp && st.aktywny) {
						drzewo = new Drzewo(ilskr, iltyp);
						dodajDoDrzewa(drzewo, st, ilskr, iltyp);
						return true;
					}
				}
			}
		}
		return false;
	}

	public void dodajDoDrzewa(Drzewo korzen, Strefa node, int ilskr, int iltyp) {
		korzen.laczenie = node.polaczenie;
		if (node.dziedziczone.size() > 0)
			korzen.galezie = new Drzewo[node.dziedziczone.size()];
		for (int k = 0; k < node.dziedziczone.size(); k++) {
			korzen.galezie[k] = new Drzewo(ilskr, iltyp);
			korzen.galezie[k].iloscstref = (byte) node.dziedziczone
					.get(k).iloscstref;
			korzen.galezie[k].uklad = node.dziedziczone.get(k).uklad;
			korzen.galezie[k].laczenie = node.dziedziczone.get(k).polaczenie;
			korzen.galezie[k].grupa = node.dziedziczone.get(k).grupa;
			this.dodajDoDrzewa(korzen.galezie[k], node.dziedziczone.get(k),
					ilskr, iltyp);
		}
	}

	public boolean filtrujKombinacje(byte[] ktab) {
		if (this.drzewo != null) {
			return sprawdzWarunek(this.drzewo, ktab);
		}
		else
			return false;
	}

	/**
	 * An AND node gives true as soon as any branch gives true. An OR node gives false as soon as
	 * any branch gives false. Branches with grupa set are evaluated recursively.
	 */
	boolean sprawdzWarunek(Drzewo korzen, byte[] ktab) {
		Boolean wynik = false;
		for (int g = 0; g < korzen.galezie.length; g++) {
			Boolean tmp;
			Drzewo dr = korzen.galezie[g];
			if (dr.grupa)
				tmp = sprawdzWarunek(dr, ktab);
			else
				tmp = this.sprawdzWarunekKomb(dr, ktab);
			wynik = wynik | tmp;

			if (korzen.laczenie == Laczenie.OR && tmp == false)
				return false;
			if (korzen.laczenie == Laczenie.AND && wynik == true)
				return wynik;
		}
		return wynik;
	}

	/**
	 * Zones are consecutive, so {{2, 10}, {4, 39}} needs ktab[0..1] in 1..10 and ktab[2..5] in
	 * 11..49. It returns true at the first position outside its range.
	 */
	boolean sprawdzWarunekKomb(Drzewo korzen, byte[] ktab) {
		int pocz = 0, k = korzen.iloscstref;
		int min = 1, max;
		for (int i = 0; i < k; i++) {
			int p = pocz;
			int d = pocz + korzen.uklad[i][0];
			int j = min;
			max = min + korzen.uklad[i][1] - 1;
			min = min + korzen.uklad[i][1];
			for (; p < d; p++) {
				if (ktab[p] < j || ktab[p] > max)
					return true;
			}
			pocz += korzen.uklad[i][0];

		}
		return false;
	}

}
