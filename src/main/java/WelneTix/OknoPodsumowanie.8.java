package WelneTix;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Klasa wl. okna podsumowania
 */
class OknoPodsumowanie extends JDialog {
    Color okno_podsumowanie_etykiety_kolor_tla = Color.YELLOW;
    Color okno_podsumowanie_galtenia_analizy = Kolor.wez(Color.decode("#FFFFFF"), 0);
    Color okno_podsumowanie_galtenia_analizy_tlo = Kolor.wez(Color.decode("#E0E0E0"), 0);
    Color okno_podsumowanie_galtenia_analizy_tlo2 = Kolor.wez(Color.decode("#F0E0E0"), 0);
    Color okno_podsumowanie_przedzialy_ustawienia_tlo = Color.decode("#A0C0D0");
    Color okno_podsumowanie_typowanie_szczegoly = Color.decode("#000000");
    Color okno_podsumowanie_typowanie_szczegoly_tlo = Kolor.wez(Color.decode("#A1B5CC"), 15);
    Color okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo = Kolor.wez(Color.decode("#A1B5CC"), 20);
    Color okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo = Kolor.wez(Color.decode("#E095AC"), 20);
    TPrzedzialy przedzialy;
    LottoGry.gra wybor;
    JTextField tfiloscprzedz;
    MyTableData tdtypszcz;
    MyTableData tdprzedzialy;
    MyTableData tdprzerwy;
    MyTableData tdstatogolna;
    JMyPanel paneltypszcz = new JMyPanel();
    JMyPanel panelprzedzialy = new JMyPanel();
    JMyPanel panelprzerwy = new JMyPanel();
    JMyPanel panelstatogolna = new JMyPanel();
    int ileprzedzialow;
    /**
     * One gap list per hit count; the lists may have different lengths.
     */
    int[][] przerwytrafien;
    int[] przerwyost;
    int[] wystepowanie;
    int[] wystepowaniepopolowie;
    /**
     * Rows by first index: 0 hits, 1 typings, 2 occurrences, 3 efficacy in percent, 4 sort key;
     * columns are indexed by number from 1 to n.
     */
    float[][] wystepliczb;
    int ilosclos;

