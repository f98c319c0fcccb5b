/*
 * Reorders the first iltyp entries of a ticket (liczby) using iltyppodrz extra numbers (podrzut),
 * or pushes out ticket numbers that occur among them. miksuj dispatches by option.
 * miksujKtoraPozycja ranks both lists and interleaves them. miksujGestosc scores each distinct
 * candidate from numer and keeps iltyp of them. Both use sortujOpcja for the final ordering.
 * ustawLiczbyStatystyki must be called before options 4-7, which read numer at number-1. tabrzut
 * is a flag table indexed by number value that wykluczLiczby sets and clears within one call.
 */
package Galtenia;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

public class MiksujLiczby {
    LottoGry.gra wybor;
    int[] trafpozycjesuma;
    int iltyp, iltyppodrz;
    byte[] tabrzut;
    LiczbyStatPrawdziwe[] numer;

    /**
     * tworzy klase
     * @param wybor
     * @param iltyp
     */
    public MiksujLiczby(LottoGry.gra wybor, int iltyp, int iltyppodrz){
        this.wybor = wybor;
        this.iltyp = iltyp;
        this.iltyppodrz = iltyppodrz;

        tabrzut = new byte[wybor.n+1];
    }

    public void ustawLiczbyStatystyki(LiczbyStatPrawdziwe[] numer){
        this.numer = numer;
    }

    public void ustawParamerty(int[] trafpozycjesuma){
        this.trafpozycjesuma = trafpozycjesuma;
    }

    /**
     * miksuje liczby zapisane w podanej tablicy
     * Opcje miksowania:
     0 - wg statystyki / rosnacy prawd - potozenie wzgledne
     1 - wg statystyki / male grupy - potozenie wzgledne
     2 - wg statystyki / sortuj - potozenie wzgledne
     3 - wg statystyki / duze grupy - potozenie wzgledne
     4 - wg statystyki / rosnacy prawd - gestosc liczb
     5 - wg statystyki / male grupy - gestosc liczb
     6 - wg statystyki / sortuj - gestosc liczb
     7 - wg statystyki / duze grupy - gestosc liczb
     8 - wyklucz liczby
     * @param sposob - metoda miksowania
     * @param liczby
     * @param podrzut
     */
    public void miksuj(int sposob, byte[] liczby, byte[] podrzut){
        // Values outside 0-8 leave both arrays unchanged.
        switch(sposob){
            case 0: miksujKtoraPozycja(liczby, podrzut, 0); break;
            case 1: miksujKtoraPozycja(liczby, podrzut, 1); break;
            case 2: miksujKtoraPozycja(liczby, podrzut, 2); break;
            case 3: miksujKtoraPozycja(liczby, podrzut, 3); break;
            case 4: miksujGestosc(liczby, podrzut, 0); break;
            case 5: miksujGestosc(liczby, podrzut, 1); break;
            case 6: miksujGestosc(liczby, podrzut, 2); break;
            case 7: miksujGestosc(liczby, podrzut, 3); break;
            case 8: wykluczLiczby(liczby, podrzut); break;
        }
    }

    private void miksujGestosc(byte[] liczby, byte[] podrzut, int sposob){
        // Candidates are the ticket numbers followed by the podrzut numbers, capped at n in total.
        int rozmiar = Matematyka.min(iltyp+iltyppodrz, wybor.n);
        //obliczanie gestosci dla wszystkich liczb
        float[][] gestosc = new float[rozmiar][2]; // 0 - czy liczby juz liczylem, jezeli tak to zostaw, 1 - gestosc
        int ielemwtabgestosci = 0;

        for(int i=0;i<rozmiar;i++){
            byte liczbaObliczanaGestosc;
            if (i < iltyp) liczbaObliczanaGestosc = liczby[i];
            else liczbaObliczanaGestosc = podrzut[i-iltyp];

            boolean zapiszLoszenie = true;
            // Rows not yet filled hold 0, which no number 1..n matches, so scanning j up to i
            // finds only real repeats.
            for(int j=0; j<i;j++){
                if (gestosc[j][0] == liczbaObliczanaGestosc){
                    zapiszLoszenie = false;
                    break;
                }
            }

            if (zapiszLoszenie){
                float ileRazy = numer[liczbaObliczanaGestosc-1].temperatura(1, 40) - numer[liczbaObliczanaGestosc-1].temperatura(2, 60)/2;

                gestosc[ielemwtabgestosci][0] = liczbaObliczanaGestosc;
                gestosc[ielemwtabgestosci][1] = ileRazy;
                ielemwtabgestosci++;
            }
        }
        // After sorting by score, sortujOpcja may overwrite column 1 with ranks in this order and
        // sort again. The first iltyp rows are then passed to wstawLiczbe for positions
        // 0..iltyp-1.
        Sortowanie.sortujTabWymiarT(gestosc, 0, ielemwtabgestosci-1, 1, true);
        sortujOpcja(gestosc, ielemwtabgestosci, sposob);
        for(int i=0; i<iltyp;i++) Sortowanie.wstawLiczbe(liczby, (byte) gestosc[i][0], i);
    }

