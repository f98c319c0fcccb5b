/*
 * Builds and shows a dialog with a detailed guarantee table. The constructor reads colours and
 * works out the column count from params.skr and the minimum winning hit. przygotujDane then
 * builds the header and the scroll pane, and dodajWiersze fills one block of rows for each
 * Gwarancja and sets the quality label above the table. The Ok button and window closing only hide
 * the dialog, and finalizuj disposes it.
 */
package WelneTix;

import Lordetra.Matematyka;

import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class OknoGwarancja extends JDialog {
	private static final long serialVersionUID = 1L;

	
	Color  tlo, podklad1;		//kolory
	ParametrySystemow params;

	MyTableData tabela;
	JMyLabel [] head;
	JScrollPane tabelascroll;
	JButton btOk = new JButton ("       Ok       "); 
	SchematKolorow kolory;
	int ilekolumn;
	int minwygrana;
	float jakoscsystemu;
	boolean obcieta;
	
	JMyLabel lbjakosc = new JMyLabel(true); 

	Vector <Gwarancja> gwarancja;

	NumberFormat nf1 = NumberFormat.getInstance();
	NumberFormat nf2 = NumberFormat.getInstance();

	/**
	 * Both the Ok button and the window-closing event hide the dialog rather than dispose it.
	 */
	FormListener zdarzenia = new FormListener() {
		public void zdarzenie(RodzajZdarzEnum rze) {

			if ( rze == RodzajZdarzEnum.actionPerformed  &&  actionev.getSource() instanceof JButton) { 
				if (  ((JButton) actionev.getSource()).equals(btOk) ) {    
					OknoGwarancja.this.setVisible(false); 
				}
			} 
					
			if ( rze == RodzajZdarzEnum.windowClosing )  {		
				OknoGwarancja.this.setVisible(false);				
			}
		}
	};

	
	public OknoGwarancja(Dialog dialog,ParametrySystemow params, Vector <Gwarancja> gwarancja, int zacznik, boolean obcieta){
		super (dialog);
		kolory=UstawieniaGlobalne.zwrocSchematKolorow();
		tlo=kolory.zwrocKolor("okno_gwarancja_cien");
		podklad1=kolory.zwrocKolor("okno_gwarancja_podklad1");
		
		setTitle("Gwarancja szczegółowa");
		this.params=params;
		this.gwarancja=gwarancja;
		this.obcieta=obcieta;
		
		minwygrana=params.wybor.minWygranaK(zacznik);
		// One column per hit count from skr down to minwygrana, plus the label, probability and
		// winnings columns: skr=6 and minwygrana=3 give 4+3=7.
		ilekolumn=params.skr-minwygrana + 1 + 3;
		// Width drops by 60 pixels for each hit column fewer than seven, so four hit columns give
		// 800-180=620.
		setSize(800 - 60*(7-(params.skr-minwygrana+1)),550);
		
		setBackground(tlo);
		setLocationRelativeTo(dialog);
		
		lbjakosc.setStyle(new Font("Helvetica", Font.BOLD, 15), new Color[]{
				kolory.zwrocKolor("okno_gwarancja_etykieta"), 
				kolory.zwrocKolor("okno_gwarancja_etykieta_tlo")}, 0);
		
		
		
		FormBone Body = new FormBone(); 

		// Probabilities always show five decimals, while money and percentages always show one, in
		// the default locale's format.
		nf1.setMaximumFractionDigits(5);
		nf1.setMinimumFractionDigits(5);
		nf2.setMaximumFractionDigits(1);
		nf2.setMinimumFractionDigits(1);

		// Must run before the layout below, because it creates tabelascroll.
		przygotujDane();
		
// pociąć okno
		Body.dodaj(true, new String [] {"north", "center", "south"},
				new Component [] {
				new FormBone().dodaj(-1, 30, new Component [] {lbjakosc}).setBGColor(podklad1).transparentny(),
				new FormBone().dodaj(true, -1, -1, new String [] {"center"},
						new Component [] {tabelascroll} ).setBGColor(kolory.zwrocKolor("okno_gwarancja_tabela_tlo")).transparentny() ,
				new FormBone().dodaj(-1, 35, new Component [] {btOk}).setBGColor(podklad1).transparentny(),
				}
		).cieniuj(kolory.zwrocKolor("okno_gwarancja_cien"));
				
		add(Body);
		zdarzenia.add(new Object [] {btOk, this});
		setVisible(true);
	}

	
	void przygotujDane() {

		head = new JMyLabel [ilekolumn];
		head[0]=new JMyLabel("Trafienie",0);

		int i=1;
		for (int e=params.skr; e>= minwygrana; e--) {
			head[i]=new JMyLabel("" + e,0);
			i++;
		}
		// The loop above fills indices 1 to ilekolumn-3, so these last two headers do not
		// overwrite hit columns.
		head[ilekolumn-2]=new JMyLabel("Prawdopodob.",0);
		head[ilekolumn-1]=new JMyLabel("Wygrana " + params.wybor.symbol_waluty,0);
		
		// Only the first and last two widths are set, and the hit columns keep 0.
		int [] szerokosci=new int [ilekolumn];
		szerokosci[0]=80;
		szerokosci[ilekolumn-1]=120;
		szerokosci[ilekolumn-2]=140;
		
		tabela = new MyTableData(head,szerokosci);
		tabelascroll = new JScrollPane(tabela);
		dodajWiersze();
	}
	
	void dodajWiersze() {
		
		JMyLabel [] et=new JMyLabel[ilekolumn];

		// Reset so the quality sum covers only the rows added in this call.
		jakoscsystemu = 0.0f;
		
		for (Iterator<Gwarancja> iterator = gwarancja.iterator(); iterator.hasNext();){
			double	suma=0.0d;
			Gwarancja element= (Gwarancja)iterator.next();
			for (int e=0; e<ilekolumn;e++) {
				et[e]=new JMyLabel(""+(e==0 ? element.typ : ""),0);
				et[e].setBackgroundOrg(kolory.zwrocKolor("okno_gwarancja_tabela_kolumna_typ_tlo"));
			}
			tabela.dodajWiersz(et);
// trafienia - wiersze
			for (float[] t: element.gwarancja) {
				// The last two entries of each array hold probability and winnings, while hit
				// counts are read by hit number, at indices minwygrana to skr.
				int l=t.length-1;
				et[0]=new JMyLabel("",0);
				int x=1;
				for (int e=params.skr; e>= minwygrana; e--, x++) {
					// A zero count shows as a dash.
					et[x]=new JMyLabel("" + ((int)t[e]==0 ? "-" : (int)t[e] ) ,0);
				}
				et[ilekolumn-2]=new JMyLabel(""+nf1.format(t[l-1]),0);
				et[ilekolumn-1]=new JMyLabel(""+nf2.format(t[l]),0);
				tabela.dodajWiersz(et);
				
				// Expected winnings: probabilities 0.5 and 0.25 with wins 10 and 40 give 5+10=15.
				suma+=t[l]*t[l-1];
			}
// pusty wiersz odstępu
			for (int e=0; e<ilekolumn;e++) {
				et[e]=new JMyLabel("",0);
			}
			tabela.dodajWiersz(et);

			
// srednia	wartosc wygranej ze wszystkich scenariuszy
			for (int e=0; e<ilekolumn;e++) {
				et[e]=new JMyLabel("",0);
			}
			et[ilekolumn-2]=new JMyLabel("Średnia wygrana",0);
			et[ilekolumn-1]=new JMyLabel(nf2.format(suma)+ " "+params.wybor.symbol_waluty,0);
			tabela.dodajWiersz(et);
			
// prawdopodobieństwo zwrotu kosztów
			for (int e=0; e<ilekolumn;e++) {
				et[e]=new JMyLabel("",0);
			}
			et[ilekolumn-2]=new JMyLabel("Prawd. zysku",0);
			// zwrot is a fraction, so 0.25 shows as 25.0%.
			et[ilekolumn-1]=new JMyLabel(nf2.format(element.zwrot*100) + "%",0);
			tabela.dodajWiersz(et);

// prawdopodobieństwo trafienia
			for (int e=0; e<ilekolumn;e++) {
				et[e]=new JMyLabel("",0);
			}
			et[ilekolumn-2]=new JMyLabel("Prawd. trafienia",0);
			et[ilekolumn-1]=new JMyLabel("1 : " + Matematyka.round(element.prawdopodob),0);
			tabela.dodajWiersz(et);

			
			// Each element adds its percentage probability times zwrot times expected winnings,
			// divided by its system cost.
			jakoscsystemu+=element.prawdopodobproc*element.zwrot*suma/element.kosztsyst;
		}

		// miara jakości systemu 
		if (obcieta)
			lbjakosc.setText ("Skuteczność systemu: brak danych");
		else
			lbjakosc.setText ("Skuteczność systemu: "+nf2.format(jakoscsystemu)+"%");
	}

	/**
	 * Needed because closing only hides the dialog, so removing its contents and disposing happen
	 * only here.
	 */
	public void finalizuj() {
		this.removeAll();
		this.dispose();
	}
}
