/*
 * Collects per-draw results of a lottery system and turns them into hit tables, return ratios and
 * wallet figures. Each draw is fed in through one of the two analizujLosowanie overloads, which
 * only add to running totals. przypiszKomponenty must run first: it supplies the generator,
 * statistics, parameters and wallet, and it sizes sumatrafsys. At the end, obliczWskazniki builds
 * the theoretical hit table (tabiloczek, tabtrafsysmat) and the statistical one (tabiloczekstat,
 * tabtrafsysstat), compares them with the real totals in tabtrafsysall and copies the wallet
 * figures. wyswietlWyniki runs that whole pass and prints it.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Portfel;

import Galtenia.Galtenia_2;

import Nortara.Nortara_2;

/**
 * Klasa odpowiedzialna za zbieranie danych dla systemu.
 *
 */
public class Analiza {

    /**
     * Game definition; it supplies pool size n, the mins/maxs bounds on system size, k, the prize
     * table, the bet cost and the currency symbol.
     */
    LottoGry.gra wybor;
    Filtrowanie filtr;
    GeneratorKomb generator;
    Galtenia_2 stat;
    KonfigSystemow parametry;
    Nortara_2 nortara;
    Portfel portfel;
    /**
     * wyswietlWyniki prints only when the level here is above sredni, so with this default it
     * computes everything but prints nothing.
     */
    LottoGry.TrybyPodgladu podglad = LottoGry.TrybyPodgladu.sredni;
    /**
     * Per hit count i, the number of draws in which the passed-in hit table had a nonzero entry at
     * i; it is sized k+1 and reset in przypiszKomponenty.
     */
    public int[] sumatrafsys;
    int[] trafprawd;
    int iltyp;//in.l.typowanych
    int ilskr;
    /**
     * ilskr clamped into the game's [mins, maxs] range; it selects the row of the prize table, so
     * out-of-range system sizes still get paid by a valid row.
     */
    int skrpraw;//in.l.skr.prawd.
    int ilosclos;//in.losowan ogolnie
    long ilosczakl;//in.zakl ogolnie
    boolean plus;
    boolean dodatkowa_liczba;
    public long[] tabiloczek; //tablica przechowuje info o tym jaka ilosc kombinacji powinna wypasc przy danym typowaniu
    public long[] tabiloczekstat; //tablica przechowuje info o tym jaka rzeczywiscie ilosc kombinacji wypadla
    public long[] tabtrafsysall; //rzeczywiste trafienia systemu zsumowane ze wszystkich losowan
    public long[] tabtrafsysmat; // Tablica trafien systemu zliczona na podstawie rozkladu teoretycznego.
    public long[] tabtrafsysstat; // Tablica trafien systemu zliczona na podstawie rozkladu statystycznego.
    public double ilekombpelny;//nieobciete kombinacje
    double stopienskroc;
    double wygrsysreal;
    float efekttyp;
    float efektskrocmat;
    float efektskrocstat;
    float efektzyskmat;
    float efektzyskstat;
    float efektzyskreal;
    float wskwygr;
    public double saldo;
    public double saldomin;
    public double saldomax;
    public double sredstawka;
    public double maxstawka;
    public int ilosclossaldo;
    public double maxlossaldo;
    public double minlossaldo;
    public double calkwygr;
    public double calkprzegr;
    public double zwrot;
    public double stopienskrocbledow; //stosunek sredniej ilosci zakladow do licznosci systemu pelnego
    public double stwstopaobrotu;

    public Analiza(LottoGry.gra wybor) {
        this.wybor = wybor;
        // Sized n+1 because it is indexed by hit counts up to ilskr and min(iltyp, maxs), and both
        // stay within the pool size.
        tabtrafsysall = new long[wybor.n + 1];
    }

