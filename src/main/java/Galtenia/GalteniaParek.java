/*
 * Ranks lotto numbers by how often pairs of them were drawn together in the last 30 results, then
 * scores those picks against generated draws. The ranking passes through optional stages: mixing
 * with a subordinate statistic, sieving, reversal, fixed/excluded numbers and final sorting. Each
 * draw cycle runs typujLiczby first, which advances the generator and hands it the picks. Next,
 * generujWynik reads the draw and feeds it to the per-number statistics and the pair history. Then
 * a sprawdzWygrana variant adds the hit count to per-level counters while blokada is false. For
 * autotesting, ustawAutotest collects the tunable Zmienna fields of parm by reflection, and
 * wykonajKolejnyTest replays the whole generator and turns the counters into one objective value.
 */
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

import java.lang.reflect.Field;
import java.util.LinkedList;

public class GalteniaParek implements Galtenia_2, Testowanie {

	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GalteniaLiczbNiepowiazana statplus;
	/**
	 * generator_org is the template from which wykonajKolejnyTest takes a fresh generator instance
	 * for every test run.
	 */
	GeneratorWynikow generator, generator_org;
	/**
	 * Galtenia podrzędna, której typy są miksowane z typami tej statystyki
	 **/
	Galtenia_2 statpodrzedna;
	/**
	 * Holds the tunable parameters: ustawAutotest reads its Zmienna fields reflectively and
	 * przygotujCeleOptymalizacji writes celoptym into it.
	 */
	ParametryRainbowMax parm;

	/**
	 * trendy and staleLosoweWyklMiks are created before resetujStatystyke because the reset calls
	 * trendy.resetuj(). statodsiewajaca is still null here, so only a later resetujStatystyke call
	 * resets it. The grajzplusem argument is stored first and then replaced by the game's own plus
	 * flag at the end.
	 */
	public GalteniaParek(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer seed,
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem,
			Galtenia_2 statpodrzedna, GalteniaSortujaca statsort) {
		this.wybor = wybor;
		this.generator = generator;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		if (statpodrzedna != null) {
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		}
		this.statsort = statsort;
		testowanie = false;
		parm = new ParametryRainbowMax(wybor);
		// Default target, e.g. maxs=6 and iltyporg=8 give 6; przygotujCeleOptymalizacji may
		// replace it.
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		if (wybor.grazplus) {
			// Tracks the plus number as its own series, fed one value per draw in generujWynik.
			statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
		}
		resetujStatystyke();
		if (opcjetypowan != null) {
			opcjetypowan.przygotujDoTypowania();
		}
		this.grajzplusem = wybor.grazplus;
	}

