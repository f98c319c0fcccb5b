/*
 * Keeps one list of byte-array sets for each set size from 1 to maxs; pobierzZestawy takes a size
 * and returns the list stored one slot lower.
 */
package Systemy;

import Lordetra.LottoGry;

import java.io.Serializable;
import java.util.LinkedList;

public class ZestawyWlasne implements Serializable
{
	private static final long serialVersionUID = 1L;
	Object[] zestawy;
	int odejm=1;
	
	public ZestawyWlasne(LottoGry.gra wybor)
	{
		zestawy = new Object[wybor.maxs];
		
		for(int i=0; i<=wybor.maxs-odejm; i++)
			zestawy[i] = new LinkedList<byte[]>();
	}
	
	@SuppressWarnings("unchecked")
	public LinkedList<byte[]> pobierzZestawy(int wielkoscz)
	{
		return (LinkedList<byte[]>) zestawy[wielkoscz-odejm];
	}

}
