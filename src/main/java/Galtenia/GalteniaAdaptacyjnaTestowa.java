/*
 * Picks lottery numbers for each draw and keeps hit statistics for a configured game. Picks start
 * from an inner engine that ranks numbers by a running betting balance. They may then be mixed
 * with a subordinate statistic's picks, reordered or reused according to typing options, and
 * adjusted for fixed, excluded and random numbers and a plus number before being handed to the
 * results generator. Each draw runs typujLiczby, then generujWynik, which reads the result and
 * updates the engines, then a sprawdzWygrana variant, which tallies hit histograms, gaps and bet
 * counts unless blokada is set. For autotests, wykonajKolejnyTest replays a fresh generator
 * through that cycle until results run out, then scores the run with the objective chosen by
 * rodzajoptym.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;
import java.util.ArrayList;

/*
 * Przygotowana do testow, ma wydzielony cel optymalizacji, metode sprawdzWarStop,
 * przygotujDoTestu, wykonajKolejnyTest itp.
 */
public class GalteniaAdaptacyjnaTestowa implements Galtenia_2, Testowanie {

	LiczbyStatPrawdziwe[] numer;
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	/**
	 * Source of draw results and receiver of the final picks; wykonajKolejnyTest replaces it with
	 * generator_org.getInstance() for every test run.
	 */
	GeneratorWynikow generator;

	GeneratorWynikow generator_org;
	GeneratorWynikow generator_kopia;

	/**
	 * Optional subordinate statistic that is driven from typujLiczby and generujWynik; its picks
	 * are mixed into tabtyp or taken over whole.
	 */
	Galtenia_2 statpodrzedna;
	/**
	 * Created only when the game has a plus number; it picks one plus per draw and is fed each
	 * drawn plus.
	 */
	GalteniaLiczbNiepowiazana statplus;
	/**
	 * Either a parameter object passed in and shared with other statistics, or a private one built
	 * from the game.
	 */
	ParametryAdaptacyjna parm;
	
    /**
     * Set together with miksujLiczby through ustawRodzajMiksowania; when it is null, mixing uses
     * mode 0. miksujLiczby is needed whenever statpodrzedna is set, because typujLiczby and
     * generujWynik call it in that case.
     */
    RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;

	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;

	SilnikStatystyczny silnik;
	SilnikStatystyczny silnikWstepny;

	/**
	 * Per-number engine that scores each number with betting state. Each draw costs every number
	 * one unit, and a hit pays 3.9 times its stake. Stakes rise while a number's balance stays
	 * negative. Numbers are ranked by that balance. Every [n][2] array keeps the number index in
	 * column 0 and the value in column 1.
	 */
	public class SilnikStatystyczny {

		int wskaznikiIleLosowan;
		int modLosowan;

		boolean czyPierwszyRazResetuj;

		float[][] tabprawd;
		int numerLosowania;

		int nrloscounter;
		/**
		 * Reused on every typujLiczby call, which is why przygotujTypy clones it.
		 */
		byte[] typowane;
		boolean koniec;

		float[][] stawka;
		float[][] przerwyTraf;
		float[][] saldoTraf;
		float[][] saldo;
		

		/**
		 * Every stake starts at 1 and every balance and gap starts at 0, so the first ranking is
		 * decided by the sort alone.
		 */
		public SilnikStatystyczny() {
			typowane = new byte[wybor.n];
			tabprawd = new float[wybor.n][2];

			stawka = new float[wybor.n][2];
			przerwyTraf = new float[wybor.n][2];
			saldoTraf = new float[wybor.n][2];
			saldo = new float[wybor.n][2];

			for (int i = 0; i < wybor.n; i++) {
				stawka[i][0] = i;
				stawka[i][1] = 1;

				saldoTraf[i][0] = i;
				saldoTraf[i][1] = 0;

				saldo[i][0] = i;

			}

		}

		/*
		 * Typuje liczby wedlug malejacego salda trafien
		 */
		public byte[] typujLiczby(boolean z) {

			for (int i = 0; i < wybor.n; i++) {
				// Copies each index with its current balance into the scratch table, so sorting
				// leaves saldoTraf itself untouched.
				tabprawd[i][0] = i;
				tabprawd[i][1] = saldoTraf[i][1];

			}

			// Sorting on column 1 (the balance) puts the ranked number indices into column 0.
			Sortowanie.sortujTabWymiarT(tabprawd, 1, false);
			for (int i = 0; i < wybor.n; i++) {
				// Converts the 0-based index to a lottery number; if index 4 ranks first,
				// typowane[0] becomes 5.
				typowane[i] = (byte) ((int) tabprawd[i][0] + 1);
			}
			return typowane;

		}

