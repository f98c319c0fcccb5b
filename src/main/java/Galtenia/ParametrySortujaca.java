/*
 * Holds nine numbered coefficients, par_wsp_0 to par_wsp_8, as public Zmienna objects built the
 * same way for every game. The first three take ustawZakres arguments 0.1, 2 and 0.1, and the
 * other six take -1, 1.6 and 0.15. ustawDomyslneWartosci then sets all nine to 1.0. getInstance
 * returns clone(), which deep-copies the Zmienna fields by reflection, and toString(int) prints
 * each coefficient on its own line, tagged with the given number.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametrySortujaca extends ParametryStatystyki implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * Because this field is transient, it is null after deserialization, although clone copies it
     * whenever it is set.
     */
    transient Zmienna skutecznosc=new Zmienna("Podsumowanie wsp. jakości",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
    /**
     * These coefficients are public, so other classes can read and change them directly; a copy
     * from getInstance keeps such changes away from the source only as far as Zmienna.getInstance
     * copies.
     */
    public Zmienna par_wsp_0;
    public Zmienna par_wsp_1;
    public Zmienna par_wsp_2;
    public Zmienna par_wsp_3;
    public Zmienna par_wsp_4;
    public Zmienna par_wsp_5;
    public Zmienna par_wsp_6;
    public Zmienna par_wsp_7;
    public Zmienna par_wsp_8;
    Integer celoptym;
    public LottoGry.gra wybor;
    public ParametrySortujaca(LottoGry.gra wybor) {
       super();
        // The wybor value is stored but does not affect any argument below: every game gets the
        // same nine parameters.
        this.wybor=wybor;
        par_wsp_0=new Zmienna("Parametr 0",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_0.ustawZakres(0.1f, 2f, 0.1f);
        par_wsp_1=new Zmienna("Parametr 1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_1.ustawZakres(0.1f, 2f, 0.1f);
        par_wsp_2=new Zmienna("Parametr 2",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_2.ustawZakres(0.1f, 2f, 0.1f);;
        par_wsp_3=new Zmienna("Parametr 3",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_3.ustawZakres(-1f, 1.6f, 0.15f);
        par_wsp_4=new Zmienna("Parametr 4",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_4.ustawZakres(-1f, 1.6f, 0.15f);
        par_wsp_5=new Zmienna("Parametr 5",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_5.ustawZakres(-1f, 1.6f, 0.15f);
        par_wsp_6=new Zmienna("Parametr 6",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_6.ustawZakres(-1f, 1.6f, 0.15f);
        par_wsp_7=new Zmienna("Parametr 7",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_7.ustawZakres(-1f, 1.6f, 0.15f);
        par_wsp_8=new Zmienna("Parametr 8",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
        par_wsp_8.ustawZakres(-1f, 1.6f, 0.15f);
        // This call comes after all nine fields exist, so each of its null checks passes and every
        // coefficient starts at 1.0.
        ustawDomyslneWartosci();
    }
    void ustawDomyslneWartosci()
    {
    		if(par_wsp_0!=null)
    		{
    			par_wsp_0.ustawWartosc(1.0f);
    		}
    		if(par_wsp_1!=null)
    		{
    			par_wsp_1.ustawWartosc(1.0f);
    		}
           if(par_wsp_2!=null)
           {
        	   par_wsp_2.ustawWartosc(1.0f);
           }
           if(par_wsp_3!=null)
           {
        	   par_wsp_3.ustawWartosc(1.0f);
           }
           if(par_wsp_4!=null)
           {
        	   par_wsp_4.ustawWartosc(1.0f);
           }
            if(par_wsp_5!=null)
            {
           		par_wsp_5.ustawWartosc(1.0f);
            }
            if(par_wsp_6!=null)
            {
           		par_wsp_6.ustawWartosc(1.0f);
            }
            if(par_wsp_7!=null)
            {
           		par_wsp_7.ustawWartosc(1.0f);
            }
             if(par_wsp_8!=null)
             {
                 par_wsp_8.ustawWartosc(1.0f);
             }
	}
    @Override
    public ParametrySortujaca getInstance()
    {
    	return  clone();
    }
    @Override
    public ParametrySortujaca clone() { 
		ParametrySortujaca clone = null;
		try {
			clone = (ParametrySortujaca)super.clone();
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
		// Returning null means one of the caught exceptions was printed; no partial copy is
		// returned.
		return null;           
	}
    /**
     * This overload takes a number and, unlike Object.toString, prefixes every line with it. It
     * dereferences all nine fields without null checks, so they must all be set, as the
     * constructor ensures.
     */
    public String toString(int wstecz)
    {
        String rn = "";
        // For example, with wstecz = 3 and par_wsp_0.doubleValue() returning 1.0, this line
        // appends "3:par_wsp_0=1.0" and a newline; the leading "" forces string concatenation of
        // the int.
        rn = rn.concat(""+wstecz+":par_wsp_0="+par_wsp_0.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_1="+par_wsp_1.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_2="+par_wsp_2.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_3="+par_wsp_3.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_4="+par_wsp_4.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_5="+par_wsp_5.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_6="+par_wsp_6.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_7="+par_wsp_7.doubleValue()+"\n");
        rn = rn.concat(""+wstecz+":par_wsp_8="+par_wsp_8.doubleValue()+"\n");
        return rn;
    }
}
