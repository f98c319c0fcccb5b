/*
 * Keeps three payout arrays chosen by rodzaj, and twygr row 5 is the same array as
 * twygrdodatkowa0. Lookups and updates act only when ilosc is 5. getInstance copies all three
 * arrays and restores that sharing in the copy.
 */
package Lordetra;

public class WygraneEuroJackpot extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	public double[] twygrdodatkowa0 = new double[] { 0.0, 0.0, 0.0, 67.0, 520.0, 1000000.0 };
	public double[] twygrdodatkowa1 = new double[] { 0.0, 0.0, 35.0, 80.0, 1150.0, 6000000.0 };
	public double[] twygrdodatkowa2 = new double[] { 0.0, 45.0, 95.0, 270.0, 444000.0, 120000000.0 };

	WygraneEuroJackpot() {
		twygr = new double[6][];
		twygr[5] = twygrdodatkowa0;
	}

	@Override
	public Wygrane getInstance() {
		WygraneEuroJackpot kl;
		try {
			kl = (WygraneEuroJackpot) super.clone();
			kl.twygrdodatkowa0 = (double[]) kl.twygrdodatkowa0.clone();
			kl.twygr = (double[][]) twygr.clone();
			// Row 5 is pointed at the clone's own twygrdodatkowa0 after copying, so in the clone
			// twygr and twygrdodatkowa0 stay one array.
			kl.twygr[5] = kl.twygrdodatkowa0;
			kl.twygrdodatkowa1 = (double[]) kl.twygrdodatkowa1.clone();
			kl.twygrdodatkowa2 = (double[]) kl.twygrdodatkowa2.clone();
			return kl;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public double pobierzWygrana(int ilosc, int indeks, int rodzaj) {
		// Example: pobierzWygrana(5, 3, 1) returns 80.0. Any other ilosc or rodzaj gives 0.0, and
		// an indeks outside 0 to 5 throws.
		if (ilosc == 5) {
			if (rodzaj == 0) {
				return twygrdodatkowa0[indeks];
			}
			if (rodzaj == 1) {
				return twygrdodatkowa1[indeks];
			}
			if (rodzaj == 2) {
				return twygrdodatkowa2[indeks];
			}
		}
		return 0.0;
	}

	@Override
	public void ustawWygrana(int ilosc, int indeks, int rodzaj, double wygrana) {
		if (ilosc == 5) {
			// A write for rodzaj 0 also changes twygr[5], because both name the same array.
			if (rodzaj == 0) {
				twygrdodatkowa0[indeks] = wygrana;
			}
			if (rodzaj == 1) {
				twygrdodatkowa1[indeks] = wygrana;
			}
			if (rodzaj == 2) {
				twygrdodatkowa2[indeks] = wygrana;
			}
		}
	}

}
