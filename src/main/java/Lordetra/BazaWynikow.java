package Lordetra;

import WelneTix.FiltrowanieWynikow;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of draw results of one game. wyniki holds every draw in order, filtered ones too, and
 * after loading one more entry at the end: the slot for the next draw, without numbers.
 * wynNiefiltrowane holds the draws that no filter hides, and the same slot at its end. An entry's
 * numer is its index in wyniki; numerNiefiltrowany counts from 1 in wynNiefiltrowane, -1 for a
 * filtered draw.
 */
public abstract class BazaWynikow {

	public LottoGry.gra wybor;
	public List<WynikiTypowania> wyniki = new ArrayList<WynikiTypowania>();
	public List<WynikiTypowania> wynNiefiltrowane = new ArrayList<WynikiTypowania>();

	public BazaWynikow(LottoGry.gra wybor) {
		this.wybor = wybor;
	}

	public abstract boolean zapiszBazeDoPliku();

	public abstract boolean wczytajBazeLosowan(boolean f, boolean blad, FiltrowanieWynikow filtr, int start_subID);

	public abstract void zmienLosowanie(WynikiTypowania wynik);

	public abstract void usunOstatnieLosowanie();

	public abstract void usunPoczatkoweLosowania(int ile);

	/** Number of draws, filtered ones included, the next-draw slot left out. */
	public int pobierzRozmiarBazy() {
		return Math.max(wyniki.size() - 1, 0);
	}

	/** With niefiltrowane, the number of draws that no filter hides (the next-draw slot left out). */
	public int pobierzRozmiarBazy(boolean niefiltrowane) {
		return niefiltrowane ? pobierzIloscNiefiltrowanych() : pobierzRozmiarBazy();
	}

	/**
	 * The entry at this index of wyniki, or null past its end. An index before the first entry
	 * gives the first one: on an empty base the main window asks for index -1.
	 */
	public WynikiTypowania pobierz(int indeks) {
		return pobierz(indeks, false);
	}

	/** With niefiltrowane, the index counts among the unfiltered draws only. */
	public WynikiTypowania pobierz(int indeks, boolean niefiltrowane) {
		List<WynikiTypowania> lista = niefiltrowane ? wynNiefiltrowane : wyniki;
		if (Math.max(indeks, 0) >= lista.size())
			return null;
		return lista.get(Math.max(indeks, 0));
	}

	/** Index of the draw with this number, counted from 1, in the same list as pobierz. */
	public int pobierzIndeks(int numer, boolean niefiltrowane) {
		return numer - 1;
	}

	public int pobierzIloscNiefiltrowanych() {
		return Math.max(wynNiefiltrowane.size() - 1, 0);
	}

	/** Index of the nearest unfiltered entry before indeks, or -1. */
	public int poprzedniNiefiltrowany(int indeks) {
		for (int i = Math.min(indeks, wyniki.size()) - 1; i >= 0; i--)
			if (!wyniki.get(i).filtrowany)
				return i;
		return -1;
	}

	/** Index of the nearest unfiltered entry after indeks, the next-draw slot included, or -1. */
	public int nastepnyNiefiltrowany(int indeks) {
		for (int i = Math.max(indeks + 1, 0); i < wyniki.size(); i++)
			if (!wyniki.get(i).filtrowany)
				return i;
		return -1;
	}

	/** Index of the entry with this draw number (realnumer), or -1. */
	public int pobierzIndeksReal(int realnumer) {
		for (int i = 0; i < wyniki.size(); i++)
			if (wyniki.get(i).realnumer == realnumer)
				return i;
		return -1;
	}

	public void wyczysc() {
		wyniki.clear();
		wynNiefiltrowane.clear();
	}

	/** Adds a copy of the draw as the newest one, before the next-draw slot. */
	public WynikiTypowania dodajDoWynikow(WynikiTypowania wynik) {
		return wstaw(pobierzRozmiarBazy(), wynik.realnumer, wynik.numerNiefiltrowany, wynik.data,
				wynik.godzina, wynik.liczby, wynik.plus, wynik.dodatkowa_liczba, wynik.dodatkowe_liczby, wynik.filtrowany);
	}

	/**
	 * Builds the entry and inserts it at pozycja. numerNiefiltrowany is its number among the
	 * unfiltered draws (-1 when filtered), counted here for an unfiltered one; liczby null makes
	 * the next-draw slot. An entry inserted before others renumbers the base.
	 */
	public WynikiTypowania dodajDoWynikow(int pozycja, int realnumer, int numerNiefiltrowany, String data[], String godzina, byte liczby[],
			Byte plus, Byte dodatkowa_liczba, byte dodatkowe_liczby[], boolean filtrowany) {
		return wstaw(pozycja, realnumer, numerNiefiltrowany, data, godzina, liczby, plus, dodatkowa_liczba, dodatkowe_liczby, filtrowany);
	}

	private WynikiTypowania wstaw(int pozycja, int realnumer, int numerNiefiltrowany, String data[], String godzina, byte liczby[],
			Byte plus, Byte dodatkowa_liczba, byte dodatkowe_liczby[], boolean filtrowany) {
		WynikiTypowania wynik = new WynikiTypowania(wybor);
		wynik.realnumer = realnumer;
		wynik.numer = pozycja;
		wynik.numerNiefiltrowany = numerNiefiltrowany;
		wynik.data = data;
		wynik.godzina = godzina;
		if (liczby != null)
			wynik.liczby = liczby;
		wynik.plus = plus;
		wynik.dodatkowa_liczba = dodatkowa_liczba;
		wynik.dodatkowe_liczby = dodatkowe_liczby;
		wynik.filtrowany = filtrowany;
		if (pozycja < wyniki.size()) {
			wyniki.add(pozycja, wynik);
			przebudujIndeksy();
		} else {
			wyniki.add(wynik);
			if (!filtrowany) {
				wynNiefiltrowane.add(wynik);
				wynik.numerNiefiltrowany = wynNiefiltrowane.size();
			}
		}
		return wynik;
	}

	/** Hides the draw from the unfiltered ones; przebudujIndeksy renumbers the rest. */
	public void ustawFiltrowany(WynikiTypowania wynik) {
		wynik.filtrowany = true;
		wynik.numerNiefiltrowany = -1;
		wynNiefiltrowane.remove(wynik);
	}

	/**
	 * Numbers every entry by its index and the unfiltered ones from 1; the next-draw slot (the
	 * last entry) becomes the draw after the last one.
	 */
	public void przebudujIndeksy() {
		wynNiefiltrowane.clear();
		int ostatni = wyniki.size() - 1;
		for (int i = 0; i <= ostatni; i++) {
			WynikiTypowania wynik = wyniki.get(i);
			wynik.numer = i;
			if (i == ostatni && i > 0)
				wynik.realnumer = wyniki.get(i - 1).realnumer + 1;
			if (wynik.filtrowany) {
				wynik.numerNiefiltrowany = -1;
			} else {
				wynNiefiltrowane.add(wynik);
				wynik.numerNiefiltrowany = wynNiefiltrowane.size();
			}
		}
	}
}
