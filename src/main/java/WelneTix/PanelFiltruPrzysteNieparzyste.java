/*
 * A Swing settings panel for the FiltrParzysteNieparzyste filter stored in
 * parametry.filtrytypowan, which the constructor creates there if it is missing. The rows are the
 * name, aktywny, automatic mode, the even-number percentage and the extra-numbers count, each
 * added straight to this panel. wczytajUstawienia moves the filter's values into the widgets and
 * zapiszUstawienia moves them back. aktualizujWizualnie sets the enabled states from the
 * checkboxes after each load and on each checkbox action.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrParzysteNieparzyste;

import Systemy.ParametrySystemow;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class PanelFiltruPrzysteNieparzyste extends PanelFiltryTypowan {

	
	
	/**
	 * The same instance as parametry.filtrytypowan.filtrParzysteNieparzyste, so a save updates the
	 * shared settings directly.
	 */
	FiltrParzysteNieparzyste filtr;
	JCheckBox cbAktywny=new JCheckBox("Aktywny");

	
	JCheckBox cbAutomatyczny=new JCheckBox("Filtr automatyczny");
	
	JLabel lbNazwa=new JLabel("Filtr Parzyste-Nieparzyste");
	
	
	
	
	JLabel lbIloscDodatkowychLiczb=new JLabel("Ilość dodatkowych liczb branych pod uwagę");
	JLabel lbProcentowaIlosc=new JLabel("Procentowa ilość liczb parzystych");
	JMySpinner spIloscDodatkowychLiczb;
	JMySpinner spProcentowaIloscParz=new JMySpinner(0,100, 10);
	private static final long serialVersionUID = 1L;
	FormListener zdarzenia=new FormListener() {
		
		@Override
		public void zdarzenie(RodzajZdarzEnum rze) {
			if (rze==RodzajZdarzEnum.actionPerformed){
				if (actionev.getSource() instanceof JButton){

				}
			
				if (actionev.getSource()==cbAktywny){
					aktualizujWizualnie();
				}
				if (actionev.getSource()==cbAutomatyczny){
					aktualizujWizualnie();
				}
			}
		}
	};
	public PanelFiltruPrzysteNieparzyste(Container parent,ParametrySystemow parametry) {
		super(parent);
		super.transparentny();
		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);
		// Needs parametry.wybor.n, so it is created in the constructor rather than at the field.
		spIloscDodatkowychLiczb=new JMySpinner(1,parametry.wybor.n, 1);
		
		// Creates the filter only when none exists yet, so repeated panels keep the earlier
		// settings.
		if (parametry.filtrytypowan.filtrParzysteNieparzyste==null){
			parametry.filtrytypowan.filtrParzysteNieparzyste=new FiltrParzysteNieparzyste(parametry.wybor);
		}
		filtr=parametry.filtrytypowan.filtrParzysteNieparzyste;
		// Built after filtr is set, because its text comes from filtr.pobierzNazwe().
		lbNazwa=new JLabel("Ustawienia filtru "+filtr.pobierzNazwe());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbNazwa}).transparentny());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAktywny}).transparentny());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAutomatyczny}).transparentny());
		super.add(new FormBonePanel(-1, 30)
				.dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbProcentowaIlosc,spProcentowaIloscParz}).transparentny());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbIloscDodatkowychLiczb,spIloscDodatkowychLiczb}).transparentny());
		// Without the licence aktywny cannot be ticked, which leaves every dependent control
		// disabled.
		cbAktywny.setEnabled(ZarejestrowanyDla.licencja.isFiltryTypowan());
		zdarzenia.add(new Component[]{this, cbAktywny, cbAutomatyczny,spIloscDodatkowychLiczb,spProcentowaIloscParz});
		if (parametry.filtrytypowan==null){
			parametry.filtrytypowan.filtrParzysteNieparzyste=new FiltrParzysteNieparzyste(parametry.wybor);
		}
		filtr=parametry.filtrytypowan.filtrParzysteNieparzyste;
	
	}

	@Override
	public void wczytajUstawienia() {
		// Under the licence the saved flag is shown; otherwise the box keeps its current state and
		// stays disabled.
		if (ZarejestrowanyDla.licencja.isFiltryTypowan()){
			cbAktywny.setSelected(filtr.aktywny);
		}else{
			cbAktywny.setEnabled(false);
		}
		
		spIloscDodatkowychLiczb.setValue(filtr.iloscdodliczb);
		spProcentowaIloscParz.setValue(filtr.procentliczbparz);
		cbAutomatyczny.setSelected(filtr.automatyczny);
		aktualizujWizualnie();
	}

	@Override
	public void zapiszUstawienia() {
		
		
		// The casts need the spinner values to be Integer, or a ClassCastException is thrown.
		filtr.iloscdodliczb=(Integer) spIloscDodatkowychLiczb.getValue();
		filtr.procentliczbparz=(Integer) spProcentowaIloscParz.getValue();
	
		filtr.automatyczny=cbAutomatyczny.isSelected();
		filtr.aktywny=cbAktywny.isSelected();
		
		
		
	
		
	}
	/**
	 * The percentage controls need aktywny on and automatic off. Example: aktywny on and automatic
	 * on disables the percentage spinner and its label but keeps the automatic box enabled.
	 */
	public void aktualizujWizualnie(){
		boolean aktywny=cbAktywny.isSelected();
		boolean automat=cbAutomatyczny.isSelected();
		cbAutomatyczny.setEnabled(aktywny);
		
		spIloscDodatkowychLiczb.setEnabled(aktywny&&!automat);
		spProcentowaIloscParz.setEnabled(aktywny&&!automat);
		lbProcentowaIlosc.setEnabled(aktywny&&!automat);
		
		
		// This assignment runs last, so the extra-numbers label and spinner end up following
		// aktywny alone and stay enabled in automatic mode.
		lbIloscDodatkowychLiczb.setEnabled(aktywny);
		spIloscDodatkowychLiczb.setEnabled(aktywny);
		
		
		
}

}
