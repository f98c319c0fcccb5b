/*
 * Filters a ticket's typed numbers using a sliding history of recent draws. resetujStatystyke
 * sizes the history ring, the per-number tally and the working copy, so it must run before
 * aktualizujLosowanie or filtrujWyniki. Each stored draw updates sumawylosowanych, and filtering
 * passes the leading typed numbers to the inherited miksujTypy, which rewrites the first iltyp
 * positions.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.io.Serializable;

public class FiltrWystepowanieParki extends FiltryTypowan implements Serializable{

	private static final long serialVersionUID = 1L;

	LottoGry.gra wybor;

	int iltyp;
	transient int ilosczmianmax = 5;
	
	public final int MAX_LOS_OST = 1000;
	
	// FLITR
	
	//aktywny
	public boolean aktywny;
	
	public boolean automatyczny;
	
	//ilosc liczb ponad
	public int iloscponad;
	
	public transient int iloscponad2;

	// ilosc los
	public int ilosclosowan;

	public boolean najlepsze;

	// FILTR OBLICZENIA 
	transient boolean pierscien_start;
	
	transient byte[][] wynikloshist;
	
	transient int wskloshist;
	transient int[] sumawylosowanych;

	//tablica wykorzystywana do obliczen
	transient byte[] tabtmp;
	
	public FiltrWystepowanieParki(LottoGry.gra w) {
		
		this.wybor = w;
		this.resetujUstawienia();
	}
	
	@Override
	public void resetujUstawienia() {
		
		this.iloscponad2 =  1;
		this.iloscponad = 1;
		// For n = 49, k = 6 this is 5 * 49 / 6 = 40.8, truncated to 40 draws.
		this.ilosclosowan = (int) (5.0F*wybor.n/wybor.k);

		this.aktywny = false;
		this.automatyczny = false;

		this.najlepsze = true;

	}
	
	@Override
	public byte[] filtrujWyniki(byte[] wyniki) {
		
		
		porzadkujTabTypow(wyniki);
		
		return wyniki;
	}

	
	@Override
	public void aktualizujLosowanie(byte[] wynikigry, byte[] wynikiint, int nrlos) {
		byte[] wyniki = (byte[]) wynikigry.clone();
		
		//zerowanie liczb spoza zakresu
		for(int i = 0; i < wybor.k; i++) {
			// Out-of-range numbers become 0, so they are tallied in slot 0 of sumawylosowanych
			// instead of indexing past it.
			if(wyniki[i] < 1 || wyniki[i] > wybor.n) wyniki[i] = 0;
		}
		
		//odejmuj stare z tabeli wylosowanych
		if(pierscien_start) {
			// After the ring has wrapped, this slot still holds the oldest draw, whose numbers
			// leave the tally before it is overwritten.
			for(int i = 0; i < wybor.k; i++) {
				sumawylosowanych[wynikloshist[wskloshist][i]]--;
			}
		}
		
		//wstaw losowanie do historii
		wynikloshist[wskloshist] = wyniki;
		
		//dodaj nowe do tabeli wylosowanych
		for(int i = 0; i < wybor.k; i++) {
			sumawylosowanych[wynikloshist[wskloshist][i]]++;
		}
		
		wskloshist++;
		if(wskloshist % wynikloshist.length == 0) {
			wskloshist = 0;	
			this.pierscien_start = true;
		}	

	}
	
	void porzadkujTabTypow(byte[] typ) {
		//kopiowanie typ do tabtmp

		for (int i = 0; i < tabtmp.length; i++) {
			tabtmp[i] = typ[i];
		}
		
		
		miksujTypy(typ, tabtmp, iltyp);
	}
	
	@Override
	public String pobierzNazwe() {
		return "Wyst\u0119powanie parek";
	}
	
	@Override
	public Object getInstance() throws CloneNotSupportedException {
		//nie moze tu byc po prostu 'new FiltrWystepowanieParki(wybor)', bo nastapilaby resetacja ustawien
		
		return this.clone();
	}
	
	@Override
	public void resetujStatystyke(int iltyp) {
		super.resetujStatystyke(iltyp);
		
		this.iltyp = iltyp;
		
		int iloscedit = this.ilosclosowan;
		
		this.wskloshist = 0;
		// Caps the extra candidates by the numbers left in the pool: n = 49, iltyp = 6, iloscponad
		// = 1 gives 1.
		this.iloscponad2 = Matematyka.min(wybor.n - iltyp, iloscponad);
		
		if(this.automatyczny) {
			// For n = 49, k = 6 this is 35 / 8.17, about 4 draws, then clamped to 1..MAX_LOS_OST.
			iloscedit = (int) (35 / ((float)wybor.n / wybor.k));
		}
		
		//tworzenie tabeli z historia losowan
		this.wynikloshist = new byte[Matematyka.max(Matematyka.min(iloscedit, MAX_LOS_OST),1)][wybor.k];
		this.pierscien_start = false;
		
		//tworzenie robocze
		this.sumawylosowanych = new int[wybor.n + 1];
		// This field hides the base-class tabtmp, which super sized to iltyp for miksujTypy.
		this.tabtmp = new byte[iltyp + iloscponad2];
		
	}

	@Override
	public boolean czyAktywny() {
		return aktywny;
	}
	
	@Override
	public int pobierzIloscLiczbPonad() {
		return iloscponad;
	}
	
}
