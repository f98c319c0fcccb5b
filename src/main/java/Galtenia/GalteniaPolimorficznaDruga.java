/*
 * Picks lottery numbers for each draw from a statistical engine and tallies how the resulting
 * tickets score. Each round, typujLiczby advances the generator and takes the engine's ranking. An
 * optional secondary statistic, filter, ticket options and fixed or excluded numbers may then
 * reshape it before the ticket and plus go to the generator. generujWynik reads the draw, rebuilds
 * the tabrzut bitmap and feeds it back to the engine and helpers, and the sprawdzWygrana methods
 * add the hits to trafsum, gap and system tallies. For autotesting, Zmienna fields of the
 * parameter object are registered, the whole loop is replayed on a fresh generator, and
 * pobierzWartFunkcjiCelu scores the totals by the chosen optimisation mode.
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
import java.util.Random;

/**
 * Galtenia Polimorficzna
 */
public class GalteniaPolimorficznaDruga implements Galtenia.Galtenia_2,Testowanie {
	
	
	/**
	 * statodsiewajaca, statsort and statpodrzedna are optional; each use is guarded by a null
	 * check, so leaving one unset skips its step.
	 */
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator,generator_org,generator_kopia;
	Galtenia.Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryUniwersalna parm;
	RodzajMiksEnum rodzajMiksowania;
	/**
	 * Must be set through ustawRodzajMiksowania whenever statpodrzedna is non-null, since
	 * typujLiczby and generujWynik call it without a null check.
	 */
	MiksujLiczby miksujLiczby;
	/**
	 * Dereferenced without a null check in typujLiczby, generujWynik and the summary methods, so
	 * ustawTrybPodgladu must run before them.
	 */
	TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	/**
	 * Rebuilt by every resetujStatystyke, which discards all engine history and restores the
	 * per-game default parameters.
	 */
	SilnikStatystyczny silnik;
	
	/**
	 * Number-ranking engine: it keeps one LiczbyStatPrawdziwe per number plus two ring-buffer
	 * statistics, ranks numbers in typujLiczby and learns from each draw in
	 * aktualizujStatystykeLiczb. The learning call for a draw must come after the prediction for
	 * that draw, so a ranking never sees its own result.
	 */
	public class SilnikStatystyczny{
		/**
		 * Rows are [zero-based number index, score, spare]; after typujLiczby the row order is the
		 * ranking.
		 */
		float tabprawd[][];
		byte typowane[];
		GeneratorWynikowLotto generatorKopia;
		Galtenia_2 stat;
		LiczbyStatPrawdziwe numer[];
		/**
		 * Indexed by drawn number 1..n with slot 0 unused; it is all zero between calls of
		 * aktualizujStatystykeLiczb.
		 */
		byte losowanieRzut[];
		
		/**
		 * Tunable value with an inclusive integer range; losuj draws a new whole value only when
		 * zmieniaj is true.
		 */
		class ParametrFloat implements ParametrLosowy{
			int zakresOd;
			int zakresDo;
			float wartosc;
			boolean zmieniaj=true;
			
			public ParametrFloat(int zakresOd,int zakresDo,float wartosc){
				this.zakresOd=zakresOd;
				this.zakresDo=zakresDo;
				this.wartosc=wartosc;
			}
			
			public ParametrFloat(int zakresOd,int zakresDo,int wartosc,boolean zmieniaj){
				this(zakresOd, zakresDo, wartosc);
				this.zmieniaj=zmieniaj;
			}

			/**
			 * r.nextInt(zakresDo+1-zakresOd) yields 0..width-1, so the result lies in [zakresOd,
			 * zakresDo]; for 25..300 that is 276 possible values.
			 */
			public void losuj() {
				if(zmieniaj)
					wartosc=r.nextInt(zakresDo+1-zakresOd)+zakresOd;
			}

			/**
			 * The copy goes through the three-argument constructor, so it starts with zmieniaj
			 * true whatever the source had.
			 */
			public ParametrLosowy clone() {
				return new ParametrFloat(zakresOd, zakresDo,wartosc);
			}	
			
			
		}
		
		class ParametrInt implements ParametrLosowy{
			int zakresOd;
			int zakresDo;
			int wartosc;
			boolean zmieniaj=true;
			
			public ParametrInt(int zakresOd,int zakresDo,int wartosc,boolean zmieniaj){
				this(zakresOd,zakresDo,wartosc);
				this.zmieniaj=zmieniaj;
			}
			
			public ParametrInt(int zakresOd,int zakresDo,int wartosc){
				this.zakresOd=zakresOd;
				this.zakresDo=zakresDo;
				this.wartosc=wartosc;
			}

			/**
			 * Same inclusive draw as ParametrFloat; a parameter built with zmieniaj false keeps
			 * its default value through every test in testujLosowania.
			 */
			public void losuj() {
				if(zmieniaj)
					wartosc=r.nextInt(zakresDo+1-zakresOd)+zakresOd;
			}

			/**
			 * Unlike ParametrFloat, the copy keeps zmieniaj.
			 */
			public ParametrLosowy clone() {
				return new ParametrInt(zakresOd, zakresDo,wartosc,zmieniaj);
			}	
			
			
		}
		
		/**
		 * Sliding window over the last ileTur rankings. typHist holds the top ileSymboliHist
		 * zero-based indices of each round, and iloscTyp[i] counts how often index i appears
		 * across the window; typujProgresywnie divides by the square of this count, which lowers
		 * numbers that keep ranking high.
		 */
		class Galtenia_2{
			LiczbyStatPrawdziwe numer[];
			int ileLiczb;
			int iloscTyp[];
			int typHist[][];
			int wskTypHist=-1;
			boolean pierscienTypHist;
			int ileSymboliHist;
			
			/**
			 * Every value later stored must be an index below wybor.n, since it indexes iloscTyp,
			 * and each ranking passed in needs at least ileSymboliHist rows.
			 */
			public Galtenia_2(LiczbyStatPrawdziwe numer[],int ileTur,int ileSymboliHist){
				this.ileLiczb=wybor.n;
				this.numer=numer;
				this.ileSymboliHist=ileSymboliHist;
				typHist=new int[ileTur][ileSymboliHist];
				iloscTyp=new int[wybor.n];
			}

			/**
			 * wskTypHist starts at -1, so the first call writes slot 0. Once the pointer wraps,
			 * pierscienTypHist stays true and the slot about to be overwritten is first subtracted
			 * from iloscTyp, keeping the counts equal to exactly the last ileTur rounds. Example
			 * with ileTur 3: rounds 1-3 fill slots 0-2, and round 4 removes round 1's entries
			 * before writing slot 0.
			 */
			public void kolejnaTura(float[][] wyniki) {
				wskTypHist++;
				if(wskTypHist>=typHist.length){
					wskTypHist=0;
					pierscienTypHist=true;
				}
				if(pierscienTypHist){
					for(int i=0;i<ileSymboliHist;i++){
						iloscTyp[typHist[wskTypHist][i]]--;
					}
				}
				for(int i=0;i<ileSymboliHist;i++){
					byte b=(byte)wyniki[i][0];
					typHist[wskTypHist][i]=b;
					iloscTyp[b]++;
				}
				
			}
			
		}
		
		/**
		 * Second-stage rescoring of the top ileTypAnaliza ranks. Over a window of ileLosAnaliza
		 * draws, pozycje[rank] counts how often the number placed at that rank was drawn (column
		 * 0) and a rank-weighted exposure total (column 1); column 2 is a run counter that
		 * restarts at 1 on a hit.
		 */
		class Analiza{
			int ileTypAnaliza;
			int ileLosAnaliza;
			float pozycje[][];
			float pozycjeHist[][][];
			boolean pozycjeHistPierscien=false;
			int wskPozycjeHist=-1;
			int ileDodacBiasAnaliza;
			float tabtypwzor[][];
			float tabprawd[][];
			LiczbyStatPrawdziwe numer[];
			
			/**
			 * tabtypwzor maps each rank to [rank, zero-based number index] for the latest typuj
			 * call, and analizuj scores against that mapping.
			 */
			public Analiza(int ileTypAnaliza,int ileLosAnaliza,LiczbyStatPrawdziwe numer[],int ileDodacBiasAnaliza){
				this.numer=numer;
				this.ileTypAnaliza=ileTypAnaliza;
				this.ileLosAnaliza=ileLosAnaliza;
				this.ileDodacBiasAnaliza=ileDodacBiasAnaliza;
				tabtypwzor=new float[ileTypAnaliza][2];
				pozycje=new float[ileTypAnaliza][3];
				tabprawd=new float[ileTypAnaliza][2];
				pozycjeHist=new float[ileLosAnaliza][wybor.n][3];
			}

