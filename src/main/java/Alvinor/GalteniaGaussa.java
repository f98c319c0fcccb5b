/*
 * Picks lottery numbers for each draw, scores them against the drawn result and keeps hit
 * statistics, and also acts as its own autotest target. Each cycle must run in order:
 * typujLiczby() advances the generator and builds tabtyp, generujWynik() reads the result and
 * updates per-number and history statistics, then one of the sprawdzWygrana methods counts hits
 * into trafsum, trafwektor and the gap arrays. The inner GalteniaWlasciwa does the actual ranking:
 * it scores numbers from LiczbyStat and overlays the best set that recurs in recent results. The
 * outer pipeline can then mix in a subordinate statistic, apply filters and option rules, and
 * place fixed, random, excluded and plus numbers. podglad must be set, and miksujLiczby too when a
 * subordinate exists, before typujLiczby is called, because both are read there.
 */
package Alvinor;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Galtenia.EnumAutotestRodzOptym;
import Galtenia.LiczbyStat;
import Galtenia.MiksujLiczby;
import Galtenia.OpcjeTypowan;
import Galtenia.ParametryKubelkowa;
import Galtenia.RodzajMiksEnum;
import Galtenia.StaleLosoweMiksowanie;
import Galtenia.GalteniaOdsiewajaca;
import Galtenia.GalteniaSortujaca;
import Galtenia.Galtenia_2;
import Galtenia.SzablonTyp;
import Galtenia.TrendyStatystyki;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;


public class GalteniaGaussa implements Galtenia_2, Testowanie
{
	ParametryKubelkowa parm;
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator,generator_org;
	Galtenia_2 statpodrzedna;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	GalteniaWlasciwa galteniaWlasciwa;
	
	
	/**
	 * Keeps up to MAX_LOSOWAN recent results and their hit masks. Every 100th draw it mines them
	 * for number sets shared between results, then each draw builds a score ranking of all numbers
	 * and moves the best-matching stored set to its front.
	 */
	class GalteniaWlasciwa
	{
		int MAX_LOSOWAN=40;
		/**
		 * Newest result at index 0; only the first wskwyniki rows hold data.
		 */
		byte[][] wynikihist;
		byte[][] wynikirzuthist;
		int wskwyniki;
		float[][] tabwlasc;
		byte[] tabtyp;

		/**
		 * Each stored set is its numbers followed by a counter and a smallest history index;
		 * capacity is MAX_LOSOWAN squared (1600), one slot per ordered pair of history rows.
		 */
		int[][] zestawy;
		int zestawywsk=0;
		
		
		public GalteniaWlasciwa()
		{
			wskwyniki=0; 
			zestawy=new int[MAX_LOSOWAN*MAX_LOSOWAN][];
			tabtyp=new byte[wybor.n];
			tabwlasc=new float[wybor.n][2];
			wynikihist=new byte[MAX_LOSOWAN][];
			wynikirzuthist=new byte[MAX_LOSOWAN][];
		}
		
		public byte[] typujLiczby(LiczbyStat[] numer_ORG)
		{
			// nrlos is incremented before this runs, so sets are rebuilt on draws 100, 200 and so
			// on; before draw 100 zestawywsk is 0 and only the score ranking is used.
			if(nrlos%100==0) typujZestawy();

			typujLiczbyZestaw();
			// The returned array is this object's own tabtyp, so the outer class and this class
			// share it until the outer one reassigns its field.
			return tabtyp;
		}

		public void aktualizujStatystyke(byte[] typy,byte[] wynik,byte[] rzut)
		{
			// wskwyniki grows by one per draw and stops at 40; once full, the shift below drops
			// the oldest row at index 39.
			wskwyniki++;
			if(wskwyniki>=MAX_LOSOWAN) wskwyniki=MAX_LOSOWAN;
			
			for(int i=wskwyniki-1;i>0;i--)
			{
				wynikihist[i]=wynikihist[i-1];
				wynikirzuthist[i]=wynikirzuthist[i-1];
			}
			// Copies are stored because the caller reuses its result and mask arrays on the next
			// draw.
			wynikihist[0]=wynik.clone();
			wynikirzuthist[0]=rzut.clone();
		}
		
		private void typujZestawy()
		{
			int[] kombinacja=new int[wybor.k];
			zestawywsk=0;
			
			// For every ordered pair of different history rows, the numbers of row i that are set
			// in row j's hit mask form their intersection; e.g. results {1,5,9,...} and
			// {5,9,20,...} give {5,9}.
			for(int i=0;i<wskwyniki;i++)
			{
				byte[] typy=wynikihist[i];
				for(int j=0;j<wskwyniki;j++)
				{
					if(j==i) continue;
					int ile=0;
					byte[] rzut=wynikirzuthist[j];
					for (int k=0;k<wybor.k;k++) if (rzut[typy[k]]==1) {kombinacja[ile]=typy[k];ile++;}
					// Only intersections with at least min(iltyp, wybor.maxs) numbers are kept,
					// and the index i of the first row is recorded as the draw age.
					if(ile>=Matematyka.min(iltyp,wybor.maxs))
					{
						szukajLubDodajKombinacje(kombinacja,ile,i,true);
					}
				}
				
			}
			
			sortujZestawy();
		}
		