		/*
		 * Aktualizuje stawki, przerwy i salda po kolejnym losowaniu
		 */
		public byte[] nastepneLosowanie(byte[] trafione, byte[] wynik) {

			// trafione is indexed by lottery number, so entry i+1 belongs to index i and entry 0
			// is ignored; it must hold at least n+1 entries.
			for (int i = 0; i < wybor.n; i++) {
				
				// The cost of one draw, charged to every number whether it hit or not.
				saldoTraf[i][1] -= 1;
				saldo[i][1] -= 1;

				if (trafione[i + 1] == 1) {

					// With stake 2 and balance -5, the cost gives -6 and the hit adds 7.8, giving
					// 1.8; the reset below then applies.
					saldoTraf[i][1] += stawka[i][1] * 3.9f;
					saldo[i][1] += stawka[i][1] * 3.9f;
					// A hit after a gap longer than 4 draws raises the stake by 1; a quicker hit
					// raises it by 2. The gap then restarts at 1.
					if (przerwyTraf[i][1] > 4) {
						stawka[i][1] += 1;
					} else {
						stawka[i][1] += 2;
					}
					przerwyTraf[i][1] = 1;

				} else {
					przerwyTraf[i][1] += 1;

				}

				// A positive balance closes the cycle, putting the stake back to 1 and the balance
				// to 0. saldo keeps its running total.
				if (saldoTraf[i][1] > 0) {
					przerwyTraf[i][0] = 0;
					stawka[i][1] = 1;
					saldoTraf[i][1] = 0;
				}

			}

			// generujWynik ignores the return value.
			return null;
		}

	}

	/**
	 * Static, so it is shared by every instance. resetujStatystyke zeroes it and sprawdzWarStop
	 * accumulates into it.
	 */
	static long ilosctypowall = 0;
	/**
	 * Game definition: n is the size of the number pool (numbers 1..n) and k is how many numbers a
	 * draw yields.
	 */
	LottoGry.gra wybor;
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();

	ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;

	int traf;
	/**
	 * trafsum[h] counts the counted draws that scored h hits.
	 */
	long trafsum[];
	/**
	 * maxprzerwy[h] is the longest run of counted draws between two draws with h hits.
	 */
	long maxprzerwy[];
	long przerwytraf[]; // liczenie przerw

	long trafsumplus[];

	/**
	 * Running totals across all draws, unlike trafwektor, which is reallocated for each draw or
	 * check.
	 */
	long trafsysall[];
	long trafsysallplus[];
	/**
	 * Hit histogram for the current draw, sized k+1. typujLiczby and each single-bet or bank check
	 * replace it.
	 */
	int trafwektor[];
	int iltyppodrz; // pobranie liczy typ statpodrz

	float[][] teczaplus;

	float[] tablicaWystapienAll;

	int ilosclosmax;
	
	/**
	 * Picks remembered from an earlier draw, reused when the typing options say the numbers must
	 * not change.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus; // tablica trafien przy plusie

	/**
	 * Number of counted bets; bets made while blokada is set are not added.
	 */
	long zakladow;
	int nrlos;

	int[][] liczbawyst; // do celow podsumowania
	/**
	 * Target hit level. It starts as min(maxs, iltyporg) and is refined by
	 * przygotujCeleOptymalizacji.
	 */
	int celoptym;

	/**
	 * Counting window by draw number: before zliczajodlos or after zliczajdolos, tallies are
	 * blocked. A zero disables that bound.
	 */
	int zliczajodlos;
	int zliczajdolos;

	int ileLosowanMax;

	byte[] tabtyp; // wytypowane liczby
	byte[] typrzut;
	byte[] typorg;
	byte[] wyniklos; // wylosowane liczby
	byte[] wyniklosost; // wylosowane liczby z losowania poprzedniego
	byte plus; // wytypowany plus, -1 gdy brak
	byte [] staleliczby; // liczby stale wytypowane
	byte [] wykluczoneliczby; // liczby, ktore wykluczyc zawsze
	byte [] liczbylostab;
	byte[] tabrzut; // wylosowane liczby, indeks to numer liczby

	boolean testowanie; // true - przygotowanie do autotestu
	/**
	 * When true, hit tallies are skipped. generujWynik recomputes it each draw from the counting
	 * window, overriding a value set by zablokuj.
	 */
	boolean blokada;
	boolean grajzplusem;
	/**
	 * When false, the picks are reversed, so the least favoured numbers come first.
	 */
	boolean liczby_na_tak = true;
	
	/**
	 * iltyp plus a quarter of it (at least 1), capped at n. iltyp 6 gives 7, and iltyp 10 gives
	 * 12.
	 */
	int ILOSCTYP_PONAD;
	int ileliczblos;
	int ileLosowanAnaliza;

