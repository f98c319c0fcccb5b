/*
 * Generates lottery picks for one game, draw by draw, and keeps the hit statistics used both for
 * reports and as the objective of a parameter autotest. Each cycle first calls typujLiczby. It
 * advances the generator, ranks numbers through the inner Zbiory class, may mix in a subordinate
 * Galtenia_2's picks, filters them, applies the typing options, the fixed, excluded and random
 * numbers and the plus number, and hands the picks to the generator. Next comes generujWynik,
 * which reads the draw and updates per-number and helper statistics, and then a sprawdzWygrana
 * variant that counts hits into trafsum, trafwektor and the gap arrays. resetujStatystyke must run
 * before the first cycle; the constructor and each autotest run call it. wykonajKolejnyTest
 * repeats the cycle on a fresh generator copy until KoniecWynikowException and scores the run with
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
 * All per-run state lives in instance fields except ilosctypowall, which is static, so every
 * instance shares it and any instance's reset zeroes it.
 */
public class GalteniaProsta4 implements Galtenia_2, Testowanie{
	
	/** galtenia sortujaca liczby wyjsciowe wedlug podanego kryterium */
	GalteniaOdsiewajaca statodsiewajaca;
	
	/**
	 * Optional; when set it is prepared on each reset, receives each draw result together with the
	 * current picks, and reorders tabtyp as the last step before the picks reach the generator.
	 */
	GalteniaSortujaca statsort;
	
	/** galtenia liczb niepowiazanych dla grania plusem z liczbami*/
	GalteniaLiczbNiepowiazana statplus;
	
	/** generator wynikow losowan*/
    GeneratorWynikow generator;
    
	/** oryginalny generator wynikow losowan - zrodlo kopii dla autotestu*/
    GeneratorWynikow generator_org;
	
	/** galtenia podrzedna, jesli nie null, to jej typy sa miksowane z typami tej statystyki*/
	Galtenia_2 statpodrzedna;
	
	/** parametry optymalizowane w autotescie*/
	ParametryRainbowMax parm;
	
	/**
	 * Chooses the mode passed to miksujLiczby.miksuj; when null, mode 0 is used.
	 */
	RodzajMiksEnum rodzajMiksowania;
	/**
	 * Must be set through ustawRodzajMiksowania whenever statpodrzedna is non-null, because
	 * typujLiczby and generujWynik call it without a null check in that case.
	 */
	MiksujLiczby miksujLiczby;
	
	/** tryb podgladu*/
	LottoGry.TrybyPodgladu podglad;
	
	/** opcje typowan*/
	OpcjeTypowan opcjetypowan;
	
	/** autotest parametrow*/
	AutotestParametrow autotest;
	
	/** rodzaj szukanej optymalizacji*/
	EnumAutotestRodzOptym rodzajoptym;
	
	/**
	 * Reset together with the statistic; its trafpozycjesuma feeds the mixing parameters and it
	 * alone computes the najlepsza_kolejnosc objective.
	 */
	TrendyStatystyki trendy;
	
	/**
	 * Holds the fixed, excluded and random numbers received through ustawLiczby, mixes them into
	 * tabtyp, supplies the random numbers to the generator and may replace the plus number.
	 */
	StaleLosoweMiksowanie staleLosoweWyklMiks;
		
	/**
	 * Recreated on every reset, so its ranking and flags do not carry over past a reset.
	 */
	Zbiory zbiory;
	
	/**
	 * Ranks all numbers of the game by a score taken from LiczbyStat and keeps that order between
	 * re-rankings; typujLiczby reads the order and nastepneLosowanie decides when it is rebuilt.
	 */
	public class Zbiory
	{
		/**
		 * One row per number: column 0 is the number, column 1 its score, and column 2 a flag set
		 * to 1 once the number was drawn while in the top ileliczb during a qualifying draw.
		 */
		float [][] wartosci;
		
		/**
		 * typujLiczby returns this array itself, so after przygotujTypy the outer tabtyp is the
		 * same object; in-place edits made there are overwritten on the next call, since all n
		 * entries are rewritten from wartosci.
		 */
		byte [] tabtyp;
		
		int illos=30;
		
		int [][] wystapienia;
		
		int ktory = 0;
		
		int [] trafienia;
		
		/**
		 * Reads the outer wybor, so wybor must be set before a Zbiory is built; the cast applies
		 * to i alone, so row i holds i+1.
		 */
		public Zbiory()
		{
			tabtyp = new byte [wybor.n];
			trafienia = new int [2];
			wartosci = new float [wybor.n][3];
			for ( int i = 0; i < wybor.n; i++ )
				wartosci[i][0] = (byte)i+1; 
		}
		
		/**
		 * Only the first ileliczb ranked numbers are inspected by nastepneLosowanie; the ranking
		 * itself covers all n numbers.
		 */
		int ileliczb = 20;
		
		public byte [] typujLiczby( )
		{
			// The ranking is rebuilt on the first draw (nrlos is already 1 when the outer
			// typujLiczby gets here) and after nastepneLosowanie sets resetuj2; otherwise the
			// previous order is reused unchanged.
			if ( resetuj2 || nrlos == 1 )
			{
				for ( int i = 0; i < wybor.n; i++ )
				{
					wartosci[i][0] = (byte)i+1;
					// Score is min(p[0], 12) times the density from pobierzGestoscWsp(30); for
					// example p[0]=15 with density 0.5 gives 12*0.5 = 6.
					wartosci[i][1] = Matematyka.min(numer[i].p[0], 12.0F)*numer[i].pobierzGestoscWsp(30);
					wartosci[i][2] = 0;
				}
				// Rows are reordered by column 1, and each row carries its number and flag along.
				Sortowanie.sortujTabWymiarT(wartosci, 1, false );
				resetuj2 = false;
			}
			
			for ( int i = 0; i < wybor.n; i++ )
				tabtyp[i] = (byte)wartosci[i][0];
			return tabtyp;
		}
		
