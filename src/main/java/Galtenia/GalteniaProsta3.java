/*
 * Collects lottery hit statistics by replaying draws: each round typujLiczby ranks numbers through
 * the inner Zbiory table, optionally mixes in a subordinate statistic's picks, then applies
 * filtering, reversal, fixed and excluded numbers and a plus number before handing the picks to
 * the generator. generujWynik then reads the draw, marks drawn numbers in tabrzut and updates
 * per-number scores, and the sprawdzWygrana variants add hits to trafsum, trafwektor and the gap
 * arrays unless blokada is set. Calls must come in the order typujLiczby, generujWynik,
 * sprawdzWygrana, as the autotest loop in wykonajKolejnyTest shows. For tuning, ustawAutotest
 * registers the testable Zmienna fields of parm, and each test replays the whole series on a fresh
 * generator and scores it with pobierzWartFunkcjiCelu.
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
import java.util.LinkedList;

/** klasa odpowiedzialna za zbieranie statystyk */
public class GalteniaProsta3 implements Galtenia_2,Testowanie{
	/**
	 * Optional filter set through ustawStatystykeOdsiewajaca; when present it reorders the picks
	 * each round and is reset along with this statistic.
	 */
	GalteniaOdsiewajaca statodsiewajaca;
	/**
	 * When present, it is prepared on every reset, receives each draw result and gives the final
	 * ordering of the picks before they reach the generator.
	 */
	GalteniaSortujaca statsort;
	/**
	 * Picks the plus number; it is created only when the game has a plus.
	 */
	GalteniaLiczbNiepowiazana statplus;
	/**
	 * Current source of draws and hit counts; wykonajKolejnyTest replaces it with a fresh instance
	 * from generator_org.
	 */
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	/**
	 * Subordinate statistic whose picks are mixed into this one's picks each round.
	 */
	Galtenia_2 statpodrzedna;
	ParametryRainbowMax parm;
	RodzajMiksEnum rodzajMiksowania;
	/**
	 * Set through ustawRodzajMiksowania; typujLiczby and generujWynik use it without a check
	 * whenever statpodrzedna is present, so it must be set first.
	 */
	MiksujLiczby miksujLiczby;
	
	
	
	/**
	 * Ranking table behind the picks: each row of wartosci holds a number (1..n) in column 0 and
	 * its accumulated score in column 1.
	 */
	public class Zbiory{
		float [][] wartosci;
		byte [] tabtyp;
		LinkedList<byte []> wyniki;
		int illos=30;
	
		int[][] wystapienia;
		
		public Zbiory()
		{
			wyniki=new LinkedList<byte []>();
			// Sized from the outer wybor, so a Zbiory can only be built after wybor is set, as
			// resetujStatystyke does.
			tabtyp=new byte[wybor.n];
			wartosci=new float[wybor.n][3];
			// The cast applies to i before the addition, so the rows hold the numbers 1..n.
			for(int i=0;i<wybor.n;i++)wartosci[i][0]=(byte)i+1;
		}
		
		/** zwraca wytypowane do gry liczby */
		public byte[] typujLiczby()
		{
			// Ranks the rows by the score column (index 1 is passed); the row order then decides
			// the picks.
			Sortowanie.sortujTabWymiarT(wartosci, 0, wybor.n-1, 1, false);
			for(int i=0;i<wybor.n;i++)
			{
				// Fills all n slots in ranked order and callers read the first iltyp; the same
				// array is returned on every call, which is why przygotujTypy clones it.
				tabtyp[i]=(byte)wartosci[i][0];
			}
			return tabtyp;
		}
		/** prowadzi statystyke kolejnego losowania */
		public void nastepneLosowanie(byte[] wynik,byte [] tabrzut)
		{
			// Re-sorts the table before scoring; tabtyp is not touched, so the count below still
			// uses the picks made in typujLiczby.
			Sortowanie.sortujTabWymiarT(wartosci, 0, true);
			
			// Counts how many of the first k picks were drawn, using tabrzut, which generujWynik
			// fills before calling this.
			int ile=0;
			for(int k=0;k<wybor.k;k++)
			{
				if(tabrzut[tabtyp[k]]==1)ile++;
			}
			// Scores change only in rounds with at least 10 such hits: with k=20 and 12 of the
			// first 20 picks drawn, ile is 12 and the scores are updated, while a game with k
			// below 10 never reaches this branch.
			if(ile>=10)
			{
				// For each position k whose pick was drawn, the score of the number drawn at the
				// same position k of wynik is raised by one.
				for(int k=0;k<wybor.k;k++)				
					if(tabrzut[tabtyp[k]]==1)
						wartosci[wynik[k]-1][1]++;
			}
		}
	}

