/*
 * Builds an object of a given class from a DOM node by treating each child element as a field. The
 * child's xsi:type attribute selects how its text is parsed, and a setter named after the element
 * receives the value. KlientWebService uses it to turn result and chat nodes into record objects;
 * a class that cannot be instantiated yields null.
 */
package WebService;

import java.lang.reflect.Method;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * klasa pomocnicza do zwracania obiektu z xml
 *
 */

public class ZwrocObiekt  {
   
    
    public static <T> T zwrocObiektXML(Node xmlnode, Class<T> clazz){
    	
    	// A null node yields a fresh instance with no fields set.
    	if (xmlnode==null){
            try {
				return clazz.newInstance();
			} catch (InstantiationException | IllegalAccessException e1) {				
			}

    	}
        	
            try {
            T obj = clazz.newInstance();
            NodeList nodel = xmlnode.getChildNodes();
            
            	// Each child is handled in its own try, so one bad child is skipped while the rest
            	// still apply. Examples are a text node, whose attributes are null, or a value
            	// that fails to parse.
            	for (int i=0; i<nodel.getLength(); i++){
            		
	    	           Node nodeitem = nodel.item(i);
	    	           try {
							String nazwa_pola = nodeitem.getNodeName();

							NamedNodeMap attrMap = nodeitem.getAttributes();
							Node nodeattrr = attrMap.getNamedItem("xsi:type");
							Method met=null;
							if (nodeattrr!=null){
								// Only the part after the colon is used, so a value such as
								// xsd:int selects the int branch.
								String cType = nodeattrr.getNodeValue().split(":")[1];
								
							
								Class<?> cls = null;
								Object obiektk = null;
								if (cType.toLowerCase().equals("string")){
									obiektk=nodeitem.getTextContent();
									cls=String.class;
								}
								else if (cType.toLowerCase().equals("float")){
									obiektk=Float.parseFloat(nodeitem.getTextContent());
									cls=Float.class;
								}
								else if (cType.toLowerCase().equals("int")){
									obiektk=Integer.parseInt(nodeitem.getTextContent());
									cls=Integer.class;
								}
								else if (cType.toLowerCase().equals("long")){
									obiektk=Long.parseLong(nodeitem.getTextContent());
									cls=Long.class;
								}
								else if (cType.toLowerCase().equals("boolean")){
									obiektk=Boolean.parseBoolean(nodeitem.getTextContent());
									cls=Boolean.class;
								}
								else if (cType.toLowerCase().equals("char")){
									obiektk=nodeitem.getTextContent().charAt(0);
									cls=Character.class;
								}
								
								// Setters are looked up among the declared methods of clazz with
								// the boxed parameter type, so a setter declared with a primitive
								// such as int does not match.
								try{
									met=clazz.getDeclaredMethod("set"+nazwa_pola, cls);
								}
								catch(NoSuchMethodException | SecurityException e){
									
								}
								
								// For the fallback name, each underscore-separated part is
								// lowercased and has its first letter capitalised, so an element
								// named data_losowania maps to setDataLosowania.
								if (met==null){
									// nazwa settera z nazwy pola zapisanej z podkresleniami
									String[] sworyWyrazow = nazwa_pola.split("_");
									String nazwacalaMin="";
									String nazwacalaUpp="";
									String nazwaMetody="";
									for (int j=0; j<sworyWyrazow.length; j++){
										nazwacalaMin = sworyWyrazow[j].toLowerCase();
										nazwacalaUpp=nazwacalaMin.substring(0,1).toUpperCase()+nazwacalaMin.substring(1);							
										nazwaMetody=nazwaMetody+nazwacalaUpp;
									}				
									
									met=clazz.getDeclaredMethod("set"+nazwaMetody, cls);
								}
								met.invoke(obj, obiektk);
							}
							
							
						} catch (Exception e) {
						}
	    	           
            	}
		            return obj;
		    
		           
            } catch (InstantiationException | IllegalAccessException e) {
				return null;
			}

    }
}
