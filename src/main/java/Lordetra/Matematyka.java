/*
 * Offers min, max, absolute value and rounding helpers overloaded for float, int, long and double,
 * plus a float ceiling; the methods are static and independent, with no shared state.
 */
package Lordetra;

/**
 * Funkcje arytmetyczne dla różnych typów liczbowych (przeciążone metody)
 */
public class Matematyka {

    public static float max(float a, float b) {
        return ((a > b) ? a : b);
    }

    public static float min(float a, float b) {
        return ((a < b) ? a : b);
    }

    /**
     * Zaokrągla liczbę do podanej liczby miejsc po przecinku, np. round(3.141f, 2)
     */
    public static float round(float liczba, float ilemiejscpoprzecinku) {
        // Scales by 10 to the given power, rounds with Math.round and divides back in double:
        // 3.141 times 100 is 314.1, which rounds to 314 and gives 3.14.
        return (float) (Math.round(liczba * Math.pow(10, ilemiejscpoprzecinku)) / Math
                .pow(10, ilemiejscpoprzecinku));
    }

    public static float abs(float x) {
        if (x < 0) return -x;
        else return x;
    }

    public static float round(float a) {
        // Steps up only when the fraction is above one half: 2.7 gives 3, while 2.3 and 2.5 give
        // 2.
        if ((long) a + 0.5 >= a) return (long) a;
        else return (long) (a + 1);
    }

    // int

    public static int max(int a, int b) {
        return ((a > b) ? a : b);
    }

    public static int min(int a, int b) {
        return ((a < b) ? a : b);

    }

    public static int abs(int x) {
        if (x < 0) return -x;
        else return x;
    }
    // long

    public static long max(long a, long b) {
        return ((a > b) ? a : b);
    }

    public static long min(long a, long b) {
        return ((a < b) ? a : b);

    }

    public static long abs(long x) {
        if (x < 0) return -x;
        else return x;
    }

    public static long round(long a) {
        if (a + 0.5 >= a) return a;
        else return a + 1;
    }

    // double

    public static double max(double a, double b) {
        return ((a > b) ? a : b);
    }

    public static double min(double a, double b) {
        return ((a < b) ? a : b);

    }

    public static double abs(double x) {
        if (x < 0) return -x;
        else return x;
    }

    public static double round(double a) {
        if ((long) a + 0.5 >= a) return (long) a;
        else return (long) (a + 1);
    }

    public static int ceil(float a) {
        // Adds one only when a has a fraction above its truncated value: 2.1 gives 3, 2.0 gives 2,
        // and -2.5 gives -2 because truncation goes toward zero.
        if (a > (int) a) return (int) a + 1;
        else return (int) a;
    }
}
