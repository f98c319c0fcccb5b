package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.util.ArrayList;

/**
 * klasa odpowiedzialna za generowanie kombinacji systemu grupowego.
 */
public class GeneratorKombGrupowy implements GeneratorKomb{
	LottoGry.gra wybor;
	KonfigSystemow parametry;
	Filtrowanie filtry;
	BuforDanychByte system;//system bazowy złożony z kombinacji grup
	public LottoGry.TrybyPodgladu podglad=LottoGry.TrybyPodgladu.sredni;
	Strefy filtrystref;
	SysGrupowy paramsysg;
	private boolean generujzbufora=false;//czy kombinacje pochodzą z bufora
	private boolean zapisdobufora=false;
	private boolean genzpamieci;//czy mają być generowane z pamięci
	/**
     * true - kombinacja nie przeszła filtra.
     * <br>false - kombinacja przeszła filtr.
     */
	public boolean filtrowana;//czy tablica kombinacji przefiltrowana
	public boolean stop;
	public boolean ucinacGrupy;
	byte[] tab;
	byte[] tabklucz;
	byte[] wynik;
	byte n;
	byte k;
	/**
	 * ilość skreśleń w kombinacji (parametr k systemu).
	 */
	int ilskr;
	
	long iteracji;
	/**
     * Liczba kombinacji, które nie zostały przefiltrowane.
     */
	public long nrkomb;
	long nrkombrzecz;
	/**
     * Maksymalna ilość kombinacji.
     */
	long maxilkomb;
	int indeks;
	/**
	 * tablica wszystkich zakresów liczb z poszczególnych podsystemów <br>
     *     [][0]-najmniejsza liczba <br>
     *     [][1]-największa liczba <br>
	 */
	int[][] zakresn;
	/**
	 * tablica wszystkich zakresów k z poszczególnych podsystemów <br>
	 * [][0]-indeks początkowy <br>
	 * [][1]-indeks końcowy <br>
	 */
	int[][] zakresk;
	/**
     * powtórki po filtrze (liczba powtórek).
     */
	int iloscpowt;
	byte[][] prekombinacje;
	int[][] tabwyst;
	int wskkomb;
	int rozmkombtab;
	/**
	 * klasa odpowiedzialna za generowanie kombinacji systemu grupowego.
	 * @param wybor - gra {@link Lordetra.LottoGry.gra}
	 * @param parametry - konfiguracja systemu (konstruktor podsystemu lub pełnego systemu)
	 * @param filtry - filtry
	 * @param filtrystref - filtry stref grających
	 * @param paramsysg - parametry opisujące system
	 * @param ucinacgrupy - czy przycinać grupy, aby uzyskać dokładnie k skreśleń
	 * @param system - wytworzony już system (można podać null)
	 * @throws BladKonstrukcjiSystemuException gdy parametry systemu są niepoprawne
	 */
	public GeneratorKombGrupowy(LottoGry.gra wybor,KonfigSystemow parametry,Filtrowanie filtry,Strefy filtrystref,SysGrupowy paramsysg,boolean ucinacgrupy, BuforDanychByte system) throws BladKonstrukcjiSystemuException {
		this.wybor=wybor;
		if(parametry==null) throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
		this.parametry=parametry;
		this.n=(byte)parametry.n;
		this.k=(byte)parametry.k;
		this.ilskr=parametry.k;
		this.zakresk=parametry.zakresk;
		this.zakresn=parametry.zakresn;
		this.filtry=filtry;
		this.maxilkomb=parametry.maxilkomb;
		this.filtrystref=filtrystref;
		this.paramsysg=paramsysg;
		this.ucinacGrupy=ucinacgrupy;
		// wsktypsystemu is the number of subsystems, and its last entry is read at index
		// wsktypsystemu-1.
		if(parametry.wsktypsystemu<1) throw new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
		// The last subsystem's ranges must end exactly at n and at k.
		if(zakresn[parametry.wsktypsystemu-1][1]!=n) throw new BladKonstrukcjiSystemuException("Ilość liczb we wszystkich podsystemach jest inna niż liczb w całym systemie.");
		if(zakresk[parametry.wsktypsystemu-1][1]!=k) throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż suma wszystkich liczb k w podsystemach.");
		if(this.paramsysg!=null){
			if(this.paramsysg.pobierzIloscSkreslen()!=k) throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż systemu grupowego.");
		}else throw new BladKonstrukcjiSystemuException("Brak podanego parametru systemu grupowego.");
		// A given system is only read. Without one, it is built and filled in przygotujGenerator.
		if (system!=null){		
			this.system=system;
			this.generujzbufora=true;
			this.zapisdobufora=false;
			this.genzpamieci=true;
		}else{
			this.generujzbufora=false;
			this.zapisdobufora=true;
			this.genzpamieci=false;
		}
	}
	