		// dwa ostatnie pola zestawu: licznik wystapien i najmniejszy numer losowania
		private void szukajLubDodajKombinacje(int[] kombinacja, int ilosc, int numer,boolean dodawaj)
		{
			
			// wspolne counts every equal pair across the two arrays, so it equals the size of the
			// overlap when neither array has repeated numbers.
			int znaleziono=0;
			for(int j=0;j<zestawywsk;j++)
			{
				int[] istniejaca=zestawy[j];
				int dlugosc=istniejaca.length-2;
				
				int wspolne=0;
				for (int k=0;k<dlugosc;k++)
				{
					for(int m=0;m<ilosc;m++)
					{
						if(istniejaca[k]==kombinacja[m]) wspolne++;
					}
				}
				
				// An existing set of exactly iltyp numbers fully contained in the new one is
				// counted again; scanning continues, so several such sets can all be incremented
				// by one call.
				if(wspolne==iltyp && dlugosc==iltyp)
				{
					znaleziono=1;
					istniejaca[dlugosc]++;
					istniejaca[dlugosc+1]=Matematyka.min(istniejaca[dlugosc+1], numer);
				}

				
				else if(wspolne>=iltyp && dlugosc<ilosc)
				{
					// Here a shorter stored set shares at least iltyp numbers with a longer new
					// one: it is counted, the first wspolne entries of that stored set are offered
					// again with adding disabled so other sets containing them are counted too,
					// and the scan stops.
					znaleziono=1;
					istniejaca[dlugosc]++;
					istniejaca[dlugosc+1]=Matematyka.min(istniejaca[dlugosc+1], numer);
					szukajLubDodajKombinacje(istniejaca,wspolne,numer,false);
					break;
				}
				
			}
			
			// A new set is appended only when nothing matched, adding is allowed and the 1600
			// slots are not full; otherwise the combination is dropped.
			if(znaleziono==0 && dodawaj && zestawywsk<zestawy.length)
			{
				zestawy[zestawywsk]=new int[ilosc+2];
				for(int m=0;m<ilosc;m++)
				{
					zestawy[zestawywsk][m]=kombinacja[m];
				}
				// A new set starts with count 1 and its history index as the smallest index.
				zestawy[zestawywsk][ilosc]=1;
				zestawy[zestawywsk][ilosc+1]=numer;
				zestawywsk++;
			}

		}

		/**
		 * Insertion sort, descending by counter plus smallest index; e.g. a set with count 3 and
		 * index 2 (sum 5) moves ahead of one with count 4 and index 0 (sum 4). Ties keep their
		 * earlier order because the comparison is strict.
		 */
		private void sortujZestawy()
		{
			for(int j=1;j<zestawywsk;j++) {
				int j1=j;
				while (j1>0 && (zestawy[j1][zestawy[j1].length-2]+zestawy[j1][zestawy[j1].length-1]>zestawy[j1-1][zestawy[j1-1].length-2]+zestawy[j1-1][zestawy[j1-1].length-1])) {
					 int[] tmp=zestawy[j1];
					 zestawy[j1]=zestawy[j1-1];
					 zestawy[j1-1]=tmp;
					j1--;
				}
			}

		}
		
		private void typujLiczbyZestaw()
		{
			// Each number gets the score iloscWystapien(20) minus p[0] from its LiczbyStat; column
			// 0 keeps the number itself because sorting moves whole rows.
			for (int j=0;j<wybor.n;j++) {
				tabwlasc[j][0]=j+1;
				tabwlasc[j][1]=numer[j].iloscWystapien(20)-numer[j].p[0];
			}
			Sortowanie.sortujTabWymiarT(tabwlasc,1,false);
			
			// tabtyp first receives the full ranking, so without a matching set the result is just
			// the score order.
			for (int j=0;j<wybor.n;j++)
			{
				tabtyp[j]=(byte)tabwlasc[j][0];
			}
			
			
			int maxIlosc=Integer.MIN_VALUE;
			int najlepszy=-1;
			// Only the first 40 sets in sorted order are compared; ile counts how many of a set's
			// numbers fall within the first iltyp ranked numbers.
			for(int z=0;z<Matematyka.min(MAX_LOSOWAN, zestawywsk);z++)
			{
				int ile=0;
				int[] zestaw=zestawy[z];
				int dlugosc=zestaw.length-2;
				for (int j=0;j<dlugosc;j++)
				{
					for (int k=0;k<iltyp;k++)
					{
						if(zestaw[j]==tabwlasc[k][0]) ile++;
					}
				}
				// The strict comparison keeps the earliest set among equal counts, i.e. the one
				// ranked higher by sortujZestawy.
				if(ile>maxIlosc)
				{
					int poprzMax=maxIlosc;
					maxIlosc=ile;
					najlepszy=z;
				}
			}

			// The chosen set's numbers are inserted one after another at positions 0, 1, 2 and so
			// on, ahead of the ranked numbers.
			if(najlepszy!=-1)
				for(int z=0;z<zestawy[najlepszy].length-2;z++)
					Sortowanie.wstawLiczbe(tabtyp, (byte)zestawy[najlepszy][z], z);
		}
	}

	
	/**
	 * Static, so the counter is shared by every instance, and resetujStatystyke of any instance
	 * clears it.
	 */
	static long ilosctypowall=0;
	
	gra wybor;
	int iltyp,iltyporg,iltyp_ogran,ilskr,traf;
	
	LiczbyStat[] numer;
	long[] trafsum,maxprzerwy,przerwytraf,trafsumplus,trafsysall,trafsysallplus;
	int[] trafwektor;
	int ileliczblos,iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	/**
	 * Snapshot of the typing kept while the option rules say the numbers must not change;
	 * pluspoprz is its plus number.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus;
	long zakladow;
	int nrlos;
	int[][] liczbawyst;
	int celoptym,zliczajodlos,zliczajdolos;
	/**
	 * typorg holds a copy of each draw's raw ranking; wyniklosost keeps the previous result.
	 */
	byte[] tabtyp,typorg,wyniklos,wyniklosost;
	byte plus;
	byte[] staleliczby;
	byte[] wykluczoneliczby;

