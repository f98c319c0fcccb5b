/*
 * Ranks keno numbers from recent draw history and plays them through a results generator, tallying
 * how many bets hit each level. For each draw, typujLiczby advances the generator and builds a
 * ranking with the inner GalteniaWlasciwa. It can mix that ranking with a subordinate statistic,
 * applies fixed, random and excluded numbers, a plus pick and sorting, then hands the picks to the
 * generator. generujWynik then fetches the result and updates per-number statistics and the inner
 * history, and the sprawdzWygrana variants count hits unless blokada is set. Autotest gathers
 * Zmienna parameter fields by reflection, replays the whole generator in wykonajKolejnyTest and
 * scores the run in pobierzWartFunkcjiCelu.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;

/**
 * <p>Klasa z metodami do wybierania liczb w keno na podstawie
 * obserwacji wynikow losowan.</p>
 */
public class GalteniaKeno implements Galtenia_2, Testowanie {

	/** obiekt odsiewajacy </p> */
	GalteniaOdsiewajaca statodsiewajaca;
	/** obiekt sortujący typy - ranking </p> */
	GalteniaSortujaca statsort;
	/** odwolanie do generatora wynikow lotto </p> */
	GeneratorWynikow generator;
	/** wskaznik na orginal generator przy automatyzacji testow */
	GeneratorWynikow generator_org;
	/** Wskaznik na statystyke podrzedna (moze byc null) </p> */
	Galtenia_2 statpodrzedna;
	/** Obiekt parametrow programu </p> */
	ParametryRainbowMax parm;
	/** rodzaj miksowania tablic z statpodrzedna */
	RodzajMiksEnum rodzajMiksowania;
	/** miksuje tablice typow z tablica statystyki podrzednej */
	MiksujLiczby miksujLiczby;
	/** poziomy info wyswietlanej na ekranie */
	LottoGry.TrybyPodgladu podglad;
	/** wskaznik do obiektu Typowan */
	OpcjeTypowan opcjetypowan;
	/** obiekt do prowadzenia testow parametrow klasy</p> */
	AutotestParametrow autotest;
	/**
	 * Selects which branch of pobierzWartFunkcjiCelu computes the autotest score.
	 */
	EnumAutotestRodzOptym rodzajoptym;
	/**
	 * Reset in resetujStatystyke; supplies trafpozycjesuma to mixing and the score for the
	 * najlepsza_kolejnosc mode.
	 */
	TrendyStatystyki trendy;
	/**
	 * Holds the fixed, random and excluded numbers; each of staleLiczby, wykluczoneLiczby and
	 * ileLiczbLos pushes all three current settings into it, and typujLiczby applies them.
	 */
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	/**
	 * Recreated on every resetujStatystyke, so its draw history starts empty after a reset.
	 */
	GalteniaWlasciwa galteniaWlasciwa;

/** Ranking liczb na podstawie ostatnich wynikow losowan </p> */
	class GalteniaWlasciwa {
		/**
		 * History capacity; nastepneLosowanie drops the oldest entry once 25 are stored.
		 */
		final int MAX_WYNIKOW = 25;
	/** Tablica ostatnich wynikow, najnowszy pod indeksem 0
	 * <pre>
	 *		wyniki[i][0] - wylosowane liczby
	 *		wyniki[i][1] - tablica rzutu (1 = liczba wylosowana)
	 *</pre>
	 */
		byte[][][] wyniki = new byte[MAX_WYNIKOW][2][];
		/**
		 * Count of filled history slots, from 0 up to MAX_WYNIKOW.
		 */
		int wskwyniki = 0;
		/**
		 * One row per number: [number, score]; sorted in place on each ranking, so rows no longer
		 * follow number order afterwards.
		 */
		float[][] tabsort;
		/**
		 * The same array is returned on every typujLiczby call, so a caller holding it sees its
		 * contents overwritten on the next ranking.
		 */
		byte[] tabtyp;
		/**
		 * Co-occurrence scores: row i belongs to number i+1 and column c to number c+1; a row is
		 * cleared just before analizujLiczbe refills it.
		 */
		float[][] statliczb;
		int[] trafienia;

		/**
		 * Reads the outer wybor, so the enclosing object must have wybor set before this is
		 * created; every array is sized by wybor.n.
		 */
		public GalteniaWlasciwa() {
			tabsort = new float[wybor.n][2];
			tabtyp = new byte[wybor.n];
			statliczb = new float[wybor.n][wybor.n];
			trafienia = new int[7];

		}

// //////////////////// Typowanie liczb //////////////////////////////////

