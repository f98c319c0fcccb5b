/*
 * Picks lotto numbers by planning, for each number, which of the next 50 draws should contain it,
 * and ranks numbers by how soon their next planned draw is and how crowded the rest of their plan
 * is. The inner engine keeps that plan and moves one row forward per draw. The outer class drives
 * each round: typujLiczby fetches the next draw and builds the typed list, generujWynik feeds the
 * draw back to the engine, and the sprawdzWygrana methods tally hits per hit count.
 * wykonajKolejnyTest repeats this loop to score parameter sets for the autotest. ustawTrybPodgladu
 * must be called before typing, since the view level is read without a null check.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.LottoGry.TrybyPodgladu;
import Lordetra.LottoGry.gra;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class GalteniaPrzewidywanPrzerw implements Galtenia_2, Testowanie
{

/**
 * Non-static inner class, so typujLiczby reads the outer numer array directly; it is rebuilt by
 * every resetujStatystyke.
 */
class GalteniaPrzewidywanPrzerwSilnik
{
LottoGry.gra wybor = null;
/**
 * Row count of the plan; the plan wraps back to row 0 after this many draws.
 */
int iloscLosowanTest = 50;
int ileLosowanMax = 0;
/**
 * Per number, column 0 holds the 0-based index, column 1 the score and column 2 the occurrence
 * count; rows are reordered by the sorts in typujLiczby.
 */
float tabprawd[][] = null;
byte typowane[] = null;
int typrzut[] = null;
int iltyp = 0;
int numerLosowania = 0;
/**
 * Current row of przerwyTyp, the row that matches the draw now being processed.
 */
int wskLosowan=0;
/**
 * Indexed [row][number index]; 1 marks a planned hit and 0 a planned gap.
 */
float przerwyTyp[][] = null;
float tabwyst[] = null;
Random random;


GalteniaPrzewidywanPrzerwSilnik(LottoGry.gra wybor,int iltyp)
{
	this.wybor = wybor;
	this.iltyp=iltyp;
	typowane = new byte[this.wybor.n];
	tabprawd = new float[this.wybor.n][4];
	typrzut = new int[this.wybor.n + 1];
	numerLosowania = 0;
    ustalPrzerwy();
}


// ROZMIESZCZA LOSOWO (STALE ZIARNO) PLANOWANE TRAFIENIA KAZDEJ LICZBY
void ustalPrzerwy()
{ 
wskLosowan=0;
// A fresh Random with a fixed seed each time, so every rebuild reproduces exactly the same layout.
random = new Random(2);	
przerwyTyp = new float[iloscLosowanTest][wybor.n];
	for (int i = 0; i < wybor.n; i++)
	{
		// Planned hits per number follow the share k/n of the row count, minus one: for n=49 and
		// k=6, 50/(49/6)=6.12 becomes 6, then 5.
		int limit = (int) (przerwyTyp.length / (wybor.n / (float) wybor.k))-1 ;
		for (int nr = 0; nr < limit; nr++)
		{
			int losowy;
			losowy = random.nextInt(przerwyTyp.length);
			// A row already marked is retried by undoing the counter, so each number ends with
			// exactly limit distinct marked rows.
			if(przerwyTyp[losowy][i]==1) { nr--; }
			else 
			{
			przerwyTyp[losowy][i] = 1;
			}

		}
	}

}

void przypiszPrzerwy(float[] wartosci, float[][] tabela)
{


}



void nastepneLosowanie(byte[] wyniki, byte[] wystapienia)
{
	numerLosowania++;
	aktualizujStatystykeLiczb(wyniki, wystapienia);
}


void aktualizujStatystykeLiczb(byte[] wyniki, byte[] wystapienia)
{

	for (int i = 0; i < wybor.n; i++)
	{
		
		
		// A planned hit that did not happen: if the remaining plan is denser than 1.1·k/n (0.1347
		// for 6 of 49) and more than a third of the rows (16 of 50) have passed, one more hit is
		// marked on the latest free row.
		if (przerwyTyp[wskLosowan][i] == 1 && wystapienia[i + 1] == 0 )
		{
			float suma = 0;
			for (int j = (przerwyTyp.length-1); j > wskLosowan; j--)
			{
				if (przerwyTyp[j][i] == 1) { suma++; }
			}
		// On the last row no later rows exist, suma is 0 and 0/0 gives NaN in float, so neither
		// condition holds there.
		if(suma/(przerwyTyp.length-wskLosowan-1)>1.1f*wybor.k/wybor.n && wskLosowan>przerwyTyp.length/3 )
		{
			
			for (int j = (przerwyTyp.length-1); j > wskLosowan; j--)
			{
				if (przerwyTyp[j][i] == 0) { przerwyTyp[j][i]=1;  break;}
			}
		}
		}
   
		
		
		
        	// An unplanned appearance: if the remaining plan is sparser than 0.8·k/n (0.098 for 6
        	// of 49), the latest free row after the current one is marked as a hit.
        	if(przerwyTyp[wskLosowan][i] == 0 && wystapienia[i+1]==1)
        	{
        		float suma = 0;
    			for (int j = (przerwyTyp.length-1); j > wskLosowan; j--)
    			{
    				if (przerwyTyp[j][i] == 1) { suma++; }
    			}
    		
    		if(suma/(przerwyTyp.length-wskLosowan-1)<0.8f*wybor.k/wybor.n && wskLosowan>przerwyTyp.length/3) 
    		{
    			
    			for (int j = (przerwyTyp.length-1); j > wskLosowan; j--)
    			{
    				if (przerwyTyp[j][i] == 0) { przerwyTyp[j][i]=1;  break; }
    			}
       	     }
        	}

		}

	
	// After the last row the plan is rebuilt from the same seed and the pointer goes back to row
	// 0; otherwise it moves one row forward.
	if(wskLosowan>=(przerwyTyp.length-1)) ustalPrzerwy();
	else wskLosowan++;
}


byte[] typujLiczby()
{
	// Scores each number from the rows from wskLosowan onward; wystapienia and typowane use
	// 1-based numbers while this table is 0-based.
	for (int i = 0; i < wybor.n; i++)
	{
		tabprawd[i][0] = i;
		tabprawd[i][1] = 0;
		tabprawd[i][2] = numer[i].iloscwystapien;
		// Adds k/n for each row up to and including the next planned hit; with no hit left, it
		// adds k/n for every remaining row.
		for(int nr=wskLosowan;nr<przerwyTyp.length;nr++)
		{
		tabprawd[i][1] += wybor.k/(float)wybor.n;
		if(przerwyTyp[nr][i]==1) { break; }
		}
		// Over the R later rows holding h planned hits this subtracts R·k/n + h·(1−2k/n); with
		// R=10, h=2 and k/n=0.1 that is 1 + 1.6 = 2.6.
		for(int nr=wskLosowan+1;nr<przerwyTyp.length;nr++)
		{
		if(przerwyTyp[nr][i]==0) { tabprawd[i][1] -= wybor.k/(float)wybor.n;  }
		else { tabprawd[i][1] -= 1-wybor.k/(float)wybor.n; }
		}
	}
	// All rows are sorted by score, then the leading range is reordered by occurrence count, then
	// the first iltyp by score again; the direction of each sort comes from its boolean flag.
	Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 1, true);
	Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, Math.min(iltyp, wybor.n - 1), 2, false);
	Sortowanie.sortujSzybkoTabWymiarT(tabprawd, 0, iltyp - 1, 1, true);
	for (int i = 0; i < wybor.n; i++)
	{
		// Index plus one turns the row back into a lotto number; the same array is returned on
		// every call, so callers copy it.
		typowane[i] = (byte) (tabprawd[i][0] + 1);
 		
	}
	return typowane;
}
}


