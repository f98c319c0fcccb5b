/*
 * Modal dialog that lets the user choose how numbers are arranged, sorted and typed for a system.
 * It reads its starting choices from params.rozmieszczenie and writes them back there when OK is
 * pressed. The constructor fills five combo boxes from the StrefyTypyEnum values each value
 * qualifies for, preselecting the stored choices, then builds the layout and shows the dialog.
 * Because the dialog is modal, the setVisible(true) call at the end of the constructor blocks
 * until the dialog is hidden, so the caller can read result and params once construction returns.
 * Changing the main arrangement re-runs aktualizujKomponenty, which enables or disables the
 * dependent controls.
 */
package WelneTix;

import Lordetra.LottoGry;

import Systemy.ParametrySystemow;
import Systemy.StrefyTypyEnum;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;

class OknoRozmieszczenieTypow extends JDialog {

    private static final long serialVersionUID = 1L;

    //rodzic okna
    JDialog owner;

    //wybrana gra
    LottoGry.gra wybor;

    //zawiera referencje do wszystkich komponentów
    FormBone frm;

    //parametry startowe oraz wynikowe
    ParametrySystemow params;

    //wysokość okna
    int ysize1 = 360;

    //szerokosc okna
    int xsize1 = 550;

    //komponenty
    //przyciski
    JButton ok = new JButton("     OK     "),
            anuluj = new JButton(" Anuluj ");

    //checkboxy
    JCheckBox cbStrPozPion = new JCheckBox("Dla systemu strefowego prostego rozmieszczenie poziome");

    /**
     * Field initializers run before the constructor body, so the colour scheme and the colours
     * taken from it are ready when the constructor styles the window and lbInfo.
     */
    SchematKolorow kolory = UstawieniaGlobalne.zwrocSchematKolorow();
    Color podklad2 = kolory.zwrocKolor("okno_systemy_rozmieszczenie_typow_podklad1");

    //lista z możliwymi sortowaniami
    JComboBox<StrefyTypyEnum> lsTypowaniePodstatystyka = new JComboBox<StrefyTypyEnum>(),
            lsRozm1 = new JComboBox<StrefyTypyEnum>(),
            lsSortowanie = new JComboBox<StrefyTypyEnum>(),
            lsRozmLosowych = new JComboBox<StrefyTypyEnum>(),
            lsRozmStalych = new JComboBox<StrefyTypyEnum>();

    //labele opisujące komponenty
    JMyLabel lbInfo = new JMyLabel("Wybierz sposób segregowania liczb dla systemów", true),
            lbTypowaniePodstatystyka = new JMyLabel("Typuj nowe liczby do systemu", false),
            lbRozmPierwsze = new JMyLabel("Rozmieszczenie główne", false),
            lbSortowanie = new JMyLabel("Sortowanie liczb", false),
            lbRozmStalych = new JMyLabel("Rozmieszczenie stałych liczb", false),
            lbRozmLosowych = new JMyLabel("Rozmieszczenie losowych liczb", false);

    //tło okna
    Color tlo = kolory.zwrocKolor("okno_systemy_rozmieszczenie_typow_tlo");

    //wynik czy wybrano coś w oknie
    boolean result = false;

    //dostpne typy dla każdego rodzaju
    Vector<StrefyTypyEnum> typowaniePodstatystyki, rozmtypy, rozmstale, rozmlosowe;

    /**
     * Among the combo boxes only lsRozm1 is registered with this listener in the constructor, so
     * only a change of the main arrangement re-evaluates which controls are enabled.
     */
    FormListener zdarzenia = new FormListener() {
        public void zdarzenie(RodzajZdarzEnum rze) {
            if (rze == RodzajZdarzEnum.actionPerformed) {
                if (actionev.getSource().equals(lsRozm1)) {
                    aktualizujKomponenty();
                }

                //nacisniecie przycisku
                if (actionev.getSource() instanceof JButton) {
                    JButton source = (JButton) actionev.getSource();

                    // OK copies the selections into params and hides the dialog only when that
                    // reports success, which as written is every time.
                    if (source.equals(ok)) {
                        result = aktualizujUstawienia();
                        if (result) {
                            setVisible(false);
                        }
                    }

                    // Cancel leaves params untouched and sets result to false, so the caller can
                    // tell that nothing was accepted.
                    if (source.equals(anuluj)) {
                        result = false;
                        setVisible(false);
                    }
                }
            }
            // Closing the window only hides it and leaves result at its initial false, because a
            // successful OK would already have hidden the dialog.
            if (rze == RodzajZdarzEnum.windowClosing) {
                setVisible(false);
            }
        }

    };

