package WelneTix;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Summary dialog. It fills header rows for the filter, system and type panels and builds a
 * scrollable stake table from seven parallel label vectors. The flags and waluta must be set
 * before the prepare methods run, because the headings depend on them.
 */
class OknoPodsumowanie extends JDialog {

    /**
     * Background for the stake table's header labels. The four colours below are applied per
     * column group to the data cells.
     */
    Color okno_podsumowanie_nortara_tlo                = Color.YELLOW;
    Color okno_podsumowanie_nortara_nr_tlo             = Kolor.wez(Color.decode("#C0A5D8"), 20);
    /**
     * The saldo colour is shared by the saldo and total-win columns.
     */
    Color okno_podsumowanie_nortara_saldo_tlo          = Kolor.wez(Color.decode("#A1B5DC"), 5);
    /**
     * This stake colour is shared by three columns: stake, number of bets and system cost.
     */
    Color okno_podsumowanie_nortara_stawka_tlo         = Kolor.wez(Color.decode("#A2C1A4"), 15);
    Color okno_podsumowanie_nortara_wygrana_tlo        = Kolor.wez(Color.decode("#D2D2A0"), 5);

    /**
     * One background colour for every header label on the filter, system and type panels.
     */
    Color okno_podsumowanie_etykiety_tabel_tlo = Color.ORANGE;

    /**
     * Replaced with a new instance on every call to przygotujTabStawkaSzczegol, together with
     * scrollstawka.
     */
    MyTableData tdstawka;
    JScrollPane scrollstawka;

    JMyPanel paneltyp = new JMyPanel();
    JMyPanel paneltypplus = new JMyPanel();
    JMyPanel paneltypdodatkowa = new JMyPanel();
    JMyPanel panelfiltr = new JMyPanel();
    JMyPanel panelsys = new JMyPanel();
    JMyPanel panelsysplus = new JMyPanel();
    JMyPanel panelstawkaszczeg = new JMyPanel();

    /**
     * Parallel vectors: the label at index i in each belongs to row i of the stake table. None is
     * created here.
     */
    Vector<JMyLabel> stwnumer;
    Vector<JMyLabel> stwstawka;
    Vector<JMyLabel> stwilosczakl;
    Vector<JMyLabel> stwkosztsys;
    Vector<JMyLabel> stwwygrana;
    Vector<JMyLabel> stwwygranall;
    Vector<JMyLabel> stwsaldo;

    Font fntSrednia = new Font("SanSerif", Font.BOLD, 12);

    /**
     * Defaults to false. It selects the last-gap heading instead of the maximum-gap heading in the
     * typ and typ-plus headers.
     */
    boolean swoje_liczby;

    /**
     * Adds the full-system column to the typ header only.
     */
    boolean system = false;
    
    String waluta;