			/**
			 * Takes the first ileTypAnaliza rows of wyniki, already ranked by typujProgresywnie,
			 * re-sorts them by the given column and records rank to number in tabtypwzor. Each
			 * rank is then rescored as (occurrences of its number in the last
			 * ileLosIloscWystAnaliza draws + 1) / (hits at that rank + 1) / (exposure at that rank
			 * + 1), so ranks that have hit often lose weight. Example: 4 occurrences, 2 hits and
			 * exposure 3 give 5/3/4 ≈ 0.417.
			 */
			public void typuj(float[][] wyniki,int kolumna) {
				for(int k=0;k<ileTypAnaliza;k++){	
					tabprawd[k][0]=wyniki[k][0];
					tabprawd[k][1]=wyniki[k][kolumna];
					
				}
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, ileTypAnaliza-1, 1, false);
				for(int k=0;k<ileTypAnaliza;k++){	
					tabtypwzor[k][0]=k;
					tabtypwzor[k][1]=(byte)tabprawd[k][0];
				}
				for(int k=0;k<ileTypAnaliza;k++){	
					int idx=(int)tabtypwzor[k][1];
					tabprawd[k][0]=k;
					tabprawd[k][1]=1;
					tabprawd[k][1]*=(numer[idx].iloscWystapien(ileLosIloscWystAnaliza.wartosc)+1);
					tabprawd[k][1]/=(pozycje[k][0]+1);
					tabprawd[k][1]/=(pozycje[k][1]+1);
				}
				// The second sort orders the ranks by the new score; tabprawd[k][0] now holds the
				// old rank, which indexes tabtypwzor.
				Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, ileTypAnaliza-1, 1, false);
				// Writes the new order back into wyniki with scores n-k. Rows past ileTypAnaliza
				// keep their number index from typujProgresywnie and get negative scores -n-k, so
				// they stay below every rescored row.
				for(int k=0;k<wybor.n;k++){
					if(k<ileTypAnaliza){
						wyniki[k][0]=tabtypwzor[(byte)tabprawd[k][0]][1];
						wyniki[k][1]=(wybor.n-k);
					}else{
						wyniki[k][1]=-wybor.n-k;
					}
				}
				
			}