	public GalteniaAdaptacyjnaTestowa(LottoGry.gra ww, int iltyp, int iltyporg,
			int ilskr, Integer ilosc, GeneratorWynikow generator, OpcjeTypowan opcjetypowan,
			boolean grajzplusem, Galtenia_2 statpodrzedna,
			GalteniaSortujaca statsort, ParametryAdaptacyjna parm, int ileLiczb,
			LiczbyStatPrawdziwe[] numer, int ileLosowanAnaliza) {

		
		this.wybor = ww;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.numer = numer;
		this.ileLosowanAnaliza = ileLosowanAnaliza;
		
	    this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		
		// The subordinate's pick count is read once, at construction.
		if (statpodrzedna!=null) iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;

		testowanie = false;
		
        celoptym = Matematyka.min(ww.maxs, iltyporg);
        
        trendy = new TrendyStatystyki(wybor, iltyporg);
        staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
        
		if (ww.grazplus) {
			// The plus picker exists only for plus games; every later use of statplus is guarded
			// by a plus check.
			statplus = new GalteniaLiczbNiepowiazana(ww.n, 1, 1); // wybierz jeden
																					// plus
		}
		
		if (parm != null) {
			// przekazanie parametrow - jedna wspolna struktura dla wielu statystyk
			this.parm = parm; 
			
		} else {
			this.parm = new ParametryAdaptacyjna(ww); 
		}
		// Must run after trendy and staleLosoweWyklMiks exist, because the reset calls
		// trendy.resetuj().
		resetujStatystyke(); 

		if (opcjetypowan!=null) {
			opcjetypowan.przygotujDoTypowania();
		}
		
		// The game's flag wins over the grajzplusem argument.
		this.grajzplusem = wybor.grazplus; // nadpisuje przekazany parametr grajzplusem

	}

