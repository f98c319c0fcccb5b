/*
 * Runs one number-picking strategy through a loop of draws and keeps hit statistics for it. For
 * each draw, typujLiczby asks the generator for the next draw and ranks all n numbers with the
 * inner GalteniaWlasciwa. It then passes that order through optional stages: a subordinate
 * strategy with mixing, a filter, reversal, opcjetypowan, fixed and excluded numbers, and a
 * sorter. The result is handed to the generator. generujWynik then reads the drawn result and
 * updates the per-number and median statistics, and a sprawdzWygrana variant records hit counts
 * and gaps. The same typujLiczby, generujWynik, sprawdzWygrana cycle drives autotests, which score
 * each run with a chosen objective.
 */
package Galtenia.Testowane;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Galtenia.EnumAutotestRodzOptym;
import Galtenia.LiczbyStat;
import Galtenia.MiksujLiczby;
import Galtenia.OpcjeTypowan;
import Galtenia.ParametryKubelkowa;
import Galtenia.RodzajMiksEnum;
import Galtenia.StaleLosoweMiksowanie;
import Galtenia.GalteniaLiczbNiepowiazana;
import Galtenia.GalteniaOdsiewajaca;
import Galtenia.GalteniaSortujaca;
import Galtenia.Galtenia_2;
import Galtenia.SzablonTyp;
import Galtenia.TrendyStatystyki;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;

/**
 * Galtenia na podstawie interwalowej analizy trafien
 */
public class GalteniaPrzedzialuPrzerw implements Galtenia_2, Testowanie {
    /**
     * Parameter set. Its Zmienna fields become autotest variables, celoptym is written by
     * przygotujCeleOptymalizacji, and skutecznosc receives each test's result.
     */
    ParametryKubelkowa parm ;
    GalteniaOdsiewajaca statodsiewajaca;
    GalteniaSortujaca statsort;
    /**
     * generator is the live source of draws and hit counts. generator_org is only used as the
     * prototype from which each autotest run takes a fresh instance.
     */
    GeneratorWynikow generator,generator_org;
    /**
     * Optional subordinate strategy run in lockstep: its typujLiczby and generujWynik are called
     * from this class's, and its picks are mixed into tabtyp.
     */
    Galtenia_2 statpodrzedna;

    GalteniaLiczbNiepowiazana statplus;
    RodzajMiksEnum rodzajMiksowania;
    MiksujLiczby miksujLiczby;
    LottoGry.TrybyPodgladu podglad ;
    OpcjeTypowan opcjetypowan;
    AutotestParametrow autotest;
    EnumAutotestRodzOptym rodzajoptym;


    TrendyStatystyki trendy;
    /**
     * Holds fixed, excluded and random numbers. It is fed by staleLiczby, wykluczoneLiczby and
     * ileLiczbLos, and applied to tabtyp at the end of typujLiczby.
     */
    StaleLosoweMiksowanie staleLosoweWyklMiks;
    GalteniaWlasciwa galteniaWlasciwa;

    /**
     * Ranks the numbers from per-number statistics against a running median value, srednia. It is
     * rebuilt by every resetujStatystyke, so srednia starts again at 0.
     */
    class GalteniaWlasciwa {
        int MAX_LOSOWAN = 4;
        int liczpowt[];
        int proby[];
        float trafprawd[];
        byte[] tabtyp;

        float[][] tabsort1;
        float[][] tabsort2;
        /**
         * Scratch buffer for the truncated p[0] values of the k drawn numbers, reused by every
         * aktualizujStatystyke call.
         */
        int traf[];
        /**
         * Running value updated by halving toward each draw's median; it is the threshold that
         * splits the numbers into two groups in typujLiczbyStat.
         */
        float srednia = 0;

