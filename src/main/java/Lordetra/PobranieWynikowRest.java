/*
 * Keeps a local results file for one game up to date by downloading draw results over HTTP in
 * batches and appending each record as a semicolon-separated line. aktualizujWyniki reads the
 * existing file, checks that the draw numbers run without gaps, and sets zacznijod to the last
 * number plus one. pobierzOdNowaWyniki instead truncates the file and starts from the number it is
 * given. Both open pout before calling aktualizujDane, which loops over batches and hands each one
 * to zapiszDoPliku. These methods share pout, zacznijod, nrlosost, iloscrekordow, rezultat and the
 * public stop flag.
 */
package Lordetra;

import WelneTix.UstawieniaGlobalne;

import com.owlike.genson.Genson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soap.welnetix.WynikiRekord;

public class PobranieWynikowRest {
	final int iloscwatkow = 5;
	final int rozmtabwyn = 100;
	LottoGry.gra wyborgry; // Index gry. Gry sa zdefiniowane w klasie LottoGry
	String nazwa_pliku;
	String znacznikstop;
	PrintStream pout;
	BufferedReader pin;
	/**
	 * Counts the non-empty lines read from the existing file as well as every record written, so
	 * after aktualizujWyniki it is the total number of records in the file.
	 */
	int iloscrekordow; // ilosc pobranych rekordow
	int dodaj=0;
	int iloscpobranych;
	/**
	 * First draw number asked for in the next request; it stays -1 when the file has no parseable
	 * last line, and -1 is then sent as odlos.
	 */
	int zacznijod;
	int iloscprob = 0;
	int skanujod;
	int nrlosost;
	/**
	 * Checked in the file-reading loop and after each download, before anything is written; when
	 * set, the fetched batch is dropped and rezultat becomes false.
	 */
	public boolean stop;
	boolean przeskanuj;
	boolean czekajnapol;
	boolean rezultat;
	boolean powt_wszystkie = false;
	boolean przyrostowo = false;
	PrintStream out = System.out;
	PrintStream err = System.err;
	//---------------------------------------------------------------------------------
	public PobranieWynikowRest(LottoGry.gra g, String nazwa_pliku) {
		wyborgry = g;
		this.nazwa_pliku = nazwa_pliku;
	}
	// ---------------------------------------------------------------------------------
	/**
	 *Kontynuacja pobierania wynikow, dla istniejacych juz plikow bazodanowych
	 *oraz opcjonalnymi startowymi numerami losowan
	 * @throws Exception
	 */
	public boolean aktualizujWyniki() throws Exception {
		rezultat = true;
		try {
			// A missing file is created empty, so the read loop hits EOF at once and the download
			// starts from zacznijod = -1.
			pin = new BufferedReader(new FileReader(nazwa_pliku));
		} catch (FileNotFoundException ex) {
			new File(nazwa_pliku).createNewFile();
			pin = new BufferedReader(new FileReader(nazwa_pliku));
		}
		try {
			// Append mode makes new records follow the existing lines; if opening fails, the file
			// is reported as read-only.
			pout = new PrintStream(new FileOutputStream(nazwa_pliku, true));
		} catch (IOException e) {
			err.println("Plik bazy ma ustawione atrybuty tylko do odczytu!");
			pin.close();
			return false;
		}
		zacznijod = -1;
		String s;
		// Holds the fields of the previous record; the empty first field makes the continuity
		// check skip the first line.
		String ss[] = { "", "", "" };
		int i = 0;
		while (!stop) {
			i++;
			s = pin.readLine();
			if (s == null) {
				// jezeli nie ma pliku bazodanowego to z eof i tak nic nie bedzie
				break;
			}
			// Blank lines are not counted and do not replace ss, so the check compares the records
			// on either side of them.
			if (s.length() == 0)
				continue;
			iloscrekordow++;
			try {
				// Each draw number must be exactly the previous one plus one; for example, 1205
				// after 1203 throws. A non-numeric first field throws NumberFormatException, which
				// the outer catch turns into the same error.
				if (ss[0].length() > 0) {
					if (Integer.parseInt(s.split(";")[0]) != Integer
							.parseInt(ss[0]) + 1) {
						err.println("Niekompletne dane! Uzupelnij od nowa baze wynikow");
						throw new Exception("ERR_ODBUDUJ_BAZE_OD_NOWA");
					}
				}
				try {
					// Progress is printed on every fifth line read (i also counts blank lines) and
					// shows the previous number plus one; on the first record ss[0] is empty, the
					// parse fails and 1 is printed.
					if(i%5==0) out.println("losowanie: "+Integer.toString(Integer.parseInt(ss[0]) + 1));
				} catch (NumberFormatException e) {
					out.println("losowanie: 1");
				}
			} catch (Exception e) {
				// Both streams are closed before the rebuild error reaches the caller, who must
				// then rebuild the file from scratch.
				pin.close();
				pout.close();
				err.println("Niekompletne dane! Uzupelnij od nowa baze wynikow");
				throw new Exception("ERR_ODBUDUJ_BAZE_OD_NOWA");
			}
			// ss is replaced only after the current line has passed the check.
			ss = s.split(";");
		}
		pin.close();
		nrlosost = 0; // ostatni numer losowania w bazie
		// For an empty file ss[0] is "", the parse fails and nrlosost stays 0; for a last line of
		// "1203;..." the download starts at 1204.
		try {
			nrlosost = Integer.parseInt(ss[0]);
			out.println("losowanie: "+nrlosost);
			zacznijod = nrlosost + 1;
		} catch (Exception e) {
		}
		// pout is still open in append mode here, so aktualizujDane writes after the existing
		// records.
		aktualizujDane();// pobierz wyniki
		pout.flush();
		pout.close();
		return rezultat;
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Pobiera wyniki od wskazanego (opcjonalnego)numeru losowania do ostatniego numeru.
	 * @param zacznijod numer losowania, od ktorego pobierane sa wyniki
	 * @throws Exception 
	 */
	public boolean pobierzOdNowaWyniki(int zacznijod) throws Exception {
		rezultat = true;
		// A PrintStream on a File truncates it, so the rebuilt file holds only the downloaded
		// records.
		pout = new PrintStream(new File(nazwa_pliku));
		this.zacznijod = zacznijod;
		aktualizujDane(); // aktualizuj dane
		pout.flush();
		pout.close();
		return rezultat;
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Pobiera wyniki z serwera w paczkach po 500 losowan.
	 */
	private void aktualizujDane() throws Exception {
		String adres;
		int ponowienia=0;
		while(true){
			// The URL is rebuilt on each pass so it uses the zacznijod advanced after the previous
			// batch; ile=500 matches the size check that ends the loop.
			adres = UstawieniaGlobalne.nazwastrony+"/wynikicsv.php?gra="+wyborgry.numergry+"&odlos="+zacznijod+"&ile=500&czyjson=1";
			// The klucz parameter is added only when UstawieniaGlobalne.odpowiedz is non-empty.
			if(!"".equals(UstawieniaGlobalne.odpowiedz)) adres=adres+"&klucz="+UstawieniaGlobalne.odpowiedz;
			HttpURLConnection connection=null;
			try {
				connection = (HttpURLConnection) new URL(adres).openConnection();
				connection.setConnectTimeout(10000);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Accept","application/json;q=0.9,text/plain;q=0.9,text/html");
				connection.setRequestProperty("AcceptCharset","UTF-8");
				connection.setRequestProperty("content-type","application/x-www-form-urlencoded; charset=UTF-8");
				connection.setUseCaches(false);
				connection.setDoInput(true);
				// przy odpowiedzi innej niz 200 ponow zapytanie po sekundzie, najwyzej 3 razy; potem to blad
				if(connection.getResponseCode()!=200) {
					if(++ponowienia>3) throw new IOException("HTTP "+connection.getResponseCode());
					Thread.sleep(1000);
					continue;
				}
						
				ArrayList<WynikiRekord> list = new ArrayList<>();
				try(BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
					String line="",wiersz;
					// read to the end: ready() is false while the answer is still on its way
					while((wiersz=in.readLine())!=null) line+=wiersz;
					Genson genson = new Genson();
					// The response is read as a JSON object whose values are objects of string
					// fields; the outer keys are ignored.
					Map<String,HashMap<String,String>> jsonMap1 = genson.deserialize(line, Map.class);
					for(HashMap<String,String> hm:jsonMap1.values()) {
						WynikiRekord wr = new WynikiRekord();
						wr.setLiczby(hm.get("liczby"));
						wr.setNumerLosowania(hm.get("numer_losowania"));
						wr.setGodzinaLosowania(hm.get("godzina_losowania"));
						wr.setDataLosowania(hm.get("data_losowania"));
						if(hm.get("dodatkowa")!=null) wr.setDodatkowa(hm.get("dodatkowa"));
						// A non-numeric plus throws NumberFormatException, which ends the download
						// through the catch below.
						if(hm.get("plus")!=null) wr.setPlus(Integer.valueOf(hm.get("plus")));
						list.add(wr);
					}
					if(stop){
						rezultat=false;
						break;
					}
					zapiszDoPliku(list);
					// Fewer than 500 records marks the last batch. zapiszDoPliku has already
					// sorted list in place, so a batch whose last element is 1703 continues from
					// 1704.
					if(jsonMap1.values().size()<500) break;
					zacznijod=Integer.parseInt(list.get(list.size()-1).getNumerLosowania())+1;
				}
				
			} catch(Exception e){
				err.println("Błąd z połączeniem");
				rezultat=false;
				break;
			}
			
		}
		out.println("Koniec");
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Zapisuje do pliku bazodanowego pobrane wyniki.
	 * @param wynik Lista z wynikami
	 */
	private void zapiszDoPliku(List<WynikiRekord> wynik) {
		// Sorts the caller's list in place in WynikiRekord's natural order, which aktualizujDane
		// relies on when it takes the last element.
		Collections.sort(wynik);
		for(WynikiRekord w : wynik){
			if(w != null){
				iloscrekordow++;
				nrlosost = Matematyka.max(nrlosost,
						Integer.parseInt(w.getNumerLosowania()));
				// Line format is numer;data[ godzina];liczby[, plus][, dodatkowa] followed by
				// CRLF, with the draw number as the first field that aktualizujWyniki later splits
				// out and checks.
				pout.print(w.getNumerLosowania()
					+ ";"
					+ w.getDataLosowania()
					+ (w.getGodzinaLosowania()==null ? "" : " "+w.getGodzinaLosowania())
					+ ";"
					+ w.getLiczby()
					+(w.getPlus()!=null ? ", "+w.getPlus() : "")
					+(w.getDodatkowa()!=null ? ", "+w.getDodatkowa() : "")+"\r\n");
			out.println("losowanie: "+w.getNumerLosowania());
			}
		}
		out.flush();
	}
	
	public void setOutputStream(PrintStream out, PrintStream err) {
		this.out = out;
		this.err = err;
	}
	public int pobierzIloscRekordow(){
		return iloscrekordow;
	}
}
