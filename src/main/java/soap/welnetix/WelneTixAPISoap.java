/*
 * Declares the client-side view of a JAX-WS SOAP service. Each Java method maps to one operation,
 * named by operationName and addressed by its SOAPAction URI. It groups licence-key registration
 * and activation, an authorization header call, error reporting, chat messages, server time, and
 * draw results. Records such as KluczRekord and WynikiRekordArray travel as JAXB-bound types.
 */
package soap.welnetix;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * RPC style sends each parameter as a separate message part named by its partName. XmlSeeAlso on
 * ObjectFactory makes JAXB aware of the record classes that those parts and results use.
 */
@WebService(targetNamespace = "http://welnetix.soap/", name = "WelneTixAPISoap")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface WelneTixAPISoap {

    // The result travels in a part named "return". The call sends the password and the key record
    // and gets back a single boolean.
    @WebResult(partName = "return")
    @WebMethod(operationName = "aktywujKluczLicencji", action = "http://welnetix.soap/aktywujKluczLicencji")
    public boolean aktywujKluczLicencji(
        @WebParam(name = "haslo", partName = "haslo")
        java.lang.String haslo,
        @WebParam(name = "kluczrekord", partName = "kluczrekord")
        soap.welnetix.KluczRekord kluczrekord
    );

    // Takes the same password-plus-KluczRekord pair as the other key operations, but returns a
    // whole LicencjaRekord rather than a boolean flag.
    @WebResult(partName = "return")
    @WebMethod(operationName = "aktywujKluczLicencjiDemo", action = "http://welnetix.soap/aktywujKluczLicencjiDemo")
    public soap.welnetix.LicencjaRekord aktywujKluczLicencjiDemo(
        @WebParam(name = "haslo", partName = "haslo")
        java.lang.String haslo,
        @WebParam(name = "rejestracja", partName = "rejestracja")
        soap.welnetix.KluczRekord rejestracja
    );

    // There is no return value, and without a @Oneway annotation the call is still a
    // request-response exchange that waits for an empty reply.
    @WebMethod(operationName = "autoryzacja", action = "http://welnetix.soap/autoryzacja")
    public void autoryzacja(
        @WebParam(name = "naglowek", partName = "naglowek")
        soap.welnetix.AutoryzacjaRekord naglowek
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "czyAdministratorChata", action = "http://welnetix.soap/czyAdministratorChata")
    public boolean czyAdministratorChata();

    @WebResult(partName = "return")
    @WebMethod(operationName = "pobierzDaneLicencji", action = "http://welnetix.soap/pobierzDaneLicencji")
    public soap.welnetix.LicencjaRekord pobierzDaneLicencji();

    // The wire part names use underscores and differ from the Java parameter names. Renaming the
    // Java parameters is harmless, but changing partName breaks the contract with the server.
    @WebResult(partName = "return")
    @WebMethod(operationName = "rejestrujBladProgramu", action = "http://welnetix.soap/rejestrujBladProgramu")
    public boolean rejestrujBladProgramu(
        @WebParam(name = "opis_bledu", partName = "opis_bledu")
        java.lang.String opisBledu,
        @WebParam(name = "stos_procedur", partName = "stos_procedur")
        java.lang.String stosProcedur
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "rejestrujKluczLicencji", action = "http://welnetix.soap/rejestrujKluczLicencji")
    public boolean rejestrujKluczLicencji(
        @WebParam(name = "haslo", partName = "haslo")
        java.lang.String haslo,
        @WebParam(name = "kluczrekord", partName = "kluczrekord")
        soap.welnetix.KluczRekord kluczrekord
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "rejestrujLogin", action = "http://welnetix.soap/rejestrujLogin")
    public boolean rejestrujLogin(
        @WebParam(name = "login", partName = "login")
        java.lang.String login
    );

    // Because aktywna is a primitive boolean, the caller must always supply true or false and
    // cannot send a nil value.
    @WebResult(partName = "return")
    @WebMethod(operationName = "ustawAktywnoscKluczaLicencji", action = "http://welnetix.soap/ustawAktywnoscKluczaLicencji")
    public boolean ustawAktywnoscKluczaLicencji(
        @WebParam(name = "haslo", partName = "haslo")
        java.lang.String haslo,
        @WebParam(name = "kluczrekord", partName = "kluczrekord")
        soap.welnetix.KluczRekord kluczrekord,
        @WebParam(name = "aktywna", partName = "aktywna")
        boolean aktywna
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "zapiszWiadomosciChata", action = "http://welnetix.soap/zapiszWiadomosciChata")
    public boolean zapiszWiadomosciChata(
        @WebParam(name = "lista_wiad", partName = "lista_wiad")
        soap.welnetix.ChatWiadomoscArray lista_wiad
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocAktualnyCzas", action = "http://welnetix.soap/zwrocAktualnyCzas")
    public java.lang.String zwrocAktualnyCzas();

    // The zone is passed as a free-form string, and the time comes back as a plain int rather than
    // as text.
    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocCzasZSerwera", action = "http://welnetix.soap/zwrocCzasZSerwera")
    public int zwrocCzasZSerwera(
        @WebParam(name = "strefa", partName = "strefa")
        java.lang.String strefa
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocListePokoi", action = "http://welnetix.soap/zwrocListePokoi")
    public java.lang.String zwrocListePokoi();

    // Both the room and the entry number are primitive ints, so neither can be omitted.
    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocWiadomosciChata", action = "http://welnetix.soap/zwrocWiadomosciChata")
    public soap.welnetix.ChatWiadomoscArray zwrocWiadomosciChata(
        @WebParam(name = "id_pokoju", partName = "id_pokoju")
        int id_pokoju,
        @WebParam(name = "nr_wpisu", partName = "nr_wpisu")
        int nr_wpisu
    );

    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocWiadomoscDlaUzytkownika", action = "http://welnetix.soap/zwrocWiadomoscDlaUzytkownika")
    public java.lang.String zwrocWiadomoscDlaUzytkownika();

    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocWiadomoscDlaWszystkich", action = "http://welnetix.soap/zwrocWiadomoscDlaWszystkich")
    public java.lang.String zwrocWiadomoscDlaWszystkich(
        @WebParam(name = "rodzaj", partName = "rodzaj")
        java.lang.String rodzaj
    );

    // Results come back as a SOAP-encoded WynikiRekordArray. Sorting these records through
    // WynikiRekord.compareTo runs Integer.valueOf on numer_losowania, which throws on null or
    // non-numeric draw numbers.
    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocWyniki", action = "http://welnetix.soap/zwrocWyniki")
    public soap.welnetix.WynikiRekordArray zwrocWyniki(
        @WebParam(name = "id_gry", partName = "id_gry")
        java.lang.String id_gry,
        @WebParam(name = "numer_pocz", partName = "numer_pocz")
        int numer_pocz,
        @WebParam(name = "ile", partName = "ile")
        int ile
    );

    // Takes the same game id, start number and count as zwrocWyniki but returns the results as one
    // XML string that the caller must parse itself.
    @WebResult(partName = "return")
    @WebMethod(operationName = "zwrocWynikiXML", action = "http://welnetix.soap/zwrocWynikiXML")
    public java.lang.String zwrocWynikiXML(
        @WebParam(name = "id_gry", partName = "id_gry")
        java.lang.String id_gry,
        @WebParam(name = "numer_pocz", partName = "numer_pocz")
        int numer_pocz,
        @WebParam(name = "ile", partName = "ile")
        int ile
    );
}
