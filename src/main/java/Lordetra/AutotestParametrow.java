/*
 * Tunes up to forty Zmienna parameters by stepping each through its range, running a Testowanie
 * test for each setting and ranking the recorded results. Each record is an array of cloned
 * parameter states with the test's result Zmienna in the last slot, held in listaparam and sorted
 * so the largest result comes first. The short run steps one parameter at a time, fixes it at its
 * best value before moving on, then reruns once with all best values; the full run walks every
 * combination like an odometer. Progress goes to an optional reflective callback, and output goes
 * to a PrintStream filtered by the preview level.
 */
package Lordetra;

import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

import Lordetra.LottoGry.TrybyPodgladu;

public class AutotestParametrow implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Capacity of both arrays; a forty-first accepted variable makes dodajZmiennaTestowa throw
	 * ArrayIndexOutOfBoundsException.
	 */
	final int MAX_ZMIENNYCH=40;
	/**
	 * Variables under test, in the order they were added; only slots below wskzm are filled.
	 */
	Zmienna tabzm[]=new Zmienna[MAX_ZMIENNYCH];
	/**
	 * Per index, the top record's variable saved when that variable finished its pass in the short
	 * run; zwrocNajlepszeWynDoKlasy reads slots 0 to wskzm-1.
	 */
	Zmienna tabnajlepsze[]=new Zmienna[MAX_ZMIENNYCH];
	/**
	 * Counted only by the short run.
	 */
	int iloscsubtestow=0;
	/**
	 * Each entry holds wskzm cloned variables followed by the result Zmienna returned by the test,
	 * so its length is wskzm+1.
	 */
	LinkedList<Zmienna[]> listaparam=new LinkedList<Zmienna[]>();			
	TrybyPodgladu podglad;
	Testowanie klasatest;
	PrintStream wyjscie;
	/**
	 * Number of filled slots in tabzm.
	 */
	int wskzm=0;
	int aktwsk=0;
	/*Dane potrzebne by przesłać informacje o statusie postępu metody, która
	 * wywołuje dane testowanie.
	 * */
	Method metodapostep;
	/**
	 * Receiver for metodapostep; ustawMetodePostep sets both together.
	 */
	Object klasapostep;
	/**
	 * Checked after each test in the short run, which returns at once when it is true, skipping
	 * best-value selection and the reset.
	 */
	public boolean przerwij=false;
	
	
	/**
	 * Defaults to standard output and the most verbose preview level.
	 */
	public AutotestParametrow(){
		wyjscie=System.out;
		podglad=TrybyPodgladu.maksymalny;
	}
	
	public void ustawWyjscie(PrintStream wyjscie){
		this.wyjscie=wyjscie;
	}

	public void ustawTrybPodgladu(TrybyPodgladu podglad){
		this.podglad=podglad;
	}
	
	public void dodajZmiennaTestowa(Zmienna dodanazm){
		// The variable is reset even when it is rejected below.
		dodanazm.resetuj();
		// Only variables with zakresust set are kept; any others are ignored.
		if(dodanazm.zakresust==true){
			tabzm[wskzm]=dodanazm;
			wskzm++;
		}
	}
	
	public void dodajDoListyTest(Zmienna znalezionaTablica){
		/*Dokonuje głębokiej kopi tabzm*/
		Zmienna tmp[];
		// Clones are taken so later steps that change tabzm leave stored records as they were; the
		// result itself is stored by reference.
		tmp=new Zmienna[wskzm+1];
		for(int i=0; i<wskzm; i++)
			tmp[i]=tabzm[i].pobierzKlonKlasy();
		tmp[wskzm]=znalezionaTablica;
		listaparam.add(tmp);
	}
	
	public void wykonajTestOgolny(){
		// Discards the per-variable records so wyswietlWyniki shows only this final run.
		listaparam.clear();
		// Applies the stored best values without shrinking the multiplier; each tabnajlepsze slot
		// below wskzm must be set or this throws NullPointerException.
		zwrocNajlepszeWynDoKlasy(false);
		dodajDoListyTest(klasatest.wykonajKolejnyTest());
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
			wyswietlWyniki();
	}
	
	public void przeslijPostepDoMetody(int calkowitaLiczbaKrokow, int wykonaneKroki){
		// The target must accept two int parameters; any reflective failure is printed and
		// swallowed so testing carries on.
		if(metodapostep!=null){
			try {
				metodapostep.invoke(klasapostep, calkowitaLiczbaKrokow, wykonaneKroki);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			
		}
		}
	}
	
	public int iloscSubTestow(){
		return iloscsubtestow;
	}
	
	public void uruchomTestSkrocony(){
		if(klasatest!=null)
			klasatest.przygotujDoTestu();
		int postep=0;
		// The total is estimated once, before any stepping, from variables that have not ended.
		int iloscKrokow=sprawdzIloscKrokow();
		// Each variable gets its own pass while earlier variables keep the best values assigned at
		// the end of their passes.
		for(int i=0; i<wskzm; i++){
			if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
				wyjscie.println("Testujemy: "+tabzm[i].nazwa);
			tabzm[i].testowana=true;
			// Each call advances the variable one step; false means a new value was set and must
			// be tested, true means the range is exhausted.
			while(ustawParametryZmiennej(i)==false){
				postep++;
				// A stop condition ends this variable's pass before its test runs, and the outer
				// loop moves on to the next variable.
				if(klasatest.sprawdzWarStop()) break;
				iloscsubtestow++;
				przeslijPostepDoMetody(iloscKrokow, postep);
				dodajDoListyTest(klasatest.wykonajKolejnyTest());
				// At the low level only the result line of the record is printed.
				if(podglad.poziom>=TrybyPodgladu.niski.poziom)
					wyswietlWynikTestu(listaparam.size()-1);
				if(przerwij==true)return;
			}
			Zmienna tmp[];
			/*Po wykonaniu algorytmu i przekazaniu wyników, przypisuję do klasy
			 * nastawy, które dały najlepszy wynik.*/
			tmp=przypiszNajlepszeParDoTabZm(i);
			/*Czyszczę kolejkę ze wszystkich testów poza najlepszym.*/
			listaparam.clear();
			// Keeping the top record lets it compete with the next variable's results.
			listaparam.add(tmp);
		}
		// Final run with all best values together, then every variable is reset for later runs.
		wykonajTestOgolny();
		for(int i=0; i<wskzm; i++)
			tabzm[i].resetuj();
	}
	
	/**
	 * Tries every combination of steps with index 0 changing fastest. For two variables with two
	 * values each the tests are (a0,b0), (a1,b0), (a0,b1), (a1,b1), after which both have ended
	 * and the method returns.
	 */
	public void uruchomTestPelny(int iloscpowtorzen){
		if(klasatest!=null)
			klasatest.przygotujDoTestu();
		/*Ustawiam pierwszy krok każdej zmiennej.*/
		for(int i=0; i<wskzm;i++){
			// Each variable takes its first value; a variable whose range is empty ends here.
			ustawParametryZmiennej(i);
			tabzm[i].testowana=true;
		}
		int indeks=0;
		// With no variables nothing is tested.
		if(wskzm>0){
			while(true){
				/*Jeśli bieżąca zmienna osiągnęła koniec ...*/
				if(tabzm[indeks].koniec){
					// Carry: skip past ended variables to the first one still running, stopping at
					// the last index.
					while(tabzm[indeks].koniec){
						indeks++;
						if(indeks>=wskzm-1) break;
					}
					// Once the last variable has ended, every combination has been tried.
					if(tabzm[wskzm-1].koniec)return;
						// Advance the found variable; if it took a new value, restart every lower
						// variable from its first step and go back to index 0. If it ended as
						// well, the next pass carries further.
						if(ustawParametryZmiennej(indeks)==false){
							for(int i=0; i<indeks; i++){
								tabzm[i].resetuj();
								ustawParametryZmiennej(i);
							}
							indeks=0;
						}
				}
				/*Jeśli bieżąca zmienna nie ma jeszcze wartości końcowej*/
				else{
					if(klasatest!=null){
						Zmienna zmiennaDoSprawdzenia=klasatest.wykonajKolejnyTest();
						// The test has already run, so when the counter is zero that result is not
						// recorded; a limit of n yields at most n records.
						if(iloscpowtorzen==0) return;
						iloscpowtorzen--;
						Zmienna tablica[];
						tablica=new Zmienna[wskzm+1];
						for(int i=0; i<wskzm; i++)
							tablica[i]=tabzm[i].pobierzKlonKlasy();
						tablica[wskzm]=zmiennaDoSprawdzenia;
						/*Przypisuję zmienna do listy wyników testu.
						 * */
						listaparam.add(tablica);
						/*Przerywam, gdy klasa testowa zgłosi warunek stopu.
						 * */
						if(klasatest.sprawdzWarStop()) return;
						// Steps the variable just tested; when it ends, the next pass carries.
						ustawParametryZmiennej(indeks);
					}
				}
			}
		}
	}
	
	/**
	 * Sums an estimated step count over variables that have not ended: integer kinds give
	 * abs(dzakresdo-dzakresod)/lziarno truncated plus lziarno, float kinds do the same with
	 * dziarno, and booleans add 2. A range 0 to 10 with grain 2 gives 10/2=5 plus 2, so 7.
	 */
	int sprawdzIloscKrokow(){
		long ilosckrokowarg=0;
		long stalailosckrokow=0;
		for(int i=0; i<wskzm;i++){
			if(tabzm[i].koniec==false){
				ilosckrokowarg=0;
				if(tabzm[i].typwart.idrodzaj==0)
					ilosckrokowarg=(long)((float)(long)Matematyka.abs(((float)tabzm[i].dzakresdo.longValue()-tabzm[i].dzakresod.longValue())/tabzm[i].lziarno.longValue())+tabzm[i].lziarno.longValue());
				if(tabzm[i].typwart.idrodzaj==1)
					ilosckrokowarg=(long)((float)(long)Matematyka.abs(((float)tabzm[i].dzakresdo.doubleValue()-(float)tabzm[i].dzakresod.doubleValue())/(float)tabzm[i].dziarno.doubleValue())+(float)tabzm[i].dziarno.doubleValue());
				if(tabzm[i].typwart.idrodzaj==2)
					stalailosckrokow+=2;
				stalailosckrokow+=ilosckrokowarg;
			}
		}
		return (int)stalailosckrokow;
	}
	
	/**
	 * Picks the stepping order from sptestu, falling back to ascending, and stores the end flag in
	 * koniec for the carry logic of the full run.
	 */
	boolean ustawParametryZmiennej(int nrindeksu){
		boolean wartoscbool=false;
		switch(tabzm[nrindeksu].sptestu){
		case rosnacy:
			wartoscbool=ustawRosnaco(tabzm[nrindeksu]);
			break;
		case malejacy:
			wartoscbool=ustawMalejaco(tabzm[nrindeksu]);
			break;
		case odprzedz:
			wartoscbool=ustawOdKazdPrzedz(tabzm[nrindeksu]);
			break;
		case odsrodka:
			wartoscbool=ustawOdSrodkaPrzedz(tabzm[nrindeksu]);
			break;
		/*W przypadku błędnych właściwości można ustawić standardowe rozwiązanie.*/
		default: 
			wartoscbool=ustawRosnaco(tabzm[nrindeksu]);
			break;
		}
		tabzm[nrindeksu].koniec=wartoscbool;
		return wartoscbool;
	}
	
	/**
	 * Alternates between the two ends and moves inward. With od 0, do 10 and grain 2 the values
	 * are 0, 10, 2, 8, 4, 6, and step 6 ends because 6+1 exceeds 11/2+11%2=6. Unlike the ascending
	 * and descending orders, the value is written even on the ending step.
	 */
	boolean ustawOdKazdPrzedz(Zmienna tabzm){
		boolean wartoscbool=false;
		if(tabzm.typwart.idrodzaj==0){
			long rozpiszcznosliczb=(long)Matematyka.abs(tabzm.lzakresdo-tabzm.lzakresod)+1;
			long nowawartoscarg=0;
			int pom=tabzm.nrkroku/2+tabzm.nrkroku%2;
			if(tabzm.nrkroku%2==0) nowawartoscarg=tabzm.lzakresod+(pom)*tabzm.lziarno;
			if(tabzm.nrkroku%2==1) nowawartoscarg=tabzm.lzakresdo-(pom-1)*tabzm.lziarno;
			if((tabzm.nrkroku+1)>(rozpiszcznosliczb/tabzm.lziarno+rozpiszcznosliczb%tabzm.lziarno)) wartoscbool=true;
				zapiszRezultatWZmiennej(tabzm, nowawartoscarg, 0, false);
		}
		if(tabzm.typwart.idrodzaj==1){
			double rozpiszcznosliczb=(double)Matematyka.abs(tabzm.dzakresdo.doubleValue()-tabzm.dzakresod.doubleValue())+tabzm.dziarno;
			double nowawartoscard=0;
			int pom=tabzm.nrkroku/2+tabzm.nrkroku%2;
			if(tabzm.nrkroku%2==0) nowawartoscard=tabzm.dzakresod+(pom)*tabzm.dziarno;
			if(tabzm.nrkroku%2==1) nowawartoscard=tabzm.dzakresdo-(pom-1)*tabzm.dziarno;
			if((tabzm.nrkroku+1)>(rozpiszcznosliczb/tabzm.dziarno+rozpiszcznosliczb%tabzm.dziarno)) wartoscbool=true;
			zapiszRezultatWZmiennej(tabzm, 0, nowawartoscard, false);
		}
		if(tabzm.typwart.idrodzaj==2){
			// Booleans flip on steps 0 and 1 and end on step 2, so both values get tested; the
			// other three orders do the same.
			if(tabzm.nrkroku==2) wartoscbool=true;
			else tabzm.var=!((Boolean)tabzm.var).booleanValue();
		}
		tabzm.nrkroku++;
		return wartoscbool;
	}
	
	/**
	 * Starts at the midpoint and fans out, upward on odd steps and downward on even ones. With od
	 * 0, do 10 and grain 2 the values are 5, 7, 3, 9, 1, and step 5 gives 11, which lies outside
	 * the range and ends the pass after being written.
	 */
	boolean ustawOdSrodkaPrzedz(Zmienna tabzm){
		boolean wartoscbool=false;
		if(tabzm.typwart.idrodzaj==0){
			long rozpiszcznosliczb=0;
			long nowawartoscarg=(long)Matematyka.abs(tabzm.lzakresdo-tabzm.lzakresod)/2+tabzm.lzakresod;
			if(tabzm.nrkroku>0){
				if(tabzm.nrkroku%2==0) nowawartoscarg=nowawartoscarg-tabzm.lziarno*(tabzm.nrkroku/2);
				if(tabzm.nrkroku%2==1) nowawartoscarg=nowawartoscarg+tabzm.lziarno*(tabzm.nrkroku/2+1);
			}
			zapiszRezultatWZmiennej(tabzm, nowawartoscarg, 0, false);
			if(nowawartoscarg<tabzm.lzakresod||nowawartoscarg>tabzm.lzakresdo) wartoscbool=true;
		}
		if(tabzm.typwart.idrodzaj==1){
			double rozpiszcznosliczb=0;
			double nowawartoscard=(double)Matematyka.abs(tabzm.dzakresdo-tabzm.dzakresod)/2+tabzm.dzakresod;
			if(tabzm.nrkroku>0){
				if(tabzm.nrkroku%2==0) nowawartoscard=nowawartoscard-tabzm.dziarno*(tabzm.nrkroku/2);
				if(tabzm.nrkroku%2==1) nowawartoscard=nowawartoscard+tabzm.dziarno*(tabzm.nrkroku/2+1);
			}
			zapiszRezultatWZmiennej(tabzm, 0, nowawartoscard, false);
			if(nowawartoscard<tabzm.dzakresod||nowawartoscard>tabzm.dzakresdo) wartoscbool=true;
		}
		if(tabzm.typwart.idrodzaj==2){
			if(tabzm.nrkroku==2) wartoscbool=true;
			else tabzm.var=!((Boolean)tabzm.var).booleanValue();
		}
		tabzm.nrkroku++;
		return wartoscbool;
	}
	
	/**
	 * Counts down from do by the grain; a value below od ends the pass without being written, so
	 * od 0, do 10, grain 3 gives 10, 7, 4, 1.
	 */
	boolean ustawMalejaco(Zmienna tabzm){
		boolean wartoscbool=false;
		if(tabzm.typwart.idrodzaj==0){
			long nowawartoscarg=tabzm.lzakresdo-tabzm.nrkroku*tabzm.lziarno;
			if(nowawartoscarg<tabzm.lzakresod) wartoscbool=true;
			else zapiszRezultatWZmiennej(tabzm, nowawartoscarg, 0, false);
		}
		if(tabzm.typwart.idrodzaj==1){
			double nowawartoscard=tabzm.dzakresdo-tabzm.nrkroku*tabzm.dziarno;
			if(nowawartoscard<tabzm.dzakresod) wartoscbool=true;
			else zapiszRezultatWZmiennej(tabzm, 0, nowawartoscard, false);
		}
		if(tabzm.typwart.idrodzaj==2){
			if(tabzm.nrkroku==2) wartoscbool=true;
			else tabzm.var=!((Boolean)tabzm.var).booleanValue();
		}
		tabzm.nrkroku++;
		return wartoscbool;
	}
	
	/**
	 * Counts up from od by the grain; a value above do ends the pass without being written, so od
	 * 0, do 10, grain 4 gives 0, 4, 8.
	 */
	boolean ustawRosnaco(Zmienna tabzm){
		boolean wartoscbool=false;
		if(tabzm.typwart.idrodzaj==0){
			long nowawartoscarg=tabzm.nrkroku*tabzm.lziarno+tabzm.lzakresod;
			if(nowawartoscarg>tabzm.lzakresdo) wartoscbool=true;
			else zapiszRezultatWZmiennej(tabzm, nowawartoscarg, 0, false);
		}
		if(tabzm.typwart.idrodzaj==1){
			double nowawartoscard=tabzm.nrkroku*tabzm.dziarno+tabzm.dzakresod;
			if(nowawartoscard>tabzm.dzakresdo) wartoscbool=true;
			else zapiszRezultatWZmiennej(tabzm, 0, nowawartoscard, false);
		}
		if(tabzm.typwart.idrodzaj==2){
			if(tabzm.nrkroku==2) wartoscbool=true;
			else tabzm.var=!((Boolean)tabzm.var).booleanValue();
		}
		tabzm.nrkroku++;
		return wartoscbool;
	}
	
	/**
	 * Reads var as a double for float kinds only; any other kind gives null, so callers check the
	 * kind first.
	 */
	public Double rzutujNaDouble(Zmienna zmienna){
		if(zmienna.typwart.idrodzaj==1){
			switch (zmienna.typwart){
				case tdouble: return ((Double)zmienna.var).doubleValue();
				case tfloat: return (double)((Float)zmienna.var).floatValue();
			}
		}
		return null;
	}
	
	/**
	 * Reads var as a long for the four integer kinds; any other kind gives null.
	 */
	public Long rzutujNaLong(Zmienna zmienna){
		if(zmienna.typwart.idrodzaj==0){
			switch (zmienna.typwart){
				case tint: return ((Integer)zmienna.var).longValue();
				case tlong: return ((Long)zmienna.var).longValue();
				case tshort: return ((Short)zmienna.var).longValue();
				case tbyte: return ((Byte)zmienna.var).longValue();
			}
		}
		return null;
	}
	
	/**
	 * Same as rzutujNaDouble, but reads mnoznik instead of var.
	 */
	public Double rzutujNaDoubleEnd(Zmienna zmienna){
		if(zmienna.typwart.idrodzaj==1)
			switch (zmienna.typwart){
				case tdouble: return ((Double)zmienna.mnoznik);
				case tfloat: return (double)((Float)zmienna.mnoznik);
			}
		return null;
	}
	
	public Long rzutujNaLongEnd(Zmienna zmienna){
		if(zmienna.typwart.idrodzaj==0)
			switch (zmienna.typwart){
				case tint: return ((Integer)zmienna.mnoznik).longValue();
				case tlong: return ((Long)zmienna.mnoznik).longValue();
				case tshort: return ((Short)zmienna.mnoznik).longValue();
				case tbyte: return ((Byte)zmienna.mnoznik).longValue();
			}
		return null;
	}
	
	/**
	 * Stores the step value multiplied by pobierzEndWartosc(): integer kinds use longarg, float
	 * kinds use doublearg, booleans store the negation of boolarg, and any other kind leaves var
	 * unchanged.
	 */
	void zapiszRezultatWZmiennej(Zmienna modzmienna, long longarg, double doublearg, boolean boolarg){
		switch (modzmienna.typwart){
		case tdouble:
			modzmienna.var=modzmienna.pobierzEndWartosc().doubleValue()*doublearg;
			break;
		case tfloat:
			modzmienna.var=modzmienna.pobierzEndWartosc().floatValue()*doublearg;
			break;
		case tint:
			modzmienna.var=modzmienna.pobierzEndWartosc().intValue()*longarg;
			break;
		case tlong:
			modzmienna.var=modzmienna.pobierzEndWartosc().longValue()*longarg;
			break;
		case tshort:
			modzmienna.var=modzmienna.pobierzEndWartosc().shortValue()*longarg;
			break;
		case tbyte:
			modzmienna.var=modzmienna.pobierzEndWartosc().byteValue()*longarg;
			break;
		case tbool:
			modzmienna.var=!boolarg;
			break;
		/*Wartości typu char nie są obsługiwane.*/
		}
	}
	
	/**
	 * Sorts, then prints records from the last position to the first, so the largest result is
	 * printed last. Numeric fields print var times mnoznik; at the low level only the record in
	 * the list's last position is printed.
	 */
	public void wyswietlWyniki(){
		sortuj();
		Zmienna tmp2[];
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
			wyjscie.println("Wyniki testu ogólny");
		for(int ii=listaparam.size()-1; ii>=0; ii--){
			tmp2=listaparam.get(ii);
			if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
					wyjscie.println("Test "+(ii+1)+") ");
			for(int i=0; i<tmp2.length; i++){
				if(tmp2[i].typwart.idrodzaj<2){
					if(podglad.poziom>=TrybyPodgladu.sredni.poziom||
							(podglad.poziom>=TrybyPodgladu.niski.poziom&&ii==listaparam.size()-1))
						wyjscie.println(tmp2[i].nazwa+" => "+((Number)tmp2[i].var).doubleValue()*tmp2[i].mnoznik.doubleValue()+", ");
				}
				else
					if(podglad.poziom>=TrybyPodgladu.sredni.poziom||
							(podglad.poziom>=TrybyPodgladu.niski.poziom&&ii==listaparam.size()-1))
						wyjscie.println(tmp2[i].nazwa+" => "+tmp2[i].var+", ");
			}
			if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
				wyjscie.println();
		}
	}
	
	/**
	 * At the low level only the final array element, the result, is printed; at medium and above
	 * every variable is printed.
	 */
	public void wyswietlWynikTestu(int numerTestu) {
		Zmienna tmp2[]=listaparam.get(numerTestu);
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
			wyjscie.println("Test "+(numerTestu+1)+") ");
		for(int i=0; i<tmp2.length; i++){
			if(tmp2[i].typwart.idrodzaj<2){
				if(podglad.poziom>=TrybyPodgladu.sredni.poziom||
						(podglad.poziom>=TrybyPodgladu.niski.poziom&&i==tmp2.length-1))
					wyjscie.println(tmp2[i].nazwa+" => "+((Number)tmp2[i].var).doubleValue()*tmp2[i].mnoznik.doubleValue()+", ");
			}
			else
				if(podglad.poziom>=TrybyPodgladu.sredni.poziom||
						(podglad.poziom>=TrybyPodgladu.niski.poziom&&i==tmp2.length-1))
					wyjscie.println(tmp2[i].nazwa+" => "+tmp2[i].var+", ");
		}
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
			wyjscie.println();
	}
	/*Sortowanie przez wstawianie według wyniku zapisanego w ostatnim
	 * elemencie każdej tablicy; najlepszy wynik trafia na początek listy.*/
  	public void sortuj(){
	Zmienna tmp1[],tmp2[];
	for(int i=0;i<listaparam.size();i++){
		int x=i;
		while(x>=1){
			tmp1=listaparam.get(x);
			tmp2=listaparam.get(x-1);
			// A record moves forward while its result is at least the one before it, so ties move
			// forward too. The kind comes from the earlier record's result; when it is neither
			// integer nor float nothing is swapped.
			if(tmp2[tmp2.length-1].typwart.idrodzaj==0){
				if(rzutujNaLong(tmp2[tmp2.length-1])>rzutujNaLong(tmp1[tmp1.length-1])) break;
				listaparam.set(x, tmp2);
				listaparam.set(x-1, tmp1);
			}
			if(tmp2[tmp2.length-1].typwart.idrodzaj==1){
				if(!(rzutujNaDouble(tmp2[tmp2.length-1])<=rzutujNaDouble(tmp1[tmp1.length-1]))) break;
				listaparam.set(x, tmp2);
				listaparam.set(x-1, tmp1);
			}
			x--;
		}
	}
}
  
  /**
   * Requires at least one record, since LinkedList.get(0) throws IndexOutOfBoundsException on an
   * empty list. Copies every variable's fields from the top record into tabzm, but saves into
   * tabnajlepsze only the slot at indeksAktualny.
   */
  private Zmienna[] przypiszNajlepszeParDoTabZm(int indeksAktualny) {
	if(listaparam.size()>0){
		sortuj();
		Zmienna tmp2[]=listaparam.get(0);
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom){
			wyjscie.println("Najlepszy dotychczasowy wynik: ");
			wyswietlWynikTestu(0);
		}
		for(int i=0;i<tmp2.length-1;i++){
			if(i==indeksAktualny) tabnajlepsze[i]=tmp2[i];
			tabzm[i].ustawPolaZmiennej(tmp2[i]);
		}
	}
	return listaparam.get(0);
  }

  /**
   * Writes each saved best value back into tabzm. For numeric kinds czywzmniejszyc also sets the
   * multiplier to 0.1f, while booleans copy all fields.
   */
  public void zwrocNajlepszeWynDoKlasy(boolean czywzmniejszyc){
	/*Przypisz najlepsze wyniki argumentom.*/
	Zmienna tab[]=tabnajlepsze;
	for(int i=0;i<wskzm;i++){
		if(tab[i].typwart.idrodzaj<2){
			tabzm[i].ustawWartosc(tab[i].pobierzWartosc());
			if(czywzmniejszyc)
				tabzm[i].ustawMnoznikWartosc(0.1f);
		}
		else tabzm[i].ustawPolaZmiennej(tab[i]);
	}
  }
  
  public int iloscZmiennych(){
	  return wskzm;
  }
  	
	public void ustawKlaseTestowa(Testowanie klasatest){
		this.klasatest=klasatest;
	}

	/**
	 * The method is invoked on hostklasy with two int arguments, the total step count first and
	 * then the steps done.
	 */
	public void ustawMetodePostep(Method postepdometody, Object hostklasy) {
		this.metodapostep=postepdometody;
		this.klasapostep=hostklasy;
	}
}
