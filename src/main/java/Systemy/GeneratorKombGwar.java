/*
 * Builds a covering lottery system, then hands out its combinations either all at once or one by
 * one. przygotujGenerator must run first. Unless a finished system buffer was passed to the
 * constructor, generujSystem walks every kgw-number draw in lexicographic order. Whenever fewer
 * than iletgw stored combinations share at least tgw numbers with a draw, it adds the k-number
 * combinations that wybierzNajlepszeKomb scores as least crowded. The flag banks of systemtmp are
 * then converted into sorted number lists in system. generujAll or nastepnaKomb run each list
 * through the zone checks, the global key and the external filters, sharing wynik, filtrowana and
 * the repeat counter iloscpowt.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

/**
 * Generator układów gwarantowanych. Najpierw generuje system, następnie zwraca jego kombinacje.
 */

public class GeneratorKombGwar implements GeneratorKomb {
    LottoGry.gra wybor;
    KonfigSystemow parametry = null;
    Filtrowanie filtry = null;
    /**
     * Final system with one bank of k ascending numbers per combination, either supplied to the
     * constructor or built by przygotujGenerator.
     */
    BuforDanychByte system = null;
    /**
     * Working system during generation: each bank holds n+1 flags, index 0 unused, with a 1 at
     * every number of the combination; it is dropped after conversion.
     */
    BuforDanychByte systemtmp = null;
    /**
     * Index of the next bank of system that nastepnaKomb reads.
     */
    int bufwsksys = 0;

    public LottoGry.TrybyPodgladu podglad = LottoGry.TrybyPodgladu.sredni;

    Strefy filtrystref = null;
    //znane parametry systemu
    int n = 0, k = 0, kgw = 0, tgw = 0, iletgw = 0, ilskr = 0;
    /**
     * Remaining emissions of the last accepted combination; it is set from filtry.iloscpowt and
     * decremented once per step, so a value v emits that combination v times.
     */
    int iloscpowt = 0;
    long maxilkomb = 0;
    int[][] zakresn = null;
    int[][] zakresk = null;
    byte[] tabkomb = null;
    byte[] kombrzut = null;
    /**
     * Candidate k-combination enumerated by wybierzNajlepszeKomb, kept ascending.
     */
    byte[] tabpel = null;
    /**
     * Flags, indexed by number, for the draw currently being covered; they are set and cleared
     * within each wybierzNajlepszeKomb call.
     */
    byte[] tabrzut = null;
    byte[] tabklucz = null;
    /**
     * Output combination after key mapping; it is overwritten for every bank, so callers must copy
     * it to keep it.
     */
    byte[] wynik = null;
    byte[] tab = null;
    /**
     * tabwyst[a][b] counts the added combinations containing both a and b; it is symmetric and
     * serves as the crowding score.
     */
    int[][] tabwyst;
    boolean plus = false, filtrowana = false;
    long ilosckomb = 0;
    public long nrkomb = 0;
    public long nrkombrzecz = 0;
    private boolean stop = false;
    /**
     * True once a finished system exists, which makes przygotujGenerator skip generation.
     */
    private boolean genzpamieci = false;

    /**
     * Same as the four-argument constructor, plus a zone filter that filtrujPodSystem uses when
     * its grajstrmix flag is set.
     */
    public GeneratorKombGwar(LottoGry.gra gra, KonfigSystemow systemow,
                             Filtrowanie filtrowanie, Strefy filtrystref, BuforDanychByte bdb)
            throws BladKonstrukcjiSystemuException {
        this(gra, systemow, filtrowanie, bdb);
        this.filtrystref = filtrystref;
    }

