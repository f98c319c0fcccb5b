/*
 * Picks lottery numbers for each draw. It ranks every number under several game-specific scoring
 * patterns, adds rank points weighted by how often each pattern has hit, then passes the ranking
 * through optional subordinate statistics, filters, fixed and excluded numbers and a plus number
 * before handing the ticket to the result generator. Construction and resetujStatystyke replay a
 * copy of the generator's history to seed per-number and per-rank-position frequencies, and then
 * build the SilnikStatystyczny engine that the rest of the class shares. Each round needs
 * typujLiczby, then generujWynik, then a sprawdzWygrana variant: the engine must rank before it
 * learns a draw, and the checks fill hit counters and gap records unless blokada is set. The
 * autotest path registers parm's tunable Zmienna fields by reflection and replays the whole
 * history for each test, scoring the run with one of several objective functions.
 */
package Galtenia;

import static Lordetra.Matematyka.max;
import static Lordetra.Matematyka.min;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * W tej klasie wykorzystywane są dwie podstawowe metody typowania w systemie losowym, a mianowicie gorace i zimne
 * liczby
 * 
 * 
 */
public class GalteniaAdaptacyjna2 implements Galtenia_2, Testowanie {
    /**
     * Optional filter that reorders the picks in typujLiczby and receives each draw in
     * generujWynik; it stays null until ustawStatystykeOdsiewajaca is called.
     */
    GalteniaOdsiewajaca statodsiewajaca;
    /**
     * Optional statistic that reorders the final ticket just before the generator receives it and
     * is told each result; when it is non-null, resetujStatystyke also calls its przygotuj.
     */
    GalteniaSortujaca statsort;

    /**
     * Live result source that each round advances and checks against; ustawGenerator and
     * wykonajKolejnyTest replace it.
     */
    GeneratorWynikow generator;
    /**
     * Template for the autotest: every wykonajKolejnyTest starts from a fresh getInstance of it.
     */
    GeneratorWynikow generator_org;
    /**
     * Temporary copy used only while wykonajWstepnaStatystyke replays history; it is null at all
     * other times.
     */
    GeneratorWynikow generator_kopia;
    /**
     * Subordinate statistic whose picks are mixed into tabtyp; when it is set, miksujLiczby must
     * also be set before the first typujLiczby.
     */
    Galtenia_2 statpodrzedna;
    GalteniaLiczbNiepowiazana statplus;
    ParametryAdaptacyjna parm; // parametry statystyki

    RodzajMiksEnum rodzajMiksowania;
    MiksujLiczby miksujLiczby;
    TrybyPodgladu podglad;
    OpcjeTypowan opcjetypowan;
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;
    /**
     * Supplies the position weights handed to the mixer and the objective for the
     * najlepsza_kolejnosc optimization kind; resetujStatystyke resets it.
     */
    TrendyStatystyki trendy;
    /**
     * Holds the fixed, excluded and random numbers and applies them to every ticket; the three
     * setters near the end of the class keep it in step.
     */
    StaleLosoweMiksowanie staleLosoweWyklMiks;
    /**
     * silnik is rebuilt by every resetujStatystyke; silnikWstepny exists only inside
     * wykonajWstepnaStatystyke, where it measures how often each rank position gets drawn.
     */
    SilnikStatystyczny silnik, silnikWstepny;

    /**
     * Klasa wnetrzna odpowiewdzialna za tworzenie series typow na podstawie korzystnego wsp. trafien
     * 
     * 
     */
    public class SilnikStatystyczny {

        /**
         * Scale that turns the per-draw share in column 1 into the counters of columns 4 and 5;
         * for example, a share of 0.12 becomes about 120.
         */
        int wskaznikiIleLosowan = 1000;
        /**
         * One row per number (row = number - 1). Columns 0 and 1 hold the share seeded at
         * construction, 2 and 3 the weighted occurrence count, 4 and 5 the scaled share. After
         * each draw, every drawn number has columns 2 and 4 lowered by one and 3 and 5 raised by
         * one. Column 6 stays 0.
         */
        float[][] wskazniki = new float[wybor.n][7];
        /**
         * Same layout as wskazniki, but rows are rank positions of the unsorted ranking, not
         * numbers; only the first ileTypSort rows are filled, and only when a sort table was
         * passed in.
         */
        float[][] wskaznikiSort = new float[wybor.n][7];
        LiczbyStatSuma suma;
        LiczbyStatPrawdziwe[] numer;

        WzoryTypowan wzory; // generuje nierosortowane typy
        SortowanieTypowanGaltenia sortowanie; // sortuje typy wedlug kilku wzorow
        /**
         * One table of [number index, rank points] per pattern, rewritten and re-sorted by every
         * typujLiczby call.
         */
        float[][][] matrycaprawd;
        /**
         * tabprawd collects the summed, hit-weighted points per number and is sorted in place, so
         * after typujLiczby its row order is the combined ranking.
         */
        float[][] tabprawd, tabprawdpoz;
        float[] tablicaWystapienAll, tablicaWystapienSortAll;

        int numerLosowania;
        /**
         * Reused output buffers: callers receive these very arrays, so the next typujLiczby
         * overwrites what an earlier call returned; typowane holds the unsorted ranking that
         * aktualizujStatystykeLiczb reads later.
         */
        byte[] typowane, typowaneSort;
        /**
         * Number of scoring patterns, set per game in the constructor; it is 1 for a game none of
         * the branches names.
         */
        int ILOSC_WZOROW;
        final int MAX_LOSOWAN_TRAF = 30; // ile ostatnich losowan jest uwzglednianych przy wyliczaniu wspolczynnika
        int wsk_traf = 0; // wskaznik ostatnich losowan, dochodzi najwyzej do MAX_LOSOWAN_TRAF
        int[][] tabtrafien; // trafienia liczb w ostatnich MAX_LOSOWAN_TRAF losowaniach
        /**
         * Per 1-based number, the count of hits inside the window; it stays in step with
         * tabtrafien by adding the newest flag and subtracting the dropped one.
         */
        int[] trafiono;
        /**
         * Best hit count among the patterns scored since the last przygotujDoTypowania, which
         * resets it and ktoreTrafienie; ties keep the earlier pattern because the comparison is
         * strict.
         */
        public int maxTrafienie = Integer.MIN_VALUE;
        public int ktoreTrafienie = -1;
        /**
         * Size of the ranking's top slice that is re-sorted and tracked per position: iltyp plus a
         * game-specific margin, capped at n. For example, iltyp 6 with the Lotto margin 12 gives
         * 18 when n is at least 18. It stays 0 for a game none of the branches names.
         */
        public int ileTypSort;
        /**
         * How many leading numbers of each pattern's list count as picked when patterns are
         * scored.
         */
        int ileLiczbTest;

        /**
         * Seeds both indicator tables from occurrence counts; a null tablicaWystapienSortAll
         * leaves wskaznikiSort all zero, and aktualizujStatystykeLiczb then skips it too.
         */
        public SilnikStatystyczny(float[] tablicaWystapienAll, float[] tablicaWystapienSortAll) {
            this.tablicaWystapienAll = tablicaWystapienAll;
            this.tablicaWystapienSortAll = tablicaWystapienSortAll;
            // Defaults to one pattern; each game branch below sets both the pattern count and the
            // sort margin.
            ILOSC_WZOROW = 1;
            if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                ileTypSort = Math.min(iltyp + 8, wybor.n);
                ILOSC_WZOROW = 5;
            }
            if (wybor == gra.gLotto) {
                ileTypSort = Math.min(iltyp + 12, wybor.n);
                ILOSC_WZOROW = 3;
            }
            if (wybor == gra.gLottoPlus) {
                ileTypSort = Math.min(iltyp + 9, wybor.n);
                ILOSC_WZOROW = 4;
            }
            if (wybor == gra.gMiniLotto) {
                ileTypSort = Math.min(iltyp + 9, wybor.n);
                ILOSC_WZOROW = 3;
            }
            if (wybor == gra.gEkstraPensja) {
                ileTypSort = Math.min(iltyp + 12, wybor.n);
                ILOSC_WZOROW = 4;
            }
            if (wybor == gra.gEuroJackpot) {
                ileTypSort = Math.min(iltyp + 8, wybor.n);
                ILOSC_WZOROW = 4;
            }
            if (wybor == gra.gKeno) {
                ileTypSort = Math.min(iltyp + 5, wybor.n);
                ILOSC_WZOROW = 3;
            }
            typowane = new byte[wybor.n];
            typowaneSort = new byte[wybor.n];
            // Shared sum statistic; its normalised value per number enters several pattern
            // formulas through pobierzSumeUnormowana.
            suma = new LiczbyStatSuma(wybor, false, 1);
            // Rows are 1-based numbers, so row 0 is unused and the size is n + 1.
            tabtrafien = new int[wybor.n + 1][this.MAX_LOSOWAN_TRAF];
            trafiono = new int[wybor.n + 1];
            wzory = new WzoryTypowan();
            sortowanie = new SortowanieTypowanGaltenia();
            matrycaprawd = new float[ILOSC_WZOROW][wybor.n][2];
            tabprawd = new float[wybor.n][2];
            // For example, maxs 6, iltyp 10, k 6 and maxsyss 12 give min(10, 12) = 10.
            ileLiczbTest = min(max(wybor.maxs, iltyp), max(wybor.k, wybor.maxsyss));
            numer = new LiczbyStatPrawdziwe[wybor.n];
            for (int i = 0; i < wybor.n; i++)
                numer[i] = new LiczbyStatPrawdziwe(wybor, i + 1, true, false);
            float sumaWystapien = 0;
            for (int i = 0; i < wybor.n; i++) {
                sumaWystapien += tablicaWystapienAll[i];
            }
            // Dividing the total by k gives roughly the weighted number of draws, so column 0
            // becomes hits per draw; for example, 120 hits out of a total of 6000 with k = 6 gives
            // 0.12.
            float srednia = sumaWystapien / wybor.k;
            for (int i = 0; i < wybor.n; i++) {
                wskazniki[i][0] = tablicaWystapienAll[i] / srednia;
                wskazniki[i][1] = wskazniki[i][0];
                wskazniki[i][2] = tablicaWystapienAll[i];
                wskazniki[i][3] = tablicaWystapienAll[i];
                wskazniki[i][4] = (float) Math.ceil(wskaznikiIleLosowan * wskazniki[i][1]);
                wskazniki[i][5] = wskazniki[i][4];
                wskazniki[i][6] = 0;
            }
            if (tablicaWystapienSortAll != null) {
                float sumaSort = 0f;
                // Averages the hits over the tracked positions, then scales each position's ratio
                // by k/n, so a position with average hits lands at the chance of a single number
                // being drawn.
                for (int i = 0; i < ileTypSort; i++) {
                    sumaSort += tablicaWystapienSortAll[i];
                }
                float sredniaSort = sumaSort / (float) ileTypSort;
                for (int i = 0; i < ileTypSort; i++) {
                    wskaznikiSort[i][0] =
                            tablicaWystapienSortAll[i] / sredniaSort * ((float) wybor.k / (float) wybor.n);
                    wskaznikiSort[i][1] = wskaznikiSort[i][0];
                    wskaznikiSort[i][2] = tablicaWystapienSortAll[i];
                    wskaznikiSort[i][3] = tablicaWystapienSortAll[i];
                    wskaznikiSort[i][4] = (float) Math.ceil(wskaznikiIleLosowan * wskaznikiSort[i][1]);
                    wskaznikiSort[i][5] = wskaznikiSort[i][4];
                    wskaznikiSort[i][6] = 0;
                }
            }
        }


