/*
 * Opens the registration dialog and tries activation twice: first with a name, surname and a
 * made-up key but no answer, then with only an answer. Each try must show the refusal message and
 * leave the registered flag false. The flag's earlier value is put back in finally, so later tests
 * keep the state Rejestracja set.
 */
package WelneTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import AlsaZa.OknoRejestracji2;

/** The registration dialog at start: a wrong key or a wrong answer is refused. */
public class RejestracjaTest {

	@Test
	public void zlyKluczIZlaOdpowiedzOdrzucone() throws Exception {
		boolean byl = UstawieniaGlobalne.zarejestrowany;
		try {
			OknoRejestracji2[] okno = new OknoRejestracji2[1];
			SwingUtilities.invokeAndWait(() -> okno[0] = new OknoRejestracji2(null));
			// the dialog's licence class reads the saved settings when it loads
			UstawieniaGlobalne.zarejestrowany = false;
			String[][] proby = { { "Jan", "Kowalski", "ABCDE-FGH12-34567-8ABCD-EFGH1", "" }, { "", "", "", "12345" } };
			for (String[] p : proby) {
				// The reply to the refusal box is started before the click and joined below
				// through Okna.ostatni, so the message is in komunikaty before it is read.
				Okna.odpowiedz(JOptionPane.OK_OPTION);
				SwingUtilities.invokeAndWait(() -> {
					javax.swing.JTextField[] pola = Okna.wszystkie(okno[0], javax.swing.JTextField.class);
					// Imię, Nazwisko, Klucz, Kod, Odpowiedź
					pola[0].setText(p[0]);
					pola[1].setText(p[1]);
					pola[2].setText(p[2]);
					// Index 3 is left as it is; the answer goes to the fifth field.
					pola[4].setText(p[3]);
					javax.swing.AbstractButton aktywuj = Okna.przycisk(okno[0], "Aktywuj");
					aktywuj.dispatchEvent(new MouseEvent(aktywuj, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				});
				Okna.ostatni.join();
				assertEquals("Nieprawid\u0142owa odpowied\u017a, klucz albo klucz straci\u0142 wa\u017cno\u015b\u0107",
						Okna.komunikaty.get(Okna.komunikaty.size() - 1));
				assertFalse(UstawieniaGlobalne.zarejestrowany);
			}
			SwingUtilities.invokeAndWait(() -> okno[0].dispose());
		} finally {
			UstawieniaGlobalne.zarejestrowany = byl;
		}
	}
}
