/*
 * Describes each supported game as an enum singleton and also defines a set of preview levels.
 * Each gra constant fills its pool sizes, stake, Wygrane tables and result file in the
 * constructor, chosen by numergry. It then builds its Prawdopodob tables with
 * obliczPrawdopodobienstwa and hands them, with maxs and kosztzakl, to the tables through
 * przypiszWygrZaklad. All fields are public and mutable and each constant exists once, so setters
 * such as ustawCeneZaZaklad change the game for every caller. aktualizujWygrane passes the current
 * values to the tables again.
 */
package Lordetra;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;

public class LottoGry {

    public enum gra implements Serializable {

        /**
         * The constructor argument becomes numergry and selects one configuration block below; the
         * values 0 to 7 are distinct, which get depends on, and iloscgier matches this count of
         * eight.
         */
        gLotto(0), gMiniLotto(1), gKeno(2), gMultiMulti(3), gMultiMultiPlus(
                4), gEkstraPensja(5), gLottoPlus(6), gEuroJackpot(7);

        /**
         * maxs and mins bound the typed count in minWygranaK and minWygranaZwrotK, and maxs is
         * also passed to przypiszWygrZaklad; Keno and both Multi games set maxs to 10 with k at
         * 20, while every other game types exactly k.
         */
        public int n, k, ndod, kdod, maxs, mins, maxtyp, typ_optym, maxsyss; // parametry
        // n i k - pula i liczba losowanych liczb, ndod i kdod - dodatkowa pula losowań
        public boolean consts;
        /**
         * minWygranaZwrotK compares against this directly, while the Wygrane tables receive it
         * only through przypiszWygrZaklad, in the constructor and in aktualizujWygrane.
         */
        public float kosztzakl;
        public Wygrane tabwygr;
        /**
         * Instance taken from tabwygr at the end of the constructor, before przypiszWygrZaklad is
         * applied; aktualizujWygrane falls back to it when tabwygr is null.
         */
        public transient Wygrane tabwygrkopia;

        public Wygrane tabwygrplus;
        /**
         * Set only for numergry 3, 4 and 5; of these, only 4 and 5 have the grazplus or
         * dodatkowa_liczba flag under which aktualizujWygrane reads it.
         */
        public transient Wygrane tabwygrpluskopia;

        /**
         * Indexed [typed][hit]: row t has n + 1 slots, but obliczPrawdopodobienstwa fills only
         * 0..t and the rest stay null.
         */
        public Prawdopodob[][] praw;
        /**
         * prawplus is built only for number 4 and prawdodatkowa only for number 5; the other games
         * leave them null.
         */
        public Prawdopodob[][] prawplus, prawdodatkowa;
        public transient String plikzwyn;
        public int numergry; // identyfikator gry
        public String nazwa; // nazwa gry
        // liczba gier

        public static final int iloscgier = 8;
        public int ilosclosmies, ilosclosdzien;
        /**
         * Both paths are compile-time constants, which is what lets the enum constructor build
         * plikzwyn from katwyniki; Java rejects reading a non-constant static field inside an enum
         * constructor.
         */
        public static final String katkonfig = "dane/config";
        public static final String katwyniki = "dane/wyniki";
        public String krotkanazwa;
        /**
         * grazplus is true only for Multi Plus, dodatkowa_liczba only for Ekstra pensja and
         * dodatkowe_liczby only for Euro jackpot.
         */
        public boolean grazplus, dodatkowa_liczba, dodatkowe_liczby;
        public String godz_los;
        /**
         * Selects the branch obliczPrawdopodobienstwa takes in the constructor: Lotto Plus and
         * Euro jackpot pass 0 and Multi Plus passes 3, so all three get the plain praw tables.
         */
        public int pochodnagry = -1; // identyfikator gry z której ta gra dziedziczy
        public String symbol_waluty;

