package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.util.LinkedList;

/**
 * Keeps the caller's own sets, optionally topped up with progressive Gauss sets, and after each
 * draw rescores them and refills empty slots from number priorities.
 */
public class GeneratorZestawowWlasnych implements ZestawyStatystykiKomb,GeneratorKomb {
	LottoGry.gra wybor;
	
	BuforDanychByte zestawy;
	BuforDanychByte zestawyGaussa;
	BuforDanychInt zestawyTmp;
	int wskzest,iloscmax,iloscreal;
	int skr,skrOrg;
	byte tabhist[][];
	int wsktabhist;
	byte tabhistlos[][];
	int wsktabhistlos,ilosclos;
	int nrkomb,wskkomb;
	boolean statystycznie; //czy zamiast trafieñ co historii losowaæ, zestawy maj¹ mieæ liczby statystyczne
	boolean czywypeniacgaussa;
	int ilezestawowwypelniac;
	int coileloswypelniac,zestawywlasnerzadgaussa;
	int zestawyKtore[][];

	byte tabrzut[];
	
	byte tab[];
	
	
	//ranking tabranking[nr_liczby][0-ile razy wystapila w historii, 1-ile losowan nie wystapila]
	int ranking[][];
	int ranking2[];
	//tablica statystyczna ten sam indeks co wy¿ej, 0 - ile razy ³¹cznie wyst¹pi³a, 1 - ile losowan od ostatniego wyst¹pienia
	int rankingStat[][];	
	//tabela liczb o wysokim priorytecie, i np. odejmowanie 3 od jej rankingu
	int tabwyst[],typytraf[];
	int nrlos;

	// przerwy[liczba][0] - biezaca przerwa, dalsze indeksy - poprzednie przerwy
	int przerwy[][];
	
	KonfigSystemow parametry;
	Filtrowanie filtry;
	ZestawyGaussaProgresywne gausProgresywny;
	boolean filtrowana;
		
	public GeneratorZestawowWlasnych(LottoGry.gra wybor,KonfigSystemow parametry,Filtrowanie filtry,LinkedList<byte []> bazaZestawow,int iloscHistorii,boolean statystycznie,int iloscZapasowa,int coileloswypelniac,int zestawywlasnerzadgaussa,boolean czywypeniacgaussa) {
		this.parametry = parametry;
		this.filtry = filtry;
		this.wybor = wybor;
		zestawy = new BuforDanychByte(parametry.k);
		// Each set is cloned, so later changes to the caller's arrays do not alter the stored
		// sets.
		for(byte bv[]:bazaZestawow)
			zestawy.dodajByteBank(bv.clone());
			
		skr = parametry.k;
		// If there are more stored sets than maxilkomb, Gauss filling is switched off, because the
		// limit is already met.
		if(zestawy.pobierzIloscBankow() > parametry.maxilkomb)
			czywypeniacgaussa = false;//jak zestawow jest wiecej niz sa zadane do wygenerowania to nie musimy ich generowac
		//jesli w ogole nie ma maxilkomb to traktujemy to jako to samo co iloscZapasowa
		if(czywypeniacgaussa)
			iloscmax = (int)(parametry.maxilkomb == 0 ? zestawy.pobierzIloscBankow() == 0 ? iloscZapasowa : zestawy.pobierzIloscBankow() : parametry.maxilkomb);
		else {
			iloscmax = (int)(parametry.maxilkomb == 0 ? zestawy.pobierzIloscBankow() : Matematyka.min(parametry.maxilkomb, zestawy.pobierzIloscBankow()));
			//je¿eli brak zestawów to wygeneruj sobie
			if(zestawy.pobierzIloscBankow() == 0) {
				// With no stored sets, 10 empty sets are added (or maxilkomb of them). They copy
				// in as all zeros and dopiszDoZestawuLiczby fills every slot.
				iloscmax =(int)(parametry.maxilkomb == 0 ? 10 : parametry.maxilkomb);
				//je¿eli wybrano opcjê nieograniczonej generacji zestawów to i tak wygeneruj 10 na próbê
				for(int i=0;i<iloscmax;i++)
					zestawy.dodajByteBank(new byte[0]);
					
			}
		}
		// At least 1, so the history arrays are never empty. With 1, only slot 0 holds a draw.
		ilosclos = Matematyka.max(iloscHistorii,1);	
		
		skrOrg = skr = parametry.k;
		// Without Gauss filling, the scoring length follows the first stored set, which may be
		// shorter than k.
		if(zestawy.pobierzIloscBankow() > 0 && !czywypeniacgaussa)
			skr = zestawy.pobierzBank(0).length;
		this.statystycznie = statystycznie;
		this.czywypeniacgaussa = czywypeniacgaussa;
		// The number of Gauss sets needed to reach iloscmax.
		this.ilezestawowwypelniac = iloscmax - zestawy.pobierzIloscBankow();
		this.coileloswypelniac = coileloswypelniac;
		this.zestawywlasnerzadgaussa = zestawywlasnerzadgaussa;
		if(czywypeniacgaussa)
			gausProgresywny = new ZestawyGaussaProgresywne(wybor,skrOrg,zestawywlasnerzadgaussa);
		// There are two extra ints after the k numbers, and slot k later holds the set's score.
		this.zestawyTmp = new BuforDanychInt(parametry.k+2);
				
		tabwyst = new int[wybor.n+1];
		// Each number keeps 40 gaps. Index 0 is the current gap and higher indexes are older gaps.
		przerwy = new int[wybor.n+1][40];
		
		tabrzut = new byte[wybor.n+1];
		tabhist = new byte[ilosclos][];
		tabhistlos = new byte[ilosclos][];
		//wartoœci 1-maxb
		tab = new byte[skrOrg];
		ranking = new int[wybor.n+1][2];//indeks 0 to ilosc wygranych ogolem, indeks 1-ilosc zaleglosc
		ranking2 = new int[wybor.n+1];
		rankingStat = new int[wybor.n+1][2];//indeks 0 to ilosc wygranych ogolem, indeks 1-ilosc zaleglosc
		typytraf = new int[wybor.n+1];
		
		wsktabhist = 0;
		wsktabhistlos = 0;
		nrlos = 0;
	}
	
