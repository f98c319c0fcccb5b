package WelneTix;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;
import Lordetra.Sortowanie;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * This dialog builds two tables of extra-number statistics. One is keyed by extra hits alone, the
 * other by pairs of main and extra hits.
 */
class OknoPodsumowanie extends JDialog {

    /**
     * Blue marks rows that count as a win, red marks rows that do not, and gold marks a count
     * above the expected number.
     */
    Color okno_podsumowanie_trafienia_uwzglednione = Color.BLUE,
            okno_podsumowanie_trafienia_pominiete = Color.RED,
            okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu = Color.decode("#BE9B23");
    LottoGry.gra wybor;
    JMyLabel kol_prawd_dodatkowa[], kol_oczek_dodatkowa[],
            kol_ilosc_dodatkowa[], kol_przerwa_max_dodatkowa[],
            kol_przerwa_dodatkowa[], kol_sredprzerwa_dodatkowa[],
            kol_efekt_dodatkowa[], kol_prawd_dodatkowe[],
            kol_oczek_dodatkowe[], kol_ilosc_dodatkowe[],
            kol_przerwa_max_dodatkowe[], kol_przerwa_dodatkowe[],
            kol_sredprzerwa_dodatkowe[], kol_efekt_dodatkowe[];
    JMyPanel paneltypdodatkowa = new JMyPanel(), paneltypdodatkowe = new JMyPanel();
    Font fntBold = new Font("Arial", Font.BOLD, 12);
    Font fontZawartosc = new Font("SanSerif", Font.BOLD, 14);
    int iltyp, skrpraw;
    /**
     * Index [0] holds the hit count, [1] the value shown as max gap, and [2] the value shown as
     * current gap, one column per row key.
     */
    long podsumdodatkowa[][], podsumdodatkowe[][];
    long przerwaniedodatkowa = 0, maxprzerwaniedodatkowa = 0;
    int ilosclos, iloscdodatkowych, przerwadodatkowe, maxprzerwadodatkowe,
            ilwierszy, ilwierszymin;

//<editor-fold defaultstate="collapsed" desc="Tworzenie Tabelek i wype³nianie stringami">    