    //-----PRZYGOTUJ TABELE STAWEK SZCZEGÓLÓW
    public void przygotujTabStawkaSzczegol() {
        // On the first call tdstawka is null and nothing is cleared. On later calls the old
        // table's contents are removed before a new MyTableData replaces it.
        if (tdstawka != null) tdstawka.removeAll();
        // waluta is read at call time and appended to three headings, so it has to be set first. A
        // null waluta makes string concatenation print the word "null" in those headings.
        String [] ss = new String[] { "Nr losowania",
                                      "Stawka",
                                      "Ilość zakładów",
                                      "Koszt systemu "+waluta,
                                      "Wygrana "+waluta,
                                      "Saldo "+waluta,
                                      "Całkowita wygrana" };
        // One header label per heading. The header width, seven, must match the width of every row
        // passed to dodajWiersz.
        JMyLabel etykiety [] = new JMyLabel[ss.length];
        for (int i=0; i<ss.length; i++) {
           etykiety[i] = new JMyLabel(22);
           etykiety[i].setText(ss[i]);
           etykiety[i].setBackground(okno_podsumowanie_nortara_tlo);
        }
        tdstawka = new MyTableData(etykiety);
        // Row count comes from stwnumer alone. The other six vectors must each hold at least as
        // many labels, or get(i) throws ArrayIndexOutOfBoundsException. All seven must be non-null
        // before this method runs. An empty stwnumer yields a table with only the header row.
        for (int i=0; i<stwnumer.size(); i++) {
            stwnumer.get(i).setBackgroundOrg(okno_podsumowanie_nortara_nr_tlo);
            stwstawka.get(i).setBackgroundOrg(okno_podsumowanie_nortara_stawka_tlo);
            stwilosczakl.get(i).setBackgroundOrg(okno_podsumowanie_nortara_stawka_tlo);
            stwkosztsys.get(i).setBackgroundOrg(okno_podsumowanie_nortara_stawka_tlo);
            stwwygrana.get(i).setBackgroundOrg(okno_podsumowanie_nortara_wygrana_tlo);
            stwsaldo.get(i).setBackgroundOrg(okno_podsumowanie_nortara_saldo_tlo);
            stwwygranall.get(i).setBackgroundOrg(okno_podsumowanie_nortara_saldo_tlo);
            // The seven labels go in the same order as the header strings in ss. Reordering either
            // list without the other puts values under the wrong headings.
            tdstawka.dodajWiersz(new JMyLabel[] { stwnumer.get(i),
                                                  stwstawka.get(i),
                                                  stwilosczakl.get(i),
                                                  stwkosztsys.get(i),
                                                  stwwygrana.get(i),
                                                  stwsaldo.get(i),
                                                  stwwygranall.get(i) });
        }
        scrollstawka = new JScrollPane(tdstawka);
        // Sizing follows the panel's current size, so the panel should already be laid out when
        // this runs. getSize returns a new Dimension, so subtracting from d leaves the panel
        // itself unchanged. Example: a 600×400 panel gives the scroll pane a preferred size of
        // 600×350. A 0×0 panel gives a height of -50.
        Dimension d = panelstawkaszczeg.getSize();
        d.height -= 50;
        scrollstawka.setPreferredSize(d);
        // The CENTER constraint only takes effect if the panel's layout manager is a BorderLayout.
        panelstawkaszczeg.add(scrollstawka, BorderLayout.CENTER);
        // The scroll pane is added to a panel that may already be showing. validate lays it out
        // now rather than at some later layout pass.
        panelstawkaszczeg.validate();
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI FILTRA
    public void przygotujNaglowekTabFiltru() {
        // Nothing is removed from panelfiltr first, so each call appends another six header
        // labels. The add order is the header order.
        JMyLabel tytulfiltrnazwa = new JMyLabel("Nazwa");
        tytulfiltrnazwa.setFont(fntSrednia);
        tytulfiltrnazwa.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrnazwa.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrnazwa.setOpaque(true);
        panelfiltr.add(tytulfiltrnazwa);
        JMyLabel tytulfiltrilosci = new JMyLabel("Niefiltrowanych");
        tytulfiltrilosci.setFont(fntSrednia);
        tytulfiltrilosci.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrilosci.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrilosci.setOpaque(true);
        panelfiltr.add(tytulfiltrilosci);
        JMyLabel tytulfiltrfiltrilosci = new JMyLabel("Filtrowanych");
        tytulfiltrfiltrilosci.setFont(fntSrednia);
        tytulfiltrfiltrilosci.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrfiltrilosci.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrfiltrilosci.setOpaque(true);
        panelfiltr.add(tytulfiltrfiltrilosci);
        JMyLabel tytulfiltrodkolumny = new JMyLabel("Od - Do ");
        tytulfiltrodkolumny.setFont(fntSrednia);
        tytulfiltrodkolumny.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrodkolumny.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrodkolumny.setOpaque(true);
        panelfiltr.add(tytulfiltrodkolumny);
        JMyLabel tytulfiltrinterwalsk = new JMyLabel("W przedziale");
        tytulfiltrinterwalsk.setFont(fntSrednia);
        tytulfiltrinterwalsk.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrinterwalsk.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrinterwalsk.setOpaque(true);
        panelfiltr.add(tytulfiltrinterwalsk);
        JMyLabel tytulfiltrskutecznosc = new JMyLabel("Skuteczność");
        tytulfiltrskutecznosc.setFont(fntSrednia);
        tytulfiltrskutecznosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulfiltrskutecznosc.setHorizontalAlignment(SwingConstants.CENTER);
        tytulfiltrskutecznosc.setOpaque(true);
        panelfiltr.add(tytulfiltrskutecznosc);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI SYSTEMU PLUS
    public void przygotujNaglowekTabSystemuPlus() {
        // Nothing is removed from panelsysplus first, so repeated calls append further header
        // sets. Wynik and Trafność are right-aligned, the rest centred. The eight labels match the
        // panelsys header one for one.
        JMyLabel tytulwynikplus = new JMyLabel("Wynik");
        tytulwynikplus.setFont(fntSrednia);
        tytulwynikplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynikplus.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynikplus.setOpaque(true);
        panelsysplus.add(tytulwynikplus);
        JMyLabel tytultrafnoscplus = new JMyLabel("Trafność");
        tytultrafnoscplus.setFont(fntSrednia);
        tytultrafnoscplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnoscplus.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnoscplus.setOpaque(true);
        panelsysplus.add(tytultrafnoscplus);
        JMyLabel tytuloczekminplus = new JMyLabel("Ilość.Prawd.");
        tytuloczekminplus.setFont(fntSrednia);
        tytuloczekminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekminplus.setOpaque(true);
        panelsysplus.add(tytuloczekminplus);
        JMyLabel tytulwytnaminplus = new JMyLabel("Ilość.Stat.");
        tytulwytnaminplus.setFont(fntSrednia);
        tytulwytnaminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnaminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnaminplus.setOpaque(true);
        panelsysplus.add(tytulwytnaminplus);
        JMyLabel tytulmsloszminplus = new JMyLabel("Ilość.ZFiltrem");
        tytulmsloszminplus.setFont(fntSrednia);
        tytulmsloszminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulmsloszminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulmsloszminplus.setOpaque(true);
        panelsysplus.add(tytulmsloszminplus);
        // The label is already opaque and added to panelsysplus. This call has no further effect
        // on it.
        tytulmsloszminplus.setOpaque(true);
        JMyLabel tytulslprzminplus = new JMyLabel("Śred.Przerwa");
        tytulslprzminplus.setFont(fntSrednia);
        tytulslprzminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzminplus.setOpaque(true);
        panelsysplus.add(tytulslprzminplus);
        JMyLabel tytulskutminplus = new JMyLabel("Skut.Stat.");
        tytulskutminplus.setFont(fntSrednia);
        tytulskutminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulskutminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulskutminplus.setOpaque(true);
        panelsysplus.add(tytulskutminplus);
        JMyLabel tytulsmsloszminplus = new JMyLabel("Skut.ZFiltrem");
        tytulsmsloszminplus.setFont(fntSrednia);
        tytulsmsloszminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulsmsloszminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulsmsloszminplus.setOpaque(true);
        panelsysplus.add(tytulsmsloszminplus);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI SYSTEMU
    public void przygotujNaglowekTabSystemu() {
        // Same eight headings and alignment as the system-plus header, added to panelsys. Nothing
        // is cleared first, so call it once per panel.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        panelsys.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        panelsys.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Ilość.Prawd.");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        panelsys.add(tytuloczekmin);
        JMyLabel tytulwytnamin = new JMyLabel("Ilość.Stat.");
        tytulwytnamin.setFont(fntSrednia);
        tytulwytnamin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnamin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnamin.setOpaque(true);
        panelsys.add(tytulwytnamin);
        JMyLabel tytulmsloszmin = new JMyLabel("Ilość.ZFiltrem");
        tytulmsloszmin.setFont(fntSrednia);
        tytulmsloszmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulmsloszmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulmsloszmin.setOpaque(true);
        panelsys.add(tytulmsloszmin);
        JMyLabel tytulslprzmin = new JMyLabel("Śred.Przerwa");
        tytulslprzmin.setFont(fntSrednia);
        tytulslprzmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzmin.setOpaque(true);
        panelsys.add(tytulslprzmin);
        JMyLabel tytulskutmin = new JMyLabel("Skut.Stat.");
        tytulskutmin.setFont(fntSrednia);
        tytulskutmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulskutmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulskutmin.setOpaque(true);
        panelsys.add(tytulskutmin);
        JMyLabel tytulsmsloszmin = new JMyLabel("Skut.ZFiltrem");
        tytulsmsloszmin.setFont(fntSrednia);
        tytulsmsloszmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulsmsloszmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulsmsloszmin.setOpaque(true);
        panelsys.add(tytulsmsloszmin);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI TYPÓW
    public void przygotujNaglowekTabTypow() {
        // Nothing is cleared from paneltyp first. Both system and swoje_liczby must hold their
        // final values before this runs, because they decide the columns.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        paneltyp.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        paneltyp.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Oczek.ilość");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        paneltyp.add(tytuloczekmin);
        JMyLabel tytulwytnajpmin = new JMyLabel("Wytyp.ilość");
        tytulwytnajpmin.setFont(fntSrednia);
        tytulwytnajpmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnajpmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnajpmin.setOpaque(true);
        paneltyp.add(tytulwytnajpmin);
        // The system flag is read when the header is built. With it set, paneltyp gets eight
        // header labels instead of seven, and the extra one sits fourth from the end. Set the flag
        // before calling.
        if (system) {
            JMyLabel tytulwytnapedmin = new JMyLabel("Wytyp.syst.pełny");
            tytulwytnapedmin.setFont(fntSrednia);
            tytulwytnapedmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
            tytulwytnapedmin.setHorizontalAlignment(SwingConstants.CENTER);
            tytulwytnapedmin.setOpaque(true);
            paneltyp.add(tytulwytnapedmin);
        }
        JMyLabel tytulslprzmin;
        // swoje_liczby only changes this heading's text between the last gap and the maximum gap.
        // The column count stays the same either way.
        if (swoje_liczby) tytulslprzmin = new JMyLabel("Ost.Przerwa");
        else tytulslprzmin = new JMyLabel("Max.Przerwa");
        tytulslprzmin.setFont(fntSrednia);
        tytulslprzmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzmin.setOpaque(true);
        paneltyp.add(tytulslprzmin);
        JMyLabel tytulslprzsrklos = new JMyLabel("Śred.przerwa");
        tytulslprzsrklos.setFont(fntSrednia);
        tytulslprzsrklos.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzsrklos.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzsrklos.setOpaque(true);
        paneltyp.add(tytulslprzsrklos);
        JMyLabel tytulstatskutmin = new JMyLabel("Skuteczność");
        tytulstatskutmin.setFont(fntSrednia);
        tytulstatskutmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulstatskutmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytulstatskutmin.setOpaque(true);
        paneltyp.add(tytulstatskutmin);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI TYPÓW PLUS
    public void przygotujNaglowekTabTypowPlusa() {
        // Same layout as the typ header without the optional full-system column, so always seven
        // labels. Only swoje_liczby changes a heading.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        paneltypplus.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        paneltypplus.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Oczek.ilość");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        paneltypplus.add(tytuloczekmin);
        JMyLabel tytulwytnaminplus = new JMyLabel("Wytyp.ilość");
        tytulwytnaminplus.setFont(fntSrednia);
        tytulwytnaminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnaminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnaminplus.setOpaque(true);
        paneltypplus.add(tytulwytnaminplus);
        JMyLabel tytulslprzminplus;
        if (swoje_liczby) tytulslprzminplus = new JMyLabel("Ost.Przerwa");
        else tytulslprzminplus = new JMyLabel("Max.Przerwa");
        tytulslprzminplus.setFont(fntSrednia);
        tytulslprzminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzminplus.setOpaque(true);
        paneltypplus.add(tytulslprzminplus);
        JMyLabel tytulslprzsrklosplus = new JMyLabel("Śred.Przerwa");
        tytulslprzsrklosplus.setFont(fntSrednia);
        tytulslprzsrklosplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzsrklosplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzsrklosplus.setOpaque(true);
        paneltypplus.add(tytulslprzsrklosplus);
        JMyLabel tytulstatskutminplus = new JMyLabel("Skuteczność");
        tytulstatskutminplus.setFont(fntSrednia);
        tytulstatskutminplus.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulstatskutminplus.setHorizontalAlignment(SwingConstants.CENTER);
        tytulstatskutminplus.setOpaque(true);
        paneltypplus.add(tytulstatskutminplus);
    }

    //-----PRZYGOTUJ NAGŁÓWEK TABELI TYPÓW DODATKOWA
    public void przygotujNaglowekTabTypowDodatkowa() {
        // Builds the header for paneltypdodatkowa. Nothing is cleared first, so repeated calls
        // append duplicates.
        JMyLabel tytulwynik = new JMyLabel("Wynik");
        tytulwynik.setFont(fntSrednia);
        tytulwynik.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwynik.setHorizontalAlignment(SwingConstants.RIGHT);
        tytulwynik.setOpaque(true);
        paneltypdodatkowa.add(tytulwynik);
        JMyLabel tytultrafnosc = new JMyLabel("Trafność");
        tytultrafnosc.setFont(fntSrednia);
        tytultrafnosc.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytultrafnosc.setHorizontalAlignment(SwingConstants.RIGHT);
        tytultrafnosc.setOpaque(true);
        paneltypdodatkowa.add(tytultrafnosc);
        JMyLabel tytuloczekmin = new JMyLabel("Oczek.ilość");
        tytuloczekmin.setFont(fntSrednia);
        tytuloczekmin.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytuloczekmin.setHorizontalAlignment(SwingConstants.CENTER);
        tytuloczekmin.setOpaque(true);
        paneltypdodatkowa.add(tytuloczekmin);
        JMyLabel tytulwytnaminplusd = new JMyLabel("Wytyp.ilość");
        tytulwytnaminplusd.setFont(fntSrednia);
        tytulwytnaminplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulwytnaminplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulwytnaminplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulwytnaminplusd);
        // Unlike the typ and typ-plus headers, this one always shows both the last gap and the
        // maximum gap, whatever swoje_liczby holds. That gives eight header labels.
        JMyLabel tytulslprzminplusd = new JMyLabel("Ost.Przerwa");
        tytulslprzminplusd.setFont(fntSrednia);
        tytulslprzminplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzminplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzminplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulslprzminplusd);
        JMyLabel tytulslprzmaxplusd = new JMyLabel("Max.Przerwa");
        tytulslprzmaxplusd.setFont(fntSrednia);
        tytulslprzmaxplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzmaxplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzmaxplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulslprzmaxplusd);
        JMyLabel tytulslprzsrklosplusd = new JMyLabel("Śred.Przerwa");
        tytulslprzsrklosplusd.setFont(fntSrednia);
        tytulslprzsrklosplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulslprzsrklosplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulslprzsrklosplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulslprzsrklosplusd);
        JMyLabel tytulstatskutminplusd = new JMyLabel("Skuteczność");
        tytulstatskutminplusd.setFont(fntSrednia);
        tytulstatskutminplusd.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        tytulstatskutminplusd.setHorizontalAlignment(SwingConstants.CENTER);
        tytulstatskutminplusd.setOpaque(true);
        paneltypdodatkowa.add(tytulstatskutminplusd);
    }
}
