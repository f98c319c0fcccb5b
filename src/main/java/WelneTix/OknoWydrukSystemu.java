/*
 * Shows a modal dialog that previews a lottery coupon placed on a printed page, and prints stored
 * bets onto that coupon with one coupon per printed page. The dialog's controls feed an event
 * listener that updates the inner Drukowanie object. Drukowanie owns the page format, margins,
 * placement, orientation and two bitmaps: one for the screen preview and one at printer
 * resolution. After each settings change, rysujOdNowaKupon must run przygotujKupon, then
 * rysujWsztstkiePola, then hand the page image to PanelWidok, because the first step rebuilds the
 * bitmaps the later steps draw on. For printing, PrinterJob calls print for each page index; print
 * sizes the print bitmap from the graphics clip, marks the bets for that page's coupon, draws it
 * at the chosen spot and ends the job when no bets are left.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.WynikiTypowania;

import Systemy.BuforDanychByte;
import Systemy.ParametryDrukowania;
import Systemy.ParametrySystemow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.print.DocPrintJob;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.event.PrintJobListener;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Holds the dialog's controls and the shared state the listener works on. drukuj is created in
 * przygotujKomponenty, and the listener is registered in pokazOknoPodstawowe, so no event reaches
 * the handler before both exist.
 */
public class OknoWydrukSystemu extends JDialog{

    private static final long serialVersionUID = 1L;
    LottoGry.gra wybor;
    /**
     * Single printing and preview engine for the dialog. Every control change writes into its
     * fields and then asks it to redraw; it is created from paramdruk.formatstrony, which may be
     * null.
     */
    Drukowanie drukuj;
    Window owner;
    /**
     * Bets to print, stored as banks of bytes; each byte of a bank is one chosen number to be
     * marked on the coupon.
     */
    BuforDanychByte system;
    ParametrySystemow params;
    /**
     * Coupon layout (positions, grid sizes, option lists) read by every drawing method. It is
     * replaced by params.paramdruk when the coupon settings dialog reports success, so readers
     * must not cache it.
     */
    ParametryDrukowania paramdruk;
    /**
     * Source of the extra numbers and the plus type that are printed with each bet.
     */
    WynikiTypowania wyn;
    /**
     * Shared by the six margin and offset fields and by wczytajUstawienia; przygotujKomponenty
     * sets it to exactly one fraction digit, so 1.25 is shown as 1.3.
     */
    NumberFormat nf = NumberFormat.getInstance();
    PanelWidok pw;
    Color podklad;
    Color podklad2;
    Color podklad3;
    SchematKolorow kolory;
    
    /**
     * Scrollable canvas that shows the ready page bitmap (page, rulers and coupon) produced by
     * Drukowanie.
     */
    class PanelWidok extends JPanel {

            /**
             * Padding in pixels around the page image; it is added on both sides when the
             * preferred size is computed.
             */
            int xpan = 35;
            int ypan = 35;
            public BufferedImage strona;
            public BufferedImage kupon;

            private static final long serialVersionUID = 1L;
            
            /**
             * Sets the preferred size so the enclosing scroll pane can scroll over the whole page.
             * For example, a 792 by 1116 image gives 862 by 1186.
             */
            public void ustawStroneZKuponem(BufferedImage strona) {
                this.strona = strona;
                setPreferredSize(new Dimension(strona.getWidth()+xpan*2, strona.getHeight()+ypan*2));
            }
            
            @Override
            public void paint(Graphics g) {
                // Nothing is painted until a page image has been set, so super.paint runs only
                // once there is something to show.
                if (strona!=null) {
                int szerstr = strona.getWidth();
				int heightstr = strona.getHeight();
                int szer = this.getWidth();
                int heightpan = this.getHeight();
                // Centres the page horizontally in the current panel width and keeps it ypan
                // pixels from the top. For example, with a 900 pixel panel and a 792 pixel page,
                // xstr is (900-792)/2 = 54.
                int xstr = (szer-szerstr)/2;
                int ystr = ypan;
				int widthstr = xstr+szerstr;
				int heightstr2 = ystr+heightstr;
                // Paints the background first, so the page image lands on a cleared panel.
                super.paint(g);
                // Source and destination rectangles are the same size, so the page is copied one
                // to one with no scaling.
                g.drawImage(strona, xstr, ystr, widthstr, heightstr2, 0, 0, szerstr, heightstr, null);
                }
            }
        }
    
    /**
     * Printable that also renders the on-screen preview. The naWydruku flag on each drawing method
     * chooses between the print bitmap kupon, with pikscmx/pikscmy pixels per centimetre, and the
     * screen bitmap kuponekr, with ekrpixelicmx/ekrpixelicmy. Layout values from paramdruk are
     * divided by 10 before they are scaled by pixels per centimetre.
     */
    class Drukowanie implements Printable {

            LottoGry.gra wybor;
            BuforDanychByte system;
            int stawka;
            int systemile;
            int ilosclos;
            int skr;
            boolean plus_wszystkie;
            boolean orient_pionowa = true; //true - orientacja pionowa, false - orientacja pozioma
            int plustyp;
            PrinterJob zadanie;
            DocPrintJob zadanie_dok;
            PrintRequestAttributeSet atrstrony;
            PrintJobListener p;
            PageFormat formatstrony;
            BufferedImage kupon;
            BufferedImage kuponekr;
            BufferedImage stronaekr;
            Graphics kupongraph;
            Graphics kuponekrgraph;
            Graphics stronaekrgraph;
            PrintServiceAttributeSet atrybuty;
            PrinterResolution rozdz;
            int pikscmx, pikscmy; //ile pikseli na 1 cm druku
            int dpi[];
            double marglewo, margprawo, marggora, margdol; //np. margines lewy = 1.3 cm
            double srodek;
            double lewo;
            double prawo;
            double gora;
            double odlgora; // np. 5 cm od krawędzi góry strony
            double odlbrzeg; // np. 5 cm od krawędzi lewej lub prawej strony
            double polozeniex, polozeniey; //np. położenie kuponu na stronie w cm od lewego górnego rogu
            double rozmstrcmx, rozmstrcmy; //szerokość i wysokość strony w cm
            int ekrpiksx; //np. 1024 piksele na ekranie o szerokości 1024 pikseli
            int ekrpiksy; //np. 728 pikseli na ekranie o wysokości 728 pikseli
            int dpcmekranu = 36; //ile pikseli podglądu na 1 cm
            int ekrpixelicmx; //ile pikseli na 1 cm ekranu
            int ekrpixelicmy; //ile pikseli na 1 cm ekranu
            int rozmieszczenie; //0-lewo, 1-środek, 2-prawa
            int orientacja; //0-pionowa, 1-pozioma
            double linijkacmx = 1.0f; //szerokość linijki górnej w cm
            double linijkacmy = 1.0f; //szerokość linijki bocznej w cm
            //numer aktualnej strony drukowanej 0 - pierwsza, 1 - druga, itd.
            //jeśli -1 to nie drukuj nic
            int aktnumerstrdruk;
            /**
             * When true, print marks every field of the coupon (and a border) instead of real
             * bets, and stops after two pages.
             */
            boolean czyTest = false;

            /**
             * Takes the job's default page format when no saved format exists, so formatstrony is
             * never null after construction.
             */
            public Drukowanie(PageFormat formatstrony) {
            	zadanie = PrinterJob.getPrinterJob();
                if (formatstrony==null)
					this.formatstrony = zadanie.getPageFormat(null);
                else this.formatstrony = formatstrony;
            }

            void ustawOrientacje(int orientacja) {
				// orientacja starts at 0 and orient_pionowa at true, so the early return keeps the
				// two fields consistent for the default portrait value.
				if (this.orientacja == orientacja)
					return;
				this.orientacja = orientacja;
                if (orientacja==0)
					orient_pionowa = true;
                if (orientacja==1)
					orient_pionowa = false;
            }
            
            void ustawRozmieszczenie(int rozmieszczenie) {
				if (this.rozmieszczenie == rozmieszczenie)
					return;
				this.rozmieszczenie = rozmieszczenie;
            }
            
