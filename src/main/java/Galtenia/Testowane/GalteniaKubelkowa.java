/*
 * Picks lottery numbers by ranking them on recent frequency and density, reorders the top of that
 * ranking by how often each rank position was recently hit, and scores the picks against drawn
 * results. Each draw runs typujLiczby, which builds, mixes and filters the picks and hands them to
 * the generator. Then generujWynik fetches the result and updates every statistic, and a
 * sprawdzWygrana variant tallies hits unless blokada is set. The counters are shared fields
 * rebuilt by resetujStatystyke. wykonajKolejnyTest replays that cycle on a fresh generator and
 * turns the tallies into a score chosen by rodzajoptym.
 */
package Galtenia.Testowane;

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

import Galtenia.EnumAutotestRodzOptym;
import Galtenia.LiczbyStat;
import Galtenia.MiksujLiczby;
import Galtenia.OpcjeTypowan;
import Galtenia.ParametryKubelkowa;
import Galtenia.RodzajMiksEnum;
import Galtenia.StaleLosoweMiksowanie;
import Galtenia.GalteniaLiczbNiepowiazana;
import Galtenia.GalteniaOdsiewajaca;
import Galtenia.GalteniaSortujaca;
import Galtenia.Galtenia_2;
import Galtenia.SzablonTyp;
import Galtenia.TrendyStatystyki;

import Systemy.BuforDanychByte;

import java.lang.reflect.Field;

public class GalteniaKubelkowa implements Galtenia_2,Testowanie{

/**
 * Keeps the ranking state: tabtyporg is the order by frequency score, and trafienia[i] counts
 * recent draws containing the number at rank i. It reads the outer wybor, nrlos and iltyp, so it
 * must be created after those are set, as resetujStatystyke does.
 */
class GalteniaWlasciwa{
	
	int MAX_LOSOWAN;
	

	
	/**
	 * Last MAX_LOSOWAN hit maps, newest at index 0; each entry is a copy of the outer tabrzut.
	 */
	byte [][] wynikirzut ;
	int wskwyniki;
	
	byte[] tabtyp;
	byte[] tabtyporg;
	float[][] tabsort;

	/**
	 * Hit count per rank position, not per number: index i counts draws in which the number then
	 * at position i of tabtyporg was drawn.
	 */
	int trafienia [];
	
	
	public GalteniaWlasciwa(){
		MAX_LOSOWAN = 4;
		 wynikirzut = new byte[MAX_LOSOWAN][];
		 wskwyniki=0;
		 tabtyp = new byte[wybor.n];
		 tabtyporg = new byte[wybor.n];
		 tabsort = new float[wybor.n][2];
		trafienia = new int[wybor.n];
		
	}
	
	
	/**
	 * Scores each number as appearances in the last 30 draws divided by (appearances in the last
	 * 10 plus 10), times 3, times its density factor. For example, 6 and 2 appearances give 6/12*3
	 * = 1.5 before that factor. The resulting order is saved in tabtyporg, then the leading rows
	 * up to bound iltyp+1 are re-sorted by column 1. Returns the internal tabtyp array itself,
	 * which the next call overwrites.
	 */
	public byte [] typujLiczby(LiczbyStat stats[]){
		for (int i=0;i<wybor.n;i++){
			LiczbyStat stat = stats[i];
			tabsort[i][0] = stat.numer;
			tabsort[i][1] = stat.iloscWystapien(30) / (stat.iloscWystapien(10)+10f) ;
			tabsort[i][1] = (float)Math.pow( (tabsort[i][1]*3) , 1) * stat.pobierzGestoscWsp(12);	
		}
		
		Sortowanie.sortujTabWymiarT(tabsort, 1, false);
		for (int i=0;i<wybor.n;i++){
			tabtyporg[i] = (byte)tabsort[i][0];
		}
		// Column 1 of the first k rows is replaced by the position hit counts, while column 0
		// keeps the number ranked at that position.
		for (int i=0;i<wybor.k;i++){
			// Integer halving on every 25th draw, so older hits weigh less, e.g. a count of 7
			// becomes 3; nrlos grows once per outer typujLiczby, so it halves once per such draw.
			if (nrlos % 25==0)
				trafienia[i] = trafienia[i] / 2;
			tabsort[i][1] = trafienia[i];	
		}
		Sortowanie.sortujTabWymiarT(tabsort, 0,iltyp+1, 1, true);
		
		for (int i=0;i<wybor.n;i++){
			tabtyp[i] = (byte)tabsort[i][0];
		}
		
		return tabtyp;
	}
	

	
	/**
	 * Must run after the outer tabrzut is filled for the current draw and after typujLiczby set
	 * tabtyporg for it, because each hit is credited to the rank position the drawn number held
	 * when the picks were made; rzut is indexed by the number itself.
	 */
	public void aktualizujStatystyke(byte[] typy,byte [] wyniki,byte [] rzut ) { 
		wskwyniki++;
		wskwyniki = Matematyka.min(wskwyniki, MAX_LOSOWAN);
		
		// Shifts the history by one slot; wskwyniki is capped at MAX_LOSOWAN, so once four are
		// stored the oldest entry drops off.
		for (int i=wskwyniki-1;i>0;i--)
			wynikirzut[i] = wynikirzut[i-1] ;
		wynikirzut[0] = rzut.clone();
		for (int i=0;i<wybor.k;i++) {
			if (rzut[tabtyporg[i]]==1)
				trafienia[i]++;	
		}
	}
	 
}

