/*
 * Data holder for one int type, with a Vector of float rows and five float totals.
 */
package WelneTix;

import java.util.Vector;

class Gwarancja
{
    public Vector<float[]> gwarancja = new Vector<float[]>();
    public int    typ;
    public float  zwrot;
    public float  zwrotogolem;
    public float  kosztsyst;
    public float  prawdopodobproc;
    public float  prawdopodob;
    
    Gwarancja(int typ)
    {
        this.typ = typ;
    }
}
