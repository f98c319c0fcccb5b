package soap.welnetix;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicencjaRekord complex type.
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicencjaRekord", propOrder = {
    "id",
    "stempelLo",
    "stempelHi",
    "czyDemo",
    "imie",
    "nazwisko",
    "email",
    "klucz",
    "numerSerii",
    "rozmdyskcLo",
    "rozmdyskcHi",
    "kodklucza",
    "miesiacWaznosci",
    "rokWaznosci",
    "dataRejestracji",
    "systemyStrefowe",
    "systemyGwarancyjne",
    "systemyWielostrefowe",
    "systemyRownomierne",
    "systemySkrocone",
    "systemyStawkowane",
    "systemyStatystyczne",
    "nortaraPodstawowe",
    "nortaraSystemowe",
    "galteniaWlasna",
    "poprawianieStatystyki",
    "podsumowanieRozszerzone",
    "chat",
    "drukowanie",
    "filtryTypowan",
    "galtenia0",
    "galtenia1",
    "galtenia2",
    "galtenia3",
    "gra0",
    "gra1",
    "gra2",
    "gra3",
    "gra4",
    "gra5",
    "gra6"
})
public class LicencjaRekord implements Serializable {

	// The value is kept fixed so that adding fields does not break reading instances serialized
	// earlier. Changing a field's type makes those instances unreadable, and then this value
	// should change too.
	private static final long serialVersionUID = 1L;
	// JAXB writes the elements in propOrder order, not in the order of these declarations. It
	// refuses to build a context if a field is missing from that list, or if the list names a
	// field that does not exist.
	@XmlElement(name = "id")
    protected int id;
    // Each _lo/_hi pair is sent as two separate int elements, and nothing in this class combines
    // or checks them.
    @XmlElement(name = "stempel_lo")
    protected int stempelLo;
    @XmlElement(name = "stempel_hi")
    protected int stempelHi;
    // The booleans are primitive, so every flag is always written, and an element missing on input
    // leaves the flag false.
    @XmlElement(name = "czy_demo")
    protected boolean czyDemo;
    // The String fields are required and nillable, so null is sent as an xsi:nil element rather
    // than dropped.
    @XmlElement(required = true, nillable = true)
    protected String imie;
    @XmlElement(required = true, nillable = true)
    protected String nazwisko;
    @XmlElement(required = true, nillable = true)
    protected String email;
    // klucz travels as text beside the int kodklucza. They are separate elements, and nothing here
    // keeps them in step.
    @XmlElement(required = true, nillable = true)
    protected String klucz;
    @XmlElement(name = "numer_serii")
    protected int numerSerii;
    // These are int here, while AutoryzacjaRekord carries the same element names as text.
    @XmlElement(name = "rozmdyskc_lo")
    protected int rozmdyskcLo;
    @XmlElement(name = "rozmdyskc_hi")
    protected int rozmdyskcHi;
    // This field has no annotation, so its element name defaults to the field name, kodklucza.
    // Renaming the field changes the XML the service sees.
    protected int kodklucza;
    // miesiacWaznosci and rokWaznosci are separate ints with no range check here, so any value
    // passes through unchanged.
    @XmlElement(name = "miesiac_waznosci")
    protected int miesiacWaznosci;
    @XmlElement(name = "rok_waznosci")
    protected int rokWaznosci;
    // This is kept as a String, and no format is checked here.
    @XmlElement(name = "data_rejestracji", required = true, nillable = true)
    protected String dataRejestracji;
    @XmlElement(name = "systemy_strefowe")
    protected boolean systemyStrefowe;
    @XmlElement(name = "systemy_gwarancyjne")
    protected boolean systemyGwarancyjne;
    @XmlElement(name = "systemy_wielostrefowe")
    protected boolean systemyWielostrefowe;
    @XmlElement(name = "systemy_rownomierne")
    protected boolean systemyRownomierne;
    @XmlElement(name = "systemy_skrocone")
    protected boolean systemySkrocone;
    @XmlElement(name = "systemy_stawkowane")
    protected boolean systemyStawkowane;
    @XmlElement(name = "systemy_statystyczne")
    protected boolean systemyStatystyczne;
    @XmlElement(name = "nortara_podstawowe")
    protected boolean nortaraPodstawowe;
    @XmlElement(name = "nortara_systemowe")
    protected boolean nortaraSystemowe;
    @XmlElement(name = "galtenia_wlasna")
    protected boolean galteniaWlasna;
    @XmlElement(name = "poprawianie_statystyki")
    protected boolean poprawianieStatystyki;
    @XmlElement(name = "podsumowanie_rozszerzone")
    protected boolean podsumowanieRozszerzone;
    // Like kodklucza, chat and drukowanie rely on the default element name, which equals the field
    // name.
    protected boolean chat;
    protected boolean drukowanie;
    @XmlElement(name = "filtry_typowan")
    protected boolean filtryTypowan;
    // galtenia0 to galtenia3 and gra0 to gra6 are also unannotated, so their element names are
    // exactly the field names, and the digits are part of the XML name.
    protected boolean galtenia0;
    protected boolean galtenia1;
    protected boolean galtenia2;
    protected boolean galtenia3;
    protected boolean gra0;
    protected boolean gra1;
    protected boolean gra2;
    protected boolean gra3;
    protected boolean gra4;
    protected boolean gra5;
    protected boolean gra6;

