/*
 * A modal dialog where the user sets the count of picked numbers, the count taken from a secondary
 * statistic, the count crossed per ticket and the stake target, all held in a shared
 * ParametrySystemow. The constructor copies the incoming counts, builds four spinners and several
 * checkboxes, then runs walidujNortara, validujSpinnery and wyswietlIloscKomb once to bring the
 * controls into agreement. Events from the registered controls go to komunikaty, which re-runs the
 * same validation and refreshes the combination-count label. pobierzIlosc shows the dialog and
 * blocks until a button hides it. Generate and save check the values against license, demo and
 * prize-table limits before writing them to params, while cancel and window closing put the copied
 * values back.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import Systemy.ParametrySystemow;
import Systemy.SysGrupowy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class OknoUstalIloscTypowanych extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Always -1 when the constructor starts, so the constructor replaces it with wybor.maxtyp; it
	 * is the upper bound of spinner1 and spinner4.
	 */
	int MAX_TYP=-1;
	int MIN_TYP=-1;
	/**
	 * Stays 0 unless generate or save commits; the window-closing handler checks it to decide
	 * whether to restore the copied counts.
	 */
	int result=0;
	LottoGry.gra wybor;
	/**
	 * The *org fields hold params values from construction, for cancel and close to restore;
	 * iltyptmp carries spinner1's value inside validujSpinnery, with 0 meaning "not yet read".
	 */
	int iltyporg,iltyppodrzorg,ilskrorg,iltyptmp;
	int celstawkowaniaorg;
	ParametrySystemow params;
	Color tlo,podklad2;
	/**
	 * spinner1 holds the picked count, spinner2 the crossed count (enabled only in system play),
	 * spinner3 the stake target and spinner4 the secondary-statistic count.
	 */
	JMySpinner spinner1,spinner2,spinner3,spinner4;
	JDialog self;
	JMyLabel ilosckomb=new JMyLabel();
	/**
	 * Read by the generate button for its 50,000 and 10,000,000 combination limits.
	 */
	long ilosckombsys;
	JMyLabel lbtypowane=new JMyLabel();
	JMyLabel lbskreslane=new JMyLabel();
	JMyLabel lbcelstawkowania=new JMyLabel();
	JMyLabel lbparametry=new JMyLabel("Wybierz parametry typowania",false);
	JMyLabel lbilepodrzedna=new JMyLabel();
	JMyWindowsButton ok=new JMyWindowsButton("Wygeneruj",110,23);
	JMyWindowsButton anuluj=new JMyWindowsButton("Anuluj",90,23);
	JMyWindowsButton zapisz=new JMyWindowsButton("Zapisz ustawienia",140,23);
	SchematKolorow kolory;
	/**
	 * These mirror the system and staking checkboxes and are what validujSpinnery reads; the item
	 * handler keeps them in step.
	 */
	boolean systemenbl=false,stawkujenbl=false;
	
	
	public JCheckBox systemem=new JCheckBox("Graj systemem"),stawkuj=new JCheckBox("Stawkuj"),zplusem=new JCheckBox("Graj na plusa");
	
	public JCheckBox analizy=new JCheckBox("Analizy"),liczbynanie=new JCheckBox("Typuj na \"nie\"");
	
	NumberFormat nf=NumberFormat.getInstance();

	/**
	 * Called after validujSpinnery, so params.typ and params.skr already hold the values the count
	 * is computed for.
	 */
	void wyswietlIloscKomb(){
		if(!systemenbl){
			ilosckombsys=1;
			ilosckomb.setText("Ilość kombinacji bez filtrów: 1 (100%)");			
		}
		else{
			// przygotuj runs first so that the system filter counts combinations for the current
			// typ and skr.
			params.przygotuj();
			// This is the only place ilosckombsys is refreshed; with system play off it is 1.
			// The percentage uses integer division and truncates: 1234 of
			// 5000 combinations shows 24%.
			ilosckomb.setText("Ilość kombinacji bez filtrów: "+nf.format(ilosckombsys=params.filtrysys.pobierzIloscKombSystem())+" ("+nf.format(100L*params.filtrysys.pobierzIloscKombSystem()/LottoGry.gra.pobierzLicznoscSystemPelny(params.typ, params.skr))+"%)");
		}
		// Re-lays out the dialog because the label text, and so its width, has changed.
		validate();
	}
	
	/**
	 * Enables staking only when the license covers the mode that the system checkbox selects, and
	 * disables it when the license covers neither mode; if the license covers only the other mode,
	 * the checkbox keeps its state.
	 */
	void walidujNortara(){
		if(ZarejestrowanyDla.licencja.isNortaraPodstawowe()&&!systemem.isSelected()){
			stawkuj.setEnabled(true);
			stawkuj.setSelected(stawkuj.isEnabled()&&stawkuj.isSelected());
		}
		else if(ZarejestrowanyDla.licencja.isNortaraSystemowe()&&systemem.isSelected()){
			stawkuj.setEnabled(true);
			stawkuj.setSelected(stawkuj.isEnabled()&&stawkuj.isSelected());			
		}
		else if(!ZarejestrowanyDla.licencja.isNortaraPodstawowe()&&!ZarejestrowanyDla.licencja.isNortaraSystemowe()){
			stawkuj.setSelected(false);
			stawkuj.setEnabled(false);
		}
	}
	
	/**
	 * Derives a consistent picked, crossed, secondary and stake-target set from the spinners,
	 * writes it back to the enabled spinners and into params; forceSkr is true only when the
	 * crossed-count spinner changed.
	 */
	void validujSpinnery(boolean forceSkr){
		int itypowane,iskreslane,iltyppodrz,celstawkowania;
		// The secondary count may not exceed the size of the game's number pool.
		int maxs=Matematyka.min(wybor.n, (Integer)spinner4.getValue());
		int styp=(Integer)spinner2.getValue();
		// The crossed count is capped at wybor.maxs and raised to MIN_TYP; for example, spinner2
		// at 8 with maxs 6 gives ilety 6.
		int mins=Matematyka.min(wybor.maxs, styp);
		int ilety=Matematyka.max(MIN_TYP, mins);
		// When an active group system exists for this crossed count, spinner1 is locked to that
		// system's picked count, but never below ilety.
		if(systemenbl&&params.grupowy&&params.paramsysgrupowy.pobierzAktywnySystem(ilety)!=null){
			if(iltyptmp==0)iltyptmp=(Integer)spinner1.getValue();
            int ityptmp=Math.max(params.paramsysgrupowy.pobierzAktywnySystem(ilety).pobierzIloscLiczbTypowanych(),ilety);
            iltyppodrz=Matematyka.min(ityptmp, maxs);
            itypowane=ityptmp;
            iskreslane=ilety;
			spinner1.setValue(ityptmp);
            spinner1.setEnabled(false);
            spinner1.setToolTipText("System grupowy");
           	lbtypowane.setToolTipText("System grupowy");
		}
		else{
            if(iltyptmp==0)iltyptmp=(Integer)spinner1.getValue();//zapamietaj ilosc liczb typowanych przy probie zmiany systemu...
            // Clamps the picked count into [MIN_TYP, MAX_TYP].
            iltyptmp=Matematyka.min(MAX_TYP,Matematyka.max(iltyptmp,MIN_TYP));
            // Editing the crossed count in system play pushes the picked count up to it, capped at
            // MAX_TYP; for example, typ 5 with spinner2 raised to 7 gives typ 7.
            if(systemenbl&&forceSkr)iltyptmp=Matematyka.min(Matematyka.max(iltyptmp,Matematyka.max(ilety,iltyptmp)),MAX_TYP);
            // Editing any other control in system play pulls the crossed count down to the picked
            // count; for example, typ 5 with skr 7 gives skr 5.
            if(systemenbl&&!forceSkr)ilety=Matematyka.min(ilety,iltyptmp);
            itypowane=iltyptmp;
            iskreslane=ilety;
            iltyppodrz=Matematyka.min(iltyptmp, maxs);
            // Cleared so the next call reads spinner1 again instead of reusing this value.
            iltyptmp=0;
            spinner1.setEnabled(true);
            spinner1.setToolTipText("");
            lbtypowane.setToolTipText("");
		}
        // Disabled spinners are not overwritten, though params still gets the derived values
        // below.
        if(systemenbl&&spinner2.isEnabled())spinner2.setValue(ilety);
        if(spinner1.isEnabled())spinner1.setValue(itypowane);
        if(spinner4.isEnabled())spinner4.setValue(iltyppodrz);
        params.typ=itypowane;
        params.skr=iskreslane;
        params.typpodrz=iltyppodrz;
        if(systemenbl){
        	// The stake target is raised to wybor.minWygranaZwrotK(ilety) and then capped at
        	// ilety; with ilety 6 and a minimum of 3, spinner3 at 2 becomes 3 and spinner3 at 8
        	// becomes 6.
        	int maxwygr=Matematyka.max(wybor.minWygranaZwrotK(ilety), (Integer)spinner3.getValue());
        	int mincel=Matematyka.min(Integer.valueOf(ilety), Integer.valueOf(maxwygr));  	    	
        	celstawkowania=mincel;
        }
        else{
        	// Without system play, the same rule applies to the picked count limited to
        	// wybor.maxs.
        	int maxwygr=Matematyka.max(wybor.minWygranaZwrotK(Matematyka.min(itypowane, wybor.maxs)), (Integer)spinner3.getValue());
        	int mincel=Matematyka.min(Matematyka.min(itypowane, wybor.maxs), maxwygr);
            celstawkowania=mincel;
        }
        if(stawkujenbl&&spinner3.isEnabled())spinner3.setValue(celstawkowania);
        // The target is stored in params even when spinner3 is disabled.
        params.paramstawka.celstawkowania=celstawkowania;
	}
	
	/**
	 * konstruktor
	 * @param f ramka
	 * @param params parametry dla ktorych wywolywane jest okno
	 */
	public OknoUstalIloscTypowanych(JFrame f,ParametrySystemow params){
		super((JFrame)f);
		kolory=UstawieniaGlobalne.zwrocSchematKolorow();
		tlo=kolory.zwrocKolor("okno_ilosc_typ_tlo");
		podklad2=kolory.zwrocKolor("okno_ilosc_typ_tlo2");
		self=this;
		this.params=params;
		this.wybor=params.wybor;
		// MAX_TYP is set from the game here because the field starts at -1.
		if(MAX_TYP==-1)MAX_TYP=wybor.maxtyp;
		MIN_TYP=wybor.mins;
		// The lower bound used for the spinners ends at 1; wybor.mins is enforced later, when a
		// button is pressed.
		MIN_TYP=1;
		// The play-plus checkbox is enabled only for gMultiMulti; for any other game
		// params.grajnaplusa is cleared.
		if(wybor==LottoGry.gra.gMultiMulti){
			zplusem.setEnabled(true);
			zplusem.setSelected(params.grajnaplusa);
		}
		else{
				params.grajnaplusa=false;
			zplusem.setEnabled(false);
		}
		// These copies are what cancel and window closing restore.
		iltyporg=params.typ;
		ilskrorg=params.skr;
		iltyppodrzorg=params.typpodrz;
		celstawkowaniaorg=params.paramstawka.celstawkowania;
		spinner1=new JMySpinner(MIN_TYP,MAX_TYP,1);
		spinner1.setValue(params.typ);
		spinner2=new JMySpinner(MIN_TYP,wybor.maxs,1);
		spinner2.setValue(ilskrorg);
		spinner3=new JMySpinner(1,wybor.maxs,1);
		spinner3.setValue(params.paramstawka.celstawkowania);
		spinner4=new JMySpinner(0,MAX_TYP,1);
		// The secondary count starts no higher than the picked count.
		spinner4.setValue(Matematyka.min(params.typ, params.typpodrz));
		// An id of -1 leaves spinner4 disabled, so validujSpinnery never writes back to it.
		if(params.idstatsystyki_podrz==-1){
			spinner4.setEnabled(false);
		}
		spinner1.setFont(new Font("monospaced",Font.BOLD,14));
		spinner2.setFont(new Font("monospaced",Font.BOLD,14));
		spinner3.setFont(new Font("monospaced",Font.BOLD,14));
		spinner4.setFont(new Font("monospaced",Font.BOLD,14));
		// The combination count and percentage display as whole numbers.
		nf.setMaximumFractionDigits(0);
		nf.setMinimumFractionDigits(0);
		this.setLayout(new BorderLayout());
		setTitle("Wprowadzanie");
		setSize(460,360);
		setLocationRelativeTo(f);
		setBackground(Kolor.wez(tlo,-5));
		setResizable(false);
		
		lbtypowane.setStyle(new Font("Arial",Font.BOLD,15), new Color[]{kolory.zwrocKolor("okno_ilosc_typ_lb_typowane"),Color.BLACK}, 4);
		lbtypowane.setText("Ilość liczb typowanych:");
		lbilepodrzedna.setStyle(new Font("Arial",Font.BOLD,15), new Color[]{kolory.zwrocKolor("okno_ilosc_typ_lb_ile_podrzedna"),Color.BLACK}, 4);
		lbilepodrzedna.setText("Ilość liczb ze stat. podrzędnej:");
		lbskreslane.setStyle(new Font("Arial",Font.BOLD,15), new Color[]{kolory.zwrocKolor("okno_ilosc_typ_lb_ile_skreslanych"),Color.BLACK}, 4);
		lbskreslane.setText("Na ile liczb skreślanych:");
		lbcelstawkowania.setStyle(new Font("Arial",Font.BOLD,15), new Color[]{kolory.zwrocKolor("okno_ilosc_typ_lb_cel_stawkowania"),Color.BLACK}, 4);
		lbcelstawkowania.setText("Cel stawkowania:");
		lbparametry.setStyle(new Font("Arial",Font.BOLD,14), new Color[]{kolory.zwrocKolor("okno_ilosc_typ_lb_parametry"),Color.BLACK},0);
		ilosckomb.setStyle(new Font("Arial",Font.BOLD,14), new Color[]{kolory.zwrocKolor("okno_ilosc_typ_lb_ilosc_komb"),Kolor.wez(tlo, 2)}, 0);
		ilosckomb.setOpaque(false);
		
		systemem.setFont(new Font("Arial",Font.PLAIN,13));
		systemem.setSelected(params.grajsystemem);
		analizy.setEnabled(ZarejestrowanyDla.licencja.isPodsumowanieRozszerzone());
		analizy.setSelected(ZarejestrowanyDla.licencja.isPodsumowanieRozszerzone()&&params.czyanalizy);
		liczbynanie.setSelected(!params.liczby_na_tak);
		
		// The flags are seeded from params before the first validation, because validujSpinnery
		// reads them.
		systemenbl=params.grajsystemem;
		stawkujenbl=params.grajnastawki;
		
		spinner2.setEnabled(params.grajsystemem);
		// The stake target can be edited only when staking is on and params is not already
		// czystawkowany.
		spinner3.setEnabled(params.grajnastawki&&!params.czystawkowany);
		stawkuj.setFont(new Font("Arial",Font.PLAIN,13));
		stawkuj.setOpaque(false);
		stawkuj.setSelected(params.grajnastawki);
		systemem.setOpaque(false);
		zplusem.setOpaque(false);
		analizy.setOpaque(false);
		analizy.setFont(new Font("Arial",Font.PLAIN,13));
		liczbynanie.setOpaque(false);
		liczbynanie.setFont(new Font("Arial",Font.PLAIN,13));
		
		// For czystawkowany params, the staking flag is cleared and the checkbox disabled, though
		// its selection still reflects params.grajnastawki.
		if(params.czystawkowany){
			stawkujenbl=false;
			stawkuj.setEnabled(false);
		}
		
		
		
		// The order matters: the license check adjusts staking, the spinners are normalised with
		// forceSkr false, and only then is the count computed from the normalised params.
		walidujNortara();
		validujSpinnery(false);
		wyswietlIloscKomb();
		
		FormBone f0=new FormBone();
		// The top block stacks the title, the four label and spinner rows, the count label and the
		// checkboxes; the bottom block holds the buttons; widths derive from the size set above.
		f0.dodaj(true, new String[]{"north","center"}, new Component[]{
				new FormBone().dodaj(-1, 270, new Component[]{
						new FormBone().dodaj(0, 25, new Component[]{lbparametry}).setBGColor(podklad2),
						new FormBonePanel(this.getWidth()-50,15).transparentny(),
						new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),this.getWidth()-80, 30, new Component[]{lbtypowane,spinner1}).transparentny(),
						new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),this.getWidth()-80, 30, new Component[]{lbilepodrzedna,spinner4}).transparentny(),
						new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),this.getWidth()-80, 30, new Component[]{lbskreslane,spinner2}).transparentny(),
						new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),this.getWidth()-80, 30, new Component[]{lbcelstawkowania,spinner3}).transparentny(),
						new FormBonePanel(this.getWidth()-50,10).transparentny(),
						new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),this.getWidth()-50, 25, new Component[]{ilosckomb}).transparentny(),
						new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),-1, 25, new Component[]{liczbynanie,systemem,stawkuj,analizy}).transparentny()}).transparentny(),

			new FormBone().dodaj(this.getParent().getWidth(), 60, new Component[]{
					new FormBone().dodaj(this.getParent().getWidth(), 28, new Component[]{ok,zapisz,anuluj}).transparentny()}).transparentny()
			}).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_ilosc_typ_cien"));
		add(f0);
		// Events from these components are sent to komunikaty.
		komunikaty.add(new Object[]{this,ok,anuluj,zapisz,spinner1,spinner2,spinner3,spinner4,systemem,stawkuj});
		// Modal, so setVisible(true) in pobierzIlosc blocks until a handler hides the dialog.
		this.setModal(true);
	}
	
	/**
	 * Pokaz okno i zwroc wynik: 0 jesli anulowano, 1 dla generowania, 2 dla zapisu ustawien
	 * @return wynik zamkniecia okna
	 */
	int pobierzIlosc(){
		// Returns after a button handler calls setVisible(false), or after the window is closed.
		this.setVisible(true);
		return result; 
	}
	
	
	/**
	 * Receives every registered event and dispatches on its kind, reading the matching event
	 * object supplied by FormListener.
	 */
	FormListener komunikaty=new FormListener() {
		@Override
		public void zdarzenie(RodzajZdarzEnum rze){
			if(rze==RodzajZdarzEnum.stateChanged){
				// Only spinner2 passes forceSkr true, so editing the crossed count raises the
				// picked count, while editing the other spinners lowers the crossed count.
				if(changeev.getSource().equals(spinner1)){
					validujSpinnery(false);
				}
				if(changeev.getSource().equals(spinner2)){
					validujSpinnery(true);
				}
				if(changeev.getSource().equals(spinner3)){
					validujSpinnery(false);
				}
				if(changeev.getSource().equals(spinner4)){
					validujSpinnery(false);
				}
				wyswietlIloscKomb();
			}
			if(rze==RodzajZdarzEnum.itemChanged){
				if(itevent.getSource() instanceof JCheckBox){
					// Toggling system play also re-runs the license check, because staking
					// availability depends on the mode.
					if(itevent.getSource().equals(systemem)){
						systemenbl=systemem.isSelected();
						spinner2.setEnabled(systemenbl);
						walidujNortara();
					}
					if(itevent.getSource().equals(stawkuj)){
						stawkujenbl=stawkuj.isSelected();
						spinner3.setEnabled(stawkujenbl);
					}
					validujSpinnery(false);
					wyswietlIloscKomb();
				}
			}
			if(rze==RodzajZdarzEnum.actionPerformed){
				if(!(actionev.getSource() instanceof JButton))return;
				JButton source=(JButton)actionev.getSource();
				if(source.equals(ok)||source.equals(zapisz)){
					// From here to the commit, each check that fails shows an error and returns,
					// leaving the dialog open and params unchanged.
					int typ=Integer.parseInt(spinner1.getValue().toString());						
					int skr=Integer.parseInt(spinner2.getValue().toString());
					int celstawkowania=Integer.parseInt(spinner3.getValue().toString());
					int typpodrz=(Integer)spinner4.getValue();
					int zinplusskr=Matematyka.min(Matematyka.max(skr,wybor.mins),wybor.maxs);
					//wiersz tabeli wygranych: bez systemu ilosc typowanych ograniczona do liczb w zakladzie
					int twskreslane=skr;
					// Without system play, the crossed count equals the picked count limited to
					// wybor.maxs; for example, typ 10 with maxs 6 gives skr 6.
					if(!systemem.isSelected())twskreslane=Matematyka.min(typ,wybor.maxs);
					if(!systemem.isSelected())skr=Matematyka.min(typ,wybor.maxs);
					if(!ZarejestrowanyDla.licencja.isNortaraPodstawowe()&&stawkuj.isSelected()&&!systemem.isSelected()){
						JOptionPane.showMessageDialog(self, "W tej wersji nortara jest niedostępne.","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if(ZarejestrowanyDla.czyDemo()&&stawkuj.isSelected()&&systemem.isSelected()){
						JOptionPane.showMessageDialog(self, "W wersji demo nortara systemowe jest niedostępne.","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					else if(!ZarejestrowanyDla.licencja.isNortaraSystemowe()&&stawkuj.isSelected()&&systemem.isSelected()){
						JOptionPane.showMessageDialog(self, "W tej wersji nortara systemowe jest niedostępne.","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					// When staking, the crossed count must lie within the game's allowed ticket
					// size [mins, maxs].
					if(stawkuj.isSelected()&&(skr<wybor.mins||skr>wybor.maxs)){
						JOptionPane.showMessageDialog(self, "Ilość liczb skreślanych przy stawkowaniu musi obejmować dopuszczalną ilość liczb w zakładzie.","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					// In demo mode the picked count must lie in [mins, maxs+2].
					if(ZarejestrowanyDla.czyDemo()&&(typ<wybor.mins||typ>(wybor.maxs+2))){
						JOptionPane.showMessageDialog(self, "W wersji demo ilość liczb typowanych musi być w przedziale od "+wybor.mins+" do "+Matematyka.min(wybor.n,wybor.maxs+2)+".","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if(typ<spinner1.MIN_VALUE||typ>spinner1.MAX_VALUE){
						JOptionPane.showMessageDialog(self, "Ilość typowanych musi być w przedziale od "+spinner1.MIN_VALUE+" do "+spinner1.MAX_VALUE,"Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if(systemem.isSelected()&&ZarejestrowanyDla.czyDemo()){
						if(skr<wybor.mins){
							JOptionPane.showMessageDialog(self, "W wersji demo ilość liczb skreślenych nie może być mniejsza niż "+wybor.mins+".","Błąd",JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					if(systemem.isSelected()&&(skr<spinner2.MIN_VALUE||skr>spinner2.MAX_VALUE)){
						JOptionPane.showMessageDialog(self, "Ilość skreślenych musi być w przedziale od "+spinner2.MIN_VALUE+" do "+spinner2.MAX_VALUE,"Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if(stawkuj.isSelected()&&(celstawkowania<spinner3.MIN_VALUE||celstawkowania>spinner3.MAX_VALUE)){
						JOptionPane.showMessageDialog(self, "Cel stawkowania musi być w przedziale od "+spinner2.MIN_VALUE+" do "+spinner2.MAX_VALUE,"Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					// For group play, the active system for this crossed count must pick at least
					// skr numbers.
					if(systemem.isSelected()&&systemenbl&&params.grupowy){
						SysGrupowy systemgrupowy=params.paramsysgrupowy.pobierzAktywnySystem(skr);
						if(systemgrupowy!=null){
							int ileminimum=systemgrupowy.pobierzIloscLiczbTypowanych();
							if(ileminimum<skr){
								JOptionPane.showMessageDialog(self, "Ilość liczb typowanych w systemie grupowym wynosi "+ileminimum+", a powinno być co najmniej "+skr+".","Błąd",JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}
					if(typ<skr&&systemem.isSelected()){
						if(systemenbl&&params.grupowy&&params.paramsysgrupowy.pobierzAktywnySystem(skr)!=null){
							JOptionPane.showMessageDialog(self, "Ilość liczb w systemie grupowym wynosi "+typ+", a powinno być co najmniej "+skr+".","Błąd",JOptionPane.ERROR_MESSAGE);
						}
						else JOptionPane.showMessageDialog(self, "Ilość liczb skreślanych nie może być większa od typowanych","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if(typ>wybor.maxs&&!systemem.isSelected()&&stawkuj.isSelected()){
						JOptionPane.showMessageDialog(self, "Ilość liczb typowanych nie może być większa od "+wybor.maxs+" przy graniu na stawki","Błąd",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if(celstawkowania>skr&&stawkuj.isSelected()){
						JOptionPane.showMessageDialog(self, "Cel stawkowania nie może być większy niż ilość liczb skreślanych","Błąd",JOptionPane.ERROR_MESSAGE);
						return;											
					}
					
					// The stake target must give a prize above the ticket cost, looked up at row
					// twskreslane and column celstawkowania of the plus table or the normal table.
					if(stawkuj.isSelected()){
						if(wybor.grazplus&&params.paramstawka.wygranazplus){
							if(wybor.tabwygrplus.twygr[twskreslane][celstawkowania]<=wybor.kosztzakl){
								JOptionPane.showMessageDialog(self, "Wybrany cel stawkowania nie przekracza kwoty wygranej za jeden zakład","Błąd",JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
						else{
							if(wybor.tabwygr.twygr[twskreslane][celstawkowania]<=wybor.kosztzakl){
								JOptionPane.showMessageDialog(self, "Wybrany cel stawkowania nie przekracza kwoty wygranej za jeden zakład","Błąd",JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
					}
					// Only generate asks these questions; save commits without them.
					if(source.equals(ok)){
						if(skr<wybor.mins){
							if(UstawieniaGlobalne.pokazujkomunikaty&&JOptionPane.showConfirmDialog(self, "Ilość liczb skreślanych jest mniejsza niż w grze.\nWygrane będą mniejsze od realnych zysków.\nCzy chcesz kontynuować obliczenia?", "Pytanie", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
								return;
							}
						}
						// The 50,000 warning applies only in system play and only when maxkomb is
						// 0 or above 50,000.
						if(ilosckombsys>50000&&(params.maxkomb==0||params.maxkomb>50000)&&systemem.isSelected()){
							if(JOptionPane.showConfirmDialog(self, "Ilość kombinacji w systmie pełnym przekracza 50,000.\nCzy chcesz kontynuować obliczenia?", "Pytanie", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION)return;
						}
						// This hard limit cannot fire when system play was off at the last
						// refresh, because ilosckombsys is then 1.
						if(ilosckombsys>10000000&&params.gwaridealny){
							JOptionPane.showMessageDialog(self, "Ilość całkowita kombinacji w systmie gwarancyjnym idealnym przekracza 10.000.000.", "Błąd", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					params.czyanalizy=analizy.isSelected();
					params.grajnaplusa=zplusem.isSelected();
					params.liczby_na_tak=!liczbynanie.isSelected();
					// Whatever the play-plus checkbox says, grajnaplusa ends equal to
					// wybor.grazplus.
					if(wybor.grazplus){
						params.grajnaplusa=true;
					}
					else params.grajnaplusa=false;
					
						// ustawIloscLiczb is called first, and przygotuj only after every field
						// has been set.
						params.ustawIloscLiczb(typ, skr);
						params.grajnaplusa=wybor.grazplus;
						params.paramstawka.celstawkowania=celstawkowania;
						params.grajsystemem=systemem.isSelected();
						params.grajnastawki=stawkuj.isSelected();
						params.typpodrz=typpodrz;
						params.przygotuj();
						result=1;
						if(source.equals(zapisz)){
							result=2;
						}
						setVisible(false);
				}
				// Cancel undoes what validujSpinnery wrote into params during editing.
				if(source.equals(anuluj)){
					// The three counts and the stake target are restored.
					params.skr=ilskrorg;
					params.typ=iltyporg;
					params.typpodrz=iltyppodrzorg;
					params.paramstawka.celstawkowania=celstawkowaniaorg;
					result=0;
					setVisible(false);						
				}
			}
			// Closing after generate or save keeps the committed values; otherwise the copied
			// counts are restored, as cancel does.
			if(rze==RodzajZdarzEnum.windowClosing){
				zablokuj=true;
				if(result!=1&&result!=2){
					params.skr=ilskrorg;
					params.typ=iltyporg;
					params.typpodrz=iltyppodrzorg;
					params.paramstawka.celstawkowania=celstawkowaniaorg;
				}
			}
		}
	};

}
