package WelneTix;

import java.io.File;

import javax.swing.SwingUtilities;

import Lordetra.LottoGry;
import Lordetra.PobranieWynikowRest;

/**
 * Test helper: the program started as a user starts it (Okienko.init), behind the licence check
 * (Rejestracja), with the bases of the games filled from the stand-in server.
 */
public class ProgramTestowy {

	static Okienko okno;

	/** The main window, started once for the test run, showing this game. */
	public static synchronized Okienko uruchom(LottoGry.gra gra) throws Exception {
		SerwerTestowy.uruchom();
		new File(LottoGry.gra.katwyniki).mkdirs();
		boolean uzupelniona = false;
		// tests that change a base delete its file afterwards; it is filled again here
		for (LottoGry.gra g : LottoGry.gra.values()) {
			LottoGry.gra pobierana = g == LottoGry.gra.gMultiMulti ? LottoGry.gra.gMultiMultiPlus : g;
			if (new File(g.plikzwyn).length() == 0) {
				new PobranieWynikowRest(pobierana, g.plikzwyn).aktualizujWyniki();
				uzupelniona |= okno != null && g.plikzwyn.equals(okno.wyborgry.plikzwyn);
			}
		}
		Rejestracja.zarejestruj();
		if (uzupelniona)
			SwingUtilities.invokeAndWait(() -> okno.wczytajBaze(false, false));
		if (okno == null) {
			// the program starts on fresh settings, whatever an earlier test run left
			if (new File("dane/ustawienia").exists())
				try (java.util.stream.Stream<java.nio.file.Path> pliki = java.nio.file.Files.walk(new File("dane/ustawienia").toPath())) {
					pliki.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			UstawieniaGlobalne.wyborgry = gra;
			// the start reads the settings back from their file
			UstawieniaGlobalne.zapiszDoPliku(null);
			okno = new Okienko();
			okno.init(new String[0]);
		} else if (okno.wyborgry != gra) {
			wybierzGre(gra);
		}
		return okno;
	}

	/** "Wybierz Grę": the game chosen in the dialog, then "Ok". */
	public static void wybierzGre(LottoGry.gra gra) throws Exception {
		Okna.kliknij(okno.wybierzgre);
		OknoWybierzGreDialog dialog = Okna.czekajNaOkno(OknoWybierzGreDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.wyborgry[gra.numergry].setSelected(true));
		Okna.kliknij(dialog.ok);
		for (int i = 0; i < 200 && (okno.wyborgry != gra || dialog.isShowing()); i++)
			Thread.sleep(100);
		Okna.poczekajNaEDT();
	}
}
