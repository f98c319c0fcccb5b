package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GalteniaCalosciowa implements Galtenia_2, Testowanie {
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	GeneratorWynikow generator_kopia;
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryAdaptacyjna parm;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	SilnikStatystyczny silnik;

	/** Silnik statystyczny: zlicza wystąpienia każdej liczby w cyklicznych
	 * przedziałach (iloscPrzerw kolejnych losowań) i typuje liczby według
	 * licznika w bieżącym przedziale.
	 */
	public class SilnikStatystyczny {
		
		float[][] tabprawd;
		float[][] przerwyAll; //  tablica ileLiczb x iloscPrzerw
		int[] wskazniki; // wskaźniki bieżącego przedziału dla każdej z liczb (n-liczb)
		float prawd;
		byte[] typowane;
		byte[] ostLos;
		int iloscPrzerw; // ilość przedziałów w cyklu
		int przedzialy;
		int ileLosAnaliza;
		int iloscWyn;
		
		public SilnikStatystyczny(GeneratorWynikowLotto lotto,
				boolean przedzialyWlaczone, int ileLosAnaliza) {
			this.ileLosAnaliza = ileLosAnaliza;
			iloscWyn = lotto.iloscwyn;
			// Example: k=20, n=80 gives 10*20*4/80 = 10 intervals per cycle. Games other than the
			// three listed below always use 15.
			iloscPrzerw = (int)(10.0F * wybor.k * 4.0F / wybor.n);
			
			if (wybor != LottoGry.gra.gMultiMulti
					&& wybor != LottoGry.gra.gMultiMultiPlus
					&& wybor != LottoGry.gra.gKeno)
				iloscPrzerw = 15;
						
			prawd = (float)(4 * wybor.k) / (float)(wybor.n);
			typowane = new byte[wybor.n];
			ostLos = new byte[wybor.n + 1];
			tabprawd = new float[wybor.n][6];
			wskazniki = new int[wybor.n];
			
			for (int i = 0; i < wybor.n; i++)
				wskazniki[i] = 0;	
			
			// Filling the matrix moves the pointers one step per consumed draw. They are set back
			// to zero afterwards, so live updates start again at interval 0.
			przygotujMacierz(lotto);
			
			// Przygotuj indeksy (ustaw na zero):
			for (int i = 0; i < wybor.n; i++)
				wskazniki[i] = 0;	
			
			
		}
		
	  private void przygotujMacierz(GeneratorWynikowLotto lotto) {		
			przerwyAll = new float[wybor.n][iloscPrzerw];
			
			int poczatek = iloscWyn - (iloscWyn % ileLosAnaliza);
			for (int l = 0; l < iloscWyn; l++) {
				try {
					
					// If nastepny or reading the result throws, the rest of that iteration is
					// skipped. That draw is not counted and the pointers do not move for it.
					lotto.nastepny();
					byte[] wynik = lotto.pobierzWynikLos();
					// Draws from poczatek on are counted by aktualizujStatystykeLiczb, which keys on
					// realnumer, so the same key splits them here.
					int nrLosowania = lotto.pobierzAktualnyWynik().realnumer;
					
					lotto.nrloscounter++;
					
					for (int j = 0; j < wybor.k; j++) {
						int numer = wynik[j];
						// Licz tylko liczby zakresu 1..n
						numer--;
						// Numbers outside 1..n are ignored rather than causing an out-of-range
						// index.
						if (nrLosowania < poczatek && numer >= 0 && numer < wybor.n) {
							this.przerwyAll[numer][wskazniki[numer]]++;
						}
					}
					
					// Inkrementuj wskaźniki i dziel moduło 'iloscprzerw'
					for (int j = 0; j < wybor.n; j++) {
						wskazniki[j]++;
						// Every pointer starts at zero and all of them advance together by one per
						// draw, so all entries of wskazniki always hold the same value. The modulo
						// keeps it in 0..iloscPrzerw-1.
						wskazniki[j] = wskazniki[j] % iloscPrzerw;
					}
					
				} catch (Exception e) {
				}
			}
			
			// na koniec dzielimy na 2 liczniki pierwszych k liczb:
			for (int a = 0; a < wybor.k; a++)
				for (int b = 0; b < this.przerwyAll[a].length; b++)
					this.przerwyAll[a][b] /= 2;
		}

	/** Dolicza wylosowane liczby do bieżących przedziałów (tylko dla losowań od początku
	 * ostatniej pełnej porcji analizy) i przesuwa wskaźniki przedziałów.
	 * @param nrLosowania
	 * @param wylosowane
	 * @param znaczniki
	 */
		private void aktualizujStatystykeLiczb(int nrLosowania,
				byte[] wylosowane, byte[] znaczniki) {
					
			// Zliczanie wylosowanych liczb w bieżącym przedziale tabeli przerw
			if (nrLosowania < this.iloscWyn - (this.iloscWyn % this.ileLosAnaliza)) {
				
			} else {
				// Reached only when nrLosowania >= iloscWyn - iloscWyn % ileLosAnaliza. For
				// example, iloscWyn=1000 and ileLosAnaliza=16 give a threshold of 992, so earlier
				// draws only move the pointers.
				for (int j = 0; j < wybor.k;j++) {
					int pozycja = wylosowane[j] - 1; // -1 ponieważ tabela przerw indeksowana od zera.
					if (pozycja >= 0 && pozycja < wybor.n)	{
						przerwyAll[pozycja][wskazniki[pozycja]]++;
					}
				}
			}
			// Innkrementacja indeksów z przemianą moduło:
			for (int j = 0; j < wybor.n;j++) {
				// The pointers advance even when nothing was counted, so the interval cycle stays
				// in step with the draw sequence.
				wskazniki[j]++;
				wskazniki[j] = wskazniki[j] % iloscPrzerw;
			}		
				
		}
		
		public byte[] typujLiczby(boolean odwrocone) {
			// zeruj tabelę ocen:
			for (int i = 0; i < wybor.n; i++) {
				// Column 0 carries the number's index as a float, so it moves with its row when
				// the table is sorted and the number can be recovered afterwards.
				tabprawd[i][0] = i; //  dla indeksu 0 numer (jako float), dla 1 i 2 wagi oceny
				tabprawd[i][1] = 0; // ocena z bieżącego przedziału
				tabprawd[i][2] = 0; // ocena końcowa

			}			

			// Pobierz licznik z bieżącego przedziału dla każdej liczby
			for (int i = 0; i < wybor.n; i++) {
				int idx = (int)tabprawd[i][0];
				// All pointers are equal, so every number is scored from the same interval column.
				tabprawd[i][1] =  przerwyAll[idx][wskazniki[idx]];

			}
		
			// Rows are reordered by column 1 only. The order of the result depends on this sort,
			// not on the odwrocone argument.
			Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);
			
			for (int i = 0; i < wybor.n; i++) {
				// Converts the 0-based index back to a number in 1..n. The returned array is the
				// engine's own typowane buffer and is rewritten on every call.
				typowane[i] = (byte)((int)tabprawd[i][0] + 1);
			}
			
			return typowane;
		}
		
		/** Aktualizuje statystykę silnika o wynik bieżącego losowania.
		 * 
		 * @param znaczniki
		 * @param wylosowane
		 * @return zawsze null
		 */
		public byte[] nastepneLosowanie(byte[] znaczniki, byte[] wylosowane) {
			// Requires generator to be a GeneratorWynikowLotto, otherwise the cast throws
			// ClassCastException. The draw number passed is the realnumer of its current result.
			aktualizujStatystykeLiczb(((GeneratorWynikowLotto)generator).pobierzAktualnyWynik().realnumer, wylosowane, znaczniki);
			
			return null;
		}
		
	}
	
	static long ilosctypowall=0;
	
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
	long[] trafsum;
	long[] maxprzerwy;
	long[] przerwytraf;
	long[] trafsumplus;
	
	long[] trafsysall;
	long[] trafsysallplus;
	
	int[] trafwektor;
	
	int ileliczblos;
	int iltyppodrz;
	
	float[][] teczaplus;
	
	int ilosclosmax;
	
	public byte[] tabtyppoprz; // typy poprzednie
	public byte pluspoprz;
	
	long[] trafwektorplus;
	long zakladow;
	int nrlos;
	
	int[][] liczbawyst;
	int celoptym; // celoptym = ile max trafiać w optymalizacji
	
	int zliczajodlos;
	int zliczajdolos;
	
	int ileLosowanMax; // ile losowań maksymalnie
	int ileLosowanAnaliza;
	
	byte[] tabtyp;
	byte[] typrzut;
	byte[] typorg;
	byte[] wyniklos;
	byte[] wyniklosost;
	byte plus;
	byte[] staleliczby;
	byte[] wykluczoneliczby;
	byte[] liczbylostab;	
	
	byte[] tabrzut;
	
	boolean testowanie;
	boolean blokada;
	boolean grajzplusem;
	boolean liczby_na_tak = true;
	boolean przedzialy = false;
	
	int ILOSCTYP_PONAD;
	
	public LiczbyStatPrawdziwe[] numer;
	
	public GalteniaCalosciowa(LottoGry.gra wybor,
			int iltyp, int iltyporg, int ilskr,
			Integer dodatkowa, GeneratorWynikow generator,
			OpcjeTypowan opcjetypowan, boolean grajzplusem, 
			Galtenia_2 statpodrzedna,	GalteniaSortujaca statsort,
			ParametryAdaptacyjna parm,
			int ileLosowan,
			LiczbyStatPrawdziwe[] numer, boolean przedzialy) {
		
		// A floor of 16 keeps the divisor of iloscWyn % ileLosAnaliza in the engine above zero.
		ileLosowanAnaliza = Math.max(ileLosowan, 16);
		ileLosowanMax = ((GeneratorWynikowLotto)generator).iloscwyn - ((GeneratorWynikowLotto)generator).nrloscounter;

		this.numer = numer;
		
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		
		this.statpodrzedna = statpodrzedna; 
		if (statpodrzedna != null) iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
		
		this.przedzialy = przedzialy;
		
		testowanie = false;
		
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		

		this.staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		
		if (wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		
		if (parm != null) this.parm = parm; else this.parm = new ParametryAdaptacyjna(wybor);
		
		// Must run after wybor, trendy and staleLosoweWyklMiks are assigned, because the reset
		// uses all three.
		resetujStatystyke();
		
		if (opcjetypowan != null) opcjetypowan.przygotujDoTypowania(); 
		
		// Overrides the grajzplusem argument, so whether the plus is played follows only the game
		// definition.
		this.grajzplusem = this.wybor.grazplus;
		
	}
	
	@Override
	public void resetujStatystyke() {
	
		ilosctypowall = 0;
		// Example: iltyp=6 and n=49 give min(6+1, 49) = 7. iltyp=12 gives 15.
		ILOSCTYP_PONAD = Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n);
		teczaplus = new float[wybor.n][2];
		
		// Clamps iltyporg to [mins, k], with k applied last. Every hit-count array below has
		// iltyp_ogran+1 slots, indexed by number of hits.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
	
		wyniklos=null;
		typorg=null;
		tabtyp = new byte[wybor.n];
		typrzut = new byte[wybor.n+1];
	
		for (int i=0;i<wybor.n;i++) tabtyp[i]=(byte)(i+1);
		trafsum=new long[iltyp_ogran+1];
		trafsumplus =new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		
		trafsysall=new long[iltyp_ogran+1];
		trafsysallplus =new long[iltyp_ogran+1];
		tabrzut=new byte[wybor.n+1];
		
		nrlos=0;
		
		if (statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();
		
		liczbawyst = new int[wybor.n][2];
		
		trendy.resetuj();
		
		if (statsort != null) statsort.przygotuj();
		
		for (int i = 0; i < wybor.n; i++) liczbawyst[i][0]=i+1;

		// Resetowanie nowego silnika statystycznego i przygotowanie z konstruktora
		try {
			// If construction throws, the exception is swallowed and silnik keeps its previous
			// value, which is null on the first reset. przygotujTypy then dereferences it.
			this.silnik = new SilnikStatystyczny(((GeneratorWynikowLotto)generator.getInstance()), this.przedzialy, this.ileLosowanAnaliza);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp=iltyp;
	}
	
	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
		this.podglad=podglad;
	}
	
	private void przygotujTypy() {
		typorg = silnik.typujLiczby(true);
		// Cloned so that later in-place changes to tabtyp leave typorg and the engine's buffer
		// untouched.
		tabtyp = (byte[]) typorg.clone();
	}
	
	@Override
	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}
	
	@Override
	public void typujLiczby() throws KoniecWynikowException {
		
		boolean koniecWynikow = false;
		nrlos++;
		trafwektor = new int[wybor.k+1];
		try {
			// The end of results is only recorded here. Typing still completes for this step, and
			// the exception is rethrown at the end of the method.
			generator.nastepny();
		} catch (KoniecWynikowException wyjatek) {
			koniecWynikow=true;
		}
		
		//
		// 1. Przygotuj typy dla statystyki głównej
		//
		przygotujTypy();
		
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.println("____________________");
			System.out.println("Losowanie: "+nrlos);
			System.out.println( );
		}
		
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wytypowano: ");
			for (int k=0;k<iltyp;k++) System.out.print(tabtyp[k]+", ");
			System.out.println();
		}
		
		// Galtenia podrzędna miksowana ze statystyką główną
		if (statpodrzedna != null) {
			try {
				statpodrzedna.typujLiczby();
			} 
			catch (KoniecWynikowException wyjatek) {
				koniecWynikow=true;
			}
			finally {
				// When zmienstatystyke is set, mixing is skipped because tabtyp is later replaced
				// by the subordinate statistic's types. miksujLiczby must already be set through
				// ustawRodzajMiksowania whenever statpodrzedna is present.
				if (!(opcjetypowan != null && opcjetypowan.zmienstatystyke)) {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if (rodzajMiksowania != null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}
		}
		
		// 
		// System odsiewający jeśli jest dostępny:
		//
		if (statodsiewajaca != null) {
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);
		}
		
		// Odwróć kolejność typów, gdy liczby nie są typowane na tak.
		if (!liczby_na_tak) tabtyp = Sortowanie.odwrocTablice(tabtyp);
		
		// OPCJE TYPOWAŃ...
		if (opcjetypowan != null) {
			// Przygotuj preprocesowanie na poprzednich typach
			if (tabtyppoprz == null) { // Ustaw z głównej tabeli
				// On the first call, the previous types are seeded from the current ones so they
				// can be restored further down.
				tabtyppoprz = tabtyp.clone();
				if (wybor.grazplus)
					pluspoprz = plus;
			}
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (opcjetypowan.odwroctablicetypow) {
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				} else if (opcjetypowan.zmienstatystyke) {
					if (statpodrzedna != null) {
						tabtyp = statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus)
							plus = statpodrzedna.pobierzTypPlusa();
					}
				} else {
					tabtyppoprz = tabtyp.clone();
					if (wybor.grazplus)
						pluspoprz = plus;
				}
			} else {
				if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow)
				{
					// When the options say not to change the numbers, the previous step's types
					// (and plus) are reused unchanged.
					tabtyp = tabtyppoprz.clone();
					if (wybor.grazplus)
						plus = pluspoprz;
				}
			}
			
		}
		
		if (opcjetypowan != null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		
		//
		// Typowanie plusa JEŚLI JEST STOSOWANY ORAZ GENERATOR PLUSA JRST KOMPATYBILNY
		//
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			this.plus = statplus.typujLiczby()[0];
			     // WARUNEK:   IloscTypowanych - 1 - ileLiczbLosowych - licznosc(STALE_LICZBY)[0] żeby nie wyparł
			     //            liczb stałych.
			int funinttmpR = (iltyp - 1) - ileliczblos - (staleliczby != null ? staleliczby.length : 0);
			boolean czypustyplus=true;
			for (int m=0;m<iltyp;m++) if (tabtyp[m]==plus) czypustyplus=false;
			if (czypustyplus) 
				if (funinttmpR >= 0)
					Sortowanie.podstawLiczbe(tabtyp, plus, funinttmpR);
				else plus = tabtyp[0];
		}
		
		// Excluded numbers are removed here, and the returned value may replace plus.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
		
		if (statsort != null) tabtyp = statsort.pobierzTypy(tabtyp);
		
		generator.ustalTypy(tabtyp);
		
		if (grajzplusem && generator.pobierzPlusa() != -1)
			generator.ustalTypPlusa(plus);
		
		if (koniecWynikow) {
			throw new KoniecWynikowException();
		}
	}
	
	@Override
	public void generujWynik() {
		
		// Any block set by zablokuj lasts only until this point in the next result. The range
		// checks below then decide again.
		blokada = false;
		wyniklosost=wyniklos;
		wyniklos = generator.pobierzWynikLos();
		if (wyniklos == null) return;

		if (statsort != null) statsort.wynikLosowania(wyniklos, tabtyp);
	
		// Wykonywanie statystyki podrzędnej (jeśli istnieje)
		if (statpodrzedna != null){
			statpodrzedna.generujWynik();
		}
		
		// Counting happens only for zliczajodlos <= nrlos <= zliczajdolos. A bound of zero
		// disables that side.
		if (zliczajodlos > 0) {
			if (nrlos < zliczajodlos) {
				blokada = true;
			} else blokada = false;
		}
		if (zliczajdolos>0) {
			if (nrlos > zliczajdolos) blokada = true;
		} 
		
		
		// Wylicz // Zeruj tab. rzutów pomocniczej
		for (int i=0;i<=wybor.n;i++) tabrzut[i]=0;
		for (int i=0;i<wybor.k;i++) {
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n){
				tabrzut[wyniklos[i]]=1;
				liczbawyst[wyniklos[i]-1][1]++;
			}
		}

						
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int i = 0; i < wybor.k; i++) System.out.print(wyniklos[i]+", ");
			System.out.println();
		}
		
		
		if (statpodrzedna != null) {
			miksujLiczby.kolejneLosowowanie(this.wyniklos, this.tabrzut);
		}
		
		if (wybor.grazplus)
			statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});
		
		// 
		// ** PRZEKAZANIE DO (POŚREDNIKA) STATYSTYKI MODUŁU SILNIKA STATYSTYCZNEGO (STAT_SILNIK) **
		//
		silnik.nastepneLosowanie(this.tabrzut, wyniklos);
	
		// Opcje typowań, jeśli są dostępne:
		if (opcjetypowan != null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
		
		// System odsiewający jeśli jest dostępny:
		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}
		
	}
	

	/**
	 * Sprawdza wygraną specyficznym typem
	 * @param typ a null (co oznacza typowanie tabtyp lub typem
	 * @return ilosc trafien
	 */
	
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		int i = 0; // ilosc trafien
		if (typ != null) {
			for (int w = 0; w < wybor.k; w++) {
				for (int p = 0; p < iltyp; p++) {
					// Counts every (position, drawn number) pair that matches, looking only at the
					// first iltyp template positions.
					if (tabtyp[typ.pozycja(p)] == wyniklos[w]) i++;
				}
			}
		} else i = generator.ileTrafiono();
		
		return i;
	}
	
	// Sprawdzenie wygranej KROTNOŚCIOWO (również systemowo)
		public int[] sprawdzWygranaKrotnosc(long krotnosc) {
			traf = sprawdzWygranaTylko(null);
			if (!blokada) {
				// traf is the hit count of this check.
				trafwektor[traf]+=krotnosc;
				trafsysall[traf]+=krotnosc;
				zakladow+=krotnosc;
			}
			return trafwektor;
		}

	// Sprawdzenie wygranej SYSTEMOWO
	public int sprawdzWygrana(byte[] losowanie, boolean systemowo, boolean sprawdzplus) {
		if (systemowo) {
			if (trafwektor != null) {
				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
					System.out.println("Trafiono systemem:");
					for (int i = 0; i < trafwektor.length;i++)
						System.out.print(i+"-"+trafwektor[i]+", ");
					System.out.println();
				}
				
			}
		} else {
			// zeruj bufor wektora trafień na wszelki wypadek
			trafwektor = new int[wybor.k+1];
			trafwektorplus = new long[wybor.k+1];
			// trafienia[0] holds regular hits and trafienia[1] holds plus hits. A value of -1
			// means nothing is recorded for that kind.
			int[] trafienia = generator.ileTrafiono(losowanie, sprawdzplus);
			if (!blokada) {
				if (trafienia[0] > -1) {
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++; // opcja ogólna typowania
				}
				if (trafienia[1] > -1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				zakladow++; // Licz pojedynczy zakład
			}
			return trafienia[0];
		}
		return traf;
	}
	
	
	/**
	 * Funkcja wypisuje trafienia systemem.
	 */
	@Override
	public void podsumowanieTrafieniaSys() {
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
	}
	
	
	/**
	 * Funkcja sprawdza wygraną danym zakładem systemowym i zlicza jego wyniki;
	 * zwraca tablicę trafień z generatora.
	 */
	@Override
	public int[] sprawdzWygranaSys(byte[] zaklad, SzablonTyp typ, boolean zPlusem) {
		// zeruj bufor wektora trafień na wszelki wypadek
		trafwektor = new int[wybor.k+1];
		trafwektorplus = new long[wybor.k+1];

		int[] trafienia = generator.ileTrafiono(zaklad, wybor.grazplus && zPlusem);
		
		if (!blokada) {
			if (trafienia[0] > -1) {
				trafwektor[trafienia[0]]++;
				trafsysall[trafienia[0]]++; // opcja ogólna typowania
			}
			if (trafienia[1] > -1) {
				trafwektorplus[trafienia[1]]++;
				trafsysallplus[trafienia[1]]++;
			}
			zakladow++; // Licz pojedynczy zakład
		}
		return trafienia;

	}
	
	// SPRAWDZENIE WYGRANEJ DLA BUFORA DANYCH BYTE
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean zPlusem) {
		// WEKTOR MA STAŁĄ DŁ == K+1
		// ALE TO BUFOR DECYDUJE O ROZMIARZE TYPÓW
	
		int[] trafienia;
		// zeruj bufor wektora trafień na wszelki wypadek
		trafwektor = new int[wybor.k+1];
		trafwektorplus = new long[wybor.k+1];

		// kolejne banki (wstawiając do tablic typy z Bufora)
		for (int i = 0; i < bdb.pobierzIloscBankow(); i++) {
			// tabtyp is overwritten with each bank in turn, so after the loop it holds the last
			// bank.
			tabtyp = bdb.pobierzBank(i);
			trafienia = generator.ileTrafiono(tabtyp, zPlusem);
			if (!blokada) {
				if (trafienia[0] > -1) {
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++; // opcja ogólna typowania
				}
				if (trafienia[1] > -1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				zakladow++; // Licz pojedynczy zakład
			}			
		}
		
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom
				&& bdb.pobierzIloscBankow() > 0) {
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
		return trafwektor; 
	}
	
	
	
	// Sprawdzenie wygranej jak powyżej dla bieżącego losowania
	@Override
	public int sprawdzWygrana(SzablonTyp typ) {
		traf = sprawdzWygranaTylko(typ);
		if (!blokada) {
			// A draw without a plus hit is tallied in slot 0 of trafsumplus.
			if (generator.trafionoPlus())
				trafsumplus[traf]++; else trafsumplus[0]++;
			trafsum[traf]++;
			// pętla sprawdzonych wygranych i wartości przerw
			for (int i=0; i<przerwytraf.length;i++) {
				// Example: 3 hits at draws 5 and 12. przerwytraf[3] reaches 7 at draw 12,
				// maxprzerwy[3] becomes 6 (the draws without 3 hits in between), and then the
				// counter is reset to 0.
				przerwytraf[i]++; // każda wartość korespondująca l. trafien podbijana
				// sprawdzaj przerwę maksymalnawewszystkich trafieniach
				// jeśli aktualna przerwa wieksza aniżeli przerwa max i przerwa
				// trafienia != 0 (czyli poczatkowo przerwa od 0 trafien nic nie psuje
				// fałszując dane przerwy przed napiciem tej niezerowej)
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0)
					// Przerwa dla i-tych trafien bedzie wieksza (uzyskana wczesniej)
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);					
			}
			// zeruj zliczającą przerwę aktualną
			przerwytraf[traf]=0;
		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: "+traf);
		generator.ileTrafiono();
		return traf;
	}
	
	// Podsumowanie i generowanie wektora wyjściowego
	@Override
	public void podsumowanie() {
		
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			
			for (int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++) System.out.print(i+"-"+trafsum[i]+", ");
			System.out.println("\nLiczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");
			for (int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++)
				System.out.print(i+"-"+maxprzerwy[i]+", ");
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int i = 0;
			for (int k = 0; k < wybor.n; k++) {
				System.out.print("Liczba: "+liczbawyst[k][0]+" - "+ liczbawyst[k][1] + " razy; ");
				i = i + liczbawyst[k][1];
			}
			System.out.println("\nW sumie: "+ i +" razy\n");
		}
		
	}
	
	// Podsumowanie do string
	@Override
	public String[] podsumowaniestr() {
		String[] ss = new String[2];
		ss[0] = "";
		// The separator is left out only after the last entry.
		for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)
			ss[0]=ss[0]+ i+"-"+trafsum[i]+((i==Matematyka.min(wybor.k, iltyp))?"":", ");
		
		ss[1] = "";
		for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)
			ss[1]=ss[1]+ i+"-"+maxprzerwy[i]+((i==Matematyka.min(wybor.k, iltyp))?"":", ");
		
		return ss;
	}
	
	// Zwraca tablicę z zebranymi wartościami
	@Override
	public long[][] podsumowanietab() {
		// Clones, so the caller cannot alter the live counters.
		long[][] tab = {trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
		return tab;
	}
	

	/** Funkcja jest oddzielna do sprawdzenia trafienia plusa,
	 * a sprawdzWygrana zwraca tylko informacje o trafieniach zwykłych
	 */
	@Override
	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus) return false;
		
		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {
		if (!wybor.grazplus) return -1;
		return plus;
	}
	
	@Override
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos = ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
		
	}
	
	@Override
	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}


	@Override
	public void staleLiczby(byte[] bs) {
		this.staleliczby = bs.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] bs) {
		this.wykluczoneliczby = bs.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}	

	@Override
	public int pobierzIloscTyp() {
		return iltyporg;
	}

	// zwraca wektor trafień ostatniego sprawdzenia
	@Override
	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}

	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		// Keeps the caller's array itself, so both sides see the same updates.
		this.trafsum = trafsum;
	}
	
	@Override
	public long[] pobierzSumeTrafien(boolean plus) {
		if (plus) return trafsumplus;
		return trafsum;
	}
	
	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}

		
	@Override
	public void zablokuj(boolean blokada) {
		this.blokada = blokada;
	}
	
	// przypisanie generatora w zakresie normalnym - nie testowym:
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
	
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		int min = Matematyka.min(iltyp, wybor.maxs);
		
		// Searches downward from the highest hit count for the first i whose expected draw count
		// (doubled when below ilosclosmax/2) fits within ilosclosmax. Example: with
		// ilosclosmax=1000, 400 becomes 800 and is accepted. If nothing fits, celoptym stays
		// unchanged.
		for (int i = min; i >= 0; i--) {
			double dtmp = wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);
			if (dtmp < ilosclosmax/2) dtmp *= 2;
			if ((int)dtmp <= ilosclosmax) { celoptym = i; parm.celoptym = celoptym; break;  }
		}
		this.ilosclosmax = ilosclosmax;

	}

	// Ustawienie autotestu:
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org, int ilosclosmax, float wspolczynnik, EnumAutotestRodzOptym rodzajoptym) {
		this.autotest = autotest;
		this.generator_org = generator_org;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym = rodzajoptym;
		
		przygotujCeleOptymalizacji(ilosclosmax);
		
		// Rejestruj wszystkie zmienne z autotestem - wyłaniam je na podstawie pól klasy parametrów
		for (int x = 0; x < parm.getClass().getDeclaredFields().length - 1;x++) {
			Field[] pole = parm.getClass().getDeclaredFields();
			// Only Zmienna fields whose sptestu is not brak are registered. A field that cannot be
			// read is reported and skipped.
			if (pole[x].getType() == Zmienna.class) {
				Zmienna zmienna = null;
				try {
					zmienna = (Zmienna)pole[x].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (zmienna != null && zmienna.sptestu != SposobTestuEnum.brak)
					autotest.dodajZmiennaTestowa(zmienna);
			}
		}
		autotest.ustawKlaseTestowa(this);
	}

	// Test wykonuje się tyle razy, ile zmiennych zostało ustawionych w autotestach oraz
	// ile modyfikacji ich dokonano.
	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
		
		// Tworzy instancję naszej klasy skopiowanej z generatora
		generator = generator_org.getInstance();
		
		resetujStatystyke();
		
		while (true) {
		
		try {
			typujLiczby();
		} catch (KoniecWynikowException e1) {
			// The last typujLiczby call has already set the types before it threw. The loop ends
			// there without scoring them.
			break;
		}
	
		generujWynik();
		sprawdzWygrana(null);
		
		
		}
		podsumowanie();
		parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());

		return parm.skutecznosc;
		
	}
	
	@Override
	public void przygotujDoTestu() {
	}
	
	float pobierzWygranePLN() {
		float wygrana = 0.0F;
		// Selects the payout-table row. The sum weights each hit count's payout by how often it
		// occurred.
		int traf = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		
		for (int i = 0; i <= traf; i++)
			wygrana += (wybor.tabwygr.twygr[traf][i] * trafsum[i]);
		
		return wygrana;
	}
	
	
	double pobierzWartFunkcjiCelu() {
		
		int maxtraf=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		int celoptymCompl = maxtraf;

		int funel = Matematyka.min(maxtraf, iltyp);
		double wartosc = 0.0;

		 long licznoscsys = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxtraf);
		 // nrlos is widened to long by the multiplication.
		 long ilosctypow = nrlos * licznoscsys;
		 double dtmp = 0.0;
		
		 Long min = Long.MIN_VALUE;
		 // funel ends as the hit count with the largest expected value still below ilosctypow and
		 // a nonzero payout. min tracks that largest value, truncated to long.
		 for (int z=0;z<=Matematyka.min(maxtraf, iltyp);z++) {
		 	double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxtraf, z,false);
		 	if (d > min && d < ilosctypow && wybor.tabwygr.twygr[maxtraf][z] > 0.00) {
		 		min = (long)wybor.pobierzPrawdTrafieniaDlaTypowanych(maxtraf, z,false);
		 		funel = z;
		 	}
		 }
		if (this.rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
			petla:
			for (int i=0;i<=Matematyka.min(wybor.k, iltyp);i++) {
				
				// pomijaj trafienia i, gdy któreś trafienie od maxs do i nie wystąpiło
				for (int maxx = wybor.maxs; maxx < i; maxx++)
					if (trafsum[maxx] == 0 && trafsum[i] > 0) {
						continue petla;
					}
				
				
				long [] trafsysmax = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, maxtraf), maxtraf, i, false);
				double licznoscmax = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxtraf);
	
				
				for (int m=0;m<=Matematyka.min(i, maxtraf);m++) {
					dtmp = wybor.tabwygr.twygr[maxtraf][m] * trafsysmax[m] / licznoscmax;
					wartosc += trafsum[i]*dtmp;
				}			
	
		}
			
		if (wartosc == 0.0 && wybor.tabwygr.twygr[maxtraf][funel] == 0.0) {			
			wartosc += (double) trafsum[funel];
		}
	}
		
	if (this.rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			double wsp = 1;
			float suma_niskich_trafien = 1;
			for (int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++) {
				double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (prawd > nrlos) {
					
					if (trafsum[i] > nrlos/prawd)
						suma_niskich_trafien += 1.0/trafsum[i];
				} else {
				
					if (trafsum[i] > 0 && wybor.tabwygr.twygr[maxtraf][Matematyka.min(i, funel)] > 0) {
						if (trafsum[i] > nrlos/prawd)
							wsp *= ((double)trafsum[i])/((double)nrlos/prawd);
					}
				}
			}
			
			// Both factors start at 1, so wartosc is at least 2 in this mode.
			wartosc = wsp * (1 + suma_niskich_trafien);
	}
		if (this.rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			wartosc = 1;
			for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
				double prawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (wybor.tabwygr.twygr[maxtraf][Matematyka.min(i, maxtraf)] > wybor.kosztzakl && prawd < ilosctypow && trafsum[i] > 0)
					wartosc += (long)(min/ Math.max(maxprzerwy[i], 1L));
			}
			if (wartosc == 0 && wybor.tabwygr.twygr[maxtraf][funel] == 0) wartosc += (double)trafsum[funel];

		}

		// Ostatnia największa przerwa (rodzajoptym = EnumAutotestRodzOptym.przerwaost_max)
		// razem z liczba maxtrfień
	if (this.rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			for (int i = 0; i <= funel; i++)
				wartosc += trafsum[i] * wybor.tabwygr.twygr[maxtraf][i];
			
			// Optymalizuj totalna przerwe ostatnia (przerwaost_max)
			if (przerwytraf[funel] > 0 && trafsum[funel] > 0)
				wartosc *= (float)(1 + ((float)przerwytraf[funel]/(float)nrlos));

			// Przy braku wygranych liczy sumę trafień ważoną ich ilością
			if (wartosc == 0 && wybor.tabwygr.twygr[maxtraf][funel] == 0) {
				for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
					wartosc += trafsum[i] * i;
			}
	}

	if (this.rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
				wartosc = trendy.pobierzWspolczynnikTrafien(this.nrlos, trafsum);
	}	
		return wartosc;
	}

	@Override
	public boolean sprawdzWarStop() {
		// ilosctypowall is static and shared by every instance. Any instance's resetujStatystyke
		// zeroes it. This method always returns false.
		ilosctypowall+=(nrlos-1);
		if (podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}
	
	@Override
	public String toString() {
		return "Galtenia dodatkowa";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak = liczby_na_tak;
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus = trafsumplus;
	}
	
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania = rodzajMiksowania;
		this.miksujLiczby = miksujLiczby;
	}
}
