/*
 * Picks lottery numbers draw by draw from how often each number came up in a block of draws, then
 * tallies how many of the picks each draw hit. The inner SilnikStatystyczny counts occurrences
 * over blocks read from the generator instance it is given, lowers those counts after each result
 * and ranks numbers by them. The outer class passes that ranking through optional sub-statistic,
 * sieving, reversing, fixed/excluded and plus-number steps before handing it to the generator.
 * Each draw needs typujLiczby, then generujWynik, then a sprawdzWygrana variant, in that order,
 * and these share the hit, gap and per-draw fields. For autotesting, ustawAutotest registers
 * parameter variables and wykonajKolejnyTest replays every draw and scores it with one of several
 * goal functions.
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

/**
 * Besides the typing interface, it implements the Testowanie hooks that AutotestParametrow drives:
 * wykonajKolejnyTest, przygotujDoTestu and sprawdzWarStop.
 */
public class GalteniaAdaptacyjna implements Galtenia_2,Testowanie {
	/**
	 * Occurrence counter over blocks of draws; the outer class reads it through typujLiczby and
	 * advances it through nastepneLosowanie once per draw result.
	 */
	public class SilnikStatystyczny {		
		/**
		 * Block length: at most ileAnalizowac draws, and never more than the draws still left when
		 * the engine was built.
		 */
		int wskaznikiIleLosowan;
		/**
		 * Countdown used only to shorten the first block to the remainder of the division, so that
		 * the later blocks line up with the end of the data.
		 */
		int modLosowan;
		boolean czyPierwszyRazResetuj;
		int ileTypSort=15;
		float[][] tabprawd;
		float[] tablicaWystapienAll;
		float[] tablicaWystapienSortAll;
		int numerLosowania;
		int nrloscounter;
		/**
		 * Buffer returned by typujLiczby; it is overwritten on every call, so callers must copy it
		 * before calling again.
		 */
		byte[] typowane;
		/**
		 * Set once the generator runs out; after that no further blocks are read and the last full
		 * block's counts stay in use.
		 */
		boolean koniec;
		GeneratorWynikow tmpgenerator;

		/**
		 * Requires a GeneratorWynikowLotto with at least one draw left, because the remainder
		 * below divides by the block length. Example: 120 draws left and ileAnalizowac 50 give a
		 * block of 50 and a remainder of 20, so the first block reads 20 draws and later blocks
		 * read 50 each.
		 */
		public SilnikStatystyczny(GeneratorWynikow generator, int ileAnalizowac) {
			if (ileAnalizowac == 0)
				ileAnalizowac=50;
			
			int pozostalo = ((GeneratorWynikowLotto)generator).iloscwyn- ((GeneratorWynikowLotto)generator).nrloscounter;
			wskaznikiIleLosowan = Math.min(pozostalo,ileAnalizowac);
			typowane=new byte[wybor.n];
			tabprawd = new float[wybor.n][2];
			modLosowan = pozostalo%wskaznikiIleLosowan;
			if (modLosowan==0)//jesli ilosc losowan wyklada sie co do jednego
				czyPierwszyRazResetuj=false;
			else
				czyPierwszyRazResetuj =true;
			
			tmpgenerator=generator;
        	
			// The first block is read at once, so typujLiczby has counts to rank before any result
			// arrives.
			przygotujKolejnyBlok();
        	
		}
		/**
		 * Reads draws forward from the shared generator, counting each number 1..n in a fresh
		 * array; numbers outside 1..n are ignored. The loop always reads at least one draw.
		 */
		public void przygotujKolejnyBlok(){
			// zlicz wystapienia liczb w kolejnym bloku losowan
			float tmparr[]=new float[wybor.n]; 
			// numerLosowania marks the start of the block and nrloscounter its end;
			// nastepneLosowanie walks numerLosowania forward until the two meet and then calls
			// this again.
			numerLosowania=((GeneratorWynikowLotto)tmpgenerator).nrloscounter;
			nrloscounter=((GeneratorWynikowLotto)tmpgenerator).nrloscounter;
			koniec=false;
		      try {
		    	  do {
				        	tmpgenerator.nastepny();
				        	byte[] wynik= tmpgenerator.pobierzWynikLos();
				        	for(int i=0;i<wybor.k;i++){				        		
				        		if (wynik[i]>=1 && wynik[i]<=wybor.n)
				        			tmparr[wynik[i]-1]++;
				        	}

				        	((GeneratorWynikowLotto)tmpgenerator).nrloscounter++;
				        	nrloscounter++;
				        	
		        	
		        	modLosowan--;
		    	  } while(nrloscounter - numerLosowania < wskaznikiIleLosowan &&
		    			  ! (modLosowan==0 && czyPierwszyRazResetuj) );
		    	  				    	  
		        	// Cleared so that only the first block is shortened.
		        	czyPierwszyRazResetuj=false;
		        	// Counts replace the old ones only when the block finishes; if the generator
		        	// ends part-way through, the partial counts are dropped and the previous
		        	// block's counts remain.
		        	tablicaWystapienAll=tmparr;		        				        	
		        } catch (KoniecWynikowException ek) {
		        	koniec=true;
		        }
		}
		public void aktualizujTrafienia(byte[] typowane, byte[] wynik) {
		}
		/**
		 * Pairs each zero-based index with its count, sorts the pairs on the count column, then
		 * turns the indexes back into numbers 1..n, giving all n numbers ordered by count. The
		 * argument is not read.
		 */
		public byte[] typujLiczby(boolean czypierwszytyp) {
			
			
			for(int i=0;i<wybor.n;i++){
				tabprawd[i][0]=i;
				tabprawd[i][1]=(tablicaWystapienAll[i]);
			}							
			
			
				Sortowanie.sortujTabWymiarT(tabprawd, 1, false);			
			
			for(int i=0;i<wybor.n;i++){
				typowane[i] = (byte) (tabprawd[i][0]+1);
			}
			
			return typowane;
		}
		/**
		 * Called once per draw result. It advances the position inside the current block, refills
		 * the counts when the end of the block is reached, then applies the per-draw decrease. The
		 * return value is always null.
		 */
		public byte[] nastepneLosowanie(byte[] trafionePozycje, byte[] wynik) {			
			if (numerLosowania==14336)
				numerLosowania=numerLosowania+0;
			numerLosowania++;
			
			if (numerLosowania == nrloscounter  && !koniec)
				przygotujKolejnyBlok();
			
			aktualizujStatystykeLiczb(wynik,trafionePozycje);
			return null;
		}
				
