/*
 * Keeps the gap history of one number between its hits. p[0] is one plus the misses since the last
 * hit, and p[1..pozycjatab] hold earlier finished gaps, newest first. kolejneLosowanie must be
 * called once per draw; it also counts hits per gap length in ptraf and pwyst, per pair of gaps in
 * ptrafpoprz, and updates prawdall, ilosctrafien and prz_pow. The query methods walk p from the
 * newest gap to get counts, densities and probabilities over windows of recent draws.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.io.Serializable;

public class LiczbyStat implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Length of p, so pozycjatab is capped at 49.
	 */
	int MAX_TABPRZERW=50;
	int MAX_PRZERWA=50;
	
	public float[] p;
	public float[] ptraf;//-ile trafień po %i przerwie
	public float[] pwyst;//-ile wystąpień gdy ostatnia przerwa %i (zawsze >= ptraf[%i])
	public float[][][] ptrafpoprz;//-ile trafień po %i przerwie i %i przerwie przedtem ile wystąpień (zawsze >= jw.)
	
	public float pplus;
	
	/**
	 * Highest valid index in p: -1 before the first hit, then the hit count minus one, capped at
	 * MAX_TABPRZERW-1.
	 */
	int pozycjatab;
	int ilosctrafien;
	int ilosclos;
	
	int losall;
	int typall;
	
	/**
	 * prz_pow[i] is one plus the misses since a hit last closed a gap longer than i. It starts at
	 * 0 and is only kept up to date when aktstatprzp is true.
	 */
	float[] prz_pow;
	
	public float prawdall;
	public int ilwyst;
	
	public int numer;
	public boolean czyptrafpoprz = true;
	int n;
	int k;
	
	public LiczbyStat(LottoGry.gra n, int numer){
		this.numer = numer;
		this.n = n.n;
		this.k = n.k;
		this.resetuj();
	}	
	public LiczbyStat(int n, int k, int i){
		this.numer = i;
		this.n=n;
		this.k = k;
		this.resetuj();
	}
	
	public LiczbyStat(int n, int k, int i, boolean czyptrafpoprz){
		this.numer = i;
		this.n=n;
		this.k = k;
		// Must be set before resetuj, which allocates ptrafpoprz only when this is true.
		this.czyptrafpoprz = czyptrafpoprz;
		this.resetuj();
	}
	
	public float temperatura(int min, int max){
		float l = 0;
		int il = 0;
		int tmp = 0;
		for(int i = 0; i < p.length; i++){
			l+=p[i];
			if(l >= min){
				tmp++;
			}
			if(l > max){
				// With p=[3,2,4], min=3 and max=8, the running sums are 3, 5 and 9, so tmp=3 and
				// the result is (3-1)/(6/3)=1.
				return (p[0]-(p[1]/2))/((float)(max-min+1)/Matematyka.max(tmp,1));
			}
		}
		return 0;
	}
	public int pobierzIloscWystapien(int min, int max){
		int l = 1;
		int il = 0;
		// Counts gaps whose start offset l lies in min..max. With p=[2,3,4], min=2 and max=6, the
		// offsets are 1, 3 and 6, giving 2.
		for(int i = 0; i <= pozycjatab; i++){
			if(l >= min){
				if(l > max) return il;			
				il++;
			}
			l+=p[i];
		}
		return il;
	}
	
	public float odchylenieStd(int n){
		// The parameter n shadows the field n. When il is 0, the 0/0 NaN is turned into 0.
		float il = iloscWystapien(n);
		float sr = il / 25;
		float wyn = 0;
		for(int i = 0; i <= pozycjatab; i++){
			n-=p[i];
			if(n<0) break;
			wyn+= (p[i]-sr)*(p[i]-sr);
		}
		wyn /= il;
		wyn = (float)Math.sqrt(wyn);
		if(Float.isNaN(wyn)) wyn = 0;
		return wyn;
	}
	public float iloscWystapien(int n){
		int wyn = 0;
		for(int i = 0; i <= pozycjatab; i++){
			// Counts leading gaps that fit inside n draws. With n=5 and p=[2,3,1], it returns 2.
			n-=p[i];
			if(n<0) break;
			wyn++;
		}
		return wyn;
	}
	public float iloscWystapienPonizej(int n){
		int wyn = 0;
		for(int i = 0; i <= pozycjatab; i++){
			if(p[i] >= n) break;
			wyn++;
		}
		return wyn;
	}
	public float iloscWystapienPowyzej(int n){
		int wyn = 0;
		for(int i = 0; i <= pozycjatab; i++){
			if(p[i] <= n) break;
			wyn++;
		}
		return wyn;
	}
	

	public float pobierzGestoscWsp(int l){
		l = Matematyka.max(l,1);
		// Ratio to the expected count l*k/n; for example, l=10, k=6 and n=49 expect about 1.22
		// hits.
		return pobierzGestosc(l) / ( l * ((float)k / (float)n));
	}
	
	//ilość wystąpień w ostatnich l losowaniach
	public float pobierzGestosc(int l){
		int i=0;
		float suma=0f;
		// The count includes the gap that crosses l. With l=5 and p=[2,3,1], the sums 2, 5 and 6
		// give 3.
		for(; i < p.length && !(suma > l); suma+=p[i], i++){if(p[i] == 0f)break;}
		return i;
	}
	
	//gęstość względem oczekiwanej liczby wystąpień w zakresie od..d
	public float pobierzGestoscWsp(int od, int d){
		int dl = Matematyka.max(d-od+1,1);
		return pobierzGestosc(od, d) / ( dl * ((float)k / (float)n));
	}
	
	public float pobierzGestosc(int od, int d){
		float suma=0f;
		int i=0;
		int wyn=0;
		for(; i < p.length; i++){
			// Entries seen while the sum is still below od are subtracted. With od=3, d=6 and
			// p=[2,3,4], i=3 and wyn=2, giving 1.
			if(!(suma >= od)) wyn++;
			if(suma > d) break;
			suma+=p[i];
		}
		return i-wyn;
	}

	//czy liczba wystąpiła dokładnie x losowań temu
	public boolean czyWystapila(float x){
		float i = 0;
		for(int j = 0; j <= pozycjatab; j++){
			i+=p[j];
			if(i == x) return true;
			if(i > x) break;
		}
		return false;
	}
	
	public int pobierzSerieZero(){
		int i =0;
		for(; i <= pozycjatab; i++){
		if(p[i]==1f){}
		else break;
		}
		return i;
	}
	
	public int pobierzSerie(){
		int i = 0;
		for(; i <= pozycjatab; i++){
		// Returns the index of the first gap above round(n/k) plus 2, or pozycjatab plus 2 if
		// there is none; a first large gap at p[1] gives 3.
		if(p[i] >Matematyka.round((float)n/(float)k)){
			i++;
			break;
		}
		}
		return i+1;
	}
	
	//suma przerw do pierwszego okna mfop przerw o sumie >= minima
	public int iloscWystapienZakresLosWiecej(int mfop, int minima) {
			int ilosc=0;
			for(int e=0; e<=pozycjatab-mfop; e++) {
				// The sum includes p[e] of the window that qualifies. With mfop=2, minima=7 and
				// p=[2,3,5,...], the window at e=1 sums to 8, giving 5.
				ilosc+=p[e];
				int a=0;
				for(int f=0; f<(mfop); f++) a=(int) (a+p[e+f]);
				if(a>=minima)return ilosc;
		}
			return ilosc;
	    }
	//suma przerw do pierwszego okna mfop przerw o sumie <= minima
	public int iloscWystapienZakresLosMniej(int mfop, int minima) {
			int ilosc=0;
			for(int e=0; e<=pozycjatab-mfop; e++) {
				ilosc=(int) (ilosc+p[e]);
				int a=0;
				for(int f=0; f<(mfop); f++) a=(int) (a+p[e+f]);
				if(a<=minima)	return ilosc;
		}
			return ilosc;
	    }
	
	public int ileLosPowyzejPrz(float przerwa){
		if(przerwa < 0) return 0;
		float min = prz_pow[(int)przerwa];
		for(int i = ((int)przerwa)+1; i < prz_pow.length; i++){
			// Returns the first later entry at least prz_pow[przerwa], or 1 if there is none.
			if(prz_pow[i] >= min){
				return (int)prz_pow[i];
			}
		}
		return 1;
	}
	
	public int iloscLosPrzerwaOst(float o){
		int wyn = 0;
		float min = o == 0 ? p[0] : Matematyka.min(p[0], o);
		
		// Sums gaps from p[1] up to and including the first one equal to min. With p=[3,2,3] and
		// o=0, this is 2+3=5.
		for(int i = 1; i <= pozycjatab; i++){
			wyn += p[i];
			if(p[i] == min) break;
		}
		return wyn;
	}
	
	
	public int ileLosPonizejPrz(float przerwa){
		// Float.MIN_VALUE is the smallest positive float, so an all-zero prefix gives 0 after the
		// cast.
		float min = Float.MIN_VALUE;
		for(int i = 0; i <= przerwa; i++){
			min = Matematyka.max(min,prz_pow[i]);
		}
		return (int)min;
	}
	
	//bez aktualizacji prz_pow
	public void kolejneLosowanie(boolean czytraf, boolean czywylos) {
		// pplus still grows, but prz_pow is left as it is.
		this.kolejneLosowanie(czytraf,czywylos,false,false);
	}
	
	//podlicza zmiany statystyk po kolejnym losowaniu
	public void kolejneLosowanie(boolean czytraf, boolean czywylos, boolean resetplus) {
		this.kolejneLosowanie(czytraf, czywylos, resetplus, true);
	}
		
	public void kolejneLosowanie(boolean czytraf, boolean czywylos, boolean resetplus, boolean aktstatprzp) {
		if(czywylos){
			if(czytraf) ilosctrafien++ ;
			else ilosctrafien=0;
		}
		
		ilosclos++;
		if(czywylos){
			typall++;
			if(czytraf){
				losall++;
			}
			
			prawdall=(float)losall/(float)(typall);
			// ilwyst grows only later in this call, on a hit, so while it is 0 the counters clear
			// after every drawn call.
			if(ilwyst%10==0){
				typall = 0;
				losall = 0;
			}
		}
	
		// Indexed by p[0] before this draw changes it; pwyst counts each visit to that gap, ptraf
		// only the hits.
		if(p[0]<ptraf.length){
			if(czytraf) ptraf[(int)p[0]]++;
			pwyst[(int)p[0]]++;
		}
	
		if(czyptrafpoprz && p[1]<ptrafpoprz.length && p[0]<ptrafpoprz[(int)p[1]].length){
			if(czytraf) ptrafpoprz[(int)p[1]][(int)p[0]][0]++;
			ptrafpoprz[(int)p[1]][(int)p[0]][1]++;
		}
		if(resetplus) pplus=1f;
		else pplus++;
	

			if(czytraf){
				pozycjatab++;
				pozycjatab = Matematyka.min(MAX_TABPRZERW-1, pozycjatab);
				
				if(aktstatprzp){
					// Runs before p[0] is reset to 1, so it uses the length of the gap that just
					// ended.
					for(int i = 0; i < Matematyka.min((int)p[0], prz_pow.length); i++){
						prz_pow[i] = 1;
			    	}
				}
				
				// Shifts the history back by one. With p=[4,2], a hit gives [1,4,2]; the oldest
				// entry drops off once the cap is reached.
				for(int i = pozycjatab-1; i >= 0; i--){
					p[i+1] = p[i];
				}
				p[0] = 1;
				
				++ilwyst;
			}
			else{				
				p[0]++;
				if(aktstatprzp){
					for(int i = 0; i < prz_pow.length; i++){
						prz_pow[i]++;
					}
				}
			}
	}
	
	public void resetuj(){
		this.pozycjatab = -1;
		this.p = new float[MAX_TABPRZERW];
		this.prz_pow = new float[MAX_PRZERWA];
		this.pplus = 1f;
		this.ilwyst = 0;
		this.ilosclos = 0;
 
		for(int i = 0; i < MAX_TABPRZERW; i++){
			p[i] = 1f;
		}
		// Uses integer division: n=49 and k=6 give n/k=8, so x=56 and y=64.
		int x = Matematyka.min((n/k)*7,500);
		int y = Matematyka.min((n/k)*8,100);
		ptraf = new float[x];
		pwyst = new float[x];
		
			if(czyptrafpoprz) ptrafpoprz = new float[y][y][2];
		
	}
	
	//odczyt przerw
	public static int[][] pobierzPrzerwy(LottoGry.gra wybor, LiczbyStat[] stats){
		// Each row holds the number and its last three gaps; stats needs at least wybor.n entries.
		int[][] wyn = new int[wybor.n][3+1];
		for(int i = 0; i < wybor.n; i++){
			wyn[i][0] = stats[i].numer;
			wyn[i][1] = (int)stats[i].p[0];
			wyn[i][2] = (int)stats[i].p[1];
			wyn[i][3] = (int)stats[i].p[2];
		}	
		return wyn;
	}
	
	//prawdopodobieństwo trafienia przy przerwie o 1 większej od obecnej
	public float prawdPrzerwa(){
		if(p[0] + 1f < ptraf.length){
			// Gives NaN when that gap length has never been seen, because it divides 0 by 0.
			return (float)(ptraf[(int)p[0] + 1]) / (float)(pwyst[(int)p[0] + 1]);
		}else return 0;
	}
	
	public float prawdPrzerwaBilans(){
		if(p[0] + 1f < ptraf.length){
			// Smoothed; with no data and n/k=8 it gives 1/8.
			return (float)(ptraf[(int)p[0] + 1] + 1f) / (float)(pwyst[(int)p[0] + 1] + n/k);
		}else return 1;
	}
	
	public float prawdPrzerwaPoprz(){
		if(czyptrafpoprz && p[1]<ptrafpoprz.length && p[0] + 1f < ptrafpoprz[(int)p[1]].length){
			float d = (float)(ptrafpoprz[(int)p[1]][(int)p[0] + 1][0]);
			float m = (float)(ptrafpoprz[(int)p[1]][(int)p[0] + 1][1]);
			// With no data this falls back to k/n, for example 6/49.
			return (float)(d + k) / (float)(m + n);
			
		}else return 1;
	}
	
	public float pobierzWspolczynnikOdchylenia(int od, int d){
		float nw = (float)d-od+1;
		float p0 = p[0];
		float pplus = pobierzIloscWystapien(od, d);
		float polowa = pobierzIloscWystapien((od+d)/2, d);
		// With no hits in the window, the NaN checks make the result 0.
		float p052 = p0/(nw/pplus);
		float a = Float.isNaN(p052) ? 0 : p052+polowa/pplus/10;
		if(Float.isNaN(a)) a = 0;
		return a;
	}
	
	public float pobierzOstatniaPrzerwe(){
		return p[0];
	}
	
}
