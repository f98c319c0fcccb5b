package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.io.Serializable;

/**
 * Klasa realizuje filtr wystepowania liczb.
 */
public class FiltrWystepowanieLiczb extends FiltryTypowan implements Serializable {

	private static final long serialVersionUID = 1L;

	LottoGry.gra wybor;

	int iltyp;
	transient int ilosczmianmax = 5;

	public final int MAX_LOS_OST = 1000;

	// FLITR

	// aktywny
	public boolean aktywny;

	public boolean automatyczny;

	// ilosc liczb ponad
	public int iloscponad;

	public transient int iloscponad2;

	// ilosc los
	// ile losowan brac pod uwage przy HOT/COLD
	public int ilosclosowan;

	// ilosc wieksza niz
	public boolean czy_ilosc_wieksza;

	public float iloscwiekszaprocent;

	// ilosc mniejsza niz
	public boolean czy_ilosc_mniejsza;

	public float iloscmniejszaprocent;

	// FILTR OBLICZENIA

	transient boolean pierscien_start;
	transient byte[][] wynikloshist;
	transient int wskloshist;
	transient int[] sumawylosowanych;

	// tablica wykorzystywana do obliczen
	transient byte[] tabtmp;

	/* ----------------------------- konstruktor ----------------------------- */

	/**
	 * Tworzy nowy objekt klasy z ustawieniami domyslnymi
	 */
	public FiltrWystepowanieLiczb(LottoGry.gra w) {
		wybor = w;
		resetujUstawienia();
	}

	/**
	 * Ustawia domyslne wartosci po utworzeniu nowego objektu.
	 */
	@Override
	public void resetujUstawienia() {

		iloscponad = 1;
		// For n = 49, k = 6: 5 * 49 / 6 = 40.8, which truncates to 40 draws.
		ilosclosowan = (int) ((5.0F * wybor.n) / wybor.k);
		czy_ilosc_mniejsza = false;
		czy_ilosc_wieksza = false;
		iloscmniejszaprocent = 20;
		iloscwiekszaprocent = 80;
		aktywny = false;
		automatyczny = false;
	}

	/* ----------------------- filtrowanie ----------------------- */

	/**
	 * @see Galtenia.FiltryTypowan#filtrujWyniki(byte[])
	 */
	@Override
	public byte[] filtrujWyniki(byte[] wyniki) {

		porzadkujTabTypow(wyniki);

		return wyniki;
	}

	/**
	 * @see Galtenia.FiltryTypowan#aktualizujLosowanie(byte[], byte[], int)
	 */
	@Override
	public void aktualizujLosowanie(byte[] wynikigry, byte[] wynikiint, int nrlos) {

		byte[] wyniki = (byte[]) wynikigry.clone();

		// zerowanie liczb spoza zakresu
		for (int i = 0; i < wybor.k; i++) {
			// Out-of-range numbers become 0 and are counted in sumawylosowanych[0], a slot that
			// filtering never reads.
			if (wyniki[i] < 1 || wyniki[i] > wybor.n)
				wyniki[i] = 0;
		}

		// odejmuj stare z tabeli wylosowanych
		if (pierscien_start) {
			for (int i = 0; i < wybor.k; i++) {
				// Once the ring has wrapped, the row at wskloshist holds the oldest draw. Its
				// counts are removed before the row is replaced, so the counts cover exactly the
				// draws currently held.
				sumawylosowanych[wynikloshist[this.wskloshist][i]]--;
			}
		}

		// wstaw losowanie do historii
		wynikloshist[this.wskloshist] = wyniki;

		// dodaj nowe do tabeli wylosowanych
		for (int i = 0; i < wybor.k; i++) {
			sumawylosowanych[wynikloshist[this.wskloshist][i]]++;
		}

		this.wskloshist++;
		// Wrapping to 0 marks the buffer as full; from then on, every insert first evicts the
		// oldest draw.
		if (this.wskloshist % wynikloshist.length == 0) {
			this.wskloshist = 0;
			pierscien_start = true;
		}
	}