		float[][] tabtmp =new float[wybor.n][2];
		
		/**
		 * dostosowanie sprawnosci liczby
		 */
		private void aktualizujStatystykeLiczb(byte[] wynik, byte[] trafionePozycje) {
			int i=wybor.n/wybor.k*4;
			for(i=0;i<wybor.n;i++) {
				
				if (GalteniaAdaptacyjna.this.numer[i].p[0]==1) {
					if (GalteniaAdaptacyjna.this.numer[i].p[1]>10 ) {
					}
				}
				if (GalteniaAdaptacyjna.this.numer[i].p[0]==1
						&& GalteniaAdaptacyjna.this.numer[i].p[1]> GalteniaAdaptacyjna.this.numer[i].p[2]-2) {
					this.tablicaWystapienAll[i]=(float) (this.tablicaWystapienAll[i]-1.2);
				}
				else
					this.tablicaWystapienAll[i]=(float) (this.tablicaWystapienAll[i]-0.2);
			}
		}		
		
	}
	
	/**
	 * Per-number records supplied by the caller and read by the engine's decrease rule, indexed
	 * 0..n-1.
	 */
	LiczbyStatPrawdziwe[] numer;
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
    GeneratorWynikow generator;
    GeneratorWynikow generator_org;
    GeneratorWynikow generator_kopia;
    Galtenia_2 statpodrzedna;
    GalteniaLiczbNiepowiazana statplus;	
    ParametryAdaptacyjna parm;
    RodzajMiksEnum rodzajMiksowania;
    MiksujLiczby miksujLiczby;
    
	/**
     * Jak wysoko widać grane typowania
     */
    TrybyPodgladu podglad;
    OpcjeTypowan opcjetypowan;
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;
    TrendyStatystyki trendy;
    StaleLosoweMiksowanie staleLosoweWyklMiks;
    SilnikStatystyczny silnik,silnikWstepny; 

    /**
     * This field is static, so every instance adds to it and setting up an autotest zeroes it for all.
     */
    static long ilosctypowall = 0;

    gra wybor;


    ArrayList<byte[]> typyTest= new ArrayList<byte[]>();
    ArrayList<byte[]> losowaniaTest= new ArrayList<byte[]>();
    ArrayList<byte[]> typyTest2= new ArrayList<byte[]>();
    ArrayList<byte[]> losowaniaTest2= new ArrayList<byte[]>();
    
    
    int iltyp;
    /**
     * Co zapis³ane w losowaniach
     */
    int iltyporg;
    int iltyp_ogran;
    int ilskr;
    int traf;

    /**
     * trafsum 0 - gdy nie by³o trafionych liczb
     * trafsum[n] gdy n liczb zostalo trafionych
     */
    long[] trafsum;
    /**
     * Longest run of draws without a hit at each hit level, updated in sprawdzWygrana(SzablonTyp).
     */
    long[] maxprzerwy;
    /**
     * Current run of draws since the last hit at each level; set to zero when that level is hit.
     */
    long[] przerwytraf;
    long[] trafsumplus;
   
    /**
     * Running totals across calls, unlike trafwektor, which is rebuilt per draw or per ticket
     * check.
     */
    long[] trafsysall;
    long[] trafsysallplus;
    
    /**
     * Hit counts for the current draw or ticket, indexed by number of hits 0..k.
     */
    int[] trafwektor;
	int ileliczblos;
    int iltyppodrz;
    float[][] teczaplus;

    float[] tablicaWystapienAll;

    int ilosclosmax;
	/**
	 * Picks kept from an earlier draw, replayed while opcjetypowan forbids changing the numbers.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;

    long[] trafwektorplus;
    long zakladow;


    int nrlos;
    int[][] liczbawyst;
    int celoptym;

    /**
     * Inclusive draw range in which hits are counted; zero on either side means no limit on that
     * side.
     */
    int zliczajodlos, zliczajdolos;
    int ileLosowanMax;

    byte[] tabtyp;
    byte[] typrzut;
    byte[] typorg;
    byte[] wyniklos;
    /**
     * Result of the previous draw, kept when generujWynik reads a new one.
     */
    byte[] wyniklosost;
    byte plus;
    byte[] staleliczby;
    byte[] wykluczoneliczby;

    byte[] liczbylostab;


    /**
     * Per-draw flags indexed directly by number (index 0 unused): 1 when that number was drawn.
     */
    byte[] tabrzut;