    /**
     * Derives which controls apply to the chosen main arrangement. With Statystycznie or
     * StatystycznieOdwrotnie, czyNormalne is true, so the typing list is disabled and so are the
     * other four controls. With one of the four temperature or statistical ordering choices, only
     * czyZmienna is true, so the typing list stays enabled while the fixed, random and sorting
     * lists and the checkbox are disabled. With any other choice, every control is enabled.
     */
    private void aktualizujKomponenty() {
        boolean czyNormalne = lsRozm1.getSelectedItem().equals(StrefyTypyEnum.Statystycznie)
                || lsRozm1.getSelectedItem().equals(StrefyTypyEnum.StatystycznieOdwrotnie);
        lsTypowaniePodstatystyka.setEnabled(!czyNormalne);
        boolean czyZmienna = lsRozm1.getSelectedItem().equals(StrefyTypyEnum.WzgledemTemperaturyMalejaco)
                || lsRozm1.getSelectedItem().equals(StrefyTypyEnum.WzgledemTemperaturyRosnaco);
        // The |= folds the second pair of ordering choices into the same flag as the temperature
        // pair.
        czyZmienna |= lsRozm1.getSelectedItem().equals(StrefyTypyEnum.WzgledemStatystycznieMalejaco)
                || lsRozm1.getSelectedItem().equals(StrefyTypyEnum.WzgledemStatystycznieRosnaco);

        boolean aktywuj = czyNormalne || czyZmienna;
        lsRozmStalych.setEnabled(!aktywuj);
        lsRozmLosowych.setEnabled(!aktywuj);
        lsSortowanie.setEnabled(!aktywuj);
        cbStrPozPion.setEnabled(!aktywuj);
    }

    //aktualizuje parametry wyjściowe dla modułu
    //zwraca true jeżeli będzie ok
    private boolean aktualizujUstawienia() {
        zdarzenia.zablokuj = true;

        //typowanie dla wyliczen statystycznych
        params.rozmieszczenie.typowanie = (StrefyTypyEnum) lsTypowaniePodstatystyka.getSelectedItem();

        //typy
        params.rozmieszczenie.rodzaj1 = (StrefyTypyEnum) lsRozm1.getSelectedItem();
        params.rozmieszczenie.stalekolejnosc = (StrefyTypyEnum) lsRozmStalych.getSelectedItem();
        params.rozmieszczenie.losowekolejnosc = (StrefyTypyEnum) lsRozmLosowych.getSelectedItem();
        params.rozmieszczenie.sortowanie = (StrefyTypyEnum) lsSortowanie.getSelectedItem();

        //strefa prosta
        params.rozmieszczenie.poziomo = cbStrPozPion.isSelected();

        zdarzenia.zablokuj = false;
        // No check is made on the selections, so pressing OK always accepts them and closes the
        // dialog.
        return true;
    }

