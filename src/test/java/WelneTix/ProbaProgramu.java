package WelneTix;

/**
 * Test-scope launcher for trying the program by hand: the registered state (Rejestracja), then
 * the program's own start. The pom runs it in target/proba, apart from other working files.
 */
public class ProbaProgramu {

	public static void main(String[] args) throws Exception {
		Rejestracja.zarejestruj();
		KlasaStartowa.main(args);
	}
}
