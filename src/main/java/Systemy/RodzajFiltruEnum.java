/*
 * Defines filter kinds for lottery number combinations, and each constant holds a display name, a
 * visibility flag and mutable working state. filtruj stores the combination and range bounds in
 * the constant's fields and runs one private check. That check computes a statistic and, through
 * sprawdzWarunek, returns true when the combination fails the range test. Each constant is a
 * single shared instance, so this state is shared by all callers, which is why filtruj is
 * synchronized. The similarity check needs przygotuj to run first, and nastepneLosowanie keeps a
 * rolling history of draws.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Prawdopodob;

import java.io.Serializable;
import java.util.Random;

public enum RodzajFiltruEnum implements Serializable {
    Bledy(0, true),
    Parzyste(1, true),
    Nieparzyste(2, true),
    Kolejne(3, true),
    Podobienstwo(4, false),
    Rozpietosc(5, true),
    Jednosci(6, true),
    Dziesiatki(7, true),
    MinOdlegloscLiczby(8, true),
    MaxOdlegloscLiczby(9, true),
    SumaCyfry1(10, true),
    SumaCyfry2(11, true),
    LiczbyPierwsze(12, true);

    public static transient int ilosc = 13;

    public int id;
    /**
     * Assigned only by filtruj, so nastepneLosowanie needs filtruj to have run on this constant
     * first.
     */
    LottoGry.gra wybor;
    float param1, param2;
    byte[] komb;
    byte[] klucz;
    /**
     * True keeps values inside [param1, param2]; false keeps values outside it.
     */
    boolean wprzedziale;
    public boolean przedzponadskr;
    public String nazwa;
    public int[] ranking;
    public boolean widoczny;
    public boolean nowySystem = false;
    /**
     * Draw history with the newest row first; each row is indexed by number and holds 1 for drawn
     * numbers.
     */
    public byte[][] wynikilosrzut = new byte[40][];
    public int wynikiwsk;
    /**
     * Indexed by number; filtrujStatystycznie keeps these marks between calls.
     */
    public byte[] tabwykluczone = new byte[81];

    BuforDanychByte buforKombinacji;
    /**
     * Indexed by number; it must be all zeros between similarity checks.
     */
    byte[] kombrzut;
    Random r = new Random(3);

    RodzajFiltruEnum(int id, boolean widoczny) {
        this.id = id;
        this.widoczny = widoczny;
        switch (id) {
            case 0:
                nazwa = "Błędy systemu";
                przedzponadskr = false;
                break;

            case 1:
                nazwa = "Liczby parzyste";
                przedzponadskr = false;
                break;

            case 2:
                nazwa = "Liczby nieparzyste";
                przedzponadskr = false;
                break;

            case 3:
                nazwa = "Kolejne liczby";
                przedzponadskr = false;
                break;

            case 4:
                nazwa = "Podobieństwo kombinacji";
                przedzponadskr = true;
                break;

            case 5:
                nazwa = "Rozpiętość kombinacji";
                przedzponadskr = true;
                break;

            case 6:
                nazwa = "Ilość cyfr jedności";
                przedzponadskr = false;
                break;

            case 7:
                nazwa = "Ilość cyfr dziesiątek";
                przedzponadskr = false;
                break;

            case 8:
                nazwa = "Min. odległość między sobą";
                przedzponadskr = true;
                break;

            case 9:
                nazwa = "Max. odległość między sobą";
                przedzponadskr = true;
                break;

            case 10:
                nazwa = "Suma Cyfry 1";
                przedzponadskr = false;
                break;

            case 11:
                nazwa = "Suma Cyfry 2";
                przedzponadskr = false;
                break;

            case 12:
                nazwa = "Liczby pierwsze";
                przedzponadskr = false;
                break;

            case 13:
                nazwa = "Filtrowanie statystyczne";
                przedzponadskr = true;
                break;
        }
    }

    public static RodzajFiltruEnum pobierz(int id) {
        switch (id) {
            case 0:
                return RodzajFiltruEnum.Bledy;
            case 1:
                return RodzajFiltruEnum.Parzyste;
            case 2:
                return RodzajFiltruEnum.Nieparzyste;
            case 3:
                return RodzajFiltruEnum.Kolejne;
            case 4:
                return RodzajFiltruEnum.Podobienstwo;
            case 5:
                return RodzajFiltruEnum.Rozpietosc;
            case 6:
                return RodzajFiltruEnum.Jednosci;
            case 7:
                return RodzajFiltruEnum.Dziesiatki;
            case 8:
                return RodzajFiltruEnum.MinOdlegloscLiczby;
            case 9:
                return RodzajFiltruEnum.MaxOdlegloscLiczby;
            case 10:
                return RodzajFiltruEnum.SumaCyfry1;
            case 11:
                return RodzajFiltruEnum.SumaCyfry2;
            case 12:
                return RodzajFiltruEnum.LiczbyPierwsze;
        }
        return null;
    }

    /**
     * Gives the top of the statistic's range for the kind named by the id argument, not this
     * constant's id. For the tens-digit sum with n = 42 and k = 6 it gives min(6, 3) * 4 + 3 *
     * max(6 - 2 - 1, 0) = 12 + 9 = 21, which is 40, 41, 42 plus three numbers in the thirties.
     */
    public int zakresDo(int id, int k, LottoGry.gra wybor) {
        switch (id) {
            case 0:
                return k;
            case 1:
                return k;
            case 2:
                return k;
            case 3:
                return k - 1;
            case 4:
                return 100;
            case 5:
                return wybor.n;
            case 6:
                return k;
            case 7:
                return k;
            case 8:
                return wybor.n;
            case 9:
                return wybor.n;
            case 10:
                return Matematyka.min(k, (wybor.n % 10 + 1)) * (wybor.n / 10) + (wybor.n / 10 - 1) * Matematyka.max(k - wybor.n % 10 - 1, 0);
            case 11:
                return k;
            case 12:
                return k;
            case 13:
                return 100;
        }
        return 0;
    }

    /**
     * Stores the arguments as the working state that the private checks read, then runs the check
     * for id. Bledy, and any kind without a case here, gives false.
     */
    public synchronized boolean filtruj(LottoGry.gra wybor, RodzajFiltruEnum id, int iloscrzutow, int tabint, byte tab[], byte komb[], float param1, float param2, boolean wprzedziale, boolean skipNaraz) {
            this.param1 = param1;
            this.param2 = param2;
            this.komb = komb;
            this.klucz = tab;
            this.wprzedziale = wprzedziale;
            this.wybor = wybor;
            this.nowySystem = skipNaraz;
            switch (id) {
                case Parzyste:
                    return filtrujParzyste();
                case Nieparzyste:
                    return filtrujNieparzyste();
                case Kolejne:
                    return filtrujKolejne();
                case Podobienstwo:
                    return filtrujPodobienstwo();
                case Rozpietosc:
                    return filtrujRozpietosc();
                case Jednosci:
                    return filtrujJednosci();
                case Dziesiatki:
                    return filtrujDziesiatki();
                case MinOdlegloscLiczby:
                    return filtrujMinOdleglosc();
                case MaxOdlegloscLiczby:
                    return filtrujMaxOdleglosc();
                case SumaCyfry1:
                    return filtrujSumaCyfry1();
                case SumaCyfry2:
                    return filtrujSumaCyfry2();
                case LiczbyPierwsze:
                    return filtrujLiczbyPierwsze();
            }
        return false;
    }

    /**
     * Returns true as soon as one of the first il rows of ttab holds at least ktab.length -
     * bledyilosc of ktab's numbers. tmp counts the numbers not yet found in the row, so with 6
     * numbers and bledyilosc 2 it returns on the fourth match. A null array gives false.
     */
    boolean filtrujBledy(byte[] ktab, byte[][] ttab, int il, int bledyilosc) {
        if (ttab == null)
            return false;
        if (ktab == null)
            return false;
        int tmp = 0, iloscrzutow = il;
        int kilosc = ktab.length;
        for (int k = 0; k < iloscrzutow; k++) {
            tmp = kilosc;
            for (int s = 0; s < kilosc; s++) {
                if (ttab[k][ktab[s]] > 0) tmp--;
                if (tmp < bledyilosc + 1) return true;
            }
        }
        return false;
    }

    /**
     * Returns true when l fails the range test: in interval mode when l is outside [param1,
     * param2], otherwise when l is inside it. For example, with bounds 2..4 in interval mode, 1
     * and 5 fail and 2, 3 and 4 pass.
     */
    private boolean sprawdzWarunek(float l) {
        if (wprzedziale) {
            if (l >= param1 && l <= param2)
                return false;
        } else {
            if (l < param1 || l > param2)
                return false;
        }
        return true;
    }

    private boolean sprawdzWarunek(float j, float d) {
        if (wprzedziale) {
            if (j >= param1 && d <= param2)
                return false;
        } else {
            if (j < param1 || d > param2)
                return false;
        }
        return true;
    }

    private boolean filtrujParzyste() {
        int ilp = 0;
        for (int n = 0; n < komb.length; n++)
            ilp += (komb[n] + 1) % 2;
        return sprawdzWarunek(ilp);
    }

    private boolean filtrujNieparzyste() {
        int ilp = 0;
        for (int n = 0; n < komb.length; n++)
            ilp += komb[n] % 2;
        return sprawdzWarunek(ilp);
    }

    /**
     * Counts pairs one apart among all pairs, so the order of komb does not matter: {3, 4, 5, 9}
     * gives 2.
     */
    private boolean filtrujKolejne() {
        int ilk = 0;
        for (int i = 0; i < komb.length - 1; i++) {
            for (int j = i + 1; j < komb.length; j++) {
                int tmp = komb[i] - komb[j];
                tmp = tmp < 0 ? -tmp : tmp;
                if (tmp == 1) ilk++;
            }
        }
        return sprawdzWarunek(ilk);
    }

    /**
     * Counts the numbers the candidate shares with each combination already accepted, reading
     * param1 and param2 as percentages of that combination's length. In interval mode, an overlap
     * above param2% or below param1% rejects; otherwise, an overlap inside the band rejects. For a
     * stored length of 6 and param2 = 50 the limit is 3.0, so 4 shared numbers reject. Each
     * accepted candidate joins the buffer.
     */
    private boolean filtrujPodobienstwo() {
        for (int k = 0; k < komb.length; k++) kombrzut[komb[k]] = 1;
        boolean odrzuc = false;
        int ilex = buforKombinacji.pobierzIloscBankow();
        for (int k = 0; k < ilex; k++) {
            byte[] b = buforKombinacji.pobierzBank(k);
            int zgodnosc = 0;
            for (int j = 0; j < b.length; j++)
                if (kombrzut[b[j]] == 1) zgodnosc++;
            if (wprzedziale) {
                if (zgodnosc > param2 * b.length / 100.0f) {
                    odrzuc = true;
                    break;
                }
                if (zgodnosc < param1 * b.length / 100.0f) {
                    odrzuc = true;
                    break;
                }
            } else {
                if (zgodnosc >= param1 * b.length / 100.0f && zgodnosc <= param2 * b.length / 100.0f) {
                    odrzuc = true;
                    break;
                }
            }
        }
        // Resets the marks, because a leftover mark would count as a shared number in the next
        // call.
        for (int k = 0; k < komb.length; k++)
            kombrzut[komb[k]] = 0;
        if (!odrzuc) buforKombinacji.dodajByteBank(komb);
        return odrzuc;
    }

    private boolean filtrujRozpietosc() {
        int min = Integer.MAX_VALUE - 1;
        byte max = 0;
        for (int k = 0; k < komb.length; k++) {
            min = komb[k] < min ? komb[k] : min;
            max = komb[k] < max ? max : komb[k];
        }
        // {3, 17, 40} gives a span of 37.
        return sprawdzWarunek(max - min);
    }

    /**
     * Finds the largest count of numbers sharing one last digit: {1, 11, 21, 5} gives 3.
     */
    private boolean filtrujJednosci() {
        int[] tab = new int[10];
        int ilm = 0;
        for (int n = 0; n < komb.length; n++) {
            int test = komb[n] % 10;
            tab[test]++;
            ilm = tab[test] < ilm ? ilm : tab[test];
        }
        return sprawdzWarunek(ilm);
    }

    private boolean filtrujDziesiatki() {
        // A byte is at most 127, so x / 10 is at most 12 and fits in 15 slots.
        int[] tab = new int[15];
        int ilm = 0;
        for (int n = 0; n < komb.length; n++) {
            int test = komb[n] / 10;
            tab[test]++;
            ilm = tab[test] < ilm ? ilm : tab[test];
        }
        return sprawdzWarunek(ilm);
    }

    /**
     * With fewer than two numbers there are no pairs, and min stays Integer.MAX_VALUE.
     */
    private boolean filtrujMinOdleglosc() {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < komb.length; i++) {
            for (int j = i + 1; j < komb.length; j++) {
                int tmp = komb[j] - komb[i];
                tmp = tmp < 0 ? -tmp : tmp;
                min = tmp < min ? tmp : min;
            }
        }
        return sprawdzWarunek(min);
    }

    private boolean filtrujSumaCyfry1() {
        int cyfra;
        int suma = 0;
        for (int n = 0; n < komb.length; n++) {
            cyfra = komb[n] / 10;
            suma += cyfra;
        }
        return sprawdzWarunek(suma);
    }

    /**
     * Sums the last digits: {7, 15, 42} gives 14, while filtrujSumaCyfry1 gives 0 + 1 + 4 = 5.
     */
    private boolean filtrujSumaCyfry2() {
        int cyfra;
        int suma = 0;
        for (int n = 0; n < komb.length; n++) {
            cyfra = komb[n] % 10;
            suma += cyfra;
        }
        return sprawdzWarunek(suma);
    }

    /**
     * Splits ktab's n positions into consecutive groups of posgrupa and returns true when one of
     * komb's first k numbers lies outside the group holding komb[0].
     */
    private boolean filtrujGrupyLiczbowe(int k, int n, byte[] ktab) {
        int grupy = 0;
        int posgrupa = 0;
        if (ktab != null) {
            // Starts from param1 groups, with 0 counted as 1, and stops at the first size n /
            // grupy below k; grupy++ undoes the loop's last decrement.
            grupy = (int) (param1);
            if (grupy == 0) grupy = 1;
            // obliczenie wielkosci grupy
            do {
                posgrupa = n / grupy;
                grupy--;
            }
            while (posgrupa >= k);
            grupy++;
            // ustalenie w ktorej jest pierwsza liczba
            int poz = 0;
            for (int z = 0; z < n; z++)
                if (ktab[z] == komb[0]) {
                    poz = z;
                    break;
                }
            // teraz sprawdz czy pozostale liczby sa w grupie
            poz -= poz % posgrupa;
            int end = poz + posgrupa;
            // The last group takes the leftover positions up to n: with n = 49, posgrupa 4 and 10
            // groups, the group at 36 ends at 40, and 40 / 4 == 10, so it runs to 49.
            if (end / posgrupa == grupy) end = n;
            for (int j = 1; j < k; j++) {
                boolean znaleziona = false;
                for (int l = poz; l < end; l++) {
                    if (komb[j] == ktab[l]) {
                        znaleziona = true;
                        break;
                    }
                }
                if (!znaleziona) return true;
            }
        }
        return false;
    }

    /**
     * The break assumes Prawdopodob.pierwsze is ascending, and it skips primes above wybor.n.
     */
    private boolean filtrujLiczbyPierwsze() {
        int pierw = 0;
        for (int k = 0; k < komb.length; k++) {
            for (int j = 0; j < Prawdopodob.pierwsze.length; j++) {
                if (Prawdopodob.pierwsze[j] > wybor.n) break;
                if (Prawdopodob.pierwsze[j] == komb[k])
                    pierw++;
            }
        }
        return sprawdzWarunek(pierw);
    }

    /**
     * Insertion-sorts a copy, then takes the largest gap between neighbours: 1, 5, 20 gives gaps 4
     * and 15, so the result is 15.
     */
    private boolean filtrujMaxOdleglosc() {
        int max = 0;
        int[] kombtmp = new int[komb.length];
        for (int n = 0; n < komb.length; n++) {
            kombtmp[n] = komb[n];
            int tmp;
            for (int k = n; k > 0; k--) {
                if (kombtmp[k] < kombtmp[k - 1]) {
                    tmp = kombtmp[k];
                    kombtmp[k] = kombtmp[k - 1];
                    kombtmp[k - 1] = tmp;
                }
            }
        }
        for (int n = 1; n < kombtmp.length; n++) {
            int tmp = kombtmp[n] - kombtmp[n - 1];
            tmp = tmp < 0 ? -tmp : tmp;
            max = tmp < max ? max : tmp;
        }
        return sprawdzWarunek(max);
    }

    /**
     * Returns true when komb holds two or more marked numbers. With nowySystem set, it first marks
     * up to min(param2 - param1, temp) entries of klucz, alternating left and right from the
     * middle of its first temp entries. For temp = 6 the order is klucz[2], klucz[3], klucz[1],
     * klucz[4] and so on.
     */
    private boolean filtrujStatystycznie(int temp) {

        if (nowySystem) {
            for (int f = 0; f < wybor.n; f++) tabwykluczone[f] = 0;
            int rakury = Math.min((int) param2 - (int) param1, temp);
            int l = temp / 2, k = temp / 2 + temp % 2;
            if (k == l) l--;
            // wykluczanie liczb z klucza na przemian od srodka w lewo i w prawo
            for (int f = 0; f < rakury; f++) {
                if (f % 2 == 0 && l >= 0) {
                    tabwykluczone[klucz[l]] = 1;
                    l--;
                }
                if (f % 2 == 1 && k <= temp - 1) {
                    tabwykluczone[klucz[k]] = 1;
                    k++;
                }
            }
        }

        int zgodnosc = 0;
        for (int k = 0; k < komb.length; k++) {
            if (tabwykluczone[komb[k]] == 1) zgodnosc++;
            if (zgodnosc > 1) return true;
        }

        return false;
    }

    /**
     * Reuses and empties the buffer, or creates one sized by iloscitem. kombrzut gets n + 1 slots
     * so that numbers 1..n index it directly.
     */
    public void przygotuj(int n, int iloscitem) {
        if (buforKombinacji == null) {
            buforKombinacji = new BuforDanychByte(iloscitem);
        } else {
            buforKombinacji.wyczyscBufor();
        }
        if (kombrzut == null || kombrzut.length != n) kombrzut = new byte[n + 1];
    }


    /**
     * Turns a draw into a table indexed by number, skipping values outside 1..wybor.n, and pushes
     * it to the front. Once all 40 rows are full, the oldest row drops off and wynikiwsk stays at
     * 40.
     */
    public void nastepneLosowanie(byte tab[]) {
        byte tmplosowanie[] = new byte[wybor.n + 1];
        for (int i = 0; i < wybor.k; i++) {
            if (tab[i] >= 1 && tab[i] <= wybor.n) {
                tmplosowanie[tab[i]] = 1;
            }
        }
        if (wynikiwsk >= wynikilosrzut.length) {
            wynikiwsk = wynikilosrzut.length - 1;
        }
        for (int i = wynikiwsk; i > 0; i--) {
            wynikilosrzut[i] = wynikilosrzut[i - 1];
        }
        wynikilosrzut[0] = tmplosowanie;
        wynikiwsk++;
    }
}
