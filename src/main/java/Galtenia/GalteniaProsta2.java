/*
 * Turns per-number lottery statistics into a ranked bet for each draw and tallies how that bet
 * scores. Each round runs in a fixed order. First typujLiczby advances the generator, ranks all n
 * numbers through the inner Zbiory for the selected game, blends in an optional subordinate
 * statistic, applies typing options, fixed, excluded and random numbers and the plus number, and
 * hands the bet to the generator. Then generujWynik reads the result and updates the LiczbyStat
 * objects, the Zbiory counters and the attached statistics, and a sprawdzWygrana variant counts
 * hits into per-level arrays unless blokada is set. Zbiory reads the outer wybor, iltyp, iltyporg,
 * nrlos and numer, and it is rebuilt on every reset. For optimisation, ustawAutotest registers the
 * parameter fields, and wykonajKolejnyTest replays a full series and scores it with
 * pobierzWartFunkcjiCelu.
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
 * Implements both the statistic interface and the test interface so an autotest can drive it:
 * ustawAutotest registers its parameter fields and the instance itself, and each
 * wykonajKolejnyTest replays a whole series of draws.
 */
public class GalteniaProsta2 implements Galtenia_2, Testowanie {

	/**
	 * When set, replaces the tipped array with its own ordering after mixing and receives every
	 * draw result; it is reset together with this statistic.
	 */
	GalteniaOdsiewajaca statodsiewajaca;
	/**
	 * When set, gives the final ordering of the tipped numbers before they reach the generator and
	 * receives each draw with those numbers; it is prepared again on every reset.
	 */
	GalteniaSortujaca statsort;
	/**
	 * Created only when the game has a plus number; typujLiczby and generujWynik use it only under
	 * conditions tied to the plus.
	 */
	GalteniaLiczbNiepowiazana statplus;// do grania plusa
	/**
	 * generator is advanced once per typujLiczby and supplies results and hit counts;
	 * generator_org is kept only to give a new generator through getInstance for each autotest
	 * run.
	 */
	GeneratorWynikow generator, generator_org;// przechowywany tutaj dla
												// sprawdzania wygranej oraz
												// trafienia
	Galtenia_2 statpodrzedna; // galtenia podrzędna, jeśli podłączona
	/**
	 * Its Zmienna fields are found by reflection in ustawAutotest, and it carries celoptym and the
	 * last score.
	 */
	ParametryRainbowMax parm;// do testów optymalizacji
	RodzajMiksEnum rodzajMiksowania;
	/**
	 * Dereferenced whenever a subordinate statistic is present, both in typujLiczby and
	 * generujWynik, so ustawRodzajMiksowania must have supplied it before the first draw.
	 */
	MiksujLiczby miksujLiczby; // do miksowania liczb w kolejności w przypadku
								// statystyki podrzędnej

	public class Zbiory {
		/**
		 * Per-number counters indexed by number minus one, plus this ranking buffer; each
		 * typujLiczby variant below fills and returns this same array, so a later call overwrites
		 * what an earlier call returned.
		 */
		byte[] tabtyp;
		int[] typowane, wystepowanie, trafione;

		/**
		 * Sized from the game's n; a new Zbiory is built on every reset, which clears all
		 * counters.
		 */
		public Zbiory() {
			tabtyp = new byte[wybor.n];
			typowane = new int[wybor.n];
			wystepowanie = new int[wybor.n];
			trafione = new int[wybor.n];
		}

		/**
		 * Counts, for the first iltyp ranked numbers, how often each was tipped and how often it
		 * was then drawn, and counts every drawn number; flagi is indexed by the number itself
		 * with slot 0 unused, as the outer tabrzut of n+1 slots is.
		 */
		public void nastepneLosowanie(byte[] wynik, byte[] flagi) {
			for (int i = 0; i < iltyp; i++) {
				typowane[tabtyp[i] - 1]++;
			}
			for (int i = 0; i < iltyp; i++) {
				if (flagi[tabtyp[i]] == 1)
					trafione[tabtyp[i] - 1]++;
			}
			// Drawn values outside 1..n are skipped, so they neither index out of range nor count.
			for (int i = 0; i < wybor.k; i++) {
				if (wynik[i] >= 1 && wynik[i] <= wybor.n)
					wystepowanie[wynik[i] - 1]++;
			}

		}

		// sortuje tablicę typów w zakresie [od, koniec) według dodatkowego kryterium
		public void porzadkujTabliceTypow2(byte[] val, int od, int koniec) {
			// Copies the slice into column 0, computes a game-specific key in column 1, sorts the
			// rows on column 1 and writes the numbers back, so positions outside [od, koniec) stay
			// untouched.
			int ile = koniec - od;
			float[][] tab = new float[ile][2];
			// kopiowanie do tablicy roboczej
			int t = 0;
			for (int j = od; j < od + ile; j++) { // kopiowanie samych typów
				tab[t][0] = val[j];
				t++;
			}
			// generowanie wartości kryterium
			for (int j = 0; j < t; j++) { // tab[j][0] – numer typu
				int nr = ((int) tab[j][0] - 1);
				// For the plain games the key is p[0] minus p[1]; for games not named in these
				// branches it stays 0.
				if (wybor == LottoGry.gra.gEkstraPensja) {
					float roznica = numer[nr].p[0] - numer[nr].p[1];
					tab[j][1] = roznica;
				}
				if (wybor == LottoGry.gra.gEuroJackpot) {
					float roznica = numer[nr].p[0] - numer[nr].p[1];
					tab[j][1] = roznica;
				}
				if (wybor == LottoGry.gra.gLotto || wybor == LottoGry.gra.gLottoPlus) {
					float roznica = numer[nr].p[0] - numer[nr].p[1];
					tab[j][1] = roznica;
				}
				if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus) {

					// For the multi games the key adds the 24-draw occurrence count and density
					// and subtracts p[0] plus p[1].
					float roznica = numer[nr].iloscWystapien(24)
							+ numer[nr].pobierzGestoscWsp(24)
							- (numer[nr].p[0] + numer[nr].p[1]);
					tab[j][1] = roznica;
				}

			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			int x = 0;
			for (int nr = od; nr < od + ile; nr++) { // kopiowanie z powrotem
				val[nr] = (byte) tab[x][0];
				x++;
			}
		}

