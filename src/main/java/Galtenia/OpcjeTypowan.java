package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import java.io.Serializable;

/**
 * Settings of a typing strategy plus its running state. Only the public settings and wybor are
 * serialized; the transient state is rebuilt by ustawParametry and then przygotujDoTypowania.
 */
public class OpcjeTypowan implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	// czy zmienia podstawowe parametry
	public boolean automatycznie;
	// czy t_z jest zyskowne
	public boolean zysk;
	// czy t_z wyraźnie przeszło poza P_max
	public boolean przerwaprawd;
	// czy t_z najnowsze wyniki są co najmniej tak dobre jak starsze
	public boolean trend;
	// czy co ustalcoilelos zmienia na następne ustalprzezilelos bez zmian
	public boolean ustalony;
	/**
	 * One ustalony cycle lasts ustalcoilelos + ustalprzezilelos draws. If both are zero, the
	 * modulo in czyZmieniacLiczby throws ArithmeticException.
	 */
	public int ustalcoilelos;
	public int ustalprzezilelos;

	// przy zysk - jaka kwota wygranej ma być punktem odniesienia
	public float zysksaldo;
	// ilosc losowan progu traf
	public int zyskilelosowan;
	// czy prawdilosclos wyliczać z prawdopodobieństwa trafienia kwoty
	public boolean zyskprawdkwoty;
	// czy stan zysk powinien zmienic sie jezeli spelnione warunki
	public boolean zyskzmiana;

	// przy trend - z ilu ostatnich losowań porównywać trafienia z
	// poprzedzającym je takim samym okresem
	public int trendilelosowan;
	// czy trend nizszy
	public boolean trendnizszy;

	// czy generalnie na końcu (po upływie czasu wsp) zmienić dane czy nie zmieniać
	public boolean zmieniac;
	// zmienić statystykę przy zmianie
	public boolean zmienstatystyke;
	// czy zmieniać kolejność tablicy typów (zaczynać od końca)
	public boolean odwroctablicetypow;

	LottoGry.gra wybor;
	transient int typreal, skrreal; // rzeczywiste
	transient int skr, typ;
	transient int cel;
	// ilość losowań, od ostatniego trafienia danego typu w celowanym skreślnie
	transient int[][] trafprzerwa;
	// ile losowań max stamtąd pamiętać
	final transient int MAX_PRZERW = 40;
	// która aktualnie wykonuje się seria
	transient int nrlos;
	// ile było losowań przed seriami
	transient int nrlosdod;
	// prawd. trafienia celu
	transient long prawdtraf;
	// prawd. podstawowa dobrej kwoty dla całego TypoWania
	transient double prawdkwota;
	// przy zysk - sald od poczatku
	transient double saldo;
	// ilości trafień w systemie pełnym dla kolejnych typów
	transient long[][] ilosctraf;
	// liczność systemu pełnego
	transient long licznoscpelny;
	// przy zysk - potrzebne prawdop. tego co mogło trafić
	transient double[][] zyskprawd;
	// aktualna prawd ilosc los losowych
	transient long prawdilosclos;
	// prawd. trafienia celu w typowanych liczbach
	transient long prawdcel;

	public OpcjeTypowan(LottoGry.gra wybor) {
		this.wybor = wybor;
		resetuj();
	}

	public void ustawPoczatkowyNumerLos(int nrlosdod) {
		this.nrlosdod = nrlosdod;
	}

	public void resetuj() {
		ustalcoilelos = 0;
		ustalprzezilelos = 0;
		automatycznie = true;
		przerwaprawd = false;
		zysk = false;
		trend = false;
		ustalony = false;
		zmieniac = true;
		zmienstatystyke = false;
		odwroctablicetypow = false;
		zyskprawdkwoty = true;
		zysksaldo = wybor.kosztzakl * 2.0F;
		// czy trend nizszy
		trendnizszy = true;
		zyskilelosowan = 5;
		trendilelosowan = 20;
		// These overwrite the zeros set above. With 10 and 10 a cycle is 20 draws.
		ustalcoilelos = 10;
		ustalprzezilelos = 10;
	}

	public void ustawParametry(int typ, int skr) {
		this.typ = typ;
		this.skr = skr;
		// skrreal is kept within wybor.mins..wybor.maxs and typreal is at most wybor.k. skr and
		// typ keep the requested values.
		this.skrreal = Matematyka.min(Matematyka.max(skr, wybor.mins), wybor.maxs);
		this.typreal = Matematyka.min(typ, wybor.k);
		// Until the first profit evaluation, the zysk branch returns the plain zmieniac setting.
		zyskzmiana = zmieniac;
	}

	/**
	 * Object.clone is shallow, so the copy shares the state arrays until its own
	 * przygotujDoTypowania allocates new ones.
	 */
	public OpcjeTypowan getInstance() throws CloneNotSupportedException {
		return (OpcjeTypowan) clone();
	}

	/**
	 * Call after ustawParametry. This resets the draw counter and all gap history.
	 */
	public void przygotujDoTypowania() {
		nrlos = 0;
		int i4;
		trafprzerwa = new int[typreal + 1][MAX_PRZERW + 10];
		ilosctraf = new long[typreal + 1][];
		zyskprawd = new double[typreal + 1][skrreal + 1];
		prawdilosclos = zyskilelosowan;

		// Picks the hit level whose prize is closest to zysksaldo. The strict < keeps the lowest
		// level on ties.
		double roz = Double.MAX_VALUE;
		for (int i3 = 0; i3 <= skr; i3++) {
			double r = Matematyka.abs(wybor.tabwygr.twygr[skrreal][i3] - zysksaldo);
			if (r < roz) {
				roz = r;
				if (zyskprawdkwoty)
					prawdilosclos = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(skrreal, i3, wybor.grazplus);
				prawdkwota = wybor.tabwygr.twygr[skrreal][i3];
			}
		}
		// uzupełnienie licznosci trafień
		for (i4 = 0; i4 <= typreal; i4++) {
			ilosctraf[i4] = wybor.pobierzIloscTrafienSystemPelny(typ, skrreal, i4);
		}
		licznoscpelny = (long) LottoGry.gra.pobierzLicznoscSystemPelny(typ, skrreal);
		// wyliczenie celu
		double mx = -2147483.648e3;
		int mxii = 0;
		// cel is the hit level with the largest prize-weighted sum. Ties keep the lower level.
		for (int i5 = 0; i5 <= skr; i5++) {
			double wy = 0;
			for (int j = 0; j <= skr; j++) {
				wy += ilosctraf[i5][j] * wybor.tabwygr.twygrzaklad[skr][j];
			}
			if (wy > mx) {
				mxii = i5;
				mx = wy;
			}
		}
		cel = mxii;
		prawdcel = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(typ, cel, false);

		// zyskprawd
		for (int j2 = 0; j2 <= typreal; j2++) {
			for (int i4b = 0; i4b <= skrreal; i4b++) {
				zyskprawd[j2][i4b] = ilosctraf[j2][i4b] * wybor.tabwygr.twygr[skrreal][i4b] / licznoscpelny;
			}
		}
	};

	/**
	 * trafprzerwa[t][0] counts draws since the latest hit at level t, and later columns hold
	 * earlier gaps, newest first. Example: [4,3,...] and a hit at t gives [0,4,3,...], and the
	 * increment below makes it [1,4,3,...].
	 */
	public void nastepneLosowanie(byte[] wylosowane, byte[] dodatkowe, int trafienia) {
		nrlos++;
		// A hit count above skr is recorded as skr.
		int traf1 = Matematyka.min(skr, trafienia);
		// aktualizacja tablic przerw
		for (int i7 = MAX_PRZERW - 1; i7 > 0; i7--) {
			trafprzerwa[traf1][i7] = trafprzerwa[traf1][i7 - 1];
		}
		trafprzerwa[traf1][0] = 0;
		// zwiekszenie
		for (int jj = 0; jj <= skr; jj++) {
			trafprzerwa[jj][0]++;
		}
	}

	/**
	 * Zwraca informację czy zmieniać liczby
	 */
	public boolean czyZmieniacLiczby() {
		// Checks run in this order: ustalony and przerwaprawd may return zmieniac early, then zysk
		// alone decides. trend is consulted only without zysk, and otherwise the negation is
		// returned.
		boolean per = zmieniac;
		if (automatycznie)
			return per;
		if (ustalony) {
			// With 10/10 and nrlos + nrlosdod = 13: 13 % 20 = 13 >= 10, so zmieniac is returned.
			if (((nrlos + nrlosdod) % (ustalcoilelos + ustalprzezilelos)) >= ustalcoilelos) {
				return per;
			}
		}
		if (przerwaprawd) {
			if (trafprzerwa[cel][0] + 1 > prawdcel) {
				return per;
			}
		}
		// zysk na ostatnich losach
		if (zysk) {
			// Profit is recomputed only every prawdilosclos draws, and zyskzmiana is reused in
			// between. prawdilosclos must not be 0.
			if ((nrlos + nrlosdod + 1) % prawdilosclos == 0) {
				saldo = -zyskilelosowan * wybor.kosztzakl;
				for (int i7 = typreal; i7 >= 0; i7--) {
					double x1 = iloscTrafien(i7, 0, zyskilelosowan);
					for (int iR3 = 0; iR3 <= skrreal; iR3++) {
						saldo += zyskprawd[i7][iR3] * x1;
					}
				}
				if (saldo > 0)
					zyskzmiana = per;
				else
					zyskzmiana = !per;
			}
			return zyskzmiana;
		} // jesli zysk
		else if (trend) {
			if (trendnizszy) {
				if (iloscTrafienWszystkich(1, trendilelosowan) <= // ilosc trafien w to co najnowsze
						iloscTrafienWszystkich(trendilelosowan + 1, trendilelosowan * 2))
					return per;// ilosc trafien w to co starsze
			} else {
				if (iloscTrafienWszystkich(1, trendilelosowan) >= iloscTrafienWszystkich(trendilelosowan + 1,
						trendilelosowan * 2)) {
					return per;
				}
			}
		}
		return !per;
	}

	/**
	 * Wylicza ilosc trafien dla wszystkich celowanych skreslen
	 */
	long iloscTrafienWszystkich(int przer1, int przer2) {
		long wy = 0;
		for (int i2 = skr; i2 >= 0; i2--) {
			if (wybor.tabwygr.twygr[skr][i2] <= 0)
				continue;
			wy += (long) i2 * iloscTrafien(i2, przer1, przer2);
		}
		return wy;
	}

	/**
	 * Walks gaps newest first, with s as the distance back to each hit. Gaps [1,3,5] mean hits 1,
	 * 4 and 9 draws back, so iloscTrafien(t, 1, 5) is 2. s only grows, so the first distance past
	 * przer2 ends the scan.
	 */
	long iloscTrafien(int i2, int przer1, int przer2) {
		// sumuje wszystkich co przerwa co najmniej przer1 nie więcej niż przer2
		long wy = 0;
		long s = 0;
		for (int m = 0; m < MAX_PRZERW; m++) {
			// dodaje jeszcze przerwę
			s += trafprzerwa[i2][m];
			if (trafprzerwa[i2][m] == 0)
				continue;
			if (s >= przer1) {
				if (s > przer2)
					return wy;
				// to część z wymaganego przedzialu
				wy++;
			}
		}
		return wy;
	}
}
