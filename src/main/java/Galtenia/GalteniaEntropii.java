/*
 * Ranks the lottery numbers 1..n before each draw and counts how many of the top picks were hit.
 * An inner engine splits the numbers into sets of four. In each set, four competing scoring
 * patterns rank the numbers from their own sliding hit history, and the ranking of whichever
 * pattern has most often hit its predicted position is kept; the sets are then interleaved into
 * one list. A round runs typujLiczby (engine ranking, optional mixing with a secondary statistic,
 * filtering, reversal, fixed and excluded numbers and the plus number, all handed to the
 * generator), then generujWynik (feeds the draw back into every statistic), then a sprawdzWygrana
 * variant that adds to hit and gap counters unless counting is blocked. Those counters feed a
 * selectable objective function that the autotest loop maximises by replaying a fresh generator to
 * its end.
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
 * All per-run state lives in instance fields; only ilosctypowall is static and so is shared by
 * every instance.
 */
public class GalteniaEntropii implements Galtenia_2,Testowanie {

	  //tutaj dodać referencje do statystyk odsiewających
	  GalteniaOdsiewajaca statodsiewajaca;
	  
	  /**
	   * Optional; when set it sees every draw in generujWynik and has the last say on the order of
	   * tabtyp before it reaches the generator.
	   */
	  GalteniaSortujaca statsort;
	  
	  GeneratorWynikow generator;

	  /**
	   * Template from which wykonajKolejnyTest takes a fresh generator via getInstance for each
	   * test run, replacing generator.
	   */
	  GeneratorWynikow generator_org;
	  
	  /**
	   * Optional secondary statistic whose types are mixed into tabtyp; when it is set,
	   * miksujLiczby must be set through ustawRodzajMiksowania before typujLiczby runs.
	   */
	  Galtenia_2 statpodrzedna;
	  
	  GalteniaLiczbNiepowiazana statplus;
	  
	  ParametryAbsolutna parm;
	  	  
	  RodzajMiksEnum rodzajMiksowania;
	  MiksujLiczby miksujLiczby;
	  
	  LottoGry.TrybyPodgladu podglad;
	  
	  OpcjeTypowan opcjetypowan;
	  
	  AutotestParametrow autotest;
	  
	  EnumAutotestRodzOptym rodzajoptym;
	  
	  TrendyStatystyki trendy;

	  StaleLosoweMiksowanie staleLosoweWyklMiks;
	  
	  
	  /**
	   * Replaced by resetujStatystyke, which drops all engine and pattern history.
	   */
	  SilnikStatystyczny silnik;
	
	 /**
	  * Keeps one LiczbyStat per number plus the sets of four built over them; typujLiczby produces
	  * the ranking and nastepneLosowanie feeds a draw back into both levels.
	  */
	 public class SilnikStatystyczny{
		 
		 LiczbyStat numer[];
		 	ZbiorLiczb[] zbiory;
		 int nrlos;
		 /**
		  * Returned by typujLiczby and stored as the outer tabtyp, so both names refer to one
		  * array until something replaces the outer field.
		  */
		 byte[] tabtyp;
		 float[][][] typowanetmp;
		 /**
		  * Rows are replaced by references to the sets' typowane rows during typujLiczby, so its
		  * initial rows are only placeholders.
		  */
		 float[][] tmptab;
		 
		 public SilnikStatystyczny(){
			 int rozmiarZbioru=4;//makymalna ilosc liczb w zbiorze
			 
			 tabtyp=new byte[wybor.n];
			 numer=new LiczbyStat[wybor.n];
			 for(int i=0;i<wybor.n;i++){
				 numer[i]=new LiczbyStat(wybor,i+1);
			 }
			 
			 // Ceiling of n/4; for n=49 this gives 13 sets, and the last one holds only number 49.
			 zbiory=new ZbiorLiczb[(wybor.n+rozmiarZbioru-1)/rozmiarZbioru];
			 for(int i=0;i<wybor.n;i++){
				 // A set is created at the first index of each group, sized to the numbers left,
				 // so only the final set can be shorter than four.
				 if(i%rozmiarZbioru==0) zbiory[i/rozmiarZbioru]=new ZbiorLiczb(Matematyka.min(rozmiarZbioru, wybor.n-i));
				 zbiory[i/rozmiarZbioru].przypiszLiczbe(numer[i]);		 
			 }
			 typowanetmp=new float[zbiory.length][][];
			 tmptab=new float[wybor.n][2];
		 }

		 
		 /**
		  * A group of up to four numbers with its own competing ranking patterns; typujLiczby
		  * ranks the group and aktualizujLosowanie scores the patterns against a draw.
		  */
		 class ZbiorLiczb{

			 public LiczbyStat liczby[];
			 public LiczbyStat liczbySort[];
			 public WzoryTypowan wzory[];
			 
			 float typowane[][];
			 
			 int iloscliczb=0;
			 float trafionoall;
			 
			 public ZbiorLiczb(int rozmiar){
				 liczby=new LiczbyStat[rozmiar];
				 liczbySort=new LiczbyStat[rozmiar];
				 liczby=new LiczbyStat[rozmiar];
				 typowane=new float[rozmiar][2];
				 // The patterns must be created after liczby is allocated, because their field
				 // initialisers size their arrays from liczby.length.
				 wzory=new WzoryTypowan[4];
				 wzory[0]=new WzorTypowanEntropia();
				 wzory[1]=new WzorTypowanGestosc();
				 wzory[2]=new WzorTypowanPrzerwyTraf();
				 wzory[3]=new WzorTypowanWystapienia();
			 }
			 
			 public void przypiszLiczbe(LiczbyStat liczba){
				 liczby[iloscliczb]=liczba;
				 liczbySort[iloscliczb]=liczba;
				 iloscliczb++;
			 }
			 
			 
			 