    boolean testowanie;
    /**
     * When true, the sprawdzWygrana variants skip all tallying for the current draw.
     */
    boolean blokada;
    boolean grajzplusem;
    
    /**
     * true - gdy najlepsze liczby sa wybierane na poczatku 
     * false - gdy najlepsze liczby sa wybierane na koncu
     */
    boolean liczby_na_tak=true;
    
    
    int ILOSCTYP_PONAD;
	int ileLosowanAnaliza;
		
	

    /**
     * trendy and staleLosoweWyklMiks are built before resetujStatystyke because the reset uses
     * trendy. gen must not be null, since the reset asks it for an instance for the engine. A null
     * parm is replaced with defaults for wybor.
     */
    public GalteniaAdaptacyjna(gra wybor, int iltyp,
                                int iltyporg,int ilskr, Integer historiadlajednorodnosci,
                                GeneratorWynikow gen,
                                OpcjeTypowan opcjetypowan,boolean grajzplusem,
                                Galtenia_2 statpodrzedna, GalteniaSortujaca statsort,
                                ParametryAdaptacyjna parm, int autotestMaks,LiczbyStatPrawdziwe[] numer, int ileLosowanAnaliza) {
        this.wybor = wybor;
        this.generator = gen;
        this.iltyp = iltyp; // ile typowac liczb
        this.iltyporg = iltyporg; //ile liczb zapisz w losowaniu
        this.ilskr = ilskr;
        this.grajzplusem=grajzplusem;
        this.numer=numer;
        this.ileLosowanAnaliza=ileLosowanAnaliza;
        
        


        this.opcjetypowan = opcjetypowan;

        this.statpodrzedna = statpodrzedna;
        
        if (this.statpodrzedna != null)
        	iltyppodrz = statpodrzedna.pobierzIloscTyp();

        
        this.statsort = statsort;
        
        testowanie=false;
        
       
        // Default optimisation goal: the smaller of the game's top hit level and the number of
        // picks recorded; przygotujCeleOptymalizacji can overwrite it later.
        celoptym=Matematyka.min(wybor.maxs,iltyporg);
        trendy=new TrendyStatystyki(this.wybor,this.iltyporg);       
        staleLosoweWyklMiks= new StaleLosoweMiksowanie(wybor,iltyporg);
        
        if (wybor.grazplus) {
        	statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1,1);
        }
        
        if (parm!=null)
        	this.parm=parm;
        else 
        	this.parm=new ParametryAdaptacyjna(wybor);
        
        
        resetujStatystyke();
        
