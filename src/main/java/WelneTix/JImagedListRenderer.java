/*
 * Renders list cells with the default Swing renderer and attaches an empty ImageIcon the first
 * time each value is drawn, remembering those icons per value in iconTable.
 */
package WelneTix;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

class JImagedListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private Hashtable<Object, ImageIcon> iconTable = new Hashtable<Object, ImageIcon>();

	public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
			final boolean isSelected, final boolean cellHasFocus) {
		JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);

		// The first lookup for a value stores and sets a new empty icon; later renderings of the
		// same value find it and clear the icon. Values must be non-null, since Hashtable rejects
		// null keys.
		ImageIcon icon = (ImageIcon) iconTable.get(value);
		if (icon == null) {
			icon = new ImageIcon();
			iconTable.put(value, icon);
			listCellRendererComponent.setIcon(icon);
		} else {
			listCellRendererComponent.setIcon(null);
		}

		return listCellRendererComponent;
	}

}
