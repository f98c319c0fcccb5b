/*
 * Runs one adaptive number-picking strategy for a lottery simulation and tallies how well its
 * picks match each draw. The inner SilnikStatystyczny keeps a per-number occurrence count over a
 * 50-draw ring and ranks the numbers by that count. typujLiczby takes this ranking, mixes it with
 * an optional subordinate statistic, applies sieving, reversal, option, fixed and excluded number
 * rules and a plus pick, then hands the picks to the generator. generujWynik feeds each draw
 * result back into every helper, and the sprawdzWygrana methods tally hit counts and gaps between
 * hits. The autotest methods replay a whole data run and score it with an objective function
 * chosen by rodzajoptym.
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
import java.util.ArrayList;

public class GalteniaAdaptacyjnaSpoko implements Galtenia_2,
                Testowanie {
	
	LiczbyStatPrawdziwe[] numer;
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	GeneratorWynikow generator_kopia;
	/**
	 * Subordinate statistic; when set, its picks are mixed into ours and it is driven by the same
	 * typujLiczby/generujWynik calls.
	 */
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryAdaptacyjna parm;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	/**
	 * Read without a null check in typujLiczby, generujWynik and the summaries, so
	 * ustawTrybPodgladu must run before them.
	 */
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	
	/**
	 * Rebuilt from scratch by each resetujStatystyke call.
	 */
	SilnikStatystyczny silnik;
	SilnikStatystyczny silnikWstepny;
	public class SilnikStatystyczny {		
		//parametry
		int ileLosowan = 50;
		int ileLosowanOkres = 25;
		boolean odejm=false;		
		
		int ileTypSort = 15;
		
		/**
		 * Column 0 holds the zero-based number and column 1 its occurrence count.
		 */
		float[][] tabprawd;
		
		/**
		 * Ring of the last ileLosowan draws, written at wskLosowan in FIFO order.
		 */
		byte[][] losowania;
		int wskLosowan = 0;
		/**
		 * Becomes true once the ring has filled and wrapped; before that no old draws are evicted.
		 */
		boolean wskLosowanPierscien = false;
		
		/**
		 * Occurrence count per number, index 0 standing for number 1.
		 */
		float[] tablicaWystapienAll;
		float[] tablicaWystapienSortAll;
		
		int numerLosowania;
		
		byte[] typowane;
		
		/**
		 * Reads the outer wybor, so it can only be built after the outer constructor has assigned
		 * it; resetujStatystyke does this.
		 */
		public SilnikStatystyczny(){
			typowane = new byte[wybor.n];			
			tabprawd=new float[wybor.n][3];
			losowania=new byte[ileLosowan][];

			tablicaWystapienAll = new float[wybor.n];
		}

		/**
		 * Returns the shared typowane array, refilled on every call, holding all n numbers
		 * (1-based) in the order produced by sorting their counts.
		 */
		public byte[] typujLiczby(boolean czyskoncz) {
						
			//zwracamy liczby uporzadkowane wg liczby wystapien
			
			//---------Typowanie
			
			for(int i=0;i<wybor.n;i++){		
				tabprawd[i][0]=i;
				tabprawd[i][1]=tablicaWystapienAll[i];
			}	
				
			// The number travels with its count in column 0, so after the sort row i tells which
			// number has rank i.
			Sortowanie.sortujTabWymiarT(tabprawd, 1, false);
			
			for(int i=0;i<wybor.n;i++)
				typowane[i] = (byte) ((int)tabprawd[i][0]+1);	
			
			//---------Koniec-typowanie
			
		    return typowane;
		}

		int cnt=0;
		/**
		 * Must be called once per draw; it reads the outer nrlos, which typujLiczby advances, so
		 * both counters stay in step only when typujLiczby precedes each generujWynik.
		 */
		public byte[] nastepneLosowanie(byte[] tabrzutPar, byte[] wylosowane) {
			numerLosowania++;
			// Flips odejm every ileLosowanOkres draws, for example on draws 25, 50, 75.
			if(nrlos%ileLosowanOkres == 0) 
				odejm = !odejm;
						
			//aktualizacja tablicy wystapien
			for(int i=0;i<wybor.k;i++){
				byte incj = wylosowane[i];
				if(incj>=1 && incj<=wybor.n){
					// Each drawn number within 1..n adds 1 to its count.
					int dokad = odejm?1:1;
					tablicaWystapienAll[incj-1] += dokad;
				}
			}
			
			//co drugie losowanie odejmij najstarszy zapamietany wynik
			if(wskLosowanPierscien && nrlos%2==0){
				for(int i=0;i<wybor.k;i++){
					byte incj = losowania[wskLosowan][i];
					if(incj>=1 && incj<=wybor.n){
						int dokad = odejm?1:1;
						tablicaWystapienAll[incj-1] -= dokad;
					}
				}
			}
			
			//realizacja schematu pierscieniowego (FIFO)
			losowania[wskLosowan] = wylosowane.clone();
			wskLosowan++;
			if(wskLosowan > losowania.length-1){
				wskLosowan = 0;
				wskLosowanPierscien = true;
			}			
			// The result is always null; generujWynik ignores it.
			return null;			
		}		
	}
	
	/**
	 * Static, so shared by all instances, and any instance's resetujStatystyke zeroes it.
	 */
	static long ilosctypowall=0;
	
	LottoGry.gra wybor;
	
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
	ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();
	
	//--------
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	
	/**
	 * Number of draws per hit count, index being the number of hits; length is iltyp_ogran+1.
	 */
	long[] trafsum;
	/**
	 * Longest run of draws without a given hit count, once that count has occurred at least once.
	 */
	long[] maxprzerwy;
	/**
	 * Current run of draws since each hit count last occurred.
	 */
	long[] przerwytraf;
	/**
	 * Index is the hit count when the plus number was also hit, otherwise slot 0 is bumped.
	 */
	long[] trafsumplus;
	/**
	 * Cumulative counts across all system checks, never cleared by the per-draw vectors.
	 */
	long[] trafsysall;
	long[] trafsysallplus;
	/**
	 * Hit vector for the current draw or check, recreated per call.
	 */
	int[] trafwektor;
	
	int ileliczblos;
	int iltyppodrz;
	
	float[][] teczaplus;
	
	float[] tablicaWystapienAll;
	
	int ilosclosmax;
	
	/**
	 * Picks remembered for option modes that freeze the selection.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	
	long[] trafwektorplus;
	
	long zakladow;
	int nrlos;
	
	/**
	 * Column 0 the number, column 1 how many times it was drawn.
	 */
	int[][] liczbawyst;
	
	/**
	 * Hit count targeted by the autotest; see przygotujCeleOptymalizacji.
	 */
	int celoptym;
	int zliczajodlos;
	int zliczajdolos;
	
	int ileLosowanMax;
	
	byte[] tabtyp;
	byte[] typrzut;
	byte[] typorg;
	byte[] wyniklos;
	byte[] wyniklosost;
	byte plus;
	
	byte[] staleliczby;
	byte[] wykluczoneliczby;
	byte[] liczbylostab;
	
	byte[] tabrzut;
	
	boolean testowanie;
	/**
	 * When true, the current draw adds nothing to any tally.
	 */
	boolean blokada;
	boolean grajzplusem;
	/**
	 * When false the ranking is reversed, so the least-favoured numbers come first.
	 */
	boolean liczby_na_tak = true;
	
	//--------
	
	int ILOSCTYP_PONAD;
	
	public GalteniaAdaptacyjnaSpoko(LottoGry.gra wybor, int iltyp,
			int iltyporg, int ilskr, Integer peczatki,
			GeneratorWynikow generator,OpcjeTypowan opcjetypowan,
			boolean grajzplusem,Galtenia_2 statpodrzedna,GalteniaSortujaca statsort,
			ParametryAdaptacyjna parm,int ilosclosrekord,LiczbyStatPrawdziwe[] numer) {
		super();
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem=grajzplusem;		
		this.numer=numer;
		this.opcjetypowan=opcjetypowan;
		this.statpodrzedna=statpodrzedna;	
		// Needed to know how many numbers the subordinate statistic picks.
		if(statpodrzedna!=null)
			iltyppodrz=statpodrzedna.pobierzIloscTyp();
		this.statsort=statsort;
		testowanie=false;
		celoptym=Matematyka.min(wybor.maxs, iltyporg);
		// Must exist before resetujStatystyke, which calls trendy.resetuj().
		trendy=new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor, iltyporg);
		
		if(wybor.grazplus)//mamy statystyke dla statplusa
			statplus=new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		if(parm!=null)
			this.parm=parm;
		else this.parm=new ParametryAdaptacyjna(wybor);
		// Runs while statodsiewajaca is still null; that helper is only attached later through
		// ustawStatystykeOdsiewajaca.
		resetujStatystyke();
		if(opcjetypowan!=null){
			opcjetypowan.przygotujDoTypowania();
		}
		// Overrides the grajzplusem argument with the game's own plus setting.
		this.grajzplusem=wybor.grazplus;
	}
	
	@Override
	public void resetujStatystyke() {
		
		ilosctypowall=0;
		
		// Picks count plus a quarter of it, at least one more, capped at n: 6 gives 7, 10 gives
		// 12.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4, 1),wybor.n);

		teczaplus=new float[wybor.n][2];

		// Bounds the hit tally arrays: iltyporg 6, mins 3, k 6 gives 6, so arrays of length 7.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins), wybor.k);
		
		
		wyniklos = null;
		typorg=null;
		
		tabtyp = new byte[wybor.n];
		typrzut=new byte[wybor.n+1];		

		for(int i=0; i< wybor.n;i++)
			tabtyp[i]=(byte) (i+1);	
		
		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall=new long[iltyp_ogran+1];
		trafsysallplus=new long[iltyp_ogran+1];
		
		// Indicator array indexed directly by number 1..n, slot 0 unused.
		tabrzut=new byte[wybor.n+1];
		nrlos=0;
		if(statodsiewajaca!=null)
			statodsiewajaca.resetujStatystyke();
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();
		if(statsort!=null)
			statsort.przygotuj();
		for(int i=0;i<wybor.n;i++)
			liczbawyst[i][0]=i+1;
		
		tablicaWystapienAll=new float[wybor.n];

		// A fresh engine starts with empty counts and an empty ring.
		silnik = new SilnikStatystyczny();
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp=iltyp;
	}
	
	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
		this.podglad=podglad;
	}


	/**
	 * The clone keeps later in-place edits of tabtyp, such as the plus insertion, out of the
	 * engine's reused array.
	 */
	private void przygotujTypy() {
				typorg=silnik.typujLiczby(true);
				tabtyp=typorg.clone();
	}


	@Override
	public void ustawZliczanie(int zliczajodlos,int zliczajdolos) {
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
	}
	
	/**
	 * Builds this draw's picks; the end-of-data signal is delayed so the generator still receives
	 * picks for the final round.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException {
		
		boolean czykoniec=false;
		nrlos++;
		
		int i;
		
		/* Tablica trafien: indeks to liczba trafionych liczb.
		 */
		trafwektor=new int[wybor.k+1];
	
		
		/* Pobieramy kolejne losowanie; koniec wynikow zglaszamy na koncu metody.
		 */
		try {
			// Advances the generator to the next draw; its result is read later in generujWynik.
			generator.nastepny();
		} catch (KoniecWynikowException e) { //jesli koniec
			czykoniec=true;
		} 
		
		przygotujTypy();
		
		if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom){
			System.out.println("____________________");
			System.out.println("Losowanie: "+nrlos);
			System.out.println();
		}
		
		if(podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom){
			System.out.print("Wytypowano: ");
			for(int k=0;k<iltyp;k++)
				System.out.print(tabtyp[k]+", ");
			System.out.println();
		}
		
		//-Pobieramy liczby od statystyki kolejnej w rzedzie.
		if(statpodrzedna!=null)
			try {
			// The subordinate statistic must pick first, since its picks are mixed in below.
			statpodrzedna.typujLiczby();
			} catch (KoniecWynikowException e) {
				czykoniec=true;
			} finally{ //aby miksujLiczby wykonal sie takze po koncu wynikow
				// Requires ustawRodzajMiksowania to have supplied miksujLiczby; without a mixing
				// type mode 0 is used.
				if(opcjetypowan==null || !opcjetypowan.zmienstatystyke){
					   miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					   if(rodzajMiksowania != null)
						   miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					   else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}

		 int ktoreiltyp=iltyp;
		 
					// The sieving statistic may reorder the ranking for the first iltyp picks.
					if(statodsiewajaca!=null)
							   tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);			 	
		
		if(!liczby_na_tak)
			  tabtyp=Sortowanie.odwrocTablice(tabtyp);

		if(opcjetypowan!=null){
			  
				   	// First run seeds the remembered picks so a later restore always has something
				   	// to copy.
				   	if(tabtyppoprz==null){
						tabtyppoprz=tabtyp.clone();
						if(wybor.grazplus)
							pluspoprz=plus;
					}				
				   
				   // When changing is allowed, the picks are reversed, swapped for the subordinate
				   // ones, or kept and remembered, in that priority.
				   if(opcjetypowan.czyZmieniacLiczby())
				   {
					    if(opcjetypowan.odwroctablicetypow)
					    	tabtyp = Sortowanie.odwrocTablice(tabtyp);
					    
					    else if(opcjetypowan.zmienstatystyke){				   				   
							   if(statpodrzedna!=null){
								   tabtyp=statpodrzedna.pobierzTypy().clone();
								   if(wybor.grazplus)
									  plus=statpodrzedna.pobierzTypPlusa();
							   }
							   
						   }
						else{
							 tabtyppoprz=tabtyp.clone(); //zapamietaj typy na pozniej
							 if(wybor.grazplus)
							   pluspoprz=plus;
						}
						
				   }
				   else if(!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow){
					   // Neither reversing nor switching statistic is active, so last remembered
					   // picks are reused unchanged.
					   tabtyp=tabtyppoprz.clone(); //przywroc zapamietane typy
					   if(wybor.grazplus)
						   plus=pluspoprz;
				   }
		  }
		 
		  // Fixed, random and excluded numbers are worked into the picks; with no options the
		  // mixing is always allowed to change them.
		  staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan!=null?opcjetypowan.czyZmieniacLiczby():true);
		 generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		
		  // A plus of -1 from the generator means the draw has none, so no plus is picked.
		  if(this.grajzplusem && generator.pobierzPlusa()!=-1){ 
		  	plus = statplus.typujLiczby()[0];
			  // Insert position before the random and fixed numbers: iltyp 6, one random, two
			  // fixed gives 6-1-1-2 = 2, the third place.
			  int skad=ktoreiltyp-1-ileliczblos-(staleliczby!=null?staleliczby.length:0);
			  boolean jest=false;
			  for(i=0;i<ktoreiltyp;i++){
				  if(tabtyp[i]==plus)
					  jest=true;
			  }
			  // If the plus is not already among the picks and there is no room, the top pick
			  // becomes the plus instead.
			  if(!jest){
				if(skad >= 0){	  	
					Sortowanie.podstawLiczbe(tabtyp, plus, skad);
				}
				else
					plus = tabtyp[0];
			  }
		  }	
		  // May replace the plus if it is an excluded number.
		  plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

		if(statsort!=null)
			tabtyp=statsort.pobierzTypy(tabtyp);
		  generator.ustalTypy(tabtyp);
		  if(this.grajzplusem && generator.pobierzPlusa()!=-1){
			  generator.ustalTypPlusa(plus);
		  }
		  // Thrown only after the picks and plus have been passed on.
		  if(czykoniec)
		  throw new KoniecWynikowException();
	}

	@Override
	public void generujWynik() {

		blokada=false;
		int j;
		// Keeps the previous result before fetching the new one.
		wyniklosost=wyniklos;
		wyniklos = generator.pobierzWynikLos();
		
		// Nothing is tallied or forwarded when there is no result.
		if(wyniklos==null) return; //brak wyniku - koniec danych
		
		if(statsort!=null)
			statsort.wynikLosowania(wyniklos, tabtyp);
		if(statpodrzedna!=null)
			statpodrzedna.generujWynik();
		// Counting window: with from 10 and to 100, draws 10 through 100 are counted and the rest
		// blocked; this also overrides any zablokuj value.
		if(zliczajodlos>0)
			if(nrlos<zliczajodlos)  blokada=true;
			else blokada=false;
		if(zliczajdolos>0)
			if(nrlos>zliczajdolos) blokada=true;
			
		//-----------
		
		for(int in=0;in<=wybor.n;in++) //zerujemy tablice
		  tabrzut[in]=0;	
		
		// Only the first k entries are results; out-of-range values are skipped.
		for(j=0;j<wybor.k;j++){
			if(wyniklos[j]>=1 && wyniklos[j]<=wybor.n){
				tabrzut[wyniklos[j]]=1;
				liczbawyst[wyniklos[j]-1][1]++;
			}
		}

		if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom){	
			System.out.print("Wynik losowania: ");
			for(int ie=0;ie<wybor.k;ie++)
				    System.out.print(wyniklos[ie] + ", ");
			 System.out.println();
		}
		
		// Mixing history is kept only when a subordinate statistic is in use.
		if(statpodrzedna!=null)
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);	
		
		if(wybor.grazplus)
			statplus.kolejneLosowanie(new byte[] {generator.pobierzPlusa()});

		// Updates the engine counts that the next typujLiczby ranks by.
		silnik.nastepneLosowanie(tabrzut, wyniklos);
		
	   if(opcjetypowan!=null)
		   opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp,generator.ileTrafiono());
	   
	   if(statodsiewajaca!=null)
		   statodsiewajaca.nastepneLosowanie(wyniklos);
				}
	
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ) {

	      int trafiono=0, i;

	      // With a template, each drawn number is compared with each pick chosen through the
	      // template's position map.
	      if(typ!=null){
	          for(i=0;i<wybor.k;i++){	            	
	            for(int p=0;p<iltyp;p++){
	                if(tabtyp[typ.pozycja(p)]==wyniklos[i]){
	                	 trafiono++;
	                }
	            }
	          }
	      }else{
	          // Without a template the generator's own hit count is used.
	          trafiono=generator.ileTrafiono();
	      }
		
		return trafiono;
	}
	

	/**
	 * Adds ile bets at once to the current hit slot, unless the draw is blocked.
	 */
	public int[] sprawdzWygranaKrotnosc(long ile){
		// The slot used is the hit count of the current draw.
		int trafiono=sprawdzWygranaTylko(null);
		if(!blokada){
		  trafwektor[trafiono]+=ile;
		  trafsysall[trafiono]+=ile;
		  zakladow+=ile;
		}
		return trafwektor;
		
		}
	
	/**
	 * Non-system mode checks the given numbers, resets the per-call vectors and returns main hits;
	 * index 1 of the generator result is the plus hit count, -1 meaning none.
	 */
	public int sprawdzWygrana(byte[] liczby,boolean systemowo,boolean uwzglPlus){
		int[] trafienia;
		if(systemowo){

			if(trafwektor!=null){
				if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom){
			System.out.println("Trafiono systemem:");

			// The heading and the vector print only above the medium view level. The vector
			// holds the counts added since the last non-system call.
			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
				}
		 }
			
		}
		else{
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			trafienia=generator.ileTrafiono(liczby,uwzglPlus);
			if(!blokada){
			if(trafienia[0]>-1){
			 trafwektor[trafienia[0]]++;
			 trafsysall[trafienia[0]]++;
			}
			if(trafienia[1]>-1){
				trafwektorplus[trafienia[1]]++;
				trafsysallplus[trafienia[1]]++;
			}
			zakladow++;
			}
			return trafienia[0];
		}
		// In system mode this returns traf from the last sprawdzWygrana(SzablonTyp).
		return traf;
	}
	
	@Override
	public void podsumowanieTrafieniaSys() {


				if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom){
			System.out.println("Trafiono systemem:");

			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
				
		                       
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte[] liczby,SzablonTyp typ,boolean uwzglPlus){
		int[] trafienia;
		trafwektor=new int[wybor.k+1];
	    trafwektorplus=new long[wybor.k + 1];
		
		// The plus is counted only if the game has one and it is requested.
		trafienia=generator.ileTrafiono(liczby,wybor.grazplus && uwzglPlus);
		if(!blokada){
		if(trafienia[0]>-1){
			trafwektor[trafienia[0]]++;
			trafsysall[trafienia[0]]++;
		}
		if(trafienia[1]>-1){
			trafwektorplus[trafienia[1]]+=1;
			trafsysallplus[trafienia[1]]+=1;
		}
		zakladow++;
		}
		return trafienia;
	}
	
	/**
	 * Each bank becomes the current picks in turn, so tabtyp ends as the last bank; the returned
	 * vector sums all banks.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb,SzablonTyp typ,boolean uwzglPlus){
		int[] trafienia;
		trafwektor=new int[wybor.k+1];
	    trafwektorplus=new long[wybor.k + 1];
		
		for(int i=0;i<bdb.pobierzIloscBankow();i++){
			tabtyp=bdb.pobierzBank(i);
				trafienia=generator.ileTrafiono(tabtyp,uwzglPlus);

				if(!blokada){
				if(trafienia[0]>-1){
					 trafwektor[trafienia[0]]++;
					 trafsysall[trafienia[0]]++;
				}
				if(trafienia[1]>-1){
						trafwektorplus[trafienia[1]]+=1;
						trafsysallplus[trafienia[1]]+=1;
				}
				zakladow++;
				}
			}
	         if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
				if(bdb.pobierzIloscBankow()>0){
					   System.out.println("Trafiono systemem:");

				    for(int i=0;i<trafwektor.length;i++)
					    System.out.print(i+"-"+trafwektor[i]+", ");
					    System.out.println();
				}
		
		return trafwektor;
	}
	
	/**
	 * Records the current draw's hits in the running tallies and gap counters.
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp typ){
		traf=sprawdzWygranaTylko(typ);
		if(!blokada){
		// Slot 0 of the plus tally collects every draw where the plus missed.
		if(generator.trafionoPlus()) trafsumplus[traf]++;
		else trafsumplus[0]++;
		  trafsum[traf]++;
		  // Every gap counter grows each draw; a maximum is taken only once that hit count exists.
		  // Tally 3 first hit on draw 5 records a gap of 4, and a next hit on draw 12 records 6.
		  for(int i=0;i<przerwytraf.length;i++){
			  przerwytraf[i]++;
			  if(przerwytraf[i]>maxprzerwy[i]){
				  if(trafsum[i]>0){
					maxprzerwy[i]=Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);	 
				  }
			  }
		  } 
		  // Reset after the loop so the current hit count starts a new gap.
		  przerwytraf[traf]=0;
		}
		if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
		System.out.println("Trafiono: "+traf);
		generator.ileTrafiono();
		return traf;
		
	}
	
	
	@Override
	public void podsumowanie() {
		int i,j;	
		// Lists hit tallies and longest gaps only above the medium view level; per-number counts
		// need the maximum level.
		if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom){
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for(i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
				System.out.print(i+"-"+trafsum[i]+", ");
			System.out.println("\nLiczba losowan: "+nrlos+"\nMaksymalne przerwy:");
			for(i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
				System.out.print(i+"-"+maxprzerwy[i]+", ");
		}
		if(podglad.poziom>=LottoGry.TrybyPodgladu.maksymalny.poziom){
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			j=0;
			for(i=0;i<wybor.n;i++){
				System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");
				j+=liczbawyst[i][1];
			}
			System.out.println("\nW sumie: "+j+" razy");
			System.out.println();
		}
	}

	@Override
	public String[] podsumowaniestr() {
		String[] ss= new String[2];
		ss[0]="";
		// The trailing comma is left off only at the last index.
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
			if(i==Matematyka.min(wybor.k,iltyp))
				ss[0] += i + "-" + trafsum[i] + "";
			else ss[0] += i + "-" + trafsum[i] + ", ";
		ss[1] = "";
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
			if(i==Matematyka.min(wybor.k,iltyp))
				ss[1] += i + "-" + maxprzerwy[i] + "";
			else ss[1] += i + "-" + maxprzerwy[i] + ", ";
		return ss;
	}

	@Override
	public long[][] podsumowanietab() {
		// Copies, so callers cannot change the live tallies.
		return new long[][] {trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {
		if(!wybor.grazplus)
			return false;
		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {
		if(!wybor.grazplus)
			return -1;
		return plus;
	}

	@Override
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos=ileliczblos;
		// Each of the three setters pushes the current random count, fixed and excluded numbers
		// together.
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	
	@Override
	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	@Override
	public void staleLiczby(byte[] staleliczby) {
		this.staleliczby=staleliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] wykluczoneliczby) {
		this.wykluczoneliczby=wykluczoneliczby.clone();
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
	public void ustawTabliceTrafien(long[] trafsum){
		// The array is shared, not copied; the next resetujStatystyke replaces it.
		this.trafsum=trafsum;
	}

	@Override
	public long[] pobierzSumeTrafien(boolean plusy){
		if(plusy)
			return trafsumplus;
		else return trafsum;
	}
	
	@Override
	public byte[] pobierzTypy(){
		return tabtyp;
	}
	
	@Override
	public void zablokuj(boolean blokada){
		this.blokada=blokada;
	}
	
	public void ustawGenerator(GeneratorWynikow gen){
		this.generator=gen;
	}

	@Override
	public Object pobierzParametry() {
		return parm;
	}
	
	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca=statodsiewajaca;							 
	}
	
	/**
	 * Chooses the highest hit count whose value from pobierzPrawdTrafieniaDlaTypowanych stays
	 * within ilosclosmax. With ilosclosmax 1000, a value of 450 is doubled to 900 and accepted,
	 * 1500 is passed over.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax){
		int i=0,min;
		min=Matematyka.min(iltyp, wybor.maxs);
		double p;
		 for(i=min;i>=0;i--){
			  p=wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);
			if(p< ilosclosmax/2)
				p*=2;
			if((int)(p)<=ilosclosmax){
				celoptym=i;
				parm.celoptym=celoptym;
				break;
			}
		 }
		 this.ilosclosmax=ilosclosmax;
	}

	@Override
	public void ustawAutotest(AutotestParametrow a, GeneratorWynikow gen,int ilosclosmax, float temperatura, EnumAutotestRodzOptym rodzoptym) {
		this.autotest=a;
		this.generator_org=gen;
		parm.ustawDomyslneWartosci();
		rodzajoptym=rodzoptym;
		przygotujCeleOptymalizacji(ilosclosmax);
		
		//przygotuj liste zmiennych parametrow testowych
		
		for(int i=0;i<parm.getClass().getDeclaredFields().length-1;i++){
			// Collects parm's Zmienna fields marked for testing; the loop bound leaves out the
			// last declared field, and null fields are skipped.
			Field[] pola=parm.getClass().getDeclaredFields();				
			if(pola[i].getType()==Zmienna.class){
				Zmienna pom=null;
				try {
					pom=(Zmienna) pola[i].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if(pom==null) continue;
				if(pom.sptestu!=SposobTestuEnum.brak){
					a.dodajZmiennaTestowa(pom);
				}
			}
		}
		// Registers this object so the autotest calls wykonajKolejnyTest on it.
		a.ustawKlaseTestowa (this);
	}

	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie=true;
		// Each test replays the data from a new generator instance and a full reset.
		generator=generator_org.getInstance();
        resetujStatystyke();

		// The final typujLiczby throws after setting picks, so that round is never scored.
		while(true){
			try {
				typujLiczby();
			}catch(KoniecWynikowException e){
				break;}
			generujWynik();
			sprawdzWygrana(null);
		}
		podsumowanie();
		// The summary text and objective value are stored on parm for the autotest.
		parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] "+ "(wygrana "+pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		return parm.skutecznosc;
	}

	@Override
	public void przygotujDoTestu() {
	}

	float pobierzWygranePLN(){
		float wygr=0;
		// Prize row: maxs 6, iltyp 8, mins 3 gives max(min(6,8),3) = 6.
		int maxssp=Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		for(int i=0;i<=maxssp;i++)
			wygr+=wybor.tabwygr.twygr[maxssp][i]*trafsum[i];
		return wygr;
	}
	
	/**
	 * Wartosc funkcji celu autotestu zalezna od rodzaju optymalizacji.
	 */
	double pobierzWartFunkcjiCelu(){
		
		//-Funkcja celu dla prawd. wygranych
		
		int maxssp, maxs, i;
		// Scores one finished run; the branch is chosen by rodzajoptym and each mode leaves its
		// result in suma.
		double jg=0;
		//symulowane odpowiedniego systemu pelnego 
		maxssp=Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		maxs=maxssp;
		
		int miniltyporg=Matematyka.min(maxs,iltyp);
		long iltypwDrzewieBiN=(long)(LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs));
				
		// Number of draws times the full-system count, used as a ceiling for the values compared
		// below.
		long ilper=nrlos*iltypwDrzewieBiN;
		
		// Largest value below ilper among hit counts with a non-zero prize; ssgg keeps its hit
		// count, or min(maxs, iltyp) if none qualifies.
		Long jgnajwieksza=Long.MIN_VALUE;
		int ssgg=miniltyporg;
		
		for(i=0;i<=Matematyka.min(maxs,iltyp);i++){
		   jg=wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, i, false);
		   if(jg>jgnajwieksza && jg<ilper && wybor.tabwygr.twygr[maxssp][i]>0){
			   jgnajwieksza=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, i, false);
			   ssgg=i; 
		   }
		} 
		
		double suma=0;
		
		// Weights each hit tally by the prizes of the sub-results a full system would hold.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich){
			for(i=0;i<=Matematyka.min(wybor.k,iltyp);i++){
				int j=wybor.maxs;
				boolean pomin=false;
				// A tally is skipped when some lower tally from maxs upward has zero draws while
				// it has some.
				while(j<i){
					if(trafsum[j]==0 && trafsum[i]>0){
						pomin=true;
						break;
					}
					j++;
				}
				if(pomin)
					continue;
			    long[] tabp=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,maxs),maxs, i, false);
			    double ile=LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs);
			    for(int u=0;u<=Matematyka.min(i, maxs);u++){
			    	// Prize for u hits times the share of system lines with u hits.
			    	double prawd=wybor.tabwygr.twygr[maxssp][u] * tabp[u]/ile;
			    	suma+= trafsum[i]*prawd;
			    }
			}
			// With no prize and no score, hits at ssgg are rewarded directly.
			if(wybor.tabwygr.twygr[maxssp][ssgg]==0 && suma==0) //gdy wszedzie 0 --> nagradzamy aby mialo wiecej trafien
				suma+=trafsum[ssgg];
		}
		
		// Rewards counts above expectation: nrlos 1000 and a value of 50 give an expectation of
		// 20, so 30 hits multiply cel by 1.5.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich){
			//nie ma wysokich wygranych, galtenia ma przygladac sie minimalnym
			float wyzero=1;
	
			double prawda;
			double cel=1;
			for(i=1;i<=Matematyka.min(iltyp,wybor.k);i++){
			   prawda=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
			   
			   // When the value exceeds the number of draws, any hit beyond the fraction adds 1
			   // over the tally to wyzero.
			   if(prawda>nrlos){ //gdy prawd trafienia przebije juz liczbe wylosowan
				   double przel=nrlos/prawda;
				   
				   if(trafsum[i]>(przel)){
				 	     wyzero+=(1.0/(trafsum[i]));
				   }

			   }else
			    if(trafsum[i]>0 && wybor.tabwygr.twygr[maxssp][Matematyka.min(i, ssgg)]>0){
    
				   double przel=nrlos/prawda;
				   if(trafsum[i]>przel){
					   cel*=(trafsum[i]/(przel));
				   }
			  }
			}
			// Both factors start at 1, so the score never drops below 2.
			suma=(1+wyzero)*cel;
		}
		// Rewards small longest gaps for tallies paying more than a bet.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min){
			suma=1;
			double prawda;
			for(i=0;i<=Matematyka.min(wybor.k,iltyp);i++){
				prawda=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				// The gap floor of 1 avoids division by zero when no gap was recorded.
				if(wybor.tabwygr.twygr[maxssp][Matematyka.min(i, maxs)]>wybor.kosztzakl && prawda<ilper && trafsum[i]>0){
					suma+=(jgnajwieksza/Math.max(maxprzerwy[i], 1L));
				}
			}
			if(suma==0 && wybor.tabwygr.twygr[maxssp][ssgg]==0) //gdy wszedzie 0 --> nagradzamy aby mialo wiecej trafien
				suma+=trafsum[ssgg];
		}
		// Prize sum up to ssgg, raised by the current gap share: 100 with a gap of 200 in 1000
		// draws gives 120.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max){
			for(i=0;i<=ssgg;i++)
				suma+=trafsum[i]*wybor.tabwygr.twygr[maxssp][i];
			if(przerwytraf[ssgg]>0 && trafsum[ssgg]>0)
			suma*=(1+(float)przerwytraf[ssgg]/nrlos);
			
		if(suma==0 && wybor.tabwygr.twygr[maxssp][ssgg]==0) //gdy wszedzie 0 --> nagradzamy aby mialo wiecej trafien
			for(i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
				suma+=trafsum[i]*i;
		}
		
		// Scores by the trend helper's factor for the hit tallies.
		if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc)
			suma= trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		
		return suma;
	}

	@Override
	public boolean sprawdzWarStop() {
		// Adds this run's draw count minus one to the shared total and never asks the autotest to
		// stop.
		ilosctypowall+=nrlos-1;
		if(podglad.poziom>=LottoGry.TrybyPodgladu.sredni.poziom)System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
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
		this.liczby_na_tak=liczby_na_tak;
	}
	
	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus=trafsumplus;
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania=rodzajMiksowania;
		this.miksujLiczby=miksujLiczby;
	}
	
}
