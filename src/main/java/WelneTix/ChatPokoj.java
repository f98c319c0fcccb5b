/*
 * Chat room with a number and a name; toString gives the name for display.
 */
package WelneTix;

public class ChatPokoj {
	int numer;
	String nazwa;
	
	@Override
	public String toString() {
		return nazwa;
	}
}
