/*
 * Holds the key data sent with a licence request as a JAXB-bound complex type. With field access,
 * JAXB reads and writes the fields directly, in the propOrder sequence. The getters and setters
 * only copy values in and out, with no checks.
 */
package soap.welnetix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KluczRekord complex type: the key data that the program sends with a licence
 * request.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KluczRekord", propOrder = {
    "email1",
    "imie",
    "nazwisko",
    "kodklucza",
    "klucz",
    "rozmdyskcLo",
    "rozmdyskcHi",
    "dataRejestracji"
})
public class KluczRekord {

    // Each String field marked required and nillable is always written as an element; a null one
    // goes out marked xsi:nil instead of being left out.
    @XmlElement(required = true, nillable = true)
    protected String email1;
    @XmlElement(required = true, nillable = true)
    protected String imie;
    @XmlElement(required = true, nillable = true)
    protected String nazwisko;
    // With no annotation, this int maps to an element of the same name and is 0 when never set.
    protected int kodklucza;
    @XmlElement(required = true, nillable = true)
    protected String klucz;
    // The element names differ from the field names, and propOrder lists the field names, so
    // renaming a field means changing propOrder too.
    @XmlElement(name = "rozmdyskc_lo")
    protected int rozmdyskcLo;
    @XmlElement(name = "rozmdyskc_hi")
    protected int rozmdyskcHi;
    // The date travels as a plain String, so JAXB neither parses nor formats it.
    @XmlElement(name = "data_rejestracji", required = true, nillable = true)
    protected String dataRejestracji;

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String value) {
        this.email1 = value;
    }

    public String getImie() {
        return imie;
    }

    public void setImie(String value) {
        this.imie = value;
    }

    public String getNazwisko() {
        return nazwisko;
    }

    public void setNazwisko(String value) {
        this.nazwisko = value;
    }

    public int getKodklucza() {
        return kodklucza;
    }

    public void setKodklucza(int value) {
        this.kodklucza = value;
    }

    public String getKlucz() {
        return klucz;
    }

    public void setKlucz(String value) {
        this.klucz = value;
    }

    public int getRozmdyskcLo() {
        return rozmdyskcLo;
    }

    public void setRozmdyskcLo(int value) {
        this.rozmdyskcLo = value;
    }

    public int getRozmdyskcHi() {
        return rozmdyskcHi;
    }

    public void setRozmdyskcHi(int value) {
        this.rozmdyskcHi = value;
    }

    public String getDataRejestracji() {
        return dataRejestracji;
    }

    public void setDataRejestracji(String value) {
        this.dataRejestracji = value;
    }

}
