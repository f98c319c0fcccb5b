package Lordetra;

/**
 * Thrown when a generator has no more draws to give.
 */
public class KoniecWynikowException extends Exception {

	private static final long serialVersionUID = 1L;
}
