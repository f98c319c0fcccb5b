package WelneTix;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;

import Systemy.Analiza;
import Systemy.ParametrySystemow;
import Systemy.RodzajFiltruEnum;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Summary dialog. przygotujDane turns the draw analysis into hit counts, spending and winnings.
 * przygotujWidok empties and rebuilds every table panel, so both can be called again after the
 * parameters change.
 */
class OknoPodsumowanie extends JDialog {
    ParametrySystemow sysparam;
    Analiza analizuj; //Obiekt w którym zawarta jest analiza dla systemu
    Analiza analizujplus; //Obiekt w którym zawarta jest analiza dla systemu na plusa (o ile grajnaplusa && grajsystemem).

    LottoGry.gra wybor; //Wybrana gra Lotto
    JMyLabel kol_prawd[], //Kolumny tabel wynikow
            kol_oczek[],
            kol_ilosc[],
            kol_ilosc_sys[],
            kol_przerwa[],
            kol_sredprzerwa[],
            kol_efekt[],
            kol_prawd_plus[], //Analogiczne kolumny dla gry na plusa
            kol_oczek_plus[],
            kol_ilosc_plus[],
            kol_przerwa_max_plus[],
            kol_przerwa_plus[],
            kol_efekt_plus[],
            kol_sredprzerwa_plus[],
            kol_prawd_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_oczek_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_ilosc_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_przerwa_max_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_przerwa_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_efekt_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_sredprzerwa_dodatkowa[], //Analogiczne kolumny dla tabeli dodatkowa liczba
            kol_prawd_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_oczek_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_ilosc_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_przerwa_max_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_przerwa_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_efekt_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_sredprzerwa_dodatkowe[], //Analogiczne kolumny dla tabeli dodatkowe liczby
            kol_sys_prawd[], //Prawdopodobieństwo wylosowania systemu
            kol_sys_trafoczek[], //Rzeczywiste trafienia oczekiwane
            kol_sys_trafstat[], //Rzeczywiste trafienia systemu
            kol_sys_traffiltr[], //Rzeczywiste trafienia systemu po uwzględnieniu filtrów
            kol_sys_roznica[],  //Różnica pomiędzy rzeczywistą a założoną sumą trafionych kuponów
            kol_sys_efektstat[], //Efekt nabycia trafionych jeśli nie uwzględnino filtrów
            kol_sys_efektfiltr[], //Efekt nabycia trafionych po uwzględnieniu filtrów
            kol_sys_sredprzerwa[],  /*
    Sumaryczna oczekiwana średnia przerwa między trafieniami dla wygrywających kuponów oczekiwana przerwa między trafieniami */
            kol_sys_plus_prawd[], //Analogiczne kolumny jak wcześniej dla gry systemem na plusa. Patrz wcześniejsze opisy.
            kol_sys_plus_trafoczek[],
            kol_sys_plus_trafstat[],
            kol_sys_plus_traffiltr[],
            kol_sys_plus_roznica[],
            kol_sys_plus_efektstat[],
            kol_sys_plus_efektfiltr[],
            kol_sys_plus_sredprzerwa[],
            kol_filtr_nazwa[],
            kol_filtr_iloscfiltr[],
            kol_filtr_iloscnfiltr[],
            kol_filtr_efekt[],
            kol_filtr_oddo[],
            kol_filtr_odwrotnosc[]; //Kolumny tabeli filtrow
    /**Panel zakładek.*/
    JTabbedPane panele = new JTabbedPane();

