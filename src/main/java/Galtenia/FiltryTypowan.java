package Galtenia;

import Lordetra.Sortowanie;

import java.io.Serializable;

/**
 * Klasa bazowa implementujaca filtrowanie kolejnych typowan.
 */
 public abstract class FiltryTypowan implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	//tablica wykorzystywana do obliczen
	transient byte[] tabtmp;
	
	public abstract byte[] filtrujWyniki(byte[] wynikib);
	
	public abstract void aktualizujLosowanie(byte[] wynikigry, byte[] wynikiint , int nrlos);
	
	public abstract String pobierzNazwe();
	
	public abstract void resetujUstawienia();
	
	public abstract boolean czyAktywny();
	
	/**
	 * Implementations return clone(). Object.clone copies fields shallowly, so working arrays stay
	 * shared until resetujStatystyke reallocates them.
	 */
	public abstract Object getInstance() throws CloneNotSupportedException;
	
	public abstract int pobierzIloscLiczbPonad();
	
	/**
	 * Subclasses call this first, because miksujTypy needs tabtmp to hold at least iltyp entries.
	 */
	public void resetujStatystyke(int iltyp) {
		tabtmp = new byte[iltyp];
	}
	
	
	/**
	 * Miksuje kupony wynikUkp z kuponem tlo.
	 * 
	 * @param wynikUkp
	 *            kupon, do ktorego wstawiane sa liczby
	 * @param tlo
	 *            kupon, z ktorego uzupelniane sa brakujace liczby
	 * @param iltyp
	 *            ilosc typowanych liczb
	 */
	public void miksujTypy(byte[] wynikUkp , byte[] tlo , int iltyp) {

		  //porownywanie
	      for(int i = 0; i < iltyp; i++) {
	    	  // 0 marks an empty slot, which relies on numbers starting at 1. Numbers of wynikUkp
	    	  // that also appear among the first iltyp of tlo keep their position.
	    	  tabtmp [i] = 0;
	    	  for(int j = 0; j < iltyp; j++) {
	    		  if(wynikUkp [i] == tlo[j]) {
	    			  tabtmp[i] = wynikUkp[i];
	    			  break;
	    		  }
	    	  }
	      }
	      
	      //wstawianie
	      for(int i = 0; i < iltyp; i++) {
	    	  // Each gap takes the first tlo number not yet used: wynikUkp [1,2,3] with tlo
	    	  // [3,5,1] gives [1,5,3].
	    	  if(tabtmp [i] == 0) {
	    		  for(int j = 0; j < iltyp; j++) {
	    			  boolean wyszedl = false;
	    			  for(int z = 0; z < iltyp; z++) {
	    				  if(tabtmp [z] == tlo[j]) {
	    					  wyszedl = true;
	    					  break;
	    				  }
	    			  }
	    			  if(wyszedl == false) {
	    				  tabtmp[i] = tlo[j];
	    				  break;
	    			  }
	    		  }
	    	  }
	      }
	      //nie wstawia koncowych poza prawym ograniczeniem
	      for(int i = 0; i < iltyp; i++) {
	    	  Sortowanie.wstawLiczbe(wynikUkp , tabtmp[i], i);
	      }
	      
	}
	
}