GalteniaOdsiewajaca statodsiewajaca;
GalteniaSortujaca statsort;
GeneratorWynikow generator;
GeneratorWynikow generator_org;
GeneratorWynikow generator_kopia;
Galtenia_2 statpodrzedna;
GalteniaLiczbNiepowiazana statplus;
ParametryAdaptacyjna parm;
RodzajMiksEnum rodzajMiksowania;
MiksujLiczby miksujLiczby;

TrybyPodgladu podglad;
OpcjeTypowan opcjetypowan;
AutotestParametrow autotest;
EnumAutotestRodzOptym rodzajoptym;
TrendyStatystyki trendy;
StaleLosoweMiksowanie staleLosoweWyklMiks;
GalteniaPrzewidywanPrzerwSilnik silnik;

/**
 * Static, so one counter is shared by all instances, and any instance's resetujStatystyke clears
 * it.
 */
static long ilosctypowall = 0;

gra wybor;
ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();
int iltyp, iltyporg, iltyp_ogran, ilskr;
int traf;
/**
 * Hit statistics indexed by hit count, sized iltyp_ogran+1 in resetujStatystyke.
 */
long trafsum[];
long maxprzerwy[];
long przerwytraf[];
long trafsumplus[];
long trafsysall[];
long trafsysallplus[];
/**
 * Per-check hit vector, indexed 0..k and replaced on every draw or check.
 */
