package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Portfel;
import Lordetra.Wygrane;

import Nortara.CeleBudzet;
import Nortara.Nortara_2;

import Systemy.Analiza;
import Systemy.ParametrySystemow;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Summary dialog for a range of draws. The Sprawdź button validates the range (and the interval
 * count when analyses are on) before recomputing. Zamknij and the window close button only hide
 * the dialog, so it can be shown again.
 */
class OknoPodsumowanie extends JDialog

{

	private static final long serialVersionUID = 1L;
	// --------- FIELDS
	
	SchematKolorow kolory;
	
	Color    okno_podsumowanie_karty_tlo														= Color.YELLOW;
	
	Color    okno_podsumowanie_nortara_tlo													= Color.YELLOW;
	Color    okno_podsumowanie_nortara_nr_tlo												= Kolor.wez(Color.decode("#C0A5D8"),20); 
	Color    okno_podsumowanie_nortara_saldo_tlo											= Kolor.wez(Color.decode("#A1B5DC"),5);
	Color    okno_podsumowanie_nortara_stawka_tlo											= Kolor.wez(Color.decode("#A2C1A4"),15) ;
	Color    okno_podsumowanie_nortara_wygrana_tlo											= Kolor.wez(Color.decode("#D2D2A0"),5);
	Color    okno_podsumowanie_etykiety_tabel_tlo												= Color.ORANGE;
	Color    okno_podsumowanie_trafienia_uwzglednione											= Color.BLUE;
	Color    okno_podsumowanie_nortara_kolor_tekstu											= Color.BLACK;
	Color    okno_podsumowanie_portfel_kolor_tekstu												= Kolor.wez(Color.decode("#732486"), -20) ;
	Color    okno_podsumowanie_trafienia_pominiete												= Color.RED;
	Color    okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu								= Color.decode("#BE9B23"); 
	Color    okno_podsumowanie_etykiety_kolor_tla												= Color.YELLOW; 
	Color   okno_podsumowanie_galtenia_analizy												= Kolor.wez(Color.decode("#FFFFFF"), 0);
	Color   okno_podsumowanie_galtenia_analizy_tlo											= Kolor.wez(Color.decode("#E0E0E0"), 0);
	Color   okno_podsumowanie_galtenia_analizy_tlo2											= Kolor.wez(Color.decode("#F0E0E0"), 0);
	Color   okno_podsumowanie_galtenia_przerw_brak_tlo										= Kolor.wez(Color.decode("#F0E0E0"), 0);
	Color   okno_podsumowanie_przedzialy_ustawienia_tlo											= Color.decode("#A0C0D0"); 
	Color   okno_podsumowanie_typowanie_szczegoly												= Color.decode("#000000");
	Color   okno_podsumowanie_typowanie_szczegoly_tlo											= Kolor.wez(Color.decode("#A1B5CC"), 15);
	Color   okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo								= Kolor.wez(Color.decode("#A1B5CC"), 20);
	Color   okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo								= Kolor.wez(Color.decode("#E095AC"), 20); 
	Color   okno_podsumowanie_oszacowany_wydatek												= Color.ORANGE;
	Color   okno_podsumowanie_oszacowana_wygrana												= Color.ORANGE;
	Color   okno_podsumowanie_oszacowane_saldo													= Color.CYAN;
	Color   okno_podsumowanie_tlo 																= Color.decode("#E0E0E0");
	
	Color   okno_podsumowanie_wybor_od_losowania_do_losowania				=  Color.WHITE;			
	
	Color okno_podsumowanie_pasek_informacyjny_tlo												= Kolor.wez(Color.GREEN,-65);								
	Color okno_podsumowanie_panel_kart_tlo														= Kolor.wez(Color.decode("#E4FDE1"), -10);
	Color okno_podsumowanie_panele_tlo															= Color.DARK_GRAY;							
	Color okno_podsumowanie_pasek_wybor_losowan_tlo												= Kolor.wez(Color.GREEN,-60);	
	
	
	final int MAX_WIERSZY=20;
	final int MIN_WIERSZY=14;
	final int WYSOKOSC_LABELKI=22;
	final int ilkolumnfiltr=6;
	
	OknoPodsumowanie self;
	BazaWynikow bazaw; 
	ParametrySystemow sysparam;
	Analiza analizuj;
	Analiza analizujplus;
	Portfel portfel;
	Portfel portfelplus;
	Portfel portfeldodatkowa;
	Portfel portfelplussys;
	Nortara_2 stawkuj;
	CeleBudzet stwbudzet;
	Wygrane wygrane;
	TPrzedzialy przedzialy;
	LottoGry.gra wybor;