	/**
	 * Static, so shared by every instance; resetujStatystyke zeroes it and sprawdzWarStop
	 * accumulates into it.
	 */
	static long ilosctypowall = 0;
	LottoGry.gra wybor;
	/**
	 * iltyp is how many leading positions of tabtyp count as the pick; iltyp_ogran sizes the
	 * hit-level counter arrays.
	 */
	int iltyp, iltyporg, iltyp_ogran, ilskr, traf;
	LiczbyStat numer[];
	/**
	 * Indexed by hit level: trafsum counts draws with that many hits, przerwytraf counts draws
	 * since that level last occurred, and maxprzerwy holds the longest such gap. The ...sys arrays
	 * accumulate across all system checks.
	 */
	long[] trafsum, maxprzerwy, przerwytraf, trafsumplus, trafsysall,
			trafsysallplus;
	/**
	 * Hit vector of length k+1, recreated by typujLiczby and by the position and bank checks.
	 */
	int[] trafwektor;
	int ileliczblos, iltyppodrz;
	float teczaplus[][];
	int ilosclosmax;
	public byte tabtyppoprz[];
	public byte pluspoprz;
	long trafwektorplus[];
	long zakladow;
	/**
	 * Row i of liczbawyst holds number i+1 in column 0 and its draw count in column 1.
	 * zliczajodlos and zliczajdolos bound the counted draw window, with 0 meaning no bound.
	 */
	int nrlos, liczbawyst[][], celoptym, zliczajodlos, zliczajdolos;
	/** tablica typowanych liczb */
	byte tabtyp[], typorg[], wyniklos[], wyniklosost[], plus;
	/** losowane liczby dodatkowe i liczby stałe */
	byte staleliczby[], wykluczoneliczby[], liczbylostab[], tabrzut[];
	/**
	 * blokada sumowania trafień
	 */
	boolean testowanie, blokada, grajzplusem;
	/** Typuj liczby na tak, czy na nie */
	boolean liczby_na_tak = true;
	/** Liczba typów ponad iltyp przydatna w algorytmie rainbow **/
	int ILOSCTYP_PONAD;
	/** Miksowanie liczb w trybie hybrydowym **/
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	/** Zastępstwo (wrapper) do obsługi parek dla rainbowa**/
	Parki parki;
	/**
	 * Keeps the last 30 draws. For every ordered pair a,b, parki[a][b][0] is how many of those
	 * draws contained both, and [1] is the draws since they last came together, counting that draw
	 * as 1. parkiTyp holds up to 100 selected pairs as (a, b, count), and wystliczb marks numbers
	 * already placed while typing.
	 */
	class Parki {
		int[][][] parki;
		LinkedList<byte[]> losowania;
		int[][] parkiTyp;
		int[] wystliczb;
		byte[] tabtyp;
		public Parki() {
			parki=new int[wybor.n+1][wybor.n+1][4];
			losowania=new LinkedList<byte[]>();
			parkiTyp=new int[wybor.n*wybor.n-wybor.n][3];
			wystliczb=new int[wybor.n+1];
			// typujLiczby returns this array itself, so the outer tabtyp may be the same array;
			// every call rewrites all n entries.
			tabtyp=new byte[wybor.n];
		}
		/** Tudzież metoda do typowania liczb **/
		public byte[] typujLiczby() {
			// Clears the marks so every number can be placed again.
			for (int liczba = 1; liczba <= wybor.n; liczba++) {
				wystliczb[liczba] = 0;
				}
			int minParka=Integer.MAX_VALUE;
			int ileParek=0;
			for (int a = 1; a <= wybor.n; a++) {
				for (int b = a; b <= wybor.n; b++) {
					if (b != a) {
						// Here b > a; the count stored for (b,a) equals the one for (a,b), because
						// aktualizujParki updates both orders.
						int ileWystapien=parki[b][a][0];
							// The first 100 pairs fill parkiTyp in scan order (1,2),(1,3),... With
							// n ≤ 14 there are at most 91 pairs, so all are kept and the counts do
							// not affect the order.
							if(ileParek<100) {
								parkiTyp[ileParek][0]=a;
								parkiTyp[ileParek][1]=b;
								parkiTyp[ileParek][2]=ileWystapien;
								ileParek++;
								minParka=Matematyka.min(ileWystapien, minParka);
							} else {
								// Once full, a new pair overwrites the stored pair with the
								// smallest count among those lower than its own. If no stored
								// count is lower, the new pair is dropped, so the table drifts
								// toward frequent pairs but is never sorted.
								int najmniejsza=Integer.MAX_VALUE;
								int indeksNajmniejszej=-1;
								for (int j = 0; j < ileParek; j++) {
									if(parkiTyp[j][2]<ileWystapien &&
											parkiTyp[j][2]<najmniejsza) {
										indeksNajmniejszej=j;
										najmniejsza=parkiTyp[j][2];
									}
								}
								if(indeksNajmniejszej!=-1) {
									parkiTyp[indeksNajmniejszej][0]=a;
									parkiTyp[indeksNajmniejszej][1]=b;
									parkiTyp[indeksNajmniejszej][2]=ileWystapien;
								}
							}
						} 
				}
			}
			int ile=0;
			// Greedy pass in stored order: a pair contributes its numbers only when neither is
			// placed yet. Example n=5: (1,2) gives 1,2; pairs through (2,5) are skipped; (3,4)
			// gives 3,4; the loop below then appends 5.
			for (int p = 0; p < ileParek; p++) {
				if(wystliczb[parkiTyp[p][0]]==0 && wystliczb[parkiTyp[p][1]]==0) {
					if(wystliczb[parkiTyp[p][0]]==0) {
						wystliczb[parkiTyp[p][0]]=1;
						tabtyp[ile]=(byte)parkiTyp[p][0];
						ile++;
					}
					if(wystliczb[parkiTyp[p][1]]==0) {
						wystliczb[parkiTyp[p][1]]=1;
						tabtyp[ile]=(byte)parkiTyp[p][1];
						ile++;
					}
				}
			}
			// Leftover numbers are appended in ascending order, so the result is always a
			// permutation of 1..n.
			for (int liczba = 1; liczba <= wybor.n; liczba++) {
				if(wystliczb[liczba]==0) {
					wystliczb[liczba]=1;
					tabtyp[ile]=(byte)liczba;
					ile++;
				}	
			}
			return tabtyp;
		}
		/*
		 * Dopisuje wynik losowania do historii i aktualizuje mapę parek
		 * */
		public void nastepneLosowanie(byte[] wynik,byte[] znaczniki) {
			/* Przesuwam o 1 wszystkie wartości */
			aktualizujParki(null, false,true);
			// Pairs were aged before this draw is added, so pairs in this draw end with [1]=1. The
			// draw is cloned because the caller may reuse its array.
			losowania.addFirst(wynik.clone());
			aktualizujParki(wynik, true,false);
			// When a 31st draw arrives, the oldest draw's pairs are subtracted, so [0] covers only
			// the last 30 draws.
			if(losowania.size()>30) {
				/* Zdejmuję ostatnie losowania */
				aktualizujParki(losowania.getLast(), false,false);
				losowania.removeLast();
			}
		}
		/**
		 * With przesun it only increments the since-last counter of every ordered pair a≠b.
		 * Otherwise it walks the ordered pairs of the first k entries of losowanie, which serve as
		 * indexes and so must be 1..n. For example, k=6 touches 30 ordered pairs, which are 15
		 * unordered pairs in both orders.
		 */
		private void aktualizujParki(byte[] losowanie,boolean dodaj,boolean przesun) {
			if(przesun) {
				for (int a = 1; a <= wybor.n; a++) {
					for (int b = 1; b <= wybor.n; b++) {
						if (b != a) {
							parki[a][b][1]++;
						}
					}
				}
				return;	
			}
			for (int a = 0; a < wybor.k; a++) {
				for (int b = 0; b < wybor.k; b++) {
					if (a != b) {
						if(dodaj) {
							parki[ (int)losowanie[a] ][ (int)losowanie[b] ][0]++;
							parki[ (int)losowanie[a] ][ (int)losowanie[b] ][1]=1;
							parki[ (int)losowanie[a] ][ (int)losowanie[b] ][2]=parki[ (int)losowanie[a] ][ (int)losowanie[b] ][1];
							parki[ (int)losowanie[a] ][ (int)losowanie[b] ][3]=parki[ (int)losowanie[a] ][ (int)losowanie[b] ][2];
						} else {
							parki[ (int)losowanie[a] ][ (int)losowanie[b] ][0]--;
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds all per-run state and replaces the pair history with an empty one. ILOSCTYP_PONAD
	 * is capped at n: iltyp 6 gives 7, and iltyp 12 gives 15.
	 */
	public void resetujStatystyke() {
		ilosctypowall = 0;
		ILOSCTYP_PONAD = Matematyka.min(iltyp
				+ Matematyka.max(iltyp / 4, 1), wybor.n);
		numer = new LiczbyStat[wybor.n];
		for (int i = 0; i < wybor.n; i++) {
			numer[i] = new LiczbyStat(wybor, i + 1);
		}
		teczaplus = new float[wybor.n][2];
		// Example: iltyporg=10 and k=6 give 6, so the counter arrays below are 7 long.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins),
				wybor.k);
		wyniklos = null;
		typorg = null;
		// Starting ranking 1..n, so tabtyp is valid before the first typing.
		tabtyp = new byte[wybor.n];
		for (int i = 0; i < wybor.n; i++) {
			tabtyp[i] = (byte) (i + 1);
		}
		trafsum = new long[iltyp_ogran + 1];
		trafsumplus = new long[iltyp_ogran + 1];
		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];
		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];
		// Length n+1 so a drawn number can be used directly as its index.
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;
		if (statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();
		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		if (statsort != null) {
			statsort.przygotuj();
		}
		for (int i = 0; i < wybor.n; i++) {
			liczbawyst[i][0] = i + 1;
		}
		parki=new Parki();
	}

	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp = iltyp;
	}

	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
		this.podglad = podglad;
	}

	private void aktualizujStatystykeLiczb() 
	{
		// For each number it reports whether it was drawn and whether it is among the first iltyp
		// picks. For a drawn number it also reports whether it is the plus number; pobierzPlusa
		// gives -1 when there is none. It needs the current cycle's tabtyp and wyniklos.
		for (int i = 0; i < wybor.n; i++)
		{
			if (jestwWynikach(numer[i].numer) == true)
			{
				byte pobierzPlusa = generator.pobierzPlusa();
				boolean z = false;
				if (pobierzPlusa != -1)
					if (numer[i].numer == pobierzPlusa)
						z = true;
				numer[i].kolejneLosowanie( true, jestwTypach(numer[i].numer), z);
			} 
			else
				numer[i].kolejneLosowanie( false, jestwTypach(numer[i].numer));
		}
	}

	private void przygotujTypy()
	{
		tabtyp=parki.typujLiczby();
		// typorg is a separate copy, so later in-place mixing of tabtyp leaves it untouched.
		typorg=(byte[])tabtyp.clone();
	}

	public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
		this.zliczajodlos = zliczajodlos;
		this.zliczajdolos = zliczajdolos;
	}

