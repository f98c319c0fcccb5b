/*
 * Reorders an array of picked lotto numbers according to five option fields, optionally splitting
 * the result into consecutive zones sized by KonfigSystemow. porzadkujTabTypowWgStref stores its
 * arguments in working fields and may first replace the picks from statistics. It then places
 * fixed and random numbers, and lays out picks through dodajLiczbe, which writes into scratch
 * array tabpom and zeroes each placed number in tabtyp. operacjaKoncowa fills empty slots with
 * unplaced picks and copies back, after which temperature or substatistic modes may reorder the
 * whole array.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Sortowanie;

import Galtenia.LiczbyStatLosowe;
import Galtenia.LiczbyStatPrawdziwe;

import java.io.Serializable;

public class StrefyTypyRzut implements Serializable, Cloneable
{
	transient private static final long serialVersionUID = 1L;

	public StrefyTypyEnum rodzaj1=StrefyTypyEnum.BezRozmieszczenia;
	public StrefyTypyEnum sortowanie=StrefyTypyEnum.BezSortowania;
	public StrefyTypyEnum stalekolejnosc=StrefyTypyEnum.StaleliczbyOstatnie;
	public StrefyTypyEnum losowekolejnosc=StrefyTypyEnum.LosoweLiczbyOstatnie;
	public StrefyTypyEnum typowanie=StrefyTypyEnum.BezTypowania;

	transient int typ; //ilość typowanych
	transient int skr; //ilość skreśleń
	transient byte[] tabtyp;
	transient byte[] losowe;
	transient byte[] stale;
	transient float[][] tabsort;
	/**
	 * When set, each placement moves the cursor on to the next zone, spreading numbers across
	 * zones one at a time instead of filling one zone before the next.
	 */
	public boolean poziomo=false;
	LottoGry.gra wybor;
	transient int nilosc; //ilość wszystkich liczb do grania
	/**
	 * Zone k occupies the tabpom positions that start at the sum of the sizes of zones 0..k-1.
	 */
	transient int[] strefy; //przypisuje liczby typowane do stref liczby[i]==5 oznacza że!w strefie jest 5 liczb
	/**
	 * Per zone, the next free local index when filling from the front. wskstrefend is the next
	 * free local index from the back, starting at size-1. A zone is full once the front index
	 * passes the back one.
	 */
	transient int[] wskstref; //przypisuje wskaźniki zapisu liczb typowanych w strefie
	transient int[] wskstrefend; //przypisuje wskaźniki zapisu liczb typowanych z tyłu w strefie
	transient int iloscstref; //ilość stref
	/**
	 * aktstrefa is the zone being written, while aktstrefabeg and aktstrefaend are separate
	 * cursors for front-filling and back-filling placements.
	 */
	transient int aktstrefa; //aktualna strefa
	transient int aktstrefabeg; //aktualna strefa
	transient int aktstrefaend; //aktualna strefa
	transient byte[] tabpom; //jsko pomocnicza

	public StrefyTypyRzut(LottoGry.gra wybor)
    {
        this.wybor=wybor;
    }

	//główna funkcja realizująca rozwijanie systemu:
	public byte[] porzadkujTabTypowWgStref(int typ,int skr,byte[] tabtyp,byte[] losowe,byte[] stale,KonfigSystemow systemy,LiczbyStatPrawdziwe[] prawdziwe,LiczbyStatLosowe[] losowe2) throws Exception
	{
		// Statistical modes return the input untouched and skip every other option.
		if (rodzaj1.equals(StrefyTypyEnum.Statystycznie) || rodzaj1.equals(StrefyTypyEnum.StatystycznieOdwrotnie))
			return tabtyp;

		// tabsort holds one row per pick; it is kept between calls and only reallocated when typ
		// changes.
		if (tabsort==null || tabsort.length!=typ)
			tabsort=new float[typ][2];

		nilosc=wybor.n;

		this.typ=typ;
		this.skr=skr;
		this.tabtyp=tabtyp;
		this.losowe=losowe;
		this.stale=stale;

		// Without a zone configuration the whole result is one zone of typ slots. With one, the
		// zone sizes must not add up to more than typ, because writes index into tabpom of that
		// length.
		if(systemy != null)
		{
			strefy=systemy.ileliczbn; //przypisuje liczby typowane do stref liczby[i]==5 oznacza że!w strefie jest 5 liczb
			iloscstref=systemy.iloscstref; //ilość stref
		}
		else
		{
			strefy=new int[1];
			strefy[0]=typ; //przypisuje liczby typowane do stref liczby[i]==5 oznacza że!w strefie jest 5 liczb
			iloscstref=1; //ilość stref
		}
		aktstrefabeg=0;
		aktstrefaend=iloscstref-1;

		wskstref=new int[iloscstref];
		wskstrefend=new int[iloscstref];
		for (int i=0;i<iloscstref;i++)
			wskstrefend[i]=strefy[i]-1;

		// A fresh, zeroed scratch output in which 0 marks an empty slot, so picks are 1-based and
		// 0 cannot be a pick.
		tabpom=new byte[typ];

		// Order matters here: pick generation overwrites tabtyp first, then fixed and random
		// numbers claim zone slots before the layout modes place whatever is still non-zero in
		// tabtyp.
		switch(typowanie) //rodzaj sortowania
		{
			case TypowaniePodstatystycznieRosnaco:
				typujLiczbyPodstatystyka(true,losowe2); break;
			case TypowaniePodstatystycznieMalejaco:
				typujLiczbyPodstatystyka(false,losowe2); break;
		}

		// Passing true places numbers from the back cursor (last zones, last slots), so
		// StaleliczbyOstatnie maps to true and StaleliczbyPierwsze to false.
		switch(stalekolejnosc) //rodzaj sortowania
		{
			case StaleliczbyPierwsze:
				umiescStale(false); break;
			case StaleliczbyOstatnie:
				umiescStale(true); break;
		}

		switch(losowekolejnosc) //rodzaj sortowania
		{
			case LosoweLiczbyPierwsze:
				umiescLosowe(false); break;
			case LosoweLiczbyOstatnie:
				umiescLosowe(true); break;
		}

		// Sorting reorders tabtyp in place before the layout, so it decides the order in which the
		// layout modes meet the numbers.
		switch(sortowanie) //rodzaj sortowania
		{
			case SortowanieRosnaco:
				sortujRosnaco(); break;
			case SortowanieMalejaco:
				sortujMalejaco(); break;
		}

		switch(rodzaj1)
		{
			case JendosciPoKolei:
				sortujJednosci(false); break;
			case DziesiatkiPoKolei:
				sortujDziesiatki(false); break;
			case NieparzystePierwsze:
				sortujParzystosc(false,false); break;
			case ParzystePierwsze:
				sortujParzystosc(true,false); break;
			case ParzNieparzNaZmiane:
				sortujParzNieparzNaZmiane(false); break;
		}

		// Numbers that no layout mode placed go into the empty slots in their tabtyp order; with
		// BezRozmieszczenia or the later whole-array modes, that means every pick left after fixed
		// and random placement.
		operacjaKoncowa();

		// These modes reorder the finished array as a whole and ignore zone boundaries.
		switch(rodzaj1)
		{
			case WzgledemTemperaturyMalejaco:
				sortujTemperatura(false,prawdziwe); break;
			case WzgledemTemperaturyRosnaco:
				sortujTemperatura(true,prawdziwe); break;
			case WzgledemStatystycznieMalejaco:
				sortujStatystycznie(false,losowe2); break;
			case WzgledemStatystycznieRosnaco:
				sortujStatystycznie(true,losowe2); break;
		}

		return tabtyp;
	}
	//główna funkcja realizująca rozwijanie systemu:
	public byte[] porzadkujTabTypow(int typ,int skr,byte[] tabtyp,byte[] losowe,byte[] stale,LiczbyStatPrawdziwe[] prawdziwe,LiczbyStatLosowe[] losowe2) throws Exception
	{
		if (rodzaj1.equals(StrefyTypyEnum.Statystycznie) || rodzaj1.equals(StrefyTypyEnum.StatystycznieOdwrotnie))
			return tabtyp;

		return porzadkujTabTypowWgStref(typ,skr,tabtyp,losowe,stale,null,prawdziwe,losowe2);
	}

	//---------------------------------------------
	//funkcje pomocnicze w rozwijaniu systemu:

	private boolean aktualizujNumerStrefy(boolean poczatek)
	{
		// Back-filling steps the end cursor toward zone 0 and front-filling steps the begin cursor
		// toward the last zone, each wrapping around. It returns true on a wrap so that callers
		// can count full cycles.
		boolean przejscie=false;

		if (poczatek)
		{
			aktstrefaend--;
			if (aktstrefaend==-1)
			{
				aktstrefaend=iloscstref-1;
				przejscie=true;
			}
		}
		else
		{
			aktstrefabeg++;
			if (aktstrefabeg==iloscstref)
			{
				aktstrefabeg=0;
				przejscie=true;
			}
		}

		aktstrefa=poczatek?aktstrefaend:aktstrefabeg;
		return przejscie;
	}

	private boolean dodajLiczbeDoStrefy(byte liczba,boolean poczatek)
	{
		if (wskstref[aktstrefa]>wskstrefend[aktstrefa])
			return false;

		// Offset example: with strefy {3,2} and aktstrefa 1, wskpom is 3, so a front write lands
		// at tabpom[3+wskstref[1]] and a back write at tabpom[3+wskstrefend[1]], which is
		// initially tabpom[4].
		int wskpom=0;
		for (int i=0;i<aktstrefa;i++)
			wskpom+=strefy[i]; //aktualna strefa

		int ostatniprzesuniecie;
		if (poczatek)
			ostatniprzesuniecie=wskpom+wskstrefend[aktstrefa];
		else
			ostatniprzesuniecie=wskpom+wskstref[aktstrefa];

		tabpom[ostatniprzesuniecie]=liczba;

		if (poczatek)
			wskstrefend[aktstrefa]--;
		else
			wskstref[aktstrefa]++;

		return true;
	}

	private boolean dodajLiczbe(byte liczba,boolean poczatek) throws Exception
	{
		int ilezmienilstrefe=0;
		aktstrefa=poczatek?aktstrefaend:aktstrefabeg;
		// Skips full zones. Once the cursor has wrapped more times than there are zones, every
		// zone is full and the number is not placed.
		while(!dodajLiczbeDoStrefy(liczba,poczatek))
		{
			if (aktualizujNumerStrefy(poczatek))
				ilezmienilstrefe++;

			if (ilezmienilstrefe>iloscstref)
				return false;
		}

		if (poziomo) //przechodzimy do następnej strefy
			aktualizujNumerStrefy(poczatek);

		// Zeroing the number in tabtyp stops later layout passes and operacjaKoncowa from placing
		// it again. A number absent from tabtyp, such as a fixed one, leaves tabtyp unchanged.
		zerujLiczbeTabTyp(liczba);

		return true;
	}

	//---------------------------------------------
	//funkcje pomocnicze samego sortowania:

	private boolean umiescStale(boolean poczatek) throws Exception //dodaje liczby stałe na koniec/początek
	{
		for (int i=0;i<stale.length;i++)
		{
			if (!dodajLiczbe(stale[i],poczatek))
				return false;
		}
		return true;
	}

	private boolean umiescLosowe(boolean poczatek) throws Exception //dodaje liczby losowe na koniec/początek
	{
		if (losowe==null)
			return true;

		for (int i=0;i<losowe.length;i++)
		{
			if (!dodajLiczbe(losowe[i],poczatek))
				return false;
		}
		return true;
	}

	private boolean sortujTemperatura(boolean rosnaco,LiczbyStatPrawdziwe[] prawdziwe)
	{
		// Pairs each pick with sredniaWyst from its statistics entry (index = number - 1) and
		// sorts the pairs by that value.
		for (int i=0;i<typ;i++)
		{
			int numerliczby=tabtyp[i]-1;
			tabsort[i][0]=tabtyp[i];
			tabsort[i][1]=prawdziwe[numerliczby].sredniaWyst;
		}

		Sortowanie.sortujTabWymiarT(tabsort,1,rosnaco);

		for (int i=0;i<typ;i++)
			tabtyp[i]=(byte) tabsort[i][0];

		return true;
	}

	private boolean typujLiczbyPodstatystyka(boolean rosnaco,LiczbyStatLosowe[] losowe2) //dopisuje liczby aby pasowały do podstatystyki
	{
		// Ranks all n numbers by pobierzPrawd2, ascending, and reverses the ranking for descending
		// order. It overwrites the first typ entries of tabtyp with the top of that ranking,
		// replacing the original picks.
		float[][] tmp=new float[wybor.n][2];

		for (int i=0;i<wybor.n;i++)
		{
			tmp[i][0]=i+1;
			tmp[i][1]=losowe2[i].pobierzPrawd2();
		}

		Sortowanie.sortujSzybkoTabWymiarT(tmp, 1, true); //sprawdzić czy dobrze sortuje

		if (!rosnaco)
			Sortowanie.odwrocTablice(tmp);

		for (int i=0;i<typ;i++)
			tabtyp[i]=(byte) tmp[i][0];

		return true;
	}


	private boolean sortujStatystycznie(boolean rosnaco,LiczbyStatLosowe[] losowe2)
	{
		float[][] tmp=new float[wybor.n][3];

		for (int i=0;i<wybor.n;i++)
		{
			tmp[i][0]=i+1;
			tmp[i][1]=losowe2[i].pobierzPrawd2();
			tmp[i][2]=0;
		}

		// Column 2 marks which of the n numbers are picks.
		for (int i=0;i<typ;i++)
			tmp[tabtyp[i]-1][2]=1;


		//sortowanie statystyczne
		Sortowanie.sortujSzybkoTabWymiarT(tmp, 1, true);

		for (int i=0;i<typ;i++)
		{
			tabsort[i][0]=tabtyp[i];

			// The rank is the count of marked numbers up to and including this one in probability
			// order. Example: if sorting puts pick 9 before pick 5, then 9 gets rank 1 and 5 gets
			// rank 2, so ascending output is 9, 5.
			int ilemiejsc=0; //ile miejsc jest przed i tą liczbą
			for (int j=0;j<tmp.length;j++)
			{
				if (tmp[j][2]==1)
					ilemiejsc++;

				if (tmp[j][0]==tabtyp[i])
				{
					tabsort[i][1]=ilemiejsc;
					break;
				}
			}
		}

		Sortowanie.sortujSzybkoTabWymiarT(tabsort, 1, true);

		if (!rosnaco)
			Sortowanie.odwrocTablice(tabsort);

		for (int i=0;i<typ;i++)
			tabtyp[i]=(byte) tabsort[i][0];

		return true;
	}

	private boolean sortujJednosci(boolean poczatek) throws Exception
	{
		// Passes over last digits 0..9 and places each unplaced pick with a matching last digit,
		// so picks are placed by last digit and then by input order.
		for (int i=0;i<=9;i++)
		{
			for (int j=0;j<=typ-1;j++)
			{
				if (tabtyp[j]%10==i && tabtyp[j]!=0)
				{
					if (!dodajLiczbe(tabtyp[j],poczatek))
						return false;
					zerujLiczbeTabTyp(tabtyp[j]);
				}
			}
		}

		return true;
	}

	private boolean sortujDziesiatki(boolean poczatek) throws Exception
	{
		// Tens digits run from 0 to n/10; with n of 49, the passes cover 0..4.
		for (int i=0;i<=nilosc/10;i++)
		{
			for (int j=0;j<=typ-1;j++)
			{
				if (tabtyp[j]/10==i && tabtyp[j]!=0)
				{
					if (!dodajLiczbe(tabtyp[j],poczatek))
						return false;
				}
			}
		}

		return true;
	}

	private boolean sortujParzystosc(boolean pierwszeparzyste,boolean poczatek) throws Exception
	{
		for (int j=0;j<=typ-1;j++)
		{
			// Only picks of the chosen parity are placed here; the other parity stays in tabtyp
			// for operacjaKoncowa.
			if (tabtyp[j]%2==(pierwszeparzyste?0:1) && tabtyp[j]!=0)
			{
				if (!dodajLiczbe(tabtyp[j],poczatek))
					return false;
			}
		}

		return true;
	}

	private boolean sortujParzNieparzNaZmiane(boolean poczatek) throws Exception
	{
		// Starts with the parity of the first entry, where a zeroed entry counts as even. Each
		// outer pass places the first unplaced pick of the current parity and flips the parity. A
		// pass that finds none keeps the parity, so leftovers fall to operacjaKoncowa.
		boolean ktoraparzystosc=tabtyp[0]%2== 0;

		for (int i=0;i<=typ-1;i++)
		{
			for (int j=0;j<=typ-1;j++)
			{
				if (tabtyp[j]%2==(ktoraparzystosc?0:1) && tabtyp[j]!=0)
				{
					if (!dodajLiczbe(tabtyp[j],poczatek))
						return false;
					ktoraparzystosc=!ktoraparzystosc;
					break;
				}
			}
		}

		return true;
	}

	//---------------------------------------------
	//funkcje pomocnicze
	private void zerujLiczbeTabTyp(byte liczba)
	{
		for (int i=0;i<=typ-1;i++)
		{
			if (tabtyp[i]==liczba)
			{
				tabtyp[i]=0;
				break;
			}
		}
	}

	/**
	 * Takes and zeroes the first unplaced pick, or returns -1 once none remain.
	 */
	private byte zwrocLiczbeResztyZTyp()
	{
		byte liczba=-1;
		for (int i=0;i<=typ-1;i++)
		{
			if (tabtyp[i]!=0)
			{
				liczba=tabtyp[i];
				tabtyp[i]=0;
				return liczba;
			}
		}
		return -1;
	}

	private void operacjaKoncowa()
	{
		//strefity -> tabpom
		for (int i=0;i<tabpom.length;i++)
		{
			if (tabpom[i]==0)
			{
				tabpom[i]=zwrocLiczbeResztyZTyp();
			}
		}

		//tabpom-> tabtyp
		for (int i=0;i<tabpom.length;i++)
			tabtyp[i]=tabpom[i];
	}

	private void sortujRosnaco()
	{
		// Insertion sort over indexes 0..typ-1.
		Sortowanie.sortujWstawianieTab(tabtyp,0,typ-1,true);
	}

	private void sortujMalejaco()
	{
		Sortowanie.sortujWstawianieTab(tabtyp,0,typ-1,false);
	}
}
