/*
 * Produces lottery combinations of k numbers from 1..n, one per nastepnaKomb call, either by
 * stepping through all combinations in lexicographic order or by reading them from a
 * BuforDanychByte. przygotujGenerator must run first: it allocates the work arrays and, when the
 * first constructor got no buffer, runs one full generation pass that fills a new buffer, then
 * switches to reading from it. Each combination goes through filtrujPodSystem, which applies zone
 * ranges, the key mapping into wynik and the Filtrowanie filters. A filter may ask for the same
 * combination to be returned several times through iloscpowt.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

/**
 *  Zawiera podstawowe elementy generatora systemu
 */
@SuppressWarnings("CloneableImplementsClone")
public class GeneratorKombPelny implements GeneratorKomb {
    LottoGry.gra wybor;
    KonfigSystemow parametry;
    Filtrowanie filtry;
    BuforDanychByte system;

    /** tryb podglądu generowanych kombinacji (wypisywanie na konsolę)
     */
    public LottoGry.TrybyPodgladu podglad= LottoGry.TrybyPodgladu.sredni;
    Strefy filtrystref;

    /** true - generuj z podanego bufora
     */
    private boolean generujzbufora=false;
    /**
     * Set only by the first constructor when no buffer is given; filtrujPodSystem then appends
     * accepted combinations to system during the first pass.
     */
    private boolean zapisdobufora=false;
    private boolean genzpamieci; // true - system jest już w buforze (podany lub wygenerowany)
    public boolean filtrowana,
            stop;
    byte[] tab,
           tabklucz,
           wynik;
    /**
     * col is the position that the next lexicographic step will increment; it is reset to k-1
     * after each step.
     */
    byte col,
         n,
         k; // ilość losowanych liczb - k liczb
     int ilskr;
    public long nrkomb; // licznik kombinacji, które przeszły filtry
    /**
     * nrkombrzecz counts combinations taken before filtering; in buffer mode it is also the
     * 1-based index of the current bank.
     */
    long nrkombrzecz,
         maxilkomb; // maksymalna ilość kombinacji jaką chcemy wygenerować; jeśli maxilkomb < 1 - nie ma limitu ilkomb

    int i;
    
    /** zakresy liczb (zakresn) i pozycji w kombinacji (zakresk) kolejnych podsystemów
     **/

    int[][] zakresn;
    int[][] zakresk;    
    /**
     * Remaining returns of the current combination, set from filtry.iloscpowt; it can only become
     * positive when filtry is non-null, so the repeat branches may use filtry.
     */
    int iloscpowt;
    
