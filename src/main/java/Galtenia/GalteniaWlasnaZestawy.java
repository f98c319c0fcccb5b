/*
 * Picks a set of lottery numbers from per-number draw statistics and expands it through a
 * combination system into tickets. aktualizujStatystykeZestawow feeds each past result into gap,
 * hit-count and pair tables. generujZestawy scores every number three ways and ranks the numbers
 * by the chosen score. It then narrows them by pair statistics, by plain rank or by range quotas,
 * maps the generator's position combinations onto the chosen numbers and appends them to wyniki.
 * ustalParametryZestawow must run first to allocate the tables, and ustalParametry and
 * przygotujSystem must run before generating.
 */
package Galtenia;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.Wygrane;

import Systemy.BladKonstrukcjiSystemuException;
import Systemy.BuforDanychByte;
import Systemy.GeneratorKomb;
import Systemy.GeneratorKombKlasyczny;
import Systemy.GeneratorKombRownomierny;
import Systemy.KonfigSystemow;

import WelneTix.GalteniaWlasnaOpcjeParametrow;

import java.util.ArrayList;

public class GalteniaWlasnaZestawy
{
	Wygrane wygr;
	LottoGry.gra wybor;
	GeneratorKomb zestawy;
	KonfigSystemow konfig;
	BuforDanychByte syspierwotny;
	public ArrayList<GalteniaWlasnaRekord> wyniki;
	GalteniaWlasnaOpcjeParametrow parametry;
	BazaWynikow baza;
	int	numerlos, ilosclos, maxs;
	/**
	 * For numbers a+1 and b+1, liczbystat[a][b] holds at index 0 the label b+1, at index 1 how
	 * often both were drawn together (a equal to b counts draws of a alone), and at index 2 the
	 * kon1wyn-poc1wyn value passed the last time they were.
	 */
	int liczbystat[][][];
	/**
	 * One row per number: column 0 is the number itself, column 1 the draws since its last hit,
	 * and columns 2 to 39 its earlier gaps, newest first.
	 */
	int liczbyprzerwy[][];
	/**
	 * Column 0 is the number and column 1 its hit count, which is halved for type 0 once any count
	 * passes 10.
	 */
	int liczbyilosc[][];
	/**
	 * Marks for the current result, indexed by the number itself, hence length n+1.
	 */
	byte tabrzutkomb[];
	
	public GalteniaWlasnaZestawy(LottoGry.gra gracelotto, Wygrane wygrane)
	{
		this.wybor = gracelotto;
		wygr = wygrane;
	}
	
	/**
	 * The system spreads zestawyileliczb positions over zestawyileskreslen picks and is capped at
	 * zestawyilosc combinations; sysklasyczny selects GeneratorKombKlasyczny, otherwise
	 * GeneratorKombRownomierny is used.
	 */
	public void przygotujSystem(GalteniaWlasnaOpcjeParametrow param) throws BladKonstrukcjiSystemuException
	{
		this.konfig = new KonfigSystemow(wybor);
		konfig.ustawIloscLiczbWSys(param.zestawyileliczb,param.zestawyileskreslen);
		konfig.ustawRozmieszczenieLiczb(0, param.zestawyileliczb, param.zestawyileskreslen);
		konfig.ustawMaxIloscKomb(param.zestawyilosc);
		if(param.sysklasyczny) zestawy = new GeneratorKombKlasyczny(wybor,konfig,null,null,null);
			else zestawy = new GeneratorKombRownomierny(wybor,konfig,null,null,null);
	}
	
	public void ustalParametry(GalteniaWlasnaOpcjeParametrow param)
	{
		this.parametry = param;
	}
	
	public void ustalParametryZestawow(BazaWynikow baza,int ilosclosow)
	{
		// Resets all statistics and replaces wyniki, so results from earlier runs are dropped.
		numerlos = 0;
		this.baza = baza;
		tabrzutkomb = new byte[wybor.n+1];
		liczbystat = new int[wybor.n][wybor.n][3];
		ilosclos = ilosclosow;
		for(int j = 0;j < wybor.n;j++) for(int i = 0;i < wybor.n;i++) liczbystat[j][i][0] = i+1;
		liczbyprzerwy = new int[wybor.n][40];
		for(int j = 0;j < wybor.n;j++) liczbyprzerwy[j][0] = j+1;
		liczbyilosc = new int[wybor.n][2];
		for(int j = 0;j < wybor.n;j++) liczbyilosc[j][0] = j+1;
		wyniki = new ArrayList<>();
	}
	