	/** Tworzy wytypowanie w oparciu o wybrane metody przez użytkownika */
	public void typujLiczby() throws KoniecWynikowException {
		// End of generator results is only remembered at first, so this last step still prepares
		// the types and hands them to the generator; the exception is raised at the very end.
		boolean koniec = false;
		nrlos++;
		trafwektor = new int[wybor.k + 1];
		try {
			generator.nastepny();
		} catch (KoniecWynikowException a) {
			koniec = true;
		}
		/*
		 * Wybierany za pomocą typów tablicy typów, które zostaną porównane z
		 * wynikiem
		 */
		przygotujTypy();
		// Printing happens only at preview level duzy or higher; podglad must be set beforehand,
		// since it is read on every pass.
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
			System.out.println("____________________");
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
			System.out.println("Losowanie: " + nrlos);
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
			System.out.println();
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
			System.out.print("Wytypowano: ");
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			for (int j = 0; j < iltyp; j++) {

				System.out.print(tabtyp[j] + ", ");
			}
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
			System.out.println();
		if (statpodrzedna != null) {
			try {
				statpodrzedna.typujLiczby();
			} catch (KoniecWynikowException e) {
				koniec = true;
			} catch (Throwable e) { 
				if(!(opcjetypowan!=null &&(opcjetypowan.zmienstatystyke))) {
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if(rodzajMiksowania!=null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
				throw e;
			}
			// Mixing is skipped when opcjetypowan asks to switch statistics, since the types may
			// then be copied from the subordinate below. The trend position totals are set as
			// mixing parameters first, and rodzaj 0 is used when no mode is set.
			if (!(opcjetypowan != null && (opcjetypowan.zmienstatystyke))) {
				miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
				if (rodzajMiksowania != null)
					miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp,
							statpodrzedna.pobierzTypy());
				else
					miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
			}
		}
		if (statodsiewajaca != null) {
			tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,
					iltyp);
		}

		/** Odwracam tablice typów ze wzgledu na zmienną liczby_na_tak **/
		if (!liczby_na_tak) {
			// Reversal puts the lowest-ranked numbers first, so the first iltyp picks become the
			// numbers played against.
			tabtyp = Sortowanie.odwrocTablice(tabtyp);
		}
		if(opcjetypowan != null) {
			/** Pierwsze typowanie **/
			if (tabtyppoprz == null) {
				tabtyppoprz = (byte[]) tabtyp.clone();
				if (wybor.grazplus)
					pluspoprz = plus;
			}
			// When numbers may change, the types are reversed, copied from the subordinate
			// together with its plus, or accepted and stored as the new snapshot. When they may
			// not change, the snapshot is reused so the pick stays fixed, except in the reversal
			// and switch modes, which keep the current tabtyp.
			if (opcjetypowan.czyZmieniacLiczby()) {
				if (opcjetypowan.odwroctablicetypow)
					tabtyp = Sortowanie.odwrocTablice(tabtyp);
				else if (opcjetypowan.zmienstatystyke) {
					if(statpodrzedna!=null) {
						tabtyp = (byte[]) statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus)
							plus = statpodrzedna.pobierzTypPlusa();
					}
				} else {
					tabtyppoprz = (byte[]) tabtyp.clone();
					if (wybor.grazplus)
						pluspoprz = plus;
				}
			} else {
				/**
				 * Bez zmiany liczb należy ponownie zastosować poprzednie
				 * typy
				 **/
				if (!opcjetypowan.zmienstatystyke
						&& !opcjetypowan.odwroctablicetypow) {
					tabtyp = (byte[]) tabtyppoprz.clone();
					if (wybor.grazplus)
						plus = pluspoprz;
				}
			}
		}
		if(opcjetypowan != null) {
			staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		} else {
			// Without options, the fixed, random and excluded numbers are always applied with
			// changes allowed.
			staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		}
		/** Ustalam liczby stałe oraz wykluczone **/
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		// The plus pick may be replaced here, based on the generator's plus number.
		plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());
		/* uzyskuję finalne typy z całego sortowania */
		if (statsort != null) {
			// statsort gets the last word on the order before the generator receives it.
			tabtyp = statsort.pobierzTypy(tabtyp);
		}
		/** Ustalam typy liczb */
		generator.ustalTypy(tabtyp);

