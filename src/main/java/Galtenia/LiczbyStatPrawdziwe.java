/*
 * Keeps running statistics for one number across successive draws. Each call to kolejneLosowanie
 * reports whether the number was drawn and whether it was picked. The call updates the hit, pick
 * and draw totals, tallies those events against the length of the gap since the last hit, and then
 * closes or extends that gap. The gap is held in three forms: p is a plain draw count, while p0
 * and pr split it into a position inside a cycle of WARTOSC_SREDNIA draws and a cycle count, which
 * przerwa recombines. The prawd* methods turn the tallies at the current and next gap slot into
 * hit-rate estimates, and the other methods read the gap history to measure counts, densities and
 * spreads over windows of past draws. Tallies are scaled down every MAX_LOS_NORMALIZACJA draws so
 * that recent draws weigh more.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

public class LiczbyStatPrawdziwe {

    /**
     * Length of the gap histories p, pr and p0 and of the pr-indexed tallies; both constructors
     * set it to 30.
     */
    int MAX_PRZERW;
    int MAX_PRZERW_CALOSC; // ile przerw całościowych
    int MAX_PRAWD_HIST; // ile pamiętamy z przeszłości
    int WARTOSC_SREDNIA; // jaką będzie przyjmowała ta liczba średnio
    int MAX_LOS_NORMALIZACJA; // co ile losowań wykonywać normalizację
    int numer;
    int n;
    int k;
    /**
     * Number of filled slots in the gap history. It grows by one on each hit and is passed through
     * Matematyka.min with MAX_PRZERW, so the loops over past gaps read only entries that have been
     * shifted in.
     */
    int pozycjaprz;
    /**
     * Sum of per-hit weights from kolejneLosowanie, where longer gaps and later draws add more.
     */
    public float sredniaWyst;
    public float ileLosowanMax; // maksymalna liczba losowań
    public float[] pcalosctraf; // ile razy liczba trafiła przy danej przerwie całościowej
    public float[] pcalosctraftyp; // ile takich przerw było trafionych w typie
    public float[] pcaloscwyst; // ile takich przerw
    public float[] pcalosctyp; // ile takich przerw było typowanych
    public float[] prawdcaloschist; // prawdopodobieństwa przerw całościowych w przeszłości
    public float[] p; // przerwy indeks 0 = bieżąca przerwa
    public float[] pr; // przerwa w rezonansie
    public float[] p0; // przerwa w przedziale średnim
    public float[] ptraf; // ile razy liczba miała daną przerwę w rezonansie
    public float[] ptraftyp; // ile razy liczba miała daną przerwę w rezonansie i była typowana
    public float[] pwyst; // ile razy liczba wystąpiła
    public float[] ptyp; // ile razy liczba wystąpiła typowana
    public float[] prawdhist; // prawdopodobieństwa przerw w przeszłości (historia z pr)
    public float[] p0traf; // ile razy liczba miała daną przerwę w 0
    public float[] p0traftyp; // ile razy liczba miała daną przerwę w 0 i była typowana
    public float[] p0wyst; // ile razy liczba wystąpiła w 0
    public float[] p0typ; // ile razy liczba wystąpiła typowana w 0
    public float[] prawd0hist; // prawdopodobieństwa przerw w przeszłości (historia z p0)
    public float[][][] ptrafpoprz; // ile razy liczba miała daną przerwę i poprzednią przerwę daną x trafiała
    public float prawdall; // prawdopodobieństwo wylosowania liczby
    public float prawdtyp; // prawdopodobieństwo trafienia typowanej liczby
    public int ilosclos; // ile losowań
    public int ilosctrafien; // ile razy była typowana i wylosowana
    public int ilosctypowan; // ile razy była typowana
    public int iloscwystapien; // ile razy wylosowana

    boolean przerwyCale = false; // zliczanie przerw całościowych
    boolean przerwyPoprzednie = false; // uwzględnianie przerw poprzednich tzn. przerwy dla dwóch ostatnich przerw
    /**
     * Set in resetuj to n/k using integer division, so 49/6 gives 8. It scales the amounts moved
     * in promowanie.
     */
    float promowanieIle;

    /**
     * Takes n and k from the game object and otherwise matches the other constructor. resetuj has
     * to run last because it sizes the arrays from the limits set here.
     */
    public LiczbyStatPrawdziwe(LottoGry.gra gra, int numer, boolean przerwyCale, boolean przerwyPoprzednie) {
        this.numer = numer;
        this.n = gra.n;
        this.k = gra.k;
        this.przerwyCale = przerwyCale;
        this.przerwyPoprzednie = przerwyPoprzednie;
        MAX_PRZERW = 30;
        MAX_PRAWD_HIST = 15;
        // The cast applies before the multiplication, so n/k is truncated first: n=49 and k=6 give
        // 8.17, truncated to 8, times 8 gives 64 full-gap slots. At 100 or more, resetuj leaves
        // those tallies unallocated.
        this.MAX_PRZERW_CALOSC = (int)(((float)n)/k)*8;
        // Cycle length for p0. The p0-indexed arrays are sized WARTOSC_SREDNIA + 1 so that the top
        // cycle position fits.
        this.WARTOSC_SREDNIA = Matematyka.ceil((float)n/k);
        this.MAX_LOS_NORMALIZACJA = 7000;
        resetuj();
    }
    
    /**
     * Same setup as the other constructor, with n and k passed in directly.
     */
    public LiczbyStatPrawdziwe(int n, int k, int numer, boolean przerwyCale, boolean przerwyPoprzednie) {
        this.numer = numer;
        this.n = n;
        this.k = k;
        this.przerwyCale = przerwyCale;
        this.przerwyPoprzednie = przerwyPoprzednie;
        MAX_PRZERW = 30;
        MAX_PRAWD_HIST = 15;
        this.MAX_PRZERW_CALOSC = (int)(((float)n)/k)*8;
        this.WARTOSC_SREDNIA = Matematyka.ceil((float)n/k);
        this.MAX_LOS_NORMALIZACJA = 7000;
        resetuj();
    }
    
    /**
     * resetuj sets this back to 10000, so a custom value has to be set after any resetuj call. It
     * is the divisor of the draw weight in sredniaWyst.
     */
    public void ustawIloscLosowanMax(int ileLosowan){
        ileLosowanMax = ileLosowan;
    }

    /**
     * Rebuilds the arrays and zeroes the counters, so all past statistics are lost. Gap slots
     * start at 1, the same value a gap takes right after a hit.
     */
    public void resetuj(){
        p = new float[MAX_PRZERW];
        pr = new float[MAX_PRZERW];
        p0 = new float[MAX_PRZERW];
        for(int i = 0; i < MAX_PRZERW; i++){ p[i] = 1; pr[i] = 1; p0[i]=1; }
        ptraf = new  float[MAX_PRZERW];
        ptraftyp = new  float[MAX_PRZERW];

        pwyst = new  float[MAX_PRZERW];
        ptyp = new  float[MAX_PRZERW];
        prawdhist = new float[MAX_PRAWD_HIST];
        
        p0traf = new float[WARTOSC_SREDNIA + 1];
        p0traftyp = new  float[WARTOSC_SREDNIA + 1];
        p0wyst = new float[WARTOSC_SREDNIA + 1];
        p0typ = new  float[WARTOSC_SREDNIA + 1];
        prawd0hist = new float[MAX_PRAWD_HIST];
        
        // ptrafpoprz is allocated only here, so prawdPrzerwaPoprz needs przerwyPoprzednie to be
        // set at construction.
        if(przerwyPoprzednie) ptrafpoprz = new  float[MAX_PRZERW_CALOSC][MAX_PRZERW_CALOSC][2];

        pozycjaprz = 0;
        ilosclos = 0;
        ilosctrafien = 0;
        ilosctypowan = 0;
        iloscwystapien = 0;
        prawdtyp = 0;
        prawdall = 0;
        // Integer division happens before the value is widened to float.
        promowanieIle = n/k;

        // The full-gap tallies are skipped when MAX_PRZERW_CALOSC reaches 100, and przerwyCale is
        // switched off so the code guarded by it bypasses them.
        if(przerwyCale){
            if(MAX_PRZERW_CALOSC < 100){
                przerwyCale = true;
                pcalosctraf = new float[MAX_PRZERW_CALOSC];
                pcalosctraftyp = new float[MAX_PRZERW_CALOSC];
                pcaloscwyst = new float[MAX_PRZERW_CALOSC];
                pcalosctyp = new float[MAX_PRZERW_CALOSC];
                prawdcaloschist = new float[MAX_PRAWD_HIST];
            }else{
                przerwyCale = false;
                pcalosctraf = null;
                pcaloscwyst = null;
                pcalosctyp = null;
            }
        }
        // Restores the default divisor for sredniaWyst on every reset.
        ustawIloscLosowanMax(10000);
    }

    /**
     * Call this once per draw, in draw order. All tallies are recorded against the gap values as
     * they stand before this draw, and only at the end is the gap closed on a hit or extended on a
     * miss.
     */
    public void kolejneLosowanie(boolean wylosowana, boolean wytypowana){
        // wykonuje się co kolejne losowanie i jest ściśle związane z pozycjaprz!!!!
        ilosclos++;  // ile wszystkich losowań
        // Runs before the gap is reset, so the stored estimates describe the gap at which the hit
        // happened.
        if(wylosowana) aktualizujPrawdHist(); // aktualizacja historii prawdopodobieństw przerw
        if(wytypowana){
            ilosctypowan++;
            if(wylosowana) ilosctrafien++;
        }
        if(wylosowana){ 
            iloscwystapien++;
            // Equals 1 + p[0]/(7*n/k). For example, n/k = 8 and a gap of 14 give 2 - 42/56 = 1.25.
            float wspolczynnik = 2 - ((((float)n)/k)*7 - p[0])/(((float)n)/k*7); // im większa przerwa tym większy współczynnik
            // Scaled by 4*ilosclos/ileLosowanMax so that hits late in the run add more; at draw
            // 5000 of 10000 the factor is 2.
            sredniaWyst += wspolczynnik*(4f*ilosclos/ileLosowanMax);
        }
        if(ilosctypowan > 0) prawdtyp = ((float)ilosctrafien)/ilosctypowan; // prawdopodobieństwo trafienia przy typowaniu
        prawdall = ((float)iloscwystapien)/ilosclos; // prawd standardowe

        // Full gap rebuilt from p0 and pr; gaps at or beyond MAX_PRZERW_CALOSC are not tallied.
        int przerwa0 = (int)przerwa(0);
        if(przerwyCale && przerwa0 < MAX_PRZERW_CALOSC){ 
            if(wytypowana){ pcalosctyp[przerwa0]++; if(wylosowana) pcalosctraftyp[przerwa0]++; }
            if(wylosowana) pcalosctraf[przerwa0]++;
            pcaloscwyst[przerwa0]++;
        }

        // pr[0] keeps growing through long runs of misses, so gaps past the table are left out of
        // the pr tallies.
        if(pr[0] < MAX_PRZERW){
            if(wytypowana){ ptyp[(int)pr[0]]++; if(wylosowana) ptraftyp[(int)pr[0]]++; }
            if(wylosowana) ptraf[(int)pr[0]]++;
            pwyst[(int)pr[0]]++;
        }
        
        // No bound check is needed here, because the modulo at the end of this method keeps p0[0]
        // within 0..WARTOSC_SREDNIA.
        if(wytypowana){ p0typ[(int)p0[0]]++; if(wylosowana) p0traftyp[(int)p0[0]]++; }
        if(wylosowana) p0traf[(int)p0[0]]++;
        p0wyst[(int)p0[0]]++;

        // Runs after this draw is tallied; every 7000 draws the counts are scaled down.
        if(ilosclos % MAX_LOS_NORMALIZACJA == 0){
            normalizujTablicePrawd();
        }
        
        // Cell [previous gap][current gap] counts draws in slot 1 and hits in slot 0; both gaps
        // have to be under MAX_PRZERW_CALOSC.
        if(przerwyPoprzednie){
            if(p[0] < MAX_PRZERW_CALOSC && p[1] < MAX_PRZERW_CALOSC) ptrafpoprz[(int)p[1]][(int)p[0]][1]++; // zliczanie wystąpień x i p[1]
            if(wylosowana && p[0] < MAX_PRZERW_CALOSC && p[1] < MAX_PRZERW_CALOSC) ptrafpoprz[(int)p[1]][(int)p[0]][0]++; // zliczanie trafionych x i p[1]
        }

        // A hit shifts all three histories back one slot, dropping the oldest, and opens a new gap
        // at 1.
        if (wylosowana) {
            for (int i = MAX_PRZERW - 1; i > 0; i--) {
                p[i] = p[i-1];
                pr[i] = pr[i-1];
                p0[i] = p0[i-1];
            }
            p[0] = 1; // bo przy wylosowaniu przerwa się kończy
            pr[0] = 1;
            p0[0] = 1;
            pozycjaprz++; // zwiększa się liczba przerw
            pozycjaprz = Matematyka.min(MAX_PRZERW, pozycjaprz);
        } else {
            p[0] += 1;
            p0[0] += 1;
            // p0 wraps after WARTOSC_SREDNIA steps, and each wrap adds one to pr. With
            // WARTOSC_SREDNIA = 4, misses take p0 from 1 to 2, 3, 4 and then 5, giving (5-1)/4 =
            // 1, so pr becomes 2 and p0 becomes 5 % 4 = 1. przerwa then gives 1 + (2-1)*4 = 5, the
            // same as p[0].
            int przerwa_obecna = (int) ((p0[0] - 1) / WARTOSC_SREDNIA); // o tyle powinno sie zwiekszyc przerwe
            if (przerwa_obecna > 0) {
                pr[0] += przerwa_obecna;
                p0[0] %= WARTOSC_SREDNIA;
            }
        }
    }

    /**
     * Multiplies every tally by 0.8 (full gaps) or 0.75 (p0 and pr), so 100 becomes 80 or 75.
     * Hit-to-occurrence ratios within a slot are kept, but newer draws then outweigh older ones.
     */
    private void normalizujTablicePrawd(){
        // wygaszanie starszych danych
        if(przerwyCale){
            for(int i = 0; i < MAX_PRZERW_CALOSC; i++){
                pcalosctyp[i] = pcalosctyp[i] - pcalosctyp[i]/5f;
                pcalosctraf[i] = pcalosctraf[i] - pcalosctraf[i]/5f;
                pcalosctraftyp[i] = pcalosctraftyp[i] - pcalosctraftyp[i]/5f;
                pcaloscwyst[i] = pcaloscwyst[i] - pcaloscwyst[i]/5f;
            }
        }
        for(int i = 0; i < MAX_PRZERW; i++){
            ptyp[i] = ptyp[i] - ptyp[i]/4f;
            ptraf[i] = ptraf[i] - ptraf[i]/4f;
            ptraftyp[i] = ptraftyp[i] - ptraftyp[i]/4f;
            pwyst[i] = pwyst[i] - pwyst[i]/4f;
        }
        for(int i = 0; i < WARTOSC_SREDNIA + 1; i++){
            p0typ[i] = p0typ[i] - p0typ[i]/4f;
            p0traf[i] = p0traf[i] - p0traf[i]/4f;
            p0traftyp[i] = p0traftyp[i] - p0traftyp[i]/4f;
            p0wyst[i] = p0wyst[i] - p0wyst[i]/4f;
        }

    }

    /**
     * Shifts the 15-entry histories one place, dropping the oldest, and stores the method 4
     * estimate for each gap type at index 0. kolejneLosowanie calls it only on hits.
     */
    private void aktualizujPrawdHist(){
        for(int i = MAX_PRAWD_HIST - 1; i > 0; i--){
            prawd0hist[i] = prawd0hist[i-1];
            prawdhist[i] = prawdhist[i-1];
            if(przerwyCale) prawdcaloschist[i] = prawdcaloschist[i-1];
        }
        prawd0hist[0] = prawdPrzerwa(0, 4);
        prawdhist[0] = prawdPrzerwa(1, 4);
        if(przerwyCale) prawdcaloschist[0] = prawdPrzerwa(2, 4);
    }

    /**
     * Adjusts the tallies at the current p0, pr and full-gap slots: first it trims counts that
     * exceed a threshold, then on a hit it adds weight.
     */
    private void promowanie(boolean wylosowana, boolean wytypowana){
        int p0i = (int)p0[0];
        int pri = (int)pr[0];
        int przerwa0 = (int)przerwa(0);
        float progNroli = 1500;
        // The cut is the smallest of three amounts: the hit surplus over 1500, the occurrence
        // surplus over 1500*promowanieIle, and the picks above 1. Nothing is cut unless all three
        // are positive.
        float max_do_zmniejszenia = min3(p0traf[p0i] - progNroli, p0wyst[p0i] - progNroli*promowanieIle, p0typ[p0i] - 1); // o ile osłabić liczby traf, wyst, typ
        if(max_do_zmniejszenia > 0){ // osłabianie
            p0typ[p0i] -= max_do_zmniejszenia;
            p0traf[p0i] -= max_do_zmniejszenia;
            p0traftyp[p0i] -= max_do_zmniejszenia/promowanieIle;
            p0wyst[p0i] -= max_do_zmniejszenia*promowanieIle;
        }
        progNroli = 10;
        max_do_zmniejszenia = min3(ptraf[pri] - progNroli, pwyst[pri] - progNroli*promowanieIle, ptyp[pri] - 1); // o ile osłabić liczby traf, wyst, typ
        if(max_do_zmniejszenia > 0){
            ptyp[pri] -= max_do_zmniejszenia;
            ptraf[pri] -= max_do_zmniejszenia;
            ptraftyp[pri] -= max_do_zmniejszenia/promowanieIle;
            pwyst[pri] -= max_do_zmniejszenia*promowanieIle;
        }
        if(przerwyCale && przerwa0 < MAX_PRZERW_CALOSC){
            progNroli = 150;
            // Unlike the two blocks above, this occurrence threshold is not scaled by
            // promowanieIle.
            max_do_zmniejszenia = min3(pcalosctraf[przerwa0] - progNroli, pcaloscwyst[przerwa0] - progNroli, pcalosctyp[przerwa0] - 1); // o ile osłabić liczby traf, wyst, typ
            if(max_do_zmniejszenia > 0){
                pcalosctyp[przerwa0] -= max_do_zmniejszenia/promowanieIle;
                pcalosctraf[przerwa0] -= max_do_zmniejszenia;
                pcalosctraftyp[przerwa0] -= max_do_zmniejszenia/promowanieIle/promowanieIle;
                pcaloscwyst[przerwa0] -= max_do_zmniejszenia;
            }
        }
        if(wylosowana){
            
            // If the hit rate at this p0 slot is above 1/promowanieIle, adding 2 hits and
            // 2*promowanieIle occurrences pulls it toward that rate. With promowanieIle 8, 20 hits
            // in 100 become 22 in 116, about 0.19 instead of 0.20. Otherwise 0.1 hits are added
            // with no occurrences, which raises the rate.
            if((float)p0traf[p0i]/p0wyst[p0i] > 1/(float)promowanieIle){
                p0typ[p0i] += (2/promowanieIle);
                p0traf[p0i] += 2;
                p0traftyp[p0i] += (2/promowanieIle/promowanieIle);
                p0wyst[p0i] += (promowanieIle*2);
            }else{
                p0typ[p0i] += 0.1;
                p0traf[p0i] += 0.1;
                p0traftyp[p0i] += 0.1/promowanieIle;
            }
            // Only pr slots below MAX_PRZERW-1 are raised.
            if(pri < MAX_PRZERW-1){
                ptyp[pri] += 0.1/promowanieIle;
                ptraf[pri] += 0.1;
                ptraftyp[pri] += 0.1/promowanieIle/promowanieIle;
                pwyst[pri] += (promowanieIle*0.1);
            }
        }
    }

    private static float min3(float a, float b, float c){
        return Matematyka.min(Matematyka.min(a, b), c);
    }

    /**
     * Sums p0 (when wP0 is true) or pr from od to _do inclusive. Both ends are passed through
     * Matematyka.min with pozycjaprz, and _do also with MAX_PRZERW - 1, so the sum stays inside
     * the filled history.
     */
    public float sumaprzerw(boolean wP0, int od, int _do){
        float suma = 0;
        od = Matematyka.min(od, pozycjaprz);
        _do = Matematyka.min(_do, Matematyka.min(pozycjaprz, MAX_PRZERW - 1));
        for(int i = od; i <= _do; i++){
            if(wP0){
                suma += p0[i];
            }else{
                suma += pr[i];
            }
        }
        return suma;
    }

    /**
     * Rebuilds a full gap from its cycle position and cycle count: p0 1 and pr 3 with
     * WARTOSC_SREDNIA 4 give 1 + 2*4 = 9. Index 0 is the gap that is still open.
     */
    public float przerwa(int x){
        return p0[x] + (pr[x]-1) * WARTOSC_SREDNIA;
    }

    public float iloscWystapien(int dlugosc){
        return iloscWystapien(0, dlugosc);
    }

    /**
     * Walks the gaps from newest to oldest, summing them into the distance back to each hit, and
     * counts hits whose distance lies in od..dlugosc. Gaps 3, 5, 4 with od 0 and dlugosc 10 give
     * distances 3, 8 and 12, so the count is 2. The walk stops at the first distance past dlugosc.
     */
    public float iloscWystapien(int od, int dlugosc){
        int suma = 0;
        int ilosc = 0;
        for(int i = 0; i < pozycjaprz; i++){
            suma += przerwa(i);
            if(suma >= od){
                if (suma > dlugosc) break;
                ilosc++;
            }
        }
        return ilosc;
    }

    /**
     * Counts the leading gaps, newest first, that lie within minPrzerwa..maxPrzerwa, and returns
     * that count plus one. Gaps 3, 5, 12 with range 2..8 return 3.
     */
    public int iloscWystaienWZakresiePrzerwy(int minPrzerwa, int maxPrzerwa){
        int i;
        for(i = 0; i < pozycjaprz; i++){
            if(przerwa(i) < minPrzerwa || przerwa(i) > maxPrzerwa) break;
        }
        return i+1;
    }

    /**
     * Counts the run of newest gaps shorter than dlugosc, stopping at the first gap that is not.
     */
    public float iloscWystapienPonizej(int dlugosc){
        int ilosc = 0;
        for(int i = 0; i < pozycjaprz; i++){
            if(przerwa(i) >= dlugosc) break;
            ilosc++;
        }
        return ilosc;
    }

    /**
     * Counts the run of newest gaps longer than dlugosc, stopping at the first gap that is not.
     */
    public float iloscWystapienPowyzej(int dlugosc){
        int ilosc = 0;
        for(int i = 0; i < pozycjaprz; i++){
            if(przerwa(i) <= dlugosc) break;
            ilosc++;
        }
        return ilosc;
    }

    /**
     * Works like iloscWystapien but sums pr cycle counts instead of full gaps. It returns the
     * number of gaps passed before the total exceeds dlugosc, plus one.
     */
    public float pobierzGestosc(int dlugosc){
        float suma = 0;
        int ilosc = 0;
        for(int i=0; i<pozycjaprz; i++){
            suma += pr[i];
            if(suma > dlugosc || pr[i] == 0) return ilosc+1;
            ilosc++;
        }
        return ilosc+1;
    }

    public float pobierzGestoscWsp(int dlugosc){
        return pobierzGestoscWsp(0, dlugosc);
    }

    /**
     * Divides the observed hits in the window by the hits expected at rate k/n over its length d.
     * With n 48, k 6 and window 0..40, d = 40 and 5 hits are expected, so 6 hits give 1.2. The
     * window length is at least 1.
     */
    public float pobierzGestoscWsp(int min, int max){
        int d = Matematyka.max(max - Matematyka.max(min,1) + 1,1);
        return (float)iloscWystapien(min, max)/((float)d * k/n);
    }

    /**
     * The result stays 0 unless the gaps add up past doprz.
     */
    public float temperatura(int odprz, int doprz){
        float suma = 0;
        int licz_odprz = 0;
        float wynik = 0;
        for(int i = 0; i < pozycjaprz; i++){
            suma += przerwa(i);
            if(suma >= odprz){
                licz_odprz++;
            }
            if(suma > doprz){
                // Compares the open gap, less half the previous gap, with the average span per
                // counted gap; the gap that crosses doprz is counted too. Gaps 3, 5, 4 with odprz
                // 0 and doprz 10 count 3 gaps when the sum reaches 12, giving (3 - 2.5)/(11/3) ≈
                // 0.136.
                wynik = (przerwa(0) - przerwa(1)/2f)/((float)(doprz - odprz + 1) / Matematyka.max(licz_odprz, 1));
                break;
            }
        }
        return wynik;
    }

    /**
     * Root mean square deviation of the gaps that fit fully inside the last przerwa draws,
     * measured from ilosc/25 rather than from the gaps' own mean. With no hits in the window the
     * division is 0/0, and the NaN check then returns 0.
     */
    public float odchylenieStd(int przerwa){
        float ilosc = iloscWystapien(0, przerwa);
        float srednia = ilosc/25;
        float wynik = 0;
        for(int i = 0; i < pozycjaprz; i++){
            // The parameter serves as the draws left in the window; the przerwa(i) calls still
            // reach the method, because Java keeps method and variable names apart.
            przerwa -= przerwa(i);
            if(przerwa < 0) break;
            wynik += (przerwa(i)-srednia)*(przerwa(i)-srednia);
        }
        wynik = (float)Math.sqrt((double)(wynik/ilosc));
        if(Float.isNaN(wynik)) return 0;
        return wynik;
    }

    /**
     * Sums gaps od0..do0 inclusive within the filled history, stopping after the first gap outside
     * minprzerwa..maxprzerwa; that gap is still added.
     */
    float wektorDlugosc(int od0, int do0, int minprzerwa, int maxprzerwa){
        float suma = 0;
        do0 = Matematyka.min(do0, Matematyka.min(pozycjaprz, MAX_PRZERW - 1));
        od0 = Matematyka.min(od0, pozycjaprz);
        for(int i = od0; i <= do0; i++){
            suma += przerwa(i);
            if(przerwa(i) < minprzerwa || przerwa(i) > maxprzerwa) break;
        }
        return suma;
    }

    /**
     * Sums gaps from od0 up to but not including do0, with do0 limited by pozycjaprz. Unlike the
     * four-argument form, the end is exclusive.
     */
    float wektorDlugosc(int od0, int do0){
        float suma = 0;
        do0 = Matematyka.min(do0, pozycjaprz);
        for(int i = od0; i < do0; i++){
            suma += przerwa(i);
        }
        return suma;
    }

    /**
     * Counts gaps per hit expected at rate k/n over their total length. Three gaps summing 24 with
     * n/k 8 expect 3 hits, giving 1. An empty range returns 1.
     */
    float wektorGestosc(int od0, int do0){
        float suma = 0;
        float gestosc = 0;
        do0 = Matematyka.min(do0, pozycjaprz);
        for(int i = od0; i < do0; i++){
            suma += przerwa(i);
            gestosc++;
        }
        if(gestosc == 0) return 1;
        if(suma == 0 || gestosc == 0) return 0;
        return gestosc/(suma*k/n);
    }

    /**
     * Full-gap estimate using method 3.
     */
    public float prawdPrzerwaBilans(){
        return prawdPrzerwa(2, 3);
    }

    /**
     * Reads the hit and occurrence tallies at the current gap slot and the next slot for the
     * chosen type, then combines them by method. Methods 0 and 1 are the raw rates of the current
     * and next slot. Methods 2 and 3 add one hit and n/k occurrences, which gives k/n with no data
     * and 4/18 ≈ 0.22 for 3 hits in 10 at n/k 8. Method 4 averages the next rate with the current
     * rate raised to at least k/n, and method 5 uses the lower of the two instead. Method 6 adds
     * to k/n how far each rate exceeds it.
     */
    public float prawdPrzerwa(int type, int method){ // type: 0 - p0, 1 - pr, 2 - przerwy całościowe
        float ilePrzerwa = 0;
        float ileWyst = 0;
        float ilePrzerwaP = 0;
        float ileWystP = 0;
        if(type == 0){ // zmienne o koncowce P - dotyczą następnej przerwy
            int p0i = (int)p0[0];
            // The slot after WARTOSC_SREDNIA wraps to 0, which the next line turns into 1, the
            // first position of the cycle.
            int p0iP = (p0i+1) % (WARTOSC_SREDNIA + 1);

            if(p0iP==0) p0iP=1; // bo indeks 0 nie występuje
            ilePrzerwa = p0traf[p0i];
            ileWyst = p0wyst[p0i];
            ilePrzerwaP = p0traf[p0iP];
            ileWystP = p0wyst[p0iP];
        }else if(type == 1){
            int pri = (int)pr[0];
            int priP = pri + 1;
            // If there is no next slot inside the table, the base rate k/n is returned.
            if(priP >= MAX_PRZERW) return (float)k/n;
            ilePrzerwa = ptraf[pri];
            ileWyst = pwyst[pri];
            ilePrzerwaP = ptraf[priP];
            ileWystP = pwyst[priP];
        }else if(przerwyCale && type == 2){
            int przerwa0 = (int)przerwa(0);
            int przerwa0P = przerwa0 + 1;
            // Full gaps past the table return 1 here, while prawdPrzerwaTyp returns k/n in the
            // same case.
            if(przerwa0P >= MAX_PRZERW_CALOSC) return 1f;
            ilePrzerwa = pcalosctraf[przerwa0];
            ileWyst = pcaloscwyst[przerwa0];
            ilePrzerwaP = pcalosctraf[przerwa0P];
            ileWystP = pcaloscwyst[przerwa0P];
        }else{
            return (float)k/n;
        }


        // Dividing by at least 1 makes an empty slot give 0 rather than NaN.
        if(method == 0) return (float)ilePrzerwa/Matematyka.max(ileWyst, 1);
        else if(method == 1) return (float)ilePrzerwaP/Matematyka.max(ileWystP, 1);
        else if(method == 2) return (float)(ilePrzerwa + 1)/(ileWyst + (float)n/k);
        else if(method == 3) return (float)(ilePrzerwaP + 1)/(ileWystP + (float)n/k);
        else{
            float prawd_max_tej = Matematyka.max(ilePrzerwa/Matematyka.max(ileWyst, 1), ((float)k/n));
            float prawd_max_nast = ilePrzerwaP/Matematyka.max(ileWystP, 1);
            if(method == 4) return (prawd_max_tej+prawd_max_nast)/2f;
            else if(method == 5){ prawd_max_tej = Matematyka.min(ilePrzerwa/Matematyka.max(ileWyst, 1), ((float)k/n));
                return (prawd_max_tej+prawd_max_nast)/2f;
            }else if(method == 6){
                prawd_max_tej = Matematyka.max(ilePrzerwa/Matematyka.max(ileWyst, 1)-((float)k/n),0) + Matematyka.max(ilePrzerwaP/Matematyka.max(ileWystP, 1)-(float)k/n,0) + (float)k/n;
                return prawd_max_tej;
            }
        }
        return (float)k/n;
    }

    /**
     * Uses the same slot lookup as prawdPrzerwa but reads the tallies of picked draws and the hits
     * among them. Only methods 0 to 3 are computed; other methods give k/n.
     */
    public float prawdPrzerwaTyp(int type, int method){
        float ilePrzerwaTyp = 0;
        float ileTyp = 0;
        float ilePrzerwaTypP = 0;
        float ileTypP = 0;

        if(type == 0){ // zmienne o koncowce P - dotyczą następnej przerwy
            int p0i = (int)p0[0];
            int p0iP = (p0i+1) % (WARTOSC_SREDNIA+1);
            if(p0iP==0) p0iP=1; // bo indeks 0 nie występuje
            ilePrzerwaTyp = p0traftyp[p0i];
            ileTyp = p0typ[p0i];
            ilePrzerwaTypP = p0traftyp[p0iP];
            ileTypP = p0typ[p0iP];
        }else if(type == 1){
            int pri = (int)pr[0];
            int priP = pri + 1;
            if(priP >= MAX_PRZERW) return (float)k/n;
            ilePrzerwaTyp = ptraftyp[pri];
            ileTyp = ptyp[pri];
            ilePrzerwaTypP = ptraftyp[priP];
            ileTypP = ptyp[priP];
        }else if(przerwyCale && type == 2){
            int przerwa0 = (int)przerwa(0);
            int przerwa0P = przerwa0 + 1;
            if(przerwa0P >= MAX_PRZERW_CALOSC) return (float)k/n;
            ilePrzerwaTyp = pcalosctraftyp[przerwa0];
            ileTyp = pcalosctyp[przerwa0];
            ilePrzerwaTypP = pcalosctraftyp[przerwa0P];
            ileTypP = pcalosctyp[przerwa0P];
        }else{
            return (float)k/n;
        }


        if(method == 0) return (float)ilePrzerwaTyp/Matematyka.max(ileTyp, 1);
        else if(method == 1) return (float)ilePrzerwaTypP/Matematyka.max(ileTypP, 1);
        else if(method == 2) return (float)(ilePrzerwaTyp + 1)/(ileTyp + (float)n/k);
        else if(method == 3) return (float)(ilePrzerwaTypP + 1)/(ileTypP + (float)n/k);
        // prawdopodobieństwo ogólne dla pozostałych metod
        return (float)k/n;
    }

    /**
     * Predicts from the 15-entry history. The mean splits the entries into those below it and
     * those at or above it. The group on the same side as the current method 4 estimate supplies
     * its own mean g. A falling trend (more entries below) returns 2*g - mean; otherwise it
     * returns 2*mean - g. For example, mean 0.12, current estimate 0.10 and lower-group mean 0.09
     * give 0.06 when falling and 0.15 otherwise.
     */
    float prawdPrzerwaHist(int type){
        float prawdPrzerwa = 0;
        if(type==0) prawdPrzerwa = prawdPrzerwa(0, 4);
        else if(type==1) prawdPrzerwa = prawdPrzerwa(1, 4);
        else if(type==2) prawdPrzerwa = prawdPrzerwa(2, 4);
        else return (float)k/n;
        float srednia_prawd_hist = 0;
        for(int i = 0; i < MAX_PRAWD_HIST; i++){
            if(type==0) srednia_prawd_hist += prawd0hist[i];
            if(type==1) srednia_prawd_hist += prawdhist[i];
            if(type==2) srednia_prawd_hist += prawdcaloschist[i];
        }
        srednia_prawd_hist /= MAX_PRAWD_HIST;
        float licz1 = 0, suma1 = 0;
        float licz2 = 0, suma2 = 0;
        for(int i = 0; i < MAX_PRAWD_HIST; i++){
            float phist = 0;
            if(type==0) phist = prawd0hist[i];
            if(type==1) phist = prawdhist[i];
            if(type==2) phist = prawdcaloschist[i];
            if(phist < srednia_prawd_hist){
                licz1++;
                suma1 += phist;
            }else{
                licz2++;
                suma2 += phist;
            }
        }
        boolean trend_maleje = licz1 > licz2; // czy zniżkuje
        float prawdopodobny_wynik = 0;
        if(prawdPrzerwa < srednia_prawd_hist){
            prawdopodobny_wynik = suma1/licz1;
        }else{
            prawdopodobny_wynik = suma2/licz2;
        }
        float prawd_max_tej = 0;
        if(trend_maleje){
            prawd_max_tej = prawdopodobny_wynik*2 - srednia_prawd_hist;
        }else{
            prawd_max_tej = srednia_prawd_hist*2 - prawdopodobny_wynik;
        }
        return prawd_max_tej;
    }

    /**
     * Pools the tallies from the slot ile_losowan_w_przyszlosc steps ahead of the current one
     * onward, and returns pooled hits over pooled occurrences. For p0 the offsets run up to
     * WARTOSC_SREDNIA - 1 and wrap around the cycle. For pr and full gaps they stop at the table
     * end or after the first slot with no occurrences.
     */
    public float prawdPrzyszle(int type, int ile_losowan_w_przyszlosc){
        float ileTypPrzyszle = 0;
        float ilePrzerwaTypPrzyszle = 0;
        float ilePrzerwaWystPrzyszle = 0;
        if(type==0){
            for(int i = ile_losowan_w_przyszlosc; i < WARTOSC_SREDNIA; i++){
                int p0iP = ((int)p0[0] + i) % (WARTOSC_SREDNIA+1);
                if(p0iP==0) p0iP=1;
                ileTypPrzyszle += p0typ[p0iP];
                ilePrzerwaTypPrzyszle += p0traf[p0iP];
                ilePrzerwaWystPrzyszle += p0wyst[p0iP];
            }
        }else if(type == 1){
            for(int i = ile_losowan_w_przyszlosc; i < MAX_PRZERW; i++){
                int priP = i + (int)pr[0];
                if(priP >= MAX_PRZERW) break;
                ileTypPrzyszle += ptyp[priP];
                ilePrzerwaTypPrzyszle += ptraf[priP];
                ilePrzerwaWystPrzyszle += pwyst[priP];
                if(pwyst[priP]==0) break;
            }
        }else if(przerwyCale && type == 2){
            for(int i = ile_losowan_w_przyszlosc; i < MAX_PRZERW_CALOSC; i++){
                int priP = i + (int)przerwa(0);
                if(priP >= MAX_PRZERW_CALOSC) break;
                ileTypPrzyszle += pcalosctyp[priP];
                ilePrzerwaTypPrzyszle += pcalosctraf[priP];
                ilePrzerwaWystPrzyszle += pcaloscwyst[priP];
                if(pcaloscwyst[priP]==0) break;
            }
        }else{
            return (float)k/n;
        }
        return (float)ilePrzerwaTypPrzyszle/Matematyka.max(ilePrzerwaWystPrzyszle, 1);
    }

    /**
     * Smoothed hit rate from ptrafpoprz for the previous gap p[1] paired with gap p[0] + 1. Adding
     * k hits and n occurrences makes an empty cell give k/n; pairs outside the table give 1.
     */
    public float prawdPrzerwaPoprz(){
        if(p[0]+1 < ptrafpoprz.length && (p[1]) < ptrafpoprz.length){
            return (float)(ptrafpoprz[(int)p[1]][(int)p[0]+1][0]+k)/(ptrafpoprz[(int)p[1]][(int)p[0]+1][1]+n);
        }
        return 1;
    }

    /**
     * Reads the full-gap tallies indexed by p[0], so the pcalosc arrays have to exist. Type 0
     * returns the rate at that gap, or 0 if the gap is past the table. Type 1 adds a quarter of
     * the mean rate over gaps p[0]-2 to p[0]+1 and scales the result by WARTOSC_SREDNIA. Any other
     * type gives 0.
     */
    public float pobierzPrawd(int type){
        //0 = ten numer
        //1 = podobne indeksy
        if(type==0){
            int przerwa0 = (int)p[0];
            if(przerwa0<MAX_PRZERW_CALOSC) return (float)pcalosctraf[przerwa0]/Matematyka.max(pcaloscwyst[przerwa0], 1);
        }
        if(type==1){
            int przerwa0 = (int)p[0];
            float prawd = 0;
            if(przerwa0<MAX_PRZERW_CALOSC) prawd += (float)pcalosctraf[przerwa0]/Matematyka.max(pcaloscwyst[przerwa0], 1);
            float suma = 0;
            float wszystko = 0;
            // For p[0] = 5 this averages slots 3, 4, 5 and 6; near 0 or near the table end, fewer
            // slots are used.
            for(int i = Math.max(przerwa0-2,0); i < Math.min(przerwa0+2,MAX_PRZERW_CALOSC); i++){
                suma += (float)pcalosctraf[i]/Matematyka.max(pcaloscwyst[i], 1);
                wszystko++;
            }
            if(wszystko > 0) prawd += suma/wszystko/4;
            return prawd*WARTOSC_SREDNIA;
        }
        return 0;
    }

    /**
     * Predicts from the last three values of p. Their mean m and each value's offset from it feed
     * one of three formulas, each giving m plus or minus a square root, and the method returns
     * p[0] less |m - wynik|. p = 6, 4, 2 gives m 4 and offsets -2, 0 and 2: typ 0 returns 6, typ 1
     * returns 5, and typ 2 returns about 4.59. Any other typ leaves wynik at 0, so the method
     * returns p[0] - m.
     */
    public float prognozaPrzerwyOdchyleniePrawd(int typ){
        float losowan_na_wyst = 2f*ilosclos/Math.max(iloscwystapien, 1);
        float przerwa2 = 0;
        float wynik = 0;
        int przerwa0 = (int)p[0];
        float srednia = (przerwa0+p[1]+p[2])/3;
        float bilans1 = srednia-przerwa0;
        float bilans2 = srednia-p[1];
        float bilans3 = srednia-p[2];
        if(typ==0) wynik = srednia-Math.signum(bilans1)*(float)Math.sqrt(Math.abs(bilans1-bilans2+bilans3));
        if(typ==1) wynik = srednia+Math.signum(bilans2+bilans3)*(float)Math.sqrt(Math.abs((bilans2+bilans3)/2));
        if(typ==2) wynik = srednia+Math.signum(-bilans2-bilans3)*(float)Math.sqrt(Math.abs((bilans2+bilans3)));
        return p[0]-Math.abs(srednia-wynik);
    }


}
