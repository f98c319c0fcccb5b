/*
 * Picks and orders candidate values for the game held in a gra value and tallies how many of them
 * match each result a GeneratorWynikow produces. The inner SilnikStatystyczny keeps per-value
 * statistics: its typujLiczby scores every value with several game-specific formulas, weights each
 * formula by the hits it earned on past results, and rescores a leading block with a second,
 * parm-weighted scorer. The outer typujLiczby advances the generator, takes that ranking, passes
 * it through the optional helpers and hands the final tabtyp to the generator. generujWynik must
 * follow it to read the result, rebuild the tabrzut marks and feed the engine, after which
 * sprawdzWygrana records hits and gaps; wykonajKolejnyTest repeats this cycle for autotests.
 */
package Galtenia;

import static Lordetra.Matematyka.abs;
import static Lordetra.Matematyka.max;
import static Lordetra.Matematyka.min;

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

/**
 * Inner classes read the outer fields wybor, iltyp, parm and typrzut directly. The engine is
 * rebuilt only in resetujStatystyke, so a later ustawIloscTypowanych changes iltyp for the loops
 * that read it but leaves ILE_WZOROW and ileLiczbTest as they were computed at the last reset.
 */
public class GalteniaSuperSortujaca implements Galtenia_2, Testowanie {
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator, generator_org;
	/**
	 * Optional second picker; typujLiczby runs it after this picker's own ranking and blends its
	 * picks in through miksujLiczby, and generujWynik forwards each result to it.
	 */
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;	
	ParametrySortujaca parm;
	
	RodzajMiksEnum rodzajMiksowania;
	/**
	 * Set through ustawRodzajMiksowania and called without a null check whenever statpodrzedna is
	 * set and opcjetypowan is null or lacks zmienstatystyke; a null rodzajMiksowania selects mode
	 * 0.
	 */
	MiksujLiczby miksujLiczby;
	
	TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	
	SilnikStatystyczny silnik;
	
	/**
	 * Each cycle calls typujLiczby to rank the values and then nastepneLosowanie, which folds the
	 * new result into the statistics and into the formula hit totals that weight the next ranking.
	 */
	public class SilnikStatystyczny {
		/**
		 * Slot i holds the statistics for value i + 1; the score tables below use this zero-based
		 * index and convert back to values only when tabtyp is filled.
		 */
		LiczbyStatPrawdziwe[] numer;		
		LiczbyStatPrognoza prognoza;		
		LiczbyStatSuma suma;
		LiczbyStruny struny;
		PrzerwyStat przerwy;
		WzoryTypowan wzory;
		SortowanieTypowanGaltenia sortowanie;
		/**
		 * matrycaprawd holds one [value index, score] table per formula, and tabprawd their
		 * weighted sum, rebuilt from zero on each typujLiczby.
		 */
		float[][][] matrycaprawd;
		float[][] tabprawd;
		float[][] tabprawdpoz;
		int nrlos;
		/**
		 * Refilled in place on every typujLiczby and returned as the same array, so a kept
		 * reference sees it change; aktualizujStatystykeLiczb reads its first iltyp entries as the
		 * current picks.
		 */
		byte[] tabtyp;
		
		int ILOSC_WZOROW;
		final int MAX_LOSOWAN_TRAF = 30;
		int wsk_traf = 0;
		int[][] tabtrafien;
		int[] trafiono;
		/**
		 * Best single-formula hit count since the last przygotujDoTypowania and the formula that
		 * reached it; on ties the lower formula index stays.
		 */
		public int maxTrafienie = Integer.MIN_VALUE, ktoreTrafienie = -1;	
		
		public SilnikStatystyczny(){
			// Each listed count equals the wzor branches for that game value in typujWedlugWzoru,
			// and typy, trafienia and matrycaprawd are sized by it, so a new formula needs both
			// places changed; game values without branches keep 5.
			ILOSC_WZOROW = 5;			
			if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus)
				ILOSC_WZOROW = 4;
			if(wybor == gra.gLotto)
				ILOSC_WZOROW = 3;
			if(wybor == gra.gMiniLotto)
				ILOSC_WZOROW = 6;
			if(wybor == gra.gLottoPlus)
				ILOSC_WZOROW = 6;
			if(wybor == gra.gEkstraPensja)
				ILOSC_WZOROW = 3;
			if(wybor == gra.gEuroJackpot)
				ILOSC_WZOROW = 3;
			if(wybor == gra.gKeno)
				ILOSC_WZOROW = 3;	
			tabtyp = new byte[wybor.n];
			numer = new LiczbyStatPrawdziwe[wybor.n];
			for(int i = 0; i < wybor.n; i++)
				numer[i] = new LiczbyStatPrawdziwe(wybor, i + 1, true, true);
			suma = new LiczbyStatSuma(wybor, false, 1);
			przerwy = new PrzerwyStat(wybor);
			prognoza = new LiczbyStatPrognoza(wybor.n, wybor.k);			
			
			// Rows are indexed by the value itself; row 0 stays zero because aktualizujTrafienia
			// loops from 1.
			tabtrafien = new int[wybor.n + 1][MAX_LOSOWAN_TRAF];
			trafiono = new int[wybor.n + 1];
			
			struny = new LiczbyStruny(wybor, 1001);
			struny.wstawStrune(500, 1000, true);
			struny.wstawStrune(100, 500, true);
			struny.wstawStrune(50, 100, true);
			struny.wstawStrune(0, 1000, false);
			struny.wstawStrune(0, 500, false);
			struny.wstawStrune(1, 100, false);

			wzory = new WzoryTypowan();
			matrycaprawd = new float[ILOSC_WZOROW][wybor.n][2];	
			tabprawd = new float[wybor.n][2];
			sortowanie = new SortowanieTypowanGaltenia();
		}
		
		/**
		 * Keeps each formula's last ranking so the next result can be checked against its leading
		 * ileLiczbTest values.
		 */
		class WzoryTypowan {
			/**
			 * typy[wzor][rank] holds 1-based values; before the first saved ranking it is zeros,
			 * which read tabrzut[0], a slot generujWynik leaves at 0, so those rows score no hits.
			 */
			byte[][] typy;
			/**
			 * pomocnicze stays in value-index order so tied values can be compared by index;
			 * pomocniczeSort is sorted once per ranking and adds a small secondary share to every
			 * formula.
			 */
			float[][] wartosci, pomocnicze, pomocniczeSort;
			float[] trafienia;
			int ileLiczbTest;
			float[] wspolczynniki;
			
			public WzoryTypowan() {
				typy = new byte[ILOSC_WZOROW][wybor.n];
				wartosci = new float[wybor.n][2];
				pomocnicze = new float[wybor.n][2];
				pomocniczeSort = new float[wybor.n][2];
				trafienia = new float[ILOSC_WZOROW];
				// Example: iltyp 8, wybor.maxs 6, wybor.k 20 and wybor.maxsyss 10 give min(8, 20)
				// = 8 values checked per formula.
				ileLiczbTest = min(max(wybor.maxs, iltyp), max(wybor.k, wybor.maxsyss));				
				wspolczynniki = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
			}

			/**
			 * Must run before the typujWedlugWzoru calls of a ranking: it resets the best-formula
			 * record and rebuilds both secondary arrays from the current statistics.
			 */
			public void przygotujDoTypowania() {
				ktoreTrafienie = -1;
				maxTrafienie = Integer.MIN_VALUE;
				// For gra.gLotto, gra.gEkstraPensja and gra.gKeno the secondary ranking uses a
				// different measure from the tie-breaker; the other game values copy one measure
				// into both arrays.
				for(int i = 0; i < wybor.n; i++) {
					pomocnicze[i][0] = i;
					pomocniczeSort[i][0] = i;
					if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
						pomocnicze[i][1] = numer[i].prawdPrzerwaBilans() - (float) Math.sqrt(numer[i].prawdPrzerwaPoprz());	
						pomocniczeSort[i][1] = pomocnicze[i][1];
					}
					if(wybor == gra.gLotto) {
						pomocnicze[i][1] = numer[i].prawdcaloschist[0] + numer[i].prawdcaloschist[1] + numer[i].prawdcaloschist[2];
						pomocniczeSort[i][1] = numer[i].prawdPrzerwa(0, 3) + numer[i].prawdPrzerwaTyp(1, 3);
					}
					if(wybor == gra.gMiniLotto) {
						pomocnicze[i][1] = (numer[i].prawdPrzerwaBilans() - (float) Math.sqrt(numer[i].prawdPrzerwaPoprz()))* (1 + numer[i].prawdPrzerwa(0, 1));
						pomocniczeSort[i][1] = pomocnicze[i][1];
					}
					if(wybor == gra.gLottoPlus) {
						pomocnicze[i][1] = (numer[i].prawdPrzerwaBilans() - (float) Math.sqrt(numer[i].prawdPrzerwaPoprz()))* (1 + numer[i].prawdPrzerwa(0, 1));
						pomocniczeSort[i][1] = pomocnicze[i][1];
					}
					if(wybor == gra.gEkstraPensja) {
						pomocnicze[i][1] = numer[i].prawdcaloschist[0] + numer[i].prawdcaloschist[1] + numer[i].prawdcaloschist[2];
						pomocniczeSort[i][1] = numer[i].prawdPrzerwa(0, 3) + numer[i].prawdPrzerwaTyp(1, 3);
					}
					if(wybor == gra.gEuroJackpot) {
						pomocnicze[i][1] = (1 + numer[i].prawdPrzerwa(2, 0)) * (1 + numer[i].prawdPrzerwa(0, 1));	
						pomocniczeSort[i][1] = pomocnicze[i][1];
					}
					if(wybor == gra.gKeno) {
						pomocnicze[i][1] = (1 + numer[i].prawdPrzerwa(0, 1)) * (1 + numer[i].prawdPrzerwa(1, 2));	
						pomocniczeSort[i][1] = (1 + numer[i].prawdPrzerwa(0, 1)) * (1 - numer[i].prawdPrzerwa(2, 3));
					}
				}
				Sortowanie.sortujSzybkoTabWymiarT(pomocniczeSort, 1, false);
			}

