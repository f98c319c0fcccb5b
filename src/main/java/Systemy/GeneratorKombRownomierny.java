/*
 * Builds a reduced lottery system of k-number combinations over n numbers, spreading each number's
 * occurrences over the rows according to a uniformity factor, then hands the stored rows out one
 * by one through key translation and filters. przygotujGenerator must run first. When the
 * constructor received no ready buffer, it fills the system buffer in three steps:
 * przygotujTabliceWystapien sets per-number quotas, przygotujSystemPierwotny places numbers level
 * by level, and aktualizujKombNiepelne completes the unfinished rows, with czyIstniejeKombinacja
 * rejecting duplicates. nastepnaKomb then walks the buffer either in stored order or in the order
 * held in tabwsksystem, which ustalTypy builds from the draws recorded by sprawdzLosowanie. Each
 * step runs filtrujPodSystem, whose translated result in wynik is read through pobierzKombinacje
 * or collected by generujAll, and the stop flag set by przerwijGenerowanie cuts the building loops
 * short.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every method works on shared fields such as tab, wynik and filtrowana, so each step overwrites
 * the result of the previous one.
 */
public class GeneratorKombRownomierny implements GeneratorKomb, ZestawyStatystykiKomb {

    /**
     * Definicja klasy implementującej moduł generatora kombinacji.
     */
    LottoGry.gra wybor; // Wybór gry
    Filtrowanie filtry; // Opcjonalnie zdefiniowany filtr obiektów Kombinacja
    Strefy filtrystref; // Opcjonalnie zdefiniowany obiekt filtra stref
    BuforDanychByte system; // Bufor danych typu byte zawierający system pierwotny
    ArrayList<int[]> kombniepelne; // Kombinacje niepełne; pole [k] to ilość już przydzielonych liczb
    /**
     * Source of n, k, the subsystem ranges, the key and the combination limit; the constructor
     * rejects null.
     */
    KonfigSystemow parametry;
    public LottoGry.TrybyPodgladu podglad = LottoGry.TrybyPodgladu.sredni; // Poziom wyświetlania informacji w oknie komend
    /**
     * Becomes true once przygotujGenerator has built the primary system, which also switches
     * filtrujPodSystem from structural prefiltering to translation and the main filter only.
     */
    private boolean generujzbufora = false; // Kombinacje są pobierane z gotowego bufora systemu
    private boolean zapisdobufora = false; // Opcja zapisywania kombinacji do wewnętrznego bufora
    /**
     * When set, key lookups are mirrored: number t reads key entry n - t.
     */
    private boolean odwrotnie = false; // Rodzaj generowania systemu równomiernego- zależy od wsp_równomierności
    public boolean filtrowana; // Aktualna kombinacja niespełniająca wymogów filtrowania wg generatora filtra
    /**
     * Checked only by the loops in przygotujSystemPierwotny and aktualizujKombNiepelne;
     * przygotujGenerator clears it.
     */
    public boolean stop;
    /**
     * tabrzut marks selected game numbers by value, tabtyp holds the numbers given to ustalTypy,
     * and kombrzut is a scratch mark array of size n + 1 that czyIstniejeKombinacja sets and
     * clears again.
     */
    byte tabrzut[],
            tabtyp[],
            kombrzut[];
    int syswystap[]; // Tablica do kontroli ilości wystąpień
    /**
     * Quota per number at index number - 1; it is filled by przygotujTabliceWystapien, lowered as
     * numbers are placed, and read as a weight by pobierzRankingWystapien.
     */
    long tabwyst[]; // Przydzielone ilości wystąpień liczb
    byte liczbywybrane[]; // Tablica wskazująca wybrane liczby do zbierania statystyki
    byte tab[]; // Bieżąca kombinacja systemu
    /**
     * Key translating system numbers into game numbers; a zero entry leaves the number unchanged.
     */
    byte tabklucz[];
    /**
     * Translated copy of tab written by filtrujPodSystem and returned by reference, so the next
     * step overwrites it.
     */
    byte wynik[];
    byte n, k; // Liczba liczb łącznie oraz w kuponie dla systemu
    int bufwsksys = 0; // Obecny wskaźnik kombinacji podsystemu z bufora
    int[][] zakresn;// Tablica zakresów numerów liczb rozdzielonych w ramach systemu
    int[][] zakresk;// Tablica zakresów numerów liczb
    int[][] zestprzerwy;
    int[][] zestwystap;
    int[][] zestmatryca;
    int ilskr;
    boolean ranking;
    /**
     * Draw history with the newest draw at index 0; wskloshist counts the stored draws.
     */
    byte tabloshist[][];
    int wskloshist, MAX_LOSOWAN_HIST = 30;
    long iteracji;
    /**
     * Count of combinations handed out, compared with maxilkomb to end streaming.
     */
    public long nrkomb;
    long nrkombrzecz, maxilkomb;
    /**
     * indeks serves only as a loop counter in aktualizujKombNiepelne; iloscpowt is the repeat
     * count taken from the filter and counted down in nastepnaKomb.
     */
    int indeks, iloscpowt;
    float wspolczynnik;
    /**
     * Per-draw records from zbierzStatystyke: the selected numbers drawn, their count at index
     * wybor.k and the draw depth at wybor.k + 1.
     */
    ArrayList<int[]> lista_komb;
    /**
     * Rows of [number, value] for occurrences and last-seen depth; tabwsksystem rows are [bank
     * index, occurrence rank, gap rank, hit rank, combined score].
     */
    int tabrankwystap[][], tabrankprzerwa[][], tabwsksystem[][]; // Tablica do kontroli przerw i wystąpień
    /**
     * Number of banks in the buffer, fixed by przygotujGenerator; nastepnaKomb stops when
     * bufwsksys reaches it.
     */
    int ilosckomb;

