/*
 * Checks the information window opened from the settings: while it is shown the settings window is
 * hidden, it shows the licence holder and the licence line and it holds an icon. The settings
 * window comes back after the window is closed with OK.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.Test;

import Lordetra.LottoGry;

/** "Informacja" in the settings. */
public class InformacjaProgramTest {

	/**
	 * Searches the component tree depth first and returns the first JLabel that has an icon, or
	 * null if none is found.
	 */
	static Icon ikona(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel) k).getIcon() != null)
				return ((JLabel) k).getIcon();
			if (k instanceof Container && ikona((Container) k) != null)
				return ikona((Container) k);
		}
		return null;
	}

	@Test
	public void logoIPosiadaczLicencjiPotemZnowUstawienia() throws Exception {
		Okienko okno = ProgramTestowy.uruchom(LottoGry.gra.gLotto);
		// as the registration stores them
		UstawieniaGlobalne.imie = "Jan";
		UstawieniaGlobalne.nazwisko = "Kowalski";
		OknoUstawieniaProgramu u = UstawieniaProgramuTest.otworz(okno);
		Okna.kliknij(u.oprogramie);
		InformacjaProgram info = Okna.czekajNaOkno(InformacjaProgram.class);
		// Opening the information window hides the settings window.
		assertFalse(u.isShowing());
		assertEquals("Posiadacz licencji: Jan Kowalski", info.infoprg3.getText());
		assertEquals("Licencja pe\u0142na - wersja 2.3.1", info.infoprg2.getText());
		assertTrue(ikona(info).getIconWidth() > 0);

		UstawieniaProgramuTest.zamknij(info, info.ok);
		// The settings window must be shown again before it can be cancelled.
		Okna.czekajNaOkno(OknoUstawieniaProgramu.class);
		UstawieniaProgramuTest.zamknij(u, u.anuluj);
	}
}
