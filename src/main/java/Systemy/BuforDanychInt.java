/*
 * Uses the same frame store as BuforDanychByte, but for int values. dodajInt fills bufor, and
 * stworzNowyBufor appends it to tab and allocates a fresh frame. Here tab grows by exactly one
 * slot per stored frame, so each flush copies all frame references and tab.length always equals
 * the frame count.
 */
package Systemy;

public class BuforDanychInt {
	    private int MAX_DATA_BUF_FRAME = 1024;

	    int tab[][];
	    int bufor[];
	    int wskbufor;
	    int wskrozmtab;
	    
	    BuforDanychInt(int msdf) {
	        MAX_DATA_BUF_FRAME = msdf;
	        tab = new int[0][];
	        bufor = new int[MAX_DATA_BUF_FRAME];
	    }

	    BuforDanychInt() {
	        tab = new int[0][];
	        bufor = new int[MAX_DATA_BUF_FRAME];
	    }

	    public void dodajInt(int elem) {

	        if ( wskbufor == MAX_DATA_BUF_FRAME )
	            stworzNowyBufor();

	        bufor[wskbufor] = elem;
	        wskbufor++;
	    }

	    public void wyczyscBufor() {
	        tab = new int[0][];
	        wskbufor = 0;
	        wskrozmtab = 0;
	    }

	    /**
	     * Unlike the byte variant, a partly filled current frame is not stored first. The bank is
	     * written from index 0 over it, and then the whole frame-length array is stored.
	     */
	    public void dodajIntBank(int[] bank) {

	        for ( int a = 0; a < bank.length; a++ ) {
	            bufor[a] = bank[a];
	        }
	        wskbufor = bank.length;

	        stworzNowyBufor();
	    }

	    protected void stworzNowyBufor() {
	        wskbufor = 0;

	        // Adds one slot at a time, so storing m frames copies roughly m*m/2 references in
	        // total.
	        int tab2[][] = new int[wskrozmtab+1][];
	        for ( int a = 0; a < wskrozmtab; a++ ) {
	            tab2[a] = tab[a];
	        }
	        tab2[wskrozmtab] = bufor;
	        tab = tab2;
	        bufor = new int[MAX_DATA_BUF_FRAME];
	        wskrozmtab++;
	    }

	    public int pobierzElement(long nr) {

	        // With frames of 1024, nr 3000 gives frame 2, offset 952; a frame index equal to the
	        // stored count reads the unfinished bufor.
	        int idx1 = (int)nr/MAX_DATA_BUF_FRAME;
	        int idx2 = (int)nr%MAX_DATA_BUF_FRAME;

	        if ( idx1 == wskrozmtab ) {
	            return bufor[idx2];
	        } else {
	            return tab[idx1][idx2];
	        }
	    }

	    public int[] pobierzBank(int nr) {
	        if ( nr >= 0 && nr < wskrozmtab )
	            return tab[nr];
	        else
	            return null;
	    }
	    
	    public void zamienBank(int nr1, int nr2) {
	        int[] merge = tab[nr1];
	        tab[nr1] = tab[nr2];
	        tab[nr2] = merge;
		}

		public int pobierzIloscBankow() {
	        return wskrozmtab;
	    }

	    public long pobierzIloscElem() {
	        // Uses tab.length, which equals wskrozmtab because tab grows by one slot per frame.
	        return tab.length*MAX_DATA_BUF_FRAME+wskbufor;
	    }

}