	/**
	 * Static, so it is shared by all instances; resetujStatystyke zeroes it and sprawdzWarStop
	 * adds to it.
	 */
	static long ilosctypowall=0;

	LottoGry.gra wybor;
	/** ilość typowanych liczb */
	int iltyp;
	/**
	 * Target pick count reported by pobierzIloscTyp; it bounds celoptym and iltyp_ogran.
	 */
	int iltyporg;
	/**
	 * iltyporg clamped to [mins, k]; it sizes every per-hit-count array, so hit counts index
	 * 0..iltyp_ogran.
	 */
	int iltyp_ogran;
	int ilskr;
	/**
	 * Hit count from the latest check, reused by sprawdzWygrana when called with typuj true.
	 */
	int traf;	
	LiczbyStat [] numer;
	/** Ile razy trafiono: [trafiono ile liczb] */
	long [] trafsum;
	/** Najdłuszy odstęp pomiedzy 0 trafieniem
	 *  maxprzerwy[i] - tu jest najdłuszy odstęp pomiedzy wyczerpaniem liczb trafionych i-krotnie */
	long [] maxprzerwy;
	/** przerwytraf[i] - tu jest ile losowań od ostatniego trafienia i-krotnego*/
	long [] przerwytraf;	
	/**
	 * Counts each round under its hit count when the plus was hit, and under index 0 otherwise.
	 */
	long [] trafsumplus;
	/**
	 * Running totals over all system checks; unlike trafwektor, they are not recreated per check.
	 */
	long [] trafsysall;
	long [] trafsysallplus;
	/** wektor trafień podczas losowania */
	int [] trafwektor;	
	/**
	 * Number of random numbers in the picks, reserved when the plus is inserted.
	 */
	int ileliczblos;
	int iltyppodrz;
	float [][] teczaplus; 
	int ilosclosmax;
	/** cel optymalizacji parametrów pod kątem wyniku statystyki */
	int celoptym;
	/**
	 * Snapshot of picks and plus restored in rounds where opcjetypowan forbids changing the
	 * numbers.
	 */
	public byte [] tabtyppoprz;
	public byte pluspoprz;
	long [] trafwektorplus;
	/** suma zakładów */
	long zakladow;
	/** ilość dotychczas rozegranych losowań */
	int nrlos;
	/** każda liczba i wystąpienia: [liczba][liczba wystąpień] */
	int [][] liczbawyst;
	/**
	 * Counting window in draw numbers; a value of 0 disables that bound.
	 */
	int zliczajodlos, zliczajdolos;
	/** wytypowane liczby */
	byte [] tabtyp;
	byte [] typorg;
	/** wynik losowania */
	byte [] wyniklos;
	/** wynik losowania poprzedniego */
	byte [] wyniklosost;
	byte plus;
	/** liczby stałe */
	byte [] staleliczby,wykluczoneliczby,liczbylostab,tabrzut;	
	/**
	 * While blokada is true, the sprawdzWygrana methods skip all accumulation; generujWynik
	 * recomputes it every round.
	 */
	boolean testowanie,blokada;
	boolean grajzplusem;
	Zbiory zbiory;
	/** tryb wyświetlania */
	LottoGry.TrybyPodgladu podglad;

	OpcjeTypowan opcjetypowan;

	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;

	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	/**
	 * When false, the picks are reversed after filtering.
	 */
	boolean liczby_na_tak=true;

	int ILOSCTYP_PONAD;
	
	/** @param iltyp ilość typow
	 * @param iltyporg  optymalna liczba typowan w celu optymalizacji */
	public GalteniaProsta3(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer sposoboblicz,
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem,Galtenia_2 statpodrzedna,GalteniaSortujaca statsort)
	{
		// trendy and staleLosoweWyklMiks are built before resetujStatystyke because it calls
		// trendy.resetuj().
		this.wybor=wybor;
		this.generator=generator;
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;

		this.opcjetypowan=opcjetypowan;
		this.statpodrzedna=statpodrzedna;
		if(statpodrzedna!=null)this.iltyppodrz=statpodrzedna.pobierzIloscTyp();
		this.statsort=statsort;
		testowanie=false;
		parm=new ParametryRainbowMax(wybor);
		// Initial optimisation target; przygotujCeleOptymalizacji may lower it.
		celoptym=Matematyka.min(wybor.maxs,iltyporg);
		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor,iltyporg);

