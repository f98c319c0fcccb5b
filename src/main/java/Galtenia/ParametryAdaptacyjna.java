/*
 * Holds nine Zmienna coefficients for one game, all created with the rosnacy test mode and set to
 * 1 on construction. getInstance and clone produce a copy whose Zmienna fields are separate
 * objects, and toString(int) prints every coefficient under a numbered prefix.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryAdaptacyjna extends ParametryStatystyki implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so it is not serialized; clone still gives the copy its own instance because the
	 * field is declared here with type Zmienna.
	 */
	transient Zmienna skutecznosc = new Zmienna("Podsumowanie wsp. jakości",
			TypWartosciEnum.tdouble, SposobTestuEnum.brak);

	public Zmienna par_wsp_0, par_wsp_1, par_wsp_2, par_wsp_3, par_wsp_4,
			par_wsp_5, par_wsp_6, par_wsp_7, par_wsp_8;

	Integer celoptym;
	public LottoGry.gra wybor;

	public ParametryAdaptacyjna(LottoGry.gra wybor) {

		this.wybor = wybor;

		par_wsp_0 = new Zmienna("Parametr 0", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		// Parameters 0 to 2 take the arguments 0.1, 2 and 0.1, while parameters 3 to 8 take -1,
		// 1.6 and 0.15.
		par_wsp_0.ustawZakres(0.1f, 2d, 0.1f);

		par_wsp_1 = new Zmienna("Parametr 1", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_1.ustawZakres(0.1f, 2d, 0.1f);

		par_wsp_2 = new Zmienna("Parametr 2", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_2.ustawZakres(0.1f, 2d, 0.1f);

		par_wsp_3 = new Zmienna("Parametr 3", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_3.ustawZakres(-1, 1.6f, 0.15f);

		par_wsp_4 = new Zmienna("Parametr 4", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_4.ustawZakres(-1, 1.6f, 0.15f);

		par_wsp_5 = new Zmienna("Parametr 5", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_5.ustawZakres(-1, 1.6f, 0.15f);

		par_wsp_6 = new Zmienna("Parametr 6", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_6.ustawZakres(-1, 1.6f, 0.15f);

		par_wsp_7 = new Zmienna("Parametr 7", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_7.ustawZakres(-1, 1.6f, 0.15f);

		par_wsp_8 = new Zmienna("Parametr 8", TypWartosciEnum.tfloat,
				SposobTestuEnum.rosnacy);
		par_wsp_8.ustawZakres(-1, 1.6f, 0.15f);

		// Every field has been assigned above, so all nine start at 1.
		ustawDomyslneWartosci();
	}

	void ustawDomyslneWartosci() {
		if (par_wsp_0 != null)
			par_wsp_0.ustawWartosc(1f);
		if (par_wsp_1 != null)
			par_wsp_1.ustawWartosc(1f);
		if (par_wsp_2 != null)
			par_wsp_2.ustawWartosc(1f);
		if (par_wsp_3 != null)
			par_wsp_3.ustawWartosc(1f);
		if (par_wsp_4 != null)
			par_wsp_4.ustawWartosc(1f);
		if (par_wsp_5 != null)
			par_wsp_5.ustawWartosc(1f);
		if (par_wsp_6 != null)
			par_wsp_6.ustawWartosc(1f);
		if (par_wsp_7 != null)
			par_wsp_7.ustawWartosc(1f);
		if (par_wsp_8 != null)
			par_wsp_8.ustawWartosc(1f);
	}

	@Override
	public ParametryAdaptacyjna getInstance() {
		return clone();
	}

	/**
	 * Zabezpieczenie metody clone, po to by w klonie nie powielać referencji
	 * zmiennych i nie używać tej samej
	 */
	@Override
	public ParametryAdaptacyjna clone() {
		try {
			ParametryAdaptacyjna kopia = (ParametryAdaptacyjna) super.clone();
			// Reflection walks the fields declared in the runtime class; each non-null field of
			// exact type Zmienna, including skutecznosc and the nine coefficients, is swapped for
			// its getInstance copy, while wybor and celoptym remain shared.
			Field[] fields = kopia.getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.getType() == Zmienna.class && field.get(kopia) != null) {
					field.set(kopia, ((Zmienna) field.get(kopia)).getInstance());
				}// if
			}
			return kopia;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Any caught reflection or clone exception is printed and null is returned instead of a
		// copy.
		return null;
	}

	/**
	 * Overloads rather than overrides Object.toString and dereferences all nine fields, so each
	 * must be non-null. For nr_para 2 it yields nine lines, the first being "2:par_wsp_0="
	 * followed by that coefficient's doubleValue, each ending in a newline.
	 */
	public String toString(int nr_para) {
		return "" + nr_para + ":par_wsp_0=" + this.par_wsp_0.doubleValue() + "\n" + nr_para + ":par_wsp_1="
				+ this.par_wsp_1.doubleValue() + "\n" + nr_para + ":par_wsp_2=" + this.par_wsp_2.doubleValue() + "\n"
				+ nr_para + ":par_wsp_3=" + this.par_wsp_3.doubleValue() + "\n" + nr_para + ":par_wsp_4="
				+ this.par_wsp_4.doubleValue() + "\n" + nr_para + ":par_wsp_5=" + this.par_wsp_5.doubleValue() + "\n"
				+ nr_para + ":par_wsp_6=" + this.par_wsp_6.doubleValue() + "\n" + nr_para + ":par_wsp_7="
				+ this.par_wsp_7.doubleValue() + "\n" + nr_para + ":par_wsp_8=" + this.par_wsp_8.doubleValue() + "\n";
	}

}