	JMyLabel kol_prawd[], kol_oczek[], kol_ilosc[], kol_ilosc_sys[], kol_przerwa[], kol_sredprzerwa[], kol_efekt[], 
	kol_prawd_plus[], kol_oczek_plus[], kol_ilosc_plus[], kol_przerwa_max_plus[], kol_przerwa_plus[], kol_sredprzerwa_plus[], kol_efekt_plus[],
	kol_prawd_dodatkowa[], kol_oczek_dodatkowa[], kol_ilosc_dodatkowa[], kol_przerwa_max_dodatkowa[], kol_przerwa_dodatkowa[], kol_sredprzerwa_dodatkowa[], kol_efekt_dodatkowa[],
	kol_prawd_dodatkowe[], kol_oczek_dodatkowe[], kol_ilosc_dodatkowe[], kol_przerwa_max_dodatkowe[], kol_przerwa_dodatkowe[], kol_sredprzerwa_dodatkowe[], kol_efekt_dodatkowe[],
	kol_sys_prawd[], kol_sys_trafoczek[], kol_sys_trafstat[], kol_sys_traffiltr[], kol_sys_roznica[], kol_sys_efektstat[], kol_sys_efektfiltr[], kol_sys_sredprzerwa[],
	kol_sys_plus_prawd[], kol_sys_plus_trafoczek[], kol_sys_plus_trafstat[], kol_sys_plus_traffiltr[], kol_sys_plus_roznica[], kol_sys_plus_efektstat[], kol_sys_plus_efektfiltr[], kol_sys_plus_sredprzerwa[],    
	kol_filtr_nazwa[], kol_filtr_iloscfiltr[], kol_filtr_iloscnfiltr[], kol_filtr_efekt[], kol_filtr_oddo[], kol_filtr_odwrotnosc[];
	
	
	/**
	 * Each array has 12 slots whose elements stay null until labels are created and stored in
	 * them.
	 */
	JMyLabel calkwyd = new JMyLabel(), calkwyg = new JMyLabel(), saldo = new JMyLabel(), 
	lbportfel [] =  new JMyLabel [12], lbportfelplus [] =  new JMyLabel [12], lbportfeldodatkowa [] =  new JMyLabel [12], lbportfelplussys [] =  new JMyLabel [12], lbstawka [] = new JMyLabel [12];
	JMyLabel odloslbl = new JMyLabel("Sprawdź wyniki od losowania:"), doloslbl = new JMyLabel("do");
	Button ok = new Button("    Zamknij    ");
	Button sprawdz = new Button("    Sprawdź    ");
	MyTextField odlos,dolos;
	JTextField tfiloscprzedz;
	MyTableData tdstawka, tdtypszcz, tdprzedzialy, tdprzerwy,tdstatogolna;
	
	JTabbedPane panele = new JTabbedPane();
	JScrollPane scrollstawka;
	JMyPanel paneltyp = new JMyPanel(), paneltypszcz = new JMyPanel(), panelprzedzialy = new JMyPanel(), paneltypplus = new JMyPanel(), 
	paneltypdodatkowa = new JMyPanel(), paneltypdodatkowe = new JMyPanel(), 
	panelfiltr = new JMyPanel(), panelsys = new JMyPanel(), panelsysplus = new JMyPanel(),panelportf = new JMyPanel(),
	panelportfplus = new JMyPanel(), panelportfplussys = new JMyPanel(), panelportfdodatkowa = new JMyPanel(), panelstawkaogolny = new JMyPanel(), panelstawkaszczeg = new JMyPanel(), 
	panelprzerwy = new JMyPanel(), panelstatogolna = new JMyPanel();
	
	Vector <JMyLabel> stwnumer, stwstawka, stwilosczakl, stwkosztsys, stwwygrana, stwwygranall, stwsaldo;

	FormBone frm;
	MyGridLayout gl2;
	
