/*
 * Holds every setting needed to build and run a lottery combination system for one game, along
 * with the runtime components attached to it, and runs the simulation one draw at a time. Saved
 * settings survive serialization, but transient fields such as the statistics engine, result
 * generator, combination generator, wallets and buffers must be attached again through the setter
 * methods and aktualizujUstawienia. For each draw, nastepny gets typed numbers from galtenia,
 * filters them and updates per-number statistics. When a system is played, it then calls przygotuj
 * and przygotujFiltry, orders the typed numbers, picks and wraps a combination generator, counts
 * hits and settles bets and wallets. ustawRozmieszczenie spreads typed numbers and picks over
 * zones, and pobierzKombinacje rebuilds the full combination buffer for one stored typing.
 */
package Systemy;

import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Portfel;
import Lordetra.Sortowanie;
import Lordetra.Wygrane;
import Lordetra.WynikiTypowania;

import Galtenia.AnalizaTrendowTypowan;
import Galtenia.FiltryTypowanKlasa;
import Galtenia.LiczbyStatLosowe;
import Galtenia.LiczbyStatPrawdziwe;
import Galtenia.OpcjeTypowan;
import Galtenia.OpisStatystyki;
import Galtenia.ParametryAbsolutna;
import Galtenia.ParametryAdaptacyjna;
import Galtenia.ParametryOdsiewajaca;
import Galtenia.ParametryProbabilistycznaNowa;
import Galtenia.ParametryRainbowMax;
import Galtenia.ParametrySortujaca;
import Galtenia.ParametryWektorowa;
import Galtenia.RodzajMiksEnum;
import Galtenia.GalteniaEnum;
import Galtenia.GalteniaLiczbNiepowiazana;
import Galtenia.Galtenia_2;

import Nortara.ParametryStawkowania;
import Nortara.Nortara_2;

import WelneTix.FiltrowanieWynikow;
import WelneTix.GeneratorWynikowLotto;
import WelneTix.ZapisUstawienNaDysk;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Klasa definiuje wszystkie parametry konieczne do utworzenia
 * obiektu systemu
 */
public class ParametrySystemow implements Serializable, Cloneable {
  private static final long serialVersionUID = 2L;
  /**
   * Java serialization skips the transient fields, which hold runtime components and scratch data;
   * the non-transient fields are the saved settings.
   */
  public transient GeneratorWynikow generator;
  public transient Galtenia_2 galtenia;
  public transient Analiza analiza;
  public transient Portfel portfel;
  public transient Portfel portfeltemp, portfelstawka;
  public transient GeneratorKomb genkomb, genkomborg;
  public transient Filtrowanie filtrysys;
  public transient KonfigSystemow parametry;
  public transient AnalizaTrendowTypowan analizatrendy;
  public transient LiczbyStatPrawdziwe liczby[];
  public transient LiczbyStatLosowe liczbyLosowe[];
  public transient byte[] wynikrzut;
  public transient GalteniaLiczbNiepowiazana statNiepowiazana;
  public transient ZestawyWlasne zestawyWlasne;
  public FiltryTypowanKlasa filtrytypowan;
  /**
   * Package-private preview mode, changed through ustawTrybPodgladu and handed to galtenia and to
   * each combination generator.
   */
  LottoGry.TrybyPodgladu podglad=LottoGry.TrybyPodgladu.niski;
  public transient Nortara_2 nortara;
  public transient FiltrKombinacji filtrowanieKombinacji;
  public ParametryStawkowania paramstawka=new ParametryStawkowania();
  /**
   * Each per-statistic parameter table is sized [wybor.ilosclosdzien][min(wybor.n,25)+1] by the
   * constructor.
   */
  public ParametryRainbowMax paramrainstat[][];
  public ParametryProbabilistycznaNowa paramprobabilistyczna[][];
  public ParametryWektorowa paramanalitstat[][];
  public ParametryAbsolutna paramabsolutna[][];
  public ParametrySortujaca paramsortujaca[][];
  public ParametryAdaptacyjna paramadaptacyjna[][];
  public FiltrowanieWynikow filtrywynikow;
  public Strefy strefymix;
  public StrefyTypyRzut rozmieszczenie;
  public ParametryDrukowania paramdruk;
  public OpcjeTypowan opcjetypowan;
  public ParametryOdsiewajaca paramodsiewajaca[];
  public SysGrupowyParam paramsysgrupowy;
  public SystemStawkowanyEnum stawkowanyRodzaj=SystemStawkowanyEnum.ssStawkaSelekcjonowanie;
  public float stawkowanyAktualnaStawka;
  /**
   * Copied from the stake system after each system pass when the stake kind is selection or
   * elimination; set to null for other stake kinds.
   */
  public int[] stawkowanyAktualnaWielokrotnosc;
  public float stawkowanyKwotaDoWygr=10F;
  public float stawkowanyPrognKwota=20F;
  public float stawkowanyMaksKwota=20F;
  public float stawkowanyStawkaStala=1F;
  public boolean sortowanie=true;
  public int idstatsystyki=0,idstatsystyki_podrz=-1;
  public RodzajMiksEnum rodzajMiksowania;
  public int wspolczynniki=0,wspolczynnikiPodrz=0;
  public String symbol_waluty;
  public float koszt_zakl;
  public int ilosc_los_miesiac;
  public boolean statodsiewajaca=false,czystale=false;
  /**
   * Only the first iloscstalych entries are used; ustawStatystyke copies exactly that many.
   */
  public byte staleliczby[]=new byte[0];
  public int iloscstalych=0;
  public boolean czywykluczone=false;
  /**
   * Only the first iloscwykluczonych entries are used, in the same way as the fixed numbers.
   */
  public byte wykluczoneliczby[]=new byte[0];
  public int iloscwykluczonych=0;
  public int maxnsys=40,analizatrendillos=500;
  public boolean losowe=false;
  public int ilosclosowych=0;
  /**
   * Typed numbers of the current draw after filtrytypowan; ustawFiltryAutomat and the system keys
   * read it. tabtypsystem is a reordered copy built for the system pass.
   */
  public byte tabtyp[];
  public byte tabtypsystem[],typplus;
  public boolean pluswstalych=false,pluswlosowych=false;
  /**
   * Filter statistics indexed by RodzajFiltruEnum index; see sumujStatFiltrow for which arrays
   * accumulate and which hold one pass.
   */
  public long filtrypodsum[],nfiltrypodsum[],liczfiltrowane[],licznfiltrowane[];
  /**
   * Bet and combination totals; the two *_all values grow across draws and no method in this class
   * resets them.
   */
  public long ilosczak_nie_filtr_all,ilosczak_filtr_all,ilosczakl_sys;
  public int ile_przedz_podsumowanie;
  public LottoGry.gra wybor;
  public Wygrane tabelawygr,tabelawygrplus;
  /**
   * typ is the count of typed numbers (length of tabtyp) and skr the count of numbers in one
   * combination; skrpraw is skr clamped into the game's mins..maxs range.
   */
  public int typ, skr, skrpraw,typpodrz;
  public boolean pelny=true,skrocklasyczny=false;
  public float skrocenie;
  public boolean strefowy=false,gwarancyjny=false,grupowy=false;
  public boolean ograniczil=false,grajsystemem=false,grajnastawki=false,grajnaplusa=false,liczby_na_tak=true,
    czyanalizy=false,czystawkowany=false,czyanalizowactrendy=false,czyrownomierny=false,rownranking;
  public boolean czystatsort=false;
  public boolean czyzestawygaussa=false,czyzestawywlasne=false,czyzestwlasnewybstat=false,czyzestwlasnewypelniac=true;
  public boolean czyzestawystatystyczne=false,czyzestawystatystyczneodwrotnie=false;
  public int zestawygaussailosclos=100,zestawygaussaostatnielos=0, zestawygaussastopienpodkomb=0,
    zestawywlasneilosclos=20,zestawywlasneilosczest=10,zestawywlasnecoilelosowan=100, zestawywlasnerzadgaussa=0,
    zestawySortowaneStatystycznieIlosc=0;
  public long maxkomb=0L;
  public float wsp_rozmieszcztyp=1, wsp_rozmieszskr=1, wsp_rownomiernosci=1;
  public boolean czystrefybrzeg=false;
  /**
   * Guarantee settings are stored as float but truncated to int whenever they are passed on.
   */
  public float gwartraf,gwarwygr,gwaroczek;
  public boolean gwaridealny;
  public int iloscstref;
  /**
   * Hit histograms of the last system pass: index h holds how many unfiltered combinations had h
   * hits.
   */
  public int[] wyniksys,wyniksysplus;
  public byte wyniklos[];
  /**
   * Cache of how often each system position occurs, filled by porzadkujSystemStatystyczny and
   * cleared by resetujSystem.
   */
  private transient int liczwystliczb[];
  public transient byte liczbytypost[][]=new byte[14][];
  public String zatypujNick,zatypujHaslo;
  /**
   * One filter setting for each RodzajFiltruEnum index.
   */
  public UstawFiltry[] filtry= new UstawFiltry[RodzajFiltruEnum.ilosc];
  public transient BuforDanychByte systembuf;
  public boolean wyswietl_trend;
  public transient SystemStawkowany stawkowany;
  public transient ZestawyStatystykiSystemuSortowane zestawystatsort;
  public int ilosclosowanstatanaliza = 50;
  int tmplicz;

