/*
 * Modal dialog for editing the settings of a group system, organised as three chained lists:
 * selection counts, then the systems stored under the chosen count, then the number groups of the
 * chosen system. The dialog edits the SysGrupowyParam object it holds, taken from
 * params.paramsysgrupowy via getInstance() or newly created, and puts it into params only when OK
 * is pressed. The fields idxskr, idxsys and idxkomb mirror the current selections, and
 * wczytajListeSystemow reloads the lower lists from them. The flag zablokujzdarzenia mutes the
 * selection listener while code, rather than the user, changes list contents. The constructor
 * preselects a system, builds the layout and then shows the dialog, which blocks because it is
 * modal.
 */
package WelneTix;

import Lordetra.LottoGry;
import Lordetra.Matematyka;

import Systemy.ParametrySystemow;
import Systemy.SysGrupowy;
import Systemy.SysGrupowyParam;
import Systemy.SysGrupowyRekord;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OknoSystemuGrupowego extends JDialog 
{
	private static final long serialVersionUID = 1L;
	JDialog owner;
	int ysize1, xsize1;
	LottoGry.gra wybor;
	FormBone frm;
	ParametrySystemow params;
	SysGrupowyParam paramsysgrupowy;
	/**
	 * The colour scheme is read once, when the field is initialised, and supplies the background
	 * and label colours used in the constructor.
	 */
	SchematKolorow kolory = UstawieniaGlobalne.zwrocSchematKolorow();

	JList<Integer> listaskreslen = new JList<Integer>();
	JList<SysGrupowy> listasystemow = new JList<SysGrupowy>();
	JList<SysGrupowyRekord> listakombinacji = new JList<SysGrupowyRekord>();
	
	JScrollPane skrscroll = new JScrollPane(listaskreslen);
	JScrollPane sysscroll = new JScrollPane(listasystemow);
	JScrollPane kombscroll = new JScrollPane(listakombinacji);
	
	JButton ok = new JButton("     OK     ");
	JButton anuluj = new JButton("  Anuluj  ");
	JMyWindowsButton btsysdodaj = new JMyWindowsButton("Dodaj system",118,25);
	JMyWindowsButton btsyszmien = new JMyWindowsButton("Zmień nazwę",118,25);
	JMyWindowsButton btsysusun = new JMyWindowsButton("Usuń system",118,25);
	JMyWindowsButton btsysaktywny = new JMyWindowsButton("Aktywny",118,25);
	JMyWindowsButton btkombdodaj = new JMyWindowsButton("Dodaj",118,25);
	JMyWindowsButton btkombzmien = new JMyWindowsButton("Zmień",118,25);
	JMyWindowsButton btkombusun = new JMyWindowsButton("Usuń",118,25);
	JCheckBox cbucinajgrupy = new JCheckBox("Ucinaj najdłuższe grupy do wypełnienia zakładu");
	
	JMyLabel lbInfo = new JMyLabel("Ustawienia systemu grupowego-ekonomicznego", true);
	JMyLabel lbSkreslenia = new JMyLabel("Skreślenia", true);
	JMyLabel lbSystemy = new JMyLabel("Wybierz system", true);
	JMyLabel lbGrupy = new JMyLabel("Grupy liczbowe systemu", true);
	
	Color podklad2 = kolory.zwrocKolor("okno_systemy_sysgrupowy_podklad2");
	Color tlo = kolory.zwrocKolor("okno_systemy_sysgrupowy_tlo");

	/**
	 * idxskr holds the selected count value itself, not its list position, and is used directly as
	 * the key for pobierzSystemy; idxsys and idxkomb are positions in their lists; -1 means
	 * nothing is selected.
	 */
	int idxskr, idxsys, idxkomb;
	/**
	 * Set to true only by the OK path; Cancel sets it false, and closing the window leaves it
	 * unchanged.
	 */
	boolean result = false;
	boolean zablokujzdarzenia = false;
	
	/**
	 * Always returns true; its only stored effect is copying the checkbox state into
	 * paramsysgrupowy, so the OK path always succeeds.
	 */
	private boolean aktualizujUstawienia()
	{		
		listasystemow.validate();
		listakombinacji.validate();
		paramsysgrupowy.ucinajNajdluzszeGrupy = cbucinajgrupy.isSelected();
		return true;
	}
	
	/**
	 * setListData replaces the model, which clears the selection, so idxskr normally ends up -1
	 * here; the other two indexes are reset to match the emptied lower lists.
	 */
	private void wczytajUstawienia() 
	{
		Vector<Integer> lskr = paramsysgrupowy.pobierzSkreslenia();
		listaskreslen.setListData(lskr);
		idxskr = listaskreslen.getSelectedIndex();
		idxkomb = -1;
		idxsys = -1;
		cbucinajgrupy.setSelected(paramsysgrupowy.ucinajNajdluzszeGrupy);
	}
	
	/**
	 * Preselection goes in four passes and stops at the first hit: an active system under the
	 * count equal to params.skr, then the first system under that count, then an active system
	 * under any count, then the first system anywhere. If nothing matches, the lists stay as
	 * wczytajUstawienia left them.
	 */
	public void wczytajAktywnySystem() 
	{
		wczytajUstawienia();
		SysGrupowy tmpsystem = null;
		zablokujzdarzenia = true;
		
		Vector<Integer> lskr = paramsysgrupowy.pobierzSkreslenia();
		for(int skr : lskr)			
			if (skr == params.skr)
			{
				Vector<SysGrupowy> lsys = paramsysgrupowy.pobierzSystemy(skr);
				for(SysGrupowy itsys : lsys)
					if (itsys.czyAktywny())
					{
						// idxsys is cleared before the reload so that the step in
						// wczytajListeSystemow that reapplies a selection does not select a stale
						// position in the new system list; the real position is then read back
						// after setSelectedValue.
						idxsys = -1;
						idxskr = skr;
						listaskreslen.setSelectedValue(skr, true);
						wczytajListeSystemow(0);
						listasystemow.setSelectedValue(itsys, true);
						idxsys = listasystemow.getSelectedIndex();
						// With idxsys now known, the second call loads only the groups of the
						// selected system.
						wczytajListeSystemow(1);
						zablokujzdarzenia = false;
						return;
					}
				for(SysGrupowy itsys : lsys)
					if (tmpsystem == null)
					{
						tmpsystem = itsys;
						idxsys = -1;
						idxskr = skr;
						listaskreslen.setSelectedValue(skr, true);
						wczytajListeSystemow(0);
						listasystemow.setSelectedValue(itsys, true);
						idxsys = listasystemow.getSelectedIndex();
						wczytajListeSystemow(1);
						zablokujzdarzenia = false;
						return;
					}
			}
		for(int skr : lskr)
		{
			Vector<SysGrupowy> lsys = paramsysgrupowy.pobierzSystemy(skr);
			for(SysGrupowy itsys : lsys)
				if (itsys.czyAktywny())
				{
					idxsys = -1;
					idxskr = skr;
					listaskreslen.setSelectedValue(skr, true);
					wczytajListeSystemow(0);
					listasystemow.setSelectedValue(itsys, true);
					idxsys = listasystemow.getSelectedIndex();
					wczytajListeSystemow(1);
					zablokujzdarzenia = false;
					return;
				}
		}
		for(int skr : lskr)
		{
			Vector<SysGrupowy> lsys = paramsysgrupowy.pobierzSystemy(skr);
			for(SysGrupowy itsys : lsys)
				if (tmpsystem == null)
				{
					tmpsystem = itsys;
					idxsys = -1;
					idxskr = skr;
					listaskreslen.setSelectedValue(skr, true);
					wczytajListeSystemow(0);
					listasystemow.setSelectedValue(itsys, true);
					idxsys = listasystemow.getSelectedIndex();
					wczytajListeSystemow(1);
					zablokujzdarzenia = false;
					return;
				}
		}
		// Reached only when no count has any system; the flag must still be cleared, or every
		// later user selection would be ignored.
		zablokujzdarzenia = false;
	}
	
	/**
	 * Mode 0 reloads the systems for the count idxskr and then the groups. Mode 1 reloads only the
	 * groups. Any other value only reapplies the stored selections.
	 */
	public void wczytajListeSystemow(int rodzaj) 
	{
		zablokujzdarzenia = true;
		if (rodzaj == 0) 
		{
			if (idxskr > -1) 
			{
				Vector<SysGrupowy> lsys = paramsysgrupowy.pobierzSystemy(idxskr);
				listasystemow.setListData(lsys);
			}
			else 
			{
				listasystemow.setListData(new Vector<SysGrupowy>());
				listakombinacji.setListData(new Vector<SysGrupowyRekord>());
			}
		}
		
		if (idxsys > -1)  
			listasystemow.setSelectedIndex(idxsys);
		
		if (rodzaj == 1 || rodzaj == 0) 
		{
			if (idxsys > -1) 
			{
				// idxskr is the lookup key and idxsys a position in the returned vector, so the
				// list order must match the order of pobierzSystemy.
				Vector<SysGrupowyRekord> lkomb = paramsysgrupowy.pobierzSystemy(idxskr).get(idxsys).pobierzKombinacje();
				listakombinacji.setListData(lkomb);
				idxkomb = Matematyka.min(listakombinacji.getMaxSelectionIndex(), 0);
			}
			else 
			{
				listakombinacji.setListData(new Vector<SysGrupowyRekord>());
				idxkomb = -1;
			}
		}
		
		// The earlier reloads cleared the list selections, so they are reapplied here from the
		// stored indexes.
		if (idxkomb > -1)  
			listakombinacji.setSelectedIndex(idxkomb);
		
		listasystemow.validate();
		listakombinacji.validate();
		zablokujzdarzenia = false;
	}
	
	ListSelectionListener zdarzlisty = new ListSelectionListener() 
	{
		@SuppressWarnings("unchecked")
		public void valueChanged(ListSelectionEvent lse) 
		{
			// Selections made by code while the flag is set are ignored, so reloading a list
			// cannot trigger a second, nested reload.
			if (!zablokujzdarzenia) 
			{
				JList<Object> lst = (JList<Object>) lse.getSource();
				if (lst.equals(listaskreslen)) 
				{
					// The selected item is the count itself, so it is stored as the key; a cleared
					// selection maps to -1, which empties both lower lists.
					idxskr = (lst.getSelectedValue() == null) ? -1 : (Integer) lst.getSelectedValue();
					idxsys = -1;
					wczytajListeSystemow(0);
				}
				if (lst.equals(listasystemow)) 
				{
					idxsys = lst.getSelectedIndex();
					wczytajListeSystemow(1);
				}
				if (lst.equals(listakombinacji)) 
					idxkomb = lst.getSelectedIndex();
			}
		}
	};
	
	
	FormListener zdarzenia = new FormListener() 
	{
		public void zdarzenie(RodzajZdarzEnum rze) 
		{
			// Each button check below is a separate if, and the ones that run for a button depend
			// on the current indexes; for example, the system-edit buttons act only when a count
			// is selected.
			if ((rze == RodzajZdarzEnum.actionPerformed) && (actionev.getSource() instanceof JButton)) 
			{
				JButton bt = (JButton) actionev.getSource();
				if (bt.equals(ok)) 
				{
					result = aktualizujUstawienia();
					if (result) 
					{
						// Edits are written back to params only here; Cancel or closing the window
						// leave params.paramsysgrupowy as it was.
						params.paramsysgrupowy = paramsysgrupowy;
						setVisible(false);
					}
				}
				if (bt.equals(anuluj)) 
				{
					result = false;
					setVisible(false);
				}
				
				if (idxskr > -1)
					if (bt.equals(btsysdodaj) || bt.equals(btsyszmien)) 
					{
						String s = null;
						SysGrupowy sysgrupowy = null;
						if (bt.equals(btsyszmien)) 
						{
							// Renaming needs a selected system; the prompt is then prefilled with
							// its current name.
							if (idxsys <= -1)
								return;
							sysgrupowy = (SysGrupowy) listasystemow.getSelectedValue();
							s = sysgrupowy.pobierzNazwe();
						}
						// An empty name shows an error and asks again; pressing Cancel in the
						// prompt (null) leaves the loop without any change.
						while (true) 
						{
							s = (String) JOptionPane.showInputDialog(OknoSystemuGrupowego.this, "Podaj nazwę systemu:\n", "Nowy system",JOptionPane.PLAIN_MESSAGE, null, null, s);
							if ((s != null) && (s.equals(""))) 
								JOptionPane.showMessageDialog(OknoSystemuGrupowego.this, "Nie wpisano nazwy systemu", "Błąd", JOptionPane.ERROR_MESSAGE);
							if ((s != null) && (s.equals("")))  
								continue;
							if (s == null)
								break;
							if (sysgrupowy == null) 
							{
								sysgrupowy = new SysGrupowy(wybor,idxskr);
								sysgrupowy.ustawNazwe(s);
								// The new system is stored under the count idxskr. After the
								// reload the listener is active again, so setSelectedValue updates
								// idxsys through it and loads the new system's empty group list.
								paramsysgrupowy.dodajSystem(idxskr, sysgrupowy);
								wczytajListeSystemow(0);
								listasystemow.setSelectedValue(sysgrupowy, true);
							}
							else 
							{
								sysgrupowy.ustawNazwe(s);
								wczytajListeSystemow(0);
							}
							break;							
						}
					}
				
				if (idxsys > -1)
					if (bt.equals(btsysusun)) 
					{
						if (JOptionPane.showConfirmDialog(OknoSystemuGrupowego.this, "Czy usunąć wybrany system?", "Błąd",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) 
						{
							// Deletion is keyed by the selected count value and the selected
							// system object, not by the index fields.
							paramsysgrupowy.usunSystem((Integer) listaskreslen.getSelectedValue(),(SysGrupowy) listasystemow.getSelectedValue());
							idxsys = -1;
							wczytajListeSystemow(0);
						}					
					}
				
				if (idxsys > -1)
					if (bt.equals(btsysaktywny)) 
					{
						paramsysgrupowy.ustawAktywnosc((Integer) listaskreslen.getSelectedValue(),(SysGrupowy) listasystemow.getSelectedValue());
						// The position is read again so that the reload at the next step can
						// select the same system after the list data is replaced.
						idxsys = listasystemow.getSelectedIndex();
						wczytajListeSystemow(0);
					}
				
				if (idxkomb > -1)
					if (bt.equals(btkombusun)) 
					{
						// Removes the group at position idxkomb from the selected system, then
						// reloads only the group list.
						listasystemow.getSelectedValue().usunKombinacje(idxkomb);
						wczytajListeSystemow(1);
					}
				
				if (idxsys > -1)
					if (bt.equals(btkombdodaj) || (bt.equals(btkombzmien) && (idxkomb > -1))) 
					{
						String s = null;
						// liczbastara holds the old size of the group being changed and stays 0
						// when adding, so the old size is not counted twice in the total check
						// below.
						int liczbastara = 0;
						
						if (bt.equals(btkombzmien))	
							liczbastara = listakombinacji.getSelectedValue().pobierzIloscLiczb();
						
						if (bt.equals(btkombzmien))	
							s = listakombinacji.getSelectedValue().pobierzIloscLiczb()+"";
						
						while (true) 
						{
							s = (String) JOptionPane.showInputDialog(OknoSystemuGrupowego.this, "Podaj ilość liczb (1-"+listaskreslen.getSelectedValue()+")\n", "Nowa kombinacja",JOptionPane.PLAIN_MESSAGE, null, null, s);
							if (s == null)	
								break;
							Integer liczba;
							try	{ liczba = Integer.parseInt(s);	} 
							catch (Exception ex)
							{
								JOptionPane.showMessageDialog(OknoSystemuGrupowego.this, "Wpisana liczba jest niepoprawna", "Błąd", JOptionPane.ERROR_MESSAGE);
								continue;
							}
							// The group size must lie between 1 and the selected count; a value
							// that fails to parse or falls outside this range shows an error and
							// reopens the prompt with the rejected text.
							if ((liczba < 1) || (liczba > listaskreslen.getSelectedValue())) 
							{
								JOptionPane.showMessageDialog(OknoSystemuGrupowego.this,"Wpisana liczba musi być w przedziale od 1 do "+listaskreslen.getSelectedValue()+".", "Błąd",	JOptionPane.ERROR_MESSAGE);
								continue;
							}
							SysGrupowy tmpsystem = listasystemow.getSelectedValue();
							// Example: the system already has 10 numbers and a group of 4 is
							// changed to 6; then 6 + 10 - 4 = 12 is compared with wybor.n, and if
							// the total is larger the prompt is shown again.
							if (liczba +tmpsystem.pobierzIloscLiczbTypowanych()-liczbastara > wybor.n) 
							{
								JOptionPane.showMessageDialog(OknoSystemuGrupowego.this,"Ilość liczb typowanych nie może przekraczać "+wybor.n+".", "Błąd",JOptionPane.ERROR_MESSAGE);
								continue;
							}
							SysGrupowyRekord komb;
							if (bt.equals(btkombdodaj)) 
							{
								komb = new SysGrupowyRekord(wybor, listaskreslen.getSelectedValue());
								komb.ustawLiczby(liczba);
								tmpsystem.dodajKombinacje(komb);
							}
							else 
							{
								komb = listakombinacji.getSelectedValue();
								komb.ustawLiczby(liczba);
								// A changed group is edited in place, so instead of adding it the
								// code calls walidujPoprawnoscLiczb on its system.
								tmpsystem.walidujPoprawnoscLiczb();
							}
							wczytajListeSystemow(1);
							// The edited or added group is selected again after the reload, which
							// through the listener also updates idxkomb.
							listakombinacji.setSelectedValue(komb, true);
							break;							
						}
					}
				
			}
			// Closing the window only hides it, so result keeps its previous value, which is false
			// unless OK was already accepted.
			if (rze == RodzajZdarzEnum.windowClosing)
				setVisible(false);
		}
	};
	
	public OknoSystemuGrupowego(JDialog owner, LottoGry.gra wybor, ParametrySystemow params) 
	{
		super(owner);
		this.params = params;
		this.owner = owner;
		this.wybor = wybor;
		
		ysize1 = 510;
		xsize1 = 785;
		setResizable(false);
		setSize(xsize1, ysize1);
		setLocationRelativeTo(owner);
		setTitle("System grupowy");
		setModal(true);
		
		// Without stored settings a new SysGrupowyParam is built for this game; otherwise the
		// dialog works on the object returned by getInstance().
		if (params.paramsysgrupowy == null) 
			paramsysgrupowy = new SysGrupowyParam(wybor);
		else
			paramsysgrupowy = params.paramsysgrupowy.getInstance();
		
		lbInfo.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_systemy_lb_sysgrupowy_info"),Kolor.wez(podklad2, 0) }, 0);
		lbSkreslenia.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_systemy_sysgrupowy_lb_skreslenia"), Kolor.wez(podklad2, 0) }, 0);
		lbGrupy.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_systemy_sysgrupowy_lb_kombinacje"), Kolor.wez(podklad2, 0) }, 0);
		lbSystemy.setStyle(new Font("Arial", Font.BOLD, 12), new Color[] { kolory.zwrocKolor("okno_systemy_sysgrupowy_lb_systemy"), Kolor.wez(podklad2, 0) }, 0);
		
		listaskreslen.addListSelectionListener(zdarzlisty);
		listasystemow.addListSelectionListener(zdarzlisty);
		listakombinacji.addListSelectionListener(zdarzlisty);
		
		cbucinajgrupy.setOpaque(false);
		
		// The lists are filled and preselected before the layout is built, with the listeners
		// already attached.
		wczytajAktywnySystem();
		
		frm = new FormBone().dodaj(true, -1, ysize1, new String[] { "center", "south" }, new Component[] 
		{ 
			 // 1 <
			new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, ysize1 - 75, new Component[] 
			{
				// 2 <
				lbInfo, new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT), 0, ysize1 - 90, new Component[] 
				{
					// 3 <
					new FormBone().dodaj(100, ysize1 - 120, new Component[] {	lbSkreslenia, new FormBone().dodaj(true, 0, 295, new String[] { "center" }, new Component[] { skrscroll }) }).transparentny(), // 1
					new FormBone().dodaj(250, ysize1 - 120, new Component[] {	lbSystemy, new FormBone().dodaj(true, 0, 295, new String[] { "center" }, new Component[] { sysscroll }), btsysdodaj, btsyszmien, btsysusun, btsysaktywny }).transparentny(),// 2
					new FormBone().dodaj(380, ysize1 - 120, new Component[] { lbGrupy, new FormBone().dodaj(true, 0, 295, new String[] { "center" }, new Component[] { kombscroll }).transparentny(), btkombdodaj, btkombzmien, btkombusun, cbucinajgrupy }).transparentny()// 3
					// 3 >
				}).transparentny() // 2
			// 2 >
			}).transparentny(), // 1
			new FormBone().dodaj(-1, 40, new Component[] { ok, anuluj }).transparentny() // 1
		}).setBGColor(tlo).cieniuj(kolory.zwrocKolor("okno_systemy_sysgrupowy_cien")).bezOdstepu(true);
		
		// The dialog itself is registered along with the buttons, and zdarzenie handles its
		// windowClosing event.
		zdarzenia.add(new Component[] { ok, anuluj, btsysdodaj, btsysusun, btsysaktywny, btsyszmien, btkombdodaj,btkombzmien, btkombusun, this });
		getContentPane().setBackground(tlo);
		add(frm);
		// Because the dialog is modal, this call blocks until setVisible(false) runs; the caller
		// can then read result.
		setVisible(true);
	}

}
