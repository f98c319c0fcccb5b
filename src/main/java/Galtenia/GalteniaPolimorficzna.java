/*
 * Picks numbers for draws of k numbers out of n by ranking every number with a formula over
 * per-number statistics, then tallies how many typed numbers each draw hits. Creating or resetting
 * the object builds a SilnikStatystyczny, which replays the generator's past results with 300
 * random formulas and keeps the one that earned the largest capped prize sum. Each round must run
 * typujLiczby, then generujWynik, then one of the sprawdzWygrana methods. The first advances the
 * generator and hands it the ranked, mixed and filtered numbers, the second feeds the drawn
 * numbers to the engine and collaborators, and the third updates the hit tables. The autotest path
 * repeats this whole loop and scores it with pobierzWartFunkcjiCelu.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.SposobTestuEnum;
import Lordetra.Testowanie;
import Lordetra.TypWartosciEnum;
import Lordetra.Zmienna;

import Systemy.BuforDanychByte;

import WelneTix.GeneratorWynikowLotto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class GalteniaPolimorficzna implements Galtenia_2, Testowanie
{

	GalteniaOdsiewajaca statodsiewajaca;
	GalteniaSortujaca statsort;
	GeneratorWynikow generator;
	GeneratorWynikow generator_org;
	GeneratorWynikow generator_kopia;
	/**
	 * Optional second picker; when set, its own typujLiczby and generujWynik run inside this
	 * object's rounds and its numbers are mixed into tabtyp.
	 */
	Galtenia_2 statpodrzedna;
	GalteniaLiczbNiepowiazana statplus;
	ParametryUniwersalna parm;

	RodzajMiksEnum rodzajMiksowania;
	MiksujLiczby miksujLiczby;

	LottoGry.TrybyPodgladu podglad;
	OpcjeTypowan opcjetypowan;
	AutotestParametrow autotest;
	EnumAutotestRodzOptym rodzajoptym;
	TrendyStatystyki trendy;
	/**
	 * Holds the fixed, random and excluded numbers; typujLiczby and the three setters near the end
	 * all go through it.
	 */
	StaleLosoweMiksowanie staleLosoweWyklMiks;

	/**
	 * Rebuilt by every resetujStatystyke; if construction throws, the exception is swallowed there
	 * and this keeps its previous value, which is null on the first reset.
	 */
	SilnikStatystyczny silnik;

	/**
	 * Arithmetic step applied between terms or blocks of a formula; each id equals the constant's
	 * position, so a random number from 0 to 4 always maps to a constant.
	 */
	enum Operator { Mnozenie(0), Dzielenie(1), Dodawanie(2), Odejmowanie(3), Modulo(4);

		int id;
		private Operator(int id) { this.id = id; }
		/**
		 * Linear search by id; returns null for any number outside 0 to 4.
		 */
		public static Operator pobierz(int numer) { for (Operator op : values()) if (op.id == numer) return op;
		return null; }
	}

	/**
	 * Statistic a formula term can read; param1 and param2 give the range pobierzLosowyParametr
	 * draws its arguments from, and the largest param2 (200) sets how many past draws the history
	 * buffers keep.
	 */
	enum ObiektyStat { IloscWyst(0, 0, 200), IloscTyp(1, 0, 200), TrafieniaPoz(2, 0, 200), Przerwa(3, 0, 6),

		IloscWystPrawa(4, 0, 100), Wartosc(5, 1, 30);

		public static ObiektyStat pobierz(int numer) { for (ObiektyStat ob : values()) if (ob.id == numer) return ob; return null; }
		int id, param1, param2;
		private ObiektyStat(int id, int param1, int param2)
		{
			this.id = id;
			this.param1 = param1;
			this.param2 = param2;
		}
	}

	/**
	 * Ranks all n numbers by evaluating a formula of statistics for each one. The constructor
	 * searches for that formula on past results; afterwards the outer class calls typujLiczby
	 * before each draw and nastepneLosowanie after it.
	 */
	public class SilnikStatystyczny
	{

		Random random = new Random();
		/**
		 * One row per number: column 0 holds the number's index and column 1 its score; the rows
		 * are re-sorted on every ranking, so a row's position is its rank, not its number.
		 */
		float[][] tabprawd;
		/**
		 * The same array is refilled and returned by each typujLiczby call, so callers that keep a
		 * ranking must copy it.
		 */
		byte[] typowane;
		GeneratorWynikowLotto generator;
		ParametryUniwersalna paramsC;
		Galtenia_2 stat;

		/**
		 * Per-number history for one formula. Inside SilnikStatystyczny this name refers to this
		 * nested class, not to the interface the outer class implements.
		 */
		class Galtenia_2
		{

			int ileSymboli, ileSymbHist = 5;
			float[][] tabprawd;
			/**
			 * przerwy[s][0] counts draws since number s last appeared and later entries keep
			 * earlier gaps, newest first; typHist is a ring buffer with one row per draw marking
			 * which numbers were among the first ileSymbHist ranked.
			 */
			int[][] przerwy, typHist;
			int wskTypHist = -1;
			boolean pierscienTypHist;
			int typ[];

			/**
			 * Ring buffer with one row per draw marking the numbers that were drawn while being
			 * among the first iltyp ranked.
			 */
			int[][] pozycjeTraf;

			/**
			 * -1 means no draw has been recorded yet, which makes the window queries return 0.
			 */
			int wskPozycjeTraf = -1;
			boolean pierscienPozycjeTraf;

			public Galtenia_2(int ileSymboli, int ileSymbHist)
			{
				int maks = 0;
				// Takes the largest param2 over all statistics, 200, so windows up to 200 draws
				// back can be read from the ring buffers.
				for (ObiektyStat obStat : ObiektyStat.values()) maks = Math.max(obStat.param2, maks);

				this.ileSymboli = ileSymboli;
				this.ileSymbHist = ileSymbHist;
				this.tabprawd = new float[ileSymboli][2];
				this.typ = new int[ileSymboli];
				// Only the last 128 gaps per number are kept; older ones are shifted out in
				// kolejnaTura.
				this.przerwy = new int[ileSymboli][128];

				pozycjeTraf = new int[maks][ileSymboli];
				typHist = new int[maks][ileSymboli];
			}

			public void zapiszWartoscSymboli(float[][] tabwart)
			{
				for (int i = 0; i < ileSymboli; i++)
				{
					tabprawd[i][0] = tabwart[i][0];
					tabprawd[i][1] = tabwart[i][1];
				}
			}

			/**
			 * Maps a term to its statistic for number symbol: windowed counts for three kinds, the
			 * gap at index param1 for Przerwa, and param1 itself for Wartosc, which makes it a
			 * constant. IloscWystPrawa ignores param1 and always counts from 0.
			 */
			public float pobierzObiektyStat(ObiektyStat typ, int symbol, int param1, int param2)
			{
				if (typ.equals(ObiektyStat.IloscWyst)) return pobierzIloscWystapien(symbol, param1, param2);
				if (typ.equals(ObiektyStat.IloscTyp)) return pobierzIloscTypowanych(symbol, param1, param2);
				if (typ.equals(ObiektyStat.TrafieniaPoz)) return pobierzIloscPozycjiTrafionych(symbol, param1, param2);
				if (typ.equals(ObiektyStat.Przerwa)) return this.przerwy[symbol][param1];
				if (typ.equals(ObiektyStat.IloscWystPrawa)) return pobierzIloscWystapien(symbol, 0, param2);
				if (typ.equals(ObiektyStat.Wartosc)) return param1;

				return 1f;
			}

			/**
			 * Records one draw. It reads typ, so typujSymbole must run for this draw first; rzut
			 * holds 1-based drawn numbers.
			 */
			public void kolejnaTura(byte[] rzut)
			{
				wskTypHist++;
				if (wskTypHist >= typHist.length)
				{
					wskTypHist = 0;
					pierscienTypHist = true;
				}
				// Once the buffer has wrapped, the reused row still holds a draw 200 steps old and
				// is cleared before new marks are set.
				if (pierscienTypHist) for (int i = 0; i < ileSymboli; i++) typHist[wskTypHist][i] = 0;

				for (int i = 0; i < ileSymbHist; i++) typHist[wskTypHist][typ[i]] = 1;

				wskPozycjeTraf++;
				if (wskPozycjeTraf >= pozycjeTraf.length)
				{
					wskPozycjeTraf = 0;
					pierscienPozycjeTraf = true;
				}
				if (pierscienPozycjeTraf) for (int i = 0; i < ileSymboli; i++) pozycjeTraf[wskPozycjeTraf][i] = 0;

				// Every number's current gap grows by one; a drawn number then shifts its gap list
				// right and starts a new gap at 1.
				for (int i = 0; i < ileSymboli; i++) przerwy[i][0]++;
				for (int i = 0; i < rzut.length; i++)
				{
					int symbol = rzut[i] - 1;
					// Numbers outside 1..n are skipped instead of indexing out of bounds.
					if (symbol < 0 || symbol > ileSymboli - 1) continue;
					for (int j = przerwy[symbol].length - 1; j > 0; j--) przerwy[symbol][j] = przerwy[symbol][j - 1];
					przerwy[symbol][0] = 1;

					// iltyp belongs to the outer object, so the hit mark uses the outer count of
					// typed numbers, not ileSymbHist.
					for (int j = 0; j < iltyp; j++) if (typ[j] == symbol)
					{
						pozycjeTraf[wskPozycjeTraf][symbol] = 1;
						break;
					}

				}

			}

			/**
			 * Sorts tabprawd by the score column with Sortowanie.sortujTabWymiarT, then copies the
			 * sorted rows back to tabwart and the ranked indices into typ, which kolejnaTura later
			 * reads.
			 */
			public void typujSymbole(float[][] tabwart)
			{
				// Sortowanie symboli według wartości i kopiowanie wyniku
				Sortowanie.sortujTabWymiarT(tabprawd, 1, false);
				for (int i = 0; i < ileSymboli; i++)
				{
					typ[i] = (int) tabprawd[i][0];
					tabwart[i][0] = tabprawd[i][0];
					tabwart[i][1] = tabprawd[i][1];
				}
			}

			/**
			 * Sums typHist marks for number symbol from od to dokad draws back, where 0 is the
			 * newest row. Example: three draws recorded and no wrap, wskTypHist 2, od 0, dokad
			 * 200: rows 2, 1 and 0 are added and the loop ends at i -1.
			 */
			public int pobierzIloscTypowanych(int symbol, int od, int dokad)
			{
				int wynik = 0;
				if (wskTypHist < 0) return wynik;
				int nrlos = od;

				for (int i = wskTypHist - od; i >= 0 || pierscienTypHist; i--)
				{
					// Przejście na koniec bufora pierścieniowego
					if (i < 0)
					{
						// Adding length + 1 and letting the loop's i-- run lands on the last row,
						// so after a wrap the walk continues from the buffer's end.
						i += typHist.length + 1;
						continue;
					}
					if (nrlos >= od && nrlos <= dokad) wynik += typHist[i][symbol];
					if (nrlos > dokad) break;
					nrlos++;
					// Stops after one full pass of the buffer, which also ends the loop that the
					// wrap flag would otherwise keep running.
					if (nrlos >= typHist.length) break;
				}
				return wynik;
			}

			/**
			 * Same window walk as pobierzIloscTypowanych, over the pozycjeTraf marks instead.
			 */
			public int pobierzIloscPozycjiTrafionych(int symbol, int od, int dokad)
			{
				int wynik = 0;
				if (wskPozycjeTraf < 0) return wynik;
				int nrlos = od;

				for (int i = wskPozycjeTraf - od; i >= 0 || pierscienPozycjeTraf; i--)
				{
					// Przejście na koniec bufora pierścieniowego
					if (i < 0)
					{
						i += pozycjeTraf.length + 1;
						continue;
					}
					if (nrlos >= od && nrlos <= dokad) wynik += pozycjeTraf[i][symbol];
					if (nrlos > dokad) break;
					nrlos++;
					if (nrlos >= pozycjeTraf.length) break;
				}
				return wynik;

			}

			/**
			 * Walks the gap list newest first; nr is 1 plus the sum of the gaps before entry j,
			 * and entry j counts when nr lies in od..dokad. Example: gaps 3, 2, 5 with od 1 and
			 * dokad 5: nr 1 counts, nr 4 counts, nr 6 stops the loop, result 2.
			 */
			public int pobierzIloscWystapien(int symbol, int od, int dokad)
			{
				int nr = 1, wynik = 0;

				for (int j = 0; j < przerwy[symbol].length; j++)
				{
					if (nr >= od)
					{
						if (nr > dokad) break;
						wynik++;
					}

					nr += przerwy[symbol][j];

				}
				return wynik;
			}

			/**
			 * Scores every number: each term is first loaded with that number's statistic, then
			 * the whole formula is evaluated into tabwart[i][1], with tabwart[i][0] = i. The rows
			 * are then copied into tabprawd and sorted, so tabwart ends up in rank order.
			 */
			public void typujSymbole(Parametr[][] forilosz, Operator[] operatory, float[][] tabwart)
			{
				for (int i = 0; i < ileSymboli; i++)
				{
					tabwart[i][0] = i;

					for (int j = 0; j < forilosz.length; j++)
					{
						for (int k = 0; k < forilosz[j].length; k++)
						{
							Parametr para = forilosz[j][k];
							// The Parametr objects are shared by all numbers, so their wartosc
							// only holds the current number's value until the next iteration
							// overwrites it.
							para.ustawWartosc(pobierzObiektyStat(para.typ, i, para.param1, para.param2));
						}
					}

					// pobierzWartoscAll reads only its arguments, so calling it on the first term
					// is just a way to reach the method.
					tabwart[i][1] = forilosz[0][0].pobierzWartoscAll(forilosz, operatory);
				}
				zapiszWartoscSymboli(tabwart);
				typujSymbole(tabwart);
			}

		}

		/**
		 * One term of a formula: a statistic with its two arguments, the operator joining it to
		 * the previous term of its block, and a scratch value.
		 */
		class Parametr
		{
			ObiektyStat typ;
			int param1, param2;
			Operator ktoryOperator;
			float wartosc;
			public Parametr(ObiektyStat typ)
			{
				this.typ = typ;
			}

			public void ustawOperator(Operator operator)
			{
				this.ktoryOperator = operator;
			}

			public void ustawParametry(int p1, int p2)
			{
				this.param1 = p1;
				this.param2 = p2;
			}

			public void ustawWartosc(float wartosc)
			{
				this.wartosc = wartosc;
			}

			/**
			 * Evaluates blocks left to right. Inside a block the first term's value is taken as is
			 * and each later term is folded in with its own operator; blocks are joined the same
			 * way with operators[i], so operators[0] and each block's first operator are never
			 * read. Example: block {2, *3, +1} gives 7, and a second block 2 joined by Dzielenie
			 * gives 3.5.
			 */
			public float pobierzWartoscAll(Parametr[][] parms, Operator[] operators)
			{
				float wynik = 0;
				for (int i = 0; i < parms.length; i++)
				{

					float temp = 0;
					for (int j = 0; j < parms[i].length; j++)
					{
						float wartosc = parms[i][j].wartosc;
						if (j > 0)
						{
							if (parms[i][j].ktoryOperator.equals(Operator.Mnozenie)) temp *= wartosc;
							if (parms[i][j].ktoryOperator.equals(Operator.Dzielenie)) temp /= wartosc;
							if (parms[i][j].ktoryOperator.equals(Operator.Dodawanie)) temp += wartosc;
							if (parms[i][j].ktoryOperator.equals(Operator.Odejmowanie)) temp -= wartosc;
							// Modulo uses a divisor of at least 1, so a right side below 1 is
							// treated as 1.
							if (parms[i][j].ktoryOperator.equals(Operator.Modulo)) temp = temp % (Math.max(wartosc, 1));
						}
						else temp = wartosc;

					}
					if (i > 0)
					{
						if (operators[i].equals(Operator.Mnozenie)) wynik *= temp;
						if (operators[i].equals(Operator.Dzielenie)) wynik /= temp;
						if (operators[i].equals(Operator.Dodawanie)) wynik += temp;
						if (operators[i].equals(Operator.Odejmowanie)) wynik -= temp;
						if (operators[i].equals(Operator.Modulo)) wynik %= (Math.max(temp, 1));
					}
					else wynik = temp;
				}
				return wynik;
			}

			/**
			 * Renders the formula as text: terms inside a block are joined by operator symbols on
			 * one line, and blocks are separated by the block operator on its own line. Przerwa
			 * shows only its gap index, e.g. Przerwa(1); other terms show both arguments, e.g.
			 * IloscWyst(0,57).
			 */
			public String pobierzWzor(Parametr[][] parms, Operator[] operators)
			{
				String wartosc = "";
				for (int i = 0; i < parms.length; i++)
				{

					String wartosc1 = "";
					for (int j = 0; j < parms[i].length; j++)
					{

						if (j > 0)
						{

							wartosc1 += " ";
							if (parms[i][j].ktoryOperator.equals(Operator.Mnozenie)) wartosc1 += "*";
							if (parms[i][j].ktoryOperator.equals(Operator.Dzielenie)) wartosc1 += "/";
							if (parms[i][j].ktoryOperator.equals(Operator.Dodawanie)) wartosc1 += "+";
							if (parms[i][j].ktoryOperator.equals(Operator.Odejmowanie)) wartosc1 += "-";
							if (parms[i][j].ktoryOperator.equals(Operator.Modulo)) wartosc1 += "%";
							wartosc1 += " ";
						}

						ObiektyStat typ = parms[i][j].typ;

						if (typ.equals(ObiektyStat.Przerwa)) wartosc1 += typ.name() + "(" + parms[i][j].param1 + ")";
						else wartosc1 += typ.name() + "(" + parms[i][j].param1 + "," + parms[i][j].param2 + ")";
					}
					if (i > 0)
					{
						if (operators[i].equals(Operator.Mnozenie)) wartosc += "\n*\n";
						if (operators[i].equals(Operator.Dzielenie)) wartosc += "\n/\n";
						if (operators[i].equals(Operator.Dodawanie)) wartosc += "\n+\n";
						if (operators[i].equals(Operator.Odejmowanie)) wartosc += "\n-\n";
						if (operators[i].equals(Operator.Modulo)) wartosc += "\n%\n";
						wartosc += wartosc1;
					}

					else wartosc += wartosc1;

				}
				return wartosc;
			}
		}

		/**
		 * Every block operator but the last is random; the last is always Dzielenie, so with
		 * ustalWzory the score is divided by the fixed final block.
		 */
		public Operator[] ustalOperatoryBlokow(int ile)
		{
			Operator[] operatory = new Operator[ile];
			for (int i = 0; i < ile; i++)
			{

				if (i < ile - 1) operatory[i] = Operator.pobierz(random.nextInt(5));
				else operatory[i] = Operator.Dzielenie;
			}
			return operatory;

		}

		/**
		 * Metoda która losuje liczbę bloków i parametrów
		 */
		public Parametr[][] ustalWzory()
		{

			// Two or three random blocks of one to three random terms each, plus one fixed final
			// block, hence the array length ileB + 1.
			int ileB = random.nextInt(2) + 2;
			Parametr[][] forilosz = new Parametr[ileB + 1][];
			for (int i = 0; i < ileB; i++)
			{
				int ilep = random.nextInt(3) + 1;
				Parametr[] temp = new Parametr[ilep];
				for (int j = 0; j < ilep; j++)
				{
					temp[j] = pobierzLosowyParametr();
				}
				forilosz[i] = temp;
			}

			// The fixed block evaluates to t * t + 1, where t is how often the number was among
			// the first ranked over up to 200 past draws; the Wartosc term returns its param1 of
			// 1, so the block is never 0.
			Parametr par = new Parametr(ObiektyStat.IloscTyp);
			Parametr par2 = new Parametr(ObiektyStat.IloscTyp);
			Parametr par3 = new Parametr(ObiektyStat.Wartosc);
			par.ustawParametry(0, 200);
			par.ustawOperator(Operator.Dodawanie);
			par2.ustawParametry(0, 200);
			par2.ustawOperator(Operator.Mnozenie);
			par3.ustawParametry(1, 1);
			par3.ustawOperator(Operator.Dodawanie);

			forilosz[ileB] = new Parametr[] { par, par2, par3 };
			return forilosz;
		}

		/**
		 * Metoda losująca parametr
		 */
		public Parametr pobierzLosowyParametr()
		{
			// Indices 0..5 all match an id, so pobierz never returns null here.
			ObiektyStat typOS = ObiektyStat.pobierz(random.nextInt(ObiektyStat.values().length));
			Parametr nowy = new Parametr(typOS);
			if (typOS.equals(ObiektyStat.IloscWyst))
			{
				// IloscWyst gets a window start in 0..199 and an end from the start to 200, so
				// start never exceeds end.
				int poczatek = random.nextInt(typOS.param2 - typOS.param1) + typOS.param1;
				int koniec = random.nextInt(typOS.param2 - poczatek + 1) + poczatek;
				nowy.ustawParametry(poczatek, koniec);
			}
			if (typOS.equals(ObiektyStat.IloscWystPrawa))
			{
				// IloscWystPrawa always starts at 0 and ends in 0..99.
				int p1 = random.nextInt(typOS.param2);
				nowy.ustawParametry(0, p1);
			}
			if (typOS.equals(ObiektyStat.Przerwa))
			{

				// These kinds get one value in param1..param2 - 1 for both arguments: a gap index
				// 0..5 for Przerwa, a constant 1..29 for Wartosc and a one-draw window 0..199 for
				// the two window counts.
				int wart = random.nextInt(typOS.param2 - typOS.param1) + typOS.param1;
				nowy.ustawParametry(wart, wart);
			}
			if (typOS.equals(ObiektyStat.Wartosc))
			{

				int wart = random.nextInt(typOS.param2 - typOS.param1) + typOS.param1;
				nowy.ustawParametry(wart, wart);
			}
			if (typOS.equals(ObiektyStat.IloscTyp))
			{

				int wart = random.nextInt(typOS.param2 - typOS.param1) + typOS.param1;
				nowy.ustawParametry(wart, wart);
			}
			if (typOS.equals(ObiektyStat.TrafieniaPoz))
			{

				int wart = random.nextInt(typOS.param2 - typOS.param1) + typOS.param1;
				nowy.ustawParametry(wart, wart);
			}
			Operator operator = Operator.pobierz(random.nextInt(5));
			nowy.ustawOperator(operator);

			return nowy;
		}

		/**
		 * Builds the fallback formula (Przerwa(0) * Przerwa(1)) * IloscWyst(0, limit) / (IloscTyp
		 * * IloscTyp), then randomly replaces up to two terms and inserts up to three new ones,
		 * and stores the result in params and operatoryBlokow.
		 */
		public void ustalWzoryStale(boolean momentowo)
		{

			// Integer arithmetic; for n 49 and k 6 the window is 7 * 49 / 6 = 57 draws.
			int limit = 7 * wybor.n / wybor.k;
			Parametr[][] forilosz = new Parametr[3][];
			Operator[] operatory = new Operator[3];
			int ilep = 2;
			Parametr[] temp = new Parametr[ilep];
			Parametr par4 = new Parametr(ObiektyStat.Przerwa);
			par4.ustawParametry(0, 0);
			par4.ustawOperator(Operator.Dodawanie);
			temp[0] = par4;
			Parametr par = new Parametr(ObiektyStat.Przerwa);
			par.ustawParametry(1, 1);
			par.ustawOperator(Operator.Mnozenie);
			temp[1] = par;
			forilosz[0] = temp;
			ilep = 1;
			temp = new Parametr[ilep];
			Parametr par2 = new Parametr(ObiektyStat.IloscWyst);
			par2.ustawOperator(Operator.Dodawanie);
			par2.ustawParametry(0, limit);
			operatory[1] = Operator.Mnozenie;
			temp[0] = par2;
			forilosz[1] = temp;
			ilep = 2;
			temp = new Parametr[ilep];
			Parametr par3 = new Parametr(ObiektyStat.IloscTyp);
			Parametr par6 = new Parametr(ObiektyStat.IloscTyp);
			Parametr par7 = new Parametr(ObiektyStat.Wartosc);
			par3.ustawParametry(0, 400);
			par3.ustawOperator(Operator.Dodawanie);
			par6.ustawParametry(0, 400);
			par6.ustawOperator(Operator.Mnozenie);
			par7.ustawParametry(1, 1);
			par7.ustawOperator(Operator.Dodawanie);
			temp[0] = par3;
			temp[1] = par6;
			forilosz[2] = temp;

			// operatory[0] stays null; pobierzWartoscAll never reads the first block operator.
			operatory[2] = Operator.Dzielenie;

			// Zero to two replacements and zero to three insertions; each replacement cancels one
			// pending insertion, so two replacements with three insertions leave one insertion.
			int ileZmian = random.nextInt(3);
			int ileRozm = random.nextInt(4);

			for (int i = 0; i < ileZmian; i++)
			{

				int maxIndeks = 0;
				for (int j = 0; j < forilosz.length; j++)
				{
					for (int k = 0; k < forilosz[j].length; k++)
					{
						maxIndeks++;
					}
				}
				if (maxIndeks > 0)
				{
					// Picks a term uniformly across all blocks by counting down a flat index
					// through the nested arrays.
					int indeks = random.nextInt(maxIndeks);

					szukaj: for (int j = 0; j < forilosz.length; j++)
					{
						for (int k = 0; k < forilosz[j].length; k++)
						{
							if (indeks == 0)
							{

								forilosz[j][k] = pobierzLosowyParametr();
								if (ileRozm > 0) ileRozm--;
								break szukaj;
							}
							else indeks--;
						}
					}
				}
				else break;
			}
			for (int i = 0; i < ileRozm; i++)
			{

				// Inserts a random term at a random position of a random block: terms from
				// indeksParm on move one slot right and the new term fills the gap. Example: block
				// {a, b} with indeksParm 1 becomes {a, new, b}.
				int indeks = random.nextInt(forilosz.length);
				Parametr[] temp1 = forilosz[indeks];
				Parametr[] temp2 = new Parametr[temp1.length + 1];
				int indeksParm = random.nextInt(temp1.length);
				int przesuniecie = 0;
				for (int j = 0; j < temp1.length; j++)
				{

					if (j == indeksParm) przesuniecie = 1;
					temp2[j + przesuniecie] = temp1[j];
				}
				temp2[indeksParm] = pobierzLosowyParametr();
				forilosz[indeks] = temp2;
			}
			for (int i = 0; i < forilosz.length; i++)
			{
				// Prints Błąd for any empty slot left by the edits above.
				for (int j = 0; j < forilosz[i].length; j++) if (forilosz[i][j] == null) System.out.println("Błąd");
			}

			params = forilosz;
			operatoryBlokow = operatory;
		}

		/**
		 * Formula chosen by the search or by ustalWzoryStale; typujLiczby needs both set.
		 * ileSymbHist is how many top-ranked numbers each live draw marks as typed, and the search
		 * overwrites it.
		 */
		Parametr[][] params = null;
		Operator[] operatoryBlokow = null;
		int[] tabPoz = null;
		int ileSymbHist = 14;

		/**
		 * Runs the search between two przygotujStat calls, so the live history starts empty and is
		 * sized with the ileSymbHist the search picked.
		 */
		public SilnikStatystyczny(GeneratorWynikowLotto generator, ParametryUniwersalna params)
		{
			this.generator = generator;
			this.paramsC = params;
			przygotujStat();
			testuj(generator);
			przygotujStat();
		}

		/**
		 * Allocates per-number arrays of size n and a fresh history; any earlier history is
		 * dropped.
		 */
		public void przygotujStat()
		{
			typowane = new byte[wybor.n];
			tabprawd = new float[wybor.n][3];
			if (params == null) this.paramsC = new ParametryUniwersalna();
			stat = new Galtenia_2(wybor.n, ileSymbHist);
			tabPoz = new int[wybor.n];

		}

		/**
		 * Pulls every remaining result from the generator into an array, advancing its
		 * nrloscounter, then searches on them. When the results end early, the remaining entries
		 * stay null.
		 */
		public void testuj(GeneratorWynikowLotto generator)
		{
			int iloscwyn = generator.iloscwyn;
			byte[][] tabwyniki = new byte[iloscwyn][];
			for (int i = 0; i < iloscwyn; i++)
			{
				try
				{
					generator.nastepny();
				}
				catch (KoniecWynikowException e)
				{
					break;
				}
				byte[] rzut = generator.pobierzWynikLos();
				generator.nrloscounter++;
				tabwyniki[i] = rzut.clone();

			}
			testujLosowania(tabwyniki);

		}

		/**
		 * Tries 300 random formulas on the given draws and keeps the one with the largest capped
		 * prize sum.
		 */
		public void testujLosowania(byte[][] tabwyniki)
		{

			try {
			int krokow = 300;
			float zasluczoneTen = 2000;
			int rozmSek = tabwyniki.length;
			int traf[];
			int najlepszaWygr = 0;
			int[] najlepszaTraf = null;
			// Hit tiers above the top prize tier (maxs) are folded into it, so traf and trafienia
			// have min + 1 entries.
			int min = Math.min(iltyp, wybor.maxs);
			Parametr[][] params1 = null;
			Operator[] opera = null;
			int[] najlepszeTrafieniaLiczb = null;
			int ileSymb = 0;

			for (int i = 0; i < krokow; i++)
			{
				int wygrSuma = 0;
				Integer falcze = null;
				traf = new int[min + 1];
				int[] trafienia = new int[min + 1];
				// How many top-ranked numbers the trial marks as typed, 1..n - 10; n must exceed
				// 10 for nextInt to accept the bound.
				int zakres = random.nextInt(wybor.n - 10) + 1;
				Galtenia_2 stat = new Galtenia_2(wybor.n, zakres);
				Parametr[][] temRowny = null;
				float[] temPodobnienstwo = null;
				Parametr[][] params = ustalWzory();
				Operator[] operatory = ustalOperatoryBlokow(params.length);
				int[] trafPoz = new int[wybor.n];
				// Replays the draws in order with a fresh history: rank, compare with the draw,
				// then record the draw, so each ranking sees only earlier draws.
				for (int j = tabwyniki.length - rozmSek; j < tabwyniki.length; j++)
				{
					byte[] rzut = tabwyniki[j];
					byte[] oflagowanie = new byte[wybor.n + 1];
					for (int k = 0; k < wybor.k; k++)
					{
						// Flags drawn numbers by value; only the first k entries of a result are
						// read.
						if (rzut[k] >= 1 && rzut[k] <= wybor.n) oflagowanie[rzut[k]] = 1;
					}

					// Funkcja typująca

					stat.typujSymbole(params, operatory, tabprawd);
					for (int k = 0; k < wybor.n; k++)
						typowane[k] = (byte) (tabprawd[k][0] + 1);

					// Sprawdzenie wygranych

					int iluTraf = 0;
					// Counts drawn numbers among the first iltyp ranked; bumping the flag to 2
					// means a number is counted once and is skipped by the position loop below.
					for (int k = 0; k < iltyp; k++)
						if (oflagowanie[typowane[k]] == 1)
						{

							iluTraf++;
							trafPoz[k]++;
							oflagowanie[typowane[k]]++;
						}
					// Also credits ranks below k whose number was drawn but not counted above,
					// that is ranks iltyp to k - 1 when iltyp < k.
					for (int k = 0; k < wybor.k; k++)
						if (oflagowanie[typowane[k]] == 1)
						{

							trafPoz[k]++;
						}
					int iluTraf2 = iluTraf;
					iluTraf = Math.min(iluTraf, min);
					traf[iluTraf]++;
					trafienia[iluTraf]++;
					// The prize for the clamped tier is capped at 2000, then multiplied by the
					// hits above min plus one, at least 1. Example: min 6 and 8 hits give the
					// tier-6 prize times 3.
					wygrSuma += Math.min(wybor.tabwygr.twygr[min][iluTraf], zasluczoneTen) * Math.max(iluTraf2 - min + 1, 1);

					// Dodawanie losowania do statystyki
					stat.kolejnaTura(rzut);

				}

				System.out.println("Test " + (i + 1));

				float wartFunkCelu = 0;
				float suma = 0;
				for (int k = 0; k <= min; k++)
				{
					suma += traf[k] * k * k * 4;
				}
				wartFunkCelu = suma / 2;

				// Test czy ma wejść do najlepszych wyników
				if (wygrSuma >= najlepszaWygr)
				{
					// Because the test is >=, a later trial with an equal sum replaces an earlier
					// one.
					najlepszaWygr = wygrSuma;
					najlepszaTraf = trafienia;
					params1 = params;
					opera = operatory;
					najlepszeTrafieniaLiczb = trafPoz.clone();
					ileSymb = zakres;
					System.out.println("Nowe wygrane: " + wygrSuma);
				}
			}

			System.out.println();
			for (int k = min; k >= 0; k--)
			{
				System.out.println("Trafienie " + k + " - " + najlepszaTraf[k]);
			}

			// Reached only without an exception. Otherwise the stack trace is printed and the
			// fields keep their previous values, or get the fixed formulas if none were set.
			params = params1;
			operatoryBlokow = opera;
			ileSymbHist = ileSymb;
			System.out.println(params1[0][0].pobierzWzor(params1, opera));
			System.out.println("Trafienia pozycji: ");
			for (int i = 0; i < wybor.n; i++)
				System.out.print(najlepszeTrafieniaLiczb[i] + ", ");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (params == null) ustalWzoryStale(false);
		} }

		/**
		 * Feeds a finished draw into the live history; rzut and rzutBool are not read.
		 */
		private void aktualizujStatystykeLiczb(int rzut, byte[] rzutltmp, byte[] rzutBool, boolean debug)
		{

			stat.kolejnaTura(rzutltmp);

			if (debug)
			{
				System.out.println("Trafienia pozycji: ");
				for (int i = 0; i < wybor.n; i++)
					System.out.print(tabPoz[i] + ", ");
			}
		}

		/**
		 * Evaluates the stored formula on the live history and returns 1-based numbers in rank
		 * order; the flag is not read.
		 */
		public byte[] typujLiczby(boolean debugujTypowanie)
		{

			stat.typujSymbole(params, operatoryBlokow, tabprawd);
			for (int i = 0; i < wybor.n; i++)
				typowane[i] = (byte) (tabprawd[i][0] + 1);
			return typowane;
		}

		/**
		 * generujWynik calls this once per draw; the drawn numbers it receives as rzutBool reach
		 * kolejnaTura, and debug output is on for the generator's last result. The outer generator
		 * must be a GeneratorWynikowLotto for the cast. Always returns null.
		 */
		public byte[] nastepneLosowanie(byte[] rzutltmp, byte[] rzutBool)
		{
			GeneratorWynikowLotto biezacy = (GeneratorWynikowLotto) GalteniaPolimorficzna.this.generator;
			aktualizujStatystykeLiczb(biezacy.pobierzAktualnyWynik().realnumer, rzutBool, rzutltmp,
					biezacy.pobierzAktualnyWynik().realnumer == biezacy.iloscwyn - 1);

			return null;
		}

	}

	/**
	 * Shared by every instance; resetujStatystyke zeroes it and sprawdzWarStop adds to it.
	 */
	static long ilosctypowall = 0;

	LottoGry.gra wybor;
	ArrayList<byte[]> typyTest = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest = new ArrayList<byte[]>();
	ArrayList<byte[]> typyTest2 = new ArrayList<byte[]>();
	ArrayList<byte[]> losowaniaTest2 = new ArrayList<byte[]>();

	/**
	 * iltyp is the number of typed numbers per round, iltyporg the count reported by
	 * pobierzIloscTyp, and iltyp_ogran sizes the hit tables.
	 */
	int iltyp, iltyporg, iltyp_ogran;

	int ilskr;

	int traf;
	long[] trafsum, maxprzerwy, przerwytraf;
	long[] trafsumplus;
	long[] trafsysall;
	long[] trafsysallplus;
	int[] trafwektor;
	int ileliczblos;
	int iltyppodrz;
	float[][] teczaplus;
	int ilosclosmax;
	public byte[] tabtyppoprz;
	public byte pluspoprz;
	long[] trafwektorplus;
	long zakladow;
	int nrlos;
	int liczbawyst[][];
	int celoptym;

	/**
	 * Draw-number window for counting in generujWynik; 0 disables either bound.
	 */
	int zliczajodlos, zliczajdolos, ileLosowanMax, ileLosowanAnaliza;
	public LiczbyStatPrawdziwe[] numer;

	byte[] tabtyp;
	byte[] typrzut;
	byte[] typorg;
	byte[] wyniklos, wyniklosost;

	byte plus;

	byte[] staleliczby, wykluczoneliczby, liczbylostab, tabrzut;

	boolean testowanie, blokada;
	boolean grajzplusem;

	boolean liczby_na_tak = true;
	boolean przedzialy = false;
	/**
	 * Set in resetujStatystyke to iltyp plus a quarter of it (at least one more), capped at n.
	 */
	int ILOSCTYP_PONAD = 0;

	/**
	 * @param g
	 *            Generator wyników
	 * @param iltyp
	 *            Ilość wybieranych liczb
	 */
	public GalteniaPolimorficzna(LottoGry.gra wybor, int iltyp, int iltyporg, int ilskr, Integer iloszkolumn, GeneratorWynikow g,
			OpcjeTypowan opcjetypowan, boolean grajzplusem, Galtenia_2 poprz, GalteniaSortujaca sortuj, LiczbyStatPrawdziwe[] numer,
			ParametryUniwersalna paramsC)
	{

		// The field is still 0 here, so this always yields 16.
		ileLosowanAnaliza = Math.max(ileLosowanAnaliza, 16);

		// Results left in the generator; g must be a GeneratorWynikowLotto.
		ileLosowanMax = ((GeneratorWynikowLotto) g).iloscwyn - ((GeneratorWynikowLotto) g).nrloscounter;
		this.numer = numer;
		this.parm = paramsC;
		this.wybor = wybor;
		generator = g;
		this.iltyp = iltyp;
		this.iltyporg = iltyporg;
		this.ilskr = ilskr;
		this.grajzplusem = grajzplusem;
		this.opcjetypowan = opcjetypowan;
		this.statpodrzedna = poprz;
		if (poprz != null)
		{
			this.iltyppodrz = poprz.pobierzIloscTyp();
		}
		this.statsort = sortuj;
		testowanie = false;

		// Default target tier; przygotujCeleOptymalizacji may replace it.
		celoptym = Matematyka.min(wybor.maxs, iltyporg);
		trendy = new TrendyStatystyki(this.wybor, this.iltyporg);
		staleLosoweWyklMiks = new StaleLosoweMiksowanie(wybor, iltyporg);
		if (wybor.grazplus) this.statplus = new GalteniaLiczbNiepowiazana(wybor.n, 1, 1);

		// Must come after wybor, generator, parm and trendy are set: the reset reads them and
		// builds the engine, which runs the formula search.
		resetujStatystyke();

		if (opcjetypowan != null) opcjetypowan.przygotujDoTypowania();
		// Overwrites the grajzplusem argument stored above with the game's own flag.
		this.grajzplusem = wybor.grazplus;

	}

	/**
	 * Resetuje rejestr statystyki
	 */
	@Override

	public void resetujStatystyke()
	{
		ilosctypowall = 0;
		// Example: iltyp 6 gives min(6 + 1, n) = 7; iltyp 12 gives 15.
		ILOSCTYP_PONAD = Matematyka.min(iltyp + Matematyka.max(iltyp / 4, 1), wybor.n);
		teczaplus = new float[wybor.n][2];
		// The typed count is raised to the game's minimum and capped at k; each hit table has one
		// slot per tier 0..iltyp_ogran.
		iltyp_ogran = Matematyka.min(Matematyka.max(iltyporg, wybor.mins), wybor.k);
		wyniklos = null;
		typorg = null;
		tabtyp = new byte[wybor.n];
		typrzut = new byte[wybor.n + 1];

		for (int i = 0; i < wybor.n; i++)
			tabtyp[i] = (byte) (i + 1);

		trafsum = new long[iltyp_ogran + 1];
		trafsumplus = new long[iltyp_ogran + 1];
		przerwytraf = new long[iltyp_ogran + 1];
		maxprzerwy = new long[iltyp_ogran + 1];

		trafsysall = new long[iltyp_ogran + 1];
		trafsysallplus = new long[iltyp_ogran + 1];
		tabrzut = new byte[wybor.n + 1];
		nrlos = 0;
		// statodsiewajaca is still null during the constructor's reset, so this applies only to
		// later resets.
		if (statodsiewajaca != null) statodsiewajaca.resetujStatystyke();

		liczbawyst = new int[wybor.n][2];
		trendy.resetuj();
		if (statsort != null) statsort.przygotuj();

		for (int i = 0; i < wybor.n; i++)
		{
			liczbawyst[i][0] = i + 1;
		}
		try
		{
			// A new engine reruns the 300-trial search on a generator instance; if that throws,
			// the exception is dropped and the previous engine stays.
			silnik = new SilnikStatystyczny((GeneratorWynikowLotto) generator.getInstance(), parm);
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void ustawIloscTypowanych(int ilosc)
	{
		this.iltyp = ilosc;
	}

	/**
	 * Instrukcja ustawiająca tryb podglądu
	 * 
	 * @param tryb
	 */
	@Override
	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu tryb)
	{
		podglad = tryb;

	}

	/**
	 * Przygotowuje typy do sortowania i odwracania
	 */
	private void przygotujTypy()
	{
		// The engine returns its reused array, so it is kept in typorg and tabtyp gets a copy that
		// the later steps may change.
		typorg = silnik.typujLiczby(true);

		tabtyp = typorg.clone();

	}

	@Override
	public void ustawZliczanie(int od, int dolos)
	{
		zliczajodlos = od;
		zliczajdolos = dolos;
	}

	@Override
	public void typujLiczby() throws KoniecWynikowException
	{
		// End of results is remembered instead of thrown, so this round still types numbers and
		// hands them to the generator; the exception is raised at the very end.
		int wyjatek = 0;
		nrlos++;

		trafwektor = new int[wybor.k + 1];
		try
		{
			generator.nastepny();
		}
		catch (KoniecWynikowException e)
		{
			wyjatek = 1;
		}

		// Typowanie liczb
		przygotujTypy();

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
		{
			System.out.println("____________________");
			System.out.println("Losowanie: " + nrlos);
			System.out.println();
		}
		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wytypowano: ");

			for (int i = 0; i < iltyp; i++)
				System.out.print(tabtyp[i] + ", ");
			System.out.println();
		}

		// Miksowanie liczb
		if (statpodrzedna != null)
		{
			// The sub-picker runs even when results ended, and its own end also sets wyjatek. The
			// finally mixes its numbers into tabtyp with the current trend positions unless the
			// options request zmienstatystyke; miksujLiczby must have been set through
			// ustawRodzajMiksowania.
			try
			{
				statpodrzedna.typujLiczby();
			}
			catch (KoniecWynikowException e)
			{
				wyjatek = 1;
			}
			finally
			{
				if ((opcjetypowan == null || !opcjetypowan.zmienstatystyke))
				{
					miksujLiczby.ustawParamerty(trendy.trafpozycjesuma);

					if (rodzajMiksowania != null) miksujLiczby.miksuj(rodzajMiksowania.rodzaj, tabtyp, statpodrzedna.pobierzTypy());
					else miksujLiczby.miksuj(0, tabtyp, statpodrzedna.pobierzTypy());
				}
			}
		}

		if (statodsiewajaca != null) tabtyp = statodsiewajaca.zwrocLiczbyPosortowane(tabtyp, iltyp);
		// Odwrócenie kolejności, gdy liczby nie są typowane na tak
		if (!liczby_na_tak) tabtyp = Sortowanie.odwrocTablice(tabtyp);

		if (opcjetypowan != null)
		{
			// The first round saves a copy as the previous numbers, so a later restore has
			// something to copy.
			if (tabtyppoprz == null)
			{
				tabtyppoprz = tabtyp.clone();
				if (wybor.grazplus) pluspoprz = plus;
			}
			// The else below belongs to the inner if. With czyZmieniacLiczby true,
			// odwroctablicetypow reverses; otherwise the sub-picker's numbers are taken or the
			// current ones saved. With it false, the previous numbers are restored unless a switch
			// or reversal is requested.
			if (opcjetypowan.czyZmieniacLiczby()) if (opcjetypowan.odwroctablicetypow) tabtyp = Sortowanie.odwrocTablice(tabtyp);
			else
			{
				if (opcjetypowan.zmienstatystyke)
				{
					if (statpodrzedna != null)
					{
						tabtyp = statpodrzedna.pobierzTypy().clone();
						if (wybor.grazplus) plus = statpodrzedna.pobierzTypPlusa();
					}
				}
				else
				{
					tabtyppoprz = tabtyp.clone();
					if (wybor.grazplus) pluspoprz = plus;
				}
			}
			else if (!opcjetypowan.zmienstatystyke && !opcjetypowan.odwroctablicetypow)
			{
				tabtyp = tabtyppoprz.clone();
				if (wybor.grazplus) plus = pluspoprz;

			}

		}
		// Wybór liczb losowych z wyłączeniem innych ze wzorca

		if (opcjetypowan != null) staleLosoweWyklMiks.miksujLiczby(tabtyp, opcjetypowan.czyZmieniacLiczby());
		else staleLosoweWyklMiks.miksujLiczby(tabtyp, true);

		// Hands the random numbers chosen by the mixer to the generator before the types.
		generator.ustalLiczbyLosowe(staleLosoweWyklMiks.pobierzLosoweLiczby());

		// Typowanie Plusa
		if (grajzplusem && generator.pobierzPlusa() != -1)
		{
			// miejscepod is the last slot left after the fixed and random numbers. Example: iltyp
			// 6 with one random and two fixed numbers gives 6 - 1 - 1 - 2 = 2.
			plus = statplus.typujLiczby()[0];
			// Czy plus nie jest na liście
			int miejscepod = iltyp - 1 - ileliczblos - ((staleliczby != null) ? staleliczby.length : 0);

			boolean dokdoclepod = true;
			for (int i = 0; i < iltyp; i++)
				if (tabtyp[i] == plus) dokdoclepod = false;
			// Podłączanie plusa pod wybrane liczby
			if (dokdoclepod)
			{
				// Podłączamy tylko wtedy, gdy pozostała liczba miejsc nie jest ujemna
				if (miejscepod >= 0) Sortowanie.podstawLiczbe(tabtyp, plus, miejscepod);
				else
				{
					// With no free slot, the plus is taken from the first typed number instead.
					plus = tabtyp[0];
				}
			}
		}

		// Wykluczanie liczb

		plus = staleLosoweWyklMiks.wykluczLiczby(tabtyp, plus, generator.pobierzPlusa());
		// Sortowanie przez statystykę sortującą

		if (this.statsort != null) tabtyp = statsort.pobierzTypy(tabtyp);

		// Final order of tabtyp: sub-picker mix, sieve, reversal, option handling, fixed and
		// random numbers, plus, exclusions, sort statistic.
		generator.ustalTypy(tabtyp);
		if (grajzplusem && generator.pobierzPlusa() != -1) generator.ustalTypPlusa(plus);
		// Thrown only after the generator got this round's types.
		if (wyjatek != 0) throw new KoniecWynikowException();

	}

	@Override
	public void generujWynik()
	{

		// Counting is re-enabled first, so it stays on when the generator has no result.
		blokada = false;

		// The previous result is kept in wyniklosost before being replaced.
		wyniklosost = wyniklos;
		wyniklos = generator.pobierzWynikLos();
		if (wyniklos == null) return;

		if (statsort != null) statsort.wynikLosowania(wyniklos, tabtyp);

		if (statpodrzedna != null) statpodrzedna.generujWynik();

		// Example: od 10 and do 50 block draws 1 to 9 and 51 onward; draws 10 to 50 are counted.
		if (zliczajodlos > 0)
		{
			if (nrlos < zliczajodlos) blokada = true;
			else blokada = false;
		}
		if (zliczajdolos > 0)
		{
			if (nrlos > zliczajdolos) blokada = true;
		}
		// Oznaczenie wylosowanych liczb
		for (int i = 0; i <= wybor.n; i++)
			tabrzut[i] = 0;
		// tabrzut[v] is 1 when v was drawn; index 0 is never set, which is why the array has n + 1
		// slots.
		for (int i = 0; i < wybor.k; i++)
		{
			if (wyniklos[i] >= 1 && wyniklos[i] <= wybor.n)
			{
				tabrzut[wyniklos[i]] = 1;
				liczbawyst[wyniklos[i] - 1][1]++;
			}

		}

		if (podglad.poziom >= LottoGry.TrybyPodgladu.duzy.poziom)
		{
			System.out.print("Wynik losowania: ");
			for (int i = 0; i < wybor.k; i++)
				System.out.print(wyniklos[i] + ", ");
			System.out.println();

		}

		if (statpodrzedna != null) miksujLiczby.kolejneLosowowanie(wyniklos, tabrzut);
		if (wybor.grazplus) statplus.kolejneLosowanie(new byte[] { generator.pobierzPlusa() });
		// The engine's history is updated after this draw's numbers were typed, so the next
		// ranking sees it.
		silnik.nastepneLosowanie(tabrzut, wyniklos);
		if (opcjetypowan != null) opcjetypowan.nastepneLosowanie(generator.pobierzWynikLos(), tabtyp, generator.ileTrafiono());

		if (statodsiewajaca != null) statodsiewajaca.nastepneLosowanie(wyniklos);

	}

	@Override
	public int sprawdzWygranaTylko(SzablonTyp szablontyp)
	{
		int traf = 0;
		if (szablontyp != null)
		{

			for (int i = 0; i < wybor.k; i++)
				for (int j = 0; j < iltyp; j++)
				{
					// Counts every pair of a drawn number and a template position holding it, so a
					// number present at two typed positions counts twice.
					if (tabtyp[szablontyp.pozycja(j)] == wyniklos[i]) traf++;
				}
		}
		else
		{

			traf = generator.ileTrafiono();
		}
		return traf;
	};

	public int[] sprawdzWygranaKrotnosc(long krotnosc)
	{
		// trafwektor comes from the last typujLiczby or sprawdzWygrana call, and the hit count
		// must fit its k + 1 slots.
		traf = sprawdzWygranaTylko(null);

		if (!blokada)
		{
			// krotnosc weights this result as that many identical bets.
			trafwektor[this.traf] += krotnosc;
			trafsysall[this.traf] += krotnosc;
			zakladow += krotnosc;
		}
		return trafwektor;

	};

	// Metoda sprawdzająca na bieżącej liście typów podstawowych oraz przeprowadzająca trafienia systemowe
	public int sprawdzWygrana(byte[] typsys, boolean plusowo, boolean plusowyliczony)
	{
		// With plusowo the method only prints the vector from an earlier call and returns the
		// field traf.
		if (plusowo)
		{
			if (trafwektor != null)
			{
				if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
				{
					System.out.println("Trafiono systemem:");
					for (int i = 0; i < trafwektor.length; i++)
					{
						System.out.print(i + "-" + trafwektor[i] + ", ");
					}
					System.out.println();
				}
			}
		}
		else
		{

			trafwektor = new int[wybor.k + 1];
			trafwektorplus = new long[wybor.k + 1];
			// six[0] is the main hit count and six[1] the plus hit count; -1 means that part has
			// no count and it is skipped.
			int[] six = generator.ileTrafiono(typsys, plusowyliczony);
			if (!blokada)
			{
				if (six[0] > -1)
				{
					trafwektor[six[0]]++;
					trafsysall[six[0]]++;
				}
				if (six[1] > -1)
				{
					trafwektorplus[six[1]]++;
					trafsysallplus[six[1]]++;
				}
				zakladow++;
			}
			return six[0];
		}
		return traf;
	}

	// Drukowanie trafień systemowych, jeżeli wysoki poziom podglądu
	@Override
	public void podsumowanieTrafieniaSys()
	{
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
		{
			System.out.println("Trafiono systemem:");
			for (int i = 0; i < trafwektor.length; i++)
			{
				System.out.print(i + "-" + trafwektor[i] + ", ");
			}
			System.out.println();
		}

	};

	@Override
	public int[] sprawdzWygranaSys(byte[] typsys, SzablonTyp szablontyp, boolean plusowyliczony)
	{
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		int[] six;
		// Plus hits are requested only when the game has a plus.
		six = generator.ileTrafiono(typsys, wybor.grazplus && plusowyliczony);

		if (!blokada)
		{
			if (six[0] > -1)
			{
				trafwektor[six[0]]++;
				trafsysall[six[0]]++;

			}
			if (six[1] > -1)
			{
				trafwektorplus[six[1]]++;
				trafsysallplus[six[1]]++;
			}
			zakladow++;
		}
		return six;
	};

	@Override
	public int[] sprawdzWygrana(BuforDanychByte bdb, SzablonTyp szablonTyp, boolean plusowo)
	{
		int[] six;
		trafwektor = new int[wybor.k + 1];
		trafwektorplus = new long[wybor.k + 1];
		int i = 0;

		for (i = 0; i < bdb.pobierzIloscBankow(); i++)
		{
			// Each bank replaces tabtyp, so after the loop tabtyp holds the last bank.
			tabtyp = bdb.pobierzBank(i);

			six = generator.ileTrafiono(tabtyp, plusowo);

			if (!blokada)
			{
				if (six[0] > -1)
				{
					trafwektor[six[0]]++;
					trafsysall[six[0]]++;

				}
				if (six[1] > -1)
				{
					trafwektorplus[six[1]]++;
					trafsysallplus[six[1]]++;
				}
				zakladow++;
			}

		}
		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
		{
			if (bdb.pobierzIloscBankow() > 0)
			{
				System.out.println("Trafiono systemem:");
				for (i = 0; i < trafwektor.length; i++)
				{
					System.out.print(i + "-" + trafwektor[i] + ", ");
				}
				System.out.println();
			}
		}
		return trafwektor;
	};

	@Override
	public int sprawdzWygrana(SzablonTyp szablontyp)
	{

		traf = sprawdzWygranaTylko(szablontyp);
		if (!blokada)
		{
			// Plus table: the tier is recorded when the plus was hit, otherwise tier 0.
			if (generator.trafionoPlus()) trafsumplus[traf]++;
			else trafsumplus[0]++;
			trafsum[traf]++;
			// przerwytraf[j] counts draws since tier j last hit; maxprzerwy keeps the longest run
			// without it once the tier has hit at least once. Example: hits at draws 3 and 7 raise
			// the gap to 4 at draw 7 and store 3, for draws 4 to 6, before the reset below.
			for (int j = 0; j < przerwytraf.length; j++)
			{
				przerwytraf[j]++;
				if (przerwytraf[j] > maxprzerwy[j]) if (trafsum[j] > 0) maxprzerwy[j] = Matematyka.max(maxprzerwy[j], przerwytraf[j] - 1);
			}
			przerwytraf[traf] = 0;
		}

		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom) System.out.println("Trafiono: " + traf);
		generator.ileTrafiono();

		return traf;
	}

	@Override
	public void podsumowanie()
	{

		if (podglad.poziom > LottoGry.TrybyPodgladu.sredni.poziom)
		{
			System.out.println("\n____________________");
			System.out.println("W sumie trafiono:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
			{
				System.out.print(i + "-" + trafsum[i] + ", ");

			}
			System.out.println("\nLiczba losowan: " + nrlos);
			System.out.println("Maksymalne przerwy:");
			for (int i = 0; i <= Matematyka.min(iltyp, wybor.maxs); i++)
				System.out.print(i + "-" + maxprzerwy[i] + ", ");
		}

		if (podglad.poziom >= LottoGry.TrybyPodgladu.maksymalny.poziom)
		{
			System.out.println("\nPodsumowanie ilosci liczb:\n");
			int ilosc = 0;
			for (int i = 0; i < wybor.n; i++)
			{
				System.out.print("Liczba: " + liczbawyst[i][0] + " - " + liczbawyst[i][1] + " razy; ");
				ilosc += liczbawyst[i][1];
			}
			System.out.println("\nW sumie: " + ilosc + " razy\n");
		}

	};

	@Override
	public String[] podsumowaniestr()
	{
		String[] all = new String[2];

		all[0] = "";
		// Builds strings such as 0-a, 1-b without a trailing comma, for tiers 0..min(k, iltyp).
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
		{
			all[0] += (i + "-" + trafsum[i] + ((i == Matematyka.min(wybor.k, iltyp)) ? "" : ", "));
		}
		all[1] = "";
		for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
		{
			all[1] += (i + "-" + maxprzerwy[i] + ((i == Matematyka.min(wybor.k, iltyp)) ? "" : ", "));
		}

		return all;
	}

	@Override
	public long[][] podsumowanietab()
	{
		long[][] all = new long[3][];
		// Returns copies, so callers cannot change the live tables.
		all[0] = trafsum.clone();
		all[1] = maxprzerwy.clone();
		all[2] = przerwytraf.clone();
		return all;
	}

	/*
	 * Pobiera informacje, czy trafiono plusa
	 */
	@Override
	public boolean sprawdzTrafieniePlusa()
	{
		if (!wybor.grazplus) return false;
		return generator.trafionoPlus();
	}

	@Override
	public byte pobierzTypPlusa()
	{
		if (!wybor.grazplus) return -1;
		return plus;
	}

	/*
	 * Ustawia ilość liczb losowych w każdym losowaniu
	 */
	@Override
	public void ileLiczbLos(int ilosc)
	{
		ileliczblos = ilosc;
		// Each of the three setters passes all three current values, so setting one keeps the
		// other two.
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	/*
	 * Pobiera liczby losowe
	 */
	@Override
	public byte[] pobierzLiczbyLos()
	{
		return staleLosoweWyklMiks.pobierzLosoweLiczby();
	}

	@Override
	public void staleLiczby(byte[] liczby)
	{
		// liczby must not be null; it is copied.
		staleliczby = liczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	@Override
	public void wykluczoneLiczby(byte[] liczby)
	{

		this.wykluczoneliczby = liczby.clone();
		staleLosoweWyklMiks.ustawLiczby(staleliczby, wykluczoneliczby, ileliczblos);
	}

	/*
	 * Pobiera ilość typowanych liczb
	 */
	@Override
	public int pobierzIloscTyp()
	{
		return iltyporg;
	}

	/*
	 * Pobiera sumę trafień z ostatniego systemu
	 */
	@Override
	public int[] pobierzSumeTrafienSys()
	{
		return trafwektor;
	}

	/**
	 * Ustawia tabele trafień
	 * 
	 * @param trafsum
	 */
	@Override
	public void ustawTabliceTrafien(long[] trafsum)
	{
		// Stores the caller's array itself, so later hits are written into it.
		this.trafsum = trafsum;
	}

	/*
	 * Pobiera tabele trafień
	 */
	@Override
	public long[] pobierzSumeTrafien(boolean plus)
	{
		if (plus) return trafsumplus;
		return trafsum;
	}

	/*
	 * Pobiera typy
	 */
	@Override
	public byte[] pobierzTypy()
	{
		return tabtyp;
	}

	@Override
	public void zablokuj(boolean wartosc)
	{
		this.blokada = wartosc;

	}

	/**
	 * Ustawia generator wyników
	 * 
	 * @param g
	 */
	public void ustawGenerator(GeneratorWynikow g)
	{
		this.generator = g;
	}

	@Override
	public Object pobierzParametry()
	{

		return parm;
	}

	/**
	 * Ustawia statystykę odsiewającą
	 * 
	 * @param od
	 */
	@Override
	public void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca od)
	{
		this.statodsiewajaca = od;

	}

	public void przygotujCeleOptymalizacji(int ilosc)
	{
		// Walks tiers from the highest down and picks the first whose value from
		// pobierzPrawdTrafieniaDlaTypowanych, doubled when below ilosc / 2 in integer division,
		// truncates to at most ilosc. Example with ilosc 100: 80 passes as is; 30 becomes 60 and
		// passes.
		int maxmax = Matematyka.min(iltyp, wybor.maxs);
		for (int i = maxmax; i >= 0; i--)
		{
			double pz = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxmax, i, false);
			if (pz < ilosc / 2) pz *= 2;
			if ((int) pz <= ilosc)
			{
				celoptym = i;
				break;
			}
		}

		this.ilosclosmax = ilosc;
	}

	@Override
	public void ustawAutotest(AutotestParametrow autotest, GeneratorWynikow g, int ilosclosmax, float ile,
			EnumAutotestRodzOptym rodzajoptym)
	{
		this.autotest = autotest;
		this.generator_org = g;
		this.rodzajoptym = rodzajoptym;
		przygotujCeleOptymalizacji(ilosclosmax);

		// Dodanie zmiennych testowych
		for (int i = 0; i < parm.getClass().getDeclaredFields().length - 1; i++)
		{
			// Registers each parm field of type Zmienna whose sptestu is not brak as a test
			// variable; a field that reflection cannot read is reported and skipped.
			Field[] zmienne = parm.getClass().getDeclaredFields();
			if (zmienne[i].getType() == Zmienna.class) // Tylko pola typu Zmienna
			{
				Zmienna zmienna = null;
				try
				{
					zmienna = (Zmienna) zmienne[i].get(parm);
				}
				catch (IllegalArgumentException e1)
				{
					e1.printStackTrace();
				}
				catch (IllegalAccessException e1)
				{
					e1.printStackTrace();
				}

				if (zmienna != null) if (zmienna.sptestu != SposobTestuEnum.brak) autotest.dodajZmiennaTestowa(zmienna);
			}
		}
		autotest.ustawKlaseTestowa(this);
	}

	/**
	 * Metoda wykonująca kolejny test w ciągu serii testów
	 */
	@Override
	public Zmienna wykonajKolejnyTest()
	{

		testowanie = true;

		// Each test starts from a new instance of the original generator and a full reset, which
		// also reruns the formula search.
		generator = generator_org.getInstance();

		resetujStatystyke();
		// typujLiczby throws after typing the last round, so that round is neither drawn nor
		// scored.
		for (;;)
		{
			try
			{
				typujLiczby();
			}
			catch (KoniecWynikowException e1)
			{
				break;
			}
			generujWynik();
			sprawdzWygrana(null);

		}
		podsumowanie();
		// podsumowaniestr is built twice, once for each string.
		parm.skutecznosc = new Zmienna("Podsumowanie [max.prz]=> " + podsumowaniestr()[0] + "[" + podsumowaniestr()[1] + "] (wygrana "
				+ pobierzWygranePLN() + ")", TypWartosciEnum.tdouble, SposobTestuEnum.brak);
		parm.skutecznosc.ustawWartosc(pobierzWartFunkcjiCelu());
		return parm.skutecznosc;
	}

	@Override
	public void przygotujDoTestu()
	{
	}

	/**
	 * Zwraca sumaryczna wartość wygranych
	 */
	float pobierzWygranePLN()
	{
		float wygrana = 0.0f;
		// Prize row: the typed count capped at the top tier, raised to the game minimum. The sum
		// is the prize per tier times the hits per tier.
		int maxmin = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		for (int i = 0; i <= maxmin; i++)
		{
			wygrana += wybor.tabwygr.twygr[maxmin][i] * trafsum[i];
		}
		return wygrana;
	}

	/**
	 * Zwraca wartość funkcji celu dla optymalizacji
	 */
	double pobierzWartFunkcjiCelu()
	{
		// Scores a finished run for the optimizer; the branch is chosen by rodzajoptym, and the
		// shared part first picks a target tier.
		double wartosc = 0.0;
		int maxmin = Matematyka.max(Matematyka.min(wybor.maxs, iltyp), wybor.mins);
		int maxminorg_DEBUG = maxmin;
		int minCel = Matematyka.min(maxmin, iltyp);
		long zakl = (long) LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxmin);
		// Draws played times the bets in a full system of iltyp numbers.
		long zaklmax = nrlos * zakl;
		Long maxz = Long.MIN_VALUE;
		// Picks as target minCel the tier with the largest value below zaklmax that has a non-zero
		// prize; that value, truncated, is kept in maxz.
		for (int i = 0; i <= Matematyka.min(maxmin, iltyp); i++)
		{
			double pz = wybor.pobierzPrawdTrafieniaDlaTypowanych(maxmin, i, false);
			if (pz > maxz && pz < zaklmax && (wybor.tabwygr.twygr[maxmin][i] > 0))
			{
				maxz = (long) wybor.pobierzPrawdTrafieniaDlaTypowanych(maxmin, i, false);
				minCel = i;
			}
		}
		// Wykorzystuje wygrane
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_wysokich)
		{
			for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			{
				int jest = 0;
				// A tier is skipped when it has hits but some tier from maxs up to it has none.
				for (int j = wybor.maxs; j < i; j++)
				{
					if (trafsum[j] == 0 && trafsum[i] > 0)
					{
						jest = 1;
						break;
					}
				}
				if (jest != 0) continue;
				// Each observed hit at tier i adds the average prize per bet of a full system with
				// i matching numbers: prize times bets per tier, divided by all bets.
				long[] tabtraf = wybor.pobierzIloscTrafienSystemPelny(Matematyka.max(iltyp, maxmin), maxmin, i, false);
				double zaklprobne = LottoGry.gra.pobierzLicznoscSystemPelny(iltyp, maxmin);
				for (int j = 0; j <= Matematyka.min(i, maxmin); j++) // Sumowanie wartosci
				{
					double dotrafiono = wybor.tabwygr.twygr[maxmin][j] * tabtraf[j] / zaklprobne;
					wartosc += trafsum[i] * dotrafiono;
				}
			}
			// Gdy brak wygranych, liczą się trafienia celu
			if (wartosc == 0.0 && wybor.tabwygr.twygr[maxmin][minCel] == 0.0) wartosc += (double) trafsum[minCel];

		}
		if (rodzajoptym == EnumAutotestRodzOptym.iloscwygr_niskich) {
			// Both factors start at 1. Tiers too rare for the number of draws add 1 / hits; the
			// others multiply by hits over expected hits p. Example: 1000 draws and a value of 50
			// give p 20, and 30 hits multiply by 1.5.
			double dopuszczalneakcje = 1;
			float iletrafsumsuma = 1;
			for (int i = 1; i <= Matematyka.min(iltyp, wybor.k); i++)
			{
				double licz = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (licz > nrlos)
				{ // Nie ma wystarczająco próbek
					double p = (double) nrlos / licz;
					if (trafsum[i] > p) iletrafsumsuma += (1.0 / trafsum[i]);

				}
				else
				{
					if (trafsum[i] > 0 && (wybor.tabwygr.twygr[maxmin][Matematyka.min(i, minCel)] > 0))
					{
						double p = (double) nrlos / licz;
						if (trafsum[i] > p) dopuszczalneakcje *= ((double) trafsum[i] / p);
					}
				}

			}
			wartosc = dopuszczalneakcje * (1 + iletrafsumsuma);

		}

		if (rodzajoptym == EnumAutotestRodzOptym.przerwymax_min)
		{
			// Starts at 1 and adds maxz divided by the tier's longest gap (at least 1) for each
			// paying tier with hits; both are long, so the division truncates. Example: 57 / 10
			// adds 5.
			wartosc = 1;
			for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
			{
				double zaklprob = wybor.pobierzPrawdTrafieniaDlaTypowanych(iltyp, i, false);
				if (wybor.tabwygr.twygr[maxmin][Matematyka.min(i, maxmin)] > wybor.kosztzakl && zaklprob < zaklmax && trafsum[i] > 0)
					wartosc += (double) (maxz / Math.max(maxprzerwy[i], 1));
			}
			// Gdy brak wygranych, liczą się trafienia celu
			if (wartosc == 0.0 && wybor.tabwygr.twygr[maxmin][minCel] == 0.0) wartosc += (double) trafsum[minCel];

		}
		if (rodzajoptym == EnumAutotestRodzOptym.przerwaost_max)
		{
			// Prize sum up to the target tier, raised by the share of draws since the target last
			// hit. Example: a gap of 200 in 1000 draws multiplies it by 1.2.
			for (int i = 0; i <= minCel; i++)
				wartosc += trafsum[i] * wybor.tabwygr.twygr[maxmin][i];
			if (przerwytraf[minCel] > 0 && trafsum[minCel] > 0) wartosc *= (1f + ((float) przerwytraf[minCel] / (float) nrlos));
			// Gdy brak wygranych, liczą się wszystkie trafienia
			if (wartosc == 0.0 && wybor.tabwygr.twygr[maxmin][minCel] == 0.0) for (int i = 0; i <= Matematyka.min(wybor.k, iltyp); i++)
				wartosc += (double) (trafsum[i] * i);
		}

		if (rodzajoptym == EnumAutotestRodzOptym.najlepsza_kolejnosc)
		{
			// Replaces any value computed above.
			wartosc = trendy.pobierzWspolczynnikTrafien(nrlos, trafsum);
		}

		// When rodzajoptym matches no branch, the result stays 0.
		return wartosc;

	}

	/**
	 * Metoda sprawdzająca wartość warunku stopu
	 */
	@Override
	public boolean sprawdzWarStop()
	{
		// Adds this run's draws minus one to the shared counter; always returns false, so the stop
		// condition never triggers here.
		ilosctypowall += (nrlos - 1);
		if (podglad.poziom >= LottoGry.TrybyPodgladu.sredni.poziom) System.out.println("Ilość losowań: " + ilosctypowall);
		return false;
	}

	@Override
	public byte[] pobierzWynikLosowania()
	{
		return generator.pobierzWynikLos();
	}

	@Override
	public String toString()
	{
		return "Galtenia Polimorficzna";
	}

	@Override
	public void ustawTypujLiczbyNaTak(boolean typujlicznatak)
	{
		this.liczby_na_tak = typujlicznatak;
	}

	@Override
	public void ustawTabliceTrafienPlus(long trafsumplus[])
	{

		this.trafsumplus = trafsumplus;
	}

	@Override
	public void ustawRodzajMiksowania(RodzajMiksEnum rodzajMiksowania, MiksujLiczby miksujLiczby)
	{
		this.rodzajMiksowania = rodzajMiksowania;
		this.miksujLiczby = miksujLiczby;

	}

}
