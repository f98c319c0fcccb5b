/*
 * Lists the layout, fixed-number, random-number, sorting and pick-generation options used when
 * arranging picked numbers, each with a numeric id and a display text that toString returns. The
 * constructor puts each constant into one group based on its id, and the czy methods report that
 * group.
 */
package Systemy;

public enum StrefyTypyEnum
{

	BezRozmieszczenia(-1,"Bez rozmieszczenia"),
	Statystycznie(0,"Rozmieszczenie statystyczne"),
	StatystycznieOdwrotnie(1,"Rozmieszczenie statystyczne odwrotne"),

	ParzNieparzNaZmiane(2,"Parzyste, nieparzyste na zmianę"),
	ParzystePierwsze(3,"Parzyste pierwsze, potem nieparzyste"),
	NieparzystePierwsze(4,"Nieparzyste pierwsze, potem parzyste"),

	DziesiatkiPoKolei(5,"Kolejno z cyframi dziesiątek"),
	JendosciPoKolei(6,"Kolejno z cyframi jedności"),

	WzgledemTemperaturyRosnaco(7,"Względem temperatury rosnąco"),
	WzgledemTemperaturyMalejaco(8,"Względem temperatury malejąco"),

	WzgledemStatystycznieRosnaco(9,"Według podstatystyki rosnąco"),//--wybrane wcześniej liczby dopasować do podstatystyki, tzn. nowa kolejność będzie taka jak podstatystyki
	WzgledemStatystycznieMalejaco(10,"Według podstatystyki malejąco"),

	StaleliczbyPierwsze(11,"Stałe liczby na początku"),
	StaleliczbyOstatnie(12,"Stałe liczby na końcu"),

	LosoweLiczbyPierwsze(13,"Losowe liczby na początku"),
	LosoweLiczbyOstatnie(14,"Losowe liczby na końcu"),

	BezSortowania(15,"Bez sortowania"),
	SortowanieRosnaco(16,"Sortowanie rosnąco"),
	SortowanieMalejaco(17,"Sortowanie malejąco"),

	BezTypowania(18,"Bez typowania innych liczb"),
	TypowaniePodstatystycznieRosnaco(19,"Typowanie z podstatystyki rosnąco"),
	TypowaniePodstatystycznieMalejaco(20,"Typowanie z podstatystyki malejąco");

	int id;
	boolean typy=false;
	boolean stale=false;
	boolean losowe=false;
	boolean sortowanie=false;
	boolean typowanie=false;
	String opis;

	/**
	 * Groups come from the id alone: an id up to 10 (including -1) sets typy, 11–12 sets stale,
	 * 13–14 sets losowe, 15–17 sets sortowanie and 18–20 sets typowanie, so each constant falls in
	 * exactly one group. A new constant must take its id with these ranges in mind.
	 */
	StrefyTypyEnum(int id,String opis)
	{
		if (id <=10)
			typy=true;
		if (id ==11 || id ==12)
			stale=true;
		if (id ==13 || id ==14)
			losowe=true;
		if (id ==15 || id ==16 || id ==17)
			sortowanie=true;
		if (id ==18 || id ==19 || id ==20)
			typowanie=true;
		this.id=id;
		this.opis=opis;
	}

	public static int zwrocID(StrefyTypyEnum ste)
	{
		return ste.id;
	}

	/**
	 * Returns all constants in declaration order.
	 */
	public static StrefyTypyEnum[] zwrocVector()
	{
		return StrefyTypyEnum.values();
	}

	public boolean czyStale()
	{return stale;}

	public boolean czyLosowe()
	{return	losowe;}

	public boolean czyTypy()
	{return	typy;}

	public boolean czySortowanie()
	{return	sortowanie;}

	public boolean czyTypowanie()
	{return	typowanie;}

	public String toString()
	{
		return opis;
	}
}
