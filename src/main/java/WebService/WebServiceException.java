/*
 * Checked exception with no message or cause, declared by KlientWebService.zwrocWyniki.
 */
package WebService;

public class WebServiceException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public WebServiceException(){
		super();
	}
}
