/*
 * Sizes and places lotto stakes over a series of draws for one game variant. It keeps one shared
 * CeleBudzet ledger and a set of Cele targets, one for each hit count whose payout exceeds the bet
 * cost. ustawParametry must run after the constructor and before any draw, because it loads the
 * parameters, seeds the ledger and builds the targets that every later call reads. For each draw,
 * ustalStawke sets stawka from the largest unfrozen target stake. sprawdzWygrana then turns hit
 * counts into winnings at that stake, credits the matching target or the ledger, and calls
 * przelejSaldoNaStawki to move surpluses and losses between the targets and the ledger.
 */
package Nortara;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Wygrane;

import java.util.Vector;

public class Nortara_2 {
    
    final int MAX_ILOSC_TUR = 100;
    
    LottoGry.gra wybor;
    Wygrane wygr;

    
    /**
     * Bounded hit count: it sizes the result arrays (skr+1 slots) and picks the payout table row.
     */
    int skr;
    int typ;
     
    ParametryStawkowania params;
    
    /**
     * One ledger is handed to every Cele built in wybierzCele, so the targets and this class
     * update the same totals.
     */
    public CeleBudzet budzet = new CeleBudzet();
    
    /**
     * Active targets, in ascending prawdcelu order; szukajCel and the stake choice both rely on
     * this order.
     */
    public Cele trafienia[];
    
    /**
     * Set only when some created target's cel equals params.celstawkowania; that target is also
     * flagged niemroz.
     */
    public Cele celmax;
        
    /**
     * Stake for the current draw, zero on skipped draws; sprawdzWygrana multiplies every payout by
     * it.
     */
    public long stawka;
    
        
    LottoGry.TrybyPodgladu podglad = LottoGry.TrybyPodgladu.sredni;
    
    
    
    /**
     * skrot is raised to at least gry.mins, then lowered to at most gry.maxs before it is stored,
     * e.g. mins 5, maxs 10 and skrot 12 give skr 10.
     */
    public Nortara_2(LottoGry.gra gry, int typ, int skrot) {
        skrot = Matematyka.max(gry.mins, skrot);
        skrot = Matematyka.min(gry.maxs, skrot);
        
        wybor = gry;
        wygr = gry.tabwygr;
        this.typ = typ;
        skr = skrot;        
    }
    
    
    
    public void ustawParametry(ParametryStawkowania parametry) {        
        params = parametry;
        
        // Either a plus game or a game with an extra number switches to tabwygrplus when the
        // parameters ask for it; this choice feeds only wybierzCele, since sprawdzWygrana picks
        // its table on each call.
        if (wybor.grazplus && parametry.wygranazplus) {
            wygr = wybor.tabwygrplus;
        }
        
        if (wybor.dodatkowa_liczba && parametry.wygranazplus) {
            wygr = wybor.tabwygrplus;
        }
                
        // A positive opening balance seeds the reserve and the total balance. A negative one
        // becomes equal loss and winnings amounts, e.g. -200 gives przegr 200 and wygrana 200.
        // Zero changes neither.
        if (parametry.saldopocz > 0) {
            budzet.zapas = Matematyka.max(parametry.saldopocz, 0);
            budzet.calkbilans = Matematyka.max(parametry.saldopocz, 0);
        }
        
        if (parametry.saldopocz < 0) {
            budzet.przegr = Matematyka.abs(Matematyka.min(parametry.saldopocz, 0));
            budzet.wygrana = Matematyka.abs(Matematyka.min(parametry.saldopocz, 0));
        }
        
        budzet.saldponadwygr = parametry.saldoponadwygr;
        
        budzet.prawdstawkpeln = parametry.saldodowygrwsp;
        
        budzet.ekonomicznie = parametry.ekonomicznie;
        
        budzet.kwotadowygr = parametry.kwotadowygr;
        
        
        // Runs last because each new Cele receives params and the ledger fields set above.
        wybierzCele();        
    }
    
    
    