	/**
	 * zerowanie liczników
	 */
	void przygotuj() {
		wskkomb=0;
		if(filtry!=null) filtry.przygotuj();
	}
	/**
	 * tworzenie systemu bazowego z kombinacji kolejnych grup.
	 */
	void przygotujSystem(){
		system = new BuforDanychByte(ilskr);
		ArrayList<byte[]> bufor = new ArrayList<byte[]>();
		int rozmkombtab;
		int indrekcykl,indrekrozm;
		int indrekmax;
		int[] indeksy;
		int[] rozmgrup;
		final int  onerozm =1;
		//indeksy - numery wybranych grup, rozmgrup - ile liczb bierze się z każdej grupy
		for (indrekrozm = 1; indrekrozm <= Math.min(prekombinacje.length,ilskr); ){//indrekrozm - ilość łączonych grup
			rozmkombtab=prekombinacje.length;
			indrekcykl=(byte) (indrekrozm-onerozm);//pozycja aktualnie przesuwanego indeksu

			indeksy = new int[indrekrozm];
			rozmgrup = new int[indrekrozm];
			for(int indrekpin=0;indrekpin<indrekrozm;indrekpin++)indeksy[indrekpin]=indrekpin+1; //ustawienie początkowych indeksów grup
			indrekmax=0;
endgame:	for(;;){
				// Position p (0-based) is at its last value when it reaches
				// rozmkombtab-indrekrozm+p+1. For example, with 4 groups taken 2 at a time,
				// position 0 stops at 3 and position 1 at 4. The check on indrekmax lets the very
				// first set be processed before any check.
				if(indeksy[indrekcykl]>= rozmkombtab - indrekrozm +indrekcykl+onerozm && indrekmax!=0){
					indrekcykl--;
					if (indrekcykl>=0) continue endgame;
					indrekrozm++;
					break;
				}

				indrekmax++;
				if (indrekmax >1 )indeksy[indrekcykl]=indeksy[indrekcykl]+1;//przesunięcie indeksu nadrzędnego
				for(indeks=indrekcykl+1;indeks<indrekrozm;indeks++){//przesunięcie kolejnych indeksów
					indeksy[indeks]=(byte) (indeksy[indeks-1]+1);
				}
				// Only the first ilgrup chosen groups were used, so the next step advances the
				// last used position and resets the later ones. This skips sets that would give
				// the same prefix again.
				indrekcykl=sprawdzIDodajKombinacje(indrekrozm,indeksy,rozmgrup,bufor)-1;
			}
		}
		for(byte[] spr :bufor){
			for(int i3=0;i3<ilskr;i3++){
				tab[i3]=spr[i3];
			}
			filtrujPodSystem();
		}
		bufor.clear();
	}
	