    /**Panel tabeli typowań pojedynczych i systemu.*/
    JMyPanel paneltyp = new JMyPanel(),
            /**Panel tabeli typowań szczegółowej analizy.*/
    paneltypszcz = new JMyPanel(),
            /**Panel tabeli przedziałów kwot.*/
    panelprzedzialy = new JMyPanel(),
            paneltypplus = new JMyPanel(), paneltypdodatkowa = new JMyPanel(), paneltypdodatkowe = new JMyPanel(), panelfiltr = new JMyPanel(), panelsys = new JMyPanel(), panelsysplus = new JMyPanel(), panelportf = new JMyPanel(), panelportfplus = new JMyPanel(), panelportfplussys = new JMyPanel(), panelportfdodatkowa = new JMyPanel(), panelstawkaogolny = new JMyPanel(), panelstawkaszczeg = new JMyPanel(), panelprzerwy = new JMyPanel(), panelstatogolna = new JMyPanel();
    MyGridLayout gl2;
    int iltyp, maxt, mint, ilskr, skrpraw; //Ilosc trafionych
    /**
     * Only podsum[0] is read here, indexed by the number of hits 0..maxt.
     */
    long podsum[][], trafienia[]; //Tablice analizy
    int ilosclos; //Ilość losowań
    double wydatek, wygrana; //Podsumowanie stawki
    long ilsyspelny; //Ilość kuponów w pełnym systemie
    boolean system = false; //Czy zostal wybrany system
    int ilwierszymin; //Minimalna ilosc wierszy tabel

    //////////////////////////////////////////////////////////////////////

