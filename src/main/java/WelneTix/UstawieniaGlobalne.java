/*
 * Holds the program's global settings in static fields, gives them defaults in the static block,
 * and saves them to one binary file with Java object streams, writing and reading each field in a
 * fixed order. Loading also re-checks registration. The stored disk-size value must equal the
 * total space of the system root, and the expiry year and month must not have passed; otherwise
 * registration is cleared and the file is rewritten. aplikujUstawienia builds the web service
 * address and sets or removes the JVM-wide proxy settings. ustawParemtryDodatkowe installs a
 * process-wide default cookie handler.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.InicjalizacjaPobieraniaWynikow;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;

import com.sun.webkit.network.CookieManager;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * All state and behaviour here are static, and saving writes individual field values rather than
 * an instance of this class.
 */
public class UstawieniaGlobalne implements Serializable {

    private static final long serialVersionUID = 1L;
    public final static String nazwa_programu = "WelneTix";
    public final static String wersja_programu = "2.3.1";
    public final static String autor_prawa = "Wszelkie prawa zastrzeżone. Copyright(c) by Author";
    public final static String alias_webservice = "http://welnetix.soap/";
    public static String nazwastrony;
    public static String katalog_webservice;
    public static String strona_webservice_wsdl;
    public static String email_autora;
    public static Boolean cienie;
    public static Boolean ustawdomyslne;
    public static Boolean pokazujkomunikaty;
    public static boolean czy_baza_derby;
    public static String chatlogin;
    public static boolean czy_proxy;
    public static String proxy_adres;
    public static Integer proxy_port;
    public static String proxy_uzytkownik;
    public static String proxy_haslo;
    public static LottoGry.gra wyborgry;
    /**
     * This is a relative path, so the settings file is resolved against the process working
     * directory.
     */
    final static String katalog = "dane/ustawienia/globalne/";
    final static String nazwapl = katalog + "ustawprog.cnf";
    public transient static Boolean testowanie = false;
    public static String schemat_kolorow;
    public static TrybyPodgladu tryb_podgladu; // tryb podgladu
    public static long czasR = 0; // rejestracja
    public static boolean czasN = false;
    /**
     * The cookie handler built in ustawParemtryDodatkowe and set as the process-wide default.
     */
    static CookieHandler cm;

    static {
        // domyslne ustawienia
        nazwastrony = "http://strona.example";
        email_autora = "kontakt@poczta.example";
        cienie = true;
        ustawdomyslne = false;
        pokazujkomunikaty = true;
        czy_baza_derby = false;
        czasN = false;
        czasR = 0;
        chatlogin = "";
        czy_proxy = false;
        proxy_adres = "";
        proxy_port = 8080;
        proxy_uzytkownik = "";
        proxy_haslo = "";
        wyborgry = LottoGry.gra.gMultiMulti;
        schemat_kolorow = "Domyślny";
        tryb_podgladu = TrybyPodgladu.sredni;
        // This block runs during class initialization, so the WSDL address and proxy state exist
        // on first use of the class. Static fields declared further down (zarejestrowany, rozmdc,
        // doCzasuRok, imie and others) are initialized after this block, in textual order, so
        // neither call here may depend on them.
        aplikujUstawienia();
        ustawParemtryDodatkowe();
    }

