/*
 * Holds binomial-coefficient arithmetic for drawing k items from n, of which s are marked and t
 * marked are drawn. obliczPrawd stores C(n,k)/(C(n-s,k-t)·C(s,t)) in licznosc, and obliczLicznosc
 * stores C(s,t)·C(n-s,k-t) in prawd. Both constructors that take n run both methods, so the public
 * fields are set on return. silnia does the binomials through a scaled product, cancels common
 * primes from the shared pierwsze table, and records each result in a static table.
 * pobierzNumerKombinacji uses C(n,k) from the two-argument constructor to rank a combination.
 */
package Lordetra;

public class Prawdopodob {

    public static int[] pierwsze = new int[40];
    static {
        // Fills pierwsze by trial division against the primes already found, stopping once all 40
        // slots are filled.
        int p = 0;
        pierwsze[p++] = 2;
        for (int i = 3; i <= 10000; i++) {
            boolean pierwsza = true;
            for (int j = 0; j < p; j++) {
                if (i%pierwsze[j] == 0) {
                    pierwsza = false;
                }
            }
            if (pierwsza) {
                pierwsze[p++] = i;
                if (p >= pierwsze.length) break;
            }
        }
    }

    public double tprawd[];
    public int n;
    public int k;
    public int s;
    public int t;
    public int ndod;
    public boolean plus;
    public double licznosc;
    public double prawd;

    public Prawdopodob(int n, int k)
    {
        this.n = n;
        this.k = k;
        // With s = t = k, C(n-k,0) and C(k,k) are 1, so licznosc reduces to C(n,k).
        this.s = k;
        this.t = k;

        this.obliczPrawd();
        this.obliczLicznosc();
    }

    public Prawdopodob(int n, int k, int s, int t)
    {
        this(n, k, s, t, false, 0);
    }

    public Prawdopodob(int n, int k, int s, int t, boolean plus)
    {
        this(n,k,s,t,plus,0);
    }

    public Prawdopodob(int n, int k, int s, int t, boolean plus, int ndod)
    {
        this.n = n;
        this.k = k;
        this.s = s;
        this.t = t;
        this.plus = plus;
        this.ndod = ndod;

        this.obliczPrawd();
        this.obliczLicznosc();
    }

    public void obliczLicznosc()
    {
        prawd = 0d;
        // Zero when more marked items are drawn than items in total, or when too few marked are
        // drawn to fill k from the n-s unmarked (n=10, s=3, k=9 needs t ≥ 2).
        if (t > k) {
            return;
        }
        if (t < k - (n-s)) {
            return;
        }

        prawd = silnia(s, t)*silnia(n-s, k-t);
        if (this.ndod > 0) prawd *=1.0/ndod;
    }

    public void obliczPrawd()
    {
        // Each coefficient is truncated to long before dividing.
        licznosc = (double)(long)silnia(n, k)/(long)silnia(n-s, k-t)/(long)silnia(s,t);
        if (plus)
        {
            licznosc =  (double)k/t *licznosc;
        }
        if (this.ndod > 0) this.licznosc *= this.ndod;
    }

    public static boolean czyPierwsza(int num) {
        if (num < 2) return false;
        // The long cast keeps d*d from overflowing near Integer.MAX_VALUE.
        for (int d = 2; (long) d * d <= num; d++) {
            if (num % d == 0) return false;
        }
        return true;
    }