		/**
		 * resetuj records that a qualifying draw could not be absorbed by the flags; resetuj2 asks
		 * the next typujLiczby to re-rank.
		 */
		boolean resetuj = false;
		boolean resetuj2 = false;
		
		/**
		 * Counts how many of the top ileliczb numbers were drawn, using tabrzut as already marked
		 * for this draw, and when at least iltyp were drawn, flags them while enough unflagged
		 * slots remain.
		 */
		public void nastepneLosowanie( byte [] wyniklos, byte [] tabrzut )
		{
			int trafione = 0;
			for ( int j = 0; j < ileliczb; j++  )
				if ( tabrzut[(int) (wartosci[j][0])] == 1 )
					trafione++;
			
			if ( trafione >= iltyp )
			{
				int zerowe = 0;
				for ( int k = 0; k < ileliczb; k++ )
					if ( wartosci[k][2] == 0 ) zerowe++;
				
				// Example with iltyp=6 and ileliczb=20: 7 drawn with 20 unflagged gives 13 >= 6,
				// so those 7 are flagged; with only 5 unflagged, 5-7 < 6 sets resetuj instead. The
				// else belongs to this inner if.
				if ( zerowe - trafione >= iltyp )
					for ( int k = 0; k < ileliczb; k++ )
					{
						if ( tabrzut[(int) (wartosci[k][0])] == 1 )
							wartosci[k][2] = 1;
					}
				else
					resetuj = true;
			}
			
			// Pending resets are applied only on draws that are multiples of 100: the flags are
			// cleared and a re-rank is requested, so resetuj set at draw 250 changes the order at
			// the typing after draw 300.
			if ( nrlos%100 == 0 && resetuj )
			{
				for ( int j = 0; j < ileliczb; j++  )
					wartosci[j][2] = 0;
				resetuj = false;
				resetuj2 = true;
			}
		}
	}
	
	/** suma typowan wszystkich grup - najnizszego rzedu*/
	static long ilosctypowall = 0;
	
	/** wybrana gra: lotto, mini lotto itp.*/
	LottoGry.gra wybor;
	
	/** ilosc typowanych liczb*/
	int iltyp;
	
	/** Ilosc typowanych liczb oryginalna - w przypadku np. minimalnego ograniczenia*/
	int iltyporg;
	
	/** ilosc typowanych liczb ograniczona do zakresu gry - rozmiar tablic trafien */
	int iltyp_ogran;
	
	int ilskr;
	
	/** ilosc trafien */
	int traf;
	
	/** statystyki poszczegolnych liczb */
	LiczbyStat [] numer;
	
	/** efektywne trafienia */
	long [] trafsum;
	
	/** maksymalne przerwy pomiedzy trafieniami */
	long [] maxprzerwy;
	
	/** przerwy pomiedzy trafieniami*/
	long [] przerwytraf;
	
	/** efektywne trafienia plus*/
	long [] trafsumplus;
	
	/** suma trafien wszystkich gier na raz*/
	long [] trafsysall;
	
	/** suma trafien wszystkich gier (system), plus, na raz*/
	long [] trafsysallplus;
	
	/** suma trafien detailowanych*/
	int [] trafwektor;
	
	/** ilosc liczb losowych*/
	int ileliczblos;
	
	/** ilosc typow w statystyce podrznej*/
	int iltyppodrz;
	
	/** wspolczynniki teczy do nastepnego losowania*/
	float [][] teczaplus;
	
	/** maksymalna ilosc losowan dla celu optymalizacji */
	int ilosclosmax;
	
	/** poprzednie typowanie*/
	public byte [] tabtyppoprz;
	
	/** poprzedni typ plus*/
	public byte pluspoprz;
	
	/** suma trafien detailowanych plus*/
	long [] trafwektorplus;
	
	/** zakladow obstawionych */
	long zakladow;
	
	/**
	 * Draw counter, incremented at the start of each typujLiczby and zeroed by reset; it is
	 * compared with the zliczaj bounds and serves as the run length in the objective.
	 */
	int nrlos;
	
	/**
	 * One row per number: column 0 is the number and column 1 how many times it has appeared in
	 * results since the last reset; podsumowanie prints both.
	 */
	int [][] liczbawyst;
	
	/**
	 * Highest hit level treated as reachable; it starts as min(maxs, iltyporg) and is overwritten
	 * by przygotujCeleOptymalizacji.
	 */
	int celoptym;
	
	/** numer losowania, od ktorego liczy sie statystyke*/
	int zliczajodlos;
	
	/** numer losowania, do ktorego liczy sie statystyke*/
	int zliczajdolos;
	
	/** typowane liczby */
	byte [] tabtyp;
	
	/** typowane liczby oryginalne - bez modyfikowania*/
	byte [] typorg;
	
	/** wyniki losowania*/
	byte [] wyniklos, wyniklosost;
	
	/** liczba plus*/
	byte plus;
	
	/** lista liczb stalych wytypowanych - nie moze zawierac liczb wykluczonych
	 * przez szablon*/
	byte [] staleliczby;
	
	/** lista typowanych liczb wykluczonych*/
	byte [] wykluczoneliczby;
	
	/** liczby wylosowane w losowaniu */
	byte [] liczbylostab;
	
	/** zmienna pomocnicza */
	byte [] tabrzut;
	
	boolean testowanie;
	
	/** blokada dodawania statystyki*/
	boolean blokada; 
	
	/**
	 * The constructor ends by setting this from wybor.grazplus, so plus handling follows the game
	 * setting.
	 */
	boolean grajzplusem;
	
	/**
	 * When false, typujLiczby reverses the ranked picks, so the first iltyp entries come from the
	 * other end of the ranking.
	 */
	boolean liczby_na_tak=true;
	
