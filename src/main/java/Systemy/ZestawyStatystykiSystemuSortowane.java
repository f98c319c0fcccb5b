/*
 * Reorders another generator's combinations by how the typed numbers rank, keeping the best
 * maxIloscZakladow. przygotujGenerator needs ustalTypy, przypiszLiczbyStat and ustawGenerator
 * first. It ranks the typed numbers, drains the wrapped generator, scores each unfiltered
 * combination and inserts it in ascending score order. nastepnaKomb and generujAll then hand the
 * stored combinations out with their numbers sorted.
 */
package Systemy;

import Lordetra.LottoGry;
import Lordetra.Sortowanie;

import Galtenia.LiczbyStatLosowe;

import java.util.Random;

public class ZestawyStatystykiSystemuSortowane implements ZestawyStatystykiKomb, GeneratorKomb
{
    GeneratorKomb generatorOryginalny;
    LottoGry.gra wybor;
    LiczbyStatLosowe numer[];
    byte[] tabtyp;
    float[][] kombinacje;
    float[][] liczbyPrawdTyp;
    int[] liczbyPrawdRzut;
    byte[] kombbyte;
    int maxIloscZakladow;
    int ilskr,  wskkomb,  numerkomb,iltyp,iloscLiczbSort;
    byte[] wynikrzut;
    boolean rosnaco;
    Random losowan = new Random();

    public ZestawyStatystykiSystemuSortowane(LottoGry.gra wybor, int iltyp, int ilskr, int maxIloscZakladow, boolean sortUwzgledniajRosnaco)
    {
        this.wybor = wybor;
        this.ilskr = ilskr;
        this.maxIloscZakladow = maxIloscZakladow;
        tabtyp = new byte[wybor.n];
        wynikrzut = new byte[wybor.n + 1];
        this.iltyp = iltyp;
        this.rosnaco=sortUwzgledniajRosnaco;
        // The last column holds the score, and the spare row past maxIloscZakladow lets a new
        // combination be placed before the highest score drops off.
        this.kombinacje = new float[(int) this.maxIloscZakladow + 1][ilskr + 1];
        kombbyte = new byte[ilskr];
        liczbyPrawdTyp = new float[iltyp][2];
        // liczbyPrawdTyp holds (typed number, rank score) rows; liczbyPrawdRzut maps each number
        // to its final rank, which is 0 for untyped numbers.
        this.iloscLiczbSort = iltyp;
        liczbyPrawdRzut = new int[wybor.n + 1];
        wskkomb = 0;
    }

    private void wstawKombinacjeWedlugRankingu(byte kombinacja[])
    {
        float suma = 0;

        for (int j = 0; j < ilskr; j++)
        {
            // The running sum keeps the fractional part of each square root: ranks 0, 1, 2 give
            // 0, 1, then 2.41.
            suma += Math.sqrt(liczbyPrawdRzut[kombinacja[j]]);
            kombinacje[wskkomb][j] = kombinacja[j];
        }
        
        kombinacje[wskkomb][ilskr] = suma;

        // Moves the new row up past higher scores; equal scores keep arrival order.
        for (int w = wskkomb; w > 0 && kombinacje[w][ilskr] < kombinacje[w - 1][ilskr]; w--)
        {
            float[] tmp=kombinacje[w - 1];
            kombinacje[w-1] = kombinacje[w];
            kombinacje[w]=tmp;
        }

        wskkomb++;

        // With maxIloscZakladow 2 and stored scores 1 and 3, a new score 2 is sorted into the
        // spare row and the cap leaves only 1 and 2.
        wskkomb=Math.min(wskkomb, maxIloscZakladow);
    }

	public void ustalTypy(byte[] typy, boolean czysensownosc)
    {
        // Copies n entries, so typy must hold at least n; only the first iltyp are read as typed
        // numbers, each 1..n.
        for (int i = 0; i < wybor.n; i++)
            tabtyp[i] = typy[i];
    }

    public void ustawTabliceWystapienAll(int[] tablicaRegresji)
    {
    }

    public void sprawdzLosowanie(byte[] losowanie)
    {
    }