    /**
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        // Field access is used, so these getters and setters play no part in the XML mapping, and
        // renaming one changes only the Java API.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(Integer value) {
        // The int setters take an Integer and unbox it, so null throws NullPointerException rather
        // than storing 0. The boolean setters take the primitive, so null cannot reach them.
        this.id = value;
    }

    /**
     * Gets the value of the stempelLo property.
     * 
     */
    public int getStempelLo() {
        return stempelLo;
    }

    /**
     * Sets the value of the stempelLo property.
     * 
     */
    public void setStempelLo(Integer value) {
        this.stempelLo = value;
    }

    /**
     * Gets the value of the stempelHi property.
     * 
     */
    public int getStempelHi() {
        return stempelHi;
    }

    /**
     * Sets the value of the stempelHi property.
     * 
     */
    public void setStempelHi(Integer value) {
        this.stempelHi = value;
    }

    /**
     * Gets the value of the czyDemo property.
     * 
     */
    public boolean isCzyDemo() {
        return czyDemo;
    }

    /**
     * Sets the value of the czyDemo property.
     * 
     */
    public void setCzyDemo(boolean value) {
        this.czyDemo = value;
    }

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
     * Gets the value of the email property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the klucz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKlucz() {
        return klucz;
    }

    /**
     * Sets the value of the klucz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKlucz(String value) {
        this.klucz = value;
    }

    /**
     * Gets the value of the numerSerii property.
     * 
     */
    public int getNumerSerii() {
        return numerSerii;
    }

    /**
     * Sets the value of the numerSerii property.
     * 
     */
    public void setNumerSerii(Integer value) {
        this.numerSerii = value;
    }

    /**
     * Gets the value of the rozmdyskcLo property.
     * 
     */
    public int getRozmdyskcLo() {
        return rozmdyskcLo;
    }

    /**
     * Sets the value of the rozmdyskcLo property.
     * 
     */
    public void setRozmdyskcLo(Integer value) {
        this.rozmdyskcLo = value;
    }

    /**
     * Gets the value of the rozmdyskcHi property.
     * 
     */
    public int getRozmdyskcHi() {
        return rozmdyskcHi;
    }

    /**
     * Sets the value of the rozmdyskcHi property.
     * 
     */
    public void setRozmdyskcHi(Integer value) {
        this.rozmdyskcHi = value;
    }

    /**
     * Gets the value of the kodklucza property.
     * 
     */
    public int getKodklucza() {
        return kodklucza;
    }

    /**
     * Sets the value of the kodklucza property.
     * 
     */
    public void setKodklucza(Integer value) {
        this.kodklucza = value;
    }

    /**
     * Gets the value of the miesiacWaznosci property.
     * 
     */
    public int getMiesiacWaznosci() {
        return miesiacWaznosci;
    }

    /**
     * Sets the value of the miesiacWaznosci property.
     * 
     */
    public void setMiesiacWaznosci(Integer value) {
        this.miesiacWaznosci = value;
    }

    /**
     * Gets the value of the rokWaznosci property.
     * 
     */
    public int getRokWaznosci() {
        return rokWaznosci;
    }