	@Override
	public void resetujStatystyke() {

		ilosctypowall = 0;
		ILOSCTYP_PONAD = Matematyka.min(iltyp+Matematyka.max((iltyp/4), 1), wybor.n);
		teczaplus = new float[wybor.n][2];
		
		// iltyporg clamped to the range [mins, k]. With mins 2 and k 6, iltyporg 10 gives 6, so
		// the hit arrays cover 0..6 hits.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
		
		wyniklos = null;
		typorg = null;
		// Until the first typujLiczby, the picks are simply 1..n in order.
		tabtyp = new byte[wybor.n];
		typrzut = new byte[wybor.n+1];
		
		for (int i = 0; i < wybor.n;i++) {
			tabtyp[i] = (byte)(i+1);
		}
		
		trafsum = new long[iltyp_ogran + 1];
		trafsumplus = new long[iltyp_ogran + 1];

		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];
		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];

		// Indexed by lottery number, so index 0 stays unused.
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;

		if (statodsiewajaca != null) {
			statodsiewajaca.resetujStatystyke();
		}

		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		
		if (statsort!=null) statsort.przygotuj();

		for (int i = 0; i < wybor.n; i++) {
			liczbawyst[i][0] = i + 1;
		}

		tablicaWystapienAll = new float[wybor.n];
		
		// A new engine, so stakes, gaps and balances restart with each reset.
		silnik = new SilnikStatystyczny();


	}
	
	/*
	 * Ustawia liczbe typowanych liczb
	 */
	@Override
	public void ustawIloscTypowanych(int iltyp) {
		// Only iltyp changes; the arrays sized in resetujStatystyke from iltyporg keep their size.
		this.iltyp = iltyp;

	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad) {
		this.podglad = podglad;

	}

	/*
	 * Pobiera typy z silnika statystycznego
	 */
	private void przygotujTypy() {
		// Cloned because the engine reuses its array; later steps reorder tabtyp while typorg
		// keeps the engine's order.
		typorg = silnik.typujLiczby(true);
		tabtyp = (byte[]) typorg.clone();

	}

	
	
	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;

	}

	/*
	 * Typuje liczby, miksujac je z typami statystyki podrzednej
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException {

		// Running out of results is only recorded here. The picks for this draw are still
		// completed and the exception is thrown at the end.
		boolean brakWynikow = false;
		// Draws are numbered from 1, because the counter rises before any use.
		nrlos++; // numer kolejnego losowania

		trafwektor = new int[wybor.k + 1];
		try {
				generator.nastepny();
			
		} catch (KoniecWynikowException e) {
			brakWynikow = true;
		}

		przygotujTypy();

		if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {

			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}		

		
		if (podglad.poziom >= TrybyPodgladu.duzy.poziom ) { 
		
			System.out.print("Wytypowano: ");
			for (int j = 0; j < iltyp;j++) {
				System.out.print(tabtyp[j] + ", ");
			}
			
			System.out.println();
		} 

		// The subordinate picks first so its numbers exist for mixing. If it fails with any other
		// Throwable, mixing still runs before the error is rethrown. Mixing is skipped when
		// zmienstatystyke is set, because the subordinate's picks are then copied whole below.
		if (statpodrzedna != null) {
			try {
				statpodrzedna.typujLiczby(); 

			} catch (KoniecWynikowException e) {
				// miksowanie wykonuje sie ponizej
				brakWynikow = true;
			}
			catch (Throwable e) {
					// chce zeby wywalilo, i zeby mimo wywalenia wykonalo ponizsze
					if ((opcjetypowan==null) ||!opcjetypowan.zmienstatystyke) {
						miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
						if (rodzajMiksowania!=null) {
							miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy()); 
						} else {
							miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy()); 
						}
						
					}
					throw e;
					
			}
			
			if ((opcjetypowan==null) ||!opcjetypowan.zmienstatystyke) {
				miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
				if (rodzajMiksowania!=null) {
					miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy()); 
				} else {
					miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy()); 
				}
				
			}
			
		}

		// The optional sieving statistic reorders the first iltyp picks.
		if (statodsiewajaca != null) {
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);

		}

		if (!liczby_na_tak)
			tabtyp = Sortowanie.odwrocTablice(tabtyp); // wybor schematu
														// liczenia losowania
		
		if (opcjetypowan!=null) {
			// The first draw with options seeds the remembered picks.
			if (tabtyppoprz==null) {
				tabtyppoprz = (byte[]) tabtyp.clone();
				if (wybor.grazplus) pluspoprz = plus;
			}
			
			// When the options allow a change, the picks are reversed, replaced by the
			// subordinate's picks, or kept and remembered, in that priority. Otherwise the
			// remembered picks are restored, unless statistic switching or reversal is configured.
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (opcjetypowan.odwroctablicetypow) {
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				} else
	
				if (opcjetypowan.zmienstatystyke) {
					if (statpodrzedna != null) {
						tabtyp = (byte[]) statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus) plus = statpodrzedna.pobierzTypPlusa();
					}
				} else {
					tabtyppoprz = (byte[]) tabtyp.clone();
					if (wybor.grazplus) pluspoprz = plus;
				}
				
			} else {
				if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
					tabtyp = (byte[]) tabtyppoprz.clone();
					if (wybor.grazplus) plus = pluspoprz;
				}
					
			}
		}
		
		if (opcjetypowan!=null) { // jesli opcje sa wlaczone, to szanuj je
			// Fixed, random and excluded numbers are applied; without options, numbers may always
			// be swapped.
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		} else {
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true); // bez opcji zawsze pozamieniaj
		}
		
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

		// A plus is picked only when the generator reports one; -1 means the draw has no plus.
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			
			plus = statplus.typujLiczby()[0];
			boolean zmien = true;
			// Last slot before the fixed and random numbers. With iltyp 6, one random number and
			// two fixed ones, this gives 6-1-1-2 = 2. If the result is negative, the plus falls
			// back to the first pick.
			int miejsce = iltyp - 1 - ileliczblos - (staleliczby!=null?staleliczby.length:0);
			// A plus already among the first iltyp picks is left in place.
			for (int k = 0; k < iltyp; k++) { 
				if (tabtyp[k]==plus) zmien = false;	
			}
			
			if (zmien) {
				// plus spoza typow wstawiany na ostatnie miejsce przed liczbami stalymi i losowymi
				if (miejsce >= 0) {
					Sortowanie.podstawLiczbe(tabtyp, plus, miejsce);
				} else {
					plus = tabtyp[0];
				}
				
			}
			

		}

		// Exclusions may also replace the plus.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
		
		// The final order is fixed here, before the generator receives the picks it will score.
		if (statsort!=null) tabtyp = statsort.pobierzTypy(tabtyp);
		generator.ustalTypy(tabtyp);
		
		if (grajzplusem && generator.pobierzPlusa() != -1)
			generator.ustalTypPlusa(plus); // -1 nie ma plusa
		
		// Thrown only after the generator has the picks, so the caller sees the end of results
		// after a complete final draw.
		if (brakWynikow) { 
			throw new KoniecWynikowException();
		}

	}

	@Override
	public void generujWynik() {
		blokada = false;
		// The previous result is kept before it is overwritten.
		wyniklosost = wyniklos; // zachowaj
		wyniklos = generator.pobierzWynikLos();
		
		// With no result, nothing is counted and no engine is updated.
		if (wyniklos == null)
			return;

		if (statsort!=null) {
			statsort.wynikLosowania(wyniklos, tabtyp);


		}
		
		if (statpodrzedna != null) statpodrzedna.generujWynik();
	
		// With zliczajodlos 10, draws 1 to 9 are blocked; with zliczajdolos 50, draws after 50 are
		// blocked.
		if (zliczajodlos > 0) {
			if (nrlos < zliczajodlos) {
				blokada = true;
			} else {
				blokada = false;
			}
		}

		if (zliczajdolos > 0) {
			if (nrlos > zliczajdolos) {
				blokada = true;
			}
		}

		// Clears the number-indexed hit flags from the previous draw, including index 0.
		for (int i = 0; i <= wybor.n; i++) {
			tabrzut[i] = 0;
		}
		for (int i = 0; i < wybor.k; i++) {
			// Out-of-range values in the result are ignored rather than indexed.
			if ((wyniklos[i] >= 1) && (wyniklos[i] <= wybor.n)) {
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}
		}

		if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int i = 0; i < wybor.k; i++) {
				System.out.print(wyniklos[i] + ", ");
			}
			System.out.println();
		}
		
		if (statpodrzedna != null)
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		if (wybor.grazplus) {
			
			// The plus statistic takes the drawn plus as a one-element array.
			byte[] wynikplus = new byte[]{generator.pobierzPlusa()};
				statplus.kolejneLosowanie(wynikplus);
		}

		// The engine is updated after tabrzut is filled, since it reads those flags.
		silnik.nastepneLosowanie(tabrzut, wyniklos);
		
		if (opcjetypowan!=null) opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
		
		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}

	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		// With a template, each of the first iltyp template positions is matched against all k
		// drawn numbers. Without one, the generator's own hit count is used.
		int i = 0;

		if (typ != null) {
			for (int l = 0; l < wybor.k; l++) {
				for (int m = 0; m < iltyp; m++) {
					if (tabtyp[typ.pozycja(m)] == wyniklos[l]) {
						i++;
					}
				}
			}
		} else {
			i = generator.ileTrafiono();
		}

		return i;

	}

	/*
	 * Zlicza trafienie z podana krotnoscia
	 */

	public int[] sprawdzWygranaKrotnosc(long krotnosc) {

		// Weights the hit by krotnosc. trafwektor must already exist from typujLiczby, and the hit
		// count must fit the trafsysall size.
		traf = sprawdzWygranaTylko(null);

		if (!blokada) {

			trafwektor[traf] += krotnosc;
			trafsysall[traf] += krotnosc;
			zakladow += krotnosc;

		}

		
		return trafwektor;

	}


	public int sprawdzWygrana(byte[] liczby, boolean systemem, boolean zPlusem) {

		// In system mode this only prints the histogram and returns traf from the last counted
		// check.
		if (systemem) {
			if (trafwektor != null) {
				if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
					System.out.println("Trafiono systemem:");
					for (int i = 0; i < trafwektor.length; i++) {

						System.out.print(i + "-" + trafwektor[i] + ", ");
					}
					System.out.println();
				}

			}

		} else {

			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
			// Index 0 holds the main hits and index 1 the plus hits; -1 marks a part that is not
			// tallied.
			int[] trafienia = generator.ileTrafiono(liczby, zPlusem);

			if (!blokada) {

				if (trafienia[0] > -1) {
					
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;


				}

				if (trafienia[1] > -1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;

				}

				zakladow++;

			}
			return trafienia[0];

		}
		return traf;

	}

	@Override
	public void podsumowanieTrafieniaSys() {

		if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {

				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}
	}

	@Override
	public int[] sprawdzWygranaSys(byte[] liczby,
			SzablonTyp typ, boolean zPlusem) {

		int[] trafienia;
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		
		// Plus hits are requested only for plus games.
		trafienia = generator.ileTrafiono(liczby, wybor.grazplus && zPlusem);

		if (!blokada) {

			
			if (trafienia[0] > -1) {
				
				trafwektor[trafienia[0]]++;
				trafsysall[trafienia[0]]++;


			}

			if (trafienia[1] > -1) {
				trafwektorplus[trafienia[1]]++;
				trafsysallplus[trafienia[1]]++;
			}

			zakladow++;

		}

		return trafienia;
	}

	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ,
			boolean zPlusem) {
		int[] trafienia;
		
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];

		// Each bank counts as one bet. tabtyp is left holding the last bank, which pobierzTypy
		// then returns.
		for (int k =0; k < bdb.pobierzIloscBankow();k++) {
			tabtyp = bdb.pobierzBank(k);

			trafienia = generator.ileTrafiono(tabtyp, zPlusem);

			

			if (!blokada) {

	
				if (trafienia[0] > -1) {
					
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;


				}

				if (trafienia[1] > -1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;

				}

				zakladow++;

			}

		
		}
		
		

		
		if (podglad.poziom > TrybyPodgladu.sredni.poziom)
			if (bdb.pobierzIloscBankow() > 0) {
				System.out.println("Trafiono systemem:");
				for (int i = 0; i < trafwektor.length; i++) {

					System.out.print(i + "-" + trafwektor[i] + ", ");
				}
				System.out.println();
			}

		return trafwektor;
	}
	
	@Override
	public int sprawdzWygrana(SzablonTyp typ) {

		// Updates trafsum, the plus tally and the gap counters. Draws whose plus missed are
		// tallied in trafsumplus[0].
		traf = sprawdzWygranaTylko(typ);
		
		if (!blokada) {

			if (generator.trafionoPlus()) {
				trafsumplus[traf]++;
			} else {
				trafsumplus[0]++;
			}

			trafsum[traf]++;
			// Every gap counter grows, then the one for the current level resets. If 3 hits come
			// at draws 2 and 7, the counter reaches 5 at draw 7, so maxprzerwy[3] becomes 4 (the
			// draws in between) before the reset.
			for (int i = 0; i < przerwytraf.length; i++) {
				przerwytraf[i]++;
				if ((przerwytraf[i] > maxprzerwy[i]) && (trafsum[i] > 0)) {
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i],
							przerwytraf[i] - 1);
				}
			}

			przerwytraf[traf] = 0;
		}

		if (podglad.poziom > TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: " + traf);

		generator.ileTrafiono();
		return traf;

	}

	@Override
	public void podsumowanie() {
		// w sumie trafiono

		if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {

				System.out.print(i + "-" + trafsum[i] + ", ");

			}
			System.out.println("\nLiczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");

			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {

				System.out.print(i + "-" + maxprzerwy[i] + ", ");
			}

		}
		
		if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma=0;
			
			for (int i = 0; i < wybor.n; i++) {
				System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");
				suma+=liczbawyst[i][1];
			}
			System.out.println("\nW sumie: "+suma+" razy\n");

			
		}

	}

	@Override
	public String[] podsumowaniestr() {
		String[] ss = new String[2];
		ss[0] = "";
		// Builds "hits-count" pairs up to min(k, iltyp), such as "0-12, 1-5, 2-0". The second
		// string holds the longest gaps.
		for (int i = 0; i <= Matematyka.min(this.wybor.k, iltyp); i++) {
			// The separator is left out after the last entry.
			ss[0] += i + "-" + trafsum[i]
					+ (i == Matematyka.min(this.wybor.k, iltyp) ? "" : ", ");
		}

		ss[1] = "";
		for (int i = 0; i <= Matematyka.min(this.wybor.k, iltyp); i++) {
			ss[1] += i + "-" + maxprzerwy[i]
					+ (i == Matematyka.min(this.wybor.k, iltyp) ? "" : ", ");
		}

		return ss;
	}

	
	
	@Override
	public long[][] podsumowanietab() {

		// Returns copies, so callers cannot alter the live counters.
		return new long[][] { trafsum.clone(), maxprzerwy.clone(),
				przerwytraf.clone() };

	}
	

	@Override
	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus) {
			return false;
		} else {
			return generator.trafionoPlus();
		}

	}

	@Override
	public byte pobierzTypPlusa() {

		if (!wybor.grazplus) {
			return -1;
		} else {
			return plus;
		}

	}

	@Override
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos = ileliczblos;
		// Each setter passes all three settings again, so the mixer always sees the latest fixed,
		// excluded and random values together.
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	
	@Override
	public byte [] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}
	
	@Override
	public void staleLiczby(byte [] staleliczby) {
		// Copied so later changes to the caller's array do not reach the mixer.
		this.staleliczby = staleliczby.clone();
		this.staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, ileliczblos);
	}
	
	@Override
	public void wykluczoneLiczby(byte [] wykluczoneliczby) {
		this.wykluczoneliczby = wykluczoneliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, this.wykluczoneliczby, ileliczblos);
	}
	
	@Override
	public int pobierzIloscTyp() {
		// Reports iltyporg, not the possibly changed iltyp.
		return iltyporg;

	}

	@Override
	public int[] pobierzSumeTrafienSys() {

		return trafwektor;
	}

	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		// Replaces the counter array with the caller's own; the next resetujStatystyke allocates a
		// fresh one.
		this.trafsum = trafsum;
	}

	@Override
	public long[] pobierzSumeTrafien(boolean plus) {
		if (plus) {
			return trafsumplus;
		} else {
			return trafsum;
		}
	}

	@Override
	public byte[] pobierzTypy() {

		return tabtyp;

	}

	@Override
	public void zablokuj(boolean blokada) {
		this.blokada = blokada;
		

	}

	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator = generator;
		

	}

	@Override
	public Object pobierzParametry() {
		return parm;
		

	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca = statodsiewajaca;
	}


