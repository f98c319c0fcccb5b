/*
 * Picks lottery numbers for each draw from per-number statistics kept by the inner engine. The
 * pick then passes through optional stages: mixing with a subordinate picker's numbers, a sifting
 * picker, reversal, options that keep or swap in an earlier pick, fixed, excluded and random
 * numbers, a plus number and a final sorter, before it goes to the results generator. Callers
 * alternate typujLiczby (pick), generujWynik (read the draw and update the statistics) and one of
 * the sprawdzWygrana variants (tally hits by tier), until the generator signals the end with
 * KoniecWynikowException. For self-tuning, ustawAutotest registers the parameter variables with
 * the autotest, and wykonajKolejnyTest replays a fresh generator through that loop and scores the
 * run with the chosen objective function.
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

import java.lang.reflect.Field;

/**
 * Galtenia typujaca liczby przy pomocy wewnetrznego silnika statystycznego,
 * opcjonalnie miksujac je z typami statystyki podrzednej.
 */
public class GalteniaWarunkowa implements Galtenia_2, Testowanie {

	/** 
	 * galtenia odsiewajaca liczby
	 */
	GalteniaOdsiewajaca statodsiewajaca;
	
	/**
	 * Optional final reordering stage: it is prepared on every reset, told each draw's result, and
	 * gets the last say over tabtyp before the pick reaches the generator.
	 */
	GalteniaSortujaca statsort;
	
	/**
	 * Source of draws and scorer of picks; each autotest run replaces it with a fresh instance
	 * obtained from generator_org.
	 */
	GeneratorWynikow generator;
	
	//referencja generatora losowan dla nowej instancji 
	GeneratorWynikow generator_org;
	
	//referencja do statystyki podrzednej, ktora jest nastepna galtenia
	//referencja jest potrzebna by odzyskac informacje o wytypowanych liczbach
	Galtenia_2 statpodrzedna;

	//galtenia dla liczb, dla plusa
	GalteniaLiczbNiepowiazana statplus;
	
	//parametry algorytmu
	ParametryAbsolutna parm;
	
	/**
	 * Mixing mode; when null, mixing uses mode 0.
	 */
	RodzajMiksEnum rodzajMiksowania;
	
	/**
	 * Must be set through ustawRodzajMiksowania whenever statpodrzedna is present, because
	 * typujLiczby and generujWynik then call it without a null check.
	 */
	MiksujLiczby miksujLiczby;
	
	/**
	 * poziom  wyswietlanych informacji na ekran
	 */
	TrybyPodgladu podglad;
	
	/**
	 * Optional pick options; when null, picks always follow the engine and the mixing step.
	 */
	OpcjeTypowan opcjetypowan;
	
	//obiekty obslugujace autotest
	
	AutotestParametrow autotest;
	/**
	 * Selects the branch of pobierzWartFunkcjiCelu; a value matching none of its branches gives an
	 * objective of 0.
	 */
	EnumAutotestRodzOptym rodzajoptym;
	
	/**
	 * Must exist before resetujStatystyke runs, since that method resets it; it also supplies the
	 * mixer parameters and one objective.
	 */
	TrendyStatystyki trendy;
	
	/**
	 * Applies fixed, excluded and random numbers to tabtyp; ileLiczbLos, staleLiczby and
	 * wykluczoneLiczby each pass it all three current settings together.
	 */
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	
	/**
	 * Recreated by every resetujStatystyke, so per-number history starts empty after each reset.
	 */
	SilnikStatystyczny silnik;
	
	/**
	 * wewnetrzna klasa typujaca liczby na podstawie statystyk poszczegolnych liczb
	 */
	public class SilnikStatystyczny{
		
		//statystyki poszczegolnych liczb
		LiczbyStat[] numer;
		
		int nrlos;
		
		/**
		 * Reused result buffer that holds all n numbers in pick order; typujLiczby returns this
		 * same array on every call.
		 */
		byte[] tabtyp;
		
		float[][][] typowanetmp;
		
		float[][] tmptab;
		
		//uzywane do sortowania w typujLiczby
		float tabsort[][];
		
		/**
		 * Builds one statistics object per number 1..n; it reads wybor from the outer instance, so
		 * that field must be set before construction.
		 */
		public SilnikStatystyczny(){
			
			tabtyp = new byte[ wybor.n ];
			
			numer = new LiczbyStat[ wybor.n ]; 
			
			for(int i=0;i<wybor.n;i++){
				
				numer[i] = new LiczbyStat( wybor, i+1 );
				
			}
			
			// Each row: [number, overall probability, taken flag, gap probability].
			tabsort = new float[wybor.n][4];
			
		}
		
		/**
		 * flagi is indexed by number value 1..n, so it needs n+1 entries, as tabrzut has. typy is
		 * not read here: membership comes from jestwTypach on the outer tabtyp.
		 */
		public void nastepneLosowanie( byte[] flagi, byte[] wynik, byte[] typy ) {
			
			boolean plus;
			
			for(int i=0;i < wybor.n ;i++){
				
				if(flagi[ numer[i].numer ] == 1){
					
					// The plus flag is true only for the drawn number equal to the generator's
					// plus; -1 means the draw has no plus.
					byte plusa =generator.pobierzPlusa();
					
					plus=false;
					
					if(plusa!=-1){
						
						if ( numer[ i ].numer == plusa ) 
							plus=true;
					
					}
					
					numer[ i ].kolejneLosowanie( true, jestwTypach( numer[ i ].numer ), plus );
					
				}else{
					
					//jesli dostal 0, bedzie to znaczylo, ze liczba nie wypadla
					numer[ i ].kolejneLosowanie( false, jestwTypach( numer[ i ].numer ) );
				
				}
				
			}
			
		}

		/**
		 * sortuje liczby wg prawdopodobienstwa, dzieli je na kontenery
		 * i wybiera z kontenerow na przemian kolejne typy
		 */
		public synchronized byte[] typujLiczby(){
			
			// Rows are rewritten in place on each call, which also clears the taken flag left in
			// column 2 by the previous pick, whatever order the rows were left in.
			for(int i=0;i<wybor.n;i++){
		
				tabsort[i][0]=i+1;
				tabsort[i][1]=numer[i].prawdall;
				tabsort[i][2]=0;
				tabsort[i][3]=numer[i].prawdPrzerwa();
				
			}
			
			// Orders all rows by overall probability in column 1; the containers below are
			// consecutive slices of this order.
			Sortowanie.sortujTabWymiarT( tabsort, 1, true );
			
			// The container count is half the pick size, so iltyp must be at least 2. Example:
			// n=49 and iltyp=6 give 3 containers of ceil(49/3)=17 rows, covering indexes 0-16,
			// 17-33 and 34-48, and the last one holds only 15 rows.
			int iltypsys = iltyp/2;
			
			//ile wierszy ma kontener
			int ilwierszy = (int)Math.ceil( (float)wybor.n/iltypsys );
			
			// Scratch view of one container. It holds references to the tabsort rows, so sorting
			// it and copying it back only permutes that slice.
			float[][] teczaplus = new float[ilwierszy][];
			
			//primo kontenery
			for(int kon=0;kon < iltypsys;kon++){
				
				int il=0;
				
				for(int i=kon*ilwierszy;i < Math.min( kon*ilwierszy + ilwierszy, wybor.n ) ;i++){
					
					teczaplus[il] = tabsort[i];
					
					il++;
															
				}
				
				// Within a container, rows are ordered by gap probability in column 3; il-1 is the
				// last filled index, which is smaller for the last container when n does not
				// divide evenly.
				Sortowanie.sortujTabWymiarT( teczaplus, 0, il-1, 3, false );
				
				il=0;
				
				//podmiana
				for(int i=kon*ilwierszy;i < Math.min( kon*ilwierszy + ilwierszy, wybor.n ) ;i++){
					
					tabsort[i] = teczaplus[il];
					
					il++;
															
				}
				
			}
			
			//secundo podsystemy
			
			int il=0;
			
			int kon=0;
			
			// Round robin: each pass takes the first untaken row of container kon, then moves to
			// the next container. An exhausted container adds nothing on its turn, and the loop
			// ends once all n numbers are placed, so tabtyp is a full ordering of 1..n. With 3
			// containers, picks 1 to 3 are the heads of containers 0 to 2, and pick 4 is the
			// second row of container 0.
			while(il<wybor.n){
			
				for(int i=kon*ilwierszy;i < Math.min( kon*ilwierszy + ilwierszy, wybor.n ) ;i++){
				
					if(tabsort[i][2]==0){
						
						tabtyp[il] = (byte)tabsort[i][0];
						tabsort[i][2] = 1;
						il++;
						break;
					}
													
				}
			
				kon++;
				
				kon %= iltypsys;
				
			}
			
			return tabtyp;
		}

	}
	