    //------------------------------------------------------------------------------------------------------------- 
    // Konstruktor generatora systemu równomiernego
    //-------------------------------------------------------------------------------------------------------------    
    public GeneratorKombRownomierny(LottoGry.gra wybor, KonfigSystemow parametry, Filtrowanie filtry, Strefy strefy, BuforDanychByte system) throws BladKonstrukcjiSystemuException {
        this.wybor = wybor;
        if (parametry == null){
            throw new BladKonstrukcjiSystemuException("Nie podano obiektu klasy parametrów.");
        }
        else this.parametry = parametry;
        n = (byte) parametry.n;
        k = (byte) parametry.k;
        ilskr = parametry.k;
        this.zakresk = parametry.zakresk;
        this.zakresn = parametry.zakresn;
        this.filtry = filtry;
        this.filtrystref = strefy;
        this.maxilkomb = parametry.maxilkomb;
        zapisdobufora = false;
        // Indexed by number 1..n, hence size n + 1 with index 0 unused.
        syswystap = new int[n + 1];
        kombrzut = new byte[n + 1];
        wspolczynnik = parametry.wsp_rownomiernosci;
        // A factor above 1 selects the mirrored key lookup; przygotujTabliceWystapien sets the
        // same flag again.
        if (wspolczynnik > 1) odwrotnie = true;
        ranking = parametry.zestawyranking;
        if (parametry.wsktypsystemu < 1){
            throw new BladKonstrukcjiSystemuException("Nieprawidłowy identyfikator typu systemu.");
        }
        // The range end of the last used subsystem must equal n, and the one in zakresk must equal
        // k, so the subsystem ranges must cover exactly the whole system.
        if (zakresn[parametry.wsktypsystemu - 1][1] !=n){
            throw new BladKonstrukcjiSystemuException("Ilość liczb we wszystkich podsystemach jest inna niż liczb w całym systemie.");
        }
        if (zakresk[parametry.wsktypsystemu - 1][1] !=k){
            throw new BladKonstrukcjiSystemuException("Ilość liczb k systemu jest inna niż suma wszystkich liczb k w podsystemach.");
        }
        // A supplied buffer counts as the finished system, so przygotujGenerator skips building;
        // otherwise an empty buffer of width k and the list of incomplete rows are created for the
        // build.
        if (system != null) {
            this.system = system;
            generujzbufora = true;
        } else {
            kombniepelne = new ArrayList();
            this.system = new BuforDanychByte(k);
            generujzbufora = false;
        }
    }

    //-------------------------------------------------------------------------------------------------------------
    // Czyszczenie parametrów i metoda do podawania parametrów wstępnych systemu    
    //-------------------------------------------------------------------------------------------------------------    
    public void resetujSystem(byte[] klucz, Filtrowanie filtry) {
        // The key is cloned, so later changes to the caller's array do not alter translation.
        this.tabklucz = klucz.clone();
        tab = new byte[parametry.k];
        wynik = new byte[parametry.k];
        nrkomb = 0; // Numer obecnej generowanej kombinacji
        nrkombrzecz = 0;
        // Przygotowanie filtrów:
        this.filtry = filtry;
        if (this.filtry != null) this.filtry.zerujStat();
        if (filtrystref != null) this.filtrystref.przygotujFiltrowanie(k, n);
        // Streaming restarts at the first bank, while ilosckomb keeps the value set by
        // przygotujGenerator.
        bufwsksys = 0;
    }

