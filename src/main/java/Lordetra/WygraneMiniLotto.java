/*
 * Builds a 13-row payout table with only row 5 set, six amounts for indices 0 to 5. getInstance
 * clones the object, pobierzWygrana always returns 0.0, and ustawWygrana changes nothing.
 */
package Lordetra;

public class WygraneMiniLotto extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneMiniLotto() {
		twygr = new double[13][];
		twygr[5] = new double[] { 0.0, 0.0, 0.0, 23.0, 530.0, 195000.0 };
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
