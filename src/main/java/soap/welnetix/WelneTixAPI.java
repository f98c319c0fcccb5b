package soap.welnetix;

import WelneTix.UstawieniaGlobalne;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "WelneTixAPI", 
                  targetNamespace = "http://welnetix.soap/") 
public class WelneTixAPI extends Service {

    /**
     * This field is not final, because the setters below replace it. A change affects only
     * services constructed afterwards, since the location is handed to Service when it is built.
     */
    private static URL TOTOSTATAPI_WSDL_LOCATION;
    private final static WebServiceException TOTOSTATAPI_EXCEPTION;
    private final static QName TOTOSTATAPI_QNAME = new QName("http://welnetix.soap/", "WelneTixAPI");
    static {
        URL url = null;
        WebServiceException e = null;
        // The setting is read once, when the class loads, so later changes to
        // UstawieniaGlobalne.strona_webservice_wsdl have no effect here. A malformed value does
        // not fail class loading; the exception is kept and thrown from the default constructors
        // instead.
        try {
            url = new URL(UstawieniaGlobalne.strona_webservice_wsdl);
            // nazwa adresu wsdl jest zczytywana z ustawień programu
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        TOTOSTATAPI_WSDL_LOCATION = url;
        TOTOSTATAPI_EXCEPTION = e;
    }

    public WelneTixAPI() {
        super(__getWsdlLocation(), TOTOSTATAPI_QNAME);
    }

    public WelneTixAPI(WebServiceFeature ... features) {
        super(__getWsdlLocation(), TOTOSTATAPI_QNAME, features);
    }

    public WelneTixAPI(URL wsdlLocation) {
        super(wsdlLocation, TOTOSTATAPI_QNAME);
    }

    public WelneTixAPI(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, TOTOSTATAPI_QNAME, features);
    }

    public WelneTixAPI(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WelneTixAPI(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    

    /**
     *
     * @return
     *     returns WelneTixAPISoap
     */
    @WebEndpoint(name = "WelneTixAPISoap")
    public WelneTixAPISoap getWelneTixAPISoap() {
        return super.getPort(new QName("http://welnetix.soap/", "WelneTixAPISoap"), WelneTixAPISoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WelneTixAPISoap
     */
    @WebEndpoint(name = "WelneTixAPISoap")
    public WelneTixAPISoap getWelneTixAPISoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://welnetix.soap/", "WelneTixAPISoap"), WelneTixAPISoap.class, features);
    }

    private static URL __getWsdlLocation() {
        if (TOTOSTATAPI_EXCEPTION!= null) {
            // The stored exception is thrown only while no location has been set, so a location
            // set later replaces a malformed startup value. The constructors
            // that take a URL skip this check.
            if (TOTOSTATAPI_WSDL_LOCATION == null) {
                throw TOTOSTATAPI_EXCEPTION;
            }
        }
        return TOTOSTATAPI_WSDL_LOCATION;
    }
    
    /** Ewentualne wyłuskanie ustawień adresu wsdl, pozwala później zmieniać w prosty sposób
     */
    public static URL getTotostatapiWsdlLocation() {
		return TOTOSTATAPI_WSDL_LOCATION;
	}

    /** Ewentualna zmiana ustawień adresu wsdl
     */
	public static void setTotostatapiWsdlLocation(String lokacja) {
    	try {
			// A malformed value is ignored, and the previous location is kept.
			TOTOSTATAPI_WSDL_LOCATION = new java.net.URL(lokacja);
		} catch (MalformedURLException e) {
		}
	}
    
	/** Ewentualna zmiana ustawień adresu wsdl
	 *  
	 * @param lokacja adres URL pliku wsdl
	 * @param sTimeout limit czasu połączenia i odczytu
	 */
	public static void setTotostatapiWsdlLocation(String lokacja, final int sTimeout) { 
		// handler przypisuje limity czasu każdemu połączeniu otwieranemu z tego adresu
    	try {
			TOTOSTATAPI_WSDL_LOCATION = new java.net.URL((java.net.URL) null, lokacja,  
					new java.net.URLStreamHandler() {  
						int timeout;  
						@Override protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {  
							// kopia adresu bez tego handlera, inaczej openConnection wywoływałby sam siebie
							java.net.URL kopia = new java.net.URL(u.toString());
							// The cast allows only http and https locations, and any other scheme
							// fails here with ClassCastException.
							java.net.HttpURLConnection c = (java.net.HttpURLConnection) kopia.openConnection();  
							// The timeout is in milliseconds: 5000 gives up to 5 s to connect and
							// 5 s for each read. Zero means no limit, and a negative value throws
							// IllegalArgumentException.
							c.setConnectTimeout(timeout);  
							c.setReadTimeout(timeout);  
							return c;  
						}  
						public java.net.URLStreamHandler setTimeout(int sTimeout){
							// przekazanie wartości sTimeout do openConnection
							timeout= sTimeout ;  
							return this ;
						}
					}.setTimeout(sTimeout));
		} catch (MalformedURLException e) {
		}
	}

}