int trafwektor[];
int ileliczblos;
int iltyppodrz;
int ileLosowanMax;
float teczaplus[][];
int ilosclosmax;
public byte tabtyppoprz[];
public byte pluspoprz;
long trafwektorplus[];
long zakladow;
int nrlos;
/**
 * Per number: column 0 the number, column 1 how many draws contained it.
 */
int liczbawyst[][];
int celoptym;
int zliczajodlos;
int zliczajdolos;
byte tabtyp[];
byte typrzut[];
byte typorg[];
byte wyniklos[];
byte wyniklosost[];
byte plus;
byte staleliczby[];
byte wykluczoneliczby[];
byte liczbylostab[];
byte tabrzut[];
boolean testowanie;
boolean blokada;
boolean grajzplusem;
boolean liczby_na_tak = true;
int ILOSCTYP_PONAD;
public LiczbyStatPrawdziwe numer[];


public GalteniaPrzewidywanPrzerw(gra wybor, int iltyp, int iltyporg, int ilskr, Integer zakres,
                       GeneratorWynikow generator, OpcjeTypowan opcjetypowan, boolean grajzplusem,
                       Galtenia_2 statpodrzedna, GalteniaSortujaca statsort, int ilosc,LiczbyStatPrawdziwe[] numer	)
{

// Requires a GeneratorWynikowLotto; any other generator type makes this cast throw
// ClassCastException.
ileLosowanMax=((GeneratorWynikowLotto)generator).iloscwyn-((GeneratorWynikowLotto)generator).nrloscounter;
this.numer=numer;
this.wybor = wybor;
this.generator = generator;
this.iltyp = iltyp;
this.iltyporg = iltyporg;
this.ilskr = ilskr;
this.grajzplusem = grajzplusem;
this.opcjetypowan = opcjetypowan;
this.statpodrzedna = statpodrzedna;

if (statpodrzedna != null) iltyppodrz = statpodrzedna.pobierzIloscTyp();
this.statsort = statsort;
testowanie = false;
parm = new ParametryAdaptacyjna(wybor);

celoptym = Matematyka.min(this.wybor.maxs, iltyporg);
// trendy must exist before resetujStatystyke, which calls trendy.resetuj().
trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
staleLosoweWyklMiks = new StaleLosoweMiksowanie(this.wybor, this.iltyporg);

if (wybor.grazplus)                                      // GRA Z PLUSEM SPRAWDZIæ!!!!
{
	statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);
}
resetujStatystyke();
if(opcjetypowan!=null) { opcjetypowan.przygotujDoTypowania(); }
// Overwrites the grajzplusem argument, so plus play follows only the game definition.
this.grajzplusem = this.wybor.grazplus;

}


@Override
public void resetujStatystyke()
{
ilosctypowall = 0;
// Typed count plus a quarter of it, at least one, capped at n: iltyp=6 gives 6+1=7.
ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n);

teczaplus = new float[wybor.n][2];
// Hit-count arrays run from 0 to this bound: iltyporg=6, mins=3, k=6 gives 6, so seven slots.
iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
wyniklos = null;
typorg = null;
tabtyp = new byte[wybor.n];
typrzut = new byte[wybor.n + 1];
for (int i = 0; i < wybor.n; i++)
tabtyp[i] = (byte) (i + 1);
// Fresh arrays here replace any arrays handed in through ustawTabliceTrafien or
// ustawTabliceTrafienPlus.
trafsum = new long[iltyp_ogran + 1];
trafsumplus = new long[iltyp_ogran + 1];
przerwytraf = new long[iltyp_ogran + 1];
maxprzerwy = new long[iltyp_ogran + 1];
trafsysall = new long[iltyp_ogran + 1];
trafsysallplus = new long[iltyp_ogran + 1];
tabrzut = new byte[wybor.n + 1];
nrlos = 0;
if (statodsiewajaca != null) statodsiewajaca.resetujStatystyke();
liczbawyst = new int[wybor.n][2];
trendy.resetuj();
if (statsort != null) statsort.przygotuj();
for (int i = 0; i < wybor.n; i++)
liczbawyst[i][0] = i + 1;
// A new engine resets the plan, the row pointer and the typing table together with the statistics.
silnik =new GalteniaPrzewidywanPrzerwSilnik(wybor,iltyp);
}

@Override
public void ustawIloscTypowanych(int iltyp)
{
this.iltyp = iltyp;

}


