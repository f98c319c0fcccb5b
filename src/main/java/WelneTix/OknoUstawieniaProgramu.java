/*
 * A modal settings dialog for one lottery game. It copies the game object (wybor), the parameter
 * set (params) and the global settings into form fields. Prize amounts per number of picks and
 * hits are edited in a working copy (tabwygr, or tabwygrdodatkowe for games with
 * dodatkowe_liczby). On Ok the fields are validated and written back. The constructor builds the
 * layout, fills the saved-configuration list and the fields, registers components with the single
 * listener komunikaty, and shows the dialog. The listener routes every event. The fields aktskr,
 * akttraf, aktidx and idtabwygr pick the prize cell being edited. The load and default actions can
 * replace params as a whole.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Wygrane;

import Systemy.ParametrySystemow;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

/**
 * setModal(true) makes the final setVisible(true) in the constructor block until the dialog is
 * hidden, so a caller can read rezultat and czyWczytacLosowania as soon as construction returns.
 */
class OknoUstawieniaProgramu extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until Ok passes validation in zapiszUstawieniaParam, then becomes 1; Anuluj and
     * closing the window leave it at 0.
     */
    public int rezultat = 0;
    /**
     * Set to true by loading from the list, loading from a file or loading defaults whenever the
     * new set's filtrywynikow.liczbaostatnich differs from the current one; nothing in this class
     * sets it back to false.
     */
    public boolean czyWczytacLosowania = false;

    /**
     * The dialog is hidden while InformacjaProgram is created and then shown again; because it was
     * hidden, the overridden setVisible centres it on the owner once more.
     */
    private void wyswietlInformacje() {
        setVisible(false);
        new InformacjaProgram(owner, params, bazaw);
        setVisible(true);
    }

    /**
     * The dialog is centred on the owner only on a hidden-to-shown transition, so calling
     * setVisible(true) on a dialog that is already showing does not move it.
     */
    @Override
    public void setVisible(boolean a) {
        if (!super.isVisible() && a) {
            self.setLocationRelativeTo(owner);
        }
        super.setVisible(a);
    }

    /**
     * aktskr starts at wybor.maxs but aktidx at maxs-mins, which is the list index of mins. For
     * example, with maxs 10 and mins 1, aktidx is 9 while the picks list selects index 0. The
     * first wczytajStawkeZaWygr call therefore sees a changed index and resyncs the hits list.
     * When maxs equals mins, both are 0 and the amount is read directly.
     */
    public OknoUstawieniaProgramu(Okienko na_ekranie,LottoGry.gra wyb,ParametrySystemow prm,BazaWynikow baza) {
    	super(na_ekranie);
        kolory = UstawieniaGlobalne.zwrocSchematKolorow();
        tlo = kolory.zwrocKolor("okno_ustawienia_programu_tlo");
        podklad = kolory.zwrocKolor("okno_ustawienia_programu_podklad1");
        podklad2 = kolory.zwrocKolor("okno_ustawienia_programu_podklad2");
        podklad3 = kolory.zwrocKolor("okno_ustawienia_programu_podklad3");

    	owner = na_ekranie;
    	bazaw=baza;
        self = this;        
        wybor=wyb;
        params=prm;
        aktskr=wybor.maxs;
        akttraf=aktskr;
        aktidx=wybor.maxs - wybor.mins;
        setTitle("Ustawienia programu");
        // Gives a dialog of 860 by 690, or 860 by 672 when dopolacz is -18. The right column is
        // prawy = 850-560-30 = 260 wide, and the lower prize band is dzdol = 680-30-390 = 260
        // high.
        int x = 10, y = 10, ekx = 850, eky=680;
        int lewy = 560;
        int prawy = ekx - lewy - 30;
        int dzgora=390,dzdol=eky-30-dzgora;
        int dopolacz=0;
        // gry bez plusa i bez dodatkowej liczby nie maja dodatkowego wiersza z checkboxami
        if(!wybor.grazplus&&!wybor.dodatkowa_liczba) dopolacz=-18;
        setSize(ekx + x, eky + y + dopolacz);
        setBackground(tlo);
        setResizable(false);
        setModal(true);        
        

        // ******************Konfiguracja etykiet***********************
        lbgracenazakladu.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_cena_zakladu"), Color.black}, JLabel.CENTER);
        lbgracenazakladu.setText("Cena za jeden zakład");
        spgracenazakladu.setPreferredSize(new Dimension(50, 25));
        lbgrasymbolwaluty.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_symbol_waluty"), Color.black}, JLabel.CENTER);
        lbgrasymbolwaluty.setText("Symbol waluty");
        lbilosclosmies.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_symbol_waluty"), Color.black}, JLabel.CENTER);
        lbilosclosmies.setText("Ilość losowań w miesiącu");
        spilosclosmies.setPreferredSize(new Dimension(60, 25));
        // Section headings get Kolor.wez(podklad2,0) as the second colour in the style array;
        // plain field labels get black.
        mlbzapisUst.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_zapis_ustawien"), Kolor.wez(podklad2,0)}, JLabel.LEFT);
        mlbzapisUst.setText("Zapis własnych ustawień");
        lbustawieniagry.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_ustawienia_gry"), Kolor.wez(podklad2,0)}, JLabel.CENTER);
        lbustawieniagry.setText("Ustawienia gry "+wybor.nazwa+":");
        lbstawkowanie.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_nortara"), Kolor.wez(podklad2,0)}, JLabel.CENTER);
        lbstawkowanie.setText("Ustawienie stawkowania");
        lbustawieniaglob.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_ustawienia_globalne"), Kolor.wez(podklad2,0)}, JLabel.CENTER);
        lbustawieniaglob.setText("Globalne ustawienia");
        lbstawkawygrcel.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_stw_saldo_wygranej"), Color.black}, JLabel.CENTER);
        lbstawkawygrcel.setText("Saldo po uzyskaniu którego naliczamy wygraną w "+wybor.symbol_waluty);
        lbadresstrony.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_adres_strony"), Color.black}, JLabel.LEFT);
        lbadresstrony.setText("Adres strony programu");
        lbstawkawspwygr.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_stw_wspolczynnik_wygranej"), Color.black}, JLabel.LEFT);
        lbstawkawspwygr.setText(" Współczynnik stawkowania do pelnej wygranej");
        lbstawkasldpocz.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_stw_kwota_do_wygrania"), Color.black}, JLabel.LEFT);
        lbstawkasldpocz.setText(" Kwota do wygrania w "+wybor.symbol_waluty);
        lbstawkacoilelos.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_stw_co_ile_zakladow"), Color.black}, JLabel.LEFT);
        lbstawkacoilelos.setText("  Co ile losowań stawkować");


        cbstawkaekonom.setFont(new Font("Arial", Font.BOLD, 12));
        cbstawkaekonom.setBackground(tlo);
        cbstawkaekonom.setForeground(Color.black);
        cbstawkaekonom.setText("Ekonomicznie");

        lbstawka.setText("Ustawienie stawki za wygraną w "+wybor.nazwa+":");
        lbstawka.setFont(new Font("Arial", Font.BOLD, 12));
        lbstawka.setForeground(kolory.zwrocKolor("okno_ustawienia_programu_lb_stawka_wygranych"));
        lbstawka.setAlignment(JLabel.CENTER);
        lbstawka.setBackground(Kolor.wez(podklad2, 0));
        lbstawka.setOpaque(true);
        lbstawkaPLN.setText("Wygrana "+wybor.symbol_waluty+": ");
        lbstawkaPLN.setFont(new Font("Arial", Font.BOLD, 12));
        lbstawkaPLN.setForeground(kolory.zwrocKolor("okno_ustawienia_programu_lb_wygrana"));
        lbstawkaPLN.setAlignment(JLabel.CENTER);

        lststawkaSkr.setPreferredSize(new Dimension(140, 120));
        lststawkaSkr.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lststawkaTraf.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lststawkaSkr.setFixedCellHeight(16);
        // This call replaces the 140x120 size set above, giving the picks list 150 by dzdol-90,
        // which is 170 pixels high with the sizes above. The hits list, by contrast, sits inside
        // its own scroll pane.
        lststawkaSkr.setPreferredSize(new Dimension(150, dzdol - 90));
        // This scroll pane is held only by the layout tree below; code elsewhere reaches the hits
        // list through lststawkaTraf.
        JScrollPane spstawkaTraf = new JScrollPane(lststawkaTraf);
        spstawkaTraf.setPreferredSize(new Dimension(140, 173));
        spstawkaTraf.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        spstawkaTraf.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        spstawkaTraf.setBorder(null);
        lstzapisUst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstzapisUst.setVisible(true);

        lbschematkolorow.setStyle(new Font("Arial", Font.BOLD, 12), new Color[]{kolory.zwrocKolor("okno_ustawienia_programu_lb_stw_kwota_do_wygrania"), Color.black}, JLabel.LEFT);
        lbschematkolorow.setText(" schemat kolorów");


        tfadresstrony.setPreferredSize(new Dimension(430, 25));
        tfadresstrony.setFont(new Font("Courier", Font.BOLD | Font.ITALIC, 13));
        tfadresstrony.setForeground(kolory.zwrocKolor("okno_ustawienia_programu_tf_adres_strony"));
        tfgrasymbolwaluty.setPreferredSize(new Dimension(40, 25));
        tfgrasymbolwaluty.setFont(new Font("Courier", Font.BOLD, 13));
        tfstawkaPLN.setPreferredSize(new Dimension(100, 25));
        tfstawkawygrcel.setPreferredSize(new Dimension(100, 25));
        tfstawkasldpocz.setPreferredSize(new Dimension(100, 25));


        lststawkaSkr.setAutoscrolls(true);
        lststawkaTraf.setAutoscrolls(true);
        cbResetujDomyslne.setOpaque(false);
        cbUzyjCieniOkien.setOpaque(false);
        cbmultimultiplus.setOpaque(false);
        cbdodatkowa.setOpaque(false);
        cbstawkaekonom.setOpaque(false);
        cbstawkaplus.setOpaque(false);

        lststawkaSkr.setBorder(BorderFactory.createLoweredBevelBorder());
        lststawkaTraf.setBorder(BorderFactory.createLoweredBevelBorder());

        spzapisUst.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        spzapisUst.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The extra-table checkboxes appear only for games that have a plus draw or an additional
        // number. Their selection chooses idtabwygr in wczytajListeStawekWygr.
        if(wybor.grazplus) {
            cbmultimultiplus.setVisible(true);
        } else {
            cbmultimultiplus.setVisible(false);
        }
        if(wybor.dodatkowa_liczba) {
            cbdodatkowa.setVisible(true);
        } else {
            cbdodatkowa.setVisible(false);
        }

        // The button stays in the layout but is disabled when the licence lacks statistics
        // correction; the click handler checks the licence again.
        if(!ZarejestrowanyDla.licencja.isPoprawianieStatystyki())btAutoStat.setEnabled(false);
        // The three top-level parts are paired in order with the names north, center and south.
        // The north part holds the left column (global, game and staking settings) and the right
        // column (the saved-settings list and its buttons). The center part holds the prize
        // editor, and the south part holds the dialog buttons. Heights add dopolacz so the layout
        // shrinks along with the window.
        frm.dodaj(true, new String[]{"north", "center","south"}, new Component[]{
                    new FormBone().dodaj(new FlowLayout(), ekx, dzgora+dopolacz, new String[0], new Component[]{
                        new FormBone().dodaj(false, ekx, dzgora+dopolacz, new String[0], new Component[]{
                            new FormBone().dodaj(false, lewy, dzgora+dopolacz, new String[0], new Component[]{
                                new FormBone().dodaj(false,lewy,155,new String[0],new Component[]{lbustawieniaglob,
                                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy-20, 28, new String[0], new Component[]{cbResetujDomyslne}).transparentny(),
                                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy-20, 30, new String[0], new Component[]{
                                                                        cbUzyjCieniOkien, cmbschematkolorow
                                                                    }).transparentny(),
                                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy - 20, 65, new String[0], new Component[]{lbadresstrony, tfadresstrony,btproxy}).transparentny()
                                }).setBGColor(Kolor.wez(tlo,0)).transparentny(),
                                new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy, 65, new String[0], new Component[]{lbustawieniagry,
                                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy - 20, 30, new String[0],
                                                                                                        new Component[]{
                                                                                                            lbgracenazakladu,spgracenazakladu,
                                                                                                            lbgrasymbolwaluty,tfgrasymbolwaluty,
                                                                                                            lbilosclosmies,spilosclosmies
                                                                                                        }).transparentny()
                                                                    }).setBGColor(Kolor.wez(tlo,0)).transparentny(),
                                new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy, 150, new String[0], new Component[]{lbstawkowanie,
                                                                    new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), lewy-20, 130, new String[0], new Component[]{
                                                                        lbstawkasldpocz,tfstawkasldpocz,
                                                                        lbstawkacoilelos,spstawkacoilelos,
                                                                        lbstawkawygrcel,tfstawkawygrcel,
                                                                        lbstawkawspwygr,spstawkawspwygr,
                                                                        cbstawkaekonom,cbstawkaplus
                                                                    }).setBGColor(Kolor.wez(tlo, 0)).transparentny()
                                                                    }).setBGColor(Kolor.wez(tlo, 0)).transparentny()
                                }).setBGColor(tlo).transparentny(),
                            new FormBone().dodaj(true, prawy, dzgora-20+dopolacz, new String[]{"north", "south"}, new Component[]{
                                new FormBone().dodaj(false, prawy, dzgora-20, new String[0], new Component[]{
                                    new FormBone().dodaj(false, prawy-10, 25, new String[0], new Component[]{
                                        mlbzapisUst
                                    }).transparentny(),
                                    new FormBone().dodaj(true,prawy-20,245+20+dopolacz,new String[]{"center"},new Component[]{
                                        spzapisUst
                                    }),
                                    new FormBone().dodaj(false, prawy-10, 70, new String[0], new Component[]{
                                        btzapiszUst,btWczytajUst,btKasujUst,btZapiszDoPlikuUst,btWczytajZPlikuUst,
                                        new FormBone().dodaj(false, prawy, 5, new String[0], new Component[]{
                                        }).setBGColor(tlo).transparentny()
                                    }).setBGColor(tlo).transparentny()
                                }).transparentny()
                            }).setBGColor(tlo).rysujRamke(1, Color.gray)
                        }).setBGColor(tlo).transparentny()
                    }).setBGColor(podklad).transparentny(),
                    new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),ekx,dzdol,new String[0],new Component[]{new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),ekx-50,dzdol-40,new String[0],new Component[]{
                            lbstawka,lststawkaSkr,spstawkaTraf,lbstawkaPLN,tfstawkaPLN,cbmultimultiplus,cbdodatkowa
                        }).setBGColor(tlo).transparentny()
                    }).setBGColor(tlo).transparentny(),
                    new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),ekx,40,new String[0],new Component[]{
                        ok,anuluj,bazalosowan,btAutoStat,domyslne,oprogramie
                    }).setBGColor(podklad3).transparentny()
         }).setBGColor(podklad).cieniuj(kolory.zwrocKolor("okno_ustawienia_programu_cien"));

        add(frm);
        // The saved-settings list is loaded before the values, and both are loaded before
        // komunikaty.add. The fields are therefore filled before any of the listed components is
        // registered with the listener.
        wczytajListeUstawien();
        wczytajUstawienia();
        // Only these components feed zdarzenie. Fields left out, such as the currency, price,
        // draws-per-month, address and colour-scheme controls, are read only when Ok is pressed.
        komunikaty.add(new Object[]{this,btzapiszUst,btKasujUst,btWczytajUst,tfstawkasldpocz,tfstawkawygrcel,spstawkawspwygr,cbstawkaekonom,lststawkaSkr,lststawkaTraf,tfstawkaPLN,cbmultimultiplus,cbdodatkowa,ok,anuluj,domyslne,oprogramie,bazalosowan,btAutoStat,btproxy,btWczytajZPlikuUst,btZapiszDoPlikuUst});
        // The dialog is modal, so this call blocks until Ok, Anuluj or window closing hides the
        // dialog.
        setVisible(true);
    }

    /**
     * The combo is rebuilt from the scheme list, and the entry whose name equals the current
     * global scheme is selected. If none matches, the combo keeps Swing's default selection of the
     * first added item, so Ok then reports a scheme change.
     */
    private void wczytajListeSchematow() {
    	cmbschematkolorow.removeAllItems();
        for(SchematKolorow schemat : SchematyKolorow.pobierzListeSchematow()) {
            String nazwa=schemat.okno_nazwa_schematu;
            cmbschematkolorow.addItem(nazwa);
            if(schemat.okno_nazwa_schematu.equals(UstawieniaGlobalne.schemat_kolorow)) cmbschematkolorow.setSelectedItem(nazwa);
        }
        cmbschematkolorow.setPreferredSize(new Dimension(200,25));
    }

    private void kasujUstawienia(int indeks) {
        // The index comes from lstzapisUst, whose data is the ustawienia vector itself, so list
        // positions map one-to-one onto its elements. The caller reloads the list afterwards.
        ZapisUstawienNaDysk.kasujPlik(this, ustawienia.elementAt(indeks));
    }

    /**
     * Checks run in order and the first failure shows an error and returns false, leaving the
     * dialog open with nothing further written. The address must build a java.net.URL, so text
     * without a protocol, such as a bare host name, is rejected. The currency symbol must be
     * exactly three characters, so "PLN" passes and "zł" fails.
     */
    private boolean zapiszUstawieniaParam() {
        try {
            new URL(tfadresstrony.getText());
        } catch(Exception o) {
            JOptionPane.showMessageDialog(self, "Wprowadź prawidłowy adres do strony programu.", "Błąd", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if(tfgrasymbolwaluty.getText().length() != 3) {
            JOptionPane.showMessageDialog(self, "Wprowadź prawidłowy symbol waluty zawierający 3 znaki.", "Błąd", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        double kwota;
        try {
            // Both amounts are validated first. kwotadowygr is written to params only after the
            // second parse succeeds.
            kwota = Double.parseDouble(tfstawkasldpocz.getText());
        } catch(NumberFormatException i) {
            JOptionPane.showMessageDialog(self, "Wprowadź poprawnie saldo początkowe.", "Błąd", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            params.paramstawka.saldoponadwygr = Double.parseDouble(tfstawkawygrcel.getText());
        } catch(NumberFormatException i) {
            JOptionPane.showMessageDialog(self, "Wprowadź poprawnie kwotę do wygrania.", "Błąd", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        params.paramstawka.kwotadowygr = kwota;
        params.paramstawka.saldodowygrwsp = (Double) spstawkawspwygr.getValue();
        params.paramstawka.ekonomicznie = cbstawkaekonom.isSelected();
        params.paramstawka.coilelosstw=(Integer)spstawkacoilelos.getValue();
        if(wybor.grazplus||wybor.dodatkowa_liczba) {
            params.paramstawka.wygranazplus = cbstawkaplus.isSelected();
        }
        // The working copies go back into the game. java.lang.Object clone on a two-dimensional
        // array copies only the outer array, so the rows of twygr stay the same arrays as the rows
        // in tabwygr[0].
        if(wybor.dodatkowe_liczby) {
            wybor.tabwygr=tabwygrdodatkowe.getInstance();
        }else {
            wybor.tabwygr.twygr = tabwygr[0].clone();
        }

        // Slot 1 holds the plus-draw table and slot 2 the additional-number table; both are stored
        // into wybor.tabwygrplus, and aktualizujWygrane is called only after every table is in
        // place.
        if(wybor.grazplus) wybor.tabwygrplus.twygr = tabwygr[1].clone();
        if(wybor.dodatkowa_liczba) wybor.tabwygrplus.twygr = tabwygr[2].clone();
        wybor.aktualizujWygrane();
        params.symbol_waluty = tfgrasymbolwaluty.getText();
        params.koszt_zakl = ((Double) spgracenazakladu.getValue()).floatValue();
        params.ilosc_los_miesiac = ((Integer) spilosclosmies.getValue()).intValue();
        UstawieniaGlobalne.ustawdomyslne = cbResetujDomyslne.isSelected();
        UstawieniaGlobalne.cienie = cbUzyjCieniOkien.isSelected();
        UstawieniaGlobalne.nazwastrony = tfadresstrony.getText();
        String schemat_kolorow=(String)cmbschematkolorow.getSelectedItem();
        // The selection is null when the combo is empty; a new scheme is only recorded here, and
        // the message tells the user it takes effect on the next start.
        if(schemat_kolorow!=null&&!UstawieniaGlobalne.schemat_kolorow.equals(schemat_kolorow)){
            JOptionPane.showMessageDialog(self, "Zmiany schematu kolorów będą widoczne po następnym uruchomieniu programu.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
            UstawieniaGlobalne.schemat_kolorow = schemat_kolorow;
        }
        // The global settings are written to file before they are applied. The game's prize tables
        // are then attached to params, so a set saved later carries them; the load actions read
        // them back through tabelawygr and tabelawygrplus.
        UstawieniaGlobalne.zapiszDoPliku(this);
        UstawieniaGlobalne.aplikujUstawienia();
        params.tabelawygr=wybor.tabwygr;
        params.tabelawygrplus=wybor.tabwygrplus;
        params.aktualizujUstawienia();

        return true;
    }

    /**
     * Picks the working table: 0 for the base prizes, 1 when the plus checkbox is ticked and 2
     * when the additional-number checkbox is ticked. The last check wins if both are ticked. Both
     * lists are then rebuilt, and the amount for their first entries is shown.
     */
    private void wczytajListeStawekWygr() {
        idtabwygr = 0;
    	if(cbmultimultiplus.isSelected())idtabwygr = 1;
        if(cbdodatkowa.isSelected())idtabwygr = 2;
        wczytajStawkiSkr();
        wczytajStawkiTraf();
        wczytajStawkeZaWygr();
    }

    /**
     * Rebuilds the working tables from wybor. tabwygr is sized [3][maxs+1][], and row i has i+1
     * cells (0 to i hits) only where the source row exists. For example, with maxs 6,
     * tabwygr[0][6] has 7 cells, and rows for unused pick counts stay null. Each value passes
     * through a float cast. Slots 1 and 2 both copy from wybor.tabwygrplus. The method is called
     * after every replacement of params, so every field shows the current set.
     */
    private void wczytajUstawienia() {
        tabwygr = new double[3][wybor.maxs+1][];
        for(int i = 0; i <= wybor.maxs; i++) {
            if(wybor.tabwygr.twygr[i] != null) {
                tabwygr[0][i]=new double[i+1];
                for(int j = 0; j <= i; j++) {
                    tabwygr[0][i][j] = (float) wybor.tabwygr.twygr[i][j];
                }
            }
            if(wybor.grazplus&&wybor.tabwygrplus.twygr[i]!=null){
                tabwygr[1][i]=new double[i+1];
            	for(int j=0;j<=i;j++){
                    tabwygr[1][i][j]=(float)wybor.tabwygrplus.twygr[i][j];
                }
            }
            if(wybor.dodatkowa_liczba&&wybor.tabwygrplus.twygr[i]!=null){
                tabwygr[2][i]=new double[i+1];
            	for(int j=0;j<=i;j++){
                    tabwygr[2][i][j]=(float)wybor.tabwygrplus.twygr[i][j];
                }
            }
            // For games with dodatkowe_liczby, amounts are edited in this Wygrane object instead
            // of tabwygr, reached through pobierzWygrana and ustawWygrana with picks, hits and
            // extra hits.
            if(wybor.dodatkowe_liczby) {
                tabwygrdodatkowe = wybor.tabwygr.getInstance();
            }
        }

        // This must run before the fields below are filled; it rebuilds both lists from the
        // current aktskr and idtabwygr.
        wczytajListeStawekWygr();
        tfstawkasldpocz.setText(""+params.paramstawka.kwotadowygr);
        tfstawkawygrcel.setText(""+params.paramstawka.saldoponadwygr);
        spstawkawspwygr.setValue(params.paramstawka.saldodowygrwsp);
        spstawkacoilelos.setValue(params.paramstawka.coilelosstw);
        cbstawkaplus.setSelected(params.paramstawka.wygranazplus);
        cbstawkaekonom.setSelected(params.paramstawka.ekonomicznie);
        cbstawkaplus.setVisible(wybor.grazplus||wybor.dodatkowa_liczba);
        if(wybor.dodatkowa_liczba) cbstawkaplus.setText("Stawkuj na wygraną dodatkowej liczby");
        cbResetujDomyslne.setSelected(UstawieniaGlobalne.ustawdomyslne);
        cbUzyjCieniOkien.setSelected(UstawieniaGlobalne.cienie);
        tfadresstrony.setText(UstawieniaGlobalne.nazwastrony);
        spgracenazakladu.setValue(params.koszt_zakl);
        tfgrasymbolwaluty.setText(params.symbol_waluty);
        spilosclosmies.setValue(params.ilosc_los_miesiac);
        wczytajListeSchematow();
    }

    private void wczytajListeUstawien() {
        // The loader receives params and returns the vector that also backs lstzapisUst, so later
        // index lookups into ustawienia match the visible rows.
        ustawienia = ZapisUstawienNaDysk.wczytajPlikiKonfiguracyjne(this,params);
        lstzapisUst.setListData(ustawienia);
    }

    /**
     * Keeps the edited cell in step with the two lists. When the picks selection moves, aktskr and
     * aktidx are updated, akttraf is reset, the hits list is rebuilt and the method calls itself
     * once. In that second call the index matches aktidx, so it only shows the amount. No picks
     * selection gives pobierzSkr -1, and nothing happens.
     */
    private void wczytajStawkeZaWygr() {
        int idx=lststawkaSkr.getSelectedIndex();
        int nowyskr=pobierzSkr(idx);
        if(nowyskr>-1){
            if(idx!=aktidx){
                aktskr=nowyskr;
                akttraf=aktskr;
                aktidx=idx;
                wczytajStawkiTraf();
                wczytajStawkeZaWygr();
            }else
            if(wybor.dodatkowe_liczby){
                // For games with additional numbers, the hits-list position is resolved by
                // pobierzKwote against tabwygrdodatkowe; akttraf is not changed in this branch.
                tfstawkaPLN.setText(nf.format(pobierzKwote(lststawkaTraf.getSelectedIndex())));
            }else{
                // The list shows only hit counts with a prize, so the position is mapped back to a
                // hit count. For example, positions 0, 1 and 2 over "6, 5, 4 trafień" give 6, 5
                // and 4.
                akttraf=pobierzTraf(lststawkaTraf.getSelectedIndex());
                if(akttraf>-1){
                    // The flag on komunikaty is raised only for the duration of this programmatic
                    // setText. nf uses the default locale, which is the same formatter the caret
                    // handler uses to parse the field.
                    komunikaty.zablokuj=true;
                    tfstawkaPLN.setText(nf.format(tabwygr[idtabwygr][aktskr][akttraf]));
                    komunikaty.zablokuj=false;
                }
            }
        }
    }

    /**
     * Lists only hit counts whose prize in the reference copy (tabwygrkopia, or tabwygrpluskopia
     * for slots 1 and 2) is above zero, from aktskr down to 0. List positions therefore differ
     * from hit counts, and the pobierz helpers walk the same filter to translate them. Games with
     * additional numbers list "k + dk" pairs, with dk from kdod down to 0 in the outer loop.
     */
    private void wczytajStawkiTraf() {
        Vector<String> vs = new Vector<String>();
        if(wybor.dodatkowe_liczby){
            for(int dk=wybor.kdod;dk>=0;dk--) {
                for(int i = aktskr; i >= 0; i--) {
                    if(wybor.tabwygrkopia.pobierzWygrana(aktskr, i, dk)>0) vs.add("" + i+" + "+dk);
                }
            }
        }else{
            for(int i = aktskr; i >= 0; i--) {
                if((idtabwygr==0&&wybor.tabwygrkopia.twygr[aktskr][i]>0) || ((idtabwygr==1||idtabwygr==2)&&wybor.tabwygrpluskopia!=null&&wybor.tabwygrpluskopia.twygr[aktskr][i]>0)) vs.add("" + i + " trafień");
            }
        }
        lststawkaTraf.setListData(vs);
        lststawkaTraf.setSelectedIndex(0);
    }

    /**
     * Lists pick counts from maxs down to mins, so index n stands for maxs-n; selecting index 0
     * starts with the largest count.
     */
    private void wczytajStawkiSkr() {
        Vector<String> vs = new Vector<String>();
        for(int i = params.wybor.maxs; i >= params.wybor.mins; i--) {
            vs.add("" + i + " skreśleń");
        }
        lststawkaSkr.setListData(vs);
        lststawkaSkr.setSelectedIndex(0);
    }

    /**
     * Walks the (dk, k) pairs in descending order, counting only pairs with a positive reference
     * prize. The else belongs to the inner if, so it returns the editable amount of the pair whose
     * running count equals num. A num of -1 or beyond the last pair never matches and yields 0.
     */
    private double pobierzKwote(int num) {
        int nr=0;
        for(int dk=wybor.kdod;dk>=0;dk--)
        for(int k=wybor.k;k>=0;k--){
            if(wybor.tabwygrkopia.pobierzWygrana(aktskr,k,dk)>0)if(num!=nr) nr++;
            else return tabwygrdodatkowe.pobierzWygrana(aktskr, k, dk);
        }
        return 0;
    }

    /**
     * Same walk and counting as pobierzKwote, but it returns the extra-hit count dk of the matched
     * pair, or -1 when num matches no pair.
     */
    private int pobierzIloscDodatkowych(int num) {
        int nr=0;
        for(int dk=wybor.kdod;dk>=0;dk--)
        for(int k=wybor.k;k>=0;k--){
            if(wybor.tabwygrkopia.pobierzWygrana(aktskr,k,dk)>0)if(num!=nr) nr++;
            else return dk;
        }
        return -1;
    }

    /**
     * Same walk again, returning the hit count k of the matched pair, or -1; the caret handler
     * pairs it with pobierzIloscDodatkowych to address one cell of tabwygrdodatkowe.
     */
    private int pobierzIloscTrafionych(int num) {
        int nr=0;
        for(int dk=wybor.kdod;dk>=0;dk--)
        for(int k=wybor.k;k>=0;k--){
            if(wybor.tabwygrkopia.pobierzWygrana(aktskr,k,dk)>0)if(num!=nr) nr++;
            else return k;
        }
        return -1;
    }

    /**
     * Mirrors the filter of the non-additional branch of wczytajStawkiTraf, counting num down over
     * qualifying hit counts. A negative num or one past the end returns -1, which the callers
     * treat as no cell.
     */
    private int pobierzTraf(int num) {
        for(int i = aktskr; i >= 0; i--) {
                if((idtabwygr==0&&wybor.tabwygrkopia.twygr[aktskr][i]>0) || ((idtabwygr==1||idtabwygr==2)&&wybor.tabwygrpluskopia.twygr[aktskr][i]>0)) if(num==0) return i; else num--;
        }
        return -1;
    }

    /**
     * Returns maxs-num for 0 <= num <= maxs-mins and -1 otherwise. For example, with maxs 10 and
     * mins 1, num 3 gives 7, while num -1 never reaches zero and gives -1.
     */
    private int pobierzSkr(int num) {
        for(int i = params.wybor.maxs; i >= params.wybor.mins; i--) {
            if(num==0) return i; num--;
        }
         return -1;
    }

    /*
     * Destruktor. Wywołanie tej metody wymusza usunięcie okna z pamięci
     */
    public void finalizuj() {
        // Nothing else in this class disposes the dialog; hiding it only ends the modal wait, so
        // the owner has to call this once it has read the results.
        this.removeAll();
        this.dispose();
    }

    /**
     * Set to this in the constructor; the anonymous listener uses it as the parent for its message
     * dialogs.
     */
    OknoUstawieniaProgramu self;
    LottoGry.gra wybor;
    ParametrySystemow params;
    BazaWynikow bazaw;
    /**
     * Backs lstzapisUst and is replaced by every wczytajListeUstawien call; its elements carry
     * parms and etykieta.
     */
    Vector<StrukturaConfiga> ustawienia;
    FormBone frm = new FormBone();
    /**
     * The single handler for every registered component. It branches on the event kind, then on
     * the source type and identity. The event objects it reads (actionev, caretev, changeev,
     * mouseev, keyev) come from FormListener.
     */
    FormListener komunikaty = new FormListener(){
        @Override
        public void zdarzenie(RodzajZdarzEnum rze) {
            if (rze == RodzajZdarzEnum.windowClosing) {
                // Closing the window only hides it, leaving rezultat at 0 as Anuluj does.
                self.setVisible(false);
            }

            if (rze == RodzajZdarzEnum.actionPerformed) {
                if (actionev.getSource() instanceof JCheckBox) {
                    JCheckBox checkb = (JCheckBox) actionev.getSource();
                    // Ticking either extra-table checkbox re-chooses idtabwygr and rebuilds both
                    // lists from the start.
                    if(checkb.equals(cbmultimultiplus)) {wczytajListeStawekWygr();}
                    if(checkb.equals(cbdodatkowa)) {wczytajListeStawekWygr();}
                }
                if (actionev.getSource() instanceof JButton) {
                    JButton button = (JButton) actionev.getSource();
                    if(button.equals(oprogramie)) wyswietlInformacje();
                    if (button.equals(anuluj)) {
                        OknoUstawieniaProgramu.this.setVisible(false);
                    }
                    if (button.equals(ok)) {
                        // The dialog closes only when every check passes; on failure the user
                        // stays in the dialog with the error shown.
                        if (zapiszUstawieniaParam()) {
                            rezultat = 1;
                            OknoUstawieniaProgramu.this.setVisible(false);
                        }
                    }
                    if (button.equals(bazalosowan)) {
                        // The database window is created and then finalised; after that the owner
                        // reloads its database and revalidates its draw panel, so changes made in
                        // that window show in the owner.
                        OknoBazaWynikow obw=new OknoBazaWynikow(OknoUstawieniaProgramu.this,params,bazaw);
                        obw.finalizuj();
                        owner.wczytajBaze(false,false);
                        owner.panelwyblos.validate();
                    }
                    if (button.equals(btAutoStat)&&ZarejestrowanyDla.licencja.isPoprawianieStatystyki()) {
                        new OknoPoprawStatystyke(self,params,bazaw);
                    }
                    if (button.equals(domyslne)) {
                        // A fresh default parameter set is built, but the seven system-specific
                        // parameter objects are copied over from the current set, so only the
                        // general settings return to defaults. Prize tables are restored from the
                        // reference copies, and both the form and the list are then refreshed.
                        if (JOptionPane.showConfirmDialog(self, "Czy chcesz załadować ustawienia domyślne ?", "Pytanie", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                            ParametrySystemow def = new ParametrySystemow(wybor);
                            def.paramrainstat=params.paramrainstat;
                            def.paramanalitstat=params.paramanalitstat;                                    
                            def.paramabsolutna=params.paramabsolutna;
                            def.paramprobabilistyczna=params.paramprobabilistyczna;                                    
                            def.paramodsiewajaca=params.paramodsiewajaca;
                            def.paramsortujaca=params.paramsortujaca;
                            def.paramadaptacyjna=params.paramadaptacyjna;
                            if(params.filtrywynikow.liczbaostatnich!=def.filtrywynikow.liczbaostatnich)czyWczytacLosowania=true;
                            params = def;
                            params.ustawIloscLiczb(wybor.maxs,wybor.maxs);                                    
                            wybor.tabwygr=wybor.tabwygrkopia.getInstance();
                            if(wybor.tabwygrpluskopia!=null) wybor.tabwygrplus=wybor.tabwygrpluskopia.getInstance();
                            wybor.aktualizujWygrane();
                            wczytajUstawienia();
                            wczytajListeUstawien();
                            JOptionPane.showMessageDialog(self, "Wczytano ustawienia.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
                // The saved-settings buttons and the proxy button are java.awt.Button, not
                // JButton, so they are handled in this separate branch. In demo mode the return
                // leaves zdarzenie entirely.
                if (actionev.getSource() instanceof Button) {
                    Button b = (Button) actionev.getSource();
                    if (b.equals(btWczytajUst)) {
                        if (ZarejestrowanyDla.czyDemo()) {
                            JOptionPane.showMessageDialog(self, "Nie dostępna operacja w wersji demo.", "Błąd", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        int i = lstzapisUst.getSelectedIndex();
                        if (i > -1) {
                            // The selected stored set becomes params itself. Its prize tables
                            // replace the game's only when they are present, so sets saved without
                            // tables keep the game's current prizes.
                            if(params.filtrywynikow.liczbaostatnich!=ustawienia.get(i).parms.filtrywynikow.liczbaostatnich) czyWczytacLosowania=true;
                            params = ustawienia.get(i).parms;
                            if(params.tabelawygr!=null) wybor.tabwygr=params.tabelawygr.getInstance();
                            if(params.tabelawygrplus!=null) wybor.tabwygrplus=params.tabelawygrplus.getInstance();
                            wybor.aktualizujWygrane();
                            wczytajUstawienia();
                            wczytajListeUstawien();
                            JOptionPane.showMessageDialog(self, "Wczytano ustawienia.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    if(b.equals(btproxy)) {
                        // The proxy dialog receives the current params, so a later load or default
                        // that replaces params also replaces the object it edited.
                        new OknoUstawieniaProxy(self,params).wyswietl();
                    }

                    if (b.equals(btzapiszUst)) {
                        if (ZarejestrowanyDla.czyDemo()) {
                            JOptionPane.showMessageDialog(self, "Nie dostępna operacja w wersji demo.", "Błąd", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        String nazwa;
                        // The suggested name is the game name plus the current date and time in
                        // the default DateFormat style; Cancel returns null and nothing is saved.
                        if ((nazwa = JOptionPane.showInputDialog("Wprowadz nazwę", wybor.nazwa + " " + DateFormat.getInstance().format(Calendar.getInstance().getTime()))) != null) {
                            ZapisUstawienNaDysk.zapiszDoPliku(self,params, nazwa);
                            wczytajListeUstawien();
                        }
                    }
                    if (b.equals(btKasujUst)) {
                        if (ZarejestrowanyDla.czyDemo()) {
                            JOptionPane.showMessageDialog(self, "Nie dostępna operacja w wersji demo.", "Błąd", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        int i = lstzapisUst.getSelectedIndex();
                        if (i > -1) {
                            // Deletion needs a selected row and a confirmation; the list is
                            // reloaded so ustawienia and the visible rows stay aligned.
                            if (JOptionPane.showConfirmDialog(self, "Czy napewno skasować ?", "Pytanie", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                                kasujUstawienia(i);
                                wczytajListeUstawien();
                            }
                        }
                    }
                    if (b.equals(btWczytajZPlikuUst)) {
                        if (ZarejestrowanyDla.czyDemo()) {
                            JOptionPane.showMessageDialog(self, "Nie dostępna operacja w wersji demo.", "Błąd", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        JFileChooser wibr = new JFileChooser();
                        wibr.setFileFilter(new FileFilter() {

                            @Override
                            public boolean accept(File f) {
                                // Directories are accepted so the chooser can be navigated; files
                                // are shown only when their name ends in .cnf.
                                if (f.getName().endsWith(".cnf") || f.isDirectory()) {
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public String getDescription() {
                                return "Ustawienia WelneTix 2.3.1 (*.cnf)";
                            }
                        });
                        if (wibr.showDialog(OknoUstawieniaProgramu.this, "Otwórz plik") == JFileChooser.APPROVE_OPTION) {
                            // A file that fails to load gives null, and a configuration without
                            // parms gives null as well; both cases end with the same error.
                            StrukturaConfiga conf = ZapisUstawienNaDysk.wczytajPlikUstawien(OknoUstawieniaProgramu.this, wibr.getSelectedFile());
                            ParametrySystemow ustawien = conf == null ? null : conf.parms;
                            if (ustawien == null) {
                                JOptionPane.showMessageDialog(self, "Wczytywany plik jest błędny lub nie do tej wersji programu.", "Błąd", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            // The game is compared by reference against this dialog's wybor, so
                            // only a set tied to the same game object is accepted.
                            if (wybor != ustawien.wybor) {
                                JOptionPane.showMessageDialog(self, "Wczytywane ustawienia są dla gry "+ustawien.wybor.nazwa+".", "Błąd", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            if(params.filtrywynikow.liczbaostatnich!=ustawien.filtrywynikow.liczbaostatnich) czyWczytacLosowania=true;
                            params = ustawien;
                            if(params.tabelawygr!=null) wybor.tabwygr=params.tabelawygr.getInstance();
                            if(params.tabelawygrplus!=null) wybor.tabwygrplus=params.tabelawygrplus.getInstance();
                            wybor.aktualizujWygrane();
                            // After loading, the set is also stored under its own label in the
                            // saved-settings store, so it appears in the list that is reloaded
                            // next.
                            ZapisUstawienNaDysk.zapiszDoPliku(self,params, conf.etykieta);
                            wczytajUstawienia();
                            wczytajListeUstawien();
                            JOptionPane.showMessageDialog(self, "Wczytano ustawienia.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    if (b.equals(btZapiszDoPlikuUst)) {
                        if (ZarejestrowanyDla.czyDemo()) {
                            JOptionPane.showMessageDialog(self, "Nie dostępna operacja w wersji demo.", "Błąd", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        JFileChooser wibr = new JFileChooser();
                        wibr.setFileFilter(new FileFilter() {

                            @Override
                            public boolean accept(File f) {
                                if (f.getName().endsWith(".cnf") || f.isDirectory()) {
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public String getDescription() {
                                return "Ustawienia WelneTix 2.3.1 (*.cnf)";
                            }
                        });
                        // The name is asked for before the file chooser opens; cancelling either
                        // step ends the action with nothing written.
                        String nazwa = wybor.nazwa + " " + DateFormat.getInstance().format(Calendar.getInstance().getTime());
                        nazwa = JOptionPane.showInputDialog(OknoUstawieniaProgramu.this, "Podaj nazwę ustawień", nazwa);
                        if (nazwa == null) {
                            return;
                        }
                        if (wibr.showDialog(OknoUstawieniaProgramu.this, "Zapisz") == JFileChooser.APPROVE_OPTION) {
                            if (ZapisUstawienNaDysk.zapiszDoPliku(OknoUstawieniaProgramu.this,params, nazwa, wibr.getSelectedFile()) == true) {
                                JOptionPane.showMessageDialog(self, "Zapisano ustawienia do pliku.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    }
                }
            }

            // Each caret move in the amount field parses the text and writes the number into the
            // selected cell. nf.parse reads a leading number and ignores the rest, so "12abc"
            // stores 12. The cell is the pair from the pobierz helpers for games with additional
            // numbers, otherwise tabwygr[idtabwygr][aktskr][akttraf].
            if (rze == RodzajZdarzEnum.caretUpdate && caretev.getSource().equals(tfstawkaPLN)) {
                String liczba = ((JTextField) caretev.getSource()).getText();
                Double d=0.0;
                try {
                    d = nf.parse(liczba).doubleValue();
                } catch (ParseException ex) {
                    // On text that cannot be parsed, such as an empty field, the edited cell goes
                    // back to the value held in wybor for the selected table. The field keeps its text.
                    if(aktskr > -1 && akttraf > -1){
                        if(wybor.dodatkowe_liczby){
                            int k,dk;
                            k=pobierzIloscTrafionych(lststawkaTraf.getSelectedIndex());
                            dk=pobierzIloscDodatkowych(lststawkaTraf.getSelectedIndex());
                            tabwygrdodatkowe.ustawWygrana(aktskr, k, dk, wybor.tabwygr.pobierzWygrana(aktskr, k, dk));
                        }else
                        tabwygr[idtabwygr][aktskr][akttraf] = (float)(idtabwygr==0?wybor.tabwygr.twygr[aktskr][akttraf]:wybor.tabwygrplus.twygr[aktskr][akttraf]);
                    }
                    return;
                }
                // The guard skips the write when no picks or hits entry is resolved, since either
                // index at -1 would address no cell.
                if(aktskr > -1 && akttraf > -1){
                    if(wybor.dodatkowe_liczby){
                        int k,dk;
                        k=pobierzIloscTrafionych(lststawkaTraf.getSelectedIndex());
                        dk=pobierzIloscDodatkowych(lststawkaTraf.getSelectedIndex());
                        tabwygrdodatkowe.ustawWygrana(aktskr, k, dk, d);
                    }else
                    tabwygr[idtabwygr][aktskr][akttraf] = d;
                }
            }

            if (rze == RodzajZdarzEnum.stateChanged && changeev.getSource() instanceof JList) {
                JList s = (JList) changeev.getSource();
                // Selection changes, mouse releases and key releases on either prize list all end
                // in wczytajStawkeZaWygr; a repeat for the same selection only re-reads the shown
                // amount.
                if (s.equals(lststawkaTraf) || s.equals(lststawkaSkr)) {
                    wczytajStawkeZaWygr();
                }
            }

            if (rze == RodzajZdarzEnum.mouseReleased && mouseev.getSource() instanceof JList) {
                JList s = (JList) mouseev.getSource();
                if (s.equals(lststawkaTraf) || s.equals(lststawkaSkr)) {
                    wczytajStawkeZaWygr();
                }
            }

            if (rze == RodzajZdarzEnum.keyReleased && keyev.getSource() instanceof JList) {
                JList s = (JList) keyev.getSource();
                if (s.equals(lststawkaTraf) || s.equals(lststawkaSkr)) {
                    wczytajStawkeZaWygr();
                }
            }
        }
        
    };
    /**
     * aktskr is the selected pick count and akttraf the selected hit count. aktidx is the list
     * index aktskr came from and is compared with the current index to detect a picks change.
     */
    int akttraf, aktskr,aktidx;
    /**
     * 0 selects the base table, 1 the plus table and 2 the additional-number table; it indexes the
     * first dimension of tabwygr.
     */
    int idtabwygr = 0;
    /**
     * Indexed [slot][picks][hits]; edits land here and reach the game only when Ok succeeds.
     */
    double tabwygr[][][];
    Wygrane tabwygrdodatkowe;
    Font fntBDuza = new Font("Arial", Font.BOLD, 26);
    Font fntDuza = new Font("Arial", Font.BOLD, 18);
    Font fntSrednia = new Font("Arial", Font.BOLD, 16);
    Font fntMala = new Font("Arial", Font.PLAIN, 14);
    Font fntCiasna = new Font("Arial", Font.PLAIN, 12);
    Font fntWMiareDuza = new Font("SansSerif", Font.BOLD, 15);
    Color tlo,podklad,podklad2,podklad3;
    JList<StrukturaConfiga> lstzapisUst = new JList<StrukturaConfiga>();
    JScrollPane spzapisUst = new JScrollPane(lstzapisUst);
    JList<String> lststawkaSkr = new JList<String>();
    JList<String> lststawkaTraf = new JList<String>();
    java.awt.Button btproxy=new java.awt.Button("serwer proxy");
    java.awt.Button btzapiszUst = new java.awt.Button(" Dodaj nowe ");
    java.awt.Button btWczytajUst = new java.awt.Button("   Wczytaj   ");
    java.awt.Button btKasujUst = new java.awt.Button("    Kasuj    ");
    java.awt.Button btWczytajZPlikuUst = new java.awt.Button("    Wczytaj z pliku    ");
    java.awt.Button btZapiszDoPlikuUst = new java.awt.Button("    Zapisz do pliku    ");
    JMyLabel mlbzapisUst = new JMyLabel(true);

    JMyLabel lbgracenazakladu=new JMyLabel(false);
    JMySpinner spgracenazakladu=new JMySpinner(0f,500f,0.1f);
    JMyLabel lbgrasymbolwaluty=new JMyLabel(false);
    JTextField tfgrasymbolwaluty=new JTextField();
    JMyLabel lbilosclosmies=new JMyLabel(false);
    JMySpinner spilosclosmies=new JMySpinner(1,10000,1);
    JMyLabel lbadresstrony=new JMyLabel(true);
    JTextField tfadresstrony=new JTextField();
    ButtonGroup buttongr = new ButtonGroup();
    /**
     * Shows and edits the amount of the cell chosen by the two prize lists; every caret move
     * writes back to the working table.
     */
    JTextField tfstawkaPLN=new JTextField();
    JTextField tfstawkawygrcel=new JTextField();
    JMyLabel lbstawkaPLN = new JMyLabel(false);
    JMyLabel lbmulti=new JMyLabel(true);
    JMyLabel lbstawkasldpocz=new JMyLabel(false);
    JMyLabel lbstawkacoilelos=new JMyLabel(false);
    JMyLabel lbstawkawspwygr=new JMyLabel(false);
    JMyLabel lbmultiil=new JMyLabel(false);
    JMyLabel lbmultirozm=new JMyLabel(false);
    JMyLabel lbstawkawygrcel=new JMyLabel(false);
    JCheckBox cbstawkaekonom=new JCheckBox();
    JCheckBox cbstawkaplus = new JCheckBox("Stawkuj na wygraną z plusem");
    JCheckBox cbmultimultiplus =new JCheckBox("Multi Multi Plus");
    JCheckBox cbdodatkowa =new JCheckBox("Trafiona dodatkowa liczba");

    JTextField tfstawkasldpocz=new JTextField();
    JMySpinner spstawkawspwygr=new JMySpinner(0.1f,5f,0.05f);
    JMySpinner spstawkacoilelos=new JMySpinner(1,15,1);
    JMyLabel lbustawieniagry=new JMyLabel(true);
    JMyLabel lbstawka=new JMyLabel(true);
    JMyLabel lbstawkowanie=new JMyLabel(true);
    JMyLabel lbustawieniaglob=new JMyLabel(true);
    JCheckBox cbResetujDomyslne=new JCheckBox("Po wybraniu gry resetuj ustawienia na domyślne");
    JCheckBox cbUzyjCieniOkien=new JCheckBox("Użyj cieni dla okien - schemat kolorów");
    JMyLabel lbschematkolorow=new JMyLabel(false);
    JComboBox<String> cmbschematkolorow=new JComboBox<String>();
    Okienko owner;
    String liczbyold;

    java.awt.Button zapiszgre=new java.awt.Button("Zapisz ustawienia gry");

    JButton ok = new JButton("   Ok   ");
    JButton anuluj = new JButton("Anuluj");
    JButton domyslne = new JButton("Domyślnie");
    JButton btAutoStat = new JButton("Popraw statystykę");
    JButton bazalosowan = new JButton("Baza losowań");
    JButton oprogramie = new JButton("    Informacja    ");
    SchematKolorow kolory;
    /**
     * One default-locale formatter is shared for showing and parsing amounts, so the decimal
     * separator written to the field is the one the parser expects.
     */
    NumberFormat nf = NumberFormat.getInstance();
    byte[] tabstale;    
}