    //-------------------------------------------------------------------------------------------------------------    
    // Przygotowuje łączne generowanie rozkładu jednostajnego systemu z podziałem na krotności
    // Kombinacje niepełne są na końcu uzupełniane kombinacją o najlepszym rankingu wystąpień
    //-------------------------------------------------------------------------------------------------------------    
    private void przygotujSystemPierwotny() {
        int ix, min, max;
        long suma;
        // Target row count: the full C(n, k) when no limit is set, otherwise the limit, tripled
        // with a floor of 10 when ranking so there are spare rows to rank; maxilkomb 20 with
        // ranking gives 60.
        if (maxilkomb <= 0) { // Przygotuj potrzebne zmienne równoprawnie z parametrami generatora, w przypadku rankingów trzeba zmienić max
            max = (int) LottoGry.gra.pobierzLicznoscSystemPelny(n, k);
        } else {
            if (ranking) max = (int) Matematyka.max(maxilkomb * 3, 10); // Żeby były elementy także do generowania rankingowego
            else max = (int) maxilkomb;
        }
        // min never exceeds C(n, k), for example 120 for n 10 and k 3, so no more rows are planned
        // than distinct combinations exist.
        min = Matematyka.min((int) LottoGry.gra.pobierzLicznoscSystemPelny(n, k), max);
        tabwyst = new long[n];
        // Przygotowanie rozkładów wystąpień...
        przygotujTabliceWystapien(wspolczynnik, min, tabwyst);
        long tabprzydzial[][] = new long[k][n]; // Compute how many to pick in each position
        // wcisniete[j] counts rows holding at least j + 1 numbers, so wcisniete[j - 1] -
        // wcisniete[j] is the number of rows sitting at exactly level j.
        long wcisniete[] = new long[k];
        // Per level: [0] how many ways one prefix can be completed after the current number, [1]
        // how many rows sharing the current prefix have already taken it.
        long tabwork[][] = new long[k][2];
        // Each row holds up to k numbers, 1-based with 0 meaning empty, its fill level at index k,
        // and one spare slot.
        int komb[][] = new int[min][k + 2];
        // Numbers are processed in ascending order, so each row stays sorted and a number always
        // lands at the position equal to the row's current level.
        for (int i = 0; i < n  && ! stop; i++) {
            long spacenow[] = new long[k];
            suma = 0;
            // spacenow[j] = C(i, j) * C(n - i - 1, k - j - 1) counts the full combinations with
            // number i + 1 at position j, and their sum equals C(n - 1, k - 1); for n 10, k 3 and
            // i 2 this gives 21, 14 and 1, sum 36.
            for (int j = 0; j <= Matematyka.min(k - 1, i); j++) {
                if (n - i - 1 < k - j - 1) continue; // Pomijaj krotności, których nie da się uzupełnić pozostałymi liczbami
                    tabwork[j][0] = (long) LottoGry.gra.pobierzLicznoscSystemPelny(n - i - 1, k - j - 1);
                    spacenow[j] = tabwork[j][0] * (long) LottoGry.gra.pobierzLicznoscSystemPelny(i, j);
                suma += spacenow[j];
            }
            // The number's quota is split over the levels in proportion to spacenow, dividing the
            // part still unassigned by the weight still unused; quota 10 with weights 21, 14 and 1
            // gives round(10*21/36) = 6, then round(4*14/15) = 4, then 0.
            long ile_do_wcisniecia = tabwyst[i];
            double wyliczone;
            for (int j = 0; j <= Matematyka.min(k - 1, i); j++) {
                long wczesniej = spacenow[j];
                if (ile_do_wcisniecia == 1) { //samo poprawienie przydzialu jezeli jest sie na przekroju skrajow krotnosci
                    spacenow[j] = 1;
                } else {
                    wyliczone = (((double) ile_do_wcisniecia * spacenow[j]) / suma);
                    spacenow[j] = (long) Matematyka.round(wyliczone);
                    // Jeżeli przydział wyszedł zerowy to dostosuj go:
                    if (spacenow[j] == 0 && wyliczone >0) spacenow[j] = 1;
                }
                // A level can receive no more than the rows currently at that level; level 0 is
                // limited to the rows not yet started.
                if (j > 0) {
                    spacenow[j] = Matematyka.min(wcisniete[j - 1] - wcisniete[j], spacenow[j]);
                } else {
                    spacenow[j] = Matematyka.min(min - wcisniete[j], spacenow[j]);                   
                }
                ile_do_wcisniecia -= spacenow[j];
                suma -= wczesniej;
            }
            // komb_wczesniej remembers the prefix and level of the last row served, so the counter
            // tabwork[ix][1] restarts whenever a new prefix group begins.
            int komb_wczesniej[] = new int[k + 1];
            for (int j = 0; j < min; j++) { // Naznaczanie i szukanie powtórek w kombinacjach które można tworzyć w tej iteracji
                if (komb[j][k] < k && spacenow[komb[j][k]] > 0) {
                    ix = komb[j][k];
                    boolean change = false;
                    for (int m = 0; m < ix; m++) {
                        if (komb[j][m] != komb_wczesniej[m]) {
                            change = true;
                            komb_wczesniej[m] = komb[j][m];
                        }
                    }
                    // Level-0 rows have no prefix, so the counter restarts for each of them and
                    // only spacenow limits them.
                    if (change || ix == 0 || komb_wczesniej[k] != ix) {
                        tabwork[ix][1] = 0;
                        komb_wczesniej[k] = ix;
                    }                
                    // Scanning of rows stops as soon as this number's quota is used up.
                    if (tabwyst[i] <= 0) break;
                    tabwork[ix][1] += 1;
                    // Only as many rows sharing a prefix take this number as there are ways to
                    // complete that prefix with larger numbers.
                    if (tabwork[ix][1] <= tabwork[ix][0]) {
                        spacenow[komb[j][k]]--;
                        wcisniete[komb[j][k]]++;
                        tabprzydzial[komb[j][k]][i]++;
                        komb[j][komb[j][k]] = i + 1; // W tabeli komb cyfry w tym algorytmie to numery+1
                        komb[j][k]++;
                        tabwyst[i]--;
                        
                    }
                }
            }
        }
        // Each row either is complete, with every slot non-zero, and goes to the buffer after
        // filtering, or is kept by reference in kombniepelne for completion.
        kombniepelne.clear();
        byte z[] = new byte[k];
        for (int i = 0; i < min && !stop; i++) {
            boolean tak = true;
            for (int j = 0; j < k; j++) { // Zachowanie niepełnych kombinacji z niewykorzystanymi miejscami
                if (komb[i][j] == 0) tak = false;
                z[j] = (byte)komb[i][j];
            }
            if (tak) {
                // The sorted copy in z is used for counting and filtering; the row itself is left
                // unchanged.
                Sortowanie.sortujWstawianieTab(z, 0, k - 1, true);
                for (int j = 0; j < k; j++) {
                    // syswystap counts the actual occurrences per number, and tabwyst is lowered
                    // once more for each occurrence.
                    syswystap[z[j]]++;
                    tabwyst[z[j] - 1]--;
                    tab[j] = z[j];
                }
                // filtrujPodSystem reads tab, hence the copy; rows it rejects are dropped from the
                // system.
                filtrujPodSystem();
                if (!filtrowana) {
                    system.dodajByteBank(z);
                }
            } else {
                // The same int array is stored, so aktualizujKombNiepelne completes the row in
                // place.
                kombniepelne.add(komb[i]);
            }
        }
        // Completion runs only after all complete rows are in the buffer, so czyIstniejeKombinacja
        // can compare candidates against them.
        aktualizujKombNiepelne();
        for (int[] komb1 : kombniepelne) { // Dodaj brakujące elementy do systemu z kombinacjami niepełnymi
            // Only rows that completion brought to level k are used; a row with no free completion
            // stays out of the system.
            if (komb1[k] == k) {
                for (int j = 0; j < k; j++) {
                    // Completed rows were already sorted in place by aktualizujKombNiepelne.
                    z[j] = (byte)komb1[j];
                    tab[j] = z[j];
                }
                filtrujPodSystem();
                if (!filtrowana) {
                    system.dodajByteBank(z);
                }
            }
        }
    }

