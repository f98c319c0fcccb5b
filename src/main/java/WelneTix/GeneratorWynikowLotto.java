/*
 * Steps through stored lottery draws from bazaw and scores typed numbers against each one.
 * nastepny loads the draw at nrloscounter, clears its results and builds liczbytraf, a lookup
 * indexed by number. It must run before any method that reads wyn, which is null until then. The
 * other methods then record typed numbers, plus choices and extra sets into that draw and count
 * hits, including per-hit histograms for system play. Typed numbers are either real and stored in
 * the draw, or virtual and kept only in tabtypwirt. Setting modyfikuj to false stops all writes to
 * the draw.
 */
package WelneTix;

import Lordetra.BazaWynikow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.WynikiTypowania;

public class GeneratorWynikowLotto implements GeneratorWynikow, Cloneable
{
    
    /**
     * Size of bazaw at construction; a nrloscounter equal to or above it marks the end of the
     * draws.
     */
    public int    iloscwyn;
    /**
     * Index of the current draw in bazaw; the methods here only read it.
     */
    public int     nrloscounter;
    int           t;
    int           skr;
    /**
     * Indexed by lottery number from 0 to wybor.n; a non-zero slot means that number was drawn.
     */
    byte[]        liczbytraf;
    /**
     * Sized n+1 here, but replaced by the array passed to ustalTypy when virtual types are on.
     */
    byte[]        tabtypwirt;
    byte          plustyp;
    boolean      modyfikuj = true;
    LottoGry.gra wybor;
    public BazaWynikow    bazaw;
    WynikiTypowania       wyn;
    boolean      wirtualne_typy = false;
    boolean      czyzestawygaussa = false;
    boolean      czyzestawywlasne = false;
    boolean      czyzestawysort = false;
    boolean      grajplus = false;
    boolean      grazplus;
    int          maxzestawowgaussa;
    int          maxzestawowwlasnych;
    int          maxzestawowsort;
    /**
     * Next free slot in wyn.zestawyGaussa and wyn.zestawyWlasne; nastepny resets both to 0.
     */
    int         wskzestawgaussa = 0;
    int         wskzestawwlasny = 0;
    
    public GeneratorWynikowLotto(BazaWynikow bazaw, LottoGry.gra wybor, int t, int skr,
            boolean grajplus, boolean wirtualne_typy, boolean czyzestawygaussa,
            int maxzestawowgaussa, boolean czyzestawywlasne, int maxzestawowwlasnych,
            boolean czyzestawysort, int maxzestawowsort)
    {
        this.t = t;
        this.bazaw = bazaw;
        this.wybor = wybor;
        this.skr = skr;
        this.iloscwyn = bazaw.pobierzRozmiarBazy();
        this.grajplus = grajplus;
        this.wirtualne_typy = wirtualne_typy;
        this.czyzestawygaussa = czyzestawygaussa;
        this.czyzestawywlasne = czyzestawywlasne;
        this.czyzestawysort = czyzestawysort;
        this.maxzestawowgaussa = maxzestawowgaussa;
        this.maxzestawowwlasnych = maxzestawowwlasnych;
        this.maxzestawowsort = maxzestawowsort;
        grazplus = wybor.grazplus;
        
        if (wirtualne_typy) tabtypwirt = new byte[wybor.n + 1];
        liczbytraf = new byte[wybor.n + 1];
    }
    
    public byte[] pobierzWynikLos()
    {
        // At the end of the data the result is null; otherwise it is a copy, so callers cannot
        // alter the stored draw.
        if (nrloscounter == iloscwyn) return null;
        else return wyn.liczby.clone();
    }
    
    public void ustalGre(LottoGry.gra wybor)
    {
        this.wybor = wybor;
        grazplus = wybor.grazplus;
        // The lookup is resized to the new game's range; tabtypwirt keeps its old size.
        liczbytraf = new byte[wybor.n + 1];
    }
    
    /**
     * Numbers above wybor.n are skipped. Example with n=49 and a draw of 3, 17 and 49: slots 3, 17
     * and 49 hold their own number and every other slot is 0, so a hit test is a single array
     * read.
     */
    private void rozszerzTabWyn(byte[] wyn)
    {
        for (int i = 0; i <= wybor.n; i++) liczbytraf[i] = 0;
        for (int i = 0; i < wyn.length; i++)
        {
            if (wyn[i] <= wybor.n) liczbytraf[wyn[i]] = wyn[i];
        }
    }
    
