/*
 * Builds one statistics object, a subclass of Galtenia_2, from settings that callers first store
 * through the setter methods. The caller sets the game, counts, generator, options, parameter
 * objects and an optional subordinate statistic. It then picks a statistic with ustawStatystyke
 * and finally calls getInstance. getInstance compares the stored class with a long chain of
 * classes and passes each constructor its own subset of the stored fields. When a subordinate
 * statistic is set, getInstance then attaches a freshly built MiksujLiczby, and it always applies
 * the stored view mode. ustawStatystyke passes the stored game to GalteniaEnum.getVector, so the
 * game is normally set before it, and getInstance needs ustawStatystyke to have run first.
 */
package Galtenia;

import Lordetra.BazaWynikow;
import Lordetra.GeneratorWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;

import Galtenia.Testowane.GalteniaKubelkowa;
import Galtenia.Testowane.GalteniaPrzedzialuPrzerw;

import Alvinor.GalteniaGaussa;

import java.util.Vector;

// tworzy obiekt statystyki w zależności od postawionej flagi
public class GalteniaFabryka {
	/**
	 * The default is sredni; getInstance applies it to each object it builds, so changing it
	 * between calls only affects objects built later.
	 */
	public LottoGry.TrybyPodgladu tryb=LottoGry.TrybyPodgladu.sredni; // ustawienie rozszerzonego trybu (na nowo powstających statystykach)
	
	/**
	 * This stays null until ustawStatystyke runs, and getInstance calls stat.equals, so calling
	 * getInstance first throws NullPointerException.
	 */
	Class<? extends Galtenia_2> stat; // zapamiętanie klasy statystyki (musi dziedziczyć po Galtenia_2)
	/**
	 * ileLosowanAnaliza defaults to 50 and reaches only the adaptive variants that take it and
	 * GalteniaCalosciowa; cel is read only by the vector and probabilistic branches, while most
	 * others receive a computed target instead.
	 */
	LottoGry.gra wybor; int ilosctyp, ilosctyporg, skr; boolean plus; Integer cel; int ileLosowanMax; int ileLosowanAnaliza=50; // resztę parametrów zapamiętujemy
	GeneratorWynikow generator; OpcjeTypowan opcjetypowan; 
	Galtenia_2 statpodrzedna; RodzajMiksEnum rodzajMiksowania; MiksujLiczby miksujLiczby;
	/**
	 * Passed to several constructors and also handed to MiksujLiczby when a subordinate statistic
	 * is set.
	 */
	LiczbyStatPrawdziwe[] numer; // liczby statystyki przekazywane do statystyk i do miksowania
	/**
	 * statystykasort is passed to every constructor except GalteniaLaczona.
	 */
	GalteniaOdsiewajaca statodsiewajaca; GalteniaSortujaca statystykasort; // galtenia do sortowania wyników
	ParametryWektorowa param_analityczna; // przekazywane dla statystyki wektorowej i łączonej
	ParametryKubelkowa param_kubelkowa; // przekazywane dla statystyki kubełkowej i pokrewnych
	ParametryRainbowMax param_rainbow; // przekazywane dla statystyki rainbow
	ParametryProbabilistycznaNowa param_probabilistyczna; // przekazywane dla statystyki probabilistycznej
	ParametryAbsolutna param_absolutna; // ustawienia do pewnych statystyk
	ParametrySortujaca param_sortujaca; // ustawienia jeszcze dla innych statystyk
	ParametryAdaptacyjna param_adaptacyjna; // przekazywane dla statystyki adaptacyjnej
	/**
	 * Kept alongside stat because several enum entries can map to the same class, and the
	 * GalteniaCalosciowa branch needs to tell them apart.
	 */
	GalteniaEnum id;
	
