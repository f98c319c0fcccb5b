/*
 * Ranks the numbers 1..n of the game in wyborgry by their histories of draws between hits, and
 * keeps hit tallies for the resulting pick. A cycle calls typujLiczby to advance the generator and
 * build tabtyp, then generujWynik to read the draw and update every statistic, then sprawdzWygrana
 * to count picked numbers that were drawn. The inner WektoryLiczb owns per-number Liczba and
 * per-range Przedzialy state and reads the outer params, iltyp, typorg and numer. Optional
 * subordinate, sorting and sieving statistics and OpcjeTypowan are called at fixed steps and may
 * replace tabtyp. Autotests replay a test generator to score each parameter set.
 */
package Galtenia;

import Lordetra.AutoParametry;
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

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

/**
 * Most state is package-private fields declared at the end of the class. The non-static inner
 * class WektoryLiczb reads them directly, so changing a field here can change how the ranking is
 * built.
 */
public class GalteniaWektorowa implements Galtenia_2, AutoParametry, Testowanie {
    private static final long serialVersionUID = 1L;
    /**
     * nrlos counts processed draws and is reset to 0 by resetujStatystyke. iltyp is the current
     * pick size, which ustawIloscTypowanych can change. iltyporg keeps the constructor value that
     * pobierzIloscTyp reports. maxliczb is the highest index of the tally arrays.
     */
    int nrlos, iltyp, iltyporg, iltyppodrz, ilskr, maxliczb;
    /**
     * Every field that resetujStatystyke reads (params, iltyp, statsort, opcjetypowan) is assigned
     * before the closing call to it. WektoryLiczb, built inside that reset, sizes its arrays from
     * params, so params must never be null at that point.
     */
    public GalteniaWektorowa(LottoGry.gra wyborgry, int iltyp, int iltyporg, int ilskr, Integer cel,
            GeneratorWynikow generator, OpcjeTypowan opcjetypowan, ParametryWektorowa par,
            Galtenia_2 statpodrzedna, GalteniaSortujaca statsort){
        testowanie = false;
        this.wyborgry=wyborgry;
        if(par==null){
            par=new ParametryWektorowa(this.wyborgry, iltyp);
            // With no parameter object, the optimisation target is the smaller of the game's maxs
            // and the original pick size; for maxs 6 and iltyporg 10 it becomes 6.
            celoptym=Matematyka.min(this.wyborgry.maxs,iltyporg);
        }else{
            celoptym=par.celoptym;
            // A stored celoptym of 0 counts as unset and falls back to the same minimum as the
            // no-parameters case.
            if(celoptym==0)
                celoptym=Matematyka.min(this.wyborgry.maxs,iltyporg);
        }

        this.statpodrzedna=statpodrzedna;
        // The subordinate's pick size is read only when a subordinate exists; otherwise iltyppodrz
        // keeps its default of 0.
        if(statpodrzedna!=null)
            this.iltyppodrz=statpodrzedna.pobierzIloscTyp();
        this.statsort=statsort;
        trendy=new TrendyStatystyki(this.wyborgry, iltyporg);
        this.opcjetypowan=opcjetypowan;
        this.iltyporg=iltyporg;
        this.iltyp=iltyp;
        this.ilskr=ilskr;
        this.generator=generator;
        params=par;
        this.cel=cel;
        this.staleLosoweWyklMiks = new StaleLosoweMiksowanie(this.wyborgry, iltyporg);
        // statplus is created only for games with grazplus. Every use of it in this class sits
        // behind a grazplus check, so for other games it stays null.
        if(this.wyborgry.grazplus)
            statplus=new GalteniaLiczbNiepowiazana(this.wyborgry.n, 1, 1);
        // This must stay the last step, because it builds the number statistics and WektoryLiczb
        // from the fields assigned above.
        resetujStatystyke();
    }

    @Override
    public void resetujStatystyke() {
        // numer[i] holds the statistics for number i+1, so callers index it with number-1.
        numer = new LiczbyStat[wyborgry.n];
        for(int i=0; i<wyborgry.n; i++)
            numer[i] = new LiczbyStat(this.wyborgry, i+1);
        statpozycji=false;
        nrlos = 0;
        // This is the pick size plus half of it rounded up, with the extra capped at 5 and the
        // total capped at n. For iltyp 7: 3+1=4, giving 11. For iltyp 12 the half is 6, cut to 5,
        // giving 17.
        ILOSCTYP_PONAD = Matematyka.min(iltyp+Matematyka.min((iltyp/2+iltyp%2), 5), wyborgry.n);
        // iletypwiecej must be set before the next line, because the WektoryLiczb constructor
        // sizes licztraf and licztrafprzerwa as iltyp+iletypwiecej. Capping it at n-iltyp keeps
        // that sum within n.
        this.iletypwiecej=Matematyka.min(wyborgry.n-iltyp, params.iletypwiecej);        
        stat = new WektoryLiczb(this.wyborgry);
        ilosctypowall = 0;
        // wynikrzut is indexed directly by the drawn number, so it needs n+1 slots and slot 0
        // stays unused.
        wynikrzut = new byte[wyborgry.n + 1];
        // The pick size is raised to at least mins and capped at k. The tally arrays are indexed
        // by hit count 0..maxliczb; for iltyporg 10, mins 1 and k 6 they get 7 slots.
        int maxliczb = Matematyka.min(Matematyka.max(iltyporg,wyborgry.mins), wyborgry.k);
        trafsum = new long[maxliczb+1];
        trafsumplus =  new long[maxliczb+1];
        trafsystem = new int[maxliczb+1];
        trafsystemall = new long[maxliczb+1];
        // Each tabtrafpoz row holds a number index in column 0, a hit counter in column 1 and a
        // pick value in column 2.
        tabtrafpoz = new int[wyborgry.n][3];
        trafprawd = new float[wyborgry.n];
        this.przerwy = new int[wyborgry.n][3];
        for(int i=0; i<wyborgry.n; i++)
            this.tabtrafpoz[i][0]=i;
        maxprzerwytraf = new long[maxliczb+1];
        przerwytraf = new long[maxliczb+1];
        this.maxliczb=maxliczb;
        // The sorting statistic and the typing options are prepared again on every reset, so their
        // state follows this object's.
        if(statsort!=null)
            statsort.przygotuj();
        if(opcjetypowan!=null)
            opcjetypowan.przygotujDoTypowania();
    }

    /**
     * Takes the current ranking from WektoryLiczb. Because the array returned is the one
     * WektoryLiczb keeps, in-place writes here also change the ranking that aktualizujTrafienia
     * checks on the next draw.
     */
    void typujNaPodstawieStat() {
        tabtyp = stat.pobierzTypy();
        // When statpozycji is set, the pick at rank i is written into row i's column 2. The rows
        // are then sorted on column 1, the hit counter, and column 2 is read back into the
        // ranking.
        if(statpozycji){
            for(int i=0;i<wyborgry.n;i++)
                tabtrafpoz[i][2]=tabtyp[i];
            Sortowanie.sortujTabWymiarT(tabtrafpoz,1,false);
            for(int i=0;i<wyborgry.n;i++)
                tabtyp[i]=(byte)tabtrafpoz[i][2];
        }
        // typorg keeps this raw ranking before any mixing, sieving or reordering.
        // aktualizujPozycjeTrafien and Liczba.nastepne look numbers up in it.
        this.typorg = tabtyp.clone();
    }

