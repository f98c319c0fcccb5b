/*
 * Modal dialog for picking one of eight games from LottoGry.gra. It builds radio buttons from the
 * first eight entries, greys out the ones ZarejestrowanyDla reports as unavailable, and lays them
 * out in a two-by-four grid. The caller preselects a game and shows the dialog through
 * setVisible(boolean, gra), which blocks. The anonymous FormListener then either sets wybrana and
 * hides the dialog when Ok is pressed on a selectable game, or just hides it on Anuluj or window
 * close. When the call returns, wybrana holds the chosen game or is left as it was.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/** Okno wyboru gry */
class OknoWybierzGreDialog 
	extends JDialog 
{
	private static final long serialVersionUID = 1L;
	
	LottoGry.gra wybor;
	OknoWybierzGreDialog self;
	
    /**
     * Button index i matches LottoGry.gra.get(i), which the Ok handler relies on to map the
     * selected index back to a game. The list must hold at least eight entries when the dialog is
     * created.
     */
    JRadioButton[] wyborgry = new JRadioButton[] {
    		new JRadioButton(LottoGry.gra.get(0).nazwa),
    		new JRadioButton(LottoGry.gra.get(1).nazwa),
    		new JRadioButton(LottoGry.gra.get(2).nazwa),
    		new JRadioButton(LottoGry.gra.get(3).nazwa),
    		new JRadioButton(LottoGry.gra.get(4).nazwa),
    		new JRadioButton(LottoGry.gra.get(5).nazwa),
    		new JRadioButton(LottoGry.gra.get(6).nazwa),
    		new JRadioButton(LottoGry.gra.get(7).nazwa)
    		};
    
    /**
     * Holds all eight buttons, so at most one is selected at a time.
     */
    ButtonGroup grupa = new ButtonGroup();
    
    /**
     * Written only by the Ok handler; Anuluj and window closing leave it unchanged.
     */
    LottoGry.gra wybrana;
    
    JMyLabel wybierzlbl = new JMyLabel(true);
    
    SchematKolorow kolory;

	Color kolorwew2, kolorwew, tlo1;
	
    Button anuluj = new Button("Anuluj") {
  		private static final long serialVersionUID = 1L;
  		@Override
  		public void setBounds(int x, int y, int width, int height) {
  			// Ignores the x and width the layout proposes: Anuluj starts 10 pixels right of the
  			// parent's centre and is 80 wide. With a 490-pixel-wide parent it spans 255 to 335.
  			super.setBounds(getParent().getWidth() / 2  + 10, y, 80, height);
  		}
      };

      Button ok = new Button(" Ok ") {
  		private static final long serialVersionUID = 1L;
  		@Override
  		public void setBounds(int x, int y, int width, int height) {
  			// Ok is placed at width/2 - 90 with width 80, so it ends 10 pixels left of centre and
  			// the two buttons sit symmetrically around a 20-pixel gap. With a 490-pixel parent it
  			// spans 155 to 235.
  			super.setBounds(getParent().getWidth() / 2 - 90, y, 80, height);
  		}
      };

      FormListener komunikaty = new FormListener() {
  		public void zdarzenie(RodzajZdarzEnum rze) {
   			if(rze == RodzajZdarzEnum.windowClosing) setVisible(false);
  			if(rze == RodzajZdarzEnum.actionPerformed) { 
  				if(actionev.getSource() instanceof Button) {
	  				Button b = (Button)actionev.getSource();
	  				if(b.equals(anuluj)) setVisible(false);
	  				if(b.equals(ok)) {
	  					// Stays -1 when no button is selected; Ok then does nothing and the dialog
	  					// stays open.
	  					int zaznaczono = -1;
	  		    		for(int i=0;i < wyborgry.length;i++) {
	  		    			if(wyborgry[i].isSelected()) { 
	  		    				zaznaczono = i; break;
	  		    			}
	  		    		}
	  		    		
	  		    		// jeśli wybrana gra jest ograniczona, program informuje tylko o tym i nie zamyka okna
	  		    		if(zaznaczono > -1 && !ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(zaznaczono))) {
	  		    			// A disabled button can still end up selected through
	  		    			// setVisible(boolean, gra), so availability is checked again here
	  		    			// before accepting the choice.
	  		    			JOptionPane.showMessageDialog(OknoWybierzGreDialog.this, 
	  		    										  "Gra niedostępna w tej wersji", "Informacja", 
	  		    										  JOptionPane.INFORMATION_MESSAGE);
	  		    			return;
	  		    		}
	  		    		
	  		    		if(zaznaczono > -1) {
	  		    			wybrana = LottoGry.gra.get(zaznaczono);
	  		    			// Hiding the dialog releases the caller's modal setVisible call, which
	  		    			// can then read wybrana.
	  		    			setVisible(false);
	  		    			return;
	  		    		} else return;
	  				}
  		       }
  			}
  		}
  	};

	/**
	 * This preselects the button at gra.numergry, which must be 0–7. The selection is set first
	 * because a modal setVisible(true) does not return until the dialog is hidden.
	 */
	public void setVisible(boolean b,LottoGry.gra gra) {
		wyborgry[gra.numergry].setSelected(true);
		repaint();
		setVisible(b);
	}
	
	public OknoWybierzGreDialog(Frame owner,LottoGry.gra awybor) {
	    super(owner);

	    wybor = awybor;
	    
		int szerokosc = 490;
		int wysokosc = 190;
		self = OknoWybierzGreDialog.this;
	    
		// Colours are looked up by key in the global scheme, so the dialog follows whichever
		// scheme is active when it is constructed.
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		Color  kolorwew = kolory.zwrocKolor("okno_wybor_gry_kolor_wew");
		Color  tlo1 = kolory.zwrocKolor("okno_wybor_gry_kolor_tlo");
			    
	    setTitle("Wybór gry");
	    setSize(szerokosc,wysokosc);
	    setLocationRelativeTo(owner);
	    setBackground(tlo1);
	    setResizable(false);
	    setModal(true);
	   
	    wyborgry[0].setDoubleBuffered(true);
	    wyborgry[1].setDoubleBuffered(true);
	    wyborgry[2].setDoubleBuffered(true);
	    wyborgry[3].setDoubleBuffered(true);
	    wyborgry[4].setDoubleBuffered(true);
	    wyborgry[5].setDoubleBuffered(true);
	    wyborgry[6].setDoubleBuffered(true);
	    wyborgry[7].setDoubleBuffered(true);

	    wyborgry[0].setFont(new Font("Dialog", 1, 13));
	    wyborgry[1].setFont(new Font("Dialog", 1, 13));
	    wyborgry[2].setFont(new Font("Dialog", 1, 13));
	    wyborgry[3].setFont(new Font("Dialog", 1, 13));
	    wyborgry[4].setFont(new Font("Dialog", 1, 13));
	    wyborgry[5].setFont(new Font("Dialog", 1, 13));
	    wyborgry[6].setFont(new Font("Dialog", 1, 13));
	    wyborgry[7].setFont(new Font("Dialog", 1, 13));

	    boolean w = true;
	    // Each game from 0 to 6 that the registration reports as unavailable is disabled, and w
	    // drops to false. Button 7 is enabled only if all seven of those games are available.
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(0))) { wyborgry[0].setEnabled(false); w = false; }
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(1))) { wyborgry[1].setEnabled(false); w = false; }
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(2))) { wyborgry[2].setEnabled(false); w = false; }
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(3))) { wyborgry[3].setEnabled(false); w = false; }
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(4))) { wyborgry[4].setEnabled(false); w = false; }
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(5))) { wyborgry[5].setEnabled(false); w = false; }
	    if(!ZarejestrowanyDla.czyDostepnaGra(LottoGry.gra.get(6))) { wyborgry[6].setEnabled(false); w = false; }
	    wyborgry[7].setEnabled(w);
	    
	    // The order in which buttons join the group does not change behaviour; it matches the grid
	    // order below.
	    grupa.add(wyborgry[0]);
	    grupa.add(wyborgry[3]);
	    grupa.add(wyborgry[4]);
	    grupa.add(wyborgry[6]);
	    grupa.add(wyborgry[1]);
	    grupa.add(wyborgry[5]);
	    grupa.add(wyborgry[7]);
	    grupa.add(wyborgry[2]);
	    
	    wyborgry[0].setBackground(kolorwew);
	    wyborgry[1].setBackground(kolorwew);
	    wyborgry[2].setBackground(kolorwew);
	    wyborgry[3].setBackground(kolorwew);
	    wyborgry[4].setBackground(kolorwew);
	    wyborgry[5].setBackground(kolorwew);
	    wyborgry[6].setBackground(kolorwew);
	    wyborgry[7].setBackground(kolorwew);
	    
	    Color acolor = kolory.zwrocKolor("okno_wybor_gry_tekst");
	    wyborgry[0].setForeground(acolor);
	    wyborgry[1].setForeground(acolor);
	    wyborgry[2].setForeground(acolor);
	    wyborgry[3].setForeground(acolor);
	    wyborgry[4].setForeground(acolor);
	    wyborgry[5].setForeground(acolor);
	    wyborgry[6].setForeground(acolor);
	    wyborgry[7].setForeground(acolor);
	    
	    wybierzlbl.setText("Wybierz grę");
	    wybierzlbl.setStyle(new Font("Dialog", Font.BOLD, 13), new Color [] {	
	    		Color.RED,
	    		kolory.zwrocKolor("okno_wybor_gry_etykieta_tlo") 
	    	}, JLabel.CENTER);
	    wybierzlbl.setForeground(kolory.zwrocKolor("okno_wybor_gry_etykieta"));
	    
	    // Nested forms: a spacer of width 470 and height 10 on top, a centre panel (470 by 100)
	    // with the label above a 2x4 grid (440 by 120), and the Ok/Anuluj pair at the bottom.
	    // GridLayout fills row by row, so the first row shows games 0, 3, 4, 6 and the second
	    // shows 1, 5, 7, 2.
	    FormBone frm = new FormBone().dodaj(true, new String [] {"north", "center", "south"}, 
	    		new Component [] { new FormBone().dodaj(szerokosc - 20, 10), 
	    				           new FormBone().dodaj(true, szerokosc -20, wysokosc - 90, 
	    				        		   new String [] {"north", "center"},
	    				        		   new Component [] { wybierzlbl, new FormBone().dodaj(new GridLayout(2,4), szerokosc - 50, wysokosc - 70,  
 
	    				        				   	wyborgry[0], wyborgry[3], wyborgry[4], wyborgry[6], 
	    				        				   	wyborgry[1], wyborgry[5], wyborgry[7], wyborgry[2]
	    				        				   )
	    				                          } ).setBGColor(kolorwew), 
	    				           new FormBone().dodaj(false, new String [] {"center", "center"}, 
	    		    					   new Component [] {ok, anuluj})
	    		    					   }).setBGColor(tlo1);
	    
	    // Registers the dialog for window closing and both buttons for clicks, routing all of them
	    // to komunikaty.
	    komunikaty.add(new Component [] { this, ok, anuluj });
	    
	    add(frm);
	}
	
	/**
	 * Removes the child components first, then disposes the window and releases its native
	 * resources.
	 */
	public void finalizuj() {
		removeAll();
		dispose();
	}
}