    /**
     * Sets the value of the rokWaznosci property.
     * 
     */
    public void setRokWaznosci(Integer value) {
        this.rokWaznosci = value;
    }

    /**
     * Gets the value of the dataRejestracji property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataRejestracji() {
        return dataRejestracji;
    }

    /**
     * Sets the value of the dataRejestracji property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataRejestracji(String value) {
        this.dataRejestracji = value;
    }

    /**
     * Gets the value of the systemyStrefowe property.
     * 
     */
    public boolean isSystemyStrefowe() {
        return systemyStrefowe;
    }

    /**
     * Sets the value of the systemyStrefowe property.
     * 
     */
    public void setSystemyStrefowe(boolean value) {
        this.systemyStrefowe = value;
    }

    /**
     * Gets the value of the systemyGwarancyjne property.
     * 
     */
    public boolean isSystemyGwarancyjne() {
        return systemyGwarancyjne;
    }

    /**
     * Sets the value of the systemyGwarancyjne property.
     * 
     */
    public void setSystemyGwarancyjne(boolean value) {
        this.systemyGwarancyjne = value;
    }

    /**
     * Gets the value of the systemyWielostrefowe property.
     * 
     */
    public boolean isSystemyWielostrefowe() {
        return systemyWielostrefowe;
    }

    /**
     * Sets the value of the systemyWielostrefowe property.
     * 
     */
    public void setSystemyWielostrefowe(boolean value) {
        this.systemyWielostrefowe = value;
    }

    /**
     * Gets the value of the systemyRownomierne property.
     * 
     */
    public boolean isSystemyRownomierne() {
        return systemyRownomierne;
    }

    /**
     * Sets the value of the systemyRownomierne property.
     * 
     */
    public void setSystemyRownomierne(boolean value) {
        this.systemyRownomierne = value;
    }

    /**
     * Gets the value of the systemySkrocone property.
     * 
     */
    public boolean isSystemySkrocone() {
        return systemySkrocone;
    }

    /**
     * Sets the value of the systemySkrocone property.
     * 
     */
    public void setSystemySkrocone(boolean value) {
        this.systemySkrocone = value;
    }

    /**
     * Gets the value of the systemyStawkowane property.
     * 
     */
    public boolean isSystemyStawkowane() {
        return systemyStawkowane;
    }

    /**
     * Sets the value of the systemyStawkowane property.
     * 
     */
    public void setSystemyStawkowane(boolean value) {
        this.systemyStawkowane = value;
    }

    /**
     * Gets the value of the systemyStatystyczne property.
     * 
     */
    public boolean isSystemyStatystyczne() {
        return systemyStatystyczne;
    }

    /**
     * Sets the value of the systemyStatystyczne property.
     * 
     */
    public void setSystemyStatystyczne(boolean value) {
        this.systemyStatystyczne = value;
    }

    /**
     * Gets the value of the nortaraPodstawowe property.
     * 
     */
    public boolean isNortaraPodstawowe() {
        return nortaraPodstawowe;
    }

    /**
     * Sets the value of the nortaraPodstawowe property.
     * 
     */
    public void setNortaraPodstawowe(boolean value) {
        this.nortaraPodstawowe = value;
    }

    /**
     * Gets the value of the nortaraSystemowe property.
     * 
     */
    public boolean isNortaraSystemowe() {
        return nortaraSystemowe;
    }

    /**
     * Sets the value of the nortaraSystemowe property.
     * 
     */
    public void setNortaraSystemowe(boolean value) {
        this.nortaraSystemowe = value;
    }

    /**
     * Gets the value of the galteniaWlasna property.
     * 
     */
    public boolean isGalteniaWlasna() {
        return galteniaWlasna;
    }

    /**
     * Sets the value of the galteniaWlasna property.
     * 
     */
    public void setGalteniaWlasna(boolean value) {
        this.galteniaWlasna = value;
    }

    /**
     * Gets the value of the poprawianieStatystyki property.
     * 
     */
    public boolean isPoprawianieStatystyki() {
        return poprawianieStatystyki;
    }

    /**
     * Sets the value of the poprawianieStatystyki property.
     * 
     */
    public void setPoprawianieStatystyki(boolean value) {
        this.poprawianieStatystyki = value;
    }

