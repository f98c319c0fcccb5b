/*
 * Button with no margin or border and a 12-point Arial font whose UI delegate is created under the
 * Windows Classic look and feel before the previous look and feel is reinstated.
 */
package WelneTix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class JMyWindowsButton extends JButton {

	private static final long serialVersionUID = 1L;

	public JMyWindowsButton(String tekst) {
		super(tekst);
		inicjalizuj ();
	}
	
	public JMyWindowsButton(String tekst, int szer, int wys) {
		super(tekst);
		super.setPreferredSize(new Dimension(szer,wys));
		inicjalizuj ();
	}
	
	private void inicjalizuj () {
		super.setMargin(new Insets(0, 0, 0, 0));
		super.setBorder(null);
		LookAndFeel lf = UIManager.getLookAndFeel();
		// If that look and feel cannot be loaded, the exception is ignored and the button keeps
		// the current look and feel's delegate.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
			this.updateUI();
			UIManager.setLookAndFeel(lf);
		} catch (Exception ex) {
		}
		super.setFont(new Font("Arial",Font.PLAIN,12));
	}

}
