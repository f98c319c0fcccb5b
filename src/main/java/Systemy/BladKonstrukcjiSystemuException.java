package Systemy;

/**
 * Zdarza się przy błędnej konstrukcji systemu lub innym wyjątku w parametrze
 */
public class BladKonstrukcjiSystemuException extends Exception {

    /**
     * Fixed serial version for serialized instances; the class adds no fields of its own.
     */
    private static final long serialVersionUID = 1L;

    public BladKonstrukcjiSystemuException(String komunikat) {
        super(komunikat);
    }

    public BladKonstrukcjiSystemuException() {
    }
}
