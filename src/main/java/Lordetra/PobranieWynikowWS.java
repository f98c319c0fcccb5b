/*
 * Keeps the same per-game results file as the REST downloader, but fetches batches through
 * KlientWebService.zwrocWyniki. aktualizujWyniki validates the existing file, continues from its
 * last draw number and appends. pobierzOdNowaWyniki truncates the file and starts from a given
 * number. aktualizujDane loops over batches and passes each one to zapiszDoPliku through the
 * shared pout. Here, connection errors are thrown to the caller and finally blocks close the file
 * streams.
 */
package Lordetra;

import WebService.KlientWebService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.xml.ws.soap.SOAPFaultException;

import soap.welnetix.WynikiRekord;

public class PobranieWynikowWS {
	final int iloscwatkow = 5;
	final int rozmtabwyn = 100;
	LottoGry.gra wyborgry; // Index gry. Gry sa zdefiniowane w klasie LottoGry
	String nazwa_pliku;
	String znacznikstop;
	PrintStream pout;
	BufferedReader pin;
	/**
	 * Includes the valid lines read from the existing file as well as the downloaded records.
	 */
	int iloscrekordow; // ilosc pobranych rekordow
	int dodaj=0;
	int iloscpobranych;
	int zacznijod;
	int iloscprob = 0;
	int skanujod;
	int nrlosost;
	/**
	 * Checked in the read loop and after each fetch, before writing; when set, the fetched batch
	 * is discarded and rezultat is false.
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
	public PobranieWynikowWS(LottoGry.gra g, String nazwa_pliku) {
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
			pin = new BufferedReader(new FileReader(nazwa_pliku));
		} catch (FileNotFoundException ex) {
			// A missing file is created empty, so reading ends at once and zacznijod stays -1.
			new File(nazwa_pliku).createNewFile();
			pin = new BufferedReader(new FileReader(nazwa_pliku));
		}
		try {
			pout = new PrintStream(new FileOutputStream(nazwa_pliku, true));
		} catch (IOException e) {
			err.println("Plik bazy ma ustawione atrybuty tylko do odczytu!");
			pin.close();
			return false;
		}
		// The finally block closes both streams on every exit, including the rebuild error and
		// exceptions from aktualizujDane.
		try {
		zacznijod = -1;
		String s;
		String ss[] = { "", "", "" };
		int i = 0;
		while (!stop) {
			i++;
			s = pin.readLine();
			if (s == null) {
				// jezeli nie ma pliku bazodanowego to z eof i tak nic nie bedzie
				break;
			}
			if (s.length() == 0)
				continue;
			iloscrekordow++;
			try {
				// A gap or a non-numeric number throws, and the catch below rethrows it as the
				// rebuild error; for example, 1205 after 1203 throws.
				if (ss[0].length() > 0) {
					if (Integer.parseInt(s.split(";")[0]) != Integer
							.parseInt(ss[0]) + 1) {
						err.println("Niekompletne dane! Uzupelnij od nowa baze wynikow");
						throw new Exception("ERR_ODBUDUJ_BAZE_OD_NOWA");
					}
				}
				try {
					// Progress every fifth line read; on the first record ss[0] is empty and 1 is
					// printed.
					if(i%5==0) out.println("losowanie: "+Integer.toString(Integer.parseInt(ss[0]) + 1));
				} catch (NumberFormatException e) {
					out.println("losowanie: 1");
				}
			} catch (Exception e) {
				err.println("Niekompletne dane! Uzupelnij od nowa baze wynikow");
				throw new Exception("ERR_ODBUDUJ_BAZE_OD_NOWA");
			}
			ss = s.split(";");
		}
		pin.close();
		nrlosost = 0; // ostatni numer losowania w bazie
		// An empty file leaves nrlosost 0 and zacznijod -1; a last line starting with 1203 gives
		// 1204.
		try {
			nrlosost = Integer.parseInt(ss[0]);
			out.println("losowanie: "+nrlosost);
			zacznijod = nrlosost + 1;
		} catch (Exception e) {
		}
		aktualizujDane();// pobierz wyniki
		pout.flush();
		} finally {
			pout.close();
			pin.close();
		}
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
		// Truncates the file; finally flushes and closes it even when aktualizujDane throws.
		pout = new PrintStream(new File(nazwa_pliku));
		this.zacznijod = zacznijod;
		try {
			aktualizujDane(); // aktualizuj dane
		} finally {
			pout.flush();
			pout.close();
		}
		return rezultat;
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Pobiera wyniki z uslugi WebService.
	 * @throws Exception Blad polaczenia z Internetem
	 */
	private void aktualizujDane() throws Exception {
		KlientWebService klient=null;
		try{
			// A failure to create the client surfaces as an IOException with no message.
			klient=new KlientWebService();
		} catch(Exception e){
			throw new IOException();
		}
		while(true){
			ArrayList<WynikiRekord> list = null;
			// do 5 prob przy bledzie SOAP
			for(int i=0;i<5;++i)
				try {
					int ile=500;
					// gKeno asks for 1000 records per call; every other game asks for 500.
					if(wyborgry==LottoGry.gra.gKeno) ile=1000;
					list = klient.zwrocWyniki(wyborgry.krotkanazwa, zacznijod, ile);
					break;
				} catch (SOAPFaultException e) {
					if(i==4) {
						err.println("WebService: "+e.getFault().getFaultCode()+" [Kod "+e.getFault().getFaultString()+"].");
						throw new IOException();
					}
					Thread.sleep(1000);
				} catch (Exception e) {
					err.println("Błąd z połączeniem: "+e.toString());
					throw new IOException();
				}
			// stop is read after the fetch, so a batch in flight is dropped unwritten.
			if(stop){
				rezultat=false;
				break;
			}
			zapiszDoPliku(list);
			// The loop ends only when a batch has fewer than 500 records; a gKeno batch of 700
			// therefore continues.
			if(list.size()<500) break;
			// The next start is the last element's number plus one, so this relies on the service
			// returning records in ascending order, since nothing sorts them here.
			zacznijod=Integer.parseInt(list.get(list.size()-1).getNumerLosowania())+1;
		}
		out.println("Koniec");
	}
	// ---------------------------------------------------------------------------------
	/**
	 * Zapisuje do pliku bazodanowego pobrane wyniki.
	 * @param wynik Lista z wynikami
	 */
	private void zapiszDoPliku(ArrayList<WynikiRekord> wynik) {
		for(int i=0;i<wynik.size();i++){
			if(wynik.get(i) != null){
				iloscrekordow++;
				nrlosost = Matematyka.max(nrlosost,
						Integer.parseInt(wynik.get(i).getNumerLosowania()));
				pout.print(wynik.get(i).getNumerLosowania()
					+ ";"
					+ wynik.get(i).getDataLosowania()
					+ (wynik.get(i).getGodzinaLosowania()==null ? "" : " "+wynik.get(i).getGodzinaLosowania())
					+ ";"
					+ wynik.get(i).getLiczby()
					+(wynik.get(i).getPlus()!=null ? ", "+wynik.get(i).getPlus() : "")
					+(wynik.get(i).getDodatkowa()!=null ? ", "+wynik.get(i).getDodatkowa() : "")+"\r\n");
			out.println("losowanie: "+wynik.get(i).getNumerLosowania());
			}
		}
		
	}
	
	public void setOutputStream(PrintStream out, PrintStream err) {
		this.out = out;
		this.err = err;
	}
	public int pobierzIloscRekordow(){
		return iloscrekordow;
	}
}