		// sortuje tablicę typów według dodatkowego kryterium
		public void porzadkujTabliceTypow(byte[] val, int ilosc, int minwart,
				int maxwart) {
			// indprz marks the front block of numbers already moved; each move takes a number
			// whose p[0] lies in [minwart, maxwart) and has an earlier number in the unmoved part
			// with an equal or larger p[0], and inserts it at indprz, shifting the rest right.
			int indprz = 0;
			// The loop stops after ilosc minus one moves, so ilosc=4 moves at most three numbers.
			// Example: val starts 5, 9 with p[0] of 7 and 4 and range [3, 12): 5 has nothing
			// before it, 9 finds 7 >= 4, so 9 moves to the front and indprz becomes 1.
			for (int j = 0; j < wybor.n && indprz < ilosc - 1; j++) {
				boolean zmiana = false;
				// jeżeli wartosc elementu w dopuszczalnych granicach
				if (numer[val[j] - 1].p[0] >= minwart
						&& numer[val[j] - 1].p[0] < maxwart) {
					// sprawdzanie kryterium sortowania
					for (int k = j - 1; k >= indprz; k--) {
						if (numer[val[k] - 1].p[0] >= numer[val[j] - 1].p[0]) {
							zmiana = true;
							break;
						}
					}
					if (zmiana) {
						// przesunięcie tabeli
						byte tp = val[j];
						for (int k = j; k > indprz; k--) {
							val[k] = val[k - 1];
						}
						val[indprz] = tp;
						indprz++;
					}
				}
			}
		}

		/**
		 * Picks the ranking for the current game, then reorders its front or tail depending on the
		 * tipped count; it returns null for any game not listed.
		 */
		public byte[] typujLiczby() {
			if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus) {
				byte[] b = typujLiczbyMulitMultiPlus();
				if (iltyp == 1 || iltyp == 2)
					porzadkujTabliceTypow(b, 4, 3, 12);
				if (iltyp == 3 || iltyp == 4)
					porzadkujTabliceTypow(b, 4, 3, 11);
				if (iltyp >= 5 && iltyp <= 7)
					porzadkujTabliceTypow(b, 4, 4, 10);
				if (iltyp >= 8) {
					// The number of moves grows by one per three extra numbers: iltyp=8 gives
					// ilosc 4, iltyp=11 gives 5.
					porzadkujTabliceTypow(b, 4 + (iltyp - 8) / 3, 5, 14);
					if (iltyp >= 15) {
						// Only positions 14 onward are re-sorted by the secondary key; the front
						// 14 keep the order set above.
						porzadkujTabliceTypow2(b, 14, wybor.n);
					}
				}
				return b;
			}
			if (wybor == LottoGry.gra.gKeno) {
				byte[] b = typujLiczbyKeno();
				if (iltyp <= 6)
					porzadkujTabliceTypow(b, 2, 3, 13);
				if (iltyp >= 7 && iltyp <= 10)
					porzadkujTabliceTypow(b, 7, 7, 15);
				if (iltyp >= 11)
					porzadkujTabliceTypow(b, 7, 7, 30);
				return b;
			}
			if (wybor == LottoGry.gra.gLotto) {
				byte[] b = typujLiczbyLotto();
				if (iltyp >= 6) {
					porzadkujTabliceTypow2(b, 6, wybor.n);
				}
				return b;
			}
			if (wybor == LottoGry.gra.gLottoPlus) {
				byte[] b = typujLiczbyLottoPlus();
				return b;
			}
			if (wybor == LottoGry.gra.gMiniLotto) {
				return typujLiczbyMiniLotto();
			}
			if (wybor == LottoGry.gra.gEkstraPensja) {
				byte[] b = typujLiczbyEkstraPensja();
				if (iltyp >= 6) {
					porzadkujTabliceTypow2(b, 5, wybor.n);
				}
				return b;
			}
			if (wybor == LottoGry.gra.gEuroJackpot) {
				return typujLiczbyEuroJackpot();
			}
			return null;
		}

		public byte[] typujLiczbyMulitMultiPlus() {
			// Score from a 32-draw window: c is p[0] scaled by the ratio of 32- and 16-draw
			// densities, replaced by the larger of itself and p[1] plus the gap balance when it is
			// exactly 1, and x is c times occurrences over 32.
			int okno = 32;
			float[][] tab = new float[wybor.n][2];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				float a = numer[j].iloscWystapien(okno);
				float aa = numer[j].iloscWystapien(okno / 2);
				float c = numer[j].p[0] * numer[j].pobierzGestoscWsp(okno)
						/ numer[j].pobierzGestoscWsp(okno / 2);
				float c1 = numer[j].p[1] + numer[j].prawdPrzerwaBilans();
				c = c == 1 ? Matematyka.max(c1, c) : c;
				// With no occurrences, 32 / 0f gives Infinity and x becomes 0, or NaN which is
				// also reset to 0, so an absent number ends at 0 by either branch.
				float x = c / (okno / a);
				if (Float.isNaN(x)) {
					x = 0;
				} else if (a > 0) {
					// Example: 8 occurrences in 32 draws and 4 in 16 add 0.05; then ceil(32/8)=4,
					// and with p[0]=2 the remainder 4 % 2 is 0, so x grows by 10%.
					x += (aa / a) / 10f;
					if ((int) Math.ceil(okno / numer[j]
							.iloscWystapien(okno)) % numer[j].p[0] == 0) {
						x *= 1.1f;
					}
				} else
					x = 0;
				tab[j][1] = x;
			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			// After the full sort by score, the front max(15, iltyporg) numbers are ordered again
			// by their hit record in sortujLiczby.
			sortujLiczby(tabtyp, okno);
			return tabtyp;
		}

		/**
		 * Score is p[0] times occurrences over 32, doubled when ceil(32/occurrences) divides
		 * evenly by p[0], minus temperatura(2, 30), then scaled by one plus the gap balance.
		 */
		public byte[] typujLiczbyKeno() {
			int okno = 32;
			float[][] tab = new float[wybor.n][2];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				float a = numer[j].iloscWystapien(okno);
				float x = numer[j].p[0] / (okno / a);
				if (Float.isNaN(x)) {
					x = 0;
				} else if (a > 0) {
					x = x * ((int) Math.ceil(okno
							/ numer[j].iloscWystapien(okno)) % numer[j].p[0] == 0 ? 2
							: 1);
				}
				tab[j][1] = (x - numer[j].temperatura(2, 30));
				tab[j][1] *= 1 + numer[j].prawdPrzerwaBilans();
			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			return tabtyp;
		}

