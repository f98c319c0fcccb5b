/*
 * Catalogues the Galtenia statistic variants. Each constant ties together an implementation class,
 * an optional parameters class, a numeric id, a filter flag and a display name. getVector turns
 * the constants into OpisStatystyki entries for one game, dropping variants by game type, licence
 * flags, demo mode and a fixed exclusion list, optionally after a leading "Brak" entry.
 * getStatById maps a stored id back to a constant.
 */
package Galtenia;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.LottoGry;

import java.util.Vector;

/**
 * Ids are unique and not in declaration order: GalteniaProbabilistyczna is 0 and
 * GalteniaProgresywna3 is 25. Display names repeat, since GalteniaAdaptacyjna and
 * GalteniaAdaptacyjnaNowa both show "Galtenia Adaptacyjna", so identify entries by id or constant.
 */
public enum GalteniaEnum {
    GalteniaProgresywna3(Galtenia.GalteniaProgresywna3.class, null, 25, false, "Galtenia Progresywna 1"),
    GalteniaPolimorficznaDruga(Galtenia.GalteniaPolimorficznaDruga.class, null, 24, false, "Galtenia Progresywna 2"),
    GalteniaPolimorficzna(Galtenia.GalteniaPolimorficzna.class, null, 23, false, "Galtenia Polimorficzna"),
    GalteniaProgresywna(Galtenia.GalteniaProgresywna.class, null, 22, false, "Galtenia Progresywna 3"),
    GalteniaCalosciowa(Galtenia.GalteniaCalosciowa.class, ParametryAdaptacyjna.class, 20, false, "Galtenia Ca\u0142o\u015bciowa"),
    GalteniaAdaptacyjna(Galtenia.GalteniaAdaptacyjna.class, ParametryAdaptacyjna.class, 9, false, "Galtenia Adaptacyjna"),
    GalteniaAdaptacyjnaOdwrotna(Galtenia.GalteniaAdaptacyjnaOdwrotna.class, ParametryAdaptacyjna.class, 16, false, "Galtenia Adaptacyjna Odwrotna"),
    GalteniaSuperSortujaca(Galtenia.GalteniaSuperSortujaca.class, ParametrySortujaca.class, 3, true, "Galtenia Super Sortuj\u0105ca"),
    GalteniaUniwersalna(Galtenia.GalteniaUniwersalna.class, null, 21, false, "Galtenia Uniwersalna"),
    GalteniaProbabilistyczna(Galtenia.GalteniaProbabilistyczna.class, ParametryProbabilistycznaNowa.class, 0, true, "Galtenia Probabilistyczna"),
    GalteniaRainbow(Galtenia.GalteniaRainbow.class, ParametryRainbowMax.class, 1, true, "Galtenia Rainbow"),
    GalteniaWektorowa(Galtenia.GalteniaWektorowa.class, ParametryWektorowa.class, 2, true, "Galtenia Wektorowa"),
    GalteniaAdaptacyjnaNowa(Galtenia.GalteniaAdaptacyjnaNowa.class, ParametryAdaptacyjna.class, 11, false, "Galtenia Adaptacyjna"),
    GalteniaAdaptacyjna2(Galtenia.GalteniaAdaptacyjna2.class, ParametryAdaptacyjna.class, 10, false, "Galtenia Adaptacyjna ze Strony"),
    GalteniaAdaptacyjnaOk(Galtenia.GalteniaAdaptacyjnaOK.class, ParametryAdaptacyjna.class, 12, false, "Galtenia Adaptacyjna Ok"),
    GalteniaKeno(Galtenia.GalteniaKeno.class, null, 4, false, "Galtenia Keno"),
    GalteniaMultiMulti(Galtenia.GalteniaMultiMulti.class, ParametryAbsolutna.class, 5, true, "Galtenia Multi Multi"),
    GalteniaLepszychGorszych(Galtenia.GalteniaLepszychGorszych.class, null, 14, false, "Galtenia Lepszych-Gorszych"),
    GalteniaPrzewidywanPrzerw(Galtenia.GalteniaPrzewidywanPrzerw.class, null, 15, false, "Galtenia Przewidywa\u0144 Przerw"),
    GalteniaProsta1(Galtenia.GalteniaProsta1.class, null, 6, false, "Galtenia Dodatkowa 1"),
    GalteniaProsta2(Galtenia.GalteniaProsta2.class, null, 7, false, "Galtenia Dodatkowa 2"),
    GalteniaLaczona(Galtenia.GalteniaLaczona.class, null, 8, false, "Galtenia \u0141\u0105czona"),
    GalteniaEntropii(Galtenia.GalteniaWarunkowa.class, null, 13, false, "Galtenia Warunkowa"),
    ;
    Class<? extends Galtenia_2> stat;
    /**
     * Null for constants declared without a parameters class, so callers of pobierzKlaseParametrow
     * must handle null.
     */
    Class<?> parametry;
    public int id;
    public String nazwa;
    /**
     * Read only by getVector, where tylkoPowielane keeps just the constants with this flag set.
     */
    transient boolean poprawiana;
    GalteniaEnum(Class<? extends Galtenia_2> stat, Class<?> parametry, Integer id, boolean poprawiana, String nazwa) {
        this.stat=stat;
        this.parametry=parametry;
        this.id=id;
        this.nazwa=nazwa;
        this.poprawiana=poprawiana;
    }
    public Class<?> pobierzKlaseParametrow(){
        return parametry;
    }
    public int  getId(){return id;}
    /**
     * Entries come out in declaration order, not id order. Example: with tylkoPowielane true, a
     * non-demo licence with both flags and gMultiMulti, the result is GalteniaSuperSortujaca,
     * GalteniaRainbow, GalteniaWektorowa and GalteniaMultiMulti. GalteniaProbabilistyczna, the
     * remaining flagged constant, is always excluded further down.
     */
    public static Vector<OpisStatystyki> getVector(LottoGry.gra Gra,boolean addNull, boolean tylkoPowielane)
    {
        Vector<OpisStatystyki> vct=new Vector<OpisStatystyki>();
        GalteniaEnum[] values=GalteniaEnum.values();
        // The placeholder sits at index 0 with a null stat, so consumers must null-check stat
        // before using it.
        if(addNull)
        {
            OpisStatystyki Brak=new OpisStatystyki();
            Brak.id=-1;
            Brak.nazwa="Brak";
            Brak.stat=null;
            vct.add(Brak);
        }
        for(GalteniaEnum value:values)
        {
            if(value.equals(GalteniaLaczona)) continue;
            // GalteniaKeno appears only for gKeno, and GalteniaMultiMulti only for gMultiMulti or
            // gMultiMultiPlus. A null Gra fails both tests, so both are dropped.
            if(value.equals(GalteniaKeno)&&(Gra!=LottoGry.gra.gKeno)) continue;
            if(value.equals(GalteniaMultiMulti)&&(!(Gra==LottoGry.gra.gMultiMulti||Gra==LottoGry.gra.gMultiMultiPlus))) continue;
            if(value.equals(GalteniaLepszychGorszych)&&!(Gra==LottoGry.gra.gMultiMulti||Gra==LottoGry.gra.gMultiMultiPlus)) continue;
            if(value.equals(GalteniaPrzewidywanPrzerw)&&!(Gra==LottoGry.gra.gMultiMulti||Gra==LottoGry.gra.gMultiMultiPlus)) continue;
            if(tylkoPowielane&&!value.poprawiana) continue;
            // Wektorowa needs the isGaltenia0 licence flag, and Rainbow needs isGaltenia1.
            if(!ZarejestrowanyDla.licencja.isGaltenia0()&&value.equals(GalteniaWektorowa)) continue;
            if(!ZarejestrowanyDla.licencja.isGaltenia1()&&value.equals(GalteniaRainbow)) continue;
            // These constants are dropped for every game and licence. They still resolve through
            // getStatById.
            if(value.equals(GalteniaProbabilistyczna)) continue;
            if(value.equals(GalteniaAdaptacyjnaNowa)) continue;
            if(value.equals(GalteniaAdaptacyjna2)) continue;
            if(value.equals(GalteniaAdaptacyjnaOk)) continue;
            if(value.equals(GalteniaPolimorficzna)) continue;
            if(value.equals(GalteniaPolimorficzna)) continue;
            if(value.equals(GalteniaLepszychGorszych)) continue;
            if(value.equals(GalteniaPrzewidywanPrzerw)) continue;
            if(value.equals(GalteniaEntropii)) continue;
            if(value.equals(GalteniaLepszychGorszych)&&!(Gra==LottoGry.gra.gMultiMulti||Gra==LottoGry.gra.gMultiMultiPlus)) continue;
            if(value.equals(GalteniaProsta1)) continue;
            if(value.equals(GalteniaProsta2)) continue;
            if(value.equals(GalteniaUniwersalna)) continue;
            if(value.equals(GalteniaAdaptacyjna)) {
            }
            if(value.equals(GalteniaAdaptacyjnaOdwrotna)) {
            }
            if(ZarejestrowanyDla.czyDemo()&&(value.equals(GalteniaProsta1)||value.equals(GalteniaProsta2))) continue;
            // Demo mode hides GalteniaSuperSortujaca, so a tylkoPowielane list in demo mode holds
            // only the licensed or MultiMulti entries.
            if(value.equals(GalteniaSuperSortujaca)&&ZarejestrowanyDla.czyDemo())
                continue;
            if((value.equals(GalteniaLaczona))&&(!(ZarejestrowanyDla.licencja.isGaltenia0()&&ZarejestrowanyDla.licencja.isGaltenia1()&&ZarejestrowanyDla.licencja.isGaltenia2())||addNull))
                continue;
            OpisStatystyki element=new OpisStatystyki();
            element.id=value.id;
            element.nazwa=value.nazwa;
            element.stat=value;
            vct.add(element);

        }
        // Can be empty. Example: addNull false and tylkoPowielane true, in demo mode without
        // either licence flag, for a game other than MultiMulti.
        return vct;
    }

    /**
     * Linear scan over values(). Because ids are unique, the first match is the only one.
     */
    public static GalteniaEnum getStatById(int id)
    {
        GalteniaEnum[] values=GalteniaEnum.values();
        for(GalteniaEnum v:values)
        {
            if(v.id==id)
                return v;
        }
        // An unknown id, including -1 from "Brak", falls back to the first declared constant,
        // GalteniaProgresywna3, so this never returns null. Reordering the constants changes the
        // fallback.
        return values[0];
    }
    /**
     * Non-null for every constant, since each declares its implementation class.
     */
    public Class<? extends Galtenia_2> getStatClass()
    {
        return stat;
    }
}
