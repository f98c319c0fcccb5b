package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

/**W tej klasie prowadzona jest analiza trendów: jak często trafiane są liczby na kolejnych pozycjach posortowanych typowań.*/
public class TrendyStatystyki 
	{
	LottoGry.gra wybor;
	int nr_trendu=-1;//numer trendu: 1 - liczby, 2 - typowania; -1 wyłączone
    int[] matrycatrafien; //liczymy trafienia liczb posortowanych wg topowości, każdą z pozycji osobno
    public int[] trafpozycjesuma;
    int trafpozycjewsk;
    boolean[][] trafpozycjehist;
    int ILOSCTYP_PONAD;//ilość pozycji typowań branych pod uwagę, z nadmiarem ponad iltyp
    int iltyp;//ilość typowanych liczb
    int[] tabrzut;//liczba jako indeks, wartość czy wypadła
	
    /**Pobiera wybór gry i ilość typowanych, na ich podstawie tworzy tablice*/
    public TrendyStatystyki(LottoGry.gra wybor, int iltyp)
    	{
        this.wybor=wybor; this.iltyp=iltyp;
        resetuj();
    	}
    public void resetuj()
    	{
    	int rozmiarHist=20;
        // Typed positions plus a surplus of a quarter of them, at least one, capped at n. For
        // iltyp 6 that gives 7, for iltyp 12 it gives 15.
        ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n);
        trafpozycjesuma=new int[ILOSCTYP_PONAD];
        trafpozycjehist=new boolean[rozmiarHist][ILOSCTYP_PONAD];//trafienia pozycji w ostatnich rozmiarHist losowaniach
        trafpozycjewsk=0;matrycatrafien=new int[iltyp];
        tabrzut=new int[wybor.n+1];
    	}
    /**
     * Zlicza trafienia na kolejnych pozycjach typowań dla danego losowania i aktualizuje historię trafień pozycji.
     * @param typy tablica z typowaniami
     * @param liczby tablica losowanych liczb
     */
    public void aktualizujStatystykeLiczb(byte[] typy, byte[] liczby)
    {
           //uwzględniamy tylko liczby z zakresu 1..n
           for(int i=0;i<tabrzut.length;i++)
               tabrzut[i]=0;
           // Only the first k drawn numbers are read, so liczby needs at least k entries. Values
           // outside 1..n are skipped.
           for(int i=0;i<wybor.k;i++)
           {    if (liczby[i]>=1 && liczby[i]<=wybor.n)
                   tabrzut[liczby[i]]=1;
           }  
           // A fresh array is needed for every draw because the history row keeps this reference.
           boolean[] trafione=new boolean[ILOSCTYP_PONAD];
           // typy needs at least ILOSCTYP_PONAD entries, each from 0 to n, since they index
           // tabrzut.
           for(int i=0;i<ILOSCTYP_PONAD;i++)
              if (tabrzut[typy[i]]==1)
                  {trafione[i]=true;
                   trafpozycjesuma[i]++;}
           // Unlike the windowed sums, these counts are never reduced.
           for(int i=0;i<iltyp;i++)
              if (tabrzut[typy[i]]==1)
                  { matrycatrafien[i]++;
                  }  
           // Once 20 draws are stored, the oldest row leaves the sums and the rows shift down by
           // reference. After this step trafpozycjesuma covers the last 20 draws, including this
           // one.
           if (trafpozycjewsk==trafpozycjehist.length)
              {for(int i=0;i<trafpozycjesuma.length;i++)
                   trafpozycjesuma[i]-=trafpozycjehist[0][i]?1:0;
               for(int i=1;i<trafpozycjewsk;i++)
                     {trafpozycjehist[i-1]=trafpozycjehist[i];
                     }
               trafpozycjewsk=trafpozycjehist.length-1;
              }
           trafpozycjehist[trafpozycjewsk]=trafione;
           trafpozycjewsk++;
           for(int i=0;i<wybor.k;i++) 
               if(liczby[i]>=1) 
            	   if (liczby[i]>wybor.n)
            		   {//liczby spoza zakresu nie są obsługiwane
            		   }
    }
     /**
     * Zwraca wskaźnik trafień liczb na podstawie aktualnej ilości trafień na pozycjach
     * @param prog próg prawdopodobieństwa trafienia
     * @param wagi wagi dla kolejnych ilości trafień
     * @return wskaźnik szczęścia liczb
     */
    public float pobierzWspolczynnikTrafien(int prog, long[] wagi)
    	{
    	float wynik=0,suma=0;
    	int min=Matematyka.min(iltyp, wybor.maxs);
    	for (int j=0;j<iltyp;j++)
            suma+=matrycatrafien[j];
    	// Assumes iltyp above zero.
    	float srednia=suma/iltyp;
    	for(int j=0;j<min;j++) 
            if (wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false)>prog)
                wynik+=Matematyka.min(srednia*wagi[j],srednia*4);;
        // Hits in the first half of the positions add and the rest subtract. For iltyp 5,
        // positions 0-1 add and positions 2-4 subtract.
        for(int j=0;j<iltyp;j++) 
        	{  if (j<iltyp/2) wynik+=matrycatrafien[j]; 
        	   else wynik-=matrycatrafien[j];
        	}
    	return wynik;
    	}    
     /**
      * Przestawia typowania według trendu trafień na pozycjach
      * @param typy tablica pod sortowanie typowan
      */
    public void sortujTypyWzgledemTrendow(byte[] typy)
      {
    	// nr_trendu starts at -1, so nothing is reordered until it is set to 1 or 2.
    	if (nr_trendu<1 || nr_trendu>2) 
       		return ;
    	int rozmiar=ILOSCTYP_PONAD;
        int[][] wyniki=new int [rozmiar][2];//rekordy par: typ, suma trafień na pozycji
        int suma1=0,suma2=0,tmp;
        for(int p=0;p<rozmiar;p++){ 
             wyniki[p][0]=typy[p];
             wyniki[p][1]=trafpozycjesuma[p];
             if (p<iltyp)suma1+=wyniki[p][1];
             // For rozmiar 7 and iltyp 6 this sums positions 2 to 6.
             if (p>rozmiar-iltyp) suma2+=wyniki[p][1];
          }
        // Reverses the numbers from position iltyp/2 to the end while their hit counts stay in
        // place. Then it sorts the rows by those counts and writes every position back.
        if (nr_trendu==1)
           { int lp=iltyp/2;
		     int pp=rozmiar-1;
		     while(lp<pp)
		    	 { tmp=wyniki[lp][0]; wyniki[lp][0]=wyniki[pp][0]; wyniki[pp][0]=tmp;
		    	   lp++;
		    	   pp--;
		    	 }
		     Sortowanie.sortujTabWymiarT(wyniki,1,false);
		     for (int p=0;p<rozmiar;p++){typy[p]=(byte) wyniki[p][0];
                	 }
           }
    	if (nr_trendu==2)
    	   {if (suma2<suma1)
    		   { int lp=iltyp/2+iltyp%2;
    		     int pp=ILOSCTYP_PONAD-1;
    		     while(lp<pp&&lp<iltyp&&pp>=iltyp)
    		    	 { tmp=wyniki[lp][0]; wyniki[lp][0]=wyniki[pp][0]; wyniki[pp][0]=tmp;
    		    	   lp++;
    		    	   pp--;
    		    	 }
    		     for(int i=0;i<iltyp;i++)
    		        Sortowanie.wstawLiczbe(typy, (byte)wyniki[i][0],i);
    		   }
    	   }
      }
	}
