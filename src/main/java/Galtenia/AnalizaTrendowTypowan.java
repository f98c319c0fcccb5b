/*
 * Keeps a ring buffer of hit counts, one per draw, for up to 10000 draws. After every new draw it
 * re-sums the hits of the most recent window (500 draws unless changed) into four equal quarters.
 * The two newest quarters form the "prawy" totals and the two older ones form the "lewy" totals.
 * Callers feed draws through nastepneLosowanie, then read either the raw sums or the ratios
 * between halves and quarters.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

public class AnalizaTrendowTypowan {
	LottoGry.gra wybor;
	int iltyp;
	int[] tabtraf;
	int wsktraf;
	int przedzial_los; // uwzgledniane przedzialy losowan (ostatnie)
	
	boolean czy_osiagnieto_max;
	final int MAX_TYPOWAN = 10000;

	int trafionoprawy;
	int trafionolewy;

	int trafionoprawydalej = 0;
	int trafionoprawyblizej = 0;
	int trafionolewydalej = 0;
	int trafionolewyblizej = 0;
	int minwygranak;

	public AnalizaTrendowTypowan(LottoGry.gra wybor_, int iltyp_) {
		wybor = wybor_;
		iltyp = iltyp_;
		przedzial_los = 500;
		minwygranak = wybor_.minWygranaK(Matematyka.min(iltyp, wybor.maxs));
		przygotuj();
	}

	public void przygotuj() {
		tabtraf = new int[MAX_TYPOWAN];
		wsktraf = 0;
		czy_osiagnieto_max = false;
	}

	/**
	 * Values above the buffer size are capped to it, because older draws have already been
	 * overwritten there.
	 */
	public void ustawPrzedzialAnalizy(int przedzial) {
		przedzial_los = Matematyka.min(przedzial, MAX_TYPOWAN);
	}

	public void nastepneLosowanie(int trafienia) {
		// The wrap test runs before the write, so the index can reach 10000; the next call then
		// resets it to 0 and marks the buffer full. For example, call 10001 writes slot 0.
		if (wsktraf % MAX_TYPOWAN == 0 && wsktraf != 0) {
			wsktraf = 0;
			czy_osiagnieto_max = true;
		}

		tabtraf[wsktraf] = trafienia;
		wsktraf++;
		analizaTrendow();
	}

	private void analizaTrendow() {
		// sumuj trafienia w czterech ćwiartkach ostatnich losowań (od najnowszych)
		int przedzial_los = this.przedzial_los;
		// The newest entry sits just before wsktraf.
		int indeks = wsktraf - 1;

		trafionoprawyblizej = 0;
		trafionoprawydalej = 0;
		trafionolewyblizej = 0;
		trafionolewydalej = 0;
		for (; przedzial_los > 0; przedzial_los--) {
			if (tabtraf[indeks] >= 1) {
			// The counter runs down from the window size. With 500, the newest 125 draws (counter
			// 500..376) go to prawyblizej, 375..251 to prawydalej, 250..126 to lewyblizej and the
			// rest to lewydalej; draws with zero hits add nothing.
			if (przedzial_los > (int)(3f * this.przedzial_los / 4f)) {
				trafionoprawyblizej += tabtraf[indeks];
			} else if (przedzial_los > (int)(2f * this.przedzial_los / 4f)) {
				trafionoprawydalej += tabtraf[indeks];
			} else if (przedzial_los > (int)(1f * this.przedzial_los / 4f)) {
				trafionolewyblizej += tabtraf[indeks];
			} else {
				trafionolewydalej += tabtraf[indeks];
			}
			}
			indeks--;

			// After a wrap, stepping back round to the newest slot means every stored draw was
			// visited.
			if (czy_osiagnieto_max && indeks == wsktraf - 1)
				break;

			// Before the first wrap, having fewer stored draws than the window simply ends the sum
			// early.
			if (indeks < 0) {
				if (czy_osiagnieto_max)
					indeks = MAX_TYPOWAN - 1;
				else
					break;
			}

		}
		trafionolewy = trafionolewyblizej + trafionolewydalej; 
		trafionoprawy = trafionoprawyblizej + trafionoprawydalej;
	}

	public int[] zwrocIlosciTrafienPrzedzialow() {
		int[] wyniki = new int[6];
		wyniki[0] = trafionoprawy;
		wyniki[1] = trafionolewy;
		wyniki[2] = trafionoprawyblizej;
		wyniki[3] = trafionoprawydalej;
		wyniki[4] = trafionolewyblizej;
		wyniki[5] = trafionolewydalej;
		return wyniki;
	}
	
	public float[] zwrocWspoczynikiTrafienPrzedzialow() {
		float[] wspolczynniki = new float[6];
		// Overwrites both "dalej" fields with the average of the far and near quarters, so the
		// ratios below use these averages and every further call shifts the fields again.
		trafionoprawydalej = (trafionoprawydalej+trafionoprawyblizej)/2;
		trafionolewydalej = (trafionolewydalej+trafionolewyblizej)/2;

		// An entry whose divisor is zero stays 0; index 0 is right half over left half and index 1
		// is the inverse.
		if (trafionolewy != 0)
			wspolczynniki[0] = (float) trafionoprawy / (float) trafionolewy;
		if (trafionoprawy != 0)
			wspolczynniki[1] = (float) trafionolewy / (float) trafionoprawy;

		// współczynniki dla prawych
		if (trafionoprawydalej != 0)
			wspolczynniki[2] = (float) wspolczynniki[0] * trafionoprawyblizej
					/ trafionoprawydalej;
		if (trafionoprawyblizej != 0)
			wspolczynniki[3] = (float) wspolczynniki[1] * trafionoprawydalej
					/ trafionoprawyblizej;

		// odwrotnie dla lewych
		if (trafionolewydalej != 0)
			wspolczynniki[4] = (float) wspolczynniki[0] * trafionolewyblizej
					/ trafionolewydalej;
		if (trafionolewyblizej != 0)
			wspolczynniki[5] = (float) wspolczynniki[1] * trafionolewydalej
					/ this.trafionolewyblizej;

		return wspolczynniki;
	}

}