			/**
			 * Must follow the typuj call for the same draw, because it credits hits to the ranks
			 * recorded in tabtypwzor. bs is the drawn-number bitmap indexed 1..n, hence the +1 on
			 * the zero-based index.
			 */
			public void analizuj(byte[] bs) {
				wskPozycjeHist++;
				if(wskPozycjeHist>=pozycjeHist.length){
					wskPozycjeHist=0;
					pozycjeHistPierscien=true;
				}
				// Once the ring has wrapped, the counts this slot added ileLosAnaliza draws ago
				// are removed before it is reused, so pozycje covers only the last ileLosAnaliza
				// draws.
				if(pozycjeHistPierscien){
					for(int i=0;i<ileTypAnaliza;i++){
						pozycje[i][0]-=pozycjeHist[wskPozycjeHist][i][0];
						pozycje[i][1]-=pozycjeHist[wskPozycjeHist][i][1];
						pozycje[i][2]-=pozycjeHist[wskPozycjeHist][i][2];
					}
				}
				for(int i=0;i<ileTypAnaliza;i++){
					pozycjeHist[wskPozycjeHist][i][0]=0;
					pozycjeHist[wskPozycjeHist][i][1]=0;
					pozycjeHist[wskPozycjeHist][i][2]=0;
				}
				for(int i=0;i<ileTypAnaliza;i++){	
					int idx=(int)tabtypwzor[i][0];
					pozycje[idx][2]++;
					if(bs[(int)tabtypwzor[i][1]+1]==1){
						pozycje[idx][0]++;
						pozycjeHist[wskPozycjeHist][idx][0]++;
						pozycje[idx][2]=1;
					}
					// Ranks in the upper half gain 1.1+(bias-10)/100 exposure per draw instead of
					// 1. Bias 10 gives 1.1, bias 2 gives 1.02 and bias 20 gives 1.2, which lowers
					// their score in typuj more than for the lower ranks.
					if(idx<ileTypAnaliza/2){
						pozycje[idx][1]+=1.1+(ileDodacBiasAnaliza-10)/100f;
						pozycjeHist[wskPozycjeHist][idx][1]+=1.1+(ileDodacBiasAnaliza-10)/100f;
					}else{
						pozycje[idx][1]++;
						pozycjeHist[wskPozycjeHist][idx][1]++;
					}	
				}
				
			}	
		}
		
		Analiza analiza=null;
		
		Random r=new Random();
		
		/**
		 * Number of random parameter sets tried by testujLosowania.
		 */
		int ileTestowWzorow=300;
		
		ParametrInt ileLiczbTypStat;
		ParametrInt ileTypPonad;
		ParametrInt ileLosAnaliza;
		ParametrInt ileLosAnalizaStat;
		ParametrInt ileLosIloscWyst;
		ParametrInt ileLosIloscWystAnaliza;
		ParametrInt ileDodacBiasAnaliza;
		
		/**
		 * Order matters: przypiszParametry reads positions 0-6 back into the named fields, and
		 * testujLosowania clones the array element by element.
		 */
		ParametrLosowy[] parametryLos;
		
		/**
		 * Uproszczony silnik statystyczny
		 * @param generatorKopia
		 * @param numer
		 */
		public SilnikStatystyczny(GeneratorWynikowLotto generatorKopia,LiczbyStatPrawdziwe numer[]){
			this.generatorKopia=generatorKopia;
			przygotujParametry();
			przygotujStat();
		}
		
		/**
		 * Builds per-game default parameters. Each ParametrInt gets an inclusive range and a start
		 * value; with zmieniaj false, losuj leaves it fixed. Only the four built with the
		 * three-argument constructor, two in the gMultiMulti branch for one pick and two for seven
		 * picks, are varied by testujLosowania. Only ileDodacBiasAnaliza is set unconditionally;
		 * the other six are assigned only by the branch that matches wybor and iltyp.
		 */
		public void przygotujParametry(){
			ileDodacBiasAnaliza=new ParametrInt(0, 20, 10,false);
			if(wybor==LottoGry.gra.gKeno){
				ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
				ileTypPonad=new ParametrInt(0, 5,5,false);
				ileLosAnaliza=new ParametrInt(25, 300, 82,false);
				ileLosAnalizaStat=new ParametrInt(50, 400, 57,false);
				ileLosIloscWyst=new ParametrInt(15, 180, 112,false);
				ileLosIloscWystAnaliza=new ParametrInt(15, 180, 68,false);
			}
			if(wybor==LottoGry.gra.gLottoPlus){
				ileLiczbTypStat=new ParametrInt(1, wybor.n/2,5,false);
				ileTypPonad=new ParametrInt(0, 5,1,false);
				ileLosAnaliza=new ParametrInt(25, 300, 295,false);
				ileLosAnalizaStat=new ParametrInt(50, 400, 57,false);
				ileLosIloscWyst=new ParametrInt(15, 180, 112,false);
				ileLosIloscWystAnaliza=new ParametrInt(15, 180, 55,false);
			}
			if(wybor==LottoGry.gra.gEuroJackpot){
				ileLiczbTypStat=new ParametrInt(1, wybor.n/2,11,false);
				ileTypPonad=new ParametrInt(0, 5,2,false);
				ileLosAnaliza=new ParametrInt(25, 300, 142,false);
				ileLosAnalizaStat=new ParametrInt(50, 400, 78,false);
				ileLosIloscWyst=new ParametrInt(15, 180, 122,false);
				ileLosIloscWystAnaliza=new ParametrInt(15, 180, 66,false);
			}
			if(wybor==LottoGry.gra.gEkstraPensja){
				ileLiczbTypStat=new ParametrInt(1, wybor.n/2,14,false);
				ileTypPonad=new ParametrInt(0, 5,5,false);
				ileLosAnaliza=new ParametrInt(25, 300, 184,false);
				ileLosAnalizaStat=new ParametrInt(50, 400, 78,false);
				ileLosIloscWyst=new ParametrInt(15, 180, 122,false);
				ileLosIloscWystAnaliza=new ParametrInt(15, 180, 85,false);
			}
			if(wybor==LottoGry.gra.gLotto){
				ileLiczbTypStat=new ParametrInt(1, wybor.n/2,15,false);
				ileTypPonad=new ParametrInt(0,5,1,false);
				ileLosAnaliza=new ParametrInt(25, 300, 168,false);
				ileLosAnalizaStat=new ParametrInt(50, 400, 75,false);
				ileLosIloscWyst=new ParametrInt(15, 180, 125,false);
				ileLosIloscWystAnaliza=new ParametrInt(15, 180, 30,false);
			}
			if(wybor==LottoGry.gra.gMiniLotto){
				if(iltyp<=6){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,21,false);
					ileTypPonad=new ParametrInt(0,5,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 171,false);
					ileLosAnalizaStat=new ParametrInt(50, 400,75,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 147,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 30,false);
				}
				if(iltyp>=7){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,20,false);
					ileTypPonad=new ParametrInt(0,10,0,false);
					ileLosAnaliza=new ParametrInt(25, 300, 214,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 76,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 109,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 59,false);
				}
			}
			if(wybor==LottoGry.gra.gMultiMulti|| wybor==LottoGry.gra.gMultiMultiPlus ){
				if(iltyp==1){	
					// Overrides the default bias of 10 for this case; the parameter itself stays
					// fixed.
					ileDodacBiasAnaliza.wartosc=2;
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
					ileTypPonad=new ParametrInt(0,10,1,false);
					// Three-argument form: zmieniaj stays true, so this window size is randomised
					// within 25..300 during testujLosowania.
					ileLosAnaliza=new ParametrInt(25, 300, 300);
					ileLosAnalizaStat=new ParametrInt(50, 400, 332,false);
					ileLosIloscWyst=new ParametrInt(15, 180,50,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180,70);
				}
				if(iltyp==2){	
					ileDodacBiasAnaliza.wartosc=2;
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
					ileTypPonad=new ParametrInt(0,10,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 55,false);
					ileLosAnalizaStat=new ParametrInt(50, 400,251,false);
					ileLosIloscWyst=new ParametrInt(15, 180,23,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180,65,false);
				}
				if(iltyp==3){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
					ileTypPonad=new ParametrInt(0,10,1,false);
					ileLosAnaliza=new ParametrInt(25, 300,176,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 269,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 50,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 80,false);
				}
				if(iltyp==4){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
					ileTypPonad=new ParametrInt(0,4,3,false);
					ileLosAnaliza=new ParametrInt(25, 300, 89,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 394,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 60,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 46,false);
				}
				if(iltyp==5){
					ileDodacBiasAnaliza.wartosc=7;
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
					ileTypPonad=new ParametrInt(0,4,2,false);
					ileLosAnaliza=new ParametrInt(25, 300, 122,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 394,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 95,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 112,false);
				}
				if(iltyp==6){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12,false);
					ileTypPonad=new ParametrInt(0,4,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 84,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 392,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 95,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 22,false);
				}
				
				if(iltyp==7){
					// These two are left variable for seven picks; ileLiczbTypStat may range over
					// 1..n/2.
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,12);
					ileTypPonad=new ParametrInt(0,5,1);
					ileLosAnaliza=new ParametrInt(25, 300, 84,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 392,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 95,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 22,false);
				}
				
				if(iltyp==8){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,20,false);
					ileTypPonad=new ParametrInt(0,5,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 94,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 180,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 138,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 121,false);
				}
				
				if(iltyp==9){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,20,false);
					ileTypPonad=new ParametrInt(0,5,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 116,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 180,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 38,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 143,false);
				}
				
				if(iltyp==10){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,20,false);
					ileTypPonad=new ParametrInt(0,5,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 135,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 180,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 136,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 121,false);
				}
				
				if(iltyp>=11 && iltyp<=17){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,22,false);
					ileTypPonad=new ParametrInt(0,5,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 252,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 180,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 136,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 161,false);
				}
				if(iltyp>=18){
					ileLiczbTypStat=new ParametrInt(1, wybor.n/2,22,false);
					ileTypPonad=new ParametrInt(0,5,1,false);
					ileLosAnaliza=new ParametrInt(25, 300, 35,false);
					ileLosAnalizaStat=new ParametrInt(50, 400, 180,false);
					ileLosIloscWyst=new ParametrInt(15, 180, 136,false);
					ileLosIloscWystAnaliza=new ParametrInt(15, 180, 73,false);
				}
			}
			// Bundles the seven parameters in the fixed order that przypiszParametry expects.
			parametryLos=new ParametrLosowy[]{ileLiczbTypStat,
												ileTypPonad,
												ileLosAnaliza,
												ileLosAnalizaStat,
												ileLosIloscWyst,
												ileLosIloscWystAnaliza,
												ileDodacBiasAnaliza
											};
		}
		
		/**
		 * Discards all engine history and builds fresh LiczbyStatPrawdziwe for numbers 1..n. It
		 * also creates a Galtenia_2 window of ileLosAnalizaStat rounds over the top
		 * ileLiczbTypStat ranks, and an Analiza over min(iltyp+ileTypPonad, n) ranks with a window
		 * of ileLosAnaliza draws. Example: iltyp 6 with ileTypPonad 1 analyses the top 7 ranks. It
		 * must run after the parameters are set, since every size is read from them.
		 */
		public void przygotujStat(){
			numer=new LiczbyStatPrawdziwe[wybor.n];
			for(int i=0;i<wybor.n;i++)
				numer[i]=new LiczbyStatPrawdziwe(wybor,i+1,true,false);
			typowane=new byte[wybor.n];
			tabprawd=new float[wybor.n][3];
			losowanieRzut=new byte[wybor.n+1];
			stat=new Galtenia_2(numer,ileLosAnalizaStat.wartosc,ileLiczbTypStat.wartosc);
			analiza=new Analiza(Math.min(iltyp+ileTypPonad.wartosc,wybor.n),ileLosAnaliza.wartosc,numer,ileDodacBiasAnaliza.wartosc);
		}

		/**
		 * Installs a parameter set, typically the best clones from testujLosowania; the array must
		 * hold seven ParametrInt in the parametryLos order or the casts fail. The new sizes take
		 * effect at the next przygotujStat.
		 */
		public void przypiszParametry(ParametrLosowy[] losowys) {
			ileLiczbTypStat=(ParametrInt)losowys[0];
			ileTypPonad=(ParametrInt)losowys[1];
			ileLosAnaliza=(ParametrInt)losowys[2];
			ileLosAnalizaStat=(ParametrInt)losowys[3];
			ileLosIloscWyst=(ParametrInt)losowys[4];
			ileLosIloscWystAnaliza=(ParametrInt)losowys[5];
			ileDodacBiasAnaliza=(ParametrInt)losowys[6];;
			parametryLos=new ParametrLosowy[]{ileLiczbTypStat,
					ileTypPonad,
					ileLosAnaliza,
					ileLosAnalizaStat,
					ileLosIloscWyst,
					ileLosIloscWystAnaliza,
					ileDodacBiasAnaliza
				};
			
			System.out.println("ileLiczbTypStat: "+ileLiczbTypStat.wartosc);
			System.out.println("ileTypPonad: "+ileTypPonad.wartosc);
			System.out.println("ileLosAnaliza: "+ileLosAnaliza.wartosc);
			System.out.println("ileLosAnalizaStat: "+ileLosAnalizaStat.wartosc);
			System.out.println("ileLosIloscWyst: "+ileLosIloscWyst.wartosc);
			System.out.println("ileLosIloscWystAnaliza: "+ileLosIloscWystAnaliza.wartosc);
			System.out.println("ileDodacBiasAnaliza: "+ileDodacBiasAnaliza.wartosc);
		}
		
		/**
		 * Pulls up to iloscwyn draws from gen, advancing its nrloscounter for each, and stores a
		 * copy of every result. If the generator runs out early the remaining rows stay null,
		 * which testujLosowania treats as the end of the data.
		 */
		public void testuj(GeneratorWynikowLotto gen){
			byte[][] bs=null;
			int iloscwyn=gen.iloscwyn;
			bs=new byte[iloscwyn][];
			for(int i=0;i<iloscwyn;i++){
				try {
					gen.nastepny();
				} catch (KoniecWynikowException e) {
					break;
				}
				byte[] bs1 = gen.pobierzWynikLos();
				gen.nrloscounter++;
				bs[i]=bs1.clone();
			}
			testujLosowania(bs);
		}

		/**
		 * Random search over parameter sets. Each of ileTestowWzorow tests redraws the variable
		 * parameters, rebuilds the statistics and replays every stored draw, predicting first and
		 * learning from the draw afterwards. A test's score is the sum of capped prizes, and the
		 * best set is cloned and installed at the end. Any exception is printed and ends the
		 * search before anything is installed.
		 */
		public void testujLosowania(byte[][] bs) {
			float wygrane;
			int najlepsze,najlepszeTraf[];
			ParametrLosowy[] najlepszeParam=null;
			try{
			wygrane=30000;
			najlepsze=0;
			najlepszeTraf=null;
			// min is the highest hit level scored; for example, 10 picks with wybor.maxs 6 gives
			// 6.
			int min=Math.min(iltyp, wybor.maxs);
			for(int test=0;test<ileTestowWzorow;test++){
				for(int p=0;p<parametryLos.length;p++)
					parametryLos[p].losuj();
				
				// Tworzenie statystyk
				przygotujStat();
				
				int wygraneTest=0;
				
				Object trafieniepoz=null;
				int trafienia[]=new int[min+1];
				int trafieniaKopia[]=new int[min+1];
				int trafieniaPozycji[]=new int[wybor.n];
				for(int nr=0;nr<bs.length;nr++){
					byte[] wynik=bs[nr];
					if(wynik==null)
						break;
					// znaczniki marks drawn numbers with 1, and a hit raises the mark to 2 so the
					// second pass below does not count the same number twice.
					byte[] znaczniki=new byte[wybor.n+1];
					for(int k=0;k<wybor.k;k++){
						if((wynik[k]>=1)&&(wynik[k]<=wybor.n))
							znaczniki[wynik[k]]=1;
					}
					typowane=typujLiczby(false);
					int trafione=0;
					// Only the first iltyp predicted numbers form the ticket.
					for(int m=0;m<iltyp;m++){
						if((znaczniki[typowane[m]])==1){
							znaczniki[typowane[m]]++;
							trafieniaPozycji[m]++;
							trafione++;
						}
					}
					// Positions up to wybor.k are also tallied in trafieniaPozycji, skipping
					// numbers already counted above.
					for(int m=0;m<wybor.k;m++)
						if((znaczniki[typowane[m]])==1)
							trafieniaPozycji[m]++;
					int ilTrafien=trafione;
					// Hits above min are clamped for the prize lookup but still raise the
					// multiplier below.
					trafione=Math.min(trafione, min);
					
					trafieniaKopia[trafione]++;
					trafienia[trafione]++;
					// Each prize is capped at wygrane (30000) and multiplied by max(hits-min+1,
					// 1). With min 5 and 6 actual hits, trafione becomes 5 and the prize for 5
					// counts twice. The float product is narrowed back to int by the compound
					// assignment.
					wygraneTest+=Math.min(wybor.tabwygr.twygr[min][trafione],wygrane)*Math.max(ilTrafien-min+1,1);
					// Statistics learn from the draw only after the prediction, so each ticket is
					// made from earlier draws only.
					aktualizujStatystykeLiczb(nr+1, wynik, znaczniki,false);
				}
				System.out.println("Test "+(test+1));
				// Using >= lets a later equal score replace the stored best.
				if(wygraneTest>=najlepsze){
					najlepsze=wygraneTest;
					najlepszeTraf=trafienia;
					najlepszeParam=new ParametrLosowy[parametryLos.length];
					for(int p=0;p<parametryLos.length;p++)
						najlepszeParam[p]=parametryLos[p].clone();
						
					System.out.println("Nowe wygrane: "+wygraneTest);
				}
				
			}
			przypiszParametry(najlepszeParam);
			
			System.out.println();
			// Prints the hit histogram of the best test from the highest level down.
			for(int t=min;t>=0;t--){
				System.out.println("Trafienie "+t+" - "+najlepszeTraf[t]);
			}
			}catch(Exception z){
				z.printStackTrace();
			}
		}

		/**
		 * Sets the bitmap entries for valid drawn numbers, feeds each number's history and runs
		 * the rank analysis. It then clears only the entries it set, leaving losowanieRzut all
		 * zero for the next call without a full wipe. Out-of-range values in wynik are ignored.
		 */
		private void aktualizujStatystykeLiczb(int numerLosowania, byte[] wynik, byte[] bitmapa,boolean ostatnie) {
			for(int k=0;k<wybor.k;k++){
				if((wynik[k]>=1)&&(wynik[k]<=wybor.n)){
					losowanieRzut[wynik[k]]=1;
				}
			}
			for(int k=0;k<wybor.n;k++){
				numer[k].kolejneLosowanie(losowanieRzut[k+1]==1,false);
			}
			// analizuj reads the same bitmap, so it has to run before the clearing loop.
			analiza.analizuj(losowanieRzut);
			for(int k=0;k<wybor.k;k++){
				if((wynik[k]>=1)&&(wynik[k]<=wybor.n))
					losowanieRzut[wynik[k]]=0;
			}
		}

		/**
		 * Two-pass ranking into tabprawd. Pass one scores each number by pobierzGestoscWsp(30) for
		 * gMiniLotto, or by p[0]+p[1] otherwise, and sorts. Pass two rescores every row as
		 * (2*p[0]+p[1]) × max(occurrences in the last ileLosIloscWyst draws, 1) / max(iloscTyp²,
		 * 1). Example: p[0] 0.2, p[1] 0.1, 8 occurrences and 3 recent top placings give 0.5×8/9 ≈
		 * 0.444.
		 */
		public void typujProgresywnie() {
			int wartosc=ileLosIloscWyst.wartosc;
			for(int i=0;i<wybor.n;i++){
				tabprawd[i][0]=i;
				if(wybor==LottoGry.gra.gMiniLotto){
					tabprawd[i][1]=numer[i].pobierzGestoscWsp(30);
				}else
					tabprawd[i][1]=numer[i].p[0]+numer[i].p[1];
				tabprawd[i][2]=0;
				
			}
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);
			for(int i=0;i<wybor.n;i++){
				int idx=(int)tabprawd[i][0];
				tabprawd[i][1]=1;
				tabprawd[i][1]=2*numer[idx].p[0]+numer[idx].p[1];
				
				
				
				tabprawd[i][1]*=Math.max(numer[idx].iloscWystapien(wartosc),1);
				
				// Squaring iloscTyp penalises numbers that kept landing in the top group; the
				// floor of 1 avoids division by zero for numbers that were never there.
				tabprawd[i][1]/=Math.max(stat.iloscTyp[idx]*stat.iloscTyp[idx],1);
			}
			// Called before the second sort, so the window records the top ileLiczbTypStat numbers
			// of pass one, and the iloscTyp used above excludes this round.
			stat.kolejnaTura(tabprawd);
			
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);
		}
		
		/**
		 * Runs both ranking stages and turns zero-based indices into numbers 1..n. The returned
		 * array is the engine's own typowane buffer, overwritten by the next call, so callers that
		 * keep it must copy it, as przygotujTypy does.
		 */
		public byte[] typujLiczby(boolean tak) {
			typujProgresywnie();
			analiza.typuj(tabprawd, 1);
			for(int i=0;i<wybor.n;i++)
				typowane[i]=(byte)(tabprawd[i][0]+1);
			return typowane;
		}

		/**
		 * Feeds the outer generator's current draw into the engine; the return value is always
		 * null.
		 */
		public byte[] nastepneLosowanie(byte[] tabrzut,byte[] wyniklos) {
			aktualizujStatystykeLiczb(((GeneratorWynikowLotto)generator).pobierzAktualnyWynik().realnumer, wyniklos,tabrzut,((GeneratorWynikowLotto)generator).pobierzAktualnyWynik().realnumer==((GeneratorWynikowLotto)generator).iloscwyn-1);
			return null;
		}
		
	}
	
	/**
	 * Implemented by ParametrFloat and ParametrInt; clone is redeclared public with a covariant
	 * return type, so copies need no cast.
	 */
	interface ParametrLosowy extends Cloneable{
		public void losuj();
		public ParametrLosowy clone();
	}
	
	/**
	 * Static, so shared by every instance; resetujStatystyke zeroes it and sprawdzWarStop adds to
	 * it.
	 */
	static long ilosctypowall=0;
	
	gra wybor;
	
	ArrayList<byte[]> typyTest=new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest=new ArrayList<byte[]>();
	
	ArrayList<byte[]> typyTest2=new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2=new ArrayList<byte[]>();
	
	/**
	 * iltyp sets how many predicted numbers form a ticket; iltyporg sizes the hit tallies through
	 * iltyp_ogran and is what pobierzIloscTyp reports.
	 */
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	/**
	 * trafsum, maxprzerwy, przerwytraf, trafsumplus, trafsysall and trafsysallplus are indexed by
	 * hit count 0..iltyp_ogran.
	 */
	long trafsum[];
	long maxprzerwy[];
	long przerwytraf[];
	long trafsumplus[];
	long trafsysall[];
	long trafsysallplus[];
	/**
	 * Replaced for each draw by typujLiczby and for each check by the non-system sprawdzWygrana
	 * variants.
	 */
	int trafwektor[];
	
	int ileliczblos;
	int iltyppodrz;
	
	float[][] teczaplus;
	int ilosclosmax;
	
	/**
	 * Ticket and plus kept across draws for when opcjetypowan says the numbers must not change.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long trafwektorplus[];
	long zakladow;
	int nrlos;
	int liczbawyst[][];
	int celoptym;
	int zliczajodlos;
	int zliczajdolos;
	
	int ileLosowanMax;
	int ileLosowanAnaliza;
	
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
	 * When true, the check methods skip all tallies; generujWynik recomputes it every draw from
	 * the zliczaj range.
	 */
	boolean blokada;
	boolean grajzplusem;
	boolean liczby_na_tak=true;
	boolean przedzialy=false;
	int ILOSCTYP_PONAD;
	
	public LiczbyStatPrawdziwe[] numer;
	/**
	 * Order matters: the generator, trendy and staleLosoweWyklMiks must exist before
	 * resetujStatystyke, which resets trendy and builds the engine from generator.getInstance().
	 * The grajzplusem argument is overwritten at the end by the game's own grazplus.
	 */
	public GalteniaPolimorficznaDruga(gra wybor,int _iltyp,int _iltyporg,int _ilskr,Integer _ileliczblos,GeneratorWynikow _gen, OpcjeTypowan _opcjetyp,boolean grajzplusem,Galtenia.Galtenia_2 statpodrzedna,GalteniaSortujaca statsort,LiczbyStatPrawdziwe[] _numer,ParametryUniwersalna parm){
		// ileLosowanAnaliza is still 0 here, so it becomes 16.
		ileLosowanAnaliza=Math.max(ileLosowanAnaliza, 16);
		// Number of draws the generator has left.
		ileLosowanMax=((GeneratorWynikowLotto)_gen).iloscwyn-((GeneratorWynikowLotto)_gen).nrloscounter;
		
		this.numer=_numer;
		this.parm=parm;
		
		this.wybor=wybor;
		generator=_gen;
		iltyp=_iltyp;
		iltyporg=_iltyporg;
		ilskr=_ilskr;
		this.grajzplusem=grajzplusem;
		opcjetypowan=_opcjetyp;
		this.statpodrzedna=statpodrzedna;
		if(statpodrzedna!=null){
			iltyppodrz=statpodrzedna.pobierzIloscTyp();
		}
		this.statsort=statsort;
		testowanie=false;
		this.celoptym=Matematyka.min(wybor.maxs,iltyporg);

		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor,iltyporg);
		
		if(wybor.grazplus)
			statplus=new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		resetujStatystyke();
		if(opcjetypowan!=null)
			opcjetypowan.przygotujDoTypowania();		
		this.grajzplusem=this.wybor.grazplus;
	}
	
	
	
	/**
	 * Resetuje styatystyki losowan
	 */
	public void resetujStatystyke(){
		// Zeroes all tallies and restarts the engine; it runs from the constructor and before
		// every autotest pass.
		ilosctypowall=0;
		// Example: iltyp 10 gives min(10+2, n) = 12, and iltyp 3 gives 3+1 = 4.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4, 1),wybor.n);
		teczaplus=new float[wybor.n][2];
		// Clamps iltyporg to [mins, k], so the tally arrays below have one slot per hit count
		// 0..iltyp_ogran.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
		wyniklos=null;
		typorg=null;
		 // tabtyp starts as the identity ticket 1..n until the first prediction.
		 tabtyp=new byte[wybor.n];
		 typrzut=new byte[wybor.n+1];
		for(int i=0;i<wybor.n;i++){
			tabtyp[i]=(byte)(i+1);
		}
		 trafsum=new long[iltyp_ogran+1];
		 trafsumplus=new long[iltyp_ogran+1];
		 przerwytraf=new long[iltyp_ogran+1];
		 maxprzerwy=new long[iltyp_ogran+1];
		 trafsysall=new long[iltyp_ogran+1];
		 trafsysallplus=new long[iltyp_ogran+1];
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
		
		// A new engine means fresh histories and the per-game default parameters, not the ones
		// found by testujLosowania.
		silnik=new SilnikStatystyczny((GeneratorWynikowLotto)generator.getInstance(),numer);
		
	}

	/**
	 * Ustala ilosc typowanych liczb
	 * @param iltyp
	 */
	public void ustawIloscTypowanych(int iltyp){
		this.iltyp=iltyp;
	}
	
	/**
	 * Ustala pozcjom szczegolowosci podgladu 
	 * @param podglad
	 */
	public void ustawTrybPodgladu(TrybyPodgladu podglad){
		this.podglad=podglad;
	}
	
	/**
	 * Typuje liczby metoda polimorficzna
	 */
	private void przygotujTypy(){
		typorg=silnik.typujLiczby(true);
		tabtyp=typorg.clone();
	}

	/**
	 * Ustala zakres w jakim sa zliczane wygrane powiaza z losowaniem metoda addytywna
	 * @param zliczajodlos
	 * @param zliczajdolos
	 */
	public void ustawZliczanie(int zliczajodlos,int zliczajdolos){
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
	}
	
	/**
	 * Typuje teraz! liczby lotto i je losuje
	 */
	public void typujLiczby() throws KoniecWynikowException{	
		// Builds the ticket for the next draw. The end-of-data exception from the generator is
		// held in koniec, so the ticket is still built and handed to the generator, and it is
		// rethrown only at the very end.
		boolean koniec=false;
		nrlos++;
		trafwektor=new int[wybor.k+1];
		try{
		generator.nastepny();
		}catch(KoniecWynikowException z){
			koniec=true;
		}
		przygotujTypy();
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
			System.out.println("____________________");
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom){
			System.out.println("Losowanie: "+nrlos);
			System.out.println();
		}
			if(podglad.poziom>=TrybyPodgladu.duzy.poziom){
			System.out.print("Wytypowano: ");
			for(int j=0;j<iltyp;j++){
				System.out.print(tabtyp[j]+", ");
			}
			System.out.println();
		}

		// The secondary statistic types first. The finally block mixes its numbers into tabtyp
		// even when it reported the end of data, unless opcjetypowan asks to switch statistics
		// instead. A null rodzajMiksowania selects mix mode 0.
		if(statpodrzedna!=null){
				try{
					statpodrzedna.typujLiczby();
				}catch(KoniecWynikowException z){
					koniec=true;
				}finally{
					if( !(opcjetypowan!=null&&opcjetypowan.zmienstatystyke)){
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if(rodzajMiksowania!=null){
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp, statpodrzedna.pobierzTypy());
					}else{
						miksujLiczby.miksuj(0,tabtyp, statpodrzedna.pobierzTypy());
					}
					}
				}
		}					
		
		if(statodsiewajaca!=null){
			tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		}
		if(liczby_na_tak==false){
			tabtyp=Sortowanie.odwrocTablice(tabtyp);
		}

		// The first ticket is always stored as the previous one. When numbers may change, the
		// ticket is reversed, replaced by the secondary statistic's, or remembered as the new
		// previous one. When they may not, the previous ticket and plus are restored, so the same
		// numbers are played again.
		if(opcjetypowan!=null){
			if(tabtyppoprz==null){
				tabtyppoprz=tabtyp.clone();
				if(wybor.grazplus){
					pluspoprz=plus;
				}
			}
			if(opcjetypowan.czyZmieniacLiczby()){
				if(opcjetypowan.odwroctablicetypow)
					tabtyp=Sortowanie.odwrocTablice(tabtyp);
				else if(opcjetypowan.zmienstatystyke){
					if(statpodrzedna!=null){
						tabtyp=statpodrzedna.pobierzTypy().clone();							
						if(wybor.grazplus)
							plus=statpodrzedna.pobierzTypPlusa();
					}
				}else{
					tabtyppoprz=tabtyp.clone();
					if(wybor.grazplus){
						pluspoprz=plus;
					}
				}
			}else{
				if( !opcjetypowan.zmienstatystyke){
					if(opcjetypowan.odwroctablicetypow==false){
						tabtyp=tabtyppoprz.clone();
						if(wybor.grazplus)
							plus=pluspoprz;
					}
				}
			}			
		}
		
		// Fixed and random numbers are applied and may change only when opcjetypowan allows it;
		// without options they always may.
		if(opcjetypowan!=null){
			staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
		}else
			staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
		
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		// A plus of -1 from the generator skips all plus handling.
		if(grajzplusem&&generator.pobierzPlusa()!=-1){
			plus=statplus.typujLiczby()[0];
			// Slot for the plus, placed before the fixed and random numbers: with iltyp 6,
			// ileliczblos 1 and 2 fixed numbers it is 6-1-1-2 = 2. If the predicted plus is not
			// already on the ticket it is put at that slot; when the slot is negative, the first
			// ticket number becomes the plus instead.
			int pozycjaPlusa=iltyp-1-ileliczblos-(staleliczby!=null? staleliczby.length:0);
			boolean brakPlusa=true;
			for(int k=0;k<iltyp;k++){
				if(tabtyp[k]==plus)
					brakPlusa=false;
			}
			if(brakPlusa){
				if(pozycjaPlusa>=0)
					Sortowanie.podstawLiczbe(tabtyp, plus, pozycjaPlusa);
				else
					plus=tabtyp[0];
			}
		}

		// Excluded numbers are applied last, and this step may replace the plus.
		plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());		
		
		// statsort gets the final say on the order before the ticket reaches the generator.
		if(statsort!=null)
			tabtyp=statsort.pobierzTypy(tabtyp);
		generator.ustalTypy(tabtyp);
		if(grajzplusem&&generator.pobierzPlusa()!=-1){
				generator.ustalTypPlusa(plus);
		}		
		
		if(koniec)
			throw new KoniecWynikowException();
	}

	/**
	 * Generuje nowy wynik losowania
	 */
	public void generujWynik(){
		// Reads the draw for the ticket set by typujLiczby and updates every statistic. blokada is
		// cleared first, so a zablokuj(true) lasts only until this call. A null result returns at
		// once and leaves everything else untouched.
		blokada=false;
		wyniklosost=wyniklos;
		wyniklos=generator.pobierzWynikLos();
		if(wyniklos==null)
			return;
		if(statsort!=null){
			statsort.wynikLosowania(wyniklos,tabtyp);
		}
		
		if(statpodrzedna!=null){
			statpodrzedna.generujWynik();
		}
		
		// Counting window: with zliczajodlos 10 and zliczajdolos 50, draws 1-9 and 51 onward are
		// kept out of the tallies; a value of 0 disables either bound.
		if(zliczajodlos>0){
			if(nrlos<zliczajodlos)
				blokada=true;
			else
				blokada=false;
		}if(zliczajdolos>0){
			if(nrlos>zliczajdolos)
				blokada=true;
		}
		
		// tabrzut is wiped and refilled each draw, with 1 for each drawn number in 1..n; index 0
		// is unused.
		for(int i=0;i<=wybor.n;i++)
			tabrzut[i]=0;
		for(int i=0;i<wybor.k;i++){
			if((wyniklos[i]>=1)&&(wyniklos[i]<=wybor.n)){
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
		
		
		
		if(statpodrzedna!=null)
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		if(wybor.grazplus){
			statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});
		}
			
			// The engine learns from this draw only now, after its prediction has been used.
			silnik.nastepneLosowanie(tabrzut, wyniklos);
		
		
		if(opcjetypowan!=null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());

		if(statodsiewajaca!=null)
			statodsiewajaca.nastepneLosowanie(wyniklos);
	}
	
	/**
	 * Sprawdza wygrane typowan
	 * @param typ szablon pozycji typow, przy null liczy generator
	 * @return ilosc trafionych liczb
	 */
	public int sprawdzWygranaTylko(SzablonTyp typ){
		// With a template, counts the pairs where one of the first iltyp template positions equals
		// one of the k drawn numbers; with null, the generator's own count is used.
		int licz=0;
		if(typ!=null){
			for(int j=0;j<wybor.k;j++){
				for(int k=0;k<iltyp;k++)
				if(tabtyp[typ.pozycja(k)]==wyniklos[j]){
					licz++;
				}
			}
		}else{
			return licz=generator.ileTrafiono();
		}
		return licz;
	}
	

	/**
	 * Wylicza wygrana ze wszystkich mozliwych kombinacji zadrutowowego typowania
	 * @param ilrazy
	 */
	public int[] sprawdzWygranaKrotnosc(long ilrazy){
		// traf holds the hit count returned here. trafwektor must already be allocated by
		// typujLiczby.
		traf=sprawdzWygranaTylko(null);
		// Weights this result by ilrazy in both the per-draw and the overall tallies.
		if(blokada==false){
			trafwektor[traf]+=ilrazy;
			trafsysall[traf] +=ilrazy;
			zakladow+=ilrazy;
		}
		return trafwektor;
	}
	
	/**
	 * Sprawdza wygrna w trybie systemowym
	 * @param zPlusem
	 * @param systemowo 
	 */
	public int sprawdzWygrana(byte[] typy,boolean systemowo,boolean zPlusem){
		// In system mode it only prints the per-draw tally and returns traf from the last single
		// check. Otherwise the tallies are reset and filled from the generator's pair [main hits,
		// plus hits], where -1 leaves that side uncounted.
		if(systemowo){
			if(trafwektor!=null&&podglad.poziom>TrybyPodgladu.sredni.poziom){
				System.out.println("Trafiono systemem:");
				for(int i=0;i<trafwektor.length;i++){
					System.out.print(i+"-"+trafwektor[i]+", ");
				}
				System.out.println();
			}
		}else{
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			int trafienia[]=generator.ileTrafiono(typy,zPlusem);
			if(blokada==false){
				if(trafienia[0]>-1){	
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]] +=1l;
				}
				if( trafienia[1]>-1){
					trafwektorplus[trafienia[1]]+=1;			
					trafsysallplus[trafienia[1]] +=1l;
				}
				zakladow++;
			}
			return trafienia[0];
		}
		return traf;
	}
	
	/**
	 * Podsumowuje wygrane systemow
	 */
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
	 * Sprawdza wygrane systemowe
	 * @param typy
	 * @param typ
	 * @param zPlusem
	 */
	public int[] sprawdzWygranaSys(byte[] typy,SzablonTyp typ,boolean zPlusem){
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
			// The plus is checked only when the game has one and zPlusem is set.
			int trafienia[]=generator.ileTrafiono(typy,wybor.grazplus&&zPlusem);
			if(blokada==false){
				if(trafienia[0]>-1){	
					
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]] +=1l;
				}
				if( trafienia[1]>-1){
					trafwektorplus[trafienia[1]]+=1;			
					trafsysallplus[trafienia[1]] +=1l;
				}
				zakladow++;
			}		
		return trafienia;
	}
	
	/**
	 * Sprawdza szybko ile trafiono
	 * @param typy
	 * @param typ
	 * @param zPlusem
	 */
	public int[] sprawdzWygrana(BuforDanychByte typy,SzablonTyp typ,boolean zPlusem){
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		
		// Each bank is scored as a separate ticket; tabtyp is left holding the last bank, which
		// pobierzTypy then returns.
		for(int i=0;i<typy.pobierzIloscBankow();i++){
			tabtyp=typy.pobierzBank(i);
			int trafienia[]=generator.ileTrafiono(tabtyp,zPlusem);
			if(blokada==false){
				if(trafienia[0]>-1){	
					
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]] +=1l;
				}
				if( trafienia[1]>-1){
					trafwektorplus[trafienia[1]]+=1;			
					trafsysallplus[trafienia[1]] +=1l;
				}
				zakladow++;
			}
		}
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom&&typy.pobierzIloscBankow()>0){
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++){
				System.out.print(i+"-"+trafwektor[i]+", ");
			}
			System.out.println();
		}
		return trafwektor;
	}
		
	/**
	 * Sprawdza wygrane 
	 */
	public int sprawdzWygrana(SzablonTyp typ){
		traf=sprawdzWygranaTylko(typ);
		
 		// A result without the plus is booked under index 0 of trafsumplus.
 		if(blokada==false){
			if( generator.trafionoPlus()){
				trafsumplus[traf]+=1;
			}else{
				trafsumplus[0]+=1;
			}
			trafsum[traf]+=1;
			// Gap tracking: every level's gap grows by one and the level just hit resets to 0.
			// maxprzerwy stores gap-1, the draws strictly between hits; a level hit at draws 2 and
			// 7 reaches gap 5 at draw 7 and records 4. Levels never hit record nothing, since
			// trafsum is checked.
			for(int i=0;i<przerwytraf.length;i++){
				przerwytraf[i]++;
				if(przerwytraf[i]>maxprzerwy[i]&&trafsum[i]>0){
					maxprzerwy[i]=Matematyka.max(maxprzerwy[i],przerwytraf[i]-1);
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
	 * Wypisuje statystyki na stdout
	 */
	public void podsumowanie(){
		if(podglad.poziom>TrybyPodgladu.sredni.poziom){
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++){

				System.out.print(i+"-"+trafsum[i]+", ");
			}	
			System.out.println("\nLiczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++){

				System.out.print(i+"-"+maxprzerwy[i]+", ");
			}	
		}
		// At the maximal view level it also lists how often each number was drawn, from
		// liczbawyst.
		if(podglad.poziom>=TrybyPodgladu.maksymalny.poziom){
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma=0;
			for(int j=0;j<wybor.n;j++){
				System.out.print("Liczba: "+liczbawyst[j][0]+" - "+liczbawyst[j][1]+" razy; ");
				suma+=liczbawyst[j][1];
			}
			System.out.println("\nW sumie: "+suma+" razy\n");
		}
	}

	/**
	 * Returns two strings, the hit totals and the maximum gaps, each as level-count pairs such as
	 * 0-12, 1-5, 2-1.
	 */
	@Override
	public String[] podsumowaniestr() {
		String[] s=new String[2];		
		s[0]="";
		for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
			// The separator is dropped only at the last index.
			s[0]+=i+"-"+trafsum[i]+(i==Matematyka.min(wybor.k, iltyp)?"":", ");
		}
		s[1]="";
		for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++){
			s[1]+=i+"-"+maxprzerwy[i]+(i==Matematyka.min(wybor.k, iltyp)?"":", ");
		}
		return s;
	}
	
	
	/**
	 * Returns copies, so callers cannot alter the live tallies.
	 */
	public long[][] podsumowanietab(){
		return new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}
	
	/**
	 * Sprawdza czy trafiono plusa
	 * @return plus;
	 */
	public boolean sprawdzTrafieniePlusa(){
		if(wybor.grazplus == false) return false;
		return generator.trafionoPlus();
	}

	/**
	 * Zwraca typowany numer plusa
	 */
	public byte pobierzTypPlusa() {
		if(wybor.grazplus == false) return -1;
		return plus;
	}

	/**
	 * Ustala ilosc "sztywnych" liczb na kuponie
	 * @param ileliczblos
	 */
	public void ileLiczbLos(int ileliczblos){
		// Each of the three setters hands the full current set (fixed, excluded, count) to
		// staleLosoweWyklMiks, so they can be called in any order.
		this.ileliczblos=ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	

	/**
	 * Podaje tablice "sztywnych" liczb
	 * @return liczby
	 */
	public byte[] pobierzLiczbyLos(){
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	/**
	 * Ustala tabele "sztywnych" liczb
	 * @param s
	 */
	public void staleLiczby(byte[] s) {
		// s must not be null, since it is cloned.
		staleliczby=s.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	
	public void wykluczoneLiczby(byte[] s) {
		wykluczoneliczby=s.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}


	/**
	 * Zwraca ilosc typowanych liczb na kuponch
	 */
	public int pobierzIloscTyp() {
		return iltyporg;
	}



	/**
	 * Podaje tablice trafien
	 */
	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}


	/**
	 * Ustawia tablice trafien
	 */
	public void ustawTabliceTrafien(long trafsum[]) {
		// Stores the caller's array itself, so later hits are added into it.
		this.trafsum=trafsum;
	}

	public long[] pobierzSumeTrafien(boolean plusowa){
		if(plusowa)
			return trafsumplus;
		return trafsum;
	}
	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}
	
	/**
	 * Ustawia blokade zliczania statystyk
	 */
	public void zablokuj(boolean blokada){
		// Lasts only until the next generujWynik, which recomputes blokada.
		this.blokada=blokada;
	}
	
	public void ustawGenerator(GeneratorWynikow gen){
		this.generator=gen;
	}



	@Override
	public Object pobierzParametry() {
		return parm;
	}
	
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca){
		this.statodsiewajaca=statodsiewajaca;
	}

	/**
	 * Scans hit levels from the highest down and picks the first whose value from
	 * pobierzPrawdTrafieniaDlaTypowanych fits within ilosclosmax, after doubling values below half
	 * of it. Example with ilosclosmax 1000: 1200 is skipped, 600 is taken as is, and 400 becomes
	 * 800 and is taken. If none fits, celoptym keeps its previous value.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		for(int i=Matematyka.min(iltyp,wybor.maxs);i>=0;i--){
			double ilosclos=wybor.pobierzPrawdTrafieniaDlaTypowanych(Matematyka.min(iltyp,wybor.maxs), i, false);
			
			if(ilosclos<ilosclosmax/2){
				ilosclos*=2.0;
			}
			if((int)ilosclos<=ilosclosmax){
				celoptym=i;
				break;
			}
		}
		this.ilosclosmax=ilosclosmax;
	}


	/**
	 * Registers each Zmienna field of parm whose test mode is not brak. Fields are read by
	 * reflection over all but the last entry of getDeclaredFields, and a field that cannot be read
	 * is reported and skipped. The optimisation target is set up first, and this object becomes
	 * the test class.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow gen_org,int ilosclos,float przerwaMax,EnumAutotestRodzOptym rodzajoptym) {
		this.autotest=autotest;
		this.generator_org=gen_org;
		this.rodzajoptym=rodzajoptym;
		przygotujCeleOptymalizacji(ilosclos);
		for(int k=0;k<parm.getClass().getDeclaredFields().length-1;k++){
			Field[] f=parm.getClass().getDeclaredFields();
			if(f[k].getType()==Zmienna.class){
				Zmienna zmienna=null;
				try {
					zmienna=(Zmienna)f[k].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				// W tym miejscu dodawane sa zmienne ktore maja byc testowane
				if(zmienna!=null)
					if(zmienna.sptestu!=SposobTestuEnum.brak){
						autotest.dodajZmiennaTestowa(zmienna);
					}
			}
		}
		autotest.ustawKlaseTestowa(this);
	}
	
	/**
	 * Wykonuje pojedynczy test. 
	 */
	@Override
	public Zmienna wykonajKolejnyTest(){
		// One full replay: a fresh generator from generator_org, cleared tallies and engine, then
		// type, draw and score until typujLiczby rethrows the end-of-data exception. That
		// exception also skips generujWynik and scoring for the final ticket. ustawAutotest must
		// have run first so generator_org and rodzajoptym are set.
		testowanie=true;
		generator=generator_org.getInstance();
		resetujStatystyke();
		while(true)
			try {
				typujLiczby();
				generujWynik();
				sprawdzWygrana(null);
			} catch (KoniecWynikowException e) {
				break;
			}
		podsumowanie();
		// The description embeds both summary strings and the prize total; the value comes from
		// the objective function.
		parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		return parm.skutecznosc;
	}
	
	

	/**
	 * @see Testowanie
	 */
	@Override
	public void przygotujDoTestu() {
	}

	
	/**
	 * Sums prize × hits for each level using the prize row for min(maxs, iltyp), raised to at
	 * least mins; for example, maxs 6, iltyp 8 and mins 3 use row 6.
	 */
	float pobierzWygranePLN(){
		float wygrana=0;
		int krajwykorzysty=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		for(int i=0;i<=krajwykorzysty;i++){
			wygrana+=wybor.tabwygr.twygr[krajwykorzysty][i]*trafsum[i];
		}
		return wygrana;
	}
	
	/**
	 * Implementuje funkcje celu dla optymalizatora - ostatnie trafienie i czestotliwosc trafien
	 */
	double pobierzWartFunkcjiCelu(){		
		int krajwykorzysty=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		int minzgok=krajwykorzysty;
		int ozerotok=Matematyka.min(krajwykorzysty,iltyp);
		// iloscLosowanWszystkich is the count from pobierzLicznoscSystemPelny times the draws
		// played; levels whose value reaches it are not used as the target.
		long iloscLosowanOcz=(long)gra.pobierzLicznoscSystemPelny(iltyp,krajwykorzysty);
		long iloscLosowanWszystkich=nrlos*iloscLosowanOcz;
		long trafieniaSegmentOcz=Long.MIN_VALUE;
		int nrtrafieniaCel_mniej_min=ozerotok;
		// Picks the target level nrtrafieniaCel_mniej_min. The choice moves to any level with a
		// non-zero prize whose value is below that bound and above the value stored so far,
		// truncated to long; if none qualifies, it stays at ozerotok.
		for(int przesuniecie=0;przesuniecie<=Math.min(krajwykorzysty,iltyp);przesuniecie++){
			double trafieniaProg=wybor.pobierzPrawdTrafieniaDlaTypowanych(krajwykorzysty, przesuniecie, false);
				if(trafieniaProg>trafieniaSegmentOcz){			
					if(trafieniaProg<iloscLosowanWszystkich){
						if(wybor.tabwygr.twygr[krajwykorzysty][przesuniecie]>0){
							trafieniaSegmentOcz=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(krajwykorzysty, przesuniecie, false);
							nrtrafieniaCel_mniej_min=przesuniecie;
						}
						
					}
				}						
		}
		
		// Expected-prize score: for each level, its hit count times the sum of prize[i] × count[i]
		// / system size, with counts from the full-system breakdown. A level is skipped if it was
		// hit while some level from maxs up to it never was. If nothing scores and the target
		// level pays nothing, the target's hit count is used.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich){
			double iloscTraf=0;
			for(int przesuniecie=0;przesuniecie<=Math.min(wybor.k,iltyp);przesuniecie++){
				int _minzgok=wybor.maxs;
				byte zero=0;
				// pomin przesuniecie, jesli ktorys prog od maxs w gore nie byl trafiony, a przesuniecie tak
				for(;(_minzgok<przesuniecie);_minzgok++){
					if(trafsum[_minzgok]==0&&trafsum[przesuniecie]>0){
						zero=1;
						break;
					}
				}
				if(zero==1)
					continue;
				long[] wartNaPoczTab=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,krajwykorzysty), krajwykorzysty, przesuniecie, false);
				double licznosc_cel=gra.pobierzLicznoscSystemPelny(iltyp,krajwykorzysty);
				for(int i=0;i<=Matematyka.min(przesuniecie,krajwykorzysty);i++){
					//Ile ile to loswoan x wygrana w danym przedziale
					double prawd=(wybor.tabwygr.twygr[krajwykorzysty][i]*(double)wartNaPoczTab[i])/(double)licznosc_cel;			
					iloscTraf+=trafsum[przesuniecie]*prawd;
				}
			}
			if(iloscTraf==0){
				if(wybor.tabwygr.twygr[krajwykorzysty][nrtrafieniaCel_mniej_min]==0){
					iloscTraf+=trafsum[nrtrafieniaCel_mniej_min];
				}
			}
			return iloscTraf;
		}
		// Low-prize score. For levels whose value exceeds nrlos, ini gains 1/hits when hits exceed
		// nrlos/value. For the other levels with hits and a paying prize, the product grows by
		// hits/(nrlos/value) when that ratio exceeds 1; for example, nrlos 100, value 20 and 8
		// hits give ×1.6. The result is product × (1 + ini).
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich){
			double wartNaPoczTab=1;
			float ini=1f;
			for(int przesuniecie=1;przesuniecie<=Math.min(iltyp, wybor.k);przesuniecie++){
				double trafienieProg=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, przesuniecie, false);
				if(trafienieProg>nrlos){
					double ilelos=nrlos/trafienieProg;
					if(trafsum[przesuniecie]>ilelos){
						ini+=(1d/(double)trafsum[przesuniecie]);
					}
				}else{
					if(trafsum[przesuniecie]>0&&wybor.tabwygr.twygr[krajwykorzysty][Matematyka.min(przesuniecie,nrtrafieniaCel_mniej_min)]>0){				
						double ilelos=nrlos/trafienieProg;
						if(trafsum[przesuniecie]>ilelos){
							wartNaPoczTab*=((double)trafsum[przesuniecie]/ilelos);
						}
					}					
				}
			}
			
			return wartNaPoczTab*(1+ini);
		}
		// Gap score: starting from 1, each level that pays more than the stake, lies below the
		// bound and was hit adds trafieniaSegmentOcz / max(maxprzerwy, 1). Both operands are long,
		// so this is integer division; for example, 50/12 adds 4.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min){
			double wartNaPoczTab=1;
			wartNaPoczTab=1;
			for(int przesuniecie=0;przesuniecie<=Math.min(wybor.k, iltyp);przesuniecie++){
				double trafienieProg=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, przesuniecie, false);
				int i=Math.min(przesuniecie, krajwykorzysty);
				if((wybor.tabwygr.twygr[krajwykorzysty][i]>wybor.kosztzakl)&&trafienieProg<iloscLosowanWszystkich&&trafsum[przesuniecie]>0){
					wartNaPoczTab+=trafieniaSegmentOcz/Math.max(maxprzerwy[przesuniecie], 1L);
				}
			}
			
			if(wartNaPoczTab==0&&wybor.tabwygr.twygr[krajwykorzysty][nrtrafieniaCel_mniej_min]==0){
				wartNaPoczTab+=(double)trafsum[nrtrafieniaCel_mniej_min];
			}
			
			return (wartNaPoczTab);
		}
		// Recent-gap score: prize-weighted hits up to the target level, scaled by 1 + current
		// target gap / nrlos when the target has been hit and is now in a gap. Example: 200 with
		// gap 25 over 100 draws gives 250. If that is 0 and the target pays nothing, it falls back
		// to the sum of hits × level.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max){
			double wartNaPoczTab=0;
			for(int przesuniecie=0;przesuniecie<=nrtrafieniaCel_mniej_min;przesuniecie++){
					wartNaPoczTab+=trafsum[przesuniecie]*wybor.tabwygr.twygr[krajwykorzysty][przesuniecie];
			}
			
			if(przerwytraf[nrtrafieniaCel_mniej_min]>0&&trafsum[nrtrafieniaCel_mniej_min]>0)
				wartNaPoczTab*=(1+(przerwytraf[nrtrafieniaCel_mniej_min]/(float)nrlos));
			
			if(wartNaPoczTab==0&&wybor.tabwygr.twygr[krajwykorzysty][nrtrafieniaCel_mniej_min]==0){
				for(int przesuniecie=0;przesuniecie<=Matematyka.min(wybor.k,iltyp);przesuniecie++){
					wartNaPoczTab+=trafsum[przesuniecie]*przesuniecie;
				}
			}
			
			return (wartNaPoczTab);
		}
		if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc){
			
			
			// Delegated to TrendyStatystyki with the draw count and the hit totals.
			double wspol=trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);
			
			return wspol;
		}
		// Any other mode scores 0.
		return 0;
	}

	@Override
	public boolean sprawdzWarStop() {
		// Adds this pass's draws minus one to the shared static count and prints it at view level
		// sredni or above; it never asks the caller to stop.
		ilosctypowall+=(nrlos-1);
		if(podglad.poziom<TrybyPodgladu.sredni.poziom)
			return false;
		System.out.println("Ilość losowań: "+ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	
	public String toString(){
		return "Galtenia Polimorficzna";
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
