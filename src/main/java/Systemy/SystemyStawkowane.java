/*
 * Turns combinations from a wrapped GeneratorKomb, or from a supplied buffer, into a staked
 * betting system. przygotujGenerator must run first: it fills bufor, grows the per-combination hit
 * tables and computes how many bets each combination gets. nastepnaKombinacja then walks bufor,
 * yielding each combination once per bet it holds. Between draws the caller sets the draw with
 * ustawWyniklos, counts hits with aktualizujTabTrafien and passes the win and loss to
 * aktualizujStawke, which recomputes stawka for the chosen system kind. The tables tabtrafien,
 * przerwy and trafieniakwota are kept across preparations and only ever grow.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

public class SystemyStawkowane implements SystemStawkowany {

	LottoGry.gra wybor;
	int k;
	int n;
	SystemStawkowanyEnum rodzaj; // rodzaj systemu ===> enumerator
	GeneratorKomb generator;
	BuforDanychByte bufor; // przechowuje stawkowane zakłady
	BuforDanychByte kombinacje;
	/**
	 * Counts calls to aktualizujStawke.
	 */
	long nrlos;
	float[] trafieniakwota;
	/**
	 * Per-combination hit counts that weight the bet shares in the selection and elimination
	 * kinds.
	 */
	int[] tabtrafien;
	/**
	 * Per-combination counter raised on every aktualizujTabTrafien call and set back to 1 on a
	 * hit.
	 */
	int[] przerwy;
	/**
	 * Indices of the last and the previous combination that hit; the selection kind starts sharing
	 * bets at ostattrafienie1.
	 */
	int ostattrafienie1, ostattrafienie2;
	int[] wielokrotnosc; // wielokrotność zakładów
	/**
	 * Working copy that nastepnaKombinacja uses up, leaving wielokrotnosc intact for
	 * pobierzWielokrotnoscZakladow.
	 */
	int[] wielokrotnoscKopia;
	float stawka; // bieżąca stawka
	/**
	 * Starts at -1 so the first increment points at index 0.
	 */
	int wskkomb = -1; // wskaźnik na aktualną kombinację
	byte[] aktkomb; // przekazywana stawkowana komb
	byte[] tabrzut; // rzutowanie najrzadziej
	float[][] tabsort; // sortowane trafienia w sytemie
						// selekcjon
	byte[] wyniklos;
	/**
	 * Indexed directly by number 1..wybor.n; 1 marks a number in the current draw.
	 */
	byte[] wyniklosrzut;
	int[] prawdwygr; // prawd wygranych dla r
	float prognKwota, kwotaDoWygrania, kwotaDoWygraniaPozostala,maxKwota; // maksymalna
													// wygrana
	float wspStawki; // współczynnik stawki ( zmienianie stawki agresywne
						// lub defensywne)
	int maxkomb; // max kombinacji w systemie
	long ilosczakladow; // licznik zakładów
	double sredniaWygranych; // ilosc przegranych/ilosc wygranych
	double przegranych, wygranych, wygrana, saldo;
	boolean stawkujDoWygranej = true, czyWygrana = false,
			nowaKombinacja = false, filtrowana = false,
			czyZwiekszacKomb = true, czyZestawy = false;
	long prawd;
	boolean stop, koniecEliminacjiKomb;

	public SystemyStawkowane(LottoGry.gra wybor, final int n, int k,
			GeneratorKomb generator, SystemStawkowanyEnum rodzaj,
			BuforDanychByte kombinacje, boolean czyZestawy) {
		this.wybor = wybor;
		this.generator = generator;
		this.rodzaj = rodzaj;
		this.n = n;
		this.k = k;
		this.kombinacje = kombinacje;
		koniecEliminacjiKomb = true; // flaga
		stawka = 0;
		// Sized n + 1 so each number can serve as its own index.
		wyniklosrzut = new byte[wybor.n + 1]; // wynki losowania
		wyniklos = new byte[wybor.k];
		prawdwygr = new int[k + 1]; // prawd trafień w systemie dla sys
									// stawkowanych
		this.czyZestawy = czyZestawy;
		for (int i = 0; i <= k; i++) {
			// For each hit count i from 0 to k, stores the result of
			// pobierzPrawdTrafieniaDlaTypowanych(k, i, false) truncated to int.
			prawdwygr[i] = (int) wybor.pobierzPrawdTrafieniaDlaTypowanych(k, i,
					false);
		}

	}

	/**
	 * The pointer moves on only when czyZwiekszacKomb is set; otherwise the same combination is
	 * yielded again for its next bet. Example with counts {2,0,1}: index 0 as a bet, index 0 as a
	 * bet, index 1 flagged filtrowana, index 2 as a bet, then false. The counts are used up, so a
	 * second pass needs przygotujGenerator again.
	 */
	private boolean nastepnaKombinacja() {
		// Metoda pobierająca kolejną kombinację
		if (czyZwiekszacKomb) {
			wskkomb++;
			nowaKombinacja = true;
		} else {
			nowaKombinacja = false;
		}
		if (wskkomb >= wielokrotnoscKopia.length) {
			return false;
		} else {
			// Checked after the bounds test, so przerwijGenerowanie ends the walk at the next
			// call.
			if (stop) {
				return false;
			}
			aktkomb = bufor.pobierzBank(wskkomb);
			if (wielokrotnoscKopia[wskkomb] > 0) {
				filtrowana = false;
				wielokrotnoscKopia[wskkomb]--;
				if (wielokrotnoscKopia[wskkomb] == 0) {
					czyZwiekszacKomb = true;
				} else {
					czyZwiekszacKomb = false;
				}
			} else {
				filtrowana = true;
				czyZwiekszacKomb = true;
			}
			if (!filtrowana) {
				ilosczakladow++;
			}
			return true;
		}

	}

	public boolean nastepnaKomb() {
		return nastepnaKombinacja();

	}

	/**
	 * Keeps only bet combinations, once per bet, so a combination with two bets appears twice.
	 */
	public BuforDanychByte generujAll(boolean clear) {
		// tworzy zbiór niefiltrowanych kombinacji
		BuforDanychByte wynik = new BuforDanychByte(k);
		while (nastepnaKombinacja()) {
			if (!filtrowana) {
				wynik.dodajByteBank(aktkomb);
			}

		}
		return wynik;
	}

	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu trybp) {
		generator.ustawTrybPodgladu(trybp);

	}

	public byte[] pobierzKombinacje() {
		return aktkomb;
	}

	public boolean isFiltrowana() {
		return this.filtrowana;

	}

	public long numerKomb() {
		return this.wskkomb;

	}

	/**
	 * First clears the marks of the previous draw still held in this.wyniklos, then copies and
	 * marks the new one; values outside 1..n are skipped. Example: previous {3,7}, new {7,9}
	 * leaves only 7 and 9 marked. The argument needs at least wybor.k entries.
	 */
	public void ustawWyniklos(byte[] wyniklos) {
		// ustawia wynik losowania w tablicy rzutowania liczb
		for (int i = 0; i < wybor.k; i++) {
			if (this.wyniklos[i] >= 1 && this.wyniklos[i] <= wybor.n) {
				this.wyniklosrzut[this.wyniklos[i]] = 0; // ustawiam na zero
															// tylko wylosowane
															// cyfry
			}
		}
		for (int i = 0; i < wybor.k; i++) {
			this.wyniklos[i] = wyniklos[i];
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
				this.wyniklosrzut[wyniklos[i]] = 1; // ustawiam aktualne cyfry
			}
		}

	}

	/**
	 * Works on the combination at wskkomb, so call it while nastepnaKombinacja has the pointer on
	 * a valid combination, after ustawWyniklos.
	 */
	public void aktualizujTabTrafien() {
		//totalizuje trafienia w zakladach selekcjonowanych
		int wskaznik = wskkomb;
		int ilzakladow = 0;
		byte[] bank = bufor.pobierzBank(wskaznik);
		przerwy[wskaznik] = przerwy[wskaznik] + 1;
		for (int i = 0; i < k; i++) {
			if (wyniklosrzut[bank[i]] == 1) {
				ilzakladow = ilzakladow + 1;
			}
		}
		// k / 2 is integer division here, so for k = 5 the threshold gets 2, while the selection
		// branch passes 2.5.
		if (rodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)
				&& ilzakladow >= Matematyka.round(k / 2)) {
			tabtrafien[wskaznik] = tabtrafien[wskaznik] + 1;
			ostattrafienie2 = ostattrafienie1;
			ostattrafienie1 = wskaznik;
			int lim = 6;
			// Once any count reaches 6, every count drops by 3, with 0 as the floor, which keeps
			// the counts bounded while preserving their order.
			if (tabtrafien[wskaznik] >= lim) {
				for (int i = 0; i < wielokrotnoscKopia.length; i++) {
					tabtrafien[i] = (int) Matematyka.max(tabtrafien[i]
							- (int) (lim / 2), 0);
				}
			}
		}
		if (rodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie)
				&& ilzakladow >= Matematyka.round(k / 2.00f)) {
			tabtrafien[wskaznik] = tabtrafien[wskaznik] + 1;
			ostattrafienie2 = ostattrafienie1;
			ostattrafienie1 = wskaznik;
			// Example: maxKwota 30, kosztzakl 3 and 5 combinations give lim 2, so the counts reset
			// when one reaches 16, and only the latest hitter keeps 1.
			int lim = (int) Matematyka
					.max(maxKwota / wybor.kosztzakl / wielokrotnoscKopia.length, 1.0f);
			if (tabtrafien[wskaznik] >= lim * (8)) {
				for (int i = 0; i < wielokrotnoscKopia.length; i++) {
					tabtrafien[i] = 0;
				}
				tabtrafien[ostattrafienie1] = 1;
			}
		}
		// A miss leaves the increment from the start of the method, so przerwy counts the draws
		// since the last hit.
		if (ilzakladow >= Matematyka.round(k / 2)) {
			przerwy[wskaznik] = 1; // 1 - nia ma przerwy
		}

	}

	/**
	 * Only a positive net result lowers the remaining target. Example: remaining 50, win 80, loss
	 * 20 gives net 60, remaining -10 and czyWygrana true, which ustawStawkeDlaSystemu then uses to
	 * restart the target.
	 */
	public void aktualizujStawke(double wygrb, double straty) {
		nrlos = nrlos + 1;
		saldo = saldo + wygrb;
		saldo = saldo - straty;
		wygrana = wygrb - straty;
		kwotaDoWygraniaPozostala = (float) (kwotaDoWygraniaPozostala - Math.max(wygrana, 0.0));
		czyWygrana = kwotaDoWygraniaPozostala<= 0 ;
		if (wygrana > 0) {
			wygranych += 1.00;
		} else {
			przegranych += 1.00;
		}
		sredniaWygranych = (float) przegranych / wygranych;
		ustawStawkeDlaSystemu(wygrb, straty);

	}

	/**
	 * Prognozowana: stawka = remaining * target / prognKwota, at least the last loss; e.g. target
	 * 100, progn 200, remaining 60 gives 30, raised to 40 if the loss was 40. Modulowana:
	 * wspStawki * remaining, at least one bet's cost. Stała: maxKwota. Every kind is then clamped
	 * to 0..maxKwota.
	 */
	private void ustawStawkeDlaSystemu(double wygrn, double straty) {
		// ustawia stawkę dla aktualnego systemu stawkowanego
		if (rodzaj.equals(SystemStawkowanyEnum.ssPrognozowanaWygrana)) {
			if (czyWygrana) {
				kwotaDoWygraniaPozostala = kwotaDoWygrania;
			}
			stawka = (float) (kwotaDoWygraniaPozostala * kwotaDoWygrania / prognKwota);
			stawka = Math.max(stawka, (float) straty);
		}

		if (rodzaj.equals(SystemStawkowanyEnum.ssStawkaModulowana)) {
			if (czyWygrana) {
				kwotaDoWygraniaPozostala = prognKwota;
			}
			stawka = (float) (wspStawki * kwotaDoWygraniaPozostala);
			stawka = Math.max(stawka, wybor.kosztzakl);
		}

		if (rodzaj.equals(SystemStawkowanyEnum.ssStawkaStala)) {
			stawka = this.maxKwota;
		}
		stawka = Matematyka.min(stawka, maxKwota);
		stawka = Matematyka.max(stawka, 0.0f);

	}

	/**
	 * Sets bet counts for the elimination and selection kinds from the hit counts in tabtrafien.
	 */
	private void przygotujTabliceWielokrotnosciEliminacji() {
		int iloscBankow = bufor.pobierzIloscBankow();
		if (rodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)) {
			wielokrotnosc = new int[iloscBankow];
			if (iloscBankow > 0) {
				tabsort = new float[iloscBankow][2];
				for (int i = 0; i < iloscBankow; i++) {
					tabsort[i][0] = i;
					tabsort[i][1] = tabtrafien[i];
				}

				Sortowanie.sortujTabWymiarT(tabsort, 1, false);
				// Bet budget: floor(maxKwota / kosztzakl), not below 0.
				float zakl = (int) Matematyka.max((this.maxKwota/ wybor.kosztzakl),0.0f);
				float suma = 0;
				int ile = 0;
				float roznica,prrt;
				for (int i = 0; i < Matematyka.max(iloscBankow, 1); i++) {
					suma += tabsort[i][1];
					ile++;
				}
				if (suma > 0) {
					float zaklpozost = (float)zakl;
					// Each combination gets round(zakl * hits / suma) bets, at least 1 and capped
					// by the budget left; the last in sorted order also takes what remains.
					// Example: budget 10 with hits {3,1,1} gives 6, 2 and 2.
					for (int i = 0; i < ile; i++) {
						prrt = zakl * tabsort[i][1] / suma;
						prrt = Matematyka.max(prrt, 1.0f);
						roznica = (float) Matematyka.round(prrt);
						roznica = Matematyka.min(roznica, zaklpozost);
						wielokrotnosc[(int) tabsort[i][0]] = (int) roznica;
						zaklpozost -= roznica;
						if (i == ile - 1) {
							// pozostałe zakłady trafiają do ostatniej kombinacji
							wielokrotnosc[(int) tabsort[i][0]] += (int) zaklpozost;
						}
					}
				}else{
					// With no hits at all, the budget is dealt one bet at a time round-robin in
					// sorted order.
					for(int i=0; i<zakl; i++){
						wielokrotnosc[(int) tabsort[i%iloscBankow][0]]++;
					}
				}
			}
			// tabtrafien may be longer from an earlier, larger set; entries past the current
			// combinations are zeroed.
			for (int i = iloscBankow; i < tabtrafien.length; i++) {
				// czyszczenie trafień kombinacji
				tabtrafien[i] = 0;
			}

		}

		// [metodka nr 2 - wybor najlepszych spośród k zakładów] --------------
		if (rodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie)) {
			wielokrotnosc = new int[iloscBankow];
			if (iloscBankow > 0) {
				int maxzakl = (int) (maxKwota / wybor.kosztzakl);
				int ilzakl = 0;
				int i2;

				for (int i = 0; i < iloscBankow; i++) {
					ilzakl = ilzakl + tabtrafien[i];
				}
				// Bets to share: half the total hits, capped at maxzakl and at least 1; e.g. 50
				// hits gives 25.
				float zaklDoPodzialu = Matematyka.max(Matematyka.min(ilzakl / 2, maxzakl), 1); // ustalam
																			
				// 50 trafien -> 25 zakładów
				float pozostajacychzakladow = zaklDoPodzialu;
				int trafienia;
				int wsk = ostattrafienie1;
				// Shares proportional to hits, starting at the last hitter and wrapping round.
				// Example: hits {4,0,2,2}, 4 bets, start at 2: index 2 gets 1, index 3 gets 1,
				// index 0 gets 2, then the loop stops.
				for (int i = 0; i < iloscBankow; i++) {
					trafienia = (int) Matematyka.min(((int) Matematyka
							.round((zaklDoPodzialu * tabtrafien[wsk % iloscBankow]
									/ ilzakl)) ), pozostajacychzakladow);
					wielokrotnosc[wsk % iloscBankow] = trafienia;
					pozostajacychzakladow -= trafienia;
					if (pozostajacychzakladow <= 0) {
						break;
					}
					wsk++;
				}
				// Any rounding shortfall is added one bet at a time, again starting from the last
				// hitter.
				if (pozostajacychzakladow > 0) {
					i2 = ostattrafienie1;
					for (int i = 0; i < pozostajacychzakladow; i++) {
						wielokrotnosc[i2 % iloscBankow] += 1;
						i2++;
					}
				}
				for (int i = iloscBankow; i < tabtrafien.length; i++) {
					tabtrafien[i] = 0; // clear
				}
			}

		}

	}
	
	/**
	 * For the other kinds, floor(stawka / kosztzakl) bets are dealt round-robin from index 0; e.g.
	 * stawka 10, cost 3 and 2 combinations give {2,1}.
	 */
	private void przygotujTabliceWielokrotnosci(){
		przygotujTabliceWielokrotnosciEliminacji();
		if(!rodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie) && !rodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)){
			int iloscBankow = bufor.pobierzIloscBankow();
			wielokrotnosc = new int[iloscBankow];
			for(int i=0; i<iloscBankow; i++){
				wielokrotnosc[i]=0;
			}
			long ilzakl = (int)(this.stawka/wybor.kosztzakl);
			if(iloscBankow>0){
				for(int i=0; i<ilzakl; i++){
					wielokrotnosc[i%iloscBankow]++;
				}
			}
		}
		
	}

	/**
	 * Resets the walk, then draws combinations from the generator only when none were supplied and
	 * czyZestawy is false; otherwise it copies the supplied ones.
	 */
	public void przygotujGenerator() {
		resetuj();
		bufor = new BuforDanychByte(k);
		// przenoszę systemy stawkowane do bufora
		// jeżeli to zestawy -> z bufora nie generuj
		if ((kombinacje == null 
				|| kombinacje.pobierzIloscBankow() <= 0)
				&& !czyZestawy) {
			bufor = generator.generujAll(true);
		} else {
			int iloscKomb = kombinacje.pobierzIloscBankow();
			for (int i = 0; i < iloscKomb; i++) {
				bufor.dodajByteBank(kombinacje.pobierzBank(i));
			}
		}
		maxkomb = bufor.pobierzIloscBankow();

		if (rodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie)
				|| rodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)) {
			int iloscBankow = bufor.pobierzIloscBankow();
			// The tables grow with old counts copied in, so per-index history survives between
			// draws.
			if (tabtrafien == null || iloscBankow > tabtrafien.length) {
				if (tabtrafien != null) {
					iloscBankow = Matematyka.max(iloscBankow, tabtrafien.length);
				}
				int[] tt = new int[iloscBankow]; // grupa = ilosc totalizacji
													// dla
													// rozgrywanych
													// codziennie kombinacji
													// k
				if (tabtrafien != null) {
					for (int i = 0; i < tabtrafien.length; i++) {
						tt[i] = tabtrafien[i];
					}
				}
				tabtrafien = tt;
			}
			if (przerwy == null || iloscBankow > przerwy.length) {
				tabsort = new float[iloscBankow][2];
				int[] tt = new int[iloscBankow]; // grupa = ilosc totalizacji
													// dla
													// rozgrywanych
													// codziennie kombinacji
													// k
				if (przerwy != null) {
					for (int i = 0; i < przerwy.length; i++) {
						tt[i] = przerwy[i];
					}
				}
				przerwy = tt;
				koniecEliminacjiKomb = true; // do ponownej eliminacji
			}
			if (trafieniakwota == null || iloscBankow > trafieniakwota.length) {
				if (trafieniakwota != null) {
					iloscBankow = Matematyka.max(iloscBankow,
							trafieniakwota.length);
				}
				float[] tt = new float[iloscBankow]; // grupa = ilosc
														// totalizacji dla
														// rozgrywanych
														// codziennie
														// kombinacji k
				if (trafieniakwota != null) {
					for (int i = 0; i < trafieniakwota.length; i++) {
						tt[i] = trafieniakwota[i];
					}
				}
				trafieniakwota = tt;
			}
		}
		this.przygotujTabliceWielokrotnosci();
		// Copied so the walk can use up counts without changing the published table.
		wielokrotnoscKopia = wielokrotnosc.clone();

		// --Przygotowanie totalizacji-------------------------------------

		if (rodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)) {
			// For elimination, each combination's trafieniakwota is debited with the cost of its
			// bets.
			for (int i = 0; i < wielokrotnosc.length; i++) {
				trafieniakwota[i] -= wielokrotnosc[i] * wybor.kosztzakl;
			}
		}

	}

	public void stawkujDoWygranej(boolean flaga) {
		this.stawkujDoWygranej = flaga; // jeżeli prawda -> stawkuje do
										// wygranej

	}

	/**
	 * maxKwota set here caps the stake and the bet budget; saldo restarts at 0.
	 */
	public void ustawParametryPrognWygrana(float kwotaDowygrania, float progn, float maxstawka) {
		this.prognKwota = progn;
		this.kwotaDoWygrania = kwotaDowygrania;
		this.maxKwota = maxstawka;
		saldo = 0;

	}

	public void ustawParametryStalaStawka(float maxstawka) {
		this.maxKwota = maxstawka;
		saldo = 0;
		// Computes the fixed stake at once, so stawka equals maxKwota before the first draw.
		ustawStawkeDlaSystemu(0, 0);

	}

	public void ustawParametryModulowanaStawka(float progn,
			float incmaxstawka, float wspstawki) {
		this.maxKwota = incmaxstawka;
		this.wspStawki = wspstawki;
		this.prognKwota = progn;
		saldo = 0;

	}

	public void ustawParametryEliminacjaKombinacji(float mstawka) {
		this.maxKwota = mstawka;
		saldo = 0;

	}

	public GeneratorKomb pobierzGeneratorMacierzysty() {
		return generator;

	}

	public void resetujSystem(GeneratorKomb genkomb) {
		generator = genkomb;

	}

	private void resetuj() {
		stop = false;
		bufor = null;
		aktkomb = null;
		czyZwiekszacKomb = true;
		ilosczakladow = 0;
		wskkomb = -1;

	}

	public void przerwijGenerowanie() {
		generator.przerwijGenerowanie();
		stop = true;
	}
	
	public float pobierzAktualnaStawke(){
		return stawka;
	}
	
	public int[] pobierzWielokrotnoscZakladow(){
		return wielokrotnosc;
	}
	
	/**
	 * For kinds other than selection and elimination, this stake sets the bet count at the next
	 * przygotujGenerator.
	 */
	public void ustawRecznieStawke(float stawka){
		this.stawka = stawka;
	}
	
	/**
	 * Replaces only the working copy; przygotujGenerator overwrites it, so call this afterwards.
	 */
	public void ustawWielokrotnoscZakladowRecznie(int[] wielokrotnosc){
		this.wielokrotnoscKopia = wielokrotnosc.clone();
		koniecEliminacjiKomb = false;
	}

	@Override
	public boolean czyNowaKombinacja() {
		return nowaKombinacja;
	}

	@Override
	public long pobierzIloscZakadow() {
		return this.ilosczakladow;
	}

}
