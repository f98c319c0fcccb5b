/*
 * Keeps rolling hit counts per lotto number and uses LiczbyStat scores to reorder a caller's
 * picks. pobierzTypy stores the picks in typowanie and returns them sorted by score;
 * wynikLosowania then counts a draw against those stored picks. Draws and picks sit in two
 * parallel lists so the oldest pair can be subtracted once more than illosstat are held.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.util.LinkedList;

public class GalteniaSortujaca {

    LottoGry.gra wybor;
    LiczbyStat[] liczbystat;
    int iltyp;
    int nrlos;
    float[][] tabsort;
    byte[] tabrzut;
    int[] typowane, trafione, wystepowanie, wystepowanie2;
    byte[] typowanie;
    int illosstat;
    LinkedList<byte[]> losowania, typowania;

    public GalteniaSortujaca(LottoGry.gra wybor, int iltyp) {
        this.wybor = wybor;
        this.iltyp = iltyp;
        typowane = new int[wybor.n + 1];
        trafione = new int[wybor.n + 1];
        wystepowanie = new int[wybor.n + 1];
        wystepowanie2 = new int[wybor.n + 1];
        losowania = new LinkedList<byte[]>();
        typowania = new LinkedList<byte[]>();
        tabrzut = new byte[wybor.n + 1];
        tabsort = new float[iltyp][2];
        liczbystat = new LiczbyStat[wybor.n];
        typowanie = new byte[iltyp];
        for (int i = 0; i < wybor.n; i++) {
            liczbystat[i] = new LiczbyStat(wybor, i + 1);
        }
        // For n = 49, k = 6 the first argument is 343 / 6 = 57 in integer division; the result
        // bounds how many draws stay in the lists.
        illosstat = Matematyka.min(7 * wybor.n / wybor.k, 25);
    }

    public void resetujStatystyke() {
        for (int i = 0; i <= wybor.n; i++) {
            typowane[i] = 0;
            trafione[i] = 0;
            wystepowanie[i] = 0;
        }
        for (int i = 0; i < wybor.n; i++) {
            liczbystat[i].resetuj();
        }
        losowania.clear();
        typowania.clear();
    }

    public void przygotuj() {
        for (int i = 0; i < iltyp; i++) {
            tabsort[i][0] = 0;
            tabsort[i][1] = 0;
        }
    }

    /**
     * Counters are indexed by number, so typy must hold values 1..n in its first iltyp slots; the
     * array is overwritten in place and returned.
     */
    public byte[] pobierzTypy(byte[] typy) {
        for (int i = 0; i < iltyp; i++) {
            typowanie[i] = typy[i];
        }
        for (int i = 0; i < iltyp; i++) {
            typowane[typy[i]]++;
            if (tabrzut[typy[i]] == 1) {
                trafione[typy[i]]++;
            }
        }
        generujTypy();
        for (int i = 0; i < iltyp; i++) {
            typy[i] = (byte) tabsort[i][0];
        }
        return typy;
    }

    private void generujTypy() {
        int nr;
        for (int i = 0; i < iltyp; i++) {
            nr = (typowanie[i] - 1);
            tabsort[i][0] = typowanie[i];
            // Adding 1 to prawdPrzerwa keeps a zero value from dividing the deviation term by
            // zero.
            tabsort[i][1] = liczbystat[nr].prawdPrzerwa() + liczbystat[nr].pobierzGestoscWsp(2, 30) + liczbystat[nr].odchylenieStd(30) / (liczbystat[nr].prawdPrzerwa() + 1.0f);
        }
        Sortowanie.sortujTabWymiarT(tabsort, 1, false);
    }

    public void wynikLosowania(byte[] losowanie, byte[] inne) {
        aktualizujStatystyke(losowanie, inne);
    }

    private void aktualizujStatystyke(byte[] losowanie, byte[] inne) {
        nrlos++;

        // Copies are stored because typowanie is rewritten by the next pobierzTypy and the caller
        // may reuse losowanie; the pick copy holds the picks from the latest pobierzTypy call.
        losowania.add(losowanie.clone());
        typowania.add(typowanie.clone());

        dodajUsunLosowanie(losowanie, typowanie, true);

        // The new draw is counted first, then the oldest pair is subtracted, so the counter arrays
        // reflect at most illosstat draws.
        if (losowania.size() > illosstat) {
            dodajUsunLosowanie(losowania.get(0), typowania.get(0), false);
            losowania.remove(0);
            typowania.remove(0);
        }
    }

    private void dodajUsunLosowanie(byte[] losowanie, byte[] typowaneLos, boolean dodaj) {
        for (int i = 0; i < wybor.k; i++) {
            // Entries outside 1..n are skipped, so they neither mark tabrzut nor touch any
            // counter.
            if (losowanie[i] >= 1 && losowanie[i] <= wybor.n) {
                tabrzut[losowanie[i]] = 1;
            }
        }

        if (dodaj) {
            for (int i = 0; i < wybor.k; i++) {
                if (losowanie[i] >= 1 && losowanie[i] <= wybor.n) {
                    wystepowanie[losowanie[i]]++;
                    // wystepowanie2 is only ever incremented, so it keeps counting draws that have
                    // left the window.
                    wystepowanie2[losowanie[i]]++;
                }
            }
            for (int i = 0; i < iltyp; i++) {
                if (tabrzut[typowaneLos[i]] == 1) {
                    trafione[typowaneLos[i]]++;
                }
            }
            boolean typowana;
            // Every number is reported to its LiczbyStat: drawn or not, with typowana true only
            // when it was drawn and is among the picks.
            for (int i = 1; i <= wybor.n; i++) {
                typowana = false;
                if (tabrzut[i] == 1) {
                    for (int j = 0; j < iltyp; j++) {
                        if (typowaneLos[j] == i) {
                            typowana = true;
                            break;
                        }
                    }
                }
                liczbystat[i - 1].kolejneLosowanie(tabrzut[i] == 1, typowana);
            }
        } else {
            // Removal does not call LiczbyStat, so only the counter arrays are windowed; typowane
            // is decremented here although it is raised in pobierzTypy.
            for (int i = 0; i < wybor.k; i++) {
                if (losowanie[i] >= 1 && losowanie[i] <= wybor.n) {
                    wystepowanie[losowanie[i]]--;
                }
            }
            for (int i = 0; i < iltyp; i++) {
                typowane[typowaneLos[i]]--;
                if (tabrzut[typowaneLos[i]] == 1) {
                    trafione[typowaneLos[i]]--;
                }
            }
        }

        // Clearing the marks leaves tabrzut all zero between calls, ready for the next draw.
        for (int i = 0; i < wybor.k; i++) {
            if (losowanie[i] >= 1 && losowanie[i] <= wybor.n) {
                tabrzut[losowanie[i]] = 0;
            }
        }
    }

}
