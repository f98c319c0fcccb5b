/*
 * Contract for a combination generator that also manages stakes: the current stake,
 * per-combination bet counts, the draw result and the number of bets.
 */
package Systemy;

public interface SystemStawkowany extends GeneratorKomb{
    public void resetujSystem(GeneratorKomb genkomb);

    public float pobierzAktualnaStawke();
    
    public int[] pobierzWielokrotnoscZakladow();

    public void ustawWyniklos(byte[] wyniklos);

    public boolean czyNowaKombinacja();
    
    public long pobierzIloscZakadow();
}
