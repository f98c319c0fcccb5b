/*
 * Builds a 13-row payout table with only row 6 set, seven amounts for indices 0 to 6, such as
 * 1000000.0 at index 6. Copies come from clone, and lookup and update by index do nothing.
 */
package Lordetra;

public class WygraneLottoPlus extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneLottoPlus() {
		twygr = new double[13][];
		twygr[6] = new double[] { 0.0, 0.0, 0.0, 10.0, 100.0, 3500.0, 1000000.0 };
	}

	@Override
	public Wygrane getInstance() {
		try {
			return (Wygrane) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public double pobierzWygrana(int ilosc, int indeks, int rodzaj) {
		return 0.0;
	}

	@Override
	public void ustawWygrana(int ilosc, int indeks, int rodzaj, double wygrana) {
	}
}