	//uzupelnia zestaw liczbami o najwiekszym priorytecie
	private void dopiszDoZestawuLiczby(int zestaw[]) {
		for(int i=0;i<skrOrg;i++) {
			//wybierz najlepszy kandydat liczbê
			if(zestaw[i] == 0) {
				int best = -1;
				int bestwaga = Integer.MIN_VALUE;
				for(int i2=1;i2<=wybor.n;i2++){
					if(tabwyst[i2] > bestwaga) {
						//sprawdz czy liczby jeszcze nie ma w zestawie
						boolean flaga = false;
						for(int i3=0;i3<i;i3++)
							if(zestaw[i3] == i2)
								flaga = true;
						if(!flaga) {
							best = i2;
							bestwaga = tabwyst[i2];
						}	
					}
				}
				zestaw[i] = best;
				tabwyst[best] -= 3;
			}
		}
	}
	
	private void generujZestawy() {
		wskzest = 0;
		zestawyTmp.wyczyscBufor();
			int iloscZestawow = zestawy.pobierzIloscBankow();
			
			//przepisz zestawy z bufora do kandydatów
			
			for(int i2=0;i2<iloscZestawow;i2++) {
				int tmp2[] = new int[skrOrg+2];
				byte bv[] = zestawy.pobierzBank(i2);
				for(int i=0;i<bv.length;i++)//+rozmiar miejsc na wy³osowane liczby
					tmp2[i] = bv[i];
				zestawyTmp.dodajIntBank(tmp2);
				wskzest++;
			}
		
		//co zadana ilosc losowan pobierz najlepsze kombinacje z gaussa
		//i uzupelnij nimi zestawyTmp do maksymalnej ilosci
		if(czywypeniacgaussa && (nrlos % coileloswypelniac == 0 || nrlos < coileloswypelniac))
			zestawyGaussa = gausProgresywny.pobierzNajlepszeZestawy(ilezestawowwypelniac);
		if(zestawyGaussa != null) {
			iloscZestawow = zestawyGaussa.pobierzIloscBankow();
			for(int i2=0;i2<iloscZestawow && wskzest < iloscmax;i2++) {
				int tmp2[] = new int[skrOrg+2];
				byte bv[] = zestawyGaussa.pobierzBank(i2);
				for(int i=0;i<bv.length;i++)//+rozmiar miejsc na wy³osowane liczby
					tmp2[i] = bv[i];
				zestawyTmp.dodajIntBank(tmp2);
				wskzest++;
			}
		}
		
		
		
		float tabWaga[][] = new float[wybor.n][2];
		
		
		
		for(int i=1;i<=wybor.n;i++) {
			tabWaga[i-1][0] = i;//numer liczby
			// Recent heat over cumulative gaps 1..30, minus half the heat over 2..60.
			tabWaga[i-1][1] = temperatura(i,1,30)-temperatura(i,2,60)/2;//waga przodujaca
		}
		Sortowanie.sortujTabWymiarT(tabWaga,1,false);
		for(int i=0;i<wybor.n;i++) {
			// The place in the sorted order gives a base priority: n - i, e.g. 49 for the first of
			// 49. The number's own ranking[][0] is then added to it.
			tabwyst[(int)tabWaga[i][0]] = wybor.n-i+ranking[(int)tabWaga[i][0]][0];
		}
		int iloscZestawow2 = zestawyTmp.pobierzIloscBankow();
		for(int i2=0;i2<iloscZestawow2;i2++) {
			dopiszDoZestawuLiczby(zestawyTmp.pobierzBank(i2));
		}			
		
		// Capacity of the result. Each candidate takes a free slot, or else replaces the
		// lowest-scored slot whose score is below its own. Ties keep the existing set.
		int max = Matematyka.min(wskzest,iloscmax);
		zestawyKtore = new int[max][];
		iloscreal = 0;
		
		//w buforze modyfikuj zestawy na nowe z ranking i wyw³aszczaj zestawy o gorszych
		//wartoœciach
		
		for(int ib=0;ib<iloscZestawow2;ib++) {
			int tmp[] = zestawyTmp.pobierzBank(ib);
			if(tmp == null)
				continue;
			
			int trafia = pobierzTrafnoscTypowanZestawu(tmp);
			//szukaj wolnego miejsca albo zestawu o najnizszej wartosci
			int najgoriWart = -1;
			int naOfiare = 0x7fffffff;
			for(int i=0;i<max;i++) {
				if(zestawyKtore[i] == null) {
					najgoriWart = i;
					break;
				}
				//je¿eli wartoœæ danego zetawu jest najni¿sza
				if(naOfiare > zestawyKtore[i][skrOrg] && zestawyKtore[i][skrOrg] < trafia) {
					naOfiare = zestawyKtore[i][skrOrg];
					najgoriWart = i;
				}
			}
			if(najgoriWart != -1) {
				if(zestawyKtore[najgoriWart] == null) {
					zestawyKtore[najgoriWart] = new int[skrOrg+2];
					iloscreal++;
				}
				for(int i=0;i<skrOrg;i++)
					zestawyKtore[najgoriWart][i] = tmp[i];
				
				zestawyKtore[najgoriWart][skrOrg] = trafia;
			}
			
	}
	//sortuj to co tak przygotowa³em
		for(int i=0;i<iloscreal;i++) {
			// Numbers inside each kept set are sorted ascending. The score at index skrOrg is not
			// part of the sort.
			Sortowanie.sortujWstawianieTab(zestawyKtore[i], 0, skrOrg-1, true);
		}
		//koniec wypelniania tablicy
	}
	
