/*
 * Filters draw results by day of week, day of month, month, draw number within the day and
 * recency. Every option starts enabled, and 0 recent draws means no recency limit.
 */
package WelneTix;

import Lordetra.LottoGry;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class FiltrowanieWynikow implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean[] dnitygodnia = new boolean[7];
	public boolean[] dnimiesiaca = new boolean[31];
	public boolean[] miesiace = new boolean[12];
	public boolean[] numerylosdnia = new boolean[2];
	public int liczbaostatnich;
	
	Calendar c = Calendar.getInstance(new Locale("PL_pl"));

	public FiltrowanieWynikow(LottoGry.gra gra) {
		for (int i = 0; i < dnitygodnia.length; i++)
			dnitygodnia[i] = true;
		for (int i = 0; i < dnimiesiaca.length; i++)
			dnimiesiaca[i] = true;
		for (int i = 0; i < miesiace.length; i++)
			miesiace[i] = true;
		for (int i = 0; i < numerylosdnia.length; i++)
			numerylosdnia[i] = true;
		liczbaostatnich = 0;
	}
	
	/**
	 * With liczbaostatnich 10 and current number 100, draws 91–100 pass and 90 fails.
	 */
	boolean czyPasujeLosowanieNr(int aktualnynumer,int numer)
	{
		if(liczbaostatnich>0)
			if(numer<=aktualnynumer-liczbaostatnich)
				return false;
		return true;
	}

	/**
	 * data holds year, month and day strings; an unparsable or out-of-range date, or any
	 * exception, counts as a match, so only checkable dates are excluded.
	 */
	boolean czyPasujeLosowanie(int numer, String[] data, Integer nr_w_dniu) {
		try {
			int r, m, d;
			r = Integer.parseInt(data[0]);
			m = Integer.parseInt(data[1]);
			d = Integer.parseInt(data[2]);
			if (d < 1 || d > 31)
				return true;
			if (m < 1 || m > 12)
				return true;
			if (dnimiesiaca[d - 1] == false)
				return false;
			c.set(r, m - 1, d);
			// 0 = poniedzialek ... 6 = niedziela
			int dzien = (6 + (c.get(Calendar.DAY_OF_WEEK) - 1)) % 7;
			if (dnitygodnia[dzien] == false)
				return false;
			if (miesiace[m - 1] == false)
				return false;
			// A draw number outside 1–2 passes; a null one fails to unbox, and the catch below
			// returns true.
			if (nr_w_dniu < 1 || nr_w_dniu > 2)
				return true;
			else if (numerylosdnia[nr_w_dniu - 1] == true)
				return true;
			else
				return false;
		} catch (Exception e) {
			return true;
		}
	}
}
