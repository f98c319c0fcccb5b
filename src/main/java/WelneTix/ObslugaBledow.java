/*
 * Reports unexpected errors to the user unless testing mode is on. A dialog shows the message and
 * one stack frame and asks whether to send a report; Yes sends the exception through the web
 * service client and shows an error if sending fails, and No prints the stack trace. Uncaught
 * thread exceptions come in through the same path.
 */
package WelneTix;

import WebService.KlientWebService;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.xml.ws.soap.SOAPFaultException;

public class ObslugaBledow implements Thread.UncaughtExceptionHandler
{
   static void obsluz(Exception e)
   {
      obsluzKtoraMetoda(e, 0);
   }

   static void obsluzKtoraMetoda(Exception wyj, int ktoramet)
   {
      if (!UstawieniaGlobalne.testowanie)
      {
         StackTraceElement stack = null;
         if (wyj != null && wyj.getStackTrace() != null)
         {
            // ktoramet picks the frame to show and falls back to the top frame when the trace is
            // shorter.
            if (wyj.getStackTrace().length > ktoramet)
               stack = wyj.getStackTrace()[ktoramet];
            else if (wyj.getStackTrace().length > 0)
               stack = wyj.getStackTrace()[0];
         }

         if (JOptionPane.showConfirmDialog(null,
                  "Wystąpił nieoczekiwany błąd" + ": \"" + wyj.getLocalizedMessage() + "\"" + (stack != null ? "\n" + stack : "") + "\n" +
                           "Czy chcesz wysłać raport o błędzie do autora?",
                  "Błąd", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, UIManager.getIcon("OptionPane.errorIcon")) == JOptionPane.YES_OPTION)
         {
            try
            {
               new KlientWebService().rejestrujBladProgramu(wyj);
            }
            catch (SOAPFaultException e)
            {
               // SOAP faults and other send failures are reported to the user.
               JOptionPane.showMessageDialog(null, "Nie można połączyć się z serwerem", "Błąd", JOptionPane.ERROR_MESSAGE);
            }
            catch (Exception wyjatek)
            {
               JOptionPane.showMessageDialog(null, "Nie można połączyć się z serwerem", "Błąd", JOptionPane.ERROR_MESSAGE);
            }
         }
         else
            wyj.printStackTrace();
      }
   }

   @Override
   public void uncaughtException(Thread watek, Throwable blad)
   {
      // Wrapping gives the dialog the throwable's toString as its message, since Exception(cause)
      // takes its message from the cause, while the frame shown is this method.
      obsluzKtoraMetoda((blad == null || blad instanceof NullPointerException) ? new Exception(blad) : new Exception(blad), 0);
   }
}
