package Systemy;

/**
 * SystemyStawkowane branches on these constants to pick its staking mode.
 */
public enum SystemStawkowanyEnum {
	ssStawkaSelekcjonowanie, // wybiera najlepsze kombinacje
	ssEliminacjaPromowanie, // usuwa kombinacje z "games" a ułatwia typowanie
							// innym kombinacjom
	ssStawkaModulowana, // obstawia bieżące zakłady oraz moduluje bieżącą
						// stawke aby wygrać ustawioną kwotę zostawiając
						// pozostałe zakłady nietypowane
	ssPrognozowanaWygrana, // obstawia bieżące zakłady oraz moduluje bieżącą
	// stawkę aby wygrać ustawioną kwotę zostawiając
	// pozostałe zakłady nietypowane
	ssStawkaStala; // obstawia bieżące zakłady aby wygrać ustawioną kwotę,
	// ma ustawioną stałą stawkę na ilość zakładów
	SystemStawkowanyEnum rodzaj = this;

    /**
     * Enum equals is identity, and every constant has a label, so null is returned only for a
     * constant added without one.
     */
    public String toString() {
        if (equals(ssStawkaSelekcjonowanie)) {
            return "Selekcjonowanie kombinacji";
        }
        if (equals(ssEliminacjaPromowanie)) {
            return "Eliminacja i promowanie";
        }
        if (equals(ssPrognozowanaWygrana)) {
            return "Prognozowana wygrana";
        }
        if (equals(ssStawkaModulowana)) {
            return "Modulowana";
        }
        if (equals(ssStawkaStala)) {
            return "Stawka stała";
        }
        return null;
    }
}
