/*
 * Fills a fixed payout table for rows 1 to 10, where row n holds n+1 amounts indexed 0 to n, and
 * leaves row 0 null. getInstance returns a clone. Lookup by index always returns 0.0, and update
 * by index does nothing.
 */
package Lordetra;

public class WygraneKeno extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneKeno() {
		twygr = new double[11][];
		// Example: twygr[10][10] is 200000.0 and twygr[10][0] is 6.0, so index 0 can pay while
		// indices 2 to 4 pay nothing.
		twygr[10] = new double[] { 6.0, 2.0, 0.0, 0.0, 0.0, 2.0, 6.0, 32.0, 250.0, 3000.0,
				200000.0 };
		twygr[9] = new double[] { 2.0, 0.0, 0.0, 0.0, 2.0, 4.0, 10.0, 100.0, 750.0, 50000.0 };
		twygr[8] = new double[] { 2.0, 0.0, 0.0, 0.0, 2.0, 8.0, 44.0, 300.0, 10000.0 };
		twygr[7] = new double[] { 0.0, 0.0, 0.0, 2.0, 4.0, 8.0, 66.0, 1500.0 };
		twygr[6] = new double[] { 0.0, 0.0, 0.0, 2.0, 6.0, 54.0, 500.0 };
		twygr[5] = new double[] { 0.0, 0.0, 0.0, 4.0, 18.0, 250.0 };
		twygr[4] = new double[] { 0.0, 0.0, 2.0, 4.0, 60.0 };
		twygr[3] = new double[] { 0.0, 0.0, 4.0, 18.0 };
		twygr[2] = new double[] { 0.0, 0.0, 14.0 };
		twygr[1] = new double[] { 0.0, 3.0 };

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
