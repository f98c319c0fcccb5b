/*
 * A Swing settings panel for the FiltrPrzedzialyLiczbowe filter kept in parametry.filtrytypowan;
 * the constructor creates the filter there when it is absent and stacks five rows directly on this
 * panel. wczytajUstawienia fills the range size, tolerance and extra-numbers spinners and the
 * checkboxes from the filter, then refreshes the enabled states. zapiszUstawienia writes every
 * widget value back into the same filter object. A listener reruns aktualizujWizualnie whenever
 * either checkbox is toggled.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrPrzedzialyLiczbowe;

import Systemy.ParametrySystemow;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class PanelFiltruPrzedzialyLiczbowe extends PanelFiltryTypowan {

	
	
	/**
	 * Shared with parametry.filtrytypowan, so values saved here are what the rest of the program
	 * reads from parametry.
	 */
	FiltrPrzedzialyLiczbowe filtr;
	
	JCheckBox cbAktywny=new JCheckBox("Aktywny");

	
	JCheckBox cbAutomatyczny=new JCheckBox("Filtr automatyczny");
	
	JLabel lbNazwa=new JLabel("Filtr Przedziały Liczbowe");
	
	
	
	
	JLabel lbIloscDodatkowychLiczb=new JLabel("Ilość dodatkowych liczb branych pod uwagę");
	JLabel lbTolerancja=new JLabel("Tolerancja równego podziału w %");
	JLabel lbRozmiarPrzedzialu=new JLabel("Wielkość zbioru");
	JMySpinner spIloscDodatkowychLiczb;
	JMySpinner spTolerancja=new JMySpinner(0,100, 5);
	JMySpinner spRozmiarPrzedzialu;
	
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
	public PanelFiltruPrzedzialyLiczbowe(Container parent,ParametrySystemow parametry) {
		super(parent);
		super.transparentny();
		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);
		// Both spinners depend on parametry.wybor.n, so they can only be created once the
		// constructor has parametry.
		spIloscDodatkowychLiczb=new JMySpinner(1,parametry.wybor.n, 1);
		spRozmiarPrzedzialu=new JMySpinner(1,parametry.wybor.n, 1);
		// The filter is created only on first use; any later panel built from the same parametry
		// edits the existing one.
		if (parametry.filtrytypowan.filtrPrzedzialyLiczbowe==null){
			parametry.filtrytypowan.filtrPrzedzialyLiczbowe=new FiltrPrzedzialyLiczbowe(parametry.wybor);
		}
		filtr=parametry.filtrytypowan.filtrPrzedzialyLiczbowe;
		// The heading text includes filtr.pobierzNazwe(), so this label can only be built after
		// filtr has been resolved.
		lbNazwa=new JLabel("Ustawienia filtru "+filtr.pobierzNazwe());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbNazwa}).transparentny());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAktywny}).transparentny());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAutomatyczny}).transparentny());
		// The range size and tolerance share one row because aktualizujWizualnie enables and
		// disables them together.
		super.add(new FormBonePanel(-1, 30)
				.dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, 
						new Component[]{lbRozmiarPrzedzialu,spRozmiarPrzedzialu,lbTolerancja,spTolerancja}).transparentny());
		super.add(new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbIloscDodatkowychLiczb,spIloscDodatkowychLiczb}).transparentny());
		
		
		cbAktywny.setEnabled(ZarejestrowanyDla.licencja.isFiltryTypowan());
		// The spinners are registered too, but the listener reacts only to the two checkboxes.
		zdarzenia.add(new Component[]{this, cbAktywny, cbAutomatyczny,spIloscDodatkowychLiczb,spTolerancja});
		if (parametry.filtrytypowan==null){
			parametry.filtrytypowan.filtrPrzedzialyLiczbowe=new FiltrPrzedzialyLiczbowe(parametry.wybor);
		}
		filtr=parametry.filtrytypowan.filtrPrzedzialyLiczbowe;
	
	}

	@Override
	public void wczytajUstawienia() {
		if (ZarejestrowanyDla.licencja.isFiltryTypowan()){
			cbAktywny.setSelected(filtr.aktywny);
		}else{
			cbAktywny.setEnabled(false);
		}
		
		
		spIloscDodatkowychLiczb.setValue(filtr.iloscdodliczb);
		// The int cast means the spinner only ever receives a whole number, whatever the stored
		// tolerance holds.
		spTolerancja.setValue((int)filtr.tolerancja);
		spRozmiarPrzedzialu.setValue(filtr.rozmprzedz);
		
		// The automatic box is loaded before aktualizujWizualnie, which reads it.
		cbAutomatyczny.setSelected(filtr.automatyczny);
		aktualizujWizualnie();
		
		
		
		
	}

	@Override
	public void zapiszUstawienia() {
		filtr.iloscdodliczb=(Integer) spIloscDodatkowychLiczb.getValue();
		// The spinner's Integer becomes a plain int before it is stored in tolerancja.
		filtr.tolerancja=((Integer) spTolerancja.getValue()).intValue();
			
		filtr.automatyczny=cbAutomatyczny.isSelected();
		filtr.aktywny=cbAktywny.isSelected();
		
		filtr.rozmprzedz=(Integer) spRozmiarPrzedzialu.getValue();
		
	
		
	}
	/**
	 * The tolerance and range size need aktywny on and automatic off, while the extra-numbers
	 * controls need only aktywny. Example: aktywny on and automatic on leaves just the automatic
	 * box and the extra-numbers spinner usable.
	 */
	public void aktualizujWizualnie(){
		boolean aktywny=cbAktywny.isSelected();
		boolean automat=cbAutomatyczny.isSelected();
		cbAutomatyczny.setEnabled(aktywny);
		
		spTolerancja.setEnabled(aktywny&&!automat);
		lbTolerancja.setEnabled(aktywny&&!automat);
		
		
		lbIloscDodatkowychLiczb.setEnabled(aktywny);
		spIloscDodatkowychLiczb.setEnabled(aktywny);
		
		spRozmiarPrzedzialu.setEnabled(aktywny&&!automat);
		lbRozmiarPrzedzialu.setEnabled(aktywny&&!automat);
		
}


}
