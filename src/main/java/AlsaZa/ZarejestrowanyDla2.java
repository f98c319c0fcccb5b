/*
 * Loads a program registration record from infouser.dat when the class is loaded, checks it, and
 * then answers static queries about which features and games are unlocked. The static initializer
 * reads the values in exactly the order generujPlik writes them. It then runs testujPola,
 * testujDysk, testujKlucz (only for a non-demo registration that is still marked valid),
 * testujKonf, aktualizujLicencje, testujCzas and testujDate, and calls testujInet only if the date
 * check passes. If the valid or demo flag changed along the way, everything is reset and the file
 * is rewritten. All state is static and shared, and the feature record licencja comes either from
 * the server record or from the bits of stempel or stempeldemo.
 */
package AlsaZa;

import Lordetra.LottoGry;

import WelneTix.UstawieniaGlobalne;

import WebService.KlientWebService;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

import javax.swing.JOptionPane;
import javax.xml.ws.soap.SOAPFaultException;

import soap.welnetix.KluczRekord;
import soap.welnetix.LicencjaRekord;

/**
 * Zarejestrowany dla2. Klasa odpowiedzialna za rejestracje programu (imie,
 * nazwisko, e-mail i klucz). Dane zapisywane sa w pliku infouser.dat w postaci
 * zakodowanej. Przy zaladowaniu klasy dane sa wczytywane z pliku i
 * weryfikowane (dysk, klucz, data waznosci, serwer).
 */
public class ZarejestrowanyDla2 implements Serializable {

    /**
     * The file holds separate values, not an instance of this class, so this version number only
     * matters if an instance is itself serialized.
     */
    private static final long serialVersionUID = 2L;

    /**
     * In testujKlucz, each key character's index in this 16-character alphabet is its 4-bit value;
     * a character not in the alphabet gives -1.
     */
    static final String kluczdest = "ABCDEFGH12345678";           // alfabet znakow klucza
    private static final String hsl = "ABRACAD123";
    
    /**
     * The name is relative, so the file is read and written in the process working directory.
     */
    private static final String plikzlicencja = "infouser.dat";
    // nr seryjny (zapisywany w stempel na bitach 28 - 31)
    static int numerserii;
    /**
     * aktywujBonus matches these codes with contains, so a longer input that includes a code also
     * activates it.
     */
    private static String bonus1kod = "aktywujbonus";
    private static String bonus2kod = "aktywujsuperbonus";
    private static String bonus3kod = "aktywujinneopcje";
    /**
     * testujDysk compares this with rozmdcakt, and pobierzDaneOKluczu sends its low 32 bits to the
     * server in two 16-bit halves.
     */
    static Long rozmdc;                 //rozmiar dysku twardego zapisany w pliku
    public transient static Long rozmdcakt;    //aktualny rozmiar dysku
    /**
     * Set to the current time whenever testujKlucz accepts a key, and sent to the server as a
     * decimal string.
     */
    static long czasRejestracji;        //czas w milisekundach kiedy klucz zostal zweryfikowany
    static long timestamp;              //czas ostatniego zapisu pliku
    static String klucz;
    static String klucz_temp;
    static String klucz_demo;
    static String imie = "";
    static String nazwisko = "";
    static String email = "";
    /**
     * Each feature constant is a distinct power of two from bit 0 to bit 25 of a stamp. czyWartosc
     * tests one bit, and sprawdzPoprawnoscLicencjiSerwer rebuilds a mask from the same values.
     */
    static final long systemy_strefowe = 1;
    static final long systemy_gwarancyjne = 2;
    static final long systemy_wielostrefowe = 4;
    static final long systemy_rownomierne = 8;
    static final long systemy_stawkowane = 16;
    static final long systemy_skrocone = 32;
    static final long systemy_statystyczne = 64;
    static final long nortara_podstawowe = 128;
    static final long nortara_systemowe = 256;
    static final long galtenia_wlasna = 512;
    static final long poprawianie_statystyki = 1024;
    static final long podsumowanie_rozszerzone = 2048;
    static final long chat = 4096;
    static final long drukowanie = 8192;
    static final long filtrytypowan = 16384;
    static final long galtenia0 = 32768;
    static final long galtenia1 = 65536;
    static final long galtenia2 = 131072;
    static final long galtenia3 = 262144;
    static final long idgry0 = 524288;
    static final long idgry1 = 1048576;
    static final long idgry2 = 2097152;

    static final long idgry3 = 4194304;
    static final long idgry4 = 8388608;
    static final long idgry5 = 16777216;
    static final long idgry6 = 33554432;