		public byte[] typujLiczby() {
			// For each number, clear its co-occurrence row and then let analizujLiczbe write its
			// base score into tabsort[i] and refill statliczb[i].
			for (int i = 0; i < wybor.n; i++) {
				for (int j = 0; j < wybor.n; j++) {
					statliczb[i][j] = 0;
				}
				analizujLiczbe(i);
			}
			// Sorts all n rows on column 1 (the score); the leading entries are the ones re-scored
			// and returned as top picks below.
			Sortowanie.sortujTabWymiarT(tabsort, 1, false);
			for (int i = 0; i < wybor.n; i++) {
				tabtyp[i] = (byte) tabsort[i][0];
			}
			// Only the first iltyp+1 ranked numbers, capped at n, are re-scored; e.g. iltyp 10
			// with n 70 gives min 11.
			int min = Matematyka.min(iltyp + 1, wybor.n);
			// Restores each candidate's number from the sorted order and zeroes its score, so the
			// second pass scores on co-occurrence alone.
			for (int i = 0; i < min; i++) {
				tabsort[i][0] = tabtyp[i];
				tabsort[i][1] = 0;
			}
			// The top two numbers each add their co-occurrence with every other candidate to that
			// candidate's score. Candidates drawn with the leaders in the 12 newest draws
			// therefore lose points, and those drawn with them in older draws gain points.
			for (int i = 0; i < 2; i++) {
				int nr1 = (int) tabsort[i][0] - 1;
				for (int j = 0; j < min; j++) {
					int nr2 = (int) tabsort[j][0] - 1;
					// Skips the self pair, since analizujLiczbe also counts a number against
					// itself.
					if (nr1 != nr2) {
						tabsort[j][1] += statliczb[nr1][nr2];
					}
				}
			}
			// Re-sorts only rows 0..min-1; tabtyp positions from min onward keep the first-pass
			// order.
			Sortowanie.sortujTabWymiarT(tabsort, 0, min - 1, 1, false);
			for (int i = 0; i < min; i++) {
				tabtyp[i] = (byte) tabsort[i][0];
			}
			// The iltyp bracket chooses how many leading slots porzadkujTabliceTypow may fill and
			// the p[0] window; e.g. iltyp 9 gives limit 5+9-7 = 7 with p[0] in [3,15).
			if (iltyp > 1 && iltyp <= 6) {
				porzadkujTabliceTypow(tabtyp, 4, 3, 15);
			}
			if (iltyp >= 7 && iltyp <= 11) {
				porzadkujTabliceTypow(tabtyp, 5 + iltyp - 7, 3, 15);
			}
			if (iltyp >= 12 && iltyp <= 15) {
				// For iltyp 13 this gives limit 6+13-6 = 13 with p[0] in [3,13).
				porzadkujTabliceTypow(tabtyp, 6 + iltyp - 6, 3, 13);
			}
			if (iltyp >= 16 && iltyp <= 18) {
				porzadkujTabliceTypow(tabtyp, 9, 3, 9);
			}
			if (iltyp == 19) {
				// With iltyp fixed at 19, the limit works out to 7+19-16 = 10.
				porzadkujTabliceTypow(tabtyp, 7 + iltyp - 16, 3, 15);
			}
			if (iltyp == 20) {
				porzadkujTabliceTypow(tabtyp, 12, 3, 15);
			}
			if (iltyp >= 21) {
				porzadkujTabliceTypow(tabtyp, 13, 3, 13);
			}

			// Returns the inner array itself, not a copy.
			return tabtyp;
		}

		/**
		 * Moves at most limit-1 numbers whose p[0] lies in [minP,maxP) to the front, in order
		 * found. A number moves only if some earlier unplaced entry has a p[0] at least as large.
		 * E.g. with p[0] values [20,5,8], window [3,15) and limit 3: 20 is outside the window; 5
		 * jumps over 20, giving [5,20,8]; 8 jumps over 20, giving [5,8,20]; placement then stops.
		 * tab needs at least n entries.
		 */
		public void porzadkujTabliceTypow(byte[] tab, int limit, int minP,
			int maxP) {
			int licz = 0;
			for (int pos = 0; pos < wybor.n && licz < limit - 1; pos++) {
				if (numer[tab[pos] - 1].p[0] >= minP
					&& numer[tab[pos] - 1].p[0] < maxP) {
					int jest = 0;
					// Scans only the not yet placed part, licz..pos-1.
					for (int j = pos - 1; j >= licz; j--) {
						if (numer[tab[j] - 1].p[0] >= numer[tab[pos] - 1].p[0]) {
							jest = 1;
							break;
						}
					}
					if (jest != 0) {
						byte tmp = tab[pos];
						// Shifts the block right by one to open slot licz, so the relative order
						// of the other numbers is kept.
						for (int j = pos; j > licz; j--) {
							tab[j] = tab[j - 1];
						}
						tab[licz] = tmp;
						licz++;
					}
				}
			}
		}

// ///////////////////////////////////////////////////////////////////////

		public void nastepneLosowanie(byte[] wylosowane, byte[] rzut) {
			// Caps the count so the shift loop below never writes past the last slot; when full,
			// the entry at index 24 is overwritten and lost.
			wskwyniki = Matematyka.min(wskwyniki, MAX_WYNIKOW - 1);
			// This local copy shadows the field and shifts entries from oldest to newest, one slot
			// deeper; the field changes only at the increment below.
			for (int wskwyniki = this.wskwyniki; wskwyniki > 0; wskwyniki--) {// ostatnia
																				// glebsza
																				// jest
																				// usuwana
				wyniki[wskwyniki][0] = wyniki[wskwyniki - 1][0];
				wyniki[wskwyniki][1] = wyniki[wskwyniki - 1][1];
			}
			// Stores copies because the caller reuses its buffers; generujWynik clears tabrzut on
			// every draw.
			wyniki[0][0] = wylosowane.clone();
			wyniki[0][1] = rzut.clone();
			wskwyniki++;
		}

// /////////////////////////////////////////////////////////////////////////

