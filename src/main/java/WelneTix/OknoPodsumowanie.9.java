package WelneTix;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.Wygrane;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Summary dialog. Each row covers one hit count and shows odds, expected and actual hits, gaps and
 * effectiveness, for the main game and for the plus option, with estimated spend, win and balance.
 * The fields must be set before the fill methods run.
 */
class OknoPodsumowanie extends JDialog {
    Color okno_podsumowanie_trafienia_uwzglednione = Color.BLUE;
    Color okno_podsumowanie_trafienia_pominiete = Color.RED;
    Color okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu = Color.decode("#BE9B23");
    Color okno_podsumowanie_oszacowany_wydatek = Color.ORANGE;
    Color okno_podsumowanie_oszacowana_wygrana = Color.ORANGE;
    Color okno_podsumowanie_oszacowane_saldo = Color.CYAN;
    int ilosclos;
    int ilosclosplus;
    double wydatek;
    double wygrana;
    boolean swoje_liczby;
    long[][] podsum; // tablica zawiera sume i max przerwe dla kazdego trafienia
    long[][] podsumplus; // to samo ale dla plusa
    int iltyp;
    long[] trafienia;
    Wygrane wygrane;
    LottoGry.gra wybor;
    JMyLabel[] kol_prawd, kol_oczek, kol_ilosc, kol_ilosc_sys,
            kol_przerwa, kol_sredprzerwa, kol_efekt; // JMyLabele z wartosciami
    JMyLabel[] kol_prawd_plus, kol_oczek_plus, kol_ilosc_plus,
            kol_przerwa_max_plus, kol_przerwa_plus, kol_sredprzerwa_plus,
            kol_efekt_plus; // to samo dla plusa
    JMyLabel calkwyd = new JMyLabel();
    JMyLabel calkwyg = new JMyLabel();
    JMyLabel saldo = new JMyLabel();
    JMyPanel paneltyp = new JMyPanel();
    JMyPanel paneltypplus = new JMyPanel();
    Font fntSrednia = new Font("SanSerif", Font.BOLD, 12);
    Font fntBold = new Font("Arial", Font.BOLD, 12);
    Font fontZawartosc = new Font("SanSerif", Font.BOLD, 14);
    boolean system = false;
    int ilskr, skrpraw;
    int ilwierszy, ilwierszymin;
    String waluta;


