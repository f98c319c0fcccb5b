/*
 * Predicts lottery numbers: an inner statistical engine scores every number with a weighted set of
 * randomly searched patterns and ranks them, and the outer class turns that ranking into a bet. It
 * can merge in a subordinate strategy, an options object, fixed, excluded and random numbers, a
 * plus number and a sorting stage before handing the bet to the result generator. Each draw needs
 * the calls in order: typujLiczby advances the generator and builds the bet, generujWynik reads
 * the drawn numbers and feeds every statistics component, and a sprawdzWygrana variant counts
 * hits, totals and gaps unless blokada is set. resetujStatystyke rebuilds the counters and the
 * engine, and wykonajKolejnyTest replays that loop on a fresh generator instance and scores it
 * with one of several objective functions for the autotest.
 */
package Galtenia;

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

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves both as a prediction strategy and as the test class that AutotestParametrow drives
 * through wykonajKolejnyTest.
 */
public class GalteniaUniwersalna implements Galtenia_2, Testowanie {

  // statystyki podstawowe
  GalteniaOdsiewajaca statodsiewajaca;
  /* galtenia odsiewajaca, jest to tzw. filtr, zwraca liczby wytypowane,
   * ktore nie beda odsiane
   */

  GalteniaSortujaca statsort; 
  /* przeglada typ: jesli jest trafienie, to wstawia 
   * ta liczbe w kolejnosci losowania
   */

  GeneratorWynikow generator;
  /**
   * Kept apart from generator so each autotest run can take a fresh instance of it with
   * getInstance.
   */
  GeneratorWynikow generator_org; // do testow
  GeneratorWynikow generator_kopia;

  // galtenia podrzedna
  Galtenia_2 statpodrzedna;
  /**
   * Created only when the game has a plus number; it predicts a single value that typujLiczby may
   * insert into the bet.
   */
  GalteniaLiczbNiepowiazana statplus;
  ParametryUniwersalna parm;

  RodzajMiksEnum rodzajMiksowania;

  // galtenia Uniwersalna
  MiksujLiczby miksujLiczby;
  LottoGry.TrybyPodgladu podglad;
  OpcjeTypowan opcjetypowan;
  AutotestParametrow autotest;
  EnumAutotestRodzOptym rodzajoptym;
  TrendyStatystyki trendy;
  StaleLosoweMiksowanie staleLosoweWyklMiks;

  /**
   * Rebuilt by every resetujStatystyke call, so its number statistics start over with each reset.
   */
  SilnikStatystyczny silnik;

  /**
   * Inner class, so it reads the outer wybor, iltyp and generator directly; per-number statistics
   * live in liczby and the pattern set in params.wzory.
   */
  public class SilnikStatystyczny {
    /**
     * Column 0 holds the number's index and column 1 its score; sorting reorders whole rows, so
     * column 0 tells which number ended up where.
     */
    float[][] tabprawd; //(nr liczby, suma wag wzorow, nieuzywane)
    byte[] typowane;
    ParametryUniwersalna params;
    LiczbyStat[] liczby;

    /**
     * With no parameters a fresh ParametryUniwersalna is made and testuj consumes draws from the
     * given generator to search for patterns; given parameters keep the patterns they already
     * hold. liczby always starts empty and learns only from draws later fed through
     * nastepneLosowanie.
     */
    public SilnikStatystyczny(GeneratorWynikowLotto generator, ParametryUniwersalna parametry) {
      typowane = new byte[wybor.n];
      tabprawd = new float[wybor.n][3];
      this.params = parametry;
      
      if(params == null) {
        params = new ParametryUniwersalna();
        testuj(generator);
      }
      liczby = new LiczbyStat[wybor.n];
      for(int i=0;i<wybor.n;i++) liczby[i] = new LiczbyStat(wybor, i);
      
    }

    /**
     * Copies up to iloscwyn draws, advancing nrloscounter once per draw read; at the end of
     * results it stops early and the remaining slots stay null, which testujLosowania trims off.
     */
    public void testuj(GeneratorWynikowLotto generator) {
      int iloscwyn = generator.iloscwyn;
      byte[][] losowania = new byte[iloscwyn][];
      for(int i=0; i<iloscwyn; i++) {
        try {
          generator.nastepny();
        } catch (KoniecWynikowException e) {
          break;
        }
        byte[] los = generator.pobierzWynikLos();
        generator.nrloscounter++;
        losowania[i] = los.clone();
      }
      testujLosowania(losowania);
    }
    
