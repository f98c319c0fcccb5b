/*
 * Predicts lottery numbers by scoring every number of the selected game from its draw history,
 * then replays the draws of a GeneratorWynikow to count how many predicted numbers each draw hits.
 * Each round runs typujLiczby, which ranks all numbers with two game-specific scores in
 * przygotujTypy, merges the two rankings, applies the optional subordinate statistic, filters,
 * fixed, excluded and plus numbers, and hands the bet to the generator. generujWynik then reads
 * the draw and updates the gap, count and index tables through aktualizujStatystykeLiczb, and a
 * sprawdzWygrana variant adds the hits to trafsum, trafwektor and the hit-gap counters.
 * ustawTrybPodgladu must be called before the first round, and a prediction must come before the
 * first result, because the update reads prawd and typorg. For tuning, ustawAutotest registers the
 * tunable parameters, and wykonajKolejnyTest replays a fresh generator until
 * KoniecWynikowException and scores the run with pobierzWartFunkcjiCelu.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.gra;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;

public class GalteniaProbabilistyczna implements Galtenia_2, Testowanie {

    /**
     * Optional filter set through ustawStatystykeOdsiewajaca; when present it is reset together
     * with this statistic, reorders tabtyp in typujLiczby and receives each draw in generujWynik.
     */
    GalteniaOdsiewajaca statodsiewajaca;
    /**
     * generator supplies draws and hit counts and receives the bet; generator_org is kept so that
     * wykonajKolejnyTest can take a fresh instance through getInstance for every test run.
     */
    GeneratorWynikow generator, generator_org;
    /**
     * Optional second statistic whose prediction is mixed into tabtyp by miksujLiczby, or taken as
     * the whole bet when opcjetypowan.zmienstatystyke is on; typujLiczby and generujWynik drive it
     * in step with this one.
     */
    Galtenia_2 statpodrzedna;
    GalteniaSortujaca statsort;
    GalteniaLiczbNiepowiazana statplus;
    ParametryProbabilistycznaNowa parm;
    RodzajMiksEnum rodzajMiksowania;
    MiksujLiczby miksujLiczby;
    LottoGry.TrybyPodgladu podglad;
    OpcjeTypowan opcjetypowan;
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;
    TrendyStatystyki trendy;
    StaleLosoweMiksowanie staleLosoweWyklMiks;
    /**
     * Static, so the running total that sprawdzWarStop adds to is shared by every instance in the
     * process.
     */
    static long ilosctypowall = 0;
    LottoGry.gra wybor;
    /**
     * iltyp is the working count of predicted numbers used by the loops below, while iltyporg is
     * the count given at construction that sizes the hit tables and is returned by
     * pobierzIloscTyp; traf holds the hit count of the last check.
     */
    int iltyp, iltyporg, iltyp_ogran, ilskr,
            traf;
    /**
     * One LiczbyStat per number 1..n, stored at index number-1 and advanced once per draw in
     * aktualizujStatystykeLiczb.
     */
    LiczbyStat[] numer;
    /**
     * Both indexed by number-1: liczpowt counts draws since its last reset in
     * aktualizujStatystyke, and proby starts at the value set in resetujStat and is lowered for
     * top-ranked numbers that miss.
     */
    int[] liczpowt,
            proby;
    /**
     * Rebuilt in each przygotujTypy as rows of number, first score and second score; it is left
     * sorted on the second score, and aktualizujStatystyke reads that order at the next draw.
     */
    float[][] prawd;
    int[] tabwyst;
    /**
     * Gap history per number: column 0 is the running gap since the last hit and columns 1 to 29
     * hold closed gaps, newest first. A number drawn in two consecutive draws closes a gap of 2,
     * because the running gap is increased before it is shifted.
     */
    int[][] przerwy;
    float[] index;
    float[] prawdtraf,
            trafprawd;
    float[][] trafprawd2;
    /**
     * Arrays of length iltyp_ogran+1 indexed by hit count: trafsum counts checks with that many
     * hits, przerwytraf counts checks since that hit count last occurred, maxprzerwy keeps the
     * longest such gap, trafsysall accumulates system results across draws, and the plus variants
     * do the same for the plus number.
     */
    long[] trafsum,
            maxprzerwy,
            przerwytraf,
            trafsumplus,
            trafsysall,
            trafsysallplus;
    /**
     * Hit-count histogram for the current draw only; typujLiczby and each system check recreate it
     * with k+1 slots.
     */
    int[] trafwektor;
    /**
     * ileliczblos is the count of random numbers passed to the helper; typujLiczby keeps that many
     * places free when it positions the plus number.
     */
    int ileliczblos,
            iltyppodrz;
    int[] ilosctypprzerwa;
    int ilosclosmax;
    /**
     * Bet of the previous round kept for opcjetypowan, so that a round which should not change
     * numbers can repeat it; it is first set on the first round that has options.
     */
    public byte[] tabtyppoprz;
    public byte pluspoprz;
    long[] trafwektorplus;
    /**
     * Bets counted while blokada is off: single and system checks add 1, sprawdzWygranaKrotnosc
     * adds its ilosc.
     */
    long zakladow;
    int nrlos;
    /**
     * Rows of number and total times drawn, filled by generujWynik and printed by podsumowanie at
     * the maximal view level.
     */
    int[][] liczbawyst;
    int celoptym,
            zliczajodlos, zliczajdolos;
    /**
     * tabtyp is the bet being built and finally given to the generator; typorg is the copy of the
     * merged ranking taken at the end of przygotujTypy before filters change tabtyp; wyniklos is
     * the current draw and wyniklosost the one before it.
     */
    byte[] tabtyp,
            typorg, wyniklos, wyniklosost;
    /**
     * tabrzut has n+1 slots so that a drawn number can index it directly, with 1 marking the
     * numbers of the current draw.
     */
    byte plus,
            staleliczby[],
            wykluczoneliczby[],
            liczbylostab[],
            tabrzut[];
    /**
     * blokada, when true, stops the sprawdzWygrana variants from adding to the counters;
     * generujWynik sets it from the zliczajodlos..zliczajdolos window.
     */
    boolean testowanie,
            blokada,
            grajzplusem;
    /**
     * When false, typujLiczby passes the ranking through Sortowanie.odwrocTablice after the filter
     * step.
     */
    boolean liczby_na_tak = true;
    int ILOSCTYP_PONAD;

    /**
     * @param ilskr ilosc skreslan
     */
    public GalteniaProbabilistyczna(gra wybor, int iltyp, int iltyporg,
            int ilskr, Integer ilosc, GeneratorWynikow generator,
            OpcjeTypowan opcjetypowan,
            ParametryProbabilistycznaNowa parm, boolean grajzplusem,
            Galtenia_2 statpodrzedna, GalteniaSortujaca statsort) {
        // Fields are assigned before resetujStatystyke below because it reads wybor, iltyp,
        // iltyporg and statsort and creates the arrays every later method uses.
        this.wybor = wybor;
        this.opcjetypowan = opcjetypowan;
        this.statpodrzedna = statpodrzedna;
        if (statpodrzedna != null) {
            // Only the subordinate's count is read here; the subordinate itself is driven later
            // from typujLiczby and generujWynik.
            iltyppodrz = statpodrzedna.pobierzIloscTyp();
        }
        this.statsort = statsort;
        testowanie = false;
        // Without parameters the defaults are used, and the optimisation target is the smaller of
        // the game's maxs and iltyporg, so maxs 6 with iltyporg 8 gives 6; given parameters keep
        // their own celoptym.
        if (parm == null) {
            this.parm = new ParametryProbabilistycznaNowa(wybor);
            this.parm.ustawDomyslneWartosci();
            celoptym = Matematyka.min(wybor.maxs, iltyporg);
        } else {
            this.parm = parm;
            this.celoptym = this.parm.celoptym;
        }
        this.generator = generator;
        this.iltyp = iltyp;
        this.iltyporg = iltyporg;
        this.ilskr = ilskr;
        this.grajzplusem = grajzplusem;
        staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
        if (this.wybor.grazplus) {
            // The plus number is predicted by its own single-number statistic, so it exists only
            // for games with a plus draw; its uses below are guarded by the same flag.
            statplus = new GalteniaLiczbNiepowiazana(this.wybor.n, 1, 1);
        }
        resetujStatystyke();
        if (opcjetypowan != null) {
            opcjetypowan.przygotujDoTypowania();
        }
        // This overrides the grajzplusem argument assigned above, so plus play in typujLiczby
        // follows the game setting.
        this.grajzplusem = wybor.grazplus;

    }

    @Override
    public void resetujStatystyke() {
        // iltyp plus half of it rounded up, at most 5 extra, capped at n: iltyp 6 gives 6+3 = 9,
        // iltyp 11 gives 11+5 = 16.
        ILOSCTYP_PONAD = Matematyka.min(iltyp
                + Matematyka.min(iltyp / 2 + iltyp % 2, 5), wybor.n);
        // All per-number tables are reallocated, so earlier counts are dropped, and any trafsum or
        // trafsumplus array passed in through ustawTabliceTrafien is replaced by a new one.
        numer = new LiczbyStat[wybor.n];
        for (int i = 0; i < wybor.n; i++) {
            numer[i] = new LiczbyStat(wybor, i + 1);
        }
        liczpowt = new int[wybor.n];
        proby = new int[wybor.n];
        tabwyst = new int[wybor.n];
        // 30 gap slots per number; pobierzGestosc reads no further, and the shift in
        // aktualizujStatystykeLiczb drops the oldest.
        przerwy = new int[wybor.n][30];
        index = new float[wybor.n];
        // Keeps the hit tables between mins and k slots plus one: iltyporg 3 with mins 4 gives 4,
        // and iltyporg 25 with k 20 gives 20.
        iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins),
                wybor.k); //zabezpieczenie
        tabtyp = new byte[wybor.n];
        trafsum = new long[iltyp_ogran + 1];
        trafsumplus = new long[iltyp_ogran + 1];
        przerwytraf = new long[iltyp_ogran + 1];
        maxprzerwy = new long[iltyp_ogran + 1];
        ilosctypprzerwa = new int[wybor.n];
        trafsysall = new long[iltyp_ogran + 1];
        trafsysallplus = new long[iltyp_ogran + 1];
        tabrzut = new byte[wybor.n + 1];
        nrlos = 0;
        if (statodsiewajaca != null) {
            statodsiewajaca.resetujStatystyke();
        }
        trafprawd = new float[wybor.n];
        trafprawd2 = new float[wybor.n][2];
        trendy = new TrendyStatystyki(wybor, iltyporg);
        liczbawyst = new int[wybor.n][2];
        // Column 0 holds the number itself; column 1 is the count that generujWynik adds to.
        for (int i = 0; i < wybor.n; i++) {
            this.liczbawyst[i][0] = i + 1;
        }
        if (statsort != null) {
            statsort.przygotuj();
        }
        trendy.resetuj();

        // resetujStat runs last because it rescales tabwyst and sets the starting gaps on the
        // arrays just created.
        resetujStat();
    }

    /**
     *
     * <uml> <action send="Ustaw ilosc typow" /> </uml>
     *
     * @param iltyp
     */
    @Override
    public void ustawIloscTypowanych(int iltyp) {
        // Only the working count changes; the hit tables keep the size derived from iltyporg until
        // the next reset.
        this.iltyp = iltyp;
    }

    /**
     *
     * <uml> <action send="Ustaw tryb podgladu" /> </uml>
     *
     * @param podglad
     */
    @Override
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
        this.podglad = podglad;
    }

    /**
     *
     * <uml> <action send="Aktualizuj statystyke" /> <action send="Aktualizuj
     * statystyke" /> </uml>
     */
    private void aktualizujStatystykeLiczb() {
        // Runs from generujWynik after wyniklos and tabrzut are set; aktualizujStatystyke goes
        // first, so its checks of numer[j].p[0] see the values from before this draw's
        // kolejneLosowanie calls.
        aktualizujStatystyke();
        //uaktualnij przerwy
        for (int i = 0; i < wybor.n; i++) {
            // Every running gap grows by one; the gaps of drawn numbers are closed in the loop
            // below.
            this.przerwy[i][0]++;
        }
        //wyczysc najnowsza przerwe przy wystapieniach
        for (int i = 0; i < wybor.k; i++) {
            // Entries outside 1..n are skipped, as in the other loops that index tables with
            // wyniklos.
            if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
                int idx = wyniklos[i] - 1;
                // Shifts the history one place right, dropping slot 29, so the running gap becomes
                // the newest closed gap in slot 1.
                for (int j = przerwy[0].length - 1; j > 0; j--) {
                    przerwy[idx][j] = przerwy[idx][j - 1];
                }
                this.tabwyst[idx]++;
                this.przerwy[idx][0] = 1;
                // The gap just closed adjusts index: 2, or from 3 up to n/k+2, adds 1, and
                // anything longer subtracts 1.25. With n 49 and k 6 the limit is 8+2 = 10, so a
                // gap of 12 subtracts 1.25; the value is then floored at -2.75.
                if (this.przerwy[idx][1] >= 2) {
                    if (this.przerwy[idx][1] >= 3 && this.przerwy[idx][1] <= wybor.n / wybor.k + 2) {
                        this.index[idx] += 1;
                    } else if (this.przerwy[idx][1] == 2) {
                        this.index[idx] += 1;
                    } else {
                        this.index[idx] -= 1.25f;
                    }
                }
                this.index[idx] = Matematyka.max(this.index[idx], -2.75f);
            }
        }
        //zliczanie powtorzen
        for (int i = 0; i < wybor.n; i++) {
            // A drawn number also tells its LiczbyStat whether it was the plus number, -1 from
            // pobierzPlusa meaning the draw has none; numbers not drawn use the two-argument form.
            if (jestwWynikach(numer[i].numer)) {
                byte pobierzPlusa = generator.pobierzPlusa();
                boolean z = false;
                if (pobierzPlusa != -1 && numer[i].numer == pobierzPlusa) {
                    z = true;
                }
                numer[i].kolejneLosowanie(true, jestwTypach(numer[i].numer), z);
            } else {
                numer[i].kolejneLosowanie(false, jestwTypach(numer[i].numer));
            }
        }
        if (statpodrzedna != null) {
            // miksujLiczby must have been set through ustawRodzajMiksowania whenever a subordinate
            // statistic is given.
            miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
        }
        if (wybor.grazplus) {
            // The plus statistic receives a one-element draw holding only the plus number.
            statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});
        }
        //Ocen prawdopodobienstwo trafienia
        for (int i = 0; i < wybor.n; i++) {
            // Only drawn numbers get a new value: the gap just closed divided by n/k, minus
            // index/80 except for gMultiMulti with 1 to 7 typed numbers and for gMultiMultiPlus.
            // With n 49 and k 6, number 10 closing a gap of 16 gives 16/8 - 9/80 = 1.8875.
            if (tabrzut[i + 1] > 0) {
                int pomijaj = wybor == gra.gMultiMulti && iltyp >= 1 && iltyp <= 7
                        || wybor == gra.gMultiMultiPlus ? 1 : 0;
                trafprawd[i] = (float) przerwy[i][1]
                        / (wybor.n / wybor.k)
                        - (pomijaj != 0 ? 0f : ((float) i / 80f));
            }
        }
        // Walks the ranking saved in typorg; when the number at rank i was drawn, its second
        // trafprawd2 column becomes (old + 2*(1 - i/n))/3, so with n 49 a hit at rank 0 from 0
        // gives 0.667 and at rank 24 about 0.34.
        for (int i = 0; i < wybor.n; i++) {
            byte b = typorg[i];
            if (tabrzut[b] == 1) {
                trafprawd2[b - 1][1]
                        = (this.trafprawd2[b - 1][1] + (1 - (float) i / wybor.n) * 2) / 3f;
            }
        }
    }

    /**
     * Starts a new counting period: each tabwyst count becomes its ratio to the mean, truncated to
     * an int but at least 1, the three newest gaps are set to 1, index is cleared and proby gets
     * its starting value. A count of 12 against a mean of 6 becomes 2.
     */
    private void resetujStat() {
        //rozkladanie wystapien
        float f = 0f;
        for (int i = 0; i < wybor.n; i++) {
            f += tabwyst[i];
        }

        f /= wybor.n;
        for (int i = 0; i < wybor.n; i++) {
            tabwyst[i] = (int) Matematyka.max(tabwyst[i] / f, 1f);
            for (int j = 0; j < 3; j++) {
                przerwy[i][j] = 1;
            }
            // proby starts at n/k, for example 4 with n 80 and k 20, except that gMultiMulti and
            // gMultiMultiPlus with 5 typed numbers start at 1.
            if (wybor.equals(gra.gMultiMulti) || wybor.equals(gra.gMultiMultiPlus)) {
                if (iltyp == 5) {
                    proby[i] = 1;
                } else {
                    proby[i] = wybor.n / wybor.k;
                }

            } else {
                proby[i] = wybor.n / wybor.k;
            }
            index[i] = 0f;
        }

    }

    /**
     * Updates liczpowt, proby and ilosctypprzerwa for the draw in wyniklos using the prawd and
     * typorg left by the last przygotujTypy, so a prediction must precede the first result.
     */
    private void aktualizujStatystyke() {
        for (int i = 0; i < wybor.k; i++) {
            if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
                liczpowt[wyniklos[i] - 1]++;
            }
        }
        //zabezpieczenie
        int i = 0;
        // i counts numbers not drawn since the last reset; once at most one number is still at
        // zero, all counts restart from zero, so liczpowt measures appearances within the current
        // cycle.
        boolean pelny = true;
        for (int j = 0; j < wybor.n; j++) {
            if (liczpowt[j] == 0) {
                pelny = false;
                i++;
            }
        }
        if (pelny || i < 2) {
            for (int j = 0; j < wybor.n; j++) {
                liczpowt[j] = 0;
            }
        }
        //proby
        for (int j = 0; j < wybor.k; j++) {
            // prawd is sorted on the second score at this point, so this walks the top min(iltyp,
            // maxs) numbers of that ranking; each of them that was drawn gains one, and the loop
            // below takes one from all of them, so a hit nets 0 and a miss -1.
            for (int m = 0; m < Matematyka.min(iltyp, wybor.maxs); m++) {
                if (wyniklos[j] == prawd[m][0]) {
                    proby[(int) prawd[m][0] - 1]++;
                }
            }
        }
        for (int j = 0; j < Matematyka.min(iltyp, wybor.maxs); j++) {
            proby[(int) prawd[j][0] - 1]--;
        }
        //obliczanie przerw i ilosci przerw
        for (int j = 0; j < wybor.n; j++) {
            // A number among the first iltyp of typorg gains one in ilosctypprzerwa while
            // numer[j].p[0] is above n/k; p[0] equal to 1 clears its count.
            if (numer[j].p[0] > wybor.n / wybor.k) {
                for (int m = 0; m < iltyp; m++) {
                    if (typorg[m] == numer[j].numer) {
                        ilosctypprzerwa[typorg[m] - 1]++;
                        break;
                    }
                }
            }
            if (numer[j].p[0] == 1f) {
                ilosctypprzerwa[numer[j].numer - 1] = 0;
            }
        }
    }

    /**
     * Divides the count from pobierzGestosc by the hits expected in i1 draws, i1*k/n. With n 49, k
     * 6 and i1 22 the expectation is about 2.69, so a count of 3 gives about 1.11; i1 below 1 is
     * treated as 1.
     */
    public float pobierzGestoscWsp(int i, int i1) {
        i1 = Matematyka.max(i1, 1);
        return pobierzGestosc(i, i1) / (i1 * ((float) wybor.k / wybor.n));
    }

    /**
     * Counts how many gaps, newest first, are added before their sum passes przerwa, stopping
     * early at an empty slot or after 30 gaps. Gaps 3, 5, 4 with przerwa 8 give 3, because the sum
     * 8 does not yet pass 8 and the third gap is still added.
     */
    float pobierzGestosc(int i, int przerwa) {
        int i2 = 0, i3 = 0;
        for (float f = 0f;
                i3 < przerwy[0].length && !(f > przerwa) && przerwy[i][i3] != 0;
                i3++) {
            f += przerwy[i][i3];
        }
        return i3;
    }

    /**
     * Scores every number twice from the tables above with formulas chosen by game and iltyp,
     * ranks by the first score into tabtyp, then fills the tail of the bet from the second
     * ranking; the number of replacements, ileZamian, is set by each branch.
     */
    private void przygotujTypy() {
        //uruchamianie ilosci los. w ograniczeniach
        if (((nrlos - 1) % (int) (128f * parm.par_wsp_ilosc_los.floatValue())) == 0) {
            // Counting restarts whenever nrlos-1 is a multiple of 128 times par_wsp_ilosc_los,
            // truncated: 0.5 gives 64, so resets happen on rounds 1, 65 and 129. The product must
            // be at least 1, since integer remainder by zero throws ArithmeticException.
            this.resetujStat();
        }
        // A fresh table each round: column 0 is the number, columns 1 and 2 the two scores.
        prawd = new float[wybor.n][3];
        // ile typow zastepuje sie liczbami z drugiego rankingu
        int ileZamian = iltyp / 2;
        // ileZamian starts at iltyp/2; the branch of the selected game may change it, and the
        // value left after the last number is the one the merge uses.
        for (int nr = 0; nr < wybor.n; nr++) {
            prawd[nr][0] = (float) (nr + 1);
            // This branch shows the pattern the other game branches vary: each score is trafprawd
            // squared plus skladnik plus wystapienia and index each times a parameter, where
            // skladnik adds liczpowt times density and a gap term and subtracts a weighted sum of
            // the last three gaps. The second score uses the parameters without the 2 suffix.
            if (wybor == gra.gMultiMultiPlus) {
                float sredniaPrzerwa, wspPrzerwy;
                if (iltyp <= 10) {
                    if (iltyp == 8 || iltyp == 6) {
                        // Average gap over the last 30 or 40 draws, the window divided by the
                        // LiczbyStat occurrence count; wspPrzerwy compares the last closed gap
                        // with it, so a gap of 10 against an average of 5 gives 3. A NaN average
                        // gives a factor of 1.
                        sredniaPrzerwa = 30f / numer[nr].iloscWystapien(30);
                    } else {
                        sredniaPrzerwa = 40f / numer[nr].iloscWystapien(40);
                    }
                    if (!Float.isNaN(sredniaPrzerwa)) {
                        wspPrzerwy = 1f + przerwy[nr][1] / sredniaPrzerwa;
                    } else {
                        wspPrzerwy = 1f;
                    }
                    //przypadek 1
                    if (iltyp == 10) {
                        // iltyp 10 gives 1 replacement, iltyp 8 gives 2, and iltyp 4 or less gives
                        // 0.
                        ileZamian = iltyp / 2 - 4;
                    } else {
                        ileZamian = Matematyka.max(iltyp / 2 - 2, 0);
                    }

                    float gestosc = pobierzGestoscWsp(nr, 9);
                    // kara is 1 when the last closed gap exceeds the one before by more than one,
                    // otherwise 4: gaps 6 and 4 give 1, gaps 5 and 4 give 4.
                    float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                    // The gap term is wspPrzerwy when the running gap already passes the last
                    // closed one, otherwise wspPrzerwy times twice par_wsp_przerwy12.
                    float skladnikPrzerwy = wspPrzerwy
                            * (przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy12.floatValue());
                    // The running gap is weighted and divided by density, so a number hit often in
                    // the window counts its current gap for less.
                    float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                    // Within this branch kara is added only for iltyp 9 and subtracted for the
                    // other counts.
                    float skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                            + (iltyp != 10 && iltyp > 8 ? 1 : -1) * kara - sumaPrzerw;
                    float wystapienia = liczpowt[nr] + proby[nr] / gestosc
                            + tabwyst[nr] / gestosc;
                    prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst2.floatValue()
                            + index[nr] * parm.par_wsp_przerwy02.floatValue();
                    //przypadek 2
                    gestosc = pobierzGestoscWsp(nr, 8);
                    // The second score measures density over 8 draws; for iltyp 8 or 9 it
                    // subtracts trafprawd squared instead of adding it, and it halves the tabwyst
                    // share.
                    skladnikPrzerwy = wspPrzerwy
                            * (przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy1.floatValue());
                    sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                    skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy - sumaPrzerw;
                    wystapienia = liczpowt[nr] + proby[nr] / gestosc
                            + tabwyst[nr] / gestosc / 2f;
                    prawd[nr][2] = (iltyp != 10 && iltyp > 7 ? -1 : 1)
                            * trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst.floatValue()
                            + index[nr] * parm.par_wsp_przerwy0.floatValue();

                } else {
                    // For more than 10 typed numbers the average uses 40 draws, kara is always
                    // subtracted, and ileZamian is iltyp/2-4, so 12 gives 2.
                    sredniaPrzerwa = 40f / numer[nr].iloscWystapien(40);
                    if (!Float.isNaN(sredniaPrzerwa)) {
                        wspPrzerwy = 1f + przerwy[nr][1] / sredniaPrzerwa;
                    } else {
                        wspPrzerwy = 1f;
                    }
                    ileZamian = iltyp / 2 - 4;
                    float gestosc = pobierzGestoscWsp(nr, 9);
                    float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                    float skladnikPrzerwy = wspPrzerwy
                            * (przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy12.floatValue());
                    float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                    float skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                            - kara - sumaPrzerw;
                    float wystapienia = liczpowt[nr] + proby[nr] / gestosc
                            + tabwyst[nr] / gestosc;
                    prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst2.floatValue()
                            + index[nr] * parm.par_wsp_przerwy02.floatValue();
                    //przypadek 2
                    gestosc = pobierzGestoscWsp(nr, 8);
                    skladnikPrzerwy = wspPrzerwy
                            * (przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy1.floatValue());
                    sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                    skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy - sumaPrzerw;
                    wystapienia = liczpowt[nr] + proby[nr] / gestosc
                            + tabwyst[nr] / gestosc;
                    prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst.floatValue()
                            + index[nr] * parm.par_wsp_przerwy0.floatValue();
                }
            }
            //GMM
            if (wybor == gra.gMultiMulti) {
                // For gMultiMulti with up to 6 typed numbers the average gap uses 20 draws for
                // iltyp 1, 28 for 4 and 30 otherwise, and density uses 16 draws for 1, 18 for 3
                // and 22 otherwise; a NaN average becomes 0 here rather than giving a factor of 1.
                if (iltyp <= 6) {
                    float sredniaPrzerwa;
                    if (iltyp == 1 || iltyp == 4) {
                        if (iltyp == 1) {
                            sredniaPrzerwa = 20f / numer[nr].iloscWystapien(20);
                        } else {
                            sredniaPrzerwa = 28f / numer[nr].iloscWystapien(28);
                        }
                    } else {
                        sredniaPrzerwa = 30f / numer[nr].iloscWystapien(30);
                    }
                    if (Float.isNaN(sredniaPrzerwa)) {
                        sredniaPrzerwa = 0f;
                    }
                    float gestosc;
                    if (iltyp == 3) {
                        gestosc = pobierzGestoscWsp(nr, 18);
                    } else if (iltyp == 1) {
                        gestosc = pobierzGestoscWsp(nr, 16);
                    } else {
                        gestosc = pobierzGestoscWsp(nr, 22);
                    }
                    float wspPrzerwy = 1f + przerwy[nr][1] / sredniaPrzerwa;

                    if (iltyp == 5) {
                        wspPrzerwy *= (gestosc * 2f);
                    } else {
                        wspPrzerwy *= (gestosc * 2f);
                    }
                    // iltyp 5 gives 1 replacement, 4 gives 0, and the rest iltyp/2, so 6 gives 3
                    // and 3 gives 1.
                    ileZamian = iltyp == 5 ? iltyp / 2 - 1 : iltyp == 4 ? iltyp / 2 - 2 : iltyp / 2;
                    gestosc = pobierzGestoscWsp(nr, 8);
                    // For iltyp 5 and 6 kara needs the last gap to exceed the previous one by more
                    // than one, for the others by at least one; iltyp 5 then leaves kara out of
                    // both scores.
                    float kara = iltyp == 6 || iltyp == 5 ? przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f
                            : przerwy[nr][1] >= przerwy[nr][2] + 1 ? 1f : 4f;
                    float skladnikPrzerwy = wspPrzerwy
                            * (przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy12.floatValue());
                    float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                    float skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                            + (iltyp != 5 ? kara : 0f) - sumaPrzerw;
                    float wystapienia = liczpowt[nr] + proby[nr] / gestosc
                            + tabwyst[nr] / gestosc;
                    prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst2.floatValue()
                            + index[nr] * parm.par_wsp_przerwy02.floatValue();
                    // Extra LiczbyStat terms by count: temperatura over 30 always, a factor from
                    // prawdPrzerwaBilans for 5, occurrences above 4 for 3, and twice the
                    // occurrences below 2 subtracted for 5 and 1.
                    prawd[nr][1] += numer[nr].temperatura(1, 30);
                    if (iltyp == 5) {
                        prawd[nr][1] *= 1f + numer[nr].prawdPrzerwaBilans();
                    }
                    if (iltyp == 3) {
                        prawd[nr][1] += numer[nr].iloscWystapienPowyzej(4);
                    }
                    if (iltyp == 5 || iltyp == 1) {
                        prawd[nr][1] -= numer[nr].iloscWystapienPonizej(2) * 2f;
                    }

                    //przypadek 2
                    gestosc = pobierzGestoscWsp(nr, 9);
                    // The second score measures density over 9 draws; for iltyp 4, 5 and 6 the
                    // running gap must pass the last one by more than one before the cheaper gap
                    // term applies.
                    if (iltyp != 6 && iltyp != 5 && iltyp != 4) {
                        skladnikPrzerwy = wspPrzerwy
                                * (przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                                : 2f * parm.par_wsp_przerwy1.floatValue());
                    } else {
                        skladnikPrzerwy = wspPrzerwy
                                * (przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f
                                : 2f * parm.par_wsp_przerwy1.floatValue());
                    }
                    sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                    skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                            + (iltyp != 5 ? kara : 0f) - sumaPrzerw;
                    wystapienia = liczpowt[nr] + proby[nr] / gestosc
                            + tabwyst[nr] / gestosc
                            / (iltyp == 5 ? 2 : 1);
                    // trafprawd squared is subtracted for iltyp 2 and 4; for 1 to 3 occurrences
                    // above 4 are added and those above 5 subtracted.
                    prawd[nr][2] = (iltyp == 2 || iltyp == 4 ? -1 : 1)
                            * trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst.floatValue()
                            + index[nr] * parm.par_wsp_przerwy0.floatValue();
                    if (iltyp == 3 || iltyp == 2 || iltyp == 1) {
                        prawd[nr][2] -= numer[nr].iloscWystapienPowyzej(5);
                        prawd[nr][2] += numer[nr].iloscWystapienPowyzej(4);
                    }

                } else {
                    // gMultiMulti with 7 to 10 typed numbers: gaps are capped (12, 8, 8 in the
                    // first score and 14, 9, 8 in the second), the gap term is subtracted, and the
                    // first score starts from minus trafprawd divided by 1 - prawdPrzerwaPoprz.
                    if (iltyp <= 10) {
                        float sredniaPrzerwa = 30f / numer[nr].iloscWystapien(30);
                        if (Float.isNaN(sredniaPrzerwa)) {
                            sredniaPrzerwa = 0f;
                        }
                        float wspPrzerwy = 1f + przerwy[nr][1] / sredniaPrzerwa;
                        //przypadek 1
                        ileZamian = iltyp / 2 + 1;
                        // ileZamian is iltyp/2+1 here, so 8 gives 5, granica becomes 8-5 = 3, and
                        // five of the eight numbers come from the second ranking.
                        float gestosc = pobierzGestoscWsp(nr, 9);
                        float wsp_spadku = 1f - numer[nr].prawdPrzerwaPoprz();
                        // kara here is 1 when the last gap is at least the one before, otherwise
                        // 3, and the cheaper gap term applies while the running gap is under 5.
                        float kara = przerwy[nr][1] >= przerwy[nr][2] ? 1f : 3f;
                        float skladnikPrzerwy = wspPrzerwy
                                * (przerwy[nr][0] < 5 ? 1f : 2f * parm.par_wsp_przerwy12.floatValue());
                        float sumaPrzerw = Matematyka.min(przerwy[nr][0], 12)
                                * parm.par_wsp_przerwy22.floatValue()
                                / gestosc
                                + Matematyka.min(przerwy[nr][1], 8)
                                + Matematyka.min(przerwy[nr][2], 8)
                                * parm.par_wsp_przerwy32.floatValue();
                        float skladnik = liczpowt[nr] * gestosc
                                * parm.par_wsp_przerwy42.floatValue() - skladnikPrzerwy
                                + (iltyp == 8 ? kara : 0f) - sumaPrzerw;
                        // liczpowt is left out of wystapienia for iltyp 7 and 8 in the first score
                        // and for 7 in the second.
                        float wystapienia = (float) (iltyp != 7 && iltyp != 8 ? liczpowt[nr] : 0)
                                + proby[nr]
                                + tabwyst[nr] / gestosc;
                        prawd[nr][1] = -trafprawd[nr] / (iltyp <= 10 ? wsp_spadku : 1f)
                                + skladnik + wystapienia * parm.par_wsp_wyst2.floatValue()
                                + index[nr] * parm.par_wsp_przerwy02.floatValue();
                        //przypadek 2
                        gestosc = iltyp == 7 || iltyp == 8 || iltyp == 9 ||
                                iltyp == 10 ? pobierzGestoscWsp(nr, 8) : pobierzGestoscWsp(nr, 9);
                        kara = przerwy[nr][1] >= przerwy[nr][2] ? 1f : 3f;
                        skladnikPrzerwy = wspPrzerwy
                                * (przerwy[nr][0] < 5 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue());
                        sumaPrzerw = Matematyka.min(przerwy[nr][0], 14)
                                * parm.par_wsp_przerwy2.floatValue()
                                / gestosc
                                + Matematyka.min(przerwy[nr][1], 9)
                                + Matematyka.min(przerwy[nr][2], 8)
                                * parm.par_wsp_przerwy3.floatValue();
                        skladnik = liczpowt[nr] * gestosc
                                * parm.par_wsp_przerwy4.floatValue() - skladnikPrzerwy
                                + kara - sumaPrzerw;

                        wystapienia = (float) (iltyp == 7 ? 0
                                : liczpowt[nr]) + proby[nr]
                                + tabwyst[nr] / gestosc / 2f;
                        prawd[nr][2] = trafprawd[nr] + skladnik
                                + wystapienia * parm.par_wsp_wyst.floatValue()
                                + index[nr] * parm.par_wsp_przerwy0.floatValue();
                        // The second score of this range also subtracts temperatura over 40 draws.
                        prawd[nr][2] += (-numer[nr].temperatura(2, 40));
                    } else {
                        // For more than 10 typed numbers, 11, 13 and 14 take iltyp/2+1
                        // replacements with density over 9 draws, the others iltyp/2 with density
                        // over 8 draws, so 12 gives 6 and 16 gives 8.
                        float gestosc;
                        if (iltyp <= 14 && iltyp != 12) {
                            ileZamian = iltyp / 2 + 1;
                            gestosc = pobierzGestoscWsp(nr, 9);
                        } else {
                            ileZamian = iltyp / 2;
                            gestosc = pobierzGestoscWsp(nr, 8);
                        }
                        float kara = przerwy[nr][1] >= przerwy[nr][2] + 1 ? 1f : 4f;
                        float skladnikPrzerwy = przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                                : 2f * parm.par_wsp_przerwy12.floatValue();
                        float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                                / gestosc + przerwy[nr][1]
                                + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                        float skladnik = liczpowt[nr] * gestosc
                                * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                                - kara - sumaPrzerw;
                        // proby counts against a number for iltyp 11 and 12 and for it otherwise.
                        float wystapienia = liczpowt[nr] + (iltyp == 11 || iltyp == 12 ?
                                -1 : 1) * proby[nr] / gestosc
                                + tabwyst[nr] / gestosc;
                        // (iltyp < 14 ? -1 : 1) times -trafprawd squared adds the square below 14
                        // and subtracts it from 14 upwards.
                        prawd[nr][1] = (iltyp < 14 ? -1 : 1)
                                * -trafprawd[nr] * trafprawd[nr] + skladnik
                                + wystapienia * parm.par_wsp_wyst2.floatValue()
                                + index[nr] * parm.par_wsp_przerwy02.floatValue();
                        // Extra terms: temperatura over 40 subtracted for 13 to 15; for 17 and 18
                        // the remainders of p[0] and p[1] by the 30-draw density over their sum;
                        // for 15, 16 and 21 or more, three times the difference of those
                        // remainders over that density.
                        if (iltyp == 15 || iltyp == 13 || iltyp == 14) {
                            prawd[nr][1] += (-numer[nr].temperatura(2, 40));
                        }
                        if (iltyp == 17 || iltyp == 18) {
                            prawd[nr][1] += (numer[nr].p[0]
                                    % numer[nr].pobierzGestosc(30)
                                    + numer[nr].p[1]
                                    % numer[nr].pobierzGestosc(30))
                                    / (numer[nr].p[0] + numer[nr].p[1]);
                        }
                        if (iltyp == 15 || iltyp == 16) {
                            prawd[nr][1] += 3f
                                    * (numer[nr].p[0]
                                    % numer[nr].pobierzGestosc(30)
                                    - numer[nr].p[1]
                                    % numer[nr].pobierzGestosc(30))
                                    / numer[nr].pobierzGestosc(30);
                        }
                        if (iltyp >= 21) {
                            prawd[nr][1] += 3f
                                    * (numer[nr].p[0]
                                    % numer[nr].pobierzGestosc(30)
                                    - numer[nr].p[1]
                                    % numer[nr].pobierzGestosc(30))
                                    / numer[nr].pobierzGestosc(30);
                        }

                        //przypadek 2
                        gestosc = pobierzGestoscWsp(nr, 9);
                        // The second score of this range measures density over 9 draws and leaves
                        // kara out.
                        skladnikPrzerwy = przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                        skladnikPrzerwy = przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                                : 2f * parm.par_wsp_przerwy1.floatValue();
                        sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                                / gestosc + przerwy[nr][1]
                                + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                        skladnik = liczpowt[nr] * gestosc
                                * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy - sumaPrzerw;

                        wystapienia = liczpowt[nr] + proby[nr] / gestosc
                                + tabwyst[nr] / gestosc;
                        prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik
                                + wystapienia * parm.par_wsp_wyst.floatValue()
                                + index[nr] * parm.par_wsp_przerwy0.floatValue();
                    }
                }
            }
            //LOTTO PLUS
            if (wybor == gra.gLottoPlus) {
                // gLottoPlus makes no replacements; density uses 22 draws, liczpowt and proby
                // count against a number in the first score, and both scores add temperatura over
                // 30 and subtract it over 40.
                ileZamian = 0;
                float gestosc = pobierzGestoscWsp(nr, 22);
                float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                float skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f :
                        2f * parm.par_wsp_przerwy12.floatValue();
                float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                float skladnik = -liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                        - kara - sumaPrzerw;
                float wystapienia = -proby[nr] / gestosc
                        + tabwyst[nr] / gestosc;
                prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik
                        + wystapienia * parm.par_wsp_wyst2.floatValue()
                        + index[nr] * parm.par_wsp_przerwy02.floatValue();
                prawd[nr][1] += numer[nr].temperatura(1, 30)
                        - numer[nr].temperatura(2, 40);

                //przypadek 2
                skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                        + kara - sumaPrzerw;

                wystapienia = liczpowt[nr] - proby[nr] / gestosc
                        + tabwyst[nr] / gestosc / 2f;
                prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik
                        + wystapienia * parm.par_wsp_wyst.floatValue()
                        + index[nr] * parm.par_wsp_przerwy0.floatValue();
                prawd[nr][2] += numer[nr].temperatura(1, 30)
                        - numer[nr].temperatura(2, 40);
            }
            //LOTTO
            if (wybor == gra.gLotto) {
                // gLotto up to 10 typed numbers: no replacements, density over 22 draws, kara
                // added in both scores, and proby counted against a number.
                if (iltyp <= 10) {
                    ileZamian = 0;
                    float gestosc = pobierzGestoscWsp(nr, 22);
                    float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                    float skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy12.floatValue();
                    float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                    float skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                            + kara - sumaPrzerw;
                    float wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                            / gestosc;
                    prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik + wystapienia
                            * parm.par_wsp_wyst2.floatValue() + index[nr]
                            * parm.par_wsp_przerwy02.floatValue();

                    //przypadek 2
                    skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                    sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                    skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                            + kara - sumaPrzerw;
                    wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                            / gestosc / 2f;
                    prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik + wystapienia
                            * parm.par_wsp_wyst.floatValue() + index[nr]
                            * parm.par_wsp_przerwy0.floatValue();
                } else if (iltyp <= 14) {
                    // 11 to 14 typed numbers: kara and the second gap term each gain a part that
                    // is 4 when the running gap exceeds the older closed gap in slot 2 by more
                    // than one, else 1, and tabwyst is subtracted as well.
                    ileZamian = 0;
                    float gestosc = pobierzGestoscWsp(nr, 22);
                    float kara = (przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f)
                            + (przerwy[nr][0] > przerwy[nr][2] + 1 ? 4f : 1f);
                    float skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy12.floatValue();
                    float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                    float skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                            + kara - sumaPrzerw;
                    float wystapienia = -proby[nr] / gestosc - tabwyst[nr]
                            / gestosc;
                    prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik + wystapienia
                            * parm.par_wsp_wyst2.floatValue() + index[nr]
                            * parm.par_wsp_przerwy02.floatValue();

                    //przypadek 2
                    skladnikPrzerwy = (przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy1.floatValue())
                            + (przerwy[nr][0] > przerwy[nr][2] + 1 ? 4f : 1f);
                    sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                    skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                            + kara - sumaPrzerw;
                    wystapienia = -proby[nr] / gestosc - tabwyst[nr]
                            / gestosc / 2f;
                    prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst.floatValue() + index[nr]
                            * parm.par_wsp_przerwy0.floatValue();
                    prawd[nr][2] += numer[nr].temperatura(1, 30)
                            - numer[nr].temperatura(2, 40);
                } else {
                    // More than 14 typed numbers: iltyp/2+2 replacements, so 16 gives 10 and
                    // granica 6; density over 30 draws; kara is added in the first score and
                    // subtracted in the second.
                    ileZamian = iltyp / 2 + 2;
                    float gestosc = pobierzGestoscWsp(nr, 30);
                    float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                    float skladnikPrzerwy = przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy12.floatValue();
                    float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                    float skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                            + kara - sumaPrzerw;
                    float wystapienia = liczpowt[nr] - proby[nr]
                            / gestosc - tabwyst[nr]
                            / gestosc;
                    prawd[nr][1] = trafprawd[nr] * trafprawd[nr] + skladnik + wystapienia
                            * parm.par_wsp_wyst2.floatValue()
                            + index[nr] * parm.par_wsp_przerwy02.floatValue();

                    //przypadek 2
                    skladnikPrzerwy = przerwy[nr][0] >= przerwy[nr][1] + 1 ? 1f
                            : 2f * parm.par_wsp_przerwy1.floatValue();
                    sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                            / gestosc + przerwy[nr][1]
                            + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                    skladnik = liczpowt[nr] * gestosc
                            * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                            - kara - sumaPrzerw;
                    wystapienia = liczpowt[nr] - proby[nr] / gestosc
                            - tabwyst[nr] / gestosc;
                    prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik
                            + wystapienia * parm.par_wsp_wyst.floatValue()
                            + index[nr] * parm.par_wsp_przerwy0.floatValue();
                    prawd[nr][2] += numer[nr].temperatura(1, 30)
                            - numer[nr].temperatura(2, 40);
                }
            }
            //MINI LOTTO
            if (wybor == gra.gMiniLotto) {
                // gMiniLotto keeps the whole first ranking; a zero density is replaced by 1
                // because it divides the running gap below. Here the gap sum is added rather than
                // subtracted, tabwyst is divided by the gap factor dzielnik, and index is
                // subtracted.
                ileZamian = 0;
                float gestosc;
                gestosc = pobierzGestoscWsp(nr, 9);
                if (gestosc == 0f) {
                    gestosc = 1f;
                }
                //przypadek 1
                float dzielnik = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f
                        : 2f * parm.par_wsp_przerwy12.floatValue();
                float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                float skladnik = liczpowt[nr] * parm.par_wsp_przerwy42.floatValue()
                        + proby[nr] * parm.par_wsp_wyst2.floatValue()
                        * (iltyp == 5 ? 1f : gestosc) + sumaPrzerw;
                float wystapienia = liczpowt[nr] + tabwyst[nr] / dzielnik;
                prawd[nr][1] = skladnik + wystapienia
                        - index[nr] * parm.par_wsp_przerwy02.floatValue();
                //przypadek 2
                dzielnik = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                skladnik = liczpowt[nr] * parm.par_wsp_przerwy4.floatValue()
                        + proby[nr] * parm.par_wsp_wyst.floatValue()
                        * (iltyp == 5 ? 1f : gestosc) + sumaPrzerw;
                wystapienia = liczpowt[nr] + tabwyst[nr] / dzielnik;
                prawd[nr][2] = skladnik + wystapienia - index[nr]
                        * parm.par_wsp_przerwy0.floatValue();
            }
            //EKSTRA PENSJA
            if (wybor == gra.gEkstraPensja) {
                // gEkstraPensja subtracts trafprawd squared up to 10 typed numbers and then scales
                // the first score by 1 - prawdPrzerwaBilans; the second score subtracts kara.
                ileZamian = 0;
                float gestosc = pobierzGestoscWsp(nr, 22);
                float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                float skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy12.floatValue();
                float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                float skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                        + kara - sumaPrzerw;
                float wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                        / gestosc;
                prawd[nr][1]
                        = (iltyp <= 10 ? -1 : 1) * trafprawd[nr] * trafprawd[nr]
                        + skladnik + wystapienia * parm.par_wsp_wyst2.floatValue()
                        + index[nr] * parm.par_wsp_przerwy02.floatValue();
                prawd[nr][1] *= (1f - numer[nr].prawdPrzerwaBilans());
                //przypadek 2
                skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                        - kara - sumaPrzerw;

                wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                        / gestosc / 2f;
                prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik
                        + wystapienia * parm.par_wsp_wyst.floatValue()
                        + index[nr] * parm.par_wsp_przerwy0.floatValue();
            }
            //EUROJACKPOT
            if (wybor == gra.gEuroJackpot) {
                // gEuroJackpot subtracts trafprawd squared and skladnik in both scores and scales
                // both by 1 - prawdPrzerwaBilans.
                ileZamian = 0;
                float gestosc = pobierzGestoscWsp(nr, 22);
                float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                float skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy12.floatValue();
                float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                float skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                        + kara - sumaPrzerw;
                float wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                        / gestosc;
                prawd[nr][1] = -trafprawd[nr] * trafprawd[nr] - skladnik + wystapienia
                        * parm.par_wsp_wyst2.floatValue() + index[nr]
                        * parm.par_wsp_przerwy02.floatValue();
                prawd[nr][1] *= (1f - numer[nr].prawdPrzerwaBilans());
                //przypadek 2
                skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                        + kara - sumaPrzerw;
                wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                        / gestosc / 2f;
                prawd[nr][2] = -trafprawd[nr] * trafprawd[nr] - skladnik + wystapienia
                        * parm.par_wsp_wyst.floatValue() + index[nr]
                        * parm.par_wsp_przerwy0.floatValue();
                prawd[nr][2] *= (1f - numer[nr].prawdPrzerwaBilans());
            }
            //KENO
            if (wybor == gra.gKeno) {
                // gKeno: proby counts against a number in the first score for up to 6 typed
                // numbers, kara is added in the second score for up to 7 and subtracted above
                // that, and only the second score is scaled by 1 - prawdPrzerwaBilans.
                ileZamian = 0;
                float gestosc = pobierzGestoscWsp(nr, 22);
                float kara = przerwy[nr][1] > przerwy[nr][2] + 1 ? 1f : 4f;
                float skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy12.floatValue();
                float sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy22.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy32.floatValue();
                float skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy42.floatValue() + skladnikPrzerwy
                        + kara - sumaPrzerw;
                float wystapienia = (iltyp <= 6 ? -1 : 1) * proby[nr] / gestosc + tabwyst[nr]
                        / gestosc;
                prawd[nr][1] = -trafprawd[nr] * trafprawd[nr] + skladnik + wystapienia
                        * parm.par_wsp_wyst2.floatValue() + index[nr]
                        * parm.par_wsp_przerwy02.floatValue();
                //przypadek 2
                skladnikPrzerwy = przerwy[nr][0] > przerwy[nr][1] + 1 ? 1f : 2f * parm.par_wsp_przerwy1.floatValue();
                sumaPrzerw = przerwy[nr][0] * parm.par_wsp_przerwy2.floatValue()
                        / gestosc + przerwy[nr][1]
                        + przerwy[nr][2] * parm.par_wsp_przerwy3.floatValue();
                skladnik = liczpowt[nr] * gestosc
                        * parm.par_wsp_przerwy4.floatValue() + skladnikPrzerwy
                        - kara * (iltyp <= 7 ? -1 : 1) - sumaPrzerw;
                wystapienia = -proby[nr] / gestosc + tabwyst[nr]
                        / gestosc / 2f;
                prawd[nr][2] = trafprawd[nr] * trafprawd[nr] + skladnik + wystapienia
                        * parm.par_wsp_wyst.floatValue() + index[nr]
                        * parm.par_wsp_przerwy0.floatValue();
                prawd[nr][2] *= (1f - numer[nr].prawdPrzerwaBilans());
            }

        }
        // The first ranking fills tabtyp with all n numbers; prawd is then re-sorted on the second
        // score, which the merge below and aktualizujStatystyke at the next draw read.
        Sortowanie.sortujTabWymiarT(prawd, 1, false);
        for (int nr = 0; nr < wybor.n; nr++) {
            tabtyp[nr] = (byte) prawd[nr][0];
        }
        Sortowanie.sortujTabWymiarT(prawd, 2, false);
        // uzupelnienie typow liczbami z drugiego rankingu, ktorych jeszcze nie ma
        int dodane = 0;
        // The first granica places keep the first ranking, and the next doDodania come from the
        // second ranking. With iltyp 8 and ileZamian 5, granica is 3 and five numbers are added;
        // ileZamian at or above iltyp still keeps one place.
        int granica = Matematyka.max(iltyp - ileZamian, 1);
        int doDodania = iltyp - granica;
        for (int j = 0; j < wybor.n && dodane < doDodania; j++) {
            // Each candidate is checked against the places kept so far; granica grows after each
            // insert, so the check also covers the numbers just added.
            byte b = (byte) prawd[j][0];
            boolean jest = false;
            for (int k = 0; k < granica; k++) {
                if (tabtyp[k] == b) {
                    jest = true;
                    break;
                }
            }
            if (!jest) {
                Sortowanie.wstawLiczbe(tabtyp, b, granica);
                granica++;
                dodane++;
            }
        }
        // typorg keeps this ranking for the next draw's updates, because typujLiczby changes
        // tabtyp afterwards.
        typorg = tabtyp.clone();
    }

    /**
     * Scores each number by occurrences in 25 draws times the density coefficient over 15 times
     * density over 20, orders the table on that score, and passes the first row's number to
     * Sortowanie.wstawLiczbe at index 0 of liczby.
     */
    public void wstawNajczestszaLiczbe(byte[] liczby) {
        float[][] tabela = new float[wybor.n][2];
        for (int i = 0; i < wybor.n; i++) {
            tabela[i][0] = i + 1;
            tabela[i][1] = numer[i].iloscWystapien(25)
                    * numer[i].pobierzGestoscWsp(15)
                    * numer[i].pobierzGestosc(20);
        }
        Sortowanie.sortujTabWymiarT(tabela, 1, false);
        Sortowanie.wstawLiczbe(liczby, (byte) tabela[0][0], 0);
    }

    /**
     *
     * <uml> <action send="Ustaw zliczanie" /> </uml>
     *
     * @param zliczajodlos
     * @param zliczajdolos
     */
    @Override
    public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
        // A bound of 0 or less is ignored; generujWynik compares nrlos against both to set
        // blokada.
        this.zliczajodlos = zliczajodlos;
        this.zliczajdolos = zliczajdolos;
    }

    /**
     *
     * <uml> <action send="Przygotuj typy" /> </uml>
     *
     * @throws KoniecWynikowException
     */
    @Override
    public void typujLiczby() throws KoniecWynikowException {
        // nrlos rises before przygotujTypy, so the first round has nrlos 1 and triggers the
        // periodic reset. An exhausted generator only sets blad: the bet is still built and handed
        // over, and KoniecWynikowException is thrown at the very end so the caller stops after
        // that round.
        boolean blad = false;
        nrlos++;
        // New per-draw histogram with one slot per possible hit count, 0 to k.
        trafwektor = new int[wybor.k + 1];
        try {
            generator.nastepny();
        } catch (KoniecWynikowException e) {
            blad = true;
        }
        przygotujTypy();
        // podglad must already be set through ustawTrybPodgladu, as it is read on every round.
        if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.println("____________________");
            System.out.println("Losowanie: " + nrlos);
            System.out.println();
        }
        if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.print("Wytypowano: ");
            for (int j = 0; j < iltyp; j++) {
                System.out.print(tabtyp[j] + ", ");
            }
            System.out.println();
        }
        // The subordinate predicts its own numbers first; mixing runs in finally, so it happens
        // even when that generator is exhausted. It is skipped when zmienstatystyke is on, because
        // the options step below may then take the subordinate's numbers whole; mode 0 is used
        // when no mixing kind was set.
        if (statpodrzedna != null) {
            try {
                statpodrzedna.typujLiczby();
            } catch (KoniecWynikowException e) {
                blad = true;
            } finally {
                if (opcjetypowan == null
                        || !opcjetypowan.zmienstatystyke) {
                    miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
                    if (rodzajMiksowania != null) {
                        miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
                    } else {
                        miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
                    }
                }
            }
        }
        if (statodsiewajaca != null) {
            // The filter receives the whole ranking of n numbers with the count iltyp, and its
            // result replaces tabtyp; the bet is always the first iltyp entries.
            tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
        }
        if (!liczby_na_tak) {
            tabtyp = Sortowanie.odwrocTablice(tabtyp);
        }
        // On the first round with options the current bet becomes the previous one. When
        // czyZmieniacLiczby is true the bet is reversed, taken from the subordinate, or otherwise
        // stored as the new previous bet; when false the previous bet and plus are repeated unless
        // one of those two modes is on.
        if (opcjetypowan != null) {
            if (tabtyppoprz == null) {
                tabtyppoprz = (byte[]) tabtyp.clone();
                if (wybor.grazplus) {
                    pluspoprz = plus;
                }
            }
            if (opcjetypowan.czyZmieniacLiczby()) { //ZMIANA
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
                    tabtyppoprz = (byte[]) tabtyp.clone();
                    if (wybor.grazplus) {
                        pluspoprz = plus;
                    }
                }
            } else { //POWTORZ POPRZEDNI ZAKLAD
                if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
                    tabtyp = (byte[]) tabtyppoprz.clone();
                    if (wybor.grazplus) {
                        plus = pluspoprz;
                    }
                }
            }
        }
        // Without options the helper is always told that the numbers may change.
        if (opcjetypowan != null) {
            staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
        } else {
            staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
        }
        // The helper's random numbers go to the generator before the plus number is placed.
        generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
        if (grajzplusem) {
            if (generator.pobierzPlusa() != -1) {
                plus = statplus.typujLiczby()[0];
                // The plus goes into the last place not held by random or fixed numbers: iltyp 6
                // with 1 random and 2 fixed numbers gives index 2. It is placed only when not
                // already among the first iltyp entries; if no place is free, the first typed
                // number becomes the plus.
                int i1 = iltyp - 1 - ileliczblos
                        - (staleliczby != null ? staleliczby.length : 0);
                boolean wstaw = true;
                for (int j = 0; j < iltyp; j++) {
                    if (tabtyp[j] == plus) {
                        wstaw = false;
                    }
                }
                if (wstaw) {
                    if (i1 >= 0) {
                        Sortowanie.podstawLiczbe(tabtyp, plus, i1);
                    } else {
                        plus = tabtyp[0];
                    }
                }
            }
        }
        // wykluczLiczby may still change tabtyp and the plus before statsort and the generator see
        // them.
        plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
        if (statsort != null) {
            tabtyp = statsort.pobierzTypy(tabtyp);
        }
        generator.ustalTypy(tabtyp);
        if (grajzplusem && generator.pobierzPlusa() != -1) {
            generator.ustalTypPlusa(plus);
        }
        if (blad) {
            throw new KoniecWynikowException();
        }
    }

    /**
     *
     * <uml> <action send="Aktualizuj statystyke" /> </uml>
     */
    @Override
    public void generujWynik() {
        // blokada is cleared first, so a value set by zablokuj lasts only until the next result. A
        // null result returns before any table changes, though the previous draw has already moved
        // to wyniklosost.
        blokada = false;
        wyniklosost = wyniklos;
        this.wyniklos = generator.pobierzWynikLos();
        if (wyniklos == null) {
            return;
        }
        // statsort and the subordinate see the draw before this object's own tables change.
        if (statsort != null) {
            statsort.wynikLosowania(wyniklos, tabtyp);
        }
        if (statpodrzedna != null) {
            statpodrzedna.generujWynik();
        }
        // Counting window: with from 10 and to 50, rounds 1 to 9 and 51 onwards are blocked and 10
        // to 50 are counted.
        if (zliczajodlos > 0) {
            if (nrlos < zliczajodlos) {
                blokada = true;
            } else {
                blokada = false;
            }
        }
        if (zliczajdolos > 0) {
            if (nrlos > zliczajdolos) {
                blokada = true;
            }
        }
        // tabrzut is rebuilt before aktualizujStatystykeLiczb, which reads it to update trafprawd.
        for (int i = 0; i <= wybor.n; i++) {
            tabrzut[i] = 0;
        }
        for (int i = 0; i < wybor.k; i++) {
            if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n) {
                tabrzut[wyniklos[i]] = 1;
                liczbawyst[wyniklos[i] - 1][1]++;
            }
        }
        if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.print("Wynik losowania: ");
            for (int i = 0; i < wybor.k; i++) {
                System.out.print(wyniklos[i] + ", ");
            }
            System.out.println();
        }
        aktualizujStatystykeLiczb();
        if (opcjetypowan != null) {
            opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp,
                    generator.ileTrafiono());
        }
        if (statodsiewajaca != null) {
            statodsiewajaca.nastepneLosowanie(wyniklos);
        }
    }

    /**
     *
     * <uml> <action send="Sprawdz trafienie as" /> <action send="Sprawdz
     * trafienie as" /> </uml>
     *
     * @return
     */
    @Override
    public int sprawdzWygranaTylko(SzablonTyp typ) {
        // With a template, counts every pair of a drawn number and a matching bet entry at
        // typ.pozycja(k) for k below iltyp; without one, the generator's own count is used. No
        // counter changes here.
        int i = 0;
        if (typ != null) {
            for (int j = 0; j < wybor.k; j++) {
                for (int k = 0; k < iltyp; k++) {
                    if (tabtyp[typ.pozycja(k)] == wyniklos[j]) {
                        i++;
                    }
                }
            }
        } else {
            i = generator.ileTrafiono();
        }
        return i;
    }

    /**
     *
     * @param ilosc
     * @return wynik losowania sys
     */
    public int[] sprawdzWygranaKrotnosc(long ilosc) {
        // Adds ilosc identical bets at the current hit count; trafwektor must already exist, which
        // typujLiczby ensures.
        traf = sprawdzWygranaTylko(null);
        if (!blokada) {
            // traf comes from the check above. ilosc is narrowed to int
            // by the compound assignment into trafwektor.
            trafwektor[traf] += ilosc;
            trafsysall[traf] += ilosc;
            zakladow += ilosc;

        }
        return trafwektor;
    }

    /**
     *
     * <uml> <action send="Sprawdz trafienie as" /> <action send="Sprawdz wygrana
     * systemem" /> <action send="Sprawdz trafienie as" /> </uml>
     *
     * @param liczby
     * @param wszystkie
     * @return
     */
    public int sprawdzWygrana(byte[] liczby, boolean wszystkie,
            boolean plusNaKoncu) {
        // With wszystkie true nothing is counted: the per-draw histogram is printed above the
        // medium view level and the hit count of the last check is returned. Otherwise one bet is
        // checked with fresh per-draw vectors, wynik[0] being the main hits and wynik[1] the plus
        // hits; values of -1 are not counted.
        if (wszystkie) {
            if (trafwektor != null) {
                if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
                    System.out.println("Trafiono systemem:");
                    for (int i = 0; i < trafwektor.length; i++) {
                        System.out.print(i + "-" + trafwektor[i] + ", ");
                    }
                    System.out.println();
                }
            }
        } else {
            trafwektor = new int[wybor.k + 1];
            trafwektorplus = new long[wybor.k + 1];
            int[] wynik = generator.ileTrafiono(liczby, plusNaKoncu);
            if (!blokada) {
                if (wynik[0] > -1) {
                    trafwektor[wynik[0]]++;
                    trafsysall[wynik[0]]++;
                }
                if (wynik[1] > -1) {
                    trafwektorplus[wynik[1]]++;
                    trafsysallplus[wynik[1]]++;
                }
                zakladow++;
            }
            // The hit count is returned even when blokada stopped the counting.
            return wynik[0];
        }
        return traf;
    }

    /**
     * trafwektor must exist, so a round or a system check has to have run before this is called.
     */
    @Override
    public void podsumowanieTrafieniaSys() {
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono systemem:");
            for (int i = 0; i < trafwektor.length; i++) {
                System.out.print(i + "-" + trafwektor[i] + ", ");
            }
            System.out.println();
        }
    }

    /**
     *
     * <uml> <action send="Sprawdz trafienie as" /> <action send="Sprawdz wygrana
     * systemem" /> <action send="Sprawdz trafienie as" /> </uml>
     *
     * @param liczby
     * @param wszystkie
     * @return
     */
    @Override
    public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp typ,
            boolean wszystkie) {
        // The plus is checked only when the game has one and wszystkie is true.
        int[] wynik;
        trafwektor = new int[wybor.k + 1];
        trafwektorplus = new long[wybor.k + 1];
        wynik = generator.ileTrafiono(liczby, wybor.grazplus && wszystkie);
        if (!blokada) {
            if (wynik[0] > -1) {
                trafwektor[wynik[0]]++;
                trafsysall[wynik[0]]++;
            }
            if (wynik[1] > -1) {
                trafwektorplus[wynik[1]]++;
                trafsysallplus[wynik[1]]++;
            }
            zakladow++;
        }
        return wynik;
    }

    /**
     *
     * <uml> <action send="Sprawdz trafienie as" /> <action send="Sprawdz wygrana
     * systemem" /> <action send="Sprawdz trafienie as" /> </uml>
     *
     * @param bdb
     * @param typ
     * @param grazplus
     * @return
     */
    @Override
    public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ,
            boolean grazplus) {
        // Each bank replaces tabtyp before it is checked, so afterwards tabtyp holds the last
        // bank, which jestwTypach and sprawdzWygranaTylko then read; with no banks the returned
        // histogram is all zeros.
        trafwektor = new int[wybor.k + 1];
        trafwektorplus = new long[wybor.k + 1];
        int[] wynik;
        for (int i = 0; i < bdb.pobierzIloscBankow(); i++) {
            tabtyp = bdb.pobierzBank(i);
            wynik = generator.ileTrafiono(tabtyp, grazplus);
            if (!blokada) {
                if (wynik[0] > -1) {
                    trafwektor[wynik[0]]++;
                    trafsysall[wynik[0]]++;
                }
                if (wynik[1] > -1) {
                    trafwektorplus[wynik[1]]++;
                    trafsysallplus[wynik[1]]++;
                }
                zakladow++;
            }
        }
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            if (bdb.pobierzIloscBankow() > 0) {
                System.out.println("Trafiono systemem:");
                for (int i = 0; i < trafwektor.length; i++) {
                    System.out.print(i + "-" + trafwektor[i] + ", ");
                }
                System.out.println();
            }
        }
        return trafwektor;
    }

    /**
     *
     * <uml> <action send="Sprawdz trafienie as" /> </uml>
     *
     * @param typ
     * @return
     */
    @Override
    public int sprawdzWygrana(SzablonTyp typ) {
        // A check with a plus hit is counted in trafsumplus at its hit count; otherwise slot 0 of
        // trafsumplus is increased.
        traf = sprawdzWygranaTylko(typ);
        if (!blokada) {
            if (generator.trafionoPlus()) {
                trafsumplus[traf]++;
            } else {
                trafsumplus[0]++;
            }
            trafsum[traf]++;
            // Every hit count's gap grows by one; maxprzerwy takes the gap just ended only for
            // counts seen at least once, and then the current count's gap resets to 0. With
            // trafsum[3] above 0, przerwytraf[3] reaching 7 against a maximum of 5 records 6.
            for (int i = 0; i < przerwytraf.length; i++) {
                przerwytraf[i]++;
                if (przerwytraf[i] > maxprzerwy[i]) {
                    if (trafsum[i] > 0) {
                        maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
                    }
                }
            }
            przerwytraf[traf] = 0;
        }
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("Trafiono: " + traf);
        }
        generator.ileTrafiono();
        return traf;
    }

    /**
     * Wyswietla statystyke na ekranie komputera.
     *
     */
    @Override
    public void podsumowanie() {
        // Prints only counts up to min(iltyp, maxs), even where the tables are longer; the
        // per-number totals need the maximal view level.
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("\n____________________");
        }
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("W sumie trafiono:");
            for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {
                System.out.print(i + "-" + trafsum[i] + ", ");
            }
            System.out.println("\nLiczba losowan: " + nrlos);
            System.out.println("Maksymalne przerwy:");
            for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {
                System.out.print(i + "-" + maxprzerwy[i] + ", ");
            }
        }
        if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
            System.out.println();
            System.out.println("Podsumowanie ilosci liczb:");
            System.out.println();
            int i = 0;
            for (int j = 0; j < wybor.n; j++) {
                System.out.print("Liczba: " + liczbawyst[j][0] + " - "
                        + liczbawyst[j][1] + " razy; ");
                i += liczbawyst[j][1];
            }
            System.out.println();
            System.out.println("W sumie: " + i + " razy");
            System.out.println();
        }
    }

    /**
     *
     * <uml> <action send="Podsumowanie" /> </uml>
     *
     * @return
     */
    @Override
    public String[] podsumowaniestr() {
        // Builds two strings of count-value pairs joined by comma and space without a trailing
        // separator, up to min(k, iltyp): trafsum 5, 3, 1 gives 0-5, 1-3, 2-1. Index 0 holds hit
        // counts, index 1 the maximal gaps.
        String[] ss = new String[2];
        ss[0] = "";
        for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
            ss[0] += (i + "-" + trafsum[i]
                    + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", "));
        }
        ss[1] = "";
        for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++) {
            ss[1] += (i + "-" + maxprzerwy[i]
                    + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", "));
        }
        return ss;
    }

    /**
     * Returns clones of trafsum, maxprzerwy and przerwytraf, so changes made by the caller do not
     * reach these counters.
     */
    @Override
    public long[][] podsumowanietab() {
        long[][] ll = new long[3][];
        ll[0] = trafsum.clone();
        ll[1] = maxprzerwy.clone();
        ll[2] = przerwytraf.clone();
        return ll;
    }

    /**
     * false for games without a plus, otherwise the generator's answer for the current draw.
     */
    @Override
    public boolean sprawdzTrafieniePlusa() {
        if (!wybor.grazplus) {
            return false;
        }
        return generator.trafionoPlus();
    }

    /**
     * -1 marks a game without a plus number.
     */
    @Override
    public byte pobierzTypPlusa() {
        if (!wybor.grazplus) {
            return -1;
        }
        return plus;
    }

    /**
     *
     * <uml> <action send="Ile liczb los" /> </uml>
     *
     * @param ileliczblos
     */
    @Override
    public void ileLiczbLos(int ileliczblos) {
        // Each of these three setters passes all current fixed, excluded and random-count settings
        // to the helper, so settings not yet made are sent as null or 0.
        this.ileliczblos = ileliczblos;
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
    }

    /**
     *
     * <uml> <action send="Pobierz liczby los" /> </uml>
     *
     * @return
     */
    @Override
    public byte[] pobierzLiczbyLos() {
        return staleLosoweWyklMiks.pobierzLosoweLiczby();
    }

    /**
     *
     * <uml> <action send="Stale liczby" /> </uml>
     *
     * @param liczby
     */
    @Override
    public void staleLiczby(byte[] liczby) {
        // The array is cloned, so later changes by the caller do not reach the helper.
        staleliczby = liczby.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
    }

    /**
     *
     * <uml> <action send="Wykluczone liczby" /> </uml>
     *
     * @param liczby
     */
    @Override
    public void wykluczoneLiczby(byte[] liczby) {
        wykluczoneliczby = liczby.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
    }

    /**
     * Returns the count given at construction, not the one set by ustawIloscTypowanych.
     */
    @Override
    public int pobierzIloscTyp() {
        return this.iltyporg;
    }

    @Override
    public int[] pobierzSumeTrafienSys() {
        return trafwektor;
    }

    /**
     * The caller's array is kept by reference, so both sides see later counts until
     * resetujStatystyke replaces it with a new array.
     */
    @Override
    public void ustawTabliceTrafien(long[] trafsum) {
        this.trafsum = trafsum;
    }

    @Override
    public long[] pobierzSumeTrafien(boolean plus) {
        // true selects the plus tally, false the main one.
        if (plus) {
            return trafsumplus;
        } else {
            return trafsum;
        }

    }

    /**
     * Returns the live ranking array of n entries, not a copy; the bet is its first iltyp entries.
     */
    @Override
    public byte[] pobierzTypy() {
        return tabtyp;
    }

    @Override
    public void zablokuj(boolean blokada) {
        // Holds until the next generujWynik, which clears blokada and recomputes it from the
        // counting window.
        this.blokada = blokada;
    }

    public void ustawGenerator(GeneratorWynikow generator) {
        // A generator set here is replaced at the start of wykonajKolejnyTest by a fresh instance
        // of generator_org.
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
     * Looks only at the first iltyp entries of tabtyp, the part that forms the bet.
     */
    boolean jestwTypach(int i) {
        for (int j = 0; j < iltyp; j++) {
            if (i == tabtyp[j]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the whole draw array, so wyniklos must not be null.
     */
    boolean jestwWynikach(int i) {
        for (int j = 0; j < wyniklos.length; j++) {
            if (i == wyniklos[j]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches from the highest reachable hit count down for the first whose
     * pobierzPrawdTrafieniaDlaTypowanych value, doubled when below half of ilosclos, truncates to
     * at most ilosclos; with ilosclos 1000 a value of 400 is doubled to 800 and chosen. If none
     * qualifies celoptym keeps its value.
     */
    public void przygotujCeleOptymalizacji(int ilosclos) {
        int min = Matematyka.min(iltyp, wybor.maxs);
        for (int i = min; i >= 0; i--) {
            double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);
            // ilosclos / 2 is integer division, so 1001 gives 500.
            if (d < ilosclos / 2) {
                d *= 2;
            }
            if ((int) (d) <= ilosclos) {
                celoptym = i;
                this.parm.celoptym = celoptym;
                break;
            }
        }
        this.ilosclosmax = ilosclos;
    }

    /**
     *
     * <uml> <action send="Przygotuj cele optymalizacji" /> </uml>
     *
     * @param autotest
     * @param generator_org
     * @param ilosclos
     */
    @Override
    public void ustawAutotest(AutotestParametrow autotest,
            GeneratorWynikow generator_org,
            int ilosclos, float WSPOLCZYNNIK_PROCENTOWY_TYPOW_WYSOKICH,
            EnumAutotestRodzOptym rodzajoptym) {
        // Parameters are reset to defaults before the targets are computed; then each qualifying
        // parameter field of type Zmienna whose sptestu is not brak is handed to autotest through
        // reflection, and a field that cannot be read is reported and skipped. Finally this object
        // is registered as the class under test.
        this.autotest = autotest;
        this.generator_org = generator_org;
        parm.ustawDomyslneWartosci();
        this.rodzajoptym = rodzajoptym;
        przygotujCeleOptymalizacji(ilosclos);
        for (int i1 = 0; i1 < parm.getClass().getDeclaredFields().length - 1; i1++) {
            Field[] declaredFields = parm.getClass().getDeclaredFields();
            // getDeclaredFields sees only fields declared in the parameter class itself, and the
            // comparison accepts only the exact type Zmienna.
            if (declaredFields[i1].getType() == Zmienna.class) {
                Zmienna zmienna = null;
                try {
                    zmienna = (Zmienna) declaredFields[i1].get(parm);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                if (zmienna != null && zmienna.sptestu != SposobTestuEnum.brak) {
                    autotest.dodajZmiennaTestowa(zmienna);
                }
            }
        }

        autotest.ustawKlaseTestowa(this);
    }

    /**
     *
     * <uml> <action send="Aktualizuj v" /> <action send="Resetuj statystyke" />
     * </uml>
     *
     * @return
     */
    @Override
    public Zmienna wykonajKolejnyTest() {
        // Each test run replays a fresh generator from its first draw with reset tables, repeating
        // typujLiczby, generujWynik and sprawdzWygrana(null) until the generator runs out; the
        // round that throws has set its bet but is never checked. The result is parm.skutecznosc,
        // labelled with hits, maximal gaps and winnings, with the objective as its value.
        testowanie = true;
        generator = generator_org.getInstance();
        resetujStatystyke();
        while (true) {
            try {
                typujLiczby();
            } catch (KoniecWynikowException ex) {
                podsumowanie();
                parm.skutecznosc
                        = new Zmienna("Podsumowanie [max.prz]=> "
                        + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "]"
                        + " (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
                parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
                return parm.skutecznosc;
            }
            generujWynik();
            sprawdzWygrana(null);
        }
    }

    @Override
    public void przygotujDoTestu() {
    }

    /**
     * Sums payout row max times hit count; max is min(maxs, iltyp) raised to at least mins, so
     * maxs 6 with iltyp 8 uses row 6.
     */
    float pobierzWygranePLN() {
        float f = 0;
        int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
        for (int i = 0; i <= max; i++) {
            f += wybor.tabwygr.twygr[max][i] * trafsum[i];
        }
        return f;
    }

    /**
     *
     * <uml> <action send="Przygotuj cele optymalizacji" /> </uml>
     *
     * @return
     */
    double pobierzWartFunkcjiCelu() {
        // Scores a finished replay according to rodzajoptym, giving 0 when no mode matches. limit
        // is nrlos times the full-system size of iltyp at max; najlepsza is the largest
        // pobierzPrawdTrafieniaDlaTypowanych value under limit among paying hit counts, and min
        // becomes that count.
        int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
        int i = max;
        int min = Matematyka.min(max, iltyp);
        long licznosc = (long) gra.pobierzLicznoscSystemPelny(iltyp, max);
        long limit = nrlos * licznosc;
        Long najlepsza = Long.MIN_VALUE;
        for (int i1 = 0; i1 <= Matematyka.min(max, iltyp); i1++) {
            double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i1, false);
            if (d > najlepsza && d < limit && wybor.tabwygr.twygr[max][i1] > 0) {
                najlepsza = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(max, i1, false);
                min = i1;
            }
        }
        double c = 0f;
        // iloscwygr_wysokich: each hit count i1 adds trafsum[i1] times the payout averaged over
        // the full system's sub-bets with i1 hits. Counts up to maxs always qualify; a count above
        // maxs with hits contributes only when every count from maxs up to it also has hits.
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
            for (int i1 = 0; i1 <= Matematyka.min(wybor.k, iltyp); i1++) {
                // pomijanie trafien, gdy brak wyzszego trafienia przy niezerowym i1
                i = wybor.maxs;
                while (i < i1 && (trafsum[i] != 0 || trafsum[i1] <= 0)) {
                    i++;
                }
                if (i >= i1) {
                    long[] ll = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, i1, false);
                    double z = gra.pobierzLicznoscSystemPelny(iltyp, max);
                    for (int j = 0; j <= Matematyka.min(i1, max); j++) {
                        double d = wybor.tabwygr.twygr[max][j] * ll[j] / z;
                        c += trafsum[i1] * d;
                    }
                }
            }
            //zabezpieczenie
            if (c == 0 && wybor.tabwygr.twygr[max][min] == 0) {
                c += trafsum[min];
            }
        }
        // iloscwygr_niskich: nrlos divided by the returned value serves as the expected count.
        // Paying counts expected at least once multiply c1 by observed/expected when above it, so
        // 30 hits against 1000/50 = 20 gives 1.5; counts expected less than once add 1/trafsum to
        // f when hit. The result is c1 * (1 + f).
        if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
            double c1 = 1;
            float f = 1f;
            for (int i1 = 1; i1 <= Matematyka.min(iltyp, wybor.k); i1++) {
                double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i1, false);
                if (d > nrlos) {
                    double d1 = nrlos / d;
                    if (trafsum[i1] > d1) {
                        f += 1.0 / trafsum[i1];
                    }
                } else if (trafsum[i1] > 0 && wybor.tabwygr.twygr[max][Matematyka.min(i1, min)] > 0) {
                    double d1 = trafsum[i1];
                    double d2 = nrlos / d;
                    if (d1 > d2) {
                        c1 *= (d1 / d2);
                    }
                }
            }
            c = c1 * (1 + f);
        }
        // przerwymax_min: starts at 1 and adds najlepsza divided by the longest gap, as integer
        // division with the gap at least 1, for each hit count that occurred, stays under limit
        // and pays more than the bet cost; najlepsza 100 with a longest gap of 30 adds 3.
        if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {
            c = 1;
            for (int i1 = 0; i1 <= Matematyka.min(wybor.k, iltyp); i1++) {
                double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i1, false);
                if (wybor.tabwygr.twygr[max][Matematyka.min(i1, max)] > wybor.kosztzakl && d < limit && trafsum[i1] > 0) {
                    c += (najlepsza / Math.max(maxprzerwy[i1], 1L));
                }
            }
            //zabezpieczenie
            if (c == 0 && wybor.tabwygr.twygr[max][min] == 0) {
                c += trafsum[min];
            }
        }

        // przerwaost_max: earnings up to min, raised by the share of the replay since min hits
        // last occurred, so 2000 draws with a gap of 500 multiply by 1.25; with no earnings at a
        // non-paying min, hits weighted by their count are used.
        if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
            for (int i1 = 0; i1 <= min; i1++) {
                c += trafsum[i1] * wybor.tabwygr.twygr[max][i1];
            }
            if (przerwytraf[min] > 0 && trafsum[min] > 0) {
                c *= (1f + (float) przerwytraf[min] / nrlos);
            }
            //zabezpieczenie
            if (c == 0 && wybor.tabwygr.twygr[max][min] == 0) {
                for (int i1 = 0; i1 <= Matematyka.min(wybor.k, iltyp); i1++) {
                    c += trafsum[i1] * i1;
                }
            }
        }
        if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
            //optymalizacja kolejnosci trafien
            c = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
        }

        return c;

    }

    /**
     *
     * <uml> <action send="Aktualizuj v" /> </uml>
     *
     * @return
     */
    @Override
    public boolean sprawdzWarStop() {
        // Adds nrlos - 1 to the shared total, leaving out the round that reached the end of the
        // generator in wykonajKolejnyTest, prints it, and never asks to stop.
        ilosctypowall += nrlos - 1;
        if (podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("Ilo\u00c2\u0160 losowa\u02dd: " + ilosctypowall);
        }

        return false;
    }

    /**
     *
     * <uml> <action send="Pobierz wynik losowania" /> </uml>
     *
     * @return
     */
    @Override
    public byte[] pobierzWynikLosowania() {
        return generator.pobierzWynikLos();
    }

    @Override
    public String toString() {
        return "Galtenia probabilistyczna";
    }

    @Override
    public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
        this.liczby_na_tak = liczby_na_tak;
    }

    @Override
    public void ustawTabliceTrafienPlus(long[] trafsumplus) {
        this.trafsumplus = trafsumplus;

    }

    /**
     * Both must be set before a round when a subordinate statistic is used, since typujLiczby and
     * aktualizujStatystykeLiczb call miksujLiczby; a null kind makes typujLiczby use mode 0.
     */
    @Override
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
        this.rodzajMiksowania = rodzajMiksowania;
        this.miksujLiczby = miksujLiczby;
    }
}