	/**
	 * laczna ilosc typowan dla wszystkich testow
	 */
	static long ilosctypowall = 0;
	
	
	  LottoGry.gra wybor; //konfiguracja losowania
	  int   iltyp;       //ilosc typowanych lliczb
	  int  iltyporg;    // oryginalna ilosc typowanych liczb
	  /**
	   * Top tier index of the hit arrays: iltyporg raised to the game minimum and capped at k
	   * drawn numbers.
	   */
	  int iltyp_ogran;
	  int ilskr;       //ilosc skreslanych liczb
	  int traf;       //ilosc trafionych w ostatnim sprawdzeniu
	  long trafsum[]; //sumy trafien,
	  /**
	   * Longest gap, in draws, between two hits of each tier, filled by
	   * sprawdzWygrana(SzablonTyp).
	   */
	  long maxprzerwy[];
	  long przerwytraf[];//przerwy miedzy ostatnim trafieniem
	  long trafsumplus[];
	  /**
	   * Per-tier totals over all checks since the last reset, unlike trafwektor, which is
	   * recreated for each draw.
	   */
	  long trafsysall[];
	  long trafsysallplus[];
	  /**
	   * Per-tier counts for the current draw; recreated by typujLiczby and by most check methods,
	   * and handed out by reference.
	   */
	  int trafwektor[];
	  /**
	   * Count of random numbers reserved in the pick; together with the fixed numbers it sets
	   * where the plus is inserted.
	   */
	  int ileliczblos;
	  
	  int iltyppodrz;
	  
	  float teczaplus[][];
	  
	  /**
	   * Draw budget last given to przygotujCeleOptymalizacji.
	   */
	  int ilosclosmax;
	  
	  //poprzednie typowanie
	  public byte [] tabtyppoprz;
	  /**
	   * Plus paired with tabtyppoprz; it is saved and restored together with it.
	   */
	  public byte pluspoprz;
	  
	  /**
	   * ilosc trafien dla plusa gdy grajzplusem
	   */
	  long trafwektorplus[];
	  
	  /**
	   * Number of counted bets; nothing is added while counting is blocked.
	   */
	  long zakladow;
	  
	  //licznik losowan
	  int nrlos;
	  
	  //ilosc trafien konkretnej liczby
	  int liczbawyst[][];
	  
	  /**
	   * Target hit tier: initially min(maxs, iltyporg), later replaced by
	   * przygotujCeleOptymalizacji.
	   */
	  int celoptym;
	  
	  /**
	   * zliczanie trafien od konkretnego losowania
	   */
	  int zliczajodlos;
	  
	  /**
	   * zliczanie trafien do konkretnego losowania
	   */
	  int zliczajdolos;
	  
	  /**
	   * Current pick in order. Only the first iltyp entries count as the bet in jestwTypach,
	   * sprawdzWygranaTylko and the plus check.
	   */
	  byte tabtyp[]; 
	  
	  /**
	   * tablica typowanych liczb  ORGINALNA posortowana
	   */
	  byte typorg[]; 
	  
	  byte wyniklos[]; //wynik ostatniego losowania
	  
	  byte wyniklosost[]; //wynik przedostatniego losowania
	  
	  /**
	   * Picked plus number; pobierzTypPlusa reports -1 instead when the game has no plus.
	   */
	  byte plus;
	  
	  /**
	   * stale liczby losowe, ktore musza byc uzyte w typowaniu
	   * ustawiecnei jako parametry do ustawienia
	   */
	  byte[] staleliczby;
	  
	  /**
	   * liczby stale wykluczone
	   */
	  byte[] wykluczoneliczby;
	  
	  byte liczbylostab[];
	  
	  /**
	   * Drawn-number flags indexed by number value 1..n, with index 0 unused; rebuilt in each
	   * generujWynik.
	   */
	  byte tabrzut[];
	  
	  boolean testowanie;
	  
	  /**
	   * When true, checks still compute hits but leave all tallies unchanged; set by the counting
	   * window in generujWynik or by zablokuj.
	   */
	  boolean blokada;
	  
	  /**
	   * Ends up equal to wybor.grazplus, because the constructor assigns that value last.
	   */
	  boolean grajzplusem;
	  
	  /**
	   * When false, the pick order is reversed, so the bet is taken from the tail of the ranking.
	   */
	  boolean liczby_na_tak = true;
	  
	  //ilosc typowan dla sumy
	  int ILOSCTYP_PONAD;
	
	  /**
	   * typuje liczby
	   * @param wybor
	   * @param iltyp
	   * @param iltyporg
	   * @param ilskr
	   * @param opcje1
	   */
	  public GalteniaWarunkowa( gra wybor, int iltyp, int iltyporg, int ilskr, Integer opcje1, GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem,
			  Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, ParametryAbsolutna parm ) {
		  
		  // Order matters: trendy and staleLosoweWyklMiks must exist before resetujStatystyke,
		  // which resets trendy and builds the engine from wybor.
		  this.wybor = wybor;
		  
		  this.generator = generator;
		  
		  this.iltyp = iltyp;
		  this.iltyporg = iltyporg;
		  this.ilskr = ilskr;
		  this.grajzplusem = grajzplusem;
		  
		  this.opcjetypowan = opcjetypowan;
		  
		  this.statpodrzedna = statpodrzedna;
		  // The subordinate's pick size is read once, here.
		  if(statpodrzedna!=null){
			  this.iltyppodrz = statpodrzedna.pobierzIloscTyp();
		  }
		  
		  this.statsort = statsort;
		  
		  testowanie = false;
		  
		  this.celoptym = Matematyka.min( wybor.maxs, iltyporg );
		  
		  trendy = new TrendyStatystyki( this.wybor, this.iltyporg );
		  
		  staleLosoweWyklMiks = new StaleLosoweMiksowanie( wybor, iltyporg );
		  
		  
		  if(wybor.grazplus){
			  
			  // Separate single-number statistics for the plus, over the same range 1..n.
			  statplus = new GalteniaLiczbNiepowiazana( wybor.n, 1, 1);
			  
		  }
		  
		  // A null parm falls back to defaults derived from the game.
		  if(parm!=null){
			  this.parm = parm;
		  }else{
			  this.parm = new ParametryAbsolutna( wybor );
		  }
		  
		  resetujStatystyke();
		  
		  if(opcjetypowan!=null){
			  opcjetypowan.przygotujDoTypowania();
		  }
		  
		  this.grajzplusem = this.wybor.grazplus;
		  
	   }