    public void przygotujDane() //Przygotowuje zmienne wewnetrzne do wyswietlenia
    {
        // Indicators are computed only for system play. analizujplus is used only when both system
        // and plus play are on.
        if (sysparam.grajsystemem) {
            analizuj.obliczWskazniki();    //Oblicza wskazniki statystycznej analizy systemu
            if (sysparam.grajnaplusa) analizujplus.obliczWskazniki();
        }

        mint = Matematyka.min(maxt, wybor.maxs);

    /* Liczba trafionych jest obliczana nie tylko na podstawie rzeczywistej liczby trafień, ale
    te trafienia są mnożone przez prawdopodobieństwo trafienia oraz przez ilość kuponów */

        trafienia=new long[maxt+1]; //Zerowane elementy

        // For each number of hits j, the podsum[0][j] winning draws each contribute tabtraf[k]
        // combinations with k hits. Example: 3 draws with tabtraf[2] of 6 add 18 to trafienia[2].
        // The inner loop indexes up to ilskr, so ilskr must not exceed maxt, and tabtraf must hold
        // at least ilskr+1 entries.
        for(int j=maxt; j>=0; j--) {
            long ilek; //Dla każdej ilości trafionych...
            ilek = podsum[0][j]; //... ilosc wygranych kuponow
            long tabtraf[] = wybor.pobierzIloscTrafienSystemPelny(iltyp, ilskr, j); //Pobieranie teoretycz. tablicy trafien

            for (int k = ilskr; k >= 0; k--) {
                trafienia[k] += ilek * tabtraf[k];
            }
        }

        // Spending and winnings are computed only for iltyp of 0 or more. Otherwise they keep
        // their earlier values.
        if (iltyp>=0) {
    //Gdy wybrano jakis system, to ilosc kombinacji w pelnym systemie sciezajaczym

            if (sysparam.grajsystemem)
                ilsyspelny=(long)analizuj.ilekombpelny;
            else
                ilsyspelny=(long)new Prawdopodob(iltyp,ilskr).licznosc;

            ilsyspelny=(long)new Prawdopodob(iltyp,ilskr).licznosc;

            // Example: 100 draws at a stake of 3 with 6 combinations per coupon give 1800.
            wydatek=ilosclos*wybor.kosztzakl*ilsyspelny;
            wygrana = 0;
            // Each hit level k from ilskr down adds its prize. The branch depends on the game's
            // extra-number mode, checked in the order dodatkowe_liczby, dodatkowa_liczba,
            // grazplus.
            for (int k = ilskr; k >= 0; k--) {
                if (wybor.dodatkowe_liczby) { //Gdy wygrana z dodatkowymi liczbami
                    if (trafienia[k] > 0) {
                        double rozn = 0;
                        // Extra-hit counts are taken from the highest d down to 0. rozn holds what
                        // the higher d levels already took, so reversing this loop would pay the
                        // lower tiers first and change the total.
                        for (int d = wybor.kdod; d >= 0; d--) {
                            double prawtraf = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, false, d);
                            double prawtrafnodod = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, false, 0);
                            // For d equal to 0 both probabilities come from identical calls. So
                            // przel is 1 whenever they are nonzero, and the last pass takes all
                            // remaining hits.
                            double przel = prawtrafnodod / prawtraf;
                            // Floor drops the fractions, and the int cast caps values above
                            // Integer.MAX_VALUE. The dropped fraction stays in the pool for the
                            // next lower d. Example: 10 hits remaining with przel 0.25 gives 2, so
                            // rozn becomes 2 and 8 remain.
                            double trafionych = (int) Math.floor(Matematyka.max(trafienia[k] - rozn, 0) * przel);

                            wygrana += wybor.tabwygr.pobierzWygrana(skrpraw,k,d) * trafionych; //Znalezc wygrane dla kazdej liczby w zaleznosci od liczby traf glownych i traf dodatkowych

                            rozn += trafionych;
                        }
                    }
                } else if (wybor.dodatkowa_liczba) {
                    if (trafienia[k] > 0) {

                        double pt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, true);
                        double pt0 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false, false);
                        double przel = pt0 / pt;
                        double trafplus = trafienia[k] * przel; //Liczba losowań z trafioną dodatkową liczbą = liczba kombinacji razy prawd. szczęścia
                        wygrana += wybor.tabwygrplus.twygr[skrpraw][k] * trafplus;
                        // Clamping at 0 keeps the base-prize count from going negative when
                        // trafplus exceeds trafienia[k]. Example: 10 hits with przel 0.2 pay 2 at
                        // the plus rate and 8 at the base rate. Unlike the branch with several
                        // extra numbers, these counts are not rounded.
                        wygrana += wybor.tabwygr.twygr[skrpraw][k] * Matematyka.max((trafienia[k] - trafplus), 0);
                    }
                } else if (wybor.grazplus) {

                    if (trafienia[k] > 0) {

                        double pt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, true);
                        double pt0 = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, k, false);
                        double przel = pt0 / pt;
                        double trafplus = trafienia[k] * przel; //Liczba losowań z trafioną dodatkową liczbą = liczba kombinacji razy prawd. szczęścia
                        wygrana += wybor.tabwygrplus.twygr[skrpraw][k] * trafplus;
                        wygrana += wybor.tabwygr.twygr[skrpraw][k] * Matematyka.max((trafienia[k] - trafplus), 0);
                    }
                } else {
                    wygrana += trafienia[k] * wybor.tabwygr.twygr[skrpraw][k]; //Ustala wygrana kwota
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void przygotujWidok() //Przygotowuje wyglad glownego okna
    {
        // The tabbed pane stays hidden while every panel is emptied and refilled. Repeated calls
        // therefore rebuild the tables instead of appending duplicate cells.
        panele.setVisible(false);  //W przypadku wczesniejszego uaktualnienia

        panelsys.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelsys.removeAll();
        panelsysplus.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelsysplus.removeAll();
        panelportfplussys.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportfplussys.removeAll();
        paneltyp.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltyp.removeAll();
        paneltypplus.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltypplus.removeAll();
        paneltypdodatkowa.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltypdodatkowa.removeAll();
        paneltypdodatkowe.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
        paneltypdodatkowe.removeAll();
        panelportf.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportf.removeAll();
        panelportfplus.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportfplus.removeAll();
        panelportfdodatkowa.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelportfdodatkowa.removeAll();
        panelfiltr.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
        panelfiltr.removeAll();

        // The rate panels are cleared only under grajnastawki, the same condition under which they
        // are rebuilt below.
        if (sysparam.grajnastawki) {
            panelstawkaszczeg.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
            panelstawkaszczeg.removeAll();

            panelstawkaogolny.setVisible(false);  //W przypadku wczesniejszego uaktualnienia
            panelstawkaogolny.removeAll();
        }

        // The analysis panels are cleared only under czyanalizy, matching their builders at the
        // end.
        if (sysparam.czyanalizy) {
            paneltypszcz.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            paneltypszcz.removeAll();
            panelprzedzialy.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            panelprzedzialy.removeAll();

            panelprzerwy.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            panelprzerwy.removeAll();

            panelstatogolna.setVisible(false);   //W przypadku wczesniejszego uaktualnienia
            panelstatogolna.removeAll();
        }

        // The hit-indexed columns run from 0 to maxt. Fresh arrays on every call drop the labels
        // from the previous rebuild.
        kol_prawd = new JMyLabel[maxt + 1]; //Wszystkie kolumny
        kol_oczek = new JMyLabel[maxt + 1]; // -"-
        kol_ilosc = new JMyLabel[maxt + 1]; // -"-
        kol_ilosc_sys = new JMyLabel[maxt + 1]; // -"-
        kol_przerwa = new JMyLabel[maxt + 1]; // -"-
        kol_efekt = new JMyLabel[maxt + 1]; // -"-
        kol_sredprzerwa = new JMyLabel[maxt + 1]; // -"-
        kol_prawd_plus = new JMyLabel[maxt + 1]; // -"-
        kol_oczek_plus = new JMyLabel[maxt + 1]; // -"-
        kol_ilosc_plus = new JMyLabel[maxt + 1]; // -"-
        kol_przerwa_max_plus = new JMyLabel[maxt + 1]; // -"-
        kol_przerwa_plus = new JMyLabel[maxt + 1]; // -"-
        kol_efekt_plus = new JMyLabel[maxt + 1]; // -"-
        kol_sredprzerwa_plus = new JMyLabel[maxt + 1];
        // The extra-number tables get one slot more than the hit range.
        kol_prawd_dodatkowa = new JMyLabel[maxt + 2]; // -"-
        kol_oczek_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_ilosc_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_przerwa_max_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_przerwa_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_efekt_dodatkowa = new JMyLabel[maxt + 2];// -"-
        kol_sredprzerwa_dodatkowa = new JMyLabel[maxt + 2];// -"-
        // There is one slot per pair of main hits 0..k and extra hits 0..kdod, plus one. Example:
        // k 5 and kdod 2 give 6*3+1 = 19.
        kol_prawd_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1];// -"-
        kol_oczek_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_ilosc_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_przerwa_max_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_przerwa_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_efekt_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        kol_sredprzerwa_dodatkowe = new JMyLabel[(wybor.k + 1) * (wybor.kdod + 1) + 1]; // -"-
        // System columns are indexed by hits 0..ilskr.
        kol_sys_prawd = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_trafoczek = new JMyLabel[ilskr + 1]; //--||-- / System - "trafienia oczekiwane"
        kol_sys_trafstat = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_traffiltr = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_roznica = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_efektstat = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_efektfiltr = new JMyLabel[ilskr + 1]; //--||--
        kol_sys_sredprzerwa = new JMyLabel[ilskr + 1]; //--||--

        // These arrays are created only when both flags are set. Code reading them must test the
        // same condition, as the table builders below do.
        if (sysparam.grajnaplusa && sysparam.grajsystemem) { //Gdy grajemy na plusa systemem
            kol_sys_plus_prawd = new JMyLabel[ilskr + 1];
            kol_sys_plus_trafoczek = new JMyLabel[ilskr + 1];
            kol_sys_plus_trafstat = new JMyLabel[ilskr + 1];
            kol_sys_plus_traffiltr = new JMyLabel[ilskr + 1];
            kol_sys_plus_roznica = new JMyLabel[ilskr + 1];
            kol_sys_plus_efektstat = new JMyLabel[ilskr + 1];
            kol_sys_plus_efektfiltr = new JMyLabel[ilskr + 1];
            kol_sys_plus_sredprzerwa = new JMyLabel[ilskr + 1];
        }

        int ilf = sysparam.filtrysys.iloscFiltrow();

        // Filter columns hold one slot more than the filter count.
        kol_filtr_nazwa = new JMyLabel[ilf + 1];
        kol_filtr_iloscfiltr = new JMyLabel[ilf + 1];
        kol_filtr_iloscnfiltr = new JMyLabel[ilf + 1];
        kol_filtr_oddo = new JMyLabel[ilf + 1];
        kol_filtr_odwrotnosc = new JMyLabel[ilf + 1];
        kol_filtr_efekt = new JMyLabel[ilf + 1];

        int ilnagl = 4;

        GridLayout uklad;
        // With a nonzero row count, GridLayout derives its column count from the number of cells
        // added. So the row count (data rows plus ilnagl header rows) fixes the table shape, and
        // the 8 here does not limit the cells.
        panelsys.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8)); //Tworzenie strony
        uklad.setVgap(0);
        panelsysplus.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
        uklad.setVgap(0);

        if (system) {
            paneltyp.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
            uklad.setVgap(0);
        } else {
            paneltyp.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 7));
            uklad.setVgap(0);
        }

        paneltypplus.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
        uklad.setVgap(0);
        paneltypdodatkowa.setLayout(uklad = new GridLayout(ilwierszymin + ilnagl, 8));
        uklad.setVgap(0);

        // There is one row per pair of main hits 0..skrpraw and extra hits 0..kdod, plus three
        // more, and never fewer rows than the other tables. Example: skrpraw 6 and kdod 1 give
        // 7*2+3 = 17 rows.
        paneltypdodatkowe.setLayout(uklad = new GridLayout(Matematyka.max((skrpraw + 1) * (wybor.kdod + 1) + 1 + 1 + Matematyka.min(ilnagl, 1), ilwierszymin + ilnagl), 8));
        uklad.setVgap(0);
        panelportf.setLayout(new FlowLayout());
        panelportfplus.setLayout(new FlowLayout());
        panelportfplussys.setLayout(new FlowLayout());
        panelportfdodatkowa.setLayout(new FlowLayout());

        if (sysparam.grajnastawki) panelstawkaogolny.setLayout(new FlowLayout(FlowLayout.LEFT));

        if (sysparam.grajnastawki) panelstawkaszczeg.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) paneltypszcz.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) panelprzedzialy.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) panelprzerwy.setLayout(new BorderLayout());
        if (sysparam.czyanalizy) panelstatogolna.setLayout(new BorderLayout());
        panelfiltr.setLayout(gl2=new MyGridLayout(RodzajFiltruEnum.ilosc + 1, 6));
        gl2.setWidthColsSize(new int[]{180, 130, 130});

        przygotujNaglowekTabTypow(); //Przygotowuje wiersz naglowka
        dodajKomorkiDoTabTypow(ilnagl); //Dodaje do powyzszego komorki
        dodajKomorkiDoTabPortfel();

        // The plus tables are built only under grajnaplusa, and the plus system table only when
        // system play is on as well.
        if (sysparam.grajnaplusa) {
            przygotujNaglowekTabTypowPlusa();
            dodajKomorkiDoTabTypowPlusa(ilnagl);
            dodajKomorkiDoTabPortfelPlus();

            if (sysparam.grajsystemem) {
                przygotujNaglowekTabSystemuPlus();
                dodajKomorkiDoTabSystemPlus(ilnagl);
                dodajKomorkiDoTabPortfelSysPlus();
            }
        }

        if (wybor.dodatkowa_liczba) {
            przygotujNaglowekTabTypowDodatkowa();
            dodajKomorkiDoTabTypowDodatkowa(ilnagl);
            dodajKomorkiDoTabPortfelDodatkowa();
        }

        if (wybor.dodatkowe_liczby) {
            przygotujNaglowekTabTypowDodatkowe();
            dodajKomorkiDoTabTypowDodatkowe(ilnagl);
        }

        if (sysparam.grajnastawki) {
            dodajKomorkiDoTabStawka();
            przygotujTabStawkaSzczegol();
        }

        // The filter table is filled only for system play, although panelfiltr is cleared on every
        // call.
        if (sysparam.grajsystemem) { //Przygotowuje system
            przygotujNaglowekTabSystemu();
            dodajKomorkiDoTabSystem(ilnagl);

            przygotujNaglowekTabFiltru();  //Przygotowuje filtry

            dodajKomorkiDoTabFiltru();
        }

        if (sysparam.czyanalizy) {
            dodajKomorkiDoTabTypowSzcz();
            dodajKomorkiDoPanelPrzedzialow();
            dodajKomorkiDoPanelPrzerwy();
            dodajKomorkiDoPanelStatOgolna();
        }

        // validate lays out the refilled panels before they are shown again.
        panele.validate();
        panele.setVisible(true); //Pokazuje cale okno
    }
}