			 /**
			  * Hit count of the pattern chosen by the last typujLiczby call; 0 before the first
			  * call.
			  */
			 public float pobierzPrawdopodobienstwoZbioru(){
				 return trafionoall;
			 }
			 

			 
			 /**
			  * Returns rows of {number, score} for this set in the chosen order. Column 1 feeds
			  * the cross-set sort in the engine.
			  */
			 public float[][] typujLiczby(){
				 float maxTraf=Integer.MIN_VALUE;
				 int najlepszy=-1;
				 for(int j=0;j<wzory.length;j++){
					 // Strict comparison keeps the earliest pattern on ties; the counts compared
					 // are only changed by sprawdzWynik, not by the typujWedlugWzoru calls.
					 if(wzory[j].iletrafionoall>maxTraf){
						 maxTraf=wzory[j].pobierzPrawdopodobienstwoWzoru();
						 najlepszy=j;
					 }
					 // Every pattern re-ranks on each round, not only the winner, so each one goes
					 // on being scored in sprawdzWynik.
					 wzory[j].typujWedlugWzoru();
				 }
				 trafionoall=wzory[najlepszy].pobierzPrawdopodobienstwoWzoru();

				 //ułożenie liczb zbioru w kolejności wytypowanej przez najlepszy wzór
				 for(int j=0;j<liczby.length;j++)
				 {
					// The numer of a pattern's local LiczbyStat is an index within this set, not a
					// lottery number.
					liczbySort[j]=liczby[wzory[najlepszy].liczbytyp[j].numer];
				 }
				 for(int j=0;j<liczby.length;j++){						
					 // The lottery number passes through a byte cast and is stored as a float next
					 // to its score.
					 typowane[j][0]=(byte)liczbySort[j].numer;
					 // The top position is scored from the number's gap statistic; the other
					 // positions are scored from the chosen pattern's hit window for that
					 // position.
					 if(j==0) typowane[j][1]=wzory[najlepszy].pobierzPrawdopodobienstwoPozycji2(j);
					 else typowane[j][1]=wzory[najlepszy].pobierzPrawdopodobienstwoPozycji(j);
				 }
				 return typowane;
			 }
			 
			 /**
			  * Receives the per-number flags array (index = lottery number, 1 = drawn) built in
			  * generujWynik.
			  */
			 public void aktualizujLosowanie(byte[] wynik){
				 for(int i=0;i<wzory.length;i++){
					 wzory[i].sprawdzWynik(wynik);
				 }
			 }
			 
			 /**
			  * One ranking rule for a set. Subclasses fill liczbytyp with their order; the base
			  * class tracks, over sliding windows, which ranked positions were hit and whether the
			  * predicted position typowanapoz was the one hit.
			  */
			 abstract class WzoryTypowan{
				 /**
				  * Both windows count only draws in which at least one number of this set was
				  * drawn.
				  */
				 final int MAX_LOSOWAN_HIST=24;
				 final int MAX_LOSOWAN_TRAF=24;
				 int iletrafiono;
				 int iletrafionoall;
				 boolean czytrafiono;
				 boolean czytrafionopoz;
				 
				 /**
				  * Per-pattern statistics, one per index in the set, updated only from this set's
				  * hits.
				  */
				 LiczbyStat liczbyent[]=new LiczbyStat[liczby.length];
				 /**
				  * This pattern's current ranking; entry i is the local statistic of the number
				  * placed at position i.
				  */
				 LiczbyStat liczbytyp[]=new LiczbyStat[liczby.length];
				 /**
				  * tabhisttyp and tabhisttraftyp hold, newest first, the predicted and the hit
				  * position of each counted draw.
				  */
				 int[] tabhisttraftyp=new int[MAX_LOSOWAN_HIST];
				 int[] tabhisttyp=new int[MAX_LOSOWAN_HIST];
				 /**
				  * Per ranked position, newest first: 3 when that position's number was drawn, 2
				  * otherwise.
				  */
				 int[][] tabtrafien=new int[liczby.length][MAX_LOSOWAN_TRAF];
				 /**
				  * Running sum of each row of tabtrafien; with 24 entries of which 5 are hits it
				  * is 5*3+19*2=53.
				  */
				 int trafiono[]=new int[liczby.length];
				 /**
				  * Per position, how many draws in the history window hit it; wytypowanotyp counts
				  * how often it was predicted.
				  */
				 int trafionotyp[]=new int[liczby.length];
				 int wytypowanotyp[]=new int[liczby.length];
				 
				 int typowanapoz;
				 int trafionapoz;
				 
				 int wsk_hist=0;
				 int wsk_traf=0;
				 
				 public WzoryTypowan(){
					 for(int i=0;i<liczby.length;i++){
						 liczbyent[i]=new LiczbyStat(liczby.length,1,i);
					 }
				 }
				 				 
				 /**
				  * Scores each position of the set's shared liczbySort from the window sum plus
				  * gap and occurrence statistics, and makes the best-scoring position typowanapoz.
				  */
				 public void typujWedlugWzoru(){
					 float liczbasort[][]=new float[liczbySort.length][2];
					 float czytmpcurrent=Integer.MIN_VALUE;
					 for(int i=0;i<liczbySort.length;i++){
						 liczbasort[i][0]=i;
						 liczbasort[i][1]=	trafiono[i]+liczbySort[i].prawdPrzerwa()+liczbySort[i].iloscWystapienPonizej(4)-liczbySort[i].iloscWystapienPowyzej(10);
						 if(trafiono[i]>czytmpcurrent) czytmpcurrent=trafiono[i];
					 }
					 Sortowanie.sortujTabWymiarT(liczbasort, 1,false);
					 typowanapoz=(int)liczbasort[0][0];
				 }
				
				 /**
				  * Writes into the set's shared liczbySort, so it changes what the other patterns
				  * and the set read next.
				  */
				 public void przypiszLiczbySort(){
					 for(int i=0;i<liczbytyp.length;i++){
						 liczbySort[i]=liczby[liczbytyp[i].numer];
					 }
				 }
				 
