/*
 * Splits 1..n into intervals of rozmprzedz numbers and reorders candidates so numbers from already
 * well-filled intervals move behind the rest, then passes the order to miksujTypy. It keeps no
 * draw history: aktualizujLosowanie does nothing, and resetujStatystyke only sizes the work array.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.io.Serializable;

public class FiltrPrzedzialyLiczbowe extends FiltryTypowan implements Serializable {
	private static final long serialVersionUID = 1L;
	LottoGry.gra wybor;
	int iltyp; // ile liczb w typie

	// dane
	public final int MAX_LOS_OST = 1000;
	// ustawienia
	public int iloscdodliczb; // ilość liczb dodatkowych do typów
	public transient int iloscdodliczb2;
	public boolean aktywny;
	public boolean automatyczny;
	public float tolerancja; // tolerancja mierzona w %
	public int rozmprzedz; // przedzial mierzony jako ilość liczb w zakresie
	transient byte[] tabtmp;

	@Override
	public void resetujUstawienia() {
		iloscdodliczb = 1;
		aktywny = false;
		automatyczny = false;
		tolerancja = 50;
		rozmprzedz = 10;
	}

	@Override
	public byte[] filtrujWyniki(byte[] liczbyrnd) {
		porzadkujTabTypow(liczbyrnd);
		return liczbyrnd;
	}

	@Override
	public void aktualizujLosowanie(byte[] losowane, byte[] typ, int n) {
	}

	void porzadkujTabTypow(byte[] liczbyrnd) {
		for (int i = 0; i < tabtmp.length; i++) tabtmp[i] = liczbyrnd[i];

		int ildod = iloscdodliczb2;
		int roprz = rozmprzedz;
		float tolnum = tolerancja;

		if (automatyczny == true) {
		}

		// With no extra numbers there is nothing to swap in, so the list stays as it is. Below,
		// the interval count rounds up: n=49 with size 10 gives 5.
		if (ildod <= 0) return;
		// ilość przedziałów
		int ilp = wybor.n / roprz + (wybor.n % roprz == 0 ? 0 : 1);

		int[] ile_przedz = new int[ilp];
		byte[] przedz_malo = new byte[Matematyka.min(wybor.n, iltyp
				+ ildod)];
		byte[] przedz_duzo = new byte[Matematyka.min(wybor.n, iltyp
				+ ildod)];
		byte ilemalo = 0;
		byte iledużo = 0;
		int przedz;
		for (int i = 0; i < Matematyka.min(wybor.n, iltyp
				+ ildod); i++) {
			// Numbers 1..10 map to interval 0, 11..20 to interval 1, and 49 to interval 4.
			przedz = (tabtmp[i] - 1) / roprz;
			ile_przedz[przedz]++;
			// A number counts as crowded once its interval's running count times ilp/iltyp times
			// (100-tolerancja)/100 exceeds 1, and the first number in an interval never does. With
			// ilp 5, iltyp 6 and tolerance 50 the factor is about 0.417: the second number scores
			// 0.83 and stays, the third scores 1.25 and moves back.
			if (ile_przedz[przedz] * ((float) ilp / (float) iltyp) * (100 - tolnum) / 100 > 1
					&& ile_przedz[przedz] > 1) {
				przedz_duzo[iledużo] = tabtmp[i];
				iledużo++;
			} else {
				przedz_malo[ilemalo] = tabtmp[i];
				ilemalo++;
			}
		}
		// Uncrowded numbers come first, then crowded ones, each group keeping its original order.
		for (int i = 0; i < ilemalo; i++)
			tabtmp[i] = przedz_malo[i];
		for (int i = ilemalo; i < iledużo + ilemalo; i++)
			tabtmp[i] = przedz_duzo[i - ilemalo];

		miksujTypy(liczbyrnd, tabtmp, iltyp);
	}

	public FiltrPrzedzialyLiczbowe(LottoGry.gra wybor_) {
		wybor = wybor_;
		resetujUstawienia();
	}

	@Override
	public String pobierzNazwe() {
		return "Przedziały liczbowe";
	}

	@Override
	public Object getInstance() throws CloneNotSupportedException {
		return this.clone();
	}

	@Override
	public void resetujStatystyke(int iltyp_) {
		super.resetujStatystyke(iltyp_);
		iltyp = iltyp_;

		iloscdodliczb2 = Matematyka.min(wybor.n - iltyp,
				iloscdodliczb);
		tabtmp = new byte[iltyp + iloscdodliczb2];
	}

	@Override
	public boolean czyAktywny() {
		return aktywny;
	}

	@Override
	public int pobierzIloscLiczbPonad() {
		return iloscdodliczb;
	}

}
