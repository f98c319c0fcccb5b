/*
 * Runs the client side of a chat carried over a web service. The constructor starts a thread that
 * does nothing until login. After that, on each pass it sends queued messages, polls for messages
 * newer than the last number seen, decodes them and dispatches them to reflective handlers on
 * obiekt_zdarzen. User, target user and text travel Base64-encoded. Login and logout are system
 * messages with subcodes, and changing rooms logs out first. koniec() ends the loop after its
 * current pass.
 */
package WelneTix;

import Lordetra.Matematyka;

import WebService.KlientWebService;

import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.xml.bind.DatatypeConverter;
import javax.xml.ws.soap.SOAPFaultException;

import soap.welnetix.ChatWiadomosc;
import soap.welnetix.ChatWiadomoscArray;

public class ChatProtokol implements Runnable {
	KlientWebService kws;
	/**
	 * Shared between callers and the poll thread and guarded by its own lock.
	 */
	LinkedList<ChatWiadomosc> kolejka_out;
	/**
	 * Filled and emptied only by the poll thread.
	 */
	LinkedList<ChatWiadomosc> kolejka_in;

	ChatPokoj akt_pokoj;
	boolean zalogowany = false, czy_administrator = false;
	String uzytkownik;
	/**
	 * nr_ost_wiad is the highest message number seen in the current room, reset to 0 on each
	 * login; ost_blad is 0 after success and -1 after a SOAP fault.
	 */
	int id_pokoju, nr_ost_wiad, ost_blad;
	/**
	 * Invoked on obiekt_zdarzen; a handler whose parameter types do not fit is skipped silently,
	 * and int.class.isInstance is always false, so numeric parameters must be declared Integer,
	 * Number or Object.
	 */
	public Method evZaloguj, evWyloguj, evInformacja, evListaUzytkownikow,
			evWiadomoscZwykla, evWiadomoscPrivate, evWiadomoscKick,
			evWiadomoscBan, evBlad;
	public Object obiekt_zdarzen;
	public boolean koniec = false;

	/**
	 * The thread starts before the caller can assign handlers, so it waits in 500 ms sleeps until
	 * zalogowany is true.
	 */
	ChatProtokol() throws IOException {
		this.kws = new KlientWebService();
		kolejka_out = new LinkedList<ChatWiadomosc>();
		kolejka_in = new LinkedList<ChatWiadomosc>();
		new Thread(this).start();
	}

	public String base64_encode(String s) {
		// getBytes and new String both use the platform default charset, so a round trip holds
		// only where both ends share it.
		return new String(DatatypeConverter.printBase64Binary(s.getBytes()));
	}

	public String base64_decode(String s) {
		return new String(DatatypeConverter.parseBase64Binary(s));
	}

	/**
	 * Encodes in place; calling it twice on one message encodes the fields twice.
	 */
	public void koduj_wiad(ChatWiadomosc wia) {
		if (wia.getUzytkownik() != null)
			wia.setUzytkownik(base64_encode(wia.getUzytkownik()));
		if (wia.getUzytkownikCel() != null)
			wia.setUzytkownikCel(base64_encode(wia.getUzytkownikCel()));
		if (wia.getTresc() != null)
			wia.setTresc(base64_encode(wia.getTresc()));
	}

	public void dekoduj_wiad(ChatWiadomosc wia) {
		if (wia.getUzytkownik() != null)
			wia.setUzytkownik(base64_decode(wia.getUzytkownik()));
		if (wia.getUzytkownikCel() != null)
			wia.setUzytkownikCel(base64_decode(wia.getUzytkownikCel()));
		if (wia.getTresc() != null)
			wia.setTresc(base64_decode(wia.getTresc()));
	}

	public void test() {
		kws.zwrocCzasZSerwera("PL_pl", 200);
	}

	public ChatPokoj[] pobierzListePokoi() {
		ArrayList<ChatPokoj> lista_pokoi = new ArrayList<ChatPokoj>();
		// The decoded list looks like "1:Ogolny,2:Gry", giving rooms 1 and 2; blank entries are
		// skipped.
		String temp = base64_decode(kws.zwrocListePokoiChata());
		if (!temp.trim().equals("")) {
			for (String s : temp.split(",")) {
				if (!s.trim().equals("")) {
					ChatPokoj cp = new ChatPokoj();
					cp.numer = Integer.parseInt(s.split(":")[0].trim());
					cp.nazwa = s.split(":")[1].trim();
					lista_pokoi.add(cp);
				}
			}
		}
		return lista_pokoi.toArray(new ChatPokoj[lista_pokoi.size()]);
	}

	/**
	 * Returns true only when a login was entered and the server accepted it; Cancel returns false.
	 */
	public boolean ustawLogin(Window parent) {
		String login = JOptionPane.showInputDialog(parent,
				"Wpisz nazw\u0119 u\u017cytkownika", "Ustawienie loginu",
				JOptionPane.WARNING_MESSAGE);
		if (login != null) {
			if (rejestrujUzytkownika(parent, login)) {
				UstawieniaGlobalne.chatlogin = login;
				UstawieniaGlobalne.zapiszDoPliku(parent);
				JOptionPane.showMessageDialog(parent,
						"Zarejestrowano login: " + login, "Informacja",
						JOptionPane.INFORMATION_MESSAGE);
				return true;
			}
		}
		return false;
	}

