/*
 * Keeps the latest ilosclos draws, newest at index 0, together with windows (Struna) that each
 * cover a range of those positions. Each window tracks per-number hit counts and gaps for the
 * draws inside it. It rates a number by comparing that count with the count expected for the
 * window's length. kolejneLosowanie must run once per draw. pobierzPrawd multiplies the ratings of
 * windows not flagged as gap windows, and pobierzPrawdPrzerwy reads one window's gap rating by
 * insertion index.
 */
package Galtenia;

import Lordetra.LottoGry;

import java.util.LinkedList;

public class LiczbyStruny {
    class Struna{
        int odktorego;
        int doktorego;
        int ilelosowan;
        float[] iloscwyst;
        float[][] przerwa;
        boolean prawdwzrostu;
        boolean przerwy;
        float iloscdopelniona;

        public Struna(int odktorego, int doktorego, boolean przerwy){
            this(odktorego, doktorego, przerwy, true);
        }

        public Struna(int odktorego, int doktorego, boolean przerwy, boolean prawdwzrostu){
            this.odktorego = odktorego;
            this.doktorego = doktorego;
            this.iloscwyst = new float[n];
            this.przerwy = przerwy;
            this.przerwa = new float[n][2];
            this.prawdwzrostu = prawdwzrostu;
            this.ilelosowan = doktorego-odktorego+1;
            // Integer division here, so a 10-draw window with k=6 and n=49 gives 1. This padding
            // stands in for expected hits until the window fills, and it drops by one per added
            // draw down to 0.
            this.iloscdopelniona = ilelosowan*k/n;
        }

        public void aktualizujLosowanie(byte[] losowanie){
            for(int i=0;i<n;i++) przerwa[i][0]++;
            for(int i=0;i<losowanie.length;i++){
                byte wyt = losowanie[i];
                if (wyt >= 1 && wyt <= n){
                    iloscwyst[wyt-1]++;
                    przerwa[wyt-1][1] = przerwa[wyt-1][0];
                    // Gaps here restart at 0, and the completed gap moves to [1].
                    przerwa[wyt-1][0] = 0.0f;
                }
            }
            if (iloscdopelniona > 0) iloscdopelniona--;
        }

        public void usunLosowanie(byte[] losowanie){
            for(int i=0;i<losowanie.length;i++){
                if (losowanie[i] >= 1 && losowanie[i] <= n){
                    iloscwyst[losowanie[i]-1]--;
                }
            }
        }

        public float pobierzPrawdPrzerwy(int nrLiczby, int ktoraPrzerwa){
            // Equals 1 + gap*(padding+count)/ilelosowan, so window 10, count 2 and gap 5 give 2.
            // With both padding and count at 0 the divisor is infinite and the result is 1.
            return 1.0f + przerwa[nrLiczby][ktoraPrzerwa]/(ilelosowan/(iloscdopelniona+iloscwyst[nrLiczby]));
        }

        public float pobierzPrawd(int nrLiczby){
            if (prawdwzrostu) return pobierzPrawdWzrostu(nrLiczby);
            else return pobierzPrawdSpadku(nrLiczby);
        }

        private float pobierzPrawdWzrostu(int nrLiczby){
            // The cast makes the expected count a float (10*6/49, about 1.22). The floor of 1
            // keeps the divisor non-zero, and pobierzPrawdSpadku returns the reciprocal.
            return (float)ilelosowan*k/n/Math.max((iloscdopelniona+iloscwyst[nrLiczby]), 1);
        }

        private float pobierzPrawdSpadku(int nrLiczby){
            return Math.max((iloscdopelniona+iloscwyst[nrLiczby]), 1)/((float)ilelosowan*k/n);
        }
    }

    int nrlos, n, k, ilosclos;
    byte[][] losowania;
    LinkedList<Struna> struny;
    int wsklosowania;
    boolean pasma;

    public LiczbyStruny(LottoGry.gra wybor, int ilosclos){
        n = wybor.n;
        k = wybor.k;
        this.ilosclos = ilosclos;
        nrlos = 0;
        losowania = new byte[ilosclos][];
        struny = new LinkedList<Struna>();
    }

    public LiczbyStruny(int n, int k, int ilosclos){
        this.n = n;
        this.k = k;
        this.ilosclos = ilosclos;
        nrlos = 0;
        losowania = new byte[ilosclos][];
        struny = new LinkedList<Struna>();
    }

    public void wstawStrune(int odktorego, int doktorego, boolean przerwy){
        wstawStrune(odktorego, doktorego, przerwy, true);
    }

    public void wstawStrune(int odktorego, int doktorego, boolean przerwy, boolean prawdwzrostu){
        struny.addLast(new Struna(odktorego, doktorego, przerwy, prawdwzrostu));
    }

    public void kolejneLosowanie(byte[] liczby){
        nrlos++;

        // The draw at doktorego must be removed before the shift moves it out of the window.
        // doktorego must be below ilosclos.
        for(Struna struna : struny)
            if (losowania[struna.doktorego] != null) struna.usunLosowanie(losowania[struna.doktorego]);

        wsklosowania++;
        wsklosowania = Math.min(wsklosowania, ilosclos);

        // Once wsklosowania reaches ilosclos, the oldest draw is overwritten and dropped. liczby
        // is stored by reference.
        for(int i=wsklosowania-1;i>0;i--) losowania[i] = losowania[i-1];
        losowania[0] = liczby;
        // After the shift, the draw now at odktorego enters each window. That is the new draw when
        // odktorego is 0.
        for(Struna struna : struny)
            if (losowania[struna.odktorego] != null) struna.aktualizujLosowanie(losowania[struna.odktorego]);
    }

    public float pobierzPrawd(int nrLiczby){
        float prawd = 1.0f;
        for(Struna struna : struny){
            // With no windows, or only gap windows, the result is 1.
            if (!struna.przerwy) prawd *= struna.pobierzPrawd(nrLiczby);
        }
        return prawd;
    }

    /**
     * stunra is the window's position in insertion order. nrLiczby is 0-based, and only the
     * current gap [0] is used.
     */
    public float pobierzPrawdPrzerwy(int stunra, int nrLiczby){
        float prawd = 1.0f;

        prawd *= struny.get(stunra).pobierzPrawdPrzerwy(nrLiczby, 0);
        return prawd;
    }
}