		/**
		 * Two keys per number over a 64-draw window: column 1 favours p[0] weighted by density and
		 * recent occurrences and rises with the gap balance; column 2 is
		 * (p[0]+occurrences)/(1+density) and falls with it.
		 */
		public byte[] typujLiczbyLotto() {
			int okno = 64;
			float[][] tab = new float[wybor.n][3];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				float a = numer[j].iloscWystapien(okno);
				float b = numer[j].iloscWystapien(okno / 2);
				float x = numer[j].p[0] * numer[j].pobierzGestoscWsp(okno)
						/ (okno / a);
				if (Float.isNaN(x)) {
					x = 0;
				} else if (a > 0) {
					x += b / a / 10f;
				}
				float p0 = numer[j].p[0];
				float a0 = numer[j].iloscWystapien(okno);
				tab[j][1] = x;
				tab[j][2] = (p0 + a0) / (1 + numer[j].pobierzGestoscWsp(okno));
				tab[j][1] *= 1.f + numer[j].prawdPrzerwaBilans();
				tab[j][2] *= 1.f - numer[j].prawdPrzerwaBilans();
			}
			// Full sort on column 1 first, then the range 0..max(16, iltyporg)-1 is re-sorted on
			// column 2, so with iltyporg=6 the first 16 numbers take the second order and the rest
			// keep the first.
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			Sortowanie.sortujSzybkoTabWymiarT(tab, 0,
					Matematyka.max(16, iltyporg) - 1, 2, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			return tabtyp;
		}

