/*
 * Shows error dialogs over a shared owner window: a SOAP fault shows its message and fault code,
 * any other exception its localized message.
 */
package WelneTix;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.xml.ws.soap.SOAPFaultException;

public class ChatBledy {
    /**
     * Parent of every dialog; must be set before use.
     */
    static public Window owner;
    
            static void obsluzBlad(SOAPFaultException e){
            JOptionPane.showMessageDialog(owner, "Błąd("+e.getMessage()+"): "+e.getFault().getFaultCode(), "Błąd", JOptionPane.ERROR_MESSAGE);
    }
    static void obsluzBlad(Exception e){
            JOptionPane.showMessageDialog(owner, "Błąd: "+e.getLocalizedMessage(), "Błąd", JOptionPane.ERROR_MESSAGE);
        
    }
    
}