  /**
   * Sets both counts to the game's maximum picks, allocates the per-statistic parameter tables and
   * the per-game helper objects, and copies currency, bet price and draws per month from the game.
   * The prize tables are recomputed before grajnaplusa copies the plus flag. resetujFiltry runs
   * last because it reads skr and wybor.
   */
  public ParametrySystemow(LottoGry.gra w) {
    wybor = w;
    skr = wybor.maxs;
    typ = wybor.maxs;
    typpodrz=0;
    iloscstref = 1;
    statodsiewajaca=false;
    //TODO:Można uniknąć tworzenia tych tablic i opisów statystyki jeśli się wie że
    //galtenia będzie taka a nie inna.
    if (filtrywynikow==null) filtrywynikow=new FiltrowanieWynikow(w);
    if (filtrytypowan==null) filtrytypowan=new FiltryTypowanKlasa(w);
    if(paramrainstat==null) {
      // For n=49 the second dimension is 26; for n=20 it is 21.
      paramrainstat=new ParametryRainbowMax[w.ilosclosdzien][Matematyka.min(w.n,25)+1];
    }
    if(paramprobabilistyczna==null) {
      paramprobabilistyczna=new ParametryProbabilistycznaNowa[w.ilosclosdzien][Matematyka.min(w.n,25)+1];
    }
    if(paramanalitstat==null) {
      paramanalitstat=new ParametryWektorowa[w.ilosclosdzien][Matematyka.min(w.n,25)+1];
    }
    if(paramabsolutna==null) {
      paramabsolutna=new ParametryAbsolutna[w.ilosclosdzien][Matematyka.min(w.n,25)+1];
    }
    if(paramsortujaca==null) {
      paramsortujaca=new ParametrySortujaca[w.ilosclosdzien][Matematyka.min(w.n,25)+1];
    }
    if(paramadaptacyjna==null) {
      paramadaptacyjna=new ParametryAdaptacyjna[w.ilosclosdzien][Matematyka.min(w.n,25)+1];
    }
    if(paramodsiewajaca==null) {
      paramodsiewajaca=new ParametryOdsiewajaca[GalteniaEnum.values().length];
    }
    if(tabelawygr!=null) {
      w.tabwygr=tabelawygr;
    }
    if(w.grazplus || w.dodatkowa_liczba) {
      if(tabelawygrplus!=null) w.tabwygrplus=tabelawygrplus;
    }
    w.aktualizujWygrane();
    grajnaplusa=w.grazplus;
    // One summary interval per ten numbers, rounded up: n=49 gives 5 and n=80 gives 8.
    ile_przedz_podsumowanie = (int) Math.ceil(w.n / 10.0);
    // Zero-balance wallet that nastepny hands to the analysis whenever no real wallet is attached.
    portfeltemp = new Portfel(w, 0);
    rownranking=false;
    czyrownomierny=false;
    gwaridealny=false;
    czystatsort=false;
    czyzestawygaussa=false;
    czyzestawystatystyczne=false;
    czyzestawystatystyczneodwrotnie=false;
    czyzestawywlasne=false;
    czyzestwlasnewybstat=false;
    czyzestwlasnewypelniac=true;
    strefymix=new Strefy(w);
    rozmieszczenie=new StrefyTypyRzut(w);
    paramdruk=new ParametryDrukowania(w);
    opcjetypowan=new OpcjeTypowan(w);
    symbol_waluty=w.symbol_waluty;
    koszt_zakl=w.kosztzakl;
    ilosc_los_miesiac=w.ilosclosmies;
    wyswietl_trend=false;
    rodzajMiksowania=RodzajMiksEnum.rmPoKolei;
    resetujFiltry();
  }

  /**
   * The order matters. skr and typ are set first because resetujFiltry and czyscDaneTypow read
   * them. resetujSystem runs while the old mode flags are still on, before czyscDaneSystemow
   * clears them, so it still rebuilds the stake and statistical-set helpers for the previous mode.
   */
  public void resetujAll() {
    skr = wybor.maxs;
    typ = skr;
    typpodrz=0;
    resetujFiltry();
    resetujSystem();
    czyscDaneStawki();
    czyscDaneSystemow();
    czyscDaneTypow();
    czyscDaneFiltrowTypowan();
    czyscDaneStrefMix();
    czyscDaneStatystyki();
  }
	
  /**
   * Metoda aktualizuje ustawienia obiektu i powinna
   * być wykonywana zaraz po utworzeniu obiektu
   */
  public void aktualizujUstawienia() {
    // Saved prize tables are written into the game before aktualizujWygrane, so the recomputation
    // starts from them. The plus table is applied only when the game has the plus option.
    if(tabelawygr!=null) {
      wybor.tabwygr=tabelawygr;
    }
    if(tabelawygrplus!=null && wybor.grazplus) wybor.tabwygrplus=tabelawygrplus;
    wybor.ustawIloscLosWMiesiacu(ilosc_los_miesiac);
    wybor.ustawCeneZaZaklad(koszt_zakl);
    wybor.ustawSymbolWaluty(symbol_waluty);
    wybor.aktualizujWygrane();
    // Own sets are read from disk for this game; the constructor never sets this transient field.
    zestawyWlasne=ZapisUstawienNaDysk.wczytajZestawyWlasne(wybor);
  }


  /**
   * resetuje filtry, ustawia aktywności filtrów na takie jak podano w
   * definicji klasy
   */
  public void resetujFiltry() {
    // A new array replaces the old one. Slot f gets the filter of kind
    // RodzajFiltruEnum.pobierz(f), configured for the current skr.
    filtry=new UstawFiltry[RodzajFiltruEnum.ilosc];
    for(int f=0;f< RodzajFiltruEnum.ilosc;f++) {
      UstawFiltry f1=new UstawFiltry();
      f1.ustawRodzaj(wybor,RodzajFiltruEnum.pobierz(f),skr);
      filtry[f]=f1;
    }
  }

  /**
   * Kopiuje definicje filtrów, definicje stawkowania oraz filtry typowań
   * @return kopia obiektu
   */
  public ParametrySystemow getInstance() {
    try {
      // clone() makes a field-by-field copy, so the parameter tables, number arrays and other
      // objects stay shared with this instance. Only the filters, paramstawka and filtrytypowan
      // are replaced by their own copies below.
      ParametrySystemow k = (ParametrySystemow) clone();
      k.filtry = new UstawFiltry[RodzajFiltruEnum.ilosc];
      for(int f=0;f<filtry.length;f++) {
        k.filtry[f]=filtry[f].getInstance();
      }
      k.paramstawka=k.paramstawka.getInstance();
      if(k.filtrytypowan!=null) k.filtrytypowan=k.filtrytypowan.getInstance();
      
      return k;
    }
    catch(CloneNotSupportedException ex) {
      ex.printStackTrace(); return null;
    }    
  }

  //todo: zmienić zakres produktu tak by uwzględnić ewentualne ograniczenie maksymalnej ilości kombinacji
  // todo: w systemie!!! - co oznacza że wartość minimalna powinna byc ustawiana właśnie tam!
  public void ustawIloscLiczb(int ilt,int ils){
    typ=ilt;
    skr=ils;
    // Keeps the effective count inside the game's allowed range: with mins=3 and maxs=6, ils=8
    // gives 6 and ils=2 gives 3.
    skrpraw =(int) Matematyka.max(ils,wybor.mins);
    skrpraw =(int) Matematyka.min(skrpraw,wybor.maxs);
    paramstawka.celstawkowania=skr;
    // Guarantee targets are capped at the new counts. gwaroczek is not touched here; resetujSystem
    // clamps it instead.
    gwartraf=Matematyka.min(gwartraf,ilt);
    gwarwygr=Matematyka.min(gwarwygr,ils);
    // Both checks read the new typ and skr, so they must stay after the assignments above.
    sprawdzStrefy();
    sprawdzFiltry();
  }


  /**
   * Metoda powoduje poprawienie wartości filtrów tam gdzie to konieczne
   * @return
   */
  public boolean sprawdzFiltry() {
    // Re-fits each filter's range to the current skr with the automatic-range flag off; the method
    // always returns true.
    for(int f=0;f< RodzajFiltruEnum.ilosc;f++) {
      filtry[f].ustawZakres(wybor,false,skr); // todo: proszę uwzględnić autozakresy filtrów
    }
    return true;
  }

  /**
   * Metoda sprawdza poprawność definicji stref
   * @return
   */
  public boolean sprawdzStrefy() {
    // Sums picks (row 0) and typed numbers (row 1) over the zones from ustawRozmieszczenie. That
    // call also clamps iloscstref to the array size, so the loop stays in bounds. If the totals
    // miss typ or skr, the zone count falls back to skr. Returns false whenever zones are on, even
    // when the totals matched, and true otherwise.
    if(strefowy) {
      int is=0;
      int it=0;
      int rozm[][]=this.ustawRozmieszczenie();
      for(int s=0;s<iloscstref;s++) {
        is+=rozm[0][s];
        it+=rozm[1][s];
      }
      if(it != typ || is != skr) {
        iloscstref = skr;
      }
      return false;
    }
    return true;
  }

  public void ustawGeneratorWyn(GeneratorWynikow g){
    generator=g;
  }