		/**
		 * Like the 64-draw ranking but over 26 draws: column 1 starts from occurrences below 2
		 * minus p[0] times prawdall, with the same doubling rule as the Keno ranking, and the
		 * block re-sorted on column 2 has max(25, iltyporg) numbers.
		 */
		public byte[] typujLiczbyLottoPlus() {
			int okno = 26;
			float[][] tab = new float[wybor.n][3];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				float a = numer[j].iloscWystapien(okno);
				float b = numer[j].iloscWystapien(okno / 2);
				float x = (-numer[j].p[0] * numer[j].prawdall
						+ numer[j].iloscWystapienPonizej(2)) / (okno / a);
				if (Float.isNaN(x)) {
					x = 0;
				} else if (a > 0) {
					x += b / a / 10f;
					x = x
							* ((int) Math.ceil(okno
									/ numer[j].iloscWystapien(okno))
									% numer[j].p[0] == 0 ? 2 : 1);
				}
				tab[j][1] = x;
				tab[j][2] = numer[j].pobierzGestoscWsp(okno)
						* numer[j].temperatura(1, 30)
						- numer[j].temperatura(2, 40);
				tab[j][1] *= 1.f + numer[j].prawdPrzerwaBilans();
				tab[j][2] *= 1.f + numer[j].prawdPrzerwaBilans();
			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			Sortowanie.sortujSzybkoTabWymiarT(tab, 0,
					Matematyka.max(25, iltyporg) - 1, 2, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			return tabtyp;
		}

		public byte[] typujLiczbyMiniLotto() {
			int okno = 30;
			float[][] tab = new float[wybor.n][3];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				// Column 1 mixes p[0] times density, minus p[1], plus p[2] weighted by one minus
				// the gap balance; column 2 is the 30-draw count over the 15-draw count plus one,
				// the plus one keeping the divisor above zero.
				tab[j][1] = numer[j].p[0]
						* numer[j].pobierzGestoscWsp(okno)
						- numer[j].p[1]
						+ (1f - numer[j].prawdPrzerwaBilans()) * numer[j].p[2];
				tab[j][2] = numer[j].iloscWystapien(okno)
						/ (numer[j].iloscWystapien(okno / 2) + 1.f);

			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			// Uses the five-argument sort to re-sort the leading max(22, iltyporg) numbers on
			// column 2 before sortujLiczby.
			Sortowanie.sortujTabWymiarT(tab, 0, Matematyka.max(22, iltyporg) - 1, 2, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			sortujLiczby(tabtyp, okno);
			return tabtyp;
		}

		public byte[] typujLiczbyEkstraPensja() {
			int okno = 30;
			float[][] tab = new float[wybor.n][3];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				// The occurrence ratio, whose plus one keeps the divisor nonzero, is then
				// multiplied by one plus each of three gap probabilities; 6 of 30 and 2 of 15
				// start it at 2.
				tab[j][1] = numer[j].iloscWystapien(okno)
						/ (numer[j].iloscWystapien(okno / 2) + 1.f);
				tab[j][1] *= 1 + numer[j].prawdPrzerwaBilans();
				tab[j][1] *= 1 + numer[j].prawdPrzerwaPoprz();
				tab[j][1] *= 1 + numer[j].prawdPrzerwa();

			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			return tabtyp;
		}

		public byte[] typujLiczbyEuroJackpot() {
			int okno = 24;
			float[][] tab = new float[wybor.n][3];
			for (int j = 0; j < wybor.n; j++) {
				tab[j][0] = (byte) (j + 1);
				float p0 = -numer[j].p[0];
				// Negative p[0] times the 32-draw density, minus three times the 24-draw count;
				// with 10 or more tipped numbers that count term is divided by the 12-draw
				// density.
				tab[j][1] = p0
						* numer[j].pobierzGestoscWsp(32)
						- numer[j].iloscWystapien(okno)
								* 3f
								/ (iltyp>=10?numer[j].pobierzGestoscWsp(12):1f);
				tab[j][1] *= 1f - numer[j].prawdPrzerwaBilans();
			}
			Sortowanie.sortujTabWymiarT(tab, 1, false);
			for (int j = 0; j < wybor.n; j++) {
				tabtyp[j] = (byte) tab[j][0];
			}
			return tabtyp;
		}

		private void sortujLiczby(byte[] tab, int okno) {
			// Re-ranks only the first max(15, iltyporg) entries by how each number's hits compare
			// with its expected share in the current window.
			int il = Matematyka.max(15, iltyporg);
			float[][] sort = new float[il][2];
			for (int x = 0; x < il; x++) {
				sort[x][0] = tab[x];
				int nr = tab[x] - 1;
				// Integer division happens before the float conversion: with k=20, n=80, okno=32
				// and nrlos=45, 45 % 32 = 13 and 20*13/80 gives 3, so ile=3.0 and j = 3/4 = 0.75.
				float ile = wybor.k * (nrlos % okno) / wybor.n;
				float j = ile / (wybor.n / (float) wybor.k);
				float trof = 100f * (trafione[nr] / (j));
				// A NaN from 0/0 becomes 0; numbers with p[0]==1, or with p[0] and p[1] less than
				// 3 apart, lose the hit term entirely.
				if (Float.isNaN(trof) || trof == 0.f) {
					trof = 0;
				}
				if (numer[nr].p[0] == 1
						|| Matematyka.abs(numer[nr].p[0] - numer[nr].p[1]) < 3.f) {
					trof = 0;
				}
				// The key subtracts ile/(ile+wystepowanie), so numbers drawn more often in total
				// score higher, and is then scaled by the 20- to 15-draw density ratio when that
				// ratio is a number other than zero.
				sort[x][1] = trof - ile / (ile + wystepowanie[nr]);
				float sp00 = numer[nr].pobierzGestoscWsp(20);
				float sp0 = numer[nr].pobierzGestoscWsp(15);
				float temp = sp00 / sp0;
				if (!Float.isNaN(temp) && temp != 0)
					sort[x][1] *= temp;
			}

			Sortowanie.sortujTabWymiarT(sort, 1, false);
			for (int i = 0; i < il; i++) {
				tab[i] = (byte) sort[i][0];
			}
		}

	}

	/**
	 * Static, so every instance shares it: each reset zeroes it and sprawdzWarStop adds to it.
	 */
	static long ilosctypowall = 0L;
	LottoGry.gra wybor;
	/**
	 * Count of tipped numbers used for hit checks and jestwTypach; ustawIloscTypowanych may change
	 * it without a reset.
	 */
	int iltyp;
	/**
	 * Count fixed at construction; it sizes the leading blocks in the rankings and, through
	 * iltyp_ogran, the hit arrays.
	 */
	int iltyporg;
	/**
	 * Top hit level tracked, min(max(iltyporg, mins), k); the per-level arrays below have this
	 * plus one slots.
	 */
	int iltyp_ogran;
	int ilskr; // wielkość kupnego zakładu
	int traf;// ilość trafień
	LiczbyStat[] numer;
	/**
	 * Per hit level: trafsum counts draws, trafsumplus the same split by the plus hit, przerwytraf
	 * draws since the last hit at that level and maxprzerwy its longest gap; the trafsys arrays
	 * collect per-bet counts over the whole run.
	 */
	long[] trafsum,maxprzerwy,przerwytraf,trafsumplus,trafsysall, trafsysallplus;
	/**
	 * Rebuilt with k+1 slots on every typujLiczby and by the bet-checking methods, so it holds
	 * only the latest counts.
	 */
	int trafwektor[]; 	// sumy trafień dla wygranej systemem lub
						// uproszczonym
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	/**
	 * Snapshot of the numbers and plus, played again when the typing options say not to change
	 * them.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus;
	/**
	 * Number of counted bets, raised only while blokada is false.
	 */
	long zakladow;
	/**
	 * Draw counter, raised at the start of each typujLiczby; it feeds the counting window,
	 * sortujLiczby and the objective.
	 */
	int nrlos;
	/**
	 * One row per number: column 0 holds the number, column 1 how many times it was drawn.
	 */
	int[][] liczbawyst;
	int celoptym;
	/**
	 * Counting window in draw numbers; zero on either side leaves that side open.
	 */
	int zliczajodlos, zliczajdolos;

	byte[] tabtyp, typorg, wyniklos, wyniklosost;
	byte plus;
	byte[] staleliczby; // liczby stałe do gry
	byte[] wykluczoneliczby; // liczby nie brane
								// pod uwagę przy typowaniu
	byte[] liczbylostab;
	/**
	 * Flag per number indexed by the number itself, so it has n+1 slots and slot 0 stays 0.
	 */
	byte[] tabrzut;
	boolean testowanie;
	/**
	 * Cleared at the start of every generujWynik and then set from the counting window, so a value
	 * from zablokuj lasts only until the next result.
	 */
	boolean blokada; // zablokowanie zliczania
	boolean grajzplusem;
	/**
	 * When false, the whole ranked array is reversed after typing.
	 */
	boolean liczby_na_tak = true;
	/**
	 * Computed on reset as iltyp plus a quarter of it, at least one, capped at n: iltyp=10 gives
	 * 12.
	 */
	int ILOSCTYP_PONAD;
	Zbiory zbiory;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	OpcjeTypowan opcjetypowan;
	LottoGry.TrybyPodgladu podglad;
	EnumAutotestRodzOptym rodzajoptym;
	AutotestParametrow autotest; // klasa testująca parametry (używana gdy jest
									// włączona)

	public GalteniaProsta2(LottoGry.gra wyborL, int iltyp, int iltyporg, int ilskr,
			Integer typdoogr, GeneratorWynikow generatorL,
			OpcjeTypowan opcjetyp, boolean grajzplusem,
			Galtenia_2 statystykapodrzedna,
			GalteniaSortujaca statystykasort) {
		// The objects used by resetujStatystyke are created first, since the reset calls
		// trendy.resetuj(); the grajzplusem argument is later overwritten by the game's own plus
		// setting.
		this.wybor = wyborL;
		this.generator = generatorL;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetyp;
		this.statpodrzedna = statystykapodrzedna;
		if (statystykapodrzedna != null)
			this.iltyppodrz = statystykapodrzedna.pobierzIloscTyp();
		this.statsort = statystykasort;
		this.testowanie = false;
		parm = new ParametryRainbowMax(wyborL);
		// Starting goal until przygotujCeleOptymalizacji refines it.
		this.celoptym = Matematyka.min(wyborL.maxs, iltyporg);
		this.trendy = new TrendyStatystyki(wybor, this.iltyporg);
		this.staleLosoweWyklMiks = new StaleLosoweMiksowanie(wyborL, iltyporg);
		if (wyborL.grazplus) {
			this.statplus = new GalteniaLiczbNiepowiazana(wyborL.n, 1, 1);
		}
		resetujStatystyke();
		if (opcjetyp != null) {
			opcjetyp.przygotujDoTypowania();
		}
		this.grajzplusem = wybor.grazplus;
	}

	/**
	 * Rebuilds every per-run structure; the hit arrays get iltyp_ogran+1 slots, so iltyporg=10,
	 * mins=1 and k=6 give 6 and arrays of 7.
	 */
	@Override
	public void resetujStatystyke() {
		ilosctypowall=0;
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n);
		numer = new LiczbyStat[wybor.n];
		for (int j = 0; j < wybor.n; j++) {
			numer[j] = new LiczbyStat(wybor, (j + 1));
		}
		teczaplus = new float[wybor.n][2];
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
		wyniklos = null;
		typorg = null;
		// Identity order 1..n, so tabtyp holds every number before the first typing.
		tabtyp = new byte[wybor.n];
		for (int j = 0; j < wybor.n; j++) {
			tabtyp[j] = (byte) (j + 1);
		}
		trafsum = new long[iltyp_ogran + 1];// +1, bo indeksy od 0 do iltyp_ogran
		trafsumplus = new long[iltyp_ogran + 1];
		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];
		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;
		if (statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();
		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		if (statsort != null)
			statsort.przygotuj();
		for (int i = 0; i < wybor.n; i++) {
			liczbawyst[i][0] = i + 1;
		}
		// Built last; its constructor reads wybor.n.
		zbiory = new Zbiory();
	}

	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp = iltyp;
	}

	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu tryb) {
		this.podglad = tryb;
	}

	/**
	 * Feeds each number's stats with whether it was drawn and whether it is among the first iltyp
	 * tipped; a drawn number also learns whether it equals the plus number, where -1 means the
	 * draw has none. It reads wyniklos, so it runs only after a non-null result.
	 */
	private void aktualizujStatystykeLiczb() {
		for (int j = 0; j < wybor.n; j++) {
			if (jestwWynikach(numer[j].numer)) {
				byte pl = generator.pobierzPlusa();
				boolean dopl = false;
				if (pl != -1 && numer[j].numer == pl)
					dopl = true;
				numer[j].kolejneLosowanie(true, jestwTypach(numer[j].numer), dopl);
			} else {
				numer[j].kolejneLosowanie(false, jestwTypach(numer[j].numer));
			}
		}
	}

	/**
	 * tabtyp is the Zbiory buffer itself; typorg keeps a copy of that ranking.
	 */
	private void przygotujTypy() {
		tabtyp = zbiory.typujLiczby();
		typorg = tabtyp.clone();
	}

	@Override
	public void ustawZliczanie(int odlos, int dolos) {
		zliczajodlos = odlos;
		zliczajdolos = dolos;
	}

	/**
	 * Prepares the next bet and hands it to the generator; a result must then be processed by
	 * generujWynik and the hits counted before the next call.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException {
		// The end-of-results signal is held back so the bet is still fully prepared, and it is
		// rethrown only as the last step.
		boolean rzucono = false;
		nrlos++;
		trafwektor = new int[wybor.k + 1];// przygotowanie wektora do liczenia
											// trafień
		try {
			generator.nastepny();
		} catch (KoniecWynikowException e) {
			rzucono = true;
		}

		przygotujTypy();

		// podglad must have been set by ustawTrybPodgladu, since it is read here.
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");
			for (int j = 0; j < iltyp; j++) {
				System.out.print(tabtyp[j] + ", ");
			}
			System.out.println();
		}

		// galtenia podrzadna: typowanie
		if (statpodrzedna != null) {
			// Mixing sits in finally, so the subordinate's numbers are blended even when its
			// generator ran out; it is skipped when the options take the subordinate's numbers
			// outright further down.
			try {
				statpodrzedna.typujLiczby();
			} catch (KoniecWynikowException e) {
				rzucono = true;
			} finally {
				// miksowanie danych z statystyki podrzędnej
				if (opcjetypowan == null || !opcjetypowan.zmienstatystyke) {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if (rodzajMiksowania != null)
						miksujLiczby.miksuj(
								rodzajMiksowania.rodzaj, tabtyp,
								statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());

				}

			}
		}
		if (statodsiewajaca != null)
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		if (!liczby_na_tak)
			tabtyp = Sortowanie.odwrocTablice(tabtyp);
		if (opcjetypowan != null) {
			// manipulowanie wartościami opcji
			if (tabtyppoprz == null) {
				// The first call stores a snapshot; later, when the options say not to change
				// numbers and neither reversal nor switching is set, that snapshot is played
				// again.
				tabtyppoprz = tabtyp.clone();
				if (wybor.grazplus)
					pluspoprz = plus;
			}
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (opcjetypowan.odwroctablicetypow)
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else if(opcjetypowan.zmienstatystyke){
					if (statpodrzedna != null) {
						tabtyp = statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus)
							plus = statpodrzedna.pobierzTypPlusa();
					}
				}
				else {
					// Ordinary changing mode refreshes the snapshot with the current numbers and
					// plus.
					tabtyppoprz = tabtyp.clone();
					if (wybor.grazplus)
						pluspoprz = plus;
				}
			} else if (!opcjetypowan.zmienstatystyke
					&& !opcjetypowan.odwroctablicetypow) {
				tabtyp = tabtyppoprz.clone();
				if (wybor.grazplus)
					plus = pluspoprz;
			}
		}
		// Without options the numbers are treated as changeable.
		if(opcjetypowan!=null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby()); 
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		// The generator receives the random numbers the mixer chose for this draw.
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		// plus
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			// The plus number from statplus must appear among the first iltyp; if it does not, it
			// is passed to podstawLiczbe with the first slot after the random and fixed numbers.
			plus = statplus.typujLiczby()[0];

			// Example: iltyp=10 with two random and three fixed numbers gives slot 4; a negative
			// result leaves no free slot, and plus falls back to the first tipped number.
			int ileztypow = iltyp - 1 - ileliczblos
					- (staleliczby != null ? staleliczby.length : 0);
			boolean brakplusa = true;
			for (int nr = 0; nr < iltyp; nr++) {
				if (tabtyp[nr] == plus)
					brakplusa = false;
			}
			// nie znaleziono liczby plusowej w tablicy typów
			if (brakplusa) {
				if (ileztypow >= 0)
					Sortowanie.podstawLiczbe(tabtyp, plus, ileztypow);
				else
					plus = tabtyp[0];
			}
		}
		// Exclusion runs after the plus placement and may change the plus value it returns.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		// The sorting statistic has the last word on order, and the generator then holds this
		// array for hit counting.
		if (statsort != null)
			tabtyp = statsort.pobierzTypy(tabtyp);
		generator.ustalTypy(tabtyp);
		if (grajzplusem && generator.pobierzPlusa() != -1)
			generator.ustalTypPlusa(plus);
		if(rzucono)throw new KoniecWynikowException();
	}

	/** pobiera wynik oraz aktualizuje statystyki
	 */
	@Override
	public void generujWynik() {
		// Reads the result for the current draw and updates every statistic; a null result returns
		// early with nothing updated.
		blokada = false;
		// Keeps the previous result before replacing it.
		wyniklosost=wyniklos;
		wyniklos = generator.pobierzWynikLos();
		if (wyniklos == null) {
			return;
		}
		
		if (statsort != null) {
			statsort.wynikLosowania(wyniklos, tabtyp);
		}
		if (statpodrzedna != null) {
			statpodrzedna.generujWynik();
		}

		// Example: odlos=10 and dolos=50 count only draws 10 to 50; outside that window the
		// statistics below are still updated, and only the hit counters skip.
		if (zliczajodlos > 0) {
			if (nrlos < zliczajodlos)
				blokada = true;
			else
				blokada = false;
		}
		if (zliczajdolos > 0 && nrlos > zliczajdolos)
			blokada = true;

		// zerowanie tabrzut
		for (int j = 0; j <= wybor.n; j++)
			tabrzut[j] = 0;
		// Builds the drawn-number flags and per-number totals, ignoring values outside 1..n.
		for (int j = 0; j < wybor.k; j++) {
			if (this.wyniklos[j] >= 1 && this.wyniklos[j] <= wybor.n) {
				tabrzut[this.wyniklos[j]] = 1;
				liczbawyst[wyniklos[j] - 1][1]++;
			}
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int j = 0; j < wybor.k; j++) {
				System.out.print(wyniklos[j] + ", ");
			}
			System.out.println();

		}
		// Runs after tabrzut is built, which the mixer and Zbiory.nastepneLosowanie read below.
		aktualizujStatystykeLiczb();
		if (statpodrzedna != null) {
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		}

		// galtenia plusa
		if (wybor.grazplus) {
			statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });
		}
		zbiory.nastepneLosowanie(wyniklos, tabrzut);
		if (opcjetypowan != null) {
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),
					tabtyp, generator.ileTrafiono());
		}
		if (statodsiewajaca != null)
			statodsiewajaca.nastepneLosowanie(wyniklos);
	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp szablontypow) {
		// With a template, each drawn number is compared with the tipped number at each template
		// position, so the count is the number of matching pairs; without one, the generator's own
		// count is used.
		int trafienia = 0;
		if (szablontypow != null) {
			for (int j = 0; j < wybor.k; j++) {
				for (int q = 0; q < iltyp; q++) {

					if (tabtyp[szablontypow.pozycja(q)] == wyniklos[j]) {
						trafienia++;
					}

				}
			}
		} else {
			trafienia = generator.ileTrafiono();
		}

		return trafienia;
	}

	/**
	 * The index used is traf, the hit count of the current draw.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc) {
		// Adds the multiplicity to this draw's level and to the run total; trafwektor must already
		// exist from typujLiczby.
		traf = sprawdzWygranaTylko(null);
		if (!blokada) {
			trafwektor[traf] += krotnosc;
			trafsysall[traf] += krotnosc;
			zakladow += krotnosc;
		}
		return trafwektor;
	}

	/**
	 * With upl set, only the latest system vector is printed and the hit count of the last
	 * sprawdzWygrana(SzablonTyp) call is returned; otherwise the bet is checked alone, tt[0] being
	 * main hits and tt[1] plus hits, with -1 meaning not counted.
	 */
	public int sprawdzWygrana(byte[] zaklad, boolean upl, boolean zaznaczonoplus) {
		if (upl == true) {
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
			int[] tt = generator.ileTrafiono(zaklad, zaznaczonoplus);
			if (!blokada) {
				if (tt[0] > -1) {
					trafwektor[tt[0]]++;
					trafsysall[tt[0]] += 1;
				}
				if (tt[1] > -1) {
					trafwektorplus[tt[1]] += 1;
					trafsysallplus[tt[1]] += 1;
				}
				zakladow++;
			}
			return tt[0];
		}
		return traf;
	}

	@Override
	public void podsumowanieTrafieniaSys() {
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}
	}

	/**
	 * Checks one bet; the vectors are rebuilt so they hold this bet only, while trafsysall and
	 * trafsysallplus keep growing. The plus is checked only when the game has one.
	 */
	@Override
	public int[] sprawdzWygranaSys(byte[] zaklad, SzablonTyp szablon, boolean plus) {
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		int[] tt = generator.ileTrafiono(zaklad, wybor.grazplus && plus);
		if (!blokada) {
			if (tt[0] > -1) {
				trafwektor[tt[0]]++;
				trafsysall[tt[0]] += 1;
			}
			if (tt[1] > -1) {
				trafwektorplus[tt[1]] += 1;
				trafsysallplus[tt[1]] += 1;
			}
			zakladow++;
		}
		return tt;
	}

	/**
	 * Checks every bank of the buffer as a separate bet and sums them into fresh vectors; tabtyp
	 * is left pointing at the last bank, so pobierzTypy returns it afterwards.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte braks_uke, SzablonTyp szablon,
			boolean plus) {
		int[] tt;
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		for (int jj = 0; jj < braks_uke.pobierzIloscBankow(); jj++) {
			this.tabtyp = braks_uke.pobierzBank(jj);
			tt = generator.ileTrafiono(this.tabtyp, plus);
			if (!blokada) {
				if (tt[0] > -1) {
					trafwektor[tt[0]]++;
					trafsysall[tt[0]] += 1;
				}
				if (tt[1] > -1) {
					trafwektorplus[tt[1]] += 1;
					trafsysallplus[tt[1]] += 1;
				}
				zakladow++;
			}
		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom
				&& braks_uke.pobierzIloscBankow() > 0) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}

		return trafwektor;
	}

	@Override
	public int sprawdzWygrana(SzablonTyp szablontypow) {
		// Counts the draw at its hit level and tracks gaps: every counter grows, a level already
		// hit at least once records counter minus one as its longest gap when that is exceeded,
		// and the level just hit resets.
		traf = sprawdzWygranaTylko(szablontypow);
		if (!blokada) {
			// trafsumplus counts at the hit level only when the plus was hit; otherwise slot 0 is
			// raised.
			if (generator.trafionoPlus())
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
			trafsum[traf]++;
			// Example: level 3 hit at draws 5 and 9 reaches counter 4 at draw 9, so maxprzerwy[3]
			// becomes 3 for draws 6 to 8, and the counter then resets to 0.
			for (int j = 0; j < przerwytraf.length; j++) {
				przerwytraf[j]++;
				if (przerwytraf[j] > maxprzerwy[j] && trafsum[j] > 0) {
					maxprzerwy[j] = Matematyka.max(maxprzerwy[j], przerwytraf[j] - 1);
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

	@Override
	public void podsumowanie() {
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
		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suminum = 0;
			for (int nr = 0; nr < wybor.n; nr++) {
				System.out.print("Liczba: " + liczbawyst[nr][0] + " - "
						+ liczbawyst[nr][1] + " razy; ");
				suminum += liczbawyst[nr][1];
			}
			System.out.println("\nW sumie: " + suminum + " razy\n");
		}
	}

	/**
	 * Two strings of level-count pairs from 0 to min(k, iltyp), such as "0-12, 1-5, 2-1": the
	 * first for hits, the second for longest gaps.
	 */
	@Override
	public String[] podsumowaniestr() {
		String[] ss = new String[2];
		ss[0] = "";
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			ss[0] += i + "-" + trafsum[i]
					+ (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}
		ss[1] = "";
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			ss[1] += i + "-" + maxprzerwy[i]
					+ (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}
		return ss;
	}
	
	/**
	 * Returns copies of the hit totals, longest gaps and current gaps, in that order.
	 */
	@Override
	public long[][] podsumowanietab(){
		return new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus)
			return false;
		else
			return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {
		if (!wybor.grazplus)
			return -1;
		else
			return plus;
	}

	/**
	 * Each of these three setters pushes all three current settings to the mixer, so they may be
	 * called in any order.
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
	public void staleLiczby(byte[] wlast) {
		// The array is cloned, so a later change by the caller has no effect here.
		staleliczby = wlast.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] wykluczone) {
		wykluczoneliczby = wykluczone.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public int pobierzIloscTyp() {
		return iltyporg;
	}

	@Override
	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}

	/**
	 * The given array is used directly, not cloned, so later counting writes into it; it needs at
	 * least iltyp_ogran+1 slots.
	 */
	@Override
	public void ustawTabliceTrafien(long[] tab) {
		trafsum = tab;
	}

	@Override
	public long[] pobierzSumeTrafien(boolean plus) {
		if (plus)
			return trafsumplus;
		return trafsum;
	}

	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean blokada) {
		this.blokada = blokada;
	}

	public void ustawGenerator(GeneratorWynikow gnew) {
		this.generator = gnew;
	}

	@Override
	public Object pobierzParametry() {
		return parm;
	}

	@Override
	public void ustawStatystykeOdsiewajaca(
			GalteniaOdsiewajaca galteniaOdsiewajaca) {
		statodsiewajaca = galteniaOdsiewajaca;
	}

	/**
	 * Only the first iltyp entries count as tipped.
	 */
	boolean jestwTypach(int x) {
		for (int j = 0; j < iltyp; j++) {
			if (x == tabtyp[j])
				return true;
		}
		return false;
	}

	boolean jestwWynikach(int x) {
		for (int j = 0; j < wyniklos.length; j++) {
			if (x == wyniklos[j])
				return true;
		}
		return false;
	}

	/**
	 * From the top hit level down, takes the value for that level, doubles it when it is below
	 * half the draw count (integer half), and makes the first level where it fits in ilosclos the
	 * goal. Example: ilosclos=100 and value 40 give 40 < 50, doubled to 80 <= 100, so that level
	 * is chosen.
	 */
	public void przygotujCeleOptymalizacji(int ilosclos) {
		// Local limit that shadows the field; it uses the current iltyp and maxs.
		int iltyp_ogran = Matematyka.min(iltyp, wybor.maxs);
		for (int i = iltyp_ogran; i >= 0; i--) {
			double m = wybor.pobierzPrawdTrafieniaDlaTypowanych(
					iltyp_ogran, i, false);
			if (m < ilosclos / 2) {
				m *= 2;
			}
			if ((int) m <= ilosclos) {
				celoptym = i;
				parm.celoptym=celoptym;
				break;
			}
		}
		ilosclosmax = ilosclos;
	}

	/**
	 * Resets the parameters, sets the goal, registers each Zmienna field of the parameter object
	 * whose test mode is not brak (leaving out the last declared field), and finally registers
	 * this instance.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow org,
			int ilosclos, float probestymacji, EnumAutotestRodzOptym rodzajoptym) {
		this.autotest = autotest;
		this.generator_org = org; // oryginalny generator, tworzy nowe
									// instancje do testów
		parm.ustawDomyslneWartosci();
		this.rodzajoptym = rodzajoptym;
		przygotujCeleOptymalizacji(ilosclos);
		// generowanie zmiennych do testu
		for (int i = 0; i < parm.getClass().getDeclaredFields().length - 1; i++) { // bez ostatniego pola
			Field[] fields = parm.getClass().getDeclaredFields();
			if (fields[i].getType() == Zmienna.class) {
				Zmienna z = null;
				try {
					// A field that cannot be read is printed and skipped.
					z = (Zmienna) fields[i].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (z != null && z.sptestu != SposobTestuEnum.brak)
					autotest.dodajZmiennaTestowa(z);
			}
		}
		autotest.ustawKlaseTestowa(this);
	}

	/**
	 * Runs one whole series from a generator made by generator_org.getInstance(): typing, result
	 * and hit count in turn, until typing reports the end; it then stores the summary and the
	 * objective value in the score. The final round stops at typing, so no result is read for it.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
		generator = generator_org.getInstance();
		resetujStatystyke();
		while (true) {
			try {
				typujLiczby();
			} catch (KoniecWynikowException e) {
				podsumowanie();
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "
						+ this.podsumowaniestr()[0] + "["
						+ this.podsumowaniestr()[1] + "] (wygrana "
						+ pobierzWygranePLN() + ")", TypWartosciEnum.tdouble,
						SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				return parm.skutecznosc;
			}
			generujWynik();
			sprawdzWygrana(null);
		}

	}

	@Override
	public void przygotujDoTestu() {
	}

	/**
	 * Sum over hit levels of the prize table entry times the count, with the table row clamped to
	 * [mins, maxs].
	 */
	float pobierzWygranePLN() {
		float wyg = 0;
		int iltyp_ogran = Matematyka.max(
				Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		for (int i = 0; i <= iltyp_ogran; i++) {
			wyg += wybor.tabwygr.twygr[iltyp_ogran][i] * trafsum[i];
		}
		return wyg;
	}

	/**
	 * Scores a finished run for the chosen optimisation mode; every mode reads the per-level
	 * totals gathered by sprawdzWygrana(SzablonTyp).
	 */
	double pobierzWartFunkcjiCelu() {
		int ilg = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),
				wybor.mins);
		int cel = ilg;
		int mmin = Matematyka.min(ilg, iltyp);

		long suspelny = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, ilg); // liczność pełnego systemu
		// Bets in a full system times the draw count; used as the cap when choosing mmin.
		long losowzal = suspelny * nrlos;

		Long max_prawd1 = Long.MIN_VALUE;

		// szukaj największego prawdopodobieństwa trafienia z wygraną, mniejszego niż losowzal
		for (int ii = 0; ii <= Matematyka.min(ilg, iltyp); ii++) {
			double prawdbezzak = wybor
					.pobierzPrawdTrafieniaDlaTypowanych(ilg, ii, false);
			// mmin becomes the paying level with the largest value still below that cap; if none
			// qualifies it stays min(ilg, iltyp) and max_prawd1 stays Long.MIN_VALUE.
			if (prawdbezzak > max_prawd1
					&& prawdbezzak < losowzal
					&& wybor.tabwygr.twygr[ilg][ii] > 0) {
				max_prawd1 = (long) prawdbezzak;
				mmin = ii;
			}
		}

		double wynik = 0;
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
			for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
				// dla g poniżej i: pominięcie, gdy poziom g jest pusty a poziom i trafiony
				int g = wybor.maxs;
				// Level i is skipped when some level from maxs up to i-1 has no hits while i has;
				// levels at or below maxs are never skipped.
				while (g < i && (trafsum[g] != 0 || trafsum[i] <= 0)) {
					g++;
				}
				if (g < i)
					continue;
				long[] trafLoto = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(
						iltyp, ilg), ilg, i, false);
				double x = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, ilg);
				for (int c = 0; c <= Matematyka.min(i, ilg); c++) {
					// Adds trafsum[i] times the prize of each level c weighted by trafLoto[c],
					// divided by the full-system size x.
					double y = wybor.tabwygr.twygr[ilg][c] * trafLoto[c] / x;
					wynik += trafsum[i] * y;
				}
			}
			// If nothing paid and level mmin has no prize, the count at mmin is used, so the score
			// can still tell runs apart.
			if (wynik == 0 && wybor.tabwygr.twygr[ilg][mmin] == 0) {
				wynik += trafsum[mmin];
			}
		}
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			double wynik2 = 1f;
			float wynik1 = 1.f;
			for (int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++) {
				double pr = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,
						false);
				// Compares counts with nrlos/pr: for rare levels, each count above it adds its
				// reciprocal to wynik1; for the others with a prize, wynik2 is multiplied by the
				// excess, so nrlos=100 and pr=20 give 5, and 10 hits double wynik2.
				if (pr > nrlos) {
					double pp = nrlos / pr;
					if (trafsum[i] > pp) {
						wynik1 += 1d / trafsum[i];
					}
				} else if (trafsum[i] > 0
						&& wybor.tabwygr.twygr[ilg][Matematyka.min(i, mmin)] > 0) {
					double pp = nrlos / pr;
					if (trafsum[i] > pp) {// uwzględnienie prawdopodobieństwa
						wynik2 *= trafsum[i] / pp;
					}
				}
			}
			wynik = wynik2 * (1f + wynik1);// wynik zawsze dodatni

		}
		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			wynik = 1;
			for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++) {
				double pr = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j,
						false);
				if (wybor.tabwygr.twygr[ilg][Matematyka.min(j, ilg)] > wybor.kosztzakl
						&& pr < losowzal && trafsum[j] > 0) {
					// Only levels with a prize above the stake cost, a value below the cap and at
					// least one hit count; max_prawd1 over the longest gap is integer division, so
					// 500 over a gap of 40 adds 12.
					wynik += max_prawd1 / Math.max(maxprzerwy[j], 1L);
				}
			}
			if (wynik == 0 && wybor.tabwygr.twygr[ilg][mmin] == 0) {
				wynik += trafsum[mmin];
			}
		}
		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			for (int j = 0; j <= mmin; j++) {
				wynik += trafsum[j] * wybor.tabwygr.twygr[ilg][j];
			}
			if (przerwytraf[mmin] > 0 && trafsum[mmin] > 0) {
				// A current gap at mmin raises the prize sum: 20 draws since the last hit out of
				// 100 multiply it by 1.2.
				wynik *= 1f + ((float) przerwytraf[mmin]) / nrlos;
			}
			if (wynik == 0 && wybor.tabwygr.twygr[ilg][mmin] == 0) {
				// With no prize at all, the total of hits weighted by their level is used instead.
				for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++) {
					wynik += trafsum[j] * j;
				}
			}
		}
		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			wynik = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}

		return wynik;
	}

	@Override
	public boolean sprawdzWarStop() {
		// Adds this run's draws minus one to the shared counter and never asks to stop.
		ilosctypowall+=nrlos-1;
		if(podglad.poziom >=LottoGry.TrybyPodgladu.sredni.poziom)System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString() {
		return "Galtenia dodatkowa 2";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak = liczby_na_tak;
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] trafplus) {
		this.trafsumplus = trafplus;
		
	}

	/**
	 * A null kind makes the mixer use mode 0.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania,
			MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania=rodzajMiksowania;
		this.miksujLiczby=miksujLiczby;
	}

}
