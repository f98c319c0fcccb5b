/*
 * Stores and restores lottery-game settings on disk with Java object serialization, and shows a
 * Swing error dialog when a step fails. A configuration file holds two objects in a fixed order: a
 * StrukturaConfiga header, then the ParametrySystemow it describes. Every reader casts them back
 * in that same order. Coefficient files (.wsp) hold arrays of statistic parameters: either all
 * seven in a fixed sequence, or only the one selected by idstatsystyki. Each method calls
 * stworzKatalog first when the parent directory is missing, and closes streams through zamknij on
 * failure. Callers learn the outcome from a null or false return, or from a dialog.
 */
package WelneTix;

import Lordetra.LottoGry;

import Galtenia.ParametryAbsolutna;
import Galtenia.ParametryAdaptacyjna;
import Galtenia.ParametryOdsiewajaca;
import Galtenia.ParametryProbabilistycznaNowa;
import Galtenia.ParametryRainbowMax;
import Galtenia.ParametrySortujaca;
import Galtenia.ParametryStatWelneTixWeb;
import Galtenia.ParametryWektorowa;
import Galtenia.GalteniaEnum;

import Systemy.ParametrySystemow;
import Systemy.ZestawyWlasne;

import java.awt.Dialog;
import java.awt.Window;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * All members are static and the class keeps no mutable state; the two directory constants below
 * are the only values its methods share.
 */
public class ZapisUstawienNaDysk {

	/**
	 * Both paths are relative to the working directory and end with a slash, so a file name is
	 * appended to them directly.
	 */
	static final String katalog_ostatnie="dane/ustawienia/gry/ostatnie/"; // ostatnio używane ustawienia gier
	static final String katalog_wlasne="dane/ustawienia/gry/wlasne/"; // ustawienia zapisane przez użytkownika

	
	
	
	// odczyt ze zbioru
	@SuppressWarnings("resource")
	public static Vector<StrukturaConfiga> wczytajPlikiKonfiguracyjne(Window okno,ParametrySystemow ost){
		String sciezka;
		Vector<StrukturaConfiga> vs = new Vector<StrukturaConfiga>();
		File zbior;
		
		boolean brak_bledow = true;
		StrukturaConfiga str;
		
		
		// File.list returns null when the directory is absent or unreadable; an empty result is
		// then returned instead of failing.
		String glista[]=new File(katalog_wlasne).list();
		if(glista==null) return new Vector<StrukturaConfiga>();
		
		for(int i=0;i<glista.length;i++){
			sciezka = katalog_wlasne+glista[i];

			zbior = new File(sciezka);

			if (zbior!= null && zbior.isFile()){
				// Accepts only files named after the first word of the game's short name,
				// lowercased, plus optional digits and ".cnf". For a short name of "Lotto Plus"
				// the pattern is lotto\d*\.cnf, which matches lotto3.cnf but not lotto_a.cnf.
				// These are the names that zapiszDoPliku(Dialog, ParametrySystemow, String)
				// generates.
				if(glista[i].matches(((ost.wybor.krotkanazwa).split(" "))[0].toLowerCase()+"\\d*\\.cnf")){

					str=null;
					brak_bledow = true;
					FileInputStream in = null;
					try {
						
						in = new FileInputStream(zbior);
						ObjectInputStream in2 = new ObjectInputStream(in);
					
						// The header and parameters must be read in the order they were written;
						// the stored path is then replaced with the actual location, so kasujPlik
						// deletes the file that was really found.
						str = (StrukturaConfiga)in2.readObject();
						str.parms = (ParametrySystemow) in2.readObject();
						str.sciezka = katalog_wlasne+glista[i];
						in2.close();
						in.close();
					}
					catch(Exception e){
						zamknij(in);
						brak_bledow = false;
					}

					
						if(brak_bledow){
							// wstawienie z zachowaniem kolejności etykiet
							int p=vs.size()-1;
							// Insertion into a list already sorted by label, ignoring case: walk
							// back from the end until a smaller label is found, then insert after
							// it. With labels [A, C] and new B: C is not smaller, so p becomes 0;
							// A is smaller, so p becomes 1, and B is inserted at 1. If no label is
							// smaller, p ends at -1 and the entry goes first.
							while(p>=0){
								if(((vs.get(p)).etykieta).compareToIgnoreCase(str.etykieta) < 0){
									p++;
									break;
								}
								p--;
							}
							if(p < 0) vs.add(0, str);
							else vs.add(p, str);
						}
				}
			}
		}
		return vs;
	}

