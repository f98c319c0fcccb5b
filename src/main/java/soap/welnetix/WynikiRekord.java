package soap.welnetix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WynikiRekord complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WynikiRekord">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="numer_losowania" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="data_losowania" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="godzina_losowania" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="liczby" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="plus" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *         &lt;element name="dodatkowa" type="{http://www.w3.org/2001/XMLSchema}int" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WynikiRekord", propOrder = {
    "numerLosowania",
    "dataLosowania",
    "godzinaLosowania",
    "liczby",
    "plus",
    "dodatkowa"
})
public class WynikiRekord  implements Comparable
{

    // Every element is both required and nillable: it must appear in the sequence but may be nil,
    // which binds to null. Any getter may therefore return null.
    @XmlElement(name = "numer_losowania", required = true, nillable = true)
    protected String numerLosowania;
    @XmlElement(name = "data_losowania", required = true, nillable = true)
    protected String dataLosowania;
    @XmlElement(name = "godzina_losowania", required = true, nillable = true)
    protected String godzinaLosowania;
    @XmlElement(required = true, nillable = true)
    protected String liczby;
    @XmlElement(required = true, type = Integer.class, nillable = true)
    protected Integer plus;
    @XmlElement(required = true, nillable = true)
    protected String dodatkowa;

    /**
     * Gets the value of the numerLosowania property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumerLosowania() {
        return numerLosowania;
    }

    /**
     * Sets the value of the numerLosowania property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumerLosowania(String value) {
        this.numerLosowania = value;
    }

    /**
     * Gets the value of the dataLosowania property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataLosowania() {
        return dataLosowania;
    }

    /**
     * Sets the value of the dataLosowania property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataLosowania(String value) {
        this.dataLosowania = value;
    }

    /**
     * Gets the value of the godzinaLosowania property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGodzinaLosowania() {
        return godzinaLosowania;
    }

    /**
     * Sets the value of the godzinaLosowania property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGodzinaLosowania(String value) {
        this.godzinaLosowania = value;
    }

    /**
     * Gets the value of the liczby property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLiczby() {
        return liczby;
    }

    /**
     * Sets the value of the liczby property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLiczby(String value) {
        this.liczby = value;
    }

    /**
     * Gets the value of the plus property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPlus() {
        return plus;
    }

    /**
     * Sets the value of the plus property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPlus(Integer value) {
        this.plus = value;
    }

    /**
     * Gets the value of the dodatkowa property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDodatkowa() {
        return dodatkowa;
    }

    /**
     * Sets the value of the dodatkowa property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDodatkowa(String value) {
        this.dodatkowa = value;
    }

    // Orders records by numerLosowania read as a decimal int, not as text. For example, "9"
    // against "10" gives -1, where String comparison would give a positive result. All other
    // fields are ignored, so two records with the same number compare as 0.
    @Override
    public int compareTo(Object o_para)
    {
        int zwrot;

        // Both numbers must parse as decimal ints in int range. A null or empty value, or text
        // such as " 12", throws NumberFormatException, which escapes from any sort using this
        // order.
        Integer mNrLos1 = Integer.valueOf(getNumerLosowania());
        // The argument must be a WynikiRekord; any other type throws ClassCastException, and null
        // throws NullPointerException.
        Integer mNrLos2 = Integer.valueOf(((WynikiRekord)o_para).getNumerLosowania());

        // The boxed values are unboxed for the comparison, and the result is always exactly 1, -1
        // or 0.
        if(mNrLos1 > mNrLos2)
        {
            zwrot = 1;
        }
        else
        {
            if(mNrLos1 < mNrLos2)
            {
                zwrot = -1;
            }
            else
            {
                zwrot = 0;
            }
        }

        return zwrot;
    }

}