			/**
			 * wyniki is accumulated by value index while column 0 still equals that index; only
			 * the final sort reorders it. Each member of an equal-score group starting at position
			 * g gets wybor.n - g - 1 - dl points times the coefficient: with wybor.n 5, sorted
			 * scores 9, 7, 7, 4, 1 and coefficient 1 that gives 4, 2, 2, 1, 0.
			 */
			public void typujWedlugWzoru(boolean zapisz, int wzor, float[][] wyniki) {
				for (int nr = 0; nr < wybor.n; nr++) {
					int liczba = nr;
					wyniki[nr][0] = nr;
					wyniki[nr][1] = 0.0f;
					wartosci[nr][0] = liczba;

					if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
						if(wzor == 0)
							wartosci[nr][1] = numer[liczba].p[0]*3/6f + numer[liczba].p[0]*2/6f + numer[liczba].p[1] - numer[liczba].iloscWystaienWZakresiePrzerwy(12, 30);
						if(wzor == 1)
							wartosci[nr][1] = -numer[liczba].pobierzGestoscWsp(2, 12) / numer[liczba].pobierzGestoscWsp(4, 24) + numer[liczba].pobierzGestoscWsp(8, 30) + (numer[liczba].p[0] < numer[liczba].p[1] || numer[liczba].p[0] < numer[liczba].p[2] ? 1.0f : 0.0f);
						if(wzor == 2) //	PrzerwaBilans*8
							wartosci[nr][1] = numer[liczba].prawdPrzerwaBilans() * 8.0f;
						if(wzor == 3)
							wartosci[nr][1] = numer[liczba].p[0] / 5f + numer[liczba].iloscWystapienPonizej(2) + numer[liczba].iloscWystapienPowyzej(2) - numer[liczba].iloscWystapien(12) - numer[liczba].iloscWystaienWZakresiePrzerwy(12, 30);
					}
					
					if (wybor == gra.gLotto) {
						if(wzor == 0)
							wartosci[nr][1] = numer[liczba].p0[0] + numer[liczba].p[1] + numer[liczba].p[2];
						if(wzor == 1)
							wartosci[nr][1] = numer[liczba].pobierzGestoscWsp(2, 30);
						if(wzor == 2) //	struny
							wartosci[nr][1] = (float)struny.pobierzPrawdPrzerwy(0, liczba)/3f + (float)struny.pobierzPrawdPrzerwy(1, liczba)/2f + struny.pobierzPrawdPrzerwy(2, liczba);
					}

					if (wybor == gra.gMiniLotto) {
						if(wzor == 0)
							wartosci[nr][1] = -numer[liczba].p[0]*3/6f + numer[liczba].p[0]*2/6f + numer[liczba].p[1] - numer[liczba].iloscWystaienWZakresiePrzerwy(12, 40);
						if(wzor == 1)
							wartosci[nr][1] = -numer[liczba].pobierzGestoscWsp(3, 13) / numer[liczba].pobierzGestoscWsp(1, 40) - numer[liczba].pobierzGestoscWsp(2, 30) + (numer[liczba].p[0] < numer[liczba].p[1] || numer[liczba].p[0] < numer[liczba].p[2] ? 1.0f : 0.0f);
						if(wzor == 2) //	PrzerwaBilans+przerwa21-przerwa11+przerwa00
                            wartosci[nr][1] = numer[liczba].prawdPrzerwaBilans() + numer[liczba].prawdPrzerwa(2, 1) - numer[liczba].prawdPrzerwa(1, 1) + numer[liczba].prawdPrzerwa(0, 0);
						if(wzor == 3)
							wartosci[nr][1] = -numer[liczba].p[0] / 5f + numer[liczba].iloscWystapienPonizej(2) + numer[liczba].iloscWystapienPowyzej(2) / 2f - numer[liczba].iloscWystapien(12);
						if(wzor == 4) //	temperatura
							wartosci[nr][1] = numer[liczba].temperatura(2, 40);
						if(wzor == 5)
							wartosci[nr][1] = numer[liczba].pobierzGestoscWsp(2, 30) + numer[liczba].pobierzGestoscWsp(1, 40);
					}
					
					if (wybor == gra.gLottoPlus) {
						if(wzor == 0)
							wartosci[nr][1] = -numer[liczba].p[0]*3/6f - numer[liczba].p[0]*2/6f + numer[liczba].p[1] - numer[liczba].iloscWystaienWZakresiePrzerwy(12, 40);
						if(wzor == 1)
							wartosci[nr][1] = -numer[liczba].pobierzGestoscWsp(3, 13) / numer[liczba].pobierzGestoscWsp(1, 40) - numer[liczba].pobierzGestoscWsp(2, 30) + (numer[liczba].p[0] < numer[liczba].p[1] || numer[liczba].p[0] < numer[liczba].p[2] ? 1.0f : 0.0f);
						if(wzor == 2)
							wartosci[nr][1] = -numer[liczba].prawdPrzerwaBilans() + numer[liczba].prawdPrzerwa(2, 1) - numer[liczba].prawdPrzerwa(1, 1);
						if(wzor == 3)
							wartosci[nr][1] = -numer[liczba].p[0] / 5f + numer[liczba].iloscWystapienPonizej(2) - numer[liczba].iloscWystapienPowyzej(2) / 2f + numer[liczba].iloscWystapien(12);
						if(wzor == 4) //	temperatura
							wartosci[nr][1] = -numer[liczba].temperatura(2, 40);
						if(wzor == 5)
							wartosci[nr][1] = numer[liczba].pobierzGestoscWsp(2, 30) - numer[liczba].pobierzGestoscWsp(1, 40);							
					}

					if (wybor == gra.gEkstraPensja) {
						if(wzor == 0)
							wartosci[nr][1] = numer[liczba].prawdPrzerwa(0, 1) - numer[liczba].prawdPrzerwa(1, 2)/2f + numer[liczba].prawdPrzerwa(2, 0)/2f;
						if(wzor == 1)
							wartosci[nr][1] = numer[liczba].pobierzGestoscWsp(2, 30);
						if(wzor == 2) //	prawdall
							wartosci[nr][1] = numer[liczba].prawdall + numer[liczba].prawdtyp;
					}

					if (wybor == gra.gEuroJackpot) {
						if(wzor == 0)
							wartosci[nr][1] = numer[liczba].p[0]*3/6f + numer[liczba].p[0]*2/6f - numer[liczba].p[1];
						if(wzor == 1)
							wartosci[nr][1] = -numer[liczba].pobierzGestoscWsp(4, 12) / numer[liczba].pobierzGestoscWsp(5, 32) + numer[liczba].pobierzGestoscWsp(2, 30) - (numer[liczba].p[0] < numer[liczba].p[1] || numer[liczba].p[0] < numer[liczba].p[2] ? 1.0f : 0.0f);
						if(wzor == 2)
							wartosci[nr][1] = - numer[liczba].prawdPrzerwaBilans() - numer[liczba].prawdPrzerwa(0, 1);
					}

					if (wybor == gra.gKeno) {
						if(wzor == 0)
							wartosci[nr][1] = numer[liczba].p[0]*3/6f + numer[liczba].p[0]*2/6f - numer[liczba].p[1];
						if(wzor == 1)
							wartosci[nr][1] = -numer[liczba].pobierzGestoscWsp(4, 10) / numer[liczba].pobierzGestoscWsp(2, 32) + numer[liczba].pobierzGestoscWsp(2, 30) - (numer[liczba].p[0] < numer[liczba].p[1] || numer[liczba].p[0] < numer[liczba].p[2] ? 1.0f : 0.0f);
						if(wzor == 2)
							wartosci[nr][1] = - numer[liczba].prawdPrzerwaBilans() + numer[liczba].prawdPrzerwa(1, 1);
					}

					// NaN never compares equal, so a NaN score, which a float 0/0 ratio would
					// give, would form its own one-entry group below; this substitute applies only
					// to the two MultiMulti values with iltyp 2, 3, 6, 7, 8 or 10.
					if (Float.isNaN(wartosci[nr][1]) && (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) && 
							(iltyp == 2 || iltyp == 3 || iltyp == 6 || iltyp == 7 || iltyp == 8 || iltyp == 10))
						wartosci[nr][1] = numer[liczba].prawdPrzerwa(2, 3) + numer[liczba].prawdPrzerwa(0, 0) / 2.0f;
				}
				Sortowanie.sortujSzybkoTabWymiarT(wartosci, 1, false);
				// grupy równych wartości dostają wspólne punkty, remisy rozstrzyga tablica pomocnicza
				for(int g = 0, dl = 0; g < wybor.n; g += 1 + dl, dl = 0) {
					for(int h = g + 1; h < wybor.n && wartosci[h][1] == wartosci[g][1]; h++)
						dl++;
					for(int h = g; h < g + 1 + dl; h++)
						wyniki[(int) wartosci[h][0]][1] += (wybor.n - g - 1 - dl) * wspolczynniki[wzor]; 
					// Both visit orders of each tied pair are run, so the value with the larger
					// pomocnicze gains 0.4·w² twice per rival, 0.8·w² in all, with w =
					// wspolczynniki[wzor]; equal pomocnicze adds nothing.
					if(dl > 0)
						for(int h = g; h < g + 1 + dl; h++)
							for (int m = g; m < g + 1 + dl; m++)
								if(m != h)
									{
										if(pomocnicze[(int) wartosci[h][0]][1] != pomocnicze[(int) wartosci[m][0]][1])
											if(pomocnicze[(int) wartosci[h][0]][1] > pomocnicze[(int) wartosci[m][0]][1])
												wyniki[(int) wartosci[h][0]][1] += .4f * wspolczynniki[wzor] * wspolczynniki[wzor];
											else
												wyniki[(int) wartosci[m][0]][1] += .4f * wspolczynniki[wzor] * wspolczynniki[wzor];
									}
				}

				// Every formula gets these secondary points, 0.1 times its coefficient per place;
				// with wybor.n 5 the top untied place gains 0.4 at coefficient 1.
				for(int h = 0, dl2 = 0; h < wybor.n; h += 1 + dl2, dl2 = 0) {
					for(int m = h + 1; m < wybor.n && pomocniczeSort[h][1] == pomocniczeSort[m][1]; m++)
						dl2++;
					for(int m = h; m < h + 1 + dl2; m++) {
						wyniki[(int) pomocniczeSort[m][0]][1] += (wybor.n - h - dl2 - 1) * 0.1f * wspolczynniki[wzor];									
					}
				}
				
				Sortowanie.sortujSzybkoTabWymiarT(wyniki, 1, false);
				
