package Lordetra;

import java.text.NumberFormat;

/**
 * Simulated wallet: it totals stakes and winnings and every ilosclossaldo draws closes a top-up
 * sub-account, recording its deficit as spending.
 */
public class Portfel {
	LottoGry.gra wybor; // index z gry
	public int ilosclossaldo = 60; // n-ilosc losowan po ktorych nastepuje
									// doladowanie konta
	public double illossaldomax; // max saldo koncowe dla konta doladowywanego
	public double illossaldomin; // min saldo koncowe dla konta doladowywanego
	private double illossaldo; // saldo dla konta doladowywanego
	public double illoswydatekmax; // max kwota wydana
	public double illoswydatekmin; // min kwota wydana
	public double illoswydateksred; // srednia kwota wydana
	private double illoswydateksuma; // calkowita kwota wydatkow
	private double illoswydatekcount; // ile razy musial doladowac
	public double zwrotcel; // Zwrot calkowity z gry
	public double calkprzegr; // celkowa ilosc przegranego pieniadza
	public double calkwygr; // celkowa ilosc wygranych pieniedzy
	public double saldo; // saldo glowne
	public double saldomax; // najwieksze saldo jakie bylo w ogole
	public double saldomin; // najmniejsze saldo jakie bylo w ogole
	public long ilosczakl; // ilosc wszystkich zakladow
	public double przgra; // ile przegralem w danej grze
	public double wyggra; // ile wygralem w danej grze
	public double saldogra; // saldo danej gry
	public double maxstawka; // najwieksza ilosc zaplaconych w danym losowaniu pieniedzy
	public float zwrot; // stopa zwrotu wyrazona w %
	public float zwrotzsalda; // zwrot z salda
	public double saldopocz; // saldo poczatkowe
	public double sredstawka; //srednia stawka
	private long nrgry; // aktualny nr gry
	private boolean zablokuj = false;
	//-----------------------------------------------------------------------
	/**
	 * Udostępia nowy portfel.
	 * @param g Index gry, z Klasy LottoGry.
	 * @param saldo_poczatkowe
	 */
	public Portfel(LottoGry.gra g, float saldo_poczatkowe) {
		wybor = g;
		saldopocz = saldo_poczatkowe;
		// The top-up period comes from the game and replaces the default of 60.
		ilosclossaldo = g.ilosclosmies;
		saldo = saldo_poczatkowe;
		saldomin = saldo_poczatkowe;
		// Before any bet calkprzegr is 0, so zwrot is NaN until the first stake.
		aktSaldo();
	}

