/*
 * Holds two parallel sets of coefficients as Zmienna objects, the first set (przerwy0 to przerwy4
 * and wyst) and a second set with the same names plus a 2 suffix, along with an overall count
 * field. The game passed to the constructor decides the ustawZakres arguments of the second gap
 * set only. After every field is built, ustawDomyslneWartosci sets all thirteen to 1.0.
 * getInstance returns clone(), which walks the copy's declared fields by reflection and swaps each
 * non-null Zmienna for its getInstance() result.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryProbabilistycznaNowa extends ParametryStatystyki implements Serializable,Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the tfloat coefficients, this field is built as tdouble. It is transient, so it is
	 * null after deserialization, yet clone copies it like any other Zmienna field.
	 */
	transient Zmienna skutecznosc=new Zmienna("Podsumowanie wsp. jakości",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
	Zmienna par_wsp_ilosc_los;
	Zmienna par_wsp_przerwy1;
	Zmienna par_wsp_przerwy0;
	Zmienna par_wsp_przerwy2;
	Zmienna par_wsp_przerwy3;
	Zmienna par_wsp_przerwy4;
	Zmienna par_wsp_wyst;

	/**
	 * The second set shares its labels with the first set, for example "Współczynnik przerwy 0"
	 * for both przerwy0 and przerwy02, so the two can only be told apart by field, not by label.
	 */
	Zmienna par_wsp_przerwy12;
	Zmienna par_wsp_przerwy02;
	Zmienna par_wsp_przerwy22;
	Zmienna par_wsp_przerwy32;
	Zmienna par_wsp_przerwy42;
	Zmienna par_wsp_wyst2;
	Integer celoptym;
	public LottoGry.gra wybor;

	public ParametryProbabilistycznaNowa(LottoGry.gra wybor) {
		super();
            this.wybor=wybor;
            par_wsp_ilosc_los=new Zmienna("Ilość losowań",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_ilosc_los.ustawZakres(0.5f, 3f, 0.1f);
            par_wsp_przerwy0=new Zmienna("Współczynnik przerwy 0",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy0.ustawZakres(-10f, 20f, 0.5f);
            par_wsp_przerwy1=new Zmienna("Współczynnik przerwy 1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy1.ustawZakres(-1f, 3f, 0.1f);
            par_wsp_przerwy2=new Zmienna("Współczynnik przerwy 2",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy2.ustawZakres(-1f, 3f, 0.1f);
            par_wsp_przerwy3=new Zmienna("Współczynnik przerwy 3",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy3.ustawZakres(-1f, 3f, 0.1f);
            par_wsp_przerwy4=new Zmienna("Współczynnik przerwy 4",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy4.ustawZakres(-1f, 3f, 0.1f);
            par_wsp_wyst=new Zmienna("Współczynnik występowania",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_wyst.ustawZakres(0f, 3f, 0.1f);

            // These five are created here but get their ustawZakres arguments only in the game
            // branch below.
            par_wsp_przerwy02=new Zmienna("Współczynnik przerwy 0",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy12=new Zmienna("Współczynnik przerwy 1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy22=new Zmienna("Współczynnik przerwy 2",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy32=new Zmienna("Współczynnik przerwy 3",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_przerwy42=new Zmienna("Współczynnik przerwy 4",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            // Keno and Multi Multi use non-negative ranges for the second set
            if(wybor==LottoGry.gra.gKeno || wybor==LottoGry.gra.gMultiMulti || wybor==LottoGry.gra.gMultiMultiPlus)
            {
	            // For example, gKeno takes this branch and gives par_wsp_przerwy02 the arguments
	            // 0, 10 and 0.5. Every other game, gLotto included, falls to the else branch and
	            // gets -10, 20 and 0.5, the same arguments as par_wsp_przerwy0.
	            par_wsp_przerwy02.ustawZakres(0f, 10f, 0.5f);
	            par_wsp_przerwy12.ustawZakres(0f, 2f, 0.1f);
	            par_wsp_przerwy22.ustawZakres(0f, 2f, 0.1f);
	            par_wsp_przerwy32.ustawZakres(0f, 2f, 0.1f);
	            par_wsp_przerwy42.ustawZakres(0f, 2f, 0.1f);
            }
            else
            {
	            // These arguments repeat those of the first set one for one, so for these games
	            // the two sets start out identical.
	            par_wsp_przerwy02.ustawZakres(-10f, 20f, 0.5f);
	            par_wsp_przerwy12.ustawZakres(-1f, 3f, 0.1f);
	            par_wsp_przerwy22.ustawZakres(-1f, 3f, 0.1f);
	            par_wsp_przerwy32.ustawZakres(-1f, 3f, 0.1f);
	            par_wsp_przerwy42.ustawZakres(-1f, 3f, 0.1f);
            }
            par_wsp_wyst2=new Zmienna("Współczynnik występowania",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
            par_wsp_wyst2.ustawZakres(0f, 3f, 0.1f);
		  // This call must come last, since each value is set only when its field is already
		  // non-null.
		  ustawDomyslneWartosci();
	}
	   
	   /**
	    * Every coefficient, par_wsp_ilosc_los included, starts at 1.0 whichever game was chosen;
	    * skutecznosc is left untouched.
	    */
	   void ustawDomyslneWartosci()
		{
			 if(par_wsp_ilosc_los!=null)
			 {
			    par_wsp_ilosc_los.ustawWartosc(1.0f);
			 }
			 if(par_wsp_przerwy0!=null)
			 {
				 par_wsp_przerwy0.ustawWartosc(1.0f);
			 }
			if(par_wsp_przerwy1!=null)
			{
			par_wsp_przerwy1.ustawWartosc(1.0f);
			}
			 if(par_wsp_przerwy2!=null)
			 {
				 par_wsp_przerwy2.ustawWartosc(1.0f);
			 }
			 if(par_wsp_przerwy3!=null)
			 {
				 par_wsp_przerwy3.ustawWartosc(1.0f);
			 }
			if(par_wsp_przerwy4!=null)
			{
			par_wsp_przerwy4.ustawWartosc(1.0f);
			}
			if(par_wsp_wyst!=null)
			{
			par_wsp_wyst.ustawWartosc(1.0f);
			}
			if(par_wsp_przerwy02!=null)
			{
			par_wsp_przerwy02.ustawWartosc(1.0f);
			}
			if(par_wsp_przerwy12!=null)
			{
			par_wsp_przerwy12.ustawWartosc(1.0f);
			}
			if(par_wsp_przerwy22!=null)
			{
			par_wsp_przerwy22.ustawWartosc(1.0f);
			}
			if(par_wsp_przerwy32!=null)
			{
			par_wsp_przerwy32.ustawWartosc(1.0f);
			}
			if(par_wsp_przerwy42!=null)
			{
			par_wsp_przerwy42.ustawWartosc(1.0f);
			}
			if(par_wsp_wyst2!=null)
			{
			par_wsp_wyst2.ustawWartosc(1.0f);
			}
		}
	   @Override
	   public ParametryProbabilistycznaNowa getInstance()
	   {
		   return  clone();
	   }
		@Override
		public  ParametryProbabilistycznaNowa clone() { 
			ParametryProbabilistycznaNowa clone = null;
			try {
				clone = (ParametryProbabilistycznaNowa)super.clone();
				// deep copy of every Zmienna field
				Field[] pola=clone.getClass().getDeclaredFields();
				for(Field pole:pola)
				{
					if(pole.getType()==Zmienna.class)
					{
						if(pole.get(clone)!=null)
						pole.set(clone,  ((Zmienna)pole.get(clone)).getInstance());
					}
				}
				return clone;
				} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			// If an exception occurs, its stack trace is printed and null is returned instead of a
			// partial copy, so callers of getInstance can receive null.
			return null;           
		}
}
