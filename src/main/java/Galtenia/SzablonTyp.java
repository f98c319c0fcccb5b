/*
 * Holds a boolean mask over the game's n numbers with up to iltyp marks. The constructors set a
 * run of iltyp marks, przypisz copies at most iltyp marks from a table, and pozycja finds the
 * index of the m-th mark, counting from zero.
 */
package Galtenia;

import Lordetra.LottoGry;

public class SzablonTyp
{
	public boolean siatka[];
	public int iltyp; 
	LottoGry.gra wybor;
	
	public SzablonTyp(LottoGry.gra wybor, int iltyp)
	{
		siatka = new boolean[wybor.n];
		for(int x = 0;x < iltyp;x++)
		{
			siatka[x] = true;
		}
		this.wybor = wybor;
		this.iltyp = iltyp;
	}
	
	/**
	 * przesun+iltyp must not exceed n, or the array write throws.
	 */
	public SzablonTyp(LottoGry.gra wybor, int iltyp, int przesun)
	{
		siatka = new boolean[wybor.n];
		for(int x = 0;x < iltyp;x++)
		{
			siatka[x+przesun] = true;
		}
		this.wybor = wybor;
		this.iltyp = iltyp;
	}
	
	/**
	 * Example with iltyp 2 and table {1,1,1}: the first two are kept, and the third is cleared
	 * because the counter reaches -1. Entries past the table's length stay unchanged.
	 */
	public void przypisz(int[] tabWygranych)
	{
		int iltyp = this.iltyp;
		for(int x = 0;x < tabWygranych.length;x++)
		{
			if(tabWygranych[x]!=0)
			{
				siatka[x] = true;
				iltyp--;
			}
			else
			{
				siatka[x] = false;
			}
			if(iltyp<0)siatka[x] = false;
		}
	}
	
	public void przypisz(boolean[] tabWygranych)
	{
		int iltyp = this.iltyp;
		for(int x = 0;x < tabWygranych.length;x++)
		{
			if(tabWygranych[x])
			{
				siatka[x] = true;
				iltyp--;
			}
			else
			{
				siatka[x] = false;
			}
			if(iltyp<0)siatka[x] = false;
		}
	}
	
	public void ustaw(int x, boolean wartosc)
	{
		if(x<wybor.n&&x>=0)siatka[x] = wartosc;
	}
	
	/**
	 * Example with mask {F,T,F,T} and m 1: returns 3. A negative m, or too few marks, gives -1.
	 */
	public int pozycja(int m)
	{
		m++;
		if(m>0)
		{
			for(int i = 0;i < siatka.length;i++)
			{
				if(siatka[i])m--;
				if(m==0)return i;
			}
		}
		return -1;
	}
}