        gra(int numergry) {
            this.numergry = numergry;
            symbol_waluty = "PLN";

            if (numergry == 0) {

                nazwa = "Lotto";
                krotkanazwa = "lotto";
                n = 49;
                k = 6;
                ndod = 0;
                kdod = 0;

                maxsyss = 12;
                maxs = 6;
                mins = 6;
                maxtyp = n;
                kosztzakl = 3f;
                pochodnagry = 0;
                tabwygr = new WygraneLotto();
                tabwygrplus = new WygraneLotto();
                consts = false;
                ilosclosmies = 13;
                plikzwyn = katwyniki + "/baza_lotto.dwl";
                grazplus = false;
                dodatkowa_liczba = false;
                dodatkowe_liczby = false;
                godz_los = "21:40";
                ilosclosdzien = 1;
                typ_optym = 12;
            }
            if (numergry == 1) {

                nazwa = "Mini Lotto";
                krotkanazwa = "minilotto";
                n = 42;
                k = 5;
                ndod = 0;
                kdod = 0;

                maxsyss = 12;
                maxs = 5;
                mins = 5;
                maxtyp = n;
                pochodnagry = 1;
                kosztzakl = 1.5f;
                tabwygr = new WygraneMiniLotto();
                tabwygrplus = new WygraneMiniLotto();
                consts = false;
                ilosclosmies = 30;
                plikzwyn = katwyniki + "/baza_mini.dwl";
                grazplus = false;
                dodatkowa_liczba = false;
                dodatkowe_liczby = false;
                godz_los = "21:40";
                ilosclosdzien = 1;
                typ_optym = 12;
            }
            if (numergry == 2) {
                nazwa = "Keno";
                krotkanazwa = "keno";
                n = 70;
                k = 20;
                ndod = 0;
                kdod = 0;
                maxs = 10;
                maxsyss = 10;
                maxtyp = 70;
                mins = 1;
                kosztzakl = 2f;
                pochodnagry = 2;
                tabwygr = new WygraneKeno();
                tabwygrplus = new WygraneKeno();
                consts = false;
                ilosclosmies = 1500;

                plikzwyn = katwyniki + "/baza_keno.dwl";
                grazplus = false;
                dodatkowa_liczba = false;
                dodatkowe_liczby = false;
                godz_los = "";
                ilosclosdzien = 1;
                typ_optym = 10;
            }
            if (numergry == 3) {
                nazwa = "Multi Multi";
                krotkanazwa = "multimulti";
                n = 80;
                k = 20;
                ndod = 0;
                kdod = 0;
                maxs = 10;
                mins = 1;
                maxsyss = 10;
                maxtyp = 80;
                pochodnagry = 3;
                kosztzakl = 2.5f;
                tabwygr = new WygraneMulti();
                tabwygrplus = new WygraneMultiPlus();
                consts = false;
                ilosclosmies = 60;
                ilosclosdzien = 2;
                // Multi Multi and Multi Plus point to the same result file.
                plikzwyn = katwyniki + "/baza_multiplus.dwl";

                grazplus = false;
                dodatkowa_liczba = false;
                dodatkowe_liczby = false;
                godz_los = "21:40";
                tabwygrpluskopia = tabwygrplus.getInstance();
                typ_optym = 10;
            }
            if (numergry == 4) {
                nazwa = "Multi Plus";
                krotkanazwa = "multimultiplus";
                ndod = 0;
                kdod = 0;
                n = 80;
                k = 20;
                maxs = 10;
                mins = 1;
                maxsyss = 10;
                kosztzakl = 5f;
                maxtyp = 80;
                tabwygr = new WygraneMulti();
                tabwygrplus = new WygraneMultiPlus();
                pochodnagry = 3;
                consts = false;
                ilosclosmies = 60;
                plikzwyn = katwyniki + "/baza_multiplus.dwl";
                grazplus = true;
                dodatkowa_liczba = false;
                dodatkowe_liczby = false;
                godz_los = "21:40";
                ilosclosdzien = 1;
                tabwygrpluskopia = tabwygrplus.getInstance();
                typ_optym = 10;
            }
            if (numergry == 5) {
                nazwa = "Ekstra pensja";
                krotkanazwa = "ekstrapensja";
                n = 35;
                k = 5;
                ndod = 4;
                kdod = 1;
                maxs = 5;
                mins = 5;
                maxsyss = 5;
                kosztzakl = 5f;
                maxtyp = 35;
                tabwygr = new WygraneEkstraPensja();
                tabwygrplus = new WygraneEkstraPensjaPlus();
                pochodnagry = 5;
                consts = false;
                ilosclosmies = 30;
                plikzwyn = katwyniki + "/ekstra_pensja.dwl";
                grazplus = false;
                dodatkowa_liczba = true;
                dodatkowe_liczby = false;
                godz_los = "21:40";
                ilosclosdzien = 1;
                typ_optym = 12;
                tabwygrpluskopia = tabwygrplus.getInstance();
            }
            if (numergry == 6) {

                nazwa = "Lotto Plus";
                krotkanazwa = "lottoplus";
                n = 49;
                k = 6;
                ndod = 0;
                kdod = 0;

                maxsyss = 12;
                maxs = 6;
                mins = 6;
                maxtyp = n;
                kosztzakl = 1f;
                pochodnagry = 0;
                tabwygr = new WygraneLottoPlus();
                tabwygrplus = new WygraneLottoPlus();
                consts = false;
                ilosclosmies = 13;
                plikzwyn = katwyniki + "/baza_lotto_plus.dwl";
                grazplus = false;
                dodatkowa_liczba = false;
                dodatkowe_liczby = false;
                godz_los = "21:40";
                ilosclosdzien = 1;
                typ_optym = 12;
            }

            if (numergry == 7) {

                nazwa = "Euro jackpot";
                krotkanazwa = "eurojackpot";
                n = 50;
                k = 5;
                ndod = 12;
                kdod = 2;

                maxsyss = 5;
                maxs = 5;
                mins = 5;
                maxtyp = n;
                kosztzakl = 12.5f;
                pochodnagry = 0;
                tabwygr = new WygraneEuroJackpot();
                tabwygrplus = new WygraneEuroJackpot();
                consts = false;
                ilosclosmies = 5;
                plikzwyn = katwyniki + "/baza_euro_jackpot.dwl";
                grazplus = false;
                dodatkowa_liczba = false;
                dodatkowe_liczby = true;
                godz_los = "20:40";
                ilosclosdzien = 1;
                typ_optym = 12;
            }

            // Saved before the tables are filled, so aktualizujWygrane can restore a table that
            // was set to null.
            tabwygrkopia = tabwygr.getInstance();
            // pochodnagry, not numergry, picks the branch here; for example Multi Plus passes 3,
            // builds praw, and gets its prawplus from the second call below.
            obliczPrawdopodobienstwa(pochodnagry);

            tabwygr.przypiszWygrZaklad(praw, maxs, kosztzakl);

            // Only Multi Plus reaches this, calling with its own number 4 so that prawplus exists
            // before it is assigned to the plus table.
            if (grazplus) {
                obliczPrawdopodobienstwa(numergry);
                tabwygrplus.przypiszWygrZaklad(prawplus, maxs, kosztzakl);
            }
            // Only Ekstra pensja reaches this; its prawdodatkowa was already built by the
            // pochodnagry 5 call above, so no second build is needed.
            if (dodatkowa_liczba) {
                tabwygrplus.przypiszWygrZaklad(prawdodatkowa, maxs, kosztzakl);
            }

        }

