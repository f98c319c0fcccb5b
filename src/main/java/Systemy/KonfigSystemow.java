package Systemy;

import Lordetra.LottoGry;
import Lordetra.Prawdopodob;

/**
 * Settings for a system split into zones. Each zone has its own range of N numbers and its own
 * count of k picks.
 */
public class KonfigSystemow {
	LottoGry.gra wybor;
	RodzajSystemuEnum jaki[]; 
	public int n,k,oczektraf,oczekwyg,oczekilosc;
	boolean plus;
	boolean gwaridealna=true; //czy gwarantowac graka do rownoci n-(k-oczektraf)
	boolean gwarwedlugstref=false; //czy ignorowac stfy przy graka do rownoci, on by to najlepiej kazdej strefie robic
	boolean strefowy=false, gwarancyjny=false;
	private long ilosckomball=1; 
	int szablonsys[];
	int wskszablon;
	byte klucze[][]; // klucze sytemow, klucze[0] -> klucz systemu g³ównego 
	byte kluczall[]; // klucz g³ówny skompilowany
	int typsystemu[];
	int zakresk[][];
	int zakresn[][];
	int ileliczbk[];// ile liczb k ma [i]
	int ileliczbn[];// ile liczb n ma[i]
	int wsktypsystemu;
	int iloscstref;
	Prawdopodob ilkombsys[];//ile kombinacji ma cz¹stkowy system dopuszczalny przez parametry N, k i dopuszczalny k
	int kluczoffset=0;
	
	/**
	 * The generator treats 0 as no limit.
	 */
	long maxilkomb = -1;
	private int zakrespoczn;
	private int zakrespoczk;
	boolean zestawyranking;
	float wsp_rownomiernosci;
	int stopienwygranej;
	
	public KonfigSystemow(LottoGry.gra wybor){
		this.wybor = wybor;
		klucze = new byte[wybor.n][];
		kluczall = new byte[wybor.n];
		typsystemu = new int[wybor.n];
		szablonsys = new int[wybor.n];
		zakresk = new int[wybor.n][2];
		zakresn = new int[wybor.n][2];
		ileliczbn = new int[wybor.n];
		ileliczbk = new int[wybor.n];
	
		ilkombsys = new Prawdopodob[wybor.n];
		zakrespoczn = 1;
		zestawyranking = false;
		wsp_rownomiernosci = 1;
		// By default position i maps to number i+1.
		for(int i=0;i<wybor.n;i++)
			kluczall[i] = (byte)(i+1);
	}
	
	public void ustawTyp(RodzajSystemuEnum jaki[]) {
		this.jaki = jaki;
	}
	
	public void ustawIloscLiczbWSys(int n,int k) {
		this.k = k;
		this.n = n;
	}
	
	public void ustawGwarancje(int oczektraf, int oczekwyg, int oczekilosc) {
		this.oczektraf = oczektraf;
		this.oczekwyg = oczekwyg;
		this.oczekilosc = oczekilosc;
		gwarancyjny = true;
	}
	public void gwarancjaWedlugStref(boolean gwarwedlugstref) {
		this.gwarwedlugstref = gwarwedlugstref;
	}
	
	public void ustalGwarancjeIdealna(boolean gwaridealna){
		this.gwaridealna = gwaridealna;
	}
	
	/**
	 * Zones are appended in call order. Example: (a,10,2) then (b,39,4) gives N 1-10 with k 0-2,
	 * then N 11-49 with k 2-6. The N range is 1-based and inclusive; the k end is exclusive.
	 * Returns the picks that did not fit into the n-slot template, and 0 means all fit.
	 */
	public int ustawRozmieszczenieLiczb(int typ,int liczbaN, int liczbaK) {
		ilkombsys[wsktypsystemu] = new Prawdopodob(liczbaN, liczbaK, liczbaK, liczbaK); 
		ilosckomball *= ilkombsys[wsktypsystemu].licznosc;
		typsystemu[wsktypsystemu] = typ;
		zakresk[wsktypsystemu][0] = zakrespoczk;
		zakresk[wsktypsystemu][1] = zakrespoczk+liczbaK;
		zakrespoczk = zakrespoczk+liczbaK;
		zakresn[wsktypsystemu][0] = zakrespoczn;
		zakresn[wsktypsystemu][1] = zakrespoczn+liczbaN-1;
		zakrespoczn += liczbaN;
		
		int iloscliczbkdosystemu=liczbaK;
		while (iloscliczbkdosystemu > 0 && wskszablon != n) {
			szablonsys[wskszablon] = typ;
			wskszablon++;
			iloscliczbkdosystemu--;
		}
		ileliczbn[wsktypsystemu] = liczbaN;
		ileliczbk[wsktypsystemu] = liczbaK;
		wsktypsystemu++;
		iloscstref++;
		// The system counts as zoned once a second zone is added.
		if(iloscstref > 1)
			strefowy = true;	
		return iloscliczbkdosystemu; // je¿eli zero to reszty nie brakuje
	}
	
	public void przypiszKlucz(int idSystemu,byte klucz[]) {
		int typ = znajdzSystemPoId(idSystemu);
		kluczoffset = 0;
		// The offset is the last N number of the previous zone. Key entries past the key's length
		// become -1, and an unknown id stores nothing.
		if(typ > 0){ //cofnij siê o poprzednie stopnie N
			kluczoffset += zakresn[typ-1][1];
		}
		if(typ < 0){
			return; 
		}
		klucze[typ] = klucz;
		if(klucz == null)
			return;
		for(int i=0;i<ileliczbn[typ];i++){
			//zakresn jest w przedziale 1-N a litery s¹ od 0... dlatego -1.
			if(i>=klucz.length)
				kluczall[i+zakresn[typ][0]-1] = -1;
			else
				kluczall[i+zakresn[typ][0]-1] = (byte)(klucz[i+kluczoffset]);
		}
	}
	
	private int znajdzSystemPoId(int id) {
		for(int i=0;i<wsktypsystemu;i++){
			if(typsystemu[i] == id)
				return i;
		}
		return -1; // nie znaleziono systemu
	}
	
	public void ustawMaxIloscKomb(long maxilkomb) {
		this.maxilkomb = maxilkomb;
	}
	
	public long pobierzIloscKombSystem(){
		return this.ilosckomball;
	}
	public int iloscPodsystemow(){
		return wsktypsystemu;
	}
	//tablica byte zawieraj¹ca w [x][0] ile liczb k a w [x][1] ile liczb n podsystemu
	public byte[][] pobierzUklad() {
		byte[][] uklad = new byte[wsktypsystemu][2];
		for(int i=0;i<wsktypsystemu;i++) {
			uklad[i][0] = (byte)ileliczbk[i];
			uklad[i][1] = (byte)ileliczbn[i];
		}
		return uklad;

	}
	
	
	public int[] iloscLiczbPodsystemu(int indeks) {
		return new int[]{ileliczbk[indeks],ileliczbn[indeks]};
	}
	
}