    /**
     * Must run before przerwy is refreshed in generujWynik, so the gaps it uses are the ones
     * copied on the previous draw.
     */
    void aktualizujPozycjeTrafien(){
        // Sorting on column 0 puts the rows back in number order, so row number-1 can be updated
        // directly below.
        Sortowanie.sortujTabWymiarT(tabtrafpoz, 0, true);
        for(int i=0;i<wyborgry.k;i++)
            if(wylosowano[i]>=1&&wylosowano[i]<=wyborgry.n)
                this.tabtrafpoz[wylosowano[i]-1][1]++;
        // nrlos is not yet incremented here, so the counters are cleared on the first draw and on
        // every 400th one after it. Because this happens after the increments, that draw's counts
        // are lost.
        if(nrlos%400==0)
            for(int i=0;i<wyborgry.n;i++)
                this.tabtrafpoz[i][1]=0;
        // For each drawn number, the code finds its rank in typorg. Ranks below 40 get 1 plus its
        // second stored gap divided by n/k, where n/k uses integer division. For n 49 and k 6 that
        // divisor is 8, so a gap of 16 gives 3.0. Lower ranks get 0.8.
        for(int i=0;i<wyborgry.k;i++){
            if(wylosowano[i]>=1&&wylosowano[i]<=wyborgry.n){
                for(int j=0;j<wyborgry.n;j++){
                    if(this.typorg[j]==wylosowano[i]){
                        if(j<40)
                            this.trafprawd[wylosowano[i]-1]=1+(float)przerwy[wylosowano[i]-1][1]/(wyborgry.n/wyborgry.k);
                        else
                            this.trafprawd[wylosowano[i]-1]=0.8f;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes the first number statplus proposes and checks only the first min(6,iltyp) picks for
     * it.
     */
    void typujPlusaNaPodstawieStat() {
        plustyp = statplus.typujLiczby()[0];
        boolean brak=true;
        for(int i=0; i<Matematyka.min(6,iltyp); i++){
            if(tabtyp[i]==plustyp){
                brak = false;
            }
        }
        if(brak){
            // When the plus number is missing, its slot is counted back from the last pick by the
            // random and fixed number counts. For iltyp 10, two random numbers and one fixed
            // number this is slot 6. When that would fall below 0, the first pick becomes the plus
            // pick.
            int znajdz = iltyp - 1 - liczbylos - (staleliczby!=null?staleliczby.length:0);
            if(znajdz >= 0)
                Sortowanie.podstawLiczbe(tabtyp,plustyp, znajdz);
            else
                plustyp = tabtyp[0];
        }
    }

    /**
     * Only iltyp changes here. Arrays and limits derived from it in resetujStatystyke, such as
     * licztraf and ILOSCTYP_PONAD, keep their old sizes until the next reset.
     */
    @Override
    public void ustawIloscTypowanych(int ilosctypowanych) {
        this.iltyp = ilosctypowanych;
    }

    @Override
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu tryb) {
        podglad = tryb;
    }

    /**
     * Checks only the first iltyp entries, so numbers ranked further back count as not picked.
     * tabtyp must already exist, so typujLiczby has to run before generujWynik.
     */
    boolean jestwTypach(int liczba) {
        for(int i=0; i<iltyp; i++)
            if(liczba==tabtyp[i])
                return true;
        return false;
    }

    boolean jestwWynikach(byte[] wyniki, int liczba) {
        for(int i=0; i<wyniki.length; i++)
            if(liczba==wyniki[i])
                return true;
        return false;
    }

    /**
     * Recomputes blokada on every draw, which overwrites anything set by zablokuj. With zliczajod
     * 100 and zliczajdo 500, draws 0..99 and 501 onward are blocked, while 100..500 are counted. A
     * bound of 0 is ignored.
     */
    @Override
    public void generujWynik() {
        blokada = false;
        if(this.zliczajod>0){
            if(nrlos<this.zliczajod)
                blokada = true;
            else
                blokada = false;
        }
        if(this.zliczajdo>0){
            if(nrlos>this.zliczajdo)
                blokada = true;
        }

        wylosowano = generator.pobierzWynikLos();
        wylosowanoplus = generator.pobierzPlusa();
        // With no draw available, the method returns before any statistic changes and before nrlos
        // is incremented.
        if(wylosowano==null)
            return;
        // The previous draw is cleared from wynikrzut before this one is marked. Values outside
        // 1..n are skipped so they cannot index out of range.
        for(int i = 0; i <= wyborgry.n; i++)
            wynikrzut[i] = 0;
        for(int i=0; i<wyborgry.k; i++)
            if(wylosowano[i]>=1 && wylosowano[i]<=wyborgry.n)
                wynikrzut[wylosowano[i]] = 1;
        // miksujLiczby is used only alongside a subordinate, so ustawRodzajMiksowania must have
        // supplied it whenever statpodrzedna is set.
        if(statpodrzedna!=null)
            miksujLiczby.kolejneLosowowanie(wylosowano, wynikrzut);
        aktualizujPozycjeTrafien();
        // This copies the first three gaps of each number before stat is updated at the next
        // steps, so przerwy holds the state from before this draw. The float gaps are truncated to
        // int.
        for(int i=0; i<wyborgry.n; i++){
            this.przerwy[i][0] = (int) this.stat.liczby[i].przerwy[0];
            this.przerwy[i][1] = (int) this.stat.liczby[i].przerwy[1];
            this.przerwy[i][2] = (int) this.stat.liczby[i].przerwy[2];
        }
        if(statsort!=null)
            statsort.wynikLosowania(wylosowano, this.tabtyp);

        // Drawn numbers first get their gap set to 0 and are then advanced with every other
        // number. A number drawn now therefore ends the draw with a current gap of 1, which
        // Liczba.nastepne relies on.
        stat.aktualizujTrafienia(wylosowano);
        stat.kolejneLosowanie();
        // Each number's statistics are advanced with whether it was drawn and whether it is among
        // the first iltyp picks. Only a drawn number can also carry the plus flag, and only when
        // the generator reports a plus other than -1.
        for(int i=0; i<wyborgry.n; i++){
            if(jestwWynikach(wylosowano,numer[i].numer)){
                byte plus = generator.pobierzPlusa();
                boolean plustraf = false;
                if(plus!=-1&&numer[i].numer==plus)
                    plustraf = true;
                numer[i].kolejneLosowanie(true,this.jestwTypach(numer[i].numer), plustraf);
            } else {
                numer[i].kolejneLosowanie(false,this.jestwTypach(numer[i].numer));
            }
        }
        if(wyborgry.grazplus)
            statplus.kolejneLosowanie(new byte[]{wylosowanoplus});
        // nrlos is incremented only after every statistic for this draw is updated. Code above
        // that reads nrlos therefore sees the count from before this draw.
        nrlos++;
        if(podglad.poziom>=LottoGry.TrybyPodgladu.duzy.poziom){
            System.out.print("Wynik losowania: ");
            for(int i=0;i<wyborgry.k;i++)
                System.out.print(wylosowano[i]+", ");
            System.out.println();
        }
        // The subordinate statistic is advanced after this one. The typing options and the sieving
        // statistic then receive the draw, the current picks and the generator's hit count.
        if(statpodrzedna!=null)
            statpodrzedna.generujWynik();
        if(opcjetypowan!=null)
            opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
        if(this.statodsiewajaca!=null)
            statodsiewajaca.nastepneLosowanie(wylosowano);
    }

    /**
     * Always returns 0; the hit count is left in traf. The subordinate is checked first with the
     * same template, and its result is discarded.
     */
    @Override
    public int sprawdzWygrana(SzablonTyp szablon) {
        if(statpodrzedna!=null)
            statpodrzedna.sprawdzWygrana(szablon);
        traf = this.sprawdzWygranaTylko(szablon);
        this.sprawdzTrafieniePlusa();
        // trafsumplus adds one at index traf when the plus was hit, and at index 0 otherwise.
        // Every gap counter grows by one. The counter for the level just reached records the draws
        // since it was last reached, minus one, and then restarts. If level 2 was last hit on draw
        // 10 and is hit again on draw 14, its counter reaches 4 and 3 is kept as a possible
        // maximum.
        if(!blokada){
            if(trafplus)
                trafsumplus[traf] += 1;
            else
                trafsumplus[0] += 1;
            trafsum[traf] += 1;
            for(int i=0; i<przerwytraf.length; i++)
                przerwytraf[i] += 1;
            maxprzerwytraf[traf] = Matematyka.max(maxprzerwytraf[traf],przerwytraf[traf]-1);
            przerwytraf[traf] = 0;
        }
        if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
            System.out.println("Trafiono: "+traf);
        // The generator's count is requested again and the returned value is not used.
        this.generator.ileTrafiono();
        return 0;
    }

    /**
     * With a template, each pick taken through the template position j is compared with every
     * drawn number. Without one, the generator's own hit count is used.
     */
    @Override
    public int sprawdzWygranaTylko(SzablonTyp szablon) {
        int traf=0;
        if(szablon!=null){
            for(int i=0; i<wyborgry.k; i++)
                for(int j=0; j<iltyp; j++)
                    if(tabtyp[szablon.pozycja(j)]==wylosowano[i])
                        traf++;
        }else
            traf = generator.ileTrafiono();
        return traf;
    }

    /**
     * trafsystem is replaced with a new k+1 slot array on every call, while trafsystemall and
     * zakladowall keep growing. Each bank in turn becomes tabtyp, so the last bank is left as the
     * current pick. The larger of the generator's two counts is tallied.
     */
    @Override
    public int[] sprawdzWygrana(BuforDanychByte bufor, SzablonTyp szablon, boolean sys) {
        trafsystem = new int[wyborgry.k + 1];
        for(int i=0;i<bufor.pobierzIloscBankow();i++){
            tabtyp = bufor.pobierzBank(i);
            int[] ret = generator.ileTrafiono(tabtyp, sys);
            int traf=Matematyka.max(ret[0], ret[1]);
            if(!blokada){
                trafsystem[traf] += 1;
                trafsystemall[traf] += 1;
                zakladowall += 1;
            }
        }
        if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom && bufor.pobierzIloscBankow()>0){
            System.out.println("Trafiono systemem:");
            for(int i=0;i<trafsystem.length;i++)
                System.out.print(i+"-"+trafsystem[i]+", ");
            System.out.println();
        }
        return trafsystem;
    }

    /**
     * Unlike the buffer version, this adds into the existing trafsystem without clearing it, so
     * several banks build up one tally until typujLiczby resets it.
     */
    @Override
    public int[] sprawdzWygranaSys(byte[] bank, SzablonTyp szablon, boolean sys) {
        int[] ret = generator.ileTrafiono(bank, sys);
        int traf=Matematyka.max(ret[0], ret[1]);
        if(!blokada){
            trafsystem[traf] += 1;
            trafsystemall[traf] += 1;
            zakladowall += 1;
        }
        return ret;
    }

    @Override
    public boolean sprawdzTrafieniePlusa() {
        this.trafplus = generator.trafionoPlus();
        return trafplus;
    }

    /**
     * Running out of generator results only sets koniec. The pick is still built and passed to the
     * generator, and the exception is thrown at the very end.
     */
    @Override
    public void typujLiczby() throws KoniecWynikowException {
        koniec = false;
        // The system tally restarts for each new pick, sized by maxliczb.
        trafsystem = new int[maxliczb+1];
        try {
            generator.nastepny();
        } catch (KoniecWynikowException kwext) {
            koniec = true;
        }
        typujNaPodstawieStat();
        if(statpodrzedna!=null){
            try{
                statpodrzedna.typujLiczby();
            }catch(KoniecWynikowException kwext){
                koniec = true;
            }finally{
                if(opcjetypowan==null||opcjetypowan.zmienstatystyke==false){
                    miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
                    if(this.rodzajMiksowania!=null)
                        miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
                    else
                        miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
                }
            }
        }
        if(statodsiewajaca!=null){
            tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
        }
        // When the picks are not typed as yes-numbers, the result of Sortowanie.odwrocTablice
        // replaces tabtyp.
        if(!liczby_na_tak)
            tabtyp = Sortowanie.odwrocTablice(tabtyp);
        if(opcjetypowan!=null){
            // The first call saves a previous pick, so the restore branch below always has an
            // array to copy.
            if(tabtyppoprz==null){
                tabtyppoprz=tabtyp.clone();
                if(wyborgry.grazplus)
                    pluspoprz=this.plustyp;
            }
            // When numbers may change, one of three things happens: the odwrocTablice result is
            // taken, the subordinate's picks are copied (cloned, so its array is not shared), or
            // the current pick is saved as the previous one. When numbers may not change and
            // neither of the first two options is active, the saved pick and plus are restored,
            // which keeps the same ticket across draws.
            if(opcjetypowan.czyZmieniacLiczby()){
                if(opcjetypowan.odwroctablicetypow)
                    tabtyp = Sortowanie.odwrocTablice(tabtyp);
                else if(opcjetypowan.zmienstatystyke&&statpodrzedna!=null){
                    tabtyp=statpodrzedna.pobierzTypy().clone();
                    if(wyborgry.grazplus)
                        plustyp=statpodrzedna.pobierzTypPlusa();
                }else{
                    tabtyppoprz=tabtyp.clone();
                    if(wyborgry.grazplus)
                        pluspoprz=this.plustyp;
                }
            }else if((opcjetypowan.zmienstatystyke!=true||statpodrzedna==null)&&opcjetypowan.odwroctablicetypow!=true){
                tabtyp = tabtyppoprz.clone();
                if(wyborgry.grazplus)
                    plustyp=pluspoprz;
            }
        }
        // Without typing options, the fixed, random and excluded numbers are always allowed to
        // change the pick.
        if(opcjetypowan!=null){
            staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
        }else
            this.staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
        generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
        // A plus pick is made only for games with a plus and only when the generator reports a
        // plus other than -1. The exclusion step below then applies to it.
        if(wyborgry.grazplus && generator.pobierzPlusa()!=-1)
            typujPlusaNaPodstawieStat(); //galtenia liczb w grze z plusem
        plustyp = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plustyp, generator.pobierzPlusa());
        // The sorting statistic gets the last word on the order before the generator receives the
        // final picks.
        if(statsort!=null)
            tabtyp = statsort.pobierzTypy(tabtyp);
        if(generator!=null)
            generator.ustalTypy(tabtyp);
        if(wyborgry.grazplus && generator.pobierzPlusa()!=-1)
            generator.ustalTypPlusa(plustyp);
        if(podglad.poziom >=LottoGry.TrybyPodgladu.duzy.poziom){
            System.out.println("____________________");
            System.out.println("Losowanie: "+nrlos);
            System.out.println();
        }
        if(podglad.poziom >=LottoGry.TrybyPodgladu.duzy.poziom){
            System.out.print("Wytypowano: ");
            for(int i=0;i<iltyp;i++)
                System.out.print(tabtyp[i]+", ");
            System.out.println();
        }
        if(koniec)
            throw new KoniecWynikowException();
    }

    /**
     * Walks hit levels down from min(iltyp, maxs) and stops at the first one whose value from
     * pobierzPrawdTrafieniaDlaTypowanych, truncated to int, is at most ilosclosmax. Values below
     * ilosclosmax/2 (integer division) are doubled first. With ilosclosmax 1000, a value of 2000
     * fails, while 300 doubles to 600 and passes.
     */
    public void przygotujCeleOptymalizacji(int ilosclosmax){
        int minimum=Matematyka.min(iltyp,wyborgry.maxs);
        this.celoptym=0;
        for(int i=minimum;i>=0;i--){
            double prawd=wyborgry.pobierzPrawdTrafieniaDlaTypowanych(minimum, i, false);
            if(prawd<ilosclosmax/2) //dla małej ilości losowań podwój prawdopodobieństwo
                prawd*=2.0;
            if((int)prawd<=ilosclosmax){
                celoptym=i;
                params.celoptym=celoptym;
                break;
            }
        }
        // A result of 0 covers both no level passing and level 0 passing. Either way it falls back
        // to min(maxs, iltyp), and the fallback is written to params as well.
        if(celoptym==0){
            celoptym=Matematyka.min(wyborgry.maxs,iltyp);
            params.celoptym=celoptym;
        }
        this.ilosclosmax=ilosclosmax;
    }

    /**
     * Either bound set to 0 disables it; generujWynik reads both on every draw.
     */
    @Override
    public void ustawZliczanie(int zliczajod, int zliczajdo){
        this.zliczajod=zliczajod;
        this.zliczajdo=zliczajdo;
    }

    /**
     * Resets params to defaults and recomputes the target before registering variables. Declared
     * fields of the params class are read by reflection, and only Zmienna fields whose sptestu is
     * not brak are offered to the autotest. The loop covers every entry of the returned array
     * except the last.
     */
    @Override
    public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow gentest, int ilelos, float dokladnosc, EnumAutotestRodzOptym rodzoptym){
        this.autotest=autotest;
        this.gentest=gentest;
        this.rodzajoptym=rodzoptym;
        ilosclosmax=ilelos;
        this.params.ustawDomyslneWartosci();
        this.przygotujCeleOptymalizacji(ilelos);
        for(int i=0;i<params.getClass().getDeclaredFields().length-1;i++){
            Field[] tab=params.getClass().getDeclaredFields();
            if(tab[i].getType()==Zmienna.class){
                Zmienna zmienna=null;
                try {
                    // When reading the field fails, the stack trace is printed and the field is
                    // skipped, since zmienna stays null.
                    zmienna = ((Zmienna)tab[i].get(params));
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
        autotest.ustawKlaseTestowa(this);
    }

    /**
     * Each test run takes a fresh generator from gentest and resets all statistics, so runs do not
     * share tallies. The loop order follows the normal cycle. The exception from typujLiczby ends
     * the run before that last pick is drawn or checked.
     */
    @Override
    public Zmienna wykonajKolejnyTest() {
        testowanie=true;
        this.generator=gentest.getInstance();
        this.resetujStatystyke();
        while(true){
            try {
                typujLiczby();
            } catch (KoniecWynikowException e) {
                podsumowanie();
                // The result is a Zmienna labelled with the hit tallies, the largest gaps and the
                // prize sum, and its value is set to the objective from pobierzWartFunkcjiCelu.
                this.params.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+this.podsumowaniestr()[0]+"["+this.podsumowaniestr()[1]+"] (wygrana "+this.pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
                params.skutecznosc.ustawWartosc(this.pobierzWartFunkcjiCelu());
                return params.skutecznosc;
            }
            generujWynik();
            sprawdzWygrana(null);
        }
    }

    @Override
    public void przygotujDoTestu() {
    }

    /**
     * Uses the prize-table row for max(min(maxs, iltyp), mins) and weights each hit level's count
     * by its entry. If that row pays 24 at level 3 and trafsum[3] is 5, that level adds 120.
     */
    float pobierzWygranePLN(){
        float wygrana=0;
        int trafienia=Matematyka.max(Matematyka.min(wyborgry.maxs, iltyp), wyborgry.mins);
        for(int i=0;i<=trafienia;i++){
            wygrana+=wyborgry.tabwygr.twygr[trafienia][i]*trafsum[i];
        }
        return wygrana;
    }
    
    /**
     * celtrafien uses the same row choice as pobierzWygranePLN. limit is the processed draw count
     * times the combination count from pobierzLicznoscSystemPelny. mincel becomes the level with
     * the largest probability value that is below limit and has a nonzero prize. Only the branch
     * matching rodzajoptym changes the result; if it matches none, 0.0 is returned.
     */
    double pobierzWartFunkcjiCelu(){
        int celtrafien=Matematyka.max(Matematyka.min(wyborgry.maxs, iltyp), wyborgry.mins);
        int maxcel=celtrafien;
        int mincel=Matematyka.min(maxcel,iltyp);
        long ilosckombinacji=(long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,celtrafien);
        long limit=nrlos*ilosckombinacji;
        Long maxprawd=Long.MIN_VALUE;
        for(int i=0;i<=Matematyka.min(celtrafien, iltyp);i++){
            double prawdtr=wyborgry.pobierzPrawdTrafieniaDlaTypowanych(celtrafien, i, false);
            if(prawdtr>maxprawd&&prawdtr<limit&&wyborgry.tabwygr.twygr[celtrafien][i]>0){
                maxprawd=(long)wyborgry.pobierzPrawdTrafieniaDlaTypowanych(celtrafien, i, false);
                mincel=i;
            }
        }
        double wartfunkcjicelu=0.0;
        // A level i is skipped when it has hits and some level from maxs up to i-1 has none. Each
        // kept level adds its count times the prize-weighted share of tabtraf over the full-system
        // combination count.
        if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich){
            for(int i=0;i<=Matematyka.min(wyborgry.k,iltyp);i++){
                //poziomy od maxs do i: pomiń, gdy brak trafień na poziomie j przy trafieniach na poziomie i
                int j=wyborgry.maxs;
                while(j<i&&(this.trafsum[j]!=0||this.trafsum[i]<=0))
                    j++;
                if(j<i)
                    continue;
                long[] tabtraf=wyborgry.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,celtrafien), celtrafien, i, false);
                double ilosckombinacjipelnych=LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,celtrafien);
                for(int k=0;k<=Matematyka.min(i, celtrafien);k++){
                    double mnoj=wyborgry.tabwygr.twygr[celtrafien][k]*tabtraf[k]/ilosckombinacjipelnych;
                    wartfunkcjicelu+=this.trafsum[i]*mnoj;
                }
            }
            // When nothing was earned and the target level pays nothing, the count at mincel
            // becomes the score.
            if(wartfunkcjicelu==0&&wyborgry.tabwygr.twygr[celtrafien][mincel]==0){ //galtenia nie wygrywa
                //liczy się częstość trafień
                wartfunkcjicelu+=this.trafsum[mincel];
            }
        }
        // For each level from 1, the expected count is nrlos divided by its probability value. For
        // rare levels (value above nrlos), a count above that expectation adds 1/count to suma.
        // For common paying levels, the ratio of count to expectation multiplies prod. With nrlos
        // 1000, value 50 and count 30, the expectation is 20 and prod is multiplied by 1.5.
        if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich){
            int ilosctyp=iltyp;
            double prod=1.0;
            float suma=1.0f;
            for(int i=1;i<=Matematyka.min(ilosctyp, wyborgry.k);i++){
                double prawdpod=wyborgry.pobierzPrawdTrafieniaDlaTypowanych(ilosctyp,i,false);
                if(prawdpod>nrlos){
                    double ilosczakl=nrlos/prawdpod; //średnia oczekiwana ilosć zakładów
                    if(this.trafsum[i]>ilosczakl)
                        suma+=1.0/this.trafsum[i];
                }
                else
                {
                    if(this.trafsum[i]>0&&wyborgry.tabwygr.twygr[celtrafien][Matematyka.min(i,mincel)]>0){
                        double ilosczakli=nrlos/prawdpod;
                        if(this.trafsum[i]>ilosczakli)
                            prod*=this.trafsum[i]/ilosczakli;
                    }
                }
            }
            wartfunkcjicelu=prod*(1+suma);
        }
        // Starts from 1. Each level paying more than the stake, with a probability value under
        // limit and at least one hit, adds maxprawd divided by its largest gap (at least 1) in
        // long arithmetic. For 57 and a gap of 10 that adds 5.
        if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min)
        {
            wartfunkcjicelu=1;
                for(int i=0;i<=Matematyka.min(wyborgry.k,iltyp);i++)
                {
                    double prawdpod=wyborgry.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
                    if((wyborgry.tabwygr.twygr[celtrafien][Matematyka.min(i,celtrafien)]>wyborgry.kosztzakl)&&prawdpod<limit&&trafsum[i]>0)
                        wartfunkcjicelu+=(double)(maxprawd/Matematyka.max(maxprzerwytraf[i],1L));
                }
                
                if(wartfunkcjicelu==0&&wyborgry.tabwygr.twygr[celtrafien][mincel]==0){ //galtenia nie wygrywa
                    //liczy się częstość trafień
                    wartfunkcjicelu+=this.trafsum[mincel];
                }
            }
        // Sums count times prize for levels up to mincel. When level mincel has hits and an open
        // gap, the sum is scaled by that gap over nrlos. When the sum is 0 and that level pays
        // nothing, count times level is used instead.
        if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max){
            for(int i=0;i<=mincel;i++)
                wartfunkcjicelu+=this.trafsum[i]*wyborgry.tabwygr.twygr[celtrafien][i];
            if(przerwytraf[mincel]>0&&trafsum[mincel]>0)
                wartfunkcjicelu*=(float)przerwytraf[mincel]/(float)nrlos;
            if(wartfunkcjicelu==0&&wyborgry.tabwygr.twygr[celtrafien][mincel]==0){ //galtenia nie wygrywa
                for(int i=0;i<=Matematyka.min(wyborgry.k,iltyp);i++)
                    wartfunkcjicelu+=trafsum[i]*i;
            }
        }
        if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc){
            wartfunkcjicelu=trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
        }
        return wartfunkcjicelu;
    }

    /**
     * Adds nrlos-1 to ilosctypowall, a static total shared by every instance. Always returns
     * false, so it never requests a stop.
     */
    @Override
    public boolean sprawdzWarStop() {
        ilosctypowall += nrlos - 1;
        if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
            System.out.println("Ilość losowań: "+ilosctypowall);
        return false;
    }

    /**
     * Only params is written; the version argument is not used. deserializujAutoParametry replaces
     * params, but WektoryLiczb keeps arrays sized from the old params until the next
     * resetujStatystyke.
     */
    @Override
    public void serializuAutojParametry(ObjectOutputStream out,
            int autotestwersjaplik) throws IOException {
        out.writeObject(params);
    }

    @Override
    public void deserializujAutoParametry(ObjectInputStream in,
            int autotestwersjaplik) throws IOException, ClassNotFoundException {
        params = (ParametryWektorowa)in.readObject();
    }

    @Override
    public void podsumowanie() {
        if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom){
            System.out.println("\n____________________");
            System.out.println("W sumie trafiono:");
            // Both loops stop at the smaller of iltyp and the array's last index, so a pick size
            // above maxliczb prints no out-of-range slots.
            for(int i=0; i<=Matematyka.min(iltyp, trafsum.length-1); i++)
                System.out.print(i+"-"+trafsum[i]+", ");
            System.out.println("\nLiczba losowan: "+nrlos);
            System.out.println("Maksymalne przerwy:");
            for(int i=0; i<=Matematyka.min(iltyp, maxprzerwytraf.length-1); i++)
                System.out.print(i+"-"+maxprzerwytraf[i]+", ");
        }
    }

    @Override
    public long[][] podsumowanietab() {
        // The rows are, in order: hit counts per level, largest gaps per level and current gaps
        // per level. They are cloned so the caller cannot change the tallies.
        return new long[][]{this.trafsum.clone(),this.maxprzerwytraf.clone(),this.przerwytraf.clone()};
    }

    @Override
    public byte[] pobierzTypy() {
        return tabtyp;
    }

    @Override
    public byte pobierzTypPlusa() {
        if(!wyborgry.grazplus)
            return -1;
        return plustyp;
    }

    
    /**
     * This value holds only until the next generujWynik, which recomputes blokada from zliczajod
     * and zliczajdo.
     */
    @Override
    public void zablokuj(boolean blokada){
        this.blokada=blokada;
    }

    /**
     * Each of these setters passes all three values together to staleLosoweWyklMiks, so they can
     * be called in any order and the last call wins.
     */
    @Override
    public void ileLiczbLos(int liczb) {
        this.liczbylos = liczb;
        this.staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, liczbylos);
    }

    @Override
    public byte[] pobierzLiczbyLos() {
        return this.staleLosoweWyklMiks.pobierzLosoweLiczby();
    }

    @Override
    public void staleLiczby(byte[] liczby) {
        this.staleliczby = liczby.clone();
        this.staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, liczbylos);
    }

    @Override
    public void wykluczoneLiczby(byte[] liczby) {
        this.wykluczoneliczby = liczby.clone();
        this.staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, liczbylos);
    }

    @Override
    public Object pobierzParametry() {
        return params;
    }

    /**
     * Builds entries such as "0-5, 1-3, 2-1" for levels 0..min(k, iltyp), with no separator after
     * the last one. The first string holds hit counts and the second holds the largest gaps.
     */
    @Override
    public String[] podsumowaniestr() {
        String[] podsum=new String[2];
        podsum[0]="";
        for(int i=0;i<=Matematyka.min(wyborgry.k, iltyp);i++)
            podsum[0]+=i+"-"+trafsum[i]+(i==Matematyka.min(wyborgry.k, iltyp)?"":", ");
        podsum[1]="";
        for(int i=0;i<=Matematyka.min(wyborgry.k, iltyp);i++)
            podsum[1]+=i+"-"+maxprzerwytraf[i]+(i==Matematyka.min(wyborgry.k, iltyp)?"":", ");
        return podsum;
    }

    @Override
    public void podsumowanieTrafieniaSys() {
        if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom){
            System.out.println("Trafiono systemem:");
            for(int i=0;i<trafsystem.length;i++)
                System.out.print(i+"-"+trafsystem[i]+", ");
            System.out.println();
        }
    }

    @Override
    public int pobierzIloscTyp() {
        return iltyporg;
    }

    @Override
    public int[] pobierzSumeTrafienSys(){
        return trafsystem;
    }

    @Override
    public long[] pobierzSumeTrafien(boolean plus) {
        return (plus?trafsumplus:trafsum);
    }

    /**
     * The caller's array is stored by reference, so both sides share the tally. resetujStatystyke
     * later replaces it with a new array and ends that sharing.
     */
    @Override
    public void ustawTabliceTrafien(long[] trafsum) {
        this.trafsum=trafsum;
    }


    @Override
    public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
        this.statodsiewajaca=statodsiewajaca;
    }

    @Override
    public byte[] pobierzWynikLosowania() {
        return generator.pobierzWynikLos();
    }

    @Override
    public String toString() {
        return "Galtenia Wektorowa";
    }

    @Override
    public void ustawTypujLiczbyNaTak(boolean naTak) {
        this.liczby_na_tak = naTak;
    }

    @Override
    public void ustawTabliceTrafienPlus(long[] trafsum) {
        this.trafsumplus=trafsum;
    }

    @Override
    public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
        this.rodzajMiksowania=rodzajMiksowania;
        this.miksujLiczby=miksujLiczby;
    }
    
   /**
    * Holds per-number and per-range histories and turns them into the ranking. Its tabtyp and
    * nrlos shadow the outer fields of the same names. Its constructor sets the outer podglad back
    * to sredni, so the view mode has to be set again after every reset.
    */
   class WektoryLiczb {

    byte[] tabtyp;
    /**
     * licztraf counts hits per rank position, and licztrafprzerwa counts draws since that position
     * last held a drawn number.
     */
    int[] licztraf, licztrafprzerwa;
     /**
      * Tracks one range of numbers, przedzialod..przedzialdo. For each possible count of drawn
      * numbers in the range per draw, from 0 to przedzialmax, it keeps a history of draws between
      * occurrences, with the open gap in slot 0 and older gaps after it.
      */
     class Przedzialy{
        Przedzialy(LottoGry.gra wybor, int od, int dou){
            przedzialod=od;
            przedzialdo=dou;
            this.wybor=wybor;
            przerwy = new int[params.przedzialmax+1][MAX_PRZERW];
            wskprzerwy = new int[params.przedzialmax+1];
            trafienia = new int[params.przedzialmax+1];
        }
        LottoGry.gra wybor;
        int MAX_PRZERW=100;
        int[][] przerwy;
        int[] wskprzerwy, trafienia;
        int wsktrafienia;
        public int przedzialod,przedzialdo;
        int ilosctraf;
        float wartoscsort;
        int ileliczbtyp;
        float sredprzerwa;
        int nrlos;
        /**
         * First closes the last draw's count through aktualizujPrzerwy. Then, for each count
         * between przedzialmin and przedzialmax, it averages that count's stored gaps (including
         * the open one), raised to at least 1, and skips counts whose average reaches
         * przedzialilelos times its factor. The kept count with the largest (average - previous
         * gap)/(average - open gap) becomes ileliczbtyp. For average 5, open gap 3 and previous
         * gap 4 the ratio is 0.5.
         */
        void przypiszParametryStat(){
            aktualizujPrzerwy();
            // Starting from -Integer.MAX_VALUE lets the first finite ratio win. If every count is
            // skipped, ileliczbtyp stays przedzialmin.
            this.wartoscsort=-Integer.MAX_VALUE;
            this.ileliczbtyp=params.przedzialmin;
            int maxtrafienia=0;
            for(int i=params.przedzialmin;i<=params.przedzialmax;i++)
                maxtrafienia=Matematyka.max(trafienia[i], maxtrafienia);
            for(int i=params.przedzialmin;i<=params.przedzialmax;i++){
                sredprzerwa=0;
                float liczsr=0.0f;
                for(int j=0;j<=wskprzerwy[i];j++){
                    liczsr++;
                    sredprzerwa+=przerwy[i][j];
                }
                sredprzerwa/=liczsr;
                sredprzerwa=Matematyka.max(sredprzerwa, 1.0f);
                if(sredprzerwa>=params.przedzialilelos*params.par_przedzialilelos.floatValue()){
                    continue;
                }
                float przerwa1=przerwy[i][0];
                float przerwa2=przerwy[i][1];
                float iloraz=(sredprzerwa-przerwa2)/(sredprzerwa-przerwa1);                
                if(iloraz>wartoscsort&&i>=params.przedzialmin&&i<=params.przedzialmax){
                    wartoscsort=iloraz;
                    ileliczbtyp=i;
                }
            }
        }
        /**
         * Runs from przypiszParametryStat, that is after trafiono has counted the draw and
         * nastepne has advanced the gaps. A count above przedzialmax is dropped but still resets
         * ilosctraf. Example for count 2 with gaps {3,7} and pointer 1: the pointer moves to 2 and
         * the row becomes {0,3,7}.
         */
        void aktualizujPrzerwy(){
            if(ilosctraf<=params.przedzialmax){
                wskprzerwy[ilosctraf]++;
                // The pointer is capped at MAX_PRZERW-1, so once the row is full the oldest gap is
                // overwritten.
                wskprzerwy[ilosctraf]=Matematyka.min(wskprzerwy[ilosctraf], MAX_PRZERW-1);
                for(int i=wskprzerwy[ilosctraf];i>0;i--){
                    przerwy[ilosctraf][i]=przerwy[ilosctraf][i-1];
                }
                przerwy[ilosctraf][0]=0;
                trafienia[ilosctraf]++;
            }
            ilosctraf=0;
        }
        /**
         * Every count's open gap grows by one per draw, whether the count occurred or not.
         */
        void nastepne(){
            for(int i=0;i<=params.przedzialmax;i++){
                przerwy[i][0]++;
            }
            nrlos++;
        }
        void trafiono(int liczba){
            if(liczba>=przedzialod&&liczba<=przedzialdo)
                this.ilosctraf++;
        }
    }
    /**
     * Keeps, for one number, its current gap in przerwy[0] and older gaps newest-first up to
     * wskprzerwy, plus the vector measures and two scores in wartosci used for ranking.
     */
    class Liczba {
        final int MAX_PRZERW = 50;
        byte nr;
        LottoGry.gra wybor;
        float[] przerwy;
        float iloscwyst;
        int ilosctypprzerwa, ilosctrafseria, liczbatyppierwszyraz, wskprzerwy, wskiloscwyst;
        float gestoscWektOstat, odlegloscWektOstat, rozmiarWektOstat, rozmiarWektObecn, gestoscWektObecn,
            iloscwystlos, gestosclos, przerwaost;
        float[] wartosci, dzielniki;
        int przesuniecie1, przesuniecie2;

        Liczba(LottoGry.gra wybor, byte nr) {
            this.wybor=wybor;
            przerwy = new float[MAX_PRZERW];
            this.nr = nr;
            wartosci = new float[2];
            dzielniki = new float[2];
        }

        /**
         * avgprzerwa is n/k in integer division, 8 for 49 and 6. The scan covers gaps up to the
         * smaller of wskprzerwy and stnailewystapien times its factor. kon counts gaps at or below
         * the average. At the first longer gap, the current vector's size and density are taken
         * from the gaps before it. At later long gaps, the longest run since the previous long gap
         * sets the last-vector measures. If no long gap is found, those fields keep values from
         * earlier calls.
         */
        void przypiszParametryStat(){
            float avgprzerwa = wybor.n/wybor.k;
            int pocz=0;
            int kon=0;
            int maxdlwektor = Integer.MIN_VALUE;
            int wktoroczesny = Matematyka.min(this.wskprzerwy, (int)(params.stnailewystapien*params.par_stnailewystapien.floatValue()));
            for(int i=0;i<=wktoroczesny;i++){
                if(przerwy[i]<=avgprzerwa){
                    kon++;
                }else {
                    if(pocz==0){
                        this.rozmiarWektObecn=pobierzOdleglosc(kon);
                        this.gestoscWektObecn=pobierzGestosc(0, kon);
                    }
                    if(pocz>0){
                        if(kon-pocz>maxdlwektor){
                            maxdlwektor=kon-pocz;
                            this.gestoscWektOstat=pobierzGestosc(pocz, kon);
                            this.odlegloscWektOstat=pobierzOdleglosc(pocz);
                            this.rozmiarWektOstat=pobierzOdleglosc(pocz,kon);
                        }
                    }
                    pocz=kon+1;
                }
            }
            this.iloscwystlos=pobierzIloscWyst(0, params.stnailelosowan);
            this.przerwaost=przerwy[0];
            this.gestosclos=pobierzGestoscLos(0, params.stnailelosowan);
        }

        /**
         * Sums gaps from poczreal up to min(kon, wskprzerwy), exclusive. It stops right after the
         * running sum first exceeds stnailelosowan, so the crossing gap is included.
         */
        float pobierzOdleglosc(int poczreal, int kon){
            float odl=0.0f;
            int ile2=Matematyka.min(kon, this.wskprzerwy);
            for(int i=poczreal;i<ile2;i++){
                odl+=przerwy[i];
                if(odl>params.stnailelosowan)
                    break;
            }
            return odl;
        }

        float pobierzOdleglosc(int kon){
            float odl=0.0f;
            int ile2=Matematyka.min(kon, this.wskprzerwy);
            for(int i=0;i<ile2&&i<wskprzerwy;i++){
                odl+=przerwy[i];
                if(odl>params.stnailelosowan)
                    break;
            }
            return odl;
        }
        /**
         * Counts the gaps added before the sum exceeds stnailelosowan (the crossing gap is added
         * but not counted), also stopping once the count reaches wskprzerwy. It returns
         * count/(sum*k/n). For n 49, k 6 and gaps 4 and 6 that is 2/(10*6/49), about 1.63. With
         * nothing counted it returns 1.0.
         */
        float pobierzGestosc(int poczreal, int kon){
            float odl=0.0f;
            float iloscprzerw=0;
            int ile2=Matematyka.min(kon, this.wskprzerwy);
            for(int i=poczreal;i<ile2;i++){
                odl+=przerwy[i];
                if(odl>params.stnailelosowan)
                    break;
                iloscprzerw++;
                if(iloscprzerw>=wskprzerwy)
                    break;
            }
            if(iloscprzerw==0)
                return 1.0f;
            return iloscprzerw/(odl*wybor.k/wybor.n);
        }
        
        /**
         * Returns how many gaps were passed, from the point where the running sum reached
         * odlLiczbprzed, before the sum exceeded ileLiczbprzed. With odlLiczbprzed 0, gaps 3, 5, 9
         * and a limit of 10, the sums are 0, 3 and 8, then 17 stops the loop, giving 3.
         */
        float pobierzGestoscLos(int odlLiczbprzed, int ileLiczbprzed){
            float iloscwyst=0.0f;
            int iloscliczb=0;
            int i;
            for(i=0;i<this.wskprzerwy;i++){
                if(!(iloscwyst>=odlLiczbprzed))
                    iloscliczb++;
                if(iloscwyst>ileLiczbprzed)
                    break;
                iloscwyst+=przerwy[i];
            }                    
            return i-iloscliczb;
        }

        /**
         * Counts gaps whose running sum before them is at least odlLiczbprzed. It stops when the
         * sum exceeds ileLiczbprzed, or right after it exceeds stnailelosowan.
         */
        float pobierzIloscWyst(int odlLiczbprzed, int ileLiczbprzed){
            int iloscwyst=0;
            int j=0;
            for(int i=0;i<this.wskprzerwy;i++){
                if(iloscwyst>ileLiczbprzed)
                    break;
                if(iloscwyst>=odlLiczbprzed)
                    j++;
                iloscwyst+=przerwy[i];
                if(iloscwyst>params.stnailelosowan)
                    break;
            }
            return j;
        }

        /**
         * The checks use the gap before this draw's increment. A value of 1 means the number was
         * drawn on the previous draw, which restarts liczbatyppierwszyraz.
         */
        void nastepne(){
            if(this.przerwy[0]==1)
                this.liczbatyppierwszyraz=0;
            else
                this.liczbatyppierwszyraz++;
            // While the gap exceeds n/k, ilosctypprzerwa counts draws in which the number stood
            // among the first iltyp entries of typorg; trafiono resets it.
            if(this.przerwy[0]>wybor.n/wybor.k){
                for(int i=0; i<iltyp; i++){
                    if(typorg[i]==nr){
                        this.ilosctypprzerwa++;
                        break;
                    }
                }
            }
            this.przerwy[0]+=1.0f;
            // After the increment, 1 means the number was drawn in this draw, since trafiono set
            // it to 0 first. ilosctrafseria therefore counts consecutive draws with a hit.
            if(przerwy[0]==1)
                this.ilosctrafseria++;
            else
                this.ilosctrafseria=0;
        }
        /**
         * Shifts the history back one slot and opens a new gap at 0. The pointer is capped at 49,
         * the last index of the 50-slot array, so the oldest gap is dropped once it is full.
         */
        void trafiono(){
            this.wskprzerwy++;
            this.wskprzerwy=Matematyka.min(this.wskprzerwy, 49);
            this.iloscwyst += 1;
            for(int i=this.wskprzerwy;i>0;i--){
                przerwy[i]=przerwy[i-1];
            }
            ilosctypprzerwa=0;
            przerwy[0] = 0;
        }
        /**
         * Sets the two scores for this number with the formula block for the current game, and the
         * shares procenttyp of iltyp that each score fills. procenttyp is shared by all numbers,
         * so the last number scored sets it. It reads the vector measures that pobierzTypy has
         * already computed for every number. Games with no block keep the previous scores and the
         * 0.5/0.5 split.
         */
        void obliczWartosciPrognozy() {
            procenttyp[0] = 0.5f;
            procenttyp[1] = 0.5f;
            if(wyborgry==LottoGry.gra.gEuroJackpot){                
                float gestosc43=pobierzGestosc(3, 24);
                float gestosc45=pobierzGestosc(12, 32);
                
                wartosci[0] = -ilosctypprzerwa - this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                            -gestosc43-gestosc45 + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                        -przerwy[0]*params.par_wektorrozmiar.floatValue();
                wartosci[1] = -ilosctypprzerwa-this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                            -gestosc43+gestosc45+this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                wartosci[0] -= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                wartosci[1] -= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                if(iltyp<=10){
                    procenttyp[0] = 0.5f;
                    procenttyp[1] = 0.5f;
                }else{
                    procenttyp[0] = 0.5f;
                    procenttyp[1] = 0.5f;
                }
                typujpokilka=true;
            }   

            if(wyborgry==LottoGry.gra.gEkstraPensja){
                float gestosc16=pobierzGestosc(0, 12);
                float gestosc24=pobierzGestosc(4, 24);
                // A weight of 1 or 2 from the two older gaps: with przerwy[1] 5 and przerwy[2] 3,
                // 5<4 fails and the weight is 2. The next weight compares the open gap with
                // przerwy[1] in the same way, giving 1 or 4.
                float wag2=przerwy[1]<przerwy[2]+1?1:2;
                float wag4=przerwy[0]<przerwy[1]+1?1:4;
               
                wartosci[0] = wag2 + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                            + (iltyp!=8?(gestosc16+gestosc24):0)
                            + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                        -przerwy[0]*params.par_wektorrozmiar.floatMnoznikValue();
                wartosci[1] =  wag4 -this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                            + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                wartosci[1]*=(1+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                wartosci[0]-= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                procenttyp[0] = 0.5f;
                procenttyp[1] = 0.5f;
                typujpokilka=true;
            }
            
            if(wyborgry==LottoGry.gra.gMiniLotto){
                float gestoscmini25=pobierzGestosc(0, 5);
                float gestoscmini49=pobierzGestosc(4, 8); 
                float wagprz2=przerwy[1]<przerwy[2]+1?1:2;
                float wagprz4=przerwy[0]<przerwy[1]+1?1:4;
                wartosci[0] = wagprz2 + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                            +(iltyp!=8?(gestoscmini25+gestoscmini49):0)
                            + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                        -przerwy[0]*params.par_wektorrozmiar.floatMnoznikValue();
                wartosci[1] =  wagprz4 -this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                            + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                wartosci[0]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                if(iltyp!=7&&iltyp!=8)
                    wartosci[0]-= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                procenttyp[0] = 0.5f;
                procenttyp[1] = 0.5f;
                typujpokilka=true;
            }
            
            if(wyborgry==LottoGry.gra.gLottoPlus){               
                float gestosc214=pobierzGestosc(2, 14);
                float gestosc45=pobierzGestosc(12, 32);

                
                wartosci[0] = ilosctypprzerwa + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                            - gestosc214-gestosc45
                            + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                        -przerwy[0]*params.par_wektorrozmiar.floatValue();
                wartosci[1] =  ilosctypprzerwa-this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                            -gestosc214-gestosc45
                            + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                wartosci[0] -= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                wartosci[1] -= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                procenttyp[0] = 0.5f;
                procenttyp[1] = 0.5f;
                typujpokilka=true;
            }
            
            if(wyborgry==LottoGry.gra.gLotto){
                if(iltyp<=15){
                    float gestosc12=pobierzGestosc(0, 8);
                    float gestosc25=pobierzGestosc(7, 15);
                    wartosci[0] = -ilosctypprzerwa + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                                -gestosc12-gestosc25
                                + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                            -przerwy[0]*params.par_wektorrozmiar.floatValue();
                    wartosci[1]=-ilosctypprzerwa+-this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                            -gestosc12-gestosc25
                            + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                    if(iltyp>=10){
                        wartosci[1]-= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                        procenttyp[0] = 0.5f;
                        procenttyp[1] = 0.5f;
                    }else{
                        wartosci[1]-= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                        procenttyp[0] = 0.3f;
                        procenttyp[1] = 0.7f;
                    }
                    typujpokilka=true;
                }else{
                    float gestosc28=pobierzGestosc(0, 16);
                    float gestosc525=pobierzGestosc(8, 24);
                    wartosci[0] = -ilosctypprzerwa + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                                +gestosc28+gestosc525
                            + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                            -przerwy[0]*params.par_wektorrozmiar.floatValue();
                    wartosci[1]=-ilosctypprzerwa+-this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                            -gestosc28-gestosc525
                            + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();               
                    wartosci[1]-= GalteniaWektorowa.this.numer[nr-1].temperatura(2, 35);
                    procenttyp[0] = 0.5f;
                    procenttyp[1] = 0.5f;
                    typujpokilka=true;
                }
            }

            if(wyborgry==LottoGry.gra.gMultiMulti){
                if(iltyp<=10){
                    float gestosc25=pobierzGestosc(0, 5);
                    float gestosc49=pobierzGestosc(4, 8);
                    float wagprz2=przerwy[1]<przerwy[2]+1?1:2;
                    float wagprz4=przerwy[0]<przerwy[1]+1?1:4;
                    wartosci[0] = (iltyp==7?wagprz2:0) + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                                +(iltyp!=8?(gestosc25+gestosc49):0)
                                + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                            -przerwy[0]*params.par_wektorrozmiar.floatMnoznikValue();
                    wartosci[1] =  (iltyp==3?wagprz4*wagprz2:0) -this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                                + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                    if(iltyp==3){
                        // For pick size 3, the remainder of the open gap by the count of gaps
                        // within 25 draws, divided by the open gap, lowers the first score. A
                        // matching term over 35 draws raises the second.
                        wartosci[0] -= (przerwy[0]%pobierzGestoscLos(0, 25)/przerwy[0]);
                        wartosci[1] += (przerwy[0]%pobierzGestoscLos(0, 35)/pobierzGestoscLos(0, 35));
                        wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                        wartosci[1] += (GalteniaWektorowa.this.numer[nr-1].temperatura(1, 30)+GalteniaWektorowa.this.numer[nr-1].temperatura(2, 50))/10.0f;
                    }
                    if(iltyp==4){
                        wartosci[0] -= (przerwy[0]%pobierzGestoscLos(0, 25)/przerwy[0]);
                        wartosci[1] += (przerwy[0]%pobierzGestoscLos(0, 35)/pobierzGestoscLos(0, 35));
                        wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                    }       
                    if(iltyp==5||iltyp==2){
                        wartosci[0] += (przerwy[0]%pobierzGestoscLos(0, 30)/pobierzGestoscLos(0, 30));
                        wartosci[1] += (przerwy[0]%pobierzGestoscLos(0, 30)/pobierzGestoscLos(0, 30));
                        wartosci[0]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                        wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                    }
                    if(iltyp==6){
                        wartosci[0] += (przerwy[0]%pobierzGestoscLos(0, 30)/pobierzGestoscLos(0, 30));
                        wartosci[1] += (przerwy[0]%pobierzGestoscLos(0, 30)/pobierzGestoscLos(0, 30));
                    }
                    if(iltyp==7){
                        wartosci[0] -= pobierzIloscWyst(0, 12)%3;
                        wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                    }    
                    if(iltyp==8){
                        wartosci[1] -= pobierzIloscWyst(0, 12)%3;
                    }            
                    if(iltyp==10||iltyp==1){
                        wartosci[1] += (GalteniaWektorowa.this.numer[nr-1].temperatura(1, 30)+GalteniaWektorowa.this.numer[nr-1].temperatura(2, 50))/10.0f;
                    }  
                    if(iltyp>=5&&iltyp<=10){
                        wartosci[0]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                    }

                    procenttyp[0] = 0.5f;
                    procenttyp[1] = 0.5f;
                    
                }else{
                    if(iltyp<=14){
                        float gestosc25=pobierzGestosc(0, 5);
                        float gestosc49=pobierzGestosc(4, 8);
                        wartosci[0] = this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                                    +(iltyp!=8?(gestosc25+gestosc49):0)
                                    + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                                -przerwy[0]*params.par_wektorrozmiar.floatMnoznikValue();
                        wartosci[1] = -(this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat)
                                    + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                        if(iltyp>=13&&iltyp<=14)
                            wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());

                        if(iltyp<=14)
                            wartosci[0]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                        if(iltyp>=15){
                            wartosci[0]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                            wartosci[1]*=(1.0f+GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                            
                            wartosci[0] += (GalteniaWektorowa.this.numer[nr-1].temperatura(1, 30)+GalteniaWektorowa.this.numer[nr-1].temperatura(2, 50))/10.0f;
                            wartosci[1] += (GalteniaWektorowa.this.numer[nr-1].temperatura(1, 30)+GalteniaWektorowa.this.numer[nr-1].temperatura(2, 50))/10.0f;
                        }

                        procenttyp[0] = 0.5f;
                        procenttyp[1] = 0.5f;
                    }else{
                        float gestosc25=pobierzGestosc(0, 12);
                        float gestosc49=pobierzGestosc(4, 24);
                        // In this branch the weights are 0 or 0.5 under a strict comparison,
                        // unlike the 1/2 and 1/4 weights used elsewhere.
                        float wagprz2=przerwy[1]<przerwy[2]?0:0.5f;
                        float wagprz4=przerwy[0]<przerwy[1]?0:0.5f; 
                        wartosci[0] = wagprz4 
                                    -this.gestoscWektObecn*params.par_wektorgestobec.floatValue() 
                                    + this.gestoscWektOstat*params.par_wektorgestost.floatValue() 
                                    + (gestosc25+1)/(gestosc49+1);
                        wartosci[1] = wagprz2
                                    - params.par_wektorgestobec2.floatValue()*this.gestoscWektObecn/(1+this.gestoscWektOstat) 
                                    + params.par_wektorrozmiar.floatValue()*(this.rozmiarWektObecn)/(this.rozmiarWektOstat+this.rozmiarWektOstat+1);
                        if(iltyp<=20){
                            wartosci[0]+=(GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                            wartosci[1]+=(GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans());
                        }
                        wartosci[0]+=(GalteniaWektorowa.this.numer[nr-1].temperatura(1, 30)-GalteniaWektorowa.this.numer[nr-1].temperatura(2, 50))/5.0f;
                        wartosci[1]+=(GalteniaWektorowa.this.numer[nr-1].temperatura(1, 30)-GalteniaWektorowa.this.numer[nr-1].temperatura(2, 50))/5.0f;
                        procenttyp[0] = 0.5f;
                        procenttyp[1] = 0.5f;
                    }
                    typujpokilka=true;
                }
            }
            
            if(wyborgry==LottoGry.gra.gMultiMultiPlus){
                if(iltyp<=10){
                    float gestosc28=pobierzGestosc(0, 16);
                    float gestosc525=pobierzGestosc(8, 24);
                    float wagprz2=przerwy[1]<przerwy[2]+1?1:2;
                    float wagprz4=przerwy[0]<przerwy[1]+1?1:4;
                    wartosci[0] = (iltyp==7?wagprz2:0) + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                                +(iltyp!=8?(gestosc28+gestosc525):0)
                                + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                            -przerwy[0]*params.par_wektorrozmiar.floatValue();
                    wartosci[1] =  (iltyp==3? wagprz4*wagprz2:0) -this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                                + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                    wartosci[0]+=GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans();
                    wartosci[1]+=GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans();
                    procenttyp[0] = 0.5f;
                    procenttyp[1] = 0.5f;
                }else{
                    float gestosc28=pobierzGestosc(0, 16);
                    float gestosc525=pobierzGestosc(8, 24);
                    float wagprz2=przerwy[1]<przerwy[2]+1?1:2;
                    float wagprz4=przerwy[0]<przerwy[1]+1?1:4;
                    wartosci[0] = wagprz2 + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                                +gestosc28+gestosc525
                                + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                        +przerwy[0]*params.par_wektorrozmiar.floatValue();
                    wartosci[1] = wagprz2+wagprz4 -this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()/this.gestoscWektOstat
                                +this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();

                    wartosci[0]+=GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans();
                    wartosci[1]+=GalteniaWektorowa.this.numer[nr-1].prawdPrzerwaBilans();
                    procenttyp[0] = 0.4f;
                    procenttyp[1] = 0.6f;
                }
                // Divisors are set only for this game. kwantujWartosci and sortujLiczbySkwantowane
                // read them, and for every other game they stay at the float default of 0.
                dzielniki[0] = 1;
                dzielniki[1] = iltyp+5;
                typujpokilka=true;
            }

            if(wyborgry==LottoGry.gra.gKeno){
                float gestosc25=pobierzGestosc(0, 5);
                float gestosc49=pobierzGestosc(4, 8);
                float wagprz2=przerwy[1]<przerwy[2]+1?1:2;
                float wagprz4=przerwy[0]<przerwy[1]+1?1:4;
                wartosci[0] = wagprz4+wagprz2 + this.gestoscWektObecn*params.par_wektorgestobec.floatValue()
                            +gestosc25+gestosc49
                            + this.gestoscWektOstat*params.par_wektorgestost.floatValue()
                    -przerwy[0]*params.par_wektorrozmiar.floatValue();
                wartosci[1] = -wagprz4/wagprz2 -this.gestoscWektObecn*params.par_wektorgestobec2.floatValue()*this.gestoscWektOstat
                            +gestosc25*gestosc49                                
                            + this.gestoscWektOstat*params.par_wektorrozmiar.floatValue();
                procenttyp[0] = 0.6f;
                procenttyp[1] = 0.4f;
                typujpokilka=true;
            }        
        }
    }
    /**
     * Counts draws seen by WektoryLiczb, independently of the outer nrlos. aktualizujTrafienia
     * reads it before kolejneLosowanie increments it.
     */
    int nrlos;
    boolean typujpokilka;
    boolean liczby_na_tak=true;
    /**
     * liczby stays in number order, so aktualizujTrafienia can reach number x at liczby[x-1].
     * liczbytyp holds the same objects and is reordered by every sort.
     */
    Liczba[] liczby, liczbytyp;
    LiczbyStat[] numer;
    Przedzialy[] przedzialy, przedzialytyp;
    float[] procenttyp=new float[2];
    /**
     * Holds, newest first, how many of the first iltyp picks were drawn in each recent draw.
     */
    int[] sumatrafhist;
    int wsktrafhist;
    int trendlewa; //lewa strona tabeli liczenia wygranych
    int trendprawa; //prawa strona tabeli liczenia wygranych
    public WektoryLiczb(LottoGry.gra wybor) {
        podglad=LottoGry.TrybyPodgladu.sredni;
        tabtyp = new byte[wyborgry.n];
        this.liczby = new Liczba[wyborgry.n];
        this.liczbytyp = new Liczba[wyborgry.n];
        // Rank-position counters cover the picks plus the extra numbers, but never more than n.
        int maxiltyp=Matematyka.min(wyborgry.n, iltyp+iletypwiecej);
        licztraf = new int[maxiltyp];
        licztrafprzerwa = new int[maxiltyp];
        for(int i=0;i<wyborgry.n;i++){
            liczby[i] = new Liczba(wybor, (byte)(i+1));
            liczbytyp[i]=liczby[i];
        }
        rozmtabplus=Matematyka.min(iltyp+5,wybor.n);
        sumatrafhist=new int[params.ilelosstatmiejsc];
        this.wsktrafhist=0;
        przedzialy=new Przedzialy[params.przedzialyile];
        przedzialytyp=new Przedzialy[params.przedzialyile];
        // This fills WektoryLiczb's own numer field with an array of null entries. The scoring
        // code in Liczba therefore reaches the filled per-number statistics through
        // GalteniaWektorowa.this.numer, indexed by nr-1.
        numer=new LiczbyStat[wybor.n];
        // Each range gets n/przedzialyile numbers and the last one takes the remainder. For n 49
        // and four ranges: 1-12, 13-24, 25-36 and 37-49.
        int ilosc = wybor.n / params.przedzialyile;
        int przdl=0;
        for(int i =0;i<params.przedzialyile;i++){
            int poc=przdl+1;
            przdl+=ilosc;
            if(i==params.przedzialyile-1)
                przdl=wybor.n;
            przedzialy[i]=new Przedzialy(wyborgry, poc, przdl);
        }     
    }
    /**
     * wynikost is rebuilt for each draw and indexed by number, so only values 1..n are marked.
     * Before the first pobierzTypy, tabtyp is all zeros, and slot 0 is never marked, so no
     * position hit is counted.
     */
    void aktualizujTrafienia(byte[] wylosowano) {
        wynikost = new byte[wyborgry.n + 1];
        for(int i=0; i<wylosowano.length; i++){
            if(wylosowano[i]>0&&wylosowano[i]<=wyborgry.n){
                liczby[wylosowano[i]-1].trafiono();
                wynikost[wylosowano[i]] = 1;
            }
        }
        if(params.statystykamiejsc){
            for (int i = 0; i < iltyp+iletypwiecej; i++) {
                licztrafprzerwa[i]++;
                if(wynikost[tabtyp[i]]==1){
                    licztraf[i]++;
                    licztrafprzerwa[i]=0;
                }
            }
            // Every ilelosstatmiejsc draws the position hit counts restart from zero. The gaps in
            // licztrafprzerwa are kept.
            if(nrlos%params.ilelosstatmiejsc==0) {
                licztraf = new int[Matematyka.min(wyborgry.n, iltyp+iletypwiecej)];
            }
        }
        if(params.statystykaprzedzialow){
            for(int i=0; i<wylosowano.length; i++)
                for(int j=0;j<params.przedzialyile;j++)
                    przedzialy[j].trafiono(wylosowano[i]);
            }
        if(params.statystykatrendow){            
            int suma=0;
            for(int i=0;i<iltyp;i++){
                if(wynikost[tabtyp[i]] == 1){
                    suma++;
                }
            }
            // The newest count goes to slot 0 and older ones shift back. The pointer is capped at
            // the last slot, so the oldest value drops off once the history is full.
            this.wsktrafhist++;
            this.wsktrafhist=Matematyka.min(wsktrafhist, sumatrafhist.length-1);
            for(int i=wsktrafhist;i>0;i--)
                sumatrafhist[i]=sumatrafhist[i-1];
            sumatrafhist[0]=suma;                
        }
    }
    void kolejneLosowanie() {
        nrlos++;
        for (int i = 0; i < liczby.length; i++) {
            liczby[i].nastepne();
        }
        for(int i=0;i<params.przedzialyile;i++){
            przedzialy[i].nastepne();
        }
    }
    /**
     * Slots above half the length, the older draws, go to trendprawa, and the rest go to
     * trendlewa. For length 10, slots 0..5 are on the left and 6..9 on the right.
     */
    void analizujTrafHist(){
        this.trendprawa=0;
        this.trendlewa=0;
        int ile=sumatrafhist.length;
        for(int i=0;i<ile;i++){
            if(i>ile/2)
                trendprawa+=sumatrafhist[i];
            else
                trendlewa+=sumatrafhist[i];
        }
    }
    byte[] wynikost;
    int rozmtabplus;
    int progmulti=13;
    /**
     * Refreshes every number's measures, then refills tabtyp with 1..n in liczby order before
     * ranking. The result therefore never depends on the previous tabtyp order, only on liczbytyp,
     * which sortujLiczby keeps between calls.
     */
    byte[] pobierzTypy() {

        for(int i = 0; i < liczby.length; i++){
            liczby[i].przypiszParametryStat();
        }
        if(params.statystykaprzedzialow)
            for(int i=0;i<params.przedzialyile;i++){
                przedzialy[i].przypiszParametryStat();
            }
        analizujTrafHist();
        for (int i = 0; i < liczbytyp.length; i++) {
            tabtyp[i] = liczby[i].nr;
        }
        if (params.statystykaliczb) {
            segregujGalteniaLiczb();
        }  
        if(params.statystykaprzedzialow)
            segregujTabTypWzglPrzedzialow();

        return tabtyp;
    }
    /**
     * Applies only when the older half of the trend history holds more hits. New entries are taken
     * alternately from the front and from the back, so a,b,c,d,e,f starts a,f,b,e.
     */
    void przesunTypNaKoniecTrend(){
        byte[] nowetab=new byte[iltyp+iletypwiecej];
        if(trendlewa<trendprawa){
            int na=0, od=0, ile=iltyp+iletypwiecej-1;
            boolean kolejn=false;
            //naprzemiennie z początku i z końca tablicy
            while(od<ile){
                if(!kolejn){
                    nowetab[na]=tabtyp[od];                    
                    od++;
                }
                if(kolejn){
                    nowetab[na]=tabtyp[ile];                    
                    ile--;
                }
                kolejn=!kolejn;
                na++;
            }
            for(int i=0;i<iltyp+iletypwiecej-1;i++)
                tabtyp[i]=nowetab[i];
        }
    }
    /**
     * Insertion sort of the first iletyp picks by gap minus hits for their position, largest
     * first. The same swaps are applied to cloned counters, so licztraf and licztrafprzerwa stay
     * tied to positions. A position with 2 hits and gap 5 (key 3) moves ahead of one with 4 hits
     * and gap 1 (key -3).
     */
    void segregujPrawdTraf(byte[] typ, int iletyp, boolean prawdblpoz){
        int[] tabtrafil = licztraf.clone();
        int[] tabtrafprzerw = licztrafprzerwa.clone();
        float suma = 0.0f;
        for(int i = 0; i < iletyp; i++)
            suma += licztraf[i];
        float ilosr = suma / iletyp;
        for(int i = 1; i < iletyp; i++){
            int j = i;
            while(j > 0 && -tabtrafil[j]+tabtrafprzerw[j] > -tabtrafil[j - 1]+tabtrafprzerw[j-1]){
                int il = tabtrafil[j];
                tabtrafil[j] = tabtrafil[j - 1];
                tabtrafil[j - 1] = il;
                il = tabtrafprzerw[j];
                tabtrafprzerw[j] = tabtrafprzerw[j - 1];
                tabtrafprzerw[j - 1] = il;
                byte l = typ[j];
                typ[j] = typ[j - 1];
                typ[j - 1] = l;
                j--;
            }
        }
    }
    void segregujTabTypWzglPrzedzialow(){
        float suma=0.0f;
        for(int i=0;i<przedzialy.length;i++){
            przedzialytyp[i]=przedzialy[i];
            suma+=przedzialy[i].ileliczbtyp;
        }
        // Scales each range's chosen count so their total is about max(iltyp, k), truncating each.
        // For a target of 10 and counts 2, 3, 1, 2 (sum 8) the factor is 1.25, giving 2, 3, 1 and
        // 2.
        float mnoznik=Matematyka.max(iltyp,wyborgry.k)/suma;
        for(int i=0;i<przedzialy.length;i++)
            przedzialy[i].ileliczbtyp=(int)(mnoznik*przedzialy[i].ileliczbtyp);
        int dl=przedzialy.length;
        for (int i = 1; i < dl; i++) {
            int j = i;
            // Using >= lets an equal later range move ahead of an earlier one.
            while (j > 0 && przedzialytyp[j].wartoscsort >= przedzialytyp[j - 1].wartoscsort) {
                Przedzialy przedz = przedzialytyp[j];
                przedzialytyp[j] = przedzialytyp[j - 1];
                przedzialytyp[j - 1] = przedz;
                j--;
            }
        }
        // In rounds, each range with quota left swaps the first of its numbers found at or after
        // pocz into pocz and uses up one unit of quota. The loop ends after a round that places
        // nothing; pocz only grows, so it always ends. The quotas are consumed here, and
        // przypiszParametryStat sets them again next time.
        int pocz=0;
        boolean koniec=false;
        while(!koniec){
            koniec=true;
            for(int i=0;i<dl;i++){
                int pocz1=przedzialy[i].przedzialod;
                int kon1=przedzialy[i].przedzialdo;
                if(przedzialy[i].ileliczbtyp>0){
                    for(int j=pocz;j<wyborgry.n;j++){
                        if(tabtyp[j]>=pocz1&&tabtyp[j]<=kon1){
                            koniec=false;
                            byte zam=tabtyp[j];
                            tabtyp[j]=tabtyp[pocz];
                            tabtyp[pocz]=zam;
                            przedzialy[i].ileliczbtyp--;
                            pocz++;
                            break;
                        }
                    }
                }
            }
        }
    }
    void segregujGalteniaLiczb(){
        for(int i=0; i<liczbytyp.length; i++){
            liczbytyp[i].obliczWartosciPrognozy();
        }
        przypiszTypOdzielnie();
    }
    /**
     * Moves each of the next iltyp entries back by iloscliczb slots, one adjacent swap at a time.
     * With a shift of 1 and iltyp 3, a,b,c,d becomes b,c,d,a.
     */
    void przesunLiczbyTyp(int iloscliczb){
        for(int i=iloscliczb;i<iltyp+iloscliczb;i++)
            for(int j=i;j>i-iloscliczb;j--){
                byte temp=tabtyp[j];
                tabtyp[j]=tabtyp[j-1];
                tabtyp[j-1]=temp;
            }
    }
    /**
     * The first procenttyp[0]*iltyp slots, truncated, keep the order from score 0. The rest are
     * filled from score 1's order, skipping numbers already placed. With iltyp 10 and shares
     * 0.3/0.7, slots 0..2 come from score 0 and slots 3..9 from score 1. The quota ilewstawic
     * stops only non-final score indexes, so the final one fills until wsk reaches iltyp.
     */
    void przypiszTypOdzielnie(){
        float iloscrynk=iltyp;
        int iloscdodana=0;
        sortujLiczby(0);
        for(int i=0;i<wyborgry.n;i++){
            tabtyp[i]=liczbytyp[i].nr;
        }
        int wsk=(int) (iloscdodana+procenttyp[0]*GalteniaWektorowa.this.iltyp);
        for(int i=1;i<liczbytyp[0].wartosci.length;i++){
            float procent=Matematyka.max(procenttyp[i]*GalteniaWektorowa.this.iltyp, 1.0f);
            float ilewstawic=procent;
            sortujLiczby(i);
            for(int j=0;j<wyborgry.n;j++){
                if(wstawLiczbeTyp(wsk,liczbytyp[j].nr)){
                    wsk++;
                    if(wsk==iltyp)
                        return;
                    ilewstawic--;
                    if(i<liczbytyp[0].wartosci.length-1&&ilewstawic==0)
                        break;
                }
            }
        }
    }
    /**
     * Returns false when the number is missing or already sits before pozycja, so each number
     * fills at most one slot.
     */
    boolean wstawLiczbeTyp(int pozycja, int liczba){
        for(int i=0;i<wyborgry.n;i++){
            if(tabtyp[i]==liczba){
                if(i<pozycja)
                    return false;
                Sortowanie.wstawLiczbe(tabtyp, (byte)liczba, pozycja);
                return true;
            }
        }
        return false;
    }
    /**
     * Replaces each score by a rank bucket: position j of len numbers gets
     * (int)((len-j)/(len/divisor)). For len 49 and divisor 5, position 0 gets 5 and position 10
     * gets 3. A divisor of 0 makes the denominator infinite, so every value becomes 0.
     */
    void kwantujWartosci(int krok){
        for(int i=0;i<liczbytyp[0].wartosci.length;i++){
            sortujLiczby(i);
            for(int j=0;j<liczbytyp.length;j++){
                liczbytyp[j].wartosci[i]=(int)(((float)liczbytyp.length-j)/(liczbytyp.length/liczbytyp[j].dzielniki[i]));
            }
        }
    }
    /**
     * The insertion sort moves only on a strictly greater score, so ties keep the order left by
     * earlier sorts of liczbytyp.
     */
    void sortujLiczby(int wsk){
        int dl=liczbytyp.length;
        for (int i = 1; i < dl; i++) {
            int j = i;
            while (j > 0 && liczbytyp[j].wartosci[wsk] > liczbytyp[j - 1].wartosci[wsk]) {
                Liczba liczba = liczbytyp[j];
                liczbytyp[j] = liczbytyp[j - 1];
                liczbytyp[j - 1] = liczba;
                j--;
            }
        }
    }
    /**
     * When stilewycofanie1 is positive, each of the first iltyp+iletypwiecej picks whose open gap
     * lies outside the configured range is swapped with the next number beyond them. The
     * swapped-in numbers are not checked, and the step stops once no replacements are left.
     */
    void zastosujPrzesuniecie(){
        if(params.stilewycofanie1<=0)
            return;
        int wsk=iltyp+iletypwiecej;
        for(int j=0; j<iltyp+iletypwiecej&&wsk<wyborgry.n;j++){
            if(liczby[tabtyp[j]-1].przerwy[0]<params.par_przwycofaniemin.floatValue()||
               liczby[tabtyp[j]-1].przerwy[0]>params.par_przwycofaniemax.floatValue()){
                    byte l = tabtyp[j];
                    tabtyp[j] = tabtyp[wsk];
                    tabtyp[wsk] = l;
                    wsk++;
            }
        }    
    }
    /**
     * Sorts by each score index in turn. For indexes after 0, a number stops moving where position
     * divided by divisor changes its integer part. With divisor 5, positions 0-4 and 5-9 form
     * groups, so later scores reorder numbers only within those groups.
     */
    void sortujLiczbySkwantowane(){
        int maxindeks=liczbytyp[0].wartosci.length, dl=liczbytyp.length;
        for(int i=0;i<maxindeks;i++){
            byte zam=0;
            for (int j = 1; j < dl; j++) {
                for (int k = j; k > 0; k--) {
                    if(i!=0&&(int)(k/liczbytyp[k].dzielniki[i])!=(int)((k-1)/liczbytyp[k-1].dzielniki[i]))
                        break;
                    if (liczbytyp[k].wartosci[i] > liczbytyp[k - 1].wartosci[i]) {
                        Liczba liczba = liczbytyp[k];
                        liczbytyp[k] = liczbytyp[k - 1];
                        liczbytyp[k - 1] = liczba;
                    }else{
                        break; 

                    }
                }
            }
        }
        for(int i=0;i<liczbytyp.length;i++){
            tabtyp[i]=liczbytyp[i].nr;
        }
    } 

    }   
    int ILOSC_LOS_ANALIZA = 50;
    OpcjeTypowan opcjetypowan;

    WektoryLiczb stat;
    /**
     * Another Galtenia_2 driven in step with this one: generujWynik, typujLiczby and
     * sprawdzWygrana are passed on to it, and its picks feed mixing or replacement.
     */
    Galtenia_2 statpodrzedna;
    GalteniaOdsiewajaca statodsiewajaca;
    GalteniaSortujaca statsort;
    MiksujLiczby miksujLiczby;
    StaleLosoweMiksowanie staleLosoweWyklMiks;
    AutotestParametrow autotest;
    GeneratorWynikow gentest;
    /**
     * Shared with WektoryLiczb, which sizes its arrays and reads its switches from it.
     */
    ParametryWektorowa params;
    EnumAutotestRodzOptym rodzajoptym;
    TrendyStatystyki trendy;
    GalteniaLiczbNiepowiazana statplus;
    RodzajMiksEnum rodzajMiksowania;
    /**
     * Statistics per number, with number x at index x-1, rebuilt by every resetujStatystyke.
     */
    LiczbyStat[] numer;
    byte[] staleliczby, wykluczoneliczby, liczbylostab;
    /**
     * liczbylos is how many random numbers are set. It also shortens the slot used for the plus
     * pick in typujPlusaNaPodstawieStat.
     */
    int liczbylos=0,ileliczblos;
    /**
     * While blokada is true, sprawdzWygrana and the system checks skip all tallies. koniec carries
     * the end of generator results through typujLiczby until its final throw.
     */
    boolean trafplus, statpozycji, blokada, koniec;
    boolean liczby_na_tak=true;
    int traf,
    /*traf - ile trafiono liczb; trafsum - ile razy trafiono "traf" liczb; trafsystem - tab. trafionych systemem*/
    ilosclosmax, zliczajod, zliczajdo;

    /**
     * przerwy holds each number's first three gaps as ints, copied once per draw before the
     * statistics are updated.
     */
    int[][] tabtrafpoz, przerwy;
    /*ilosclosmax - il. losowań do autotestów; zliczajod, zliczajdo - zliczaj jednostki statystyczne od, do*/

    static long ilosctypowall=0;
    long[] trafsum, trafsumplus, trafsystemall,  /*ile jednostek statystycznych - trafsum, trafsumplus (z plusem) i systemem*/       
           przerwytraf, maxprzerwytraf; /* tab 0...iltyp-ile razy przerwa między trafianiem tylu z iltyp typowanych, maksymalna przerwa...*/
    /**
     * Written only for numbers drawn, so other entries keep older values.
     */
    float[] trafprawd;
    long zakladowall; /*ilosc zakładów*/
    
    int[] trafsystem; /*tab z ilosc trafień systemem*/
    byte[] wylosowano; //last draw results
    byte wylosowanoplus;
    /**
     * Raw ranking from WektoryLiczb before any mixing, sieving or reordering.
     */
    byte[] typorg;
    byte plustyp;
    /**
     * The plus pick saved with tabtyppoprz and restored together with it.
     */
    byte pluspoprz;
    int ILOSCTYP_PONAD, iletypwiecej;
    byte[] wynikrzut; /*wynik losowania, wynik rzutu-strona wynikiem losowania (wynikiem rzutu do statystyki podrzędnej) */
    /**
     * tabtyppoprz is the saved ticket that typujLiczby restores while the options forbid changing
     * numbers.
     */
    byte[] tabtyp, tabtyppoprz;
    int nr_trendu=-1;
    boolean testowanie;
    /**
     * Reset to sredni each time WektoryLiczb is built, so ustawTrybPodgladu must follow
     * resetujStatystyke.
     */
    LottoGry.TrybyPodgladu podglad;
    LottoGry.gra wyborgry;
    GeneratorWynikow generator;
    /**
     * celoptym comes from the parameters or from przygotujCeleOptymalizacji, which also writes it
     * back into params.
     */
    int cel, celoptym;
}
