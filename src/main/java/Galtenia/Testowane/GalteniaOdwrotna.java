/*
 * Runs a lottery number-picking strategy one draw at a time, and can also tune its own parameters
 * in a self-test. typujLiczby moves the generator to the next draw and ranks every number with the
 * inner GalteniaWlasciwa scorer. It may then mix the ranking with a subordinate strategy, reorder
 * or reverse it, apply fixed and excluded numbers, and pass the picks to the generator.
 * generujWynik reads the draw and updates per-number statistics and history, and the
 * sprawdzWygrana variants add hit counts to per-call and running histograms unless blokada is set.
 * wykonajKolejnyTest shows the required order in each round: typujLiczby, then generujWynik, then
 * sprawdzWygrana.
 */
package Galtenia.Testowane;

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

import Galtenia.EnumAutotestRodzOptym;
import Galtenia.LiczbyStat;
import Galtenia.MiksujLiczby;
import Galtenia.OpcjeTypowan;
import Galtenia.ParametryKubelkowa;
import Galtenia.RodzajMiksEnum;
import Galtenia.StaleLosoweMiksowanie;
import Galtenia.GalteniaLiczbNiepowiazana;
import Galtenia.GalteniaOdsiewajaca;
import Galtenia.GalteniaSortujaca;
import Galtenia.Galtenia_2;
import Galtenia.SzablonTyp;
import Galtenia.TrendyStatystyki;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;

/**
 * Implements Testowanie as well as the strategy interface, so AutotestParametrow can drive it
 * through wykonajKolejnyTest after ustawAutotest registers it.
 */
public class GalteniaOdwrotna implements Galtenia_2, Testowanie {

	ParametryKubelkowa parm;
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GalteniaLiczbNiepowiazana statplus;
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	Galtenia_2 statpodrzedna;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	GalteniaWlasciwa galteniaWlasciwa;
	
	/**
	 * Non-static inner scorer that reads the outer wybor, numer and iltyp. It keeps ranking
	 * buffers sized to wybor.n and a short history of draw indicator arrays.
	 */
	class GalteniaWlasciwa
	{
		int MAX_LOSOWAN = 4;
		/**
		 * History of the last MAX_LOSOWAN indicator arrays, newest at index 0; wskwyniki counts
		 * how many slots are filled.
		 */
		byte[][] wynikirzut = new byte[MAX_LOSOWAN][];
		int wskwyniki = 0;
		/**
		 * tabtyp is the returned ranking with column-2 leaders inserted; tabtyporg is the plain
		 * column-1 ranking, used to credit hits per rank position.
		 */
		byte[] tabtyp;
		byte[] tabtyporg;
		float[][] tabsort;
		int[] trafienia;
		
		/**
		 * Uses the outer wybor, so it can only be built after the outer constructor has set wybor;
		 * resetujStatystyke rebuilds it.
		 */
		public GalteniaWlasciwa()
		{
			tabtyp = new byte[wybor.n];
			tabtyporg = new byte[wybor.n];
			tabsort = new float[wybor.n][3];
			trafienia = new int[wybor.n];
		}
		
		/**
		 * Builds a three-column table for each number (the number, a primary score and a secondary
		 * score), sorts it twice and returns the shared tabtyp buffer. In przygotujTypy stats is
		 * the outer numer array, so stats[i] and numer[i] refer to the same entry.
		 */
		public byte[] typujLiczby(LiczbyStat[] stats)
		{
			for(int i = 0; i < wybor.n ; i++)
			{
				LiczbyStat stat = stats[i];
				tabsort[i][0] = stat.numer;
				// Primary score from the first two p values; for example p[0]=14, p[1]=2 gives
				// 14/3 + 14%12 + 2*3 = 4.667 + 2 + 6 = 12.667.
				tabsort[i][1] = stat.p[0]/3.0F + stat.p[0] % 12.0F  + stat.p[1]*3.0F;
				// Secondary score: density over 40 plus standard deviation over 20, divided by
				// p[0]. This is float division, so a zero p[0] gives Infinity or NaN rather than
				// an exception.
				tabsort[i][2] = stat.pobierzGestosc(40) + stat.odchylenieStd(20)/numer[i].p[0];
			}
			// The column-1 order fixes both tabtyporg and the starting contents of tabtyp.
			Sortowanie.sortujTabWymiarT(tabsort, 1, true);
			for(int i = 0; i < wybor.n ; i++)
			{
				tabtyporg[i] = (byte)tabsort[i][0];
			}
			
			for(int i = 0; i < wybor.n ; i++)
			{
				tabtyp[i] = (byte)tabsort[i][0];
			}
			// Re-sorts the same rows by column 2 with the opposite flag; the top rows of this
			// order are then merged into tabtyp.
			Sortowanie.sortujTabWymiarT(tabsort, 2, false);
			// Takes the first iltyp/2 rows of the column-2 order (three rows for iltyp=6, none for
			// iltyp=1 because of integer division) and places each at position i with wstawLiczbe.
			for(int i = 0; i < iltyp/2 ; i++)
			{
				Sortowanie.wstawLiczbe(tabtyp, (byte)tabsort[i][0], i);
			}
			
			// Returns the field itself, not a copy, so the next call overwrites the contents seen
			// by any holder of this reference.
			return tabtyp;
		}
		
