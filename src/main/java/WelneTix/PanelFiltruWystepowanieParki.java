/*
 * Builds the settings panel for the pair-occurrence filter kept in parms.filtrytypowan, creating
 * the filter when it is absent, and copies values between its fields and the checkboxes and
 * spinners. wczytajUstawienia fills the controls and then calls aktualizujWizualnie, while
 * zapiszUstawienia writes them back. Enabled states follow cbAktywny and cbAutomatyczny, and the
 * listener reruns that update when either of them fires an action.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrWystepowanieParki;

import Systemy.ParametrySystemow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class PanelFiltruWystepowanieParki extends PanelFiltryTypowan
{
	FiltrWystepowanieParki filtr;
	
	JCheckBox cbAktywny = new JCheckBox("Aktywny");
	JCheckBox cbAutomatyczny = new JCheckBox("Filtr automatyczny");
	JLabel lbNazwa = new JLabel("Filtr Występowanie Parek");
	JLabel lbIloscOstLosowan = new JLabel("Ilość wystąpień liczb w ciągu ostatnich ");
	JMySpinner spIloscOstLosowan = new JMySpinner(1, 2000, 10);
	JLabel lbIloscOstLosowan2 = new JLabel("losowań");

	JCheckBox cbNajlepsze = new JCheckBox("Najlepsze/najgorsze parki");
	
	JLabel lbIloscDodatkowychLiczb = new JLabel("Ilość dodatkowych liczb branych pod uwagę");
	JMySpinner spIloscDodatkowychLiczb;

	Color tlo = Kolor.wez(Color.decode("#9ADACA"), -5);
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * cbNajlepsze is not registered, and it needs no registration because no other control's
	 * enabled state depends on it.
	 */
	FormListener zdarzenia = new FormListener()
	{
		@Override
		public void zdarzenie(RodzajZdarzEnum rze)
		{
			if (rze == RodzajZdarzEnum.actionPerformed)
			{
				if (actionev.getSource() instanceof JButton)
					;

				if (actionev.getSource() == cbAktywny)
					aktualizujWizualnie();
				
				if (actionev.getSource() == cbAutomatyczny)
					aktualizujWizualnie();
				
			}
		}
	};

	public PanelFiltruWystepowanieParki(Container owner, ParametrySystemow parms)
	{
		super(owner);

		this.transparentny();

		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);
		cbNajlepsze.setOpaque(false);


		// The filter is created only when missing and stored in parms, so reopening the panel on
		// the same parms edits the same filter and keeps its earlier values.
		if (parms.filtrytypowan.filtrWystepowanieParki == null)
			parms.filtrytypowan.filtrWystepowanieParki = new FiltrWystepowanieParki(parms.wybor);
		
		this.filtr = parms.filtrytypowan.filtrWystepowanieParki;
		
		lbNazwa = new JLabel("Filtr " + filtr.pobierzNazwe());
		lbNazwa = new JLabel("Ustawienia filtru " + filtr.pobierzNazwe());
				
		// The range of 1 to parms.wybor.n is fixed when the panel is built.
		spIloscDodatkowychLiczb = new JMySpinner(1, parms.wybor.n, 1);
		
		// BorderLayout replaces the centered FlowLayout set by the base constructor, so the scroll
		// pane added below fills the whole panel.
		super.setLayout(new BorderLayout());
		
		FormBone bone1 = new FormBone();
		
		bone1.dodaj(
				new FlowLayout(),
				0, 220,
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, lbNazwa).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbAktywny).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbAutomatyczny).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbNajlepsze).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, lbIloscOstLosowan, spIloscOstLosowan, lbIloscOstLosowan2).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, lbIloscDodatkowychLiczb, spIloscDodatkowychLiczb).transparentny()
			).setBGColor(this.getBackground()).transparentny();
		
		bone1.transparentny();
		
		JScrollPane jsp = new JScrollPane(bone1);
		jsp.getViewport().setBackground(this.getBackground());
		jsp.getViewport().setOpaque(false);
		jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setBorder(null);
		
		super.add(jsp);

		// filtr mozna wlaczyc tylko z odpowiednia licencja
		cbAktywny.setEnabled(
				ZarejestrowanyDla.licencja.isFiltryTypowan()
				);

		
		zdarzenia.add(this);
		
		zdarzenia.add(cbAktywny, cbAutomatyczny);
		
		
	}
	
	@Override
	public void wczytajUstawienia()
	{
		// Without the license only the checkbox is disabled. Its selection is not loaded from
		// filtr.aktywny, yet zapiszUstawienia still copies that selection back.
		if (ZarejestrowanyDla.licencja.isFiltryTypowan())
			cbAktywny.setSelected(filtr.aktywny);
		else
			cbAktywny.setEnabled(false);

		cbAutomatyczny.setSelected(filtr.automatyczny);

		spIloscDodatkowychLiczb.setValue(filtr.iloscponad);
		
		spIloscOstLosowan.setValue(filtr.ilosclosowan);

		cbNajlepsze.setSelected(filtr.najlepsze);
		
		
		// setSelected fires no action event, so the enabled states are refreshed here, after all
		// values are loaded.
		aktualizujWizualnie();	
	}

	@Override
	public void zapiszUstawienia()
	{
		filtr.aktywny = cbAktywny.isSelected();
		
		filtr.automatyczny = cbAutomatyczny.isSelected();
		
		// The casts assume the spinners return Integer values; any other type makes the cast
		// throw.
		filtr.iloscponad = (Integer)spIloscDodatkowychLiczb.getValue();
		
		filtr.ilosclosowan = (Integer)spIloscOstLosowan.getValue();

		filtr.najlepsze = cbNajlepsze.isSelected();
		
	}

	public void aktualizujWizualnie()
	{
		// With aktywny cleared, every control here is disabled. With both boxes selected, the
		// recent-draws count and cbNajlepsze are disabled while the extra-number label and spinner
		// stay enabled.
		boolean aktywny = cbAktywny.isSelected();
		boolean automatyczny = cbAutomatyczny.isSelected();

		cbAutomatyczny.setEnabled(aktywny);
		
		lbIloscOstLosowan.setEnabled(aktywny && !automatyczny);
		lbIloscOstLosowan2.setEnabled(aktywny && !automatyczny);
		spIloscOstLosowan.setEnabled(aktywny && !automatyczny);
		
		spIloscDodatkowychLiczb.setEnabled(aktywny);

		lbIloscDodatkowychLiczb.setEnabled(aktywny);

		cbNajlepsze.setEnabled(aktywny && !automatyczny);

	}
	
}
