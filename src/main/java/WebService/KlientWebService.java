/*
 * Wraps the generated SOAP client for the results server. The constructor builds a WelneTixAPI
 * service, and each request method gets a port from it through zwrocKlaseKlientaSOAP and forwards
 * the call. The service and its WSDL address live in static fields, so all instances share one
 * service, which is rebuilt only when the configured WSDL address changes. Results and chat
 * messages arrive as DOM nodes and are turned into record objects by ZwrocObiekt.
 */
package WebService;

import Lordetra.InicjalizacjaPobieraniaWynikow;
import Lordetra.Sortowanie;

import WelneTix.UstawieniaGlobalne;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

import org.w3c.dom.Node;

import soap.welnetix.ChatWiadomosc;
import soap.welnetix.ChatWiadomoscArray;
import soap.welnetix.KluczRekord;
import soap.welnetix.LicencjaRekord;
import soap.welnetix.WelneTixAPI;
import soap.welnetix.WelneTixAPISoap;
import soap.welnetix.WynikiRekord;
import soap.welnetix.WynikiRekordArray;

/**
 * Klasa zawierajaca metody do pobierania/wysylania danych
 * z serwera LottoStat
 *
 */

public class KlientWebService {
	
   /**
    * Shared by every instance and null until the first constructor call; the port methods
    * dereference it, so a KlientWebService must be constructed before any request.
    */
   static	WelneTixAPI api=null;
   /**
    * Holds the WSDL address the current api was built for, compared on each construction to decide
    * whether to rebuild.
    */
   static	String strona_webservice_wsdl;
   static	URL bramkaSOAP;
   
   public KlientWebService() throws MalformedURLException{
       bramkaSOAP=new URL(UstawieniaGlobalne.strona_webservice_wsdl);
       
       InicjalizacjaPobieraniaWynikow.inicjalizujSerwer(UstawieniaGlobalne.nazwastrony+
    		   UstawieniaGlobalne.katalog_webservice);        
       
    	  // The null check comes first, so strona_webservice_wsdl is only read once a service
    	  // exists and has recorded its address.
    	  if (api==null || strona_webservice_wsdl.equals(UstawieniaGlobalne.strona_webservice_wsdl)==false){
        	  
        	  
              strona_webservice_wsdl=UstawieniaGlobalne.strona_webservice_wsdl;
          
	          api=new WelneTixAPI(bramkaSOAP, new QName("http://welnetix.soap/", "WelneTixAPI"));

        	  // Every port created from this service gets its own SoapWelneTixHandler, so each
        	  // outgoing request carries the licence authorization header.
        	  api.setHandlerResolver(new HandlerResolver() {
				
				@Override
				public List<Handler> getHandlerChain(PortInfo portInfo) {
					List<Handler> list= new ArrayList<Handler>();
					list.add(new SoapWelneTixHandler());

					return list;
				}
			});

    	  }
   }
   
   /**
    * metoda pomocnicza do tworzenia klienta SOAP
    * @return
    */
   
   public WelneTixAPISoap zwrocKlaseKlientaSOAP(){
	   // Re-initialises the server path and the WSDL location on every call before taking a port
	   // from the shared service, so changes to UstawieniaGlobalne apply to later requests.
	   InicjalizacjaPobieraniaWynikow.inicjalizujSerwer(UstawieniaGlobalne.nazwastrony+
			   UstawieniaGlobalne.katalog_webservice); 
       
	   WelneTixAPI.setTotostatapiWsdlLocation(UstawieniaGlobalne.strona_webservice_wsdl);
	   
   
    WelneTixAPISoap ts = api.getWelneTixAPISoap();
    return ts;
}
   
   public WelneTixAPISoap zwrocKlaseKlientaSOAP(int przełancznik_serwerow){
	   InicjalizacjaPobieraniaWynikow.inicjalizujSerwer(UstawieniaGlobalne.nazwastrony+
			   UstawieniaGlobalne.katalog_webservice); 
	   
	   // Same as the no-argument version, except that it passes the switch value on to
	   // setTotostatapiWsdlLocation; zwrocCzasZSerwera is the shown caller.
	   WelneTixAPI.setTotostatapiWsdlLocation(UstawieniaGlobalne.strona_webservice_wsdl, przełancznik_serwerow);
	   
       
    WelneTixAPISoap ts = api.getWelneTixAPISoap();
    return ts;
}
   
   /**
    * pobiera dane licencji z internetu
    * @return
    */
   
   public LicencjaRekord pobierzDaneLicencji(){   
      return this.zwrocKlaseKlientaSOAP().pobierzDaneLicencji();
   }
   
   /**
    * zwraca wyniki z serwera jako ArrayList rekordow wynikow
    * @param nazwaLotto
    * @param OdId
    * @param DoId
    * @return
    * @throws WebServiceException
    */
   
   public ArrayList<WynikiRekord> zwrocWyniki(String nazwaLotto, int OdId, int DoId) throws WebServiceException{
       // Returns null when the server sends no array or when any node fails to convert, so callers
       // get either every record or none. An empty array gives an empty list.
       WelneTixAPISoap api=this.zwrocKlaseKlientaSOAP();
       WynikiRekordArray warray=api.zwrocWyniki(nazwaLotto, OdId, DoId);
       ArrayList<WynikiRekord> listawynikow=new ArrayList<WynikiRekord>();
       if (warray!=null){
    	   WynikiRekord rekord;
   
	       for (Node node : (List<Node>) (List)
	    		 warray.getAny()
	         ) {    	   		

	        	   rekord=ZwrocObiekt.zwrocObiektXML(node, WynikiRekord.class);

	        	   if (rekord==null)
	        		   return null;
	        	   // Each record's comma-separated numbers are rewritten by sortujLiczby before
	        	   // the record is kept.
	        	   rekord.setLiczby(this.sortujLiczby(rekord.getLiczby()));
	        	   listawynikow.add(rekord);
	           }
       }
       else
    	   return null;
       
       return listawynikow;
   }
   
