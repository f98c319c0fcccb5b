/*
 * Contract for taking the typed numbers and then checking each draw against them.
 */
package Systemy;

public interface ZestawyStatystykiKomb
{
	public void ustalTypy(byte[] typy, boolean czysensownosc);
	public void sprawdzLosowanie(byte[] losowanie);

}
