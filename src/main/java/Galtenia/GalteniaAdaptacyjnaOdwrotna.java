/*
 * Ranks the numbers 1..wybor.n by how often they appear in a block of draws read ahead from the
 * instance returned by generator.getInstance(). It then passes that ranking through optional
 * subordinate mixing, filtering, option handling, fixed/excluded handling, plus placement and
 * sorting stages, and hands the result to the generator as the bet. generujWynik reads the real
 * draw, updates occurrence counters and moves the inner engine one draw forward. The
 * sprawdzWygrana variants tally hits per hit count unless blokada is set. Per draw, callers run
 * typujLiczby, then generujWynik, then one sprawdzWygrana call, as wykonajKolejnyTest does. In
 * autotest mode a whole run is scored by one of several goal functions.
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

public class GalteniaAdaptacyjnaOdwrotna implements Galtenia_2, Testowanie{	
	
	/**
	 * Indexed by number minus one; aktualizujStatystykeLiczb reads p[0], p[1] and p[2] of each
	 * entry.
	 */
	LiczbyStatPrawdziwe [] numer;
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
	TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	SilnikStatystyczny silnik, silnikWstepny;
	
	/**
	 * Counts how often each number occurs over a block of draws read ahead from its own generator
	 * and ranks numbers by that count. After each real draw it lowers every count, and when the
	 * real draw counter reaches the end of the block it reads the next block.
	 */
	public class SilnikStatystyczny{
		
		/**
		 * wskaznikiIleLosowan is the block length; modLosowan counts down to the end of a possibly
		 * shortened first block.
		 */
		int wskaznikiIleLosowan, modLosowan;
		boolean czyPierwszyRazResetuj;
		int ileTypSort=15;
		float [][] tabprawd;
		float [] tablicaWystapienAll,tablicaWystapienSortAll; 
		int numerLosowania, nrloscounter;
		byte [] typowane;
		boolean koniec;
		GeneratorWynikow tmpgenerator;
		
		/**
		 * Example: iloscwyn 120, nrloscounter 0, blok 50 gives pozostale 120 and modLosowan 20, so
		 * the first block holds 20 draws and the later ones 50 each (20+50+50=120). pozostale must
		 * be positive, because it becomes the divisor of the modulo.
		 */
		public SilnikStatystyczny(GeneratorWynikow tmpgenerator, int blok) {
			
			// A block size of 0 means the default of 50 draws.
			if(blok == 0)
				blok = 50;
			// Draws still left in the generator; the generator must be a GeneratorWynikowLotto, or
			// the cast throws ClassCastException.
			int pozostale = ((GeneratorWynikowLotto)tmpgenerator).iloscwyn - ((GeneratorWynikowLotto)tmpgenerator).nrloscounter;
			wskaznikiIleLosowan = Math.min(pozostale, blok);
			typowane = new byte[wybor.n];
			tabprawd = new float[wybor.n][2];
			modLosowan = pozostale % wskaznikiIleLosowan;
			if(modLosowan == 0)
				czyPierwszyRazResetuj = false;
			else
				czyPierwszyRazResetuj = true;
			
			this.tmpgenerator = tmpgenerator;
			przygotujKolejnyBlok();
		}
		
		/**
		 * Sums occurrences over the next block while advancing both the generator's counter and
		 * this engine's nrloscounter. numerLosowania is set to the block start so
		 * nastepneLosowanie can tell when the block is used up.
		 */
		public void przygotujKolejnyBlok(){
			float [] wystapienia = new float[wybor.n];
			numerLosowania = ((GeneratorWynikowLotto)tmpgenerator).nrloscounter;
			nrloscounter = ((GeneratorWynikowLotto)tmpgenerator).nrloscounter;
			koniec = false;
			try {
				
				do {
					tmpgenerator.nastepny();
					byte [] losowanie = tmpgenerator.pobierzWynikLos();
					for(int i=0;i<wybor.k;i++){
						// Entries outside 1..n are ignored, so they never index out of range.
						if(losowanie[i]>=1 && losowanie[i]<=wybor.n)
							wystapienia[losowanie[i]-1]++;
					}
					
					((GeneratorWynikowLotto)tmpgenerator).nrloscounter++;
					nrloscounter++;
					modLosowan--;
				}while(nrloscounter-numerLosowania < wskaznikiIleLosowan && !(modLosowan == 0 && czyPierwszyRazResetuj));
				czyPierwszyRazResetuj = false;
				tablicaWystapienAll=wystapienia;
				
			} catch (KoniecWynikowException e) {
				
				// tablicaWystapienAll is assigned only when a block completes, so at the end of
				// results the counts from the previous block stay in use.
				koniec = true;
			}
			
		}
		
		public void aktualizujTrafienia(byte [] flagi, byte [] wynik){
			
		}
		
		/**
		 * Pairs each index with its count, sorts the rows on the count column, and turns the
		 * sorted indices back into numbers 1..n. The same typowane array is returned on every
		 * call, so callers must clone it before changing it.
		 */
		public byte [] typujLiczby(boolean posortuj){
			
			for(int i=0;i<wybor.n;i++){
				
				tabprawd[i][0]=i;
				tabprawd[i][1]=tablicaWystapienAll[i];
			}
			
			Sortowanie.sortujTabWymiarT(tabprawd,1,false);
			
			
			for(int i=0;i<wybor.n;i++){
				
				typowane[i]=(byte)((int)tabprawd[i][0]+1);
			}
			
			return typowane;
		}
		
		/**
		 * Called once per real draw. When numerLosowania catches up with the read-ahead position
		 * and results remain, a fresh block replaces the counts; the decay step runs in either
		 * case.
		 */
		public byte [] nastepneLosowanie(byte [] flagi, byte [] wynik){
			
			if(numerLosowania==14336)
				numerLosowania+=0;
			numerLosowania++;
			
			if(numerLosowania==nrloscounter && !koniec)
				przygotujKolejnyBlok();
			aktualizujStatystykeLiczb(wynik, flagi);
			return null;
		}
		
		float [][] tabtmp = new float[wybor.n][2];
		/**
		 * Lowers each count by 1.5 when p[0] is 1 and p[1]-2 < p[2], otherwise by 0.2. Example:
		 * p={1,5,4} gives 3<4, so 1.5 is taken; p={1,10,4} gives 8<4 false, so 0.2 is taken. This
		 * makes the ranking shift between refills.
		 */
		private void aktualizujStatystykeLiczb(byte [] wynik, byte [] flagi){
						
			int rozmiarBloku = (wybor.n / wybor.k)*4;
			
			for(int nr=0;nr<wybor.n;nr++){
					
				if(numer[nr].p[0]==1){
					
					if(numer[nr].p[1]>10){
						
					}
					
				}
				
				if(numer[nr].p[0]==1){
					
					if(numer[nr].p[1]-2<numer[nr].p[2]){
						
						tablicaWystapienAll[nr]-=1.5;
						
					}
					else{
						
						tablicaWystapienAll[nr]-=0.2;
					}
					
				}
				else{
					
					tablicaWystapienAll[nr]-=0.2;
				}
				
				
			}
			
			
		}
	}
	
	/**
	 * Static, so every instance shares this total; resetujStatystyke sets it to zero and
	 * sprawdzWarStop adds to it.
	 */
	static long ilosctypowall=0;
	gra wybor;
	ArrayList<byte []> typyTest = new ArrayList<byte []>();
	ArrayList<byte []> losowaniaTest = new ArrayList<byte []>();
	ArrayList<byte []> typyTest2 = new ArrayList<byte []>();
	ArrayList<byte []> losowaniaTest2 = new ArrayList<byte []>();
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	/**
	 * Indexed by hit count, with length iltyp_ogran+1 as allocated in resetujStatystyke.
	 */
	long [] trafsum,maxprzerwy,przerwytraf,trafsumplus,trafsysall,trafsysallplus;
	int [] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float [][] teczaplus;
	float [] tablicaWystapienAll;
	int ilosclosmax;
	public byte [] tabtyppoprz;
	public byte pluspoprz;
	long [] trafwektorplus;
	long zakladow;
	
	int nrlos;
	int [][] liczbawyst;
	int celoptym;
	int zliczajodlos, zliczajdolos, ileLosowanMax, ileLosowanAnaliza;
	
	byte []tabtyp,typrzut,typorg,wyniklos,wyniklosost;
	byte plus;
	byte []staleliczby;
	byte []wykluczoneliczby;
	byte []liczbylostab;
	byte []tabrzut;
	boolean testowanie;
	boolean blokada;
	boolean grajzplusem;
	/**
	 * When false, typujLiczby reverses the ranked array.
	 */
	boolean liczby_na_tak=true;
	int ILOSCTYP_PONAD;

	/**
	 * trendy and staleLosoweWyklMiks are created before resetujStatystyke, because the reset uses
	 * trendy. generator must be non-null, since the reset builds the engine from it. The
	 * grajzplusem argument is overwritten by wybor.grazplus at the end.
	 */
	public GalteniaAdaptacyjnaOdwrotna(gra wybor,int iltyp,int iltyporg,int ilskr,Integer ilosclos,GeneratorWynikow generator
			,OpcjeTypowan opcjetypowan,boolean grajzplusem,Galtenia_2 statpodrzedna
			,GalteniaSortujaca statsort,ParametryAdaptacyjna parm,int mnozprzerwymax,
			LiczbyStatPrawdziwe [] numer,int ileAnal){
		
		
		this.wybor=wybor;
		this.generator=generator;
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;
		this.numer=numer;
		this.ileLosowanAnaliza=ileAnal;
		this.opcjetypowan=opcjetypowan;
		this.statpodrzedna=statpodrzedna;
		
		if(statpodrzedna!=null)
			iltyppodrz=statpodrzedna.pobierzIloscTyp();
		
		this.statsort=statsort;
		testowanie=false;
		celoptym=Matematyka.min(wybor.maxs, iltyporg);
		trendy=new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		
		if(wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n,1,1);
		if(parm!=null)
			this.parm=(ParametryAdaptacyjna) parm;
		else
			this.parm=new ParametryAdaptacyjna(wybor);
		
		resetujStatystyke();
		
		if(opcjetypowan!=null)
			opcjetypowan.przygotujDoTypowania();
		this.grajzplusem=this.wybor.grazplus;
	
	}
	
	/**
	 * Rebuilds all counters and a new engine, and must run again after the generator is replaced.
	 * Example of iltyp_ogran with mins 3 and k 6: iltyporg 2 gives 3, iltyporg 6 gives 6, iltyporg
	 * 10 gives 6.
	 */
	public void resetujStatystyke(){
		
		ilosctypowall=0;
		// Example: iltyp 6, n 49 gives min(6+max(1,1),49)=7.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max((iltyp/4),1),wybor.n);
		teczaplus=new float[wybor.n][2];
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
		wyniklos=typorg=null;
		tabtyp=new byte[wybor.n];
		// Size n+1 so a number indexes its own slot directly; slot 0 is unused.
		typrzut=new byte[wybor.n+1];
		for(int i=0;i<wybor.n;i++){
			
			tabtyp[i]=(byte)(i+1);
		}
		
		trafsum=new long [iltyp_ogran+1];
		trafsumplus=new long [iltyp_ogran+1];
		przerwytraf=new long [iltyp_ogran+1];
		maxprzerwy=new long [iltyp_ogran+1];
		trafsysall=new long [iltyp_ogran+1];
		trafsysallplus=new long [iltyp_ogran+1];
				
		tabrzut=new byte[wybor.n+1];
		nrlos=0;
		if(statodsiewajaca!=null)
			statodsiewajaca.resetujStatystyke();
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();
		
		if(statsort!=null)
			statsort.przygotuj();
		
		for(int i=0;i<wybor.n;i++){
			
			liczbawyst[i][0]=i+1;
		}
		
		tablicaWystapienAll=new float[wybor.n];
		// The engine starts from wherever the instance from getInstance() currently stands.
		generator_kopia=generator.getInstance();
		silnik=new SilnikStatystyczny(generator_kopia, ileLosowanAnaliza);
		
	
	}
	
	public void ustawIloscTypowanych(int iltyp){
		
		this.iltyp=iltyp;
		
	}
	
	public void ustawTrybPodgladu(TrybyPodgladu poziom){
		
		this.podglad=poziom;	
	}
	
	/**
	 * The clone keeps the later in-place stages from altering the engine's shared typowane array.
	 */
	private void przygotujTypy(){
		
		typorg=silnik.typujLiczby(true);
		tabtyp=(byte []) typorg.clone();
	}
	
	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos){
		
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
	}
	
	/**
	 * The end of results from the generator or the subordinate is only remembered here and thrown
	 * at the end, so the final bet is still passed to the generator. ustawTrybPodgladu must have
	 * been called first, since podglad is dereferenced.
	 */
	public void typujLiczby() throws KoniecWynikowException{
		
		boolean jestKoniec=false;
		nrlos++;
		trafwektor=new int[wybor.k+1];
		
		try {
			
			generator.nastepny();
			
		} catch (KoniecWynikowException e1) {
			
			 jestKoniec=true;
		}
		
		przygotujTypy();
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom){
			
			
			System.out.println("____________________");	
			System.out.println("Losowanie: "+nrlos);
			System.out.println();
		}
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom){
			
			System.out.print("Wytypowano: ");
			
			for(int i=0;i<iltyp;i++){
				
				System.out.print(tabtyp[i]+", ");	
			}
			System.out.println();
		}
		
		// Runs in finally so the mix happens even when the subordinate has run out. It requires
		// miksujLiczby from ustawRodzajMiksowania, and uses mixing kind 0 when no rodzajMiksowania
		// is set.
		if(statpodrzedna!=null){
			
			try {
				
				statpodrzedna.typujLiczby();
				
			} 
			catch (KoniecWynikowException e) {
				
				jestKoniec=true;
				
			}
			finally{
				
				if(!(opcjetypowan!=null && opcjetypowan.zmienstatystyke)){
					
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if(rodzajMiksowania!=null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
					
				}
				
				
			}
			
			
		}
		
		if(statodsiewajaca!=null)
			tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);
		
		if(!liczby_na_tak)
			tabtyp=Sortowanie.odwrocTablice(tabtyp);
		
		// The first call stores a baseline. While czyZmieniacLiczby is true, the ranking is
		// reversed, replaced by the subordinate's picks, or saved as the new baseline. Otherwise,
		// unless either flag is set, the saved bet is reused unchanged.
		if(opcjetypowan!=null){
			
			if(tabtyppoprz==null){
				
				tabtyppoprz=(byte [])tabtyp.clone();
				
				if(wybor.grazplus)
					
					pluspoprz=plus;
				
			}
			
			if(opcjetypowan.czyZmieniacLiczby()){
				
				if(opcjetypowan.odwroctablicetypow){
					
					tabtyp=Sortowanie.odwrocTablice(tabtyp);

				}
				else if(opcjetypowan.zmienstatystyke){
					
					if(statpodrzedna!=null){
						
						tabtyp=(byte [])statpodrzedna.pobierzTypy().clone();
					
						if(wybor.grazplus)
							plus=statpodrzedna.pobierzTypPlusa();
					}
					
				}
				else{
					
					tabtyppoprz=(byte [])tabtyp.clone();
					
					if(wybor.grazplus)
						pluspoprz=plus;
				}
				
			}
			else if(!(opcjetypowan.zmienstatystyke) && !(opcjetypowan.odwroctablicetypow)){
				
				tabtyp=(byte [])tabtyppoprz.clone();
				
				if(wybor.grazplus)
					plus=pluspoprz;
				
			}
			
		}
		
		// Fixed, excluded and random numbers are applied here; the random ones are also handed to
		// the generator.
		if(opcjetypowan!=null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		
		
		// Example: iltyp 6, ileliczblos 1 and two fixed numbers give ile=6-1-1-2=2, so a plus not
		// already among the first iltyp picks is placed at index 2. When ile<0, plus becomes
		// tabtyp[0].
		if(grajzplusem){
			
			if(generator.pobierzPlusa() !=  -1){
				
				plus=statplus.typujLiczby()[0];
				boolean czydoda = true;
				
				int ile = iltyp-1-ileliczblos-(staleliczby != null? staleliczby.length:0);
				
				for(int i=0;i<iltyp;i++){
					
					
					if(tabtyp[i]==plus)
						czydoda=false;
					
				}
				
				if(czydoda){
				
					if(ile<0)
					
						plus=tabtyp[0];
				
					else
						Sortowanie.podstawLiczbe(tabtyp, plus, ile);
					
				}
				
			}
			
		}
		
		// wykluczLiczby may change plus, so its return value replaces the chosen plus.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus,generator.pobierzPlusa());

		
		if(statsort!=null)
			tabtyp=statsort.pobierzTypy(tabtyp);
		
		generator.ustalTypy(tabtyp);
		
		if(grajzplusem){
			
			if(generator.pobierzPlusa () !=  -1)
				generator.ustalTypPlusa(plus);
		}
		
		
		
		if(jestKoniec)
			throw new KoniecWynikowException();
			
		
		
	}
	
	/**
	 * blokada is cleared on every call, so a zablokuj call made earlier is overridden here.
	 * Counting is limited to draws zliczajodlos..zliczajdolos when these are positive. Example: 10
	 * and 50 block draw 5 and draw 51, and count draws 10 to 50.
	 */
	public void generujWynik()  {
		
		blokada=false;
		wyniklosost=wyniklos;
		
		wyniklos=generator.pobierzWynikLos();

		// With no result available, no counters or engine steps are updated.
		if(wyniklos==null)
			return;
		
		if(statsort!=null)
			statsort.wynikLosowania(wyniklos, tabtyp);
		
		if(statpodrzedna!=null)
			statpodrzedna.generujWynik();
		
		if(zliczajodlos>0){
				
			if(nrlos	< zliczajodlos)
				blokada=true;
			else
				blokada=false;
		}
		
		if(zliczajdolos>0 && nrlos > zliczajdolos )
			blokada=true;
		
		// Clears every slot, including slot 0, before marking the numbers of this draw.
		for(int i=0;i<=wybor.n;i++){
			
			tabrzut[i]=0;
		}
		
		for(int i=0;i<wybor.k;i++){
			
			if(wyniklos[i]>=1 && wyniklos[i]<=wybor.n){
			
				tabrzut[wyniklos[i]]=1;
				liczbawyst[wyniklos[i]-1][1]++;
			}
		}
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom){
			
			System.out.print("Wynik losowania: ");
			for(int i=0;i<wybor.k;i++){
				System.out.print(wyniklos[i]+", ");	
			}
			System.out.println();
		}
		
		if(statpodrzedna!=null){
			
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
			
		}
		
		if(wybor.grazplus)
			statplus.kolejneLosowanie (new byte[]{generator.pobierzPlusa()});
		// Must follow the tabrzut update, because the engine moves exactly one draw per call.
		silnik.nastepneLosowanie(tabrzut, wyniklos);
		
		if(opcjetypowan!=null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());
		
		if(statodsiewajaca!=null)
			statodsiewajaca.nastepneLosowanie(wyniklos);
		
	}

	
	/**
	 * With a template, counts matches between the draw and tabtyp at positions
	 * typ.pozycja(0..iltyp-1). Example: positions holding {3,7,12} against draw {7,12,40} give 2.
	 * Without a template, the generator's own count is used.
	 */
	public int sprawdzWygranaTylko(SzablonTyp typ){
		
		int trafiony=0;
		
		if(typ!=null){
			
			for(int trafIndex=0; trafIndex<wybor.k; trafIndex++){
				
				for(int typIndex=0; typIndex<iltyp; typIndex++){
					
					if(tabtyp[typ.pozycja(typIndex)]==wyniklos[trafIndex])
						trafiony++;	
					
				}
				
			}
			
		}
		else{
			
			trafiony=generator.ileTrafiono();
		}
		
		return trafiony;
	}
	
	/**
	 * trafwektor must already exist, which typujLiczby ensures.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc){
		
		traf=sprawdzWygranaTylko(null);
		
		if(!blokada){
			
			trafwektor[traf]+=krotnosc;
			trafsysall[traf]+=krotnosc;
			zakladow+=krotnosc;
			
		}
		
		return trafwektor;
	}
	
	/**
	 * With systemem true, only the trafwektor accumulated so far is printed, and traf from the
	 * last template check is returned. Otherwise a fresh trafwektor is filled from the generator,
	 * and a hit index of -1 is left uncounted.
	 */
	public int sprawdzWygrana(byte [] typy,boolean systemem, boolean sprawdzPlus){
		
		if(!systemem)
			trafwektor=new int[wybor.k+1];
		
		
		trafwektorplus=new long[wybor.k+1];
		
		if(systemem){
			
			if(trafwektor!=null){
			
				if(podglad.poziom>TrybyPodgladu.sredni.poziom){
					System.out.println("Trafiono systemem:");
				
					for(int i=0;i<trafwektor.length;i++){
					
						System.out.print(i+"-"+trafwektor[i]+", ");
					
					}
				
					System.out.println();
				}
			}
			
		}
		else{
		
			int [] trafienia=generator.ileTrafiono(typy,sprawdzPlus);
			
			if(!blokada){
				
				if(trafienia[0] > -1){
					
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;
				}
				
				if(trafienia[1] > -1){
					
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				
				zakladow++;
			}
			
			return trafienia[0];
		}
		
		return traf;
		
		
	}
	
	public void podsumowanieTrafieniaSys(){
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom){
			
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++){
				
				System.out.print(i+"-"+trafwektor[i]+", ");
				
			}
			System.out.println();
		}
	}
	
	/**
	 * The plus is checked only when the game has one and the caller asks for it.
	 */
	@Override
	public int[] sprawdzWygranaSys(byte [] typy, SzablonTyp typ, boolean plus) {
		
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		int [] trafienia=generator.ileTrafiono(typy,wybor.grazplus && plus);
		
		if(!blokada){
			
			if(trafienia[0] > -1){
				
				trafwektor[trafienia[0]]++;
				trafsysall[trafienia[0]]++;
			}
			
			if(trafienia[1] > -1){
				
				trafwektorplus[trafienia[1]]++;
				trafsysallplus[trafienia[1]]++;
			}
			
			zakladow++;
		}
			
		return trafienia;
	}
	
	/**
	 * tabtyp is overwritten by each bank in turn, so afterwards pobierzTypy returns the last bank.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bufdb,SzablonTyp typ, boolean plus) {
		
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		int ileBankow=bufdb.pobierzIloscBankow();
		
		for(int i=0; i<ileBankow; i++){
			
			tabtyp=bufdb.pobierzBank(i);
			
			int [] trafienia=generator.ileTrafiono(tabtyp,plus);
			
			if(!blokada){
				
				if(trafienia[0] > -1){
					
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;
				}
				
				if(trafienia[1] > -1){
					
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				
				zakladow++;
			}
			
		}
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom){
			
			if(bufdb.pobierzIloscBankow()>0){
			
				System.out.println("Trafiono systemem:");
				for(int i=0;i<trafwektor.length;i++){
					
					System.out.print(i+"-"+trafwektor[i]+", ");
					
				}
				System.out.println();
				
			}
			
		}
			
		return trafwektor;
	}
	
	/**
	 * Every hit count's gap grows by one, and its maximum is updated only once that count has been
	 * hit. Example: a 3-hit on draw 2 and the next on draw 7 gives a stored gap of 4 draws between
	 * them. The hit count must not exceed iltyp_ogran.
	 */
	public int sprawdzWygrana(SzablonTyp typ){
		
		traf=sprawdzWygranaTylko(typ);
		
		if(!blokada){
			
			// trafsumplus[0] also counts every draw in which the plus was missed.
			if(generator.trafionoPlus())
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
			
			trafsum[traf]++;
			
			for(int i=0;i<przerwytraf.length;i++){
				
				przerwytraf[i]++;
				
				if(przerwytraf[i]>maxprzerwy[i] && trafsum[i]>0){
						
					maxprzerwy[i]=Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
				}
				
			}
			przerwytraf[traf]=0;
		}
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: "+traf);
		generator.ileTrafiono();
		
		return traf;
	}
	
	/**
	 * The printed range min(iltyp, maxs) must stay within the arrays sized iltyp_ogran+1.
	 */
	public void podsumowanie(){
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom){
			
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			
			for(int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++){
			
				System.out.print(i+"-"+trafsum[i]+", ");
				
			}
			
			System.out.println("\nLiczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++){
				
				System.out.print(i+"-"+maxprzerwy[i]+", ");
				
			}
			
			
			
		}
		
		if(podglad.poziom>=TrybyPodgladu.maksymalny.poziom){
			
			
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			
			int suma=0;
			
			for(int i=0;i<wybor.n;i++){
			
				System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");
				suma+=liczbawyst[i][1];
				
			}
			
			System.out.println("\nW sumie: "+suma+" razy\n");
			
		}
	}
	
	/**
	 * Builds strings such as "0-5, 1-3, 2-1, 3-0" for iltyp 3, with no separator after the last
	 * entry.
	 */
	public String [] podsumowaniestr(){
		
		String [] sumastr=new String[2];
		
		sumastr[0]="";
		sumastr[1]="";
		
		for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
		
			sumastr[0]+=i+"-"+trafsum[i]+ ((i==Matematyka.min(wybor.k, iltyp))?"":", ");
			
		}
		
		for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
			
			sumastr[1]+=i+"-"+maxprzerwy[i]+ ((i==Matematyka.min(wybor.k, iltyp))?"":", ");
			
		}
		
		return sumastr;
		
	}
	
	/**
	 * Returns clones, so callers cannot change the live counters.
	 */
	@Override
	public long [][] podsumowanietab(){
		
		long [][] sumastab=new long[3][];
		sumastab[0]=trafsum.clone();
		sumastab[1]=maxprzerwy.clone();
		sumastab[2]=przerwytraf.clone();
		return sumastab;
		
	}
	
	public boolean sprawdzTrafieniePlusa(){
		
		if(wybor.grazplus){
			
			return generator.trafionoPlus();
		}
		
		return false;
		
	}
	
	public byte pobierzTypPlusa(){
		
		if(wybor.grazplus)
			return plus;
		return -1;
	}
	
	/**
	 * Each of the three setters passes the current fixed, excluded and count values together, so
	 * the order of calls does not matter.
	 */
	@Override
	public void ileLiczbLos(int il){
		
		ileliczblos=il;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
		
	
	}
	
	@Override
	public byte[] pobierzLiczbyLos(){
		
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}
	
	/**
	 * tab must be non-null, or clone throws NullPointerException.
	 */
	@Override
	public void staleLiczby(byte [] tab){
		
		staleliczby=tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
		
	}
	
	@Override
	public void wykluczoneLiczby(byte [] tab){
		
		wykluczoneliczby=tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
		
	}
	
	public int pobierzIloscTyp(){
		
		return iltyporg;
	}
	
	public int [] pobierzSumeTrafienSys(){
		
		return trafwektor;
		
	}
	
	/**
	 * Keeps the caller's array by reference until resetujStatystyke replaces it.
	 */
	public void ustawTabliceTrafien(long [] trafsum ){
		
		this.trafsum=trafsum;
	}
	
	public long [] pobierzSumeTrafien(boolean czyplus){
		
		if(czyplus)
			return trafsumplus;
		else
			return trafsum;
	}
	
	public byte[] pobierzTypy(){
		
		return tabtyp;
	}
	
	public void zablokuj(boolean l){
		
		blokada=l;
	}
	
	public void ustawGenerator(GeneratorWynikow generator){
			
		this.generator=generator;
		
	}
	
	@Override
	public Object pobierzParametry(){
		
		return parm;
		
	}
	
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca){
		
		this.statodsiewajaca = statodsiewajaca;
		
	}
	
	/**
	 * Walks down from the top hit count to the first one whose value fits within ilosclos_max; a
	 * value below half of it (integer division) is doubled first. Example: a limit of 1000 with
	 * 5000 for i=6 and 300 for i=5 gives 600 ≤ 1000, so celoptym becomes 5.
	 */
	public void przygotujCeleOptymalizacji(int ilosclos_max){
		
		double prawd;
		int ITmax=Matematyka.min(iltyp, wybor.maxs);
		
		for(int i=ITmax;i>=0;i--){
			
			prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(ITmax, i, false);
			
			if(prawd<ilosclos_max/2)
				prawd*=2;
			
			if((int)prawd<=ilosclos_max){
				
				celoptym=i;
				parm.celoptym=celoptym;
				break;
				
			}
			
		}
		
		ilosclosmax=ilosclos_max;
		
	}

	/**
	 * Resets parm to its defaults and registers with autotest the Zmienna fields of parm that have
	 * a test mode other than brak. A field that reflection cannot read is logged and skipped.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest,
			GeneratorWynikow org_generator, int ilosclos_max,float min_skutecznosc, EnumAutotestRodzOptym rodzajoptym) {
	
		this.autotest=autotest;
		this.generator_org=org_generator;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym=rodzajoptym;
		
		przygotujCeleOptymalizacji(ilosclos_max);
		
		for(int i=0;i<parm.getClass().getDeclaredFields().length-1;i++){
			
			Field [] fields=parm.getClass().getDeclaredFields();
			
			if(fields[i].getType() == Zmienna.class){
				
				Zmienna zm = null;
				try {
					
					zm = (Zmienna) fields[i].get(parm);
					
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					
					e.printStackTrace();
				}
				
				if(zm != null){
					
					if(zm.sptestu != SposobTestuEnum.brak)
						autotest.dodajZmiennaTestowa(zm);
				}

				
			}
			
		}
		
		autotest.ustawKlaseTestowa(this);
		
	}

	/**
	 * Each test starts from a new instance from generator_org, with the counters reset. It then
	 * loops bet, draw and check until the results run out, and returns the summary together with
	 * the goal value.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {

		
		testowanie=true;
		
		generator=generator_org.getInstance();
		resetujStatystyke();
		
		while(true){
			
			try {
				
				typujLiczby();
				
			} catch (KoniecWynikowException e) {
				
				podsumowanie();
				parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+
				pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
				
				parm.skutecznosc.ustawWartosc((double)pobierzWartFunkcjiCelu());
				return parm.skutecznosc;
			}
			generujWynik();
	
			sprawdzWygrana(null);
			
		}
		
	}

	@Override
	public void przygotujDoTestu() {
	
		
		
	}
	
	/**
	 * Sums prize-table row maxs_iltyp times the hit counts. Example: mins 3, maxs 6, iltyp 8
	 * selects row max(min(6,8),3)=6.
	 */
	float pobierzWygranePLN(){
		
		float wygr_pln=0;
		
		int maxs_iltyp=Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);

			for(int j=0;j<=maxs_iltyp;j++){
					
				wygr_pln+=wybor.tabwygr.twygr[maxs_iltyp][j]*trafsum[j];
			}
			

		return wygr_pln;
	}
	
	/**
	 * First finds ITmax, the count with a positive prize whose value is largest below nrlos times
	 * the full system size; minprz keeps that value. A goal kind not matched by any branch returns
	 * 0.
	 */
	@SuppressWarnings("unused")
	double pobierzWartFunkcjiCelu(){
		
		double war=0;
		int maxs_iltyp=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		double prawd;
		int maxs=maxs_iltyp;
		int ITmax=Matematyka.min(maxs, iltyp);
		long system=(long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs);
		long prawd_max = nrlos*system;
		Long minprz=Long.MIN_VALUE;	
		
		for(int i=0;i<=Matematyka.min(maxs, iltyp);i++){
			
			prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, i, false);
			
			if(prawd>minprz && prawd<prawd_max && wybor.tabwygr.twygr[maxs_iltyp][i]>0){
				
				minprz=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, i, false);
				ITmax=i;
			}
			
		}
		
		// For each count not skipped, adds trafsum[i] times the prize of each lower hit level
		// weighted by its share of the full system.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich){
		
			for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
				
				// a hit count is skipped when some lower count from wybor.maxs up has no hits
				boolean pomin=false;
				for(int j=wybor.maxs;j<i;j++){
					
					if(trafsum[j]==0 && trafsum[i]>0){
						
						pomin=true;
						break;
					}
				}
				
				if(!pomin){
					
					double zmminus=0;
					long [] trafsys1=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, maxs_iltyp), maxs_iltyp, i, false);
					double zaklad1=LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs_iltyp);
						
				
					for(int j=0;j<=Matematyka.min(i, maxs);j++){
						
						zmminus=(trafsys1[j]*wybor.tabwygr.twygr[maxs][j])/zaklad1;
						war+=trafsum[i]*zmminus;
						
					}
					
				}

				
			}
			
			// When nothing scored and ITmax pays nothing, the raw hit count at ITmax is used
			// instead.
			if(war==0 && wybor.tabwygr.twygr[maxs_iltyp][ITmax]==0)
				war+=trafsum[ITmax];
		
		}
		
		
		// Multiplies the ratios by which the observed hits exceed nrlos/prawd, and adds
		// reciprocals for the rare counts. Example: nrlos 100, prawd 50 and trafsum 4 give an
		// expected 2, so ilezakl doubles.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich){

			double ilezakl=1;
			float suma=1;
			
			for(int i=1;i<=Matematyka.min(iltyp, wybor.k);i++){
				
				prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				
				if(prawd>nrlos){
					
					double oczekiwane=nrlos/prawd;
					if(trafsum[i]>oczekiwane)
						suma+=(1.0/trafsum[i]);
				}
				else if(trafsum[i]>0 && wybor.tabwygr.twygr[maxs_iltyp][Matematyka.min(i, ITmax)]>0){
					
					double oczekiwane=nrlos/prawd;
					if(trafsum[i]>oczekiwane)
						ilezakl*=(trafsum[i]/oczekiwane);
				}
					
			}
			
			war=ilezakl*(1f+suma);
			

		}
		// Starts at 1 and adds minprz divided by the longest gap for each paying count, so shorter
		// maximum gaps score higher.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min){
	

			war=1;
			double prawd1; 
			
			for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
				
				prawd1=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				
				
				if(wybor.tabwygr.twygr[maxs_iltyp][Matematyka.min(i, maxs_iltyp)] > wybor.kosztzakl && prawd1 < prawd_max && trafsum[i]>0){

					war+=minprz/Math.max(maxprzerwy[i], 1L);
				}
			}
			
			if(war==0 && wybor.tabwygr.twygr[maxs_iltyp][ITmax]==0)
				war+=trafsum[ITmax];
		
		}
		// Total prizes scaled by the current gap at ITmax. Example: 200 with a gap of 20 over 100
		// draws gives 240.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max){
	
				
			for(int i=0;i<=ITmax;i++){
				
				war+=trafsum[i]*wybor.tabwygr.twygr[maxs_iltyp][i];
			
			}
		
			if(przerwytraf[ITmax]>0 && trafsum[ITmax]>0){				
				
				war*=(1f+((float)przerwytraf[ITmax])/nrlos);
		
			}
			
			if(war==0 && wybor.tabwygr.twygr[maxs_iltyp][ITmax]==0){
				
				
				for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
					
					war+=trafsum[i]*i;
				}
			}
		}
		if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc){
			
			war+=trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		
		}
		
		return war;
		
		
	}

	/**
	 * Adds the draws of the finished run to the shared total and never asks the autotest to stop.
	 */
	@Override
	public boolean sprawdzWarStop() {
		
		
		ilosctypowall+=(nrlos-1);
		
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		
	
		
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		
		return generator.pobierzWynikLos();
	}
	
	public String toString(){
		
		return "Galtenia dodatkowa";
	}
	
	public void ustawTypujLiczbyNaTak(boolean tak){
		
		this.liczby_na_tak=tak;
		
	}
	
	public void ustawTabliceTrafienPlus(long [] trafienia){
		
		this.trafsumplus=trafienia;
	
	}
	
	/**
	 * Must be called before typujLiczby when a subordinate is set, since both the mixing and the
	 * per-draw update use miksujLiczby.
	 */
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzaj, MiksujLiczby mtp){
		
		rodzajMiksowania=rodzaj;
		miksujLiczby=mtp;
		
		
}
	
}
