package soap.welnetix;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the soap.welnetix package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: soap.welnetix
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ChatWiadomosc }
     * 
     */
    public ChatWiadomosc createChatWiadomosc() {
        // A JAXB context built from this package name starts from the classes listed in this
        // registry, so a new schema type needs a create method here. Each method only calls the
        // no-argument constructor, so every field starts at null, 0 or false.
        return new ChatWiadomosc();
    }

    /**
     * Create an instance of {@link ChatWiadomoscArray }
     * 
     */
    public ChatWiadomoscArray createChatWiadomoscArray() {
        // The array has no fields of its own, and its content comes from the SOAP-encoding Array
        // base type.
        return new ChatWiadomoscArray();
    }

    /**
     * Create an instance of {@link KluczRekord }
     * 
     */
    public KluczRekord createKluczRekord() {
        return new KluczRekord();
    }

    /**
     * Create an instance of {@link WynikiRekordArray }
     * 
     */
    public WynikiRekordArray createWynikiRekordArray() {
        return new WynikiRekordArray();
    }

    /**
     * Create an instance of {@link AutoryzacjaRekord }
     * 
     */
    public AutoryzacjaRekord createAutoryzacjaRekord() {
        return new AutoryzacjaRekord();
    }

    /**
     * Create an instance of {@link WynikiRekord }
     * 
     */
    public WynikiRekord createWynikiRekord() {
        return new WynikiRekord();
    }

    /**
     * Create an instance of {@link LicencjaRekord }
     * 
     */
    public LicencjaRekord createLicencjaRekord() {
        return new LicencjaRekord();
    }

}