    /** losowo dobiera wzory i zapamietuje te, ktore daja najwieksza wygrana na ostatnich losowaniach */
    public void testujLosowania(byte[][] losowania) {
      //random
      int iloscTestow = 50, powtorzenie = 1;
      // Each draw's prize is capped at this value before summing, so one rare large win cannot
      // outweigh steady smaller ones when candidates are compared.
      float grawygrana = 600;
      int analizuj_ostatnie = 5000;
      // Each pattern row holds two parameters passed to wzoryTest and a weight added to a number's
      // score when the test passes.
      int iloscwzorow = params.iloscWzorow;
      int wygranamax = 0;
      int[][] wzorymax = null;
      int[] trafieniamax = null;
      
      // Unseeded, so the chosen pattern set differs from run to run.
      Random r = new Random();
      // Hits can never exceed the bet size or the number of drawn balls, so this bounds both the
      // prize-table row and the trafienia length; for example a bet of 8 in a 6-ball game gives 6.
      int iltyp_min = Math.min(iltyp,wybor.k);
      

      //wzory
      for(int l=0;l<iloscTestow;l++) {
        int wygrana = 0;

        // A fresh random candidate per test: both parameters fall in 0..39 and the weight in
        // -3..4, so a pattern can also lower a number's score.
        int[][] wzory = new int[iloscwzorow][3];
        LiczbyStat[] liczby_pom = null;
        float[][] tabprawd_pom = null;
        
        for(int d=0;d<iloscwzorow;d++) {
          wzory[d][0] = r.nextInt(40);
          wzory[d][1] = r.nextInt(40);
          wzory[d][2] = r.nextInt(8)-3;
        }  
        
        int[] trafienia = new int[iltyp_min+1];

        // powtorzenie is 1, so there is a single pass and the later averaging divides by 1.
        for(int m=0;m<powtorzenie;m++) {
          liczby_pom = new LiczbyStat[wybor.n]; //do analizy tylko losowan testowych
          tabprawd_pom = new float[wybor.n][2];
          int[] trafieniarandom = new int[iltyp_min+1];

          for(int i=0;i<wybor.n;i++) liczby_pom[i] = new LiczbyStat(wybor, i);
          
          // Scoring uses liczby_pom before it learns the current draw (the update comes after
          // counting hits), so each draw is predicted only from earlier draws in the window. The
          // window covers at most the last 5000 non-null draws.
          int dlugosc = losowania.length;
          while(dlugosc>0 && losowania[dlugosc-1]==null) dlugosc--;
          for(int i=Math.max(0, dlugosc-analizuj_ostatnie);i<dlugosc;i++) {
            byte[] losowanie = losowania[i];
            // Indexed by number value 1..n, hence size n+1; a 1 marks a drawn number.
            int[] tabrzut = new int[wybor.n+1];
            for(int j=0;j<wybor.k;j++) tabrzut[losowanie[j]] = 1; //wylosowane liczby == 1
  
            // Scores are rebuilt from scratch for every draw; column 0 here holds the number value
            // 1..n, unlike typujLiczby, which stores the index 0..n-1.
            for(int j=0;j<wybor.n;j++) {
              tabprawd_pom[j][0] = j+1;
              tabprawd_pom[j][1] = 0;
              
              // The pattern's position z is passed as the test selector, and wzoryTest only has
              // conditions for selectors 0..6, so rows from index 7 on always add 0.
              for(int z=0;z<wzory.length;z++) {
                tabprawd_pom[j][1]+=wzoryTest(liczby_pom[j], z, wzory[z][0], wzory[z][1])?wzory[z][2]:0;
              }
            }
  
            //sortowanie
            Sortowanie.sortujSzybkoTabWymiarT(tabprawd_pom, 1, false);
            // After the descending sort the first iltyp rows form the bet; a hit raises the
            // number's mark to 2 so it is not counted twice, and the later update still reads any
            // value above 0 as drawn.
            int trafione = 0;
            for(int j=0;j<iltyp;j++) if(tabrzut[(int)tabprawd_pom[j][0]]==1) {
              tabrzut[(int)tabprawd_pom[j][0]]++; //juz policzona
              trafione++;
            }
            trafieniarandom[trafione]++;
            trafienia[trafione]++;
            
            // Example: 3 hits paying 24 adds 24, while a tier paying 1000 adds only 600.
            wygrana += Math.min(wybor.tabwygr.twygr[iltyp_min][trafione], grawygrana); //maks. wygrana
            
            //uzupelnianie statystyk
            for(int z=0;z<wybor.n;z++) liczby_pom[z].kolejneLosowanie(tabrzut[z+1]>0, false);
          }
        }

        System.out.println("Test "+(l+1));

        // Integer division; with powtorzenie 1 the values are unchanged.
        wygrana = wygrana/powtorzenie;
        for(int d=0;d<=iltyp_min;d++) trafienia[d] = Math.round((float)trafienia[d]/powtorzenie);
        // The comparison is strict, so among candidates with equal totals the earliest one is
        // kept.
        if(wygrana>wygranamax) {
          wygranamax = wygrana;
          trafieniamax = trafienia;
          wzorymax = wzory;
          System.out.println("Nowe wygrane: "+wygrana);
        }
      }
      System.out.println();

      // Prints the best candidate's hit distribution, highest hit count first.
      for(int i=iltyp_min;i>=0;i--) {
        System.out.println("Trafienie "+i+" - "+trafieniamax[i]);
      }
      // typujLiczby later scores numbers with exactly these stored patterns.
      params.wzory = wzorymax;
    }
    
    /**
     * nr selects one condition: comparisons between entries of p, a comparison of two density
     * values, occurrence counts against a threshold, or a density above 1. Selector 4 divides m by
     * the integer ratio n/k; with 49 numbers and 6 drawn the ratio is 8, so m=16 gives 2 and the
     * test passes with more than 2 occurrences. Any other selector returns false.
     */
    public boolean wzoryTest(LiczbyStat liczby,int nr,int n,int m) {
      
      if(nr==0 && liczby.p[0]>=liczby.p[1]) {
        return true;
      } else  if(nr==1 && liczby.p[1]>=liczby.p[2]) {
        return true;
      } else  if(nr==2 && liczby.p[0]>=liczby.p[2]) {
        return true;
      } else if(nr==3 && liczby.pobierzGestoscWsp(n) > liczby.pobierzGestoscWsp(m)) {
        return true;
      } else if(nr==4 && liczby.iloscWystapien(n) > m / (wybor.n/wybor.k)) {
        return true;
      } else if(nr==5 && liczby.pobierzGestoscWsp(n) > 1) {
        return true;
      } else if(nr==6 && (liczby.iloscWystapien(30)-liczby.iloscWystapien(15)) > liczby.iloscWystapien(15)) {
        return true;
      }
      
      return false;
    }
    
    private void przygotujMacierz(GeneratorWynikowLotto generator) {
    }

    /**
     * Advances each number's statistics by whether it was drawn; i+1 is used because tabrzut is
     * indexed by number value.
     */
    private void aktualizujStatystykeLiczb(int realnumer, byte[] wyniklos, byte[] tabrzut) {
      for(int i=0; i<wybor.n;i++) {
        liczby[i].kolejneLosowanie(tabrzut[i+1]>0,false);
      }
    }
    
    /**
     * Scores all n numbers with params.wzory, sorts them by score in descending order and returns
     * every number ranked. The returned array is the engine's own typowane and is overwritten on
     * each call, which is why przygotujTypy copies it.
     */
    public byte[] typujLiczby(boolean bez_oferty) {
      // wypelnianie tabprawd
      for(int i=0;i<wybor.n;i++) {
        // Column 0 holds the index 0..n-1; the +1 when filling typowane turns it back into a
        // number value.
        tabprawd[i][0] = i;
        tabprawd[i][1] = 0;
        tabprawd[i][2] = 0;
      }
      for(int i=0;i<wybor.n;i++) {
        tabprawd[i][1] = 0;
        // params.wzory must have at least iloscWzorow rows, whether testujLosowania filled it or
        // the caller supplied it.
        for(int w=0;w<params.iloscWzorow;w++) {
          tabprawd[i][1] += wzoryTest(liczby[i], w, params.wzory[w][0], params.wzory[w][1])?params.wzory[w][2]:0;
        }
      }
      
      //sortowanie
      Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, false);
      
      
      for(int i=0;i<wybor.n;i++) typowane[i] = (byte)((int)tabprawd[i][0] + 1);
      