        /**
         * Recomputes the prize tables from the current probability arrays, maxs and kosztzakl, so
         * a changed stake reaches them. A null table is instead replaced by getInstance of its
         * saved copy, and that replacement is not recomputed in the same call.
         */
        public void aktualizujWygrane() {
            if (tabwygr != null) {
                tabwygr.przypiszWygrZaklad(praw, maxs, kosztzakl);
            } else {
                tabwygr = tabwygrkopia.getInstance();
            }

            if (grazplus) {
                if (tabwygrplus != null) {
                    tabwygrplus.przypiszWygrZaklad(prawplus, maxs, kosztzakl);
                } else {
                    tabwygrplus = tabwygrpluskopia.getInstance();
                }
            }
            if (dodatkowa_liczba) {
                if (tabwygrplus != null) {
                    tabwygrplus.przypiszWygrZaklad(prawdodatkowa, maxs, kosztzakl);
                } else {
                    tabwygrplus = tabwygrpluskopia.getInstance();
                }
            }

        }

        /**
         * Najmniejsza liczba trafień, dla której wygrana przekracza koszt zakładu
         */
        public int minWygranaZwrotK(int ilosc) {
            // Clamps to mins..maxs before indexing twygr: for Keno (mins 1, maxs 10), a request of
            // 15 becomes 10 and 0 becomes 1.
            ilosc = Matematyka.max((Matematyka.min(ilosc, maxs)), mins);
            // The scan starts at one hit, so zero is never returned; if no hit count pays more
            // than kosztzakl, the clamped ilosc itself comes back.
            for (int j = 1; j <= ilosc; j++) {
                if (tabwygr.twygr[ilosc][j] > kosztzakl) return j;
            }
            return ilosc;
        }