	/**
	 * Metoda filtruje i porzadkuje tabele z podanymi typami liczb. <br>
	 * Filtrowanie polega na sprawdzeniu ile razy liczby zostaly wylosowane w
	 * poprzednich rundach. <br>
	 * Dodatkowo istnieje mozliwosc sortowania liczb ze wzgledu na ilosc
	 * wystepowan.
	 * 
	 * @param typ
	 *            tablica typowan
	 */
	void porzadkujTabTypow(byte[] typ) {

		boolean czy_ilosc_wiekszaPomoc;

		// kopiowanie typ do tabtmp

		for (int i = 0; i < tabtmp.length; i++) {
			tabtmp[i] = typ[i];
		}

		// Local copy of iloscponad2 that hides the field of the same name; with no extra
		// candidates, typ is returned untouched.
		int iloscponad = this.iloscponad2;

		if (iloscponad <= 0)
			return;

		/* kopiowanie wartosci do zmiennych tymczasowych */
		boolean czy_ilosc_mniejsza = this.czy_ilosc_mniejsza;
		boolean czy_ilosc_wieksza = this.czy_ilosc_wieksza;

		float iloscmniejszaprocent = this.iloscmniejszaprocent;
		float iloscwiekszaprocent = this.iloscwiekszaprocent;

		// SPRAWDZENIE CZY FILTROWAC

		if (automatyczny) {
			// Only the local flags change; the stored settings keep their values.
			czy_ilosc_mniejsza = true;
			czy_ilosc_wieksza = true;
		} else if (!czy_ilosc_mniejsza && !czy_ilosc_wieksza) {
			return;
		}

		// POBRANIE WSZYSTKICH LICZB I UPORZADKOWANIE NA PODSTAWIE WYSTAPIEN
		float tab[][] = new float[wybor.n][3];
		for (int i = 0; i < wybor.n; i++) {
			tab[i][0] = i + 1; // i to wartosc liczby
			tab[i][1] = sumawylosowanych[i + 1]; // ilosc wystapien liczby
		}

		// sortowanie od najwyzszej
		Sortowanie.sortujTabWymiarT(tab, 1, false);

		// procent pozycji w rankingu wystapien
		for (int i = 0; i < wybor.n; i++) {
			// Rank as a percentage: with n = 49, the most drawn number gets 100 and the least
			// drawn gets 2.04.
			tab[i][2] = ((float) (wybor.n - i) / wybor.n) * 100;
		}

		// sortowanie wedlug liczb rosnaco
		// 0 - kolumna z liczbami
		Sortowanie.sortujTabWymiarT(tab, 0, true);

		// automatyczne ustawianie
		if (automatyczny) {

			float suma = 0;
			float maks = 0;
			float minimum = Float.MAX_VALUE;

			int liczba = 0;

			for (int i = 0; i < Matematyka.min(wybor.n, this.iltyp + iloscponad); i++) {
				suma += tab[tabtmp[i] - 1][2];
				maks = Matematyka.max(maks, tab[tabtmp[i] - 1][2]);
				minimum = Matematyka.min(minimum, tab[tabtmp[i] - 1][2]);
				liczba++;
			}

			float srednia = suma / liczba;

			boolean czywiekszy;

			// Upper bound is the highest candidate rank. The lower bound is the mean, or half the
			// mean when the lowest rank lies at least as far from the mean as the highest. Ranks
			// 90, 60 and 30 give a mean of 60 with tied distances, so the bounds are 30 and 90.
			if (Matematyka.abs(maks - srednia) > Matematyka.abs(srednia - minimum)) {
				czywiekszy = true;
			} else {
				czywiekszy = false;
			}

			if (czywiekszy) {
				iloscmniejszaprocent = maks;
				iloscwiekszaprocent = srednia;
			} else {
				iloscmniejszaprocent = maks;
				iloscwiekszaprocent = srednia - (srednia / 2);
			}
		}

		boolean czy_ilosc_wiekszaT;

		// Walks the kept positions from the back. A failing candidate swaps with the first passing
		// extra candidate, which sends the failing number into the extra part, where it fails
		// again.
		for (int i = this.iltyp - 1; i >= 0; i--) {

			// When the lower bound is above the upper bound, a rank passes if it meets either
			// enabled bound (by default, >= 80 or <= 20). Otherwise it must meet every enabled
			// bound, which forms a band.
			if (iloscwiekszaprocent > iloscmniejszaprocent) {
				czy_ilosc_wiekszaT = (czy_ilosc_wieksza && tab[tabtmp[i] - 1][2] >= iloscwiekszaprocent
						|| (czy_ilosc_mniejsza && tab[tabtmp[i] - 1][2] <= iloscmniejszaprocent));
			} else {

				czy_ilosc_wiekszaPomoc = ((czy_ilosc_wieksza && tab[tabtmp[i] - 1][2] >= iloscwiekszaprocent)
						|| (!czy_ilosc_wieksza));

				czy_ilosc_wiekszaT = (czy_ilosc_wiekszaPomoc
						& ((czy_ilosc_mniejsza && tab[tabtmp[i] - 1][2] <= iloscmniejszaprocent)
								|| (!czy_ilosc_mniejsza)));
			}

			if ((czy_ilosc_wiekszaT) == false) {
				// szukaj do skutku
				szukaj: for (int p = this.iltyp; p < Matematyka.min(wybor.n, this.iltyp + iloscponad); p++) {
					boolean czy_ilosc_wiekszaP;

					if (iloscwiekszaprocent > iloscmniejszaprocent) {
						czy_ilosc_wiekszaP = (czy_ilosc_wieksza && tab[tabtmp[p] - 1][2] >= iloscwiekszaprocent
								|| (czy_ilosc_mniejsza && tab[tabtmp[p] - 1][2] <= iloscmniejszaprocent));
					} else {
						czy_ilosc_wiekszaP = ((czy_ilosc_wieksza && tab[tabtmp[p] - 1][2] >= iloscwiekszaprocent
								|| !czy_ilosc_wieksza)
								& (czy_ilosc_mniejsza && tab[tabtmp[p] - 1][2] <= iloscmniejszaprocent
										|| !czy_ilosc_mniejsza));
					}

					if (czy_ilosc_wiekszaP) {
						// przerzuc na to miejsce liczbe, ktora spelnia warunki
						byte wpomoc = tabtmp[p];
						tabtmp[p] = tabtmp[i];
						tabtmp[i] = wpomoc;
						break szukaj;
					}
				}
			}
		}

		miksujTypy(typ, tabtmp, iltyp);
	}

