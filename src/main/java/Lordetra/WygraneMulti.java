/*
 * Fills payout rows 1 to 10, each row n with n+1 amounts indexed 0 to n, and leaves row 0 null.
 * getInstance clones the object, pobierzWygrana always returns 0.0, and ustawWygrana does nothing.
 */
package Lordetra;

public class WygraneMulti extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneMulti() {
		twygr = new double[11][];
		// Example: twygr[10][9] is 10000.0 and twygr[10][10] is 250000.0, while indices 0 to 3 of
		// this row are 0.0.
		twygr[10] = new double[] { 0.0, 0.0, 0.0, 0.0, 2.0, 4.0, 12.0, 140.0, 520.0, 10000.0,
				250000.0 };
		twygr[9] = new double[] { 0.0, 0.0, 0.0, 0.0, 2.0, 8.0, 42.0, 300.0, 2000.0, 70000.0 };
		twygr[8] = new double[] { 0.0, 0.0, 0.0, 0.0, 4.0, 20.0, 60.0, 600.0, 22000.0 };
		twygr[7] = new double[] { 0.0, 0.0, 0.0, 2.0, 4.0, 20.0, 200.0, 6000.0 };
		twygr[6] = new double[] { 0.0, 0.0, 0.0, 2.0, 8.0, 120.0, 1300.0 };
		twygr[5] = new double[] { 0.0, 0.0, 0.0, 4.0, 20.0, 700.0 };
		twygr[4] = new double[] { 0.0, 0.0, 2.0, 8.0, 84.0 };
		twygr[3] = new double[] { 0.0, 0.0, 2.0, 54.0 };
		twygr[2] = new double[] { 0.0, 0.0, 16.0 };
		twygr[1] = new double[] { 0.0, 4.0 };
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