    //wczytuje ustawienia do formiaki
    //czyli aktywnosc list oraz ustawienie checkboxów
    private void wczytajUstawienia() {

        //wszystkie inne na podstawie parametrów startowych
        cbStrPozPion.setSelected(params.rozmieszczenie.poziomo);

        // Fresh vectors and emptied lists let the load run on the current params without leaving
        // entries from an earlier fill.
        typowaniePodstatystyki = new Vector<StrefyTypyEnum>();
        rozmtypy = new Vector<StrefyTypyEnum>();
        rozmstale = new Vector<StrefyTypyEnum>();
        rozmlosowe = new Vector<StrefyTypyEnum>();

        lsRozm1.removeAllItems();
        lsSortowanie.removeAllItems();
        lsRozmLosowych.removeAllItems();
        lsRozmStalych.removeAllItems();
        lsTypowaniePodstatystyka.removeAllItems();

        // A single pass over all enum values adds each value to every list whose predicate it
        // satisfies, so one value can appear in several lists. In each list, the value equal to
        // the stored parameter becomes the selection. If nothing matches, the combo box keeps its
        // default selection, which is the first item added.
        for (StrefyTypyEnum ste : StrefyTypyEnum.values()) {
            if (ste.czyTypowanie()) {
                lsTypowaniePodstatystyka.addItem(ste);
                // Only the typing parameter is checked for null, so it may be unset, and the first
                // typing value then stays selected.
                if (params.rozmieszczenie.typowanie != null) {
                    if (params.rozmieszczenie.typowanie.equals(ste)) {
                        lsTypowaniePodstatystyka.setSelectedItem(ste);
                    }
                }
            }
            if (ste.czySortowanie()) {
                lsSortowanie.addItem(ste);
                if (params.rozmieszczenie.sortowanie.equals(ste)) {
                    lsSortowanie.setSelectedItem(ste);
                }
            }
            if (ste.czyTypy()) {
                rozmtypy.add(ste);
                lsRozm1.addItem(ste);
                if (params.rozmieszczenie.rodzaj1.equals(ste)) {
                    lsRozm1.setSelectedItem(ste);
                }
            }
            if (ste.czyStale()) {
                rozmstale.add(ste);
                lsRozmStalych.addItem(ste);
                if (params.rozmieszczenie.stalekolejnosc.equals(ste)) {
                    lsRozmStalych.setSelectedItem(ste);
                }
            }
            if (ste.czyLosowe()) {
                rozmlosowe.add(ste);
                lsRozmLosowych.addItem(ste);
                if (params.rozmieszczenie.losowekolejnosc.equals(ste)) {
                    lsRozmLosowych.setSelectedItem(ste);
                }
            }
        }
        // A common fixed size keeps all five lists aligned inside the 280-wide column they are
        // placed in.
        lsRozm1.setPreferredSize(new Dimension(260, 22));
        lsSortowanie.setPreferredSize(new Dimension(260, 22));
        lsRozmLosowych.setPreferredSize(new Dimension(260, 22));
        lsRozmStalych.setPreferredSize(new Dimension(260, 22));
        lsTypowaniePodstatystyka.setPreferredSize(new Dimension(260, 22));

        // This runs once after loading so that the enabled states match the preselected main
        // arrangement before the dialog is first shown.
        aktualizujKomponenty();
    }

    //konstruktor
    public OknoRozmieszczenieTypow(JDialog owner, LottoGry.gra wybor, ParametrySystemow params) {
        super(owner);
        this.params = params;
        this.owner = owner;
        this.wybor = wybor;

        setBackground(tlo);
        setResizable(false);
        setSize(xsize1, ysize1);
        setLocationRelativeTo(owner);
        setTitle("Rozmieszczenie liczb");
        // Modality has to be set before the final setVisible(true), because that is what makes the
        // constructor wait for the user.
        setModal(true);

        cbStrPozPion.setOpaque(false);

        lbInfo.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_systemy_rozmieszczenie_typow_lb_info"), Kolor.wez(podklad2, 0)}, 0);

        // The lists are loaded before the layout is built, so they already hold items and
        // preferred sizes when they are placed.
        wczytajUstawienia();

        // The center part, ysize1 - 65 high, holds the info label, then a 220-wide right-aligned
        // column of labels beside a 280-wide column of lists, then the checkbox; the south part,
        // 40 high, holds the buttons. Every label row and list row is 35 high, and the labels and
        // lists are given in the same order, so each label lines up with its list.
        frm = new FormBone().
                dodaj(true, 600, ysize1, new String[]{"center", "south"},
                        new Component[]{
                            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, ysize1 - 65, new Component[]{
                                        new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 30, new Component[]{lbInfo}).
                                        transparentny(),
                                        new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 220, 195, new Component[]{
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 35, new Component[]{lbRozmPierwsze}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 35, new Component[]{lbSortowanie}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 35, new Component[]{lbRozmLosowych}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 35, new Component[]{lbRozmStalych}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 0, 35, new Component[]{lbTypowaniePodstatystyka}).
                                                    transparentny()
                                                }).
                                        transparentny(),
                                        new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 280, 195, new Component[]{
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[]{lsRozm1}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[]{lsSortowanie}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[]{lsRozmLosowych}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[]{lsRozmStalych}).
                                                    transparentny(),
                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, new Component[]{lsTypowaniePodstatystyka}).
                                                    transparentny()
                                                }).
                                        transparentny(),
                                        new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER), 0, 30, new Component[]{cbStrPozPion}).
                                        transparentny()
                                    }).transparentny(),
                            new FormBone().dodaj(-1, 40, new Component[]{ok, anuluj}).transparentny()
                        }
                ).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_systemy_rozmieszczenie_typow_cien"));

        // Passing the dialog itself lets the listener receive windowClosing; the buttons and
        // lsRozm1 supply the actionPerformed events.
        zdarzenia.add(new Component[]{ok, anuluj, lsRozm1, this});

        add(frm);

        // Because the dialog is modal, this call returns only after OK, Cancel or closing hides
        // the dialog.
        setVisible(true);
    }
}
