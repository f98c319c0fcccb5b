package WelneTix;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Test code: the program in a JVM of its own, for OknoGlowneTest, since closing the main window
 * ends the process. "zamknij" changes settings and closes the window; "sprawdz" starts again and
 * prints what it read back; "bramka" starts unregistered and closes the registration dialog.
 */
public class ZamkniecieProgramu {

	public static void main(String[] args) throws Exception {
		if (args[0].equals("bramka")) {
			// not registered: the program's own start, then closing the registration dialog
			new Thread(() -> KlasaStartowa.main(new String[0])).start();
			AlsaZa.OknoRejestracji2 rejestracja = Okna.czekajNaOkno(AlsaZa.OknoRejestracji2.class);
			Okienko okno = Okna.czekajNaOkno(Okienko.class);
			for (int i = 0; i < 100 && !okno.getTitle().contains(" - "); i++)
				Thread.sleep(50);
			System.out.println("REJESTRACJA NAD " + okno.getTitle());
			SwingUtilities.invokeLater(() -> rejestracja.dispatchEvent(new WindowEvent(rejestracja, WindowEvent.WINDOW_CLOSING)));
			Thread.sleep(20000);
			System.exit(3);
		}
		Rejestracja.zarejestruj();
		if (args[0].equals("zamknij"))
			UstawieniaGlobalne.zapiszDoPliku(null);
		Okienko okno = new Okienko();
		okno.init(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			if (args[0].equals("zamknij")) {
				okno.parametrysys[0].sortowanie = !okno.parametrysys[0].sortowanie;
				okno.parametrysys[0].ilosclosowanstatanaliza = 77;
				UstawieniaGlobalne.chatlogin = "zapisany";
				okno.dispatchEvent(new WindowEvent(okno, WindowEvent.WINDOW_CLOSING));
			} else {
				System.out.println("ANALIZA=" + okno.parametrysys[0].ilosclosowanstatanaliza + " CHATLOGIN=" + UstawieniaGlobalne.chatlogin);
				System.exit(0);
			}
		});
	}
}
