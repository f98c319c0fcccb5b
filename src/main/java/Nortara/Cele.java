package Nortara;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Wygrane;

/**
 * Cel stawkowania: system typowania z określoną ilością trafień, do której prowadzone jest nortara.
 */
public class Cele 
	{
	/**Rodzaj celu*/
	public rodzajcelu rodzaj;
	public CeleBudzet budzet;
	Wygrane wygr;
	ParametryStawkowania params;
	public int typ;
    public int skr;
    /**Ilość trafień zgadywanych w typie*/
    public int cel;
    public LottoGry.gra wybor;
    public long stawka;
    public double saldo;
    public double przegrana;
    public double wygrana;
    public boolean trafiono;
    boolean zamrozona; //cel zamrożony nie jest stawkowany
    boolean koniec; //cel już nie musi być grany
    /**Za pomocą tej opcji można ignorować zamrażanie celu i po prostu grać dalej*/
    public boolean niemroz=false;
    
    double prawdcelu,prawdtyp;
    long sumazakltraf; //ile było zakładów od ostatniego trafienia
    double iloscpelny;//ilość zakładów w systemie pełnym;
    long[][] ilosctraf;
    double[] sumatraf;//suma wygranych w systemie pełnym dla kolejnych ilości trafień
    public int sredprzerwa;//średnia z niezerowych przerw
    public int[] przerwy; //przerwy między trafieniami, [0] to bieżąca
    public int ilosctur;
    long stawekmax;
    double wygranaprawd;
    double wygranawsp;
    double wygranasred;
    long wygranacount;
    double sredilosczakl;
    
    public Cele(LottoGry.gra wybor, ParametryStawkowania params,int typ, int skr, int cel, CeleBudzet budzet)
    	 {this.wybor=wybor; this.typ=typ; this.skr=skr; this.cel=cel;
    	   this.budzet = budzet; this.params=params;
    	   this.wygr=wybor.tabwygr;
    	   // When params.wygranazplus is set, either plus flag selects the same plus prize table.
    	   if (wybor.grazplus&&params.wygranazplus)
              {this.wygr=wybor.tabwygrplus;}
    	   if (wybor.dodatkowa_liczba&&params.wygranazplus)
              this.wygr=wybor.tabwygrplus;
    	   prawdcelu = wybor.pobierzPrawdTrafieniaDlaTypowanych(skr, cel, wybor.grazplus&&params.wygranazplus, wybor.dodatkowa_liczba&&params.wygranazplus);
    	   prawdtyp = wybor.pobierzPrawdTrafieniaDlaTypowanych(typ, cel, wybor.grazplus&&params.wygranazplus, wybor.dodatkowa_liczba&&params.wygranazplus);
    	   this.przerwy = new int[20];
    	   // Must run after wygr, params, typ and skr are set, because it reads them.
    	   wczytajTabliceEkspresowe();
    	  }
    
    public void resetujSaldo()
    	{saldo=0;przegrana=0;wygrana=0;
    	 koniec=false;
    	}
    
    public void przygotujDoStawkowania(long stawka)
    {
  		aktualizujPrzerwy(false);
    	trafiono=false;
    }
    
    /**Stawkuje zakłady, o ile cel nie jest zamrożony
     * 
     * @return czy zakłady zostały postawione
     */
  public boolean stawkuj(long ilosczakl)
		  {if(!zamrozona)
				{
	  			ilosctur++;
	  			// stawka is the value left by the last obliczStawke call. A stake of 3 with 10
	  			// bets at cost 2.0 gives 60.
	  			double koszt=stawka*ilosczakl*wybor.kosztzakl;
	  			saldo-=koszt;
	  			przegrana+=koszt;
	  			budzet.calkwydatek+=koszt;
	  			budzet.calkbilans-=koszt;
	  			sumazakltraf+=ilosczakl;
	  			budzet.ilosczaklall+=ilosczakl*stawka;
	  			// This is integer division: 7 bets over 2 rounds gives 3.
	  			sredilosczakl=sumazakltraf/ilosctur;
	  			return true;
			}
		  else return false;
		  } 
  public double stawkujPrzegranaDoPrawdCelu(double przeg, double progpra, double sredwygrcount)
  	  {return Matematyka.max(przeg-progpra,0)+sredwygrcount;
  	  }

  	/**
  	 * Oblicza, ile razy jeszcze można stawkować cel przy rosnącym koszcie pokrycia strat
  	 * @return ilość możliwych stawkowań
  	 */
  public long ileZakladowStawkowac(long minuswygr)
	  {long ilosc=0;
	   double fprz=Matematyka.abs(Matematyka.min(saldo, 0)),szukanekoszt=0;
	   double pro=obliczMozliwaWygrana(minuswygr);
	   // When the current gap exceeds twice the average, the loop does not run, 0 is returned and
	   // the goal gets frozen and ended. Each step adds the cost of the needed stake to the loss,
	   // and the loop stops once that stake exceeds the current gap.
	   for(ilosc=0;ilosc<=sredprzerwa*2-przerwy[0];ilosc++)
		   {szukanekoszt=(long)Matematyka.max(Math.ceil(fprz/pro),1);
		    fprz+=szukanekoszt*wybor.kosztzakl;
		    if (szukanekoszt>przerwy[0]) {break;}
		   }
	   return stawekmax=ilosc;
	  }
  
  /**Oblicza stawkę potrzebną do pokrycia dotychczasowych strat, skalowaną bieżącą przerwą, i sprawdza warunek zamrożenia celu.
   * @return obliczona stawka
   */
  public double obliczStawke(long minwygr)
	  {double coilez=1,fprz=Matematyka.abs(Matematyka.min(saldo, 0));
	  double kwotapro=obliczMozliwaWygrana(minwygr);
		// With no possible win, the stake falls back to 1.
		if(kwotapro==0.0) coilez=0.0;
	  	else coilez=fprz/kwotapro;
	  stawka=(long) Matematyka.max(Math.ceil(coilez),1);
	  // The factor lies between 1/prawdstawkpeln and 1 when prawdstawkpeln is at least 1, and the
	  // long result truncates. Stake 10, prawdcelu 100, prawdstawkpeln 2 and gap 50 give 100/200,
	  // so the stake becomes 5.
	  stawka*=(Matematyka.min(Matematyka.max(przerwy[0], prawdcelu), prawdcelu*budzet.prawdstawkpeln)/(prawdcelu*budzet.prawdstawkpeln));
	  sprawdzWarunekZamrozenia(minwygr);
	  return stawka;
	  }
  
  /**
   * Only the first condition also ends the goal. niemroz overrides all of them.
   */
  private void sprawdzWarunekZamrozenia(long mwygr)
	  {zamrozona=false;
		  if(! niemroz)
		  { if(ileZakladowStawkowac(mwygr)<=0)
	  			{koniec=true;zamrozona=true;
	  			}
		  if(przerwy[1]<=przerwy[2]&&przerwy[2]>przerwy[3])
	  			{zamrozona=true;
	  			}
		  if(przerwy[0]>sredprzerwa/2)
	  			{	zamrozona=true;
	
	  			}
		  }
		  if(niemroz) zamrozona=false; 
	  }
	public double wskaznijOplacalnosciGry()
		{return (double)przerwy[0]/prawdcelu;
		}
	private double obliczMozliwaWygrana(long iletyp)
		{
		 // Scales the full-system hit counts to iletyp bets.
		 double przelicznik=iletyp/iloscpelny,suma=0;
	         for(int i=cel;i>=0;i--)
	         	{
	               suma+=ilosctraf[Matematyka.min(cel, skr)][i]*przelicznik* wygr.twygr[skr][i];
	         	}
	         // Net expected return, never below 5.
	         double jsave=Matematyka.max(sumatraf[cel]*iletyp/iloscpelny - iletyp*wybor.kosztzakl,5);
	       if (iletyp==1) return wygr.twygr[skr][cel] -(iletyp*wybor.kosztzakl);
		   return jsave;
	    }
    /**
     * Aktualizuje przerwy oraz, przy dodatniej kwocie, wygraną i saldo celu i budżetu
     */
    public void aktualizujWygrana(double kwota, long ilosczakl)
		    {
	        aktualizujPrzerwy(true);
	        if(kwota>0) 
			 {
			 wygranawsp+=Matematyka.abs(kwota)/ilosczakl -Matematyka.abs(wygranaprawd);
			 wygranacount+=ilosczakl;
			 wygranasred=kwota;
			 trafiono=true;
			 koniec=true;
			 wygrana+=kwota;
			 saldo+=kwota;
			 budzet.calkwygrana+=kwota; 
			 budzet.calkbilans+=kwota;
			 // Restarts the count of bets since the last hit.
			 this.sumazakltraf=0;
			}
		    }
    /**
     * Przy trafieniu przesuwa tablicę przerw, by zachować starsze wyniki, i przelicza średnią przerwę;
     * w przeciwnym razie wydłuża bieżącą przerwę
     */
    public void aktualizujPrzerwy(boolean trafiono)
	    { if (trafiono) 
	        {long suma=0;
	         int lzer=0;
	         // The finished gap moves to [1] and the oldest is dropped. The average covers nonzero
	         // gaps only, with integer division, so gaps 4, 0, 6 give 5.
	         for(int i=przerwy.length-1;i>0;i--)
	        	{przerwy[i]=przerwy[i-1];
	        	 if (przerwy[i]!=0)	
	        	 	{suma+=przerwy[i];
	        	 	 lzer++;
	        	 	}
	        	 // The divisor is at least 1 when all gaps are zero.
	        	 sredprzerwa=(int) suma/Matematyka.max(lzer, 1);
	        	}
	         przerwy[0]=0;
	        }
	      else przerwy[0]++;  
	    }
    public double stopaZwrotuStawki()
	    {
	     return 1/(prawdcelu * wygr.twygrzaklad[skr][cel]);
	    }
    private void wczytajTabliceEkspresowe()
	    {ilosctraf = new long[skr+1][];
	     sumatraf = new double[skr+1];
	     iloscpelny = LottoGry.gra.pobierzLicznoscSystemPelny(typ, skr);
	     for(int i=0; i<=skr;i++)
	    	 {ilosctraf[i] = wybor.pobierzIloscTrafienSystemPelny(typ,skr,i, wybor.grazplus&&params.wygranazplus);
	    	  for (int j=i;j>=0;j--)
	    		  sumatraf[i] += ilosctraf[i][j]*wygr.twygr[skr][j];
	    	 }
	    }
	}