  /**
   * Fixed and excluded numbers are passed as arrays of exactly iloscstalych and iloscwykluczonych
   * entries, since the stored arrays may be longer. A count above the array length makes arraycopy
   * throw.
   */
  public void ustawStatystyke(Galtenia_2 s){
    galtenia=s;
    if(czystale) {
      byte[] wyn=new byte[iloscstalych];
      System.arraycopy(staleliczby, 0, wyn, 0, iloscstalych);
      s.staleLiczby(wyn);
    }
    if(czywykluczone) {
      byte[] wyn=new byte[iloscwykluczonych];
      System.arraycopy(wykluczoneliczby, 0, wyn, 0, iloscwykluczonych);
      s.wykluczoneLiczby(wyn);
    }
    if(losowe) {
      s.ileLiczbLos(ilosclosowych);
    }
    s.ustawTrybPodgladu(podglad);
  }
  public void ustawAnalize(Analiza a){
    analiza=a;
  }

  public void ustawPortfel(Portfel p){
    portfel=p;
  }

  public void ustawGenerator(GeneratorKomb g){
    // Applies the current preview mode to the new generator; a null argument fails at this line.
    genkomb=g;
    genkomb.ustawTrybPodgladu(podglad);
  }

  public void czyscDaneStawki() {
    paramstawka = new ParametryStawkowania();
  }

 public void czyscDaneFiltrowTypowan() {
  // An existing filter object is kept and only emptied; a new one is created only when none
  // exists.
  if(filtrytypowan==null) {
    filtrytypowan = new FiltryTypowanKlasa(wybor);
  } else {
    filtrytypowan.wyczyscFiltry();
  }
 }

  /**
   * Keeps idstatsystyki if it names a statistic in the list GalteniaEnum.getVector returns for
   * this game. Otherwise it takes the first id in that list, or -1 if the list is empty. The
   * sub-statistic is always cleared.
   */
  public void czyscDaneStatystyki() {
    idstatsystyki_podrz=-1;
    boolean found=false;
    Vector is=GalteniaEnum.getVector(wybor,false,true);
    for(Iterator it=is.iterator();it.hasNext();) {
      OpisStatystyki os=(OpisStatystyki)it.next();
      if(idstatsystyki==os.id) {
        found=true;
        break;
      }
    }
    if(!found) {
      idstatsystyki=-1;
      for(Iterator it = is.iterator();it.hasNext();) {
			OpisStatystyki si=(OpisStatystyki)it.next();
			idstatsystyki=si.id;
			break;
		}
    }
  }

  public void czyscDaneTypow() {
    losowe=false;
    czystale=false;
    staleliczby=new byte[0];
    ilosclosowych=0;
    iloscstalych=0;
    iloscwykluczonych=0;
    wykluczoneliczby=new byte[0];
    czywykluczone=false;
    czystatsort=false;
    idstatsystyki_podrz=-1;
    wspolczynniki=0;
    wspolczynnikiPodrz=0;
    // The typing options are reset and then given the current typ and skr, so those values must
    // already be final when this runs.
    opcjetypowan.resetuj();
    opcjetypowan.ustawParametry(typ,skr);
  }

  public void czyscDaneStrefMix() {
    strefymix=new Strefy(wybor);
  }

  public void czyscDaneRozmTypow() {
    rozmieszczenie=new StrefyTypyRzut(wybor);
  }

  public void czyscDaneParamDruk() {
    paramdruk=new ParametryDrukowania(wybor);
  }

  /**
   * Restores the default system mode: full system, no zones, no guarantee, grouping, stake or set
   * modes, default set sizes, guarantee targets equal to skr and gwaroczek 1. strefymix must
   * already exist, because only its flag is cleared.
   */
  public void czyscDaneSystemow() {
    resetujFiltry();
    wsp_rozmieszcztyp=1;
    wsp_rozmieszskr=1;
    wsp_rownomiernosci=1;
    iloscstref=1;
    grajsystemem=false;
    strefowy=false;
    rownranking=false;
    czystawkowany=false;
    strefymix.grajstrmix=false;
    czyrownomierny=false;
    gwarancyjny=false;
    czyzestawygaussa=false;
    czyzestawystatystyczne=false;
    czyzestawystatystyczneodwrotnie=false;
    czyzestawywlasne=false;
    czyzestwlasnewybstat=false;
    czyzestwlasnewypelniac=true;
    czystrefybrzeg=false;
    grupowy=false;
    gwartraf=skr;
    gwarwygr=skr;
    gwaroczek=1;
    ograniczil=false;
    pelny=true;
    skrocklasyczny=false;
    maxkomb=0;
    skrocenie = 0;
    zestawygaussailosclos=100;
    zestawygaussaostatnielos=0;
    zestawygaussastopienpodkomb=0;
    zestawywlasneilosclos=20;
    zestawywlasnecoilelosowan=100;
    zestawywlasneilosczest=10;
    zestawywlasnerzadgaussa=0;
    zestawySortowaneStatystycznieIlosc=0;
    czyscDaneRozmTypow();
  }


  /**
   * Przygotowuje ogólny system do pracy
   */
  public void przygotuj(){
    // Builds a new KonfigSystemow and a new Filtrowanie on every call, so filters added earlier
    // are dropped. przygotujFiltry must follow, because it adds to this filtrysys.
    parametry=new KonfigSystemow(wybor);
    parametry.ustawIloscLiczbWSys(typ,skr);
    if(czyrownomierny) {
      parametry.zestawyranking=rownranking;
      parametry.wsp_rownomiernosci=wsp_rownomiernosci;
    }
    grajnaplusa=wybor.grazplus;
    // With the limit off, 0 is passed as the maximum number of combinations.
    if(ograniczil) parametry.ustawMaxIloscKomb(maxkomb);
    else parametry.ustawMaxIloscKomb(0);
    if(strefymix!=null && strefymix.grajstrmix) {
      strefymix.przygotujFiltrowanie(skr,typ);
    }
    // With zones on, zone i receives rozm[1][i] typed numbers and rozm[0][i] picks. Otherwise a
    // single zone 0 holds all typ numbers and skr picks.
    if(strefowy) {
      int rozm[][]=this.ustawRozmieszczenie();
      for(int i=0;i<iloscstref;i++) parametry.ustawRozmieszczenieLiczb(i,rozm[1][i],rozm[0][i]);
    } else parametry.ustawRozmieszczenieLiczb(0,typ,skr);

    if(gwarancyjny){
      // The float guarantee values are truncated, so gwartraf=4.9 is passed as 4.
      parametry.ustawGwarancje((int)gwartraf,(int)gwarwygr,(int)gwaroczek);
      parametry.gwarancjaWedlugStref(strefowy);
    }
    filtrysys = new Filtrowanie(wybor, parametry,true);
    // A reduced system that is not the classic kind gets an error filter built from the truncated
    // skrocenie value.
    if(!pelny && !skrocklasyczny) filtrysys.dodajFiltrBledow((int)skrocenie,1,false);
  }


  public void przygotujLiczbyStat(int ilosclosowanprawdziwa,int stoplos[]){
    // Entry f describes number f+1, while stoplos is indexed by the number itself. stoplos
    // therefore needs at least n+1 entries, and index 0 is not read here.
    liczby=new LiczbyStatPrawdziwe[wybor.n];
    liczbyLosowe=new LiczbyStatLosowe[wybor.n];
    for(int f=0;f<wybor.n;f++){
      liczby[f]=new LiczbyStatPrawdziwe(wybor,f+1,true,false);
      liczby[f].ustawIloscLosowanMax(ilosclosowanprawdziwa);
      liczbyLosowe[f]=new LiczbyStatLosowe(wybor,f+1,stoplos[f+1]);

    }
  }

  /**
   * Przygotowuje analizę trendów, filtry typowań oraz tablicę wyników
   * przed kolejnym typowaniem
   */
  public void przygotujDoTypowania(){
    // A new trend analysis covers the last analizatrendillos draws (500 by default) and is
    // prepared before each typing.
    if(czyanalizowactrendy) {
      analizatrendy=new AnalizaTrendowTypowan(wybor, typ);
      analizatrendy.ustawPrzedzialAnalizy(analizatrendillos);
      analizatrendy.przygotuj();
    }
    // This prepares filtrytypowan for typ numbers, but the call runs only when filtrywynikow is
    // set.
    if(filtrywynikow!=null) {
      filtrytypowan.przygotujFiltry(typ);
    }
    // Scratch array indexed by number 1..n. aktualizujStatystykeLiczb relies on it being all zeros
    // between calls.
    wynikrzut=new byte[wybor.n+1];
    // Needs zestawystatsort from resetujSystem and liczbyLosowe from przygotujLiczbyStat.
    if(grajsystemem && czyzestawystatystyczne) zestawystatsort.przypiszLiczbyStat(liczbyLosowe);
  }