    public void dodajZestawGaussa(byte[] tab)
    {
        if (modyfikuj && czyzestawygaussa)
        {
            // Sets beyond the prepared array length are dropped silently; a null set still fills a
            // slot and advances the pointer.
            if (wskzestawgaussa < wyn.zestawyGaussa.length)
            {
                if (tab == null) wyn.zestawyGaussa[wskzestawgaussa] = null;
                else wyn.zestawyGaussa[wskzestawgaussa] = tab.clone();
                
                wskzestawgaussa++;
            }
        }
    }
    
    public void dodajZestawWlasny(byte[] tab)
    {
        if (modyfikuj && (czyzestawywlasne || czyzestawysort))
        {
            // Same rule as for Gauss sets; this array is also written when only sorted sets are
            // enabled.
            if (wskzestawwlasny < wyn.zestawyWlasne.length)
            {
                if (tab == null) wyn.zestawyWlasne[wskzestawwlasny] = null;
                else wyn.zestawyWlasne[wskzestawwlasny] = tab.clone();
                wskzestawwlasny++;
            }
        }
    }
    
    /**
     * Working state for ileTrafiono is kept in fields. wynik is the same array on every plus-hit
     * return, so a caller must read it before the next call.
     */
    int result = 0;
    boolean zplusem = false;
    // wynik przy trafionym plusie: [-1, ilosctraf]
    int wynik[] = new int[2];
    /**
     * Returns [hits, -1], or [-1, hits] when the plus number is among the hits; the plus is
     * checked only when the game has a plus and agresywna is true. Example: a draw of 5, 12 and 30
     * with plus 30, scored against liczby {5, 8, 30}, gives 2 hits and [-1, 2].
     */
    @Override
    public int[] ileTrafiono(byte[] liczby, boolean agresywna)
    {
        result = 0;
        zplusem = false;
        for (int i = 0; i < liczby.length; i++)
            if (liczbytraf[liczby[i]] != 0)
            {
                result++;
                if (grazplus  && agresywna && wyn.plus != null && wyn.plus == liczby[i])
                {
                    zplusem = true;
                }
            }
        
        // Virtual types update no histograms; without a plus hit they fall through to [hits, -1].
        if (wirtualne_typy)
        {
            if (zplusem)
            {
                wynik[0] = -1;
                wynik[1] = result;
                return wynik;
            }
        }
        else if (modyfikuj && wyn.grajsystemem)
        {
            // daj trafienie do obliczenia systemów
            wyn.trafionosysall[result]++;
            
            // trafionosysall counts every tested combination by its hits. A plus hit is counted in
            // trafionosysplus at its hit count; otherwise, when plus is played, slot 0 of
            // trafionosysplus is increased and trafionosys counts the result. The arrays have
            // skr+1 slots, so hits must not exceed skr.
            if (zplusem)
            {
                wyn.trafionosysplus[result]++;
                
                wynik[0] = -1;
                wynik[1] = result;
                return wynik;
            }
            else if (grajplus) wyn.trafionosysplus[0]++;
            
            wyn.trafionosys[result]++;
        }
        
        return new int[] { result, -1 };
    }
    
    /**
     * Counts only the first t typed numbers, so the array must hold at least t values. The count
     * is saved in the draw only for real types and only while modyfikuj is on.
     */
    public int ileTrafiono()
    {
        byte[] tabtyp;
        if (wirtualne_typy) tabtyp = tabtypwirt;
        else tabtyp = wyn.typ;
        int trafione = 0;
        for (int i = 0; i < t; i++)
            if (liczbytraf[tabtyp[i]] != 0) trafione++;
        
        if (modyfikuj && !wirtualne_typy) wyn.trafiono = trafione;
        return trafione;
    }
    
    public void ustalTypy(byte[] typ)
    {
        // The virtual array is kept by reference, not copied, so later changes made by the caller
        // affect hit counts.
        if (wirtualne_typy) tabtypwirt = typ;
        else if (modyfikuj)
        {
            wyn.typ = typ.clone();
            wyn.ilosctyp = t;
            wyn.wytypowano = true;
        }
    }
    
