/*
 * Stores bytes in frames of one fixed size, 1024 by default or the size given to the constructor.
 * dodajByte fills the current frame bufor, and when it is full stworzNowyBufor moves it into the
 * frame table tab and starts a fresh one. dodajByteBank instead turns a whole array into its own
 * frame, and dodajByteBankSortowane also moves that new frame back into order. Element reads map a
 * flat index onto a frame and an offset, while bank reads return stored frames whole.
 */
package Systemy;

import Lordetra.Matematyka;


public class BuforDanychByte {
	   /**
	    * Frame length, and also the divisor that pobierzElement and pobierzIloscElem use, so it
	    * must not change once data has been added.
	    */
	   private int MAX_DATA_BUF_FRAME = 1024;

	    byte[][] tab;
	    byte bufor[];
	    /**
	     * Number of bytes written into bufor so far.
	     */
	    int wskbufor;
	    /**
	     * Number of frames stored in tab; the slots past it are spare capacity.
	     */
	    int wskrozmtab;
	    
	    public BuforDanychByte(int msdf) {
	        MAX_DATA_BUF_FRAME = msdf;
	        tab = new byte[0][];
	        bufor = new byte[MAX_DATA_BUF_FRAME];
	    }

	    public BuforDanychByte() {
	        tab = new byte[0][];
	        bufor = new byte[MAX_DATA_BUF_FRAME];
	    }

	    public void dodajByte(byte elem) {

	        if ( wskbufor == MAX_DATA_BUF_FRAME )
	            stworzNowyBufor();

	        bufor[wskbufor] = elem;
	        wskbufor++;
	    }

	    public void wyczyscBufor() {
	        // Drops the stored frames but keeps bufor's array, so later writes overwrite its old
	        // contents.
	        tab = new byte[0][];
	        wskbufor = 0;
	        wskrozmtab = 0;
	    }
	    
	    public void dodajByteBankSortowane(byte[] bank) {
	        dodajByteBank(bank);
	        // Moves the newly added last frame toward the front while it is smaller than its
	        // neighbour at the first differing byte, using a signed comparison. A larger byte or a
	        // null frame ends the pass, and a pair equal over its common length is left in place
	        // while the next older pair is checked.
	        for ( int a = wskrozmtab-1; a > 0 ; a-- ) {
	        	byte[] banka = tab[a];
	        	byte[] bankb = tab[a-1];
	        	if ( banka == null || bankb == null )
	        		return;
	        	int mn = Matematyka.min(banka.length, bankb.length);
	        	for ( int aa = 0 ; aa < mn; aa++ ) {
	        		if ( banka[aa] != bankb[aa] ) {
	        			if ( banka[aa] > bankb[aa] )
	        				return;
	        			tab[a] = bankb;
	        			tab[a-1] = banka;
	        			break;
	        		}
	        	}
	        }
	    }

	    public void dodajByteBank(byte[] bank, boolean allowNull) {
	        if ( allowNull || bank != null ) {
	            dodajByteBank(bank);
	        }
	    }

	    public void dodajByteBank(byte[] bank) {

	        // Stores a partly filled frame first, so the bank never shares a frame with loose
	        // bytes.
	        if ( wskbufor > 0 )
	            stworzNowyBufor();

	        if ( bank != null ) {
	            for ( int a = 0; a < bank.length; a++ ) {
	                // Copies the bank into the frame-sized array, so a bank longer than the frame
	                // throws, and a shorter one is stored padded with zeros to the full frame
	                // length.
	                bufor[a] = bank[a];
	            }
	            wskbufor = bank.length;
	        } else {
	            // A null bank is stored as a null frame, which pobierzBank then returns as null.
	            bufor = null;
	            wskbufor = 0;
	        }

	        stworzNowyBufor();
	    }

	    protected void stworzNowyBufor() {
	        wskbufor = 0;

	        // When the table is full it grows by 1000 slots at once, so the copying happens once
	        // per 1000 frames.
	        if ( wskrozmtab == tab.length ) {
	            int nn = 1000;
	            byte tab2[][] = new byte[wskrozmtab+nn][];
	            for ( int a = 0; a < wskrozmtab; a++ ) {
	                tab2[a] = tab[a];
	            }
	            tab = tab2;
	        }
	        tab[wskrozmtab] = bufor;
	        bufor = new byte[MAX_DATA_BUF_FRAME];
	        wskrozmtab++;
	    }

	    public byte pobierzElement(long nr) {

	        // The cast applies to nr before the division. With frames of 1024, nr 2050 gives frame
	        // 2, offset 2, and a frame index equal to the stored count reads the unfinished bufor.
	        int idx1 = (int)nr/MAX_DATA_BUF_FRAME;
	        int idx2 = (int)nr%MAX_DATA_BUF_FRAME;

	        if ( idx1 == wskrozmtab ) {
	            return bufor[idx2];
	        } else {
	            return tab[idx1][idx2];
	        }
	    }

	    public byte[] pobierzBank(int nr) {
	        if ( nr >= 0 && nr < wskrozmtab )
	            return tab[nr];
	        else
	            return null;
	    }
	    
	    public void zamienBank(int nr1, int nr2) {
	        byte[] merge = tab[nr1];
	        tab[nr1] = tab[nr2];
	        tab[nr2] = merge;
		}

		public int pobierzIloscBankow() {
	        return wskrozmtab;
	    }

	    public long pobierzIloscElem() {
	        // Counts every stored frame at full length, so 3 frames of 1024 plus 5 loose bytes
	        // give 3077.
	        return (long)wskrozmtab*MAX_DATA_BUF_FRAME+wskbufor;
	    }

	    public String pobierzBankStr(int nr) {
	        byte[] bank =  pobierzBank(nr);
	        if ( bank != null ) {
	            // Joins the signed values with commas, so {1,2,3} gives "1,2,3". An empty bank
	            // gives an empty string and an out-of-range index gives null.
	            String bstr="";
	            for ( int a = 0; a < bank.length; a++ ) {
	                if ( a < bank.length-1 )
	                    bstr += bank[a]+",";
	                else
	                    bstr += bank[a];
	            }
	            return bstr;
	        }
	        return null;
	    }
}