        public void ustawSymbolWaluty(String symbol_waluty) {
            if (symbol_waluty != null) this.symbol_waluty = symbol_waluty;
        }

        public void ustawCeneZaZaklad(float kosztzakl) {
            this.kosztzakl = kosztzakl;
        }

        public void ustawIloscLosWMiesiacu(int ilosclosmies) {
            this.ilosclosmies = ilosclosmies;
        }

        /**
         * Same clamp and scan as minWygranaZwrotK, but stops at the first hit count with any
         * nonzero prize instead of one above the stake.
         */
        public int minWygranaK(int ilosc) {
            ilosc = Matematyka.max((Matematyka.min(ilosc, maxs)), mins);
            for (int j = 1; j <= ilosc; j++) {
                if (tabwygr.twygr[ilosc][j] > 0) return j;
            }
            return ilosc;

        }

        /**
         * Linear lookup by numergry; any number outside 0..7, such as 8 or -1, falls through to
         * null.
         */
        public static gra get(int numer) {
            if (gMultiMulti.numergry == numer) return gMultiMulti;
            if (gKeno.numergry == numer) return gKeno;
            if (gLotto.numergry == numer) return gLotto;
            if (gMiniLotto.numergry == numer) return gMiniLotto;
            if (gMultiMultiPlus.numergry == numer) return gMultiMultiPlus;
            if (gEkstraPensja.numergry == numer) return gEkstraPensja;
            if (gLottoPlus.numergry == numer) return gLottoPlus;
            if (gEuroJackpot.numergry == numer) return gEuroJackpot;

            else return null;
        }

        /**
         * Builds triangular tables with k + 1 rows, filling row t from hit count t down to 0. For
         * Lotto (n 49, k 6) this gives 7 rows of 50 slots, with row 6 holding entries 0..6. Number
         * 5 builds praw and prawdodatkowa, number 4 builds only prawplus with the boolean set
         * true, and any other number builds only praw.
         */
        void obliczPrawdopodobienstwa(int numer) {
            if (numer == 5) {
                praw = new Prawdopodob[k + 1][];
                for (int t = 0; t < k + 1; t++) {
                    praw[t] = new Prawdopodob[n + 1];
                    for (int s = t; s >= 0; s--) {
                        praw[t][s] = new Prawdopodob(n, k, t, s, false);
                    }
                }
                prawdodatkowa = new Prawdopodob[k + 1][];
                for (int t = 0; t < k + 1; t++) {
                    prawdodatkowa[t] = new Prawdopodob[n + 1];
                    for (int s = t; s >= 0; s--) {
                        prawdodatkowa[t][s] = new Prawdopodob(n, k, t, s, false, ndod);
                    }
                }
            } else {
                if (numer == 4) {
                    prawplus = new Prawdopodob[k + 1][];
                    for (int t = 0; t < k + 1; t++) {
                        prawplus[t] = new Prawdopodob[n + 1];
                        for (int s = t; s >= 0; s--) {
                            prawplus[t][s] = new Prawdopodob(n, k, t, s, true);
                        }
                    }
                } else {
                    praw = new Prawdopodob[k + 1][];
                    for (int t = 0; t < k + 1; t++) {
                        praw[t] = new Prawdopodob[n + 1];
                        for (int s = t; s >= 0; s--) {
                            praw[t][s] = new Prawdopodob(n, k, t, s);
                        }
                    }
                }
            }
        }

        /**
         * Multiplies the main-pool value by the one for the extra pool (ndod numbers, kdod drawn,
         * all kdod typed) with trafieniaDod extra hits; for Euro jackpot that pool is 12 numbers
         * with 2 drawn.
         */
        public double pobierzPrawdTrafieniaDlaTypowanych(int typowane,
                                                         int trafione, boolean plus, boolean uwzglDodatkowa,
                                                         int trafieniaDod) {
            return pobierzPrawdTrafieniaDlaTypowanych(typowane, trafione, plus,
                    uwzglDodatkowa)
                    * new Prawdopodob(ndod, kdod, kdod, trafieniaDod).licznosc;
        }