	public boolean rejestrujUzytkownika(Window parent, String login) {
		try {
			return kws.rejestrujLogin(login);
		} catch (SOAPFaultException e) {
			ChatBledy.obsluzBlad(e);
		}
		return false;
	}

	public boolean zalogujDoSerwera(String u, ChatPokoj p) {
		try {
			ost_blad = 0;
			// Already being in room p returns false without any server call.
			if (zalogowany) {
				if (akt_pokoj.numer == p.numer)
					return false;
				else
					wylogujZSerwera();
			}
			if (zalogowany)
				return false;
			// Shares the lock used by the poll thread, so a reply still in flight for the old room
			// cannot advance the new room's counter.
			synchronized (this) {
				nr_ost_wiad = 0;
				akt_pokoj = p;
				id_pokoju = akt_pokoj.numer;
			}
			ChatWiadomoscArray cwa = new ChatWiadomoscArray();
			ChatWiadomosc wiad = new ChatWiadomosc();
			wiad.setIdPokoju(id_pokoju);
			wiad.setUzytkownik(base64_encode(u));
			wiad.setKodWiadomosci(ChatWiadomoscEnum.weWiadomoscSystemowa.numer);
			wiad.setSubkodWiadomosci(ChatWiadomoscEnum.weSubWiadomoscZaloguj.numer);
			cwa.getAny().add(wiad);
			kws.zapiszWiadomosciChata(cwa);
			czy_administrator = kws.czyAdministratorChata();
			// Set last, so polling starts only after the server has received the login message.
			zalogowany = true;
			uzytkownik = u;
		} catch (SOAPFaultException e) {
			ChatBledy.obsluzBlad(e);
			ost_blad = -1;
			return false;
		}
		return true;
	}

	public void wylogujZSerwera() {
		try {
			ost_blad = 0;
			if (zalogowany) {
				// Cleared before sending, so polling stops even if the logout call fails.
				zalogowany = false;
				ChatWiadomoscArray cwa = new ChatWiadomoscArray();
				ChatWiadomosc wiad = new ChatWiadomosc();
				wiad.setIdPokoju(id_pokoju);
				wiad.setUzytkownik(base64_encode(uzytkownik));
				wiad.setKodWiadomosci(ChatWiadomoscEnum.weWiadomoscSystemowa.numer);
				wiad.setSubkodWiadomosci(ChatWiadomoscEnum.weSubWiadomoscWyloguj.numer);
				cwa.getAny().add(wiad);
				kws.zapiszWiadomosciChata(cwa);
			}
		} catch (SOAPFaultException e) {
			ost_blad = -1;
			ChatBledy.obsluzBlad(e);
		}
	}

	/**
	 * Stamps the current room and user, then encodes; the caller sets code, subcode, target and
	 * text, and anything queued while logged out is sent once logged in.
	 */
	public void dodajWiadomoscDoKolejki(ChatWiadomosc wiad) {
		if (wiad != null) {
			wiad.setIdPokoju(id_pokoju);
			wiad.setUzytkownik(uzytkownik);
			koduj_wiad(wiad);
			synchronized (kolejka_out) {
				kolejka_out.add(wiad);
			}
		}
	}