    void dodajKomorkiDoTabTypowDodatkowa(int i) {
        JMyLabel kolumna;
        Color czcionka = okno_podsumowanie_trafienia_pominiete,
                nieczcionka = okno_podsumowanie_trafienia_uwzglednione;
        NumberFormat nr = NumberFormat.getNumberInstance();
        nr.setMaximumFractionDigits(2);
        int if7suma = ilosclos, if4suma = ilosclos;
        // Rows run from ilwierszy+1 down to 0. Row iiii stands for iiii-1 extra hits and row 0 for
        // draws without the extra number, so rows 1 and 0 both map to ww 0. Every kol_*_dodatkowa
        // array needs at least ilwierszy+2 slots.
        for (int iiii = ilwierszy + 1; iiii >= 0; iiii--) {
            int ww = Matematyka.max(iiii - 1, 0);
            czcionka = okno_podsumowanie_trafienia_pominiete;
            Boolean sprbraktraf = true;
            // The ww > skrpraw test comes first, so twygr is only read for ww up to skrpraw. Rows
            // above it, and row 0, always count as included.
            if (ww > skrpraw || wybor.tabwygrplus.twygr[skrpraw][ww] > 0.0 || iiii == 0) {
                sprbraktraf = false;
                czcionka = nieczcionka;
            }
            JMyLabel panelPoczatkowy = new JMyLabel("  " + ww + " / " + iltyp);
            if (iiii == 0) {
                panelPoczatkowy.setText("Bez dodatkowej");
            }
            panelPoczatkowy.setForeground(czcionka);
            /* Prawdopodobieñstwo */
            kol_prawd_dodatkowa[iiii] = new JMyLabel(22);
            double kol_prawd_suma = 0.0;
            if (iiii != 0) {

                kolumna = kol_prawd_dodatkowa[iiii];
                kol_prawd_suma = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, ww, false, true);
                kolumna.setText("1: " + ((long) Matematyka.round(kol_prawd_suma)));
            } else {

                kolumna = kol_prawd_dodatkowa[iiii];
                kolumna.setText("Bez dodatkowej");
                // Both branches reduce to 100 * ilost * kol_prawd_suma / ilosclos. This compares
                // the hit count with the untruncated expectation, so 20 hits at odds 1:57 over
                // 1000 draws give 114%.
                kol_prawd_suma = 1.0;
            }
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.LEFT);
            /* TypyWTeorii */
            double teoria = (int) ((double) ilosclos / (double) kol_prawd_suma);
            if (iiii == 0) {
                teoria = if4suma;
            }
            // The expected value is capped by what if4suma still holds. The loop runs downward, so
            // row 0 comes last and takes the remainder, which makes the expected column always sum
            // to ilosclos.
            double wynik = Matematyka.min(if4suma, teoria);
            if4suma -= wynik;
            kol_oczek_dodatkowa[iiii] = new JMyLabel(22);
            kolumna = kol_oczek_dodatkowa[iiii];
            kolumna.setText("" + (int) wynik);
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            /* Iloœæ */
            kol_ilosc_dodatkowa[iiii] = new JMyLabel(22);
            kolumna = kol_ilosc_dodatkowa[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            kol_przerwa_max_dodatkowa[iiii] = new JMyLabel(22);
            kolumna = kol_przerwa_max_dodatkowa[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            double ilost = 0.0;
            if (iiii != 0) {
                ilost = podsumdodatkowa[0][ww];
                // Row 0 shows ilosclos minus the hit counts of every other row, which only works
                // because it is handled last.
                if7suma -= (int) ilost;
            } else {
                ilost = if7suma;
            }
            if (!sprbraktraf && wynik < ilost) {
                kolumna = kol_ilosc_dodatkowa[iiii];
                kolumna.setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kolumna.setFont(fntBold);
            }
            kol_ilosc_dodatkowa[iiii].setText("" + ((long) ilost));
            /* Przerwa */
            kol_przerwa_dodatkowa[iiii] = new JMyLabel(22);
            kol_sredprzerwa_dodatkowa[iiii] = new JMyLabel(22);
            if (iiii != 0) {
                // Gap columns are filled only for rows up to wybor.maxs that have at least one
                // hit; every other row shows "brak".
                if (iiii <= wybor.maxs && podsumdodatkowa[0][ww] > 0) {
                    kol_przerwa_dodatkowa[iiii].setText("" + podsumdodatkowa[2][ww]);
                    // This is long integer division with one added to the count, so 9 hits over
                    // 1000 draws give 100.
                    kol_sredprzerwa_dodatkowa[iiii].setText("" + ilosclos / (podsumdodatkowa[0][ww] + 1));
                    kol_przerwa_max_dodatkowa[iiii].setText("" + podsumdodatkowa[1][ww]);
                } else {
                    kol_przerwa_dodatkowa[iiii].setText("brak");
                    kol_sredprzerwa_dodatkowa[iiii].setText("brak");
                    kol_przerwa_max_dodatkowa[iiii].setText("brak");
                }
            } else {
                if (iiii <= wybor.maxs && podsumdodatkowa[0][ww] > 0) {
                    // Row 0 takes its gaps from separate fields, but it is still gated by the hit
                    // count for ww 0.
                    kol_przerwa_dodatkowa[iiii].setText("" + przerwaniedodatkowa);
                    kol_sredprzerwa_dodatkowa[iiii].setText("" + ilosclos / (podsumdodatkowa[0][ww] + 1));
                    kol_przerwa_max_dodatkowa[iiii].setText("" + maxprzerwaniedodatkowa);
                } else {
                    kol_przerwa_dodatkowa[iiii].setText("brak");
                    kol_sredprzerwa_dodatkowa[iiii].setText("brak");
                    kol_przerwa_max_dodatkowa[iiii].setText("brak");
                }
            }
            kol_przerwa_dodatkowa[iiii].setForeground(czcionka);
            kol_przerwa_dodatkowa[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            kol_sredprzerwa_dodatkowa[iiii].setForeground(czcionka);
            kol_sredprzerwa_dodatkowa[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            /* Efekt */
            kol_efekt_dodatkowa[iiii] = new JMyLabel(22);
            if (podsumdodatkowa[0][ww] > 0) {
                if (iiii != 0) {
                    kol_efekt_dodatkowa[iiii].setText("" + nr.format((wynik > 0) ? (100.0 * (ilost / wynik) * ((kol_prawd_suma * wynik) / ilosclos)) : ((kol_prawd_suma / ilosclos) * ilost * 100)) + "%");
                } else {
                    kol_efekt_dodatkowa[iiii].setText("" + nr.format((100.0 * (ilost / wynik))) + "%");
                }
            } else {
                kol_efekt_dodatkowa[iiii].setText("brak");
            }
            kol_efekt_dodatkowa[iiii].setForeground(czcionka);
            if (!sprbraktraf && wynik < ilost) {
                kol_efekt_dodatkowa[iiii].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt_dodatkowa[iiii].setFont(fntBold);
            }
            kol_efekt_dodatkowa[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            panelPoczatkowy.setFont(fontZawartosc);
            kol_prawd_dodatkowa[iiii].setFont(fontZawartosc);
            kol_oczek_dodatkowa[iiii].setFont(fontZawartosc);
            kol_ilosc_dodatkowa[iiii].setFont(fontZawartosc);
            kol_przerwa_dodatkowa[iiii].setFont(fontZawartosc);
            kol_sredprzerwa_dodatkowa[iiii].setFont(fontZawartosc);
            kol_przerwa_max_dodatkowa[iiii].setFont(fontZawartosc);
            kol_efekt_dodatkowa[iiii].setFont(fontZawartosc);
            // The order of these adds fixes the column order: label, odds, expected, count, gap,
            // max gap, average gap, effect.
            paneltypdodatkowa.add(panelPoczatkowy);
            paneltypdodatkowa.add(kol_prawd_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_oczek_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_ilosc_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_przerwa_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_przerwa_max_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_sredprzerwa_dodatkowa[iiii]);
            paneltypdodatkowa.add(kol_efekt_dodatkowa[iiii]);
        }
        // Each data row adds eight cells, so padding adds eight empty cells per row. This brings
        // the table to ilwierszymin + i - 1 rows in total, and nothing is added when that is
        // already reached.
        for (int rdwre = (ilwierszymin - (ilwierszy + 2)) + i - 1; rdwre > 0; rdwre--) {
            for (int kdwre = 0; kdwre < 8; kdwre++) {
                paneltypdodatkowa.add(new JMyLabel(""));
            }
        }
        paneltypdodatkowa.validate();
    }

    /**
     * Fills paneltypdodatkowe with one row per pair of main and extra hits, sorted by odds,
     * followed by a summary row and optional padding.
     */
    void dodajKomorkiDoTabTypowDodatkowe(int i) {
        // When i is at least 1, one empty eight-cell row follows the summary row; otherwise none
        // does.
        int rdwr = Matematyka.min(i, 1);
        JMyLabel kolumna;
        Color czcionka = okno_podsumowanie_trafienia_pominiete;
        NumberFormat nr = NumberFormat.getNumberInstance();
        nr.setMaximumFractionDigits(2);
        int if4suma = ilosclos;
        // Each row is one pair of main hits kfx and extra hits kdx, indexed as kdx*(k+1)+kfx. With
        // k 6, the pair kfx 3 and kdx 1 is row 10.
        int wchar = (wybor.k + 1) * (wybor.kdod + 1);
        double wierszeprawd[][] = new double[wchar + 1][2];
        for (int ii = 0; ii < (wybor.k + 1) * (wybor.kdod + 1); ii++) {
            int kfx = ii % (wybor.k + 1), kdx = ii / (wybor.k + 1);
            wierszeprawd[ii][0] = ii;
            wierszeprawd[ii][1] = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, kfx, false, false, kdx);
            if (wybor.tabwygr.pobierzWygrana(skrpraw, kfx, kdx) > 0.0) {
                // The boost changes only the sort key. The odds are fetched again for display
                // without it, so the shown value is unaffected.
                wierszeprawd[ii][1] *= 100.0; //drugi warunek dla sortowania
            }
        }
        Sortowanie.sortujTabWymiarT(wierszeprawd, 1, false);
        for (int iiii = 0; iiii < (wybor.k + 1) * (wybor.kdod + 1); iiii++) {
            int numerw = (int) wierszeprawd[iiii][0];
            int kfx = numerw % (wybor.k + 1), kdx = numerw / (wybor.k + 1);
            // Sorted indices are never negative, so ww equals numerw. podsumdodatkowe is therefore
            // indexed by the combined pair index, not by hit count.
            int ww = Matematyka.max(numerw, 0);
            czcionka = okno_podsumowanie_trafienia_pominiete;
            int sprbraktraf = 1;
            if (wybor.tabwygr.pobierzWygrana(skrpraw, kfx, kdx) > 0.0) {
                czcionka = okno_podsumowanie_trafienia_uwzglednione;
                sprbraktraf = 0;
            }
            JMyLabel panelPoczatkowy = new JMyLabel("  " + kfx + " / " + kdx);
            panelPoczatkowy.setForeground(czcionka);
            /* Prawdopodobieñstwo */
            kol_prawd_dodatkowe[iiii] = new JMyLabel(22);
            double kol_prawd_suma = 0.0;

            kolumna = kol_prawd_dodatkowe[iiii];
            kol_prawd_suma = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, kfx, false, false, kdx);
            kolumna.setText("1: " + ((long) Matematyka.round(kol_prawd_suma)));

            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.LEFT);
            /* TypyWTeorii */
            double teoria = (int) ((double) ilosclos / (double) kol_prawd_suma);
            // In sorted order the last row takes whatever if4suma still holds, so the expected
            // column sums to ilosclos.
            if (iiii == wchar - 1) {
                teoria = if4suma;
            }
            double wynik = Matematyka.min(if4suma, teoria);
            if4suma -= wynik;
            kol_oczek_dodatkowe[iiii] = new JMyLabel(22);
            kolumna = kol_oczek_dodatkowe[iiii];
            kolumna.setText("" + (int) wynik);
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            /* Iloœæ */
            kol_ilosc_dodatkowe[iiii] = new JMyLabel(22);
            kolumna = kol_ilosc_dodatkowe[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            kol_przerwa_max_dodatkowe[iiii] = new JMyLabel(22);
            kolumna = kol_przerwa_max_dodatkowe[iiii];
            kolumna.setForeground(czcionka);
            kolumna.setHorizontalAlignment(SwingConstants.CENTER);
            double ilost = podsumdodatkowe[0][ww];
            if (sprbraktraf == 0 && wynik < ilost) {
                kolumna = kol_ilosc_dodatkowe[iiii];
                kolumna.setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kolumna.setFont(fntBold);
            }
            kol_ilosc_dodatkowe[iiii].setText("" + ((long) ilost));
            /* Przerwa */
            kol_przerwa_dodatkowe[iiii] = new JMyLabel(22);
            kol_sredprzerwa_dodatkowe[iiii] = new JMyLabel(22);
            if (podsumdodatkowe[0][ww] > 0) {
                kol_przerwa_dodatkowe[iiii].setText("" + podsumdodatkowe[2][ww]);
                kol_sredprzerwa_dodatkowe[iiii].setText("" + ilosclos / (podsumdodatkowe[0][ww] + 1));
                kol_przerwa_max_dodatkowe[iiii].setText("" + podsumdodatkowe[1][ww]);
            } else {
                kol_przerwa_dodatkowe[iiii].setText("brak");
                kol_sredprzerwa_dodatkowe[iiii].setText("brak");
                kol_przerwa_max_dodatkowe[iiii].setText("brak");
            }
            kol_przerwa_dodatkowe[iiii].setForeground(czcionka);
            kol_przerwa_dodatkowe[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            kol_sredprzerwa_dodatkowe[iiii].setForeground(czcionka);
            kol_sredprzerwa_dodatkowe[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            /* Efekt */
            kol_efekt_dodatkowe[iiii] = new JMyLabel(22);
            if (podsumdodatkowe[0][ww] > 0) {
                kol_efekt_dodatkowe[iiii].setText("" + nr.format((wynik > 0) ? (100.0 * (ilost / wynik) * ((kol_prawd_suma * wynik) / ilosclos)) : ((kol_prawd_suma / ilosclos) * ilost * 100)) + "%");
            } else {
                kol_efekt_dodatkowe[iiii].setText("brak");
            }
            kol_efekt_dodatkowe[iiii].setForeground(czcionka);
            if (sprbraktraf == 0 && wynik < ilost) {
                kol_efekt_dodatkowe[iiii].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
                kol_efekt_dodatkowe[iiii].setFont(fntBold);
            }
            kol_efekt_dodatkowe[iiii].setHorizontalAlignment(SwingConstants.CENTER);
            panelPoczatkowy.setFont(fontZawartosc);
            kol_prawd_dodatkowe[iiii].setFont(fontZawartosc);
            kol_oczek_dodatkowe[iiii].setFont(fontZawartosc);
            kol_ilosc_dodatkowe[iiii].setFont(fontZawartosc);
            kol_przerwa_dodatkowe[iiii].setFont(fontZawartosc);
            kol_sredprzerwa_dodatkowe[iiii].setFont(fontZawartosc);
            kol_przerwa_max_dodatkowe[iiii].setFont(fontZawartosc);
            kol_efekt_dodatkowe[iiii].setFont(fontZawartosc);
            paneltypdodatkowe.add(panelPoczatkowy);
            paneltypdodatkowe.add(kol_prawd_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_oczek_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_ilosc_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_przerwa_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_przerwa_max_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_sredprzerwa_dodatkowe[iiii]);
            paneltypdodatkowe.add(kol_efekt_dodatkowe[iiii]);
        }
        {
            // The summary row fills the same eight columns as the rows above it.
            JMyLabel etykieta = new JMyLabel("Dodatkowe");
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.LEFT);
        }
        // Łączne prawdopodobieństwo trafienia co najmniej jednej liczby dodatkowej
        double teoria = 0.0;
        for (int kdd = 1; kdd <= wybor.kdod; kdd++) {
            // The terms are summed as probabilities, and 1/teoria below turns the sum back into
            // 1:N odds.
            teoria += 1.0 / (new Prawdopodob(wybor.ndod, wybor.kdod, wybor.kdod, kdd)).licznosc;
        }
        {
            JMyLabel etykieta = new JMyLabel("1: " + ((int) (1.0 / teoria)));
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.LEFT);
        }
        {
            JMyLabel etykieta = new JMyLabel(((int) (ilosclos * teoria)) + "");
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            JMyLabel etykieta = new JMyLabel(iloscdodatkowych + "");
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);

        }
        {
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + przerwadodatkowe);
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + maxprzerwadodatkowe);
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            // The division runs only when the count is nonzero. This summary divides by the count
            // itself, while the rows divide by count+1.
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + ilosclos / iloscdodatkowych);
            paneltypdodatkowe.add(etykieta);
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
        }
        {
            // This is computed before the zero check. When the count is zero the label shows
            // "brak", and the value 0 never passes 100, so the text stays blue.
            float efekt = (float) (((iloscdodatkowych * 100) / (ilosclos * teoria)));
            JMyLabel etykieta = (iloscdodatkowych == 0) ? new JMyLabel("brak") : new JMyLabel("" + nr.format(efekt) + "%");
            etykieta.setForeground(okno_podsumowanie_trafienia_uwzglednione);
            if (efekt > 100.0f) {
                etykieta.setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
            }
            etykieta.setFont(fontZawartosc);
            etykieta.setHorizontalAlignment(SwingConstants.CENTER);
            paneltypdodatkowe.add(etykieta);
        }
        for (int rr = 0; rr < rdwr; rr++) {
            for (int kr = 0; kr < 8; kr++) {
                paneltypdodatkowe.add(new JMyLabel(""));
            }
        }
        paneltypdodatkowe.validate();
    }
    //</editor-fold>
    
}
