package Systemy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import org.junit.Test;

import Lordetra.LottoGry;

/** The rules the shortened, uniform and filtered systems rest on, on 8 or 10 numbers of Lotto. */
public class RegulySystemowTest {

	static final LottoGry.gra LOTTO = LottoGry.gra.gLotto;

	static KonfigSystemow konfig(int typ, int skr, long limit) {
		KonfigSystemow k = new KonfigSystemow(LOTTO);
		k.ustawIloscLiczbWSys(typ, skr);
		k.ustawMaxIloscKomb(limit);
		k.ustawRozmieszczenieLiczb(0, typ, skr);
		byte[] klucz = new byte[typ];
		for (int i = 0; i < typ; i++)
			klucz[i] = (byte) (i + 1);
		k.przypiszKlucz(0, klucz);
		return k;
	}

	/** The bets a generator plays, as the run counts them: the ones not filtered. */
	static List<byte[]> zaklady(GeneratorKomb g) {
		g.przygotujGenerator();
		List<byte[]> z = new ArrayList<byte[]>();
		while (g.nastepnaKomb())
			if (!g.isFiltrowana())
				z.add(g.pobierzKombinacje().clone());
		return z;
	}

	static int trafienia(byte[] zaklad, int[] wynik) {
		int t = 0;
		for (byte b : zaklad)
			for (int w : wynik)
				if (b == w)
					t++;
		return t;
	}

	/** Every skr-subset of 1..typ as a draw; the least of ocena over them. */
	static int najmniejszeNaRzutach(int typ, int skr, ToIntFunction<int[]> ocena) {
		int najmniejsze = Integer.MAX_VALUE;
		int[] w = new int[skr];
		for (int i = 0; i < skr; i++)
			w[i] = i + 1;
		while (true) {
			najmniejsze = Math.min(najmniejsze, ocena.applyAsInt(w));
			int i = skr - 1;
			while (i >= 0 && w[i] == typ - skr + i + 1)
				i--;
			if (i < 0)
				return najmniejsze;
			w[i]++;
			for (int j = i + 1; j < skr; j++)
				w[j] = w[j - 1] + 1;
		}
	}

	/** The least, over the draws, of the best hits over the bets. */
	static int najgorszeTrafienie(List<byte[]> zaklady, int typ, int skr) {
		return najmniejszeNaRzutach(typ, skr, w -> {
			int najlepsze = 0;
			for (byte[] z : zaklady)
				najlepsze = Math.max(najlepsze, trafienia(z, w));
			return najlepsze;
		});
	}

	/** The least, over the draws, of the number of bets with at least traf of the draw. */
	static int najmniejszePokrycie(List<byte[]> zaklady, int typ, int skr, int traf) {
		return najmniejszeNaRzutach(typ, skr, w -> {
			int pokrycie = 0;
			for (byte[] z : zaklady)
				if (trafienia(z, w) >= traf)
					pokrycie++;
			return pokrycie;
		});
	}

	static int[] wystapienia(List<byte[]> zaklady, int typ) {
		int[] wyst = new int[typ + 1];
		for (byte[] z : zaklady)
			for (byte b : z)
				wyst[b]++;
		return wyst;
	}

	/** "Skrócony - wygrana mniejsza o" N: all typed numbers drawn still give skr-N in some bet. */
	@Test
	public void gwarancjaSystemuSkroconego() throws Exception {
		for (int poziom = 1; poziom <= 2; poziom++) {
			KonfigSystemow k = konfig(8, 6, 0);
			Filtrowanie f = new Filtrowanie(LOTTO, k, true);
			f.dodajFiltrBledow(poziom, 1, false);
			List<byte[]> z = zaklady(new GeneratorKombPelny(LOTTO, k, f, null, null));
			assertTrue(z.size() + " bets", z.size() < 28 && z.size() > 0);
			assertEquals(6 - poziom, najgorszeTrafienie(z, 8, 6));
		}
		// the full system keeps all C(8,6) and the 6
		List<byte[]> pelny = zaklady(new GeneratorKombPelny(LOTTO, konfig(8, 6, 0), null, null, null));
		assertEquals(28, pelny.size());
		assertEquals(6, najgorszeTrafienie(pelny, 8, 6));
	}

