/*
 * Picks lottery numbers draw by draw from per-number statistics and tallies how the picks score
 * against each result. Four inner group classes share one LiczbyStat array; each ranks every
 * number by its own formula after each draw, and pobierzTypy merges their rankings, weighting each
 * group by how often its leading numbers were drawn. Calls must run in the order typujLiczby,
 * generujWynik, then one of the sprawdzWygrana methods: the first advances the generator and hands
 * it the picks, the second reads the result and updates the statistics, and the third adds hit
 * counts to the arrays indexed by hit count. ustawTrybPodgladu must be called before typujLiczby,
 * since the print checks read podglad without a null check. wykonajKolejnyTest repeats this cycle
 * on a fresh generator until KoniecWynikowException and turns the totals into the value chosen by
 * rodzajoptym.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;

/**
 * Implements Galtenia_2 for the per-draw pick cycle and Testowanie so that AutotestParametrow can
 * rerun the whole history with changed parameters through ustawAutotest and wykonajKolejnyTest.
 */
public class GalteniaRainbow implements Galtenia_2, Testowanie
{
	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryRainbowMax parm;
	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;
	
	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	
	/**
	 * Base of the four ranking groups. Column 0 of wlasciwosc holds a number from 1 to n and
	 * column 1 holds its score, so sorting on column 1 moves each number together with its score.
	 * All groups reference the same numer array, so their scores come from one shared set of
	 * per-number statistics.
	 */
	abstract class GrupaStatystyczna
	{
		LiczbyStat[] numer;
		LottoGry.gra wybor;
		byte[] tabtyp;
		float[][] wlasciwosc;
		int[][] trafieniapoz;
		boolean rosnaco;
		boolean aktywna;
		/**
		 * Running count of drawn numbers that sat in this group's first k places; pobierzTypy
		 * orders the groups by it.
		 */
		int ilosctraftyp;
		int iltyp;
		int ilosclos;
		int wybieranie;
		
		ParametryRainbowMax parm;
		
		/**
		 * Column 0 starts as 1..n so that pobierzTypy can read a valid number from every row even
		 * before the first aktualizujStatystyke.
		 */
		public GrupaStatystyczna(LottoGry.gra wybor, int iltyp, ParametryRainbowMax parm, LiczbyStat[] numer) 
		{
			wybieranie = 2;
			this.parm=parm;
			this.wybor=wybor;
			this.iltyp=iltyp;
			this.numer=numer;
			aktywna=true;
			wlasciwosc = new float[wybor.n][2];
			trafieniapoz = new int[wybor.n][2];
			
			for(int i=0;i<wybor.n;i++)
			{
				wlasciwosc[i][0]=i+1;
				trafieniapoz[i][0]=i;
			}
			ilosclos=0;
			rosnaco=false;
			ilosctraftyp=0;
		}
		
		/**
		 * Sorting on column 1 keeps each number paired with its score; an inactive group keeps its
		 * last order.
		 */
		public void sortujLiczby()
		{
			if(!aktywna) return;
			
			Sortowanie.sortujTabWymiarT(wlasciwosc,1, rosnaco);
		}
		
		
		/**
		 * Subclasses call this before they recompute their scores, so hits are counted against the
		 * ranking that was in force when the current picks were made. Each of the first k rows is
		 * matched against the k results, and break stops one row from counting twice. Example: k=6
		 * with three of the group's top six numbers drawn adds 3. ilosclos advances even for an
		 * inactive group.
		 */
		public void aktualizujStatystyke(byte[] wyniklos)
		{
			ilosclos++;
			if(!aktywna) return;
			
			for(int i=0;i<wybor.k;i++)
			{
				for(int j=0;j<wybor.k;j++)
				{
					if(wlasciwosc[i][0]==wyniklos[j] )
					{
						ilosctraftyp++;
						break;
					}
				}
			}
		}
		
		/**
		 * Merges all active groups into one ordering of all n numbers, gives each number points
		 * from every group's ranking, and both returns that ordering and copies it into this
		 * group's tabtyp.
		 */
		public byte[] pobierzTypy(LottoGry.gra wybor,int iltyp, GrupaStatystyczna[] grupy)
		{
			if(tabtyp==null || tabtyp.length!=wybor.n) tabtyp = new byte[ wybor.n ];
			
			float[][] wyb = new float[ wybor.n ][2];
			for(int j=0;j<wybor.n;j++)
			{
				wyb[j][0]=j+1;
			}
			
			// groups with more hits go first
			for(int j=1;j<grupy.length;j++)
			{
				// Insertion sort on the caller's array that swaps only on a strictly larger count,
				// so ties keep their previous order. The array passed in is the owner's grupy
				// field, so it stays reordered, and on the next call grupy[0] is the group with
				// the most hits.
				for(int g=j;g>0 && grupy[g].ilosctraftyp>grupy[g-1].ilosctraftyp ;g--)
				{
					GrupaStatystyczna a = grupy[g];
					grupy[g]=grupy[g-1];
					grupy[g-1]=a;
				}
			}
			
			// dzielnik sets how many consecutive ranks share one bonus point in the second scoring
			// branch: with 20, ranks 0-19 add 0 and ranks 20-39 add 1. Every game other than
			// gMultiMulti, gMultiMultiPlus and gKeno gets 10.
			int dzielnik;
			switch(wybor) 
			{
			case gMultiMulti:
			case gMultiMultiPlus:
			case gKeno:	dzielnik=20; break;
			case gEkstraPensja:
			case gMiniLotto:
			case gEuroJackpot:
			case gLotto:
			case gLottoPlus: dzielnik=10; break;
			default: dzielnik=10; break;
			}
			
			for(int g=0;g<grupy.length;g++)
			{
				GrupaStatystyczna gs = grupy[g];
				if( gs.aktywna )
				{	
					// Keno, Lotto, LottoPlus, MiniLotto, and MultiMulti or MultiMultiPlus with any
					// iltyp except 7 take the first branch; every other combination takes the
					// second.
					if(wybor==LottoGry.gra.gKeno || 
					   wybor==LottoGry.gra.gLotto || wybor==LottoGry.gra.gLottoPlus || wybor==LottoGry.gra.gMiniLotto ||
					   ((wybor==LottoGry.gra.gMultiMulti || wybor==LottoGry.gra.gMultiMultiPlus) && iltyp!=7) )
					{
						for(int t=0;t<iltyp;t++)
						{
							// A group at sorted position g adds g to each of its first iltyp
							// numbers, so a number led by the group with most hits (g=0) gains
							// nothing from it, while one led by the fourth group gains 3.
							wyb[((int)gs.wlasciwosc[t][0])-1][1] += (float)g;
						}
						// Only the first half of the ranking adds a rank bonus, which rises by 1
						// every three places through integer division: ranks 0-2 add 0 and ranks
						// 3-5 add 1. With n=49 only ranks 0-23 take part.
						for(int t=0;t<wybor.n/2;t++)
						{
							wyb[((int)gs.wlasciwosc[t][0])-1][1] += (float)(t/3);
						}
					}
					else
					{
						
						// This branch reverses the group weight: the group with most hits adds
						// grupy.length, which is 4 for the array built in resetujStatystyke, and
						// the last group adds 1.
						for(int t=0;t<iltyp;t++)
						{
							wyb[((int)gs.wlasciwosc[t][0])-1][1] += (float)(grupy.length-g);
						}
						// Every rank gets a bonus of t/dzielnik here; for example, with dzielnik
						// 10, rank 25 adds 2.
						for(int t=0;t<wybor.n;t++)
						{
							wyb[((int)gs.wlasciwosc[t][0])-1][1] += (float)(t/dzielnik);
						}						
					}
				}
			}
			
			// Sorts on the summed points with the same flag the groups use by default, giving one
			// order of all n numbers.
			Sortowanie.sortujTabWymiarT(wyb,1, false);
			
			byte[] numeryt = new byte[ wybor.n ];
			for(int g=0;g<wybor.n;g++)
			{
				numeryt[g] = (byte)(int)wyb[g][0];
			}
			
			// The same values also go into this group's tabtyp, which is reallocated only when its
			// length differs from n.
			for(int g=0;g<wybor.n;g++)
			{
				tabtyp[g] = numeryt[g];
			}
			
			return numeryt;
		}
		
		
	}

	
	/**
	 * Scores each number from pobierzGestoscWsp, from p[0] to p[2] of its LiczbyStat, and from the
	 * weights przerwy1 and przerwy2, using a formula chosen by game and iltyp.
	 */
	class GrupaStatystycznaPrzerwy extends GrupaStatystyczna
	{
		public GrupaStatystycznaPrzerwy(LottoGry.gra wybor, int iltyp, ParametryRainbowMax parm, LiczbyStat[] numer)
		{ super(wybor,iltyp,parm,numer); }

