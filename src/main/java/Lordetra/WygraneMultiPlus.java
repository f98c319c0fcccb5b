/*
 * Fills payout rows 1 to 10, row n with n+1 amounts for indices 0 to n, and leaves row 0 null.
 * Copies come from clone, lookup by index returns 0.0, and update by index does nothing.
 */
package Lordetra;

public class WygraneMultiPlus extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneMultiPlus() {
		twygr = new double[11][];
		// Every row pays at index 1 but not at index 0. For example, twygr[1] is {0.0, 88.0} and
		// twygr[10][1] is 10.0.
		twygr[10] = new double[] { 0.0, 10.0, 4.0, 4.0, 6.0, 12.0, 36.0, 380.0, 1520.0, 50000.0,
				2500000.0 };
		twygr[9] = new double[] { 0.0, 14.0, 4.0, 4.0, 6.0, 22.0, 122.0, 900.0, 10000.0,
				300000.0 };
		twygr[8] = new double[] { 0.0, 14.0, 4.0, 4.0, 14.0, 48.0, 180.0, 1800.0, 130000.0 };
		twygr[7] = new double[] { 0.0, 14.0, 8.0, 8.0, 14.0, 70.0, 700.0, 22000.0 };
		twygr[6] = new double[] { 0.0, 14.0, 10.0, 12.0, 20.0, 320.0, 4300.0 };
		twygr[5] = new double[] { 0.0, 14.0, 10.0, 20.0, 80.0, 1800.0 };
		twygr[4] = new double[] { 0.0, 16.0, 16.0, 48.0, 384.0 };
		twygr[3] = new double[] { 0.0, 18.0, 28.0, 214.0 };
		twygr[2] = new double[] { 0.0, 24.0, 124.0 };
		twygr[1] = new double[] { 0.0, 88.0 };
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
