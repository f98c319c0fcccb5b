/*
 * Picks lottery numbers for each draw and tallies how many of them hit. SilnikStatystyczny ranks
 * every number from its draw history, recent pick counts and cyclic gap accumulators, and can
 * search its own parameters at random over a list of past draws. Each round runs in a fixed order.
 * typujLiczby advances the generator and takes the engine's ranking. It then applies the optional
 * subordinate statistic with mixing, the sieving statistic, the typing options, fixed and excluded
 * numbers, the plus number and sorting, and hands the picks to the generator. generujWynik reads
 * the result and feeds every statistic, and a sprawdzWygrana variant adds hits to the tallies. The
 * shared state between these steps is tabtyp, wyniklos, nrlos, blokada and the hit arrays. For
 * autotest, ustawAutotest collects the tunable Zmienna fields, and wykonajKolejnyTest replays a
 * fresh generator copy and scores it with the chosen objective.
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

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class GalteniaProgresywna implements Galtenia_2, Testowanie {

	/**
	 * Inner (non-static) engine, so it reads wybor and iltyp from the enclosing instance. It keeps
	 * two ring buffers, one of recent picks (tablicaTyp/iloscTyp) and one of recent draws
	 * (tablicaWyst/iloscWyst). It also keeps per-number gap accumulators (przerwyAll, indexed
	 * through wskazniki).
	 */
	public class SilnikStatystyczny {

		/**
		 * One generator shared by every ParametrFloat and ParametrInt, so the random search draws
		 * all parameters from one sequence.
		 */
		Random r = new Random();
		/**
		 * Working table with one row per number: column 0 holds the zero-based number, column 1 a
		 * score, column 2 a secondary key. It is reused and reordered on every typujLiczby call.
		 */
		float[][] tabprawd;
		/**
		 * Output buffer of typujLiczby holding one-based numbers in final rank order. The same
		 * array is returned on every call, so callers that keep a result must copy it.
		 */
		byte[] typowane;
		ParametryUniwersalna params;
		GeneratorWynikowLotto generator;
		/**
		 * These per-number statistics shadow the outer class's numer. The one-argument typujLiczby
		 * and aktualizujStatystykeLiczb use this array, not the outer one.
		 */
		LiczbyStat[] numer;
		float[] iloscTyp;
		int[][] tablicaTyp;
		int wskTablicaTyp;
		boolean pierscienTyp;

		class ParametrFloat implements ParametrLosowy {

			int zakresOd, zakresDo;
			float wartosc;
			boolean zmieniaj = true;

			public ParametrFloat(int zakresOd, int zakresDo, float wartosc) {
				this.zakresOd = zakresOd;
				this.zakresDo = zakresDo;
				this.wartosc = wartosc;
			}

			public ParametrFloat(int zakresOd, int zakresDo, int wartosc, boolean zmieniaj) {
				this(zakresOd, zakresDo, wartosc);
				this.zmieniaj = zmieniaj;
			}

			/**
			 * Draws uniformly from the inclusive range zakresOd..zakresDo: for 1..20, nextInt(20)
			 * gives 0..19 and adding 1 gives 1..20. The range must not be empty, because
			 * Random.nextInt rejects a bound of zero or less. Parameters built with zmieniaj false
			 * keep their value.
			 */
			public void losuj() {
				if (zmieniaj)
					wartosc = r.nextInt(zakresDo + 1 - zakresOd) + zakresOd;
			}

			/**
			 * Copies the range and current value so the best parameter set of a search is frozen
			 * while the originals keep being redrawn.
			 */
			public ParametrLosowy clone() {
				return new ParametrFloat(zakresOd, zakresDo, wartosc);
			}

		}

		class ParametrInt implements ParametrLosowy {

			int zakresOd, zakresDo, wartosc;
			boolean zmieniaj = true;

			public ParametrInt(int zakresOd, int zakresDo, int wartosc, boolean zmieniaj) {
				this(zakresOd, zakresDo, wartosc);
				this.zmieniaj = zmieniaj;
			}

			public ParametrInt(int zakresOd, int zakresDo, int wartosc) {
				this.zakresOd = zakresOd;
				this.zakresDo = zakresDo;
				this.wartosc = wartosc;
			}

			public void losuj() {
				if (zmieniaj)
					wartosc = r.nextInt(zakresDo + 1 - zakresOd) + zakresOd;
			}

			public ParametrLosowy clone() {
				return new ParametrInt(zakresOd, zakresDo, wartosc, zmieniaj);
			}

		}

		/**
		 * Row count of the drawn-numbers ring buffer, so it remembers at most this many draws.
		 */
		int maxTablicaWyst = 100;
		float[] iloscWyst;
		int[][] tablicaWyst;
		int wskTablicaWyst;
		boolean pierscienWyst;
		/**
		 * These seven parameters drive the ranking. parametryLos holds them in a fixed order that
		 * przypiszParametry relies on when it casts by position.
		 */
		ParametrInt iloscTypAnaliza;
		ParametrInt iloscLosowanTyp;
		ParametrFloat parWartosc1;
		ParametrInt parWartosc2;
		ParametrInt parIloscWyst;
		ParametrInt parIloscPrzerw;
		ParametrInt parIleLosAnaliza;
		ParametrLosowy[] parametryLos;
		/**
		 * przerwyAll[n][c] holds c cyclic accumulators per number. wskazniki[n] selects the slot
		 * the next draw writes to, and all pointers advance together.
		 */
		float[][] przerwyAll;
		float prawd;
		int[] wskazniki;

		public SilnikStatystyczny(GeneratorWynikowLotto generator, ParametryUniwersalna params) {
			this.generator = generator;
			this.params = params;
			przygotujStat();
		}

		/**
		 * The order of these steps matters. ustawWspolczynniki overwrites the constructor defaults
		 * (for example iloscLosowanTyp's 824), and for EuroJackpot and MiniLotto it also changes
		 * parIloscPrzerw. Because of that it must run before przerwyAll and tablicaTyp are sized
		 * from those values, or the arrays would not match the values typujLiczby indexes with.
		 */
		public void przygotujStat() {

			// The range 10..wybor.n keeps the number of picks recorded per draw within the n slots
			// of typowane.
			iloscTypAnaliza = new ParametrInt(10, wybor.n, 34);
			iloscLosowanTyp = new ParametrInt(100, 400, 824);

			parIloscWyst = new ParametrInt(1, 30, 10);
			parWartosc1 = new ParametrFloat(1, 20, 8);
			parWartosc2 = new ParametrInt(1, 20, 1);
			parIloscPrzerw = new ParametrInt(1, 25, 6, false);
			parIleLosAnaliza = new ParametrInt(50, 200, 120, false);

			// parIloscPrzerw and parIleLosAnaliza are built with zmieniaj false, so the random
			// search never changes them, and przerwyAll keeps the width it was sized with.
			parametryLos = new ParametrLosowy[] { iloscTypAnaliza, iloscLosowanTyp, parIloscWyst, parWartosc1,
					parWartosc2, parIloscPrzerw, parIleLosAnaliza };

			typowane = new byte[wybor.n];
			tabprawd = new float[wybor.n][3];
			if (params == null)
				params = new ParametryUniwersalna();
			ustawWspolczynniki();

			numer = new LiczbyStat[wybor.n];
			for (int i = 0; i < wybor.n; i++)
				numer[i] = new LiczbyStat(wybor, i + 1);
			przerwyAll = new float[wybor.n][parIloscPrzerw.wartosc];
			wskazniki = new int[wybor.n];
			iloscTyp = new float[wybor.n];
			// Pick ring buffer: each row stores the first iloscTypAnaliza picks of one call, and
			// there are iloscLosowanTyp rows.
			tablicaTyp = new int[iloscLosowanTyp.wartosc][iloscTypAnaliza.wartosc];
			wskTablicaTyp = 0;
			pierscienTyp = false;
			iloscWyst = new float[wybor.n];
			// Draw ring buffer: each row holds the k zero-based numbers of one draw.
			tablicaWyst = new int[maxTablicaWyst][wybor.k];
			wskTablicaWyst = 0;
			pierscienWyst = false;

		}

		/**
		 * Reads every remaining result from the generator into memory, advancing nrloscounter per
		 * row, and then runs the parameter search over them. Each row is cloned so rows do not
		 * share the array returned by pobierzWynikLos.
		 */
		public void testuj(GeneratorWynikowLotto generator) {
			int iloscwyn = generator.iloscwyn;
			byte[][] wyniki = new byte[iloscwyn][];
			for (int i = 0; i < iloscwyn; i++) {
				try {
					generator.nastepny();
				} catch (KoniecWynikowException e) {
					// If the results run out early, wyniki is cut to the rows already read.
					wyniki = Arrays.copyOf(wyniki, i);
					break;
				}
				byte[] wynik = generator.pobierzWynikLos();
				generator.nrloscounter++;
				wyniki[i] = wynik.clone();
			}
			testujLosowania(wyniki);
		}

		/**
		 * Installs a parameter set by position and rebuilds parametryLos so later losuj and clone
		 * calls act on the new objects. The array must follow the order ParametrInt, ParametrInt,
		 * ParametrInt, ParametrFloat and then three ParametrInt, or the casts throw.
		 */
		public void przypiszParametry(ParametrLosowy[] losowys) {
			iloscTypAnaliza = (ParametrInt) losowys[0];
			iloscLosowanTyp = (ParametrInt) losowys[1];
			parIloscWyst = (ParametrInt) losowys[2];
			parWartosc1 = (ParametrFloat) losowys[3];
			parWartosc2 = (ParametrInt) losowys[4];
			parIloscPrzerw = (ParametrInt) losowys[5];
			parIleLosAnaliza = (ParametrInt) losowys[6];
			parametryLos = new ParametrLosowy[] { iloscTypAnaliza, iloscLosowanTyp, parIloscWyst, parWartosc1,
					parWartosc2, parIloscPrzerw, parIleLosAnaliza };

			System.out.println("IloscTypAnaliza: " + iloscTypAnaliza.wartosc);
			System.out.println("iloscLosowanTyp: " + iloscLosowanTyp.wartosc);
			System.out.println("parIloscWyst: " + parIloscWyst.wartosc);
			System.out.println("parWartosc1: " + parWartosc1.wartosc);
			System.out.println("parWartosc2: " + parWartosc2.wartosc);
			System.out.println("parIloscPrzerw: " + parIloscPrzerw.wartosc);
			System.out.println("parIleLosAnaliza: " + parIleLosAnaliza.wartosc);
		}

		/**
		 * Random search over the parameters. Each of iloscProb trials redraws every changeable
		 * parameter and clears all ring buffers and gap accumulators. It replays every draw,
		 * picking before each one and then updating the statistics with its result, and scores the
		 * trial by capped payouts. The trial with the highest total is kept, and ties go to the
		 * later trial because of >=. Any exception is printed and stops the search.
		 */
		public void testujLosowania(byte[][] losowania) {
			try {
				int iloscProb = 100;
				// Per-draw payout cap, so a single large win cannot dominate the comparison
				// between trials.
				float maxWygrana = 20000f;
				// ileLosowan equals the array length, so the replay below starts at draw 0 and
				// covers all rows.
				int ileLosowan = losowania.length;
				int najlepszeWygrane = 0;
				ParametrLosowy[] najlepszeParametry = null;
				int[] najlepszeTrafienia = null;

				// Highest hit count that is paid separately. Counts above it are folded into this
				// level and scored as a multiplier instead.
				int limit = Math.min(iltyp, wybor.maxs);

				for (int proba = 0; proba < iloscProb; proba++) {
					int wygrane = 0;
					byte[] losowanie, typy;
					int[] wylosowane;
					LiczbyStat[] stats;
					int[] rozkladTrafien = new int[limit + 1];
					int[] rozkladPomocniczy;

					stats = new LiczbyStat[wybor.n];
					rozkladPomocniczy = new int[limit + 1];
					for (int i = 0; i < parametryLos.length; i++)
						parametryLos[i].losuj();

					// The shared ring buffers are reset before each trial. They are sized from the
					// parameters just redrawn, so typujLiczby indexes them within bounds.
					iloscTyp = new float[wybor.n];
					tablicaTyp = new int[iloscLosowanTyp.wartosc][iloscTypAnaliza.wartosc];
					wskTablicaTyp = 0;
					pierscienTyp = false;
					iloscWyst = new float[wybor.n];
					tablicaWyst = new int[maxTablicaWyst][wybor.k];
					wskTablicaWyst = 0;
					pierscienWyst = false;

					for (int i = 0; i < wybor.n; i++)
						stats[i] = new LiczbyStat(wybor, i + 1);
					wskazniki = new int[wybor.n];
					przerwyAll = new float[wybor.n][parIloscPrzerw.wartosc];
					for (int nr_los = (losowania.length - ileLosowan); 
							nr_los < losowania.length; nr_los++) {
						losowanie = losowania[nr_los];
						// One-based flag array: wylosowane[x] is 1 when x was drawn. Out-of-range
						// entries in the draw are ignored.
						wylosowane = new int[wybor.n + 1];
						for (int i = 0; i < wybor.k; i++)
							if (losowanie[i] >= 1 && losowanie[i] <= wybor.n)
								wylosowane[losowanie[i]] = 1;
						typy = typujLiczby(true, stats);
						int trafione = 0;
						// A hit raises its flag to 2. That stops a repeated pick from counting
						// twice and still leaves the flag above 0 for the statistics update below.
						for (int i = 0; i < iltyp; i++)
							if (wylosowane[typy[i]] == 1) {
								wylosowane[typy[i]]++;
								trafione++;
							}
						int ileTrafione = trafione;
						trafione = Math.min(trafione, limit);
						rozkladPomocniczy[trafione]++;
						rozkladTrafien[trafione]++;
						// Worked example with limit = 5 and 7 hits: trafione is clamped to 5, so
						// the payout min(twygr[5][5], 20000) is counted max(7 - 5 + 1, 1) = 3
						// times. With 3 hits the multiplier stays 1.
						wygrane += Math.min(wybor.tabwygr.twygr[limit][trafione], maxWygrana)
								* Math.max(ileTrafione - limit + 1, 1);

						// aktualizacja statystyki liczb
						for (int i = 0; i < wybor.n; i++)
							stats[i].kolejneLosowanie(wylosowane[i + 1] > 0, false);
						// The gap accumulators are updated only after this draw has been scored,
						// so the next pick sees the draw while the current pick did not.
						aktualizujMacierzPrawd(nr_los, losowanie);

					}
					System.out.println("Test " + (proba + 1));
					if (wygrane >= najlepszeWygrane) {
						najlepszeWygrane = wygrane;
						najlepszeTrafienia = rozkladTrafien;
						najlepszeParametry = new ParametrLosowy[parametryLos.length];
						for (int i = 0; i < parametryLos.length; i++)
							najlepszeParametry[i] = parametryLos[i].clone();
						System.out.println("Nowe wygrane: " + wygrane);
					}
				}
				System.out.println();
				// Prints the hit distribution of the best trial, from the highest count down to 0.
				for (int i = limit; i >= 0; i--)
					System.out.println("Trafienie " + i + " - " + najlepszeTrafienia[i]);
				// The best parameters are installed and the pick ring buffer is rebuilt to their
				// sizes. The draw ring buffer and gap accumulators keep the state left by the last
				// trial.
				przypiszParametry(najlepszeParametry);
				iloscTyp = new float[wybor.n];
				tablicaTyp = new int[iloscLosowanTyp.wartosc][iloscTypAnaliza.wartosc];
				wskTablicaTyp = 0;
				pierscienTyp = false;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Fixed presets per game and pick count. They replace the constructor defaults; any case
		 * not matched below keeps 38/400/14/8/2. The blocks run one after another, so a later
		 * matching block wins. For MiniLotto with iltyp = 11, the iltyp >= 8 preset is applied
		 * first and then replaced by the iltyp >= 10 preset, giving 17/375/8/7/6.
		 */
		private void ustawWspolczynniki() {
			iloscTypAnaliza.wartosc = 38;
			iloscLosowanTyp.wartosc = 400;
			parIloscWyst.wartosc = 14;
			parWartosc1.wartosc = 8;
			parWartosc2.wartosc = 2;

			if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus) {
				if (iltyp == 1) {
					iloscTypAnaliza.wartosc = 20;
					iloscLosowanTyp.wartosc = 330;
					parIloscWyst.wartosc = 4;
					parWartosc1.wartosc = 17f;
					parWartosc2.wartosc = 13;
				}
				if (iltyp == 2) {
					iloscTypAnaliza.wartosc = 15;
					iloscLosowanTyp.wartosc = 380;
					parIloscWyst.wartosc = 7;
					parWartosc1.wartosc = 20f;
					parWartosc2.wartosc = 15;
				}
				if (iltyp == 3) {
					iloscTypAnaliza.wartosc = 18;
					iloscLosowanTyp.wartosc = 126;
					parIloscWyst.wartosc = 16;
					parWartosc1.wartosc = 14f;
					parWartosc2.wartosc = 18;
				}
				if (iltyp == 4) {
					iloscTypAnaliza.wartosc = 28;
					iloscLosowanTyp.wartosc = 126;
					parIloscWyst.wartosc = 18;
					parWartosc1.wartosc = 6f;
					parWartosc2.wartosc = 5;
				}
				if (iltyp == 5) {
					iloscTypAnaliza.wartosc = 19;
					iloscLosowanTyp.wartosc = 317;
					parIloscWyst.wartosc = 7;
					parWartosc1.wartosc = 3f;
					parWartosc2.wartosc = 5;
				}
				if (iltyp == 6) {
					iloscTypAnaliza.wartosc = 18;
					iloscLosowanTyp.wartosc = 227;
					parIloscWyst.wartosc = 12;
					parWartosc1.wartosc = 3f;
					parWartosc2.wartosc = 1;
				}
				if (iltyp == 7) {
					iloscTypAnaliza.wartosc = 46;
					iloscLosowanTyp.wartosc = 156;
					parIloscWyst.wartosc = 12;
					parWartosc1.wartosc = 7f;
					parWartosc2.wartosc = 13;
				}
				if (iltyp == 8) {
					iloscTypAnaliza.wartosc = 32;
					iloscLosowanTyp.wartosc = 111;
					parIloscWyst.wartosc = 9;
					parWartosc1.wartosc = 10f;
					parWartosc2.wartosc = 15;
				}
				if (iltyp == 9) {
					iloscTypAnaliza.wartosc = 19;
					iloscLosowanTyp.wartosc = 176;
					parIloscWyst.wartosc = 6;
					parWartosc1.wartosc = 4f;
					parWartosc2.wartosc = 14;
				}
				if (iltyp == 10) {
					iloscTypAnaliza.wartosc = 21;
					iloscLosowanTyp.wartosc = 114;
					parIloscWyst.wartosc = 6;
					parWartosc1.wartosc = 20f;
					parWartosc2.wartosc = 3;
				}
				// Pick counts 11 to 14 reuse the preset for 10, and counts from 15 up reuse the
				// preset for 9.
				if (iltyp >= 11 && iltyp <= 14) {
					iloscTypAnaliza.wartosc = 21;
					iloscLosowanTyp.wartosc = 114;
					parIloscWyst.wartosc = 6;
					parWartosc1.wartosc = 20f;
					parWartosc2.wartosc = 3;
				}
				if (iltyp >= 15) {
					iloscTypAnaliza.wartosc = 19;
					iloscLosowanTyp.wartosc = 176;
					parIloscWyst.wartosc = 6;
					parWartosc1.wartosc = 4f;
					parWartosc2.wartosc = 14;
				}
			}

			if (wybor == LottoGry.gra.gLotto) {
				if (iltyp <= 6) {
					iloscTypAnaliza.wartosc = 12;
					iloscLosowanTyp.wartosc = 264;
					parIloscWyst.wartosc = 13;
					parWartosc1.wartosc = 10f;
					parWartosc2.wartosc = 19;
				} else {
					iloscTypAnaliza.wartosc = 16;
					iloscLosowanTyp.wartosc = 175;
					parIloscWyst.wartosc = 26;
					parWartosc1.wartosc = 16f;
					parWartosc2.wartosc = 17;
				}
			}
			if (wybor == LottoGry.gra.gLottoPlus) {
				if (iltyp <= 6) {
					iloscTypAnaliza.wartosc = 11;
					iloscLosowanTyp.wartosc = 116;
					parIloscWyst.wartosc = 14;
					parWartosc1.wartosc = 5f;
					parWartosc2.wartosc = 19;
				} else {
					iloscTypAnaliza.wartosc = 14;
					iloscLosowanTyp.wartosc = 240;
					parIloscWyst.wartosc = 20;
					parWartosc1.wartosc = 2f;
					parWartosc2.wartosc = 6;
				}
			}
			if (wybor == LottoGry.gra.gEkstraPensja) {
				iloscTypAnaliza.wartosc = 11;
				iloscLosowanTyp.wartosc = 185;
				parIloscWyst.wartosc = 19;
				parWartosc1.wartosc = 17f;
				parWartosc2.wartosc = 8;

				if (iltyp >= 6) {
					iloscTypAnaliza.wartosc = 10;
					iloscLosowanTyp.wartosc = 309;
					parIloscWyst.wartosc = 8;
					parWartosc1.wartosc = 6f;
					parWartosc2.wartosc = 13;
				}
			}

			// EuroJackpot and MiniLotto are the only games that set parIloscPrzerw here; every
			// other game keeps the 6 given in przygotujStat.
			if (wybor == LottoGry.gra.gEuroJackpot) {
				iloscTypAnaliza.wartosc = 11;
				iloscLosowanTyp.wartosc = 273;
				parIloscWyst.wartosc = 23;
				parWartosc1.wartosc = 18f;
				parWartosc2.wartosc = 12;
				parIloscPrzerw.wartosc = 6;
			}

			if (wybor == LottoGry.gra.gMiniLotto) {
				iloscTypAnaliza.wartosc = 19;
				iloscLosowanTyp.wartosc = 171;
				parIloscWyst.wartosc = 21;
				parWartosc1.wartosc = 2f;
				parWartosc2.wartosc = 13;
				parIloscPrzerw.wartosc = 25;
				if (iltyp >= 8) {
					iloscTypAnaliza.wartosc = 19;
					iloscLosowanTyp.wartosc = 294;
					parIloscWyst.wartosc = 1;
					parWartosc1.wartosc = 19f;
					parWartosc2.wartosc = 15;
				}
				if (iltyp >= 10) {
					iloscTypAnaliza.wartosc = 17;
					iloscLosowanTyp.wartosc = 375;
					parIloscWyst.wartosc = 8;
					parWartosc1.wartosc = 7f;
					parWartosc2.wartosc = 6;
				}
			}

		}

		/**
		 * trafioneLiczby22 is one-based (index 0 unused), so number i + 1 reads slot i + 1. After
		 * the per-number stats and gap accumulators are updated, the draw is added to the ring
		 * buffer.
		 */
		private void aktualizujStatystykeLiczb(int nrLosowania, byte[] wynikLosowania, byte[] trafioneLiczby22) {

			for (int i = 0; i < wybor.n; i++)
				numer[i].kolejneLosowanie((trafioneLiczby22[i + 1] > 0), false);

			aktualizujMacierzPrawd(nrLosowania, wynikLosowania);

			for (int i = 0; i < wybor.k; i++) {
				byte number = wynikLosowania[i];
				if (number >= 1 && number <= wybor.n) {
					tablicaWyst[wskTablicaWyst][i] = number - 1;
					iloscWyst[number - 1]++;
				}
			}
			// After the first wrap, the row the pointer now reaches is the oldest one, and its
			// numbers are subtracted. That row is overwritten by the next draw, so from then on
			// iloscWyst covers the latest maxTablicaWyst - 1 draws.
			wskTablicaWyst++;
			if (wskTablicaWyst >= tablicaWyst.length) {
				wskTablicaWyst = 0;
				pierscienWyst = true;
			}
			if (pierscienWyst) {
				for (int j = 0; j < wybor.k; j++) {
					int nr = tablicaWyst[wskTablicaWyst][j] + 1;
					if (nr >= 1 && nr <= wybor.n)
						iloscWyst[nr - 1]--;
				}
			}

		}

		/**
		 * Adds this draw to the current slot of each number's accumulators, then moves every slot
		 * pointer on by one modulo parIloscPrzerw. Each slot therefore collects every
		 * parIloscPrzerw-th draw. Example for n = 49, k = 6: a drawn number gets 1.1 - 6/49 ≈ 0.98
		 * in its slot and an undrawn one gets about -0.12. For Multi Multi with iltyp up to 5 the
		 * subtraction is skipped, so only hits accumulate.
		 */
		public void aktualizujMacierzPrawd(int nrLosowania, byte[] wynikLosowania) {

			for (int i = 0; i < wybor.k; i++) {
				int pozycja = wynikLosowania[i] - 1;
				if (pozycja >= 0 && pozycja < wybor.n)
					przerwyAll[pozycja][wskazniki[pozycja]] += 1.1;
			}

			for (int i = 0; i < wybor.n; i++) {
				if ((wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus) && iltyp <= 5)
					przerwyAll[i][wskazniki[i]] += 0f;
				else
					przerwyAll[i][wskazniki[i]] -= (float) wybor.k / wybor.n;
			}
			for (int i = 0; i < wybor.n; i++) {
				wskazniki[i]++;
				wskazniki[i] = wskazniki[i] % parIloscPrzerw.wartosc;
			}
		}

		/**
		 * Ranks using the engine's own per-number statistics array.
		 */
		public byte[] typujLiczby(boolean zapisz) {
			return typujLiczby(zapisz, numer);
		}

		/**
		 * Builds the ranking in several rounds of sort and score. The final order of tabprawd
		 * becomes the ranked numbers, and the first iloscTypAnaliza of them are recorded in the
		 * pick ring buffer. The window width wspolczynnik is 7n/k in integer division: for Lotto
		 * with n = 49 and k = 6 it is 343/6 = 57. Non-Multi games then add max(parWartosc2 - 10,
		 * 20); with parWartosc2 = 19 that adds max(9, 20) = 20, giving 77.
		 */
		public byte[] typujLiczby(boolean zapisz, LiczbyStat[] stats) {
			int wspolczynnik = 7 * wybor.n / wybor.k;
			if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus
					|| wybor == LottoGry.gra.gKeno) {
				if (iltyp >= 11)
					wspolczynnik += parWartosc2.wartosc;
			} else
				wspolczynnik += Math.max(parWartosc2.wartosc - 10, 20);

			// First key per number. Multi Multi and Keno use the sum of the two p values for 2 or
			// 3 picks and their difference otherwise. Other games use the density over 20 +
			// parIloscWyst draws.
			for (int i = 0; i < wybor.n; i++) {
				tabprawd[i][0] = i; // numer
				if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus
						|| wybor == LottoGry.gra.gKeno)
					if (iltyp == 2 || iltyp == 3)
						tabprawd[i][1] = (stats[i].p[0] + stats[i].p[1]);
					else
						tabprawd[i][1] = stats[i].p[0] - stats[i].p[1];
				else
					tabprawd[i][1] = stats[i].pobierzGestoscWsp(20 + parIloscWyst.wartosc);
			}

			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);

			// Rescores the numbers in the order of the first sort, so position i sets a weight.
			// With parWartosc1 = 8, n = 49 and i = 48, non-Multi games get (8 + 48/49)/8 ≈ 1.12,
			// while Multi Multi gets (8 - 0.98)/8 ≈ 0.88. The score is p[0] squared times the
			// occurrence count. Numbers picked recently are divided by the square of their pick
			// count times the weight, so frequently picked numbers fall back.
			for (int i = 0; i < wybor.n; i++) {
				int nr = (int) tabprawd[i][0];
				float waga = (parWartosc1.wartosc - (float) i / wybor.n) / parWartosc1.wartosc;
				float p = stats[nr].p[0];
				if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus) {
					p = stats[nr].p[0];
					waga = (parWartosc1.wartosc - (float) i / wybor.n) / parWartosc1.wartosc;
				} else {
					waga = (parWartosc1.wartosc + (float) i / wybor.n) / parWartosc1.wartosc;
				}
				tabprawd[i][1] = stats[nr].p[0] * p;
				tabprawd[i][1] *= Math.max(stats[nr].iloscWystapien(wspolczynnik), 1);
				if (iloscTyp[nr] != 0)
					tabprawd[i][1] /= (iloscTyp[nr] * iloscTyp[nr]) * waga;
				// Secondary key: recent pick count plus occurrences over three times the window,
				// with each count at least 1.
				tabprawd[i][2] = iloscTyp[nr] + Math.max(stats[nr].iloscWystapien(wspolczynnik * 3), 1);
			}

			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);
			// Scores are replaced by rank points n - i, so the later rounds add small bonuses to
			// ranks rather than to raw scores.
			for (int i = 0; i < wybor.n; i++)
				tabprawd[i][1] = wybor.n - i;
			if (wybor != LottoGry.gra.gMultiMulti && wybor != LottoGry.gra.gMultiMultiPlus) {
				// Adds i/10 in integer division by position in the secondary order: 0 for
				// positions 0 to 9, 1 for 10 to 19, and so on.
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 2, false);
				for (int i = 0; i < wybor.n; i++)
					tabprawd[i][1] += i / 10;
				// For these two games, the current gap-accumulator slot becomes another key that
				// adds the same integer bonus.
				if (wybor == LottoGry.gra.gMiniLotto || wybor == LottoGry.gra.gEuroJackpot) {
					for (int i = 0; i < wybor.n; i++) {
						int nr = (int) tabprawd[i][0];
						tabprawd[i][2] = przerwyAll[nr][wskazniki[nr]];
					}
					Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, wybor.n - 1, 2, false);
					for (int i = 0; i < wybor.n; i++)
						tabprawd[i][1] += i / 10;
				}
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, wybor.n - 1, 1, false);
			} else {
				// Multi Multi ranks by the current gap slot and adds a position bonus whose factor
				// depends on iltyp. The factor is 0.2 for 2, 3 or 11 and more picks, 0.5 for other
				// counts up to 5, and 0.9 for 6 to 10. With n = 80 and factor 0.5, position 0
				// gains 40.
				for (int i = 0; i < wybor.n; i++) {
					int nr = (int) tabprawd[i][0];
					tabprawd[i][2] = przerwyAll[nr][wskazniki[nr]];
				}
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, wybor.n - 1, 2, false);
				for (int i = 0; i < wybor.n; i++)
					if (iltyp == 3 || iltyp == 2 || iltyp >= 11) {
						tabprawd[i][1] += (wybor.n - i) * 0.2f;
					} else if (iltyp <= 5)
						tabprawd[i][1] += (wybor.n - i) * 0.5f;
					else
						tabprawd[i][1] += (wybor.n - i) * 0.9f;
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, wybor.n - 1, 1, false);
			}

			// Converts the zero-based column back to one-based numbers. The pick ring buffer below
			// stores zero-based values again.
			for (int i = 0; i < wybor.n; i++)
				typowane[i] = (byte) (((int) tabprawd[i][0]) + 1);
			for (int i = 0; i < iloscTypAnaliza.wartosc; i++) {
				tablicaTyp[wskTablicaTyp][i] = typowane[i] - 1;
				iloscTyp[typowane[i] - 1]++;
			}
			wskTablicaTyp++;
			if (wskTablicaTyp >= tablicaTyp.length) {
				wskTablicaTyp = 0;
				pierscienTyp = true;
			}
			// Once the buffer has wrapped, the oldest row is subtracted, so iloscTyp counts the
			// latest iloscLosowanTyp - 1 calls.
			if (pierscienTyp) {
				for (int i = 0; i < iloscTypAnaliza.wartosc; i++)
					iloscTyp[tablicaTyp[wskTablicaTyp][i]]--;
			}

			return typowane;
		}

		/**
		 * Feeds one result into the engine. tablicaWykresu must be the one-based hit-flag array
		 * built in generujWynik. The return value is always null.
		 */
		public byte[] nastepneLosowanie(byte[] tablicaWykresu, byte[] wynikLosowania) {
			aktualizujStatystykeLiczb(generator.pobierzAktualnyWynik().realnumer, wynikLosowania, tablicaWykresu);
			return null;
		}

	}

	/**
	 * Contract for a tunable parameter: losuj redraws the value in its range, and clone returns a
	 * copy that later redraws of the original do not change.
	 */
	interface ParametrLosowy extends Cloneable {

		public void losuj();

		ParametrLosowy clone();
	}

	/**
	 * Static, so it is shared by all instances. resetujStatystyke clears it and sprawdzWarStop
	 * adds to it.
	 */
	static long ilosctypowall = 0;
	LottoGry.gra wybor;
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>(), losowaniaTest = new ArrayList<byte[]>(),
			typyTest2 = new ArrayList<byte[]>(), losowaniaTest2 = new ArrayList<byte[]>();
	/**
	 * iltyp is the number of picks played and iltyporg the number reported by pobierzIloscTyp.
	 * iltyp_ogran sizes the per-hit-count tallies, and traf is the last hit count.
	 */
	int iltyp, iltyporg, iltyp_ogran, ilskr, traf;
	/**
	 * Arrays indexed by hit count. trafsum counts draws per hit count, przerwytraf is the current
	 * run of draws without that count, and maxprzerwy is the longest finished run. trafsysall
	 * accumulates system bets across all draws.
	 */
	long[] trafsum, maxprzerwy, przerwytraf, trafsumplus, trafsysall, trafsysallplus;
	int[] trafwektor;
	int ileliczblos, iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus;
	long zakladow;
	int nrlos;
	int[][] liczbawyst;
	int celoptym;
	int zliczajodlos, zliczajdolos, ileLosowanMax;
	int ileLosowanAnaliza;
	byte[] tabtyp, typrzut, typorg, wyniklos, wyniklosost;
	byte plus;
	byte[] staleliczby, wykluczoneliczby, liczbylostab;
	byte[] tabrzut;
	boolean testowanie, blokada, grajzplusem, liczby_na_tak = true;
	MiksujLiczby miksujLiczby;
	boolean przedzialy = false;
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator, generator_org, generator_kopia;
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryUniwersalna parm;
	RodzajMiksEnum rodzajMiksowania;
	public LiczbyStatPrawdziwe[] numer;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	int ILOSCTYP_PONAD;
	/**
	 * The generator must be a GeneratorWynikowLotto, since it is cast to read how many results
	 * remain. trendy is created before resetujStatystyke because that method calls trendy.resetuj.
	 */
	public GalteniaProgresywna(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer priorytet,
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 statpodrzedna,
			GalteniaSortujaca statsort, LiczbyStatPrawdziwe[] numer, ParametryUniwersalna parametry) {

		// ileLosowanAnaliza is still 0 at this point, so this sets it to 16.
		ileLosowanAnaliza = Math.max(ileLosowanAnaliza, 16);
		ileLosowanMax = ((GeneratorWynikowLotto) (generator)).iloscwyn
				- ((GeneratorWynikowLotto) (generator)).nrloscounter;
		this.numer = numer;
		this.parm = parametry;
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		if (statpodrzedna != null)
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
		this.przedzialy = przedzialy;
		testowanie = false;
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		if (wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		resetujStatystyke();
		if (opcjetypowan != null)
			opcjetypowan.przygotujDoTypowania();
		// The grajzplusem argument is replaced here, so plus play follows the game's grazplus
		// flag.
		this.grajzplusem = this.wybor.grazplus;
	}

	/**
	 * Clears all tallies for a new run and rebuilds the engine from a fresh generator instance. If
	 * that creation throws, the previous engine (or null) stays in place. Example: ILOSCTYP_PONAD
	 * for iltyp = 10 is min(10 + max(2, 1), n) = 12.
	 */
	public void resetujStatystyke() {
		ilosctypowall = 0;
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n);
		teczaplus = new float[wybor.n][2];
		// The hit-count arrays get iltyp_ogran + 1 slots: iltyporg is raised to at least the
		// game's minimum and capped at k, so Lotto with k = 6 and iltyporg = 10 gets 7 slots.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
		wyniklos = typorg = null;
		tabtyp = new byte[wybor.n];
		typrzut = new byte[wybor.n + 1];
		for (int i = 0; i < wybor.n; i++)
			tabtyp[i] = (byte) (i + 1);
		trafsum = new long[iltyp_ogran + 1];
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
		if (statsort != null) {
			statsort.przygotuj();
		}
		for (int i = 0; i < wybor.n; i++)
			liczbawyst[i][0] = i + 1;
		try {
			silnik = new SilnikStatystyczny((GeneratorWynikowLotto) generator.getInstance(), parm);
		} catch (Exception e) {
		}

	}

	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp = iltyp;
	}

	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
		this.podglad = podglad;
	}

	SilnikStatystyczny silnik;

	private void przygotujTypy() {
		{
			typorg = silnik.typujLiczby(true);
			tabtyp = (byte[]) typorg.clone();
		}
	}

	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	/**
	 * One picking round. podglad must be set first, and miksujLiczby too when a subordinate
	 * statistic is present, because both are dereferenced. Running out of results does not stop
	 * the round at once. Picks are still produced and handed to the generator, and
	 * KoniecWynikowException is thrown only at the end.
	 */
	public void typujLiczby() throws KoniecWynikowException {

		boolean przerwij = false;

		nrlos++;

		// The per-draw hit vector is recreated here, so sprawdzWygranaKrotnosc must run after this
		// call.
		trafwektor = new int[wybor.k + 1];
		try {
			generator.nastepny();
		} catch (KoniecWynikowException e) {
			przerwij = true;
		}
		// The engine's buffer is cloned, so later changes to tabtyp do not touch the engine's
		// typowane.
		przygotujTypy();

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");
			for (int i = 0; i < iltyp; i++)
				System.out.print(tabtyp[i] + ", ");
			System.out.println();
		}

		{

			// If the subordinate statistic throws anything other than end of results, its picks
			// are still mixed into tabtyp and the error is then rethrown.
			if (statpodrzedna != null) {
				try {
					statpodrzedna.typujLiczby();
				} catch (KoniecWynikowException e1) {
					przerwij = true;
				} catch (Throwable e1) {
					if (opcjetypowan == null || !opcjetypowan.zmienstatystyke) {
						miksujLiczby.ustawParamerty(this.trendy.trafpozycjesuma);
						if (rodzajMiksowania != null)
							
							miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
						else
							miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
					}

					throw e1;
				}
				if (opcjetypowan == null || !opcjetypowan.zmienstatystyke) {
					miksujLiczby.ustawParamerty(this.trendy.trafpozycjesuma);
					if (rodzajMiksowania != null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}

		}

		if (statodsiewajaca != null)
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, this.iltyp);

		if (liczby_na_tak == false)
			tabtyp = Sortowanie.odwrocTablice(tabtyp);

		// Typing options: the first call snapshots the picks. When changes are allowed, tabtyp is
		// reversed, taken from the subordinate statistic, or re-snapshotted. When they are not
		// allowed and neither flag is set, the previous snapshot is restored, so the same picks
		// repeat.
		if (opcjetypowan != null) {
			if (tabtyppoprz == null) {
				tabtyppoprz = (byte[]) tabtyp.clone();
				if (wybor.grazplus)
					pluspoprz = plus;
			}
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (opcjetypowan.odwroctablicetypow)
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else if (opcjetypowan.zmienstatystyke) {
					if (statpodrzedna != null) {
						tabtyp = statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus)
							plus = statpodrzedna.pobierzTypPlusa();

					}

				} else {
					tabtyppoprz = tabtyp.clone();
					if (wybor.grazplus)
						pluspoprz = plus;
				}
			} else {
				if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
					tabtyp = (byte[]) tabtyppoprz.clone();
					if (wybor.grazplus)
						plus = pluspoprz;

				}
			}
		}

		// Applies fixed and random numbers, then tells the generator which numbers were chosen at
		// random.
		if (opcjetypowan != null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

		if (grajzplusem && generator.pobierzPlusa() != -1) {
			plus = statplus.typujLiczby()[0];
			// Free slot for the plus number after the random and fixed numbers. With iltyp = 6,
			// two random numbers and one fixed number it is 6 - 1 - 2 - 1 = 2. If the plus is not
			// among the picks it is placed there. A negative slot makes the first pick the plus
			// instead.
			int wolneMiejsca = (iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0));
			boolean brakPlusa = true;
			for (int i = 0; i < iltyp; i++) {
				if (tabtyp[i] == plus) {
					brakPlusa = false;
				}

			}
			if (brakPlusa) {
				if (wolneMiejsca >= 0) {
					Sortowanie.podstawLiczbe(tabtyp, plus, wolneMiejsca);
				} else {
					plus = tabtyp[0];
				}

			}

		}
		// Excluded numbers are applied after the plus has been placed and may change it.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		if (statsort != null) {
			tabtyp = statsort.pobierzTypy(tabtyp);
		}
		generator.ustalTypy(tabtyp);
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			generator.ustalTypPlusa(plus);
		}
		if (przerwij == true) {
			throw new KoniecWynikowException();
		}
	}

	/**
	 * Reads the result of the draw advanced by typujLiczby and passes it to every attached
	 * statistic. The previous result is kept in wyniklosost. A null result returns before any
	 * tally changes.
	 */
	public void generujWynik() {
		int i;
		blokada = false;
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		if (wyniklos == null)
			return;
		if (statsort != null) {
			statsort.wynikLosowania(wyniklos, tabtyp);
		}

		if (statpodrzedna != null) {
			statpodrzedna.generujWynik();
		}

		// Counting window: with zliczajodlos = 10 and zliczajdolos = 50, draw 5 and draw 60 are
		// blocked and draw 30 is counted. A value of 0 disables that bound.
		if (zliczajodlos > 0) {
			if (nrlos < zliczajodlos)
				blokada = true;
			else
				blokada = false;

		}
		if (zliczajdolos > 0) {
			if (nrlos > zliczajdolos)
				blokada = true;

		}

		// tabrzut is rebuilt as one-based flags (index 0 unused). The engine update below depends
		// on it being complete first.
		for (i = 0; i <= wybor.n; i++)
			tabrzut[i] = 0;
		for (i = 0; i < wybor.k; i++)
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (i = 0; i < wybor.k; i++)
				System.out.print(wyniklos[i] + ", ");
			System.out.println();
		}

		if (statpodrzedna != null) {
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		}

		if (this.wybor.grazplus)
			statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });

		silnik.nastepneLosowanie(tabrzut, wyniklos);
		if (opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), this.tabtyp, generator.ileTrafiono());
		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}

	}

	/**
	 * With a template, counts draw numbers equal to the picks at the template's positions. Without
	 * one, it asks the generator for the hit count.
	 */
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		int i, j, m;
		i = 0;
		if (typ != null) {
			for (j = 0; j < wybor.k; j++)
				for (m = 0; m < iltyp; m++)
					if (tabtyp[typ.pozycja(m)] == wyniklos[j])
						i++;
		} else
			i = generator.ileTrafiono();

		return i;
	}

	/**
	 * Adds krotnosc bets with traf hits to the current-draw and all-draw vectors. traf must not
	 * exceed k, the last index of trafwektor.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc) {

		// krotnosc is added under traf, the count returned here.
		traf = this.sprawdzWygranaTylko(null);
		if (!blokada) {
			trafwektor[traf] += krotnosc;
			trafsysall[traf] += krotnosc;
			zakladow += krotnosc;
		}
		return this.trafwektor;
	}

	/**
	 * With systemowo true, only prints the accumulated system vector and returns the last traf.
	 * Otherwise it clears the per-draw vectors and scores one ticket. In the generator's result,
	 * tab[0] is the main hits and tab[1] the plus hits, and -1 skips that tally.
	 */
	public int sprawdzWygrana(byte[] tabTyp, boolean systemowo, boolean grajzplusem) {
		if (!systemowo) {
			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
		}
		if (systemowo) {
			if (trafwektor != null) {
				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
					System.out.println("Trafiono systemem:");
					for (int ii = 0; ii < trafwektor.length; ii++)
						System.out.print(ii + "-" + trafwektor[ii] + ", ");
					System.out.println();
				}

			}
		} else {
			int[] tab = generator.ileTrafiono(tabTyp, grajzplusem);
			if (!blokada) {
				if (tab[0] > -1) {
					trafwektor[tab[0]]++;
					trafsysall[tab[0]]++;
				}

				if (tab[1] > -1) {
					trafwektorplus[tab[1]]++;
					trafsysallplus[tab[1]]++;
				}

				zakladow++;
			}
			return tab[0];
		}
		return traf;
	}

	public void podsumowanieTrafieniaSys() {
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
			for (int ii = 0; ii < trafwektor.length; ii++)
				System.out.print(ii + "-" + trafwektor[ii] + ", ");
			System.out.println();

		}
	}

	/**
	 * Scores a single ticket into fresh per-draw vectors. The plus is counted only when the game
	 * has one and the caller asks for it.
	 */
	public int[] sprawdzWygranaSys(byte[] tabTyp, SzablonTyp szablon, boolean grajzplusem) {

		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];

		int[] tab = generator.ileTrafiono(tabTyp, wybor.grazplus && grajzplusem);
		if (!blokada) {
			if (tab[0] > -1) {
				trafwektor[tab[0]]++;
				trafsysall[tab[0]]++;
			}

			if (tab[1] > -1) {
				trafwektorplus[tab[1]]++;
				trafsysallplus[tab[1]]++;
			}

			zakladow++;
		}
		return tab;
	}

	/**
	 * Scores every ticket in the buffer into fresh per-draw vectors. tabtyp is left holding the
	 * last ticket.
	 */
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp szablon, boolean grajzplusem) {

		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];

		for (int i = 0; i < bdb.pobierzIloscBankow(); i++) {
			tabtyp = bdb.pobierzBank(i);
			int[] tab = generator.ileTrafiono(tabtyp, grajzplusem);
			if (!blokada) {
				if (tab[0] > -1) {
					trafwektor[tab[0]]++;
					trafsysall[tab[0]]++;
				}

				if (tab[1] > -1) {
					trafwektorplus[tab[1]]++;
					trafsysallplus[tab[1]]++;
				}

				zakladow++;
			}

		}

		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			if (bdb.pobierzIloscBankow() > 0) {
				System.out.println("Trafiono systemem:");
				for (int ii = 0; ii < trafwektor.length; ii++)
					System.out.print(ii + "-" + trafwektor[ii] + ", ");
				System.out.println();

			}
		}
		return this.trafwektor;
	}

	/**
	 * Records one draw's hit count and updates the gap statistics unless the draw is blocked.
	 * Example for count 3, hit at draws 1 and 6: its run grows 1, 2, 3, 4, 5 over draws 2 to 6,
	 * and maxprzerwy[3] follows the run minus one, ending at 4, the number of draws in between.
	 * The run is then reset to 0. A count that has never occurred does not update its maximum.
	 */
	public int sprawdzWygrana(SzablonTyp szablon) {
		int i;
		traf = this.sprawdzWygranaTylko(szablon);
		if (!blokada) {
			if (generator.trafionoPlus())
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
			trafsum[traf]++;
			for (i = 0; i < przerwytraf.length; i++) {
				przerwytraf[i]++;
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0) {
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
				}
			}

			przerwytraf[traf] = 0;
		}

		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: " + traf);
		generator.ileTrafiono();
		return traf;
	}

	public void podsumowanie() {
		int i;

		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {

			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for (i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {
				System.out.print(i + "-" + trafsum[i] + ", ");
			}

			System.out.println("\nLiczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");
			for (i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma = 0;
			for (i = 0; i < wybor.n; i++) {
				System.out.print("Liczba: " + liczbawyst[i][0] + " - " + liczbawyst[i][1] + " razy; ");
				suma += liczbawyst[i][1];
			}
			System.out.println("\nW sumie: " + suma + " razy\n");
		}
	}

	/**
	 * Builds two summary lines for hit counts 0..min(k, iltyp): totals first, then maximum gaps,
	 * with no separator after the last entry.
	 */
	public String[] podsumowaniestr() {
		String[] ss = new String[2];
		int i;

		ss[0] = "";
		for (i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			ss[0] += i + "-" + trafsum[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
		}
		ss[1] = "";
		for (i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			ss[1] += i + "-" + maxprzerwy[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");

		return ss;
	}

	/**
	 * Returns copies, so callers cannot change the live tallies.
	 */
	public long[][] podsumowanietab() {
		return new long[][] { (long[]) this.trafsum.clone(), (long[]) this.maxprzerwy.clone(),
				(long[]) this.przerwytraf.clone() };
	}

	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus)
			return false;
		return generator.trafionoPlus();
	}

	public byte pobierzTypPlusa() {
		if (!wybor.grazplus)
			return -1;
		return plus;
	}

	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos = ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}

	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	public void staleLiczby(byte[] staleliczby) {
		this.staleliczby = staleliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, this.ileliczblos);
	}

	public void wykluczoneLiczby(byte[] wykluczoneliczby) {
		this.wykluczoneliczby = wykluczoneliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}

	public int pobierzIloscTyp() {
		return iltyporg;
	}

	public int[] pobierzSumeTrafienSys() {
		return this.trafwektor;
	}

	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum = trafsum;
	}

	public long[] pobierzSumeTrafien(boolean plus) {
		if (plus)
			return this.trafsumplus;
		return trafsum;
	}

	public byte[] pobierzTypy() {
		return tabtyp;
	}

	public void zablokuj(boolean blokada) {
		this.blokada = blokada;
	}

	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator = generator;
	}

	public Object pobierzParametry() {
		return parm;
	}

	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca galteniaOdsiewajaca) {
		this.statodsiewajaca = galteniaOdsiewajaca;
	}

	/**
	 * Chooses the highest hit count whose value from pobierzPrawdTrafieniaDlaTypowanych fits
	 * ilosclosmax. Values under half of it are doubled first. With ilosclosmax = 1000, a value of
	 * 300 becomes 600 and qualifies. If no count qualifies, celoptym keeps its earlier value.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		int max = Matematyka.min(iltyp, wybor.maxs);
		for (int j = max; j >= 0; j--) {
			double a = wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
			if (a < ilosclosmax / 2)
				a *= 2;
			if ((int) a <= ilosclosmax) {
				celoptym = j;
				break;
			}
		}
		this.ilosclosmax = ilosclosmax;

	}

	/**
	 * Registers with autotest every Zmienna field of the parameter object that is non-null and has
	 * a test mode, then registers this instance as the object to test. The field list is read
	 * again on each pass, and the last declared field is never examined. A field that cannot be
	 * read is reported and skipped.
	 */
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosclos,
			float dokladnoscFunkcjiCelu, EnumAutotestRodzOptym rodzajOptym) {
		this.autotest = autotest;
		this.generator_org = generator;
		this.rodzajoptym = rodzajOptym;
		this.przygotujCeleOptymalizacji(ilosclos);
		for (int i = 0; i < this.parm.getClass().getDeclaredFields().length - 1; i++) {
			Field[] pola = this.parm.getClass().getDeclaredFields();

			if (pola[i].getType() == Zmienna.class) {
				Zmienna z = null;

				try {
					z = (Zmienna) pola[i].get(this.parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (z == null)
					continue;
				if (z.sptestu == SposobTestuEnum.brak)
					continue;
				autotest.dodajZmiennaTestowa(z);
			}
		}
		autotest.ustawKlaseTestowa(this);
	}

	/**
	 * One autotest run: a fresh generator copy and reset statistics, then pick, read and score
	 * until the results end. The objective value is stored on parm.skutecznosc and returned.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
		generator = (GeneratorWynikow) generator_org.getInstance();
		resetujStatystyke();
		while (true) {
			try {
				typujLiczby();
			} catch (KoniecWynikowException e) {
				podsumowanie();
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "["
						+ podsumowaniestr()[1] + "] (wygrana " + this.pobierzWygranePLN() + ")", TypWartosciEnum.tdouble,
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

	/**
	 * Total payout from the hit totals, using the payout row for the played count clamped to the
	 * game's min and max.
	 */
	float pobierzWygranePLN() {
		int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		float wygr = 0;
		for (int i = 0; i <= max; i++)
			wygr += wybor.tabwygr.twygr[max][i] * trafsum[i];
		return wygr;
	}

	/**
	 * Objective for the autotest, chosen by rodzajoptym; a mode that matches no branch returns 0.
	 * First j is set to the paying hit level with the largest value still below celowa = nrlos ×
	 * number of full-system combinations. The modes score expected system payouts, rare-hit
	 * ratios, shortest longest gaps, the current gap, or the trend coefficient.
	 */
	double pobierzWartFunkcjiCelu() {
		int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		int i = max;
		int j = Matematyka.min(max, iltyp);
		long ilcelow = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
		long celowa = nrlos * ilcelow;

		Long prawdNajlepsza = Long.MIN_VALUE;
		for (int k = 0; k <= Matematyka.min(max, iltyp); k++) {
			double p = wybor.pobierzPrawdTrafieniaDlaTypowanych(max, k, false);
			if (p > prawdNajlepsza && p < celowa && wybor.tabwygr.twygr[max][k] > 0) {
				prawdNajlepsza = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(max, k, false);
				j = k;
			}
		}
		double d = 0;
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
			for (int k = 0; k <= Matematyka.min(wybor.k, iltyp); k++) {
				// pomija trafienie, jesli miedzy maxs a k jest pusta pozycja
				boolean pomin = false;
				// A hit count is skipped when some lower level from maxs upward was never hit
				// while this one was.
				for (i = wybor.maxs; i < k; i++)
					if (trafsum[i] == 0 && trafsum[k] > 0) {
						pomin = true;
						break;
					}
				if (pomin) {
					continue;
				}
				// Each hit count contributes its total times the average payout of a full system
				// with that many hits, spread over the system's combinations.
				long x[] = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, k, false);
				double cell = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
				for (i = 0; i <= Matematyka.min(k, max); i++) {
					double p = wybor.tabwygr.twygr[max][i] * x[i] / cell;
					d += trafsum[k] * p;
				}
			}
			if (d == 0 && wybor.tabwygr.twygr[max][j] == 0)
				d += trafsum[j];
		}
		// For levels rarer than the run length, c = nrlos / value is below 1 and exceeding it adds
		// 1 / total to dd. For common paying levels the total over c multiplies d2. With nrlos =
		// 1000 and value 250, c = 4, and 8 hits double d2.
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			float dd = 1;
			double d2 = 1;
			for (i = 1; i <= Matematyka.min(iltyp, wybor.k); i++) {
				double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (prawd > nrlos) {
					double c = nrlos / prawd;
					if (trafsum[i] > c)
						dd += 1.0 / trafsum[i];
				} else if (trafsum[i] > 0 && wybor.tabwygr.twygr[max][Matematyka.min(i, j)] > 0) {
					double c = nrlos / prawd;
					if (trafsum[i] > c)
						d2 *= trafsum[i] / c;
				}
			}
			d = d2 * (1f + dd);
		}
		// For levels paying above the stake, hit at least once and below celowa, d grows by
		// prawdNajlepsza divided by the longest gap, so shorter maximum gaps score higher.
		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			d = 1;
			for (int i1 = 0; i1 <= Matematyka.min(wybor.k, iltyp); i1++) {
				double prawd2 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i1, false);
				if (wybor.tabwygr.twygr[max][Matematyka.min(i1, max)] > wybor.kosztzakl && prawd2 < celowa
						&& trafsum[i1] > 0)
					d += prawdNajlepsza / Math.max(maxprzerwy[i1], 1L);
			}
			if (d == 0 && wybor.tabwygr.twygr[max][j] == 0)
				d += trafsum[j];
		}

		// Payouts up to level j, raised by the share of the run that has passed since the last j
		// hit. If nothing pays, d falls back to hits weighted by their count.
		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			for (int ii = 0; ii <= j; ii++) {
				d += trafsum[ii] * wybor.tabwygr.twygr[max][ii];
			}
			if (przerwytraf[j] > 0 && trafsum[j] > 0) {
				d *= (1f + (float) przerwytraf[j] / (float) (nrlos));
			}
			if (d == 0 && wybor.tabwygr.twygr[max][j] == 0)
				for (int ii = 0; ii <= Matematyka.min(wybor.k, iltyp); ii++)
					d += trafsum[ii] * ii;
		}
		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			d = this.trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		return d;

	}

	/**
	 * Adds this run's draw count minus one to the shared total and never requests a stop.
	 */
	public boolean sprawdzWarStop() {
		ilosctypowall += nrlos - 1;
		if (podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Ilość losowań: " + ilosctypowall);

		return false;
	}

	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	public String toString() {
		return "Galtenia Progresywna";

	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean b) {
		this.liczby_na_tak = b;
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] arr) {
		this.trafsumplus = arr;
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzaj, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania = rodzaj;
		this.miksujLiczby = miksujLiczby;

	}
}
