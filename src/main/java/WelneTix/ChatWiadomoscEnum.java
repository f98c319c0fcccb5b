/*
 * Message codes 1–5 and subcodes 20–33 carry the numbers used on the wire, and pobierzWaidomosc
 * maps a number back to its constant.
 */
package WelneTix;

enum ChatWiadomoscEnum {
	weWiadomoscZwykla(1), weWiadomoscPrivate(2), weWiadomoscSystemowa(3), weWiadomoscInformacja(
			4), weWiadomoscBlad(5), weSubWiadomoscZaloguj(20), weSubWiadomoscWyloguj(
			21), weSubWiadomoscListaUzytkownikow(22), weSubWiadomoscBan(23), weSubWiadomoscUnban(
			24), weSubWiadomoscKick(25), weSubWiadomoscKomunikat(30), weSubWiadomoscPowitanie(
			31), weSubWiadomoscTemat(32), weSubWiadomoscPrivInfo(33);
	int numer;

	/**
	 * Repeats the constructor numbers by hand, so a new constant needs a case here too; for
	 * example 22 gives weSubWiadomoscListaUzytkownikow, and 6 gives null.
	 */
	public static ChatWiadomoscEnum pobierzWaidomosc(int kod) {
		switch (kod) {
		case 1:
			return weWiadomoscZwykla;
		case 2:
			return weWiadomoscPrivate;
		case 3:
			return weWiadomoscSystemowa;
		case 4:
			return weWiadomoscInformacja;
		case 5:
			return weWiadomoscBlad;
		case 20:
			return weSubWiadomoscZaloguj;
		case 21:
			return weSubWiadomoscWyloguj;
		case 22:
			return weSubWiadomoscListaUzytkownikow;
		case 23:
			return weSubWiadomoscBan;
		case 24:
			return weSubWiadomoscUnban;
		case 25:
			return weSubWiadomoscKick;
		case 30:
			return weSubWiadomoscKomunikat;
		case 31:
			return weSubWiadomoscPowitanie;
		case 32:
			return weSubWiadomoscTemat;
		case 33:
			return weSubWiadomoscPrivInfo;
		default:
			return null;
		}
	}

	public int pobierzNumer() {
		return numer;
	}

	private ChatWiadomoscEnum(int nr) {
		this.numer = nr;
	}
}