	@Override
	public void run() {
		ChatWiadomoscArray out = new ChatWiadomoscArray();
		while (!koniec) {
			try {
				if (zalogowany) {
					// Each pass waits 1 s, flushes the queue, waits 1 s, then polls, so one cycle
					// takes at least 2 s.
					Thread.sleep(1000);
					if (kolejka_out.size() > 0) {
						try {
							synchronized (kolejka_out) {
								out.getAny().addAll(kolejka_out);
								kolejka_out.clear();
							}
							kws.zapiszWiadomosciChata(out);
						} finally {
							// The queue is emptied before sending, so failed messages are dropped
							// rather than resent.
							out.getAny().clear();
						}
					}
					Thread.sleep(1000);
					// The room is captured before the call, so if it changes meanwhile, the lock
					// below stops old-room numbers from moving the counter.
					int pokoj = id_pokoju;
					LinkedList<ChatWiadomosc> list = kws.zwrocWiadomosciChata(
							pokoj, nr_ost_wiad);
					if (list.size() > 0) {
						for (ChatWiadomosc c : list) {
							synchronized (this) {
								if (pokoj == id_pokoju)
									nr_ost_wiad = Matematyka.max(
											c.getNumerWiadomosci(), nr_ost_wiad);
							}
							dekoduj_wiad(c);
							kolejka_in.add(c);
						}
						list.clear();
					}
					if (kolejka_in.size() > 0) {
						obslugaKomunikatow();
						Thread.sleep(200);
					}
				} else {
					Thread.sleep(500);
				}
			} catch (SOAPFaultException e) {
				// A fault string that is not a number throws NumberFormatException, a subclass of
				// IllegalArgumentException and caught below, so the handler and the 2 s pause are
				// both skipped.
				if (evBlad != null) {
					Class<?>[] types = evBlad.getParameterTypes();
					if (types.length == 2 && types[0].isInstance(0)
							&& types[1].isInstance("")) {
						try {
							if (zalogowany) {
								evBlad.invoke(obiekt_zdarzen, Integer
										.parseInt(e.getFault().getFaultString()),
										e.getFault().getFaultCode());
							}
							Thread.sleep(2000);
						} catch (IllegalAccessException e1) {
							e1.printStackTrace();
						} catch (IllegalArgumentException e1) {
							e1.printStackTrace();
						} catch (InvocationTargetException e1) {
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}
			} catch (InterruptedException e) {
			}
		}
		// Messages still queued when the loop ends are discarded.
		kolejka_in.clear();
		kolejka_out.clear();
	}

	/**
	 * Each message is checked against every code; codes and subcodes with no handler are ignored.
	 * A failing handler is printed and dispatch moves on to the next message.
	 */
	private void obslugaKomunikatow() {
		for (ChatWiadomosc c : kolejka_in) {
			try {
				// Information messages go to a handler of (number subcode, String text).
				if (c.getKodWiadomosci() == ChatWiadomoscEnum.weWiadomoscInformacja.numer
						&& evInformacja != null) {
					Class<?>[] types = evInformacja.getParameterTypes();
					if (types.length == 2 && types[0].isInstance(0)
							&& types[1].isInstance("")) {
						evInformacja.invoke(obiekt_zdarzen,
								c.getSubkodWiadomosci(), c.getTresc());
					}
				}
				// System subcodes for user list, login, logout, ban and kick each go to a
				// one-String handler with the text.
				if (c.getKodWiadomosci() == ChatWiadomoscEnum.weWiadomoscSystemowa.numer) {
					if (c.getSubkodWiadomosci() == ChatWiadomoscEnum.weSubWiadomoscListaUzytkownikow.numer
							&& evListaUzytkownikow != null) {
						Class<?>[] types = evListaUzytkownikow
								.getParameterTypes();
						if (types.length == 1 && types[0].isInstance("")) {
							evListaUzytkownikow.invoke(obiekt_zdarzen,
									c.getTresc());
						}
					}
					if (c.getSubkodWiadomosci() == ChatWiadomoscEnum.weSubWiadomoscZaloguj.numer
							&& evZaloguj != null) {
						Class<?>[] types = evZaloguj.getParameterTypes();
						if (types.length == 1 && types[0].isInstance("")) {
							evZaloguj.invoke(obiekt_zdarzen, c.getTresc());
						}
					}
					if (c.getSubkodWiadomosci() == ChatWiadomoscEnum.weSubWiadomoscWyloguj.numer
							&& evWyloguj != null) {
						Class<?>[] types = evWyloguj.getParameterTypes();
						if (types.length == 1 && types[0].isInstance("")) {
							evWyloguj.invoke(obiekt_zdarzen, c.getTresc());
						}
					}
					if (c.getSubkodWiadomosci() == ChatWiadomoscEnum.weSubWiadomoscBan.numer
							&& evWiadomoscBan != null) {
						Class<?>[] types = evWiadomoscBan.getParameterTypes();
						if (types.length == 1 && types[0].isInstance("")) {
							evWiadomoscBan.invoke(obiekt_zdarzen, c.getTresc());
						}
					}
					if (c.getSubkodWiadomosci() == ChatWiadomoscEnum.weSubWiadomoscKick.numer
							&& evWiadomoscKick != null) {
						Class<?>[] types = evWiadomoscKick.getParameterTypes();
						if (types.length == 1 && types[0].isInstance("")) {
							evWiadomoscKick
									.invoke(obiekt_zdarzen, c.getTresc());
						}
					}
				}
				// Ordinary messages go to a handler of (String user, String text).
				if (c.getKodWiadomosci() == ChatWiadomoscEnum.weWiadomoscZwykla.numer
						&& evWiadomoscZwykla != null) {
					Class<?>[] types = evWiadomoscZwykla.getParameterTypes();
					if (types.length == 2 && types[0].isInstance("")
							&& types[1].isInstance("")) {
						evWiadomoscZwykla.invoke(obiekt_zdarzen,
								c.getUzytkownik(), c.getTresc());
					}
				}
				// Private messages go to a handler of (number subcode, String user, String text).
				if (c.getKodWiadomosci() == ChatWiadomoscEnum.weWiadomoscPrivate.numer
						&& evWiadomoscPrivate != null) {
					Class<?>[] types = evWiadomoscPrivate.getParameterTypes();
					if (types.length == 3 && types[0].isInstance(0)
							&& types[1].isInstance("") && types[2].isInstance("")) {
						evWiadomoscPrivate.invoke(obiekt_zdarzen, c.getSubkodWiadomosci(),
								c.getUzytkownik(), c.getTresc());
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		kolejka_in.clear();
	}

	/**
	 * Only sets the flag; the thread finishes its current pass, sleeps included, before exiting.
	 */
	public void koniec() {
		koniec = true;
	}
}