	@SuppressWarnings("resource")
	public static StrukturaConfiga wczytajPlikUstawien(Window okno,File ust){
		StrukturaConfiga str=null;
		
		if(ust != null){
			// A parent directory created here is empty, so the open below fails and null is
			// returned; the same holds when the file itself is absent.
			if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return null;
			FileInputStream in = null;
			try{

				in = new FileInputStream(ust);
				ObjectInputStream in2 = new ObjectInputStream(in);
				str = (StrukturaConfiga)in2.readObject();
				str.parms = (ParametrySystemow) in2.readObject();
				in2.close();
				in.close();
			}
			catch(Exception e){
				zamknij(in);
				return null;
			}			

		}

		return str;
	}	
	
	
	@SuppressWarnings("resource")
	public static StrukturaConfiga wczytajPlikKonfiguracyjny(Window okno,LottoGry.gra g){

		StrukturaConfiga str=null;
		
		// One last-used file per game, named by the game's short name;
		// zapiszDoPlikuKonfiguracyjnego writes this same path.
		File ust = new File(katalog_ostatnie+g.krotkanazwa+".dat");
		if(ust != null){
			if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return null;
			FileInputStream in = null;
			try{

				in = new FileInputStream(ust);
				ObjectInputStream in2 = new ObjectInputStream(in);
				str = (StrukturaConfiga)in2.readObject();
				str.parms = (ParametrySystemow) in2.readObject();
				in2.close();
				in.close();
			}
			catch(Exception e){
				zamknij(in);
				return null;
			}			

		}

		return str;
	}	
	
	@SuppressWarnings("resource")
	public static ZestawyWlasne wczytajZestawyWlasne(LottoGry.gra g){
		
		FileInputStream in = null;
		try{
			
			// Directory creation gets no window, so no dialog appears here. Every failure,
			// including a missing file, ends in the fallback below.
			File ust = new File("dane/ustawienia/gry/"+"wlasne/zestawy/"+g.krotkanazwa+".zst");
			if(ust != null){
				if(!ust.getParentFile().exists() && !stworzKatalog(null, ust)) throw(new Exception("Nie mo\u017cna stworzy\u0107 katalogu"));
				in = new FileInputStream(ust);
				ObjectInputStream in2 = new ObjectInputStream(in);
				ZestawyWlasne zz = (ZestawyWlasne) in2.readObject();
				in2.close();
				in.close();
				return zz;
			}
		}catch(Exception e){zamknij(in);if(UstawieniaGlobalne.testowanie) e.printStackTrace();}
		
		// Reached on any failure; a fresh set object built for the game stands in for the user's
		// saved sets.
		return new ZestawyWlasne(g);// jeżeli nie udało się wczytać zestawów użytkownika
	}

	
	