        /**
         * Sizes every buffer from wybor, so wybor must already be assigned when this is
         * constructed.
         */
        public GalteniaWlasciwa() {
            liczpowt  = new int[wybor.n];
            proby = new int[wybor.n];
            trafprawd =  new float [wybor.n];
            tabtyp = new byte [wybor.n];
            tabsort1 = new float[wybor.n][2];
            tabsort2 = new float[wybor.n][2];
            traf = new int[wybor.k];
        }
        /**
         * Returns the inner tabtyp array itself, not a copy, so the next call overwrites what a
         * caller kept unless it was cloned.
         */
        public byte[] typujLiczby (LiczbyStat [] numer) {
            typujLiczbyStat(numer);
            return tabtyp;
        }
        /**
         * Only wyniklos and the outer numer table are read; the typy and rzut arguments are not
         * used here.
         */
        public void aktualizujStatystyke( byte [] typy,byte [] wyniklos,byte [] rzut) {

            // trafiono
            for (int i=0;i<wybor.k;i++) {  /** trafione */

                // Each drawn number must lie in 1..n because it indexes numer directly.
                traf[i] = (int)  numer[wyniklos[i]-1].p[0];
            }
            // The median below needs the values in sorted order.
            Sortowanie.sortujWstawianieTab(traf,0,wybor.k-1,true);
            float sredl=0;
            float mediana;
            if ((wybor.k)%2==0) /** parzyste **/ {
                // The halving is done in floating point. For example, 3 and 6 give a median of
                // 4.5.
                mediana= (traf[wybor.k/2-1]+traf[wybor.k/2])/2f;
            }
            else /** nieparzyste */{
                mediana=(float)(traf[wybor.k/2]) ;
            }

            // Exponential smoothing with weight one half: from srednia 0, a median of 8 gives 4,
            // then a median of 6 gives 5.
            srednia = (mediana+srednia)/2;
        }
        /**
         * Splits the numbers into those whose p[0] is below srednia and the rest, sorts each group
         * by its own score, and interleaves the two groups into tabtyp.
         */
        private void typujLiczbyStat (LiczbyStat[] numer) {
            int poz=0;
            for (int i=0;i<wybor.n;i++) {
                if (numer[i].p[0]<srednia) {
                    tabsort1[poz][0]=i+1;
                    tabsort1[poz][1]= pobierzPrawd1(i);
                    poz++;
                }
            }
            // With an empty group this is called with the range 0..-1.
            Sortowanie.sortujTabWymiarT(tabsort1,0,poz-1,1,false);
            int ile1=poz;
            poz=0;
            for (int i=0;i<wybor.n;i++) {
                // This test is the exact complement of the first loop's, so every number lands in
                // exactly one group and ile1 plus ile2 equals n.
                if (numer[i].p[0]>=srednia) {
                    tabsort2[poz][0]=i+1;
                    tabsort2[poz][1]=pobierzPrawd2(i);
                    poz++;
                }
            }
            Sortowanie.sortujTabWymiarT(tabsort2,0,poz-1,1,false);
            int ile2=poz;
            // Each pass adds at most one number from each group, and the groups together hold n
            // entries, so the loop fills all n slots. If one group runs out, the other fills the
            // rest in its sorted order.
            int i1=0,i2=0;
            poz=0;
            /** Na przemian liczby ponizej sredniej i pozostale */
            while (poz<wybor.n) {
                if (i1<ile1) {
                    tabtyp[poz]=(byte)tabsort1[i1][0];
                    poz++;i1++;
                }
                if (i2<ile2) {
                    tabtyp[poz]=(byte)tabsort2[i2][0];
                    poz++;i2++;
                }
            }
        }
        /**
         * Score for below-threshold numbers: p[1] times the density value with argument 10,
         * negated, which reverses the direction of the sort relative to the raw product.
         */
        private float pobierzPrawd1(int i) {
            return -numer[i].p[1]*numer[i].pobierzGestoscWsp (10);
        }
        /**
         * Score for the other numbers: the density value with argument 50, negated.
         */
        private float pobierzPrawd2(int i) {
            return -numer[i].pobierzGestoscWsp (50);
        }


    }


    /**
     * Static, so it is shared by all instances; any instance's resetujStatystyke zeroes it.
     */
    static long ilosctypowall=0;
    LottoGry.gra wybor;
    /**
     * iltyp is how many leading entries of tabtyp count as picks and can change through
     * ustawIloscTypowanych. iltyporg is what pobierzIloscTyp reports and what sizes the hit
     * arrays.
     */
    int iltyp,iltyporg;
    int iltyp_ogran;
    int ilskr;
    int traf;
    LiczbyStat[] numer;

    /**
     * Indexed by hit count h: trafsum[h] counts scored draws with h hits, przerwytraf[h] counts
     * draws since the last such draw, and maxprzerwy[h] is the longest such gap seen.
     */
    long[] trafsum,maxprzerwy,przerwytraf;
    long[] trafsumplus;
    long trafsysall[],trafsysallplus[];
    /**
     * Per-draw bucket counts for system play. It is reallocated at the start of typujLiczby and of
     * each system check.
     */
    int trafwektor[];
    int ileliczblos;  /** Ilosc losowo typowanych liczb */
    int iltyppodrz;
    float[][] teczaplus;
    int ilosclosmax;
    /**
     * Picks and plus number kept from the last draw in which opcjetypowan allowed a change; they
     * are restored when a change is not allowed.
     */
    public byte[] tabtyppoprz;
    public byte pluspoprz;
    long trafwektorplus[];
    long zakladow;

    int nrlos;
    /**
     * One row per number: [number, times drawn], counted in generujWynik even while scoring is
     * blocked.
     */
    int liczbawyst[][];
    int celoptym;
    /**
     * Scoring window in draw numbers; a value of 0 disables that bound.
     */
    int zliczajodlos,zliczajdolos;