  public void resetujSystem(){
    // Clearing systembuf means the next guarantee generator gets no stored base system. gwartraf
    // is then clamped to 1..typ and gwaroczek to 1..skr: gwartraf=8 with typ=6 becomes 6, and 0
    // becomes 1.
    if(gwarancyjny){
      systembuf=null;
      gwartraf=Matematyka.max(1F,Matematyka.min(gwartraf,typ));
      gwaroczek=Matematyka.max(1F,Matematyka.min(gwaroczek,skr));
    }
    if(czystawkowany){
      // The stake system starts with no inner generator; nastepny attaches the real one through
      // resetujSystem(genkomb).
      stawkowany=new SystemyStawkowane(wybor,typ,skr,null,stawkowanyRodzaj,null,false);
    }
    if(czyzestawystatystyczne) {
      zestawystatsort=new ZestawyStatystykiSystemuSortowane(wybor,typ,skr, zestawySortowaneStatystycznieIlosc,
        czyzestawystatystyczneodwrotnie);
    }
    // Clearing these makes porzadkujSystemStatystyczny recount positions and makes nastepny build
    // new generators instead of reusing old ones.
    liczwystliczb=null;
    genkomb = null;
    tmplicz=0;
    if(czyzestawywlasne) {
      // Picks the hit count f in 0..skr whose value from pobierzPrawdTrafieniaDlaTypowanych is
      // highest while below 10000; the first one wins ties. It stores skr minus that f: for skr=6
      // with the best f=2 the order is 4. If no value qualifies, skrn stays skr and the order is
      // 0.
      double maxe=Integer.MIN_VALUE;
      int skrn=skr;
      for(int f=0;f<=skr;f++) {
        double tratypow=wybor.pobierzPrawdTrafieniaDlaTypowanych(skr,f,false);
        if(tratypow>maxe && tratypow<10000) { maxe=tratypow; skrn=f; }
      }
      zestawywlasnerzadgaussa=skr-skrn;
    }
  }

  public void ustawFiltrowanieWynikow(FiltrowanieWynikow fw){
    filtrywynikow=fw;
  }

  public void ustawNortara(Nortara_2 s){
    nortara=s;
    if(nortara!=null){
      // The wallet starts from saldopocz. With a null nortara, portfelstawka and paramstawka
      // stay unchanged.
      portfelstawka=new Portfel(wybor, (float) paramstawka.saldopocz);
      paramstawka.klasaportfel=portfelstawka;
      nortara.ustawParametry(paramstawka);
    }
  }

  public void przygotujFiltry() {
    // Only active filters are added, all to zone 0. An automatic filter gets its computed range on
    // a copy, so the stored settings keep their own values. tabtyp must already hold the current
    // typed numbers.
    for (int f = 0; f < filtry.length; f++) {
      if (filtry[f].aktywny) {
        UstawFiltry uf=this.filtry[f];
        if (filtry[f].autofiltr) {
          UstawFiltry uf2 = uf.getInstance();
          uf2=ustawFiltryAutomat(uf2);
            uf=uf2;
          }
          filtrysys.dodajFiltr(0, uf.rodzaj, uf.zakresod, uf.zakresdo, uf.wprzedziale, filtry[f].autofiltr);
      }
    }
    // The running totals restart here; sumujStatFiltrow adds to them after each pass over a
    // system.
    filtrypodsum=new long[RodzajFiltruEnum.ilosc];
    nfiltrypodsum=new long[RodzajFiltruEnum.ilosc];
  }

  public void ustawStatystykeNiepowiazana(GalteniaLiczbNiepowiazana sln) {
    statNiepowiazana=sln;
  }

  private UstawFiltry ustawFiltryAutomat(UstawFiltry uf) {
    // Changes the filter it is given, which is why przygotujFiltry passes a copy. Kinds with no
    // line below keep the range 0..skr, and every range is marked with wprzedziale=true.
    uf.wprzedziale=true;
    byte[] ts= AutoParametryFiltrow.sortuj(tabtyp, typ);
    int[] przedzial = {0, skr};
    if (uf.rodzaj == RodzajFiltruEnum.Parzyste) przedzial = AutoParametryFiltrow.zakresFiltrParzystych(typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.Nieparzyste) przedzial = AutoParametryFiltrow.zakresFiltrNieparzystych(typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.Dziesiatki) przedzial = AutoParametryFiltrow.zakresFiltrDziesiatek(typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.Jednosci) przedzial = AutoParametryFiltrow.zakresFiltrJednosci(typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.Kolejne) przedzial = AutoParametryFiltrow.zakresFiltrKolejne(wybor.n,typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.Rozpietosc) przedzial = AutoParametryFiltrow.zakresFiltrRozpietosc(wybor.n,typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.Podobienstwo) przedzial = AutoParametryFiltrow.zakresFiltrSumaOdleglosci(wybor.n,typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.SumaCyfry1) przedzial = AutoParametryFiltrow.zakresFiltrSumaCyfry1(wybor, typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.SumaCyfry2) przedzial = AutoParametryFiltrow.zakresFiltrSumaCyfry2(wybor, typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.LiczbyPierwsze) przedzial = AutoParametryFiltrow.zakresFiltrLiczbyPierwsze(wybor, typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.MinOdlegloscLiczby) przedzial = AutoParametryFiltrow.zakresFiltrMinOdlegloscLiczby(wybor, typ, skr, ts);
    if (uf.rodzaj == RodzajFiltruEnum.MaxOdlegloscLiczby) przedzial = AutoParametryFiltrow.zakresFiltrMaxOdlegloscLiczby(wybor, typ, skr, ts);
    uf.zakresod=przedzial[0];
    uf.zakresdo=przedzial[1];
    return uf;
  }

