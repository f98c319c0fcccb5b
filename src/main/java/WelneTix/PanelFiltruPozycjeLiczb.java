/*
 * A Swing settings panel for the FiltrPozycjeLiczb filter stored in parametry.filtrytypowan; it
 * creates that filter there if it is missing, so the panel and every other holder of parametry
 * edit one shared object. The constructor builds a scrollable column of rows. wczytajUstawienia
 * copies the filter's fields into the widgets and zapiszUstawienia copies them back, so edits
 * reach the filter only on save. aktualizujWizualnie works out which controls are enabled from the
 * two checkboxes; it runs after each load and whenever either checkbox fires an action event.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrPozycjeLiczb;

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

public class PanelFiltruPozycjeLiczb  extends PanelFiltryTypowan {

	
	
	/**
	 * The filter this panel edits; it is the very object held in parametry.filtrytypowan, so
	 * whatever zapiszUstawienia writes is visible through parametry.
	 */
	FiltrPozycjeLiczb filtr;
	JLabel lbNazwa;
	JCheckBox cbAktywny=new JCheckBox("Aktywny");

	
	JCheckBox cbAutomatyczny=new JCheckBox("Filtr automatyczny");
	JLabel lbKryterium=new JLabel("Kryterium");
	/**
	 * Entry order matters because filtr.kryterium stores the selected index, not the text: 0 is
	 * the first entry and 2 the third.
	 */
	JComboBox<String> cmbKryterium=new JComboBox<String>(
			new String[]{"Wysokie","Średnie","Niskie"});
	
	
	JLabel lbIloscDodatkowychLiczb=new JLabel("Ilość dodatkowych liczb branych pod uwagę");
	JLabel lbIloscOstLosowan=new JLabel("Ilość losowań branych pod uwagę ");
	JMySpinner spIloscOstLosowan=new JMySpinner(1,2000, 10);
	JMySpinner spIloscDodatkowychLiczb;
	private static final long serialVersionUID = 1L;

	
	/**
	 * Only action events from cbAktywny or cbAutomatyczny change anything here, and both just
	 * recompute the enabled states, since those two boxes alone decide them.
	 */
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
	public PanelFiltruPozycjeLiczb(Container parent,ParametrySystemow parametry) {
		super(parent);
		super.transparentny();
		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);
		 // Built here rather than at the field because it needs parametry.wybor.n, which exists
		 // only once the constructor receives parametry.
		 spIloscDodatkowychLiczb=new JMySpinner(1,parametry.wybor.n, 1);
		 cmbKryterium.setPreferredSize(new Dimension(120,27));
		
			// Lazy creation: the first panel that finds no filter stores a new one, and later
			// panels reuse it.
			if (parametry.filtrytypowan.filtrPozycjeLiczb==null){
				parametry.filtrytypowan.filtrPozycjeLiczb=new FiltrPozycjeLiczb(parametry.wybor);
			}
			filtr=parametry.filtrytypowan.filtrPozycjeLiczb;
		
		 lbNazwa=new JLabel("Ustawienia filtru "+filtr.pobierzNazwe());
		 super.setLayout(new BorderLayout());
		  FormBone bone=new FormBone();
		
		// Six rows are stacked inside the scrolled FormBone: name, aktywny, automatic, draw count,
		// extra numbers and kryterium; the kryterium row is 34 high where the others are 30.
		bone.dodaj(new FlowLayout(), 0, 225, new Component[]{
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbNazwa}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAktywny}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{cbAutomatyczny}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbIloscOstLosowan,spIloscOstLosowan}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[]{lbIloscDodatkowychLiczb,spIloscDodatkowychLiczb}).transparentny(),
				new FormBonePanel(-1, 34).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 34, new Component[]{lbKryterium,cmbKryterium}).transparentny(),
		}).setBGColor(getBackground()).transparentny();
		bone.transparentny();
		JScrollPane scroller=new JScrollPane(bone);
		scroller.getViewport().setBackground(getBackground());
		scroller.getViewport().setOpaque(false);
		// With horizontal scrolling off and the vertical bar always shown, the bar never appears
		// or vanishes as the content size changes.
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scroller.setBorder(null);
		super.add(scroller);
		
		// Without the isFiltryTypowan licence the user cannot tick aktywny, so aktualizujWizualnie
		// keeps every dependent control disabled.
		cbAktywny.setEnabled(ZarejestrowanyDla.licencja.isFiltryTypowan());
		zdarzenia.add(new Component[]{this, cbAktywny, cbAutomatyczny});
	}

	@Override
	public void wczytajUstawienia() {
		// The saved aktywny flag is shown only under the licence; otherwise the box keeps its
		// current state and is disabled.
		if (ZarejestrowanyDla.licencja.isFiltryTypowan()){
			cbAktywny.setSelected(filtr.aktywny);
		}else{
			cbAktywny.setEnabled(false);
		}
		
		cbAutomatyczny.setSelected(filtr.automatyczny);
		spIloscDodatkowychLiczb.setValue(filtr.iloscponad);
		spIloscOstLosowan.setValue(filtr.ilosclosowan);
		// JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or at
		// or above the item count, so filtr.kryterium must be -1, 0, 1 or 2 here.
		cmbKryterium.setSelectedIndex(filtr.kryterium);
		// Must come after the checkboxes are loaded, because it reads their selection.
		aktualizujWizualnie();
		
		
		
	}

	@Override
	public void zapiszUstawienia() {
		
		filtr.aktywny=cbAktywny.isSelected();
		filtr.automatyczny=cbAutomatyczny.isSelected();
		// The casts assume the spinners hold Integer values; any other value type throws
		// ClassCastException.
		filtr.iloscponad=(Integer) spIloscDodatkowychLiczb.getValue();
		filtr.ilosclosowan=(Integer) spIloscOstLosowan.getValue();
		filtr.kryterium=cmbKryterium.getSelectedIndex();
	
		
	
		
	}
	/**
	 * Every control needs aktywny, and the draw count and kryterium also need automatic mode off.
	 * Example: aktywny on and automatic on leaves the automatic box and the extra-numbers spinner
	 * enabled but disables the draw count and kryterium; aktywny off disables everything, the
	 * automatic box included.
	 */
	public void aktualizujWizualnie(){
		boolean aktywny=cbAktywny.isSelected();
		boolean automatyczny=cbAutomatyczny.isSelected();
		
		cbAutomatyczny.setEnabled(aktywny);
		
		lbIloscOstLosowan.setEnabled(aktywny&&!automatyczny);
		spIloscOstLosowan.setEnabled(aktywny&&!automatyczny);
		
		spIloscDodatkowychLiczb.setEnabled(aktywny);
		lbIloscDodatkowychLiczb.setEnabled(aktywny);
		
		lbKryterium.setEnabled(aktywny&&!automatyczny);
		cmbKryterium.setEnabled(aktywny&&!automatyczny);
		
	}


}