    /**
     * Rebalances money after each result; zmiana records whether any target was settled, and only
     * then can surplus be banked as winnings at the end.
     */
    void przelejSaldoNaStawki() {
        boolean zmiana = false;
        
        // A positive target balance moves to the reserve; a finished target's debt moves to the
        // loss pool; both are then reset.
        for(Cele cel: trafienia) {
            if (cel.saldo > 0) {
                budzet.zapas += cel.saldo;
                cel.resetujSaldo();
                
                zmiana = true;
            }
            else if (cel.koniec) {
                budzet.przegr += Matematyka.abs(Matematyka.min(cel.saldo, 0));
                cel.resetujSaldo();
                
                zmiana = true;
            }
        }
        
        // Reserve and loss cancel by the smaller amount, e.g. zapas 30 and przegr 50 leave zapas 0
        // and przegr 20.
        double nadwyzka = Matematyka.min(budzet.zapas, budzet.przegr);
        budzet.przegr -= nadwyzka;
        budzet.zapas -= nadwyzka;
                
        
        // The reserve next repays celmax's recorded loss into its balance.
        nadwyzka = Matematyka.min(celmax.przegrana, budzet.zapas);
        celmax.saldo += nadwyzka;
        celmax.przegrana -= nadwyzka;
        budzet.zapas -= nadwyzka;
        
        
        // The amount celmax reports is moved from the loss pool into celmax as debt, which lowers
        // its balance.
        nadwyzka = celmax.stawkujPrzegranaDoPrawdCelu(budzet.przegr, budzet.zapas, budzet.kwotadowygr);
        celmax.saldo -= nadwyzka;
        budzet.przegr -= nadwyzka;
                
        
        // Leftover reserve tops up the other targets' negative balances, e.g. saldo -15 with zapas
        // 10 gives saldo -5 and zapas 0.
        for(Cele cel: trafienia) {
            if (cel != celmax) {
                nadwyzka = Matematyka.min(Matematyka.abs(Matematyka.min(cel.saldo, 0)), budzet.zapas);
                cel.saldo += nadwyzka;
                budzet.zapas -= nadwyzka;                
            }
        }       
        
        
        // Reserve that exceeds the loss by more than saldponadwygr is banked: zapas 120, przegr 20
        // and a limit of 50 move 50 to wygrana, leaving zapas 70.
        if (zmiana) {            
            nadwyzka = budzet.zapas - budzet.przegr;
            if (nadwyzka > budzet.saldponadwygr) { 
                nadwyzka -= budzet.saldponadwygr;
                
                budzet.wygrana += nadwyzka;
                budzet.zapas -= nadwyzka;
            }
        }
    }
    
    
    