				 /**
				  * Updates this pattern after a draw: whether its predicted position was hit, its
				  * local statistics, and both sliding windows.
				  */
				 public void sprawdzWynik(byte[] wylosowane){
					 
					 czytrafiono=false;
					 trafionapoz=-1;
					 for(int i=0;i<liczby.length;i++){
						 if(wylosowane[liczby[i].numer]==1){
							 // Once the predicted position is hit it sticks; otherwise the last
							 // hit index wins. With typowanapoz=1 and indices 0, 1 and 3 drawn: 0,
							 // then 1, then 1 is kept.
							 if(typowanapoz!=trafionapoz) trafionapoz=i;
							 // traf is the field of the enclosing GalteniaEntropii, not of this
							 // pattern; sprawdzWygrana(SzablonTyp) assigns it again for every
							 // draw.
							 traf++;
							 czytrafiono=true;
						 }
					 }
					 
					 // A draw with no number of this set leaves all of this pattern's state
					 // unchanged.
					 if(czytrafiono){
						 czytrafionopoz=false;
						 if(trafionapoz==typowanapoz){
							 iletrafionoall++;
							 czytrafionopoz=true;
						 }
						 for(int i=0;i<liczby.length;i++){
							 if(wylosowane[liczby[i].numer]==1){
								 liczbyent[i].kolejneLosowanie(true, true, false);
							 }else{
								 liczbyent[i].kolejneLosowanie(false, true, false);
							 }
						 }
	
						 // Tested before the increment, so the oldest history entry is removed
						 // only when the window was already full before this draw.
						 boolean histPelna=(wsk_hist==MAX_LOSOWAN_HIST);
						 wsk_hist++;
						 wsk_hist=Matematyka.min(wsk_hist, MAX_LOSOWAN_HIST);
						 wsk_traf++;
						 wsk_traf=Matematyka.min(wsk_traf, MAX_LOSOWAN_TRAF);
						 
						 for(int i=0;i<liczby.length;i++){
							 // On the draw that first fills the window, slot 23 has not yet been
							 // written and is still 0, so subtracting it leaves the sum unchanged.
							 if(wsk_traf==MAX_LOSOWAN_TRAF){
								trafiono[i]-=tabtrafien[i][MAX_LOSOWAN_TRAF-1];
							 }
							 for(int j=wsk_traf-1;j>0;j--){
								 tabtrafien[i][j]=tabtrafien[i][j-1];
							 }
							 // Whether the number at ranked position i was drawn;
							 // liczbytyp[i].numer maps the position back to an index in liczby.
							 tabtrafien[i][0]=((wylosowane[liczby[(liczbytyp[i].numer)].numer]==1)?3:2);
							 trafiono[i]+=tabtrafien[i][0];
						 }							 
						 if(histPelna){
							 // Takes the oldest draw out of all three history counts before it is
							 // overwritten by the shift below.
							 iletrafiono-=(tabhisttraftyp[MAX_LOSOWAN_HIST-1]==tabhisttyp[MAX_LOSOWAN_HIST-1])?1:0;
							 wytypowanotyp[tabhisttyp[MAX_LOSOWAN_HIST-1]]--;
							 trafionotyp[tabhisttraftyp[MAX_LOSOWAN_HIST-1]]--;
						 }
						 for(int i=wsk_hist-1;i>0;i--){
							 tabhisttyp[i]=tabhisttyp[i-1];
							 tabhisttraftyp[i]=tabhisttraftyp[i-1];
						 }
						 // trafionapoz is at least 0 here, because czytrafiono is true only after
						 // a hit has set it.
						 tabhisttyp[0]=typowanapoz;
						 tabhisttraftyp[0]=trafionapoz;
						 wytypowanotyp[typowanapoz]++;
						 trafionotyp[trafionapoz]++;
						 if(tabhisttyp[0]==tabhisttraftyp[0]){
							 iletrafiono++;
						 }
					 }
				 }
						 
				 float pobierzPrawdopodobienstwoWzoru(){
					 return iletrafionoall;
				 }
				 
				 /**
				  * Ranked-position score: the age of the most recent hit (1 for the newest draw)
				  * minus the number's count from iloscWystapienPonizej(5); 0 when the window holds
				  * no hit.
				  */
				 float pobierzPrawdopodobienstwoPozycji(int indeks){
					 for(int j=0;j<MAX_LOSOWAN_TRAF;j++){
						 if(tabtrafien[indeks][j]==3) return (j+1)-liczbySort[indeks].iloscWystapienPonizej(5);
					 }
					 return 0;
				 }
				 
				 float pobierzPrawdopodobienstwoPozycji2(int indeks){
					 return liczbySort[indeks].prawdPrzerwa();
				 }

			 }

			/**
			 * Ranks by how often each position was hit in the history window, then adds the local
			 * statistic terms p[0] and p[1].
			 */
			class WzorTypowanEntropia extends WzoryTypowan{
				float prawd[][]=new float[liczby.length][2];

				public void typujWedlugWzoru(){
					for(int i=0;i<liczbyent.length;i++){
						prawd[i][0]=i;
						 prawd[i][1]=trafionotyp[i];
						}
					 Sortowanie.sortujTabWymiarT(prawd, 1,false);
					 // Integer division turns the rank into a small bonus; with four rows, ranks 0
					 // to 2 get 0 and the last row gets 1.
					 for(int i=0;i<liczbyent.length;i++) prawd[i][1]=(i+1)/4;
					 // Sorting back by index puts row i next to liczbyent[i] again before the
					 // local statistic terms are added.
					 Sortowanie.sortujTabWymiarT(prawd, 0,true);
					 
					 for(int i=0;i<liczbyent.length;i++) prawd[i][1]+=liczbyent[i].p[0]+liczbyent[i].p[1];
					 Sortowanie.sortujTabWymiarT(prawd, 1,false);
					 
					 for(int i=0;i<liczby.length;i++) liczbytyp[i]=liczbyent[(int)prawd[i][0]];
					 // The base method called next assigns typowanapoz again, so its score decides
					 // the final value.
					 typowanapoz=(int)prawd[0][0];
					 super.typujWedlugWzoru();

				}
			}

			class WzorTypowanGestosc extends WzoryTypowan{
				float prawd[][]=new float[liczby.length][2];

				public void typujWedlugWzoru(){
					for(int i=0;i<liczbyent.length;i++){
						prawd[i][0]=i;
						 // Twice the density from pobierzGestoscWsp(32), plus 1 when p[0] is below
						 // p[1].
						 prawd[i][1]=liczbyent[i].pobierzGestoscWsp(32)*2+((liczbyent[i].p[0]<liczbyent[i].p[1])?1:0);
						}
					 Sortowanie.sortujTabWymiarT(prawd, 1,false);
					 for(int i=0;i<liczby.length;i++) liczbytyp[i]=liczbyent[(int)prawd[i][0]];
					 typowanapoz=(int)prawd[0][0];
					 super.typujWedlugWzoru();
				}
			}
			
			class WzorTypowanPrzerwyTraf extends WzoryTypowan{
				float prawd[][]=new float[liczby.length][2];

				public void typujWedlugWzoru(){
					for(int i=0;i<liczbyent.length;i++){
						prawd[i][0]=i;
						 // Ranks by the gap statistic of each local statistic.
						 prawd[i][1]=liczbyent[i].prawdPrzerwa();
						}
					 Sortowanie.sortujTabWymiarT(prawd, 1,false);
					 for(int i=0;i<liczby.length;i++) liczbytyp[i]=liczbyent[(int)prawd[i][0]];
					 typowanapoz=(int)prawd[0][0];
					 super.typujWedlugWzoru();
				}
			}
			
			class WzorTypowanWystapienia extends WzoryTypowan{
				float prawd[][]=new float[liczby.length][2];

				public void typujWedlugWzoru(){
					for(int i=0;i<liczbyent.length;i++){
						prawd[i][0]=i;
						 // Ranks by the sum of two occurrence counts of each local statistic.
						 prawd[i][1]=liczbyent[i].iloscWystapienPonizej(5)+liczbyent[i].iloscWystapienPowyzej(3);
						}
					 Sortowanie.sortujTabWymiarT(prawd, 1,false);
					 for(int i=0;i<liczby.length;i++) liczbytyp[i]=liczbyent[(int)prawd[i][0]];
					 typowanapoz=(int)prawd[0][0];
					 super.typujWedlugWzoru();
				}
			}
		}
		
