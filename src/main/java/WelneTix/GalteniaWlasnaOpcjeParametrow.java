package WelneTix;

/**
 * Plain holder of options for a custom statistic. Fields are public and set directly, with no
 * range checks.
 */
public class GalteniaWlasnaOpcjeParametrow
{
	public String opis;
	public int id;

	//parametryUUU: na ile zdarzen patrzylismy
	public int zakresilelos;
	
	//parametryUUU: ile ostatnich losowan pod uwage
	public int zakresostlos;
	    
	// ile rezultatów pokazac
	public int iloscrezult;

	// dlugosc kombinacji pod uwage
	public int dlugosckomb;

	// ktore losowania pod uwage
	public int losktore;

	
	// wartość liczby testowanej
	public byte liczbytest[];

	// sortowanie statystyki
	public int sortowanie;
	// sortowanie ilosclos statystyki
	public int sortowanieilosclos;
	
	// czy jesli wykrylo sie odpowiednie kombinacje pod uwage kilka w rzedzie, 
	// czy wliczyc je osobno czy calosciowo?
	public boolean przerwaoddzielnie;

	public boolean wszystkietraf;

	// czy skladowe pary liczb grupowac?
	public boolean rozbiciekomb;

	// czy system klasyczny
	public boolean sysklasyczny = false;

	// jakie liczby wykluczone z sys
	public byte lwykluczone[];

	// jakie liczby zawsze zawarte w sys 
	public byte lzawierajace[];

	// ile min. wygranych w zestawie maks aby pod uwage przy kaskadowaniu
	public int minwygranatest;
	// ile max. wygranych w zestawie min aby pod uwage przy kaskadowaniu
	public int maxwygranatest;

	// jakie liczby najpodobniejsze
	public boolean podobneliczby;

	// co wynajmniej ile losowania nie pojawily sie ostatnio
	public boolean najmnilosc;

	// w którym losowaniu najmniej ostatnio pojawily sie (przerwa najdluzsza)
	public boolean najmnprzerwa;


	// wg srednich przerw ilosciowych
	public boolean wedlugprzerwy;
	// wg trendu srednich przerw od czasu ostatniego wystapienia
	public boolean wedlugtrendow;
	// galtenia wg mininalnych przerw
	public boolean wedlugminprzerw;
	// galtenia wg trafien ilosciowych
	public boolean wedlugtrafien;

	// wynajmniej ile pasujacych liczb
	public int ileliczbtrafmin;


	// liczby które maja byc w zestawie badanym
	public byte zestawyliczby[];

	// kryterium konca wykonywania programu
	public int zestawykryterium;

	// czasowo na ilu zdarzenie bazowac
	public int zestawywzgledem;
	
	// na ile liczb bierzemy pod uwagę kuponów
	public int zestawyileliczb;
	
	// wzgledem losowan: ile skreslen na kuponie
	public int zestawyileskreslen;

	// czasowo na jaki czas badac
	public int zestawytyp;

	// czasowo co ile sprawdzac
	public int zestawyilosc;
	
	// ktore zdarzenie traktuje jako poczatkowe (czyli od tego konczymy potem)
	public int zestawyktorelos;

	// na ile zdarzen
	public int zestawyprzedzialrozmiar;
	
	// ile losowan wstecz
	public int zestawyileloswstecz;

	/**
	 * Lists and combo boxes show opis. A null opis yields null text.
	 */
	@Override
	public String toString()
	{
		return opis;
	}
}