    /**
     * Taken from a 4-bit field as an offset from 2014, so a non-zero year falls in 2015 to 2029.
     */
    static int doczasuRok;      //jezeli 0 to nie obowiazuje
    static int doczasuMiesiac;  //jezeli 0 to nie obowiazuje
    /**
     * Bits 0-25 hold the feature flags, 28-31 the serial number, 32-35 the year offset and 36-39
     * the month, as testujKlucz and ustawParametryKlucza decode them.
     */
    static long stempel = 0L;   //bity dostepnych modulow oraz dane klucza
    /**
     * czyWartosc reads this stamp whenever the full registration is not valid, and
     * ustawParametryKlucza can replace it with the server's demo stamp.
     */
    static long stempeldemo = 25775083680L;
    static int kodklucza = 0;
    static int kodkluczademo = 0;
    /**
     * These flags are saved to the file; once one is true, testujInet does not contact the server
     * again for that mode.
     */
    private static boolean weryfikacjainet = false;
    private static boolean weryfikacjainetdemo = false;
    private static boolean poprawny = false;
    /**
     * The static block sets this to false before reading, so without a file the program starts
     * neither registered nor in demo mode.
     */
    static boolean demo = true;      //czy demo dla nie zarejestrowanego
    static Date demotimestamp = new Date(System.currentTimeMillis()); 
    /**
     * Set when the server answers with fault code 10201. Most checks and queries then skip their
     * work or report no access.
     */
    static boolean zablokowany=false;
    /**
     * aktualizujLicencje fills this either from licencja_serwer or from the stamp bits.
     */
    public static LicencjaRekord licencja; // obejmuje zarowno demo jak tez zarejestrowana
    public static LicencjaRekord licencja_serwer;  //tu sa dane z serwera o swoim kluczu
    public static KluczRekord kluczinfo; //informacje o kluczu
    
    public static boolean bonus1 = false;
    public static boolean bonus2 = false;
    public static boolean bonus3 = false;