    /**
     * wypelnia tabele ogolnej statystyki liczb, posortowana wg wspolczynnika odchylenia
     */
    void dodajKomorkiDoPanelStatOgolna() {
        if (tdstatogolna != null)
            tdstatogolna.removeAll();
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        String[] tytul = {"Liczba", "Ilość wystąpień", "Ostatnia przerwa", "Współczynnik odchylenia"};
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
        }
        tdstatogolna = new MyTableData(tytuly);
        tdstatogolna.sortowanie(true, new Class[]{Integer.class, Integer.class,
                    Integer.class, Float.class});
        JScrollPane jspstatogolna = new JScrollPane(tdstatogolna);
        JMyLabel[] komorki;
        Color kolor = okno_podsumowanie_galtenia_analizy_tlo;
        komorki = new JMyLabel[4];
        // przerwyost and wystepowanie are read at indices 1..n, so they need at least n + 1
        // entries.
        float[][] polanalizy = new float[wybor.n][4];
        for (int i = 1; i <= wybor.n; i++) {
            float norma = wybor.n / wybor.k;
            polanalizy[i - 1][0] = i; // numery
            polanalizy[i - 1][1] = przerwyost[i]; // przerwy
            polanalizy[i - 1][2] = wystepowanie[i]; // wystapienia
            // Last gap divided by the average gap (draws / occurrences), minus a penalty once the
            // gap passes norma. For example, with 100 draws, 10 occurrences, gap 20 and norma 8,
            // the result is 20/10 − (20/8 − 1) = 2 − 1.5 = 0.5.
            polanalizy[i - 1][3] = (float) polanalizy[i - 1][1] / ((float) ilosclos / (float) polanalizy[i - 1][2]) -
                    (Matematyka.max(polanalizy[i - 1][1], norma) / norma - 1);
            // NaN comes e.g. from 0/0 when ilosclos and occurrences are both 0. With ilosclos > 0
            // and no occurrences, the first term is gap/Infinity = 0, not NaN.
            if (Float.isNaN(polanalizy[i - 1][3])) // nie losowana
                polanalizy[i - 1][3] = 0;
            else {
                // zmiana prawdopodobienstwa o czestosc wystepowania na polowie
                if (wystepowanie[i] > 0) {
                    // Small bonus from draws in the second half, e.g. 6 of 10 occurrences give
                    // 6/10/10 = 0.06.
                    float tmpf2 = wystepowaniepopolowie[i] / (float) wystepowanie[i] / 10;
                    polanalizy[i - 1][3] += tmpf2;
                }
            }
        }
        Sortowanie.sortujTabWymiarT(polanalizy, 3, false);
        for (int j = 0; j < wybor.n; j++) {
            komorki[0] = new JMyLabel("" + (int) polanalizy[j][0], 0, kolor);
            // Columns 2 and 1 are swapped here so occurrences come before the last gap, matching
            // the header order.
            komorki[1] = new JMyLabel("" + (int) polanalizy[j][2], 0, kolor);
            komorki[2] = new JMyLabel("" + (int) polanalizy[j][1], 0, kolor);
            komorki[3] = new JMyLabel("" + nf.format(polanalizy[j][3]), 0, kolor);
            komorki[0].setForeground(okno_podsumowanie_galtenia_analizy);
            komorki[1].setForeground(okno_podsumowanie_galtenia_analizy);
            komorki[2].setForeground(okno_podsumowanie_galtenia_analizy);
            komorki[3].setForeground(okno_podsumowanie_galtenia_analizy);
            tdstatogolna.dodajWiersz(komorki);
        }
        // The scroll pane takes the panel's current size minus 200 px of height. Before the panel
        // is laid out, getSize gives 0×0 and the height comes out as −200.
        Dimension d = panelstatogolna.getSize();
        d.height -= 200;
        jspstatogolna.setPreferredSize(d);
        panelstatogolna.add(jspstatogolna, BorderLayout.CENTER);
        panelstatogolna.validate();
    }

    void dodajKomorkiDoPanelPrzerwy() {
        if (tdprzerwy != null)
            tdprzerwy.removeAll();
        String[] tytul = new String[przerwytrafien.length];
        // Headers run in reverse, so with 4 rows the columns read Traf:3, Traf:2, Traf:1, Traf:0;
        // the ind mapping below keeps cells under the matching header.
        for (int i = 0; i < przerwytrafien.length; i++) tytul[przerwytrafien.length - i - 1] = "Traf:" + i;
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
        }
        tdprzerwy = new MyTableData(tytuly, true);
        JScrollPane jspprzerwy = new JScrollPane(tdprzerwy);
        JMyLabel komorki[];
        Color kolor = okno_podsumowanie_galtenia_analizy_tlo;
        Color kolor2 = okno_podsumowanie_galtenia_analizy_tlo2;
        int dmax = 0;
        for (int i = 0; i < przerwytrafien.length; i++)
            dmax = Matematyka.max(przerwytrafien[i].length, dmax);
        komorki = new JMyLabel[przerwytrafien.length];
        // Gap lists differ in length; the table is as tall as the longest, and shorter lists are
        // padded with empty cells in the second background colour.
        for (int j = 0; j < dmax; j++) {
            for (int i = 0; i < przerwytrafien.length; i++) {
                int ind = przerwytrafien.length - i - 1;
                if (j < przerwytrafien[ind].length)
                    komorki[i] = new JMyLabel("" + przerwytrafien[ind][j], 0, kolor);
                else
                    komorki[i] = new JMyLabel("", 0, kolor2);
                komorki[i].setForeground(okno_podsumowanie_galtenia_analizy);
            }
            tdprzerwy.dodajWiersz(komorki);
        }
        Dimension d = panelprzerwy.getSize();
        d.height -= 200;
        jspprzerwy.setPreferredSize(d);
        panelprzerwy.add(jspprzerwy, BorderLayout.CENTER);
        panelprzerwy.validate();
    }

    void dodajKomorkiDoPanelPrzedzialow() {
        FormBonePanel jpu = new FormBonePanel(-1, 30);
        JMyLabel jp = new JMyLabel("Ilość przedziałów ", false);
        tfiloscprzedz = new JTextField(5);
        tfiloscprzedz.setText("" + ileprzedzialow);
        jpu.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpu.setBGColor(okno_podsumowanie_przedzialy_ustawienia_tlo);
        jpu.add(jp);
        jpu.add(tfiloscprzedz);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);

        if (tdprzedzialy != null)
            tdprzedzialy.removeAll();
        String[] tytul = {"Przedział", "Ile wytypowano", "Ile Trafiono", "Ile wylosowano", "Ostatnia przerwa",
                "Najdłuższa przerwa",
                "Wsp. trafności"};
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
            tytuly[i].setForeground(okno_podsumowanie_galtenia_analizy);
        }
        tdprzedzialy = new MyTableData(tytuly);
        JScrollPane jspprzedzialy = new JScrollPane(tdprzedzialy);
        Color kolor = okno_podsumowanie_galtenia_analizy_tlo;

        for (int p = 0; p < przedzialy.przedzialy.length; p++) {
            TPrzedzial p2 = przedzialy.przedzialy[p];
            JMyLabel jl_ptyp = new JMyLabel("" + nf.format(p2.ilosctypall), 0,
                    kolor);
            JMyLabel jl_plos = new JMyLabel("" + nf.format(p2.ilosclosall), 0,
                    kolor);
            JMyLabel jl_ptr = new JMyLabel("" + nf.format(p2.ilosctrafall), 0,
                    kolor);
            jl_ptyp.setForeground(okno_podsumowanie_galtenia_analizy);
            jl_plos.setForeground(okno_podsumowanie_galtenia_analizy);
            jl_ptr.setForeground(okno_podsumowanie_galtenia_analizy);

            JMyLabel komu4 = new JMyLabel("Przedział: " + p2.odnumeru + " - " + p2.donumeru, false, kolor);
            komu4.setForeground(okno_podsumowanie_galtenia_analizy);
            JMyLabel komu1768 = new JMyLabel("", false, kolor);
            komu1768.setForeground(okno_podsumowanie_galtenia_analizy);

            // Summary row for the whole range before its per-level rows; the cell order follows
            // the headers: typed, hit, drawn.
            tdprzedzialy.dodajWiersz(new JMyLabel[]{komu4, jl_ptyp, jl_ptr,
                        jl_plos, komu1768, new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor)});
            // j runs from 0 to dmax inclusive, so each per-range count array needs at least dmax +
            // 1 entries. For example, a range of 10 numbers with k = 6 gives rows T0/6 to T6/6.
            int dmax = Matematyka.min(p2.rozmiar, wybor.k);
            for (int j = 0; j <= dmax; j++) {
                // Hit levels where all three counts are zero get no row.
                if (p2.iletrafiono[j] != 0 ||
                        p2.ilewylosowano[j] != 0 ||
                        p2.ilewytypowano[j] != 0) {

                    JMyLabel komu1 = new JMyLabel("T" + j + "/" + dmax, 0, kolor);
                    JMyLabel komu2 = new JMyLabel("" + nf.format(p2.iletrafiono[j]), 0, kolor);
                    JMyLabel komu3 = new JMyLabel("" + nf.format(p2.ilewylosowano[j]), 0, kolor);
                    JMyLabel komu56 = new JMyLabel("" + nf.format(p2.ilewytypowano[j]), 0, kolor);
                    JMyLabel komu7 = new JMyLabel("" + nf.format(p2.ostatniaprzerwa[j]), 0, kolor);
                    JMyLabel komu8 = new JMyLabel("" + nf.format(p2.najdluzszaprzerwa[j]), 0, kolor);
                    JMyLabel komu9;
                    if (p2.ilewylosowano[j] > 0 && p2.ilewytypowano[j] > 0) {
                        // Hit rate scaled down when a number was typed more often than drawn. For
                        // example, typed 10, drawn 5 and hit 4 give 5/10 × 4/10 × 100 = 20 %. Both
                        // counts must be positive, otherwise "???" is shown.
                        float l = p2.ilewylosowano[j] / (float) Matematyka.max(p2.ilewytypowano[j], p2.ilewylosowano[j])
                                * (p2.iletrafiono[j] / (float) p2.ilewytypowano[j]) * 100;
                        komu9 = new JMyLabel("" + nf2.format(l) + " %", 0, kolor);
                    } else {
                        komu9 = new JMyLabel("???", 0, kolor);
                    }

                    komu1.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu56.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu2.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu1.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu3.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu7.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu8.setForeground(okno_podsumowanie_galtenia_analizy);
                    komu9.setForeground(okno_podsumowanie_galtenia_analizy);
                    tdprzedzialy.dodajWiersz(new JMyLabel[]{komu1, komu56, komu2,
                                komu3, komu7, komu8, komu9});
                }
            }
            // An empty row separates one range from the next.
            tdprzedzialy.dodajWiersz(new JMyLabel[]{new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor),
                        new JMyLabel("", false, kolor)});
        }
        Dimension d = panelprzedzialy.getSize();
        d.height -= 200;
        jspprzedzialy.setPreferredSize(d);
        panelprzedzialy.add(jpu, BorderLayout.NORTH);
        panelprzedzialy.add(jspprzedzialy, BorderLayout.CENTER);
        panelprzedzialy.validate();
    }

    @SuppressWarnings("boxing")
    void dodajKomorkiDoTabTypowSzcz() {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);

        if (tdtypszcz != null)
            tdtypszcz.removeAll();
        String[] tytul = {"Liczba", "Ile razy trafiona", "Ile razy typowana", "Ile razy występowała",
                "Skuteczność"};
        JMyLabel[] tytuly = new JMyLabel[tytul.length];
        for (int i = 0; i < tytul.length; i++) {
            tytuly[i] = new JMyLabel(22);
            tytuly[i].setText(tytul[i]);
            tytuly[i].setBackground(okno_podsumowanie_etykiety_kolor_tla);
        }
        tdtypszcz = new MyTableData(tytuly);
        tdtypszcz.sortowanie(true, new Class[]{Integer.class,
                    Number.class, Number.class,
                    Number.class, String.class});
        JScrollPane jsptypszcz = new JScrollPane(tdtypszcz);

        // Holds the numbers 1..n at their own indices (index 0 unused); the sort permutes it
        // together with wystepliczb so each row keeps its number.
        int[] wartosci = new int[wybor.n + 1];

        float lol = Float.MAX_VALUE;
        for (int j = 1; j <= wybor.n; j++) {
            wartosci[j] = j;
            // Hits per typing as a percentage; a number never typed gets 0 instead of a division
            // by zero.
            wystepliczb[3][j] = wystepliczb[1][j] == 0 ? 0 :
                    (100f * wystepliczb[0][j]) / wystepliczb[1][j];

            wystepliczb[4][j] = wystepliczb[3][j];
        }

        for (int j = 1; j <= wybor.n; j++) {
            if (wystepliczb[4][j] == 0)
                wystepliczb[4][j] = lol - lol / wystepliczb[2][j];

        }
        sortujLiczbyTypSzcz(wystepliczb, 4, wartosci);
        Color kolor = okno_podsumowanie_typowanie_szczegoly_tlo;
        for (int j = 1; j <= wybor.n; j++) {

            JMyLabel sje1 = new JMyLabel("" + wartosci[j], 0);
            JMyLabel sje2 = new JMyLabel("" + nf.format(wystepliczb[0][j]), 0);
            JMyLabel sje3 = new JMyLabel("" + nf.format(wystepliczb[1][j]), 0);
            JMyLabel sje4 = new JMyLabel("" + nf.format(wystepliczb[2][j]), 0);
            JMyLabel sje5 = new JMyLabel("" + nf2.format(wystepliczb[3][j]) + " %", 0);
            sje1.setBackgroundOrg(kolor);
            sje2.setBackgroundOrg(kolor);
            sje3.setBackgroundOrg(kolor);
            sje4.setBackgroundOrg(kolor);

            sje1.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje2.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje3.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje4.setForeground(okno_podsumowanie_typowanie_szczegoly);
            sje5.setForeground(okno_podsumowanie_typowanie_szczegoly);

            // The colour uses the sort key in row 4, not the percentage shown from row 3, so a
            // zero-efficacy number with a huge key gets the ≥100 colour while still showing 0.00
            // %.
            if (wystepliczb[4][j] >= 100) {
                sje5.setBackgroundOrg(Kolor.wez(kolor, -10));
            } else if (wystepliczb[4][j] > 25) {
                sje5.setBackgroundOrg(okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo);
            } else {
                sje5.setBackgroundOrg(okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo);
            }


            tdtypszcz.dodajWiersz(new JMyLabel[]{sje1, sje2, sje3, sje4, sje5});

        }
        Dimension d = paneltypszcz.getSize();
        d.height -= 50;
        jsptypszcz.setPreferredSize(d);
        paneltypszcz.add(jsptypszcz, BorderLayout.CENTER);
        paneltypszcz.validate();
    }

    /**
     * sortuje malejaco wg wiersza tabpar (od indeksu 1), przestawiajac wszystkie wiersze
     * wystepliczb oraz liczby
     */
    void sortujLiczbyTypSzcz(float[][] wartosci, int tabpar, int[] liczby) {
        // Rows are compared through the parameter but swapped in the field wystepliczb, so the
        // sort is consistent only when the caller passes wystepliczb itself. Index 0 is never
        // compared or moved, and the sort is descending.
        for (int j = 2; j < liczby.length; j++) {
            for (int i = j; i > 1; i--) {
                if (wartosci[tabpar][i] <= wartosci[tabpar][i - 1]) continue;
                // zamiana
                for (int dd = 0; dd < wartosci.length; dd++) {
                    float tmp2 = wystepliczb[dd][i];
                    wystepliczb[dd][i] = wystepliczb[dd][i - 1];
                    wystepliczb[dd][i - 1] = tmp2;
                }
                int pp = liczby[i];
                liczby[i] = liczby[i - 1];
                liczby[i - 1] = pp;
            }
        }
    }

}
