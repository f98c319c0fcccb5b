/*
 * Picks lottery numbers for each draw from a statistical ranking and records how those picks score
 * against the drawn results, implementing Galtenia_2 and Testowanie. In each round the caller
 * first runs typujLiczby, which advances the generator, takes the inner SilnikStatystyczny
 * ranking, optionally mixes it with a subordinate Galtenia_2 and applies the option, fixed,
 * excluded and plus-number handling before giving the ticket to the generator. Next, generujWynik
 * reads the result and feeds it to the engine and the helpers, and one of the sprawdzWygrana
 * methods then adds the hits to trafsum, trafsysall and the gap counters. ustawTrybPodgladu must
 * be called before the first round, and ustawRodzajMiksowania must be called too when a
 * subordinate is present. For parameter search, ustawAutotest registers the testable Zmienna
 * fields, and each wykonajKolejnyTest replays every result on a fresh generator copy and scores
 * the pass with the chosen objective.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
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

public class GalteniaAdaptacyjnaMacierzowa2 implements Galtenia_2, Testowanie
{
		GalteniaOdsiewajaca statodsiewajaca;
		GalteniaSortujaca statsort;
		GeneratorWynikow generator,generator_org,generator_kopia;
		
		Galtenia_2 statpodrzedna;
		GalteniaLiczbNiepowiazana statplus;
		ParametryAdaptacyjna parm;
	    RodzajMiksEnum rodzajMiksowania;
	    MiksujLiczby miksujLiczby;
		TrybyPodgladu podglad;
		OpcjeTypowan opcjetypowan;
		AutotestParametrow autotest;
		EnumAutotestRodzOptym rodzajoptym;
		TrendyStatystyki trendy;
		StaleLosoweMiksowanie staleLosoweWyklMiks;
		SilnikStatystyczny silnik;

	

	/**
	 * Ranks all n numbers from three kinds of kept state: a ring of recent draws with pair counts,
	 * an all-time count per number, and a hit score per rank position. It reads the outer wybor
	 * and iltyp when built, so resetujStatystyke builds a new one.
	 */
	public class SilnikStatystyczny
    //klasa wewnetrzna - typowanie liczb na podstawie wskaznikow wystapien w ostatnich losowaniach
	{
        int iloscLosowanTest;
        int iloscLosowanStat;
        /**
         * Scratch rows of {zero-based number, score}, sorted in typujLiczby; only the first two
         * columns are written.
         */
        float[][] tabprawd;
        float[] macierzWystapienAll;
        int numerLosowania;
        int numerAktualizacji;
        byte[] typowane;
        int[] tabwyst;
        /**
         * Per number, newest gap first: przerwy[x][0] counts the updates since number x+1 was last
         * drawn, including the current one (so it is 1 right after a draw), and columns 1 and 2
         * hold the two previous gaps.
         */
        float[][] przerwy;
        public int maxTrafienie = Integer.MIN_VALUE;
        public int ktoreTrafienie = -1;
        int ileLiczbTest;
        /**
         * Ring buffer of stored draws; wskLosowan is the slot written next, which is the oldest
         * stored draw once czyPierscienStart is true.
         */
        byte[][] losowania;
        boolean czyPierscienStart;
        int wskLosowan;
        byte[] wynikRzutPoprz;
        int[] numerylos;
        float prawd;
        /**
         * Co-occurrence counts within the ring, indexed [a-1][b-1]; each draw updates both orders,
         * so the table stays symmetric.
         */
        int[][] tabWystParki;
        float[] tablicaWystapien;
        /**
         * Per number: column 1 gets 1.5 per ring hit; column 2 holds the all-time count plus ring
         * hits plus levelling bumps; column 3 sums the rank weights of ring hits; columns 0 and 4
         * are reset to zero.
         */
        float[][] wskazniki;
        /**
         * Indexed by rank position, not by number: [i][1] grows when the number ranked i-th was
         * drawn.
         */
        float[][] pozycje;

        public SilnikStatystyczny()
        {
            // Ring length: losowania, numerylos, tabwyst and tabWystParki cover at most the last
            // 30 updates.
            this.iloscLosowanTest = 30;
            this.prawd = (4f * wybor.k) / wybor.n;
            this.typowane = new byte[wybor.n];
            this.tabprawd = new float[wybor.n][6];
            this.tabWystParki = new int[wybor.n][wybor.n];
            this.tabwyst = new int[wybor.n];
            this.przerwy = new float[wybor.n][3];
            // Example: maxs 6, iltyp 10, k 6, maxsyss 12 gives min(10, 12) = 10.
            this.ileLiczbTest = Matematyka.min(Matematyka.max(wybor.maxs, iltyp), Matematyka.max(wybor.k, wybor.maxsyss));
            this.losowania = new byte[this.iloscLosowanTest][wybor.k];
            this.numerylos = new int[this.iloscLosowanTest];
            this.wynikRzutPoprz = new byte[wybor.n + 1];
            this.czyPierscienStart = false;
            this.wskLosowan = 0;
            this.macierzWystapienAll = new float[wybor.n];
            this.numerAktualizacji = 0;
            this.tablicaWystapien = new float[wybor.n];
            this.wskazniki = new float[wybor.n][5];
            this.pozycje = new float[wybor.n][2];
            for (int i = 0; i < wybor.n; i++)
            {
                // typowane starts as 1..n, so the first update maps rank i to number i+1.
                this.typowane[i] = (byte)(i + 1);
                this.pozycje[i][0] = i;
                this.pozycje[i][1] = 0f;
            }
        }

        //najpierw wpisuje liczby z par, potem pozostale liczby z tablicy
        public void wstawLiczbySort(int ilosc, int[][] pary, byte[] liczby)
        {
            // A pair is skipped if either of its numbers is already written. Example: pairs
            // (3,7),(7,9), liczby {1,3,5,7}, ilosc 4: (3,7) is written, (7,9) is skipped, then 1
            // and 5 follow, giving {3,7,1,5}.
            byte[] wynik = new byte[ilosc];
            int ileWpisanych = 0;
            for (int p = 0; p < pary.length; p++)
            {
                boolean wolna = true;
                // Unfilled slots hold 0, which never equals a number from 1 to n, so scanning the
                // whole array is enough.
                for (int j = 0; j < wynik.length; j++)
                {
                    if (wynik[j] == pary[p][0] || wynik[j] == pary[p][1])
                    {
                        wolna = false;
                        break;
                    }
                }
                if (wolna)
                {
                    wynik[ileWpisanych] = (byte)(pary[p][0]);
                    ileWpisanych++;
                    wynik[ileWpisanych] = (byte)(pary[p][1]);
                    ileWpisanych++;
                }
            }
            for (int p = 0; p < ilosc; p++)
            {
                boolean wolna = true;
                for (int j = 0; j < ileWpisanych; j++)
                {
                    if (wynik[j] == liczby[p])
                    {
                        wolna = false;
                        break;
                    }
                }
                if (wolna)
                {
                    wynik[ileWpisanych] = liczby[p];
                    ileWpisanych++;
                }
            }
            // The result replaces the first ilosc entries of the caller's array.
            for (int p = 0; p < ilosc; p++)
            {
                liczby[p] = wynik[p];
            }
        }
        public int[][] pobierzNajczestszeParki(int ilosc, int ilePar, byte[] liczby)
        {
            // Returns up to ilePar rows {smaller, larger, count} for pairs among liczby[0..ilosc),
            // sorted by count in descending order. A new pair replaces the last row only with a
            // strictly higher count, so on ties the earlier pairs are kept.
            int[][] pary = new int[ilePar][3];
            int zapisane = 0;
            for (int a = 0; a < ilosc; a++)
            {
                for (int c = a + 1; c < ilosc; c++)
                {
                    // The table is symmetric, so this ordering only fixes which number is written
                    // first in the row.
                    byte mniejsza = liczby[a];
                    byte wieksza = liczby[c];
                    if (mniejsza > wieksza)
                    {
                        byte tmp = mniejsza;
                        mniejsza = wieksza;
                        wieksza = tmp;
                    }
                    int wystapienia = tabWystParki[mniejsza - 1][wieksza - 1];
                    if (zapisane < ilePar || (wystapienia > pary[zapisane - 1][2]))
                    {
                        if (zapisane < ilePar)
                        {
                            zapisane++;
                        }
                        pary[zapisane - 1][0] = mniejsza;
                        pary[zapisane - 1][1] = wieksza;
                        pary[zapisane - 1][2] = wystapienia;
                        // Insertion step: the new or replaced row moves up while its count beats
                        // the row above, which keeps the kept rows sorted.
                        for (int k = zapisane - 1; k > 0; k--)
                        {
                            if (pary[k][2] > pary[k - 1][2])
                            {
                                int[] wiersz = pary[k];
                                pary[k] = pary[k - 1];
                                pary[k - 1] = wiersz;
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                }
            }
            // With fewer candidate pairs than ilePar (ilosc 3 gives only 3 pairs), the array is
            // cut to the filled rows, so no zero rows reach the caller.
            if (zapisane < pary.length)
            {
                int[][] obciete = new int[zapisane][];
                for (int a = 0; a < zapisane; a++)
                {
                    obciete[a] = pary[a];
                }
                return obciete;
            }
            else
            {
                return pary;
            }
        }

        /**
         * Called once per draw with flags indexed by number (flagi[x]==1 when x was drawn). It
         * must run after typujLiczby for the same draw, because it credits the rank positions of
         * the ranking made before the result. wskazniki is rebuilt on every call, while the
         * all-time counts, gaps, ring and rank scores carry over.
         */
        public void aktualizujStatystykeLiczb(int numerLos, byte[] wylosowane, byte[] flagi)
        {
            float maxPozycja;
            float[][] kolejnosc;

            // Values outside 1..n are ignored here and in every loop below.
            for (int i = 0; i < wybor.k; i++)
            {
                if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
                {
                    tablicaWystapien[wylosowane[i] - 1] += 1;
                }
            }
            maxPozycja = 0;
            // typowane still holds the last ranking, so each rank position whose number came up
            // gets one point.
            for (int i = 0; i < wybor.n; i++)
            {
                if (flagi[this.typowane[i]] == 1)
                {
                    pozycje[i][1] += 1;
                }
                maxPozycja = Math.max(maxPozycja, pozycje[i][1]);
            }
            // Ranks trailing the leader by more than 2 get one point, which keeps the spread
            // small; with a maximum of 10, a rank at 7 rises to 8 and a rank at 8 stays.
            for (int i = 0; i < wybor.n; i++)
            {// lekkie wyrówanie ;)
                if (pozycje[i][1] < maxPozycja - 2)
                {
                    pozycje[i][1] += 1;
                }
            }

            // wstepnie sortujemy po liczbach
            kolejnosc = new float[wybor.n][]; //liczba, wspolczynnik
            // Rank weight (n-i)/n: with n 49 the top rank gets 1.0 and the last gets 1/49. Rows
            // are later read as kolejnosc[number-1], which relies on this sort placing number x at
            // row x-1.
            for (int i = 0; i < wybor.n; i++)
            {
                kolejnosc[i] = new float[] { this.typowane[i], (float)(wybor.n - i) / wybor.n };
            }
            Sortowanie.sortujSzybkoTabWymiarT(kolejnosc, 0, true);

            for (int i = 0; i < wybor.n; i++)
            {
                wskazniki[i][0] = 0;
                wskazniki[i][1] = 0;
                wskazniki[i][2] = tablicaWystapien[i]; //czestosc
                wskazniki[i][3] = 0;
                wskazniki[i][4] = 0;
            }

            // Here flagi is read directly by number. On a draw the gap history shifts right and
            // the current gap restarts; every number then gains 1, so a number drawn now shows 1.
            for (int i = 0; i < wybor.n; i++)
            {
                if (flagi[i + 1] == 1)
                {
                    for (int j = this.przerwy[i].length - 1; j > 0; j--)
                    {
                        this.przerwy[i][j] = this.przerwy[i][j - 1];
                    }
                    this.przerwy[i][0] = 0;
                }
                this.przerwy[i][0] += 1;
            }

            // The new draw is added before the oldest is removed, so once the ring is full the
            // counts cover exactly the last 30 draws.
            for (int i = 0; i < wybor.k; i++)
            {
                if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
                {
                    this.tabwyst[wylosowane[i] - 1] += 1;
                    for (int j = 0; j < wybor.k; j++)
                    {
                        if (j == i)
                        {
                            continue;
                        }
                        if (wylosowane[j] >= 1 && wylosowane[j] <= wybor.n)
                        {
                            this.tabWystParki[wylosowane[i] - 1][wylosowane[j] - 1] += 1;
                        }
                    }
                }
            }
            if (this.czyPierscienStart)
            {
                //odejmij najstarsze losowanie z pierscienia
                byte[] stareLosowanie = this.losowania[this.wskLosowan];

                for (int i = 0; i < wybor.k; i++)
                {
                    if (stareLosowanie[i] >= 1 && stareLosowanie[i] <= wybor.n)
                    {
                        this.tabwyst[stareLosowanie[i] - 1] -= 1;
                        for (int j = 0; j < wybor.k; j++)
                        {
                            if (j == i)
                            {
                                continue;
                            }
                            if (stareLosowanie[j] >= 1 && stareLosowanie[j] <= wybor.n)
                            {
                                this.tabWystParki[stareLosowanie[i] - 1][stareLosowanie[j] - 1] -= 1;
                            }
                        }
                    }
                }
            }
            // Cloned, so later writes to the caller's array cannot change the stored history.
            this.losowania[this.wskLosowan] = (byte[])wylosowane.clone();
            this.numerylos[this.wskLosowan] = numerLos;
            this.wskLosowan++;
            // Wrapping marks the ring full; from then on every update also removes the oldest
            // draw.
            if (this.wskLosowan >= this.iloscLosowanTest)
            {
                this.wskLosowan = 0;
                this.czyPierscienStart = true;
            }
            // Number of stored draws to replay: the fill level before the ring is full, 30 after.
            int wskLosowan = this.wskLosowan;
            if (this.czyPierscienStart)
            {
                wskLosowan = this.iloscLosowanTest;
            }
            int licznik = 0; 
            for (int a = 0; a < wskLosowan; a++)
            {
                int nr;
                if (this.czyPierscienStart)
                {
                    // Starting at the write pointer reads the draws oldest first; after 33 updates
                    // the pointer is 3, so slots 3..29 and then 0..2 are read.
                    nr = (this.wskLosowan + a) % this.iloscLosowanTest;
                }
                else
                {
                    nr = a;
                }
                byte[] losowanie = this.losowania[nr];
                for (int m = 0; m < wybor.k; m++)
                {
                    if (losowanie[m] >= 1 && losowanie[m] <= wybor.n)
                    {
                        this.wynikRzutPoprz[losowanie[m] - 1] = 1;
                    }
                }
                float waga;
                waga = 1;
                for (int m = 0; m < wybor.k; m++)
                {
                    if (losowanie[m] >= 1 && losowanie[m] <= wybor.n)
                    {
                        // waga stays 1, so each ring hit adds 1.5 to column 1, 1 to column 2 and
                        // the number's rank weight to column 3.
                        this.wskazniki[losowanie[m] - 1][1] += waga * 1.5f;
                        this.wskazniki[losowanie[m] - 1][2] += waga * 1f;
                        this.wskazniki[losowanie[m] - 1][3] += waga * kolejnosc[losowanie[m] - 1][1];
                        this.wskazniki[losowanie[m] - 1][4] = 0;
                    }
                }
                maxPozycja = 0;
                for (int m = 0; m < wybor.n; m++)
                {
                    maxPozycja = Math.max(maxPozycja, this.wskazniki[m][2]);
                }
                // Levelling runs after each replayed draw: a number more than 3 below the top
                // column-2 value that was drawn within its last 12 updates gains 1. For example,
                // with a top of 20, a value of 16 and a gap of 5, the value becomes 17.
                for (int m = 0; m < wybor.n; m++)
                {// lekkie wyrówanie ;)
                    if (this.wskazniki[m][2] < maxPozycja - 3 && this.przerwy[m][0] <= 12)
                    {
                        this.wskazniki[m][2] += 1;
                    }
                }
                for (int m = 0; m < wybor.k; m++)
                {
                    if (losowanie[m] >= 1 && losowanie[m] <= wybor.n)
                    {
                        this.wynikRzutPoprz[losowanie[m] - 1] = 0;
                    }
                }
            }
        }

        /**
         * Scores each number by the sum of wskazniki columns 1 to 4 and sorts. It then adds rank
         * i's hit score to whichever row now sits at rank i and sorts again, so a number landing
         * on an often-hit rank moves up. It returns the engine's own typowane, which the next
         * update reads as the rank map, so callers must copy it before changing it.
         */
        public byte[] typujLiczby(boolean pierwsze)
        {
            int i;

            this.numerLosowania++;
            for (i = 0; i < wybor.n; i++)
            {
                this.tabprawd[i][0] = i;
                this.tabprawd[i][1] = this.wskazniki[i][1] + this.wskazniki[i][2] + this.wskazniki[i][3] + this.wskazniki[i][4];
            }
            Sortowanie.sortujSzybkoTabWymiarT(this.tabprawd, 1, false);

            for (i = 0; i < wybor.n; i++)
            {
                // After the first sort, row i is rank i, so this bonus follows the position, not
                // the number.
                this.tabprawd[i][1] += this.pozycje[i][1];
            }
            Sortowanie.sortujSzybkoTabWymiarT(this.tabprawd, 1, false);

            for (i = 0; i < wybor.n; i++)
            {
                // Column 0 holds the zero-based number, hence the +1.
                this.typowane[i] = (byte)((int)this.tabprawd[i][0] + 1);
            }
            return this.typowane;
        }


        public byte[] nastepneLosowanie(byte[] tabRzut, byte[] wynik)
        {
            // Passes the generator's current result number, the drawn numbers and the by-number
            // flag array; the method always returns null.
            this.aktualizujStatystykeLiczb(((GeneratorWynikowLotto)generator).pobierzAktualnyWynik().realnumer, wynik, tabRzut);
                return null;
        }
    }

    /**
     * Static, so every instance shares it: sprawdzWarStop adds to it, and resetujStatystyke on any
     * instance zeroes it.
     */
    static long ilosctypowall = 0;
	LottoGry.gra wybor;
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
	ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();
	
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	long trafsum[];			//tabela z ilociami trafieñ
	long maxprzerwy[];		//maksymalne przerwy
	long przerwytraf[];		//przerwy
	long trafsumplus[];		//tabela z ilociami trafieñ z plusem
	long trafsysall[];
	long trafsysallplus[];
	int trafwektor[];		//aktualny zestaw trafieñ po sprawdzeniu trafieñ systemów
	int ileliczblos;
	int iltyppodrz;
	float teczaplus[][];
	int ilosclosmax;
	public byte tabtyppoprz[];
	public byte pluspoprz;
	
	long trafwektorplus[];				//aktualny zestaw trafieñ z plusem
	long zakladow;		//ilo¶æ zak³adów
		
	int nrlos;
	
	/**
	 * Row x holds the number x+1 and how often it has been drawn.
	 */
	int liczbawyst[][];
	
	int celoptym;
		
	int zliczajodlos;
	int zliczajdolos;
	
	int ileLosowanMax;	//ile losowañ max. jest w sumie
	
	/**
	 * Current ticket in ranked order, later passed to the generator; typorg is the engine's own
	 * array it was cloned from.
	 */
	byte []tabtyp;
	byte []typrzut;
	byte []typorg;
	byte []wyniklos;
	byte []wyniklosost;
	byte plus;
	byte []staleliczby;
	byte []wykluczoneliczby;
	byte []liczbylostab;
	byte []tabrzut;
	
	
	boolean testowanie;
	/**
	 * While true, no hit counter is updated; generujWynik recomputes it on every draw.
	 */
	boolean blokada;
	boolean grajzplusem;	//czy testowane tylko gdy graæ plusem
	boolean liczby_na_tak=true;		//czy liczby na tak (x), gdy false - na nie (!x)
	
		
	/**
	 * Set in resetujStatystyke to iltyp plus a quarter of it (at least 1), capped at n: 6 gives 7
	 * and 12 gives 15.
	 */
	int ILOSCTYP_PONAD;
	
	public LiczbyStatPrawdziwe numer[];
	

	
	public GalteniaAdaptacyjnaMacierzowa2(LottoGry.gra wybor,int iltyp,int iltyporg,int ilskr,Integer nrgrywcyklu,
            GeneratorWynikow generator,OpcjeTypowan opcjetypowan,
            boolean grajzplusem,
			Galtenia_2 statpodrzedna,GalteniaSortujaca statsort,ParametryAdaptacyjna parm,int ilosc,LiczbyStatPrawdziwe numer[])
	{
		// Number of results the generator has left, read from its counters at construction.
		ileLosowanMax = ((GeneratorWynikowLotto)generator).iloscwyn-((GeneratorWynikowLotto)generator).nrloscounter;
		this.numer=numer;
		this.wybor=wybor;
		
		this.generator=generator;
		this.iltyp=iltyp;
		

		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;
		this.opcjetypowan=opcjetypowan;
		
		this.statpodrzedna=statpodrzedna;
		if(statpodrzedna!=null)
			iltyppodrz=statpodrzedna.pobierzIloscTyp();
		
		this.statsort=statsort;
		
		testowanie = false;
		
		celoptym=Matematyka.min(wybor.maxs,iltyporg);
		// trendy and staleLosoweWyklMiks must exist before resetujStatystyke, which resets trendy
		// and builds the engine from wybor and iltyp.
		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);
		
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor,iltyporg);

		// statplus is built only for games with a plus number, and grajzplusem is later set from
		// the same game flag, replacing the argument.
		if(wybor.grazplus)
			statplus=new GalteniaLiczbNiepowiazana(wybor.n,1,1);
		
		if(parm!=null)
			this.parm=parm;
		else
			this.parm=new ParametryAdaptacyjna(wybor);
		
		resetujStatystyke();
		if(opcjetypowan!=null)
			opcjetypowan.przygotujDoTypowania();
			
		this.grajzplusem=this.wybor.grazplus;
	}
	
	
	@Override
	public void resetujStatystyke()
	{
		// Zeroes the static counter shared by all instances.
		this.ilosctypowall = 0;
		this.ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n);
		
		this.teczaplus=new float[wybor.n][2];
		
		// Counter arrays get one slot per hit level from 0 to iltyp_ogran; iltyporg 6, mins 3 and
		// k 6 give 7 slots.
		this.iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
		
		wyniklos=null;
		typorg=null;
		
		tabtyp = new byte[wybor.n];
		
		// Flag arrays are indexed by number from 1 to n, with slot 0 unused.
		this.typrzut=new byte[wybor.n+1];
		for(int i=0;i<wybor.n;i++)
			tabtyp[i]=(byte)(i+1);

		// New arrays replace any that were handed in through ustawTabliceTrafien, so those stop
		// receiving counts.
		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		
		przerwytraf= new long [iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall= new long[iltyp_ogran+1];
		trafsysallplus= new long[iltyp_ogran+1];
		tabrzut=new byte[wybor.n+1];
		this.nrlos=0;

		if(this.statodsiewajaca!=null)
			this.statodsiewajaca.resetujStatystyke();
		
		liczbawyst= new int[wybor.n][2];

		trendy.resetuj();

		if(this.statsort!=null)
			statsort.przygotuj();
		
		for(int i=0;i<wybor.n;i++)
			liczbawyst[i][0]=i+1;
		
		// A new engine drops all draw history, so every test pass starts from the same empty
		// state.
		silnik=new SilnikStatystyczny();
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp)
	{
		this.iltyp=iltyp;
	}
		
	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad)
	{
		this.podglad=podglad;
	}
	
	private void przygotujTypy()
	{
		typorg = silnik.typujLiczby(true);
		// The clone keeps the engine's rank map intact while tabtyp is filtered, reordered or
		// replaced below.
		tabtyp = (byte[]) typorg.clone();
	}
	


	/**
	 * Galtenia losuje liczby ze swojego zbioru w podanej ilo¶ci.
	 * @param ileliczblos
	 */
	@Override
	public void ileLiczbLos(int ileliczblos)
	{
		this.ileliczblos=ileliczblos;
		// Each of these three setters passes all three current values again, so they can be called
		// in any order; values not yet set go through as null or 0.
		staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,this.ileliczblos);

	}
	@Override
	public byte[] pobierzLiczbyLos()
	{
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}
	
	@Override
	public void staleLiczby(byte[] tab)
	{
		staleliczby=(byte[]) tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,ileliczblos);
		
	}
	
	/**
	 * Wybiera sta³e liczby do nieuczestniczenia w losach uzyskanych losowo (przy za³o¿eniu, ¿e zbiór losowany jest inny ni¿ pe³ny).
	 * @param tab
	 */
	@Override
	public void wykluczoneLiczby(byte[] tab)
	{
		wykluczoneliczby=(byte[]) tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,ileliczblos);
	}
	
	
	
	/**
	 * Ustawienie zliczania trafieñ od i do podanego losowania.
	 * @param zliczajodlos
	 * @param zliczajdolos
	 */
	@Override
	public void ustawZliczanie(int zliczajodlos,int zliczajdolos)
	{
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
	}
		
	
	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		// The end of the results is remembered rather than thrown, so this last round still builds
		// and sets a ticket; the exception is raised at the very end.
		boolean czykoniecgen=false;
		
		nrlos++;
		trafwektor=new int[wybor.k+1];
		
		try
		{
			generator.nastepny();
		}
		catch(KoniecWynikowException e)
		{
			czykoniecgen=true;
		}
		
		przygotujTypy();

		
		// podglad must have been set through ustawTrybPodgladu, or this dereference fails.
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
				System.out.println("____________________");
				System.out.println("Losowanie: "+nrlos);
				System.out.println();
		}

		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wytypowano: ");
			for(int i=0;i<iltyp;i++)
					System.out.print(tabtyp[i]+", ");
			System.out.println();					
		}	
		
		boolean gotowe=false;
		
		// Unless opcjetypowan.zmienstatystyke is set, every path mixes the own ranking with the
		// subordinate's types, using the trend hit sums and the chosen kind (0 when none is set).
		// miksujLiczby must already be set.
		if(statpodrzedna!=null)
		{
			try
			{
				statpodrzedna.typujLiczby();
			}
			catch (KoniecWynikowException e)
		    {
		    	czykoniecgen=true;
		    	
		    	// When the subordinate runs out and statistics are to be switched, no mixing is
		    	// done, because its types are copied in further down.
		    	if(opcjetypowan!=null && opcjetypowan.zmienstatystyke )
		    		gotowe=true;
		    	else
		    	{
		    		miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
			    	if(rodzajMiksowania!=null)
		    			miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
		    		else
		    			miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
		    		gotowe=true;
		    	}
		    }
			catch (Throwable e)
			{
				// Any other failure still mixes first and is then rethrown unchanged, which skips
				// the rest of the round.
				if(opcjetypowan==null || !opcjetypowan.zmienstatystyke )
		    	{
			    	miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
			    	if(rodzajMiksowania!=null)
		    			miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
		    		else
		    			miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
		    	}
				throw e;
			}
			if(!gotowe)
			{
				if(opcjetypowan==null || !opcjetypowan.zmienstatystyke )
		    	{
			    	miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
			    	if(rodzajMiksowania!=null)
		    			miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
		    		else
		    			miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
		    	}
			}
		}
		
		
		
		if(statodsiewajaca!=null)
			tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);
		
		
		
		// In the reversed mode the ranking is played backwards, so the lowest-ranked numbers come
		// first.
		if(!liczby_na_tak)
		{
			tabtyp=Sortowanie.odwrocTablice(tabtyp);
		}
		
			
				
		if(opcjetypowan!=null)
		{
			// The first ticket seen becomes the remembered one.
			if(tabtyppoprz==null)
			{
				tabtyppoprz=(byte[]) tabtyp.clone();
				if(wybor.grazplus)
					pluspoprz=plus;
			}
			
			if(opcjetypowan.czyZmieniacLiczby())
			{
				if(opcjetypowan.odwroctablicetypow)
				{
					tabtyp=Sortowanie.odwrocTablice(tabtyp);
				}
				else
				{
					if(opcjetypowan.zmienstatystyke)
					{
						if(statpodrzedna!=null)
						{
							tabtyp=(byte[]) statpodrzedna.pobierzTypy().clone();
							if(wybor.grazplus)
								plus=statpodrzedna.pobierzTypPlusa();
						}
					}
					else
					{
						tabtyppoprz=(byte[]) tabtyp.clone();
						if(wybor.grazplus)
							pluspoprz=plus;
					}
				}
			}
			else
			{
				// When numbers are not to change, the remembered ticket is replayed, except in the
				// switch and reverse modes, which keep the current one.
				if(opcjetypowan.zmienstatystyke || opcjetypowan.odwroctablicetypow)
					;
				else
				{
					tabtyp=(byte[]) tabtyppoprz.clone();
					if(wybor.grazplus)
						plus=pluspoprz;
				}
			}
		}
		
		if(opcjetypowan!=null)
            staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		
		
		if(grajzplusem && generator.pobierzPlusa()!=-1)
		{
			plus=statplus.typujLiczby()[0];
			// Index passed for the plus number. Example: iltyp 6 with two random and one fixed
			// number gives 2; iltyp 3 with the same gives -1, so the ticket's first number becomes
			// the plus instead.
			int ileZostalo=iltyp-1-ileliczblos-(staleliczby!=null?staleliczby.length:0);
			boolean brak=true;
			for(int j=0;j<iltyp;j++)
			{
				if(tabtyp[j]==plus)
					brak=false;
			}
			if(brak){
					if(ileZostalo>=0)
						Sortowanie.podstawLiczbe(tabtyp,plus,ileZostalo);
					else
						plus=tabtyp[0];
			}
		}
		
		// The returned value replaces plus in every case, including games without a plus number.
		plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());
		

		if(statsort!=null)
			tabtyp=statsort.pobierzTypy(tabtyp);
		// The generator gets the ticket only after the optional sort; its hit counts compare
		// against this array.
		generator.ustalTypy(tabtyp);
		
		
		if(grajzplusem && generator.pobierzPlusa()!=-1)
			generator.ustalTypPlusa(plus);
		
		// Raised only after the ticket and plus are set.
		if(czykoniecgen)
			throw new KoniecWynikowException();
	}
	
	@Override
	public void generujWynik()
	{
		// Reset on every draw, so a zablokuj call lasts only until the next result.
		blokada=false;
		wyniklosost=wyniklos;
		wyniklos=generator.pobierzWynikLos();
		
		// With no result nothing is updated, and blokada stays false.
		if(wyniklos==null) return;

		if(statsort!=null)
			statsort.wynikLosowania(wyniklos,tabtyp);
		
		if(this.statpodrzedna!=null)
			statpodrzedna.generujWynik();
		
		// Counting is active only while zliczajodlos <= nrlos <= zliczajdolos, each bound applying
		// when positive; bounds 10 and 50 block draws 9 and 51 and count draws 10 to 50.
		if(zliczajodlos>0)
		{
			if(nrlos<zliczajodlos)
				blokada=true;
			else 
				blokada=false;
		}
		
		if(zliczajdolos>0)
		{
			if(nrlos>zliczajdolos)
				blokada=true;
		}
		
		// Cleared so that the flags mark only this draw's numbers.
		for(int i=0;i<wybor.n+1;i++)
		{
			tabrzut[i]=0;
		}
		
		for(int i=0;i<wybor.k;i++)
		{
			if((wyniklos[i]>=1)&&(wyniklos[i]<=wybor.n))
			{				
				tabrzut[wyniklos[i]]=1;
				liczbawyst[wyniklos[i]-1][1]+=1;
			}
		}
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
				System.out.print("Wynik losowania: ");
				for(int i=0;i<wybor.k;i++)
						System.out.print(wyniklos[i]+", ");
				System.out.println();					
		}	
		
		if(statpodrzedna!=null)
		{
			miksujLiczby.kolejneLosowowanie(wyniklos,tabrzut);
		}
		
		
		if(wybor.grazplus)
		{
			statplus.kolejneLosowanie(new byte[] {generator.pobierzPlusa()});
		}
		
		// The engine sees the result after this draw's ticket was built, which lets it credit the
		// ranks of that ticket.
		silnik.nastepneLosowanie(tabrzut, wyniklos);

		if(opcjetypowan!=null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());
		
		if(statodsiewajaca!=null)
			statodsiewajaca.nastepneLosowanie(wyniklos);
	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ)
	{
		int a,b,trafienia;
		trafienia=0;
		
		// With a template, counts drawn numbers equal to the ticket entry at the template position
		// for each of the first iltyp positions; without one, the generator's own hit count is
		// used.
		if(typ!=null)
		{
		for(a=0;a<wybor.k;a++)
			for(b=0;b<iltyp;b++)
			{
					if(tabtyp[typ.pozycja(b)]==wyniklos[a])
						trafienia++;
			}
		}
		else
			trafienia=generator.ileTrafiono();
		
		return trafienia;
	}
	
	public int[] sprawdzWygranaKrotnosc(long krotnosc)
	{
		// Adds one ticket weighted krotnosc times at its hit level; trafwektor must already exist,
		// which typujLiczby ensures.
		traf=sprawdzWygranaTylko(null);
		if(!blokada)
		{
			// Uses traf from the check above.
			trafwektor[traf]+=krotnosc;
			trafsysall[traf]+=krotnosc;
			zakladow+=krotnosc;
		}
		return trafwektor;
	}
	
	public int sprawdzWygrana(byte[] tab,boolean systemowo,boolean zplusem)
	{
		// Fresh vectors on each non-system call hold only this ticket's hits, while trafsysall
		// keeps the running totals. A level of -1 is not counted.
		if(systemowo)
		{
			// The system branch only prints the vector filled by earlier calls and returns the
			// traf left by the last template or multiplicity check.
			if(trafwektor!=null)
			{
				if(podglad.poziom>TrybyPodgladu.sredni.poziom)
				{
					System.out.println("Trafiono systemem:");
					for(int i=0;i<trafwektor.length;i++)
					{
						System.out.print(i+"-"+trafwektor[i]+", ");
					}
					System.out.println();
				}
					
			}
		}
		else
		{
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			// Index 0 holds the main hits and index 1 the plus hits.
			int trafienia[] = generator.ileTrafiono(tab,zplusem);
			if(!blokada)
			{
				if(trafienia[0]>-1)
				{
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]+=1;
				}
				if(trafienia[1]>-1)
				{
					this.trafwektorplus[trafienia[1]]++;
					this.trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
			}
			return trafienia[0];
		}
		return traf;
	}
	
	@Override
	public void podsumowanieTrafieniaSys()
	{
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
				
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte[] tab,SzablonTyp typ,boolean zplusem)
	{
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		
		// Plus hits are requested only when the game has a plus number.
		int trafienia[] = generator.ileTrafiono(tab,wybor.grazplus && zplusem);
		if(!blokada)
		{
			if(trafienia[0]>-1)
			{
				trafwektor[trafienia[0]]++;
				trafsysall[trafienia[0]]+=1;
			}
			if(trafienia[1]>-1)
			{
				this.trafwektorplus[trafienia[1]]++;
				this.trafsysallplus[trafienia[1]]++;
			}
			zakladow++;
		}
		return trafienia;
	}
	
	/**
	 * Sprawdza trafienie w typy z bufora
	 * @param bufor
	 * @param typ
	 * @param zplusem
	 * @return
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bufor,SzablonTyp typ,boolean zplusem)
	{
		
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		// Each bank in turn becomes tabtyp, so afterwards pobierzTypy returns the last bank, and
		// the hits of all banks add up in one vector. An empty buffer gives zero vectors and
		// prints nothing.
		for(int i=0;i<bufor.pobierzIloscBankow();i++)
		{
			tabtyp=bufor.pobierzBank(i);
			int trafienia[] = generator.ileTrafiono(tabtyp,zplusem);
			if(!blokada)
			{
				if(trafienia[0]>-1)
				{			
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]+=1;
				}
				if(trafienia[1]>-1)
				{
					this.trafwektorplus[trafienia[1]]++;
					this.trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
			}
		}
		if(podglad.poziom>TrybyPodgladu.sredni.poziom && bufor.pobierzIloscBankow()>0)
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
		return trafwektor;
	}
	
	
	@Override
	public int sprawdzWygrana(SzablonTyp typ)
	{
		traf=sprawdzWygranaTylko(typ);
		if(!blokada)
		{
			
			// Draws without a plus hit all go to trafsumplus[0], whatever the main hit level.
			if(generator.trafionoPlus())
				this.trafsumplus[traf]++;
			else
				this.trafsumplus[0]++;
			
			this.trafsum[traf]++;
			
			// Every level's gap grows by one, the maximum is kept only for levels that have
			// already occurred, and then the hit level's gap restarts. A first 3-hit on draw 5
			// records 4; the next one on draw 12 records 6, the draws in between.
			for(int i=0;i<przerwytraf.length;i++)
			{
				przerwytraf[i]++;
				if(przerwytraf[i]>maxprzerwy[i] && trafsum[i]>0)	//tylko dla trafien, ktore juz wystapily
					maxprzerwy[i]=Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
			}
			przerwytraf[traf]=0;
		}
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: "+traf);

		generator.ileTrafiono();
		
		return traf;
	}

	@Override
	public void podsumowanie()
	{
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
		{
			System.out.println();
			System.out.println("____________________");
			System.out.println("W sumie trafiono:");

			// Prints the levels from 0 to min(iltyp, maxs).
			for(int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++)
			{
				System.out.print(i+"-"+trafsum[i]+", ");
			}
				
			System.out.println();
			System.out.println("Liczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");

			for(int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++)
			{
				System.out.print(i+"-"+maxprzerwy[i]+", ");
			}
		}
		
		
		if(podglad.poziom>=TrybyPodgladu.maksymalny.poziom)
		{
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int s=0;
		
			for(int x=0;x<wybor.n;x++)
			{
				System.out.print("Liczba: "+liczbawyst[x][0]+" - "+liczbawyst[x][1]+" razy; ");
				s+=liczbawyst[x][1];
			}
			System.out.println("\nW sumie: "+s+" razy\n");
		}
	}
	
	@Override
	public String[] podsumowaniestr()
	{
		String ret[]=new String[2];
		ret[0]="";
		// Builds "level-count" lists with ", " between entries and none after the last; ret[1]
		// lists the maximum gaps in the same form.
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		{
			ret[0]+=i+"-"+trafsum[i]+((i==Matematyka.min(wybor.k,iltyp))?"":", ");
		}
		ret[1]="";
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		{
			ret[1]+=i+"-"+maxprzerwy[i]+((i==Matematyka.min(wybor.k,iltyp))?"":", ");
		}
		return ret;
	}
	
	@Override
	public long[][] podsumowanietab()
	{
		// Clones, so callers cannot change the live counters.
		return new long[][] {trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}
	
	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if(!wybor.grazplus)
			return false;
		
		return generator.trafionoPlus();
	}
	
	@Override
	public byte pobierzTypPlusa()
	{
		if(!wybor.grazplus)
			return -1;
		else
			return plus;
	}
	
	
	@Override
	public int pobierzIloscTyp()
	{
		return iltyporg;
	}
	
	@Override
	public int[] pobierzSumeTrafienSys()
	{
		return this.trafwektor;
	}
	
	
	@Override
	public void ustawTabliceTrafien(long trafsum[])
	{
		// Keeps the caller's array, so later counts go into it until resetujStatystyke allocates a
		// new one.
		this.trafsum=trafsum;
	}
	
	@Override
	public long[] pobierzSumeTrafien(boolean plusem)
	{
		if(plusem)
			return this.trafsumplus;
		else
			return this.trafsum;
	}
	
	
	@Override
	public byte[] pobierzTypy()
	{	return tabtyp;
	}
	
	@Override
	public void zablokuj(boolean blokada)
	{
		this.blokada=blokada;
	}
	
	/* Autotest i parametry */
		
	public void ustawGenerator(GeneratorWynikow generator)
	{
		this.generator=generator;
	}
	
	@Override
	public Object pobierzParametry() {
		return parm;
	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca)
	{
		this.statodsiewajaca=statodsiewajaca;
	}

		
	public void przygotujCeleOptymalizacji(int ilosclosmax)
	{
		double ilosc;
		int maks;
		
		maks=Matematyka.min(iltyp, wybor.maxs);		
		
		// Walks down from the top level and picks the first level whose
		// pobierzPrawdTrafieniaDlaTypowanych value fits the budget, doubling the value when it is
		// below half the budget. Example: with a budget of 1000, a top value of 5000 and a next
		// value of 300, 300 < 500 becomes 600 ≤ 1000, so the lower level is chosen. If no level
		// fits, celoptym keeps its earlier value.
		for(int i=maks;i>=0;i--)
		{
			ilosc=wybor.pobierzPrawdTrafieniaDlaTypowanych(maks, i, false);
			
			if(ilosc<ilosclosmax/2)	ilosc*=2;
			
			
			if((int)ilosc<=ilosclosmax)
			{
				celoptym=i;
				parm.celoptym=celoptym;
				break;
			}
		}
		this.ilosclosmax=ilosclosmax;		
	}

	

	@Override
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow generator_org,int ilosclosmax,float proc,EnumAutotestRodzOptym rodzajoptym)
	{
			this.autotest=autotest;
			this.generator_org=generator_org;
			
			
			// Defaults are applied before the optimisation target, which then writes
			// parm.celoptym.
			parm.ustawDomyslneWartosci();
			
			this.rodzajoptym=rodzajoptym;
			
			przygotujCeleOptymalizacji(ilosclosmax);
			
			//zmienne testowe sa wyszukiwane przez refleksje wsrod pol parametrow
			for(int i=0;i<parm.getClass().getDeclaredFields().length-1;i++)
			{
				Field [] ff=parm.getClass().getDeclaredFields();
				// Only Zmienna fields whose sptestu is not brak are registered; a field that
				// cannot be read is reported and skipped, because zz stays null.
				if(ff[i].getType()==Zmienna.class)
				{
					Zmienna zz=null;
					try
					{
						zz=(Zmienna) ff[i].get(parm);
					} catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					} catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}
					
					if(zz!=null && zz.sptestu!=SposobTestuEnum.brak)
					{
						autotest.dodajZmiennaTestowa(zz);

					}
				}
			}
			
			autotest.ustawKlaseTestowa(this);
	}
	
	
	
	@Override
	public Zmienna wykonajKolejnyTest()
	{
		testowanie=true;
		// Each pass uses a fresh generator copy and fresh statistics, so passes with different
		// parameter values start from the same state.
		generator=generator_org.getInstance();
		resetujStatystyke();
		
		for(;;)
		{
			try
			{
				// The round that reaches the end sets its ticket, but it is neither drawn nor
				// scored.
				typujLiczby();
			}
			catch (KoniecWynikowException e)
			{
				break;
			}
			
			generujWynik();
			
			this.sprawdzWygrana(null);
		}
		
		podsumowanie();
		
			// The description combines the hit summary, the maximum gaps and the winnings; its
			// value is the objective function result.
			parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+this.podsumowaniestr()[0]+"["+this.podsumowaniestr()[1]+"] (wygrana "+this.pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
		
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		
		return parm.skutecznosc;
	}


	@Override
	public void przygotujDoTestu()
	{
	}
	
	float pobierzWygranePLN()
	{
		float wygrana=0;

		// The prize row is the number of typed numbers clamped between mins and maxs, and each
		// level's hit count is multiplied by its prize; 4 draws at a level paying 24 add 96.
		int max=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		
		for(int i=0;i<=max;i++)
		{
			wygrana+=wybor.tabwygr.twygr[max][i]*trafsum[i];
		}
		return wygrana;
	}

	double pobierzWartFunkcjiCelu()
	{
		int max=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		
		int optymalna=max;
		
		int optyminimum=Matematyka.min(max,iltyp);

		long ilosc=(long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
		
		// Total tickets over the pass: the draw count times the full-system size for iltyp and
		// max.
		long ilosc2=nrlos*ilosc;
		
		Long najlepszaprawd=Long.MIN_VALUE;
		
		// optyminimum becomes the paying level with the largest value below ilosc2; it stays
		// min(max, iltyp) when no level qualifies.
		for(int i=0;i<=Matematyka.min(max, iltyp);i++)
		{
			double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
			
			if(prawd>najlepszaprawd && prawd<ilosc2 && wybor.tabwygr.twygr[max][i]>0)
			{
				najlepszaprawd=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
				optyminimum=i;
			}
		}
		
		double ilosctraf=0;
		
		
		
		
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich)
		{
			// Each level's count is weighted by the expected payout of one full-system ticket with
			// that many hits: the prize for j hits times the share ile[j]/all of combinations
			// reaching j. A level above maxs contributes nothing when it has hits but some level
			// from maxs up to it has none.
			for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)
			{
				//pomijane, gdy nizsze trafienie od maxs nie wystapilo, a trafienie i tak
				for(int ii=wybor.maxs;;ii++)
				{
					if(ii<i)
					{
						if(trafsum[ii]!=0 || trafsum[i]<=0)
							continue;
					}
					else
					{
						long ile[]=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, i, false);
						double all=LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
						
						for(int j=0;j<=Matematyka.min(i,max);j++)
						{
							double prawd=wybor.tabwygr.twygr[max][j]*ile[j]/all;	//liczymy prawdopodobieñstwo trafieñ
							ilosctraf+=trafsum[i]*prawd;
						}
					}
				break;
				}
			}
							
			if(ilosctraf==0 && wybor.tabwygr.twygr[max][optyminimum]==0)
				ilosctraf+=trafsum[optyminimum];
		}
		
		
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich)
		{
			double ww=1;
			float waga2=1;
			
			int na=iltyp;
			// Levels whose value fits within nrlos multiply ww by the ratio of actual hits to
			// nrlos/value when above it; 100 draws with a value of 10 and 15 hits multiply ww by
			// 1.5. Rarer levels add 1/hits to waga2 once they hit at all. Without such hits, waga2
			// ends at 2.
			for(int i=1;i<=Matematyka.min(na,wybor.k);i++)
			{
				double waga=wybor.pobierzPrawdTrafieniaDlaTypowanych(na,i,false);
				if(waga>nrlos)
				{
					double www=nrlos/waga;
					if(trafsum[i]>www)	waga2+=1/(double)trafsum[i];
				}
				else if(trafsum[i]>0 && wybor.tabwygr.twygr[max][Matematyka.min(i,optyminimum)]>0)	//pomijamy te, które nie przynios³y trafieñ lub których nie graliœmy
				{
					double www=nrlos/waga;	//wspó³czynnik normalizuj¹cy
					if(trafsum[i]>www)	ww*=(double)trafsum[i]/(double)www;
				}
				
			}
			
			waga2=1+waga2;
			
			ilosctraf=ww*waga2;
			
		}
		
		if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min)
		{
			// Starts at 1. Each paying level worth more than the stake, with a value below ilosc2
			// and at least one hit, adds najlepszaprawd divided by its longest gap in long
			// division (500 over 30 adds 16), so shorter longest gaps score higher.
			ilosctraf++;
			for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)	//wg trafieñ
			{
				double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
				
				if(wybor.tabwygr.twygr[max][Matematyka.min(i,optymalna)]>wybor.kosztzakl && prawd<ilosc2 && trafsum[i]>0)
					ilosctraf+=najlepszaprawd/Math.max(maxprzerwy[i], 1L);
			}
				
			if(ilosctraf==0 && wybor.tabwygr.twygr[max][optyminimum]==0)
				ilosctraf+=trafsum[optyminimum];
		}
		
		
		if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max)
		{
			// Winnings up to optyminimum, raised by that level's current gap relative to the pass;
			// 200 with a gap of 25 over 100 draws becomes 250.
			for(int i=0;i<=optyminimum;i++)
				ilosctraf+=trafsum[i]*wybor.tabwygr.twygr[max][i];
				
			if(przerwytraf[optyminimum]>0 && trafsum[optyminimum]>0)		//wed³ug przerwy ostatniego trafienia
				ilosctraf*=(1+(float)przerwytraf[optyminimum]/(float)nrlos);
				
			if(ilosctraf==0 && wybor.tabwygr.twygr[max][optyminimum]==0)
			{
				for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)
				{
					ilosctraf+=trafsum[i]*i;
				}
			}
		}
		
		if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc)
		{
			ilosctraf=trendy.pobierzWspolczynnikTrafien(this.nrlos, trafsum);
		}
		
		// Any other rodzajoptym leaves the result at 0.
		return ilosctraf;
	}	
	
	@Override
	public boolean sprawdzWarStop()
	{		
		// Adds this pass's draws minus one to the shared static total; the method always returns
		// false.
		ilosctypowall+=nrlos-1;
		
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		}
			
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
		return "Galtenia dodatkowa";
	}

    @Override
    public void ustawTypujLiczbyNaTak(boolean liczby_na_tak)
    {
        this.liczby_na_tak=liczby_na_tak;
    }

    @Override
    public void ustawTabliceTrafienPlus(long[] trafsumplus)
    {
        this.trafsumplus=trafsumplus;
    }


    @Override
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby)
    {
    	// Must be called before typujLiczby when a subordinate is set; a null rodzajMiksowania
    	// selects mixing kind 0.
    	this.rodzajMiksowania=rodzajMiksowania;
    	this.miksujLiczby=miksujLiczby;
    }
}