	/**
	 * Sums the row from column 0 (the label included) and counts how many running sums reach
	 * wlos_non. At the first sum above wlos_won it spreads that window over the count. Example row
	 * {5,3,10,20,30}, bounds 1 and 40: the sums 5, 8, 18, 38 and 68 all reach 1, giving 5; at 68,
	 * nlosow is 40/5=8 and the result is (5-3/2)/8 = 4/8 = 0.5. It returns 0 if the whole row
	 * never passes wlos_won.
	 */
	public float temperatura(int licznb, int wlos_non, int wlos_won)//wlos_non i wlos_won to liczba losowan jako granice. Uzywane 1 40 60
	{
		float licznb1 = 0, nlosow = 0;
		int del = 0;
		for(int x = 0;x < liczbyprzerwy[licznb].length;x++)
		{
			licznb1+=liczbyprzerwy[licznb][x];
			if(licznb1>=wlos_non) del++;
			if(licznb1>wlos_won)
			{
				nlosow = (float)(wlos_won-wlos_non+1)/Matematyka.max(del, 1);
				return (liczbyprzerwy[licznb][0]-liczbyprzerwy[licznb][1]/2)/nlosow;
			}
		}
		return 0;
	}
	
	public void generujZestawy(int nrwyz)
	{
		// Ages every current gap by one before scoring, on top of the increment made in
		// aktualizujStatystykeZestawow.
		for(int m = 0;m < wybor.n;m++) liczbyprzerwy[m][1]++;
			
		numerlos = baza.pobierz(nrwyz).realnumer;
		float max[][];
		float min[];
		float max1[][];
		float min1[][];
		float maxl[];
		boolean malejaco = false;
		max = new float[wybor.n][4];
		max1 = new float[wybor.n][2];
		min1 = new float[wybor.n][2];
		maxl = new float[wybor.n];
		min = new float[wybor.n];
		for(int i = 0;i < wybor.n;i++)
		{
			max[i][0] = liczbyprzerwy[i][0];
			max[i][1] = liczbyprzerwy[i][1];
			max[i][2] = liczbyprzerwy[i][2];
			max[i][3] = liczbyprzerwy[i][3];
			
			max1[i][0] = liczbyilosc[i][0];
			max1[i][1] = liczbyilosc[i][1];
			min1[i][0] = liczbyprzerwy[i][0];
			maxl[i] = 0;
			min[i] = 0;
			// maxl takes the first history column whose gap exceeds the integer n/k, and min the
			// first one below it; both stay 0 when no column qualifies.
			for(int j = 1;j < liczbyprzerwy[i].length;j++)
			if(liczbyprzerwy[i][j] > wybor.n/wybor.k)
			{
				maxl[i] = j;
				break;
			}
			for(int j = 1;j < liczbyprzerwy[i].length;j++)
			if(liczbyprzerwy[i][j] < wybor.n/wybor.k)
			{
				min[i] = j;
				break;
			}
			// Averages up to nine recent gaps and stops at the first zero. Example with gaps 8,
			// 10, 6, k 6 and n 49: 3/(24*6/49) is about 1.02. A zero first gap leaves is at 0, and
			// the score falls back to 1.
			float zm1=0, zm2=0, is=0;
			for(int j = 1;j < 10;j++)
			{
				if(liczbyprzerwy[i][j]==0)break;
				zm1+=liczbyprzerwy[i][j];
				is++;
			}
			float max2 = is/(Matematyka.max(zm1, 1.0f)*wybor.k/wybor.n);
			if(max2 == 0) max2 = 1;
			min1[i][1] = max2;
		}
		// Three scores per number: max1 from the hit count, max from a ratio of recent gaps minus
		// maxl, and min1 from temperatura over the windows 1..40 and 2..60.
		for(int m = 0;m < wybor.n;m++) 
		{
			float ampl = max1[m][1];
			float dmax = max[m][1];
			float rpr = max[m][2];
			float rpa = max[m][3];
			float dmin = min1[m][1];
			float lmax = maxl[m];
			float lmin = min[m];
			max1[m][1] = ampl/dmin+ampl%((wybor.n/wybor.k));
			max[m][1] = (((rpr+1+dmax+rpa)-3)/((rpr+1+dmax)-2))-lmax;
			min1[m][1] = (temperatura(m, 1, 40)-temperatura(m, 2, 60)/2);
		}
		
		// Criterion 1 turns each score into its distance below the maximum, so the best number
		// becomes 0 and the order reverses.
		if(parametry.zestawykryterium==1)
		{
			float maxm=-2147483647, maxml=-2147483647, maxmc=-2147483647;
			for(int i = 0;i < wybor.n;i++)
			{
				maxm = Matematyka.max(max1[i][1], maxm);
				maxml = Matematyka.max(max[i][1], maxml);
				maxmc = Matematyka.max(min1[i][1], maxmc);
			}
			for(int i = 0;i < wybor.n;i++)
			{
				max1[i][1] = maxm-max1[i][1];
				max[i][1] = maxml-max[i][1];
				min1[i][1] = maxmc-min1[i][1];
			}
		}
		
		// Criterion 2 negates the distance from the mean so that numbers nearest the mean rank
		// highest; criterion 3 below keeps the plain distance so that the farthest rank highest.
		if(parametry.zestawykryterium==2)
		{
			float maxm=0, maxml=0, maxmc=0;
			for(int i = 0;i < wybor.n;i++)
			{
				maxm+=max1[i][1];
				maxml+=max[i][1];
				maxmc+=min1[i][1];
			}
			maxm/=wybor.n;maxml/=wybor.n;maxmc/=wybor.n;
			for(int i = 0;i < wybor.n;i++)
			{
				max1[i][1] = -Matematyka.abs(max1[i][1]-maxm);
				max[i][1] = -Matematyka.abs(max[i][1]-maxml);
				min1[i][1] = -Matematyka.abs(min1[i][1]-maxmc);
			}
		}
		
		if(parametry.zestawykryterium==3)
		{
			float maxm=0, maxml=0, maxmc=0;
			for(int i = 0;i < wybor.n;i++)
			{
				maxm+=max1[i][1];
				maxml+=max[i][1];
				maxmc+=min1[i][1];
			}
			maxm/=wybor.n;maxml/=wybor.n;maxmc/=wybor.n;
			for(int i = 0;i < wybor.n;i++)
			{
				max1[i][1] = Matematyka.abs(max1[i][1]-maxm);
				max[i][1] = Matematyka.abs(max[i][1]-maxml);
				min1[i][1] = Matematyka.abs(min1[i][1]-maxmc);
			}
		}
		
		byte liczb[] = new byte[parametry.zestawyileliczb];
		// zestawytyp chooses which table is sorted; every later step reads the column 0 labels in
		// that sorted order.
		if(parametry.zestawytyp==0) Sortowanie.sortujTabWymiarT(max1, 1, malejaco);
		if(parametry.zestawytyp==1) Sortowanie.sortujTabWymiarT(max, 1, malejaco);
		if(parametry.zestawytyp==2) Sortowanie.sortujTabWymiarT(min1, 1, malejaco);
		// Takes the ileliczb+4 best candidates, so n must be at least that large. Each candidate
		// sums its pair statistic against the other candidates (index 2 for types 0 and 2, index 1
		// for type 1), and the list is sorted again to keep the top ileliczb.
		if(parametry.zestawywzgledem==0)
		{
			int ilelicz = parametry.zestawyileliczb+4;
			int liczby[][] = new int[ilelicz][2];
			for(int i = 0;i < ilelicz;i++)
			{
				if(parametry.zestawytyp==0) liczby[i][0] = (int)max1[i][0];
				if(parametry.zestawytyp==1) liczby[i][0] = (int)max[i][0];
				if(parametry.zestawytyp==2) liczby[i][0] = (int)min1[i][0];
			}
			for(int licz1= 0;licz1 < ilelicz;licz1++)
			{
				for(int licz2 = 0;licz2 < ilelicz;licz2++)
				{
					if(licz1 != licz2)
					{
						if(parametry.zestawytyp==0) liczby[licz1][1] += liczbystat[liczby[licz2][0]-1][liczby[licz1][0]-1][2];
						if(parametry.zestawytyp==1) liczby[licz1][1] += liczbystat[liczby[licz2][0]-1][liczby[licz1][0]-1][1];
						if(parametry.zestawytyp==2) liczby[licz1][1] += liczbystat[liczby[licz2][0]-1][liczby[licz1][0]-1][2];
					}
				}
			}
			Sortowanie.sortujTabWymiarT(liczby, 1, true);
			for(int i = 0;i < parametry.zestawyileliczb;i++)
			{
				liczb[i] = (byte)liczby[i][0];
			}
		}
		// Keeps the first ileliczb numbers of the sorted score table as they stand.
		if(parametry.zestawywzgledem==1)
		{
			if(parametry.zestawytyp==0) for(int i = 0;i < parametry.zestawyileliczb;i++) liczb[i] = (byte)max1[i][0];
			if(parametry.zestawytyp==1) for(int i = 0;i < parametry.zestawyileliczb;i++) liczb[i] = (byte)max[i][0];
			if(parametry.zestawytyp==2) for(int i = 0;i < parametry.zestawyileliczb;i++) liczb[i] = (byte)min1[i][0];
		}
		// Quota by ranges. Example: n 49 with range size 10 gives 5 ranges, czywg 9 and, for 6
		// numbers, 15 candidates counted per range. The loop then removes 9 units, each from the
		// first range in sorted order whose count exceeds its predecessor, or else from the first
		// non-empty one, so the peaks flatten and the quotas sum to ileliczb.
		if(parametry.zestawywzgledem==2)
		{
			int ilrozrzplusw = parametry.zestawyileliczb;
			int rozprz = (int)Math.ceil((float)wybor.n/parametry.zestawyprzedzialrozmiar);
			int rozmprz = parametry.zestawyprzedzialrozmiar;
			int[][] rozprzl = new int[rozprz][2];
			for(int i = 0;i < rozprz;i++)
			{
				rozprzl[i][0] = i;//nr przedzialu
			}
			int czywg = wybor.n/rozprz;
			int ileczwg = Matematyka.min(ilrozrzplusw+czywg,wybor.n);
			for(int i = 0;i < ileczwg;i++)
			{
				if(parametry.zestawytyp==0)	rozprzl[(int)((max1[i][0]-1)/rozmprz)][1]++;
				if(parametry.zestawytyp==1) rozprzl[(int)((max[i][0]-1)/rozmprz)][1]++;
				if(parametry.zestawytyp==2) rozprzl[(int)((min1[i][0]-1)/rozmprz)][1]++;
			}
			Sortowanie.sortujTabWymiarT(rozprzl, 1, malejaco);
			for(int i = ileczwg;i > ilrozrzplusw;i--)
			{
				int czywyzer = 1;
				for(int j = 1;j < rozprz;j++)
				{
					if(rozprzl[j][1] > rozprzl[j-1][1]){rozprzl[j][1]--;czywyzer = 0;break;};
				}
				if(czywyzer != 0)
				{
					for(int j = 0;j < rozprz;j++)
					{
						if(rozprzl[j][1] > 0){rozprzl[j][1]--;break;};
					}
				}
			}
			// Sorting back by column 0 places range i at index i, so rozprzl[tp] below addresses
			// range tp directly.
			Sortowanie.sortujTabWymiarT(rozprzl, 0, true);
			int atp = 0;
			// Walks the candidates in score order and accepts each one while its range still has
			// quota; atp counts the slots filled so far.
			for(int j = 0;j < ileczwg;j++)
			{
				int tp = 0;
				if(parametry.zestawytyp==0) tp = (int)((max1[j][0]-1)/rozmprz);
				if(parametry.zestawytyp==1) tp = (int)((max[j][0]-1)/rozmprz);
				if(parametry.zestawytyp==2) tp = (int)((min1[j][0]-1)/rozmprz);
				if(rozprzl[tp][1] > 0)
				{
					rozprzl[tp][1]--;
					if(parametry.zestawytyp==0) liczb[atp] = (byte)max1[j][0];
					if(parametry.zestawytyp==1) liczb[atp] = (byte)max[j][0];
					if(parametry.zestawytyp==2) liczb[atp] = (byte)min1[j][0];
					atp++;
				}
			}
		}
		
		if(parametry.zestawyliczby != null)
		{
			// Fixed numbers overwrite the selection from its last position backwards, and at most
			// zestawyileliczb of them are used. One already chosen gives its place to the number it
			// overwrites, so each number stands once in a set.
			int il = parametry.zestawyileliczb-1;
			for(int i = 0;i < parametry.zestawyliczby.length;i++)
			{
				for(int j = 0;j < parametry.zestawyileliczb;j++)
				{
					if(liczb[j]==parametry.zestawyliczby[i])
					{
						liczb[j] = liczb[il];
					}
				}
				liczb[il] = parametry.zestawyliczby[i];
				il--;
				if(il < 0) break;
			}
		}
		
		GalteniaWlasnaRekord statwl = new GalteniaWlasnaRekord();
		statwl.liczby = (byte[])liczb.clone();
		int ileliczb = parametry.zestawyileliczb;
		int ileskreslen = parametry.zestawyileskreslen;
		int kolejnosc[] = new int[ileliczb];
		// Each row pairs a 1-based selection position with its number. With 7 numbers, the first 3
		// after the value sort lead, and the other 4 follow in the order of liczb.
		int pary[][] = new int[ileliczb][3];
		for(int i = 0;i < ileliczb;i++)
		{
			pary[i][0] = i+1;
			pary[i][1] = liczb[i];
		}
		// pierwsza polowa wedlug wartosci liczb, pozostale w kolejnosci wyboru
		Sortowanie.sortujSzybkoTabWymiarT(pary, 1, true);
		int ilewpisanych = 0;
		for(int i = 0;i < ileliczb/2;i++)
		{
			kolejnosc[i] = pary[i][1];
			ilewpisanych++;
		}
		Sortowanie.sortujSzybkoTabWymiarT(pary, 0, true);
		for(int i = 0;i < ileliczb;i++)
		{
			boolean jest = false;
			for(int j = 0;j < ilewpisanych;j++)
			{
				if(kolejnosc[j]==pary[i][1]){jest = true;break;}
			}
			if(!jest)
			{
				kolejnosc[ilewpisanych] = pary[i][1];
				ilewpisanych++;
			}
		}
		// Each bank is a combination of positions 1..ileliczb, and only its first ileskreslen
		// bytes are mapped to chosen numbers.
		zestawy.przygotujGenerator();
		BuforDanychByte bufor = zestawy.generujAll(false);
		int ilebankow = bufor.pobierzIloscBankow();
		for(int i = 0;i < ilebankow;i++)
		{
			GalteniaWlasnaRekord rekord = new GalteniaWlasnaRekord();
			byte komb[] = bufor.pobierzBank(i);
			// numery pozycji w systemie zamieniane na wybrane liczby
			for(int j = 0;j < ileskreslen;j++) komb[j] = (byte)kolejnosc[komb[j]-1];
			Sortowanie.sortujWstawianieTab(komb, 0, komb.length-1, true);
			rekord.liczby = komb;
			// wyniki is not cleared here, so successive calls append; only ustalParametryZestawow
			// starts a new list.
			wyniki.add(rekord);
		}
	}
	
