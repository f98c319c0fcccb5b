/*
 * Stores, for the game in wyborgry, the chosen numbers, the system and extra-number arrays, hit
 * and filter counts, winnings and generated sets. zerujWyniki resets these in place.
 * przypiszTypowania moves results from another instance into this one and then clears the source,
 * and getInstance makes a shallow clone. The two static helpers shift a string byte by byte and
 * back.
 */
package Lordetra;

import WelneTix.UstawieniaGlobalne;

public class WynikiTypowania implements Cloneable {
	public String[] data = new String[3];
	public int numer;
	public int realnumer;
	public int numerNiefiltrowany;
	/**
	 * Sized to wyborgry.k in the constructor and left untouched by zerujWyniki.
	 */
	public byte[] liczby;
	public byte[] typ;
	public byte[] typsystem;
	/**
	 * The boxed Byte fields use null for no value, and przypiszTypowania copies each one only when
	 * the source's is non-null.
	 */
	public Byte plus;
	public Byte plustyp;
	public Byte dodatkowa_liczba;
	public byte[] dodatkowe_liczby;
	public Byte typ_dodatkowa_liczba;
	public byte[] typ_dodatkowe_liczby;
	public boolean trafionoplus;
	public int ilosctyp;
	public int trafiono;
	public int[] trafionosys;
	public int[] trafionosysplus;
	public int[] trafionosysall;
	public long[] filtrysys;
	public long[] nfiltrysys;
	public String godzina;
	public boolean wytypowano = false;
	public boolean grajsystemem = false;
	public boolean poprawne = false;
	public boolean wygenerowano = false;
	public boolean filtrowany = false;
	public long ilosczaklsysfiltr;
	public long ilosczaklsysall;
	public LottoGry.gra wyborgry;
	public double wygrana;
	/**
	 * Starts at 1.0, and zerujWyniki puts it back to 1.0, not 0.
	 */
	public double stawka = 1.0;
	public int ktorelosdzien;
	public byte[] losowetyp;
	public float[] wsptrendowtyp;
	public int[] ilosctrafientrendowtyp;
	public int[][] zestawy_ranking;
	public float stawkowanyStawka;
	public int[] stawkowanyWielokrotnoscZakladow;
	public byte[][] zestawyGaussa;
	public byte[][] zestawyWlasne;
	public int iloscZestawow;

	public WynikiTypowania(LottoGry.gra wyborgry) {
		this.wyborgry = wyborgry;
		liczby = new byte[this.wyborgry.k];
		zerujWyniki();
	}

	/**
	 * Keeps liczby, plus, the extra-number fields, data, numer, grajsystemem, filtrowany, ilosctyp
	 * and iloscZestawow as they are.
	 */
	public void zerujWyniki() {
		typ = null;
		typsystem = null;
		plustyp = null;
		trafionoplus = false;
		trafionosys = null;
		trafionosysplus = null;
		trafionosysall = null;
		filtrysys = null;
		nfiltrysys = null;
		wytypowano = false;
		poprawne = false;
		wygenerowano = false;
		trafiono = 0;
		ilosczaklsysfiltr = 0;
		ilosczaklsysall = 0;
		wygrana = 0;
		stawka = 1.0;
		losowetyp = null;
		wsptrendowtyp = null;
		ilosctrafientrendowtyp = null;
		zestawy_ranking = null;
		wygenerowano = false;
		stawkowanyStawka = 0;
		stawkowanyWielokrotnoscZakladow = null;
		zestawyGaussa = null;
		zestawyWlasne = null;
	}

	/**
	 * Reverses kodujWiersz byte by byte: XOR with 112, then subtract i % 10. Example at i = 3: 52
	 * ^ 112 = 68, and 68 - 3 = 65.
	 */
	public static String dekodujWiersz(String s) {
		String result = "";
		byte[] array = s.getBytes();
		for (int i = 0; i < array.length; i++) {
			result += (char) ((array[i] ^ 112) - (byte) (i % 10));
		}
		return result;
	}

	/**
	 * Adds i % 10 to each byte, where i is its position, then XORs with 112. Example: 65 at i = 3
	 * becomes 68, and 68 ^ 112 = 52.
	 */
	public static String kodujWiersz(String s) {
		String result = "";

		byte[] array = s.getBytes();
		for (int i = 0; i < array.length; i++) {
			result += (char) ((array[i] + (byte) (i % 10)) ^ 112);
		}
		return result;
	}