    public void ustalStawke(long iloscLosowan) {
        // The counter rises before the modulo, so coilelosstw 3 stakes on games 3, 6, 9; values
        // below 1 act as 1, which stakes every game.
        budzet.iloscgier += 1;
        
        aktualizujStatystyke();

        long l1 = budzet.iloscgier % Matematyka.max(params.coilelosstw, 1);
        if (l1 == 0) {
            for(Cele cel: trafienia) {
                cel.przygotujDoStawkowania(iloscLosowan);
                cel.obliczStawke(iloscLosowan);
            }
            
            wybierzNajlepszaStawke(iloscLosowan);
        }
        else stawka = 0;
        
        // Skipped games contribute a stake of 0 to this maximum.
        budzet.maxstawka = Matematyka.max(stawka, budzet.maxstawka);
        
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("Stawka: " + stawka);
        }
    }
    
    
    /**
     * Counts draws between moments of positive total balance: on a positive balance the gap feeds
     * the min and max and is reset; otherwise both counters grow.
     */
    void aktualizujStatystyke() {
        if (budzet.calkbilans > 0) {
            // The first positive balance only seeds the minimum; loswygrcount is incremented
            // before the division, so the divisor is never zero there.
            if (budzet.minloswygr == 0) {
                budzet.minloswygr = budzet.iloscloswygr;
            }
            else {
                budzet.minloswygr = Matematyka.min(budzet.iloscloswygr, budzet.minloswygr);
                
                budzet.loswygrcount += 1;
                budzet.sredwygrcount = budzet.losprzegrcount/budzet.loswygrcount;
            }
            
            budzet.maxloswygr = Matematyka.max(budzet.iloscloswygr, budzet.maxloswygr);            
            budzet.iloscloswygr = 0;
        }
        else {
            budzet.losprzegrcount += 1;
            budzet.iloscloswygr += 1;
        }
    }
    
    
    
    //wybiera celu do zagrania
    private void wybierzNajlepszaStawke(long iloscLosowan) {
        // Picks the unfrozen target with the strictly highest stake, so ties keep the earlier,
        // lower-prawdcelu target; if no stake exceeds zero, stawka stays 0 and nothing is played.
        stawka = 0;
        Cele wcel = null;
        for(Cele cel: trafienia) {
            if (!cel.zamrozona && cel.stawka > stawka) {
                wcel = cel;
                stawka = cel.stawka;
            }
        }        
        
        if (wcel == null) return;        
        
        // The portfolio is told about the play only when the chosen target accepts the stake.
        if (wcel.stawkuj(iloscLosowan)) {
            if (params.klasaportfel != null) {
                params.klasaportfel.zagraj(iloscLosowan, stawka);
            }            
        }    
    }    
    
    
    /**
     * wynik must be within 0..skr; it becomes a count array holding a single hit, e.g. wynik 3
     * gives one hit of size 3.
     */
    public double sprawdzWygrana(int wynik, boolean graPlus, boolean dodatkowa, int nrstawki) {
        int zaklady[] = new int[skr+1];
        
        zaklady[wynik] = 1;
        return sprawdzWygrana(zaklady, graPlus, dodatkowa, nrstawki);
    }
    
    
    
    public double sprawdzWygrana(int wyniki[], boolean graPlus, boolean dodatkowa, int nrstawki) {
        int max, i;
        double saldo;
        
        // Finds the highest hit count with a positive tally; all-zero tallies leave max at -1.
        for(max = skr;max >= 0;max--) {
            if(wyniki[max] > 0) break;
        }
                
        saldo = 0;
        // Each tally adds payout times count times stake, e.g. payout 10, two hits and stake 2 add
        // 40; the plus-game flag is checked before the extra-number flag, and both use
        // tabwygrplus.
        for(i=skr;i >= 0;i--) {  
            if (wybor.grazplus && graPlus) {
                saldo += wybor.tabwygrplus.twygr[skr][i] * wyniki[i] * stawka;
            }
            else if (wybor.dodatkowa_liczba && dodatkowa) {
                saldo += wybor.tabwygrplus.twygr[skr][i] * wyniki[i] * stawka;
            }                        
            else {
                saldo += wybor.tabwygr.twygr[skr][i] * wyniki[i] * stawka;
            }
        }
        
        if (params.klasaportfel != null) {
            params.klasaportfel.wygrana(skr, wyniki, stawka, false);
        }
        
        
        // Winnings go to the first target, in prawdcelu order, whose cel is at most max; with no
        // such target they go to the ledger reserve.
        Cele trf = szukajCel(max);
        if (trf != null) {
            trf.aktualizujWygrana(saldo, stawka);
            
            if (trf.zamrozona) {
                if (trf == celmax)
                    budzet.maxzamrozonych++;
                else
                    budzet.zamrozonych++;
            }
            budzet.ilosctur++;
        }
        else {
            if (max >= celmax.cel) {
                celmax.koniec = true;        
            }
            
            budzet.zapas += saldo;
            budzet.aktualizujWygranaAll(saldo);
        }     
        
        
        // Runs after every result, so balances are settled before the next stake is set.
        przelejSaldoNaStawki();

        
        return saldo;
    }
    
    
    
    /**
     * Scans in stored order, not by closeness of cel, and returns null when every cel exceeds
     * trafienie.
     */
    public Cele szukajCel(int trafienie) {
        for(Cele cel: trafienia) {
            if (cel.cel <= trafienie) {
                return cel;
            }
        }
        
        return null;
    }        


    
    //wybór celu do zagrania
    public void wybierzCele() {        
        // One target per hit count whose payout beats the bet cost; the vector is cleared after
        // copying and reused for the filtered list.
        Vector<Cele> t = new Vector<>();
        Cele cele[], tcel;
        int i;
        
        for(i=0;i<=skr;i++) {
            if (wygr.twygr[skr][i] > wybor.kosztzakl) { 
                tcel = new Cele(wybor, params, typ, skr, i, budzet);
                t.add(tcel);
            }
        }
        
        cele = new Cele[t.size()];        
        t.toArray(cele); t.clear();
        
        sortujCelePrawd(cele);                
        // In economic mode only the target equal to celstawkowania is kept; otherwise every target
        // up to it is kept.
        for(i=0;i<cele.length;i++) {
            if (budzet.ekonomicznie) {
                if (cele[i].cel == params.celstawkowania) {
                    t.add(cele[i]);
                }
            }
            else {
                if (cele[i].cel <= params.celstawkowania) {
                    t.add(cele[i]);
                }
            }
            
            
            if (cele[i].cel == params.celstawkowania) {
                celmax = cele[i];
                celmax.niemroz = true;
            }            
        }
                
        trafienia = new Cele[t.size()];    
        t.toArray(trafienia);
    }
    
    /**
     * Stable ascending insertion sort by stawekmax using adjacent swaps; the strict < leaves equal
     * keys in place.
     */
    public void sortujCeleNajlepszeStawki(Cele cele[]) {
        for(int j=0;j<cele.length;j++) {
            for(int i=j;i>0;i--) {
                if (cele[i].stawekmax < cele[i-1].stawekmax) {
                    Cele tmp = cele[i];
                    cele[i] = cele[i-1];
                    cele[i-1] = tmp;
                }
            }
        }   
    }
    
    
    /**
     * The same insertion sort, keyed on prawdcelu, which fixes the order trafienia is built in.
     */
    public void sortujCelePrawd(Cele cele[]) {
        for(int j=0;j<cele.length;j++) {
            for(int i=j;i>0;i--) {
                if (cele[i].prawdcelu < cele[i-1].prawdcelu) {
                    Cele tmp = cele[i];
                    cele[i] = cele[i-1];
                    cele[i-1] = tmp;
                }
            }
        }   
    }
    
        
    public void ustawTrybPodgladu(LottoGry.TrybyPodgladu p) {
        podglad = p;
    }    
    
    
    public void podsumowanie() {
        // Balances print above sredni; counts and ratios print only at maksymalny.
        if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) {
            System.out.println("Aktualny bilans gry: " + budzet.calkbilans);
            System.out.println("Ca\u0142kowita wygrana: " + budzet.calkwygrana);
            System.out.println("Ca\u0142kowity wydatek: " + budzet.calkwydatek);
            System.out.println("Saldo zapasowe: " + budzet.zapas);
            System.out.println("Przegrana: " + budzet.przegr);
            System.out.println("Wygrana: " + budzet.wygrana); 
            System.out.println("Maksymalna stawka: " + budzet.maxstawka);
        }
        
        if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom) {            
            System.out.println("Zamrozonych: " + budzet.zamrozonych);
            System.out.println("Zamrozonych z maks. prawd: " + budzet.maxzamrozonych);
            // The float cast avoids integer division, e.g. 3 frozen out of 60 rounds prints 5.0%;
            // zero rounds prints NaN or Infinity.
            System.out.println("Ryzyko przegrania tury: " + 100*budzet.zamrozonych/((float)budzet.ilosctur) + "%");
            System.out.println("Ryzyko przegrania ca\u0142ej gry: " + 100*budzet.maxzamrozonych/((float)celmax.ilosctur) + "%");
            System.out.println("Najwi\u0119ksza ilo\u015b\u0107 losowa\u0144 pomi\u0119dzy wygran\u0105 (zwrotem): " + budzet.maxloswygr);
            System.out.println("\u015arednia ilo\u015b\u0107 losowa\u0144 pomi\u0119dzy wygran\u0105 (zwrotem)" + budzet.sredwygrcount);
            System.out.println("Ilo\u015b\u0107 losowa\u0144 \u0142\u0105czonch do przysz\u0142ej wygranej: " + budzet.iloscloswygr);
            System.out.println("Nadmiar / niedobor (zle oszacowanie) z trafienia poszczeg\u00f3lnych cel\u00f3w: ");                                
            
            for(int i=0;i<trafienia.length;i++) {
                System.out.println("Cel: " + trafienia[i].cel + ", wsp\u00f3\u0142czynnik oszacowania wygranej: " + trafienia[i].wygranawsp);
            }
        }
    }    
}
