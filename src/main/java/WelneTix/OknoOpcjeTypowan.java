/*
 * Shows a modal dialog where the user picks when the typed numbers should change and what to do
 * when they do, editing the OpcjeTypowan held by a ParametrySystemow. The constructor makes sure
 * options exist and takes a working instance through getInstance. It then builds the layout, loads
 * the options into the controls with wczytajParametry, and blocks in setVisible until the dialog
 * is hidden. The shared listener handles the buttons: OK reads the controls back through
 * aktualUstawienia and stores the result, Reset reloads defaults, and Cancel or window closing
 * only hide. aktualizujWizualnie enables the sub-fields of the selected change mode, and the
 * caller releases the dialog with finalizuj.
 */
package WelneTix;

import Lordetra.LottoGry;

import Galtenia.OpcjeTypowan;

import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class OknoOpcjeTypowan extends JDialog{
private static final long serialVersionUID = 1L;
/**
 * Game passed to the OpcjeTypowan constructor whenever default options are built, both in the
 * constructor and on Reset.
 */
LottoGry.gra wybor;
/**
 * Receives the working options object when OK succeeds.
 */
ParametrySystemow params;
/**
 * Holds the same reference as params, since both are assigned sparams in the constructor.
 */
ParametrySystemow paramsorg;
/**
 * Working options edited by the dialog; stored into params only after aktualUstawienia completes
 * on OK, and replaced by fresh defaults on Reset.
 */
OpcjeTypowan opcjetypowan;
boolean rezultat;
Color tlo;
    
    FormBone frm=new FormBone();
    JButton ok=new JButton("   OK   "),
            anuluj=new JButton("Anuluj"),
            resetuj=new JButton("Resetuj");
    
    Color podklad,podklad2,podklad3;
    JMyLabel lbsposobzmiany=new JMyLabel(true),
             lbsposobdzialania=new JMyLabel(true);
    /**
     * Four separate exclusive groups: the change mode, the action, the two profit variants and the
     * two trend directions; selecting a button clears only the other buttons of its own group.
     */
    ButtonGroup buttongr=new ButtonGroup();
    ButtonGroup buttongr2=new ButtonGroup();
    ButtonGroup buttongr3=new ButtonGroup();
    ButtonGroup buttongr4=new ButtonGroup();
    JMyRadioButton rbspautomat=new JMyRadioButton("W sposób automatyczny",-1),
                   rbspustalony=new JMyRadioButton("W sposób ustalony",-1),
                   rbspzysk=new JMyRadioButton("Gdy osiągniemy zysk",-1),
                   rbzyskilelos=new JMyRadioButton("przez liczbę losowań"),
                   rbzyskprawd=new JMyRadioButton("przez prawdopodobieństwo kwoty"),
                   rbspprzerwa=new JMyRadioButton("Gdy nie przychodzi oczekiwana wygrana",-1),
                   rbprzerwaprawd=new JMyRadioButton(""),
                   rbsptrend=new JMyRadioButton("Gdy trend trafień",-1),
                   rbtrendwyzszy=new JMyRadioButton("jest wyższy od poprzedniego"),
                   rbtrendnizszy=new JMyRadioButton("jest niższy od poprzedniego"),
                   rbspzmien=new JMyRadioButton("Zmień typowane liczby",-1),
                   rbspniezmieniaj=new JMyRadioButton("Nie zmieniaj typowanych liczb",-1),
                   rbspzmienstatystyke=new JMyRadioButton("Zmień statystyke na podrzędną",-1),
                   rbspodwroctablice=new JMyRadioButton("Odwróć tablice typowań",-1);
    JMyLabel lbustalonyilelos=new JMyLabel("co ",false),
             lbustalonyilelos2=new JMyLabel(" losowań",false),
             lbustalonyprzezilelos=new JMyLabel("przez ",false),
             lbustalonyprzezilelos2=new JMyLabel(" losowań",false),
             lbzysksaldo=new JMyLabel("kwota do osiągnięcia",false),
             lbtrendilelos=new JMyLabel("ilość ostatnich losowań",false),
             lbliczbpowtproc=new JMyLabel("Powtarzaja się liczby typowane z poprzedniego los. w %",false);
    /**
     * All but tfliczbpowtproc get their text from wczytajParametry before the dialog appears, so
     * these start-up texts are not what the user sees.
     */
    JTextField tfustalonyilelos=new JTextField("10"),
               tfustalonyprzezilelos=new JTextField("5"),
               tfzyskilelos=new JTextField("0.0"),
               spzysksaldo=new JTextField("0.0"),
               tftrendilelos=new JTextField("0.0"),
               tfliczbpowtproc=new JTextField("50.0");
    SchematKolorow kolory;
    //widoczność komponentów innych odpowiednio do zaznaczonych pól

    FormListener zdarzenia=new FormListener(){
       // Handles every event registered in the constructor, reading the source from actionev. A
       // NumberFormatException raised on OK is caught here and an error box is shown. The
       // assignments after aktualUstawienia are skipped, so params stay untouched and the dialog
       // stays open. Fields already written into the working options keep their new values.
       public void zdarzenie(RodzajZdarzEnum rze){
              try{ 
                  if(rze==RodzajZdarzEnum.actionPerformed){
                     if(actionev.getSource() instanceof JCheckBox){
                     }
                     // Only the five change-mode buttons are registered, so enabling is refreshed
                     // each time the mode changes.
                     if(actionev.getSource() instanceof JMyRadioButton){
                         aktualizujWizualnie();
                     }
                     if(actionev.getSource() instanceof JButton){
                        JButton source=(JButton)actionev.getSource();
                        if(source.equals(ok)){
                           // Must come first: if parsing fails, the exception skips both the store
                           // into params and the hide below.
                           aktualUstawienia();
                           params.opcjetypowan=opcjetypowan;
                           paramsorg.opcjetypowan=opcjetypowan;
                           setVisible(false);
                        }
                        if(source.equals(anuluj))
                           setVisible(false);
                        if(source.equals(resetuj)){
                           // Clicking Yes returns YES_OPTION, which has the same value as
                           // OK_OPTION, so the comparison accepts it. The defaults replace only
                           // the working options; params change only if OK follows.
                           if(JOptionPane.showConfirmDialog(OknoOpcjeTypowan.this,"Czy załadować ustawienia domyślne ?","Pytanie",JOptionPane.YES_NO_OPTION)==JOptionPane.OK_OPTION){
                           opcjetypowan=new OpcjeTypowan(wybor);
                           wczytajParametry();
                           }
                        }
                    }
                 }
                 // Closing the window only hides it, so the blocked setVisible call in the
                 // constructor returns just as it does with Cancel.
                 if(rze==RodzajZdarzEnum.windowClosing)
                    setVisible(false);
             }
             catch(NumberFormatException e){
                 JOptionPane.showMessageDialog(OknoOpcjeTypowan.this,"Wprowadź poprawnie liczby","Błąd",JOptionPane.ERROR_MESSAGE);
             }
        }
     };
     /**
      * Copies control states into the working options. The five mode flags are always written, but
      * the numeric fields are parsed only for the selected mode, so the values of the other modes
      * stay as they were. Integer.parseInt and Float.parseFloat throw NumberFormatException on bad
      * text, leaving the options partly updated.
      */
     private void aktualUstawienia(){
         //pobranie danych z formularza
           opcjetypowan.automatycznie=rbspautomat.isSelected();
           opcjetypowan.zysk=rbspzysk.isSelected();
           opcjetypowan.przerwaprawd=rbspprzerwa.isSelected();
           opcjetypowan.trend=rbsptrend.isSelected();
           opcjetypowan.ustalony=rbspustalony.isSelected();
           if(opcjetypowan.zysk){
                if(rbzyskprawd.isSelected())opcjetypowan.zyskprawdkwoty=true;
                else
                opcjetypowan.zyskprawdkwoty=false;
              opcjetypowan.zyskilelosowan=Integer.parseInt(tfzyskilelos.getText());
              opcjetypowan.zysksaldo=Float.parseFloat(spzysksaldo.getText());
           }
           if(opcjetypowan.ustalony){
             opcjetypowan.ustalcoilelos=Integer.parseInt(tfustalonyilelos.getText());
             opcjetypowan.ustalprzezilelos=Integer.parseInt(tfustalonyprzezilelos.getText());
           }
           if(opcjetypowan.trend){
              opcjetypowan.trendilelosowan=Integer.parseInt(tftrendilelos.getText());
               if(rbtrendnizszy.isSelected())opcjetypowan.trendnizszy=true;
               else
               opcjetypowan.trendnizszy=false;
           }
           // The action group is stored as flags, with zmieniac also set for the two special
           // actions. For example, choosing table inversion gives zmieniac=true,
           // odwroctablicetypow=true and zmienstatystyke=false. Only the "do not change" button
           // yields zmieniac=false.
           opcjetypowan.zmieniac=rbspzmien.isSelected();
           if(rbspzmienstatystyke.isSelected()){
               opcjetypowan.zmienstatystyke=true;
               opcjetypowan.zmieniac=true;
           }
           else
           opcjetypowan.zmienstatystyke=false;
           if(rbspodwroctablice.isSelected()){
               opcjetypowan.odwroctablicetypow=true;
               opcjetypowan.zmieniac=true;
           }
           else
           opcjetypowan.odwroctablicetypow=false;
     }
     /**
      * Pushes the working options into the controls and then refreshes enabling; runs before the
      * dialog is shown and again after Reset.
      */
     private void wczytajParametry(){
       rbspautomat.setSelected(opcjetypowan.automatycznie);
       rbspzysk.setSelected(opcjetypowan.zysk);
       rbspprzerwa.setSelected(opcjetypowan.przerwaprawd);
       rbsptrend.setSelected(opcjetypowan.trend);
       rbspustalony.setSelected(opcjetypowan.ustalony);
       if(opcjetypowan.zyskprawdkwoty)
          rbzyskprawd.setSelected(true);
       else
       {
       rbzyskilelos.setSelected(true);
       }
       tfustalonyilelos.setText(""+opcjetypowan.ustalcoilelos);
       tfustalonyprzezilelos.setText(""+opcjetypowan.ustalprzezilelos);
       tftrendilelos.setText(""+opcjetypowan.trendilelosowan);
       tfzyskilelos.setText(""+opcjetypowan.zyskilelosowan);
       spzysksaldo.setText(""+opcjetypowan.zysksaldo);

       if(opcjetypowan.trendnizszy)
          rbtrendnizszy.setSelected(true);
       else
       {
       rbtrendwyzszy.setSelected(true);
       }
       // Checked from most specific to least specific. aktualUstawienia also sets zmieniac for the
       // inversion and statistics actions, so testing zmieniac first would select the plain change
       // button for them.
       if(opcjetypowan.odwroctablicetypow)
          rbspodwroctablice.setSelected(true);
      else
       if(opcjetypowan.zmienstatystyke)
        rbspzmienstatystyke.setSelected(true);
       else
       if(opcjetypowan.zmieniac)
          rbspzmien.setSelected(true);
       else
          rbspniezmieniaj.setSelected(true);
       // Needed because setSelected does not fire the action events that would otherwise refresh
       // enabling.
       aktualizujWizualnie();
     }
     /**
      * Enables the sub-fields of the profit, trend and fixed modes only while that mode is
      * selected and automatic mode is not. For example, with trend chosen, the trend direction and
      * count become editable while the profit and fixed fields are greyed out. This matches the
      * fields that aktualUstawienia parses.
      */
     void aktualizujWizualnie(){//włączanie/wyłączanie pól
           boolean cond=rbspautomat.isSelected();//nie można w pełni swobodnie zmienić pól
           cond=rbspzysk.isSelected() && cond==false;
           rbzyskilelos.setEnabled(cond);
           tfzyskilelos.setEnabled(cond);
           rbzyskprawd.setEnabled(cond);
           lbzysksaldo.setEnabled(cond);
           spzysksaldo.setEnabled(cond);

           cond=rbsptrend.isSelected() && rbspautomat.isSelected()==false;
           lbtrendilelos.setEnabled(cond);
           rbtrendwyzszy.setEnabled(cond);
           rbtrendnizszy.setEnabled(cond);
           tftrendilelos.setEnabled(cond);
           
           cond=rbspustalony.isSelected() && rbspautomat.isSelected()==false;//nie można w pełni samodzielnie ustawić warunków zmiany liczb
           lbustalonyilelos.setEnabled(cond);
           lbustalonyilelos2.setEnabled(cond);
           lbustalonyprzezilelos.setEnabled(cond);
           lbustalonyprzezilelos2.setEnabled(cond);
           tfustalonyilelos.setEnabled(cond);
           tfustalonyprzezilelos.setEnabled(cond);
           validate();
     }
    
    /**
     * parent is the owner the dialog is centred on and g picks the game for default options.
     * sparams is the set being edited; sparams2 only receives default options when it has none.
     * The constructor does not return until the modal dialog is hidden.
     */
    public OknoOpcjeTypowan(Window parent,LottoGry.gra g,ParametrySystemow sparams,ParametrySystemow sparams2){//gra - modyfikacja, wypełnienie pól ostatnimi wartościami, zapis
        super(parent);
        kolory=UstawieniaGlobalne.zwrocSchematKolorow();
        tlo=kolory.zwrocKolor("okno_opcje_typowan_tlo");
        podklad=kolory.zwrocKolor("okno_opcje_typowan_podklad1");
        podklad2=kolory.zwrocKolor("okno_opcje_typowan_podklad2");
        podklad3=kolory.zwrocKolor("okno_opcje_typowan_podklad3");
        wybor=g;
        setTitle("Powody zmiany liczb");
        setSize(630,495);
        setBackground(tlo);
        setResizable(false);
        setModal(true);
        setLocationRelativeTo(parent);
        this.params=sparams;
        paramsorg=sparams;//referencja do parametrów systemu
        // Ensures both parameter sets have options, so the getInstance call below never runs on
        // null.
        if(sparams.opcjetypowan==null){
            sparams.opcjetypowan=new OpcjeTypowan(g);
        }
        if(sparams2.opcjetypowan==null){
            sparams2.opcjetypowan=new OpcjeTypowan(g);
        }
        try{
        // Edits go to the object returned here; if it cannot be produced, fresh defaults for the
        // game are used instead.
        opcjetypowan=sparams.opcjetypowan.getInstance();
        }
        catch(CloneNotSupportedException e){
        opcjetypowan=new OpcjeTypowan(g);
        }
        rezultat=false;
        lbsposobzmiany.setStyle(new Font("Arial",Font.BOLD,12), new Color[]{kolory.zwrocKolor("okno_opcje_typowan_lb_sposob_zmiany"),Kolor.wez(podklad2,0)},0);
        lbsposobzmiany.setText("Wybierz sposób zmiany liczb");
        lbsposobdzialania.setStyle(new Font("Arial",Font.BOLD,12), new Color[]{kolory.zwrocKolor("okno_opcje_typowan_lb_dzialanie"),Kolor.wez(podklad2,0)},0);
        lbsposobdzialania.setText("Wybierz działanie");
        FlowLayout layLEFT=new FlowLayout(FlowLayout.LEFT);
        FlowLayout layLEFT2=new FlowLayout(FlowLayout.LEFT);
        FlowLayout layCENTER=new FlowLayout(FlowLayout.CENTER);
        FlowLayout layRIGHT=new FlowLayout(FlowLayout.RIGHT);
        spzysksaldo.setColumns(6);
        tfzyskilelos.setColumns(6);
        tftrendilelos.setColumns(6);
        tfustalonyilelos.setColumns(6);
        tfustalonyprzezilelos.setColumns(6);
        buttongr.add(rbspautomat);
        buttongr.add(rbspzysk);
        buttongr.add(rbspprzerwa);
        buttongr.add(rbsptrend);
        buttongr.add(rbspustalony);
        buttongr2.add(rbspzmien);
        buttongr2.add(rbspniezmieniaj);
        buttongr2.add(rbspzmienstatystyke);
        buttongr2.add(rbspodwroctablice);
        buttongr3.add(rbzyskprawd);
        buttongr3.add(rbzyskilelos);
        buttongr4.add(rbtrendnizszy);
        buttongr4.add(rbtrendwyzszy);
        rbspautomat.setOpaque(false);
        rbspzysk.setOpaque(false);
        rbspprzerwa.setOpaque(false);
        rbsptrend.setOpaque(false);
        rbspzmien.setOpaque(false);
        rbspustalony.setOpaque(false);
        rbspniezmieniaj.setOpaque(false);
        rbspzmienstatystyke.setOpaque(false);
        rbspodwroctablice.setOpaque(false);
        rbzyskprawd.setOpaque(false);
        lbzysksaldo.setOpaque(false);
        rbzyskilelos.setOpaque(false);
        rbtrendwyzszy.setOpaque(false);
        rbtrendnizszy.setOpaque(false);
        // The upper panel stacks the action group, then the profit and trend modes side by side in
        // 290-pixel panels with their sub-options beneath, then the fixed-interval row. The lower
        // panel holds the OK, Reset and Cancel buttons.
        frm.dodaj(true,new String[]{"north","center","south"},
                            new Component[]{
                                 new FormBone().dodaj(layLEFT,-1,410,new Component[]{
                                        lbsposobdzialania,
                                        rbspzmien,
                                        rbspniezmieniaj,
                                        rbspodwroctablice,
                                        rbspzmienstatystyke,
                                        lbsposobzmiany,
                                         new FormBone().dodaj(layCENTER,290,160,new Component[]{
                                            rbspautomat,
                                            rbspzysk,
                                            new FormBone().dodaj(layCENTER,290,100,new Component[]{
                                        new FormBone().dodaj(layLEFT2,280,25,new Component[]{
                                            rbzyskilelos,
                                            tfzyskilelos
                                            }).transparentny(),
                                            new FormBone().dodaj(layLEFT2,280,25,new Component[]{
                                            rbzyskprawd
                                            }).transparentny(),
                                            new FormBone().dodaj(layLEFT2,265,25,new Component[]{
                                            lbzysksaldo,
                                            spzysksaldo
                                            }).transparentny()
                                        }).transparentny()
                                        }).transparentny(),
                                        new FormBone().dodaj(layCENTER,290,160,new Component[]{
                                            rbspprzerwa,
                                            rbsptrend,
                                            new FormBone().dodaj(layCENTER,290,90,new Component[]{
                                            new FormBone().dodaj(layLEFT2,280,25,new Component[]{
                                            rbtrendnizszy
                                            }).transparentny(),
                                            new FormBone().dodaj(layLEFT2,280,25,new Component[]{
                                            rbtrendwyzszy
                                            }).transparentny(),
                                            new FormBone().dodaj(layLEFT2,265,25,new Component[]{
                                            lbtrendilelos,
                                            tftrendilelos
                                            }).transparentny()
                                        }).transparentny()
                                        }).transparentny(),
                                        new FormBone().dodaj(layLEFT2,-1,65,new Component[]{
                                            rbspustalony,
                                            new FormBone().dodaj(layRIGHT,340,30,new Component[]{
                                            lbustalonyilelos,
                                            tfustalonyilelos,
                                            lbustalonyilelos2,
                                            lbustalonyprzezilelos,
                                            tfustalonyprzezilelos,
                                            lbustalonyprzezilelos2
                                            }).transparentny()
                                            }).transparentny()
                                        }).setBGColor(Kolor.wez(tlo,-10)).transparentny(),
                                        new FormBone().dodaj(560,30,new Component[]{
                                                                    ok,
                                                                    resetuj,
                                                                    anuluj
                                        }).setBGColor(tlo).transparentny()
                            }
           ).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_opcje_typowan_cien"));
        add(frm);
        // Registers the dialog for window events, and the buttons and change-mode radios for
        // actions; the other radios need no handler because enabling depends only on the mode.
        zdarzenia.add(new Component[]{this,ok,anuluj,resetuj,rbspprzerwa,rbsptrend,rbspautomat,rbspzysk,rbspustalony});
        // Loading must come before setVisible, since that modal call blocks until the user closes
        // the dialog.
        wczytajParametry();
        setVisible(true);
    }
    /**
     * Called by the owner after the constructor has returned, to release the dialog's components
     * and native resources.
     */
    public void finalizuj(){
        removeAll();
        dispose();
    }
}