/**
 * Walks hit levels from the highest down and stops at the first whose probability value, doubled
 * when below half of ilosclosmax (integer division), is at most ilosclosmax. For ilosclosmax 1000,
 * a value of 300 becomes 600 and is chosen; 1500 is passed over.
 */
public void przygotujCeleOptymalizacji(int ilosclosmax) {
	int stopien = Matematyka.min(iltyp, wybor.maxs);
	double prawd;
	
for (int k=stopien;k>=0;k--) {
	prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(stopien,k, false);
	if (prawd < (ilosclosmax/2)) {
	prawd *= 2;
	}
	
	if ((int) prawd <= ilosclosmax) {
		celoptym = k;
		parm.celoptym = celoptym; // ustawia cel takze w parametrach
		break;
		}
	}

this.ilosclosmax = ilosclosmax;
}



@Override
public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosclosmax, 
	float wspolczynnik, EnumAutotestRodzOptym rodzajoptym) {
	this.autotest = autotest;
	generator_org = generator;
	// Parameters go back to defaults before the target is computed and the test variables are
	// collected.
	parm.ustawDomyslneWartosci();
	this.rodzajoptym = rodzajoptym;
	
	przygotujCeleOptymalizacji(ilosclosmax);
	
	// do autotestu trafiaja pola parametrow typu Zmienna, ktore maja sposob testu
	Zmienna zmienna;
	// Reads parm's declared fields by reflection. Java returns them in no guaranteed order.
	for (int i = 0; i < parm.getClass().getDeclaredFields().length-1; i++) {
		Field [] parmtab = parm.getClass().getDeclaredFields();
		
		if (parmtab[i].getType()==Zmienna.class) {
			zmienna = null;
			try {
					
					// A field that cannot be read is printed and skipped.
					zmienna = (Zmienna) parmtab[i].get(parm);
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			// Only Zmienna fields with a test mode other than brak are handed to the autotest.
			if (zmienna!=null) 
				if (zmienna.sptestu != SposobTestuEnum.brak)
					autotest.dodajZmiennaTestowa(zmienna);
		}
	
		
	}

	autotest.ustawKlaseTestowa(this);

}


@Override
public Zmienna wykonajKolejnyTest() {

	testowanie = true;
	// Each test run starts from a new generator and a full reset, so runs do not share counters.
	generator =  generator_org.getInstance();
	resetujStatystyke();

	// Runs the typujLiczby, generujWynik, sprawdzWygrana(null) cycle. The draw whose typujLiczby
	// reports the end of results is not scored.
	while(true) {
		try {
			typujLiczby();
		} catch (KoniecWynikowException e2) {

			podsumowanie();
			// Records the summary text with the PLN total, then stores the objective value as the
			// result.
			parm.skutecznosc =  new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")", 
					TypWartosciEnum.tdouble, SposobTestuEnum.brak);
			parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
			return parm.skutecznosc;

		}
		generujWynik();
		sprawdzWygrana(null);

	}
}