    static {
        try {
            // Both flags start false so that a missing or unreadable file leaves the program
            // unregistered and not in demo mode.
            poprawny = false;
            demo = false;
            try {
                // najpierw czytamy dane z pliku
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(plikzlicencja));
                // Fields are assigned one at a time, so a file that ends early keeps the values
                // already read and leaves the rest at their defaults; the exception is swallowed.
                try {
                    imie = dekodujHEX((String) in.readObject());
                    nazwisko = dekodujHEX((String) in.readObject());
                    email = dekodujHEX((String) in.readObject());
                    klucz = dekodujHEX((String) in.readObject());
                    stempel = (Long) in.readObject();
                    kodklucza = (Integer) in.readObject();
                    numerserii = (Integer) in.readObject();
                    czasRejestracji = (Long) in.readObject();
                    demo = (Boolean) in.readObject();
                    klucz_demo = dekodujHEX((String) in.readObject());
                    kodkluczademo = (Integer) in.readObject();
                    stempeldemo = (Long) in.readObject();
                    poprawny = (Boolean) in.readObject();
                    timestamp = (Long) in.readObject();
                    weryfikacjainet = (Boolean) in.readObject();
                    weryfikacjainetdemo = (Boolean) in.readObject();
                    bonus1 = (Boolean) in.readObject();
                    bonus2 = (Boolean) in.readObject();
                    bonus3 = (Boolean) in.readObject();
                    doczasuRok = (Integer) in.readObject();
                    doczasuMiesiac = (Integer) in.readObject();
                    rozmdc = (Long) in.readObject();
                    zablokowany =(Boolean) in.readObject();
                    demotimestamp =(Date) in.readObject();
                    licencja_serwer=(LicencjaRekord) in.readObject();
                } catch (Exception e) {
                } finally {
                    in.close();
                }


            } catch (Exception e) {
            }
            // Built from the loaded data before any check runs, and rebuilt later by
            // aktualizujLicencje.
            kluczinfo=pobierzDaneOKluczu(demo);
            // Snapshots of the two flags. After all checks, a difference means the stored state is
            // no longer accepted and must be wiped.
            boolean zachowaj_poprawny=poprawny;
            boolean zachowaj_demo=demo;
            
            // testujPola runs before testujKlucz, so an empty name or surname has already cleared
            // poprawny before the key is read from the names.
            testujPola();
            testujDysk();
            
            if (poprawny && !demo)
            testujKlucz();
                    
           testujKonf();

           aktualizujLicencje();
           
           // The settings are loaded before testujCzas, because that method may overwrite fields
           // of UstawieniaGlobalne and save them.
           UstawieniaGlobalne.wczytajUstawienia(null);
           
           testujCzas();

           // The server is contacted only while the expiry date still holds; testujDate itself
           // clears both flags when it fails.
           if (testujDate())
           testujInet();
                 
               // resetuj erases the names, key and stamps, and generujPlik then saves that empty
               // state, so any failed check forces a new registration.
               if (zachowaj_poprawny!=poprawny || zachowaj_demo!=demo){
                    resetuj();
                  generujPlik();
                }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server for its time with a second argument of 2000 and ignores the result. Only a
     * SOAP fault whose text parses to 10201 has an effect: it sets UstawieniaGlobalne.czasN,
     * stores the current time in czasR and saves the settings. Any other failure is ignored.
     */
    private static void testujCzas(){
        //musi byc serwer
        try {
            KlientWebService ws= new KlientWebService();
            ws.zwrocCzasZSerwera("",2000);
        } catch (SOAPFaultException e){
            
            try {
                int kod_bledu = Integer.parseInt(e.getFault().getFaultString());
                if (kod_bledu == 10201) {
                    UstawieniaGlobalne.czasN=true;
                    UstawieniaGlobalne.czasR=new Date().getTime();
                    UstawieniaGlobalne.zapiszDoPliku(null);
                }
            } catch (Exception ex) {
                                    }

        } catch (Exception e) {
                            }
    }
    
    /**
     * Recomputes a checksum from the first 29 key characters and compares it with kodklucza.
     * Starting from 1, bit i is set when character i plus numerserii is odd. For example, with
     * numerserii 0 and a key where only character 0 has an odd code, the result is 1 + 1 = 2. It
     * returns false in demo mode, when blocked or when the key is not valid.
     */
    public static boolean testujKonf() {
        if (poprawny  && !zablokowany && !demo) {
            int kontrolka = 1;
            for (int i = 0; i < 29; i++) {
                kontrolka += ((((int) klucz.charAt(i) + numerserii) & 1) << i);
            }
            if (kodklucza == kontrolka) {
                return true;
            }
        }
        return false;
    }


    /**
     * Decodes the 29-character key against the name and surname. On success it sets stempel
     * (unless the server already verified it), numerserii, the expiry fields and czasRejestracji.
     * On failure it clears stempel and poprawny. A null key or one of another length fails at
     * once.
     */
    public static void testujKlucz() {
        if (zablokowany || demo)
            return;

        if (klucz == null) {
            poprawny = false;
            stempel = 0L;
            return;
        } else if (klucz.length() != 29) {
            poprawny = false;
            stempel = 0L;
            return;
        }
        {
            
            
            String n = imie;
            String s = nazwisko;
            String pom = "";

            // 11 znakow na przemian z imienia i nazwiska
            int c = 0;
            int k = 0;
            int l = 0;

            // Builds an 11-character string by taking letters alternately from the name and the
            // surname, starting again at the first letter when either runs out. For example, "Ab"
            // and "Xyz" give "AXbyAzbXAyb".
            for (int i = 0; i < 11; i++) {
                if (c % 2 == 0) {
                    if (k >= n.length()) {
                        k = 0;
                    }
                    pom += n.charAt(k);
                    k++;
                } else {
                    if (l >= s.length()) {
                        l = 0;
                    }
                    pom += s.charAt(l);
                    l++;
                }
                 c++;

            }
            
            String testw = pom;
            
            // Windows-1250 encodes one byte per character, so the array has 11 entries. Masking
            // keeps the low 7 bits of each byte.
            byte[] weryfikacja = testw.getBytes(Charset.forName("Windows-1250"));
            for (int i = 0; i < weryfikacja.length; i++) {
                weryfikacja[i] = (byte) (weryfikacja[i] & ((1 << 7) - 1));
            }
            byte[] weryfikacja_wzor = new byte[weryfikacja.length];


            // kontrolka ends as the checksum from the key's last two characters minus the values
            // of all the other characters. pozstr fills the 11 expected name values from the back,
            // and pozwynik fills eleven 4-bit fields from bit 40 down to bit 0 of stempel2.
            byte kontrolka = 0;
            long stempel2 = 0;
            int pozstr = 11;
            int pozwynik = 64 - 16 - 4;
            // The key is read from its last character to its first. Positions 29 and 28 hold the
            // checksum (high and low nibble). Positions 5, 10, 15, 20 and 25 are skipped.
            // Positions with remainder 1 or 3 modulo 5 give the name pattern, and those with
            // remainder 2 or 4 give stamp nibbles. Each value is XORed with a nibble of the
            // running kontrolka.
            for (int i = 29; i >= 1; i--) {
                byte kod = (byte) kluczdest.indexOf(klucz.charAt(i - 1));
                if (i == 29 - 1) {
                    kontrolka += kod;
                } else if (i == 29) {
                    kontrolka = (byte) (kod << 4);
                } else if (i % 5 == 0) {
                } else if (i % 5 == 1) {
                    pozstr -= 1;
                    kontrolka -= kod;
                    weryfikacja_wzor[pozstr] = (byte) (kod ^ (kontrolka & ((1 << 4) - 1)));


                } else if (i % 5 == 2) {
                    pozwynik -= 4;
                    kontrolka -= kod;
                    stempel2 += (long) ((((byte) (kod ^ (kontrolka)) & ((1 << 4) - 1))) & ((1 << 4) - 1)) << pozwynik;
                } else if (i % 5 == 3) {
                    pozstr -=  1;
                    kontrolka -= kod;
                    weryfikacja_wzor[pozstr] = (byte) (kod ^ ((kontrolka >> 4) & ((1 << 4) - 1)));
                } else if (i % 5 == 4) {
                    pozwynik -= 4;
                    kontrolka -= kod;
                    stempel2 += (long) (kod ^ ((kontrolka >> 4) & ((1 << 4) - 1) & ((1 << 4) - 1))) << pozwynik;
                }
            }
                        
            // The serial number must be known before the checksum, because it is added to every
            // name byte below.
            numerserii = (int) ((stempel2 >> 28) & ((1L << 4) - 1));

            // Each name byte is shifted by the serial number and added to a byte-sized sum, then
            // reduced modulo 16 to compare with the pattern taken from the key.
            byte suma_kontrolna = 0;
            for (int i = 0; i < weryfikacja.length; i++) {
                weryfikacja[i] = (byte) (weryfikacja[i] + numerserii);
                suma_kontrolna += weryfikacja[i];
                weryfikacja[i] = (byte) (weryfikacja[i] % 16);
            }

            // Three conditions must all hold: the name pattern matches, the decoded stamp equals
            // the stored one (or none is stored yet), and the key's checksum equals the name sum.
            if (Arrays.equals(weryfikacja, weryfikacja_wzor) && (stempel == stempel2 || stempel == 0L) && kontrolka == suma_kontrolna) {
                // After server verification, the stamp from the server stays in place instead of
                // the one decoded from the key.
                if (!weryfikacjainet) {
                    stempel = stempel2;
                }

                numerserii = (int) ((stempel2 >> 28) & ((1L << 4) - 1));
                doczasuRok = (int) (stempel2 >> 32) & ((1 << 4) - 1);
                // Zero means no year limit; otherwise, for example, an offset of 6 gives 2020.
                if (doczasuRok > 0) {
                    doczasuRok += 2014;
                }
                doczasuMiesiac = (int) (stempel2 >> 36) & ((1 << 4) - 1);
                
                czasRejestracji = new Date().getTime();
                poprawny = true;
            } else {
                 stempel = 0L;
                poprawny = false;
            }
        }
    }

    /**
     * Sprawdza czy imie, nazwisko i e-mail sa wypelnione. Gdy ktores jest
     * puste, rejestracja przestaje byc poprawna.
     */
    private static void testujPola() {        
        // Only a registration currently marked valid and not blocked is affected; an empty name,
        // surname or e-mail then clears poprawny.
        if (poprawny && !zablokowany &&(imie.equals("") || nazwisko.equals("") || email.equals("")))
            poprawny = false;
    }

    /*
     * Sprawdza date ograniczenia licencji. zwraca false jeśli data nie poprawna
     */
    static boolean testujDate(){
        // With a month limit, the licence expires once the current month is past it in the limit
        // year or later. For example, with 2020 and 6, July 2020 fails. With only a year, for
        // example 2020 and month 0, the second test fails from 2021 onward.
        if (doczasuMiesiac > 0 && 
                Calendar.getInstance().get(Calendar.MONTH) + 1 > doczasuMiesiac
                && (doczasuRok == 0 ||  Calendar.getInstance().get(Calendar.YEAR) >= doczasuRok)) {
            poprawny=false;
            demo=false;
            return false;
        }
        if (doczasuMiesiac == 0 && doczasuRok>0 && Calendar.getInstance().get(Calendar.YEAR) > doczasuRok) {
            poprawny=false;
            demo=false;
            return false;
        }
        return true;
    }

    /**
     * Pobiera rozmiar dysku systemowego i porownuje go z zapisanym. Gdy sie
     * rozni, rejestracja i demo przestaja obowiazywac.
     */
    static void testujDysk() {
        // Takes the total size of the root named "C:\" or "/". If several match, the last one
        // wins.
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++) {
            final String roots_str = roots[i].toString();
            if (roots_str.equals("C:\\") || roots_str.equals("/")) {
                rozmdcakt = roots[i].getTotalSpace();
            }
        }

        // A stored size that is null or different clears both the valid and the demo flag, which
        // makes the static block reset the stored data.
        if ((poprawny || demo) && !zablokowany && !rozmdcakt.equals(rozmdc)){
            poprawny = false;
            demo = false;
        }
    }

