/*
 * Serializable record of a saved configuration holding its path, label, id, save date and system
 * parameters; toString shows the label.
 */
package WelneTix;

import Systemy.ParametrySystemow;

import java.io.Serializable;
import java.util.Date;

public class StrukturaConfiga implements Serializable
{
	private static final long serialVersionUID = 1L;

	String sciezka;
	String etykieta;
	int id;
	
	Date datazapisu;
	
	ParametrySystemow parms;
	
	@Override
	public String toString()
	{
		return this.etykieta;
	}

	
}