	/**
	 * składa kombinację z wybranych grup i dodaje ją do bufora, jeśli ma dokładnie ilskr liczb.
	 * @return ilość użytych grup
	 */
	private int sprawdzIDodajKombinacje(int indrekrozm,int[] indeksy,int[] rozmgrup,ArrayList<byte[]> bufor){
		int ilkomb=0;
		int ilgrup=0;
		for(int indrekpin=0;indrekpin<indrekrozm;indrekpin++){
			int ioprekomb=indeksy[indrekpin]-1;
			int rozm=prekombinacje[ioprekomb].length;
			rozmgrup[indrekpin]=rozm;
			ilkomb+=rozm;
			ilgrup++;
			// Groups are taken in order until at least ilskr numbers are collected, and later
			// groups in the set are ignored.
			if(ilkomb>=ilskr)break;
		}
		// Truncation removes one number at a time from the largest group, the first one on ties,
		// and keeps its leading numbers. For example, sizes 3 and 4 with ilskr 5 go 4→3, then the
		// first 3→2, giving 2+3.
		if(ucinacGrupy){
			while(ilkomb>ilskr){
				int indmax=-1;
				int ilopowt=0;
				for(int indrekpin=0;indrekpin<ilgrup;indrekpin++){//skracanie największej grupy
					if(rozmgrup[indrekpin]>ilopowt){
						ilopowt=rozmgrup[indrekpin];
						indmax=indrekpin;
					}
				}
				if(indmax>-1){
					rozmgrup[indmax]--;
					ilkomb--;
				}
			}
		}
		//Tworzenie kombinacji
		if(ilkomb==ilskr){
			int ilopowt=0;
			byte[] tabkomb=new byte[ilskr];
			for(int indrekpin=0;indrekpin<ilgrup && ilkomb>0;indrekpin++){
				int ioprekomb=indeksy[indrekpin]-1;
				for(int indrekpin2=0;indrekpin2<rozmgrup[indrekpin] && ilkomb>0;indrekpin2++){
					tabkomb[ilopowt]=prekombinacje[ioprekomb][indrekpin2];
					ilkomb--;
					ilopowt++;
				}
			}
			if(ilopowt==ilskr){
				dodajDoBuforaJesliIstnieje(tabkomb,bufor);
			}
		}
		return ilgrup;
	}
	
	/**
	 * dodaje kombinację do bufora, jeśli jeszcze jej w nim nie ma.
	 */
	private void dodajDoBuforaJesliIstnieje(byte[] tab,ArrayList<byte[]> bufor){
// Duplicates are matched position by position, so the same numbers in a different order count as
// distinct.
dalej:	for(byte[] tab2:bufor){
			for(int i=0;i<ilskr;i++){
				if(tab[i]!=tab2[i]) continue dalej;
			}
			return;
		}
		bufor.add(tab);
	}
	
	@Override
	public boolean nastepnaKomb() {
		if(stop)return false;
		if(iloscpowt==0) nrkombrzecz++;
		if (maxilkomb>0 && nrkomb>=maxilkomb){
			stop=true;
			return false;//jeśli osiągnięto ilość kombinacji end
		}
		// nrkombrzecz is 1-based, so bank nrkombrzecz-1 is read, and generation stops past the
		// last bank.
		if(nrkombrzecz>system.pobierzIloscBankow()){
			stop=true;
			return false;
		}
		// While repeats remain, the previous tab and wynik are returned again instead of reading a
		// new bank.
		if(iloscpowt==0){
			tab=system.pobierzBank((int)(nrkombrzecz-1));
			filtrujPodSystem();
		}else{
			filtry.ilosckombnfiltr++;
		}
		iloscpowt=Matematyka.max(--iloscpowt, 0);
		if(this.filtrowana==false) nrkomb++;//liczy oprócz powtórek
		return true;
	}
	