		if(wybor.grazplus)this.statplus=new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		resetujStatystyke();
		if(opcjetypowan!=null)opcjetypowan.przygotujDoTypowania();
		// Replaces the grajzplusem argument with the game's own plus setting.
		this.grajzplusem=this.wybor.grazplus;
	}

	@Override
	public void resetujStatystyke()
	{
		// Zeroes the static total shared by all instances.
		ilosctypowall=0;
		// For example, iltyp 10 gives min(10+2, n) = 12, and iltyp 3 gives 3+1 = 4.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max((iltyp/4),1), wybor.n);
		
		numer=new  LiczbyStat[wybor.n];
		for(int i=0;i<wybor.n;i++)	numer[i]=new  LiczbyStat(this.wybor,i+1);
		
		teczaplus=new float[wybor.n][2];
		// For example, iltyporg 10 with mins 1 and k 6 gives 6.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
		wyniklos = null;
		typorg=null;
		// Until the first typujLiczby, the picks are simply 1..n in order.
		tabtyp=new byte[wybor.n];
		for(int i=0;i<wybor.n;i++)
			tabtyp[i]=(byte)(i+1);
		// Reset drops any arrays passed in earlier through ustawTabliceTrafien or
		// ustawTabliceTrafienPlus.
		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall=new long[iltyp_ogran+1];
		trafsysallplus=new long[iltyp_ogran+1];
		tabrzut=new byte[wybor.n+1];
		nrlos=0;

		if(statodsiewajaca!=null)statodsiewajaca.resetujStatystyke();
		
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();

		if(statsort!=null)statsort.przygotuj();
		
		for(int i=0;i<wybor.n;i++)
		{
			liczbawyst[i][0]=i+1;
		}
		// Built last, with all scores at zero.
		zbiory=new Zbiory();
	}
	
	@Override
	public void ustawIloscTypowanych(final int iltyp)
	{
		this.iltyp = iltyp;
	}

	@Override
	public void ustawTrybPodgladu(final LottoGry.TrybyPodgladu podglad)
	{
		this.podglad = podglad;
	}
	
	/**aktualizuje stan statystyki liczb*/
	private void aktualizujStatystykeLiczb()
	{
		// Tells each number whether it was drawn and picked, and reports a plus hit only for a
		// drawn number equal to the generator's plus (-1 means the round has no plus).
		int plus;		
		for(int i=0;i<wybor.n;i++)
		{
			if(jestwWynikach(numer[i].numer))
			{				
				plus=generator.pobierzPlusa();
				numer[i].kolejneLosowanie(true,jestwTypach(numer[i].numer),(plus!=-1)&&(numer[i].numer==plus));
			}
			else
			{
				numer[i].kolejneLosowanie(false,jestwTypach(numer[i].numer));
			}
		}
	}	
	
	/** ustawia liczby typowane wg. strategii */
	private void przygotujTypy()
	{		
		tabtyp=zbiory.typujLiczby();		
		// Copy taken because Zbiory reuses one array on every call.
		typorg=tabtyp.clone();
	}
	@Override
	public void ustawZliczanie(final int zliczajodlos, final int zliczajdolos)
	{
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	/** Wytypuj liczby do gry na kolejne losowanie, definicja implementacji aktualnej strategii */
	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		// The round counter is raised before the draw is generated, so the first round is 1.
		nrlos++;
		// Fresh per-round vector that sprawdzWygranaKrotnosc writes into.
		trafwektor=new int [wybor.k+1];
		// Set to 1 when the generator or the subordinate runs out of results; the exception is
		// held back so this round's picks are still built and handed over, and it is thrown at the
		// end.
		int i=0;
		try{			
			generator.nastepny();
		}
		catch(KoniecWynikowException e)
		{
			i=1;
		};
		przygotujTypy();
		if(podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
		{
		System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
		if(podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wytypowano: ");
			for(int j=0;j<iltyp;j++) System.out.print(tabtyp[j]+", ");
			System.out.println();
		}

		// galtenia podrzedna
		if(statpodrzedna!=null)
			try
			{
				statpodrzedna.typujLiczby();
			}
			catch(KoniecWynikowException e)
			{
				i=1;
			}			
			finally
			{
				
				// Runs in finally, so mixing happens even when the subordinate has run out; it is
				// skipped when opcjetypowan asks to take the subordinate's picks instead.
				if(opcjetypowan==null||opcjetypowan.zmienstatystyke==false)
					{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if(rodzajMiksowania!=null)
					miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp, statpodrzedna.pobierzTypy());
					else miksujLiczby.miksuj(0,tabtyp, statpodrzedna.pobierzTypy());
					} 
			}		

		// galtenia odsiewająca
		if (statodsiewajaca != null)
		{
			tabtyp = (byte[])statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		}
		
		if(!liczby_na_tak)tabtyp=Sortowanie.odwrocTablice(tabtyp);
			
		// In the first round, the snapshot is the current picks. After that, if changes are
		// allowed, the picks are reversed, replaced by the subordinate's picks, or snapshotted
		// anew; if not, the snapshot is restored unless one of the two flags is set.
		if(opcjetypowan!=null)
		{
		if(tabtyppoprz==null)
		{
			tabtyppoprz=tabtyp.clone();				
			if(wybor.grazplus)pluspoprz=plus;	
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
						tabtyp=(byte[])statpodrzedna.pobierzTypy().clone();
						if(wybor.grazplus)plus=statpodrzedna.pobierzTypPlusa();	
					}
				}
				else
				{				
					tabtyppoprz=tabtyp.clone();		
					if(wybor.grazplus)pluspoprz=plus;						
				}
			}			
		}
		else
		{	
			if(opcjetypowan.zmienstatystyke==false&&opcjetypowan.odwroctablicetypow==false)
			{
				tabtyp=tabtyppoprz.clone();
				if(wybor.grazplus)plus=pluspoprz;	
			}			
		}
		}
		
		// Without opcjetypowan, the numbers may always change.
		if(opcjetypowan!=null)staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
		else staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
		// Random numbers chosen by the mixer are passed on to the generator.
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		
		if(grajzplusem)
		{				
			if(generator.pobierzPlusa()!=-1)
			{
				// podstaw plus	
				plus=(byte)statplus.typujLiczby()[0];
				// Last free index before the reserved random and fixed numbers: with iltyp 6, one
				// random and two fixed numbers it is 2, so the plus is placed by podstawLiczbe
				// using index 2, and a negative value makes the first pick the plus instead.
				int iloscpodst=iltyp-1-ileliczblos-(staleliczby!=null?staleliczby.length:0);
				boolean przepisz=true;
				for(int j=0;j<iltyp;j++) if(tabtyp[j]==plus)przepisz=false;
				if(przepisz)
				{						
					if(iloscpodst>=0)			
						Sortowanie.podstawLiczbe(tabtyp, plus, iloscpodst);
					else
						plus=tabtyp[0];
				}				
			}				
		}
		// Exclusion may replace the plus, so its returned value is kept.
		plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());		
		
		
		// The sorter's reordering is the last step, so the generator receives the final order.
		if(statsort!=null)tabtyp=statsort.pobierzTypy(tabtyp);
		generator.ustalTypy(tabtyp);
		if(grajzplusem)if(generator.pobierzPlusa()!=-1)generator.ustalTypPlusa(plus);
		if(i==1)
			throw new KoniecWynikowException();
	}
	
	/** generuje wynik kolejnego losowania */
	@Override
	public void generujWynik()
	{
		// Reset on every round, so a zablokuj call lasts only until the next generujWynik.
		blokada=false;
		wyniklosost=wyniklos;
		
		wyniklos=generator.pobierzWynikLos();
		// With no result, the statistics stay unchanged.
		if(wyniklos==null)
		{
			
			
			return;	
		}
		if(statsort!=null)statsort.wynikLosowania(wyniklos, tabtyp);
		if(statpodrzedna!=null)
		{
			statpodrzedna.generujWynik();
			
		}

		// For example, zliczajodlos 5 blocks rounds 1-4, and zliczajdolos 100 blocks every round
		// after 100.
		if(zliczajodlos>0)
		{
			if(nrlos<zliczajodlos)blokada=true;
			else blokada=false;
		}
		if(zliczajdolos>0)
		{
			if(nrlos>zliczajdolos)blokada=true;
		}

		// The loop runs to n inclusive because tabrzut is indexed by number.
		for(int i=0;i<=wybor.n;i++)
		{
			tabrzut[i]=0;
		}
		
		///galtenia liczb statycznych
		for(int i=0;i<wybor.k;i++)
		{			
			// Values outside 1..n are not counted.
			if(wyniklos[i]>=1&&wyniklos[i]<=wybor.n)
			{				
			tabrzut[wyniklos[i]]=1;
			liczbawyst[wyniklos[i]-1][1]++;
			}
		}
		
		if(podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wynik losowania: ");
			for(int i=0;i<wybor.k;i++)System.out.print(wyniklos[i]+", ");
			System.out.println();
		}

		aktualizujStatystykeLiczb();
		if(statpodrzedna!=null)
			miksujLiczby.kolejneLosowowanie(wyniklos,tabrzut);			
		if(wybor.grazplus)
			statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});

		zbiory.nastepneLosowanie(wyniklos,tabrzut);
		
		// Receives the generator's draw, the final picks and the hit count.
		if(opcjetypowan!=null)opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());
		if(statodsiewajaca!=null)statodsiewajaca.nastepneLosowanie(wyniklos);
	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp szablontyp)
	{
		// With a template, each pick at template position i2 that equals a drawn number adds one;
		// without one, the generator's own count is used.
		int i=0;
		if(szablontyp!=null)
		{
			for(int i1=0;i1<wybor.k;i1++)
			{
				for(int i2=0;i2<iltyp;i2++)
				{			
					if(tabtyp[szablontyp.pozycja(i2)]==wyniklos[i1])
	         			i++;
				}
			}
		}
			else i=generator.ileTrafiono();
		
		return i;
	}
	/** wykonanie wielokrotne - mnoży pola trafień w podsumowaniu statystyki
	 *	  przez podaną ilość zakładów */
	public int[] sprawdzWygranaKrotnosc(long ilezakladow)
	{
		// Weighted variant: with traf 3 and ilezakladow 4, trafwektor[3] and trafsysall[3] grow by
		// 4 and zakladow grows by 4.
		traf=sprawdzWygranaTylko(null);
		if(blokada==false)
		{
		
		// This uses traf from the check above and the trafwektor created
		// by typujLiczby.
		trafwektor[traf]+=(int)ilezakladow;
			trafsysall[traf]+=ilezakladow;	
			zakladow+=ilezakladow;		
		}
		return trafwektor;
	}

	
	public int sprawdzWygrana(byte []typy, boolean typuj, boolean typyustawione)
	{
		int [] trafsys;
		// With typuj true, it only prints the round vector and returns the earlier traf; otherwise
		// it checks the given tickets with fresh vectors.
		if(typuj)
		{
			if(trafwektor!=null)
			{
				if(podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
				{
					System.out.println("Trafiono systemem:");
					for(int i=0;i<trafwektor.length;i++)
						System.out.print(i+"-"+trafwektor[i]+", ");
					System.out.println();
				}
			}
		}
		else 
		{
			trafwektor=new int [wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			trafsys=generator.ileTrafiono(typy,typyustawione);
			if(blokada==false)
			{
			// Index 0 of the generator's reply is the main hit count and index 1 the plus hit
			// count, where -1 means not counted.
			if(trafsys[0]>-1){
			trafwektor[trafsys[0]]++;
				trafsysall[trafsys[0]]++;}
			if(trafsys[1]>-1)
				{trafwektorplus[trafsys[1]]++;trafsysallplus[trafsys[1]]++;}
			zakladow++;
			}
			// Returned even when blokada suppressed the counting.
			return trafsys[0];
		}
			return traf;
	}
	
	@Override
	public void podsumowanieTrafieniaSys()
	{
		if(podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) 
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
		System.out.println();
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte []typy, SzablonTyp typdowygrania,boolean typyustawione)
	{
		trafwektor=new int [wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		int [] trafsys;
			// The plus is considered only when the game has one and the picks are marked as set.
			trafsys=generator.ileTrafiono(typy,wybor.grazplus&&typyustawione);
			if(blokada==false)
			{
				if(trafsys[0]>-1){
					trafwektor[trafsys[0]]++;
					trafsysall[trafsys[0]]++;
					}
				if(trafsys[1]>-1)
					{trafwektorplus[trafsys[1]]++;trafsysallplus[trafsys[1]]++;}
					zakladow++;
			}
		return trafsys;
	}
	@Override
	public int [] sprawdzWygrana(BuforDanychByte bufdan, SzablonTyp typdowygrania,boolean typyustawione)
	{
		trafwektor=new int [wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		int [] trafsys;
		for(int i=0;i<bufdan.pobierzIloscBankow();i++)
		{
			// Each bank becomes tabtyp in turn, so after the loop pobierzTypy returns the last
			// bank; per-bank hits add up in trafwektor.
			this.tabtyp=bufdan.pobierzBank(i);

			trafsys=generator.ileTrafiono(tabtyp,typyustawione);
			if(blokada==false)
			{
				if(trafsys[0]>-1){
					trafwektor[trafsys[0]]++;
					trafsysall[trafsys[0]]++;
				}
				if(trafsys[1]>-1)
				{
					trafwektorplus[trafsys[1]]++;
					trafsysallplus[trafsys[1]]++;}
				zakladow++;
			}
		}
		if(podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) 
		{
			if(bufdan.pobierzIloscBankow()>0)
			{
			System.out.println("Trafiono systemem:");
		for(int i=0;i<trafwektor.length;i++)
					System.out.print(i+"-"+trafwektor[i]+", ");
				System.out.println();
			}
		}
		return trafwektor;
	}
	/** sprawdza ile trafiono każda liczba (galtenia dodatkowa) */
	@Override
	public int sprawdzWygrana(SzablonTyp szablontyp)
	{
		// Main per-round accounting: it adds the hit count to trafsum and trafsumplus and updates
		// the gaps for every hit count.
		traf=sprawdzWygranaTylko(szablontyp);
		if(blokada==false)
		{
			if(generator.trafionoPlus())trafsumplus[traf]++;
			else trafsumplus[0]++;
			trafsum[traf]++;
			// Every gap counter grows each round; the longest gap is updated only for counts
			// already hit at least once. With hits of 3 in rounds 2 and 7, the counter reaches 5
			// in round 7, maxprzerwy[3] becomes 4 (rounds 3-6), and the counter resets.
			for(int i=0;i<przerwytraf.length;i++)
			{
				przerwytraf[i]++;
				if(przerwytraf[i]>maxprzerwy[i])
					if(trafsum[i]>0)
						maxprzerwy[i]=Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
			}
			przerwytraf[traf]=0;
		}
		if(podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) System.out.println("Trafiono: " + traf);
		generator.ileTrafiono();
		return traf;
	}
	
	/** metoda wykonywana na koniec statystyki */
	@Override
	public void podsumowanie()
	{
		if(podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
		{
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			// Prints totals and gaps for 0..min(iltyp, maxs) above the sredni level, and
			// per-number draw counts only at the maksymalny level.
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++) System.out.print(i+"-"+trafsum[i]+", ");
			System.out.println("\nLiczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++) System.out.print(i+"-"+maxprzerwy[i]+", ");
		}
		if(podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom)
		{
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int ilosc = 0;
			
			for(int i=0;i<wybor.n;i++)
			{
				System.out.print("Liczba: "+liczbawyst[i][0]+" - " +liczbawyst[i][1] +" razy; ");				
				ilosc+=liczbawyst[i][1];
			}
			System.out.println("\nW sumie: " + ilosc + " razy\n");
		}
	}
	
	/** Napis z podsumowaniem statystyki dodatkowej - tablice trafień i przerw </br>[trafienia, przerwy] */   
	@Override
	public String[] podsumowaniestr()
	{
		String[] wynik=new String[2];//trafsum[j], maxprzerwy[j]
		wynik[0]="";
		// Covers hit counts 0..min(k, iltyp) with no separator after the last entry, for example
		// "0-5, 1-3, 2-0".
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp); i++)
		{		
			wynik[0]+=i+"-"+trafsum[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", ");
		}	
		wynik[1]="";
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp); i++)
		{		
			wynik[1]+=i+"-"+maxprzerwy[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", ");
		}	
		return wynik;
	}
	@Override
	public long[][] podsumowanietab()
	{
		// Cloned, so callers cannot change the running counters.
		return  new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}
	
	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if(wybor.grazplus!=true)return false;
		return generator.trafionoPlus();
	}
	
	@Override
	public byte pobierzTypPlusa()
	{
		if(wybor.grazplus!=true)return -1;
		return plus;
	}
	
	@Override
	public void ileLiczbLos(final int ileliczblos)
	{
		this.ileliczblos = ileliczblos;
		// Each of the three setters pushes all three values again, so they may be called in any
		// order.
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby,this.ileliczblos);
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
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby,this.ileliczblos);
	}
	
	@Override
	public void wykluczoneLiczby(byte[] wykluczoneliczby)
	{
		this.wykluczoneliczby = wykluczoneliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby,this.ileliczblos);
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


	@Override
	public void ustawTabliceTrafien(long[] trafsys)
	{

			// Shares the caller's array, so later hits are written straight into it.
			this.trafsum = trafsys;

	}

	
	@Override
	public long[] pobierzSumeTrafien(boolean wgplusa)
	{
		if(wgplusa)return trafsumplus;
		else return trafsum;
	}
	
	@Override
	public byte [] pobierzTypy()
	{
		return tabtyp;
	}

	
	@Override
	public void zablokuj(boolean blokada)
	{
		this.blokada=blokada;
	}

	public void ustawGenerator(GeneratorWynikow generator){
		this.generator=generator;
	}

	@Override
	public Object pobierzParametry() {
		return parm;
	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca st) {
		statodsiewajaca=st;	
		
	}

	/** czy liczba jest w wytypowanych typach? */
	boolean jestwTypach(int l)
	{
		// Checks only the first iltyp picks.
		for(int k=0;k<iltyp;k++ )
		{
			if(l==tabtyp[k])return true;
		}
		return false;
	}
	/** czy liczba jest w wyniku losowania? */
	boolean jestwWynikach(int l)
	{
		for(int k=0;k<wyniklos.length;k++ )
		{
			if(l==wyniklos[k])return true;
		}
		return false;
	}

	public void przygotujCeleOptymalizacji(int ilosclos) {
		int typ=Matematyka.min(iltyp,wybor.maxs);
		// Walks from the highest hit count down: the value from the game is doubled when under
		// ilosclos/2 (integer division), and the first count whose value is at most ilosclos
		// becomes the target. For example, with ilosclos 1000, a value of 300 becomes 600 and that
		// count is chosen.
		for(int i=typ;i>=0;i--)
		{
			double wartoptym=wybor.pobierzPrawdTrafieniaDlaTypowanych(typ,i,false);
			if(wartoptym<ilosclos/2)wartoptym*=2;
			if((int)wartoptym<=ilosclos)
			{
				celoptym=i;
				parm.celoptym=celoptym;
				break;
			}
		}
		
		ilosclosmax=ilosclos;

	}

	@Override
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow genetest,int ilosclos,float szybkoseria,EnumAutotestRodzOptym rodzajoptym)
	{
		this.autotest=autotest;
		this.generator_org=genetest;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym=rodzajoptym;
		przygotujCeleOptymalizacji(ilosclos);
		
		// Scans parm's declared fields, stopping before the last one, and registers each Zmienna
		// whose test mode is not brak; a field that cannot be read is reported and skipped.
		for(int i=0;i<this.parm.getClass().getDeclaredFields().length-1;i++)
		{
			Field[] pola=this.parm.getClass().getDeclaredFields();
			if(pola[i].getType()==Zmienna.class)
			{
				Zmienna zm=null;
				try {
					zm = (Zmienna) pola[i].get(this.parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}				
				if(zm!=null&&zm.sptestu!=SposobTestuEnum.brak)this.autotest.dodajZmiennaTestowa(zm);
			}
			
		}
		autotest.ustawKlaseTestowa(this);
		}
	

	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie=true;
		// Every test replays the series on a new generator from the original and starts from reset
		// statistics.
		generator=generator_org.getInstance();
		resetujStatystyke();//rozważyć przygotuj wszystko
		try {
			while(true)
			{
				
					// Ends when typujLiczby throws at the end of the results; that round's picks
					// are built, but its draw is not checked.
					typujLiczby();

					generujWynik();
					sprawdzWygrana(null);					
				
				}			
		} catch (KoniecWynikowException e) {
			podsumowanie();
			// The result carries the hit and gap summary as text and the objective value as its
			// number.
			parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0] +   "["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
			parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
			return parm.skutecznosc;
		}		
	}

	@Override
	public void przygotujDoTestu() {
	}
	

	float pobierzWygranePLN()
	{
		float wygr=0;
		// Game size clamped to [mins, maxs]; the prize-table row for that size is weighted by the
		// hit totals, so with iltyp 6 and trafsum[3]=2 the row's entry for 3 counts twice.
		int typ=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		for(int i=0;i<=typ;i++)
		{
			wygr+=wybor.tabwygr.twygr[typ][i]*trafsum[i];
		}
		return wygr;
	}

	/**
	 * funkcja celu optymalizacji parametrów, liczona wg rodzaju optymalizacji
	 */
	double pobierzWartFunkcjiCelu()
	{
		int maxloteria=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);		
		int trafiono_min=maxloteria;		
		int iltypdowygr=Matematyka.min(trafiono_min, iltyp);
		// Number of tickets in a full system, times the rounds played, bounds which hit counts are
		// considered reachable.
		long zaklpelne=(long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,maxloteria);
		long zaklzapelneuniwersum = nrlos*zaklpelne;
		Long ostmozliwteoretycznie=Long.MIN_VALUE;
		int hitminteoretycznie=iltypdowygr;

		//kupowane optymalnie i wszystkie losowania
		for(int i=0;i<=Matematyka.min(maxloteria, iltyp);i++)
		{
			double p = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxloteria,i,false);
			if((p > ostmozliwteoretycznie)
				&&(p<zaklzapelneuniwersum)
				&&(wybor.tabwygr.twygr[maxloteria][i]>0))
			{
				ostmozliwteoretycznie = (long)wybor.pobierzPrawdTrafieniaDlaTypowanych(maxloteria,i,false);
				hitminteoretycznie=i;
			}
		}

			double celfunkcji=0;
			// The modes are separate checks; only the one matching rodzajoptym sets celfunkcji.
			if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich)
			{			
				
		                for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		                {
		                  
							// pomija trafienia i, jeżeli któreś z trafień od maxs do i-1 nie wystąpiło
							boolean jestwplus=false;
							// Skips hit count i when it occurred while some count from maxs up to
							// i-1 never did.
							for(int plus=wybor.maxs;plus<i;plus++)
							{
								if((trafsum[plus]==0)&&(trafsum[i]>0))	{
									jestwplus=true;
									break;
								}
							}
							if(!jestwplus)							
							{
								long [] systemwplus=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,maxloteria),maxloteria,i,false);
								double typ=(double)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,maxloteria);
								for(int thit=0;thit<=Matematyka.min(i, maxloteria);thit++)
									{
									double a=(double)systemwplus[thit];
									///proporcja miedzy dostepną systemem a mozliwoscia dostepnej web
									double mnoznik=wybor.tabwygr.twygr[maxloteria][thit]*a/typ;
									celfunkcji+=mnoznik*trafsum[i];									
									}								
							}
		                }
		                // Fallback when nothing paid: the plain count at the reference hit level.
		                if(celfunkcji==0&&wybor.tabwygr.twygr[maxloteria][hitminteoretycznie]==0)
		                {
		                	celfunkcji+=trafsum[hitminteoretycznie];
		                }
			}
			
			if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich)
			{
				double maxmaxcelfunkcji=1;
				float celfunkcji_i=1;
				// Hit counts beating their expected number nrlos/pt raise the score: with nrlos
				// 1000 and pt 100 the expectation is 10, so 15 hits multiply it by 1.5; when pt
				// exceeds nrlos, any hit adds 1/trafsum.
				for(int winiertmniejszy=1;winiertmniejszy<=Matematyka.min(iltyp, wybor.k);winiertmniejszy++)
				{
					double pt=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,winiertmniejszy,false);
					if(pt>nrlos)
					{
						double ilnalos=nrlos/pt;
						if(trafsum[winiertmniejszy]>ilnalos)
							celfunkcji_i+=1/(double)trafsum[winiertmniejszy];
					}
					else
					{
						if(trafsum[winiertmniejszy]>0){
							if(wybor.tabwygr.twygr[maxloteria][Matematyka.min(winiertmniejszy, hitminteoretycznie)]>0)
							{
								double ilnalos=nrlos/pt;
								if(trafsum[winiertmniejszy]>ilnalos)
									maxmaxcelfunkcji*=trafsum[winiertmniejszy]/ilnalos;
							}							
						}						
					}					
				}
				celfunkcji=maxmaxcelfunkcji*(1+celfunkcji_i);
			}
			
			if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min)
			{
                // Starts at 1; each paying, reachable count that was hit adds the reference value
                // divided by its longest gap, so shorter gaps score higher.
                celfunkcji=1;
                for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
                {                	
                    double p = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
                    if((wybor.tabwygr.twygr[maxloteria][Matematyka.min(i, maxloteria)]>wybor.kosztzakl)&&(p<zaklzapelneuniwersum))
		                if(trafsum[i]>0){
		                    // This is long division, so the fraction is dropped, and a
		                    // maxprzerwy[i] of zero is treated as 1.
		                    celfunkcji+=ostmozliwteoretycznie/Math.max(maxprzerwy[i], 1L);
		                }
                }
			
				if(celfunkcji==0&&wybor.tabwygr.twygr[maxloteria][hitminteoretycznie]==0)
                {
                	celfunkcji+=trafsum[hitminteoretycznie];
                }
                }
			
                if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max)
                {
                	// Prize-weighted hits up to the reference level, raised by the current gap at
                	// that level: a gap of 50 in 200 rounds multiplies the score by 1.25.
                	for(int i=0;i<=hitminteoretycznie;i++){
                	celfunkcji+=trafsum[i]*wybor.tabwygr.twygr[maxloteria][i];
                	}                	                	
                	if(przerwytraf[hitminteoretycznie]>0&&trafsum[hitminteoretycznie]>0){                		
                		 celfunkcji*=1+(float)przerwytraf[hitminteoretycznie]/(float)nrlos;
                	}
                	if(celfunkcji==0&&wybor.tabwygr.twygr[maxloteria][hitminteoretycznie]==0)
                    {
                		// Without any prize, it falls back to hits weighted by hit count.
                		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)                	                    		
                			celfunkcji+=trafsum[i]*i; 	                		                    	
                    }
                }

			if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc)
                celfunkcji=trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);	
			return celfunkcji;
	}

	@Override
	public boolean sprawdzWarStop() {
		// Adds this series' rounds less one to the shared total; the method always returns false,
		// so it never requests a stop.
		ilosctypowall+=(nrlos-1);
		
		if(podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
		System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		return false;
	}

	@Override
	public byte [] pobierzWynikLosowania() {		
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString() {
		return "Galtenia dodatkowa 2";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean naTak)
	{
		this.liczby_na_tak=naTak;		
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] trafPlus) {

		this.trafsumplus = trafPlus;
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiks, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania=rodzajMiks;
		this.miksujLiczby=miksujLiczby;
	}
	

}
