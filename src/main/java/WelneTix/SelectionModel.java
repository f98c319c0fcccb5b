/*
 * Single-selection model that paints the whole selected table row by setting the background of
 * every cell's JMyLabel, and restores the previous row with setBackgroundOrg. It listens to its
 * own events. lastindex carries the painted row between events, and clearing wlaczony stops all
 * repainting.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.Color;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectionModel extends DefaultListSelectionModel implements ListSelectionListener
{
	int lastindex = -1;
	Color kolkomorkasel = Kolor.wez(Color.BLUE, 80);
	
	public boolean wlaczony = true;
	private static final long serialVersionUID = 1L;
	MyTableData tabela;
	
	public SelectionModel(MyTableData tabela)
	{
		this.tabela = tabela;
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.addListSelectionListener(this);
	}
	
	@Override
	public void valueChanged(ListSelectionEvent lse)
	{
		if (wlaczony)
		{
			int curindex = this.getLeadSelectionIndex();

			// przywraca tlo poprzednio zaznaczonego wiersza i podswietla biezacy
			lastindex = Matematyka.min(lastindex, tabela.getRowCount()-1);
			// Both indices are limited by the last row index because rows may have been removed.
			// With an empty table both become -1, and the two loops are skipped.
			curindex = Matematyka.min(curindex, tabela.getRowCount()-1);
			
			if (lastindex >= 0)
				for (int i = 0; i < tabela.getColumnCount(); i++)
					(	(JMyLabel)(tabela.getValueAt(lastindex, i))	).setBackgroundOrg();
			
			
			if (curindex >= 0)
				for (int i = 0; i < tabela.getColumnCount(); i++)
					(	(JMyLabel)(tabela.getValueAt(curindex, i))	).setBackground(kolkomorkasel);

			lastindex = curindex;
			
		}
			
		
	}
	

}
