package Galtenia;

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

public class GalteniaPrzerwEntropii implements Galtenia_2,Testowanie {
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;//klasa do sortowania...
	GeneratorWynikow generator, generator_org; //originał
	Galtenia_2 statpodrzedna; //jeszcze jedna platforma statystyczna
	GalteniaLiczbNiepowiazana statplus;//typuje liczby z plusem
	ParametryAbsolutna parm; //automatyczne testowanie parametrów
	RodzajMiksEnum rodzajMiksowania;//patrz MiksujLiczby.miksuj(...)
	MiksujLiczby miksujLiczby; //obecne typowane liczby z zewnątrz miksowane z wew. (typowane)
	// patrz metoda miksuj (...)
	TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks; //miksuje typowane liczby z losowymi
	SilnikStatystyczny silnik;

	/**
	 * Klasa weryfikuje liczby na podstawie statystyki przerw itd
	 */
	public class SilnikStatystyczny {
			LiczbyStat[] numer;
				int nrlos;
				byte[] tabtyp;
			float[][][] typowanetmp;
			float[][] tmptab;	
	float[][] tabsort;//tablica z posortowanymi typami
	
	//gorący, zimny i tak dalej
	float[][] sloty=new float[20][wybor.n];
	//tablica zliczania liczb do poszczególnych indeksów
	int[] wsksloty=new int[20];
	float[] wspsloty=new float[20]; //wspóczynnik prawdziwości slotów
	/*konstruktor*/
	public SilnikStatystyczny() {
			tabtyp=new byte[wybor.n];		
				
				numer=new LiczbyStat[wybor.n];
				for (int i=0;i<wybor.n;i++)
					numer[i]=new LiczbyStat(wybor,i+1);
			// Column 0 holds the number counted from 1 and column 1 its score.
			tabsort=new float[wybor.n][4];
			for (int i=0;i<wybor.n;i++)//wpisujemy numery liczb
				tabsort[i][0]=i+1;
		}
		public void nastepneLosowanie(byte[] tabrzut,byte[] wyniklos,byte[] tabtyp)  {
			int i;
			
			Sortowanie.sortujTabWymiarT(tabsort,0,true);//sortuj po kolumnie 0
			for (i=0;i<wybor.n;i++) {
				if (tabrzut[numer[i].numer]==1) {//trafiona
							  			  
					byte plus=generator.pobierzPlusa();
					boolean plusZaznaczony=false;
					if (plus!=-1&&numer[i].numer==plus)
						plusZaznaczony=true;
					
					numer[i].kolejneLosowanie(true,jestwTypach(numer[i].numer),plusZaznaczony);
					} else
					numer[i].kolejneLosowanie(false,jestwTypach(numer[i].numer));
					
			}
			for (i=0;i<wybor.n;i++) {//najgorsza kolumna
				tabsort[i][0]=i+1;
				// A number's score is zero when iloscWystapien gives 1, 2 and 4 for 4, 8 and 16.
				// For example 0, 1 and 3 give 4 + 2 + 1 = 7.
				tabsort[i][1]=Math.abs(numer[i].iloscWystapien(4)*4-4.0f);
				tabsort[i][1]+=Math.abs(numer[i].iloscWystapien(8)*2-4.0f);
				tabsort[i][1]+=Math.abs(numer[i].iloscWystapien(16)-4.0f);
				}
			// The row order after this sort is what typujLiczby hands out, so the first iltyp rows
			// become the bet.
			Sortowanie.sortujTabWymiarT(tabsort,1,false);		
			
			nrlos++;
		}
		
		
		public synchronized byte[] typujLiczby() {
			// Returns the engine's own buffer, refilled on each call. The outer tabtyp shares it
			// until replaced, which is why przygotujTypy clones typorg. The byte cast needs n
			// below 128.
			for (int i=0;i<wybor.n;i++) tabtyp[i]=(byte)tabsort[i][0];				
				return tabtyp;
		}
	}
	/**
	 * suma losowań ze wszystkich przebiegów testowych
	 */
	static long ilosctypowall=0;
	
