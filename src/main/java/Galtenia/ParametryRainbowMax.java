/*
 * Holds six Zmienna parameters whose creation depends on the chosen game. Unlike the sibling
 * parameter classes, the constructor does not apply defaults: ustawDomyslneWartosci is public and
 * has to be called separately. getInstance uses the inherited clone() and then replaces each
 * non-null Zmienna field of the copy with that object's getInstance() result.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryRainbowMax extends ParametryStatystyki implements Serializable,Cloneable {

		private static final long serialVersionUID = 1L;

		  Zmienna losgestosc1;
	      Zmienna przerwy1;
	      Zmienna przerwy2;
          Zmienna gestosc;
          Zmienna wystepowanie;
          Zmienna serie;
          /**
           * Being public and transient, this field is null after deserialization; getInstance
           * still copies it because its type is Zmienna.
           */
          public transient Zmienna skutecznosc=new Zmienna("Podsumowanie wsp. jakości",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
          /**
           * The reflective loop in getInstance copies only Zmienna fields, so the clone keeps
           * whatever reference clone() gave it for this array.
           */
          int[] wektwlasc;
          public Integer celoptym;
          LottoGry.gra wyborgry;

		@Override
		public ParametryRainbowMax getInstance()
		{
			try {
				// This class does not override clone, so the call goes to the inherited one, whose
				// declared CloneNotSupportedException is caught below.
				ParametryRainbowMax clone=(ParametryRainbowMax)clone();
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
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// Any of the three caught exceptions ends here with a printed stack trace and a null
			// result.
			return null;
		}
		
		public ParametryRainbowMax(LottoGry.gra wyborgry) 
		{
			super();
			this.wyborgry=wyborgry;
			// The two case groups create the same six parameters with the same ustawZakres
			// arguments, so both groups currently yield identical parameter sets.
			switch(wyborgry)
	        {
	                case gLotto: 
	                case gMiniLotto: 
	                case gEkstraPensja:
	                case gEuroJackpot:
	                case gLottoPlus: 
	                case gKeno:
	                    losgestosc1=new Zmienna("Ilość losowań / gestość1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	                    losgestosc1.ustawZakres(0.3f, 3f, 0.10f);
	                    gestosc=new Zmienna("Gestość",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);		                   
	                    gestosc.ustawZakres(0.2f, 1.5f, 0.10f);
	                    wystepowanie=new Zmienna("Występowanie",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);                        
		                wystepowanie.ustawZakres(0.2f, 2f, 0.10f);
                        serie=new Zmienna("Serie",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);                        
			            serie.ustawZakres(0.2f, 2f, 0.10f);
	                    przerwy1=new Zmienna("Przerwa 1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
	                    przerwy1.ustawZakres(0.2f, 1.5f, 0.10f);
			            przerwy2=new Zmienna("Przerwa 2 ",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
			            przerwy2.ustawZakres(0.2f, 1.5f, 0.10f);
	                    break;
	                case gMultiMulti: 
	                case gMultiMultiPlus: 
		                    losgestosc1=new Zmienna("Ilość losowań / gestość1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
		                    losgestosc1.ustawZakres(0.3f, 3f, 0.10f);
		                    gestosc=new Zmienna("Gestość",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);		                   
		                    gestosc.ustawZakres(0.2f, 1.5f, 0.10f);
		                    wystepowanie=new Zmienna("Występowanie",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);   
		                    wystepowanie.ustawZakres(0.2f, 2f, 0.10f);
		                    serie=new Zmienna("Serie",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);   
		                    serie.ustawZakres(0.2f, 2f, 0.10f);
		                    przerwy1=new Zmienna("Przerwa 1",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
		                    przerwy1.ustawZakres(0.2f, 1.5f, 0.10f);
				            przerwy2=new Zmienna("Przerwa 2 ",TypWartosciEnum.tfloat,SposobTestuEnum.rosnacy);
				            przerwy2.ustawZakres(0.2f, 1.5f, 0.10f);
		                    break;
	                // Any game not listed above leaves all six Zmienna fields null, and only the
	                // null checks in ustawDomyslneWartosci keep that method from failing on such
	                // an instance.
	                default:
	                    break;
	            }
	}
		/**
		 * The starting values are not uniform: przerwy1 starts at 0.8 and przerwy2 at 1.4, while
		 * the rest start at 1.0. Both values lie inside their ustawZakres arguments of 0.2 to 1.5.
		 */
		public void ustawDomyslneWartosci()
		{
			if(losgestosc1!=null)
			{
				losgestosc1.ustawWartosc(1.0f);
			}
        if(serie!=null)
        {
        	serie.ustawWartosc(1.0f);
        }
        if(wystepowanie!=null)
        {
        	wystepowanie.ustawWartosc(1.0f);
        }
        if(przerwy1!=null)
        {
        	przerwy1.ustawWartosc(0.8f);	
        }
        if(przerwy2!=null)
        {
        	przerwy2.ustawWartosc(1.4f);
        }
        if(gestosc!=null)
        {
        	gestosc.ustawWartosc(1.0f);        	
        }
		}
		
}
