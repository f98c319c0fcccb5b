/*
 * Panel that starts non-opaque so its parent's background shows through.
 */
package WelneTix;

import javax.swing.JPanel;

public class JMyPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;

	JMyPanel () {
		setOpaque (false);
	}

}
