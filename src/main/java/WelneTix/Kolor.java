/*
 * Lightens or darkens a color by moving each RGB channel 2 units per step of ile, then clamping
 * every channel to 0..255.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.Color;

class Kolor {

	public static Color wez (Color bazowy, int ile) {
		Color c = bazowy;
		
		int r=c.getRed();
		int g=c.getGreen();
		int b=c.getBlue();
		
		/* Krok zmiany jasności */
		int siladown2 = 2;
		
		int a= ile;

		// For example gray 128,128,128 with ile -10 gives 108 for each channel; ile 0 returns an
		// equal new color.
		while (a != 0) {
			if (a > 0) {
				a--;
				r = r + siladown2;
				g = g + siladown2;
				b = b + siladown2;
			}
			if (a < 0) {
				a++;
				r = r - siladown2;
				g = g - siladown2;
				b = b - siladown2;
			}
		}
		r = Matematyka.min (Matematyka.max (r, 0), 255);
		g = Matematyka.min (Matematyka.max (g, 0), 255);
		b = Matematyka.min (Matematyka.max (b, 0), 255);

		c = new Color(r, g, b);
		return (c);
	}
}