            /**
             * Runs at the start of every print call, because pixel density depends on the Graphics
             * that the printer system supplies for that page.
             */
            void przygotujDoDrukowania(Graphics gr, PageFormat forms) {
                Rectangle cliprect = ((Graphics2D) gr).getClipBounds();
                // Print pixels per centimetre come from the clip width divided by the imageable
                // width in cm. For example, a 451 pixel clip over 451 points (about 15.9 cm) gives
                // 28 as an int; the fraction is dropped.
                pikscmx = (int) (cliprect.width /
                calnacm72(forms.getImageableWidth()));
                pikscmy = (int) (cliprect.height /
                calnacm72(forms.getImageableHeight()));
                dpi = new int[] {pikscmx,pikscmy};
                // The coupon bitmap is sized from the coupon dimensions in print pixels and is
                // rebuilt when it is missing or its size differs from the clip bounds.
                if (kupon == null || kupon.getHeight()!=cliprect.height || kupon.getWidth()!=cliprect.width) {
                    kupon = new BufferedImage(
                            (int)(paramdruk.kuprozmiarx * pikscmx/10.0f),
                            (int)(paramdruk.kuprozmiary * pikscmy/10.0f), BufferedImage.TYPE_INT_RGB);
                    kupongraph = kupon.createGraphics();
                }
                // Clearing to white on each call keeps marks from the previous page's coupon out
                // of the next page, and keeps the output the same if the printer system asks for
                // the same page again.
                kupongraph.setColor(Color.WHITE);
                kupongraph.fillRect(0, 0, kupon.getWidth(), kupon.getHeight());
                if (czyTest) rysujObramowanie(true);
            }
            
            /**
             * Recomputes the coupon position and rebuilds both screen bitmaps. It must run before
             * any screen drawing, because kuponekr and stronaekr are replaced here and earlier
             * marks are lost.
             */
            void przygotujKupon(boolean przeliczMarginesy) {
                // With false, the margins typed by the user are kept; with true, they are derived
                // again from the page format's imageable area, converted from points to cm.
                if (przeliczMarginesy) {
                    marggora = calnacm72(formatstrony.getImageableY());
					marglewo = calnacm72(formatstrony.getImageableX());
					margprawo = calnacm72(formatstrony.getWidth())-
                            calnacm72(formatstrony.getImageableWidth()+formatstrony.getImageableX());
					margdol = calnacm72(formatstrony.getHeight())-
                            calnacm72(formatstrony.getImageableHeight()+formatstrony.getImageableY());
                }
                gora = marggora;
                lewo = marglewo;
                //prawo i środek przelicza się każdorazowo po ewentualnej zmianie orientacji lub marginesów
                if (orient_pionowa) {
                    // Rightmost x (in cm) at which the coupon still fits inside the right margin.
                    // For example, on a 21 cm page with 1 cm margins and an 82 mm wide coupon,
                    // prawo = 21 - 8.2 - 1 = 11.8 and srodek = 1 + 19/2 - 4.1 = 6.4.
                    prawo = calnacm72(formatstrony.getWidth())-paramdruk.kuprozmiarx/10.0f-margprawo;
                    srodek = marglewo+(calnacm72(formatstrony.getWidth())-
                            margprawo-marglewo)/2.0d-paramdruk.kuprozmiarx/20.0f;
				} else { //orientacja pozioma
                    // In landscape the coupon is turned 90 degrees, so its height kuprozmiary
                    // becomes its horizontal extent on the page.
                    prawo = calnacm72(formatstrony.getWidth())-paramdruk.kuprozmiary/10.0f-margprawo;
                    srodek = marglewo+(calnacm72(formatstrony.getWidth())-
                            margprawo-marglewo)/2.0d-paramdruk.kuprozmiary/20.0f;
                }
                // Left placement adds the edge offset, right placement subtracts it, and centre
                // ignores it. Values other than 0, 1 or 2 leave polozeniex unchanged.
                if (rozmieszczenie==0) polozeniex = lewo+odlbrzeg;
				if (rozmieszczenie==1) polozeniex = srodek;
				if (rozmieszczenie==2) polozeniex = prawo-odlbrzeg;
                // The top offset is measured from the top margin, not from the paper edge.
                polozeniey = gora + odlgora;
                rozmstrcmx = calnacm72(formatstrony.getWidth());
                rozmstrcmy = calnacm72(formatstrony.getHeight());
                ekrpiksx = GraphicsEnvironment.getLocalGraphicsEnvironment().
                	getDefaultScreenDevice().getDisplayMode().getWidth();
                ekrpiksy = GraphicsEnvironment.getLocalGraphicsEnvironment().
                	getDefaultScreenDevice().getDisplayMode().getHeight();
                // Screen scale is the user's points-per-cm setting, applied equally on both axes.
                ekrpixelicmx = (int) (1.000f*dpcmekranu);
                ekrpixelicmy = (int) (1.000f*dpcmekranu);
                // The preview coupon uses the same millimetre layout as the print coupon, scaled
                // by screen pixels per cm. For example, an 82 mm coupon at 36 px/cm is 295 pixels
                // wide.
                kuponekr = new BufferedImage(
                        (int)(paramdruk.kuprozmiarx * ekrpixelicmx/10.0f),
                        (int)(paramdruk.kuprozmiary * ekrpixelicmy/10.0f), BufferedImage.TYPE_INT_RGB);
                kuponekrgraph = kuponekr.getGraphics();
                kuponekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_plan_kuponu"));
                kuponekrgraph.fillRect(0, 0, kuponekr.getWidth(), kuponekr.getHeight());
                // The preview outline is drawn on every rebuild, while the print outline is drawn
                // only for test prints.
                rysujObramowanie(false);
                // The screen page reserves one extra centimetre on the top and left for the
                // rulers. For example, a 21 by 29.7 cm page at 36 px/cm gives (21+1)*36 = 792 by
                // (29.7+1)*36 = 1105 pixels.
                stronaekr = new BufferedImage(
                        (int)((rozmstrcmx+linijkacmx)*ekrpixelicmx),
                        (int)((rozmstrcmy+linijkacmy)*ekrpixelicmy), BufferedImage.TYPE_INT_RGB);
                stronaekrgraph = stronaekr.getGraphics();
                stronaekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_plan_strony"));
                stronaekrgraph.fillRect(0, 0, stronaekr.getWidth(), stronaekr.getHeight());
                //zarys strony
                stronaekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_zarys_strony"));
                // The page outline starts after the ruler strip, and the width and height are
                // reduced by one pixel because drawRect covers width+1 pixels.
                stronaekrgraph.drawRect((int)(linijkacmx*ekrpixelicmx), (int)(linijkacmy*ekrpixelicmy),
                        stronaekr.getWidth()-(int)(linijkacmx*ekrpixelicmx)-1,
                        stronaekr.getHeight()-(int)(linijkacmy*ekrpixelicmy)-1);
                //linijka górna i boczna - nie drukujemy jej
                rysujLinijke(false);                
            }
            
            /**
             * Draws kuponekr onto the page image that przygotujKupon created. Calling it twice
             * without rebuilding draws the coupon again over the same spot.
             */
            public BufferedImage pobierzStroneEkranowaZKuponem() {
                this.rysujNaStronieKupon(stronaekrgraph, formatstrony, false);
                return stronaekr;
            }

            /**
             * Called by PrinterJob for each page index starting at 0. Returning 1 (NO_SUCH_PAGE)
             * ends the job.
             */
            @Override
            public int print(Graphics g, PageFormat f,
                    int numerstrony
                    ) throws PrinterException {
                // The saved formatstrony, not f, is used to compute pixel density, while f is used
                // only when the coupon is placed on the page.
                przygotujDoDrukowania(g,formatstrony);
                if (czyTest) {
					// Test mode yields exactly pages 0 and 1, each with all fields marked.
					if (numerstrony >= 2)
						return 1;
					rysujWsztstkiePola(true);
                } else {
                    // Page n takes its slice of bets; an empty slice ends the job without drawing.
                    if (!rysujNaKuponieZaklady(numerstrony)) return 1;
                }
                rysujNaStronieKupon(g,f,true);
                // Recorded only after a page has been fully drawn, so -1 still means nothing has
                // been printed.
                aktnumerstrdruk = numerstrony;
                return Printable.PAGE_EXISTS;
            }
            
