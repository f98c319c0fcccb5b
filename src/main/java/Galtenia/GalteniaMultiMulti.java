/*
 * Picks numbers for each draw and tallies how well they hit. typujLiczby advances the generator
 * and ranks all numbers through the inner Zbiory scores. It may then mix in a subordinate
 * statistic, apply saved-pick options, fixed, excluded and random numbers and the plus number, and
 * hands the picks to the generator. generujWynik reads the drawn result and updates the per-number
 * LiczbyStat objects, the Zbiory weights and any helper statistics. The sprawdzWygrana variants
 * add hit counts to the tally arrays unless blokada is set. Calls must run in the order
 * typujLiczby, generujWynik, sprawdzWygrana, because each reads state the previous one sets;
 * wykonajKolejnyTest repeats that cycle for autotests.
 */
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

public class GalteniaMultiMulti implements Galtenia_2, Testowanie
{

    /**
     * Optional filter set through ustawStatystykeOdsiewajaca; when present it reorders the picks
     * after ranking and is told every draw result.
     */
    GalteniaOdsiewajaca statodsiewajaca;
    GalteniaSortujaca statsort;
    GeneratorWynikow generator;
    /**
     * Template generator kept by ustawAutotest; each autotest run takes a fresh instance from it
     * through getInstance so runs do not share position.
     */
    GeneratorWynikow generator_org;
    /**
     * Second statistic whose picks are mixed into or substituted for ours; when it is set,
     * ustawRodzajMiksowania must supply miksujLiczby before typujLiczby runs, because the mixing
     * step dereferences it.
     */
    Galtenia_2 statpodrzedna;
    GalteniaLiczbNiepowiazana statplus;
    ParametryAbsolutna parm;
    RodzajMiksEnum rodzajMiksowania;
    MiksujLiczby miksujLiczby;
    TrybyPodgladu podglad;
    OpcjeTypowan opcjetypowan;
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;
    TrendyStatystyki trendy;
    /**
     * Holds the fixed, excluded and random numbers; ileLiczbLos, staleLiczby and wykluczoneLiczby
     * always push all three current settings to it together.
     */
    StaleLosoweMiksowanie staleLosoweWyklMiks;

    /**
     * Rebuilt by every resetujStatystyke, so its adaptive weights and counters restart with each
     * statistics reset.
     */
    Zbiory zbiory;
	
	/**
	 * Reads the outer wybor, iltyp, numer and parm directly, so it may only be built after numer
	 * is filled, which is why resetujStatystyke creates it last.
	 */
	public class Zbiory
	{
		/** Klasa do obliczen, dane o liczbach (kolumny tablicy wartosci): 
                 *  0 - numer
		 *  1 - wartosc statmulti1
		 *  2 - wartosc statmulti2
		 *  3 - wartosc statmulti3
		 *  4 - wartosc statmulti4
		 *  5 - suma wag uzywana do sortowania
		 *  */
		
		
		byte[] tabtyp;
		/**
		 * Rows get reordered by every sort, so a row index does not identify a number; column 0
		 * carries the number itself (1..n) and is what gets copied back into tabtyp.
		 */
		float[][] wartosci;
		/**
		 * One weight per score column, starting at 0.5. nastepneLosowanie replaces each weight
		 * with the average of the old weight and the column's recent hit share, so the weights
		 * change from draw to draw.
		 */
		float wsp[]={0.5f,0.5f,0.5f,0.5f}; 
		/**
		 * Per number (index number-1): raised when one of the first ten picks misses and lowered
		 * when it hits; zeroed every 100th draw.
		 */
		int proby[];
		/**
		 * Per number: counts how often the number was among the first k picks and was not drawn;
		 * halved every 100th draw.
		 */
		int liczpowt[];
		/**
		 * Count of score columns; column ilewlasc+1 (that is, 5) accumulates the rank weights used
		 * for the final ordering.
		 */
		int ilewlasc = 4;;
		
		public Zbiory()
		{
			super();
				// Starts as the identity order 1..n, so typujLiczby returns a usable table even
				// before any scoring has run.
				tabtyp = new byte[wybor.n];
			for(int i=0;i<wybor.n;i++) tabtyp[i] = (byte)(i+1);
			// n rows by 6 columns: the number, four scores and the weight sum.
			wartosci= new float[wybor.n][ilewlasc+2];
			proby = new int[wybor.n];
			liczpowt = new int[wybor.n];
		}
		
		float pobierzWartoscStatMulti1(int i)
		{
				// Score 1 is p[0] times the standard deviation over a window of 40 (when iltyp >=
				// 25) or 25, plus p[1] scaled by par_wsp_1 and divided by the density over window
				// 20.
				return 1*numer[i].p[0]*numer[i].odchylenieStd(iltyp>=25?40:25)+numer[i].p[1]*parm.par_wsp_1.floatValue()/numer[i].pobierzGestoscWsp(20);
		}
		
		float pobierzWartoscStatMulti2(int i)
		{
				// Score 2 grows with p[0] times the product of two densities and par_wsp_2; the
				// first window is 30 only when iltyp is 10, and the extra density term over (5,
				// 20) is also added only when iltyp is 10.
				return 1*numer[i].p[0]+1.5f*numer[i].p[0]*numer[i].pobierzGestoscWsp(iltyp==10?30:20)*numer[i].pobierzGestoscWsp(40)*parm.par_wsp_2.floatValue()+(iltyp==10?numer[i].pobierzGestoscWsp(5, 20):0);
		}
		
		float pobierzWartoscStatMulti3(int i)
		{
			
				// The leading density term applies only to iltyp values outside the listed set.
				// For example, iltyp 7 adds density over 30, iltyp 5 adds density over 35, and
				// iltyp 10 adds 0. The previous-gap probability is subtracted only when iltyp
				// exceeds 10.
				return (iltyp!=11&&iltyp!=12&&iltyp!=13&&iltyp!=6&&iltyp!=8&&iltyp!=9&&(iltyp<10||iltyp>15)&&iltyp!=17&&iltyp!=18&&iltyp!=23?numer[i].pobierzGestoscWsp((iltyp!=1&&iltyp!=5&&iltyp<25)?30:35):0)
				+numer[i].p[0]*parm.par_wsp_3.floatValue()+numer[i].pobierzGestoscWsp(iltyp==18?30:40)+numer[i].pobierzGestoscWsp(20)*(numer[i].iloscWystapien(20))-(iltyp>10?numer[i].prawdPrzerwaPoprz():0);
		}
		
