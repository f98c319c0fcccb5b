package Lordetra;

/**
 * Each call of wykonajKolejnyTest returns its outcome as a Zmienna.
 */
public interface Testowanie {
    void przygotujDoTestu();
    Zmienna wykonajKolejnyTest(); // wykonuje kolejny test
    boolean sprawdzWarStop(); // sprawdza warunki stopu
}
