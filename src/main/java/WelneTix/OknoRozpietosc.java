/*
 * Shows counts from iloscwyst as tables of at most 20 columns each, with an OK button that only
 * hides the dialog. For each k below param.typ, iloscwyst[k][0] fills a coloured top cell and
 * iloscwyst[k][1] fills the cell under it. The constructor sizes the window from param.typ, builds
 * the tables into a scroll pane in przygotujDane, then places them between an empty strip and the
 * button and shows the dialog. finalizuj removes the contents and disposes of the window.
 */
package WelneTix;

import Lordetra.Matematyka;

import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OknoRozpietosc extends JDialog {

    private static final long serialVersionUID = 1L;
    Color tlo;
    MyTableData tabela;
    JScrollPane tabelascroll;
    ParametrySystemow param;
    JButton btOk = new JButton("       Ok       ");
    SchematKolorow kolory = UstawieniaGlobalne.zwrocSchematKolorow();
    
    int iloscwyst[][];
    
    FormListener zdarzenia = new FormListener() {

        public void zdarzenie(RodzajZdarzEnum rze) {
            if (rze == RodzajZdarzEnum.actionPerformed) {
                if (actionev.getSource() instanceof JButton) {
                    if (((JButton) actionev.getSource()).equals(btOk)) {
                        setVisible(false);
                    }
                }
            }
            if(rze == RodzajZdarzEnum.windowClosing){
                setVisible(false);
            }
        }
    };

    OknoRozpietosc(Dialog dialog, ParametrySystemow param, int iloscwyst[][]) {
        super(dialog);
        tlo = kolory.zwrocKolor("okno_rozpietosc_tlo");
        setTitle("Rozpietosc");
        // Width and height follow param.typ. For typ 45, width is min(40*20, 800) + 40 = 840 and
        // height is 250 + 50*(44/20 - 1) = 300. For typ 20 or less, the integer division gives 0,
        // so height is 200.
        setSize(Matematyka.min(40*Matematyka.min(param.typ, 20),800)+40, 250+50*((param.typ-1) / 20-1));
        setBackground(tlo);
        setLocationRelativeTo(dialog);
        this.param = param;
        this.iloscwyst = iloscwyst;
        przygotujDane();
        FormBone bone = new FormBone();
        bone.dodaj(true,
                new String[]{"north","center","south"},
                new Component[]{
            new FormBone().dodaj(-1,25,new Component[0]).transparentny(),
            tabelascroll,
            new FormBone().dodaj(-1,35,new Component[]{btOk}).transparentny(),
        }
            ).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_rozpietosc_cien"));
        add(bone);
        setVisible(true);
    }

    void przygotujDane() {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(40*Matematyka.min(param.typ,20), 50+50 * ((param.typ - 1) / 20 - 1)));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // po 20 liczb w jednej tabeli
        for (int i = 0; i < param.typ; i += Matematyka.min(param.typ - i, 20)) {
            // kolumn does not shrink for the last block, so every table has the same width and the
            // missing cells of a short block are filled with empty labels.
            int kolumn = Matematyka.min(param.typ, 20);
            JMyLabel[] komorki = new JMyLabel[kolumn];
            int[] szerokosci = new int[kolumn];
            for (int j = 0; j < kolumn; j++) {
                szerokosci[j]=40;
                
                // The guard j + i < param.typ stops reads past the last row used from iloscwyst.
                if(j+i < param.typ)
                    komorki[j] = new JMyLabel("" + (iloscwyst[j + i][0]), JMyLabel.CENTER);
                else
                    komorki[j] = new JMyLabel("", JMyLabel.CENTER);
                komorki[j].setBackgroundOrg(kolory.zwrocKolor("okno_rozpietosc_tabela_wiersz_naglowek_tlo"));
                komorki[j].setOpaque(true);
            }
            tabela = new MyTableData(komorki,szerokosci);
            ((SelectionModel) tabela.getSelectionModel()).wlaczony = false;
            JMyLabel[] komorki2 = new JMyLabel[kolumn];
            for (int j = 0; j < kolumn; j++) {
                if(j+i < param.typ){
                    komorki2[j] = new JMyLabel("" + (iloscwyst[j + i][1]), JMyLabel.CENTER);
                    komorki2[j].setBackgroundOrg(kolory.zwrocKolor("okno_rozpietosc_tabela_wiersz_licznosc_tlo"));
                }
                else 
                    komorki2[j] = new JMyLabel("", JMyLabel.CENTER);
            }
            // The counts become a second row under the first one, whose cells are taken as the
            // table's header and added to the panel with it.
            tabela.dodajWiersz(komorki2);
            panel.add(tabela.getTableHeader());
            panel.add(tabela);
            panel.add(new FormBonePanel(10,5));
        }
        tabelascroll = new JScrollPane(panel);

        // Registering the dialog itself, besides the button, lets the listener hide the window on
        // windowClosing.
        zdarzenia.add(new Object[]{btOk, this});
    }
    
    /**
     * Clears the contents before disposing, so a caller can release the dialog once it is no
     * longer needed.
     */
    public void finalizuj(){
        this.removeAll();
        this.dispose();
    }
}