		float pobierzWartoscStatMulti4(int i)
		{
			
					// Same pattern as score 3 with a different exclusion set. For example, iltyp 7
					// keeps the density-over-30 term, while iltyp 16 or any value of 25 and above
					// drops it.
					return (iltyp!=11&&iltyp!=12&&iltyp!=6&&iltyp!=13&&iltyp!=14&&(iltyp<15||iltyp>20)&&iltyp!=24&&iltyp<25?numer[i].pobierzGestoscWsp(30):0)
					+parm.par_wsp_4.floatValue()*numer[i].pobierzGestoscWsp(25)+numer[i].pobierzGestoscWsp(15)+(iltyp==10?numer[i].pobierzGestoscWsp(5, 20):0)
					-(iltyp>10?numer[i].prawdPrzerwaPoprz():0);
		
		}
		
		/**
		 * Fills every row with fresh scores, orders all rows by the weights of scores 1 and 2
		 * (sortuj1), and re-ranks a leading block sized by iltyp using scores 3 and 4 (sortuj2).
		 * It then copies the numbers into tabtyp and pulls some mid-range numbers forward.
		 */
		public void typujMultiMulti()
		{
			for(int i=0;i<wybor.n;i++)
			{
				wartosci[i][0]=i+1;
				wartosci[i][1] = pobierzWartoscStatMulti1(i);
				wartosci[i][2] = pobierzWartoscStatMulti2(i);
				wartosci[i][3] = pobierzWartoscStatMulti3(i);
				wartosci[i][4] = pobierzWartoscStatMulti4(i);
			}
			
			// Runs before the range sort, so sortuj2 reorders only the leading block chosen by the
			// global ranking. Any iltyp below 1 or equal to 13 outside the listed values gets no
			// second pass.
			sortuj1();
			
			// Each value of iltyp selects a single range sort below. Each call needs wybor.n at
			// least as large as its koniec.
			if(iltyp>=25) sortuj2(0, 29);
			if(iltyp==24) sortuj2(0, 29);
			if(iltyp==23) sortuj2(0,27);
			if(iltyp==22) sortuj2(0,27);
			if(iltyp==21) sortuj2(0,25);
			if(iltyp==20) sortuj2(0,25);
			if(iltyp==19) sortuj2(0,24);
			if(iltyp==18) sortuj2(0,23);
			if(iltyp==17) sortuj2(0,22);
			if(iltyp==16) sortuj2(0,22);
			if(iltyp==15) sortuj2(0,22);
			if(iltyp==14) sortuj2(0,20);

			if(iltyp==12) sortuj2(0,17);
			
			if(iltyp==13) sortuj2(0,19);
			if(iltyp==11) sortuj2(0,15);
			
			if(iltyp==10) sortuj2(1,12);
			if(iltyp==7||iltyp==8||iltyp==9) sortuj2(0,15);
			if(iltyp==6) sortuj2(0,14);
			
			if(iltyp==5) sortuj2(0,10);
			if(iltyp==4) sortuj2(0,11);

			if(iltyp==2||iltyp==3) sortuj2(0,10);
			if(iltyp==1) sortuj2(0,5);
			
			
			// The float number column is cast back to byte; this holds only while numbers fit in a
			// byte.
			for(int i=0;i<wybor.n;i++)
			{
					tabtyp[i]=(byte) (int) wartosci[i][0];
			}
			
			// Moves up to 7 numbers (when iltyp > 13) or up to 4 otherwise to the front, taking
			// only numbers whose p[0] lies in [3, 11).
			porzadkujTabliceTypow(tabtyp, iltyp>13?8:5,3,11);
			
		}
		
		/**
		 * Only MultiMulti and MultiMulti Plus games are scored; for any other game the identity or
		 * the previous order is returned unchanged.
		 */
		public byte[] typujLiczby()
		{
			if(wybor==gra.gMultiMulti||wybor==gra.gMultiMultiPlus)
				typujMultiMulti();
			return tabtyp;
		}
		
		/**
		 * Each of columns 1 and 2 adds rank weight to column 5. With n = 10 and wsp 0.5, positions
		 * 0..4 (j < 5) get 0.5 and positions 5..9 get 0.25, so a row near the top in both columns
		 * ends at 1.0 and one near the bottom in both ends at 0.5.
		 */
		void sortuj1()
		{
			for(int i=0;i<wybor.n;i++)//zerujemy
			{
				wartosci[i][ilewlasc+1]=0;
			}
			
			// The loop runs i = 1..2, covering only the first half of the score columns; columns 3
			// and 4 are left to sortuj2.
			for(int i=1;i<=ilewlasc/2;i++)
			{
				Sortowanie.sortujTabWymiarT(wartosci, i, true);	

				for(int j=0;j<wybor.n;j++)
				{
					if(j<wybor.n*wsp[i-1])
						wartosci[j][ilewlasc+1]+=wsp[i-1];
					else
						wartosci[j][ilewlasc+1]+=wsp[i-1]/2;//pelna waga dla poczatkowej czesci, polowa wagi dla reszty
				}
			}
			// The final pass orders all rows by the accumulated weights in column 5.
			Sortowanie.sortujTabWymiarT(wartosci, ilewlasc+1, true);
		}

		
		/**
		 * Zeroes and scores only rows poczatek to koniec-1, using columns 3 and 4. The half-way
		 * test compares the absolute j with half the range length. For sortuj2(1, 12) that half is
		 * 5.5, so rows 1..5 get full weight and rows 6..11 half.
		 */
		void sortuj2(int poczatek,int koniec)
		{
			for(int j=poczatek;j<koniec;j++)//zerujemy
				{
					wartosci[j][ilewlasc+1]=0;
				}
				for(int i=ilewlasc/2+1;i<=ilewlasc;i++)
				{
					Sortowanie.sortujTabWymiarT(wartosci, poczatek, koniec, i, true);
					
					for(int j=poczatek;j<koniec;j++)
					{
						if(j<(koniec-poczatek)*0.5f)
							wartosci[j][ilewlasc+1]+=wsp[i-1];//stosujemy pelna ilosc do polowy a polowke do polowki drugiej
						else
							wartosci[j][ilewlasc+1]+=wsp[i-1]/2;
					}
				}				
					
				// Only the block passed here is reordered; rows outside it keep the order that
				// sortuj1 produced.
				Sortowanie.sortujTabWymiarT(wartosci, poczatek, koniec, ilewlasc+1, true);
		}
		