        /**
         * Ta klasa pobiera z klasy macierzystej sume zdarzen oraz wartosci slupkow i z tych danych
         * podejmuje decyzje o wlaczeniu do typowania lub
         * zaniechania
         * 
         */
        class WzoryTypowan {
            byte[][] typy; // tworzone do protokolu typy
            float[][] wartosci; // dla sortowania
            float[][] pomocnicze; // dla sortowania
            float[] trafienia; // ile trafien ma dany wzor losujacy
            /**
             * Multiplier per pattern index for rank points, all 1.0 here; it is squared in the
             * tie-break bonus.
             */
            float[] wspolczynniki;

            public WzoryTypowan() {
                typy = new byte[ILOSC_WZOROW][wybor.n];
                wartosci = new float[wybor.n][2]; // dla sortowania
                pomocnicze = new float[wybor.n][2]; // dla sortowania
                trafienia = new float[ILOSC_WZOROW];
                wspolczynniki = new float[] {1.0f, 1f, 1f, 1.0f, 1f, 1.0f, 1.0f};
            }

            /**
             * Must run before typujWedlugWzoru. It resets the best-pattern tracking and fills
             * pomocnicze, whose column 1 breaks ties in rank points; games that set it to 1.0 get
             * no tie bonus, because equal values are skipped.
             */
            public void przygotujDoTypowania() {
                ktoreTrafienie = -1;
                maxTrafienie = Integer.MIN_VALUE;
                for (int i = 0; i < wybor.n; i++) {
                    pomocnicze[i][0] = i;
                    if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                        pomocnicze[i][1] = Math.round(1.0f + wskazniki[i][4]);
                    }
                    if (wybor == gra.gLotto) {
                        pomocnicze[i][1] = Math.round(1.0f + wskazniki[i][4]);
                    }
                    if (wybor == gra.gMiniLotto) {
                        pomocnicze[i][1] = 1.0f;
                    }
                    if (wybor == gra.gLottoPlus) {
                        pomocnicze[i][1] = 1.0f;
                    }
                    if (wybor == gra.gEkstraPensja) {
                        pomocnicze[i][1] = 1.0f;
                    }
                    if (wybor == gra.gEuroJackpot) {
                        pomocnicze[i][1] = 1.0f;
                    }
                    if (wybor == gra.gKeno) {
                        pomocnicze[i][1] = Math.round(1.0f + wskazniki[i][4]);
                    }
                }
            }