    public static void zapiszDoPliku(Window nadrzednyObiekt) {
        File plustwkowy = new File(nazwapl);

        // Creates the missing settings directory first; otherwise opening the output stream below
        // would fail with FileNotFoundException.
        if (!plustwkowy.getParentFile().exists()) {
            try {
                plustwkowy.getParentFile().mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // zapis obiektu
        FileOutputStream f;
        try {
            // If the file cannot be opened, a dialog is shown and nothing is written, so any
            // existing file keeps its old contents.
            f = new FileOutputStream(plustwkowy);
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(nadrzednyObiekt, "Błąd:  nie można zapisać ustawień do pliku konfiguracyjnego", "Błąd", JOptionPane.ERROR_MESSAGE);
            return;
        }
        ObjectOutputStream strumien_obiektow = null;
        try {
            // The order and types written here must match the reads in wczytajUstawienia exactly.
            // Adding, removing or reordering a field in only one of the two methods makes every
            // later read get the wrong object.
            strumien_obiektow = new ObjectOutputStream(f);
            strumien_obiektow.writeObject(cienie);
            strumien_obiektow.writeObject(ustawdomyslne);
            strumien_obiektow.writeObject(pokazujkomunikaty);
            strumien_obiektow.writeObject(nazwastrony);
            strumien_obiektow.writeObject(wyborgry);
            strumien_obiektow.writeObject(schemat_kolorow);
            strumien_obiektow.writeObject(chatlogin);
            strumien_obiektow.writeObject(czy_proxy);
            strumien_obiektow.writeObject(proxy_adres);
            strumien_obiektow.writeObject(proxy_port);
            strumien_obiektow.writeObject(proxy_uzytkownik);
            strumien_obiektow.writeObject(czasN);
            strumien_obiektow.writeObject(czasR);
            // The password is stored only after passing through ZarejestrowanyDla.kodujHEX, and it
            // is read back through dekodujHEX.
            strumien_obiektow.writeObject(ZarejestrowanyDla.kodujHEX(proxy_haslo));
            strumien_obiektow.writeObject(zarejestrowany);
            strumien_obiektow.writeObject(rozmdc);
            strumien_obiektow.writeObject(imie);
            strumien_obiektow.writeObject(nazwisko);
            strumien_obiektow.writeObject(doCzasuRok);
            strumien_obiektow.writeObject(doCzasuMiesiac);
            strumien_obiektow.writeObject(odpowiedz);
            strumien_obiektow.close();
            f.close();
        } catch (IOException e) {
            // Closes the underlying stream on a write error. The file may then be left partly
            // written, and the next load will fail and rewrite it.
            try { f.close(); } catch (IOException ex) { }
            JOptionPane.showMessageDialog(nadrzednyObiekt, "Błąd:  Nie można zapisać ustawień do pliku " + plustwkowy.getName(), "Błąd", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void wczytajUstawienia(Window nadrzednyObiekt) {
        File plusktwkowy;

        if ((plusktwkowy = new File(nazwapl)) != null) {
            FileInputStream f = null;
            try {
                f = new FileInputStream(plusktwkowy);
                ObjectInputStream strumien_obiektow = new ObjectInputStream(f);
                // Each read is cast to the type written at the same position. A missing file, a
                // truncated file or a type mismatch throws and sends control to the catch block.
                cienie = (Boolean) strumien_obiektow.readObject();
                ustawdomyslne = (Boolean) strumien_obiektow.readObject();
                pokazujkomunikaty = (Boolean) strumien_obiektow.readObject();
                nazwastrony = (String) strumien_obiektow.readObject();
                wyborgry = (gra) strumien_obiektow.readObject();
                schemat_kolorow = (String) strumien_obiektow.readObject();
                chatlogin = (String) strumien_obiektow.readObject();
                czy_proxy = (Boolean) strumien_obiektow.readObject();
                proxy_adres = (String) strumien_obiektow.readObject();
                proxy_port = (Integer) strumien_obiektow.readObject();
                proxy_uzytkownik = (String) strumien_obiektow.readObject();
                czasN = (Boolean) strumien_obiektow.readObject();
                czasR = (Long) strumien_obiektow.readObject();
                // Reverses the kodujHEX step done when saving.
                proxy_haslo = ZarejestrowanyDla.dekodujHEX((String) strumien_obiektow.readObject());

                zarejestrowany = (Boolean) strumien_obiektow.readObject();
                rozmdc = (Long) strumien_obiektow.readObject();
                imie = (String) strumien_obiektow.readObject();
                nazwisko = (String) strumien_obiektow.readObject();
                doCzasuRok = (Integer) strumien_obiektow.readObject();
                doCzasuMiesiac = (Integer) strumien_obiektow.readObject();
                odpowiedz = (String) strumien_obiektow.readObject();
                // zabezpieczenie
                if (schemat_kolorow == null) {
                    schemat_kolorow = "Domyślny";
                }
                strumien_obiektow.close();
                f.close();
            } catch (Exception e) {
                // w razie jakiegokolwiek bledu tworzy plik od nowa
                try { if (f != null) f.close(); } catch (IOException ex) { }
                // On any failure the file is recreated from the current field values. Fields read
                // before the failure keep their loaded values and the rest keep what they held
                // before, so the rewritten file can mix both.
                zapiszDoPliku(nadrzednyObiekt);
            } finally {
                // test upewniajacy ze wielkosc dysku sie zgadza, jesli nie powoduje deresterowanie
                testujDysk();
                // Registration survives only if the saved disk-size value equals the total space
                // just measured by testujDysk. Example: a saved 500000 against a measured 480000
                // clears zarejestrowany.
                zarejestrowany =
                        zarejestrowany
                        && rozmdc == rozmdcakt;
                // An expired date clears registration, resets rozmdc to 0 and saves at once, so
                // the reset persists even when loading succeeded.
                if (!testujDate()) {
                    zarejestrowany = false;
                    rozmdc = 0;
                    zapiszDoPliku(nadrzednyObiekt);
                }
                // Runs in the finally block so that the site address and proxy settings are
                // re-applied whether loading succeeded or failed.
                aplikujUstawienia();
            }
        }
    }

    public static LottoGry.gra pobierzDomyslnaGre() {
        gra kgra = null;
        // The user's chosen game is kept only if the licence allows its number: 0 to 6 are checked
        // by the isGraN flags and 7 by czyDostepnaGra.
        if (wyborgry != null) {
            // dostepna gra
            if (wyborgry.numergry == 0 && ZarejestrowanyDla.licencja.isGra0()) {
                return wyborgry;
            } else if (wyborgry.numergry == 1 && ZarejestrowanyDla.licencja.isGra1()) {
                return wyborgry;
            } else if (wyborgry.numergry == 2 && ZarejestrowanyDla.licencja.isGra2()) {
                return wyborgry;
            } else if (wyborgry.numergry == 3 && ZarejestrowanyDla.licencja.isGra3()) {
                return wyborgry;
            } else if (wyborgry.numergry == 4 && ZarejestrowanyDla.licencja.isGra4()) {
                return wyborgry;
            } else if (wyborgry.numergry == 5 && ZarejestrowanyDla.licencja.isGra5()) {
                return wyborgry;
            } else if (wyborgry.numergry == 6 && ZarejestrowanyDla.licencja.isGra6()) {
                return wyborgry;
            } else if (wyborgry.numergry == 7 && ZarejestrowanyDla.czyDostepnaGra(wyborgry)) {
                return wyborgry;
            }
        }
        // gdy nie wybrano dostepnej gry
        if (kgra == null && ZarejestrowanyDla.licencja.isGra3()) {
            kgra = gra.get(3);
        }
        if (kgra == null && ZarejestrowanyDla.licencja.isGra4()) {
            kgra = gra.get(4);
        }
        if (kgra == null && ZarejestrowanyDla.licencja.isGra0()) {
            kgra = gra.get(0);
        }
        if (kgra == null && ZarejestrowanyDla.licencja.isGra1()) {
            kgra = gra.get(1);
        }
        if (kgra == null && ZarejestrowanyDla.licencja.isGra2()) {
            kgra = gra.get(2);
        }
        if (kgra == null && ZarejestrowanyDla.licencja.isGra5()) {
            kgra = gra.get(5);
        }
        if (kgra == null && ZarejestrowanyDla.licencja.isGra6()) {
            kgra = gra.get(6);
        }
        
        // Returns null when the licence allows none of games 0 to 6 and the chosen game was not
        // accepted above.
        if(kgra == null) return null;
        return kgra;
    }

    public static void aplikujUstawienia() {
        // nazwa strony jest zawsze bez / !
        if (nazwastrony.endsWith("/")) {
            // Strips every trailing slash, so a base ending in "//" loses both and the paths
            // appended below never produce a double slash.
            while (nazwastrony.lastIndexOf("/") == nazwastrony.length() - 1) {
                nazwastrony = nazwastrony.substring(0, nazwastrony.length() - 1);
            }

        }
        // Demo status decides the directory. The WSDL address is the base, then "/wyniki" or
        // "/wynikidemo", then the SOAP endpoint with "?WSDL".
        katalog_webservice = ZarejestrowanyDla.czyDemo() ? "/wynikidemo" : "/wyniki";
        strona_webservice_wsdl = nazwastrony + katalog_webservice + "/SoapWelneTix.php?WSDL";
        if (czy_proxy) {
            // The authenticator reads proxy_uzytkownik and proxy_haslo each time it is asked, so
            // later changes to those fields reach it without reinstalling it. The system
            // properties below, however, are only copied when this method runs.
            Authenticator.setDefault(new Authenticator() {
                @Override
                public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(proxy_uzytkownik, proxy_haslo.toCharArray());
                }
            }
            );
            // These are JVM-wide settings, so they affect every HTTP connection in the process,
            // not only the web service calls.
            System.setProperty("http.proxyHost", proxy_adres);
            System.setProperty("http.proxyPort", proxy_port + "");
            System.setProperty("http.proxyUser", proxy_uzytkownik);
            System.setProperty("http.proxyPassword", proxy_haslo);
        } else {
            // With the proxy turned off, the default authenticator and all four proxy properties
            // are removed so that earlier values do not linger.
            Authenticator.setDefault(null);
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");
            System.getProperties().remove("http.proxyUser");
            System.getProperties().remove("http.proxyPassword");
        }
    }

    public static SchematKolorow zwrocSchematKolorow() {
        // Looks the scheme up by the stored name, which wczytajUstawienia keeps from being null.
        return SchematyKolorow.pobierzSchemat(schemat_kolorow);
    }

    public static int pobierzMaxZestawowGaussa(gra kgra) {
        // Keno allows 100 sets, Multi Multi and Multi Multi Plus allow 1000, and every other game
        // 2000. kgra must not be null because equals is called on it.
        if (kgra.equals(gra.gKeno)) {
            return 100;
        } else if (kgra.equals(gra.gMultiMulti) || kgra.equals(gra.gMultiMultiPlus)) {
            return 1000;
        }
        return 2000;
    }

    public static int pobierzMaxZestawowWlasnych(gra kgra) {
        // Uses the same per-game limits as pobierzMaxZestawowGaussa: 100, 1000 or 2000.
        if (kgra.equals(gra.gKeno)) {
            return 100;
        } else if (kgra.equals(gra.gMultiMulti) || kgra.equals(gra.gMultiMultiPlus)) {
            return 1000;
        }
        return 2000;
    }

    /**
     * These registration fields are persisted by zapiszDoPliku and wczytajUstawienia. rozmdcakt is
     * not persisted; testujDysk recomputes it on every load.
     */
    public static boolean zarejestrowany = false;
    public static long rozmdc = 0; // Gdy 0 to ewaluacja
    public static long rozmdcakt = 0;

    public static void ustawParemtryDodatkowe() {
        try {
            // Cookies are kept in memory per key from getKey, each entry being a header map with a
            // single "Cookie" list. Exceptions while installing are swallowed, leaving the
            // previous default handler in place.
            cm = new CookieHandler() {
                HashMap<String, Map<String, List<String>>> cookies = new HashMap<>();

                private String getKey(URI uri) {
                    if (uri != null) {
                        URL url;
                        try {
                            url = uri.toURL();
                        } catch (MalformedURLException e) {
                            return uri.getHost() + uri.getPath();
                        }
                        // Keys on protocol, host and path up to its last slash. Example:
                        // "/a/b/page.php" gives ".../a/b", "/page" gives just the protocol and
                        // host, and an empty path gives an empty suffix because of Math.max. If
                        // the URI cannot become a URL, the key is the host plus the path without
                        // the protocol.
                        return url.getProtocol() + "://" + url.getHost() + url.getPath().substring(0, Math.max(0, url.getPath().lastIndexOf("/")));
                    }
                    return null;
                }

                @Override
                public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
                    // Merges the shared cookie into the stored list before lookup, so every
                    // request to a key carries the current value.
                    updateCookies(uri);
                    Map<String, List<String>> map = cookies.get(getKey(uri));
                    if (map == null) {
                        return new HashMap<String, List<String>>();
                    } else {
                        // Returns the stored map itself rather than a copy.
                        return map;
                    }
                }
                @Override
                public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
                    if (responseHeaders != null) {
                        // Takes the "Cookie" header from the response map and replaces the whole
                        // stored entry for that key.
                        List<String> cookiesFromHeader = responseHeaders.get("Cookie");
                        if (cookiesFromHeader != null) {
                            Map<String, List<String>> map = new HashMap<String, List<String>>();
                            String[] table = new String[cookiesFromHeader.size()];
                            cookiesFromHeader.toArray(table);
                            map.put("Cookie", Arrays.asList(table));
                            cookies.put(getKey(uri), map);
                        }
                    }
                }

                private void updateCookies(URI uri) {
                    // sprawdza czy cos jest w ciachu, gdy jest dodaje
                    if (InicjalizacjaPobieraniaWynikow.cookie != null) {
                        List<String> listaCiastek;
                        Map<String, List<String>> map = cookies.get(getKey(uri));
                        if (map != null) {
                            listaCiastek = map.get("Cookie");
                        } else {
                            map = new HashMap<String, List<String>>();
                            listaCiastek = new LinkedList<String>();
                            map.put("Cookie", listaCiastek);
                            cookies.put(getKey(uri), map);
                        }

                        // An empty list just receives the cookie. Otherwise an exact duplicate is
                        // ignored.
                        if (listaCiastek.isEmpty()) {
                            listaCiastek.add(InicjalizacjaPobieraniaWynikow.cookie);
                        } else {
                            String ciastko = InicjalizacjaPobieraniaWynikow.cookie;
                            boolean add = true;
                            if (!listaCiastek.contains(ciastko)) {
                                for (int i = 0; i < listaCiastek.size(); i++) {
                                    // Replaces the first entry whose text starts with the same
                                    // name. Example: the list ["SID=a"] with cookie "SID=b"
                                    // becomes ["SID=b"], while "LANG=pl" would be appended.
                                    if (listaCiastek.get(i).startsWith(ciastko.substring(0, ciastko.indexOf("=")))) {
                                        listaCiastek.set(i, ciastko);// zastepuje
                                        add = false;
                                        break;
                                    }
                                }

                                if (add) {
                                    listaCiastek.add(ciastko);
                                }
                            }
                        }
                    } else {
                        Map<String, List<String>> map = cookies.get(getKey(uri));
                        if (map != null) {
                            List<String> list = map.get("Cookie");
                            if (list != null && InicjalizacjaPobieraniaWynikow.cookie != null) {
                                String ciastko = InicjalizacjaPobieraniaWynikow.cookie;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).startsWith(ciastko.substring(0, ciastko.indexOf("=")))) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            };
            // CookieManager inherits the static setDefault from CookieHandler, so this installs cm
            // for the whole process.
            CookieManager.setDefault(cm);
        } catch (Exception e) {
        }

    }


    // rozszerzalna wersja programu
    public static boolean czyDodatkoweOpcje() {
        if (!ZarejestrowanyDla.czyDemo() && ZarejestrowanyDla.kluczinfo.getImie().toLowerCase().equals("tester")
                        && ZarejestrowanyDla.kluczinfo.getNazwisko().toLowerCase().equals("tester")) {
            return false;
        }
        return false;
    }

    public static void testujDysk() {
        File[] dyski = File.listRoots();
        // Picks the root that prints as "C:\" or "/". If neither exists, rozmdcakt keeps its
        // previous value, which is 0 at startup.
        for (int i = 0; i < dyski.length; i++) {
            String s = dyski[i].toString();
            if (s.equals("C:\\") || s.equals("/")) { // sprawdza c lub /
                rozmdcakt = dyski[i].getTotalSpace();
            }
        }
    }

    /**
     * The registration expiry as a year and month. Both at 0 mean no limit.
     */
    public static int doCzasuRok = 2022, doCzasuMiesiac = 1;
    public static String imie;
    public static String nazwisko;
    public static String odpowiedz;

    public static boolean testujDate() {
        int rokt = LocalDate.now().getYear();
        int miesiact = LocalDate.now().getMonthValue();
        // Checks the limit inclusively by month. Example: a limit of month 3 of the current year
        // passes in month 3 and fails from month 4 on. Any later year fails, and any earlier year
        // passes whatever the month.
        if (doCzasuMiesiac == 0 && doCzasuRok == 0) {
            return true;
        }
        if (doCzasuRok == rokt && miesiact > doCzasuMiesiac) {
            return false; // rok ten sam ale miesiąc pozniejszy
        }
        if (rokt > doCzasuRok) {
            return false; // rok pozniejszy
        }
        return true;
    }
}
