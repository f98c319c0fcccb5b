package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.io.Serializable;

/**
 * Klasa realizuje filtr trendow trafien.
 */
public class FiltrTrendyTrafien extends FiltryTypowan implements Serializable {

	private static final long serialVersionUID = 1L;

	LottoGry.gra wybor;

	// FLITR

	// aktywny
	public boolean aktywny;

	public boolean automatyczny;

	// ile liczb ponad filtrowanie
	public int iloscponad;

	transient int iltyp;
	public int iloscponad2;

	transient int nrlos = 0;

	// ilosc los do analizy
	public int ilosclosowan;

	// trendy/antytrendy wybrane: 0 - trendy, 1 - antytrendy, 2 - okresowka
	public int kryterium;

	// FLITR OBLICZENIA

	transient int wskloshist;
	/**
	 * Newest draw first. Like the other transient arrays, this is null after deserialization until
	 * resetujStatystyke runs.
	 */
	transient byte[][] loshist;

	// tablica wykorzystywana do obliczen
	transient int tabtrafliczb[];
	/**
	 * Marks the current candidates with 1, indexed by number; it lives across calls, so filtering
	 * must clear every mark it sets.
	 */
	transient byte[] tabrzut;
	/**
	 * Hides the base-class tabtmp; miksujTypy works on the base array, so this reordered copy of
	 * the candidates is not overwritten by it.
	 */
	transient byte[] tabtmp;

	public final int MAX_LOS_OST = 1000;

	/* ----------------------------- konstruktor ----------------------------- */

	/**
	 * Tworzy nowy objekt klasy z ustawieniami domyslnymi
	 */
	public FiltrTrendyTrafien(LottoGry.gra w) {
		wybor = w;
		resetujUstawienia();
	}

	/**
	 * Ustawia domyslne wartosci po utworzeniu nowego objektu.
	 */
	@Override
	public void resetujUstawienia() {

		iloscponad = 1;
		ilosclosowan = 20;
		aktywny = false;
		automatyczny = false;
		kryterium = 0;
	}

	/* ----------------------- filtrowanie ----------------------- */

	/**
	 * @see Galtenia.FiltryTypowan#filtrujWyniki(byte[])
	 */
	@Override
	public byte[] filtrujWyniki(byte[] wyniki) {

		filtrujTrendyTrafien(wyniki);

		return wyniki;
	}

	/**
	 * @see Galtenia.FiltryTypowan#aktualizujLosowanie(byte[], byte[], int)
	 */
	@Override
	public void aktualizujLosowanie(byte[] wynikigry, byte[] wynikiint, int nrlos) {

		// Copied so a caller that reuses its buffer cannot change the stored history.
		byte[] wyniki = (byte[]) wynikigry.clone();

		this.wskloshist++;
		// wskloshist counts the stored draws and is capped at length; filtering reads only
		// rows 0 to wskloshist - 1.
		this.wskloshist = Matematyka.min(this.wskloshist, loshist.length);

		for (int i = this.wskloshist - 1; i > 0; i--) {
			loshist[i] = loshist[i - 1];
		}

		loshist[0] = wyniki;

	}