	// zapis do pliku
	// zestawy wlasne
	static public boolean zapiszZestawyWlasne(Window okno,LottoGry.gra g, ZestawyWlasne z){
		// Same path as wczytajZestawyWlasne; an existing file is overwritten.
		File ust = new File("dane/ustawienia/gry/"+"wlasne/zestawy/"+g.krotkanazwa+".zst");
		
		if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return false;

		FileOutputStream out = null;
		ObjectOutputStream out2 = null;
		
		try{

			out = new FileOutputStream(ust);
			out2 = new ObjectOutputStream(out);
			out2.writeObject(z);
			out2.close();
			out.close();
			return true;
		}
		catch(IOException e){
			zamknij(out);
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 zestaw\u00f3w w\u0142asnych do pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			if(UstawieniaGlobalne.testowanie) e.printStackTrace();
			return false;
		}
	}
	
	
	static public boolean wczytajWspolczynniki(Window okno,LottoGry.gra g, ParametrySystemow ost){
		// Shares one file per game with wczytajWspolczynnikiJedna and both writers, so what the
		// file holds depends on which writer ran last.
		File ust = new File(katalog_ostatnie+g.krotkanazwa+".wsp");
		
		if(ust != null){
			if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return false;
			
			FileInputStream in = null;
			try{
				
				in = new FileInputStream(ust);
				ObjectInputStream in2 = new ObjectInputStream(in);
				ParametryProbabilistycznaNowa[][] pr;
				ParametryRainbowMax[][] rr;
				ParametryWektorowa[][] ra;
				ParametryOdsiewajaca od[];
				ParametryAbsolutna[][] aa;
				ParametrySortujaca[][] ps;
				ParametryAdaptacyjna[][] pa;
				
				// The seven casts follow the order that zapiszWspolczynniki writes. A file written
				// by the single-array writer fails at a cast or at end of stream and ends in the
				// catch.
				pr = (ParametryProbabilistycznaNowa[][])in2.readObject();
				rr = (ParametryRainbowMax[][]) in2.readObject();
				ra = (ParametryWektorowa[][]) in2.readObject();
				od = (ParametryOdsiewajaca[]) in2.readObject();
				aa = (ParametryAbsolutna[][]) in2.readObject();
				ps = (ParametrySortujaca[][]) in2.readObject();
				pa = (ParametryAdaptacyjna[][]) in2.readObject();
				// Fields of ost are assigned only after all seven reads succeed, so a failure
				// partway leaves ost unchanged.
				ost.paramprobabilistyczna=pr;
				ost.paramrainstat=rr;
				ost.paramanalitstat = ra;
				ost.paramodsiewajaca = od;
				ost.paramabsolutna = aa;
				ost.paramsortujaca = ps;
				ost.paramadaptacyjna = pa;
				in2.close();
				in.close();
				return true;
			}
			catch(Exception e){
				zamknij(in);
				JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna wczyta\u0107 wsp\u00f3\u0142czynnik\u00f3w z pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				return false;
			}			

		}

		return false;
	}
	
	
	/**
	 * Reads one array, chosen by the same idstatsystyki tests that zapiszWspolczynnikiJedna uses.
	 * If the id matches none of them, nothing is read and true is still returned.
	 */
	static public boolean wczytajWspolczynnikiJedna(Window okno,LottoGry.gra g, ParametrySystemow ost){
		File ust = new File(katalog_ostatnie+g.krotkanazwa+".wsp");
		
		if(ust != null){
			if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return false;
			
			FileInputStream in = null;
			try{
				
				in = new FileInputStream(ust);
				ObjectInputStream in2 = new ObjectInputStream(in);
				ParametryProbabilistycznaNowa[][] pr;
				ParametryRainbowMax[][] rr;
				ParametryWektorowa[][] ra;
				ParametryAbsolutna[][] aa;
				ParametrySortujaca[][] ps;
				ParametryAdaptacyjna[][] pa;
				
				
				if(ost.idstatsystyki==GalteniaEnum.GalteniaSuperSortujaca.id){
					ps = (ParametrySortujaca[][]) in2.readObject();
					ost.paramsortujaca=ps;
				}
				
				if(ost.idstatsystyki==GalteniaEnum.GalteniaAdaptacyjna.id){
					pa = (ParametryAdaptacyjna[][]) in2.readObject();
					ost.paramadaptacyjna=pa;
				}
				
				if(ost.idstatsystyki==GalteniaEnum.GalteniaProbabilistyczna.id){
					pr = (ParametryProbabilistycznaNowa[][])in2.readObject();
					ost.paramprobabilistyczna=pr;
				}
				
				if(ost.idstatsystyki==GalteniaEnum.GalteniaRainbow.id){
					rr = (ParametryRainbowMax[][]) in2.readObject();
					ost.paramrainstat=rr;
				}
				
				if(ost.idstatsystyki==GalteniaEnum.GalteniaWektorowa.id){
					ra = (ParametryWektorowa[][]) in2.readObject();
					ost.paramanalitstat = ra;
				}
				
				
				if(ost.idstatsystyki==GalteniaEnum.GalteniaMultiMulti.id){
					aa = (ParametryAbsolutna[][]) in2.readObject();
					ost.paramabsolutna = aa;
				}
				
				// Keno keeps its coefficients in the same paramrainstat field as Rainbow.
				if(ost.idstatsystyki==GalteniaEnum.GalteniaKeno.id){
					rr = (ParametryRainbowMax[][]) in2.readObject();
					ost.paramrainstat = rr;
				}
				
				in2.close();
				in.close();
				return true;
			}
			catch(Exception e){
				// A type mismatch, such as a file holding the full seven-array layout, raises a
				// cast exception that is handled here like an I/O error.
				zamknij(in);
				JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna wczyta\u0107 wsp\u00f3\u0142czynnik\u00f3w z pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				return false;
			}			

		}

		return false;
	}
	
