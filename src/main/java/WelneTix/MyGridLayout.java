/*
 * Lays out components row by row with getColumns() per row, using fixed margins of 5 above and
 * below and 2 at the sides. Each row is as tall as its tallest component so far, with at least 25
 * pixels. Each cell is as wide as a preset column width or the component's current width, but
 * never narrower than an equal share of the width still free in the row.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

@SuppressWarnings("serial")
public class MyGridLayout extends GridLayout
{
   int[] colswidth;
   int next = 0, nextx, nexty, maxh = 0;
   int clientx, clienty, clientmaxx, clientmaxy;

   public MyGridLayout(int rows, int cols)
   {
      super(rows, cols);
      colswidth = new int[cols];
   }

   public MyGridLayout(int rows, int cols, int hgap, int vgap)
   {
      super(rows, cols, hgap, vgap);
      colswidth = new int[cols];
   }

   public void setWidthColsSize(int[] minsize)
   {
      colswidth = minsize;
   }

   public void layoutContainer(Container cont)
   {
      Insets inset = cont.getInsets();
      // These margins replace whatever insets the container reports.
      inset.bottom = 5;
      inset.top = 5;
      inset.left = 2;
      inset.right = 2;

      clientx = inset.left;               //pozycja startowa x
      clienty = inset.top;                //pozycja startowa y
      clientmaxx = cont.getWidth() - inset.left - inset.right;
      clientmaxy = cont.getHeight() - inset.bottom - inset.top;

      nextx = 0;
      nexty = 0;
      next = 0;
      maxh = 0;

      for (int i = 0; i < cont.getComponentCount(); i++)
      {
         Component ci = cont.getComponent(i);
         Dimension dim = ci.getSize();
         int maxw, maxwidth = -1;
         int mh = 25;
         mh = Matematyka.max(dim.height, mh);      //nie pozwalamy na wysokość mniejszą od 25
         // A new row starts after every getColumns() components, moving down by the tallest height
         // of the finished row plus the vertical gap.
         if (next % getColumns() == 0 && next > 0)
         {
            nexty += maxh + getVgap();
            maxh = 0;
            nextx = 0;
         }
         maxh = Matematyka.max(mh, maxh);
         //+ wszystkie wiersze będą tak wysokie jak najwyższe w wierszu

         if (next % getColumns() < colswidth.length)
            maxwidth = colswidth[next % getColumns()];

         // With width 300, three columns and no gap, the first cell gets at least 300/3 = 100 and
         // the second 200/2 = 100. The constructors fill colswidth with zeros, so a column with
         // index inside the array gets the share, and only columns beyond it fall back to the
         // component's width.
         if (maxwidth < 0)
            maxw = Matematyka.max(dim.width, (clientmaxx - nextx) / (getColumns() - (next % getColumns())));
         else
            maxw = Matematyka.max(maxwidth, (clientmaxx - nextx) / (getColumns() - (next % getColumns())));

         ci.setBounds(clientx + nextx, clienty + nexty, maxw, mh);
         nextx += maxw + getHgap();
         next++;
      }
   }
}
