package soap.welnetix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AutoryzacjaRekord complex type.
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AutoryzacjaRekord", propOrder = {
    "imie",
    "nazwisko",
    "kodklucza",
    "rozmdyskcLo",
    "rozmdyskcHi"
})
public class AutoryzacjaRekord {

    // Every element is required and nillable, so it is always written, and a null field goes out
    // as an element marked xsi:nil rather than being left out. The propOrder list above fixes the
    // element order. A renamed field must be renamed there too, or the JAXB context fails to
    // build.
    @XmlElement(required = true, nillable = true)
    protected String imie;
    @XmlElement(required = true, nillable = true)
    protected String nazwisko;
    // This is a String here, while LicencjaRekord holds kodklucza as an int.
    @XmlElement(required = true, nillable = true)
    protected String kodklucza;
    // Both rozmdyskc elements are text here, but LicencjaRekord holds the same element names as
    // int, so copying between the two classes needs parsing and formatting.
    @XmlElement(name = "rozmdyskc_lo", required = true, nillable = true)
    protected String rozmdyskcLo;
    @XmlElement(name = "rozmdyskc_hi", required = true, nillable = true)
    protected String rozmdyskcHi;

    /**
     * Gets the value of the imie property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImie() {
        return imie;
    }

    /**
     * Sets the value of the imie property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImie(String value) {
        this.imie = value;
    }

    /**
     * Gets the value of the nazwisko property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNazwisko() {
        return nazwisko;
    }

    /**
     * Sets the value of the nazwisko property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNazwisko(String value) {
        this.nazwisko = value;
    }

    /**
     * Gets the value of the kodklucza property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKodklucza() {
        return kodklucza;
    }

    /**
     * Sets the value of the kodklucza property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKodklucza(String value) {
        this.kodklucza = value;
    }

    /**
     * Gets the value of the rozmdyskcLo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRozmdyskcLo() {
        return rozmdyskcLo;
    }

    /**
     * Sets the value of the rozmdyskcLo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRozmdyskcLo(String value) {
        this.rozmdyskcLo = value;
    }

    /**
     * Gets the value of the rozmdyskcHi property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRozmdyskcHi() {
        return rozmdyskcHi;
    }

    /**
     * Sets the value of the rozmdyskcHi property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRozmdyskcHi(String value) {
        this.rozmdyskcHi = value;
    }

}
