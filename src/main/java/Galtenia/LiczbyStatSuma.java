/*
 * Accumulates a weighted hit score for each number (0-based index), along with its recent gaps and
 * hit count. powtarzalnosc[i] holds (1-k/n)^i, so n=49 and k=6 give 1, 0.878, 0.770, and so on.
 * kolejneLosowanie turns a gap into a weight through this table. When cztylogarytm is false every
 * number gains that weight each draw; otherwise only the drawn numbers do. A separate wartosc
 * total is fed from outside through sumuj. min and minwartosc are snapshots taken in
 * kolejneLosowanie and used by the normalised getters.
 */
package Galtenia;

import Lordetra.LottoGry;

public class LiczbyStatSuma {
    public float[][] suma;                  //suma[nrLiczby][0-nrLiczby, 1-suma];
    /**
     * przerwy[i][0] is the current gap, and [1] and [2] are the two gaps before it. All three
     * start at 0.
     */
    public float[][] przerwy;             //przerwy[nrLiczby][0-przerwa]
    public float[] wystepowanie;
    public float[][] wartosc;
    public float min; //pomaga trzymac babrdzo male floaty, czasami
    public float minwartosc;
    int n, k;
    boolean czyPrzerwyWlasne;
    float[] powtarzalnosc;
    /*
        0 - jezeli czyPrzerwyWlasne=false
        0 - powtarzalnosc okresu
        1 - powtarzalnosc okresu + wyst logarytmicznie
     */
    int tryb;

    public static float logarytm(float a, float n){
        return (float)(Math.log(n)/Math.log(a));
    }

    public LiczbyStatSuma(LottoGry.gra wybor, boolean czyPrzerwyWlasne, int tryb){
        this.n = wybor.n;
        this.k = wybor.k;
        this.czyPrzerwyWlasne = czyPrzerwyWlasne;
        this.tryb = tryb;
        resetuj();
    }

    public LiczbyStatSuma(int n, int k, boolean czyPrzerwyWlasne, int tryb){
        this.n = n;
        this.k = k;
        this.czyPrzerwyWlasne = czyPrzerwyWlasne;
        this.tryb = tryb;
        resetuj();
    }

    public void resetuj(){
        powtarzalnosc = new float[100];

        for(int i=0;i<powtarzalnosc.length;i++){
            powtarzalnosc[i] = 1.0f;
            for(int j=0;j<i;j++) powtarzalnosc[i] *= 1.0f-k/(float)n;
        }

        suma = new float[n][2];
        for(int i=0;i<n;i++) suma[i][0] = i;

        przerwy = new float[n][3];
        wystepowanie = new float[n];

        wartosc = new float[n][2];
        for(int i=0;i<n;i++) wartosc[i][0] = i;
    }

    public void kolejneLosowanie(byte[] ostlos, boolean cztylogarytm){
        min = 2147483647;
        minwartosc = 2147483647;

        for(int i=0;i<n;i++){
            // The index |gap-2| is capped at the last entry of powtarzalnosc. Gaps
            // of 0, 1 and 2 map to 2, 1 and 0.
            if (!cztylogarytm) suma[i][1] += 1.0f + powtarzalnosc[Math.min(Math.abs((int)przerwy[i][0]-2), powtarzalnosc.length-1)]; //rozmiar powtarzalnosci mozna zmniejszyc!!!!
            przerwy[i][0]++;
            // The minimum is taken before the second loop adds hit weights, which are positive, so
            // right after a draw no sum lies below min.
            min = Math.min(min, suma[i][1]);
            minwartosc = Math.min(minwartosc, wartosc[i][1]);
        }
        // Only the first k entries of ostlos are read, and values outside 1..n are skipped. Gaps
        // were already incremented above, so a number hit in two consecutive draws has gap 2 here.
        // Under tryb 0 that gives a weight of 1+powtarzalnosc[0]=2, while a gap of 5 gives
        // 1+0.878^3, about 1.68.
        for(int i=0;i<k;i++){
            if (ostlos[i] >= 1 && ostlos[i] <= n){
                int indeks = ostlos[i]-1;
                if (cztylogarytm){
                    double warosc = 1.0f;
                    // Here the reciprocal is used, so the weight grows with the gap, and the gap
                    // is offset by 3 instead of 2.
                    if (czyPrzerwyWlasne) warosc = 1.0f/powtarzalnosc[Math.min(Math.abs((int)przerwy[indeks][0]-3), powtarzalnosc.length-1)];
                    else{
                        if (tryb == 0)warosc = 1.0f + powtarzalnosc[Math.min(Math.abs((int)przerwy[indeks][0]-2), powtarzalnosc.length-1)];
                        else if (tryb == 1) warosc = 1.0f + (powtarzalnosc[Math.min(Math.abs((int)przerwy[indeks][0]-2), powtarzalnosc.length-1)] + powtarzalnosc[Math.min(Math.abs((int)przerwy[indeks][1]-2), powtarzalnosc.length-1)])/2.0f;
                    }
                    suma[indeks][1] += warosc;
                }

                // The completed gap is shifted into the history, and the current gap restarts at
                // 1.
                for(int j=przerwy[i].length-1;j>0;j--) przerwy[indeks][j] = przerwy[indeks][j-1];
                przerwy[indeks][0] = 1.0f;
                wystepowanie[indeks]++;
            }

        }
    }

    /**
     *
     * @param liczba - liczba -1 !!
     */
    public float pobierzSume(int liczba){
        return suma[liczba][1] + (tryb == 1 ? wystepowanie[liczba] : 0);
    }

    public float pobierzSumeUnormowana(int liczba){
        return suma[liczba][1]-min;
    }

    /**
     *
     * @param liczba - liczba -1 !!
     */
    public void sumuj(int liczba, float wart){
        wartosc[liczba][1] += wart;
    }

    public float pobierzSumeWartosci(int liczba){
        return wartosc[liczba][1];
    }

    public float pobierzSumeWartosciUnormowana(int liczba){
        // This is measured against the minimum captured at the last kolejneLosowanie, so sumuj
        // calls made since then do not move that baseline.
        return wartosc[liczba][1] - minwartosc;
    }

    /**
     * Shifts the stored totals so the smallest becomes 0, turning 3,5,4 into 0,2,1. minwartosc is
     * left unchanged.
     */
    public void unormujWartosci(){
        float min = 2147483647;
        for(int i=0;i<n;i++) min = Math.min(min, wartosc[i][1]);
        for(int i=0;i<n;i++) wartosc[i][1] -= min;
    }
}
