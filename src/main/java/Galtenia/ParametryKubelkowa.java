/*
 * Holds eight Zmienna coefficients for one game, each created with the arguments -1, 1.5 and 0.1
 * and set to 1.0 on construction; the first two use the rosnacy test mode and the other six brak.
 * getInstance returns a copy with its own Zmienna objects.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.SposobTestuEnum;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ParametryKubelkowa extends ParametryStatystyki implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Public but transient, so it is not serialized; clone still copies it separately because its
	 * type is Zmienna.
	 */
	public transient Zmienna skutecznosc = new Zmienna("Podsumowanie wsp. jakości",
			TypWartosciEnum.tdouble, SposobTestuEnum.brak);
	
	/**
	 * Parametry 1-2 testowane rosnąco.
	 */
	public Zmienna par_wsp_par1, par_wsp_par2;
	/**
	 * Parametry 3-8 bez testu.
	 */
	public Zmienna par_wsp_par3, par_wsp_par4;
	public Zmienna par_wsp_par5, par_wsp_par6;
	public Zmienna par_wsp_par7, par_wsp_par8;
	
	public Integer celoptym;
	public LottoGry.gra wybor;
	
	
	public ParametryKubelkowa(LottoGry.gra wybor){
		
		this.wybor = wybor;
		
		
		// These two use rosnacy; from parameter 3 on the mode is brak while the arguments stay the
		// same.
		par_wsp_par1 = new Zmienna("Parametr 1",
				TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
		par_wsp_par1.ustawZakres(-1, 1.5d, 0.1f);
		
		par_wsp_par2 = new Zmienna("Parametr 2",
			TypWartosciEnum.tfloat, SposobTestuEnum.rosnacy);
		par_wsp_par2.ustawZakres(-1, 1.5d, 0.1f);
		
		par_wsp_par3 = new Zmienna("Parametr 3",
			TypWartosciEnum.tfloat, SposobTestuEnum.brak);
		par_wsp_par3.ustawZakres(-1, 1.5d, 0.1f);
			
		
		par_wsp_par4 = new Zmienna("Parametr 4",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_par4.ustawZakres(-1, 1.5d, 0.1f);
		
		par_wsp_par5 = new Zmienna("Parametr 5",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_par5.ustawZakres(-1, 1.5d, 0.1f);
		
		par_wsp_par6 = new Zmienna("Parametr 6",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_par6.ustawZakres(-1, 1.5d, 0.1f);
	
		par_wsp_par7 = new Zmienna("Parametr 7",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
			par_wsp_par7.ustawZakres(-1, 1.5d, 0.1f);
		
			par_wsp_par8 = new Zmienna("Parametr 8",
				TypWartosciEnum.tfloat, SposobTestuEnum.brak);
		par_wsp_par8.ustawZakres(-1, 1.5d, 0.1f);
		
		ustawDomyslneWartosci();
	}
	
	
	
	/**
	 * Public and without null checks, so calling it after any coefficient has been set to null
	 * throws NullPointerException.
	 */
	public void ustawDomyslneWartosci(){
		par_wsp_par1.ustawWartosc((float)1.0);
		par_wsp_par2.ustawWartosc((float)1.0);
		par_wsp_par3.ustawWartosc((float)1.0);
		par_wsp_par4.ustawWartosc((float)1.0);
		par_wsp_par5.ustawWartosc((float)1.0);
		par_wsp_par6.ustawWartosc((float)1.0);
		par_wsp_par7.ustawWartosc((float)1.0);
		par_wsp_par8.ustawWartosc((float)1.0);
	}
	
	@Override
	public ParametryKubelkowa getInstance(){
		return clone();
	}
	
	/**
	 * Zabezpieczenie metody clone, po to by w klonie nie powielać referencji 
	 * zmiennych i nie używać tej samej
	 */
	@Override
	public ParametryKubelkowa clone() {
		try {
			ParametryKubelkowa kopia = (ParametryKubelkowa) super.clone();
			// Only fields declared in the runtime class are scanned; each non-null one of exact
			// type Zmienna is replaced by its getInstance copy, leaving wybor and celoptym shared
			// with the source.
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
		// Reached after a caught exception has been printed, in which case clone and getInstance
		// return null.
		return null;
	}
}
