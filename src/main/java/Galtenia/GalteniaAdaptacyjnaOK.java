/*
 * Picks lottery numbers draw by draw from how often the drawn numbers appeared together. It checks
 * the picks against each draw and keeps hit counts and gap statistics, which an autotest can turn
 * into a score. A round is typujLiczby, then generujWynik, then one of the sprawdzWygrana methods,
 * repeated until the generator throws KoniecWynikowException. generujWynik fills the inner
 * engine's co-occurrence matrix and the next typujLiczby ranks numbers from it. Optional
 * collaborators (subordinate statistic, sifting and sorting statistics, the mixer, fixed and
 * excluded numbers, the plus number) reshape that ranking before the generator receives it. The
 * blokada flag decides whether a round is counted, and resetujStatystyke rebuilds every counter
 * and the engine.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GalteniaAdaptacyjnaOK implements Galtenia_2, Testowanie
{
	/**
	 * Null after construction; once set through ustawStatystykeOdsiewajaca, it re-sorts the picks
	 * in typujLiczby, is reset with the statistics and is fed every draw.
	 */
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	
	/**
	 * Source the picks are checked against; wykonajKolejnyTest replaces it with a fresh instance
	 * from generator_org on each test run.
	 */
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	GeneratorWynikow generator_kopia;
	
	/**
	 * Subordinate statistic that is typed and fed alongside this one; its picks are either mixed
	 * into tabtyp or substituted for it.
	 */
	Galtenia_2 statpodrzedna;

	/**
	 * Created only when the game has a plus number; it supplies the plus pick and receives each
	 * drawn plus.
	 */
	GalteniaLiczbNiepowiazana statplus;
	
	ParametryAdaptacyjna parm;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	
	LottoGry.TrybyPodgladu podglad; //Co pokazywać na konsoli
	OpcjeTypowan opcjetypowan;
	
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	
	SilnikStatystyczny silnik;
	SilnikStatystyczny silnikWstepny;
 
	/**
	 * Ranking engine: it counts joint appearances of drawn numbers in an n by n matrix and turns
	 * them into an ordering of all n numbers.
	 */
	class SilnikStatystyczny  
	{
		int ileTypSort = 0;
		byte[] typowane;
		gra wybor; //Jakie losowanie obecnie
		int iltyp;
		byte[] wyniklos;
		byte[] wynik;
		byte[] wynikrzut;
		
		int ileLosowanMax;
					
		/**
		 * Filled only by the outer generujWynik: cell [a-1][b-1] grows when a and b are drawn
		 * together, and the diagonal grows for every appearance of a.
		 */
		float[][] macierzWystapienAll;
		/**
		 * Working arrays of rows [number index, score]; tabprawd holds raw appearance counts,
		 * tabprawd2 the final scores, tabprawdsort one matrix row at a time.
		 */
		float[][] tabprawd;
		float[][] tabprawd2;
		float[][] tabprawdsort;
		float[] tabwyst;
	
		/**
		 * Every array is sized by wybor.n; iletab is only stored as ileLosowanMax.
		 */
		public SilnikStatystyczny(gra wybor, int ilskresla, int iletab)
		{
			this.wybor = wybor;
			this.iltyp = ilskresla; 
			this.ileLosowanMax = iletab;
			tabprawd = new float[this.wybor.n][2];
			tabprawd2 = new float[this.wybor.n][2];
			tabprawdsort = new float[this.wybor.n][2];
			typowane = new byte[this.wybor.n];
			wynikrzut = new byte[this.wybor.n+1];
			macierzWystapienAll = new float[this.wybor.n][this.wybor.n];
		}
	
		boolean ok = false;

		/**
		 * Punktuje liczby wedlug tego, jak czesto wystepowaly razem z kolejnymi liczbami
		 * i zwraca je posortowane od najwyzej ocenionej
		 */
		public byte[] typujLiczby()
		{		
			// Each number starts tabprawd2 at a quarter of its own appearance count, so frequent
			// numbers begin ahead before the partner bonuses are added.
			for(int i = 0; i < this.wybor.n; i++){
				this.tabprawd[i][0] = i;
				this.tabprawd[i][1] = this.macierzWystapienAll[i][i];
				
				this.tabprawd2[i][0] = i;
				this.tabprawd2[i][1] = this.macierzWystapienAll[i][i]/4;
			}
		
			// Orders the numbers by column 1, their appearance count; this only sets the order in
			// which rows are visited below, and each row is still visited exactly once.
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, this.wybor.n-1, 1, false); //Sortuje według liczby wystapien
			
			// For each number, its matrix row is ranked and every partner's total is raised or
			// lowered according to where that partner lands in the ranking.
			for(int i = 0; i < this.wybor.n; i++)
			{
				int liczbaPosortowana = (int) this.tabprawd[i][0];
				
				int liczba;
				
				// The row includes the number itself through the diagonal, so a number can also
				// score from its own row.
				for(int k = 0; k < this.wybor.n; k++){
					this.tabprawdsort[k][0] = k;
					this.tabprawdsort[k][1] = this.macierzWystapienAll[liczbaPosortowana][k];
				}
	
				Sortowanie.sortujSzybkoTabWymiarT(tabprawdsort, 0, this.wybor.n-1, 1, false);
				
				// Bands by sorted position: 0–9 add 1, 10–19 add 0.7, 20–29 add 0.35, the rest
				// subtract 0.5. Example: a number seen 12 times starts at 3.0; if it lands in 0–9
				// of 20 rows, in 10–19 of 15 rows and past 29 of 14 rows, it ends at 3 + 20 + 10.5
				// − 7 = 26.5.
				for(int k = 0; k < 10; k++){
					liczba = (int) this.tabprawdsort[k][0];
					this.tabprawd2[liczba][1] += 1;
				}
				
				for(int k = 10; k < 20; k++){
					liczba = (int) this.tabprawdsort[k][0];
					this.tabprawd2[liczba][1] += 0.7;
				}
				
				for(int k = 20; k < 30; k++){
					liczba = (int) this.tabprawdsort[k][0];
					this.tabprawd2[liczba][1] += 0.35;
				}
				
				// The bands index positions 0 to 29 directly, so this scoring needs wybor.n of at
				// least 30; with n = 49, positions 30–48 each lose 0.5 per row.
				for(int k = 30; k < this.wybor.n; k++){
					liczba = (int) this.tabprawdsort[k][0];
					this.tabprawd2[liczba][1] -= 0.5;
				}
			}
			
			// Final ordering of all numbers by their accumulated score in column 1.
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd2, 0, this.wybor.n-1, 1, false);
			
			for(int i = 0; i < this.wybor.n; i++){
				// Converts the 0-based index back to a lottery number; index 0 becomes number 1.
				this.typowane[i] = (byte) (this.tabprawd2[i][0]+1);
			}
	
			// The same typowane array is returned on every call and overwritten next time, so
			// callers that modify it must copy it first.
			return typowane;
		}
		
		float sumaLos = 0;
	};

	/**
	 * Static and shared by every instance: resetujStatystyke zeroes it and sprawdzWarStop adds to
	 * it.
	 */
	static long ilosctypowall = 0;

	gra wybor;
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
	ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();

	int iltyp; // Ile typuje
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf; //Ile trafiono
	/**
	 * Indexed by hit count, from 0 to iltyp_ogran; each counted draw adds one at the index equal
	 * to its hits.
	 */
	long[] trafsum;
	/**
	 * For each hit count, the longest recorded run of draws without that count; updated in
	 * sprawdzWygrana(SzablonTyp).
	 */
	long[] maxprzerwy; //Przerwy maksymalne dla wygranych
	/**
	 * For each hit count, draws since that count last occurred; reset to 0 when it occurs.
	 */
	long[] przerwytraf; //Przerwy trafien
	long[] trafsumplus;
	long[] trafsysall;
	long[] trafsysallplus;
	/**
	 * Per-round vector of tickets per hit count; reallocated at the start of typujLiczby and by
	 * the system-check methods.
	 */
	int[] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	
	long[] trafwektorplus; //Trafienia w systemie plusowe
	/**
	 * Number of tickets counted while not blocked; sprawdzWygranaKrotnosc adds its multiplicity
	 * instead of one.
	 */
	long zakladow;
	int nrlos;
	
	/**
	 * Row i holds number i+1 and how many times it has been drawn.
	 */
	int[][] liczbawyst; //Liczba nr i liczba wystapien
	int celoptym;

	int zliczajodlos; //Od ktorego losowania galtenia moze zalaczyc
	int zliczajdolos; //Do ktorego losowania ma wlaczona bedzie galtenia
	int ileLosowanMax;

	byte[] tabtyp; //Co typuje
	byte[] typrzut;
	byte[] typorg; //Typy oryginalne
	byte[] wyniklos; //Wynik losowania
	byte[] wyniklosost;
	byte plus; //Typ plusa
	byte[] staleliczby; //Stale liczby do uwzględnienia we wszystkich typowaniach
	byte[] wykluczoneliczby; //Zbior liczb wykluczonych z typowan
	byte[] liczbylostab;
	byte[] tabrzut;

	boolean testowanie;
	/**
	 * While true, checks still compute hits but add nothing to the totals; generujWynik recomputes
	 * it every draw.
	 */
	boolean blokada; //Blokada zliczania
	boolean grajzplusem;
	/**
	 * When false, typujLiczby reverses the ranking, so the least favoured numbers come first.
	 */
	boolean liczby_na_tak = true;
	
	/**
	 * Pick count with a margin of a quarter, at least one, capped at n; recomputed only by
	 * resetujStatystyke.
	 */
	int ILOSCTYP_PONAD;

	/**
	 * resetujStatystyke is called here and uses trendy and statsort, so both must be set before
	 * that call.
	 */
	public GalteniaAdaptacyjnaOK(gra wybor, int ilskresla, int ilskresloperacyjna, int ilskr, Integer rodzlift,
	GeneratorWynikow generator, OpcjeTypowan opcjetypowan,
	boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, ParametryAdaptacyjna parm, int rzadlosowan)
	{
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = ilskresla;
		this.iltyporg = ilskresloperacyjna;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		
		this.statpodrzedna = statpodrzedna;
		if(statpodrzedna != null) this.iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
	
		this.testowanie = false;

		// Starting optimisation goal; przygotujCeleOptymalizacji replaces it when the autotest is
		// set up.
		celoptym = Matematyka.min(this.wybor.maxs, this.iltyporg);
		this.trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		this.staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, this.iltyporg);
		if(this.wybor.grazplus) statplus = new GalteniaLiczbNiepowiazana(this.wybor.n, 1, 1);

		// Without supplied parameters, defaults are built for this game.
		if(parm != null) this.parm = parm;
		else this.parm = new ParametryAdaptacyjna(this.wybor);
		
		resetujStatystyke();
		
		//Przygotowanie do typowania
		if(opcjetypowan != null) this.opcjetypowan.przygotujDoTypowania();
		
		// Whatever grajzplusem was passed in, the flag ends up following the game's grazplus.
		this.grajzplusem =  this.wybor.grazplus;
	}

	/**
	 * Rebuilds every counter for a new run and replaces the engine with a new one built on an
	 * empty matrix, so earlier draws no longer affect the ranking.
	 */
	@Override
	public void resetujStatystyke()
	{
		// Zeroes the shared static counter for every instance, not just this one.
		ilosctypowall = 0;
		
		// Example: iltyp 6 gives 6 + max(1, 1) = 7; iltyp 20 with n = 49 gives 20 + 5 = 25.
		ILOSCTYP_PONAD = Matematyka.min((this.iltyp + Matematyka.max(this.iltyp/4, 1)), this.wybor.n);
		teczaplus = new float[wybor.n][2];
		// Clamps the original pick count into [mins, k]; iltyporg 10, mins 3, k 6 gives 6, so the
		// hit arrays below get 7 slots.
		iltyp_ogran = Matematyka.min(Matematyka.max(this.iltyporg, this.wybor.mins), this.wybor.k);
		wyniklos = null;
		typorg = null;
		// Until the first typing, the picks are simply 1..n in order.
		tabtyp = new byte[this.wybor.n];
		typrzut = new byte[this.wybor.n+1];
		
		for(int i =0; i < this.wybor.n; i++){
			tabtyp[i] = (byte) (i+1); //Ustawia na kolejne liczby na poczatku
		}
		
		this.trafsum = new long[iltyp_ogran+1];
		this.trafsumplus = new long[iltyp_ogran+1];

		przerwytraf = new long[iltyp_ogran+1];
		maxprzerwy = new long[iltyp_ogran+1];
		
		
		this.trafsysall = new long[iltyp_ogran+1]; //Sumowanie systemu
		this.trafsysallplus = new long[iltyp_ogran+1]; //Sumowanie systemu
		// Indexed directly by number, so slot 0 is never marked and n+1 slots are needed.
		this.tabrzut = new byte[this.wybor.n+1];
		nrlos = 0;
		
		if(statodsiewajaca != null) statodsiewajaca.resetujStatystyke();

		liczbawyst = new int[this.wybor.n][2];
		this.trendy.resetuj();
		if(statsort != null) statsort.przygotuj();
		
		for(int i =0; i< this.wybor.n; i++){
			liczbawyst[i][0] = (int) i+1;
		}
	
		//Silnik statystyczny:
		this.silnik = new SilnikStatystyczny(this.wybor, this.iltyp, 70);
	}

	/**
	 * Only iltyp changes; ILOSCTYP_PONAD and the array sizes follow it only after the next
	 * resetujStatystyke.
	 */
	@Override
	public void ustawIloscTypowanych(int ilskresla) {
		this.iltyp = ilskresla;
	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad)
	{
		this.podglad = podglad;
	}
	
	private void przygotujTypy()
	{
		this.typorg = this.silnik.typujLiczby();
	
		// The engine returns its own reused buffer; copying it keeps the later mixing, reversing
		// and plus insertion from altering typorg or the engine.
		this.tabtyp = (byte[]) this.typorg.clone();
	}
	
	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;	
	}
	
	/**
	 * Builds this round's picks: engine ranking, then subordinate mixing, sifting, optional
	 * reversal, replay of earlier picks, fixed/random numbers, plus insertion, exclusions and
	 * sorting, and finally hands them to the generator.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		boolean koniec = false;

		// The round counter grows even when the generator has run out, so the final call also
		// counts as a round.
		this.nrlos++;

		this.trafwektor = new int[this.wybor.k + 1];
		
		try {			
			// The end of results is only remembered here and thrown at the very end, so the
			// generator still receives picks for this round.
			this.generator.nastepny();
		} catch(KoniecWynikowException e1){
			koniec = true;
		}

		this.przygotujTypy();

		if (this.podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}

		if (this.podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");

			for (int i = 0; i < iltyp; i++) {
				System.out.print(this.tabtyp[i] + ", ");
			}

			System.out.println();
		}

		// Even when the subordinate statistic runs out, the finally block still mixes its picks;
		// miksujLiczby must already be set through ustawRodzajMiksowania.
		if(this.statpodrzedna != null)
		{
          try {
			  //Typowanie statystyki podrzędnej
			  this.statpodrzedna.typujLiczby();
		  } catch (KoniecWynikowException e){
			  koniec = true;
		  } finally { //Miksowanie z typami statystyki podrzednej, gdy galtenia nie jest zmieniana
			  // Mixing happens only when there are no typing options or they do not ask to switch
			  // to the subordinate statistic.
			  if((this.opcjetypowan != null && !this.opcjetypowan.zmienstatystyke) || this.opcjetypowan == null){
				  this.miksujLiczby.ustawParamerty(this.trendy.trafpozycjesuma);
				  
				  // With no mixing kind chosen, mode 0 is passed.
				  if(this.rodzajMiksowania != null){
					  this.miksujLiczby.miksuj(this.rodzajMiksowania.rodzaj, this.tabtyp, this.statpodrzedna.pobierzTypy());
				  } else {
					  this.miksujLiczby.miksuj(0, this.tabtyp, this.statpodrzedna.pobierzTypy());
				  }
			  }
		  }
		}	
		
		if(this.statodsiewajaca != null){
			// The sifting statistic returns a reordered array that replaces tabtyp.
			this.tabtyp = this.statodsiewajaca.zwrocLiczbyPosortowane(this.tabtyp, this.iltyp);
		}
		
		if(!this.liczby_na_tak){
			this.tabtyp = Sortowanie.odwrocTablice(tabtyp);
		}

		//Zapamietywanie lub przywracanie poprzednich typow
		if(this.opcjetypowan != null)
		{
			//Aby zapamietywac poprzedni
			
			if(this.tabtyppoprz == null)
			{
				// On the first round the current picks become the remembered set, so a later
				// restore always has something to copy.
				this.tabtyppoprz = (byte[]) tabtyp.clone();
				if(this.wybor.grazplus) this.pluspoprz = plus;
			}
			
			// When numbers may change, the picks are reversed, replaced by a copy of the
			// subordinate picks, or remembered as the new saved set, in that order of preference.
			if(this.opcjetypowan.czyZmieniacLiczby() == true)
			{
				if(this.opcjetypowan.odwroctablicetypow == true)
				{
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				} else {
					if(this.opcjetypowan.zmienstatystyke)
					{
						if(this.statpodrzedna != null){
							this.tabtyp = (byte[]) this.statpodrzedna.pobierzTypy().clone();
							
							if(this.wybor.grazplus) this.plus = this.statpodrzedna.pobierzTypPlusa();
						}
					} else { //Zapamietanie biezacych typow
						this.tabtyppoprz = (byte[]) tabtyp.clone();
						if(this.wybor.grazplus) this.pluspoprz = plus;
					}
				}
	
			} else {
				// When numbers must stay the same, and neither switching nor reversing is
				// requested, the saved picks and plus from an earlier round are replayed.
				if(!this.opcjetypowan.zmienstatystyke && this.opcjetypowan.odwroctablicetypow == false){
					this.tabtyp = (byte[]) tabtyppoprz.clone();
					if(this.wybor.grazplus) this.plus = this.pluspoprz;
				}
			}
		}	

		// Without typing options, fixed and random numbers are always treated as allowed to
		// change.
		staleLosoweWyklMiks.miksujLiczby(this.tabtyp, this.opcjetypowan != null ? this.opcjetypowan.czyZmieniacLiczby() : true);

		this.generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

		// A generator plus of -1 is taken to mean that this draw has no plus.
		if(this.grajzplusem && this.generator.pobierzPlusa() != -1)
		{
			plus = statplus.typujLiczby()[0];
					
			// Free slots left after the fixed and random numbers; example: iltyp 6, one random and
			// two fixed numbers gives 6 − 1 − 1 − 2 = 2, so the plus is placed at index 2.
			int ileMiejsc = iltyp-1-ileliczblos-(staleliczby != null ? staleliczby.length : 0);
					
			//Sprawdzanie czy jest w typowaniu plus
					
			boolean ok = true;
					
			// Only the first iltyp positions are checked; a plus already among them is left where
			// it is.
			for(int j = 0; j < iltyp; j++){
				if(tabtyp[j] == plus) ok = false;
			}
			
			if(ok){
				if(ileMiejsc >= 0){
					Sortowanie.podstawLiczbe(this.tabtyp, plus, ileMiejsc);
				} else {
					// With no free slot, the first pick becomes the plus instead.
					plus = tabtyp[0];
				}
			}
		}
		
		//Wykluczanie liczb z typu
		plus = this.staleLosoweWyklMiks.wykluczLiczby(this.tabtyp, this.plus, this.generator.pobierzPlusa());
		
		// The sorting statistic may return a different array, which replaces tabtyp before the
		// generator receives it.
		if(this.statsort != null)
		{
			this.tabtyp = this.statsort.pobierzTypy(this.tabtyp);
		}

		this.generator.ustalTypy(this.tabtyp);
		if(this.grajzplusem && this.generator.pobierzPlusa() != -1) this.generator.ustalTypPlusa(plus);
		
		// Thrown only after the generator holds this round's picks, so callers such as
		// wykonajKolejnyTest stop without scoring this round.
		if(koniec) throw new KoniecWynikowException();
	}
	
	/**
	 * Takes the draw from the generator, decides whether this round is counted, and feeds the draw
	 * to the engine matrix and every attached statistic.
	 */
	@Override
	public void generujWynik()
	{
		// A block set earlier through zablokuj is cleared here and recomputed from the counting
		// window below.
		this.blokada = false;

		this.wyniklosost = this.wyniklos;
		this.wyniklos = this.generator.pobierzWynikLos();
		
		// With no draw available nothing is recorded, and this round stays unblocked.
		if(this.wyniklos == null){
			return;
		}

		if(this.statsort != null) this.statsort.wynikLosowania(this.wyniklos, this.tabtyp);
		
		if(this.statpodrzedna != null) this.statpodrzedna.generujWynik();
		
		// A bound of 0 switches that limit off; example: from 10 and to 50 leaves draws 1–9 and 51
		// onward uncounted.
		if(this.zliczajodlos > 0){
			if(this.nrlos < this.zliczajodlos){
				this.blokada = true;
			} else this.blokada =false;
		}
		
		if(this.zliczajdolos > 0){
			if(this.nrlos > this.zliczajdolos) this.blokada = true;
		}
		
		// Clears the marks from the previous draw over all n+1 slots.
		for(int i = 0; i <= this.wybor.n; i++){
			this.tabrzut[i] = 0;
		}
		
		for(int i = 0; i < this.wybor.k; i++){
			// Values outside 1..n are skipped, so they touch neither tabrzut, liczbawyst nor the
			// matrix.
			if(this.wyniklos[i] >= 1 && this.wyniklos[i] <= this.wybor.n){
				this.tabrzut[this.wyniklos[i]] = 1;
				this.liczbawyst[this.wyniklos[i]-1][1]++;
				// Row a, column b counts the draws with both a and b; the diagonal counts a alone.
				for(int j = 0; j < this.wybor.k; j++)
					if(this.wyniklos[j] >= 1 && this.wyniklos[j] <= this.wybor.n) this.silnik.macierzWystapienAll[this.wyniklos[i]-1][this.wyniklos[j]-1]++;
			}
		}
		
		if(this.podglad.poziom >= TrybyPodgladu.duzy.poziom){
			System.out.print("Wynik losowania: ");
			
			for(int i = 0; i < this.wybor.k; i++){
				System.out.print(this.wyniklos[i] + ", ");
			}
			
			System.out.println();
		}

		// The mixer is fed only when there is a subordinate statistic, the same case in which it
		// mixes.
		if(this.statpodrzedna != null) this.miksujLiczby.kolejneLosowowanie(this.wyniklos, this.tabrzut);
		
		// The plus statistic takes a one-element array holding the drawn plus.
		if(this.wybor.grazplus){
			byte[] tab = new byte[1];
			tab[0] = this.generator.pobierzPlusa();
			this.statplus.kolejneLosowanie(tab);
		}
		
		if(this.opcjetypowan != null){
			this.opcjetypowan.nastepneLosowanie(this.generator.pobierzWynikLos(), this.tabtyp, this.generator.ileTrafiono());
		}
		
		if(statodsiewajaca != null) this.statodsiewajaca.nastepneLosowanie(this.wyniklos);
	}
	
	/**
	 * With a template, each of the first iltyp template positions is compared with every drawn
	 * number, so each match adds one; without one, the generator's own count is used.
	 */
	@Override
	public int sprawdzWygranaTylko(SzablonTyp ogranliczb)
	{
		int trafienia = 0;
	
		if(ogranliczb != null){
			for (int i = 0; i < this.wybor.k; i++) {
				for (int j = 0; j < this.iltyp; j++) {
					if (this.tabtyp[ogranliczb.pozycja(j)] == this.wyniklos[i])
						trafienia += 1;
				}
			}
		} else {
			trafienia = this.generator.ileTrafiono();
		}

		return trafienia;
	}
	
	/**
	 * Dolicza podana krotnosc do tablicy trafien i ja zwraca
	 * @param krotnosc
	 * @return
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc)
	{
		// Requires this round's trafwektor from typujLiczby, and the hit count must fit within its
		// k+1 slots.
		this.traf = sprawdzWygranaTylko(null);
		
		if(!blokada){
			this.trafwektor[this.traf] += krotnosc;
			this.trafsysall[traf] += krotnosc;
			this.zakladow += krotnosc;
		}
		
		return this.trafwektor;
	}

	/**
	 * Checks one ticket unless systemowy is set; in that case it only prints the vector collected
	 * so far and returns the previous traf unchanged.
	 */
	public int sprawdzWygrana(byte[] liczby, boolean systemowy, boolean sprawdzplus)
	{
		// The plus vector starts empty on every call, while trafsysallplus keeps the running
		// total.
		this.trafwektorplus = new long[this.wybor.k+1];
		
		int[] trafienia;
		
		if(systemowy == true)
		{
			if(this.trafwektor != null)
			{
				if(this.podglad.poziom > TrybyPodgladu.sredni.poziom){ 
					System.out.println("Trafiono systemem:");
			
					for(int i = 0; i < this.trafwektor.length; i++){
						System.out.print(i + "-" + this.trafwektor[i] + ", ");
					}
					System.out.println();
				}
			}
		} else {
			this.trafwektor = new int[this.wybor.k+1];
			// The generator returns [main hits, plus hits], and -1 in either slot means that part
			// is not counted.
			trafienia = this.generator.ileTrafiono(liczby, sprawdzplus);
			this.traf = trafienia[0];
			
			if(blokada == false)
			{
				//Rozdzielanie wartosci
				if(trafienia[0] > -1) { this.trafwektor[trafienia[0]] += 1; this.trafsysall[trafienia[0]] += 1; }
				if(trafienia[1] > -1) { this.trafwektorplus[trafienia[1]] += 1; this.trafsysallplus[trafienia[1]] += 1; }
				
				this.zakladow += 1;
			}
		}
		
		return traf;
	}
	
	/**
	 * Requires trafwektor to exist, that is, at least one typujLiczby or system check this run.
	 */
	@Override
	public void podsumowanieTrafieniaSys()
	{
		if(this.podglad.poziom > TrybyPodgladu.sredni.poziom){ 
			System.out.println("Trafiono systemem:");
	
			for(int i = 0; i < this.trafwektor.length; i++){
				System.out.print(i + "-" + this.trafwektor[i] + ", ");
			}
			System.out.println();
		}
	}
	
	/**
	 * Checks one ticket with a fresh per-call vector; the plus is checked only when the game has
	 * one and the caller asks; ogranliczb is not read.
	 */
	@Override
	public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp ogranliczb, boolean sprawdzplus)
	{
		this.trafwektor = new int[this.wybor.k+1];
		this.trafwektorplus = new long[this.wybor.k+1];

		int[] trafienia;
		
		trafienia = this.generator.ileTrafiono(liczby, this.wybor.grazplus && sprawdzplus);
		
		if(blokada == false)
		{
			//Rozdzielanie wartosci
			if(trafienia[0] > -1) { this.trafwektor[trafienia[0]] += 1; this.trafsysall[trafienia[0]] += 1; }
			if(trafienia[1] > -1) { this.trafwektorplus[trafienia[1]] += 1; this.trafsysallplus[trafienia[1]] += 1; }
			
			this.zakladow += 1;
		}

		return trafienia;
	}
	
	/**
	 * Each bank of the buffer is checked as a ticket and becomes tabtyp, so afterwards pobierzTypy
	 * returns the last bank.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bufor, SzablonTyp ogranliczb, boolean sprawdzplus)
	{
		this.trafwektor = new int[this.wybor.k+1];
		this.trafwektorplus = new long[this.wybor.k+1];

		int[] trafienia;
			
		for(int i = 0; i < bufor.pobierzIloscBankow(); i++)
		{
			this.tabtyp = bufor.pobierzBank(i);
			
			trafienia = this.generator.ileTrafiono(this.tabtyp, sprawdzplus);
			
			if(blokada == false)
			{
				//Rozdzielanie wartosci
				if(trafienia[0] > -1) { this.trafwektor[trafienia[0]] += 1; this.trafsysall[trafienia[0]] += 1; }
				if(trafienia[1] > -1) { this.trafwektorplus[trafienia[1]] += 1; this.trafsysallplus[trafienia[1]] += 1; }
				
				this.zakladow += 1;
			}
		}
		
		// Nothing is printed for an empty buffer.
		if(this.podglad.poziom > TrybyPodgladu.sredni.poziom){ 
			if(bufor.pobierzIloscBankow() > 0){
				System.out.println("Trafiono systemem:");
		
				for(int i = 0; i < this.trafwektor.length; i++){
					System.out.print(i + "-" + this.trafwektor[i] + ", ");
				}
				System.out.println();
			}
		}
		
		return this.trafwektor;
	}
	
	/** Sprawdzanie losowania uproszczone
	 * 
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp ogranliczb)
	{
		// Books the round into trafsum, trafsumplus and the gap counters. In trafsumplus the index
		// is the main hit count when the plus was hit, and 0 otherwise.
		this.traf = sprawdzWygranaTylko(ogranliczb);
		
		if(blokada == false)
		{
			if(this.generator.trafionoPlus())
			{
				trafsumplus[traf] += 1;
			} else {
				trafsumplus[0] += 1;
			}
			
			trafsum[traf] += 1;

			// Every level's gap grows first and the hit level resets afterwards. Example: a hit at
			// draw 1, none at draws 2–4 and a hit at draw 5 leave maxprzerwy at 3, the draws in
			// between. A level's gaps are recorded only after it has been hit once.
			for(int i = 0; i < this.przerwytraf.length; i++){
				this.przerwytraf[i]++;
				
				if(this.przerwytraf[i] > this.maxprzerwy[i] && this.trafsum[i] > 0){
					this.maxprzerwy[i] = Matematyka.max(this.maxprzerwy[i], this.przerwytraf[i]-1);
				}
			}

			this.przerwytraf[traf] = 0;
		}
		
		if(this.podglad.poziom > TrybyPodgladu.sredni.poziom){ 
			System.out.println("Trafiono: " + this.traf);
		}
		
		this.generator.ileTrafiono();
		
		return this.traf;
	}
	
	/**
	 * Prints totals and longest gaps for 0..min(iltyp, maxs) hits, and per-number counts at the
	 * maximal preview level.
	 */
	@Override
	public void podsumowanie()
	{
		if(this.podglad.poziom > TrybyPodgladu.sredni.poziom){
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for(int i = 0; i <= Matematyka.min(this.iltyp, this.wybor.maxs); i++){
				System.out.print(i + "-" + this.trafsum[i] + ", ");
			}
			System.out.println("\nLiczba losowan: " + this.nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i = 0; i <= Matematyka.min(this.iltyp, this.wybor.maxs); i++){
				System.out.print(i + "-" + this.maxprzerwy[i] + ", ");
			}
		}
		if(this.podglad.poziom >= TrybyPodgladu.maksymalny.poziom){
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int ile = 0;
			for(int i =0; i < this.wybor.n; i++){
				System.out.print("Liczba: " + this.liczbawyst[i][0] + " - " + this.liczbawyst[i][1] + " razy; ");
				ile += this.liczbawyst[i][1];
			}
			System.out.println("\nW sumie: " + ile + " razy\n");
		}
	}
	
	/**
	 * Returns two strings shaped like "0-12, 1-5, 2-0": hit totals first, longest gaps second,
	 * both up to min(k, iltyp).
	 */
	@Override
	public String[] podsumowaniestr()
	{
		String[] tab = new String[2];
		tab[0] = "";
		//Podsumowanie trafien
		for(int i = 0; i <= Matematyka.min(this.wybor.k, this.iltyp); i++){
			// No separator is added after the last index.
			tab[0] = tab[0] + i + "-" + this.trafsum[i] + (i==Matematyka.min(this.wybor.k, this.iltyp) ? "" : ", ");
		}	
		//Podsumowanie maksymalnych przerw
		tab[1] = "";
		for(int i = 0; i <= Matematyka.min(this.wybor.k, this.iltyp); i++){
			tab[1] = tab[1] + i + "-" + this.maxprzerwy[i] + (i==Matematyka.min(this.wybor.k, this.iltyp) ? "" : ", ");
		}	
		
		return tab;
	}

	/**
	 * Copies of hit totals, longest gaps and current gaps, so the caller's changes do not reach
	 * the counters.
	 */
	@Override
	public long[][] podsumowanietab()
	{
		long[][] prawdpoz = new long[3][];
		prawdpoz[0] = this.trafsum.clone();
		prawdpoz[1] = this.maxprzerwy.clone();
		prawdpoz[2] = this.przerwytraf.clone();

		return prawdpoz;
	}
	
	/**
	 * Always false when the game has no plus.
	 */
	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if(!this.wybor.grazplus) return false;
	
		return this.generator.trafionoPlus();
	}
	
	@Override
	public byte pobierzTypPlusa()
	{
		if(!this.wybor.grazplus) return -1;
		else return this.plus;
	}
	
	/**
	 * Each of these three setters passes the full current set of random count, fixed and excluded
	 * numbers, so their call order does not matter.
	 */
	@Override
	public void ileLiczbLos(int ilLiczbLos) {

		this.ileliczblos = ilLiczbLos;
		this.staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}

	@Override
	public byte[] pobierzLiczbyLos() {
		
		return this.staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	/**
	 * The copy keeps later changes to the caller's array out; a null argument is not accepted
	 * here.
	 */
	@Override
	public void staleLiczby(byte[] liczby) {
		this.staleliczby = liczby.clone();
		
		this.staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}
	@Override
	public void wykluczoneLiczby(byte[] liczby) {
		this.wykluczoneliczby = liczby.clone();
		
		this.staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}

	/**
	 * Returns the original pick count, not the current iltyp.
	 */
	@Override
	public int pobierzIloscTyp() {
		return iltyporg;
	}

	@Override
	public int[] pobierzSumeTrafienSys()
	{
		return this.trafwektor;
	}
	
	/**
	 * The caller's array is kept and written into by later checks until resetujStatystyke replaces
	 * it.
	 */
	@Override
	public void ustawTabliceTrafien(long[] tabliczba)
	{
		this.trafsum = tabliczba;
	}
	
	@Override
	public long[] pobierzSumeTrafien(boolean plus)
	{
		if(plus) return this.trafsumplus;
		else return this.trafsum;
	}
	
	@Override
	public byte[] pobierzTypy()
	{
		return this.tabtyp;
	}

	/**
	 * Lasts only until the next generujWynik, which recomputes the flag.
	 */
	@Override
	public void zablokuj(boolean blokada)
	{
		this.blokada = blokada;
	}
	
	public void ustawGenerator(GeneratorWynikow generator)
	{
		this.generator = generator;
	}

	@Override
	public Object pobierzParametry() {
		return this.parm;
	}
	
	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca galtenia_odsiewajaca)
	{
	 	this.statodsiewajaca = galtenia_odsiewajaca;
	}

	/**
	 * Wyznacza cel optymalizacji: najwieksza liczbe trafien, ktorej oczekiwana przerwa miesci sie w podanej liczbie losowan
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax)
	{
		// Searches from the highest hit level down and takes the first whose returned value,
		// doubled when under half the limit, fits within ilosclosmax. Example: limit 1000, level 4
		// gives 1500 and fails; level 3 gives 300, under 500, so 600 fits and the goal is 3.
		int max = Matematyka.min(this.wybor.maxs,this.iltyp);
		
		for(int i = max; i >= 0; i--){
				double ilosc = this.wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
				
				if(ilosc < ilosclosmax/2){
					ilosc *= 2;
				}
				
				if((int) ilosc <= ilosclosmax){
					celoptym = i;
					parm.celoptym = celoptym;
					break;
				}
		}		
		
		this.ilosclosmax = ilosclosmax;
	}
	
	/**
	 * Resets the parameters to defaults, sets the goal, registers every testable Zmienna field of
	 * parm with the autotest, and then registers this object as the class under test.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosclosmax, float tolerancja, EnumAutotestRodzOptym rodzajoptym)
	{
		this.autotest = autotest;
		this.generator_org = generator;
		this.parm.ustawDomyslneWartosci();

		this.rodzajoptym = rodzajoptym;
			
		//Ustawianie celu optymalizacji
		przygotujCeleOptymalizacji(ilosclosmax);
		
		// Fields are read by reflection; the last entry of getDeclaredFields is excluded by the
		// loop bound.
		for(int i = 0; i < this.parm.getClass().getDeclaredFields().length-1; i++)
		{
			Field[] pola = this.parm.getClass().getDeclaredFields();
			
			if(pola[i].getType() == Zmienna.class)
			{
				Zmienna z = null;
				// A field that cannot be read leaves z null and is simply not registered.
				try {
					z = (Zmienna) pola[i].get(this.parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
				if(z != null){
					if(z.sptestu != SposobTestuEnum.brak) autotest.dodajZmiennaTestowa(z);
				}
			}
		}
		
		this.autotest.ustawKlaseTestowa(this);
	}

	/**
	 * Runs one complete pass over a fresh copy of the results with the current parameters and
	 * returns the resulting score.
	 */
	@Override
	public Zmienna wykonajKolejnyTest()
	{
		this.testowanie = true;
		
		this.generator = this.generator_org.getInstance();

		this.resetujStatystyke();
		
		// Each round is typing, draw and simplified check; the end of results breaks out before
		// the final round is drawn or scored.
		while(true)
		{
			try{
				this.typujLiczby();
			} catch(KoniecWynikowException e1){
				break;
			}
		
			this.generujWynik();
			this.sprawdzWygrana(null);
		}
		
		this.podsumowanie();
		
		// The description is built from the hit totals, longest gaps and total winnings, and the
		// value is the objective function chosen by rodzajoptym.
		this.parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + this.podsumowaniestr()[0] + "[" + this.podsumowaniestr()[1] + "] (wygrana " + this.pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
		this.parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		
		return parm.skutecznosc;
	}

	@Override
	public void przygotujDoTestu() {
		
	}

	/**
	 * Sums prize times hit count over levels 0..max of the prize table. max is min(maxs, iltyp)
	 * raised to at least mins; maxs 6, iltyp 8, mins 3 gives 6.
	 */
	float pobierzWygranePLN()
	{
		float wartosc = 0;
		
		int max = Matematyka.max(Matematyka.min(this.wybor.maxs, iltyp), this.wybor.mins);
		
		for(int i = 0; i <= max; i++){
			wartosc += wybor.tabwygr.twygr[max][i] * (double)trafsum[i];
		}		
		
		return wartosc;
	}

	/**
	 * Zwraca punktową wartość funkcji celu
	 * @return
	 */	
	double pobierzWartFunkcjiCelu()
	{	
		int max = Matematyka.max(Matematyka.min(this.wybor.maxs, iltyp), this.wybor.mins);
		int i = max;
		double wartosc = 0.0;
			
		int min = Matematyka.min(max, iltyp);
		
		// Tickets played: rounds times the size of the full system of iltyp numbers taken max at a
		// time.
		long licznoscSystemu = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
		long limitLosowan = this.nrlos * licznoscSystemu;
		Long najwiekszaPrawd = Long.MIN_VALUE;
		
		//Najwyzszy stopien trafienia z wygrana, ktory miesci sie w liczbie rozegranych zakladow
		for(int j = 0; j <= Matematyka.min(max, iltyp); j++){
			// Picks the level with the largest returned value that stays below the tickets played
			// and has a nonzero prize; that level becomes min, and the value is truncated to long.
			double prawd = this.wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
			
			if(prawd > najwiekszaPrawd.longValue() && prawd < limitLosowan && this.wybor.tabwygr.twygr[max][j] > 0.0){
				najwiekszaPrawd = (long) this.wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
				min = j;
			}
		}
		
			// Each if below matches one enum value; with rodzajoptym null none matches and 0.0 is
			// returned.
			if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) //Najwieksza suma wygranych
			{
				double ilewygr = 0.0;
				
				for(int j1 = 0; j1 <= Matematyka.min(this.wybor.k, iltyp); j1++){ //Dla trafien
					boolean czyPominac = false;
				
					// Only levels above maxs can be skipped: a level with hits is dropped when
					// some level from maxs up to it had none.
					for(int j2 = this.wybor.maxs; j2 < j1; j2++){ 
						if(this.trafsum[j2] == 0 && this.trafsum[j1] > 0) { czyPominac = true; break; }
					}
					
					if(czyPominac) continue;
					
					// Spreads each hit level over the prize levels of the full system, so each
					// round adds its share of the system's prize per ticket.
					long[] tabwygr = this.wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, j1, false);
					double licznosc = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, max);
					
					for(int j2 = 0; j2 <= Matematyka.min(j1, max); j2++){
						double uswygr = (double)this.wybor.tabwygr.twygr[max][j2];
					
						double usoklice = (double) tabwygr[j2];
						
						ilewygr += this.trafsum[j1]*(uswygr*usoklice/licznosc);
					}
				}
				
				// With no winnings and no prize at level min, the raw count at min serves as the
				// score, so runs still differ.
				if(ilewygr == 0.0 && this.wybor.tabwygr.twygr[max][min] == 0){
					ilewygr += (double)this.trafsum[min];
				}
				
				wartosc = ilewygr;
			}
		
			if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich)
			{
				// total rewards levels hit more than expected among those at least as common as
				// the rounds played; prior adds 1/count for rarer levels exceeding their
				// expectation.
				double total = 1;
				float prior = 1;
				
				for(int j = 1; j <= Matematyka.min(this.iltyp,this.wybor.k); j++)
				{
					double prawdatrafiono = this.wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false);
	
					if(prawdatrafiono > (double)this.nrlos){
						double iloscteor = this.nrlos/prawdatrafiono;
						
						if((double)this.trafsum[j] > iloscteor){
							prior += 1.0/(double)this.trafsum[j];
						}
					} else {
						if(this.trafsum[j] > 0){
							if(this.wybor.tabwygr.twygr[max][Matematyka.min(j, min)] > 0){
								double iloscteor = this.nrlos/prawdatrafiono;
								
								if((double)this.trafsum[j] > iloscteor)
								{
									// Example: 100 rounds and a returned value of 20 give an
									// expected 5 hits; 8 observed multiplies total by 1.6.
									total *= (double)this.trafsum[j]/iloscteor;
								}
							}
						}
					}
				}
	
				wartosc = total*(1+prior);
			}
		
			// Each level that pays more than the ticket cost, stays under the tickets played and
			// was hit adds najwiekszaPrawd divided by its longest gap.
			if(rodzajoptym == EnumAutotestRodzOptym.przerwymax_min)
			{
				wartosc = 1.0;
				for(int k = 0; k <= Matematyka.min(this.wybor.k, iltyp); k++)
				{
					double prawdstatuk = this.wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false);
					
					if(this.wybor.tabwygr.twygr[max][Matematyka.min(k, max)] > this.wybor.kosztzakl && 
							prawdstatuk < limitLosowan && this.trafsum[k] > 0){
						// The division is done on long values before the cast; 57 over a gap of 10
						// adds 5.
						wartosc += (double)(najwiekszaPrawd / Math.max(maxprzerwy[k], 1L));
					}
				}
				
				if(wartosc == 0 && this.wybor.tabwygr.twygr[max][min] == 0){
					wartosc += (double)trafsum[min];
				}
			}
		
			// Winnings up to level min, scaled up by how long ago min was last hit.
			if(rodzajoptym == EnumAutotestRodzOptym.przerwaost_max)
			{
				for(int j = 0; j <= min; j++){
					wartosc += (double)this.trafsum[j]*this.wybor.tabwygr.twygr[max][j];
				}
				
				if(this.przerwytraf[min] > 0 && this.trafsum[min] > 0){
					// Example: 20 draws since the last hit at min over 100 rounds scale the value
					// by 1.2.
					wartosc *= (1+(float)this.przerwytraf[min]/this.nrlos);
				}
				
				// When there are no winnings, hits weighted by their level keep runs comparable.
				if(wartosc == 0 && this.wybor.tabwygr.twygr[max][min] == 0){
					for(int k = 0; k <= Matematyka.min(this.wybor.k, iltyp); k++){
						wartosc += (double)(this.trafsum[k]*k);
					}
				}
			}
		
			if(rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc)
			{
				wartosc = this.trendy.pobierzWspolczynnikTrafien(this.nrlos, this.trafsum);
			}
			
			return wartosc;
		}

		/**
		 * Never asks to stop; it only adds the finished run's rounds to the shared counter.
		 */
		@Override
		public boolean sprawdzWarStop(){
			
			// nrlos also counts the final typujLiczby call that ended the run, so one is
			// subtracted to count only scored rounds.
			ilosctypowall += nrlos-1;
			
			if(this.podglad.poziom >= TrybyPodgladu.sredni.poziom){
				System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
			}
			return false;
		}
		
		@Override
		public byte[] pobierzWynikLosowania(){
			return this.generator.pobierzWynikLos();
		}
			
		@Override
		public String toString(){
			return "Galtenia dodatkowa";
		}
	
		/**
		 * When set to false, typujLiczby reverses the picks after sifting.
		 */
		@Override
		public void ustawTypujLiczbyNaTak(boolean liczby_na_tak){
			this.liczby_na_tak =  liczby_na_tak;
		}

		@Override
		public void ustawTabliceTrafienPlus(long[] tablicaplus)
		{
			this.trafsumplus = tablicaplus;
		}

	/**
	 * Must be called before typujLiczby and generujWynik whenever a subordinate statistic is
	 * attached, since both then call the mixer.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzaj, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania = rodzaj;
		this.miksujLiczby = miksujLiczby;
	}
}