	  /**
	   * tworzenie tablic trafien
	   */
	  @Override
	  public void resetujStatystyke(){
		  
		  // The field is static, so this resets a total shared by every instance.
		  ilosctypowall = 0;
		  
		  // Extended pick size: iltyp plus a quarter of it (at least one), capped at n. Example:
		  // iltyp=6 gives 6+1=7, and iltyp=12 gives 12+3=15.
		  ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max( iltyp/4, 1 ), wybor.n );
		  
		  this.teczaplus = new float[wybor.n][2];
		  
		  // Example: iltyporg=6, mins=3 and k=6 give 6, so the tier arrays below have entries
		  // 0..6.
		  this.iltyp_ogran = Matematyka.min( Matematyka.max(iltyporg, wybor.mins) , wybor.k);
		  
		  this.wyniklos = null; //wynik ostatniego losowania
		  
		  this.typorg = null;
		  
		  // Holds 1..n in order until the engine makes its first pick.
		  this.tabtyp = new byte[ wybor.n ];
		  
		  for(int i=0;i<wybor.n;i++){
        	  this.tabtyp[i]=(byte)(i+1);
          }
		  
		  this.trafsum = new long[ iltyp_ogran + 1 ];
		  this.trafsumplus = new long[ iltyp_ogran + 1 ];
		  
		  this.przerwytraf = new long[ this.iltyp_ogran + 1 ];//przerwy miedzy ostatnim trafieniem
		  
		  this.maxprzerwy= new long[ this.iltyp_ogran + 1 ];
			  
		  this.trafsysall = new long[ this.iltyp_ogran + 1 ];
		  this.trafsysallplus = new long[ this.iltyp_ogran + 1 ];
		  
		  this.tabrzut = new byte[ wybor.n+1 ];
		  
	      this.nrlos = 0;
		  
		  if(statodsiewajaca!=null){
			  statodsiewajaca.resetujStatystyke();
		  }
		   
		  // Column 0 holds the number and column 1 how often it was drawn.
		  this.liczbawyst = new int[ this.wybor.n ][2];
		  
		  trendy.resetuj();
		  
		  if(statsort!=null){
			  statsort.przygotuj();  
		  }
			  
		  for(int i=0;i<wybor.n;i++){
		    		  
			  liczbawyst[i][0] = (i+1);
			  
		   }
		  
