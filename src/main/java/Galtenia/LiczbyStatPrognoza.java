/*
 * Keeps a gap history for each number 1..n and turns it into a score. kolejneLosowanie must run
 * once per draw. pobierzPrawd picks one of two formulas by where nrlos sits in a cycle of length
 * max, and both formulas count past hits through iloscWystapien.
 */
package Galtenia;

public class LiczbyStatPrognoza {
    int MAX_PRZERW;
    /**
     * przerwy[i][0] counts draws since number i last hit, and later cells hold older gaps, newest
     * first. Cells that are still 0 end the scan in iloscWystapien, and row 0 is unused.
     */
    int[][] przerwy;
    int n, k, nrlos;

    public static float logarytm(float a, float n){
        return (float)(Math.log(n)/Math.log(a));
    }

    public LiczbyStatPrognoza(int n, int k){
        this.n = n;
        this.k = k;
        nrlos = 1;
        MAX_PRZERW = 100;
        przerwy = new int[n+1][MAX_PRZERW];

        for(int i=1;i<n+1;i++) przerwy[i][0] = przerwy[i][1] = 1;
    }

    public void kolejneLosowanie(byte[] liczby){
        nrlos++;
        for(int i=1;i<=n;i++){
            if (liczby[i] == 1){
                for(int j=MAX_PRZERW-1; j>0; --j) przerwy[i][j] = przerwy[i][j-1];
                przerwy[i][0] = 1;
            }
            else przerwy[i][0]++;
        }
    }

    /**
     * Summing gaps newest first gives how many draws back each hit lies. For example, gaps 3,2,5,0
     * with range 0..6 count the sums 3 and 5, stop at 10 and return 2.
     */
    public float iloscWystapien(int nr, float przerOd, float przerDo){
        float il = 0.0f;
        float przerSuma = 0.0f;

        for(int i=0; i<MAX_PRZERW; ++i){
            przerSuma += przerwy[nr][i];
            if (przerSuma > przerDo || przerwy[nr][i] == 0) return il;
            if (przerSuma >= przerOd)il++;
        }
        return il;
    }

    //rosnacy
    private float pobierzPrognozeRosnaca(int nrLiczby, int pol){
        // Integer division: n=49 and k=6 give 8, so limit is 64.
        float dlugoscPrzerwy = n/k;
        float limit = dlugoscPrzerwy*8;
        float d = pol/dlugoscPrzerwy;
        float przeciecia = iloscWystapien(nrLiczby, 0.0f, pol);

        float g = przerwy[nrLiczby][0]/dlugoscPrzerwy;
        float przerwaLiczby = logarytm((float)k/n, g);
        float prawd = Math.abs(przerwaLiczby) * (d+przeciecia) * (iloscWystapien(nrLiczby, 0.0f, limit)/limit);
        if (Float.isNaN(prawd) || Float.isInfinite(prawd)) return 0;
        return prawd;
    }

    //malejacy
    private float pobierzPrognozeMalejaca(int nrLiczby, int pol, int max){
        float dlugoscPrzerwy = n/k;
        float limit = dlugoscPrzerwy*8;
        float przeciecia = iloscWystapien(nrLiczby, 0.0f, nrlos%max-pol+1);
        float d = (max-pol)*1.0f/dlugoscPrzerwy;
        float przerwaLiczby = przerwy[nrLiczby][0];
        float prawd = Math.abs(logarytm((float)k/n, przerwaLiczby)) * (d+przeciecia) + iloscWystapien(nrLiczby, 2.0f, limit)/limit;
        if (Float.isNaN(prawd) || Float.isInfinite(prawd)) return 0;
        return prawd;
    }

    public float pobierzPrawd(int nrLiczby, int max){
        ++nrLiczby;

        // max must be positive. With max 10 the rising formula is used for nrlos%10 of 0..4, and
        // the falling one for 5..9, both with pol 5.
        if (nrlos%max < max/2){
            return pobierzPrognozeRosnaca(nrLiczby, max/2);
        }
        else{
            return pobierzPrognozeMalejaca(nrLiczby, max/2, max);
        }
    }
}
