/*
 * Draws an animated bar of diagonal stripes with centred text. A background thread renders each
 * frame into an off-screen image, swaps it into klatka and requests a repaint, and paint copies
 * that frame onto the container. setVisible starts and pauses frame drawing through kontynuuj, and
 * finalizuj ends the loop through koniec. The bar reports wx by wy as its minimum and preferred
 * size and can take its vertical position from another component.
 */
package WelneTix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@SuppressWarnings("serial")
class MrowkaPasek extends Container
{
   int x, y;
   int wy, wx;
   /**
    * The thread starts during field initialisation, before the constructor has set wx, wy and
    * tekst; it draws nothing until setVisible(true) sets kontynuuj, so those fields are ready by
    * then.
    */
   Animacja animuj = new Animacja();
   boolean gladko;
   String tekst;
   Font fntTekst;
   /**
    * Stripe period along x+y, in pixels; the smooth mode repeats every 2*grubosc.
    */
   int grubosc = 20;
   Component comp;
   Color aktkolor;
   Color kolorpodst = Color.RED;
   /**
    * Multiplier on the 60 ms delay between frames.
    */
   int tempo = 0x1;

   class Animacja extends Thread          //animacja mrówek
   {
      BufferedImage klatka, przygotuj;
      int faza;
      boolean kontynuuj, koniec;

      public Animacja()
      {
         setPriority(Thread.MAX_PRIORITY);
         koniec = false;
         start();
      }

      public void run()
      {
         while (!koniec)
         {
            if (kontynuuj)
            {
               przygotuj = new BufferedImage(wx, wy, BufferedImage.TYPE_INT_RGB);      //3 bytes - 24 bity
               rysujPaski();
               // The frame is drawn completely before the reference is swapped, so paint only ever
               // sees a finished image.
               klatka = przygotuj;
               // Moving the phase by 2 shifts every stripe 2 pixels along x+y per frame, which
               // makes the stripes march.
               faza += 2;
               repaint();
            }
            try
            {
               sleep(60 * tempo);
            }
            catch (InterruptedException e)
            {
               // An interrupt ends the thread at once, without waiting for koniec.
               break;
            }
         }
      }

      void rysujPaski()
      {
         DataBuffer dbuff = przygotuj.getRaster().getDataBuffer();
         for (int x = 0, y = 0, suma, ws; true; x = 0, y++)
         {
            if (y == przygotuj.getHeight())
               break;
            for (float pom2 = 0; ; pom2 = 0, x++)
            {
               if (x == przygotuj.getWidth())
                  break;
               // Smooth mode gives saturation sin(pi*(x+faza+y)/grubosc)/2+0.5, in 0..1; sawtooth
               // mode with grubosc 20 and x+faza+y = 30 gives 10/40 = 0.25, so it climbs from 0 to
               // just under 0.5.
               if (gladko)
                  pom2 = (float) Math.sin(3.1415926535897932384626433832795 * (x + faza + y) / grubosc) / 2F + 0.5F; //po przeskalowaniu
               else
                  pom2 = (float) ((x + faza + y) % (grubosc)) / (float) (grubosc * 2);
               nasycenie(pom2);
               // The outermost row and column of pixels are overwritten in black, giving a
               // one-pixel frame.
               if (x == 0 || x == przygotuj.getWidth() - 1)
                  aktkolor = Color.BLACK;
               if (y == 0 || y == przygotuj.getHeight() - 1)
                  aktkolor = Color.BLACK;
               float[] apom2 = new float[3];
               apom2[0] = aktkolor.getRed();
               apom2[1] = aktkolor.getGreen();
               apom2[2] = aktkolor.getBlue();
               // Packs the colour as red*65536 + green*256 + blue, the layout TYPE_INT_RGB stores,
               // and ws is the row-major pixel index.
               suma = (int) ((int) (apom2[0] * 256 * 256F) + (int) (apom2[1] * 256F) + (int) (apom2[2]));
               ws = x + (przygotuj.getWidth()) * y;
               dbuff.setElem(ws, suma);
            }
         }
         Graphics pompaski = przygotuj.getGraphics();
         pompaski.setColor(Kolor.wez(Color.BLUE, -10));
         pompaski.setFont(fntTekst);
         FontMetrics fm = pompaski.getFontMetrics(fntTekst);

         Rectangle2D rec = fm.getStringBounds(tekst, pompaski);
         // Centres the text; for a height of 30, string height 16 and descent 4 the baseline is 15
         // + 8 - 4 = 19.
         pompaski.drawString(tekst, (int) (przygotuj.getWidth() - rec.getWidth()) / 2, (int) (przygotuj.getHeight() / 2 + rec.getHeight() / 2d - fm.getDescent()));
      }

      /**
       * Keeps the hue and brightness of kolorpodst and replaces only the saturation, leaving the
       * result in aktkolor for rysujPaski to read.
       */
      void nasycenie(float ile)
      {
         float[] hsb = new float[3];
         Color.RGBtoHSB(kolorpodst.getRed(), kolorpodst.getGreen(), kolorpodst.getBlue(), hsb);
         hsb[1] = ile;
         aktkolor = Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
      }
   }

   /**
    * When comp is set, the y argument is ignored so the bar lines up vertically with comp.
    */
   public void setBounds(int x, int y, int wx, int wy)
   {
      //pozycja pionowa brana z komponentu comp
      if (comp != null)
         y = comp.getY();
      super.setBounds(x, y, wx, wy);
   }

   MrowkaPasek(int wx, int wy, String tekst, int rozmtekst, boolean gladko, Component comp, Color kolorpodst)
   {
      this.comp = comp;

      this.wx = wx;
      this.wy = wy;
      this.tekst = tekst;
      this.gladko = gladko;
      this.kolorpodst = kolorpodst;
      fntTekst = new Font("DialogInput", Font.BOLD, rozmtekst);
   }

   public Dimension getMinimumSize()
   {
      return new Dimension(wx, wy);
   }

   public Dimension getPreferredSize()
   {
      return getMinimumSize();
   }

   public void paint(Graphics g)
   {
      // Before the first frame exists nothing is painted.
      if (animuj.klatka != null)
         g.drawImage(animuj.klatka, 0, 0, this);
   }

   public void setVisible(boolean b)
   {
      if (b)
         animuj.kontynuuj = true;
      else
         animuj.kontynuuj = false;
      super.setVisible(b);
   }

   public void finalizuj()
   {
      // The loop sees the flag only after its current sleep, so up to one more frame may be drawn.
      animuj.koniec = true;
   }
}