				// Only a saved ranking is what aktualizujTrafienia checks on the next result; the
				// + 1 turns indices back into values.
				if(zapisz)	
					for(int h = 0; h < wybor.n; h++)
						typy[wzor][h] = (byte) ((int) wyniki[h][0] + 1);
			}

			public float pobierzPrawdTrafienStat(int i) {
				return trafienia[i];
			}

			/**
			 * Counts the first ileLiczbTest values of formula ktoreTrafienie that are marked 1 in
			 * tabrzut, adds them to that formula's running total and updates the engine's
			 * best-formula record. The parameter shadows the engine field of the same name, hence
			 * the SilnikStatystyczny.this qualifiers.
			 */
			public void aktualizujTrafienia(int ktoreTrafienie, byte[] tabrzut, byte[] typorg) {
				int i = 0;
				for(int j = 0; j < ileLiczbTest; j++)
					if(tabrzut[typy[ktoreTrafienie][j]] == 1) {
						trafienia[ktoreTrafienie]++;
						i++;
					}
				if(i > maxTrafienie) {
					SilnikStatystyczny.this.maxTrafienie = i;	
					SilnikStatystyczny.this.ktoreTrafienie = ktoreTrafienie; 
				}
			}
			
		}
		
		/**
		 * Reorders only positions od..dok of an already ranked [value index, score] table, using
		 * formulas weighted by parm. Inside this class typrzut names its own float table,
		 * shadowing the outer byte array.
		 */
		class SortowanieTypowanGaltenia {
			int ILE_WZOROW;	
			float[][] wartosci;
			float[] wspolczynniki;
			float[][] pomocnicze, pomocniczeSort;			
			float[] trafprawd;
			/**
			 * One row per value index: column 0 the index, column 1 the collected points, column 2
			 * a 1 flag for block members; sortujLiczby leaves the rows it used zeroed for the next
			 * call.
			 */
			float[][] typrzut;
			float[] trafieniaMax;
			
			SortowanieTypowanGaltenia() {
				wartosci = new float[wybor.n][2];
				wspolczynniki = new float[]{1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f};
				pomocnicze = new float[wybor.n][2];
				pomocniczeSort = new float[wybor.n][2];
				typrzut = new float[wybor.n + 1][3];
				tabprawdpoz = new float[wybor.n][2];		
				trafieniaMax = new float[12];
				trafprawd = new float[wybor.n];
				// Number of formulas sortujLiczby runs, fixed from iltyp at construction:
				// gra.gLotto with iltyp 9 runs w 0 to 8, with iltyp 5 runs w 0 to 9.
				ILE_WZOROW = 6;
				if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {		
					if(iltyp == 1)
						ILE_WZOROW = 8;
					if(iltyp == 2)
						ILE_WZOROW = 8;
					if(iltyp == 3)
						ILE_WZOROW = 10;
					if(iltyp == 4)
						ILE_WZOROW = 7;
					if(iltyp == 5)
						ILE_WZOROW = 8;
					if(iltyp == 6)
						ILE_WZOROW = 8;
					if(iltyp == 7)
						ILE_WZOROW = 6;
					if(iltyp == 8)
						ILE_WZOROW = 6;
					if(iltyp == 9)
						ILE_WZOROW = 6;
					if(iltyp == 10)
						ILE_WZOROW = 9;
					if(iltyp > 10)
						ILE_WZOROW = 6;
				}
				if(wybor == gra.gLotto) {
					if(iltyp > 7)
						ILE_WZOROW = 9;
					else
						ILE_WZOROW = 10;
				}
				if(wybor == gra.gMiniLotto) 
					ILE_WZOROW = 6;
				if(wybor == gra.gEkstraPensja) 
					ILE_WZOROW = 6;
				if(wybor == gra.gEuroJackpot) 
					ILE_WZOROW = 5;
				if(wybor == gra.gKeno) 
					ILE_WZOROW = 6;
			}
			
			/**
			 * Each of ILE_WZOROW formulas scores and sorts the block, awarding group points times
			 * 1.5, tie bonuses and 0.3-point secondary shares into typrzut; the flagged rows are
			 * then gathered, sorted by points and copied back into od..dok, leaving other rows of
			 * wyniki untouched. Requires od ≤ dok < wybor.n and typrzut all zeros.
			 */
			public void sortujLiczby(int od, int dok, float[][] wyniki) {
				int ile = dok - od + 1;

				for(int j = od; j <= dok; j++) {
					typrzut[(int) wyniki[j][0]][0] = (int) wyniki[j][0];
					typrzut[(int) wyniki[j][0]][2] = 1;
				}

				for(int j = 0; j < wybor.n; j++) {
					int k = j;
						pomocnicze[j][0] = k;
						if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus)
							pomocnicze[j][1] = numer[k].iloscWystapien((int)(30*parm.par_wsp_0.floatValue())) + numer[k].iloscWystapien(2, (int)(20*parm.par_wsp_1.floatValue()))/2f + numer[k].iloscWystapien(21, (int)(21+19*parm.par_wsp_2.floatValue()))/2f;
						if(wybor == gra.gLotto)
							pomocnicze[j][1] = numer[k].prawdPrzerwa(0, 0) + numer[k].prawdPrzerwa(1, 2)*parm.par_wsp_1.floatValue() + numer[k].prawdPrzerwa(2, 1)*parm.par_wsp_2.floatValue();
						if(wybor == gra.gMiniLotto)
							pomocnicze[j][1] = numer[k].prawdPrzerwa(0, 1) + numer[k].prawdPrzerwa(1, 2)*parm.par_wsp_1.floatValue() + numer[k].prawdPrzerwa(2, 1)*parm.par_wsp_2.floatValue();
						if(wybor == gra.gLottoPlus)
							pomocnicze[j][1] = numer[k].prawdPrzerwa(0, 1) + numer[k].prawdPrzerwa(1, 2)*parm.par_wsp_1.floatValue() + numer[k].prawdPrzerwa(2, 1)*parm.par_wsp_2.floatValue();
						if(wybor == gra.gEkstraPensja)
							pomocnicze[j][1] = numer[k].prawdPrzerwa(0, 1) + numer[k].prawdPrzerwa(1, 2)*parm.par_wsp_1.floatValue() + numer[k].prawdPrzerwa(2, 1)*parm.par_wsp_2.floatValue();
						if(wybor == gra.gEuroJackpot)
							pomocnicze[j][1] = numer[k].prawdPrzerwa(0, 1) + numer[k].prawdPrzerwa(1, 2)*parm.par_wsp_1.floatValue() + numer[k].prawdPrzerwa(2, 1)*parm.par_wsp_2.floatValue();
						if(wybor == gra.gKeno)
							pomocnicze[j][1] = numer[k].prawdPrzerwa(0, 1) + numer[k].prawdPrzerwa(1, 2)*parm.par_wsp_1.floatValue() + numer[k].prawdPrzerwa(2, 1)*parm.par_wsp_2.floatValue();
				}

				// pomocniczeSort is indexed by block position; for the MultiMulti values its
				// measure is the tie-breaker times a factor chosen by iltyp.
				for(int j = od; j <= dok; j++) {
					int k = (int) wyniki[j][0];
					pomocniczeSort[j][0] = k;
					if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus)
						if(iltyp > 10 || iltyp == 4 || iltyp == 3 || iltyp == 2 || iltyp == 1)
							pomocniczeSort[j][1] = pomocnicze[k][1] * ( (1 - numer[k].prawdPrzerwa(2, 3)));
						else
							pomocniczeSort[j][1] = pomocnicze[k][1] * ( (iltyp > 10 || iltyp == 5 ? 1 : 1 + numer[k].prawdPrzerwa(0, 1)));
					if(wybor == gra.gLotto)
						pomocniczeSort[j][1] = pomocnicze[k][1];
					if(wybor == gra.gMiniLotto)
						pomocniczeSort[j][1] = pomocnicze[k][1];
					if(wybor == gra.gLottoPlus)
						pomocniczeSort[j][1] = pomocnicze[k][1];
					if(wybor == gra.gEkstraPensja)
						pomocniczeSort[j][1] = pomocnicze[k][1];
					if(wybor == gra.gEuroJackpot)
						pomocniczeSort[j][1] = pomocnicze[k][1];
					if(wybor == gra.gKeno)
						pomocniczeSort[j][1] = pomocnicze[k][1];
				}
				
				Sortowanie.sortujSzybkoTabWymiarT(pomocniczeSort, od, dok, 1, false);
				for(int w = 0; w < ILE_WZOROW; w++) {
					// k is a block position and nr the value index there, so terms using k, such
					// as several suma lookups, k % 10, k % 12 and some numer[k] reads, depend on
					// position, not on the scored value.
					for(int k = od;  k <= dok; k++) {
						int nr = (int) wyniki[k][0];
						// Each factor is 1 - 1/(x + 10), below 1 for positive x, so dividing by it
						// raises a score: a sum of 10 gives 0.95 and turns 19 into 20. fUnormNr
						// uses + 50 and the value's own entry.
						float fSuma = 1 - 1f / (suma.pobierzSumeWartosci(k) + 10);
						float fUnorm = 1 - 1f / (suma.pobierzSumeUnormowana(k) + 10);
						float fSumaNast = 1 - 1f / (suma.pobierzSumeWartosci(k+1) + 10);
						float fUnormNr = 1 - 1f / (suma.pobierzSumeUnormowana(nr) + 50);
						wartosci[k][0] = nr;
						wartosci[k][1] = 0.0f;	

						if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
							if(w == 0)
								wartosci[k][1] = numer[nr].pobierzGestoscWsp(30)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(25)*2.5f + numer[nr].pobierzGestoscWsp(15)*3;
							// For iltyp up to 4 the modulus is the truncated deviation plus 1,
							// otherwise the unrounded one: p[0] 7 with deviation 2.5 gives 7 % 3 =
							// 1 versus 7 % 3.5 = 0. par_wsp_8 weights trafprawd only when present
							// and iltyp is 9 or less.
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % (iltyp <= 4 ? (int) numer[nr].odchylenieStd(30) + 1 : numer[nr].odchylenieStd(30) + 1))*parm.par_wsp_4.floatValue() - (numer[nr].p[1] % (iltyp <= 4 ? (int) numer[nr].odchylenieStd(30) + 1 : numer[nr].odchylenieStd(30) + 1))*parm.par_wsp_5.floatValue() - trafprawd[nr]*(parm.par_wsp_8 == null ? 1 : (iltyp > 9 ? 1 : parm.par_wsp_8.floatValue()));
							if(w == 2) {
								wartosci[k][1] = numer[nr].iloscWystapienPonizej(5)*3 + numer[nr].iloscWystapienPonizej(2)*3;
								if(iltyp >= 4 && iltyp <= 8)
									wartosci[k][1] /= fUnorm;
								if(iltyp == 3 || iltyp == 4 || iltyp == 10)
									wartosci[k][1] /= fUnormNr;
							}
							if(w == 3) {
								wartosci[k][1] = -parm.par_wsp_7.floatValue() * numer[nr].pobierzGestoscWsp(2, 12) / numer[nr].pobierzGestoscWsp(4, 24) + numer[nr].pobierzGestoscWsp(8, iltyp != 10 && iltyp != 8 ? 30 : 32)*parm.par_wsp_6.floatValue() + (numer[nr].p[0] < numer[nr].p[1] || numer[nr].p[0] < numer[nr].p[2] ? 1.0f : 0.0f);
								if(iltyp != 1 && iltyp <= 8 || iltyp >= 11)
									wartosci[k][1] /= fSuma;
							}
							if(w == 4) {
								wartosci[k][1] = numer[nr].prawdPrzerwaBilans() + ((iltyp == 8 || iltyp == 4 || iltyp == 2 || iltyp == 1) ? (numer[nr].prawdPrzerwaTyp(0, 1)) + (numer[nr].prawdPrzerwaTyp(1, 1)) : 0) + (iltyp == 3 ? - numer[nr].prawdPrzerwa(1, 3): 0);
								if(iltyp <= 8)
									wartosci[k][1] /= fSuma;
								if(iltyp < 7)
									wartosci[k][1] /= fUnorm;
							}
							// The term 1 + |k - ile| / ile peaks at the front of a block starting
							// at 0: with ile 20 it is 2.0 at k 0 and 1.05 at k 19.
							if(w == 5)
								if(iltyp >= 9 && iltyp <= 10)
									wartosci[k][1] = numer[nr].iloscWystapienPonizej(3) + numer[nr].iloscWystapienPowyzej(2) * numer[nr].pobierzGestoscWsp(12, 40) + (1 + abs((float)k - ile)/ile);
								else
									wartosci[k][1] = numer[nr].p[1] + (1 + abs((float)k - ile)/ile);
							// For iltyp 5 and up this reads numer[k] by block position; below that
							// it uses two temperatura readings of the value itself.
							if(w == 6) {
								if(iltyp == 5 || iltyp == 6 || iltyp >= 7)
									wartosci[k][1] = -numer[k].prawdPrzyszle(2, 0) - numer[k].prawdPrzyszle(0, 1) - numer[k].prawdPrzyszle(1, 0);
								else
									wartosci[k][1] = numer[nr].temperatura(1, 40) - numer[nr].temperatura(2, 60)/2f;
								if(iltyp == 3)
									wartosci[k][1] /= fSumaNast;
							}
							if(w == 7)
								if(iltyp == 10)
									wartosci[k][1] = suma.pobierzSumeUnormowana(k)*2 - (suma.pobierzSumeWartosciUnormowana(k))/3f + suma.pobierzSumeWartosciUnormowana(nr)/3f;
								else
									wartosci[k][1] = przerwy.pobierzPrawd(nr, 1) + przerwy.pobierzPrawd(nr, 0)/2f;
							if(w == 8)
								wartosci[k][1] = przerwy.pobierzPrawd(nr, 0);
							if(w == 9)
								wartosci[k][1] = numer[nr].prognozaPrzerwyOdchyleniePrawd(1)*(przerwy.pobierzPrawd(nr, 1)+1);
						}
						if(wybor == gra.gLotto) {
							if(w == 0)
								wartosci[k][1] = numer[nr].pobierzGestoscWsp(35)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(4, 25)*2.5f*parm.par_wsp_0.floatValue() + numer[nr].pobierzGestoscWsp(1, 16)*3;
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_4.floatValue() + (numer[nr].p[1] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_5.floatValue() + trafprawd[nr]*(parm.par_wsp_8 != null ? parm.par_wsp_8.floatValue() : 1);
							if(w == 2)
								wartosci[k][1] = numer[nr].iloscWystapienPonizej(5)*3 - numer[nr].iloscWystapienPonizej(2)*3 - numer[nr].iloscWystapienPowyzej(10)*5 + numer[nr].prawdPrzerwaBilans();
							if(w == 3)
								wartosci[k][1] = parm.par_wsp_7.floatValue()*(iltyp >= 6 ? numer[nr].pobierzGestoscWsp(0, 16) : numer[nr].pobierzGestoscWsp(2, 20))/numer[nr].pobierzGestoscWsp(4, 32) + numer[nr].pobierzGestoscWsp(0, 25)*parm.par_wsp_6.floatValue() + (numer[nr].p[0] < numer[nr].p[1] || numer[nr].p[0] < numer[nr].p[2] ? 1.0f : 0.0f);
							if(w == 4)
								wartosci[k][1] = -numer[nr].prawdPrzerwaBilans() + (iltyp >= 8 ? numer[k].prawdPrzerwa(2, 3) : 0) + (iltyp >= 8 ? numer[k].prawdPrzerwa(2, 1) : 0) + (iltyp >= 8 ? numer[k].prawdPrzerwa(0, 0) : 0);
							if(w == 5)
								wartosci[k][1] = (numer[nr].p[1] - (1 + abs((float)k - ile)/ile))*(iltyp >= 8 ? (1 + numer[nr].prawdPrzerwa(1, 1)) : 1);	
							if(w == 6) //	struny
								wartosci[k][1] = (float)struny.pobierzPrawdPrzerwy(0, nr)/3f + (float)struny.pobierzPrawdPrzerwy(1, nr)/2f + struny.pobierzPrawdPrzerwy(2, nr);	
							if(w == 7) //	struny
								wartosci[k][1] = struny.pobierzPrawd(nr);	
							if(w == 9)
								wartosci[k][1] = -suma.pobierzSumeUnormowana(k % 10) + suma.pobierzSumeUnormowana(nr);	
							if(w == 8)
								wartosci[k][1] = suma.pobierzSumeWartosciUnormowana(k % 12) - suma.pobierzSumeWartosciUnormowana(nr);	
						}
						if(wybor == gra.gMiniLotto) {
							if(w == 0)
								wartosci[k][1] = numer[nr].pobierzGestoscWsp(35)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(4, 30)*2.5f*parm.par_wsp_0.floatValue() - numer[nr].pobierzGestoscWsp(3, 15)*3;
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_4.floatValue() + (numer[nr].p[1] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_5.floatValue() + trafprawd[nr]*parm.par_wsp_8.floatValue();
							if(w == 2)
								wartosci[k][1] = numer[nr].iloscWystapienPonizej(5)*3 + numer[nr].iloscWystapienPonizej(3)*3 - numer[nr].iloscWystapienPowyzej(10)*5 + numer[nr].prawdPrzerwaBilans();
							if(w == 3)
								wartosci[k][1] = parm.par_wsp_7.floatValue()*numer[nr].pobierzGestoscWsp(2, 24)/numer[nr].pobierzGestoscWsp(4, 32) - numer[nr].pobierzGestoscWsp(1, 40)*parm.par_wsp_6.floatValue();
							if(w == 4)
								wartosci[k][1] = -numer[nr].prawdPrzerwaBilans() + (iltyp == 2 || iltyp == 3 || iltyp == 4 ? 0 : (iltyp <= 5 ? numer[k].prawdPrzerwa(0, 1) : numer[k].prawdPrzerwa(2, 1)));
							if(w == 5)
								wartosci[k][1] = numer[nr].p[1]/2f + (1 + abs((float)k - ile)/ile);	
						}
						if(wybor == gra.gLottoPlus) {
							if(w == 0)
								wartosci[k][1] = numer[nr].pobierzGestoscWsp(35)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(4, 30)*2.5f*parm.par_wsp_0.floatValue() - numer[nr].pobierzGestoscWsp(3, 15)*3;
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_4.floatValue() + (numer[nr].p[1] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_5.floatValue() + trafprawd[nr]*parm.par_wsp_8.floatValue();
							if(w == 2)
								wartosci[k][1] = numer[nr].iloscWystapienPonizej(5)*3 + numer[nr].iloscWystapienPonizej(3)*3 - numer[nr].iloscWystapienPowyzej(10)*5 + numer[nr].prawdPrzerwaBilans();
							if(w == 3)
								wartosci[k][1] = parm.par_wsp_7.floatValue()*numer[nr].pobierzGestoscWsp(2, 24)/numer[nr].pobierzGestoscWsp(4, 32) - numer[nr].pobierzGestoscWsp(1, 40)*parm.par_wsp_6.floatValue();
							if(w == 4)
								wartosci[k][1] = -numer[nr].prawdPrzerwaBilans() + numer[k].prawdPrzerwa(2, 1);
							if(w == 5)
								wartosci[k][1] = numer[nr].p[1]/2f + (1 + abs((float)k - ile)/ile);	
						}
						if(wybor == gra.gEkstraPensja) {
							if(w == 0)
								wartosci[k][1] = numer[nr].pobierzGestoscWsp(35)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(4, 30)*2.5f*parm.par_wsp_0.floatValue() - numer[nr].pobierzGestoscWsp(3, 15)*3;
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_4.floatValue() + (numer[nr].p[1] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_5.floatValue() + trafprawd[nr]*parm.par_wsp_8.floatValue();
							if(w == 2)
								wartosci[k][1] = numer[nr].iloscWystapienPonizej(5)*3 + numer[nr].iloscWystapienPonizej(3)*3 + numer[nr].iloscWystapienPowyzej(10)*5 + numer[nr].prawdPrzerwaBilans();
							if(w == 3)
								wartosci[k][1] = parm.par_wsp_7.floatValue()*numer[nr].pobierzGestoscWsp(2, 24)/numer[nr].pobierzGestoscWsp(4, 32) - numer[nr].pobierzGestoscWsp(1, 40)*parm.par_wsp_6.floatValue();
							if(w == 4)
								wartosci[k][1] = -numer[nr].prawdPrzerwaBilans() + numer[k].prawdPrzerwa(2, 1);
							if(w == 5)
								wartosci[k][1] = numer[nr].p[1]/2f + (1 + abs((float)k - ile)/ile);	
						}
						if(wybor == gra.gEuroJackpot) {
							if(w == 0)
								wartosci[k][1] = -numer[nr].pobierzGestoscWsp(35)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(4, 30)*2.5f*parm.par_wsp_0.floatValue() - numer[nr].pobierzGestoscWsp(3, 15)*3;
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_4.floatValue() - (numer[nr].p[1] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_5.floatValue() + trafprawd[nr]*parm.par_wsp_8.floatValue();
							if(w == 2)
								wartosci[k][1] = parm.par_wsp_7.floatValue()*numer[nr].pobierzGestoscWsp(2, 24)/numer[nr].pobierzGestoscWsp(2, 40) - numer[nr].pobierzGestoscWsp(1, 40)*parm.par_wsp_6.floatValue() - 0;
							if(w == 3)
								wartosci[k][1] = -numer[nr].prawdPrzerwaBilans();
							if(w == 4)
								wartosci[k][1] = (numer[nr].p[1])/2f + (1 + abs((float)k - ile)/ile);	
							if(w == 5)
								wartosci[k][1] = k < 12 ? 2 : 1;
						}
						if(wybor == gra.gKeno) {
							if(w == 0)
								wartosci[k][1] = -numer[nr].pobierzGestoscWsp(35)*2*parm.par_wsp_3.floatValue() + numer[nr].pobierzGestoscWsp(4, 30)*2.5f*parm.par_wsp_0.floatValue() - numer[nr].pobierzGestoscWsp(3, 15)*3;
							if(w == 1)
								wartosci[k][1] = -(numer[nr].p[0] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_4.floatValue() + (numer[nr].p[1] % ((int) numer[nr].odchylenieStd(35) + 1))*parm.par_wsp_5.floatValue() + trafprawd[nr]*parm.par_wsp_8.floatValue();
							if(w == 2)
								wartosci[k][1] = -parm.par_wsp_7.floatValue()*numer[nr].pobierzGestoscWsp(2, 24)/numer[nr].pobierzGestoscWsp(2, 40) - numer[nr].pobierzGestoscWsp(1, 40)*parm.par_wsp_6.floatValue() - 0;
							if(w == 3)
								wartosci[k][1] = -numer[nr].prawdPrzerwaBilans();
							if(w == 4)
								wartosci[k][1] = (numer[nr].p[1])/2f - (1 + abs((float)k - ile)/ile);	
							if(w == 5)
								wartosci[k][1] = k < 10 ? 2 : 1;
						}
						if(Float.isNaN(wartosci[k][1]) && (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) && iltyp == 8)
							wartosci[k][1] = numer[nr].prawdPrzerwa(2, 3) + numer[nr].prawdPrzerwa(0, 0) / 2.0f;
					}

					Sortowanie.sortujSzybkoTabWymiarT(wartosci, od, dok, 1, false);
					// (ile - m - dl - 1 + od) equals ile - 1 - (m - od) - dl, so points are
					// relative to the block: with od 2, dok 5 and no ties, position 2 gets 3 × 1.5
					// = 4.5 and position 5 gets 0.
					for(int m = od, dl = 0; m <= dok; m += 1 + dl, dl = 0) {
						for(int q = m + 1; q <= dok && wartosci[q][1] == wartosci[m][1]; q++)
							dl++;
						for(int q = m; q < m + 1 + dl; q++) {
							int nrX = (int) wartosci[q][0];
							typrzut[nrX][1] += (ile - m - dl - 1 + od)*wspolczynniki[w];
						}
						// Over both visit orders the larger pomocnicze gains 0.8 per tied rival
						// and equal ones gain 0.4 each, unlike typujWedlugWzoru, which gives equal
						// ones nothing; these bonuses ignore wspolczynniki.
						if(dl > 0)
							for(int q = m; q < m + 1 + dl; q++)
								for (int r = m; r < m + 1 + dl; r++)
									if(r != q)
										{
											if(pomocnicze[(int) wartosci[q][0]][1] != pomocnicze[(int) wartosci[r][0]][1])
												if(pomocnicze[(int) wartosci[q][0]][1] > pomocnicze[(int) wartosci[r][0]][1])
													typrzut[(int) wartosci[q][0]][1] += 0.4f;
												else
													typrzut[(int) wartosci[r][0]][1] += 0.4f;
											else {
												typrzut[(int) wartosci[q][0]][1] += 0.2f;
												typrzut[(int) wartosci[r][0]][1] += 0.2f;
											}
										}
					}

					// Sits inside the formula loop, so the secondary ranking adds ILE_WZOROW
					// times: with ILE_WZOROW 6 and ile 4 the top untied place gains 6 × 0.9 = 5.4.
					for(int q = od, dl5 = 0; q <= dok; q += 1 + dl5, dl5 = 0) {
						for(int r = q + 1; r <= dok && pomocniczeSort[q][1] == pomocniczeSort[r][1]; r++) {
							dl5++;
						}							
						for(int r = q; r < q + 1 + dl5; r++) {
							int s = (int) pomocniczeSort[r][0];
							typrzut[s][1] += (ile - q - dl5 - 1 + od)*0.3f;
						}
					}
				}
				// The copy-back reads rows 0..ile-1, so the flag sort must bring the ile flagged
				// rows first; the second sort then orders only those rows by points.
				Sortowanie.sortujSzybkoTabWymiarT(typrzut, 0, wybor.n - 1, 2, false);
				Sortowanie.sortujSzybkoTabWymiarT(typrzut, 0, dok - od, 1, false);
				
				int idx = 0;
				for(int k = od; k <= dok; k++) {
					wyniki[k][0] = typrzut[idx][0];
					wyniki[k][1] = typrzut[idx][1];					
					typrzut[idx][0] = 0;
					typrzut[idx][1] = 0;
					typrzut[idx][2] = 0;
					idx++;
				}
				
				for(int k = od; k <= dok; k++) {
					pomocniczeSort[k][0] = 0;
					pomocniczeSort[k][1] = 0;
					wartosci[k][0] = 0;
					wartosci[k][1] = 0;
				}
			}

			/**
			 * For each value marked in tabrzut stores the trafprawd score read by formula w 1:
			 * p[1] divided by wybor.n / wybor.k, an integer quotient, minus index / 80 except for
			 * the MultiMulti values with iltyp 1 to 7. With 49 and 6 the divisor is 8; index 40
			 * subtracts 0.5. Unmarked values keep their old score.
			 */
			public void aktualizujTrafienia(byte[] wynik, byte[] tabrzutLos, byte[] typorg) {
				for(int i = 0; i < wybor.n; i++){
					if(tabrzut[i+1] > 0){
						int przesuniecie = ((wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) && iltyp >= 1 && iltyp <= 7) ? 1 : 0; 						
						trafprawd[i] = numer[i].p[1]/(wybor.n/wybor.k) - (przesuniecie != 0 ? 0 : (float) i/80);
					}
				}
			}
			
		}
		
		/**
		 * Keeps per value a 30-result window of 1/0 marks with its sum in trafiono, then updates
		 * formula totals and trafprawd. Column 29 is still zero on the 30th call, so that
		 * subtraction removes nothing; from the 31st result the oldest mark is subtracted before
		 * the shift drops it, and trafiono counts the latest 30.
		 */
		public void aktualizujTrafienia(byte[] wynik, byte[] tabrzut) {
			wsk_traf++;
			wsk_traf = min(wsk_traf, MAX_LOSOWAN_TRAF);
			for(int i = 1; i <= wybor.n; i++){
				if(wsk_traf == MAX_LOSOWAN_TRAF)
					trafiono[i] -= tabtrafien[i][MAX_LOSOWAN_TRAF - 1];
				for(int j = wsk_traf - 1; j > 0; j--)
					tabtrafien[i][j] = tabtrafien[i][j-1];
				tabtrafien[i][0] = (tabrzut[i] == 1 ? 1 : 0);
				trafiono[i] += tabtrafien[i][0];
			}
			
			for(int i = 0; i < ILOSC_WZOROW; i++)
				wzory.aktualizujTrafienia(i, tabrzut, typorg);

			sortowanie.aktualizujTrafienia(wynik, tabrzut, typorg);
		}
		
		/**
		 * Formula hit totals become weights, each formula ranks every value and its scaled points
		 * are summed per value, the sum is sorted, a leading block is rescored by sortujLiczby
		 * with a length chosen by game value and iltyp, and the ranked indices become values in
		 * tabtyp.
		 */
		public byte[] typujLiczby() {
			float[] fs = new float[ILOSC_WZOROW];

			for(int i = 0; i < wybor.n; i++){
				tabprawd[i][0] = i;
				tabprawd[i][1] = 0f;
			}

			// fDolny sits below the weakest pattern, so even that pattern keeps a weight above 1
			// once any pattern has hits; before that every weight is 1.
			// Example: counts 11 and 20 give fDolny = 10, so the factor below is 1 + 1/10 = 1.1
			// for the weakest pattern and 2.0 for the strongest.
			float fMax = Integer.MIN_VALUE, fMin = Integer.MAX_VALUE;
			for(int i = 0; i < ILOSC_WZOROW; i++){
				fs[i] = wzory.pobierzPrawdTrafienStat(i);
				fMax = max(fMax, fs[i]);
				fMin = min(fMin, fs[i]);
			}
			float fDolny = (float) (fMin / 1.1);

			wzory.przygotujDoTypowania();
			// wzory o większej skuteczności mają większą wagę
			for(int i = 0; i < ILOSC_WZOROW; i++){
				// zapisz is true, so each formula's ranking is stored in typy and is the one the
				// next result is checked against.
				wzory.typujWedlugWzoru(true, i, matrycaprawd[i]);
				float fi = (float) fs[i];
				for(int j = 0; j < wybor.n; j++)
					matrycaprawd[i][j][1] *= 1 + (fMax > fDolny ? (fi - fDolny) / (fMax - fDolny) : 0); 
				for(int j = 0; j < wybor.n; j++){
					int nrLiczby = (int) matrycaprawd[i][j][0];
					float wklad = matrycaprawd[i][j][1];
					// With iltyp 11 or more the last wybor.k places of each formula add nothing:
					// with wybor.n 80 and wybor.k 20 only places 0 to 59 count.
					if(j < wybor.n - (iltyp >= 11 ? wybor.k : 0)){
						tabprawd[nrLiczby][1] += wklad;
					} 
				} 
			}
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);

			// Each branch sets min, the block length rescored as 0..min - 1; the local int min
			// does not hide the imported min method, since Java resolves method names apart from
			// variables.
			if(wybor != gra.gMultiMulti && wybor != gra.gMultiMultiPlus){

				if(wybor == gra.gLotto) {
					int min;
					// Example: iltyp 6 gives min(max(6, 25), wybor.n - 1), so 25 when wybor.n is
					// at least 26; iltyp 24 gives 28 under the same cap.
					if(iltyp < 22)
						min = min(max(iltyp, 25), wybor.n-1);
					else
						min = min(iltyp + 4, wybor.n-1);
					sortowanie.sortujLiczby(0, min - 1, tabprawd);
				}
				if(wybor == gra.gLottoPlus) {
					int min;
					if(iltyp < 22){
						min = 25;
						if(iltyp == 1)
							min = 21;
						if(iltyp == 2)
							min = 22;
						if(iltyp == 3)
							min = 24;							
					} else
						min = min(iltyp + 4, wybor.n-1);
					sortowanie.sortujLiczby(0, min - 1, tabprawd);
				}
				if(wybor == gra.gMiniLotto) {
					int min;
					if(iltyp < 22) {
						min = 25;
						if(iltyp == 1 || iltyp == 2 || iltyp == 3)
							min = 19;
					} else
						min = min(iltyp + 4, wybor.n-1);
					sortowanie.sortujLiczby(0, min - 1, tabprawd);
				}
				if(wybor == gra.gEkstraPensja) {
					int min;
					if(iltyp < 22) {
						min = 25;
						if(iltyp == 1 || iltyp == 2 || iltyp == 3)
							min = 19;
					} else
						min = min(iltyp + 4, wybor.n-1);
					sortowanie.sortujLiczby(0, min - 1, tabprawd);
				}
				if(wybor == gra.gEuroJackpot) {
					int min;
					if(iltyp < 18) {
						min = 20;
						if(iltyp == 1 || iltyp == 2 || iltyp == 3)
							min = 20;
					} else
						min = min(iltyp + 4, wybor.n-1);
					sortowanie.sortujLiczby(0, min - 1, tabprawd);
				}
				if(wybor == gra.gKeno) {
					int min;
					if(iltyp < 17)
						min = 20;
					else
						min = min(iltyp + 3, wybor.n-1);
					sortowanie.sortujLiczby(0, min - 1, tabprawd);
				}
				
				// All wybor.n entries are filled, mapping indices to values through each
				// statistics object's numer field.
				for(int i = 0; i < wybor.n; i++)
					tabtyp[i] = (byte) numer[(int) tabprawd[i][0]].numer;
				
				return tabtyp;
			}
			else {			

				// The block length comes from a table for iltyp 1 to 25; any other iltyp uses
				// iltyp + 1 capped at wybor.n - 1, so 26 gives 27 if the cap allows.
				int min = min(iltyp + 1, wybor.n-1);
				if(iltyp == 1)
					min = 14;
				if(iltyp == 2)
					min = 20;
				if(iltyp == 3)
					min = 16;
				if(iltyp == 4)
					min = 19;
				if(iltyp == 5)
					min = 21;
				if(iltyp == 6)
					min = 22;
				if(iltyp == 7)
					min = 21;
				if(iltyp == 8)
					min = 21;
				if(iltyp == 9)
					min = 22;
				if(iltyp == 10)
					min = 21;
				if(iltyp == 11)
					min = 19;
				if(iltyp == 12)
					min = 21;
				if(iltyp == 13)
					min = 20;
				if(iltyp == 14)
					min = 25;
				if(iltyp == 15)
					min = 25;
				if(iltyp == 16)
					min = 24;
				if(iltyp == 17)
					min = 23;
				if(iltyp == 18)
					min = 24;
				if(iltyp == 19)
					min = 24;
				if(iltyp == 20)
					min = 26;
				if(iltyp == 21)
					min = 22;
				if(iltyp == 22)
					min = 24;
				if(iltyp == 23)
					min = 24;
				if(iltyp == 24)
					min = 26;
				if(iltyp == 25)
					min = 26;
				sortowanie.sortujLiczby(0, min - 1, tabprawd);

				for(int i = 0; i < wybor.n; i++)
					tabtyp[i] = (byte) numer[(int) tabprawd[i][0]].numer;
			}			
			return tabtyp;
		}

		/**
		 * Moves a value whose p[0] lies in [minP, maxP) to position wpisano when an earlier entry
		 * from wpisano onward has p[0] at least as large; positions before wpisano are then fixed,
		 * and at most ile - 1 moves happen. Example with p[0] readings 5, 3, 8 all in range: 3
		 * moves ahead of 5 and 8 stays. Entries must be values 1 to wybor.n.
		 */
		public void porzadkujTabliceTypow(byte[] typy, int ile, int minP, int maxP) {
			int wpisano = 0;
            boolean znaleziono;
            for(int k = 0; k < wybor.n && wpisano < ile - 1; k++){
            	if(numer[typy[k] - 1].p[0] >= minP && numer[typy[k] - 1].p[0] < maxP) {
            		znaleziono = false;
            		for(int m = k - 1; m >= wpisano; m--) 
            			if(numer[typy[m] - 1].p[0] >= numer[typy[k] - 1].p[0]){
            				znaleziono = true;
            				break;
            			}
            		if(znaleziono){
	            		byte tmp = typy[k];
	            		for(int m = k; m > wpisano; m--) 
	            			typy[m] = typy[m-1];     
	            		typy[wpisano] = tmp;
	            		wpisano++;
            		}
            	}
            }
			
		}
		
		/**
		 * nrlos here is the engine's own count, separate from the outer one; the update goes
		 * through the outer silnik field and null is returned.
		 */
		public byte[] nastepneLosowanie(byte[] tabrzut, byte[] wynik, byte[] typy) {
	        nrlos++;
			silnik.aktualizujStatystykeLiczb(wynik, tabrzut); 
			return null;
		}

		
		/**
		 * Order matters: picks are marked first so each kolejneLosowanie learns both whether the
		 * value is in the result and whether it was picked; suma additions sit between
		 * kolejneLosowanie and unormujWartosci; hit counting comes last and checks the rankings
		 * stored by the previous typujLiczby. The marks are cleared at the end, so typrzut is
		 * zeros between calls; iltyp must not exceed wybor.n.
		 */
		private void aktualizujStatystykeLiczb(byte[] wynik, byte[] tabrzut) {
			for(int i = 0; i < iltyp; i++)
				typrzut[tabtyp[i]] = 1;
			for(int i = 0; i < wybor.n; i++)
				if(tabrzut[numer[i].numer] == 1)
					numer[i].kolejneLosowanie(true, typrzut[numer[i].numer] == 1);
				else
					numer[i].kolejneLosowanie(false, typrzut[numer[i].numer] == 1);
			
			suma.kolejneLosowanie(wynik, true);
			// Only result entries within 1..wybor.n are summed, the same range generujWynik marks
			// in tabrzut.
			if(wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus)
				for(int i = 0; i < wybor.k; i++)
					if(wynik[i] >= 1 && wynik[i] <= wybor.n)
						suma.sumuj(wynik[i] - 1, numer[wynik[i] - 1].prawdPrzerwa(0, 3) + numer[wynik[i] - 1].prawdall);
			if(wybor == gra.gLotto) {
				struny.kolejneLosowanie(wynik);
				for(int i = 0; i < wybor.k; i++)
					if(wynik[i] >= 1 && wynik[i] <= wybor.n)
						suma.sumuj(wynik[i] - 1, numer[wynik[i] - 1].prawdPrzerwaBilans());
			}
			suma.unormujWartosci();

			przerwy.kolejneLosowanie(wynik, tabrzut, iltyp, tabtyp);
			prognoza.kolejneLosowanie(tabrzut);

		    aktualizujTrafienia(wynik, tabrzut);

			for(int i = 0; i < iltyp; i++)
				typrzut[tabtyp[i]] = 0;
		}

	}

	/**
	 * Static, so every instance shares it and any resetujStatystyke zeroes it; sprawdzWarStop adds
	 * completed cycles to it.
	 */
	static long ilosctypowall = 0;
	gra wybor;
	/**
	 * iltyporg is what pobierzIloscTyp reports and the base of iltyp_ogran; traf keeps the last
	 * hit count stored by sprawdzWygrana or sprawdzWygranaKrotnosc.
	 */
	int iltyp, iltyporg, iltyp_ogran, ilskr, traf;
	/**
	 * Indexed by hit count and sized iltyp_ogran + 1; przerwytraf holds running gaps and
	 * maxprzerwy the largest ones.
	 */
	long[] trafsum, maxprzerwy, przerwytraf, trafsumplus, trafsysall, trafsysallplus;
	int[] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	
	/**
	 * Picks restored in cycles where opcjetypowan says not to change them; seeded on the first
	 * typujLiczby that has opcjetypowan.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus;
	long zakladow;
	int nrlos;
	int [][] liczbawyst;
	int celoptym;
	/**
	 * Results with nrlos below zliczajodlos or above zliczajdolos are not tallied; 0 switches a
	 * bound off.
	 */
	int zliczajodlos, zliczajdolos;

	byte[] tabtyp;
	byte[] typrzut, typorg, wyniklos, wyniklosost;
	byte plus, staleliczby[], wykluczoneliczby[], liczbylostab[];
	/**
	 * Slot v is 1 when value v is in the current result; slot 0 stays 0.
	 */
	byte[] tabrzut;
	
	boolean testowanie, blokada, grajzplusem;
	boolean liczby_na_tak = true;
	
	/**
	 * Example: iltyp 10 gives 10 + max(2, 1) = 12 and iltyp 3 gives 3 + max(0, 1) = 4, both capped
	 * at wybor.n.
	 */
	int ILOSCTYP_PONAD;

	/**
	 * trendy and staleLosoweWyklMiks are built before resetujStatystyke, which calls
	 * trendy.resetuj and builds the engine from the wybor and iltyp already stored. The
	 * grajzplusem argument is overwritten at the end with wybor.grazplus.
	 */
	public GalteniaSuperSortujaca(gra wybor, int iltyp, int iltyporg, int ilskr, Integer przesun, GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, ParametrySortujaca parm) {
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		if(statpodrzedna != null)
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
		testowanie = false;
		celoptym = min(wybor.maxs, iltyporg) ;

		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		if(wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		if(parm != null) {
			this.parm = parm;
		} else {
			this.parm = new ParametrySortujaca(wybor);
		}
		resetujStatystyke();
		if(opcjetypowan != null)
			opcjetypowan.przygotujDoTypowania();
		this.grajzplusem = this.wybor.grazplus; 
	}
	
	/**
	 * Sizes the tallies by iltyp_ogran, resets the picks to 1..wybor.n in order, zeroes the shared
	 * ilosctypowall, resets the helpers and builds the engine last so it sees the new outer
	 * fields. Arrays given through ustawTabliceTrafien or ustawTabliceTrafienPlus are replaced.
	 */
	@Override
	public void resetujStatystyke(){
		ilosctypowall = 0;
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max( iltyp / 4, 1), wybor.n);
		teczaplus = new float[wybor.n][2];
		// Example: iltyporg 12 with wybor.mins 3 and wybor.k 6 gives min(max(12, 3), 6) = 6.
		iltyp_ogran = min(max(iltyporg, wybor.mins), wybor.k);
		wyniklos = null;
		typorg = null;
		tabtyp = new byte[wybor.n];
		typrzut = new byte[wybor.n + 1];
		for(int i = 0; i < wybor.n; i++)
			tabtyp[i] = (byte) (i + 1);		
		trafsum = new long[iltyp_ogran+1];
		trafsumplus = new long[iltyp_ogran+1];
		przerwytraf = new long[iltyp_ogran+1];
		maxprzerwy = new long[iltyp_ogran+1];
		trafsysall = new long[iltyp_ogran+1];
		trafsysallplus = new long[iltyp_ogran+1];
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;
		if(statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();
		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		if(statsort != null)
			statsort.przygotuj();
		for(int i = 0; i < wybor.n; i++)
			liczbawyst[i][0] = i + 1;
		silnik = new SilnikStatystyczny();
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp = iltyp;
	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad){
		this.podglad = podglad;
	}
	
	/**
	 * typorg keeps a copy because the engine refills its returned array on the next ranking and
	 * later steps of typujLiczby may edit or replace tabtyp.
	 */
	private void przygotujTypy() {
		tabtyp = silnik.typujLiczby();
		typorg = tabtyp.clone();
	}
	
	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	
	/**
	 * Order: generator, ranking, subordinate blend, sieve, reversal, opcjetypowan,
	 * staleLosoweWyklMiks mixing, plus value and exclusion, statsort, then the generator receives
	 * the picks. The end of results does not cut the cycle short: a flag is raised, the cycle
	 * completes, and KoniecWynikowException is thrown last.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException {
		boolean koniec = false;
		nrlos++;

		trafwektor = new int[wybor.k + 1];
		try {
			generator.nastepny();
		} catch (KoniecWynikowException e) {
			koniec = true;
		    for(int i = 0; i < silnik.ILOSC_WZOROW; i++)
		    	System.out.println("Trafiono wzorem " + i + ") " + silnik.wzory.trafienia[i]);
			// Prints (nrlos - 1) × ileLiczbTest × wybor.k / wybor.n as a reference for the
			// per-formula totals: 100 results, 8 checked values and a quotient of 4 print 200.
			System.out.println("\u015arednia: " + ((nrlos-1)*silnik.wzory.ileLiczbTest / ((float) wybor.n / wybor.k)));
		}
		przygotujTypy();
		
		if(podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
	    if(podglad.poziom >= TrybyPodgladu.duzy.poziom){
			System.out.print("Wytypowano: ");
			for(int i = 0; i < iltyp; i++)
				System.out.print(tabtyp[i] + ", ");
		    System.out.println();
	    }

		// The finally block blends even when the subordinate reports the end of results, so the
		// last cycle still ends with blended picks; with zmienstatystyke set no blend is made.
		if (statpodrzedna != null) {
			try {
				statpodrzedna.typujLiczby();
			} catch (KoniecWynikowException e) {
				koniec = true;
			} finally {
				if(opcjetypowan != null && opcjetypowan.zmienstatystyke) {
				} else {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if(rodzajMiksowania != null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}
		}
		if(statodsiewajaca != null)
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		
		if(!liczby_na_tak)
			tabtyp = Sortowanie.odwrocTablice(tabtyp);

		// If czyZmieniacLiczby, the picks are reversed, replaced by the subordinate's, or kept and
		// saved as the fallback, in that priority; otherwise the saved fallback and its plus are
		// restored unless zmienstatystyke or odwroctablicetypow is set.
		if(opcjetypowan != null) {
			if(tabtyppoprz == null) {
				tabtyppoprz = tabtyp.clone();
				if(wybor.grazplus)
					pluspoprz = plus;
			}			
			if(opcjetypowan.czyZmieniacLiczby()) {
				if(opcjetypowan.odwroctablicetypow)
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else				
				if(opcjetypowan.zmienstatystyke) {
					if(statpodrzedna != null) {
						tabtyp = statpodrzedna.pobierzTypy().clone();
						if(wybor.grazplus)
							plus = statpodrzedna.pobierzTypPlusa();
					}
				} else {
					tabtyppoprz = tabtyp.clone();
					if(wybor.grazplus)
						pluspoprz = plus;
				}
			} else {
				if(opcjetypowan.zmienstatystyke || opcjetypowan.odwroctablicetypow) {
				} else {
					tabtyp = tabtyppoprz.clone();
					if(wybor.grazplus)
						plus = pluspoprz;
				}			
			}
		}

		if(opcjetypowan != null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);

		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		if(grajzplusem && generator.pobierzPlusa() != -1) { 
			plus = statplus.typujLiczby()[0];
			// ostatni is the position handed to podstawLiczbe: iltyp 6, ileliczblos 1 and two
			// fixed values give 6 - 1 - 1 - 2 = 2. It is used only when the plus is not among the
			// first iltyp picks; when negative, the plus becomes the first pick instead.
			int ostatni = iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0);
			boolean brak = true;  
			for (int j = 0; j < iltyp; j++)
				if(tabtyp[j] == plus) 
					brak = false; 
			if(brak) {
				if(ostatni >= 0)
					Sortowanie.podstawLiczbe(tabtyp, plus, ostatni);
				else
					plus = tabtyp[0];
			}
		}
		// May return a different plus, which is the one passed to the generator.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		if(statsort != null)
			tabtyp = statsort.pobierzTypy(tabtyp);
			
		generator.ustalTypy(tabtyp);
		if(grajzplusem && generator.pobierzPlusa() != -1) { 
			generator.ustalTypPlusa(plus);
		}

		if(koniec)
			throw(new KoniecWynikowException());
	}

	/**
	 * Returns early with nothing updated when the generator has no result; otherwise rebuilds
	 * tabrzut and liczbawyst and passes the result to statsort, the subordinate, the blend, the
	 * plus tracker, the engine, opcjetypowan and the sieve.
	 */
	@Override
	public void generujWynik() {
		// Recomputed on every result, so a zablokuj(true) made before this call is overwritten; it
		// must come afterwards to affect the tallies.
		blokada = false;

		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();	
		if(wyniklos == null)
			return;

		if(statsort != null)
			statsort.wynikLosowania(wyniklos, tabtyp);
		
		if(statpodrzedna != null)
			statpodrzedna.generujWynik();

		// Example: zliczajodlos 10 and zliczajdolos 50 tally results 10 to 50 only.
		if(zliczajodlos > 0)
			if(nrlos < zliczajodlos)
				blokada = true;
			else
				blokada = false;

		if(zliczajdolos > 0 && nrlos > zliczajdolos)
			blokada = true;
			
		for(int i = 0; i < wybor.n + 1; i++)
			tabrzut[i] = 0;			
		for(int i = 0; i < wybor.k; i++){
			if(wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}
		}

		if(podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for(int i = 0; i < wybor.k; i++)
				System.out.print(wyniklos[i] + ", ");
			System.out.println();
		}

		if (statpodrzedna != null && miksujLiczby != null)
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		
		if(wybor.grazplus){
			statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });
		}

		silnik.nastepneLosowanie(tabrzut, wyniklos, tabtyp);

		if(opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
		
		if(statodsiewajaca != null)
			statodsiewajaca.nastepneLosowanie(wyniklos);
	}

	/**
	 * With a SzablonTyp, counts pairs where a result entry equals the pick at typ.pozycja(m) for m
	 * below iltyp, so a value repeated in the result counts twice; without one the generator's
	 * count is returned.
	 */
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ){
		
		int i = 0;
		if (typ != null) {
			for (int j = 0; j < wybor.k; j++) {
				for (int m = 0; m < iltyp; m++)
					if (tabtyp[typ.pozycja(m)] == wyniklos[j])
						i++;
			}
		} else
			i = generator.ileTrafiono();
		return i;
	}

	/**
	 * trafwektor is reallocated at the start of each typujLiczby, so this must follow it within
	 * the same cycle; nothing is added while blokada is set.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc){
		traf = sprawdzWygranaTylko(null);
		if(!blokada) {
			this.trafwektor[traf] += krotnosc;
			this.trafsysall[traf] += krotnosc;
			this.zakladow += krotnosc;
		}
		
		return trafwektor;
	}
	
	/**
	 * With systemem true nothing is counted: the last system tally is printed when verbose and the
	 * traf of an earlier call is returned. Otherwise the generator counts main and plus hits, -1
	 * meaning nothing to record.
	 */
	public int sprawdzWygrana(byte[] typy, boolean systemem, boolean zPlusem) {
		int[] ileTraf;
		if(systemem) {
			if(trafwektor != null) {
				if(podglad.poziom > TrybyPodgladu.sredni.poziom) {
					System.out.println("Trafiono systemem:");
					for(int i = 0; i < trafwektor.length; i++)
						System.out.print(i + "-" + trafwektor[i] + ", ");
					System.out.println();
				}
			}
		} else {
			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
			ileTraf = generator.ileTrafiono(typy, zPlusem);

			if(!blokada) {
				if (ileTraf[0] > -1) {
					trafwektor[ileTraf[0]]++;
					trafsysall[ileTraf[0]]++;
				}
				if (ileTraf[1] > -1) {
					trafwektorplus[ileTraf[1]]++;
					trafsysallplus[ileTraf[1]]++;
				}
				zakladow++;
			}
			return ileTraf[0];
		}
		return traf;
	}

	@Override
	public void podsumowanieTrafieniaSys() {
		if(podglad.poziom > TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
			for(int i = 0; i < trafwektor.length; i++)
				System.out.print(i + "-" + trafwektor[i] + ", ");
			System.out.println();
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte[] typy, SzablonTyp typ, boolean zPlusem) {
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		int[] ileTraf = generator.ileTrafiono(typy, (wybor.grazplus && zPlusem ? true : false));
		if(!blokada) {
			if (ileTraf[0] > -1) {
				trafwektor[ileTraf[0]]++;
				trafsysall[ileTraf[0]]++;
			}
			if (ileTraf[1] > -1) {
				trafwektorplus[ileTraf[1]]++;
				trafsysallplus[ileTraf[1]]++;
			}
			zakladow++;
		}
		return ileTraf;
	}

	/**
	 * Checks each bank of bdb in turn; tabtyp is left pointing at the last bank, so pobierzTypy
	 * returns that bank afterwards.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean z) {
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		
		for(int i = 0; i < bdb.pobierzIloscBankow(); i++) {
			tabtyp = bdb.pobierzBank(i);
			int[] ileTraf = generator.ileTrafiono(tabtyp, z);
			if(!blokada) {
				if (ileTraf[0] > -1) {
					trafwektor[ileTraf[0]]++;
					trafsysall[ileTraf[0]]++;
				}
				if (ileTraf[1] > -1) {
					trafwektorplus[ileTraf[1]]++;
					trafsysallplus[ileTraf[1]]++;
				}
				zakladow++;
			}
		}					
		if(podglad.poziom > TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow() > 0) {
			System.out.println("Trafiono systemem:");
			for(int i = 0; i < trafwektor.length; i++)
				System.out.print(i + "-" + trafwektor[i] + ", ");
			System.out.println();
		}
		return trafwektor;
	}

	/**
	 * All gap counters grow by one and the counter for this hit count is reset, with maxprzerwy
	 * updated to counter - 1 on the way. Example: hit count 2 on results 1 and 5 with 0 between
	 * gives maxprzerwy[2] = 3.
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp typ){
		traf = sprawdzWygranaTylko(typ);

		if(!blokada) {
			trafsum[traf] += 1;
			// The plus outcome lands in slot traf when hit and in slot 0 otherwise.
			if(generator.trafionoPlus())
				trafsumplus[traf] += 1;
			else
				trafsumplus[0] += 1;
			for (int i = 0; i < przerwytraf.length; i++) {
				przerwytraf[i] = przerwytraf[i] + 1;
				// trafsum[traf] was already raised, so the stretch before a count's first
				// occurrence is recorded too: a first 2-hit on result 5 writes maxprzerwy[2] = 4.
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0 )
					maxprzerwy[i] = max(maxprzerwy[i], przerwytraf[i] - 1);
			}
			przerwytraf[traf] = 0;
		}
		
		if(podglad.poziom > TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: " + traf);
		generator.ileTrafiono();

		return traf;
	}
		
	@Override
	public void podsumowanie() {
		if(podglad.poziom > TrybyPodgladu.sredni.poziom){
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for(int i = 0; i <= min(iltyp, wybor.maxs); i++)
				System.out.print(i + "-" + trafsum[i] + ", ");
			System.out.println();
			System.out.println("Liczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i = 0; i <= min(iltyp, wybor.maxs); i++)
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
		}
		if(podglad.poziom >= TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma = 0;
			for(int j = 0; j < wybor.n; j++){
				System.out.print("Liczba: " + liczbawyst[j][0] + " - " + liczbawyst[j][1] + " razy; ");
				suma += liczbawyst[j][1];
			}
			System.out.println("\nW sumie: " + suma + " razy\n");
		}
	}

	/**
	 * Example: trafsum 5, 3, 1 with min(wybor.k, iltyp) 2 gives 0-5, 1-3, 2-1; the second string
	 * lists maxprzerwy the same way.
	 */
	@Override
	public String[] podsumowaniestr() {
		String[] ss = new String[2];
		ss[0] = "";
		for(int i = 0; i <= min(wybor.k, iltyp); i++)
			ss[0] += i + "-" + trafsum[i] + (i==min(wybor.k, iltyp) ? "" : ", ");
		ss[1] = "";
		for(int i = 0; i <= min(wybor.k, iltyp); i++)
			ss[1] += i + "-" + maxprzerwy[i] + (i==min(wybor.k, iltyp) ? "" : ", ");
		return ss;
	}

	/**
	 * Copies of hit totals, largest gaps and current gaps, in that order.
	 */
	@Override
	public long[][] podsumowanietab() {
		return new long[][]{trafsum.clone(), maxprzerwy.clone(), przerwytraf.clone()};
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus)
			return false;
		return generator.trafionoPlus();
	}


	@Override
	public byte pobierzTypPlusa() {
		if (!wybor.grazplus)
			return -1;
		return plus;
	}


	/**
	 * These setters each pass the current fixed, excluded and ileliczblos values to
	 * staleLosoweWyklMiks together, so the last call carries all three current settings; arrays
	 * passed in are copied and must not be null.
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
	public void staleLiczby(byte[] z) {
		staleliczby = z.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] z) {
		wykluczoneliczby = z.clone();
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
	 * Keeps the caller's array itself, so later tallies land in it until resetujStatystyke
	 * allocates a new one.
	 */
	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum = trafsum;
	}

	@Override
	public long[] pobierzSumeTrafien(boolean z) {
		if(z)
			return trafsumplus;
		return trafsum;			
	}

	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}


	@Override
	public void zablokuj(boolean b) {
		blokada = b;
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

	/**
	 * Scans hit counts down from min(iltyp, wybor.maxs) and keeps the first whose
	 * pobierzPrawdTrafieniaDlaTypowanych value, doubled when under the integer ilosclosmax / 2,
	 * fits within ilosclosmax. With ilosclosmax 1000, 5,000,000 and 1,800 fail and 400 doubles to
	 * 800 and passes; if none passes celoptym keeps its value.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		int gorny = min(iltyp, wybor.maxs);
		for(int i = gorny; i >= 0; i--) {
			double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(gorny, i, false); 
			if(d < ilosclosmax/2)
				d *= 2;
			if((int)d <= ilosclosmax) {
				celoptym = i;
				parm.celoptym = celoptym;
				break;
			}
		}
		this.ilosclosmax = ilosclosmax;
	}
	
	/**
	 * Resets parm to defaults, sets the target, then registers Zmienna fields of parm whose
	 * sptestu is not SposobTestuEnum.brak. getDeclaredFields covers only fields declared in parm's
	 * own class; a field that cannot be read is reported and skipped.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosclosmax, float prog, EnumAutotestRodzOptym rodzajoptym) {
		this.autotest = autotest;
		this.generator_org = generator;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym = rodzajoptym;
		przygotujCeleOptymalizacji(ilosclosmax);
		
		// zmienne parametrów są wyszukiwane przez refleksję
		for(int j = 0; j < parm.getClass().getDeclaredFields().length - 1; j++) {
			Field[] fields = parm.getClass().getDeclaredFields();
			if(fields[j].getType() == Zmienna.class) {
				Zmienna zmienna = null;
				try {
					zmienna = (Zmienna) ( (Zmienna) fields[j].get(parm) );
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if(zmienna != null && zmienna.sptestu != SposobTestuEnum.brak) {
					autotest.dodajZmiennaTestowa(zmienna);
				} 
			}			
		}
		autotest.ustawKlaseTestowa(this);
	}
	
	/**
	 * Uses a fresh generator from generator_org, resets, and repeats typujLiczby, generujWynik and
	 * sprawdzWygrana(null) until the end of results; the cycle whose typujLiczby throws is not
	 * scored. The returned Zmienna carries the summary text and the objective value.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
        generator = generator_org.getInstance();

		resetujStatystyke();
		
		while(true)
			try {
				typujLiczby();
				generujWynik();
				sprawdzWygrana(null);
			} catch (KoniecWynikowException e) {
				podsumowanie();
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak); 
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				return parm.skutecznosc;
			}			
	}

	@Override
	public void przygotujDoTestu() {
	}
	
	/**
	 * Sums twygr[m][i] × trafsum[i] for i up to m = max(min(wybor.maxs, iltyp), wybor.mins): iltyp
	 * 8, wybor.maxs 6 and wybor.mins 1 give m 6.
	 */
	float pobierzWygranePLN() {
		float wygrana = 0;
		int maxsdlainakhelper = max(min(wybor.maxs, iltyp), wybor.mins);
		for(int i = 0; i <= maxsdlainakhelper; i++)
			wygrana += wybor.tabwygr.twygr[maxsdlainakhelper][i] * trafsum[i];
		return wygrana;
	}
	
	/**
	 * Returns 0 for a null rodzajoptym or a mode not handled below. minPrawd is nrlos times the
	 * full-system count; the loop keeps as reference the last paid hit count whose value beats the
	 * last accepted one while staying under minPrawd, else min(maxsdlainakhelper, iltyp).
	 */
	double pobierzWartFunkcjiCelu() {
		
		int maxsdlainakhelper = max(min(wybor.maxs, iltyp), wybor.mins);
		int maxsrealsdlainakhelper = maxsdlainakhelper;
		double d;
		int indexosiagnietejminPrawd = min(maxsdlainakhelper, iltyp);

		long iloscsystemowpartial = (long) gra.pobierzLicznoscSystemPelny(iltyp, maxsdlainakhelper);
		long minPrawd = 1 * nrlos * iloscsystemowpartial;
		long minPrawdLISTA = Long.MIN_VALUE;
		for(int i = 0; i <= min(maxsdlainakhelper, iltyp); i++){
			d = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxsdlainakhelper, i, false);
			if(d > minPrawdLISTA && d < minPrawd && (wybor.tabwygr.twygr[maxsdlainakhelper][i] > 0)) {
				minPrawdLISTA = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(maxsdlainakhelper, i, false);
				indexosiagnietejminPrawd = i;
			}
		}
		
		d = 0;
		// Adds, per hit count i, trafsum[i] times the twygr-weighted ss[j] sum divided by the
		// system count. Counts up to wybor.maxs always enter; a larger i with trafsum[i] > 0
		// enters only if trafsum is non-zero from wybor.maxs to i - 1. A zero total with an unpaid
		// reference falls back to its trafsum.
		if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
			for(int i = 0; i <= min(wybor.k, iltyp); i++) {
				int m = wybor.maxs;
				while(m < i && (trafsum[m] != 0 || trafsum[i] <= 0))
					m++;
				if(m >= i) {
					long[] ss = wybor.pobierzIloscTrafienSystemPelny(max(iltyp, maxsdlainakhelper), maxsdlainakhelper, i, false);
					double iloscwszystkich = gra.pobierzLicznoscSystemPelny(iltyp, maxsdlainakhelper);
					for(int j = 0; j <= min(i, maxsdlainakhelper); j++) {
						double ilprzegr = ss[j];
						double udzial = (wybor.tabwygr.twygr[maxsdlainakhelper][j] * ilprzegr) / iloscwszystkich;
						d += trafsum[i] * udzial;
					}
				}
			}
			if(d == 0 && wybor.tabwygr.twygr[maxsdlainakhelper][indexosiagnietejminPrawd] == 0)
				d += (double) trafsum[indexosiagnietejminPrawd];
		}

		// Counts whose value exceeds nrlos add 1/trafsum[i] to dKary when seen more than
		// nrlos/value times; other paid counts multiply dWyg by trafsum[i] over that expectation.
		// With nrlos 1000, value 250 and trafsum 6 multiply by 1.5, and value 5000 with trafsum 2
		// adds 0.5.
		if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			double dWyg = 1;
			float dKary = 1;
			for(int i = 1; i <= min(iltyp, wybor.k); i++){
				double minPrawdi = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if(minPrawdi > nrlos) {
					double FMAX = nrlos/minPrawdi;
					if(trafsum[i] > FMAX) {
						dKary += 1d/trafsum[i];
					}
				} else
					if(trafsum[i] > 0 && (wybor.tabwygr.twygr[maxsdlainakhelper][min(i, indexosiagnietejminPrawd)] > 0)){
						double FMAX = nrlos/minPrawdi;
						if(trafsum[i] > FMAX) {
							dWyg *= trafsum[i] / FMAX;
						}
					}
			}
			d = dWyg * (1+dKary);
		}

		// Each occurred count paying above kosztzakl and under minPrawd adds minPrawdLISTA over
		// its largest gap in long division, so shorter gaps score more: 1000 over 300 adds 3.
		if(rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			d = 0.0d;
			for(int i = 0; i <= min(wybor.k, iltyp); i++)
					{
						double minPrawdi = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
						if((wybor.tabwygr.twygr[maxsdlainakhelper][min(i, maxsdlainakhelper)] > wybor.kosztzakl)	&& minPrawdi < minPrawd && trafsum[i] > 0)
							d += (double) (minPrawdLISTA / Math.max(maxprzerwy[i], 1L));
					}
			if(d == 0 && wybor.tabwygr.twygr[maxsdlainakhelper][indexosiagnietejminPrawd] == 0) 
				d += (double) trafsum[indexosiagnietejminPrawd];
		}
			
		// Payouts up to the reference count are summed and then grown by its current gap over
		// nrlos: 100 with a gap of 50 in 200 results becomes 125.
		if(rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			d = 0.0d;
			for(int i = 0; i <= min(indexosiagnietejminPrawd, iltyp); i++)
				d += trafsum[i] * wybor.tabwygr.twygr[maxsdlainakhelper][i];
			if(przerwytraf[indexosiagnietejminPrawd] > 0 && trafsum[indexosiagnietejminPrawd] > 0)
				d *= (double) (1.0f + (float) przerwytraf[indexosiagnietejminPrawd] / nrlos);
			if(d == 0 && wybor.tabwygr.twygr[maxsdlainakhelper][indexosiagnietejminPrawd] == 0) 
				for(int i = 0; i <= min(wybor.k, iltyp); i++)
					d += (double) (trafsum[i]*i);
		}				

		if(rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
		  		d = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		
		return d;
	}
	
	
	/**
	 * nrlos - 1 counts completed cycles, since the last typujLiczby raises nrlos before throwing;
	 * the method returns false.
	 */
	@Override
	public boolean sprawdzWarStop() {
		ilosctypowall += nrlos - 1; 
			
		if (podglad.poziom >= TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}
	
	@Override
	public String toString(){
		return "Galtenia dodatkowa";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak = liczby_na_tak;
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] z) {
		trafsumplus = z;
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania = rodzajMiksowania;
		this.miksujLiczby = miksujLiczby;
	}

}
