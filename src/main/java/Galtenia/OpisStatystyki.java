package Galtenia;

public class OpisStatystyki {
	
	public int id;
	public String nazwa;
	
	/**
	 * Do tego drugiego potrzebne bo przechowywać statystyki
	 * trzeba po grupach.
	 */
	public GalteniaEnum stat;
	/**
	 * List display shows nazwa alone; id and stat do not affect it.
	 */
	@Override
	public String toString() {
		return nazwa;
	}
}
