/*
 * Combines several lottery-number statistics into one pick by voting. The constructor builds six
 * sub-statistics from a factory, each with its own generator instance. typujLiczby then counts how
 * often each number appears among the leading picks of every non-null sub-statistic, and keeps the
 * first n numbers after sorting by those counts. An optional subordinate statistic and a
 * MiksujLiczby mixer can blend in their picks, OpcjeTypowan decides whether to keep, reverse or
 * replace the previous set, and StaleLosoweMiksowanie applies fixed, random and excluded numbers
 * before the set reaches the generator. generujWynik handles each draw and reads tabtyp, so
 * typujLiczby must run before it.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.BazaWynikow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

public class GalteniaLaczona implements Galtenia_2{

	LottoGry.gra wybor; //aktualny wybor
	
	Galtenia_2[] statystyki;
	GeneratorWynikow[] generatory;
	
	int n;	//liczba typowan
	int npodrz; //liczba typowan statystyki podrzednej
	int k;	//liczba skreslen 
	int ilemax;
	int ileliczblos;
	byte[] tabtyp; //pole na typowane liczby	
	byte[] tabtyppoprz; //pole na poprzednio typowane liczby
	byte[] wylosowano; //tablica wylosowanych liczb
	/**
	 * Indicator of the last draw indexed by number: wynikrzut[x] is 1 when x was drawn. The length
	 * is wybor.n+1 so numbers 1..wybor.n index it directly and slot 0 stays unused.
	 */
	byte[] wynikrzut;
	
	/**
	 * Set when the generator or the subordinate statistic reports the end of results; typujLiczby
	 * finishes its work first and throws only at the very end.
	 */
	boolean koniec; //czy koniec wyników 	
	
	boolean liczby_na_tak=true; //czy typować liczby na tak - defaultowo na tak
	Byte plustyp; //typ plusa
	Byte pluspoprz; //poprzedni plusa
	Byte wylosowanoplus; //wylosowany plus
	
	byte[] staleliczby;
	byte[] wykluczoneliczby;
	byte[] liczbylostab;
	int liczbylos=0;

	long[] trafsum;
	long[] trafsumplus;
	int[] trafwektor;
	
	GeneratorWynikow generator;
	
	RodzajMiksEnum rodzajMiksowania; //parametry miksowania
	Galtenia_2 statpodrzedna; //galtenia podrzedna
	OpcjeTypowan opcjetypowan;
	
	MiksujLiczby miksujLiczby;
	StaleLosoweMiksowanie staleLosoweWyklMiks;
	
	TrendyStatystyki trendy;
	
	public GalteniaLaczona(BazaWynikow wynikiL, LottoGry.gra wyborL,int nL,int ilekl,int kl,GeneratorWynikow generatorL,Galtenia_2 statpodrzednaL,OpcjeTypowan opcjetypowanL,ParametryProbabilistycznaNowa pnowa,ParametryRainbowMax prainbowmax,ParametryWektorowa pwekt,ParametryAbsolutna pabs,ParametrySortujaca psort ){
		
		wybor=wyborL;
		n=nL;
		k=kl;
		generator=generatorL;
		statpodrzedna=statpodrzednaL;
		opcjetypowan=opcjetypowanL;
		npodrz=n;
		wynikrzut=new byte[wybor.n+1];
			
		if (statpodrzednaL!=null){
			npodrz=statpodrzednaL.pobierzIloscTyp();
		}
		
		trendy=new TrendyStatystyki(wybor,ilekl);
		staleLosoweWyklMiks=new StaleLosoweMiksowanie(wybor,ilekl);
		
		// How many leading picks of each sub-statistic get a vote: n raised to at least 10 but
		// capped at the pool size. For example, n=6 in a 49-number game gives 10, n=12 gives 12,
		// and n=6 in an 8-number game gives 8.
		ilemax=Matematyka.min(Matematyka.max(n,10),wybor.n);
		
		trafsum=new long[k];
		trafsumplus=new long[k];
		trafwektor=new int[k];
		
		// Seven slots, but only indices 0–4 and 6 are filled below and slot 5 stays null, so every
		// loop over these arrays skips null entries.
		statystyki=new Galtenia_2[7];
		generatory=new GeneratorWynikow[7];
		
		
		GalteniaFabryka fabrykastatystyki=new GalteniaFabryka();
		fabrykastatystyki.ustawGre(wybor);
		fabrykastatystyki.ustawIloscTypowanych(n,ilekl);
		fabrykastatystyki.ustawIloscSkreslen(k);
		fabrykastatystyki.ustawCel(k);
		fabrykastatystyki.ustawIloscLosowanAnaliza(50);
		
		fabrykastatystyki.ustawParametryWspolczynnikow(pnowa,ParametryProbabilistycznaNowa.class);
		fabrykastatystyki.ustawParametryWspolczynnikow(prainbowmax,ParametryRainbowMax.class);
		fabrykastatystyki.ustawParametryWspolczynnikow(pwekt,ParametryWektorowa.class);
		fabrykastatystyki.ustawParametryWspolczynnikow(pabs,ParametryAbsolutna.class);
		fabrykastatystyki.ustawParametryWspolczynnikow(pnowa,ParametryProbabilistycznaNowa.class);
		fabrykastatystyki.ustawParametryWspolczynnikow(psort,ParametrySortujaca.class);
		
		fabrykastatystyki.ustawStatystyke(GalteniaEnum.GalteniaRainbow);
		// getInstance is called once per slot and each result is kept in generatory, so
		// generujWynik can later bump that instance's draw counter.
		generatory[0]=generatorL.getInstance().ustawModyfikowanie(false);
		fabrykastatystyki.ustawGeneratorWynikow(generatory[0]);
		statystyki[0]=fabrykastatystyki.getInstance(wynikiL);
		fabrykastatystyki.ustawStatystyke(GalteniaEnum.GalteniaWektorowa);
		generatory[1]=generatorL.getInstance().ustawModyfikowanie(false);
		fabrykastatystyki.ustawGeneratorWynikow(generatory[1]);
		statystyki[1]=fabrykastatystyki.getInstance(wynikiL);
		fabrykastatystyki.ustawStatystyke(GalteniaEnum.GalteniaMultiMulti);
		generatory[2]=generatorL.getInstance().ustawModyfikowanie(false);
		fabrykastatystyki.ustawGeneratorWynikow(generatory[2]);
		statystyki[2]=fabrykastatystyki.getInstance(wynikiL);
		fabrykastatystyki.ustawStatystyke(GalteniaEnum.GalteniaProsta1);
		generatory[3]=generatorL.getInstance().ustawModyfikowanie(false);
		fabrykastatystyki.ustawGeneratorWynikow(generatory[3]);
		statystyki[3]=fabrykastatystyki.getInstance(wynikiL);
		fabrykastatystyki.ustawStatystyke(GalteniaEnum.GalteniaProsta2);
		generatory[4]=generatorL.getInstance().ustawModyfikowanie(false);
		fabrykastatystyki.ustawGeneratorWynikow(generatory[4]);
		statystyki[4]=fabrykastatystyki.getInstance(wynikiL);
		fabrykastatystyki.ustawStatystyke(GalteniaEnum.GalteniaSuperSortujaca);
		generatory[6]=generatorL.getInstance().ustawModyfikowanie(false);
		fabrykastatystyki.ustawGeneratorWynikow(generatory[6]);
		statystyki[6]=fabrykastatystyki.getInstance(wynikiL);

		
		// Resets the freshly built sub-statistics and lets the typing options prepare before first
		// use.
		resetujStatystyke();
	}
	
	@Override
	public void ustawIloscTypowanych(int nL) {
		
	}

	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu trybyPodgladu) {
		
	}
	
	

	/**
	 * Processes one draw. It builds wynikrzut, counts how many of the first n numbers in tabtyp
	 * were drawn, and then forwards the draw to the sub-statistics, the mixer, the subordinate
	 * statistic and the options, in that order. Needs tabtyp from an earlier typujLiczby and, when
	 * statpodrzedna is set, a mixer from ustawRodzajMiksowania.
	 */
	@Override
	public void generujWynik() { //generuje wynik losowania - próbowanie losowań
	
		wylosowano=generator.pobierzWynikLos();
		wylosowanoplus=generator.pobierzPlusa();
		
		// Clears all wybor.n+1 slots so numbers from the previous draw don't linger.
		for (int i=0;i<=wybor.n;i++)
			wynikrzut[i]=0;
		
		// Only the first wybor.k entries count, and values outside 1..wybor.n are skipped so they
		// cannot index past the array.
		for (int i=0;i<wybor.k;i++)
			if ((wylosowano[i]>=1)&&(wylosowano[i]<=wybor.n))
				wynikrzut[wylosowano[i]]=1;	
		
		int trafione=0;
		
		// tabtyp is wybor.n long but only the first n entries are picks. For example, picks
		// {3,7,12} against a draw containing 7 and 12 give trafione=2.
		for (int j=0;j<n;j++)
			if (wynikrzut[tabtyp[j]]==1) ++trafione;
		
		
		for (int j=0;j<statystyki.length;j++) //generowanie wyników dla statystyk skladowych
			if (statystyki[j]!=null)
				statystyki[j].generujWynik();
		
		// The mixer sees the draw before the subordinate statistic updates itself.
		if (statpodrzedna!=null)
			miksujLiczby.kolejneLosowowanie(wylosowano, wynikrzut);
		
		if (statpodrzedna!=null)
			statpodrzedna.generujWynik();
		
		if (opcjetypowan!=null)
			opcjetypowan.nastepneLosowanie(wylosowano, tabtyp,trafione);
			
		generator.ileTrafiono();
		
		// Every non-null generator must be a GeneratorWynikowLotto, otherwise the cast throws
		// ClassCastException.
		for (int j=0;j<generatory.length;j++) //zwiekszenie licznika losowan generatorow
			if (generatory[j]!=null)
				((GeneratorWynikowLotto) generatory[j]).nrloscounter++;		

	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp szablontypL) {

		return 0;
	}

	@Override
	public int sprawdzWygrana(SzablonTyp szablontypL) {

		return 0;
	}

	@Override
	public int[] sprawdzWygrana(BuforDanychByte buforDanychByte,
			SzablonTyp szablontypL, boolean czy_zapisywac_typy) {

		return null;
	}

	@Override
	public boolean sprawdzTrafieniePlusa() {

		return false;
	}
	
	@Override
	public void typujLiczby() throws KoniecWynikowException {
		int i=0;
		koniec=false;
		
		// End of results is only recorded here so the rest of the picking still runs and updates
		// state; the exception is rethrown at the end.
		try{generator.nastepny();} catch (KoniecWynikowException e){koniec=true;}
		
		// The plus pick is taken from the first non-null sub-statistic only.
		for (i=0;i<statystyki.length;i++)
		{
			if (statystyki[i]!=null){
				plustyp=statystyki[i].pobierzTypPlusa();
				break;
			}
		}

		// typy has room for the whole pool, but only the first n slots are filled; the rest stay
		// 0.
		byte[] typy=new byte[wybor.n];	
		
		byte[][] typystat=new byte[statystyki.length][];
		int[][] liczniki=new int[wybor.n][2];
		
		
		// Row j pairs number j+1 with its vote count, so sorting by column 1 keeps each count
		// attached to its number.
		for (int j=0;j<wybor.n;j++) {
			liczniki[j][0]=j+1;
			liczniki[j][1]=0;
		}
			
		for (int j=0;j<statystyki.length;j++)
		{
			if (statystyki[j]!=null){
				statystyki[j].typujLiczby();
				typystat[j]=statystyki[j].pobierzTypy();
				// Each of a sub-statistic's first ilemax picks adds one vote to that number, so
				// with all six slots filled a number listed once by each reaches 6 votes. Picks
				// must lie in 1..wybor.n to index liczniki.
				for (int m=0;m<ilemax;m++) liczniki[typystat[j][m]-1][1]++;
			}
		}
		
		// Sorts rows by vote count and copies the numbers of the first n rows into typy.
		Sortowanie.sortujTabWymiarT(liczniki, 1, false);
		int p=0;
		for (int q=0;q<n;q++){typy[p]=(byte) liczniki[q][0]; p++;}
		tabtyp=typy;
		
		if (statpodrzedna!=null){
			try{
				
				// The subordinate's end of results is caught the same way, and the mixing in
				// finally still runs.
				statpodrzedna.typujLiczby();
			}catch (KoniecWynikowException e) {koniec=true;}
			finally {
				// Mixing is skipped when opcjetypowan.zmienstatystyke is set; with no options it
				// always runs. A null rodzajMiksowania falls back to mode 0.
				if ((opcjetypowan==null)||(!opcjetypowan.zmienstatystyke)){
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);
					if (rodzajMiksowania!=null)
						miksujLiczby.miksuj(rodzajMiksowania.rodzaj,typy,statpodrzedna.pobierzTypy());
					else
						miksujLiczby.miksuj(0,typy,statpodrzedna.pobierzTypy());
				}	
			}	
		}	
		
		if (liczby_na_tak==false) typy=Sortowanie.odwrocTablice(typy);
		
		
		
		if (opcjetypowan!=null){

			// On the first call the current pick becomes the stored previous pick, so the restore
			// branch below always has one to copy.
			if (tabtyppoprz==null){
				tabtyppoprz=typy.clone();
				if (wybor.grazplus) pluspoprz=plustyp;
			}
			
			// When options call for a change, the code either reverses the pick, takes the
			// subordinate's picks and plus, or accepts the new pick and stores it as previous.
			// Otherwise it keeps the subordinate-driven pick, restores the stored previous pick
			// and plus, or, in reversal mode, leaves the new pick as is.
			if (opcjetypowan.czyZmieniacLiczby()){ //czy do nastepnego losowania wybrac nastepne liczby albo odwrocic
				if (opcjetypowan.odwroctablicetypow){
					typy=Sortowanie.odwrocTablice(typy);
				} else {
					if ((opcjetypowan.zmienstatystyke)&&(statpodrzedna!=null)){
						typy=statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus) plustyp=statpodrzedna.pobierzTypPlusa();						
					} else{
						tabtyppoprz=typy.clone();
						if (wybor.grazplus) pluspoprz=plustyp;
					}
				}
			} else {
				if ((opcjetypowan.zmienstatystyke)&&(statpodrzedna!=null)){
					//typy pozostaja bez zmian
				} else if(!opcjetypowan.odwroctablicetypow) {
					typy=tabtyppoprz.clone();
					if (wybor.grazplus) plustyp=pluspoprz;					
				}
			}
		}

		
		// Without options, the fixed/random/excluded mixing always treats the pick as changed.
		if (opcjetypowan!=null)
			staleLosoweWyklMiks.miksujLiczby(typy, opcjetypowan.czyZmieniacLiczby());
		
		else
			staleLosoweWyklMiks.miksujLiczby(typy, true);
		
		// The generator receives the random numbers first; wykluczLiczby then works on typy and
		// returns the plus pick to use, given the generator's plus.
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());
		plustyp=staleLosoweWyklMiks.wykluczLiczby(typy, plustyp, generator.pobierzPlusa());
		
		tabtyp=typy;
		if (generator!=null) generator.ustalTypy(typy);
		// The plus is passed only for games with a plus and only when the generator's plus is not
		// -1.
		if ((wybor.grazplus)&&(generator.pobierzPlusa()!=-1)) generator.ustalTypPlusa(plustyp);
		
		// Thrown only after tabtyp and the generator are updated, so the final pick is in place.
		if (koniec) throw new KoniecWynikowException();				
	}

	@Override
	public void podsumowanie() {


	}

	@Override
	public long[][] podsumowanietab() {

		return null;
	}

	@Override
	public byte[] pobierzTypy() {

		return tabtyp;
	}

	@Override
	public byte pobierzTypPlusa() {

		return 0;
	}

	@Override
	public void zablokuj(boolean czy_blokowac) {


	}

	/**
	 * Each of these three setters stores its value and passes all three current values to
	 * staleLosoweWyklMiks, so they can be called in any order; values not yet set go as null or 0.
	 */
	@Override
	public void ileLiczbLos(int ileL) {
		
		liczbylos=ileL;
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, liczbylos);		
	}

	@Override
	public byte[] pobierzLiczbyLos() {
		
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	@Override
	public void staleLiczby(byte[] t) {
		
		// Copies the array, so later changes by the caller don't affect the stored set; t must not
		// be null.
		staleliczby=t.clone();	
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, liczbylos);
	}

	@Override
	public void wykluczoneLiczby(byte[] t) {

		wykluczoneliczby=t.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, liczbylos);
	}

	@Override
	public String[] podsumowaniestr() {

		return null;
	}

	@Override
	public void podsumowanieTrafieniaSys() {
		
	}

	@Override
	public int[] sprawdzWygranaSys(byte[] typy, SzablonTyp szab, boolean czy_zapisywac_typy) {
		return null;
	}

	@Override
	public int pobierzIloscTyp() {
		return 0;
	}

	@Override
	public int[] pobierzSumeTrafienSys() {
		
		return trafwektor;
	}

	/**
	 * Returns the live arrays, sized k by the constructor or replaced through the setters below,
	 * so callers share them.
	 */
	@Override
	public long[] pobierzSumeTrafien(boolean czyplus) {
		
		return (czyplus==true)?trafsumplus:trafsum;
	}

	@Override
	public byte[] pobierzWynikLosowania() {
		return null;
	}

	@Override
	public void ustawTabliceTrafien(long[] trafsum) {
		
		this.trafsum=trafsum;		
	}

	@Override
	public void ustawTabliceTrafienPlus(long[] trafsumplus) {

		this.trafsumplus=trafsumplus;		
	}

	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca odsiewajaca) {
		
		
	}

	@Override
	public void ustawZliczanie(int ilek, int ileliczb) {
		
		
	}

	@Override
	public void ustawAutotest(AutotestParametrow wstawParametr,
			GeneratorWynikow generatorStat, int limitautotestu,
			float optimum, EnumAutotestRodzOptym rodzOptym) {
		
		
	}
	
	@Override
	public Object pobierzParametry() {

		return null;
	}
    
	@Override
	public void ustawTypujLiczbyNaTak(boolean czy_liczby_na_tak) { //ustawia tryb typowania na liczby na tak
    
		liczby_na_tak=czy_liczby_na_tak; 
	}

	/**
	 * Needed before generujWynik or typujLiczby whenever a subordinate statistic exists, since
	 * both then call miksujLiczby.
	 */
	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajmiks, MiksujLiczby miksujLiczby) {

		this.rodzajMiksowania=rodzajmiks;
		this.miksujLiczby=miksujLiczby;
	}

	@Override
	public void resetujStatystyke() {
		
		// Resets every non-null sub-statistic, then lets the options prepare for a new run.
		for (int i=0;i<statystyki.length;i++)
		{
			if (statystyki[i]!=null){
				statystyki[i].resetujStatystyke();
			}
		}
		
		if (opcjetypowan!=null) opcjetypowan.przygotujDoTypowania();		
	}
}
