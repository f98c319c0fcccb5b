/*
 * Parameter set for a vector statistic of one game. It combines eight tunable Zmienna objects with
 * plain int, float and boolean settings. Their defaults come from the game's n, k and maxs
 * constants, followed by per-game overrides. getInstance returns a clone whose Zmienna fields are
 * replaced with their own copies by reflection, so the copy and the original do not share them.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryWektorowa extends ParametryStatystyki implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Being transient, this is not written on serialization and is null in a deserialized object;
	 * clone's null check tolerates that.
	 */
	transient Zmienna skutecznosc = new Zmienna("Podsumowanie wsp. jakości", TypWartosciEnum.tdouble,
			SposobTestuEnum.brak);
	Zmienna par_stnailewystapien, par_wektorgestost, par_wektorrozmiar, par_wektorgestobec, par_wektorgestobec2,
			par_przwycofaniemax, par_przwycofaniemin, par_przedzialilelos;
	public Integer celoptym;
	public int stnailelosowan, stnailewystapien, stprzerwaostmax, stprzerwaostmin, stilewycofanie1, stilewycofanie2,
			przedzialmin, przedzialmax, przedzialyile, przedzialilelos, przwycofaniemin, przwycofaniemax;
	public float stgestosc, stentropiamin, stentropiamax, punktskupienia;
	public boolean statpozgorzejodwroc, statystykaliczb, statystykatrendow, statystykamiejsc, statystykaprzedzialow;
	public int ilelosstatmiejsc, iletypwiecej;
	public LottoGry.gra wybor;

	/**
	 * ileTyp is capped at 7 when stored in iletypwiecej.
	 */
	public ParametryWektorowa(LottoGry.gra czygra, int ileTyp) {
		wybor = czygra;
		if (par_stnailewystapien != null)
			par_stnailewystapien.ustawWartosc(1.0f);
		if (par_przedzialilelos != null)
			par_przedzialilelos.ustawWartosc(1.0f);
		if (par_przwycofaniemax != null)
			par_przwycofaniemax.ustawWartosc(1.0f);
		if (par_przwycofaniemin != null)
			par_przwycofaniemin.ustawWartosc(10);
		if (par_wektorgestost != null)
			par_wektorgestost.ustawWartosc(1);
		if (par_wektorrozmiar != null)
			par_wektorrozmiar.ustawWartosc(1);
		if (par_wektorgestobec != null)
			par_wektorgestobec.ustawWartosc(1);
		if (par_wektorgestobec2 != null)
			par_wektorgestobec2.ustawWartosc(1);

		// Four of these variables are created with SposobTestuEnum.brak and the four vector ones
		// with SposobTestuEnum.rosnacy.
		par_przedzialilelos = new Zmienna("Ilość losowań", TypWartosciEnum.tfloat, SposobTestuEnum.brak);
		par_przedzialilelos.ustawZakres(0.1f, 5, 0.2f);

		par_przwycofaniemin = new Zmienna("Wycofanie liczb z przerwą min", TypWartosciEnum.tfloat,
				SposobTestuEnum.brak);
		par_przwycofaniemin.ustawZakres(0d, 6d, 1d);

		par_przwycofaniemax = new Zmienna("Wycofanie liczb z przerwą max", TypWartosciEnum.tfloat,
				SposobTestuEnum.brak);
		par_przwycofaniemax.ustawZakres(1, 15, 1);

		par_wektorgestost = new Zmienna("Gęstość ostatnia", TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
		par_wektorgestost.ustawZakres(0d, 5d, 0.1f);

		par_wektorrozmiar = new Zmienna("Rozmiar obecny", TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
		par_wektorrozmiar.ustawZakres(0d, 5d, 0.1f);

		par_wektorgestobec = new Zmienna("Gęstość obecna 1", TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
		par_wektorgestobec.ustawZakres(0d, 5d, 0.1f);

		par_wektorgestobec2 = new Zmienna("Gęstość obecna 2", TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
		par_wektorgestobec2.ustawZakres(0d, 5d, 0.1f);

		par_stnailewystapien = new Zmienna("Ilość wystąpień do analizy", TypWartosciEnum.tfloat, SposobTestuEnum.brak);
		par_stnailewystapien.ustawZakres(0.2f, 4, 0.2f);
				
		// Runs after all eight Zmienna objects exist, so each one receives its start value here:
		// 10 for przwycofaniemin and 1 for the rest.
		ustawDomyslneWartosci();
		stnailelosowan = 50;
		stnailewystapien = 20;
		stprzerwaostmin = 0;
		// The float cast avoids integer truncation. For n=49 and k=6, 49/6*3 = 24.5, which is
		// stored as 24.
		stprzerwaostmax = (int) ((float) czygra.n / czygra.k * 3);
		stgestosc = 0;
		stilewycofanie1 = 1;
		stilewycofanie2 = 0;
		stentropiamin = 0;
		stentropiamax = 1.0f;

		przedzialmin = 0;
		przedzialmax = czygra.maxs;
		// Same formula with factor 2: for n=49 and k=6, 16.33 becomes 16.
		przedzialilelos = (int) ((float) czygra.n / czygra.k * 2);
		// Integer division of n by Matematyka.max(k, 10), so any remainder is dropped.
		przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
		przwycofaniemin = 0;
		przwycofaniemax = 10;

		statystykatrendow = true;
		iletypwiecej = Matematyka.min(ileTyp, 7);
		statystykamiejsc = true;
		ilelosstatmiejsc = 100;
		statpozgorzejodwroc = true;
		statystykaliczb = true;

		// Per-game overrides. Each branch below turns off trend, place and reversed-worse
		// statistics and keeps number statistics on. Interval statistics are on for ExtraPensja,
		// EuroJackpot, Keno and both MultiMulti games. They are set false for MiniLotto and both
		// Lotto games, and other games keep the boolean default false.
		if (czygra == LottoGry.gra.gEkstraPensja) {
			przedzialilelos = 50;
			przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
			stnailelosowan = 50;
			statystykatrendow = false;
			statystykamiejsc = false;
			statpozgorzejodwroc = false;
			statystykaprzedzialow = true;
			statystykaliczb = true;
		}
		if (czygra == LottoGry.gra.gEuroJackpot) {
			przedzialilelos = 50;
			przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
			stnailelosowan = 50;
			statystykatrendow = false;
			statystykamiejsc = false;
			statpozgorzejodwroc = false;
			statystykaprzedzialow = true;
			statystykaliczb = true;
		}
		// Keno and MultiMulti use a shorter interval window of 40 and a longer analysis span of
		// 60.
		if (czygra == LottoGry.gra.gKeno) {
			ilelosstatmiejsc = 100;
			przedzialilelos = 40;
			przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
			stnailelosowan = 60;
			statystykatrendow = false;
			statystykamiejsc = false;
			statpozgorzejodwroc = false;
			statystykaprzedzialow = true;
			statystykaliczb = true;
		}
		if ((czygra == LottoGry.gra.gMultiMulti) || (czygra == LottoGry.gra.gMultiMultiPlus)) {
			ilelosstatmiejsc = 100;
			przedzialilelos = 40;
			przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
			stnailelosowan = 60;
			statystykatrendow = false;
			statystykamiejsc = false;
			statpozgorzejodwroc = false;
			statystykaprzedzialow = true;
			statystykaliczb = true;
		}
		if (czygra == LottoGry.gra.gMiniLotto) {
			ilelosstatmiejsc = 100;
			przedzialilelos = 50;
			przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
			stnailelosowan = 50;
			// Only MiniLotto raises the occurrence count to 60.
			stnailewystapien = 60;
			statystykatrendow = false;
			statystykamiejsc = false;
			statpozgorzejodwroc = false;
			statystykaprzedzialow = false;
			statystykaliczb = true;
		}
		if ((czygra == LottoGry.gra.gLotto) || (czygra == LottoGry.gra.gLottoPlus)) {
			przedzialilelos = 50;
			przedzialyile = czygra.n / Matematyka.max(czygra.k, 10);
			stnailelosowan = 50;
			statystykatrendow = false;
			statystykamiejsc = false;
			statpozgorzejodwroc = false;
			statystykaprzedzialow = false;
			statystykaliczb = true;
		}
		wybor = czygra;
	}

	/**
	 * Sets each tunable variable's start value, skipping any that is still null.
	 */
	void ustawDomyslneWartosci() {
		if (par_stnailewystapien != null)
			par_stnailewystapien.ustawWartosc(1.0f);
		if (par_przedzialilelos != null)
			par_przedzialilelos.ustawWartosc(1.0f);
		if (par_przwycofaniemax != null)
			par_przwycofaniemax.ustawWartosc(1.0f);
		if (par_przwycofaniemin != null)
			par_przwycofaniemin.ustawWartosc(10);
		if (par_wektorgestost != null)
			par_wektorgestost.ustawWartosc(1);
		if (par_wektorrozmiar != null)
			par_wektorrozmiar.ustawWartosc(1);
		if (par_wektorgestobec != null)
			par_wektorgestobec.ustawWartosc(1);
		if (par_wektorgestobec2 != null)
			par_wektorgestobec2.ustawWartosc(1);
	}

	/**
	 * Callers receive a copy, so they can change it without affecting this object.
	 */
	@Override
	public ParametryWektorowa getInstance() {
		return clone();
	}

	@Override
	public ParametryWektorowa clone() {
		ParametryWektorowa x = null;
		try {
			x = (ParametryWektorowa) super.clone();
			// głęboka kopia wszystkich pól typu Zmienna
			for (Field f : x.getClass().getDeclaredFields()) {
				if (f.getType() == Zmienna.class && f.get(x) != null) {
					f.set(x, ((Zmienna) f.get(x)).getInstance());
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return x;
	}

}