    public void nastepny() throws KoniecWynikowException
    {
        wyn = bazaw.pobierz(nrloscounter);
        
        // With modyfikuj false none of this runs, so liczbytraf keeps the lookup from the last
        // draw that was prepared with modyfikuj on.
        if (modyfikuj)
        {
            if (!wirtualne_typy) // jeśli typy rzeczywiste
            {
                wyn.zerujWyniki(); //zeruj wyniki
                if (czyzestawygaussa) wyn.przygotujZestawyGaussa(maxzestawowgaussa);
                if (czyzestawywlasne) wyn.przygotujZestawyWlasne(maxzestawowwlasnych);
                rozszerzTabWyn(wyn.liczby);
            }
            else //typy wirtualne
            {
                rozszerzTabWyn(wyn.liczby); //musi rozszerzyc wynik
            }
            
            if (wyn.grajsystemem)
            {
                // przygotuj tabele trafionych dla systemów
                wyn.trafionosys = new int[skr + 1];
                // The histograms are recreated for each draw, with skr+1 slots for hit counts 0 to
                // skr.
                wyn.trafionosysplus = new int[skr + 1];
                wyn.trafionosysall = new int[skr + 1];
            }
        }
        
        // The set pointers are reset even when modyfikuj is off, so each draw starts filling from
        // slot 0.
        if (czyzestawygaussa) wskzestawgaussa = 0;
        if (czyzestawywlasne || czyzestawysort) wskzestawwlasny = 0;
        
        // The end check comes after the draw is fetched and prepared, so bazaw.pobierz is also
        // called with the final index.
        if (nrloscounter >= iloscwyn) throw new KoniecWynikowException();
    }
    
    public WynikiTypowania pobierzAktualnyWynik()
    {
        // Fetches again from bazaw instead of returning wyn.
        return bazaw.pobierz(nrloscounter);
    }
    
    public void ustalTypPlusa(byte plustyp)
    {
        if (modyfikuj)
        {
            this.plustyp = plustyp;
            // The stored plustyp is copied into the draw only for real types, only when the draw
            // has a plus or the counter is past the base, and only when plus is played.
            if (!wirtualne_typy && (wyn.plus != null || nrloscounter >= bazaw.pobierzRozmiarBazy()))
            {
                if (grajplus) wyn.plustyp = plustyp;
            }
        }
    }
    
    public boolean trafionoPlus()
    {
        // Needs both a drawn plus and a plus choice set through ustalTypPlusa. The result is then
        // true if the plus is among the first t typed numbers, and for real types the draw is
        // marked as well.
        if (!grajplus) return false;
        if (wyn.plus == null) return false;
        if (wyn.plustyp == null) return false;
        for (int i = 0; i < t; i++)
        {
            if (wirtualne_typy)
            {
                if (wyn.plus == tabtypwirt[i]) //jest plus
                {
                    return true;
                }
            }
            else
            {
                if (wyn.plus == wyn.typ[i]) //jest plus na liście
                {
                    wyn.trafionoplus = true;
                    return true;
                }
            }
        }
        return false;
    }
    
    public byte pobierzPlusa()
    {
        // Past the last stored draw the result is 1; a draw without a plus gives -1.
        if (nrloscounter >= bazaw.pobierzRozmiarBazy()) return 1;
        else return (wyn.plus != null) ? wyn.plus.byteValue() : -1;
    }
    
    public void ustalLiczbyLosowe(byte[] tab)
    {
        if (modyfikuj)
        {
            // The random numbers are stored as a copy, and only for real types.
            if (!wirtualne_typy) wyn.losowetyp = tab.clone();
        }
    }
    
    public GeneratorWynikowLotto getInstance()
    {
        GeneratorWynikowLotto gwl;
        try
        {
            // Object.clone copies fields shallowly: the two lookup tables are copied below, while
            // wyn, bazaw, wybor and the wynik array stay shared with the copy.
            gwl = (GeneratorWynikowLotto) super.clone();
            gwl.liczbytraf = liczbytraf.clone();
            if (tabtypwirt !=null) gwl.tabtypwirt = tabtypwirt.clone();
            return gwl;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    public GeneratorWynikow ustawModyfikowanie(boolean modyfikuj)
    {
        // Returns this so the call can be chained; with false, the methods here leave the draw
        // object unchanged.
        this.modyfikuj = modyfikuj;
        return this;
    }
}
