/*
 * Keeps colour schemes read from XML property files in katalog in a map keyed by file name. Fields
 * whose names start with okno_ are copied by reflection, from schemat_domyslny into a file when
 * saving and from a file's properties into a new SchematKolorow when loading. On class load
 * schemat_domyslny is built first, and then the static block writes it to disk and fills the map,
 * so the lookup methods need no setup call.
 */
package WelneTix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

public class SchematyKolorow
{
	private static String katalog = "dane/ustawienia/kolory";
	private static HashMap<String, SchematKolorow> lista_schematow;
	
	private static void wczytajListeSchematow()
	{
		lista_schematow = new HashMap<String, SchematKolorow>();
		
		File f = new File(katalog);
		String [] nazwyPlikow = f.list();
		
		if (nazwyPlikow != null)
			for (int i = 0; i < nazwyPlikow.length; i++)
				try
				{
					File file = null;

					// Only regular files whose whole name matches schemat.*\.kol are read, such as
					// schemat_domyslny.kol. A file that fails to open or parse is skipped
					// silently.
					if ( (file = new File(katalog + "/" + nazwyPlikow[i])).isFile())
						if (nazwyPlikow[i].matches("schemat.*\\.kol".toLowerCase()))
						{
							try
							{
								Properties props = new Properties();
								try (FileInputStream fis = new FileInputStream(file))
								{
									props.loadFromXML(fis);
								}
								
								
								lista_schematow.put(nazwyPlikow[i], zwrocSchematKolorow(props) );
								
								
							} catch (Exception exc){}
						}
				}
				catch (Exception err) {}
	}
	

	// przepisuje wartosci wlasciwosci do pol "okno_*" schematu o tych samych nazwach
	private static SchematKolorow zwrocSchematKolorow(Properties properties)
	{
		// A field is set only when its name starts with okno_ in any letter case and a property of
		// exactly that name exists. Fields that reject a String or are not accessible keep the
		// values from new SchematKolorow().
		Set<String> allkeys = properties.stringPropertyNames();
		
		Field[] fds = SchematKolorow.class.getDeclaredFields();

		SchematKolorow s = new SchematKolorow();
		String wartosc;
		
		for (Field f : fds)
			try
			{
				if (f.getName().toLowerCase().startsWith("okno_"))
					if (allkeys.contains(f.getName()))
					{
						if ((wartosc = properties.getProperty(f.getName())) != null)
							f.set(s, wartosc);
					}
			} catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
		
		return s;
	}
	

	public static void zapiszSchematDoPliku(String nazwa) throws FileNotFoundException, IOException
	{
		Properties properties = new Properties();
		
		Field[] fds = SchematKolorow.class.getDeclaredFields();
		
		for (Field f : fds)
			try
			{
				if (f.getName().toLowerCase().startsWith("okno_"))
				{
					String wartosc;
					// Values always come from schemat_domyslny, and null fields are left out.
					// nazwa only picks the file; for example, "domyslny" writes
					// katalog/schemat_domyslny.kol.
					if ((wartosc = (String)f.get(schemat_domyslny)) != null)
						properties.setProperty(f.getName(), wartosc);
				}
				
				
			} catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
		
		try (FileOutputStream fos = new FileOutputStream(
						new File(katalog + "/schemat_" + nazwa + ".kol")
						))
		{
			properties.storeToXML(fos, "Schemat kolorów: " + nazwa);
		}
	}
	
	public static Collection<SchematKolorow> pobierzListeSchematow()
	{
		// Returns the map's live view, which has no defined order.
		return lista_schematow.values();
	}

	public static SchematKolorow pobierzSchemat(String nazwa)
	{
		// The first scheme whose okno_nazwa_schematu equals nazwa wins, and a miss returns
		// schemat_domyslny instead of null.
		for (SchematKolorow s : lista_schematow.values())
		{
			if (s.okno_nazwa_schematu.equals(nazwa))
				return s;
		}

		return SchematyKolorow.schemat_domyslny;
	}
	
	
	/**
	 * This field is declared before the static block, so it is already built when the block saves
	 * it.
	 */
	public static SchematKolorow schemat_domyslny = SchematKolorow.pobierzSchematDomyslny();

	static
	{
		try
		{
			// The default scheme is rewritten on every class load, into a directory made here
			// when missing. Write errors are ignored.
			new File(katalog).mkdirs();
			zapiszSchematDoPliku("domyslny");
			
		} catch (FileNotFoundException e)
		{
		} catch (IOException e)
		{
		}
		// Read after the default file is written, so the list holds it from the first start.
		wczytajListeSchematow();
	}
}
