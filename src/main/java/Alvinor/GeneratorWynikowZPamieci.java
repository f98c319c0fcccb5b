/*
 * Replays stored draw results from a BazaWynikow one record at a time and scores typed numbers
 * against the current draw. nastepny reads the next record and keeps its numbers and plus value.
 * It also rebuilds liczbytraf, a lookup table indexed by number, which ileTrafiono and
 * trafionoPlus compare liczbytyp or a given set against. Callers set the typed numbers with
 * ustalTypy and must call nastepny before any scoring or pobierzWynikLos, since only nastepny
 * fills the draw fields.
 */
package Alvinor;

import Lordetra.BazaWynikow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;

public class GeneratorWynikowZPamieci  implements GeneratorWynikow  {
	
	   boolean nastepny=false;
	   boolean systemowo=false;

	   int iloscwyn;

	   /**
	    * generujod is the starting offset into the database, nrloscounter counts the records read
	    * past it, and generujdo, when nonzero, caps that count.
	    */
	   public int generujod;
	   public int nrloscounter;
	   public int generujdo;
	   	  	  
	   int liczbaTypow;
	   LottoGry.gra wybor;
	   BazaWynikow bazaw;
	   
	   byte[] liczbytyp;
	   byte[] liczbytraf;
	   byte[] liczbylos;

	   byte plus;
	   byte plustyp;
	   
	   /**
	    * -1 accepts every record; any other value makes nastepny skip records whose ktorelosdzien
	    * differs from it.
	    */
	   int ktorelosowanie=-1;
	   	   
	    public GeneratorWynikowZPamieci(BazaWynikow bazaw, LottoGry.gra wybor, int liczbatypow){

	    	this.liczbaTypow=liczbatypow;
	    	this.bazaw=bazaw;
	    	this.wybor=wybor;
	        iloscwyn=bazaw.pobierzRozmiarBazy();        

	    }
	    
	    public GeneratorWynikowZPamieci(BazaWynikow bazaw, LottoGry.gra wybor, int ktorelosowanie, int liczbatypow){
	    	
	    	this.liczbaTypow=liczbatypow;
	    	this.bazaw=bazaw;
	    	this.wybor=wybor;
	        iloscwyn=bazaw.pobierzRozmiarBazy();
	        this.ktorelosowanie=ktorelosowanie;
	    	
	    }
	    
	    @Override
		public byte[] pobierzWynikLos(){
			return liczbylos.clone();
		}
	    
		public void ustalGre(LottoGry.gra wyb){
			this.wybor=wyb;
		}
	    
	    /**
	     * Builds a table of size n+1 where index k holds k when k was drawn and 0 otherwise, so a
	     * nonzero entry marks a hit. Numbers above n are stored at index n; for example, with n=49
	     * a value 52 marks slot 49.
	     */
	    private void rozszerzTabWyn(byte[] z) {
	       
	       liczbytraf=new byte[wybor.n+1];
	       byte liczba;
	       
	       for (int i=0; i<z.length; i++){
	          liczba=z[i];
	          if (liczba>wybor.n)
	             liczba = (byte)wybor.n;

	           liczbytraf[liczba]=liczba;
	       }

	    }
	    
	    @Override
		public int[] ileTrafiono(final byte[] liczby, boolean sprPlus){
	      
	      int i = 0;
	      boolean jestplus=false;

	      for (int j=0; j< liczby.length; j++){
	         // Counts the entries of liczby that appear in the current draw; for example, liczby
	         // {3,7,9} against draw {3,9,20} with plus 9 gives i=2 and jestplus true.
	         if (liczbytraf[liczby[j]]!=0){
	            i++;
	            if (liczby[j]==plus)
	               jestplus=true;
	         }
	      }
	      
	      // The plus hit is reported only when the game has a plus and the caller asks for it. In
	      // that case the result is {-1, hits}, otherwise {hits, -1}, so the position of the -1
	      // tells which case applied.
	      if (wybor.grazplus==true && sprPlus==true && jestplus==true)
	         return new int[]{-1,i};
	      else
	         return new int[]{i,-1};  

	   }
	    
	    @Override
		public int ileTrafiono(){

	       int i=0;

	       
	       // Only the first liczbaTypow typed numbers are checked, so liczbytyp must hold at least
	       // that many entries.
	       for (int j=0; j< liczbaTypow; j++){
	          if (liczbytraf[liczbytyp[j]]!=0)
	             i++;
	       }    
	              
	      return i;
	        
	   }
	    
	    @Override
		public void ustalTypy(byte[] typy){
			this.liczbytyp=typy;
	    }
	    
	    @Override
		public void nastepny() throws KoniecWynikowException{
	    	   
	    	  
	    	   
	    	   // Each pass reads the record at nrloscounter+generujod and advances the counter, so
	    	   // filtered-out records are consumed too. With generujod=10 and a 12-record
	    	   // database, two calls read indices 10 and 11, and the third throws
	    	   // KoniecWynikowException.
	    	   do{
	    		   if (nrloscounter+generujod>=bazaw.pobierzRozmiarBazy())
	    			   throw new KoniecWynikowException();
	    		   if (generujdo!=0)
		    		   if (nrloscounter>=generujdo)
		    			   throw new KoniecWynikowException();
	    		   nastepny=true;
    			   WynikiTypowania typowanie=bazaw.pobierz(nrloscounter+generujod);
    			   liczbylos=typowanie.liczby;
    			   // plus becomes -1 when the record carries no plus value.
    			   if (typowanie.plus!=null)
    				   plus=typowanie.plus;
    			   else
    				   plus=-1;
   	    		   rozszerzTabWyn(typowanie.liczby);
	    		   nrloscounter++;  
	    		   // With no draw filter the first record read is accepted; otherwise the loop
	    		   // continues until ktorelosdzien matches or the end condition throws.
	    		   if (ktorelosowanie==-1)
	    			   break;
	    		   if ((int) typowanie.ktorelosdzien==ktorelosowanie)
	    			   break;
	    	   }
	    	   while (true);
	   }

	    @Override
		public GeneratorWynikow getInstance(){
	    	try {
				return (GeneratorWynikow)clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
	    }

	    @Override
		public void ustalLiczbyLosowe(byte[] liczby) {
			
			
		   }

	    @Override
		public void ustalTypPlusa(byte liczba) {
	       plustyp=liczba;
	       
	    }

	    @Override
		public boolean trafionoPlus() {
	       // True when the current draw's plus value equals any of the first liczbaTypow typed
	       // numbers.
	       byte plus=this.plus;
	       
	       for (int j=0; j< liczbaTypow; j++){
	          if (plus==liczbytyp[j])
	             return true;            
	       }
	              
	      return false;
	    }

	    @Override
		public byte pobierzPlusa() {
	       return plus;
	    }

	    @Override
		public void dodajZestawWlasny(byte[] liczby) {
	       
	    }


		@Override
		public void dodajZestawGaussa(byte[] dane) {
			
		}
		
		@Override
		public GeneratorWynikow ustawModyfikowanie(boolean mod){
			
			return this;
		}
}
