/*
 * Picks lottery numbers by ranking all of them with several statistical patterns, then scores
 * those picks against the next draw and keeps hit and gap counters that an optimiser can evaluate.
 * Each round runs typujLiczby, then generujWynik, then one of the sprawdzWygrana variants.
 * typujLiczby asks the inner SilnikStatystyczny for a full ranking and passes it through optional
 * mixing, filtering, fixed-number and plus-number steps before handing it to the generator.
 * generujWynik fetches the draw, feeds it back into the engine and its collaborators, and decides
 * whether this draw counts. resetujStatystyke rebuilds the counters and the engine, and
 * wykonajKolejnyTest replays a fresh generator through this cycle to produce an objective value.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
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

public class GalteniaLepszychGorszych implements Galtenia_2, Testowanie
{

	/**
	 * Keeps one Wzor per statistic, a ring of the last ten draws and the combined table tabprawd.
	 * Each draw goes in through nastepneLosowanie, and a ranking comes out through typujLiczby,
	 * which recomputes the blend from the patterns' current scores.
	 */
	public class SilnikStatystyczny
	{
		/**
		 * Holds two score tables: wskaznik has one row per number, and wskaznikSort has one row
		 * per slot of this pattern's top-ileSort list. Subclasses only fill column 1 of wskaznik
		 * and then delegate to aktualizujWskaznik here.
		 */
		class Wzor
		{
			// 0 - index liczby, 1 - trafienia n losowaniach, 2 - przyrost po
			// kazdej kolejoeczce, 3 - kumulatywna suma
			public float[][] wskaznik;
			public float[][] wskaznikSort;// 0 - index liczby, 1 - trafienia n
											// losowaniach, 2 - przyrost po
											// kazdeym losowaniu w stos,3 -
											// kumulatywna suma
			/**
			 * 0 - index liczb posortwanych, 1 - suma punktow
			 */
			public float[][] pozycjeTyp;
			/**
			 * Zero-based number indexes of this pattern's current top ileSort numbers, written by
			 * zapiszTabliceSort during miksuj. Until the first miksuj every slot holds 0, so every
			 * slot looks at number 1.
			 */
			public byte[] tabtypsort;

			/**
			 * Reads ileSort from the enclosing engine, which is why the engine computes ileSort
			 * before it creates any pattern.
			 */
			public Wzor()
			{
				wskaznik = new float[wybor.n][4];
				for(int i = 0; i < wybor.n; i++)
				{
					wskaznik[i][0] = i;
				}
				tabtypsort = new byte[ileSort];
				wskaznikSort = new float[ileSort][4];
				for(int i = 0; i < ileSort; i++)
				{
					wskaznikSort[i][0] = i;
				}
				pozycjeTyp = new float[ileSort][2];
			}

			public void aktualizujWskaznik()
			{
				// Ranks the numbers by the statistic in column 1, then gives each a weight from
				// its position: position 0 gets weight 10 and score 10000 - 80 = 9920, and
				// position 16 gets 11 and score 9912. Higher-placed numbers therefore start with
				// larger scores and lose less on each hit.
				Sortowanie.sortujSzybkoTabWymiarT(wskaznik, 1, false);
				for(int i = 0; i < wybor.n; i++)
				{
					wskaznik[i][2] = 10 + i / 16f;
					wskaznik[i][3] = 10000 - wskaznik[i][2] * 8;
				}
				// Sorting back on column 0 returns each row to its number index, which
				// aktualizujLosowania and miksuj rely on when they treat row i as number i+1.
				Sortowanie.sortujSzybkoTabWymiarT(wskaznik, 0, true);
			}

			/**
			 * Between full recomputations, each drawn number's score drops by its own weight.
			 * Values outside 1..n are skipped, and a number that appears twice in wyniki is
			 * charged twice.
			 */
			public void aktualizujLosowania(byte[] wyniki)
			{
				for(int i = 0; i < wybor.k; i++)
				{
					if(wyniki[i] >= 1 && wyniki[i] <= wybor.n)
					{
						wskaznik[wyniki[i] - 1][3] -= wskaznik[wyniki[i] - 1][2];
					}
				}
			}

			/**
			 * Must be called right after fs has been sorted by this pattern's score column,
			 * because it takes column 0 of the first ileSort rows (the zero-based indexes set by
			 * miksuj) as the pattern's top list.
			 */
			public void zapiszTabliceSort(float[][] fs)
			{
				for(int i = 0; i < ileSort; i++)
				{
					tabtypsort[i] = (byte) fs[i][0];
				}
			}

			public void aktualizujLosowanieSort(byte[] rzut)
			{
				// Reads the engine's numerLosowania before aktualizujStatystykeLiczb increments
				// it, so the slots are re-ranked on draws 0, 10, 20 and so on.
				if(numerLosowania % 10 == 0)
				{
					Sortowanie.sortujSzybkoTabWymiarT(wskaznikSort, 1, false);
					for(int i = 0; i < ileSort; i++)
					{
						wskaznikSort[i][2] = 10 + i / 16f;
						wskaznikSort[i][3] = 10000 - wskaznikSort[i][2] * 8;
						// Decays the hit counts after they have set this round's weights. The
						// divisor is 2 - (ileSort - i)/ileSort/2; with ileSort 6 it is 1.5 at rank
						// 0 and about 1.92 at rank 5, so top-ranked slots keep more of their
						// count.
						wskaznikSort[i][1] /= 2f - (Math.abs(i - ileSort) / (float) ileSort / 2f);
					}
					Sortowanie.sortujSzybkoTabWymiarT(wskaznikSort, 0, true);
				}

				for(int i = 0; i < ileSort; i++)
				{
					// rzut is indexed by lottery number, hence the +1 on the zero-based index. A
					// slot that was hit gains one count and loses 1.5 times its weight from its
					// score.
					if(rzut[tabtypsort[i] + 1] > 0)
					{
						wskaznikSort[i][1] += 1;
						wskaznikSort[i][3] -= wskaznikSort[i][2] * 1.5f;
					}
				}
				// dla ostatniego losowania
				for(int i = 0; i < ileSort; i++)
				{
					// Turns the slot scores into points: after the sort the first slot gets
					// ileSort points and the last gets 1. The rows then go back into slot order,
					// so miksuj can add pozycjeTyp[i][1] to whichever number currently sits in
					// slot i.
					pozycjeTyp[i][0] = i;
					pozycjeTyp[i][1] = wskaznikSort[i][3];
				}
				Sortowanie.sortujSzybkoTabWymiarT(pozycjeTyp, 1, false);
				for(int i = 0; i < ileSort; i++)
				{
					pozycjeTyp[i][1] = ileSort - i;
				}
				Sortowanie.sortujSzybkoTabWymiarT(pozycjeTyp, 0, true);

			}
		}

		/**
		 * Suma trafień
		 */
		class Wzor1 extends Wzor
		{

			public Wzor1()
			{
				super();
			}

			@Override
			public void aktualizujWskaznik()
			{
				for(int i = 0; i < wybor.n; i++)
				{
					// The per-number statistics object supplies column 1; the shared base method
					// turns it into weights and scores.
					wskaznik[i][1] = numer[i].iloscWystapien(25);
				}
				super.aktualizujWskaznik();
			}
		}

		/**
		 * Suma trafień z wagami
		 */
		class Wzor2 extends Wzor
		{

			public Wzor2()
			{
				super();
			}

			@Override
			public void aktualizujWskaznik()
			{
				for(int i = 0; i < wybor.n; i++)
				{
					wskaznik[i][1] = numer[i].pobierzGestosc(25);
				}
				super.aktualizujWskaznik();
			}
		}

		/**
		 * Suma krotkich i dlugich przerw
		 */
		class Wzor3 extends Wzor
		{

			public Wzor3()
			{
				super();
			}

			@Override
			public void aktualizujWskaznik()
			{
				for(int i = 0; i < wybor.n; i++)
				{
					// Column 1 is the difference between the number's two p entries.
					wskaznik[i][1] = numer[i].p[1] - numer[i].p[0];
				}
				super.aktualizujWskaznik();
			}
		}

		/**
		 * Suma krotkich i dlugich przerw
		 */
		class Wzor4 extends Wzor
		{

			public Wzor4()
			{
				super();
			}

			@Override
			public void aktualizujWskaznik()
			{
				for(int i = 0; i < wybor.n; i++)
				{
					wskaznik[i][1] = numer[i].prawdPrzerwaBilans();
				}
				super.aktualizujWskaznik();
			}
		}

		/**
		 * wektor gestosci rosnaco
		 */
		class Wzor5 extends Wzor
		{

			public Wzor5()
			{
				super();
			}

			@Override
			public void aktualizujWskaznik()
			{
				for(int i = 0; i < wybor.n; i++)
				{
					wskaznik[i][1] = numer[i].wektorGestosc(0,50);
				}
				super.aktualizujWskaznik();
			}
		}

		/**
		 * wektor dlugosc malejaca
		 */
		class Wzor6 extends Wzor
		{

			public Wzor6()
			{
				super();
			}

			@Override
			public void aktualizujWskaznik()
			{
				for(int i = 0; i < wybor.n; i++)
				{
					// Negated so that the base method's ranking runs the opposite way for this
					// statistic.
					wskaznik[i][1] = -numer[i].wektorDlugosc(0,40);
				}
				super.aktualizujWskaznik();
			}
		}

		/**
		 * The four patterns in use are filled in below as Wzor1, Wzor3, Wzor2 and Wzor6, and
		 * tabprawd columns 1 to 4 follow that order.
		 */
		Wzor[] wzory = new Wzor[4];
		float[][] tabprawd;
		byte[] typowane;
		byte[][] losowania;
		int wskLosowan;
		boolean czyPierscienStart = false;
		int iloscLosowanTest = 10;
		int ileSort; // ile pierwszych pozycji sortowac dodatkowo
		int numerLosowania;

		/**
		 * Derives ileSort from the outer iltyp as it stands at construction. Values of 2 or below
		 * give iltyp+4, 3 gives 7, 4 gives 6, 5 and 6 give themselves, 7 gives 8, 8 gives 11, 9
		 * gives 13, and 10 or more give iltyp+1. The result is then capped at n.
		 */
		public SilnikStatystyczny()
		{
			// ustal ile sortowan bedzie
			if(iltyp <= 2)
				ileSort = iltyp + 4;
			if(iltyp == 3)
				ileSort = iltyp + 4;
			if(iltyp == 4)
				ileSort = iltyp + 2;
			if(iltyp == 5 || iltyp == 6)
				ileSort = iltyp;
			if(iltyp == 7)
				ileSort = iltyp + 1;
			if(iltyp == 8)
				ileSort = iltyp + 3;
			if(iltyp == 9)
				ileSort = iltyp + 4;
			if(iltyp >= 10)
				ileSort = iltyp + 1;
			ileSort = Math.min(ileSort, wybor.n);
			wzory[0] = new Wzor1();
			// Seven columns: the number index, the four pattern scores, summed rank points (column
			// 5) and summed slot points (column 6).
			tabprawd = new float[wybor.n][wzory.length + 3]; // 0 - nr liczby
																// || 1-4
																// wskazniki
																// wzorow ||
																// 5 - suma
																// miejsc ||
																// 6 - suma
																// pozycji
			wzory[1] = new Wzor3();
			wzory[2] = new Wzor2();
			wzory[3] = new Wzor6();
			typowane = new byte[wybor.n];

			// Ustaw poczatkowe wskazniki
			for(int i = 0; i < wybor.n; i++)
			{
				// miksuj overwrites this with the zero-based i before the table is read.
				tabprawd[i][0] = i + 1;
			}
			// Inicjalizuj pierscien do ostatnich losowan
			losowania = new byte[iloscLosowanTest][];

		}

		// podstaw nowe wyniki losowania i zaktualizuj statystyke liczb

		/**
		 * Simple ring
		 */
		public void aktualizujStatystykeLiczb(byte[] wyniki, byte[] rzut)
		{

			// Stores a copy, so the ring does not change when the caller reuses its array.
			losowania[wskLosowan] = Arrays.copyOf(wyniki, wyniki.length);
			wskLosowan++;
			if(wskLosowan >= iloscLosowanTest)
			{
				wskLosowan = 0;
				czyPierscienStart = true;
			}
			// Slot statistics are updated first, using tabtypsort from the last miksuj, that is,
			// the top lists that were in force when these numbers were predicted.
			for(int i = 0; i < wzory.length; i++)
			{
				wzory[i].aktualizujLosowanieSort(rzut);
			}
			// Every tenth draw, starting with the first, each pattern rebuilds its scores from
			// fresh statistics; in between, only the drawn numbers' scores are lowered.
			if(numerLosowania % 10 == 0)
			{
				for(int i = 0; i < wzory.length; i++)
				{
					wzory[i].aktualizujWskaznik();
				}
			}
			else
			{
				for(int i = 0; i < wzory.length; i++)
				{
					wzory[i].aktualizujLosowania(wyniki);
				}
			}
			numerLosowania++;

		}

		/**
		 * Blends the patterns into one ranking. Column 5 sums rank points from each pattern's
		 * score order, and column 6 sums slot points from each pattern's hit history. The table
		 * ends ordered by column 5, and only when ileSort exceeds iltyp are its leading ileSort
		 * rows reordered by column 6. For iltyp 5 or 6, ileSort equals iltyp, so that step is
		 * skipped.
		 */
		public void miksuj()
		{
			for(int i = 0; i < wybor.n; i++)
			{
				// Zero-based index, as zapiszTabliceSort and typujLiczby expect.
				tabprawd[i][0] = i;
				for(int x = 0; x < wzory.length; x++)
				{
					tabprawd[i][x + 1] = wzory[x].wskaznik[i][3];
				}
				// Wszystkie wskazniki zostaly ustawione, teraz zostaja
				// kolejnosci
				tabprawd[i][wzory.length + 1] = 0;
				tabprawd[i][wzory.length + 2] = 0;
			}

			for(int x = 0; x < wzory.length; x++)
			{

				// Rows move as a whole when sorted, so the sums in columns 5 and 6 stay with their
				// number across the four different sorts.
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, x + 1, false);
				wzory[x].zapiszTabliceSort(tabprawd);
				for(int i = 0; i < wybor.n; i++)
				{
					// Rank points per pattern: with n = 49 the top row gets 49 and the last gets
					// 1, so column 5 ranges from 4 to 196 over four patterns.
					tabprawd[i][wzory.length + 1] += wybor.n - i;
				}
				// dodaj wlasne zmiany w piscien
				for(int i = 0; i < ileSort; i++)
				{
					// Row i at this moment is the number in slot i of this pattern's ranking, so
					// it receives that slot's points.
					tabprawd[i][wzory.length + 2] += wzory[x].pozycjeTyp[i][1];
				}
			}

			// Sortuj piscien
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, wzory.length + 1, false);
			// Sortuj jeszcze raz wg pozycji
			if(ileSort > iltyp)
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, ileSort - 1, wzory.length + 2, false);
		}

		/**
		 * Returns every number 1..n in ranking order, inside the engine's own array, which the
		 * next call overwrites; a caller that keeps the result needs a copy, as przygotujTypy
		 * makes.
		 */
		public byte[] typujLiczby(boolean przygotuj)
		{
			miksuj();

			for(int i = 0; i < wybor.n; i++)
			{
				typowane[i] = (byte) (tabprawd[i][0] + 1);
			}
			return typowane;
		}

		/**
		 * Only feeds the draw into the statistics; the returned value is always null.
		 */
		public byte[] nastepneLosowanie(byte[] rzut, byte[] wyniki)
		{
			aktualizujStatystykeLiczb(wyniki, rzut);
			return null;
		}
	}

	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	GeneratorWynikow generator_kopia;
	/**
	 * Galtenia z jaka ta galtenia współpracuje
	 */
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryAdaptacyjna parm;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;

	EnumAutotestRodzOptym rodzajoptym; // kryterium optymalizacji
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	SilnikStatystyczny silnik;
	/**
	 * Static, so it is shared by all instances: resetujStatystyke in any instance sets it to 0,
	 * and sprawdzWarStop adds to it.
	 */
	static long ilosctypowall = 0;
	gra wybor;
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
	ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	long[] trafsum;
	long[] maxprzerwy;
	long[] przerwytraf;
	long[] trafsumplus;
	long[] trafsysall;
	long[] trafsysallplus; // trafienia na wszystkim systemie
	int[] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus; // nr liczby || nr wskaznika
	int ilosclosmax; // maksymalna ilość losowań żeby bić cele optymalizacji
						// (typuj zawsze max)
	public byte[] tabtyppoprz; // typy z poprzedniego losowania (parzyste ||
								// nieparzyste||wszystkie typy)
	public byte pluspoprz; // plus z poprzedniego losowania
	long[] trafwektorplus;
	long zakladow;
	int nrlos; // ilosc zagran
	int[][] liczbawyst;
	int celoptym; // jaki osiagac system (6,5,4 ...) - wyliczane na podstawie
					// danych do optymalizacji (ilosclosmax)

	/**
	 * Od ktorego losowania liczyc optymalizacje
	 */
	int zliczajodlos;

	/**
	 * Do którego losowania liczyc optymalizacje
	 */
	int zliczajdolos;
	int ileLosowanMax;
	byte[] tabtyp;
	byte[] typrzut;
	byte[] typorg;
	byte[] wyniklos;
	byte[] wyniklosost; // poprzednie wylosowane liczby
	byte plus;
	byte[] staleliczby;
	byte[] wykluczoneliczby;
	byte[] liczbylostab;
	byte[] tabrzut;

	boolean testowanie;

	boolean blokada;

	boolean grajzplusem;

	boolean liczby_na_tak = true;
	/**
	 * Computed in resetujStatystyke as iltyp plus a quarter of iltyp (at least 1), capped at n.
	 */
	int ILOSCTYP_PONAD; // do typowania dodatkowe
	/**
	 * Per-number statistics read by the patterns, where index i holds number i+1; the caller's
	 * array is kept as given.
	 */
	public LiczbyStatPrawdziwe[] numer;

	public GalteniaLepszychGorszych(gra wybor, int iltyp, int iltyporg, int ilskr, Integer iloscDodatkowa,
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem,
			Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, int iloscLos, LiczbyStatPrawdziwe[] numer)
	{
		
		// Requires the generator to be a GeneratorWynikowLotto, otherwise this cast throws; the
		// value is the count of results still left in it.
		this.ileLosowanMax = ((GeneratorWynikowLotto)generator).iloscwyn - ((GeneratorWynikowLotto)generator).nrloscounter;
		
	
		this.numer=numer;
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
		parm = new ParametryAdaptacyjna(wybor);
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		// trendy must exist before resetujStatystyke runs, because the reset calls
		// trendy.resetuj().
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		if(wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		// Builds the counters and the engine, so numer, wybor and iltyp must already be assigned.
		resetujStatystyke();
		if(opcjetypowan != null)
			opcjetypowan.przygotujDoTypowania();
		// The grajzplusem argument is replaced by the game's own plus setting.
		this.grajzplusem = this.wybor.grazplus;

	}

	@Override
	public void resetujStatystyke()
	{
		ilosctypowall = 0;
		// For example, iltyp 6 gives 6 + 1 = 7, and iltyp 12 gives 12 + 3 = 15, both capped at n.
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n); // do typowania
																							// dodatkowego

		teczaplus = new float[wybor.n][2];
		// For example, iltyporg 10 with mins 3 and k 6 gives min(10, 6) = 6, so each hit counter
		// below has 7 entries.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
		wyniklos = null;
		typorg = null;
		tabtyp = new byte[wybor.n];
		typrzut = new byte[wybor.n + 1];
		for(int i = 0; i < wybor.n; i++)
		{
			tabtyp[i] = (byte) (i + 1);
		}
		trafsum = new long[iltyp_ogran + 1];
		trafsumplus = new long[iltyp_ogran + 1];
		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];
		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];
		// Indexed directly by lottery number, hence n+1 entries.
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;

		if(statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();

		// Licznik wystapien
		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		if (statsort != null)
		    statsort.przygotuj();
		
		for(int i = 0; i < wybor.n; i++)
			liczbawyst[i][0] = i + 1;
		
		// A new engine drops all pattern history and reads the current iltyp to size ileSort, so a
		// changed iltyp reaches the engine only through a reset.
		silnik = new SilnikStatystyczny();


	}

	@Override
	public void ustawIloscTypowanych(int iltyp)
	{
		this.iltyp = iltyp;

	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad)
	{
		this.podglad = podglad;

	}

	/**
	 * The clone keeps tabtyp independent of the engine's array, which the next prediction
	 * overwrites.
	 */
	private void przygotujTypy()
	{
		typorg=silnik.typujLiczby(true);
		tabtyp =typorg.clone();
	}

	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos)
	{
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	/**
	 * Runs the pick half of a round: it advances the generator, gets the ranking, applies the
	 * subordinate mixing, filter, reversal, option and fixed/plus steps in that order, and hands
	 * the final picks to the generator.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		boolean czykoniec = false;
		// Counts every round, including the last one that ends in KoniecWynikowException.
		nrlos++;
		int i;
		trafwektor = new int[wybor.k + 1];

		try
		{
			generator.nastepny();
		}
		catch (KoniecWynikowException e)
		{

			// End of data is remembered, so this round still sets its picks on the generator; the
			// exception is rethrown at the end.
			czykoniec = true;
		}

		przygotujTypy();

		// ustawTrybPodgladu must have been called before the first round, since podglad is read
		// here.
		if(podglad.poziom >= TrybyPodgladu.duzy.poziom)
		{
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
		if(podglad.poziom >= TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wytypowano: ");
			for(i = 0; i < iltyp; i++)
			{
				System.out.print(tabtyp[i] + ", ");
			}
			System.out.println();
		}

		if(statpodrzedna != null)
		{

			try
			{
				statpodrzedna.typujLiczby();
			}
			catch (KoniecWynikowException e)
			{
				czykoniec = true;
			}
			finally
			{
				// Runs even when the subordinate reported end of data, and needs miksujLiczby from
				// ustawRodzajMiksowania. Mixing is skipped only when the options ask to switch to
				// the subordinate's statistics, which the option block below handles.
				if(opcjetypowan == null
						|| (opcjetypowan != null && opcjetypowan.zmienstatystyke == false))

				{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					// Falls back to kind 0 when no mixing kind was set.
					if(rodzajMiksowania != null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp,
							statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp,
								statpodrzedna.pobierzTypy());
				}
			}

		}


		if(statodsiewajaca != null)
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);

		// With liczby_na_tak false, the ranking is reversed, so the lowest-ranked numbers are
		// picked first.
		if(liczby_na_tak == false)
			tabtyp = Sortowanie.odwrocTablice(tabtyp);

		// Sekcja Gracza/Systemu z automatem
		if(opcjetypowan != null)
		{
			// On the first optioned round the current picks become the remembered previous picks.
			if(tabtyppoprz == null)
			{
				tabtyppoprz = tabtyp.clone();
				if(wybor.grazplus)
					pluspoprz = plus;
			}
			// When the options allow a change, this either reverses, switches to the subordinate's
			// picks and plus, or keeps the new picks and remembers them. Otherwise the remembered
			// picks are replayed, unless reversing or switching is configured.
			if(opcjetypowan.czyZmieniacLiczby())
			{
				if(opcjetypowan.odwroctablicetypow == true)
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else if(opcjetypowan.zmienstatystyke == true)
				{
					if(statpodrzedna != null)
					{
						tabtyp = statpodrzedna.pobierzTypy().clone();
						if(wybor.grazplus)
							plus = statpodrzedna.pobierzTypPlusa();
					}

				}
				else
				{
					tabtyppoprz = tabtyp.clone();
					if(wybor.grazplus)
						pluspoprz = plus;
				}
			}
			else
			{
				// przepisz typy z poprzedniego losowania
				if(opcjetypowan.zmienstatystyke == false
						&& opcjetypowan.odwroctablicetypow == false)
				{
					tabtyp = tabtyppoprz.clone();
					if(wybor.grazplus)
						plus = pluspoprz;
				}

			}

		}

		// The fixed and random numbers are applied to the picks, and the random numbers are also
		// reported to the generator.
		if(opcjetypowan != null)
		{
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());

		}
		else
			// Opcja domyślna
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		// The plus number is inserted only when the generator has a plus in play and it is not
		// already among the first iltyp picks.
		if(grajzplusem == true && generator.pobierzPlusa() != -1)
		{
			// Potrzebne wygenerowanie nastepnego plusa, wpp nic sie nie bedzie
			// losowac
			plus = statplus.typujLiczby()[0];
			// wykluczamy miejsca na ktorych maja byc stale i losowe liczby
			int miejscowos = iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0);
			boolean wkluczyc = true;
			for(int g = 0; g < iltyp; g++)
			{
				if(tabtyp[g] == plus)
					wkluczyc = false;
			}
			if(wkluczyc == true)
				if(miejscowos >= 0)
					Sortowanie.podstawLiczbe(tabtyp, plus, miejscowos);
				else
					plus = tabtyp[0];
		}
		// Szukanie plusa do wykluczenia
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		// Fragment do wykonania tylko przy odpowiednim ustawieniu
		if(statsort != null)
			tabtyp = statsort.pobierzTypy(tabtyp);
		// Everything above must be final before this call, because the generator scores exactly
		// these picks against the next draw.
		generator.ustalTypy(tabtyp);
		if(grajzplusem == true && generator.pobierzPlusa() != -1)
			generator.ustalTypPlusa(plus);
		// Thrown only after the picks are set, so a caller that catches it still sees this round's
		// picks.
		if(czykoniec)
			throw new KoniecWynikowException();
	}

	/**
	 * Fetches the draw that matches the last picks, decides whether it counts through blokada,
	 * marks the drawn numbers in tabrzut, and feeds the draw to the subordinate, mixer, plus
	 * statistics, engine, options and filter.
	 */
	@Override
	public void generujWynik()
	{
		// Cleared first, so an early return on a null result leaves blokada false.
		blokada = false;
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		if(wyniklos == null)
			return;
		
		if(statsort != null)
			statsort.wynikLosowania(wyniklos, tabtyp);
		if(statpodrzedna != null)
            statpodrzedna.generujWynik();
		// The counting window: with zliczajodlos 100 and zliczajdolos 500, only draws 100 to 500
		// are counted; a value of 0 disables that bound.
		if(zliczajodlos > 0)
		{
			if(nrlos < zliczajodlos)
				blokada = true;
			else
				blokada = false;
		}

		if(zliczajdolos > 0 && nrlos > zliczajdolos)
		{

			blokada = true;
		}

		// Cleared for 0..n each draw, so tabrzut flags only this draw's numbers; out-of-range
		// values are neither flagged nor counted.
		for(int i = 0; i <= wybor.n; i++)
			tabrzut[i] = 0;
		for(int i = 0; i < wybor.k; i++)
		{
			if(wyniklos[i] >= 1 && wyniklos[i] <= wybor.n)
			{
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}
		}
				
		if(podglad.poziom >= TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wynik losowania: ");
			for(int i = 0; i < wybor.k; i++)
			{
				System.out.print(wyniklos[i] + ", ");
			}
			System.out.println();
		}
		if (statpodrzedna!=null)
            miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		if(wybor.grazplus)
			statplus.kolejneLosowanie(new byte[]
			{ generator.pobierzPlusa() });
		// The engine takes the flag table first and the raw draw second.
		silnik.nastepneLosowanie(tabrzut, wyniklos);
		if(opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp,
				generator.ileTrafiono());

		// galtenia sysetmowa
		if(statodsiewajaca != null)
			statodsiewajaca.nastepneLosowanie(wyniklos);

	}

	/**
	 * With a template, counts matches between the k drawn numbers and the picks at the template's
	 * first iltyp positions, so a repeated pick is counted once per occurrence. Without a
	 * template, the generator's own count is used.
	 */
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ)
	{
		int i, x;
		int ileTrafiono = 0;
		if(typ != null)
		{
			for(i = 0; i < wybor.k; i++)
			{
				for(x = 0; x < iltyp; x++)
				{
					if(tabtyp[typ.pozycja(x)] == wyniklos[i])
						ileTrafiono++;
				}
			}
		}
		else
			ileTrafiono = generator.ileTrafiono();
		return ileTrafiono;
	}

	/**
	 * Adds krotnosc hits at once, for a bet counted that many times; trafwektor must already exist
	 * from typujLiczby.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc)
	{
		traf = sprawdzWygranaTylko(null);
		if(blokada == false)
		{
			// This uses traf as set by the check above.
			trafwektor[traf] += krotnosc;

			trafsysall[traf] += krotnosc;
			zakladow += krotnosc;

		}
		return trafwektor;
	}

	/**
	 * In system mode it only prints the vector and returns traf from the previous check. Otherwise
	 * it scores the given picks alone, in fresh vectors.
	 */
	public int sprawdzWygrana(byte[] tabtyp, boolean systemowo, boolean plusowo)
	{

		// implementacja sprawdzania
		// z systemu
		int[] trafienie;

		if(systemowo == true)
		{

			if(trafwektor != null)
			{
				if(podglad.poziom > TrybyPodgladu.sredni.poziom)
				{
					System.out.println("Trafiono systemem:");

					for(int x = 0; x < trafwektor.length; x++)
					{
						System.out.print(x + "-" + trafwektor[x] + ", ");
					}

					System.out.println();
				}
			}
		}
		else
		{

			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
			// A pair: main-number hits in [0] and plus hits in [1]; -1 in either means nothing is
			// recorded for it.
			trafienie = generator.ileTrafiono(tabtyp, plusowo);

			if(blokada == false)
			{
				if(trafienie[0] > -1)
				{
					trafwektor[trafienie[0]]++;

					trafsysall[trafienie[0]]++;

				}
				if(trafienie[1] > -1)
				{
					trafwektorplus[trafienie[1]]++;

					trafsysallplus[trafienie[1]]++;
				}
				zakladow++;

			}
			return trafienie[0];

		}

		return traf;
	}

	/**
	 * Podsumuj systemy trafienia
	 */
	@Override
	public void podsumowanieTrafieniaSys()
	{

		if(podglad.poziom > TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Trafiono systemem:");

			for(int x = 0; x < trafwektor.length; x++)
			{
				System.out.print(x + "-" + trafwektor[x] + ", ");
			}
			System.out.println();
		}
	}

	/**
	 * Same scoring as the single-bet branch above, except the plus is checked only when the game
	 * has one and a template was used; the pair is returned as is.
	 */
	@Override
	public int[] sprawdzWygranaSys(byte[] tabtyp, SzablonTyp szablon, boolean bylszablon)
	{
		int[] trafienie;

		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];

		trafienie = generator.ileTrafiono(tabtyp, (wybor.grazplus && bylszablon));

		if(blokada == false)
		{
			if(trafienie[0] > -1)
			{
				trafwektor[trafienie[0]]++;

				trafsysall[trafienie[0]]++;

			}
			if(trafienie[1] > -1)
			{
				trafwektorplus[trafienie[1]]++;

				trafsysallplus[trafienie[1]]++;
			}
			zakladow++;

		}

		return trafienie;
	}

	/**
	 * Scores every bank of bets against the current draw and returns the tally of bets per hit
	 * count.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bankiZaklady, SzablonTyp szablon,
			boolean bylszablon)
	{
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];

		for(int i = 0; i < bankiZaklady.pobierzIloscBankow(); i++)
		{
			// Overwrites the tabtyp field with each bank, so after this call pobierzTypy returns
			// the last bank.
			this.tabtyp = bankiZaklady.pobierzBank(i);
			int[] trafienie = generator.ileTrafiono(this.tabtyp, bylszablon);

			if(blokada == false)
			{
				if(trafienie[0] > -1)
				{
					trafwektor[trafienie[0]]++;

					trafsysall[trafienie[0]]++;

				}

				// Nic nie zwracamy ale aktualizujemy statystyki plusów
				if(trafienie[1] > -1)
				{
					trafwektorplus[trafienie[1]]++;

					trafsysallplus[trafienie[1]]++;
				}
				zakladow++;

			}
		}
		// Prints only when at least one bank was scored.
		if(podglad.poziom > TrybyPodgladu.sredni.poziom
				&& bankiZaklady.pobierzIloscBankow() > 0)
		{
			System.out.println("Trafiono systemem:");

			for(int x = 0; x < trafwektor.length; x++)
			{
				System.out.print(x + "-" + trafwektor[x] + ", ");
			}
			System.out.println();
		}
		return trafwektor;
	}

	/**
	 * Counts the round's hits and tracks, for each hit level, the number of draws since that level
	 * was last hit, together with the longest such gap.
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp szablon)
	{

		traf = sprawdzWygranaTylko(szablon);

		if(blokada == false)
		{
			if(generator.trafionoPlus())
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
			trafsum[traf]++;
			// Gap example: level 3 hit on draw 5 resets its gap to 0; draws 6, 7 and 8 raise it to
			// 3; draw 9 raises it to 4, records 4 - 1 = 3 as a candidate maximum, and resets it.
			// Levels never hit record no maximum.
			for(int i = 0; i < przerwytraf.length; i++)
			{
				przerwytraf[i]++; // ile
														// wynosi
														// przerwa
				if(przerwytraf[i] > maxprzerwy[i])
				{
					if(trafsum[i] > 0)
						maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
				}
			}
			przerwytraf[traf] = 0;
		}

		if(podglad.poziom > TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Trafiono: " + traf);
		}

		generator.ileTrafiono();

		return traf;
	}

	@Override
	public void podsumowanie()
	{
		if(podglad.poziom > TrybyPodgladu.sredni.poziom)
		{
			System.out.println();
			System.out.println("____________________");
			System.out.println("W sumie trafiono:");

			for(int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
			{
				System.out.print(i + "-" + trafsum[i] + ", ");
			}
			System.out.println();
			System.out.println("Liczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");

			for(int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
			{
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
			}
		}

		if(podglad.poziom >= TrybyPodgladu.maksymalny.poziom)
		{
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma = 0;
			for(int i = 0; i < wybor.n; i++)
			{
				System.out.print("Liczba: " + liczbawyst[i][0] + " - " + liczbawyst[i][1]
						+ " razy; ");
				suma += liczbawyst[i][1];

			}
			System.out.println("\nW sumie: " + suma + " razy\n");
		}

	}

	/**
	 * Builds comma-separated pairs without a trailing separator, for example "0-5, 1-3, 2-0" when
	 * min(k, iltyp) is 2.
	 */
	@Override
	public String[] podsumowaniestr()
	{
		String[] tab = new String[2];
		tab[0] = "";
		for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			tab[0] += i + "-" + trafsum[i]
					+ (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");

		tab[1] = "";
		for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			tab[1] += i + "-" + maxprzerwy[i]
					+ (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");

		return tab;
	}

	/**
	 * Returns copies of the hit counts, the maximum gaps and the current gaps, so callers cannot
	 * change the counters.
	 */
	@Override
	public long[][] podsumowanietab()
	{
		long[][] tab = new long[3][];
		tab[0] = trafsum.clone();

		tab[1] = maxprzerwy.clone();
		tab[2] = przerwytraf.clone();

		return tab;
	}

	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if(wybor.grazplus == false)
			return false;
		return generator.trafionoPlus();

	}

	/**
	 * Returns -1 when the game has no plus number.
	 */
	@Override
	public byte pobierzTypPlusa()
	{
		if(wybor.grazplus == false)
			return -1;

		return plus;
	}

	/**
	 * Each of these three setters passes all three current settings, so a value not yet set goes
	 * through as null or 0.
	 */
	@Override
	public void ileLiczbLos(int ileliczblos)
	{

		this.ileliczblos = ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);

	}

	@Override
	public byte[] pobierzLiczbyLos()
	{

		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	@Override
	public void staleLiczby(byte[] staleliczby)
	{
		this.staleliczby = staleliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] wykluczoneliczby)
	{
		this.wykluczoneliczby = wykluczoneliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, this.wykluczoneliczby, ileliczblos);
	}

	@Override
	public int pobierzIloscTyp()
	{

		return iltyporg;
	}

	@Override
	public int[] pobierzSumeTrafienSys()
	{

		return trafwektor;
	}

	/**
	 * Adopts the caller's array without copying, so both sides see later counts.
	 */
	@Override
	public void ustawTabliceTrafien(long[] trafsum)
	{
		this.trafsum = trafsum;

	}

	/**
	 * 
	 * @param plusy
	 *            - wynik dotyczy liczb plusa
	 */
	@Override
	public long[] pobierzSumeTrafien(boolean plusy)
	{
		if(plusy == true)
			return trafsumplus;
		else
			return trafsum;
	}

	@Override
	public byte[] pobierzTypy()
	{
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean blokuj)
	{
		blokada = blokuj;

	}

	public void ustawGenerator(GeneratorWynikow generator)
	{
		this.generator = generator;
	}

	@Override
	public Object pobierzParametry()
	{
		return parm;
	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca)
	{
		this.statodsiewajaca = statodsiewajaca;

	}

	/**
	 * Walks down from the highest reachable level and picks the first one that fits. For example,
	 * with ilosclosmax 1000 a value of 300 is below 500 and is doubled to 600, which fits, so that
	 * level is chosen; a value of 1500 is skipped. If no level fits, celoptym keeps its value.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax)
	{

		// ustalenie maksymalnego stopnia trafien do optymalizacji,
		// osiagalnego w ilosclosmax losowaniach

		for(int i = Matematyka.min(iltyp, wybor.maxs); i >= 0; i--)
		{
			double ilzd = wybor.pobierzPrawdTrafieniaDlaTypowanych(
					Matematyka.min(iltyp, wybor.maxs), i, false);

			// ilosclosmax / 2 is integer division.
			if(ilzd < ilosclosmax / 2)
				ilzd *= 2;
			if((int) ilzd <= ilosclosmax)
			{
				celoptym = i;
				this.parm.celoptym = celoptym;
				break;
			}
		}
		this.ilosclosmax = ilosclosmax;
	}

	/**
	 * Restores the default parameters, sets the optimisation target, registers the tunable
	 * parameters and registers this object as the class under test.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generatortestowy,
			int ilzdmax, float krok, EnumAutotestRodzOptym rodzajoptym)
	{
		this.autotest = autotest;
		this.generator_org = generatortestowy;
		// przywroc domyslne wartosci zeby nastepne ustawienie nie wladowalo
		// cudzych optymalizowanych zmiennych ;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym = rodzajoptym;
		// Przygotowanie do optymalizacji - ustalenie celu optymaliazacji
		przygotujCeleOptymalizacji(ilzdmax);

		// Stworzenie listy zmiannych testowanych
		for(int i = 0; i < parm.getClass().getDeclaredFields().length - 1; i++)
		{
			// Registers each Zmienna field of the parameters whose sptestu is not brak; a field
			// that cannot be read is reported and skipped.
			Field[] fields = parm.getClass().getDeclaredFields();
			if(fields[i].getType() == Zmienna.class)
			{
				Zmienna zm = null;
				try
				{
					zm = (Zmienna) fields[i].get(parm);
				}
				catch (IllegalArgumentException e)
				{

					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{

					e.printStackTrace();
				}
				if(zm != null)
				{

					if(zm.sptestu != SposobTestuEnum.brak)
						autotest.dodajZmiennaTestowa(zm);
				}

			}

		}
		autotest.ustawKlaseTestowa(this);

	}

	/**
	 * Zwraca się do startego generatora o nowy
	 */
	@Override
	public Zmienna wykonajKolejnyTest()
	{
		// Replays a fresh copy of the test generator through typujLiczby, generujWynik and
		// sprawdzWygrana until end of data. The round that reaches the end is not scored, because
		// the exception leaves the loop before generujWynik.
		testowanie = true;
		generator = generator_org.getInstance();
		resetujStatystyke();
		while(true)
		{
			try
			{
				typujLiczby();
			}
			catch (KoniecWynikowException e)
			{
				podsumowanie();
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "
						+ this.podsumowaniestr()[0] + "[" + this.podsumowaniestr()[1]
						+ "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble,
						SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				return parm.skutecznosc;

			}

			generujWynik();
			sprawdzWygrana(null);
		}
	}

	@Override
	public void przygotujDoTestu()
	{
	}

	/**
	 * Adds the prize for each hit level times its count. For example, maxs 6, iltyp 8 and mins 3
	 * give maxx = max(min(6, 8), 3) = 6, so rows 0 to 6 of prize table row 6 are used.
	 */
	float pobierzWygranePLN()
	{
		float wygrana = 0;

		int maxx = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);

		for(int i = 0; i <= maxx; i++)
		{
			wygrana += wybor.tabwygr.twygr[maxx][i] * trafsum[i];
		}
		return wygrana;
	}

	/**
	 * Scores the run by the chosen optimisation kind; a kind without a branch below scores 0.
	 */
	double pobierzWartFunkcjiCelu()
	{
		int maxx;
		int targetduo;

		maxx = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		targetduo = maxx;
		int najlepszatrafnazero = Matematyka.min(maxx, iltyp);

		long najlepszaPrawd;

		// ilosc zakladow w systemie pelnym
		long ilzakladow = (long) wybor.pobierzLicznoscSystemPelny(iltyp, maxx);

		// The number of bets placed, as a full system over nrlos draws, bounds which hit levels
		// count as reachable.
		double ileilosciqbyc = nrlos * ilzakladow;
		najlepszaPrawd = Long.MIN_VALUE;

		// szukaj najrzadszego stopnia trafien z wygrana, osiagalnego w tylu losowaniach
		for(int i = 0; i <= Matematyka.min(maxx, iltyp); i++)
		{
			double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxx, i, false);
			// Keeps the reachable prize-paying level with the largest value, which becomes
			// najlepszatrafnazero.
			if(prawd > najlepszaPrawd && prawd < ileilosciqbyc)
				if(wybor.tabwygr.twygr[maxx][i] > 0)
				{
					najlepszaPrawd = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(maxx, i,
							false);
					najlepszatrafnazero = i;
				}
		}
		double wygrwarfunkcel = 0;

		// Credits each hit at level i with the expected prize of a full system at that level. A
		// level with hits is skipped when some level from maxs up to it was never hit.
		if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich)
		{
			petla:
			for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			{
				// pomin stopien, jesli nizszy stopien od maxs nie byl trafiony
				for(int w = wybor.maxs; w < i; w++)
					if(trafsum[w] == 0 && trafsum[i] > 0)
						continue petla;

				

				long[] iltraf = wybor.pobierzIloscTrafienSystemPelny(
						Matematyka.max(iltyp, maxx), maxx, i, false);
				double ilzakso = wybor.pobierzLicznoscSystemPelny(iltyp, maxx);
				for(int g = 0; g <= Matematyka.min(i, maxx); g++)
				{
					double prawd = iltraf[g] / ilzakso;
					double win = wybor.tabwygr.twygr[maxx][g] * prawd;
					wygrwarfunkcel += trafsum[i] * win;

				}

			}

			if(wygrwarfunkcel == 0 && wybor.tabwygr.twygr[maxx][najlepszatrafnazero] == 0)
				wygrwarfunkcel += trafsum[najlepszatrafnazero];
		}

		// Rewards levels hit more often than expected by multiplying their ratios. For example,
		// nrlos 1000 and a value of 100 expect 10 hits, so 15 hits multiply the result by 1.5;
		// levels expected less than once add 1/hits instead.
		if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich)
		{

			float wygshigh = 1;
			wygrwarfunkcel = 1;
			for(int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++)
			{
				double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);

				if(prawd > nrlos)
				{
					double prawdwym = nrlos / prawd;
					if(trafsum[i] > prawdwym)
					{
						wygshigh += 1 / (float) trafsum[i];

					}
				}
				else
				{
					if(trafsum[i] > 0)
						if(wybor.tabwygr.twygr[maxx][Matematyka.min(i, najlepszatrafnazero)] > 0)
						{
							double prawdwym = nrlos / prawd;

							if(trafsum[i] > prawdwym)
								wygrwarfunkcel *= (float) trafsum[i] / prawdwym;

						}
				}

			}
			wygrwarfunkcel *= 1 + wygshigh;

		}
		// Adds najlepszaPrawd divided by the longest gap for each hit, reachable level whose prize
		// exceeds the bet cost, so shorter maximum gaps score higher.
		if(rodzajoptym == EnumAutotestRodzOptym.przerwymax_min)
		{
			wygrwarfunkcel = 1;
			for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			{
				double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);

				if(wybor.tabwygr.twygr[maxx][Matematyka.min(i, maxx)] > wybor.kosztzakl)
					if(prawd < ileilosciqbyc)
						if(trafsum[i] > 0)
						{
							wygrwarfunkcel += najlepszaPrawd / Math.max(maxprzerwy[i], 1L);
						}
			}

			if(wygrwarfunkcel == 0 && wybor.tabwygr.twygr[maxx][najlepszatrafnazero] == 0)
				wygrwarfunkcel += trafsum[najlepszatrafnazero];
		}

		// Sums the prizes up to the best level, then scales the sum by the current gap there. For
		// example, a gap of 200 after 1000 draws multiplies the sum by 1.2.
		if(rodzajoptym == EnumAutotestRodzOptym.przerwaost_max)
		{
			for(int i = 0; i <= najlepszatrafnazero; i++)
			{
				wygrwarfunkcel += trafsum[i] * wybor.tabwygr.twygr[maxx][i];
			}

			if(przerwytraf[najlepszatrafnazero] > 0 && trafsum[najlepszatrafnazero] > 0)
				wygrwarfunkcel *= 1 + (float) przerwytraf[najlepszatrafnazero] / nrlos;

			if(wygrwarfunkcel == 0 && wybor.tabwygr.twygr[maxx][najlepszatrafnazero] == 0)
			{
				for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
				{
					wygrwarfunkcel += trafsum[i] * i;
				}
			}
		}
		
		// This kind delegates the whole score to trendy.
		if(rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc)
		{
			wygrwarfunkcel = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		
		return wygrwarfunkcel;
	}

	/**
	 * Adds this run's rounds, except the final one, to the shared total; always returns false.
	 */
	@Override
	public boolean sprawdzWarStop()
	{

		ilosctypowall += (nrlos - 1);
		if(podglad.poziom >= TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania()
	{
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString()
	{
		return "Galtenia lepszych-gorszych";
	}

	/**
	 * Passing false makes typujLiczby reverse the ranking.
	 */
	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak)
	{
		this.liczby_na_tak = liczby_na_tak;

	}

	@Override
	public void ustawTabliceTrafienPlus(long[] tabsumplus)
	{
		this.trafsumplus = tabsumplus;
	}

	/**
	 * Must be called before typujLiczby whenever a subordinate is set, since the mixer is used
	 * whenever a subordinate is present.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzaj, MiksujLiczby miksujliczby)
	{
		this.rodzajMiksowania = rodzaj;
		miksujLiczby = miksujliczby;

	}

}
