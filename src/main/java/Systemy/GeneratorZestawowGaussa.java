/*
 * Builds lottery sets for the typed numbers from past draws. sprawdzLosowanie keeps a sliding
 * window of draws, and ustalTypy turns the typed numbers into a deduplicated buffer of sorted
 * ilskr-number sets. przygotujTypowaneZestawy takes from each older draw the typed numbers it hit,
 * trimmed to stopienWygranej, as candidate cores. typujZestawy scores them, keeps at most
 * iloscZestawow, and pads each to ilskr numbers with typed numbers in weight order. nastepnaKomb
 * or generujAll then read the buffer, passing each set through the optional filters; ustalTypy
 * does not reset the cursor, so przygotujGenerator must be called to start again from the first
 * set.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import Galtenia.LiczbyStatPrawdziwe;

import java.util.ArrayList;
import java.util.LinkedList;

public class GeneratorZestawowGaussa implements ZestawyStatystykiKomb, GeneratorKomb {

    LottoGry.gra wybor;
    LiczbyStatPrawdziwe[] numer;
    KonfigSystemow parametry;//parametry systemu (n, k, maxilkomb)
    Filtrowanie filtry;
    BuforDanychByte kombinacje;
    /**
     * Candidate cores as float arrays, with dl being the length minus 3: the numbers first, then
     * at dl the draw stamp, at dl+1 a count of cores sharing its numbers, and at dl+2 the score
     * written by typujZestawy.
     */
    LinkedList<float[]> zestawy;
    ArrayList<float[]> zestawytmp;
    /**
     * Draws held oldest first; sprawdzLosowanie trims the list to ilosclos entries.
     */
    LinkedList<byte[]> losowania;
    public int nrlos;
    /**
     * Cursor into kombinacje, advanced by nastepnaKomb and generujAll and set back to 0 only by
     * przygotujGenerator.
     */
    int wskkomb = 0;
    int ilosclos = 100;
    int iltyp;
    int ilskr;
    /**
     * Number of typed hits a draw needs before it yields a core.
     */
    int stopienWygranej;
    int iloscZestawow;
    int ostatnieLosowanie;
    int[] tabtyp;
    byte[] tabrzut;
    byte[] tabtmp;
    /**
     * Typed numbers; typujZestawy reorders the first iltyp by weight, and that order is what the
     * filters receive.
     */
    byte[] typy;
    byte[] komb;
    byte[] tab;
    byte[] wynik;
    boolean stop = false;
    boolean filtrowana;

    public GeneratorZestawowGaussa(LottoGry.gra wybor ,LiczbyStatPrawdziwe[] numer, KonfigSystemow parametry, Filtrowanie filtry, int liczbaTrafien, int iloscLosowan, int ostatnieLosowanie) {
        this.wybor = wybor;

        this.parametry = parametry;
        this.filtry = filtry;

        this.iltyp = parametry.n;
        this.ilskr = parametry.k;
        // Example: ilskr 6 and liczbaTrafien 3 give cores of 3 numbers, while liczbaTrafien of 6
        // or more still gives 1.
        this.stopienWygranej = Matematyka.max(ilskr - liczbaTrafien, 1);
        this.iloscZestawow = (int) Matematyka.max(parametry.maxilkomb, 1L);
        // The window holds iloscLosowan draws used for cores plus the ostatnieLosowanie most
        // recent draws, which przygotujTypowaneZestawy skips.
        this.ilosclos = iloscLosowan + ostatnieLosowanie;
        this.ostatnieLosowanie = ostatnieLosowanie;
        this.numer = numer;

        losowania = new LinkedList<>();
        zestawy = new LinkedList<>();
        zestawytmp = new ArrayList<>();
        // Indexed by the number itself, so numbers 1..n need n+1 slots.
        tabrzut = new byte[wybor.n + 1];//tablica calego rzutu (wszystkich liczb)
        tabtmp = new byte[wybor.k + 1];
        typy = new byte[wybor.n];
        tabtyp = new int[wybor.n + 1];
        // Each bank holds ilskr bytes.
        kombinacje = new BuforDanychByte(ilskr);
    }


    /**
     * nowe must hold at least wybor.n entries; counts in tabtyp add up over calls. The output
     * buffer is rebuilt from these types, so the sets played are made of the numbers typed now.
     */
    public void ustalTypy(byte[] nowe, boolean z) {
        for (int i = 0; i < wybor.n; i++) {
            typy[i] = nowe[i];
        }
        for (int i = 0; i < iltyp; i++) {
            tabtyp[nowe[i]]++;
        }
        // Cores must be rebuilt from the new typy before typujZestawy scores and pads them.
        this.przygotujTypowaneZestawy();
        this.typujZestawy();
    }

    /**
     * Each draw slides the window; the next ustalTypy rebuilds the output buffer.
     */
    public void sprawdzLosowanie(byte[] wylosowane) {

        nrlos++;
        losowania.addLast(wylosowane);
        if (losowania.size() > ilosclos) {
            losowania.removeFirst();
        }
    }

    private void typujZestawy() {
        byte[] nowyZestaw;
        boolean dodaj;
        kombinacje.wyczyscBufor();
        //wybior najlepszych zestawow o ile ich ilosc przekracza wymaganą ilosc kandydatow
        for (float[] zestaw : zestawy) {
            // The score starts at 1 and, for each of the ilskr positions, drops by p[0] divided by
            // iloscWystapien(30), floored at 1. i % dlugosc cycles through a short core, e.g. a
            // 2-number core with ilskr 3 uses its numbers at 0, 1, 0.
            int dlugosc = zestaw.length - 3;
            zestaw[dlugosc + 2] = 1;
            for (int i = 0; i < ilskr; i++) {
                zestaw[dlugosc + 2] -= numer[(int) zestaw[i %dlugosc] - 1].p[0] / Math.max(numer[(int) zestaw[i %dlugosc] - 1].iloscWystapien(30), 1.0F);
            }
            // Until iloscZestawow cores are held, every core is kept whatever its score.
            if (zestawytmp.size() < iloscZestawow) {
                zestawytmp.add(zestaw);
            } else {
                // Starts at the new set's score so only a candidate scoring above the new set is
                // taken.
                float minWartosc = zestaw[dlugosc + 2];
                float[] doZastapienia = null;
                for (float[] kandydat : zestawytmp) {
                    int dl = kandydat.length - 3;

                    // A lower score is better, so the candidate replaced is the one with the highest
                    // score above the new set's; if none scores above it, the new set is dropped.
                    if (kandydat[dl + 2] > minWartosc) {
                        minWartosc = kandydat[dl + 2];
                        doZastapienia = kandydat;
                    }
                }

                if (doZastapienia != null) {
                    zestawytmp.remove(doZastapienia);
                    zestawytmp.add(zestaw);
                }
            }
        }
        float[][] wagi;
        int min, t;
        // Column 0 keeps the number so that sorting by column 1 carries it along with its weight.
        wagi = new float[iltyp][2];
        for (int i = 0; i < iltyp; i++) {
            wagi[i][0] = typy[i];
            wagi[i][1] = 1 + numer[typy[i] - 1].prawdPrzerwaBilans();
        }

        for (float[] zestaw : zestawytmp) {
            dodaj = false;
            int dlugosc = zestaw.length - 3;
            nowyZestaw = new byte[ilskr];
            // At most ilskr numbers of the core are copied; a longer core is truncated and the
            // padding loop is skipped.
            min = Matematyka.min(dlugosc, ilskr);
            for (int i = 0; i < min; i++) {
                nowyZestaw[i] = (byte) zestaw[i];
            }

            // Sorting again for each core lets the weight lowered below for a used number change
            // the padding order of the next core; typy is rewritten in that order.
            Sortowanie.sortujSzybkoTabWymiarT(wagi, 1, true);

            for(int i = 0; i < iltyp; i++){
                typy[i] = (byte)wagi[i][0];
            }

            //WYBRANIE TYPOW Z TABLICY TYPOW
            t = 0;

            // break licz leaves this whole block, so a core that runs out of typed numbers before
            // it is full is neither sorted nor stored.
            licz:
            if (t < iltyp) {
                szukaj:
                while (min < ilskr) {
                    //SPRAWDZANIE CZY WSROD MAKSYMALNIE ILSKR-WIELU WYBRANYCH LICZB ISTNIEJE TYP
                    //NR t I JESLI NIE TO DODANIE GO NA KONIEC BIEZACEGO PODZBIORU
                    for (int i = 0; i < min; i++) {
                        if (typy[t] == nowyZestaw[i]) {
                            t++; //typ juz wliczony,
                            if (t >= iltyp) {
                                break licz;
                            }
                            continue szukaj;
                        }
                    }
                    // Number t is absent from the first min entries, so it is appended.
                    nowyZestaw[min] = typy[t];

                    if (t < iltyp) {
                        // On first use this takes a weight from 1+b down to 2b, e.g. b = 0.25 goes
                        // from 1.25 to 0.5, which changes the number's place in the next sort.
                        wagi[t][1] -= 1.0f - numer[typy[t] - 1].prawdPrzerwaBilans();
                    }
                    t++;
                    min++;
                }

                //SORTOWANIE WYBRANEGO PODZBIORU, DEFINIOWANIE WYBRANEJ KOMBINACJI
                for (int g = 1; g < min; g++) {
                    for (int s = g; s > 0; s--) {
                        if (nowyZestaw[s] < nowyZestaw[s - 1]) {
                            byte temp = nowyZestaw[s];
                            nowyZestaw[s] = nowyZestaw[s - 1];
                            nowyZestaw[s - 1] = temp;
                        } else {
                            break;
                        }
                    }
                }

                dodaj = true;
                // A set equal to a stored bank in every position is not added, so the buffer holds
                // no duplicates.
                for (int i = 0; i < kombinacje.pobierzIloscBankow(); i++) {
                    byte[] kom = kombinacje.pobierzBank(i);
                    boolean zestawTakiSam = true;
                    for (int n = 0; n < ilskr; n++) {
                        if (kom[n] != nowyZestaw[n]) {
                            zestawTakiSam = false;
                            break;
                        }
                    }
                    if (zestawTakiSam) {
                        dodaj = false;
                        break;
                    }
                }
                if (dodaj) {
                    kombinacje.dodajByteBankSortowane(nowyZestaw);
                }
            }
        }
        // Emptied so that the next call selects its cores afresh.
        zestawytmp.clear();
    }

    private void przygotujTypowaneZestawy() {
        boolean nowy;
        zestawy.clear();
        // Marks the typed numbers; they are unmarked at the end because tabrzut is reused on every
        // call.
        for (int i = 0; i < iltyp; i++) {
            tabrzut[typy[i]] = 1;
        }
        int i;
        int licznik;

        int size = losowania.size();
        // Skips the ostatnieLosowanie most recent draws. size stamps each draw, starting at the
        // window size for the oldest and dropping by one per draw, e.g. 5 draws with
        // ostatnieLosowanie 1 visit 4 draws stamped 5, 4, 3, 2.
        for (byte[] losowanie : losowania.subList(0, Matematyka.max(size - ostatnieLosowanie, 0))) {
            licznik = 0;
            for (int j = 0; j < wybor.k; j++) {
                // Entries outside 1..n are ignored, so tabrzut is never indexed out of range.
                if (losowanie[j] >= 1 && losowanie[j] <= wybor.n) {
                    if (tabrzut[losowanie[j]] == 1) {
                        tabtmp[licznik] = losowanie[j];
                        licznik++;
                    }
                }
            }

            if (licznik >= stopienWygranej) {
                int liczbaZestawow;
                // When a draw hit more typed numbers than needed, they are ranked by 1 +
                // prawdPrzerwa(2,3) and only the first stopienWygranej are kept.
                if (licznik > stopienWygranej) {
                    float[][] dane = new float[licznik][2];
                    for (int j = 0; j < licznik; j++) {
                        dane[j][0] = tabtmp[j];
                        dane[j][1] = 1 + numer[tabtmp[j] - 1].prawdPrzerwa(2,3);
                    }
                    Sortowanie.sortujSzybkoTabWymiarT(dane, 1, false);
                    for (int j = 0; j < stopienWygranej; j++) {
                        tabtmp[j] = (byte) dane[j][0];
                    }
                    licznik = stopienWygranej;
                }
                nowy = true;
                liczbaZestawow = 1;
                // Compares the core with each stored one. The same numbers and the same length
                // mean no new entry. An existing core whose numbers all appear here gets this
                // draw's stamp and its count raised. Each existing core holding all of this core's
                // numbers raises the new core's starting count.
                for (float[] istniejacy : zestawy) {
                    int dl = istniejacy.length - 3;
                    int zgodne = 0;
                    for (int p = 0; p < licznik; p++) {
                        for (int q = 0; q < dl; q++) {
                            if (tabtmp[p] == istniejacy[q]) {
                                zgodne++;
                            }
                        }
                    }
                    if (zgodne == licznik && licznik == dl) {
                        nowy = false;
                    }
                    if (zgodne == dl) {
                        istniejacy[dl] = (float) size;
                        istniejacy[dl + 1]++;
                    }
                    if (zgodne == licznik) {
                        liczbaZestawow++;
                    }

                }

                if (nowy) {
                    float[] nowyZestaw = new float[licznik + 3];
                    for (int j = 0; j < licznik; j++) {
                        nowyZestaw[j] = (float) tabtmp[j];
                    }
                    nowyZestaw[licznik] = (float) size;
                    nowyZestaw[licznik + 1] = (float) liczbaZestawow;
                    zestawy.add(nowyZestaw);
                }
            }
            size--;
        }
        for (i = 0; i < iltyp; i++) {
            tabrzut[typy[i]] = 0;
        }
    }

    @Override
    public boolean nastepnaKomb() {
        // Past the last set the buffer is cleared, so later calls return false until ustalTypy
        // rebuilds it.
        if (wskkomb >= kombinacje.pobierzIloscBankow()) {
            kombinacje.wyczyscBufor();
            return false;
        }
        tab = kombinacje.pobierzBank(wskkomb);
        filtrujKomb();
        wskkomb++;
        return true;
    }

    @Override
    public BuforDanychByte generujAll(boolean z) {
        BuforDanychByte bdb = new BuforDanychByte(ilskr);
        // Continues from the current cursor without clearing the buffer; sets that filtrujKomb
        // marks as filtered are left out.
        while (wskkomb < kombinacje.pobierzIloscBankow()) {
            tab = kombinacje.pobierzBank(wskkomb);
            filtrujKomb();
            if(!filtrowana){
                bdb.dodajByteBank(tab);
            }
            wskkomb++;
        }
        return bdb;
    }

    @Override
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podgladu) {

    }

    @Override
    public byte[] pobierzKombinacje() {
        return tab;
    }

    @Override
    public boolean isFiltrowana() {
        return filtrowana;
    }

    @Override
    public long numerKomb() {
        return wskkomb;
    }

    @Override
    public GeneratorKomb pobierzGeneratorMacierzysty() {
        return this;
    }

    @Override
    public void przerwijGenerowanie() {
        stop = true;
    }

    @Override
    public void przygotujGenerator() {
        if (filtry != null) {
            filtry.zerujStat();
        }

        // Restarts reading at the first stored set.
        wskkomb = 0;

    }

    boolean filtrujKomb() {

        filtrowana = false;
        if (filtry != null) {
            // typy is passed in the weight order left by the last sort in typujZestawy.
            filtrowana = filtry.parsujKombZFiltrem(this.ilskr, this.iltyp, typy, null, tab, false);
        }

        return filtrowana;
    }

}
