/*
 * Runs a lottery betting strategy one draw at a time and scores it for a parameter autotest. Each
 * round, typujLiczby ranks all n numbers by a trend taken from each number's recent gaps. It lets
 * an optional GalteniaOdsiewajaca reorder them, places fixed, random, plus and excluded numbers,
 * and hands the ranking to the generator. generujWynik then fetches the draw and updates the
 * per-number gap tables, and a sprawdzWygrana variant adds the hits to histograms indexed by hit
 * count. wykonajKolejnyTest repeats typujLiczby, generujWynik and sprawdzWygrana on a fresh
 * generator until KoniecWynikowException, then turns the totals into an objective value stored in
 * parm.skutecznosc.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Random;

public class GalteniaOdsiewajacaAutotest implements Galtenia_2,Testowanie {    
    
    /**
     * Optional. When it is null, the ranking is used as computed and the reset and next-draw
     * notifications are skipped.
     */
    GalteniaOdsiewajaca statodsiewajaca;        
    /**
     * Taken from statodsiewajaca.paramstat, so ustawStatystykeOdsiewajaca must run before
     * ustawAutotest or przygotujCeleOptymalizacji, which both dereference it.
     */
    public ParametryOdsiewajaca parm;
    Prawdopodob prawd;
    //podstawowe elementy
    GeneratorWynikow generator, generator_org; //losowanie
    LottoGry.TrybyPodgladu podglad; //ilosc informacji podczas pracy generatora
    
    //do autotestów
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;    
    /**
     * Static, so it accumulates over every instance and every run through sprawdzWarStop.
     */
    static long ilosctypowall = 0;
    
    //parametry gry
    LottoGry.gra wybor;    
    /**
     * iltyp_ogran is iltyp clamped into [wybor.mins, wybor.k] and sets the size of the hit-count
     * histograms below.
     */
    int iltyp, iltyp_ogran;
    int ilskr;  //iloœæ skreœleñ (od tych opcji w obr. poprzedni losowañ inne s¹ skojarzone jej indeksy)
    int traf; //*** iloœæ trafieñ w ostatniej kolejce 
    long[] trafsum; //*** wektory wygranych (reprezentuje iloœæ trafieñ w ka¿dym losowaniu)
    long[] maxprzerwy; //*** maksymalna przerwa liczby miêdzy kolejnymi wygraniami
    long[] przerwytraf; //*** tabela odleg³oœci do ostatniego losowania ka¿dej liczby    
    long[] trafsumplus; //*** wektor trafionych plusów oddzielnie
    
    /**
     * trafsysall and trafsysallplus are never cleared by the sprawdzWygrana variants, unlike the
     * per-round trafwektor and trafwektorplus.
     */
    long[] trafsysall; //*** wektor wygranych nie zerowanych wygrywanych systemem (tak naprawdê zapamietuje zestawy do optymalizacji)
    long[] trafsysallplus;
    /**
     * Reallocated with length k+1 at the start of each round and by the single-bet checks, so it
     * only covers the current round.
     */
    int[] trafwektor; //*** wektor systemowych trafieñ
    int ileliczblos; //ilosc losowych liczb
    long[] trafwektorplus; //*** wektor wygranych systemem z uwzglêdnieniem plusów    
    long zakladow; //*** ilosc zakladow (potrzebne do losowanie liczb z wiedz¹)
    
    /**
     * Incremented once per round in typujLiczby, so the first round is 1.
     */
    int nrlos; //bie¿¹cy numer w istniej¹cej sesji statystycznej    
    int ilosclosmax; //maxymalna iloœæ losowañ, np. maksymalna d³ugoœæ pracy automatu
    /**
     * Hit count chosen by przygotujCeleOptymalizacji and used as the upper index in several
     * objective modes.
     */
    int celoptym; //cel optymalizacji, np ilosc trafien x, gdzie min 3 (mniejszy nie ma sensu) a max podany dla typu nP_k  
    /**
     * Row i holds the number i+1 in column 0 and how many times it was drawn in column 1.
     */
    int[][] liczbawyst; //*** tabela iloœci wystapieñ numerów (poczatek max iloscx plus bez plusów)
    /**
     * A value of 0 turns the matching bound off; otherwise generujWynik derives blokada from nrlos
     * and these bounds.
     */
    int zliczajodlos, zliczajdolos; //od którego numeru los opcje s¹ dopuszczane do wyników
    byte[] tabtyp; //tablica typowania
    byte[] wyniklos; //wyniki losowania
    byte plus; //wylosowany plus
    byte[] staleliczby, wykluczoneliczby, liczbylostab; //tablice liczb sta³ych, losowych z uwzglêdniaj¹c¹ ich wystêpowanie oraz liczb wykluczonych 
    /**
     * While blokada is true, the sprawdzWygrana variants still compute hits but add nothing to the
     * histograms or to zakladow.
     */
    boolean testowanie, blokada, grajzplusem, liczby_na_tak=true; 
    
    //statystyki liczb
    final int MAX_PRZERW = 30; 
    /**
     * przerwy[i][0] is the running gap since number i+1 was last drawn; przerwy[i][1..] are
     * earlier completed gaps, newest first.
     */
    int[][] przerwy;  //tabela przerw liczb  
    /**
     * Count of stored completed gaps per number, capped at MAX_PRZERW-1 so the shift in
     * aktualizujStatystykeLiczb stays in bounds.
     */
    int[] wskprzerw;  //wskaŸniki przerw (ile wystêpowa³ co 2, 3.. liczba)
    
    public GalteniaOdsiewajacaAutotest(LottoGry.gra wybor) {                
        this.wybor=wybor;       
        grajzplusem=wybor.grazplus;
        // iltyp is still 0 here, so the histograms are sized from wybor.mins until
        // resetujStatystyke runs again after ustawIloscTypowanych.
        resetujStatystyke();
    }              
    
    public void resetujStatystyke() {        
        // Example: with mins=3 and k=6, iltyp=8 gives 6 and iltyp=0 gives 3; histograms then get
        // iltyp_ogran+1 slots, one per hit count from zero.
        iltyp_ogran = Matematyka.min(Matematyka.max(iltyp, wybor.mins), wybor.k);
        tabtyp=new byte[wybor.n];        
        //tablice o iloœci indeksów wygrywaj¹cych z³¹czonych ze stronami losowaniem
        trafsum=new long[iltyp_ogran+1];
        trafsumplus=new long[iltyp_ogran+1];
        //przerwy
        przerwytraf=new long[iltyp_ogran+1]; 
        maxprzerwy=new long[iltyp_ogran+1];
        trafsysall=new long[iltyp_ogran+1];
        trafsysallplus=new long[iltyp_ogran+1];
        
        //statystyki liczb
        przerwy=new int[wybor.n][MAX_PRZERW];
        wskprzerw=new int[wybor.n];
        
        zakladow=0;
        plus=0;
        nrlos=0;
        liczbawyst=new int[wybor.n][2];
        // Every number starts with a running gap of one, and its count row is labelled with its
        // 1-based value.
        for(int i=0; i<wybor.n; i++) { przerwy[i][0]=1; liczbawyst[i][0]=i+1; }
        nrlos=0;
        // Keeps the filter's statistics in step with this object's, so both start a run from zero.
        if (statodsiewajaca != null) statodsiewajaca.resetujStatystyke();
    }

    public void ustawIloscTypowanych(int iltyp) {
        // Takes effect on the histogram sizes only at the next resetujStatystyke.
        this.iltyp=iltyp;
    }
    
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
        this.podglad=podglad;
    }
    
    private void aktualizujStatystykeLiczb() {
        for(int i=0; i<wyniklos.length; i++)
        {
            // Drawn values are 1-based; values outside 1..n are skipped by the range check.
            byte liczba=(byte)(wyniklos[i]-1);
            if (liczba >= 0 && liczba < wybor.n) {                
                liczbawyst[liczba][1]++;
                // Example: number 7 with gaps {4,2} and wskprzerw 2 becomes {0,4,2}, and then
                // {1,4,2} after the loop below; at the cap the oldest gap is overwritten.
                wskprzerw[liczba] = Matematyka.min(MAX_PRZERW-1, ++wskprzerw[liczba]);
                for(int j=wskprzerw[liczba]; j>0; j--) przerwy[liczba][j]=przerwy[liczba][j-1];
                przerwy[liczba][0]=0;
            }
        }        
        // Advances every running gap by one draw, so a number drawn in this round ends with a gap
        // of 1.
        for(int i=0; i<wybor.n; i++) przerwy[i][0]++;           
    }
    
    /**
     * Trend liczby wyliczany z rozkladu jej ostatnich przerw.
     */
    private float zwrocTypowanieLiczby(byte liczba) {        
        // The window is the smaller of the draws so far and 8n/k. Each stored gap, newest first,
        // is summed into s and counted as recent, middle or old by which third of the window s
        // falls in. Example: n=49, k=6, nrlos=100 gives max=65; gaps 5, 10, 30 give s=5 and 15
        // (recent) and 45 (old), so the trend is 2-0.5=1.5, scaled by 3/20 to 0.225. A number with
        // no stored gaps scores 0.
        int max=(int) Matematyka.min(nrlos, 8f*wybor.n/wybor.k), s=0;
        float wys=0, sre=0, nis=0, trend=0;
        for(int j=0; s<max && j<wskprzerw[liczba]; j++)
        {                      
            s+=przerwy[liczba][j];
            if (s<0.33f*max) nis++;
            else if (s<0.66*max) sre++;
            else wys++;    
        }                
        // Recent gaps raise the score, old ones lower it at half weight, and middle ones add half.
        // The factor scales the score by how many gaps were counted.
        trend=(nis-wys/2+sre/2);
        return trend*((nis+wys+sre)/20);
    }
    
    private void przygotujTypPlusa() {
        // The plus candidate is the top entry of the current ranking.
        plus = tabtyp[0];
    }       
    
    private void przygotujTypy() {
        // Trends are passed by 0-based index, matching the rows of przerwy and wskprzerw.
        float[][] tabela=new float[wybor.n][2]; // pierwsza kol. - liczba, druga - trend
        for(int i=0; i<wybor.n; i++)
        {
            tabela[i][0]=i+1;
            tabela[i][1]=zwrocTypowanieLiczby((byte)i);
        }
        // After the sort, tabtyp holds all n numbers in ranked order. Only the first iltyp are the
        // bet; the rest act as the pool from which dodajLiczbyStale and wykluczLiczby take and
        // drop numbers.
        Sortowanie.sortujTabWymiarT(tabela, 1, false);        
        for(int i=0; i<wybor.n; i++) tabtyp[i]=(byte)tabela[i][0];       
    }
    
    public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
        this.zliczajodlos=zliczajodlos;
        this.zliczajdolos=zliczajdolos;
    }
   
    public void typujLiczby() throws KoniecWynikowException {
        // Counting the round here lets generujWynik apply the zliczajodlos/zliczajdolos window to
        // the same number; KoniecWynikowException thrown from here ends wykonajKolejnyTest's loop.
        nrlos++;
        trafwektor=new int[wybor.k+1]; //jeden na trafienie od lewej do prawej, np. ze statyst. 2 z 5: 2 2 1 0 0 
        generator.nastepny();
        przygotujTypy();    
        if (podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.println("____________________");
            System.out.println("Losowanie: " + nrlos);
            System.out.println();
        }
        if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.print("Wytypowano: ");
            for (int i = 0; i < iltyp; i++) System.out.print(tabtyp[i] + ", ");
            System.out.println();
        }        
        // The filter may replace the array, so every step below works on its result.
        if (statodsiewajaca != null) tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);        
        dodajLiczbyStale();
        if (grajzplusem && generator.pobierzPlusa() != -1) { //mo¿na wstawiæ los z nowym plusem
            // Slot just before those reserved for random and fixed numbers. Example: iltyp=6, one
            // random and two fixed numbers gives 2; a negative result means no slot is left, so
            // plus falls back to the top entry.
            int pozycja=iltyp-1-ileliczblos-(staleliczby != null? staleliczby.length : 0);
            if (pozycja>=0) 
            {
                przygotujTypPlusa();
                Sortowanie.wstawLiczbe(tabtyp, plus, pozycja); //wstawia plusa, albo wstawia go przed pierwszym pustym (zak³adów mniejszych ni¿ wybrane iltypów)
            }
            else plus=tabtyp[0];
        }
        // Runs after the fixed and plus placement, so an excluded number is pushed to the end even
        // if it was placed there.
        wykluczLiczby();
        // The generator receives the complete ranking, not just the first iltyp entries.
        generator.ustalTypy(tabtyp);
        if (wybor.grazplus && generator.pobierzPlusa()!=-1) generator.ustalTypPlusa(plus);
    }
    
    public void generujWynik() {
        // Example: od=10 and do=50 count only rounds 10 through 50. The second check only ever
        // sets the block, so it must follow the first; with both at 0, blokada is left as set by
        // zablokuj.
        if (zliczajodlos>0) 
        {
            if (nrlos < zliczajodlos) blokada = true; //blokowane poprzednie losowania
            else blokada = false;
        }
        if (zliczajdolos>0) 
        {
            if (nrlos> zliczajdolos) blokada = true; //blokowane kolejne losowania
        }        
        wyniklos = generator.pobierzWynikLos();
        if (podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.print("Wynik losowania: ");
            for (int i = 0; i < wybor.k; i++) System.out.print(wyniklos[i] + ", ");
            System.out.println();
        }
        // The per-number gap tables must be updated before the next typujLiczby computes trends.
        aktualizujStatystykeLiczb();
        if (statodsiewajaca != null) statodsiewajaca.nastepneLosowanie(wyniklos);
    }
    
    /**
     * With a template, every position szab.pozycja(j) for j below iltyp is compared with each of
     * the k drawn numbers; without one, the generator's own hit count is used.
     */
    public int sprawdzWygranaTylko(SzablonTyp szab) {
        int traf = 0;
        if (szab != null) //do wygeneorwania  
        {                   
            for (int i = 0; i < wybor.k; i++) 
                for (int j = 0; j < iltyp; j++) 
                {
                    if (tabtyp[szab.pozycja(j)] == wyniklos[i]) traf++;
                }
        }
        else traf = generator.ileTrafiono();
        return traf;
    }    
    
    public int[] sprawdzWygranaKrotnosc(long ile) {
        // trafwektor must already be allocated for this round by typujLiczby, and traf must fit in
        // it.
        traf = sprawdzWygranaTylko(null);
        if (!blokada) 
        {
            // ile counts identical bets added at once, so one call can record many bets.
            trafwektor[traf] += ile;
            trafsysall[traf] += ile;            
            zakladow += ile;
        }
        return trafwektor;
    }
    
    public int sprawdzWygrana(byte[] liczby, boolean systemowy, boolean uwzglPlusa) {
        // In system mode this only prints the histogram already built for the round; single bets
        // reset the per-round vectors and ask the generator for a pair of hits without and with
        // the plus.
        if (systemowy)
        {
            if(trafwektor != null) {
                if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
                    System.out.println("Trafiono systemem:"); 
                    for (int i = 0; i < trafwektor.length; i++) System.out.print(i + "-" + trafwektor[i] + ", ");
                    System.out.println();
                }
            }
        }
        else
        {
            trafwektor=new int[wybor.k+1];  
            trafwektorplus=new long[wybor.k+1]; 
            int[] tablplus = generator.ileTrafiono(liczby,uwzglPlusa);
            traf = tablplus[0];
            if (!blokada)
            {
                // A value of -1 in either slot of the pair means there is nothing to count for it.
                if (tablplus[0] > -1) 
                {
                    trafwektor[tablplus[0]]++;
                    trafsysall[tablplus[0]] += 1;
                }
                if (tablplus[1] > -1) {
                    trafwektorplus[tablplus[1]] += 1;
                    trafsysallplus[tablplus[1]] += 1;
                }                
                zakladow++;
            }            
        }
        return traf;
    }
    
    public void podsumowanieTrafieniaSys() {
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono systemem:");
            for (int i = 0; i < trafwektor.length; i++) System.out.print(i + "-" + trafwektor[i] + ", ");
            System.out.println();
        }
    }
    
    public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp szab, boolean zPlusem) {
        trafwektor=new int[wybor.k+1];  
        trafwektorplus=new long[wybor.k+1]; 
        // The plus is counted only if the game has one and the caller asks for it; the raw pair is
        // returned unchanged.
        int[] tablplus=generator.ileTrafiono(liczby,wybor.grazplus && zPlusem);        
        if (!blokada) {
            if (tablplus[0] > -1) 
            {
                trafwektor[tablplus[0]] += 1;
                trafsysall[tablplus[0]] += 1;
            }
            if (tablplus[1] > -1) {
                trafwektorplus[tablplus[1]] += 1;
                trafsysallplus[tablplus[1]] += 1;                
            }
            zakladow++;            
        }
        return tablplus;
    }
        
    public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp szab, boolean zPlusem) {
        // The per-round vectors are cleared once before the loop, so they sum the hits of all
        // banks in the buffer.
        trafwektor=new int[wybor.k+1];  
        trafwektorplus=new long[wybor.k+1]; 
        for (int i = 0; i < bdb.pobierzIloscBankow(); i++) 
        {
            byte[] liczby = bdb.pobierzBank(i);            
            // tabtyp is replaced by each bank in turn, so after the loop it holds the last bank.
            tabtyp=liczby;    
            int[] tablplus=generator.ileTrafiono(liczby,zPlusem);            
            if (!blokada) {
                if (tablplus[0] > -1) 
                {
                    trafwektor[tablplus[0]] += 1;
                    trafsysall[tablplus[0]] += 1;
                }
                if (tablplus[1] > -1) {
                    trafwektorplus[tablplus[1]] += 1;
                    trafsysallplus[tablplus[1]] += 1;                    
                }
                zakladow++;                
            }
        }
        
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow()>0) 
        { 
            System.out.println("Trafiono systemem:");            
            for (int i = 0; i < trafwektor.length; i++) System.out.print(i + "-" + trafwektor[i] + ", ");
            System.out.println();
        }
        
        return trafwektor;
    }
    
    /**
     * Main scoring step of the autotest loop. traf indexes histograms of size iltyp_ogran+1, so it
     * must not exceed that bound.
     */
    public int sprawdzWygrana(SzablonTyp szab) {                          
        traf = sprawdzWygranaTylko(szab);
        if (!blokada) 
        {
            // Bets whose plus missed are counted in slot 0 of trafsumplus, whatever their hit
            // count.
            if (generator.trafionoPlus()) trafsumplus[traf]++;
            else trafsumplus[0]++;
            trafsum[traf]++;
            // Every hit count's gap grows by one, then the observed count records its gap and
            // restarts. Example: count 3 seen 5 rounds after its last occurrence reaches 5, so 4
            // rounds between is stored as a candidate maximum.
            for (int i = 0; i < przerwytraf.length; i++) przerwytraf[i]++;
            maxprzerwy[traf] = Matematyka.max(maxprzerwy[traf], przerwytraf[traf] - 1);
            przerwytraf[traf] = 0; //zerowanie trafienia                                         
        }
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) System.out.println("Trafiono: " + traf);  
        generator.ileTrafiono();        
        return traf;
    }
    
    public void podsumowanie() {
        if (podglad.poziom>=LottoGry.TrybyPodgladu.sredni.poziom)
        {
            System.out.println("\n____________________");
            System.out.println("W sumie trafiono:");
            // Prints the hit and max-gap histograms in full, up to iltyp_ogran.
            for (int i = 0; i <= iltyp_ogran; i++) System.out.print(i + "-" + trafsum[i] + ", ");
            System.out.println("\nLiczba losowan: " + nrlos);
            System.out.println("Maksymalne przerwy:");
            for (int i = 0; i <= iltyp_ogran; i++) System.out.print(i + "-" + maxprzerwy[i] + ", "); 
        }
        if (podglad.poziom>=LottoGry.TrybyPodgladu.maksymalny.poziom)
        {
            //wypisuje podsumowanie iloœci wystapien liczb
            System.out.println("\nPodsumowanie ilosci liczb:\n");
            int suma=0;
            for (int nr=0; nr<wybor.n; nr++)
            {  
                System.out.print("Liczba: " + liczbawyst[nr][0] + " - " + liczbawyst[nr][1] + " razy; ");
                suma+=liczbawyst[nr][1];
            }                    
            System.out.println("\nW sumie: " + suma + " razy\n");
        }
    }

    public String[] podsumowaniestr() {
        String[] ss=new String[2];
        ss[0]="";
        // The upper index min(k, iltyp) never exceeds iltyp_ogran, so it stays inside the
        // histograms. Example: k=6, iltyp=3 gives "0-a, 1-b, 2-c, 3-d" with no trailing comma.
        for (int i = 0; i <= Matematyka.min(wybor.k,iltyp); i++) 
            ss[0]+=i + "-" + trafsum[i] + (i==Matematyka.min(wybor.k,iltyp)?"":", ");
        ss[1]="";
        for (int i = 0; i <= Matematyka.min(wybor.k,iltyp); i++) 
            ss[1]+=i + "-" + maxprzerwy[i] + (i==Matematyka.min(wybor.k,iltyp)?"":", ");
        return ss;
    }
    
    public long[][] podsumowanietab() {
        // Clones, so callers cannot change the live statistics; rows are hit totals, maximum gaps
        // and current gaps.
        return new long[][] { trafsum.clone(), maxprzerwy.clone(), przerwytraf.clone()};
    }
    
    public boolean sprawdzTrafieniePlusa() {
        // Games without a plus report no plus hit and the value -1 for the plus number.
        if (!wybor.grazplus) return false;        
        return generator.trafionoPlus();
    }
    
    public byte pobierzTypPlusa()
    {
        if (!wybor.grazplus) return -1;
        return plus;
    }
    
    /**
     *
     * @param ileliczblos ilosc losowanych liczb, zastêpuj¹cych typy
     */
    public void ileLiczbLos(int ileliczblos) {
        this.ileliczblos=ileliczblos;
    }
    
    public byte[] pobierzLiczbyLos() {
        return wyniklos;
    }
    
    public void staleLiczby(byte[] liczby) {
    }

    public int pobierzIloscTyp() {
        return iltyp;
    }
    
    public int[] pobierzSumeTrafienSys() {
        return null;
    }
    
    public void ustawTabliceTrafien(long[] tablica) {
    }

    public long[] pobierzSumeTrafien(boolean plusowe) {        
        // Returns the live arrays, not copies.
        if (plusowe) return trafsumplus;
        return trafsum;
    }

    public byte[] pobierzTypy() {
        return tabtyp;
    }
    
    public void zablokuj(boolean blokada) {
        this.blokada=blokada;
    }
    
    public void ustawGenerator(GeneratorWynikow generator) {
        this.generator=generator;
    }
    
    public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
        this.statodsiewajaca=statodsiewajaca;
        // Binds parm to the filter's own parameter object, so changes made by the autotest reach
        // the filter directly.
        parm=statodsiewajaca.paramstat;
    }
    
    private int zwrocPozycjeLiczby(int liczba, byte[] tab) {
        for(int i=0; i<tab.length; i++) if (tab[i]==liczba) return i;
        // An absent number maps to position 0, so dodajLiczbyStale then swaps the top-ranked
        // entry.
        return 0;
    }
    
    private void wykluczLiczby() {
        if (wykluczoneliczby!=null)
        {
            // Each excluded number is found, the entries after it shift left by one, and it is put
            // in the last slot, outside the bet. If it was the plus, the plus moves to the new top
            // entry.
            for (int j=0; j<wykluczoneliczby.length; j++) //przerzuca liczby wykluczone do wypelniacza            
                for (int i=0; i<wybor.n;)
                {        
                    if (tabtyp[i] == wykluczoneliczby[j])
                    {                        
                        for (int k=i+1; k<wybor.n; k++) tabtyp[k-1]=tabtyp[k];
                        tabtyp[wybor.n-1]=wykluczoneliczby[j];
                        if (plus == wykluczoneliczby[j] && wybor.grazplus && generator.pobierzPlusa() != -1) plus=tabtyp[0];
                        break;
                    }
                    else
                    {
                        if (plus == wykluczoneliczby[j] && wybor.grazplus && generator.pobierzPlusa() != -1) plus=tabtyp[0];
                        i++;
                    }
                }
        }
    }
    
    private void dodajLiczbyStale() {
        int pozycja=iltyp-1;
        if (staleliczby != null) 
        {
            // Fixed numbers are swapped in from the last bet slot downward, the last fixed number
            // going to slot iltyp-1.
            for (int i = staleliczby.length-1; i>=0 && pozycja>=0; i--, pozycja--) //przerzuca liczby sta³e do wypelniacza
            {
                int poz = zwrocPozycjeLiczby(staleliczby[i],tabtyp);
                byte tmp = tabtyp[poz];
                tabtyp[poz] = tabtyp[pozycja];
                tabtyp[pozycja] = tmp;
            }        
        }
        if (ileliczblos>0) 
        {
            liczbylostab = new byte[ileliczblos]; // <k
            for (int i = 0; i < ileliczblos && pozycja >=0; i++, pozycja--) //przerzuca liczby losowe do wypelniacza
            {
                // Picks a number from outside the bet, positions iltyp..n-1. Example: n=49,
                // iltyp=6 draws from 43 positions. If n equals iltyp, nextInt gets bound 0 and
                // throws IllegalArgumentException.
                int poz = new Random().nextInt(wybor.n - iltyp) + iltyp;
                liczbylostab[i] = tabtyp[poz];
                byte tmp = tabtyp[pozycja];
                tabtyp[pozycja] = tabtyp[poz];
                tabtyp[poz] = tmp;
            }
            // The generator is told which numbers were added at random.
            generator.ustalLiczbyLosowe(liczbylostab);
        }
    }  
    
    public void przygotujCeleOptymalizacji(int ilosclosmax) {
        // Hit counts are tried from the highest down. A value below half of ilosclosmax (integer
        // half) is doubled, and the first whose truncated value fits in ilosclosmax becomes the
        // target. Example: ilosclosmax=1000 and x=300 gives 600, which is taken; if none fits,
        // celoptym keeps its old value.
        int min = Matematyka.min(iltyp, wybor.maxs);
        for(int i=min; i>=0; i--)
        {        
            double x=wybor.pobierzPrawdTrafieniaDlaTypowanych(min,i,false);
            if (x<ilosclosmax/2) x*=2; //gram 2 razy optymalnie wiêcej
            if ((int)x <= ilosclosmax)
            {                
                celoptym=i;
                parm.celoptym=celoptym;
                break;
            }
        }
        this.ilosclosmax=ilosclosmax;
    }
                                    
    /**
     * Przygotowuje parametry autotestu
     * @param autotest atutotest przydzielony do testu statystyki.
     * @param generator generator losowañ
     * @param ilosclosmax maxymalna d³ugoœæ testu
     * @param wspolczynnik iloœæ modyfikacji parametru w autotescie (1-gruba siatka, >gêsta)
     * @param rodzajoptym wybór rodzaju optymalizacji, jakiego wymaga galtenia
     */
    public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosclosmax, float wspolczynnik, EnumAutotestRodzOptym rodzajoptym) {
        this.autotest=autotest;
        generator_org=generator;
        this.rodzajoptym=rodzajoptym;               
        this.ilosclosmax=ilosclosmax;                     
        // Defaults must be set before the target is computed and before the variables are
        // registered with the autotest.
        parm.ustawDomyslneWartosci();
        przygotujCeleOptymalizacji(ilosclosmax);
        // Each Zmienna field of parm whose sptestu is not brak is registered as a tested variable;
        // the loop stops one short of the declared field count. A read failure is printed and that
        // field skipped.
        for (int i = 0; i < parm.getClass().getDeclaredFields().length-1; i++) 
        {            
            Field[] fields=parm.getClass().getDeclaredFields();            
            if (fields[i].getType() == Zmienna.class) 
            {                
                Zmienna zmienna = null;
                try {
                    zmienna = (Zmienna) fields[i].get(parm);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (zmienna != null && zmienna.sptestu != SposobTestuEnum.brak)
                {
                    autotest.dodajZmiennaTestowa(zmienna);
                }
            }
        }        
        // Registers this object as the one the autotest calls for each trial.
        autotest.ustawKlaseTestowa(this);
    }
    
    /**
     * Najpierw wykonuje test, a potem zwraca wynik
     * @return zwraca zmienn¹, do której nast¹pnie przypisywany jest wynik
     */
    public Zmienna wykonajKolejnyTest() {
        testowanie=true;
        // A fresh generator copy and a full reset make each trial start from the same state with
        // the current parameter values.
        generator=generator_org.getInstance();
        resetujStatystyke();     
                
        try {
            while (true) 
            {                        
                typujLiczby();         
                generujWynik();                                
                sprawdzWygrana(null);
            }
        } catch (KoniecWynikowException kwe) 
        {
            podsumowanie();
            // The description string carries the hit and max-gap summaries and the prize total;
            // the value the autotest compares is the objective below.
            parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tfloat, SposobTestuEnum.brak);
            parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());            
        }
        return parm.skutecznosc;                    
    }
       
    public void przygotujDoTestu() {
    }
    
    public Object pobierzParametry() {
        return parm;
    }
    
    float pobierzWygranePLN() {
        float wyg=0;
        // Prize row index is min(maxs, iltyp) raised to at least mins; each hit count's total is
        // weighted by its prize in that row.
        int max=Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
        for(int i=0; i<=max; i++) wyg+=wybor.tabwygr.twygr[max][i]*trafsum[i];
        return wyg;
    }
    
    float pobierzWartFunkcjiCelu() {
        int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
        float f=0;                
        // Modes: total prize over all counts, prize only up to celoptym, a negated product of max
        // gaps over expected values, or prize scaled by the current gap at celoptym.
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
            for(int i=0; i<=max; i++) f+=trafsum[i]*wybor.tabwygr.twygr[max][i];
        }    
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
            for(int i=0; i<=celoptym; i++) f+=trafsum[i]*wybor.tabwygr.twygr[max][i];            
        }     
        if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
            float iloczyn=1;
            for(int i=0; i<=celoptym; i++) //max 
            {
                //obstawiajac przerwy wygranych, nie musze szukac wygranej rownej 0 (wtyp i wtyps powinny byc podobne)
                if (wybor.tabwygr.twygr[max][i]>0 && trafsum[i]>0) iloczyn*=maxprzerwy[i]/wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
            }
            // Getting no hit at the target count doubles the product, and negating it makes
            // shorter gaps score higher.
            if (trafsum[celoptym] == 0) iloczyn*=2;
            f=-iloczyn;
        }
        if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
            for(int i=0; i<=celoptym; i++) f+=trafsum[i]*wybor.tabwygr.twygr[max][i];
            // Example: f=10, current gap 200 of 1000 draws gives 10*10*0.8=80; a longer open gap
            // lowers the score.
            if (przerwytraf[celoptym]>0) f*=f*(1-(float)przerwytraf[celoptym]/ilosclosmax);
        }  
        // Applies in every mode. Example: iltyp=6, max=6 adds the raw totals for 3, 4 and 5 hits.
        for(int i=iltyp/2; i<max; i++) f+=trafsum[i]; //korekta, ¿eby przerwy dla wiêkszych krótsze
        return f;
    }
    
    public boolean sprawdzWarStop() {  
        // Always returns false, so stopping is left entirely to the autotest.
        ilosctypowall+=nrlos-1;
        if (podglad.poziom>=LottoGry.TrybyPodgladu.sredni.poziom) 
            System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
        return false;
    }            
    
    public void serializuAutojParametry(ObjectOutputStream strumien,int plik) throws IOException {
        // Only parm is written; the file index is not used.
        strumien.writeObject(parm);        
    }

    public void deserializujAutoParametry(ObjectInputStream strumien, int plik) throws IOException, ClassNotFoundException {
        parm = (ParametryOdsiewajaca) strumien.readObject();
    }
    
    public byte[] pobierzWynikLosowania() {
        // Asks the generator each time, unlike pobierzLiczbyLos, which returns the result cached
        // by generujWynik.
        return generator.pobierzWynikLos();
    }

    public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
        this.liczby_na_tak=liczby_na_tak;
    }

    public void ustawTabliceTrafienPlus(long[] trafsumplus) {
        // Shares the caller's array, but the next resetujStatystyke replaces it with a new one.
        this.trafsumplus=trafsumplus;
    }

    public void wykluczoneLiczby(byte[] liczby) {
        // Copied, so later changes to the caller's array do not affect exclusion.
        wykluczoneliczby=liczby.clone();
    }
    
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzaj, MiksujLiczby miks) {
    }
    
}