            /**
             * Places the coupon bitmap at polozeniex/polozeniey (cm). Negative positions are
             * clamped to 0, and the screen variant adds the ruler width so the coupon lines up
             * with the page outline.
             */
            void rysujNaStronieKupon(Graphics g, PageFormat f, boolean naWydruku) {
                Rectangle cliprect = g.getClipBounds();
                if (orient_pionowa) {
                    if (naWydruku) {
                        // The page's origin is its corner, as for polozeniex/polozeniey.
                        g.drawImage(kupon, (int)(Matematyka.max(0.0,polozeniex)*pikscmx),
                        (int)(Matematyka.max(0.0,polozeniey)*pikscmy), null);
                    } else {
                        // Screen coordinates include the 1 cm ruler. For example, x = 6.4 cm at 36
                        // px/cm is drawn at (6.4+1)*36 = 266 pixels.
                        g.drawImage(kuponekr, (int)((Matematyka.max(0.0,polozeniex)+linijkacmx)*ekrpixelicmx),
                        (int)((Matematyka.max(0.0,polozeniey)+linijkacmy)*ekrpixelicmy), null);
                    }
                } else {
                    //orientacja pozioma (kupon będzie zrotowany o 90 stopni)
                    //utworzyłem więc prostokąt obrócony o 90 stopni i narysowałem na nim obrazek kupon 
                    //i to i ten prostokąt rysuję na stronie tak jakby miało to być
                    //gdyby zachodziła konieczność drukowania, albo rysuję obrazek kuponekr
                    //i ten prostokąt na ekranie
                    int wsp = (int)(Matematyka.max(0.0,polozeniex)*pikscmx); //położenie wsp. x-owej na wydruku
                    // Both corner coordinates are computed before the branch, but only the print
                    // branch uses them.
                    int h = (int)(Matematyka.max(0.0,polozeniey)*pikscmy); //położenie wsp. y-owej na wydruku
                    if (naWydruku) {
                    	// The turned image swaps width and height. For example, a 230 by 100 pixel
                    	// coupon becomes a 100 by 230 pixel image.
                    	int wys = kupon.getWidth();
						int szer = kupon.getHeight();
                        int szercm1 = (int)(paramdruk.kuprozmiary*pikscmx/10.0f);
                        int wyscm1 = (int)(paramdruk.kuprozmiarx*pikscmy/10.0f);
                        BufferedImage bufimage = new BufferedImage(szer,wys,BufferedImage.TYPE_INT_RGB);
                        // Pixel (x, y) of the coupon goes to (szer-1-y, x) of bufimage, a 90 degree
                        // turn, so width and height swap. The result is then stretched to the coupon's swapped size
                        // in print pixels and drawn at the chosen placement.
                        WritableRaster w = kupon.getRaster();
                        WritableRaster ww = bufimage.getRaster();
                        int[] pixele = null;
                        //przerysowuję kupon do prostokąta obróconego o 90'
                        for (int x=0;x<wys;x++)
							for (int y=0;y<szer;y++) {
								// A failed pixel copy is logged and the loop moves on, so one bad
								// pixel does not stop the page.
								try {
									ww.setPixel(szer-1-y, x, w.getPixel(x, y, pixele));
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
                        // The turned image is stretched to the coupon's swapped size in print
                        // pixels, which can differ slightly from the bitmap because of int
                        // truncation.
                        g.drawImage(bufimage,wsp,h,
                            wsp+szercm1,h+wyscm1,0,0,szer,wys,null);
                    } 
                    else {
                    	// Same turn as for printing, but from the screen bitmap. The result is
                    	// placed at the chosen position, shifted right and down by the ruler.
                    	int wys = kuponekr.getWidth();
						// Same swap as for printing: the turned image is as wide as the screen
						// coupon is tall.
						int szer = kuponekr.getHeight();
                        int szercm1 = (int)(paramdruk.kuprozmiary*ekrpixelicmx/10.0f);
                        int wyscm1 = (int)(paramdruk.kuprozmiarx*ekrpixelicmy/10.0f);
                        BufferedImage bufimage = new BufferedImage(szer,wys,BufferedImage.TYPE_INT_RGB);
                        WritableRaster w = kuponekr.getRaster();
                        WritableRaster ww = bufimage.getRaster();
                        int[] pixele = null;
                        //przerysowuję kupon do prostokąta obróconego o 90'
                        for (int x=0;x<wys;x++)
                            for (int y=0;y<szer;y++) {
                                ww.setPixel(szer-1-y, x, w.getPixel(x, y, pixele));
                            }
                        // Screen placement adds the ruler strip on both axes, as in portrait.
                        int wstart = (int)((Matematyka.max(0.0,polozeniex)+linijkacmx)*ekrpixelicmx);
                        int hstart = (int)((Matematyka.max(0.0,polozeniey)+linijkacmy)*ekrpixelicmy);
                        // The destination width is one pixel narrower than the turned coupon, so
                        // the image is squeezed by one column.
                        g.drawImage(bufimage,wstart,hstart,wstart
                                +szercm1-1,hstart+wyscm1,0,0,szer,wys,null);
                    }
                }
            }
            
            /**
             * Outlines the coupon so its edges are visible. For the print bitmap, print calls it
             * only in test mode.
             */
            void rysujObramowanie(boolean naWydruku) {
                //zaznaczone obramowanie kuponu
                if (naWydruku) {
                    kupongraph.setColor(Color.BLACK);
                    // Subtracting one keeps the right and bottom edges inside the bitmap, since
                    // drawRect covers width+1 by height+1 pixels.
                    kupongraph.drawRect(0,0,
                            (int)(paramdruk.kuprozmiarx*pikscmx/10.0f)-1,
                            (int)(paramdruk.kuprozmiary*pikscmy/10.0f)-1);
                }
                else {
                    kuponekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_zarys_kuponu"));
                    kuponekrgraph.drawRect(0,0,
                            (int)(paramdruk.kuprozmiarx*ekrpixelicmx/10.0f)-1,
                            (int)(paramdruk.kuprozmiary*ekrpixelicmy/10.0f)-1);
                }
            }
            
            /**
             * Draws the top and left rulers only for the screen; with true, nothing is drawn.
             */
            void rysujLinijke(boolean naWydruku) {
                if (!naWydruku) {
                    stronaekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_linijka_tlo"));
                    //linijka - górna
                    stronaekrgraph.fillRect(0, 0, stronaekr.getWidth(), (int)(linijkacmy*ekrpixelicmy));
                    //linijka - boczna
                    stronaekrgraph.fillRect(0, 0, (int)(linijkacmx*ekrpixelicmx), stronaekr.getHeight());
                    //kontur
                    stronaekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_linijka_kontur"));

                    // Ticks every 0.25 cm; 0.25 is exact in binary floating point, so the loop
                    // does not drift. The tick is 5 pixels long at quarters, 10 at halves and 15
                    // at whole centimetres.
                    for (float i=0;i<rozmstrcmx;i+=0.25f) {
                        float dlugosc = 5.0f;
                        // (int)(i*10)%10 picks the tick type. For example, i=0.5 gives 5 (half),
                        // i=1.0 gives 10%10=0 (whole, labelled), and i=0.25 or 0.75 gives 2 or 7
                        // (short).
                        if (((int)(i*10))%10==5) dlugosc=10.0f;
                        if (((int)(i*10))%10==0) {
                            dlugosc=15.0f;
                            // The label sits 3 pixels right of the whole-centimetre tick and 22
                            // pixels below the top.
                            stronaekrgraph.drawString(String.valueOf(Matematyka.round(i)),(int)((i+linijkacmx)*ekrpixelicmx)+3,(int)dlugosc+7);                            
                        }
                        stronaekrgraph.drawLine((int)((i+linijkacmx)*ekrpixelicmx),0,(int)((i+linijkacmx)*ekrpixelicmx),
                                (int)(dlugosc));
                    }

                    // Left ruler for the page height, with the same tick rule; labels sit right of
                    // the tick, 20 pixels from the edge.
                    for (float i=0;i<rozmstrcmy;i+=0.25f) {
                        float dlugosc = 5.0f;
                        if (((int)(i*10))%10==5) dlugosc=10.0f;
                        if (((int)(i*10))%10==0) {
                            dlugosc=15.0f;
                            stronaekrgraph.drawString(String.valueOf(Matematyka.round(i)),(int)dlugosc+5,(int)((i+linijkacmy)*ekrpixelicmy)+4);
                        }
                        stronaekrgraph.drawLine(0, (int)((i+linijkacmy)*ekrpixelicmy),(int)(dlugosc),(int)((i+linijkacmy)*ekrpixelicmy));
                    }
                }
            }
            
            /*
             * przygotowuje na kuponie zakłady do wydrukowania
             */
			boolean rysujNaKuponieZaklady(int numerstrony)
			{
			    // Each coupon holds ilosczaklkupon bets, and page n covers banks n*k up to n*k+k,
			    // cut at the bank count.
			    int ileNaKuponie = paramdruk.ilosczaklkupon;
			    // For example, with 5 bets per coupon and 12 banks, page 0 draws 0-4, page 1 draws
			    // 5-9, page 2 draws 10-11, and page 3 finds nothing and returns false.
			    int poczatek = ileNaKuponie*numerstrony;
			    boolean znaleziono = false;
			    for (int nr=poczatek;nr<Matematyka.min(poczatek+ileNaKuponie,system.pobierzIloscBankow());nr++) {
			        byte[] bank = system.pobierzBank(nr);
			        // Fields that belong to the whole coupon (number count, stake, draws, plus,
			        // system) are marked once, with the first bet of each coupon.
			        if (nr%ileNaKuponie==0) {
			            kupongraph.setColor(Color.BLACK);
			            //przy pierwszym zakładzie na kuponie drukuj pola dodatkowe
			            if (paramdruk.iloscliczb) {
							rysujIloscLiczb(skr,true);
						}
			            if (paramdruk.stawka) {
							rysujStawki(stawka,true);
						}
			            if (paramdruk.ilosclos) {
							rysujLosowania(ilosclos,true);
						}
			            if (paramdruk.plus || paramdruk.pluszaznacz) {
			                // With "plus for all" or a forced plus, the plus box is always marked.
			                // Otherwise it is marked only if the coupon's first bet contains the
			                // plus number.
			                if (plus_wszystkie || paramdruk.pluszaznacz) {
								rysujPlusa(true,true);
							} else {
								// plustyp is an int field, so this calls the int overload of
								// czyPlusWLiczbach.
								rysujPlusa(czyPlusWLiczbach(bank,plustyp),true);
							}
			            }
			            if (paramdruk.grajsystemem) {
							rysujSystem(systemile,true);
						}
			        }
			        // Bet slots are 1-based on the coupon, so bank 7 with 5 per coupon goes to
			        // slot 3.
			        for (int indeks=0;indeks<bank.length;indeks++) {
			            rysujDanaLiczbe((nr%ileNaKuponie)+1,bank[indeks],true);
			        }
			        // The same extra number from wyn is marked in every bet slot.
			        if (paramdruk.dodatkowa) {
						rysujDodatkowaLiczbe((nr%ileNaKuponie)+1,wyn.typ_dodatkowa_liczba.byteValue(),true);
					}
			        // Two extra numbers from wyn are marked in each slot, taken from index 0 and
			        // index 1.
			        if (paramdruk.dodatkowe) {
						rysujDodatkoweLiczby((nr%ileNaKuponie)+1,wyn.typ_dodatkowe_liczby[0],true);
					}
			        if (paramdruk.dodatkowe) {
						rysujDodatkoweLiczby((nr%ileNaKuponie)+1,wyn.typ_dodatkowe_liczby[1],true);
					}
			        // At least one bet was drawn, so this page exists.
			        znaleziono=true;
			    }
			    return znaleziono;
			}
			
            /**
             * Reports whether any byte of the bet equals the plus value, comparing after widening
             * the byte to int. For example, {3, 17, 42} with 17 gives true.
             */
            public boolean czyPlusWLiczbach(byte[] liczby, int plus) {
                for (int j=0;j<liczby.length;j++) {
                    if (liczby[j]==plus) return true;
                }
                return false;
            }
            
            /**
             * aktnumerstrdruk is -1 until print() has drawn a page. On a printer error the job is
             * cancelled, the error logged and shown to the user.
             */
            public void drukujSystem(LottoGry.gra wybor, BuforDanychByte system,
                    int skr, int typ, int stawka, int systemile, int ilosclos, 
                    boolean plus_wszystkie, byte plustyp) {
                // The arguments are stored in fields because print is called back later by
                // PrinterJob and reads them from there.
                this.wybor = wybor;
                this.skr = skr;
                this.system = system;
                this.stawka = stawka;
                this.systemile = systemile;
                this.ilosclos = ilosclos;
                this.plus_wszystkie = plus_wszystkie;
                this.plustyp = plustyp;
                aktnumerstrdruk = -1;
                // Nothing is printed unless the user confirms.
                if (JOptionPane.showConfirmDialog(
                        OknoWydrukSystemu.this, "Czy chcesz wydrukować wybrany system?",
                        "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
	                try {
	                    czyTest = false;
	                    // The job name holds the game type, number count and bet count; the count
	                    // comes from the same buffer that print walks.
	                    this.zadanie.setJobName("System WelneTix 2 - " + typ + "/" + skr + "/" + system.pobierzIloscBankow());
	                    // Registers this object without a page format, so the job uses its own
	                    // page format for the pages.
	                    this.zadanie.setPrintable(this);
	                    this.zadanie.print();
	                }
	                catch (PrinterException ex) {
	                    // After a failed print the job is cancelled before the error is reported.
	                    this.zadanie.cancel();
	                    ex.printStackTrace();
	                    JOptionPane.showMessageDialog(OknoWydrukSystemu.this,
	                            "Nie udało się wydrukować systemu: " + ex.getMessage(),
	                            "Błąd", JOptionPane.ERROR_MESSAGE);
	                }
                }
            }
            
            /**
             * Prints two pages with every field marked, so the layout can be checked on real
             * paper.
             */
            public void drukujKuponTestowy() {
            	aktnumerstrdruk = -1;
                if (JOptionPane.showConfirmDialog(
                        OknoWydrukSystemu.this, "Czy chcesz wydrukować kupon testowy?",
                        "Pytanie", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                	try {
                        // Set before print starts, because print reads it on each page callback.
                        czyTest = true;
                        this.zadanie.setJobName("Drukowanie kuponu testowego");
	                    this.zadanie.setPrintable(this);
                        this.zadanie.print();
                    }
                    catch (PrinterException ex) {
                        this.zadanie.cancel();
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(OknoWydrukSystemu.this,
                                "Nie udało się wydrukować kuponu testowego: " + ex.getMessage(),
                                "Błąd", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }            
            
            /**
             * Byte overload with the same test. Calls pass an int field, so the int version is
             * chosen.
             */
            public boolean czyPlusWLiczbach(byte[] liczby, byte plus) {
                for (int j=0;j<liczby.length;j++) {
                    if (liczby[j]==plus) return true;
                }
                return false;
            }
            
            public void rysujKratke(int x, int y, int szer, int wys, boolean naWydruku) {
                // A cell is drawn only when its bottom-right corner lies inside the coupon; cells
                // that would fall off the coupon are skipped.
                if (testujPolozenieNaKuponie(x+szer,y+wys,naWydruku)) {
                    if (naWydruku) {
                        //rysuj na kuponie w pamięci właściwej dla wydruku
                        int kwadwys = Matematyka.max(wys*50/100,(int)(1*pikscmy/10.0f));
                        int kwady = y+(wys/2-kwadwys/2);
                        int kwadszer = szer*80/100;
                        int kwadx = x+(szer/2-kwadszer/2);
                        kupongraph.setColor(Color.BLACK);
                        kupongraph.fillRect(kwadx, kwady, kwadszer, kwadwys);
                    } else {
                    	// The screen preview fills the whole cell, so every possible field is
                    	// visible.
                    	kuponekrgraph.setColor(kolory.zwrocKolor("okno_wydruk_systemu_kwadrat"));
                    	kuponekrgraph.fillRect(x, y, szer, wys);
                    }
                }
            }
            
            public boolean testujPolozenieNaKuponie(int x, int y, boolean naWydruku) {
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                // Bounds are inclusive, so a point exactly on the right or bottom edge counts as
                // inside.
                if (0<=x && x<=paramdruk.kuprozmiarx*xpixcm/10.0f && 0<=y && 
                        y<=paramdruk.kuprozmiary*ypixcm/10.0f) {
                    return true;
                }
                return false;
            }
            
            /**
             * rysuje krateczkę od odpowiedniej stawki
             * @param stawka stawka, np. 1, 2, 5, 10 zł
             */
            public void rysujStawki(int stawka, boolean naWydruku) {
                // Looks up the stake's index in the comma-separated list and turns it into a grid
                // cell. An unknown stake or an index past the grid draws nothing. An entry that is
                // not an integer throws NumberFormatException.
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                String[] wpisy = paramdruk.stawkawpisy.split(",");
                Integer elem[] = new Integer[wpisy.length];
                Boolean znaleziono = false;
                int indeks;
                for (indeks=0;indeks<elem.length;indeks++) {
                    elem[indeks] = Integer.parseInt(wpisy[indeks].trim());
                    // The Integer is unboxed, so this compares values, not references.
                    if (elem[indeks] == stawka) {
                        znaleziono = true;
                        break;
                    }
                }
                if (!znaleziono) return;
                // For example, with list "1,2,5,10" and 2 columns, stake 5 has index 2, giving
                // column 0 and row 1. Index 4 or more would exceed a 2x2 grid and is dropped.
                if (indeks>paramdruk.stawkarows*paramdruk.stawkacols-1) return;
                int xkolumny = indeks%paramdruk.stawkacols;
                int yrzedu = indeks/paramdruk.stawkacols;
                // Cell origin = base position + index * (gap + cell size), in mm, scaled to
                // pixels.
                rysujKratke((int)((paramdruk.stawkapozx +xkolumny*(paramdruk.odlkratkix+paramdruk.rozmkratkix))*xpixcm/10f)
                        ,(int)((paramdruk.stawkapozy+yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f),
                        (int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }
            
            /**
             * rysuje krateczkę "Losowania" z podaną ilością losowań
             * @param ilosclos
             */
            public void rysujLosowania(int ilosclos, boolean naWydruku) {
                // Same lookup as rysujStawki, using the draws list and the draws grid.
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                String[] wpisy = paramdruk.illoswpisy.split(",");
                Integer elem[] = new Integer[wpisy.length];
                Boolean znaleziono = false;
                int indeks;
                for (indeks=0;indeks<elem.length;indeks++) {
                    elem[indeks] = Integer.parseInt(wpisy[indeks].trim());
                    if (elem[indeks] == ilosclos) {
                        znaleziono = true;
                        break;
                    }
                }
                if (!znaleziono) return;
                // An index past the rows*cols grid is skipped rather than drawn outside the field.
                if (indeks>paramdruk.illosrows*paramdruk.illoscols-1) return;
                int xkolumny = indeks%paramdruk.illoscols;
                int yrzedu = indeks/paramdruk.illoscols;
                rysujKratke((int)((paramdruk.illospozx+xkolumny*(paramdruk.odlkratkix+paramdruk.rozmkratkix))*xpixcm/10f)
                        ,(int)((paramdruk.illospozy+yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f),
                        (int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }
            
            /**
             * @param pozycja numer kuponu (1 do paramdruk.ilosczaklkupon)
             * @param liczba liczba (1 do n)
             */
            public void rysujDanaLiczbe(int pozycja, int liczba, boolean naWydruku) {
                // Numbers outside 1..n or slots outside 1..ilosczaklkupon are ignored. Both values
                // are made 0-based before the grid position is computed.
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                    if (liczba<1||liczba>params.wybor.n) return;
                    if (pozycja<1 || pozycja>paramdruk.ilosczaklkupon) return;
                    pozycja--;
                    liczba--;
                    // For example, number 17 with 10 columns becomes index 16, giving column 6 and
                    // row 1.
                    int xkolumny = liczba%paramdruk.oknoliczbcols;
                    int yrzedu = liczba/paramdruk.oknoliczbcols;
                    // Each later bet slot is moved down by oknoliczbodlnastx mm, so slot 3 starts
                    // 2 steps below slot 1.
                    rysujKratke((int)((paramdruk.oknoliczbx+xkolumny*(paramdruk.odlkratkix+paramdruk.rozmkratkix))*xpixcm/10f),
                        (int)((paramdruk.oknoliczby+pozycja*paramdruk.oknoliczbodlnastx+
                            yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f),
                            (int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }
            
            public void rysujIloscLiczb(int ilosc, boolean naWydruku) {
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                // The count must be within 1..maxsyss and fit the grid. For example, with 3
                // columns and 4 rows, 13 is dropped.
                if (ilosc<1 || ilosc>params.wybor.maxsyss ||
                        ilosc>paramdruk.illiczbcols*paramdruk.illiczbrows) return;
                ilosc--;
                int xkolumny = ilosc%paramdruk.illiczbcols;
                int yrzedu = ilosc/paramdruk.illiczbcols;
                rysujKratke((int)((paramdruk.illiczbx+xkolumny*(paramdruk.odlkratkix+paramdruk.rozmkratkix))*xpixcm/10f)
                        ,(int)((paramdruk.illiczby+yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f)
                        , (int)(paramdruk.rozmkratkix*xpixcm/10f)
                        , (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }            

            public void rysujPlusa(boolean plus, boolean naWydruku) {
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                // A single fixed cell; false draws nothing.
                if (plus) {
                    rysujKratke((int)(paramdruk.pozplusx*xpixcm/10f),(int)(paramdruk.pozplusy*ypixcm/10f)
                            ,(int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), 
                            naWydruku);
                }
            }
            
            public void rysujDodatkowaLiczbe(int pozycja, int liczba, boolean naWydruku) {
                // Slots outside 1..ilosczaklkupon are ignored, but the number itself has no range
                // check.
                if (pozycja<1 || pozycja>paramdruk.ilosczaklkupon) return;
                pozycja--;
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                liczba--;
                int xkolumny = liczba%paramdruk.dodatkowacols;
                int yrzedu = liczba/paramdruk.dodatkowacols;
                // The vertical base is cut to int before the slot offset is added, so the two
                // parts are rounded separately.
                rysujKratke((int)((paramdruk.dodatkowapozx+xkolumny*(paramdruk.odlkratkix+paramdruk.rozmkratkix))*xpixcm/10f),
                        (int)((int)((paramdruk.dodatkowapozy+yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f)+
                        pozycja*paramdruk.oknoliczbodlnastx*ypixcm/10f),
                        (int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }
            
            /**
             * Extra numbers fill two columns of dodatkowerows cells: numbers 1..rows use the first
             * column's origin and higher numbers use the second.
             */
            public void rysujDodatkoweLiczby(int pozycja, int liczba, boolean naWydruku) {
                if (pozycja<1 || pozycja>paramdruk.ilosczaklkupon) return;
                pozycja--;
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                liczba--;
                // For example, with 10 rows, number 13 becomes index 12, giving row 2 in the
                // second column.
                int yrzedu = liczba%paramdruk.dodatkowerows;
                float defaultx = paramdruk.dodatkowe1x;
				float defaulty = paramdruk.dodatkowe1y;
                if (liczba>=paramdruk.dodatkowerows) {
                    defaultx = paramdruk.dodatkowe2x;
                    defaulty = paramdruk.dodatkowe2y;
                }
                rysujKratke((int)(defaultx*xpixcm/10f),
                        (int)((int)((defaulty+yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f)+
                        pozycja*paramdruk.oknoliczbodlnastx*ypixcm/10f),
                        (int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }

            /**
             * Same lookup as rysujStawki, using the system-size list and the system grid.
             */
            public void rysujSystem(int ile, boolean naWydruku) {
                int xpixcm = naWydruku ? pikscmx : ekrpixelicmx;
                int ypixcm = naWydruku ? pikscmy : ekrpixelicmy;
                String[] wpisy = paramdruk.systemwpisy.split(",");
                Integer elem[] = new Integer[wpisy.length];
                Boolean znaleziono = false;
                int indeks;
                for (indeks=0;indeks<elem.length;indeks++) {
                    elem[indeks] = Integer.parseInt(wpisy[indeks].trim());
                    if (elem[indeks] == ile) {
                        znaleziono = true;
                        break;
                    }
                }
                if (!znaleziono) return;
                if (indeks>paramdruk.systemcols*paramdruk.systemrows-1) return;
                int xkolumny = indeks%paramdruk.systemcols;
                int yrzedu = indeks/paramdruk.systemcols;
                rysujKratke((int)((paramdruk.systempozx+xkolumny*(paramdruk.odlkratkix+paramdruk.rozmkratkix))*xpixcm/10f)
                ,(int)((paramdruk.systempozy+yrzedu*(paramdruk.odlkratkiy+paramdruk.rozmkratkiy))*ypixcm/10f),
                        (int)(paramdruk.rozmkratkix*xpixcm/10f), (int)(paramdruk.rozmkratkiy*ypixcm/10f), naWydruku);
            }
            
            /**
             * Marks every cell the coupon can hold. It drives the screen preview and the test
             * print, so a misplaced field shows up in both.
             */
            public void rysujWsztstkiePola(boolean naWydruku) {
                if (paramdruk.stawka) {
                    String[] wpisy = paramdruk.stawkawpisy.split(",");
                    for (int i=0;i<wpisy.length;i++) {
                        rysujStawki(Integer.parseInt(wpisy[i].trim()),naWydruku);
                    }
                }
                if (paramdruk.ilosclos) {
                    String[] wpisy = paramdruk.illoswpisy.split(",");
                    for (int i=0;i<wpisy.length;i++) {
                        rysujLosowania(Integer.parseInt(wpisy[i].trim()),naWydruku);
                    }
                }
                // Covers every bet slot and every number 1..n.
                for (int nr = 1;nr<=paramdruk.ilosczaklkupon;nr++) {
                    for (int nrLiczby = 1;nrLiczby<=params.wybor.n;nrLiczby++) {
                        rysujDanaLiczbe(nr,nrLiczby,naWydruku);
                    }
                }
                if (paramdruk.iloscliczb) {
                    for (int nr = 1;nr<=params.wybor.maxsyss;nr++) {
                        rysujIloscLiczb(nr,naWydruku);
                    }
                }
                // The plus cell is always drawn here when the coupon has a plus field.
                if (paramdruk.plus || paramdruk.pluszaznacz) {
                    rysujPlusa(true,naWydruku);
                }
                if (paramdruk.dodatkowa) {
                    for (int nr = 1;nr<=paramdruk.ilosczaklkupon;nr++) {
                        for (int nrLiczby = 1;nrLiczby<=params.wybor.ndod;nrLiczby++) {
                            rysujDodatkowaLiczbe(nr,nrLiczby,naWydruku);
                        }
                    }
                }
                if (paramdruk.dodatkowe) {
                    for (int nr = 1;nr<=paramdruk.ilosczaklkupon;nr++) {
                        for (int nrLiczby = 1;nrLiczby<=params.wybor.ndod;nrLiczby++) {
                            rysujDodatkoweLiczby(nr,nrLiczby,naWydruku);
                        }
                    }
                }
                if (paramdruk.grajsystemem) {
                    String[] wpisy = paramdruk.systemwpisy.split(",");
                    for (int i=0;i<wpisy.length;i++) {
                        rysujSystem(Integer.parseInt(wpisy[i].trim()),naWydruku);
                    }
                }
            }
    }
    
    /**
     * Copies the current page format, screen scale, offsets, placement and orientation from the
     * engine into paramdruk.
     */
    void zapiszUstawienia() {
        paramdruk.formatstrony = drukuj.formatstrony;
        paramdruk.dpiekranu = drukuj.dpcmekranu;
        paramdruk.odstep_brzeg = (float)drukuj.odlbrzeg;
        paramdruk.odstep_gora = (float)drukuj.odlgora;
        paramdruk.rozmieszczenie = drukuj.rozmieszczenie;
        paramdruk.orientacja = drukuj.orientacja;
    }
    
    /**
     * Pushes saved settings into the engine and the controls. Fields that are null are skipped and
     * keep their current values.
     */
    void wczytajUstawienia() {
        // The saved points-per-cm value is applied first; the spinner is set from the engine
        // later.
        if (paramdruk.dpiekranu!=null)
			drukuj.dpcmekranu = paramdruk.dpiekranu;
        
        if (paramdruk.odstep_brzeg != null) {
            drukuj.odlbrzeg = paramdruk.odstep_brzeg;
            tfodstepbrzeg.setText(paramdruk.odstep_brzeg.toString());
        }
        
        if (paramdruk.odstep_gora != null) {
            drukuj.odlgora = paramdruk.odstep_gora;
            tfodstepgora.setText(paramdruk.odstep_gora.toString());
        }
        
        if (paramdruk.rozmieszczenie != null) {
            //wybiera rozmieszczenie
            if (paramdruk.rozmieszczenie == 0) jrrozmieszlewa.setSelected(true);
            if (paramdruk.rozmieszczenie == 1) jrrozmieszsrodek.setSelected(true);
            if (paramdruk.rozmieszczenie == 2) jrrozmieszprawa.setSelected(true);
            drukuj.ustawRozmieszczenie(paramdruk.rozmieszczenie);
        }
        
        if (paramdruk.orientacja != null) {
            //wybiera orientację
            if (paramdruk.orientacja == 0) jrorientpionowa.setSelected(true);
            if (paramdruk.orientacja == 1) jrorientpozioma.setSelected(true);
            drukuj.ustawOrientacje(paramdruk.orientacja);
        }
        // The combo boxes are refilled from the comma-separated lists, so a changed coupon layout
        // takes effect here. A non-integer entry throws NumberFormatException.
        if (paramdruk.ilosclos) {
            cmbilosclos.removeAllItems();
            String[] wpisy = paramdruk.illoswpisy.split(",");
            for (String s : wpisy) {
				cmbilosclos.addItem(Integer.parseInt(s.trim()));
			}
        }
        if (paramdruk.stawka) {
            cmbstawka.removeAllItems();
            String[] wpisy = paramdruk.stawkawpisy.split(",");
            for (String s : wpisy) {
				cmbstawka.addItem(Integer.parseInt(s.trim()));
			}
        }
        
        // The margin fields show the engine's current margins, which przygotujKupon(true) must
        // already have filled in.
        tfmarggorny.setText(""+nf.format(drukuj.marggora));
        tfmargdolny.setText(""+nf.format(drukuj.margdol));
        tfmarglewy.setText(""+nf.format(drukuj.marglewo));
        tfmargprawy.setText(""+nf.format(drukuj.margprawo));
        spiloscpunktowcm.setValue(drukuj.dpcmekranu);
        // The saved value is applied again after the spinner has been set, so it is the value left
        // in the engine.
        if (paramdruk.dpiekranu!=null) drukuj.dpcmekranu = paramdruk.dpiekranu;   
    }
    
    /**
     * 72 units per inch and 2.54 cm per inch; for example, 2.54 cm gives 72 and 1 cm gives about
     * 28.35.
     */
    double cmnacal72(double cm) {
        return cm*72/2.54d;
    }
    
    /**
     * Inverse of cmnacal72; for example, 595 points (an A4 width) gives about 20.99 cm.
     */
    double calnacm72(double cal) {
        return cal*2.54d/72;
    }

    /**
     * Redraw that keeps the margins the user typed.
     */
    void rysujOdNowaKupon() {
        rysujOdNowaKupon(false);
    }
    
    void rysujOdNowaKupon(boolean przeliczMarginesy) {
        // The order is required: przygotujKupon makes new blank bitmaps, rysujWsztstkiePola marks
        // the coupon, and only then is the coupon placed on the page.
        drukuj.przygotujKupon(przeliczMarginesy);
        drukuj.rysujWsztstkiePola(false);
        // Also updates the panel's preferred size, so the scroll range follows page or scale
        // changes.
        pw.ustawStroneZKuponem(drukuj.pobierzStroneEkranowaZKuponem());
        pw.repaint();
    }
    
    /*
     * ********************************************
     * ***Obsługa zdarzeń - początek***************
     * ********************************************
     */
    
    FormListener zdarzenia = new FormListener() {
        @Override
        public void zdarzenie(RodzajZdarzEnum rodzaj) {

            // Leaving either offset field reads both fields, not only the one that lost focus.
            if (rodzaj==RodzajZdarzEnum.focusLost) {
                if (focusev.getSource().equals(tfodstepbrzeg) ||
                     focusev.getSource().equals(tfodstepgora)) {
                        try {
                            // The number formatter returns a Long for whole input and a Double
                            // otherwise, so both types are handled.
                            Object obiekt = tfodstepbrzeg.getFormatter().
                            stringToValue(tfodstepbrzeg.getText());
                            if (obiekt instanceof Double)
								drukuj.odlbrzeg = ((Double)obiekt).doubleValue();
                            if (obiekt instanceof Long)
								drukuj.odlbrzeg = ((Long)obiekt).longValue();
                            obiekt = tfodstepgora.getFormatter().
                            stringToValue(tfodstepgora.getText());
                            if (obiekt instanceof Double)
								drukuj.odlgora = ((Double)obiekt).doubleValue();
                            if (obiekt instanceof Long)
								drukuj.odlgora = ((Long)obiekt).longValue();
                        }
                        catch (ParseException pe) {
							pe.printStackTrace();
						}
                        rysujOdNowaKupon();
                }

                // Leaving any margin field reads all four margins and pushes them into the page
                // format.
                if (focusev.getSource().equals(tfmarggorny) ||
                     focusev.getSource().equals(tfmargdolny) ||
                     focusev.getSource().equals(tfmarglewy) ||
                     focusev.getSource().equals(tfmargprawy)) {
                        try {
                            Object obiekt = tfmarggorny.getFormatter().
                            stringToValue(tfmarggorny.getText());
                            if (obiekt instanceof Double)
								drukuj.marggora = ((Double)obiekt).doubleValue();
                            if (obiekt instanceof Long)
								drukuj.marggora = ((Long)obiekt).longValue();
                            obiekt = tfmargdolny.getFormatter().
                            stringToValue(tfmargdolny.getText());
                            if (obiekt instanceof Double)
								drukuj.margdol = ((Double)obiekt).doubleValue();
                            if (obiekt instanceof Long)
								drukuj.margdol = ((Long)obiekt).longValue();
                            obiekt = tfmarglewy.getFormatter().
                            stringToValue(tfmarglewy.getText());
                            if (obiekt instanceof Double)
								drukuj.marglewo = ((Double)obiekt).doubleValue();
                            if (obiekt instanceof Long)
								drukuj.marglewo = ((Long)obiekt).longValue();
                            obiekt = tfmargprawy.getFormatter().
                            stringToValue(tfmargprawy.getText());
                            if (obiekt instanceof Double)
								drukuj.margprawo = ((Double)obiekt).doubleValue();
                            if (obiekt instanceof Long)
								drukuj.margprawo = ((Long)obiekt).longValue();
                            Paper papier = new Paper();
                            // getPaper returns a copy, so the change has effect only after
                            // setPaper.
                            papier = drukuj.formatstrony.getPaper();
                            // The imageable area is given in points. For example, A4 (595 by 842)
                            // with 1 cm margins becomes x=y=28.35 and width 538.3 by height 785.3.
                            papier.setImageableArea(cmnacal72(drukuj.marglewo), cmnacal72(drukuj.marggora),
                            		papier.getWidth()-cmnacal72(drukuj.marglewo+drukuj.margprawo),
                            		papier.getHeight()-cmnacal72(drukuj.marggora+drukuj.margdol));
                            drukuj.formatstrony.setPaper(papier);
                            drukuj.zadanie.setPrintable(drukuj,drukuj.formatstrony); //bez tego zadanie nie zna nowego formatu
                            // The margins are recomputed from the format just written, so the
                            // fields and the preview show what the format actually holds.
                            rysujOdNowaKupon(true);
                        }
                        catch (ParseException pe) {
							pe.printStackTrace();
						}
                }
            }

            if (rodzaj==RodzajZdarzEnum.stateChanged) {
                if (changeev.getSource().equals(spiloscpunktowcm))
				  {
					// The spinner value is taken as the preview's pixels per cm and the preview is
					// redrawn at that scale.
					drukuj.dpcmekranu = (Integer)spiloscpunktowcm.getValue();
                    rysujOdNowaKupon();
                  }
            }
            
            if (rodzaj==RodzajZdarzEnum.actionPerformed) {
                // Any radio button click updates orientation or placement, then redraws once.
                if (actionev.getSource() instanceof JRadioButton) {
                    if (((JRadioButton)actionev.getSource()).equals(jrorientpionowa))
                    {
						drukuj.ustawOrientacje(0);
                    }
                    if (((JRadioButton)actionev.getSource()).equals(jrorientpozioma))
                    {
						drukuj.ustawOrientacje(1);
                    }
                    if (((JRadioButton)actionev.getSource()).equals(jrrozmieszlewa))
                    {
						drukuj.ustawRozmieszczenie(0);
                    }
                    if (((JRadioButton)actionev.getSource()).equals(jrrozmieszsrodek))
                    {
						drukuj.ustawRozmieszczenie(1);
                    }
                    if (((JRadioButton)actionev.getSource()).equals(jrrozmieszprawa))
                    {
						drukuj.ustawRozmieszczenie(2);
                    }
                    rysujOdNowaKupon();
                }

                if (actionev.getSource() instanceof JButton) {
                    JButton source = (JButton)actionev.getSource();
                    if (source.equals(btUstawStrony)) {
                        // The page dialog starts from the current format; the redraw happens only
                        // when the dialog gives back a different format.
                        PageFormat pf = drukuj.zadanie.pageDialog(drukuj.formatstrony);
                        if (!pf.equals(drukuj.formatstrony)) {
                            drukuj.formatstrony = pf;
                            drukuj.zadanie.setPrintable(drukuj,drukuj.formatstrony);
                            rysujOdNowaKupon(true);
                        }
                    }
                    if (source.equals(btUstawDrukarki)) {
                        // The preview is redrawn only if the user confirms the printer dialog.
                        if (drukuj.zadanie.printDialog()) rysujOdNowaKupon();
                    }
                    if (source.equals(btDrukuj)) {
                        // przygotujZadanie returns true, so printing proceeds straight away.
                        if (przygotujZadanie()) {
							drukujZadanie();
						}
                    }
                    if (source.equals(btDrukujTest)) {
                        drukujTest();
                    }
                    if (source.equals(btResetuj)) {
                        int odp;
                        if ((odp = JOptionPane.showConfirmDialog(
                                OknoWydrukSystemu.this,
                                "Czy załadować domyślne wartości?",
                                "Błąd",JOptionPane.YES_NO_OPTION)) == JOptionPane.YES_OPTION) {
                            // Restores the default page properties, then reloads the controls and
                            // redraws.
                            paramdruk.ustawWlasciwosciStrony();
                            wczytajUstawienia();
                            rysujOdNowaKupon();
                        }
                    }                       
                    if (source.equals(btUstawKuponu)) {
                        // The settings dialog works on params; on success the dialog takes its new
                        // paramdruk and reloads everything from it.
                        if (new OknoUstawienDrukowania(OknoWydrukSystemu.this,params.wybor,params).wynik) {
                            paramdruk = params.paramdruk;
                            wczytajUstawienia();
                            rysujOdNowaKupon();
                        }
                    }
                    // The settings are copied into paramdruk only.
                    if (source.equals(btZapiszUst)) zapiszUstawienia();
                    // The dialog is hidden, not disposed; finalizuj releases it.
                    if (source.equals(btAnuluj)) {
                        OknoWydrukSystemu.this.setVisible(false);
                    }                        
                }
            }

            if (rodzaj==RodzajZdarzEnum.windowClosing)
              {
                OknoWydrukSystemu.this.setVisible(false);
              } 
        }
    };
    
    /*
     * ********************************************
     * ***Obsługa zdarzeń - koniec*****************
     * ********************************************
     */
    /*
     * ********************************************
     * ****Umieszczanie elementów******************
     * ********************************************
     */
    public void przygotujKomponenty() 
    {
        // The preview panel is wrapped in a scroll pane with both scroll bars always shown.
        pw = new PanelWidok();
        pw.setBackground(kolory.zwrocKolor("okno_wydruk_systemu_plan_calosc"));
        panelwidok = new JScrollPane(pw,
        		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        //orientacja kuponu
        bgorientacja.add(jrorientpionowa); bgorientacja.add(jrorientpozioma);
        //rozmieszczenie kuponu na stronie
        bgrozmiesz.add(jrrozmieszlewa); bgrozmiesz.add(jrrozmieszsrodek);
        bgrozmiesz.add(jrrozmieszprawa);
        // One decimal place is set before the shared formatter factory is built, so all six fields
        // use it.
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
		DefaultFormatterFactory factory = new DefaultFormatterFactory(new
              NumberFormatter(nf));
        tfodstepbrzeg.setFormatterFactory(factory);
        tfodstepgora.setFormatterFactory(factory);
        tfmarggorny.setFormatterFactory(factory);
        tfmargdolny.setFormatterFactory(factory);
        tfmarglewy.setFormatterFactory(factory);
        tfmargprawy.setFormatterFactory(factory);
        tfodstepbrzeg.setColumns(4);
        tfodstepgora.setColumns(4);
        tfmarggorny.setColumns(4);
        tfmargdolny.setColumns(4);
        tfmarglewy.setColumns(4);
        tfmargprawy.setColumns(4);
        //tło radio buttonów
        jrrozmieszlewa.setOpaque(false);
        jrrozmieszsrodek.setOpaque(false);
        jrrozmieszprawa.setOpaque(false);
        jrorientpionowa.setOpaque(false);
        jrorientpozioma.setOpaque(false);
        //zmiana szerokości combo box-a
        Dimension dim = cmbstawka.getPreferredSize();
        dim.width = 70;
        cmbstawka.setPreferredSize(dim);
        Dimension dim2 = cmbilosclos.getPreferredSize();
        dim2.width = 70;
        cmbilosclos.setPreferredSize(dim2);
		cbpluswszystkie.setOpaque(false);
		// The engine starts from the saved page format or the job default.
		drukuj = new Drukowanie(paramdruk.formatstrony);
        // Called once before loading settings, so wczytajUstawienia can show margins derived from
        // the page format.
        drukuj.przygotujKupon(true);
        wczytajUstawienia(); //wczytuje ustawienia do GUI
        // Called again so the loaded placement, orientation and scale take effect before the first
        // preview.
        drukuj.przygotujKupon(true);
        drukuj.rysujWsztstkiePola(false);
        // The first preview is set here; the panel repaints once it is shown.
        pw.ustawStroneZKuponem(drukuj.pobierzStroneEkranowaZKuponem());
    }
    
    public void pokazOknoPodstawowe()
    {
    	// Without a printing licence the dialog is never laid out or shown.
    	if (!ZarejestrowanyDla.licencja.isDrukowanie()) return;
    	// The title holds game type, number count and the number of bets in the buffer.
    	setTitle("Drukowanie systemu: "+params.typ+"/"+params.skr+"/"+system.pobierzIloscBankow()+" zakładów");
    	setBackground(tlo);
        int heightokno = 700;
		int szerokoscokno = 1000;
		setSize(szerokoscokno,heightokno);
		setLocationRelativeTo(owner);
        // Top area: a 145 pixel control block (orientation, placement, offsets, scale; optional
        // stake, draws and plus; buttons). Below it, the preview scroll pane fills the rest.
        frm.dodaj(true, new String[]
        {"south","center"}, new Component[]{
            new FormBone().dodaj(true, -1, 145,
            		new String[]{"north","center","south"}, new Component[]{
                new FormBone().dodaj(szerokoscokno,65, new Component[]{
                    new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),180,55, 
                        new Component[]{jrorientpionowa,jrorientpozioma}).setBGColor(tlo).transparentny(),
                        //jrorientpionowa i jrorientpozioma ma kolor tła pol. rodzica
                    new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER),280,35,
                        new Component[]{jrrozmieszlewa,jrrozmieszsrodek,jrrozmieszprawa}).setBGColor(tlo)
                        .transparentny(),
                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),180,55,new Component[]{lbodstepgora,
                       tfodstepgora,lbodstepbrzeg,tfodstepbrzeg}).setBGColor(tlo).transparentny(),
                    new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT),150,55,
                        new Component[]{lbiloscpunktowcm,spiloscpunktowcm}).setBGColor(tlo).transparentny()
                }).transparentny(),
                new FormBone().dodaj(szerokoscokno,25, new Component[]{
                    //poniższe 3 linijki dodają komponenty zależnie od ustawień kuponu
                    paramdruk.stawka ? new FormBone().dodaj(
                		new FlowLayout(FlowLayout.RIGHT),170,55,new Component[]{
    		                	lbstawka,cmbstawka}).setBGColor(tlo).transparentny()
                		: null,
                    paramdruk.ilosclos ? new FormBone().dodaj(
                		new FlowLayout(FlowLayout.RIGHT),170,55,new Component[]{
    		                	lbilosclos,cmbilosclos}).setBGColor(tlo).transparentny()
                		: null,
                    paramdruk.plus ? new FormBone().dodaj(
                		new FlowLayout(FlowLayout.RIGHT),200,55,new Component[]{
                			cbpluswszystkie}).setBGColor(tlo).transparentny()
                		: null
                }).transparentny(),
                new FormBone().dodaj(-1,35, new Component[]{
                    btUstawDrukarki,btUstawStrony,btUstawKuponu,btZapiszUst,btResetuj,btDrukujTest,
                    btDrukuj,btAnuluj
                }).transparentny() 
            }).setBGColor(tlo).transparentny(),
            new FormBone().dodaj(true, -1,-1, new String[]{"center"}, 
            		new Component[]{panelwidok}).setBGColor(Kolor.wez(tlo,-10)).transparentny()
        }).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_wydruk_systemu_cien"));
        add(frm);
        // The listener is registered only here, after the initial preview, so setting up the
        // controls fires no redraws.
        zdarzenia.add(new Component[]{this,btDrukuj,btDrukujTest,btUstawDrukarki,
            btUstawStrony,btZapiszUst,btResetuj,btAnuluj,btUstawKuponu,jrrozmieszlewa,jrrozmieszsrodek,
            jrrozmieszprawa,jrorientpionowa,jrorientpozioma
            ,spiloscpunktowcm, tfodstepbrzeg, tfodstepgora, tfmarggorny, tfmargdolny, tfmarglewy,
            tfmargprawy});
        // Being modal, setVisible blocks until the dialog is hidden, so the constructor returns
        // only after the user closes it.
        setModal(true);
        setVisible(true);
    }

    /*
     * ********************************************
     * ********Komponenty**************************
     * ********************************************
     */
  JButton btDrukuj = new JButton("Drukuj");
  JButton btDrukujTest = new JButton("Test");
  JButton btAnuluj = new JButton("Zamknij");
  JButton btResetuj = new JButton("Resetuj");
  JButton btZapiszUst = new JButton("Zapisz ustawienia");
  JButton btUstawKuponu = new JButton("Ustawienia kuponu");
  JButton btUstawDrukarki = new JButton("Ustawienia drukarki");
  JButton btUstawStrony = new JButton("Ustawienia strony");
  /**
   * Background colour read in the constructor from the colour scheme and used for every panel.
   */
  Color tlo;
  JScrollPane panelwidok;
  JCheckBox cbpluswszystkie = new JCheckBox("plus dla wszystkich zakładów"); // widoczny tylko gdy kupon ma pole "plus"
  JMyLabel lbstawka = new JMyLabel("Stawka",false);
  JComboBox<Integer> cmbstawka = new JComboBox<>();
  JMyLabel lbilosclos = new JMyLabel("Ilość losowań",false);
  JComboBox<Integer> cmbilosclos = new JComboBox<>();
  JMyRadioButton jrorientpozioma = new JMyRadioButton("Orientacja pozioma");
  JMyRadioButton jrorientpionowa = new JMyRadioButton("Orientacja pionowa");
  ButtonGroup bgorientacja = new ButtonGroup();
  JMyRadioButton jrrozmieszlewa = new JMyRadioButton("Do lewej");
  JMyRadioButton jrrozmieszsrodek = new JMyRadioButton("Centralnie");
  JMyRadioButton jrrozmieszprawa = new JMyRadioButton("Do prawej");
  ButtonGroup bgrozmiesz = new ButtonGroup();
  JMyLabel lbmarglewy = new JMyLabel("Lewo",false);
  JFormattedTextField tfmarglewy = new JFormattedTextField();
  JMyLabel lbmargprawy = new JMyLabel("Prawo",false);
  JFormattedTextField tfmargprawy = new JFormattedTextField();
  JMyLabel lbmarggorny = new JMyLabel("Góra",false);
  JFormattedTextField tfmarggorny = new JFormattedTextField();
  JMyLabel lbmargdolny = new JMyLabel("Dół",false);
  JFormattedTextField tfmargdolny = new JFormattedTextField();
  JMyLabel lbodstepgora = new JMyLabel("Odstęp od góry",false);
  JFormattedTextField tfodstepgora = new JFormattedTextField();
  JMyLabel lbodstepbrzeg = new JMyLabel("Odstęp od brzegu",false);
  JFormattedTextField tfodstepbrzeg = new JFormattedTextField();
  JMyLabel lbiloscpunktowcm = new JMyLabel("Ilość punktów na cm.",false);
  JMySpinner spiloscpunktowcm = new JMySpinner(10,50,1);
  JList<?> jlstawka = new JList<>();
  JList<?> jlilosclos = new JList<>();
  FormBone frm = new FormBone();

    /*
     * ********************************************
     * ******Komponenty - koniec*******************
     * ********************************************
     */
        
  /**
   * Tworzy okno wydruku systemu i od razu je pokazuje.
   * @param wyn wyniki typowania (liczby dodatkowe i typ plusa)
   */
	public OknoWydrukSystemu(Window owner, LottoGry.gra wybor, WynikiTypowania wyn,
			ParametrySystemow params, BuforDanychByte zak) {
		super(owner);
		// Colours are loaded first because przygotujKomponenty uses them for the preview panel and
		// bitmaps.
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		tlo = kolory.zwrocKolor("okno_wydruk_systemu_tlo");
		podklad = kolory.zwrocKolor("okno_wydruk_systemu_podklad");
		podklad2 = kolory.zwrocKolor("okno_wydruk_systemu_podklad2");
		podklad3 = kolory.zwrocKolor("okno_wydruk_systemu_podklad3");
		this.owner = owner;
        this.params = params;
		this.paramdruk = params.paramdruk;
		this.system = zak;
		this.wyn = wyn;
		this.wybor = params.wybor;
		// Components and the engine must exist before pokazOknoPodstawowe lays them out and
		// registers the listener.
		przygotujKomponenty();
		pokazOknoPodstawowe();
	}
    
    void drukujZadanie() {
        // An empty buffer is reported and no print job is started.
        if (system.pobierzIloscBankow()==0) {
            JOptionPane.showMessageDialog(OknoWydrukSystemu.this, "System nie posiada zakładów",
                    "Błąd",JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // The combo value is used only when the coupon has a stake field; with no selection
            // the previous stake stays.
            if (paramdruk.stawka) {
                Integer stawkait = (Integer)cmbstawka.getSelectedItem();
                if (stawkait!=null) drukuj.stawka = stawkait;
            }
            if (paramdruk.ilosclos) {
                Integer ilosclositem = (Integer)cmbilosclos.getSelectedItem(); 
                if (ilosclositem!=null) drukuj.ilosclos = ilosclositem;
            }
            // The "plus for all" choice and the plus number are updated only when the coupon has a
            // plus field.
            if (paramdruk.plus) {
                drukuj.plus_wszystkie = cbpluswszystkie.isSelected();
                drukuj.plustyp = wyn.plustyp.byteValue();
            }
            // The system size marked on the coupon is params.wybor.k, and params.typ is used only
            // in the job name.
            drukuj.drukujSystem(this.params.wybor, this.system, params.skr, params.typ, drukuj.stawka, params.wybor.k,
                    drukuj.ilosclos, drukuj.plus_wszystkie, (byte)drukuj.plustyp);
        }
        catch (Exception e) {
          // Any failure while collecting the options or starting the print is shown as the
          // exception text.
          JOptionPane.showMessageDialog(
	          OknoWydrukSystemu.this, e.toString(), "Błąd",
	          JOptionPane.ERROR_MESSAGE);
        }
    }

    boolean przygotujZadanie() {
        // Always allows printing.
        return true;
    }
    
    void drukujTest() {
        // The test print does not use the bet buffer, so it works even when the system has no
        // bets.
        drukuj.drukujKuponTestowy();
    }
    
    public void finalizuj() {
        // Clears the content, then releases the dialog's native resources.
        removeAll();
        dispose();
    }
}
