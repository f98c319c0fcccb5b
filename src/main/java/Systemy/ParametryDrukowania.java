/*
 * Holds the layout used to print one lottery coupon: coupon size, the position and grid of the
 * number window, and of the draw-count, system, stake, summary and extra-number areas, plus
 * boolean flags saying which areas the chosen game uses. The constructor stores the game, runs the
 * matching setter through ustawGre, then sets the page defaults. Each game setter assigns only the
 * fields its game uses; any field it does not assign keeps its earlier value. getInstance hands
 * out a field-by-field copy through clone.
 */
package Systemy;

import Lordetra.LottoGry;

import java.awt.print.PageFormat;
import java.io.Serializable;

/**
 * Cloneable is what lets Object.clone in getInstance succeed; Serializable covers every field
 * except the transient page format.
 */
public class ParametryDrukowania implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;
	LottoGry.gra wybor;
	/**
	 * Not set by this class and skipped by serialization, so it is null after construction and
	 * after deserialization until some caller assigns it.
	 */
	public transient PageFormat formatstrony;
	public Integer dpiekranu;
	public Float odstep_brzeg, odstep_gora;
	public Integer rozmieszczenie;
	public Integer orientacja;
	/**
	 * plus is switched on only by ustawMultiMultiPlus and pluszaznacz only by ustawLottoPlus; both
	 * go with the pozplusx/pozplusy position.
	 */
	public Boolean plus = false, 
	ilosclos = false,
	grajsystemem = false,
	stawka = false,
	iloscliczb = false,
	pluszaznacz = false,
	dodatkowa = false, dodatkowe = false;
	public Float kuprozmiarx, kuprozmiary, //rozmiar pojedynczego kuponu
	oknoliczbx, oknoliczby; //poczatek okna liczb
	public Integer oknoliczbrows,
	oknoliczbcols;
	public Float oknoliczbodlnastx, //odlegloc w prazniach miedzy ostatnim a pierwszym elementem
	illiczbx, illiczby; //parametry okna podsumowania wybranych liczb
	public Integer illiczbrows,
	illiczbcols;
	public Float systempozx, systempozy; //poczatek jox okna systemow
	public Integer systemrows,
	systemcols;
	/**
	 * Comma-and-space separated labels for the system area; the list can hold fewer entries than
	 * rows times cols.
	 */
	public String systemwpisy;
	public Integer illosrows,
	illoscols;
	public Float illospozx, illospozy;
	public String illoswpisy;
	public Float stawkapozx, stawkapozy; //poczatek jox okna stawek
	public Integer stawkarows,
	stawkacols;
	public Float stawkaodlx, stawkaodly;
	public String stawkawpisy; //zawartosc okna stawek
	public Float dodatkowapozx, dodatkowapozy; //pole okna liczb dodatkowych
	public Integer dodatkowarows,
	dodatkowacols;
	public Float pozplusx, pozplusy, 
	rozmkratkix, rozmkratkiy,
	odlkratkix, odlkratkiy,
	dodatkowe1x , dodatkowe2x, dodatkowe1y, dodatkowe2y;
	public Integer dodatkowerows,
	ilosczaklkupon;
	
	
	
	/**
	 * A null wybor makes the switch in ustawGre throw NullPointerException before anything is set.
	 */
	public ParametryDrukowania(LottoGry.gra wybor){
		this.wybor=wybor;
		ustawGre(wybor);
		ustawWlasciwosciStrony();
	}
	
	public void ustawGre(LottoGry.gra wybor){
		// An enum value with no case here leaves every layout field null and the flags at their
		// initial false.
		switch(wybor){
			case gMultiMulti: ustawMultiMulti(); break;
			case gMultiMultiPlus: ustawMultiMultiPlus(); break;
			case gLotto: ustawLotto(); break;
			case gMiniLotto: ustawMiniLotto(); break;
			case gKeno: ustawKeno(); break;
			case gEkstraPensja: ustawEkstraPensja(); break;
			case gLottoPlus: ustawLottoPlus(); break;
			case gEuroJackpot: ustawEuroJackpot(); break;
		}
	}
	
	/**
	 * Page settings do not depend on the game, so they are applied the same way for every choice.
	 */
	public void ustawWlasciwosciStrony(){
		dpiekranu=38;
		odstep_brzeg=0f;
		odstep_gora=0f;
		rozmieszczenie=0;
		orientacja=0;
	}
	
	public void ustawLotto(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=11.5f;
		oknoliczby=39f;
		oknoliczbrows=5;
		oknoliczbcols=10;
		oknoliczbodlnastx=16.8f;

		illosrows=1;
		illoscols=10;
		illospozx=17.8f;
		illospozy=173.5f;
		illoswpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10";

        ilosczaklkupon=8;
        rozmkratkix=4f;
		rozmkratkiy=1.75f;
		odlkratkix=2.3f;
		odlkratkiy=1.5f;
		
		systempozx=24f;
		systempozy=176.8f;
		systemrows=1;
		systemcols=6;
		systemwpisy="7, 8, 9, 10, 11, 12";
		
		ilosclos=true;
		grajsystemem=true;
		plus=false;
		pluszaznacz=false;
		dodatkowa=false;
		dodatkowe=false;
		stawka=false;
		iloscliczb=false;
	}
	
	public void ustawLottoPlus(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=11.5f;
		oknoliczby=39f;
		oknoliczbrows=5;
		oknoliczbcols=10;
		oknoliczbodlnastx=16.8f;

		illosrows=1;
		illoscols=10;
		illospozx=17.8f;
		illospozy=173.5f;
		illoswpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10";

        ilosczaklkupon=8;
        rozmkratkix=4f;
		rozmkratkiy=1.75f;
		odlkratkix=2.3f;
		odlkratkiy=1.5f;
		
		systempozx=24f;
		systempozy=176.8f;
		systemrows=1;
		systemcols=6;
		systemwpisy="7, 8, 9, 10, 11, 12";
		
//		plus możliwy do zaznaczenia
		pozplusx=36.8f;
		pozplusy=34f;
		// Only the markable plus box is turned on here; plus itself stays false, unlike
		// ustawMultiMultiPlus.
		pluszaznacz=true;
		ilosclos=true;
		grajsystemem=true;
		plus=false;
		dodatkowa=false;
		dodatkowe=false;
		stawka=false;
		iloscliczb=false;
	}

	public void ustawEuroJackpot(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=17f;
		oknoliczby=34f;
		oknoliczbrows=7;
		oknoliczbcols=8;
		oknoliczbodlnastx=30f;

        ilosczaklkupon=5;
        rozmkratkix=4f;
		rozmkratkiy=1.75f;
		odlkratkix=2.3f;
		odlkratkiy=1.5f;
		
		dodatkowe1x=67.5f;
		dodatkowe1y=40.5f;
		dodatkowe2x=74f;
		dodatkowe2y=40.5f;
		// EuroJackpot prints extras as two columns starting at dodatkowe1 and dodatkowe2, each
		// dodatkowerows tall, and sets no draw-count or system area, matching ilosclos and
		// grajsystemem being false.
		dodatkowerows=5;
		
		pluszaznacz=false;
		ilosclos=false;
		grajsystemem=false;
		plus=false;
		dodatkowa=false;
		dodatkowe=true;
		stawka=false;
		iloscliczb=false;
	}


	public void ustawMiniLotto(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=11f;
		oknoliczby=38.8f;
		oknoliczbrows=5;
		oknoliczbcols=10;
		oknoliczbodlnastx=16.8f;

        ilosczaklkupon=8;
		
		illosrows=1;
		illoscols=10;
		illospozx=17.3f;
		illospozy=173.5f;
		illoswpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10";

        rozmkratkix=4f;
		rozmkratkiy=2f;
		odlkratkix=2.3f;
		odlkratkiy=1.3f;
		
		systempozx=23.5f;
		systempozy=176.5f;
		systemrows=1;
		systemcols=6;
		systemwpisy="6, 7, 8, 9, 10, 11, 12";
		
		
		ilosclos=true;
		grajsystemem=true;
		dodatkowa=false;
		dodatkowe=false;
		stawka=false;
		iloscliczb=false;
		pluszaznacz=false;
		plus=false;
	}

	public void ustawKeno(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=10.5f;
		oknoliczby=47f;
		oknoliczbrows=7;
		oknoliczbcols=10;
		oknoliczbodlnastx=40f;

        ilosczaklkupon=3;
		
		
		// Keno and MultiMulti are the only setters that fill the illiczb summary window, matching
		// iloscliczb being true.
		illiczbx=10.5f;
		illiczby=35f;
		illiczbrows=1;
		illiczbcols=10;
        

        illosrows=2;
		illoscols=10;
		illospozx=10.5f;
		illospozy=171.5f;
		// Thirteen labels fill only part of the 2 by 10 grid; MultiMulti likewise puts fifteen
		// labels in 2 by 8.
		illoswpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30";
		
		stawkapozx=10.5f;
		stawkapozy=164.5f;
		stawkarows=1;
		stawkacols=10;
		stawkawpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10";
		stawkaodlx=1f;
		stawkaodly=1f;
		rozmkratkix=5.5f;
		rozmkratkiy=4f;
		odlkratkix=.8f;
		odlkratkiy=.6f;
		
		// grajsystemem is not assigned here, so it keeps whatever value it had before this call.
		ilosclos=true;
		stawka=true;
		iloscliczb=true;
		dodatkowa=false;
		dodatkowe=false;
		pluszaznacz=false;
		plus=false;
	}

	public void ustawMultiMulti(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=11f;
		oknoliczby=40f;
		oknoliczbrows=8;
		oknoliczbcols=10;
		oknoliczbodlnastx=31.35f;

        ilosczaklkupon=4;
		
		
		illiczbx=11f;
		illiczby=26.5f;
		illiczbrows=1;
		illiczbcols=10;
        rozmkratkix=4f;
		rozmkratkiy=1.9f;
		odlkratkix=2.3f;
		odlkratkiy=1.9f;
		

        illosrows=2;
		illoscols=8;
		illospozx=23.5f;
		illospozy=173f;
		illoswpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 28";
		
		stawkapozx=23.5f;
		stawkapozy=165.5f;
		stawkarows=2;
		stawkacols=8;
		stawkawpisy="1, 2, 3, 4, 5, 6, 7, 8, 9, 10";
		stawkaodlx=2f;
		stawkaodly=2f;
		
		ilosclos=true;
		stawka=true;
		iloscliczb=true;
		dodatkowa=false;
		dodatkowe=false;
		pluszaznacz=false;
		plus=false;
	}

	public void ustawMultiMultiPlus(){
		// The base setter must run first because it sets plus to false; the plus position and flag
		// then override it.
		ustawMultiMulti();
		pozplusx=23.5f;
		pozplusy=33f;
		plus=true;
	}

	public void ustawEkstraPensja(){
		kuprozmiarx=82f;
		kuprozmiary=185f;

		oknoliczbx=5f;
		oknoliczby=36.8f;
		oknoliczbrows=4;
		oknoliczbcols=10;
		oknoliczbodlnastx=16.4f;

        ilosczaklkupon=8;
        

        illosrows=1;
		illoscols=8;
		illospozx=17.6f;
		illospozy=167.4f;
		illoswpisy="1, 2, 3, 4, 5, 6, 7, 8";
		
		rozmkratkix=4f;
		rozmkratkiy=2f;
		odlkratkix=2.3f;
		odlkratkiy=1.3f;
		
		// EkstraPensja uses a single extra-number column of four rows, and dodatkowa is the flag
		// that enables it.
		dodatkowapozx=74f;
		dodatkowapozy=36.8f;
		dodatkowacols=1;
		dodatkowarows=4;
		
		
		ilosclos=true;
		stawka=false;
		iloscliczb=false;
		dodatkowa=true;
		dodatkowe=false;
		pluszaznacz=false;
		plus=false;
	}

	public ParametryDrukowania getInstance(){
		try {
			// Object.clone copies each field, so the copy shares the same formatstrony and the
			// same boxed values; the catch returns null only if clone throws, which does not
			// happen while the class implements Cloneable.
			return (ParametryDrukowania)this.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