            /**
             * Scores every number under one pattern, sorts by score and turns rank into points in
             * wyniki ([number index, points]). wyniki ends sorted by points, and with zapisz,
             * typy[wzor] receives the 1-based numbers in that order.
             */
            public void typujWedlugWzoru(boolean zapisz, int wzor, float[][] wyniki, boolean zachowaj) {
                for (int liczba = 0; liczba < wybor.n; liczba++) {
                    int indeks = liczba;
                    wyniki[liczba][0] = liczba;
                    wyniki[liczba][1] = 0;
                    wartosci[liczba][0] = indeks;
                    // Negated terms make small values rank first, because the sort after this loop
                    // puts the largest score on top.
                    if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) + wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] =
                                    wskazniki[liczba][3] * (1.0f + wskazniki[liczba][0]);
                        }
                        if (wzor == 3) {
                            wartosci[liczba][1] = -wskazniki[liczba][5];
                        }
                        if (wzor == 4) {
                            wartosci[liczba][1] = -wskazniki[liczba][1];
                        }
                    }
                    if (wybor == gra.gKeno) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) + wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] =
                                    wskazniki[liczba][3] * (1.0f + wskazniki[liczba][0]);
                        }
                        if (wzor == 3) {
                            wartosci[liczba][1] = -wskazniki[liczba][5];
                        }
                    }
                    if (wybor == gra.gEuroJackpot) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) + wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] =
                                    (1 + wskazniki[liczba][1]) * wskazniki[liczba][3];
                        }
                        if (wzor == 3) {
                            wartosci[liczba][1] = wskazniki[liczba][5];
                        }
                    }
                    if (wybor == gra.gMiniLotto) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) + wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] =
                                    (1 + wskazniki[liczba][1]) * wskazniki[liczba][3];
                        }
                    }
                    if (wybor == gra.gEkstraPensja) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) + wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] =
                                    (1 + wskazniki[liczba][0]) * wskazniki[liczba][3];
                        }
                        if (wzor == 3) {
                            wartosci[liczba][1] = wskazniki[liczba][5];
                        }
                    }
                    if (wybor == gra.gLotto) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) - wskazniki[liczba][3];
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] =
                                    (1 + wskazniki[liczba][0]) * wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] = -wskazniki[liczba][5];
                        }
                    }
                    if (wybor == gra.gLottoPlus) {
                        if (wzor == 0) {
                            wartosci[liczba][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                        }
                        if (wzor == 1) {
                            wartosci[liczba][1] = -suma.pobierzSumeUnormowana(liczba) + wskazniki[liczba][3];
                        }
                        if (wzor == 2) {
                            wartosci[liczba][1] =
                                    wskazniki[liczba][3] * (1.0f + wskazniki[liczba][0]);
                        }
                        if (wzor == 3) {
                            wartosci[liczba][1] = -wskazniki[liczba][5];
                        }
                    }
                }
                // od największej do najmniejszej
                Sortowanie.sortujSzybkoTabWymiarT(wartosci, 1, false);
                // Turns sorted position into points: a group of equal scores starting at pozycja
                // all get n - pozycja - 1 - ties. For example, with n = 5 the top number gets 4,
                // and two numbers tied at positions 1 and 2 get 2 each; pozycja then skips past
                // the group.
                for (int pozycja = 0; pozycja < wybor.n; pozycja++) {
                    int ties = 0;
                    for (int j = pozycja + 1; j < wybor.n && wartosci[j][1] == wartosci[pozycja][1]; j++)
                        ties++;
                    for (int j = pozycja; j < pozycja + 1 + ties; j++) {
                        wyniki[(int) wartosci[j][0]][1] += (wybor.n - pozycja - 1 - ties) * wspolczynniki[wzor];
                    }
                    // Each ordered pair in a tie group is visited, so the member with the larger
                    // pomocnicze value gets 0.4·w² twice per rival, which is 0.8 with all weights
                    // at 1.
                    if (ties > 0) {
                        for (int j = pozycja; j < pozycja + 1 + ties; j++) {
                            for (int k = pozycja; k < pozycja + 1 + ties; k++)
                                if (k == j)
                                    continue;
                                else {
                                    if (pomocnicze[(int) wartosci[j][0]][1] == pomocnicze[(int) wartosci[k][0]][1])
                                        continue;
                                    if (pomocnicze[(int) wartosci[j][0]][1] > pomocnicze[(int) wartosci[k][0]][1])
                                        wyniki[(int) wartosci[j][0]][1] += 0.4f * wspolczynniki[wzor]
                                                * wspolczynniki[wzor];
                                    else
                                        wyniki[(int) wartosci[k][0]][1] += 0.4f * wspolczynniki[wzor]
                                                * wspolczynniki[wzor];
                                }
                        }
                    }
                    pozycja += ties;
                }
                // The second sort orders the numbers by points, which is why callers read wyniki
                // as a ranking.
                Sortowanie.sortujSzybkoTabWymiarT(wyniki, 1, false);
                if (zapisz)
                    for (int p = 0; p < wybor.n; p++)
                        typy[wzor][p] = ((byte) (wyniki[p][0] + 1));
            }


            /**
             * Returns the running count of this pattern's picked numbers that were drawn, summed
             * over every draw since construction.
             */
            public float pobierzPrawdTrafienStat(int i) {
                return trafienia[i];
            }

            /**
             * Counts how many of the pattern's first ileLiczbTest numbers were drawn (flagi is
             * indexed by 1-based number), adds that to the pattern's running total, and records
             * the pattern as best if it beats the best count so far.
             */
            public void aktualizujTrafienia(int ktoreTrafienie, byte[] flagi) {
                int trafione = 0;
                for (int liczba = 0; liczba < ileLiczbTest; liczba++) {
                    if (flagi[typy[ktoreTrafienie][liczba]] == 1) {
                        trafienia[ktoreTrafienie] += 1;
                        trafione++;
                    }
                }
                if (trafione > maxTrafienie) {
                    SilnikStatystyczny.this.maxTrafienie = trafione;
                    SilnikStatystyczny.this.ktoreTrafienie = ktoreTrafienie;
                }
            }

        }

        /**
         * Ta klasa sortuje liczby wedlug kilku wzorow i wybiera z nich tylko tyle liczb, ile jest dozwolone
         * w typowaniu
         * 
         */
        class SortowanieTypowanGaltenia {
            /**
             * Number of re-ranking patterns, set per game; it is 1 for a game none of the branches
             * names.
             */
            int ILE_WZOROW;
            float[][] wartosci; // dla sortowania
            float[] wspolczynniki;
            float[][] pomocnicze; // dla sortowania
            float[] trafprawd;
            /**
             * Scratch table per number index holding [number index, points, incoming rank];
             * sortujLiczby zeroes the rows it used, so the table is all zero between calls.
             */
            float[][] typrzut;
            float[] trafieniaMax;
            /**
             * Each pattern's own re-sorted order as 1-based numbers; only the first iltyp + 1
             * entries are written.
             */
            byte[][] typy;
            float[] trafienia;
            int ileLiczbTest;

            SortowanieTypowanGaltenia() {
                wartosci = new float[wybor.n][2]; // dla sortowania
                wspolczynniki = new float[] {1.0f, 1f, 1f, 1.0f, 1f, 1.0f, 1.0f, 1f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                        1.0f};
                pomocnicze = new float[wybor.n][2]; // dla sortowania
                typrzut = new float[wybor.n + 1][3];
                tabprawdpoz = new float[wybor.n][2];
                trafieniaMax = new float[12];
                trafprawd = new float[wybor.n];
                ILE_WZOROW = 1;
                if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                    ILE_WZOROW = 6;
                }
                if (wybor == gra.gLotto) {
                    ILE_WZOROW = 6;
                }
                if (wybor == gra.gLottoPlus) {
                    ILE_WZOROW = 6;
                }
                if (wybor == gra.gMiniLotto) {
                    ILE_WZOROW = 6;
                }
                if (wybor == gra.gEkstraPensja) {
                    ILE_WZOROW = 5;
                }
                if (wybor == gra.gEuroJackpot) {
                    ILE_WZOROW = 5;
                }
                if (wybor == gra.gKeno) {
                    ILE_WZOROW = 4;
                }
                typy = new byte[ILE_WZOROW][wybor.n];
                trafienia = new float[ILE_WZOROW]; // ktory wzor ile trafien
            }

            /**
             * Re-ranks rows p..k of wyniki by summing rank points over ILE_WZOROW patterns and
             * writes the new order back into those rows; other rows are untouched. The formulas
             * read wskazniki by number but wskaznikiSort by row k0, so a number's position-based
             * score comes from the rank it arrived at.
             */
            public void sortujLiczby(int p, int k, float[][] wyniki) {
                int ilosc = k - p + 1;
                ileLiczbTest = ilosc;
                // Column 2 records the incoming rank as a descending score: with p = 0 and k = 17,
                // the first row gets 18 and the last gets 1.
                for (int j = p; j <= k; j++) {
                    typrzut[(int) wyniki[j][0]][0] = (int) wyniki[j][0];
                    typrzut[(int) wyniki[j][0]][2] = k - j + 1;
                }
                // In every listed game the tie-breaker is -j, so when scores are equal the lower
                // number receives the 0.4 bonus.
                for (int j = 0; j < wybor.n; j++) {
                    pomocnicze[j][0] = j;
                    if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                        pomocnicze[j][1] = -j;
                    }
                    if (wybor == gra.gKeno) {
                        pomocnicze[j][1] = -j;
                    }
                    if (wybor == gra.gEuroJackpot) {
                        pomocnicze[j][1] = -j;
                    }
                    if (wybor == gra.gMiniLotto) {
                        pomocnicze[j][1] = -j;
                    }
                    if (wybor == gra.gEkstraPensja) {
                        pomocnicze[j][1] = -j;
                    }
                    if (wybor == gra.gLotto) {
                        pomocnicze[j][1] = -j;
                    }
                    if (wybor == gra.gLottoPlus) {
                        pomocnicze[j][1] = -j;
                    }
                }
                for (int wzor = 0; wzor < ILE_WZOROW; wzor++) {
                    for (int k0 = p; k0 <= k; k0++) {
                        int liczba = (int) wyniki[k0][0];
                        wartosci[k0][0] = liczba;
                        wartosci[k0][1] = 0;
                        if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                            if (wzor == 0) {
                                wartosci[k0][1] = (1 + wskazniki[liczba][0]) / (1 + wskazniki[liczba][1]);
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] =
                                        (1 + wskaznikiSort[k0][0]) / (1 + wskaznikiSort[k0][1]);
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] =
                                        wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][5];
                            }
                            if (wzor == 4) {
                                wartosci[k0][1] = -wskaznikiSort[k0][5];
                            }
                            if (wzor == 5) {
                                wartosci[k0][1] = wskaznikiSort[k0][5];
                            }
                        }
                        if (wybor == gra.gLotto) {
                            if (wzor == 0) {
                                wartosci[k0][1] = -suma.pobierzSumeUnormowana(liczba) - wskaznikiSort[k0][3];
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] = wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] = wskaznikiSort[k0][3] + wskazniki[liczba][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][5];
                            }
                            if (wzor == 4) {
                                wartosci[k0][1] = wskaznikiSort[k0][5];
                            }
                            if (wzor == 5) {
                                wartosci[k0][1] = -k0;
                            }
                        }
                        if (wybor == gra.gLottoPlus) {
                            if (wzor == 0) {
                                wartosci[k0][1] = -suma.pobierzSumeUnormowana(liczba) - wskaznikiSort[k0][3];
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] = wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] = wskaznikiSort[k0][3] + wskazniki[liczba][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                            if (wzor == 4) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                            if (wzor == 5) {
                                wartosci[k0][1] = -k0;
                            }
                        }
                        if (wybor == gra.gMiniLotto) {
                            if (wzor == 0) {
                                wartosci[k0][1] = -suma.pobierzSumeUnormowana(liczba) - wskaznikiSort[k0][3];
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] = wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] = wskaznikiSort[k0][3] + wskazniki[liczba][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                            if (wzor == 4) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                            if (wzor == 5) {
                                wartosci[k0][1] = -k0;
                            }
                        }
                        if (wybor == gra.gEkstraPensja) {
                            if (wzor == 0) {
                                wartosci[k0][1] = wskazniki[liczba][0];
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] =
                                        wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][5];
                            }
                            if (wzor == 4) {
                                wartosci[k0][1] = -wskaznikiSort[k0][5];
                            }
                            if (wzor == 5) {
                                wartosci[k0][1] = -k0;
                            }
                        }
                        if (wybor == gra.gEuroJackpot) {
                            if (wzor == 0) {
                                wartosci[k0][1] = wskazniki[liczba][0];
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] =
                                        wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][5];
                            }
                            if (wzor == 4) {
                                wartosci[k0][1] = -wskaznikiSort[k0][5];
                            }
                        }
                        if (wybor == gra.gKeno) {
                            if (wzor == 0) {
                                wartosci[k0][1] = -suma.pobierzSumeUnormowana(liczba) + wskaznikiSort[k0][3];
                            }
                            if (wzor == 1) {
                                wartosci[k0][1] =
                                        wskaznikiSort[k0][1] * wskaznikiSort[k0][3];
                            }
                            if (wzor == 2) {
                                wartosci[k0][1] = -wskaznikiSort[k0][3] + wskazniki[liczba][3];
                            }
                            if (wzor == 3) {
                                wartosci[k0][1] = wskaznikiSort[k0][0];
                            }
                        }
                    }
                    // od największej do najmniejszej
                    Sortowanie.sortujSzybkoTabWymiarT(wartosci, p, k, 1, false);
                    // Keeps each pattern's own order in typy; the check after the increment lets
                    // iltyp + 1 numbers through, for example 7 when iltyp is 6.
                    int ile = 0;
                    for (int m = p; m <= k; m++) {
                        typy[wzor][ile] = (byte) (wartosci[m][0] + 1);
                        ile++;
                        if (ile > iltyp)
                            break;
                    }
                    // Same tie-aware rank points as in WzoryTypowan, but counted from p: a group
                    // starting at row p0 scores ilosc - (p0 - p) - ties - 1, so the top row of an
                    // 18-row slice gets 17.
                    for (int p0 = p; p0 <= k; p0++) {
                        int ties = 0;
                        for (int q = p0 + 1; q <= k && wartosci[q][1] == wartosci[p0][1]; q++)
                            ties++;
                        for (int q = p0; q < p0 + 1 + ties; q++) {
                            int idx = (int) wartosci[q][0];
                            typrzut[idx][1] += (ilosc - p0 - ties - 1 + p) * wspolczynniki[wzor];
                        }
                        // The tie bonus here is fixed, not weighted: each visit gives 0.4 to the
                        // higher pomocnicze value, or 0.2 to both when the values are equal.
                        if (ties > 0) {
                            for (int q = p0; q < p0 + 1 + ties; q++) {
                                for (int r = p0; r < p0 + 1 + ties; r++) {
                                    if (r == q)
                                        continue;
                                    if (pomocnicze[(int) wartosci[q][0]][1] == pomocnicze[(int) wartosci[r][0]][1]) {
                                        typrzut[(int) wartosci[q][0]][1] += 0.2f;
                                        typrzut[(int) wartosci[r][0]][1] += 0.2f;
                                    } else {
                                        if (pomocnicze[(int) wartosci[q][0]][1] > pomocnicze[(int) wartosci[r][0]][1])
                                            typrzut[(int) wartosci[q][0]][1] += 0.4f;
                                        else
                                            typrzut[(int) wartosci[r][0]][1] += 0.4f;
                                    }
                                }
                            }
                        }
                        p0 += ties;
                    }
                }
                // The first sort, by incoming rank in column 2 over all numbers, gathers the ilosc
                // ranked numbers into rows 0..k-p, because every other row is zero; the second
                // sort reorders only those rows by accumulated points.
                Sortowanie.sortujSzybkoTabWymiarT(typrzut, 0, wybor.n - 1, 2, false);
                Sortowanie.sortujSzybkoTabWymiarT(typrzut, 0, k - p, 1, false);
                int pppp = 0;
                // Copies the result back into rows p..k and zeroes the scratch rows used, which
                // keeps typrzut all zero for the next call.
                for (int k0 = p; k0 <= k; k0++) {
                    wyniki[k0][0] = typrzut[pppp][0];
                    wyniki[k0][1] = typrzut[pppp][1];
                    typrzut[pppp][0] = 0;
                    typrzut[pppp][1] = 0;
                    typrzut[pppp][2] = 0;
                    pppp++;
                }
                for (int k0 = p; k0 <= k; k0++) {
                    wartosci[k0][0] = 0;
                    wartosci[k0][1] = 0;
                }
            }

            /**
             * For each re-ranking pattern, adds how many of its first iltyp numbers were drawn to
             * that pattern's total.
             */
            public void aktualizujTrafienia(byte[] wynik, byte[] flagi) {
                for (int wzor = 0; wzor < ILE_WZOROW; wzor++) {
                    for (int j = 0; j < iltyp; j++) {
                        if (flagi[typy[wzor][j]] == 1) {
                            trafienia[wzor] += 1;
                        }
                    }
                }
            }


        }

        /**
         * Slides each number's 30-draw hit window by one: the newest flag goes to column 0, and
         * once the window is full the oldest column is first subtracted from trafiono. For
         * example, on the 31st call wsk_traf stays 30, column 29 drops out, and the count remains
         * the sum of the last 30 flags. Every scoring and re-ranking pattern is then scored
         * against the same draw.
         */
        public void aktualizujTrafienia(byte[] wynik, byte[] flagi) {
            wsk_traf++;
            wsk_traf = min(wsk_traf, MAX_LOSOWAN_TRAF);
            for (int i = 1; i <= wybor.n; i++) {
                if (wsk_traf == MAX_LOSOWAN_TRAF) {
                    trafiono[i] -= tabtrafien[i][MAX_LOSOWAN_TRAF - 1];
                }
                for (int k = wsk_traf - 1; k > 0; k--)
                    tabtrafien[i][k] = tabtrafien[i][k - 1];
                tabtrafien[i][0] = flagi[i] == 1 ? 1 : 0;
                trafiono[i] += tabtrafien[i][0];
            }
            for (int i = 0; i < ILOSC_WZOROW; i++) {
                wzory.aktualizujTrafienia(i, flagi);
            }
            sortowanie.aktualizujTrafienia(wynik, flagi);
        }

        /**
         * Builds the combined ranking: each pattern's points are scaled by how well the pattern
         * has hit so far and summed per number. The scale is 1 + (hits - min)/max(max - min, 1),
         * so totals of 10, 14 and 20 weight the patterns 1, 1.4 and 2; equal totals weight all
         * patterns 1. The totals are read before przygotujDoTypowania resets the best-pattern
         * tracking.
         */
        public byte[] typujLiczby(boolean posortuj) {
            float[] prawdWzorow = new float[ILOSC_WZOROW];
            for (int i = 0; i < wybor.n; i++) {
                tabprawd[i][0] = i;
                tabprawd[i][1] = 0;
            }
            float maxPrawd = Integer.MIN_VALUE;
            float minPrawd = Integer.MAX_VALUE;
            for (int i = 0; i < ILOSC_WZOROW; i++) {
                prawdWzorow[i] = wzory.pobierzPrawdTrafienStat(i);
                maxPrawd = max(maxPrawd, prawdWzorow[i]);
                minPrawd = min(minPrawd, prawdWzorow[i]);
            }
            wzory.przygotujDoTypowania();
            for (int i = 0; i < ILOSC_WZOROW; i++) {
                wzory.typujWedlugWzoru(true, i, matrycaprawd[i], posortuj); // daje uporzadkowana tablicę
                                                                            // matrycaprawd[i]
                float prawdWzoru = prawdWzorow[i];
                for (int j = 0; j < wybor.n; j++) {
                    matrycaprawd[i][j][1] *= 1 + (prawdWzoru - minPrawd)
                            / (float) Math.max(maxPrawd - minPrawd, 1);
                }
                for (int j = 0; j < wybor.n; j++) {
                    int liczba = (int) matrycaprawd[i][j][0];
                    float wagaWzoru = matrycaprawd[i][j][1];
                    tabprawd[liczba][1] += wagaWzoru;
                }
            }
            // Ranking by total weight, highest first; typowane keeps this order even when posortuj
            // re-ranks the top slice.
            Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);
            // to typowanie nie jest posortowane
            for (int i = 0; i < wybor.n; i++) {
                typowane[i] = (byte) ((int) tabprawd[i][0] + 1);
            }
            // The returned array is the shared buffer typowaneSort, so a caller that keeps it must
            // copy it, as przygotujTypy does.
            if (posortuj) {
                sortowanie.sortujLiczby(0, ileTypSort - 1, tabprawd);
                for (int i = 0; i < wybor.n; i++) {
                    typowaneSort[i] = (byte) (tabprawd[i][0] + 1);
                }
                return typowaneSort;
            } else
                return typowane;
        }

        /**
         * Feeds one draw into the engine (flagi marks drawn numbers by 1-based index, wynik lists
         * them); it relies on typowane from a preceding typujLiczby and always returns null.
         */
        public byte[] nastepneLosowanie(byte[] flagi, byte[] wynik) {
            numerLosowania++;
            aktualizujStatystykeLiczb(wynik, flagi);
            return null;
        }

        /**
         * ta metoda uaktualnia statystyke liczb oraz wskazniki po kolejnym losowaniu
         * 
         * @param wynik
         */
        private void aktualizujStatystykeLiczb(byte[] wynik, byte[] flagi) {
            // Marks the first iltyp picks in the outer typrzut array; an already marked number
            // makes the process print an error and exit. This is also why typujLiczby must run
            // first: with iltyp of 2 or more, a zero-filled typowane would mark index 0 twice.
            for (int i = 0; i < iltyp; i++) {
                if (typrzut[typowane[i]] == 1) {
                    System.err.println("Błąd");
                    System.exit(1);
                }
                typrzut[typowane[i]] = 1;
            }
            // Each per-number statistic learns whether its number was drawn and whether it was
            // among the picks.
            for (int i = 0; i < wybor.n; i++) {
                numer[i].kolejneLosowanie(flagi[numer[i].numer] == 1, typrzut[numer[i].numer] == 1); // uaktualnij wskaźniki
            }
            // The sums are updated and normalised here, so pattern formulas calling
            // pobierzSumeUnormowana in the next ranking see this draw.
            suma.kolejneLosowanie(wynik, true);
            suma.unormujWartosci();
            aktualizujTrafienia(wynik, flagi);
            // Result values outside 1..n are skipped; each valid drawn number moves its four
            // counters by one.
            for (int i = 0; i < wybor.k; i++) {
                if (wynik[i] < 1 || wynik[i] > wybor.n)
                    continue;
                wskazniki[wynik[i] - 1][2] -= 1;
                wskazniki[wynik[i] - 1][3] += 1;
                wskazniki[wynik[i] - 1][4] -= 1;
                wskazniki[wynik[i] - 1][5] += 1;
            }
            // Position statistics update by rank position: row i changes when the number that the
            // unsorted ranking put at position i was drawn.
            if (tablicaWystapienSortAll != null) {
                for (int i = 0; i < ileTypSort; i++) {
                    if (flagi[typowane[i]] == 1) {
                        wskaznikiSort[i][2] -= 1;
                        wskaznikiSort[i][3] += 1;
                        wskaznikiSort[i][4] -= 1;
                        wskaznikiSort[i][5] += 1;
                    }
                }
            }
            // Clears the marks so the duplicate check starts from zero on the next draw.
            for (int i = 0; i < iltyp; i++) {
                typrzut[typowane[i]] = 0;
            }
        }
    }

    /**
     * Static, so every instance adds to and resets the same total: sprawdzWarStop adds nrlos - 1,
     * and any resetujStatystyke sets it to 0.
     */
    static long ilosctypowall = 0;
    gra wybor;
    ArrayList<byte[]> typyTest = new ArrayList<>();
    ArrayList<byte[]> losowaniaTest = new ArrayList<>();
    ArrayList<byte[]> typyTest2 = new ArrayList<>();
    ArrayList<byte[]> losowaniaTest2 = new ArrayList<>();
    /**
     * iltyp is the current pick count (ustawIloscTypowanych can change it), iltyporg the count
     * given at construction and reported by pobierzIloscTyp, and iltyp_ogran the highest counted
     * hit level.
     */
    int iltyp, iltyporg, iltyp_ogran, ilskr, traf;
    long[] trafsum; // ile razy trafiono dana ilosc liczb
    long[] maxprzerwy; // maxymalne przerwy
    /**
     * Per hit level, the number of counted draws since that level was last hit;
     * sprawdzWygrana(SzablonTyp) raises all of them and zeroes the level just hit.
     */
    long[] przerwytraf;
    long[] trafsumplus;
    /**
     * Hit-level totals over all checked tickets, without and with the plus number.
     */
    long[] trafsysall, trafsysallplus;
    /**
     * Hit-level counts for the current draw only; typujLiczby and the ticket checks replace it
     * with a new zeroed array.
     */
    int[] trafwektor;
    int ileliczblos, iltyppodrz;
    float[][] teczaplus;
    float[] tablicaWystapienAll;
    float[] tablicaWystapienSortAll;
    int ilosclosmax;
    public byte[] tabtyppoprz;
    public byte pluspoprz;
    long[] trafwektorplus;
    long zakladow;
    /**
     * liczbawyst holds [number, times drawn]; zliczajodlos and zliczajdolos bound the draws whose
     * tickets are counted.
     */
    int nrlos, liczbawyst[][], celoptym, zliczajodlos, zliczajdolos;
    /**
     * typrzut is the engine's 1-based mark array and tabrzut flags the current draw's numbers by
     * 1-based index; typorg is the engine's ranking and tabtyp the working copy that is mixed,
     * filtered and finally given to the generator.
     */
    byte[] tabtyp, typrzut, typorg, wyniklos, wyniklosost;
    byte plus;
    /**
     * staleliczby are numbers forced into every ticket and wykluczoneliczby numbers kept out; both
     * are copies of the arrays passed to the setters.
     */
    byte[] staleliczby, wykluczoneliczby, liczbylostab, tabrzut;
    /**
     * While blokada is true, ticket checks count nothing; generujWynik recomputes it from the
     * counting window on every draw.
     */
    boolean testowanie, blokada, grajzplusem;
    boolean liczby_na_tak = true;
    int ILOSCTYP_PONAD;

    /**
     * Stores the configuration, builds the helpers and ends with resetujStatystyke, which replays
     * the generator's history, so the generator must already be able to give a copy through
     * getInstance. trendy is created before the reset because the reset calls trendy.resetuj.
     */
    public GalteniaAdaptacyjna2(gra wybor, int iltyp, int iltyporg, int ilskr, Integer ileplus,
            GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean plus, Galtenia_2 statpodrzedna,
            GalteniaSortujaca statsort, ParametryAdaptacyjna parm) {
        this.wybor = wybor;
        this.generator = generator;
        this.iltyp = iltyp;
        this.iltyporg = iltyporg;
        this.ilskr = ilskr;
        grajzplusem = plus;
        this.opcjetypowan = opcjetypowan;
        this.statpodrzedna = statpodrzedna;
        if (statpodrzedna != null)
            iltyppodrz = statpodrzedna.pobierzIloscTyp();
        this.statsort = statsort;
        testowanie = false;
        // Default target level: the smaller of the game's maxs and iltyporg;
        // przygotujCeleOptymalizacji may replace it.
        celoptym = min(wybor.maxs, iltyporg);
        trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
        staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
        // statplus exists only for plus games; every path that uses it first checks the plus
        // setting.
        if (wybor.grazplus)
            statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
        if (parm != null) {
            this.parm = parm;
        } else
            this.parm = new ParametryAdaptacyjna(wybor);
        resetujStatystyke();
        if (opcjetypowan != null)
            opcjetypowan.przygotujDoTypowania();
        grajzplusem = this.wybor.grazplus;
    }

    /**
     * Rebuilds every counter and the engine from scratch. It replays the history through
     * wykonajWstepnaStatystyke, so its cost grows with the number of stored results.
     */
    @Override
    public void resetujStatystyke() {
        ilosctypowall = 0;
        // iltyp plus a quarter of it (at least 1), capped at n: 10 gives 12 and 3 gives 4.
        ILOSCTYP_PONAD = min(iltyp + max(iltyp / 4, 1), wybor.n);
        teczaplus = new float[wybor.n][2];
        // Hit levels counted: iltyporg raised to the game's mins and capped at k; each counter
        // array gets one slot per level, starting at 0.
        iltyp_ogran = min(max(iltyporg, wybor.mins), wybor.k);
        wyniklos = null;
        typorg = null;
        tabtyp = new byte[wybor.n];
        // Indexed by 1-based number, hence n + 1 slots.
        typrzut = new byte[wybor.n + 1];
        for (int i = 0; i < wybor.n; i++)
            tabtyp[i] = (byte) (i + 1);
        trafsum = new long[iltyp_ogran + 1];
        trafsumplus = new long[iltyp_ogran + 1];
        przerwytraf = new long[iltyp_ogran + 1];
        maxprzerwy = new long[iltyp_ogran + 1];
        trafsysall = new long[iltyp_ogran + 1];
        trafsysallplus = new long[iltyp_ogran + 1];
        tabrzut = new byte[wybor.n + 1];
        nrlos = 0;
        if (statodsiewajaca != null)
            statodsiewajaca.resetujStatystyke();
        liczbawyst = new int[wybor.n][2];
        trendy.resetuj();
        if (statsort != null)
            statsort.przygotuj();
        for (int i = 0; i < wybor.n; i++)
            liczbawyst[i][0] = i + 1;
        // Fresh tables, so the replay below starts from zero before the engine is built from them.
        tablicaWystapienAll = new float[wybor.n];
        tablicaWystapienSortAll = new float[wybor.n];
        wykonajWstepnaStatystyke();
        silnik = new SilnikStatystyczny(tablicaWystapienAll, tablicaWystapienSortAll);
    }

    /**
     * Makes two passes over fresh generator copies. The first sums how often each number was
     * drawn, giving early results more weight. The second replays the history through a temporary
     * engine that ranks before each draw is learned, and counts how often each rank position was
     * drawn. Both tables seed the real engine, and the copy must be a GeneratorWynikowLotto
     * because it is cast to one.
     */
    public void wykonajWstepnaStatystyke() {
        generator_kopia = generator.getInstance();
        GeneratorWynikowLotto generator_kopia = (GeneratorWynikowLotto) this.generator_kopia;
        // i is a third of the results still ahead of the counter; for example, 300 results with
        // the counter at 0 give 100.
        int i = (generator_kopia.iloscwyn - generator_kopia.nrloscounter) / 3;
        try {
            while (true) {
                this.generator_kopia.nastepny();
                byte[] wylosowane = this.generator_kopia.pobierzWynikLos();
                for (int k = 0; k < wybor.k; k++) {
                    if (wylosowane[k] < 1 || wylosowane[k] > wybor.n)
                        continue;
                    tablicaWystapienAll[wylosowane[k] - 1] += 1;
                    // Extra weight is 0.5 - 0.8·(counter - (iloscwyn - i))/i. With 300 results and
                    // i = 100, counter 100 adds 1.3, counter 200 adds 0.5 and counter 300 would
                    // add -0.3; at counter 0 no extra is added.
                    if (generator_kopia.nrloscounter > 0) {
                        tablicaWystapienAll[wylosowane[k] - 1] +=
                                0.5f - 0.80f * (generator_kopia.nrloscounter - (generator_kopia.iloscwyn - i)) / (float) i;
                    }
                }
                ((GeneratorWynikowLotto) this.generator_kopia).nrloscounter++;
            }
        } catch (KoniecWynikowException e) {
            // koniec dostepnych wynikow
        }
        // With a null sort table this engine seeds only its per-number indicators.
        silnikWstepny = new SilnikStatystyczny(tablicaWystapienAll, null);
        this.generator_kopia = generator.getInstance();
        // Draw flags by 1-based number; they are set before ranking and cleared after each draw,
        // so only the current draw is ever marked.
        byte[] oznaczone = new byte[wybor.n + 1];
        try {
            while (true) {
                this.generator_kopia.nastepny();
                byte[] wynikLos = this.generator_kopia.pobierzWynikLos();
                for (int k = 0; k < wybor.k; k++) {
                    if (wynikLos[k] < 1 || wynikLos[k] > wybor.n)
                        continue;
                    oznaczone[wynikLos[k]] = 1;
                }
                // The ranking is taken before the engine sees this draw, so each position's count
                // measures prediction rather than hindsight.
                byte[] typowane = silnikWstepny.typujLiczby(false);
                for (int k = 0; k < silnikWstepny.ileTypSort; k++) {
                    if (oznaczone[typowane[k]] == 1) {
                        tablicaWystapienSortAll[k] += 1;
                        if (generator_kopia.nrloscounter > 0) {
                            tablicaWystapienSortAll[k] +=
                                    0.5f - 0.80f * (generator_kopia.nrloscounter - (generator_kopia.iloscwyn - i))
                                            / (float) i;
                        }
                    }
                }
                // Only now does the engine learn the draw, which also meets its need for a ranking
                // made first.
                silnikWstepny.nastepneLosowanie(oznaczone, wynikLos);
                for (int k = 0; k < wybor.k; k++) {
                    if (wynikLos[k] < 1 || wynikLos[k] > wybor.n)
                        continue;
                    oznaczone[wynikLos[k]] = 0;
                }
                ((GeneratorWynikowLotto) this.generator_kopia).nrloscounter++;
            }
        } catch (KoniecWynikowException e) {
            // koniec dostepnych wynikow
        }
        // Drops the temporary engine and copy; both fields are null outside this method.
        silnikWstepny = null;
        this.generator_kopia = null;
    }

    /**
     * Changes only the pick count; the engine's sort margin and the counter arrays keep their old
     * sizes until the next resetujStatystyke.
     */
    @Override
    public void ustawIloscTypowanych(int iltyp) {
        this.iltyp = iltyp;
    }

    @Override
    public void ustawTrybPodgladu(TrybyPodgladu podglad) {
        this.podglad = podglad;
    }

    /**
     * Takes the engine's re-sorted ranking and works on a clone, because the engine reuses its
     * buffer on every call.
     */
    private void przygotujTypy() {
        typorg = silnik.typujLiczby(true);
        tabtyp = (byte[]) typorg.clone();
    }

    /**
     * Sets the draw window in which ticket checks count; a bound of 0 is ignored (see
     * generujWynik).
     */
    @Override
    public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
        this.zliczajodlos = zliczajodlos;
        this.zliczajdolos = zliczajdolos;
    }


    /**
     * Typuje liczby dla danego losowania
     */
    @Override
    public void typujLiczby() throws KoniecWynikowException {
        // An exhausted generator is remembered rather than thrown at once, so this round still
        // prepares and hands over picks; the exception is rethrown only at the end.
        boolean koniecWynikow = false;
        nrlos++;
        trafwektor = new int[wybor.k + 1]; // wyzeruj wektor trafien
        try {
            generator.nastepny();
        } catch (KoniecWynikowException e) {
            koniecWynikow = true;
        }
        przygotujTypy();
        // podglad is read without a null check, so ustawTrybPodgladu must have been called before
        // the first round.
        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.println("____________________");
            System.out.println("Losowanie: " + nrlos + "");
            System.out.println();
        }
        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.print("Wytypowano: ");
            for (int j = 0; j < iltyp; j++) {
                System.out.print(tabtyp[j] + ", ");
            }
            System.out.println();
        }
        // The mixing sits in finally, so it also runs in the round where the subordinate reports
        // the end of results; without a mixing kind, mode 0 is used.
        if (statpodrzedna != null) {
            try {
                statpodrzedna.typujLiczby();
            } catch (KoniecWynikowException e) {
                koniecWynikow = true;
            } finally {
                if (opcjetypowan == null || !opcjetypowan.zmienstatystyke) {
                    miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
                    if (rodzajMiksowania != null)
                        miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
                    else
                        miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
                }
            }
        }
        if (statodsiewajaca != null)
            tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
        // With number-picking set to false, the whole ranking is reversed.
        if (!liczby_na_tak) {
            tabtyp = Sortowanie.odwrocTablice(tabtyp);
        }
        // tabtyppoprz is the ticket to repeat and is seeded once, on first use. If the options ask
        // for a change, the ticket is reversed, replaced by the subordinate's picks, or kept and
        // remembered. If they do not, and neither flag is set, the remembered ticket and plus are
        // reused.
        if (opcjetypowan != null) {
            if (tabtyppoprz == null) {
                tabtyppoprz = tabtyp.clone();
                if (wybor.grazplus) {
                    pluspoprz = plus;
                }
            }
            if (opcjetypowan.czyZmieniacLiczby()) {
                if (opcjetypowan.odwroctablicetypow) {
                    tabtyp = Sortowanie.odwrocTablice(tabtyp);
                } else if (opcjetypowan.zmienstatystyke) {
                    if (statpodrzedna != null) {
                        tabtyp = statpodrzedna.pobierzTypy().clone();
                        if (wybor.grazplus) {
                            plus = statpodrzedna.pobierzTypPlusa();
                        }
                    }
                } else {
                    tabtyppoprz = tabtyp.clone();
                    if (wybor.grazplus) {
                        pluspoprz = plus;
                    }
                }
            } else if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
                tabtyp = tabtyppoprz.clone();
                if (wybor.grazplus) {
                    plus = pluspoprz;
                }
            }
        }
        // Fixed, random and excluded numbers are merged next, and without options the numbers may
        // always change; the generator then learns which numbers were random.
        if (opcjetypowan != null) {
            staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
        } else
            staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
        generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
        // The plus pick is placed into the ticket only if it is not already there. ileMiejsc is
        // the slot after the fixed and random numbers: iltyp 6 with one random and two fixed
        // numbers gives 2. A negative value means there is no room, and the first pick becomes the
        // plus instead.
        if (grajzplusem && generator.pobierzPlusa() != -1) {
            plus = statplus.typujLiczby()[0];
            int ileMiejsc =
                    iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0);
            boolean plusWolny = true;
            for (int k = 0; k < iltyp; k++) {
                if (tabtyp[k] == plus) {
                    plusWolny = false;
                }
            }
            if (plusWolny) {
                if (ileMiejsc >= 0)
                    Sortowanie.podstawLiczbe(tabtyp, plus, ileMiejsc);
                else {
                    plus = tabtyp[0];
                }
            }
        }
        // Exclusions run after the plus is chosen and may change it, so the generator receives the
        // returned value.
        plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
        if (statsort != null)
            tabtyp = statsort.pobierzTypy(tabtyp);
        generator.ustalTypy(tabtyp);
        if (grajzplusem && generator.pobierzPlusa() != -1) {
            generator.ustalTypPlusa(plus);
        }
        if (koniecWynikow)
            throw new KoniecWynikowException();
    }

    /**
     * Consumes the current draw. It returns early with nothing updated when the generator has no
     * result; otherwise it recomputes blokada, flags the drawn numbers and feeds every attached
     * statistic and the engine. It must follow typujLiczby for the same round, because the engine
     * ranks before it learns.
     */
    @Override
    public void generujWynik() {
        // A blokada set through zablokuj lasts only until here; from now on the window below alone
        // decides it.
        blokada = false;
        wyniklosost = wyniklos;
        wyniklos = generator.pobierzWynikLos();
        if (wyniklos == null)
            return;
        if (statsort != null)
            statsort.wynikLosowania(wyniklos, tabtyp);
        if (statpodrzedna != null)
            statpodrzedna.generujWynik();
        // For example, zliczajodlos 50 and zliczajdolos 200 block draws 1-49 and every draw from
        // 201 on.
        if (zliczajodlos > 0) {
            if (nrlos < zliczajodlos)
                blokada = true;
            else
                blokada = false;
        }
        if (zliczajdolos > 0 && nrlos > zliczajdolos)
            blokada = true;
        // tabrzut is cleared on every draw so it marks only this result; out-of-range values are
        // skipped.
        for (int i = 0; i <= wybor.n; i++) {
            tabrzut[i] = 0;
        }
        for (int i = 0; i < wybor.k; i++) {
            if (wyniklos[i] < 1 || wyniklos[i] > wybor.n)
                continue;
            tabrzut[wyniklos[i]] = 1;
            liczbawyst[wyniklos[i] - 1][1]++;
        }
        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.print("Wynik losowania: ");
            for (int i = 0; i < wybor.k; i++) {
                System.out.print(wyniklos[i] + ", ");
            }
            System.out.println();
        }
        if (statpodrzedna != null) {
            miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
        }
        if (wybor.grazplus)
            statplus.kolejneLosowanie(new byte[] {generator.pobierzPlusa()});
        silnik.nastepneLosowanie(tabrzut, wyniklos);
        if (opcjetypowan != null)
            opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp,
                    generator.ileTrafiono());
        if (statodsiewajaca != null) {
            statodsiewajaca.nastepneLosowanie(wyniklos);
        }
    }

    /**
     * With a template, compares every result number against every pick at the template's positions
     * and counts each equal pair; with null, the generator's own hit count is returned.
     */
    @Override
    public int sprawdzWygranaTylko(SzablonTyp typ) {
        int trafienia = 0;
        if (typ != null) {
            for (int pozycjaWyniku = 0; pozycjaWyniku < wybor.k; pozycjaWyniku++) {
                for (int pozycjaTypu = 0; pozycjaTypu < iltyp; pozycjaTypu++) {
                    if (tabtyp[typ.pozycja(pozycjaTypu)] == wyniklos[pozycjaWyniku]) {
                        trafienia++;
                    }
                }
            }
        } else {
            trafienia = generator.ileTrafiono();
        }
        return trafienia;
    }

    /**
     * Counts the current hit level ilosc times; the compound assignment narrows the long into the
     * int vector. trafwektor must already exist, which typujLiczby ensures.
     */
    public int[] sprawdzWygranaKrotnosc(long ilosc) {
        traf = sprawdzWygranaTylko(null);
        if (!blokada) {
            trafwektor[traf] += ilosc;
            trafsysall[traf] += ilosc;
            zakladow += ilosc;
        }
        return trafwektor;
    }

    /**
     * In system mode nothing is counted: the vector is only printed, and the level from the last
     * count is returned. Otherwise one ticket is checked; index 0 of the generator's answer is the
     * main hit level and index 1 the plus level, and a value of -1 is not counted.
     */
    public int sprawdzWygrana(byte[] liczby, boolean system, boolean uwzglednijPlus) {
        if (system) {
            if (trafwektor != null) {
                if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
                    System.out.println("Trafiono systemem:");
                    for (int i = 0; i < trafwektor.length; i++) {
                        System.out.print(i + "-" + trafwektor[i] + ", ");
                    }
                    System.out.println();
                }
            }
        } else {
            trafwektor = new int[wybor.k + 1]; // wyzeruj wektor trafien
            trafwektorplus = new long[wybor.k + 1]; // wyzeruj wektor trafien
            int[] wynikiTrafien = generator.ileTrafiono(liczby, uwzglednijPlus);
            if (!blokada) {
                if (wynikiTrafien[0] > -1) {
                    trafwektor[wynikiTrafien[0]]++;
                    trafsysall[wynikiTrafien[0]]++;
                }
                if (wynikiTrafien[1] > -1) {
                    trafwektorplus[wynikiTrafien[1]]++;
                    trafsysallplus[wynikiTrafien[1]]++;
                }
                zakladow++;
            }
            return wynikiTrafien[0]; // zwracamy ilosc trafien
        }
        return traf; // zwracamy ilosc trafien
    }

    @Override
    public void podsumowanieTrafieniaSys() {
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono systemem:");
            for (int i = 0; i < trafwektor.length; i++) {
                System.out.print(i + "-" + trafwektor[i] + ", ");
            }
            System.out.println();
        }
    }

    /**
     * Counts one ticket like the single-ticket branch above but returns both levels; the plus flag
     * is passed on only when the game has a plus.
     */
    @Override
    public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp typ, boolean zPlusem) {
        trafwektor = new int[wybor.k + 1]; // wyzeruj wektor trafien
        trafwektorplus = new long[wybor.k + 1]; // wyzeruj wektor trafien
        int[] wynikiTrafien = generator.ileTrafiono(liczby, wybor.grazplus && zPlusem);
        if (!blokada) {
            if (wynikiTrafien[0] > -1) {
                trafwektor[wynikiTrafien[0]]++;
                trafsysall[wynikiTrafien[0]]++;
            }
            if (wynikiTrafien[1] > -1) {
                trafwektorplus[wynikiTrafien[1]]++;
                trafsysallplus[wynikiTrafien[1]]++;
            }
            zakladow++;
        }
        return wynikiTrafien; // zwracamy ilosc trafien
    }

    /**
     * Checks every bank of the buffer as a separate ticket and tallies their levels. tabtyp is
     * replaced by each bank, so afterwards pobierzTypy returns the last bank, or the earlier picks
     * when the buffer is empty.
     */
    @Override
    public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean zPlusem) {
        trafwektor = new int[wybor.k + 1]; // wyzeruj wektor trafien
        trafwektorplus = new long[wybor.k + 1]; // wyzeruj wektor trafien
        for (int i = 0; i < bdb.pobierzIloscBankow(); i++) {
            tabtyp = bdb.pobierzBank(i);
            int[] wynikiTrafien = generator.ileTrafiono(tabtyp, zPlusem);
            if (!blokada) {
                if (wynikiTrafien[0] > -1) {
                    trafwektor[wynikiTrafien[0]]++;
                    trafsysall[wynikiTrafien[0]]++;
                }
                if (wynikiTrafien[1] > -1) {
                    trafwektorplus[wynikiTrafien[1]]++;
                    trafsysallplus[wynikiTrafien[1]]++;
                }
                zakladow++;
            }
        }
        if (podglad.poziom > TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow() > 0) {
            System.out.println("Trafiono systemem:");
            for (int i = 0; i < trafwektor.length; i++) {
                System.out.print(i + "-" + trafwektor[i] + ", ");
            }
            System.out.println();
        }
        return trafwektor; // zwracamy ilosc trafien
    }

    /**
     * Records the level in the totals and gap statistics unless blokada is set. On each counted
     * draw every level's gap counter rises; once a level has been hit at least once, its longest
     * gap is raised to counter - 1, and then the counter of the level just hit resets.
     */
    @Override
    public int sprawdzWygrana(SzablonTyp typ) {
        traf = sprawdzWygranaTylko(typ);
        if (!blokada) {
            if (generator.trafionoPlus())
                trafsumplus[traf]++;
            else
                trafsumplus[0]++;
            trafsum[traf]++;
            // For example, level 3 hit at draws 5 and 12: its counter reaches 7 at draw 12, so the
            // recorded gap is 6 (draws 6-11), and then it resets to 0.
            for (int i = 0; i < przerwytraf.length; i++) {
                przerwytraf[i]++;
                if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0)
                    maxprzerwy[i] = max(maxprzerwy[i], przerwytraf[i] - 1);
            }
            przerwytraf[traf] = 0;
        }
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono: " + traf);
        }
        generator.ileTrafiono();
        return traf;
    }

    /**
     * Only prints: totals and longest gaps when podglad is above medium, and per-number draw
     * counts at maximum detail.
     */
    @Override
    public void podsumowanie() {
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            System.out.println("\n____________________");
            System.out.println("W sumie trafiono:");
            for (int i = 0; i <= min(iltyp, wybor.maxs); i++) {
                System.out.print(i + "-" + trafsum[i] + ", ");
            }
            System.out.println("\nLiczba losowan: " + nrlos);
            System.out.println("Maksymalne przerwy:");
            for (int i = 0; i <= min(iltyp, wybor.maxs); i++) {
                System.out.print(i + "-" + maxprzerwy[i] + ", ");
            }
        }
        if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom) {
            System.out.println("\nPodsumowanie ilosci liczb:\n");
            int suma = 0;
            for (int j = 0; j < wybor.n; j++) {
                System.out.print("Liczba: " + liczbawyst[j][0] + " - " + liczbawyst[j][1] + " razy; ");
                suma += liczbawyst[j][1];
            }
            System.out.println("\nW sumie: " + suma + " razy\n");
        }
    }

    /**
     * Formats two strings of 'level-count' pairs joined with ', ', such as '0-12, 1-30, 2-8':
     * totals first, then longest gaps, for levels 0..min(k, iltyp).
     */
    @Override
    public String[] podsumowaniestr() {
        String[] ss = new String[2];
        ss[0] = "";
        for (int i = 0; i <= min(wybor.k, iltyp); i++) {
            ss[0] += i + "-" + trafsum[i] + (i == min(wybor.k, iltyp) ? "" : ", ");
        }
        ss[1] = "";
        for (int i = 0; i <= min(wybor.k, iltyp); i++) {
            ss[1] += i + "-" + maxprzerwy[i] + (i == min(wybor.k, iltyp) ? "" : ", ");
        }
        return ss;
    }

    /**
     * Returns clones, so callers cannot change the live counters.
     */
    @Override
    public long[][] podsumowanietab() {
        return new long[][] {trafsum.clone(), maxprzerwy.clone(), przerwytraf.clone()};
    }

    @Override
    public boolean sprawdzTrafieniePlusa() {
        if (!wybor.grazplus)
            return false;
        else
            return generator.trafionoPlus();
    }

    @Override
    public byte pobierzTypPlusa() {
        if (!wybor.grazplus)
            return -1;
        else
            return plus;
    }

    /**
     * Each of the fixed, excluded and random-count setters passes all three current values on, so
     * the order of these calls does not matter.
     */
    @Override
    public void ileLiczbLos(int ileliczblos) {
        this.ileliczblos = ileliczblos;
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
    }

    @Override
    public byte[] pobierzLiczbyLos() {
        return staleLosoweWyklMiks.pobierzLosoweLiczby();
    }

    @Override
    public void staleLiczby(byte[] bs) {
        // Stores a copy, so later changes by the caller have no effect; a null argument throws
        // when clone is called.
        staleliczby = bs.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
    }

    @Override
    public void wykluczoneLiczby(byte[] bs) {
        wykluczoneliczby = bs.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
    }

    @Override
    public int pobierzIloscTyp() {
        return iltyporg;
    }

    @Override
    public int[] pobierzSumeTrafienSys() {
        return trafwektor;
    }

    /**
     * Shares the caller's array, so counting writes straight into it until the next
     * resetujStatystyke replaces it with a new one.
     */
    @Override
    public void ustawTabliceTrafien(long[] trafsum) {
        this.trafsum = trafsum;
    }

    @Override
    public long[] pobierzSumeTrafien(boolean z) {
        if (z)
            return trafsumplus;
        else
            return trafsum;
    }

    @Override
    public byte[] pobierzTypy() {
        return tabtyp;
    }

    /**
     * Lasts only until the next generujWynik, which recomputes blokada.
     */
    @Override
    public void zablokuj(boolean blokada) {
        this.blokada = blokada;
    }

    public void ustawGenerator(GeneratorWynikow generator) {
        this.generator = generator;
    }

    @Override
    public Object pobierzParametry() {
        return parm;
    }

    @Override
    public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
        this.statodsiewajaca = statodsiewajaca;
    }

    /**
     * Walks hit levels from min(iltyp, maxs) downward and picks the first whose value from
     * pobierzPrawdTrafieniaDlaTypowanych, doubled when below half of ilosclosmax, fits within
     * ilosclosmax. For example, with ilosclosmax 1000, a value of 400 doubles to 800 and is
     * chosen, while 1200 is passed over; if no level fits, celoptym keeps its previous value.
     */
    public void przygotujCeleOptymalizacji(int ilosclosmax) {
        int max = min(iltyp, wybor.maxs);
        for (int i = max; i >= 0; i--) {
            double pobierzPrawdTrafieniaDlaTypowanych =
                    wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i, false);
            // ilosclosmax / 2 is integer division.
            if (pobierzPrawdTrafieniaDlaTypowanych < ilosclosmax / 2)
                pobierzPrawdTrafieniaDlaTypowanych *= 2;
            if ((int) pobierzPrawdTrafieniaDlaTypowanych <= ilosclosmax) {
                celoptym = i;
                parm.celoptym = celoptym;
                break;
            }
        }
        this.ilosclosmax = ilosclosmax;
    }

    /**
     * Resets parm to defaults and picks the target level. It then registers with the autotest
     * every Zmienna field of parm whose test mode is not brak, and finally registers this object
     * as the test subject. The loop stops one short of the declared field count, so the last field
     * in reflection order is not examined; a failed read prints a stack trace and the field is
     * skipped.
     */
    @Override
    public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org,
            int ilosc, float wspolczynnik, EnumAutotestRodzOptym rodzajoptym) {
        this.autotest = autotest;
        this.generator_org = generator_org;
        parm.ustawDomyslneWartosci();
        this.rodzajoptym = rodzajoptym;
        przygotujCeleOptymalizacji(ilosc);
        for (int indeks = 0; indeks < parm.getClass().getDeclaredFields().length - 1; indeks++) {
            Field[] declaredFields = parm.getClass().getDeclaredFields();
            if (declaredFields[indeks].getType() == Zmienna.class) {
                Zmienna zmienna = null;
                try {
                    zmienna = (Zmienna) declaredFields[indeks].get(parm);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (zmienna != null && zmienna.sptestu != SposobTestuEnum.brak) {
                    autotest.dodajZmiennaTestowa(zmienna);
                }
            }
        }
        autotest.ustawKlaseTestowa(this);
    }

    /**
     * Runs one full simulation with the current parameter values: a fresh generator from
     * generator_org, a full reset, then rounds of typujLiczby, generujWynik and sprawdzWygrana
     * until the results run out. The round whose typujLiczby reports the end is not scored. The
     * summary and the objective value are stored in parm.skutecznosc and returned.
     */
    @Override
    public Zmienna wykonajKolejnyTest() {
        testowanie = true;
        generator = generator_org.getInstance();
        resetujStatystyke();
        while (true) {
            try {
                typujLiczby();
            } catch (KoniecWynikowException e) {
                break;
            }
            generujWynik();
            sprawdzWygrana(null); // sprawdz trafione z losowania
        }
        podsumowanie();
        parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "["
                + podsumowaniestr()[1] + "] (wygrana " + pobierzWygranePLN() + ")",
                TypWartosciEnum.tdouble, SposobTestuEnum.brak);
        parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
        return parm.skutecznosc;
    }

    @Override
    public void przygotujDoTestu() {
    }

    /**
     * Sum over hit levels of prize times hits, using the prize row for max(min(maxs, iltyp),
     * mins); for example, prizes 0, 0, 0, 24 and hits 500, 400, 90, 5 for levels 0-3 give 120.
     */
    float pobierzWygranePLN() {
        float wygrana = 0;
        int max = max(min(wybor.maxs, iltyp), wybor.mins);
        for (int i = 0; i <= max; i++)
            wygrana += wybor.tabwygr.twygr[max][i] * trafsum[i];
        return wygrana;
    }

    /**
     * Scores the finished run for the chosen optimization kind and returns 0 when rodzajoptym
     * matches none of the kinds tested below.
     */
    double pobierzWartFunkcjiCelu() {
        int max = max(min(wybor.maxs, iltyp), wybor.mins);
        // tutaj do podstawiania ilosci liczb do obliczen
        int min = max;
        // min starts at the prize level and is then replaced by the level with the largest value
        // of pobierzPrawdTrafieniaDlaTypowanych below iloczyn that has a positive prize; maxPrawd
        // keeps that value.
        min = min(max, iltyp);
        long licznosc =
                (long) gra.pobierzLicznoscSystemPelny(iltyp, max);
        long iloczyn = nrlos * licznosc;
        Long maxPrawd = Long.MIN_VALUE;
        for (int t = 0; t <= min(max, iltyp); t++) {
            double pobierzPrawdTrafieniaDlaTypowanych =
                    wybor.pobierzPrawdTrafieniaDlaTypowanych(max, t, false);
            if (pobierzPrawdTrafieniaDlaTypowanych > maxPrawd
                    && pobierzPrawdTrafieniaDlaTypowanych < iloczyn
                    && wybor.tabwygr.twygr[max][t] > 0) {
                maxPrawd = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(max, t, false);
                min = t;
            }
        }
        double wartosc = 0;
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) { // wybor najlepszych wynikow z wiekszej
                                                                        // licznosci systemu
            trafienia:
            for (int t = 0; t <= min(wybor.k, iltyp); t++) {
                // pomija trafienie, jesli ktores nizsze trafienie powyzej maxs nie wystapilo
                for (int m = wybor.maxs; m < t; m++) {
                    if (trafsum[m] == 0 && trafsum[t] > 0)
                        continue trafienia;
                }
                // Each prize level u is weighted by ileTrafien[u] / licznoscPelna, and the sum is
                // multiplied by how often level t was hit.
                long[] ileTrafien = wybor.pobierzIloscTrafienSystemPelny(max(iltyp, max), max, t, false);
                double licznoscPelna = gra.pobierzLicznoscSystemPelny(iltyp, max);

                for (int u = 0; u <= min(t, max); u++) { // przewidywane trafienia u z trudniejszego systemu
                    double skladnik = wybor.tabwygr.twygr[max][u] * ileTrafien[u] / licznoscPelna;
                    wartosc += trafsum[t] * skladnik;
                }
            }
            if (wartosc == 0 && wybor.tabwygr.twygr[max][min] == 0) { // jesli brak jest trafien, to nie uwzglednia sie
                                                                       // skladowej wygranej
                wartosc += trafsum[min];
            }
        }
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) { // wybor wygranych dla jak najnizszej liczby
                                                                       // rozpatrywanych typow
            double iloczynProgow = 1;
            float wspolnik = 1;
            for (int t = 1; t <= min(iltyp, wybor.k); t++) {
                double pobierzPrawdTrafieniaDlaTypowanych =
                        wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, t, false);
                // For levels whose value exceeds nrlos, prog is below 1, so any hit adds 1/hits to
                // wspolnik; 2 hits add 0.5. Other paying levels multiply iloczynProgow by hits
                // over prog: nrlos 1000 and value 50 give prog 20, and 30 hits multiply by 1.5.
                if (pobierzPrawdTrafieniaDlaTypowanych > nrlos) { // sprawdza tylko wysokie
                    double prog = nrlos / pobierzPrawdTrafieniaDlaTypowanych;
                    if (trafsum[t] > prog)
                        wspolnik += 1.0 / trafsum[t];
                } else if (trafsum[t] > 0
                        && wybor.tabwygr.twygr[max][min(t, min)] > 0) {
                    double prog = nrlos / pobierzPrawdTrafieniaDlaTypowanych;
                    if (trafsum[t] > prog)
                        iloczynProgow *= trafsum[t] / prog;
                }
            }
            // The result is the product of the ratios times 1 + wspolnik, where wspolnik starts at
            // 1.
            wartosc = iloczynProgow * (1 + wspolnik);
        }
        if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) { // wybor wygranych z jak najkrotszymi
                                                                    // maksymalnymi przerwami
            wartosc = 1;
            for (int t = 0; t <= min(wybor.k, iltyp); t++) {
                double pobierzPrawdTrafieniaDlaTypowanych =
                        wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, t, false);
                // For each level that pays more than the stake, was hit and has a value below
                // iloczyn, adds maxPrawd divided by its longest gap (at least 1) in long
                // arithmetic, for example 500 / 120 = 4.
                if (wybor.tabwygr.twygr[max][min(t, max)] > wybor.kosztzakl) {// sprawdza tylko wygrane powyzej kosztu zakladu
                    if (pobierzPrawdTrafieniaDlaTypowanych < iloczyn && trafsum[t] > 0) {
                        wartosc += (maxPrawd / Math.max(maxprzerwy[t], 1L));
                    }
                }
            }
            if (wartosc == 0 && wybor.tabwygr.twygr[max][min] == 0) { // jesli brak jest trafien, to nie uwzglednia sie
                                                                       // skladowej wygranej
                wartosc += trafsum[min];
            }
        }
        if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) { // wybor wygranych z optymalizacja przerwy ostatniej
            for (int t = 0; t <= min; t++) {
                wartosc += trafsum[t] * wybor.tabwygr.twygr[max][t];
            }
            // Winnings up to level min are raised by that level's current gap relative to the run
            // length: a gap of 200 over 1000 draws multiplies by 1.2.
            if (przerwytraf[min] > 0 && trafsum[min] > 0)
                wartosc *= 1 + (float) przerwytraf[min] / nrlos;
            // With no winnings and no prize at min, falls back to the total of hit numbers, the
            // sum of hits times level.
            if (wartosc == 0 && wybor.tabwygr.twygr[max][min] == 0) {
                for (int t = 0; t <= min(wybor.k, iltyp); t++) {
                    wartosc += trafsum[t] * t;
                }
            }
        }
        if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) { // wybor najlepszej kolejnosci wystapien
                                                                         // trafien
            wartosc = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
        }
        return wartosc;
    }
    
    @Override
    public boolean sprawdzWarStop() {
        // Adds nrlos - 1 to the shared static total, prints the total at medium detail or above,
        // and always returns false.
        ilosctypowall += (nrlos - 1);
        if (podglad.poziom >= TrybyPodgladu.sredni.poziom)
            System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
        return false;
    }
    
    @Override
    public byte[] pobierzWynikLosowania() {
        return generator.pobierzWynikLos();
    }

    @Override
    public String toString() {
        return "Galtenia dodatkowa";
    }

    /**
     * false reverses the ticket each round, right after the optional filter.
     */
    @Override
    public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
        this.liczby_na_tak = liczby_na_tak;
    }

    @Override
    public void ustawTabliceTrafienPlus(long[] trafsumplus) {
        this.trafsumplus = trafsumplus;
    }

    /**
     * Needed before typujLiczby whenever a subordinate statistic is set, because the mixer is then
     * used without a null check.
     */
    @Override
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
        this.rodzajMiksowania = rodzajMiksowania;
        this.miksujLiczby = miksujLiczby;
    }
}
