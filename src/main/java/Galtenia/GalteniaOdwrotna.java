/*
 * Reorders picked numbers: each of the first iltyp entries of typy is scored by the negated
 * temperatura(2, 30) of its LiczbyStatPrawdziwe, the pairs are sorted on that score, and the last
 * ile sorted numbers go to Sortowanie.wstawLiczbe.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Sortowanie;

public class GalteniaOdwrotna {

    LottoGry.gra wybor;
    int iltyp;
    LiczbyStatPrawdziwe[] liczby;
    float[][] tabprawd;
    int ile;

    public GalteniaOdwrotna(LottoGry.gra wybor, int iltyp, LiczbyStatPrawdziwe[] liczby) {
        this.wybor = wybor;
        this.iltyp = iltyp;
        this.liczby = liczby;

        tabprawd = new float[wybor.n][3];
        // A fifth of iltyp rounded down, but at least one: iltyp 12 gives 2, iltyp 3 gives 1.
        this.ile = Math.max(iltyp / 5, 1);
    }

    public byte[] filtruj(byte[] typy) {
        int nr;
        for (int i = 0; i < iltyp; i++) {
            nr = (typy[i] - 1);
            tabprawd[i][0] = nr + 1;
            tabprawd[i][1] = -liczby[nr].temperatura(2, 30);
        }
        Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, iltyp - 1, 1, false);

        int i = 0;
        for (int j = iltyp - 1; j >= Math.max(iltyp - ile, 0); j--) {
            Sortowanie.wstawLiczbe(typy, (byte) tabprawd[j][0], wybor.n - 1 - i);
            i++;
        }
        return typy;
    }
}