		public void analizujLiczbe(int i) {

			// Base score: appearances in the last 25 draws divided by the density value for 12,
			// times wsp, minus p[0] and the standard deviation over 25.
			tabsort[i][0] = numer[i].numer;
			// n and k are integral (both size arrays), so this is integer division; e.g. n 70, k
			// 20 gives 70/20-1 = 2.
			float wsp = wybor.n / wybor.k - 1;
			tabsort[i][1] =
				numer[i].iloscWystapien(25)
					/ numer[i].pobierzGestoscWsp(12) * wsp
					- numer[i].p[0] - numer[i].odchylenieStd(25);

			// wspolwystepowanie z liczbami wylosowanymi razem z dana liczba:
			// ostatnie 12 wynikow obniza, starsze podwyzszaja
			for (int j = 0; j < wskwyniki; j++) {
				// tabrzut of a stored draw is indexed by the number itself, so index i+1 tests
				// whether number i+1 was drawn.
				if (wyniki[j][1][i + 1] == 1) {
					// Among the 12 newest draws, every number drawn alongside this one, including
					// itself, loses a point.
					if (j < 12) {
						for (int k = 0; k < wybor.k; k++) {
							statliczb[i][wyniki[j][0][k] - 1]--;
						}
					} else {
						// In draws 12 to 24 the same co-draws gain a point instead.
						for (int k = 0; k < wybor.k; k++) {
							statliczb[i][wyniki[j][0][k] - 1]++;
						}
					}
				}
			}
		}
	}

// ///////////////////////////////////////////////////////////////////////
	/** laczna liczba losowan ze wszystkich testow </p> */
	static long ilosctypowall = 0;
/**aktualny wybor </p>*/
	LottoGry.gra wybor;
/**ilosc typowanych liczb </p>*/
	int iltyp;
/**ilosc typowanych liczb oryginalnych </p>*/
	int iltyporg;
/**ograniczona wartosc iltyporg do zakresu gry </p>*/
	int iltyp_ogran;
	int ilskr;
/**aktualna ilosc trafien w zakladzie </p>*/
	int traf;
/**tablice z danymi liczb </p>*/
	LiczbyStat[] numer;
/**tablica sumy trafien w kolejnosci (indeks = 0-iltyp_max) </p>*/
	long[] trafsum;
/**max przerwy dla 0-iltyp_max </p>*/
	long[] maxprzerwy;
/**przerwy w biezacej serii dla 0-iltyp_max </p>*/
	long[] przerwytraf;
	/**
	 * Hit-level counts taken when the plus was hit; bets without a plus hit are counted at level
	 * 0.
	 */
	long[] trafsumplus;
	/**
	 * Cumulative per-level bet counts from every sprawdzWygrana variant; cleared only by
	 * resetujStatystyke.
	 */
	long[] trafsysall;
	long[] trafsysallplus;
	/**
	 * Hit histogram of the current draw or system check, sized k+1; it is reallocated in
	 * typujLiczby and in each system check.
	 */
	int[] trafwektor;
	/**
	 * Number of random numbers; it is subtracted from the free slots when the plus is inserted.
	 */
	int ileliczblos;
/** ilosc typow w statystyce podrzednej </p> */
	int iltyppodrz;
	/**
	 * Rows of [number, plus score] used by przygotujTypPlusa.
	 */
	float[][] teczaplus;
/**max ilosc losowan dla celu optymalizacji </p> */
	int ilosclosmax;
/**typy z poprzedniego losowania </p>*/
	public byte[] tabtyppoprz;
/**plus z poprzedniego losowania </p>*/
	public byte pluspoprz;
	long[] trafwektorplus;
	/**
	 * Total bets counted while counting was not blocked.
	 */
	long zakladow;
	/**
	 * Draw counter, incremented by typujLiczby; it drives the counting window and the autotest
	 * score.
	 */
	int nrlos;
	/**
	 * One row per number: [number, times drawn], filled by generujWynik.
	 */
	int[][] liczbawyst;
	int celoptym;
	/**
	 * Counting window: draws before zliczajodlos and after zliczajdolos are blocked when these are
	 * positive.
	 */
	int zliczajodlos;
	int zliczajdolos;
/**wytypowane liczby</p> */
	byte[] tabtyp;
/**oryginalne liczby wytypowane </p>*/
	byte[] typorg;
/**aktualny wynik losowania w iteracji</p> */
	byte[] wyniklos;
/**poprzedni wynik losowania </p> */
	byte[] wyniklosost;
	/**
	 * Current plus pick; przygotujTypPlusa chooses it, and typujLiczby can override it.
	 */
	byte plus;
/**tablica stalych liczb </p>*/
	byte[] staleliczby;
/**tablica wykluczonych liczb </p> */
	byte[] wykluczoneliczby;
	byte[] liczbylostab;
/**tablica powstala z wyniku: tabrzut[liczba] = 1 to wylosowana
 a 0 to niewylosowana</p> */
	byte[] tabrzut;
/**wskazuje czy klasa testuje parametry</p> */
	boolean testowanie;
/**blokada zliczania trafien</p> */
	boolean blokada;
  /**czy gra plusem </p>*/
	boolean grajzplusem;
	/**
	 * When false, typujLiczby reverses the ranking.
	 */
	boolean liczby_na_tak;
	/**
	 * Set in resetujStatystyke to iltyp plus a quarter of it (at least 1), capped at n; e.g. iltyp
	 * 10 gives 12.
	 */
	int ILOSCTYP_PONAD;