		void sortuj3(int poczatek,int koniec)
		{
			for(int j=poczatek;j<=koniec;j++)//zerujemy
				{
					wartosci[j][ilewlasc+1]=0;
				}
				for(int i=1;i<=2;i++)
				{
					Sortowanie.sortujTabWymiarT(wartosci, poczatek, koniec, i, true);
					
					for(int j=0;j<wybor.n;j++)
					{
						if(j<wybor.n/2)
							wartosci[j][ilewlasc+1]+=1;
						else
							wartosci[j][ilewlasc+1]+=1.5f;
					}
				}
				
				for(int j=poczatek;j<=koniec;j++)
					wartosci[j][ilewlasc+1]+=numer[(int)wartosci[j][0]-1].pobierzGestosc(10)/2f;

				Sortowanie.sortujTabWymiarT(wartosci, poczatek, koniec, ilewlasc+1, false);

				for(int j=poczatek;j<=koniec;j++)
					tabtyp[j]=(byte) (int) wartosci[j][0];
		}
		
		void sortuj4(int poczatek,int koniec)
		{
			for(int j=poczatek;j<koniec;j++)//zerujemy
			{
				wartosci[j][ilewlasc+1]=0;
			}
			for(int i=3;i<=4;i++)
			{
				Sortowanie.sortujTabWymiarT(wartosci, poczatek, koniec, i, true);
				
				for(int j=0;j<wybor.n;j++)
				{
					if(j<(koniec-koniec+1)/2)
						wartosci[j][ilewlasc+1]+=1;
					else
						wartosci[j][ilewlasc+1]+=0.5f;
				}
			}
			Sortowanie.sortujTabWymiarT(wartosci, poczatek, koniec, ilewlasc+1, false);

			for(int j=poczatek;j<=koniec;j++)
				tabtyp[j]=(byte) (int) wartosci[j][0];
		}
		
		/**
		 * Walks tabtyp from the front. For each number whose p[0] is in [minwartosc, maxwartosc),
		 * it checks whether a number already between wpisane and i-1 has a p[0] at least as large.
		 * If one does, it moves the number to position wpisane and shifts the others right.
		 */
		public void porzadkujTabliceTypow(byte[] tabtyp,int coileliczb,int minwartosc,int maxwartosc)
		{
			int wpisane=0;//ile liczb od poczatku zostalo wpisanych
			for(int i=0;i<wybor.n;i++)
			{
				// Stops once coileliczb-1 numbers have been moved; for example, coileliczb 5
				// allows 4 moves.
				if (wpisane >= coileliczb-1) break;
				
				if(numer[tabtyp[i]-1].p[0]>=minwartosc&&numer[tabtyp[i]-1].p[0]<maxwartosc)
				{
					boolean prawda=false;
					
					// When i equals wpisane this loop is empty, so the number stays where it is
					// and wpisane does not advance.
					for(int j=i-1;j>=wpisane;j--)
					{
						// The comparison indexes numer by the number stored at positions j and i
						// in tabtyp.
						if(numer[tabtyp[j]-1].p[0]>=numer[tabtyp[i]-1].p[0]) 
						{
							prawda=true;
							break;
						}
					}
					
					// Example with range [3, 11): if tabtyp starts with a (p[0] 12) and then b
					// (p[0] 4), a is skipped as out of range. For b, a's 12 >= 4, so b moves to
					// position 0 and wpisane becomes 1.
					if(prawda)
					{
						byte zm = tabtyp[i];
						for(int j=i;j>wpisane;j--)
						{
							tabtyp[j]=tabtyp[j-1];
						}
						tabtyp[wpisane]=zm;
						wpisane++;
					}
					
				}
			}
		}
		
		/**
		 * Called once per counted draw from generujWynik with tabrzut marking drawn numbers; it
		 * reorders wartosci, which is harmless because typujMultiMulti rescores every row before
		 * the next use.
		 */
		public void nastepneLosowanie(byte[] tabrzut, byte[] wynik, byte[] typy)
		/**
		 * Wywolywane co kazde losowanie (zaliczone) 
		 * */
		{
			float udzial=0;
			for(int i=1;i<=ilewlasc;i++)
			{
				// After ordering by column i, counts how many of the first max(k, iltyp) numbers
				// were drawn; tabrzut is indexed by the number itself.
				Sortowanie.sortujTabWymiarT(wartosci, i, true);
				int trafione=0;
				for(int j=0;j<Matematyka.max(wybor.k,iltyp);j++)
				{
					if(tabrzut[(int)wartosci[j][0]]==1)
						trafione++;
				}
				// The divisor uses integer division. With n = 10 and k = 5, n/k is 2 and k/2 is 2,
				// so 3 hits give 3/2/2 = 0.75 and a weight of 0.5 becomes 0.625.
				udzial=(float)trafione/(wybor.k/(wybor.n/wybor.k))/2;
				wsp[i-1]=(wsp[i-1]+udzial)/2;
			}
			
			// typy holds numbers 1..n, so they index tabrzut directly and need a -1 shift for the
			// per-number arrays.
			for(int i=0;i<wybor.k;i++)
                            if (tabrzut[typy[i]] == 0) liczpowt[typy[i] - 1]++;
			
                        // Looks at exactly the first ten picks, so typy must hold at least ten
                        // entries.
                        for (int i = 0; i < 10; i++)
			{
				if(tabrzut[typy[i]]==0) 
                                    proby[typy[i] - 1]++;
				else 
                                    proby[typy[i] - 1]--;
			}
                                        
			// nrlos is the outer draw counter, raised in typujLiczby, so this decay happens on
			// draws 100, 200 and so on.
			if(nrlos%100==0)
			{
				for(int i=0;i<wybor.n;i++)
				{
					proby[i]=0;
					liczpowt[i]=liczpowt[i]/2;
				}
			}
		}
	}
	
