/*
 * Lists the listener callbacks an event can come from, and num tags each one with its event group.
 * The static constants name those group numbers; for example, keyPressed carries 1, which equals
 * KEY_EVENT.
 */
package WelneTix;

public enum RodzajZdarzEnum
{
	mouseClicked(0), mouseEntered(0), mouseExited(0), mousePressed(0), mouseReleased(0), mouseFirst(0),
	keyTyped(1), keyReleased(1), keyPressed(1),
	windowActivated(2), windowDeactivated(2), windowClosed(2), windowClosing(2), windowOpened(2), windowIconified(2), windowDeiconified(2),
	stateChanged(3),
	caretUpdate(4),
	itemChanged(5),
	actionPerformed(6),
	focusGained(7),
	focusLost(7);
	
	static final int MOUSE_EVENT = 0; 
	static final int KEY_EVENT = 1; 
	static final int WINDOW_EVENT = 2;
	static final int STATE_EVENT = 3;
	static final int CARET_EVENT = 4;
	static final int ITEM_EVENT = 5;
	static final int ACTION_EVENT = 6;
	static final int FOCUS_EVENT = 7;
	
	public int num;
	
	RodzajZdarzEnum(int i)
	{
		this.num = i;  
	}
}
