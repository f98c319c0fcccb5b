/*
 * Tests one set of chosen numbers against stored draws. ustalParametry and then
 * ustalParametryTestKomb prepare the lookup table and counters. sprawdzPoszczegolneKomb is called
 * once per draw index to count hits and store qualifying draws as records in wyniki, and
 * sortujWzgledemTrafien orders those records afterwards.
 */
package Galtenia;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Wygrane;

import WelneTix.GalteniaWlasnaOpcjeParametrow;

import java.util.ArrayList;

public class GalteniaWlasnaTesterLiczb {
    Wygrane wygr;
    LottoGry.gra wybor;
    public ArrayList<GalteniaWlasnaRekord> wyniki;
    GalteniaWlasnaOpcjeParametrow parametry;
	BazaWynikow baza;
	int maxs;
	byte [] tabrzutkomb;
	int[] przerwatraf;
	public int[] ilosctrafien;
	
    public GalteniaWlasnaTesterLiczb(LottoGry.gra wybor,Wygrane wygr){
    	this.wybor = wybor;
    	this.wygr = wygr;
    }
    
    public void ustalParametry(GalteniaWlasnaOpcjeParametrow parametry){
    	this.parametry = parametry;
    }
    public void ustalParametryTestKomb(BazaWynikow baza){
    	this.baza = baza;
    	// Clamps the count of tested numbers into the game's mins..maxs range, giving the row used
    	// in the prize table.
    	maxs = Matematyka.max(Matematyka.min(parametry.liczbytest.length,wybor.maxs),wybor.mins);
    	tabrzutkomb = new byte[wybor.n+1];
    	przerwatraf = new int[wybor.k+1];
		ilosctrafien = new int[wybor.k+1];
		
    	for (int i = 0; i<parametry.liczbytest.length; i++){
    		// Counts each tested number by its value, so tested numbers must lie between 0 and n
    		// to fit the table.
    		tabrzutkomb[parametry.liczbytest[i]]++;
    	}
    	
		wyniki = new ArrayList<GalteniaWlasnaRekord>(); 
    }
    
    public void sprawdzPoszczegolneKomb(int ind){
    	for (int i=0; i<=wybor.k; i++)
    		przerwatraf[i]++; // powiększanie dla losowania
    	int i,j,k=0,ilosc;
    	byte [] liczby = baza.pobierz(ind).liczby;
    	ilosc = 0;
		for (j=0; j<liczby.length; j++){
			if ((liczby[j] > 0) && (liczby[j] <= wybor.n) && (tabrzutkomb[liczby[j]] > 0))
				ilosc++;
		}
		
		ilosctrafien[ilosc]++;
    	// And binds tighter than or, so with wszystkietraf set the draw is kept only if its hit
    	// count, capped at maxs, pays a prize above zero; otherwise the count must lie between
    	// minwygranatest and maxwygranatest.
    	if (parametry.wszystkietraf && wygr.twygr[maxs][Matematyka.min(ilosc,maxs)] > 0.0 ||
    			!parametry.wszystkietraf && (ilosc >= parametry.minwygranatest && ilosc <= parametry.maxwygranatest)){
    			
    			byte [] nowaw = new byte[ilosc];
    			for (j=0; j<liczby.length; j++){
    				if ((liczby[j] > 0) && (liczby[j] <= wybor.n) && (tabrzutkomb[liczby[j]] > 0))
    					nowaw[k++] = liczby[j];
    		    }

			GalteniaWlasnaRekord nowyrek = new GalteniaWlasnaRekord();
			// The gap is the number of draws since that counter was last reset, this one included,
			// so a hit count repeating in consecutive draws gives 1.
			nowyrek.przerwa = przerwatraf[ilosc];
			nowyrek.liczby = nowaw;
			nowyrek.iloscwyst = 1;
			nowyrek.nrlosow = baza.pobierz(ind).realnumer;
			wyniki.add(nowyrek);

    		if (parametry.przerwaoddzielnie)
				przerwatraf[ilosc] = 0; // zerowanie, ponieważ od nowa liczone
			else
				for (i = 0; i<= wybor.k; i++)
					przerwatraf[i] = 0;
		}
    }
    
    // malejąco wg liczby trafień, przy równej liczbie nowsze losowania pierwsze
    public void sortujWzgledemTrafien(){
    	int dlug = wyniki.size();
    	for(int i=1; i< dlug;i++){
    		for(int j=i; j > 0; j--){
    			GalteniaWlasnaRekord n = wyniki.get(j);
    			GalteniaWlasnaRekord n2 = wyniki.get(j-1);
    			boolean dluzsza = n.liczby.length > n2.liczby.length;
    			boolean ilerowna = n.liczby.length == n2.liczby.length;
    			boolean nowsza = n.nrlosow > n2.nrlosow;
    			if (dluzsza || (ilerowna && nowsza)){
    				wyniki.set(j, n2);
    				wyniki.set(j-1, n);
    			}
    			else
    				break;
    		}
    	}
    }
}
