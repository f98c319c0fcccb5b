package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.util.LinkedList;

public class GalteniaOdsiewajaca {
	/* wybrana gra */
	LottoGry.gra wybor;
	
	/* maksymalna ilosc losowan do analizy */
	int max_losowan;

	/* maksymalna ilosc losowan do analizy (parki) */
	int max_losowan_parki;

	/* historia losowan */
    byte [][] tabloshist;

    /* historia losowan jako znaczniki wystapien liczb */
    byte [][] tabloshistrzut;
    
    /* nastepny wskaznik do historii *
     * losowan, okreslamy za pomoca *
     * jakiego wskaznika wpisac do  *
     * historii nowe losowanie      */
    int wsktabhist;

    /* lista ciagow */
    LinkedList <Byte[]> tablancuchy;

    /* mapa parek liczb */
    int [][] mapaliczb;

    /* ilosc zliczonych parek */
    int iloscparek;
    
    /* suma mozliwych parek */
    int sumaparek;

    /* maksymalna ilosc losowan statystyki */
    final int MAX_LOSOWAN = 30;
    
    /* parametry statystyki */
    ParametryOdsiewajaca paramstat;
    
    public GalteniaOdsiewajaca(LottoGry.gra wybor,
    		ParametryOdsiewajaca paramstat){
    	this.wybor = wybor;
    	this.paramstat = paramstat;
    	if(this.paramstat == null)
    		this.paramstat = new ParametryOdsiewajaca(wybor);
    	resetujStatystyke();
    }
    
    /**
     * Funkcje zwiazane z resetem / inicjalizacja statystyki.
     * Za kazdym razem, lub tez przy inicjalizacji statystyki
     * nalezy wywolac poniższa metode
     */
    
    public void resetujStatystyke(){
    	// A parameter of 1.0 gives 10 draws, or 20 for pairs; both are capped at MAX_LOSOWAN.
    	max_losowan = (int) (10.0F * paramstat.par_max_losowan.floatValue());
    	max_losowan_parki = (int) (20.0F * paramstat.par_max_losowan_parki.floatValue());
    	max_losowan = Matematyka.min(max_losowan, MAX_LOSOWAN);
    	max_losowan_parki = Matematyka.min(max_losowan_parki, MAX_LOSOWAN);
    	tabloshist = new byte[MAX_LOSOWAN][];
    	tabloshistrzut = new byte[MAX_LOSOWAN][];
    	wsktabhist = 0;
    	mapaliczb = null;
    	tablancuchy = new LinkedList<Byte []>();
    	iloscparek = 0;
    	sumaparek = 0;
    	// This is n(n-1)/2, the number of unordered pairs.
    	for(int i = 1; i < wybor.n; i++)
    		sumaparek += (wybor.n - i);
    }
    
    /**
     * Funkcje dokonujące aktualizacji historii.
     */
    
    /* aktualizuj historie, na wejsciu nowe losowanie */
    public void nastepneLosowanie(byte [] wylosowane){
        // The newest draw is at index 0 and older ones shift down; once MAX_LOSOWAN draws are
        // held, the oldest drops off.
        wsktabhist++;
        wsktabhist = 
        		Matematyka.min(wsktabhist, MAX_LOSOWAN);
        for(int i = wsktabhist - 1; i > 0; i--){
            tabloshist[i] = tabloshist[i - 1];
            tabloshistrzut[i] = tabloshistrzut[i - 1];
        }
        tabloshistrzut[0] = new byte [wybor.n + 1];
        tabloshist[0] = new byte [wybor.k];
        for(int i = 0; i < wylosowane.length; i++){
            // Numbers outside 1..n are skipped and leave 0 in that slot of the draw.
            if(wylosowane[i] > 0 && wylosowane[i] <= wybor.n){
                tabloshistrzut[0][wylosowane[i]] = 1;
                tabloshist[0][i] = wylosowane[i];
            }
        }
        // Sorting each draw makes pairs land in [smaller][larger], the same cell the lookup below
        // reads.
        Sortowanie.sortujWstawianieTab(tabloshist[0],0,tabloshist[0].length - 1,true);
        analizujParki();
    }
    
    /* dokonaj analizy parek na podstawie historii */
    private void analizujParki(){
    	mapaliczb = new int [wybor.n + 1][wybor.n + 1];
    	iloscparek = 0;
    	for(int k = 0; k < Matematyka.min(wsktabhist, max_losowan_parki); k++)
	        for(int i = 0; i < wybor.k; i++)
	            for(int j = i + 1; j < wybor.k; j++){
	                mapaliczb[tabloshist[k][i]]
	                          [tabloshist[k][j]]++;
	                iloscparek++;
	            }
    }
    
    /**
     * W tej sekcji znajdują się funkcje wykorzystywane przez
     * statystykę i zwracające wyniki na jej podstawie.
     */
    
