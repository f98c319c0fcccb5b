package Systemy;

import Lordetra.LottoGry;

/**
 * Contract for combination generators: step with nastepnaKomb and read the current combination
 * through pobierzKombinacje, or collect combinations into a BuforDanychByte with generujAll.
 */
public interface GeneratorKomb {
	
       public boolean nastepnaKomb();
       public BuforDanychByte generujAll (boolean wszystkie);
       public byte[] pobierzKombinacje();
       public boolean isFiltrowana();
       public long numerKomb();
	   public GeneratorKomb pobierzGeneratorMacierzysty();
	   public void ustawTrybPodgladu(LottoGry.TrybyPodgladu trybPodgladu);
       public void przerwijGenerowanie();
       public void przygotujGenerator();
}