	/**
	 * Recreated by every resetujStatystyke, which clears the position hit counts.
	 */
	GalteniaWlasciwa galteniaWlasciwa;
/**
 * Static, so shared by all instances: resetujStatystyke zeroes it and sprawdzWarStop accumulates
 * nrlos-1 into it.
 */
static long ilosctypowall = 0;


gra wybor;

int iltyp,iltyporg, iltyp_ogran,ilskr,traf ;
LiczbyStat [] numer;
/**
 * Indexed by number of hits 0..iltyp_ogran. trafsum, trafsumplus and the gap arrays are filled by
 * sprawdzWygrana(SzablonTyp), while trafsysall and trafsysallplus are filled by the ticket and
 * buffer variants.
 */
long [] trafsum,przerwytraf,maxprzerwy,trafsumplus,trafsysall,trafsysallplus;
int ileliczblos,iltyppodrz;
TrybyPodgladu podglad;
float [][] teczaplus;
int ILOSCTYP_PONAD ;
int [] trafwektor;
int ilosclosmax;
byte [] tabtyp,typorg;
public byte [] tabtyppoprz;
public  byte pluspoprz;
long [] trafwektorplus;
Galtenia_2 statpodrzedna;
GalteniaSortujaca statsort;

byte[] wyniklos,wyniklosost;
long zakladow;
GeneratorWynikow generator,generator_org; //'generator' - wykorzystywany w czasie typowania, 'generator_org' jako 'wzor' do tworzenia instancji generatora wynikow np. w trakcie autotestu
ParametryKubelkowa parm;
GalteniaOdsiewajaca statodsiewajaca;
RodzajMiksEnum rodzajMiksowania;
MiksujLiczby miksujLiczby;

OpcjeTypowan opcjetypowan;
AutotestParametrow autotest ;

	EnumAutotestRodzOptym rodzajoptym;
	
	int nrlos;
	int [][] liczbawyst ;
	int celoptym;
	TrendyStatystyki trendy;
	byte plus;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	byte [] staleliczby,wykluczoneliczby,liczbylostab;

	

	/**
	 * While true, every sprawdzWygrana variant skips all counters; generujWynik recomputes it each
	 * draw from zliczajodlos and zliczajdolos.
	 */
	boolean blokada,grajzplusem;
	GalteniaLiczbNiepowiazana statplus;
	int zliczajodlos,zliczajdolos;
	
	/**
	 * Hit map of the current draw indexed by number, so it has size n+1 with index 0 unused.
	 */
	byte [] tabrzut;
	
	boolean testowanie;
	

	/**
	 * Order matters: trendy must exist before resetujStatystyke calls trendy.resetuj(), and
	 * statplus must exist before the first generujWynik in a plus game.
	 */
	public GalteniaKubelkowa(gra wybor,int iltyp,int iltyporg,int ilskr,Integer limitwartosci,GeneratorWynikow g,
				OpcjeTypowan opcjetypowan,ParametryKubelkowa parm,boolean grajzplusem,Galtenia_2 statpodrzedna,GalteniaSortujaca statsort) {
		

		this.wybor = wybor;
		this.generator = g;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = statpodrzedna;
		if (parm==null)
		{
			this.parm = new ParametryKubelkowa(wybor);
			this.parm.ustawDomyslneWartosci(); 
			celoptym =  Matematyka.min(wybor.maxs, iltyporg);
		}
		else
		{
			this.parm = parm;
			this.celoptym = parm.celoptym;
		}
		if (statpodrzedna!=null)
			iltyppodrz = statpodrzedna.pobierzIloscTyp();
		this.statsort = statsort;
		testowanie = false;
		// Whatever the branches above set, celoptym ends as min(wybor.maxs, iltyporg) here;
		// przygotujCeleOptymalizacji may replace it later.
		celoptym =  Matematyka.min(wybor.maxs, iltyporg);

		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		
		if (wybor.grazplus)
			statplus = new GalteniaLiczbNiepowiazana(wybor.n,1,1);

		resetujStatystyke();
		if (opcjetypowan != null)
			opcjetypowan.przygotujDoTypowania();
		// The grajzplusem argument is overridden, so playing with the plus follows the game
		// definition.
		this.grajzplusem = wybor.grazplus;
	

	}
	
