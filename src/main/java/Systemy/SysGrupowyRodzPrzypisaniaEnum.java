/*
 * Lists the ways numbers can be assigned in a group system, each with a numeric id and a
 * description chosen by the constructor's switch from that id. toString returns the description,
 * so the constants show as readable text when listed.
 */
package Systemy;

public enum SysGrupowyRodzPrzypisaniaEnum {
	rpDomyslnie(0), rpParzyste(1), rpNieparzyste(2), rpParzNieparz(3), rpMale(
			4), rpDuze(5), rpMaleDuze(6), rpMix(7);
	;
	String opis;
	int id;

	private SysGrupowyRodzPrzypisaniaEnum(int id) {
		switch (id) {
		case 0:
			opis = "Przypisywanie domyślne";
			break;
		case 1:
			opis = "Parzyste liczby";
			break;
		case 2:
			opis = "Nieparzyste";
			break;
		case 3:
			opis = "Po równo parzystych i nieparzystych";
			break;
		case 4:
			opis = "Male liczby";
			break;
		case 5:
			opis = "Duże liczby";
			break;
		case 6:
			opis = "Po równo małych i dużych";
			break;
		case 7:
			opis = "Miksuj liczby po równo";
			break;
		}

		this.id = id;
	}

	static public int zwrocID(SysGrupowyRodzPrzypisaniaEnum sgrpe) {

		return sgrpe.id;

	}

	/**
	 * Builds a new array each call, in declaration order, so callers may change it freely.
	 */
	public static SysGrupowyRodzPrzypisaniaEnum[] zwrocVector() {
		SysGrupowyRodzPrzypisaniaEnum[] elementy = {rpDomyslnie, rpParzyste,
				rpNieparzyste, rpParzNieparz, rpMale, rpDuze, rpMaleDuze, rpMix};

		return elementy;

	}

	public String toString() {
		return opis;

	}

}
