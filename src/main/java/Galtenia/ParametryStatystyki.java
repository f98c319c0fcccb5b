/*
 * Base type for parameter sets that hand out copies of themselves through getInstance.
 */
package Galtenia;

public abstract class ParametryStatystyki {
	public abstract Object getInstance();
}
