/*
 * Builds lottery number picks from two chained statistical rankings and keeps hit statistics for
 * them behind the Galtenia_2 and Testowanie interfaces. Each round typujLiczby advances the
 * generator and asks the inner SilnikStatystyczny for an ordering. It then passes that ordering
 * through the optional subordinate statistic, filter, fixed, excluded and plus-number steps and
 * hands the result to the generator. generujWynik reads the draw and feeds it back into every
 * model, and one of the sprawdzWygrana variants tallies the hits. ustawAutotest and
 * wykonajKolejnyTest let an external autotester replay the whole pipeline and score it with
 * pobierzWartFunkcjiCelu.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class GalteniaProgresywna3 implements Galtenia_2, Testowanie {

    /**
     * Fixed seed 2, so parameter draws made by losuj repeat identically from run to run.
     */
    Random r = new Random(2);

    /**
     * A tunable value that can redraw itself inside its own range and produce an independent copy,
     * so the best values found in a search survive later redraws.
     */
    interface ParametrLosowy extends Cloneable {
        public void losuj();
        public ParametrLosowy clone();
    }

    /**
     * Two-stage ranking engine. The stage-1 model (stat) orders all numbers, and the stage-2 model
     * (stat2) re-orders the head of that list. Both read the shared per-number history in numer,
     * which nastepneLosowanie advances once per draw.
     */
    public class SilnikStatystyczny {

        /**
         * Float-valued tunable parameter whose draws are still whole numbers, because losuj uses
         * nextInt.
         */
        class ParametrFloat implements ParametrLosowy{//parametr losowy dynamiczny

            int zakresOd;
            int zakresDo;
            float wartosc;
            boolean zmieniaj = true;//true-> losuj przy każdym następnym wywoałniu
            //false->nie losuj

            public ParametrFloat(int zakresOd, int zakresDo, float wartosc) {
                this.zakresOd = zakresOd;
                this.zakresDo = zakresDo;
                this.wartosc = wartosc;
            }

            public ParametrFloat(int zakresOd, int zakresDo, int wartosc, boolean zmieniaj) {
                this(zakresOd, zakresDo, wartosc);
                this.zmieniaj = zmieniaj;

            }

            /**
             * Draws uniformly from the inclusive range zakresOd..zakresDo; e.g. 15..180 gives
             * nextInt(166)+15. When zmieniaj is false the value stays as constructed.
             */
            @Override
            public void losuj() {
                if(zmieniaj)
                    wartosc = r.nextInt(zakresDo+1-zakresOd)+zakresOd;
            }

            /**
             * The copy is built with the three-argument constructor, so it always has zmieniaj
             * true, whatever the source had.
             */
            @Override
            public ParametrLosowy clone() {
                return new ParametrFloat(zakresOd,zakresDo,wartosc);
            }

        }

        /**
         * Integer tunable parameter; this is the type every Galtenia_2 model actually stores and
         * casts back to in przypiszParametry.
         */
        class ParametrInt implements ParametrLosowy{//parametr losowy dynamiczny

            int zakresOd;
            int zakresDo;
            int wartosc;
            boolean zmieniaj = true;//true-> losuj przy każdym następnym wywoałniu
            //false->nie losuj

            public ParametrInt(int zakresOd, int zakresDo, int wartosc, boolean zmieniaj) {
                this(zakresOd, zakresDo, wartosc);
                this.zmieniaj = zmieniaj;

            }

            public ParametrInt(int zakresOd, int zakresDo, int wartosc) {
                this.zakresOd = zakresOd;
                this.zakresDo = zakresDo;
                this.wartosc = wartosc;
            }

            /**
             * Inclusive draw: with range 25..300 this is nextInt(276)+25, giving 25 through 300.
             */
            @Override
            public void losuj() {
                if(zmieniaj)
                    wartosc = r.nextInt(zakresDo+1-zakresOd)+zakresOd;
            }

            /**
             * Copies all four fields, including zmieniaj, so a cloned fixed parameter stays fixed.
             */
            @Override
            public ParametrLosowy clone() {
                return new ParametrInt(zakresOd,zakresDo,wartosc,zmieniaj);
            }

        }

        /**
         * Generator handed in at construction; held here and not read by the engine's own methods.
         */
        GeneratorWynikowLotto generatorKopia;
        Galtenia_2 stat;
        Galtenia_2 stat2;
        /**
         * Per-number statistics indexed 0..n-1 for numbers 1..n. They are created by the stage-1
         * model's przygotujStat and read by both stages, so rebuilding stat also wipes stat2's
         * history.
         */
        LiczbyStatPrawdziwe[] numer;
        /**
         * Output buffer of 1-based numbers, reused on every typujLiczby call; callers that keep a
         * result must copy it.
         */
        byte[] typowane;

        /**
         * One ranking stage. krok selects stage 1 or stage 2, and inside SilnikStatystyczny this
         * name hides the outer Galtenia_2 interface.
         */
        class Galtenia_2 {

            /**
             * Number of random parameter trials testujLosowania runs.
             */
            int ileTestowWzorow = 200;
            int krok;//1-> Statystyki podstawowe, 2-> statystyki uzależnione od statystyk podstawowych

            /**
             * Working table with n rows and four columns: 0 is the 0-based number, 1 the final
             * ranking score, 2 the score used for the history sort, 3 the row's position in the
             * input order.
             */
            float tabprawd[][];
            byte typowane[];

            //parametry losowe
            ParametrInt ileLiczbTypStat;//ile ostatnich trafień analizuje galtenia
            ParametrInt ileLosTypStat;//ile losowań analizujemy dla typowania statystycznego
            ParametrInt ileLosIloscWyst;//ile za ostatnich losowań liczymy ilość wystąpień
            /**
             * Assigned only when krok is 2, so it stays null in the stage-1 model; typujLiczby
             * reads it only from stat2.
             */
            ParametrInt ileTypPonad;//ile typów generujemy dodatkowo ponad ILOSCTYPOWANYCH

            /**
             * Always exactly [ileLiczbTypStat, ileLosTypStat, ileLosIloscWyst]; przypiszParametry
             * depends on this order, and ileTypPonad is never in it, so it is never redrawn.
             */
            ParametrLosowy parametryLos[];

            /**
             * How many times each 0-based number was among the recorded top picks during the
             * rounds still held in typHist.
             */
            int[] iloscTyp;
            /**
             * Ring buffer with one row per round (ileLosTypStat rows), each row holding that
             * round's top ileLiczbTypStat numbers.
             */
            int[][] typHist;
            /**
             * Index of the newest row; -1 before the first round so the first increment lands on
             * row 0.
             */
            int wskTypHist;
            /**
             * Becomes true once the ring has wrapped; from then on each write must first remove
             * the overwritten row's counts.
             */
            boolean pierscienTypHist;

            /**
             * Parameters are set before przygotujStat because the history arrays are sized from
             * their current values.
             */
            public Galtenia_2(int krok) {
                this.krok = krok;
                przygotujParametry();
                przygotujStat();
            }

            /**
             * Chooses starting values for the three history parameters, and in stage 2 for
             * ileTypPonad, from the game (wybor) and the number of picks (iltyp). Every value is
             * built with zmieniaj false except the few marked true.
             */
            public void przygotujParametry() {

                //parametry niezależne od gry do testowania
                ileLiczbTypStat = new ParametrInt(1,wybor.n/2,32,false);
                ileLosTypStat = new ParametrInt(25,300,202,false);
                ileLosIloscWyst = new ParametrInt(15,180,150,false);

                //parametry zależne od gry dla 1 etapu do testowania
                if(krok == 1) {
                    if (wybor == gra.gEkstraPensja) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 5, false);
                        ileLosTypStat = new ParametrInt(25, 300, 94, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 28, false);
                    }
                    if (wybor == gra.gEuroJackpot) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 15, false);
                        ileLosTypStat = new ParametrInt(25, 300, 67, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 60, false);
                    }
                    if (wybor == gra.gMiniLotto) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 2, false);
                        ileLosTypStat = new ParametrInt(25, 300, 135, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 47, false);
                    }
                    if (wybor == gra.gLotto) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 20, false);
                        ileLosTypStat = new ParametrInt(25, 300, 267, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 18, false);
                    }
                    if (wybor == gra.gLottoPlus) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 2, false);
                        ileLosTypStat = new ParametrInt(25, 300, 30, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 111, false);
                    }
                    if (wybor == gra.gKeno) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 31, false);
                        ileLosTypStat = new ParametrInt(25, 300, 131, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 47, false);
                    }
                    // Only iltyp 1, 2–4, 8, 9–10, 11–15 and above 15 are matched here; iltyp 5–7
                    // keep the defaults set above.
                    if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                        if(iltyp==1) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 32, false);
                            ileLosTypStat = new ParametrInt(25, 300, 277, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 95, false);
                        }
                        if(iltyp>=2 && iltyp<=4){
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 32, false);
                            ileLosTypStat = new ParametrInt(25, 300, 202, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 149, false);
                        }
                        if(iltyp==8){
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 14, false);
                            ileLosTypStat = new ParametrInt(25, 300, 146, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 164, false);
                        }
                        if(iltyp>=9 && iltyp<=10){
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 14, false);
                            ileLosTypStat = new ParametrInt(25, 300, 143, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 109, false);
                        }
                        if(iltyp>=11 && iltyp<=15){
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 32, false);
                            ileLosTypStat = new ParametrInt(25, 300, 202, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 149, false);
                        }
                        if(iltyp>15){
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 32, false);
                            ileLosTypStat = new ParametrInt(25, 300, 202, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 149, false);
                        }
                    }
                }

                //parametry zależne od gry dla 2 etapu do testowania
                if(krok == 2) {
                    ileTypPonad = new ParametrInt(1,15,4,false);
                    ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 18, false);
                    ileLosTypStat = new ParametrInt(25, 300, 191, false);
                    ileLosIloscWyst = new ParametrInt(15, 180, 145, false);

                    if (wybor == gra.gEkstraPensja) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 5, false);
                        ileLosTypStat = new ParametrInt(25, 300, 282, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 114, false);
                        ileTypPonad = new ParametrInt(1,15,1,false);
                    }
                    if (wybor == gra.gEuroJackpot) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 15, false);
                        ileLosTypStat = new ParametrInt(25, 300, 67, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 60, false);
                        ileTypPonad = new ParametrInt(1,15,0,false);
                    }
                    if (wybor == gra.gMiniLotto) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 2, false);
                        ileLosTypStat = new ParametrInt(25, 300, 135, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 47, false);
                        ileTypPonad = new ParametrInt(1,15,0,false);
                    }
                    if (wybor == gra.gLotto) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 18, false);
                        ileLosTypStat = new ParametrInt(25, 300, 88, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 88, false);
                        ileTypPonad = new ParametrInt(1,15,8,false);
                    }
                    if (wybor == gra.gLottoPlus) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 11, false);
                        ileLosTypStat = new ParametrInt(25, 300, 121, false);
                        ileLosIloscWyst = new ParametrInt(15, 180, 67, false);
                        ileTypPonad = new ParametrInt(1,15,3,false);
                    }
                    if (wybor == gra.gKeno) {
                        ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 31, false);
                        // Keno stage 2 is one of the cases with zmieniaj true, so only these two
                        // values change between trials in testujLosowania.
                        ileLosTypStat = new ParametrInt(25, 300, 131, true);
                        ileLosIloscWyst = new ParametrInt(15, 180, 47, true);
                        ileTypPonad = new ParametrInt(1,15,0,false);
                    }
                    if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus) {
                        if(iltyp == 1) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 3, false);
                            ileLosTypStat = new ParametrInt(25, 300, 262, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 25, false);
                            ileTypPonad = new ParametrInt(1,15,4,false);
                        }
                        if(iltyp == 2) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 5, false);
                            ileLosTypStat = new ParametrInt(25, 300, 259, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 48, false);
                            ileTypPonad = new ParametrInt(1,15,2,false);
                        }
                        if(iltyp == 3) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 5, false);
                            ileLosTypStat = new ParametrInt(25, 300, 266, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 42, false);
                            ileTypPonad = new ParametrInt(1,15,2,false);
                        }
                        if(iltyp == 4) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 20, false);
                            ileLosTypStat = new ParametrInt(25, 300, 202, false);
                            // Likewise the only value redrawn for MultiMulti with iltyp 4.
                            ileLosIloscWyst = new ParametrInt(15, 180, 37, true);
                            ileTypPonad = new ParametrInt(1,15,2,false);
                        }
                        if(iltyp == 5) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 24, false);
                            ileLosTypStat = new ParametrInt(25, 300, 140, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 17, false);
                            ileTypPonad = new ParametrInt(1,15,3,false);
                        }
                        if(iltyp == 6) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 30, false);
                            ileLosTypStat = new ParametrInt(25, 300, 182, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 125, false);
                            ileTypPonad = new ParametrInt(1,15,6,false);
                        }
                        if(iltyp == 7) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 30, false);
                            ileLosTypStat = new ParametrInt(25, 300, 182, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 125, false);
                            ileTypPonad = new ParametrInt(1,15,6,false);
                        }
                        if(iltyp == 8) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 40, false);
                            ileLosTypStat = new ParametrInt(25, 300, 188, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 35, false);
                            ileTypPonad = new ParametrInt(1,15,6,false);
                        }
                        if(iltyp == 9) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 40, false);
                            ileLosTypStat = new ParametrInt(25, 300, 189, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 110, false);
                            ileTypPonad = new ParametrInt(1,15,6,false);
                        }
                        if(iltyp == 10) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 29, false);
                            ileLosTypStat = new ParametrInt(25, 300, 189, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 107, false);
                            ileTypPonad = new ParametrInt(1,15,6,false);
                        }
                        if(iltyp >= 11 && iltyp <= 15) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 3, false);
                            ileLosTypStat = new ParametrInt(25, 300, 262, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 25, false);
                            ileTypPonad = new ParametrInt(1,15,4,false);
                        }
                        if(iltyp >= 16) {
                            ileLiczbTypStat = new ParametrInt(1, wybor.n / 2, 3, false);
                            ileLosTypStat = new ParametrInt(25, 300, 262, false);
                            ileLosIloscWyst = new ParametrInt(15, 180, 25, false);
                            ileTypPonad = new ParametrInt(1,15,4,false);
                        }
                    }

                }

                // Rebuilt last so that it points at the objects chosen above rather than at the
                // defaults.
                parametryLos = new ParametrLosowy[]{ileLiczbTypStat,ileLosTypStat,ileLosIloscWyst};
            }

            /**
             * Advances the ring buffer and records the numbers currently at the head of tabprawd.
             * The caller must therefore sort tabprawd on column 2 first.
             */
            public void kolejnaTura() {

                ++wskTypHist;

                // Wrap example: with ileLosTypStat 3 the index runs 0,1,2, then 3 resets to 0 and
                // the ring is marked full.
                if (wskTypHist >= typHist.length) {
                    wskTypHist = 0;
                    pierscienTypHist = true;
                }

                // Removes the counts of the round about to be overwritten, so iloscTyp only
                // reflects the last ileLosTypStat rounds.
                if (pierscienTypHist)
                    for (int i = 0; i < ileLiczbTypStat.wartosc; i++)
                        --iloscTyp[typHist[wskTypHist][i]];

                // The row width and the loop bound both come from ileLiczbTypStat. Changing that
                // value without calling przygotujStat would let i run past the row or leave stale
                // entries.
                for (int i = 0; i < ileLiczbTypStat.wartosc; i++) {

                    // Column 0 holds a 0-based index, so the cast to byte needs n below 128.
                    byte b = (byte) tabprawd[i][0];
                    typHist[wskTypHist][i] = b;
                    ++iloscTyp[b];
                }
            }

            /**
             * Ranks numbers and returns 0-based numbers in tabprawd order. Only rows
             * poczatek..koniec are re-ordered by the column-1 score; rows outside that range keep
             * the order coming from wejscie (stage 2) or from the column-2 sort (stage 1).
             */
            public byte[] typujProgresywnie(float[][] wejscie, int poczatek, int koniec) {
                // Read once so that the whole ranking in this call uses the same window.
                int ileLosIloscWystLocal = ileLosIloscWyst.wartosc;

                // null means stage 1: start from the identity order 0..n-1. Stage 2 starts from
                // the stage-1 order instead.
                if (wejscie == null) {
                    for (int i = 0; i < wybor.n; i++)
                        tabprawd[i][0] = i;
                } else {
                    for (int i = 0; i < wybor.n; i++)
                        tabprawd[i][0] = wejscie[i][0];
                }

                for (int i = 0; i < wybor.n; i++) {
                    int nr = (int) tabprawd[i][0];

                    // Score = (2·p[0] + p[1]) × recent occurrences ÷ (times recently picked)². For
                    // example p[0]=3, p[1]=1, 10 occurrences and 2 recent picks give 7×10/4 =
                    // 17.5, so numbers picked often lately are pushed down quadratically.
                    if(krok == 1)
                        tabprawd[i][1] = 2 * numer[nr].p[0] + numer[nr].p[1];
                    else
                        tabprawd[i][1] = 2 * numer[nr].p[0] + numer[nr].p[1];

                    // The max(…,1) guards keep a number with no occurrences or no recent picks
                    // from zeroing the score or dividing by zero.
                    tabprawd[i][1] *= Math.max(numer[nr].iloscWystapien(ileLosIloscWystLocal), 1);
                    tabprawd[i][1] /= (float) Math.max((iloscTyp[nr] * iloscTyp[nr]), 1);

                    // Column 2 only decides which numbers get recorded in the history by
                    // kolejnaTura. For MultiMulti, MultiMultiPlus and Keno it combines p values
                    // with the occurrences in the last four draws: added in stage 1, and
                    // subtracted in stage 2 unless iltyp is 5 or above 10.
                    if (wybor == gra.gMultiMulti || wybor == gra.gMultiMultiPlus || wybor == gra.gKeno){
                        if(krok == 1)
                            tabprawd[i][2] = numer[nr].p[0] + numer[nr].p[1] + numer[nr].iloscWystapien(4);
                        else {
                            tabprawd[i][2] = numer[nr].p[0] + numer[nr].p[1];
                            if(iltyp != 5 && iltyp <= 10)
                                tabprawd[i][2] -= numer[nr].iloscWystapien(4);

                        }
                    }
                    else {
                        // For the other games stage 1 uses the density coefficient over 30 draws,
                        // and stage 2 leaves column 2 untouched.
                        if(krok == 1)
                            tabprawd[i][2] = numer[nr].pobierzGestoscWsp(30);
                    }
                    // Remembers each row's position in the input order so that stage 2 can restore
                    // it after the column-2 sort.
                    tabprawd[i][3] = i;
                }

                // The sort must come before kolejnaTura, because the history records whatever rows
                // are first after it.
                Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, wybor.n - 1, 2, false);
                kolejnaTura();
                // In stage 2 the column-2 order only feeds the history, so the stage-1 order is
                // restored before the final re-rank.
                if(krok != 1)
                    Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, wybor.n - 1, 3, true);
                // Example: with iltyp 6 and ileTypPonad 4, stage 2 re-sorts rows 0..9 of the
                // stage-1 list by column 1, and rows 10 onward stay as stage 1 left them.
                Sortowanie.sortujSzybkoTabWymiarT(tabprawd, poczatek, koniec, 1, false);

                for (int i = 0; i < wybor.n; i++)
                    typowane[i] = (byte) tabprawd[i][0];

                return typowane;
            }

            /**
             * Resets one stage's history: the ring is sized from the current parameter values, the
             * index is set to -1 and the counts to zero. Stage 1 also recreates numer, discarding
             * every number's accumulated draw history.
             */
            public void przygotujStat() {
                typHist = new int[ileLosTypStat.wartosc][ileLiczbTypStat.wartosc];
                wskTypHist = -1;
                pierscienTypHist = false;
                iloscTyp = new int[wybor.n];
                if(krok == 1) {
                    numer = new LiczbyStatPrawdziwe[wybor.n];
                    for (int i = 0; i < wybor.n; i++)
                        numer[i] = new LiczbyStatPrawdziwe(wybor, i + 1, true, false);
                }
                typowane = new byte[wybor.n];
                tabprawd = new float[wybor.n][4];
            }

            /**
             * Installs the three parameters in parametryLos order and prints them. The history
             * arrays keep their old sizes until the next przygotujStat.
             */
            public void przypiszParametry(ParametrLosowy[] par){
                ileLiczbTypStat = (ParametrInt)par[0];
                ileLosTypStat = (ParametrInt)par[1];
                ileLosIloscWyst = (ParametrInt)par[2];
                parametryLos = new ParametrLosowy[]{ileLiczbTypStat,ileLosTypStat,ileLosIloscWyst};

                System.out.println("ileLiczbTypStat: "+ileLiczbTypStat.wartosc);
                System.out.println("ileLosTypStat: "+ileLosTypStat.wartosc);
                System.out.println("ileLosIloscWyst: "+ileLosIloscWyst.wartosc);
            }

            /**
             * Reads every remaining draw from generatorKopia into memory, stopping early at the
             * end of results, and then runs the parameter search over them.
             */
            public void testuj(GeneratorWynikowLotto generatorKopia) {
                int iloscwyn = generatorKopia.iloscwyn;
                byte[][] losowania = new byte[iloscwyn][];
                for(int i = 0; i < iloscwyn; i++) {
                    try {
                        generatorKopia.nastepny();
                    }catch(KoniecWynikowException e){
                        // Trims the array to the i draws actually read, so testujLosowania never
                        // sees null rows.
                        losowania = Arrays.copyOf(losowania, i);
                        break;
                    }
                    byte[] byt = generatorKopia.pobierzWynikLos();
                    generatorKopia.nrloscounter++;

                    // Cloned because pobierzWynikLos may hand back the same buffer on every call.
                    losowania[i] = byt.clone();
                }
                testujLosowania(losowania);
            }

            /**
             * Random search over the parameters. Each trial redraws the parameters, resets the
             * statistics, replays all draws predicting before learning each one, scores the
             * result, and the best-scoring set is installed at the end.
             */
            public void testujLosowania(byte[][] losowania) {
                try {

                    //licznosci poszczegolnych trafien
                    int[] licznosc = new int[iltyp + 1];
                    for (int i = 0; i <= iltyp; i++)
                        licznosc[i] = (int) new Prawdopodob(wybor.n, wybor.k, iltyp, i).licznosc;

                    int najlepszeWygrane = 0;
                    int[] trafienia = null;
                    ParametrLosowy[] parametry = null;
                    // Hit levels are capped at the game's maximum counted hits, so the tallies
                    // need only min+1 slots.
                    int min = Math.min(iltyp, wybor.maxs);

                    for (int test = 0; test < ileTestowWzorow; test++) {
                        //przeslosowanie parametrow
                        for (int i = 0; i < parametryLos.length; i++) {
                            parametryLos[i].losuj();
                        }
                        // stat.przygotujStat also rebuilds numer, so in stage 2 every trial
                        // replays from empty per-number history as well.
                        if(krok==2)//wymuszenie ponownego policzenia statystyki tak aby parametry do niej wlasnie przyslosowane uwzglednialo
                            stat.przygotujStat();
                        przygotujStat();

                        int wygrane = 0;
                        byte[] wynik = null;
                        int[] trafPoLiczbie = new int[min + 1];
                        int[] licznikTrafien = new int[min + 1];
                        int[] trafTypow = new int[wybor.n];
                        for (int lo = 0; lo < losowania.length; lo++) {
                            wynik = losowania[lo];

                            // Presence table indexed by the 1-based number; index 0 is unused, and
                            // out-of-range draw values are skipped.
                            byte[] wybrane = new byte[wybor.n + 1];

                            for (int i = 0; i < wybor.k; i++) {
                                if (wynik[i] >= 1 && wynik[i] <= wybor.n)
                                    wybrane[wynik[i]] = 1;
                            }
                            // This is the engine's two-stage typujLiczby, so the test always
                            // measures stat and stat2 together, whichever model runs the search.
                            typowane = typujLiczby(false);

                            int trafionych = 0;
                            // Each matched number's slot is bumped from 1 to 2, so the next loop
                            // does not count it again.
                            for (int i = 0; i < iltyp; i++) {
                                if (wybrane[typowane[i]] == 1) {
                                    wybrane[typowane[i]]++;
                                    trafTypow[i]++;
                                    trafionych++;
                                }
                            }
                            for (int i = 0; i < wybor.k; i++) {
                                if (wybrane[typowane[i]] == 1) {
                                    trafTypow[i]++;
                                }
                            }

                            // A draw adds its reward only when the payout table for ilskr pays at
                            // that hit level. Each reward is capped at 10000; e.g. a level with
                            // licznosc 250000 adds 10000.
                            if (wybor.tabwygr.twygr[ilskr][Math.min(trafionych, min)] > 0)
                                wygrane += Math.min(licznosc[trafionych], 10000);

                            int minT = Math.min(trafionych, min);
                            ++licznikTrafien[minT];
                            ++trafPoLiczbie[minT];

                            // Learning happens after the prediction, so a draw never influences
                            // its own pick. Slots holding 2 still count as drawn, because
                            // nastepneLosowanie tests >= 1.
                            nastepneLosowanie(wybrane, wynik);
                        }
                        System.out.println("Test "+(test+1));
                        // Because wygrane starts at 0 and the comparison is >=, the first trial
                        // always records, so parametry is set by the end; ties favour the later
                        // trial.
                        if (wygrane >= najlepszeWygrane) {
                            najlepszeWygrane = wygrane;
                            trafienia = trafPoLiczbie;
                            // Copies are kept because the live objects are redrawn in the next
                            // trial.
                            parametry = new ParametrLosowy[parametryLos.length];
                            for (int i = 0; i < parametryLos.length; i++)
                                parametry[i] = parametryLos[i].clone();
                            System.out.println("Nowe wygrane: " + wygrane);
                        }
                    }
                    przypiszParametry(parametry);
                    System.out.println();
                    // Prints the hit distribution of the winning trial, from the highest level
                    // down.
                    for (int i = min; i >= 0; i--)
                        System.out.println("Trafienie " + i + " - " + trafienia[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * stat must be built before stat2: its przygotujStat creates numer, which stat2's ranking
         * reads.
         */
        public SilnikStatystyczny(GeneratorWynikowLotto generatorKopia, LiczbyStatPrawdziwe[] numer) {
            this.generatorKopia = generatorKopia;
            stat = new Galtenia_2(1);
            stat2 = new Galtenia_2(2);
            typowane = new byte[wybor.n];
            stat.przygotujStat();
            stat2.przygotujStat();
        }

        /**
         * Runs stage 1 over all numbers, then lets stage 2 re-rank the top iltyp+ileTypPonad
         * entries of the stage-1 order. Example: iltyp 6 and ileTypPonad 2 re-rank rows 0..7,
         * capped at n-1.
         */
        public byte[] typujLiczby(boolean z) {
            stat.typujProgresywnie(null, 0, wybor.n - 1);
            byte[] typy = stat2.typujProgresywnie(stat.tabprawd, 0, Math.min(iltyp+stat2.ileTypPonad.wartosc-1, wybor.n - 1));

            // Converts the 0-based indices to the 1-based numbers used everywhere outside the
            // engine.
            for (int i = 0; i < wybor.n; i++)
                typowane[i] = (byte) (typy[i] + 1);
            return typowane;
        }

        /**
         * los must be a 1-based presence table of length n+1; each number's statistics advance by
         * one draw, marked drawn or not. The second argument is not read, and the result is always
         * null.
         */
        public byte[] nastepneLosowanie(byte[] los, byte[] los_bool) {
            for (int i = 0; i < wybor.n; i++)
                numer[i].kolejneLosowanie(los[i + 1] >= 1, false);
            return null;
        }
    }

    LottoGry.gra wybor;

    ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
    ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();


    ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
    ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();



    /**
     * Number of picks per ticket. ustawIloscTypowanych changes it, and it bounds most loops over
     * tabtyp.
     */
    int iltyp;
    int iltyporg;
    /**
     * Size limit for the hit tallies: iltyporg clamped into mins..k by resetujStatystyke.
     */
    int iltyp_ogran;
    /**
     * Row of the payout table used when the parameter search decides whether a hit level pays.
     */
    int ilskr;
    int traf;
    /**
     * trafsum[i] counts draws with exactly i hits; przerwytraf[i] counts draws since the last
     * i-hit draw, and maxprzerwy[i] holds the longest such gap seen.
     */
    long[] trafsum;
    long[] maxprzerwy;
    long[] przerwytraf;
    long[] trafsumplus;

    long trafsysall[];
    long trafsysallplus[];

    /**
     * Per-round tally of hit levels, re-allocated by typujLiczby and by most sprawdzWygrana
     * variants.
     */
    int[] trafwektor;

    int ileliczblos;

    int iltyppodrz;
    float teczaplus[][];
    int ilosclosmax;
    public byte[] tabtyppoprz;
    public byte pluspoprz;

    GeneratorWynikow generator;
    GeneratorWynikow generator_org;
    GeneratorWynikow generator_kopia;
    Galtenia_2 statpodrzedna;
    GalteniaOdsiewajaca statodsiewajaca;
    long[] trafwektorplus;
    long zakladow;
    int nrlos;
    int[][] liczbawyst;

    int celoptym;
    GalteniaLiczbNiepowiazana statplus;
    ParametryUniwersalna parm;
    RodzajMiksEnum rodzajMiksowania;
    MiksujLiczby miksujLiczby;
    LottoGry.TrybyPodgladu podglad;
    OpcjeTypowan opcjetypowan;
    GalteniaSortujaca statsort;
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;
    TrendyStatystyki trendy;
    StaleLosoweMiksowanie staleLosoweWyklMiks;
    int zliczajodlos, zliczajdolos;
    /**
     * Static, so every instance adds to and resets the same running total.
     */
    static long ilosctypowall = 0;

    int ileLosowanMax;

    int ileLosowanAnaliza;


    byte[] tabtyp;
    byte[] typrzut;
    byte[] typorg;
    byte[] wyniklos;
    byte[] wyniklosost;

    byte plus;
    byte[] staleliczby;
    byte[] wykluczoneliczby;
    byte[] liczbylostab;
    byte[] tabrzut;
    boolean testowanie;

    /**
     * When true, hits are reported but not added to the tallies; generujWynik sets it from the
     * counting window.
     */
    boolean blokada;
    boolean grajzplusem;
    boolean liczby_na_tak = true;
    boolean przedzialy = false;

    /**
     * Computed in resetujStatystyke; not read by the methods here.
     */
    int ILOSCTYP_PONAD;

    /**
     * Recreated by every resetujStatystyke, which drops all learned statistics.
     */
    SilnikStatystyczny silnik;

    public LiczbyStatPrawdziwe[] numer;


    /**
     * The generator must be a GeneratorWynikowLotto, because it is cast without a check. trendy
     * and staleLosoweWyklMiks are created before resetujStatystyke, which uses trendy.
     */
    public GalteniaProgresywna3(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer olbrzym, GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort,LiczbyStatPrawdziwe[] numer,ParametryUniwersalna parm) {

        // The field is still 0 here, so this always sets it to 16.
        ileLosowanAnaliza = Math.max(ileLosowanAnaliza, 16);


        // Number of draws still left in the generator.
        ileLosowanMax = ((GeneratorWynikowLotto) generator).iloscwyn - ((GeneratorWynikowLotto) generator).nrloscounter;

        this.numer = numer;
        this.parm = parm;


        this.wybor = wybor;
        this.generator = generator;
        this.iltyp = iltyp;
        this.iltyporg = iltyporg;
        this.ilskr = ilskr;
        this.grajzplusem = grajzplusem;
        this.opcjetypowan = opcjetypowan;


        this.statpodrzedna = statpodrzedna;
        if (statpodrzedna != null) {
            this.iltyppodrz = statpodrzedna.pobierzIloscTyp();

        }

        this.statsort = statsort;

        testowanie = false;

        // Starting optimisation target; przygotujCeleOptymalizacji may replace it.
        celoptym = Matematyka.min(wybor.maxs, iltyporg);
        trendy = new TrendyStatystyki(this.wybor, this.iltyporg);

        staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);

        if (wybor.grazplus)
            statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);

        // Must come after trendy is set, since resetujStatystyke calls trendy.resetuj().
        resetujStatystyke();

        if(opcjetypowan!=null)
            opcjetypowan.przygotujDoTypowania();
        // Overrides the grajzplusem argument, so plus play always follows the game definition.
        this.grajzplusem = this.wybor.grazplus;
    }


    /**
     * Puts every tally back to zero, sizes the arrays from iltyp and iltyporg, and builds a fresh
     * engine. wykonajKolejnyTest calls it before each replay.
     */
    @Override
    public void resetujStatystyke() {
        ilosctypowall = 0;

        // iltyp plus a quarter of it (at least 1), capped at n; e.g. iltyp 6 gives 7 and iltyp 20
        // gives 25.
        ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n);
        teczaplus = new float[wybor.n][2];
        // Example: iltyporg 10 with k 6 gives 6, so the hit arrays hold levels 0..6.
        iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
        wyniklos = null;
        typorg = null;
        tabtyp = new byte[wybor.n];
        typrzut = new byte[wybor.n + 1];
        // Until the first typing round, the picks are simply 1..n in order.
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
        if(statsort!=null)
            statsort.przygotuj();
        for (int i = 0; i < wybor.n; i++)
            liczbawyst[i][0] = i + 1;
        // Engine built on the instance returned by generator.getInstance(), together with the
        // shared numer array.
        silnik = new SilnikStatystyczny((GeneratorWynikowLotto) generator.getInstance(),numer);

    }


    @Override
    public void ustawIloscTypowanych(int ilosc_typow) {
        this.iltyp = ilosc_typow;
    }

    @Override
    public void ustawTrybPodgladu(TrybyPodgladu podglad) {
        this.podglad = podglad;
    }


    /**
     * Clones the engine's shared buffer so that later in-place steps on tabtyp do not alter the
     * engine's output.
     */
    private void przygotujTypy() {
        typorg = silnik.typujLiczby(true);
        tabtyp = typorg.clone();
    }

    /**
     * Counting window in draw numbers; a value of 0 disables that bound (see generujWynik).
     */
    @Override
    public void ustawZliczanie(int odlos, int dolos) {
        this.zliczajodlos = odlos;
        this.zliczajdolos = dolos;
    }

    /**
     * Produces this round's ticket and pushes it into the generator. Running out of results is
     * remembered in koniec and rethrown only at the end, so the last round's picks are still
     * built. Requires ustawTrybPodgladu beforehand, and ustawRodzajMiksowania whenever
     * statpodrzedna is set.
     */
    @Override
    public void typujLiczby() throws KoniecWynikowException {

        boolean koniec = false;
        ++nrlos;
        // Sized k+1 so that every hit count 0..k has a slot.
        trafwektor = new int[wybor.k + 1];
        try {
            generator.nastepny();
        } catch (KoniecWynikowException e) {
            koniec = true;
        }

        przygotujTypy();

        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.println("____________________");
            System.out.println("Losowanie: " + nrlos);
            System.out.println();
        }

        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.print("Wytypowano: ");
            for (int i = 0; i < iltyp; i++)
                System.out.print(tabtyp[i] + ", ");
            System.out.println();
        }

        // The subordinate statistic types its own numbers; the finally block mixes them into
        // tabtyp even when that statistic signals the end of results.
        if (statpodrzedna != null) {
            try {
                statpodrzedna.typujLiczby();
            } catch (KoniecWynikowException e) {
                koniec = true;
            } finally {
                if (opcjetypowan == null || opcjetypowan.zmienstatystyke == false) {
                    miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
                    if (rodzajMiksowania != null)
                        miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
                    else
                        miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
                }
            }
        }

        // The screening statistic reorders the picks, given iltyp.
        if (statodsiewajaca != null) {
            tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
        }

        // Reversal turns the list into the lowest-ranked numbers first.
        if (!liczby_na_tak)
            tabtyp = Sortowanie.odwrocTablice(tabtyp);

        // The first call stores a snapshot. Afterwards the snapshot is refreshed when the options
        // allow changes, and restored when they do not, which freezes the ticket between allowed
        // changes.
        if (opcjetypowan != null) {
            if (tabtyppoprz == null) {
                tabtyppoprz = tabtyp.clone();
                if (wybor.grazplus)
                    pluspoprz = plus;
            }
            // Allowed to change: reverse the ticket, take the subordinate statistic's ticket, or
            // otherwise accept this ticket as the new snapshot.
            if (opcjetypowan.czyZmieniacLiczby()) {
                if (opcjetypowan.odwroctablicetypow)
                    tabtyp = Sortowanie.odwrocTablice(tabtyp);
                else if (opcjetypowan.zmienstatystyke) {
                    if (statpodrzedna != null) {
                        tabtyp = statpodrzedna.pobierzTypy().clone();
                        if (wybor.grazplus)
                            plus = statpodrzedna.pobierzTypPlusa();
                    }
                } else {
                    tabtyppoprz = tabtyp.clone();
                    if (wybor.grazplus)
                        pluspoprz = plus;
                }
            } else {
                // Not allowed to change and neither option is set: reuse the snapshot and its plus
                // number.
                if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
                    tabtyp = tabtyppoprz.clone();
                    if (wybor.grazplus)
                        plus = pluspoprz;
                }
            }
        }

        // Inserts the fixed and random numbers and removes the excluded ones; without options the
        // numbers may always change.
        if (opcjetypowan != null)
            staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
        else
            staleLosoweWyklMiks.miksujLiczby(tabtyp, true);


        generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

        // A plus number is chosen only when the generator reports one (not -1).
        if (grajzplusem)
            if (generator.pobierzPlusa() != -1) {
                plus = statplus.typujLiczby()[0];
                boolean losowa = true;
                // Insertion slot counted back from the last pick by the random and fixed numbers;
                // e.g. iltyp 10 with 2 random and 3 fixed gives 4. A negative value makes the
                // first pick the plus number instead.
                int wskp = iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0);

                for (int i = 0; i < iltyp; i++)
                    if (tabtyp[i] == plus)
                        losowa = false;

                if (losowa) {
                    if (wskp >= 0)
                        Sortowanie.podstawLiczbe(tabtyp, plus, wskp);
                    else
                        plus = tabtyp[0];
                }
            }

        // The exclusion step may replace the plus number as well.
        plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());

        if (statsort != null)
            tabtyp = statsort.pobierzTypy(tabtyp);

        // The generator scores against this final ticket, so it must be set after every reordering
        // step.
        generator.ustalTypy(tabtyp);
        if (grajzplusem)
            if (generator.pobierzPlusa() != -1)
                generator.ustalTypPlusa(plus);

        if (koniec)
            throw new KoniecWynikowException();
    }

    /**
     * Reads the draw after typujLiczby, decides whether it counts, and passes it to every model:
     * subordinate mixing, plus statistic, engine, options and screener. A null draw stops
     * processing here.
     */
    @Override
    public void generujWynik() {


        blokada = false;
        // Keeps the previous draw before the new one replaces it.
        wyniklosost = wyniklos;
        wyniklos = generator.pobierzWynikLos();
        if (wyniklos == null)
            return;

        if (statsort != null) {
            statsort.wynikLosowania(wyniklos, tabtyp);
        }

        if(statpodrzedna != null)
            statpodrzedna.generujWynik();


        // Example window 10..50: draw 5 and draw 60 are blocked, draw 30 is counted.
        if (zliczajodlos > 0) {
            if (nrlos < zliczajodlos)
                blokada = true;
            else
                blokada = false;
        }
        if (zliczajdolos > 0)
            if (nrlos > zliczajdolos)
                blokada = true;

        // Clears all n+1 slots, because index 0 is unused and numbers run from 1 to n.
        for (int i = 0; i <= wybor.n; i++)
            tabrzut[i] = 0;

        // Values outside 1..n are skipped, so they neither mark the table nor count toward
        // liczbawyst.
        for (int i = 0; i < wybor.k; i++)
            if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
                tabrzut[wyniklos[i]] = 1;
                liczbawyst[wyniklos[i] - 1][1]++;
            }
        if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
            System.out.print("Wynik losowania: ");
            for (int i = 0; i < wybor.k; i++)
                System.out.print(wyniklos[i] + ", ");
            System.out.println();
        }
        if (statpodrzedna != null)
            miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
        if (wybor.grazplus)
            statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});

        // The engine learns the draw only now, after this round's ticket was already fixed.
        silnik.nastepneLosowanie(tabrzut, wyniklos);

        if (opcjetypowan != null)
            opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());

        if (statodsiewajaca != null)
            statodsiewajaca.nastepneLosowanie(wyniklos);
    }

    /**
     * With a template, counts matches between the k drawn numbers and the iltyp ticket positions
     * the template selects; a value appearing twice in those positions counts twice. Without one,
     * the generator's own count is used.
     */
    @Override
    public int sprawdzWygranaTylko(SzablonTyp szablon) {
        int trafione = 0;
        if (szablon != null) {
            for (int i = 0; i < wybor.k; i++)
                for (int j = 0; j < iltyp; j++)
                    if (tabtyp[szablon.pozycja(j)] == wyniklos[i])
                        ++trafione;

        } else
            trafione = generator.ileTrafiono();
        return trafione;
    }

    /**
     * Adds krotnosc tickets to the hit level found by the generator, unless blocked. trafwektor
     * must already be allocated by typujLiczby or another variant.
     */
    public int[] sprawdzWygranaKrotnosc(long krotnosc) {
        traf = sprawdzWygranaTylko(null);

        if (blokada == false) {
            this.trafwektor[traf] += krotnosc;
            trafsysall[traf] += krotnosc;
            zakladow += krotnosc;
        }

        return trafwektor;

    }

    /**
     * With jakazwrotna true this only prints the current tally and returns the hit level from the
     * last template check. Otherwise it scores the given ticket into freshly reset vectors.
     */
    public int sprawdzWygrana(byte[] tabtyp, boolean jakazwrotna, boolean sysplus) {
        if (!jakazwrotna) {
            trafwektor = new int[wybor.k + 1];
            trafwektorplus = new long[wybor.k + 1];
        }
        if (jakazwrotna) {
            if (trafwektor != null) {
                if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
                    System.out.println("Trafiono systemem:");
                    for (int i = 0; i < trafwektor.length; i++)
                        System.out.print(i + "-" + trafwektor[i] + ", ");
                    System.out.println();
                }

            }

        } else {
            // tmp[0] is the main hit level and tmp[1] the plus hit level; -1 means nothing to
            // record.
            int[] tmp = generator.ileTrafiono(tabtyp, sysplus);
            if (blokada == false) {
                if (tmp[0] > -1) {
                    trafwektor[tmp[0]]++;
                    trafsysall[tmp[0]] += 1;
                }

                if (tmp[1] > -1) {
                    trafwektorplus[tmp[1]] += 1;
                    trafsysallplus[tmp[1]] += 1;
                }
                zakladow += 1;
            }
            return tmp[0];
        }

        return traf;
    }

    @Override
    public void podsumowanieTrafieniaSys() {
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono systemem:");
            for (int i = 0; i < trafwektor.length; i++)
                System.out.print(i + "-" + trafwektor[i] + ", ");
            System.out.println();
        }
    }

    /**
     * Scores one ticket into freshly reset vectors. The plus flag is honoured only in games that
     * have a plus.
     */
    @Override
    public int[] sprawdzWygranaSys(byte[] tabtyp, SzablonTyp szabtyp, boolean sysplus) {

        trafwektor = new int[wybor.k + 1];
        trafwektorplus = new long[wybor.k + 1];

        int[] tmp = generator.ileTrafiono(tabtyp, wybor.grazplus ? sysplus : false);
        if (blokada == false) {
            if (tmp[0] > -1) {
                trafwektor[tmp[0]]++;
                trafsysall[tmp[0]] += 1;
            }

            if (tmp[1] > -1) {
                trafwektorplus[tmp[1]] += 1;
                trafsysallplus[tmp[1]] += 1;
            }
            zakladow += 1;
        }

        return tmp;
    }

    /**
     * Scores every bank of the buffer as a separate ticket, summed into one tally. tabtyp ends up
     * holding the last bank, so pobierzTypy returns that afterwards.
     */
    @Override
    public int[] sprawdzWygrana(BuforDanychByte wyniki, SzablonTyp szablon, boolean sysplus) {

        trafwektor = new int[wybor.k + 1];
        trafwektorplus = new long[wybor.k + 1];
        for (int i = 0; i < wyniki.pobierzIloscBankow(); i++) {
            tabtyp = wyniki.pobierzBank(i);

            int[] tmp = generator.ileTrafiono(tabtyp, sysplus);
            if (blokada == false) {
                if (tmp[0] > -1) {
                    trafwektor[tmp[0]]++;
                    trafsysall[tmp[0]] += 1;
                }

                if (tmp[1] > -1) {
                    trafwektorplus[tmp[1]] += 1;
                    trafsysallplus[tmp[1]] += 1;
                }
                zakladow += 1;
            }
        }
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            if (wyniki.pobierzIloscBankow() > 0) {
                System.out.println("Trafiono systemem:");
                for (int i = 0; i < trafwektor.length; i++)
                    System.out.print(i + "-" + trafwektor[i] + ", ");
                System.out.println();
            }
        }
        return trafwektor;
    }

    /**
     * Per-draw bookkeeping: hit tallies, plus tallies (level 0 when the plus missed) and gap
     * tracking. The draw is reported even when blocked but not counted.
     */
    @Override
    public int sprawdzWygrana(SzablonTyp szablon) {
        traf = sprawdzWygranaTylko(szablon);
        if (blokada == false) {

            if (generator.trafionoPlus())
                trafsumplus[traf]++;
            else
                trafsumplus[0]++;

            trafsum[traf]++;
            // Every level's gap grows by one, then the level hit this draw resets to 0. Example: 3
            // hits at draws 2 and 7 record a gap of 4. The maximum is tracked only once a level
            // has occurred.
            for (int i = 0; i < przerwytraf.length; i++) {
                przerwytraf[i]++;
                if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0) {
                    maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
                }
            }
            przerwytraf[traf] = 0;

        }
        if (podglad.poziom > TrybyPodgladu.sredni.poziom)
            System.out.println("Trafiono: " + traf);
        // Called again after scoring, and its result is not used.
        generator.ileTrafiono();

        return traf;
    }

    /**
     * Prints levels 0..min(iltyp, maxs) at the verbose preview level, and per-number draw counts
     * at the maximum level.
     */
    @Override
    public void podsumowanie() {
        if (podglad.poziom > TrybyPodgladu.sredni.poziom) {
            System.out.println("\n____________________");
            System.out.println("W sumie trafiono:");
            for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
                System.out.print(i + "-" + trafsum[i] + ", ");
            System.out.println("\nLiczba losowan: " + nrlos);
            System.out.println("Maksymalne przerwy:");
            for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
                System.out.print(i + "-" + maxprzerwy[i] + ", ");
        }
        if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom) {
            System.out.println("\nPodsumowanie ilosci liczb:\n");
            int ile = 0;
            for (int i = 0; i < wybor.n; i++) {
                System.out.print("Liczba: " + liczbawyst[i][0] + " - " + liczbawyst[i][1] + " razy; ");
                ile += liczbawyst[i][1];
            }
            System.out.println("\nW sumie: " + ile + " razy\n");
        }
    }


    /**
     * Two strings, hits and maximum gaps, in "level-count" form with commas, e.g. "0-5, 1-3, 2-1".
     */
    @Override
    public String[] podsumowaniestr() {

        String[] t = new String[2];
        t[0] = "";
        for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
            t[0] += i + "-" + trafsum[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");

        t[1] = "";
        for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
            t[1] += i + "-" + maxprzerwy[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");

        return t;
    }

    /**
     * Returns copies, so callers cannot change the running tallies through the result.
     */
    @Override
    public long[][] podsumowanietab() {

        return new long[][]{trafsum.clone(), maxprzerwy.clone(), przerwytraf.clone()};
    }


    /**
     * False for games without a plus, without asking the generator.
     */
    @Override
    public boolean sprawdzTrafieniePlusa() {
        if (wybor.grazplus == false)
            return false;
        return generator.trafionoPlus();
    }

    /**
     * -1 marks "no plus number" for games without one.
     */
    @Override
    public byte pobierzTypPlusa() {
        if (wybor.grazplus == false)
            return -1;
        return plus;
    }

    /**
     * Each of these three setters forwards all three values, so they can be called in any order.
     */
    @Override
    public void ileLiczbLos(int ile) {
        this.ileliczblos = ile;
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
    }


    @Override
    public byte[] pobierzLiczbyLos() {
        return staleLosoweWyklMiks.pobierzLosoweLiczby();
    }

    /**
     * Keeps its own copy of the array; a null argument fails here.
     */
    @Override
    public void staleLiczby(byte[] staleliczby) {
        this.staleliczby = staleliczby.clone();
        staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, ileliczblos);

    }
    @Override
    public void wykluczoneLiczby(byte[] wykluczoneliczby) {
        this.wykluczoneliczby = wykluczoneliczby.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby, this.wykluczoneliczby, ileliczblos);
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
     * Stores the caller's array itself, so both sides see each other's updates until
     * resetujStatystyke allocates a new one.
     */
    @Override
    public void ustawTabliceTrafien(long[] tablica) {
        this.trafsum = tablica;
    }

    @Override
    public long[] pobierzSumeTrafien(boolean plus) {

        if (plus)
            return trafsumplus;
        return trafsum;
    }


    @Override
    public byte[] pobierzTypy() {
        return tabtyp;
    }

    /**
     * Direct override; generujWynik recomputes blokada on each draw whenever a counting window is
     * set.
     */
    @Override
    public void zablokuj(boolean zmienna) {
        this.blokada = zmienna;
    }

    public void ustawGenerator(GeneratorWynikow generator) {
        this.generator = generator;
    }


    @Override
    public Object pobierzParametry() {
        return parm;
    }

    @Override
    public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca stat) {
        this.statodsiewajaca = stat;
    }

    /**
     * Picks as the target the highest hit level whose value from
     * pobierzPrawdTrafieniaDlaTypowanych, doubled when below half the draw count, fits within
     * zakladow. Example with zakladow 1000: 400 doubles to 800 and qualifies, 600 stays and
     * qualifies, 1500 is skipped. When none fits, celoptym keeps its value.
     */
    public void przygotujCeleOptymalizacji(int zakladow) {
        int maxs = Matematyka.min(iltyp, wybor.maxs);
        for (int i = maxs; i >= 0; i--) {
            double x = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, i, false);
            if(x < zakladow/2)
                x *= 2;
            if ((int) x <= zakladow) {
                celoptym = i;
                break;
            }
        }
        ilosclosmax = zakladow;
    }

    /**
     * Registers with the autotester every Zmienna field of parm whose test mode is not brak, then
     * names this object as the test subject. Fields that are not readable are reported and
     * skipped.
     */
    @Override
    public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosciloszukana, float promien, EnumAutotestRodzOptym optym) {
        this.autotest = autotest;
        generator_org = generator;
        this.rodzajoptym = optym;
        przygotujCeleOptymalizacji(ilosciloszukana);

        // The loop bound stops before the last entry of the declared-fields array.
        for (int indeks = 0; indeks < this.parm.getClass().getDeclaredFields().length - 1; indeks++) {
            Zmienna zmienna = null;
            Field[] pola = this.parm.getClass().getDeclaredFields();
            if (pola[indeks].getType() == Zmienna.class) {
                try {
                    zmienna = (Zmienna) pola[indeks].get(this.parm);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (zmienna != null)
                    if (zmienna.sptestu != SposobTestuEnum.brak)
                        this.autotest.dodajZmiennaTestowa(zmienna);
            }
        }
        this.autotest.ustawKlaseTestowa(this);
    }

    /**
     * Replays the whole history on a fresh generator: type, read the draw and score, until
     * typujLiczby signals the end. It then returns a summary Zmienna whose value is the objective
     * from pobierzWartFunkcjiCelu.
     */
    @Override
    public Zmienna wykonajKolejnyTest() {
        testowanie = true;
        // A fresh instance from the saved original, so every test starts at the first draw.
        generator = generator_org.getInstance();
        resetujStatystyke();
        // The end is detected at the start of typujLiczby, so the round that fails to fetch a draw
        // is never scored.
        while (true) {
            try {
                this.typujLiczby();
            } catch (KoniecWynikowException e) {
                podsumowanie();
                parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
                parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
                return parm.skutecznosc;
            }
            this.generujWynik();
            this.sprawdzWygrana(null);
        }
    }

    @Override
    public void przygotujDoTestu() {
    }

    /**
     * Payout total from the table row for the ticket size; e.g. a row paying 24 for 3 hits with
     * trafsum[3]=5 contributes 120.
     */
    float pobierzWygranePLN(){
        float sumawyg = 0;
        int skr = Math.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
        for(int i = 0; i <= skr; i++)
            sumawyg+=wybor.tabwygr.twygr[skr][i]*trafsum[i];

        return sumawyg;
    }

    /**
     * Turns the tallies into one number to maximise, computed in a different way for each
     * optimisation mode; modes not listed leave it at 0.
     */
    double pobierzWartFunkcjiCelu() {

        int skrystaltyp = Math.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
        int skr = Matematyka.min(skrystaltyp, iltyp);
        // Tickets in the full system for iltyp picks at the ticket size, times the draws played,
        // gives the total tickets placed.
        long lost_k = (long) gra.pobierzLicznoscSystemPelny(iltyp, skrystaltyp);
        long lost_all = nrlos * lost_k;
        // Starts at the lowest long, so any paying level below lost_all replaces it. If none
        // qualifies, skr stays min(skrystaltyp, iltyp).
        Long blizszycel_tmp = Long.MIN_VALUE;

        // trafienie docelowe: z wygrana i oczekiwane w obrebie wszystkich zakladow
        for (int i = 0; i <= Matematyka.min(skrystaltyp, iltyp); i++) {
            // Picks the highest-valued paying hit level that still lies below the total tickets
            // placed.
            double liczba = wybor.pobierzPrawdTrafieniaDlaTypowanych(skrystaltyp, i, false);
            if (liczba > blizszycel_tmp && liczba < lost_all && wybor.tabwygr.twygr[skrystaltyp][i] > 0.0) {
                blizszycel_tmp = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(skrystaltyp, i, false);
                skr = i;
            }
        }

        double wartosc = 0;

        // Sums the expected system payout for every observed hit level. For levels above maxs, a
        // level is skipped when it has hits while some lower level from maxs upward has none.
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
            petla:
            for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
                for (int maxs = wybor.maxs; maxs < i; maxs++)
                    if (trafsum[maxs] == 0 && trafsum[i] > 0)
                        continue petla;
                // For i hits among the typed numbers, this gives how many system tickets reach
                // each level j; dividing by the system size turns that into an average payout per
                // draw.
                long[] iloscTrafienSys = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, skrystaltyp), skrystaltyp, i, false);
                double licznoscSys = gra.pobierzLicznoscSystemPelny(iltyp, skrystaltyp);
                for (int j = 0; j <= Matematyka.min(i, skrystaltyp); j++) {
                    double wyplata = wybor.tabwygr.twygr[skrystaltyp][j] * iloscTrafienSys[j] / licznoscSys;
                    wartosc += trafsum[i] * wyplata;
                }
            }
            // When nothing pays at all, the raw count of the target level still lets runs be
            // compared.
            if (wartosc == 0.0 && wybor.tabwygr.twygr[skrystaltyp][skr] == 0.0)
                wartosc += trafsum[skr];
        }

        // Rare levels (value above the draw count) add 1/count when beaten; common paying levels
        // multiply the product by observed ÷ expected. Example: 120 draws with value 40 expect 3,
        // and 6 hits doubles the product.
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
            double iloczyn = 1.0;
            float suma = 1.0f;
            for (int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++) {
                double liczba = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
                if (liczba > nrlos) {
                    double oczekiwane = nrlos / liczba;
                    if (trafsum[i] > oczekiwane)
                        suma += 1.0 / trafsum[i];
                } else if (trafsum[i] > 0 && wybor.tabwygr.twygr[skrystaltyp][Matematyka.min(i, skr)] > 0.0) {
                    double oczekiwane = nrlos / liczba;
                    if (trafsum[i] > oczekiwane)
                        iloczyn *= trafsum[i] / oczekiwane;
                }
            }
            wartosc = iloczyn * (1.0f + suma);
        }

        // Rewards short maximum gaps on levels paying more than the ticket cost. The division is
        // long integer division, so 5000 over a gap of 1200 adds 4.
        if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
            wartosc = 1.0;
            for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
                double liczba = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
                if (wybor.tabwygr.twygr[skrystaltyp][Matematyka.min(i, skrystaltyp)] > wybor.kosztzakl
                        && liczba < lost_all && trafsum[i] > 0)
                    wartosc += (double) (blizszycel_tmp / Math.max(maxprzerwy[i], 1L));
            }
            if (wartosc == 0.0 && wybor.tabwygr.twygr[skrystaltyp][skr] == 0.0)
                wartosc += trafsum[skr];
        }

        // Payouts up to the target level, raised by the current gap of that level relative to the
        // draw count; e.g. a gap of 20 over 100 draws multiplies by 1.2.
        if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
            for (int i = 0; i <= skr; i++)
                wartosc += trafsum[i] * wybor.tabwygr.twygr[skrystaltyp][i];
            if (przerwytraf[skr] > 0 && trafsum[skr] > 0)
                wartosc *= (double) (1.0f + (float) przerwytraf[skr] / nrlos);
            // Fallback when nothing pays: total hit count weighted by hit level.
            if (wartosc == 0.0 && wybor.tabwygr.twygr[skrystaltyp][skr] == 0.0)
                for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
                    wartosc += (double) (trafsum[i] * i);
        }

        // Delegates to the trend statistic using the draw count and the hit tallies.
        if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc)
            wartosc = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);

        return wartosc;
    }

    /**
     * Adds this run's rounds, minus one, to the shared counter; it always returns false, so it
     * never asks the autotester to stop.
     */
    @Override
    public boolean sprawdzWarStop() {

        ilosctypowall += nrlos - 1;
        if (podglad.poziom >= TrybyPodgladu.sredni.poziom) System.out.println("Ilość losowań: " + ilosctypowall);
        return false;
    }

    @Override
    public byte[] pobierzWynikLosowania() {
        return generator.pobierzWynikLos();
    }

    @Override
    public String toString() {
        return "Galtenia Polimorficzna 3";
    }

    /**
     * When false, typujLiczby reverses the ranked list so the weakest numbers come first.
     */
    @Override
    public void ustawTypujLiczbyNaTak(boolean na_tak) {
        this.liczby_na_tak = na_tak;
    }

    @Override
    public void ustawTabliceTrafienPlus(long[] tablica) {
        this.trafsumplus = tablica;
    }

    /**
     * Both are needed whenever statpodrzedna is set, because typujLiczby and generujWynik call
     * miksujLiczby without a null check.
     */
    @Override
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
        this.rodzajMiksowania = rodzajMiksowania;
        this.miksujLiczby = miksujLiczby;
    }
}
