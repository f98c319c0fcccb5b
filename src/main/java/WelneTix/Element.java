/*
 * Renders a row as fixed-width text columns, one per cell.
 */
package WelneTix;

import Lordetra.Matematyka;

class Element {
	String dane[];
	int rozmkolumn[];
	int ilosckolumn;

	@Override
	public String toString() {
		String polecenie = "";
		int pustejuz;
		// Each cell is cut or padded with spaces to its width: width 5 turns "ab" into "ab   " and
		// "abcdefg" into "abcde"; ilosckolumn must not exceed either array's length.
		for (int i = 0; i < ilosckolumn; i++) {
			pustejuz = rozmkolumn[i];
			for (int k = 0; k < Matematyka.min(rozmkolumn[i], dane[i].length()); k++) {
				if (pustejuz > 0) {
					polecenie += dane[i].charAt(k);
					pustejuz--;
				} else
					break;
			}
			for (int m = 0; m < pustejuz; m++)
				polecenie += " ";
		}
		return polecenie;
	}
}