        /**
         * Tworzy generator; jeśli podano system, kombinacje są pobierane z niego,
         * w przeciwnym razie system zostanie wygenerowany
         */
        public GeneratorKombPelny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry, Strefy filtrystref,
                  BuforDanychByte system)
                                              throws BladKonstrukcjiSystemuException {
        this.wybor=wybor;
        if ( parametry==null ) 
            throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
        this.parametry=parametry;
        this.n=(byte)parametry.n;
        this.k=(byte)parametry.k;
        this.ilskr=parametry.k;
        this.zakresk=parametry.zakresk;
        this.zakresn=parametry.zakresn;
        this.filtry=filtry;
        this.maxilkomb=parametry.maxilkomb;        
        this.filtrystref=filtrystref;
        if ( parametry.wsktypsystemu<1 ) throw 
                    new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
        if ( zakresn[parametry.wsktypsystemu-1][1]!=n )
            throw new BladKonstrukcjiSystemuException("Ilość liczb we "+
            "wszystkich podsystemach jest inna niż liczb w całym systemie.");
        if ( zakresk[parametry.wsktypsystemu-1][1]!=k )
          throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż "+
            "suma wszystkich liczb k w podsystemach.");

        // With a buffer, combinations are read from it and nothing is written back; without one,
        // the system is built into a new buffer in przygotujGenerator.
        if ( system!=null ) {
           this.system=system;
           zapisdobufora=false;
           generujzbufora=true;
           genzpamieci=true;
        }        else { // nie wygenerowany jeszcze system
           genzpamieci=false;
           zapisdobufora=true;
        }

    }


         /**
          * Wersja bez stref i bez bufora systemu
          */
        public GeneratorKombPelny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry)
          throws BladKonstrukcjiSystemuException {
           this.wybor=wybor;
        if ( parametry==null )
            throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
        this.parametry=parametry;
        this.n=(byte)parametry.n;
        this.k=(byte)parametry.k;
        this.ilskr=parametry.k;
        this.zakresk=parametry.zakresk;
        this.zakresn=parametry.zakresn;
        this.filtry=filtry;
        this.maxilkomb=parametry.maxilkomb;
   
        if ( parametry.wsktypsystemu<1 ) throw 
                    new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
        if ( zakresn[parametry.wsktypsystemu-1][1]!=n )
            throw new BladKonstrukcjiSystemuException("Ilość liczb we "+
            "wszystkich podsystemach jest inna niż liczb w całym systemie.");
        if ( zakresk[parametry.wsktypsystemu-1][1]!=k )
          throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż "+  
            "suma wszystkich liczb k w podsystemach.");

          // No buffer is ever created here, so system stays null and combinations are generated on
          // the fly on every pass.
          zapisdobufora=false;
          generujzbufora=false;
          genzpamieci=false;
        }   

    /**
     * Wersja ze strefami, bez bufora systemu
     */
    public GeneratorKombPelny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry, Strefy filtrystref)
                                              throws BladKonstrukcjiSystemuException {
        this.wybor=wybor;
        if ( parametry==null ) 
            throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
        this.parametry=parametry; 
        this.n=(byte)parametry.n; 
        this.k=(byte)parametry.k; 
        this.ilskr=parametry.k;
        this.zakresk=parametry.zakresk; 
        this.zakresn=parametry.zakresn;
        this.filtry=filtry;
        this.maxilkomb=parametry.maxilkomb;
        
        this.filtrystref=filtrystref;
        
        if ( parametry.wsktypsystemu<1 ) throw 
                    new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
        if ( zakresn[parametry.wsktypsystemu-1][1]!=n )
            throw new BladKonstrukcjiSystemuException("Ilość liczb we "+
            "wszystkich podsystemach jest inna niż liczb w całym systemie.");
        if ( zakresk[parametry.wsktypsystemu-1][1]!=k )
          throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż "+
            "suma wszystkich liczb k w podsystemach.");

          zapisdobufora=false;
          generujzbufora=false;
          genzpamieci=false;
        }

        void generujSystem() {
            while ( nastepnaKomb() );
        }

        void przygotuj() { // ustaw na wartości początkowe generatora
            if ( filtry!=null ) {
               filtry.zerujStat(); // ustawia zmienne w klasie na 0
               filtry.przygotuj();
            }
            // An empty buffer sets stop and leaves tab unset; in non-buffer mode tab starts as
            // 1,2,...,k, the smallest combination.
            if (generujzbufora) { 
               if ( system.pobierzIloscBankow()!=0 ) {
                  tab=system.pobierzBank(0);
               } else { 
                  stop=true; 
                  return;
               }
            } else {
               for ( int i=0; i<parametry.k; i++) tab[i]=(byte)(i+1);
            }

            if ( tabklucz!=null ) // grupuj kombynację wg zamienników
                for ( int i=0; i<k; i++)
                   wynik[i]= (byte)(tabklucz[ (tab[i])-1 ]==0 ? tab[i] : tabklucz[ (tab[i])-1 ]);
            // Counters are reset so the first nastepnaKomb call returns the starting combination
            // unchanged.
            col=(byte)(k-1);
            nrkomb=0;
            nrkombrzecz=0;
            iloscpowt=0;
        }                               

      /**
     * pobiera nową kombynację
     *
     */
    
    public boolean  nastepnaKomb() {
        if ( stop ) return false;
        if ( maxilkomb>0 && nrkomb>=maxilkomb ) { stop=true; return false; }
        if (generujzbufora) {
        // sprawdz ilosc powtorzen:
           if ( iloscpowt==0 ) {
                   nrkombrzecz++;
                   // Once the index passes the bank count the buffer is exhausted and the
                   // generator stops.
                   if ( nrkombrzecz>system.pobierzIloscBankow() ) {
                       stop=true;
                       return false;
                   }
                   tab=system.pobierzBank( (int)(nrkombrzecz-1) );

                   filtrujPodSystem(); 
           } else filtry.ilosckombnfiltr++;
            // Decrements the repeat counter, clamped at zero. Example: a filter sets iloscpowt=3;
            // this call leaves 2, the next two calls take the repeat branch and leave 1 and 0, and
            // the fourth call fetches a new combination, so it is returned three times.
            iloscpowt=(  Matematyka.max(
                         iloscpowt=--iloscpowt,0
                     )  );
            if ( !filtrowana ) nrkomb++;

            return true;
        } // koniec fragmentu z pobierać z pamięci
        // na samym początku col nie jest zmniejszane, bo pierwsza kombinacja nie zostałaby sprawdzona
        while( tab[col]>=(n-k+1)+col && iloscpowt<=0 && nrkombrzecz!=0 ) {  
           col--;
           // col falls below zero only after the last combination (for n=5, k=3 that is 3,4,5),
           // which ends generation.
           if ( col<0 ) {
              stop=true;
              return false;
           } 
        }
            if ( iloscpowt==0 ) {
                nrkombrzecz++;
                // The first call keeps the initial combination; later calls increment position col
                // and refill the following positions with consecutive numbers.
                if( nrkombrzecz>1 ) tab[ col ]++;
                for ( i=col+1 ; i<k;i++)
                   tab[i]=(byte)(tab[i-1]+1);
                col=(byte)(k-1);
                filtrujPodSystem();                 
            } else filtry.ilosckombnfiltr++;

            iloscpowt=(  Matematyka.max(
                         iloscpowt=--iloscpowt,0
                     )  );
            if ( !filtrowana ) nrkomb++;
            return true;                       
    }

        /** filtruje kombynację; w trybie zapisu dodaje ją do bufora systemu
         * zwraca czy kombynacja wyfiltrowana
         */

        boolean filtrujPodSystem() {
           filtrowana=false;
           // Zone checks run only while generating, so combinations read from a buffer are not
           // checked against zones again.
           if ( !generujzbufora ) {
               if ( filtrystref!=null && filtrystref.grajstrmix ) { // filtruj strefy
                   if ( filtrowana=filtrystref.filtrujKombinacje(tab) ) return true;
                }
                else // jeżeli to nie jest system strmix,
               if ( k>zakresk[0][1] ) { // więcej niż jedna strefa
               // For each zone s, positions zakresk[s][0] up to zakresk[s][1]-1 must hold numbers
               // within zakresn[s][0]..zakresn[s][1]; for example with zakresk[0]={0,3} and
               // zakresn[0]={1,20}, the first three numbers must lie in 1..20.
               for ( int j,s=0; s<parametry.wsktypsystemu; s++) { // a to strefy w systemie
                      j=zakresk[s][0];
                      for ( ; j<zakresk[s][1];j++)
                         if ( tab[j]<zakresn[s][0] || tab[j]>zakresn[s][1] )
                             {filtrowana=true; return true;}
                      }
              }
           }
           // A zero key entry keeps the number, any other entry replaces it; for example
           // tabklucz[4]=2 turns 5 into 2. tab keeps the unmapped combination.
           if ( tabklucz!=null )
              for ( int i=0; i<k; i++)
                   wynik[i]= (byte)(tabklucz[ (tab[i])-1 ]==0 ? tab[i] : tabklucz[ (tab[i])-1 ]);
           else System.arraycopy(tab, 0, wynik, 0, k);
           if ( filtry!= null ) {
              filtrowana=filtry.parsujKombZFiltrem(k, n, tabklucz, tab,
                          wynik, generujzbufora );
              if ( !filtrowana ) iloscpowt=filtry.iloscpowt;
           }
           // Recording happens after the filter call, so a combination rejected by
           // parsujKombZFiltrem is still stored unless filtrbledy is set; zone rejections returned
           // earlier and are never stored.
           if ( (filtry==null || !filtry.filtrbledy) && zapisdobufora )  
                    system.dodajByteBank(tab);
           return filtrowana;
        }

      /**
    * zwraca kombinację po zamianie wg klucza lub null, jeśli została wyfiltrowana
    */

    public byte[] pobierzKombinacje() {
        if ( filtrowana ) return null;
        return wynik;
    }

    /**
     * generuje wszystkie kombynacje danego systemu;
     * kombynacje które przeszły filtry dodaje do zwracanego bufora
     */    
    
    public BuforDanychByte generujAll(boolean bezpoprz) {
        BuforDanychByte bdb = new BuforDanychByte(k);
        
        while ( nastepnaKomb() ) {
            if ( !filtrowana ) {
        
            // The key mapping can break ascending order, so an insertion sort restores it when
            // bezpoprz is set.
            if ( bezpoprz )
            for ( int length=wynik.length,c,i=0; i<length; i++)
                   for( c=i; c>0; c--) {
                       if ( wynik[c]<wynik[c-1] ) {
                           byte tym=wynik[c]; wynik[c]=wynik[c-1]; wynik[c-1]=tym;   }
                       else break;
                   }
        
            if ( podglad.poziom> LottoGry.TrybyPodgladu.duzy.poziom ) {
               for (int i=0; i<wynik.length; i++) System.out.print(wynik[i]+", ");
               System.out.println("; "+nrkomb);
            }
            bdb.dodajByteBank(wynik);                  
            }
        }
        return bdb;
    }

        public boolean isFiltrowana() {
          return filtrowana;
            }

        public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
          this.podglad=podglad;
      }     

      /**
       * @return the nrkomb
       */
      public long numerKomb() {
          return nrkomb;
      }
      
      /**
        * Zwraca system (który mógł być podany lub wygenerowany)
        */      
       public BuforDanychByte pobierzSystemPierwotny() {
           return this.system;
       }

        public GeneratorKomb pobierzGeneratorMacierzysty() {
            return this;
        }

  /**
     * przerywa generowanie systemu
     */
       public void przerwijGenerowanie() {
           this.stop=true;
       }

    public void przygotujGenerator() {
        tab= new byte[parametry.k];
        tabklucz=parametry.kluczall;
        this.wynik = new byte[parametry.k];

        // generujSystem drives nastepnaKomb until it returns false, leaving stop set; przygotuj
        // then reads back from the filled buffer, and stop is cleared afterwards.
        if ( !genzpamieci && zapisdobufora ) { // do bufora
            system=new BuforDanychByte(k);
            generujzbufora=false;
            przygotuj();
            generujSystem();
            generujzbufora=true;
            zapisdobufora=false;
            genzpamieci=true;
        }

        przygotuj();
        stop=false;
    }
}