		float[][] prawd=new float[wybor.n][];
		
		/**
		 * Merges the per-set rankings round-robin: the top entry of every set, then every set's
		 * second entry, and so on. The first 22 merged rows are sorted by score, and so is the
		 * tail starting at iltyp-1; the numbers are then written into tabtyp.
		 */
		public byte[] typujLiczby(){
			for(int i=0;i<zbiory.length;i++){
				typowanetmp[i]=zbiory[i].typujLiczby();
			}
			// Needs wybor.n of at least 22. For n=49 the first 22 rows are the 13 top entries and
			// the second entries of sets 0 to 8.
			int liczbaPierwszych=22;
			int idxTabtyp=0;
			int nrpozycji=0;
			int nrzbioru=0;
			for(int j=0;j<liczbaPierwszych;j++){
				// The last set can be shorter (n=49 leaves a set of one), so its empty positions
				// are skipped.
				while(nrpozycji>=typowanetmp[nrzbioru].length){
					nrzbioru++;
					if(nrzbioru>=typowanetmp.length){
						nrzbioru=0;
						nrpozycji++;
					}
				}
				// Stores the set's row array itself, not a copy of its values.
				tmptab[idxTabtyp]=typowanetmp[nrzbioru][nrpozycji];
				idxTabtyp++;
				nrzbioru++;
				if(nrzbioru>=typowanetmp.length){
					nrzbioru=0;
					nrpozycji++;
				}
			}
			Sortowanie.sortujTabWymiarT(tmptab,0,liczbaPierwszych-1, 1,false);
			for(int j=liczbaPierwszych;j<wybor.n;j++){
				while(nrpozycji>=typowanetmp[nrzbioru].length){
					nrzbioru++;
					if(nrzbioru>=typowanetmp.length){
						nrzbioru=0;
						nrpozycji++;
					}
				}
				tmptab[idxTabtyp]=typowanetmp[nrzbioru][nrpozycji];
				idxTabtyp++;
				nrzbioru++;
				if(nrzbioru>=typowanetmp.length){
					nrzbioru=0;
					nrpozycji++;
				}
			}		
			// Re-sorts from position iltyp-1 onward, so the last typed position competes with the
			// rest of the list; iltyp must be at least 1.
			Sortowanie.sortujTabWymiarT(tmptab,iltyp-1,wybor.n-1, 1,false);
			for(int j=0;j<wybor.n;j++){
				tabtyp[j]=(byte)tmptab[j][0];
			}
			
			return tabtyp;
		}
		
		/**
		 * Alternative merge: the first 10 round-robin entries keep their order, and the remaining
		 * rows are sorted by score and appended after them.
		 */
		public byte[] typujLiczby2(){
			for(int i=0;i<zbiory.length;i++){
				typowanetmp[i]=zbiory[i].typujLiczby();
			}
			int idxTabtyp=0;
			int idxtmptab=0;
			int nrpozycji=0;
			int nrzbioru=0;
			int trybpodstawiania=0;
			while(idxTabtyp+idxtmptab<wybor.n){
				if(typowanetmp[nrzbioru].length>=nrpozycji){
					if(trybpodstawiania!=0){
						tmptab[idxtmptab]=typowanetmp[nrzbioru][nrpozycji];
						idxtmptab++;
					}else{
						tabtyp[idxTabtyp]=(byte)typowanetmp[nrzbioru][nrpozycji][0];
						idxTabtyp++;
					}
				}
				if(idxTabtyp==10) trybpodstawiania=1;
				nrzbioru++;
				if(nrzbioru>=typowanetmp.length){
					nrzbioru=0;
					nrpozycji++;
				}
			}
			Sortowanie.sortujTabWymiarT(tmptab, 1,false);
			for(int j=0;j<idxtmptab;j++){
				tabtyp[idxTabtyp]=(byte)tmptab[j][0];
				idxTabtyp++;
			}
			
			return tabtyp;
		}
		
		/**
		 * Counts the draw and updates all statistics. The typy argument is not read, and the
		 * result is null.
		 */
		public byte[] nastepneLosowanie(byte[] rzut,byte[] wynik,byte[] typy){
			nrlos++;

			silnik.aktualizujStatystykeLiczb(wynik,rzut);
			return null;

		}

		/**
		 * Global per-number statistics are updated first; then each set, and through it each
		 * pattern, scores the same flags.
		 */
		private void aktualizujStatystykeLiczb(byte[] wynik,byte[] rzut){
			for(int i=0;i<wybor.n;i++){
				if(rzut[numer[i].numer]==1){
					// The plus flag is set only for the drawn number equal to the generator's
					// plus; -1 means there is no plus.
					byte znakplusa=generator.pobierzPlusa();
					boolean czyzplusem=false;
					if(znakplusa!=-1&&numer[i].numer==znakplusa) czyzplusem=true;
					numer[i].kolejneLosowanie(true,jestwTypach(numer[i].numer),czyzplusem);
				}else{
					numer[i].kolejneLosowanie(false,jestwTypach(numer[i].numer));
				}
			}
			for(int i=0;i<zbiory.length;i++){
				zbiory[i].aktualizujLosowanie(rzut);
			}
		}
		
		 
	}
	  
	  static long ilosctypowall=0;
	  
	  LottoGry.gra wybor;
	  int iltyp;
	  
	  int iltyporg;
	  int iltyp_ogran;
	  int ilskr;
	  /**
	   * Hit count of the current draw; also incremented by the engine's patterns while they score
	   * a draw.
	   */
	  int traf;
	  /**
	   * Indexed by hit count 0..iltyp_ogran; trafsumplus does the same split by whether the plus
	   * was hit.
	   */
	  long[] trafsum;
	  /**
	   * przerwytraf counts draws since each hit count last occurred; maxprzerwy keeps the longest
	   * such gap.
	   */
	  long[] maxprzerwy;
	  long[] przerwytraf;
	  long[] trafsumplus;

	  long[] trafsysall;
	  long[] trafsysallplus;
	  /**
	   * Per-round hit histogram over system bets, reallocated by typujLiczby and the
	   * sprawdzWygrana variants.
	   */
	  int[] trafwektor;
	  
	  int ileliczblos;
	  
	  int iltyppodrz;
	  
	  


	  float[][] teczaplus;
	  int ilosclosmax;
	  public byte[] tabtyppoprz;
	  public byte pluspoprz;
	  
	long[] trafwektorplus;
	long zakladow;   
	  
	int nrlos;
	int liczbawyst[][];
	int celoptym;
	
	/**
	 * Counting window: when positive, draws before zliczajodlos and after zliczajdolos are blocked
	 * from the counters.
	 */
	int zliczajodlos;
	int zliczajdolos;
	
