package AlsaZa;

import Lordetra.LottoGry;

import java.util.Formatter;

import soap.welnetix.KluczRekord;
import soap.welnetix.LicencjaRekord;

public class ZarejestrowanyDla{
	public static KluczRekord kluczinfo=new KluczRekord();
	// No licence has come from the server, so every flag is false.
	public static LicencjaRekord licencja=new LicencjaRekord();
	static {
		kluczinfo.setImie("");
		kluczinfo.setNazwisko("");
	}
	public static int rozmdcakt=0;
	final static String kluczdest="ABCDEFGH12345678";
	public static boolean czyDemo() {
		return false;
	}
	public static void aktywujBonus(String bonus) {
	}
	public static boolean weryfikacjaInet(String st,boolean br) {
		return true;
	}
	public static boolean czyDostepnaGra(LottoGry.gra g) {
		return true;
	}
	public static String dekodujHEX(String s) {
		String pom="";
		for (int i=0;i<s.length();i+=4) {
			String wo="#"+s.substring(i,i+4);
			pom+=(char)(Integer.decode(wo)-10);
		}
		return pom;
	}
	public static String kodujHEX(String kod) {
		if (kod==null) return "";
		String wynik="";
		Formatter f=new Formatter();
		for (int i=0;i<kod.length();++i) 
			f.format("%04x",(int)(kod.charAt(i))+10);
		String pom=f.toString();
		f.close();
		return pom;
	}
}