	/**
	 * Reallocates every counter sized from wybor.n and iltyp_ogran, so it must run again when the
	 * game or pick count changes; statodsiewajaca and statsort are reset too when present.
	 */
	@Override
	public void resetujStatystyke() {

		ilosctypowall =0;
		// For example, iltyp 12 and n 49 give min(12+3, 49) = 15; below 4 picks the extra is still
		// at least 1.
		ILOSCTYP_PONAD = Matematyka.min( iltyp + Matematyka.max( (iltyp / 4) , 1) ,  wybor.n) ;
		numer = new LiczbyStat[wybor.n]; 
		
		for (int i=0;i<wybor.n;i++) {
		numer[i] = new LiczbyStat(wybor,i+1);		
		}
		teczaplus = new float[wybor.n][2];
		// Counter length: iltyporg raised to at least wybor.mins and capped at wybor.k. For
		// example, iltyporg 4, mins 6 and k 6 give 6, so the arrays hold hit counts 0..6.
		iltyp_ogran = Matematyka.min( Matematyka.max(iltyporg,wybor.mins) , wybor.k);
		
		wyniklos = null; typorg=null; 
		// Until the first ranking, the picks are simply 1..n in order.
		tabtyp =  new byte[wybor.n]; for (int i=0;i<wybor.n;i++) tabtyp[i]=(byte)(i+1);
		trafsum = new long[iltyp_ogran+1]; trafsumplus = new long[iltyp_ogran+1];
		przerwytraf = new long[iltyp_ogran+1]; maxprzerwy = new long[iltyp_ogran+1];
		trafsysall = new long[iltyp_ogran+1];trafsysallplus = new long[iltyp_ogran+1];
		tabrzut= new byte [wybor.n+1]; nrlos=0;
		if (statodsiewajaca != null)
			statodsiewajaca.resetujStatystyke();
		
		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		if (statsort != null)
			statsort.przygotuj();
		for (int i=0;i<wybor.n;i++) liczbawyst[i][0] = i+1;
		
		galteniaWlasciwa = new GalteniaWlasciwa();
		
	
	}

	@Override
	public void ustawIloscTypowanych(int iltyp) {
		this.iltyp = iltyp;
		
	}

	@Override
	public void ustawTrybPodgladu(TrybyPodgladu tpodg) {
	this.podglad = tpodg;
		
	}

	
	/**
	 * Needs wyniklos of the current draw and tabtyp of the current picks; drawn numbers also pass
	 * whether they equal the generator's plus number, where -1 means no plus.
	 */
	private void aktualizujStatystykeLiczb(){
		for (int i=0;i<wybor.n;i++) {

			if (jestwWynikach(numer[i].numer)) {
				byte plus = generator.pobierzPlusa(); boolean plusjest=false;
				if (plus!=-1) if ((numer[i].numer==plus)) plusjest = true;
				numer[i].kolejneLosowanie(true,jestwTypach(numer[i].numer),plusjest);
			}
			else {
			numer[i].kolejneLosowanie(false,jestwTypach(numer[i].numer));	}
		}
		
	}

	/**
	 * tabtyp becomes the inner ranking array itself; typorg keeps a separate copy of the unmixed
	 * ranking before later steps reorder or replace tabtyp.
	 */
	private void przygotujTypy(){
		

				tabtyp = galteniaWlasciwa.typujLiczby(numer);
				typorg = tabtyp.clone();


	}
	


	/**
	 * Sets the window of counted draws applied by generujWynik; 0 disables either bound.
	 */
	@Override
	public void ustawZliczanie(int odlos, int dolos) {
	zliczajodlos = odlos;
	zliczajdolos = dolos;
		
	}
	

	
	