@Override
public void ustawTrybPodgladu(TrybyPodgladu podglad)
{
this.podglad = podglad;

}


private void przygotujTypy()

{
typorg = silnik.typujLiczby();
// Cloned because the engine returns one shared array that later steps would otherwise modify.
tabtyp = typorg.clone();
}




@Override
public void ustawZliczanie(int zliczajodlos, int zliczajdolos)
{
this.zliczajodlos = zliczajodlos;
this.zliczajdolos = zliczajdolos;

}


@Override
public void typujLiczby() throws KoniecWynikowException
{
boolean koniec = false;
// nrlos counts typing rounds and is the draw count used by the summaries and the objective
// function.
nrlos++;

trafwektor = new int[wybor.k + 1];
try
{

// Running out of draws only sets the flag: the typing below still reaches the generator, and the
// exception is rethrown at the end.
generator.nastepny();

}

catch (KoniecWynikowException e)
{
koniec = true;
}
przygotujTypy();

if (podglad.poziom >= TrybyPodgladu.duzy.poziom)
{

System.out.println("____________________");
System.out.println("Losowanie: " + nrlos);
System.out.println();

}
if (podglad.poziom >= TrybyPodgladu.duzy.poziom)
{

System.out.print("Wytypowano: ");
for (int j = 0; j < iltyp; j++)
System.out.print(tabtyp[j] + ", ");
System.out.println();
}


if (statpodrzedna != null) // GENEROWANIE STATYSTYKI ZALEZNEJ
{try {
statpodrzedna.typujLiczby(); // STAT. ZALEZNA ("PODRZEDNA" WZGLEDEM TEJ)
}
// KONIEC

catch (KoniecWynikowException e)
{
koniec = true;
}
finally{
// The finally block mixes even when the subordinate runs out of draws; miksujLiczby must have been
// set through ustawRodzajMiksowania, and a null kind mixes with kind 0.
if(opcjetypowan==null||!opcjetypowan.zmienstatystyke)
{
miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
if(rodzajMiksowania!=null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp,statpodrzedna.pobierzTypy());
else miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
}
}

}


if (statodsiewajaca != null) tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
if (!liczby_na_tak) tabtyp = Sortowanie.odwrocTablice(tabtyp);
if (opcjetypowan != null)
{
// The first list is stored as the fallback for rounds in which numbers must not change.
if (tabtyppoprz == null) // PIERWSZE LOSOWANIE
{
tabtyppoprz = tabtyp.clone();
if (wybor.grazplus) pluspoprz = plus;
}
// When numbers may change, the list is reversed, or taken from the subordinate, or else stored as
// the new fallback, in that order of priority.
if (opcjetypowan.czyZmieniacLiczby())
{
if (opcjetypowan.odwroctablicetypow)
{

tabtyp = Sortowanie.odwrocTablice(tabtyp);

}
else
if (opcjetypowan.zmienstatystyke)
{
if (statpodrzedna != null)
{
tabtyp = statpodrzedna.pobierzTypy().clone();
if (wybor.grazplus) plus = statpodrzedna.pobierzTypPlusa();
}
}
else
{
tabtyppoprz = tabtyp.clone();
if (wybor.grazplus) pluspoprz = plus;
}
}
else
if (!(opcjetypowan.zmienstatystyke||opcjetypowan.odwroctablicetypow))
{
// With no change allowed and neither reversal nor subordinate chosen, the previous list and plus
// are reused.
tabtyp = tabtyppoprz.clone();
if (wybor.grazplus) plus = pluspoprz;
}
}
if(opcjetypowan!=null) staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
else staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
// The generator receives the random numbers chosen during mixing before the typed list is set.
generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
if (grajzplusem && generator.pobierzPlusa() != -1)                                      // GRA Z PLUSEM SPRAWDZIæ!!!!
{
// The plus is taken from the top position of the typed list.
plus = tabtyp[0];
int limit = iltyp - 1 - ileliczblos - (staleliczby != null ? staleliczby.length : 0);
int brak = 1;
for (int m = 0; m < iltyp; m++)
if (tabtyp[m] == plus) brak = 0;
if (brak != 0)
{
if (limit >= 0) Sortowanie.podstawLiczbe(tabtyp, plus, limit);
else
plus = tabtyp[0];
}
}
// Excluding numbers can replace the plus, so the value passed to the generator comes from here.
plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
if (statsort != null)
{
tabtyp = statsort.pobierzTypy(tabtyp);

}
generator.ustalTypy(tabtyp);
if (grajzplusem && generator.pobierzPlusa() != -1)                                      // GRA Z PLUSEM SPRAWDZIæ!!!!
{
generator.ustalTypPlusa(plus);
}
// Thrown only after the generator holds the final list, so callers still see the last typing.
if (koniec) throw new KoniecWynikowException();

}


