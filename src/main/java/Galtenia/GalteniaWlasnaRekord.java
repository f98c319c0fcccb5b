/*
 * Holds one hit record and a history of up to ten distinct gaps. dodajPrzerwe collects the gaps,
 * and obliczPrzerwy turns them into sorted differences in przerwykomp. obliczWspTrendu and
 * obliczWspMinPrzerw read przerwykomp, so they must run after obliczPrzerwy.
 */
package Galtenia;

import Lordetra.Matematyka;
import Lordetra.Sortowanie;

public class GalteniaWlasnaRekord {

	public int przerwa; // w losach
	public byte [] liczby;
	public int iloscwyst; // wystąpienia lub wyst	
	public float wygrana;
	public int przerwy [];
	public int wskprzerw;
	public float wspTrendu;
	public float wspMinPrzerw;
	public int trafienStalych;
	public int przerwykomp[];
	
	public int nrlosow;
	public int suma;
	
	public int trafienia [];
	public int trafsuma;

	public final int max_przerw = 10;
	
	public void dodajPrzerwe(int przerwa){
		if (przerwy == null){
			przerwy = new int[max_przerw];
			wskprzerw = 0;
		}
		// nie może być powtórzeń
		for (int i=0; i<wskprzerw; i++)
			if (przerwy[i] == przerwa)
				return;
		
		// When all ten slots are full, the oldest gap at index 0 is dropped by shifting left, so
		// the new gap lands in slot 9 and the count returns to ten.
		if (wskprzerw >= max_przerw){
			for (int i=1; i < max_przerw; i++)
				przerwy[i-1] = przerwy[i];
				
			wskprzerw = max_przerw-1;
		}
		
		przerwy[wskprzerw] = przerwa;
		wskprzerw++;
	}
	
	public void obliczPrzerwy(int srednia){
		przerwykomp = new int[wskprzerw];
		for (int i = 0; i< wskprzerw; i++)
			przerwykomp[i] = przerwy[i];
		
		Sortowanie.sortujWstawianieTab(przerwykomp, 0, wskprzerw-1, false);
		
		int pozostalo = srednia;
		for (int i=0; i< wskprzerw; i++){
			// The running remainder is subtracted from each sorted gap, and the remainder then
			// shrinks by that result: srednia 10 with gaps 3 and 5 gives -7 and a remainder of 17,
			// then -12.
			przerwykomp[i] -=pozostalo;
			pozostalo -= przerwykomp[i];
		}
	}
	
	public void obliczWspTrendu(int dz){
		float suma = 0.0f;
		for (int i=0; i< wskprzerw; i++){
			suma += (float)przerwykomp[i];
		}
		float minsuma = suma/(float)wskprzerw;
		float sumapozycji= 0;
		boolean zasw = false;
		for (int i=0; i< wskprzerw; i++){
			sumapozycji += (float)przerwykomp[i];
			if(sumapozycji >= minsuma){
				zasw = true;
				wspTrendu = (i+1) - (sumapozycji/(float)dz);
				break;
			}
		}
		if (!zasw)
			wspTrendu = 0;// dla zerowych przerw
	}
	
	public void obliczWspMinPrzerw(){
		wspMinPrzerw=0;
		for (int i=0; i< wskprzerw; i++){
			wspMinPrzerw=Matematyka.max(przerwykomp[i],wspMinPrzerw);
		}
	}
}
