/*
 * Holds the parameter objects for two statistic kinds in arrays indexed by game number and by a
 * count from 1 to 25. pobierzParametry hands out the entry whose class matches the statistic's
 * parameter class. The constructor sizes the first dimension from the largest game number. clone
 * copies both arrays element by element, so the copy's parameters are separate objects.
 */
package Galtenia;

import Lordetra.LottoGry;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParametryStatWelneTixWeb implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public ParametrySortujaca[][] paramsort;
	public ParametryWektorowa[][] paramwekt;

	public ParametryStatWelneTixWeb() {
		// Rows are indexed directly by numergry, so the row count is the largest game number plus
		// one; with a largest number of 7 there are 8 rows. Column 0 stays null.
		int naj = 0;
		for (LottoGry.gra gra : LottoGry.gra.values())
			naj = Math.max(gra.numergry, naj);
		naj++;
		paramsort = new ParametrySortujaca[naj][26];
		paramwekt = new ParametryWektorowa[naj][26];

		for (int i = 0; i < naj; i++) {
			// Numbers that belong to no game keep a row of nulls.
			if (LottoGry.gra.get(i) == null)
				continue;
			for (int j = 1; j <= 25; j++) {
				paramsort[i][j] = new ParametrySortujaca(LottoGry.gra.get(i));
				paramwekt[i][j] = new ParametryWektorowa(LottoGry.gra.get(i), j);
			}
		}
	}

	/**
	 * A count above 25 is clamped to 25. A count of 0 returns the null column-0 entry, and a
	 * negative count throws. A parameter class matching neither kind gives null.
	 */
	public Object pobierzParametry(LottoGry.gra g, GalteniaEnum se, int ile) {
		if (se.parametry.equals(ParametrySortujaca.class))
			return paramsort[g.numergry][Math.min(ile, 25)];
		if (se.parametry.equals(ParametryWektorowa.class))
			return paramwekt[g.numergry][Math.min(ile, 25)];
		return null;
	}

	@Override
	public ParametryStatWelneTixWeb clone() throws CloneNotSupportedException {
		ParametryStatWelneTixWeb x = null;
		try {
			x = (ParametryStatWelneTixWeb) super.clone();
			// własne tablice kopii, aby nie nadpisywać parametrów oryginału
			x.paramsort = new ParametrySortujaca[paramsort.length][];
			for (int i = 0; i < paramsort.length; i++) {
				x.paramsort[i] = new ParametrySortujaca[paramsort[i].length];
				for (int j = 0; j < paramsort[i].length; j++) {
					if (paramsort[i][j] != null)
						x.paramsort[i][j] = paramsort[i][j].clone();
				}
			}
			x.paramwekt = new ParametryWektorowa[paramwekt.length][];
			for (int i = 0; i < paramwekt.length; i++) {
				x.paramwekt[i] = new ParametryWektorowa[paramwekt[i].length];
				for (int j = 0; j < paramwekt[i].length; j++) {
					if (paramwekt[i][j] != null)
						x.paramwekt[i][j] = paramwekt[i][j].clone();
				}
			}
		} catch (IllegalArgumentException | CloneNotSupportedException e) {
			// On failure x is returned as far as it was copied, or null if super.clone itself
			// failed.
			Logger.getLogger(ParametrySortujaca.class.getSimpleName()).log(Level.WARNING,
					"Nie można sklonować klasy współczynników statystyk ", e);
		}
		return x;
	}
}