    /**
     * Copies the sizes and guarantee parameters, with tgw capped at k. It rejects a missing
     * config, a type index below 1, and range tables whose row wsktypsystemu-1 does not end at n
     * and k.
     */
    public GeneratorKombGwar(LottoGry.gra wybor, KonfigSystemow parametry,
                             Filtrowanie filtry, BuforDanychByte system) throws
            BladKonstrukcjiSystemuException {
        this.wybor = wybor;
        if (parametry == null) {
            throw new BladKonstrukcjiSystemuException(
                    "Nie podano obiektu klasy parametrów.");
        }
        this.stop = false;
        this.parametry = parametry;
        // The byte casts require n, k and the guarantee values to fit in a byte, as do the numbers
        // stored in the byte banks.
        n = (byte) parametry.n;
        k = (byte) parametry.k;
        kgw = (byte) parametry.oczektraf;
        tgw = (byte) parametry.oczekwyg;
        iletgw = (byte) parametry.oczekilosc;
        tgw = Matematyka.min(k, tgw);
        plus = parametry.plus;
        ilskr = parametry.k;
        zakresk = parametry.zakresk;
        zakresn = parametry.zakresn;

        this.filtry = filtry;
        maxilkomb = parametry.maxilkomb;
        if (parametry.wsktypsystemu < 1) {
            throw new BladKonstrukcjiSystemuException(
                    "Nieprawidłowy identyfikator typu systemu.");
        }
        //test poprawnosci parametrów
        if (zakresn[parametry.wsktypsystemu - 1][1] != n) {
            throw new BladKonstrukcjiSystemuException("Ilość liczb we " +
                    "wszystkich podsystemach jest inna niż liczb w całym systemie.");
        }
        if (zakresk[parametry.wsktypsystemu - 1][1] != k) {
            throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu " +
                    "jest inna niż suma wszystkich liczb k w podsystemach.");
        }
        if (system != null) {
            this.system = system;
            genzpamieci = true;
        } else {
            genzpamieci = false;
        }
    }

    /**
     * Resets filter statistics, counters and work arrays, and builds the system only when none
     * exists yet; generujAll and nastepnaKomb rely on the arrays allocated here.
     */
    public void przygotujGenerator() {
        if (filtry != null) {
            filtry.zerujStat();
        }
        tabpel = new byte[k];
        tabrzut = new byte[n+1];
        kombrzut = new byte[n+1];
        tabwyst = new int[n + 1][n + 1];
        tabklucz = parametry.kluczall;
        wynik = new byte[parametry.k];
        nrkomb = 0;
        nrkombrzecz = 0;
        bufwsksys = 0;
        iloscpowt = 0;

        if (genzpamieci == false) {
            system = new BuforDanychByte(k);
            systemtmp = new BuforDanychByte(n+1);
            // Conversion must follow generation because both output paths read system, not
            // systemtmp.
            generujSystem();
            przypiszSystemKoncowy();
            genzpamieci = true;
        }

    }

    /**
     * Each flag bank holds exactly k ones, since it came from a k-number combination, so scanning
     * positions 1..n fills an ascending array; flags at 2, 5 and 9 give {2, 5, 9}.
     */
    private void przypiszSystemKoncowy() {
        int pobierzIloscBankow = systemtmp.pobierzIloscBankow();
        for (int nr = 0; nr < pobierzIloscBankow; nr++) {
            byte[] bank = systemtmp.pobierzBank(nr);
            byte[] nowyBank = new byte[k];
            int indeks = 0;
            for (int pozycja = 1; pozycja <= n; pozycja++) {
                if(bank[pozycja] == 1) {
                    nowyBank[indeks] = (byte) pozycja;
                    indeks++;
                }
            }
            system.dodajByteBank(nowyBank);
        }
        systemtmp = null;
    }

    /**
     * Reports whether any working bank already contains at least minimum of the kgw draw numbers,
     * stopping at the first such bank.
     */
    private boolean istniejeWynik(byte[] indeksy, int minimum) {
        for (int nr=0; nr<systemtmp.pobierzIloscBankow(); nr++) {
            byte[] bank = systemtmp.pobierzBank(nr);
            byte licznik=0;
            // Liczymy, ile liczb potencjalnego rzutu występuje w banku
            for (int j=0; j < kgw; j++) {
                if (bank[indeksy[j]] == 1)
                    licznik++;
            }
            // Jeśli choć w jednym banku mamy co najmniej @minimum liczb
            // z naszego potencjalnego rzutu oznaczonego atrybutem @indeksy,
            // to możemy odrzucić ten rzut
            if (licznik >= minimum)
                return true;
        }
        return false;
    }

    /**
     * Draws are ascending index sets: pozycja is the rightmost position still able to grow, up to
     * n-kgw+1+pozycja, and positions to its right are reset to consecutive values. For n=5 and
     * kgw=2 the order is {1,2}, {1,3} … {1,5}, {2,3} … {4,5}.
     */
    private void generujSystem() {
        // indeksy dla potencjalnego rzutu
        byte[] indeksy = new byte[kgw];
        byte pozycja = (byte)(kgw-1);
        int licznikIteracji=0;
        for (int j=0; j<indeksy.length; j++) {
            indeksy[j] = (byte)(1+j);
        }
        while(true) {
            // The first pass skips this test, so the starting draw {1..kgw} is processed
            // unchanged.
            if (indeksy[pozycja] >= n-kgw+1+pozycja && licznikIteracji!=0) {
                pozycja--;
                if (pozycja < 0)
                    // Takim sposobem przeszliśmy przez wszystkie dostępne
                    // liczby, czas przerwać pętlę
                    break;
                else
                    continue;
            }
            if (++licznikIteracji >1)
                indeksy[pozycja]++;
            if (pozycja < kgw-1) {
                for(int j=(byte)(pozycja+1); j<kgw; j++) {
                    indeksy[j]=(byte)(indeksy[j-1]+1);
                }
                pozycja = (byte)(kgw-1);
            }
            // Liczenie banków - czyli podsystemów, w których
            // potencjalny rzut ma co najmniej @tgw trafień
            long ilosc = systemtmp.pobierzIloscBankow();
            int spelnione=0;
            for (int nr=0; nr<ilosc; nr++) {
                byte[] bank = systemtmp.pobierzBank(nr);
                byte trafienia=0;
                for (int j=0; j<kgw; j++) {
                    if (bank[indeksy[j]]==1)
                        trafienia++;
                }
                // Example: with tgw=3 and iletgw=2, a draw needs two banks that each share at
                // least three of its numbers, and counting stops once both are found.
                if (trafienia>=tgw) {
                    spelnione++;
                    if (spelnione >= iletgw)
                        // Ilosc znalezionych spelnien warunkow jest rowna
                        // lub wieksza od oczekiwanej ilosci, wiec rzut uzna-
                        // wany jest za pokryty. Wychodzimy z petli
                        break;
                }
            }
            if (spelnione < iletgw ) {
                if (stop)
                    break;
                // Only the missing number of covering combinations is requested. A null result
                // means the run was interrupted, and the next uncovered draw then ends the loop.
                byte[][] najlepsze = wybierzNajlepszeKomb(indeksy, iletgw - spelnione);
                if (najlepsze!=null)
                    for (int nr=0; nr<najlepsze.length; nr++) {
                        byte[] nowyBank = new byte[n+1];
                        for (int j=0; j<k; j++)
                            nowyBank[najlepsze[nr][j]] = 1;
                        systemtmp.dodajByteBank(nowyBank);
                        // Pair counts are updated at once, so later choices avoid numbers that
                        // already appear together.
                        for (int p=0; p<najlepsze[nr].length; p++) {
                            for (int q=0; q<najlepsze[nr].length; q++) {
                                if (p!=q)
                                    tabwyst[najlepsze[nr][p]][najlepsze[nr][q]]++;
                            }
                        }
                    }
            }
        }

    }

    /**
     * Scans every k-combination of 1..n in the same lexicographic way and keeps, in ile slots, the
     * covering candidates (those with at least tgw draw numbers) that have the lowest scores. A
     * candidate replaces the highest-scored slot only when it scores strictly lower, so ties keep
     * the earlier candidate. When fewer covering combinations exist, fewer arrays are returned.
     */
    private byte[][] wybierzNajlepszeKomb(byte[] indeksy, int ile) {
        // ile is the number of covering banks the draw still lacks, at least 1.
        int najmniejszy = Integer.MAX_VALUE;
        byte[][] wyniki = new byte[ile][];
        int[][] oceny = new int[ile][2];
        int liczbaWynikow=0;
        byte ostatnikol = (byte) (k-1); // pozycja ostatnia
        for (byte j=0; j<ile; j++)
            oceny[j][0] = Integer.MAX_VALUE;
        for (byte j=0; j<tabpel.length; j++) // zbiór kolumn pelnego rzutu
            tabpel[j] = (byte) (1+j);
        for (byte j=0; j<kgw; j++) // oznaczenie rzędu gwarantowanego
            tabrzut[indeksy[j]] = 1;

        while (true) {
            // liczbaWynikow doubles as a first-pass flag, so {1..k} itself is evaluated before any
            // increment.
            if (tabpel[ostatnikol] < n - k + 1 + ostatnikol || liczbaWynikow==0) {
                if (++liczbaWynikow > 1)
                    tabpel[ostatnikol]++;
                if (ostatnikol < k-1) {
                    for(byte j=(byte)(ostatnikol+1); j<k; j++) {
                        tabpel[j]=(byte)(tabpel[j-1]+1);
                    }
                    ostatnikol = (byte)(k-1);
                }
                byte licznik = 0;
                // Liczenie liczb z rzędu gwarantowanego, najwyżej do @tgw
                for (byte p=0; p<k && licznik<tgw; p++) {
                    if (tabrzut[tabpel[p]] == 1)
                        licznik++;
                }

                byte indeksMax = -1;
                if (licznik >= tgw) {
                    if (this.stop)
                        return null;
                    // Znaleziono wynik
                    int maxOcena =Integer.MIN_VALUE;
                    int ileBrakow=0;
                    // Every slot starts at MAX_VALUE, so the first candidates fill slots 0, 1 and
                    // so on in order before any replacement happens.
                    for (byte r=0; r<ile; r++) {
                        if (oceny[r][0] > maxOcena) {
                            indeksMax = r;
                            maxOcena = oceny[r][0];
                        }
                        if (oceny[r][0] == -1)
                            ileBrakow++;
                    }
                    if (ileBrakow == ile) {
                        // sto procent wystapien przekreslonych liczb
                        break;
                    }
                    // Ocena: suma dotychczasowych wspólnych wystąpień par liczb
                    int suma = 0;
                    // Ordered pairs are summed, so each pair contributes twice its co-occurrence
                    // count.
                    for (byte r=0; r<k; r++) {
                        for (byte s=0; s<k; s++) {
                            if (r != s)
                                suma += tabwyst[tabpel[r]][tabpel[s]];
                        }
                    }
                    float kara = 0;
                    // In zone mode, each sorted position of a zone's k-range whose number lies
                    // outside that zone's number range adds 1 to the penalty, which is then added
                    // doubled. The check runs only when the first zone ends before position k.
                    if (parametry.gwarwedlugstref) {
                        if (k > zakresk[0][1]) {
                            for (byte r = 0; r < parametry.iloscstref; r++) {
                                int start = zakresk[r][0];
                                int koniec = zakresk[r][1];
                                for (int t = start; t < koniec; t++) {
                                    if (tabpel[t] < zakresn[r][0] ||
                                            tabpel[t] > zakresn[r][1])
                                        kara += 1;
                                }
                            }
                        }
                        suma = Matematyka.max((int) (suma + kara * 2), 0);
                    }
                    if (suma < maxOcena) {
                        // A clone is stored because tabpel keeps changing during the scan.
                        wyniki[indeksMax] = tabpel.clone();
                        oceny[indeksMax][0] = suma;
                    }
                }
            } else {
                ostatnikol--;
                if (ostatnikol<0)
                    break;
            }
        }
        int ileDoZwrotu=0;
        int nr=0;
        for (byte j=0; j<ile; j++)
            if (wyniki[j]!=null && oceny[j][0] != -1)
                ileDoZwrotu++;
        byte[][] zwrot = new byte[ileDoZwrotu][];
        for (byte j=0; j<ile; j++) {
            if (wyniki[j]!=null && oceny[j][0] != -1) {
                zwrot[nr++] = wyniki[j];
            }
        }
        // Clearing the draw flags leaves tabrzut zeroed for the next call.
        for (byte j=0; j<kgw; j++)
            tabrzut[indeksy[j]] = 0;
        return zwrot;
    }

    /**
     * Collects every accepted combination into a new buffer, honouring repeats and the maxilkomb
     * cap. With z set, wynik is sorted ascending before it is stored, because key mapping can
     * break the order.
     */
    public BuforDanychByte generujAll(boolean z) {
        BuforDanychByte bdb = new BuforDanychByte(k);
        int pobierzIloscBankow = system.pobierzIloscBankow();
        nrkomb = 0;
        int nr = 0;
        while (nr < pobierzIloscBankow) {
            tab = system.pobierzBank(nr);
            // While repeats remain, nr does not advance and wynik and filtrowana stay as they
            // were, so the last accepted combination is stored again; an iloscpowt of 3 stores it
            // three times in total.
            if ((iloscpowt = Matematyka.max(--iloscpowt, 0)) > 0) {
                if (filtry != null)
                    filtry.ilosckombnfiltr++;
            } else {
                filtrujPodSystem();
                nr++;
            }
            if (z) {
                for (int p = 0; p < k; p++) {
                    for (int q = p; q > 0; q--) {
                        if (wynik[q] < wynik[q - 1]) {
                            byte tmp = wynik[q];
                            wynik[q] = wynik[q - 1];
                            wynik[q - 1] = tmp;
                        }
                    }
                }
            }
            // nrkombrzecz counts every step, while nrkomb counts only stored combinations, which
            // is what the cap compares against.
            nrkombrzecz++;
            if (!filtrowana) {
                nrkomb++;
                if (podglad.poziom > LottoGry.TrybyPodgladu.duzy.poziom) {
                    for (int p = 0; p < wynik.length; p++) {
                        System.out.print(wynik[p] + ", ");
                    }
                    System.out.println("; " + nrkomb);
                }
                bdb.dodajByteBank(wynik);
                if (maxilkomb > 0) {
                    if (nrkomb >= maxilkomb)
                        break;
                }
            }
        }
        return bdb;
    }

    /**
     * Decides whether the current bank tab is rejected and builds wynik when it passes the zone
     * checks. The mixed-zone filter takes priority. Otherwise, with several zones and no
     * zone-aware generation, any number outside its zone's range rejects the bank. The key
     * replaces number x with tabklucz[x-1] unless that entry is 0.
     */
    boolean filtrujPodSystem() {
        filtrowana = false;
        if (filtrystref != null && filtrystref.grajstrmix) {
            filtrowana = filtrystref.filtrujKombinacje(tab);
            if (filtrowana)
                return true;
        } else if (k > zakresk[0][1] && parametry.gwarwedlugstref == false) {
            for (int grupa = 0; grupa < parametry.iloscstref; grupa++) {
                int od = zakresk[grupa][0];
                int dokad = zakresk[grupa][1];
                for (int pozycja = od; pozycja < dokad; pozycja++) {
                    if (tab[pozycja] < zakresn[grupa][0] ||
                        tab[pozycja] > zakresn[grupa][1]) {

                        filtrowana = true; return true; }
                }
            }
        }

        if(tabklucz != null) { //klucz globalny
            for (int i = 0; i < k; i++) {
                wynik[i] = tabklucz[tab[i]-1] == 0 ? tab[i] : tabklucz[tab[i]-1];
            }
        } else {
            System.arraycopy(tab, 0, wynik, 0, k);
        }

        if (filtry != null) {
            // Only an accepted combination takes its repeat count from the filter.
            filtrowana = filtry.parsujKombZFiltrem(k, n, tabklucz, tab, wynik, genzpamieci);
            if (filtrowana == false)
                iloscpowt = filtry.iloscpowt;
        }

        return filtrowana;
    }

    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
        this.podglad = podglad;
    }
    /**
     * Consumes one bank per call and returns true after it, even when the bank was rejected, so
     * callers must check pobierzKombinacje for null. During repeats it returns true without
     * reading a bank, and the previous combination stays in wynik. Here nrkomb counts every
     * consumed bank, rejected ones included, and maxilkomb is compared against that count.
     */
    public boolean nastepnaKomb() {
        int pobierzIloscBankow = system.pobierzIloscBankow();
        boolean pierwszy=false;
        while (bufwsksys < pobierzIloscBankow) {
            if (maxilkomb > 0 && nrkomb >= maxilkomb)
                return false;

            tab = system.pobierzBank(bufwsksys);
            if ((iloscpowt = Matematyka.max(--iloscpowt, 0)) > 0) {
                if (filtry != null)
                    filtry.ilosckombnfiltr++;
                return true;
            }
            filtrujPodSystem();
            bufwsksys++;
            if (pierwszy == false)
                nrkomb++;
            nrkombrzecz++;
            if (pierwszy == false)
                return true;
        }
        return false;
    }
    /**
     * Returns null for a rejected bank; otherwise it returns the shared wynik array, which stays
     * valid until the next step.
     */
    public byte[] pobierzKombinacje() {
        if(filtrowana)
            return null;
        return wynik;
    }
    public BuforDanychByte pobierzSystemPierwotny() {
        return system;
    }

    public boolean isFiltrowana() {
        return filtrowana;
    }


    public long numerKomb() {
        return nrkomb;
    }

    public GeneratorKomb pobierzGeneratorMacierzysty() {
        return this;
    }

    /**
     * The flag is checked only during system generation, at uncovered draws and at covering
     * candidates, so an interrupt leaves a partial system.
     */
    public void przerwijGenerowanie() {
        this.stop = true;
    }
}