   public String zwrocWynikiXML(String nazwaLotto, int dataOd, int dataDo){
       WelneTixAPISoap api=this.zwrocKlaseKlientaSOAP();
       return api.zwrocWynikiXML(nazwaLotto, dataOd, dataDo);   
   }
   
   public String zwrocWiadomoscDlaWszystkich(String uuid){  
       return this.zwrocKlaseKlientaSOAP().zwrocWiadomoscDlaWszystkich(uuid);
   }
   
   public String zwrocWiadomoscDlaUzytkownika(){  
       return this.zwrocKlaseKlientaSOAP().zwrocWiadomoscDlaUzytkownika();
   }
   
   public LinkedList<ChatWiadomosc> zwrocWiadomosciChata(int odl, int poz){
       WelneTixAPISoap api=this.zwrocKlaseKlientaSOAP();
       ChatWiadomoscArray warray=api.zwrocWiadomosciChata(odl, poz);
       LinkedList<ChatWiadomosc> listawiadomosci=new LinkedList<ChatWiadomosc>();
       // Unlike zwrocWyniki, a null array yields an empty list here, while a node that fails to
       // convert still makes the whole result null.
       if (warray!=null){
    	   ChatWiadomosc rekord;
   
	       for (Node node : (List<Node>) (List)
	    		 warray.getAny()
	         ) {    	   		
	        	  rekord=ZwrocObiekt.zwrocObiektXML(node, ChatWiadomosc.class);

		        	   if (rekord!=null){
		        		   
		        		   listawiadomosci.add(rekord); 
		        	   }
		        		   else
		        			   return null; 
		           
	           }
       }

       
       return listawiadomosci;
   }
   
   public boolean zapiszWiadomosciChata(ChatWiadomoscArray warray){
       return this.zwrocKlaseKlientaSOAP().zapiszWiadomosciChata(warray);
   }
   
   public String zwrocListePokoiChata(){
       return this.zwrocKlaseKlientaSOAP().zwrocListePokoi();
   }
   
   public boolean czyAdministratorChata(){
       return this.zwrocKlaseKlientaSOAP().czyAdministratorChata();
   }

   public int zwrocCzasZSerwera(String strefaczasowa, int przelacznik_serwerow){
       return this.zwrocKlaseKlientaSOAP(przelacznik_serwerow).zwrocCzasZSerwera(strefaczasowa);
   }
   
   /**
    * Aktywacja kluczy licencji aplikacji
    * @param ver
    * @return
    */
   
   public LicencjaRekord aktywujKluczLicencjiDemo(String ver, KluczRekord klucz){
       return this.zwrocKlaseKlientaSOAP().aktywujKluczLicencjiDemo(ver, klucz);
   }
  
   /**
    * rejestruje dane uzytkownika
    * @param ver
    * @return
    */
   
   public boolean aktywujKluczLicencji(String ver, KluczRekord klucz){
	  
       return this.zwrocKlaseKlientaSOAP().aktywujKluczLicencji(ver, klucz);
   }
   
   /**
    * wysylanie informacji o bledzie programu
    * @param wyjatek
    * @return
    */
   
   public boolean rejestrujBladProgramu(Exception wyjatek) {
	  WelneTixAPISoap ts= this.zwrocKlaseKlientaSOAP();
	  
	  // getMessage may be null, in which case the text null is sent instead; the stack trace is
	  // sent as Arrays.toString of its frames.
	  String opis=wyjatek.getMessage();
	  String strace=Arrays.toString(wyjatek.getStackTrace());
	  

	  if (opis==null)
		  opis="null";
	  if (strace==null)
		  strace="null";
	 
      return ts.rejestrujBladProgramu(opis,strace);
   }
   
   public boolean rejestrujLogin(String urzid){
	    return this.zwrocKlaseKlientaSOAP().rejestrujLogin(urzid);	   
	   }
   
   
   /**
    * Splits on commas and keeps only the entries that parse as integers, packing them at the front
    * of the array with innt as their count. It sorts that range with
    * Sortowanie.sortujWstawianieTab and joins it with ", ". For "12,3,x,7" the x is dropped and
    * innt is 3; an empty string gives innt=0 and returns an empty string.
    */
   private String sortujLiczby(String liczby){
	   String[] siguslicze= liczby.split(",");
	   int[] sigusliczeint=new int[siguslicze.length];
	   int innt=0;
	   for (int i=0; i<siguslicze.length; i++){
		   try{
			   sigusliczeint[innt]=(Integer.parseInt(siguslicze[i]));
			   innt++;
		   }
		   catch(Exception e){
			   
		   }
	   }

	   Sortowanie.sortujWstawianieTab(sigusliczeint,0,innt-1,true);
	   String slicze="";
	   for (int i=0; i<innt; i++){   
		   // The separator is appended after every element except the last, so no trailing comma
		   // appears.
		   slicze=slicze+""+sigusliczeint[i]+(((i<innt-1)) ? ", " : "");
	   }
	   
	   return slicze;
   }
}
