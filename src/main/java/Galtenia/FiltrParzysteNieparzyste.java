package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.io.Serializable;

/**
 * Moves the count of even numbers among the first iltyp toward a target by swapping typed numbers
 * with the extras.
 */
public class FiltrParzysteNieparzyste extends FiltryTypowan implements Serializable {
	private static final long serialVersionUID = 1L;
	LottoGry.gra wybor;
	
	// ustawienia
	public int iloscdodliczb; //ilość liczb dodatkowych do typów
	public transient int iloscdodliczb2;
	public boolean aktywny;
	public boolean automatyczny;
	public int iltyp;
	public int procentliczbparz; // ile procent domyślnych liczb musi być parzystych
	
	// dane
	transient byte[] tabtmp;

	@Override
	public void resetujUstawienia() {
		iloscdodliczb = 1;
		procentliczbparz = 50;
		aktywny = false;
		automatyczny = false;
	}

	@Override
	public byte[] filtrujWyniki(byte[] liczbyrnd) {
		filtrujTypParzNParz(liczbyrnd); 
		return liczbyrnd;
	}
	
	/**
	 * This filter keeps no statistics, so draws are ignored.
	 */
	@Override
	public void aktualizujLosowanie(byte[] losowane, byte[] typ, int n) {
	}

	void filtrujTypParzNParz(byte[] liczbyrnd) {
		// liczbyrnd must hold at least iltyp + iloscdodliczb2 numbers.
		for (int i = 0; i < tabtmp.length; i++) tabtmp[i] = liczbyrnd[i];

		int iloscparz = 0;
		byte tmp = 0;

		for (int i = 0; i < iltyp; i++) {
			if (tabtmp[i] % 2 == 0)
				iloscparz++;
		}

		int il_przerzucenia;
		if (automatyczny)
			il_przerzucenia = iltyp / 2; // połowa liczb parzystych
		else
			il_przerzucenia = (int) ((float) procentliczbparz / (float) 100 * (float) iltyp);

		int typdorzuc = 0;
		int tmp2 = 0;
		// wymieniaj liczby, aż ilość parzystych będzie właściwa
		for (int i = iltyp - 1; i >= 0; i--) {
			// jesli nie obowiazuje przerzucanie
			if (il_przerzucenia - iloscparz == 0)
				break;

			boolean warunek = false;

			if (il_przerzucenia - iloscparz > 0) { // rzucaj parzyste
				// sprawdz warunki przerzucenia
				if (tabtmp[i] % 2 != 0) { // jesli liczba nieparzysta
					typdorzuc = 1;
					warunek = true;
				}
			}
			if (il_przerzucenia - iloscparz < 0) { // rzucaj nieparzyste
				if (tabtmp[i] % 2 == 0) { // jesli liczba parzysta
					typdorzuc = 0;
					warunek = true;
				}
			}

			// zamień z liczbą dodatkową
			if (warunek) {// przejdz przez liczby dodatkowe i znajdz przeciwny rodzaj
				for (int j = iltyp; j < Matematyka.min(iltyp + iloscdodliczb2,
						wybor.n); j++) {

					if ((typdorzuc == 1 && tabtmp[j] % 2 == 0)
							|| (typdorzuc == 0 && tabtmp[j] % 2 != 0)) {// zamien

						// The displaced number goes first among the extras and the extras before j
						// shift down one; extras 3, 8 swapping 8 in for 7 become 7, 3.
						tmp = tabtmp[i];

						tabtmp[i] = tabtmp[j];
						for (tmp2 = j; tmp2 > iltyp; tmp2--)
							tabtmp[tmp2] = tabtmp[tmp2 - 1]; // przesuwaj w
																// tabicy o index
																// w dól
						tabtmp[iltyp] = tmp;

						if (typdorzuc == 1)
							iloscparz++;
						if (typdorzuc == 0)
							iloscparz--;
						break;
					}
				}
			}

			miksujTypy(liczbyrnd, tabtmp, iltyp);
		}
	}

	public FiltrParzysteNieparzyste(LottoGry.gra wybor_) {
		wybor = wybor_;
		resetujUstawienia();
	}

	@Override
	public String pobierzNazwe() {
		return "Parzyste-Nieparzyste";
	}

	@Override
	public Object getInstance() throws CloneNotSupportedException {
		return this.clone();
	}

	@Override
	public void resetujStatystyke(int iltyp_) {
		super.resetujStatystyke(iltyp_);
		
		iltyp = iltyp_;
		// Capped so the type plus extras never exceeds n.
		iloscdodliczb2 = Matematyka.min(wybor.n - iltyp, iloscdodliczb);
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
