/*
 * Ranks each pool number by several statistics and picks the k numbers with the best combined
 * rank. kolejneLosowanie feeds each draw to one LiczbyStat per number, telling it whether the
 * number was drawn and whether it was in the last pick, and counts hits. typujLiczby scores every
 * number per criterion, turns each criterion's sort order into points and picks from the totals.
 * The mode selects 2, 3 or 6 criteria.
 */
package Galtenia;

import Lordetra.Sortowanie;

public class GalteniaLiczbNiepowiazana {

	public LiczbyStat liczby[]; //lista liczb statystycznych
	public int n; //ile liczb w puli
	public int k; //ile liczb wybiera gracz
	public int tryb; //tryb typowania
	
	byte[] liczbytyp;
	float[][] tabsort;
	float[][] tabsortfinal;
	
	int trafewstepdod;
	
	boolean trafdod;
	
	/**
	 * 
	 * @param n - ile liczb
	 * @param k - ile wybierzesz
	 * @param tryb - tryb typowania
	 */
	public GalteniaLiczbNiepowiazana(int n, int k, int tryb) {

		liczby=new LiczbyStat[n];
		for(int i=0;i<n;i++){
			// Numbers run 1..n; the last flag is true only in mode 3.
			liczby[i]=new LiczbyStat(n, k, i+1, tryb==3);
		}
		// Holds zeros until the first typujLiczby, so at first no number counts as typed.
		liczbytyp=new byte[k];
		this.tabsort=new float[n][2];
		this.tabsortfinal=new float[n][2];
		this.n=n;
		this.k=k;
		this.tryb=tryb;
	}
	
	public void kolejneLosowanie(byte[] t){
		
		trafewstepdod=0;
		
		trafdod=false;
		
		for (int i=0;i<n;i++){
			
			boolean wyl=false;
			boolean tyj=false;
			boolean lpoka=false;
			boolean lp=true;
			
			
			for (int j=0;j<k;j++){
				if (liczbytyp[j]==liczby[i].numer){
					tyj=true;
					break;
				}
			}			
			
			// Only the first k entries of t are read, so t needs at least k of them.
			for (int j=0;j<k;j++){
				if (t[j]==liczby[i].numer){
					wyl=true;
					break;
				}
			}
			
			// The extra-hit flag is only set when a single number is picked.
			if (k==1)
				trafdod|=(tyj&&wyl);
			
			if (wyl&&tyj)
				trafewstepdod++;
	
			
			
			liczby[i].kolejneLosowanie(wyl, tyj,lpoka,lp); //procedura losowania dla liczby
		}

	}
	
	/**
	 * 
	 * @return - tablica typów
	 */
	public byte[] typujLiczby(){
		
		// Totals restart at zero on each call; with a mode other than 1–3 they stay zero and the
		// pick rests only on how the sort orders equal totals.
		for (int i=0;i<n;i++){
			tabsortfinal[i][0]=(byte)(i+1);
			tabsortfinal[i][1]=0L;
		}
		
		if (tryb==1){
		
			for (int g=0;g<2;g++){
				
				
				for (int i=0;i<n;i++){
					tabsort[i][0]=liczby[i].numer;
					if (g==0) tabsort[i][1]=liczby[i].prawdPrzerwaBilans()*liczby[i].iloscWystapienPonizej(n);
					if (g==1) {
						int odchyl=(int)liczby[i].odchylenieStd(30)+1;
						tabsort[i][1]=liczby[i].p[0]%n+liczby[i].p[0]-liczby[i].p[1]-odchyl*2;
					}
				}
				
				Sortowanie.sortujTabWymiarT(tabsort, 1, false);
				
				// The number at sorted position i gets n-i points, so with n=49 the first gets 49
				// and the last 1; points add up across criteria.
				for (int i=0;i<n;i++)
					tabsortfinal[(int) tabsort[i][0]-1][1]+=((float)n-(float)i);
				
			}
		}
		
		if (tryb==2){
			
			for (int g=0;g<3;g++){
				
				for (int i=0;i<n;i++){
					tabsort[i][0]=liczby[i].numer;
					if (g==0) tabsort[i][1]=-liczby[i].prawdPrzerwaBilans();
					if (g==1) {
						int odchyl=(int)liczby[i].odchylenieStd(30)+1;
						tabsort[i][1]=liczby[i].p[0]-liczby[i].p[1]-odchyl*2;
					}
					if (g==2) tabsort[i][1]=-liczby[i].prawdPrzerwa();
				}
				
				Sortowanie.sortujTabWymiarT(tabsort, 1, false);
				
				for (int i=0;i<n;i++)
					tabsortfinal[(int) tabsort[i][0]-1][1]+=((float)n-(float)i);	
			}			
		}
		

		if (tryb==3){
			
			for (int g=0;g<6;g++){
				
				for (int i=0;i<n;i++){
					tabsort[i][0]=liczby[i].numer;
					if (g==0) tabsort[i][1]=-liczby[i].prawdPrzerwaBilans();
					if (g==1) {
						int odchyl=(int)liczby[i].odchylenieStd(30)+1;
						tabsort[i][1]=liczby[i].p[0]-liczby[i].p[1]-odchyl*2;
					}
					if (g==2) tabsort[i][1]=-liczby[i].prawdPrzerwa();
					if (g==3) tabsort[i][1]=-liczby[i].temperatura(1, 30);
					if (g==4) tabsort[i][1]=-liczby[i].prawdPrzerwaPoprz();
					if (g==5) tabsort[i][1]=liczby[i].pobierzGestoscWsp(2,24);
						
				}
				
				Sortowanie.sortujTabWymiarT(tabsort, 1, false);
				
				for (int i=0;i<n;i++)
					tabsortfinal[(int) tabsort[i][0]-1][1]+=(float)n-(float)i;	
			}			
		}
				
		Sortowanie.sortujTabWymiarT(tabsortfinal, 1, false);
		
		// The first k numbers by total become the pick, which is then sorted by insertion sort.
		for (int i=0;i<k;i++)
			liczbytyp[i]=(byte)(int)tabsortfinal[i][0];
		
		Sortowanie.sortujWstawianieTab(liczbytyp, 0, k-1, true);
		
		// Returns the internal array, which the next call overwrites and which kolejneLosowanie
		// reads as the last pick.
		return liczbytyp;
	}
	
	public boolean czyTrafionoDodatkowa(){
		
		return trafdod;
	}
	
	public int ileTrafionoDodatkowych(){
		
		return trafewstepdod;
	}
}
