/*
 * A modal Swing dialog that lets the user choose and tune a lottery system and edits the
 * ParametrySystemow object held in params. The constructor builds the widgets, applies demo and
 * licence limits, loads params into the widgets, attaches listeners, lays everything out with
 * FormBone and shows itself. While the dialog is open, dostosujparam writes widget state back into
 * params through aktualUstawienia, zdarzenia handles the buttons, the zone tree and its popup
 * menu, and zdarzlisty switches which filter the sliders edit. OK validates, writes the settings
 * and sets rezultat to true before hiding. Cancel and window close only hide the dialog.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import Systemy.Laczenie;
import Systemy.ParametrySystemow;
import Systemy.Strefa;
import Systemy.Strefy;
import Systemy.UstawFiltry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Because the dialog is modal and the constructor ends with setVisible(true), the constructor
 * returns only after the dialog is hidden; the caller then reads params and rezultat.
 */
public class OknoSystemy extends JDialog {  

  private static final long serialVersionUID = 1L;
  /**
   * The selected game; it is passed to every sub-dialog and supplies the limits used by the
   * Gauss-set spinner and by validation.
   */
  LottoGry.gra wybor;    
  /**
   * frm is the root layout panel added to the dialog; frm2 is the upper panel holding the filter
   * list and the system options.
   */
  FormBone frm=new FormBone(),frm2;
  ButtonGroup wybortypu;
  Color podklad,podklad2,podklad3;
  JRadioButton bskrocony,bskrklasyczny,bpelny,bpierwszygwar,bpierwszystref;
  JCheckBox cbgrupowy,cbstawkowany,cgwar,cbrownomierny,cbrownranking,chgwaridealny,
            chilosckomb,aktywny,filtrowanie,strefowy,odwrotnie,strefowymix,
            cbodbrzegow,cbzestawyGaussa,cbZestawyWlasne,chZestawySortOdwrtonie,cbZestawySort;
  
  JSlider pasekod,pasekdo;
  JLabel strefy,przedzod,przedzdo,lbpierwszy,lbgwarwygr,lbgwarile,lbZestawyGaussaIloscLos,lbZestawyGaussaOstatnieLos;
  JMySpinner poziombledow,wskaznikroztyp,wskaznikrozskr,wskaznikrown,gwarwsktraf,gwarwskwygr,gwarwskiloscw,iloscstref,spZestawyGaussaIloscLos,spZestawyGaussaOstatnieLos,spZestawyGaussaStopienPodKomb;
  JButton btrozmliczb,btgrupowy,btstawkowany,btKasujStrefe,btZmienLaczenie,btNowaStrefa,btEdytujStrefe,ok,anuluj,resetuj,btZestawyWlasne;
  JList<String> listafiltrow;
  JTextField ilosckomb,zestsortmaxkomb;
  JMenuItem muNowaStrefa,muEdytujStrefe,muKasujStrefe,muLaczenieOraz,muLaczenieLub,muUstawAktywny;
  JPopupMenu menustrefy;
  JTree strefydrzewo;
  JScrollPane strefyscroll;
  SchematKolorow kolory;
  /**
   * The object every listener and sub-dialog writes into; it is public so the caller can read the
   * result after the modal dialog closes.
   */
  public  ParametrySystemow params;
  OknoDodajZmienStrefe oknoStrefa;
  /**
   * Set to true only on OK, after validation passes and the combined guaranteed/zone prompt is not
   * declined.
   */
  public  boolean rezultat;
  /**
   * aktwskfiltru is the index into params.filtry of the filter that the sliders and check boxes
   * currently show; it matches the list index because the list is filled in array order.
   */
  int aktwskfiltru,ilstref;
  JMyLabel lbetykieta;
  Color tlo;
  
  /**
   * Runs on every slider change to keep "from" no greater than "to" and to refresh the two range
   * labels.
   */
  ChangeListener zdarzpasek=new ChangeListener(){
    public void stateChanged(ChangeEvent e){
      aktualizujSpinnery();
      }};
  
  /**
   * Writes all widget values into params on any action or state change, except events that come
   * from the filter list; those are handled by zdarzlisty, which reloads instead of saving.
   */
  FormListener dostosujparam=new FormListener(){
    public void zdarzenie(RodzajZdarzEnum typzdarz){
     // Each side of the | checks its own event for null, so a missing action or change event does
     // not throw even though both sides are evaluated.
     if ((typzdarz == RodzajZdarzEnum.actionPerformed | typzdarz == RodzajZdarzEnum.stateChanged) && 
         ( (actionev != null && !actionev.getSource().equals(listafiltrow))|(changeev != null && !changeev.getSource().equals(listafiltrow))))
         aktualUstawienia();
     } };
  