@Override
public void przygotujDoTestu() {


}

/*
 * Suma wygranych w PLN dla zliczonych trafien
 */
float pobierzWygranePLN() {
	// Multiplies each hit count by its prize from the row for grup. For example, trafsum[3] of 2
	// with a prize of 24 adds 48.
	float skut = 0; // całkowita skuteczność 
	// Prize row: min(maxs, iltyp), raised to at least mins.
	int grup = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
	for (int i = 0; i <= grup; i++)
		skut += wybor.tabwygr.twygr[grup][i] * trafsum[i];
	
	return skut;
	
}

/*
 * Wartosc funkcji celu optymalizacji wedlug wybranego rodzaju optymalizacji
 */
double pobierzWartFunkcjiCelu() {
	
	
	int gr = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
	int grmax = Matematyka.min(gr, iltyp); 

	// Combinations in one full system times the draws played; a hit level counts only if its
	// probability value stays below this total.
	long ilsys = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, gr);
	long ilsysnaprawd = nrlos * ilsys;
	Long maxprawdkoszt = Long.MIN_VALUE; 

	// stopien trafien z wygrana o najwiekszej wartosci prawdopodobienstwa ponizej liczby zakladow
	for (int t = 0; t <= Matematyka.min(gr, iltyp); t++) {
		double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(gr, t, false); 
		if ((prawd > maxprawdkoszt) && (prawd < ilsysnaprawd) 
				&& (wybor.tabwygr.twygr[gr][t] > 0)) {
			maxprawdkoszt = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(gr, t, false); 
			grmax = t;
		}
	}

	
	double wcelu = 0;
	
	if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
		
	
		// Level k is skipped when it has hits while some level from maxs up to k has none.
		// Otherwise, each hit at level k adds the prizes of the sub-combinations it contains,
		// weighted by their share of the full system.
		kolejny:
		for (int k = 0; k <= Matematyka.min(wybor.k, iltyp); k++) { // sprawdz na rownych
			
				for (int i = wybor.maxs; i < k; i++) {

					if ((trafsum[i] == 0) && (trafsum[k] > 0)) {
						continue kolejny;
					}
				}

				long [] pelnyRozrytariant = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,gr), gr, k, false);
				double lg = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, gr); // czesc systemu
				
				for (int l = 0; l <= Matematyka.min(k, gr); l++) {
					double prawd = wybor.tabwygr.twygr[gr][l] * pelnyRozrytariant[l] / lg; 
					wcelu += trafsum[k] * prawd; 

				}
		}

		// dla pewnosci
		if ((wcelu == 0) && wybor.tabwygr.twygr[gr][grmax] == 0) 
			wcelu += (double) trafsum[grmax];

	}
	
	// Levels rarer than the run length add 1/trafsum to wlicz when they occur more than expected.
	// For common levels, prawd is multiplied by observed over expected hits; with nrlos 100 and p
	// 10, 15 hits multiply it by 1.5.
	if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) { 
		float wlicz = 1;
		double prawd = 1;
		
		for (int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++) { 
			double p = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
			if (p>nrlos) {
				double oczekiwane = nrlos / p;
				if (trafsum[i] > oczekiwane) {
					wlicz += 1.0/trafsum[i]; 
		
				} 
			} 
			else if  ((trafsum[i] > 0) && (wybor.tabwygr.twygr[gr][Matematyka.min(i,grmax)] > 0)) {
				double oczekiwane = nrlos / p;
				if (trafsum[i] > oczekiwane) {
					prawd *= (double) trafsum[i] / oczekiwane; 
		
				}
			
			
		}
		
		} 
			
		wcelu = prawd * (1 + wlicz);
	}

	// Adds maxprawdkoszt divided by the longest gap (at least 1) for levels that pay more than a
	// bet, fall below the system total and have hits, so shorter gaps score higher.
	if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) { 
		wcelu = 1;
		
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) { // sprawdz na rownych
			if ((wybor.tabwygr.twygr[gr][Matematyka.min(i,gr)] > wybor.kosztzakl)
					&& (wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false) < ilsysnaprawd) 
					&& (trafsum[i] > 0))
				wcelu += (double) (maxprawdkoszt/Math.max(maxprzerwy[i], 1L));
		}
		
		if ((wcelu == 0) && wybor.tabwygr.twygr[gr][grmax] == 0) 
			wcelu += (double) trafsum[grmax];

	}

	// Sums prizes up to grmax and scales them by the current gap at grmax. A gap of 20 over 100
	// draws multiplies by 1.2.
	if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) { 
		wcelu=0;
		

		for (int i = 0; i <= grmax; i++) {
			wcelu += trafsum[i] * wybor.tabwygr.twygr[gr][i];
		}
	
		if (przerwytraf[grmax] > 0) {
			if (trafsum[grmax] > 0)
				wcelu *= (1 + (float) przerwytraf[grmax]/(float)nrlos);
		}
		
		
		if ((wcelu == 0) && wybor.tabwygr.twygr[gr][grmax] == 0) {
			// When no prize was earned at all, hits are weighted by their level instead.
			for (int k = 0; k <= Matematyka.min(wybor.k, iltyp); k++) { // sprawdz na rownych
				wcelu += (double) (trafsum[k] * k);
			}
			

		}
		
		
	}

	if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
		
		wcelu = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		
	}

	return wcelu;

}

@Override
public boolean sprawdzWarStop() {// oto jest wybrane kryterium stopu wykonania

	// Adds this run's draws, less one, to the shared total. It never requests a stop itself.
	ilosctypowall += (nrlos-1);
	
	if (podglad.poziom >= TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo¶ć losowań: " + ilosctypowall);

	return false;

}

@Override
public byte [] pobierzWynikLosowania() {
	return generator.pobierzWynikLos();
}


@Override
public String toString() {
	
	return "Galtenia dodatkowa";
}

@Override
public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {

	// Applied on the next typujLiczby, where false reverses the picks.
	this.liczby_na_tak = liczby_na_tak;
}


@Override
public void ustawTabliceTrafienPlus(long[] trafsumplus) {
	this.trafsumplus = trafsumplus;
}


@Override
public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, 
		MiksujLiczby miksujLiczby) {
	// Both are needed before typujLiczby or generujWynik run with a subordinate statistic.
	this.rodzajMiksowania = rodzajMiksowania;
	this.miksujLiczby = miksujLiczby;
}

}
