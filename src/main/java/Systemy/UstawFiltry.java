/*
 * Holds one filter's settings: its kind, an active flag, an in-range flag and a range
 * zakresod..zakresdo, whose upper end is limited by the maximum that the kind gives for a game and
 * hit count. ustawRodzaj sets the kind and resets the upper end to that maximum, while ustawZakres
 * otherwise only clamps it.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.io.Serializable;

public class UstawFiltry implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	public boolean autofiltr = true;
	// autofiltr - indykator zmiany ustawień filtrów użytkownika na domyślne
	public boolean wprzedziale=true, aktywny=false;
	public RodzajFiltruEnum rodzaj; 
	public float zakresod,zakresdo;
	/**
	 * Not serialized, so both read as 0 after deserialization until ustawZakres runs.
	 */
	public transient float zakresodmin, zakresdomax;

	/**
	 * Shallow clone; returns null after printing the stack trace if cloning fails.
	 */
	UstawFiltry getInstance() {
		UstawFiltry obrobione = null;
		try {
			obrobione = (UstawFiltry) clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return obrobione;

	}

	void ustawZakres(LottoGry.gra wybor, boolean zresetuj, int trafienia) {
		// zresetuj - ustaw górny zakres na maksymalny
		zakresodmin = 0;
		zakresdomax = rodzaj.zakresDo(rodzaj.id, trafienia, wybor);
		// An inactive filter or a reset takes the full maximum; otherwise the user's upper end is
		// kept but clamped, e.g. 12 becomes 10 when the maximum is 10.
		if (zresetuj || !aktywny) {
			zakresdo = zakresdomax;
		} else {
			zakresdo = Matematyka.min(zakresdo, zakresdomax);
		}

	}

	public void ustawRodzaj(LottoGry.gra wybor, RodzajFiltruEnum fr, int trafienia) {
		rodzaj = fr;
		if (rodzaj != null) {
			ustawZakres(wybor, true, trafienia);
		}

	}

}