    /**
     * Fills tabprzydzial with how often each number should appear in limit rows of k numbers:
     * equal shares at wsp 1, and more weight on the lower-indexed numbers as wsp drops.
     */
    private void przygotujTabliceWystapien(float wsp, int limit, long tabprzydzial[]) {
        float wspolczynnik = 0;
        // A factor above 1 is folded to 2 - wsp, so 1.5 behaves like 0.5 and the skew is turned
        // around later through the mirrored key.
        if (wsp <= 1) {
            wspolczynnik = wsp;
        } else {
            wspolczynnik = 2 - wsp; 
            odwrotnie = true; 
        }
        // Starts from limit * k slots and reserves one per number, to be given back after
        // distribution; limit 60, k 3 and n 10 give 180 - 10 = 170, and if the slots run out first
        // suma stops at 0.
        int i, suma = limit * k;
        long max;
        for (i = 0; i < n; i++) { // Odjęcie po jednym wystąpieniu na każdą liczbę, dopóki suma nie spadnie do zera
            if (--suma == 0) {
                i++;
                break;
            }
        }
        // maxnad = C(n - 1, k - 1), the number of distinct combinations containing one number,
        // caps every quota; it is 36 for n 10 and k 3.
        long maxnad = (long) LottoGry.gra.pobierzLicznoscSystemPelny(n - 1, k - 1);
        if (wspolczynnik <= 1) { // Oznaczony współczynnik typu rozkład równomierny:
            for (i = 0; i < n; i++) {
                // Each number receives the remaining slots divided by wsp times the count of
                // numbers left, rounded up; with 170 slots and n 10, wsp 1 gives 17 each, while
                // wsp 0.5 gives 34, 31, 27, 23, 19, 15, 11, 7, 3, 0.
                max = (long) Math.ceil(((double) suma) / (wspolczynnik * (n - i)));
                max = Matematyka.min(max, limit - 1); // Ograniczenie do limitu kombinacji
                max = Matematyka.min(max, suma); // Nie przydzielaj więcej niż obecnie zostało
                max = Matematyka.min(max, maxnad); // Nie więcej niż ilość kombinacji zawierających daną liczbę
                tabprzydzial[i] = max;
                suma -= max;
            }
        } else { // Przydział w odwrotnej kolejności
            for (i = 0; i < n; i++) {
                max = (int) Math.ceil(suma / ((2 - wspolczynnik) * (n - i)));
                max = Matematyka.min(max, limit - 1);
                max = Matematyka.min(max, suma);
                tabprzydzial[n - i - 1] = max;
                suma -= max;
            }
        }
        // The reserved occurrence is given back unless a quota already equals maxnad, and
        // reservations that could not be returned go to the last number, again capped; the wsp 0.5
        // example becomes 35, 32, 28, …, 4, 1.
        int dodamy = 0, limitronda = n;
        for (i = 0; i < n; i++) {
            dodamy = (int) Matematyka.min(tabprzydzial[i] + 1, maxnad) - (int) tabprzydzial[i];
            tabprzydzial[i] += dodamy; // Dodaj 1 do przydziału każdej liczby, o ile nie przekracza maxnad
            limitronda -= dodamy;
        }
        tabprzydzial[n - 1] = Matematyka.min(tabprzydzial[n - 1] + limitronda, maxnad);
    }