    /**
     * Ustawia parametry klucza na podstawie podanego opisu od serwera
     *
     * @param opis
     * @param demo czy ustawiany jest klucz demo
     * @return Czy ustawienie sie powiodlo
     */
    private static boolean ustawParametryKlucza(LicencjaRekord opis, boolean demo) {
        // The server record is accepted only if its id matches the checksum of its feature flags.
        // The parameter demo hides the static field, so the static demo flag is not changed here.
        if (sprawdzPoprawnoscLicencjiSerwer(opis)) {
            licencja_serwer=opis;
                 if (demo){
                     klucz_demo=opis.getKlucz();
                     kodkluczademo=opis.getKodklucza();
                     // The stamp is assembled as the low half plus the high half shifted left by
                     // 32, then decoded the same way as in testujKlucz.
                     stempeldemo=opis.getStempelLo() + (((long)opis.getStempelHi()) << 32);
                     numerserii = (int) ((stempeldemo >> 28) & ((1L << 4) - 1));
                     doczasuRok = (int) (stempeldemo >> 32) & ((1 << 4) - 1);
                     if (doczasuRok > 0) {
                         doczasuRok += 2014;
                     }
                     doczasuMiesiac = (int) (stempeldemo >> 36) & ((1 << 4) - 1);
                     // In demo mode the name and surname come from the server, and licencja is set
                     // directly, without going through aktualizujLicencje.
                     imie=opis.getImie();
                     nazwisko=opis.getNazwisko();
                     licencja=opis;
                     kluczinfo = pobierzDaneOKluczu(demo);
                 } else {
            // For a full key only the stamp and the key code are replaced; the expiry fields come
            // later from licencja_serwer in aktualizujLicencje.
            stempel = opis.getStempelLo() + (((long) opis.getStempelHi()) << 32);
            kodklucza = opis.getKodklucza();
                 }
            return true;
        }
        return false;
    }

