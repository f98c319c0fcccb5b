package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Portfel;
import Lordetra.WynikiTypowania;

import Nortara.CeleBudzet;
import Nortara.Nortara_2;

import Systemy.Analiza;
import Systemy.ParametrySystemow;
import Systemy.RodzajFiltruEnum;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JDialog;

class OknoPodsumowanie extends JDialog {
	BazaWynikow bazaw;
	ParametrySystemow sysparam;
	Analiza analizuj;
	Analiza analizujplus;
	Portfel portfel;
	Portfel portfelplus;
	Portfel portfeldodatkowa;
	Portfel portfelplussys;
	
	Nortara_2 stawkuj;
	CeleBudzet stwbudzet;
	
	TPrzedzialy przedzialy;
	
	LottoGry.gra wybor;

	Vector<JMyLabel> stwnumer;
	Vector<JMyLabel> stwstawka;
	Vector<JMyLabel> stwilosczakl;
	Vector<JMyLabel> stwkosztsys;
	Vector<JMyLabel> stwwygrana;
	Vector<JMyLabel> stwwygranall;
	Vector<JMyLabel> stwsaldo;	
	
	int numerpocz; // numer 1-szego losowania analizowanego podzbioru
	int numerkonc; // numer ostatniego losowania w analizowanym podzbiorze
	int startindx; //numer1-szego elementu w bazie wynikow, biorac pod uwage przegladany podzbior
	int koncindx;  //numer ostatniego elementu w bazie, biorac pod uwage przegladany podzbior  
	int iltyp;	// ilosc typowanych liczb
	int ilskr;  // ilosc skreslow
	int skrpraw; // prawdziwa ilosc skreslow
	              
	int ileprzedzialow; //ilosc podzialow okresu na przedzialy
	
	long podsum[][];
	long podsumplus[][];
	long podsumdodatkowa[][];
	long podsumdodatkowe[][];
	
	long filtrypodsum[]; //suma skreslonych kombinacji przez dany typ filtra w podz. wynikow
	long nfiltrypodsum[]; //suma skreslonych kombinacji nadmiarowo przez dany typ filtra w podz. wynikow
	long ilosczakl;
	long ilosczaklfiltr;
	int przerwytrafien[][];
	int przerwyost[]; //przerwa od ostatniego wystapienia liczby {1,2...n}
	int wystepowanie[];  //wystapienie liczby w okresie startindx,...koncindx
	int wystepowaniepopolowie[]; //wystapienie liczby w okresie (koncindx+startindx)/2,..koncindx
	long przerwaniedodatkowa=0;
	long maxprzerwaniedodatkowa=0;
	long przerwaniedodatkowe=0;
	long maxprzerwaniedodatkowe=0;
	float wystepliczb[][];
	int ilosclos;
	int ilosclosplus;
	int iloscdodatkowych;
	int przerwadodatkowe;
	int maxprzerwadodatkowe;	
	boolean swoje_liczby;  //true, gdy przegladany podzbior konczy sie na ostatnim wyniku w bazie