	/**
	 * Static, so every instance shares it; any resetujStatystyke zeroes it, and sprawdzWarStop
	 * adds to it.
	 */
	static long ilosctypowall = 0;	
	gra wybor; // gra, na ktora gramy
	int iltyp; // ilosc typow
	int iltyporg; // oryginalna ilosc typow 
	/**
	 * Sizes the per-hit-count tally arrays (length iltyp_ogran+1), so a hit count above
	 * iltyp_ogran cannot be stored in them.
	 */
	int iltyp_ogran; // ograniczona ilosc typow 
	int ilskr; // cel (ilosc skreslen)	
	int traf; // ostatnie trafienie
	LiczbyStat numer[]; // kolejne liczby ze galtenia
	long trafsum[]; // ilsoc trafien
	long maxprzerwy[]; // maksymalne przerwy miedzy trafieniami
	long przerwytraf[]; // przerwy od ostanitego trafienia
	long trafsumplus[]; // ilsoc trafien liczby dodatkowej (plus)
	long trafsysall[]; // suma trafien wszystkich sprawdzonych zakladow
	long trafsysallplus[]; // suma trafien wszystkich sprawdzonych zakladow z liczba dodatkowa (plus)
	/**
	 * Replaced by a fresh zeroed array at the start of each draw and by several of the
	 * sprawdzWygrana variants, so it holds only the latest tallies.
	 */
	int trafwektor[]; // wektor trafien po losowaniu
	int ileliczblos; //ile typow ma brac z losowania
	int iltyppodrz;
	float teczaplus[][];
	int ilosclosmax;
	/**
	 * Saved picks that are restored when opcjetypowan asks not to change numbers; they are set on
	 * the first draw that has options.
	 */
	public byte tabtyppoprz[];
	public byte pluspoprz;
	long trafwektorplus[];
	long zakladow;
	int nrlos; // kolejny numer losowania
	int liczbawyst[][]; //[0] wartosc liczby; [1] ilosc razy gdy liczba wystapila
	int celoptym;
	/**
	 * Counting window by draw number, read in generujWynik to set blokada; 0 disables each bound.
	 */
	int zliczajodlos, zliczajdolos;
	byte tabtyp[]; // tabela typow
	byte typorg[]; // oryginalny wygenerowane typy ze statystyki (gdy beda losowane liczby, oryginalne liczby zostana zachowane)
	byte wyniklos[]; // tabela liczb wylosowanych
	byte wyniklosost[]; // poprzednie wylosowanie
	byte plus; // plus dodatkowy
	byte staleliczby[];
	byte wykluczoneliczby[];
	byte liczbylostab[];
	/**
	 * Indexed by number 1..n (index 0 unused): 1 when the number was drawn in the current result,
	 * else 0.
	 */
	byte[] tabrzut;
	boolean testowanie;
	boolean blokada;
	boolean grajzplusem;
	boolean liczby_na_tak = true; // czy typy brac w kolejnosci (false - odwrocona tablica typow)
	/**
	 * Set to iltyp plus a quarter of it (at least 1), capped at n; for example, iltyp 10 gives 12.
	 */
	int ILOSCTYP_PONAD;
	
	/** Konstruktor
	 * @param wybor gra
	 * @param iltyp zadana ilosc typowan
	 * @param ilskr cel (ilosc skreslen)
	 * */
	public GalteniaMultiMulti(gra wybor, int iltyp, int iltyporg, int ilskr, Integer podglad, GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, ParametryAbsolutna parm)
	{
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		// Read once here, so a later change to the subordinate's count does not reach iltyppodrz.
		if(statpodrzedna != null) iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
		testowanie = false;
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		
		// statplus exists only for games with a plus number; everything that uses it also checks
		// grazplus or grajzplusem.
		if(wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n,(byte)1,1);
		if(parm!=null)
			this.parm =  parm;
		else
			this.parm = new ParametryAbsolutna(wybor);
                
		// Must come after trendy and parm are assigned, because the reset calls trendy.resetuj and
		// the new Zbiory scores read parm.
		resetujStatystyke();
		
		if(opcjetypowan!=null)
			opcjetypowan.przygotujDoTypowania();
		// Overwrites the grajzplusem argument with the game's own flag, so the value passed in
		// does not persist.
		this.grajzplusem=this.wybor.grazplus;
	}
	
	/** metoda resetujaca statystyke, ustawia 0 we wszystkich wystepujacych tablicach, jest wywolywana m.in po przypisaniu typowan
	 * **/	 
	@Override
	public void resetujStatystyke()
	{
		ilosctypowall = 0; // Do sprawdzenia liczby typowan
		// Example: iltyp 10 gives min(10 + 2, n) = 12; with iltyp 3 the added quarter is at least
		// 1, giving 4.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1), wybor.n);
                numer = new LiczbyStat[wybor.n];
		for(int i=0;i < wybor.n;i++)
		{
			numer[i]=new LiczbyStat(wybor, i + 1);
		}
		teczaplus = new float[wybor.n][2];
		// Clamps the original pick count into [mins, k]; a value above k becomes k, and one below
		// mins becomes mins.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
		wyniklos=null;
		typorg=null;
		tabtyp = new byte[wybor.n];
		for(int i=0;i<wybor.n;i++) tabtyp[i] = (byte)(i+1);
		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];
		// One slot beyond n so that drawn numbers can index it directly.
		tabrzut = new byte[wybor.n + 1];
		nrlos=0;
		if(statodsiewajaca != null) statodsiewajaca.resetujStatystyke();
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();
		if(statsort != null) statsort.przygotuj();

		for(int i=0;i<wybor.n;i++) liczbawyst[i][0]=i+1;
		// Created last because its constructor and scoring read wybor.n and the freshly built
		// numer.
		zbiory=new Zbiory();
	}

	/**
	 * Metoda ustawia ilosc typowanych liczb
	 */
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
         * For each number, tells its LiczbyStat whether it was drawn, whether it was among the
         * first iltyp picks and, when drawn, whether it matches the generator's plus. It needs the
         * wyniklos and tabtyp of the current draw.
         */
        private void aktualizujStatystykeLiczb()
	{
		for(int i=0;i<wybor.n;i++)
			if(jestwWynikach(numer[i].numer))
			{
				// -1 from pobierzPlusa means no plus number, so no drawn number is marked as
				// attached.
				byte pobierzPlusa = generator.pobierzPlusa();
				boolean przylaczonaLiczba = false;
				if (pobierzPlusa != -1)
				{
					if (numer[i].numer == pobierzPlusa)
						przylaczonaLiczba = true;
				}
				numer[i].kolejneLosowanie(true, jestwTypach(numer[i].numer), przylaczonaLiczba);
                        }
			else
				numer[i].kolejneLosowanie(false, jestwTypach(numer[i].numer));
	}
	
	private void przygotujTypy()
	{
		tabtyp = zbiory.typujLiczby();
		// Keeps a copy of the ranked picks before mixing, option handling and exclusions alter
		// tabtyp.
		typorg=tabtyp.clone();
	}

@Override
public void ustawZliczanie(int zliczajodlos, int zliczajdolos)
{
	this.zliczajodlos = zliczajodlos;
	this.zliczajdolos = zliczajdolos;
}	