	gra wybor;
	int iltyp,iltyporg,iltyp_ogran,ilskr,traf;
	long trafsum[],maxprzerwy[],przerwytraf[],
	trafsumplus[], //trafienia plusa
			trafsysall[], //ile razy trafione systemowo
			trafsysallplus[]; //ile razy z plusem trafione systemowo
	int trafwektor[],
			ileliczblos,//ile ma być losowanych liczb
			iltyppodrz;//ilość typowanych liczb w usłudze podrzędnej			
	float teczaplus[][];//punkty +1,+2 itd. dla plusa w Euro, używane przy rosnacej liczbie typowanych liczb
	//używane tylko w Euro
			int ilosclosmax; //przy optymalizowaniu najlepszego wyniku - do ilu losowań grać?
			public byte[] tabtyppoprz;
			public byte pluspoprz;
			long trafwektorplus[],zakladow;
			int nrlos;//nr losowania
			int[][] liczbawyst;//galtenia liczb
			int celoptym;//optymalizacja pod kątem wyników - ile trafień jest celem
			int zliczajodlos,zliczajdolos;//od którego losowania zacząc zliczać trafienia
			byte[] tabtyp,typorg,wyniklos,wyniklosost;//tablica typów, wynik losowania
			byte plus;
			byte[] staleliczby;//stałe liczby
			byte[] wykluczoneliczby; //wykluczone z miksowania liczby
			byte[] liczbylostab; //tablica z losowymi i noogramami
			byte[] tabrzut;
			boolean testowanie,blokada,grajzplusem;
			boolean liczby_na_tak=true;
			int ILOSCTYP_PONAD; //ile typów ponad zakład (+25%, co najmniej 1)
	
