/*
 * Abstract serializable base holding the table twygr, indexed by two counts. Subclasses supply
 * three-index set and get and a copy through getInstance. twygrzaklad is derived from twygr.
 */
package Lordetra;

import java.io.Serializable;

public abstract class Wygrane implements Serializable {

  private static final long serialVersionUID = 1L;
  public static String[] slownie             =
      { "Zero", "Jedynek", "Dw\u00f3jek", "Tr\u00f3jek", "Czw\u00f3rek", "Pi\u0105tek",
          "Sz\u00f3stek", "Si\u00f3demek", "\u00d3semek", "Dziewi\u0105tek", "Dziesi\u0105tek" };
  public double[][] twygr;
  public float[][] twygrzaklad;

  public abstract void ustawWygrana(int ile, int ile2, int ile3, double wartosc);

  public abstract double pobierzWygrana(int ile, int ile2, int ile3);

  double getWygrana(int ile, int ile2) {
    return twygr[ile][ile2];
  }

  public abstract Wygrane getInstance();

  /**
   * Returns the first i in 0..ile with twygr[ile][i] above zaklad, 0 if there is none, and 100000
   * if row ile is null.
   */
  public int minWygranaK(int ile, float zaklad) {
    if (twygr[ile] == null) {
      return 100000;
    }
    for (int i = 0; i <= ile; i++) {
      if (twygr[ile][i] > (double) zaklad) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Builds a triangular table: row 0 stays null and rows 1..ilosc have length i+1. Each entry is
   * twygr[i][j] divided by licznosc times kursLotka; a row stays zero where twygr's row is null.
   */
  void przypiszWygrZaklad(Prawdopodob[][] prawdop, int ilosc, float kursLotka) {

    twygrzaklad = new float[ilosc + 1][];
    int i;
    for (i = 1; i < twygrzaklad.length; i++) {
      twygrzaklad[i] = new float[i + 1];
      if (twygr[i] != null) {
        for (int j = 0; j <= i; j++) {
          twygrzaklad[i][j] =
              (float) (twygr[i][j] / (prawdop[i][j].licznosc * kursLotka));
        }
      }
    }
  }

}