		/**
		 * Records the draw indicator array (indexed by number, 1 meaning drawn) in the history and
		 * counts hits per rank position of the last ranking.
		 */
		public void aktualizujStatystyke(byte[] typy, byte[] wynik, byte[] rzut)
		{
			wskwyniki++;
			wskwyniki = Matematyka.min(wskwyniki, MAX_LOSOWAN);
			
			// Shifts the entries down one slot; with wskwyniki=3, [1] moves to [2] and [0] to [1].
			// Once the history is full, the oldest entry is dropped.
			for(int i = wskwyniki - 1; i > 0 ; i--)
			{
				wynikirzut[i] = wynikirzut[i-1];
			}
			// Cloned because the caller zeroes and refills its tabrzut buffer on every draw.
			wynikirzut[0] = rzut.clone();
			
			// aktualizacja historii trafien
			for(int i = 0; i < wybor.k; i++)
			{
				// trafienia is kept per rank, not per number: if rank 0 held 17 and 17 was drawn,
				// trafienia[0] grows.
				if(rzut[tabtyporg[i]] == 1)
				{
					trafienia[i]++;
				}
			}
		}
	}
	
	/**
	 * Static, so every instance shares it; resetujStatystyke in any instance zeroes it, and
	 * sprawdzWarStop accumulates into it.
	 */
	static long ilosctypowall = 0;

	LottoGry.gra wybor;

	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	/**
	 * Per-number statistics; index i holds number i+1.
	 */
	LiczbyStat[] numer;

	/**
	 * trafsum[h] counts draws with h hits, przerwytraf[h] counts draws since the last h-hit draw,
	 * and maxprzerwy[h] is the longest gap seen. All are sized iltyp_ogran+1.
	 */
	long[] trafsum;
	long[] maxprzerwy;
	long[] przerwytraf;

	long[] trafsumplus;
	long[] trafsysall;
	long[] trafsysallplus;
	/**
	 * Hit histogram of size k+1 for the current call. typujLiczby and several sprawdzWygrana
	 * variants recreate it.
	 */
	int[] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	
	/**
	 * Picks and plus number kept for OpcjeTypowan, which can ask to replay them when numbers
	 * should not change.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	
	long[] trafwektorplus;
	long zakladow;
	int nrlos;
	int[][] liczbawyst;
	int celoptym;
	int zliczajodlos;
	int zliczajdolos;
	byte[] tabtyp;
	byte[] typorg;
	byte[] wyniklos;
	byte[] wyniklosost;
	byte plus;
	byte[] staleliczby;
	byte[] wykluczoneliczby;;
	byte[] liczbylostab;
	byte[] tabrzut;
	boolean testowanie;
	/**
	 * While true, the hit-counting methods skip every accumulation. generujWynik recomputes it on
	 * each draw.
	 */
	boolean blokada;
	boolean grajzplusem;
	int ILOSCTYP_PONAD;
	

	/**
	 * Konstruktor z inicjalizacja zmiennych obiektu
	 * 
	 * 
	 * @param wybor
	 *            Rodzaj gry Lotta
	 * @param iltyp
	 *            Ilosc typowanych liczb
	 * @param iltyporg
	 *            Ilosc liczb wykorzystywana do tworzenia wewnetrznych statystyk
	 * @param generator
	 *            Generator losowan
	 */
	public GalteniaOdwrotna(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr,
			Integer integer, GeneratorWynikow generator, OpcjeTypowan opcjetypowan, ParametryKubelkowa parm,
			boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort) {
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		// Without parameters, defaults are built for this game and celoptym is capped by maxs.
		if(parm == null)
		{
			this.parm = new ParametryKubelkowa(wybor);
			this.parm.ustawDomyslneWartosci();
			celoptym = Matematyka.min(wybor.maxs, iltyporg);
		}
		else
		{
			this.parm = parm;
			celoptym = this.parm.celoptym;
		}
		if(statpodrzedna != null)
		{
			// Stores the subordinate's pobierzIloscTyp, which for this class is iltyporg rather
			// than iltyp.
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		}
		this.statsort = statsort;

		testowanie = false;
		
		// Replaces the celoptym taken from parm in either branch; przygotujCeleOptymalizacji can
		// still change it later.
		celoptym = Matematyka.min(wybor.maxs, iltyporg);

		
		
		// Must be created before resetujStatystyke, which calls trendy.resetuj().
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		
		if(wybor.grazplus)
		{
			// Exists only for games with a plus number; generujWynik uses it under the same
			// wybor.grazplus check.
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		}

		// Runs after wybor, iltyp, iltyporg and trendy are set, because it sizes arrays from them
		// and resets trendy.
		resetujStatystyke();
		if(opcjetypowan != null)
		{
			opcjetypowan.przygotujDoTypowania();
		}
		
		// The game setting replaces the grajzplusem argument stored earlier.
		this.grajzplusem = wybor.grazplus;
	}