    /**
     * Wykonuje schemat weryfikacji w sieci.
     */
    private static void testujInet() {
       
      // In demo mode the key record is sent for demo activation once, until weryfikacjainetdemo is
      // set. A returned record that passes the check is applied, turned into licencja and saved.
      if (demo) {
        if (!weryfikacjainetdemo) {
            try {
                KlientWebService ws = new KlientWebService();
                KluczRekord opis_klucza = pobierzDaneOKluczu(demo);
                LicencjaRekord lic;
                if ((lic= ws.zwrocKlaseKlientaSOAP().aktywujKluczLicencjiDemo(" " + hsl + " ", opis_klucza))!=null) {
                    if (ustawParametryKlucza(lic,true)) {
                        weryfikacjainetdemo = true;
                        aktualizujLicencje();
                        generujPlik();
                    }
                }
            } catch (SOAPFaultException e) {
                try {
                    int kod_bledu=Integer.parseInt (e.getFault().getFaultString());
                    // A fault whose text parses to 10201 blocks the program and saves that state.
                    // Other faults and errors leave everything unchanged, so the next call tries
                    // again.
                    if (kod_bledu == 10201) {
                        //klucz demo zablokowany
                        zablokowany=true;
                        generujPlik();
                    }
                } catch (Exception ex) {
                    ;
                }
            } catch (Exception e) {
            }
        }
    }
    else 
        if (poprawny && !zablokowany && !weryfikacjainet) {
            try {
                KlientWebService ws = new KlientWebService();
                KluczRekord opis_klucza = pobierzDaneOKluczu(demo);
                // A full registration is activated on the server first. Only after that is the
                // server's licence record fetched and checked.
                if (ws.aktywujKluczLicencji(" " + hsl + " ", opis_klucza)) {
                    if (ustawParametryKlucza(ws.pobierzDaneLicencji(), false)) {
                        // Only the flag assignment depends on a non-zero stamp; aktualizujLicencje
                        // and generujPlik run whenever the record passes the check.
                        if (stempel!=0)
                        weryfikacjainet = true;
                        aktualizujLicencje();
                        generujPlik();
                    }
                }
            }catch (SOAPFaultException e) {
                try {                    
                    int kod_bledu=Integer.parseInt (e.getFault().getFaultString());
                    if (kod_bledu == 10201) {
                        zablokowany=true;
                        generujPlik();
                    }
                } catch (Exception ex) {
                }
            } catch (Exception e) {
            }


    }


    }

    /**
     * Dekoduje przekazywanego stringa: kazde 4 znaki hex to jeden znak
     * przesuniety o 10 (int(y)-10).
     *
     * @param y
     * @return
     */
    public static String dekodujHEX(String y) {
        // The "#" prefix makes Integer.decode read each 4-digit group as hex. For example, "004b"
        // is 75, and 75 - 10 = 65 gives 'A'. An empty string gives "".
        String pom = "";
        int n = 0;
        while (n < y.length()) {
            String z = "#" + y.substring(n, n + 4);
            pom += (char) (Integer.decode(z).intValue() - 10);
            n = n + 4;
        }
        return pom;
    }