	public GalteniaKeno(LottoGry.gra wybor, int iltyp, int iltyporg,
		int ilskr, Integer iloscDodatkowa, GeneratorWynikow generator,
		OpcjeTypowan opcjetypowan, boolean grajzplusem,
		Galtenia_2 statpodrzedna, GalteniaSortujaca statsort) {
		this.liczby_na_tak = true;
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		if (statpodrzedna != null) {
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		}
		this.statsort = statsort;
		testowanie = false;
		parm = new ParametryRainbowMax(wybor);
		// Initial target level; przygotujCeleOptymalizacji may lower it.
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);

		// Must run after trendy and staleLosoweWyklMiks exist, because it calls trendy.resetuj()
		// and allocates every array that typing and counting use.
		resetujStatystyke();
		if (opcjetypowan != null) {
			opcjetypowan.przygotujDoTypowania();
		}
		// The plus-play flag passed in is replaced by the game's own setting.
		this.grajzplusem = this.wybor.grazplus;

	}

	public void resetujStatystyke() {
		// This counter is static, so resetting any instance clears it for all of them.
		ilosctypowall = 0;
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1),
			wybor.n);
		numer = new LiczbyStat[wybor.n];
		for (int i = 0; i < wybor.n; i++) {
			numer[i] = new LiczbyStat(wybor, i + 1);
		}
		teczaplus = new float[wybor.n][2];
		// Clamps the original pick count into [mins, k]; e.g. iltyporg 25, mins 1 and k 20 give
		// 20, so the tally arrays get 21 slots.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins),
			wybor.k);
		wyniklos = null;
		typorg = null;
		// Identity order 1..n until the first ranking replaces it.
		tabtyp = new byte[wybor.n];
		for (int i = 0; i < wybor.n; i++) {
			tabtyp[i] = (byte) (i + 1);
		}
		trafsum = new long[iltyp_ogran + 1];
		trafsumplus = new long[iltyp_ogran + 1];
		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];
		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];
		// Sized n+1 so that a number is its own index; slot 0 is unused.
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;
		if (statodsiewajaca != null) {
			statodsiewajaca.resetujStatystyke();
		}
		liczbawyst = new int[wybor.n][2]; // liczba wystapien liczb
		trendy.resetuj();
		if (statsort != null) {
			statsort.przygotuj();
		}

// gotowe liczby startowe
		for (int i = 0; i < wybor.n; i++) {
			liczbawyst[i][0] = i + 1;
		}
		galteniaWlasciwa = new GalteniaWlasciwa();
	}

	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp = iltyp;
	}

	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
		this.podglad = podglad;
	}

