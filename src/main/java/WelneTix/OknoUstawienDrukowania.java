/*
 * Builds and runs a modal Swing dialog that edits one ParametryDrukowania object: positions,
 * sizes, row and column counts and option lists used for printing a coupon. Opening the dialog
 * creates the input fields, fills them from the parameters, lays them out in a scrolling form and
 * blocks until the dialog is hidden. Each optional section is shown, loaded and saved only when
 * its flag in paramdruk is set, and the same flags gate all three steps. Zatwierdź copies field
 * values back into paramdruk, stores it in params.paramdruk and sets wynik. Resetuj reloads game
 * defaults, and Anuluj or closing the window hides the dialog without storing anything.
 */
package WelneTix;

import Lordetra.LottoGry;

import Systemy.ParametryDrukowania;
import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * The caller reads wynik after construction returns, because the constructor keeps the modal
 * dialog open until it is hidden.
 */
public class OknoUstawienDrukowania extends JDialog{

	private static final long serialVersionUID = 1L;
	@SuppressWarnings("unused")
	Dialog owner;
	/**
	 * Holds the selected game and receives the edited print parameters on Zatwierdź.
	 */
	ParametrySystemow params;
	/**
	 * The object that is edited in place; przypiszWartosci writes into it field by field.
	 */
	ParametryDrukowania paramdruk;
	@SuppressWarnings("unused")
	SchematKolorow kolory;
	Color podklad,podklad2,podklad3;
	/**
	 * These label instances are replaced in przygotujKomponenty, so the ones placed in the form
	 * are the later ones.
	 */
	JMyLabel lbKupon=new JMyLabel(true);
	JMyLabel lbOkienkoLiczb=new JMyLabel(true);
	JMyLabel lbIloscLiczb=new JMyLabel(true);
	JMyLabel lbSystemowo=new JMyLabel(true);
	JMyLabel lbStawka=new JMyLabel(true);
	JMyLabel lbKratkiZaznacz=new JMyLabel(true);
	JMyLabel lbLiczbaPlus=new JMyLabel(true);
	JMyLabel lbLiczbaDodatkowa=new JMyLabel(true);
	JMyLabel lbLiczbyDodatkowe=new JMyLabel(true);
	JMyLabel lbIloscLosowan=new JMyLabel(true);
	/**
	 * Every field here is assigned a new instance in przygotujKomponenty, including the four
	 * created inline, so the inline instances never reach the layout.
	 */
	JMyFormattedTextField kuprozmiarx,kuprozmiary
		,oknoliczbx,oknoliczby,oknoliczbrows,oknoliczbcols,oknoliczbodlnastx
		,illiczbx,illiczby,illiczbrows,illiczbcols
		,illosrows,illoscols,illospozx,illospozy,illoswpisy
		,systempozx,systempozy,systemrows,systemcols,systemwpisy
		,dodatkowapozx,dodatkowapozy,dodatkowarows,dodatkowacols,dodatkowepozx1,dodatkowepozy1
			,dodatkowepozx2,dodatkowepozy2,dodatkowerows
		,stawkapozx,stawkapozy,stawkarows,stawkacols,stawkaodlx,stawkaodly,stawkawpisy
		,pozplusx,pozplusy,ilosczaklkupon
		,rozmkratkix=new JMyFormattedTextField(),rozmkratkiy=new JMyFormattedTextField(),odlkratkix=new JMyFormattedTextField()
			,odlkratkiy=new JMyFormattedTextField();
	JButton btZatwierdz=new JButton("Zatwierdź"),btResetuj=new JButton("Resetuj"),btAnuluj=new JButton("Anuluj");
	/**
	 * Background for the dialog and for the panel that holds the scroll pane.
	 */
	Color tlo = Kolor.wez(Color.decode("#BADACA"),-15);
	JScrollPane scrlpane;
	/**
	 * frm is the outer form with the button bar; frmopcje is the scrolled form holding one panel
	 * per section.
	 */
	FormBone frm,frmopcje;
	//ZBIERANIE ZWROTNE
	Boolean wynik=false;
	
