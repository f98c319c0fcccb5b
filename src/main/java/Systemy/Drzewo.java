package Systemy;

/**
 * Node with a child array galezie; the constructor sets only ilskr and iltyp, and the other fields
 * start null, zero or false.
 */
class Drzewo {
    Drzewo[] galezie;
    byte uklad[][];
    int iltyp;
    int ilskr;
    byte iloscstref;
    boolean grupa;
    Laczenie laczenie;

    public Drzewo(int ilskr, int iltyp) {
        this.iltyp = iltyp;
        this.ilskr = ilskr;
    }
}