/**Aktualizuje statystyki liczb po losowaniu </p>*/
	private void aktualizujStatystykeLiczb() {
		// Runs after the new result arrives but before the picks are replaced, so jestwTypach
		// still checks the picks that were played; a plus of -1 means the draw has none.
		for (int i = 0; i < wybor.n; i++) {
			if (jestwWynikach(numer[i].numer)) {
				byte pobierzPlusa = generator.pobierzPlusa();
				boolean z = false;
				if (pobierzPlusa != -1 && numer[i].numer == pobierzPlusa) {
					z = true;
				}
				numer[i].kolejneLosowanie(true, jestwTypach(numer[i].numer), z);
			} else {
				numer[i].kolejneLosowanie(false, jestwTypach(numer[i].numer));
			}
		}
	}

	private void przygotujTypPlusa() {
		// Considers the first iltyp+5 ranked numbers, capped at n.
		int min = Matematyka.min(iltyp + 5, wybor.n);
		for (int i = 0; i < min; i++) {
			byte liczba = tabtyp[i];
			teczaplus[i][0] = liczba;
			teczaplus[i][1] = Float.MIN_VALUE;
			float pobierzGestoscWsp =
				numer[liczba - 1].pobierzGestoscWsp(20);
			// The +1 keeps the divisor at least 1 when the series is 0.
			float seria = numer[liczba - 1].pobierzSerie() + 1;
			teczaplus[i][1] = pobierzGestoscWsp / seria;
		}
		Sortowanie.sortujTabWymiarT(teczaplus, 0, min - 1, 1, false);

// plus to pierwszy typ stojacy na tej samej pozycji w obu rankingach
		for (int i = 0; i < iltyp; i++) {
			if (tabtyp[i] == teczaplus[i][0]) {
				plus = tabtyp[i];
				return;
			}
		}
		// With no position match, it falls back to the top of the plus ranking.
		plus = (byte) teczaplus[0][0];
	}

	private void przygotujTypy() {
		tabtyp = galteniaWlasciwa.typujLiczby();
		// typorg keeps the raw ranking; tabtyp still refers to the inner array until a later step
		// assigns a new one.
		typorg = tabtyp.clone();
	}

	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	public void typujLiczby() throws KoniecWynikowException {
		boolean koniecWynikow = false;
		nrlos++;
		// Fresh per-draw histogram, which sprawdzWygranaKrotnosc fills later.
		trafwektor = new int[wybor.k + 1];
		// End of results is only recorded here, so picks are still prepared and handed to the
		// generator; the exception is rethrown at the end.
		try {
			generator.nastepny();
		} catch (KoniecWynikowException e) {
			koniecWynikow = true;
		}
		przygotujTypy();

// WYSWIETL PARAMETRY
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
// //////////////////
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");
			for (int j = 0; j < iltyp; j++) {
				System.out.print(tabtyp[j] + ", ");
			}
			System.out.println();
		}
		if (statpodrzedna != null) {
			try {
				statpodrzedna.typujLiczby();
			} catch (KoniecWynikowException e) {
				koniecWynikow = true;
			} finally {
				// Runs in finally, so mixing also happens after the subordinate statistic reaches
				// its end of results.
				if ((opcjetypowan == null) || (opcjetypowan.zmienstatystyke == false)) {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if (rodzajMiksowania != null) {
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp,
							statpodrzedna.pobierzTypy());
					} else {
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna
							.pobierzTypy());
					}
				}
			}
		}

		if (statodsiewajaca != null) {
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		}
		if (liczby_na_tak == false) {
			tabtyp = Sortowanie.odwrocTablice(tabtyp);
		}

		if (opcjetypowan != null) {
			// On the first draw, it seeds the remembered picks so the keep-previous branch below
			// has something to copy.
			if (tabtyppoprz == null) {
// przy starcie, zabezpiecza przed null
				tabtyppoprz = tabtyp.clone();
				if (wybor.grazplus) {
					pluspoprz = plus;
				}
			}
			// When numbers may change, the new picks are remembered, or, in switch-statistic mode,
			// the subordinate's picks and plus are played. Otherwise the remembered bet is
			// repeated.
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (!opcjetypowan.zmienstatystyke) {
					tabtyppoprz = tabtyp.clone();
					if (wybor.grazplus) {
						pluspoprz = plus;
					}
				} else {
					if (statpodrzedna != null) {
						tabtyp = (byte[]) statpodrzedna.pobierzTypy()
							.clone();
						if (wybor.grazplus) {
							plus = statpodrzedna.pobierzTypPlusa();
						}
					}
				}
			} else if (opcjetypowan.zmienstatystyke == false) {
				tabtyp = tabtyppoprz.clone();
				if (wybor.grazplus) {
					plus = pluspoprz;
				}
			}
		}

// uwzglednienie liczb stalych, losowych i wykluczonych
		if (opcjetypowan != null) {
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		} else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);

		// The generator receives the random numbers chosen in this mixing step.
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

		staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		if (grajzplusem && (generator.pobierzPlusa() != -1)) { // gra plusem i
													// losowanie z plusem
			przygotujTypPlusa();
			// Free slots for the plus; e.g. iltyp 10, 2 random and 3 fixed numbers give 10-1-2-3 =
			// 4, which is passed to podstawLiczbe.
			int ileDoUzupelnienia =
				iltyp - 1 - ileliczblos
					- (staleliczby != null ? staleliczby.length : 0);
			boolean brakPlusa = true;
			for (int j = 0; j < iltyp; j++) {
				if (tabtyp[j] == plus) {
					brakPlusa = false;
				}
			}
			if (brakPlusa) {
				if (ileDoUzupelnienia >= 0) {
					Sortowanie.podstawLiczbe(tabtyp, plus, ileDoUzupelnienia);
				} else {
					plus = tabtyp[0];
				}

			}
		}
		if (statsort != null) {
			tabtyp = statsort.pobierzTypy(tabtyp);
		}

		// Hands over the final picks; the hit counts later read from the generator depend on this.
		generator.ustalTypy(tabtyp);
		if (grajzplusem && (generator.pobierzPlusa() != -1)) {
			generator.ustalTypPlusa(plus);
		}
		if (koniecWynikow) {
			throw new KoniecWynikowException();
		}
	}

	public void generujWynik() {
		blokada = false;
		// Keeps the previous result before fetching the new one.
		wyniklosost = wyniklos;
		wyniklos = (byte[]) generator.pobierzWynikLos();
		// With no further result, it returns before any statistics change.
		if (wyniklos == null) { // brak kolejnego wyniku
			return;
		}
		if (statsort != null) {
			statsort.wynikLosowania(wyniklos, tabtyp);
		}
		if (statpodrzedna != null) {
			statpodrzedna.generujWynik();
		}
		// E.g. zliczajodlos 10 and zliczajdolos 50 leave only draws 10 through 50 counted.
		if (zliczajodlos > 0) {
			if (nrlos < zliczajodlos) {
				blokada = true;
			} else
				blokada = false;
		}
		if (zliczajdolos > 0) {
			if (nrlos > zliczajdolos) {
				blokada = true;
			}
		}

		for (int i = 0; i <= wybor.n; i++) {
			tabrzut[i] = 0;
		}
		for (int i = 0; i < wybor.k; i++) {
			// Values outside 1..n are skipped and not counted.
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}
		}
		if (statpodrzedna != null) {
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int i = 0; i < wybor.k; i++) {
				System.out.print(wyniklos[i] + ", ");
			}
			System.out.println();
		}
		// Must come before the history update, and both use the freshly filled tabrzut.
		aktualizujStatystykeLiczb();
		galteniaWlasciwa.nastepneLosowanie(wyniklos, tabrzut);