	int ILOSCTYP_PONAD;  

	
	/* konstruktor, tworzy standardowa statystyke */
	public GalteniaProsta4( LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer gramaks, 
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 statpodrzedna,
			GalteniaSortujaca statsort )
	{
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;

		this.opcjetypowan = opcjetypowan;
		
		this.statpodrzedna = statpodrzedna;
		if ( statpodrzedna != null )
		{
			// Only the subordinate's pick count is read here; its picks are fetched afresh on each
			// draw.
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		}
		
		this.statsort = statsort;
		
		testowanie = false;
		parm = new ParametryRainbowMax(wybor);
		
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		
		trendy = new TrendyStatystyki( this.wybor, this.iltyporg );
				
		staleLosoweWyklMiks = new StaleLosoweMiksowanie( wybor, iltyporg ); 
		
		// statplus exists only for plus games; every later use is guarded by grazplus or
		// grajzplusem, and the last line of the constructor ties both to the same flag.
		if ( wybor.grazplus )
			statplus = 
			new GalteniaLiczbNiepowiazana( wybor.n, 1, 1 );

		// Runs after trendy and staleLosoweWyklMiks are created and wybor is set, because the
		// reset uses all three.
		resetujStatystyke();
		
		if ( opcjetypowan != null )
			opcjetypowan.przygotujDoTypowania();
		
		this.grajzplusem = this.wybor.grazplus;
	}
	