	public void przypiszTypowania(WynikiTypowania source) {
		// Arrays are cloned so this object keeps its own copy once the source is cleared. A null
		// source field leaves this object's field as it was.
		if (source.typ != null) {
			typ = source.typ.clone();
		}
		if (source.typsystem != null) {
			typsystem = source.typsystem.clone();
		}

		if (source.plus != null) {
			plus = (byte) source.plus.byteValue();
		}
		if (source.plustyp != null) {
			plustyp = (byte) source.plustyp.byteValue();
		}
		if (source.dodatkowa_liczba != null) {
			dodatkowa_liczba = (byte) source.dodatkowa_liczba.byteValue();
		}

		if (source.typ_dodatkowa_liczba != null) {
			typ_dodatkowa_liczba = (byte) source.typ_dodatkowa_liczba.byteValue();
		}
		if (source.dodatkowe_liczby != null) {
			dodatkowe_liczby = source.dodatkowe_liczby.clone();
		}
		if (source.typ_dodatkowe_liczby != null) {
			typ_dodatkowe_liczby = source.typ_dodatkowe_liczby.clone();
		}

		trafionoplus = source.trafionoplus;
		ilosctyp = source.ilosctyp;
		trafiono = source.trafiono;
		if (source.trafionosys != null) {
			trafionosys = source.trafionosys.clone();
		}
		if (source.trafionosysall != null) {
			trafionosysall = source.trafionosysall.clone();
		}
		if (source.trafionosysplus != null) {
			trafionosysplus = source.trafionosysplus.clone();
		}
		if (source.filtrysys != null) {
			filtrysys = source.filtrysys.clone();
		}
		if (source.nfiltrysys != null) {
			nfiltrysys = source.nfiltrysys.clone();
		}
		if (source.losowetyp != null) {
			losowetyp = source.losowetyp.clone();
		}
		filtrowany = source.filtrowany;
		wytypowano = source.wytypowano;
		grajsystemem = source.grajsystemem;
		poprawne = source.poprawne;
		wygenerowano = source.wygenerowano;
		ilosczaklsysall = source.ilosczaklsysall;
		ilosczaklsysfiltr = source.ilosczaklsysfiltr;
		wygrana = source.wygrana;
		stawka = source.stawka;
		stawkowanyStawka = source.stawkowanyStawka;
		// These two arrays are shared by reference, not cloned, so after source.zerujWyniki only
		// this object still holds them.
		wsptrendowtyp = source.wsptrendowtyp;
		ilosctrafientrendowtyp = source.ilosctrafientrendowtyp;
		if (source.zestawy_ranking != null) {
			// Cloning an int[][] copies only the outer array, so both objects share the rows.
			zestawy_ranking = source.zestawy_ranking.clone();
		} else {
			zestawy_ranking = null;
		}
		if (source.zestawyGaussa != null) {
			// Counts the leading non-null rows and stops at the first null. Example: rows 0 and 1
			// set and row 2 null copies two rows, even if row 3 is set.
			int ilosczestawow = 0;
			for (int i = 0; i < source.zestawyGaussa.length; i++) {
				if (source.zestawyGaussa[i] != null)
					ilosczestawow++;
				else
					break;
			}
			zestawyGaussa = new byte[ilosczestawow][];
			for (int i = 0; i < ilosczestawow; i++) {
				zestawyGaussa[i] = source.zestawyGaussa[i].clone();
			}
		}
		if (source.zestawyWlasne != null) {
			// Own sets may hold null rows, so every row is copied in place.
			zestawyWlasne = new byte[source.zestawyWlasne.length][];
			for (int i = 0; i < zestawyWlasne.length; i++)
				if (source.zestawyWlasne[i] != null)
					zestawyWlasne[i] = source.zestawyWlasne[i].clone();
		}
		if (source.stawkowanyWielokrotnoscZakladow != null) {
			stawkowanyWielokrotnoscZakladow = source.stawkowanyWielokrotnoscZakladow.clone();
		}
		// Fields that zerujWyniki clears but that are not copied above end up null in both objects.
		source.zerujWyniki();
	}

	/**
	 * Object.clone gives a shallow copy, so the clone shares every array with this object. The
	 * catch cannot trigger because the class implements Cloneable.
	 */
	public WynikiTypowania getInstance() {
		WynikiTypowania klon = null;
		try {
			klon = (WynikiTypowania) this.clone();
		} catch (CloneNotSupportedException e) {
			return this;
		}
		return klon;
	}

	public void przygotujZestawyGaussa(int iloscZestawow) {
		// The row array length is Matematyka.min of the request and the game's limit from
		// UstawieniaGlobalne, while iloscZestawow keeps the unclipped request, so the two can
		// differ. The rows start null.
		zestawyGaussa = new byte[Matematyka.min(iloscZestawow, UstawieniaGlobalne.pobierzMaxZestawowGaussa(wyborgry))][];
		this.iloscZestawow = iloscZestawow;
	}

	public void przygotujZestawyWlasne(int iloscZestawow) {
		// Same sizing as przygotujZestawyGaussa, but with the limit for own sets. Both methods
		// write the shared iloscZestawow field.
		zestawyWlasne = new byte[Matematyka.min(iloscZestawow, UstawieniaGlobalne.pobierzMaxZestawowWlasnych(
				wyborgry))][];
		this.iloscZestawow = iloscZestawow;
	}

}
