package zastepczy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.soap.SOAPFaultException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.owlike.genson.Genson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import Lordetra.LottoGry;
import soap.welnetix.AutoryzacjaRekord;
import soap.welnetix.ChatWiadomosc;
import soap.welnetix.ChatWiadomoscArray;
import soap.welnetix.KluczRekord;
import soap.welnetix.LicencjaRekord;
import soap.welnetix.WynikiRekordArray;

/**
 * STAND-IN for the program's maker's server, which can't be had here. It answers, on one port of
 * this machine, what the program asks of that server: the session cookie (GET /wyniki), the draw
 * results of each game (POST /wynikicsv.php, JSON) from the data files in stubs/dane, and the SOAP
 * service WelneTixAPI (/wyniki/SoapWelneTix.php, published with JAX-WS) for the chat, error
 * reports, the server's time and the licence, which it always refuses.
 *
 * Start: java zastepczy.SerwerZastepczy [port] [data directory]; the README gives the command.
 */
public class SerwerZastepczy {

	static final String NS = "http://welnetix.soap/";
	/** Fault code of a refused request; the program reads fault strings as integers. */
	static final String ODMOWA = "10100";
	static final String LOGIN_ODMOWA = "10300";
	static final int ILOSC_LOSOWAN = 300;
	static final LocalDate OSTATNI_DZIEN = LocalDate.of(2026, 11, 30);

	final File katalog;
	final Map<String, String> sesje = new HashMap<String, String>();
	final List<String> raporty = Collections.synchronizedList(new ArrayList<String>());
	final Czat czat = new Czat();
	HttpServer serwer;

	SerwerZastepczy(File katalog) {
		this.katalog = katalog;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
		File katalog = new File(args.length > 1 ? args[1] : "stubs/dane");
		SerwerZastepczy s = uruchom(port, katalog);
		System.out.println("Serwer zastepczy: http://127.0.0.1:" + s.serwer.getAddress().getPort() + " (dane: " + katalog + ")");
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static SerwerZastepczy uruchom(int port, File katalog) throws IOException {
		SerwerZastepczy s = new SerwerZastepczy(katalog);
		s.serwer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (String k : new String[] { "/wyniki", "/wynikidemo" }) {
			s.serwer.createContext(k, s::sesja);
			Endpoint.create(new Usluga(s)).publish(s.serwer.createContext(k + "/SoapWelneTix.php"));
		}
		s.serwer.createContext("/wynikicsv.php", s::wyniki);
		s.serwer.createContext("/typowania/", s::typowanie);
		s.serwer.start();
		return s;
	}

	public int port() {
		return serwer.getAddress().getPort();
	}

	public void zatrzymaj() {
		serwer.stop(0);
	}

	public List<String> raporty() {
		return raporty;
	}

	// ------------------------------------------------------------------ HTTP

	static void odpowiedz(HttpExchange ex, String tekst, String typ) throws IOException {
		byte[] dane = tekst.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", typ + "; charset=UTF-8");
		ex.sendResponseHeaders(200, dane.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(dane);
		}
	}

	static String ciastko(List<String> naglowki) {
		if (naglowki != null)
			for (String n : naglowki)
				for (String c : n.split(";"))
					if (c.trim().startsWith("SESJA="))
						return c.trim().substring(6);
		return null;
	}

	/** GET /wyniki: opens a session, or keeps the one whose cookie came with the request. */
	void sesja(HttpExchange ex) throws IOException {
		String id = ciastko(ex.getRequestHeaders().get("Cookie"));
		synchronized (sesje) {
			if (id == null || !sesje.containsKey(id)) {
				id = Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE);
				sesje.put(id, null);
				ex.getResponseHeaders().add("Set-Cookie", "SESJA=" + id + "; Path=/");
			}
		}
		odpowiedz(ex, "OK", "text/plain");
	}

	static Map<String, String> parametry(String zapytanie) {
		Map<String, String> p = new HashMap<String, String>();
		if (zapytanie != null)
			for (String para : zapytanie.split("&"))
				if (para.contains("="))
					p.put(para.substring(0, para.indexOf('=')), URLDecoder.decode(para.substring(para.indexOf('=') + 1), StandardCharsets.UTF_8));
		return p;
	}

