/*
 * Derives default {min, max} ranges for filters from an array of chosen numbers and the number of
 * typed numbers lictyp. The inputs are counts of even numbers, tens groups, last digits, primes,
 * gaps and the span. Most results pass through pobierzPoprawne, pobierzPoprawnaRoznice or
 * pobierzPoprawnaRozpietosc to clamp them. Each range method returns a two-element array.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;

/**
 * Jest to klasa odpowiedzialna za wykoanie usetwien domyslnych dla danego filtra.
 */
public class AutoParametryFiltrow {

    /**
     * Copies the first il values and insertion-sorts them ascending, leaving the input untouched;
     * e.g. {5,2,9} with il 2 gives {2,5}.
     */
    public static byte[] sortuj(byte[] tbkopia, int il) {
        byte[] tb = (byte[]) tbkopia.clone();
        byte[] tab1 = new byte[il];
        for (int k = 0; k < il; k++) {
            tab1[k] = tb[k];
        }//koniec na k
        int dl = tab1.length, k1, k2;
        byte tmp;
        for (k1 = 0; k1 < dl; ++k1) {
            for (k2 = k1; k2 > 0; --k2) {
                if (tab1[k2] < tab1[k2 - 1]) {
                    tmp = tab1[k2];
                    tab1[k2] = tab1[k2 - 1];
                    tab1[k2 - 1] = tmp;
                }
            }
        }//koniec na k1
        return tab1;
    }

    /**
     * The lower bound is half of lictyp rounded up, capped by the available even numbers; e.g.
     * lictyp 6 and 4 evens give pobierzPoprawne(6,3,5) = {3,5}.
     */
    public static int[] zakresFiltrParzystych(int nes, int lictyp, byte[] tbkopia) {
        int par = iloscParz(nes, tbkopia);
        int nieparz = Matematyka.max(nes - par, 1);
        int p = 0, nnp = 0;
        float sr1 = Matematyka.min(lictyp / 2 + lictyp % 2, par);
        p = (int) sr1;
        return pobierzPoprawne(lictyp, p, lictyp - 1);
    }

    public static int iloscParz(int nes, byte[] tbkopia) {
        int par = 0;
        for (int j = 0; j < nes; j++) {
            if (tbkopia[j] % 2 == 0) {
                ++par;
            }
        }
        return par;
    }

    /**
     * The upper bound scales the half of lictyp by the odd-to-even ratio; e.g. nes 10, 4 evens,
     * lictyp 6 gives (int)(3*6/4) = 4, so {1,4}. max(par,1) prevents division by zero.
     */
    public static int[] zakresFiltrNieparzystych(int nes, int lictyp, byte[] tbkopia) {
        int par = iloscParz(nes, tbkopia);
        int nnp = nes - par;
        int p = 0, np = 0;
        p = Matematyka.max(par, 1);
        float sr1 = Matematyka.min(lictyp / 2 + lictyp % 2, p);
        np = (int) (sr1 * nnp / p);
        return pobierzPoprawne(lictyp, 1, np);
    }

    public static int iloscNieparz(int nes, byte[] tbkopia) {
        int nieparz = 0;
        for (int j = 0; j < nes; j++) {
            if (tbkopia[j] % 2 == 1) {
                ++nieparz;
            }
        }
        return nieparz;
    }

    /**
     * For each value except the last, takes the smallest distance to any later value and averages
     * these. The last value is skipped because its minimum would stay Integer.MAX_VALUE. E.g.
     * {1,5,12} gives (4+7)/2 = 5, so {2,2}.
     */
    public static int[] zakresFiltrMinOdlegloscLiczby(LottoGry.gra wybor, int nes, int lictyp, byte[] tbkopia) {
        int sr = 0;
        for (int l = 0; l < tbkopia.length; l++) {
            int min = Integer.MAX_VALUE;
            for (int l2 = l + 1; l2 < tbkopia.length; l2++) {
                int diff = (tbkopia[l2] - tbkopia[l]);
                diff = diff < 0 ? -diff : diff;
                min = diff < min ? diff : min;
            }
            if (l < tbkopia.length - 1) {
                sr += min;
            }
        }
        if (tbkopia.length == 1) {
            sr = 1;
        } else {
            sr /= tbkopia.length - 1;
        }
        int min = 2;
        int max = sr / 2;
        return new int[]{min, max};
    }

