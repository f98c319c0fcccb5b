/*
 * Builds the settings panel for the number-occurrence filter kept in parms.filtrytypowan, creating
 * that filter when it is absent, and copies values between the filter's fields and the checkboxes
 * and spinners. wczytajUstawienia fills the controls from the filter and then calls
 * aktualizujWizualnie, while zapiszUstawienia writes the controls back. Enabled states follow
 * cbAktywny and cbAutomatyczny, and the listener reruns that update when either of them fires an
 * action.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Galtenia.FiltrWystepowanieLiczb;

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

public class PanelFiltruWystepowanieLiczb extends PanelFiltryTypowan
{
	FiltrWystepowanieLiczb filtr;
	
	JCheckBox cbAktywny = new JCheckBox("Aktywny");
	JCheckBox cbAutomatyczny = new JCheckBox("Filtr automatyczny");
	JLabel lbNazwa = new JLabel("Filtr Występowanie Liczb");
	JLabel lbIloscOstLosowan = new JLabel("Ilość wystąpień liczb w ciągu ostatnich ");
	JMySpinner spIloscOstLosowan = new JMySpinner(1, 2000, 10);
	JLabel lbIloscOstLosowan2 = new JLabel("losowań");
	
	JCheckBox cbWieksza = new JCheckBox("większa niż");
	JCheckBox cbMniejsza = new JCheckBox("mniejsza niż");

	JMySpinner spWieksza = new JMySpinner(0, 100, 10);
	JMySpinner spMniejsza = new JMySpinner(0, 100, 10);
	
	JLabel lbWieksza2 = new JLabel("procent w stosunku do reszty liczb, lub");
	JLabel lbMniejsza2 = new JLabel("procent w stosunku do reszty liczb");

	

	JLabel lbIloscDodatkowychLiczb = new JLabel("Ilość dodatkowych liczb branych pod uwagę");
	JMySpinner spIloscDodatkowychLiczb;

	Color tlo = Kolor.wez(Color.decode("#9ADACA"), -5);
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The constructor registers this listener for the panel and the two checkboxes. An action from
	 * cbAktywny or cbAutomatyczny reruns aktualizujWizualnie, and events of other kinds or sources
	 * change nothing.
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

	public PanelFiltruWystepowanieLiczb(Container owner, ParametrySystemow parms)
	{
		super(owner);

		this.transparentny();

		cbAktywny.setOpaque(false);
		cbAutomatyczny.setOpaque(false);

		// The filter is created only on first use and stored back into parms.filtrytypowan, so
		// every panel built on the same parms edits one shared instance and shows its earlier
		// values.
		if (parms.filtrytypowan.filtrWystepowanieLiczb == null)
			parms.filtrytypowan.filtrWystepowanieLiczb = new FiltrWystepowanieLiczb(parms.wybor);
		
		this.filtr = parms.filtrytypowan.filtrWystepowanieLiczb;
		
		lbNazwa = new JLabel("Filtr " + filtr.pobierzNazwe());
		lbNazwa = new JLabel("Ustawienia filtru " + filtr.pobierzNazwe());
				
		// The upper bound comes from parms.wybor.n and is read once here, so the range stays fixed
		// for the life of this panel.
		spIloscDodatkowychLiczb = new JMySpinner(1, parms.wybor.n, 1);
		
		cbMniejsza.setOpaque(false);
		cbWieksza.setOpaque(false);
		
		super.setLayout(new BorderLayout());
		
		FormBone bone1 = new FormBone();
		
		bone1.dodaj(
				new FlowLayout(),
				0, 255,
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, lbNazwa).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbAktywny).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbAutomatyczny).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, lbIloscOstLosowan, spIloscOstLosowan, lbIloscOstLosowan2).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbWieksza, spWieksza, lbWieksza2).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 30, cbMniejsza, spMniejsza, lbMniejsza2).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, 35, lbIloscDodatkowychLiczb, spIloscDodatkowychLiczb).transparentny()
			).setBGColor(this.getBackground()).transparentny();
		
		bone1.transparentny();
		
		// The form sits in a borderless scroll pane with the vertical bar always shown and no
		// horizontal bar, so extra rows scroll instead of widening the panel.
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
		// Without the license the stored aktywny flag is not loaded and the checkbox is only
		// disabled. It keeps its current selection, which zapiszUstawienia still writes into
		// filtr.aktywny.
		if (ZarejestrowanyDla.licencja.isFiltryTypowan())
			cbAktywny.setSelected(filtr.aktywny);
		else
			cbAktywny.setEnabled(false);

		cbAutomatyczny.setSelected(filtr.automatyczny);
		
		cbWieksza.setSelected(filtr.czy_ilosc_wieksza);
		cbMniejsza.setSelected(filtr.czy_ilosc_mniejsza);

		spIloscDodatkowychLiczb.setValue(filtr.iloscponad);
		
		spIloscOstLosowan.setValue(filtr.ilosclosowan);
		
		// The percentages are cast to int for the spinners, so any fractional part is dropped; for
		// example, 12.7 would show as 12.
		spMniejsza.setValue((int)filtr.iloscmniejszaprocent);
		spWieksza.setValue((int)filtr.iloscwiekszaprocent);
		
		
		// This call comes last because setSelected fires no action event, so the listener never
		// sees the loaded values.
		aktualizujWizualnie();	
	}

	@Override
	public void zapiszUstawienia()
	{
		filtr.aktywny = cbAktywny.isSelected();
		
		filtr.automatyczny = cbAutomatyczny.isSelected();

		
		filtr.czy_ilosc_wieksza = cbWieksza.isSelected();
		filtr.czy_ilosc_mniejsza = cbMniejsza.isSelected();
		
		// The casts require the spinners to return Integer values; any other type would throw
		// before the remaining fields are written.
		filtr.iloscponad = (Integer)spIloscDodatkowychLiczb.getValue();
		
		filtr.ilosclosowan = (Integer)spIloscOstLosowan.getValue();
		
		filtr.iloscmniejszaprocent = (Integer)spMniejsza.getValue();
		filtr.iloscwiekszaprocent = (Integer)spWieksza.getValue();
		
	}

	public void aktualizujWizualnie()
	{
		// Aktywny gates every control touched here, and automatyczny also disables the manual
		// ones. For example, with both boxes selected only cbAutomatyczny and the extra-number
		// label and spinner stay enabled, and with aktywny cleared all of them are disabled.
		boolean aktywny = cbAktywny.isSelected();
		boolean automatyczny = cbAutomatyczny.isSelected();

		cbAutomatyczny.setEnabled(aktywny);
		
		lbIloscOstLosowan.setEnabled(aktywny && !automatyczny);
		lbIloscOstLosowan2.setEnabled(aktywny && !automatyczny);
		spIloscOstLosowan.setEnabled(aktywny && !automatyczny);
		
		spIloscDodatkowychLiczb.setEnabled(aktywny);

		lbIloscDodatkowychLiczb.setEnabled(aktywny);
		
		
		spMniejsza.setEnabled(aktywny && !automatyczny);
		spWieksza.setEnabled(aktywny && !automatyczny);
		
		lbMniejsza2.setEnabled(aktywny && !automatyczny);
		lbWieksza2.setEnabled(aktywny && !automatyczny);


		cbMniejsza.setEnabled(aktywny && !automatyczny);
		cbWieksza.setEnabled(aktywny && !automatyczny);

		
	}
}
