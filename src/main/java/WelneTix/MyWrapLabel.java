/*
 * A fixed-size label that paints its own text with word wrapping, ignoring JLabel's own text
 * drawing. Its size always comes from the w and h given to the constructor, and paint breaks the
 * text at the last space or newline that still fits, cutting inside a word only when no such break
 * exists.
 */
package WelneTix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

@SuppressWarnings("serial")
class MyWrapLabel extends JLabel
{
   int w, h;
   String tekst = "";
   FontMetrics fm;
   Font font = new Font("Arial", Font.PLAIN, 12);
   Font fontbold = new Font("Arial", Font.BOLD, 12);
   BufferedImage image;
   Graphics graph;
   int xspan = 10;

   MyWrapLabel()
   {
   }

   MyWrapLabel(int w, int h)
   {
      setPreferredSize(new Dimension(w, h));
      this.w = w;
      this.h = h;
   }

   public void setBounds(Rectangle r)
   {
      // Whatever size is asked for, the bounds become w - 5 wide and h high.
      r.width = w - xspan / 2;
      r.height = h;
      super.setBounds(r);
   }

   public void setBounds(int x, int y, int w, int h)
   {
      super.setBounds(x, y, this.w - xspan / 2, this.h);
   }

   public void setText(String str)
   {
      tekst = str;
   }

   public Dimension getMinimumSize()
   {
      Dimension m = new Dimension();
      m.width = w;
      m.height = h;
      return m;
   }

   public Dimension getPreferredSize()
   {
      return getMinimumSize();
   }

   public void setFont(Font f)
   {
      font = f;
      // Style + 1 turns PLAIN (0) into BOLD (1).
      fontbold = new Font(f.getName(), f.getStyle() + 1, f.getSize());
      super.setFont(f);
   }

   /**
    * Overriding paint replaces all of JLabel's painting, so only the wrapped text is drawn.
    */
   public void paint(Graphics g)
   {
      LineMetrics lm;
      String asub;
      double ww = 0;
      int pom = 0;
      int si = 0, sj = 0;
      int palka = 2;
      int xp = 0, yp = 0;

      fm = g.getFontMetrics(font);
      g.setFont(font);
      lm = fm.getLineMetrics(tekst, g);

      xp = 0;
      yp = 0;
      //zawijanie tekstu: każda linia kończy się na ostatniej spacji mieszczącej się w szerokości
      for (si = 0; si < tekst.length(); )
      {
         pom = si;
         for (sj = si; sj < tekst.length(); sj++)
         {
            asub = tekst.substring(si, sj);
            ww = fm.getStringBounds(asub, g).getWidth();
            if (tekst.charAt(sj) == ' ' || tekst.charAt(sj) == '\n')
               pom = sj; //ostatnia spacja
            // The usable line width is w - 20; for w = 100 a line may be at most 80 pixels wide.
            if (ww > w - xspan - 10 || tekst.charAt(sj) == '\n')
            {
               // With no space since the line start, the line is cut at the character that
               // overflowed.
               if (pom == si)
                  pom = sj;
               break;
            }
         }
         // Reaching the end of the text means the remainder fits and is drawn whole.
         if (sj == tekst.length())
            pom = sj;
         if (tekst.startsWith(" ", si))
            si++;
         // Each line's baseline sits one line height below its top, and lines are spaced by that
         // height plus 2 pixels.
         g.drawString(tekst.substring(si, pom), xp + xspan / 2, yp + (int) (lm.getHeight()));

         yp += (int) (lm.getHeight() + palka);
         // This skips the space or newline that the line ended on; after a cut inside a word the
         // next line starts at the cut character.
         si = (pom < tekst.length() && pom > si && tekst.charAt(pom) != ' ' && tekst.charAt(pom) != '\n') ? pom : pom + 1;
      }
   }

}