	Font fntSrednia = new Font("SanSerif", 1,12),	fntWieksza=new Font("SanSerif",1,13),
	fntMala = new Font("Arial", 0,12), fntCiasna=new Font("Arial", 0,10), fntBold = new Font("Arial",1,12), 
	fontZawartosc = new Font("SanSerif", 1, 14);
	int numerpocz, numerkonc;
	int startindx, koncindx, iltyp, maxt, mint, ilskr, skrpraw, ileprzedzialow;
	long podsum[][], podsumplus[][], podsumdodatkowa[][], podsumdodatkowe[][], trafienia[], filtrypodsum[], nfiltrypodsum[], ilosczakl, ilosczaklfiltr;
	int przerwytrafien[][], przerwyost[], wystepowanie[], wystepowaniepopolowie [];
	long przerwaniedodatkowa=0, maxprzerwaniedodatkowa=0, przerwaniedodatkowe=0, maxprzerwaniedodatkowe=0;
	float wystepliczb[][];
	int ilosclos, ilosclosplus, iloscdodatkowych, przerwadodatkowe, maxprzerwadodatkowe;
	double wydatek, wygrana;
	long ilsyspelny;
	boolean swoje_liczby;
  
	boolean system = false;
	
	int ilwierszy, ilwierszymin;
	String waluta;
	
	// --------- KLASY WEWNĘTRZNE

    // pole tekstowe o stałej szerokości 70 pikseli
    class MyTextField extends TextField {
		private static final long serialVersionUID = 1L;

		public MyTextField(String text) {
			super(text);
		}
		/**
		 * The width is always 70 pixels and the height comes from the normal preferred size. This
		 * uses super.getPreferredSize, because this.getPreferredSize calls back into this method
		 * and would recurse without end.
		 */
		public Dimension getMinimumSize() {
			Dimension s = super.getPreferredSize();
			s.width = 70;
			return s;
		}
		/**
		 * Returning the minimum size makes layout managers get the same 70-pixel width whichever
		 * size they ask for.
		 */
		public Dimension getPreferredSize() {
			return getMinimumSize();
		}
		
		

	}
	
//	 -------- AKCJE 

	FormListener komunikaty = new FormListener () {
		public void zdarzenie (RodzajZdarzEnum rze) {
			// Only AWT Button sources are handled here. Other action events fall through to the
			// window-closing check and are ignored.
			if (rze==RodzajZdarzEnum.actionPerformed && actionev.getSource() instanceof Button) {
				Button source = (Button)actionev.getSource();
				if(source.equals(ok)) {
					// self is used here, so it must refer to this dialog before the first click.
					self.setVisible(false);
					return;
				}
				if(source.equals(sprawdz)) {
					try {
						int odl=Integer.parseInt(odlos.getText());
						// Out-of-range numbers are thrown as NumberFormatException so they share
						// the catch and message with unparsable text. If the base holds 500 draws,
						// only 1 to 500 passes.
						if(odl<1 || odl > bazaw.pobierzRozmiarBazy(true)) throw new NumberFormatException();
						numerpocz = odl;
						int mdl=Integer.parseInt(dolos.getText());
						if(mdl<1 || mdl > bazaw.pobierzRozmiarBazy(true)) throw new NumberFormatException();
						numerkonc = mdl;
						// Equal bounds are accepted and select a single draw. Only a reversed
						// range is rejected.
						if (numerpocz>numerkonc) {
							JOptionPane.showMessageDialog(self, "Nieprawidłowy zakres losowań.",
									"Błąd", JOptionPane.ERROR_MESSAGE);
								return;
						}
					} catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(self, "Wprowadź poprawne wartości od 1 do "+bazaw.pobierzRozmiarBazy(true)+".",
								"Błąd", JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The interval count is read and checked only when analyses are enabled.
					// Otherwise ileprzedzialow keeps its earlier value.
					if(sysparam.czyanalizy) {
						try {
							ileprzedzialow=Integer.parseInt(tfiloscprzedz.getText());
							// A plain Exception carries the range text to the second catch, which
							// shows its message. Text that is not a number raises
							// NumberFormatException from parseInt and gets the first catch's
							// message instead. That catch must stay before the Exception catch.
							if(ileprzedzialow<1 || ileprzedzialow>wybor.n) throw new Exception("Ilość przedziałów musi być w zakresie od 1 - " + wybor.n + ".");
						} catch (NumberFormatException e) {
							JOptionPane.showMessageDialog(self, "Wprowadź poprawną ilość przedziałów.",
									"Błąd", JOptionPane.ERROR_MESSAGE);
							return;
						} catch (Exception e) {
							JOptionPane.showMessageDialog(self, e.getMessage(),
									"Błąd", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					
					// Reached only after every check above has passed.
					sprawdzWPrzedzialeWynikow();
					return;
				}
			}
			// Closing the window hides the dialog just like the Zamknij button.
			if (rze==RodzajZdarzEnum.windowClosing) {
				OknoPodsumowanie.this.setVisible(false);
				return;
			}
		}
	};
	
}
