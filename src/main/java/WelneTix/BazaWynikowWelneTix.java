/*
 * Keeps the draw results of one game in a plain text file, one line per draw: the draw number,
 * then the date and time, then comma-separated numbers followed by the optional plus, extra and
 * extra-series values. wczytajBazeLosowan clears the inherited list, parses each line, rejects
 * numbers that do not rise, counts draws per day for the filter and appends every line, then
 * appends an empty trailing entry. zapiszBazeDoPliku writes the list back in the same layout. The
 * removal methods edit the inherited list `wyniki` directly and never remove its last entry.
 */
package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.WynikiTypowania;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.swing.JOptionPane;

public class BazaWynikowWelneTix extends BazaWynikow{

	/**
	 * Kept as a field so the reader opened in wczytajBazeLosowan can be closed after the read loop
	 * and its error handling.
	 */
	private BufferedReader plikwej;
	
	public BazaWynikowWelneTix(LottoGry.gra wybor){
		super(wybor);

		// Creates the directory on construction; an existing directory is left as it is.
		new File("dane/wyniki").mkdirs();	
	}
	/**
	 * Passes straight to the base class; no queue is kept because saving rewrites the whole file.
	 */
	public WynikiTypowania dodajDoWynikow(int pozycja,int realnumer,int numer,String data[],String godzina,byte liczby[],Byte plus,Byte dodatkowa_liczba,byte dodatkowe_liczby[],boolean filtrowany){
		return super.dodajDoWynikow(pozycja,realnumer,numer,data,godzina,liczby,plus,dodatkowa_liczba,dodatkowe_liczby,filtrowany);
	}
	public boolean zapiszBazeDoPliku(){
		try{
			// Opening the stream truncates the file, so each save rewrites every entry from
			// scratch.
			FileOutputStream plikwyj=new FileOutputStream(wybor.plikzwyn);
			PrintStream plikwy=new PrintStream(plikwyj);
			WynikiTypowania temp;
			String wpis,data,godzina,liczby;
			int i;
			for(int j=0;j<pobierzRozmiarBazy();j++){
				temp=pobierz(j);
				wpis=temp.realnumer+"";
				data="";
				godzina=temp.godzina.trim();
				if(temp.data!=null)
					data=temp.data[0]+"-"+temp.data[1]+"-"+temp.data[2];
				liczby="";
				// Joins the main numbers with ", ", so {3, 14, 27} becomes "3, 14, 27" with no
				// trailing separator.
				for(i=0;i<temp.liczby.length;i++){
					if(i<temp.liczby.length-1)
						liczby+=temp.liczby[i]+", ";
					else
						liczby+=temp.liczby[i];
				}
				// Each optional value is appended only when the game uses it and it is set, which
				// puts the plus at index k and the extra number right after it, where the reader
				// looks for them.
				if(wybor.grazplus)
					liczby+=(temp.plus!=null?", "+temp.plus:"");
				if(wybor.dodatkowa_liczba)
					liczby+=(temp.dodatkowa_liczba!=null?", "+temp.dodatkowa_liczba:"");
				if(wybor.dodatkowe_liczby && temp.dodatkowe_liczby!=null){
					for(i=0;i<wybor.kdod;i++){
						liczby+=", "+temp.dodatkowe_liczby[i];
					}
				}
				// `data` starts as "" and is never null, so the middle field is always the date, a
				// space and the time; a draw with no date leaves just a leading space before the
				// time.
				wpis=wpis+";"+(data!=null?data+" "+godzina:godzina)+";"+liczby;
				plikwy.println(wpis);
			}
			plikwy.flush();
			plikwy.close();
		}catch(FileNotFoundException e){
			e.printStackTrace();
			return false;
		}
			
		return true;
	}	
	public boolean wczytajBazeLosowan(boolean f,boolean blad,FiltrowanieWynikow filtr,int start_subID){
		String odczyt[]={"","",""};
		String linia=null,liczby[];
		String linia_dalej[]=null,linia_godzina[];
		String data_odwr[]={"","",""},data_godzina[];

		Byte plus=null;
		Byte dodatkowa=null;
		byte[] dodatkowe=null;
		// `ostatni` starts at -1 so the first line passes the rising-number check below with any
		// non-negative number.
		int i,liczba_powt=0,ostatni=-1;
		byte[] cyfry = null;
		int id=0,numer=0;
		String godzina;
		super.wyczysc();
		
		try{
			plikwej=new BufferedReader(new InputStreamReader(new FileInputStream(wybor.plikzwyn)));
			try{
				while(true){
					if((linia=plikwej.readLine())==null)	
						break; //end of file
					if(linia.trim().equals(""))
						continue;
					// A fresh array per line; positions that are blank or missing in the file stay
					// 0.
					cyfry=new byte[wybor.k];

					linia_dalej=linia.split(";");
					// Field 2 holds the numbers; a line with fewer than three fields throws here
					// and ends the read through the catch below.
					liczby=linia_dalej[2].split(",");
					for(i=0;i<Matematyka.min(liczby.length,wybor.k);i++){
						if(!liczby[i].trim().equals(""))
							cyfry[i]=Byte.parseByte(liczby[i].trim());
					}
					plus = null;
					dodatkowa = null;
					dodatkowe = null;
					// Optional values follow the k main numbers in a fixed order. With k=6 and
					// both plus and extra number, the plus is at index 6, the extra at 7 and the
					// extra series from 8.
					if(wybor.grazplus && liczby.length>wybor.k)
						plus=Byte.parseByte(liczby[wybor.k].trim());
					if(wybor.dodatkowa_liczba)
 						if(liczby.length>wybor.k+(wybor.grazplus?1:0))
							dodatkowa=Byte.parseByte(liczby[wybor.k+(wybor.grazplus?1:0)].trim());
					if(wybor.dodatkowe_liczby){
						dodatkowe=new byte[wybor.kdod];
						for(int f2=0;f2<wybor.kdod;f2++)
							if(liczby.length>wybor.k+(wybor.grazplus?1:0)+(wybor.dodatkowa_liczba?1:0)+f2)
								dodatkowe[f2]=Byte.valueOf(Byte.parseByte(liczby[wybor.k+(wybor.grazplus?1:0)+(wybor.dodatkowa_liczba?1:0)+f2].trim()));				
					}
									
					//---=== Odczyt y m d h min => y m d h
					data_odwr=null;
					// The middle field is split on a space into date and time. A single part
					// serves as the time too, and a date with fewer than three hyphen pieces is
					// dropped.
					linia_godzina=linia_dalej[1].split(" ");
					data_godzina=linia_godzina[0].split("-");
					if(data_godzina.length<3)
						data_godzina=null;
					
					if(linia_godzina.length>1)
						godzina=""+linia_godzina[1];
					else
						godzina=""+linia_godzina[0];
					// A blank time falls back to the game's default draw time `godz_los`.
					if(godzina.trim().equals(""))
						godzina=wybor.godz_los;
					
					if(data_godzina!=null){
						if(wybor!=LottoGry.gra.gKeno)
						if(data_godzina[0].length()<data_godzina[2].length()){
							String temp=data_godzina[2];
							data_godzina[2]=data_godzina[0];
							data_godzina[0]=temp;
						}
						data_odwr=data_godzina;
					}
					//Sprawdzam czy nie modyfikowali ostatnich wyników
					if(Integer.parseInt(linia_dalej[0])<=ostatni)
						throw new Exception();

					ostatni=Integer.parseInt(linia_dalej[0]);
					if(wybor!=LottoGry.gra.gKeno){
					//Do ilu razy dziennie?
					if(data_odwr[0].equals(odczyt[0])&&data_odwr[1].equals(odczyt[1])&&data_odwr[2].equals(odczyt[2]))
						liczba_powt++;
					else
						liczba_powt=1;
					odczyt[0]=data_odwr[0];
					odczyt[1]=data_odwr[1];
					odczyt[2]=data_odwr[2];
					}
					//Filtrowanie losowan
					if(filtr==null || wybor==LottoGry.gra.gKeno || filtr.czyPasujeLosowanie(Integer.parseInt(linia_dalej[0]),data_odwr,liczba_powt)){
						dodajDoWynikow(id,Integer.parseInt(linia_dalej[0]),++numer,data_odwr,godzina,cyfry,plus,dodatkowa,dodatkowe,false);
					}
					else	
					{
						dodajDoWynikow(id,Integer.parseInt(linia_dalej[0]),-1,data_odwr,godzina,cyfry,plus,dodatkowa,dodatkowe,true);
					}	
					id++;
				}
			} catch (Exception e){
				JOptionPane.showMessageDialog(null, "Wystąpił błąd w bazie proszę przebudować bazę od nowa!", "Błąd", JOptionPane.ERROR_MESSAGE);
			}
			//Pusty wynik na koncu bazy
			dodajDoWynikow(id,(ostatni>=0?ostatni+1:id),++numer,null,null,	null,null,null,null,false);
			if(filtr!=null&&filtr.liczbaostatnich>0){
				//Filtrowanie wszystkich losowan poza ostatnimi liczbaostatnich niefiltrowanymi
				int ost=filtr.liczbaostatnich+1;
				int max=wyniki.size()-2;
				while(max>=0&&(wyniki.get(max).filtrowany||(--ost)!=0))
					max--;
				while(max>=0){
					// ustawFiltrowany is called only for entries not yet filtered; the flag is
					// then set on all of them.
					if(!wyniki.get(max).filtrowany)
						ustawFiltrowany(wyniki.get(max));
					wyniki.get(max).filtrowany=true;
					max--;
				}
				przebudujIndeksy();
			}
			if(f) JOptionPane.showMessageDialog(null, "Wczytano bazę", "Informacja", JOptionPane.INFORMATION_MESSAGE);	
			plikwej.close();
		}catch(FileNotFoundException e){
			if(blad)
				JOptionPane.showMessageDialog(null, "Nie znaleziono pliku z losowaniami!", "Błąd", JOptionPane.ERROR_MESSAGE);
			//Tez nowe
			numer++;
			
			dodajDoWynikow(id,id,numer,null,null,null,null,null,null,false);
			
			return false;
		}catch(IOException e){
			if(blad)
				JOptionPane.showMessageDialog(null,"Błąd podczas czytania pliku!","Błąd",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;	
	}
	public void zmienLosowanie(WynikiTypowania wynik){
		//do nothing
	}
	public void usunOstatnieLosowanie(){			
		// The size check protects the trailing empty entry. The last real draw is at size-2. The
		// trailing entry's numbers step back by one so the next draw reuses the removed number.
		if(wyniki.size()>1){
			wyniki.remove(wyniki.size()-2);
			pobierz(wyniki.size()-1).numer--;
			pobierz(wyniki.size()-1).realnumer--;
		}
	}
	public void usunPoczatkoweLosowania(int ile){
		int i;
		// Removes up to `ile` entries from the front but never the last one, then renumbers the
		// list from 0.
		for(i=0;i<ile;i++)
			if(wyniki.size()>1){
				wyniki.remove(0);
			}
			int n=0;
		for(i=0;i<=pobierzRozmiarBazy();i++){
			wyniki.get(i).numer=n;
			n++;
		}
	}
}