    /**
     * When dodatkowa_liczba is true, the flag is stored and plus is forced to false; otherwise
     * plus is passed through unchanged.
     */
    public void przypiszKomponenty(GeneratorKomb generator, KonfigSystemow parametry, Filtrowanie filtr, Galtenia_2 stat, Nortara_2 nortara, Portfel portfel, boolean plus, boolean dodatkowa_liczba) {
        if (dodatkowa_liczba) {
            this.dodatkowa_liczba = dodatkowa_liczba;
            przypiszKomponenty(generator, parametry, filtr, stat, nortara, portfel, false);
        } else {
            przypiszKomponenty(generator, parametry, filtr, stat, nortara, portfel, plus);
        }
    }

    public void przypiszKomponenty(GeneratorKomb generator, KonfigSystemow parametry, Filtrowanie filtr, Galtenia_2 stat, Nortara_2 nortara, Portfel portfel, boolean plus) {
        this.generator = generator;
        this.parametry = parametry;
        this.filtr = filtr;
        this.stat = stat;
        this.nortara = nortara;
        this.portfel = portfel;
        this.plus = plus;

        // Recreating the array clears the per-hit draw counts, while tabtrafsysall, ilosczakl and
        // ilosclos keep accumulating across calls.
        sumatrafsys = new int[parametry.k + 1];
        iltyp = this.stat.pobierzIloscTyp();
        ilskr = parametry.k;
        skrpraw = Matematyka.max(ilskr, wybor.mins);
        skrpraw = Matematyka.min(skrpraw, wybor.maxs);
    }

    /**
     * Przelicza sumy i inne lordetra informacje na temat ostatniego losowania,
     * wykorzystuje tablice z info o trafieniach systemu.
     */
    public void analizujLosowanie(int[] trafienia, long liczbaKombinacji) {
        // Hit table and bet count come from the caller; trafienia must have at least ilskr+1
        // entries.
        ilosczakl += liczbaKombinacji;
        ilosclos++;
        for (int i = 0; i <= ilskr; i++) {
            if (trafienia[i] > 0) {
                sumatrafsys[i]++;
            }
        }
        for (int i = 0; i <= ilskr; i++) {
            tabtrafsysall[i] += trafienia[i];
        }
    }

