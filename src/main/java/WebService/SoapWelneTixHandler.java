/*
 * Adds licence details from AlsaZa.ZarejestrowanyDla to the SOAP header of each outgoing message
 * and lets incoming messages and faults pass unchanged. KlientWebService installs a new instance
 * on every port it creates, so each request carries the header.
 */
package WebService;

import AlsaZa.ZarejestrowanyDla;

import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class SoapWelneTixHandler  implements SOAPHandler<SOAPMessageContext>  {
	
	String NOPREFIX="";
	String PREFIX_XMLNS="soapenc";
	String AUTH_TK = "http://welnetix.soap/";
    
	@Override
	public Set<QName> getHeaders() {
		// Declares no header names as understood.
		return new HashSet<QName>();
	}

	
	
	@Override
	public void close(MessageContext arg0) {
		
		
	}

	@Override
	public boolean handleFault(SOAPMessageContext soapContext) {
		// Returning true lets fault processing continue along the handler chain.
		return true;
	}

	@Override
	public synchronized boolean handleMessage(SOAPMessageContext soapContext) {
				Boolean outboundProperty = (Boolean) soapContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

                
				// Only outbound messages get the header; responses are left untouched.
				if (outboundProperty.booleanValue()) {
					// Any failure while building the header is swallowed and the method still
					// returns true, so the message is sent, possibly with a partial header.
					try {
					 // naglowek autoryzacji z danymi licencji
					  SOAPElement el = soapContext.getMessage().getSOAPPart().getEnvelope().getHeader().addChildElement("Autoryzacja", PREFIX_XMLNS, AUTH_TK);
					  SOAPElement elch=el.addChildElement("AutoryzacjaRekord", PREFIX_XMLNS, AUTH_TK);
					  elch.addChildElement("imie",PREFIX_XMLNS, AUTH_TK).setValue(AlsaZa.ZarejestrowanyDla.kluczinfo.getImie());
					  elch.addChildElement("nazwisko",PREFIX_XMLNS, AUTH_TK).setValue(AlsaZa.ZarejestrowanyDla.kluczinfo.getNazwisko());
					  elch.addChildElement("kodklucza",PREFIX_XMLNS, AUTH_TK).setValue(AlsaZa.ZarejestrowanyDla.kluczinfo.getKodklucza()+"");
					  // The 64-bit rozmdcakt is split into two 32-bit parts. The low part is its
					  // cast to int, which can come out negative, and the high part is the value
					  // shifted right by 32; for example, 4294967301 gives lo 5 and hi 1.
					  elch.addChildElement("rozmdyskc_lo",PREFIX_XMLNS, AUTH_TK).setValue((int)(long)AlsaZa.ZarejestrowanyDla.rozmdcakt+"");
					  elch.addChildElement("rozmdyskc_hi",PREFIX_XMLNS, AUTH_TK).setValue((AlsaZa.ZarejestrowanyDla.rozmdcakt>>32)+"");
					} catch (Exception e) {
					}
				}
		return true;
		}
}