    /**
     * Fills paneltyp with one row per hit count, from ilwierszy down to 0, then sets the totals
     * labels. The kol_* arrays and the podsum rows need at least ilwierszy + 1 entries. Nothing is
     * removed from paneltyp, so a second call appends the rows again.
     */
    void dodajKomorkiDoTabTypow(int ilsystemowych) {
        double[][] tabprawdwygr;
        final int ST_MAX = ilwierszy;
        tabprawdwygr = new double[ST_MAX + 1][2];
        int ilosclospom1 = ilosclos;
        int ilosclospom2 = ilosclos;
        Color kolor_temp = okno_podsumowanie_trafienia_pominiete;
        Color kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
        double liczbatr;
        // The first row that passes the test below always becomes the minimum. If no row passes,
        // minst stays -1 and no row gets the remainder.
        double max = Double.MAX_VALUE;
        int minst = -1;
        boolean wyswietl_kolorem = false;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        for (int i = ST_MAX; i >= 0; i--) { // bedziemy sobie przechowywali
                                            // prawdopodobienstwa w tablicy i
                                            // sortowac ja
            tabprawdwygr[i][0] = i;
            double tempprawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,
                    false);
            tabprawdwygr[i][1] = tempprawd;
            // The cast truncates, e.g. 1000 draws at prawd 3.0 give 333. The lost fractions build
            // up in ilosclospom1.
            double tempd = (int) (ilosclos / tempprawd);
            // Only rows passing this test count toward the remainder and the minimum. Example:
            // 1000 draws with prawd 2, 4 and 8 use 500 + 250 + 125, which leaves 125 for the row
            // with prawd 2 (625 in total).
            if (wybor.n - (wybor.k - i) >= iltyp) { // wyliczamy od razu
                                                    // ilosci losow dla
                                                    // pokrycia konkretnych
                                                    // trafien
                ilosclospom1 -= (int) tempd; // w ilosclospom1 zostanie liczba
                                             // losow nie przydzielonych

                if (tempprawd < max) { // szukamy minimum
                    max = tempprawd;
                    minst = i;
                }
            }
        }
        // Expected counts are handed out in this sorted order, so once ilosclospom2 runs low, the
        // rows late in the order get less or 0. Labels are stored by hit count, so the displayed
        // order does not change.
        Sortowanie.sortujTabWymiarT(tabprawdwygr, 1, true);
        int ist;
        for (int pp = 0; pp <= ST_MAX; pp++) {
            ist = (int) tabprawdwygr[pp][0];
            double prawd = tabprawdwygr[pp][1];
            wyswietl_kolorem = false;
            kolor_prawd_syst = okno_podsumowanie_trafienia_pominiete; // trafienia
                                                                     // pominiete
                                                                     // przy typach

            if (ist > ilskr || wygrane.twygr[skrpraw][ist] > 0) {
                kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
                wyswietl_kolorem = true;
            }
            kol_prawd[ist] = new JMyLabel(22);
            kol_prawd[ist].setText("1: " + (long) Matematyka.round(prawd));
            kol_prawd[ist].setForeground(kolor_prawd_syst);
            kol_prawd[ist].setHorizontalAlignment(JLabel.LEFT);
            // Recomputed for every row, including rows that failed the reachability test.
            double tempd = (int) (ilosclos / prawd);
            if (ist == minst) {
                tempd += Matematyka.max(ilosclospom1, 0); // pozostale nieprzydzielone
                                                    // losy dostaje trafienie
                                                    // o najmniejszej wartosci
                                                    // prawdopodobienstwa
            }
            // The cap keeps the shown expected counts from summing past ilosclos.
            double tempilosclos = Matematyka.min(ilosclospom2, tempd);
            ilosclospom2 -= tempilosclos;
            kol_oczek[ist] = new JMyLabel(22);
            kol_oczek[ist].setText("" + (int) tempilosclos);
            kol_oczek[ist].setForeground(kolor_prawd_syst);
            kol_oczek[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_ilosc[ist] = new JMyLabel(22);
            kol_ilosc[ist].setForeground(kolor_prawd_syst);
            kol_ilosc[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_ilosc_sys[ist] = new JMyLabel(22);
            kol_ilosc_sys[ist].setForeground(kolor_prawd_syst);
            kol_ilosc_sys[ist].setHorizontalAlignment(JLabel.CENTER);
            liczbatr = podsum[0][ist];
            // Gold bold marks counted rows whose actual hits exceed the expected count.
            if (wyswietl_kolorem && tempilosclos < liczbatr) {
                kol_ilosc[ist].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_ilosc[ist].setFont(fntBold);
            }
            kol_ilosc[ist].setText("" + (long) liczbatr);
            if (system) {
                kol_ilosc_sys[ist].setText("" + trafienia[ist]);
            }
            kol_przerwa[ist] = new JMyLabel(22);
            kol_sredprzerwa[ist] = new JMyLabel(22);
            // With swoje_liczby, podsum row 2 is shown. Otherwise row 1 is shown, but only up to
            // wybor.maxs.
            if (swoje_liczby) {
                if (podsum[0][ist] > 0)
                    kol_przerwa[ist].setText("" + (podsum[2][ist]));
                else
                    kol_przerwa[ist].setText("brak");
                // The hits split the draws into count + 1 stretches. Long division truncates: 1000
                // draws with 9 hits give 100.
                if (podsum[0][ist] > 0)
                    kol_sredprzerwa[ist].setText(""
                            + ((ilosclos / (podsum[0][ist] + 1))));
                else
                    kol_sredprzerwa[ist].setText("brak");
            } else if (ist <= wybor.maxs) {
                if (podsum[0][ist] > 0)
                    kol_przerwa[ist].setText("" + (podsum[1][ist]));
                else
                    kol_przerwa[ist].setText("brak");
                if (podsum[0][ist] > 0)
                    kol_sredprzerwa[ist].setText(""
                            + ((ilosclos / (podsum[0][ist] + 1))));
                else
                    kol_sredprzerwa[ist].setText("brak");
            } else {
                kol_przerwa[ist].setText("brak");
                kol_sredprzerwa[ist].setText("brak");
            }
            kol_sredprzerwa[ist].setForeground(kolor_prawd_syst);
            kol_sredprzerwa[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_przerwa[ist].setForeground(kolor_prawd_syst);
            kol_przerwa[ist].setHorizontalAlignment(JLabel.CENTER);
            kol_efekt[ist] = new JMyLabel(22);
            // Both branches equal 100 * liczbatr * prawd / ilosclos, i.e. actual hits against the
            // unrounded expected count. The split avoids dividing by a zero tempilosclos. Example:
            // prawd 4, 1000 draws, 300 hits give 120%.
            if (podsum[0][ist] > 0)
                kol_efekt[ist]
                        .setText(""
                                + nf.format((tempilosclos > 0 ? (100.0 * (liczbatr / tempilosclos))
                                        * ((prawd * tempilosclos) / ilosclos)
                                        : (prawd / ilosclos) * liczbatr * 100))
                                + "%");
            else
                kol_efekt[ist].setText("brak");
            kol_efekt[ist].setForeground(kolor_prawd_syst);
            if (wyswietl_kolorem && tempilosclos < liczbatr) {
                kol_efekt[ist].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt[ist].setFont(fntBold);
            }
            kol_efekt[ist].setHorizontalAlignment(JLabel.CENTER);
        }

        Boolean bold;
        // Rows go into the panel from the highest hit count down to 0, whatever the sort order
        // was.
        for (int pp = ST_MAX; pp >= 0; pp--) {
            kolor_temp = okno_podsumowanie_trafienia_pominiete; // trafienia
                                                                // pominiete
                                                                // przy typach
            bold = true;
            // && binds tighter than ||. This adds the wybor.maxs bound that the check at 96 does
            // not have.
            if (pp > ilskr || wygrane.twygr[skrpraw][pp] > 0 && pp <= wybor.maxs) {
                kolor_temp = okno_podsumowanie_trafienia_uwzglednione;
                bold = false;
            }
            kol_prawd[pp].setFont(fontZawartosc);
            kol_oczek[pp].setFont(fontZawartosc);
            kol_ilosc[pp].setFont(fontZawartosc);
            kol_ilosc_sys[pp].setFont(fontZawartosc);
            kol_przerwa[pp].setFont(fontZawartosc);
            kol_sredprzerwa[pp].setFont(fontZawartosc);
            kol_efekt[pp].setFont(fontZawartosc);
            JMyLabel etiq = new JMyLabel("  " + pp + " / " + iltyp);
            etiq.setForeground(kolor_temp);
            etiq.setFont(fontZawartosc);
            paneltyp.add(etiq);
            paneltyp.add(kol_prawd[pp]);
            paneltyp.add(kol_oczek[pp]);
            paneltyp.add(kol_ilosc[pp]);
            if (system) {
                paneltyp.add(kol_ilosc_sys[pp]);
            }
            paneltyp.add(kol_przerwa[pp]);
            paneltyp.add(kol_sredprzerwa[pp]);
            paneltyp.add(kol_efekt[pp]);
        }

        // ponizszy blok pusty tworzy komorki dla pozostalych wierszy tabeli
        int tempp = ilwierszymin - ilwierszy - 2
                + ilsystemowych; 
        // Each filler row adds as many cells as a data row (7, or 8 with the system column), so
        // later cells stay aligned with the columns.
        while (tempp > 0) {
            for (int i = 0; i < 7 + (system ? 1 : 0); i++) {
                paneltyp.add(new JMyLabel(" "));
                // zostaje nam je wypelnic pustymi elementami
            }
            tempp--;
        }
        calkwyd.setText("(Oszac. Syst. Pe\u0142ny)  Wydatek na gr\u0119: "
                + nf.format(wydatek) + " " + waluta);
        calkwyd.setForeground(okno_podsumowanie_oszacowany_wydatek);
        calkwyd.setFont(fntSrednia);
        calkwyg.setText("Wygrana: "
                + nf.format(wygrana) + " " + waluta);
        calkwyg.setForeground(okno_podsumowanie_oszacowana_wygrana);
        calkwyg.setFont(fntSrednia);
        // Example: win 150 against spend 200 gives 75%. A zero spend does not throw. The cast
        // gives Integer.MAX_VALUE for a positive win and 0 when both are zero.
        saldo.setText("Saldo: "
                + nf.format(wygrana - wydatek) + " " + waluta + "   "
                + "zwrot: "
                + String.valueOf((int) (100.0 * wygrana / wydatek)) + "%");
        saldo.setForeground(okno_podsumowanie_oszacowane_saldo);
        saldo.setFont(fntSrednia);
        paneltyp.validate();

    }

    /**
     * Fills paneltypplus the same way for the plus option. Row 0 stands for draws without a plus
     * hit.
     */
    void dodajKomorkiDoTabTypowPlusa(int ilsystemowych) {
        final int ST_MAX = ilwierszy;
        int ilosclospom1 = ilosclosplus;
        Color kolor_temp = okno_podsumowanie_trafienia_pominiete;
        Color kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
        double liczbatr;
        int ist;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        double prawd;
        // The loop must run downward so that row 0 comes last and absorbs whatever the rows above
        // left.
        for (int pp = ST_MAX; pp >= 0; pp--) {
            ist = pp;
            boolean plus = true;
            // plus == true marks a skipped row. Row 0 always counts. Note that twygr is indexed by
            // ilskr here, not by skrpraw.
            if (ist > ilskr || wybor.tabwygrplus.twygr[ilskr][ist] > 0
                    || ist == 0) {
                plus = false;
            }

            kolor_temp = okno_podsumowanie_trafienia_pominiete; // trafienia
                                                                // pominiete
                                                                // przy typach
            kolor_prawd_syst = okno_podsumowanie_trafienia_pominiete;

            if (!plus) {
                kolor_prawd_syst = okno_podsumowanie_trafienia_uwzglednione;
                kolor_temp = okno_podsumowanie_trafienia_uwzglednione;
            }
            JMyLabel etiq = new JMyLabel("  " + pp + " / " + iltyp);
            if (pp == 0)
                etiq.setText("Bez plusa");
            etiq.setForeground(kolor_temp);
            kol_prawd_plus[pp] = new JMyLabel(22);
            if (pp != 0) {
                // prawd is assigned inside this expression. The expected count and the
                // effectiveness below depend on that assignment.
                kol_prawd_plus[pp]
                        .setText("1: "
                                + (long) Matematyka.round(prawd = wybor
                                        .pobierzPrawdTrafieniaDlaTypowanych(iltyp, pp, true)));
            } else {
                // This only makes prawd definitely assigned. The expected count for this row is
                // replaced below.
                prawd = (double) 1.0;
                kol_prawd_plus[pp].setText("Bez plusa");
            }
            kol_prawd_plus[pp].setForeground(kolor_prawd_syst);
            kol_prawd_plus[pp].setHorizontalAlignment(JLabel.LEFT);
            double tempd = (int) (ilosclosplus / prawd);

            // All remaining draws go to row 0, so the expected counts sum to ilosclosplus.
            if (pp == 0) {
                tempd = ilosclospom1;
            }
            double tempilosclos = Matematyka.min(ilosclospom1, tempd);
            ilosclospom1 -= tempilosclos;
            kol_oczek_plus[pp] = new JMyLabel(22);
            kol_oczek_plus[pp].setText("" + (int) tempilosclos);
            kol_oczek_plus[pp].setForeground(kolor_prawd_syst);
            kol_oczek_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_ilosc_plus[pp] = new JMyLabel(22);
            kol_ilosc_plus[pp].setForeground(kolor_prawd_syst);
            kol_ilosc_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_przerwa_max_plus[pp] = new JMyLabel(22);
            kol_przerwa_max_plus[pp].setForeground(kolor_prawd_syst);
            kol_przerwa_max_plus[pp].setHorizontalAlignment(JLabel.CENTER);

            liczbatr = podsumplus[0][pp];
            if (!plus && tempilosclos < liczbatr) {
                kol_ilosc_plus[pp].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_ilosc_plus[pp].setFont(fntBold);
            }
            kol_ilosc_plus[pp].setText("" + (long) liczbatr);
            if (pp <= wybor.maxs) {
                kol_przerwa_max_plus[pp].setText("" + (podsumplus[1][pp]));
            } else
                kol_przerwa_max_plus[pp].setText("brak");
            kol_przerwa_plus[pp] = new JMyLabel(22);
            kol_sredprzerwa_plus[pp] = new JMyLabel(22);
            if (swoje_liczby) {
                if (podsumplus[0][pp] > 0)
                    kol_przerwa_plus[pp].setText("" + (podsumplus[2][pp]));
                else
                    kol_przerwa_plus[pp].setText("brak");
                if (podsumplus[0][pp] > 0)
                    kol_sredprzerwa_plus[pp].setText(""
                            + ((ilosclos / (podsumplus[0][pp] + 1))));
                else
                    kol_sredprzerwa_plus[pp].setText("brak");
            } else if (pp <= wybor.maxs) {
                if (podsumplus[0][pp] > 0)
                    kol_przerwa_plus[pp].setText("" + (podsumplus[1][pp]));
                else
                    kol_przerwa_plus[pp].setText("brak");
                if (podsumplus[0][pp] > 0)
                    kol_sredprzerwa_plus[pp].setText(""
                            + ((ilosclos / (podsumplus[0][pp] + 1))));
                else
                    kol_sredprzerwa_plus[pp].setText("brak");
            } else {
                kol_przerwa_plus[pp].setText("brak");
                kol_sredprzerwa_plus[pp].setText("brak");
            }
            kol_przerwa_plus[pp].setForeground(kolor_prawd_syst);
            kol_przerwa_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_sredprzerwa_plus[pp].setForeground(kolor_prawd_syst);
            kol_sredprzerwa_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            kol_efekt_plus[pp] = new JMyLabel(22);
            if (podsumplus[0][pp] > 0) {
                // Row 0 uses the plain actual-to-expected ratio, because its expected count is the
                // remainder rather than a value derived from odds.
                if (pp != 0) {
                    kol_efekt_plus[pp]
                            .setText(""
                                    + nf.format((tempilosclos > 0 ? (100.0 * (liczbatr / tempilosclos))
                                            * ((prawd * tempilosclos) / ilosclosplus)
                                            : (prawd / ilosclosplus) * liczbatr * 100))
                                    + "%");
                } else
                    kol_efekt_plus[pp].setText(""
                            + nf.format(100.0 * (liczbatr / tempilosclos))
                            + "%");
            } else
                kol_efekt_plus[pp].setText("brak");
            kol_efekt_plus[pp].setForeground(kolor_prawd_syst);
            if (!plus && tempilosclos < liczbatr) {
                kol_efekt_plus[pp].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt_plus[pp].setFont(fntBold);
            }
            kol_efekt_plus[pp].setHorizontalAlignment(JLabel.CENTER);
            etiq.setFont(fontZawartosc);
            kol_prawd_plus[pp].setFont(fontZawartosc);
            kol_oczek_plus[pp].setFont(fontZawartosc);
            kol_ilosc_plus[pp].setFont(fontZawartosc);
            kol_przerwa_plus[pp].setFont(fontZawartosc);
            kol_sredprzerwa_plus[pp].setFont(fontZawartosc);
            kol_efekt_plus[pp].setFont(fontZawartosc);
            paneltypplus.add(etiq);
            paneltypplus.add(kol_prawd_plus[pp]);
            paneltypplus.add(kol_oczek_plus[pp]);
            paneltypplus.add(kol_ilosc_plus[pp]);
            paneltypplus.add(kol_przerwa_plus[pp]);
            paneltypplus.add(kol_sredprzerwa_plus[pp]);
            paneltypplus.add(kol_efekt_plus[pp]);
        }
        // ponizszy blok pusty tworzy komorki dla pozostalych wierszy tabeli
        int tempp = ilwierszymin - ilwierszy + ilsystemowych - 2;
        // Always 7 cells, since the plus table has no system column.
        while (tempp > 0) {
            for (int i = 0; i < 7; i++) {
                paneltypplus.add(new JMyLabel("")); // zostaje nam je wypelnic
                                                    // pustymi elementami
            }
            tempp--;
        }

        paneltypplus.validate();
    }
}