		// The plus pick is passed only when playing with a plus and the generator reports one,
		// i.e. not -1.
		if (grajzplusem && generator.pobierzPlusa() != -1) {
			generator.ustalTypPlusa(plus);
		}

		if (koniec)
			throw new KoniecWynikowException();
	}

	/** Tworzy wygenerowany wynik */
	public void generujWynik() {
		// blokada is cleared on every draw; an early return on a null result leaves every counter
		// untouched.
		blokada = false;
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		if(wyniklos==null) return;
		if (statsort != null) {
			statsort.wynikLosowania(wyniklos, tabtyp);
		}
		if (statpodrzedna != null) {
			statpodrzedna.generujWynik();
		}
		/*
		 * blokada poza zakresem zliczanych losowań
		 */
		if (zliczajodlos > 0) {
			// Example: zliczajodlos=10 and zliczajdolos=50 block draws 1–9 and draws 51 onward; 0
			// disables either bound.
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
		// tabrzut is rebuilt as 0/1 marks by number; values outside 1..n are skipped so they
		// cannot index out of range.
		for (int i = 0; i <= wybor.n; i++) {
			tabrzut[i] = 0;
		}
		for (int i = 0; i < wybor.k; i++) {
			if(wyniklos[i] < 1) continue;
			if(wyniklos[i] > wybor.n) continue;
			tabrzut[wyniklos[i]] = 1;
			liczbawyst[wyniklos[i] - 1][1]++;
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
			System.out.print("Wynik losowania: ");
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
			for (int i = 0; i < wybor.k; i++) {
				System.out.print(wyniklos[i] + ", ");
			}
			System.out.println();
		}
		// Per-number stats, mixer history, the plus series, pair history, options and sieving all
		// see this same draw, after the types were set by typujLiczby.
		aktualizujStatystykeLiczb();
		if (statpodrzedna != null) {
			miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		}
		if (wybor.grazplus) {
			statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });
		}
		parki.nastepneLosowanie(wyniklos, tabrzut);
		
		if (opcjetypowan != null) {
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp,generator.ileTrafiono());
		}
		if (statodsiewajaca != null) {
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}
	}

	/** Sprawdza czy liczby zostały trafione za pomocą szablony **/
	public int sprawdzWygranaTylko(SzablonTyp typ) {
		// With a template, it counts the drawn numbers found at the template's positions for the
		// first iltyp picks. Without one, it uses the generator's own hit count.
		int i = 0;
		if (typ != null) {
			for (int w = 0; w < wybor.k; w++) {
				for (int t = 0; t < iltyp; t++) {
					if (tabtyp[typ.pozycja(t)] == wyniklos[w]) {
						i++;
					}
				}
			}
		} else {
			i = generator.ileTrafiono();
		}
		return i;
	}

	/** sprawdza wygraną w systemach metodą krotności **/
	public int[] sprawdzWygranaKrotnosc(long krotnosc) {
		// The index used is traf, the hit count returned here.
		traf = sprawdzWygranaTylko(null);
		// krotnosc weights the hit, e.g. krotnosc=7 at 3 hits adds 7 to trafwektor[3] and to
		// trafsysall[3], and 7 bets to zakladow; trafwektor must already exist from typujLiczby.
		if (blokada == false) {
			trafwektor[traf] += krotnosc;
			trafsysall[traf] += krotnosc;
			zakladow += krotnosc;
		}
		return trafwektor;
	}

	/**
	 * sprawdza wygraną w systemach pozycyjnie, parametr system stwierdza czy
	 * dane są w generatorze
	 **/
	public int sprawdzWygrana(byte[] liczby, boolean system, boolean zPlusem) {
		// With system=true it only prints the current vector and returns traf from the last
		// template or weighted check. Otherwise it builds fresh vectors from the generator's pair
		// of counts: is[0] main hits, is[1] plus hits, and negative entries are not counted.
		if (system == true) {
			/* jeśli wskazywane są dane */
			if (trafwektor != null) {
				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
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
			int is[] = generator.ileTrafiono(liczby, zPlusem);
			/* zapisuje wynik w odpowiedniej postaci */
			if (blokada == false) {
				if (is[0] > -1) {
					trafwektor[is[0]]++;
					trafsysall[is[0]]++;
				}
				if (is[1] > -1) {
					trafwektorplus[is[1]]++;
					;
					trafsysallplus[is[1]]++;
				}
				zakladow++;
			}
			return is[0];
		}
		return traf;
	}

	/**
	 * wypisuje podsumowanie trafień systemem
	 **/
	public void podsumowanieTrafieniaSys() {

		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
			/* jeśli wskazywane są dane */
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}
	}

	/**
	 * Works like the non-system branch of sprawdzWygrana but returns both counts; plus hits are
	 * requested only when the game has a plus.
	 */
	public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp typ, boolean zPlusem) {
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		int is[] = generator.ileTrafiono(liczby, wybor.grazplus && zPlusem);
		/* zapisuje wynik w odpowiedniej postaci */
		if (blokada == false) {
			if (is[0] > -1) {
				trafwektor[is[0]]++;
				trafsysall[is[0]]++;
			}
			if (is[1] > -1) {
				trafwektorplus[is[1]]++;
				;
				trafsysallplus[is[1]]++;
			}
			zakladow++;
		}
		return is;
	}

	/**
	 * sprawdza wygrana w generatorze danych porównuje banki liczb z wynikiem i
	 * podaje go w formie trafień w tablicy
	 * */
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean zPlusem) {
		// Each bank replaces tabtyp in turn, so afterwards tabtyp holds the last bank; trafwektor
		// sums hits over all banks and zakladow grows by one per bank.
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		for (int i = 0; i < bdb.pobierzIloscBankow(); i++) {
			tabtyp = bdb.pobierzBank(i);
			int is[] = generator.ileTrafiono(tabtyp, zPlusem);
			/* zapisuje wynik w odpowiedniej postaci */
			if (blokada == false) {
				if (is[0] > -1) {
					trafwektor[is[0]]++;
					trafsysall[is[0]]++;
				}
				if (is[1] > -1) {
					trafwektorplus[is[1]]++;
					;
					trafsysallplus[is[1]]++;
				}
				zakladow++;
			}
		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow() > 0) {
			/* jeśli wskazywane są dane */
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++) {
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}
		return trafwektor;
	}

	/**
	 * Records one draw's hit level. trafsumplus counts that level when the plus was hit, otherwise
	 * index 0.
	 */
	public int sprawdzWygrana(SzablonTyp znacznik) {
		traf = sprawdzWygranaTylko(znacznik);
		if (blokada == false) {
			if (generator.trafionoPlus() == true)
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
			trafsum[traf]++;
			/* w tablicy przerwy zawiera licznik nietrafiania - przerwa */
			for (int i = 0; i < przerwytraf.length; i++) {
				// Example: level 2 is hit at draw 1 and again at draw 5. przerwytraf[2] counts
				// 1,2,3 over draws 2–4 and becomes 4 here, so maxprzerwy[2] gets 3 before the
				// reset to 0. trafsum[traf] is raised first, so a level's first occurrence also
				// records its gap from the start.
				przerwytraf[i]++;
				if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0) {
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i],
							przerwytraf[i] - 1);
				}
			}
			/* zerujemy odpowiedni licznik nietrafiania bo właśnie nastąpiło */
			przerwytraf[traf] = 0;
		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: " + traf);
		generator.ileTrafiono();
		return traf;
	}

	/**
	 * Prints hit levels 0..min(iltyp, maxs) with their longest gaps above level sredni, and
	 * per-number draw counts at level maksymalny.
	 */
	public void podsumowanie() {
		/* podsumowanie symulacji */
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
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
		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int suma = 0;
			for (int j = 0; j < wybor.n; j++) {
				System.out.print("Liczba: " + liczbawyst[j][0] + " - " + liczbawyst[j][1]
						+ " razy; ");
				suma = suma + liczbawyst[j][1];
			}
			System.out.println("\nW sumie: " + suma + " razy\n");
		}
	}

	/**
	 * Example: trafsum {5,3,1} with min(k, iltyp)=2 gives "0-5, 1-3, 2-1"; the second string lists
	 * the longest gaps the same way.
	 */
	public String[] podsumowaniestr() {
		String s[] = new String[2];
		s[0] = "";
		s[1] = "";
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			s[0] = s[0] + i + "-" + trafsum[i]
					+ ((i == Matematyka.min(wybor.k, iltyp)) ? "" : ", ");
		}
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
			s[1] = s[1] + i + "-" + maxprzerwy[i]
					+ ((i == Matematyka.min(wybor.k, iltyp)) ? "" : ", ");
		}
		return s;
	}

	public long[][] podsumowanietab() {
		// Returns copies, so a caller cannot alter the live counters.
		return new long[][] { trafsum.clone(), maxprzerwy.clone(),
				przerwytraf.clone() };
	}

	/**
	 * Always false for a game without a plus.
	 */
	public boolean sprawdzTrafieniePlusa() {
		boolean wynik = false;
		if (wybor.grazplus == false) {
			return false;
		}
		wynik = generator.trafionoPlus();
		return wynik;
	}

	/**
	 * Returns -1 for a game without a plus.
	 */
	public byte pobierzTypPlusa() {
		if (wybor.grazplus == false) {
			return -1;
		}
		return plus;
	}

	/**
	 * Each of the three setters pushes all three current settings, so an array that is not yet set
	 * is passed on as null.
	 */
	public void ileLiczbLos(int ileliczblos) {
		this.ileliczblos = ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby,
				this.ileliczblos);
	}

	public byte[] pobierzLiczbyLos() {
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	public void staleLiczby(byte tab[]) {
		// Copied, so later changes to the caller's array have no effect.
		staleliczby = tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby,
				ileliczblos);
	}

	public void wykluczoneLiczby(byte tab[]) {
		wykluczoneliczby = tab.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby,
				ileliczblos);
	}

	public int pobierzIloscTyp() {
		return iltyporg;
	}

	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}

	/**
	 * Keeps the caller's array itself, so hits accumulate into it; it must be long enough for
	 * every hit level recorded.
	 */
	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum = trafsum;
	}

	public long[] pobierzSumeTrafien(boolean plusa) {
		if (plusa)
			return trafsumplus;
		else
			return trafsum;
	}

	/**
	 * Returns the live array, not a copy.
	 */
	public byte[] pobierzTypy() {
		return tabtyp;
	}

	public void zablokuj(boolean blokada) {
		this.blokada = blokada;
	}

	public void ustawGenerator(GeneratorWynikow generator) {
		this.generator = generator;
	}

	public Object pobierzParametry() {
		return parm;
	}

	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca = statodsiewajaca;

	}

	/**
	 * Only the first iltyp positions count as typed.
	 */
	boolean jestwTypach(int liczba) {
		for (int j = 0; j < iltyp; j++) {
			if (liczba == tabtyp[j])
				return true;
		}
		return false;
	}

	boolean jestwWynikach(int liczba) {
		for (int j = 0; j < wyniklos.length; j++) {
			if (liczba == wyniklos[j])
				return true;
		}
		return false;
	}

	/** Przygotowuje cele optymalizacji */
	public void przygotujCeleOptymalizacji(int ilosclosmax) {
		// Searches downward from min(iltyp, maxs) for the highest hit count whose value from the
		// game fits within ilosclosmax draws.
		int min = Matematyka.min(iltyp, wybor.maxs);
		/**
		 * Szukam najwyższej liczby trafień, której prawdopodobieństwo mieści
		 * się w ilości losowań
		 */
		for (int i = min; i >= 0; i--) {
			double typ = wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);
			// Integer division: with ilosclosmax=1000, a value of 300 is below 500, doubles to 600
			// and is accepted, while 1500 is rejected. If nothing is accepted, celoptym keeps its
			// previous value.
			if (typ < (ilosclosmax / 2))
				typ *= 2;
			if ((int) typ <= ilosclosmax) {
				celoptym = i;
				parm.celoptym = celoptym;
				break;
			}
		}
		this.ilosclosmax = ilosclosmax;
	}

	/**
	 * Resets parm to defaults and sets the target. It then registers with the autotest each field
	 * of parm declared exactly as Zmienna whose sptestu is not brak. Access errors are printed and
	 * that field is skipped, and finally this object is registered as the test class.
	 */
	public void ustawAutotest(AutotestParametrow autotest,
			GeneratorWynikow generator_org, int ilosclosmax, float odchylenie,
			EnumAutotestRodzOptym rodzajoptym) {
		this.autotest = autotest;
		this.generator_org = generator_org;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym = rodzajoptym;
		przygotujCeleOptymalizacji(ilosclosmax);

		/** Zbieram parametry testowe z parm i przekazuje je autotestowi */
		for (int j = 0; j < parm.getClass().getDeclaredFields().length - 1; j++) {
			Field tmp[] = parm.getClass().getDeclaredFields();
			if (tmp[j].getType() != Zmienna.class)
				continue;
			else {
				Zmienna zmienna = null;
				try {
					zmienna = (Zmienna) ((Zmienna) tmp[j].get(parm));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (zmienna != null && zmienna.sptestu != SposobTestuEnum.brak) {
					autotest.dodajZmiennaTestowa(zmienna);
				}
			}
		}
		autotest.ustawKlaseTestowa(this);
	}

	/**
	 * Every test starts a fresh generator and reset statistics, then loops typujLiczby,
	 * generujWynik and sprawdzWygrana(null) until the end. The final typing has no draw. The
	 * result is parm.skutecznosc, labelled with the summary and prize total and valued by the
	 * objective.
	 */
	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
		generator = generator_org.getInstance();
		resetujStatystyke();
		while (true) {
			try {
				typujLiczby();
			} catch (KoniecWynikowException a) {
				podsumowanie();
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "
						+ podsumowaniestr()[0] + "[" + podsumowaniestr()[1]
						+ "] (wygrana " + pobierzWygranePLN() + ")",
						TypWartosciEnum.tdouble, SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				return parm.skutecznosc;
			}
			generujWynik();
			sprawdzWygrana(null);
		}
	}

	public void przygotujDoTestu() {
	}

	/**
	 * Example: maxs=6 and iltyp=8 select prize-table row 6, so the result is row 6's prizes times
	 * trafsum for levels 0..6.
	 */
	float pobierzWygranePLN() {
		int i, randrange;
		float wartpola = 0;
		randrange = Matematyka.min(wybor.maxs, iltyp);
		randrange = Matematyka.max(randrange, wybor.mins);
		for (i = 0; i <= randrange; i++)
			wartpola += wybor.tabwygr.twygr[randrange][i] * trafsum[i];
		return wartpola;
	}

	/** Pobiera wartość funkcji celu dla parametrów testowanych */
	double pobierzWartFunkcjiCelu() {
		// j is the prize-table row. ilallzakl is nrlos times the full-system size. The loop sets i
		// to the paying level with the largest value below ilallzakl, and i defaults to min(j,
		// iltyp).
		int i, j, randrange = 0;
		randrange = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),
				wybor.mins);
		j = i = randrange;
		i = Matematyka.min(i, iltyp);
		long ilpelny = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, j);
		long ilallzakl = nrlos * ilpelny;
		Long maxprawd = Long.MIN_VALUE;
		double wartosc = 0;
		/**
		 * Znajdź ilość trafień, aby otrzymać ich minimalną ilość, którą
		 * należałoby osiągnąć
		 */
		for (int w = 0; w <= Matematyka.min(j, iltyp); w++) {
			double prawdtype = wybor.pobierzPrawdTrafieniaDlaTypowanych(j, w,
					false);
			if (prawdtype > maxprawd && prawdtype < ilallzakl
					&& wybor.tabwygr.twygr[j][w] > 0) {
				maxprawd = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(j, w,
						false);
				i = w;
			}
		}
		/*
		 * Wygrana z mnożenia wygranych na wystąpienia i to wszystko podzielone
		 * przez ilość zakładów złożonych
		 */
		wartosc = 0;
		/** Parametr testowy 1 */
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
			// For w ≤ maxs the scan starts at or above w and never skips. Above maxs, w is skipped
			// when it has hits and some level from maxs to w-1 has none. Each kept level adds
			// trafsum[w] times a full system's expected prize per bet.
			for (int w = 0; w <= Matematyka.min(wybor.k, iltyp); w++) {
				int x = wybor.maxs;
				/* pomijam trafienie, gdy poniżej niego jest puste trafienie */
				while (x < w && (trafsum[x] != 0 || trafsum[w] <= 0))
					x++;
				if (x < w)
					continue;
				/**
				 * Pobieram ilość trafień od trafień minimalnych po
				 * maksymalne
				 **/
				long ilosctrafien[] = wybor
						.pobierzIloscTrafienSystemPelny(
								Matematyka.max(iltyp, j), j, w, false);
				double szansa;
				double ilbrutto = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, j);
				for (int x2 = 0; x2 <= Matematyka.min(w, j); x2++) {
					szansa = wybor.tabwygr.twygr[j][x2] * ilosctrafien[x2]
							/ ilbrutto;
					wartosc += trafsum[w] * szansa;
				}
			}
			/* Jeśli nie ma jeszcze żadnych wygranych to algorytm uzna to za optymalne */
			if (wartosc == 0 && wybor.tabwygr.twygr[j][i] == 0)
				wartosc += trafsum[i];
		}
		/**
		 * Optymalizacja 2 - jak najwięcej niskich wygranych
		 */
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			// Example: nrlos=100 and a value of 10 mean about 10 expected hits, so 15 actual hits
			// multiply szansa by 1.5. Levels rarer than the run add 1/trafsum, e.g. 2 hits add
			// 0.5. Since premia starts at 1, the result is at least twice szansa.
			double szansa = 1;
			float premia = 1;
			for (int w = 1; w <= Matematyka.min(iltyp, wybor.k); w++) {
				double ilosctrafien = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, w, false);
				if (ilosctrafien > nrlos) {
					double dzielnik = nrlos / ilosctrafien;
					if (trafsum[w] > dzielnik)
						premia += 1. / trafsum[w];
				} else if (trafsum[w] > 0 && wybor.tabwygr.twygr[j][Matematyka.min(w, i)] > 0) {
					double dzielnik = nrlos / ilosctrafien;
					if (trafsum[w] > dzielnik) {
						szansa *= (trafsum[w]) / dzielnik;
					}
				}
			}
			wartosc = szansa * (1 + premia);
		}
		/**
		 * Optymalizacja 3 Chodzi o to aby targetować takie wygrane które mają
		 * jak najkrótsze maksymalne przerwy.
		 */
		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
			// Starts at 1; each qualifying level adds maxprawd divided by its longest gap in long
			// integer division, e.g. 1000 / 40 = 25.
			wartosc = 1;
			for (int w = 0; w <= Matematyka.min(wybor.k, iltyp); w++) {
				double ilosctrafien = wybor
						.pobierzPrawdTrafieniaDlaTypowanych(iltyp, w, false);
				/** czy wygrana przewyższa koszt zakładu */
				if (wybor.tabwygr.twygr[j][Matematyka.min(w, j)] > wybor.kosztzakl
						&& ilosctrafien < ilallzakl && trafsum[w] > 0)
					wartosc += (maxprawd / Math.max(maxprzerwy[w], 1L));
			}
			/* Jeśli nie ma jeszcze żadnych wygranych to algorytm uzna to za optymalne */
			if (wartosc == 0 && wybor.tabwygr.twygr[j][i] == 0)
				wartosc += trafsum[i];
		}
		/***
		 * Optymalizacja 4 Chodzi o uzyskanie największych wygranych przy
		 * stałych parametrach dla tego losowania
		 **/
		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
			// Sums prizes up to level i, then scales by the current gap, e.g. przerwytraf[i]=20
			// with nrlos=100 gives ×1.2. The fallback sums hits times level: ten 1-hit draws and
			// two 2-hit draws give 14.
			for (int x = 0; x <= i; x++) {
				wartosc += (trafsum[x] * wybor.tabwygr.twygr[j][x]);
			}
			if (przerwytraf[i] > 0 && trafsum[i] > 0) {
				wartosc *= (1 + przerwytraf[i] / (float) nrlos);
			}
			/* jeśli nie ma jeszcze żadnych wygranych to algorytm uzna to za optymalne */
			if (wartosc == 0 && wybor.tabwygr.twygr[j][i] == 0) {
				for (int w = 0; w <= Matematyka.min(wybor.k, iltyp); w++)
					wartosc += (double) (trafsum[w] * w);
			}
		}
		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
			wartosc=trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);
		}
		// Stays 0 when rodzajoptym is null or matches no branch.
		return wartosc;
	}

	@Override
	public boolean sprawdzWarStop() {
		// Adds nrlos-1 to the shared counter and always returns false, so it never asks the
		// autotest to stop.
		ilosctypowall += nrlos - 1;
		if (podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo¶ć losowań: " + ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString() {
		return "Galtenia dodatkowa 2";
	}

	/** Ustawia flagę typowania liczb na nie */
	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
		this.liczby_na_tak = liczby_na_tak;
	}

	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		this.trafsumplus = trafsumplus;
	}
	/**
	 * Must be called before typujLiczby whenever a subordinate statistic is set; a null mode makes
	 * mixing use rodzaj 0.
	 */
	public void ustawRodzajMiksowania(
			RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
		this.rodzajMiksowania = rodzajMiksowania;
		this.miksujLiczby = miksujLiczby;
	}

}
