/*
 * A Swing settings panel for the FiltrTrendyTrafien filter, which is stored in
 * parametry.filtrytypowan under the field filtrTrendyTypowan and created there when absent. The
 * constructor puts six rows into a FormBone inside a scroll pane that has no horizontal bar.
 * wczytajUstawienia loads the flags, the draw and extra-number counts and the kryterium index into
 * the widgets, and zapiszUstawienia stores them back into the same filter object.
 * aktualizujWizualnie derives the enabled states from the two checkboxes after each load and on
 * every checkbox action.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrTrendyTrafien;

import Systemy.ParametrySystemow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class PanelFiltruTrendyTrafien  extends PanelFiltryTypowan {

	/**
	 * The very object held in parametry.filtrytypowan.filtrTrendyTypowan; writes made by
	 * zapiszUstawienia land in the shared settings.
	 */
	FiltrTrendyTrafien filtr;
	JLabel lbNazwa;
	JCheckBox cbAktywny=new JCheckBox("Aktywny");

	
	JCheckBox cbAutomatyczny=new JCheckBox("Filtr automatyczny");
	JLabel lbKryterium=new JLabel("Kryterium");
	/**
	 * filtr.kryterium stores the selected index, so reordering these entries changes what saved
	 * values mean.
	 */
	JComboBox<String> cmbKryterium=new JComboBox<String>(
			new String[]{"Wysokie","Średnie","Niskie"});
	
	
	JLabel lbIloscOstLosowan=new JLabel("Ilość losowań branych pod uwagę ");
	JLabel lbIloscDodatkowychLiczb=new JLabel("Ilość dodatkowych liczb branych pod uwagę");
	JMySpinner spIloscDodatkowychLiczb;
	JMySpinner spIloscOstLosowan=new JMySpinner(1,2000, 10);
	private static final long serialVersionUID = 1L;
	/**
	 * Only the two checkboxes trigger a refresh, since the enabled states depend on nothing else.
	 */
	FormListener zdarzenia=new FormListener() {
		
		@Override
		public void zdarzenie( RodzajZdarzEnum rze) {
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
	public PanelFiltruTrendyTrafien(Container parent,ParametrySystemow parametry) {
		super(parent);
		super.transparentny();
		
		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);
		 // Created in the constructor because it needs parametry.wybor.n.
		 spIloscDodatkowychLiczb=new JMySpinner(1,parametry.wybor.n, 1);
		 cmbKryterium.setPreferredSize(new Dimension(120,27));
		
			// The filter is created on first use and reused afterwards, so settings carry over
			// between panel instances.
			if (parametry.filtrytypowan.filtrTrendyTypowan==null){
				parametry.filtrytypowan.filtrTrendyTypowan=new FiltrTrendyTrafien(parametry.wybor);
			}
			filtr=parametry.filtrytypowan.filtrTrendyTypowan;
		
		 lbNazwa=new JLabel("Ustawienia filtru "+filtr.pobierzNazwe());
		 super.setLayout(new BorderLayout());
		  FormBone bone=new FormBone();
		
		// The rows are name, aktywny, automatic, draw count, extra numbers and kryterium; the
		// kryterium row is 34 high and the rest 30.
		bone.dodaj(new FlowLayout(), 0, 225, new Component[]{
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbNazwa}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAktywny}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAutomatyczny}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbIloscOstLosowan,spIloscOstLosowan}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbIloscDodatkowychLiczb,spIloscDodatkowychLiczb}).transparentny(),
				new FormBonePanel(-1, 34).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 34, new Component[]{lbKryterium,cmbKryterium}).transparentny(),
		}).setBGColor(getBackground()).transparentny();
		bone.transparentny();
		// The scroll pane's viewport takes the panel background and is non-opaque, so the rows sit
		// on the panel's own colour.
		JScrollPane scroller=new JScrollPane(bone);
		scroller.getViewport().setBackground(getBackground());
		scroller.getViewport().setOpaque(false);
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scroller.setBorder(null);
		super.add(scroller);
		// Without the isFiltryTypowan licence aktywny stays unticked, so every dependent control
		// remains disabled.
		cbAktywny.setEnabled(ZarejestrowanyDla.licencja.isFiltryTypowan());
		zdarzenia.add(new Component[]{this, cbAktywny, cbAutomatyczny});
	
	}

	@Override
	public void wczytajUstawienia() {
		if (ZarejestrowanyDla.licencja.isFiltryTypowan()){
			cbAktywny.setSelected(filtr.aktywny);
		}else{
			cbAktywny.setEnabled(false);
		}
		cbAutomatyczny.setSelected(filtr.automatyczny);
		spIloscDodatkowychLiczb.setValue(filtr.iloscponad);
		spIloscOstLosowan.setValue(filtr.ilosclosowan);
		// setSelectedIndex accepts only -1 through 2 for these three entries and throws
		// IllegalArgumentException otherwise.
		cmbKryterium.setSelectedIndex(filtr.kryterium);
		// Runs after the checkboxes are set, since it reads their selection.
		aktualizujWizualnie();
		
		
		
	}

	@Override
	public void zapiszUstawienia() {
		
		filtr.aktywny=cbAktywny.isSelected();
		filtr.automatyczny=cbAutomatyczny.isSelected();
		// The Integer casts throw ClassCastException if a spinner holds another value type.
		filtr.iloscponad=(Integer) spIloscDodatkowychLiczb.getValue();
		filtr.ilosclosowan=(Integer) spIloscOstLosowan.getValue();
		filtr.kryterium=cmbKryterium.getSelectedIndex();
	
		
	
		
	}
	/**
	 * Every control needs aktywny; the draw count and kryterium also need automatic off. Example:
	 * aktywny on and automatic off enables everything, while aktywny on and automatic on disables
	 * only the draw count and kryterium.
	 */
	public void aktualizujWizualnie(){
		boolean aktywny=cbAktywny.isSelected();
		boolean automat=cbAutomatyczny.isSelected();
		
		cbAutomatyczny.setEnabled(aktywny);
		
		lbIloscOstLosowan.setEnabled(aktywny&&!automat);
		spIloscOstLosowan.setEnabled(aktywny&&!automat);
		
		
		spIloscDodatkowychLiczb.setEnabled(aktywny);
		lbIloscDodatkowychLiczb.setEnabled(aktywny);
		
		lbKryterium.setEnabled(aktywny&&! automat);
		cmbKryterium.setEnabled(aktywny&&!automat);
	}


}
