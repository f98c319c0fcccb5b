/*
 * Tracks each number's gap, meaning the draws since it last came up. Per gap length, it counts how
 * often numbers were present, drawn, picked, and picked and hit. kolejneLosowanie must be called
 * once per draw in order. It updates the counts with the old gaps, then advances the gaps and
 * recomputes the ratios. pobierzPrawd reads those ratios for a number's current gap.
 */
package Galtenia;

import Lordetra.LottoGry;

public class PrzerwyStat {
	LottoGry.gra wybor;
	float WARTOSC_SREDNIA;
	int MAX_PRZERW;

	float przerwytraf[], przerwywyst[], przerwytyp[], przerwytyptraf[], przerwyprawd[], przerwytypprawd[];

	int przerwy[], ilosclos;

	public PrzerwyStat(LottoGry.gra czeGra) {
		wybor = czeGra;

		// n / k is integer division: for n=49 and k=6 this gives 8.0 and MAX_PRZERW 64. Gaps of
		// MAX_PRZERW or more are never counted.
		WARTOSC_SREDNIA = czeGra.n / czeGra.k;
		MAX_PRZERW = (int) (WARTOSC_SREDNIA * 8);

		przerwytraf = new float[MAX_PRZERW];
		przerwywyst = new float[MAX_PRZERW];
		przerwytyp = new float[MAX_PRZERW];
		przerwytyptraf = new float[MAX_PRZERW];
		przerwyprawd = new float[MAX_PRZERW];
		przerwytypprawd = new float[MAX_PRZERW];
		przerwy = new int[czeGra.n];
	}

	/**
	 * losowanie holds k drawn numbers counted from 1. typy holds ileTypow picks counted from 1.
	 * zaznaczone is indexed by number 1..n and marks a hit with 1.
	 */
	public void kolejneLosowanie(byte losowanie[], byte zaznaczone[], int ileTypow, byte typy[]) {
		int i;

		// Counts use each number's gap from before this draw.
		for (i = 0; i < wybor.n; i++) {
			if (przerwy[i] < MAX_PRZERW)
				przerwywyst[przerwy[i]]++;
		}

		// Wyniki trafione
		for (i = 0; i < wybor.k; i++) {
			if (losowanie[i] < 1 || losowanie[i] > wybor.n)
				continue;
			if (przerwy[losowanie[i] - 1] < MAX_PRZERW)
				przerwytraf[przerwy[losowanie[i] - 1]]++;
		}

		// Typy trafione i ogólny wynik
		for (i = 0; i < ileTypow; i++) {
			if (przerwy[typy[i] - 1] < MAX_PRZERW) {
				przerwytyp[przerwy[typy[i] - 1]]++;
				if (zaznaczone[typy[i]] == 1)
					przerwytyptraf[przerwy[typy[i] - 1]]++;
			}
		}

		// Ustalenie nowej wartości przerw
		for (i = 0; i < wybor.n; i++)
			if (zaznaczone[i + 1] == 0)
				przerwy[i]++;
		// Drawn numbers restart at gap 1; numbers never drawn keep counting up from 0.
		for (i = 0; i < wybor.k; i++)
			if (losowanie[i] >= 1 && losowanie[i] <= wybor.n)
				przerwy[losowanie[i] - 1] = 1;

		// Ustalenie wyniku
		for (i = 0; i < MAX_PRZERW; i++) {
			// Float division, so a gap length never seen yields NaN rather than an exception.
			przerwyprawd[i] = przerwytraf[i] / przerwywyst[i];
			przerwytypprawd[i] = przerwytyptraf[i] / przerwytyp[i];
		}
	}

	/**
	 * liczba is a 0-based index. With jaka 0 the result is the raw ratio for the current gap, or 0
	 * when the gap is out of range. Any jaka other than 0 or 1 gives 0.
	 */
	public float pobierzPrawd(int liczba, int jaka) {
		if (jaka == 0) {
			int przerwa = przerwy[liczba];
			if (przerwa < MAX_PRZERW)
				return przerwyprawd[przerwa];
		}
		if (jaka == 1) {
			int p = przerwy[liczba];
			float w = 0;
			if (p < MAX_PRZERW)
				w += przerwyprawd[p];
			float ws = 0, k = 0;
			// The window runs from p-2 to p+1, clipped to the array; for p=5 that is gaps 3..6. A
			// quarter of its mean is added to the own ratio, and the sum is scaled by
			// WARTOSC_SREDNIA.
			for (int d = Math.max(p - 2, 0); d < Math.min(p + 2, MAX_PRZERW); d++) {
				ws += przerwyprawd[d];
				k++;
			}
			if (k > 0)
				w += (ws / k) / 4;
			return w * WARTOSC_SREDNIA;
		}
		return 0;
	}
}
