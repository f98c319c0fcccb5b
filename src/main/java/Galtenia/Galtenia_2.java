/*
 * Declares what a number-picking engine offers callers: setup calls for the pick count, view mode,
 * fixed and excluded numbers, counting range, autotest and mixing; generation and pick calls; win
 * checks against a SzablonTyp; and summary getters returning arrays and strings.
 */
package Galtenia;

import Lordetra.AutotestParametrow;
import Lordetra.GeneratorWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;

import Systemy.BuforDanychByte;

public interface Galtenia_2 {	
	void ustawIloscTypowanych(int iloscTypow);
	
	void ustawTrybPodgladu(LottoGry.TrybyPodgladu tryb);
	
	void generujWynik();

	int sprawdzWygranaTylko(SzablonTyp tabWygranych);
	
	int sprawdzWygrana(SzablonTyp tabWygranych);

	/**
	 * Unlike the single-template overload, this one takes a BuforDanychByte source and an
	 * ignorujPowtorzenia flag and returns an int array.
	 */
	int[] sprawdzWygrana(BuforDanychByte zrodlo, SzablonTyp tabWygranych, boolean ignorujPowtorzenia);

	boolean sprawdzTrafieniePlusa();

	/**
	 * Callers must handle the checked KoniecWynikowException.
	 */
	void typujLiczby() throws KoniecWynikowException;

	void podsumowanie();
	
	long[][] podsumowanietab();

	byte[] pobierzTypy();

	byte pobierzTypPlusa();

	void zablokuj(boolean b);

	void ileLiczbLos(int ileLiczbLos);

	byte[] pobierzLiczbyLos();

	void staleLiczby(byte[] staleLiczby2);
	
	void wykluczoneLiczby(byte[] wykluczoneLiczby);

	String[] podsumowaniestr();

	void podsumowanieTrafieniaSys();
	
	int[] sprawdzWygranaSys(byte[] tab, SzablonTyp tabWygranych, boolean ignorujPowtorzenia);

	int pobierzIloscTyp();

	int[] pobierzSumeTrafienSys();

	long[] pobierzSumeTrafien(boolean nadpisanieTab);

	byte[] pobierzWynikLosowania();

	void ustawTabliceTrafien(long[] tab);

	void ustawTabliceTrafienPlus(long[] tab);

	void ustawStatystykeOdsiewajaca(GalteniaOdsiewajaca odsiewajaca);

	void ustawZliczanie(int poczatek, int liczebnosc);

	void ustawAutotest(AutotestParametrow autoparamtest, GeneratorWynikow ausl, int autochmax, float maxs, EnumAutotestRodzOptym autotestrodzopt);

	Object pobierzParametry();
	
	void ustawTypujLiczbyNaTak(boolean a);

	void ustawRodzajMiksowania(RodzajMiksEnum r, MiksujLiczby miksowanie_);
	
	void resetujStatystyke();
}
