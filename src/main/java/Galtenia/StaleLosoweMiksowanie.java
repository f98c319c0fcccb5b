/*
 * Rearranges a game's ordered number array. Fixed numbers, then randomly taken ones, fill the pick
 * slots from slot iltyp-1 downward. Excluded numbers are moved to the tail. ustawLiczby supplies
 * the sets before mixing. The random picks are remembered in liczbylostab, and later calls reuse
 * them unless odnow is set or their count changes.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.util.Random;

public class StaleLosoweMiksowanie {
	LottoGry.gra wybor;
	byte staleliczby[], wykluczoneliczby[], liczbylostab[];
	int iltyp, ileliczblos;

	public StaleLosoweMiksowanie(LottoGry.gra czeGra, int iletyp) {
		wybor = czeGra;
		iltyp = iletyp;
		// Starts as an empty array, so the first mix with random numbers sees a length mismatch
		// and draws anew.
		liczbylostab = new byte[0];
	}

	public void ustawLiczby(byte stale[], byte wykluczone[], int ile) {
		staleliczby = stale;
		wykluczoneliczby = wykluczone;
		ileliczblos = ile;
	}
	public void ustawLiczby(byte stale[], byte wykluczone[], byte losowe[]) {
		staleliczby = stale;
		wykluczoneliczby = wykluczone;
		if (losowe==null){
			ileliczblos=0;
			liczbylostab=null;
		}else{
			ileliczblos=losowe.length;
			// The stored picks are a copy, so later changes to the caller's array do not affect
			// them.
			liczbylostab=losowe.clone();
		}
	}

	public byte[] miksujLiczby(byte dane[], boolean odnow) {
		// gdzie counts down from the last pick slot. Fixed and random numbers share these slots,
		// and placement stops once gdzie drops below 0.
		int gdzie = iltyp - 1, i;
		if (staleliczby != null) {
			for (i = 0; i < staleliczby.length && gdzie >= 0; gdzie--, i++) {
				Sortowanie.wstawLiczbePrzesun(dane, staleliczby[i], gdzie, Matematyka.min(iltyp, wybor.n - 1));
			}
		}
		if (ileliczblos > 0) {
			boolean nowylos = false;
			// Draws anew when there are no stored picks, when odnow is set, or when
			// min(ileliczblos, iltyp) differs from the stored length, for example after
			// ustawLiczby with a count.
			if (liczbylostab == null || odnow || (liczbylostab.length != Matematyka.min(ileliczblos, iltyp))) {
				liczbylostab = new byte[Matematyka.min(ileliczblos, iltyp)];
				nowylos = true;
			}
			// Random positions come from outside the pick slots: for n=49 and iltyp=6,
			// nextInt(43)+6 gives 6..48. If iltyp is n or more, no random numbers are placed.
			if (iltyp < wybor.n)
				for (i = 0; i < Matematyka.min(ileliczblos, iltyp) && gdzie >= 0; gdzie--, i++) {
					int pozycja = 0;
					if (nowylos)
						pozycja = (new Random()).nextInt(wybor.n - iltyp) + iltyp;
					else
						pozycja = zwrocPozycjeLiczby(liczbylostab[i], dane);
					liczbylostab[i] = dane[pozycja];
					Sortowanie.wstawLiczbePrzesun(dane, liczbylostab[i], gdzie, wybor.n - 1);
				}
		}
		return dane;
	}

	/**
	 * Each excluded number found among the not-yet-moved entries is shifted out and written at the
	 * tail. The first excluded number ends at n-1, the next at n-2, and so on. For plus games with
	 * iletyplos not -1, the method returns typle if it is among the first iltyp entries, otherwise
	 * dane[0]; in all other cases it returns -1.
	 */
	public byte wykluczLiczby(byte dane[], byte typle, byte iletyplos) {
		if (wykluczoneliczby != null) {
			int wykluczonych = 0;
			for (int i = 0; i < wykluczoneliczby.length; i++) {
				int j = 0;
				while (j < wybor.n - wykluczonych) {
					if (dane[j] == wykluczoneliczby[i]) {
						int k;
						for (k = j + 1; k < wybor.n - wykluczonych; k++)
							dane[k - 1] = dane[k];
						dane[wybor.n - 1 - wykluczonych] = wykluczoneliczby[i];
						wykluczonych++;
						break;
					} else {
						j++;
					}
				}
			}
		}
		if (wybor.grazplus && iletyplos != -1) {
			for (int i = 0; i < iltyp; i++)
				if (dane[i] == typle)
					return typle;
			return dane[0];
		}
		return -1;
	}

	private int zwrocPozycjeLiczby(int liczba, byte dane2[]) {
		for (int i = 0; i < dane2.length; i++)
			if (dane2[i] == liczba)
				return i;
		return 0;
	}

	public byte[] pobierzLosoweLiczby() {
		return liczbylostab;
	}

	public byte[] pobierzStaleLiczby() {
		return staleliczby;
	}

	public byte[] pobierzWykluczoneLiczby() {
		return wykluczoneliczby;
	}

}