	byte[] liczbylostab;
	/**
	 * Hit mask indexed directly by number (size n+1), so index 0 stays unused.
	 */
	byte[] tabrzut;
	boolean testowanie;
	/**
	 * blokada, when true, stops the sprawdzWygrana methods from adding to the statistics;
	 * generujWynik recomputes it each draw.
	 */
	boolean blokada,grajzplusem;
	boolean liczby_na_tak=true;
	
	int ILOSCTYP_PONAD;

	
	public GalteniaGaussa(gra wybor,int iltyp,int iltyporg,int ilskr,Integer integer,GeneratorWynikow generator,
			OpcjeTypowan opcjetypowan,ParametryKubelkowa parm,boolean grajzplusem,Galtenia_2 statpodrzedna,
			GalteniaSortujaca statsort)
	{
		this.wybor=wybor;
		this.generator=generator;
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;
		this.opcjetypowan=opcjetypowan;
		this.statpodrzedna=statpodrzedna;
		
		if (parm==null) {
			this.parm=new ParametryKubelkowa(wybor);
			this.parm.ustawDomyslneWartosci();
			this.celoptym=Matematyka.min(wybor.maxs,iltyporg);
		} else {
			this.parm=parm;
			this.celoptym=this.parm.celoptym;
		}

		if(statpodrzedna!=null) 
		{
			this.iltyppodrz=statpodrzedna.pobierzIloscTyp();
		}
		
		this.statsort=statsort;
		
		testowanie=false;

		this.celoptym=Matematyka.min(wybor.maxs,iltyporg);

		// trendy must exist before resetujStatystyke runs, because that method calls
		// trendy.resetuj().
		trendy=new TrendyStatystyki(this.wybor,this.iltyporg);
		
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor, iltyporg);
		
		// Called last in the constructor, after the helper objects exist.
		resetujStatystyke();
		
		if(opcjetypowan!=null) opcjetypowan.przygotujDoTypowania();
		