    public boolean nastepnaKomb()
    {
        // kombbyte is reused, so the array from pobierzKombinacje is overwritten by the next call.
        if (numerkomb < wskkomb)
        {
            for (int i = 0; i < ilskr; i++)
                kombbyte[i] = (byte) kombinacje[numerkomb][i];

            numerkomb++;
            Sortowanie.sortujSzybkoTab(kombbyte, 0, kombbyte.length - 1, true);
            return true;
        }
        else
        {
        	return false;
        }
    }

    public BuforDanychByte generujAll(boolean czySprawdzic)
    {
		BuforDanychByte nowyBufor = new BuforDanychByte(ilskr);
        
        for (int i = 0; i < wskkomb; i++)
        {
			for (int j = 0; j < ilskr; j++)
                kombbyte[j] = (byte) kombinacje[i][j];

            Sortowanie.sortujSzybkoTab(kombbyte, 0, kombbyte.length - 1, true);
            nowyBufor.dodajByteBankSortowane(kombbyte);
        }
        
        return nowyBufor;
    }

	public void ustawTrybPodgladu(LottoGry.TrybyPodgladu tp){}

    public byte[] pobierzKombinacje()
    {
        return kombbyte;
    }
    
    public boolean isFiltrowana()
    {
    	return false;
    }
    
    public long numerKomb()
    {
    	return numerkomb;
    }
    
    public GeneratorKomb pobierzGeneratorMacierzysty()
	{
		return generatorOryginalny;
	}
	
	public void przerwijGenerowanie(){}

    public long pobierzIloscZakladow()
    {
        return wskkomb;
    }
    
    
    public void przypiszLiczbyStat(LiczbyStatLosowe numerlosowany[])
    {
        numer = numerlosowany;
    }
    
    
    public void ustawGenerator(GeneratorKomb generator)
    {
    	generatorOryginalny=generator;
    }


	@Override
	public void przygotujGenerator()
	{
		numerkomb=0;
		wskkomb=0;
		//ustawiamy prawdopodobienstwa wszystkich liczb i zaznaczamy liczby typowane
		float[][] gorycegory = new float[wybor.n][3];

		for (int i = 0; i < wybor.n; i++)
		{
			gorycegory[i][0] = i + 1;
			gorycegory[i][1] = numer[i].pobierzPrawd();
			gorycegory[i][2] = 0;
		}

		for (int i = 0; i < iltyp; i++)
			gorycegory[tabtyp[i] - 1][2] = 1;

		Sortowanie.sortujSzybkoTabWymiarT(gorycegory, 1, true);

		for (int i = 0; i < iltyp; i++)
		{
			liczbyPrawdTyp[i][0] = tabtyp[i];
			// Score is half the position in tabtyp plus the 1-based place among typed numbers in
			// probability order; for example, i=4 placed first gives 2 + 1 = 3.
			liczbyPrawdTyp[i][1] = i / 2;

			int licznik = 0;

			for (int k = 0; k < gorycegory.length; k++)
			{
				if (gorycegory[k][2] == 1)
					licznik++;

				if (gorycegory[k][0] == tabtyp[i])
				{
					liczbyPrawdTyp[i][1] += licznik;
					break;
				}
			}
		}

		Sortowanie.sortujSzybkoTabWymiarT(liczbyPrawdTyp, 1, this.rosnaco);

		// Sorted index becomes the rank, so the first row gets 0 and adds nothing to combination
		// scores.
		for (int i = 0; i < iltyp; i++)
		{
			liczbyPrawdRzut[(int) liczbyPrawdTyp[i][0]] = i;
		}
		
		while(generatorOryginalny.nastepnaKomb())
		{
				if(generatorOryginalny.isFiltrowana()==false)
					wstawKombinacjeWedlugRankingu(generatorOryginalny.pobierzKombinacje());
		}
		
		// Ranks are reset so that numbers typed in this call do not carry over into a later call.
		for (int i = 0; i < iloscLiczbSort; i++)
		{
			this.liczbyPrawdRzut[((int) this.liczbyPrawdTyp[i][0])] = 0;
		}
		
	}

}