    /**
     * Gets the value of the podsumowanieRozszerzone property.
     * 
     */
    public boolean isPodsumowanieRozszerzone() {
        return podsumowanieRozszerzone;
    }

    /**
     * Sets the value of the podsumowanieRozszerzone property.
     * 
     */
    public void setPodsumowanieRozszerzone(boolean value) {
        this.podsumowanieRozszerzone = value;
    }

    /**
     * Gets the value of the chat property.
     * 
     */
    public boolean isChat() {
        return chat;
    }

    /**
     * Sets the value of the chat property.
     * 
     */
    public void setChat(boolean value) {
        this.chat = value;
    }

    /**
     * Gets the value of the drukowanie property.
     * 
     */
    public boolean isDrukowanie() {
        return drukowanie;
    }

    /**
     * Sets the value of the drukowanie property.
     * 
     */
    public void setDrukowanie(boolean value) {
        this.drukowanie = value;
    }

    /**
     * Gets the value of the filtryTypowan property.
     * 
     */
    public boolean isFiltryTypowan() {
        return filtryTypowan;
    }

    /**
     * Sets the value of the filtryTypowan property.
     * 
     */
    public void setFiltryTypowan(boolean value) {
        this.filtryTypowan = value;
    }

    /**
     * Gets the value of the galtenia0 property.
     * 
     */
    public boolean isGaltenia0() {
        return galtenia0;
    }

    /**
     * Sets the value of the galtenia0 property.
     * 
     */
    public void setGaltenia0(boolean value) {
        this.galtenia0 = value;
    }

    /**
     * Gets the value of the galtenia1 property.
     * 
     */
    public boolean isGaltenia1() {
        return galtenia1;
    }

    /**
     * Sets the value of the galtenia1 property.
     * 
     */
    public void setGaltenia1(boolean value) {
        this.galtenia1 = value;
    }

    /**
     * Gets the value of the galtenia2 property.
     * 
     */
    public boolean isGaltenia2() {
        return galtenia2;
    }

    /**
     * Sets the value of the galtenia2 property.
     * 
     */
    public void setGaltenia2(boolean value) {
        this.galtenia2 = value;
    }

    /**
     * Gets the value of the galtenia3 property.
     * 
     */
    public boolean isGaltenia3() {
        return galtenia3;
    }

    /**
     * Sets the value of the galtenia3 property.
     * 
     */
    public void setGaltenia3(boolean value) {
        this.galtenia3 = value;
    }

    /**
     * Gets the value of the gra0 property.
     * 
     */
    public boolean isGra0() {
        return gra0;
    }

    /**
     * Sets the value of the gra0 property.
     * 
     */
    public void setGra0(boolean value) {
        this.gra0 = value;
    }

    /**
     * Gets the value of the gra1 property.
     * 
     */
    public boolean isGra1() {
        return gra1;
    }

    /**
     * Sets the value of the gra1 property.
     * 
     */
    public void setGra1(boolean value) {
        this.gra1 = value;
    }

    /**
     * Gets the value of the gra2 property.
     * 
     */
    public boolean isGra2() {
        return gra2;
    }

    /**
     * Sets the value of the gra2 property.
     * 
     */
    public void setGra2(boolean value) {
        this.gra2 = value;
    }

    /**
     * Gets the value of the gra3 property.
     * 
     */
    public boolean isGra3() {
        return gra3;
    }

    /**
     * Sets the value of the gra3 property.
     * 
     */
    public void setGra3(boolean value) {
        this.gra3 = value;
    }

    /**
     * Gets the value of the gra4 property.
     * 
     */
    public boolean isGra4() {
        return gra4;
    }

    /**
     * Sets the value of the gra4 property.
     * 
     */
    public void setGra4(boolean value) {
        this.gra4 = value;
    }

    /**
     * Gets the value of the gra5 property.
     * 
     */
    public boolean isGra5() {
        return gra5;
    }

    /**
     * Sets the value of the gra5 property.
     * 
     */
    public void setGra5(boolean value) {
        this.gra5 = value;
    }

    /**
     * Gets the value of the gra6 property.
     * 
     */
    public boolean isGra6() {
        return gra6;
    }

    /**
     * Sets the value of the gra6 property.
     * 
     */
    public void setGra6(boolean value) {
        this.gra6 = value;
    }

}
