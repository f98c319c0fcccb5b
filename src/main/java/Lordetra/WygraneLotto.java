/*
 * Sets a 13-row payout table in which only row 6 is filled, with seven amounts for indices 0 to 6.
 * getInstance clones the object, and lookup and update by index have no effect.
 */
package Lordetra;

public class WygraneLotto extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneLotto() {
		twygr = new double[13][];
		twygr[6] = new double[] { 0.0, 0.0, 0.0, 24.0, 200.0, 6500.0, 3000000.0 };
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