	/** POST /wynikicsv.php?gra=N&odlos=N&ile=N: the draws from odlos on, at most ile, as JSON. */
	void wyniki(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = parametry(ex.getRequestURI().getRawQuery());
			LottoGry.gra gra = LottoGry.gra.get(Integer.parseInt(p.get("gra")));
			int odlos = Integer.parseInt(p.get("odlos"));
			int ile = Integer.parseInt(p.get("ile"));
			Map<String, Map<String, String>> wynik = new LinkedHashMap<String, Map<String, String>>();
			for (String linia : Files.readAllLines(plikGry(gra).toPath(), StandardCharsets.UTF_8)) {
				String[] pola = linia.split(";", -1);
				if (pola.length < 6 || Integer.parseInt(pola[0]) < odlos || wynik.size() >= ile)
					continue;
				Map<String, String> los = new LinkedHashMap<String, String>();
				los.put("numer_losowania", pola[0]);
				los.put("data_losowania", pola[1]);
				los.put("godzina_losowania", pola[2]);
				los.put("liczby", pola[3]);
				if (!pola[4].isEmpty())
					los.put("plus", pola[4]);
				if (!pola[5].isEmpty())
					los.put("dodatkowa", pola[5]);
				wynik.put(pola[0], los);
			}
			odpowiedz(ex, new Genson().serialize(wynik), "application/json");
		} catch (RuntimeException e) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
		}
	}

	// ------------------------------------------------------------------ the typing web page

	/** Games of the typing page by its path, with the form field of each set and its size. */
	static final Object[][] GRY_TYPOWANIA = {
			{ "multi-lotek", LottoGry.gra.gMultiMulti, new String[] { "pewniak", "parka", "trojka", "piatka", "ml10" },
					new int[] { 1, 2, 3, 5, 10 } },
			{ "express-lotek", LottoGry.gra.gMiniLotto, new String[] { "ex12" }, new int[] { 12 } },
			{ "duzy-lotek", LottoGry.gra.gLotto, new String[] { "dl12" }, new int[] { 12 } } };
	final java.util.Set<String> oddane = new java.util.HashSet<String>();

	/**
	 * POST http://www.multipasko.pl/typowania/GAME/zatypuj.htm, as this server gets it when the
	 * program uses it as its proxy: checks the form and answers with the page's phrase for each
	 * case. Users are "nick;password" lines of multipasko.txt in the data directory.
	 */
	void typowanie(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		Object[] gra = null;
		for (Object[] g : GRY_TYPOWANIA)
			if (ex.getRequestURI().getPath().equals("/typowania/" + g[0] + "/zatypuj.htm"))
				gra = g;
		if (host == null || !host.startsWith("www.multipasko.pl") || gra == null || !"POST".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		Map<String, String> p = parametry(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		odpowiedz(ex, "<html><body>" + sprawdzTypowanie((LottoGry.gra) gra[1], (String[]) gra[2], (int[]) gra[3], p) + "</body></html>",
				"text/html");
	}

	String sprawdzTypowanie(LottoGry.gra gra, String[] pola, int[] ile, Map<String, String> p) throws IOException {
		String nick = p.getOrDefault("nick", ""), haslo = null;
		for (String linia : Files.readAllLines(new File(katalog, "multipasko.txt").toPath(), StandardCharsets.UTF_8))
			if (linia.split(";", 2)[0].equals(nick) && !nick.isEmpty())
				haslo = linia.split(";", 2)[1];
		if (haslo == null)
			return "Podany użytkownik nie został znaleziony";
		if (!haslo.equals(p.get("haslo")))
			return "Błędne hasło";
		boolean jakiekolwiek = false;
		for (int i = 0; i < pola.length; i++) {
			List<String> liczby = new ArrayList<String>();
			// one field for a single number or a comma list (ml10, ex12), else one field a number
			if (ile[i] == 1 || pola[i].matches(".*\\d"))
				liczby.addAll(java.util.Arrays.asList(p.getOrDefault(pola[i], "").split(",")));
			else
				for (int j = 1; j <= ile[i]; j++)
					liczby.add(p.getOrDefault(pola[i] + j, ""));
			liczby.replaceAll(String::trim);
			liczby.removeIf(String::isEmpty);
			if (liczby.isEmpty())
				continue;
			jakiekolwiek = true;
			TreeSet<Integer> rozne = new TreeSet<Integer>();
			try {
				for (String l : liczby)
					rozne.add(Integer.parseInt(l));
			} catch (NumberFormatException e) {
				return "Twoje typowanie jest błędne";
			}
			if (rozne.size() != ile[i] || liczby.size() != ile[i] || rozne.first() < 1 || rozne.last() > gra.n)
				return "Twoje typowanie jest błędne";
		}
		if (!jakiekolwiek)
			return "Nie poda\u0142e\u00b6 \u017cadnych typ\u00f3w";
		List<String> losowania = Files.readAllLines(plikGry(gra).toPath(), StandardCharsets.UTF_8);
		int nastepne = Integer.parseInt(losowania.get(losowania.size() - 1).split(";")[0]) + 1;
		synchronized (oddane) {
			if (!oddane.add(gra.krotkanazwa + ";" + nick + ";" + nastepne))
				return "Odda\u0142e\u00b6 ju\u017c typy na najbli\u017csze losowanie";
		}
		return "Typowanie zapisano pomy\u00b6lnie";
	}

	// ------------------------------------------------------------------ draws of the games

	/** The game's data file; made by a seeded random draw when it is missing. */
	File plikGry(LottoGry.gra gra) throws IOException {
		File plik = new File(katalog, gra.krotkanazwa + ".txt");
		if (!plik.exists()) {
			katalog.mkdirs();
			try (PrintStream out = new PrintStream(plik, "UTF-8")) {
				for (String linia : losuj(gra))
					out.println(linia);
			}
		}
		return plik;
	}

	/** Lines "number;date;hour;numbers;plus;extra", in the game's days of the week, up to a past day. */
	static List<String> losuj(LottoGry.gra gra) {
		// Multi Multi and Multi Plus are the same draws; only Multi Plus names the plus number.
		Random los = new Random(gra == LottoGry.gra.gMultiMulti ? LottoGry.gra.gMultiMultiPlus.numergry : gra.numergry);
		List<String[]> terminy = new ArrayList<String[]>();
		for (LocalDate d = OSTATNI_DZIEN; terminy.size() < ILOSC_LOSOWAN; d = d.minusDays(1)) {
			DayOfWeek t = d.getDayOfWeek();
			boolean lotto = t == DayOfWeek.TUESDAY || t == DayOfWeek.THURSDAY || t == DayOfWeek.SATURDAY;
			if (gra == LottoGry.gra.gLotto || gra == LottoGry.gra.gLottoPlus) {
				if (lotto)
					terminy.add(new String[] { d.toString(), gra.godz_los });
			} else if (gra == LottoGry.gra.gEuroJackpot) {
				if (t == DayOfWeek.TUESDAY || t == DayOfWeek.FRIDAY)
					terminy.add(new String[] { d.toString(), gra.godz_los });
			} else if (gra == LottoGry.gra.gMultiMulti || gra == LottoGry.gra.gMultiMultiPlus) {
				terminy.add(new String[] { d.toString(), "21:40" });
				terminy.add(new String[] { d.toString(), "14:00" });
			} else {
				terminy.add(new String[] { d.toString(), gra.godz_los.isEmpty() ? "22:00" : gra.godz_los });
			}
		}
		Collections.reverse(terminy);
		List<String> linie = new ArrayList<String>();
		for (int i = 0; i < ILOSC_LOSOWAN; i++) {
			List<Integer> liczby = new ArrayList<Integer>(bezPowtorzen(los, gra.n, gra.k));
			String plus = "", dodatkowa = "";
			if (gra == LottoGry.gra.gMultiMulti || gra == LottoGry.gra.gMultiMultiPlus) {
				int p = liczby.get(los.nextInt(liczby.size()));
				if (gra.grazplus)
					plus = "" + p;
			}
			if (gra.dodatkowa_liczba || gra.dodatkowe_liczby)
				dodatkowa = bezPowtorzen(los, gra.ndod, gra.kdod).toString().replaceAll("[\\[\\] ]", "");
			linie.add((i + 1) + ";" + terminy.get(i)[0] + ";" + terminy.get(i)[1] + ";"
					+ liczby.toString().replaceAll("[\\[\\]]", "") + ";" + plus + ";" + dodatkowa);
		}
		return linie;
	}

	static TreeSet<Integer> bezPowtorzen(Random los, int n, int k) {
		TreeSet<Integer> wynik = new TreeSet<Integer>();
		while (wynik.size() < k)
			wynik.add(1 + los.nextInt(n));
		return wynik;
	}

	// ------------------------------------------------------------------ chat

	static String b64(String s) {
		return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static String odb64(String s) {
		return s == null ? null : new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}

	/** Rooms, their users and messages, numbered per room; logins registered per session. */
	static class Czat {
		final String pokoje = "1:Ogolny,2:Lotto,3:Multi Multi";
		final Map<Integer, List<ChatWiadomosc>> wiadomosci = new HashMap<Integer, List<ChatWiadomosc>>();
		final Map<Integer, List<String>> uzytkownicy = new HashMap<Integer, List<String>>();
		final Map<String, String> loginy = new HashMap<String, String>();

		/** A login taken by another session, or a blank one, is refused with a fault. */
		synchronized boolean rejestruj(String login, String sesja) {
			String wlasciciel = loginy.get(login);
			if (login.trim().isEmpty() || (wlasciciel != null && !wlasciciel.equals(sesja)))
				throw blad(LOGIN_ODMOWA);
			loginy.put(login, sesja);
			return true;
		}

		/** Stores a message with the next number of its room; cel null reaches everybody. */
		void dodaj(int pokoj, int kod, int subkod, String uzytkownik, String cel, String tresc) {
			List<ChatWiadomosc> lista = wiadomosci.computeIfAbsent(pokoj, k -> new ArrayList<ChatWiadomosc>());
			ChatWiadomosc w = new ChatWiadomosc();
			w.setNumerWiadomosci(lista.size() + 1);
			w.setIdPokoju(pokoj);
			w.setKodWiadomosci(kod);
			w.setSubkodWiadomosci(subkod);
			w.setUzytkownik(b64(uzytkownik));
			w.setUzytkownikCel(b64(cel));
			w.setTresc(b64(tresc));
			lista.add(w);
		}

		/** Login and logout are system messages (3) with subcodes 20 and 21; the user list is 22. */
		synchronized void zapisz(ChatWiadomosc w) {
			int pokoj = w.getIdPokoju();
			String kto = odb64(w.getUzytkownik());
			List<String> obecni = uzytkownicy.computeIfAbsent(pokoj, k -> new ArrayList<String>());
			if (w.getKodWiadomosci() == 3 && (w.getSubkodWiadomosci() == 20 || w.getSubkodWiadomosci() == 21)) {
				boolean wejscie = w.getSubkodWiadomosci() == 20;
				if (wejscie ? obecni.contains(kto) : !obecni.remove(kto))
					return;
				if (wejscie)
					obecni.add(kto);
				dodaj(pokoj, 3, w.getSubkodWiadomosci(), kto, null, kto);
				dodaj(pokoj, 3, 22, null, null, String.join(",", obecni));
			} else if (w.getKodWiadomosci() == 1 || w.getKodWiadomosci() == 2) {
				dodaj(pokoj, w.getKodWiadomosci(), w.getSubkodWiadomosci(), kto, odb64(w.getUzytkownikCel()), odb64(w.getTresc()));
			}
		}

		/** Messages of the room after numer; a private one only for its sender and its target. */
		synchronized List<ChatWiadomosc> pobierz(int pokoj, int numer, String login) {
			List<ChatWiadomosc> wynik = new ArrayList<ChatWiadomosc>();
			for (ChatWiadomosc w : wiadomosci.getOrDefault(pokoj, new ArrayList<ChatWiadomosc>())) {
				if (w.getNumerWiadomosci() <= numer)
					continue;
				if (w.getKodWiadomosci() == 2 && (login == null
						|| !(login.equals(odb64(w.getUzytkownikCel())) || login.equals(odb64(w.getUzytkownik())))))
					continue;
				wynik.add(w);
			}
			return wynik;
		}
	}

	/** Items of a SOAP-encoded array, each field marked with its xsi:type as the program reads them. */
	static void dodajElementy(soap.welnetix.ChatWiadomoscArray tablica, List<ChatWiadomosc> lista) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		for (ChatWiadomosc w : lista) {
			Element item = doc.createElement("item");
			Object[][] pola = { { "numer_wiadomosci", w.getNumerWiadomosci() }, { "uzytkownik", w.getUzytkownik() },
					{ "uzytkownik_cel", w.getUzytkownikCel() }, { "id_pokoju", w.getIdPokoju() },
					{ "kod_wiadomosci", w.getKodWiadomosci() }, { "subkod_wiadomosci", w.getSubkodWiadomosci() },
					{ "tresc", w.getTresc() } };
			for (Object[] pole : pola) {
				if (pole[1] == null)
					continue;
				Element e = doc.createElement((String) pole[0]);
				e.setAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "xsi:type",
						pole[1] instanceof Integer ? "xsd:int" : "xsd:string");
				e.setTextContent(pole[1].toString());
				item.appendChild(e);
			}
			tablica.getAny().add(item);
		}
	}

	static SOAPFaultException blad(String kod) {
		try {
			SOAPFault f = SOAPFactory.newInstance().createFault(kod, new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Server"));
			return new SOAPFaultException(f);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ------------------------------------------------------------------ SOAP

	@WebService(endpointInterface = "soap.welnetix.WelneTixAPISoap", targetNamespace = NS, serviceName = "WelneTixAPI",
			portName = "WelneTixAPISoap")
	public static class Usluga implements soap.welnetix.WelneTixAPISoap {

		@Resource
		WebServiceContext kontekst;
		final SerwerZastepczy s;

		Usluga(SerwerZastepczy s) {
			this.s = s;
		}

		@SuppressWarnings("unchecked")
		String sesja() {
			Map<String, List<String>> naglowki = (Map<String, List<String>>) kontekst.getMessageContext()
					.get(MessageContext.HTTP_REQUEST_HEADERS);
			for (Map.Entry<String, List<String>> n : naglowki.entrySet())
				if ("Cookie".equalsIgnoreCase(n.getKey()))
					return ciastko(n.getValue());
			return null;
		}

		String login() {
			synchronized (s.sesje) {
				return s.sesje.get(sesja());
			}
		}

		// The licence: always refused.
		public boolean aktywujKluczLicencji(String haslo, KluczRekord kluczrekord) {
			return false;
		}

		public LicencjaRekord aktywujKluczLicencjiDemo(String haslo, KluczRekord rejestracja) {
			throw blad(ODMOWA);
		}

		public LicencjaRekord pobierzDaneLicencji() {
			throw blad(ODMOWA);
		}

		public boolean rejestrujKluczLicencji(String haslo, KluczRekord kluczrekord) {
			return false;
		}

		public boolean ustawAktywnoscKluczaLicencji(String haslo, KluczRekord kluczrekord, boolean aktywna) {
			return false;
		}

		public void autoryzacja(AutoryzacjaRekord naglowek) {
		}

		public boolean rejestrujBladProgramu(String opisBledu, String stosProcedur) {
			String raport = "Raport o bledzie: " + opisBledu + "\n  " + stosProcedur;
			s.raporty.add(raport);
			System.out.println(raport);
			return true;
		}

		public int zwrocCzasZSerwera(String strefa) {
			return (int) (System.currentTimeMillis() / 1000);
		}

		public String zwrocAktualnyCzas() {
			return new java.util.Date().toString();
		}

		public String zwrocWiadomoscDlaUzytkownika() {
			return "";
		}

		public String zwrocWiadomoscDlaWszystkich(String rodzaj) {
			return "";
		}

		public WynikiRekordArray zwrocWyniki(String id_gry, int numer_pocz, int ile) {
			throw blad(ODMOWA);
		}

		public String zwrocWynikiXML(String id_gry, int numer_pocz, int ile) {
			throw blad(ODMOWA);
		}

		public String zwrocListePokoi() {
			return b64(s.czat.pokoje);
		}

		public boolean rejestrujLogin(String login) {
			return s.czat.rejestruj(login, sesja());
		}

		public boolean czyAdministratorChata() {
			return false;
		}

		/** A login message binds the session to that user, so private messages find it. */
		public boolean zapiszWiadomosciChata(ChatWiadomoscArray lista_wiad) {
			for (Object o : lista_wiad.getAny()) {
				if (!(o instanceof ChatWiadomosc))
					continue;
				ChatWiadomosc w = (ChatWiadomosc) o;
				if (w.getKodWiadomosci() == 3 && w.getSubkodWiadomosci() == 20) {
					synchronized (s.sesje) {
						s.sesje.put(sesja(), odb64(w.getUzytkownik()));
					}
				}
				s.czat.zapisz(w);
			}
			return true;
		}

		public ChatWiadomoscArray zwrocWiadomosciChata(int id_pokoju, int nr_wpisu) {
			ChatWiadomoscArray tablica = new ChatWiadomoscArray();
			try {
				dodajElementy(tablica, s.czat.pobierz(id_pokoju, nr_wpisu, login()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return tablica;
		}
	}
}