@Override
public void typujLiczby() throws KoniecWynikowException // metoda typujaca liczby
{
	// The end of data is not thrown at once: the picks for this draw are still prepared and handed
	// to the generator, and the exception is raised only after that.
	int koniecwynikow = 0;
	nrlos++;
	
		trafwektor = new int[wybor.k + 1];
		
		try
		{
			generator.nastepny();
		}
		catch(KoniecWynikowException e)
		{
			koniecwynikow = 1; // koniec danych
		}
		przygotujTypy();
		// podglad must be set through ustawTrybPodgladu before the first call, since it is read
		// unconditionally here.
		if(podglad.poziom >= TrybyPodgladu.duzy.poziom)
		{	
			System.out.println("____________________");		
			System.out.println("Losowanie: "+(nrlos));
			System.out.println();
		}

                if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wytypowano: ");
			for(int j=0;j<iltyp;j++)
				System.out.print(tabtyp[j]+", ");
			System.out.println();
		}
		// The subordinate picks first so that its picks are current when they are mixed into ours
		// below.
		if(statpodrzedna!=null)
		{
			try
			{
				statpodrzedna.typujLiczby();
			}
			catch(KoniecWynikowException e)
			{
				koniecwynikow = 1; // koniec danych
			}
			finally
			{
				// With zmienstatystyke set, no mixing happens; the subordinate's picks are copied
				// over ours later in the options step.
				if(opcjetypowan != null && opcjetypowan.zmienstatystyke)
				{
				}
				else
				{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if (rodzajMiksowania != null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}
		}
		if(statodsiewajaca != null) tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		// liczby_na_tak false reverses the whole table, so the last-ranked numbers are played
		// first.
		if(liczby_na_tak == false) tabtyp = Sortowanie.odwrocTablice(tabtyp);
                
		// On the first draw that has options, the current picks are saved so there is always a
		// table to restore.
		if (opcjetypowan != null)
		{
			if (tabtyppoprz == null)
			{
				tabtyppoprz = tabtyp.clone();
				if(wybor.grazplus)
					pluspoprz = plus;
			}
			// When numbers may change, the table is reversed, replaced by the subordinate's picks,
			// or saved as the new table to restore, in that order of priority. When they may not
			// change, the saved table is reinstated unless reversing or the subordinate switch is
			// active.
			if(opcjetypowan.czyZmieniacLiczby())
			{
				if (opcjetypowan.odwroctablicetypow) tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else
				if(opcjetypowan.zmienstatystyke)
				{
					if(statpodrzedna != null)
					{ tabtyp = statpodrzedna.pobierzTypy().clone(); if(wybor.grazplus) plus = statpodrzedna.pobierzTypPlusa(); }
				}
				else
				{	
					tabtyppoprz = tabtyp.clone();
					if(wybor.grazplus) pluspoprz = plus;
					 
				}
			}
			else
			{
				if(!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow)
				{	
					tabtyp = tabtyppoprz.clone();
					if(wybor.grazplus) plus = pluspoprz;
				}
			}
		}
		
                
			// Without options, fixed and random numbers are always allowed to change the picks.
			if(opcjetypowan!=null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
			else
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
			
			// The generator learns the random numbers so that it can account for them when
			// counting hits.
			generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());						
                        
			
                        
			// ------------------ LICZBY SZCZESCIA ------------------------------------------
			
			if(grajzplusem&&generator.pobierzPlusa()!=-1) // pobiera plusa od razu, bez ograniczenia, potem ograniczy
			{
				plus = statplus.typujLiczby()[0];
				// The slot for the plus comes after the random and fixed numbers. For example,
				// iltyp 10, two random and three fixed give 10-1-2-3 = 4, so a plus not already
				// among the first iltyp picks goes to position 4. If the result is negative, the
				// first pick becomes the plus instead.
				int pozostalo = iltyp-1-ileliczblos-(staleliczby!=null?staleliczby.length:0);
				boolean ba = true;
				for (int k=0;k<iltyp;k++)
				{
					if(tabtyp[k]==plus) { ba = false; break; }
				}
				if(ba)
				{
					if(pozostalo >= 0) Sortowanie.podstawLiczbe(tabtyp, plus, pozostalo);
					else plus = tabtyp[0];
				}
			}
			
			// Excluded numbers are applied after the plus is placed, and the plus itself may be
			// replaced.
			plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus,generator.pobierzPlusa());

			// The sorting statistic has the last say on order before the picks are handed to the
			// generator.
			if (statsort != null) tabtyp = statsort.pobierzTypy(tabtyp);
			generator.ustalTypy(tabtyp);
			if(grajzplusem&&generator.pobierzPlusa()!=-1)
			generator.ustalTypPlusa(plus);
			
			if (koniecwynikow != 0) throw new KoniecWynikowException();
	}

@Override
public void generujWynik()
{
	// blokada is recomputed on every draw, so a value set earlier through zablokuj lasts only
	// until the next result.
	blokada=false;
	wyniklosost = wyniklos;
	wyniklos = generator.pobierzWynikLos();
	// When there is no result, nothing is updated, and wyniklosost has already taken the previous
	// result.
	if (wyniklos == null) return; // brak wyniku losowania
	if(statsort!=null) statsort.wynikLosowania(wyniklos, tabtyp);
	if (statpodrzedna != null) statpodrzedna.generujWynik();
	// nrlos was raised in typujLiczby. With window 50..200, draws 1..49 and 201 onward are
	// blocked, and draws 50..200 are counted.
	if(zliczajodlos > 0) 
	{
		if(nrlos < zliczajodlos) blokada = true;
		else blokada = false;
	}
	if(zliczajdolos > 0) { if(nrlos > zliczajdolos) blokada = true; }
	int i=0;
	// Clears every slot, including index 0, before marking the new draw.
	for(i=0;i<= wybor.n;i++) tabrzut[i] = 0;
	for(i=0;i<wybor.k;i++) 
	{
		// Values outside 1..n are skipped, so they neither mark tabrzut nor raise liczbawyst.
		if (wyniklos[i]>=1 && wyniklos[i]<=wybor.n)
		{
			tabrzut[wyniklos[i]] = 1;
			liczbawyst[wyniklos[i]-1][1]++;
		}
	}
	if(podglad.poziom >= TrybyPodgladu.duzy.poziom)
	{
		System.out.print("Wynik losowania: ");
		for(i=0;i<wybor.k;i++) System.out.print(wyniklos[i]+", ");
		System.out.println();
	}
	
	aktualizujStatystykeLiczb();
	
	// Only a subordinate setup uses miksujLiczby, matching the mixing in typujLiczby.
	if (statpodrzedna != null) miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
	
	if(wybor.grazplus) statplus.kolejneLosowanie(new byte[] {generator.pobierzPlusa()});
		// The current picks are passed so that Zbiory can update its miss counters for them.
		zbiory.nastepneLosowanie(tabrzut, wyniklos, tabtyp);

	if (opcjetypowan!=null)
            opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp, generator.ileTrafiono());
	
	if(statodsiewajaca != null) statodsiewajaca.nastepneLosowanie(wyniklos);
}

