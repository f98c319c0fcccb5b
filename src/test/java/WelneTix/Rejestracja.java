package WelneTix;

import java.lang.reflect.Method;

import AlsaZa.ZarejestrowanyDla;

/**
 * Test code only: puts the running program in the registered state and sets licence flags, in
 * memory, so that tests and tries begin behind the licence check.
 */
public class Rejestracja {

	/** Registered on this disk, with no expiry date; every licence flag but demo set. */
	public static void zarejestruj() throws Exception {
		UstawieniaGlobalne.testujDysk();
		UstawieniaGlobalne.rozmdc = UstawieniaGlobalne.rozmdcakt;
		UstawieniaGlobalne.doCzasuRok = 0;
		UstawieniaGlobalne.doCzasuMiesiac = 0;
		UstawieniaGlobalne.zarejestrowany = true;
		for (Method m : ZarejestrowanyDla.licencja.getClass().getMethods())
			if (m.getName().startsWith("set") && !m.getName().equals("setCzyDemo")
					&& m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == boolean.class)
				m.invoke(ZarejestrowanyDla.licencja, true);
	}
}