      return typowane;
    }

    /**
     * Must run once per draw after tabrzut is filled, as generujWynik does, so the next ranking
     * includes that draw; it casts the outer generator and always returns null.
     */
    public byte[] nastepneLosowanie(byte[] tabrzut, byte[] wyniklos) {
      aktualizujStatystykeLiczb(((GeneratorWynikowLotto)generator).pobierzAktualnyWynik().realnumer, wyniklos, tabrzut);
      return null;
    }
  }
  
  /**
   * Static, so it is shared by every instance and any instance's resetujStatystyke clears it.
   */
  static long ilosctypowall = 0; //suma wszystkich iloscitypow

  // - galtenia Uniwersalna - lordetra
  LottoGry.gra wybor;
  ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
  ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
  ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>(); 
  ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();
  /**
   * iltyp is the current bet size and iltyporg the size reported to callers; iltyp_ogran sizes the
   * per-hit counters.
   */
  int iltyp,iltyporg, iltyp_ogran, ilskr, traf;
  /**
   * Indexed by hit count: trafsum counts rounds with that many hits, przerwytraf counts rounds
   * since that hit count last occurred, and maxprzerwy holds the longest such gap.
   */
  long trafsum[], maxprzerwy[], przerwytraf[], trafsumplus[], trafsysall[], trafsysallplus[];
  int[] trafwektor;
  int ileliczblos, iltyppodrz;
  float[][] teczaplus;
  int ilosclosmax; //ilosc maks typowan do optymalizacji
  public byte[] tabtyppoprz;//poprzednio typowane liczby - nakladanie opcjetypowan
  public byte pluspoprz; //poprzednio typowany plus
  long[] trafwektorplus;
  
  long zakladow;
  int nrlos,liczbawyst[][],celoptym,zliczajodlos,zliczajdolos, ileLosowanMax,ileLosowanAnaliza;
  byte[] tabtyp, typrzut,typorg, wyniklos,wyniklosost;
  byte plus,staleliczby[],wykluczoneliczby[],liczbylostab[];
  byte[] tabrzut; // 1 - liczba wylosowana
  boolean testowanie = false, blokada, grajzplusem;
  boolean liczby_na_tak = true; //czy liczby maja byc typowane od najwiekszego prawdopodobienstwa
  boolean przedzialy = false;

  /**
   * The bet size plus a quarter of it (at least 1), capped at n; for example 6 gives 7 and 12
   * gives 15.
   */
  int ILOSCTYP_PONAD;
  public LiczbyStatPrawdziwe[] numer;//wskaznik do statystyki liczb
  
  /**
   * trendy and staleLosoweWyklMiks are created before resetujStatystyke, which calls
   * trendy.resetuj and builds the engine; building the engine can consume draws from an instance
   * of the generator.
   */
  public GalteniaUniwersalna(LottoGry.gra wybor_parametr, int iltyp, int iltyporg, int ilskr, Integer nr_testu, GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, LiczbyStatPrawdziwe[] numer, ParametryUniwersalna parm) {
    
    // The field is still 0 at this point, so this sets it to 16.
    this.ileLosowanAnaliza = Math.max(ileLosowanAnaliza, 16);
    // Number of draws left in the generator from its current position.
    this.ileLosowanMax = ((GeneratorWynikowLotto)generator).iloscwyn - ((GeneratorWynikowLotto)generator).nrloscounter;
    this.numer = numer;
    this.wybor = wybor_parametr;
    this.generator = generator;
    this.iltyp = iltyp;
    this.iltyporg = iltyporg;
    this.ilskr = ilskr;
    this.grajzplusem = grajzplusem;
    this.opcjetypowan = opcjetypowan;
    this.parm = parm;

    //galtenia podrzedna
    this.statpodrzedna = statpodrzedna;
    // Set only when a subordinate strategy exists; otherwise it stays 0.
    if(statpodrzedna!=null) iltyppodrz = statpodrzedna.pobierzIloscTyp();
    this.statsort = statsort;
    this.przedzialy = przedzialy;
    testowanie = false;
    // A first target; przygotujCeleOptymalizacji replaces it when an autotest is set up.
    this.celoptym = Matematyka.min(wybor.maxs,iltyporg);
    trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
    staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor_parametr, iltyporg);
    if(wybor.grazplus) statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
    resetujStatystyke();
    if(opcjetypowan!=null) opcjetypowan.przygotujDoTypowania();
    // The game's own flag decides whether the plus is played, whatever value was passed in.
    this.grajzplusem = this.wybor.grazplus;
  }

  /**
   * Must run before any draw is processed, and again before each test run, because the counters,
   * the draw counter and the engine are all rebuilt here.
   */
  @Override
  public void resetujStatystyke() {
    ilosctypowall = 0;
    this.ILOSCTYP_PONAD = Matematyka.min(this.iltyp+Matematyka.max(this.iltyp/4,1), wybor.n);
    this.teczaplus = new float[this.wybor.n][2];
    
    // iltyporg is raised to the game's minimum and capped at k; for example 10 with a minimum of 3
    // and k=6 gives 6, so every hit count fits the counters.
    iltyp_ogran= Matematyka.min(Matematyka.max(this.iltyporg,wybor.mins),wybor.k);
    wyniklos = null;
    typorg = null;
    tabtyp = new byte[ wybor.n];
    typrzut = new byte[ wybor.n+1];
    // The default bet is simply 1..n in order until the first typujLiczby call.
    for(int i=0;i<wybor.n;i++) tabtyp[i] = (byte)(i+1);
    trafsum = new long[ iltyp_ogran+1];
    trafsumplus = new long[ iltyp_ogran+1];
    przerwytraf = new long[ iltyp_ogran+1];
    maxprzerwy = new long[ iltyp_ogran+1];
    trafsysall = new long[ iltyp_ogran+1]; // suma trafien systemem
    trafsysallplus = new long[ iltyp_ogran+1];
    tabrzut = new byte[ wybor.n+1];
    nrlos = 0;
    if(statodsiewajaca!=null) statodsiewajaca.resetujStatystyke();
    this.liczbawyst = new int[wybor.n][2];
    trendy.resetuj();
    if(statsort!=null)statsort.przygotuj();
    for(int i=0;i<wybor.n;i++)this.liczbawyst[i][0] = i+1;
    // An exception leaves silnik as it was when one already exists; with no engine yet it is
    // rethrown. The engine may consume draws from the instance passed here.
    try {
      silnik = new SilnikStatystyczny((GeneratorWynikowLotto)generator.getInstance(), parm);
    } catch (Exception e) {
      if(silnik==null) throw new IllegalStateException(e);
    }
  }
  
  @Override
  public void ustawIloscTypowanych(int nrzakladu) {
    // Only the bet size changes; the counters keep the sizes that resetujStatystyke gave them.
    this.iltyp = nrzakladu;
  }

  @Override
  public void ustawTrybPodgladu(LottoGry.TrybyPodgladu trybpodgladu) {
    podglad = trybpodgladu;
  }
  
  /** typuje liczby silnikiem statystycznym */
  private void przygotujTypy() {
    // typorg refers to the engine's array while tabtyp is a copy, so the later mixing and
    // filtering steps do not alter the engine's ranking.
    typorg = silnik.typujLiczby(true);
    tabtyp = typorg.clone();
  }
  
  @Override
  public void ustawZliczanie(int zliczajodlos, int zliczajdolos) {
    this.zliczajodlos = zliczajodlos;
    this.zliczajdolos = zliczajdolos;
  }

  @Override
  public void typujLiczby()  throws KoniecWynikowException {

    // The end of results is recorded instead of thrown right away, so this round's bet is still
    // built and handed to the generator; the exception is rethrown at the very end.
    boolean wygenerowanawylosow =false; //koniec wynikow w generatorze
    nrlos++;
    // Sized k+1 and reset every round, so system counts cover only the current round.
    this.trafwektor=new int[this.wybor.k+1];
    
    try {
      generator.nastepny();
    } catch (KoniecWynikowException e2) {
      wygenerowanawylosow = true;
    }
    
    przygotujTypy();
    
    // podglad must have been set through ustawTrybPodgladu before the first call, since it is read
    // here without a null check.
    if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
      System.out.println("____________________");
      System.out.println("Losowanie: "+nrlos);
      System.out.println();
    }
    if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
      System.out.print("Wytypowano: ");
      for(int nr=0;nr<iltyp;nr++) System.out.print(tabtyp[nr]+", ");
      System.out.println();
    }

    // The subordinate strategy bets in the same round; the finally block ensures mixing still runs
    // when it reports the end of results. miksujLiczby must have been set through
    // ustawRodzajMiksowania, and mixing is skipped when the options switch to the subordinate
    // strategy's numbers.
    if(statpodrzedna!=null)
    {
      try {
        statpodrzedna.typujLiczby();
      } catch(KoniecWynikowException e) {
        wygenerowanawylosow = true;
      } finally {
        if(opcjetypowan==null || !opcjetypowan.zmienstatystyke) {
          miksujLiczby.ustawParamerty(this.trendy.trafpozycjesuma);
          if(rodzajMiksowania!=null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
          else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
        }
      }

    }


    // The filter runs first, then the optional reversal puts the lowest-ranked numbers first.
    if(statodsiewajaca!=null) tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
    if(liczby_na_tak == false) tabtyp = Sortowanie.odwrocTablice(tabtyp);
    
    // The first call stores a baseline. When numbers may change, the bet is reversed, replaced by
    // the subordinate strategy's bet, or accepted and stored as the new baseline; when they may
    // not change and neither flag is set, the stored bet is reused so it stays fixed across draws.
    if(opcjetypowan!=null) {
      if(tabtyppoprz==null) { //pierwszy raz tutaj
        tabtyppoprz = tabtyp.clone();
        if(wybor.grazplus) pluspoprz = plus;
      }
      if(opcjetypowan.czyZmieniacLiczby()) {
        if(opcjetypowan.odwroctablicetypow==true) { 
            tabtyp = Sortowanie.odwrocTablice(tabtyp);
        } else if (opcjetypowan.zmienstatystyke==true) { 
          if(statpodrzedna!=null) {
            tabtyp = statpodrzedna.pobierzTypy().clone();
            if(wybor.grazplus) plus = statpodrzedna.pobierzTypPlusa();
          }
        }
        else {
          tabtyppoprz = tabtyp.clone();
          if(wybor.grazplus) pluspoprz = plus;
        }
      } else if(opcjetypowan.zmienstatystyke==false && opcjetypowan.odwroctablicetypow==false) { //gdy jest opcjetypowan i zmienstatystyke=false oraz nie ma odwroctablicetypow, to kopiuj poprzednie typowania
        // Cloned so later steps that alter tabtyp leave the stored bet intact.
        tabtyp = tabtyppoprz.clone();
        if(wybor.grazplus) plus = pluspoprz;
      }
    }
    
    // Fixed and random numbers are merged only after the options step, and the random numbers
    // chosen are then passed to the generator.
    if(opcjetypowan!=null) staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby()); //miksuj po uwzgl. stalych
    else  staleLosoweWyklMiks.miksujLiczby(tabtyp, true); // miksuj po uwzgl. stalych
    generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

    // The plus is handled only when the generator reports one, meaning its value is not -1.
    if(grajzplusem)
      if(generator.pobierzPlusa()!=-1) {
        plus = statplus.typujLiczby()[0];
        
        // wstawienie w takie miejsce, aby nie nadpisywac liczb ze staleliczby
        int miejscedopodstawienia = iltyp-1-ileliczblos-((staleliczby!=null)?staleliczby.length:0); //ostatnia liczba losowana do tabtyp
        boolean podstawiaplusa = true;
        // If the plus is already among the bet's numbers nothing is inserted; if there is no free
        // slot, the plus becomes the bet's first number instead.
        for(int n=0;n<iltyp;n++) if(tabtyp[n]==plus) podstawiaplusa=false;
        if(podstawiaplusa) {
          if(miejscedopodstawienia>=0) Sortowanie.podstawLiczbe(tabtyp, plus, miejscedopodstawienia);
          else plus = tabtyp[0];
        }  
      }

    //wykluczanie liczb
    plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
    
    //statsort
    if(statsort!=null) tabtyp = statsort.pobierzTypy(tabtyp);
    
    //ustaw typ glowny
    generator.ustalTypy(tabtyp);
    if(grajzplusem)
      if(generator.pobierzPlusa()!=-1) {
        generator.ustalTypPlusa(plus);
      }

    
    // Thrown only after the generator already holds this round's bet.
    if(wygenerowanawylosow) {
      throw new KoniecWynikowException();
    }
    
  }

  /**
   * Must follow typujLiczby in the same round; it reads the draw and updates every statistics
   * component in turn.
   */
  @Override
  public void generujWynik() {
    // Reset each draw and then recomputed from the counting window, so a value set through
    // zablokuj lasts only until the next call.
    blokada=false;
    wyniklosost =  wyniklos;
    wyniklos = generator.pobierzWynikLos();
    // When there is no result, nothing is updated and the previous result is kept in wyniklosost.
    if(wyniklos==null) return;
    if(statsort!=null) statsort.wynikLosowania(wyniklos, tabtyp);
    
    if(statpodrzedna!=null)statpodrzedna.generujWynik();
    
    // Example: from 10 and to 50 counts only draws 10 through 50; a value of 0 turns that bound
    // off.
    if(zliczajodlos>0) { 
      if(nrlos<zliczajodlos) blokada = true;
      else blokada = false;
    }
    if(zliczajdolos>0) {
      if(nrlos>zliczajdolos) blokada = true;
    }
    
    //losowanie wynik
    for(int nr=0;nr<=wybor.n;nr++) tabrzut[nr]= 0; //wyzerowanie tabrzut liczb
    // Values outside 1..n are ignored, so they neither mark tabrzut nor count as occurrences.
    for(int nr=0; nr < wybor.k; nr++) {
      if(wyniklos[nr]>=1 && wyniklos[nr]<=wybor.n) {
        tabrzut[wyniklos[nr]] = 1;
        liczbawyst[wyniklos[nr]-1][1]++;
      }
    }
    
    if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom) {
      System.out.print("Wynik losowania: "); 
      for(int nr=0; nr < wybor.k; nr++) 
        System.out.print(wyniklos[nr]+", ");
      System.out.println();
    }
    // The mixer learns from the draw only when a subordinate strategy exists, matching the case
    // where it is used.
    if(statpodrzedna!=null) miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
    
    if(this.wybor.grazplus) this.statplus.kolejneLosowanie(new byte[]{this.generator.pobierzPlusa()});
    // The engine learns the draw after this round's bet was made, so the draw affects only the
    // next ranking.
    this.silnik.nastepneLosowanie(tabrzut, wyniklos);
    if(opcjetypowan!=null) opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, this.generator.ileTrafiono());
    if(this.statodsiewajaca!=null) statodsiewajaca.nastepneLosowanie(wyniklos);
  }

  /**
   * With no template the generator's own hit count is used; otherwise every drawn number is
   * compared with the bet numbers at the template's iltyp positions, so a number found at several
   * positions counts once for each.
   */
  @Override
  public int sprawdzWygranaTylko(SzablonTyp szablon) {
    int ilposzcz;
    if(szablon==null) ilposzcz = this.generator.ileTrafiono();
    else {
      ilposzcz=0;
      for(int i=0;i<wybor.k;i++) 
        for(int j=0;j<iltyp;j++)
          if(tabtyp[szablon.pozycja(j)]==wyniklos[i]) ilposzcz++;
    }
    return ilposzcz;
  }


  /**
   * Adds krotnosc identical bets at once to the per-round and total system counters and to the bet
   * count.
   */
  public int[] sprawdzWygranaKrotnosc(long krotnosc) {

    // The hit count comes from the generator's current bet and draw.
    traf = sprawdzWygranaTylko(null);
    
    if(!blokada)
    {
      // Uses traf from the check above. The compound assignment narrows the
      // long to int.
      this.trafwektor[this.traf]+=krotnosc;
      this.trafsysall[this.traf]+=krotnosc;
      this.zakladow+=krotnosc;
    }
    return this.trafwektor;
  }

  /**
   * In system mode it only prints the vector built earlier in the round and returns the last traf;
   * otherwise it counts one bet using fresh vectors.
   */
  public int sprawdzWygrana(byte[] typsys, boolean czysystem, boolean czyplus) {
    int[] trafienia;
    if(czysystem) {
      if(this.trafwektor!=null) {
        if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom) {
          System.out.println("Trafiono systemem:");
          for(int d=0;d<trafwektor.length;d++) {
            System.out.print(d+"-"+trafwektor[d]+", ");
          }
          System.out.println();
        }
      }
    } else {
      // Element 0 of the generator's answer is main hits and element 1 plus hits; -1 means that
      // part was not counted.
      this.trafwektor=new int[wybor.k+1];
      this.trafwektorplus = new long[wybor.k+1];
      trafienia = generator.ileTrafiono(typsys, czyplus);
      if(!blokada) {
        if(trafienia[0]>-1) {
          trafwektor[trafienia[0]]++;
          trafsysall[trafienia[0]]=trafsysall[trafienia[0]]+1;
        }
        if(trafienia[1]>-1) {
          trafwektorplus[trafienia[1]]=trafwektorplus[trafienia[1]]+1;
          trafsysallplus[trafienia[1]]=trafsysallplus[trafienia[1]]+1;
        }
        zakladow = zakladow+1;
      }
      return trafienia[0];
    }
    return traf;
  }
  
  @Override
  public void podsumowanieTrafieniaSys() {
    if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom) {
      System.out.println("Trafiono systemem:");
      for(int d=0;d<trafwektor.length;d++) System.out.print(d+"-"+trafwektor[d]+", ");
      System.out.println();
    }
  }

  /**
   * The plus is checked only when the game has one; the returned array is the generator's answer
   * as given.
   */
  @Override
  public int[] sprawdzWygranaSys(byte[] tabtyp, SzablonTyp sablon, boolean czyplus) {// tabtyp systemu
    int po[];
    this.trafwektor=new int[wybor.k+1];
    this.trafwektorplus = new long[wybor.k+1];

    po = generator.ileTrafiono(tabtyp,wybor.grazplus?czyplus:false);
    if(!blokada) {
      if(po[0]>-1) {
        trafwektor[po[0]]++;
        trafsysall[po[0]]=trafsysall[po[0]]+1;
      }
      if(po[1]>-1) {
        trafwektorplus[po[1]]=trafwektorplus[po[1]]+1;
        trafsysallplus[po[1]]=trafsysallplus[po[1]]+1;
      }
      zakladow = zakladow+1;
    }
    
    return po;
  }
  
  @Override
  public int[] sprawdzWygrana(BuforDanychByte bufdan, SzablonTyp sablon, boolean czyplus) {// tabtyp systemu
     // Each bank overwrites the tabtyp field, so pobierzTypy returns the last bank afterwards; the
     // returned vector covers every bank of this call.
     this.trafwektor=new int[wybor.k+1];
     this.trafwektorplus = new long[wybor.k+1];
     int[] po=null;
     for(int i=0;i<bufdan.pobierzIloscBankow();i++) {
       tabtyp = bufdan.pobierzBank(i);
       po = generator.ileTrafiono(tabtyp,czyplus);
       if(!blokada) {
         if(po[0]>-1) {
           trafwektor[po[0]]++;
           trafsysall[po[0]]=trafsysall[po[0]]+1;
         }
         if(po[1]>-1) {
           trafwektorplus[po[1]]=trafwektorplus[po[1]]+1;
           trafsysallplus[po[1]]=trafsysallplus[po[1]]+1;
         }
         zakladow = zakladow+1;
       }
     }
     if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom && bufdan.pobierzIloscBankow()>0) {
       System.out.println("Trafiono systemem:");
       for(int d=0;d<trafwektor.length;d++) {
         System.out.print(d+"-"+trafwektor[d]+", ");
       }
       System.out.println();
     }

     return trafwektor;
  }

  /**
   * Updates the hit totals and gap tracking for the single main bet.
   */
  @Override
  public int sprawdzWygrana(SzablonTyp szablon) {
    // ile trafiono
    traf = sprawdzWygranaTylko(szablon);
    if(!blokada) {
      // Rounds without a plus hit are counted at index 0, whatever the main hit count.
      if(generator.trafionoPlus()) trafsumplus[traf] = trafsumplus[traf]+1;
      else trafsumplus[0] = trafsumplus[0]+1;

      trafsum[traf]=trafsum[traf]+1;
      
      // Every gap counter grows by one, then the hit count just seen resets to 0. Example: 3 hits
      // on draw 2 and again on draw 7 leaves a maximum gap of 4 (draws 3 to 6); the draws before a
      // first hit also count as a gap.
      for(int ii=0;ii<przerwytraf.length;ii++) {
        przerwytraf[ii]=przerwytraf[ii]+1;

        if(przerwytraf[ii]> maxprzerwy[ii] && trafsum[ii]>0)
          maxprzerwy[ii] = Matematyka.max(maxprzerwy[ii], przerwytraf[ii]-1);
      }
      przerwytraf[traf]=0;
    }

    if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom) System.out.println("Trafiono: "+traf);

    generator.ileTrafiono();
    
    return traf;
  }
  
  /**
   * Prints hit totals and maximum gaps at the detailed view level, and occurrence counts for every
   * number only at the maximum level.
   */
  @Override
  public void podsumowanie() {
    if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom) {
      System.out.println("\n____________________");
      System.out.println("W sumie trafiono:");
      for(int ii=0;ii <= Matematyka.min(iltyp, wybor.maxs);ii++) {
        System.out.print(ii+"-"+trafsum[ii]+", ");
      }
      System.out.println("\nLiczba losowan: "+nrlos);
      
      System.out.println("Maksymalne przerwy:");
      for(int ii=0;ii <= Matematyka.min(iltyp, wybor.maxs);ii++) {
        System.out.print(ii+"-"+maxprzerwy[ii]+", ");
      }
    }
    
    if(podglad.poziom>=LottoGry.TrybyPodgladu.maksymalny.poziom) {
      
      System.out.println("\nPodsumowanie ilosci liczb:\n");
      int suma=0;
      for(int i=0;i<wybor.n;i++){  
        System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1]+" razy; ");
        suma+=liczbawyst[i][1];
      }
      System.out.println("\nW sumie: "+suma+" razy\n");
      
    }
  }

  /**0 - trafienia, 1 - przerwymax*/
  @Override
  public String[] podsumowaniestr() {
    // Element 0 joins hit totals and element 1 maximum gaps as "count-value" pairs, for example
    // "0-12, 1-5, 2-1".
    String[] wynik = new String[2];
    wynik[0] = "";
    for(int ii=0;ii <= Matematyka.min(this.wybor.k, iltyp);ii++)
      wynik[0] = wynik[0]+((ii)+"-"+trafsum[ii]+(ii==Matematyka.min(this.wybor.k, iltyp)?"":", "));
    wynik[1] = "";
    for(int ii=0;ii <= Matematyka.min(this.wybor.k, iltyp);ii++)
      wynik[1] = wynik[1]+((ii)+"-"+maxprzerwy[ii]+(ii==Matematyka.min(this.wybor.k, iltyp)?"":", "));

    return wynik;
  }
  	
  @Override
  public long[][] podsumowanietab() {
    // Copies are returned, so callers cannot change the live counters.
    return new long[][]{this.trafsum.clone(),this.maxprzerwy.clone(),this.przerwytraf.clone()};
  }
  
  @Override
  public boolean sprawdzTrafieniePlusa() {
    if(!wybor.grazplus) return false;
    if(generator.trafionoPlus()) return true;
    else return false;
  }
  
  @Override
  public byte pobierzTypPlusa() {
    // -1 means the game has no plus number.
    if(!wybor.grazplus) return -1;
    else return plus;
  }
  
  
  @Override
  public void ileLiczbLos(int ile) {
    // Each of these setters passes all three current settings to staleLosoweWyklMiks, so they can
    // be called in any order; staleLiczby and wykluczoneLiczby throw a NullPointerException on a
    // null array because of clone.
    this.ileliczblos = ile;
    this.staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
  }
  @Override
  public byte[] pobierzLiczbyLos() {
    return staleLosoweWyklMiks.pobierzLosoweLiczby();
  }


  @Override
  public void staleLiczby(byte[] liczbystale) {
    staleliczby = liczbystale.clone();
    this.staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
  }

  @Override
  public void wykluczoneLiczby(byte[] wykluczone) {
    wykluczoneliczby = wykluczone.clone();
    this.staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
  }

  @Override
  public int pobierzIloscTyp() {
    return iltyporg;
  }

  @Override
  public int[] pobierzSumeTrafienSys() {
    return this.trafwektor;
  }

  @Override
  public void ustawTabliceTrafien(long[] trafsum) {
    // The caller's array is kept by reference, so later counting writes into it.
    this.trafsum = trafsum;
  }
  
  @Override
  public long[]pobierzSumeTrafien(boolean plus) {
    if(plus) return this.trafsumplus;
    return this.trafsum;
  }

  @Override
  public byte[] pobierzTypy() {
    return tabtyp;
  }

  @Override
  public void zablokuj(boolean blokada) {
    // generujWynik recomputes blokada at its next call, so this holds only until then.
    this.blokada = blokada;
  }
  
  public void ustawGenerator(GeneratorWynikow generator) {
    this.generator = generator;
  }

  @Override
  public Object pobierzParametry() {
    return this.parm;
  }
  
  @Override
  public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
    this.statodsiewajaca = statodsiewajaca;
  }

  @Override
  public boolean sprawdzWarStop() {
    // Adds this run's draw count minus one to the shared total; it always returns false, so it
    // never asks to stop.
    ilosctypowall+=nrlos-1;
    if(podglad.poziom>=LottoGry.TrybyPodgladu.sredni.poziom) System.out.println("Ilo\u015b\u0107 losowa\u0144: "+ilosctypowall);
    return false;
  }

  /**
   * Going down from the highest reachable hit, picks the first level whose probability value fits
   * within ilosclosmax draws; values under half of ilosclosmax are doubled first. Example with
   * 1000: a value of 1032 fails, then 57 is doubled to 114, which fits, so the target becomes that
   * level.
   */
  public void przygotujCeleOptymalizacji(int ilosclosmax) {
    //celoptym - najwyzsze trafienie osiagalne w ilosclosmax losowaniach
    int trafieniamax = Matematyka.min(iltyp, wybor.maxs);
    for(int i = trafieniamax;i>=0;i--) {
      double multi = 1.0;
      double prawdopstas = wybor.pobierzPrawdTrafieniaDlaTypowanych(trafieniamax, i, false);
      // Integer division, so 999 gives a limit of 499.
      if(prawdopstas < ilosclosmax/2) multi = 2.0; 
      
      if((int)(prawdopstas*multi)<=ilosclosmax)  {
        this.celoptym = i;
        break;
      }
    }
    this.ilosclosmax = ilosclosmax;
  }
  
  @Override
  public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator_org, int ilosclosmax, float prog, EnumAutotestRodzOptym rodzajoptym) {
    // Stores the test setup and target, then registers every Zmienna field of the parameters whose
    // sptestu is not brak.
    this.autotest = autotest;
    this.generator_org = generator_org;
    this.rodzajoptym = rodzajoptym;
    przygotujCeleOptymalizacji(ilosclosmax);

    // The loop stops one short of the array's length, so the final entry that getDeclaredFields
    // returns is not examined.
    for(int i=0;i<this.parm.getClass().getDeclaredFields().length-1;i++) {
      
      //sprawdza wszystkie pola klasy parametrow
      Field[] pola = this.parm.getClass().getDeclaredFields();
      // A field that cannot be read prints its stack trace and is skipped.
      if(pola[i].getType()==Zmienna.class) {
        Zmienna zmienna = null;
        try {
          zmienna = (Zmienna)pola[i].get(this.parm);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        if(zmienna!=null)
          if(zmienna.sptestu!=SposobTestuEnum.brak)
            autotest.dodajZmiennaTestowa(zmienna);
      }
      
    }

    // The autotest calls wykonajKolejnyTest on this instance for every parameter trial.
    autotest.ustawKlaseTestowa(this);
  }
  
  @Override
  public Zmienna wykonajKolejnyTest() {

    // A fresh generator instance and a full reset make each trial start from the same first draw.
    testowanie = true;
    generator = generator_org.getInstance();
    resetujStatystyke();
    
    // Runs typujLiczby, generujWynik and sprawdzWygrana per round until the end of results; the
    // final round has its bet built but no result read or counted.
    while(true) {
      try
      {
        typujLiczby();
      } catch(KoniecWynikowException e2)
      {
        // The result carries the summary text, the winnings and the objective value chosen by
        // rodzajoptym.
        podsumowanie();
        parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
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
   * Sum of prize times hit count for the bet-size row; for example 5 rounds of 3 hits paying 24
   * add 120.
   */
  float pobierzWygranePLN() {

    float wygrana = 0;
    int maxs = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
    for(int d=0;d<=maxs;d++) wygrana+=wybor.tabwygr.twygr[maxs][d]*this.trafsum[d];
    return wygrana;
  }
  
  /**
   * Scores a finished run by the chosen optimisation kind; a kind not matched below leaves 0.
   */
  double pobierzWartFunkcjiCelu() {
    
    int maxs = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
    int maxs2 = maxs;
    int trafienienajblizszeprawdop = Matematyka.min(maxs, iltyp);
    Long najwiekszaprawrich = Long.MIN_VALUE;
    // Number of combinations in a full system of the bet over maxs numbers; multiplied by the
    // rounds played, it gives the count of single bets.
    long licznoscsystemu = (long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp , maxs);
    long ilosczakladow_sztuki = (nrlos*licznoscsystemu);
    
    // najwyzsze wygrywajace trafienie, ktore moglo wystapic w tej liczbie zakladow
    for(int d=0;d <= Matematyka.min(maxs, iltyp);d++) {
      // Selects the hit level whose probability value is the largest one still below that count of
      // single bets and that pays a prize.
      double prawtr = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, d, false);
      if(prawtr > najwiekszaprawrich && prawtr < ilosczakladow_sztuki
          && wybor.tabwygr.twygr[maxs][d]>0) {
        najwiekszaprawrich = (long)prawtr;
        trafienienajblizszeprawdop = d;
      }

    }

    // wynik funkcji celu autotestu
    double wynik = 0;

    // Each hit level adds its count times the expected prize per combination of a full system. A
    // level above wybor.maxs that occurred is skipped when some level between wybor.maxs and it
    // never occurred.
    if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich) {
      
      for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++) {
        boolean trafieniatepaniealter = true;
        for(int d=wybor.maxs;d<i;d++) {
          if(trafsum[d]==0 && trafsum[i]>0) {
            trafieniatepaniealter = false;
            break;
          }
        }
        if(trafieniatepaniealter) {
          long[] trafsystem = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, maxs2), maxs2, i, false);
          double wygrzakl_przysys = 0;
          double licznoscsystemupelnego_dlasysohmax = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs2);
          for(int w=0;w<=Matematyka.min(i, maxs2);w++) wygrzakl_przysys+=wybor.tabwygr.twygr[maxs2][w]*trafsystem[w]/licznoscsystemupelnego_dlasysohmax;
          wynik+=trafsum[i]*wygrzakl_przysys;
        }
      }
      
      // When nothing scored and the nearest level pays nothing, that level's raw count becomes the
      // score.
      if(wynik==0 && wybor.tabwygr.twygr[maxs2][trafienienajblizszeprawdop]==0)
      {
        wynik+=trafsum[trafienienajblizszeprawdop];
      }
    }

    // For levels rarer than the rounds played, beating the expected count adds 1/count to wynik3;
    // for common levels that pay, the ratio of actual to expected count multiplies wynik2.
    // Example: 1000 rounds and a value of 57 expect about 17.5 hits, so 35 hits doubles wynik2.
    if(rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
      double wynik2 = 1;
      float wynik3 = 1;
      for(int i=1;i<=Matematyka.min(iltyp, wybor.k);i++) {
        double prawdop2 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
        if(prawdop2 > nrlos) {
          double ppop_nrlos = nrlos/prawdop2;
          if(trafsum[i]>ppop_nrlos) wynik3 += 1.0/(trafsum[i]);
          continue;
        }	else if(trafsum[i]>0 && wybor.tabwygr.twygr[maxs2][Matematyka.min(i, trafienienajblizszeprawdop)]>0) {
          double ppop_nrlos = nrlos/prawdop2;
          if(trafsum[i]>ppop_nrlos) wynik2 *= trafsum[i]/ppop_nrlos;
        }
      }
      wynik = wynik2*(1+wynik3);
    }

    // Starting from 1, each level that pays more than a ticket, is reachable and occurred adds the
    // chosen probability value divided by its longest gap, so shorter worst gaps score higher.
    if(rodzajoptym == EnumAutotestRodzOptym.przerwymax_min) {


      wynik = 1;

      for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++) {
        double prawdop2 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
        if(wybor.tabwygr.twygr[maxs2][Matematyka.min(i, maxs2)]>wybor.kosztzakl && prawdop2<ilosczakladow_sztuki && trafsum[i]>0)
          wynik += najwiekszaprawrich/Math.max(maxprzerwy[i], 1L);
      }

      if(wynik==0 && wybor.tabwygr.twygr[maxs2][trafienienajblizszeprawdop]==0)
      {
        wynik+=trafsum[trafienienajblizszeprawdop];
      }
    }

    // Sums the winnings up to the chosen level, then scales them by how long that level has gone
    // unhit; a 200-draw gap in 1000 rounds multiplies the sum by 1.2.
    if(rodzajoptym == EnumAutotestRodzOptym.przerwaost_max) {
      for(int d=0;d <= trafienienajblizszeprawdop;d++) {
        wynik+=trafsum[d]*wybor.tabwygr.twygr[maxs2][d]; //ze wspolczynnikiem
      }
      
      //wyzsza wartosc przy dluzszej ostatniej przerwie najwyzszego trafienia
      if(przerwytraf[trafienienajblizszeprawdop]>0 && trafsum[trafienienajblizszeprawdop]>0)
        wynik *= (1.0f+(float)przerwytraf[trafienienajblizszeprawdop]/nrlos);

      
      // With no winnings at an unpaid level, the score falls back to hit counts weighted by their
      // level.
      if(wynik==0 && wybor.tabwygr.twygr[maxs2][trafienienajblizszeprawdop]==0) 
      {
        for(int d=0;d <= Matematyka.min(wybor.k, iltyp);d++) {
          wynik+=d*trafsum[d];
        }
      }

    }
    
    // Scoring is left to the trend statistics, which receive the round count and the hit totals.
    if(rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc) {
      wynik = trendy.pobierzWspolczynnikTrafien(this.nrlos, trafsum);
    }

    return wynik;
  }

  @Override
  public byte[] pobierzWynikLosowania() {
    return generator.pobierzWynikLos();
  }

  @Override
  public String toString() {
    return "Galtenia Uniwersalna";
  }

  @Override
  public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {
    // false makes typujLiczby reverse the ranking, so the lowest-scored numbers are bet first.
    this.liczby_na_tak = liczby_na_tak;
  }

  @Override
  public void ustawTabliceTrafienPlus(long[] trafsumplus) {
    this.trafsumplus= trafsumplus;
  }

  @Override
  public void ustawRodzajMiksowania(RodzajMiksEnum rodzajmiksowania, MiksujLiczby miksujlicz) {
    // Must be called before typujLiczby whenever a subordinate strategy is set, since mixing uses
    // miksujLiczby without a null check.
    this.rodzajMiksowania = rodzajmiksowania;
    this.miksujLiczby = miksujlicz;
  }

}