/**
 * With a template, compares every drawn number against the pick at each template position for k =
 * 0..iltyp-1 and counts each equal pair. Without a template, it asks the generator for the hit
 * count of the picks handed over.
 */
@Override
public int sprawdzWygranaTylko(SzablonTyp tsys) //szybko sprawdza i zwraca trafienie bez podliczenia wygranych
{
	int j,k;
	int traf=0;
	if(tsys!=null)
	{
		for(j=0;j<wybor.k;j++)
		{
			for(k=0;k<iltyp;k++)
			{
				if(tabtyp[tsys.pozycja(k)]==wyniklos[j])
					traf++;
			}
		}
	}
	else
		traf=generator.ileTrafiono();
		return traf;
}

/**
 * sprawdza nie tylko ilosc trafien, ale dodaje krotnosc do wektora trafien i zwraca go
 */
public int[] sprawdzWygranaKrotnosc(long krotnosc)
{
        // The index comes from the field traf, set to the count returned here.
        traf = sprawdzWygranaTylko(null);
        // krotnosc is added as a weight, so one call can stand for several identical bets; nothing
        // is added while blokada is set.
        if(blokada==false) {trafwektor[traf] += krotnosc; trafsysall[traf]+=krotnosc;zakladow += krotnosc; }
        
        return trafwektor;
}

/**
 * sprawdza rozne zakłady (systemowo lub nie), dodaje do wektora trafien
 */
public int sprawdzWygrana(byte[] liczby, boolean systemowo, boolean czyrobicplusem)
{
	// The system path only prints the vector built by earlier calls and returns the hit count
	// stored in traf.
	if(systemowo)
	{
		if(trafwektor!=null)
		{
			if(podglad.poziom > TrybyPodgladu.sredni.poziom)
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
            // Fresh vectors mean that after this call they describe only this one bet. In linie,
            // slot 0 holds the main hit count, slot 1 the plus hit count, and -1 means none.
            trafwektor = new int[wybor.k + 1];
            trafwektorplus = new long[wybor.k + 1];
            int[] linie = generator.ileTrafiono(liczby, czyrobicplusem);
            if(blokada==false)
            {
                if(linie[0] > -1) { trafwektor[linie[0]] += (long)(1); trafsysall[linie[0]]+=1; }
                if (linie[1] > -1) { trafwektorplus[linie[1]] += (long)(1); trafsysallplus[linie[1]]++; }
                zakladow+=1;
            }
            return linie[0];
        }
    return this.traf;
}

@Override
public void podsumowanieTrafieniaSys()
{
	if(podglad.poziom > TrybyPodgladu.sredni.poziom)
	{
		System.out.println("Trafiono systemem:");
		for(int i=0;i<this.trafwektor.length;i++)
		{System.out.print(i+"-"+this.trafwektor[i]+", ");}
		System.out.println();
	}
}

/**
 * sprawdza zaklad, dodaje do wektora trafien
 * @param liczby
 * @param tsys
 * @param zPlusem
 * @return
 */
@Override
public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp tsys, boolean zPlusem)
{
	// Like the single-bet path, but the plus is checked only when the game has one and zPlusem is
	// set, and both counts are returned.
	trafwektor = new int[wybor.k + 1];
	trafwektorplus = new long[wybor.k + 1];
	int[] linie = generator.ileTrafiono(liczby, wybor.grazplus && zPlusem); // sprawdzamy, czy trafil

	if(blokada==false) 
	{
	if(linie[0]>-1) { trafwektor[linie[0]] += (long)(1); trafsysall[linie[0]]+=1; }
	if(linie[1]>-1) { trafwektorplus[linie[1]] += (long)(1); trafsysallplus[linie[1]]+=1; } 
		zakladow+=1;
	}
	return linie;	
}


@Override
public int[] sprawdzWygrana(BuforDanychByte bufordanychbyte, SzablonTyp szablontyp, boolean zpluseminastatpodrz)
{
	// The vectors are reset on entry, so they hold totals over this call's banks only.
	trafwektor = new int[wybor.k + 1];
	trafwektorplus = new long[wybor.k + 1];
	int[] linie = null;
		for(int b=0;b<bufordanychbyte.pobierzIloscBankow();b++)
		{
			// tabtyp is replaced by each bank in turn, so afterwards pobierzTypy returns the last
			// bank.
			tabtyp =  bufordanychbyte.pobierzBank(b);
			linie = generator.ileTrafiono(tabtyp, zpluseminastatpodrz);
			if(blokada==false) 
			{
			if(linie[0]>-1) { trafwektor[linie[0]] += (long)(1); trafsysall[linie[0]]+=1; }
			if(linie[1]>-1) { trafwektorplus[linie[1]] += (long)(1); trafsysallplus[linie[1]]+=1; } 
				zakladow+=1;
			}
		}
			if (podglad.poziom > TrybyPodgladu.sredni.poziom && bufordanychbyte.pobierzIloscBankow() > 0)
			{
				System.out.println("Trafiono systemem:");
				for(int i=0;i<this.trafwektor.length;i++)
				{System.out.print(i+"-"+this.trafwektor[i]+", ");}
				System.out.println();
			}
			return this.trafwektor;
}

@Override
public int sprawdzWygrana(SzablonTyp tsys) // sprawdza trafienie i traktuje je jako cel dla wygranej, dodaje do historii, prog wygranej
{		
	// traf indexes trafsum, trafsumplus and przerwytraf, so it must not exceed iltyp_ogran.
	traf = sprawdzWygranaTylko(tsys); // sprawdzamy, ile trafilismy
	if(blokada==false)	
	{
		if(generator.trafionoPlus()) trafsumplus[traf]+=1; else trafsumplus[0]+=1;
			trafsum[traf]+=1;
			// Every hit bucket's gap grows by one, and the maximum is updated only for buckets
			// already hit at least once. Example: bucket 3 hit on draws 1 and 5 reaches a gap of 4
			// on draw 5, records 4-1 = 3 draws between hits, and is then reset to 0.
			for(int i=0;i<przerwytraf.length;i++)
			{
				przerwytraf[i]+=1;
				if(przerwytraf[i] > maxprzerwy[i])
				if(trafsum[i] > 0)
				maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
			}
			przerwytraf[traf] = 0;
	}
	    
	    if(podglad.poziom > TrybyPodgladu.sredni.poziom)
	    System.out.println("Trafiono: "+traf);
            // The generator is queried again here, but the result is not used.
            generator.ileTrafiono();
	return traf;
}