// Aktualizacja informacji o wynikach przez opcje typowan (dopiero po losowaniu)
		if (opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator
				.ileTrafiono());

		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}
	}

	/**
	 * With a template, it counts pairs of drawn number and pick, where the picks are read at
	 * template positions; with null, it uses the generator's own hit count.
	 */
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		int suma = 0;
		if (typ != null) {
     for(int j=0; j<wybor.k; j++) {
			     for (int k = 0; k < iltyp; k++) {
				    if (tabtyp[typ.pozycja(k)] == wyniklos[j]) {
					   suma++;
				    }
			  }
    	}
		}
		else
			suma = generator.ileTrafiono();

		return suma;
	}

	/**
	 * Adds krotnosc bets at the hit level; trafwektor must already exist, which typujLiczby
	 * ensures.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc) {
		traf = sprawdzWygranaTylko(null);
		if (blokada == false) {
			trafwektor[traf] += krotnosc;
			trafsysall[traf] += krotnosc;
			zakladow += krotnosc;
		}
		return trafwektor;
	}

	/**
	 * In system mode it only prints the current histogram. Otherwise it starts fresh histograms
	 * and counts one bet from the generator's pair [hits, plus hits], where -1 marks a level to
	 * skip.
	 */
	public int sprawdzWygrana(byte[] wynik, boolean systemowy, boolean zPlusem) {
		if (systemowy) {
			if (trafwektor != null) {
				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
					System.out.println("Trafiono systemem:");
					for (int i = 0; i < trafwektor.length; i++) {
						System.out.print(i + "-" + trafwektor[i] + ", ");
					}
					System.out.println();
				}
			}
		} else {
			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
			int[] is = generator.ileTrafiono(wynik, zPlusem);
			traf = is[0];
			if (!blokada) {
				if (is[0] > -1) {
					trafwektor[is[0]]++;
					trafsysall[is[0]] += 1;
				}
				if (is[1] > -1) {
					trafwektorplus[is[1]] += 1;
					trafsysallplus[is[1]] += 1;
				}
				zakladow += 1;
			}
		}
		return traf;
	}

	public void podsumowanieTrafieniaSys() {
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}
	}

	public int[] sprawdzWygranaSys(byte[] bs, SzablonTyp typ, boolean zPlusem) {
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		int[] is =
			generator.ileTrafiono(bs, (wybor.grazplus) && zPlusem);
		if (!blokada) {
			if (is[0] > -1) {
				trafwektor[is[0]]++;
				trafsysall[is[0]] += 1;
			}
			if (is[1] > -1) {
				trafwektorplus[is[1]] += 1;
				trafsysallplus[is[1]] += 1;
			}
			zakladow += 1;

		}
		return is;
	}

	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ,
		boolean zPlusem) {
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		for (int i = 0; i < bdb.pobierzIloscBankow(); i++) {
			// Each bank replaces tabtyp, so after the loop the picks are the last bank.
			tabtyp = bdb.pobierzBank(i);
			int[] is = generator.ileTrafiono(tabtyp, zPlusem);
			if (!blokada) {
				if (is[0] > -1) {
					trafwektor[is[0]]++;
					trafsysall[is[0]] += 1;
				}
				if (is[1] > -1) {
					trafwektorplus[is[1]] += 1;
					trafsysallplus[is[1]] += 1;
				}
				zakladow += 1;
			}
		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom
			&& bdb.pobierzIloscBankow() > 0) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}
		return trafwektor;
	}

	public int sprawdzWygrana(SzablonTyp typ) {
		traf = sprawdzWygranaTylko(typ);
		if (blokada == false) {
			if (generator.trafionoPlus()) {
				trafsumplus[traf]++;
			} else {
				trafsumplus[0]++;
			}
			// The current level is counted before the gap update, so its trafsum is already
			// positive there.
			trafsum[traf]++;
			// Every level's gap grows by one, and the hit level resets to 0 at the end. E.g. level
			// 3 hit at draws 5 and 9: its gap reaches 4 at draw 9, and the maximum records 3
			// missed draws.
			for (int i = 0; i < przerwytraf.length; i++) {
				przerwytraf[i]++;
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0) {
					maxprzerwy[i] =
						Matematyka.max(maxprzerwy[i],
							przerwytraf[i] - 1);
				}
			}
			przerwytraf[traf] = 0;

		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono: " + traf);
		}
		generator.ileTrafiono();
		return traf;
	}

	public void podsumowanie() {
// wyswietl podsumowanie bieżącego systemu
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {
				System.out.print(i + "-" + trafsum[i] + ", ");
			}
			System.out.println("\nLiczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
			}
		}
