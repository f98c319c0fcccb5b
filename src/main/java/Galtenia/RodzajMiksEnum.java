/*
 * Lists the number-mixing modes, each with an int code 0–8 equal to its position and a display
 * label. getVector returns all modes in declaration order.
 */
package Galtenia;

import java.util.Arrays;
import java.util.Vector;

public enum RodzajMiksEnum {
	rmPoKolei(0), rmOdSrodka(1), rmOdKonca(2), rmOdKrancow(3), rmWzgledemGestosciMin(4), rmWzgledemGestosciSredniej(5),
	rmWzgledemGestosciMax(6), rmWzgledemGestosciKrancow(7), rmWzgledemTypowNaNie(8);

	public int rodzaj;
	RodzajMiksEnum id;

	RodzajMiksEnum(int rodzaj) {
		this.rodzaj = rodzaj;
	}

	public static Vector<RodzajMiksEnum> getVector() {
		return new Vector<>(Arrays.asList(values()));
	}

	@Override
	public String toString() {
		if (rodzaj == 0)
			return "Po jednej od początku";
		if (rodzaj == 1)
			return "Po jednej od środka";
		if (rodzaj == 2)
			return "Po jednej od końca";
		if (rodzaj == 3)
			return "Po jednej od krańców";
		if (rodzaj == 4)
			return "Według temperatury minimalnej";
		if (rodzaj == 5)
			return "Według temperatury średniej";
		if (rodzaj == 6)
			return "Według temperatury maksymalnej";
		if (rodzaj == 7)
			return "Według temperatur krańcowych";
		if (rodzaj == 8)
			return "Wyklucz 'na nie' statystyki drugiej";
		// A code outside 0–8 gives a null label.
		return null;
	}

}