	private void sprawdzWPrzedzialeWynikow() {
		//ls[0] - ilosc losowan z danym wynikiem trafien
		//ls[1] - maksymalne przerwy dla danego wyniku trafien
		//ls[2] - biezace przerwy dla danego wyniku trafien
		long ls[][] = new long[3][iltyp+1];
		long ls1[] = new long[wybor.k+1];   //biezaca przerwa dla k trafien
		long ls2[] = new long[wybor.k+1];
		long ls3[][] = new long[3][iltyp+1];
		long ls4[] = new long[wybor.k+1];   //biezaca przerwa dla k trafien (plus)
		long ls5[] = new long[wybor.k+1];
		long ls6[][] = new long[3][iltyp+1];
		long ls7[] = new long[wybor.k+1];   //biezaca przerwa dla k trafien (dodatkowa liczba)
		long ls8[] = new long[wybor.k+1];
		long ls9[][] = new long[3][(wybor.k+1)*(wybor.kdod+1)];
		long ls10[] = new long[(wybor.k+1)*(wybor.kdod+1)];   //biezaca przerwa (dodatkowe liczby)
		long ls11[] = new long[(wybor.k+1)*(wybor.kdod+1)];
		int[] ls12=null;
		
		
		if (sysparam.czyanalizy) {
			// Rows cover 0..min(k, iltyp) hits, the most a single draw can score.
			przerwytrafien = new int[Matematyka.min(wybor.k, iltyp)+1][];
			przerwyost = new int[wybor.n+1];
			wystepowanie = new int[wybor.n+1];
			wystepowaniepopolowie = new int[wybor.n+1];
			ls12 = new int[przerwytrafien.length];
			
			przedzialy = new TPrzedzialy(wybor, ileprzedzialow);
		}
					
		//Podsumowanie typowan:
		//wystepliczb[0][n] - trafione typy liczb 1..n
		//wystepliczb[1][n] - typowane liczby 1..n
		//wystepliczb[2][n] - wylosowane liczby 1..n
		wystepliczb = new float[5][wybor.n+1];
		
		
		filtrypodsum = new long[RodzajFiltruEnum.ilosc];
		nfiltrypodsum = new long[RodzajFiltruEnum.ilosc];

		
		if (sysparam.grajnastawki) {
			przygotujDaneStawki();
			stawkuj = new Nortara_2(wybor, sysparam.typ, skrpraw);
			
			stawkuj.ustawTrybPodgladu(LottoGry.TrybyPodgladu.niski);
			sysparam.paramstawka.klasaportfel = new Portfel(wybor, (float) sysparam.paramstawka.saldopocz);
			stawkuj.ustawParametry(sysparam.paramstawka);
			stwbudzet = stawkuj.budzet;
		} 
		
		if (wybor.dodatkowa_liczba) {
			portfelplus = new Portfel(wybor, 0.0F);
		}
		
		
		if (wybor.dodatkowa_liczba) {
			analizujplus = new Analiza(wybor);  //analiza dla trafien z dodatkowa liczba
			portfeldodatkowa = new Portfel(wybor, 0.0F);  //saldo dla grania z dodatkowe liczba jako plusem
			
			analizuj = new Analiza(wybor); // analiza dla typowan zwyklych (bez dod. liczby)
			portfel = new Portfel(wybor, (float) sysparam.portfel.saldopocz); //dane salda systemowego
		} 
		if (sysparam.grajnaplusa) {			
			analizujplus = new Analiza(wybor);
			portfelplus = new Portfel(wybor, 0.0F);
			portfelplussys = new Portfel(wybor, 0.0F);

			analizuj = new Analiza(LottoGry.gra.get(wybor.pochodnagry));
			portfel = new Portfel(wybor, (float) sysparam.portfel.saldopocz);
		}
		else {
			analizuj = new Analiza(wybor);
			portfel = new Portfel(wybor, (float) sysparam.portfel.saldopocz);
		}
		
		// Only the main analysis gets the filters and stake settings; both plus variants receive
		// null for them.
		analizuj.przypiszKomponenty(sysparam.genkomb, sysparam.parametry, sysparam.filtrysys, sysparam.galtenia, sysparam.nortara, portfel, false);
		
		if (sysparam.grajnaplusa) {  
			analizujplus.przypiszKomponenty(sysparam.genkomb, sysparam.parametry, null, sysparam.galtenia, null, portfelplussys, true);
		} 
		if (wybor.dodatkowa_liczba) {  
			analizujplus.przypiszKomponenty(sysparam.genkomb, sysparam.parametry, null, sysparam.galtenia, null, portfeldodatkowa, false, true);
		} 
		
		ilosclos = 0;
		ilosclosplus = 0;
		ilosczakl=0;
		ilosczaklfiltr=0; 
		iloscdodatkowych = 0;
		przerwaniedodatkowe = 0;
		maxprzerwadodatkowe = 0;
		
		// numerpocz and numerkonc are 1-based; for example, draw 1 maps to index 0.
		startindx = numerpocz-1;  //obliczenia wykonywane na indeksach tzn od 0..n-1 gdzie n - ilosc elemntow tabeli wynikow
		koncindx = numerkonc-1;
		
		for (int i=startindx; i<=koncindx; i++) {
			WynikiTypowania typ = bazaw.pobierz(i, true);
			if (typ.wytypowano) {   
				if (sysparam.czyanalizy) {
					przedzialy.aktualizujTypowania(typ.typ);   
					przedzialy.aktualizujStatystyke(typ.liczby);
				}
				
				int ls13[] = new int[wybor.n+1];
				int ltyp = typ.liczby.length;
				for (int j=0; j<ltyp; j++) {
					// Entries outside 1..n are skipped, so they reach neither the counts nor ls13.
					if (typ.liczby[j]>0 && typ.liczby[j]<=wybor.n) {
						wystepliczb[2][typ.liczby[j]]++;  //ogolne wystepowanie liczby (czy w atypach czy nietypach)
								
						if (sysparam.czyanalizy) {
							wystepowanie[typ.liczby[j]]++;
							
							// Only draws strictly past the midpoint count. With startindx=0 and
							// koncindx=9 the bound is 5, so indices 6..9 count, four of the ten
							// draws.
							if (i>startindx+(koncindx-startindx+1)/2)  
								wystepowaniepopolowie[typ.liczby[j]]++;
						}			
						ls13[typ.liczby[j]]++;
					}
				}
				if (sysparam.czyanalizy) {
					for (int iz=1; iz<=wybor.n; iz++) {
						//przerwa rzeczywista pod wystapieniu lub nie wystapieniu liczby
						if (ls13[iz]==1) //wystapila liczba
							 przerwyost[iz] = 0;
						else
							przerwyost[iz]++;
					}
				}
				
				for (int j=0; j<iltyp; j++) {
					wystepliczb[1][typ.typ[j]]++;
					if (ls13[typ.typ[j]]>0) 
						wystepliczb[0][typ.typ[j]]++;	
				}
				ilosclos++;
				int ptrafiono = typ.trafiono;
				int ptrafionosys[] = typ.trafionosys;  
				int ksys = 0;
				boolean ptrafionoplus = typ.trafionoplus;
				
				boolean pdodatkowa_trafiona = false;
				int iledodatkowychtrafien=0;
				
				// The extra number counts as hit only when both the drawn and typed values exist
				// and are equal.
				if (typ.dodatkowa_liczba!=null && typ.typ_dodatkowa_liczba!=null) {				
					pdodatkowa_trafiona = typ.dodatkowa_liczba.equals(typ.typ_dodatkowa_liczba);
				}
				
				if (typ.dodatkowe_liczby!=null && typ.typ_dodatkowe_liczby!=null) {
					// The gap grows first and is set back to zero by any match. The inner break
					// counts each drawn extra number at most once, even if it is typed several
					// times.
					przerwadodatkowe++;
					for (int j=0; j<wybor.kdod; j++) {
						for (int k=0; k<wybor.kdod; k++) {
							if (typ.dodatkowe_liczby[j] == typ.typ_dodatkowe_liczby[k]) {
								iledodatkowychtrafien++;
								iloscdodatkowych++;
								przerwadodatkowe = 0;
								break;
							}
						}
							
					}
					maxprzerwadodatkowe = Matematyka.max(maxprzerwadodatkowe, przerwadodatkowe);
					
				}				
				
				if (sysparam.grajsystemem) {
					// The summed entries of ptrafionosys give the combination count charged to the
					// wallet and passed to the analysis.
					for (int j=0; j<ptrafionosys.length; j++)
						ksys+=ptrafionosys[j];
				}
				
				
				if (sysparam.grajnastawki) {
					// The stake has to be set from this draw's combination count before the win is
					// checked and the row is logged.
					stawkuj.ustalStawke(typ.ilosczaklsysall);
					double wygrana;
					if (typ.grajsystemem) {
						wygrana = stawkuj.sprawdzWygrana(typ.trafionosys, false, pdodatkowa_trafiona, iledodatkowychtrafien);
						if (sysparam.grajnaplusa)
							wygrana+=stawkuj.sprawdzWygrana(typ.trafionosysplus, true, false, 0);
						
					} else {
						if (!sysparam.grajnaplusa && !wybor.dodatkowa_liczba && !wybor.dodatkowe_liczby)
							wygrana = stawkuj.sprawdzWygrana(typ.trafiono, false, false, 0);
						else
							wygrana = stawkuj.sprawdzWygrana(typ.trafiono, ptrafionoplus, pdodatkowa_trafiona, iledodatkowychtrafien);				
					}
					dodajRekordDoTabeliStawek(typ, wygrana, false);
				}
				
				
				if (wybor.dodatkowa_liczba) { //dla grania na dodatkowa liczbe
					portfeldodatkowa.zagraj(1);
					
					if (typ.dodatkowa_liczba!=null && typ.typ_dodatkowa_liczba!=null) {
						//przerwy dla dodatkowej liczby
						for (int k=0; k<ls7.length; k++) {
							// Unlike ls2, the maximum here is taken after every increment, so ls8
							// already includes the gap that is still running.
							ls7[k]++;
							ls8[k] = Matematyka.max(ls7[k], ls8[k]);
						}
						if (pdodatkowa_trafiona) {
							portfeldodatkowa.wygrana(skrpraw, Matematyka.min(ptrafiono, ilskr), false, true);
							ls6[0][ptrafiono]++;
							ls7[ptrafiono] = 0;
							
							// This grows on a hit and drops to zero on a miss, so it holds the
							// current run of consecutive hits, and the max holds the longest run.
							przerwaniedodatkowa++;
							maxprzerwaniedodatkowa = Matematyka.max(przerwaniedodatkowa, maxprzerwaniedodatkowa);
						}
						else {
							// On a miss, the payout comes straight from the prize table at the
							// capped hit count.
							portfeldodatkowa.wygrana(wybor.tabwygr.twygr[skrpraw][Matematyka.min(ptrafiono, ilskr)]);
							przerwaniedodatkowa = 0;
						}
					}
				}
				
				if (wybor.dodatkowe_liczby) { //dla grania na dodatkowe liczby
					//przerwy dla dodatkowych liczb
					
					for (int k=0; k<(wybor.k+1)*(wybor.kdod+1); k++) {
						ls10[k]++;
						ls11[k] = Matematyka.max(ls10[k], ls11[k]);
					}
					// Main and extra hits share one flat index, (k+1)*extraHits+mainHits. For
					// example, with k=6, two extra hits and three main hits give 7*2+3=17. It
					// stays below (k+1)*(kdod+1) only while mainHits<=k and extraHits<=kdod.
					ls9[0][(wybor.k+1)*iledodatkowychtrafien+ptrafiono]++;
					ls10[(wybor.k+1)*iledodatkowychtrafien+ptrafiono] = 0;
					
					if (iledodatkowychtrafien>0) {
					
						// As with the single extra number, this counts consecutive draws with at
						// least one extra hit, and any draw without one resets it.
						przerwaniedodatkowe++;
						maxprzerwaniedodatkowe = Matematyka.max(przerwaniedodatkowe, maxprzerwaniedodatkowe);
					}
					else {
						przerwaniedodatkowe = 0;				
					}
					
				}
				
				
				
				if (typ.plus!=null && typ.plustyp!=null) {
					portfelplus.zagraj(1);
					ilosclosplus++;
					
					
					//galtenia plusa
					for (int k=0; k<ls4.length; k++) {
						ls4[k]++;
						ls5[k] = Matematyka.max(ls4[k], ls5[k]);
					}
					
					if (typ.trafionoplus) {
						portfelplus.wygrana(skrpraw, Matematyka.min(ptrafiono, ilskr), typ.trafionoplus);
						ls3[0][ptrafiono]++;
						ls4[ptrafiono] = 0;
					}
					else {
						portfelplus.wygrana(wybor.tabwygr.twygr[skrpraw][Matematyka.min(ptrafiono, ilskr)]);
						// A missed plus is always recorded in slot 0, whatever the main hit count
						// was.
						ls3[0][0]++;
						ls4[0] = 0;
					}
				}
				
				
				if (typ.grajsystemem) {
					ilosczakl+=typ.ilosczaklsysall;
					ilosczaklfiltr+=typ.ilosczaklsysfiltr;
								        
			        analizuj.analizujLosowanie(ptrafionosys, ksys);				
					
			        if (wybor.dodatkowa_liczba) {
						if (typ.dodatkowa_liczba!=null && typ.typ_dodatkowa_liczba!=null) {
				        	portfel.zagraj(ksys);
				        	portfel.wygrana(skrpraw, typ.trafionosys, 
				        			false, typ.dodatkowa_liczba.equals(typ.typ_dodatkowa_liczba));
						}
			        	
					} else if (wybor.dodatkowe_liczby) {
			        	portfel.zagraj(ksys);
			        	portfel.wygrana(skrpraw, typ.trafionosys, false, iledodatkowychtrafien);
			        } else {
			        	portfel.zagraj(ksys);
			        	portfel.wygrana(skrpraw, typ.trafionosys, false);
			        }
					
				    if (sysparam.grajnaplusa) {
				    	// The plus system is charged for all combinations, and its base and plus
				    	// wins are credited separately.
				    	portfelplussys.zagraj(typ.ilosczaklsysall);
					    analizujplus.analizujLosowanie(typ.trafionosysplus, typ.ilosczaklsysall);
	
				        portfelplussys.wygrana(skrpraw, typ.trafionosys, false);
				        portfelplussys.wygrana(skrpraw, typ.trafionosysplus, true);
				    }
					
				    //zliczanie efektywnosci poszczegolnych filtrow
					for (int k=0; k<RodzajFiltruEnum.ilosc; k++) {
						filtrypodsum[k]+=typ.filtrysys[k];
						nfiltrypodsum[k]+=typ.nfiltrysys[k];
					}
			 	}
				else
			    {
									        
					ilosczakl++;
					portfel.zagraj(1);
					// A single-combination play caps the hit count at ilskr before the payout.
					portfel.wygrana(skrpraw, Matematyka.min(ptrafiono, ilskr), false, false, iledodatkowychtrafien);
									
				}
				ls[0][ptrafiono]++;		
				//galtenia ogolna
				for (int k=0; k<=wybor.k; k++) {
					// All current gaps grow first. Then only the gap for this draw's hit count is
					// folded into the maximum and reset, so ls2 never includes a gap that is still
					// running.
					ls1[k]++;					
				}
				ls2[ptrafiono] = Matematyka.max(ls1[ptrafiono], ls2[ptrafiono]);
				ls1[ptrafiono] = 0;
				
				
				if (sysparam.czyanalizy) {
					ls12[ptrafiono]++;			
					przedzialy.nastepneLosowanie();
				}
			}
		}
		// Second pass over the same range: ls12 starts at the per-hit totals from the first pass
		// and is lowered by one for each draw's hit count, so przerwytrafien[j][c] counts draws at
		// which ls12[j] stood at c. Each row has total+1 cells so that c equal to the total fits.
		if (sysparam.czyanalizy) {	
			for (int i=0; i<przerwytrafien.length; i++) {
				przerwytrafien[i] = new int[ls12[i]+1];
			}
			for (int i=startindx; i<=koncindx; i++) {
				WynikiTypowania typ = bazaw.pobierz(i, true);
				for (int j=0; j<przerwytrafien.length; j++) {
					przerwytrafien[j][ls12[j]]++;
				}
				ls12[typ.trafiono]--;
			}
		}
		
		
		sysparam.galtenia.ustawTabliceTrafien(ls[0]);
		if (sysparam.wybor.grazplus) 
			sysparam.galtenia.ustawTabliceTrafienPlus(ls3[0]);
		
		// Rows 1 and 2 are replaced by the gap arrays, so those rows have k+1 cells while row 0
		// keeps iltyp+1.
		ls[1] = ls2;
		ls[2] = ls1;
		podsum = ls;
		
		ls3[1] = ls5;
		ls3[2] = ls4;
		
		podsumplus = ls3;
			
		
		ls6[1] = ls8;
		ls6[2] = ls7;
		
		
		podsumdodatkowa = ls6;
		
		
		ls9[1] = ls11;
		ls9[2] = ls10;
		
		podsumdodatkowe = ls9;
		
		
		// swoje_liczby is true only when the range ends on the last stored result.
		if (koncindx<bazaw.pobierzRozmiarBazy(true)-1) {
			//w bazie jest jeszcze co najmniej jeden wynik poza przegladanym podzbiorem
			swoje_liczby = false;
			
		} else
			swoje_liczby = true;
		
		if (sysparam.grajnastawki) {
			// Adds one trailing row for the draw after the range, with zero win and placeholder
			// fields, priced at that draw's stake.
			WynikiTypowania typ = bazaw.pobierz(koncindx+1, true);
			stawkuj.ustalStawke(typ.ilosczaklsysall);
			dodajRekordDoTabeliStawek(typ, 0, true);
		}
		
		przygotujDane();
		przygotujWidok();
		validate();
	}
	