    public static int[] zakresFiltrMaxOdlegloscLiczby(LottoGry.gra wybor, int nes, int lictyp, byte[] tbkopia) {
        // E.g. n 49 gives {12,24}.
        int min = wybor.n / 2 - wybor.n / 4;
        int max = wybor.n / 2;
        return new int[]{min, max};
    }

    public static int[] zakresFiltrDziesiatek(int nes, int lictyp, byte[] tbkopia) {
        int min = 0, max = 0;
        int max2 = iloscDziesiatek(nes, tbkopia);
        // Built around the largest count in one tens group; e.g. 3 gives {1,2}.
        return pobierzPoprawne(lictyp, (int) Math.ceil(max2 / 2.0F - 1), (int) Math.ceil(max2 / 2.0F));
    }

    public static int[] zakresFiltrJednosci(int nes, int lictyp, byte[] tbkopia) {
        int min = 0, max = 0;
        int mx2 = iloscJednosci(nes, tbkopia);
        // E.g. 3 values sharing one last digit gives {1,2}.
        return pobierzPoprawne(lictyp, (int) Math.ceil(mx2 - 2), (int) Math.ceil(mx2 - 1));
    }

    public static int[] zakresFiltrKolejne(int nes, int lictyp2, int lictyp, byte[] tbkopia) {
        int min = 0, max = 0;
        return pobierzPoprawne(lictyp, 1, 2);
    }

    public static int[] zakresFiltrOdbiciePrzedzial(int nes, int lictyp2, int lictyp, byte[] tbkopia) {
        // E.g. nes 40 gives {1,10}; the lower bound is raised to 1.
        return pobierzPoprawnaRoznice(nes, 0, nes / 4);
    }

    public static int[] zakresFiltrSumaOdleglosci(int nes, int lictyp2, int lictyp, byte[] tbkopia) {
        // E.g. nes 40 gives {10,30}.
        return pobierzPoprawnaRoznice(nes, nes / 4, (nes / 2 + nes / 4));
    }

    public static int[] zakresFiltrRozpietosc(int nes, int lictyp2, int lictyp, byte[] tbkopia) {
        int min = 0, max = 0;
        // E.g. nes 49 gives dz 1, max 10, min 49, so the accepted span window is [39,49].
        int dz = nes / 40;
        max = 10 * dz;
        min = nes - 20 * (dz - 1);
        return pobierzPoprawnaRozpietosc(tbkopia, min - max, min, lictyp);
    }

    public static int[] zakresFiltrSumaCyfry1(LottoGry.gra wybor, int nes, int lictyp, byte[] tbkopia) {
        // E.g. an upper limit of 20 gives polowa 10, so {6,13}.
        int polowa = RodzajFiltruEnum.SumaCyfry1.zakresDo(RodzajFiltruEnum.SumaCyfry1.id, lictyp, wybor) / 2;
        int max = 3 + polowa;
        int min = polowa - polowa / 2 + 1;
        return new int[]{min, max};
    }

    public static int[] zakresFiltrSumaCyfry2(LottoGry.gra wybor, int nes, int lictyp, byte[] tbkopia) {
        int polowa = RodzajFiltruEnum.SumaCyfry2.zakresDo(RodzajFiltruEnum.SumaCyfry2.id, lictyp, wybor) / 2;
        int max = polowa;
        int min = polowa - polowa / 2;
        return new int[]{min, max};
    }

