/*
 * Two join modes whose toString gives a Polish label.
 */
package Systemy;

public enum Laczenie {
	OR(0),AND(1);
	String nazwa;
	/**
	 * A code other than 0 or 1 leaves nazwa null.
	 */
	Laczenie(int i) {
		if(i == 0)
			nazwa = "LUB";
		if(i == 1)
			nazwa = "ORAZ";
	}
	
	@Override
	public String toString() {
		return nazwa;
	}
}