    /*
     * Zamienia litery na kod int przesuniety o 10, a potem na hex po 4 znaki na
     * literke
     */
    public static String kodujHEX(String y) {
        // A null value becomes "", so a field cleared by resetuj is read back as an empty string.
        if (y == null) {
            return "";
        }

        String pom = "";
        Formatter x = new Formatter();
        for (int n = 0; n < y.length(); n++) {
            // Each character is shifted up by 10 and written as four lowercase hex digits, so 'A'
            // (65) becomes "004b". dekodujHEX reverses this.
            x.format("%04x", ((int) y.charAt(n) + 10));
        }

        pom = x.toString();
        x.close();
        return pom;

    }

    public static void generujPlik() {
        try {

            // The write order must stay identical to the read order in the static block, because
            // values are read back by position only.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(plikzlicencja));

            out.writeObject(kodujHEX(imie));
            out.writeObject(kodujHEX(nazwisko));
            out.writeObject(kodujHEX(email));
            out.writeObject(kodujHEX(klucz));
            out.writeObject(stempel);
            out.writeObject(kodklucza);
            out.writeObject(numerserii);
            out.writeObject(czasRejestracji);
            out.writeObject(demo);
            out.writeObject(kodujHEX(klucz_demo));
            out.writeObject(kodkluczademo);
            out.writeObject(stempeldemo);
            out.writeObject(poprawny);
            // The current time is written in the place of timestamp, not the field's own value.
            // I/O errors are ignored, so a failed save leaves the state only in memory.
            out.writeObject(System.currentTimeMillis());
            out.writeObject(weryfikacjainet);
            out.writeObject(weryfikacjainetdemo);
            out.writeObject(bonus1);
            out.writeObject(bonus2);
            out.writeObject(bonus3);
            out.writeObject(doczasuRok);
            out.writeObject(doczasuMiesiac);
            out.writeObject(rozmdc);
            out.writeObject(zablokowany);
            out.writeObject(demotimestamp);            
            out.writeObject(licencja_serwer);
            
            out.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        };
    }

    /**
     * Weryfikacja w sieci. Jesli klucz nie byl jeszcze zweryfikowany, laczy
     * sie z serwerem.
     *
     * @param parent
     * @param z_komunikatem czy pokazac komunikat o bledzie polaczenia
     * @return
     */
    public static boolean weryfikacjaInet(Frame parent, boolean z_komunikatem) {
        // An expired date returns false at once; testujDate has already cleared the flags.
        if (!testujDate()) {
            return false;
        }
        // While the current mode is not verified, a blocked state fails, otherwise the server is
        // tried. A result that is still unverified fails, with an optional error dialog.
        if (demo && !weryfikacjainetdemo ||  !demo && !weryfikacjainet) {
            if (zablokowany) {
                return false;
            }
            testujInet();
                if (demo && !weryfikacjainetdemo || 
                        !demo && !weryfikacjainet) {
                    if (z_komunikatem) {
                        JOptionPane.showMessageDialog(parent, "Nie można się połączyć z serwerem.", "Błąd", JOptionPane.ERROR_MESSAGE);
                    }
                    return false;
                }
        return true;
        }
        // When the mode is already verified, the result is true in demo mode or when the
        // registration is valid.
        return demo || poprawny;
    }

