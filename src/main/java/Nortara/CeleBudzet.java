/*
 * Gathers budget totals shared by goals: each Cele object adds its costs to calkwydatek, subtracts
 * them from calkbilans and adds its wins to calkwygrana and calkbilans directly.
 */
package Nortara;

/**Klasa naczelna całego budżetu do celów grania */
public class CeleBudzet {
	public double calkbilans;
	public double calkwygrana;
	public double calkwydatek;
	double zapas=0.0;
    double przegr;
    double maxstawka;
    double prawdstawkpeln;
    boolean ekonomicznie;
    public double wygrana;
	public double saldponadwygr;
	public double kwotadowygr;
	public long maxloswygr;
	public long minloswygr;
	public long iloscloswygr;
	public long sredwygrcount;
	public long loswygrcount;
	public long losprzegrcount;
	public int zamrozonych;
	public int maxzamrozonych;
	public int ilosctur;
	public long iloscgier;
	public long ilosczaklall; //łączna ilość postawionych zakładów
	/**
	 * Adds a win to the win total and the balance, leaving spending unchanged.
	 */
	public void aktualizujWygranaAll(double kwota){
		calkwygrana+=kwota;
		calkbilans+=kwota;
	}
}