	/** The classic shortened system: its limit of bets, all numbers used, evenly. */
	@Test
	public void skroconyKlasycznyRozkladaLiczbyRowno() throws Exception {
		List<byte[]> z = zaklady(new GeneratorKombKlasyczny(LOTTO, konfig(8, 6, 3), null, null, null));
		assertEquals(3, z.size());
		int[] wyst = wystapienia(z, 8);
		for (int l = 1; l <= 8; l++)
			assertTrue("number " + l + ": " + wyst[l], wyst[l] == 2 || wyst[l] == 3);
		// distinct bets
		for (int i = 0; i < z.size(); i++)
			for (int j = i + 1; j < z.size(); j++)
				assertFalse(java.util.Arrays.equals(z.get(i), z.get(j)));
		// without a limit: the whole C(8,6)
		assertEquals(28, zaklady(new GeneratorKombKlasyczny(LOTTO, konfig(8, 6, 0), null, null, null)).size());
	}

	/** The uniform system: 10 numbers on 6 in 5 bets, each number 3 times. */
	@Test
	public void systemRownomiernyRozkladaLiczbyRowno() throws Exception {
		KonfigSystemow k = konfig(10, 6, 5);
		k.wsp_rownomiernosci = 1;
		List<byte[]> z = zaklady(new GeneratorKombRownomierny(LOTTO, k, new Filtrowanie(LOTTO, k, true), null, null));
		assertEquals(5, z.size());
		int[] wyst = wystapienia(z, 10);
		for (int l = 1; l <= 10; l++)
			assertEquals("number " + l, 3, wyst[l]);
	}

	/** A filter rejects a bet outside its range, or inside it when "w przedziale" is off. */
	@Test
	public void filtrPrzyjmujeIOdrzuca() throws Exception {
		byte[] dwieParzyste = { 1, 2, 3, 4, 5, 7 };
		byte[] czteryParzyste = { 2, 4, 6, 8, 9, 11 };
		RodzajFiltruEnum p = RodzajFiltruEnum.Parzyste;
		assertFalse(p.filtruj(LOTTO, p, 6, 49, null, dwieParzyste, 1, 3, true, false));
		assertTrue(p.filtruj(LOTTO, p, 6, 49, null, czteryParzyste, 1, 3, true, false));
		assertTrue(p.filtruj(LOTTO, p, 6, 49, null, dwieParzyste, 1, 3, false, false));
		assertFalse(p.filtruj(LOTTO, p, 6, 49, null, czteryParzyste, 1, 3, false, false));
		RodzajFiltruEnum r = RodzajFiltruEnum.Rozpietosc;
		assertFalse(r.filtruj(LOTTO, r, 6, 49, null, dwieParzyste, 0, 6, true, false));
		assertTrue(r.filtruj(LOTTO, r, 6, 49, null, czteryParzyste, 0, 6, true, false));

		// in a system: of 8 numbers with 4 even, bets with exactly 3 even are C(4,3)*C(4,3)
		KonfigSystemow k = konfig(8, 6, 0);
		Filtrowanie f = new Filtrowanie(LOTTO, k, true);
		f.dodajFiltr(Filtrowanie.LACZENIE_OR, p, 3, 3, true, false);
		List<byte[]> z = zaklady(new GeneratorKombPelny(LOTTO, k, f, null, null));
		assertEquals(16, z.size());
		assertEquals(16, f.ilosckombnfiltr);
		assertEquals(12, f.ilosckombfiltr);

		// the automatic range for even numbers: half of the picks, at most the even ones typed
		byte[] typy = { 2, 4, 6, 8, 1, 3, 5, 7 };
		assertArrayEquals(new int[] { 3, 5 }, AutoParametryFiltrow.zakresFiltrParzystych(8, 6, typy));
		assertArrayEquals(new int[] { 2, 5 }, AutoParametryFiltrow.zakresFiltrParzystych(8, 6, new byte[] { 2, 4, 1, 3, 5, 7, 9, 11 }));
	}

	/** A guarantee "6 hit -> 4 won" on 12 numbers with "ile" 2: every draw has two bets of 4, none repeated. */
	@Test
	public void gwarancjaWielokrotnaPokrywaKazdyRzutDwaRazy() throws Exception {
		KonfigSystemow k = konfig(12, 6, 0);
		k.ustawGwarancje(6, 4, 2);
		List<byte[]> z = zaklady(new GeneratorKombGwar(LOTTO, k, null, null, null));
		int pokrycie = najmniejszePokrycie(z, 12, 6, 4);
		assertTrue("least coverage " + pokrycie, pokrycie >= 2);
		for (int i = 0; i < z.size(); i++)
			for (int j = i + 1; j < z.size(); j++)
				assertFalse("bet " + i + " = bet " + j, java.util.Arrays.equals(z.get(i), z.get(j)));
	}
}
