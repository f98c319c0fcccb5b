/*
 * Keeps group systems (SysGrupowy) in separate lists by number of crossed-out numbers, with one
 * list for each count from wybor.mins to wybor.maxs created in the constructor. Keys are fixed
 * after that, so getting, adding or removing for a count outside that range returns null or false.
 * getInstance builds a copy with new lists holding copied systems.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Sortowanie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

//klasa trzymająca podział systemów według liczby skreśleń i system aktywny
public class SysGrupowyParam implements Serializable, Cloneable
{
	transient private static final long serialVersionUID = 1L;

	public boolean ucinajNajdluzszeGrupy=false;

	Hashtable<Integer, ArrayList<SysGrupowy>> skrsystemy;
	LottoGry.gra wybor;

	public SysGrupowyParam(LottoGry.gra wybor)
	{
		this.wybor=wybor;

		this.skrsystemy = new Hashtable<Integer, ArrayList<SysGrupowy>>();

		//załadowanie danych do listy kluczy
		for(int i=wybor.mins; i<=wybor.maxs; i++ )
			skrsystemy.put(i, new ArrayList<SysGrupowy>());
	}

	public Vector<SysGrupowy> pobierzSystemy(int ilskr)
	{
		Vector<SysGrupowy> vector = null;

		if(skrsystemy.containsKey(ilskr))
			vector= new Vector<SysGrupowy>(skrsystemy.get(ilskr));

		return vector;
	}

	public boolean usunSystem(int ilskr, SysGrupowy system)
	{
		if(skrsystemy.containsKey(ilskr))
			return skrsystemy.get(ilskr).remove(system);

		return false;
	}

	public boolean dodajSystem(int ilskr, SysGrupowy system)
	{
		if(skrsystemy.containsKey(ilskr))
			return skrsystemy.get(ilskr).add(system);

		return false;
	}

	public boolean ustawAktywnosc(int ilskr, SysGrupowy aktywny)
	{
		if(skrsystemy.containsKey(ilskr))
		{
			ArrayList<SysGrupowy> systemy = skrsystemy.get(ilskr);

			// A system not in the list leaves all flags unchanged; otherwise every flag in the
			// list is cleared before the chosen system is marked active.
			if(systemy.contains(aktywny))
			{
				for(SysGrupowy system : systemy)
					system.ustawAktywny(false);

				aktywny.ustawAktywny(true);
				return true;
			}
		}

		return false;
	}

	public Vector<Integer> pobierzSkreslenia()
	{
		// Hashtable keys come in no set order, so they are sorted ascending before being returned.
		Integer[] skreslenia = new Integer[skrsystemy.keySet().size()];
		skrsystemy.keySet().toArray(skreslenia);

		skreslenia = Sortowanie.wstawianie(skreslenia, 0, skreslenia.length-1, true);

		return new Vector<Integer>(Arrays.asList(skreslenia));
	}

	public SysGrupowyParam getInstance()
	{
		SysGrupowyParam param;

		try
		{
			param = (SysGrupowyParam) this.clone();
			param.skrsystemy = new Hashtable<Integer, ArrayList<SysGrupowy>>();

			//przeliczenie wszystkich części systemu grupowego
			for(Integer klucz: skrsystemy.keySet())
			{
				ArrayList<SysGrupowy> systemy = new ArrayList<SysGrupowy>();
				param.skrsystemy.put(new Integer(klucz.intValue()), systemy);

				for(SysGrupowy system: skrsystemy.get(klucz))
				{
					SysGrupowy nowesystem = system.getInstance();

					// A system whose copy comes back null is left out of the copied list.
					if(nowesystem != null)
						systemy.add(nowesystem);
				}
			}
		}
		catch(CloneNotSupportedException exception)
		  { return null;  }

		return param;
	}

	//pobiera aktywny system o zadanej liczbie skreśleń
	public SysGrupowy pobierzAktywnySystem(int s)
	{
		// Returns the first active system in list order, or null when none is active or the count
		// has no list.
		Vector<SysGrupowy> systemy = pobierzSystemy(s);

		if(systemy!=null)
		{
			for(SysGrupowy system: systemy)
				if(system.czyAktywny())
					return system;
		}

		return null;
	}
}
