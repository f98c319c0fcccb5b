/*
 * Tracks the sets of numbers that at least skrrzad of them are shared between pairs of draws in a
 * sliding window of past draws, and turns the strongest sets into bets. Each kolejneLosowanie call
 * counts the known sets that the new draw contains. It intersects the draw with every earlier draw
 * to make candidates, merges those into zestawy, updates per-number hit counts and, once the
 * window is full, takes back the counts of the draw that leaves it. pobierzNajlepszeZestawy ranks
 * zestawy by count and recency, then pads each chosen set to skr numbers with the most-hit
 * numbers. The tabrzut arrays and trafnoscSort are scratch state shared across calls.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import java.util.ArrayList;
import java.util.LinkedList;

public class ZestawyGaussaProgresywne
{
	LottoGry.gra wybor;
	int ilosclosmax;
	int iloscLosTrafnosc = 20;
	
	LinkedList<byte[]> losowania = new LinkedList<byte[]>();
	LinkedList<byte[]> zestawy = new LinkedList<byte[]>();//ostatni wiersz:
	//ilos wystapien w losowaniach, ostatnie wystapienie w losowaniach(liczba byc moze ujemna)
	ArrayList<byte[]> dousuniecia = new ArrayList<byte[]>();
	ArrayList<byte[]> dodopisania = new ArrayList<byte[]>();
	/**
	 * Candidates built from the current draw: direct intersections and intersections between
	 * those. Both lists are emptied after being merged into zestawy.
	 */
	ArrayList<byte[]> dododania = new ArrayList<byte[]>();
	ArrayList<byte[]> dodatkowe = new ArrayList<byte[]>();

	/**
	 * Buffer with records of skr numbers, reused by every pobierzNajlepszeZestawy call.
	 */
	BuforDanychByte najlepszeZestawy;
	
	/**
	 * Mark arrays indexed by number (1..n), set to 1 while a set is compared and cleared to 0
	 * before each method returns. They are separate arrays because aktualizujNoweZestawy runs
	 * while tabrzut1 holds the current draw, and dodajZestawDodatkowy runs while tabrzut2 is
	 * marked.
	 */
	byte[] tabrzut1, tabrzut2, tabrzut3, tabrzut4, tabtmp, tabtmp2;
	int[][] tabsort;
	/**
	 * Hits per number over the recent window; trafnoscSort is a (number, hits) snapshot, with row
	 * i-1 for number i, that uzupelnijZestaw lowers as it hands numbers out.
	 */
	int[] trafnosc;
	int[][] trafnoscSort;
	int skr, skrrzad, zestawywlasnerzadgaussa;


	public ZestawyGaussaProgresywne(LottoGry.gra wybor, int skr, int zestawywlasnerzadgaussa)
	{
		this.wybor=wybor;
		this.skr=skr;
		this.zestawywlasnerzadgaussa=zestawywlasnerzadgaussa;
		// skrrzad is the smallest shared-number count that forms a set, and the window length
		// scales with it: skr 6, zestawywlasnerzadgaussa 3 and maxs 6 give skrrzad 3 and
		// ilosclosmax (int)(300/6) = 50.
		skrrzad=Matematyka.max(skr-zestawywlasnerzadgaussa,1);
		ilosclosmax=(int)(100f*skrrzad/wybor.maxs);
		tabrzut1 = new byte[wybor.n+1];
		tabrzut2 = new byte[wybor.n+1];
		tabrzut3 = new byte[wybor.n+1];
		tabrzut4 = new byte[wybor.n+1];
		tabtmp = new byte[wybor.k];
		tabtmp2 = new byte[wybor.k];
		tabsort = new int[wybor.k][2];
		trafnosc = new int[wybor.n+1];
		trafnoscSort = new int[wybor.n+1][2];
        
		this.najlepszeZestawy = new BuforDanychByte(skr);
	}


	public void kolejneLosowanie(byte[] wylosowane)
	{
		// The snapshot is taken before this draw is counted, so the padding ranking reflects only
		// earlier draws.
		for (int i = 1; i <= wybor.n; i++)
		{
			trafnoscSort[i - 1][0] = i;
			trafnoscSort[i - 1][1] = trafnosc[i];
		}
		
		// Runs before new candidates are merged and before the draw joins losowania, so no set is
		// credited for the draw that created it; new sets already start with count 2 for their two
		// draws.
		aktualizujIloscWystapien(wylosowane);
		generujZestawy(wylosowane);		
		scalZestawy(dododania);
		scalZestawy(dodatkowe);
		dododania.clear();
		dodatkowe.clear();
		
		aktualizujTrafnosc(wylosowane, true);
		// trafnosc covers only the last iloscLosTrafnosc draws (or ilosclosmax, if fewer are kept):
		// once history is long enough, the draw leaving that window is subtracted.
		if(losowania.size() >= Matematyka.min(iloscLosTrafnosc, ilosclosmax))
			aktualizujTrafnosc(losowania.get(losowania.size()-Matematyka.min(iloscLosTrafnosc, ilosclosmax)), false);
		
		// A copy is stored, so later changes to the caller's array do not alter the history.
		losowania.add(wylosowane.clone());
		if(losowania.size() > ilosclosmax) 
		{
			// Sets contained in the draw leaving the window lose one count, and those reaching
			// zero are dropped.
			usunZestawy(losowania.get(0));
			losowania.remove(0);
		}
	}
	

	private void aktualizujIloscWystapien(byte[] wylosowane)
	{
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				tabrzut1[wylosowane[i]] = 1;
			}
		}
		
		for (byte[] zestaw : zestawy)
		{
			// Every set ages by one per draw; a full match below resets the age to 0 and adds one
			// to the count.
			zestaw[zestaw.length - 1]++;
			
			int dlugosc = zestaw.length - 2;
			int trafione = 0;
			
			// The loop stops at the first unmarked number, so trafione equals dlugosc only when
			// every number of the set is in the draw.
			for (int j = 0; j < dlugosc; j++)
			{
				if (tabrzut1[zestaw[j]] == 1)
				{
					trafione++;
				}
				else
				{
					break;
				}
			}
			
			if (trafione == dlugosc)
			{
				zestaw[dlugosc]++;
				zestaw[dlugosc+1] = 0;
			}
		}
	
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				tabrzut1[wylosowane[i]] = 0;
			}
		}
	}


	private void generujZestawy(byte[] wylosowane)
	{
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				tabrzut1[wylosowane[i]] = 1;
			}
		}
			
		int k = wybor.k;
		
		// Intersects the current draw with each earlier draw still in the window.
		losowe: for (byte[] losowanie : losowania)
		{
			int i = 0;
			
			for (int j = 0; j < k; j++)
			{
				if (losowanie[j] >= 1 && losowanie[j] <= wybor.n)
				{
					if (tabrzut1[losowanie[j]] == 1)
					{
						tabtmp[i] = losowanie[j];
						i++;
					}
					
					// Skips this draw once the matches so far plus the positions left cannot reach
					// skrrzad; no draw that could still reach it is skipped.
					if (i + k - j < skrrzad)
					{
						continue losowe;
					}
				}
			}
			
			if (i >= skrrzad)
			{
				byte[] zestaw = new byte[i + 2];
				
				for (int j = 0; j < i; j++)
				{
					zestaw[j] = tabtmp[j];
				}
				
				// Count 2 stands for the two draws sharing these numbers; the age byte stays 0.
				zestaw[i] = 2;
				aktualizujNoweZestawy(zestaw);
			}
		}
			
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				tabrzut1[wylosowane[i]] = 0;
			}
		}
	}
	
	
	/**
	 * A candidate whose numbers are the leading numbers of an existing set (for equal lengths, the
	 * same set) is dropped, and that set's age is reset to 0 with its count unchanged. New
	 * candidates are appended only after the loop, so candidates in one list are compared only
	 * with sets already in zestawy.
	 */
	private void scalZestawy(ArrayList<byte[]> lista)
	{
		for (byte[] zestaw : lista)
		{
			int dlugosc = zestaw.length - 2;

			for (int j = 0; j < dlugosc; j++)
				tabrzut4[zestaw[j]] = 1;

			boolean nowy = true;
			
			for (byte[] istniejacy : zestawy)
			{
				int dlugosc2 = istniejacy.length - 2;
				int trafione = 0;
				
				for (int k = 0; k < dlugosc2; k++)
				{
					if (tabrzut4[istniejacy[k]] == 1)
					{
						trafione++;
					}
					else
					{
						break;
					}
				}
				
				if (trafione == dlugosc)
				{
					istniejacy[istniejacy.length - 1] = 0;
					nowy = false;
					break;
				}
			}
			
			if (nowy)
			{
				dodopisania.add(zestaw);
			}
			
			for (int k = 0; k < dlugosc; k++)
			{
				tabrzut4[zestaw[k]] = 0;
			}
		}

		if (dodopisania.size() > 0)
		{
			zestawy.addAll(dodopisania);
		}
		
		dodopisania.clear();
	}

	
	/**
	 * Compares a fresh intersection with the candidates already gathered for this draw, reading
	 * only each candidate's first min numbers.
	 */
	private void aktualizujNoweZestawy(byte[] zestaw)
	{
		int dlugosc = zestaw.length - 2;
		
		for (int j = 0; j < dlugosc; j++)
		{
			tabrzut2[zestaw[j]] = 1;
		}
		
		boolean nowy = true;
		
		for (byte[] istniejacy : dododania)
		{
			int min = Matematyka.min(dlugosc, istniejacy.length - 2);
			int trafione = 0;
			
			for (int k = 0; k < min; k++)
			{
				if (tabrzut2[istniejacy[k]] == 1)
				{
					tabtmp2[trafione] = istniejacy[k];
					trafione++;
				}
			}
			
			// The existing candidate lies wholly inside the new one and gains a count; if the two
			// are the same length they are the same set, so the new one is not kept.
			if (trafione == istniejacy.length - 2)
			{
				istniejacy[istniejacy.length - 2]++;
				if(dlugosc == min) nowy = false;
			}
			
			// A partial overlap of at least skrrzad numbers becomes an extra set. For example,
			// {1,2,3,4} with count 2 against {1,2,3,5} and skrrzad 3 yields {1,2,3} with count 3.
			if (trafione >= skrrzad && trafione < min)
			{
				byte[] nowyZestaw = new byte[trafione + 2];
				
				for (int k = 0; k < trafione; k++)
				{
					nowyZestaw[k] = tabtmp2[k];
				}
				
				nowyZestaw[trafione] = istniejacy[istniejacy.length - 2];
				nowyZestaw[trafione]++;
				dodajZestawDodatkowy(nowyZestaw);
			}
		}
		
		if (nowy)
		{
			dododania.add(zestaw);
		}
		
		for (int k = 0; k < dlugosc; k++)
		{
			tabrzut2[zestaw[k]] = 0;
		}
	}

	
	/**
	 * An extra set equal in length and numbers to one already stored only adds one to that one's
	 * count.
	 */
	private void dodajZestawDodatkowy(byte[] zestaw)
	{
		int dlugosc = zestaw.length - 2;
		
		for (int j = 0; j < dlugosc; j++)
		{
			tabrzut3[zestaw[j]] = 1;
		}
		
		boolean nowy = true;
		
		for (byte[] istniejacy : dodatkowe)
		{
			if (dlugosc != istniejacy.length - 2) continue;
			
			int trafione = 0;
			
			for (int k = 0; k < istniejacy.length - 2; k++)
			{
				if (tabrzut3[istniejacy[k]] == 1)
				{
					trafione++;
				}
				else
				{
					break;
				}
			}
			
			if (trafione == dlugosc)
			{
				istniejacy[dlugosc]++;
				nowy = false;
				break;
			}
		}
		
		if (nowy)
		{
			dodatkowe.add(zestaw);
		}
		
		for (int k = 0; k < dlugosc; k++)
		{
			tabrzut3[zestaw[k]] = 0;
		}
	}

	
	private void usunZestawy(byte[] wylosowane)
	{
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				tabrzut1[wylosowane[i]] = 1;
			}
		}
		
		for (byte[] zestaw : zestawy)
		{
			int dlugosc = zestaw.length - 2;
			int trafione = 0;
			
			for (int j = 0; j < dlugosc; j++)
			{
				if (tabrzut1[zestaw[j]] == 1)
				{
					trafione++;
				}
				else
				{
					break;
				}
			}
			
			if (trafione == dlugosc)
			{
				zestaw[dlugosc]--;
				if (zestaw[dlugosc] == 0)
				{
					dousuniecia.add(zestaw);
				}
			}
		}
			
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				tabrzut1[wylosowane[i]] = 0;
			}
		}
		
		zestawy.removeAll(dousuniecia);
		dousuniecia.clear();
	}

	
	public BuforDanychByte pobierzNajlepszeZestawy(int ilosc)
	{
		// Picks up to ilosc sets by repeated maximum search; the returned buffer holds at most
		// min(size, ilosc) sets.
		int min = Matematyka.min(zestawy.size(), ilosc);
		byte[][] najlepsze = new byte[min][];
		
		int licznik = 0;
		
		while (licznik < min)
		{
			int najwyzszaWartosc = Integer.MIN_VALUE;
			byte[] wybrany = null;
			
			for (byte[] zestaw : zestawy)
			{
				int dlugosc = zestaw.length - 2;
				int wartosc = zestaw[dlugosc];
				
				// Sets seen recently lose a point. With ilosclosmax 50 the limit is 16, so count 3
				// with age 5 scores 2, while count 3 with age 20 scores 3.
				if(zestaw[dlugosc+1] < ilosclosmax/3) wartosc--;
				
				// Only positive scores qualify, and the strict comparison keeps the earliest of
				// equal scores in list order.
				if (wartosc > najwyzszaWartosc && wartosc > 0)
				{
					najwyzszaWartosc = wartosc;
					wybrany = zestaw;
				}
			}
			
			// When fewer sets qualify than min, the remaining slots stay null and
			// normalizujZestawy skips them.
			if (wybrany == null)
			{
				break;
			}
			
			for (int k = 0; k < min; k++)
			{
				if (najlepsze[k] == null)
				{
					najlepsze[k] = wybrany;
					// ujemna liczba wystapien wyklucza zestaw z dalszego wyboru
					wybrany[wybrany.length - 2] *= -1;
					licznik++;
					break;
				}
			}
		}
		
		// Restores the counts negated during selection.
		for (int k = 0; k < min; k++)
		{
			if (najlepsze[k] != null)
			{
				najlepsze[k][najlepsze[k].length - 2] *= -1;
			}
		}
		
		return normalizujZestawy(najlepsze);
	}


	/**
	 * Clears and refills the shared buffer, so the contents of an earlier result are replaced.
	 */
	private BuforDanychByte normalizujZestawy(byte[][] wybrane)
	{
		najlepszeZestawy.wyczyscBufor();
		
		for (int i = 0; i < wybrane.length; i++)
		{
			byte[] zestaw = wybrane[i];
			
			if (zestaw != null)
			{
				int dlugosc = zestaw.length - 2;
				
				for (int j = 0; j < dlugosc; j++)
				{
					tabsort[j][0] = zestaw[j];
					tabsort[j][1] = trafnosc[zestaw[j]];
				}
				
				// Orders the set's numbers by their window hit counts before truncating them to
				// skr.
				Sortowanie.sortujTabWymiarT(tabsort, 0, zestaw.length - 3, 1, false);
				byte[] wynik = new byte[skr];
				
				for (int j = 0; j < Matematyka.min(dlugosc, skr); j++)
				{
					wynik[j] = (byte) tabsort[j][0];
				}

				if(skr-dlugosc>0)
					uzupelnijZestaw(skr, dlugosc, wynik, trafnoscSort);
				
				najlepszeZestawy.dodajByteBank(wynik);
			}
		}
		
		return najlepszeZestawy;
	}
	
	
	/**
	 * Greedily fills positions start..ileWszystkich-1 with the highest-ranked number not already
	 * in the set; on equal scores the lower number wins, because rows follow number order. Each
	 * pick lowers that number's score, so with 7 and 9 both at 5, one set gets 7 and the next
	 * padded set gets 9.
	 */
	private void uzupelnijZestaw(int ileWszystkich, int start, byte[] zestaw, int[][] ranking)
	{
		for (int j = start; j < ileWszystkich; j++)
		{
			int najwieksza = Integer.MIN_VALUE;
			byte najlepsza = -1;
			int indeks = -1;
			
			for (int l = 0; l < wybor.n; l++)
			{
				boolean warunek = true;
				
				for (int m = 0; m < j; m++)
				{
					if (zestaw[m] == ranking[l][0])
					{
						warunek = false;
						break;
					}
				}
				
				if (warunek)
				{
					if (ranking[l][1] > najwieksza)
					{
						najlepsza = (byte) ranking[l][0];
						najwieksza = ranking[l][1];
						indeks = l;
					}
				}
			}
			
			zestaw[j] = najlepsza;
			ranking[indeks][1]--;
		}
	}
	
	
	/**
	 * Adds or subtracts one hit for each in-range number of the draw.
	 */
	private void aktualizujTrafnosc(byte[] wylosowane, boolean dodaj)
	{	
		for (int i = 0; i < wybor.k; i++)
		{
			if (wylosowane[i] >= 1 && wylosowane[i] <= wybor.n)
			{
				if(dodaj) trafnosc[wylosowane[i]]++;
				else trafnosc[wylosowane[i]]--;
			}
		}
	}


}