    public static double silnia(int n, int r) {
        //symbol Newtona (n po r)
        if (n < r) return 1d;
        if (r <= 0) return 1;
        for (int i = 0; i < silniatabwsk; i++) {
            if (silniawsk[i][0] == n && silniawsk[i][1] == r) {
            }

        }
        Extended n2 = new Extended();
        Extended r2 = new Extended();
        Extended wynik = new Extended();
        wynik.podstawa = 1000;
        n2.podstawa = 1000;
        r2.podstawa = 1000;

        n2.liczba = 1;
        r2.liczba = 1;

        // Numerator multiplies n-r+1..n and denominator 1..r in one loop; for silnia(5,2) step two
        // gives 20/2, cancelled by 2 to 10/1, result 10.
        int nmin = n - r + 1;    //numer pierwszej liczby silni
        int rmin = 1;
        do {
            if (nmin <= n)
            {
                n2.liczba *= (double) nmin;
            }
            if (rmin <= r) {
                r2.liczba *= (double) rmin;
            }
            // Rescales by podstawa to keep liczba bounded, counting the steps in mnoznik.
            if (n2.liczba > n2.podstawa) {
                n2.mnoznik += 1;
                n2.liczba /= n2.podstawa;
            }
            if (r2.liczba > r2.podstawa) {
                r2.mnoznik += 1;
                r2.liczba /= r2.podstawa;
            }
            //skracanie licznika i mianownika przez wspólne dzielniki pierwsze
            for (int i = 0; i < pierwsze.length; i++) {
                if (pierwsze[i] == 0) break;
                // Each prime is divided out at most once per step, only when it divides both
                // parts.
                if (n2.liczba % pierwsze[i] != 0 || r2.liczba % pierwsze[i] != 0) {
                    continue;
                }
                n2.liczba = ((long)n2.liczba) / pierwsze[i];
                r2.liczba = ((long)r2.liczba) / pierwsze[i];
            }
            nmin++;
            rmin++;
        } while (nmin <= n || rmin <= r);

        wynik.liczba = n2.liczba / r2.liczba;
        wynik.mnoznik = n2.mnoznik - r2.mnoznik;
        wynik.liczba += 1e-8;  //poprawka błędu zaokrąglenia przed rzutowaniem na long

        long sil = (long)(wynik.liczba * Math.pow(wynik.podstawa, wynik.mnoznik));
        // Only the first 2000 results are recorded until czyscHistorieWartosciSilni resets the
        // counter.
        if (silniatabwsk < 2000) {
            silniawsk[silniatabwsk][0] = n;
            silniawsk[silniatabwsk][1] = r;
            silniatab[silniatabwsk] = sil;
            silniatabwsk++;
        }
        return sil;
    }

    /**
     * A number kept as liczba * podstawa^mnoznik, so that long products of factors don't
     * overflow a double.
     */
    static class Extended {
        double liczba;
        double podstawa;
        int mnoznik;
    }

    private static final int SILNIA_TAB_MAX = 2000;
    private static double[] silniatab = new double[SILNIA_TAB_MAX];
    private static int[][] silniawsk = new int[SILNIA_TAB_MAX][2];
    private static int silniatabwsk = 0;

    public static void czyscHistorieWartosciSilni() {
        silniatabwsk = 0;
    }

    /**
     * Counts table primes below maks, e.g. 4 for maks=10.
     */
    public static int ilePierwszych(int maks) {
        int i = 0;
        while (pierwsze[i] < maks) {
            i++;
        }
        return i;
    }

    /**
     * Returns the 1-based lexicographic rank of an ascending 1-based combination of k from n. For
     * n=5, {2,3} gives 5 after {1,2}..{1,5}.
     */
    public long pobierzNumerKombinacji(byte[] kombinacja) {
        //zwraca numer kombinacji
        long nr = 1;

        int iELEMENT = 1;

        for (int i = 1; i <= k; ) {

            if (iELEMENT >= kombinacja[i - 1]) {
                i++;
                iELEMENT++;
                continue;
            }
            else {
                // dnr counts the combinations that keep position i at iELEMENT, all of which
                // precede this one.
                long dnr = (long)(new Prawdopodob(n - iELEMENT, k - i).licznosc);
                if (k == i) {
                    nr += (kombinacja[i - 1] - iELEMENT);
                    break;
                }
                else {
                    iELEMENT++;
                    nr += dnr;
                }
            }
        }
        return nr;
    }
}
