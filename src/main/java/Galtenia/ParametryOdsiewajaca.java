/*
 * Holds the tunable parameters of one statistic as Zmienna objects. The constructor builds each
 * one with a label, a value type, a test mode and three ustawZakres arguments, then calls
 * ustawDomyslneWartosci to give it a starting value. getInstance delegates to clone, which
 * replaces every non-null Zmienna field of the copy with that object's getInstance() result.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryOdsiewajaca extends ParametryStatystyki implements Serializable,Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Being transient, this field is skipped by serialization, and field initializers do not run
	 * on deserialization, so it is null afterwards; clone still visits it because its declared
	 * type is Zmienna.
	 */
	transient Zmienna skutecznosc=new Zmienna("Podsumowanie wsp. jakości",TypWartosciEnum.tfloat,SposobTestuEnum.brak);
	Zmienna par_max_losowan_parki;
	Zmienna par_max_losowan;
	Zmienna par_wyst;
	Zmienna par_iltyp;	
	Zmienna par_iltyp_parki;	
	Integer celoptym;
	public LottoGry.gra wybor; 
	public ParametryOdsiewajaca(LottoGry.gra wybor) {
		super();
			this.wybor=wybor;

	        par_max_losowan_parki=new Zmienna("Ilość losowań do analizy parek",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	        par_max_losowan_parki.ustawZakres(0.1f, 1.5, 0.1f);
	        par_max_losowan=new Zmienna("Ilość losowań do analizy",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	        par_max_losowan.ustawZakres(0.3f, 3.0, 0.1f);
	        par_wyst=new Zmienna("Mnożnik wystąpień liczb",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	        par_wyst.ustawZakres(0.125f, 2.0, 0.125f);
	        par_iltyp=new Zmienna("Stała ilość typowanych liczb",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	        par_iltyp.ustawZakres(0.1f,1f,0.1f);
	        par_iltyp_parki=new Zmienna("Stała ilość typowanych liczb dla parek",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	        par_iltyp_parki.ustawZakres(0,1f,0.1f);
	        
	        // This call must stay after the five assignments above, because its null checks would
	        // otherwise skip any field not yet created and leave it without a starting value.
	        ustawDomyslneWartosci();
	}
	void ustawDomyslneWartosci()
	{
		 if(par_max_losowan_parki!=null)
		 {
		    par_max_losowan_parki.ustawWartosc(0.5f);
		 }
		 if(par_iltyp_parki!=null)
		 {
			 par_iltyp_parki.ustawWartosc(0.5f);
		 }
		if(par_max_losowan!=null)
		{
		par_max_losowan.ustawWartosc(1.0f);
		}
		 if(par_wyst!=null)
		 {
			 par_wyst.ustawWartosc(1.0f);
		 }
		 if(par_iltyp!=null)
		 {
			 par_iltyp.ustawWartosc(0.0f);
		 }
	}
	@Override
	public ParametryOdsiewajaca getInstance()
	{
		return  clone();
	}
	@Override
	public ParametryOdsiewajaca clone() { 
		ParametryOdsiewajaca clone = null;
		try {
			clone = (ParametryOdsiewajaca)super.clone();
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
		// This line is reached only after one of the three exceptions has been printed, and
		// getInstance passes this null on to its caller.
		return null;  
		
	}
}