@Override
public void generujWynik()
{
blokada = false;
// The previous draw is kept before the new one is fetched; a null draw stops here and the engine
// is not advanced.
wyniklosost = wyniklos;
wyniklos = generator.pobierzWynikLos();
if (wyniklos == null) return;
for (int i = 0; i <= wybor.n; i++)
tabrzut[i] = 0;
// Only values within 1..n are flagged and counted; other values are skipped.
for (int i = 0; i < wybor.k; i++)
{
if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n)
{
tabrzut[wyniklos[i]] = 1;
liczbawyst[wyniklos[i] - 1][1]++;
}
}
// Advances the plan one row, using the 1-based flags in tabrzut.
silnik.nastepneLosowanie(wyniklos,tabrzut);

}


@Override
public int sprawdzWygranaTylko(SzablonTyp typ)
{
int a, b;
int trafienia = 0;
if (typ != null)
{
for (a = 0; a < wybor.k; a++)
{
for (b = 0; b < iltyp; b++)
{
// Compares every drawn number with each of the first iltyp positions, as mapped by the template.
if (tabtyp[typ.pozycja(b)] == wyniklos[a]) trafienia++;
}
}
}
else  trafienia = generator.ileTrafiono();
return trafienia;
}

public int[] sprawdzWygranaKrotnosc(long krotnosc) {
	traf = sprawdzWygranaTylko(null);
	if (!blokada) {
		// trafwektor and trafsysall must hold an index for traf, set by the check above.
		trafwektor[traf] += krotnosc;
		trafsysall[traf] += krotnosc;
		zakladow += krotnosc;
	}
	return trafwektor;
}
public int sprawdzWygrana(byte[]wynik,boolean systemowo,boolean sprawdzPlus)
{
// In system mode nothing is counted; the method only prints the vector and returns traf from the
// last check.
if(systemowo)
{

if(trafwektor!=null)
{
	if(podglad.poziom>TrybyPodgladu.sredni.poziom)
	{
	System.out.println("Trafiono systemem:");
	for(int i=0;i<trafwektor.length;i++) System.out.print(i+"-"+trafwektor[i]+", ");
	System.out.println();
	}
	
}
}
else
{
	trafwektor=new int[wybor.k+1];
	trafwektorplus=new long[wybor.k+1];
	int trafienia[] = generator.ileTrafiono(wynik,sprawdzPlus);

	if (!blokada)
	{
		// Index 0 holds main-number hits and index 1 plus hits; −1 means that part is not counted.
		if (trafienia[0] > -1)
		{
			trafwektor[trafienia[0]]++;

			trafsysall[trafienia[0]]++;
		}
		if (trafienia[1] > -1)
		{
			trafwektorplus[trafienia[1]]++;
			trafsysallplus[trafienia[1]]++;

		}

		zakladow++;
	}
	return trafienia[0];
}


// In system mode this returns traf as left by the last check.
return traf;
}

@Override
public void podsumowanieTrafieniaSys()
{
if(podglad.poziom>TrybyPodgladu.sredni.poziom)
{
	System.out.println("Trafiono systemem:");
	for(int i=0;i<trafwektor.length;i++) System.out.print(i+"-"+trafwektor[i]+", ");
	System.out.println();
}
}

@Override
public int[] sprawdzWygranaSys(byte[] liczby, SzablonTyp typ, boolean uwzglednijPlus)
{


	trafwektor = new int[wybor.k + 1];
	trafwektorplus = new long[wybor.k + 1];

	// Plus hits are counted only when the game has a plus and the caller asks for it.
	int trafienia[] = generator.ileTrafiono(liczby, wybor.grazplus && uwzglednijPlus);

	if (!blokada)
	{
		if (trafienia[0] > -1)
		{
			trafwektor[trafienia[0]]++;

			trafsysall[trafienia[0]]++;
		}
		if (trafienia[1] > -1)
		{
			trafwektorplus[trafienia[1]]++;
			trafsysallplus[trafienia[1]]++;

		}

		zakladow++;
	}

	return trafienia;


}