    /**
     * For each incomplete row, tries every completion of its numbers with the other numbers, skips
     * combinations already stored, and keeps the one whose numbers have the largest remaining
     * quotas.
     */
    private void aktualizujKombNiepelne() {
        int ix;
        long min;
        byte[] nart, zm, zkolum;
        byte poziom;
        int ile, ktobetter;
        for (Iterator<int[]> it = kombniepelne.iterator(); it.hasNext() && !stop;) {
            int komb[] = it.next();
            // poziom is the count of numbers already in the row, and those positions stay fixed
            // during the search.
            poziom = (byte)komb[k];
            zkolum = new byte[n];
            ile = 0;
            // The filled slots are the leading ones, because numbers are placed at the row's
            // current level.
            for (int j = 0; j < k; j++) {
                if (komb[j] != 0) {
                    zkolum[j] = (byte)komb[j];
                    ile++;
                }
            }
            if (ile < k) {
                ix = k - 1;
                zm = new byte[k];
                // zm is a k-combination of 1-based positions into zkolum, starting at 1..k, which
                // selects the row's own numbers followed by the first free ones.
                for (int i = 0; i < k; i++) {
                    zm[i] = (byte)(i + 1);
                }
                nart = new byte[k];
                ktobetter = Integer.MAX_VALUE;
                int i = 1;
                // zkolum becomes the row's numbers followed by every other number in ascending
                // order, n entries in all; row 2, 5 with n 6 gives 2, 5, 1, 3, 4, 6.
                while (i <= n) {      // Luknij po kolej liczby i zobacz czy już są w układzie, a jak nie, to dodaj
                    int j = 0;
                    while (j < ile) {
                        if (zkolum[j] != i) {
                            j++;
                        } else {
                            j = -1; // Liczba juz jest wiec nie liczymy jej więcej
                            break;
                        }
                    }
                    if (j != -1) {
                        zkolum[ile] = (byte)i;
                        ile++;
                    }
                    i++;
                }
                min = 0;
                // Steps zm through combinations in lexicographic order: the first pass (min 0)
                // checks the starting combination without incrementing, and the search ends once
                // the position to advance falls below poziom, so positions before poziom keep the
                // row's own numbers.
                while (true) {
                    // n - k + 1 + ix is the largest value position ix may hold while leaving room
                    // for the positions after it.
                    if (zm[ix] < n - k + 1 + ix) {
                        if (min > 0) zm[ix]++;
                        for (indeks = ix + 1; indeks < k; indeks++) {
                            zm[indeks] = (byte) (zm[indeks - 1] + 1);
                        }    
                        ix = k - 1;
                        if (!czyIstniejeKombinacja(zm, zkolum)) {
                            // A lower rank is better; since the rank is the negated quota sum, the
                            // candidate with the most remaining quota wins, and ties keep the
                            // earlier one.
                            int rankwybrane = pobierzRankingWystapien(zm, zkolum);
                            if (rankwybrane < ktobetter) {
                                ktobetter = rankwybrane;
                                for (int i1 = 0; i1 < k; i1++) { // Szukaj kombinacji która daje najlepszy wynik
                                    nart[i1] = zkolum[zm[i1] - 1];
                                }
                            }
                        }
                        min++;
                        continue;
                    }
                    if (--ix < poziom) {
                        break;
                    }
                }
                // If no candidate was free, the row keeps a level below k and is left out of the
                // system.
                if (ktobetter < Integer.MAX_VALUE) {
                    for (int i1 = 0; i1 < k; i1++) {
                        komb[i1] = nart[i1];
                        syswystap[komb[i1]]++;
                    }
                    // Insertion sort puts the row in ascending order, matching the sorted rows in
                    // the buffer.
                    for (int i1 = 1; i1 < k; i1++) {
                        for (int m = i1; m > 0 && komb[m] < komb[m - 1]; m--) {
                            int tmp = komb[m];
                            komb[m] = komb[m-1];
                            komb[m-1]=tmp;
                        }
                    }
                    // Marks the row complete, so czyIstniejeKombinacja compares later candidates
                    // with it.
                    komb[k] = k;
                }
            }
        }
    }

    /**
     * ind holds 1-based positions into zdane; the result is minus the sum of the chosen numbers'
     * remaining quotas, so quotas 5, 3 and 2 give -10.
     */
    public int pobierzRankingWystapien(byte[] ind, byte[] zdane) {
        int suma = 0;
        for (int j = 0; j < k; j++) {
            suma -= tabwyst[zdane[ind[j] - 1] - 1];
        }
        return suma;
    }

    /**
     * Marks the candidate's numbers in kombrzut and reports a match when every number of a stored
     * row is marked.
     */
    public boolean czyIstniejeKombinacja(byte[] zm, byte[] zdane) { // Sprawdza, czy kombinacja jest już w systemie lub wśród kombinacji niepełnych
        int m;
        boolean isn = false;
        int ileb=system.pobierzIloscBankow();
        for (int j = 0; j < k; j++) {
            kombrzut[zdane[zm[j] - 1]] = 1;
        }
        for (int z = 0; z < ileb;z++) { // Najpierw sprawdź system
            byte bank[]=system.pobierzBank(z);
            m = 0;
            while (m < k) {
                if (kombrzut[bank[m]] != 0) {
                    m++;
                } else    break;
            }
            if (m == k) {
                isn = true;
                break;
            }
        }
        int ileniepelnych = kombniepelne.size();
        for (int i = 0; i < ileniepelnych; i++) {
            int[] kombn = kombniepelne.get(i);
            // Rows still at level 0 are skipped, and a partly filled row has a 0 in an empty slot
            // while kombrzut[0] is never marked, so only completed rows can match.
            if (kombn[k] != 0) {
                m = 0;
                while (m < k) {
                    if (kombrzut[kombn[m]] != 0) {
                        m++;
                    } else    break;
                }
                if (m == k) {
                    isn = true;
                    break;
                }
            }
        }
        // Marks are cleared before returning, leaving the shared scratch array at zero for the
        // next call.
        for (int j = 0; j < k; j++) {
            kombrzut[zdane[zm[j] - 1]] = 0;
        }
        return isn;
    }