        if (opcjetypowan!=null)
        	opcjetypowan.przygotujDoTypowania();
        this.grajzplusem = wybor.grazplus;

       
        
    }

    
    /**
     * Rebuilds every tally array and the statistics engine. Arrays passed in earlier through
     * ustawTabliceTrafien or ustawTabliceTrafienPlus are replaced here, so those setters must run
     * after any reset.
     */
    public void resetujStatystyke() {

        // Picks plus a quarter more, at least one more, capped at n: iltyp 6 gives 7, and iltyp 12
        // gives 15.
        ILOSCTYP_PONAD = Matematyka.min(iltyp +
				Matematyka.max(iltyp / 4, 1), wybor.n);

        teczaplus = new float[wybor.n][2];


      
        

        // Highest hit level that gets counted: the recorded pick count raised to the game minimum
        // and capped at k. For example, iltyporg 10 with k 6 gives 6, so the hit arrays hold 7
        // entries. Hit counts above this level would fall outside those arrays.
        iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);

        wyniklos = null;
        typorg=null;


        tabtyp = new byte[wybor.n];
        typrzut=new byte[wybor.n+1];
                
        for (int i = 0; i < wybor.n; i++)
            tabtyp[i] = (byte) (i + 1);

        
        trafsum = new long[iltyp_ogran+1];
        trafsumplus = new long[iltyp_ogran+1];
        
        przerwytraf = new long[iltyp_ogran + 1];
        maxprzerwy = new long[iltyp_ogran + 1];

        trafsysall= new long[iltyp_ogran+1];
        trafsysallplus= new long[iltyp_ogran+1];
        
        tabrzut=new byte[wybor.n+1];

        nrlos = 0;
        if (statodsiewajaca != null)
        	statodsiewajaca.resetujStatystyke();
        liczbawyst = new int[wybor.n][2];
       
        
    	trendy.resetuj();
        
        if (statsort != null)
        	statsort.przygotuj();
        
        for (int i = 0; i < wybor.n; i++)
            liczbawyst[i][0] = i + 1;
        
        // zresetuj tablice wystapien
        tablicaWystapienAll = new float[wybor.n];
        
        // The engine gets what getInstance() returns and reads its blocks from that, not through
        // the field generator.
        generator_kopia = generator.getInstance();
        silnik= new SilnikStatystyczny(generator_kopia,ileLosowanAnaliza);

    }

    /**
     * Only iltyp changes here; ILOSCTYP_PONAD keeps its old value until the next
     * resetujStatystyke.
     */
    public void ustawIloscTypowanych(int iltyp) {
    	 this.iltyp = iltyp; // ile typowac liczb
    	 
    }
    
    public void ustawTrybPodgladu(TrybyPodgladu podglad) {
    	this.podglad=podglad;
    }

    /**
     * Przygotuj typy
     */
    private void przygotujTypy() {

        // typujLiczby on the engine returns its reused buffer, so it is cloned before the later
        // steps reorder it in place.
        typorg = silnik.typujLiczby(true);
        // zwroc kopie typow do typowania
        tabtyp = typorg.clone();

    }
    
    
    /**
     * Ustawia zakres losowan (od, do), w ktorym zliczane sa trafienia
     */
    public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {

        this.zliczajodlos = zliczajodlos;
        this.zliczajdolos = zliczajdolos;

    }
    
    /**
     * Typowanie kolejnej puli liczb
     */
    public void typujLiczby() throws KoniecWynikowException {
    	boolean koniec=false;
        
        
        nrlos++;
        // Replaced on every draw, so hit counts from the previous draw's ticket checks are dropped
        // here.
        trafwektor = new int[wybor.k+1];

        	//utwórz losowanie
        	try {
				generator.nastepny();				
			} catch (KoniecWynikowException e) {
				koniec=true;
			}

        //generuj nowe typy        
        przygotujTypy();

        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.println("____________________");
            System.out.println("Losowanie: " + nrlos);
            System.out.println();
        }

        
        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.print("Wytypowano: ");
            for (int j = 0; j < iltyp; j++)
                System.out.print(tabtyp[j] + ", ");

            System.out.println();
        }
                	
            
	        if (statpodrzedna!=null) {	          
	        	// The mixing in finally runs even when the sub-statistic has just run out. It
	        	// needs ustawRodzajMiksowania to have set miksujLiczby, and a null
	        	// rodzajMiksowania falls back to mode 0.
	        	try {
	        		statpodrzedna.typujLiczby();	        	
	        	} catch (KoniecWynikowException e) {
					koniec=true;
				} finally {
					if (opcjetypowan == null || !opcjetypowan.zmienstatystyke ) {
						miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
						if (rodzajMiksowania != null)
							miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
						else
							miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
					}
				}
			}	
        
        if (statodsiewajaca != null) {//sortuj metoda odsiewania
        	tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);
        }
       
        if (!liczby_na_tak)//jesli najlepsze typy beda grane pod koniec, to od ostatniego
        	tabtyp=Sortowanie.odwrocTablice(tabtyp);
        
        
        // The first call records the picks as the previous set, so the restore branch below always
        // has something to copy.
        if (opcjetypowan!=null) {
        	if (tabtyppoprz==null) {
        		this.tabtyppoprz=tabtyp.clone();
        		if (wybor.grazplus) {
        			this.pluspoprz=plus;
        		}
        	}
        	// When changes are allowed, the picks are reversed, taken from the sub-statistic, or
        	// saved as the new previous set. When changes are not allowed and neither flag is set,
        	// the previous picks and plus come back unchanged.
        	if (opcjetypowan.czyZmieniacLiczby()) {
        		if (opcjetypowan.odwroctablicetypow) {
        			tabtyp=Sortowanie.odwrocTablice(tabtyp);
        		}
        		else {        		
        			if (opcjetypowan.zmienstatystyke) {
        				
							if (statpodrzedna != null) {
								tabtyp=statpodrzedna.pobierzTypy().clone();
								if (wybor.grazplus) {
									plus=statpodrzedna.pobierzTypPlusa();
								} 
							}
	        			} else {
	        				tabtyppoprz = tabtyp.clone();
	        				if (wybor.grazplus) {
	        					pluspoprz=plus;
	        				}	        					
	        			}
	        		}
        		}
        	else {
        		if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
					tabtyp=tabtyppoprz.clone();
					if (wybor.grazplus) {
						plus=pluspoprz;
					}
        		}
        			
        		
        	}
        }
        		

        if (opcjetypowan != null)        	
        	staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
        else
        	staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
        
        generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

        
        // The plus number is inserted before the slots kept for drawn and fixed numbers. Example:
        // iltyp 6, one drawn number and two fixed give slot 6-1-1-2=2. If the plus is already
        // among the first iltyp picks, nothing moves. If the slot is negative, the first pick
        // becomes the plus.
        if (grajzplusem && generator.pobierzPlusa() != -1) {
        	plus=statplus.typujLiczby()[0];
        	
        	int miejsce=iltyp-1-ileliczblos-((staleliczby!= null) ? staleliczby.length : 0);
        	boolean plusBrak = true;
        	
        	for(int m=0;m<iltyp;m++)
        		if (tabtyp[m] == plus) {
        			plusBrak=false;        			
        		}
        		
        	if (plusBrak) {
         		if (miejsce >= 0)
         			Sortowanie.podstawLiczbe(tabtyp,plus,miejsce);
         		else
         			plus=tabtyp[0];
         		
         	}

        } 
        
        plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());
        
        
        
        if (statsort != null) //sortuj moja metoda statystyczna
        	 tabtyp = statsort.pobierzTypy(tabtyp);       	        
        
        
        
        
        
        // The final order is set only after every reordering step, including exclusions and
        // statsort.
        generator.ustalTypy(tabtyp);

        if (grajzplusem && generator.pobierzPlusa() != -1)
        	generator.ustalTypPlusa(plus);
        
        if (koniec)
        	throw new KoniecWynikowException();
    }

    /**
     * Pobiera wynik losowania i aktualizuje statystyki
     */
    public void generujWynik( ) {
    	blokada=false;
    	wyniklosost=wyniklos;
        wyniklos = generator.pobierzWynikLos();
        if (wyniklos == null)
        	return;
		
		if (statsort != null)
			statsort.wynikLosowania(wyniklos, tabtyp);
    		
    	if (statpodrzedna!=null)
    		statpodrzedna.generujWynik();
    	
    	
		// Example: with the range 10..50, draws 1-9 and 51 onward are blocked, and only draws
		// 10-50 are counted.
		if (zliczajodlos > 0){
			if (nrlos < zliczajodlos)
				blokada=true;
			else
				blokada=false;
		}
		if (zliczajdolos > 0 && nrlos > zliczajdolos)
			blokada=true;
    	

        int i,j;
        
        for( i=0;i<wybor.n+1;i++)
        	tabrzut[i]=0;
        
        for( i=0;i<wybor.k;i++)
        	if (wyniklos[i]>=1 && wyniklos[i]<=wybor.n){
        		tabrzut[wyniklos[i]]=1;
        		liczbawyst[wyniklos[i]-1][1] = liczbawyst[wyniklos[i]-1][1]+1;
        	} 
        	
        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.print("Wynik losowania: ");
            for (j = 0; j < wybor.k; j++)
                System.out.print(wyniklos[j] + ", ");

            System.out.println();
        }
        
        if (statpodrzedna!=null) {
        	miksujLiczby.kolejneLosowowanie(wyniklos,tabrzut);
        }

       	if (wybor.grazplus)
    		statplus.kolejneLosowanie(new byte[] {generator.pobierzPlusa()});


    	// The engine must see every result, in order, for its block position to stay in step with
    	// the draws it has read ahead.
    	silnik.nastepneLosowanie(tabrzut,wyniklos);
    	
		if (opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp, generator.ileTrafiono());
		
		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}
		
       	
    }
    
   
    /**
     * Liczy trafienia typow wedlug szablonu albo z generatora, gdy szablonu brak
     */
    public int sprawdzWygranaTylko(SzablonTyp szablonTypow){
    	 int traf=0;
         if (szablonTypow != null) {
	     	 for (int k=0;k<wybor.k;k++ )
	     		 for (int j = 0; j < iltyp; j++)
	                 {
	     			if (tabtyp[ szablonTypow.pozycja(j)] == (int)wyniklos[k]) traf++;
	                 }
	     	
         } else 
        	 traf = generator.ileTrafiono();
         
         return traf;
    	 
    }
    
    /**
     * Zlicza trafienia zakladu o podanej krotnosci
     * @return wektor trafien
     */
    public int[] sprawdzWygranaKrotnosc(long krotnosc){
    	int traf = sprawdzWygranaTylko(null);
    	// wplac zaklad
    	if (!blokada) {
    		trafwektor[traf]+=krotnosc;
    		trafsysall[traf]+=krotnosc;
    		this.zakladow+=krotnosc;
    	} 

    	return trafwektor;

    }
   
    /**
     * Gdy bierzemy tiket i jego krotnosc systemowa + ilosc liczb plus 1
     * 
     * @param liczby
     * @param systemowo
     * @param uwzglednijPlus
     * @return ile trafionych liczb
     */
    public int sprawdzWygrana(byte[] liczby,boolean systemowo, boolean uwzglednijPlus){
    	// Outside system mode both vectors are new on every call, so they hold only this ticket's hits.
    	if (!systemowo) {
    		trafwektor=new int[wybor.k+1];
    		trafwektorplus=new long[wybor.k+1];
    	}
    	
    	if (systemowo) {
	        if (trafwektor != null) {
	        	if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
	        		System.out.println("Trafiono systemem:");
	        		for (int j = 0; j < trafwektor.length; j++)
	        			System.out.print (j+"-"+trafwektor[j] + ", ");
	        		System.out.println();
	        	}
	        }
    	} else {
    		// Element 0 holds main hits and element 1 plus hits; -1 in either element means that
    		// part is not counted.
    		int[] trafienia= generator.ileTrafiono(liczby, uwzglednijPlus);
        	if (!blokada) {
				if (trafienia[0] >- 1) {
	        		trafwektor[trafienia[0]]++;
	        		trafsysall[trafienia[0]]++;
	        	}
				if (trafienia[1] >- 1) {
	        		trafwektorplus[trafienia[1]]++;
	        		trafsysallplus[trafienia[1]]++;
	        	}

	        	this.zakladow++;
        	}
        	return trafienia[0];
        	
		}         
        
    	return traf;
    }
    
    public void podsumowanieTrafieniaSys(){
    	if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
		    for (int j = 0; j < trafwektor.length; j++)
		    	System.out.print (j+"-"+trafwektor[j] + ", ");
		   
		   System.out.println();
		}


    }
    
	/**
     * Gdy bierzemy tiket i jego krotnosc systemowa
     * @param liczby
     * @param szablonTypow
     * @param uwzglednijPlus
     * @return ile trafionych liczb
     */
    public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp szablonTypow, boolean uwzglednijPlus){
    	trafwektor=new int[wybor.k+1];
    	trafwektorplus=new long[wybor.k+1];
    	
    	int[] trafienia= generator.ileTrafiono(liczby, wybor.grazplus && uwzglednijPlus);
    	// wplac zaklad
    	if (!blokada) {
			if (trafienia[0] >- 1) {
        		trafwektor[trafienia[0]]++;
        		trafsysall[trafienia[0]]++;
        	}
			if (trafienia[1] >- 1) {
        		trafwektorplus[trafienia[1]]++;
        		trafsysallplus[trafienia[1]]++;
        	}
			this.zakladow++;
    	} 

    	return trafienia;
    }

    /**
     * Gdy bierzemy bank i jego krotnosc systemowa
     * @param bdb
     * @param szablonTypow
     * @param uwzglednijPlus
     * @return ile trafionych liczb
     */
    public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp szablonTypow, boolean uwzglednijPlus){
    	trafwektor=new int[wybor.k+1];
    	trafwektorplus=new long[wybor.k+1];
    	
    	for (int i=0;i<bdb.pobierzIloscBankow();i++)
    	{
    		tabtyp=bdb.pobierzBank(i);
    		int[] trafienia= generator.ileTrafiono(tabtyp, uwzglednijPlus);
        	if (!blokada) {
				if (trafienia[0] >- 1) {
	        		trafwektor[trafienia[0]]++;
	        		trafsysall[trafienia[0]]++;
	        	}
				if (trafienia[1] >- 1) {
	        		trafwektorplus[trafienia[1]]++;
	        		trafsysallplus[trafienia[1]]++;
	        	}
				this.zakladow++;
        	} 
    	}
        if (podglad.poziom > TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow()>0) {
        	System.out.println("Trafiono systemem:");
        	for (int j = 0; j < trafwektor.length; j++)
        		System.out.print (j+"-"+trafwektor[j] + ", ");
  	
        	System.out.println();
        }

    	return trafwektor;
    }


    /**
     * Zlicza trafienia i przerwy miedzy trafieniami
     */
    public int sprawdzWygrana(SzablonTyp szablonTypow){
    	traf = sprawdzWygranaTylko(szablonTypow);
    	// wplac zaklad
    	if (!blokada) {
	    	if (generator.trafionoPlus()) {
	    		// Draws without a plus hit are counted in slot 0 whatever the main hit count.
	    		trafsumplus[traf]++;
	    	} else {
	    		trafsumplus[0]++;
	    	}

	    	
	    	trafsum[traf]++;
	    	
	    	
	        // Example: level 3 is hit, then missed on three draws, then hit again. Its run goes 1,
	        // 2, 3, 4 and its maximum goes 0, 1, 2, 3; the hit then sets the run to 0, leaving a
	        // recorded gap of 3 missed draws.
	        for (int i = 0; i < przerwytraf.length; i++) {
	        	przerwytraf[i]++;
	            if (przerwytraf[i] > maxprzerwy[i] && trafsum[i]>0)
	                maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
	        }
	        przerwytraf[traf] = 0;
        } 

        
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono: " + traf);
        }
        
        generator.ileTrafiono();
        
        return traf;
    }

    /**
     * Pokaz podsumowanie
     */
    public void podsumowanie() {

        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {

            System.out.println("\n____________________");

            System.out.println("W sumie trafiono:");

            for (int i = 0; i <= Matematyka.min(iltyp,wybor.maxs); i++)
                System.out.print( i + "-" + trafsum[i] + ", ");

            System.out.println();
            System.out.println("Liczba losowan: " + nrlos);
            System.out.println("Maksymalne przerwy:");

            for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
                System.out.print( i
                        + "-" + maxprzerwy[i] + ", ");
        }



        if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom) {
            System.out.println("\nPodsumowanie ilosci liczb:\n");
            int suma = 0;
            for (int j = 0; j < wybor.n; j++) {

                System.out.print("Liczba: " + liczbawyst[j][0] +
                                 " - " + liczbawyst[j][1] +
                                 " razy; ");
                suma = suma + liczbawyst[j][1];
            }

            System.out.println("\nW sumie: " + suma + " razy\n");
        }
    }
    
    
    /**
     * Builds "level-count" pairs joined by ", " with no trailing separator; trafsum {5,3,1} up to
     * level 2 gives "0-5, 1-3, 2-1".
     */
    public String[] podsumowaniestr() {
        String[] ss = new String[2];
        ss[0]="";
        for(int i=0; i <= Matematyka.min(wybor.k, iltyp); i++)
        	ss[0]=ss[0]+i + "-" + trafsum[i] + ((i==Matematyka.min(wybor.k, iltyp)) ? "" : ", ");
        ss[1]="";
        for(int i=0; i <= Matematyka.min(wybor.k, iltyp); i++)
        	ss[1]=ss[1]+i + "-" + maxprzerwy[i] + ((i==Matematyka.min(wybor.k, iltyp)) ? "" : ", ");
        return ss;

    }
    
    
    public long[][] podsumowanietab() {
    	// Clones, so the caller gets a snapshot that later draws do not change.
    	return new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
    }
    
    

    /**
     * Metoda nie przesuwa nastepnego wyniku. Sprawdza czy byl trafiony plus
     * w aktualnie rozpatrywanym losowaniu
     * 
     */
    public boolean sprawdzTrafieniePlusa() {
    	if (!wybor.grazplus)
    		return false;
    	
    	
    	return generator.trafionoPlus();    	
    }
    
    /**
     * Zwraca ktora liczba byla plusem
     */
    public byte pobierzTypPlusa() {
		if (!wybor.grazplus)
			return -1;
    	
    	return plus;
    	
    }
    
   

    /**
     * Ilosc liczb losonych
     */
    public void ileLiczbLos(int ileliczblos){
    	this.ileliczblos=ileliczblos;
    	staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,this.ileliczblos);
    	
    }
    
    /**
     * Losowane liczby 
     */
    public byte[] pobierzLiczbyLos(){
    	
    	return staleLosoweWyklMiks.pobierzLosoweLiczby();
    }
    
    /**
     * Liczby staly na pozycjach od konca
     */
    public void staleLiczby(byte[] tstaleliczby) {
    	staleliczby=tstaleliczby.clone();
    	staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,ileliczblos);
    }
    
    /**
     * liczby wykluczone
     */
    public void wykluczoneLiczby(byte[]tkluczoneliczby) {
    	wykluczoneliczby=tkluczoneliczby.clone();
    	staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,ileliczblos);
    }

    public int pobierzIloscTyp() {
    	return this.iltyporg;
		
	}
    
    public int[] pobierzSumeTrafienSys() {
    	
    	// Returns the live vector, which the next typujLiczby or ticket check replaces or changes.
    	return this.trafwektor;
		
	}

    public void ustawTabliceTrafien(long[] trafsum) {
        // Keeps the caller's array, so later hits are written into it; it needs at least
        // iltyp_ogran+1 entries.
        this.trafsum = trafsum;
    }
    
    public long[] pobierzSumeTrafien(boolean zPlusem) {
    	return (zPlusem) ? trafsumplus : trafsum;	
	}
    
    public byte[] pobierzTypy() {
        return tabtyp;
    }

    public void zablokuj(boolean blokada) {
    	this.blokada = blokada;
    }
    
    /**
     * Ustawia generator
     * @param generator
     */
    public void ustawGenerator(GeneratorWynikow generator) {
    	this.generator=generator;
    }

 
    /**
     * Zwraca parametry, z ktorych korzysta algorytm
     */
    public Object pobierzParametry() {
    	return parm;
    }

	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca=statodsiewajaca;
		
	}
    
	/**
	 * Wybiera najwieksza liczbe trafien, ktorej oczekiwana czestosc miesci sie w podanej ilosci losowan
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		int maksTrafien=Matematyka.min(iltyp,wybor.maxs);

		for (int trafienia=maksTrafien;trafienia>=0;trafienia--) {
			double tmpwynik = wybor.pobierzPrawdTrafieniaDlaTypowanych(maksTrafien,trafienia,false);
			
			if (tmpwynik<ilosclosmax/2)
				tmpwynik *=2;
			
					
			if ((int)tmpwynik<=ilosclosmax) {
				celoptym=trafienia;
				this.parm.celoptym=celoptym;
				break;
			}
			
		}
		
		this.ilosclosmax=ilosclosmax;
	}

	/**
	 * Zeroes the static draw total shared by all instances, restores parameter defaults and sets
	 * the goal before parameters are registered.
	 */
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org, int ilosclosmax,float wspolczynnik, EnumAutotestRodzOptym rodzajoptym) {
		this.autotest=autotest;
		this.generator_org=generator_org;
		ilosctypowall = 0;

		parm.ustawDomyslneWartosci();
		this.rodzajoptym=rodzajoptym;
			przygotujCeleOptymalizacji(ilosclosmax);
			
			
		
		// Declared fields of type Zmienna that have a test mode are handed to the autotest. A
		// field that cannot be read prints its stack trace and leaves zm null, so it is skipped.
		for (int indeks=0;indeks<parm.getClass().getDeclaredFields().length-1;indeks++) {
			Field[] fl = parm.getClass().getDeclaredFields();
			if (fl[indeks].getType() == Zmienna.class) {
				Zmienna zm = null;
				
				try {
					 zm = (Zmienna)fl[indeks].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (zm != null && zm.sptestu != SposobTestuEnum.brak) {
					autotest.dodajZmiennaTestowa(zm);
				}
			}
		}
		
		this.autotest.ustawKlaseTestowa(this);
		
	}

	@Override
	public Zmienna wykonajKolejnyTest() {
		this.testowanie=true;
		// The generator is replaced before the reset, because the reset builds the engine from the
		// current generator.
		generator=generator_org.getInstance();
		this.resetujStatystyke();
		
		// Repeats typing, result and tally until the data ends. The final typujLiczby throws
		// before a result is read, so the last typed draw is never tallied.
		while (true) {
			try {
				typujLiczby();
			} catch (KoniecWynikowException e) {
				podsumowanie();
				
				parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> " +podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"]" + " (wygrana "+pobierzWygranePLN() +")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				return parm.skutecznosc;
			}
			
			this.generujWynik();
			this.sprawdzWygrana(null);
			
		}
	}
	
	@Override
	public void przygotujDoTestu() {
	}
	
	/**
	 * Podaje ile pieniedzy zarobiles
	 */
	float pobierzWygranePLN() {
		float wygranapln=0;
		
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		for (int i=0;i<=max;i++) {
			wygranapln+=wybor.tabwygr.twygr[max][i]*trafsum[i];
		}

		
		return wygranapln;
	}
	
	/**
	 * Scores a finished run by rodzajoptym; a mode not handled below scores 0.
	 */
	double pobierzWartFunkcjiCelu() {
		double wartoscfunk=0;

		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		//optymalizuj pod trafienia bezpieczne
		int record = Matematyka.min(max,iltyp);
		
		// nrlostmp is the number of draws times the size of the full system, the ceiling on values
		// the loop below may pick.
		long losujwszystko = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,max);
		long nrlostmp=nrlos*losujwszystko;
		Long wartoscefektywnysposobNajdrozsza = Long.MIN_VALUE;
		
		// record becomes the hit level with the largest value that is still under nrlostmp and has
		// a nonzero prize. The stored value is cut to a long.
		for(int i=0;i<=Matematyka.min(max,iltyp);i++) {
			double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i,false);
			if (prawd>wartoscefektywnysposobNajdrozsza && prawd < nrlostmp && wybor.tabwygr.twygr[max][i]>0) {
				wartoscefektywnysposobNajdrozsza= (long) wybor.pobierzPrawdTrafieniaDlaTypowanych((int)max, i,false);
				record=i;
			}
		}
		
		wartoscfunk = 0;
		
		if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich) {
			for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++) {			
				// pomin, gdy ponad maksymalna liczba trafien jest luka bez trafien
				boolean pomin=false;
				// Skips a level that was hit while some level from maxs up to it never was.
				for (int j=wybor.maxs;j<i;j++) {
					if (trafsum[j] == 0 && trafsum[i] > 0) {
						pomin=true;
						break;
					}
				}
				if (pomin)
					continue;
				
				// Adds the level's hit count times the average prize per ticket of a full system
				// with i hits.
				long[] ilosciTrafien = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,max), max, i, false);
				double licznoscSystemu = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,max);
				for (int t=0;t<=Matematyka.min(i,max);t++) {
					double wygranaNaZaklad=wybor.tabwygr.twygr[max][t]*ilosciTrafien[t]/licznoscSystemu;
					wartoscfunk+=trafsum[i]*wygranaNaZaklad;
				}
			}
			if (wartoscfunk == 0 && wybor.tabwygr.twygr[max][record]==0)
				wartoscfunk+=trafsum[record];
			
		}
		
		// For levels too rare to expect in nrlos draws, each level hit anyway adds 1/count to
		// suma. For the others, a count above the expected nrlos/value multiplies the score by the
		// ratio: nrlos 100 with value 50 expects 2, and 5 hits give a factor of 2.5.
		if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich) {
	        double wartoscfunk_v1 = 1;
			float suma=1;
							
			for (int i=1;i<=Matematyka.min(iltyp,wybor.k);i++) {
				double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,false);

	    		if (prawd > nrlos) {
		    		double coileraziwsumie_v1=nrlos/prawd;

							double realnatrafienia=trafsum[i];
	        				if (realnatrafienia > coileraziwsumie_v1)
	        					suma+=(1.0/realnatrafienia);
	        				
	    		} else {					
    			
	    				if (trafsum[i] > 0 && wybor.tabwygr.twygr[max][Matematyka.min(i,record)]>0) {
	    					double coileraziwsumie_v1=nrlos/prawd;

	    					double realnatrafienia=trafsum[i];
	    					if (realnatrafienia > coileraziwsumie_v1) {
	    						double procenttrafien=realnatrafienia/coileraziwsumie_v1;
	    						
	    						wartoscfunk_v1*= procenttrafien ;
	    						
	    					}					
									
						}
	    			
				}
			}
			
			wartoscfunk=wartoscfunk_v1*(1+suma);
		}
		
		// For levels whose prize exceeds the ticket cost, adds the best value divided by that
		// level's longest gap, using long division: 1000 with a gap of 4 adds 250, and 1000 with a
		// gap of 3 adds 333.
		if (rodzajoptym==EnumAutotestRodzOptym.przerwymax_min) {
            wartoscfunk=1;
            
			for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++) {
				
                
				double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,false);
				
				
	        		if (wybor.tabwygr.twygr[max][Matematyka.min(i,max)]>wybor.kosztzakl) {
				            if (prawd<nrlostmp && trafsum[i]>0) {
				            	wartoscfunk+=wartoscefektywnysposobNajdrozsza/Math.max(maxprzerwy[i], 1L);	            			
		            		}	            			
	            		
		            	
		        	}
				
			}
			if (wartoscfunk == 0 && wybor.tabwygr.twygr[max][record]==0)
				wartoscfunk+=trafsum[record];
		}
		
		// Total prize up to record, raised by the share of draws in the current run at that level:
		// 200 with a run of 20 out of 100 draws gives 240. With no prize, the score falls back to
		// hits weighted by level.
		if (rodzajoptym==EnumAutotestRodzOptym.przerwaost_max) {
			for (int i=0;i<=record;i++) {				
				wartoscfunk+=trafsum[i]*wybor.tabwygr.twygr[max][i];
			}
			//w sumie gramy co losowanie
			if (przerwytraf[record] > 0 && trafsum[record]>0) {
				
				wartoscfunk*=(1+(float)przerwytraf[record]/nrlos);
			}
			if (wartoscfunk == 0 && wybor.tabwygr.twygr[max][record]==0) {
				for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++ )
					wartoscfunk+=i*trafsum[i];
			}
		}
		

		if (rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			wartoscfunk=trendy.pobierzWspolczynnikTrafien(this.nrlos,trafsum);
		}

		return wartoscfunk;
	}

	/**
	 * Return true, if testing is comlete.
	 */
	@Override
	public boolean sprawdzWarStop() {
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
	
		return "Galtenia dodatkowa";
	}

	/**
	 * typuj najlepsze liczby od pierwszych w tablicy, malejaco
	 */
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak=liczby_na_tak;
		
	}


	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		// Keeps the caller's array, which the plus tally then writes into; resetujStatystyke
		// replaces it.
		this.trafsumplus=trafsumplus;
		
	}


	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania=rodzajMiksowania;
		this.miksujLiczby=miksujLiczby;
	}

}