	public void zablokuj(boolean blokada) {
		this.zablokuj = blokada;
	}
	// --------------------------------------------------------------------------
	/**
	 * Okreslam liczbe postawionych zakladow
	 * 
	 * @param ilosc_zakladow
	 * @param idx
	 */
	public void zagraj(long ilosc_zakladow, long idx) {
		// While blocked, nothing changes, not even the draw counter.
		if(zablokuj) return;
		nrgry++;
		wyggra=0; // ile wygralem w danej grze
		przgra=0; // ile przegralem w danej grze
		// idx multiplies the bet count, so 3 bets with idx 2 cost 6 × kosztzakl.
		ilosc_zakladow *= idx;
		ilosczakl += ilosc_zakladow;
		double ilprzegr = wybor.kosztzakl * ilosc_zakladow;
		maxstawka = Matematyka.max(maxstawka, ilprzegr); // najwieksza ilosc
															// zaplaconych w
															// danym losowaniu
															// pieniedzy
		calkprzegr += ilprzegr;
		przgra += ilprzegr;
		// Average stake per played draw. nrgry is at least 1 here.
		sredstawka = Matematyka.max(calkprzegr, 0)/nrgry;
		//--------------- Obliczam ile wydalem pienedzy na dtychm. losowaniu :)
		illossaldo -= ilprzegr;
		// At the end of each period the sub-account deficit counts as spending and the sub-balance
		// resets to 0. Example: 60 draws at 10 each with 150 won gives illossaldo -450 and a
		// spending of 450.
		if (nrgry % ilosclossaldo == 0) {
			illoswydatekcount++;
			illoswydateksuma += Matematyka.max(-illossaldo, 0);
			illoswydatekmax = Matematyka.max(-Matematyka.min(illossaldo, 0),illoswydatekmax);
			illoswydatekmin = illoswydatekcount == 1 ? Matematyka.max(-illossaldo, 0)
					: Matematyka.min(Matematyka.max(-illossaldo, 0),illoswydatekmin);
			illoswydateksred = (illoswydateksuma / illoswydatekcount);
			illossaldomax = Matematyka.max(illossaldo, illossaldomax);
			illossaldomin = Matematyka.min(illossaldo, illossaldomin);
			illossaldo = 0;
		}
		aktSaldo();
	}
	// -----------------------------------------------------------------------------------
	public void zagraj(long ilosc_zakladow) {
		zagraj(ilosc_zakladow, 1);
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Dodaje kwote wygranej.
	 * 
	 * @param nagroda
	 *            kwota nagrody !
	 */
	public void wygrana(double nagroda) {
		if(zablokuj) return;
		calkwygr += nagroda;
		wyggra += nagroda;
		illossaldo += nagroda;
		aktSaldo();
	}
	
	public void wygrana(int ile_traf, int maxlos, long ilosc_zakladow, boolean czyplus,
			boolean czytrafieny_w_plusie, int ile_dod_trafionych) {
		// The hit count is clamped into [mins, maxs] first, so with maxs 6 a value of 8 becomes 6.
		ile_traf=Matematyka.max(Matematyka.min(ile_traf, wybor.maxs),wybor.mins);
		if(zablokuj) return;
		// Only hit counts of at least maxlos pay.
		if (ile_traf < maxlos)
			return;
		float nagroda = 0; // Kwota zalezna od ilosci trafionych liczb
		// Table choice order: extra-numbers game first, then the bonus-number game by
		// czytrafieny_w_plusie. Otherwise the plus table is used only when the game has grazplus
		// and czyplus is set.
		if(wybor.dodatkowe_liczby) {
			nagroda=(float)wybor.tabwygr.pobierzWygrana(ile_traf, maxlos, ile_dod_trafionych);
		} else if(wybor.dodatkowa_liczba){
			if (czytrafieny_w_plusie) {
				// jezeli dodatkowa liczba trafiona to wpisz kwote z tabeli wygr plus
				nagroda=(float)wybor.tabwygrplus.getWygrana(ile_traf, maxlos);
			} else {
				// jezeli dodatkowa liczba nie trafiona to wpisz kwote z tabeli wygr
				nagroda=(float)wybor.tabwygr.getWygrana(ile_traf, maxlos);
			}
		} else {
			Wygrane tmp = wybor.tabwygr;
			if (wybor.grazplus && czyplus)
				tmp = wybor.tabwygrplus;
			nagroda=(float)tmp.getWygrana(ile_traf, maxlos);
		}
		// The prize per bet is multiplied by the bet count, in float.
		nagroda *= ilosc_zakladow;
		calkwygr += nagroda;
		wyggra += nagroda;
		illossaldo += nagroda;
		aktSaldo();
	}
	// --------------------------------------------------------------------------------
	// zastepcza procedura
	// lancuchowa procedura
	/**
	 * Funkcja zastepcza dla wygrana, jesli nie ma opcji dodatkowych liczby
	 */
	public void wygrana(int ile_traf, int maxlos, boolean czyplus, boolean czyplus2) {
		wygrana(ile_traf, maxlos, 1, czyplus, czyplus2,0);
	}
	// procedura lancuchowa
	/**
	 * Przekazuje liczbe trafionych liczb i ilosc trafiajacych liczb bez wzgledu czy w plusie czy nie
	 * jezeli true -> wygrana dla zakladu liczony w plusie ! :) 
	 */
	public void wygrana(int ile_traf, int maxlos, boolean czyplus,boolean czyplus2, int ile_dod_trafionych){
		wygrana(ile_traf, maxlos, 1,czyplus,czyplus2,ile_dod_trafionych);
	}
	// procedura lancuchowa
	/**
	 * Funkcja zastepcza dla pojedynczego zakladu.
	 * 
	 * @param ile_traf
	 *            Ilosc trafonych w danym kuponie
	 * @param maxlos
	 *            poziom trafien
	 * @param czyplus
	 *            jezeli true to pobiera z tabeli plus, jezeli
	 *            false to pobiera z zwykłej tabeli
	 */
	public void wygrana(int ile_traf, int maxlos, boolean czyplus) {
		wygrana(ile_traf, maxlos, 1, czyplus, false, 0);
	}
	// procedura lancuchowa
	/**
	 * @param ile_traf
	 *            Ilosc trafonych w danym kuponie
	 * @param tabwyg
	 *            - tabela typu {ile z ilu_trafi(i,ile)} wstawiac normalna tablice
	 *            typu tt[max]/ zastepcza: wygrana(ile_traf,poziom,ile_traf,...)
	 */
	public void wygrana(int ile_traf, int[] tabwyg, long ile_zakladow, boolean czyplus) {
		if(zablokuj) return;
		// tabwyg[i] counts coupons at level i, and each coupon is scored once with maxlos = i.
		// {0,0,2} gives two calls at level 2. tabwyg must not be null here.
		for (int j, i = 0; i < tabwyg.length; i++) {
			for (j = 0; j < tabwyg[i]; j++) {
				wygrana(ile_traf, i, ile_zakladow, czyplus, false, 0);
			}
		}
	}

	public void wygrana(int ile_traf, int[] tabwyg, boolean czyplus) {
		if(zablokuj) return;
		if(tabwyg == null) return;
		for (int j, i = 0; i < tabwyg.length; i++) {
			for (j = 0; j < tabwyg[i]; j++) {
				wygrana(ile_traf, i, czyplus);
			}
		}
	}

	public void wygrana(int ile_traf, int[] tabwyg, boolean czyplus,
			boolean czyplus2) {
		if(zablokuj) return;
		if(tabwyg == null) return;
		for (int j, i = 0; i < tabwyg.length; i++) {
			for (j = 0; j < tabwyg[i]; j++) {
				wygrana(ile_traf, i, czyplus, czyplus2);
			}
		}
	}

	public void wygrana(int ile_traf, int[] tabwyg, boolean czyplus, int ile_dod_trafionych) {
		if(zablokuj) return;
		if(tabwyg == null) return;
		for (int j, i = 0; i < tabwyg.length; i++) {
			for (j = 0; j < tabwyg[i]; j++) {
				wygrana(ile_traf, i, czyplus, false, ile_dod_trafionych);
			}
		}
	}
	// --------------------------------------------------------------------------
	/**
	 * Oblicza zwroty
	 */
	private void aktSaldo() {
		// The balance is recomputed from totals each time, not adjusted incrementally.
		saldo=calkwygr-calkprzegr + saldopocz;
		saldomax = Matematyka.max(saldomax, saldo);
		saldomin = Matematyka.min(saldomin, saldo);
		// Return percentage: winning 50 on 200 staked gives 25.
		zwrot = (float) ((100 * (calkwygr) / calkprzegr)); 
		// Updated only for a non-zero starting balance. For example, a balance of 80 from a start
		// of 100 gives 80.
		if (saldopocz != 0) { 
			zwrotzsalda = (float) ((100 * (saldo) / saldopocz)); 
		}
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Wyświetla ogólne (globalne) wyniki
	 */
	public void wyswietlWyniki() {
		final String symbol_waluty = wybor.symbol_waluty;
		NumberFormat nf=NumberFormat.getNumberInstance();
		// Amounts are shown with at most two decimals in the default locale.
		nf.setMaximumFractionDigits(2);
		System.out.println();
		System.out.println("\nMaksymalne saldo: " + nf.format(saldomax)
				+ " " + symbol_waluty);
		System.out.println("Minimalne saldo: " + nf.format(saldomin)
				+ " " + symbol_waluty);
		System.out.println("Saldo: " + nf.format(saldo)
				+ " " + symbol_waluty);
		System.out.println("Wszystkich zakładów: "
				+ nf.format(ilosczakl)
				+ " razy.");
		System.out.println("Całk. przegrana: " + nf.format(calkprzegr)+ " " + symbol_waluty);
		System.out.println("Całk. wygrana: " + nf.format(calkwygr) + " " + symbol_waluty);
		System.out.println("Całk. stopa zwrotu: " + nf.format(zwrot) + "%");
		System.out.println("Procent zwrotu z salda pocz.: " + nf.format(zwrotzsalda) + "%");
		System.out.println("Maksymalna stawka: " + nf.format(maxstawka)
				+ " " + symbol_waluty);
	}
}
