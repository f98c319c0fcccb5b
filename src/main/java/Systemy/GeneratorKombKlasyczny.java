package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;

import java.util.LinkedList;

/**
 *  Zawiera podstawowe elementy generatora systemu
 */
@SuppressWarnings("CloneableImplementsClone")
public class GeneratorKombKlasyczny implements GeneratorKomb {
    private boolean stop; // true  - przerwij generowanie
    LottoGry.gra wybor;
    KonfigSystemow parametry;
    Filtrowanie filtry;
    BuforDanychByte system;
    LinkedList<byte[]> systemtmp;
    int bufwsksys=0;
                               
    /** tryb podglądu generowanych kombinacji (wypisywanie na konsolę)
     */
    public LottoGry.TrybyPodgladu podglad= LottoGry.TrybyPodgladu.sredni; 
    Strefy filtrystref;     
    Prawdopodob prawd;
    
    //parametry systemu:
    // n - wszystkich liczb w grze; 
    // k - liczb w kombinacji,
    // ilskr - liczb w kombinacji wg parametrów
    int n,k,ilskr;
    int[][] zakresn;
    int[][] zakresk;
    int iloscpowt; // ilość pozostałych powtórzeń bieżącej kombinacji

    // maksymalna ilość kombinacji jaką chcemy wygenerować; 
    // jeśli maxilkomb < 1 - nie ma limitu ilkomb
    long maxilkomb;  
    
    boolean plus;
    
    byte[] tabklucz;
    byte[] wynik; // kombinacja po zamianie liczb wg klucza
    byte[] tab;
    byte[] tabtmp;
    
    //pomijanie powtórzeń kombinacji:
    long[] numerykomb; // posortowane hashe utworzonych kombinacji
    int[][] tabwyst; // [liczba, ilość jej wystąpień]
    int numerykombwsk; // ile elementów zapisano w numerykomb
    
    //wyniki:
    boolean filtrowana; // true, jeśli kombynacja nie przeszła filtrów
    
    long ilosckomb;
    public long nrkomb; // licznik zwróconych kombinacji
    public long nrkombrzecz; // zwraca wszystkie przetworzone iterowane przed filtrowaniem
    private boolean genzpamieci; // true - system jest już w buforze (podany lub wygenerowany)

    /**
     * Tworzy generator z filtrem stref
     */
    public GeneratorKombKlasyczny(LottoGry.gra wybor,KonfigSystemow parametry, Filtrowanie filtry, Strefy filtrystref,
                          BuforDanychByte system)
                                              throws BladKonstrukcjiSystemuException { 
       this(wybor, parametry, filtry, system);
       this.filtrystref=filtrystref;      
    }