    /* zwroc tablice liczb ze wstepnie posortowanymi 
     * liczbami na podstawie par */
    public byte [] zwrocLiczbyPosortowaneParki(byte [] liczby,int ile){
    	int pozycja = ile;
    	// Before the first draw there is no pair map and the input comes back unchanged.
    	if( mapaliczb == null )
    		return liczby;
    	// Threshold is the average count per possible pair, times four. Example: n = 49 gives 1176
    	// pairs; 20 draws of 6 give 300 pairs, so prog = round(300 / 294) = 1 and a pair must be
    	// seen more than twice.
    	int prog = (int) Matematyka.round(iloscparek / ((float) sumaparek * 0.25f)); 
    	// Only entries from the par_iltyp_parki share of ile onward are compared. A partner in a
    	// frequent pair is swapped to pozycja, which starts at ile, so liczby must hold at least n
    	// entries.
    	for(int i = (int) (ile * paramstat.par_iltyp_parki.floatValue());i < ile;i++)
    		for(int j = i + 1; j < ile;j++){
    			byte mniejszaliczba, wiekszaliczba;
    			
    			if( liczby[i] > liczby[j] ){
    				mniejszaliczba = liczby[j];
    				wiekszaliczba = liczby[i];
    			}
    			else{
    				mniejszaliczba = liczby[i];
    				wiekszaliczba = liczby[j];
    			}
    			if( mapaliczb[mniejszaliczba][wiekszaliczba] > prog+1 ){
    				byte tmp = liczby[pozycja];
    				liczby[pozycja] = liczby[j];
    				liczby[j] = tmp;
    				pozycja++;
    				if( pozycja == wybor.n )
    					return liczby;
    			}
    		}
    	return liczby;
    }
    
    /* zwroc posortowane liczby na podstawie ostatniego wystapienia
     * oraz ilosci wystapien itp */
    public byte [] zwrocLiczbyPosortowane(byte [] liczby,int ile){
    	liczby = zwrocLiczbyPosortowaneParki(liczby,ile);
        int [] ostatniewystapienie = new int [wybor.n + 1]; 
        int [] iloscpow = new int [wybor.n + 1];
        int dlugosctab;
        dlugosctab = Matematyka.min(max_losowan,wsktabhist);
        float [][] mapaliczb = new float [wybor.n][2];
        for(int i = 1; i <= wybor.n;i++)
        	ostatniewystapienie[i] = iloscpow[i] = Integer.MIN_VALUE;
        for(int i = 0; i < dlugosctab;i++)
            for(int j = 0; j < wybor.k;j++){
            	if(ostatniewystapienie[tabloshist[i][j]] == Integer.MIN_VALUE)
            		ostatniewystapienie[tabloshist[i][j]] = i;
            	if(iloscpow[tabloshist[i][j]] == Integer.MIN_VALUE)
            		iloscpow[tabloshist[i][j]] = 0;
                iloscpow[tabloshist[i][j]]++;
            }
        for(int i = 0; i < wybor.n;i++){
            mapaliczb[i][0] = (float) i + 1;
            if(iloscpow[i+1] != Integer.MIN_VALUE)
                mapaliczb[i][1] = 
                		(iloscpow[i+1] * paramstat.par_wyst.floatValue() + ostatniewystapienie[i+1]);
        }
        Sortowanie.sortujTabWymiarT(mapaliczb,1,true);
        int max;
        max = wybor.n / 2;
        int pozycja = wybor.n - 1;
        for(int i = 0; i < max;i++)
            if(wstawLiczbe(liczby,(byte) mapaliczb[i][0],pozycja,
            		(int) (ile * paramstat.par_iltyp.floatValue())))
                pozycja--;
        return liczby;
    }
    
    /* wstaw liczbe na wskazana pozycje */
    private boolean wstawLiczbe(byte [] tab, byte liczba
            ,int pozycja, int poczatek){
        // Only positions from poczatek are searched; on false the caller keeps pozycja.
        for(int i = poczatek;i < tab.length;i++)
            if(tab[i] == liczba){
                byte t;
                t = tab[i];
                tab[i] = tab[pozycja];
                tab[pozycja] = t;
                return true;
            }
        return false;
    }
    
    /* przenies liczby wystepujace w tab2 na poczatek
     * (lub koniec przy rev) tablicy tab */
    void wstawLiczby(byte [] tab, byte[] tab2, boolean rev, int poczatek){
        int max;
        if(rev)max = tab.length-1;
        else max = 0;
        for(int i = tab.length-1; i >= poczatek && (rev || i >= max); i--)
            for(int j = 0; j < tab2.length; j++){
                if(tab[i] == tab2[j]){
                    byte t;
                    t = tab[i];
                    tab[i] = tab[max];
                    tab[max] = t;
                    if(rev)max--;
                    else max++;
                }
            }
    }
}
