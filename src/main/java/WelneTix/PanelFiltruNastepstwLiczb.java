/*
 * Settings panel for the number-succession filter held in params.filtrytypowan; the constructor
 * creates that filter for the current game if it is missing. wczytajUstawienia copies the filter's
 * fields into the checkboxes, spinners and criterion combo, and zapiszUstawienia copies them back.
 * Enabling of the controls is left to aktualizujWizualnie, which runs again whenever either
 * checkbox is clicked. The Aktywny checkbox is usable only when the licence includes typing
 * filters.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrNastepstwLiczb;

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

public class PanelFiltruNastepstwLiczb extends PanelFiltryTypowan {
	
	/**
	 * Same object as params.filtrytypowan.filtrNastepstwLiczb, so zapiszUstawienia writes straight
	 * into the parameters.
	 */
	FiltrNastepstwLiczb filtr;
	JLabel lbNazwa;
	JCheckBox cbAktywny = new JCheckBox("Aktywny");
	JCheckBox cbAutomatyczny = new JCheckBox("Filtr automatyczny");
	JLabel lbKryterium = new JLabel("Kryterium");
	/**
	 * The selected index is stored as filtr.kryterium, with 0 high, 1 medium and 2 low. A stored
	 * value above 2 makes setSelectedIndex in wczytajUstawienia throw.
	 */
	JComboBox<String> cmbKryterium = new JComboBox<String>(new String[] {"Wysokie", "Średnie", "Niskie"});
	JLabel lbIloscDodatkowychLiczb = new JLabel("Ilość dodatkowych liczb branych pod uwagę ");
	JLabel lbIloscOstLosowan = new JLabel("Ilość losowań branych pod uwagę ");
	JMySpinner spIloscOstLosowan = new JMySpinner(1, 2000, 10);
	JMySpinner spIloscDodatkowychLiczb;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * A click on either checkbox recomputes which controls are enabled; buttons trigger nothing.
	 */
	FormListener zdarzenia = new FormListener() {
		
		public void zdarzenie(RodzajZdarzEnum rze) {
			if (rze == RodzajZdarzEnum.actionPerformed) {
				if (actionev.getSource() instanceof JButton) {
					
				}
				if (actionev.getSource() == cbAktywny)
					aktualizujWizualnie();
				if (actionev.getSource() == cbAutomatyczny)
					aktualizujWizualnie();
			}
		}
	};

	/**
	 * Without the licence the active flag is not loaded, so the checkbox keeps its current state
	 * and stays disabled.
	 */
	public void wczytajUstawienia() {
		if (ZarejestrowanyDla.licencja.isFiltryTypowan() == true)
			cbAktywny.setSelected(filtr.aktywny);
		else
			cbAktywny.setEnabled(false);
		cbAutomatyczny.setSelected(filtr.automatyczny);
		spIloscDodatkowychLiczb.setValue(filtr.iloscponad);
		spIloscOstLosowan.setValue(filtr.ilosclosowan);
		cmbKryterium.setSelectedIndex(filtr.kryterium);
		aktualizujWizualnie();
	}

	/**
	 * Reads the controls even while they are disabled, so the values loaded by wczytajUstawienia
	 * are kept.
	 */
	public void zapiszUstawienia() {
		filtr.aktywny = cbAktywny.isSelected();
		filtr.automatyczny = cbAutomatyczny.isSelected();
		filtr.iloscponad = (Integer)(spIloscDodatkowychLiczb.getValue());
		filtr.ilosclosowan = (Integer)(spIloscOstLosowan.getValue());
		filtr.kryterium = cmbKryterium.getSelectedIndex();
	}
	
	public PanelFiltruNastepstwLiczb(Container parent, ParametrySystemow params) {
		super(parent);
		transparentny();
		
		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);
		// The extra-numbers limit follows the game: 1..params.wybor.n.
		this.spIloscDodatkowychLiczb = new JMySpinner(1, params.wybor.n, 1);
		
		// Must run before filtr is taken, otherwise the panel would hold null.
		if (params.filtrytypowan.filtrNastepstwLiczb == null)
			params.filtrytypowan.filtrNastepstwLiczb = new FiltrNastepstwLiczb(params.wybor);
		cmbKryterium.setPreferredSize(new Dimension(120, 27));
		filtr = params.filtrytypowan.filtrNastepstwLiczb;
		lbNazwa = new JLabel("Ustawienia filtru " + filtr.pobierzNazwe());
		
		super.setLayout(new BorderLayout());
		FormBone frm = new FormBone();
		frm.dodaj(new FlowLayout(), 0, 230, new Component[] {
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[] {lbNazwa}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[] {cbAktywny}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[] {cbAutomatyczny}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[] {lbIloscOstLosowan, spIloscOstLosowan}).transparentny(),
				new FormBonePanel(-1, 30).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, new Component[] {lbIloscDodatkowychLiczb, spIloscDodatkowychLiczb}).transparentny(),
				new FormBonePanel(-1, 34).dodaj(new FlowLayout(FlowLayout.LEFT), 0, 34, new Component[] {lbKryterium, cmbKryterium}).transparentny()
			
		}).setBGColor(getBackground()).transparentny();
		frm.transparentny();

		JScrollPane scroll = new JScrollPane(frm);
        scroll.getViewport().setBackground(getBackground());
        scroll.getViewport().setOpaque(false);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scroll.setBorder(null);
		super.add(scroll);
		
		// Applies the licence gate after layout, so the checkbox is disabled without the feature
		// even before wczytajUstawienia runs.
		cbAktywny.setEnabled(ZarejestrowanyDla.licencja.isFiltryTypowan());
		zdarzenia.add(new Component[] {this, cbAktywny, cbAutomatyczny});
	}
	
	/**
	 * Active gates every control here; the draw count and criterion are also disabled in automatic
	 * mode. For example, active plus automatic leaves only the automatic checkbox and the
	 * extra-numbers spinner usable.
	 */
	public void aktualizujWizualnie() {
		boolean aktywny = cbAktywny.isSelected();
		boolean aut = cbAutomatyczny.isSelected();
		cbAutomatyczny.setEnabled(aktywny);
		lbIloscOstLosowan.setEnabled(aktywny && !aut);
		spIloscOstLosowan.setEnabled(aktywny && !aut);
		spIloscDodatkowychLiczb.setEnabled(aktywny);
		lbIloscDodatkowychLiczb.setEnabled(aktywny);
		lbKryterium.setEnabled(aktywny && !aut);
		cmbKryterium.setEnabled(aktywny && !aut);
	}
}