	boolean filtrujKomb() {
		this.filtrowana = false;
		if(this.filtry != null)//filtrowana tylko jesli filtry != null
			this.filtrowana = filtry.parsujKombZFiltrem(skr,skr,null,null,tab, false);
		return filtrowana;
	}
	
	//ocenia zestaw na podstawie historii losowan i priorytetow liczb
	private int pobierzTrafnoscTypowanZestawu(int zestaw[]) {
			for(int i=0;i<skr;i++) {
				tabrzut[zestaw[i]] = 1;
			}
			int trafnosc = 0;
			for(int i=wsktabhist-1;i>=0;i--) {
				int trafionoGlowna = 0;
				byte losowanie[] = tabhist[i];
				// Only the first min(k, n) numbers of a stored draw count as main hits.
				for(int i2=0,il=Matematyka.min(wybor.k,parametry.n);i2<il;i2++) {
					if(tabrzut[losowanie[i2]] == 1)
						trafionoGlowna++;
				}
				int trafionoLos = 0;
				byte losLosowanie[] = tabhistlos[i];
				if(losLosowanie != null) {
					for(int i2=0;i2<wybor.k;i2++) {
						//sprawdzanie liczby lotto
						if(losLosowanie[i2] < 1 || losLosowanie[i2] > wybor.n)
							continue; //kula musi byc w przedziale 1-N
						if(tabrzut[losLosowanie[i2]] == 1)
							trafionoLos++;
					}
				}
				//statystycznie
				if(statystycznie) {
					//wariant gdy szukamy zestawu o jak najgorszych historycznie liczbach statystycznie
					
					if(trafionoGlowna >= Matematyka.max(skr/2, 1))
						for(int i2=0;i2<skr;i2++) {
							//4 razy ilosc wystapien, i 1/4 punkta za to kiedy wystepowal
							trafnosc = (trafnosc)-(rankingStat[zestaw[i2]][0]*4+rankingStat[zestaw[i2]][1]/4)-ranking[zestaw[i2]][0]*2;
						}
				}//normalnie (trafiaj w jak najwiecej liczb z ostatnich losowan)
				else if(trafionoLos >= Matematyka.min(skr,3))
					if(i > wsktabhist/2)
						trafnosc += (trafionoLos/2)+(i+wsktabhist)*3/wsktabhist;
					else
						trafnosc += trafionoLos;
			}
		
			for(int i=0;i<skr;i++) {
				// High-priority numbers lower the score, so sets built only from favoured numbers
				// do not always win.
				trafnosc -= tabwyst[zestaw[i]];
			}
			
			for(int i=0;i<skr;i++) {
				tabrzut[zestaw[i]] = 0;
			}
			return trafnosc;
	}
	
