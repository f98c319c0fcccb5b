package Lordetra;

/**
 * Source of draws for a statistic: it steps through the draws one by one, takes the typed numbers
 * for the current draw and counts their hits. getInstance gives a copy, so the interface extends
 * Cloneable for implementations that copy themselves with Object.clone.
 */
public interface GeneratorWynikow extends Cloneable {

	/** A copy of the numbers drawn in the current draw. */
	byte[] pobierzWynikLos();

	/**
	 * Hits of liczby in the current draw: {hits, -1}, or {-1, hits} when the plus number was hit
	 * and sprPlus asks for it.
	 */
	int[] ileTrafiono(byte[] liczby, boolean sprPlus);

	/** Hits of the numbers set by ustalTypy in the current draw. */
	int ileTrafiono();

	void ustalTypy(byte[] typy);

	void ustalTypPlusa(byte plustyp);

	void ustalLiczbyLosowe(byte[] liczby);

	/** Moves to the next draw; KoniecWynikowException when there is none. */
	void nastepny() throws KoniecWynikowException;

	boolean trafionoPlus();

	byte pobierzPlusa();

	void dodajZestawGaussa(byte[] zestaw);

	void dodajZestawWlasny(byte[] zestaw);

	GeneratorWynikow getInstance();

	/** While false, the results of the draws are not written to. */
	GeneratorWynikow ustawModyfikowanie(boolean modyfikuj);
}
