/*
 * Keeps the draw results of one game in an embedded Derby database under the working directory,
 * creating the WYNIKI table on first use with columns that depend on the game. Edits change the
 * inherited in-memory list at once and queue the same entries in three lists for insert, update
 * and delete. zapiszBazeDoPliku writes the queues to the database in that fixed order. Loading
 * reads all rows by ascending draw number, requires the numbers to be contiguous, applies the
 * filter and appends an empty trailing entry.
 */
package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class BazaWynikowWelneTixDerby extends BazaWynikow {

	/**
	 * A single connection opened in the constructor and used by every query.
	 */
	Connection conn = null;
	String dbURI;
	String currentdir=System.getProperty("user.dir");
	
	//Wyniki ktore nie dodane jeszcze do bazy
	LinkedList<WynikiTypowania> do_usuniecia;
	LinkedList<WynikiTypowania> do_dodania;
	/**
	 * Entries edited by the user, queued by zmienLosowanie and written by aktualizujWyniki.
	 */
	LinkedList<WynikiTypowania> do_zmiany;
	
	/** Creates a new instance of BazaWynikowWelneTixDerby */
	public BazaWynikowWelneTixDerby(LottoGry.gra wybor){
		super(wybor);
		// With create=true Derby creates the database if it is absent; each game gets its own
		// database named by its short name.
		dbURI="jdbc:derby:"+currentdir+"/data/wyniki/"+wybor.krotkanazwa+";create=true;user=welnetix;password=PASSWORD";
		try{
			inicjalizujDriver();
		}catch(Exception e){
			// Driver or connection failures are rethrown unchecked, so no instance exists without
			// a connection.
			throw new RuntimeException(e);
		}
		// Needs the connection from inicjalizujDriver, so it must run after it.
		sprawdzStrukture();
		
		do_usuniecia=new LinkedList<WynikiTypowania>();
		do_dodania=new LinkedList<WynikiTypowania>();
		do_zmiany=new LinkedList<WynikiTypowania>();
	}
	
	private void inicjalizujDriver() throws InstantiationException, IllegalAccessException,ClassNotFoundException,SQLException{
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		conn=DriverManager.getConnection(dbURI);
	}
	
	private void sprawdzStrukture(){
		ResultSet res;
		try{
			// A scrollable result is needed for last() and getRow(); row 0 means no table named
			// WYNIKI exists yet.
			res=conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY).executeQuery("SELECT * FROM SYS.SYSTABLES WHERE TABLENAME='WYNIKI'");
			res.last();
			if(res.getRow()==0){
				try {
					// Fails when the schema already exists, which is ignored.
					conn.createStatement().execute("CREATE SCHEMA WELNETIX AUTHORIZATION welnetix ");
				} catch(SQLException e){
					//Schemat juz istnieje
				}
				// Columns: the draw number as key, a timestamp, the numbers as text, then PLUS,
				// DODATKOWA and DODATKOWA1..kdod when the game uses them (kdod=2 gives DODATKOWA1,
				// DODATKOWA2). The unqualified name lands in the connecting user's default schema,
				// WELNETIX, which later queries name explicitly.
				String wyn="CREATE TABLE WYNIKI (NR_LOS INT NOT NULL PRIMARY KEY, DATA_LOSOWANIA TIMESTAMP, LICZBY VARCHAR(200)"+(wybor.grazplus ? ", PLUS SMALLINT":"") + (wybor.dodatkowa_liczba ? ", DODATKOWA SMALLINT":"");
				if(wybor.dodatkowe_liczby){
					for(int i=0;i<wybor.kdod;i++){
						wyn=wyn+", DODATKOWA"+(i+1)+" SMALLINT";	
					}
				}
				wyn=wyn+" )";
				conn.createStatement().execute(wyn);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Every added result is also queued for insert on the next save.
	 */
	public WynikiTypowania dodajDoWynikow(WynikiTypowania wynik){
		WynikiTypowania nowy_wynik=super.dodajDoWynikow(wynik);
		do_dodania.add(nowy_wynik);//---=== Zaplanowanie zapisu do bazy po zapisie do bazy
		return nowy_wynik;
	}
	public WynikiTypowania dodajDoWynikow(int pozycja,int realnumer,int numer,String data[],String godzina,byte liczby[],Byte plus,Byte dodatkowa_liczba,byte dodatkowe_liczby[],boolean filtrowany){
		WynikiTypowania nowy_wynik=super.dodajDoWynikow(pozycja,realnumer,numer,data,godzina,liczby,plus,dodatkowa_liczba,dodatkowe_liczby,filtrowany);
		do_dodania.add(nowy_wynik);
		return nowy_wynik;
	}
	public WynikiTypowania dodajDoWynikow(int pozycja,int realnumer,int numer,String data[],String godzina,byte liczby[],boolean filtrowany){
		WynikiTypowania nowy_wynik=super.dodajDoWynikow(pozycja,realnumer,numer,data,godzina,liczby,null,null,null,filtrowany);
		WynikiTypowania pusty_wynik=wyniki.get(pozycja);
		do_dodania.add(nowy_wynik);
		return nowy_wynik;
	}
	public boolean zapiszBazeDoPliku(){
		// The non-short-circuit & runs all three in order: deletes, then inserts, then updates.
		// Each throws on an SQL error instead of returning false, so the result is true whenever
		// this returns.
		return true & kasujWyniki() & dopiszWyniki() & aktualizujWyniki();
	}
	public boolean aktualizujWyniki(){
		try{
			//---=== Aktualizacja wyników zmienionych przez uzytkownika
			Statement stmt=conn.createStatement();
			String sql="UPDATE WYNIKI SET ";
			String where="";
			// One UPDATE per queued entry, keyed by its draw number; `where` gathers the SET list
			// and then the WHERE clause.
			for(WynikiTypowania temp:do_zmiany){
				if(temp==null)
					continue;
				where="";
				String liczby="";
				for(int i=0;i<temp.liczby.length;i++){
					liczby+=temp.liczby[i]+((i<temp.liczby.length-1)?",":"");
				}
				String data=(temp.data[0]+"-"+temp.data[1]+"-"+temp.data[2]).replace("'","''");
				// Normalises the time and closes the quoted value: null or blank gives 00:00:00,
				// hh:mm:ss is kept, and anything else gets ":00" added, so "20:30" becomes
				// "20:30:00". Single quotes are doubled for SQL.
				String godzina= (temp.godzina==null||temp.godzina.trim().isEmpty()?" 00:00:00'":temp.godzina.matches("\\d{2}:\\d{2}:\\d{2}")?" "+temp.godzina.replace("'","''")+"'":" "+temp.godzina.replace("'","''")+":00'");
				data=data+godzina;
				where+="DATA_LOSOWANIA = '"+data;
				where+=", LICZBY = '"+liczby+"'";
				if(wybor.grazplus)
					where+=", PLUS = "+(temp.plus==null?"NULL":temp.plus)+" ";
				if(wybor.dodatkowa_liczba)
					where+=", DODATKOWA = "+(temp.dodatkowa_liczba==null?"NULL":temp.dodatkowa_liczba)+" ";
				if(wybor.dodatkowe_liczby && temp.dodatkowe_liczby!=null)
					for(int i=0;i<wybor.kdod;i++)
						where+=", DODATKOWA"+(i+1)+" = "+temp.dodatkowe_liczby[i]+" ";

				where+=" WHERE NR_LOS="+temp.realnumer;
				stmt.executeUpdate(sql+where);
			}
			stmt.close();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		// Queues are cleared only after every statement succeeded, so a failure leaves them for
		// the next save.
		do_zmiany.clear();
		return true;
		
	}
	public boolean kasujWyniki(){
		try{
			//---=== Usuniecie wyników usuwanych przez uzytkownika
			Statement stmt=conn.createStatement();
			String sql="DELETE FROM WYNIKI";
			// Each queued entry is deleted by its draw number.
			for(WynikiTypowania temp:do_usuniecia){
				if(wyniki==null)
					stmt.executeUpdate(sql);
				else
					stmt.executeUpdate(sql+" WHERE NR_LOS="+temp.realnumer);
			}
			stmt.close();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		do_usuniecia.clear();
		return true;
		
	}
	public boolean dopiszWyniki(){
		try{
			Statement stmt=conn.createStatement();
			String insert="INSERT INTO WELNETIX.WYNIKI ";
			String sql="";
			String content="";
			for(WynikiTypowania temp:do_dodania){
				if(temp==null)
					continue;
				content="SELECT ";
				String nr_losowania=""+temp.realnumer;
				String lista_liczb="";
				String plus="";
				String data="";
				String godzina="";
				String dod_liczba="";
				String dod_liczby_seria="";
				for(int i=0;i<temp.liczby.length;i++){
					if(i<temp.liczby.length-1)
						lista_liczb+=temp.liczby[i]+", ";
					else
						lista_liczb+=temp.liczby[i];
				}
				if(wybor.grazplus){
					// With no plus value set, the last main number is written into the PLUS
					// column.
					plus=(temp.plus!=null?", "+temp.plus:", "+temp.liczby[wybor.k-1]);
				}
				if(wybor.dodatkowa_liczba)
					dod_liczba=(temp.dodatkowa_liczba!=null?", "+temp.dodatkowa_liczba:"");
				if(wybor.dodatkowe_liczby && temp.dodatkowe_liczby!=null)
					for(int i=0;i<wybor.kdod;i++)
						 dod_liczby_seria+=", "+temp.dodatkowe_liczby[i];
				data="'"+(temp.data[0]+"-"+temp.data[1]+"-"+temp.data[2]).replace("'","''");
				godzina=(temp.godzina==null||temp.godzina.trim().isEmpty()?" 00:00:00'":temp.godzina.matches("\\d{2}:\\d{2}:\\d{2}")?" "+temp.godzina.replace("'","''")+"'":" "+temp.godzina.replace("'","''")+":00'");
				data=data+godzina;
				// The INSERT names no columns, so this select list must follow the table's column
				// order.
				sql=content+temp.realnumer+", "+data+", '"+lista_liczb+"' "+plus+dod_liczba+dod_liczby_seria;
				// HAVING count(*)=0 over the rows with this number yields one row only when none
				// exist. An already stored draw number is therefore skipped instead of violating
				// the primary key.
				sql=sql+" FROM WELNETIX.WYNIKI WHERE NR_LOS = "+nr_losowania+" HAVING count(*)=0";
				stmt.execute(insert+sql);
			}
			stmt.close();

		}catch(Exception e){
			throw new RuntimeException(e);
		}
		do_dodania.clear();
		return true;
		
	}
	public boolean wczytajBazeLosowan(boolean f,boolean blad,FiltrowanieWynikow filtr,int start_subID){
		String data_godzina[];
		int liczba_powt=0,licznik=0;
		String odczyt[]=new String[3];
		int realnumer=0,numer=0,nr=0;

		super.wyczysc();
		Byte plus,dodatkowa_liczba;
		byte dodatkowe_liczby[] = null;
		boolean filtrowany=false;

		try{
			// Ascending order is what the contiguity check below relies on.
			ResultSet set=conn.createStatement().executeQuery("SELECT * FROM WELNETIX.WYNIKI ORDER BY NR_LOS ASC");
			while(set.next()){
				plus=null;
				dodatkowa_liczba=null;
				dodatkowe_liczby=null;
				nr=set.getInt("NR_LOS");

				//---=== Odczyt y m d h min => y m d h
				String daty_linia=set.getString("DATA_LOSOWANIA");
				// The timestamp comes back as date, space, time; its date part splits into three
				// pieces.
				String buf[]=daty_linia.split(" ")[0].split("-");
				data_godzina=new String[3];
				data_godzina[0]=buf[0];
				data_godzina[1]=buf[1];
				data_godzina[2]=buf[2];
				String h_temp;
				String godzina;
				// The time is cut at its last colon, so "20:30:00.0" becomes "20:30". For Keno the
				// whole trimmed string is cut, keeping the date in front.
				if(wybor == LottoGry.gra.gKeno){
					h_temp=daty_linia.trim();
					godzina=h_temp.substring(0,h_temp.lastIndexOf(":"));
				}
				else{
					h_temp=daty_linia.split("\\s+")[1].trim();
					godzina=h_temp.substring(0,h_temp.lastIndexOf(":"));
				}
				
				if(daty_linia.split(" ").length==2){
				}
				byte[] cyfry=new byte[wybor.k];
				int i=0;
				// Each comma-separated value is parsed in order into the k-sized array.
				String buf2[]=set.getString("LICZBY").split(",");
				for(String g:buf2){
					cyfry[i++]=Byte.parseByte(g.trim());
				}
				if(wybor.grazplus){
					// getInt returns 0 for SQL NULL, so a missing plus or extra value loads as 0,
					// not null.
					plus=(byte)set.getInt("PLUS");
				}
				if(wybor.dodatkowa_liczba){
					dodatkowa_liczba=(byte)set.getInt("DODATKOWA");
				}
				if(wybor.dodatkowe_liczby){
					dodatkowe_liczby=new byte[wybor.kdod];
					for(i=0;i<wybor.kdod;i++)
						dodatkowe_liczby[i]=(byte)set.getInt("DODATKOWA"+(i+1));
				}
				// After the first row each number must be the previous one plus 1; a gap such as 5
				// then 7 throws and is handled by the catch below.
				if(nr!=realnumer+1 && realnumer!=0)
					throw new Exception("Baza wyników jest niespójna - wymaga przebudowy bazy od nowa.");
				realnumer=nr;
				//Do ilu razy dziennie?
				if(wybor!=LottoGry.gra.gKeno){
					if(data_godzina[0].equals(odczyt[0])&&data_godzina[1].equals(odczyt[1])&&data_godzina[2].equals(odczyt[2]))
						liczba_powt++;
					else
						liczba_powt=1;
					odczyt[0]=data_godzina[0];
					odczyt[1]=data_godzina[1];
					odczyt[2]=data_godzina[2];
				}
				//Filtrowanie losowan
				if(filtr==null || wybor==LottoGry.gra.gKeno|| (filtr.czyPasujeLosowanieNr(start_subID,licznik+1) && filtr.czyPasujeLosowanie(nr,data_godzina,liczba_powt))){
					super.dodajDoWynikow(licznik,nr,++numer,data_godzina,godzina,cyfry,plus,dodatkowa_liczba,dodatkowe_liczby,filtrowany);
				}
				else{
					super.dodajDoWynikow(licznik,nr,-1,data_godzina,godzina,cyfry,plus,dodatkowa_liczba,dodatkowe_liczby,true);
				}
				licznik++;
			}
			set.getStatement().close();
		}
		catch(Exception e){
			// On any error the rows read so far stay, a trailing entry numbered after the last
			// read draw is added, and false is returned.
			if(blad)
				JOptionPane.showMessageDialog(null, e.getMessage(), "Błąd", JOptionPane.ERROR_MESSAGE);
			super.dodajDoWynikow(licznik++,nr+1,++numer,null,null,null,null,null,null,false);
			return false;
		}
		//Nowy pusty wynik
		super.dodajDoWynikow(licznik,nr+1,++numer,null,null,null,null,null,null,false);
		if(f)
			JOptionPane.showMessageDialog(null, "Wczytano bazę", "Informacja", JOptionPane.INFORMATION_MESSAGE);

		return true;
		
	}

	public void usunOstatnieLosowanie(){		
		if(wyniki.size()>1){
			// The last real draw sits before the trailing entry. Pending updates and inserts for
			// it are dropped. If it is already queued for deletion nothing changes; otherwise it
			// is queued, removed and the trailing entry's numbers step back by one.
			WynikiTypowania wynik=wyniki.get(wyniki.size()-2);
			if(do_zmiany.contains(wynik))
				do_zmiany.remove(wynik);
			if(do_dodania.contains(wynik))
				do_dodania.remove(wynik);
			if(do_usuniecia.contains(wynik))
				return;
			do_usuniecia.add(wynik);//---==== Zaplanowanie usuniecia z bazy po zapisie w bazie
			wyniki.remove(wynik);
			
			pobierz(wyniki.size()-1).numer--;
			pobierz(wyniki.size()-1).realnumer--;
		}
	}
	public void usunPoczatkoweLosowania(int ile){
		int i;
		// Front entries are queued for deletion and removed, never the last one. The list is then
		// renumbered from 1.
		for(i=0;i<ile;i++){
			if(wyniki.size()>1){
				WynikiTypowania wynik=wyniki.get(0);
				if(do_usuniecia.contains(wynik))
					continue;
				do_usuniecia.add(wynik);//---==== Zaplanowanie usuniecia z bazy po zapisie w bazie
				wyniki.remove(wynik);
			}
		}
		int n=1;
		for(i=0;i<=pobierzRozmiarBazy();i++){
			wyniki.get(i).numer=n;
			n++;
		}
		
	}

	/**
	 * Queues an update only when the list holds more than one entry. An entry with a pending
	 * insert needs no update; a pending delete for the same entry is dropped first.
	 */
	public void zmienLosowanie(WynikiTypowania wynik){
		if(wyniki.size() > 1){
			if(do_dodania.contains(wynik))
				return;
			if(do_usuniecia.contains(wynik))
				do_usuniecia.remove(wynik);
			if(do_zmiany.contains(wynik)){
				return;
			}
			do_zmiany.add(wynik);
		}
	}
}