    /**
     * The argument chooses whether the demo key and code or the full key and code are sent. The
     * disk size goes in two 16-bit halves: for example, 0x12345678 gives Lo 0x5678 and Hi 0x1234.
     * Bits above 31 are not sent.
     */
    public static KluczRekord pobierzDaneOKluczu(boolean demo) {
        KluczRekord r = new KluczRekord();
        r.setEmail1(email);
        r.setImie(imie);
        r.setNazwisko(nazwisko);
      if (demo)
          r.setKodklucza(kodkluczademo);
        else
          r.setKodklucza(kodklucza);
        if (demo)
            r.setKlucz(klucz_demo);
        else
        r.setKlucz(klucz);
        if (rozmdc != null)
        {
            r.setRozmdyskcLo((int)(rozmdc&0xffffl));
            r.setRozmdyskcHi((int)((rozmdc>>16)&0xffffl));
        }
        r.setDataRejestracji(String.valueOf(czasRejestracji));
        return r;
    }
     /**
      * Builds a licence record with each feature read through czyWartosc, so its content depends
      * on whether the full stamp or the demo stamp is in effect.
      */
     private static LicencjaRekord pobierzDaneOLicencji(){
        LicencjaRekord lic=new LicencjaRekord();
        lic.setSystemyStrefowe(czyWartosc(systemy_strefowe));
        lic.setSystemyGwarancyjne(czyWartosc(systemy_gwarancyjne));
        lic.setSystemyWielostrefowe(czyWartosc(systemy_wielostrefowe));
        lic.setSystemyRownomierne(czyWartosc(systemy_rownomierne));
        lic.setSystemyStawkowane(czyWartosc(systemy_stawkowane));
        lic.setSystemySkrocone(czyWartosc(systemy_skrocone));
        lic.setSystemyStatystyczne(czyWartosc(systemy_statystyczne));
        lic.setNortaraPodstawowe(czyWartosc(nortara_podstawowe));
        lic.setNortaraSystemowe(czyWartosc(nortara_systemowe));
        lic.setGalteniaWlasna(czyWartosc(galtenia_wlasna));
        lic.setPoprawianieStatystyki(czyWartosc(poprawianie_statystyki));
        lic.setPodsumowanieRozszerzone(czyWartosc(podsumowanie_rozszerzone));
        lic.setChat(czyWartosc(chat));
        lic.setDrukowanie(czyWartosc(drukowanie));
        lic.setFiltryTypowan(czyWartosc(filtrytypowan));
        lic.setGaltenia0(czyWartosc(galtenia0));
        lic.setGaltenia1(czyWartosc(galtenia1));
        lic.setGaltenia2(czyWartosc(galtenia2));
        lic.setGaltenia3(czyWartosc(galtenia3));
        lic.setGra0(czyWartosc(idgry0));
        lic.setGra1(czyWartosc(idgry1));
        lic.setGra2(czyWartosc(idgry2));
        lic.setGra3(czyWartosc(idgry3));
        lic.setGra4(czyWartosc(idgry4));
        lic.setGra5(czyWartosc(idgry5));
        lic.setGra6(czyWartosc(idgry6));
    
        return lic;
    }
    
    public static boolean czyPoprawnaData(){
   
        return testujDate();
    }

    public static boolean czyDemo(){
        // True unless the full registration is valid, not in demo mode and not blocked.
        return demo || !poprawny || zablokowany;
    }
   
    public static Date czasDemoOd(){
    return demotimestamp;
    }
    
    /**
     * 
     * @return Zwraca czy jest zarejestrowany (lub demo) i nie jest zablokowany
     */
    public static boolean czyZarejestrowany(){
        // A block overrides everything, and demo mode counts as registered.
        if (zablokowany) return false;
        if (demo) return true;
        return poprawny;      

    }
    
    /**
     * Game numbers 0 to 6 map to the flags Gra0 to Gra6. Number 7 needs all seven flags, and any
     * other number returns false. licencja must already be set, which the static block does
     * through aktualizujLicencje.
     */
    public static boolean czyDostepnaGra(LottoGry.gra g) {
        if (g.numergry == 0 && ZarejestrowanyDla2.licencja.isGra0()) {
            return true;

        } else if (g.numergry == 1 && ZarejestrowanyDla2.licencja.isGra1()) {
            return true;
        } else if (g.numergry == 2 && ZarejestrowanyDla2.licencja.isGra2()) {
            return true;
        } else if (g.numergry == 3 && ZarejestrowanyDla2.licencja.isGra3()) {
            return true;
        } else if (g.numergry == 4 && ZarejestrowanyDla2.licencja.isGra4()) {
            return true;
        } else if (g.numergry == 5 && ZarejestrowanyDla2.licencja.isGra5()) {
            return true;
        } else if (g.numergry == 6 && ZarejestrowanyDla2.licencja.isGra6()) {
            return true;
        } else if (g.numergry == 7 && ZarejestrowanyDla2.licencja.isGra0()
                && ZarejestrowanyDla2.licencja.isGra1()
                && ZarejestrowanyDla2.licencja.isGra2()
                && ZarejestrowanyDla2.licencja.isGra3()
                && ZarejestrowanyDla2.licencja.isGra4()
                && ZarejestrowanyDla2.licencja.isGra5()
                && ZarejestrowanyDla2.licencja.isGra6()) {
            return true;
        } else {
            return false;
        }

       
    }
    
    private static boolean czyWartosc(long po){
        // The full stamp is used only for a valid, non-demo, unblocked registration; otherwise the
        // demo stamp is used. For example, a stamp of 3 and the flag 2 give 2 & 3 = 2, which is
        // positive, so true.
        long k=0;
        if (!demo && poprawny && !zablokowany)
          k=stempel;
        else
          k=stempeldemo;
          return ((k&po)>0);
        }

