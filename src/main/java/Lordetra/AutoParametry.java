/*
 * Serializable contract whose two methods write to an ObjectOutputStream and read from an
 * ObjectInputStream, each passed an int version number.
 */
package Lordetra;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public interface AutoParametry extends Serializable{

		public void serializuAutojParametry(ObjectOutputStream wrzuc,int wersja)throws IOException;
		public void deserializujAutoParametry(ObjectInputStream wrzuc,int wersja)throws IOException,ClassNotFoundException;
	}