		this.grajzplusem=wybor.grazplus;
	}
	
	@Override
	public void resetujStatystyke()
	{
		ilosctypowall=0;
		// Example: iltyp 6 gives 6+max(1,1)=7, and iltyp 12 gives 12+3=15, both capped at wybor.n.
		ILOSCTYP_PONAD=Matematyka.min(iltyp+Matematyka.max(iltyp/4,1),wybor.n);
		numer=new LiczbyStat[wybor.n];
		for(int i=0;i<wybor.n;i++) numer[i]=new LiczbyStat(wybor,(i+1));
		teczaplus=new float[wybor.n][2];
		// Hit-count arrays are indexed by hit level, so their size is this clamp plus one; e.g.
		// iltyporg 10, mins 1 and k 6 give 6, so the arrays have 7 slots.
		iltyp_ogran=Matematyka.min(Matematyka.max(iltyporg,wybor.mins),wybor.k);
		wyniklos=null;
		typorg=null;
		tabtyp=new byte[wybor.n];
		// Until the first typing, tabtyp is simply 1..n in order.
		for(int i=0;i<wybor.n;i++) tabtyp[i]=(byte)(i+1);
		trafsum=new long[iltyp_ogran+1];
		trafsumplus=new long[iltyp_ogran+1];
		przerwytraf=new long[iltyp_ogran+1];
		maxprzerwy=new long[iltyp_ogran+1];
		trafsysall=new long[iltyp_ogran+1];
		trafsysallplus=new long[iltyp_ogran+1];
		tabrzut=new byte[wybor.n+1];
		nrlos=0;

		if(statodsiewajaca!=null) statodsiewajaca.resetujStatystyke();
		
		liczbawyst=new int[wybor.n][2];
		
		trendy.resetuj();
		
		if (statsort!=null) statsort.przygotuj();
		
		for(int i=0;i<wybor.n;i++) liczbawyst[i][0]=(i+1);
		
		// A new instance drops all stored history and sets.
		galteniaWlasciwa=new GalteniaWlasciwa();
	}

	@Override
	public void ustawIloscTypowanych(int iltyp)
	{
		this.iltyp=iltyp;
	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu podglad)
	{
		this.podglad=podglad;
	}

	/**
	 * Requires wyniklos and tabtyp for the current draw, so it runs from generujWynik only after
	 * the result has been read.
	 */
	private void aktualizujStatystykeLiczb()
	{
		for(int i=0;i<wybor.n;i++)
		{
			if(jestwWynikach(numer[i].numer))
			{
				// The plus is marked as hit only when the generator reports a plus (not -1) and it
				// equals this number.
				byte pobierzPlusa=generator.pobierzPlusa();
				boolean plusTrafiony=false;
				if (pobierzPlusa!=-1 && numer[i].numer==pobierzPlusa)
				{
					plusTrafiony=true;
				}
				
				numer[i].kolejneLosowanie(
						true,
						jestwTypach(numer[i].numer),
						plusTrafiony);
				
			}
			else
			{
				numer[i].kolejneLosowanie(
					false,
					jestwTypach(numer[i].numer)
				);
			}
		}
	}

	
	/**
	 * Picks the plus from the first min(iltyp+5, n) typed numbers, e.g. 11 candidates for iltyp 6
	 * and n 49.
	 */
	private void przygotujTypPlusa()
	{
		int min=Matematyka.min(iltyp+5,wybor.n);
		for (int i=0;i<min;i++)
		{
			byte b=tabtyp[i];
			teczaplus[i][0]=(byte)b;
			teczaplus[i][1]=Float.MIN_VALUE;
			

			float pobierzGestoscWsp=numer[b-1].pobierzGestoscWsp(20);
			// Adding one keeps the divisor nonzero when the series count is 0.
			float dzielnik=(numer[b-1].pobierzSerie()+1);

			teczaplus[i][1]=
					(pobierzGestoscWsp/dzielnik);
		}
		// Only the candidate rows are sorted, by the score in column 1.
		Sortowanie.sortujTabWymiarT(teczaplus, 0,min-1,1, false);
		
		// The first typed position whose number sits at the same position in the plus ranking
		// becomes the plus; otherwise the top plus candidate is used even if it is outside the
		// typed range.
		for (int i=0;i<iltyp;i++)
		{
			if(tabtyp[i]==teczaplus[i][0])
			{
				plus=tabtyp[i];
				return;
			}
		}
		plus=(byte)teczaplus[0][0];
	}

	private void przygotujTypy()
	{
		tabtyp=galteniaWlasciwa.typujLiczby(numer);
		typorg=tabtyp.clone();
	}
	
	@Override
	public void ustawZliczanie(int zliczajodlos,int zliczajdolos) 
	{
		this.zliczajodlos=zliczajodlos;
		this.zliczajdolos=zliczajdolos;
	}
	
	/**
	 * Builds the typing for one draw and passes it to the generator.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		boolean koniec=false;
		
		nrlos++;
		trafwektor=new int[wybor.k+1];
		// End of results is remembered rather than thrown at once, so the typing for this draw is
		// still completed and handed over; the exception is thrown at the end.
		try {
			generator.nastepny();
		}
		catch (KoniecWynikowException e) {
			koniec=true;
		}

		
		przygotujTypy();
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
			System.out.println("____________________");
			System.out.println("Losowanie: "+nrlos);
			System.out.println();
		}
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wytypowano: ");
			for(int j=0;j<iltyp;j++)
			{
				System.out.print(tabtyp[j]+", ");
			}
			System.out.println();
		}
		
		
	
			// The finally block mixes in the subordinate's numbers even when the subordinate
			// reaches the end of its results; kind 0 is used when no mixing kind was set.
			if(statpodrzedna!=null)
			{
				try {
					statpodrzedna.typujLiczby();
				}
				catch (KoniecWynikowException e) {
					koniec=true;
				}
				finally
				{
					if(this.opcjetypowan==null || !this.opcjetypowan.zmienstatystyke)
					{
						miksujLiczby.ustawParamerty(this.trendy.trafpozycjesuma);
						if(rodzajMiksowania==null) miksujLiczby.miksuj(0, tabtyp, (byte[])statpodrzedna.pobierzTypy());
						else miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, (byte[])statpodrzedna.pobierzTypy());
					}
				}
			}
		
		
		if(statodsiewajaca!=null)
			tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
	
		// When numbers are not to be played as a yes-list, the array order is reversed.
		if(!liczby_na_tak)
		{
			tabtyp=Sortowanie.odwrocTablice(tabtyp);
		}
	
		if(opcjetypowan!=null)
		{
			// The first typing with options present becomes the initial snapshot.
			if(tabtyppoprz==null)
			{
				tabtyppoprz=(byte[])tabtyp.clone();
				if(wybor.grazplus) pluspoprz=plus;
			}
			// While changing is allowed, the typing is reversed, taken from the subordinate, or
			// otherwise stored as the new snapshot.
			if(opcjetypowan.czyZmieniacLiczby())
			{
				if(opcjetypowan.odwroctablicetypow)
					tabtyp=Sortowanie.odwrocTablice(tabtyp);
				else if (opcjetypowan.zmienstatystyke)
				{
					if(statpodrzedna!=null)
					{
						tabtyp=(byte[])statpodrzedna.pobierzTypy().clone();
						if(wybor.grazplus)
						{
							plus=statpodrzedna.pobierzTypPlusa();
						}
					}
				}
				else
				{
					tabtyppoprz=(byte[])tabtyp.clone();
					if(wybor.grazplus) pluspoprz=plus;
				}
			}
			else
			{
				// While changing is not allowed, the stored snapshot replaces the new typing
				// unless subordinate replacement or reversal is configured.
				if(!opcjetypowan.zmienstatystyke)
					 if(!opcjetypowan.odwroctablicetypow)
					{
						tabtyp=(byte[])tabtyppoprz.clone();
						if(wybor.grazplus) plus=pluspoprz;
					}
			}
		}
		
		// With no options present, mixing of fixed and random numbers always runs as if changes
		// were allowed.
		if(opcjetypowan!=null)
			staleLosoweWyklMiks.miksujLiczby(tabtyp,opcjetypowan.czyZmieniacLiczby());
		else
			staleLosoweWyklMiks.miksujLiczby(tabtyp,true);
		// The random numbers are given to the generator before excluded numbers are applied to
		// tabtyp.
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		
		
		staleLosoweWyklMiks.wykluczLiczby(tabtyp,plus,generator.pobierzPlusa());
		
		
		if(this.grajzplusem && generator.pobierzPlusa()!=-1)
		{
			przygotujTypPlusa();
			
			// The plus is placed before the slots kept for random and fixed numbers; e.g. iltyp 6,
			// one random and two fixed numbers give position 2.
			int pozycjaPlusa=iltyp-1-ileliczblos-((staleliczby!=null)?staleliczby.length:0);
			
			boolean brakPlusa=true;
			for(int k=0;k<iltyp;k++)
			{
				if(tabtyp[k]==plus)
				{
					brakPlusa=false;
				}
			}
			
			if (brakPlusa)
			{
				if(pozycjaPlusa>=0)
				{
					Sortowanie.podstawLiczbe(tabtyp, plus, pozycjaPlusa);
				}
				else 
				{
					// When no free position remains, the first typed number becomes the plus
					// instead.
					plus=tabtyp[0];
				}
			}
		}

		// The sorting statistic reorders the final typing last, so the generator receives its
		// order.
		if(statsort!=null)
		{
			tabtyp=statsort.pobierzTypy(tabtyp);
		}
		
		
		generator.ustalTypy(tabtyp);
		if(this.grajzplusem && generator.pobierzPlusa()!=-1) generator.ustalTypPlusa(plus);
		
		
		if(koniec) throw new KoniecWynikowException();
	}
	
	
	/**
	 * Reads the result for the draw typed by typujLiczby and updates all statistics; a null result
	 * returns early and updates nothing.
	 */
	@Override
	public void generujWynik()
	{
		blokada=false;
		
		wyniklosost=wyniklos;
		wyniklos=generator.pobierzWynikLos();
		if(wyniklos==null) return;
		
		if(statsort!=null)
		{
			statsort.wynikLosowania(wyniklos, tabtyp);
		}
		
		if(statpodrzedna!=null) 
		{
			statpodrzedna.generujWynik();
		}
		
		// Counting window: with zliczajodlos 10 and zliczajdolos 50, only draws 10 to 50 add to
		// the statistics; a value of 0 disables that bound.
		if(zliczajodlos>0)
		{ 
			if(nrlos<zliczajodlos) blokada=true;
			else blokada=false;
		}
		
		if(zliczajdolos>0) 
				if(nrlos>zliczajdolos) blokada=true;

		 
 
		// The mask is cleared every draw, and result values outside 1..n are ignored both for the
		// mask and for liczbawyst.
		for(int i=0;i<wybor.n+1;i++)
			tabrzut[i]=0;
		
		for(int i=0;i<wybor.k;i++)
		{
			if((wyniklos[i]>=1)&&(wyniklos[i]<=wybor.n))
			{
				tabrzut[wyniklos[i]]=1;
				liczbawyst[wyniklos[i]-1][1]++;
			}
		}
		
		if(podglad.poziom>=TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wynik losowania: ");
			for(int i=0;i<wybor.k;i++)
				System.out.print(wyniklos[i]+", ");
			System.out.println();
		}
		
		if(statpodrzedna!=null) 
		{
			miksujLiczby.kolejneLosowowanie(wyniklos,tabrzut);
		}
		
		// Per-number statistics are updated before the history, both using this draw's tabtyp.
		aktualizujStatystykeLiczb();
		
		galteniaWlasciwa.aktualizujStatystyke(tabtyp,wyniklos,tabrzut);
		
		if(opcjetypowan!=null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp,generator.ileTrafiono());

		if(statodsiewajaca!=null) 
		{
			statodsiewajaca.nastepneLosowanie(wyniklos);
		}
	}
	
	/**
	 * With a template, counts each pair of drawn number and templated position that match; without
	 * one, the generator's own count is used.
	 */
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ)
	{
		int trafienia=0;
		if(typ!=null)
		{
			for(int a=0;a<wybor.k;a++)
				for(int b=0;b<iltyp;b++)
					if(tabtyp[typ.pozycja(b)]==wyniklos[a]) trafienia++;
		}
		else
		{
			trafienia=generator.ileTrafiono();
		}
		return trafienia;
	}
	
	/**
	 * Adds ilwystrown bets at the computed hit level; trafwektor must already exist, as
	 * typujLiczby allocates it.
	 */
	public int[] sprawdzWygranaKrotnosc(long ilwystrown)
	{
		// traf takes the value computed here.
		traf=sprawdzWygranaTylko(null);
		
		if(blokada) return trafwektor;
		
		trafwektor[traf]+=ilwystrown;
		trafsysall[traf]+=ilwystrown;
		zakladow+=ilwystrown;
		
	
		return trafwektor;
	}

	
	/**
	 * With systemem only prints the current trafwektor; otherwise it resets both vectors and
	 * counts one bet, where index 0 of the generator's array is the main hits and index 1 the plus
	 * hits, and -1 skips that part.
	 */
	public int sprawdzWygrana(byte[] typy,boolean systemem,boolean uwzglPlus)
	{
		
		if(systemem)
		{

			if(trafwektor!=null)
			{
				if(podglad.poziom>TrybyPodgladu.sredni.poziom)
				{
					System.out.println("Trafiono systemem:");
					for(int i=0;i<trafwektor.length;i++)
						System.out.print(i+"-"+trafwektor[i]+", ");
					System.out.println();
				}
			}
		}
		else
		{
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			int[] trafienia=generator.ileTrafiono(typy,uwzglPlus);
			traf=trafienia[0];

			// When blocked, the vectors stay empty but the hit count is still returned.
			if(blokada==true) return traf;
			
			if(trafienia[0]>-1)
			{
				trafwektor[trafienia[0]]+=1;
				trafsysall[trafienia[0]]+=1;
			}
			
			if(trafienia[1]>-1)
			{
				trafwektorplus[trafienia[1]]+=1;
				trafsysallplus[trafienia[1]]+=1;
			}
			zakladow+=1;
		}
		
		return traf;
	}
	
	@Override
	public void podsumowanieTrafieniaSys()
	{
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte[] typy,SzablonTyp typ,boolean uwzglPlus)
	{
		int[] trafienia;
		
	
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		
		// The plus is considered only if the game has one and the caller asks for it.
		if(wybor.grazplus && uwzglPlus)
			trafienia=generator.ileTrafiono(typy, true); 
		else
			trafienia=generator.ileTrafiono(typy, false);
		
		// When blocked, the raw generator counts are returned without touching the statistics.
		if(blokada==true) return trafienia;
		
		if(trafienia[0]>-1)
		{
			trafwektor[trafienia[0]]+=1;
			trafsysall[trafienia[0]]+=1;
		}
		
		if(trafienia[1]>-1)
		{
			trafwektorplus[trafienia[1]]+=1;
			trafsysallplus[trafienia[1]]+=1;
		}
		zakladow+=1;
		
		return trafienia;
	}
	
	/**
	 * Every bank replaces tabtyp in turn, so after the call tabtyp holds the last bank; the
	 * vectors are reset once and sum over all banks.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb,SzablonTyp typ,boolean uwzglPlus)
	{
		int[] trafienia;

		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		
		for(int i=0;i<bdb.pobierzIloscBankow();i++)
		{
			tabtyp=bdb.pobierzBank(i);
			
			trafienia=generator.ileTrafiono(tabtyp, uwzglPlus);
			
			if(!blokada)
			{
				if(trafienia[0]>-1)
				{
					trafwektor[trafienia[0]]+=1;
					trafsysall[trafienia[0]]+=1;
				}
				
				if(trafienia[1]>-1)
				{
					trafwektorplus[trafienia[1]]+=1;
					trafsysallplus[trafienia[1]]+=1;
				}
				zakladow+=1;
			}
		}
		
		if(podglad.poziom>TrybyPodgladu.sredni.poziom && bdb.pobierzIloscBankow()>0)
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
				System.out.print(i+"-"+trafwektor[i]+", ");
			System.out.println();
		}
		
		return trafwektor;
	}
	
	/**
	 * Counts one draw into trafsum and the gap arrays, unless blocked.
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp typ)
	{
		traf=sprawdzWygranaTylko(typ);
		
		if(!blokada)
		{
			// Without a plus hit the draw is booked under level 0 of trafsumplus.
			if(generator.trafionoPlus()==true) trafsumplus[traf]+=1; else trafsumplus[0]+=1;
			trafsum[traf]+=1;

			// Each level's gap grows by one per draw and updates its maximum only once that level
			// has been hit before. Example: level 3 hit on draws 2 and 7 leaves gaps 1..4 on draws
			// 3..6, so maxprzerwy[3] becomes 4, and draw 7 then resets it.
			for(int i=0;i<przerwytraf.length;i++)
			{
				przerwytraf[i]+=1;
				if((przerwytraf[i]>maxprzerwy[i])&&(trafsum[i]>0))
					maxprzerwy[i]=Matematyka.max(maxprzerwy[i],przerwytraf[i]-1); 
			}

			przerwytraf[traf]=0;
		}
			
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
			System.out.println("Trafiono: "+(traf));
	
		// The return value of this call is discarded.
		generator.ileTrafiono();

		return traf;
	}
	
	@Override
	public void podsumowanie()
	{
		if(podglad.poziom>TrybyPodgladu.sredni.poziom)
		{
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			// Lists levels 0 to min(iltyp, maxs); the per-number totals are printed only at the
			// maximal view level.
			for(int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++)
				System.out.print(i+"-"+trafsum[i]+", ");
			System.out.println("\nLiczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i=0;i<=Matematyka.min(iltyp, wybor.maxs);i++)
				System.out.print(i+"-"+maxprzerwy[i]+", ");
		}
		if(podglad.poziom>=TrybyPodgladu.maksymalny.poziom)
		{
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int i=0;
			for(int j=0;j<wybor.n;j++)
			{
				System.out.print("Liczba: "+liczbawyst[j][0]+" - "+liczbawyst[j][1]+" razy; ");
				i+=liczbawyst[j][1];
			}
			System.out.println("\nW sumie: "+i+" razy\n");
		}
	}

	/**
	 * Returns the "level-count" lists for sums and maximum gaps, e.g. "0-5, 1-3, 2-0" with no
	 * trailing separator.
	 */
	@Override
	public String[] podsumowaniestr()
	{
		String[] ss=new String[2];
		ss[0]="";
		for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)
			ss[0]+=i+"-"+trafsum[i]+((i==Matematyka.min(wybor.k, iltyp))?(""):(", "));
		
		ss[1]="";
		for(int i=0;i<=Matematyka.min(wybor.k, iltyp);i++)
			ss[1]+=i+"-"+maxprzerwy[i]+((i==Matematyka.min(wybor.k, iltyp))?(""):(", "));
		
		return ss;
	}
	
	/**
	 * Rows are copies: 0 hit sums, 1 maximum gaps, 2 current gaps.
	 */
	@Override
	public long[][] podsumowanietab()
	{
		long[][] tab=new long[3][];
		
		tab[0]=trafsum.clone();
		tab[1]=maxprzerwy.clone();
		tab[2]=przerwytraf.clone();
		
		return tab;
	}
	
	
	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if(!wybor.grazplus) return false;
		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa()
	{
		if(!wybor.grazplus) return -1;
		return plus;
	}

	/**
	 * Each of these three setters passes all three current values on, so they can be called in any
	 * order.
	 */
	@Override
	public void ileLiczbLos(int ileliczblos)
	{
		this.ileliczblos=ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}

	@Override
	public byte[] pobierzLiczbyLos()
	{
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	/**
	 * The arrays are copied, so later changes by the caller do not affect this object.
	 */
	@Override
	public void staleLiczby(byte[] staleliczby)
	{
		this.staleliczby=staleliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] wylliczby)
	{
		this.wykluczoneliczby=wylliczby.clone();
		staleLosoweWyklMiks.ustawLiczby(this.staleliczby, this.wykluczoneliczby, this.ileliczblos);
	}

	@Override
	public int pobierzIloscTyp()
	{
		return iltyporg;
	}

	@Override
	public int[] pobierzSumeTrafienSys()
	{
		return trafwektor;
	}

	/**
	 * The array itself is stored, so hits counted later accumulate in the caller's array.
	 */
	@Override
	public void ustawTabliceTrafien(long[] tablica)
	{
		this.trafsum=tablica;
	}
	
	@Override
	public void ustawTabliceTrafienPlus(long[] tablica)
	{
		this.trafsumplus=tablica;
	}

	@Override
	public long[] pobierzSumeTrafien(boolean plus)
	{
		if(plus) return trafsumplus;
		return trafsum;
	}

	/**
	 * Returns the internal array, not a copy.
	 */
	@Override
	public byte[] pobierzTypy()
	{
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean blokuj)
	{
		this.blokada=blokuj;
	}
	
	public void ustawGenerator(GeneratorWynikow generator)
	{
		this.generator=generator;
	}

	@Override
	public Object pobierzParametry() {
		return parm;
	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca) {
		this.statodsiewajaca=statodsiewajaca;
	}

	boolean jestwTypach(int liczba)
	{
		for(int j=0;j<iltyp;j++) {if (liczba==(int)tabtyp[j]) {return true;}}
		return false;
	}
	
	boolean jestwWynikach(int liczba)
	{
		for(int i=0;i<wyniklos.length;i++) 
			{if (liczba==(int)wyniklos[i]) {return true;}}
		return false;
	}

	/**
	 * From the highest level down, the first level whose value (doubled if below half of
	 * ilosclosmax, integer division) fits within ilosclosmax becomes celoptym. Example:
	 * ilosclosmax 1000 and value 300 give 600 ≤ 1000, so that level is chosen; if none fits,
	 * celoptym is unchanged.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax)
	{
		int min=Matematyka.min(iltyp,wybor.maxs);
		for(int i=min;i>=0;i--)
		{
			double pobierzPrawdTrafieniaDlaTypowanych=wybor.pobierzPrawdTrafieniaDlaTypowanych(min,i,false);
			if(pobierzPrawdTrafieniaDlaTypowanych<ilosclosmax/2) pobierzPrawdTrafieniaDlaTypowanych*=2;
			if((int)pobierzPrawdTrafieniaDlaTypowanych<=ilosclosmax)
				{celoptym=i;parm.celoptym=celoptym;break;}
		}	

		this.ilosclosmax=ilosclosmax;
	}
		

	/**
	 * Prepares parameter tuning: resets parm, sets the optimisation level, registers testable
	 * parameters and this object as the test class.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow generator_org,int bona,float prog,EnumAutotestRodzOptym rodzajoptym)	
	{
		
		this.autotest=autotest;
		this.generator_org=generator_org;
		parm.ustawDomyslneWartosci();
		this.rodzajoptym=rodzajoptym;		
		
		przygotujCeleOptymalizacji(bona);
		
		
		// Each Zmienna field of parm with a test mode other than brak becomes a test variable;
		// when reading a field fails, the trace is printed and zmienna stays null, so that field
		// is skipped.
		for(int i=0;i<parm.getClass().getDeclaredFields().length-1;i++)
		{
			Field[] pola=parm.getClass().getDeclaredFields();
			
			if(pola[i].getType()!=Zmienna.class) continue;
			
			Zmienna zmienna=null;
			try {
				zmienna = (Zmienna)pola[i].get(parm);	
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if(zmienna!=null && zmienna.sptestu!=SposobTestuEnum.brak)
				autotest.dodajZmiennaTestowa(zmienna);
		}
		
		autotest.ustawKlaseTestowa(this);
	}

	
	@Override
	public Zmienna wykonajKolejnyTest()
	{
		testowanie=true;
		// Every test starts from a fresh generator instance and cleared statistics, so runs do not
		// share results.
		generator=generator_org.getInstance();
		resetujStatystyke();

		// Typing throws after finishing the last draw's typing, and the break skips generujWynik
		// and scoring for that draw.
		while(true)
		{
			try {
				typujLiczby();
	
			}
			catch (KoniecWynikowException e) {
				break;
			}
			
			generujWynik();
			
			sprawdzWygrana(null);
		}

		podsumowanie();
		
		// The result carries a text summary and the objective value computed from this run's
		// statistics.
		parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+"["+podsumowaniestr()[1]+"] (wygrana "+pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		return parm.skutecznosc;
	}

	
	@Override
	public void przygotujDoTestu()
	{
	}
	
	/**
	 * Sums prize table row max times the hit counts; e.g. max 6 adds twygr[6][i]*trafsum[i] for i
	 * from 0 to 6.
	 */
	float pobierzWygranePLN()
	{
		float pl=0f;
		
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		
		for(int i=0;i<=max;i++)
		{
			pl+=wybor.tabwygr.twygr[max][i]*trafsum[i];
		}
		
		return pl;
	}
	
	double pobierzWartFunkcjiCelu()
	{ 
		int max=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		int pozycja=max;
		
		int min_skr__max=Matematyka.min(max, iltyp);
		// pula is the size of the full system for iltyp numbers at level max; max_lot scales it by
		// the number of draws.
		long pula=(long)gra.pobierzLicznoscSystemPelny(iltyp,max);
		
		long max_lot=nrlos*pula;
		Long najlepszy=Long.MIN_VALUE;

		// najlepszy becomes the largest value below max_lot among prized levels, and min_skr__max
		// its level; it starts at min(max, iltyp).
		for (int k=0;k<=Matematyka.min(max,iltyp);k++)
		{
			double pobierzPrawdTrafieniaDlaTypowanych=wybor.pobierzPrawdTrafieniaDlaTypowanych(max,k,false);

			if(pobierzPrawdTrafieniaDlaTypowanych>najlepszy && pobierzPrawdTrafieniaDlaTypowanych<max_lot && wybor.tabwygr.twygr[max][k]>0)
			{
				najlepszy=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(max,k,false);
				min_skr__max=k;
			}
		}
		
		double cel=0;
		
		// Exactly one of the following blocks applies, chosen by rodzajoptym; with none set the
		// objective is 0.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich)
		{
			for(int k=0;k<=Matematyka.min(wybor.k, iltyp);k++)
			{
				// poziom k pomijany, gdy ponizej k (od maxs) jest poziom bez trafien, a k ma trafienia
				int s=wybor.maxs;
				while(s<k && (trafsum[s]!=0 || trafsum[k]<=0)) s++;
				if(s<k) continue;
				
				long[] pula2=wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,max),max,k,false);
				
				double pula_max_iltyp=gra.pobierzLicznoscSystemPelny(iltyp,max);
				
				for(int m=0;m<=Matematyka.min(k,max);m++)
				{
					// The prize expected per bet of the full system at m hits, weighted by how
					// many draws reached level k.
					double pr_trafienia=wybor.tabwygr.twygr[max][m]*pula2[m]/pula_max_iltyp;
					
					cel+=trafsum[k]*pr_trafienia;
				}
			}
	
			if(cel==0 && wybor.tabwygr.twygr[max][min_skr__max]==0) cel+=(double)trafsum[min_skr__max];
		}
		
		// Levels reaching the expected count multiply iloczyn, e.g. 100 draws and value 20 give 5
		// expected, and 10 hits give factor 2; rarer levels add 1/trafsum[k] to suma2.
		if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich)
		{
			double iloczyn=1;
			float suma2=1;
			double pula_max_iltyp=0;
			for(int k=1;k<=Matematyka.min(iltyp, wybor.k);k++)
			{
				
				pula_max_iltyp=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,k,false);
				if(pula_max_iltyp>nrlos)
				{
					double p_trafienia=(double)nrlos/pula_max_iltyp;
					if(trafsum[k]>p_trafienia)suma2+=1/(double)trafsum[k];
				}
				else
				{
					if(trafsum[k]>0 && wybor.tabwygr.twygr[max][Matematyka.min(k,min_skr__max)]>0)
					{
						double p_trafienia=(double)nrlos/pula_max_iltyp;
						if(trafsum[k]>p_trafienia) iloczyn*=(double)trafsum[k]/p_trafienia;
					}
				}
			}
			cel=(iloczyn)*(1+suma2);
		}
		
		// Adds najlepszy divided by the level's maximum gap (long division, gap at least 1); e.g.
		// 1000 and gap 40 add 25.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min)
		{
			cel=1;
			for(int k=0;k<=Matematyka.min(wybor.k, iltyp);k++)
			{
				double pula_max_iltyp=wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,k,false);
			
				if(wybor.tabwygr.twygr[max][Matematyka.min(k,max)]>wybor.kosztzakl && pula_max_iltyp<max_lot && trafsum[k]>0)
				{
					cel+=(double)(najlepszy/Math.max(maxprzerwy[k], 1L));
				}
			}
			if(cel==0 && wybor.tabwygr.twygr[max][min_skr__max]==0) cel+=(double)trafsum[min_skr__max];
		}
		
		// Sums prizes up to min_skr__max, then scales by the current gap at that level; e.g. gap
		// 20 over 100 draws gives a factor 1.2.
		if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max)
		{
			for(int i=0;i<=min_skr__max;i++)		
				cel+=(trafsum[i]*wybor.tabwygr.twygr[max][i]);
			
			if(przerwytraf[min_skr__max]>0 && trafsum[min_skr__max]>0)
				cel*=(1+(float)przerwytraf[min_skr__max]/nrlos);
			
			if(cel==0 && wybor.tabwygr.twygr[max][min_skr__max]==0)
			{
				for(int k=0;k<=Matematyka.min(wybor.k,iltyp);k++)
					cel+=trafsum[k]*k;
			}
		}
		
		if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc)
		{
			cel=trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);
		}
		
		return cel;
	}

	/**
	 * Adds this run's draws less one to the shared total and never asks the tuner to stop.
	 */
	@Override
	public boolean sprawdzWarStop()
	{
		
		ilosctypowall+=(nrlos-1);
		
		
		if(podglad.poziom>=TrybyPodgladu.sredni.poziom)
			System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania()
	{
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString() {
		return "Galtenia Kube\u0142kowa";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean typuj)
	{
		this.liczby_na_tak=typuj;
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajmiks,MiksujLiczby miksujLiczby)
	{
		this.rodzajMiksowania=rodzajmiks;
		this.miksujLiczby=miksujLiczby;
	}


}