		@Override
		public void aktualizujStatystyke(byte[] wyniklos)
		{
			super.aktualizujStatystyke(wyniklos);
			// Column 0 is rewritten from numer[i] on every draw because the previous sortujLiczby
			// moved the rows; this pairs row i with number i again before its score is written.
			for(int i=0;i<wybor.n;i++)
			{
				wlasciwosc[i][0]=numer[i].numer;
				
				if(wybor==LottoGry.gra.gMultiMultiPlus)
				{
					// gMultiMultiPlus and gMultiMulti use the same formulas. Above 7 picks, the
					// window-16 value and p[0] are both subtracted. Above 15 picks, op%3f adds the
					// remainder of the 16-draw occurrence count divided by 3 (10 occurrences add
					// 1). For 8 or more than 15 picks, p[0]%3 is added the same way.
					if(iltyp>7)
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						wlasciwosc[i][1]= -gop-numer[i].p[0] +numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
						
						if(iltyp>15) 
						{
							float op=numer[i].iloscWystapien(16);
							wlasciwosc[i][1] += op%3f;
						}
						if(iltyp==8||iltyp>15) 
						{
							wlasciwosc[i][1]+=numer[i].p[0]%3.f;
						}
					}
					else
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						// For 7 picks the window value is subtracted, and for 6 or fewer it is
						// added; p[0] is added in both cases.
						if(iltyp>6)
						{
							
							wlasciwosc[i][1]= -gop + numer[i].p[0] +numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
						}
						else
						{
							wlasciwosc[i][1]= gop + numer[i].p[0] + numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
						}
					}
				}
				if(wybor==LottoGry.gra.gMultiMulti)
				{
					if(iltyp>7)
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						wlasciwosc[i][1]= -gop-numer[i].p[0] +numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
						
						if(iltyp>15) 
						{
							float op=numer[i].iloscWystapien(16);
							wlasciwosc[i][1] += op%3f;
						}
						if(iltyp==8||iltyp>15) 
						{
							wlasciwosc[i][1]+=numer[i].p[0]%3.f;
						}
					}
					else
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						if(iltyp>6)
						{
							
							wlasciwosc[i][1]= -gop + numer[i].p[0] +numer[i].p[1]*parm.przerwy1.floatValue()+numer[i].p[2]*parm.przerwy2.floatValue();
						}
						else
						{
							wlasciwosc[i][1]= gop + numer[i].p[0] + numer[i].p[1]*parm.przerwy1.floatValue()+numer[i].p[2]*parm.przerwy2.floatValue();
						}
					}
				}
				if(wybor==LottoGry.gra.gLotto)
				{
					// For Lotto and LottoPlus with up to 12 picks, the window value and
					// p[1]*przerwy1 are both subtracted; above 12 picks every term is added.
					if(iltyp<=12)
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						wlasciwosc[i][1]= -gop + numer[i].p[0] -numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
					}
					else
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						wlasciwosc[i][1]= gop + numer[i].p[0] +numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
					}
				}
				if(wybor==LottoGry.gra.gLottoPlus)
				{
					if(iltyp<=12)
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						wlasciwosc[i][1]= -gop + numer[i].p[0] -numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
					}
					else
					{
						float gop = numer[i].pobierzGestoscWsp(16);
						wlasciwosc[i][1]= gop + numer[i].p[0] +numer[i].p[1]*parm.przerwy1.floatValue() +numer[i].p[2]*parm.przerwy2.floatValue();
					}
				}
				if(wybor==LottoGry.gra.gMiniLotto)
				{
					float gop = numer[i].pobierzGestoscWsp(12);
					wlasciwosc[i][1]= -gop+ numer[i].p[0] + numer[i].p[1]*parm.przerwy1.floatValue()+numer[i].p[2]*parm.przerwy2.floatValue();
				}
				if(wybor==LottoGry.gra.gEkstraPensja)
				{
					float gop;
					// Both branches use a window of 16, so iltyp does not change the EkstraPensja
					// score.
					if(iltyp<=5)
					{ gop = numer[i].pobierzGestoscWsp(16); }
					else
					{ gop = numer[i].pobierzGestoscWsp(16); }
					wlasciwosc[i][1]= -gop+ numer[i].p[0] + numer[i].p[1]*parm.przerwy1.floatValue()+numer[i].p[2]*parm.przerwy2.floatValue();
				}
				if(wybor==LottoGry.gra.gEuroJackpot)
				{
					float gop = numer[i].pobierzGestoscWsp(16);
					wlasciwosc[i][1]= -gop - numer[i].p[0] + numer[i].p[1]*parm.przerwy1.floatValue()+numer[i].p[2]*parm.przerwy2.floatValue();
				}
				// Keno uses a window of 30, weights it by przerwy2 in place of p[2], and subtracts
				// p[0].
				if(wybor==LottoGry.gra.gKeno)
				{
					float gop=numer[i].pobierzGestoscWsp(30);
					wlasciwosc[i][1]= gop*parm.przerwy2.floatValue() - numer[i].p[0] + numer[i].p[1]*parm.przerwy1.floatValue();
				}
			}
			// The sort runs only after all n scores are written, because it moves the rows that
			// the loop indexes by position.
			sortujLiczby();
		}
		
	}

	
	/**
	 * Scores each number from pobierzGestoscWsp over several windows, scaled by losgestosc1 and
	 * gestosc, with a formula per game.
	 */
	class GrupaStatystycznaGestosc extends GrupaStatystyczna
	{
		public GrupaStatystycznaGestosc(LottoGry.gra wybor, int iltyp, ParametryRainbowMax parm, LiczbyStat[] numer)
		{ super(wybor,iltyp,parm,numer); }

		@Override
		public void aktualizujStatystyke(byte[] wyniklos)
		{
			super.aktualizujStatystyke(wyniklos);
			for(int i=0;i<wybor.n;i++)
			{
				wlasciwosc[i][0]=numer[i].numer;
				
				// gesk uses a window of 30 scaled by losgestosc1 and is shared by every game's
				// formula below.
				float gesk = numer[i].pobierzGestoscWsp(30)*parm.losgestosc1.floatValue();
				float gs1=0;
				float gs2=0;
				if(wybor==LottoGry.gra.gMultiMulti || wybor==LottoGry.gra.gMultiMultiPlus)
				{
					// paruu is 1 when p[1] is below 5 and 1.5 otherwise; it is used only in the
					// branch for 7 or fewer picks.
					float paruu = (numer[i].p[1]<5)?1.f:1.5f;
					if(iltyp>7)
					{
						float gg=numer[i].pobierzGestoscWsp(12);
						// Above 9 picks the added term uses a window of 20; for 8 or 9 picks it
						// uses a window of 16.
						if(iltyp>9)
						{
							float gg2 = numer[i].pobierzGestoscWsp(20);
							wlasciwosc[i][1]=(gg+gesk+gs1+gs2)*parm.gestosc.floatValue()+gg2;
						}
						else
						{
							float gg2 = numer[i].pobierzGestoscWsp(16);
							wlasciwosc[i][1]=(gg+gesk+gs1+gs2)*parm.gestosc.floatValue()+gg2;
						}
					}
					else
					{
						
						float gg=numer[i].pobierzGestoscWsp(12);
						float gg2 = numer[i].pobierzGestoscWsp(20);
						wlasciwosc[i][1]=paruu+(gesk+gs1+gs2+gg*gg2*parm.gestosc.floatValue())+ 0 ;
						
					}
				}
				if(wybor==LottoGry.gra.gLotto)
				{
					float gg=numer[i].pobierzGestoscWsp(12);
					float gg2 = numer[i].pobierzGestoscWsp(18);
					wlasciwosc[i][1]=(gg+gesk+gs1+gs2)*parm.gestosc.floatValue()+gg2 ;
				}
				if(wybor==LottoGry.gra.gLottoPlus)
				{
					float gg=numer[i].pobierzGestoscWsp(12);
					float gg2 = numer[i].pobierzGestoscWsp(18);
					wlasciwosc[i][1]=(gg+gesk+gs1+gs2)*parm.gestosc.floatValue()+gg2 ;
					// Only LottoPlus adds prawdPrzerwaBilans on top of the Lotto formula.
					wlasciwosc[i][1]+=numer[i].prawdPrzerwaBilans();
				}
				if(wybor==LottoGry.gra.gMiniLotto)
				{
					float gg=numer[i].pobierzGestoscWsp(9);
					float gg2 = numer[i].pobierzGestoscWsp(20);
					wlasciwosc[i][1]= gg+ (gg2+gesk+gs1+gs2)*parm.gestosc.floatValue();
				}
				if(wybor==LottoGry.gra.gEkstraPensja)
				{
					float gg=numer[i].pobierzGestoscWsp(9);
					float gg2 = numer[i].pobierzGestoscWsp(20);
					// EkstraPensja divides the window-9 value by gesk, then scales the score by 1
					// minus prawdPrzerwaBilans; a value of 0.25 keeps three quarters of the score.
					wlasciwosc[i][1]= gg2+(gg)/(gesk)*parm.gestosc.floatValue();
					wlasciwosc[i][1]*= (1-numer[i].prawdPrzerwaBilans());
				}
				if(wybor==LottoGry.gra.gEuroJackpot)
				{
					float gg=numer[i].pobierzGestoscWsp(9);
					float gg2 = numer[i].pobierzGestoscWsp(20);
					// EuroJackpot subtracts the same quotient from the window-20 value instead of
					// adding it.
					wlasciwosc[i][1]= gg2 - gg/gesk*parm.gestosc.floatValue();
				}
				if(wybor==LottoGry.gra.gKeno)
				{
					float gg=numer[i].pobierzGestoscWsp(40);
					float gg2 = numer[i].pobierzGestoscWsp(10);
					// Keno takes the window-10 value and subtracts the window-40 value and gesk,
					// both scaled by gestosc.
					wlasciwosc[i][1]= gg2 + (-gg - gesk)*parm.gestosc.floatValue();
				}
			}
			sortujLiczby();
		}
		
	}
	
	
	/**
	 * Scores each number from its occurrence count over 15 draws, from p[0] and from window
	 * values, weighted by wystepowanie.
	 */
	class GrupaStatystycznaWystepowanie extends GrupaStatystyczna
	{
		public GrupaStatystycznaWystepowanie(LottoGry.gra wybor, int iltyp, ParametryRainbowMax parm, LiczbyStat[] numer)
		{ super(wybor,iltyp,parm,numer); }

		@Override
		public void aktualizujStatystyke(byte[] wyniklos)
		{
			super.aktualizujStatystyke(wyniklos);
			for(int i=0;i<wybor.n;i++)
			{
				wlasciwosc[i][0]=numer[i].numer;
				float gesk = numer[i].pobierzGestoscWsp(30)*parm.losgestosc1.floatValue();
				float gg=numer[i].pobierzGestoscWsp(12);
				float gg2 = numer[i].pobierzGestoscWsp(20);
				// The +1 gives a number with no occurrences an op of 1, so the products that use
				// op do not fall to 0 for it.
				float op=numer[i].iloscWystapien(15)+1;
				
				if(wybor==LottoGry.gra.gMultiMulti || wybor==LottoGry.gra.gMultiMultiPlus)
				{
					// With 6 or fewer picks, op is divided by gesk and gg2 instead of multiplied.
					// p[0] is divided by gg2 for 7 to 10 picks and by gg otherwise.
					if(iltyp>8)
					{
						
						if(iltyp>10)
						{
							wlasciwosc[i][1]=op*(gesk)*gg2+numer[i].p[0]/gg*parm.wystepowanie.floatValue();
						}
						else
						{
							wlasciwosc[i][1]=op*(gesk)*gg2+numer[i].p[0]/gg2*parm.wystepowanie.floatValue();
						}
					}
					else
					{
						
						if(iltyp>6)
						{
							wlasciwosc[i][1]=op*(gesk)*gg2+numer[i].p[0]/gg2*parm.wystepowanie.floatValue();
						}
						else
						{
							wlasciwosc[i][1]=op/(gesk)/gg2+numer[i].p[0]/gg*parm.wystepowanie.floatValue();
						}
					}
				}
				if(wybor==LottoGry.gra.gLotto)
				{
					wlasciwosc[i][1]= op*(gesk)*gg2 + numer[i].p[0]/gg*parm.wystepowanie.floatValue() ;
					// Only Lotto adds the difference of temperatura(1,30) and temperatura(2,40);
					// LottoPlus uses the same base formula without it.
					wlasciwosc[i][1]+=numer[i].temperatura(1,30)-numer[i].temperatura(2,40);
				}
				if(wybor==LottoGry.gra.gLottoPlus)
				{
					wlasciwosc[i][1]= op*(gesk)*gg2 + numer[i].p[0]/gg*parm.wystepowanie.floatValue() ;
				}
				if(wybor==LottoGry.gra.gMiniLotto)
				{
					wlasciwosc[i][1]=op* gg*gg2 + numer[i].p[0]*(gesk)*parm.wystepowanie.floatValue() ;
				}
				if(wybor==LottoGry.gra.gEkstraPensja)
				{
					wlasciwosc[i][1]=op* gg*gg2 + numer[i].p[0]*gg2*parm.wystepowanie.floatValue() ;
				}
				if(wybor==LottoGry.gra.gEuroJackpot)
				{
					wlasciwosc[i][1]=op* gg*gg2 + numer[i].p[0]*gg2*parm.wystepowanie.floatValue() ;
				}
				if(wybor==LottoGry.gra.gKeno)
				{
					wlasciwosc[i][1]= op*gg + numer[i].p[0]*(gesk)*parm.wystepowanie.floatValue() ;
				}
			}
			sortujLiczby();
		}
		
	}
	
	/**
	 * Scores each number mainly as twice p[0] plus pobierzSerie scaled by gesk and the serie
	 * weight, with corrections that depend on game and iltyp.
	 */
	class GrupaStatystycznaSerie extends GrupaStatystyczna
	{
		public GrupaStatystycznaSerie(LottoGry.gra wybor, int iltyp, ParametryRainbowMax parm, LiczbyStat[] numer)
		{ super(wybor,iltyp,parm,numer); }

		@Override
		public void aktualizujStatystyke(byte[] wyniklos) 
		{
			super.aktualizujStatystyke(wyniklos);
			for(int i=0;i<wybor.n;i++)
			{
				wlasciwosc[i][0]=numer[i].numer;
				float gesk = numer[i].pobierzGestoscWsp(30)*parm.losgestosc1.floatValue();
				if(wybor==LottoGry.gra.gMultiMultiPlus)
				{
					float serie = numer[i].pobierzSerie();
					// For both MultiMulti games, above 10 picks temperatura(2,30) is subtracted.
					// For 5 picks temperatura(1,30) is added, for 4 or 6 picks temperatura(2,30)
					// is subtracted, and for 7 to 9 picks prawdPrzerwaBilans is subtracted. For 10
					// picks and for 3 or fewer, only the base score is used.
					if(iltyp>9)
					{
						wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
						if(iltyp>10)
						{
							wlasciwosc[i][1] -= numer[i].temperatura(2,30);
						}
					}
					else
					{
						wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
						if(iltyp==5)
						{
							wlasciwosc[i][1] += numer[i].temperatura(1,30);
						}
						if(iltyp==4 || iltyp==6)
						{
							wlasciwosc[i][1] -= numer[i].temperatura(2,30);
						}
						if(iltyp==7||iltyp==8||iltyp==9)
						{
							wlasciwosc[i][1] -= numer[i].prawdPrzerwaBilans();
						}
					}
				}
				if(wybor==LottoGry.gra.gMultiMulti)
				{
					float serie = numer[i].pobierzSerie();
					if(iltyp>9)
					{
						wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
						if(iltyp>10)
						{
							wlasciwosc[i][1] -= numer[i].temperatura(2,30);
						}
					}
					else
					{
						wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
						if(iltyp==5)
						{
							wlasciwosc[i][1] += numer[i].temperatura(1,30);
						}
						if(iltyp==4 || iltyp==6)
						{
							wlasciwosc[i][1] -= numer[i].temperatura(2,30);
						}
						if(iltyp==7||iltyp==8||iltyp==9)
						{
							wlasciwosc[i][1] -= numer[i].prawdPrzerwaBilans();
						}
					}
				}
				if(wybor==LottoGry.gra.gLotto)
				{
					float serie = numer[i].pobierzSerie();
					wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
				}
				if(wybor==LottoGry.gra.gLottoPlus)
				{
					float serie = numer[i].pobierzSerie();
					wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
					wlasciwosc[i][1] += numer[i].prawdPrzerwaBilans();
				}
				if(wybor==LottoGry.gra.gMiniLotto)
				{
					float serie = numer[i].pobierzSerie();
					// MiniLotto uses p[0] once and subtracts the series term; Keno below adds p[1]
					// in place of a second p[0].
					wlasciwosc[i][1] = numer[i].p[0]- serie*(gesk)*parm.serie.floatValue();
				}
				if(wybor==LottoGry.gra.gEkstraPensja)
				{
					float serie = numer[i].pobierzSerie();
					wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
				}
				if(wybor==LottoGry.gra.gEuroJackpot)
				{
					float serie = numer[i].pobierzSerie();
					wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[0]+ serie*(gesk)*parm.serie.floatValue();
				}
				if(wybor==LottoGry.gra.gKeno)
				{
					float serie = numer[i].pobierzSerie();
					wlasciwosc[i][1] = numer[i].p[0]+ numer[i].p[1]+ serie*(gesk)*parm.serie.floatValue();
				}
			}
			sortujLiczby();
		}
		
	}
	
	/**
	 * Static, so every instance shares it; resetujStatystyke zeroes it for all of them, and
	 * sprawdzWarStop adds to it.
	 */
	static long ilosctypowall=0;
	LottoGry.gra wybor;
	/**
	 * iltyp is the number of picks used when checking and printing, iltyporg is the count passed
	 * to pobierzTypy and reported by pobierzIloscTyp, and iltyp_ogran bounds the arrays indexed by
	 * hit count.
	 */
	int iltyp;
	int iltyporg;
	int iltyp_ogran;
	int ilskr;
	int traf;
	LiczbyStat[] numer;
	/**
	 * trafsum, maxprzerwy, przerwytraf, trafsumplus, trafsysall and trafsysallplus are indexed by
	 * hit count, from 0 to iltyp_ogran.
	 */
	long[] trafsum;
	long[] maxprzerwy;
	long[] przerwytraf;
	long[] trafsumplus;
	long[] trafsysall;
	long[] trafsysallplus;
	/**
	 * Indexed by hit count from 0 to k; typujLiczby reallocates it per draw, and most
	 * sprawdzWygrana variants reallocate it per call.
	 */
	int[] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	/**
	 * tabtyppoprz and pluspoprz hold the picks that are restored while opcjetypowan does not allow
	 * a change.
	 */
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus;
	long zakladow;
	
	int nrlos;
	/**
	 * liczbawyst[i] holds number i+1 and the number of results it has appeared in since the last
	 * reset.
	 */
	int[][] liczbawyst;
	
	int celoptym;
	/**
	 * Draw-number bounds that generujWynik uses to set blokada; a value of 0 disables that bound.
	 */
	int zliczajodlos;
	int zliczajdolos;
	
	
	GrupaStatystyczna[] grupy; 
	
	byte[] tabtyp; 
	byte[] typorg; 
	byte[] wyniklos;
	/**
	 * The previous result, kept when generujWynik replaces wyniklos.
	 */
	byte[] wyniklosost;
	
	byte plus;
	boolean testowanie; 
	/**
	 * While true, the sprawdzWygrana variants still compute hits but add nothing to the totals.
	 */
	boolean blokada;
	boolean grajzplusem;
	boolean liczby_na_tak=true;

	byte[] staleliczby;
	byte[] wykluczoneliczby;
	byte[] liczbylostab;
	/**
	 * Has n+1 slots so a drawn number indexes it directly; slot 0 stays 0.
	 */
	byte[] tabrzut;
	int ILOSCTYP_PONAD;
	
	
	TrendyStatystyki trendy;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	
	/**
	 * trendy and staleLosoweWyklMiks are created before resetujStatystyke, which calls
	 * trendy.resetuj. With no parm, default parameters are built and celoptym becomes min(maxs,
	 * iltyporg), e.g. 6 for maxs 6 and 10 picks. Whether a plus number is played ends up following
	 * wybor.grazplus, which replaces the grajzplusem argument.
	 */
	public GalteniaRainbow(LottoGry.gra wybor, int iltyp,int iltyporg,int ilskr, Integer idsystemu,
			GeneratorWynikow generator, OpcjeTypowan opcjetypowan, ParametryRainbowMax parm,
			boolean grajzplusem, Galtenia_2 stat_podrzedna, GalteniaSortujaca statsort)
	{
		this.wybor=wybor;
		this.generator=generator;
		this.iltyp=iltyp;
		this.iltyporg=iltyporg;
		this.ilskr=ilskr;
		this.grajzplusem=grajzplusem;
		this.opcjetypowan=opcjetypowan;
		statpodrzedna=stat_podrzedna;
		if(statpodrzedna!=null)
		{
			iltyppodrz=statpodrzedna.pobierzIloscTyp();
		}
		this.statsort=statsort;
		
		testowanie=false;
		if(parm==null)
		{
			this.parm= new ParametryRainbowMax(wybor);
			this.parm.ustawDomyslneWartosci();
			celoptym= Matematyka.min(wybor.maxs,iltyporg);
		}
		else
		{
			this.parm=parm;
			celoptym=parm.celoptym;
		}
		
		trendy = new TrendyStatystyki(wybor,iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor,iltyporg);
		
		if(wybor.grazplus)statplus = new GalteniaLiczbNiepowiazana( wybor.n,1,1);

		resetujStatystyke();
		if(opcjetypowan!=null) opcjetypowan.przygotujDoTypowania();
		
		this.grajzplusem=this.wybor.grazplus;
	}

	
	@Override
	public void resetujStatystyke()
	{
		ilosctypowall=0;
		// ILOSCTYP_PONAD is iltyp plus a quarter of it (at least 1), capped at n: 6 picks give 7,
		// 12 give 15, and 48 of 49 give 49.
		ILOSCTYP_PONAD = Matematyka.min(iltyp+Matematyka.max(iltyp/4, 1),wybor.n);
		// New LiczbyStat objects discard all history; the groups built below receive this new
		// array, which is why they are rebuilt after it.
		numer= new LiczbyStat[wybor.n];
		for(int i=0;i<wybor.n;i++)
			numer[i] = new LiczbyStat(wybor,i+1);
		teczaplus= new float[wybor.n][2];
		// iltyp_ogran is iltyporg raised to at least mins and capped at k; for example, 10 picks
		// in a 6-of-49 game give 6, so the hit-count arrays have 7 slots.
		iltyp_ogran = Matematyka.min( Matematyka.max(iltyporg,wybor.mins), wybor.k); 
		wyniklos=null;
		typorg=null;
		
		tabtyp = new byte[wybor.n];
		trafsum = new long[iltyp_ogran+1];
		trafsumplus= new long[iltyp_ogran+1];
		przerwytraf= new long[iltyp_ogran+1];
		maxprzerwy= new long[iltyp_ogran+1];

		trafsysall = new long[iltyp_ogran+1];
		trafsysallplus= new long[iltyp_ogran+1];
		
		tabrzut= new byte[wybor.n+1];
		
		nrlos=0;
		
		if(statodsiewajaca!=null) statodsiewajaca.resetujStatystyke();
		
		liczbawyst=new int[wybor.n][2];
		
		// The four groups are recreated with the current iltyp and parm, and their hit counts
		// restart at 0, so pobierzTypy first sees them in this order.
		grupy= new GrupaStatystyczna[4];
		
		grupy[0]= new GrupaStatystycznaPrzerwy(wybor,iltyp,parm,numer);
		grupy[1]= new GrupaStatystycznaGestosc(wybor,iltyp,parm,numer);
		grupy[2]= new GrupaStatystycznaWystepowanie(wybor,iltyp,parm,numer);
		grupy[3]= new GrupaStatystycznaSerie(wybor,iltyp,parm,numer);
		trendy.resetuj();
		if( statsort!=null ) statsort.przygotuj();
		// Column 0 of liczbawyst gets the number itself; the counts in column 1 stay 0 from
		// allocation.
		for(int i=0;i<wybor.n;i++) liczbawyst[i][0]=i+1;
	}
	
	@Override
	public void ustawIloscTypowanych(int iltyp)
	{ this.iltyp=iltyp; }
	
	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu podglad)
	{this.podglad=podglad;}
	
	/**
	 * Needs wyniklos and tabtyp. For each number it reports whether the number was drawn, whether
	 * it was among the first iltyp picks and, when drawn and a plus exists, whether it equals the
	 * plus. The groups update only after every LiczbyStat has advanced, since their formulas read
	 * those objects.
	 */
	private void aktualizujStatystykeLiczb()
	{
		for(int i=0;i<wybor.n;i++)
		{
			if(jestwWynikach(numer[i].numer))
			{
				byte plusik = generator.pobierzPlusa();
				boolean czyplus=false;
				if(plusik!=-1)
				{ if(numer[i].numer==plusik) czyplus=true; }
				
				numer[i].kolejneLosowanie(true,jestwTypach(numer[i].numer),czyplus);
			}
			else
			{ numer[i].kolejneLosowanie(false,jestwTypach(numer[i].numer)); }
		}
		for(int i=0;i<grupy.length;i++) grupy[i].aktualizujStatystyke(wyniklos);
	}
	
	/**
	 * typorg keeps a copy of the merged ranking before mixing, filtering and plus placement change
	 * tabtyp.
	 */
	private void przygotujTypy()
	{
		tabtyp=grupy[0].pobierzTypy(wybor,iltyporg,grupy);
		typorg=tabtyp.clone();
	}
	
	@Override
	public void ustawZliczanie(int zliczajodlos,int zliczajdolos)
	{
		this.zliczajodlos= zliczajodlos;
		this.zliczajdolos= zliczajdolos;
	}
	
	/**
	 * The generator is advanced first; if it has no next result, the picks are still built and
	 * handed to it, and KoniecWynikowException is thrown only at the end. The merged ranking then
	 * passes through mixing with the subordinate statistic, statodsiewajaca, reversal, the
	 * opcjetypowan rules, staleLosoweWyklMiks, plus placement and statsort before
	 * generator.ustalTypy.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		boolean krk=false;
		nrlos++;
		// Allocated here so that sprawdzWygranaKrotnosc can index it for this draw.
		trafwektor= new int[wybor.k+1];
		try
		{ generator.nastepny(); }
		catch(KoniecWynikowException e) { krk=true; }
		
		przygotujTypy();
		if( podglad.poziom>= LottoGry.TrybyPodgladu.duzy.poziom)
		{
			System.out.println("____________________");
			System.out.println("Losowanie: "+nrlos);
			System.out.println();
		}
	
		
		if(podglad.poziom>= LottoGry.TrybyPodgladu.duzy.poziom )
		{
			System.out.print("Wytypowano: ");
			for(int j=0;j<iltyp;j++)
			{
				System.out.print(tabtyp[j]+", ");
			}
			System.out.println();
		}
		
		if( statpodrzedna!=null )
		{
			// The finally block mixes even when the subordinate runs out of results, so both
			// statistics' picks are combined for the final draw. miksujLiczby must already be set
			// through ustawRodzajMiksowania; without rodzajMiksowania, mode 0 is used.
			try
			{ statpodrzedna.typujLiczby(); }
			catch(KoniecWynikowException e)
			{
				krk=true; 
			}
			
			finally
			{
				if(opcjetypowan!=null)
				{
					// When zmienstatystyke is set, mixing is skipped here because tabtyp may be
					// replaced by the subordinate's picks further down.
					if( opcjetypowan.zmienstatystyke ==false)
					{
						miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
						if(rodzajMiksowania!=null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
						else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
					}
				}
				else
				{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if(rodzajMiksowania!=null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}	
					
		}
		
		
		
		if( statodsiewajaca!=null ) tabtyp=statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);
		
		// Reversing the whole array puts the numbers ranked last into the first iltyp places.
		if( liczby_na_tak==false ) tabtyp = Sortowanie.odwrocTablice(tabtyp);
		
		if(opcjetypowan!=null)
		{
			// The first draw seeds the stored picks, so the restore branch below has something to
			// copy.
			if(tabtyppoprz==null)
			{
				tabtyppoprz=tabtyp.clone();
				if(wybor.grazplus) pluspoprz=plus;
			}
			// When czyZmieniacLiczby is true, the picks are reversed, replaced by a copy of the
			// subordinate's picks and plus, or kept and remembered. When it is false and neither
			// flag is set, the remembered picks and plus come back, so the ticket stays as it was.
			if(opcjetypowan.czyZmieniacLiczby())
			{
				if( opcjetypowan.odwroctablicetypow)
				{
					tabtyp=Sortowanie.odwrocTablice(tabtyp);
				}
				else
				{
					if(opcjetypowan.zmienstatystyke)
					{
						if(statpodrzedna!=null)
						{
							tabtyp=statpodrzedna.pobierzTypy().clone();
							if(wybor.grazplus) plus=statpodrzedna.pobierzTypPlusa();
						}
					}
					else
					{
						tabtyppoprz=tabtyp.clone();
						if(wybor.grazplus) pluspoprz=plus;
					}
				}
			}
			else if( opcjetypowan.zmienstatystyke==false && opcjetypowan.odwroctablicetypow==false)
			{
				tabtyp=tabtyppoprz.clone();
				if(wybor.grazplus) plus=pluspoprz;
			}
		}
		
		// Without opcjetypowan, the numbers are treated as changeable on every draw.
		if(opcjetypowan != null) staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());


		
		
		if(grajzplusem)
		{ if(generator.pobierzPlusa()!=-1)
			{
				 plus = statplus.typujLiczby()[0];
				// miejsc is the position offered to the plus: iltyp minus ileliczblos, minus 1,
				// minus the number of staleliczby. For example, 6 picks, 1 random and 2 fixed give
				// 2.
				int miejsc= iltyp-ileliczblos-1-(staleliczby!=null?staleliczby.length:0);
				// czyjest is true when the plus is not among the first iltyp picks. Only then is
				// it passed to Sortowanie.podstawLiczbe at miejsc, or, when miejsc is negative,
				// replaced by the first pick.
				boolean czyjest=true;
				for(int j=0;j<iltyp;j++)
				{ if(tabtyp[j]==plus) czyjest=false; }
				if(czyjest)
				{
					if(miejsc>=0) Sortowanie.podstawLiczbe(tabtyp,plus,miejsc);
					else plus=tabtyp[0];
				}
			}
		}
		// staleLosoweWyklMiks has the last say on both tabtyp and the plus, so it may change the
		// plus chosen above.
		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());


		if( statsort!=null ) tabtyp=statsort.pobierzTypy( tabtyp );
		
		generator.ustalTypy( tabtyp );
		if(grajzplusem)
		{ if(generator.pobierzPlusa()!=-1)
			{ generator.ustalTypPlusa( plus ); } }
		
		// Thrown after the generator has the picks, so callers see the end only once the last
		// picks are set.
		if(krk) throw new KoniecWynikowException();
	}
	
	
	@Override
	public void generujWynik()
	{
		// blokada is cleared first and worked out again from the range on each draw. If there is
		// no result, the method returns with blokada false and no statistics updated. Example:
		// zliczajodlos 10 and zliczajdolos 100 count draws 10 through 100.
		blokada=false;
		wyniklosost=wyniklos;
		wyniklos=generator.pobierzWynikLos();
		if(wyniklos==null) return;
		if(statsort!=null) statsort.wynikLosowania(wyniklos, tabtyp);
		if(statpodrzedna!=null) statpodrzedna.generujWynik();
		if(zliczajodlos>0)
		{
			if(nrlos<zliczajodlos) blokada=true;
			else blokada=false;
		}
		if(zliczajdolos>0)
			if(nrlos>zliczajdolos) blokada=true;
		
		// tabrzut is cleared on each draw and then marks each drawn number with 1; values outside
		// 1..n are skipped, so neither it nor liczbawyst is indexed out of range.
		for(int i=0;i<=wybor.n;i++) tabrzut[i]=0;
		for(int i=0;i<wybor.k;i++)
		{
			if(wyniklos[i]<1 || wyniklos[i]>wybor.n) continue;
			tabrzut[wyniklos[i]]=1;
			liczbawyst[ wyniklos[i]-1 ][1]++;
		}
		
		if( podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom )
		{
			System.out.print("Wynik losowania: "); 
			for(int i=0;i<wybor.k;i++) System.out.print(wyniklos[i]+", ");
			System.out.println();
		}
				
		// Statistics update after tabrzut is filled, and the groups' hit counts compare their
		// previous rankings with this result.
		aktualizujStatystykeLiczb();
		if(statpodrzedna!=null) miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		
		if(wybor.grazplus) statplus.kolejneLosowanie( new byte[]{generator.pobierzPlusa()} );
		
		// opcjetypowan receives the full result, the picks and the generator's hit count after the
		// statistics have advanced.
		if(opcjetypowan!=null)opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(),tabtyp, generator.ileTrafiono());
		
		if(statodsiewajaca!=null) statodsiewajaca.nastepneLosowanie(wyniklos);
	}
	
	
	/**
	 * With a template, counts pairs where a result equals the pick at position typ.pozycja(k) for
	 * k below iltyp; without one, takes the generator's count.
	 */
	@Override
	public int sprawdzWygranaTylko(SzablonTyp typ)
	{
		int traf=0;
		if(typ!=null)
		{
			for(int j=0;j<wybor.k;j++)
			{
				for(int k=0;k<iltyp;k++)
				{ if( tabtyp[ typ.pozycja(k) ]==wyniklos[j] ) traf++;  } 
			}
		}
		else
			traf=generator.ileTrafiono();
		return traf;
	}
	
	/**
	 * Indexes by the value sprawdzWygranaTylko returns here for the current draw.
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc)
	{
		// Adds krotnosc at the current hit count to trafwektor and trafsysall, and adds krotnosc
		// to zakladow; for example, krotnosc 5 with 2 hits adds 5 to slot 2. typujLiczby must
		// already have allocated trafwektor.
		int trafiono=sprawdzWygranaTylko(null);
		if(!blokada)
		{
			trafwektor[trafiono]+=krotnosc;
			trafsysall[trafiono]+=krotnosc;
			zakladow+=krotnosc;
		}
		return trafwektor;
	}
	
	/**
	 * In system mode nothing is counted: the method only prints trafwektor and returns the field
	 * traf set by the last sprawdzWygrana(SzablonTyp). Otherwise new vectors count one ticket:
	 * index 0 of the generator's answer is the main hit count, index 1 is the plus count, and -1
	 * in either skips that tally.
	 */
	public int sprawdzWygrana(byte[] zaklad, boolean systemowo, boolean czyplus)
	{
		if(systemowo)
		{
			if( trafwektor!=null)
			{
				if( podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
				{
					System.out.println("Trafiono systemem:");
					for(int i=0;i<trafwektor.length;i++)
					{ System.out.print(i+"-"+trafwektor[i]+", "); }
					System.out.println();
				}
			}
		}
		else
		{
			trafwektor=new int[wybor.k+1];
			trafwektorplus=new long[wybor.k+1];
			int[] traftab=generator.ileTrafiono( zaklad, czyplus);
			if(!blokada)
			{
				if( traftab[0] >-1 )
				{
					trafwektor[traftab[0]]++;
					trafsysall[traftab[0]]++;
				}
				if( traftab[1] >-1 )
				{
					trafwektorplus[traftab[1]]++;
					trafsysallplus[traftab[1]]++;
				}
				zakladow++;
			}
			return traftab[0];
		}
		return traf;
	}
	
	@Override
	public void podsumowanieTrafieniaSys()
	{
		if( podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
			{ System.out.print(i+"-"+trafwektor[i]+", "); }
			System.out.println();
		}
	}
	
	@Override
	public int[] sprawdzWygranaSys(byte[] zaklad, SzablonTyp typ, boolean czyplus)
	{
		// Both vectors are reallocated, so they hold only this ticket, while trafsysall and
		// trafsysallplus keep accumulating.
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		int[] traftab=generator.ileTrafiono( zaklad, wybor.grazplus && czyplus);
		if(!blokada)
		{
			if( traftab[0] >-1 )
			{
				trafwektor[traftab[0]]++;
				trafsysall[traftab[0]]++;
			}
			if( traftab[1] >-1 )
			{
				trafwektorplus[traftab[1]]++;
				trafsysallplus[traftab[1]]++;
			}
			zakladow++;
		}
		return traftab;
	}
	
	/**
	 * Each bank becomes tabtyp in turn, so afterwards pobierzTypy returns the last bank; the
	 * vectors sum over every bank of this call.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bufor, SzablonTyp typ, boolean czyplus)
	{
		trafwektor=new int[wybor.k+1];
		trafwektorplus=new long[wybor.k+1];
		
		for(int i=0;i<bufor.pobierzIloscBankow();i++)
		{
			tabtyp = bufor.pobierzBank(i);
			
			int[]traftab=generator.ileTrafiono( tabtyp, czyplus);
			
			if(!blokada)
			{
				if( traftab[0] >-1 )
				{
					trafwektor[ traftab[0] ]++;
					trafsysall[ traftab[0] ]++;
				}
				if( traftab[1] >-1 )
				{
					trafwektorplus[ traftab[1] ]++;
					trafsysallplus[ traftab[1] ]++;
				}
				zakladow++;
			}
		}
		if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom && bufor.pobierzIloscBankow()>0)
		{
			System.out.println("Trafiono systemem:");
			for(int i=0;i<trafwektor.length;i++)
			{ System.out.print(i+"-"+trafwektor[i]+", "); }
			System.out.println();
		}
		
		return trafwektor;
	}
	
	@Override
	public int sprawdzWygrana(SzablonTyp typ)
	{
		// traf indexes arrays of length iltyp_ogran+1, so it must stay within that bound.
		traf=sprawdzWygranaTylko(typ);
		if(!blokada)
		{
			// A draw without a plus hit is tallied in trafsumplus[0], whatever the main count.
			if( generator.trafionoPlus() )
			trafsumplus[traf]++;
			else trafsumplus[0]++;
			
			trafsum[traf]++;
			// Each count's gap grows by one, then the gap of the count just reached resets to 0.
			// Once a count has been hit, maxprzerwy keeps its gap minus 1. Example: a first hit on
			// draw 4 raises the gap to 4 and records 3 (draws 1-3); the next hit on draw 10
			// records 5 (draws 5-9).
			for(int i=0;i<przerwytraf.length;i++)
			{
				przerwytraf[i]++;
				if(przerwytraf[i]>maxprzerwy[i] && trafsum[i]>0)
				maxprzerwy[i]=Matematyka.max(maxprzerwy[i],przerwytraf[i]-1);
			}
			
			przerwytraf[traf]=0;
		}
		
		if(podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom)
		{ System.out.println("Trafiono: "+traf); }

		generator.ileTrafiono();
		return traf;
	}
	
	@Override
	public void podsumowanie()
	{
		// Prints totals up to min(iltyp, maxs) hits; the per-number list appears only at the
		// maksymalny level.
		if( podglad.poziom>LottoGry.TrybyPodgladu.sredni.poziom )
		{
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			{ System.out.print(i+"-"+trafsum[i]+", "); }
			System.out.println("\nLiczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");
			for(int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++)
			{ System.out.print(i+"-"+maxprzerwy[i]+", "); }
		}
				
		if(podglad.poziom>=LottoGry.TrybyPodgladu.maksymalny.poziom )
		{
			int k;
			
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int sum=0;
			for(k=0;k<wybor.n;k++)
			{ System.out.print("Liczba: "+liczbawyst[k][0]+" - "+liczbawyst[k][1]+" razy; "); sum+=liczbawyst[k][1]; }
			System.out.println("\nW sumie: "+sum+" razy\n");
		}
	}
	
	@Override
	public String[] podsumowaniestr()
	{
		// The first string lists trafsum as "hits-count" pairs separated by ", " with no separator
		// after the last, e.g. "0-12, 1-5, 2-0"; the second lists maxprzerwy in the same format.
		String[] t=new String[2];
		t[0]="";
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		{ t[0]=t[0]+i+"-"+trafsum[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", "); }
		t[1]="";
		for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
		{ t[1]=t[1]+i+"-"+maxprzerwy[i]+(i==Matematyka.min(wybor.k,iltyp)?"":", "); }
		return t;
	}
	
	@Override
	public long[][] podsumowanietab()
	{
		// The clones stop a caller from altering the live counters; the rows are trafsum,
		// maxprzerwy and przerwytraf.
		long[][] t = { trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone() };
		return t;
	}

	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if(!wybor.grazplus) return false;
		return (generator.trafionoPlus() );
	}

	
	@Override
	public byte pobierzTypPlusa()
	{
		if(!wybor.grazplus) return -1;
		return plus;
	}
	
	@Override
	public void ileLiczbLos(int ileliczblos)
	{
		// Each of these setters passes all three current settings to staleLosoweWyklMiks, so the
		// latest call carries the latest value of each.
		this.ileliczblos=ileliczblos;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);
	}
	
	@Override
	public byte[] pobierzLiczbyLos()
	{ return staleLosoweWyklMiks.pobierzLosoweLiczby(); }
	
	/**
	 * The array is cloned, so later changes by the caller do not reach the stored numbers.
	 */
	@Override
	public void staleLiczby(byte[] staleliczby)
	{ this.staleliczby=staleliczby.clone(); staleLosoweWyklMiks.ustawLiczby(this.staleliczby, wykluczoneliczby, ileliczblos); }
	
	@Override
	public void wykluczoneLiczby(byte[] wykluczone)
	{ wykluczoneliczby=wykluczone.clone(); staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos); }
	
	@Override
	public int pobierzIloscTyp()
	{ return iltyporg; }
	
	@Override
	public int[] pobierzSumeTrafienSys()
	{ return trafwektor; }
	
	/**
	 * The caller's array is stored, not copied, so hits counted here accumulate in it.
	 */
	@Override 
	public void ustawTabliceTrafien(long[] trafsum)
	{this.trafsum=trafsum;}
	
	@Override
	public long[] pobierzSumeTrafien(boolean czyplus)
	{ if(czyplus) return trafsumplus; return trafsum; }
	
	@Override
	public byte[] pobierzTypy()
	{ return tabtyp; }
	
	@Override
	public void zablokuj(boolean blokada)
	{ this.blokada=blokada; }
	
	public void ustawGenerator(GeneratorWynikow generator)
	{this.generator=generator;}
	
	@Override
	public Object pobierzParametry()
	{ return parm; }
	
	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca)
	{ this.statodsiewajaca=statodsiewajaca; }
	
	boolean jestwTypach(int liczba)
	{
		// Only the first iltyp picks count as chosen.
		for(int j=0;j<iltyp;j++)
			if( liczba==tabtyp[j] ) 
			{ return true; }
		return false;
	}
	
	boolean jestwWynikach(int liczba)
	{
		for(int j=0;j<wyniklos.length; j++)
			if( liczba==wyniklos[j] )
			{ return true; }
		return false;
	}
	
	
	/**
	 * Scans hit counts from min(iltyp, maxs) downward and takes the highest one whose
	 * pobierzPrawdTrafieniaDlaTypowanych value, doubled when below ilosclosmax/2, fits within
	 * ilosclosmax. With ilosclosmax 1000, a value of 300 doubles to 600 and is accepted, while
	 * 1500 is skipped and the next lower count is tried. If none fits, celoptym stays unchanged.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax)
	{
		
		int ceoptzak=Matematyka.min(iltyp, wybor.maxs);
		for(int i=ceoptzak;i>=0;i--)
		{
			double ceoptilzak=wybor.pobierzPrawdTrafieniaDlaTypowanych(ceoptzak, i,false);
			if(ceoptilzak<ilosclosmax/2)
				ceoptilzak*=2;
			if((int)(ceoptilzak)<=ilosclosmax)
			{ celoptym=i; parm.celoptym=celoptym; break; }
		}
		
		this.ilosclosmax=ilosclosmax;
	}
	
	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow generator, int ilosclosmax, float prawdtrafnisk
			, EnumAutotestRodzOptym rodzajoptym)
	{
		this.autotest=autotest;
		this.generator_org=generator;
		
		
		// Defaults are restored before the Zmienna fields are collected, so every autotest starts
		// from them.
		parm.ustawDomyslneWartosci();
		this.rodzajoptym=rodzajoptym;
		
		przygotujCeleOptymalizacji(ilosclosmax);
		
		// Reads parm's declared fields through reflection; the loop stops one short of the array
		// length, so the last entry is not examined. Fields whose Zmienna has an sptestu other
		// than brak become test variables, and a failed read is printed and that field skipped.
		for(int j=0;j<parm.getClass().getDeclaredFields().length-1;j++)
		{
			Field[] f = parm.getClass().getDeclaredFields();
			if( f[j].getType() ==Zmienna.class )
			{
				Zmienna zm=null;
				try {
					zm = (Zmienna)f[j].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if(zm!=null)
					if( zm.sptestu!=SposobTestuEnum.brak)
						autotest.dodajZmiennaTestowa( zm );
			}
		}
		
		autotest.ustawKlaseTestowa(this);
	}
	
	@Override
	public Zmienna wykonajKolejnyTest()
	{
		testowanie= true;
		
		// Each run uses a new generator from generator_org and a full reset, so runs share no
		// results or statistics.
		generator=generator_org.getInstance();
		resetujStatystyke();
		
		// Each pass picks, reads the result and scores it; the picks made by the call that throws
		// are never scored.
		while(true)
		{
			try
			{ typujLiczby(); } 
			catch (KoniecWynikowException e)
			{
				podsumowanie();
				
				// parm.skutecznosc is replaced by a new Zmienna labelled with the summary strings
				// and the winnings, holding the objective value.
				parm.skutecznosc=new Zmienna("Podsumowanie [max.prz]=> "+this.podsumowaniestr()[0]+
						"["+this.podsumowaniestr()[1]+"] (wygrana "+this.pobierzWygranePLN()+")",	
						TypWartosciEnum.tdouble, SposobTestuEnum.brak);
				
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
				
				
				return parm.skutecznosc;
			}
			generujWynik();
			this.sprawdzWygrana(null);
		}
	}
	
	@Override
	public void przygotujDoTestu()
	{
	}
	
	/**
	 * Uses the payout row for max(min(maxs, iltyp), mins) picks (e.g. 6 for 10 picks with maxs 6)
	 * and sums payout times total for each hit count up to that number.
	 */
	float pobierzWygranePLN()
	{
		float suma=0;
		int optypmin = Matematyka.max(Matematyka.min(wybor.maxs, iltyp),wybor.mins);
		for(int i=0; i<=optypmin; i++)
		{ suma += wybor.tabwygr.twygr[optypmin][i]*trafsum[i]; } 
		return suma;
	}
	
	
	/**
	 * Returns 0 when rodzajoptym is null. lzaknaj is the full-system size for iltyp and
	 * ilosctrafien multiplied by the draw count.
	 */
	double pobierzWartFunkcjiCelu()
	{
		double suma=0;

		int ilosctrafien=Matematyka.max(Matematyka.min(wybor.maxs,iltyp),wybor.mins);
		long najtr=Long.MIN_VALUE;
		int najtren=Matematyka.min(ilosctrafien,iltyp);
		long lzaknaj=(long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,ilosctrafien) *nrlos;
		
		// najtren becomes the hit count with the largest value still below lzaknaj and a positive
		// payout, and najtr keeps that value truncated to long; if no count qualifies, najtren
		// stays min(ilosctrafien, iltyp).
		for(int j=0;j<=Matematyka.min(iltyp,ilosctrafien);j++)
		{
			double pop = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilosctrafien,j,false);
			if( pop > najtr && pop<lzaknaj && wybor.tabwygr.twygr[ilosctrafien][j]>0 )
			{ najtr=(long)wybor.pobierzPrawdTrafieniaDlaTypowanych(ilosctrafien,j,false); najtren=j; }
		}
		if(rodzajoptym!=null)
		switch(rodzajoptym)
		{
		// Each count that pays more than kosztzakl, was hit at least once and has a value below
		// lzaknaj adds najtr divided by its longest gap, so shorter maximum gaps raise the result;
		// najtr 1000 and a gap of 250 add 4.
		case przerwymax_min:
			suma=1;
			for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
			{
				double pop = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
				if(wybor.tabwygr.twygr[ilosctrafien][ Matematyka.min(i,ilosctrafien) ] > wybor.kosztzakl)
				if( pop<lzaknaj && trafsum[i]>0)
				{
					// The quotient is computed in double. A maxprzerwy[i] of 0 is treated as 1.
					suma+= (double)najtr/ Matematyka.max(maxprzerwy[i ],1L);
				}
			}
			if(suma==0 && wybor.tabwygr.twygr[ilosctrafien][najtren]==0) suma+= trafsum[najtren];
			break;
			
		// Sums winnings up to najtren, then scales the sum by 1 plus the current gap of najtren
		// over the draw count: 200 with a gap of 50 in 200 draws becomes 250. If the result is 0
		// and najtren pays nothing, the sum of hit count times total is used instead.
		case przerwaost_max:
			for(int i=0;i<=najtren;i++)
			{
				suma+=trafsum[i]*wybor.tabwygr.twygr[ilosctrafien][i];

			}
			if(przerwytraf[najtren]>0 && trafsum[najtren]>0)
				suma*= 1+((float)przerwytraf[najtren]/nrlos);
			if(suma==0 && wybor.tabwygr.twygr[ilosctrafien][najtren]==0)
			{ for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
				suma+=trafsum[i]*i;
			}
			break;
			
		// For hit counts 1 and up, pop is compared with nrlos. When pop exceeds nrlos, nrlos/pop
		// is below 1, so any count hit at least once adds 1/trafsum[i] to aaa. Otherwise, a paying
		// count hit more often than nrlos/pop multiplies wartwygr by that ratio: nrlos 1000, pop
		// 50 and 30 hits give 1.5. wartwygr only grows and aaa starts at 1, so the result is at
		// least 2.
		case iloscwygr_niskich:
			double wartwygr=1;
			float aaa=1;
			for(int i=1;i<=Matematyka.min(iltyp,wybor.k);i++)
			{
				double pop = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp,i,false);
				if( pop>nrlos )
				{
					if( trafsum[i]>nrlos/pop )
						aaa+=1.0/trafsum[i];
				}
				else if(trafsum[i]>0 && wybor.tabwygr.twygr[ilosctrafien ][Matematyka.min(i,najtren)] >0 )
					if( trafsum[i]>nrlos/pop )
						wartwygr*=( trafsum[i]/(double)(nrlos/pop));
				
			}
			
			suma= wartwygr*(1+aaa);
			break;
			
			
		case iloscwygr_wysokich:
			
			for(int i=0;i<=Matematyka.min(wybor.k,iltyp);i++)
			{
				// a hit count is skipped when some count from maxs up to it was never hit
				boolean pomin=false;
				for(int j=wybor.maxs;j<i;j++)
				{
					if(trafsum[j]==0 && trafsum[i]>0) { pomin=true; break; }
				}
				if(pomin) continue;
				
				// Each counted hit count i adds its total times the full-system payout per ticket:
				// for each j up to min(i, ilosctrafien), the payout for j times trafiena[j],
				// divided by the system size.
				long[] trafiena = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp,ilosctrafien),ilosctrafien, i, false);
				double lzakpel = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp,ilosctrafien);
				for(int j=0;j<=Matematyka.min(i,ilosctrafien);j++)
				{
					double wartwzgl= wybor.tabwygr.twygr[ilosctrafien][j] *trafiena[j] /lzakpel;
					suma+=trafsum[i]*wartwzgl;
				}
			}
			if(suma==0 && wybor.tabwygr.twygr[ilosctrafien][najtren]==0) suma+= trafsum[najtren];
		break;
		
		case najlepsza_kolejnosc:
			// Delegates to trendy with the draw count and the totals.
			suma=trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);
			break;
		}
		
		return suma;
		
	}
	
	@Override
	public boolean sprawdzWarStop()
	{
		// Adds nrlos-1 to the shared static total and always returns false, so stopping is left to
		// the caller.
		ilosctypowall+=(nrlos-1);
		if( podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom)
		System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania()
	{
		return generator.pobierzWynikLos();
	}
	
	@Override
	public String toString()
	{ return "Galtenia probabilistyczna"; }

	
	@Override
	public void ustawTypujLiczbyNaTak(boolean naTak)
	{ liczby_na_tak=naTak; }
	
	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus)
	{this.trafsumplus=trafsumplus;}

	/**
	 * Must be called before typujLiczby whenever a subordinate statistic is set, because
	 * typujLiczby and generujWynik then use miksujLiczby without a null check.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby)
	{ this.rodzajMiksowania=rodzajMiksowania; this.miksujLiczby=miksujLiczby; }

	
}