		  silnik = new SilnikStatystyczny();
		  
		  
	  }

	  /**
	   * ustawia ilosc typowanych liczb
	   * @param iltyp
	   */
	  @Override
	  public void ustawIloscTypowanych( int iltyp ){
		  
		  // Only the pick size changes; the hit arrays keep the size set by the last reset.
		  this.iltyp = iltyp;
		  
	  }

	  /**
	   * ustawia tryb podgladu losowan
	   * @param podglad
	   */
	  @Override
	  public void ustawTrybPodgladu( TrybyPodgladu podglad ){
		  
		  this.podglad = podglad;
		
	  }
	  
	  /**
	   * przygotowuje tabtyp
	   */
	  private void przygotujTypy(){
		  
		 
		  // tabtyp now refers to the engine's reused buffer; typorg keeps a separate copy of the
		  // engine order, which the later stages that change or replace tabtyp do not affect.
		  tabtyp = silnik.typujLiczby();
		  
		  this.typorg=tabtyp.clone();
		  
	  }
	  
	  /**
	   * ustawia blokowanie zliczania typow
	   * @param zliczajodlos
	   */
	  @Override
	  public void ustawZliczanie( int zliczajodlos, int zliczajdolos ){
		  
		  // A bound of zero or less is ignored; see the window logic in generujWynik.
		  this.zliczajodlos = zliczajodlos;
		  
		  this.zliczajdolos = zliczajdolos;
		  
	  }

	  /**
	   * typuje liczby, miksujac je z typami statystyki podrzednej
	   */
	  @Override
	  public void typujLiczby() throws KoniecWynikowException {
		  
		  boolean koniec = false;
		  
		  
		  // Counts picks, including the round in which the generator reports the end.
		  nrlos++;
		  
		  // Fresh per-draw tier counters, sized for 0..k hits.
		  trafwektor=new int[wybor.k+1];
		  
		  
		  // The end of results is remembered, not thrown at once, so this round's pick is still
		  // prepared and sent to the generator; the exception is raised at the very end.
		  try{
			  generator.nastepny();
		  }catch( KoniecWynikowException ex ){
			  koniec=true;
		  }
		  
		  przygotujTypy();
		  
		  
		  // podglad must be set through ustawTrybPodgladu first, since it is read here without a
		  // null check.
		  if( podglad.poziom >= TrybyPodgladu.duzy.poziom ){
		  
			  System.out.println("____________________");
			  System.out.println("Losowanie: " + nrlos );
			  System.out.println();
			  
		  }
			  
		  if( podglad.poziom >= TrybyPodgladu.duzy.poziom ){
		      	  
		      System.out.print("Wytypowano: " );
		      
		       	for(int i=0;i<iltyp;i++){
		       	  
		       		System.out.print(tabtyp[ i ]+", ");
		  		 	
		       	}
		       	
		       	System.out.println();
		  		
		      }
		  
		  // The subordinate picks first, so its numbers are ready for mixing.
		  if(statpodrzedna != null){
			  
			  try{
				  statpodrzedna.typujLiczby();
			  }catch( KoniecWynikowException ex ){
				  
				  koniec=true;
				  
			  }catch(Throwable ex ){
				  
				  //jesli ustawiono zmiane statystyki, to nie wykonuj miksowania
				  if(opcjetypowan == null || !opcjetypowan.zmienstatystyke ){
					  
					  //miksujemy liczby
					  miksujLiczby.ustawParamerty( trendy.trafpozycjesuma );
					  
					  //miksujemy liczby z inna galtenia w przypadku, jesli nie zmienia statystyki
					  if ( this.rodzajMiksowania != null )
						  miksujLiczby.miksuj( this.rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy() );
					  else
						  miksujLiczby.miksuj( 0, tabtyp, statpodrzedna.pobierzTypy() );
					  
				  }
				  
				  // Any other failure from the subordinate still mixes with the numbers it last
				  // reported, then propagates unchanged to the caller.
				  throw ex;
				  
			  }
			  
			  //jesli ustawiono zmiane statystyki, to nie wykonuj miksowania
			  if(opcjetypowan == null || !opcjetypowan.zmienstatystyke ){
				  
				  //miksujemy liczby
				  miksujLiczby.ustawParamerty( trendy.trafpozycjesuma );
				  
				  //miksujemy liczby z inna galtenia w przypadku, jesli nie zmienia statystyki
				  if ( this.rodzajMiksowania != null )
					  miksujLiczby.miksuj( this.rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy() );
				  else
					  miksujLiczby.miksuj( 0, tabtyp, statpodrzedna.pobierzTypy() );
				  
			  }
			  
			  
		  }
		  
		  //jesli jest to galtenia odsiewajaca, to...
		  if(statodsiewajaca != null){
			  
			  // The sifting picker reorders the pick for the given pick size.
			  tabtyp = statodsiewajaca.zwrocLiczbyPosortowane( tabtyp, iltyp );
			  
			  
		  }
		  
		  //jesli ustala sie czy brac liczby najmniejsze czy najwiekszego liczby
		  if( !liczby_na_tak ){
			  
			  // Reversal puts the lowest-ranked numbers first, where the bet is taken from.
			  tabtyp = Sortowanie.odwrocTablice( tabtyp );
			  
		  }
		  
		  
		  
		  //opcje typowania
		  if( opcjetypowan != null ){
			  
			  // On the first pass the current pick becomes the saved pick, so the restore branch
			  // below always has one.
			  if(tabtyppoprz == null){
				  tabtyppoprz =  (byte[]) tabtyp.clone();
				  if( wybor.grazplus )pluspoprz = plus;
			  }
			  
			  //jesli true, to aktualizuj liczby brane, czyli standard
			  if(opcjetypowan.czyZmieniacLiczby()){
				  
				  // When numbers may change, the pick is either reversed, replaced by the
				  // subordinate's pick, or accepted as is and saved as the new previous pick.
				  if( opcjetypowan.odwroctablicetypow ){
					  
					  tabtyp = Sortowanie.odwrocTablice( tabtyp );
					  
					  
				  }else if(opcjetypowan.zmienstatystyke){
					  
					  if( statpodrzedna != null ){
						  
						  // Cloned, so later in-place changes here leave the subordinate's array
						  // intact.
						  tabtyp = (byte[])statpodrzedna.pobierzTypy().clone();
						  
						  if( wybor.grazplus ) plus = statpodrzedna.pobierzTypPlusa();
						  
					  }
					  
				  }else{
					  
					  tabtyppoprz =  (byte[]) tabtyp.clone();
					  if( wybor.grazplus )pluspoprz = plus;
				  }
				  
			  }else{
				  
				//jesli nie zmieniamy liczb, to ustaw poprzednie indeksy dla typownaych
				  if(!opcjetypowan.zmienstatystyke
						  && !opcjetypowan.odwroctablicetypow ){
				  
			          // When numbers may not change, the saved pick and plus are restored, unless
			          // reversal or statistic switching is set; in that case the pick stays as
			          // computed.
			          tabtyp = tabtyppoprz.clone();
					  if( wybor.grazplus ) plus = pluspoprz;
					  
				  }
			  }
			  
		  }
		  
		  // Without options, the numbers are always treated as changeable.
		  if( opcjetypowan != null )
			  staleLosoweWyklMiks.miksujLiczby( tabtyp, opcjetypowan.czyZmieniacLiczby() );
		  else
			  staleLosoweWyklMiks.miksujLiczby( tabtyp, true );
		  
		  // The generator receives the random numbers chosen for this pick.
		  generator.ustalLiczbyLosowe( staleLosoweWyklMiks.pobierzLosoweLiczby() );
		  
	      //plus
	      if(grajzplusem && generator.pobierzPlusa()!=-1){
	    	  
	    	  // The plus comes from its own statistic, as the first entry of its pick.
	    	  plus = statplus.typujLiczby()[0];
	    	  
	    	  // Insertion index for the plus: the last bet index minus the counts of random and
	    	  // fixed numbers. Example: iltyp=6 with one random and two fixed numbers gives
	    	  // 6-1-1-2=2. When k is negative, the first picked number becomes the plus instead.
	    	  int k = iltyp - 1 - ileliczblos - ( staleliczby!=null ? staleliczby.length : 0 );
	    	  
	    	  boolean nie_ma_w_typach=true;
	    	  
	    	  //czy plus jest w typach
	    	  for(int i=0;i<iltyp;i++){
	    		  
	    		  // Only the first iltyp entries, the bet, are searched.
	    		  if(tabtyp[ i ] == this.plus){
	    			  
	    			  nie_ma_w_typach=false;
	    			  
	    		  }
	    		  
	    	   }
	    	  
	    	  if(nie_ma_w_typach){
		    	  
		    	  if( k >= 0 ){
			    	  
			    	  Sortowanie.podstawLiczbe(tabtyp,this.plus, k );
			    	  
			      }else{
			    	  this.plus = tabtyp[0];
			   	  }
	    	  
	    	  }
			  
	      }
	      
		  
		  // Exclusions are applied after the plus is placed, and they may return a different plus.
		  plus = staleLosoweWyklMiks.wykluczLiczby( tabtyp, plus, generator.pobierzPlusa() );
	      
		  if(statsort!=null){
			  
			  // statsort's result replaces tabtyp entirely.
			  tabtyp = statsort.pobierzTypy( tabtyp );
			  
		  }
		  
		  
	      // Only now does the generator get the final pick, after every stage above.
	      generator.ustalTypy(tabtyp);
	      
	      //ustawienie typu plusa w generatorze
	      if(grajzplusem && generator.pobierzPlusa()!=-1){
	    	  
	    	  generator.ustalTypPlusa(plus);
	    	  
	      }
		  
	      // Deferred end signal. Callers stop their loop here, so this last pick is never scored.
	      if(koniec){
	    	  throw new KoniecWynikowException();
	      }
		  
	   }
	  
	  
	  /**
	   * pobiera wynik losowania z generatora i aktualizuje statystyki
	   */
	  @Override
	  public void generujWynik(){
		  
		  // Counting is unblocked at the start of every draw, so zablokuj(true) lasts only until
		  // the next result.
		  blokada = false;
		  
		  this.wyniklosost = this.wyniklos;
		  
		  this.wyniklos = generator.pobierzWynikLos();
		  
		  // A missing result leaves the statistics unchanged, but the previous result has already
		  // shifted into wyniklosost.
		  if(this.wyniklos==null)return;
		  
		  if(statsort!=null){
			  
			  statsort.wynikLosowania( this.wyniklos, tabtyp );

		  }
		  
		  if(statpodrzedna!=null){
			  
			  // The subordinate updates its own statistics from the same draw.
			  statpodrzedna.generujWynik();

		  }
		  
		  //flaga blokady zliczania
		  if(zliczajodlos>0){
			  // Counting window by pick number: with zliczajodlos=10 and zliczajdolos=20, draws 10
			  // through 20 are counted.
			  if(nrlos<zliczajodlos) blokada=true;
			  else blokada=false;
		  }
		  
		  if(zliczajdolos>0)if(nrlos>zliczajdolos) blokada=true;
		  
		  
	      //ustawianie tabeli rzutow, ktora liczba wypadla
		  for(int i=0;i<=wybor.n;i++){
	        	  
	    	  tabrzut[ i ]=0;
	    	  
	       }

		  for(int i=0;i<wybor.k;i++){
	    	  
			  // Numbers outside 1..n are skipped, so they cannot index past tabrzut or liczbawyst.
			  if( ( wyniklos[i] < 1 || wyniklos[i] > wybor.n ) )continue;
			   
			  tabrzut[ wyniklos[i] ] = 1;
			  liczbawyst[ wyniklos[i] - 1 ][1]++;
			    
		   }
		  
		  
		  if( podglad.poziom >= TrybyPodgladu.duzy.poziom ){
		      	  
		      System.out.print("Wynik losowania: " );
		      
		       	for(int i=0;i<wybor.k;i++){
		       	  
		       		System.out.print( wyniklos[i] + ", " );
		  		 	
		       	}
		       	
		       	System.out.println();
		      
	    }
		  
		  
		  if( statpodrzedna != null ){
			  
			  // The mixer learns which numbers were drawn, but only when a subordinate is in use.
			  miksujLiczby.kolejneLosowowanie( this.wyniklos, tabrzut );
			  
		  }
	      
		  if(wybor.grazplus){
		      
	    	  // The plus statistic gets a one-element result; a -1 from the generator is passed on
	    	  // as is.
	    	  statplus.kolejneLosowanie( new byte[]{ generator.pobierzPlusa() } );
	    	  
	      }
		  
		  // Records for each number whether it was drawn and whether it was in the bet; membership
		  // is read from tabtyp, so this step relies on the final pick.
		  silnik.nastepneLosowanie( tabrzut, wyniklos, tabtyp );
		  
		  
		  if(opcjetypowan!=null){
			  opcjetypowan.nastepneLosowanie( generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono() );	  
		  }
		  
		  if(statodsiewajaca!=null){
			  statodsiewajaca.nastepneLosowanie( this.wyniklos );
		  }
		  
	  }
	  
	  /**
	   * With a template, each of the first iltyp template positions of tabtyp is compared with
	   * each of the k drawn numbers, so a repeated value counts once per match. Without a
	   * template, the generator's own count is returned.
	   */
	  @Override
	  public int sprawdzWygranaTylko( SzablonTyp wyb ){
		  
		  int suma=0;
		  
		  if(wyb!=null){
		  
			  for(int w=0;w < wybor.k ;w++){
				  for(int p=0;p < iltyp ;p++){
				 
					  if( tabtyp[ wyb.pozycja( p ) ] == wyniklos[ w ] ){
						 
						  suma++;
					 
					  }
				  }	 
			  }
		  
		  }else{
			  
			  suma = generator.ileTrafiono();
			  
		  }
		  
		  return suma;
	  }
	  
	  /**
	   * sprawdza wygrana dla tablicy kolejno krotnosci
	   */
	  public int[] sprawdzWygranaKrotnosc( long krotnosc ){
		  
		  // Adds the bet's weight to the tier it hit: krotnosc 3 with 2 hits adds 3 to
		  // trafwektor[2], trafsysall[2] and zakladow.
		  traf = sprawdzWygranaTylko( null );
		  
		  //blokada na dokonanie zakladu w konkretnym losowaniu 
		  
		  if ( !blokada ){
		  
			  // Uses the traf field set by the check above. trafwektor must
			  // already exist from typujLiczby.
			  trafwektor[ traf ] += krotnosc; 
			  trafsysall[ traf ] += krotnosc;
			  zakladow+= krotnosc;
			  
		  }
		  
		  // Returns the live per-draw array, not a copy.
		  return trafwektor;
	  }
		
	  /**
	   * In system mode nothing is tallied: it prints this draw's accumulated tier counts and
	   * returns traf from the last single check. Otherwise it scores typy alone, after resetting
	   * the per-draw counters.
	   */
	  public int sprawdzWygrana( byte[] typy, boolean systemowo, boolean zplusem ) {
		  
		  //blokada na dokonanie zakladu w konkretnym losowaniu 
		  
		  if( systemowo ){
		  
			  if(trafwektor!=null){
				  
		      	  if(podglad.poziom > TrybyPodgladu.sredni.poziom ){
		      		  
		      	      System.out.println("Trafiono systemem:");
		      	      
		      	      for(int i=0;i < trafwektor.length ;i++){
		      	      	
		      	      	System.out.print( i + "-" + trafwektor[ i ] + ", " );
		      	      	
		      	      }
		      	      
		      	      System.out.println();
		      	      
		          }
		      	  
			  }
			  
		  }else{
		  
			  trafwektor=new int[wybor.k+1];
			  
			  trafwektorplus=new long[wybor.k+1];
			  
			  // Main hits are at [0] and plus hits at [1]; a value of -1 skips that tally.
			  int [] trafienia = generator.ileTrafiono( typy, zplusem );
			  
			  if(!blokada){
		      
				  if(trafienia[0]>-1){
					  trafwektor[ trafienia[0] ]++; 
					  trafsysall[ trafienia[0] ]++; 
				  }
				  
				  if(trafienia[1] > -1){
					  trafwektorplus[ trafienia[1] ]++; 
					  trafsysallplus[ trafienia[1] ]++; 
				  }
				  
				  zakladow++;
			  		
			  }
			  // Main hits are returned even when counting is blocked.
			  return trafienia[0];
		  }
		  
		  return traf;
	  }
	  
	  /**
	   * podsumowanie trafien sysstemem
	   */
	  @Override
	  public void podsumowanieTrafieniaSys(){
		  // Needs trafwektor from an earlier pick or check; prints the per-draw tier counts above
		  // the medium view level.
		  if(podglad.poziom > TrybyPodgladu.sredni.poziom ){
      		  
	      	      System.out.println("Trafiono systemem:");
	      	      
	      		  for(int i=0;i < trafwektor.length ;i++){
	      			  
	      			  System.out.print( i + "-" + trafwektor[ i ] + ", " );
	      			  
	      		  }
	      		  
	      		  System.out.println();
	      		  
	      	  
		  }
	  }
	  
	  /**
	   * Scores one ticket, checking the plus only when the game has one and zplusem is set; the
	   * per-draw counters are reset first, so they reflect this ticket alone.
	   */
	  @Override
	  public int[] sprawdzWygranaSys( byte[] typy, SzablonTyp wyb, boolean zplusem) {
	  
		  int [] trafienia;
		  trafwektor=new int[wybor.k+1];
		  
		  trafwektorplus = new long[wybor.k+1];
		  
		  
		  trafienia = generator.ileTrafiono( typy, wybor.grazplus && zplusem );
		  
		  if( !blokada ){
	      	  
			  if(trafienia[0]>-1){
				  trafwektor[ trafienia[0] ] ++;  
				  trafsysall[ trafienia[0] ] ++; 
			  }
			  
			  if(trafienia[1] > -1){
				  trafwektorplus[ trafienia[1] ] ++;  
				  trafsysallplus[ trafienia[1] ] ++; 
			  }
			  
			  zakladow++;
	      }
		  
		  return trafienia;
	  }
	  
	  /**
	   * srawdza wygrane dla banku typow, czyli dla okreslonego ukladow typow
	   */
	  @Override
	  public int[] sprawdzWygrana( BuforDanychByte bdb, SzablonTyp wyb, boolean zplusem) {
		  
		  int [] trafienia;
		  trafwektor=new int[wybor.k+1];
		  
		  trafwektorplus = new long[wybor.k+1];
		  
		  // Each bank is scored as its own ticket and added to the per-draw counts reset above.
		  // tabtyp is reassigned to each bank in turn, so afterwards pobierzTypy returns the last
		  // bank.
		  for( int i =0; i < bdb.pobierzIloscBankow(); i++ ){
			  
			  tabtyp = bdb.pobierzBank( i );

			  trafienia = generator.ileTrafiono( tabtyp, zplusem );
			  
			  if( !blokada ){
		      	  
				  if(trafienia[0] >-1){
					  trafwektor[ trafienia[0] ] ++;  
					  trafsysall[ trafienia[0] ] ++; 
				  }
				  
				  if(trafienia[1] > -1){
					  trafwektorplus[ trafienia[1] ] ++;  
					  trafsysallplus[ trafienia[1] ] ++; 
				  }
				  
				  zakladow++;
		      }
			  
		  }
		  
		  if(podglad.poziom > TrybyPodgladu.sredni.poziom ){
					     if(bdb.pobierzIloscBankow() > 0){ 
					    	  System.out.println("Trafiono systemem:");
						      for(int i=0;i < trafwektor.length ;i++){
						    	  System.out.print( i + "-" + trafwektor[ i ] + ", " );
						    	}
						      System.out.println();
						      	  
					     }
		  }
		 
		  return trafwektor;
	  }

	  @Override
	  public int sprawdzWygrana( SzablonTyp wyb ) {
		  
		  // Counts the tier hit by the main pick and updates the gap statistics, unless counting
		  // is blocked.
		  this.traf = this.sprawdzWygranaTylko( wyb );
		  
		  //blokada na dokonanie zakladu w konkretnym losowaniu 
		  
		  if ( !blokada ){
		  
			  // A plus hit is recorded under the main tier; a plus miss goes to index 0, whatever
			  // the main tier.
			  if ( generator.trafionoPlus() ) {
				  
	              trafsumplus[ traf ]++;
	          
			  }else{
	              
				  trafsumplus[ 0 ]++;
	          
			  }
			  
			  trafsum[ traf ]++; 
			  
			  // Every tier's gap grows by one, then the hit tier's gap returns to 0. The longest
			  // gap is raised while a gap grows, but only after that tier has been hit at least
			  // once. Example: tier 3 hit at draws 5 and 12 reaches 6 at draw 11 and 7 at draw 12,
			  // so maxprzerwy[3] becomes 6 before the reset.
			  for(int i=0;i < przerwytraf.length ;i++){
				  
		            przerwytraf[i]++;
	            	  
	            	if(przerwytraf[i] > maxprzerwy[i] && trafsum[i]>0 ){
	            	  
	            	  maxprzerwy[i]=Matematyka.max( maxprzerwy[i], przerwytraf[i]-1 );
	            	  
	            	}
	            	  
	            	  
	            }
			  
			  przerwytraf[ traf ] = 0;
		  }
		  
		  if(podglad.poziom > TrybyPodgladu.sredni.poziom ){
		    		  System.out.println("Trafiono: "+traf);
		    		  
		  }
		  
		  generator.ileTrafiono();
		  
		  return traf;
	  }

	  /**
	   * wyswietla podsumowanie tej metody
	   */
	  @Override
	  public void podsumowanie(){
		  
		  if(podglad.poziom > TrybyPodgladu.sredni.poziom ){
			  System.out.println("\n____________________");
			  System.out.println("W sumie trafiono:");
		      // Prints tiers 0..min(iltyp, maxs) of the totals and longest gaps.
		      for(int i=0;i <= Matematyka.min( iltyp, wybor.maxs );i++){
		    	  System.out.print( i + "-" + trafsum[i] + ", " );
		      }
		      
		      System.out.println("\nLiczba losowan: "+nrlos);
		      
		      System.out.println("Maksymalne przerwy:");
		      
		      for(int i=0;i <= Matematyka.min( iltyp, wybor.maxs );i++){
		      
		    	  System.out.print( i + "-" + maxprzerwy[i] + ", " );
		    	  
		      }
		      
		  }
		  
		  if(podglad.poziom >= TrybyPodgladu.maksymalny.poziom ){
		  
			  System.out.println("\nPodsumowanie ilosci liczb:\n" );
			  
			  int suma=0;
			  
			  for(int i=0;i<wybor.n;i++){
	        	  
		     	  System.out.print("Liczba: " + (liczbawyst[ i ][ 0 ])+" - "+(liczbawyst[ i ][ 1 ])+ " razy; " );
		     	  
		     	  suma+=liczbawyst[ i ][ 1 ];
		     	  
		      }
		      
			  System.out.println("\nW sumie: "+suma+" razy\n");
		      
			  
		  }
		  
	  }
	  
	  /**
	   * zwraca podsumowanie trafien i maksymalnych przerw jako tekst
	   */
	  @Override
	  public String[] podsumowaniestr(){
        
		  String[] wyniki=new String[2];
		  
		  wyniki[0]="";
		  
		  // Builds text such as 0-12, 1-5, 2-1 for tiers 0..min(k, iltyp).
		  for(int i=0;i<=Matematyka.min( wybor.k, iltyp );i++){
			  
			  // The separator is left out at the last index.
			  wyniki[0]+=((i==Matematyka.min( wybor.k, iltyp ))?(i+"-"+trafsum[ i ]):(i+"-"+trafsum[ i ]+", "));
			  
		  }
		  
		  wyniki[1]="";
		  
		  for(int i=0;i<=Matematyka.min( wybor.k, iltyp );i++){
			  
			  wyniki[1]+=((i==Matematyka.min( wybor.k, iltyp ))?(i+"-"+maxprzerwy[ i ]):(i+"-"+maxprzerwy[ i ]+", "));
			  
		  }
		  
		  return wyniki;
	  }
	  
	  /**
	   * zwraca kopie tablic trafien, maksymalnych przerw i biezacych przerw
	   */
	  @Override
	  public long[][] podsumowanietab(){

		  // Copies, so callers cannot change the live tallies through the result.
		  return new long[][]{ (long[])trafsum.clone(), (long[])maxprzerwy.clone(), (long[])przerwytraf.clone() };
		  
	  }

	  @Override
	  public boolean sprawdzTrafieniePlusa() {
		  
		  if(!wybor.grazplus)return false;
		  
		  return generator.trafionoPlus();
	  }

	  @Override
	  public byte pobierzTypPlusa(){
		  
		  if(!wybor.grazplus)return -1;
		  
		  return plus;
	  }
	  
	  /**
	   * ustawia ilosc liczb losowych
	   * @param ileliczblos
	   */
	  @Override
	  public void ileLiczbLos( int ileliczblos ){
		  
		  this.ileliczblos = ileliczblos;
		  
		  // Every setter passes all three current settings, so a later call keeps the earlier
		  // ones; settings never given are passed as null.
		  staleLosoweWyklMiks.ustawLiczby( staleliczby, wykluczoneliczby, this.ileliczblos );
		  
	  }

	  @Override
	  public byte[] pobierzLiczbyLos(){
		  
		  return staleLosoweWyklMiks.pobierzLosoweLiczby();
		  
	  }

	  /**
	   * ustawia liczyb, ktore sa stale wybierane w kazdym typowaniu
	   * @param staleliczby
	   */
	  @Override
	  public void staleLiczby( byte[] staleliczby ){
		  
		  // Cloned, so later changes to the caller's array do not reach the picker; the argument
		  // must not be null.
		  this.staleliczby = staleliczby.clone();
		  
		  staleLosoweWyklMiks.ustawLiczby( this.staleliczby,
				  						   wykluczoneliczby,
				  						   ileliczblos );
		  
	  }
	  
	  /**
	   * ustawia liczby wykluczone, czyli nie moze byc ich nigdy
	   * @param wykluczoneliczby
	   */
	  @Override
	  public void wykluczoneLiczby( byte[] wykluczoneliczby ){
		  
		  this.wykluczoneliczby = wykluczoneliczby.clone();
		  
		  staleLosoweWyklMiks.ustawLiczby( this.staleliczby, this.wykluczoneliczby, ileliczblos );
		  
	  }
	  
	  @Override
	  public int pobierzIloscTyp(){
		  
		  // Reports the original pick size, not the current iltyp.
		  return iltyporg;
		  
	  }

	/**
	 * zwraca ilosc trafien systemem
	 */
	@Override
	public int[] pobierzSumeTrafienSys() {
		
		// Live per-draw array, replaced by the next pick or check.
		return trafwektor;
	}
	
	/**
	 * ustawia tablice trafien
	 */
	@Override
	public void  ustawTabliceTrafien( long[] trafsum ) {
		
		// Stores the caller's array itself, so hits tallied here land in it; it must cover every
		// tier index that can be hit.
		this.trafsum = trafsum;
		
	}
	
	@Override
	public long[] pobierzSumeTrafien( boolean plus ) {
		
		return plus ? this.trafsumplus :  this.trafsum;
	}
	
	@Override
	public byte[] pobierzTypy(){
		
		// Reference to the current pick, not a copy.
		return this.tabtyp;
		
	}

	/**
	 * ustawia blokade zliczania trafien
	 */
	@Override
	public void zablokuj( boolean zablokuj ) {
		
		this.blokada = zablokuj;
		
	}
	
	/**
	 * ustawia generator
	 */
	public void ustawGenerator( GeneratorWynikow generator ){
		
		this.generator = generator;
		
	}
	

	@Override
	public Object pobierzParametry() {
		
		return this.parm;
		
	}
	
	@Override
	public void ustawStatystykeOdsiewajaca( GalteniaOdsiewajaca stat ) {
		
		this.statodsiewajaca = stat;
		
	}
	
	boolean jestwTypach( int i ){
		
		// Linear scan of the bet, the first iltyp entries.
		for(int j=0;j<iltyp;j++){
			if(i == tabtyp[j])return true;
		}
		
		return false;
		
	}

	public void przygotujCeleOptymalizacji( int ilosclosmax ){
		
		// This local cap hides the field of the same name.
		int iltyp_ogran = Matematyka.min( iltyp, wybor.maxs );
		
		int celoptym=0;
		
		// Walks tiers from the highest down and takes the first whose criterion fits the draw
		// budget, storing it both here and in parm. Values below half the budget are doubled
		// first. Example: budget 100 and criterion 40 give 80, which fits. If no tier fits, the
		// previous target stays.
		for(int k=iltyp_ogran;k>=0;k--){
			
			//to bedzie kryterium optymalizacji swojej
			double kryterium = wybor.pobierzPrawdTrafieniaDlaTypowanych( iltyp_ogran, k, false );
			
			if(kryterium<(int)(ilosclosmax/2))kryterium*=2;
			
			if( (int)kryterium <= ilosclosmax ){
				
				celoptym = k;
				
				this.celoptym = celoptym;
				
				parm.celoptym = celoptym;
				
				break;
				
			}
			
		}
		
		this.ilosclosmax = ilosclosmax;
		
		
	}
	
	/**
	 * ustawia autotest oraz generator dla testowania
	 */
	@Override
	public void ustawAutotest( AutotestParametrow autotest,
							   GeneratorWynikow generator,
							   int ilosc,
							   float wspolczynnik,
							   EnumAutotestRodzOptym rodzajoptym ) {
		
		this.autotest = autotest;
		
		this.generator_org = generator;
		
		// Parameters return to their defaults before the target is set and the variables are
		// collected.
		parm.ustawDomyslneWartosci();
		
		this.rodzajoptym = rodzajoptym;
		
		//przygotowanie celu optymalizacji
		przygotujCeleOptymalizacji( ilosc );
		
		//pobierz zmienne z parametrow algorytmu
		for(int k=0;k < parm.getClass().getDeclaredFields().length - 1 ;k++){
			
			// Every declared field of the parameter class except the last in reflection order is
			// examined. Only Zmienna fields with a test mode other than brak go to the autotest;
			// if reading a field fails, the error is printed and the field is skipped.
			Field[] tabpola = parm.getClass().getDeclaredFields();
			
			if( tabpola[ k ].getType() == Zmienna.class ){
				
				Zmienna temp = null;
				
				try {
					
					temp = (Zmienna) tabpola[ k ].get( this.parm );
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				if( temp == null || temp.sptestu == SposobTestuEnum.brak )
					continue;
				
				autotest.dodajZmiennaTestowa( temp );
				
			}
			
		}
		
		//ustaw klase przeprowadzajaca test
		autotest.ustawKlaseTestowa( this );
		
	}

	
	@Override
	public Zmienna wykonajKolejnyTest() {
		
		testowanie = true;
		
		//nowa instancja generatora losowan
		generator = generator_org.getInstance();
		
		//wyczysc tablice, ustaw domyslne...
		resetujStatystyke();
		
		// Replays the whole series from empty statistics: pick, read the result, score, until the
		// generator runs out.
		while(true){
			
			try{
				typujLiczby();
			}catch( KoniecWynikowException ex ){
				break;
			}
			
			generujWynik();
			sprawdzWygrana( null );
			
		}
		
		//wywolaj podsumowanie wynikow
		podsumowanie();
		
		// The result carries the tier summary and winnings as its label and the objective as its
		// value; the same object is kept in parm.skutecznosc.
		parm.skutecznosc = new Zmienna( "Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "]" +
								" (wygrana "+ pobierzWygranePLN() +")",
										TypWartosciEnum.tdouble,
										SposobTestuEnum.brak );
		
		parm.skutecznosc.ustawWartosc( pobierzWartFunkcjiCelu() );
		
		return parm.skutecznosc;
		
	}

	@Override
	public void przygotujDoTestu() {
		
	}

	float pobierzWygranePLN(){
		
		float wygrana = 0;
		
		// Prize row for the bet size: min(maxs, iltyp) raised to at least mins. Example: row 6
		// with trafsum[3]=2 and twygr[6][3]=24 adds 48.
		int max = Matematyka.max( Matematyka.min( wybor.maxs, iltyp ), wybor.mins );
		
		for(int i=0;i<=max;i++){
			
			wygrana += wybor.tabwygr.twygr[max][i] * trafsum[i];
			
		}
		
		return wygrana;
		
	}

	/**
	 * funkcja celu dla optymalizacji autotestu, zalezna od rodzaju optymalizacji
	 */
	double pobierzWartFunkcjiCelu(){
		
		int max = Matematyka.max( Matematyka.min( wybor.maxs, iltyp ), wybor.mins );
		int max_narek = max;
		long maxwygrana = Long.MIN_VALUE;
		
		int min_nokat = Matematyka.min( max_narek, iltyp );
		
		// Full-system combination count for iltyp numbers; multiplied by the draw count, it gives
		// a limit. Example: 100 draws and 7 combinations give 700.
		long iloscwszystkich = (long)LottoGry.gra.pobierzLicznoscSystemPelny( iltyp, max_narek );
		
		//uwzglednienie tego co juz typowane...
		long limitwygranej = nrlos * iloscwszystkich;
		
		// min_nokat becomes the tier with the largest criterion that is still below the limit and
		// has a positive prize; otherwise it keeps min(max, iltyp).
		for(int k=0;k <= Matematyka.min( max_narek, iltyp );k++){
			//to bedzie kryterium optymalizacji swojej
			double kryterium = wybor.pobierzPrawdTrafieniaDlaTypowanych( max_narek, k, false );
			
			if ( kryterium > maxwygrana && kryterium < limitwygranej && wybor.tabwygr.twygr[ max_narek ][k] > 0 ){
				maxwygrana = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych( max_narek, k, false );
				min_nokat = k;
			}
		}
		
		double suma = 0;
		
		//prawd+zysk
		if( rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich ){
			
			// For a tier above maxs, the inner loop scans tiers maxs..k-1 and drops tier k if one
			// of them was never hit while k was. Otherwise, tier k's hits are multiplied by
			// twygr[max][p]*ile[p]/licznosc, summed over p up to min(k, max).
			for( int k = 0; k <= Matematyka.min( wybor.k, iltyp ); k++ ){
				
				//ograniczenie ze wzgledu na duze trendy
				for(int kojaca = wybor.maxs; ; kojaca++ )
					if( kojaca < k ){
						
						if( trafsum[ kojaca ] == 0 && trafsum[k] > 0 ) break;
						
					}else{
						
						long[]ile = wybor.pobierzIloscTrafienSystemPelny( Matematyka.max(iltyp, max_narek), max_narek, k, false );
					
						double licznosc = LottoGry.gra.pobierzLicznoscSystemPelny( iltyp, max_narek );
						double prawdtrafnowa = 0;
						
						for(int p=0; p <= Matematyka.min( k, max_narek ); p++ ){
							
							prawdtrafnowa = wybor.tabwygr.twygr[ max_narek ][p] * ile[ p ] / licznosc;
							
							suma += trafsum[k] * prawdtrafnowa;
							
						}
						
						break;
					
					}
				
			}
		
			// If nothing scored and the target tier pays nothing, the hit count of the target tier
			// is used instead.
			if( ( suma == 0 ) && ( wybor.tabwygr.twygr[max][min_nokat] == 0 ) ){
				
				suma += trafsum[ min_nokat ];
				
			}
			
		}
		
		//tryb uspokojenia
		if( rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich ){
			// Two factors. lin gains 1/hits for tiers whose criterion exceeds nrlos and whose hits
			// exceed nrlos/criterion; los is multiplied by hits over nrlos/criterion for paying
			// tiers hit more often than that. Example: nrlos=100 and criterion 10 give 10, so 15
			// hits multiply los by 1.5.
			float wspolczynniklin = 1;
			double wspolczynniklos = 1;
			for(int k=1; k <= Matematyka.min( iltyp, wybor.k );k++){
				
				double prawdtraf = wybor.pobierzPrawdTrafieniaDlaTypowanych( iltyp, k, false );
				
				//uwzglednienie tego co juz typowane
				if( prawdtraf > nrlos ){
				
					double krotnosclin = (double)nrlos / prawdtraf;
					
					if ( trafsum[k] > krotnosclin )
						wspolczynniklin += 1.0 / trafsum[k];
				
				}else if( trafsum[k] > 0 && wybor.tabwygr.twygr[ max ][ Matematyka.min( k,min_nokat ) ] > 0 ){
					
					double prawdposencji = (double)nrlos / prawdtraf;
					
					if ( trafsum[k] > prawdposencji )
						wspolczynniklos *= (double)trafsum[k] / prawdposencji;

				}
			}
			
			suma = wspolczynniklos * ( 1 + wspolczynniklin );
			
		}
		
		
		//minimalizacja przerw
		if( rodzajoptym == EnumAutotestRodzOptym.przerwymax_min ){
			// Starts at 1 and, for each tier that was hit, pays more than a bet costs and has a
			// criterion below the limit, adds maxwygrana divided by its longest gap (at least 1);
			// shorter gaps give larger sums.
			suma = 1;
			
			for(int k=0; k <= Matematyka.min( wybor.k, iltyp ) ;k++){
				
				double prawdtraf = wybor.pobierzPrawdTrafieniaDlaTypowanych( iltyp, k, false );
				
				//optymalizuj tylko te, ktore maja szanse na wygrana...
				if ( wybor.tabwygr.twygr[ max ][ Matematyka.min( k, max_narek ) ] > wybor.kosztzakl &&
						prawdtraf < limitwygranej ){
					
					if( trafsum[ k ] > 0 )
						suma += (double)maxwygrana / Matematyka.max( maxprzerwy[k], 1L );
					
				}
				
			}
			
			if( ( suma == 0 ) && ( wybor.tabwygr.twygr[max][min_nokat] == 0 ) ){
				
				suma += trafsum[ min_nokat ];
				
			}
	
		
		}	
		
		//uwzglednij przerwe ostatnia dla kryterium max
		if( rodzajoptym == EnumAutotestRodzOptym.przerwaost_max ){
			
				// Prize-weighted hits up to min_nokat, raised by that tier's current gap relative
				// to the draw count. Example: a gap of 20 over 100 draws multiplies by 1.2.
				for(int k=0; k <= min_nokat ;k++){
					
					suma += trafsum[k] * wybor.tabwygr.twygr[max][k];
					
				}
				
				if(przerwytraf[ min_nokat ]>0 && trafsum[ min_nokat ]>0){
					
					suma*=(1+(float)((float)przerwytraf[ min_nokat ]/nrlos));
					
				}
				
				//jesli nie wygrywa typowanie ale i nie przegrywa, to optymalizuj trafienia
				if( ( suma == 0 ) && ( wybor.tabwygr.twygr[max][min_nokat] == 0 ) ){
					
					// Fallback: hits weighted by their tier number.
					for(int k=0; k <= Matematyka.min( wybor.k, iltyp ) ;k++){
						
						suma += ((double)trafsum[k]*k);
						
					}
					
				}
			
		}
		
		//wspolczynnik trafien wg trendow
		if( rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc ){
			
			suma = trendy.pobierzWspolczynnikTrafien( nrlos, trafsum );
			
		}

		// A mode matching none of the branches leaves 0.
		return suma;
	}
	
	@Override
	public boolean sprawdzWarStop(){
		
		// Adds nrlos-1, since the last pick, the one that reached the end of results, is never
		// scored; the stop check itself always answers false.
		ilosctypowall += nrlos-1;
		
		if( podglad.poziom >= TrybyPodgladu.sredni.poziom )
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
		
		return false;
	}
	
	@Override
	public byte[] pobierzWynikLosowania(){
		
		// Asks the generator instead of returning the stored wyniklos.
		return generator.pobierzWynikLos();
		
	}
	

	@Override
	public String toString() {
		return "Galtenia dodatkowa";
	}
	
	/**
	 * ustawia na tak...
	 * @param liczby_na_tak
	 */
	@Override
	public void ustawTypujLiczbyNaTak( boolean liczby_na_tak ){
		this.liczby_na_tak = liczby_na_tak;
	}

	/**
	 * ustawia tablice trafien plusa
	 */
	@Override
	public void ustawTabliceTrafienPlus( long[] trafsumplus ){
		
		this.trafsumplus = trafsumplus;
		
	}

	@Override
	public void ustawRodzajMiksowania( RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby ){
		
		this.rodzajMiksowania = rodzajMiksowania;
		
		this.miksujLiczby = miksujLiczby;
		
	}
	
}