	/**
	 * @see Galtenia.FiltryTypowan#pobierzNazwe()
	 */
	@Override
	public String pobierzNazwe() {
		return "Wyst\u0119powanie liczb";
	}

	/**
	 * @see Galtenia.FiltryTypowan#getInstance()
	 */
	@Override
	public Object getInstance() throws CloneNotSupportedException {
		// nie moze tu byc po prostu 'new FiltrWystepowanieLiczb(wybor)', bo
		// nastapilaby resetacja ustawien

		return this.clone();
	}

	@Override
	public void resetujStatystyke(int iltyp) {
		super.resetujStatystyke(iltyp);

		this.iltyp = iltyp;

		int iloscedit = this.ilosclosowan;

		this.wskloshist = 0;
		this.iloscponad2 = Matematyka.min(wybor.n - iltyp, iloscponad);

		if (this.automatyczny) {
			iloscedit = (int) (800 / ((float) wybor.n / wybor.k));
		}

		// tworzenie tabeli z historia losowan
		this.wynikloshist = new byte[Matematyka.max(Matematyka.min(iloscedit, MAX_LOS_OST), 1)][wybor.k];
		this.pierscien_start = false;

		// tworzenie robocze
		this.sumawylosowanych = new int[wybor.n + 1];
		this.tabtmp = new byte[iltyp + iloscponad2];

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