@Override
public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp typ, boolean uwzglednijPlus)
{


	trafwektor = new int[wybor.k + 1];
	trafwektorplus = new long[wybor.k + 1];

	int trafienia[];

	for (int i = 0; i < bdb.pobierzIloscBankow(); i++)
	{
		// Each bank replaces tabtyp, so pobierzTypy returns the last bank after this call.
		tabtyp = bdb.pobierzBank(i);
		trafienia = generator.ileTrafiono(tabtyp, uwzglednijPlus);

		if (!blokada)
		{
			if (trafienia[0] > -1)
			{
				trafwektor[trafienia[0]]++;

				trafsysall[trafienia[0]]++;
			}
			if (trafienia[1] > -1)
			{
				trafwektorplus[trafienia[1]]++;
				trafsysallplus[trafienia[1]]++;

			}

			zakladow++;
		}
	}

	if(podglad.poziom>TrybyPodgladu.sredni.poziom)
	{
	if(bdb.pobierzIloscBankow()>0)
		{
		System.out.println("Trafiono systemem:");
		for(int i=0;i<trafwektor.length;i++) System.out.print(i+"-"+trafwektor[i]+", ");
		System.out.println();
		}
	}

	return trafwektor;
}
@Override
public int sprawdzWygrana(SzablonTyp typ)
{
traf = sprawdzWygranaTylko(typ);
if (!blokada)
{
// A plus hit is filed under the main hit count; a miss is filed under 0.
if (generator.trafionoPlus()) trafsumplus[traf]++;
else
trafsumplus[0]++;
trafsum[traf]++;
// Every class's gap grows by one and the hit class is then reset. With hits of class 3 at draws 2
// and 7, the gap reaches 5 at draw 7, the maximum becomes 4 and the gap returns to 0.
for (int i = 0; i < przerwytraf.length; i++)
{
przerwytraf[i]++;
if (przerwytraf[i] > maxprzerwy[i] && trafsum[i] > 0) maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i] - 1);
}
przerwytraf[traf] = 0;
}
if (podglad.poziom > TrybyPodgladu.sredni.poziom) System.out.println("Trafiono: " + traf);

// Result discarded; the call is only made on the generator.
generator.ileTrafiono();


return traf;
}


@Override
public void podsumowanie()
{
if (podglad.poziom > TrybyPodgladu.sredni.poziom)
{
System.out.println("\n____________________");
System.out.println("W sumie trafiono:");
// Prints classes up to min(iltyp, maxs), while the hit arrays are sized by iltyp_ogran.
for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
System.out.print(i + "-" + trafsum[i] + ", ");
System.out.println("\nLiczba losowan: " + nrlos);
System.out.println("Maksymalne przerwy:");
for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
System.out.print(i + "-" + maxprzerwy[i] + ", ");
}
if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom)
{
System.out.println("\nPodsumowanie ilosci liczb:\n");

int suma = 0;
for (int j = 0; j < wybor.n; j++) {

System.out.print("Liczba: " + liczbawyst[j][0] + " - " + liczbawyst[j][1] + " razy; ");
suma += liczbawyst[j][1];
}
System.out.println("\nW sumie: " + suma + " razy\n");
}
}


@Override
public String[] podsumowaniestr()
{
String[] ss = new String[2];
ss[0] = "";
// Builds "0-a, 1-b, …" with no trailing comma: counts 5, 3 and 1 give "0-5, 1-3, 2-1".
for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
ss[0] = ss[0] + i + "-" + trafsum[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");
ss[1] = "";
for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
ss[1] = ss[1] + i + "-" + maxprzerwy[i] + (i == Matematyka.min(wybor.k, iltyp) ? "" : ", ");

return ss;
}


@Override
public long[][] podsumowanietab()
{
// Copies, so callers cannot change the running counters.
return new long[][]
{ trafsum.clone(), maxprzerwy.clone(), przerwytraf.clone() };
}


@Override
public boolean sprawdzTrafieniePlusa()
{
if (!wybor.grazplus) return false;
return generator.trafionoPlus();
}


@Override
public byte pobierzTypPlusa()
{
// Without a plus game −1 is returned.
if (!wybor.grazplus) return -1;
else {
return plus;
}
}


@Override
public void ileLiczbLos(int ileliczblos)
{
this.ileliczblos = ileliczblos;
// Each of these setters passes all three settings again, so the fixed, excluded and random-count
// values may be set in any order.
staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, this.ileliczblos);

}


@Override
public byte[] pobierzLiczbyLos()
{
return staleLosoweWyklMiks.pobierzLosoweLiczby();
}


@Override
public void staleLiczby(byte[] bs)
{
staleliczby = bs.clone();
staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);

}


@Override
public void wykluczoneLiczby(byte[] bs)
{
wykluczoneliczby = bs.clone();
staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);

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