	/**
	 * Metoda resetujaca wartosci obiektu
	 */
	@Override
	public void resetujStatystyke() 
	{
		ilosctypowall = 0;
		// For example iltyp=6, n=49: 6 + max(1,1) = 7, capped at 49.
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp
				/ 4, 1), wybor.n);

		numer = new LiczbyStat[wybor.n];
		for (int i = 0; i < wybor.n; i++) {
			numer[i] = new LiczbyStat(wybor, i + 1);
		}
		teczaplus = new float[wybor.n][2];

		// Clamps iltyporg into [mins, k]; with mins=3, k=6 and iltyporg=10 it gives 6, so the hit
		// arrays get 7 slots.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, (int) wybor.mins),
				(int) wybor.k);

		wyniklos = null;
		typorg = null;

		// Identity picks 1..n serve until the first typujLiczby replaces them.
		tabtyp = new byte[wybor.n];
		for (int i = 0; i < wybor.n; i++) {
			tabtyp[i] = (byte) (i + 1);
		}

		trafsum = new long[iltyp_ogran + 1];
		trafsumplus = new long[iltyp_ogran + 1];

		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];
		
		trafsysall = new long[iltyp_ogran+1];
		trafsysallplus = new long[iltyp_ogran+1];

		// One extra slot so a drawn number can index the array directly; index 0 stays unused.
		tabrzut = new byte[wybor.n + 1];

		nrlos = 0;

		if (statodsiewajaca != null) {
			statodsiewajaca.resetujStatystyke();
		}

		// Column 0 holds the number and column 1 counts how often it was drawn.
		liczbawyst = new int[wybor.n][2];
		
		trendy.resetuj();
		
		if (statsort != null) {
			statsort.przygotuj();
		}
		
		for (int i = 0; i < wybor.n; i++) {
			liczbawyst[i][0] = i + 1;
		}
		
		// Rebuilt so the ranking buffers and draw history start empty after a reset.
		galteniaWlasciwa = new GalteniaWlasciwa();
	}

	

	@Override
	public void ustawIloscTypowanych(int iiltyp) {
		iltyp = iiltyp;
	}

	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
		this.podglad = podglad;
	}

	/**
	 * Metoda aktalizuje pola wewnetrznej tablicy o statystyki taki jak
	 * trafienie,przerwa, przerwa-trafienie
	 */
	private void aktualizujStatystykeLiczb() {

		// Needs wyniklos from the current draw and the current tabtyp, so it runs inside
		// generujWynik after both are set.
		for (int i = 0; i < wybor.n; i++) {
			if (jestwWynikach(numer[i].numer)) {
					// The plus flag is set only when the generator reports a plus (not -1) equal
					// to this number.
					byte plus = generator.pobierzPlusa();
					boolean pl = false;
					if(plus != -1)
					{
						if(numer[i].numer == plus)
						{
							pl = true;
						}
					}
					numer[i].kolejneLosowanie(true, jestwTypach(numer[i].numer), pl);
			} else {
				numer[i].kolejneLosowanie(false, jestwTypach(numer[i].numer));
			}
		}

	}

	/**
	 * Metoda przygotowujaca tablice z liczbami typowanymi w nastepnym
	 * losowaniu
	 */
	private void przygotujTypy() {
		
		// The clone keeps the unmixed ranking, because later steps reassign or modify tabtyp.
		tabtyp = galteniaWlasciwa.typujLiczby(numer);
		typorg = tabtyp.clone();
	}

	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	@Override
	public void typujLiczby() throws KoniecWynikowException {

		boolean koniecdanych = false;

		// nrlos counts rounds from 1, and generujWynik compares it with the counting window.
		nrlos++;
		trafwektor = new int[wybor.k + 1];

		try {
			generator.nastepny();
		} catch (KoniecWynikowException ex) {
			// End of data does not stop this round at once: picks are still built and registered,
			// and the exception is thrown again at the end.
			koniecdanych = true;
		}

		przygotujTypy();

		// podglad must be set through ustawTrybPodgladu before the first call.
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {

			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");
			for (int i = 0; i < iltyp; i++) {
				System.out.print(tabtyp[i] + ", ");
			}
			System.out.println();
		}

		// miksowanie wyników z liczbami statystycznymi
		if (statpodrzedna != null) 
		{
			// The finally block makes mixing run even when the subordinate reports end of data.
			try
			{
				// pobranie wartości wytypowanych przez statystyke podrzędną
				statpodrzedna.typujLiczby();
			}
			catch(KoniecWynikowException ex)
			{
				koniecdanych = true;
			}
			finally
			{
				// jesli nie ustawiono zmuszania do typowania wartosciami ze statystyki podrzednej
				if(opcjetypowan == null || opcjetypowan.zmienstatystyke == false)
				{
					// miksowanie
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					// Mixing mode 0 is used when no RodzajMiksEnum was set; miksujLiczby itself
					// must be set through ustawRodzajMiksowania.
					if(rodzajMiksowania != null)
					{
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					}
					else
					{
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
					}
				}
			}
		}

		if(statodsiewajaca != null)
		{
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		}

		// odwrocenie kolejnosci typow
		if(liczby_na_tak == false)
		{
			// Reversing makes the worst-ranked numbers come first.
			tabtyp = Sortowanie.odwrocTablice(tabtyp);
		}
		
		if (opcjetypowan != null) {

			// On the first round with options, the previous picks are seeded from the current ones
			// so later replays have data.
			if (tabtyppoprz  == null) { 
				tabtyppoprz = tabtyp.clone();
				if(wybor.grazplus)
				{
					pluspoprz = plus;
				}
			}

			if (opcjetypowan.czyZmieniacLiczby()) {
				if(opcjetypowan.odwroctablicetypow)
				{
					// If liczby_na_tak was also false, this second reversal restores the ranking
					// order.
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				}
				else
				{
					if(opcjetypowan.zmienstatystyke)
					{
						if(statpodrzedna != null)
						{
							tabtyp = statpodrzedna.pobierzTypy().clone();
							if(wybor.grazplus)
							{
								plus = statpodrzedna.pobierzTypPlusa();
							}
						}
					}
					else
					{
						tabtyppoprz = tabtyp.clone();
						if(wybor.grazplus)
						{
							pluspoprz = plus;
						}
					}
				}
			} else {
				// When numbers must not change and neither flag is set, the picks and plus from
				// the last changing round are reused.
				if(opcjetypowan.zmienstatystyke == false && opcjetypowan.odwroctablicetypow == false)
				{
					tabtyp = tabtyppoprz.clone();
					if(wybor.grazplus)
					{
						plus = pluspoprz;
					}
				}
			}
		}

		if(opcjetypowan != null)
		{
			// Applies fixed, excluded and random numbers; the flag says whether the random set may
			// change this round.
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		}
		else
		{
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		}
		
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		// The plus pick comes from the final picks, the previous plus and the generator's plus.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
		
		if(statsort != null)
		{
			tabtyp = statsort.pobierzTypy(tabtyp);
		}
		
		generator.ustalTypy(tabtyp);
		if (grajzplusem) {

			// The plus pick is passed on only when the generator reports a plus value other than
			// -1.
			if(generator.pobierzPlusa() != -1)
			{
				generator.ustalTypPlusa(plus);
			}
		}

		// Thrown only after the generator has the picks; wykonajKolejnyTest then summarises
		// without drawing this round.
		if(koniecdanych)
		{
			throw new KoniecWynikowException();
		}
	}

	@Override
	public void generujWynik() {
		
		// Cleared on every draw, so zablokuj(true) lasts only until the next generujWynik.
		blokada = false;
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		
		// With no draw result, the method returns before any statistics change, and blokada stays
		// false.
		if(wyniklos == null)return;
		
		if(statsort != null)
		{
			statsort.wynikLosowania(wyniklos, tabtyp);
		}
		
		if(statpodrzedna != null)
		{
			statpodrzedna.generujWynik();
		}
		
		// zablokuj odliczanie trafień w zaleznosci od liczby losowań
		if(zliczajodlos > 0)
		{
			if(nrlos < zliczajodlos)
			{
				blokada = true;
			}
			else
			{
				blokada = false;
			}
		}
		
		if(zliczajdolos > 0)
		{
			if(nrlos > zliczajdolos)
			{
				blokada = true;
			}
		}

		for (int i = 0; i <= wybor.n; i++) {
			tabrzut[i] = 0;
		}
		for (int i = 0; i < wybor.k; i++) {
			// Only values from 1 to n are marked and counted; other values are ignored.
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n)
			{
				tabrzut[wyniklos[i]] = 1;
				
				liczbawyst[wyniklos[i]-1][1]++;
			}
		}

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int i = 0; i < wybor.k; i++) {
				System.out.print(wyniklos[i] + ", ");
			}
			System.out.println();
		}

		aktualizujStatystykeLiczb();

		if (statpodrzedna != null) {
					// The subordinate branch relies on miksujLiczby being set, as in typujLiczby.
					miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		}
		
		if(wybor.grazplus)
		{
			statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });
		}
		
		// typy and wynik are passed, but only the indicator array is used by the scorer.
		galteniaWlasciwa.aktualizujStatystyke(tabtyp, wyniklos, tabrzut);
		
		if(opcjetypowan != null)
		{
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
		}

		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}
	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp szab) {

		int traf = 0;

		if (szab != null) {
			// Counts pairs of a drawn number and a template position holding it. For example,
			// positions holding {3, 7, 12} against a draw containing 7 and 12 give 2.
			for (int w = 0; w < wybor.k; w++) { // wsp. wynik
				for (int p = 0; p < iltyp; p++) { // wsp. poz.

					if (tabtyp[szab.pozycja(p)] == wyniklos[w]) {
						traf++;
					}
				}
			}

		} else {
			traf = generator.ileTrafiono();
		}

		return traf;
	}
	
	/**
	 * Sprawdza wygraną z losowania
	 * @param krotnosc - krotnosc zakladu
	 * @return - zwraca wektor wygranych
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc)
	{
			// Adds the bet weight krotnosc to the hit slot. trafwektor must already exist
			// (typujLiczby allocates it), and the compound assignment narrows the long to int.
			traf = sprawdzWygranaTylko(null);
			
			if(!blokada)
			{
			trafwektor[traf] += krotnosc;
			
			trafsysall[traf] += krotnosc;
			
			zakladow += krotnosc;
			}
			
			return trafwektor;
	}

	public int sprawdzWygrana(byte[] plus, boolean szablottyp, boolean sumujplus) {

		
		// In template mode it only prints the histogram built since the last reset; otherwise it
		// resets the histograms and scores a single bet.
		if(szablottyp)
		{
			// trafwektor holds the counts added since the last non-system call.
			if (trafwektor != null) {

				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
					System.out.println("Trafiono systemem:");

					for (int i = 0; i < trafwektor.length; i++) {
						System.out.print(i + "-" + trafwektor[i] + ", ");
					}

					System.out.println();
				}
			}
		}
		else
		{
			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
			int[] trafiono = generator.ileTrafiono(plus, sumujplus);
			traf = trafiono[0];
			
			if(!blokada)
			{
				// ileTrafiono returns [hits, plus hits], and -1 in a slot means nothing to count.
				if (trafiono[0] > -1) 
				{
					trafwektor[trafiono[0]]++;
					trafsysall[trafiono[0]]++;
				}
	
				if (trafiono[1] > -1) {
					trafwektorplus[trafiono[1]]++;
					trafsysallplus[trafiono[1]]++;
				}
	
				zakladow++;
			}
		}
		
		return traf;
	}
	
	/**
	 * Metoda wypisuje na konsole podsumowanie trafien systemem
	 */
	@Override
	public void podsumowanieTrafieniaSys()
	{
		// trafwektor must exist, that is, typujLiczby or a sprawdzWygrana variant must have run.
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");

		for (int i = 0; i < trafwektor.length; i++) {
			System.out.print(i + "-" + trafwektor[i] + ", ");
		}

		System.out.println();
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte[] plus, SzablonTyp it, boolean sumujplus) {

		
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		
			// Plus hits are requested only when the game has a plus and the caller asks for them.
			// The raw pair is returned, not the histogram.
			int[] trafiono = generator.ileTrafiono(plus, wybor.grazplus && sumujplus);
			
			if(!blokada)
			{
				if (trafiono[0] > -1) 
				{
					trafwektor[trafiono[0]]++;
					trafsysall[trafiono[0]]++;
				}
	
				if (trafiono[1] > -1) {
					trafwektorplus[trafiono[1]]++;
					trafsysallplus[trafiono[1]]++;
				}
	
				zakladow++;
			}
		
		return trafiono;
	}
	
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bufor, SzablonTyp it, boolean sumujplus) {

		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		
		for(int b = 0; b < bufor.pobierzIloscBankow(); b++)
		{
			// Each bank replaces tabtyp, so after the loop tabtyp holds the last bank and
			// jestwTypach sees it.
			tabtyp = bufor.pobierzBank(b);
			
			int[] trafiono = generator.ileTrafiono(tabtyp, sumujplus);
			
			
			if(!blokada)
			{
				if (trafiono[0] > -1) 
				{
					trafwektor[trafiono[0]]++;
					trafsysall[trafiono[0]]++;
				}
	
				if (trafiono[1] > -1) {
					trafwektorplus[trafiono[1]]++;
					trafsysallplus[trafiono[1]]++;
				}
	
				zakladow++;
			}
		}

				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom && bufor.pobierzIloscBankow() > 0) {
					System.out.println("Trafiono systemem:");

		for (int i = 0; i < trafwektor.length; i++) {
			System.out.print(i + "-" + trafwektor[i] + ", ");
		}

		System.out.println();
				}
		
		return trafwektor;
	}

	@Override
	public int sprawdzWygrana(SzablonTyp it) {

		traf = sprawdzWygranaTylko(it);

		if(!blokada)
		{
			// aktualizuj statystyki
			if (generator.trafionoPlus() == true) {
				trafsumplus[traf]++;
			} else {
				trafsumplus[0]++;
			}
	
			trafsum[traf]++;
	
			// Gap tracking: every counter grows, and the maximum is updated only for levels
			// already hit. Trace: hit, miss, miss, hit at level 3 leaves the counter at 3 on the
			// second hit, so maxprzerwy[3] becomes 2, the draws in between.
			for (int i = 0; i < przerwytraf.length; i++) {
				przerwytraf[i]++;
	
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0)
				{
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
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

			for (int i = 0; i <= Matematyka.min(iltyp,
					(int) wybor.maxs); i++) {
				System.out.print(i + "-" + trafsum[i] + ", ");
			}

			System.out.println("\nLiczba losowan: " + nrlos);

			System.out.println("Maksymalne przerwy:");
			for (int i = 0; i <= Matematyka.min(iltyp,
					(int) wybor.maxs); i++) {
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
			}
		}

		// At the highest view level it also prints how often each number was drawn and the total.
		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			
			int ilewyst = 0;
			
			for(int i = 0; i < wybor.n; i++)
			{
					System.out.print("Liczba: " + liczbawyst[i][0] + " - " + liczbawyst[i][1] + " razy; ");
					ilewyst += liczbawyst[i][1];
			}
			
			System.out.println("\nW sumie: " + ilewyst + " razy\n");
			
		}
	}

	@Override
	public String[] podsumowaniestr() {

		// Two strings of the form "0-a, 1-b, ..." for the hit counts and the maximum gaps, with
		// entries 0 to min(k, iltyp); k=6 and iltyp=4 give entries 0 to 4.
		String[] wynik = new String[2];

		wynik[0] = "";
		wynik[1] = "";

		// The separator is omitted after the last entry.
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			wynik[0] += i + "-" + trafsum[i]
					+ ((i == Matematyka.min(wybor.k, iltyp)) ? ("")
							: (", "));
		}

		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			wynik[1] += i + "-" + maxprzerwy[i]
					+ ((i == Matematyka.min(wybor.k, iltyp)) ? ("")
							: (", "));
		}

		return wynik;
	}

	@Override
	public long[][] podsumowanietab() {
		// Clones, so callers cannot change the live counters through the result.
		return new long[][] { trafsum.clone(), maxprzerwy.clone(),
				przerwytraf.clone() };
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {

		if (wybor.grazplus == false) {
			return false;
		}

		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {
		if (wybor.grazplus == false) {
			// -1 means the game has no plus number.
			return -1;
		}

		return plus;
	}
	
	@Override
	public void ileLiczbLos(int ile)
	{
		ileliczblos = ile;
		
		// Each of the three setters pushes the full set of fixed numbers, excluded numbers and
		// count, so StaleLosoweMiksowanie always sees the latest values.
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public byte[] pobierzLiczbyLos()
	{
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	@Override
	public void staleLiczby(byte[] staleliczby)
	{
		// Cloning a null argument throws NullPointerException.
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
	public int pobierzIloscTyp() {

		return iltyporg;
	}

	@Override
	public int[] pobierzSumeTrafienSys() {

		return trafwektor;
	}

	@Override
	public void ustawTabliceTrafien(long[] trafsum) {

		// Keeps the caller's array, so sprawdzWygrana(SzablonTyp) writes hits straight into it.
		this.trafsum = trafsum;
	}

	@Override
	public long[] pobierzSumeTrafien(boolean plus) {

		if(plus)
		{
			return trafsumplus;
		}
		else
		{
			return trafsum;
		}
	}

	@Override
	public byte[] pobierzTypy() {
		// Returns the live array that the next typujLiczby or bank check replaces.
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean blokada) {
		
		this.blokada = blokada;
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
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca galteniaOdsiewajaca)
	{
		this.statodsiewajaca = galteniaOdsiewajaca;
	}
	
	boolean jestwTypach(int liczba) {

		// Only the first iltyp positions count as picked.
		for (int i = 0; i < iltyp; i++) {
			if (liczba == tabtyp[i]) {
				return true;
			}
		}

		return false;
	}

	boolean jestwWynikach(int liczba) {

		for (int i = 0; i < wyniklos.length; i++) {
			if (liczba == wyniklos[i]) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Scans hit levels from lim down to 0. The level's value is doubled when it is below
	 * ilosclosmax/2 (integer division), and the first level whose value fits within ilosclosmax
	 * becomes celoptym and is copied into parm. For example, with ilosclosmax=1000 and a value of
	 * 300: 300 < 500, so it is doubled to 600, which fits. If no level fits, celoptym is left
	 * unchanged.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax)
	{
			int lim = Matematyka.min(iltyp, wybor.maxs);
		
		for(int i = lim; i >= 0 ; i--)
		{
			double licz = wybor.pobierzPrawdTrafieniaDlaTypowanych(lim, i, false);
			
			if(licz < ilosclosmax/2)
			{
				licz = licz * 2;
			}
			
			if((int)licz <= ilosclosmax)
			{
				celoptym = i;
				parm.celoptym = celoptym;
				break;
			}
		}
		
		this.ilosclosmax = ilosclosmax;
	}
	
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org, int ilosclosmax, float skutecznosc, EnumAutotestRodzOptym eenum)
	{
		this.autotest = autotest;
		this.generator_org = generator_org;
		
		parm.ustawDomyslneWartosci();
		rodzajoptym = eenum;
		
		przygotujCeleOptymalizacji(ilosclosmax);
		
		// Registers with the autotest every Zmienna field of parm whose test mode is not brak,
		// reading the fields through reflection.
		for(int i = 0; i <  parm.getClass().getDeclaredFields().length-1; i++)
		{
			Field[] fields = parm.getClass().getDeclaredFields();
			
			if(fields[i].getType() == Zmienna.class)
			{
				Zmienna zmienna = null; 
				try {
					zmienna = (Zmienna)fields[i].get(parm);
				} catch (IllegalArgumentException e) {
					// A field that cannot be read is reported and skipped; zmienna stays null.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				if(zmienna != null)
				{
					if(zmienna.sptestu != SposobTestuEnum.brak)
					{
						autotest.dodajZmiennaTestowa(zmienna);
					}
				}
			}
		}
		autotest.ustawKlaseTestowa(this);
	
	}
	
	@Override
	public Zmienna wykonajKolejnyTest()
	{
		testowanie = true;
		
		// Each test run gets a fresh generator and fresh statistics, so runs do not share state.
		generator = generator_org.getInstance();
		resetujStatystyke();
		
		while(true)
		{
			try {
				typujLiczby();
			} catch (KoniecWynikowException e) {
				podsumowanie();
				// The result carries a text summary of hits, maximum gaps and winnings, and its
				// value is the objective score.
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc( pobierzWartFunkcjiCelu());
				return parm.skutecznosc; 
			}
			generujWynik();
			sprawdzWygrana(null);
		}
	}
	
	@Override
	public void przygotujDoTestu() {
		
	}
	
	float pobierzWygranePLN()
	{
		float wygrana = 0;
		// Prize row chosen as min(maxs, iltyp) raised to at least mins; for example maxs 6, iltyp
		// 8, mins 3 gives 6. Winnings are the sum of prize times hit count over levels 0 to that
		// row.
		int trafienia = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		
		for(int i = 0; i <= trafienia; i++)
		{
			wygrana += wybor.tabwygr.twygr[trafienia][i] * trafsum[i];
		}
		return wygrana;
	}
	
	/**
	 * Cel optymalizacji
	 */
	double pobierzWartFunkcjiCelu()
	{
		int rodzajgry = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		
		int cel = rodzajgry;
		int celgora = Matematyka.min(cel, iltyp);
		// maxtraflos scales the full-system count by the number of rounds; nrlos is widened to
		// long before multiplying.
		long licznosscdl = (long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, rodzajgry);
		
		long maxtraflos = nrlos * licznosscdl;
		Long maxwysokatraf1 = Long.MIN_VALUE;
		
		// celgora ends at the first level with the largest value that is below maxtraflos and pays
		// a prize. If no level qualifies, maxwysokatraf1 stays Long.MIN_VALUE and celgora stays
		// min(rodzajgry, iltyp).
		for(int i = 0; i <= Matematyka.min(rodzajgry,iltyp); i++)
 		{
			double prawdtraf = wybor.pobierzPrawdTrafieniaDlaTypowanych(rodzajgry, i, false); 
			if(prawdtraf > maxwysokatraf1 && prawdtraf < maxtraflos && wybor.tabwygr.twygr[cel][i] > 0)
			{
				maxwysokatraf1 = (long)wybor.pobierzPrawdTrafieniaDlaTypowanych(rodzajgry, i, false);
				celgora = i;
			}
 		}

		double ret = 0;


		if(rodzajoptym  == EnumAutotestRodzOptym.iloscwygr_wysokich)
		{
			// Levels above maxs count only if every level from maxs up to them has hits. Each
			// counted level adds its hit count times the average prize per combination of the full
			// system.
			for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			{
				// szukanie od maxs w gore; przerwanie, gdy po drodze brak trafien przy trafieniach i
				for(int r = wybor.maxs ; ; r++)
				{
					if(r < i)
					{
						if(trafsum[r] == 0 && trafsum[i] > 0)
						{
							break;
						}
					}
					else
					{
						long[] cel0 = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, rodzajgry), rodzajgry, i, false);
						double licz0 = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, rodzajgry);
			
						for(int t = 0; t <= Matematyka.min(i, rodzajgry); t++)
						{
							double wartwyg_r = wybor.tabwygr.twygr[rodzajgry][t] * cel0[t] / licz0;
							ret += trafsum[i] * wartwyg_r;
						}
						break;
					}
				}
			}
			// Fallback when nothing scored and celgora pays nothing: the raw hit count at celgora
			// is used.
			if(ret == 0 && wybor.tabwygr.twygr[rodzajgry][celgora] ==  0)
			{
				ret += trafsum[celgora];
			}
		}
		if(rodzajoptym  == EnumAutotestRodzOptym.iloscwygr_niskich)
		{
			double lwybornsyst = 1;
			float prawdwiele = 1;
			// Levels rarer than one per nrlos rounds add 1/hits when they beat their expected
			// count. More common levels that pay a prize multiply the product by
			// observed/expected; for example nrlos 100 and value 20 give an expected 5, and 8 hits
			// give a factor of 1.6.
			for(int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++)
			{
				double prawdcaly= wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false); 
				
				if(prawdcaly > nrlos)
				{
					double losuj_r = nrlos / prawdcaly;
					
					if(trafsum[i] > losuj_r  )
					{
						prawdwiele+=1.0d/trafsum[i];
					}
				}
				else if(trafsum[i] > 0 && wybor.tabwygr.twygr[rodzajgry][Matematyka.min(i, celgora)] > 0)
				{
					double losuj_r = nrlos / prawdcaly;
					
					if(trafsum[i] > losuj_r  )
					{
						lwybornsyst*=((double)(trafsum[i]))/losuj_r;
					}
				}
			}
			ret = lwybornsyst*(1+prawdwiele);
		}
		
		if(rodzajoptym  == EnumAutotestRodzOptym.przerwymax_min)
		{
			ret = 1;
			// Adds maxwysokatraf1 divided by the level's longest gap (at least 1) for each prize
			// level worth more than the bet cost, below maxtraflos and with hits, so shorter gaps
			// score higher.
			for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			{
				double prawdcaly= wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false); 
				
				if(wybor.tabwygr.twygr[rodzajgry][Matematyka.min(i, rodzajgry)] > wybor.kosztzakl && prawdcaly < maxtraflos && trafsum[i] > 0)
				{
					ret += maxwysokatraf1.doubleValue()/Math.max(maxprzerwy[i], 1L);
				}
			}
			if(ret == 0 && wybor.tabwygr.twygr[rodzajgry][celgora] ==  0)
			{
				ret += trafsum[celgora];
			}
		}
		
		if(rodzajoptym  == EnumAutotestRodzOptym.przerwaost_max)
		{
			// Prize-weighted hits up to celgora, raised by the current gap share; for example 50
			// with a gap of 10 over 100 rounds gives 55.
			for(int i = 0; i <= celgora; i++)
			{
				ret += trafsum[i]*wybor.tabwygr.twygr[rodzajgry][i];
			}
			if(przerwytraf[celgora] > 0 && trafsum[celgora] > 0)
			{
				ret *= (1.0f+(float)przerwytraf[celgora]/(float)nrlos);
			}
			if(ret == 0 && wybor.tabwygr.twygr[rodzajgry][celgora] ==  0)
			{
				for(int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
				{
					ret += trafsum[i] * i;
				}
			}
		}
		
		if(rodzajoptym  == EnumAutotestRodzOptym.najlepsza_kolejnosc)
		{
			// Each branch tests a different constant, so at most one applies; an unmatched or null
			// mode returns 0.
			ret = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		
		return ret;
	}
	
	@Override
	public boolean sprawdzWarStop()
	{
		// Adds this run's rounds minus one to the shared total. It always returns false, so it
		// never stops the autotest by itself.
		ilosctypowall += nrlos-1;
		if(podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
		}
		return false;
	}
	
	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}
	
	@Override
	public String toString() {
		return "Galtenia Kubełkowa";
	}
	
	/**
	 * if liczby_na_tak == false then the typed numbers are reversed
	 */
	boolean liczby_na_tak = true;
	
	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak)
	{
		// Read in typujLiczby on the next round to decide whether to reverse the ranking.
		this.liczby_na_tak = liczby_na_tak;
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] stats) {
		this.trafsumplus = stats;
	}
	
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum e, MiksujLiczby miksuj)
	{
		// Must be called before typujLiczby or generujWynik whenever a subordinate strategy is
		// set, since both use miksujLiczby.
		rodzajMiksowania = e;
		miksujLiczby = miksuj;
	}

}