	/**
	 * Konstruktor. Inicjalizuje wstępne parametry i tablice (przez metodę
	 * <code>resetujStatystyke</code>)
	 * @param wybor gra lotto która jest podstawą
	 * @param iltyp ilość wielkość zakładů
	 * @param iltyporg ilość ograniczonych typów
	 * @param ilskr ilość liter skrajnych
	 */
public GalteniaPrzerwEntropii(gra wybor,int iltyp,int iltyporg,int ilskr,Integer zategrac,GeneratorWynikow generator,
			OpcjeTypowan opcjetypowan,boolean grajzplusem,Galtenia_2 statpodrzedna,GalteniaSortujaca statsort,ParametryAbsolutna parm) {	
	
		this.wybor=wybor;
		this.generator=generator;
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;
		this.opcjetypowan=opcjetypowan;
		this.statpodrzedna=statpodrzedna;
		if (statpodrzedna!=null)//jak jest usługa podrzędna to pobierz od niej ilość typowanych liczb		
			iltyppodrz=statpodrzedna.pobierzIloscTyp();		
		
		this.statsort=statsort;		
		
		testowanie=false;	//galtenia nie jest testowana	
		
		celoptym=Matematyka.min(wybor.maxs, iltyporg);		
		
		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);
		
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor,iltyporg);//nie ma liczb ani wykluczonych liczb
		

		// statplus exists only for games with a plus, and its uses sit behind a plus check.
		if (wybor.grazplus)
			statplus=new GalteniaLiczbNiepowiazana(wybor.n,1,1);
		
		if (parm!=null) //jak jest parametr to go przypisz
			this.parm=parm;
		else 	
			this.parm=new ParametryAbsolutna(wybor);
		
		// This must come after trendy and statsort are assigned, since the reset uses both.
		resetujStatystyke();
		
		
		if (opcjetypowan!=null) //jak istnieją opcje to ma pamięć typowań-należy ją przygotować
			opcjetypowan.przygotujDoTypowania();
				
		// From here on grajzplusem follows the game setting, whatever was passed in.
		this.grajzplusem=wybor.grazplus;
		
	
	
	}
	@Override
	public void resetujStatystyke() {
		// The counter is static, so resetting any instance clears the total for all of them.
		ilosctypowall=0;
		// Bet size plus a quarter, at least one, capped at n: iltyp 6 gives 7, and iltyp 3 gives
		// 4.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n); //ile + powyżej normalnego zakł.
		teczaplus=new float[wybor.n][2];		
		// The hit tables are sized by the bet clamped to mins, then to k. For example iltyporg 3
		// with mins 5 and k 6 gives 5. Every hit count used as an index must stay within
		// 0..iltyp_ogran.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);		 					
		wyniklos=null;
		typorg=null;
		tabtyp=new byte[wybor.n];
		for (int i=0;i<wybor.n;i++)
			tabtyp[i]=(byte)(i+1);		
		trafsum=new long[iltyp_ogran+1]; //tablica odpowiedzialna za polisystemowość
		trafsumplus=new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall=new long[iltyp_ogran+1];//trafienia systemowe
		trafsysallplus=new long[iltyp_ogran+1];
		// Indexed by the number itself, 1..n, hence n+1 slots with slot 0 unused.
		tabrzut=new byte[wybor.n+1];	
		nrlos=0;		
		if (statodsiewajaca!=null)
			statodsiewajaca.resetujStatystyke();
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();
		if (statsort!=null) statsort.przygotuj();
		for (int i=0;i<wybor.n;i++)
			liczbawyst[i][0]=i+1;
		// The engine is created last and anew, so each reset drops its history. Its field
		// initializers read wybor, so wybor must be set first.
		silnik=new SilnikStatystyczny();
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp=iltyp;
	}
	/**
	 * ustawia status podglądu zakładu, losowania i tym podobnych czyli ile wyświetlic w
	 * daiagnostyce, co i jak
	 */
	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad) {		
			this.podglad=podglad;
		
		}
	/**
	 * Przygotowanie typów na podstawie silnika statystycznego (tablica tabsort),
	 * zapamiętuje też kopię oryginalnych typów
	 */
	private void przygotujTypy() {	
		tabtyp=silnik.typujLiczby();
		typorg=tabtyp.clone();
	}

	/**
	 * ustawienie zliczania przedziałów losowań, do którego zliczać losowania
	 */
	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos=zliczajdolos;		
	}	
	
	@Override
	public void typujLiczby() throws KoniecWynikowException  {
		boolean koniec=false;
		nrlos++;	
		trafwektor=new int[wybor.k+1];		
		// The end of results is only noted here, so the current draw is still typed and handed to
		// the generator. The exception is thrown at the very end.
		try {
			generator.nastepny();
		} catch (KoniecWynikowException e) {
			koniec=true;
		}		
		przygotujTypy();
		// podglad must be set through ustawTrybPodgladu before the first call.
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.println("____________________");
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.println("Losowanie: "+nrlos);
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.println();
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.print("Wytypowano: ");								
		for (int j=0;j<iltyp;j++) {
			if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.print(tabtyp[j]+", ");							
			
		}
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.println();
		
			
		//pobiera dane od poźniejszej usługi i miksuje liczby
		if (statpodrzedna!=null) { //jeżeli platforma bazuje na innej 
			try {
			statpodrzedna.typujLiczby();//typuj swoje
			} catch (KoniecWynikowException e) {
				koniec=true; //miksowanie wykonuje się poniżej
			} catch (Throwable e) {
				if (opcjetypowan!=null&&
						opcjetypowan.zmienstatystyke==true) 
				;
				else {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);				
					if (rodzajMiksowania!=null)					
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp, statpodrzedna.pobierzTypy());					 //miksuj											
					else miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());	
					
				}
				throw e; //wyślij dalej błąd
			}
				if (opcjetypowan!=null&&opcjetypowan.zmienstatystyke==true)
					;
				else {					
				miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);				
				if (rodzajMiksowania!=null)					
					miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp, statpodrzedna.pobierzTypy());					 //miksuj											
				else miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
				}
		}
		if (statodsiewajaca!=null) tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);				
		// With liczby_na_tak off the ranking is reversed, so the bet takes the other end of it.
		if (liczby_na_tak==false) tabtyp=Sortowanie.odwrocTablice(tabtyp); //odwraca tablicę
		if (opcjetypowan!=null) { //przy odwracaniu tablicy ma swoje przywileje
			// On the first call the copy is seeded, so the restore branch below always has an
			// array to copy.
			if (tabtyppoprz==null) { //jeśli pierwsze typowanie to wstaw ostatnio typowane liczy - typowanie nr 2 =poprzednie
				tabtyppoprz=tabtyp.clone(); //zrób kopię tablicy tab b
				if (wybor.grazplus) pluspoprz=plus; //ustaw poprzedni plus
				//tzn typowanie = odwróć tabicę i ma jeszcze dostęp do oryginałów
			}
			if (opcjetypowan.czyZmieniacLiczby())//można zmieniać liczby
			{
				 if (opcjetypowan.odwroctablicetypow)//odwróć nową tablicę typowań
					 tabtyp=Sortowanie.odwrocTablice(tabtyp); //odwraca tablicę
				 else if (opcjetypowan.zmienstatystyke) {//zmienia typy statystyki, ale nie zmienia powyższej
					 //nie zmienia się żadna tablica,typy <- statpodrzedne
					 if (statpodrzedna!=null) {
						 tabtyp=statpodrzedna.pobierzTypy().clone();
						 if (wybor.grazplus)plus=statpodrzedna.pobierzTypPlusa();
					 }
				 }
				 
				 else {
					 tabtyppoprz=tabtyp.clone();
					 if (wybor.grazplus) pluspoprz=plus;
				 }
			} else if (!opcjetypowan.zmienstatystyke&&!opcjetypowan.odwroctablicetypow){
				//nie można zmieniać liczb a ostatnia nie była zmieniana:
				tabtyp=tabtyppoprz.clone(); //zrób kopię tablicy tab b
				 if (wybor.grazplus) plus=pluspoprz;
			} //jeśli opcjetypowan.zmienstatystyke==true
			//zgodnie z regułami się nie zmienia tablica Typów
		}
		//jeśli mamy jeszcze listę zawierającą jakieś ustalone liczby to
		//trzeba podstawić tę listę na jej miejsce przed wysłaniem danych
		if (opcjetypowan!=null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
		else staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());		
		
		//grajzplusem - czyli ogólny przypadek plus jest zawsze losowany osobno i zwracany przez metodę
		//odnosi się do generatora bo bezpośrednio tutaj nie ma losowania
		if (grajzplusem)			
			if (generator.pobierzPlusa()!=-1) {			
				plus=statplus.typujLiczby()[0];	//plus typowany osobną statystyką
			// This is the last bet slot before those held for random and fixed numbers. With iltyp
			// 6, one random and two fixed numbers it is 6-1-1-2 = 2. Below zero the plus is not
			// inserted and becomes the first typed number.
			int j,pozycja=iltyp-1-ileliczblos-(staleliczby!=null?staleliczby.length:0);			
			boolean nieMaPlusa=true;
			for (j=0;j<iltyp;j++) if (tabtyp[j]==plus) nieMaPlusa=false;			
			if ( //plusa nie ma w typach, trzeba go wstawić
							nieMaPlusa){
				if (pozycja>=0)
					Sortowanie.podstawLiczbe(tabtyp, plus, pozycja);							
				else plus=tabtyp[0];				
				}								
			}
			// This may replace the plus, and the generator's drawn plus is passed along.
			plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus,generator.pobierzPlusa());
			// statsort reorders the bet before the generator receives it.
			if (statsort!=null) tabtyp=statsort.pobierzTypy(tabtyp);		
			generator.ustalTypy(tabtyp);
			// A plus of -1 from the generator means the draw has none, so no typed plus is set.
			if (grajzplusem)  //jak jest plus jak go nie ma to oszukuje że brak typowanego plusa
				if (generator.pobierzPlusa()!=-1) generator.ustalTypPlusa(plus);		
				
	if (koniec==true) throw new KoniecWynikowException();
	}
	@Override
	public void generujWynik() {
		blokada=false;
		// Keeps the previous result. A null result marks the end of draws, and nothing is updated.
		wyniklosost=wyniklos;
		wyniklos=generator.pobierzWynikLos();
		if (wyniklos==null) return; //jak koniec losowań to kończ metodę
		if (statsort!=null) statsort.wynikLosowania(wyniklos, tabtyp);
		if (statpodrzedna!=null) statpodrzedna.generujWynik(); //generuj wynik usługi podrzędnej
		
		// Counting is limited to draws with zliczajodlos <= nrlos <= zliczajdolos, and a bound of
		// zero or less is ignored. Blocked draws still update the engine and the number counts,
		// only the hit tables skip them.
		if (zliczajodlos>0) { //czy zliczać do wybranego przedziału
			if (nrlos<zliczajodlos) {
				blokada=true;
			} else blokada=false;
		} 
		
		if (zliczajdolos>0)
			if (nrlos>zliczajdolos) blokada=true;
			
		//liczenie liczby losowań liczb, ogólnie
		
		for (int i=0;i<=wybor.n;i++) tabrzut[i]=0; //wyzeruj tablice rzutów
		for (int i=0;i<wybor.k;i++) {//wpisz nr losowanych liczb
			// Values outside 1..n are skipped, so they neither mark tabrzut nor count in
			// liczbawyst.
			if (wyniklos[i]<1||wyniklos[i]>wybor.n) continue; //jeśli nie ma takiej liczby lub odwrócenie to nie zapisuj
			else tabrzut[wyniklos[i]]=1;
			liczbawyst[wyniklos[i]-1][1]++;
		}	
		
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.print("Wynik losowania: ");
		for (int i=0;i<wybor.k;i++)	
			if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.print(wyniklos[i]+", ");							
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom) System.out.println();	
		if (statpodrzedna!=null)
		miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		if (wybor.grazplus) statplus.kolejneLosowanie(
				new byte[] {generator.pobierzPlusa()} ); 
		
		// The engine sees this draw only after it was typed, so each bet rests on earlier results
		// only.
		silnik.nastepneLosowanie(tabrzut, wyniklos, tabtyp);
		if (opcjetypowan!=null) opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());
		if (statodsiewajaca!=null) statodsiewajaca.nastepneLosowanie(wyniklos);
		
		
		}
	
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		int trafienia=0;
		if (typ!=null) {	
			for (int w=0;w<wybor.k;w++)
				for (int p=0;p<iltyp;p++)  
					if ((tabtyp[typ.pozycja(p)]==wyniklos[w]))
						trafienia++;						
		} else 
			trafienia=generator.ileTrafiono();
		return trafienia;
	}
	/**
	 * Dolicza bieżące trafienie do wektora trafień z podaną krotnością zakładu.
	 * Podglądu nic nie wyświetla.
	 * @param krotnosc krotność zakł.
	 * @return wektor trafień, w każdej pozycji tablicy ilość trafień
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc) {
		SzablonTyp sztyp=null;
		// The index used below is traf, the hit count returned here.
		traf=sprawdzWygranaTylko(sztyp);
		if (!blokada)
		{
		trafwektor[traf]+=krotnosc;
		trafsysall[traf]+=krotnosc;		
		zakladow+=krotnosc;
		}
		return trafwektor;
	}

	public int sprawdzWygrana(byte[] typy,boolean systemowo,boolean sprawdzPlusa) {
		
		int wynik=traf;
		if (systemowo==true) {
			if (trafwektor!=null) {
			if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.println("Trafiono systemem:");
			for (int i=0;i<trafwektor.length;i++)
				if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.print(i+"-"+trafwektor[i]+", ");
			if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.println();
			}
		}
		else {
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			int[] trafienia=generator.ileTrafiono(typy,sprawdzPlusa);
			wynik=trafienia[0];
			if (!blokada)
	 		{	if (trafienia[0]>-1) {
	 			trafwektor[trafienia[0]]++;
	 			trafsysall[trafienia[0]]++;
	 		}
	 			if (trafienia[1]>-1) {
	 				trafwektorplus[trafienia[1]]++;
	 				trafsysallplus[trafienia[1]]++;
	 			}
	 		zakladow++;		
	 		}	
	 		
		}
		
		return wynik;
	}
	/**
	 * Wyświetla informację o systemowym trafieniu po liczbach
	 */
	@Override
	public void podsumowanieTrafieniaSys() {
		if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.println("Trafiono systemem:");
		for (int i=0;i<trafwektor.length;i++)
			if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.print(i+"-"+trafwektor[i]+", ");
		if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.println();
	}

	@Override
	public int[] sprawdzWygranaSys(byte[] bs,SzablonTyp typ,
			boolean uwzglednijPlusa) {
		trafwektor=new int[wybor.k+1];
		trafwektorplus= new long[wybor.k+1];
		int[] trafienia=generator.ileTrafiono(bs,wybor.grazplus&&uwzglednijPlusa);
		if (!blokada)
 		{	if (trafienia[0]>-1) {
 			trafwektor[trafienia[0]]++;
 			trafsysall[trafienia[0]]++;
 		}
 			if (trafienia[1]>-1) {
 				trafwektorplus[trafienia[1]]++;
 				trafsysallplus[trafienia[1]]++;
 			}
 		zakladow++;		
 		}
		
		return trafienia;
	}
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb,SzablonTyp typ,boolean uwzglednijPlusa) {
		trafwektor=new int[wybor.k+1];
		trafwektorplus= new long[wybor.k+1];
		
		
		int[] trafienia;
		for (int i=0;i<bdb.pobierzIloscBankow();i++)
		{
			// tabtyp is overwritten by each bank, so after the loop it holds the last bank.
			tabtyp=bdb.pobierzBank(i);
			trafienia=generator.ileTrafiono(tabtyp,uwzglednijPlusa);
			if (!blokada)
	 		{	if (trafienia[0]>-1) {
	 			trafwektor[trafienia[0]]++;
	 			trafsysall[trafienia[0]]++;
	 		}
	 			if (trafienia[1]>-1) {
	 				trafwektorplus[trafienia[1]]++;
	 				trafsysallplus[trafienia[1]]++;
	 			}
	 		zakladow++;		
	 		}	 		
			}
		if (podglad.poziom >TrybyPodgladu.sredni.poziom&&bdb.pobierzIloscBankow()>0)System.out.println("Trafiono systemem:");
		for (int i=0;i<trafwektor.length;i++)
			if (podglad.poziom >TrybyPodgladu.sredni.poziom&&bdb.pobierzIloscBankow()>0)System.out.print(i+"-"+trafwektor[i]+", ");
		
		if (podglad.poziom >TrybyPodgladu.sredni.poziom&&bdb.pobierzIloscBankow()>0)System.out.println();
		return trafwektor;
	}

	@Override
	public int sprawdzWygrana(SzablonTyp typ) {			
		
		traf=sprawdzWygranaTylko(typ);
		if (!blokada)
 		{
			if (generator.trafionoPlus())
				trafsumplus[traf]++;
			else trafsumplus[0]++;
	 		trafsum[traf]++;
	 		// Each unblocked draw ages every gap counter by one, then the counter for the hit
	 		// count just reached goes back to zero. A count hit at draws 3 and 7 records a gap of
	 		// 3, the draws strictly between them.
	 		for (int i=0;i<przerwytraf.length;i++) {
	 			przerwytraf[i]++;
	 			// A maximum is kept only once that hit count has occurred, and trafsum[traf] is
	 			// already raised above, so the draws before its first hit also count as a gap.
	 			if (przerwytraf[i]>maxprzerwy[i]&&trafsum[i]>0)
	 				maxprzerwy[i]=Matematyka.max(maxprzerwy[i],przerwytraf[i]-1);
	 		}
	 		przerwytraf[traf]=0;
	 		
 		} 	
		
		if (podglad.poziom >TrybyPodgladu.sredni.poziom)System.out.println("Trafiono: "+traf);
		generator.ileTrafiono();
		return traf;
	}
	
	@Override
	public void podsumowanie() {			
		if (podglad.poziom >TrybyPodgladu.sredni.poziom) {
			System.out.println("\n____________________");
		System.out.println("W sumie trafiono:");
		for (int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			System.out.print(i+"-"+trafsum[i]+", ");
		System.out.println("\nLiczba losowan: "+(nrlos));
		System.out.println("Maksymalne przerwy:");
		for (int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			System.out.print(i+"-"+maxprzerwy[i]+", ");			
		}
		
		if (podglad.poziom >=TrybyPodgladu.maksymalny.poziom) { //pokaż ilości liczb
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int i=0;
			for (int j=0;j<wybor.n;j++) {
				System.out.print("Liczba: "+liczbawyst[j][0]+" - "+liczbawyst[j][1]+" razy; ");				
						
				i+=liczbawyst[j][1];
				}
			System.out.println("\nW sumie: "+i+" razy\n");
		}
	}
	@Override
	public String[] podsumowaniestr() {
		String[] ss=new String[2];
		ss[0]="";
		for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)		
			ss[0]+=i+"-"+trafsum[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", ");
		ss[1]="";
		for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)		
			ss[1]+=i+"-"+maxprzerwy[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", ");
		return ss;
	}
	/**
	 * Zwraca kopie tablic: trafienia, maksymalne przerwy i bieżące przerwy
	 */	
	@Override
	public long[][] podsumowanietab() {
	  return new long[][] {trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	} 
	
	@Override
	public boolean sprawdzTrafieniePlusa() {
		if (wybor.grazplus==false) return false;		
		return generator.trafionoPlus();
	}
	
	@Override
	public byte pobierzTypPlusa() {
		if (wybor.grazplus==false) return -1;		 
		return plus;
	}
	
	@Override
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos=ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	@Override
	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}
	
	@Override
	public void staleLiczby(byte[] bs) {
		// Cloned so later changes to the caller's array do not alter the fixed numbers.
		staleliczby=(byte[])(bs.clone());
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}
	/** 
	 * ustawia, losowanie wykluczonych liczb
	 */
	@Override
	public void wykluczoneLiczby(byte[] bs) {
		wykluczoneliczby=(byte[])bs.clone();		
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
	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		// The array is kept, not copied, so the caller sees every count added. It needs at least
		// iltyp_ogran+1 entries, and the next reset replaces it.
		this.trafsum=trafsum;
	}
	@Override
	public long[] pobierzSumeTrafien(boolean z) {
		if (z) return trafsumplus;
		return trafsum;
	}
	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean blokada) {
		this.blokada=blokada;
		
	}
	/**
	 * Ustawia powiązanie z klasą generatora wyników
	 * @param generator
	 */
	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator=generator;
		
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
	 * Sprawdza, czy jakiś liczba jest w naszych typowanych
	 * @param liczba
	 * @return czy jest
	 */
	boolean jestwTypach(int liczba) {
		for (int j=0;j<iltyp;j++)		
			if (liczba==tabtyp[j]) return true;
		return false;
	}
	
	/**
	 * Przygotowuje cel optymalizacji, czyli najwyższą liczbę trafień, której
	 * prawdopodobieństwo mieści się w ilosclosmax losowaniach
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		//max trafienie to ile liczb wytypowano lub ile jest w Maksach
		int min=Matematyka.min(iltyp,wybor.maxs);
		
		int j=min;
		
		// The highest hit count is tried first, and the first one that fits within ilosclosmax
		// wins. If none fits, celoptym keeps its value.
		for (int i=j;i>=0;i--)	{
									
			double wartprawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(min,i,false);
			// ilosclosmax/2 is integer division. Values below it are doubled before the check, so
			// with 100 draws a value of 40 is tested as 80 and fits.
			if (wartprawd<ilosclosmax/2) wartprawd*=2;//dotyczy to głównie prawdopodobieństw bliskich otrzymaniu
			if ((int)wartprawd<=ilosclosmax) {							
					celoptym=i;
					parm.celoptym=celoptym;
					break;
			}
		}
		
		this.ilosclosmax=ilosclosmax;				
	}

	@Override
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow generator_org,int ilosclosmax,float celoptym, EnumAutotestRodzOptym rodzajoptym) {
		this.autotest=autotest;
		this.generator_org=generator_org;				
		//ustaw wybrane parametry na domyślne
		
		parm.ustawDomyslneWartosci();		
		this.rodzajoptym=rodzajoptym; //rodzaj optymalizacji		
		przygotujCeleOptymalizacji(ilosclosmax);
		//każde pole typu Zmienna z parametrów, które jest testowane, dodaje do autotestu
		for (int indeks=0;indeks<parm.getClass().getDeclaredFields().length-1;indeks++) {
			Field[] fld=parm.getClass().getDeclaredFields();
			if (fld[indeks].getType()==Zmienna.class) {
				Zmienna zmienna=null;
				try {
					zmienna=(Zmienna)fld[indeks].get(parm);
				} catch (IllegalArgumentException e) {					
					e.printStackTrace();
				} catch (IllegalAccessException e) {					
					e.printStackTrace();
				}
				
				if (zmienna!=null&&zmienna.sptestu!=SposobTestuEnum.brak) 
					autotest.dodajZmiennaTestowa(zmienna);
			}
		}
		this.autotest.ustawKlaseTestowa(this);
	}
	/**
	 * Runs a whole pass on a fresh generator instance and returns its score. The draw typed when
	 * results run out is not scored.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {
			testowanie=true;
			generator=generator_org.getInstance();
			resetujStatystyke();
			while (true) { //wykonuj algorytm dopóki się nie skończą wyniki
				try {
					typujLiczby();
				} catch (KoniecWynikowException e) {					
					podsumowanie();
					parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["
							+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")",
							TypWartosciEnum.tdouble,SposobTestuEnum.brak);
					parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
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
	 * Pobiera sumę wygranych
	 * @return suma wygranych
	 */
	float pobierzWygranePLN() {
		float wygrana=0;
		// Payout row for the bet size clamped to maxs, then raised to mins. For example iltyp 10,
		// maxs 6 and mins 5 give row 6.
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		for (int i=0;i<=max;i++)			
				wygrana+=wybor.tabwygr.twygr[max][i]*trafsum[i];
		return wygrana;
	}
	
	/**
	 * Pobiera wartość funkcji celu
	 * @return funkcja celu zależna od rodzaju optymalizacji
	 */
	
	double pobierzWartFunkcjiCelu() {
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);			
		long wartosc=Long.MIN_VALUE;
		int i=max;
		int mierzcel;

		mierzcel=Matematyka.min(max,iltyp);
		
		
		// Total bets over the run is the size of the full system of iltyp over max times the
		// draws. For example 10 draws of a 7-number system over 6 give 7*10 = 70.
		long licznosc=(long)gra.pobierzLicznoscSystemPelny(iltyp, max),licznosc_losowan=nrlos*licznosc;
		
		//cel pomiaru: trafienie o największym odwrotnym prawdopodobieństwie mniejszym
		//od liczby zakładów i z niezerową wygraną
						for (int j=0;j<=Matematyka.min(max,iltyp);j++)
				if  (	wybor.pobierzPrawdTrafieniaDlaTypowanych(max,j,false)>wartosc
						&&wybor.pobierzPrawdTrafieniaDlaTypowanych(max,j,false)<licznosc_losowan
							&&wybor.tabwygr.twygr[max][j]>0)  {
					wartosc=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(max,j,false);					
					mierzcel=j;
				}
	
		double wartoscsum=0;
		if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich) { //suma wygranych mantysysowo
			
			for (int j=0;j<=Matematyka.min(wybor.k,iltyp);j++) {
				boolean jest=true;
				// The check only runs for j above maxs. Such a count is skipped when any count
				// from maxs to j-1 was never hit while j was.
				for (int m=wybor.maxs;m<j;m++)
					if (trafsum[m]==0&&trafsum[j]>0) {
						jest=false;
						break;
					}
				if (jest)
				{
				
				long[] trafiono=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,max),max, j,false);

					double iloscsystemow=gra.pobierzLicznoscSystemPelny(iltyp,max);
					for (int n=0;n<=Matematyka.min(j,max);n++) {
						//prawdopodobieństwo trafienia systemem
						double prawdopsys2=(trafiono[n]*wybor.tabwygr.twygr[max][n])/iloscsystemow ;
						//mnożę przez ilość trafionych tych typów
							wartoscsum+=trafsum[j]*prawdopsys2;
					}
										
				}
			}	
			
			if (wartoscsum==0&&wybor.tabwygr.twygr[max][mierzcel]==0)
				wartoscsum+=trafsum[mierzcel];
		}
		
		
		
		/*
		 * Optmalizacja niskiego prawdopodobienstwa, czyli osiąganiu bliskiej loteryjce
		 * liczby przy dużej ilości typowań
		 */
		
		if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich) {			
			double tmp=1; //iloczyn nadwyżek trafień ponad oczekiwane
			float sum=1; //suma odwrotności trafień mało prawdopodobnych
			for (int j=1;j<=Matematyka.min(iltyp,wybor.k);j++) {				
				double wartprawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,j,false);
				// When the value exceeds the number of draws, each count beating its expected
				// share adds 1/trafsum[j]. Otherwise the ratio of observed to expected multiplies
				// tmp, so 100 draws, value 10 and 15 hits give a factor of 1.5.
				if (wartprawd>nrlos) {//gdy prawd. trafienia mniejsze niż 1 na ilość losowań
					double ilosczakl=nrlos/wartprawd;					
						if (trafsum[j]>ilosczakl) {
							sum+=(1.0/trafsum[j]);
						}
				} else 
					if (trafsum[j]>0&&
						wybor.tabwygr.twygr[max][Matematyka.min(j,mierzcel)]>0) {
					double ilosczakl=nrlos/wartprawd;					
					 
					if (trafsum[j]>ilosczakl)
						tmp*=trafsum[j]/ilosczakl;
				}
				
			}
			tmp=tmp*(1+sum);
			
			
			wartoscsum=tmp;
		}
		/*
		 * Optymalizacja maksymalnych przerw: im krótsze maksymalne przerwy wygrywających
		 * trafień, tym większa wartość
		 */
		if (rodzajoptym==EnumAutotestRodzOptym.przerwymax_min) {
			wartoscsum=1;
			for (int j=0;j<=Matematyka.min(wybor.k,iltyp);j++) {
				double wartprawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,j,false);
				
				if (wybor.tabwygr.twygr[max][Matematyka.min(j,max)]>wybor.kosztzakl
					&& wartprawd<licznosc_losowan&&
						 trafsum[j]>0)
					wartoscsum+=(double)wartosc/Math.max(maxprzerwy[j],1);
			}	
			if (wartoscsum==0&&wybor.tabwygr.twygr[max][mierzcel]==0)
				wartoscsum+=trafsum[mierzcel];
		}
		
		/*
		 * Suma wygranych powiększona o przerwę od ostatniego trafienia celu
		 */
		if (rodzajoptym==EnumAutotestRodzOptym.przerwaost_max) {
		for (int j=0;j<=mierzcel;j++)		
		{
			wartoscsum+=trafsum[j]*wybor.tabwygr.twygr[max][j];							
			}
			if (przerwytraf[mierzcel]>0&&trafsum[mierzcel]>0)
				wartoscsum*=1+przerwytraf[mierzcel]/(float)nrlos;
			if (wartoscsum==0&&wybor.tabwygr.twygr[max][mierzcel]==0)
				for (int j=0;j<=Matematyka.min(wybor.k,iltyp);j++)
					wartoscsum+=trafsum[j]*j;
		}
		if (rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			wartoscsum=trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);
		}
		return wartoscsum;
	}	
	@Override
	public boolean sprawdzWarStop() {
		// Adds this pass's draws less one to the static total. It always returns false, so it
		// never asks to stop.
		ilosctypowall+=(nrlos-1);
		if (podglad.poziom>=TrybyPodgladu.sredni.poziom) System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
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
	

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak=liczby_na_tak;		
		
	}
	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus=trafsumplus;		
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania,MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania=rodzajMiksowania;
		this.miksujLiczby=miksujLiczby;
		
	}
}