	@Override
	public boolean nastepnaKomb() {
		// tab is one shared buffer that each call overwrites. A filtered set is still returned, so
		// callers must check isFiltrowana.
		if(wskkomb >= iloscreal || zestawyKtore.length == 0 || zestawyKtore[wskkomb] == null)
		return false;
		
		for(int i=0;i<skrOrg;i++) {
			tab[i] = (byte)zestawyKtore[wskkomb][i];
		}
		
		filtrujKomb();
		wskkomb++;
		nrkomb++;
		return true;
	}
	
	@Override
	public BuforDanychByte generujAll(boolean sortby) {
		BuforDanychByte bdb = new BuforDanychByte(skrOrg);
		int byteVal[];
		for(int i=0;i<zestawyKtore.length;i++) {
				if(zestawyKtore[i] != null) {
					byteVal = zestawyKtore[i];
					for(int i2=0;i2<skrOrg;i2++) {
						tab[i2] = (byte)byteVal[i2];
					}
					filtrujKomb();
			
					if(!filtrowana)
						bdb.dodajByteBankSortowane(tab);
				}
		}
		return bdb;
	}
	
	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu wybranaOpcja) {}
	
	@Override
	public byte[] pobierzKombinacje() {
		return tab;
	}
	
	@Override
	public boolean isFiltrowana() {
		return this.filtrowana;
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
	}
	
	@Override
	public void przygotujGenerator() {
		wskkomb = 0;
		nrkomb = 0;		
	}

	@Override
	public void ustalTypy(byte[] ost,boolean doKolejki) {
		// The newest draw goes into slot 0. Once wsktabhist reaches ilosclos-1, the oldest entry
		// drops off the end.
		nrlos++;
		wsktabhist++;
		wsktabhist = Matematyka.min(wsktabhist, ilosclos-1);
		for(int i=wsktabhist;i>0;i--) {
			tabhist[i] = tabhist[i-1];
		}
		tabhist[0] = ost.clone();

		for(int i=1;i<=wybor.n;i++) {
			rankingStat[i][1]++;
		}
		for(int i2=0,il=Matematyka.min(wybor.k,parametry.n);i2<il;i2++) {
			rankingStat[ost[i2]][1] = 0;
		}
		
		if(wsktabhist == ilosclos -1 && tabhist[wsktabhist] != null)
			for(int i2=0,il=Matematyka.min(wybor.k,parametry.n);i2<il;i2++) {
				rankingStat[tabhist[ilosclos-1][i2]][0]-= 1;
			}			
	
		for(int i2=0,il=Matematyka.min(wybor.k,parametry.n);i2<il;i2++) {
			rankingStat[tabhist[0][i2]][0]++;
		}
		
		// The sets are rebuilt after every recorded draw.
		generujZestawy();
	}
	
	/**
	 * Sums gaps from newest to oldest and counts the sums at or above odOperIle. Once the sum
	 * passes doOperIle it returns (current gap - previous gap/2) / ((range+1)/count). Example:
	 * gaps 12,4,20 with 1..30 gives sums 12,16,36, count 3, so (12-2)/(30/3) = 1.0. It returns 0
	 * if the gaps never pass doOperIle.
	 */
	public float temperatura(int liczba,int odOperIle,int doOperIle) {
		int ile=0;
		float operacja = 0;
			for(int i=0;i<przerwy[liczba].length;i++) {
				operacja += przerwy[liczba][i];
				if(operacja >= odOperIle) {
					ile++;
				}
				if(operacja > doOperIle) {
					return (przerwy[liczba][0]-przerwy[liczba][1]/2)/(((doOperIle-odOperIle+1)/(float)Matematyka.max(ile,1)));
				}
			}
		return 0;
	}
		
	@Override
	public void sprawdzLosowanie(byte[] dane) {
		// ustalTypy must have run before this, otherwise tabhist[0] is still null where the hits
		// are counted.
		if(czywypeniacgaussa)
			gausProgresywny.kolejneLosowanie(dane);

		//dodaj przerwy do istniejacych i liczby które wyst¹pi³y ustaw na nowa przerwe
		
		if((nrlos) % 40 == 0) {//co 40 losowan zeruj trafienia typow
			for(int i=1;i<=wybor.n;i++) {
				typytraf[i] = 0;
			}
		}
		for(int i=0;i<wybor.k;i++) {
			if(dane[i] < 1 || dane[i] > wybor.n)
				continue; //kula musi byc w przedziale 1-N
			tabrzut[dane[i]] = 1;
		}
		for(int i=1;i<=wybor.n;i++) {
			if(tabrzut[i] == 1) {
				for(int i2=przerwy[i].length-1;i2>0;i2--) {
					przerwy[i][i2] = przerwy[i][i2-1];
				}
				// A drawn number shifts its gap history and starts a new gap of 1.
				przerwy[i][0] = 1;
			}
			else
				przerwy[i][0]++;
		}
		
		//WYGRANE
		for(int i=0,il=Matematyka.min(wybor.k,parametry.n);i<il;i++) {
			typytraf[tabhist[0][i]] += tabrzut[tabhist[0][i]] == 1 ? 1 : 0;
		}
		
		for(int i=0;i<wybor.k;i++) {
			if(dane[i] < 1 || dane[i] > wybor.n)
				continue; //kula musi byc w przedziale 1-N
			// These marks must be cleared, because pobierzTrafnoscTypowanZestawu expects tabrzut
			// to be zero.
			tabrzut[dane[i]] = 0;
		}
		
		for(int i=1;i<=wybor.n;i++) {
			ranking[i][1]++;
		}
		for(int i=0;i<wybor.k;i++) {
			if(dane[i] < 1 || dane[i] > wybor.n)
				continue; //kula musi byc w przedziale 1-N
			ranking[dane[i]][1] = 0;
		}
		//usun najstarsze losowanie z rankingu
		if(wsktabhistlos == ilosclos -1 && tabhistlos[wsktabhistlos] != null)
		for(int i=0;i<wybor.k;i++) {
			if(tabhistlos[ilosclos-1][i] < 1 || tabhistlos[ilosclos-1][i] > wybor.n)
				continue; //kula musi byc w przedziale 1-N
			ranking[tabhistlos[ilosclos-1][i]][0] -= 1;
		}
		
		int tmp = Matematyka.min(3, ilosclos);
		// ranking2 counts only the newest 3 draws. The draw at index 2 leaves that window once the
		// new draw is shifted in, so it is subtracted. If ilosclos is 3 or less, the pointer never
		// reaches tmp.
		if(wsktabhistlos >= tmp && tabhistlos[tmp-1] != null)
		for(int i=0;i<wybor.k;i++) {
			if(tabhistlos[tmp-1][i] < 1 || tabhistlos[tmp-1][i] > wybor.n)
				continue; //kula musi byc w przedziale 1-N
			ranking2[tabhistlos[tmp-1][i]] -= 1;
		}
		
		wsktabhistlos++;
		wsktabhistlos = Matematyka.min(wsktabhistlos, ilosclos-1);
		for(int i=wsktabhistlos;i>0;i--) {
			tabhistlos[i] = tabhistlos[i-1];
		}
		tabhistlos[0] = dane.clone();
		
		for(int i=0;i<wybor.k;i++) {
			if(tabhistlos[0][i] < 1 || tabhistlos[0][i] > wybor.n)
				continue; //kula musi byc w przedziale 1-N
			ranking[tabhistlos[0][i]][0]++;
			ranking2[tabhistlos[0][i]]++;
		}
	}

}