	/**
	 * Handles the three buttons and the window close; actionev is supplied by FormListener for the
	 * current action event.
	 */
	FormListener zdarzenia=new FormListener(){
		@Override
		public void zdarzenie(RodzajZdarzEnum rze) {
			if(rze==RodzajZdarzEnum.actionPerformed)
				if(actionev.getSource() instanceof JButton){
					JButton source=(JButton)actionev.getSource();
					// Zatwierdź stores the parameters and hides only when both checks pass; on
					// failure the dialog stays open so the user can correct the field.
					if(source.equals(btZatwierdz))
						if(walidujWartosci())
							if(przypiszWartosci()){
								// Assigning back is needed because paramdruk may be a different
								// object from the one params held when the dialog opened.
								params.paramdruk=paramdruk;
								wynik=true;
								setVisible(false);
							}
					// JOptionPane.OK_OPTION and YES_OPTION share the value 0, so the Yes answer
					// passes this test.
					if(source.equals(btResetuj))
						if(JOptionPane.showConfirmDialog(OknoUstawienDrukowania.this,"Czy załadować domyślne wartości?","Błąd",JOptionPane.YES_NO_OPTION)==JOptionPane.OK_OPTION){
							// Only the field texts are refreshed afterwards; the section layout
							// built at opening is not rebuilt.
							paramdruk.ustawGre(params.wybor);
							wczytajUstawienia();
						}
					if(source.equals(btAnuluj))
						setVisible(false);
				}
			// Closing the window behaves like Anuluj: wynik stays false.
			if(rze==RodzajZdarzEnum.windowClosing)
				setVisible(false);
		}
	};
	
	/**
	 * Returns true without inspecting any field, so the Zatwierdź outcome depends on
	 * przypiszWartosci alone.
	 */
	boolean walidujWartosci(){
		return true;
	}
	