	/**
	 * Always finishes preparing picks and handing them to the generator, even when the generator
	 * or the subordinate statistic has run out of results. It throws KoniecWynikowException only
	 * afterwards, so the caller's last round has picks but no result.
	 */
	@Override
	public void typujLiczby() throws KoniecWynikowException {
		boolean koniec = false;		
			// trafwektor is renewed every draw with one slot per possible hit count 0..k.
			nrlos++; trafwektor = new int[wybor.k+1];
			try { generator.nastepny(); } catch(KoniecWynikowException exc) {koniec=true;	}
			

			przygotujTypy();

			if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
				System.out.println("____________________");System.out.println("Losowanie: "+nrlos);System.out.println();
			}
			if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
				System.out.print("Wytypowano: ");
				for (int j=0;j<iltyp;j++) System.out.print(tabtyp[j]+", ");
				System.out.println();
			}
			
			
			// miksujLiczby must have been set through ustawRodzajMiksowania whenever a subordinate
			// statistic is given; mixing kind 0 is used when no rodzajMiksowania is set.
			if (statpodrzedna!=null ) {
					try {
	
						statpodrzedna.typujLiczby();
					
				} catch (KoniecWynikowException exc1) {
					// miksowanie wykonuje sie ponizej, rowniez po koncu wynikow statystyki podrzednej
					koniec = true;
				} catch (Throwable err) {
					// Mixing is still applied before any other error is rethrown, so tabtyp is
					// left mixed.
					if (opcjetypowan==null || (opcjetypowan!=null &&  !opcjetypowan.zmienstatystyke )){
						miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
							if (rodzajMiksowania!=null)
								miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
							else
								miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
					}
					
					throw err;
				}
						
				if (opcjetypowan==null ||(opcjetypowan!=null &&  !opcjetypowan.zmienstatystyke )){
				
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma  );
							if (rodzajMiksowania!=null)
								miksujLiczby.miksuj(rodzajMiksowania.rodzaj,tabtyp,statpodrzedna.pobierzTypy());
							else
								miksujLiczby.miksuj(0,tabtyp,statpodrzedna.pobierzTypy());
				}

			}
			if (statodsiewajaca!=null)
				tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp,iltyp);
			// With liczby_na_tak false the whole array is reversed, so the picks come from the
			// other end of the ranking.
			if (!liczby_na_tak)
				tabtyp = Sortowanie.odwrocTablice(tabtyp);
			
			
			// On the first pass, the current picks and plus are stored as the previous ones. If
			// numbers may change, the picks are reversed, taken from the subordinate statistic, or
			// recorded as previous. If not, the previous picks are restored unless either flag is
			// set, so the same ticket is replayed.
			if (opcjetypowan != null ) {
				if (tabtyppoprz == null) {
					tabtyppoprz = tabtyp.clone();
					if (wybor.grazplus)
						pluspoprz = plus;
					}
				if (opcjetypowan.czyZmieniacLiczby()) {
					if (opcjetypowan.odwroctablicetypow){
						tabtyp = Sortowanie.odwrocTablice(tabtyp);
					}
					else {
						if (opcjetypowan.zmienstatystyke) {
							if (statpodrzedna!=null) {
								tabtyp = statpodrzedna.pobierzTypy().clone();
								if (wybor.grazplus)
									plus = statpodrzedna.pobierzTypPlusa();
							}
						}
						else {
							tabtyppoprz = tabtyp.clone();
							if (wybor.grazplus)
								pluspoprz = plus;	
						}
					}
						
					
				}
				else { 
					if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow) {
						tabtyp = tabtyppoprz.clone();
						if (wybor.grazplus)
							plus = pluspoprz;
					}
				}
			}
			

			// Without opcjetypowan, the fixed and excluded numbers step always treats the picks as
			// changeable.
			if (opcjetypowan!=null)
				staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
			else
				staleLosoweWyklMiks.miksujLiczby(tabtyp, true);
			generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
			// The plus is recomputed from the current plus and the generator's plus once
			// exclusions are applied.
			plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
			// statsort may return a reordered array; the final tabtyp is what the generator checks
			// against the result.
			if (statsort!=null)
				tabtyp = statsort.pobierzTypy(tabtyp);
			generator.ustalTypy(tabtyp);
			if (grajzplusem && generator.pobierzPlusa()!=-1)
					generator.ustalTypPlusa(plus);
		

		if (koniec)
			throw(new KoniecWynikowException());

	}

	/**
	 * Must follow typujLiczby for the same draw. blokada is cleared first, so a value set by
	 * zablokuj lasts only until the next draw. A null result ends the method before any statistic
	 * changes.
	 */
	@Override
	public void generujWynik() {
		blokada = false;
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		
		if (wyniklos==null)
			return;

		
		if (statsort != null)
			statsort.wynikLosowania(wyniklos, tabtyp);
				if (statpodrzedna!=null) { 
					statpodrzedna.generujWynik();
				}
		// For example, zliczajodlos 10 and zliczajdolos 50 block draws 1-9 and 51 onward and count
		// draws 10-50.
		if (zliczajodlos>0) if (nrlos >= zliczajodlos)  blokada = false; else blokada = true;
		if (zliczajdolos>0) if (nrlos > zliczajdolos)  blokada = true; 

		// Only the first k result entries are marked, and values outside 1..n are ignored.
		for (int i=0;i<=wybor.n;i++) tabrzut[i] = 0;
		for (int i=0;i<wybor.k;i++) {
		 if (wyniklos[i]>=1 && wyniklos[i]<=wybor.n) {
			 tabrzut[wyniklos[i]]=1;
			 liczbawyst[wyniklos[i]-1][1]++;
		 }
		}
		if (podglad.poziom >= TrybyPodgladu.duzy.poziom) {
			System.out.print("Wynik losowania: ");
			for (int i=0;i<wybor.k;i++) System.out.print( wyniklos[i] +", ");
			System.out.println();
		}
		
		aktualizujStatystykeLiczb();

							if (statpodrzedna!=null)
								miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);

		if (wybor.grazplus)
			statplus.kolejneLosowanie(new byte []{generator.pobierzPlusa()});
		// Credits hits to rank positions from tabrzut filled above; running it before that loop
		// would credit the previous draw's map.
		galteniaWlasciwa.aktualizujStatystyke(tabtyp, wyniklos, tabrzut);
			
		if (opcjetypowan!=null)
			opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());
		if (statodsiewajaca!=null)
			statodsiewajaca.nastepneLosowanie(wyniklos);
				
	}
	
	
	/**
	 * With a template, each match of a result number with a pick at template positions 0..iltyp-1
	 * adds one; without a template, the generator's own hit count is used.
	 */
	@Override
	public int  sprawdzWygranaTylko(SzablonTyp szablontypow) {
		int trafione=0;
		if (szablontypow!=null) {
		for (int j=0;j<wybor.k;j++)
			for (int t=0 ; t<iltyp ; t++)
				if ( tabtyp[szablontypow.pozycja(t)]==wyniklos[j]) trafione++;
		}
		else trafione = generator.ileTrafiono();
		
		return trafione;
	}
	
	/**
	 * Adds krotnosc tickets at once to this draw's vector and the running totals, e.g. krotnosc 5
	 * with 3 hits adds 5 to trafwektor[3].
	 */
	public int[] sprawdzWygranaKrotnosc(long krotnosc)  {
		 traf = sprawdzWygranaTylko(null);
			if (!blokada) {
				// Uses traf as set by the call above.
				trafwektor[traf]+=krotnosc;
				trafsysall[this.traf]+=krotnosc;
				zakladow+=krotnosc;
			}

		
		return trafwektor;
	}
	
	/**
	 * With sprawdzaj true, it only prints this draw's vector and returns traf from the last
	 * counted call. Otherwise both vectors are renewed and one ticket is checked. ileTrafiono
	 * gives main hits at index 0 and plus hits at index 1, where -1 leaves that category
	 * uncounted.
	 */
	public int sprawdzWygrana( byte [] typy,boolean sprawdzaj,boolean grajzplusem) {
		if (sprawdzaj) {
						if (trafwektor!=null) {if (podglad.poziom > TrybyPodgladu.sredni.poziom) {System.out.println("Trafiono systemem:");for (int i=0; i<trafwektor.length;i++)  System.out.print( i+"-"+trafwektor[i] +", "); System.out.println();}}
		} else
		{
			trafwektor = new int[wybor.k+1];
			trafwektorplus = new long[wybor.k+1];
			int[] trafienia = generator.ileTrafiono(typy,grajzplusem);
			if (!blokada) {
				if (trafienia[0]>-1) {
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;
				}
				if (trafienia[1]>-1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
			}
			
			return trafienia[0];
		} 
		
		return traf;
	}
	
	@Override
	public void podsumowanieTrafieniaSys()  {
					if (podglad.poziom > TrybyPodgladu.sredni.poziom) {System.out.println("Trafiono systemem:");for (int i=0; i<trafwektor.length;i++)  System.out.print( i+"-"+trafwektor[i] +", "); System.out.println();}
		
	}
	
/**
 * Counts like the unchecked branch of sprawdzWygrana above, but checks the plus only when both the
 * game and the caller use it, and returns both hit counts.
 */
@Override
	public int[] sprawdzWygranaSys( byte [] typy,SzablonTyp szablontypow,boolean grajzplusem) {
		trafwektor = new int[wybor.k+1];
		trafwektorplus = new long[wybor.k+1];
			int[] trafienia = generator.ileTrafiono(typy,wybor.grazplus && grajzplusem);
			if (!blokada) {
				if (trafienia[0]>-1) {
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;
				}
				if (trafienia[1]>-1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
			}
			
		 
		
		return trafienia;
	}

	/**
	 * Treats every bank of the buffer as one ticket. tabtyp is overwritten by each bank in turn,
	 * so afterwards pobierzTypy returns the last bank; the vectors hold totals over all banks of
	 * this call.
	 */
	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb,SzablonTyp szablontypow,boolean grajzplusem){

		trafwektor = new int[wybor.k+1];
		trafwektorplus = new long[wybor.k+1];
		for (int i=0;i<bdb.pobierzIloscBankow();i++) {
		 tabtyp = bdb.pobierzBank(i);
			int[] trafienia = generator.ileTrafiono(tabtyp,grajzplusem);
				if (!blokada) {
				if (trafienia[0]>-1) {
					trafwektor[trafienia[0]]++;
					trafsysall[trafienia[0]]++;
				}
				if (trafienia[1]>-1) {
					trafwektorplus[trafienia[1]]++;
					trafsysallplus[trafienia[1]]++;
				}
				zakladow++;
			}
		}
		if (podglad.poziom > TrybyPodgladu.sredni.poziom) {if (bdb.pobierzIloscBankow()>0) {System.out.println("Trafiono systemem:");for (int i=0; i<trafwektor.length;i++)  System.out.print( i+"-"+trafwektor[i] +", "); System.out.println();}}
		
		return trafwektor;
	}



	/**
	 * Main per-draw tally used by wykonajKolejnyTest; trafsumplus[0] collects every draw where the
	 * plus missed, whatever traf is.
	 */
	@Override
	public int sprawdzWygrana(SzablonTyp szablontypow) {
		traf = sprawdzWygranaTylko(szablontypow);
		if (!blokada) {

			if (generator.trafionoPlus())
				trafsumplus[traf]++;
			else
				trafsumplus[0]++;
		trafsum[traf]++;
		
		// Every category's gap grows by one, and the hit category's gap is reset after the loop.
		// The maximum updates only once a category has a hit and stores the gap minus one. For
		// example, the first hit of category 3 at draw 5, with trafsum already incremented, gives
		// gap 5 and maximum 4, so draws before the first hit count too.
		for (int i=0;i<przerwytraf.length;i++) {
			przerwytraf[i]++;
			if (przerwytraf[i]>maxprzerwy[i])
				if (trafsum[i]>0)
					maxprzerwy[i] = Matematyka.max(maxprzerwy[i], przerwytraf[i]-1);
		}
		
		przerwytraf[traf] = 0;
		}

		if (podglad.poziom > TrybyPodgladu.sredni.poziom) System.out.println("Trafiono: "+traf);

		generator.ileTrafiono();


		return traf;
	}

	
	
	/**
	 * Prints totals and maximum gaps up to min(iltyp, wybor.maxs) hits above the sredni level, and
	 * at maksymalny also per-number draw counts with their sum.
	 */
	@Override
	public void podsumowanie() {
		if (podglad.poziom > TrybyPodgladu.sredni.poziom){
			System.out.println("\n____________________");    System.out.println("W sumie trafiono:");
			for (int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++) System.out.print( i+"-"+trafsum[i] +", ");
		
			System.out.println("\nLiczba losowan: "+nrlos);
			System.out.println("Maksymalne przerwy:");
			for (int i=0;i<=Matematyka.min(iltyp,wybor.maxs);i++) System.out.print( i+"-"+maxprzerwy[i] +", ");
		
		}
		
		if (podglad.poziom >= TrybyPodgladu.maksymalny.poziom){
			int s=0;
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			for (int i=0;i<wybor.n;i++) {System.out.print("Liczba: "+liczbawyst[i][0]+" - "+liczbawyst[i][1] +" razy; ");
			s+=liczbawyst[i][1];}
			System.out.println("\nW sumie: "+s+" razy\n");
			
		}
		
		
	}
	/**zwraca podsumowanie statystyki w postaci tekstowej
	* 0. ilosc trafien dla poszczegolnych kategorii
	* 1. maksymalne przerwy
	*/
	@Override
	public String[] podsumowaniestr() {
		String[] s= new String [2];
		// The separator is dropped after the last index.
		s[0] = ""; for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++) s[0] += i+"-"+trafsum[i] + (i==Matematyka.min(wybor.k,iltyp)?"":", ");
		s[1] = ""; for (int i=0;i<=Matematyka.min(wybor.k,iltyp);i++) s[1] += i+"-"+maxprzerwy[i] + (i==Matematyka.min(wybor.k,iltyp)?"":", ");
		return s;
	}

	/**zwraca podsumowanie statystyki w postaci tablicowej
	* 0. ilosc trafien dla poszczegolnych kategorii
	* 1. maksymalne przerwy
	* 2. aktualne przerwy
	*/
	@Override
	public long[][] podsumowanietab() {
		// The arrays are cloned, so changing the result leaves the live counters untouched.
		return new long[][] {trafsum.clone(),maxprzerwy.clone(),przerwytraf.clone()};
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {
		if (!wybor.grazplus)
			return false;
		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa() {
		if (!wybor.grazplus)
			return -1;
		
		return plus;
	}




	/**
	 * Each of the three setters resends all three values, so they may be called in any order; a
	 * value not yet set is still null or 0.
	 */
	@Override
	public void ileLiczbLos(int nliczb) {
		ileliczblos = nliczb;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
		
	}

	@Override
	public byte[] pobierzLiczbyLos() {		
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}


	@Override
	public void staleLiczby(byte[] typy) {
		staleliczby = typy.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
		
	}

	@Override
	public void wykluczoneLiczby(byte[] typy) {
		wykluczoneliczby = typy.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
		
	}

	/**
	 * Returns the original pick count iltyporg, not the current iltyp.
	 */
	@Override
	public int pobierzIloscTyp() {
		return iltyporg;
	}
	
	@Override
	public int[] pobierzSumeTrafienSys() {
		return trafwektor;
	}
	
	/**
	 * Stores the caller's array itself, so later hits are counted into it and are visible to the
	 * caller.
	 */
	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		this.trafsum = trafsum;
		
	}
	
	/**
	 * efektywne selects the counters split by plus hits instead of the plain totals.
	 */
	@Override
	public long[] pobierzSumeTrafien(boolean efektywne) {
		if (efektywne)
			return trafsumplus;
		return trafsum;
	}

	@Override
	public byte[] pobierzTypy() {
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean czyblokada) {
		blokada = czyblokada;		
	}

	public  void ustawGenerator(GeneratorWynikow g) {
		generator = g;
	}
	
	@Override
	public Object pobierzParametry() {
		return parm;
		
	}
	
		@Override
	public void ustawStatystykeOdsiewajaca(	GalteniaOdsiewajaca galteniaOdsiewajaca) {
		statodsiewajaca = galteniaOdsiewajaca;		
	}

	/**
	 * Default true keeps the ranking order; false makes typujLiczby reverse it.
	 */
	boolean liczby_na_tak = true;
	
	/**
	 * Only the first iltyp picks are searched.
	 */
	boolean jestwTypach(int liczba) {
		for (int i=0;i<iltyp;i++) if (liczba==tabtyp[i]) {return true;}
		return false;
	}
	
	boolean jestwWynikach(int liczba) {
		for (int i=0;i<this.wyniklos.length;i++) if(liczba==wyniklos[i]) return true;
		return false;
	}
	
	/**
	 * Walks hit counts down from min(iltyp, wybor.maxs) and takes the first whose
	 * pobierzPrawdTrafieniaDlaTypowanych value fits into ilosclosmax; values below half of
	 * ilosclosmax are doubled first. For example, with ilosclosmax 1000, 400 becomes 800 and is
	 * accepted, while 1200 is rejected. If none fits, celoptym keeps its value.
	 */
	public void przygotujCeleOptymalizacji(int ilosclosmax){
		double ilewygropt=0;
		int maxs = Matematyka.min(iltyp,wybor.maxs);
		for (int i=maxs;i>=0;i--) {

			ilewygropt = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxs, i, false);
			if (ilewygropt<ilosclosmax/2)
				ilewygropt = ilewygropt * 2;
			
			if ((int)ilewygropt<=ilosclosmax) {this.celoptym=i; parm.celoptym = i;  break; } 

		}
		this.ilosclosmax=ilosclosmax;
	}
	



	/**
	 * Resets parm to defaults first, then uses reflection to register as a test variable each
	 * Zmienna field read from parm whose sptestu is not brak. A field that cannot be read has its
	 * exception printed and is skipped.
	 */
	@Override
	public void ustawAutotest(AutotestParametrow autotest,GeneratorWynikow g,int ilosclosmax,float param0,EnumAutotestRodzOptym rodzajoptym)  {

		this.autotest = autotest;
		this.generator_org = g;
		
		
		parm.ustawDomyslneWartosci();
	
		this.rodzajoptym = rodzajoptym;
		przygotujCeleOptymalizacji(ilosclosmax);



		for (int j=0;j<parm.getClass().getDeclaredFields().length-1;j++){

			Field [] fieldtab =parm.getClass().getDeclaredFields();
			if (fieldtab[j].getType()==Zmienna.class) {
				Zmienna zmienna = null;
				try {
					zmienna = (Zmienna)fieldtab[j].get(parm);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (zmienna!=null)
					if (zmienna.sptestu!=SposobTestuEnum.brak )
						autotest.dodajZmiennaTestowa(zmienna);
			}
		}
		
		autotest.ustawKlaseTestowa(this);
	}


	/**
	 * Replays the whole series on a fresh generator instance with cleared counters. It repeats
	 * pick, result and tally until typujLiczby signals the end, so that last round's picks are
	 * never checked. The score goes into parm.skutecznosc, labelled with the text summary and the
	 * prize total.
	 */
	@Override
	public Zmienna wykonajKolejnyTest() {
		testowanie = true;
		generator = generator_org.getInstance();
		resetujStatystyke();

		
		while (true) {
			try {
				typujLiczby();
			} catch (KoniecWynikowException exc)
			{
				
				podsumowanie();
				parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> "+podsumowaniestr()[0]+
						"["+podsumowaniestr()[1]+"] (wygrana "+ pobierzWygranePLN()+")",TypWartosciEnum.tdouble,SposobTestuEnum.brak);
				parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());break;}
				
			generujWynik();
			sprawdzWygrana(null);

		}
		return parm.skutecznosc;

	}

	@Override
	public void przygotujDoTestu() {
		
	}
	/**
	 * Weights the hit counts with the prize row for maxs = min(wybor.maxs, iltyp) raised to at
	 * least wybor.mins, e.g. 2 draws with 3 hits and a prize of 24 add 48.
	 */
	float pobierzWygranePLN(){
		float wygr = 0;
		int maxs = Matematyka.max(Matematyka.min(wybor.maxs, this.iltyp), wybor.mins);
		for (int i=0;i<=maxs;i++) {
				wygr+=wybor.tabwygr.twygr[maxs][i] * trafsum[i];
		}
		
		return wygr;
	}
	
	/**
	 * Turns the counters into one score whose formula depends on rodzajoptym; a value matching no
	 * branch, including null, gives 0.
	 */
	double pobierzWartFunkcjiCelu() {
		
		int maxs = Matematyka.max(Matematyka.min(wybor.maxs, this.iltyp), wybor.mins); //! jesli przypadek - iltyp mniejsza od typow min
		
		int maxukl = maxs;
		
		int max = Math.min(maxs,iltyp);

		long licznosc = (long)LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs);  
		long trafienia_roznica = nrlos * licznosc;
		Long prawd_max=Long.MIN_VALUE;    
		
		// max becomes the hit count with the largest pobierzPrawdTrafieniaDlaTypowanych value that
		// is still below nrlos times the system size and has a prize; if none qualifies, it stays
		// min(maxs, iltyp).
		for (int i=0;i<= Matematyka.min(maxukl, iltyp);i++) {
				double prawd_sys = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxukl,i,false);
				if ( prawd_sys > prawd_max.longValue() && prawd_sys < trafienia_roznica ) {
					if (wybor.tabwygr.twygr[maxukl][i]>0)
					{
						prawd_max = (long)wybor.pobierzPrawdTrafieniaDlaTypowanych(maxukl,i,false);
						max = i;
					}
				}
		}
		double wynik_score =0;
		
		
		// For each hit count i, adds trafsum[i] times the mean prize of a full system with i hits,
		// that is prizes weighted by szanse and divided by the system size; if this gives 0 and
		// max has no prize, trafsum[max] becomes the score.
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich)
		{

			for (int i=0;i<= Matematyka.min(wybor.k, iltyp);i++) 
			{
				// trafienia powyzej wybor.maxs pomijane, gdy ktoras kategoria od wybor.maxs w gore nie ma trafien
				boolean pomin = false;
				if (trafsum[i]>0)
					for (int j=wybor.maxs;j<i;j++)
						if (trafsum[j]==0) {pomin = true; break;}
				if (!pomin)
				{
					long[] szanse = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max( iltyp, maxs ), maxs, i,false);
					double licznosc_sys = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxs);
					for (int j=0;j<=Matematyka.min(i, maxs);j++) {
						double sum = wybor.tabwygr.twygr[maxukl][j] * szanse[j] 
								/ licznosc_sys;
						wynik_score += trafsum[i] * sum;
					}
				}
			}
			if (wynik_score==0 && wybor.tabwygr.twygr[maxukl][max]==0)
			{
				wynik_score+= trafsum[max];
			}
		}
		

		// Categories rarer than nrlos add 1/trafsum when they beat their expectation nrlos/value.
		// More common categories that pay a prize multiply wynik_score3 by hits over expectation,
		// e.g. nrlos 100, value 10 and trafsum 15 give a factor of 1.5.
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich)
		{
			float wynik_score2 = 1;
			double wynik_score3 = 1;
			for (int i=1;i<= Matematyka.min(iltyp, wybor.k);i++) 
			{
				double iloscmot_alt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,false);
				if (iloscmot_alt>nrlos)
				{
					double szansa = this.nrlos/iloscmot_alt;
					if (trafsum[i]>szansa) 
					{
						wynik_score2+=1.0/trafsum[i];
					}
				}
				else
				{
					if (trafsum[i]>0 && wybor.tabwygr.twygr[maxukl][Math.min(i, max)]>0) 
					{
						double szansa = this.nrlos/iloscmot_alt;
						if (trafsum[i]>szansa)
						{
							wynik_score3 = wynik_score3 * (trafsum[i]  / szansa);
						}
					}
				}
			}
			
			wynik_score = 1 + wynik_score2;
			wynik_score = wynik_score * wynik_score3;
	
		}
		
		
		// Starts at 1 and, for hit categories whose prize exceeds kosztzakl, adds prawd_max
		// divided by the maximum gap (at least 1), so shorter gaps score higher. prawd_max is a
		// Long, so the division is integral, e.g. 57 / 20 adds 2.
		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min)
		{
			wynik_score = 1 ;
			
			
			for (int i=0;i<= Matematyka.min(wybor.k, iltyp);i++) {
				double iloscmot_alt = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i,false);
				if (wybor.tabwygr.twygr[maxukl][Math.min(i, maxs)]>wybor.kosztzakl) 
				if (iloscmot_alt<trafienia_roznica)
					if (trafsum[i]>0 ) wynik_score += prawd_max  / Math.max(maxprzerwy[i], 1L);
						
			}


			
			if (wynik_score==0 && wybor.tabwygr.twygr[maxukl][max]==0 )
			{
				wynik_score+= trafsum[max];
			}
		}
		
		
		
		
		// Uses prize-weighted hits up to max, scaled up by the share of draws since max was last
		// hit, e.g. a gap of 20 in 100 draws multiplies by 1.2; without any prize, the hits
		// weighted by their count are used.
		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max)
		{

		
			for (int i=0;i<= max;i++) 
					wynik_score += trafsum[i] * wybor.tabwygr.twygr[maxukl][i];

			if (przerwytraf[max]>0 && trafsum[max]>0)
			{
				wynik_score = wynik_score * (1f + ((float)przerwytraf[max]/nrlos) );
			}
			if (wynik_score==0 && wybor.tabwygr.twygr[maxukl][max]==0)
			{
				for (int i=0;i<=Math.min(wybor.k, iltyp);i++) 
					wynik_score+= (trafsum[i] * i);
			}
		}
		
		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc)
		{
			wynik_score = this.trendy.pobierzWspolczynnikTrafien(nrlos,trafsum);		
		}

	
		return wynik_score;
	}
	
	@Override
	public String   toString() {
		return "Galtenia Kube\u0142kowa";
	}

		/**
		 * Only accumulates nrlos-1 into the shared total and prints it; it always returns false,
		 * so it never asks to stop.
		 */
		@Override
	public boolean sprawdzWarStop() {
		ilosctypowall+=(nrlos-1);
		
			if (podglad.poziom >= TrybyPodgladu.sredni.poziom) { 
				System.out.println("Ilo\u00b6\u0107 losowa\u0144: "+ilosctypowall);}

		
		return false;
	}

		@Override
	public byte[] pobierzWynikLosowania() {
			return generator.pobierzWynikLos();
	}
	

	@Override
	public void ustawTypujLiczbyNaTak(boolean liczby_na_tak) {this.liczby_na_tak = liczby_na_tak;}
	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus) {
		
		this.trafsumplus = trafsumplus;
	}
	/**
	 * Must be called before typujLiczby whenever a subordinate statistic is set, since mixing uses
	 * miksujLiczby.
	 */
	@Override
	public  void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby) {
			this.rodzajMiksowania = rodzajMiksowania;
			this.miksujLiczby = miksujLiczby;
		}
}
