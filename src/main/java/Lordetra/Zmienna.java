/*
 * Wraps one value of the kind given by typwart.idrodzaj, together with a multiplier and optional
 * long or double ranges, and exposes the value through Number. The constructor seeds a multiplier
 * for kinds 0 and 1 and a value for kinds 2 and 3. ustawZakres keeps the long and double ranges in
 * step.
 */
package Lordetra;

import java.io.Serializable;

public class Zmienna extends Number implements Cloneable, Serializable {

	public TypWartosciEnum typwart;
	public SposobTestuEnum sptestu;
	public boolean testowana;
	private static final long serialVersionUID = 1L;
	Object var;
	Number mnoznik;
	String nazwa;
	boolean zakresust;
	Double dzakresod;
	Double dzakresdo;
	Double dziarno;
	Long lzakresod;
	Long lzakresdo;
	Long lziarno;
	int nrkroku;
	boolean koniec;

	public Zmienna(String nazwa, TypWartosciEnum typwart, SposobTestuEnum sptestu) {
		this.typwart = typwart;
		this.nazwa = nazwa;
		this.sptestu = sptestu;

		// Kind 0 gets a Long 1 multiplier and kind 1 a Double 1.0. For these kinds var stays null
		// until set, so doubleValue and the related methods throw NullPointerException before
		// then.
		if (typwart.idrodzaj == 0) {
			mnoznik = (long) 1;
		}
		if (typwart.idrodzaj == 1) {
			mnoznik = (double) 1;
		}
		if (typwart.idrodzaj == 2) {
			var = (boolean) false;
		}
		if (typwart.idrodzaj == 3) {
			var = "";
		}

	}

	void resetuj() {
		nrkroku = 0;
		koniec = false;
	}
	
	/**
	 * Copies the value and ranges but not lziarno, mnoznik, sptestu or nrkroku, which keep this
	 * object's values.
	 */
	public void  ustawPolaZmiennej(Zmienna s) {
		var=s.var;
		this.nazwa = s.nazwa;
		this.typwart = s.typwart;
		this.zakresust = s.zakresust;
		this.koniec = s.koniec;
		this.dzakresdo = s.dzakresdo;
		this.dzakresod = s.dzakresod;
		this.lzakresod = s.lzakresod;
		this.lzakresdo = s.lzakresdo;
		this.dziarno = s.dziarno;
		this.testowana = s.testowana;
	}

	public void ustawWartosc(Object s) {
		var = (Object) s;
	}

	public void ustawWartosc(Number s) {
		var = (Number) s;
	}

	public void ustawMnoznikWartosc(Number s) {
		mnoznik = (Number) s;
	}

	public void ustawWartosc(String s) {
		var = (String) s;
	}

	public void ustawWartosc(boolean s) {
		var = (boolean) s;
	}

	public void ustawWartosc(int i) {
		var = (int) i;
	}

	public void ustawWartosc(float f) {
		var = (float) f;
	}

	public void ustawWartosc(long i) {
		var = (long) i;
	}

	public void ustawWartosc(double d) {
		var = (double) d;
	}

	public void ustawWartosc(short s) {
		var = (short) s;
	}

	public void ustawWartosc(byte b) {
		var = (byte) b;
	}

	String pobierzString() {
		return (String) var;
	}

	Number pobierzWartosc() {
		return (Number) var;
	}

	/**
	 * Returns mnoznik, not var.
	 */
	Number pobierzEndWartosc() {
		return (Number) mnoznik;
	}

	public void ustawZakres(long zakresod, long zakresdo, long krok) {

		// For kind 1 the double range is set as well, yet var ends as the Long start value either
		// way.
		if (this.typwart.idrodzaj == 1) {
			this.ustawZakres((double) zakresod, (double) zakresdo, (double) krok);
		}
		this.lzakresod = zakresod;
		this.lzakresdo = zakresdo;
		this.lziarno = krok;
		this.zakresust = true;
		var = zakresod;
	}

	public void ustawZakres(double zakresod, double zakresdo, double krok) {
		// For kind 0 the int casts call the long overload, which also sets var. For example, a
		// start of 2.7 is truncated to 2.
		if (this.typwart.idrodzaj == 0)
			this.ustawZakres((int) zakresod, (int) zakresdo, (int) krok);
		this.dzakresod = zakresod;
		this.dzakresdo = zakresdo;
		this.dziarno = krok;
		this.zakresust = true;
	}

	Zmienna pobierzKlonKlasy() {
		try {
			return (Zmienna) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public double doubleValue() {
		return ((Number) var).doubleValue();
	}

	@Override
	public float floatValue() {
		return ((Number) var).floatValue();
	}

	@Override
	public int intValue() {
		return ((Number) var).intValue();
	}

	@Override
	public long longValue() {
		return ((Number) var).longValue();
	}

	public double doubleMnoznikValue() {
		return mnoznik.doubleValue();
	}

	public float floatMnoznikValue() {
		return mnoznik.floatValue();
	}

	public int intMnoznikValue() {
		return mnoznik.intValue();
	}

	public long longMnoznikValue() {
		return mnoznik.longValue();
	}

	public Zmienna getInstance() {
		try {
			return (Zmienna) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

}