    /**
     * tabtyp holds the current ordered picks, typorg a copy of the raw ranking, wyniklos the
     * current draw, and wyniklosost the previous one.
     */
    byte[] tabtyp,typorg,wyniklos,wyniklosost;
    byte plus;
    byte[] staleliczby,wykluczoneliczby;
    /**
     * tabrzut is indexed by number (slot 0 unused) and marks with 1 the numbers drawn in the
     * current result.
     */
    byte[] liczbylostab,tabrzut;
    boolean testowanie;
    /**
     * When true, sprawdzWygrana variants skip all counters. generujWynik recomputes it each draw,
     * so zablokuj only lasts until the next result.
     */
    boolean blokada;
    boolean grajzplusem;
    /**
     * When false, the ranked picks are reversed before opcjetypowan is applied.
     */
    boolean liczby_na_tak=true;
    int ILOSCTYP_PONAD;
    public GalteniaPrzedzialuPrzerw(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer ilosc,
                                      GeneratorWynikow generator,
                                      OpcjeTypowan opcjetypowan,
                                      ParametryKubelkowa parm,
                                      boolean grajzplusem,
                                      Galtenia_2 statpodrzedna ,
                                      GalteniaSortujaca statsort
    ) {
        this.wybor = wybor;
        this.generator = generator;
        this.iltyp=iltyp;
        this.iltyporg=iltyporg;
        this.ilskr=ilskr;
        this.grajzplusem=grajzplusem;
        this.opcjetypowan = opcjetypowan;
        this.statpodrzedna = statpodrzedna;
        // Without external parameters, defaults are built and stored here, so autotest and
        // pobierzParametry still have an object to work with.
        if (parm == null) {
            this.parm = new ParametryKubelkowa(wybor);
            this.parm.ustawDomyslneWartosci();
            celoptym=Matematyka.min(wybor.maxs,this.iltyporg);
        }
        else {
            this.parm=parm;
            celoptym = this.parm.celoptym;
        }
        if (statpodrzedna != null) iltyppodrz = statpodrzedna.pobierzIloscTyp();
        this.statsort = statsort;
        testowanie = false;
        // Whichever branch ran above, celoptym leaves the constructor as min(wybor.maxs, iltyporg)
        // until przygotujCeleOptymalizacji sets it.
        celoptym=Matematyka.min(wybor.maxs,iltyporg);
        // trendy must exist before resetujStatystyke, which calls trendy.resetuj.
        trendy = new TrendyStatystyki(this.wybor,this.iltyporg);
        staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor,iltyporg);
        if (wybor.grazplus) statplus = new GalteniaLiczbNiepowiazana(wybor.n,1,1);
        resetujStatystyke();