	byte[] tabtyp;
	byte[] typorg;
	byte[] wyniklos;
	byte[] wyniklosost;
	byte plus;
	byte[] staleliczby;
	byte[] wykluczoneliczby;
	byte[] liczbylostab;
	/**
	 * Indexed by lottery number (slot 0 unused); 1 marks a number drawn in the current draw.
	 */
	byte[] tabrzut;
	boolean testowanie;
	/**
	 * Blocks all counters when true; generujWynik recomputes it on every draw.
	 */
	boolean blokada;
	boolean grajzplusem;
	boolean liczby_na_tak=true;
	  
	  int ILOSCTYP_PONAD;

	  /**
	   * Order matters here: trendy and staleLosoweWyklMiks must exist before resetujStatystyke,
	   * which resets trendy and builds the engine from wybor.
	   */
	  public GalteniaEntropii(LottoGry.gra wybor,int iltyp,int iltyporg,int ilskr,Integer czwartyparm,GeneratorWynikow generator,OpcjeTypowan opcjetypowan,boolean grajzplusem,Galtenia_2 statpodrzedna,GalteniaSortujaca statsort,ParametryAbsolutna parm)
	{
		
		this.wybor=wybor;
		this.generator=generator;
		
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;		
		
		this.opcjetypowan=opcjetypowan;
		
		
		this.statpodrzedna=statpodrzedna;
		if(this.statpodrzedna!=null)
			this.iltyppodrz=statpodrzedna.pobierzIloscTyp();
		
		this.statsort=statsort;
	
		this.testowanie=false;
			
		this.celoptym=(int)Matematyka.min(wybor.maxs,iltyporg);
		
		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);

		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor,iltyporg);
		
		if(wybor.grazplus)	 statplus=new GalteniaLiczbNiepowiazana(wybor.n,1,1);
		
		if(parm!=null) this.parm=parm;
		else this.parm=new ParametryAbsolutna(this.wybor);
		resetujStatystyke();
		
		if(opcjetypowan!=null){
			opcjetypowan.przygotujDoTypowania();
		}
		// The grajzplusem argument is replaced by the game's own plus flag.
		this.grajzplusem=wybor.grazplus;	
		
		
		
	}

		/**
		 * Clears every counter and rebuilds the engine, so a new run starts with no pattern
		 * history.
		 */
		public void resetujStatystyke() {
			ilosctypowall=0;
			// Example: iltyp=6 gives 6+max(1,1)=7, and iltyp=20 gives 20+5=25, both capped at n.
			ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n);
		teczaplus=new float[wybor.n][2];
		// Hit-count arrays get iltyp_ogran+1 slots; iltyporg=6, mins=1 and k=6 give 7 slots, for 0
		// to 6 hits.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
		wyniklos=null;
		typorg=null;
		tabtyp=new byte[wybor.n];
		// Before the first prediction tabtyp is simply 1..n in order.
		for(int i=0;i<wybor.n;i++) tabtyp[i]=(byte)(i+1);
		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall=new long[iltyp_ogran+1];
		trafsysallplus=new long[iltyp_ogran+1];
		tabrzut=new byte[wybor.n+1];
		nrlos=0;
		if(statodsiewajaca!=null){
			statodsiewajaca.resetujStatystyke();
		}
		liczbawyst=new int[wybor.n][2];
		trendy.resetuj();
		if(statsort!=null) statsort.przygotuj();
		for(int i=0;i<wybor.n;i++)
		{
			liczbawyst[i][0]=i+1;
		}
		silnik=new SilnikStatystyczny();
	}



	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp=iltyp;
	}


	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad){
		this.podglad=podglad;
	}
	  
	/**
	 * typorg keeps a copy of the engine ranking before later steps reorder tabtyp.
	 */
	private void przygotujTypy()
	{
	 tabtyp=silnik.typujLiczby();
		 typorg=tabtyp.clone();
	}


	public void ustawZliczanie(int zliczajodlos,int zliczajdolos) {
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
		
	}
	
	/**
	 * Builds this round's prediction and passes it to the generator. The end of results from the
	 * generator or the secondary statistic is remembered and rethrown only at the end, so the last
	 * prediction is still completed.
	 */
	public void typujLiczby() throws KoniecWynikowException{
		boolean koniecwynikow=false;
		
		
		nrlos++;
		
		 trafwektor= new int[wybor.k+1];
		 
		 try {
			generator.nastepny();
		} catch (KoniecWynikowException e) {
			koniecwynikow=true;
		}
		
		 przygotujTypy();

		 
		 if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom)
		 {
			 System.out.println("____________________");
			 System.out.println("Losowanie: "+nrlos);
			 System.out.println();
		 }

		 if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom)
		 {
			 System.out.print("Wytypowano: ");
			 for(int i1=0;i1<iltyp;i1++)
			 {

				 System.out.print(tabtyp[i1]+", ");
			 }
			 System.out.println();
		 }
		 
		 if(statpodrzedna!=null){
				try {
					statpodrzedna.typujLiczby();						
				} catch (KoniecWynikowException e) {
					koniecwynikow=true;
				}finally{
					
					// Runs in the finally block, so mixing happens even when the secondary
					// statistic reported the end of results.
					if(opcjetypowan==null||!opcjetypowan.zmienstatystyke){
						miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
						if(rodzajMiksowania!=null){
							miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());						
						}else{
							miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
						}
					}
				}
		 }

		 if(statodsiewajaca!=null){
			 
			 tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
			 
		 }
		 
		 
		 if(!liczby_na_tak){
			 
			 tabtyp=Sortowanie.odwrocTablice(tabtyp);
			 
		 }
		 
 
		 

		 if(opcjetypowan!=null)
		 {
			 // The first call saves the current types as the previous ones, so the restore branch
			 // below always has something to copy.
			 if(tabtyppoprz==null)
			 {
				 tabtyppoprz=tabtyp.clone();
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
							 tabtyp=statpodrzedna.pobierzTypy().clone();
							 if(wybor.grazplus)
								plus=statpodrzedna.pobierzTypPlusa();
						 }
					 }
					 else
					 {
						 tabtyppoprz=tabtyp.clone();
						 if(wybor.grazplus)
							 pluspoprz=plus;
					 }
				 }
				
			 }
			 else
			 {
				 // When numbers may not change, the previous types are restored unless statistic
				 // switching or reversal is configured.
				 if(!opcjetypowan.zmienstatystyke&&!opcjetypowan.odwroctablicetypow){
					 tabtyp=tabtyppoprz.clone();
					 if(wybor.grazplus)
						 plus=pluspoprz;
				 }
			 }
		 }


			 // Applies fixed and excluded numbers, then hands the chosen random numbers to the
			 // generator.
			 if(opcjetypowan!=null) staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
			 else staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
			 generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());


		 if(grajzplusem&&generator.pobierzPlusa()!=-1)
		 {
			 plus=statplus.typujLiczby()[0];
			 // Slot where the plus number is inserted if it is not already typed; iltyp=6 with one
			 // random and two fixed numbers gives 6-1-1-2=2. A negative slot falls back to the
			 // first typed number.
			 int i1=iltyp-1-ileliczblos-((staleliczby!=null)?staleliczby.length:0);
			 boolean nietypowal=true;
			 for(int i=0;i<iltyp;i++){
				 if(tabtyp[i]==plus) nietypowal=false;
			 }
			 if(nietypowal){
				 if(i1>=0) Sortowanie.podstawLiczbe(tabtyp, plus, i1);
				 else plus=tabtyp[0];
			 }
		 }
		 
		 // Excluded numbers are applied last and may replace the plus pick.
		 plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());
		 if(statsort!=null) tabtyp=statsort.pobierzTypy(tabtyp);
		 generator.ustalTypy(tabtyp);
		 if(grajzplusem&&generator.pobierzPlusa()!=-1)
		 {
			 generator.ustalTypPlusa(plus);
		 }
		 if(koniecwynikow){
			 throw new KoniecWynikowException();
		 }
	 }
	 
	 /**
	  * Reads the new draw and feeds it to every statistic. A null result returns at once, before
	  * any update.
	  */
	 public void generujWynik() {

		 // Cleared here, so blocking set through zablokuj lasts only until the next draw.
		 blokada=false;
		 
		 wyniklosost=wyniklos;
		 wyniklos=generator.pobierzWynikLos();
		 

		 if(wyniklos==null)
		 {
			 return;
		 }
		 

		 if(statsort!=null){
			 statsort.wynikLosowania(wyniklos, tabtyp);
		 }
		 
		 if(statpodrzedna!=null){
			 statpodrzedna.generujWynik();
		 }
		 
		 // With zliczajodlos=10 and zliczajdolos=50, only draws 10 to 50 are counted.
		 if(zliczajodlos>0)
		 {
			 if(nrlos<zliczajodlos)
			 {
				 blokada=true;
				 
			 }else blokada=false;
			 
		 }
		 if(zliczajdolos>0&&nrlos>zliczajdolos)
		 {
			 blokada=true;
		 }

		 // The flags are cleared across 0..n before the draw sets its own.
		 for(int i1=0;i1<=wybor.n;i1++)
		 {
			 tabrzut[i1]=0;
		 }
		 

		 for(int i1=0;i1<wybor.k;i1++)
		 {

			 // Values outside 1..n are left out of the flags and the occurrence counts.
			 if(wyniklos[i1]>=1&&wyniklos[i1]<=wybor.n)
			 {
				tabrzut[wyniklos[i1]]=1;
				 liczbawyst[wyniklos[i1]-1][1]++;
			 }
		 }
		 
		
		 if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom)
		 {
			 System.out.print("Wynik losowania: ");
			 for(int i1=0;i1<wybor.k;i1++)
			 {

				 System.out.print(wyniklos[i1]+", ");
			 }
			 System.out.println();
		 }
		 

		 if(statpodrzedna!=null){
				miksujLiczby.kolejneLosowowanie(wyniklos,tabrzut);
		 }
		 if(wybor.grazplus)
			 statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});

		 
		// Must run after tabrzut is filled; the engine also reads the current tabtyp through
		// jestwTypach.
		silnik.nastepneLosowanie(tabrzut, wyniklos, tabtyp);
		 if(opcjetypowan!=null)
		 {
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());
			 
		 }
		 if(statodsiewajaca!=null){
			 statodsiewajaca.nastepneLosowanie(wyniklos);
		 }

	 }

	 
	 /**
	  * With a template, counts matches between the typed numbers at the template positions and the
	  * k drawn numbers; without one, the generator's own count is used.
	  */
	 public int sprawdzWygranaTylko(SzablonTyp typ)
	 {
		 
		 int ilotrafiono=0;
		 if(typ!=null)
		 {
			 for(int j1=0;j1<wybor.k;j1++)
			 {
				 for(int i1=0;i1<iltyp;i1++)
				 {
					 if(tabtyp[typ.pozycja(i1)]==wyniklos[j1])
					 {
						 ilotrafiono++;
					 }
				 }
			 }
		 }
		 else
		 {
			 	ilotrafiono=generator.ileTrafiono();
		 }
		return ilotrafiono ; 
	 }
	 
	/**
	 * The count goes under traf, the hit count of the current draw.
	 */
	public  int[] sprawdzWygranaKrotnosc(long krotnosc) {
		
			// trafwektor must already have been allocated by typujLiczby, with k+1 slots.
			traf=sprawdzWygranaTylko((SzablonTyp)null);
			
			if(!blokada){
				
				trafwektor[traf]+=krotnosc;
				trafsysall[traf]+=krotnosc;
				zakladow+=krotnosc;
				
			}

				return trafwektor;
	}
	 
	/**
	 * In system mode it only prints the accumulated histogram and returns the last traf. Otherwise
	 * it scores one bet: slot 0 of the generator's answer is the main hits and slot 1 the plus
	 * hits, and -1 means not counted.
	 */
	public  int sprawdzWygrana(byte[] wylosowane, boolean systemem,boolean plus) {
		
		if(!systemem){
		trafwektor= new int[wybor.k+1];
		trafwektorplus= new long[wybor.k+1];
		}
		
		if(systemem){
			if(trafwektor!=null){
			 if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
			 {
				 System.out.println("Trafiono systemem:");				
				 for(int i=0;i<trafwektor.length;i++){
					 System.out.print(i+"-"+trafwektor[i] + ", " );
				 }
				 System.out.println();
			 }
		}
				
		}else{
				
				int[] trafienia;
				trafienia=generator.ileTrafiono(wylosowane,plus);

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

		return traf;
	}
	 
		 public void podsumowanieTrafieniaSys(){
			 if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
			 {
				 System.out.println("Trafiono systemem:");				
				 for(int i=0;i<trafwektor.length;i++){
					 System.out.print(i+"-"+trafwektor[i] + ", " );
				 }
				 System.out.println();
			 }
		 }


	/**
	 * Scores one bet with fresh histograms; plus hits count only in a plus game. The template
	 * argument is not read.
	 */
	public int[] sprawdzWygranaSys(byte[] wylosowane, SzablonTyp typ, boolean plus){
		
		trafwektor= new int[wybor.k+1];
		trafwektorplus= new long[wybor.k+1];
		int[] trafienia;
		
		trafienia=generator.ileTrafiono(wylosowane , wybor.grazplus&&plus);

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
		
		
		return trafienia;
	}
	
	/**
	 * Scores each bank of the buffer as a bet; tabtyp ends up holding the last bank. With zero
	 * banks the histograms stay all zero.
	 */
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean plus){
		
		trafwektor= new int[wybor.k+1];
		trafwektorplus= new long[wybor.k+1];
		int[] trafienia;
		
		for(int i=0;i<bdb.pobierzIloscBankow();i++){
			tabtyp=bdb.pobierzBank(i);

			trafienia=generator.ileTrafiono(tabtyp , plus);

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
		}
		if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom&&bdb.pobierzIloscBankow()>0)
		 {
			 System.out.println("Trafiono systemem:");				
			 for(int i=0;i<trafwektor.length;i++){
				 System.out.print(i+"-"+trafwektor[i] + ", " );
			 }
			 System.out.println();
		 }

		return trafwektor;
	}
	
	
	
	 /**
	  * Scores the round for the summary counters and gap tracking.
	  */
	 public  int sprawdzWygrana(SzablonTyp typ)
	 {

		traf=  sprawdzWygranaTylko(typ);
		 if(!blokada)
		 {
			
			 // Draws without a plus hit are all tallied in slot 0, whatever traf was.
			 if(generator.trafionoPlus())
			 {
				 trafsumplus[traf]++;
			 }else{
				 trafsumplus[0]++;
			 }

			 trafsum[traf]++;
				// Every gap counter grows by one, and a gap is recorded only for hit counts seen
				// at least once. A first occurrence of 3 hits on draw 5 records maxprzerwy[3]=4,
				// so the stretch before it counts as a gap.
				for(int i=0;i<przerwytraf.length;i++){
					przerwytraf[i]++;
					if(przerwytraf[i]>maxprzerwy[i]&&trafsum[i]>0) maxprzerwy[i]=Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
				}	
				// Reset after the loop, so the current hit count's counter restarts at 0.
				przerwytraf[traf]=0;
			
		 }
		 if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
		 {

			 System.out.println("Trafiono: "+traf);

		 }
		 generator.ileTrafiono();	

		 return traf;
	 }
		
	 /**
	  * Prints the hit and gap summaries at the more detailed view levels, and per-number
	  * occurrence counts at the maximum level.
	  */
	 public void podsumowanie()
	 {
		if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
		 {
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			{
				System.out.print(i+"-"+trafsum[i] + ", " );
			}
			System.out.println("\nLiczba losowan: "+nrlos);
			
			System.out.println("Maksymalne przerwy:");
			
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			{
				System.out.print(i+"-"+maxprzerwy[i] + ", " );
			}
		 }

		if(podglad.poziom>=LottoGry.TrybyPodgladu.maksymalny.poziom)
		{
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma=0;
			for(int i=0;i<wybor.n;i++)
			{
				System.out.print("Liczba: "+liczbawyst[i][0]+" - " +liczbawyst[i][1]+ " razy; " );
				suma+=liczbawyst[i][1];
			}
			System.out.println("\nW sumie: "+suma+ " razy\n");
		}
	 }

	 /**
	  * Returns the hit histogram and the longest gaps as text, entries from 0 to min(k, iltyp).
	  */
	 public String[] podsumowaniestr()
	 {
		 String ss[]=new String[2];
		 ss[0]="";
		 for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		 {
			 // The separator is left out only after the last entry.
			 ss[0]+=i+"-"+trafsum[i] + ((i==Matematyka.min(wybor.k,iltyp))?"":", " );
		 }
		 ss[1]="";
		 for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		 {
			 ss[1]+=i+"-"+maxprzerwy[i] + ((i==Matematyka.min(wybor.k,iltyp))?"":", " );
		 }
		 return ss;
	 }

	 /**
	  * The clones are copies of the arrays, so callers cannot change the live counters.
	  */
	 public long[][] podsumowanietab()
	 {
		return new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	 }

	public boolean sprawdzTrafieniePlusa() {
		
		
		// Without a plus game the generator is not asked.
		if(!wybor.grazplus) return false;
		 
			return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {
		if(!wybor.grazplus) return -1;
		 
		return plus;
	}

	/**
	 * Each of these setters passes the current triple (fixed, excluded, random count) to
	 * staleLosoweWyklMiks, so they may be called in any order.
	 */
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos=ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,this.ileliczblos);
	}

	public byte[] pobierzLiczbyLos() {
		
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	public void staleLiczby(byte[] staleliczby) {
		this.staleliczby=staleliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby,wykluczoneliczby,ileliczblos);
		
	}

	public void wykluczoneLiczby(byte[] wykluczoneliczby) {
		this.wykluczoneliczby=wykluczoneliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby,this.wykluczoneliczby,ileliczblos);
		
	}



	public int pobierzIloscTyp() {
		return iltyporg;
	}



	public  int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}



	/**
	 * Stores the caller's array itself, so later hits are added straight into it.
	 */
	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum=trafsum;		
	}

	@Override
	public long[] pobierzSumeTrafien(boolean plus) {
		if(plus){
			return trafsumplus;
		}else{
			return trafsum;
		}
	}

	/**
	 * Returns the live array, which later rounds overwrite.
	 */
	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}



	@Override
	public void zablokuj(boolean blokada) {
		this.blokada=blokada;		
	}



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
	 * Scans only the first iltyp entries of the current prediction.
	 */
	boolean jestwTypach(int numer){
		for(int i=0;i<iltyp;i++){
			if(numer==tabtyp[i]) return true;
		}
		return false;
		
	}



	/**
	 * Picks the highest hit count whose value from pobierzPrawdTrafieniaDlaTypowanych, doubled
	 * when below half of ilosclosmax, fits within ilosclosmax. With 1000: 400 doubles to 800 and
	 * fits, 600 fits, and 1200 does not. If none fits, celoptym is unchanged.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		int maxSys=Matematyka.min(iltyp,wybor.maxs);
		
		for(int i=maxSys;i>=0;i--){
			double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(maxSys, i, false);
			if(prawd<ilosclosmax/2) prawd*=2;
			if((int)prawd<=ilosclosmax){
				celoptym=i;
				parm.celoptym=celoptym;
				break;
			}
		}
		this.ilosclosmax=ilosclosmax;
	}

	/**
	 * Registers each testable Zmienna field of the parameters with the autotest and sets this
	 * object as the tested class.
	 */
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow generator_org,int ilosclosmax,float koszt,EnumAutotestRodzOptym rodzajoptym){
		
		this.autotest=autotest;
		this.generator_org=generator_org;
		
		parm.ustawDomyslneWartosci();
		
		this.rodzajoptym=rodzajoptym;
		
		przygotujCeleOptymalizacji(ilosclosmax);
		

		// The bound leaves out the last array entry. A field that cannot be read prints a stack
		// trace and is skipped, because zmienna stays null.
		for(int i=0;i<parm.getClass().getDeclaredFields().length-1;i++){
			Field[] mojefield=parm.getClass().getDeclaredFields();
			Zmienna zmienna=null;
			if(mojefield[i].getType()==Zmienna.class){
				try {
					zmienna=(Zmienna)mojefield[i].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if(zmienna!=null&&zmienna.sptestu!=SposobTestuEnum.brak){
					autotest.dodajZmiennaTestowa(zmienna);
				}
			}
			
		}
		
		autotest.ustawKlaseTestowa(this);
	}


	/**
	 * Runs one full simulation with a fresh generator and stores the objective value as the
	 * result. The round whose prediction ends with the end of results is not scored.
	 */
	public Zmienna wykonajKolejnyTest() {
		testowanie=true;
		generator=generator_org.getInstance();
		resetujStatystyke();
		
		while(true)
		{
			try {
				 typujLiczby();
			} catch (KoniecWynikowException e) {
				 break;
			}
			generujWynik();
			sprawdzWygrana(null);
		 }

		podsumowanie();
		parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		return parm.skutecznosc;
	}


	@Override
	public void przygotujDoTestu() {
		
	}


	/**
	 * Prize total: the prize for j hits in row max, times the number of rounds with j hits.
	 */
	float pobierzWygranePLN(){
		float ret=0;
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		
		for(int j=0;j<=max;j++)
		{
			ret+=wybor.tabwygr.twygr[max][j]*trafsum[j];
		}
		return ret;
	}
	
	/**
	 * Objective for the autotest, chosen by rodzajoptym. wybranymin is the hit count with the
	 * largest pobierzPrawdTrafieniaDlaTypowanych value below the total number of bets played and
	 * with a non-zero prize.
	 */
	double pobierzWartFunkcjiCelu(){
		double ret=0;
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		int wybranymax=max;
		int wybranymin=Matematyka.min(max,iltyp);

		long ilosctypowWszystkich=(long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
		long ilosctypowWSumie=nrlos*ilosctypowWszystkich;
		Long s1=Long.MIN_VALUE;
	
		for(int i=0;i<=Matematyka.min(max,iltyp);i++){
			double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
			if(prawd>s1&&prawd<ilosctypowWSumie&&wybor.tabwygr.twygr[max][i]>0){
				s1=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
				wybranymin=i;
			}
		}
		
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich){
			for(int j=0;j<=Matematyka.min(wybor.k,iltyp);j++){
				//przejście od maxs w górę; pozycja bez trafień przed j pomija to j
				int i=wybor.maxs;
				while(i<j&&(trafsum[i]!=0||trafsum[j]<=0)) i++;
				// Reached when no hit count from maxs to j-1 has a zero tally, when trafsum[j] is
				// 0 (then j adds nothing), or when j is at most maxs.
				if(i>=j){
					long[] trafienia=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,max), max, j, false);
					double ileprawd=LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
					for(int cel=0;cel<=Matematyka.min(j,max);cel++){
						// Prize for cel hits, times the count pobierzIloscTrafienSystemPelny gives
						// for cel, divided by the size of the full system; it is weighted by how
						// often j hits occurred.
						double czynnik=(double)wybor.tabwygr.twygr[max][cel]*trafienia[cel]/ileprawd;
				   		ret+=trafsum[j]*czynnik;
				    }
			    }
			}
			if(ret==0&&wybor.tabwygr.twygr[max][wybranymin]==0){
				ret+=trafsum[wybranymin];
			}
		}
		// Counts above their expected share multiply iloczyn. With nrlos=100 and a value of 10,
		// czynnik is 10, so 15 hits multiply by 1.5. Rarer counts that occurred add 1/trafsum to
		// suma.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich){
			
			double iloczyn=1;
			float suma=1;
			for(int i=1;i<=Matematyka.min(iltyp,wybor.k);i++) {
				double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if(prawd>nrlos){
					double czynnik=nrlos/prawd;
					if(trafsum[i]>czynnik) suma+=1.0/trafsum[i];
				}else{
					if(trafsum[i]>0&&wybor.tabwygr.twygr[max][Matematyka.min(i, wybranymin)]>0 ){
						double czynnik=nrlos/prawd;
						if(trafsum[i]>czynnik) iloczyn*=trafsum[i]/(czynnik);
						
					}
				}
			}
			ret=iloczyn*(1+suma);
		}
		// Starts at 1 and adds s1/maxgap for each counted hit count whose prize exceeds the bet
		// cost; s1=50 with a longest gap of 10 adds 5.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min){
			ret=1;
			
			
			for(int j=0;j<=Matematyka.min(wybor.k,iltyp);j++){
				double prawd=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false);
				if(wybor.tabwygr.twygr[max][Matematyka.min(j, max)]>wybor.kosztzakl){
					if(prawd<ilosctypowWSumie){
						if(trafsum[j]>0) ret=ret+((double)s1/Math.max(maxprzerwy[j], 1L));
					}
				}
			}
			if(ret==0&&wybor.tabwygr.twygr[max][wybranymin]==0){
				ret+=trafsum[wybranymin];
			}
		}
		// Prize total up to wybranymin, scaled up by the current gap of wybranymin; 20 draws since
		// it out of 100 multiplies by 1.2.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max){
			for(int j=0;j<=wybranymin;j++){
				ret+=(double)trafsum[j]*wybor.tabwygr.twygr[max][j];
			}
			
			if(przerwytraf[wybranymin]>0&&trafsum[wybranymin]>0){
				
				ret*=(1+przerwytraf[wybranymin]/(float)nrlos);
				
			}
			if(ret==0&&wybor.tabwygr.twygr[max][wybranymin]==0){
				for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++){
					ret+=trafsum[i]*i;
				}
			}
		}
		
		if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc){
			
			
			ret=trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}
		
		return ret;
	}

	/**
	 * Adds this run's draws minus one to the shared static counter and never asks to stop.
	 */
	@Override
	public boolean sprawdzWarStop() {
		 ilosctypowall+=nrlos-1;
		 if(podglad.poziom>=LottoGry.TrybyPodgladu.sredni.poziom)
		 {
		System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		 }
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
	 * false makes typujLiczby reverse the prediction before it is used.
	 */
	@Override
	public void ustawTypujLiczbyNaTak(boolean b) {
		liczby_na_tak=b;
		
	}



	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus=trafsumplus;
	}

	/**
	 * Both values are read by typujLiczby and generujWynik whenever a secondary statistic is set.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania,MiksujLiczby miksujLiczby){
		
		this.rodzajMiksowania=rodzajMiksowania;
		this.miksujLiczby=miksujLiczby;
	}

}