        /**
         * The ndod variant is used only when the caller asks for it and the game has
         * dodatkowa_liczba, which is Ekstra pensja alone; that path ignores plus, and otherwise
         * uwzglDodatkowa is ignored.
         */
        public double pobierzPrawdTrafieniaDlaTypowanych(int typowane,
                                                         int trafione, boolean plus, boolean uwzglDodatkowa) {
            if (uwzglDodatkowa && dodatkowa_liczba)
                return new Prawdopodob(n, k, typowane, trafione, false, ndod).licznosc;
            return new Prawdopodob(n, k, typowane, trafione, plus).licznosc;
        }

        /**
         * Same result as the four-argument form with uwzglDodatkowa false.
         */
        public double pobierzPrawdTrafieniaDlaTypowanych(int typowane,
                                                         int trafione, boolean plus) {
            return new Prawdopodob(n, k, typowane, trafione, plus).licznosc;
        }

        /**
         * Static, so it uses the n and k arguments rather than any game's fields.
         */
        public static double pobierzLicznoscSystemPelny(int n,
                                                        int k) {
            return new Prawdopodob(n, k, k, k).licznosc;
        }

        /**
         * Fills ls[min] for each hit count from min(m, k) down to 0, keeping only counts that need
         * no more misses than the n - m numbers outside the m typed. For n 10, k 6, m 8, n - m is
         * 2, so only 4..6 get values and ls[0..3] stay 0.
         */
        public long[] pobierzIloscTrafienSystemPelny(int n,
                                                     int k, int m) {
            long[] ls = new long[k + 1];
            for (int min = Matematyka.min(m, k); min >= 0; min--) {
                if (k - min <= n - m)
                    ls[min] = (int) new Prawdopodob(n, k, m, min).prawd;
            }
            return ls;
        }

        /**
         * Same bounds as the overload above, with plus passed on and the value cast to long.
         */
        public long[] pobierzIloscTrafienSystemPelny(int n,
                                                     int k, int m, boolean plus) {
            long[] ls = new long[k + 1];
            for (int min = Matematyka.min(m, k); min >= 0; min--) {
                if (k - min <= n - m)
                    ls[min] = (long) new Prawdopodob(n, k, m, min, plus).prawd;
            }
            return ls;
        }

        // numer kombinacji (liczony od 1) dla posortowanych wylosowanych liczb
        public long pobierzNumerKombinacji(byte[] wylosowane) {
            // Walks candidate values liczba upward from 1 against each place of wylosowane. Each
            // candidate smaller than the entry adds ile, the count for n - liczba values and k -
            // pozycja places; a match advances both place and candidate. For k 6, {1,2,3,4,5,6}
            // matches every place and returns 1, and {1,2,3,4,5,9} reaches place 6 with liczba 6
            // and adds 9 - 6, giving 4.
            long numer = 1L;
            int pozycja = 1;
            int liczba = 1;
            while (pozycja <= k) {
                // pozycja counts from 1, hence the index pozycja - 1; the array needs at least k
                // ascending entries.
                if (liczba < wylosowane[pozycja - 1]) {
                    long ile = (long) new Prawdopodob(n - liczba, k - pozycja).licznosc;
                    // At the last place each skipped candidate stands for exactly one combination,
                    // so the whole gap is added in one step.
                    if (k == pozycja) {
                        numer += wylosowane[pozycja - 1] - liczba;
                        return numer;
                    } else {
                        numer += ile;
                        liczba++;
                    }
                } else {
                    pozycja++;
                    liczba++;
                }
            }
            return numer;
        }

    }

    /**
     * Five levels whose poziom equals their ordinal, from 0 to 4.
     */
    public enum TrybyPodgladu implements Serializable {
        // poziomy szczegółowości podglądu
        zerowy(0), niski(1), sredni(2), duzy(3), maksymalny(4);

		public int poziom;

        /**
         * Holds five slots, one per level, so pwyj[poziom] is always in range; being public and
         * non-final, its entries can be replaced at run time.
         */
        static public PrintStream[] pwyj;

        static {
            // strumienie wyjściowe odrzucające dane
            pwyj = new PrintStream[5];
            for (int i = 0; i < pwyj.length; i++) {
                // write(int) is the only method OutputStream requires, so leaving it empty makes
                // every print on these streams produce nothing.
                pwyj[i] = new PrintStream(new OutputStream() {
                    public void write(int b) throws IOException {
                    }
                });
            }
        }

        TrybyPodgladu(int poziom) {
            this.poziom = poziom;
        }

    }

}