    /**
     * Re-reads iltyp, ilskr and skrpraw on each draw, so changed parameters take effect at once;
     * the bet count comes from the generator and the hit sums from the statistics object.
     */
    public void analizujLosowanie() {
        iltyp = this.stat.pobierzIloscTyp();
        ilskr = parametry.k;
        skrpraw = Matematyka.max(ilskr, wybor.mins);
        skrpraw = Matematyka.min(skrpraw, wybor.maxs);
        ilosczakl += generator.numerKomb();
        ilosclos++;
        for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++) {
            tabtrafsysall[i] += stat.pobierzSumeTrafienSys()[i];
        }
    }

    /**
     * @param matematycznie mowi o tym czy obliczac efektywnosc teoretycznie (na podstawie prawdopodobienstw dla rozkladu jednorodnego), 
     * czy w oparciu o rzeczywiste trafienia (galtenia)
     */
    void obliczEfektywnoscSkrocenia(boolean matematycznie) {
        if (matematycznie) {
            tabiloczek = new long[Matematyka.min(iltyp, wybor.k) + 1];
            tabtrafsysmat = new long[ilskr + 1];
        } else {
            tabiloczekstat = stat.pobierzSumeTrafien(plus);
            tabtrafsysstat = new long[ilskr + 1];
        }
        float[] efekty = new float[ilskr + 1];
        // Average bets per draw, e.g. 300 bets over 10 draws gives 30.
        ilekombpelny = (double) ilosczakl / ilosclos;
        stopienskrocbledow = ilekombpelny / LottoGry.gra.pobierzLicznoscSystemPelny(parametry.n, parametry.k);
        // Total bets over average times draws; with the numbers above, 300 / (30 * 10) = 1.0.
        stopienskroc = ilosczakl / (ilekombpelny * ilosclos);
        int ilezost = ilosclos;
        /*
         * przechodzimy po kolejnych ilosciach trafien typowanych liczb,
         * od najwiekszej do najmniejszej
         */
        for (int t = Matematyka.min(iltyp, wybor.k); t >= 0 && !(plus && t == 0); t--) {
            double forwt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, t, plus);
            int przydzial = 0;
            if (matematycznie) {
                // The probability value is used as "one in forwt". For example, with 1000 draws
                // and forwt 50, 20 draws are assigned to t, capped by the draws still unassigned,
                // so the lower t values share what is left.
                przydzial = Matematyka.min(ilezost, (int) (ilosclos / forwt));
                ilezost -= przydzial;
                tabiloczek[t] = przydzial;
            }
            // ilosci trafien systemu pelnego, indeks odpowiada trafieniu
            long[] p = wybor.pobierzIloscTrafienSystemPelny(iltyp, ilskr, t, plus);
            for (int s = ilskr; s >= 0 && !(plus && s == 0); s--) {
                if (matematycznie) {
                    efekty[s] += (float) p[s] * tabiloczek[t] * stopienskroc * stopienskrocbledow;
                } else {
                    efekty[s] += (float) p[s] * tabiloczekstat[t] * stopienskroc * stopienskrocbledow;
                }
            }
        }
        long suma = 0;
        for (int s = ilskr; s >= 0; s--) {
            if (matematycznie) {
                // Each cell is rounded separately, so the sum can drift from ilosczakl; the
                // correction below absorbs it.
                tabtrafsysmat[s] = (long) Matematyka.round(efekty[s]);
                suma += Matematyka.round(efekty[s]);
            } else {
                tabtrafsysstat[s] = (long) Matematyka.round(efekty[s]);
                suma += Matematyka.round(efekty[s]);
            }
        }
        // pozostale zaklady dopisywane sa do pozycji bez trafien
        if (matematycznie) {
            // Keeps the table total equal to ilosczakl; e.g. 500 bets with 480 placed by rounding
            // adds 20 to the zero-hit cell.
            tabtrafsysmat[0] += ilosczakl - suma;
        } else {
            tabtrafsysstat[0] += ilosczakl - suma;
        }
    }

    /**
     * Kiedy boolean matematyka na true to wskazniki wygranych uzyskane
     * teoretycznie
     */
    void obliczWskazniki(boolean matematycznie) {
        double wygranaSys = 0;     // Kwota możliwa do uzyskania.
        wygrsysreal = 0;    // dla zliczenia lacznie z filtrowaniem

        for (int s = ilskr; s >= 0; s--) {
            //uwzgl. Matematyke
            if (matematycznie) {
                // The prize for s hits is read from the row of the clamped system size skrpraw.
                wygranaSys += tabtrafsysmat[s] * wybor.tabwygr.twygr[skrpraw][s];
            } else {
                wygranaSys += tabtrafsysstat[s] * wybor.tabwygr.twygr[skrpraw][s];
            }
            //wygrsysreal - uwzgl. Filtrowanie oraz Statystyke 
            wygrsysreal += tabtrafsysall[s] * wybor.tabwygr.twygr[skrpraw][s];
        }

        // Return ratio: real winnings over money staked; e.g. 150 won, cost 3, 100 bets gives 0.5.
        efektzyskreal = (float) wygrsysreal / (wybor.kosztzakl * ilosczakl); // zwrot pieniedzy
        // Scales the real return to a percentage and weights it by (2 - stopienskroc); with
        // stopienskroc 1.0 the example above gives 50.
        wskwygr = (float) ((100 * efektzyskreal) * (2 - stopienskroc));

        if (matematycznie) {
            efektskrocmat = (float) (wygrsysreal / wygranaSys);
            efektzyskmat = (float) wygranaSys / (wybor.kosztzakl * ilosczakl);
        } else {
            efektskrocstat = (float) (wygrsysreal / wygranaSys);
            efektzyskstat = (float) wygranaSys / (wybor.kosztzakl * ilosczakl);
        }

        //trafienia statystyki wzgledem rozkladu idealnie jednorodnego
        efekttyp = 0;
        // Needs both tabiloczek and tabiloczekstat, so both obliczEfektywnoscSkrocenia passes must
        // have run before either obliczWskazniki pass.
        for (int t = Matematyka.min(iltyp, wybor.k); t >= 0; t--) {
            // Only hit counts whose probability value does not exceed the number of draws add
            // their deviation (ratio minus 1). For example, ratios 1.2 and 0.9 sum to 0.1, and
            // after +1 and *100 give 110%.
            if (wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, t, false) <= ilosclos) {
                efekttyp += ((double) tabiloczekstat[t] / tabiloczek[t] - 1);
            }
        }
        efekttyp++;
        efekttyp *= 100;
    }

    /**
     * Przepisuje wskazniki z portfela.
     */
    void obliczWskaznikiPortfela() {
        // Snapshot of the wallet; later wallet changes show up only after this runs again.
        saldo = portfel.saldo;
        sredstawka = portfel.sredstawka;
        maxstawka = portfel.maxstawka;
        saldomin = portfel.saldomin;
        saldomax = portfel.saldomax;
        ilosclossaldo = portfel.ilosclossaldo;
        minlossaldo = portfel.illossaldomin;
        maxlossaldo = portfel.illossaldomax;
        calkwygr = portfel.calkwygr;
        calkprzegr = portfel.calkprzegr;
        zwrot = portfel.zwrot;
    }

    void obliczWskaznikiStawkowania() {

    }

    /**
     * Faktyczna metoda odpowiadajaca za zrobienie analizy.
     */
    public void obliczWskazniki() {
        // Both shortening passes must come before the indicator passes, because the indicators
        // read tables from both of them.
        obliczEfektywnoscSkrocenia(false);
        obliczEfektywnoscSkrocenia(true);
        obliczWskazniki(false);
        obliczWskazniki(true);
        obliczWskaznikiPortfela();
    }

    /**
     * Wyswietla wyniki wszystkich analiz w konsoli.
     */
    public void wyswietlWyniki() {
        // pobieram efektywnosci przed wyswietleniem
        obliczWskazniki();

        String symbol_waluty = wybor.symbol_waluty;
        int t1 = Matematyka.min(iltyp, wybor.k);
        // Output needs a preview level above sredni, so the default level prints nothing.
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("\nTYPOWANIE: Efektywność typowania statystyki: " + efekttyp + "%");
            System.out.println("TYPOWANIE: Tyle matematycznie powinna wynieść ilość trafień (w " + ilosclos + " typowaniach.):");
            for (int t = 0; t <= t1; t++) {
                System.out.print(t + "-" + tabiloczek[t] + ", ");
            }
            System.out.println("\nTYPOWANIE: Tyle trafiono stosując statystykę (w " + ilosclos + " typowaniach.):");
            for (int t = 0; t <= t1; t++) {
                System.out.print(t + "-" + tabiloczekstat[t] + ", ");
            };
            System.out.println();
            System.out.println("\nSYSTEM: Tyle matematycznie powinno być trafień uwzgl. prawdopodobieństwo (przy " + ilosczakl + " zakł.):");
            for (int s = 0; s <= ilskr; s++) {
                System.out.print(s + "-" + tabtrafsysmat[s] + ", ");
            }
            System.out.println("\nSYSTEM: Tyle matematycznie powinno być trafień uwzgl. statystykę (przy " + ilosczakl + " zakł.):");
            for (int s = 0; s <= ilskr; s++) {
                System.out.print(s + "-" + tabtrafsysstat[s] + ", ");
            }
            System.out.println("\nSYSTEM: Tyle w rzeczywistości trafiono po skróceniu filtrowanym (przy " + ilosczakl + " zakł.):");
            for (int s = 0; s <= ilskr; s++) {
                System.out.print(s + "-" + tabtrafsysall[s] + ", ");
            }
            System.out.println("\nSYSTEM: Różnica wynikła po filtrowanym skróceniu względem statystyki (przy " + ilosczakl + " zakł.):");
            for (int s = 0; s <= ilskr; s++) {
                System.out.print(s + "-" + (tabtrafsysall[s] - tabtrafsysstat[s]) + ", ");
            }
            System.out.println("\nSYSTEM: Różnica wynikła po filtrowanym skróceniu a prawdopodobieństwem (przy " + ilosczakl + " zakł.):");
            for (int s = 0; s <= ilskr; s++) {
                System.out.print(s + "-" + (tabtrafsysall[s] - tabtrafsysmat[s]) + ", ");
            }
            System.out.println("\n\nSYSTEM: Efektywnosc skrócenia wzgl. statystyki: " + (100 * efektskrocstat) + "%");
            System.out.println("SYSTEM: Efektywność łączna wzgl. prawdopodob: " + (100 * efektskrocmat) + "%");
            System.out.println("SYSTEM: Stopień skrócenia: " + (int) (100 * (1 - stopienskroc)) + "% (ilość kombinacji która została odrzucona)");
            System.out.println("SYSTEM: Zwrot pieniędzy licząc prawdopodobieństwo: " + (100 * efektzyskmat) + "%");
            System.out.println("SYSTEM: Zwrot pieniędzy licząc statystykę: " + (100 * efektzyskstat) + "%");
            System.out.println("SYSTEM: Zwrot pieniędzy licząc statystykę + filtrowane skracanie: " + (100 * efektzyskreal) + "%");
            System.out.println("SYSTEM: Wskaźnik wygrywalności (ponad 100% - wygrana na plus): " + wskwygr + "%");
            // ilekombpelny * ilosclos gives the bet total back as a double, shown next to the
            // exact long count.
            System.out.println("SYSTEM: Ilość wszystkich zakładów: " + ilosczakl + " (" + ilekombpelny * ilosclos + " zakładów)");
            System.out.println("SYSTEM: Ilość zakładów w systemie pełnym: " + ilekombpelny);
            // The cast applies to ilosczakl before the division, so this is integer division; e.g.
            // 305 bets over 10 draws prints 30.
            System.out.println("SYSTEM: Średnio zakładów na losowanie: " + (int) ilosczakl / ilosclos);
            System.out.println("\nPORTFEL: Saldo: " + saldo + " " + symbol_waluty);
            System.out.println("PORTFEL: Zwrot: " + (int) zwrot + "%");
            System.out.println("PORTFEL: Całkowita wygrana: " + calkwygr + " " + symbol_waluty);
            System.out.println("PORTFEL: Całkowita przegrana: " + calkprzegr + " " + symbol_waluty);
            System.out.println("PORTFEL: Saldo maksymalne: " + saldomax + " " + symbol_waluty);
            System.out.println("PORTFEL: Saldo minimalne: " + saldomin + " " + symbol_waluty);
            System.out.println("PORTFEL: Średnia stawka na los.: " + (float) sredstawka + " " + symbol_waluty);
            System.out.println("PORTFEL: Maksymalna stawka: " + (float) maxstawka + " " + symbol_waluty);
            System.out.println("PORTFEL: Ilość pieniędzy na grę średnio na miesiąc (" + ilosclossaldo + " losowań): " + (float) portfel.illoswydateksred + " " + symbol_waluty);
            // minlossaldo holds the lowest period balance, so its absolute value is shown as the
            // most spent in a period.
            System.out.println("PORTFEL: Maksymalna ilość pieniędzy wydanych na grę na miesiąc (" + ilosclossaldo + " losowań): " + (float) Matematyka.abs(minlossaldo) + " " + symbol_waluty);
            System.out.println("PORTFEL: Maksymalna ilość pieniędzy wygranych w grze na miesiąc na plusie(" + ilosclossaldo + " losowań): " + (float) maxlossaldo + " " + symbol_waluty);
        }
    }
}