    /**
     * tworzy generator; jeśli nie podano systemu, zostanie on wygenerowany
     * w przygotujGenerator()
     */
    public GeneratorKombKlasyczny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry,
          BuforDanychByte system)
                                              throws BladKonstrukcjiSystemuException { 
        this.wybor=wybor;
        if ( parametry==null ) 
            throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
        stop=false;
        this.parametry=parametry; 
        // n and k are narrowed to byte, so values above 127 wrap before the range checks.
        this.n=(byte)parametry.n; 
        this.k=(byte)parametry.k; 
        this.plus=parametry.plus;
        this.ilskr=parametry.k;
        this.zakresk=parametry.zakresk; 
        this.zakresn=parametry.zakresn;
        this.filtry=filtry;
        this.maxilkomb=parametry.maxilkomb;
        if ( parametry.wsktypsystemu<1 ) throw 
                    new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
        // Row wsktypsystemu-1 must end at n in zakresn and at k in zakresk.
        if ( zakresn[parametry.wsktypsystemu-1][1]!=n )
            throw new BladKonstrukcjiSystemuException("Ilość liczb we "+
            "wszystkich podsystemach jest inna niż liczb w całym systemie.");
        if ( zakresk[parametry.wsktypsystemu-1][1]!=k )
          throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż "+  
            "suma wszystkich liczb k w podsystemach.");
        prawd = new Prawdopodob(n,k);
        
        if ( system!=null ) {
           this.system=system;
           genzpamieci=true;
        }
        else { // nie wygenerowany jeszcze system
           genzpamieci=false;
        }      
    }
        
    /**
     * uruchamia generator
     */

    public void przygotujGenerator() {
        if ( filtry!=null ) {
           filtry.zerujStat(); // ustawia zmienne w klasie na 0
           }
        
        // Each row is [number, use count] for the numbers 1..n, with all counts starting at 0.
        tabwyst = new int[n][2];
        for (int i=0; i<n; i++) tabwyst[i][0]=i+1;
    
        tabtmp = new byte[k];
        tab = new byte[k];
        tabklucz=parametry.kluczall;
        this.wynik = new byte[parametry.k];

        nrkomb=0;
        nrkombrzecz=0;
        
        // The system is built only once; genzpamieci is true afterwards, so later calls skip this.
        if ( !genzpamieci ) { // do bufora
           system=new BuforDanychByte(k); // bufor zostanie rozszerzany
           systemtmp=new LinkedList<byte[]>();
           generujSystem();
           przypiszSystemKoncowy(); // przypisz do system
           genzpamieci=true;
        }
    }
    
    private void przypiszSystemKoncowy() {
        // Moves the list into the buffer head first; taking the head of a LinkedList costs
        // constant time. systemtmp is null afterwards, so czyIstniejeKombinacja cannot be used
        // again.
        while ( systemtmp.size()>0 ) {
           system.dodajByteBankSortowane(systemtmp.get(0));
           systemtmp.remove(0);
        }
        systemtmp=null;
    }
    
    /** Generuje system do listy tymczasowej, pomijając powtórzone kombinacje;
     * liczby dobierane są w kolejności od najrzadziej występujących
     */
    private void generujSystem() {        
        long licznik=0,
             liczba= (long)LottoGry.gra.pobierzLicznoscSystemPelny(n,k);
        
        int  i,zajete,j;
        byte kolejnosc[] = new byte[n]; // pomocnicza
        byte poziom;
        
        int p;        
        long macierz;
        
        // liczba is capped by maxilkomb when a limit is set. numerykomb gets one slot per
        // combination to be stored.
        if ( maxilkomb>0 ) liczba=Matematyka.min(liczba,maxilkomb);

    // pomijanie powtorzeń operacji:
        numerykomb = new long[(int)liczba]; // hashe utworzonych kombinacji
        numerykombwsk=0;
         
        
        while ( licznik<liczba && !stop ) {
           
           // policz liczby, które jeszcze nie wystąpiły w żadnej kombinacji
           zajete=0;
           // Unused numbers are counted only when liczba*k exceeds n. Otherwise zajete stays 0 and
           // the whole table is sorted.
           if ( liczba*k>n ) 
              for (j=0; j<n; j++) 
                 if ( tabwyst[j][1]==0 ) zajete++;
           // sortowanie rosnąco wg ilości wystąpień
           if ( zajete>0 && zajete%k!=0 ) 
              sortujRosnacoTabliceWystapien(1, k-(zajete%k), n);
           else sortujRosnacoTabliceWystapien(1, 0, n);
           
           // odpisz do tablicy kolejnosc kolejne liczby z tabwyst
           for (j=0; j<n; j++) kolejnosc[j]=(byte)tabwyst[j][0];
           
           // Puts tabwyst back in number order, so row number-1 always holds that number.
           // dodajDoBuforaKombinacji relies on this when it counts uses through tabwyst[number-1].
           sortujRosnacoTabliceWystapien(0, 0, n);
           
           // generuj
               for (i=0; i<k; i++) tab[i]=(byte)(i+1);

               poziom=(byte)(k-1);
               // Walks position combinations in lexicographic order. The p==0 pass checks the
               // start combination 1..k without incrementing it. Position poziom (0-based) can
               // reach at most n-k+1+poziom. For example, with n=5 and k=3 the order is [1,2,3],
               // [1,2,4], [1,2,5], then [1,3,4].
               for( p=0; ;) { // pętla tworzenia kombynacji
                   if( tab[poziom]<n-k+1+poziom || p==0 ) {
                      if ( (++p)>1 ) tab[poziom]++;
                      for ( i=poziom+1; i<k; i++) {
                         tab[i]=(byte)(tab[i-1]+1);
                      }
                      poziom=(byte)(k-1);
                      for ( i=0; i<k; i++) {
                         // Maps positions to numbers through kolejnosc, then insertion-sorts
                         // tabtmp ascending. This way the same set always gives the same bytes for
                         // hashing and comparison.
                         tabtmp[i]=kolejnosc[tab[i]-1]; 
                         j=i;
                             if (j>0) do {
                                if ( ( tabtmp[j]<tabtmp[j-1] ) ) {
                                   byte tym=tabtmp[j]; tabtmp[j]=tabtmp[j-1]; tabtmp[j-1]=tym;  
                                }
                                else break;
                             } while ( (--j)!=0 ); // sortowanie rosnąco
                      }
                      macierz=pobierzHashKombinacji(tabtmp);
                      // pomiń kombinację, jeśli została już wygenerowana
                      if ( !czyIstniejeKombinacja(macierz,tabtmp) ) {
                         dodajDoBuforaKombinacji(macierz,tabtmp);
                         licznik++;
                         // Only one new combination is taken per outer pass. Usage counts have
                         // changed by then, so the order is rebuilt before the next one.
                         break;
                         }                      
                   }
                   else { 
                      poziom--;
                      // Every combination under the current order already exists, so generation
                      // ends and stop stays true.
                      if ( poziom<0 ) {
                         stop=true;
                         return;
                     }
                   }
               }
            }
    } 

    /** 
    * oblicza hash kombinacji (iloczyn i suma liczb)
    */

    private long pobierzHashKombinacji(byte kombinacja[]) {
        // The hash is the product plus the sum, so different combinations can collide. For
        // example, {1,4,5} gives 20+10=30 and {1,2,9} gives 18+12=30. Any hash match is therefore
        // followed by an element-wise compare.
        long wynikHash=1;
        
        for ( int i=0; i<k; i++) 
            wynikHash*=(long)kombinacja[i];
        for ( int i=0; i<k; i++)
            wynikHash+=(long)kombinacja[i];
        
        return wynikHash;
    }

    /** 
    * pobiera hash kombynacji, sprawdza, czy istnieje ta kombynacja w bazie
    */

    private boolean czyIstniejeKombinacja(long hash,byte[] kombinacja) {
        if ( numerykombwsk==0 ) return false;
        int lewy=0, prawy=numerykombwsk-1,
            miejscenajd=0;
        boolean znalezionohash=false;
        
        
        while ( lewy<prawy ) { // wyszukiwanie binarne hashu
            miejscenajd=(lewy+prawy)/2;
            
            if ( numerykomb[miejscenajd]==hash) { // na miejscenajd wynik
               znalezionohash=true;
               break;
            }
            else {
               if ( numerykomb[lewy]==hash ) { 
                   znalezionohash=true; miejscenajd=lewy;
                   break;
               } else
               if ( numerykomb[prawy]==hash ) { 
                  znalezionohash=true; miejscenajd=prawy;
                  break;
               }
               else {
                  if ( numerykomb[miejscenajd]<hash )  
                      lewy=Matematyka.max(miejscenajd,lewy+1);
            
                  if ( numerykomb[miejscenajd]>hash ) 
                      prawy=Matematyka.min(miejscenajd,prawy-1);                
               }
            }
        }
        // Equal hashes sit next to each other in the sorted array, so after a hit both directions
        // are scanned until the hash changes. The upward scan includes the hit itself.
        if ( znalezionohash) {        
    // porównujemy kombinacje o tym samym hashu powyżej i poniżej
    // miejsca, gdzie znaleziono hash
            szukajwyzej:
            for ( int i=miejscenajd; i<numerykombwsk; i++ ) {
                 if ( numerykomb[i]==hash ) { // ewentualne powtorzenie
                    byte[] zapisana = ((LinkedList<byte[]>)systemtmp).get(i);
                      for (int j=0; j<k; j++)
                          if ( zapisana[j]!=kombinacja[j] ) continue szukajwyzej;
                   
                      return true;
                 }
                 else break;
            }
            szukajnizej:
            for ( int i=miejscenajd-1; i>=0; i-- ) {
                 if ( numerykomb[i]==hash ) { // ewentualne powtorzenie
                    byte[] zapisana = ((LinkedList<byte[]>)systemtmp).get(i);
                      for (int j=0; j<k; j++)
                          if ( zapisana[j]!=kombinacja[j] ) continue szukajnizej;
                          
                      return true;
                 }
                 else break;
            }
        }         
        return false;
    }

    /**
    * dodaje kombinację do listy tymczasowej, zachowując posortowane hashe
    */

    private void dodajDoBuforaKombinacji(long hash,byte[] kombinacja) {
        int i;
        for( i=0; i<k; i++) tabwyst[kombinacja[i]-1][1]++;
        numerykomb[numerykombwsk]=hash;
        
        for( i=numerykombwsk; i>=1; i-- )
             if ( numerykomb[i]<numerykomb[i-1] ) {
                 long tym=numerykomb[i]; 
                      numerykomb[i]=numerykomb[i-1];
                      numerykomb[i-1]=tym;
            }
             else break;
        ((LinkedList<byte[]>)systemtmp).add(i,(byte[])kombinacja.clone());
        numerykombwsk++;
        
    }
    
    // sortuje rosnąco wiersze tabwyst wg podanej kolumny w zakresie [poczatek, koniec)
    private void sortujRosnacoTabliceWystapien(int kolumna, int poczatek, int koniec) {
        for ( int j,i=poczatek+1; i<koniec; i++) 
            for ( j=i; j>poczatek ;j--)
                 if ( tabwyst[j][kolumna] < tabwyst[j-1][kolumna] ) {
                    int tym[] = tabwyst[j]; tabwyst[j]=tabwyst[j-1]; tabwyst[j-1]=tym;
                }
                 else break;
    }
    

    /**
     * generuje wszystkie kombynacje danego systemu;
     * kombynacje które przeszły filtry dodaje do zwracanego bufora
     */    
    
    public BuforDanychByte generujAll(boolean bezpoprz) {

           BuforDanychByte bdb = new BuforDanychByte(k);
           int bs,
               b=system.pobierzIloscBankow();
           for ( bs=0 ; bs<b; ) {
               tab=system.pobierzBank(bs);
               if ( maxilkomb>0 && nrkomb>=maxilkomb ) break;
               
                // Decrements the pending repeat count, never below 0. While it stays positive, the
                // previous wynik is emitted again and bs does not advance. A count of 3 from the
                // filter gives the combination three times in all.
                iloscpowt=(  Matematyka.max(
                             iloscpowt=--iloscpowt,0
                         )  );
                     
                if ( iloscpowt>0 ) { 
                    if ( filtry!= null ) filtry.ilosckombnfiltr++; // do statsów
                    // powtórzenie poprzedniej kombinacji
                } else {
                    filtrujPodSystem();
                    bs++;
                }
            // Sorts wynik in place, since substitution by key can break ascending order.
            // pobierzKombinacje then also returns the sorted array.
            if ( bezpoprz ) 
                for ( int c,i=0; i<k; i++) 
                   for( c=i; c>0; c--) {
                       if ( wynik[c]<wynik[c-1] ) { 
                           byte tym=wynik[c]; wynik[c]=wynik[c-1]; wynik[c-1]=tym;   }
                       else break;
                   }                   

            nrkombrzecz++;

            if ( filtrowana ) continue; // nie przeszedł filtrów

                
            nrkomb++;
            
            if ( podglad.poziom> LottoGry.TrybyPodgladu.duzy.poziom ) {
               for (int i=0; i<wynik.length; i++) System.out.print(wynik[i]+", ");
               System.out.println("; "+nrkomb);
            }
            bdb.dodajByteBank(wynik);                      
                      
        }
        
        return bdb;
    }          
                           
   /** Filtruje kombynację wg stref i filtrów, zamienia liczby wg klucza;
    * zwraca czy kombinacja wyfiltrowana
    */
    boolean filtrujPodSystem() {
        filtrowana=false;
        if ( filtrystref!=null && filtrystref.grajstrmix ) { // filtruj strefy
           if ( filtrowana=filtrystref.filtrujKombinacje(tab) ) return true;
        }
        else // jeżeli to nie jest system strmix,
        if ( k>zakresk[0][1] ) { // więcej niż jedna strefa
           if ( !parametry.gwarwedlugstref ) {
                   for ( int j,s=0; s<parametry.iloscstref; s++) { // a to strefy w systemie
                       j=zakresk[s][0];
                       for ( ; j<zakresk[s][1];j++)
                          if ( tab[j]<zakresn[s][0] || tab[j]>zakresn[s][1] )
                             {filtrowana=true; return true;}
                   }
           }
        } 
        if ( tabklucz!=null ) // grupuj  kombynację wg zamienników
           for ( int i=0; i<k; i++)             
                wynik[i]= (byte)(tabklucz[ (tab[i])-1 ]==0 ? tab[i] : tabklucz[ (tab[i])-1 ]);
        else System.arraycopy(tab, 0, wynik, 0, k);
        // filtrowanie wg filtrów
        if ( filtry!= null ) {
           filtrowana=filtry.parsujKombZFiltrem(k, n, tabklucz, tab,
                                                          wynik, 
                          genzpamieci );
           // The repeat count is taken only for a combination that passed, so a repeat never
           // re-emits a filtered one.
           if ( !filtrowana ) iloscpowt=filtry.iloscpowt;
        }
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
        * Zwraca system (który mógł być podany lub wygenerowany)
        */      
       public BuforDanychByte pobierzSystemPierwotny() {
           return this.system;
       }
 
      /**
       * @return
       * czy bieżąca kombynacja nie przeszła filtrów 
       */
      public boolean isFiltrowana() {
          return filtrowana;
      }
      
      /**
       * @return the nrkomb
       */
      public long numerKomb() {
          return nrkomb;
      }
      
      public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
          this.podglad=podglad;
      }
      
      /**
     * pobiera nową kombynację
     *
     */    
    
    public boolean  nastepnaKomb() {
           
           int bs=0,
               b=system.pobierzIloscBankow();
           // bufwsksys persists between calls and przygotujGenerator does not reset it, so reading
           // resumes where it stopped.
           while ( bufwsksys<b ) {
                   if ( maxilkomb>0 && nrkomb>=maxilkomb ) return false;
                   tab=system.pobierzBank(bufwsksys);
                   
                   iloscpowt=(  Matematyka.max(
                                iloscpowt=--iloscpowt,0
                            )  );

                   if ( iloscpowt>0 ) { 
                       if ( filtry!= null ) filtry.ilosckombnfiltr++; // do statsów
                       return true;
                   }
                   filtrujPodSystem();
                   bufwsksys++;

                       // bs is always 0, so nrkomb counts every combination read from the buffer,
                       // filtered or not. Callers check isFiltrowana.
                       if (bs==0) nrkomb++;
                       
                       nrkombrzecz++;

                       if (bs==0) return true;           
          }   
           return false;
    }   

    public GeneratorKomb pobierzGeneratorMacierzysty() {
        return this;
    }

    /**
     * przerywa generowanie systemu
     */
    public void przerwijGenerowanie() {
        stop=true;
    }
}
