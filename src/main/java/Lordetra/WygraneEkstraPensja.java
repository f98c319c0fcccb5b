/*
 * Wygrane variant with only twygr[5] filled, a three-index setter that does nothing and a getter
 * that returns 0.
 */
package Lordetra;

public class WygraneEkstraPensja extends Wygrane implements Cloneable {

  private static final long serialVersionUID = 1L;

  @Override
  public void ustawWygrana(int i, int i1, int i2, double wartosc) {}

  @Override
  public double pobierzWygrana(int i, int i1, int i2) {
    return 0;
  }

  WygraneEkstraPensja() {
    twygr               = new double[6][];
    twygr[5]            = new double[] { 0, 0, 5, 25, 200, 25000 };

  }

  @Override
  public Wygrane getInstance() {
    // Object.clone copies shallowly, so the copy shares twygr with this instance.
    try {
      return (Wygrane)clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return null;
  }

}