	static public boolean zapiszWspolczynniki(Window okno,LottoGry.gra g, ParametrySystemow ost){
		File ust = new File(katalog_ostatnie+g.krotkanazwa+".wsp");
		
		if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return false;

		FileOutputStream out = null;
		ObjectOutputStream out2 = null;
		
		try{

			out = new FileOutputStream(ust);
			out2 = new ObjectOutputStream(out);
			// The write order is the file format; wczytajWspolczynniki casts in exactly this
			// sequence, so reordering one side breaks the other.
			out2.writeObject(ost.paramprobabilistyczna);
			out2.writeObject(ost.paramrainstat);
			out2.writeObject(ost.paramanalitstat);
			out2.writeObject(ost.paramodsiewajaca);
			out2.writeObject(ost.paramabsolutna);
			out2.writeObject(ost.paramsortujaca);
			out2.writeObject(ost.paramadaptacyjna);
			
			out2.close();
			out.close();
			return true;
		}
		catch(IOException e){
			zamknij(out);
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 ustawie\u0144 do pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			if(UstawieniaGlobalne.testowanie) e.printStackTrace();
			return false;
		}
	}
	
	static public boolean zapiszWspolczynnikiJedna(Window okno,LottoGry.gra g, ParametrySystemow ost){
		File ust = new File(katalog_ostatnie+g.krotkanazwa+".wsp");
		
		if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return false;

		FileOutputStream out = null;
		ObjectOutputStream out2 = null;
		
		try{

			out = new FileOutputStream(ust);
			out2 = new ObjectOutputStream(out);
			// Each branch tests a different statistic id; Keno and Rainbow both write
			// paramrainstat. With no matching id the file holds only the stream header.
			if(ost.idstatsystyki==GalteniaEnum.GalteniaSuperSortujaca.id){
				out2.writeObject(ost.paramsortujaca);
			}
			if(ost.idstatsystyki==GalteniaEnum.GalteniaAdaptacyjna.id){
				out2.writeObject(ost.paramadaptacyjna);
			}
			if(ost.idstatsystyki==GalteniaEnum.GalteniaProbabilistyczna.id){
				out2.writeObject(ost.paramprobabilistyczna);
			}
			if(ost.idstatsystyki==GalteniaEnum.GalteniaRainbow.id){
				out2.writeObject(ost.paramrainstat);
			}
			if(ost.idstatsystyki==GalteniaEnum.GalteniaWektorowa.id){
				out2.writeObject(ost.paramanalitstat);
			}
			if(ost.idstatsystyki==GalteniaEnum.GalteniaMultiMulti.id){
				out2.writeObject(ost.paramabsolutna);
			}

			if(ost.idstatsystyki==GalteniaEnum.GalteniaKeno.id){
				out2.writeObject(ost.paramrainstat);
			}
			
			out2.close();
			out.close();
			return true;
		}
		catch(IOException e){
			zamknij(out);
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 ustawie\u0144 do pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			if(UstawieniaGlobalne.testowanie) e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Saves the current settings as the game's last-used configuration, the file that
	 * wczytajPlikKonfiguracyjny reads back.
	 */
	static public void zapiszDoPlikuKonfiguracyjnego(Window okno,ParametrySystemow ost){
		String fnazwa = katalog_ostatnie+ost.wybor.krotkanazwa+".dat"; 
		
		File ust = new File(fnazwa);
		if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return;

		FileOutputStream out = null;
		ObjectOutputStream out2 = null;
		
		try{

			out = new FileOutputStream(ust);
			out2 = new ObjectOutputStream(out);
			
			StrukturaConfiga st = new StrukturaConfiga();
			// Every writer in this class stores 50 as the header id.
			st.id = 50;
			st.sciezka = fnazwa;
			st.etykieta = "Parametry programu dla gry "+ost.wybor.nazwa;
			st.datazapisu = Calendar.getInstance().getTime();
			
			out2.writeObject(st);
			out2.writeObject(ost);
			out2.close();
			out.close();
		}
		catch(IOException e){
			zamknij(out);
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 ustawie\u0144 do pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			if(UstawieniaGlobalne.testowanie) e.printStackTrace();
		}
	}

	
	// do wybranego pliku
	public static boolean zapiszDoPliku(Dialog okno,ParametrySystemow ost, String etykieta, File f){
		FileOutputStream out = null;
		// Forces the extension the directory scan expects; for example, "moje" becomes "moje.cnf".
		if(!f.getName().endsWith(".cnf")) f = new File((f.getAbsolutePath())+".cnf");
		
		try{
			// Opening is done apart from serialization so that a path that cannot be opened gets
			// its own message and a false return.
			out = new FileOutputStream(f);
			}catch(FileNotFoundException e){
				 JOptionPane.showMessageDialog(okno, "B\u0142\u0105d: Nie mo\u017cna zapisa\u0107 ustawie\u0144 do pliku", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				 return false;
			}
		
		ObjectOutputStream out2 = null;
		
		try{
			out2 = new ObjectOutputStream(out);
			StrukturaConfiga st = new StrukturaConfiga();
			st.id = 50;
			// The absolute path is stored so the header still points at the file from any working
			// directory.
			st.sciezka = f.getAbsolutePath();
			st.etykieta = etykieta;
			st.datazapisu = Calendar.getInstance().getTime();
			
			out2.writeObject(st);
			out2.writeObject(ost);
			out2.close();
			out.close();
		}
		catch(IOException e){
			zamknij(out);
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 ustawie\u0144 do pliku "+f.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return false;
		}	
		return true;
	}
	
	/**
	 * Saves into the user directory under the first free numbered name derived from the game.
	 */
	static public void zapiszDoPliku(Dialog okno,ParametrySystemow ost, String etykieta){
		int liczba=1;
		File ust;
		String nazwa=ost.wybor.krotkanazwa.split(" ")[0];
		String fnazwa;
		
		// pierwszy wolny numer pliku
		while(true){
			fnazwa = katalog_wlasne+nazwa+liczba+".cnf"; 
			fnazwa = fnazwa.toLowerCase();
			ust = new File(fnazwa);
			
			if (!ust.exists()) break;
			liczba++;
		}
		
		FileOutputStream out = null;
		
		try{
			// stworzKatalog shows its own dialog on failure, so this returns without another
			// message.
			if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return;
			out = new FileOutputStream(ust);
			}catch(FileNotFoundException e){
				 JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  nie mo\u017cna otworzy\u0107 pliku", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				 e.printStackTrace();
				 return;
			}
		
		ObjectOutputStream out2 = null;
		
		try{
			out2 = new ObjectOutputStream(out);
			StrukturaConfiga st = new StrukturaConfiga();
			st.id = 50;
			st.sciezka = fnazwa;
			st.etykieta = etykieta;
			st.datazapisu = Calendar.getInstance().getTime();
			
			out2.writeObject(st);
			out2.writeObject(ost);
			out2.close();
			out.close();
		}
		catch(IOException e){
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 ustawie\u0144 do pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			zamknij(out);
			e.printStackTrace();
		}	
	}

	
	
	
	
	// kasowanie pliku
	static public void kasujPlik(Window okno,StrukturaConfiga str){
		File f;
		
		
		// Deletes the file recorded in the header; a path that no longer exists is ignored without
		// a message.
		if ((f = new File(str.sciezka)).exists()){
			// kasujemy plik
			if(!f.delete()) JOptionPane.showMessageDialog(okno, "B\u0142\u0105d: nie mo\u017cna skasowa\u0107 pliku", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
		}
	}

	
	// tworzenie ewentualnego katalogu
	static public boolean stworzKatalog(Window okno,File f){
		try{
			// mkdirs returns false both when it fails and when the directory already exists; the
			// isDirectory check tells the two apart.
			if(!f.getParentFile().mkdirs() && !f.getParentFile().isDirectory()) throw new IOException("Nie mo\u017cna utworzy\u0107 katalogu");
		}
		catch(Exception e){
			if(okno != null) JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna utworzy\u0107 katalogu dla ustawie\u0144 programu"+f.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			if(UstawieniaGlobalne.testowanie) e.printStackTrace();
			return false;
		}
		return true;
	}




	/**
	 * Closes quietly for the error paths: a null stream (the open never happened) is skipped, and
	 * a close failure is swallowed so the original error is the one reported.
	 */
	private static void zamknij(Closeable c){
		if(c == null) return;
		try{
			c.close();
		}catch(IOException e){}
	}

	/**
	 * Prints each game's sorting-statistic coefficients, read from its last-used configuration, to
	 * the console. Each line has the form game;k;index;value, for k from 1 to 25 and coefficient
	 * indices 0 to 8, and a blank line follows each k.
	 */
	public static boolean wypiszWspolczynnikiSortujacej(Window okno){
		// wypisanie aktualnych współczynników sortujących na konsolę
		int ilezapisow = 0;
		for(LottoGry.gra g : LottoGry.gra.values()) ilezapisow = Math.max(g.numergry,ilezapisow);// obliczenie największego numeru gry
		ilezapisow++;
		
		
		ParametrySortujaca pa[][];
		int k;
		for(LottoGry.gra g : LottoGry.gra.values()){
			// gMultiMultiPlus is swapped for gMultiMulti, so its turn prints MultiMulti's
			// configuration a second time.
			if(g==LottoGry.gra.gMultiMultiPlus) g=LottoGry.gra.gMultiMulti;// dublujące współczynniki
			StrukturaConfiga konf = wczytajPlikKonfiguracyjny(okno,g);
			// A game with no readable configuration is skipped rather than ending the listing.
			if(konf == null) continue;
			pa  = (konf.parms.paramsortujaca);
			for(k=1;k<=25;k++){
				// Game number 3 gets one extra blank line before k = 5.
				if(g.numergry==3 && k==5) System.out.println();
				System.out.println(g.numergry+";"+k+";0;"+pa[0][k].par_wsp_0.doubleValue());
				System.out.println(g.numergry+";"+k+";1;"+pa[0][k].par_wsp_1.doubleValue());
				System.out.println(g.numergry+";"+k+";2;"+pa[0][k].par_wsp_2.doubleValue());
				System.out.println(g.numergry+";"+k+";3;"+pa[0][k].par_wsp_3.doubleValue());
				System.out.println(g.numergry+";"+k+";4;"+pa[0][k].par_wsp_4.doubleValue());
				System.out.println(g.numergry+";"+k+";5;"+pa[0][k].par_wsp_5.doubleValue());
				System.out.println(g.numergry+";"+k+";6;"+pa[0][k].par_wsp_6.doubleValue());
				System.out.println(g.numergry+";"+k+";7;"+pa[0][k].par_wsp_7.doubleValue());
				System.out.println(g.numergry+";"+k+";8;"+pa[0][k].par_wsp_8.doubleValue());
				System.out.println("");
			}
		}
		
		
		return true;
		
	}
	
	
	
	
	
	
	/**
	 * Gathers the sorting and vector coefficients from every game's last-used configuration into
	 * one ParametryStatWelneTixWeb object and writes it to totostatweb.wsp.
	 */
	public static boolean zapiszWspolczynnikiWelneTixWeb(Window okno, boolean zapis_do_pliku_programu){
		
		// metoda zbierająca współczynniki z plików configa gier do jednej tablicy
		// zapisywanej do pliku 'totostatweb.wsp'
		
		int ilezapisow = 0;
		for(LottoGry.gra g : LottoGry.gra.values()) ilezapisow = Math.max(g.numergry,ilezapisow);
		// The table is sized to the largest game number plus one, so every numergry is a valid row
		// index. For a largest number of 7, that gives 8 rows of 26, and column 25 fits because k
		// runs to 25.
		ilezapisow++;
		
		ParametrySortujaca pa[][];
		int k;
		
		ParametryStatWelneTixWeb wsp = new ParametryStatWelneTixWeb();
		wsp.paramsort = new ParametrySortujaca[ilezapisow][26];
		wsp.paramwekt = new ParametryWektorowa[ilezapisow][26];
		
		for(LottoGry.gra g : LottoGry.gra.values()){
				StrukturaConfiga konf = wczytajPlikKonfiguracyjny(okno,g);
				// One game without a readable configuration aborts the whole export before
				// anything is written.
				if(konf == null) return false;
				pa  = konf.parms.paramsortujaca;
				for(k=1;k<=25;k++){
					// Only row 0 of each game's sorting array is copied; column 0 of the table
					// stays null.
					wsp.paramsort[g.numergry][k]=pa[0][k];
				}
				
				ParametryWektorowa[][] pb  = konf.parms.paramanalitstat;
				for(k=1;k<=25;k++){
					wsp.paramwekt[g.numergry][k]=pb[0][k];
				}
		}
		
		
		// One fixed file name for all games, in the last-used directory.
		File ust = new File(katalog_ostatnie+"totostatweb.wsp");
		
		if(!ust.getParentFile().exists() && !stworzKatalog(okno, ust)) return false;		
		
		FileOutputStream out = null;
		ObjectOutputStream out2 = null;
		
		try{

			out = new FileOutputStream(ust);
			out2 = new ObjectOutputStream(out);
			out2.writeObject(wsp);
			
			out2.close();
			out.close();
			return true;
		}
		catch(IOException e){
			zamknij(out);
			JOptionPane.showMessageDialog(okno, "B\u0142\u0105d:  Nie mo\u017cna zapisa\u0107 ustawie\u0144 totstatweb do pliku "+ust.getName(), "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			if(UstawieniaGlobalne.testowanie) e.printStackTrace();
			return false;
		}
	}



}
