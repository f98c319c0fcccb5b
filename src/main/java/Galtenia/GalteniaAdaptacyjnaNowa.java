/*
 * Picks lottery numbers adaptively and tallies how the picks score against each draw. Each typing
 * round (typujLiczby) advances the generator, rebuilds the inner SilnikStatystyczny from up to the
 * last 21 stored draws and ranks all numbers. It then optionally mixes the ranking with a
 * subordinate statistic, reorders it, applies fixed, excluded and random numbers and a plus
 * number, and hands the picks to the generator. generujWynik fetches the draw, marks the hit
 * numbers and feeds them to the engine and helpers, and the sprawdzWygrana variants add hit counts
 * to trafsum, trafsysall and related arrays unless blokada is set. Autotest support replays the
 * whole loop on a fresh generator and scores it with the chosen objective.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.BazaWynikow;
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

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GalteniaAdaptacyjnaNowa implements Galtenia_2, Testowanie{

	GalteniaOdsiewajaca statodsiewajaca;

	GalteniaSortujaca statsort;

	/**
	 * Source of draw results and receiver of the final picks; generator_org is only used by
	 * wykonajKolejnyTest, which takes a new instance from it for each test run.
	 */
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;

	GeneratorWynikow generator_kopia;
	
	/**
	 * Optional subordinate statistic whose picks are mixed into, or replace, this object's picks.
	 */
	Galtenia_2 statpodrzedna;

	/**
	 * Ranks the plus number; it exists only when wybor.grazplus is set.
	 */
	GalteniaLiczbNiepowiazana statplus;
	   
	ParametryAdaptacyjna parm;
	
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	
	TrybyPodgladu podglad;

	OpcjeTypowan opcjetypowan;

	AutotestParametrow autotest;

	EnumAutotestRodzOptym rodzajoptym;

	TrendyStatystyki trendy;
	   
	/**
	 * Handles fixed, excluded and random numbers: it mixes tabtyp, supplies random numbers to the
	 * generator and may replace the plus.
	 */
	StaleLosoweMiksowanie staleLosoweWyklMiks;
 
	SilnikStatystyczny silnik;
	  
	/**
	 * Scores every number index 0..n-1 through per-number indicators, combines ILOSC_WZOROW
	 * scoring patterns weighted by their past hit totals, and can reorder the first ileTypSort
	 * picks. It reads the outer wybor, iltyp and typrzut, so resetujStatystyke must have sized
	 * those first.
	 */
	public class SilnikStatystyczny {
		
		int wskaznikiIleLosowan=1000;

		/**
		 * Indexed by number-1. Column 0 stays at the count given at construction. Columns 1 to 3
		 * start at the count, count/1.5 and count/3, and grow by 1.5, 0.9 and 0.7 each time the
		 * number is drawn; the steps are negated when odwroconaStat is set.
		 */
		float wskazniki[][]=new float[wybor.n][4];
		/**
		 * Same columns, but indexed by rank position in the engine's unsorted pick list rather
		 * than by number; only the first ileTypSort rows are filled and updated.
		 */
		float wskaznikiSort[][]=new float[wybor.n][4];
	    WzoryTypowan wzory;
	    SortowanieTypowanGaltenia sortowanie;
  
	    /**
	     * Per pattern, rows of [number index, points]; each pattern's rows are sorted by points
	     * after typujWedlugWzoru.
	     */
	    float matrycaprawd[][][];
	    
	    float tabprawd[][];
	    float tabprawdpoz[][];
	    float tablicaWystapienAll[];
	    float tablicaWystapienSortAll[];

	    int numerLosowania;
	    byte typowane[];
	    byte typowaneSort[];
	    
	    int ILOSC_WZOROW;

	    boolean odwroconaStat=false;
	    
	    /**
	     * Sliding window over the last MAX_LOSOWAN_TRAF draws: tabtrafien[number][0] is the newest
	     * hit flag and trafiono[number] is the sum over the window.
	     */
	    final int MAX_LOSOWAN_TRAF=30;
	    int wsk_traf=0;
		int tabtrafien[][];
		int trafiono[];
		
		/**
		 * Best single-update hit count among patterns and which pattern reached it;
		 * przygotujDoTypowania resets both.
		 */
		public int maxTrafienie=Integer.MIN_VALUE;
		public int ktoreTrafienie=-1;
		
		public int ileTypSort;
		
		/**
		 * How many leading numbers of each pattern are checked for hits, e.g. maxs 6, iltyp 10, k
		 * 6, maxsyss 8 give min(10, 8) = 8.
		 */
		int ileLiczbTest;
		
		public SilnikStatystyczny(float tablicaWystapienAll[], float tablicaWystapienSortAll[], boolean odwroconaStat) {
			this.tablicaWystapienAll=tablicaWystapienAll;
			this.tablicaWystapienSortAll=tablicaWystapienSortAll;
			this.odwroconaStat=odwroconaStat;
			
			// ileTypSort is the prefix length that sortujLiczby reorders: iltyp plus a per-game
			// margin, capped at n, e.g. Lotto with iltyp 6 and n 49 gives 15; a game not listed
			// leaves it at 0.
			ILOSC_WZOROW=2;
			if (wybor==gra.gMultiMulti||wybor==gra.gMultiMultiPlus) ileTypSort=Math.min(iltyp+8, wybor.n);
			if (wybor==gra.gLotto) ileTypSort=Math.min(iltyp+9, wybor.n);
			if (wybor==gra.gLottoPlus) ileTypSort=Math.min(iltyp+9, wybor.n);
			if (wybor==gra.gMiniLotto) ileTypSort=Math.min(iltyp+9, wybor.n);
			if (wybor==gra.gEkstraPensja) ileTypSort=Math.min(iltyp+12, wybor.n);
			if (wybor==gra.gEuroJackpot) ileTypSort=Math.min(iltyp+12, wybor.n);
			if (wybor==gra.gKeno) ileTypSort=Math.min(iltyp+8, wybor.n);
			
			typowane=new byte[wybor.n];
			typowaneSort=new byte[wybor.n];
			
			tabtrafien=new int[wybor.n+1][MAX_LOSOWAN_TRAF];
			trafiono=new int[wybor.n+1];

		    wzory=new WzoryTypowan();
		    sortowanie=new SortowanieTypowanGaltenia();
			
		    matrycaprawd=new float[ILOSC_WZOROW][wybor.n][2];
		    tabprawd=new float[wybor.n][2];
		
			ileLiczbTest=Matematyka.min(Matematyka.max(wybor.maxs, iltyp), Matematyka.max(wybor.k, wybor.maxsyss));
			
			for (int i=0;i<wybor.n;i++){
				wskazniki[i][0]=tablicaWystapienAll[i];
				wskazniki[i][1]=tablicaWystapienAll[i];
				wskazniki[i][2]=tablicaWystapienAll[i]/1.5f;
				wskazniki[i][3]=tablicaWystapienAll[i]/3.0f;
			}
			
			// The first engine of wykonajWstepnaStatystyke passes null here, so its wskaznikiSort
			// stays all zero.
			if (tablicaWystapienSortAll!=null){
				for (int i=0;i<ileTypSort;i++){
					wskaznikiSort[i][0]=tablicaWystapienSortAll[i];
					wskaznikiSort[i][1]=tablicaWystapienSortAll[i];
					wskaznikiSort[i][2]=tablicaWystapienSortAll[i]/1.5f;
					wskaznikiSort[i][3]=tablicaWystapienSortAll[i]/3.0f;
				}
			}
		}
		
		/**
		 * Scoring patterns: each ranks all numbers by a sum of indicator columns and turns the
		 * rank into points. typy holds each pattern's order as numbers 1..n, and trafienia counts
		 * how often its first ileLiczbTest numbers were drawn.
		 */
		class WzoryTypowan {
			byte typy[][];
			float wartosci[][];
			float pomocnicze[][];
			float trafienia[];
			float wspolczynniki[];

			public WzoryTypowan() {
				typy=new byte[ILOSC_WZOROW][wybor.n];
				wartosci=new float[wybor.n][2];
				pomocnicze=new float[wybor.n][2];
				trafienia=new float[ILOSC_WZOROW];
				
				wspolczynniki=new float[]{1,1,1};
			}
			
			
		   /**
		    * Clears the best-pattern tracking before a new ranking and copies indicator column 1
		    * into pomocnicze.
		    */
		   public void przygotujDoTypowania(){
		    	ktoreTrafienie=-1;
		    	maxTrafienie=Integer.MIN_VALUE;
				for (int i=0;i<wybor.n;i++){
					pomocnicze[i][0]=i;
					pomocnicze[i][1]=wskazniki[i][1];
				}
		    }
		    
			/**
			 * Sorts numbers by the pattern's indicator sum, then gives each group of tied values
			 * (n - i - 1 - ties) times the pattern multiplier, where i is the group's first sorted
			 * position. With n=5, a unique value at position 0 gets 4 points and a two-way tie at
			 * positions 0 and 1 gets 3 each. mtx is then sorted by points, and when zapisz is set
			 * its order is stored in typy as numbers 1..n.
			 */
			public void typujWedlugWzoru(boolean zapisz, int wzor, float mtx[][], boolean flaga) {
				int nr;
				
				for (int idx=0;idx<wybor.n;idx++){
					nr=idx;
					
					mtx[idx][0]=idx;
					mtx[idx][1]=0;
					wartosci[idx][0]=nr;
					if (wzor==0) wartosci[idx][1]=wskazniki[idx][0]+wskazniki[idx][2];
					if (wzor==1) wartosci[idx][1]=wskazniki[idx][0]+wskazniki[idx][1]+wskazniki[idx][2]+wskazniki[idx][3];
				}
				
				Sortowanie.sortujSzybkoTabWymiarT(wartosci, 1, false);
				
				int przerwa;
				
				// przerwa counts the following entries with the same value; the outer index then
				// jumps past the whole tied block so it is scored only once.
				for (int i=0;i<wybor.n;i++){
					przerwa=0;
					for (int j=i+1;j<wybor.n;j++){
						if (wartosci[j][1]==wartosci[i][1]) przerwa++;
						else break;
					}
					
					for (int j=i;j<i+1+przerwa;j++){
						mtx[(int)wartosci[j][0]][1] += (wybor.n-i-1-przerwa)*wspolczynniki[wzor];
					}
					
					i+=przerwa;
				}
				Sortowanie.sortujSzybkoTabWymiarT(mtx, 1, false);
				
				if (zapisz){
					for (int k=0;k<wybor.n;k++){
						typy[wzor][k]=(byte) (mtx[k][0]+1);
					}
				}
		
			}
			

			public float pobierzPrawdTrafienStat(int i) {
				return trafienia[i];
			}

			/**
			 * Counts how many of the pattern's first ileLiczbTest numbers have flag 1, adds that
			 * to the pattern total, and records the pattern if the count beats maxTrafienie. typy
			 * holds numbers 1..n, so flagi needs n+1 entries.
			 */
			public void aktualizujTrafienia(int ktoreTrafienie, byte flagi[]) {
				int i=0;
				for (int k=0;k<ileLiczbTest;k++){
					if (flagi[typy[ktoreTrafienie][k]]==1){
						trafienia[ktoreTrafienie]++;
						i++;
					}
				}
				if (i>maxTrafienie) {
					maxTrafienie=i;
					SilnikStatystyczny.this.ktoreTrafienie=ktoreTrafienie;
				}
				
			}
		}
		
		/**
		 * Reorders a prefix of a ranked list by summing rank points from three sub-rankings:
		 * original position, the positional indicators wskaznikiSort, and indicator columns 2 plus
		 * 3 of each number.
		 */
		class SortowanieTypowanGaltenia {
			int ILE_WZOROW;
			float wartosci[][];
			float wspolczynniki[];
			float pomocnicze[][];
			float trafprawd[];
			float typrzut[][];
			
			float trafieniaMax[];
			
			byte typy[][];
			float trafienia[];
			int ileLiczbTest;
			
			SortowanieTypowanGaltenia() {
				wartosci=new float[wybor.n][2];
				wspolczynniki=new float[]{1,1,1};
				pomocnicze=new float[wybor.n][2];
				typrzut=new float[wybor.n+1][3];
				// Allocates the engine field tabprawdpoz, not a field of this class.
				tabprawdpoz=new float[wybor.n][2];
				
				trafieniaMax=new float[12];
				
				trafprawd=new float[wybor.n];
				
				ILE_WZOROW=3;
				
				typy=new byte[ILE_WZOROW][wybor.n];
				trafienia=new float[ILE_WZOROW];
			}
			
			/**
			 * Rewrites rows od..doIdx of mtx, pairs of [number index, score], in a new order. The
			 * float table typrzut here belongs to this class and is indexed by number index:
			 * column 0 holds the index, column 1 the summed points and column 2 the reverse
			 * position doIdx-k+1.
			 */
			public void sortujLiczby(int od, int doIdx, float mtx[][]){
				int i, idx;

				int ile=doIdx-od+1; 
				ileLiczbTest=ile;
				
				for (int k=od;k<=doIdx;k++){
					typrzut[(int)mtx[k][0]][0]=(int)mtx[k][0];
					// Only prefix numbers get a nonzero column 2 (1..ile), so the column-2 sort
					// below separates them from all other numbers, whose column 2 is 0.
					typrzut[(int)mtx[k][0]][2]=doIdx-k+1;
				}
				
				for (int k=0;k<wybor.n;k++){
					pomocnicze[k][0]=k;
					pomocnicze[k][1]=-k;
				}
				
				for (int k=0;k<ILE_WZOROW;k++){
					
					for (int m=od;m<=doIdx;m++){
						idx=(int)mtx[m][0];
						wartosci[m][0]=idx;
						wartosci[m][1]=0;
						// Sub-ranking 0 scores by negated position, so earlier rows score higher;
						// sub-ranking 1 reads wskaznikiSort by row position m; sub-ranking 2 reads
						// wskazniki by number.
						if (k==0) wartosci[m][1]=-(float)m;
						if (k==1) wartosci[m][1]=  wskaznikiSort[m][0]+wskaznikiSort[m][1]+wskaznikiSort[m][2]+wskaznikiSort[m][3];
						if (k==2) wartosci[m][1]=  wskazniki[idx][2]+wskazniki[idx][3];
					}
			
					Sortowanie.sortujSzybkoTabWymiarT(wartosci, od, doIdx, 1, false);
					int ix=0;
					// Stores the sub-ranking's leading entries as numbers 1..n in typy[k]; the
					// loop stops after iltyp+1 entries.
					for (int m=od;m<=doIdx;m++){
						typy[k][ix++]=(byte) (wartosci[m][0]+1);
						if (ix>iltyp) break;
					}
					
					int przerwa;
					 
					for (int m=od;m<=doIdx;m ++){
						przerwa=0;
						for (int l=m+1;l<=doIdx;l++){
							if (wartosci[l][1]==wartosci[m][1]) przerwa++;
							else break;
						}
						
						for (int l=m;l<m+1+przerwa;l++){
							i=(int)wartosci[l][0];
							// Same tie rule as typujWedlugWzoru, but relative to od: with od=0 and
							// ile=15, a unique first row gets 14 points.
							typrzut[i][1] += (ile-m-przerwa-1+od)*wspolczynniki[k];
						}
						
						m+=przerwa;
					}
				}
				
				// First gathers the prefix numbers by column 2, then sorts only rows 0..doIdx-od
				// by the summed points.
				Sortowanie.sortujSzybkoTabWymiarT(typrzut, 0, wybor.n-1, 2, false);

				Sortowanie.sortujSzybkoTabWymiarT(typrzut, 0, doIdx-od, 1, false);
				
				// Copies the reordered prefix back into mtx at od..doIdx and zeroes the used
				// typrzut rows and the wartosci rows, so the next call starts from zeros.
				int k=0;
				for (int m=od;m<=doIdx;m++){
					mtx[m][0]=typrzut[k][0];
					mtx[m][1]=typrzut[k][1];

					typrzut[k][0]=0;
					typrzut[k][1]=0;
					typrzut[k][2]=0;
					k++;
				}
				
				for (int m=od;m<=doIdx;m++){
					wartosci[m][0]=0;
					wartosci[m][1]=0;
				}
			}
			
			/**
			 * Adds, for each sub-ranking, how many of its first iltyp numbers were drawn. Until
			 * sortujLiczby has run, typy is all zero, so only flagi[0] is read; the shown callers
			 * never set it to 1, so nothing is counted.
			 */
			public void aktualizujTrafienia(byte liczby[], byte flagi[]) {
				for (int w=0;w<ILE_WZOROW;w++){
					for (int n=0;n<iltyp;n++){
						if (flagi[(int) typy[w][n]]==1) trafienia[w]++;
					}
				}
			}
			
		}
		
	    /**
	     * Shifts each number's hit window by one draw and refreshes the pattern and sub-ranking
	     * totals. wsk_traf grows to MAX_LOSOWAN_TRAF and stays there; once the window is full, the
	     * oldest flag is removed from trafiono before the shift overwrites it.
	     */
	    public void aktualizujTrafienia(byte liczby[], byte flagi[]){
	    	wsk_traf++;
  	    	wsk_traf=Matematyka.min(wsk_traf, MAX_LOSOWAN_TRAF);

	    	for (int i=1;i<=wybor.n;i++){
	    		if (wsk_traf==MAX_LOSOWAN_TRAF) trafiono[i]-=tabtrafien[i][MAX_LOSOWAN_TRAF-1];
	    		for (int k=wsk_traf-1;k>0;k--){
	    			tabtrafien[i][k]=tabtrafien[i][k-1];
	    		}
    			tabtrafien[i][0]=flagi[i]==1?1:0;
	    		trafiono[i]+=tabtrafien[i][0];
	    	}
			
			for (int i=0;i<ILOSC_WZOROW;i++){
				wzory.aktualizujTrafienia(i, flagi);
			}
			
			sortowanie.aktualizujTrafienia(liczby, flagi);

			
	    }
	    
		/**
		 * Each pattern's points are scaled by 1 + (its hit total - lowest total) / max(spread, 1):
		 * with totals 10 and 4, the first pattern's points are doubled (1 + 6/6) and the second's
		 * kept. The points are then summed per number in tabprawd and sorted. With sortuj set, the
		 * first ileTypSort entries are also reordered by sortowanie. The result is one of two
		 * reused engine buffers.
		 */
		public byte[] typujLiczby(boolean sortuj) {
			int i,idx,j;
			float nagroda;
			
			float fs[]=new float[ILOSC_WZOROW];
			
			float maxPrawd=-Integer.MAX_VALUE;
			float minPrawd=Integer.MAX_VALUE;
			for (i=0;i<wybor.n;i++){
				tabprawd[i][0]=i;
				tabprawd[i][1]=0;
			}
			for (i=0;i<ILOSC_WZOROW;i++){
				fs[i]=wzory.pobierzPrawdTrafienStat(i);
				maxPrawd=Matematyka.max(maxPrawd, fs[i]);
				minPrawd=Matematyka.min(minPrawd, fs[i]);
			}
			
			wzory.przygotujDoTypowania();
			for (i=0;i<ILOSC_WZOROW;i++){
				wzory.typujWedlugWzoru(true, i, matrycaprawd[i], sortuj);
				nagroda=fs[i];
				for (j=0;j<wybor.n;j++){
					matrycaprawd[i][j][1]=matrycaprawd[i][j][1]*(1+(nagroda-minPrawd)/Math.max(maxPrawd-minPrawd,1));
				}
				for (j=0;j<wybor.n;j++){
					idx=(int)matrycaprawd[i][j][0];
					nagroda=matrycaprawd[i][j][1];
					tabprawd[idx][1] += nagroda;
				}
			}
		
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd,1,false);
			
			// typowane keeps the unsorted order even when sortuj is set, and
			// aktualizujStatystykeLiczb reads it.
			for (i=0;i<wybor.n;i++) typowane[i]=(byte)(tabprawd[i][0]+1);
			
			if (sortuj){
				sortowanie.sortujLiczby(0, ileTypSort-1, tabprawd);
				for (i=0;i<wybor.n;i++) typowaneSort[i]=(byte) (tabprawd[i][0]+1);
				return typowaneSort;
		 	}
			
			return typowane;
		}
		
	    /**
	     * Feeds one draw into the engine; the return value is always null.
	     */
	    public byte[] nastepneLosowanie(byte flagi[], byte liczby[]){
	        numerLosowania++;
	        aktualizujStatystykeLiczb(liczby, flagi);
	        return null;
	    }

		/**
		 * Marks the first iltyp picks in the outer typrzut; a number already marked prints an
		 * error and ends the process. It then updates the hit windows and columns 1 to 3 of each
		 * drawn number. The marks are cleared at the end, so typrzut must be all zero on entry,
		 * and typujLiczby must have filled typowane first.
		 */
		private void aktualizujStatystykeLiczb(byte liczby[], byte flagi[]) {
			  for (int i=0;i<iltyp;i++){
				  if (typrzut[typowane[i]]==1) {
					  System.err.println("Błąd");
					  System.exit(1);
				  }
				  typrzut[typowane[i]]=1;
			  } 
				  
	        aktualizujTrafienia(liczby, flagi);
	    	float f=1.0f;
	    	if (odwroconaStat) f=-1.0f;
	    	
			for (int i=0;i<wybor.k;i++){
				if (liczby[i]>=1 && liczby[i]<=wybor.n){
					wskazniki[liczby[i]-1][1]+=1.5f*f;
					wskazniki[liczby[i]-1][2]+=0.9f*f;
					wskazniki[liczby[i]-1][3]+=0.7f*f;
				}
			}
			
			// Positional indicators grow for each rank position whose number in the last unsorted
			// pick list was drawn.
			if (tablicaWystapienSortAll!=null){
				for (int i=0;i<ileTypSort;i++){
					if (flagi[(int)typowane[i]]==1) {
						wskaznikiSort[i][1]+=1.5f*f;
						wskaznikiSort[i][2]+=0.9f*f;
						wskaznikiSort[i][3]+=0.7f*f;
					}
				}
			}
			
			  for (int i=0;i<iltyp;i++){
				  typrzut[typowane[i]]=0;
			  }
		}
	    
	}
 
	/**
	 * Static, so it is shared by all instances: resetujStatystyke clears it and sprawdzWarStop
	 * adds to it.
	 */
	static long ilosctypowall=0;
	
	gra wybor;

	ArrayList<byte[]> typyTest=new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest=new ArrayList<byte[]>();
	ArrayList<byte[]> typyTest2=new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2=new ArrayList<byte[]>();
	
	int iltyp;
	int iltyporg;
	
	int iltyp_ogran;

	int ilskr;
	
	int traf;
	
	/**
	 * Indexed by hit count 0..iltyp_ogran: trafsum counts results per hit count, przerwytraf the
	 * rounds since that count last occurred, and maxprzerwy the longest completed gap.
	 */
	long trafsum[];
	long maxprzerwy[];
	long przerwytraf[];
	
	long trafsumplus[];
	/**
	 * trafsysall and trafsysallplus accumulate over all calls, while trafwektor and trafwektorplus
	 * are replaced by fresh arrays per round or per check.
	 */
	long trafsysall[];
	long trafsysallplus[];
	int trafwektor[];
	
	int ileliczblos;
	int iltyppodrz;
	
	float teczaplus[][];
	float tablicaWystapienAll[];
	float tablicaWystapienSortAll[];
	
	int ilosclosmax;
	
	int iloscLosStat;
	
	public byte tabtyppoprz[];
	public byte pluspoprz;
	long trafwektorplus[];
	long zakladow;
	int nrlos;
	/**
	 * Rows of [number, times drawn], printed by podsumowanie.
	 */
	int liczbawyst[][];
	
	int celoptym;
	int zliczajodlos;
	int zliczajdolos;
	int ileLosowanMax;
	
	byte tabtyp[];
	/**
	 * Marks indexed by number, used by the engine's duplicate check and left all zero between
	 * checks.
	 */
	byte typrzut[];
	byte typorg[];
	byte wyniklos[];
	byte wyniklosost[];
	byte plus;

	byte staleliczby[];
	byte wykluczoneliczby[];
	byte liczbylostab[];
	
	/**
	 * Flags of the latest draw, indexed by number 1..n; index 0 stays 0.
	 */
	byte tabrzut[];
	
	boolean testowanie;
	/**
	 * While set, hit results are not counted; generujWynik derives it from zliczajodlos and
	 * zliczajdolos.
	 */
	boolean blokada;
	boolean grajzplusem;
	
	boolean liczby_na_tak=true;
			
	boolean odwroconaStat=false;

	int ILOSCTYP_PONAD;
	
	/**
	 * resetujStatystyke runs inside the constructor and calls trendy.resetuj, so trendy must be
	 * created before it. grajzplusem is finally taken from wybor.grazplus, replacing the argument.
	 */
	public GalteniaAdaptacyjnaNowa(gra wybor,
			int iltyp,
			int iltyporg,
			int ilskr,
			Integer ilepodrzedne,
			GeneratorWynikow generator,
			OpcjeTypowan opcjetypowan,
			boolean grajzplusem,
			Galtenia_2 statpodrzedna,
			GalteniaSortujaca statsort,
			ParametryAdaptacyjna parm,
			int iltyporg2,
			boolean odwroconaStat
			) {
		
		this.wybor=wybor;
		this.generator=generator;
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;
		this.odwroconaStat=odwroconaStat;

		this.opcjetypowan=opcjetypowan;
		
		this.statpodrzedna=statpodrzedna;
		if (statpodrzedna!=null) iltyppodrz=statpodrzedna.pobierzIloscTyp();
		this.statsort=statsort;

		testowanie=false;
		
		celoptym=Matematyka.min(wybor.maxs,iltyporg);
		
		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);      //implementacja "trendów statystyk"

		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor, iltyporg);
		
		if (wybor.grazplus){
			statplus=new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		}
		
		if (parm!=null) this.parm=parm;
		else this.parm=new ParametryAdaptacyjna(wybor);

		resetujStatystyke();
		
		if (opcjetypowan!=null) opcjetypowan.przygotujDoTypowania();
		
		this.grajzplusem=this.wybor.grazplus;
	}
	
	/**
	 * Reallocates every counter and scratch array for a fresh run and resets the helpers. Because
	 * ilosctypowall is static, resetting any instance clears the shared total. silnik is left as
	 * is; wykonajWstepnaStatystyke rebuilds it.
	 */
	@Override
	public void resetujStatystyke() {
		
		ilosctypowall=0;	
		
		// E.g. iltyp 6 gives 6 + max(1, 1) = 7, capped at n.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1), wybor.n);
		teczaplus=new float[wybor.n][2];
		
		// E.g. iltyporg 10, mins 3 and k 6 give 6, so the hit-count arrays get 7 slots.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg, wybor.mins) , wybor.k);
		
		wyniklos=null;
		typorg=null;
		tabtyp=new byte[wybor.n];
		typrzut=new byte[wybor.n+1];
		for (int i=0;i<wybor.n;i++) tabtyp[i]=(byte)(i+1);

		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall=new long[iltyp_ogran+1];
		trafsysallplus=new long[iltyp_ogran+1];
		
		tabrzut=new byte[wybor.n+1];
		nrlos=0;
		
		if (statodsiewajaca!=null) statodsiewajaca.resetujStatystyke();
		
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();

		if (statsort!=null) statsort.przygotuj();
		
		for (int i=0;i<wybor.n;i++){
			liczbawyst[i][0]=i+1;
		}
		
		tablicaWystapienAll=new float[wybor.n];
		tablicaWystapienSortAll=new float[wybor.n];
	}
	
	
	/**
	 * Builds silnik from scratch in two passes over up to ileLosowanMax+1 stored draws. The first
	 * pass counts how often each number appears, and how often each rank position of an unsorted
	 * pick was drawn. The second engine starts from those counts and replays the same draws so
	 * that its windows and pattern totals are built.
	 */
	public void wykonajWstepnaStatystyke() {
	    ileLosowanMax=20;
	    byte[] liczby;

	    byte flagi[]=new byte[wybor.n+1];
	    
		// Requires generator to be a GeneratorWynikowLotto; any other type fails the cast with
		// ClassCastException.
		BazaWynikow bazaw=((GeneratorWynikowLotto) generator).bazaw;
		int nrloscounter=((GeneratorWynikowLotto) generator).nrloscounter;
		
		for (int i=0;i<wybor.n;i++) tablicaWystapienAll[i]=0;
		for (int i=0;i<wybor.n;i++) tablicaWystapienSortAll[i]=0;

	    silnik=new SilnikStatystyczny(tablicaWystapienAll, null, odwroconaStat);
	    
	    
	    // E.g. nrloscounter 100 covers draws 79..99 (21 draws); nrloscounter 5 covers draws 0..4.
	    for (int max=Math.max(nrloscounter-ileLosowanMax-1,0);max<nrloscounter;max++){
	    	liczby=bazaw.pobierz(max).liczby;
			   for (int i=0;i<wybor.k;i++){
				   if (liczby[i]>=1&&liczby[i]<=wybor.n) tablicaWystapienAll[liczby[i]-1]++;
			   }
			   for (int i=0;i<wybor.k;i++){
				  // flagi is set before and cleared after each draw, so it holds only the current
				  // draw.
				  if (liczby[i]>=1&&liczby[i]<=wybor.n) flagi[liczby[i]]=1;
			   }
	    
			   // This engine copied the counts when they were still all zero, so the increments
			   // above only reach the second engine.
			   byte typ[]=silnik.typujLiczby(false);
			   // Counts, for rank position i, how often the number ranked there was drawn; these
			   // counts feed wskaznikiSort of the second engine.
			   for (int i=0;i<silnik.ileTypSort;i++){
				   if (flagi[(int)typ[i]]==1) tablicaWystapienSortAll[i]++; 
			   }
			   
			   silnik.nastepneLosowanie(flagi, liczby);
			   
			   for (int i=0;i<wybor.k;i++){
				   if (liczby[i]>=1&&liczby[i]<=wybor.n) flagi[liczby[i]]=0;
			   }
	    }
	    
	    silnik=new SilnikStatystyczny(tablicaWystapienAll, tablicaWystapienSortAll, odwroconaStat);
	    for (int max=Math.max(nrloscounter-ileLosowanMax-1,0);max<nrloscounter;max++){
	    	liczby=bazaw.pobierz(max).liczby;
			   for (int i=0;i<wybor.k;i++){
				  if (liczby[i]>=1&&liczby[i]<=wybor.n) flagi[liczby[i]]=1;
			   }
	    
			   silnik.typujLiczby(false);
			   silnik.nastepneLosowanie(flagi, liczby);
			   
			   for (int i=0;i<wybor.k;i++){
				   if (liczby[i]>=1&&liczby[i]<=wybor.n) flagi[liczby[i]]=0;
			   }
	    }
	}	
	
	
	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp=iltyp;
	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad) {
		this.podglad=podglad;		
	}

	/**
	 * tabtyp gets its own copy, so later changes to tabtyp do not touch the engine buffer.
	 */
	private void przygotujTypy() {

		wykonajWstepnaStatystyke();

		typorg=silnik.typujLiczby(true);

		tabtyp=typorg.clone();
		
	}

	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
	}
	
	/**
	 * One typing round, with a fixed order: engine picks, mixing with statpodrzedna, sieving,
	 * optional reversal, typing options, fixed and random numbers, the plus, exclusions, statsort,
	 * and finally the generator. When the generator runs out, the round still completes and
	 * KoniecWynikowException is thrown only at the end. podglad must be set through
	 * ustawTrybPodgladu before the first call.
	 */
	public void typujLiczby()  throws KoniecWynikowException {
		boolean koniec=false;
		nrlos++;
		trafwektor=new int[wybor.k+1];

		try {
			 generator.nastepny();
		}
		catch (KoniecWynikowException ex){
			koniec=true;
		}

		przygotujTypy();
   
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom){
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
			
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom){
			System.out.print("Wytypowano: ");
			for (int k=0;k<iltyp;k++){
				System.out.print(tabtyp[k]+", ");
			}
			System.out.println();
		}
		
	 	// The mix runs in finally, so it happens even when the subordinate runs out of results.
	 	// miksujLiczby must have been set through ustawRodzajMiksowania. The mix is skipped when
	 	// zmienstatystyke is set, because the subordinate's picks are then copied below instead.
	 	if (statpodrzedna!=null) {
			try {
				statpodrzedna.typujLiczby();
			}
			catch (KoniecWynikowException ex){
				koniec=true;
			}			
			finally {
				if (opcjetypowan==null||opcjetypowan.zmienstatystyke==false){
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if (rodzajMiksowania!=null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}
		}
		
		if (statodsiewajaca!=null) {
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		}

		if (liczby_na_tak==false){
			tabtyp = Sortowanie.odwrocTablice(tabtyp);
		}
		
		
		//opcje typowań związane ze zmianą liczb
		if (opcjetypowan!=null){
			// The first round seeds the remembered picks.
			if (tabtyppoprz==null){
				tabtyppoprz=tabtyp.clone();
				if (wybor.grazplus) pluspoprz=plus;
			}
			
			// When the options allow a change, the picks are reversed, replaced by the
			// subordinate's, or kept and remembered. When they do not, the picks remembered from
			// the last changing round are restored, unless zmienstatystyke or odwroctablicetypow
			// is set.
			if (opcjetypowan.czyZmieniacLiczby()){
				if (opcjetypowan.odwroctablicetypow) tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else if (opcjetypowan.zmienstatystyke) {
					if (statpodrzedna!=null){
						tabtyp=statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus) plus=statpodrzedna.pobierzTypPlusa();
					 }
				}
				else {
					tabtyppoprz=tabtyp.clone();
					if (wybor.grazplus) pluspoprz=plus;
				}
			}
			else if (opcjetypowan.zmienstatystyke==false&&opcjetypowan.odwroctablicetypow==false) {
				 tabtyp=tabtyppoprz.clone();
				 if (wybor.grazplus) plus=pluspoprz;
			}
		}
		
	   if (opcjetypowan!=null) staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
	   else staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
	   
	   generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
	   
		// The plus is the single pick of statplus. If it is not among the first iltyp picks, it is
		// placed through Sortowanie.podstawLiczbe at index pozostalo, e.g. iltyp 6, one random and
		// two fixed numbers give 6-1-1-2 = 2. If pozostalo is negative, the first pick becomes the
		// plus.
		if (grajzplusem){
			if (generator.pobierzPlusa()!=-1){
				plus=statplus.typujLiczby()[0];
				int pozostalo=iltyp-1-ileliczblos-(staleliczby!=null? staleliczby.length:0);
				boolean plusWolny=true;
				for (int j=0;j<iltyp;j++){
					if (tabtyp[j]==plus) plusWolny=false;
				}
				if (plusWolny){
					if (pozostalo>=0) Sortowanie.podstawLiczbe(tabtyp, plus, pozostalo);
					else plus=tabtyp[0];
				}
			}
		}
		
		plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
		
	   if (statsort!=null) tabtyp=statsort.pobierzTypy(tabtyp);
	   
	   generator.ustalTypy(tabtyp);
		
	   if (grajzplusem){
		   if (generator.pobierzPlusa()!=-1){
		     generator.ustalTypPlusa(plus);
		   }
	   }
	   
	   if (koniec) throw new KoniecWynikowException();
	}

	
	/**
	 * Reads the draw for the round, sets blokada, marks the drawn numbers in tabrzut and
	 * liczbawyst, and passes the draw to every helper and the engine. If the generator has no
	 * result, it returns early with blokada false and nothing else updated.
	 */
	public void generujWynik() {
		blokada=false;

		wyniklosost=wyniklos;
		wyniklos=generator.pobierzWynikLos();
		
		if (wyniklos==null){
			return;
		}

		if (statsort!=null) statsort.wynikLosowania(wyniklos, tabtyp);
		
		if (statpodrzedna!=null) statpodrzedna.generujWynik();
		
		// E.g. zliczajodlos 10 and zliczajdolos 50 block rounds 1 to 9 and round 51 onward; a
		// bound of zero is ignored.
		if (zliczajodlos>0){
			
			if (nrlos<zliczajodlos){
				blokada=true;
			}
			else{
				blokada=false;
			}
		}
		
		if (zliczajdolos>0){
			if (nrlos>zliczajdolos) blokada=true;
		}
		
		for (int i=0;i<=wybor.n;i++){
			tabrzut[i]=0;
		}
		
		for (int i=0;i<wybor.k;i++){
			// Values outside 1..n are skipped.
			if (wyniklos[i]>=1&&wyniklos[i]<=wybor.n)
			{ 
				tabrzut[wyniklos[i]]=1;
				liczbawyst[wyniklos[i]-1][1]++;
			}
		}
		
		if (podglad.poziom>=TrybyPodgladu.duzy.poziom){
			System.out.print("Wynik losowania: ");
			for (int i=0;i<wybor.k;i++){
				System.out.print(wyniklos[i]+", ");
			}
			System.out.println();
		}
		
		if (statpodrzedna!=null) {
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		}
		
		if (wybor.grazplus){
			statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});
		}
		
		     // Updates the engine of this round; the next typujLiczby rebuilds it from the stored
		     // draws.
		     silnik.nastepneLosowanie(tabrzut, wyniklos);
	        
	        if (opcjetypowan!=null){
	        	opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
	        }
	        
	    if (statodsiewajaca!=null) statodsiewajaca.nastepneLosowanie(wyniklos);
	}

	/**
	 * With a template, compares every pick at the template's positions with every drawn number and
	 * counts matches; without one, asks the generator.
	 */
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		int trafione=0;
		if (typ!=null){
			for (int w=0;w<wybor.k;w++){
				for (int t=0;t<iltyp;t++){
					if (tabtyp[typ.pozycja(t)]==wyniklos[w]) trafione++;
				}
			}
		}
		else {
			trafione=generator.ileTrafiono();
		}
		return trafione;
	}


	//Trafienia
	
	public int[] sprawdzWygranaKrotnosc(long ilosc){
		// Adds the generator's hit total ilosc times; trafwektor must already exist from
		// typujLiczby, and traf must lie in 0..k.
		traf=sprawdzWygranaTylko(null);
		if (blokada==false){
			// This uses traf as set by the check above.
			trafwektor[traf]+=ilosc;
			trafsysall[traf]+=ilosc;
			zakladow+=ilosc;
		}
		
		return trafwektor;
	}
	
	public int sprawdzWygrana(byte typ[], boolean systemem, boolean uwzglPlus){
		// The per-call vectors start at zero on each non-system call, while trafsysall and
		// trafsysallplus accumulate.

		if (systemem==true){
			// A system call only prints the vector left by the latest round or non-system check,
			// and returns traf as last set by a template check.
			if (trafwektor!=null){
				if (podglad.poziom>TrybyPodgladu.sredni.poziom){
					System.out.println("Trafiono systemem:");
					for (int i=0;i<trafwektor.length;i++){
						System.out.print(i+"-"+trafwektor[i]+", ");
					}
					System.out.println();
				}
			}
		}
		else {		
			
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			// Index 0 is the main hit count and index 1 the plus hit count; a value of -1 is not
			// recorded.
			int trafienia[]=generator.ileTrafiono(typ, uwzglPlus);
	
			if (blokada==false){
			  if (trafienia[0]>-1) {
				  trafwektor[trafienia[0]]++;
				  trafsysall[trafienia[0]]++;
			  }
			  
			  if (trafienia[1]>-1){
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
		if (podglad.poziom>TrybyPodgladu.sredni.poziom){
			System.out.println("Trafiono systemem:");
			for (int i=0;i<trafwektor.length;i++){
				System.out.print(i+"-"+trafwektor[i]+", ");
			}
			System.out.println();
		}
	}
	
	/**
	 * The plus is counted only when the game has one and uwzglPlus is set; the full pair from the
	 * generator is returned.
	 */
	public int[] sprawdzWygranaSys(byte typ[], SzablonTyp sz, boolean uwzglPlus){
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];

			int trafienia[]=generator.ileTrafiono(typ, wybor.grazplus&&uwzglPlus);
		
			if (blokada==false){
				if (trafienia[0]>-1){ 
					 trafwektor[trafienia[0]]++;
					 trafsysall[trafienia[0]]++;
				}
				if (trafienia[1]>-1){
					  trafwektorplus[trafienia[1]]++;
					  trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
			}

		return trafienia;
	}

	/**
	 * Checks each bank of the buffer as one bet and adds it to fresh per-call vectors. tabtyp is
	 * overwritten with each bank, so afterwards it holds the last bank.
	 */
	public int[] sprawdzWygrana(BuforDanychByte typ, SzablonTyp sz, boolean uwzglPlus) {
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];

		for (int i1=0;i1<typ.pobierzIloscBankow(); i1++){
			tabtyp=typ.pobierzBank(i1);
		
			int trafienia[]=generator.ileTrafiono(tabtyp, uwzglPlus);

			if (blokada==false){
				if (trafienia[0]>-1){ 
					 trafwektor[trafienia[0]]++;
					 trafsysall[trafienia[0]]++;
				}
				if (trafienia[1]>-1){
					  trafwektorplus[trafienia[1]]++;
					  trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
				
			}
		}
		
		if (podglad.poziom>TrybyPodgladu.sredni.poziom && typ.pobierzIloscBankow()>0){
			System.out.println("Trafiono systemem:");
			for (int i=0;i<trafwektor.length;i++){
				System.out.print(i+"-"+trafwektor[i]+", ");
			}
			System.out.println();
		}

		return trafwektor;
	}
	
	
	/**
	 * Records one result: traf goes into trafsum, and the plus goes into trafsumplus (a miss goes
	 * to slot 0). Every gap grows by one, maxprzerwy keeps the longest completed gap of categories
	 * already hit, and the category hit now restarts at 0. Hits in category 3 at rounds 2 and 7
	 * give maxprzerwy[3] = 4, the rounds between. traf must not exceed iltyp_ogran.
	 */
	public int sprawdzWygrana(SzablonTyp typ) {
		traf=sprawdzWygranaTylko(typ);
		if (blokada==false){
			
			if (generator.trafionoPlus()) trafsumplus[traf]++;
			else trafsumplus[0]++;

			trafsum[traf]++;
			for (int i=0;i<przerwytraf.length;i++){
				przerwytraf[i]++;
				if (przerwytraf[i]>maxprzerwy[i]&&trafsum[i]>0){
					maxprzerwy[i]=Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
				}
			}
			przerwytraf[traf]=0;	
		}
		
		if (podglad.poziom>TrybyPodgladu.sredni.poziom){
			System.out.println("Trafiono: " + traf);
		}
   	 	generator.ileTrafiono();

		 return traf;
	}
	
	/**
	 * trafsum has iltyp_ogran+1 slots, so the printed range min(iltyp, maxs) must stay within it.
	 */
	public void podsumowanie() {
		if (podglad.poziom>TrybyPodgladu.sredni.poziom){
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for (int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++){
				System.out.print(i+"-"+trafsum[i]+", ");
			}
			System.out.println("\nLiczba losowan: " + nrlos);
			
			System.out.println("Maksymalne przerwy:");
			for (int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++){
				System.out.print(i+"-"+maxprzerwy[i]+", ");
			}
		}
	
		if (podglad.poziom>=TrybyPodgladu.maksymalny.poziom){
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma=0;
			for (int i=0;i<wybor.n;i++){
				System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");
				suma+=liczbawyst[i][1];
			}
			System.out.println("\nW sumie: "+suma+" razy\n");
		}
	}
	
	/**
	 * Returns two strings, hit counts and longest gaps, each shaped like "0-5, 1-3, 2-0" over
	 * categories 0..min(k, iltyp).
	 */
	public String[] podsumowaniestr() {
		String ss[]=new String[2];
		ss[0]="";
		for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
			ss[0]+=i+"-"+trafsum[i]+(i==Matematyka.min(wybor.k, iltyp)?"":", ");
		}

		ss[1]="";
		for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
			ss[1]+=i+"-"+maxprzerwy[i]+(i==Matematyka.min(wybor.k, iltyp)?"":", ");
		}		
		
		return ss;
	}

	public long[][] podsumowanietab() {
		long wrsumsize[][]=new long[3][];
		wrsumsize[0]=trafsum.clone();
		wrsumsize[1]=maxprzerwy.clone();
		wrsumsize[2]=przerwytraf.clone();

		return wrsumsize;
	}

	public boolean sprawdzTrafieniePlusa() {
		if (wybor.grazplus==false) return false;
		return generator.trafionoPlus();
	}

	/**
	 * -1 stands for a game without a plus.
	 */
	public byte pobierzTypPlusa() {
		if (wybor.grazplus==false) return -1;
		return plus;
	}

	/**
	 * Each of these setters passes all three settings to the helper, so values set earlier are
	 * kept.
	 */
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos=ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}

	@Override
	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	public void staleLiczby(byte liczby[]) {
		this.staleliczby=liczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}

	public void wykluczoneLiczby(byte liczby[]) {
		this.wykluczoneliczby=liczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	
	/**
	 * Reports iltyporg, the count given at construction, not the current iltyp.
	 */
	public int pobierzIloscTyp() {
		return iltyporg;
	}

	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}

	/**
	 * Stores the caller's array itself, so later counts write into it.
	 */
	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum=trafsum;
	}

	public long[] pobierzSumeTrafien(boolean plus) {
		if (plus) return trafsumplus;
		else return trafsum;
	}

	public byte[] pobierzTypy() {
		return tabtyp;
	}

	public void zablokuj(boolean blokada) {
		this.blokada=blokada;
	}
	
	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator=generator;
	}

	public Object pobierzParametry() {
		return parm;
	}

	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca=statodsiewajaca;
	}
	
	/**
	 * Picks the highest hit count i whose value from pobierzPrawdTrafieniaDlaTypowanych, doubled
	 * when below ilosclosmax/2, is still at most ilosclosmax. With ilosclosmax 100 and values 400,
	 * 60 and 8 for i = 3, 2 and 1, it picks 2 (60 is not below 50, and 60 ≤ 100). If nothing fits,
	 * celoptym keeps its previous value.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		int min=Matematyka.min(iltyp, wybor.maxs);
		for (int i=min;i>=0;i--){
			double ptr=wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i,false);
			if (ptr<(ilosclosmax/2)) ptr*=2; 
			if ((int)ptr<=(ilosclosmax)){
				celoptym=i;
				parm.celoptym=celoptym;
				break;
			}
		}
		this.ilosclosmax=ilosclosmax;
	}
	
	/**
	 * Resets parm to its defaults, sets the optimisation target, and registers the autotest
	 * variables and this object as the test subject. The loop covers the declared fields of parm
	 * except the last in getDeclaredFields order. A field that cannot be read is printed and
	 * skipped, and only Zmienna fields whose sptestu is not brak are added.
	 */
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org, int ilosclosmax, float wspolczynnik, EnumAutotestRodzOptym rodzajoptym) {
		this.autotest=autotest;
		this.generator_org=generator_org;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym=rodzajoptym;
		przygotujCeleOptymalizacji(ilosclosmax);
		
		for (int i=0;i<parm.getClass().getDeclaredFields().length-1;i++){
				
			Field pola[]=parm.getClass().getDeclaredFields();

			if (pola[i].getType()==Zmienna.class){
				Zmienna zmienna=null;
				try {
					zmienna=(Zmienna)pola[i].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				if (zmienna!=null) if (zmienna.sptestu!=SposobTestuEnum.brak) autotest.dodajZmiennaTestowa(zmienna);
			}
		}
		
		autotest.ustawKlaseTestowa(this);
	}

	/**
	 * Runs a full simulation on a new generator: typing, result and scoring repeat until
	 * typujLiczby throws KoniecWynikowException. The final round is typed but not scored. The
	 * summary string and the objective value are stored in parm.skutecznosc.
	 */
	public Zmienna wykonajKolejnyTest() {
		testowanie=true;
		
		generator=generator_org.getInstance();
		resetujStatystyke();
		while (true){

		 try {
					typujLiczby();
			}
			catch (KoniecWynikowException ex){
				break;
			}
			 generujWynik();
			 sprawdzWygrana(null);
		}

		podsumowanie();
	
		parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0] + "["+podsumowaniestr()[1] + "] (wygrana "+pobierzWygranePLN()+")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		return parm.skutecznosc;
	}

	@Override
	public void przygotujDoTestu() {
		
	}
	
	
	/**
	 * Sums the prize row maxx times trafsum over hit counts 0..maxx, e.g. prizes 0, 0, 0, 24 and
	 * trafsum[3] = 2 give 48.
	 */
	float pobierzWygranePLN(){
		float sr=0;
		int maxx=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		for (int i=0;i<=maxx;i++){
			sr+=wybor.tabwygr.twygr[maxx][i]*trafsum[i];
		}
		return sr;
	}
	
	/**
	 * Objective value for autotest, chosen by rodzajoptym; a null or unlisted value returns 0. max
	 * is min(maxs, iltyp), raised to at least mins, and rzeczywpt is the bet count of a full
	 * system times the rounds played.
	 */
	double pobierzWartFunkcjiCelu() {
		int max=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		int maxs=max;
		int maxx=Matematyka.min(max, iltyp);
		long licznosc= (long) gra.pobierzLicznoscSystemPelny(iltyp, max);
		long rzeczywpt=licznosc*nrlos;
		Long ptz=Long.MIN_VALUE;

		// maxx becomes the prize-paying hit count with the largest value below rzeczywpt, and ptz
		// keeps that value truncated to long; with no such count, maxx stays min(max, iltyp).
		for (int j=0;j<=Matematyka.min(max, iltyp);j++){
			double pd=wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
			if (pd>ptz&&pd<rzeczywpt){
				if (wybor.tabwygr.twygr[max][j]>0){
					ptz=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
					maxx=j;
				}
			}
		}

		double sr=0;
		   
		if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich){ //MAKSYMALIZUJ ILOŚĆ WYGRANYCH, WYBIERAJĄC NAJWYŻ- 
			//SZE PRAWDPODOBIEŃSTWO DLA TYPOWANYCH MAX LICZB I UWZGLĘDNIAJĄC TRAFIENIE PRAWDPODOBNE WYŻSZEJ KATEGORII
			petla:
			for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){ 
				//pomijaj trafienie, gdy któraś niższa kategoria od maxs nie była trafiona
				for (int j=wybor.maxs;j<i;j++) {
					// The labelled continue skips category i when i has hits but some category
					// from maxs up to i-1 has none.
					if (trafsum[j]==0&&trafsum[i]>0) continue petla;
				}
				// Each hit of category i is worth the expected prize of a full system: the prize
				// per category times the number of bets landing in it, divided by the system size.
				long tabptr[]=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, i, false);
				double pm=gra.pobierzLicznoscSystemPelny(iltyp, max);
				for (int ikat=0;ikat<=Matematyka.min(i,max);ikat++) {
					double wff=wybor.tabwygr.twygr[max][ikat]*tabptr[ikat]/pm;
					sr+=trafsum[i]*wff;
				}
			}
			if (sr==0&&wybor.tabwygr.twygr[max][maxx]==0) sr+=trafsum[maxx];
		}

		if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich){ //MAKSYMALIZUJ ILOŚĆ WYGRANYCH, WYBIERAJĄC NAJNIŻSZE 
			//PRAWDPODOBIEŃSTWO DLA TYPOWANYCH MAX LICZB
			float ww=1;
			double sr2=1;
			for (int i=1;i<=Matematyka.min(iltyp, wybor.k);i++){
				double pp=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (pp>nrlos) {
					double hh=(double)nrlos/pp;
					if (trafsum[i]>hh) ww+=1.0/trafsum[i];
				}
				else {
					if (trafsum[i]>0&&wybor.tabwygr.twygr[max][Matematyka.min(i,maxx)]>0){
						double hh=(double)nrlos/pp;
						if (trafsum[i]>hh) sr2*=(double)trafsum[i]/hh;
					}
				}
			}
			sr=sr2*(1+ww);
		}

		if (rodzajoptym==EnumAutotestRodzOptym.przerwymax_min){ //premiuj krótkie maksymalne przerwy w kategoriach z wygraną powyżej kosztu zakładu
			// Each category that pays more than kosztzakl, has a value below rzeczywpt and has at
			// least one hit adds ptz divided by its longest gap (at least 1), using long integer
			// division.
			sr=1;
			for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
				double pp=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (wybor.tabwygr.twygr[max][Matematyka.min(i, max)]>wybor.kosztzakl&&pp<rzeczywpt&&trafsum[i]>0){
					sr+=(double)(ptz/Math.max(maxprzerwy[i], 1L));
				}
			}
			if (sr==0&&wybor.tabwygr.twygr[max][maxx]==0) sr+=trafsum[maxx];
		}
		
		if (rodzajoptym==EnumAutotestRodzOptym.przerwaost_max){ //MAKSYMALIZUJ WARTOŚĆ ILOŚCI TRAFIEŃ WYGRANYCH, UWZGLĘDNIAJĄC PRZERWĘ OSTATNIEGO TRAFIENIA NAJBARDZIEJ PRAWDPODOBNEGO DLA TYPOWANYCH MAX LICZB
			// Prize value of categories 0..maxx, raised by the share of rounds since the last maxx
			// hit, e.g. 20 of 100 rounds multiply it by 1.2. If that gives 0 and maxx pays
			// nothing, it falls back to the sum of hits times their category.
			for (int j=0;j<=maxx;j++){
				sr+=trafsum[j]*wybor.tabwygr.twygr[max][j];
			}
			
			if (przerwytraf[maxx]>0&&trafsum[maxx]>0){
				sr*=1+((float)przerwytraf[maxx]/(float)nrlos);
			}
			
			if (sr==0&&wybor.tabwygr.twygr[max][maxx]==0) {
				for (int j=0;j<=Matematyka.min(wybor.k, iltyp);j++){
					sr+=trafsum[j]*j;
				}
			}
		}
		
		if (rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc){
			sr=trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		
		return sr;
	}

	
	/**
	 * Adds this run's rounds minus one to the shared static total; the return value is always
	 * false.
	 */
	public boolean sprawdzWarStop() {
		ilosctypowall+=nrlos-1;
		
		if (podglad.poziom>=TrybyPodgladu.sredni.poziom) System.out.println("Ilo¶ć losowań: "+ilosctypowall);
		return false;
	}

	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	public String toString(){
		String nazwa="Galtenia dodatkowa";
		return nazwa;
	}


	/**
	 * Gdy false, tablica typowanych liczb jest odwracana
	 *  
	 */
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
