package soap.welnetix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChatWiadomosc complex type.
 *  
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChatWiadomosc", propOrder = {
    "numerWiadomosci",
    "uzytkownik",
    "uzytkownikCel",
    "idPokoju",
    "kodWiadomosci",
    "subkodWiadomosci",
    "tresc"
})
public class ChatWiadomosc {

    // @XmlRootElement lets this class be marshalled on its own, and with no name given the element
    // is called chatWiadomosc. The int fields cannot be null, so they are always written, and an
    // element missing on input leaves the field at 0.
    @XmlElement(name = "numer_wiadomosci")
    protected int numerWiadomosci;
    @XmlElement(required = true, nillable = true)
    protected String uzytkownik;
    // Like uzytkownik and tresc, this element is required and nillable, so null is sent as an
    // xsi:nil element and is never omitted.
    @XmlElement(name = "uzytkownik_cel", required = true, nillable = true)
    protected String uzytkownikCel;
    @XmlElement(name = "id_pokoju")
    protected int idPokoju;
    @XmlElement(name = "kod_wiadomosci")
    protected int kodWiadomosci;
    @XmlElement(name = "subkod_wiadomosci")
    protected int subkodWiadomosci;
    @XmlElement(required = true, nillable = true)
    protected String tresc;

    /**
     * Gets the value of the numerWiadomosci property.
     * 
     */
    public int getNumerWiadomosci() {
        return numerWiadomosci;
    }

    /**
     * Sets the value of the numerWiadomosci property.
     * 
     */
    public void setNumerWiadomosci(Integer value) {
        // The setters of all int fields here take an Integer and unbox it. Passing null therefore
        // throws NullPointerException instead of storing 0.
        this.numerWiadomosci = value;
    }

    /**
     * Gets the value of the uzytkownik property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUzytkownik() {
        return uzytkownik;
    }

    /**
     * Sets the value of the uzytkownik property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUzytkownik(String value) {
        this.uzytkownik = value;
    }

    /**
     * Gets the value of the uzytkownikCel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUzytkownikCel() {
        return uzytkownikCel;
    }

    /**
     * Sets the value of the uzytkownikCel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUzytkownikCel(String value) {
        this.uzytkownikCel = value;
    }

    /**
     * Gets the value of the idPokoju property.
     * 
     */
    public int getIdPokoju() {
        return idPokoju;
    }

    /**
     * Sets the value of the idPokoju property.
     * 
     */
    public void setIdPokoju(Integer value) {
        this.idPokoju = value;
    }

    /**
     * Gets the value of the kodWiadomosci property.
     * 
     */
    public int getKodWiadomosci() {
        return kodWiadomosci;
    }

    /**
     * Sets the value of the kodWiadomosci property.
     * 
     */
    public void setKodWiadomosci(Integer value) {
        this.kodWiadomosci = value;
    }

    /**
     * Gets the value of the subkodWiadomosci property.
     * 
     */
    public int getSubkodWiadomosci() {
        return subkodWiadomosci;
    }

    /**
     * Sets the value of the subkodWiadomosci property.
     * 
     */
    public void setSubkodWiadomosci(Integer value) {
        this.subkodWiadomosci = value;
    }

    /**
     * Gets the value of the tresc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTresc() {
        return tresc;
    }

    /**
     * Sets the value of the tresc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTresc(String value) {
        this.tresc = value;
    }

}