	/**
	 * Reads every visible field into paramdruk and returns false after showing an error when any
	 * read throws. Fields read before the failing one stay written in paramdruk, because there is
	 * no rollback.
	 */
	boolean przypiszWartosci(){
		try{
			// getValue() must yield a number here; any exception raised while reading lands in the
			// outer catch below.
			paramdruk.kuprozmiarx=kuprozmiarx.getValue().floatValue();
			paramdruk.kuprozmiary=kuprozmiary.getValue().floatValue();
			paramdruk.ilosczaklkupon=ilosczaklkupon.getValue().intValue();
			paramdruk.rozmkratkix=rozmkratkix.getValue().floatValue();
			paramdruk.rozmkratkiy=rozmkratkiy.getValue().floatValue();
			paramdruk.odlkratkix=odlkratkix.getValue().floatValue();
			paramdruk.odlkratkiy=odlkratkiy.getValue().floatValue();
			// Each optional block is read only under the same flag that decided whether its panel
			// was added to the form.
			if(paramdruk.iloscliczb){
				paramdruk.illiczbx=illiczbx.getValue().floatValue();
				paramdruk.illiczby=illiczby.getValue().floatValue();
				paramdruk.illiczbrows=illiczbrows.getValue().intValue();
				paramdruk.illiczbcols=illiczbcols.getValue().intValue();
			}
			paramdruk.oknoliczbx=oknoliczbx.getValue().floatValue();
			paramdruk.oknoliczby=oknoliczby.getValue().floatValue();
			paramdruk.oknoliczbrows=oknoliczbrows.getValue().intValue();
			paramdruk.oknoliczbcols=oknoliczbcols.getValue().intValue();
			paramdruk.oknoliczbodlnastx=oknoliczbodlnastx.getValue().floatValue();
			if(paramdruk.ilosclos){
				paramdruk.illosrows=illosrows.getValue().intValue();
				paramdruk.illoscols=illoscols.getValue().intValue();
				paramdruk.illospozx=illospozx.getValue().floatValue();
				paramdruk.illospozy=illospozy.getValue().floatValue();
				// The raw text written here is replaced by the cleaned list built below.
				paramdruk.illoswpisy=illoswpisy.getText();
				//TEST WARTOŚCI
				paramdruk.illoswpisy="";
				// Rebuilds the list from comma-separated positive integers. For example, text "
				// 3,10 , 5" becomes "3, 10, 5". Empty text splits to one empty element, which
				// fails parseInt and counts as invalid.
				try{
					String tablica[]=illoswpisy.getText().split(",");
					// A string made only of commas splits to an empty array, which is rejected
					// here.
					if(tablica.length==0)
						throw new Exception("");
					for(int i=0;i<tablica.length;i++){
						// Zero or a negative entry is rejected, as is anything parseInt cannot
						// read.
						if(Integer.parseInt(tablica[i].trim())<=0)throw new Exception("");
						paramdruk.illoswpisy+=Integer.parseInt(tablica[i].trim())+((i<tablica.length-1)?", ":"");
					}
				}
				catch(Exception e){
					// Focus is moved to the faulty field before rethrowing. The message text is
					// not shown, because the outer catch displays a generic one.
					illoswpisy.pole.requestFocus();
					throw new Exception("Błędna wartość ilości losowań");
				}
			}
			if(paramdruk.grajsystemem){
				paramdruk.systempozx=systempozx.getValue().floatValue();
				paramdruk.systempozy=systempozy.getValue().floatValue();
				paramdruk.systemrows=systemrows.getValue().intValue();
				paramdruk.systemcols=systemcols.getValue().intValue();
				// Unlike the other two lists, this text is stored exactly as typed, without
				// parsing.
				paramdruk.systemwpisy=systemwpisy.getText();
			}
			if(paramdruk.dodatkowa){
				paramdruk.dodatkowapozx=dodatkowapozx.getValue().floatValue();
				paramdruk.dodatkowapozy=dodatkowapozy.getValue().floatValue();
				paramdruk.dodatkowacols=dodatkowacols.getValue().intValue();
				paramdruk.dodatkowarows=dodatkowarows.getValue().intValue();
			}
			if(paramdruk.dodatkowe){
				paramdruk.dodatkowe1x=dodatkowepozx1.getValue().floatValue();
				paramdruk.dodatkowe2x=dodatkowepozx2.getValue().floatValue();
				paramdruk.dodatkowe1y=dodatkowepozy1.getValue().floatValue();
				paramdruk.dodatkowe2y=dodatkowepozy2.getValue().floatValue();
				paramdruk.dodatkowerows=dodatkowerows.getValue().intValue();
			}
			if(paramdruk.stawka){
				paramdruk.stawkapozx=stawkapozx.getValue().floatValue();
				paramdruk.stawkapozy=stawkapozy.getValue().floatValue();
				paramdruk.stawkarows=stawkarows.getValue().intValue();
				paramdruk.stawkacols=stawkacols.getValue().intValue();
				paramdruk.stawkaodlx=stawkaodlx.getValue().floatValue();
				paramdruk.stawkaodly=stawkaodly.getValue().floatValue();
				// Same parsing and positivity rules as the list for the number of draws, with the
				// result joined by ", ".
				paramdruk.stawkawpisy="";
				try{
					String tablica[]=stawkawpisy.getText().split(",");
					if(tablica.length==0)
						throw new Exception("");
					for(int i=0;i<tablica.length;i++){
						if(Integer.parseInt(tablica[i].trim())<=0)throw new Exception();
						paramdruk.stawkawpisy+=Integer.parseInt(tablica[i].trim())+((i<tablica.length-1)?", ":"");
					}
				}
				catch(Exception e){
					stawkawpisy.pole.requestFocus();
					throw new Exception("Błędna wartość stawek");
				}
			}
			// One position pair serves both plus flags, matching the single panel shown for
			// either.
			if(paramdruk.plus || paramdruk.pluszaznacz){
				paramdruk.pozplusx=pozplusx.getValue().floatValue();
				paramdruk.pozplusy=pozplusy.getValue().floatValue();
			}
			return true;
		}
		catch(Exception e){
			// One generic message covers every failure, whatever field caused it.
			JOptionPane.showMessageDialog(OknoUstawienDrukowania.this,"Niepoprawne wartości!","Błąd",JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
	
	/**
	 * Writes paramdruk into the field texts, using the same section flags as the layout and
	 * przypiszWartosci.
	 */
	void wczytajUstawienia(){
		// Both formats use the default locale, so decimal separators and grouping follow the
		// system settings.
		NumberFormat nfu=NumberFormat.getInstance(),nfi=NumberFormat.getInstance();
		// Decimals show one or two fraction digits: 3 becomes "3.0", 2.5 becomes "2.5" and 1.234
		// becomes "1.23", with the locale's separator.
		nfu.setMinimumFractionDigits(1);
		nfu.setMaximumFractionDigits(2);
		// Whole-number fields show no fractions; grouping stays on by default, so a large count
		// may gain a group separator.
		nfi.setMaximumFractionDigits(0);
		kuprozmiarx.pole.setText(nfu.format(paramdruk.kuprozmiarx));
		kuprozmiary.pole.setText(nfu.format(paramdruk.kuprozmiary));
		ilosczaklkupon.pole.setText(nfi.format(paramdruk.ilosczaklkupon));
		rozmkratkix.pole.setText(nfu.format(paramdruk.rozmkratkix));
		rozmkratkiy.pole.setText(nfu.format(paramdruk.rozmkratkiy));
		odlkratkix.pole.setText(nfu.format(paramdruk.odlkratkix));
		odlkratkiy.pole.setText(nfu.format(paramdruk.odlkratkiy));
		if(paramdruk.iloscliczb){
			illiczbx.pole.setText(nfu.format(paramdruk.illiczbx));
			illiczby.pole.setText(nfu.format(paramdruk.illiczby));
			illiczbrows.pole.setText(nfi.format(paramdruk.illiczbrows));
			illiczbcols.pole.setText(nfi.format(paramdruk.illiczbcols));
		}
		oknoliczbx.pole.setText(nfu.format(paramdruk.oknoliczbx));
		oknoliczby.pole.setText(nfu.format(paramdruk.oknoliczby));
		oknoliczbrows.pole.setText(nfi.format(paramdruk.oknoliczbrows));
		oknoliczbcols.pole.setText(nfi.format(paramdruk.oknoliczbcols));
		oknoliczbodlnastx.pole.setText(nfu.format(paramdruk.oknoliczbodlnastx));
		if(paramdruk.ilosclos){
			illosrows.pole.setText(nfi.format(paramdruk.illosrows));
			illoscols.pole.setText(nfi.format(paramdruk.illoscols));
			illospozx.pole.setText(nfu.format(paramdruk.illospozx));
			illospozy.pole.setText(nfu.format(paramdruk.illospozy));
			illoswpisy.pole.setText(paramdruk.illoswpisy);
		}
		if(paramdruk.grajsystemem){
			systempozx.pole.setText(nfu.format(paramdruk.systempozx));
			systempozy.pole.setText(nfu.format(paramdruk.systempozy));
			systemrows.pole.setText(nfi.format(paramdruk.systemrows));
			systemcols.pole.setText(nfi.format(paramdruk.systemcols));
			systemwpisy.pole.setText(paramdruk.systemwpisy);
		}
		// These two blocks set text on the wrapper component directly instead of its pole field.
		if(paramdruk.dodatkowa){
			dodatkowapozx.setText(nfu.format(paramdruk.dodatkowapozx));
			dodatkowapozy.setText(nfu.format(paramdruk.dodatkowapozy));
			dodatkowacols.setText(nfi.format(paramdruk.dodatkowacols));
			dodatkowarows.setText(nfi.format(paramdruk.dodatkowarows));
		}
		if(paramdruk.dodatkowe){
			dodatkowepozx1.setText(nfu.format(paramdruk.dodatkowe1x));
			dodatkowepozx2.setText(nfu.format(paramdruk.dodatkowe2x));
			dodatkowepozy1.setText(nfu.format(paramdruk.dodatkowe1y));
			dodatkowepozy2.setText(nfu.format(paramdruk.dodatkowe2y));
			dodatkowerows.setText(nfi.format(paramdruk.dodatkowerows));
		}
		if(paramdruk.stawka){
			stawkapozx.pole.setText(nfu.format(paramdruk.stawkapozx));
			stawkapozy.pole.setText(nfu.format(paramdruk.stawkapozy));
			stawkarows.pole.setText(nfi.format(paramdruk.stawkarows));
			stawkacols.pole.setText(nfi.format(paramdruk.stawkacols));
			stawkaodlx.pole.setText(nfu.format(paramdruk.stawkaodlx));
			stawkaodly.pole.setText(nfu.format(paramdruk.stawkaodly));
			stawkawpisy.pole.setText(paramdruk.stawkawpisy);
		}
		if(paramdruk.plus || paramdruk.pluszaznacz){
			pozplusx.pole.setText(nfu.format(paramdruk.pozplusx));
			pozplusy.pole.setText(nfu.format(paramdruk.pozplusy));
		}
	}
	
	//OKNA
	public void pokazOknoPodstawowe(){
		// Sets up the window, builds and fills the fields, assembles the form and then shows it
		// modally. The fields must exist before wczytajUstawienia runs.
		setTitle("Ustawienia drukowania");
		setBackground(tlo);
		setSize(700, 600);
		setLocationRelativeTo(owner);
		// Each sy=... below only passes its number as the second argument to dodaj; the final
		// value of sy is never read.
		int sy=0;
		przygotujKomponenty();
		wczytajUstawienia();
		frmopcje=new FormBone();
		// A disabled section contributes null in place of a panel, so only the enabled sections
		// appear, in this fixed order.
		frmopcje.dodaj(new FlowLayout(FlowLayout.CENTER),680,1420
				,new FormBone().dodaj(   0,sy=150,lbKupon,kuprozmiarx,kuprozmiary,ilosczaklkupon)
				,new FormBone().dodaj(   0,sy=190,lbKratkiZaznacz,rozmkratkix,rozmkratkiy,odlkratkix,odlkratkiy)
				,new FormBone().dodaj(   0,sy=230,lbOkienkoLiczb,oknoliczbx,oknoliczby,oknoliczbrows,oknoliczbcols,oknoliczbodlnastx)
				,(paramdruk.iloscliczb)
					?new FormBone().dodaj(   0,sy=190,lbIloscLiczb,illiczbx,illiczby,illiczbrows,illiczbcols):null
				,(paramdruk.ilosclos)
					?new FormBone().dodaj(   0,sy=220,lbIloscLosowan,illospozx,illospozy,illosrows,illoscols,illoswpisy):null
				,(paramdruk.grajsystemem)
					?new FormBone().dodaj(   0,sy=200,lbSystemowo,systempozx,systempozy,systemrows,systemcols,systemwpisy):null
				,(paramdruk.stawka)
					?new FormBone().dodaj(   0,sy=290,lbStawka,stawkapozx,stawkapozy,stawkarows,stawkacols,stawkawpisy,stawkaodlx,stawkaodly):null
				,(paramdruk.plus || paramdruk.pluszaznacz)
					?new FormBone().dodaj(   0,sy=100,lbLiczbaPlus,pozplusx,pozplusy):null
				,(paramdruk.dodatkowa)
					?new FormBone().dodaj(   0,sy=170,lbLiczbaDodatkowa,dodatkowapozx,dodatkowapozy,dodatkowarows,dodatkowacols):null
				,(paramdruk.dodatkowe)
					?new FormBone().dodaj(   0,sy=170,lbLiczbyDodatkowe,dodatkowepozx1,dodatkowepozy1,dodatkowepozx2,dodatkowepozy2,dodatkowerows):null
			);
		scrlpane=new JScrollPane();
		// Horizontal scrolling is disabled, so the option form scrolls vertically only.
		scrlpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		frm=new FormBone();
		// The buttons sit in the south region and the scroll pane fills the center.
		frm.dodaj(true,new String[]{"south","center"}
			,new FormBone().dodaj(-1,35,btZatwierdz,btResetuj,btAnuluj).setBGColor(Color.WHITE)
			,new FormBone().dodaj(true,-1,-1,new String[]{"center"},new Component[]{scrlpane}).setBGColor(tlo));
		add(frm);
		scrlpane.setViewportView(frmopcje);
		// Listeners are attached only after the form exists, before the dialog is shown.
		zdarzenia.add(this,btZatwierdz,btResetuj,btAnuluj);
		// setVisible(true) on a modal dialog blocks this call, and so the constructor, until the
		// dialog is hidden.
		setModal(true);
		setVisible(true);
	}
	
	/**
	 * Creates the labels and input fields and gives every numeric field one of two formatter
	 * factories: one-decimal for lengths in millimetres, whole numbers for counts. The three
	 * option-list fields get no numeric formatter, since they hold comma-separated text.
	 */
	public void przygotujKomponenty(){
		// nfd formats with exactly one fraction digit and nfc with none; both use the default
		// locale.
		NumberFormat nfd=NumberFormat.getInstance(),nfc=NumberFormat.getInstance();
		nfd.setMinimumFractionDigits(1);
		nfd.setMaximumFractionDigits(1);
		nfc.setMaximumFractionDigits(0);
		DefaultFormatterFactory dffd=new DefaultFormatterFactory();
		// przy błędnym wpisie zachowuje tekst zamiast go odrzucać
		dffd.setEditFormatter(new NumberFormatter(nfd){
			private static final long serialVersionUID = 1L;
			@Override
		    public Object stringToValue(String text) throws ParseException {
				try{return super.stringToValue(text);}
				catch(Exception e){ return text; }
		    }
			// If formatting fails, the field keeps showing its current text instead of raising an
			// error.
			@Override
			public String valueToString(Object value) throws ParseException {
				try{return super.valueToString(value);}
				catch(Exception e){ return super.getFormattedTextField().getText(); }
			}
		});
		// Same lenient behaviour as above, but for whole-number fields.
		DefaultFormatterFactory dffc=new DefaultFormatterFactory();
		dffc.setEditFormatter(new NumberFormatter(nfc){
			private static final long serialVersionUID = 1L;
			@Override
		    public Object stringToValue(String text) throws ParseException {
				try{return super.stringToValue(text);}
				catch(Exception e){ return text; }
		    }
			@Override
			public String valueToString(Object value) throws ParseException {
				try{return super.valueToString(value);}
				catch(Exception e){ return super.getFormattedTextField().getText(); }
			}
		});
		//USTAWIANIE KOLORÓW
		podklad=Kolor.wez(Color.decode("#C0E0C0"), -40);
		// Only podklad2 is used below, as the second label colour; podklad and podklad3 are
		// computed but not read in this code.
		podklad2=Kolor.wez(Color.decode("#908899"), 20);
		podklad3=Kolor.wez(Color.decode("#C0E0C0"), -40);
		//LABELE
		lbKupon=new JMyLabel("Ustawienia dotyczące kuponu",true);
		lbOkienkoLiczb=new JMyLabel("Ustawienia zakładu z liczbami",true);
		lbIloscLiczb=new JMyLabel("Ustawienia określające ilość liczb",true);
		lbIloscLosowan=new JMyLabel("Ustawienia do ilości losowań",true);
		lbSystemowo=new JMyLabel("Ustawienia do gry systemowej",true);
		lbStawka=new JMyLabel("Ustawienia do gry na stawki",true);
		lbKratkiZaznacz=new JMyLabel("Ustawienia wielkości i odległości kratki",true);
		lbLiczbaPlus=new JMyLabel("Ustawienia dotyczące liczby plus",true);
		lbLiczbaDodatkowa=new JMyLabel("Ustawienia dotyczące liczby dodatkowej",true);
		lbLiczbyDodatkowe=new JMyLabel("Ustawienia dotyczące liczb dodatkowych",true);
		// All section headers share one bold 12-point font and the same colour pair.
		lbKupon.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbOkienkoLiczb.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbIloscLiczb.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbSystemowo.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbStawka.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbKratkiZaznacz.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbLiczbaPlus.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbLiczbaDodatkowa.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbLiczbyDodatkowe.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		lbIloscLosowan.setStyle(new Font("Arial",Font.BOLD,12) 
			,new Color[]{Color.BLACK,Kolor.wez(podklad2,0)},0);
		//TEXTFIELDY
		kuprozmiarx=new JMyFormattedTextField("Szerokość blankietu [mm.]",dffd);
		// dffd and dffc are each shared by many fields, so all lengths and all counts format the
		// same way.
		kuprozmiary=new JMyFormattedTextField("Wysokość blankietu [mm.]",dffd);
		oknoliczbx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
		oknoliczby=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		oknoliczbrows=new JMyFormattedTextField("Ilość rzędów",dffc);
		oknoliczbcols=new JMyFormattedTextField("Ilość kolumn",dffc);
		oknoliczbodlnastx=new JMyFormattedTextField("Odległość od pierwszej liczby w okienku do kolejnego zakładu [mm.]",dffd);
		ilosczaklkupon=new JMyFormattedTextField("Ilość zakładów na kuponie",dffc);
		illiczbx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
		illiczby=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		illiczbrows=new JMyFormattedTextField("Ilość rzędów",dffc);
		illiczbcols=new JMyFormattedTextField("Ilość kolumn",dffc);
		illosrows=new JMyFormattedTextField("Ilość rzędów",dffc);
		illoscols=new JMyFormattedTextField("Ilość kolumn",dffc);
		illospozx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
		illospozy=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		illoswpisy=new JMyFormattedTextField("Opcje wyboru");
		// The option-list fields are widened to 18 columns to fit comma-separated entries.
		illoswpisy.pole.setColumns(18);
		systempozx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
		systempozy=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		systemrows=new JMyFormattedTextField("Ilość rzędów",dffc);
		systemcols=new JMyFormattedTextField("Ilość kolumn",dffc);
		systemwpisy=new JMyFormattedTextField("Opcje wyboru");
		systemwpisy.pole.setColumns(18);
		dodatkowapozx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
		dodatkowapozy=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		dodatkowarows=new JMyFormattedTextField("Ilość rzędów",dffc);
		dodatkowacols=new JMyFormattedTextField("Ilość kolumn",dffc);
		dodatkowepozx1=new JMyFormattedTextField("Odległość od lewej pierwszej kolumny [mm.]",dffd);
		dodatkowepozx2=new JMyFormattedTextField("Odległość od lewej drugiej kolumny [mm.]",dffd);
		dodatkowepozy1=new JMyFormattedTextField("Odległość od góry pierwszej kolumny [mm.]",dffd);
		dodatkowepozy2=new JMyFormattedTextField("Odległość od góry drugiej kolumny [mm.]",dffd);
		dodatkowerows=new JMyFormattedTextField("Ilość rzędów",dffc);
		stawkapozx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
		stawkapozy=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		stawkarows=new JMyFormattedTextField("Ilość rzędów",dffc);
		stawkacols=new JMyFormattedTextField("Ilość kolumn",dffc);
		stawkaodlx=new JMyFormattedTextField("Odległość między jedną a drugą kratką w poziomie [mm.]",dffd);
		stawkaodly=new JMyFormattedTextField("Odległość między jedna a drugą kratką w pionie [mm.]",dffd);
		stawkawpisy=new JMyFormattedTextField("Opcje wyboru");
		stawkawpisy.pole.setColumns(18);
		//PRZYCISKI ZAZNACZASTWIA
		rozmkratkix=new JMyFormattedTextField("Szerokość kratki [mm.]",dffd);
		// These four fields size and space the marking boxes, and they are always shown in the
		// second section.
		rozmkratkiy=new JMyFormattedTextField("Wysokość kratki [mm.]",dffd);
		odlkratkix=new JMyFormattedTextField("Odległość między jedna a drugą kratką w poziomie [mm.]",dffd);
		odlkratkiy=new JMyFormattedTextField("Odległość między jedna a drugą kratką w pionie [mm.]",dffd);
		pozplusy=new JMyFormattedTextField("Odległość od góry [mm.]",dffd);
		pozplusx=new JMyFormattedTextField("Odległość od lewej [mm.]",dffd);
	}
	
	/**
	 * Loads or creates the print parameters and opens the dialog at once, so construction returns
	 * only after the user closes it. The game used for defaults comes from
	 * parametrySystemow.wybor.
	 */
	public OknoUstawienDrukowania(Dialog owner,LottoGry.gra wybor,ParametrySystemow parametrySystemow){
		super(owner);
		kolory=UstawieniaGlobalne.zwrocSchematKolorow();
		this.owner=owner;
		this.params=parametrySystemow;
		paramdruk=parametrySystemow.paramdruk;
		// With no stored parameters, defaults are built from the selected game.
		if(paramdruk==null)paramdruk=new ParametryDrukowania(params.wybor);
		// The dialog edits the object returned by getInstance() from here on.
		paramdruk=paramdruk.getInstance();
		// Runs last, because the modal show blocks until the dialog is hidden.
		pokazOknoPodstawowe();
	}
	
	/**
	 * Removes the child components, then disposes the dialog; the instance should not be shown
	 * again afterwards.
	 */
	public void finalizuj(){
		this.removeAll();
		dispose();
	}

}