    /**
     * Funkcja resetuje wszystkie wartosci do wartosci domyslnych, co daje
     * mozliwosc ponownej rejestracji.
     */
    public static void resetuj(){
        // The names become null, and generujPlik saves them as empty strings through kodujHEX.
        poprawny = false;
        demo = false;

        weryfikacjainet = false;
        weryfikacjainetdemo = false;

        stempel = 0;
        kodklucza = 0;
        kodkluczademo = 0;
        
        imie = null;
        nazwisko = null;
        email = null;

        bonus1 = false;
        bonus2 = false;
        bonus3 = false;

       czasRejestracji = 0;

        doczasuMiesiac = 0;
        // The year limit becomes 2025 with no month limit, so testujDate rejects the state from
        // 2026 onward. rozmdc becomes 0, so testujDysk clears the flags on the next load unless
        // the disk size is also 0.
        doczasuRok = 2025;
        klucz = "";
        klucz_demo = "";
        klucz_temp = "";
        rozmdc = 0l;
        
        licencja_serwer= null;
    }

    public static void aktywujBonus(String kod){
        // Bonuses are refused in demo mode, without a valid registration, or when blocked.
        if (czyDemo())
        return;

        // Each inactive bonus whose code occurs in the input is switched on, saved and signalled
        // with a beep. One input can contain several codes.
        if (bonus1==false && kod.contains(bonus1kod)){

            bonus1=true;
            generujPlik();
        Toolkit.getDefaultToolkit().beep();
        }

        if (bonus2==false && kod.contains(bonus2kod))
        {
            bonus2=true;
            generujPlik();
        Toolkit.getDefaultToolkit().beep();
        }

        if (bonus3==false && kod.contains(bonus3kod))
        {
            bonus3=true;
            generujPlik();
        Toolkit.getDefaultToolkit().beep();
        }

    }

    public static void aktualizujLicencje(){
        
        // A server record takes priority and also supplies the expiry year and month. Without one,
        // the licence is built from the stamp bits. The key record is refreshed in both cases.
        if (licencja_serwer!=null)
            {
                licencja=licencja_serwer;
                doczasuMiesiac=licencja_serwer.getMiesiacWaznosci();
                doczasuRok=licencja_serwer.getRokWaznosci();
            }
        else licencja=pobierzDaneOLicencji();
        kluczinfo=pobierzDaneOKluczu(demo);
    }

    private static boolean sprawdzPoprawnoscLicencjiSerwer(LicencjaRekord lic) {
                              
        final int id = lic.getId();
        // Rebuilds the feature mask from the record's 26 flags. The highest mask, 2^26 - 1, times
        // 9 still fits in an int.
        int id1 = 0;
        if (lic.isSystemyStrefowe())
            id1 |= systemy_strefowe;
        if (lic.isSystemyGwarancyjne())
            id1 |= systemy_gwarancyjne;
        if (lic.isSystemyWielostrefowe())
            id1 |= systemy_wielostrefowe;
        if (lic.isSystemyRownomierne())
            id1 |= systemy_rownomierne;
        if (lic.isSystemyStawkowane())
            id1 |= systemy_stawkowane;
        if (lic.isSystemySkrocone())
            id1 |= systemy_skrocone;
        if (lic.isSystemyStatystyczne())
            id1 |= systemy_statystyczne;
        if (lic.isNortaraPodstawowe())
            id1 |= nortara_podstawowe;
        if (lic.isNortaraSystemowe())
            id1 |= nortara_systemowe;
        if (lic.isGalteniaWlasna())
            id1 |= galtenia_wlasna;
        if (lic.isPodsumowanieRozszerzone())
            id1 |= podsumowanie_rozszerzone;
        if (lic.isPoprawianieStatystyki())
            id1 |= poprawianie_statystyki;
        if (lic.isChat())
            id1 |= chat;
        if (lic.isDrukowanie())
            id1 |= drukowanie;
        if (lic.isFiltryTypowan())
            id1 |= filtrytypowan;
        if (lic.isGaltenia0())
            id1 |= galtenia0;
        if (lic.isGaltenia1())
            id1 |= galtenia1;
        if (lic.isGaltenia2())
            id1 |= galtenia2;
        if (lic.isGaltenia3())
            id1 |= galtenia3;
        if (lic.isGra0())
            id1 |= idgry0;
        if (lic.isGra1())
            id1 |= idgry1;
        if (lic.isGra2())
            id1 |= idgry2;
        if (lic.isGra3())
            id1 |= idgry3;
        if (lic.isGra4())
            id1 |= idgry4;
        if (lic.isGra5())
            id1 |= idgry5;
        if (lic.isGra6())
            id1 |= idgry6;
      
        // The id must equal mask × 9 + 5. For example, with only systemy_strefowe and chat the
        // mask is 4097, so the id must be 36878.
        return (id== id1*9+Integer.parseInt("5")); 
    }

    public static boolean czyTester() {
        // Both the name and the surname must equal "tester", ignoring case.
        return imie.toLowerCase().equals("tester") &&
                nazwisko.toLowerCase().equals("tester");
    }
    
}
