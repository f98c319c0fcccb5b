package Systemy;

import Lordetra.LottoGry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class SysGrupowy implements Serializable, Cloneable
{
	transient private static final long serialVersionUID = 1L;

	private ArrayList<SysGrupowyRekord> kombinacje; //przechowuje kombinacje systemu
	public LottoGry.gra wybor;
	private int ilskr;
	private String nazwasystemu;
	private boolean czy_aktywny;
	private int iltyp;

	public SysGrupowy(LottoGry.gra wybor,int ilskr)
	{
		this.wybor=wybor;
		this.ilskr=ilskr;
		this.kombinacje=new ArrayList<SysGrupowyRekord>();
	}

	public int pobierzIloscSkreslen()
	{
		return ilskr;
	}

	public String pobierzNazwe()
	{
		return nazwasystemu;
	}

	public boolean czyAktywny()
	{
		return czy_aktywny;
	}

	public void ustawAktywny(boolean aktywny)
	{
		this.czy_aktywny=aktywny;
	}

	public void ustawNazwe(String nazwa)
	{
		this.nazwasystemu=nazwa;
	}

	public boolean dodajKombinacje(SysGrupowyRekord kombinacja)
	{
		boolean powodzenie = this.kombinacje.add(kombinacja);

		if(powodzenie) //gdy jakaś kombinacja jest dodana lub usunięta to należy zwalidować indeksy przesunięć
			walidujPoprawnoscLiczb();

		return (powodzenie);
	}

	public boolean usunKombinacje(int indeks)
	{
		boolean powodzenie = false;

		if(kombinacje.remove(indeks) != null)
			powodzenie = true;

		if(powodzenie) //gdy jakaś kombinacja jest dodana lub usunięta to należy zwalidować indeksy przesunięć
			walidujPoprawnoscLiczb();

		return (powodzenie);
	}

	public Vector<SysGrupowyRekord> pobierzKombinacje()
	{
		return new Vector<SysGrupowyRekord>(kombinacje);
	}

	public boolean zamienMiejscamiKombinacje(int indeks1, int indeks2)
	{
		if(indeks1<kombinacje.size() && indeks2<kombinacje.size())
		{   //wymiana miejscami kombinacji
			SysGrupowyRekord rekord = kombinacje.get(indeks1);
			kombinacje.set(indeks1, kombinacje.get(indeks2));
			kombinacje.set(indeks2, rekord);
			return true;
		}

		return false;
	}

	public SysGrupowy getInstance()
	{
		SysGrupowy grupowy;

		try
		{   //najpierw kopiujemy rekord
			grupowy = (SysGrupowy) this.clone();
			grupowy.kombinacje = new ArrayList<SysGrupowyRekord>(); //inicjalizacja tablicy w instancji

			//a potem wszystkie kombinacje w rekordzie
			for(SysGrupowyRekord kombinacja : this.kombinacje)
			{	grupowy.kombinacje.add(kombinacja.getInstance()); }
		}
		catch(CloneNotSupportedException exception)
		// rzucenie przez rekord sposobu niepowodzenia - null
		{ return null; }

		return grupowy;
	}

	public String toString()
	{
		return nazwasystemu +(czy_aktywny?"    (system aktywny)":"");
	}

	//WALIDACJA POPRAWNOŚCI LICZB

	public void walidujPoprawnoscLiczb()
	{
		//obliczenie ilości liczb typowanych oraz indeksów przesunięcia dla kombinacji skojarzonych z kolejnymi indeksami
		int przesuniecie =0;
		iltyp=0;

		for(SysGrupowyRekord kombinacja: this.kombinacje)
		{
			kombinacja.ustawPrzesuniecie(przesuniecie);
			przesuniecie += kombinacja.pobierzIloscLiczb();
			iltyp+=kombinacja.pobierzIloscLiczb();
		}
	}

	public int pobierzIloscLiczbTypowanych()
	{
		walidujPoprawnoscLiczb();

		return iltyp;
	}
}