  /**
   * Central handler for the buttons, the popup menu items, right-clicks on the zone tree and
   * window closing.
   */
  FormListener zdarzenia=new FormListener(){
    public void zdarzenie(RodzajZdarzEnum typzdarz){
     if (typzdarz == RodzajZdarzEnum.actionPerformed)
       synchronized (strefydrzewo){
        if (actionev.getSource().equals(muNowaStrefa))      dodajStrefe();               
        if (actionev.getSource().equals(muKasujStrefe))     usunStrefe();
        if (actionev.getSource().equals(muEdytujStrefe))    edytujStrefe();
        if (actionev.getSource().equals(muUstawAktywny))    ustawAktywnosc();
        if (actionev.getSource().equals(muLaczenieLub))     zmienLaczenie(Laczenie.OR);
        if (actionev.getSource().equals(muLaczenieOraz))    zmienLaczenie(Laczenie.AND);
       }
     // Only a right-click (button 3) on the zone tree opens the popup, and only when a node is
     // selected; the enabled items depend on the node kind checked in order root, skreslane,
     // typowane, grupa, plain zone.
     if (typzdarz == RodzajZdarzEnum.mouseClicked && mouseev.getSource() instanceof JTree && mouseev.getSource().equals(strefydrzewo)){        
        TreePath tp=strefydrzewo.getSelectionPath();
        if (tp != null){
          Strefa nst;
          // The last element of the selection path is the clicked node; every tree node is cast to
          // Strefa.
          nst = (Strefa) tp.getPath()[tp.getPathCount()-1];  
          if (mouseev.getButton() == 3){             
             if (nst.korzen){
               muNowaStrefa.setEnabled(false);
               muLaczenieLub.setEnabled(false);
               muLaczenieOraz.setEnabled(false);
               muKasujStrefe.setEnabled(false);
               muUstawAktywny.setEnabled(false);
             }else if (nst.skreslane){
               muNowaStrefa.setEnabled(true);
               muKasujStrefe.setEnabled(false);
               muLaczenieLub.setEnabled(false);
               muLaczenieOraz.setEnabled(false);
               muEdytujStrefe.setEnabled(false);
               muUstawAktywny.setEnabled(false);
             }else if (nst.typowane){
               muNowaStrefa.setEnabled(true);
               muKasujStrefe.setEnabled(true);
               muLaczenieLub.setEnabled(true);
               muLaczenieOraz.setEnabled(true);
               muEdytujStrefe.setEnabled(false);
               muUstawAktywny.setEnabled(true);
             }else if (nst.grupa){
               muNowaStrefa.setEnabled(true);
               muKasujStrefe.setEnabled(true);
               muLaczenieLub.setEnabled(true);
               muLaczenieOraz.setEnabled(true);
               muEdytujStrefe.setEnabled(false);
               muUstawAktywny.setEnabled(false);        
             }else{
               muNowaStrefa.setEnabled(true);
               muKasujStrefe.setEnabled(true);
               muLaczenieLub.setEnabled(true);
               muLaczenieOraz.setEnabled(true);
               muEdytujStrefe.setEnabled(true);
               muUstawAktywny.setEnabled(false);          
             }
             menustrefy.show(mouseev.getComponent(), mouseev.getX(), mouseev.getY());
          }
        }         
      }
      if (typzdarz == RodzajZdarzEnum.actionPerformed ){
        JButton przycisk=null;
        if (actionev.getSource() instanceof JButton) przycisk = (JButton)actionev.getSource();                
        // The zone buttons share the tree lock with the menu path; btZmienLaczenie passes null
        // instead of an explicit OR or AND.
        synchronized (strefydrzewo){               
          if ( (przycisk != null) && (przycisk.equals(btEdytujStrefe) ) ) edytujStrefe();
          if ( (przycisk != null) && (przycisk.equals(btNowaStrefa) ) ) dodajStrefe();               
          if ( (przycisk != null) && (przycisk.equals(btZmienLaczenie) ) ) zmienLaczenie(null);
          if ( (przycisk != null) && (przycisk.equals(btKasujStrefe) ) ) usunStrefe();
        }
        if ( (przycisk != null) && (przycisk.equals(btgrupowy) ) ) oknoSystemuGrupowego();
        if (przycisk != null){
          if (przycisk.equals(ok)){ 
              // Settings are written into params only after validation succeeds, so a rejected OK
              // leaves params as the last listener update left them.
              if (walidujParametry()){
                aktualUstawienia();
                // When both guaranteed and zone systems are chosen, the user is asked; answering
                // NO returns with the dialog still open. When pokazujkomunikaty is false, no
                // question is asked and OK goes through.
                if (params.gwarancyjny & params.strefowy){
                 if ((UstawieniaGlobalne.pokazujkomunikaty == true) && 
                        (JOptionPane.showConfirmDialog(OknoSystemy.this, "Nie istnieje system strefowy / gwarancyjny spełniający te dwa warunki.\n" + 
                        "Czy chcesz dopasować system gwarancyjny do najlepszej pozycji w strefach?", "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)){
                   return;                 
                 }}               
                rezultat=true;   
                setVisible(false);}
              }
            // Each sub-dialog gets the same params object and changes it directly.
            if (przycisk.equals(btrozmliczb) )     new OknoRozmieszczenieTypow(OknoSystemy.this,wybor,params);
            if (przycisk.equals(btstawkowany))     new OknoSystemuStawkowanego(OknoSystemy.this,wybor,params);
            if (przycisk.equals(btZestawyWlasne))  new OknoZestawyWlasne(OknoSystemy.this,wybor,params,params.zestawyWlasne); 
            if (przycisk.equals(anuluj))  setVisible(false);      
            // Reset needs the confirm dialog, so when pokazujkomunikaty is false the button does
            // nothing.
            if (przycisk.equals(resetuj)) if ((UstawieniaGlobalne.pokazujkomunikaty == true) && (JOptionPane.showConfirmDialog(OknoSystemy.this, "Czy załadować ustawienia domyślne ?", "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)){
              // dostosujparam is blocked while the defaults are loaded back into the widgets; the
              // setters fire change events, and without the block those events would write partly
              // loaded widget state back into params.
              dostosujparam.zablokuj=true;
              params.czyscDaneSystemow();
              wczytajParametry();
              dostosujparam.zablokuj=false;}        
        }}          
      // Closing the window only hides the dialog; rezultat keeps its value.
      if (typzdarz == RodzajZdarzEnum.windowClosing ){
        setVisible(false);        
      }                     
    }
    
    // Under a skreslane parent, only one child per iltyp may be active. Children with the same
    // iltyp as the selected node are switched off and the selected node is switched on. Example:
    // children A(iltyp 3), B(iltyp 3), C(iltyp 4); choosing B leaves A off, B on and C unchanged.
    // Nothing happens for other parents.
    void ustawAktywnosc(){
       TreePath tp=strefydrzewo.getSelectionPath();
       if (tp != null){
             Strefa nst = (Strefa) tp.getPath()[tp.getPathCount()-1];  
             Strefa rodzic = nst.nadrzedna;
             if ((rodzic != null) && (rodzic.skreslane)){
                 for (int i=0;i<rodzic.dziedziczone.size();i++)
                   if (!rodzic.dziedziczone.get(i).equals(nst) && (rodzic.dziedziczone.get(i).iltyp == nst.iltyp))  rodzic.dziedziczone.get(i).ustawAktywnosc(false);
                 nst.ustawAktywnosc(true);
                 wczytajParametryStrefyMix(rodzic);}
             }
    }

    // Only plain zones (not root, skreslane, typowane or group) can be edited; the tree is
    // refreshed only when the edit dialog reports a change.
    void edytujStrefe(){
       TreePath tp=strefydrzewo.getSelectionPath();
       if (tp != null){
         Strefa nst = (Strefa) tp.getPath()[tp.getPathCount()-1];  
         if (!nst.korzen & !nst.skreslane & !nst.typowane & !nst.grupa)
           if (new OknoDodajZmienStrefe(OknoSystemy.this,wybor).edytujStrefe(nst)) wczytajParametryStrefyMix(nst);}
    }
    
    // A child cannot be added to the root, so nowa stays null and the activation block is skipped.
    void dodajStrefe(){
       TreePath tp=strefydrzewo.getSelectionPath();
       if (tp != null){
         Strefa nst = (Strefa) tp.getPath()[tp.getPathCount()-1];  
         Strefa nowa=null;
         OknoDodajZmienStrefe strefe=new OknoDodajZmienStrefe(OknoSystemy.this,wybor);
         if (!nst.korzen)
           if ((nowa=strefe.dodajStrefe(nst,false)) != null) wczytajParametryStrefyMix(nowa);           
         // A new child of a skreslane node becomes active only when no other active sibling has
         // the same iltyp, which keeps the one-active-per-iltyp rule from ustawAktywnosc.
         if ((nowa != null) && (nst.skreslane)) {
             boolean wolny=Boolean.TRUE;
             for (int i=0;i<nst.dziedziczone.size();i++)
               if (!nst.dziedziczone.get(i).equals(nowa) && (nst.dziedziczone.get(i).iltyp == nowa.iltyp) && nst.dziedziczone.get(i).aktywny) {wolny=Boolean.FALSE;break;}
             if (wolny)  nowa.ustawAktywnosc(true);  
       }}
    }
   
    // After a deletion the parent is reselected, because the deleted node can no longer be
    // selected.
    void usunStrefe(){
       TreePath tp=strefydrzewo.getSelectionPath();
       if (tp != null){
           Strefa nst = (Strefa) tp.getLastPathComponent();
           Strefa rodzic=nst.nadrzedna;            
           if (!nst.korzen & !nst.skreslane)                
             if (new OknoDodajZmienStrefe(OknoSystemy.this,wybor).usunStrefe(nst))
               wczytajParametryStrefyMix(rodzic);
       }
    }

    // polacz is OR or AND from the menu, or null from the button; root and skreslane nodes are
    // never changed.
    void zmienLaczenie(Laczenie polacz){
      TreePath tp=strefydrzewo.getSelectionPath();
       if (tp != null){
         Strefa nst = (Strefa) tp.getLastPathComponent();
         OknoDodajZmienStrefe strefe=new OknoDodajZmienStrefe(OknoSystemy.this,wybor);          
         if (!nst.korzen & !nst.skreslane)                
            if (strefe.zmienLaczenie(nst, polacz))
              wczytajParametryStrefyMix(nst);
         }
  }};
  
  /**
   * Switching the list entry changes aktwskfiltru and reloads all widgets from params with
   * dostosujparam blocked, so the previous filter's slider values are not written into the new
   * filter.
   */
  ListSelectionListener zdarzlisty=new ListSelectionListener() {
   public void valueChanged(ListSelectionEvent e){ 
      dostosujparam.zablokuj=true;
      aktwskfiltru=listafiltrow.getSelectedIndex();
      // getSelectedIndex is -1 when the selection is cleared; skipping the reload prevents
      // indexing params.filtry with -1.
      if (aktwskfiltru >= 0) wczytajParametry();
      dostosujparam.zablokuj=false;
   }
  };
  
  /**
   * Recomputes the zone split whenever the zone count, either distribution factor or "from edges"
   * changes, and shows each zone's number range in the label.
   */
  ChangeListener zdarzstrefy=new ChangeListener(){
    public void stateChanged(ChangeEvent e){
      params.wsp_rozmieszcztyp=new Float(((Double)wskaznikroztyp.getValue()).doubleValue());
      params.wsp_rozmieszskr=new Float(((Double)wskaznikrozskr.getValue()).doubleValue());
      // The zone count is stored as at least 1, so the label loop always runs at least once.
      params.iloscstref=Matematyka.max(((Integer)iloscstref.getValue()).intValue(),1);
      params.czystrefybrzeg=cbodbrzegow.isSelected();
      // Row 0 holds the lower bound and row 1 the upper bound of each zone. For example, with
      // iloscstref 2 and przedz {{3,5},{4,6}} the label ends in "[3-4] [5-6] ".
      int przedz[][]=params.ustawRozmieszczenie();
      String opis="        Ilość liczb w każdej strefie ";
      for (int i=0;i<params.iloscstref;i++) opis=opis+ "["+przedz[0][i]+"-"+przedz[1][i]+"] ";
      strefy.setText(opis);      
      validate();
      }
  };
  
  private void oknoSystemuGrupowego(){
    new OknoSystemuGrupowego(this,wybor,params);
  }
  
  /**
   * First "to" is raised to at least "from", then "from" is lowered to at most "to"; after the
   * first step the second changes nothing. Each setValue that changes a value fires zdarzpasek
   * again, and that call ends because the values are already ordered. Example: from 7, to 4 gives
   * "od 7" and "do 7".
   */
  private void aktualizujSpinnery(){
      pasekdo.setValue(Matematyka.max(pasekod.getValue(),pasekdo.getValue()));
      pasekod.setValue(Matematyka.min(pasekod.getValue(),pasekdo.getValue()));
      przedzod.setText("od "+String.valueOf(pasekod.getValue()));
      przedzdo.setVisible(true);
      przedzdo.setText("do "+String.valueOf(pasekdo.getValue()));
      validate();
  }
  
  /**
   * Copies every widget into params. Spinner values arrive as Double or Integer and are stored as
   * Float or int, and the range and flags of the filter at aktwskfiltru are updated.
   */
  private void aktualUstawienia(){
    params.strefowy=strefowy.isSelected();
    params.ograniczil=chilosckomb.isSelected();
    params.wsp_rozmieszcztyp=new Float(((Double)wskaznikroztyp.getValue()).doubleValue());
    params.wsp_rozmieszskr=new Float(((Double)wskaznikrozskr.getValue()).doubleValue());
    params.czystrefybrzeg=cbodbrzegow.isSelected();
    params.wsp_rownomiernosci=new Float(((Double)wskaznikrown.getValue()).doubleValue());
    params.gwarancyjny=cgwar.isSelected();
    params.gwartraf=new Float(((Integer)gwarwsktraf.getValue()).intValue());
    params.gwarwygr=new Float(((Integer)gwarwskwygr.getValue()).intValue());
    params.gwaroczek=new Float(((Integer)gwarwskiloscw.getValue()).intValue());
    params.gwaridealny=chgwaridealny.isSelected();
    params.grupowy=cbgrupowy.isSelected();
    params.rownranking=cbrownranking.isSelected();
    params.czyrownomierny=cbrownomierny.isSelected();
    params.czystawkowany=cbstawkowany.isSelected();
    params.czyzestawywlasne=cbZestawyWlasne.isSelected();
    params.czyzestawygaussa=cbzestawyGaussa.isSelected();
    params.czyzestawystatystyczne=cbZestawySort.isSelected();
    params.czyzestawystatystyczneodwrotnie=chZestawySortOdwrtonie.isSelected();
    params.strefymix.grajstrmix=strefowymix.isSelected();    
    // Text that does not parse, including an empty field, is stored as 0; walidujParametry reports
    // the same text as an error when OK is pressed.
    try{ params.maxkomb=Long.parseLong(ilosckomb.getText());
    }catch (NumberFormatException e){params.maxkomb=0;}
    
    try{ params.zestawySortowaneStatystycznieIlosc=Integer.parseInt(zestsortmaxkomb.getText());
    }catch (NumberFormatException e){params.zestawySortowaneStatystycznieIlosc=0;}

    params.skrocenie=(int)(Integer)poziombledow.getValue();
    params.zestawygaussailosclos=(int)(Integer)spZestawyGaussaIloscLos.getValue();
    params.zestawygaussaostatnielos=(int)(Integer)spZestawyGaussaOstatnieLos.getValue();
    params.zestawygaussastopienpodkomb=(int)(Integer)spZestawyGaussaStopienPodKomb.getValue();


    // Full sets pelny; otherwise bskrocony gives skrocklasyczny false and any other choice gives
    // skrocklasyczny true. wczytajParametry reverses this mapping.
    if (bpelny.isSelected())
      {params.pelny=Boolean.TRUE;params.skrocklasyczny=Boolean.FALSE;}
    else{
      params.pelny=Boolean.FALSE;
      if (bskrocony.isSelected()) params.skrocklasyczny=Boolean.FALSE;
      else params.skrocklasyczny=Boolean.TRUE;}
    // The sliders and filter check boxes always apply to the filter selected in the list, never to
    // all filters.
    params.filtry[aktwskfiltru].zakresod=pasekod.getValue();
    params.filtry[aktwskfiltru].zakresdo=pasekdo.getValue();
    params.filtry[aktwskfiltru].aktywny=aktywny.isSelected();
    params.filtry[aktwskfiltru].wprzedziale=odwrotnie.isSelected();
    params.filtry[aktwskfiltru].autofiltr=filtrowanie.isSelected();
    aktualizujWizualnie();
  }

  /**
   * After a tree change, the tree UI is rebuilt, the given node is selected again, the mixed-zone
   * check box is synced, and the model is told the node changed so the row is repainted.
   */
  private void wczytajParametryStrefyMix(Strefa nst){
    strefydrzewo.updateUI();
    TreePath sp=new TreePath(nst.getPath());
    strefydrzewo.setSelectionPath(sp);
    strefowymix.setSelected(params.strefymix.grajstrmix);
    strefydrzewo.getModel().valueForPathChanged(sp,nst); 
  }
  
  /**
   * Loads params into every widget; the listeners call it with dostosujparam blocked.
   */
  private void wczytajParametry(){
    params.sprawdzFiltry();
    strefowy.setSelected(params.strefowy);
    chilosckomb.setSelected(params.ograniczil);
    ilosckomb.setText(String.valueOf(params.maxkomb));
    poziombledow.setValue((int)params.skrocenie);
    wskaznikroztyp.setValue((double)params.wsp_rozmieszcztyp);
    wskaznikrozskr.setValue((double)params.wsp_rozmieszskr);
    wskaznikrown.setValue((double)params.wsp_rownomiernosci);
    cbodbrzegow.setSelected(params.czystrefybrzeg);
    // The hit and multiplicity values are clamped inside params before they are shown: gwartraf to
    // 1..typ and gwaroczek to 1..skr. Example: gwartraf 8 with typ 6 becomes 6, and 0 becomes 1.
    params.gwartraf=Matematyka.max(1,Matematyka.min(params.gwartraf,params.typ));
    params.gwaroczek=Matematyka.max(1,Matematyka.min(params.gwaroczek,params.skr));
    chgwaridealny.setSelected(params.gwaridealny);
    cbgrupowy.setSelected(params.grupowy);
    cgwar.setSelected(params.gwarancyjny);
    gwarwsktraf.setValue((int)params.gwartraf);
    gwarwskwygr.setValue((int)params.gwarwygr);
    gwarwskiloscw.setValue((int)params.gwaroczek);                
    iloscstref.setValue(params.iloscstref);
    // Calling the zone listener directly refreshes the zone range label and the zone fields of
    // params from the spinners just set, even when their values did not change and no event fired.
    zdarzstrefy.stateChanged(new ChangeEvent(wskaznikroztyp));
	cbrownomierny.setSelected(params.czyrownomierny);
    cbstawkowany.setSelected(params.czystawkowany);
    cbZestawyWlasne.setSelected(params.czyzestawywlasne);
	cbrownranking.setSelected(params.rownranking);
    strefowymix.setSelected(params.strefymix.grajstrmix);
    // The radio buttons are chosen in the order full, classic shortened, shortened, matching
    // aktualUstawienia.
    if (params.pelny)
       bpelny.setSelected(true);
    else if(params.skrocklasyczny)
      bskrklasyczny.setSelected(true);
    else
      bskrocony.setSelected(true);
    cbZestawySort.setSelected(params.czyzestawystatystyczne);
    chZestawySortOdwrtonie.setSelected(params.czyzestawystatystyczneodwrotnie);
    zestsortmaxkomb.setText(String.valueOf(params.zestawySortowaneStatystycznieIlosc));
    cbzestawyGaussa.setSelected(params.czyzestawygaussa);
    
    spZestawyGaussaIloscLos.setValue(params.zestawygaussailosclos);
    spZestawyGaussaOstatnieLos.setValue(params.zestawygaussaostatnielos);
    spZestawyGaussaStopienPodKomb.setValue(params.zestawygaussastopienpodkomb);
    
    // Slider bounds are set before slider values; JSlider clamps a value to its current min/max,
    // so setting the value first could cut it to the old range.
    final UstawFiltry filtry=params.filtry[aktwskfiltru];            
    pasekod.setMinimum((int) filtry.zakresodmin);
    pasekod.setMaximum((int) filtry.zakresdomax);
    pasekdo.setMinimum((int) filtry.zakresodmin);
    pasekdo.setMaximum((int) filtry.zakresdomax);
    
    if (aktwskfiltru < params.filtry.length){
      Boolean flaga=Boolean.TRUE;
      pasekod.setValue((int) filtry.zakresod);
      pasekdo.setValue((int) filtry.zakresdo);
      aktywny.setSelected(filtry.aktywny);
      odwrotnie.setSelected(filtry.wprzedziale);
      filtrowanie.setSelected(filtry.autofiltr && flaga);
      pasekod.setEnabled(filtry.aktywny & !filtry.autofiltr);
      pasekdo.setEnabled(filtry.aktywny & !filtry.autofiltr && flaga);
    }
    aktualizujWizualnie();
  }
  
  /**
   * The autofilter box is enabled only when the filter is active. The sliders and the in/out box
   * are enabled only when the filter is active and autofilter is off, because autofilter sets the
   * range itself.
   */
  void aktualizujWizualnie(){
      if (aktywny.isSelected())  filtrowanie.setEnabled(Boolean.TRUE);else filtrowanie.setEnabled(Boolean.FALSE);    
      if (aktywny.isSelected() & !filtrowanie.isSelected()){
        pasekod.setEnabled(Boolean.TRUE);  
        pasekdo.setEnabled(Boolean.TRUE);
        odwrotnie.setEnabled(Boolean.TRUE);
        }else{
       pasekod.setEnabled(Boolean.FALSE);
       pasekdo.setEnabled(Boolean.FALSE);
       odwrotnie.setEnabled(Boolean.FALSE);  
       }
        pasekdo.setVisible(Boolean.TRUE);
        odwrotnie.setVisible(Boolean.TRUE);
        filtrowanie.setVisible(Boolean.TRUE);
      przedzod.setText("od "+String.valueOf(pasekod.getValue()));
      przedzdo.setVisible(true);
      validate();    
  }
  
  /**
   * Two counts decide whether the combination is allowed. The first counts the six main system
   * check boxes and rejects more than one. The second adds one for each conflicting pair. Every
   * conflict term needs one of those six boxes, so any single conflict raises the total to 2 and
   * is rejected. Example: shortened plus guaranteed counts 1, then adds 1 in the last term, giving
   * 2.
   */
  private boolean walidujParametry(){
    int licz=0;
    licz=licz+(cbrownomierny.isSelected()?1:0)+
              (cbgrupowy.isSelected()?1:0)+
              (strefowymix.isSelected()?1:0)+
              (cbzestawyGaussa.isSelected()?1:0)+
               (cbZestawyWlasne.isSelected()?1:0)+
              (cgwar.isSelected()?1:0);
    if (licz > 1){
        JOptionPane.showMessageDialog(this,"Należy wybrać jeden system lub gwaranycjny/strefowy prosty.","Błąd",JOptionPane.ERROR_MESSAGE);
        return false;}
    licz=licz+(strefowy.isSelected() && 
                  (strefowymix.isSelected() || cbZestawyWlasne.isSelected() || cbzestawyGaussa.isSelected()) ? 1 : 0 )+
              (bskrklasyczny.isSelected() && 
                 (cgwar.isSelected() || strefowymix.isSelected() || cbzestawyGaussa.isSelected() || cbZestawyWlasne.isSelected() || cbrownomierny.isSelected()) ? 1 : 0 )+
              (bskrocony.isSelected() && 
                 (cbgrupowy.isSelected() || cbzestawyGaussa.isSelected() || cbZestawyWlasne.isSelected()) ? 1 : 0 )+
              (cgwar.isSelected() && bskrocony.isSelected() ? 1 : 0);
    
    if (licz > 1){
        JOptionPane.showMessageDialog(this,"Należy wybrać jeden system lub gwaranycjny/strefowy prosty.","Błąd",JOptionPane.ERROR_MESSAGE);
        return false;}    
    
    // ilizestaw stays 0 when statistical filtering is off. A limit field that does not parse,
    // including an empty one, lands in the catch below with the same message as a negative value.
    try{Integer ilizestaw=0;
        Integer ilrecznekomb=Integer.parseInt(ilosckomb.getText());
        if (ilrecznekomb.intValue() < 0){
          JOptionPane.showMessageDialog(this,"Wprowadź poprawną ilość kombinacji.","Błąd",JOptionPane.ERROR_MESSAGE);
          return false;              
        }
        if (cbZestawySort.isSelected()){
          ilizestaw=Integer.parseInt(zestsortmaxkomb.getText());
          if (ilizestaw.intValue() < 0){
            JOptionPane.showMessageDialog(this,"Wprowadź poprawną ilość kombinacji do wyselekcjonowania.","Błąd",JOptionPane.ERROR_MESSAGE);
            return false;              
          }
          // Statistical filtering needs a set count from 1 up to the game's maximum for own sets;
          // 0 is rejected even though the general limit field treats 0 as no limit.
          if ((ilizestaw.intValue() == 0) | (ilizestaw.intValue() > UstawieniaGlobalne.pobierzMaxZestawowWlasnych(wybor))){
            JOptionPane.showMessageDialog(this,"Dla filtrowania kombinacji należy ograniczyć ilość kombinacji od 1 do "+UstawieniaGlobalne.pobierzMaxZestawowWlasnych(wybor)+".","Błąd",JOptionPane.ERROR_MESSAGE);
            return false;
             }
        }
        if (cbZestawySort.isSelected() && cbZestawyWlasne.isSelected()){
	        JOptionPane.showMessageDialog(this,"Filtrowanie kombinacji nie działa z Zestawami Własnymi.","Błąd",JOptionPane.ERROR_MESSAGE);
	        return false;
        }
        
        // Gauss sets need the limit check box on and a limit from 1 to the game's Gauss maximum.
        // Own sets below need the same, with their own maximum.
        if (cbzestawyGaussa.isSelected() && (ilrecznekomb == 0 | ilrecznekomb > UstawieniaGlobalne.pobierzMaxZestawowGaussa(wybor) | chilosckomb.isSelected() == false)){
        	JOptionPane.showMessageDialog(this,"Dla zestawów Gaussa należy ograniczyć ilość kombinacji od 1 do "+UstawieniaGlobalne.pobierzMaxZestawowGaussa(wybor)+".","Błąd",JOptionPane.ERROR_MESSAGE);
        	return false;
        }
        if (cbZestawyWlasne.isSelected() && (ilrecznekomb == 0 | ilrecznekomb > UstawieniaGlobalne.pobierzMaxZestawowWlasnych(wybor) | chilosckomb.isSelected() == false)){
        	JOptionPane.showMessageDialog(this,"Dla zestawów własnych należy ograniczyć ilość kombinacji od 1 do "+UstawieniaGlobalne.pobierzMaxZestawowWlasnych(wybor)+".","Błąd",JOptionPane.ERROR_MESSAGE);
        	return false;
        }
        
        // When the limit is active and positive, the filtered count may not exceed it. Example:
        // limit 100 with 150 filtered sets is rejected; with a limit of 0, any count passes this
        // check.
        if (cbZestawySort.isSelected() && ilizestaw > ilrecznekomb && ilrecznekomb > 0 && chilosckomb.isSelected()){
	          JOptionPane.showMessageDialog(this,"Ilość filtrowanych kombinacji nie może być mniejsza od ilości kombinacji.","Błąd",JOptionPane.ERROR_MESSAGE);
	          return false;
        }

    }catch (Exception e){
          JOptionPane.showMessageDialog(this,"Wprowadź poprawną ilość kombinacji.","Błąd",JOptionPane.ERROR_MESSAGE);
          return false;
         }
    return true;
  }


  /**
   * Builds the widgets from par's ranges, applies the colour scheme, demo and licence limits,
   * loads the values, attaches listeners and shows the modal dialog; the call blocks until the
   * dialog is hidden.
   */
  public OknoSystemy(Window parent, LottoGry.gra wybor, ParametrySystemow par) {
      super(parent);
      kolory=UstawieniaGlobalne.zwrocSchematKolorow();
      tlo=kolory.zwrocKolor("okno_systemy_tlo");
      podklad=kolory.zwrocKolor("okno_systemy_podklad1");
      podklad2=kolory.zwrocKolor("okno_systemy_podklad2");
      podklad3=kolory.zwrocKolor("okno_systemy_podklad3");
      this.wybor=wybor;
      setTitle("Parametry systemu");
      
      final int i1=0,j1=0;
      int sp=40;
      int zm=2;
      // Height is 682 + 40 - 2*9 = 704 and width is 940; the inner panel height wp is 684.
      final int w=682+sp-zm*9,sz=940; setSize(sz,w); 
      final int wp=w-20,szpan=630;
      setBackground(tlo);
      setResizable(false);setModal(true);setLocationRelativeTo(parent);
          
      wybortypu=new ButtonGroup();
      bskrocony=new JRadioButton("Skrócony - wygrana mniejsza o");
      bskrklasyczny=new JRadioButton("Skrócony klasyczny");
      bpelny=new JRadioButton("Pełny");
      lbpierwszy=new JLabel("Pierwszorzędny system: ");
      bpierwszygwar=new JRadioButton("gwarancyjny");
      bpierwszystref=new JRadioButton("strefowy");
      cbrownomierny=new JCheckBox("System równomierny, współczynnik");
      cbrownranking=new JCheckBox("ranking kombinacji");
      cbodbrzegow=new JCheckBox("Od brzegów");
      
      cbzestawyGaussa=new JCheckBox("Zestawy Gaussa, podrząd");
      spZestawyGaussaIloscLos=new JMySpinner(1,2000,1);
      spZestawyGaussaOstatnieLos=new JMySpinner(0,2000,1);
      lbZestawyGaussaIloscLos=new JLabel("losowań do analizy:");
      lbZestawyGaussaOstatnieLos=new JLabel("od ostatniego");
      
      // The upper limit of the sub-combination degree comes from the game's maxs.
      spZestawyGaussaStopienPodKomb=new JMySpinner(0,wybor.maxs,1);
            
      cgwar=new JCheckBox("Gwarancyjny, oczekiwane trafienie ");
      strefowy=new JCheckBox("Strefowy, współczynniki rozmieszczenia stref");
      filtrowanie=new JCheckBox("Autofiltrowanie");
      strefowymix=new JCheckBox("System strefowy mieszany");
      odwrotnie=new JCheckBox("Filtruj w przedziale (lub poza)");
      aktywny=new JCheckBox("Aktywny");
           
      pasekod=new JSlider(0,10);
      pasekdo=new JSlider(0,10);
      strefy=new JLabel("");
      przedzod=new JLabel("od 1");
      przedzdo=new JLabel("do 10");
        
      poziombledow=new JMySpinner(1,9,1);
      wskaznikroztyp=new JMySpinner(0f,2f,0.05f);
      wskaznikrozskr=new JMySpinner(0f,2f,0.05f);
      wskaznikrown=new JMySpinner(0f,2f,0.05f);
      chgwaridealny=new JCheckBox("Idealny"); 
      // The hit spinner range 1..typ matches the clamp applied to gwartraf in wczytajParametry.
      gwarwsktraf=new JMySpinner(1,par.typ,1);
      gwarwskwygr=new JMySpinner(1,par.skr,1);
      gwarwskiloscw=new JMySpinner(1,100,1);
      lbgwarwygr=new JLabel(" wygrana");
      lbgwarile=new JLabel(" krotność");
      btrozmliczb=new JButton("Rozmieszczenie liczb");
      // The zone count spinner allows 1..skr, and the stored value is shown before any listener is
      // attached.
      iloscstref=new JMySpinner(1,par.skr,1);
      iloscstref.setValue((Integer)par.iloscstref);
      
      ilosckomb=new JTextField(3);
      zestsortmaxkomb=new JTextField(3);
      chZestawySortOdwrtonie=new JCheckBox("Odwrotne filtrowanie");
      chilosckomb=new JCheckBox("Maksymalna ilość kombinacji do wygenerowania (0 - bez limitu)");
      
      menustrefy=new JPopupMenu();
      muNowaStrefa=new JMenuItem("Nowa strefa");
      muEdytujStrefe=new JMenuItem("Edytuj strefę");
      muKasujStrefe=new JMenuItem("Kasuj strefę");
      muUstawAktywny=new JMenuItem("Ustaw aktywność");
      muLaczenieOraz=new JMenuItem("Zmień łączenie oraz");
      muLaczenieLub=new JMenuItem("Zmień łączenie lub");
      
      cbgrupowy=new JCheckBox("Grupowy-ekonomiczny");
      cbstawkowany=new JCheckBox("Stawkowany");
      cbZestawySort=new JCheckBox("Filtruj statystycznie kombinacje systemu, ilość zakładów");
      cbZestawyWlasne=new JCheckBox("Zestawy własne");
      btgrupowy=new JButton("Ustawienia");
      btstawkowany=new JButton("Ustawienia");
      btZestawyWlasne=new JButton("Ustawienia");
      
      btKasujStrefe=new JButton("Kasuj strefę");
      btZmienLaczenie=new JButton("Zmień łączenie");
      btNowaStrefa=new JButton("Nowa strefa");
      btEdytujStrefe=new JButton("Edytuj strefę");
                 
      ok=new JButton("     OK     ");
      anuluj=new JButton(" Anuluj ");
      resetuj=new JButton("Resetuj");
      
      // All later reads and writes go through params, the object returned by getInstance.
      params=par.getInstance();
      rezultat=false;
      
      // The zone structure is created here when missing, because the tree below takes its root
      // from it.
      if (params.strefymix == null) params.strefymix=new Strefy(par.wybor);
      strefydrzewo=new JTree(params.strefymix.korzen);
      strefyscroll=new JScrollPane(strefydrzewo);
            
      listafiltrow=new JList<String>();  
      listafiltrow.setFixedCellHeight(14);
      // The list shows each filter's kind name in array order, so a list index equals the index
      // into params.filtry.
      String[] nazwy=new String[par.filtry.length];
      for (int i=0;i<par.filtry.length;i++) 
    	  nazwy[i]=""+par.filtry[i].rodzaj.nazwa;
      
      listafiltrow.setListData(nazwy);
      listafiltrow.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);  
 
      
    wybortypu.add(bpelny);
    wybortypu.add(bskrocony);
    wybortypu.add(bskrklasyczny);
    bpelny.setBackground(tlo);
    bskrocony.setBackground(tlo);
    bskrklasyczny.setBackground(tlo);
    bpierwszygwar.setBackground(tlo);
    bpierwszystref.setBackground(tlo);
    strefy.setForeground(kolory.zwrocKolor("okno_systemy_strefy"));    
    cgwar.setBackground(tlo);
    chgwaridealny.setBackground(tlo);
    chilosckomb.setBackground(tlo);
    ilosckomb.setColumns(6);
    zestsortmaxkomb.setColumns(6);
    btEdytujStrefe.setPreferredSize(new Dimension(120,25));
    btNowaStrefa.setPreferredSize(new Dimension(120,25));
    btKasujStrefe.setPreferredSize(new Dimension(120,25));
    btZmienLaczenie.setPreferredSize(new Dimension(120,25));
    menustrefy.add(muNowaStrefa);
    menustrefy.add(muEdytujStrefe);
    menustrefy.add(muKasujStrefe);
    menustrefy.addSeparator();
    menustrefy.add(muLaczenieOraz);
    menustrefy.add(muLaczenieLub);
    menustrefy.add(muUstawAktywny);
    strefowy.setOpaque(false);
    bpierwszygwar.setOpaque(false);
    bpierwszystref.setOpaque(false);
    cgwar.setOpaque(false);
    strefy.setOpaque(false);
    bskrocony.setOpaque(false);
    bskrklasyczny.setOpaque(false);
    bpelny.setOpaque(false);
    chilosckomb.setOpaque(false);
    aktywny.setOpaque(false);
    filtrowanie.setOpaque(false);
    strefowymix.setOpaque(false);
    pasekod.setOpaque(false);
    przedzod.setOpaque(false);
    pasekdo.setOpaque(false);
    przedzdo.setOpaque(false);
    odwrotnie.setOpaque(false);
    chgwaridealny.setOpaque(false);
    cbrownomierny.setOpaque(false);
    cbrownranking.setOpaque(false);
    // The ranking box stays hidden, but its value is still loaded and saved.
    cbrownranking.setVisible(false);
    cbgrupowy.setOpaque(false);
    btgrupowy.setOpaque(false);
    btZestawyWlasne.setOpaque(false);
    btstawkowany.setOpaque(false);
    cbZestawyWlasne.setOpaque(false);
    cbstawkowany.setOpaque(false);
    cbzestawyGaussa.setOpaque(false);
    cbodbrzegow.setOpaque(false);
    btNowaStrefa.setOpaque(false);
    btEdytujStrefe.setOpaque(false);
    btKasujStrefe.setOpaque(false);
    btZmienLaczenie.setOpaque(false);
    cbZestawySort.setOpaque(false);
    chZestawySortOdwrtonie.setOpaque(false);
      
    // The list's preferred size is its minimum plus 35 pixels in width and 8 in height.
    final Dimension rozmiar=listafiltrow.getMinimumSize();
      rozmiar.width+=35;
      rozmiar.height=rozmiar.height+8;
      strefy.setDoubleBuffered(true);
      listafiltrow.setPreferredSize(rozmiar);        
      pasekod.setPreferredSize(new Dimension(230,20));
      pasekdo.setPreferredSize(new Dimension(230,20));
      ilosckomb.setBackground(kolory.zwrocKolor("okno_systemy_ilosc_komb"));
      zestsortmaxkomb.setBackground(kolory.zwrocKolor("okno_systemy_ilosc_komb"));
      Border obramowanieDomyslne=BorderFactory.createLineBorder(kolory.zwrocKolor("okno_systemy_obramowanie"));
      listafiltrow.setBorder(obramowanieDomyslne);   
      wskaznikroztyp.setPreferredSize(new Dimension(60,27));
      wskaznikrozskr.setPreferredSize(new Dimension(60,27));
      wskaznikrown.setPreferredSize(new Dimension(50,27));
      
      spZestawyGaussaIloscLos.setPreferredSize(new Dimension(60,28));
      spZestawyGaussaOstatnieLos.setPreferredSize(new Dimension(60,28));
      
      lbetykieta=new JMyLabel(true);
       lbetykieta.setStyle(new Font("Arial",Font.BOLD,12),
           new Color[]{kolory.zwrocKolor("okno_systemy_lb_etykieta"), Kolor.wez(podklad2,0x00)}, 0);
       lbetykieta.setText("Wybierz rodzaj systemu do wygenerowania");
      
      
      // In demo mode, own sets, group, Gauss sets and statistical filtering are switched off in
      // par and their controls are disabled before values are loaded.
      if (ZarejestrowanyDla.czyDemo()){
	  cbZestawyWlasne.setEnabled(false);
	  cbZestawyWlasne.setSelected(false);
	  par.czyzestawywlasne=false;
	  btZestawyWlasne.setEnabled(false);
          
	  cbgrupowy.setEnabled(false);
	  cbgrupowy.setSelected(false);
	  par.grupowy=false;             
	  btgrupowy.setEnabled(false);

	  
	  cbzestawyGaussa.setEnabled(false);
	  cbzestawyGaussa.setSelected(false);
      lbZestawyGaussaIloscLos.setEnabled(false);
	  par.czyzestawygaussa=false;
	  spZestawyGaussaIloscLos.setEnabled(false);
      spZestawyGaussaOstatnieLos.setEnabled(false);
	  spZestawyGaussaStopienPodKomb.setEnabled(false);
          cbZestawySort.setEnabled(false);
	  cbZestawySort.setSelected(false);
          chZestawySortOdwrtonie.setEnabled(false);
          chZestawySortOdwrtonie.setSelected(false);
          zestsortmaxkomb.setEnabled(false);
      }
      
      // Each licence check that fails forces the matching flag in par off and disables its
      // controls; without shortened systems, the full system is forced on.
      if (!ZarejestrowanyDla.licencja.isSystemySkrocone()){
       par.pelny=Boolean.TRUE;
       bpelny.setSelected(Boolean.TRUE);
       bskrocony.setSelected(Boolean.FALSE);
       bskrklasyczny.setSelected(Boolean.FALSE);
       bskrocony.setEnabled(false);
       bskrklasyczny.setEnabled(false);
       poziombledow.setEnabled(false);}
      
      if (!ZarejestrowanyDla.licencja.isSystemyRownomierne()){
       par.czyrownomierny=Boolean.FALSE;
       par.rownranking=Boolean.FALSE;
       cbrownomierny.setSelected(Boolean.FALSE);
       cbrownomierny.setEnabled(false);
       cbrownranking.setSelected(Boolean.FALSE);
       cbrownranking.setEnabled(false);
       wskaznikrown.setEnabled(false);}
      
      if (!ZarejestrowanyDla.licencja.isSystemyStrefowe()){
       par.strefowy=Boolean.FALSE;                
       strefowy.setSelected(Boolean.FALSE);
       strefowy.setEnabled(false);
       iloscstref.setEnabled(false);            
       wskaznikroztyp.setEnabled(false);
       wskaznikrozskr.setEnabled(false);
       cbodbrzegow.setSelected(Boolean.FALSE);
       cbodbrzegow.setEnabled(false);
       strefy.setEnabled(false);
       }
      
      if (!ZarejestrowanyDla.licencja.isSystemyGwarancyjne()){
       par.gwarancyjny=Boolean.FALSE;
       cgwar.setSelected(Boolean.FALSE);
       cgwar.setEnabled(false);
       gwarwsktraf.setEnabled(false);
       lbgwarwygr.setEnabled(false);
       gwarwskwygr.setEnabled(false);
       lbgwarile.setEnabled(false);
       gwarwskiloscw.setEnabled(false);
       chgwaridealny.setEnabled(false);}
      

      if (!ZarejestrowanyDla.licencja.isSystemyWielostrefowe()){
       par.strefymix.grajstrmix=Boolean.FALSE;            
       strefowymix.setSelected(Boolean.FALSE);
       strefowymix.setEnabled(false);
                  
       strefyscroll.setEnabled(false);
       btNowaStrefa.setEnabled(false);
       btEdytujStrefe.setEnabled(false);
       btKasujStrefe.setEnabled(false);
       btZmienLaczenie.setEnabled(false);
       strefydrzewo.setEnabled(false);}

     if (!ZarejestrowanyDla.licencja.isSystemyStawkowane()){
       par.czystawkowany=Boolean.FALSE;
       cbstawkowany.setEnabled(false);
       cbstawkowany.setSelected(Boolean.FALSE);
       btstawkowany.setEnabled(false);}

     // Values are loaded and the initial filter selected before the listeners are attached, so the
     // setters do not trigger zdarzpasek, zdarzstrefy or zdarzlisty during setup.
     wczytajParametry();           
     aktualizujSpinnery();
     pasekod.addChangeListener(zdarzpasek);
     pasekdo.addChangeListener(zdarzpasek);
     listafiltrow.setSelectedIndex(aktwskfiltru);
     listafiltrow.addListSelectionListener(zdarzlisty);
     iloscstref.addChangeListener(zdarzstrefy);
     wskaznikroztyp.addChangeListener(zdarzstrefy);
     wskaznikrozskr.addChangeListener(zdarzstrefy);
     cbodbrzegow.addChangeListener(zdarzstrefy);
                         
     // The root panel holds the filter list and system options on the left, the mixed-zone tree
     // and zone buttons on the right, and the OK, distribution, reset and cancel buttons at the
     // bottom.
     frm=new FormBone().dodaj(Boolean.TRUE,sz,w-30,new String[]{"north","south"
                           },new Component[]{
       frm2=new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),-1,wp-65,new Component[]{
        lbetykieta,new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),szpan-20,wp-55,new Component[]{
                listafiltrow,  
        new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),320,180,new Component[]{
            new FormBone().dodaj(300,20,new Component[]{}).transparentny().setflag(),aktywny,filtrowanie,
            new FormBone().dodaj(300,10,new Component[]{}).transparentny().setflag(),pasekod,przedzod,pasekdo,przedzdo,
            odwrotnie        
            }).setBGColorAll(tlo).transparentny(),
        new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),szpan-30,405-zm*9,new Component[]{
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{bpelny,bskrklasyczny,bskrocony,poziombledow}).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cgwar,gwarwsktraf,lbgwarwygr,gwarwskwygr,lbgwarile,gwarwskiloscw,chgwaridealny}).setBGColor(tlo).transparentny(),            
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,56-zm,new Component[]{strefowy,iloscstref,wskaznikroztyp,wskaznikrozskr,cbodbrzegow,strefy}).setBGColorAll(tlo).transparentny(),                        
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cbgrupowy,btgrupowy}).setBGColorAll(tlo).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cbzestawyGaussa,spZestawyGaussaStopienPodKomb,lbZestawyGaussaIloscLos,spZestawyGaussaIloscLos,lbZestawyGaussaOstatnieLos,spZestawyGaussaOstatnieLos}).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cbrownomierny,cbrownranking,wskaznikrown}).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cbZestawyWlasne,btZestawyWlasne}).setBGColorAll(tlo).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cbstawkowany,btstawkowany}).setBGColorAll(tlo).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{cbZestawySort,zestsortmaxkomb,chZestawySortOdwrtonie}).transparentny(),
            new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),0,33-zm,new Component[]{chilosckomb,ilosckomb}).transparentny()
         }).transparentny()        
         }).transparentny(),
     new FormBone().dodaj(true,sz-szpan-10,wp-65,new String[]{"south"},new Component[]{
       new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),sz-szpan-10,520+sp-zm*9,new Component[]{
        strefowymix,
        new FormBone().dodaj(true,0,335,new String[]{"center"},new Component[]{strefyscroll}),
        new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),0,70,new Component[]{btNowaStrefa,btEdytujStrefe,btKasujStrefe,btZmienLaczenie
        }).transparentny()}).transparentny()
       }).transparentny()        
     }).transparentny(),                     
     new FormBone().dodaj(-1,40,new Component[]{ok,btrozmliczb,resetuj,anuluj}).setBGColor(tlo).transparentny()})
     .setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_systemy_cien"));              
        
        // zdarzenia gets the dialog itself, so it also receives window closing, and listafiltrow,
        // whose events dostosujparam ignores by its source check.
        zdarzenia.add(new Component[]{this,ok,anuluj,resetuj,btrozmliczb,listafiltrow,btNowaStrefa,btEdytujStrefe,btKasujStrefe,btZmienLaczenie,strefydrzewo,
                                      muEdytujStrefe,muKasujStrefe,muLaczenieLub,muLaczenieOraz,muNowaStrefa,muUstawAktywny,btgrupowy,btstawkowany,btZestawyWlasne});
        // Only these widgets trigger the write-back through aktualUstawienia; changes to the other
        // check boxes reach params when OK is pressed.
        dostosujparam.add(new Component[]{aktywny,filtrowanie,pasekod,pasekdo,odwrotnie,bpelny,bskrocony,bskrklasyczny,cgwar,
                                      gwarwsktraf,gwarwskwygr,gwarwskiloscw,poziombledow,strefowy,strefowymix,chilosckomb,
                                      ilosckomb,zestsortmaxkomb,cbZestawySort,spZestawyGaussaIloscLos,spZestawyGaussaOstatnieLos,spZestawyGaussaStopienPodKomb});
         
     this.add(frm);
     // Because the dialog is modal, this call blocks until setVisible(false) runs in one of the
     // handlers.
     setVisible(Boolean.TRUE);
  }
  


 }