	public void przygotujDaneStawki() {
		stwnumer = new Vector<JMyLabel>();
		stwstawka = new Vector<JMyLabel>();
		stwilosczakl = new Vector<JMyLabel>();
		stwkosztsys = new Vector<JMyLabel>();
		stwwygrana = new Vector<JMyLabel>();
		stwwygranall = new Vector<JMyLabel>();
		stwsaldo = new Vector<JMyLabel>();
	}
	
			
	private void dodajRekordDoTabeliStawek(WynikiTypowania pm, double wygrana, boolean kolejne) {
		// Amounts are shown with exactly two decimals in the default locale.
		NumberFormat df = NumberFormat.getInstance();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		
		stwstawka.add(new JMyLabel(""+stawkuj.stawka, JMyLabel.CENTER));
		// Cost is stake times the single-combination price times the number of combinations.
		stwkosztsys.add(new JMyLabel(""+stawkuj.stawka*wybor.kosztzakl*pm.ilosczaklsysall, JMyLabel.CENTER));
		// Shows at least the raw combination count. For example, a stake of 3 with 10 combinations
		// shows 30, and a stake of 0 shows 10.
		stwilosczakl.add(new JMyLabel(""+(float) Matematyka.max(stawkuj.stawka*pm.ilosczaklsysall, pm.ilosczaklsysall), JMyLabel.CENTER));
		stwwygranall.add(new JMyLabel(""+df.format((float)stwbudzet.wygrana), JMyLabel.CENTER));		 
		
		if (!kolejne) {
			stwnumer.add(new JMyLabel(""+pm.realnumer, JMyLabel.CENTER));
			// This is the balance before this draw's win, calkbilans minus the budget's win.
			stwsaldo.add(new JMyLabel(""+df.format((stwbudzet.calkbilans-stwbudzet.wygrana)), JMyLabel.CENTER));
			stwwygrana.add(new JMyLabel(""+df.format((float)wygrana), JMyLabel.CENTER));
		}
		else {
			stwnumer.add(new JMyLabel("kolejne", JMyLabel.CENTER));
			stwsaldo.add(new JMyLabel("????", JMyLabel.CENTER));
			stwwygrana.add(new JMyLabel("????", JMyLabel.CENTER));
		}
	}
	
	
}