        if (opcjetypowan!=null) opcjetypowan.przygotujDoTypowania();
        // Playing with the plus number follows the game definition, replacing the grajzplusem
        // argument stored earlier.
        this.grajzplusem = wybor.grazplus;
    }


    /**
     * Rebuilds all per-run state, including fresh per-number LiczbyStat objects and a new
     * GalteniaWlasciwa, so a run starts from nothing.
     */
    public void resetujStatystyke() {
        ilosctypowall=0;
        // For example, iltyp 12 gives 12 + 3 = 15, and iltyp 2 gives 2 + 1 = 3, both capped at n.
        ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n);
        numer = new LiczbyStat[wybor.n];
        for (int i=0;i<wybor.n;i++) {
            numer[i] = new LiczbyStat(wybor,i+1);
        }
        teczaplus =  new float[wybor.n][2];

        // Hit arrays cover 0..iltyp_ogran hits. For example, iltyporg 8 with mins 1 and k 6 gives
        // 6, so seven slots.
        iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
        wyniklos=null;typorg=null;
        tabtyp = new byte [wybor.n];
        // Until the first ranking, the picks are simply 1..n in order.
        for (int i=0;i<wybor.n;i++) tabtyp[i]=(byte)(i+1);
        trafsum = new long[iltyp_ogran+1];
        trafsumplus = new long[iltyp_ogran+1];
        przerwytraf= new long[iltyp_ogran+1];
        maxprzerwy=  new long[iltyp_ogran+1];
        trafsysall = new long[iltyp_ogran+1];
        trafsysallplus = new long[iltyp_ogran+1];
        tabrzut = new byte[wybor.n+1];
        nrlos=0;

        if (statodsiewajaca != null) statodsiewajaca.resetujStatystyke();


        liczbawyst=new int[wybor.n][2];

        trendy.resetuj();
        if (statsort!=null) statsort.przygotuj();
        for (int i=0;i<wybor.n;i++) {
            liczbawyst[i][0]=i+1;
        }




        // Rebuilt last, after numer, so the ranking state starts fresh with srednia 0.
        galteniaWlasciwa = new GalteniaWlasciwa();

    }

    public void ustawIloscTypowanych(int iltyp) {
        this.iltyp=iltyp;

    }
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
        this.podglad=podglad;

    }	private void aktualizujStatystykeLiczb() {

        /** Zliczamy kazda liczbe w osobnym obiekcie */
        for (int i=0;i<wybor.n;i++) {
            // For a drawn number, the plus flag is set only when the generator reports a plus (not
            // -1) equal to this number. Whether the number is among the current picks is tested
            // against the first iltyp entries of tabtyp.
            if (jestwWynikach (numer[i].numer)) {
                byte b = generator.pobierzPlusa();
                boolean jestplus=false;
                if (b!=-1 && numer[i].numer==b) {
                    jestplus=true;
                }
                numer[i].kolejneLosowanie(true,(jestwTypach(numer[i].numer)),jestplus);
            }
            else {
                numer[i].kolejneLosowanie(false,(jestwTypach(numer[i].numer)));
            }
        }
    }

    /**
     * typorg keeps the raw ranking before later stages in typujLiczby rearrange tabtyp.
     */
    private void przygotujTypy() {
        tabtyp= galteniaWlasciwa.typujLiczby(numer);
        typorg = tabtyp.clone();

    }

    public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
        this.zliczajodlos=zliczajodlos;
        this.zliczajdolos=zliczajdolos;
    }

    /**
     * Advances to the next draw and builds the final picks. An end of results from the generator
     * or the subordinate is only rethrown after the picks have been handed to the generator, so
     * the last pass is still completed.
     */
    @Override
    public void typujLiczby() throws KoniecWynikowException  {
        boolean koniecwynikow=false;
        nrlos++;
        trafwektor = new int[wybor.k+1];
        try {
            // Advancing first lets the generator know the draw whose picks are prepared below.
            generator.nastepny();
        }
        catch (KoniecWynikowException e) {
            koniecwynikow=true;
        }
        przygotujTypy();
        if (podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.println("____________________");
            System.out.println("Losowanie: "+nrlos);

            System.out.println();
        }


        if (podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.print("Wytypowano: ");
            for (int j=0;j<iltyp;j++) System.out.print(tabtyp[j]+", ");
        }
        if (podglad.poziom >=LottoGry.TrybyPodgladu.duzy.poziom) System.out.println();
        if (statpodrzedna != null) {
            try{
                statpodrzedna.typujLiczby(); // moze dac koniec wynikow
            }
            catch (KoniecWynikowException e) {
                koniecwynikow=true;
            }

            finally {
                // Being in finally, mixing runs even when the subordinate signalled the end of
                // results. When a subordinate is set, miksujLiczby must have been provided through
                // ustawRodzajMiksowania; without a mixing kind, mode 0 is used.
                if (opcjetypowan==null || opcjetypowan.zmienstatystyke==false ) {
                    miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
                    if (rodzajMiksowania != null )miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
                    else  miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
                }
            }
        }



        if (statodsiewajaca != null) tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);


        if (this.liczby_na_tak == false) {
            tabtyp = Sortowanie.odwrocTablice(tabtyp);
        }


        // On the first pass the current picks become the saved ones. Later, when changes are
        // allowed, picks are reversed, taken from the subordinate, or saved as the new reference.
        if (opcjetypowan!=null ) {
            if (this.tabtyppoprz==null) {
                this.tabtyppoprz = tabtyp.clone();
                if (wybor.grazplus) this.pluspoprz=this.plus;
            }
            if (opcjetypowan==null || opcjetypowan.czyZmieniacLiczby()) {
                if (opcjetypowan!=null && opcjetypowan.odwroctablicetypow) tabtyp =Sortowanie.odwrocTablice(tabtyp);
                else {
                    if (opcjetypowan!=null && opcjetypowan.zmienstatystyke) {
                        if (statpodrzedna!=null) {
                            tabtyp=statpodrzedna.pobierzTypy().clone();
                            if (wybor.grazplus)	plus=statpodrzedna.pobierzTypPlusa();
                        }
                    }
                    else {
                        this.tabtyppoprz = tabtyp.clone();
                        if (wybor.grazplus) this.pluspoprz=plus;
                    }
                }
            }
            else	{	if (opcjetypowan==null || (opcjetypowan!=null && opcjetypowan.zmienstatystyke==false) && opcjetypowan.odwroctablicetypow==false) {
                // This is reached only when changes are not allowed and neither zmienstatystyke
                // nor odwroctablicetypow is set, because && binds tighter than ||. The saved picks
                // and plus are then restored.
                tabtyp = this.tabtyppoprz.clone();
                if (wybor.grazplus) plus = this.pluspoprz;
            }
            }

        }

        // Without options, the fixed and random numbers are always allowed to change.
        if (opcjetypowan!=null) staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
        else  staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
        /** Przypisujemy ilosc losowych liczb ktore kolejno zmienia */
        generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
        // Excluded numbers are taken out of tabtyp, and a replacement plus number may be returned.
        plus=staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());

        if (statsort!=null) tabtyp=statsort.pobierzTypy(tabtyp);
        generator.ustalTypy(tabtyp);
        // The plus pick is sent only when plus play is on and the generator has a plus value (not
        // -1).
        if (grajzplusem && generator.pobierzPlusa() !=-1) generator.ustalTypPlusa(plus);
        if (koniecwynikow) throw new KoniecWynikowException();
    }

    /**
     * Reads the generator's result for the current draw and updates every statistic. With no
     * result it returns before touching anything, and the counters stay as they were.
     */
    @Override
    public void generujWynik() {

        blokada=false;
        wyniklosost = wyniklos;

        wyniklos = generator.pobierzWynikLos();
        if (wyniklos==null) return;
        if (statsort!=null) statsort.wynikLosowania(wyniklos,tabtyp);
        if (statpodrzedna != null) {
            statpodrzedna.generujWynik();
        }
        // For example, zliczajodlos 10 and zliczajdolos 50 score only draws 10 to 50; other draws
        // update the statistics but not the hit counters.
        if (zliczajodlos>0) {
            if (nrlos<zliczajodlos) {
                blokada=true;
            }
            else {
                blokada=false;
            }
        }

        if (zliczajdolos>0)
            if (nrlos>zliczajdolos) blokada=true;

        // tabrzut has n + 1 slots, so clearing runs through index n. Drawn values outside 1..n are
        // skipped by the check below.
        for (int j=0;j<=wybor.n;j++) tabrzut[j]=0;
        for (int j=0;j<wybor.k;j++)   {
            if (wyniklos[j]>=1 && wyniklos[j]<=wybor.n)
            {tabrzut[wyniklos[j]] = 1;
                liczbawyst[wyniklos[j]-1][1]++;}
        }
        if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom) {
            System.out.print("Wynik losowania: ");
            for (int j=0;j<wybor.k;j++)   System.out.print(wyniklos[j]+", ");
            System.out.println();
        }
        // Per-number statistics are updated first, so the median taken in GalteniaWlasciwa uses
        // the updated p[0] values.
        aktualizujStatystykeLiczb();
        if (statpodrzedna != null) miksujLiczby.kolejneLosowowanie(wyniklos,tabrzut);
        if (wybor.grazplus) statplus.kolejneLosowanie(new byte[]{generator.pobierzPlusa()});
        galteniaWlasciwa.aktualizujStatystyke(tabtyp,wyniklos,tabrzut);
        if (opcjetypowan!=null) {
            opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());}
        if (statodsiewajaca!=null) statodsiewajaca.nastepneLosowanie(wyniklos);
    }

    /**
     * With a template, every pair of a drawn number and a templated pick position is compared, so
     * each match adds one. Without a template, the generator's own count is returned.
     */
    @Override
    public int sprawdzWygranaTylko(SzablonTyp typ) {
        int i = 0;
        if (typ != null) {
            for (int nr =0;nr<wybor.k;nr++) {
                for (int pozycja =0;pozycja<iltyp;pozycja++) {
                    if(tabtyp[typ.pozycja(pozycja)]==wyniklos[nr]) {
                        i++;
                    }

                }
            }
        }
        else {
            i = generator.ileTrafiono();
        }
        return i;
    }

    /**
     * trafwektor is the buffer allocated in typujLiczby, so that call must come first. Adding the
     * long ile into the int buffer narrows it through the compound assignment.
     */
    public int[] sprawdzWygranaKrotnosc(long ile) {

        traf = sprawdzWygranaTylko(null);
        if (!blokada){
            // This adds ile to the bucket of the hit count computed on the line above.
            trafwektor[traf]+=ile;
            trafsysall[traf]+=ile;
            zakladow+=ile;
        }

        return trafwektor;
    }

    /**
     * In system mode nothing is counted: the current vector may be printed and the last stored
     * traf is returned. Otherwise fresh vectors count this single bet.
     */
    public int sprawdzWygrana ( byte [] typy,boolean systemem, boolean plusem) {

        if (systemem) {
            if (trafwektor != null) {
                if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
                    System.out.println("Trafiono systemem:");
                    for (int j = 0; j < trafwektor.length; j++) {
                        System.out.print(j + "-" + trafwektor[j] + ", ");
                    }
                    System.out.println();
                }
            }
        }
        else   {
            trafwektor  = new int[wybor.k+1];
            trafwektorplus  = new long[wybor.k+1];
            // Element 0 holds the main hits and element 1 the plus hits; -1 in either means it is
            // not counted.
            int[] trafienia = generator.ileTrafiono(typy, plusem);
            if(!blokada) {
                if (trafienia[0] > -1) {
                    trafwektor[trafienia[0]]++;
                    trafsysall[trafienia[0]] += 1;
                }
                if (trafienia[1] > -1) {
                    trafwektorplus[trafienia[1]] += 1;
                    trafsysallplus[trafienia[1]] += 1;
                }
                zakladow += 1;
            }
            return trafienia[0];
        }
        return traf;
    }

    public void podsumowanieTrafieniaSys() {
        if (podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom){
            System.out.println( "Trafiono systemem:");
            for (int j=0;j<trafwektor.length;j++) System.out.print(j+"-"+trafwektor[j]+", ");
            System.out.println();
        }
    }

    /**
     * Counts one bet into freshly allocated vectors. Plus hits are requested only when the game
     * has a plus and the caller asks for it.
     */
    @Override
    public int[] sprawdzWygranaSys(byte[] typy, SzablonTyp typ, boolean plusem) {
        trafwektor  = new int[wybor.k+1];
        trafwektorplus  = new long[wybor.k+1];

        int[] trafienia = generator.ileTrafiono(typy,wybor.grazplus && plusem);
        if(!blokada) {
            if (trafienia[0] > -1) {
                trafwektor[trafienia[0]]++;
                trafsysall[trafienia[0]] += 1;
            }
            if (trafienia[1] > -1) {
                trafwektorplus[trafienia[1]] += 1;
                trafsysallplus[trafienia[1]] += 1;
            }
            zakladow += 1;
        }
        return trafienia;

    }

    /**
     * Each bank of the buffer is checked as one bet and all of them add up in one pair of fresh
     * vectors. tabtyp is overwritten with each bank in turn, so it ends as the last bank.
     */
    @Override
    public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean plusem) {
        trafwektor  = new int[wybor.k+1];
        trafwektorplus  = new long[wybor.k+1];

        for (int i=0;i< bdb.pobierzIloscBankow();i++) {
            this.tabtyp=bdb.pobierzBank(i);
            int[] trafienia = generator.ileTrafiono(tabtyp, plusem);

            if (!blokada) {
                if (trafienia[0] > -1) {
                    trafwektor[trafienia[0]]++;
                    trafsysall[trafienia[0]] += 1;
                }
                if (trafienia[1] > -1) {
                    trafwektorplus[trafienia[1]] += 1;
                    trafsysallplus[trafienia[1]] += 1;
                }
                zakladow += 1;
            }
        }
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            if (bdb.pobierzIloscBankow() > 0) {
                System.out.println("Trafiono systemem:");
                for (int j = 0; j < trafwektor.length; j++) System.out.print(j + "-" + trafwektor[j] + ", ");
                System.out.println();
            }
        }
        return trafwektor;
    }

    /**
     * Records one draw's hit count h, requiring h to be at most iltyp_ogran. trafsumplus[h] is
     * counted when the plus was hit; otherwise slot 0 is counted.
     */
    public  int sprawdzWygrana(SzablonTyp typ) {

        traf =sprawdzWygranaTylko(typ);
        if (!blokada) {
            if (generator.trafionoPlus()) trafsumplus[traf]++;
            else trafsumplus[0]++;
            trafsum[traf]++;
            /** Wyliczanie przerw pomiedzy kolejnymi trafieniami */
            for (int j=0;j<przerwytraf.length;j++) {
                przerwytraf[j]++;

                // Trace: a 3-hit draw at draw 1 resets its counter to 0. Draws 2 to 5 raise it to
                // 4. At draw 6 it becomes 5, maxprzerwy becomes 4, and it is then reset. A running
                // gap also raises the maximum, but only for classes already hit at least once.
                if (przerwytraf[j]>maxprzerwy[j] && trafsum[j]>0) {
                    maxprzerwy[j]=Matematyka.max(maxprzerwy[j],przerwytraf[j]-1);
                }
            }
            // Reset after the loop, so the class hit now starts its new gap at 0.
            przerwytraf[traf]=0;
        }
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {

            if (podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom) System.out.println( "Trafiono: "+traf);
        }
        generator.ileTrafiono();
        return traf;
    }
    /**
     * The per-number totals from liczbawyst are printed only at the maximum view level.
     */
    public void podsumowanie () {
        if (podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println( "\n____________________");
            System.out.println ("W sumie trafiono:");
            for (int j=0;j<=Matematyka.min(iltyp,wybor.maxs);j++)
                System.out.print(j+"-"+trafsum[j]+", ");
            System.out.println("\nLiczba losowan: "+nrlos);
            System.out.println("Maksymalne przerwy:");
            for (int j=0;j<=Matematyka.min(iltyp,wybor.maxs);j++)
                System.out.print(j+"-"+maxprzerwy[j]+", ");
        }

        if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {
            System.out.println ("\nPodsumowanie ilosci liczb:\n");
            int suma=0;
            for (int i=0;i<wybor.n;i++) {
                System.out.print ("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");
                suma+=liczbawyst[i][1];
            }
            System.out.println ("\nW sumie: "+(suma)+" razy\n");
        }

    }
    /**
     * Builds "h-count" lists joined by ", " with no trailing comma. For example, totals 5, 3, 1
     * give "0-5, 1-3, 2-1"; the second string lists the maximum gaps.
     */
    public String [] podsumowaniestr () {

        String [] ss =   new String[2];
        ss[0]="";
        for (int j=0;j<=Matematyka.min(wybor.k,iltyp);j++)
            ss[0]+=j+"-"+trafsum[j]+(j==(Matematyka.min(wybor.k,iltyp))?"":", ");
        ss[1]="";
        for (int j=0;j<=Matematyka.min(wybor.k,iltyp);j++)
            ss[1]+=j+"-"+maxprzerwy[j]+(j==(Matematyka.min(wybor.k,iltyp))?"":", ");

        return ss;
    }

    /**
     * Returns copies, so callers cannot change the live counters.
     */
    public long[][] podsumowanietab() {
        return new long[][]{trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
    }


    @Override
    public boolean sprawdzTrafieniePlusa() {
        if (wybor.grazplus==false) return false;
        else return generator.trafionoPlus();
    }

    /**
     * Returns -1 when the game has no plus number.
     */
    @Override
    public byte pobierzTypPlusa() {
        if (wybor.grazplus==false) return -1;
        else return plus;
    }


    /**
     * ileLiczbLos, staleLiczby and wykluczoneLiczby each pass all three current settings together,
     * so they can be called in any order; settings not yet given are passed as they are, possibly
     * null.
     */
    @Override
    public void ileLiczbLos(int ileliczblos) {
        this.ileliczblos=ileliczblos;
        staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,this.ileliczblos);
    }


    @Override
    public byte[] pobierzLiczbyLos() {
        return staleLosoweWyklMiks.pobierzLosoweLiczby();
    }

    @Override
    public void staleLiczby( byte[] b) {
        this.staleliczby = b.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,ileliczblos);
    }

    public void wykluczoneLiczby( byte[] b) {
        this.wykluczoneliczby = b.clone();
        staleLosoweWyklMiks.ustawLiczby(staleliczby,wykluczoneliczby,ileliczblos);
    }

    public int pobierzIloscTyp () {
        return iltyporg;
    }

    /** Gdy galtenia dziala systemem */
    public int[] pobierzSumeTrafienSys() {
        return trafwektor;
    }
    /**
     * The caller's array is stored, not copied, so later counts go straight into it.
     */
    public void ustawTabliceTrafien(long[] trafsum) {
        this.trafsum=trafsum;
    }

    public void ustawTabliceTrafienPlus(long[] trafsumplus) {
        this.trafsumplus=trafsumplus;
    }
    public long[] pobierzSumeTrafien (boolean graplus) {
        if (graplus) return trafsumplus;
        else return trafsum;
    }
    public byte[]  pobierzTypy() {
        return tabtyp;
    }
    public void zablokuj (boolean blokuj) {
        this.blokada=blokuj;
    }
    public void ustawGenerator (GeneratorWynikow generator) {
        this.generator=generator;
    }
    public Object pobierzParametry() {
        return parm;
    }
    public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
        this.statodsiewajaca=statodsiewajaca;
    }

    /**
     * Only the first iltyp entries count as picked.
     */
    boolean jestwTypach (int liczba) {
        for (int j=0;j<iltyp;j++) {

            if (liczba==tabtyp[j]) return true;
        }
        return false;
    }
    boolean jestwWynikach ( int liczba) {
        for (int j=0;j<wyniklos.length;j++) {
            if (liczba==wyniklos[j]){
                return true;
            }
        }
        return false;
    }
    /**
     * Walks hit classes from the highest down and takes the first whose probability value, doubled
     * when below ilosclosmax / 2 (integer division), fits within ilosclosmax. For example, with
     * ilosclosmax 1000 a value of 300 doubles to 600 and is chosen. If none fits, celoptym is left
     * unchanged.
     */
    public void przygotujCeleOptymalizacji(int ilosclosmax) {
        int min = Matematyka.min(iltyp,wybor.maxs);

        for (int i=min;i>=0;i--) {
            double wart = wybor.pobierzPrawdTrafieniaDlaTypowanych(min,i,false);
            if (wart<ilosclosmax/2) wart*=2;
            if ((int)wart <=ilosclosmax) {
                celoptym=i;
                parm.celoptym=celoptym;
                break;
            }
        }
        this.ilosclosmax = ilosclosmax;

    }






    /**
     * Resets parm to defaults, picks the optimisation target, then registers every Zmienna field
     * of parm whose test mode is not brak as a variable to tune, and finally registers this object
     * as the class under test.
     */
    @Override
    public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org,int ilosclosmax,
                              float wsplosmax, EnumAutotestRodzOptym rodzoptym) {

        this.autotest=autotest;
        this.generator_org= generator_org;
        parm.ustawDomyslneWartosci();
        this.rodzajoptym = rodzoptym;
        przygotujCeleOptymalizacji(ilosclosmax);

        for (int i=0;i<parm.getClass().getDeclaredFields().length-1;i++) {

            Field[] fields = parm.getClass().getDeclaredFields();

            if (fields[i].getType() == Zmienna.class) {
                Zmienna zm = null;
                try {
                    // If the field cannot be read, the stack trace is printed and zm stays null,
                    // so the field is skipped.
                    zm=(Zmienna) fields[i].get(parm);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (zm != null && zm.sptestu!=SposobTestuEnum.brak) {
                    autotest.dodajZmiennaTestowa(zm);
                }
            }
        }
        autotest.ustawKlaseTestowa(this);
    }

    /**
     * Plays one full run from a fresh generator copy until the results run out, then stores a
     * labelled result with the objective value in parm.skutecznosc.
     */
    @Override
    public Zmienna wykonajKolejnyTest() {
        testowanie=true;
        generator = generator_org.getInstance();
        resetujStatystyke();
        while(true) {
            try {
                typujLiczby();

            } catch (KoniecWynikowException e) {
                // The end of results breaks out before generujWynik, so the pass that hit the end
                // is not scored.
                break;
            }
            generujWynik();
            sprawdzWygrana(null);
        }

        podsumowanie();
        parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] " +
                "(wygrana "+pobierzWygranePLN()+")",
                TypWartosciEnum.tdouble,SposobTestuEnum.brak);


        parm.skutecznosc.ustawWartosc     (pobierzWartFunkcjiCelu()) ;
        return parm.skutecznosc;
    }

    @Override
    public void przygotujDoTestu() {

    }
    /**
     * Sums prize times hit count over 0..maxs, using the prize row for maxs picks. For example, a
     * prize of 24 for 3 hits with trafsum[3] 5 adds 120.
     */
    float pobierzWygranePLN() {
        float wygrana = 0;
        int maxs = Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
        for (int i=0;i<=maxs;i++) {
            wygrana+=wybor.tabwygr.twygr[maxs][i]*trafsum[i];
        }
        return wygrana;
    }
    /** Wylicza wspolczynnik skutecznosci dla autotestow
     */
    double pobierzWartFunkcjiCelu()  {
        // maxs is the pick count clamped to the game's allowed range. min starts as min(maxs,
        // iltyp) and may be moved by the loop below.
        int maxs = Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
        int min = Matematyka.min(maxs,iltyp);
        long ilosclos = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,maxs);
        long ilosc = nrlos*ilosclos;
        // The loop keeps the class with the largest probability value that is still below ilosc
        // and has a positive prize. That class becomes min, and its truncated value becomes
        // trafzal; with no such class, trafzal stays at Long.MIN_VALUE.
        Long trafzal = Long.MIN_VALUE;
        for (int i=0;i<=Matematyka.min(maxs,iltyp);i++) {
            double d =  wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs,i,false);
            if (d>trafzal && d < ilosc
                    && wybor.tabwygr.twygr[maxs][i]>0) {

                trafzal =(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs,i,false);
                min=i;
            }
        }
        double wartosc = 0;
        if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich) {
            for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++) {
                // For i above maxs, the class is skipped when it has hits while some class from
                // maxs up to i has none. For i up to maxs the loop does not run and the class is
                // always used.
                int j=wybor.maxs;
                while (j<i && (trafsum[j]!=0 || trafsum[i]<=0)) j++;
                if (j<i) continue;
                long[] traf = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,maxs),maxs,i,false);
                double d = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,maxs);
                for (int x=0;x<=Matematyka.min(i, maxs);x++) {
                    // The hits of class i are spread over lower prize classes by the counts from
                    // pobierzIloscTrafienSystemPelny, divided by d.
                    wartosc+=trafsum[i]*((wybor.tabwygr.twygr[maxs][x] *traf[x]/d));
                }
            }
            if (wartosc==0 && wybor.tabwygr.twygr[maxs][min]==0)  wartosc+=trafsum[min];
        }
        if (rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich) {

            // w multiplies the ratio of actual to expected hits for classes expected within nrlos
            // draws. For example, nrlos 100 with value 10 expects 10, so 15 hits multiply w by
            // 1.5. e2 adds 1/hits for rarer classes that were hit at all.
            double w = 1;
            float e2 = 1;
            for (int i=1;i<=Matematyka.min(iltyp,wybor.k);i++) {
                double d4 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
                if (d4>nrlos) {
                    double d5 = nrlos/d4;
                    if (trafsum[i]>d5) {
                        e2+=1.0/trafsum[i];
                    }
                }
                else {
                    if (trafsum[i]>0 && wybor.tabwygr.twygr[maxs][Matematyka.min(i,min)]>0) {
                        double d5 = nrlos/d4;
                        if (trafsum[i]>d5) {
                            w*=trafsum[i]/d5;
                        }
                    }
                }
            }
            wartosc=w*(1+e2);
        }

        if (rodzajoptym==EnumAutotestRodzOptym.przerwymax_min) {
            wartosc =1;
            for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++) {
                double d = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
                if (wybor.tabwygr.twygr[maxs][Matematyka.min(i,maxs)]>wybor.kosztzakl
                        && d<ilosc && trafsum[i]>0) {

                    // trafzal is a Long divided by a long, so this is integer division. Shorter
                    // maximum gaps in paying classes raise the value from its start of 1.
                    wartosc+=(trafzal/Math.max(maxprzerwy[i], 1L));
                }

            }
            if (wartosc==0&& wybor.tabwygr.twygr[maxs][min]==0)  wartosc+=trafsum[min];
        }
        if (rodzajoptym==EnumAutotestRodzOptym.przerwaost_max) {
            for (int i=0;i<=min;i++) {
                wartosc+= trafsum[i]*wybor.tabwygr.twygr[maxs][i];

            }
            if (przerwytraf[min]>0 && trafsum[min]>0) {
                // The current gap of class min scales the prize sum. For example, a gap of 20
                // after 100 draws multiplies it by 1.2.
                wartosc*=1+(float)przerwytraf[min]/(float)nrlos;
            }

            // If nothing paid and class min has no prize, the value falls back to the total number
            // of hits across all draws.
            if (wartosc==0 &&wybor.tabwygr.twygr[maxs][min]==0)
                for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
                    wartosc+=(double) trafsum[i]*i;
        }

        if (rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc) {
            wartosc = trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);
        }

        // If rodzajoptym matches none of the branches above, the value is 0.
        return wartosc;
    }

    /**
     * Adds nrlos - 1 to the static total, prints it depending on the view level, and returns false
     * to the caller.
     */
    @Override
    public boolean sprawdzWarStop() {
        ilosctypowall+=nrlos-1;

        if (podglad.poziom>=LottoGry.TrybyPodgladu.sredni.poziom)
            System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);

        return false;
    }

    @Override
    public byte[] pobierzWynikLosowania() {
        return generator.pobierzWynikLos();
    }

    public String toString() {
        return "Galtenia Kube\u0142kowa";
    }

    public void ustawTypujLiczbyNaTak (boolean cot) {
        liczby_na_tak = cot;
    }

    /**
     * Must be called before typujLiczby when a subordinate strategy is set, since mixing uses
     * miksujLiczby.
     */
    @Override
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania,MiksujLiczby miksujLiczby) {
        this.rodzajMiksowania = rodzajMiksowania;
        this.miksujLiczby = miksujLiczby;

    }




}