@Override
public void podsumowanie() // wypisuje podsumowanie 
{
	if(podglad.poziom > TrybyPodgladu.sredni.poziom)
	{
		System.out.println("\n____________________");
		System.out.println("W sumie trafiono:");
		for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			System.out.print(i+"-"+trafsum[i]+", ");
		System.out.println("\nLiczba losowan: "+nrlos);
		System.out.println("Maksymalne przerwy:");
		for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			System.out.print(i+"-"+maxprzerwy[i]+", ");
	}
	if(podglad.poziom >= TrybyPodgladu.maksymalny.poziom)
	{
		System.out.println("\nPodsumowanie ilosci liczb:\n");
		int isum=0;
		for(int i=0;i<wybor.n;i++)
		{System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");isum+=liczbawyst[i][1];}
		System.out.println("\nW sumie: "+isum+" razy\n");
	}
}

@Override
public String[] podsumowaniestr() // zwraca podsumowanie jako tekst
{
	// Produces strings such as "0-12, 1-5, 2-0" for hit counts and maximum gaps, covering buckets
	// 0..min(k, iltyp) without a trailing separator.
	String[] ss = new String[2];
	ss[0]="";
	for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		ss[0]+=i+"-"+trafsum[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", ");
	ss[1]="";
	for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		ss[1]+=i+"-"+maxprzerwy[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", ");
	
	return ss;
}

@Override
public long[][] podsumowanietab() // zwraca kopie tablic podsumowania
{
	long[][] dw = new long[3][];
	// The clones let callers keep a snapshot that later draws do not change.
	dw[0] = trafsum.clone();
	dw[1] = maxprzerwy.clone();
	dw[2] = przerwytraf.clone();
	return dw;
}

@Override
public boolean sprawdzTrafieniePlusa() 
{
	if(!wybor.grazplus) return false;
	else
		return generator.trafionoPlus();
}

@Override
public byte pobierzTypPlusa()
{
	if(!wybor.grazplus) return -1;
	else
		return plus;
}

@Override
/**
 * Metoda ustawia ilosc liczb losowych dokladanych do typow
 */
public void ileLiczbLos(int ileliczblos)
{
	// Each setter resends fixed, excluded and random settings together, so the helper always sees
	// a consistent combination.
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
	// Cloned, so later changes to the caller's array do not affect the stored fixed numbers.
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

@Override
public void ustawTabliceTrafien(long[] tabtrafien) {
	// The caller's array becomes the live tally with no copy, until the next resetujStatystyke
	// replaces it.
	trafsum = tabtrafien;
}

@Override
public long[] pobierzSumeTrafien(boolean plusowa) {
	return plusowa ? trafsumplus : trafsum;
}

@Override
public byte[] pobierzTypy() {
	return tabtyp;
}

@Override
public void zablokuj(boolean blokadaa) {
	blokada = blokadaa;
}

/**
 * Metoda ustawia generator wynikow
 * */
public void ustawGenerator(GeneratorWynikow generator_systemu) 
{
	generator = generator_systemu;
}

@Override
public Object pobierzParametry() {

	return parm;
}

@Override
public void ustawStatystykeOdsiewajaca(
		GalteniaOdsiewajaca galteniaOdsiewajaca) {
	statodsiewajaca = galteniaOdsiewajaca;		

}

/**
 * Metoda sprawdza, czy liczba jest w typowaniu
 * */
boolean jestwTypach(int liczba)
{
	for(int j=0;j<iltyp;j++)
		if(liczba==tabtyp[j])
			return true;
	return false;
}

/**
 * Metoda sprawdza, czy liczba jest w wynikach losowania
 * */
boolean jestwWynikach(int liczba)
{
	for(int j=0;j<wyniklos.length;j++)
		if(liczba==wyniklos[j])
			return true;
	return false;
}
/**
 * Metoda wyznacza cel optymalizacji dla zadanej ilosci losowan
 * */
public void przygotujCeleOptymalizacji(int ilosclos)
{
	// Scans hit counts from min(iltyp, maxs) downward and stops at the first whose value is at
	// most ilosclos, after doubling values below ilosclos/2 (integer division). Example with
	// ilosclos 1000: a value of 3000 is skipped, while 300 doubles to 600 and is chosen.
	int param1 = Matematyka.min(iltyp, wybor.maxs);
	for(int i= param1 ; i >= 0 ; i--)
	{
		double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(param1, i, false);
		if(prawd < ilosclos/2)
			prawd *= 2;
		if((int)prawd <= ilosclos)
		{
			celoptym = i;
			parm.celoptym = celoptym;
			break;
		}
	}
	ilosclosmax = ilosclos;
}

@Override
public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow gen, int ilosc, float dokladnosc, EnumAutotestRodzOptym rodzajoptym)
{
	this.autotest = autotest;
	generator_org = gen;
	// Defaults are restored before the variables are collected, so every autotest starts from the
	// same parameters.
	parm.ustawDomyslneWartosci();
	this.rodzajoptym = rodzajoptym;
	
		przygotujCeleOptymalizacji(ilosc);
		// Reflection walks parm's declared fields except the last one, registering each Zmienna
		// whose test mode is not brak; a field that cannot be read is skipped after its stack
		// trace is printed.
		for(int j=0;j<parm.getClass().getDeclaredFields().length-1;j++)
		{
			if(parm.getClass().getDeclaredFields()[j].getType()==Zmienna.class)
			{
				Zmienna zmiennaobj = null;
		    	try 
		    	{ 
		    		zmiennaobj = (Zmienna)parm.getClass().getDeclaredFields()[j].get(parm);
		    	} 
				catch (IllegalArgumentException e1)
		    	{
					e1.printStackTrace();
		    	} 
		    	catch (IllegalAccessException e1)
		    	{
					e1.printStackTrace();
		    	}

				if(zmiennaobj != null)
		    	if(zmiennaobj.sptestu != SposobTestuEnum.brak)
		    	{
		    		autotest.dodajZmiennaTestowa(zmiennaobj);
		    	}
		    }
		}
		
		autotest.ustawKlaseTestowa(this);
}

@Override
public Zmienna wykonajKolejnyTest()
{
		testowanie = true;
                // A fresh generator and a full reset give every test run the same starting state.
                generator = generator_org.getInstance();
		resetujStatystyke();
		// The loop ends only when typujLiczby throws at the end of data, so the final prepared
		// picks are never scored.
		while(true)
		{
			try
			{
				typujLiczby();
			}
			catch(KoniecWynikowException e)
			{
				// po zrobieniu jednego przebiegu rysuje podsumowanie
				podsumowanie();
				// The label records the hit and gap summary with the prize total, and its value is
				// set to the objective score for this run.
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);				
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

float pobierzWygranePLN()
{
	float wygranapln=0;
			// The prize row is min(maxs, iltyp) clamped up to mins. For example, row 6 sums
			// twygr[6][l] times trafsum[l] for l = 0..6.
			int min = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
			for(int l=0;l<=min;l++)
		{
			wygranapln+=(wybor.tabwygr.twygr[min][l]*trafsum[l]);
		}
	return wygranapln;
}

double pobierzWartFunkcjiCelu()
{
	int param1 = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);

	int nasztyp = param1;
	int pkt = Matematyka.min(param1,iltyp);
	// Full-system size times draws gives the total number of system lines played; values at or
	// above it are not eligible for pkt.
	long ils = (long)gra.pobierzLicznoscSystemPelny(iltyp, param1);

	long iltrafsystem = ils*nrlos;
	Long iloscwylosowanychtypowmax = Long.MIN_VALUE;
	// pkt becomes the hit count with the largest value that is still below iltrafsystem and has a
	// nonzero prize; if none qualifies it stays min(param1, iltyp).
	for(int i=0;i<=Matematyka.min(param1, iltyp);i++)
	{
	double iloscwylosowanychtypow = wybor.pobierzPrawdTrafieniaDlaTypowanych(param1, i, false);
	if(iloscwylosowanychtypow>iloscwylosowanychtypowmax
	&&iloscwylosowanychtypow<iltrafsystem
			&&wybor.tabwygr.twygr[param1][i]>0)
	{
		iloscwylosowanychtypowmax = (long)wybor.pobierzPrawdTrafieniaDlaTypowanych(param1, i, false);
		pkt = i; 
	}
	}
	double wartfunkcelu = 0;
	// Each hit bucket i that passes the scan adds trafsum[i] times the full system's prize per
	// system; if the total stays 0 and pkt pays nothing, the raw count at pkt is used.
	if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich)
	{
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		{
			int m=wybor.maxs;
			while(m<i&&(trafsum[m] != 0||trafsum[i] <= 0)) m++;
			if(m>=i)
			{
				long ltrafsystem[] = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, param1), param1, i, false);
				double ilesystemow = gra.pobierzLicznoscSystemPelny(iltyp, param1);
				for(int l=0;l<=Matematyka.min(i, param1);l++)
				{
					double wyg = wybor.tabwygr.twygr[param1][l]*ltrafsystem[l]/ilesystemow;
					
					wartfunkcelu += trafsum[i]*wyg;
				}
			}			
		}
		if(wartfunkcelu==0&&wybor.tabwygr.twygr[param1][pkt]==0)
		{
			wartfunkcelu += trafsum[pkt];
		}
	}
	// Buckets rarer than the run length add the inverse of their count, while more common ones
	// that pay multiply by how far they beat the expected count, nrlos divided by the probability.
	if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) 
	{
		float sumapoz=1;
		double sumailosci = 1;
		
		for(int i=1;i<=Matematyka.min(iltyp, wybor.k);i++)
		{
			double prawdrazy = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
			if(prawdrazy > nrlos)
			{
				double wprzerw = nrlos/prawdrazy;
				if(trafsum[i] > wprzerw)
					sumapoz += (float)((1d/trafsum[i]));
			}
			else
			if( trafsum[i] > 0&& wybor.tabwygr.twygr[param1][Matematyka.min(i, pkt)] > 0)
			{

				double wprzerw = nrlos/prawdrazy;
				if(trafsum[i] > wprzerw) sumailosci*=(trafsum[i]/wprzerw);
			}
		}
		wartfunkcelu = sumailosci * (1f + sumapoz);
	}
	if(rodzajoptym == EnumAutotestRodzOptym.przerwymax_min)
	{
		// Starts at 1 and adds the largest expected count divided by each paying bucket's longest
		// gap, using long division: 500 with a gap of 7 adds 71, and a gap of 0 is treated as 1.
		wartfunkcelu = 1;
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		{
			double prawdrazy = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
			if(wybor.tabwygr.twygr[param1][Matematyka.min(i,param1)] > wybor.kosztzakl&&prawdrazy < iltrafsystem)
				if(trafsum[i] > 0) wartfunkcelu += (iloscwylosowanychtypowmax/Math.max(maxprzerwy[i], 1L));
		}
		if(wartfunkcelu == 0&&wybor.tabwygr.twygr[param1][pkt]==0)
		{
			wartfunkcelu+=trafsum[pkt];
		}
	}
	
	if(rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) // wybiera te zestawy, ktore maja trafienia, przerwe
	{
			for(int l=0;l<=pkt;l++)
					wartfunkcelu+=(trafsum[l]*wybor.tabwygr.twygr[param1][l]);
			if(przerwytraf[pkt]>0&&trafsum[pkt]>0)
			{
				// A longer current gap at pkt raises the score; a gap of 20 over 100 draws
				// multiplies it by 1.2.
				wartfunkcelu*=1f+(float)przerwytraf[pkt]/(float)nrlos;
			}
		if(wartfunkcelu == 0&&wybor.tabwygr.twygr[param1][pkt]==0)		
		{
			for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
				wartfunkcelu+=(trafsum[i]*i);
		}
	}
	// Modes are separate checks on one value, so at most one applies; an unmatched or null mode
	// returns 0.
	if(rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc)	
	{
		wartfunkcelu = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
	}
	return wartfunkcelu;
}

@Override
public boolean sprawdzWarStop() 
{
	// Adds this run's draws minus one to the shared static total and always returns false, so it
	// never asks the caller to stop.
	ilosctypowall += nrlos-1;
	if(podglad.poziom >= TrybyPodgladu.sredni.poziom)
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

@Override
public void ustawTypujLiczbyNaTak(boolean liczby_na_tak)
{
	this.liczby_na_tak = liczby_na_tak;
}

@Override
public void ustawTabliceTrafienPlus(long[] trafsumplus) {
	this.trafsumplus = trafsumplus;
}

@Override
public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby)
{
	// Needed before typujLiczby whenever a subordinate statistic is set, since the mixing step and
	// generujWynik both use miksujLiczby.
	this.rodzajMiksowania = rodzajMiksowania;
	this.miksujLiczby = miksujLiczby;
}

}