	/**
	 * zwraca obiekt statystyki zgodnie z ostatnio zapamiętaną flagą
	 * @param wynikow - baza wyników (używana przez statystykę łączoną)
	 * @return
	 */
	public Galtenia_2 getInstance(BazaWynikow wynikow) { // wartości wybierane w metodach ustawiających
		// The checks are separate ifs, not else-ifs, but each compares exact class equality with a
		// different class, so at most one matches; a subclass of a listed class matches none.
		Galtenia_2 galtenia_=null;
		if (stat.equals(GalteniaWektorowa.class)) {
			// Unlike most branches, this one passes the stored cel directly as the target rather
			// than min(ilosctyp, maxs).
			galtenia_ = new GalteniaWektorowa(this.wybor, ilosctyp, ilosctyporg, skr, cel, generator, opcjetypowan, param_analityczna, statpodrzedna, statystykasort);
		}
		
		if (stat.equals(GalteniaProbabilistyczna.class)) {
			galtenia_ = new GalteniaProbabilistyczna(this.wybor, ilosctyp, ilosctyporg, skr, cel, generator, opcjetypowan, param_probabilistyczna, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaRainbow.class)) {
			// The target is the smaller of ilosctyp and the game's maxs: with ilosctyp 10 and maxs
			// 6 it is 6, with ilosctyp 4 it is 4. Every branch from here on reads wybor.maxs, so
			// the game must be set.
			galtenia_ = new GalteniaRainbow(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, param_rainbow, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaProsta1.class)) {
			galtenia_ = new GalteniaProsta1(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaProsta2.class)) {
			galtenia_ = new GalteniaProsta2(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaProsta3.class)) {
			galtenia_ = new GalteniaProsta3(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaParek.class)) {
			galtenia_ = new GalteniaParek(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort);
		}
		
		if (stat.equals(GalteniaProsta4.class)) {
			galtenia_ = new GalteniaProsta4(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort);
		}
		
		// The four branches from here through GalteniaOdwrotna all receive the same
		// param_kubelkowa object.
		if (stat.equals(GalteniaKubelkowa.class)) {
			galtenia_ = new Galtenia.Testowane.GalteniaKubelkowa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, param_kubelkowa, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaGaussa.class)) {
			galtenia_ = new GalteniaGaussa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, param_kubelkowa, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaPrzedzialuPrzerw.class)) {
			galtenia_ = new Galtenia.Testowane.GalteniaPrzedzialuPrzerw(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, param_kubelkowa, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(Galtenia.Testowane.GalteniaOdwrotna.class)) {
			galtenia_ = new Galtenia.Testowane.GalteniaOdwrotna(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, param_kubelkowa, plus, statpodrzedna, statystykasort);
		}
		if (stat.equals(GalteniaMultiMulti.class)) {
			// GalteniaMultiMulti, GalteniaEntropii, GalteniaWarunkowa and GalteniaPrzerwEntropii
			// take param_absolutna as their last argument.
			galtenia_ = new GalteniaMultiMulti(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_absolutna);
		}
		
		if (stat.equals(GalteniaKeno.class)) {
			galtenia_ = new GalteniaKeno(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort);
		}
		
		if (stat.equals(GalteniaEntropii.class)) {
			galtenia_ = new GalteniaEntropii(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_absolutna);
		}
		
		if (stat.equals(GalteniaWarunkowa.class)) {
			galtenia_ = new GalteniaWarunkowa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_absolutna);
		}
		
		if (stat.equals(GalteniaPrzerwEntropii.class)) {
			galtenia_ = new GalteniaPrzerwEntropii(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_absolutna);
		}
		if (stat.equals(GalteniaSuperSortujaca.class)) {
			// This is the only branch that consumes param_sortujaca directly; GalteniaLaczona also
			// receives it.
			galtenia_ = new GalteniaSuperSortujaca(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_sortujaca);
		}
		
		if (stat.equals(GalteniaAdaptacyjnaNowa.class)) {
			// The last argument is fixed to false here regardless of any stored setting.
			galtenia_ = new GalteniaAdaptacyjnaNowa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax, false);
		}
		
		if (stat.equals(GalteniaAdaptacyjna.class)) {
			// This branch and the next two take both limits, ileLosowanMax and ileLosowanAnaliza,
			// plus the numbers array.
			galtenia_ = new GalteniaAdaptacyjna(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax, numer, ileLosowanAnaliza);
		}
		
		if (stat.equals(GalteniaAdaptacyjnaOdwrotna.class)) {
			galtenia_ = new GalteniaAdaptacyjnaOdwrotna(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax, numer, ileLosowanAnaliza);
		}
		
		if (stat.equals(GalteniaAdaptacyjnaTestowa.class)) {
			galtenia_ = new GalteniaAdaptacyjnaTestowa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax, numer, ileLosowanAnaliza);
		}
		
		if (stat.equals(GalteniaAdaptacyjna2.class)) {
			galtenia_ = new GalteniaAdaptacyjna2(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna);
		}
		
		if (stat.equals(GalteniaAdaptacyjnaOK.class)) {
			galtenia_ = new GalteniaAdaptacyjnaOK(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax);
		}
		if (stat.equals(GalteniaAdaptacyjnaSpoko.class)) {
			galtenia_ = new GalteniaAdaptacyjnaSpoko(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax, numer);
		}
		if (stat.equals(GalteniaLaczona.class)) {
			// This is the only constructor that uses wynikow; it takes no computed target, no plus
			// flag and no sorting statistic, but takes five parameter objects at once.
			galtenia_ = new GalteniaLaczona(wynikow, this.wybor, ilosctyp, ilosctyporg, skr, generator, statpodrzedna, opcjetypowan, param_probabilistyczna, param_rainbow, param_analityczna, param_absolutna, param_sortujaca);
		}
		if (stat.equals(GalteniaCalosciowa.class)) {
			// The stored id decides the last flag, not just the class. It is false when id is
			// exactly GalteniaCalosciowa and true for any other enum entry whose class is
			// GalteniaCalosciowa.
			if (id==GalteniaEnum.GalteniaCalosciowa) {
				galtenia_ = new GalteniaCalosciowa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanAnaliza, numer, false);
			} else {
				galtenia_ = new GalteniaCalosciowa(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanAnaliza, numer, true);
			}
		}
		if (stat.equals(GalteniaAdaptacyjnaMacierzowa2.class)) {
			galtenia_ = new GalteniaAdaptacyjnaMacierzowa2(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, param_adaptacyjna, ileLosowanMax, numer);
		}
		
		if (stat.equals(GalteniaLepszychGorszych.class)) {
			galtenia_ = new GalteniaLepszychGorszych(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, ileLosowanMax, numer);
		}
		if (stat.equals(GalteniaPrzewidywanPrzerw.class)) {
			galtenia_ = new GalteniaPrzewidywanPrzerw(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, ileLosowanMax, numer);
		}
		
		if (stat.equals(GalteniaUniwersalna.class)) {
			// The last five branches share one signature ending in numer and a literal null.
			galtenia_ = new GalteniaUniwersalna(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, numer, null);
		}
		if (stat.equals(GalteniaProgresywna.class)) {
			galtenia_ = new GalteniaProgresywna(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, numer, null);
		}
		if (stat.equals(GalteniaPolimorficzna.class)) {
			galtenia_ = new GalteniaPolimorficzna(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, numer, null);
		}
		if (stat.equals(GalteniaPolimorficznaDruga.class)) {
			galtenia_ = new GalteniaPolimorficznaDruga(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, numer, null);
		}
		if (stat.equals(GalteniaProgresywna3.class)) {
			galtenia_ = new GalteniaProgresywna3(this.wybor, ilosctyp, ilosctyporg, skr, Matematyka.min(ilosctyp, this.wybor.maxs), generator, opcjetypowan, plus, statpodrzedna, statystykasort, numer, null);
		}
		// Mixing is set up only when a subordinate statistic was stored.
		if (statpodrzedna!=null) {
			// MiksujLiczby is built from this object's count and the subordinate's own count, so
			// the two may differ.
			int pobierzIloscTyp = statpodrzedna.pobierzIloscTyp();
			// A new MiksujLiczby is built on each call and overwrites the field, so objects from
			// earlier calls keep their own mixer.
			miksujLiczby = new MiksujLiczby(this.wybor, ilosctyp, pobierzIloscTyp);
			miksujLiczby.ustawLiczbyStatystyki(numer);
			
			galtenia_.ustawRodzajMiksowania(rodzajMiksowania, miksujLiczby);
			// rodzajMiksowania is dereferenced here, so it must be non-null whenever statpodrzedna
			// is; ustawStatystykePodrzedna stores both together.
			if (rodzajMiksowania.equals(RodzajMiksEnum.rmWzgledemTypowNaNie)) { // koryguj domyślne ustawienie dla statystyki podrzędnej
				// This changes the shared subordinate object itself, so the change persists for
				// later getInstance calls that reuse it.
				statpodrzedna.ustawTypujLiczbyNaTak(false);
			}
		
		}
		// The mode is applied after construction so that it reaches whichever branch was taken.
		// stat must match one of the classes above, otherwise galtenia_ is null at this point.
		galtenia_.ustawTrybPodgladu(tryb); // ustawienie potencjalnego trybu rozszerzonego
		return galtenia_;
	}
	
	// ========================================================================================================
	public void ustawStatystyke(GalteniaEnum id) { // jeżeli jest nieznaną statystyką to wybierana jest pierwsza
		// The list comes from GalteniaEnum for the stored game with both flags false, and it is
		// the only set of entries this method accepts.
		Vector<OpisStatystyki> vector = GalteniaEnum.getVector(wybor, false, false);
		// The flag starts true and is cleared once the requested id appears in the list, so it
		// ends true only when no entry matched.
		boolean znaleziona=true;
		for (OpisStatystyki o:vector) {
			if (id.equals(GalteniaEnum.getStatById(o.id))) {
				znaleziona=false; break;
			}
		}
		// An unmatched id is replaced by the first entry of the list, which requires the list to
		// hold at least one entry.
		if (znaleziona) id = GalteniaEnum.getStatById(vector.get(0).id);
		// id is stored after any substitution, so the GalteniaCalosciowa branch in getInstance
		// sees the entry actually chosen.
		this.id = id;
		// The class is derived from the possibly substituted id, so stat and id always describe
		// the same entry.
		stat = this.id.getStatClass();
	}
	
	public void ustawGre(LottoGry.gra wybor) {
		this.wybor = wybor;
	}
	
	/**
	 * Only ilosctyp feeds the computed target and MiksujLiczby; ilosctyporg is passed through to
	 * the constructors unchanged.
	 */
	public void ustawIloscTypowanych(int ilosctyp, int ilosctyporg) {
		this.ilosctyp=ilosctyp;
		this.ilosctyporg=ilosctyporg;
	}
	
	/**
	 * The array reference is stored as given and later shared by every statistic and mixer that
	 * receives it.
	 */
	public void ustawLiczbyStat(LiczbyStatPrawdziwe[] numer) {
		this.numer = numer;
	}
	
	public void ustawIloscSkreslen(int skr) {
		this.skr=skr;
	}
	
	/**
	 * Overrides the default of 50 for objects built afterwards.
	 */
	public void ustawIloscLosowanAnaliza(int ileLosowanAnaliza) {
		this.ileLosowanAnaliza = ileLosowanAnaliza;
	}
	
	/**
	 * Only the vector and probabilistic statistics read this value.
	 */
	public void ustawCel(Integer cel) {
		this.cel=cel;
	}
	
	public void ustawGranieNaPlus(boolean plus) {
		this.plus = plus;
	}
	
	public void ustawGeneratorWynikow(GeneratorWynikow generator) {
		this.generator=generator;
	}
	
	public void ustawOpcjeTypowan(OpcjeTypowan opcjetypowan) {
		this.opcjetypowan=opcjetypowan;
	}
	
	/**
	 * Takes effect on the next getInstance, which applies it after construction.
	 */
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu tryb) {
		this.tryb=tryb;
	}
	
	/**
	 * ustawia parametry przekazywane do statystyk
	 * @param parametr - obiekt parametrów do ustawienia (może być null)
	 * @param klasa - klasa parametrów, która wskazuje ustawiane pole
	 */
	public void ustawParametryWspolczynnikow(Object parametr, Class<?> klasa) {
		// Each check is independent, so a class matching none of them changes nothing, null clears
		// the chosen field, and an object whose type differs from klasa fails the cast with
		// ClassCastException.
		if (klasa.equals(ParametryWektorowa.class)) if (parametr==null) param_analityczna = null; else param_analityczna = (ParametryWektorowa)parametr;
		if (klasa.equals(ParametryProbabilistycznaNowa.class)) if (parametr==null) param_probabilistyczna = null; else param_probabilistyczna = (ParametryProbabilistycznaNowa)parametr;
		if (klasa.equals(ParametryRainbowMax.class)) if (parametr==null) param_rainbow = null; else param_rainbow = (ParametryRainbowMax)parametr;
		if (klasa.equals(ParametryKubelkowa.class)) if (parametr==null) param_kubelkowa = null; else param_kubelkowa = (ParametryKubelkowa)parametr;
		if (klasa.equals(ParametryAbsolutna.class)) if (parametr==null) param_absolutna = null; else param_absolutna = (ParametryAbsolutna)parametr;
		if (klasa.equals(ParametrySortujaca.class)) if (parametr==null) param_sortujaca = null; else param_sortujaca = (ParametrySortujaca)parametr;
		if (klasa.equals(ParametryAdaptacyjna.class)) if (parametr==null) param_adaptacyjna = null; else param_adaptacyjna = (ParametryAdaptacyjna)parametr;
	}
	
	/**
	 * ustawia statystykę podrzędną
	 * @param statpodrzedna - galtenia podrzędna
	 * @param rodzajMiksowania - wzorzec miksowania wartości względem siebie
	 */
	public void ustawStatystykePodrzedna(Galtenia_2 statpodrzedna, RodzajMiksEnum rodzajMiksowania) {
		// Both values are stored together because getInstance reads rodzajMiksowania whenever
		// statpodrzedna is non-null.
		this.statpodrzedna=statpodrzedna;
		this.rodzajMiksowania=rodzajMiksowania;
	}
	
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca=statodsiewajaca;
	}
	
	/**
	 * The sorting statistic stored here is passed to nearly every constructor in getInstance.
	 */
	public void ustawStatystykeSortujaca(GalteniaSortujaca statystykasort) {
		this.statystykasort=statystykasort;
	}
	
	/**
	 * Read by the adaptive, whole-set, better-worse and gap-prediction branches.
	 */
	public void ustawIleLosowanMax(int ileLosowanMax) {
		this.ileLosowanMax=ileLosowanMax;
	}
	
	public void resetujUstawienia() {
		// cel becomes 0 rather than null. ilosctyporg, id, stat, rodzajMiksowania, numer,
		// param_sortujaca, param_adaptacyjna, both draw limits and tryb keep their values, and
		// because wybor is cleared, the game must be set again before the next getInstance call.
		wybor=null; ilosctyp=0; skr=0; plus=false; cel=0;
		generator=null; opcjetypowan=null;	 statpodrzedna=null; statodsiewajaca=null; statystykasort=null;
		param_analityczna =null;
		param_rainbow=null;
		param_kubelkowa=null;
		param_probabilistyczna=null;
		param_absolutna=null;
	}
	
}
