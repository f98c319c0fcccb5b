/*
 * Keeps short Polish hint texts as compile-time constants in the nested OknoProgramu class, which
 * is allowed even though that class is not static.
 */
package WelneTix;

/*
 * Zbiór tekstów krótkich opisów
 */
public class Hinty
{
    class OknoProgramu
    {
        static final String start             = "Generuje typy na każde losowanie z możliwością"
                                                      + " generowania systemów i stawkowania";
        static final String wynikisys         = "Pokazuje trafienia dla systemu na dane losowanie";
    }
}
