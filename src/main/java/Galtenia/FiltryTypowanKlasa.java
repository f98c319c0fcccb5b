/*
 * Runs up to seven number filters over a table of numbers and mixes the result. The filters are
 * kept in a fixed index order 0–6, and also in a second order, sorted by pobierzIloscLiczbPonad,
 * in which filtruj applies the active ones one after another. przygotujFiltry must run before
 * filtruj whenever any filter is active, because filtruj uses tmpsort and miksowanie, which only
 * przygotujFiltry creates. kolejneLosowanie passes each draw to the statistics of the active
 * filters. getInstance returns a copy whose filters are separate objects.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Sortowanie;

import java.io.Serializable;

public class FiltryTypowanKlasa implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;
	public LottoGry.gra wybor;
	int iltyp;
	/**
	 * Work buffer of wybor.n numbers, allocated on the first filtruj and overwritten on each later
	 * call.
	 */
	byte[] tabtypsort;
	/**
	 * One row per chosen number, holding the number and its index in the unfiltered tabtyp; sized
	 * iltyp x 2 by przygotujFiltry.
	 */
	int[][] tmpsort;
	
	public FiltrParzysteNieparzyste filtrParzysteNieparzyste;
	public FiltrWystepowanieLiczb filtrWystepowanieLiczb;
	public FiltrWystepowanieParki filtrWystepowanieParki;
	public FiltrPrzedzialyLiczbowe filtrPrzedzialyLiczbowe;
	public FiltrPozycjeLiczb filtrPozycjeLiczb;
	public FiltrTrendyTrafien filtrTrendyTypowan;
	public FiltrNastepstwLiczb filtrNastepstwLiczb;
	/**
	 * The same filters, ordered by pobierzIloscLiczbPonad from largest to smallest; while this is
	 * null, pobierzSortowane falls back to index order.
	 */
	public FiltryTypowan[] sortowane;
	
	public StaleLosoweMiksowanie miksowanie;
	
	
	//inicjalizacja filtrów dla domyślnych ustawień
	public FiltryTypowanKlasa(LottoGry.gra wybor){
		this.filtrParzysteNieparzyste = new FiltrParzysteNieparzyste(wybor);
		this.filtrWystepowanieLiczb = new FiltrWystepowanieLiczb(wybor);
		this.filtrWystepowanieParki = new FiltrWystepowanieParki(wybor);
		this.filtrPrzedzialyLiczbowe = new FiltrPrzedzialyLiczbowe(wybor);
		this.filtrPozycjeLiczb = new FiltrPozycjeLiczb(wybor);
		this.filtrTrendyTypowan = new FiltrTrendyTrafien(wybor);
		this.filtrNastepstwLiczb = new FiltrNastepstwLiczb(wybor);
		this.wybor=wybor;
	}
	
	//zwraca filtr o podanym indeksie
	//tzn. wartości między 0 a ilosc()-1
	public FiltryTypowan pobierz(int i){
		//na wszelki wypadek
		if(this.filtrParzysteNieparzyste == null) this.filtrParzysteNieparzyste = new FiltrParzysteNieparzyste(wybor);
		// Null filters are rebuilt with wybor defaults, so indexes 0–6 never yield null here,
		// unlike pobierz(filtryWynikowRodzaj).
		if(this.filtrWystepowanieLiczb == null) this.filtrWystepowanieLiczb = new FiltrWystepowanieLiczb(wybor);
		if(this.filtrWystepowanieParki == null) this.filtrWystepowanieParki = new FiltrWystepowanieParki(wybor);
		if(this.filtrPrzedzialyLiczbowe == null) this.filtrPrzedzialyLiczbowe = new FiltrPrzedzialyLiczbowe(wybor);
		if(this.filtrPozycjeLiczb == null) this.filtrPozycjeLiczb = new FiltrPozycjeLiczb(wybor);
		if(this.filtrTrendyTypowan == null) this.filtrTrendyTypowan = new FiltrTrendyTrafien(wybor);
		if(this.filtrNastepstwLiczb == null) this.filtrNastepstwLiczb = new FiltrNastepstwLiczb(wybor);
		
		// Indexes match pobierzKtory; any index outside 0–6 returns null, so loops stop at
		// ilosc().
		switch(i){
		case 0: return filtrParzysteNieparzyste;
		case 1: return filtrWystepowanieLiczb;
		case 2: return filtrWystepowanieParki;
		case 3: return filtrPrzedzialyLiczbowe;
		case 4: return filtrPozycjeLiczb;
		case 5: return filtrTrendyTypowan;
		case 6: return filtrNastepstwLiczb;
		default: return null;
		}
	}
	
	//sortowane
	public FiltryTypowan pobierzSortowane(int i){
		// No range check here: sortowane has ilosc() entries, so an out-of-range i throws instead
		// of returning null.
		if(sortowane != null) return sortowane[i];
		else return pobierz(i);
	}
	
	/**
	 * Returns the index at which pobierz(int) gives the filter of this kind, or -1.
	 */
	public int pobierzKtory(filtryWynikowRodzaj f){
		switch(f){
		case filtrParzysteNieparzyste: return 0;
		case filtrWystepowanieLiczb: return 1;
		case filtrWystepowanieParki: return 2;
		case filtrPrzedzialyLiczbowe: return 3;
		case filtrPozycjeLiczb: return 4;
		case filtrTrendyTypowan: return 5;
		case filtrNastepstwLiczb: return 6;
		default: return -1;
		}
	}
	
	//zwraca filtr danego rodzaju
	public FiltryTypowan pobierz(filtryWynikowRodzaj f){
		// These fields are not rebuilt when null, so a missing filter comes back as null.
		switch(f){
		case filtrParzysteNieparzyste: return filtrParzysteNieparzyste;
		case filtrWystepowanieLiczb: return filtrWystepowanieLiczb;
		case filtrWystepowanieParki: return filtrWystepowanieParki;
		case filtrPrzedzialyLiczbowe: return filtrPrzedzialyLiczbowe;
		case filtrPozycjeLiczb: return filtrPozycjeLiczb;
		case filtrTrendyTypowan : return filtrTrendyTypowan;
		case filtrNastepstwLiczb: return filtrNastepstwLiczb;
		default: return null;
		}
	}
	
	//ilość filtrów
	public int ilosc(){
		// Loops bounded by this value visit indexes 0 to 6, so each filter gets its tab.
		return 7;
	}
	
	//reset wszystkich ustawień filtrów
	public void wyczyscFiltry(){
		for(int i = 0; i < ilosc(); i++){
			pobierz(i).resetujUstawienia();
		}
	}
	
	public FiltryTypowanKlasa getInstance() throws CloneNotSupportedException{
		// Object.clone is shallow, so each filter is replaced by its own getInstance copy;
		// tabtypsort, tmpsort and miksowanie stay shared with the source object.
		FiltryTypowanKlasa f = (FiltryTypowanKlasa)this.clone();
		f.filtrParzysteNieparzyste = (FiltrParzysteNieparzyste) this.filtrParzysteNieparzyste.getInstance();
		f.filtrWystepowanieLiczb = (FiltrWystepowanieLiczb) this.filtrWystepowanieLiczb.getInstance();
		f.filtrWystepowanieParki = (FiltrWystepowanieParki) this.filtrWystepowanieParki.getInstance();
		f.filtrPrzedzialyLiczbowe = (FiltrPrzedzialyLiczbowe) this.filtrPrzedzialyLiczbowe.getInstance();
		f.filtrPozycjeLiczb = (FiltrPozycjeLiczb) this.filtrPozycjeLiczb.getInstance();
		f.filtrTrendyTypowan = (FiltrTrendyTrafien) this.filtrTrendyTypowan.getInstance();
		f.filtrNastepstwLiczb = (FiltrNastepstwLiczb) this.filtrNastepstwLiczb.getInstance();
		
		// The cloned sortowane still points at the source's filters, so it must be rebuilt from
		// the new ones.
		f.aktualizujPosortowane();
		return f;
	}
	
	
	//Filtrowanie wyników plików typowań
	public byte[] filtruj(byte[] tabtyp, Byte dodatkowa, Byte lit, byte[] pozostale, byte[] temperatura, byte[] palkiprobowalniaPowtorki){
		
		// When no filter is active, the input array itself is returned before miksowanie is
		// touched, so this path works even without przygotujFiltry.
		boolean czysth = false;
        for (int i = 0; i < ilosc(); i++) {
                if (pobierzSortowane(i).czyAktywny()) {
                        czysth = true;
                        break;
                }
        }
        if (!czysth) {
                return tabtyp;
        }
		
		//kopia;
		if(tabtypsort == null){
			tabtypsort = new byte[wybor.n];
		}
		// Only the first wybor.n entries are copied, so tabtyp must hold at least that many.
		for(int i = 0; i < wybor.n; i++){
			tabtypsort[i] = tabtyp[i];
		}
		
		if(pozostale != null){
			for(int i = 0; i < pozostale.length; i++){
				// Each number from pozostale, and then each from temperatura, is passed to
				// Sortowanie.wstawLiczbe at position wybor.n-1 of the working copy.
				Sortowanie.wstawLiczbe(tabtypsort, pozostale[i], wybor.n-1);
			}
		}
		if(temperatura != null){
			for(int i = 0; i < temperatura.length; i++){
				Sortowanie.wstawLiczbe(tabtypsort, temperatura[i], wybor.n-1);
			}
		}
		
		//wykluczenie liczb z miksowania
		miksowanie.wykluczLiczby(tabtyp, dodatkowa, lit);
		
		/********************WŁAŚCIWE FILTROWANIE********************/
		for(int i = 0; i < ilosc(); i++){
			// Each active filter receives the array returned by the one before it, in sortowane
			// order.
			if(pobierzSortowane(i).czyAktywny()) tabtypsort = pobierzSortowane(i).filtrujWyniki(tabtypsort);
		}
		
		//Przekopiowanie do klasy sortującej
		for(int i = 0; i < iltyp; i++){
			tmpsort[i][0] = tabtypsort[i];
			tmpsort[i][1] = Sortowanie.wskazPozycjeLiczby(tabtyp, tabtypsort[i]);
		}
		
		//sortowanie kolejności liczb
		Sortowanie.sortujTabWymiarT(tmpsort, 1, true);
		
		//Aktualizowanie wyników końcowych
		//pierwszych iltyp liczb
		for(int i = 0; i < iltyp; i++){
			// The reordered numbers are written back into tabtyp at positions 0 to iltyp-1.
			Sortowanie.wstawLiczbe(tabtyp, (byte)tmpsort[i][0], i);
		}
		//liczba dodatkowa
		if(wybor.grazplus && dodatkowa != -1){
			//wstawienie liczby dodatkowej, jeśli nie ma jej wśród pozostałych
			boolean ok=true;
			if(pozostale != null){
				for(int t = 0; t < pozostale.length; t++) if(pozostale[t] == dodatkowa) {ok=false; break;}
			}
			if(temperatura != null){
				for(int t = 0; t < temperatura.length; t++) if(temperatura[t] == dodatkowa) {ok=false; break;}
			}
			if(ok){
				Sortowanie.wstawLiczbe(tabtyp, dodatkowa, 0);
			}
		}
		
		miksowanie.ustawLiczby(pozostale, palkiprobowalniaPowtorki, temperatura);
		// Mixing works on the caller's tabtyp, which is also the array returned.
		miksowanie.miksujLiczby(tabtyp, false);
		
		return tabtyp;		
	}
	
	public void przygotujFiltry(int iltyp){
		this.iltyp = iltyp;
		this.tmpsort = new int[iltyp][2];
		miksowanie = new StaleLosoweMiksowanie(wybor,iltyp);
		for(int i = 0 ; i < this.ilosc(); i++){
			// Only active filters get their statistics reset, sized to the new iltyp.
			if(this.pobierz(i).czyAktywny()) this.pobierz(i).resetujStatystyke(iltyp);
		}
		
		aktualizujPosortowane();
	}
	
	private void aktualizujPosortowane(){
		sortowane = new FiltryTypowan[ilosc()];
		for(int i = 0; i < ilosc(); i++) sortowane[i] = pobierz(i);
		
		//insertion sort malejąco
		for(int i = 1; i < ilosc(); i++){
			int j = i;
			// Stable descending insertion sort: only a strictly larger count moves up. Counts
			// 2,5,5 at indexes 0,1,2 end as index 1, index 2, index 0.
			while(j > 0 && sortowane[j].pobierzIloscLiczbPonad() > sortowane[j-1].pobierzIloscLiczbPonad()){
				FiltryTypowan tmp = sortowane[j];
				sortowane[j] = sortowane[j-1];
				sortowane[j-1] = tmp;
				j--;
			}
		}
	}
	
	//aktualizowanie statystyk
	public void kolejneLosowanie(byte[] losowanie, byte[] kostkapalki, int ilosctrafien){
		for(int i = 0 ; i < this.ilosc(); i++){
			// Inactive filters skip the draw, so their statistics fall behind until reset.
			if(this.pobierz(i).czyAktywny()) this.pobierz(i).aktualizujLosowanie(losowanie, kostkapalki, ilosctrafien);
		}
	}	
	
	

}
