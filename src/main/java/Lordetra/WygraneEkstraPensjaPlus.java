/*
 * Holds a payout table with only row 5 filled, six amounts for indices 0 to 5, hands out copies
 * through getInstance, and ignores the index-based lookup and update calls.
 */
package Lordetra;

public class WygraneEkstraPensjaPlus extends Wygrane implements Cloneable {

	private static final long serialVersionUID = 1L;

	WygraneEkstraPensjaPlus() {
		twygr = new double[6][];
		twygr[5] = new double[] { 0.0, 0.0, 10.0, 80.0, 1000.0, 1200000.0 };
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
