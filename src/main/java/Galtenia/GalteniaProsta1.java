/*
 * Picks lottery numbers for one of several games from per-number statistics, scores each draw's
 * result, and tunes its own parameters in self-test runs. typujLiczby asks the inner Zbiory object
 * for a ranked list of numbers, then passes that list through optional helpers: a secondary picker
 * with mixing, a sieving object, fixed and excluded numbers, a bonus-number picker and a final
 * sorter. It hands the list to the generator. generujWynik then takes the generator's result and
 * feeds it back into the per-number statistics, the inner hit counters and every helper. The
 * sprawdzWygrana variants tally hits into arrays indexed by hit count, and pobierzWartFunkcjiCelu
 * turns those tallies into a score for the autotest loop in wykonajKolejnyTest.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class GalteniaProsta1 implements Galtenia_2, Testowanie {

	/**
	 * Holds the working tables for ranking numbers. Its methods read the outer numer statistics
	 * and the selected game, and share the outer tabrzut array.
	 */
	public class Zbiory {
		//zmienne zbiorów
		int maxlosowan;
		/**
		 * Each row is one number: column 0 holds the number, and columns 1 and 2 hold the primary
		 * and secondary sort keys. Rows are swapped as whole arrays, so a number always travels
		 * with its keys.
		 */
		float[][] tabsort;//tabela sortujaca
		/**
		 * Ranked output of the last typing call. The outer tabtyp is set to this same array, not
		 * to a copy.
		 */
		byte[] tabtyp;
		/**
		 * Per-number count of draws in which that number was among the first k ranked picks and
		 * was also drawn; proby[num-1] belongs to number num.
		 */
		int[] proby;
		LinkedList<byte[]> losowania;

		/**
		 * Replaces the outer tabrzut too, so this must run after wybor is set. resetujStatystyke
		 * creates Zbiory last for that reason.
		 */
		public Zbiory() {
			losowania = new LinkedList<byte[]>();
			tabrzut = new byte[wybor.n + 1];
			tabsort = new float[wybor.n][3];
			tabtyp = new byte[wybor.n];
			proby = new int[wybor.n];
		}

		/**
		 * Marks the drawn numbers in tabrzut, credits proby for the hits among the top k
		 * previously ranked numbers, then clears only the marks it set. Before the first typing,
		 * tabtyp is all zeros, so the lookup hits tabrzut[0], which is never marked and so never
		 * credited.
		 */
		public void nastepneLosowanie(byte[] wylosowane) {

			for (int i = 0; i < wybor.k; i++)//rzutowanie wylosowanych liczb
			{
				// Values outside 1..n are skipped so they cannot index past tabrzut.
				if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
					tabrzut[wylosowane[i]] = 1;
			}
			for (int i = 0; i < wybor.k; i++)
				if (tabrzut[tabtyp[i]] == 1)//jesli jest trafiona wpisanie ilosci prob
				{
					proby[tabtyp[i] - 1]++;
				}
			// Clearing after use keeps tabrzut all zero between draws. generujWynik depends on
			// this, because its helpers read tabrzut before this call clears it.
			for (int i = 0; i < wybor.k; i++)
				if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)//zerowanie rzutu
					tabrzut[wylosowane[i]] = 0;
		}

		/**
		 * Re-sorts the tail of typy, from position poczatek to n-1, by a score built from the
		 * MultiMulti statistics; the head of the list stays untouched. For other games column 1
		 * stays 0, so the sort sees equal keys.
		 */
		public void porzadkujTabliceTypow2(byte[] typy, int poczatek) {
			int ilosc = wybor.n - poczatek;
			float[][] pary = new float[ilosc][2];
			int zapisano = 0;

			// Column 0 holds the number itself, and the number minus 1 later indexes numer.
			for (int k = poczatek; k < poczatek + ilosc; k++) {
				pary[zapisano][0] = typy[k];
				zapisano++;
			}

			for (int w = 0; w < zapisano; w++) {
				int indeks = (int) pary[w][0] - 1;
				if (wybor == gra.gMultiMulti) {
					float wspolczynnik = numer[indeks].iloscWystapien(24) + numer[indeks].pobierzGestoscWsp(16)
							- (numer[indeks].p[0] + numer[indeks].p[1]);
					pary[w][1] = wspolczynnik;
				}

				if (wybor == gra.gMultiMultiPlus) {
					float wspolczynnik = numer[indeks].iloscWystapien(24) + numer[indeks].pobierzGestoscWsp(16)
							- (numer[indeks].p[0] + numer[indeks].p[1]);
					pary[w][1] = wspolczynnik;
				}
			}
			Sortowanie.sortujTabWymiarT(pary, 1, false);

			int wiersz = 0;
			// Writes the sorted tail back in place over the same positions it was read from.
			for (int pozycja = poczatek; pozycja < poczatek + ilosc; pozycja++) {
				typy[pozycja] = (byte) pary[wiersz][0];
				wiersz++;
			}
		}

		/**
		 * Pulls forward numbers whose gap p[0] lies in [minP, maxP). Such a number moves to slot
		 * wpisane when some entry between wpisane and itself has a gap at least as large; the
		 * entries in between shift right by one. At most ile-1 numbers move; with ile=4, three are
		 * promoted and the loop then stops.
		 */
		public void porzadkujTabliceTypow(byte[] bs, int ile, int minP, int maxP) {
			int wpisane = 0;
			int pozycja;
			for (pozycja = 0; pozycja < wybor.n && wpisane < ile - 1; pozycja++) {
				if (numer[bs[pozycja] - 1].p[0] >= minP && numer[bs[pozycja] - 1].p[0] < maxP) {
					boolean przesun = false;
					for (int j = pozycja - 1; j >= wpisane; j--) {
						// Only the unpromoted stretch is compared, so numbers already moved to the
						// front keep their order.
						if (numer[bs[j] - 1].p[0] >= numer[bs[pozycja] - 1].p[0]) {
							przesun = true;
							break;
						}
					}
					if (przesun) {
						byte tmp = bs[pozycja];
						// Shifting right from pozycja down to wpisane keeps the relative order of
						// the numbers passed over.
						for (int j = pozycja; j > wpisane; j--)
							bs[j] = bs[j - 1];
						bs[wpisane] = tmp;
						wpisane++;
					}
				}
			}
		}

		/**
		 * Ranks numbers with the game's own method and, for MultiMulti and Keno, applies gap-based
		 * promotion whose size depends on iltyp. Returns null for any other game.
		 */
		public byte[] typujLiczby() {
			if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
				byte[] bs = typujLiczbyMulitMultiPlus();
				if (iltyp == 1 || iltyp == 2)
					porzadkujTabliceTypow(bs, 4, 3, 12);
				if (iltyp == 3 || iltyp == 4)
					porzadkujTabliceTypow(bs, 4, 3, 11);
				if (iltyp >= 5 && iltyp <= 7)
					porzadkujTabliceTypow(bs, 5, 3, 14);
				// For example, iltyp=11 promotes up to 4 numbers (ile = 4 + 3/3 = 5, minus one)
				// with gaps in [3,20). From iltyp=15 upward, positions 14 and beyond are also
				// re-sorted by porzadkujTabliceTypow2.
				if (iltyp >= 8) {
					porzadkujTabliceTypow(bs, 4 + (iltyp - 8) / 3, 3, 20);
					if (iltyp >= 15)
						porzadkujTabliceTypow2(bs, 14);
				}
				return bs;
			} else if (wybor == gra.gKeno) {
				byte[] bs = typujLiczbyKeno();
				if (iltyp <= 6)
					porzadkujTabliceTypow(bs, 2, 3, 13);
				if (iltyp >= 7 && iltyp <= 10)
					porzadkujTabliceTypow(bs, 7, 7, 15);
				if (iltyp >= 11)
					porzadkujTabliceTypow(bs, 7, 7, 30);
				return bs;
			} else if (wybor == gra.gLotto)
				return typujLiczbyLotto();
			else if (wybor == gra.gLottoPlus)
				return typujLiczbyLottoPlus();
			else if (wybor == gra.gMiniLotto)
				return typujLiczbyMiniLotto();
			else if (wybor == gra.gEkstraPensja)
				return typujLiczbyEkstraPensja();
			else if (wybor == gra.gEuroJackpot)
				return typujLiczbyEuroJackpot();
			else
				return null;
		}

		/**
		 * Sorts every number by key 1, promotes mid-range gaps, then re-sorts only the leading max
		 * rows by key 2. Each row is rewritten by index nr, so row order left over from an earlier
		 * call does not matter.
		 */
		public byte[] typujLiczbyMulitMultiPlus() {
			int parametr = 20;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;

				// The leading term adds 1 when the current gap p[0] is zero, that is, when the
				// number has just been drawn.
				tabsort[nr][1] = (numer[nr].p[0] == 0 ? 1 : 0) - numer[nr].p[0] + numer[nr].pobierzGestosc(parametr)
						+ numer[nr].iloscWystapien(parametr);
				tabsort[nr][2] = numer[nr].p[0] - Matematyka.min(numer[nr].pobierzSerie(), 4)
						+ numer[nr].pobierzGestosc(parametr);
				// Only small bets (iltyp ≤ 8) scale key 2 by the gap balance factor.
				if (iltyp <= 8)
					tabsort[nr][2] *= 1 + numer[nr].prawdPrzerwaBilans();
			}
			Sortowanie.sortujSzybkoTabWymiarT(tabsort, 1, false);
			// The leading block is at least 14 rows even when fewer numbers are bet, so the
			// secondary sort covers a fixed-size head.
			int max = Matematyka.max(14, iltyporg);
			int pozycja;
			int zapisane = 0;
			for (pozycja = 0; pozycja < wybor.n && zapisane < max - 1; pozycja++) {
				if (numer[(int) tabsort[pozycja][0] - 1].p[0] >= 4 && numer[(int) tabsort[pozycja][0] - 1].p[0] < 11) {
					boolean przesun = false;
					for (int j = pozycja - 1; j >= zapisane; j--) {
						// Uses strict > where porzadkujTabliceTypow uses >=, so equal gaps do not
						// cause a move here.
						if (numer[(int) tabsort[j][0] - 1].p[0] > numer[(int) tabsort[pozycja][0] - 1].p[0]) {
							przesun = true;
							break;
						}
					}
					if (przesun) {
						float[] wiersz = tabsort[pozycja];
						for (int j = pozycja; j > zapisane; j--)
							tabsort[j] = tabsort[j - 1];
						tabsort[zapisane] = wiersz;
						zapisane++;
					}
				}
			}

			// Only rows 0..max-1 are re-sorted by column 2; rows beyond keep their column-1 order.
			Sortowanie.sortujTabWymiarT(tabsort, 0, max - 1, 2, true);

			for (pozycja = 0; pozycja < wybor.n; pozycja++) {
				tabtyp[pozycja] = (byte) tabsort[pozycja][0];//wpisanie sortowanej liczby do tablicy typow

			}
			return tabtyp;
		}

		/**
		 * Keno ranking: key 1 is the gap minus the weighted density, key 2 is the negated sum of
		 * two density windows (40 and 20 draws). Only the first min(iltyp+1, n) rows are re-sorted
		 * by key 2.
		 */
		public byte[] typujLiczbyKeno() {
			int parametr = 40;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;

				tabsort[nr][1] = numer[nr].p[0] - numer[nr].p[1] * numer[nr].pobierzGestoscWsp(parametr);
				tabsort[nr][2] = -numer[nr].pobierzGestoscWsp(parametr) - numer[nr].pobierzGestoscWsp(parametr / 2);
				tabsort[nr][1] *= 1 + numer[nr].prawdPrzerwaBilans();
			}

			Sortowanie.sortujTabWymiarT(tabsort, 1, false);
			int min = Matematyka.min(iltyp + 1, wybor.n);
			Sortowanie.sortujSzybkoTabWymiarT(tabsort, 0, min - 1, 2, false);
			for (int nr = 0; nr < wybor.n; nr++) {
				tabtyp[nr] = (byte) tabsort[nr][0];
			}
			return tabtyp;
		}

		/**
		 * Lotto ranking over a 15-draw window. Key 1 is scaled up and key 2 scaled down by the
		 * same gap balance factor, so the two sorts weigh that factor in opposite directions.
		 */
		public byte[] typujLiczbyLotto() {
			int parametr = 15;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;
				tabsort[nr][1] = numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr)
						- numer[nr].iloscWystapien(parametr) / (2 - numer[nr].prawdall);
				// Integer parts decide the divisor here: parametr / iloscWystapien(parametr) is
				// the window size divided by the occurrence count.
				tabsort[nr][2] = (numer[nr].p[0] + 1) / (parametr / numer[nr].iloscWystapien(parametr))
						+ numer[nr].pobierzGestoscWsp(parametr) * 2;
				tabsort[nr][1] *= 1 + numer[nr].prawdPrzerwaBilans();
				tabsort[nr][2] *= 1 - numer[nr].prawdPrzerwaBilans();
			}
			Sortowanie.sortujTabWymiarT(tabsort, 1, false);
			int max = Matematyka.max(14, iltyporg);
			Sortowanie.sortujSzybkoTabWymiarT(tabsort, 0, max - 1, 2, false);

			for (int nr = 0; nr < wybor.n; nr++) {
				tabtyp[nr] = (byte) tabsort[nr][0];
			}
			return tabtyp;
		}

		/**
		 * Lotto Plus ranking. Key 1 also subtracts proby, so numbers that often hit while picked
		 * sort differently; the head that is re-sorted by key 2 is at least 25 rows.
		 */
		public byte[] typujLiczbyLottoPlus() {
			int parametr = 25;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;
				tabsort[nr][1] = -proby[nr] - numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr);
				tabsort[nr][2] = -numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr / 2)
						* (2 - numer[nr].prawdall);
				tabsort[nr][1] *= 1 - numer[nr].prawdPrzerwaBilans();

			}
			Sortowanie.sortujTabWymiarT(tabsort, 1, false);
			int max = Matematyka.max(25, iltyporg);
			Sortowanie.sortujTabWymiarT(tabsort, 0, max - 1, 2, false);
			for (int nr = 0; nr < wybor.n; nr++) {
				tabtyp[nr] = (byte) tabsort[nr][0];
			}
			return tabtyp;
		}

		/**
		 * Mini Lotto ranking. Key 1 adds proby rather than subtracting it, and the secondary
		 * re-sort of the head happens only when iltyp < 13.
		 */
		public byte[] typujLiczbyMiniLotto() {
			int parametr = 35;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;
				tabsort[nr][1] = proby[nr] - numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr);
				tabsort[nr][2] = -numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr / 2)
						* (2 - numer[nr].prawdall);
				tabsort[nr][2] *= 1 - numer[nr].prawdPrzerwaBilans();
			}

			Sortowanie.sortujTabWymiarT(tabsort, 1, false);
			int max = Matematyka.max(15, iltyporg);
			if (iltyp < 13)
				Sortowanie.sortujTabWymiarT(tabsort, 0, max - 1, 2, false);
			for (int nr = 0; nr < wybor.n; nr++)
				tabtyp[nr] = (byte) tabsort[nr][0];//wpisanie sortowanej liczby do tablicy typow

			return tabtyp;
		}

		/**
		 * Single-key ranking with no secondary pass. Key 1 is scaled by the previous-gap factor
		 * (prawdPrzerwaPoprz) rather than the balance factor used elsewhere.
		 */
		public byte[] typujLiczbyEkstraPensja() {
			int parametr = 25;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;
				tabsort[nr][1] = -proby[nr] + numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr)
						+ numer[nr].iloscWystapien(parametr);
				tabsort[nr][1] *= 1 + numer[nr].prawdPrzerwaPoprz();
			}
			Sortowanie.sortujTabWymiarT(tabsort, 1, false);

			for (int nr = 0; nr < wybor.n; nr++)
				tabtyp[nr] = (byte) tabsort[nr][0];//wpisanie sortowanej liczby do tablicy typow
			return tabtyp;
		}

		/**
		 * Key 2 here is only the gap balance factor. The head re-sorted by it ends at min(iltyp+2,
		 * n-1), which is passed as the end bound directly, not decremented as in the other
		 * methods.
		 */
		public byte[] typujLiczbyEuroJackpot() {
			int parametr = 25;
			for (int nr = 0; nr < wybor.n; nr++) {
				tabsort[nr][0] = nr + 1;
				tabsort[nr][1] = proby[nr] - numer[nr].p[0] * numer[nr].pobierzGestoscWsp(parametr)
						+ numer[nr].iloscWystapien(parametr);
				tabsort[nr][2] = 1 + numer[nr].prawdPrzerwaBilans();
			}

			Sortowanie.sortujTabWymiarT(tabsort, 1, false);
			int min = Matematyka.min(iltyp + 2, wybor.n - 1);
			Sortowanie.sortujTabWymiarT(tabsort, 0, min, 2, true);

			for (int nr = 0; nr < wybor.n; nr++)
				tabtyp[nr] = (byte) tabsort[nr][0];//wpisanie sortowanej liczby do tablicy typow
			return tabtyp;
		}
	}

	//Proste statystycy
	GalteniaOdsiewajaca statodsiewajaca;

	//galtenia sortujaca otrzymana liste typow
	GalteniaSortujaca statsort;

	/**
	 * Source of draw results and the sink for chosen numbers; wykonajKolejnyTest replaces it with
	 * a fresh instance from generator_org.
	 */
	GeneratorWynikow generator;

	/**
	 * Template generator that each autotest run copies through getInstance.
	 */
	GeneratorWynikow generator_org;

	//Galtenia pomocnicza
	Galtenia_2 statpodrzedna;

	//pomocnicza galtenia typujaca "Plusa"
	GalteniaLiczbNiepowiazana statplus;

	/**
	 * Tunable parameters; ustawAutotest registers its Zmienna fields with the autotest, and
	 * pobierzParametry exposes it.
	 */
	ParametryRainbowMax parm;

	/**
	 * Selects the mixing mode; when null, mixing uses mode 0.
	 */
	RodzajMiksEnum rodzajMiksowania;

	/**
	 * Must be set through ustawRodzajMiksowania whenever a secondary picker is used, since
	 * typujLiczby and generujWynik call it in that case.
	 */
	MiksujLiczby miksujLiczby;

	/**
	 * Must be set before typujLiczby, generujWynik or any summary runs, because all of them read
	 * its level.
	 */
	TrybyPodgladu podglad;

	//Zmienne uzywanewpobieranymklasach losow
	OpcjeTypowan opcjetypowan;

	// Zmienne dla klasy testujace alorytm
	AutotestParametrow autotest;

	//	rodzaj funkcji celu dla statystyki
	EnumAutotestRodzOptym rodzajoptym;

	//Pomocnicza klasa trendowa
	TrendyStatystyki trendy;

	/**
	 * Applies fixed, random and excluded numbers to the ranked list and supplies the random
	 * numbers to the generator.
	 */
	StaleLosoweMiksowanie staleLosoweWyklMiks;

	Zbiory zbiory;

	//zmienne losowania
	gra wybor;

	//zmienne typowan
	int iltyp; // ilosc typow na jedno losowanie

	/**
	 * Bet size as passed in; unlike iltyp, ustawIloscTypowanych does not change it, and it sizes
	 * the hit-count arrays.
	 */
	int iltyporg; // oryginalna ilosc typowan

	/**
	 * Computed in resetujStatystyke as min(max(iltyporg, mins), k), so every per-hit-count array
	 * has room for hit counts 0..iltyp_ogran.
	 */
	int iltyp_ogran; // ogranczenie oryginalna ilosc typowan itp.

	int ilskr; //ilosc typowan - skrocenie

	//zmienne wygranych
	int traf; // ilosc trafien

	//zmienne tablic/wektorow
	LiczbyStat[] numer; //klasa liczby
	/**
	 * Slot i counts scored draws with exactly i hits; sprawdzWygrana(SzablonTyp) fills it.
	 */
	long[] trafsum; //tablica sumowanie trafien
	long[] maxprzerwy; //tablica przerw maksymalnych
	/**
	 * Slot i counts draws since hit count i last occurred; maxprzerwy keeps the longest such gap.
	 */
	long[] przerwytraf; //tablica aktualnych przerw
	long[] trafsumplus;// tablica trafien plusa
	long[] trafsysall; //dodatkowa tablica trafien w/odwiedzajaca
	long[] trafsysallplus;// tablica trafien plusa w/odwiedzajaca
	/**
	 * Per-draw tally by hit count, allocated with k+1 slots; typujLiczby and the system-check
	 * methods replace it.
	 */
	int[] trafwektor; //wektor trafien z losowania
	int ileliczblos; //ilosc liczb losowychwypelneiniu
	/**
	 * Bet size of the secondary picker, read once in the constructor.
	 */
	int iltyppodrz;

	//Matrix teczy
	float[][] teczaplus;
	int ilosclosmax;

	/**
	 * Last list kept by the option logic in typujLiczby, restored when the options say the numbers
	 * must not change.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;

	long[] trafwektorplus;
	long zakladow;

	//Zmienne testowe

	int nrlos; // nr losowania

	/**
	 * Column 0 is the number and column 1 counts how often it was drawn; it is printed at the
	 * highest view level.
	 */
	int[][] liczbawyst; //ilosc wystapien poszczegolnej liczby [...][0]- numer

	/**
	 * Highest hit count whose expected waiting time fits the test length;
	 * przygotujCeleOptymalizacji updates it.
	 */
	int celoptym;

	/**
	 * Counting window by draw number: draws before zliczajodlos or after zliczajdolos are blocked
	 * from the tallies when the bound is positive.
	 */
	int zliczajodlos;
	int zliczajdolos;

	//Tablice operacyjne

	byte[] tabtyp; //tablica wytypowanych liczb

	/**
	 * Copy of the list exactly as Zbiory ranked it, before the mixing and exclusion steps change
	 * tabtyp.
	 */
	byte[] typorg; //tablica wytypowanych przed incjalizacja

	byte[] wyniklos; // tablica wygranych

	/**
	 * Result of the previous draw, kept when generujWynik takes the next one.
	 */
	byte[] wyniklosost; //tablica ostatnio wyliczona

	byte plus; //liczba plus

	byte[] staleliczby; //tablica stalych liczb
	byte[] wykluczoneliczby; //tablica wykluczonych liczb

	byte[] liczbylostab; //tablica dla losowania
	byte[] tabrzut;//tablica operacyjna do wpisania typow
	boolean testowanie;
	/**
	 * When true, the hit tallies are not updated; generujWynik resets it on each draw according to
	 * the counting window.
	 */
	boolean blokada; //blokada zlicznaia
	boolean grajzplusem;
	boolean liczby_na_tak = true; //flaga - gdy false tablica typow jest odwracana

	/**
	 * Set to min(iltyp + max(iltyp/4, 1), n); for example, iltyp=10 and n=49 give 12.
	 */
	int ILOSCTYP_PONAD;

	/**
	 * Static, so all instances share it. It sums draw counts over autotest runs, and
	 * wykonajKolejnyTest keeps it across its own reset.
	 */
	static long ilosctypowall;

	/**
	 * Fields used by resetujStatystyke (parm, trendy, staleLosoweWyklMiks, statplus) are built
	 * first because the reset needs them. The grajzplusem argument is overwritten at the end by
	 * the game's own plus flag.
	 */
	public GalteniaProsta1(gra gra1, int iltyp1, int iltyporg, int ilskr1, Integer p,
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan,
			boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort) {
		wybor = gra1;
		this.generator = generator;
		iltyp = iltyp1;
		this.iltyporg = iltyporg;
		ilskr = ilskr1;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		if (statpodrzedna != null)
			this.iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
		testowanie = false;
		parm = new ParametryRainbowMax(wybor);
		// Default optimisation target: the bet size, capped at the game's maximum counted hits.
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		trendy = new TrendyStatystyki(wybor, iltyporg);

		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);

		if (wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);

		resetujStatystyke();

		if (opcjetypowan != null)
			opcjetypowan.przygotujDoTypowania();

		this.grajzplusem = wybor.grazplus;
	}

	/**
	 * Rebuilds all per-number statistics, hit tallies and the Zbiory tables, and zeroes the static
	 * draw sum. Callers that want to keep that sum must save and restore it, as wykonajKolejnyTest
	 * does.
	 */
	@Override
	public void resetujStatystyke() {
		ilosctypowall = 0;

		// For example, iltyp=3 gives 3 + max(0,1) = 4, capped at n.
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n);

		//Inicjalizacja klasy liczby - dla kazdej liczby sluzy do przechowywania
		// informacji o statystylce liczby
		numer = new LiczbyStat[wybor.n];
		for (int i = 0; i < wybor.n; i++)
			numer[i] = new LiczbyStat(wybor, i + 1);

		teczaplus = new float[wybor.n][2];

		//ustawienie iloscitypow minimum ilosc skreslen
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins),wybor.k);

		wyniklos = null;
		typorg = null;
		tabtyp = new byte[wybor.n];
		// Until the first typing, the list is simply 1..n in order.
		for (int i = 0; i < wybor.n; i++) {
			tabtyp[i] = (byte) (i + 1);
		}
		trafsum = 		new long[iltyp_ogran + 1];
		trafsumplus = 	new long[iltyp_ogran + 1];
		przerwytraf =	new long[iltyp_ogran + 1];
		maxprzerwy = 	new long[iltyp_ogran + 1];
		trafsysall = 	new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];

		tabrzut = new byte[wybor.n + 1];

		nrlos = 0;

		if (statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();

		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		
		if(statsort != null) statsort.przygotuj();

		for (int i = 0; i < wybor.n; i++)
			liczbawyst[i][0] = i + 1;//przypisanie wartosci

		// Created last: its constructor replaces tabrzut and sizes its tables from wybor.n.
		zbiory = new Zbiory();
	}

	@Override
	public void ustawIloscTypowanych(int iltyp1) {
		iltyp = iltyp1;
	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad1) {
		podglad = podglad1;
	}

	/**
	 * Must run after typujLiczby and after wyniklos is set, since it tests membership in both the
	 * current list and the result. The bonus flag is set only when the generator reports a plus
	 * (not -1) equal to the number.
	 */
	private void aktualizujStatystykeLiczb()// metoda kolejne losowanie
	{
		for (int i = 0; i < wybor.n; i++) {
			if (jestwWynikach(numer[i].numer))
			{
				byte pobierzPlusa = generator.pobierzPlusa();
				boolean plusWyniku = false;
				if (pobierzPlusa != -1 && numer[i].numer == pobierzPlusa) {
					plusWyniku = true;
				}

				numer[i].kolejneLosowanie(true, jestwTypach(numer[i].numer), plusWyniku);
			} else
				numer[i].kolejneLosowanie(false, jestwTypach(numer[i].numer));
		}
	}

	/**
	 * The clone keeps typorg fixed even though tabtyp is changed later in the pipeline.
	 */
	private void przygotujTypy() {
		tabtyp = zbiory.typujLiczby();

		typorg = (byte[]) tabtyp.clone(); //kopia wpisanych typow
	}

	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	/**
	 * Produces the list for the next draw. An end-of-results signal from the generator or the
	 * secondary picker is held in koniec, the whole pipeline still runs, and the exception is
	 * thrown at the end, so the generator still receives the final list.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException {

		boolean koniec = false;

		nrlos++;

		// A new hit-count tally for each draw; sprawdzWygranaKrotnosc adds into this one.
		trafwektor = new int[wybor.k + 1];//do reinicjanego wyzerowania wektora

		try {

			generator.nastepny();

		} catch (KoniecWynikowException e) {
			koniec = true;
		}

		przygotujTypy(); //galtenia 1

		if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}

		//Wyswietlenie wytypowanych liczb
		if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");
			for (int j = 0; j < iltyp; j++) {
				System.out.print(tabtyp[j] + ", ");
			}
			System.out.println();
		}

		//typowanie,gdy miksujemy typowanie galtenia isnieje
		miksowanie:
		if (statpodrzedna != null) {
			// Each of the three exits mixes once. On the end-of-results signal, the labelled break
			// skips the mixing after the try block so it does not run twice. On any other
			// throwable, it mixes and then rethrows.
			try {// jesli koniec wynikow
				statpodrzedna.typujLiczby();
			} catch (KoniecWynikowException e) {
				koniec = true;

				//po osiagnieciu ostatniego losowania miksowanie wykonywane jest tylko tutaj
				if (opcjetypowan == null || !opcjetypowan.zmienstatystyke)
				{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);

					//jesli ustawiono rodzaj miksowania
					if (rodzajMiksowania != null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}

				break miksowanie;
			} catch (Throwable e) {

				if (opcjetypowan == null || !opcjetypowan.zmienstatystyke) {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);

					if (rodzajMiksowania != null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}

				throw e;
			}

			// Mixing is skipped when the options say the statistics are being switched, since that
			// branch takes the secondary list directly.
			if (opcjetypowan == null || !opcjetypowan.zmienstatystyke) {
				miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);

				if (rodzajMiksowania != null)
					miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
				else
					miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
			}
		}

		// The sieving helper may reorder the list, using the first iltyp entries as the bet.
		if (statodsiewajaca != null)
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);

		//odwrocenie kolejnosci typow, gdy liczby nie sa typowane "na tak"
		if (!liczby_na_tak)
			tabtyp = Sortowanie.odwrocTablice(tabtyp);

		//Przywrocenie typowan przed obsluga statystyki wtornej(jesli istnieje)
		if (opcjetypowan != null) {
			//pierwsza wprowadzona kombinacja!
			if (tabtyppoprz == null) {
				tabtyppoprz = (byte[]) tabtyp.clone();
				if (wybor.grazplus)
					pluspoprz = plus;

			}

			//reset typow gdy w poprzedniej statysce byly one wykluczone
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (opcjetypowan.odwroctablicetypow)
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else {
					if (opcjetypowan.zmienstatystyke) {
						if (statpodrzedna != null) {
							tabtyp = (byte[]) statpodrzedna.pobierzTypy().clone();
							if (wybor.grazplus)
								plus = statpodrzedna.pobierzTypPlusa();
						}
					} else {
						//zapamietanie biezacych typow
						tabtyppoprz = (byte[]) tabtyp.clone();
						if (wybor.grazplus)
							pluspoprz = plus;
					}
				}
			} else {
				//reset typow gdy w poprzedniej statysce byly one wykluczone
				if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
					// Restores the last saved list, so a run of draws where changes are not
					// allowed keeps the same bet.
					tabtyp = (byte[]) tabtyppoprz.clone();
					if (wybor.grazplus)
						plus = pluspoprz;
				}
			}
		}

		//losowane stalych i wykluczanie liczb
		if (opcjetypowan != null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);

		//Przekazanie losowych liczb do generatora

		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

		// The bonus number is placed at slot iltyp-1 minus the random and fixed counts; for
		// example, iltyp=10, 2 random and 3 fixed give slot 4. If that slot is negative, the first
		// typed number becomes the bonus instead.
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			plus = statplus.typujLiczby()[0];
			int miejsce = iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0);//proponowane miejsce dla plusa
			boolean plusBrak = true;// czy plusa nie ma w tablicy typow

			for (int j = 0; j < iltyp; j++)
				if (tabtyp[j] == plus) {
					plusBrak = false;
					break;
				}

			if (plusBrak)// jesli plusa nie ma w typowanych sprawdz czy mozna sie dostac na odpowiednia pozycje
				if (miejsce >= 0)
					Sortowanie.podstawLiczbe(tabtyp, plus, miejsce);
				else
					plus = tabtyp[0];
		}
		// Exclusion runs after bonus placement and can replace the bonus as well as the listed
		// numbers.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		//sortujaca galtenia wynikow
		if (statsort != null)
		tabtyp = statsort.pobierzTypy(tabtyp);

		//Podstawienie typow do generatora (jesli chodzi o typowanych liczby)
		generator.ustalTypy(tabtyp);

		//ustawienie plusa
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			generator.ustalTypPlusa(plus);
		}

		//gdy osiagnieto ostatnie wyniki - konczenie generacji i wyposazenie informacji o tym
		if (koniec)
			throw new KoniecWynikowException();
	}

	/**
	 * Takes the next result and updates every statistic. A null result leaves everything,
	 * including the helpers, untouched. Blocking follows the counting window: for example, bounds
	 * 10 and 50 leave only draws 10 to 50 counted.
	 */
	@Override
	public void generujWynik() {
		//Ustawienie blokady liczenia na false
		this.blokada = false;

		// Keeps the previous result before it is overwritten.
		wyniklosost = wyniklos;

		//Generacja wyniku losowania
		wyniklos = generator.pobierzWynikLos();
		if (wyniklos == null)
			return;

		if(statsort != null) statsort.wynikLosowania(wyniklos, tabtyp);
		
		if (statpodrzedna != null)
			statpodrzedna.generujWynik();

		if (zliczajodlos > 0) {
			if (nrlos < zliczajodlos)
				blokada = true;
			else
				blokada = false;
		}
		if (zliczajdolos > 0)
			if (nrlos > zliczajdolos)
				blokada = true;

		//Rzutowanie liczb do tablicy rzutow
		for (int i = 0; i <= wybor.n; i++) {
			tabrzut[i] = 0;// zerowanie
		}

		for (int i = 0; i < wybor.k; i++) {
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}
		}

		//wypisanie wynikow
		if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int i = 0; i < wybor.k; i++)
				System.out.print(wyniklos[i] + ", ");
			System.out.println();
		}

		aktualizujStatystykeLiczb();

		// The mixer reads tabrzut here, while it still holds this draw's marks;
		// Zbiory.nastepneLosowanie clears those marks afterwards.
		if (statpodrzedna != null)
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);

		if (wybor.grazplus)
			statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });
		

		zbiory.nastepneLosowanie(wyniklos);

		if (opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());

		if (statodsiewajaca != null)
			statodsiewajaca.nastepneLosowanie(wyniklos);//nastepne losowanie dla statystyki odsiewajacej

	}

	/**
	 * With a template, counts the pairs where the number at each template position among the first
	 * iltyp equals a drawn number. Without one, the generator's own count is used.
	 */
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ) {

		int trafienia = 0;

		if (typ != null) {
			for (int nrWyniku = 0; nrWyniku < wybor.k; nrWyniku++)
				for (int nrTypu = 0; nrTypu < iltyp; nrTypu++)

					if (tabtyp[typ.pozycja(nrTypu)] == wyniklos[nrWyniku]) {
						trafienia++;
					}
		} else
			trafienia = generator.ileTrafiono();

		return trafienia;
	}
	
	/**
	 * Adds krotnosc to the slot of traf, the hit count of the current draw.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc){
		traf = this.sprawdzWygranaTylko(null);
		if (!blokada) {
			this.trafwektor[traf] += krotnosc;
			this.trafsysall[traf] += 1*krotnosc;
			zakladow +=krotnosc;
		}
		return this.trafwektor;
	}

	/**
	 * In system mode, prints the accumulated tally and returns traf from the last single check.
	 * Otherwise it tallies one combination from the generator's pair: main hits first, bonus hits
	 * second, with -1 meaning none.
	 */
	public int sprawdzWygrana(byte[] liczby, boolean systemem, boolean sPlusem) {

		if (!systemem)
			trafwektor = new int[wybor.k + 1];

		this.trafwektorplus = new long[wybor.k+1];
		if(systemem){
					if(trafwektor != null){
					if(podglad.poziom > TrybyPodgladu.sredni.poziom) {
						System.out.println("Trafiono systemem:");
					for(int i=0;i<trafwektor.length; i++)
						System.out.print(i+"-"+trafwektor[i]+", ");
						System.out.println();
					}
					}
		}else{

			int[] trafienia = generator.ileTrafiono(liczby, sPlusem);
			if (!blokada) {
				if(trafienia[0]>-1){
						trafwektor[trafienia[0]] += 1;
						this.trafsysall[trafienia[0]]++;
					}
				if(trafienia[1] > -1){
					this.trafwektorplus[trafienia[1]]++;
					this.trafsysallplus[trafienia[1]] += 1;
				}
				zakladow +=1;
			}
			return trafienia[0];
		}

		return traf;
	}

	@Override
	public void podsumowanieTrafieniaSys() {
		if(podglad.poziom > TrybyPodgladu.sredni.poziom){
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length; i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
	}

	@Override
	public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp typ, boolean zPlusem) {

		this.trafwektor = new int[wybor.k+1];
		this.trafwektorplus = new long[wybor.k+1];

		int[] trafienia = generator.ileTrafiono(liczby, wybor.grazplus && zPlusem);
		if(!blokada){
		if(trafienia[0]>-1){
			this.trafwektor[trafienia[0]]++;
			this.trafsysall[trafienia[0]]++;
		}

		if(trafienia[1] > -1){
			this.trafwektorplus[trafienia[1]]++;
			this.trafsysallplus[trafienia[1]]++;
		}
		zakladow++;
	}
		return trafienia;
	}

	/**
	 * Scores every stored combination in turn, so afterwards tabtyp refers to the last combination
	 * read from the buffer.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean zPlusem) {

		this.trafwektor = new int[wybor.k+1];
		this.trafwektorplus = new long[wybor.k+1];

		for(int i=0; i < bdb.pobierzIloscBankow(); i++){
			 this.tabtyp = bdb.pobierzBank(i);

			int[] trafienia = generator.ileTrafiono(tabtyp, zPlusem);
			if(!blokada){
			if(trafienia[0]>-1){
				this.trafwektor[trafienia[0]]++;
				this.trafsysall[trafienia[0]]++;
			}

			if(trafienia[1] > -1){
				this.trafwektorplus[trafienia[1]]++;
				this.trafsysallplus[trafienia[1]]++;
			}
			zakladow++;
		}
		}

		if(podglad.poziom > TrybyPodgladu.sredni.poziom){
		if(bdb.pobierzIloscBankow() > 0){
		System.out.println("Trafiono systemem:");
		for(int i=0;i<trafwektor.length; i++)
			System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
		}

		return trafwektor;
	}

	/**
	 * Updates the long-run tallies and the gap counters for one draw. All gaps grow by one, and
	 * the slot that was hit goes back to 0.
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp typ) {

		traf = sprawdzWygranaTylko(typ);

		if (!blokada) {
			if (generator.trafionoPlus())
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
			trafsum[traf]++;

			// The maximum is raised to counter-1 while a gap is growing. For example, a hit count
			// last seen 5 draws ago has counter 6 here, so the maximum becomes 5 if it was lower.
			// Only hit counts seen at least once are tracked.
			for (int i = 0; i < przerwytraf.length; i++) {
				przerwytraf[i]++;
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0)
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i], (przerwytraf[i] - 1));
			}
			przerwytraf[traf] = 0;

		}

		if (podglad.poziom > TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: " + traf);

		generator.ileTrafiono();

		return traf;
	}

	@Override
	public void podsumowanie() {

		if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs)	; i++)
				System.out.print(i + "-" + trafsum[i] + ", ");
			System.out.println("\nLiczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
		}

		if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom) {//Podsumowanie typowan
			System.out.println("\nPodsumowanie ilosci liczb:\n");

			int suma = 0;
			for (int nr = 0; nr < wybor.n; nr++) {
				System.out.print("Liczba: " + liczbawyst[nr][0] + " - " + liczbawyst[nr][1] + " razy; ");
				suma += liczbawyst[nr][1];
			}

			System.out.println("\nW sumie: " + suma + " razy\n");
		}
	}

	/**
	 * Builds "0-a, 1-b, ..." strings for hits and maximum gaps up to min(k, iltyp), with no comma
	 * after the last entry.
	 */
	@Override
	public String[] podsumowaniestr() {

		String[] wyniki = new String[2];
		wyniki[0] = ""; //trafienia
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			wyniki[0] += i + "-" + trafsum[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}

		wyniki[1] = ""; //przerwy
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			wyniki[1] += i + "-" + maxprzerwy[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}

		return wyniki;
	}

	@Override
	public long[][] podsumowanietab() {

		// The arrays are copied, so the caller cannot change the live counters.
		return new long[][] { trafsum.clone(), maxprzerwy.clone(),
				przerwytraf.clone() };
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {

		if (!wybor.grazplus)
			return false;

		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {

		// Returns -1 for games without a bonus number.
		if (!wybor.grazplus)
			return -1;

		return plus;

	}

	/**
	 * Each of the three setters passes all of fixed, excluded and random count to the helper, so
	 * it always holds the latest combination of them.
	 */
	@Override
	public void ileLiczbLos(int ileliczblos) {

		this.ileliczblos = ileliczblos;

		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);

	}

	@Override
	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();

	}

	@Override
	public void staleLiczby(byte[] staleliczby) {

		// The argument must not be null; it is cloned so later changes by the caller do not reach
		// the helper.
		this.staleliczby = (byte[]) staleliczby.clone();

		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] wykluczoneliczby) {

		this.wykluczoneliczby = (byte[]) wykluczoneliczby.clone();

		staleLosoweWyklMiks.ustawLiczby(staleliczby, this.wykluczoneliczby, ileliczblos);
	}

	@Override
	public int pobierzIloscTyp() {
		return iltyporg;
	}

	@Override
	public int[] pobierzSumeTrafienSys() {
		return this.trafwektor;
	}

	/**
	 * Stores the caller's array itself, so later counting writes into it and the caller sees the
	 * changes.
	 */
	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum = trafsum;

	}

	@Override
	public long[] pobierzSumeTrafien(boolean z) {
		if (z) return trafsumplus;
		else return trafsum;
	}

	@Override
	public byte[] pobierzTypy() {
		return tabtyp;

	}

	@Override
	public void zablokuj(boolean blokada) {

		this.blokada = blokada;
	}

	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator = generator;
	}

	@Override
	public Object pobierzParametry() {
		return parm;
	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca = statodsiewajaca;
	}

	boolean jestwTypach(int i) {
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

	/**
	 * Walks from the highest hit count downward and picks the first whose expected waiting time
	 * fits the test length. A value under half the length is doubled before the check. For
	 * example, with 1000 draws a value of 400 becomes 800, which fits, so that hit count becomes
	 * the target.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {

		int min = Matematyka.min(iltyp, wybor.maxs);

		for (int i = min; i >= 0; i--) {

			double pobierzPrawdTrafieniaDlaTypowanych = wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);

			if (pobierzPrawdTrafieniaDlaTypowanych < ilosclosmax / 2)
				pobierzPrawdTrafieniaDlaTypowanych *= 2;

			if (((int) pobierzPrawdTrafieniaDlaTypowanych) <= ilosclosmax) {
				celoptym = i;
				parm.celoptym = celoptym;
				break;
			}
		}

		this.ilosclosmax = ilosclosmax;
	}

	/**
	 * Registers every Zmienna field of parm whose test mode is not brak as a variable to tune,
	 * after resetting parm to defaults and choosing the target. It then hands this object to the
	 * autotest as the thing being tested.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org, int ilosc,
			float prog, EnumAutotestRodzOptym rodzajoptym) {

		//Ustawianie wlasciwosci testowej
		this.autotest = autotest;

		//Generator oryginalny
		this.generator_org = generator_org;

		parm.ustawDomyslneWartosci();

		//Wybranie celu optymalizacji
		this.rodzajoptym = rodzajoptym;

		przygotujCeleOptymalizacji(ilosc);

		for (int nr = 0; nr < parm.getClass().getDeclaredFields().length - 1; nr++) {
			Field[] declaredFields = parm.getClass().getDeclaredFields();

			if (declaredFields[nr].getType() == Zmienna.class) {
				Zmienna zmienna = null;
				try {
					zmienna = (Zmienna) declaredFields[nr].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				if (zmienna != null && zmienna.sptestu != SposobTestuEnum.brak) {
					autotest.dodajZmiennaTestowa(zmienna);
				}
			}
		}

		//ustawienie klasy testowa
		autotest.ustawKlaseTestowa(this);
	}

	/**
	 * Runs one full simulated history: it copies the generator, resets the statistics while
	 * keeping the static draw sum, then repeats typing, drawing and scoring. The list produced
	 * together with the end signal is never scored. The return value carries the summary text and
	 * the objective value.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {

		testowanie = true;

		generator = generator_org.getInstance();

		long sumaLosowan = ilosctypowall;
		resetujStatystyke();
		ilosctypowall = sumaLosowan;

		while (true) {
			try {
				typujLiczby();
			} catch (KoniecWynikowException e) {
				podsumowanie();

				parm.skutecznosc = new Zmienna(
						"Podsumowanie [max.prz]=> " + podsumowaniestr()[0]
								+ "[" + podsumowaniestr()[1] + "]"
								+ " (wygrana " + pobierzWygranePLN() + ")",
						TypWartosciEnum.tdouble, SposobTestuEnum.brak);

				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());

				return parm.skutecznosc;
			}

			generujWynik();
			this.sprawdzWygrana(null);
		}
	}

	@Override
	public void przygotujDoTestu() {

	}

	/**
	 * Sums prize × hit count over the prize row for the effective bet size max(min(maxs, iltyp),
	 * mins).
	 */
	float pobierzWygranePLN() {
		float wygrana = 0;

		int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		for (int i = 0; i <= max; i++) {
			wygrana += wybor.tabwygr.twygr[max][i] * trafsum[i];

		}
		return wygrana;
	}

	/**
	 * Scores a finished run by the selected objective. najlepszy and min first identify the rarest
	 * prize-winning hit count whose expected waiting time is still shorter than nrlos × the number
	 * of full-system combinations.
	 */
	double pobierzWartFunkcjiCelu() {

		double wartosc;

		int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		int zapas = max;

		int min = Matematyka.min(max, iltyp);
		long iloscKombinacji = (long) gra.pobierzLicznoscSystemPelny(iltyp, max);

		// For example, 100 draws and 10 combinations give 1000, which is the limit on expected
		// waiting time used below.
		long ostlos3 = nrlos * iloscKombinacji;

		Long najlepszy = Long.MIN_VALUE;
		int k = 0;
		for (k = 0; k <= Matematyka.min(max, iltyp); k++) {
			double pobierzPrawdTrafieniaDlaTypowanych = wybor.pobierzPrawdTrafieniaDlaTypowanych(max, k, false);

			if (pobierzPrawdTrafieniaDlaTypowanych > najlepszy && pobierzPrawdTrafieniaDlaTypowanych < ostlos3)
				if (wybor.tabwygr.twygr[max][k] > 0) {
					najlepszy = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(max, k, false);
					min = k;
				}
		}

		wartosc = 0;

		//Ocena jakosci typowan - im wiecej "wysokich" trafien tym lepiej
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
			// Adds, for each hit count, its tally times the prize share a full system would pay. A
			// higher hit count is skipped when a count between maxs and it never occurred.
			kolejne:
			for (k = 0; k <= Matematyka.min(wybor.k, iltyp); k++) {
				//pominiecie, gdy nizsza wygrana nie padla, a wyzsza tak
				for (int j = wybor.maxs; j < k; j++)
					if (trafsum[j] == 0 && trafsum[k] > 0)
						continue kolejne;

				long[] pobierzIloscTrafienSystemPelny = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, k, false);
				double pobierzLicznoscSystemPelny = gra.pobierzLicznoscSystemPelny(iltyp, max);
				for (int j = 0; j <= Matematyka.min(k, max); j++) {
					double udzial = wybor.tabwygr.twygr[max][j] * pobierzIloscTrafienSystemPelny[j] / pobierzLicznoscSystemPelny;
					wartosc += trafsum[k] * udzial;// systemem
				}
			}
			// Fallback when nothing was earned: the tally of the chosen count is used so the run
			// still gets a nonzero score.
			if (wartosc == 0 && wybor.tabwygr.twygr[max][min] == 0) wartosc += trafsum[min];
		}

		//Ocena jakosci typowan - im mniej "niskich" trafien tym lepiej
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			// Multiplies together the over-performance ratios (actual / expected) of the reachable
			// hit counts. Rare counts that still occurred add 1/tally to mian; for example, 100
			// draws with a value of 1000 expect 0.1, so one hit adds 1.
			double prod = 1;
			float mian = 1;

			//Mnozenie prawdopodobienstwa wygranej
			for (k = 1; k <= Matematyka.min(iltyp, wybor.k); k++) {

				double pobierzPrawdTrafieniaDlaTypowanych = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false);

				if (pobierzPrawdTrafieniaDlaTypowanych > nrlos) {
					double oczekiwane = nrlos / pobierzPrawdTrafieniaDlaTypowanych;
					if (trafsum[k] > oczekiwane) mian += 1.0 / trafsum[k];

				} else if (trafsum[k] > 0 && wybor.tabwygr.twygr[max][Matematyka.min(k, min)] > 0) {
					double oczekiwane = nrlos / pobierzPrawdTrafieniaDlaTypowanych;

					if (trafsum[k] > oczekiwane)
						prod *= (double) trafsum[k] / (double) oczekiwane;

				}
			}

			wartosc = prod * (1 + mian);
		}

		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			// Starts at 1 and adds najlepszy divided by the longest gap for each prize above the
			// stake. This is integer division: for example, 500 / 40 adds 12.
			wartosc = 1;

			for (k = 0; k <= Matematyka.min(wybor.k, iltyp); k++) {
				double pobierzPrawdTrafieniaDlaTypowanych = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false);
				if (wybor.tabwygr.twygr[max][Matematyka.min(k, max)] > wybor.kosztzakl)
					if (pobierzPrawdTrafieniaDlaTypowanych < ostlos3 && trafsum[k] > 0)

						wartosc += najlepszy / Math.max(maxprzerwy[k], 1L);
			}

			if (wartosc == 0 && wybor.tabwygr.twygr[max][min] == 0) wartosc += trafsum[min];
		}

		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			for (k = 0; k <= min; k++) {
				wartosc += trafsum[k] * wybor.tabwygr.twygr[max][k];
			}

			// Boosts the prize sum by the current gap of the target count relative to nrlos; for
			// example, a gap of 20 in 100 draws multiplies it by 1.2.
			if (przerwytraf[min] > 0 && trafsum[min] > 0) wartosc *= 1 + (float) przerwytraf[min] / nrlos;
			if (wartosc == 0 && wybor.tabwygr.twygr[max][min] == 0) {
				for (k = 0; k <= Matematyka.min(wybor.k, iltyp); k++)
					wartosc += trafsum[k] * k;
			}
		}

		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			wartosc = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}

		return wartosc;
	}

	/**Sumuje ilosc losowan wszystkich testow; nigdy nie zatrzymuje testowania
	 */
	@Override
	public boolean sprawdzWarStop() {

		// The final call to typujLiczby counts one draw that is never scored, so nrlos - 1 is
		// added.
		ilosctypowall += (nrlos - 1);

		if (podglad.poziom >= TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);

		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString() {
		return "Galtenia dodatkowa 1";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak = liczby_na_tak;
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus = trafsumplus;
		
	}

	/**
	 * Both must be set together before typujLiczby when a secondary picker is present.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania,
			MiksujLiczby miksujLiczby) {
		
		this.rodzajMiksowania = rodzajMiksowania;
		this.miksujLiczby = miksujLiczby;
	}

	
	
}