	@Override
	public void resetujStatystyke() 
	{
		// Clears the static total shared by all instances.
		ilosctypowall = 0;

		// Example: iltyp=6 gives 6+max(1,1)=7, and iltyp=8 gives 8+2=10; the result is capped at
		// n.
		ILOSCTYP_PONAD =  Matematyka.min(iltyp+Matematyka.max(iltyp/4,1), wybor.n);
		
		numer = new LiczbyStat[wybor.n];
		for ( int i = 0; i < wybor.n; i++ )
			numer[i] = new LiczbyStat( wybor,i+1);
		
		teczaplus = new float [wybor.n][2];

		// The hit arrays are sized by the pick count clamped to [mins, k]; for example iltyporg=10
		// with k=6 gives 6, so indices 0..6 exist.
		iltyp_ogran = Matematyka.min( Matematyka.max(iltyporg, wybor.mins), wybor.k );
		wyniklos = null;
		typorg = null;

		// Until the first typing, the picks are simply 1..n in order.
		tabtyp = new byte [ wybor.n ];
		for ( int i = 0; i < wybor.n; i++ )
			tabtyp[i] = (byte) (i+1);
		
		trafsum = new long[iltyp_ogran+1];
		trafsumplus = new long[iltyp_ogran+1];
		
		przerwytraf = new long [iltyp_ogran+1];
		maxprzerwy = new long [iltyp_ogran+1];
		
		trafsysall = new long [iltyp_ogran+1];
		trafsysallplus = new long [iltyp_ogran+1];
		
		// Sized n+1 so a drawn number indexes it directly; index 0 stays unused.
		tabrzut = new byte [wybor.n+1];
		
		nrlos = 0;

		if ( statodsiewajaca != null )
			statodsiewajaca.resetujStatystyke();
		
		liczbawyst = new int [wybor.n][2];
		
		trendy.resetuj();
		
		if ( statsort != null )
			statsort.przygotuj();
		
		for ( int i = 0; i < wybor.n; i++ )
			liczbawyst[i][0] = i+1;	
		
		// Built last because its constructor needs wybor, and it replaces any previous ranking.
		zbiory = new Zbiory(); 
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp)
	{
		this.iltyp = iltyp;
	}
	
	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad)
	{
		this.podglad = podglad;
	}
	
	private void aktualizujStatystykeLiczb()
	{
		// Feeds each number's LiczbyStat with whether it was drawn and whether it is among the
		// first iltyp picks; the plus flag is passed only for a drawn number equal to the
		// generator's plus, where -1 means no plus.
		for ( int i = 0; i < wybor.n; i++ )
			if ( jestwWynikach(numer[i].numer) )
			{
				byte plus = generator.pobierzPlusa();
				boolean boplus = false;
				if ( (plus != -1) && numer[i].numer == plus ) 
					boplus = true;
				
				numer[i].kolejneLosowanie( true, jestwTypach(numer[i].numer), boplus );
			}
			else
				numer[i].kolejneLosowanie( false, jestwTypach(numer[i].numer) );
	}
	
	private void przygotujTypy()
	{
		tabtyp = zbiory.typujLiczby();
		// typorg keeps the ranking output as it was before mixing, filtering or substitution
		// changes tabtyp.
		typorg = tabtyp.clone();
	}
	
	@Override
	public void ustawZliczanie( int zliczajodlos, int zliczajdolos )
	{
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}
	
	@Override
	public void typujLiczby() throws KoniecWynikowException
    {
		// End of data from the generator or the subordinate is recorded and rethrown only at the
		// end, so this draw's picks are still built and handed to the generator.
		boolean wyjatek = false;
		
		nrlos++;

		// A fresh per-draw vector sized k+1, with one slot per possible hit count.
		trafwektor = new int [wybor.k+1]; 
		
		try
		{
			generator.nastepny();
		}
		catch ( KoniecWynikowException e )
		{
			wyjatek = true;
		}
		
		
		
		przygotujTypy();
		
		
		
		if ( podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom )
		{
			System.out.println("____________________");
			System.out.println( "Losowanie: "+nrlos );
			System.out.println();
		}

		
		if ( podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom )
		{
			System.out.print( "Wytypowano: " );
			for ( int j = 0; j < iltyp; j++ )
				System.out.print( tabtyp[j] +", " );
			System.out.println();
		}
		
		if ( statpodrzedna != null )
		{
			
			try 
			{
				statpodrzedna.typujLiczby();
			}
			catch ( KoniecWynikowException e )
			{
				wyjatek = true;
			}
			finally
			{
				/* miksowanie liczb z liczbami statystyki podrzednej*/
				if ( opcjetypowan == null || !opcjetypowan.zmienstatystyke )
				{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if ( rodzajMiksowania != null )
						miksujLiczby.miksuj( rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy() );
					else
						miksujLiczby.miksuj( 0, tabtyp, statpodrzedna.pobierzTypy() );
				}
				
			}
		}

		if ( statodsiewajaca != null )
		{
			// The filter may return a new array; iltyp tells it how many picks matter.
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane( tabtyp, iltyp );
		}
	    
	    if ( !liczby_na_tak )
	    	tabtyp = Sortowanie.odwrocTablice(tabtyp);
	    
	    if ( opcjetypowan != null )
	    {
		    // The first draw with options seeds the remembered picks, so a later draw that keeps
		    // the old numbers has something to restore.
		    if ( tabtyppoprz == null )
	    	{
	    		tabtyppoprz = tabtyp.clone();	    	
	    		if ( wybor.grazplus )
	    			pluspoprz = plus;
	    	}
	    	
	    	// When the options allow a change, the picks are reversed, replaced by the
	    	// subordinate's, or kept and remembered; when they do not, the remembered picks are
	    	// restored unless reversal or statistic switching is configured.
	    	if ( opcjetypowan.czyZmieniacLiczby() )
	    		if ( opcjetypowan.odwroctablicetypow )
	    			tabtyp = Sortowanie.odwrocTablice( tabtyp );
		    	else
			    	if ( opcjetypowan.zmienstatystyke )
			    	{
			    		if ( statpodrzedna != null )
			    		{
			    			tabtyp = statpodrzedna.pobierzTypy().clone();
			    			if ( wybor.grazplus )
			    				plus = statpodrzedna.pobierzTypPlusa();
			    		}
			    	}
			    	else
			    	{
			    		tabtyppoprz = tabtyp.clone();
			    		if ( wybor.grazplus )
			    			pluspoprz = plus;
			    	}
	    	else
	    		if ( !opcjetypowan.zmienstatystyke )
	    			if ( !opcjetypowan.odwroctablicetypow )
	    			{
	    				tabtyp = tabtyppoprz.clone();
	    	    		if ( wybor.grazplus )
	    	    			plus = pluspoprz;
	    			}
	    }
	    
	    // Without options, the fixed, excluded and random mixing is allowed to change the numbers.
	    if ( opcjetypowan != null )
	    	staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
	    else	
	    	staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
	    
	    generator.ustalLiczbyLosowe( staleLosoweWyklMiks.pobierzLosoweLiczby() );
	    
	    if ( grajzplusem )
	    {
	    	if ( generator.pobierzPlusa() != -1 )
	    	{
				plus = statplus.typujLiczby()[0];
				
				// Index of the slot left for the plus after the random and fixed numbers: iltyp=6
				// with one random and two fixed numbers gives 6-1-1-2=2. A negative value means
				// there is no slot, so the first pick becomes the plus instead.
				int ilemazostac = iltyp-1-ileliczblos-((staleliczby!=null)?staleliczby.length:0);
				
				boolean pierwsza = true;
				// Only the first iltyp entries count as played.
				for ( int k = 0; k < iltyp; k++ )
					if ( tabtyp[k] == plus )
						pierwsza = false;
				
				// jesli nie ma takiej liczby w liczbach typowanych
				if ( pierwsza )
				{
					if ( ilemazostac >= 0 )
						Sortowanie.podstawLiczbe( tabtyp, plus, ilemazostac );
					else
						plus = tabtyp[0];
				}
	    	}
	    }
	    
	    // The returned plus replaces the current one, so exclusions are applied after the plus has
	    // been chosen.
	    plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
	    
	    if ( statsort != null )
	    	tabtyp = statsort.pobierzTypy( tabtyp );
	    
		// The generator receives the picks only after every transformation; ustalTypPlusa is
		// skipped when the generator reports no plus (-1).
		generator.ustalTypy(tabtyp);

	    if ( grajzplusem )
	    	if ( generator.pobierzPlusa() != -1 )
	    		generator.ustalTypPlusa(plus);
	    
	    if ( wyjatek )
	    	throw new KoniecWynikowException();
    }
	
	@Override
	public void generujWynik()
	{
		// Cleared on each draw; the counting window below may block it again, and zablokuj can
		// override it until the next call.
		blokada = false;
		
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		
		// No result means no statistics update, and blokada stays false.
		if ( wyniklos == null ) return;
		
		if ( statsort != null )
			statsort.wynikLosowania( wyniklos, tabtyp );

		if ( statpodrzedna != null )
			statpodrzedna.generujWynik();
		
		// Counting window: for example zliczajodlos=10 and zliczajdolos=50 count draws 10 through
		// 50; a bound of 0 disables that side.
		if ( zliczajodlos > 0 ) 
			if ( nrlos < zliczajodlos )
				blokada = true;
			else 
				blokada = false;
		
		if ( zliczajdolos > 0 )
			if ( nrlos > zliczajdolos )
				blokada = true;
				
		// Fully cleared, including index 0, before this draw is marked; result values outside 1..n
		// are ignored.
		for ( int i = 0; i <= wybor.n; i++ )
			tabrzut[i] = 0;
		
		for ( int i = 0; i < wybor.k; i++ )
			if ( wyniklos[i] >= 1 && wyniklos[i] <= wybor.n )
			{
				tabrzut[ wyniklos[i] ] = 1;
				liczbawyst[ wyniklos[i]-1 ][1]++;
			}
		
		if ( podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom ) 
		{
			System.out.print( "Wynik losowania: " );
			for ( int i = 0; i < wybor.k; i++ )
				 System.out.print( wyniklos[i] +", " );
			System.out.println();
		}

		// Must follow the marking of tabrzut and run while tabtyp still holds this draw's picks,
		// since the per-number update checks both.
		aktualizujStatystykeLiczb();
		
		if ( statpodrzedna != null )
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);

		if ( wybor.grazplus )
			statplus.kolejneLosowanie( new byte []{ generator.pobierzPlusa() } );

		zbiory.nastepneLosowanie(wyniklos, tabrzut);
		
		if ( opcjetypowan != null )
			opcjetypowan.nastepneLosowanie( generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono() );
		
		if ( statodsiewajaca != null )
			statodsiewajaca.nastepneLosowanie( wyniklos );
	}
	
	@Override
	public int sprawdzWygranaTylko( SzablonTyp typ )
	{
	    // With a template, each drawn number is counted once for every one of the first iltyp
	    // template positions that holds it; without a template, the generator's own count is used.
	    int wynik = 0;
 		
	    if ( typ != null )
	    	for ( int nr = 0; nr < wybor.k; nr++ ) 
 			{
 				for ( int j = 0; j < iltyp; j++ )
 					if ( tabtyp[typ.pozycja(j)] == wyniklos[nr] )
 						wynik++;
 			}
	    else
	    	wynik = generator.ileTrafiono();
		
 		return wynik;
	}
	
	public int[] sprawdzWygranaKrotnosc( long krotnosc )
	{
		// Counts one weighted bet: the hit level comes from the generator, and krotnosc is added
		// to the per-draw and run totals unless the draw is blocked; the returned array is the
		// live per-draw vector.
		traf = sprawdzWygranaTylko( null );
		if ( !blokada )
		{
			// The count is added at index traf, which was set by the check above.
			trafwektor[traf] += krotnosc;
			trafsysall[traf] += krotnosc;
			
			zakladow += krotnosc;
		}
		return trafwektor; 
	}
	
	public int sprawdzWygrana( byte [] typy, boolean systemowo, boolean zplusem )
	{
		// In system mode nothing is counted here; the accumulated trafwektor is only printed and
		// the last stored traf is returned.
		if ( systemowo )
		{
			if ( trafwektor != null )
			{
				if ( podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom )
				{
					System.out.println( "Trafiono systemem:" );
				
					for ( int i = 0; i < trafwektor.length; i++ )
					{
						System.out.print(i+"-"+trafwektor[i]+", ");
					}
					System.out.println();
				}
			}
		}
		else
		{
			
			// Per-bet mode starts new vectors on each call, so trafwektor reflects only this bet.
			trafwektor = new int [wybor.k+1]; 
			trafwektorplus = new long [wybor.k+1];
			int [] trafienia = generator.ileTrafiono( typy, zplusem );
			
			if ( !blokada )
			{
				// The generator returns {main hits, plus hits}; -1 in a slot means there is
				// nothing to record for it.
				if ( trafienia[0] > -1 )
				{
					trafwektor[ trafienia[0] ]++;
					trafsysall[ trafienia[0] ] += 1;
				}
				
				if ( trafienia[1] > -1 )
				{
					trafwektorplus[ trafienia[1] ] += 1;
					trafsysallplus[ trafienia[1] ] += 1;
				}
				
				zakladow++;
			}
			return trafienia[0];
		}
		
		return traf;
	}
	
	/** podsumowuje trafienia uzyskane metoda sprawdzWygranaSys */
	@Override
	public void podsumowanieTrafieniaSys(  )
	{
		if ( podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom )
		{
			System.out.println( "Trafiono systemem:" );
			for ( int i = 0; i < trafwektor.length; i++ )
			{
				System.out.print(i+"-"+trafwektor[i]+", ");
			}
			System.out.println();
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(  byte [] typy, SzablonTyp typ, boolean zplusem )
	{
		trafwektor = new int [wybor.k+1]; 
		trafwektorplus = new long [wybor.k+1];
		
		// Plus hits are requested only when the game has a plus and the caller asks for it.
		int [] trafienia = generator.ileTrafiono( typy, wybor.grazplus && zplusem );
		
		if ( !blokada )
		{
			if ( trafienia[0] > -1 )
			{
				trafwektor[trafienia[0]]++;
				trafsysall[ trafienia[0] ] += 1;
			}
			if ( trafienia[1] > -1 )
			{
				trafwektorplus[ trafienia[1] ] += 1;
				trafsysallplus[ trafienia[1] ] += 1;
			}
			
			zakladow++;
		}
		
		return trafienia;
		
	}
	
	@Override
	public int[] sprawdzWygrana( BuforDanychByte bdb,
			SzablonTyp typ, boolean zplusem )
	{
		trafwektor = new int [wybor.k+1]; 
		trafwektorplus = new long [wybor.k+1];
		
		for ( int i = 0; i < bdb.pobierzIloscBankow(); i++ )
		{
			// Each bank is checked as one bet; because tabtyp is reassigned for every bank,
			// pobierzTypy returns the last bank's picks after this loop.
			tabtyp = bdb.pobierzBank( i );
			
			int [] trafienia = generator.ileTrafiono( tabtyp, zplusem );
			
			if ( !blokada)
			{
				if ( trafienia[0] > -1 )
				{
					trafwektor[trafienia[0]]++;
					trafsysall[ trafienia[0] ] += 1;
				}
				if ( trafienia[1] > -1 )
				{
					trafwektorplus[ trafienia[1] ] += 1;
					trafsysallplus[ trafienia[1] ] += 1;
				}
				
				zakladow++;
			}
		}
		
		
		if ( podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow() > 0 )
		{
			System.out.println( "Trafiono systemem:" );
			for ( int i = 0; i < trafwektor.length; i++ )
			{
				System.out.print(i+"-"+trafwektor[i]+", ");
			}
			System.out.println();
		}
		
		return trafwektor;
	}
	
	@Override
	public int sprawdzWygrana( SzablonTyp typ )
	{
		traf = sprawdzWygranaTylko( typ );
		
		// All hit and gap bookkeeping is skipped for blocked draws.
		if ( !blokada )
		{
			// trafsumplus records the level only when the plus was hit; otherwise the bet counts
			// in slot 0.
			if ( generator.trafionoPlus() )
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
		trafsum[traf]++;
		
		// Every gap counter grows each draw, and the hit level's counter is reset afterwards; a
		// maximum is recorded only for levels already hit. Example: level 3 hit on draws 5 and 12
		// gives counter 7 on draw 12 and a max of 7-1=6, the draws 6..11 without that level.
		for ( int i = 0; i < przerwytraf.length; i++  )
		{
			przerwytraf[i]++;
			if ( przerwytraf[i] > maxprzerwy[i] )
				if ( trafsum[i] > 0 )
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
		} 
		
		przerwytraf[traf] = 0;
		}
		
		if ( podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom )
			System.out.println( "Trafiono: "+traf );
		
		// A second query is made, and its result is discarded.
		generator.ileTrafiono();

		return traf;
	}
	
	@Override
	public void podsumowanie()
	{
		if ( podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom )
		{
		System.out.println( "\n____________________" );
		System.out.println( "W sumie trafiono:" );
		for ( int i = 0; i <= Matematyka.min(iltyp,wybor.maxs); i++ )
			System.out.print( (i) +"-"+trafsum[i] +", " );
		System.out.println("\nLiczba losowan: "+nrlos);
		
		System.out.println("Maksymalne przerwy:");
		for ( int i = 0; i <= Matematyka.min(iltyp,wybor.maxs); i++ )
			System.out.print( (i) +"-"+maxprzerwy[i] +", " );
		}

		if ( podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom )
		{
		System.out.println();
		System.out.println("Podsumowanie ilosci liczb:\n");
		
		/** sumujemy ilosc wylosowan*/
		int suma = 0;
		
		for ( int nr = 0; nr < wybor.n; nr++ )
		{
			System.out.print( "Liczba: "+liczbawyst[nr][0] +" - " +liczbawyst[nr][1] +" razy; " );
			suma += liczbawyst[nr][1];
		}
		System.out.println("\nW sumie: "+suma+" razy");
	
		System.out.println();
		}
	}
	
	@Override
	public String[] podsumowaniestr()
	{
		String [] wyniki = new String[2]; 
		
		wyniki[0] = "";
		
		// Builds "0-a, 1-b, ..." up to min(k, iltyp) with no trailing comma; wyniki[1] uses the
		// same format for the maximum gaps.
		for ( int i = 0; i <= Matematyka.min(wybor.k,iltyp); i++ )
			wyniki[0] += (i) +"-"+trafsum[i] + 
			((i==Matematyka.min(wybor.k,iltyp))?"":", ");
		wyniki[1] = "";
		for ( int i = 0; i <= Matematyka.min(wybor.k,iltyp); i++ )
			wyniki[1] += (i)+"-"+maxprzerwy[i] + 
			((i==Matematyka.min(wybor.k,iltyp))?"":", ");
		
	
		return wyniki;
	}
	
	@Override
	public long[][] podsumowanietab()
	{
		// Returns copies, so callers cannot change the live counters through the result.
		return new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}
	
	/* sprawdzenie trafienia plusa*/
	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if ( wybor.grazplus )
		{
			return generator.trafionoPlus();
		}
		else return false;		
	}
	
	/** pobiera typ plus*/
	@Override
	public byte pobierzTypPlusa()
	{
		// Without a plus game the answer is -1, whatever plus holds.
		if ( wybor.grazplus )
		{
		return plus;
		}
		else return -1;
	}

	@Override
	public void ileLiczbLos(int ileliczblos)
	{
		this.ileliczblos = ileliczblos;
		
		// Each of these setters re-sends the fixed, excluded and random settings together, so they
		// can be set in any order.
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	
	@Override
	public byte[] pobierzLiczbyLos()
	{
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}
	

	@Override
	public void staleLiczby( byte [] tab )
	{
		// tab is copied, so later changes by the caller do not reach the mixing.
		staleliczby = tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}
	
	@Override
	public void wykluczoneLiczby( byte [] tab )
	{
		wykluczoneliczby = tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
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
	
	/* ustawia tablice trafien wyjsciowa*/
	@Override
	public void ustawTabliceTrafien( long []tab )
	{
		// Shares the caller's array, so later hits are written straight into it until the next
		// reset allocates a new one.
		trafsum = tab;
	}
	
	@Override
	public long[] pobierzSumeTrafien( boolean plus )
	{
		if ( plus )
			return this.trafsumplus;
		else 
			return trafsum;
	}
	
	@Override
	public byte[] pobierzTypy()
	{
		// Returns the live array, not a copy.
		return tabtyp;
	}
	
	@Override
	public void zablokuj( final boolean blokada )
	{
		this.blokada = blokada;
	}
	
	/**ustawia nowy generator
	 * 
	 * @param generator nowy generator wynikow
	 */
	public void ustawGenerator( GeneratorWynikow generator )
	{
		this.generator = generator;
	}

	@Override
	public Object pobierzParametry()
	{
		return parm;
	}
	
	@Override
	public void ustawStatystykeOdsiewajaca( GalteniaOdsiewajaca statodsiewajaca )
	{
		this.statodsiewajaca = statodsiewajaca;
	}
	
	
	/* sprawdza, czy liczba jest w typach */
	boolean jestwTypach( int i )
	{
		// Only the first iltyp picks count as played.
		for ( int j = 0; j < iltyp; j++ )
			if ( i == tabtyp[j] )
				return true;
		return false;
	}
	
	/* sprawdza, czy liczba jest w wynikach losowania*/
	boolean jestwWynikach( int i )
	{
		// Scans the whole result array, so wyniklos must be non-null.
		for ( int j = 0; j < wyniklos.length; j++ )
			if ( i == wyniklos[j] )
				return true;
		return false;
	}
	

	
	/** wyznacza cel optymalizacji dla podanej maksymalnej ilosci losowan */
	public void przygotujCeleOptymalizacji( int ilosclosmax )
	{
		/* obliczamy celoptym - najwyzsze trafienie osiagalne w ilosci losowan*/
		int min = Matematyka.min(iltyp,wybor.maxs);
		// Walks from the highest level down and keeps the first whose value from
		// pobierzPrawdTrafieniaDlaTypowanych, doubled when below half the draw count, still fits
		// in ilosclosmax. With ilosclosmax=1000, 400 becomes 800 and qualifies, while 1200 does
		// not; if no level fits, celoptym keeps its value.
		for( int i = min; i >= 0; i-- )
		{
		    double z = wybor.pobierzPrawdTrafieniaDlaTypowanych( min, i, false );
		    if ( z < ilosclosmax/2 )
		    	z *= 2;
		    if ( (int)z <= ilosclosmax )
		    {
		    	celoptym = i;
		    	parm.celoptym = celoptym;
		    	break;
		    }
		}
		this.ilosclosmax = ilosclosmax;
	}
	
	
	@Override
	public void ustawAutotest( AutotestParametrow autotest, GeneratorWynikow generator, int ilosclos, float cena, EnumAutotestRodzOptym rodzajoptym )
	{
		this.autotest = autotest;
		this.generator_org = generator;
		
		parm.ustawDomyslneWartosci();
		
		this.rodzajoptym = rodzajoptym;
		
		przygotujCeleOptymalizacji(ilosclos);
		
		/* dodaje zmienne do testu*/
		for ( int indeks = 0; indeks < parm.getClass().getDeclaredFields().length-1; indeks++ )
		{
		    // Each declared field of parm except the last one in the reflected array is examined;
		    // only Zmienna fields whose sptestu is not brak become test variables, and a field
		    // that cannot be read is skipped after its error is printed.
		    Field [] tab = parm.getClass().getDeclaredFields();
		    if ( tab[indeks].getType() == Zmienna.class )
		    {
		    	Zmienna zmienna = null;
		    	/* wyciagniecie obiektu ze zmiennej*/
				try {
					zmienna = (Zmienna)(Zmienna)tab[indeks].get( parm );
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
		    	if ( zmienna != null )
		    		if ( zmienna.sptestu != SposobTestuEnum.brak )
		    			autotest.dodajZmiennaTestowa( zmienna );
		    }
		}
				
		// Registering this object lets the autotest call wykonajKolejnyTest for each parameter
		// set.
		autotest.ustawKlaseTestowa(this);
	}

	@Override
	public Zmienna wykonajKolejnyTest()
	{
		testowanie = true;
		// Each run replays from a fresh copy of generator_org after a full reset, so hit counters
		// start from zero.
		generator = generator_org.getInstance();
		resetujStatystyke();
		// Each draw runs typujLiczby, then generujWynik, then sprawdzWygrana(null); the draw whose
		// typing raises end of data is neither resolved nor counted.
		while ( true )
		{
		try
		{
			typujLiczby();
		}
		catch ( KoniecWynikowException e)
		{
			break;
		}
		generujWynik();
		sprawdzWygrana(null);
		}
		podsumowanie();
		
		// The description combines hit counts, maximum gaps and winnings; the stored value is the
		// objective for the chosen rodzajoptym.
		parm.skutecznosc = new Zmienna( "Podsumowanie [max.prz]=> " + this.podsumowaniestr()[0] + 
				"[" + this.podsumowaniestr()[1] +"] (wygrana "+ pobierzWygranePLN()  +")", TypWartosciEnum.tdouble, SposobTestuEnum.brak  );
		double z = this.pobierzWartFunkcjiCelu();
		parm.skutecznosc.ustawWartosc( z );
		return parm.skutecznosc;
	}
	
	@Override
	public void przygotujDoTestu()
	{
		
	}
	
	/* oblicza wygrana PLN za przebieg losowan*/
	float pobierzWygranePLN()
	{
		float w = 0;
	    // Uses prize row j, the pick count clamped to [mins, maxs]; for example iltyp=8 with
	    // maxs=6 gives row 6, summing trafsum[i]*twygr[6][i] for i = 0..6.
	    int j = Matematyka.max( Matematyka.min(wybor.maxs,iltyp),wybor.mins );
		for ( int i = 0; i <= j; i++ )
			w += wybor.tabwygr.twygr[j][i]*trafsum[i];

		return w; 
	}
	
	/** 
	 * Funkcja celu autotestu - oblicza skutecznosc typowan
	 * wedlug wybranego rodzaju optymalizacji.
	 * */
	double pobierzWartFunkcjiCelu()
	{
	    int j = Matematyka.max( Matematyka.min(wybor.maxs,iltyp),wybor.mins );
	    
	    int maxprawdtraf = j;
	    int knajwszystek = Matematyka.min( maxprawdtraf, iltyp );
	    // zak is the number of full-system bets over the run: nrlos times the combination count
	    // from pobierzLicznoscSystemPelny(iltyp, j).
	    long bna = (long) LottoGry.gra.pobierzLicznoscSystemPelny( iltyp, maxprawdtraf );
	    long zak = nrlos*bna;
	    
	    /* najrzadsze wygrywajace trafienie, osiagalne w ilosci obstawionych zakladow*/
	    Long maxprawd = Long.MIN_VALUE;

	    // Sets knajwszystek to the level with the largest probability value that is still below
	    // zak and has a non-zero prize; if none qualifies, it stays min(j, iltyp) and maxprawd
	    // stays Long.MIN_VALUE.
	    for ( int i = 0; i <= Matematyka.min( maxprawdtraf, iltyp ); i++ )
	    {
	    	double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych
	    		( maxprawdtraf, i, false );
	    	if ( prawd > maxprawd && prawd < zak )
	    		if ( wybor.tabwygr.twygr[j][i] > 0 )
		    	{
			    	maxprawd = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych( maxprawdtraf, i, false );
			    	knajwszystek = i;
		    	}
	    }

		/** projekt 1 zmaksymalizowana wartosc wygranych wedlug systemu pelnego*/
		if ( rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich )
		{
			// Sums, for each observed level i, trafsum[i] times the average prize per full-system
			// bet given i hits, using the per-level counts from pobierzIloscTrafienSystemPelny
			// divided by licznosc; a level is skipped when it was hit but some level from maxs up
			// to it never was.
			double trafione = 0;
			nastepne:
			for ( int i = 0; i <= Matematyka.min( wybor.k, iltyp ); i++ )
		    {
				/* pomijamy trafienie, gdy ktores trafienie od maxs ponizej niego nie wystapilo*/
				for ( int m = wybor.maxs; m < i; m++ )
					if ( trafsum[m] == 0 && trafsum[i] > 0 )
						continue nastepne;
				
				long []prawd = wybor.pobierzIloscTrafienSystemPelny
	    		( Matematyka.max(iltyp,maxprawdtraf), maxprawdtraf, i, false );
				double licznosc = LottoGry.gra.pobierzLicznoscSystemPelny( iltyp, maxprawdtraf );
				for ( int k = 0; k <= Matematyka.min( i, maxprawdtraf ); k++ )
				{
					double wygrana = wybor.tabwygr.twygr[j][k]*prawd[k]/licznosc;
					trafione += trafsum[i]*wygrana;
				}
		    }
			// Fallback, so that a run with no winnings is still ranked by its hits at knajwszystek
			// when that level pays nothing.
			if ( trafione == 0 && wybor.tabwygr.twygr[j][knajwszystek] == 0 )
				trafione += trafsum[knajwszystek];
			
			return trafione;
		}
		/** projekt 2 zmaksymalizowana ilosc wszystkich trafien niskich, 
		 * wysokie zwiazane z koniecznoscia oplacalnosci*/
		if ( rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich )
		{
			// niskie trafione
			float trafioneniskie = 1;
			// Once hit, each level rarer than the run length adds 1/trafsum[i], since oczmin is
			// below 1 there. Paying common levels multiply niskie1 by hits over expectation:
			// nrlos=1000 with value 50 gives 20 expected, so 25 hits gives ×1.25.
			double niskie1 = 1;
			
			for ( int i = 1; i <= Matematyka.min( iltyp, wybor.k ); i++ )
		    {
				double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych
	    		( iltyp, i, false );
				if ( prawd > nrlos )
				{
					double oczmin = nrlos/prawd;
					if ( trafsum[i] > oczmin ) 
						trafioneniskie += 1.0 / trafsum[i];
				}
				else
						if ( trafsum[i] > 0 && wybor.tabwygr.twygr[j][Matematyka.min(i,knajwszystek)] > 0 )
						{
							double oczmin = nrlos/prawd;
							if ( trafsum[i] > oczmin )
								niskie1 *= trafsum[i]/oczmin;
						}
		    }
			return (1+trafioneniskie)*niskie1;
		}
		
		if ( rodzajoptym == EnumAutotestRodzOptym.przerwymax_min )
		{
			// Each level that pays above the bet cost, has a value below zak and was hit adds
			// maxprawd divided by its longest gap, so shorter maximum gaps score higher; a gap of
			// 0 is treated as 1.
			double niskie1 = 1;
			for ( int i = 0; i <= Matematyka.min( wybor.k, iltyp ); i++ )
		    {
				double prawd = 
					wybor.pobierzPrawdTrafieniaDlaTypowanych( 
							iltyp, i, false );
				/** uwzglednia tylko te trafienia, ktore daja wygrane*/
				if ( wybor.tabwygr.twygr[j][Matematyka.min(i,j)] > wybor.kosztzakl &&
						prawd < zak )
				{
					if ( trafsum[i] > 0 ) 
					{
						double temp = maxprawd.doubleValue()/Math.max(maxprzerwy[i], 1L);
						niskie1 += temp;
					}
				}
		    }
			if ( niskie1 == 0 && wybor.tabwygr.twygr[j][knajwszystek] == 0 )
				niskie1 += trafsum[knajwszystek];  

			return niskie1;
		}
		
		if ( rodzajoptym == EnumAutotestRodzOptym.przerwaost_max )
		{
			// Winnings up to knajwszystek, scaled by 1 + current gap/nrlos when that level has
			// been hit: a current gap of 50 over 200 draws gives ×1.25. With no winnings and a
			// level that pays nothing, the sum of trafsum[i]*i is used instead.
			double niskie1 = 0;
			for ( int i = 0; i <= knajwszystek; i++ )
				niskie1 += trafsum[i]*wybor.tabwygr.twygr[j][i];

			if ( przerwytraf[knajwszystek] > 0 && trafsum[knajwszystek] > 0 )
				niskie1 *= 1.0F+(float)przerwytraf[knajwszystek]/nrlos;

			if ( niskie1 == 0 && wybor.tabwygr.twygr[j][knajwszystek] == 0 )
				for ( int i = 0; i <= Matematyka.min( wybor.k, iltyp ); i++ )
					niskie1 += trafsum[i]*i;
			
			return niskie1;
		}
		
		if ( rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc )
		{
			return trendy.pobierzWspolczynnikTrafien(nrlos, trafsum );
		}
		// Any other or null rodzajoptym scores 0.
		return 0;
	}
	
	@Override
	public boolean sprawdzWarStop()
	{
		// Adds nrlos-1 to the shared total, which is the number of draws resolved by the last
		// wykonajKolejnyTest loop, because the call that ends the loop has already incremented
		// nrlos; returns false on every call.
		ilosctypowall += nrlos-1;
		if ( podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom )
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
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
		return "Galtenia dodatkowa 2"; 
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak)
	{
		this.liczby_na_tak = liczby_na_tak;
	}

	/** ustawia tablice trafien wyjsciowa dla plus */
	@Override
	public void ustawTabliceTrafienPlus(long[] tab)
	{
		// Shares the caller's array in the same way as ustawTabliceTrafien, for the plus counts.
		trafsumplus = tab;
	}
	
	@Override
	public void ustawRodzajMiksowania( RodzajMiksEnum miksowanie, MiksujLiczby miksujLiczby )
	{
		this.rodzajMiksowania = miksowanie;
		this.miksujLiczby = miksujLiczby;
	}



}