// /////////////////
		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int i = 0;
			for (int j = 0; j < wybor.n; j++) {
				System.out.print("Liczba: " + liczbawyst[j][0] + " - "
					+ liczbawyst[j][1] + " razy; ");
				i += liczbawyst[j][1];
			}
			System.out.println("\nW sumie: " + i + " razy\n");
		}
	}

	/**
	 * Produces strings such as "0-5, 1-2, 2-0" for levels 0..min(k, iltyp), with no trailing
	 * comma.
	 */
	public String[] podsumowaniestr() {
		String[] ss = new String[2];
		ss[0] = "";
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			ss[0] +=
				i + "-" + trafsum[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}
		ss[1] = "";
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			ss[1] +=
				i + "-" + maxprzerwy[i]
					+ (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}
		return ss;
	}

	public long[][] podsumowanietab() {
		// Returns copies, so callers cannot alter the tallies.
		return new long[][] { trafsum.clone(), maxprzerwy.clone(),
			przerwytraf.clone() };
	}

	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus) {
			return false;
		}
		return generator.trafionoPlus();
	}

	public byte pobierzTypPlusa() {
		if (!wybor.grazplus) {
			return -1;
		}
		return plus;
	}

	/**
	 * Each of these setters passes the current fixed, excluded and random settings together, so
	 * the order of calls does not matter.
	 */
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos = ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}

	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	public void staleLiczby(byte[] bs) {
		staleliczby = bs.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	public void wykluczoneLiczby(byte[] bs) {
		wykluczoneliczby = bs.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	public int pobierzIloscTyp() {
		return iltyporg;
	}

	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}

	public void ustawTabliceTrafien(long[] trafsum) {
		// Shares the caller's array, so both sides see later counts until resetujStatystyke
		// replaces it.
		this.trafsum = trafsum;
	}

	public long[] pobierzSumeTrafien(boolean z) {
		if (z) {
			return trafsumplus;
		}
		return trafsum;
	}

	public byte[] pobierzTypy() {
		return tabtyp;
	}

	public void zablokuj(boolean blokada) {
		this.blokada = blokada;
	}

/**Zmienia generator wynikow lotto */
	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator = generator;
	}

	public Object pobierzParametry() {
		return parm;
	}

	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiew) {
		statodsiewajaca = statodsiew;
	}

	boolean jestwTypach(int i) {
		// Checks only the first iltyp picks, not the whole ranking.
		for (int j = 0; j < iltyp; j++)
			if (i == tabtyp[j])
				return true;
		return false;
	}

	boolean jestwWynikach(int i) {
		for (int j = 0; j < wyniklos.length; j++)
			if (i == wyniklos[j])
				return true;
		return false;
	}

