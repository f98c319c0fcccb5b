/*
 * Accepts a combination only when it shares at least k times stopienPodobienstwa numbers with
 * every combination accepted before it, and stores accepted ones in a BuforDanychByte with frames
 * of length k. resetuj empties that store, and the ustalTypy and sprawdzLosowanie overrides do
 * nothing.
 */
package Systemy;

import Lordetra.LottoGry;

public class FiltrKombinacji implements ZestawyStatystykiKomb {

	LottoGry.gra wybor;
    int n;
    int k;
	BuforDanychByte buforKomb;
	float stopienPodobienstwa;
	byte[] tabrzut;

	public FiltrKombinacji(LottoGry.gra wybor,int n, int k, float stopienPodobienstwa) {
    	this.wybor = wybor;
    	this.n = n;
    	this.k = k;
		this.stopienPodobienstwa = stopienPodobienstwa;
		// Marker table indexed by number value, so the values must lie in 0..wybor.n.
		tabrzut = new byte[wybor.n+1];
		buforKomb = new BuforDanychByte(k);
		resetuj();
	}

	@Override
	public void ustalTypy(byte[] komb, boolean czyPars) {

	}

	@Override
	public void sprawdzLosowanie(byte[] losowanie) {

	}

	public boolean filtrujKombinacje(byte[] kombinacja){
		for ( int a = 0; a < k; a++ )
			tabrzut[kombinacja[a]] = 1;
		boolean ret = false;
		int ilbankow = buforKomb.pobierzIloscBankow();
		float powtar;
		for ( int a = 0; a < ilbankow; a++ ) {
			byte[] komb2 = buforKomb.pobierzBank(a);
			powtar = 0;
			for ( int aa = 0; aa < k; aa++ ) {
				if ( tabrzut[komb2[aa]] == 1 )
					powtar++;
			}
			// Take k 6 and stopienPodobienstwa 0.5: sharing fewer than 3 numbers with any stored
			// combination returns true, which means rejected. With an empty store nothing is
			// compared and the combination is stored.
			if ( powtar < k*stopienPodobienstwa ) {
				ret = true;
				break;
			}
		}
		// Clears the markers so the next call starts from all zeros.
		for ( int a = 0; a < k; a++ )
			tabrzut[kombinacja[a]] = 0;
		if ( !ret )
			buforKomb.dodajByteBank(kombinacja);
		return ret;
	}

	public void resetuj() {
		buforKomb.wyczyscBufor();
	}
}
