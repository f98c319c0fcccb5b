/*
 * Holds up to MAX_FILTROW filters, each a RodzajFiltruEnum with min and max bounds, an in-range
 * flag, a dynamic flag and an OR/AND join mode. Each parsujKombZFiltrem call runs them on one
 * combination and returns true when that combination is filtered out. The error filter (Bledy)
 * works differently: it checks the combination against a ring of the last BLAD_TAB_SIZE recorded
 * combinations, and its max value thins out or repeats those recordings. Per-filter and total
 * counters build up during parsing and are read back by pobierzStatFiltrow and
 * pobierzIloscKombSystem. zerujStat or przygotuj must run before an error filter records a
 * combination, since one of them must allocate the ring.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Prawdopodob;


public class Filtrowanie {

    public static final int LACZENIE_OR = 0;
    public static final int LACZENIE_AND = 1;

    /**
     * These are static, so the totals are shared by all instances and zerujStat never resets them.
     */
    public static long iloscfiltrbledyall = 0;
    public static long iloscfiltzakladowall = 0;

    public long ilosckombnfiltr = 0;
    public long ilosckombfiltr = 0;
    public long iloscfiltrbledy = 0;
    public long ilosckomball = 0;

    public boolean filtr = false;
    public boolean filtrbledy=false;
    final int MAX_FILTROW=20;
    final int BLAD_TAB_SIZE=30;

    /**
     * Instance-wide switches: the last dodajFiltrBledow call sets them for every error filter.
     */
    boolean UWZGL_FILTROWANE_W_BLEDACH=false;
    boolean DOPELNIJ_BLEDY_WIELOKROT=true;

    boolean nowySystem=true;

    LottoGry.gra wybor;

    RodzajFiltruEnum[] tabfiltr;
    KonfigSystemow parametry;

    float min[];
    float max[];
    boolean[] wprzedziale;
    int wsktab;

    long liczfiltrowane[];
    long licznfiltrowane[];
    int laczeniefiltrow[];

    public boolean dynamiczny[];

    /**
     * Ring of recorded combinations used by the error filter; wskkombhb is the next slot to
     * overwrite.
     */
    byte kombhistblad[][];
    int wskkombhb;

    int iloscpowt;
    float iloscpowtnast;
    float iloscpowtbledy;

    long licznikdobledow;

    boolean pominfiltry=false;
    boolean zliczajfiltry=true;

    public float stopienskrocenia=1.0f;

    /**
     * Carries the fractional part of the error filter's repeat factor from one call to the next.
     */
    private float tmp;

    public Filtrowanie(LottoGry.gra wybor, KonfigSystemow parametry, boolean zerowac) {
        tabfiltr = new RodzajFiltruEnum[MAX_FILTROW];
        min = new float[MAX_FILTROW];
        max = new float[MAX_FILTROW];
        dynamiczny = new boolean[MAX_FILTROW];
        wprzedziale = new boolean[MAX_FILTROW];
        laczeniefiltrow = new int[MAX_FILTROW];

        if (liczfiltrowane == null)
            liczfiltrowane = new long[MAX_FILTROW];

        if (licznfiltrowane == null)
            licznfiltrowane = new long[MAX_FILTROW];
        // zerujStat also allocates kombhistblad, so without zerowac the ring stays null until
        // przygotuj runs.
        if (zerowac)
            zerujStat();

        this.wybor = wybor;
        this.parametry = parametry;
    }

    public void zerujStat() {

        liczfiltrowane = new long[MAX_FILTROW];
        licznfiltrowane = new long[MAX_FILTROW];
        laczeniefiltrow = new int[MAX_FILTROW];

        ilosckombfiltr = 0;
        ilosckombnfiltr = 0;

        // Allocates only the slot array; the entries stay null until dodajKombDoTabBledow fills
        // them.
        kombhistblad = new byte[BLAD_TAB_SIZE][];

        wskkombhb=0;
        iloscpowt=0;

        ilosckombnfiltr = 0;
        ilosckombfiltr = 0;
        ilosckomball = 0;
        iloscfiltrbledy=0;

        nowySystem=true;

    }

    public boolean dodajFiltr(int laczenie, RodzajFiltruEnum rodzaj, float mnn, float mxx, boolean wprzedzial, boolean dynamiczny) {

        // Runs before the capacity check, so it happens even when the filter is then refused.
        if ( rodzaj.equals(RodzajFiltruEnum.Podobienstwo)) {
            przygotujPodobienstwo();
        }

        if (wsktab == MAX_FILTROW)
            return false;

        // Accepts only join modes 0 (OR) and 1 (AND); any other mode, or a full table, returns
        // false without adding anything.
        if (laczenie >= LACZENIE_OR && laczenie <= LACZENIE_AND) {
            tabfiltr[wsktab] = rodzaj;
            min[wsktab] = mnn;
            max[wsktab] = mxx;
            this.dynamiczny[wsktab] = dynamiczny;
            this.wprzedziale[wsktab] = wprzedzial;
            laczeniefiltrow[wsktab] = laczenie;
            wsktab++;
            return true;
        } else
            return false;
    }

    public void przygotujPodobienstwo() {
        RodzajFiltruEnum.Podobienstwo.przygotuj(wybor.n,parametry.k);
    }

    public boolean dodajFiltr(int laczenie, RodzajFiltruEnum rodzaj, float mxx, boolean wprzedzial, boolean dynamiczny) {
        // Uses the single bound as both min and max.
        return dodajFiltr(laczenie,rodzaj,mxx,mxx,wprzedzial,dynamiczny);
    }

    public boolean dodajFiltrBledow(int mnn, float mxx, boolean dynamiczny) {
        return dodajFiltrBledow(mnn,mxx,UWZGL_FILTROWANE_W_BLEDACH,DOPELNIJ_BLEDY_WIELOKROT,dynamiczny);
    }

    public boolean dodajFiltrBledow(int mnn, float mxx, boolean uwzgl, boolean dynamiczny) {
        return dodajFiltrBledow(mnn,mxx,uwzgl,DOPELNIJ_BLEDY_WIELOKROT,dynamiczny);
    }

    /**
     * In the error filter, min holds the error threshold handed to filtrujBledy as an int, and max
     * is the factor that thins out or repeats recorded combinations. Its join mode is not set,
     * because parsing ignores the mode for this kind.
     */
    public boolean dodajFiltrBledow(int mnn, float mxx, boolean uwzgl, boolean mlt, boolean dynamiczny) {
        if ( wsktab == MAX_FILTROW )
            return false;
        UWZGL_FILTROWANE_W_BLEDACH = uwzgl;
        DOPELNIJ_BLEDY_WIELOKROT=mlt;
        tabfiltr[wsktab] = RodzajFiltruEnum.Bledy;
        min[wsktab]  = mnn;
        max[wsktab]  = mxx;
        this.dynamiczny[wsktab] = dynamiczny;
        // Multiplies all the error-filter factors together, so 0.5 and 0.2 give 0.1.
        stopienskrocenia*= mxx;
        wsktab++;
        return true;
    }

    void przygotuj() {
        // Gives each ring slot a zeroed n+1 array, so filtrujBledy never meets a null entry.
        kombhistblad = new byte[BLAD_TAB_SIZE][wybor.n+1];
    }

    public boolean parsujKombZFiltrem(int ibedzozakres, int ncprobe, byte komb[],
            byte posibledy[], byte[] wylosowane, boolean szybkifiltr) {

    	boolean ret = false;
        this.filtr = false;
        this.filtrbledy = false;
        // Repeat count for this combination; 1 means no extra repeats.
        iloscpowt=1;

        // Skips everything, counters included, and reports the combination as kept.
        if ( pominfiltry )
            return false;

        for ( int a = 0; a < wsktab; a++ ) {

        	int mode = laczeniefiltrow[a];

            if ( tabfiltr[a] == RodzajFiltruEnum.Bledy ) {
                if ( !szybkifiltr ) {
                    // Checks the combination against the ring of recorded combinations, passing
                    // wskkombhb as the current ring position.
                    filtrbledy = tabfiltr[a].filtrujBledy(posibledy,kombhistblad,wskkombhb,(int)min[a]);
                    if ( filtrbledy )
                        iloscfiltrbledy++;
                    iloscfiltrbledyall++;
                    iloscpowtnast += 0;
                    if ( filtrbledy && iloscpowtnast > 1 ) {
                        filtrbledy = false;
                        iloscpowtnast -= (int)iloscpowtnast;
                    }
                    boolean rws = false;
                    // iloscpowtbledy N counts the recorded combination N times in all: the next N-1
                    // combinations skip error handling, so 1 skips none (as iloscpowt does).
                    if ( iloscpowtbledy > 1 ) {
                        iloscpowtbledy--;
                        rws = true;
                    }
                    if ( !rws ) {
                        ret |= filtrbledy;
                        // With UWZGL_FILTROWANE_W_BLEDACH set, the combination is recorded only if
                        // no filter so far has rejected it; without it, only if this error filter
                        // did not reject it.
                        if (UWZGL_FILTROWANE_W_BLEDACH & !ret |
                                !UWZGL_FILTROWANE_W_BLEDACH
                                        & !filtrbledy) {
                            dodajKombDoTabBledow(posibledy);
                            licznikdobledow++;
                            float dynamiczny = max[a];
                            // below 1: keep only every (1/x)-th combination; above 1: repeat it
                            if ( dynamiczny < 1 ) {
                                // A factor of 0.25 gives a period of 4. After the first recording
                                // licznikdobledow is 1, and 2%4 is not 0, so that combination is
                                // rejected. At the third recording 4%4 is 0, so it passes, and one
                                // in four gets through.
                                if ( ((licznikdobledow+1)%((int)(1/dynamiczny))) != 0 ) {
                                    ret |= true;
                                    filtrbledy = true;
                                }
                            }
                            if ( dynamiczny > 1 ) {
                                // Fractions add up across calls: a factor of 2.5 yields 2 repeats
                                // and then 3, leaving 0.5 and then 0 in tmp. A factor of exactly 1
                                // takes neither branch.
                                tmp+=dynamiczny;
                                if ( DOPELNIJ_BLEDY_WIELOKROT ) {
                                    // Here the repeat count feeds ilosckomball; the other branch
                                    // instead makes the following combinations skip error
                                    // handling.
                                    iloscpowt=(int)tmp;
                                    tmp -= iloscpowt;
                                } else {
                                    iloscpowtbledy=(int)tmp;
                                    tmp -= iloscpowtbledy;
                                }
                            }
                        }
                    }
                    if ( filtrbledy )
                        liczfiltrowane[a]++;
                    else
                        licznfiltrowane[a]++;

                } else {
                    // Fast mode checks nothing: it only counts the filter as having rejected, and
                    // the result is left unchanged.
                    iloscfiltrbledy++;
                    liczfiltrowane[a]++;
                }

            } else {
                if ( mode == LACZENIE_AND ) {
                    filtr = tabfiltr[a].filtruj(wybor,tabfiltr[a],ibedzozakres,ncprobe,komb,wylosowane,min[a],max[a],wprzedziale[a],nowySystem);
                    // The filter at index 0 sets the result directly. A later AND filter keeps it
                    // true only if both it and the result so far are true.
                    if ( a == 0 )
                        ret = filtr;
                    else
                        ret &= filtr;
                }

                if ( mode == LACZENIE_OR ) {
                    filtr = tabfiltr[a].filtruj(wybor,tabfiltr[a],ibedzozakres,ncprobe,komb,wylosowane,min[a],max[a],wprzedziale[a],nowySystem);
                    ret |= filtr;
                }

                // Without counting, the loop stops at the first point where the result is true,
                // and the per-filter counters are not updated.
                if ( !zliczajfiltry ) {
                    if ( ret )
                        break;
                } else {
                    // If an earlier error filter rejected the combination in this call, this
                    // filter is also counted as rejecting it.
                    if ( !filtr && !filtrbledy )
                        licznfiltrowane[a]++;
                    else
                        liczfiltrowane[a]++;
                }
            }
        }

        if ( ret )
            ilosckombfiltr++;
        else
            ilosckombnfiltr++;

        // Adds 1 plus the repeat count, so 2 for a combination with no extra repeats.
        ilosckomball+=1+iloscpowt;
        // Filters see nowySystem as true only on the first call after construction or zerujStat.
        nowySystem = false;
        return ret;
	}

	void dodajKombDoTabBledow(byte[] posibledy) {

		// Builds a lookup in which index v holds v for each number in posibledy: {3,7} sets slots
		// 3 and 7 to 3 and 7 and leaves the rest 0.
		byte[] kobhb = new byte[wybor.n+1];

		for ( int a = 0; a < posibledy.length; a++ )
			kobhb[posibledy[a]] = posibledy[a];

		kombhistblad[wskkombhb] = kobhb;
		wskkombhb++;
		// Wraps after BLAD_TAB_SIZE entries, so the 31st recording overwrites the oldest.
		wskkombhb %= BLAD_TAB_SIZE;
	}
	
    public long[][] pobierzStatFiltrow() {
        // Row 0 holds the filter ids, row 1 the rejection counts and row 2 the pass counts, with
        // one column per filter.
        long[][] tab = new long[3][wsktab];
        long il1,il2;
        for ( int a = 0; a < wsktab; a++ ) {
            tab[0][a] = tabfiltr[a].id;
            il1 = liczfiltrowane[a];
            il2 = licznfiltrowane[a];
            tab[1][a] = il1;
            tab[2][a] = il2;
        }
        return tab;
    }
	
	public float[] pobierzZakres(int nr) {
		float[] dane = new float[3];
		dane[0] = min[nr];
		dane[1] = max[nr];
		// The third value is 1 for an in-range filter and 0 otherwise.
		dane[2] = (wprzedziale[nr]==false)? 0 : 1;
		return dane;
	}
	
	public int iloscFiltrow() {
		return wsktab;
	}
	
	public RodzajFiltruEnum pobierzRodzaj(int nr) {
		return tabfiltr[nr];
	}

	public boolean czyDynamiczny(int i) {
		return dynamiczny[i];
	}

    public long pobierzIloscKombSystem() {

    	long  ill = (long)new Prawdopodob(parametry.n,parametry.k).licznosc;
    	long  il = parametry.pobierzIloscKombSystem();
    	// il divided by ill and multiplied by ill gives back il, apart from double rounding; that
    	// value replaces il only when an error filter is present.
    	double tmp = (double)il/ill;
    	double wynk = tmp*ill;
    	long au = il;

    	for ( int a = 0; a < wsktab; a++ ) {
    		if ( tabfiltr[a] == RodzajFiltruEnum.Bledy ) {
    			au = (long)wynk;
    			break;
    		}
    	}    	

        // Once the error filter has counted any rejection, that count is returned instead.
        if ( iloscfiltrbledy > 0 )
        	return iloscfiltrbledy;
        else
        	return au;
        
    }

	public void ustawWynikLos(byte[] wylosowane) {
	}

}
