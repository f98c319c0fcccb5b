/*
 * Holds strategy settings with defaults; Cele reads wygranazplus to pick the plus prize table and
 * plus probabilities when the game offers them.
 */
package Nortara;

import Lordetra.Portfel;

import java.io.Serializable;

/**
 * Parametry strategii
 */
public class ParametryStawkowania implements Serializable,Cloneable 
	{private static final long serialVersionUID = 1L;
   	public double kwotadowygr=0;
   	public double saldopocz=0;
   	public double saldoponadwygr=2000;
   	public double saldodowygrwsp=1.4f;
   	public boolean ekonomicznie=true;
   	public int celstawkowania;
   	public boolean wygranazplus=true;/**Czy wygrana liczona jest według tabeli wygranych z plusem*/
   	public int coilelosstw=1;
   	/**
   	 * Transient, so skipped by serialization and null after deserializing.
   	 */
   	public transient Portfel klasaportfel;
   	/**
   	 * Returns a shallow copy via Object.clone, sharing klasaportfel.
   	 */
   	public ParametryStawkowania getInstance()
   		{try{ return (ParametryStawkowania) this.clone();
   		   	 } 
   		 	 catch (CloneNotSupportedException e) 
   		   	 { e.printStackTrace();
   		   	   return null;
   		   	 }
	   	}
	}