	/**
	 * Metoda filtruje i porzadkuje tabele z podanymi typami liczb. <br>
	 * Filtrowanie polega na zsumowaniu trafien poprzednich losowan w danym
	 * typowaniu dla kazdej z typowanych liczb. <br>
	 * Dodatkowo istnieje mozliwosc sortowania trendy/antytrendy.
	 * 
	 * @param typ
	 *            tablica typowan
	 */
	private void filtrujTrendyTrafien(byte[] typ) {
		// kopiowanie typ do tabtmp

		for (int i = 0; i < tabtmp.length; i++) {
			tabtmp[i] = typ[i];
		}

		// SUMOWANIE TRAFIEN
		// czyszczenie tabeli trafien
		for (int i = 1; i <= wybor.n; i++) {
			tabtrafliczb[i] = 0;
		}

		// rzutowanie tabliczby na tabrzut
		for (int i = 0; i < iltyp + iloscponad2; i++) {
			// Candidate numbers index tabrzut directly, so each must lie in 1..n.
			tabrzut[tabtmp[i]] = 1;
		}

		// sumuj trafienia liczb z historii losowan
		int trafienia;
		// Each draw adds the number of candidates it hit to every candidate it hit: a draw hitting
		// 3, 7 and 12 adds 3 to each.
		for (int m = 0; m < wskloshist; m++) {

			trafienia = 0;

			// sprawdzenie ile liczb z historii los entego trafilo w typowanie
			for (int i = 0; i < wybor.k; i++) {
				// jesli jest poprawna liczba
				if (loshist[m][i] >= 1 && loshist[m][i] <= wybor.n)
					if (tabrzut[loshist[m][i]] == 1)
						trafienia++;
			}

			// sumuj trafienia w jednym losowaniu dla liczby
			for (int i = 0; i < wybor.k; i++) {
				// jesli jest poprawna liczba
				if (loshist[m][i] >= 1 && loshist[m][i] <= wybor.n)
					if (tabrzut[loshist[m][i]] == 1)
						tabtrafliczb[loshist[m][i]] += trafienia;
			}
		}

		// czyszczenie tabrzut
		for (int i = 0; i < iltyp + iloscponad2; i++) {
			// Clears exactly the marks set above, so the next call starts from a zeroed tabrzut.
			tabrzut[tabtmp[i]] = 0;
		}

		float tab[][] = new float[iltyp + iloscponad2][2];
		for (int i = 0; i < iltyp + iloscponad2; i++) {
			tab[i][0] = tabtmp[i];
			tab[i][1] = tabtrafliczb[tabtmp[i]];
		}

		if ((this.kryterium == 0 || this.kryterium == 2)) {
			// kryterium 0 and 2 sort by hit sum in opposite directions; 1 is handled below.
			Sortowanie.sortujTabWymiarT(tab, 1, kryterium == 0 ? false : true);
		}

		// sortowanie wedlug odleglosci od sredniej
		if (this.kryterium == 1) {
			// SREDNIA - antytrend
			float suma = 0;
			for (int i = 0; i < tab.length; i++) {
				suma += tab[i][1];
			}

			// Sums 2, 4 and 9 give a mean of 5 and distances of 3, 1 and 4.
			float srednia = suma / tab.length;
			for (int i = 0; i < tab.length; i++) {
				tab[i][1] = Matematyka.abs(tab[i][1] - srednia);
			}
			// SORTOWANIE OD NAJBLIZSZEJ SREDNIEJ
			Sortowanie.sortujTabWymiarT(tab, 1, true);
		}

		// przepisywanie nowej tabeli do tabtmp
		for (int i = 0; i < iltyp + iloscponad2; i++) {
			// Numbers are carried in a float column; values in byte range convert back exactly.
			tabtmp[i] = (byte) tab[i][0];
		}
		// tab. do tab typ
		miksujTypy(typ, tabtmp, iltyp);
	}

	/**
	 * @see Galtenia.FiltryTypowan#pobierzNazwe()
	 */
	@Override
	public String pobierzNazwe() {
		return "Trendy trafie\u0144";
	}

	/**
	 * @see Galtenia.FiltryTypowan#getInstance()
	 */
	@Override
	public Object getInstance() throws CloneNotSupportedException {
		// nie moze tu byc po prostu 'new FiltrTrendyTrafien(wybor)', bo
		// nastapilaby resetacja ustawien
		return this.clone();
	}

	@Override
	public void resetujStatystyke(int iltyp) {
		// Must run first, because it sizes the base tabtmp that miksujTypy uses.
		super.resetujStatystyke(iltyp);

		this.iltyp = iltyp;

		int iloscedit = this.ilosclosowan;

		this.wskloshist = 0;

		// Extra candidates cannot exceed the numbers left after iltyp: for n = 49 and iltyp = 6,
		// at most 43.
		iloscponad2 = Matematyka.min(wybor.n - iltyp, iloscponad);

		if (this.automatyczny) {
			// For n = 49, k = 6: 800 / 8.1667 = 97.96, which truncates to 97 draws, then is
			// clamped to 1..1000 below.
			iloscedit = (int) (800 / ((float) wybor.n / wybor.k));
		}

		// tworzenie tabeli z historia losowan
		loshist = new byte[Matematyka.max(Matematyka.min(iloscedit, MAX_LOS_OST), 1)][];

		// tworzenie robocze

		this.tabtrafliczb = new int[wybor.n + 1];
		this.tabrzut = new byte[wybor.n + 1];
		this.tabtmp = new byte[iltyp + iloscponad2];

		if (this.automatyczny) {
			// Overwrites the stored setting, not just a copy for this run.
			this.kryterium = 0;
		}

	}

	/**
	 * @see Galtenia.FiltryTypowan#czyAktywny()
	 */
	@Override
	public boolean czyAktywny() {
		return aktywny;
	}

	/**
	 * @see Galtenia.FiltryTypowan#pobierzIloscLiczbPonad()
	 */
	@Override
	public int pobierzIloscLiczbPonad() {
		return iloscponad;
	}

}
