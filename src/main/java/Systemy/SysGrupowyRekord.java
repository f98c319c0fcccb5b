/*
 * Holds a chosen count of numbers as the consecutive values 1..n, plus a byte offset that is added
 * whenever the numbers are read or printed, and an assignment mode. ustawLiczby builds the base
 * array within the limit ilskr. pobierzKombinacje and toString both shift every value by
 * przesuniecie without changing the stored array. getInstance returns a shallow clone, which
 * shares the kombinacja array until ustawLiczby replaces it.
 */
package Systemy;

import Lordetra.LottoGry;

import java.io.Serializable;

public class SysGrupowyRekord implements Serializable, Cloneable {
	// Klasa przechowująca informacje o wybranych do przetworzenia
	//liczbach

	private static final long serialVersionUID = 1L;
	public LottoGry.gra wybor;
	/**
	 * Upper limit for the count accepted by ustawLiczby.
	 */
	private int ilskr; // maksymalna ilosc liczb
	private byte[] kombinacja;
	private byte przesuniecie;
	public SysGrupowyRodzPrzypisaniaEnum rodzajprz = SysGrupowyRodzPrzypisaniaEnum.rpDomyslnie;
	private boolean czy_ucinac = false;

	public SysGrupowyRekord(LottoGry.gra wybor, int ilskr) {
		this.wybor = wybor;
		this.ilskr = ilskr;
		// Starts empty, so pobierzIloscLiczb gives 0 and pobierzKombinacje gives an empty array
		// until ustawLiczby succeeds.
		kombinacja = new byte[0];

	}

	public void ustawRodzajPrzypisania(SysGrupowyRodzPrzypisaniaEnum rodzajprz) {
		this.rodzajprz = rodzajprz;
	}

	/**
	 * Example: with ilskr 10 and ilosc 4 the array becomes {1,2,3,4}; with ilosc 0, a negative
	 * value or 11 it returns false and keeps the previous array.
	 */
	public boolean ustawLiczby(int ilosc) {
		//ilosc - ilosc liczb do typowania
		//prawda - ok, falsz - brak mozliwosci wykonania
		if(ilosc <=0 || ilosc > ilskr){
			return false;
		}
		byte[] tab = new byte[ilosc];

		for (int i = 0; i < ilosc; i++) {
			tab[i] = (byte) (i + 1);
		}
		kombinacja = tab;
		return true;

	}

	public boolean czyUciac() {
		return czy_ucinac;

	}

	public int pobierzIloscLiczb() {
		return kombinacja.length;
	}

	public byte[] pobierzKombinacje() {
		byte[] tabliczby = new byte[kombinacja.length];
		for(int i=0; i<tabliczby.length ; i++){
			// Example: base {1,2,3} with offset 10 gives {11,12,13}; the sum is cast back to byte,
			// so results above 127 wrap.
			tabliczby[i] = (byte) (kombinacja[i] + przesuniecie);
		}
		return tabliczby;

	}

	public SysGrupowyRekord getInstance() {
		SysGrupowyRekord obrobiony = null;
		try {
			obrobiony = (SysGrupowyRekord) clone();
		} catch (CloneNotSupportedException ex) {
		}
		return obrobiony;

	}

	public void ustawPrzesuniecie(int skala) {
		// Only the low byte of skala is kept.
		this.przesuniecie = (byte) skala;
	}

	public String toString() {
		String wynik = "";
		if (kombinacja == null) {
			return null;
		}
		for (int i = 0; i < kombinacja.length; i++) {
			// Unlike pobierzKombinacje, the sum here stays an int, so {1,2,3} with offset 10
			// prints "11, 12, 13".
			wynik = wynik
					+ (kombinacja[i] + przesuniecie)
					+ ((i < kombinacja.length - 1) ? ", " : "");
		}
		return wynik;

	}

}