  public int[][] ustawRozmieszczenie() {
    // Uses the stored coefficients and zone count; like the full version, it rewrites iloscstref.
    return ustawRozmieszczenie(wsp_rozmieszskr, wsp_rozmieszcztyp, iloscstref, czystrefybrzeg);
  }
/**
* Dość zawiły i nielogiczny system generowania struktury rozmieszczenia.
* @param wsp_sk wspolczynniki rozmieszczenia wzgledem stref : =1 - ideał, < 1 koncentracja w pierwszej strefie; > 1 w ostatniej
* @param wsp_ty wspolczynniki rozmieszczenia wzgledem stref : =1 - ideał, < 1 koncentracja w pierwszej strefie; > 1 w ostatniej
* @param strefy
* @param skrajne czy skrajne maja być w skrajnych strefach
* @return
*/
 public int[][] ustawRozmieszczenie(float wsp_sk, float wsp_ty, int strefy,boolean skrajne) {
  // The zone count is clamped to 1..skr and written back to iloscstref, so every call changes that
  // field. Row 1 gets the typed numbers dealt to zones in turn, and the leftover typ mod strefy
  // numbers are pushed toward middle zones by offset p.
  strefy = Matematyka.max(Matematyka.min(strefy, skr), 1);
  int szer_st = typ / strefy;
  iloscstref=strefy;
  int tabtyp[][] = new int[2][strefy]; //Tabela rozstawienia typów we współrzędnych strefa-ilość typow
  int p = 0;
  for (int f = 0; f < typ; f++) {
    int n1 = f % strefy;//numer strefy
    int przes = 0;  //Przesunięcie numeru strefy - jeśli został fragment...
    int fra = (szer_st * strefy);//=szer strefy*numer strefy=nr linii gdy ilosc linii
     //równa się ilości kolumn
    if (f >= fra) {//Jest jakiś fragment - który trzeba1 wrzucic pomiędzy w tabele (parzystą czy nieparzystą)
      int szer_f = typ - fra;  //szerokość fragmentu
      //Wiemy, że szer_f<szer_st  i >0
      //f.e dla 11 strzałów 4-szer st, 3 szer fra, numer strefy 2 (liczymy ot od 0) - fragment=1

      int n2 = strefy;  //ilosc strefy do podzieleni, jeśli nieparzysta to gdzieś
        //posrodku zostanie bloczek strefy nie posiadajacy
        //obciążenia fragmentem
      if (n2 % 2 == 0) {  //jeśli parzysta to.f.e. 2 strefy
        //w[CW-Sz]+p+2...w[CW+Sz-1]+2, CW-srodek=2 przes=2-1=1
        //ST=2,S=5, F=4  w[0]=2 : w[CW-Sz]=0 p=0, w[CW+Sz-1]=2: p=0
        //F=3:w[CW-Sz]=1:p=0, w[CW+Sz-1]=3:p=1,
        p = n2 / 2 - szer_f / 2;
      }
      // For an odd zone count, p = n2/2 + 1 - szer_f/2 - szer_f%2. With three zones and one
      // leftover this is 1+1-0-1 = 1.
      if (n2 % 2 == 1) p = n2 / 2 + n2 % 2 - szer_f / 2 - szer_f % 2;
    }

    // With typ=10 and three zones, numbers 0..8 bring each zone to 3, and number 9 with p=1 lands
    // in zone 1, giving [3,4,3].
    tabtyp[1][n1 + p]++;
  }

  //Prosta formułka za średnią
  int ch = typ / strefy;
  // i1 becomes the first zone and i2 the last zone whose count is not 1. When every zone holds
  // exactly one typed number, both stay -1 and the shifting below is skipped.
  int i1, i2;
  i1 = i2 = -1;//Góra dól
  int swt = 1;
  //Teraz widac jakie scentralizowanie:
  for (int n = 0; n < strefy; n++) {
    if (tabtyp[1][n] != swt && i1 == -1) i1 = n;
    if (tabtyp[1][strefy - 1 - n] != swt && i2 == -1) i2 = strefy - 1 - n;
  }
  int ilesciag = 0;
  int wsk = i1;
  int ileoper = 0;
  //skrajne i srodki:
  if(wsp_ty<1) {
    int tm = i1; i1 = i2; i2 = tm;
  }
  // If wsp_ty is below 1, i1 and i2 are swapped and the walk goes left (dir=-1); above 1 it goes
  // right. At exactly 1, dir is 0, the weighting loop does not run and ile is 0, so row 1 stays as
  // dealt.
  int dir = 0;
  if(wsp_ty<1) dir=-1;
  else if(wsp_ty>1) dir=+1;
  // ileoper weights each zone's surplus over 1 by its distance from i2, so farther zones count
  // more. For [3,4,3] with dir=+1 this is 3*1 + 2*2 = 7, plus 0 for the gap to the edge.
  for (int n = i2 - dir; (n >= i1 && dir==+1) | (n<=i1 && dir==-1); n-=dir) {//n numer strefy
    ilesciag++;
    ileoper += (tabtyp[1][n] - swt) * ilesciag;
  }

  ileoper += (dir==+1 ? strefy - 1 - i2 : i2);//do zrównania
  int mw = 0;
  // The number of one-step moves is ileoper scaled by |1-wsp_ty|, so wsp_ty=1.5 gives
  // (int)(7*0.5)=3. Here i2 is already the last zone, so each move takes one from i1 and gives it
  // to the next zone: [3,4,3] becomes [2,5,3], then [1,6,3]; i1 then advances and the last move
  // gives [1,5,4].
  int ile = (int) ((float) ileoper * Matematyka.abs(1-wsp_ty));
  if(i1!=-1 && i2!=-1)  //Operacja centralizowania kolumn
  for (int n = 0; n < ile; n++) {
    mw++;
    // While the run has not reached the border, it widens by one zone: values shift one place in
    // direction dir and a 1 is written at i1.
    if (i2 < strefy - 1 && i2>0 ) {//uciąg sie poszerza, ale nie przekracza ramy
      i2+=dir;
      for(int t=i2;(t>i1 && dir==1) | (t<i1 && dir==-1) ;t-=dir) tabtyp[1][t]=tabtyp[1][t-dir];
      tabtyp[1][i1]=1;
      i1+=dir;
    } else {
      tabtyp[1][i1]--;
      tabtyp[1][i1+dir]++;
      if(tabtyp[1][i1]==swt) {
        i1+=dir;
        if(i1==i2) break;
      }
    }
  }

  //Teraz po podzieleniu tabtyp trzeba rozdzielić zakłady
  //na strefy.
  int skrnadzakl = skr - strefy;
  int obecnastrefa = strefy - 1;
  int obecnawartosc = -1;
  for (int it = 0; it < 2; it++) {
    int opercola = 0;//for tabtyp[0][]
    int ileprzesuniec = 0;//licznik wykonanych przesunięć
    int wysteo = 0;//strefa od której się zaczyna wstawianie
    for (int l = 0; l < strefy; l++) tabtyp[0][l] = 1;
    skrnadzakl = skr - strefy;
    tabtyp[0][wysteo] += skrnadzakl;
    int opmax = obecnastrefa;
    while( tabtyp[0][opmax]<skrnadzakl+1  &&
          ileprzesuniec != obecnawartosc) {
      tabtyp[0][opercola]--;//można nie uciąć z pierwszej strefy
      for(int f0 = opercola; f0 < opmax; f0++) {
        if (f0 + 1 == opmax || tabtyp[0][f0] > tabtyp[0][f0 + 1] ||
            tabtyp[0][f0 + 1]<=1) {
          tabtyp[0][f0 + 1]++;
          break;
        }
      }
      if(tabtyp[0][opercola]==1) opercola++;
      ileprzesuniec++;
    }
    // Example with typ=10, skr=6 and three zones: the first pass goes [4,1,1], [3,2,1], [2,2,2],
    // [1,2,3], [1,1,4] in 4 moves. wsp_sk=1 then allows 2 moves, ending at [2,2,2]; wsp_sk=0 stops
    // at [4,1,1] and wsp_sk=2 at [1,1,4]. With one zone no move happens, 2F/0 is infinity in float
    // arithmetic, and the limit becomes 0.
    obecnawartosc = (int) (wsp_sk/(2F/(float) ileprzesuniec));
  }
  // Moves typed numbers from zones with spare numbers into any zone that has more picks than
  // numbers. With row 0 [2,2,2] and row 1 [1,5,4], zone 0 takes one from zone 1, giving [2,4,4].
  for (int l = 0; l <= obecnastrefa; l++) {
    while (tabtyp[0][l] > tabtyp[1][l]) {
      //while -decyduje, że może się wmieszać pewna moc błędów...
      for (int m = 0; m <= obecnastrefa; m++) {
        if(l==m) continue;
        if (tabtyp[0][m] < tabtyp[1][m]) {
          tabtyp[1][l]++;
          tabtyp[1][m]--;
        }
        if (tabtyp[0][l] <= tabtyp[1][l]) break;
      }
    }
  }
  // Each half of both rows is reversed separately, which moves inner zones to the edges: four
  // zones [1,2,2,1] become [2,1,1,2]. With an odd count, the middle zone belongs to the second
  // half.
  if(skrajne) {
    Sortowanie.odwrocTablice(tabtyp[0],0,tabtyp[0].length/2-1);
    Sortowanie.odwrocTablice(tabtyp[0],tabtyp[0].length/2,tabtyp[0].length-1);
    Sortowanie.odwrocTablice(tabtyp[1],0,tabtyp[1].length/2-1);
    Sortowanie.odwrocTablice(tabtyp[1],tabtyp[1].length/2,tabtyp[1].length-1);
  }
  return tabtyp;
}

