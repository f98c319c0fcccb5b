/*
 * A FormBone child whose bounds follow a size request (sx, sy) rather than what the layout offers:
 * a positive value caps and centers that dimension, and sx of 0, -1 or -2 stretches to the parent
 * width with margins of 5, 1 or 0. The reserve is taken off the final size.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.Dimension;
import java.awt.LayoutManager;

public class FormBonePanel extends FormBone{
	private static final long serialVersionUID = 1L;
	int sx;
	int sy;

	public FormBonePanel(int sx, int sy)
	{
		this.sx=sx;
		this.sy=sy;
	}

	public FormBonePanel(int sx, int sy, int reservex, int reservey) {
		this.sx=sx;
		this.sy=sy;
		this.reservex=reservex;
		this.reservey=reservey;
	}

	public FormBonePanel(int sx, int sy, LayoutManager uklad) {
		if(uklad!=null) setLayout(uklad);
		this.sx=sx;
		this.sy=sy;
	}

	int aktx,akty,aktw,akth;
	int reservex,reservey;///rezerwacja obszaru rysowania
	
	public void setBounds(int x,int y,int width,int height)
	{
		int ox=x,oy=y,osx=0,osy=0;
		if(sx>0)
		{	
			osx=Matematyka.min(width, sx);
			// Centered in the offered width; e.g. sx=200, width=300, x=0 gives width 200 at x=50.
			ox=x+width/2-osx/2;
		}
		
		if(sx==0)
		{
			osx=getParent().getWidth()-10;
			ox=5;
		}
		
		if(sx==-1)
		{
			osx=getParent().getWidth()-2;
			ox=1;
		}
		if(sx==-2)
		{
			osx=getParent().getWidth()-0;
			ox=0;
		}

		
		if(sy>0)
		{
		osy=Matematyka.min(height, sy);
		oy=y+height/2-osy/2;
		}
		else
			osy=height;
		
		aktw=osx;
		akth=osy;
		aktx=ox;
		akty=oy;
		
		// The reserve is subtracted only here, after centering, and clamped at 0; aktx to akth
		// keep the bounds before it.
		super.setBounds(ox,oy,Matematyka.max(osx-reservex, 0),Matematyka.max(osy-reservey, 0));
	}

	public void setPreferredSize(Dimension dimension)
	{
		sy=dimension.height;
		sx=dimension.width;
		sx=Matematyka.max(sx-reservex, 0);
		sy=Matematyka.max(sy-reservey, 0);
		// The caller's Dimension is changed in place to the size minus the reserve, which also
		// becomes the new request.
		dimension.height=sy;
		dimension.width=sx;
		super.setPreferredSize(dimension);
	}
	
	public void setMinimumSize(Dimension dimension)
	{
		sy=dimension.height;
		sx=dimension.width;
		sx=Matematyka.max(sx-reservex, 0);
		sy=Matematyka.max(sy-reservey, 0);
		dimension.height=sy;
		dimension.width=sx;
		super.setMinimumSize(dimension);
	}
	
	public Dimension getMinimumSize()
	{	
		Dimension dim=super.getPreferredSize();

		// sx of 0 follows the parent width minus 10 and the reserve; other negative values keep
		// the inherited preferred size.
		if(sx==0)
			dim.width=Matematyka.max(getParent().getWidth()-10-reservex,0);
		if(sy==0)
			dim.height=Matematyka.max(getParent().getHeight()-10-reservey,0);
		if(sx>0)
			dim.width=sx;
		if(sy>0)
			dim.height=sy;
	
		return dim;
	}
	
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
}
