/*
 * Builds a fixed list of choice entries, each pairing an index in ktore with the label that
 * toString returns for display.
 */
package Galtenia;

import java.util.Vector;

/**
 * Pozycja listy wyboru współczynników
 */
public class OpisWyboruWspolczynnikow {
	
	public int ktore;
	public String nazwa;
	
	@Override
	public String toString() {
		return nazwa;
	}
	
	public static Vector<OpisWyboruWspolczynnikow> getVector(){
		Vector<OpisWyboruWspolczynnikow> vec = new Vector<OpisWyboruWspolczynnikow>();
		//Max 25 pozycji.
		for(int i=0; i <= 25; i++){

			// The loop bound is inclusive, so 26 entries are made, ktore 0 to 25; for example i =
			// 7 gets the label "7".
			OpisWyboruWspolczynnikow owi = new OpisWyboruWspolczynnikow();
			owi.ktore = i;
			//Dla ktore = 0, czyli pierwszy globalny opis
			if(i == 0)
				owi.nazwa = "Automatycznie";
			else
				owi.nazwa = "" + i;
			vec.add(owi);
		}
		return vec;
	}
	
}
