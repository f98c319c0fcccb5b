/*
 * Builds nested Swing panels and paints them with optional generated gradient backgrounds and a
 * drawn border. The dodaj overloads create a FormBonePanel child, add it here and fill it with
 * controls, keeping that panel in result. cieniuj and cieniuj2 turn on a gradient image; setBounds
 * builds it lazily and paint rebuilds it when the size changes. A transparentny panel uses the
 * slice of the nearest shaded FormBone ancestor's image that lies under it as its own background,
 * so shading runs on across nested panels. paint uses these images only when
 * UstawieniaGlobalne.cienie is true.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FormBone extends JPanel {
	private static final long serialVersionUID = 1L;
	public boolean paintborder;
	public int bordersize;
	public Color bordercolor = Color.BLACK;
	public boolean shade = false;
	public boolean shade2 = false;
	public boolean shade2poziomo = false;
	public BufferedImage tlo;
	public BufferedImage tlo2;
	public boolean transparentny;
	public Color bgkolor;
	public boolean bgkolorcust = false;

	public Color shadecolor;
	public Color shadecolor2;
	public boolean flaga;
	public boolean bezOdstepu =false;
	
	/**
	 * Creates a FormBonePanel with a size request and a reserved margin, adds it here, then fills
	 * it through the main overload; the new panel is returned, so chained calls nest further
	 * panels inside it.
	 */
	public FormBone dodaj(boolean b, int sx, int sy,int reservex,int reservey, String[] lp, Component... kontrolki)
	{
		result = new FormBonePanel(sx, sy,reservex,reservey);
		this.add(result);
		return dodaj(b, lp, kontrolki);
	}
	
	public FormBone dodaj(boolean b, int sx, int sy, String[] lp, Component... kontrolki)
	{
		result = new FormBonePanel(sx, sy);
		this.add(result);
		return dodaj(b, lp, kontrolki);
	
	}
	
	/**
	 * Holds the array last passed to the main dodaj overload, null entries included.
	 */
	public Component[] components;
	
	FormBone dodaj(LayoutManager uklad,int sx, int sy, String[] lp, Component... kontrolki)
	{
		result=new FormBonePanel(sx,sy,uklad);
		this.add(result);
		return dodaj(false,lp,kontrolki);
	}
	
	/**
	 * The same BorderLayout object is set on every panel this instance fills with borderlayout
	 * true.
	 */
	LayoutManager uklad=new BorderLayout() ;

	LayoutManager ukladpanel;
	public FormBone dodaj(LayoutManager uklad,int sx, int sy, Component... kontrolki)
	{
		int ile=0;
		if(kontrolki!=null)
			ile=kontrolki.length;
		return dodaj(uklad,sx,sy,new String[ile],kontrolki==null?new Component[0]:kontrolki);
	}
	
	public FormBone dodaj(int sx, int sy, Component... kontrolki)
	{
		int ile=0;
		if(kontrolki!=null)
			ile=kontrolki.length;
		return dodaj(false,sx,sy,new String[ile],kontrolki==null?new Component[0]:kontrolki);
	}
	
	public FormBone dodaj(Component... kontrolki)
	{
		return dodaj(false, new String[kontrolki.length], kontrolki);
	}
	
	public FormBone transparentny()
	{
		transparentny=true;
		return this;
	}
	
	public FormBone setflag()
	{
		flaga=true;
		return this;
	}
	
	
	public FormBone dodaj(boolean borderlayout, String[] lp, Component... kontrolki) {
		// result keeps the last panel made by the size-taking overloads, so a later
		// dodaj(Component...) call adds into that panel; only when none was made does it fall back
		// to this.
		if(result==null)
			result=this;
		this.components=kontrolki;
		if(borderlayout)
			result.setLayout(uklad);
		for(int x=0;x<kontrolki.length;x++)
		{
			if(kontrolki[x]!=null)
			{
				if(kontrolki[x] instanceof JComponent)
					((JComponent)kontrolki[x]).setDoubleBuffered(true);
				// A control whose position name is not one of the five BorderLayout names,
				// compared case-insensitively, is not added at all; a null name adds it with no
				// constraint.
				if(borderlayout&&lp[x]!=null)
				{	
					if(lp[x].toLowerCase().equals("west"))result.add(kontrolki[x],"West");
					if(lp[x].toLowerCase().equals("south"))result.add(kontrolki[x],"South");
					if(lp[x].toLowerCase().equals("east"))result.add(kontrolki[x],"East");
					if(lp[x].toLowerCase().equals("north"))result.add(kontrolki[x],"North");
					if(lp[x].toLowerCase().equals("center"))result.add(kontrolki[x],"Center");
				}
				else
				{
					result.add(kontrolki[x]);
				}
			}
		}
		return result;
	}
	 public FormBone setBGColor(Color kolor)
	 {
		 this.setBackground(kolor);
		 bgkolor=kolor;
		 bgkolorcust=true;
		 return this;
	 }
	 
	 
	 public FormBone bezOdstepu(boolean f)
	 {
		 this.bezOdstepu=f;
		 return this;
	 }
	 
	 FormBone setBGColorAll(Color kolor)
	 {
		 for(int x=0;x<this.getComponentCount();x++)
		 {
			 if(getComponent(x) instanceof Container)
				 ((Container)(Container)(getComponent(x))).setBackground(kolor);
		 }
		 this.setBGColor(kolor);
		 bgkolor=kolor;
		 bgkolorcust=true;
		 return this;
	 }
	 
	 @Override
	 public Color getBackground() {
		 if(bgkolorcust)
			 return bgkolor;
		 else
		 {	
			 if(getParent()!=null)
				 return getParent().getBackground();
		 }
		return null;
	 }

	
	FormBone result;

	
	public FormBone cieniuj()
	{ 
		shade=true;
		this.cieniuj(Color.RED);
		return this;
	}
	
	
	public FormBone cieniuj2(boolean poziomo)
	{
		shade2=true;
		shade2poziomo=poziomo;
		this.cieniuj2(poziomo,Color.RED);
		return this;
	}
	
	public FormBone cieniuj2(boolean poziomo,Color kolor)
	{
		shade2=true;
		// The axis flag must be set before przygotujTlo2 runs, because it reads shade2poziomo
		// while filling pixels.
		shade2poziomo=poziomo;
		shadecolor2=kolor;
		// At zero width or height, as before the first layout, no image is built here and
		// setBounds builds it later.
		przygotujTlo2(kolor,super.getWidth(),super.getHeight());
		return this;
	}
	
	public FormBone cieniuj(Color kolor)
	{ 
		shade=true;
		shadecolor=kolor;
		przygotujTlo(kolor,super.getWidth(),super.getHeight());
		return this;
	}
	
	FormBone rysujRamke(int rozmiar)
	{ 
		paintborder=true;
		bordersize=rozmiar;
		return this;
	}
	
	FormBone rysujRamke(int rozmiar,Color kolor)
	{ 
		paintborder=true;
		bordersize=rozmiar;
		bordercolor=kolor;
		return this;
	}
	
	public void przygotujTlo(int szerokosc,int wysokosc){
		przygotujTlo(shadecolor,szerokosc,wysokosc);
	}
	
	public void przygotujTlo2(int szerokosc,int wysokosc){
		przygotujTlo2(shadecolor2,szerokosc,wysokosc);
	}
	
	public void przygotujTlo(Color ktlo,int szerokosc,int wysokosc){
		if(szerokosc>0&&wysokosc>0)
		{
		tlo=new BufferedImage(szerokosc,wysokosc,BufferedImage.TYPE_INT_RGB);
		int w=szerokosc;
		int h=wysokosc;
		// getData returns a copy of the pixels, so the filled raster must be written back with
		// setData at the end.
		Raster raster=tlo.getData();
		DataBuffer buf=raster.getDataBuffer();
		
		for(int i=0;i<h;i++)
			for(int j=0;j<w;j++)
			{
			// Each channel runs from 255 at the left edge toward the shade color's channel at the
			// right, packed as red*65536+green*256+blue; for red (255,0,0), w=100 and j=50 the
			// pixel is (255,128,128).
			buf.setElem(j+i*w,
					(int)(255.0f-255.0f*j/w*(255-ktlo.getRed())/256.0f)*256*256
					+(int)(255.0f-255.0f*j/w*(255-ktlo.getGreen())/256.0f)*256
					+(int)(255.0f-255.0f*j/w*(255-ktlo.getBlue())/256.0f));
			}
		
		tlo.setData(raster);
	}
	}
	
	public void przygotujTlo2(Color ktlo,int szerokosc,int wysokosc){
		if(szerokosc>0&&wysokosc>0)
		{
		tlo2=new BufferedImage(szerokosc,wysokosc,BufferedImage.TYPE_INT_RGB);
		int w=szerokosc;
		int h=wysokosc;
		Raster raster=tlo2.getData();
		DataBuffer buf=raster.getDataBuffer();
		int r,g,b;
		int middleX = w/2;
		int middleY = h/2;
		
		for(int i=0;i<h;i++)	
		{
			for(int j=0;j<w;j++)
			{
				
				// Each channel is first scaled by Matematyka.abs of the offset from the middle
				// column or row, as a fraction of the width or height, and then set to
				// (255-r)*channel/256, so red 200 with r=0 gives 199.
				if(shade2poziomo)
				{
					r=(int)((float)Matematyka.abs(middleX-j)/w*ktlo.getRed());
					g=(int)((float)Matematyka.abs(middleX-j)/w*ktlo.getGreen());
					b=(int)((float)Matematyka.abs(middleX-j)/w*ktlo.getBlue());
				}					
				else
				{
					r=(int)((float)Matematyka.abs(middleY-i)/h*ktlo.getRed());
					g=(int)((float)Matematyka.abs(middleY-i)/h*ktlo.getGreen());
					b=(int)((float)Matematyka.abs(middleY-i)/h*ktlo.getBlue());
				}					
				
			buf.setElem(j+i*w,
					(int)((255-r)*((ktlo.getRed())/256.0f))*256*256
					+(int)((255-g)*((ktlo.getGreen())/256.0f))*256
					+(int)((255-b)*((ktlo.getBlue())/256.0f)));
			}
		}
		tlo2.setData(raster);
	}
	}
	
	public BufferedImage pobierzTlo(){
		// shade2 wins when both flags are set, the same order setBounds and paint use.
		if(shade2)
			return tlo2;
		else
			return tlo;
	}
	
	/**
	 * Starts at the given component itself and stops at the first FormBone with shade or shade2 set. It
	 * rebuilds that one's image only when its size changed.
	 */
	void weryfikujRozmiarShade(Component parent) 
	{
		while(parent!=null)
		{
			if(parent instanceof FormBone&&(((FormBone)parent).shade||((FormBone)parent).shade2))
			{	
				parent.validate();
				// When both flags are set, only the shade2 image's size is compared, but both
				// images are rebuilt.
				if((parent.getWidth()!=((FormBone)parent).pobierzTlo().getWidth()||(parent.getHeight()!=((FormBone)parent).pobierzTlo().getHeight())))
				{
					if(((FormBone)parent).shade)
					((FormBone)parent).przygotujTlo(((FormBone)parent).shadecolor,parent.getWidth(),parent.getHeight());
					
					if(((FormBone)parent).shade2)
						((FormBone)parent).przygotujTlo2(((FormBone)parent).shadecolor2,parent.getWidth(),parent.getHeight());
				}
				break;
			}
			else
				parent=parent.getParent();
		}
	}
	
	
	public void setBounds(int x,int y,int width,int height)
	{		
		// bezOdstepu pins the panel to its parent's left edge whatever x the layout asked for.
		if(bezOdstepu)
			x=0;
			
		// Only builds an image that does not exist yet, at the new size; later size changes are
		// handled in paint by weryfikujRozmiarShade. With shade2 set, tlo is not built here.
		if(shade2)
		{
			if(tlo2==null)
				if(shadecolor2==null)
					przygotujTlo2(width,height);
				else
					przygotujTlo2(shadecolor2,width,height);
					
		}else if(shade)
		{
			if(tlo==null)
				if(shadecolor==null)
					przygotujTlo(width,height);
				else
					przygotujTlo(shadecolor,width,height);
		}	
		super.setBounds(x,y,width,height);
	}

	public void paint(Graphics g)
	{
		// With shading off globally, gradients and transparency are ignored and only the border is
		// added to normal painting.
		if(UstawieniaGlobalne.cienie==false)
		{
			super.paint(g);
			paintSquare(g);
			return ;
		}
		
		if(transparentny)
		{
			Component parent=getParent();
			while(parent!=null)
			{
				if(parent instanceof FormBone&&(((FormBone)parent).shade||((FormBone)parent).shade2))
				{
					// Offset of this panel within the ancestor's image: its own position plus
					// those of unshaded FormBonePanel containers in between, so at (10,20) inside
					// such a panel at (5,5) the slice starts at (15,25).
					int offsetx=this.getX();
					int offsety=this.getY();
					Container c=getParent();
					while(c!=null&&c!=parent)
					{
						if(c instanceof FormBonePanel&&!((FormBone)c).shade&&!((FormBone)c).shade2)
						{
							offsetx+=((FormBonePanel)c).getBounds().getX();
							offsety+=((FormBonePanel)c).getBounds().getY();
						}
						c=c.getParent();
					}
					Rectangle r=super.getBounds();
					if(flaga)
						flaga=true;
					// The search starts at this panel, so if it is shaded itself, its own image is
					// the one resized.
					this.weryfikujRozmiarShade(this);
					// Copies the region of the ancestor's image lying under this panel, unscaled,
					// to this panel's origin.
					if(((FormBone)parent).shade2)
						g.drawImage(((FormBone)parent).tlo2,0,0,r.width,r.height,offsetx,offsety,offsetx+r.width,offsety+r.height,this);
					else if(((FormBone)parent).shade)
						g.drawImage(((FormBone)parent).tlo,0,0,r.width,r.height,offsetx,offsety,offsetx+r.width,offsety+r.height,this);
					break;
				}
				else
					parent=parent.getParent();
			}
			// super.paint, which would fill the background, is skipped, so without a shaded
			// ancestor nothing is drawn behind the children.
			super.printComponents(g);
			paintSquare(g);	
			return;
		}
		else if(shade2)
		{
			weryfikujRozmiarShade(this);
			// The image takes the place of the background fill that super.paint would do.
			g.drawImage(tlo2,0,0,this);
			this.printComponents(g);
			paintSquare(g);
			return;
		}else if(shade)
		{
			weryfikujRozmiarShade(this);
			g.drawImage(tlo,0,0,this);
			this.printComponents(g);
			paintSquare(g);	
			return;
		}
		super.paint(g);
		paintSquare(g);	
	}

	private void paintSquare(Graphics g) {
		if(paintborder)
		{
			g.setColor(bordercolor);
			// Draws bordersize nested outlines, each one pixel further in; with bordersize 2 and
			// width 100 the right edges land at x=98 and 97, since drawRect spans width+1 pixels.
			for(int x=0;x<bordersize;x++)
			{	
				g.drawRect(x,x, this.getWidth()-bordersize-x*2, this.getHeight()-bordersize-x*2);
			}
		}
	}
}
