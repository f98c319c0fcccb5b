/*
 * Counts how often each number follows each other number from one draw to the next, over a sliding
 * history of draws, and uses those counts to reorder candidate numbers. aktualizujLosowanie adds
 * the pairs from the previous draw to the current one into matryca, and removes the oldest pair
 * once the history is full. filtrujWyniki scores the candidates against one chosen number and
 * passes the new order to miksujTypy. resetujStatystyke must run before either, since it sizes the
 * history, the matrix and the work arrays.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.io.Serializable;

public class FiltrNastepstwLiczb extends FiltryTypowan implements Serializable {
	private static final long serialVersionUID = 1L;
	LottoGry.gra wybor;

	// ustawienia
	public int iloscponad; // ilość liczb dodatkowych do typów
	public transient int iloscponad2;
	public boolean aktywny;
	public boolean automatyczny;
	public int ilosclosowan; // ilosc losowan do sumowania osobno dla kazdej
								// liczby
	public boolean iloscwieksza = false;
	public int kryterium; // 0-malejąco, 1-0 najgorzej, 2-rosnąco

	// dane
	transient int iltyp;
	transient int nrlos = 0;
	transient int wskloshist = 0;
	/**
	 * Row 0 is the latest draw; rows shift down on each update.
	 */
	transient byte[][] tabloshist; // dla każdego wylosow
	/**
	 * Indexed by number in both dimensions (size n+1): entry [a][b] counts the times a appeared in
	 * one draw and b in the next.
	 */
	transient int[][] matryca;
	transient byte[] tabtmp;
	transient int[][] tabpunkty;
	public final int MAX_LOS_OST = 1000;

	@Override
	public void resetujUstawienia() {
		iloscponad = 1;
		ilosclosowan = 50;
		aktywny = false;
		automatyczny = false;
		wskloshist = 0;
		kryterium = 1;

	}

	@Override
	public byte[] filtrujWyniki(byte[] liczbyrnd) {
		filtrujNastepstawLiczb(liczbyrnd);
		return liczbyrnd;
	}

	@Override
	public void aktualizujLosowanie(byte[] losowane, byte[] typ, int nr) {
		// zwiększ o następstwa poprzedniego losowania przez aktualne
		byte[] los2 = (byte[]) tabloshist[0];

		// Numbers outside 1..n, such as the zeros in a history row not yet filled, are skipped,
		// and a number never pairs with itself.
		for (int i = 0; i < wybor.k; i++) {
			byte liczba1 = los2[i];
			if (liczba1 < 1 || liczba1 > wybor.n)
				continue;
			for (int j = 0; j < wybor.k; j++) {
				byte liczba2 = losowane[j];
				if (liczba2 < 1 || liczba2 > wybor.n || liczba1 == liczba2)
					continue;
				matryca[liczba1][liczba2]++;
			}
		}
		// tylko gdy buforuje pełno: zmniejsz o najstarsze następstwa
		if (wskloshist == ilosclosowan - 1) {
			// Once the pointer reaches its cap, the two oldest rows held are at wskloshist and
			// wskloshist-1; subtracting their pairs keeps the matrix over a fixed span.
			byte[] losdousu = (byte[]) tabloshist[wskloshist];
			for (int i = 0; i < wybor.k; i++) {
				byte liczba1 = losdousu[i];

				if (liczba1 < 1 || liczba1 > wybor.n)
					continue;
				for (int j = 0; j < wybor.k; j++) {
					byte liczba2 = tabloshist[wskloshist - 1][j];

					if (liczba2 < 1 || liczba2 > wybor.n || liczba1 == liczba2)
						continue;
					matryca[liczba1][liczba2]--;
				}
			}
		}

		// przesuń historię losowań
		for (int i = wskloshist; i > 0; i--)
			tabloshist[i] = tabloshist[i - 1];

		// Cloned, so later changes to the caller's array leave the history alone.
		tabloshist[0] = (byte[]) losowane.clone();

		wskloshist++;
		// Held at ilosclosowan-1 at most, so once the history is full each update adds the newest
		// pair and removes the oldest.
		wskloshist = Matematyka.min(wskloshist, ilosclosowan - 1);
	}

	public FiltrNastepstwLiczb(LottoGry.gra wybor_) {
		wybor = wybor_;
		resetujUstawienia();
	}

	private void filtrujNastepstawLiczb(byte[] liczbyrnd) {

		// Scores the iltyp numbers plus the extra numbers held after them in liczbyrnd.
		int ile = iltyp + iloscponad2;
		int zwyciezcasc = -1;
		int maxsum = Integer.MIN_VALUE;
		for (int i = 0; i < ile; i++) {
			tabpunkty[i][0] = liczbyrnd[i];
			tabpunkty[i][1] = 0;
			// znajdź liczbę o największej wartości na przekątnej matrycy
			if (matryca[liczbyrnd[i]][liczbyrnd[i]] > maxsum) {
				// The comparison is strict, so a tie keeps the earliest index and the chosen
				// number is the first with the largest diagonal entry.
				zwyciezcasc = i;
				maxsum = matryca[liczbyrnd[i]][liczbyrnd[i]];
			}
		}

		// dodaj następstwa liczby zwycięskiej do punktów każdej liczby
		int zwyciezca = tabpunkty[zwyciezcasc][0];
		for (int i = 0; i < ile; i++) {
			int pon = tabpunkty[i][0];
			// Each candidate's score is how often it followed the chosen number.
			tabpunkty[i][1] += matryca[zwyciezca][pon];
		}

		if (kryterium == 0 || kryterium == 2) {
			// Sorts rows by the points column, passing false for kryterium 0 and true for 2.
			Sortowanie.sortujTabWymiarT(tabpunkty, 1, kryterium != 0);
		}

		if (kryterium == 1) {
			int suma = 0;
			for (int i = 0; i < tabpunkty.length; i++) {
				suma += tabpunkty[i][1];
			}
			// This is an integer average, and each score becomes its distance from it: points 4,
			// 1, 1 give average 2 and distances 2, 1, 1.
			int srednia = suma / tabpunkty.length;
			for (int i = 0; i < tabpunkty.length; i++) {
				tabpunkty[i][1] = Matematyka.abs(tabpunkty[i][1] - srednia);
			}
			Sortowanie.sortujTabWymiarT(tabpunkty, 1, true);
		}

		for (int i = 0; i < ile; i++) {
			tabtmp[i] = (byte) tabpunkty[i][0];
		}

		miksujTypy(liczbyrnd, tabtmp, iltyp);

	}

	@Override
	public String pobierzNazwe() {
		return "Następstwa liczb";
	}

	@Override
	public Object getInstance() throws CloneNotSupportedException {
		return this.clone();
	}

	@Override
	public void resetujStatystyke(int iltyp_) {
		super.resetujStatystyke(iltyp_);

		iltyp = iltyp_;
		// Automatic mode sets the span from the game size: 800 divided by n/k, which for n=49 and
		// k=6 is about 97.96 and is truncated to 97 draws.
		if (automatyczny)
			ilosclosowan = (int) (800f / ((float) wybor.n / (float) wybor.k));

		tabloshist = new byte[ilosclosowan][wybor.k];
		wskloshist = 0;
		// The extra numbers are limited to how many numbers remain outside the ticket.
		iloscponad2 = Matematyka.min(wybor.n - iltyp, iloscponad);

		if (automatyczny) {
			kryterium = 1;
		}

		// Rebuilt from zero, so earlier follow counts are dropped.
		matryca = new int[wybor.n + 1][wybor.n + 1];
		tabpunkty = new int[iltyp + iloscponad2][2]; // 0-liczba, 1-punkty
		tabtmp = new byte[iltyp + iloscponad2];

	}

	@Override
	public boolean czyAktywny() {
		return aktywny;
	}

	@Override
	public int pobierzIloscLiczbPonad() {
		return iloscponad;
	}

}