  private void porzadkujSystemStatystyczny(boolean odwrot) throws BladKonstrukcjiSystemuException {
    // Counts how often each position 1..typ appears across all combinations of the base system for
    // the active mode, once per system setup. It then moves the typed numbers so their order
    // follows those counts.
    if(liczwystliczb==null) {
      if(gwarancyjny) {
        if(gwaridealny) {
          genkomb=new GeneratorKombGwarIdealny(wybor,parametry,filtrysys, strefymix, systembuf);
          genkomb.przygotujGenerator();
          systembuf=((GeneratorKombGwarIdealny)genkomb).pobierzSystemPierwotny();
        } else {
          genkomb=new GeneratorKombGwar(wybor,parametry,filtrysys, strefymix, systembuf);
          genkomb.przygotujGenerator();
          systembuf=((GeneratorKombGwar)genkomb).pobierzSystemPierwotny();
        }
      } else if(grupowy && paramsysgrupowy.pobierzAktywnySystem(skr)!=null) {
          genkomb = new GeneratorKombGrupowy(wybor, parametry,filtrysys, strefymix, paramsysgrupowy.pobierzAktywnySystem(skr), paramsysgrupowy.ucinajNajdluzszeGrupy, systembuf);
          genkomb.przygotujGenerator();
          systembuf=((GeneratorKombGrupowy)genkomb).pobierzSystemPierwotny();
      } else if(czyrownomierny) {
        genkomb=new GeneratorKombRownomierny(wybor,parametry,filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombRownomierny)genkomb).pobierzSystemPierwotny();
      } else if (skrocklasyczny) {
        genkomb=new GeneratorKombKlasyczny(wybor,parametry,filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombKlasyczny)genkomb).pobierzSystemPierwotny();
      } else {
        genkomb=new GeneratorKombPelny(wybor,parametry,filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombPelny)genkomb).pobierzSystemPierwotny();
      }
      // Bank entries are used directly as indices into an array of typ+1, so they must be
      // positions 1..typ rather than lottery numbers.
      liczwystliczb=new int[typ+1];
      for(int f=0,je=systembuf.pobierzIloscBankow();f<je; f++) {
        byte[] is=systembuf.pobierzBank(f);
        for(int g=0;g<is.length;g++) liczwystliczb[is[g]]++;
      }
    }
    // A uniform system with a coefficient above 1 reverses the requested direction.
    if(czyrownomierny && parametry.wsp_rownomiernosci>1) odwrot=!odwrot;
    int tab[][]=new int[typ][2];
    for(int f2=0;f2<tab.length;f2++) {
      tab[f2][0]=f2; tab[f2][1]=liczwystliczb[tab[f2][0]+1];
    }
    byte temptab[]=new byte[typ];
    // After sorting by count, tab[f][0] is the position ranked f, and the typed number at index f
    // moves there. If positions 0,1,2 have counts 5,9,7 and the sort gives the order 1,2,0, the
    // first typed number goes to position 1, the second to 2 and the third to 0.
    Sortowanie.sortujTabWymiarT(tab,1,odwrot);
    for(int f=0;f<tab.length;f++) { temptab[tab[f][0]]=tabtypsystem[f]; }
    for(int f=0;f<tab.length;f++) { tabtypsystem[f]=temptab[f]; }

  }

  public boolean nastepny(int ilepon,boolean buduj)throws Exception{
    // Passes -1 as ilenar, so analiza.analizujLosowanie is not called on this path.
    return nastepny(-1, ilepon, buduj);
  }

  private void aktualizujStatystykeLiczb(byte[] tabtyp,byte wyniklos[], boolean buduj){
    // wynikrzut works as a bit set per number: 1 marks drawn, 2 marks typed, so a number both
    // drawn and typed holds 3. Drawn numbers are set with = before typed ones add 2; the reverse
    // order would wipe the typed bit. Draw values outside 1..n are skipped.
    for(int g=0;g<wybor.k;g++) {
      if(wyniklos[g]>=1 && wyniklos[g]<=wybor.n) wynikrzut[wyniklos[g]]=1;
    }
    for(int f=0;f<typ;f++) {
      wynikrzut[tabtyp[f]]+=2;
    }
    //Kolejność sortowania ważna
    float[][] tabrodzl=(float [][])null;
    // Only when building: numbers are paired with pobierzPrawd2 and sorted on that value. A drawn
    // number counts as expected for the random statistics when it sits in the first max(10, k)
    // rows.
    if(buduj) {
      tabrodzl=new float[wybor.n][2];
      for(int f1=0;f1<wybor.n;f1++) {
        tabrodzl[f1][0]=f1+1;
        tabrodzl[f1][1]=liczbyLosowe[f1].pobierzPrawd2();
      }
      Sortowanie.sortujSzybkoTabWymiarT(tabrodzl,1,true);
    }
    for(int f=0;f<wybor.n;f++){
      liczby[f].kolejneLosowanie((wynikrzut[f+1]&1)==1,(wynikrzut[f+1]&2)==2);
      if(buduj){
        boolean jestmozebykolw=false;
        if((wynikrzut[f+1]&1)==1)
          for(int f2=0;f2<Math.max(10,wybor.k);f2++) {
            if(tabrodzl[f2][0]==f+1) {
              jestmozebykolw=true; break;
            }
          }
        liczbyLosowe[f].kolejneLosowanie((wynikrzut[f+1]&1)==1,jestmozebykolw);
      }
    }
    // Both marks are cleared again, so the shared array is all zeros for the next draw.
    for(int f=0;f<typ;f++) {
      wynikrzut[tabtyp[f]]=0;
    }

    for(int f2=0;f2<wybor.k;f2++) {
      if(wyniklos[f2]>=1 && wyniklos[f2]<=wybor.n) wynikrzut[wyniklos[f2]]=0;
    }
  }

  public boolean nastepny(int ilenar,int ilepon,boolean buduj)throws Exception{
    boolean cout = false;
    galtenia.ustawTrybPodgladu(podglad);
    // typujLiczby signals the end of available results with KoniecWynikowException. The rest of
    // the method still runs with cout set, but every step guarded by !cout is skipped: statistics,
    // filter feedback, bet checks and wallet winnings.
    try{
      galtenia.typujLiczby();
    }
    catch (KoniecWynikowException w) {cout=true;}
    tabtyp=galtenia.pobierzTypy();
    wyniklos = generator.pobierzWynikLos();
    Byte typplus=galtenia.pobierzTypPlusa();
    Byte wynikplus=generator.pobierzPlusa();
    // Fixed, random and excluded numbers are passed only when their option is on. The filtered
    // list replaces tabtyp and is also given to the result generator.
    if (filtrytypowan!=null) {
      tabtyp = filtrytypowan.filtruj(tabtyp, typplus, wynikplus, czystale ? staleliczby : null,
        ilosclosowych > 0 ? galtenia.pobierzLiczbyLos() : null, czywykluczone ? wykluczoneliczby : null);
        generator.ustalTypy(tabtyp);
    }
    boolean trafilplus=false,dodatkowa_w_2=false;
    int ile_dodatkowych = 0;
    if (!cout) {
      aktualizujStatystykeLiczb(tabtyp,wyniklos,buduj);
      //TODO:Galtenia jak wylosowała liczby powinna podać wynik i w nim uaktualnić swoją "pamięć" i policzyć cokolwiek ma liczyć więc do powrotu będzie wiedziała.
      galtenia.generujWynik();
      //TODO: lepiej, by Generator miał metode by go przeciążyć/zamówic nowy wynik
      //np usunąć istniejacy i go wygenerować...
      trafilplus=generator.trafionoPlus();
      dodatkowa_w_2 = false;
      if(wybor.dodatkowa_liczba && statNiepowiazana!=null) dodatkowa_w_2 = statNiepowiazana.czyTrafionoDodatkowa();
      if(wybor.dodatkowe_liczby && statNiepowiazana!=null) ile_dodatkowych = statNiepowiazana.ileTrafionoDodatkowych();
      // tra is the hit count of the typed numbers. It feeds the typing filters, the trend analysis
      // and, when betting without a system, a single-ticket stake check.
      int tra = galtenia.sprawdzWygranaTylko(null);
      if(filtrytypowan!=null) filtrytypowan.kolejneLosowanie(galtenia.pobierzWynikLosowania(),tabtyp,tra);
      if(czyanalizowactrendy) analizatrendy.nastepneLosowanie(tra);
      if(grajnastawki & !grajsystemem){
        nortara.ustalStawke(1);
        nortara.sprawdzWygrana(tra, trafilplus, dodatkowa_w_2, ile_dodatkowych);
      }

    }

    // The system pass needs both grajsystemem and buduj. przygotuj must come before
    // przygotujFiltry, which adds to the filtrysys it creates. tabtypsystem is a copy, so
    // reordering it leaves tabtyp intact.
    if(grajsystemem & buduj){
      przygotuj();            // todo: tutaj bedzie coś ze strefowoscia
      przygotujFiltry();
      tabtypsystem=tabtyp.clone();
      // Statistical placement uses porzadkujSystemStatystyczny only when no ranking-uniform,
      // Gauss, own or statistical set mode is on. The StatystycznieOdwrotnie kind requests the
      // reversed order.
      if(rozmieszczenie.rodzaj1.equals(StrefyTypyEnum.Statystycznie)|rozmieszczenie.rodzaj1.equals(StrefyTypyEnum.StatystycznieOdwrotnie)) {
        boolean inflles=false;
        if(czyrownomierny) inflles=inflles|rownranking;
        if(czyzestawygaussa) inflles=inflles|true;
        if(czyzestawywlasne) inflles=inflles|true;
        if(czyzestawystatystyczne) inflles=inflles|true;
        inflles=inflles|false;
        if(!inflles) {
          porzadkujSystemStatystyczny(!rozmieszczenie.rodzaj1.equals(StrefyTypyEnum.Statystycznie));
        }
      } else if(strefowy && rozmieszczenie.poziomo)tabtypsystem=rozmieszczenie.porzadkujTabTypowWgStref(typ,skr,tabtypsystem,
                                                            galtenia.pobierzLiczbyLos(),czystale?staleliczby:new byte[0],parametry,liczby,liczbyLosowe);
      else tabtypsystem = rozmieszczenie.porzadkujTabTypow(typ, skr, tabtypsystem, galtenia.pobierzLiczbyLos(), czystale ? staleliczby : new byte[0], liczby, liczbyLosowe);
      // Every zone gets the same ordered typed numbers as its key.
      for(int f=0;f<iloscstref;f++) parametry.przypiszKlucz(f,tabtypsystem);

      if(czyzestawystatystyczne) genkomb=genkomborg;

      // Generators are chosen by priority: guarantee (ideal or not), group, uniform, Gauss sets,
      // own sets, classic reduced, then full. Uniform, Gauss and own-set generators are reused
      // from the previous draw when genkomb is not null, which the end of this method arranges by
      // restoring genkomb from genkomborg.
      if(gwarancyjny) {
        if(gwaridealny) {
          genkomb = new GeneratorKombGwarIdealny(wybor, parametry, filtrysys, strefymix, systembuf);
          genkomb.przygotujGenerator();
          systembuf=((GeneratorKombGwarIdealny)genkomb).pobierzSystemPierwotny();
        } else {
          genkomb = new GeneratorKombGwar(wybor, parametry, filtrysys, strefymix, systembuf);
          genkomb.przygotujGenerator();
          systembuf=((GeneratorKombGwar)genkomb).pobierzSystemPierwotny();
        }
      } else if(grupowy && paramsysgrupowy.pobierzAktywnySystem(skr)!=null) {
        genkomb = new GeneratorKombGrupowy(wybor, parametry, filtrysys, strefymix, paramsysgrupowy.pobierzAktywnySystem(skr), paramsysgrupowy.ucinajNajdluzszeGrupy, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombGrupowy)genkomb).pobierzSystemPierwotny();
      } else if(czyrownomierny) {
        if(genkomb==null) {
          genkomb=new GeneratorKombRownomierny(wybor,parametry,filtrysys,strefymix, systembuf);
          genkomb.przygotujGenerator();
          systembuf=((GeneratorKombRownomierny)genkomb).pobierzSystemPierwotny();
        } else {
          ((GeneratorKombRownomierny)genkomb.pobierzGeneratorMacierzysty()).resetujSystem(parametry.kluczall,filtrysys);
          if(genkomb instanceof SystemStawkowany) {
            ((SystemStawkowany)genkomb).resetujSystem(stawkowany.pobierzGeneratorMacierzysty());
          }
        }
      } else if(czyzestawygaussa) {
        if(genkomb==null) {
          genkomb=new GeneratorZestawowGaussa(wybor,liczby, parametry,filtrysys,zestawygaussastopienpodkomb,zestawygaussailosclos,zestawygaussaostatnielos);
        } else {
          genkomb=genkomborg;
          ((GeneratorZestawowGaussa)genkomb).filtry=filtrysys;
        }
        genkomb.przygotujGenerator();
      } else if(czyzestawywlasne) {
        if(genkomb==null) {
          genkomb=new GeneratorZestawowWlasnych(wybor,parametry,filtrysys,
                        zestawyWlasne.pobierzZestawy(skr), zestawywlasneilosclos, czyzestwlasnewybstat,
                        zestawywlasneilosczest,zestawywlasnecoilelosowan,zestawywlasnerzadgaussa,
                        czyzestwlasnewypelniac);
        } else {
          genkomb=genkomborg;
          ((GeneratorZestawowWlasnych)genkomb).filtry=filtrysys;
        }
        genkomb.przygotujGenerator();
      } else if (skrocklasyczny) {
        genkomb = new GeneratorKombKlasyczny(wybor, parametry, filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombKlasyczny)genkomb).pobierzSystemPierwotny();
      } else {
        genkomb = new GeneratorKombPelny(wybor, parametry, filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombPelny)genkomb).pobierzSystemPierwotny();
      }

      // Generators that collect statistical sets receive the typed numbers; this includes the
      // previous inner generator when it differs from the new one.
      if(genkomborg instanceof ZestawyStatystykiKomb  && genkomborg!=genkomb) {
        ((ZestawyStatystykiKomb)genkomborg).ustalTypy(tabtyp,cout);
      }
      if(genkomb instanceof ZestawyStatystykiKomb) {
        ((ZestawyStatystykiKomb)genkomb).ustalTypy(tabtyp,cout);
      }
      // genkomborg keeps the inner generator. The wrappers below may replace genkomb, and the end
      // of the method restores genkomb from genkomborg.
      genkomborg=genkomb;
      // Sorted statistical sets wrap the inner generator, and the current result is told how many
      // sets to expect.
      if(czyzestawystatystyczne) {
        zestawystatsort.ustawGenerator(genkomb);
        genkomb=zestawystatsort;
        ((ZestawyStatystykiSystemuSortowane)genkomb).ustalTypy(tabtyp, cout);
        genkomb.przygotujGenerator();
        ((GeneratorWynikowLotto)generator).pobierzAktualnyWynik().przygotujZestawyWlasne((int)((ZestawyStatystykiSystemuSortowane)genkomb).pobierzIloscZakladow());
      }
      // The stake system wraps the current generator unless genkomb already is one. Each stake
      // kind loads its own parameters, and only the selection and elimination kinds call
      // stawkujDoWygranej with true.
      if(czystawkowany) {
        if(!(genkomb instanceof SystemyStawkowane)) {
          stawkowany.resetujSystem(genkomb);
          genkomb = stawkowany;
          if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssPrognozowanaWygrana)) {
            ((SystemyStawkowane)genkomb).ustawParametryPrognWygrana(stawkowanyKwotaDoWygr, stawkowanyPrognKwota, stawkowanyMaksKwota);
            ((SystemyStawkowane)genkomb).stawkujDoWygranej(false);
          }
          if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaModulowana)) {
            ((SystemyStawkowane)genkomb).ustawParametryModulowanaStawka(stawkowanyPrognKwota, stawkowanyMaksKwota, stawkowanyStawkaStala);
            ((SystemyStawkowane)genkomb).stawkujDoWygranej(false);
          }
          if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaStala)) {
            ((SystemyStawkowane)genkomb).ustawParametryStalaStawka(stawkowanyMaksKwota);
            ((SystemyStawkowane)genkomb).stawkujDoWygranej(false);
          }
          if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie)) {
            ((SystemyStawkowane)genkomb).ustawParametryEliminacjaKombinacji(stawkowanyMaksKwota);
            ((SystemyStawkowane)genkomb).stawkujDoWygranej(true);
          }
          if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)) {
            ((SystemyStawkowane)genkomb).ustawParametryEliminacjaKombinacji(stawkowanyMaksKwota);
            ((SystemyStawkowane)genkomb).stawkujDoWygranej(true);
          }

        }
        ((SystemStawkowany)genkomb).przygotujGenerator();
      }

      // wygperiodyka is true only when staking with the selection or elimination kind. Those kinds
      // keep a hit table and a per-combination multiplicity, which is copied out below.
      boolean wygperiodyka=czystawkowany&&(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie))?true:false;
      wygperiodyka= wygperiodyka | (czystawkowany&&(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie))?true:false);

      if(czystawkowany) {
        stawkowanyAktualnaStawka=((SystemStawkowany)genkomb).pobierzAktualnaStawke();
        if(wygperiodyka) stawkowanyAktualnaWielokrotnosc=(int[])((SystemStawkowany)genkomb).pobierzWielokrotnoscZakladow().clone();
        else stawkowanyAktualnaWielokrotnosc=null;
      }

      if(wygperiodyka && !cout) ((SystemStawkowany)genkomb).ustawWyniklos(wyniklos);
      genkomb.ustawTrybPodgladu(podglad);
      // Both histograms have skr+1 slots. ileTrafiono returns the main count at index 0 and the
      // plus count at index 1, and negative results are not counted.
      wyniksys=new int[skr+1];
      wyniksysplus=new int[skr+1];
      while(genkomb.nastepnaKomb()){
        boolean f=genkomb.isFiltrowana();
        byte[] k=genkomb.pobierzKombinacje();
        if(wygperiodyka && wyniklos!=null) {
          if(((SystemyStawkowane)genkomb).czyNowaKombinacja()) ((SystemyStawkowane)genkomb).aktualizujTabTrafien();
        }

        if(!f) {
          int it[] = generator.ileTrafiono(k, grajnaplusa);
          if(it[0]>-1) wyniksys[it[0]] += 1;
          if(it[1]>-1) wyniksysplus[it[1]] += 1;
        }
        //TODO:Tu cała operacja na aktualizację wyników wylosowanych
        //TODO:Na podstawie wynków sum, tych wygranych i najwyższej wygranej + wariacje
        if(czyzestawystatystyczne) {
          // With statistical sets, every combination, filtered or not, goes to the own-set list,
          // and the Gauss and own handling below is skipped.
          generator.dodajZestawWlasny(k);
          continue;
        }
        // Under staking, each new combination adds one entry, stored as null when filtered;
        // without staking, filtered combinations are left out. Own sets below follow the same
        // rule.
        if(czyzestawygaussa) {
          if(czystawkowany) {
            if(((SystemStawkowany)genkomb).czyNowaKombinacja()) {
              if(f) generator.dodajZestawGaussa(null);
              else generator.dodajZestawGaussa(k);
            }
          } else {
            if(!f) {
              generator.dodajZestawGaussa(k);
            }
          }
        }
        if(czyzestawywlasne) {
          if(czystawkowany) {
            if(((SystemStawkowany)genkomb).czyNowaKombinacja()) {
              if(f) generator.dodajZestawWlasny(null);
              else generator.dodajZestawWlasny(k);
            }
          } else if(!f) generator.dodajZestawWlasny(k);
        }

      }

      // The bet count defaults to the unfiltered combinations and is replaced by the wrapper's own
      // count for staking or sorted statistical sets.
      ilosczakl_sys = filtrysys.ilosckombnfiltr;
      if(genkomb instanceof SystemStawkowany) ilosczakl_sys=((SystemStawkowany)genkomb).pobierzIloscZakadow();
      if(genkomb instanceof ZestawyStatystykiSystemuSortowane) ilosczakl_sys=((ZestawyStatystykiSystemuSortowane)genkomb).pobierzIloscZakladow();
      galtenia.podsumowanieTrafieniaSys();
      // Accumulates across draws; filter statistics are added to the totals started by
      // przygotujFiltry.
      ilosczak_filtr_all += filtrysys.ilosckombfiltr;
      ilosczak_nie_filtr_all += filtrysys.ilosckombnfiltr;
      sumujStatFiltrow(filtrysys.pobierzStatFiltrow());

      // The betting stake follows the number of combinations, and the plus check runs only for
      // plus games.
      if(grajnastawki){
        nortara.ustalStawke(genkomb.numerKomb());
        if(!cout) {
        nortara.sprawdzWygrana(wyniksys, false, dodatkowa_w_2, ile_dodatkowych);
        if(wybor.grazplus) {
          nortara.sprawdzWygrana(wyniksysplus, trafilplus, false, 0);
        }
        }
      }


      // Without a wallet, the analysis gets the zero-balance temporary wallet. With one, the
      // wallet pays for every combination and is credited by hits at skrpraw, using the game's
      // extra-number rule. The stake system then receives the wallet's wyggra and przgra values.
      if(analiza!=null) {
        if(portfel==null) {
          analiza.przypiszKomponenty(genkomb,parametry,filtrysys,galtenia,nortara,portfeltemp, grajnaplusa);
        } else {
          portfel.zagraj(genkomb.numerKomb());
          if(! cout) {
          if(wybor.dodatkowa_liczba) portfel.wygrana(skrpraw,wyniksys, false,dodatkowa_w_2);
          else if(wybor.dodatkowe_liczby) portfel.wygrana(skrpraw,wyniksys,false,ile_dodatkowych);
          else {
            portfel.wygrana(skrpraw,wyniksys, false);
            if(grajnaplusa) portfel.wygrana(skrpraw,wyniksysplus, true);
          }
          }
          if(genkomb instanceof SystemyStawkowane) ((SystemyStawkowane)genkomb).aktualizujStawke(portfel.wyggra, portfel.przgra);
          analiza.przypiszKomponenty(genkomb,parametry,filtrysys,galtenia,nortara,portfel, grajnaplusa);
        }
        if(ilenar>0) analiza.analizujLosowanie();
      }
    } else {
      // Without a system, the wallet pays for one ticket and wins by the typed hits, capped at
      // skr.
      if(analiza!=null) {
        if(portfel==null) {
          analiza.przypiszKomponenty(null,parametry,filtrysys,galtenia,nortara,portfeltemp, grajnaplusa);
        } else {
          portfel.zagraj(1);
          if(!cout) portfel.wygrana(skrpraw,Matematyka.min(galtenia.sprawdzWygranaTylko(null),skr),trafilplus);
          analiza.przypiszKomponenty(null,parametry,filtrysys,galtenia,nortara,portfel, grajnaplusa);
        }
      }

    }
    // When results run out, the result generator and both combination generator references are
    // dropped; only a guarantee system keeps its base buffer.
    if(cout) {
      if(!gwarancyjny) systembuf=null;  //dzięki temu znikanie bufora
      generator=null;
      genkomb=null;
      genkomborg=null;
    }
    // Statistical-set generators check the draw, then genkomb returns to the inner generator so
    // the next call can reuse it and wrap it again.
    if(!cout) {
      if(genkomborg instanceof ZestawyStatystykiKomb  && genkomborg!=genkomb) {
        ((ZestawyStatystykiKomb)genkomborg).sprawdzLosowanie(wyniklos);
      }
      if(genkomb instanceof ZestawyStatystykiKomb) {
        ((ZestawyStatystykiKomb)genkomb).sprawdzLosowanie(wyniklos);
      }
      genkomb=genkomborg;
    }

    // True while more results remain.
    return !cout;
  }

  void sumujStatFiltrow(long tab[][]) {
    // Row 0 of tab holds the filter kind, and rows 1 and 2 hold two counts, one column per filter
    // used. filtrypodsum and nfiltrypodsum keep sums since przygotujFiltry, which must have run;
    // the two lic* arrays hold only this call. For tab = {{3},{120},{880}}, filtrypodsum[3] grows
    // by 120 and liczfiltrowane[3] becomes 120.
    liczfiltrowane=new long[RodzajFiltruEnum.ilosc];
    licznfiltrowane=new long[RodzajFiltruEnum.ilosc];
    for(int f=0;f<tab[0].length;f++) {
      filtrypodsum[(int)tab[0][f]]+=tab[1][f];
      nfiltrypodsum[(int)tab[0][f]]+=tab[2][f];
      liczfiltrowane[(int)tab[0][f]]=tab[1][f];
      licznfiltrowane[(int)tab[0][f]]=tab[2][f];
    }
  }

  public BuforDanychByte pobierzKombinacje(WynikiTypowania wynTyp, boolean buduj, byte[] tabtyp,byte [] tabtypsystem, byte[] bankA, byte[] bankB, int[][] rankingi, float staw, int wielokr[])throws Exception{

    // Rebuilds the combinations for a stored typing: the system is set up again and each zone is
    // keyed with the given tabtypsystem. this.tabtyp must be set before przygotujFiltry, which
    // reads it for automatic filter ranges.
    przygotuj();

    for(int f=0;f<iloscstref;f++) parametry.przypiszKlucz(f,tabtypsystem);
    this.tabtyp=tabtyp;
    this.tabtypsystem=tabtypsystem;
    przygotujFiltry();
    BuforDanychByte gen=new BuforDanychByte(skr);
    try {
    // Set modes take their combinations from the stored result instead of a generator; Gauss and
    // own sets also pass the staking flag into the buffer.
    if(czyzestawystatystyczne) {
      for(int i=0;i<wynTyp.zestawyWlasne.length;i++) gen.dodajByteBank(wynTyp.zestawyWlasne[i]);
    } else if(gwarancyjny){
      parametry.ustawGwarancje((int) gwartraf, (int) gwarwygr, (int) gwaroczek);
      parametry.gwarancjaWedlugStref(strefowy);
      if(gwaridealny) {
        genkomb = new GeneratorKombGwarIdealny(wybor, parametry, filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombGwarIdealny)genkomb).pobierzSystemPierwotny();
      } else {
        genkomb = new GeneratorKombGwar(wybor, parametry, filtrysys, strefymix, systembuf);
        genkomb.przygotujGenerator();
        systembuf=((GeneratorKombGwar)genkomb).pobierzSystemPierwotny();
      }
    } else if(grupowy && paramsysgrupowy.pobierzAktywnySystem(skr)!=null) {
      genkomb = new GeneratorKombGrupowy(wybor, parametry, filtrysys, strefymix, paramsysgrupowy.pobierzAktywnySystem(skr), paramsysgrupowy.ucinajNajdluzszeGrupy, systembuf);
      genkomb.przygotujGenerator();
      systembuf=((GeneratorKombGrupowy)genkomb).pobierzSystemPierwotny();
    } else if(czyrownomierny){
      genkomb=new GeneratorKombRownomierny(wybor,parametry,filtrysys,strefymix, systembuf);
      genkomb.przygotujGenerator();
      systembuf=((GeneratorKombRownomierny)genkomb).pobierzSystemPierwotny();
      ((GeneratorKombRownomierny)genkomb).ustawRanking(rankingi);
    } else if(czyzestawygaussa) {
      for(int i=0;i<wynTyp.zestawyGaussa.length;i++) gen.dodajByteBank(wynTyp.zestawyGaussa[i], czystawkowany);
    } else if(czyzestawywlasne) {
      for(int i=0;i<wynTyp.zestawyWlasne.length;i++) gen.dodajByteBank(wynTyp.zestawyWlasne[i], czystawkowany);
    } else if(skrocklasyczny){
      genkomb = new GeneratorKombKlasyczny(wybor, parametry, filtrysys, strefymix, systembuf);
      genkomb.przygotujGenerator();
      systembuf=((GeneratorKombKlasyczny)genkomb).pobierzSystemPierwotny();
    } else {
      genkomb = new GeneratorKombPelny(wybor, parametry, filtrysys, strefymix, systembuf);
      genkomb.przygotujGenerator();
      systembuf=((GeneratorKombPelny)genkomb).pobierzSystemPierwotny();
    }
    } catch (BladKonstrukcjiSystemuException ex) {
      // The exception is passed on to the caller.
      ex.printStackTrace();
      throw ex;
    }
    // Preview mode is switched to zerowy while the buffer is built.
    if(genkomb!=null)genkomb.ustawTrybPodgladu(LottoGry.TrybyPodgladu.zerowy);
    BuforDanychByte wynbuf=null;
    // Staking wraps the generator together with gen, and the stake is set by hand to staw. For the
    // selection and elimination kinds, the stored multiplicities wielokr are applied after
    // przygotujGenerator.
    if(czystawkowany) {
      genkomb = new SystemyStawkowane(wybor, typ, skr, genkomb, stawkowanyRodzaj, gen, czyzestawygaussa|czyzestawywlasne);
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssPrognozowanaWygrana)) {
        ((SystemyStawkowane)genkomb).ustawParametryPrognWygrana(stawkowanyKwotaDoWygr, stawkowanyPrognKwota, stawkowanyMaksKwota);
        ((SystemyStawkowane)genkomb).stawkujDoWygranej(false);
      }
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaModulowana)) {
        ((SystemyStawkowane)genkomb).ustawParametryModulowanaStawka(stawkowanyPrognKwota, stawkowanyMaksKwota, stawkowanyStawkaStala);
        ((SystemyStawkowane)genkomb).stawkujDoWygranej(false);
      }
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaStala)) {
        ((SystemyStawkowane)genkomb).ustawParametryStalaStawka(stawkowanyMaksKwota);
        ((SystemyStawkowane)genkomb).stawkujDoWygranej(false);
      }
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie)) {
        ((SystemyStawkowane)genkomb).ustawParametryEliminacjaKombinacji(stawkowanyMaksKwota);
        ((SystemyStawkowane)genkomb).stawkujDoWygranej(true);
      }
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)) {
        ((SystemyStawkowane)genkomb).ustawParametryEliminacjaKombinacji(stawkowanyMaksKwota);
        ((SystemyStawkowane)genkomb).stawkujDoWygranej(true);
      }
      ((SystemyStawkowane)genkomb).ustawRecznieStawke(staw);
      genkomb.przygotujGenerator();
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssStawkaSelekcjonowanie)) ((SystemyStawkowane)genkomb).ustawWielokrotnoscZakladowRecznie(wielokr);
      if(stawkowanyRodzaj.equals(SystemStawkowanyEnum.ssEliminacjaPromowanie)) ((SystemyStawkowane)genkomb).ustawWielokrotnoscZakladowRecznie(wielokr);
      filtrysys.przygotujPodobienstwo();
      wynbuf=genkomb.generujAll(true);
    }
    // Without staking, a buffer with banks, or any Gauss or own-set mode, returns gen directly
    // even if it is empty.
    if(wynbuf==null && (gen.pobierzIloscBankow()>0 || czyzestawygaussa || czyzestawywlasne) ) {
      wynbuf=gen;
    }
    // In all other cases the generator runs to produce the full buffer.
    if(wynbuf==null) {
      filtrysys.przygotujPodobienstwo();
      wynbuf=genkomb.generujAll(true);  //ostatni argument usuwa debilizm mechanizmu przechodzenia do nowej liczby przy wylaniu z podgladu.
                                //Tego, by się nie zdarzało. Dla trybów niegenerujących bufora zawsze wygeneruj bufor
    }
    return wynbuf;
  }

  public void ustawTrybPodgladu(LottoGry.TrybyPodgladu p) {
    // The mode is only stored here. galtenia receives it in ustawStatystyke and at each nastepny;
    // generators receive it when set through ustawGenerator or when nastepny builds them.
    podglad=p;
  }


}
