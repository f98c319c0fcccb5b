/*
 * Builds a lotto covering system greedily, then streams or collects its combinations through
 * filters. Unless a ready buffer is passed in, przygotujGenerator calls generujSystem. It starts
 * from the combination 1..k and keeps adding the k-of-n combination that covers the most
 * still-uncovered kgw-subsets. A kgw-subset counts as covered when it shares at least tgw numbers
 * with a chosen combination, and the inner SystemGwarancyjny keeps these covered marks by
 * lexicographic rank, using the prawd table for ranking and unranking. Afterwards nastepnaKomb
 * with pobierzKombinacje, or generujAll, walks the stored combinations, applying zone limits, the
 * number key and the Filtrowanie filter, and may repeat a passing combination iloscpowt times.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;

import java.util.concurrent.atomic.AtomicInteger;

public class GeneratorKombGwarIdealny implements GeneratorKomb{

	
	LottoGry.gra wybor;
	KonfigSystemow parametry;
	Filtrowanie filtry;
	SystemGwarancyjny systemgwar;
	BuforDanychByte system;
	
	
	
	
	
	
	
	/**
	 * Tracks, for one round of generujSystem, which kgw-subsets of 1..n are covered. znaczniki is
	 * indexed by the 1-based rank from pobierzNumerKombinacji, and pozostalailosc counts unmarked
	 * ranks, so a round ends when it reaches zero. It reads the outer prawd, tgw and stop fields
	 * and writes the outer tab in przygotuj.
	 */
	class SystemGwarancyjny {
		
		
		/**
		 * Scratch buffers of length kgw: tabkomb holds a subset of the tested combination,
		 * tabkomb2 the numbers drawn from klucz, and kombtmp their sorted merge, which is what
		 * gets ranked.
		 */
		byte[] tabkomb;
		byte[] tabkomb2;
		byte[] kombrzut;
		/**
		 * klucz lists numbers absent from the tested combination in ascending order; kombrzut is a
		 * presence table indexed by number, hence n+1 slots.
		 */
		byte[] klucz;
		byte[] kombtmp;
		/**
		 * Rank 0 is never produced, so the array has ilosckomb+1 slots and ranks 1..ilosckomb
		 * index it directly.
		 */
		boolean[] znaczniki;
		int ilosckomb;
		int pozostalailosc;
		
		int n;
		int k;
		int kgw;
		int iletgw;		
		
		
		public SystemGwarancyjny(int n, int k, int kgw, int iletgw) {
			this.n=n;
			this.k=k;
			this.kgw=kgw;
			this.iletgw=iletgw;
			// ilosckomb is the count of kgw-subsets of n numbers; przygotuj then clears every
			// mark, so a new instance starts with nothing covered.
			ilosckomb=(int)LottoGry.gra.pobierzLicznoscSystemPelny(n, kgw);
			znaczniki = new boolean[ilosckomb+1];
			przygotuj();
		}
		
		
		/**
		 * Counts uncovered kgw-subsets sharing at least tgw numbers with kombinacja and marks them
		 * when zapisz is true. For each overlap size rozmiar from kgw down to tgw, it takes every
		 * rozmiar-subset of the combination and fills it with every choice of kgw-rozmiar outside
		 * numbers. Each kgw-subset is thus produced once, for its exact overlap. Returns -1 when
		 * stop is set.
		 */
		public int aktualizujPokrycie(byte[] kombinacja, boolean zapisz) {
			int suma=0;
			
			for (int rozmiar = kgw; rozmiar >= tgw;  rozmiar--) {
				if (stop) return -1;
				
				przypiszKluczPodkombinacji(kombinacja, rozmiar, n, k);
				// prawd[k][rozmiar] serves as the count of rozmiar-subsets of the k numbers, and
				// numer walks their ranks; kombinacja must be ascending so each tabkomb prefix is
				// ascending too.
				long liczba = prawd[k][rozmiar];
				for (int numer = 1; numer <= liczba; numer++) {
					generujKombinacje(numer, tabkomb, kombinacja, k, rozmiar);
					suma= suma+pobierzPokrycie(tabkomb, klucz, rozmiar, n-k, kgw-rozmiar, zapisz);
				}
			}
				
			return suma;
		}
		

		/**
		 * Returns how many kgw-sets, each formed from prefiks plus liczbaDoDolaczenia numbers
		 * taken from the first liczbaZrodla of zrodlo, are still unmarked. It marks them when
		 * zapisz is true. Each set is ranked after sorting, so the order of drawing does not
		 * matter.
		 */
		public int pobierzPokrycie(byte[] prefiks, byte[] zrodlo, int dlugoscPrefiksu, int liczbaZrodla, int liczbaDoDolaczenia, boolean zapisz) {
			int wynik=0;
			
			// Nothing to add means prefiks already has kgw numbers, as when rozmiar equals kgw, so
			// it is ranked as it is.
			if (liczbaDoDolaczenia == 0) {
				int pobierzNumerKombinacji = pobierzNumerKombinacji(prefiks);
				if (!znaczniki[pobierzNumerKombinacji]) {
					wynik++;
					if (zapisz) {
						znaczniki[pobierzNumerKombinacji]=true;
						pozostalailosc--;
					}
				}
				return wynik;
			}
			
		
			int pobierzNumerKombinacji;
			long liczba = prawd[liczbaZrodla][liczbaDoDolaczenia];
			for (int numer = 1; numer <= liczba; numer++) {
				generujKombinacje(numer, tabkomb2, zrodlo, liczbaZrodla, liczbaDoDolaczenia);
				// Copies the prefix, then inserts each drawn number by shifting it left past
				// larger ones, keeping kombtmp ascending as pobierzNumerKombinacji needs. Example:
				// prefix 2,7 plus drawn 5 gives 2,7,5, then 2,5,7.
				for (int p = 0; p < dlugoscPrefiksu; p++)
					kombtmp[p] = prefiks[p];
				for (int p = 0; p < liczbaDoDolaczenia; p++) {
					int q = dlugoscPrefiksu+p;
					kombtmp[q] = tabkomb2[p];
					while (q > 0 && kombtmp[q] < kombtmp[q-1]) {
						byte b = kombtmp[q];
						kombtmp[q] = kombtmp[q-1];
						kombtmp[q-1] = b;
						q--;
					}
				}

				pobierzNumerKombinacji = pobierzNumerKombinacji(kombtmp);
				
				// Within one aktualizujPokrycie call with zapisz false no set is produced twice,
				// so this check yields an exact count.
				if (!znaczniki[pobierzNumerKombinacji]) {
					wynik++;
					if (zapisz) {
						znaczniki[pobierzNumerKombinacji]=true;
						pozostalailosc--;
					}
				}
				
			}
			return wynik;
		}
		

		
		/**
		 * 
		 * Zeruje znaczniki pokrycia i przygotowuje bufory robocze.
		 */
		public void przygotuj() {
			for (int i=0; i <= ilosckomb; i++)
				znaczniki[i]=false;
			pozostalailosc=ilosckomb;
			// tab here is the outer field: each call swaps in a fresh zero-filled array of length
			// k, which generujSystem then clones into bs1 at the next round.
			kombrzut = new byte[n+1];
			klucz =  new byte[n];
			tab = new byte[k];

			tabkomb = new byte[kgw];
			tabkomb2 =  new byte[kgw];
			kombtmp =  new byte[kgw];
		}

		
		/**
		 * Returns the 1-based lexicographic rank of an ascending kgw-subset of 1..n. For each
		 * smaller value skipped at a position, it adds the count of subsets starting there; at the
		 * last position it adds just the gap. Example n=5, kgw=2, {2,4}: skipping 1 adds
		 * prawd[4][1]=4, giving 5, and the last position adds 4-3=1, giving 6. This matches the
		 * order 12,13,14,15,23,24.
		 */
		private int pobierzNumerKombinacji(byte[] kombinacja) {
			int numer = 1;
			int pozycja = 1;
			int wartosc = 1;
			while (pozycja <= kgw) {
				if (wartosc >= kombinacja[pozycja-1]) {
					pozycja++;
					wartosc++;
					continue;
				}
				if (kgw == pozycja) {
					numer += kombinacja[pozycja-1]-wartosc;
					break;
				}
				numer += prawd[n-wartosc][kgw-pozycja];
				wartosc++;				
			}
			return numer;
		}
		
		
		/**
		 * Fills klucz with the numbers of 1..nLiczb missing from the first kWylos entries of tab,
		 * in ascending order. Marking each found number stops it being picked twice, and kombrzut
		 * is cleared at the end so the next call starts empty.
		 */
		public void przypiszKluczPodkombinacji(byte[] tab, int rozmiar, int nLiczb, int kWylos) {
			for (int p = 0; p < kWylos; p++)
				kombrzut[tab[p]] = 1;
			int ostatni = 0;
			for (int p = 0; p < nLiczb-rozmiar; p++) {
				for (int q = ostatni+1; q <= nLiczb; q++) 
					if (kombrzut[q] == 0) {
						klucz[p] = (byte)q;
						kombrzut[q] = 1;
						ostatni = p;
						break;
					}
			}
			for (int p = 1; p <= nLiczb; p++) 
				kombrzut[p] = 0;
		}
		
		
		
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Cursor into the stored banks for nastepnaKomb; przygotujGenerator resets it to 0.
	 */
	int bufwsksys=0;
	
	public LottoGry.TrybyPodgladu podglad = LottoGry.TrybyPodgladu.sredni;
	Strefy filtrystref;
	int n;
	int k;
	int kgw;
	int tgw;
	int iletgw;
	int ilskr;
	/**
	 * Remaining repeats of the last accepted combination, taken from filtry.iloscpowt in
	 * filtrujPodSystem and counted down once per step in generujAll and nastepnaKomb.
	 */
	int iloscpowt;
	/**
	 * When positive, caps how many improvements one greedy scan accepts before it stops searching.
	 */
	int iteracjimax=0;
	long maxilkomb;
	int[][] zakresn;
	int[][] zakresk;
	byte[] tabklucz;
	/**
	 * pokrycia[i] is the last computed gain of the k-combination with rank i. It is reset to 1
	 * each round, and a 0 skips that rank for the rest of the round, since gains only fall as
	 * marks are added.
	 */
	int[] pokrycia;
	boolean stop;
	byte[] wynik;
	byte[] tab;
	byte[] kombrzut;
	/**
	 * Ranking and unranking read prawd[a][b] as the number of b-subsets of a items; it is built
	 * only when no buffer is given, and column 0 stays zero.
	 */
	long[][] prawd;
	boolean plus;
	boolean filtrowana;
	boolean idealnyrozklad;
	/**
	 * True once system holds combinations, either passed to the constructor or built by the first
	 * przygotujGenerator.
	 */
	boolean genzpamieci;
	long ilosckomb;
	public long nrkomb;
	public long nrkombrzecz;
	int wsktrafiono;
	int wskgwar;
	int wsksys;

	public GeneratorKombGwarIdealny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry, Strefy filtrystref, BuforDanychByte system) throws BladKonstrukcjiSystemuException {
		
		// Full validation and setup run first; the zone filter object is attached afterwards.
		this(wybor, parametry, filtry, system);
		this.filtrystref = filtrystref;
	}

	/**
	 * 
	 * @param wybor
	 * @param parametry
	 * @param filtry - filtry generowanych kombinacji.
	 * @param system - macierzysty system
	 * @throws BladKonstrukcjiSystemuException 
	 */
	public GeneratorKombGwarIdealny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry, BuforDanychByte system) throws BladKonstrukcjiSystemuException {
		
		this.wybor = wybor;
		
		if (parametry == null) throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
		this.parametry = parametry;
		// Parameters are narrowed to byte, as numbers are stored in bytes; kgw is then capped at
		// k, since a k-number combination cannot match more than k.
		n = (byte) this.parametry.n;
		k = (byte) this.parametry.k;
		kgw = (byte) this.parametry.oczektraf;
		tgw = (byte) this.parametry.oczekwyg;
		iletgw = (byte) this.parametry.oczekilosc;
		kgw = Matematyka.min(kgw, k);
		plus = this.parametry.plus;
		ilskr = this.parametry.k;
		zakresk = this.parametry.zakresk;
		zakresn = this.parametry.zakresn;
		this.filtry = filtry;
		maxilkomb = this.parametry.maxilkomb;

		idealnyrozklad = this.parametry.gwaridealna;
		
		// wsktypsystemu is 1-based, and the end values of its row in zakresn and zakresk must
		// equal n and k.
		if (this.parametry.wsktypsystemu < 1) throw new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
		if (zakresn[this.parametry.wsktypsystemu-1][1] != n) throw new BladKonstrukcjiSystemuException("Ilość liczb we wszystkich podsystemach jest inna niż liczb w całym systemie.");
		if (zakresk[this.parametry.wsktypsystemu-1][1] != k) throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż suma wszystkich liczb k w podsystemach.");
		
		
		// A given buffer is taken as the finished system, so prawd is not built; it is only needed
		// by generujSystem.
		if (system != null) {
			this.system = system;
			genzpamieci = true;
			
		} else {
			generujPrawdopodobienstwa(n, k);
			this.system =  new BuforDanychByte(k);
			genzpamieci = false;
		}
	}
	
	
	
	/**
	 * Generuje system pierwotny
	 */
	private void generujSystem() {
		
		// Clears a stop left by an earlier przerwijGenerowanie.
		stop=false;
		
		systemgwar = new SystemGwarancyjny(n, k, kgw, iletgw);
		// k-combinations are ranked 1..liczbaSystemu; rank 1 is 1..k, added first, which is why
		// scans start at rank 2.
		int liczbaSystemu = (int)LottoGry.gra.pobierzLicznoscSystemPelny(n, k);
		pokrycia = new int[liczbaSystemu+1];
		
		
		
		byte[] zrodlo = new byte[n];
		for (int a=1; a <= n; a++)
			zrodlo[a-1]=(byte)a;
		

		kombrzut = new byte[n+1];
		tab = new byte[k];
		for (int a=0; a < k; a++) {
			tab[a]= (byte) (a+1);
		}
		system.dodajByteBank(tab.clone());
		
		
		systemgwar.aktualizujPokrycie(tab, true);
		
		
		
		nrkomb = 1;
		// A limit of 1 ends generation after the first combination.
		if (maxilkomb > 0 && nrkomb >= maxilkomb)
			return;
		
		int i2 = Integer.MAX_VALUE;
		byte[] bs1;
		int i3;
		int l;
		int aktualizujPokrycie1;
		int iteracjimax;
		
		

		// Each round covers all kgw-subsets from scratch, since przygotuj clears the marks at its
		// end. From round two on, candidates already stored are skipped, so each round adds
		// different combinations.
		for (int runda = 1; runda <= iletgw; runda++) {
			
			
			
			
			for (int a=1; a <= liczbaSystemu; a++)
				pokrycia[a]=1;
			
			bs1 = tab.clone();
			
			// i2 holds the previous winner's gain; setting it to MAX_VALUE stops the first scan of
			// a round from ending early.
			i2 = Integer.MAX_VALUE;
			
			while (systemgwar.pozostalailosc > 0) {
				
				
				
				
				try {
				for (int a=0; a < k; a++)
					kombrzut[bs1[a]]=1;	
				} catch (Exception e) {
					e.printStackTrace();
				}
				byte[] bs2 = new byte[k];
				
				l=-1;	
				i3 = Integer.MIN_VALUE;
				iteracjimax = this.iteracjimax;
				
				
				// Szuka kombinacji pokrywającej najwięcej jeszcze niepokrytych kombinacji.
				for (int i = 2; i <= liczbaSystemu; i++) {
					if (pokrycia[i] > 0) {
						
				
						generujKombinacje(i, tab, zrodlo, n, k);
						
						// sprawdzCzyIstnieje is linear in the stored combinations, so this cost is
						// paid only in rounds after the first.
						if (runda > 1 && sprawdzCzyIstnieje(tab))
							continue; 
						
						
						if (stop) return;
						// Measured without marking; only the winner is marked below.
						aktualizujPokrycie1 = systemgwar.aktualizujPokrycie(tab, false);
						
						pokrycia[i]=aktualizujPokrycie1;
	
						
						if (aktualizujPokrycie1 > 0 && aktualizujPokrycie1 > i3) {
							i3=aktualizujPokrycie1;
							for (int p = 0; p < k; p++)
								bs2[p] = tab[p];
						
							l=i;
						
							// Gains never rise within a round, so a candidate matching the
							// previous winner's gain ends the scan. Example: if the last pick
							// covered 12 new subsets and rank 40 now also covers 12, higher ranks
							// are not examined.
							if (aktualizujPokrycie1 == i2 || (this.iteracjimax > 0 && --iteracjimax <= 0)) {
								break;
							}
							
						}
						
						
						
					}
				}	
				
				
				
				// l stays -1 when no candidate gains anything, which ends the round even if
				// pozostalailosc is still positive.
				if (l != -1) {
					
					
					for (int p = 0; p < k; p++)
						kombrzut[bs1[p]] = 0;

					
					
					// bs2 was copied when the winner was found, because tab is overwritten by
					// every later candidate.
					bs1 = bs2.clone();
					
					system.dodajByteBank(bs1);
					nrkomb++;
					
					// The limit is checked before marking, so the coverage of the last added
					// combination is not recorded.
					if (maxilkomb > 0 && nrkomb >= maxilkomb)
						break;
					
					systemgwar.aktualizujPokrycie(bs1, true);	

					i2=i3;
					
					tab = new byte[k];
					
					for (int p = 0; p < k; p++)
						tab[p] = (byte)(p+1);
					
					
					if (i3 == 0) break;
					
					
					
				} else
					break;
				
			}
			
			systemgwar.przygotuj();
			
			
		}
		
	}
	
	
	/**
	 * True when some stored bank holds exactly the numbers of kombinacja, in any order. Each
	 * bank's k numbers are looked up in a presence table of the candidate, and both hold k
	 * distinct numbers.
	 */
	public boolean sprawdzCzyIstnieje(byte[] kombinacja) {
		byte[] kombrzut = new byte[n+1];
		boolean w = false;
		for (int p = 0; p < k; p++)
			kombrzut[kombinacja[p]] = 1;
		
		int pobierzIloscBankow = system.pobierzIloscBankow();
		bankPetla: for (int i=0; i < pobierzIloscBankow; i++) {
			byte[] bank = system.pobierzBank(i);
			for (int j=0; j < k; j++) {
				if (kombrzut[bank[j]] == 0)
					continue bankPetla;
			}
			w=true;
			break;
		
		}
		
		for (int p = 0; p < k; p++)
			kombrzut[kombinacja[p]] = 0;
		
		
		return w;
	}

	
		/**
		 * Advances kombinacja to its lexicographic successor among rozmiar-subsets of 1..n and
		 * copies it to wyjscie, mapped through tablicaZrodlowa when given. A licznik of 0 starts
		 * at 1..rozmiar, and positions below dolnaGranica never change. Returns false once no
		 * position can grow. Example n=5, rozmiar=3: in 1,4,5 neither 5 nor 4 can rise, so 1
		 * becomes 2 and the tail refills to 2,3,4.
		 */
		public boolean generujKombinacje(byte[] kombinacja, byte[] tablicaZrodlowa, byte[] wyjscie, AtomicInteger licznik, int n, int rozmiar, int dolnaGranica){

			int elementy = rozmiar;
			if (licznik.get() == 0) {
				for (int i = 0; i < elementy; i++) {
					kombinacja[i] = (byte)(i + 1);
				}
			}
			byte position = (byte)(elementy - 1);
			do {
				// Position p can still grow while its value is below n-rozmiar+1+p, the largest it
				// can hold in an ascending set.
				if (kombinacja[position] < n - elementy + 1 + position && dolnaGranica < elementy || licznik.get() == 0) {
					licznik.set(licznik.get()+1);
					
					if (licznik.get() > 1)
						kombinacja[position]++;
					if (position < elementy - 1) {
						for (int i = (byte) (position + 1); i < elementy; i++) {
							kombinacja[i] = (byte)(kombinacja[i-1] + 1);
						}
					}
					
					if (wyjscie == null) 
						return true;
					
					if (tablicaZrodlowa != null) {
						for (int i = 0; i < elementy; i++) {
							wyjscie[i] = tablicaZrodlowa[kombinacja[i] - 1];
						}
					} else {
						for (int i = 0; i < elementy; i++) {
							wyjscie[i] = kombinacja[i];
						}
					}
					
					return true;
				}
				position--;
			} while (position >= dolnaGranica);
			
			return false;
		}

	
	
	
		/**
		 * Generuje obiekt zawierający macierz prawdopodobieństw.
		 * @param n : liczba wierszy
		 * @param k : liczba kolumn
		 */
		private void generujPrawdopodobienstwa(int n, int k) {
			
			// Rows run to n and columns to k, but only m up to min(n,k) is filled.
			prawd = new long[n+1][k+1];
			for (int wiersz = n; wiersz >= 1; wiersz--)
				for (int m = Matematyka.min(n, k); m >= 1; m--) {
					prawd[wiersz][m] = (long) new Prawdopodob(wiersz, m).licznosc;
				}
		}
		
		
		/**
		 * Writes into wynik the subset with 1-based lexicographic rank numer among rozmiar-subsets
		 * of the first liczbaZrodla entries of zrodlo. At each source entry it either takes it,
		 * when numer fits the count of subsets starting there, or skips it and subtracts that
		 * count. The last element is picked by offset. Example: 5 numbers, rozmiar 2, numer 6:
		 * skip 1 (6-4=2), take 2, then the last comes from index 3+2-2=3, giving 2,4.
		 */
		private void generujKombinacje(long numer, byte[] wynik, byte[] zrodlo, int liczbaZrodla, int rozmiar) {
			
			int pozycjaZrodla=1;
			
			int pozycjaWyniku=1;
			
			
			while (pozycjaWyniku <= rozmiar) {
				
				
				if (pozycjaWyniku == rozmiar) {
					
					wynik[rozmiar-1] = zrodlo[(byte) (pozycjaZrodla+numer-2)];
							
					break;
				}
				
				
				long liczbaPodciagow= prawd[liczbaZrodla-pozycjaZrodla][rozmiar-pozycjaWyniku];
				if (numer <= liczbaPodciagow) {
					wynik[pozycjaWyniku-1]=zrodlo[(byte) pozycjaZrodla-1];
					pozycjaWyniku++;
				} else {
					numer = numer-liczbaPodciagow;
				}
				pozycjaZrodla++;				
			}
		}
	
		
		
		/**
		 * Collects the passing combinations of the stored system into a new buffer. While
		 * iloscpowt is positive the bank index is not advanced, so the last result is added again,
		 * and only then is the next bank filtered. przygotujGenerator must run first to allocate
		 * wynik.
		 */
		@Override
		public BuforDanychByte generujAll(boolean sortuj) {
			BuforDanychByte bdb = new BuforDanychByte(k);
			nrkomb = 0;
			
			int pobierzIloscBankow = system.pobierzIloscBankow();
			int i = 0;
			while (i < pobierzIloscBankow) {
				tab = system.pobierzBank(i);

				// Decrementing first means a filter value of v yields v copies in total; a value
				// of 1 adds no extra copy.
				iloscpowt = Matematyka.max(--iloscpowt, 0);
				if (iloscpowt > 0) {
					if (filtry != null) 
						filtry.ilosckombnfiltr++;
				} else {
					filtrujPodSystem();
					i++;
				}
				
				// Insertion sort of wynik in place, so the stored combination is ascending.
				if (sortuj)
					for (int wynikPosition = 0; wynikPosition < k; wynikPosition++) {
						for (int wynikPosition2 = wynikPosition; wynikPosition2 > 0; wynikPosition2--) {
							if (wynik[wynikPosition2] < wynik[wynikPosition2-1]) {
								byte b = wynik[wynikPosition2];
								wynik[wynikPosition2] = wynik[wynikPosition2-1];
								wynik[wynikPosition2-1] = b;
							}
						}
					}
				nrkombrzecz++;
			
				// Rejected steps count toward nrkombrzecz but not toward nrkomb or the maxilkomb
				// limit.
				if (filtrowana) continue;
				nrkomb++;
				
				if (podglad.poziom > LottoGry.TrybyPodgladu.duzy.poziom) {
					for (int j=0; j < wynik.length; j++)
						System.out.print(wynik[j]+", ");
					System.out.println("; "+nrkomb);
				}
				
				bdb.dodajByteBank(wynik);
			
				if (maxilkomb > 0 && nrkomb >= maxilkomb)
					break;
				
				
			}
			return bdb;
		}
		
		
		
		
		
		/**
		 * Sets filtrowana to true when the combination in tab is rejected, and returns it. A zone
		 * object playing mixed zones replaces the per-zone range check. Otherwise, when k exceeds
		 * the first zone's end index and gwarwedlugstref is false, each zone's slice of tab must
		 * lie in its number range. After key mapping into wynik, Filtrowanie decides last and, on
		 * a pass, sets iloscpowt.
		 */
		boolean filtrujPodSystem() {
			
			
			
			filtrowana = false;
			if (filtrystref != null && filtrystref.grajstrmix) {
								
				filtrowana = filtrystref.filtrujKombinacje(tab);
				if (filtrowana) return true;
				
			} else if (k > this.zakresk[0][1]) {
				// Sprawdza, czy liczby każdej strefy mieszczą się w jej zakresie.
				
				if (!parametry.gwarwedlugstref)
					for (int strefa=0; strefa < parametry.iloscstref; strefa++) {
			
						// zakresk gives the zone's index range [start, end) in tab, and zakresn
						// its inclusive number range. Example: indexes 0..5 with numbers 1..50
						// require tab[0]..tab[4] to be 1..50.
						int i = zakresk[strefa][0];
						int i1 = zakresk[strefa][1];
			
						for (int i2 = i; i2 < i1; i2++) {
							if (tab[i2] < this.zakresn[strefa][0] || tab[i2] > this.zakresn[strefa][1]) {
								filtrowana = true;
								break;
							}							
						}
						if (filtrowana) return true;						
					}				
			}

			
			// tablica wyboru numerów:
			if (tabklucz != null)
				for (int i = 0; i < k; i++) {
					
					// A key entry of 0 keeps the number; any other value replaces it, looked up by
					// number minus 1.
					wynik[i]= tabklucz[tab[i]-1]==0? tab[i] : tabklucz[tab[i]-1];
			
				}

			// A true result rejects the combination; only a passing one takes the filter's repeat
			// count.
			if (filtry != null && !(filtrowana=filtry.parsujKombZFiltrem(k, n, tabklucz, tab, wynik, genzpamieci))) 
				iloscpowt = filtry.iloscpowt;
			return filtrowana;
		}
		
		
		
		
		@Override
		public void ustawTrybPodgladu(LottoGry.TrybyPodgladu tryb) {
			podglad = tryb;			
		}
		
		
		
		/**
		 * Each call handles one stored bank, or repeats the last result while iloscpowt lasts,
		 * without advancing. It returns true even for a rejected bank, so callers check
		 * isFiltrowana or a null from pobierzKombinacje. Returns false at the end of the banks or
		 * at maxilkomb.
		 */
		@Override
		public boolean nastepnaKomb() {
			
			int pobierzIloscBankow = system.pobierzIloscBankow();
			
			for (int i = 0; bufwsksys < pobierzIloscBankow; bufwsksys++) {
			
				
			
				if (maxilkomb > 0 && nrkomb >= maxilkomb) return false;
				
				tab = system.pobierzBank(bufwsksys); 
				

				iloscpowt = Matematyka.max(--iloscpowt, 0);
				if (iloscpowt > 0) {
					if (filtry != null) 
						filtry.ilosckombnfiltr++;
					return true;
				}
			
				// Filtrowanie podsystemu zawartego w kombinacji tab.
				filtrujPodSystem();		
				
				bufwsksys++;
						
				// Here nrkomb counts every processed bank, rejected or not.
				if (i == 0) nrkomb++;
				nrkombrzecz++;
				if (i == 0) return true;
				
			}
		
		
			
			
			
			return false;
		}
		
		
		
		/**
		 * Returns the shared wynik array, which the next step overwrites, or null when the current
		 * combination was rejected.
		 */
		@Override
		public byte[] pobierzKombinacje() {
			if (filtrowana)
				return null;
			
			return wynik;
		}
		
		

		public BuforDanychByte pobierzSystemPierwotny() {
			return system;			
		}

		@Override
		public boolean isFiltrowana() {			
			return filtrowana;
		}
		
		
		
		@Override
		public long numerKomb() {
			return nrkomb;
		}
		
		
		
		@Override
		public GeneratorKomb pobierzGeneratorMacierzysty() {			
			return this;
		}

		@Override
		public void przerwijGenerowanie() {
			// generujSystem and aktualizujPokrycie check this flag and end early; combinations
			// already added stay in the buffer.
			stop = true;			
		}

		/**
		 * Must run before nastepnaKomb or generujAll: it allocates wynik, loads the number key,
		 * and rewinds the counters and the cursor.
		 */
		@Override
		public void przygotujGenerator() {
			
			if (filtry != null)
				filtry.zerujStat();
			
			tabklucz = parametry.kluczall;
			wynik = new byte[parametry.k];
			nrkomb=0;
			nrkombrzecz=0;
			bufwsksys=0;
			
			
			// Generated once; later calls reuse it. iloscpowt is not reset here.
			if (!genzpamieci) {
			
				generujSystem();	
				genzpamieci = true;
			}
			
			
		}
		
		
		

}