@Override
public void ustawTabliceTrafien(long[] trafsum)
{
// Stores the caller's array itself, so hits accumulate in it until the next reset.
this.trafsum = trafsum;

}


@Override
public long[] pobierzSumeTrafien(boolean plus)
{
if (plus) return trafsumplus;
else return trafsum;
}


@Override
public byte[] pobierzTypy()
{

return tabtyp;

}


@Override
public void zablokuj(boolean blokada)
{
this.blokada = blokada;

}


public void ustawGenerator(GeneratorWynikow generator)
{
this.generator = generator;

}


@Override
public Object pobierzParametry()
{
return parm;
}


@Override
public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca statodsiewajaca)
{
this.statodsiewajaca = statodsiewajaca;

}

public void przygotujCeleOptymalizacji(int ilosclosmax)
{
// Walks hit classes from the highest down and picks the first whose value, doubled when below half
// of ilosclosmax (integer half), fits within ilosclosmax: with 100, a value of 40 becomes 80 and
// passes, 60 passes, and 120 is skipped.
int min = Matematyka.min(iltyp, wybor.maxs);
for (int i = min; i >= 0; i--)
{
double pr = wybor.pobierzPrawdTrafieniaDlaTypowanych(min, i, false);
if (pr < ilosclosmax / 2) pr *= 2;
if ((int) pr <= ilosclosmax)
{
celoptym = i;
parm.celoptym = celoptym;
break;
}

}
this.ilosclosmax = ilosclosmax;
}

@Override
public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow generator_org,int ilosclosmax,float prog,EnumAutotestRodzOptym rodzajoptym)
{
this.autotest = autotest;
this.generator_org = generator_org;
parm.ustawDomyslneWartosci();
this.rodzajoptym = rodzajoptym;
przygotujCeleOptymalizacji(ilosclosmax);
// Every parameter field of type Zmienna whose sptestu is not brak is registered for testing; the
// last declared field is not examined.
for (int j = 0; j < parm.getClass().getDeclaredFields().length - 1; j++)
    {
    Field[] pola = parm.getClass().getDeclaredFields();
    if (pola[j].getType() == Zmienna.class)
    {
    Zmienna zmienna = null;
    try { zmienna = (Zmienna) pola[j].get(parm); }
    catch (IllegalArgumentException e1) { e1.printStackTrace(); }
    catch (IllegalAccessException e1) { e1.printStackTrace(); }
    if (zmienna != null) if (zmienna.sptestu != SposobTestuEnum.brak)
      {
      autotest.dodajZmiennaTestowa(zmienna);

      }
    }
}

// Must run before wykonajKolejnyTest, which needs generator_org and the registered fields.
autotest.ustawKlaseTestowa(this);
}

@Override
public Zmienna wykonajKolejnyTest()
{
testowanie = true;
// Each test starts from a fresh generator instance and reset statistics, so runs do not share
// state.
generator = generator_org.getInstance();
resetujStatystyke();
// Repeats type, draw and check until the generator runs out; the final typing is not scored,
// because generujWynik is skipped once the exception arrives.
while (true)
  {
  try { typujLiczby(); }
  catch (KoniecWynikowException e)
    {
    
    podsumowanie();
    // The summary text and the objective value are returned together as the efficiency variable.
    parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "["+ podsumowaniestr()[1] + "] (wygrana " + pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
    parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
    return parm.skutecznosc;
    }
  generujWynik();
  sprawdzWygrana(null);
  }
}

@Override
        public void przygotujDoTestu()
        {
        
        }

float pobierzWygranePLN()
{
float suma = 0;
// Payout row: min(maxs, iltyp) raised to at least mins, so maxs=6, iltyp=8 and mins=3 give 6.
int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
for (int i = 0; i <= max; i++) suma += wybor.tabwygr.twygr[max][i] * trafsum[i];
return suma;
}