    //-------------------------------------------------------------------------------------------------------------      
    // Metoda do generowania kolejnych kombinacji dla metody głównej i dla filtra nadrzędnego
    //-------------------------------------------------------------------------------------------------------------    
    @Override
    public boolean nastepnaKomb() {
        boolean sprawdzone = false;
        // Walks the buffer from bufwsksys and returns false when it is exhausted or maxilkomb
        // combinations have been counted.
        while (bufwsksys < ilosckomb) {
            if (maxilkomb > 0 && nrkomb >= maxilkomb) return false;
            // With a ranking, tabwsksystem[...][0] gives the bank index in ranked order.
            if (tabwsksystem != null)
                tab = system.pobierzBank(tabwsksystem[bufwsksys][0]);
            else
                tab = system.pobierzBank(bufwsksys);
            // While the filter's repeat count stays above zero, the call returns true without
            // filtering or advancing, so wynik and filtrowana keep the previous combination;
            // iloscpowt 3 makes the next two calls repeat it and the third one move on.
            iloscpowt = Matematyka.max(--iloscpowt, 0);
            if (iloscpowt > 0) {
                if (filtry != null)
                    filtry.ilosckombnfiltr ++;     // Informacja o ilosci kombinaci wygenerowanej i pominietej
                return true;
            } else {
                filtrujPodSystem();
                bufwsksys ++;
                if (!sprawdzone) nrkomb ++;
                nrkombrzecz++;
                if (!sprawdzone) return true;
            }
        }
        return false;
    }

    /**
     * Decides whether tab is rejected, storing the answer in filtrowana as well as returning it,
     * and builds the translated wynik.
     */
    boolean filtrujPodSystem() {
        filtrowana = false;
        // Structural prefiltering applies only while the primary system is being built, and a
        // rejection there skips translation and the main filter.
        if (!generujzbufora) {
            if (filtrystref != null && filtrystref.grajstrmix) {  // Prefiltrowanie elementów systemu
                if (filtrowana = filtrystref.filtrujKombinacje(tab)) {
                    return true;
                }
            } else if (k > zakresk[0][1]) { // Prefiltrowanie elementów systemu
                    for (int w = 0; w < parametry.wsktypsystemu; w++) {
                    int pocz = zakresk[w][0];
                    int kon = zakresk[w][1];
                    for (int x = pocz; x < kon; x++) {
                        if (tab[x] < zakresn[w][0] || tab[x] > zakresn[w][1]) {
                            filtrowana = true;
                            return true;
                        }
                    }
                }
            }
        }
        if (tabklucz != null) {
            // A key entry of 0 keeps the system number; with odwrotnie, number t reads entry n -
            // t, so number 1 uses the last entry.
            for (int w = 0; w < k; w++) {            // Tłumaczenie jeżeli zdefiniowany ma byc klucz
                if (odwrotnie)
                    wynik[w] = tabklucz[n - tab[w]] == 0 ? tab[w] : tabklucz[n - tab[w]]; 
                else
                    wynik[w] = tabklucz[tab[w] - 1] == 0 ? tab[w] : tabklucz[tab[w] - 1]; 
            }
        } 
        if (filtry != null) {
            // Only an accepted combination takes the filter's repeat count, which nastepnaKomb
            // then counts down.
            if (!(filtrowana = filtry.parsujKombZFiltrem(k, n, tabklucz, tab, wynik, generujzbufora))) iloscpowt = filtry.iloscpowt;   // Informacja o ilosci kombinaci koniecznych do powtórzenia
        }
        if (filtry != null && !filtry.filtrbledy && zapisdobufora) { // Zapisz do bufora tylko to co zaczytuje
            system.dodajByteBank(tab);
        }
        return filtrowana;
    }

    //----------------------------------------------------------------------------------------
    // Metody do realizowania magii generatora, czyli filtrowania/generowania kombinacji w systemie
    //----------------------------------------------------------------------------------------  
    @Override
    public byte[] pobierzKombinacje() { // Pobiera kombinację ze zewnętrznej rozrzutki
        // Returns the shared wynik array, which stays valid only until the next nastepnaKomb call.
        if (!filtrowana)
            return wynik;
        else
            return null;
    }

    @Override
    // Metoda realizująca pełne wygenerowanie systemu
    public BuforDanychByte generujAll(boolean sortuj) {
        // Drains the generator from its current position into a new buffer; ilosckomb comes from
        // przygotujGenerator, so without that call nothing is produced.
        BuforDanychByte bdb = new BuforDanychByte(k);
        byte wyn[];
        while (nastepnaKomb() != false) {
            if (!filtrowana) {
                wyn = wynik;
                // Sorts wynik itself in place; filtrujPodSystem rewrites it on the next step.
                if (sortuj) {
                    for (int p = 0; p < wyn.length; p++) {
                        for (int q = p; q > 0; q--) {
                            if (wyn[q] < wyn[q - 1]) {
                                byte temp = wyn[q];
                                wyn[q] = wyn[q-1];
                                wyn[q-1] = temp;
                            } else break;
                        }
                    }
                } 
                if (podglad.poziom > LottoGry.TrybyPodgladu.duzy.poziom) {
                    for (int i = 0; i < (wyn.length); i++) {
                        System.out.print(wyn[i] + ", ");
                    }
                    System.out.println("; " + nrkomb);
                }
                bdb.dodajByteBankSortowane(wyn);
            }
        }
        return bdb;
    }

    /**
     * Odpytywacze:
     */
    @Override
    public boolean isFiltrowana() {
        return filtrowana;
    }