/** Ustala cel optymalizacji (stopien trafienia) </p>
 * @ilosclosmax = liczba losowan, w trakcie ktorych ma wystapic wygrana</p> */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		// Scans from the highest level down and stops at the first level whose probability value,
		// doubled when below ilosclosmax/2 (integer division), is at most ilosclosmax. E.g.
		// ilosclosmax 100 and a value of 40: 40 < 50 doubles it to 80, and 80 ≤ 100 selects that
		// level.
		int min = Matematyka.min(iltyp, wybor.maxs);
		for (int i = min; i >= 0; i--) {
			double pobierzPrawdTrafieniaDlaTypowanych =
				wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);
			if (pobierzPrawdTrafieniaDlaTypowanych < ilosclosmax / 2) {
				pobierzPrawdTrafieniaDlaTypowanych =
					pobierzPrawdTrafieniaDlaTypowanych * 2.0;
			}
			if ((int) pobierzPrawdTrafieniaDlaTypowanych <= ilosclosmax) {
				celoptym = i;
				parm.celoptym = celoptym;
				break;
			}
		}
		this.ilosclosmax = ilosclosmax;
	}
	
	///////////////////////////////////////////////////////
	/////////////// AUTOTEST ////////////////////////////// 
	public void ustawAutotest(AutotestParametrow autotest,
		GeneratorWynikow generatortypu_org, int ilosclos, float wspolczynnik,
		EnumAutotestRodzOptym rodzaj) {
		this.autotest = autotest;
		this.generator_org = generatortypu_org;
		// Parameters go back to their defaults before their test variables are collected.
		parm.ustawDomyslneWartosci();
		this.rodzajoptym = rodzaj;
		przygotujCeleOptymalizacji(ilosclos);
		
		// zmienne testowe sa zbierane z pol parametrow przez refleksje
		for (int i = 0; i < parm.getClass().getDeclaredFields().length - 1; i++) {
			// Every Zmienna field of the parameter object whose test mode is not brak becomes an
			// autotest variable.
			Field[] mojPola = parm.getClass().getDeclaredFields();
			if (mojPola[i].getType() == Zmienna.class) {
				Zmienna zmiennatmpAutotest = null;
				try {
					zmiennatmpAutotest = (Zmienna) mojPola[i].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				if (zmiennatmpAutotest != null && zmiennatmpAutotest.sptestu != SposobTestuEnum.brak) {
					autotest.dodajZmiennaTestowa(zmiennatmpAutotest);
				}
			}
		}
		autotest.ustawKlaseTestowa(this);
	}

	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
		// Each test replays a fresh generator instance from the original, after a full reset.
		generator = generator_org.getInstance();
		resetujStatystyke();
		// Per draw, the order is: type picks, fetch the result, then count hits; end of results
		// ends the run with a summary and score.
		while (true) {
			try {
				this.typujLiczby();
			} catch (KoniecWynikowException e) {
				podsumowanie();
				parm.skutecznosc =
					new Zmienna("Podsumowanie [max.prz]=> "
						+ podsumowaniestr()[0]
						+ "[" + podsumowaniestr()[1]
						+ "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble,
						SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				return parm.skutecznosc;
			}
			generujWynik();
			sprawdzWygrana(null);
		}

	}

	public void przygotujDoTestu() {
	}

	float pobierzWygranePLN() {
		float f = 0;
		// Prize row: min(maxs, iltyp), raised to at least mins; e.g. maxs 10, iltyp 6 and mins 1
		// give row 6.
		int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		for (int i = 0; i <= max; i++) {
			f += wybor.tabwygr.twygr[max][i] * trafsum[i];
		}
		return f;
	}

/** Oblicza wartosc funkcji celu optymalizacji dla wybranego rodzaju optymalizacji */
	double pobierzWartFunkcjiCelu() {
		int max =
			Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		int min = Matematyka.min(max, iltyp);
		long licznosc = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
		// The limit is draws played times the number of combinations in the full system.
		long limit = nrlos * licznosc;
		Long najlepszaPrawd = Long.MIN_VALUE;
		// Takes as min the level with the largest probability value below the limit that pays a
		// nonzero prize.
		for (int j = 0; j <= Matematyka.min(max, iltyp); j++) {
			double pobierzPrawdTrafieniaDlaTypowanych =
				wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
			if ((pobierzPrawdTrafieniaDlaTypowanych > najlepszaPrawd) && pobierzPrawdTrafieniaDlaTypowanych < limit
				&& (wybor.tabwygr.twygr[max][j] > 0)) {
				najlepszaPrawd =
					(long) wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
				min = j;
			}
		}
		double zwroc = 0;
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {

			long[] z;

			for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++) {
				int m = wybor.maxs;
				// pomija poziomy ponizej j, dopoki nie trafi nietrafionego poziomu przy trafionym j
				while (m < j && (trafsum[m] != 0 || trafsum[j] <= 0)) {
					m++;
				}
				if (m >= j) {
					z = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max,
					j, false);
					double licznoscPelna = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
					for (int k = 0; k <= Matematyka.min(j, max); k++) {
						double x =
							(wybor.tabwygr.twygr[max][k] * z[k]) / licznoscPelna;
						zwroc += trafsum[j] * x;
					}
				}
			}
			// When nothing scored and the level min pays nothing, its hit count is the score.
			if ((zwroc == 0) && (wybor.tabwygr.twygr[max][min] == 0)) {
				zwroc += trafsum[min];
			}

		}
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			// wiecej niskich wygranych
			double d = 1;
			float srednia = 1;
			for (int j = 1; j <= Matematyka.min(iltyp,wybor.k); j++) {
				double pobierzPrawdTrafieniaDlaTypowanych = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false);
				// For levels rarer than the draws played, each count above the expected share adds
				// its inverse; for more common paying levels, the ratio of count to expected count
				// multiplies d.
				if (pobierzPrawdTrafieniaDlaTypowanych > nrlos) {
					double x = (double) nrlos / pobierzPrawdTrafieniaDlaTypowanych;
					if (trafsum[j] > x)
						srednia += 1.0 / trafsum[j];
				}
				else {
					if (trafsum[j] > 0 && wybor.tabwygr.twygr[max][Matematyka.min(j,min)] > 0) {
						double x = (double) nrlos / pobierzPrawdTrafieniaDlaTypowanych;
						if (trafsum[j] > x)
							d *= (double) trafsum[j] / x;
					}
				}
			}
			zwroc = d * (1 + srednia); 
		}

		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			zwroc = 1;
			for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++) {
				double pobierzPrawdTrafieniaDlaTypowanych = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false);
				if ((wybor.tabwygr.twygr[max][Matematyka.min(j, max)] > wybor.kosztzakl)
						&& pobierzPrawdTrafieniaDlaTypowanych < limit && (trafsum[j] > 0)) {
					// A paying level above the stake that was hit adds najlepszaPrawd divided by
					// its longest gap, so shorter gaps score higher.
					zwroc += najlepszaPrawd / Math.max(maxprzerwy[j], 1L);
				}
			}
			if ((zwroc == 0) && (wybor.tabwygr.twygr[max][min] == 0)) {
				zwroc += trafsum[min];
			}
		}

		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			for (int i = 0; i <= min; i++) {
				zwroc += trafsum[i] * wybor.tabwygr.twygr[max][i];
			}
			// Winnings are scaled up by the current gap at level min as a share of the draws
			// played.
			if (przerwytraf[min] > 0 && trafsum[min] > 0) {
				zwroc = zwroc * (1 + (float) przerwytraf[min] / (float) nrlos);
			}
			if ((zwroc == 0) && (wybor.tabwygr.twygr[max][min] == 0)) {
				for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
					zwroc += trafsum[i] * i;
			}
		}
		
		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			zwroc = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		return zwroc;
	}

	public boolean sprawdzWarStop() {
		// Adds the draws of the finished run to the shared counter and always returns false.
		ilosctypowall += nrlos-1;
		if (podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
		return false;
	}

	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	public String toString() {
		return "Galtenia probabilistyczna";
	}

	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak = liczby_na_tak;
	}

	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus = trafsumplus;
	}

	public void ustawRodzajMiksowania(RodzajMiksEnum r, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania = r;
		this.miksujLiczby = miksujLiczby;
	}

}