double pobierzWartFunkcjiCelu()
{
int max = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
int ind = max;
int min = Matematyka.min(max, iltyp);
// limit is the draw count times the full-system size; najlepsza becomes the largest class value
// below it with a positive payout, and min that class.
long licznosc = (long) gra.pobierzLicznoscSystemPelny(iltyp, max);
long limit = nrlos * licznosc;
long najlepsza = (Long.MIN_VALUE);
for (int j = 0; j <= Matematyka.min(max, iltyp); j++)
{
double wprawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
if (wprawd > najlepsza && wprawd < limit && wybor.tabwygr.twygr[max][j] > 0)
{
najlepsza = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(max, j, false);
min = j;
}
}

double wynik = 0;

// The modes are separate ifs, so a null or unmatched mode returns 0.
if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_wysokich)
{
for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++)
{
// POMIJA j, GDY ktoras z klas od maxs do j-1 nie ma trafien, a j ma
boolean pomin = false;
for (int i = wybor.maxs; i < j; i++)
{
if(trafsum[i]!=0||trafsum[j]<=0) continue;
pomin = true;
break;
}
if (pomin) continue;
// Each counted class adds its hits times the average payout of one full-system line, using line
// counts per sub-hit class.
long[] lic = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, max), max, j, false);
double sumlic = gra.pobierzLicznoscSystemPelny(iltyp, max);
for (int k = 0; k <= Matematyka.min(j, max); k++)
{
double wyst = wybor.tabwygr.twygr[max][k] * lic[k] / sumlic;
wynik += trafsum[j] * wyst;
}

}

if (wynik == 0 && wybor.tabwygr.twygr[max][min] == 0) wynik += trafsum[min];

}

if(rodzajoptym==EnumAutotestRodzOptym.iloscwygr_niskich)
{
double wynik0 = 1;
float wynik1 = 1;
for (int j = 1; j <= Matematyka.min(iltyp, wybor.k); j++)
{
double wprawd = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false);
if (wprawd > nrlos)
{
// Here the class value exceeds the draw count, so prog is below 1 and any hit adds 1/trafsum to
// wynik1.
double prog = (double) nrlos / (double) wprawd;


if (trafsum[j] > prog) wynik1 += (double) 1 / trafsum[j];

}
else
if (trafsum[j] > 0 && wybor.tabwygr.twygr[max][Matematyka.min(j, min)] > 0)
{
// Hits are compared with the expected count: nrlos=100 and wprawd=50 give prog 2, so 3 hits
// multiply wynik0 by 1.5.
double prog = (double) nrlos / (double) wprawd;
if (trafsum[j] > prog)
wynik0 *= ((double) trafsum[j] / prog);

}

}

wynik = wynik0 * (1 + wynik1);
}

if(rodzajoptym==EnumAutotestRodzOptym.przerwymax_min)
{
wynik = 1;
for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++)
{
double wprawd = (wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, j, false));
if (wybor.tabwygr.twygr[max][Matematyka.min(j, max)] > wybor.kosztzakl && wprawd < limit && trafsum[j] > 0)
{
// Long division of najlepsza by the largest gap, at least 1; shorter maximum gaps give larger
// scores.
wynik += (najlepsza / Math.max(maxprzerwy[j], 1L));
}
}
if (wynik == 0 && wybor.tabwygr.twygr[max][min] == 0) wynik += trafsum[min];
}

if(rodzajoptym==EnumAutotestRodzOptym.przerwaost_max)
{
for (int i = 0; i <= min; i++) wynik += trafsum[i] * wybor.tabwygr.twygr[max][i];
// Winnings are scaled by the current gap of class min: a gap of 10 over 100 draws multiplies by
// 1.1.
if (przerwytraf[min] > 0 && trafsum[min] > 0) wynik *=(1.0f+(float) przerwytraf[min] / (float) nrlos);
if (wynik == 0 && wybor.tabwygr.twygr[max][min] == 0)
for (int j = 0; j <= Matematyka.min(wybor.k, iltyp); j++) wynik += (trafsum[j] * j);
}

if(rodzajoptym==EnumAutotestRodzOptym.najlepsza_kolejnosc)
{
wynik = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
}



return wynik;

}

@Override
public boolean sprawdzWarStop()
{
// Adds this run's rounds except the last to the static total; the method always returns false.
ilosctypowall += nrlos - 1;
if (podglad.poziom >= TrybyPodgladu.sredni.poziom) System.out.println("Ilo\u00b6\u0107 losowa\u0144: " + ilosctypowall);
return false;
}

@Override
public byte[] pobierzWynikLosowania()
{
return generator.pobierzWynikLos();
}



@Override
public String toString()
{
return "Galtenia przewidywa\u0144 przerw";
}



@Override
public void ustawTypujLiczbyNaTak(boolean liczby_na_tak)
{
this.liczby_na_tak = liczby_na_tak;

}


@Override
public void ustawTabliceTrafienPlus(long[] trafsumplus)
{
this.trafsumplus = trafsumplus;

}




@Override
public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania,MiksujLiczby miksujLiczby)
{
	this.rodzajMiksowania=rodzajMiksowania;
	this.miksujLiczby=miksujLiczby;
}

}