    @Override
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad) {
        this.podglad = podglad;
    }

    @Override
    public long numerKomb() {
        return (long) nrkomb;
    }
    
    public BuforDanychByte pobierzSystemPierwotny() { // Pobiera bufor danych wypełniony pierwotnym systemem
        return system;
    }  

    @Override
    public void ustalTypy(byte[] typy, boolean pominZestaw) { // Metoda do tworzenia rezultatów do zestawów
        // With ranking, typy gives the game numbers standing for the system's n numbers and the
        // order is rebuilt from the current draw history; without ranking, clearing tabwsksystem
        // makes nastepnaKomb use stored order.
        if (ranking) {
            tabtyp = typy.clone();
            przygotujRanking();
            stworzSystemKoncowy();
        } else tabwsksystem = null;
    }

    /**
     * Scores every bank against the recorded draws and sorts tabwsksystem so that nastepnaKomb
     * hands out banks in score order.
     */
    public void stworzSystemKoncowy() {
        int ileb = system.pobierzIloscBankow();
        tabwsksystem = new int[ileb][5];
        for (int w = 0; w < ileb; w++) { tabwsksystem[w][0] = w; }
        byte zaznaczone[] = new byte[wybor.n + 1];
        for (int w = 0; w < ileb; w++) {
            byte bank[] = system.pobierzBank(w);
            for (int r = 0; r < k; r++) {
                // Marks the bank's numbers after key translation, mirrored as in filtrujPodSystem
                // when odwrotnie is set.
                zaznaczone[odwrotnie ? tabklucz[n - bank[r]] : tabklucz[bank[r] - 1]] = 1;
            }   
            int wystap = 0;
            for (int i = 0; i < n; i++) {
                // Occurrence score: the sum of the history counts of the marked numbers; the gap
                // score below sums their last-seen depths the same way.
                if (zaznaczone[tabrankwystap[i][0]] > 0) wystap += tabrankwystap[i][1];
            }   
            tabwsksystem[w][1] = wystap;
            int przerwa = 0;
            for (int i = 0; i < n; i++) {
                if (zaznaczone[tabrankprzerwa[i][0]] > 0) przerwa += tabrankprzerwa[i][1];
            }
            tabwsksystem[w][2] = przerwa;  
            // Hit score: the best, over the recorded draws, of hits plus a quarter of the draw's
            // selected count in integer division; 2 hits in a draw with 5 selected numbers gives 2
            // + 1 = 3.
            int traf = Integer.MIN_VALUE;
        for (int w1 = 0; w1 < lista_komb.size(); w1++) {
            int komb[] = lista_komb.get(w1);
                int trafien = 0;
                for (int z = 0; z < komb[wybor.k]; z++) {
                    if (zaznaczone[komb[z]] > 0) trafien++;
                }
                traf = Matematyka.max(trafien + komb[wybor.k] / 4, traf);
        }
                tabwsksystem[w][3] = traf;
                for (int u = 0; u < k; u++) { zaznaczone[odwrotnie ? tabklucz[n - bank[u]] : tabklucz[bank[u] - 1]] = 0;}       
        }   
        // After each sort the raw column is replaced by n minus the row position, turning scores
        // into ranks; with n 10, rows 0 and 3 get 10 and 7.
        Sortowanie.sortujTabWymiarT(tabwsksystem, 1, true);
        for (int w = 0; w < ileb; w++) {
            tabwsksystem[w][1] = n - w;
        }
        Sortowanie.sortujTabWymiarT(tabwsksystem, 2, true);
        for (int w = 0; w < ileb; w++) {
            tabwsksystem[w][2] = n - w;
        }
        Sortowanie.sortujTabWymiarT(tabwsksystem, 3, true);
        for (int w = 0; w < ileb; w++) {
            tabwsksystem[w][3] = n - w;
        }
        // Combines the three ranks with a game-specific formula, so for Lotto ranks 10, 8 and 9
        // give (10 + 8 - 9) / 3 = 3; games not listed keep 0.
        for (int w = 0; w < ileb; w++) {
            if (wybor == LottoGry.gra.gEkstraPensja) {
                tabwsksystem[w][4] = -tabwsksystem[w][1] + (-tabwsksystem[w][2] + tabwsksystem[w][3]);
            }
            if (wybor == LottoGry.gra.gLotto || wybor == LottoGry.gra.gLottoPlus) {
                tabwsksystem[w][4] = (tabwsksystem[w][1] + tabwsksystem[w][2] - tabwsksystem[w][3]) / 3;
            }
            if (wybor == LottoGry.gra.gMultiMulti || wybor == LottoGry.gra.gMultiMultiPlus) {
                tabwsksystem[w][4] = tabwsksystem[w][1] * 2 - tabwsksystem[w][2] + tabwsksystem[w][3];
            }
            if (wybor == LottoGry.gra.gMiniLotto) {
                tabwsksystem[w][4] = -tabwsksystem[w][1] + tabwsksystem[w][2] + tabwsksystem[w][3];
            }
            if (wybor == LottoGry.gra.gKeno) {
                tabwsksystem[w][4] = tabwsksystem[w][1] + tabwsksystem[w][2] + tabwsksystem[w][3];
            }
        }
        // This last sort fixes the order, and each row still carries its bank index in column 0.
        Sortowanie.sortujTabWymiarT(tabwsksystem, 4, false);
    }

    @Override
    public void sprawdzLosowanie(byte[] losowanie) {
        if (ranking) aktualizujTabWynikow(losowanie);
    }

    /**
     * Shifts the history down one slot and stores a copy of the draw at index 0, using the array
     * allocated by przygotujGenerator; the count stops at MAX_LOSOWAN_HIST - 1, so the shift stays
     * inside the 30-slot array and older draws drop out.
     */
    void aktualizujTabWynikow(byte[] losowanie) {
        for (int i = wskloshist; i > 0; i--) {
            tabloshist[i] = tabloshist[i - 1];
        }
        tabloshist[0] = losowanie.clone();
        wskloshist++;
        wskloshist = Matematyka.min(wskloshist, MAX_LOSOWAN_HIST - 1);
    }

    void przygotujRanking() {
        // ustawZestawLiczb must run first because zbierzStatystyke reads tabrzut.
        ustawZestawLiczb();
        zbierzStatystyke();
    }

    private void ustawZestawLiczb() {
        tabrzut = new byte[wybor.n+1];
        // tabrzut marks the first n entries of tabtyp by value, so tabtyp needs at least n numbers
        // in 1..wybor.n.
        for (int i = 0; i < n; i++) {tabrzut[tabtyp[i]] = 1;}
        liczbywybrane = new byte[n];
        for (int i = 0; i < n; i++) liczbywybrane[i] = tabtyp[i];
        Sortowanie.sortujWstawianieTab(liczbywybrane, 0, liczbywybrane.length - 1, true);
    }

    private void zbierzStatystyke() { // Dla umożliwienia zajrzenia do tego co generowały wybrane kombinacje o określonych przerwach/wystapieniach
        lista_komb.clear();
        tabrankwystap = new int[wybor.n][2];
        tabrankprzerwa = new int[wybor.n][2];
        for (int i = 0; i < wybor.n; i++) { tabrankwystap[i][0] = i + 1; tabrankprzerwa[i][0] = i + 1;}
        // h 0 is the newest draw, and only numbers in 1..wybor.n that are selected are counted.
        for (int h = 0; h < wskloshist; h++) {
            int komb[] = new int[wybor.k + 2];
            int ile = 0;
            for (int ii = 0; ii < wybor.k; ii++) {
                if (tabloshist[h][ii] > 0 && tabloshist[h][ii] <= wybor.n) {
                    if (tabrzut[tabloshist[h][ii]] > 0) {
                        komb[ile] = tabloshist[h][ii];
                        tabrankwystap[tabloshist[h][ii] - 1][1]++;
                        // History is scanned newest first, so only the first sighting is stored:
                        // the gap is how many draws back the number last appeared, with 1 meaning
                        // the latest, and it stays 0 if the number was never drawn.
                        if (tabrankprzerwa[tabloshist[h][ii] - 1][1] == 0) tabrankprzerwa[tabloshist[h][ii] - 1][1] = h + 1;
                        ile++;
                    }
                }
            }
            // Draws containing no selected number are not recorded.
            if (ile > 0) {
                komb[wybor.k] = ile;
                komb[wybor.k + 1] = h + 1;
                lista_komb.add(komb);
            }
        }
        // Both tables are compacted to the n selected numbers in ascending order, so their row
        // count equals n.
        int tabnratwysp[][] = new int[n][2];
        for (int i = 0, licz = 0; i < wybor.n; i++) {
            if (tabrzut[i + 1] > 0) {
                tabnratwysp[licz][0] = i + 1;
                tabnratwysp[licz][1] = tabrankwystap[i][1];
                licz++;
            }
        }
        tabrankwystap = tabnratwysp;
        tabnratwysp = new int[n][2];
        for (int i = 0, idoop = 0; i < wybor.n; i++) {
            if (tabrzut[i + 1] > 0) {
                tabnratwysp[idoop][0] = i + 1;
                tabnratwysp[idoop][1] = tabrankprzerwa[i][1];
                idoop++;
            }
        }
        tabrankprzerwa = tabnratwysp;
        // Both tables are sorted on their value column over rows 0..n-1.
        Sortowanie.sortujTabWymiarT(tabrankprzerwa, 0, n - 1, 1, false);
        Sortowanie.sortujTabWymiarT(tabrankwystap, 0, n - 1, 1, false);
    }

    /**
     * clone copies only the outer array, so the rows are still shared with this generator.
     */
    public int[][] pobierzRanking() { return tabwsksystem.clone(); }
    /**
     * Stores the given array itself, which nastepnaKomb then uses as the bank order.
     */
    public void ustawRanking(int[][] tabwsktyk) { tabwsksystem=tabwsktyk; } 

    @Override
    public GeneratorKomb pobierzGeneratorMacierzysty() { // Sam jestem komb
        return this;                                             // generatorem macierzystym ale ten fragment kodu 
    }                                                                // przyda się gdy odpytuje metodę przez interface

    @Override
    public void przerwijGenerowanie() {
        // Only the building loops check stop.
        stop = true;
    }

    @Override
    public void przygotujGenerator() {
        // Resets history, counters and result arrays, and takes the key from parametry.kluczall,
        // replacing one set by resetujSystem.
        stop = false;
        wskloshist = 0;
        tabloshist = new byte[MAX_LOSOWAN_HIST][];
        tab = new byte[parametry.k];
        tabklucz = parametry.kluczall;
        wynik = new byte[parametry.k];
        lista_komb = new ArrayList();
        tabrzut = new byte[wybor.k + 2];
        nrkomb = 0;                       // Numer obecnej generowanej kombinacji
        nrkombrzecz = 0;
        // The primary system is built once; afterwards generujzbufora stays true, so further calls
        // only reset counters and reuse the buffer.
        if (!generujzbufora) {
            przygotujSystemPierwotny();
            generujzbufora = true;
        }
        nrkomb = 0; // Numer obecnej generowanej kombinacji
        nrkombrzecz = 0;
        bufwsksys = 0;
        // ilosckomb is fixed here, so nastepnaKomb does not reach banks added later.
        ilosckomb = system.pobierzIloscBankow();
    }
}
