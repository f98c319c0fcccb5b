/*
 * Displays a read-only list of how the typed numbers of a system are split into zones: first the
 * simple layout, then, when mixed zones are played, the matching mixed layout found in the zone
 * tree. przygotujDane builds the lines through dodajElementDoListy, with dodajStrefyMieszane and
 * dodajDoListy walking the tree to each leaf layout. The OK button or closing the window hides the
 * dialog.
 */
package WelneTix;

import Lordetra.WynikiTypowania;

import Systemy.ParametrySystemow;
import Systemy.Strefa;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class OknoPodgladStref extends JDialog{
private static final long serialVersionUID = 1L;
Color tlo;
JList<String> lsStefy;
Vector<String> vstrefy;
JScrollPane strefyscroll;
ParametrySystemow param;
WynikiTypowania wyn;
JMyLabel lbOpis=new JMyLabel("Podział liczb na strefy",true);
JButton btOk=new JButton("       Ok       ");
SchematKolorow kolory;
int iloscwyst[][];
byte strefycount=1;
FormListener zdarzenia=new FormListener(){
   // Both the OK button and closing the window just hide the dialog; releasing it is left to
   // finalizuj.
   public void zdarzenie(RodzajZdarzEnum rze){
     if(rze==RodzajZdarzEnum.actionPerformed){   
        if(actionev.getSource() instanceof JButton && ((JButton)actionev.getSource()).equals(btOk))
                        setVisible(false);
     }
     if(rze==RodzajZdarzEnum.windowClosing)
          setVisible(false);
   }
};

    OknoPodgladStref(Dialog maingui,ParametrySystemow param,WynikiTypowania wyn){
       super(maingui);
       kolory=UstawieniaGlobalne.zwrocSchematKolorow();
       tlo=kolory.zwrocKolor("okno_podglad_stref_tlo");
       setTitle("Strefy");
       setSize(600,400);
       setBackground(tlo);
       setLocationRelativeTo(maingui);
       this.param=param;
       this.wyn=wyn;
       lbOpis.setStyle(new Font("Times",Font.BOLD,14),new Color[]{kolory.zwrocKolor("okno_podglad_stref_etykieta"),kolory.zwrocKolor("okno_podglad_stref_etykieta_tlo")}, 0);
       // Must run before the list colours are set, because it creates the JList.
       przygotujDane();
       lsStefy.setBackground(kolory.zwrocKolor("okno_podglad_stref_tekst_tlo"));
       lsStefy.setForeground(kolory.zwrocKolor("okno_podglad_stref_tekst"));
       strefyscroll=new JScrollPane(lsStefy);
       FormBone bone=new FormBone();
       bone.dodaj(true,new String[]{
       "north",
       "center",
       "south"
       },new Component[]{
       new FormBone().dodaj(-1,35, new Component[]{lbOpis}).transparentny(),
           strefyscroll,
       new FormBone().dodaj(-1,35, new Component[]{btOk}).transparentny()
       }).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_podglad_stref_cien"));
       zdarzenia.add(new Object[]{btOk,this});
       add(bone);
       setVisible(true);
    }
    void przygotujDane(){ //przygotowuje dane - listę stref do wyświetlenia w komponencie
          vstrefy=new Vector<String>();
          lsStefy=new JList<String>();
          lsStefy.setFont(new Font("monospaced",Font.BOLD,14));
          vstrefy.add("Strefa prosta: ");
          dodajElementDoListy(param.parametry.pobierzUklad(),param.parametry.iloscPodsystemow());
          // Only the first mixed layout matching both param.skr and param.typ is listed.
          if(param.strefymix.grajstrmix){//dodaj strefy złożone
             vstrefy.add("Strefy złożone: ");
             dodajStrefyMieszane(param.skr,param.typ);
          }
          lsStefy.setListData(vstrefy);
    }
     /**
      * Searches two levels below the root: first a child whose ilskr equals ilskr, then one of its
      * children whose iltyp equals iltyp. The first such grandchild is listed and true is
      * returned. If no pair matches, nothing is added and false is returned.
      */
     public boolean dodajStrefyMieszane(int ilskr,int iltyp){
       for(Strefa str:param.strefymix.korzen.dziedziczone){
         if(str.ilskr==ilskr){
           for(Strefa str2:str.dziedziczone){
              if(str2.iltyp==iltyp){
                 dodajDoListy(str2,ilskr,iltyp);
                 return true;
              }
          }
        }
       }
       return false;
    }
    public void dodajDoListy(Strefa str,int ilskr,int iltyp){
        // Depth-first walk in child order: children that are not groups add their layout lines,
        // and group children are descended into.
        for(int i=0;i<str.dziedziczone.size();i++){
            if(!str.dziedziczone.get(i).grupa){
                dodajElementDoListy(str.dziedziczone.get(i).uklad,str.dziedziczone.get(i).iloscstref);
            }
            else{
                dodajDoListy(str.dziedziczone.get(i),ilskr,iltyp);
            }
        }
    }
    /**
     * Adds a summary line of each zone's pair, then one line per zone holding strefy[i][1] values
     * taken in order from wyn.typsystem, then a blank separator. For strefy {{3,2},{4,3}} with
     * iloscstref 2, this gives "Strefa: [3][2]-[4][3]", "Strefa 1 [2]: t0, t1" and "Strefa 2 [3]:
     * t2, t3, t4", where tk is typsystem[k]. strefy needs at least iloscstref rows, and typsystem
     * at least the sum of the second entries.
     */
    public void dodajElementDoListy(byte[][] strefy,int iloscstref){
                           String txt="",typy="";
                           byte iltypw=0;
                           int wskpocz=0,wskpoczwyst=0;
                           int j=0;
                           txt+="Strefa: ";
                           for(int i=0;i<iloscstref;i++){
                               txt+="["+strefy[i][0]+"]"+"["+strefy[i][1]+"]"+(i<iloscstref-1?"-":"");
                           }
                           txt+="";
                           vstrefy.add(txt);
                           
                           for(int i=0;i<iloscstref;i++){ //lista stref
                                txt="";typy="";
                                iltypw=strefy[i][1];
                                byte iltypw2=strefy[i][0];
                                txt+="Strefa "+(i+1)+" ["+iltypw+"]: ";
                                for(j=0;j<iltypw;j++){
                                    typy+=wyn.typsystem[wskpocz+j]+(j<iltypw-1?", ":"");
                                }
                                vstrefy.add(txt+typy);
                                // The offset starts at 0 on every call, so each layout reads
                                // typsystem from its beginning.
                                wskpocz+=iltypw;
                                wskpoczwyst+=iltypw2;
                           }
                           
                          strefycount++;
                          vstrefy.add(" ");
    }
    public void finalizuj(){
        removeAll();
        dispose();
    }
}