	boolean filtrujPodSystem(){
		filtrowana=false;
		// Zone checks run only while the system is being built, and combinations read from the
		// buffer skip them.
		if(!generujzbufora){//nie wykonywać jeśli kombinacja z bufora
			if (filtrystref!=null && filtrystref.grajstrmix){
				if(filtrystref.filtrujKombinacje(tab)){
					filtrowana=true;
					return true;
				}
			} else if(k>zakresk[0][1]){
				for(int podsys=0;podsys<parametry.wsktypsystemu;podsys++){
					int ile_l=zakresk[podsys][0];
					for(;ile_l<zakresk[podsys][1];ile_l++){
						byte wynik_l=tab[ile_l];
						if( ! ((wynik_l>=zakresn[podsys][0]) && (wynik_l<=zakresn[podsys][1])) ){
							filtrowana=true;
							return true;
						}
					}
				}
			}
		}//koniec filtru stref
		if(tabklucz!=null)
			for(int i=0;i<k;i++){
				// Key entries are indexed by number-1. A 0 keeps the number, otherwise it is
				// replaced; for example, tab[i]=7 and tabklucz[6]=12 give 12.
				wynik[i]= (byte) (tabklucz[tab[i]-1] ==0?tab[i]:tabklucz[tab[i]-1]);
			}
		
		if(filtry!=null)
			if(!(filtrowana=filtry.parsujKombZFiltrem(k, n, tabklucz, tab, wynik,generujzbufora))){
				iloscpowt=filtry.iloscpowt;
		}
		if(filtry==null || ( filtry.filtrbledy==false ) )
		if (zapisdobufora){system.dodajByteBank(tab);}//poprawnie przefiltrowana kombinacja zapisywana do systemu
	return filtrowana;
	}

	@Override
	public byte[] pobierzKombinacje() {
		// One wynik array is reused for every combination, so its contents change on the next
		// call.
		return filtrowana?null:wynik;
	}

	@Override
	public BuforDanychByte generujAll(boolean addcykl) {
		BuforDanychByte bdb=new BuforDanychByte(k);
		while(nastepnaKomb()){
			if (filtrowana)continue;
			// Insertion sort puts wynik in ascending order in place before it is stored.
			if(addcykl){
			int dl=wynik.length;
			for(int a=0;a<dl;a++){
				int c=a;
				while(c>0){
					if(wynik[c]<wynik[c-1]){
						byte b=wynik[c];
						wynik[c]=wynik[c-1];
						wynik[c-1]=b;
				}
					c--;
				}
			}
		}
			if(podglad.poziom>LottoGry.TrybyPodgladu.duzy.poziom){
				for(int p=0;p<wynik.length;p++){System.out.print(wynik[p]+", ");}
				System.out.println("; "+nrkomb);
			}
			bdb.dodajByteBankSortowane(wynik);
	}
		return bdb;
}
	@Override
	public boolean isFiltrowana() {
		return filtrowana;
	}

	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podg) {
		this.podglad=podg;
	}

	@Override
	public long numerKomb() {
		return nrkomb;
	}
	public BuforDanychByte pobierzSystemPierwotny(){
		return system;
	}

	@Override
	public GeneratorKomb pobierzGeneratorMacierzysty() {
		return this;
	}

	@Override
	public void przerwijGenerowanie() {
		stop=true;
	}

	@Override
	public void przygotujGenerator() {
		// tab and wynik must exist before przygotujSystem, which writes into tab.
		tab=new byte[parametry.k];
		tabklucz=parametry.kluczall;
		wynik=new byte[parametry.k];
		paramsysg.walidujPoprawnoscLiczb();
		rozmkombtab=paramsysg.pobierzKombinacje().size();
		prekombinacje=new byte[rozmkombtab][];
		int indeks=0;
		for(SysGrupowyRekord system:paramsysg.pobierzKombinacje()){
			prekombinacje[indeks]=system.pobierzKombinacje();
			indeks++;
		}
		przygotuj();
		// The base system is built only once, and the filters are then reset so building does not
		// count toward them.
		if(!genzpamieci){
			przygotujSystem();
			if(filtry!=null){
				filtry.zerujStat();
				filtry.przygotuj();
			}
			genzpamieci=true;
		}
		filtrowana=false;
		// From here on, combinations come from system, zone filters are skipped and nothing is
		// appended.
		generujzbufora=true;
		zapisdobufora=false;
		nrkomb=0;	
		nrkombrzecz=0;
		iloscpowt=0;
		stop=false;
	}

	
}
