/*
 * Holds six Zmienna coefficients for one game, each created with the arguments -1, 1.5 (2 for the
 * sixth) and 0.1 and set to 1.0 on construction. Whether the first four use the rosnacy test mode
 * depends on the game; the last two always use brak. Copies made by getInstance get their own
 * Zmienna objects, so changing a copy leaves the source untouched.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryAbsolutna extends ParametryStatystyki implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so it is left out of serialized state; clone still gives the copy its own
	 * instance because the field is declared here with type Zmienna.
	 */
	transient Zmienna skutecznosc = new Zmienna("Podsumowanie wsp. jakości",
			TypWartosciEnum.tdouble, SposobTestuEnum.brak);
	Zmienna par_wsp_1;
	Zmienna par_wsp_2;
	Zmienna par_wsp_3;
	Zmienna par_wsp_4;
	Zmienna par_wsp_5;
	Zmienna par_wsp_6;
	
	Integer celoptym;
	public LottoGry.gra wybor;
	
	
	public ParametryAbsolutna(LottoGry.gra wybor){
		
		this.wybor = wybor;
		
		/*
		 * 1-4	Dla Multi Multi i Keno testowane rosnąco,
		 * dla pozostałych gier bez testu.
		 */
		if(
			   wybor == LottoGry.gra.gMultiMulti ||
			   wybor == LottoGry.gra.gMultiMultiPlus ||
			   wybor == LottoGry.gra.gKeno){
			// Only these three games get the rosnacy test mode for parameters 1 to 4; every other
			// game gets brak with the same arguments.
			par_wsp_1 = new Zmienna("Parametr 1",
				TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
			par_wsp_1.ustawZakres(-1, 1.5d, 0.1f);
			
			par_wsp_2 = new Zmienna("Parametr 2",
				TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
			par_wsp_2.ustawZakres(-1, 1.5d, 0.1f);
			
			par_wsp_3 = new Zmienna("Parametr 3",
				TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
			par_wsp_3.ustawZakres(-1, 1.5d, 0.1f);
			
			par_wsp_4 = new Zmienna("Parametr 4",
				TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
			par_wsp_4.ustawZakres(-1, 1.5d, 0.1f);
		}
		else{
			par_wsp_1 = new Zmienna("Parametr 1",
					TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_1.ustawZakres(-1, 1.5d, 0.1f);
			
			par_wsp_2 = new Zmienna("Parametr 2",
					TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_2.ustawZakres(-1, 1.5d, 0.1f);
			
			par_wsp_3 = new Zmienna("Parametr 3",
					TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_3.ustawZakres(-1, 1.5d, 0.1f);
			
			par_wsp_4 = new Zmienna("Parametr 4",
					TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_4.ustawZakres(-1, 1.5d, 0.1f);
		}
		
		par_wsp_5 = new Zmienna("Parametr 5",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
		par_wsp_5.ustawZakres(-1, 1.5d, 0.1f);
		
		par_wsp_6 = new Zmienna("Parametr 6",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
		// Unlike the other five, the second argument here is 2 rather than 1.5.
		par_wsp_6.ustawZakres(-1, 2, 0.1f);
		
		// Runs after all six fields are assigned, so each one receives the value 1.0.
		ustawDomyslneWartosci();
	}
	
	
	
	void ustawDomyslneWartosci(){
		if(par_wsp_1 != null) par_wsp_1.ustawWartosc((float)1.0);
		if(par_wsp_2 != null) par_wsp_2.ustawWartosc((float)1.0);
		if(par_wsp_3 != null) par_wsp_3.ustawWartosc((float)1.0);
		if(par_wsp_4 != null) par_wsp_4.ustawWartosc((float)1.0);
		if(par_wsp_5 != null) par_wsp_5.ustawWartosc((float)1.0);
		if(par_wsp_6 != null) par_wsp_6.ustawWartosc((float)1.0);
	}
	
	@Override
	public  ParametryAbsolutna getInstance(){
		return clone();
	}
	
	/**
	 * Zabezpieczenie metody clone, po to by w klonie nie powielać referencji 
	 * zmiennych i nie używać tej samej
	 */
	 @Override
	 public ParametryAbsolutna clone() {
		  try {
			  ParametryAbsolutna kopia = (ParametryAbsolutna) super.clone();
			  // getDeclaredFields lists only fields declared in the runtime class; only non-null
			  // ones of exact type Zmienna are replaced by their getInstance copy, while wybor and
			  // celoptym stay shared with the original.
			  Field[] fields = kopia.getClass().getDeclaredFields();
			  for(Field field : fields){
				  if(field.getType() == Zmienna.class &&
					 field.get(kopia) != null){
					  field.set(kopia, ((Zmienna)field.get(kopia)).getInstance());
				  }//if
			  }
			  return kopia;
		  } catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only after a reflection or clone exception has been caught and printed, so
		// callers of clone and getInstance may receive null.
		return null;
	 }
	
}