	public void aktualizujStatystykeZestawow(int indeks1wyn,int poc1wyn,int kon1wyn)
	{
		// indeks1wyn selects the result; poc1wyn and kon1wyn matter only through their difference,
		// which is stored in pair index 2.
		byte lrbs[] = baza.pobierz(indeks1wyn).liczby;
		for(int j = 0;j < lrbs.length;j++)
		{
			if(lrbs[j] <= 0 || lrbs[j] > wybor.n) continue;
			tabrzutkomb[lrbs[j]] = 1;
		}
		boolean czk = false;
		for(int p = 0;p < wybor.n;p++)
		{
			liczbyprzerwy[p][1]++;
			// On a hit the gap history shifts right, dropping column 39. Example: a number hit in
			// two consecutive draws has its gap raised from 0 to 1 and then moved to column 2, so
			// stored gaps include the hit draw.
			if(tabrzutkomb[p+1]==1)
			{
				for(int c = liczbyprzerwy[p].length-1;c > 1;c--)
				{
					liczbyprzerwy[p][c] = liczbyprzerwy[p][c-1];
				}
				liczbyprzerwy[p][1] = 0;
				liczbyilosc[p][1]++;
				if(liczbyilosc[p][1]>10)czk=true;
			}
		}
		// Integer halving of all counts, for example 11 becomes 5 and 3 becomes 1.
		if(czk&&parametry.zestawytyp==0)
		{
			for(int p = 0;p < wybor.n;p++) liczbyilosc[p][1]/=2;
		}
		// Only the first k entries form pairs, so the result needs at least k entries; pairs of a
		// number with itself are counted too.
		for(int p = 0;p < wybor.k;p++)
		{
			if(lrbs[p] <= 0 || lrbs[p] > wybor.n) continue;
			for(int q = 0;q < wybor.k;q++)
			{
				if(lrbs[q] <= 0 || lrbs[q] > wybor.n) continue;
				liczbystat[lrbs[p]-1][lrbs[q]-1][1]++;
				liczbystat[lrbs[p]-1][lrbs[q]-1][2] = kon1wyn-poc1wyn;
			}
		}
		// Clearing the marks returns tabrzutkomb to all zeros, which the next call's marking
		// relies on.
		for(int p = 0;p < lrbs.length;p++)
		{
			if(lrbs[p] <= 0 || lrbs[p] > wybor.n) continue;
			tabrzutkomb[lrbs[p]] = 0;
		}
		if(poc1wyn==64) poc1wyn += 0;
	}
}