    public static int[] zakresFiltrLiczbyPierwsze(LottoGry.gra wybor, int nes, int lictyp, byte[] tbkopia) {
        int ilepier = 0;
        for (int l = 0; l < tbkopia.length; l++) {
            if (Prawdopodob.czyPierwsza(tbkopia[l])) {
                ilepier++;
            }
        }
        // The cast truncates before doubling, so min is always even; e.g. lictyp 6, 5 primes
        // found, a prime count of 15, nes 20, n 49 gives (int)0.81*2 = 0.
        int min = 0 + (int) (lictyp * ((float) ilepier / Prawdopodob.ilePierwszych(wybor.n)) * ((float) nes / wybor.n)) * 2;
        int max = Matematyka.max(lictyp / 3, 1);
        return new int[]{min, max};
    }

    /**
     * Zlicza pary liczb rozniacych sie o 1.
     */
    public static int iloscKolejnych(int nes, byte[] tbkopia) {
        int max = 0;
        // Checks every pair, not just neighbours, so the array need not be sorted.
        for (int l = 0; l < tbkopia.length - 1; l++) {
            for (int l2 = l + 1; l2 < tbkopia.length; l2++) {
                if (Matematyka.abs(tbkopia[l] - tbkopia[l2]) == 1) {
                    max++;
                }
            }
        }
        return max;
    }

    public static int iloscDziesiatek(int nes, byte[] tbkopia) {
        int maxiloscdz = 0;
        int[] tabdziesietnych = new int[10];
        for (int l = 0; l < tbkopia.length; l++) {
            // Values must lie in 0..99, or the index falls outside the 10-slot table.
            int numer = tbkopia[l] / 10;
            tabdziesietnych[numer]++;
            maxiloscdz = Matematyka.max(tabdziesietnych[numer], maxiloscdz);
        }
        return maxiloscdz;
    }

    public static int[] pobierzPoprawnaRoznice(int n, int min1, int max1) {
        // Lower bound at least 1, upper at most n; the two are not compared.
        min1 = Matematyka.max(min1, 1);
        max1 = Matematyka.min(max1, n);
        return new int[]{min1, max1};
    }

    public static int[] pobierzPoprawnaRozpietosc(byte[] tbkopia, int min1, int max1, int lictyp) {
        int k = tbkopia.length;
        boolean czy_zn = false;
        int diff;
        int i = 0, max2 = k - 1;
        int min = min1, max = max1;
        // Expects ascending values; it drops values from the low end while at least lictyp values
        // remain, and stops at the first span inside [min,max].
        for (i = 0; max2 - i != lictyp - 1; i++) {
            diff = tbkopia[max2] - tbkopia[i];
            if (min <= diff && max >= diff) {
                czy_zn = true;
                break;
            }
        }
        // No span matched, so the last span tried becomes both bounds. E.g. {1,5,12,30,44,49} with
        // lictyp 6 stops at once and gives {48,48]; with lictyp 4, span 48 falls in [39,49] and
        // the window is returned.
        if (!czy_zn) {
            i--;
            i = Matematyka.max(i, 0);
            diff = tbkopia[max2] - tbkopia[i];
            min = diff;
            max = diff;
        }
        return new int[]{min, max};
    }

    public static int iloscJednosci(int nes, byte[] tbkopia) {
        int maxilosci = 0;
        int[] tabilosci = new int[10];
        for (int l = 0; l < tbkopia.length; l++) {
            // abs keeps negative bytes inside the 0..9 index range.
            int numer = Math.abs(tbkopia[l] % 10);
            tabilosci[numer]++;
            maxilosci = Matematyka.max(tabilosci[numer], maxilosci);
        }
        return maxilosci;
    }

    static int[] pobierzPoprawne(int lictyp, int min, int max) {
        // min is kept in [0, lictyp] and not above max, and max in [0, lictyp]; e.g. lictyp 6, min
        // 7, max 2 gives {2,2}.
        int min2 = Matematyka.min(Matematyka.max(min, 0), lictyp);
        min2 = Matematyka.min(min2, max);
        int max2 = Matematyka.min(Matematyka.max(max, 0), lictyp);
        return new int[]{min2, max2};
    }
}
