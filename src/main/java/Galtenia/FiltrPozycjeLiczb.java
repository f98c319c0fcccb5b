/*
 * Tracks, over a ring of recent draws, how many numbers were drawn at each position of the
 * candidate list, and reorders candidates by those counts per position. filtrujWyniki saves the
 * incoming order in tabtyporg before reordering. aktualizujLosowanie then restores that saved
 * order on the played ticket, so each hit is credited to the position the number first held.
 * resetujStatystyke must run first to size the ring and the counters.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.io.Serializable;

public class FiltrPozycjeLiczb extends FiltryTypowan implements Serializable {
	private static final long serialVersionUID = 1L;
	LottoGry.gra wybor;
	
	// ustawienia
	public int iloscponad; // ilość liczb dodatkowych do typów
	public transient int iloscponad2;
	public boolean aktywny;
	public boolean automatyczny;
	public int ilosclosowan; // ilosc losowan do sumowania osobno dla kazdej
								// pozycji
	public int kryterium; // 0-za duże do mniejszych, 1-0 najgorzej, 2-za małe do
							// dużych

	// dane
	transient int iltyp;
	transient int nrlos = 0;

	/**
	 * Ring of hit flags per position, one row per draw; rows start null and are filled as draws
	 * arrive.
	 */
	transient byte[][] pozloshist; // dla każdego wylosow
	transient int wskloshist;
	/**
	 * Running sum over the ring, with one count per position.
	 */
	transient int[] sumaloshist;
	transient byte[] tabtyporg;
	transient byte[] tabtmp;
	/**
	 * Set once the ring has wrapped; from then on each write first removes the row it replaces.
	 */
	boolean pierscien_start;
	public final int MAX_LOS_OST = 1000;

	@Override
	public void resetujUstawienia() {
		iloscponad = 1;
		// Reads wybor, so the constructor must set wybor before calling this. For example, n=49
		// and k=6 give 40.83, truncated to 40.
		ilosclosowan = (int) (5f * wybor.n / wybor.k);
		aktywny = false;
		automatyczny = false;
		kryterium = 2;
	}

	@Override
	public byte[] filtrujWyniki(byte[] liczbyrnd) {
		tabtyporg = (byte[]) liczbyrnd.clone();

		filtrujPozycjeLiczb(liczbyrnd);

		return liczbyrnd;
	}

	@Override
	public void aktualizujLosowanie(byte[] losowane, byte[] typ, int nr) {
		// odtwórz pełna kolejność liczb w typie
		byte[] tmpnt = (byte[]) typ.clone();
		// For each saved position i, finds that number in the ticket copy and swaps it into place,
		// so tmpnt ends up in tabtyporg's order wherever the numbers match.
		for (int j, i = 0; i < iltyp + iloscponad2; i++) {
			for (j = 0; j < iltyp + iloscponad2; j++) {
				if (tabtyporg[i] == tmpnt[j]) {
					if (i != j) { // zmien miejscami
						byte tmpb = tmpnt[j];
						tmpnt[j] = tmpnt[i];
						tmpnt[i] = tmpb;
					}

					break;
				}
			}
		}

		// kto trafił z typu w aktualnych losowaniach
		byte[] receiver = new byte[wybor.n + 1];
		byte[] typy = (byte[]) losowane.clone();
		// Marks the drawn numbers in a lookup indexed by value; values outside 1..n are ignored.
		for (int i = 0; i < wybor.k; i++) {
			if (typy[i] >= 1 && typy[i] <= wybor.n)
				receiver[typy[i]] = 1;
		}

		byte[] licz_trafione = new byte[iltyp + iloscponad2];
		for (int i = 0; i < iltyp + iloscponad2; i++) {
			// Position i is flagged when the number now at i was drawn.
			if (receiver[tmpnt[i]] == 1)
				licz_trafione[i] = 1; // 1-trafione
		}

		// zmniejsz licznik o wielkość która sie usunie, ale tylko dla samego
		// dopelnionego pierscienia
		if (pierscien_start) {
			for (int i = 0; i < iltyp + iloscponad2; i++) {
				// Once the ring is full, the row at wskloshist is the oldest draw, so its flags
				// leave the sums before it is overwritten.
				if (pozloshist[wskloshist][i] != 0) // 1-trafione
					sumaloshist[i]--;
			}
		}
		pozloshist[wskloshist] = licz_trafione;

		// zwiększ licznik o wielkość która sie dodaje
		for (int i = 0; i < iltyp + iloscponad2; i++) {
			if (pozloshist[wskloshist][i] != 0) // 1-trafione
				sumaloshist[i]++;
		}

		// zapis
		wskloshist++;

		// Wraps the pointer: with a ring length of 40, the 40th write sends it back to 0.
		if (wskloshist % pozloshist.length == 0) {
			wskloshist = 0;
			pierscien_start = true;
		}
	}

	public FiltrPozycjeLiczb(LottoGry.gra wybor_) {
		wybor = wybor_;
		resetujUstawienia();
	}

	private void filtrujPozycjeLiczb(byte[] losowane) {
		float[][] tabpunkty = new float[iltyp + iloscponad2][2];
		// 0-liczba, 1-ilość trafień na jej pozycji

		for (int i = 0; i < iltyp + iloscponad2; i++) {
			tabpunkty[i][0] = losowane[i];
			// ilość trafień na tej pozycji
			tabpunkty[i][1] = sumaloshist[i];
		}

		// Sorts by the hit count per position, passing false for kryterium 0 and true for 2.
		if (kryterium == 0 || kryterium == 2) {
			Sortowanie.sortujTabWymiarT(tabpunkty, 1, kryterium != 0);
		}

		if (kryterium == 1) {
			float suma = 0;
			for (int i = 0; i < tabpunkty.length; i++) {
				suma += tabpunkty[i][1];
			}
			// This is a float mean, and each count becomes its distance from it before sorting
			// with true.
			float srednia = suma / tabpunkty.length;
			for (int i = 0; i < tabpunkty.length; i++) {
				tabpunkty[i][1] = Matematyka.abs(tabpunkty[i][1] - srednia);
			}
			Sortowanie.sortujTabWymiarT(tabpunkty, 1, true);
		}

		for (int i = 0; i < iltyp + iloscponad2; i++) {
			tabtmp[i] = (byte) tabpunkty[i][0];
		}

		miksujTypy(losowane, tabtmp, iltyp);
	}

	@Override
	public String pobierzNazwe() {
		return "Pozycje Liczb";
	}

	@Override
	public Object getInstance() throws CloneNotSupportedException {
		return this.clone();
	}

	@Override
	public void resetujStatystyke(int iltyp_) {
		super.resetujStatystyke(iltyp_);
		
		iltyp = iltyp_;
		int ils = ilosclosowan;

		iloscponad2 = Matematyka.min(wybor.n - iltyp, iloscponad);
		wskloshist = 0;
		// Automatic mode uses 800 divided by n/k draws instead of the setting.
		if (automatyczny) {
			ils = (int) (800f / ((float) wybor.n / (float) wybor.k));
		}

		// The ring length is held between 1 and MAX_LOS_OST.
		pozloshist = new byte[Matematyka.max(Matematyka.min(ils, MAX_LOS_OST), 1)][];
		pierscien_start = false;

		sumaloshist = new int[iltyp + iloscponad2];

		tabtmp = new byte[iltyp + iloscponad2];

		if (automatyczny) {
			kryterium = 2;
		}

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