    private void miksujKtoraPozycja(byte[] liczby, byte[] podrzut, int sposob){
        float[][] tabWaznosciLiczbDoLosu = new float[iltyp][2];
        float[][] tabWaznosciLiczbDoPodrz = new float[iltyppodrz][2];

        for(int i=0;i<iltyp;i++) tabWaznosciLiczbDoLosu[i][0] = liczby[i];
        // Column 1 starts at 0, so with sposob 0 each list keeps its input order.
        for(int i=0;i<iltyppodrz;i++) tabWaznosciLiczbDoPodrz[i][0] = podrzut[i];

        sortujOpcja(tabWaznosciLiczbDoLosu, iltyp, sposob);
        sortujOpcja(tabWaznosciLiczbDoPodrz, iltyppodrz, sposob);

        //w tabWaznosci sa liczby posortpowane po istotnosci
        int ktoraLosowana = 0;
        int ktoraPodrzucana = 0;
        int iletrafien = 0;

        // Alternates between the next ranked ticket number and the next podrzut number. A number
        // already among positions 0..iletrafien-1 is skipped, and any other is handed to
        // wstawLiczbe for position iletrafien. The loop stops once iltyp are placed or both lists
        // run out. For example, ranked ticket 5,9 and podrzut 9,12 with iltyp 2 pick 5 and then 9.
        do{
            if (ktoraLosowana < iltyp){
                boolean zapiszLoszenie = true;
                for(int j=0; j<iletrafien;j++){
                    if (liczby[j] == tabWaznosciLiczbDoLosu[ktoraLosowana][0]){
                        zapiszLoszenie = false;
                        break;
                    }
                }

                if (zapiszLoszenie){
                    Sortowanie.wstawLiczbe(liczby, (byte)tabWaznosciLiczbDoLosu[ktoraLosowana][0], iletrafien);
                    iletrafien++;
                }
                ktoraLosowana++;
            }
            if (ktoraPodrzucana < iltyppodrz){
                boolean zapiszLoszenie = true;
                for(int j=0; j<iletrafien;j++){
                    if (liczby[j] == tabWaznosciLiczbDoPodrz[ktoraPodrzucana][0]){
                        zapiszLoszenie = false;
                        break;
                    }
                }

                if (zapiszLoszenie){
                    Sortowanie.wstawLiczbe(liczby, (byte)tabWaznosciLiczbDoPodrz[ktoraPodrzucana][0], iletrafien);
                    iletrafien++;
                }
                ktoraPodrzucana++;
            }
        }while(iletrafien<iltyp && (ktoraLosowana < iltyp || ktoraPodrzucana < iltyppodrz));
    }

    private void sortujOpcja(float[][] tabWaznosci, int iltyp, int sposob){
        if (sposob == 0 || iltyp == 0) return;
        else if (sposob == 1 || sposob == 3){
            //makysmalna grupa w srodku
            int srednia = 0;
            for(int i=0;i<iltyp;i++){
                tabWaznosci[i][1] = i+1;
                srednia += tabWaznosci[i][1];
            }

            srednia /= iltyp;
            for(int i=0;i<iltyp;i++) tabWaznosci[i][1] = Matematyka.abs(srednia-tabWaznosci[i][1]);
            if (sposob == 1) Sortowanie.sortujTabWymiarT(tabWaznosci, 0, iltyp-1, 1, true);  //wzprastajaco
            else Sortowanie.sortujTabWymiarT(tabWaznosci, 0, iltyp-1, 1, false); //mal grupa na krancach

            return;
        }
        // sposob 2 replaces column 1 with positions 0..iltyp-1 before the sort with flag false.
        // Other values sort the existing column 1.
        if (sposob == 2) for(int i=0;i<iltyp;i++) tabWaznosci[i][1] = i;
        Sortowanie.sortujTabWymiarT(tabWaznosci, 0, iltyp-1, 1, false);
    }

    public void kolejneLosowowanie(byte[] tabWygrLosNoweLosowanie, byte[] tabWygrPodrzutNoweLosowanie) {

    }

    public void wykluczLiczby(byte[] tabloszenia, byte[] tnanp) {
        // Values index tabrzut directly, so they must lie in 0..n.
        for(int i=0;i<iltyppodrz;i++) tabrzut[tnanp[i]] = 1;

        boolean wykl;
        int ilwyk = 0;
        // wykluczona liczba przesuwana jest na koniec, wiec ten sam indeks sprawdzany jest ponownie
        for(int i=0;i<iltyp;){
            wykl = false;
            // The check does not depend on j and only needs iltyppodrz > 0. With 0, nothing is
            // marked and nothing is excluded.
            for(int j=0;j<iltyppodrz;j++){
                if (tabrzut[tabloszenia[i]] == 1){
                    wykl = true;
                    break;
                }
            }
            if (wykl){
                byte tns = tabloszenia[i];
                // Rotates the marked number to index n-1, so tabloszenia must hold at least n
                // entries.
                for(int j=i+1; j<wybor.n;j++){
                    tabloszenia[j-1] = tabloszenia[j];
                }
                tabloszenia[wybor.n-1] = tns;
                ilwyk++;
                // Caps rotations at n-iltyp (43 for n=49 and iltyp 6), so the loop ends even when
                // every number pulled into position i is also marked.
                if (ilwyk >= (wybor.n-iltyp)) break;
            } else i++;
        }

        // Clears the marks so the next call starts from all zero.
        for(int i=0;i<iltyppodrz;i++) tabrzut[tnanp[i]] = 0;
    }
}
