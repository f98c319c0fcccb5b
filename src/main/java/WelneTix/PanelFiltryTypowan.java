/*
 * Abstract base for filter settings panels that sets a centered flow layout, a fixed background,
 * an etched border and transparency when UstawieniaGlobalne.cienie is set, and keeps the owner
 * component. Subclasses must implement loading and saving of their settings.
 */
package WelneTix;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;

public abstract class PanelFiltryTypowan extends FormBonePanel
{
	private static final long serialVersionUID = 1L;
	transient Component owner;
	
	public PanelFiltryTypowan(Component owner)
	{
		super(-1, -1);
		setLayout(new FlowLayout(FlowLayout.CENTER));
		setBGColor(Color.decode("#B8CFE5"));
		this.owner = owner;
		
		this.setBorder(BorderFactory.createEtchedBorder());
		
		if (UstawieniaGlobalne.cienie)
			transparentny();
	
		
	}
	
	public abstract void wczytajUstawienia();
	public abstract void zapiszUstawienia();
}
