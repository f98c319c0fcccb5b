package WelneTix;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Sortowanie;
import Lordetra.Wygrane;

import Systemy.Analiza;
import Systemy.ParametrySystemow;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * Summary dialog with two grids, the plain system and the plus system. Each has one row per hit
 * count from ilskr down to 0, and every row holds exactly 8 cells. The label arrays must already
 * hold at least ilskr + 1 slots before either fill method runs.
 */
class OknoPodsumowanie extends JDialog
{



  //Kolory
  Color okno_podsumowanie_trafienia_uwzglednione = Color.BLUE;
  Color okno_podsumowanie_trafienia_pominiete = Color.RED;
  Color okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu = Color.decode("#BE9B23");

  //Zmienne potrzebne podczas tworzenia okna podsumowania
  ParametrySystemow sysparam;
  Analiza analizuj, analizujplus;
  Wygrane wygrane;
  LottoGry.gra wybor;

  JMyLabel[]
    kol_sys_prawd, kol_sys_trafoczek, kol_sys_trafstat, kol_sys_traffiltr, kol_sys_roznica, kol_sys_efektstat, kol_sys_efektfiltr, kol_sys_sredprzerwa,
    kol_sys_plus_prawd, kol_sys_plus_trafoczek, kol_sys_plus_trafstat, kol_sys_plus_traffiltr, kol_sys_plus_roznica, kol_sys_plus_efektstat, kol_sys_plus_efektfiltr, kol_sys_plus_sredprzerwa;

  JMyPanel panelsys = new JMyPanel(), panelsysplus = new JMyPanel();

  Font fntBold = new Font("Arial", Font.BOLD, 12);
  Font fontZawartosc = new Font("SanSerif", Font.BOLD, 14);

  int
    ilskr, skrpraw;
  long
    ilosczakl;
  int
    ilosclos, ilwierszymin;

  //===============================================
  // PARAMETRY SYSTEMU - PLUS
  //===============================================
  void dodajKomorkiDoTabSystemPlus(int przesuniecie)
  {
    Color

      color, kol2 = okno_podsumowanie_trafienia_pominiete, kol3 = okno_podsumowanie_trafienia_uwzglednione;

    int     indeks, i; //wskaznik indeksu podczas sortowania
    //Pojemnik na prawdopodobienstwo: indeks, prawd. trafienia
    long    tabpoj[][];
    double   prawdTrafienia=1;
    boolean kolkol = false;
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(2);

    //tworzenie i uzupelnianie tabeli pomocniczej potrzebnej do sortowania
    tabpoj = new long[ilskr + 1][2];
    //uzupelnianie tablicy poczatkowym ukladem
    for (i = ilskr; i >= 0; i--)
    {
      tabpoj[i][0] = i; //na miejscu 0 informacja, ktore to powtorzenie jest uwzgledniane, miejsce 1 to wprowadzane prawdopodobienstwa
      tabpoj[i][1] = (long) (Matematyka.round(prawdTrafienia = wybor.
                                               pobierzPrawdTrafieniaDlaTypowanych(ilskr, i, sysparam.grajnaplusa)));
    }

    //sortowanie wg prawdopodobienstw
    Sortowanie.sortujTabWymiarT(tabpoj, 1, false);

    //tworzenie komorek
    for (i = ilskr; i >= 0; i--)
    {
      //pobieranie pierwszego elementu tablicy jako indeksu do sortowanej tabeli
      indeks = (int) tabpoj[i][0];


      //uwzgledniane
      double prawd = (int) tabpoj[indeks][0];
      boolean czyuwzgledniane = true;
      // Colour and the winning flag come from the static multi plus prize table, not from wygrane.
      // Any value above 0 in row skrpraw marks this hit count as winning (blue); otherwise it is
      // red.
      if (LottoGry.gra.gMultiMultiPlus.tabwygrplus.twygr[skrpraw][indeks] > 0)
      {
        kolkol = false; // uwzgledniane (wygrane)
        color = kol3;
      }
      else
      {
        color = kol2;
        czyuwzgledniane = false; //pominiete (w zakladzie!)
      }

      //Prawdopodobienstwo
      kol_sys_plus_prawd[indeks] = new JMyLabel(22);
      prawdTrafienia = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilskr, indeks, sysparam.grajnaplusa);
      // Hit count 0 is shown as "Bez plusa" instead of odds. prawdTrafienia = 1.0 is what the
      // zero-expectation effect formula uses for that row.
      if (indeks!=0) kol_sys_plus_prawd[indeks].setText("1: " + (long) (Matematyka.round(prawdTrafienia = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilskr, indeks, sysparam.grajnaplusa))));
        else {kol_sys_plus_prawd[indeks].setText("Bez plusa"); prawdTrafienia = 1.0;}
      kol_sys_plus_prawd[indeks].setForeground(color);
      kol_sys_plus_prawd[indeks].setHorizontalAlignment(SwingConstants.LEFT);

      //trafienia
      kol_sys_plus_trafoczek[indeks] = new JMyLabel(22);
      double trafyoczek = Matematyka.round(analizujplus.tabtrafsysmat[indeks]);
      kol_sys_plus_trafoczek[indeks].setText("" + (long) trafyoczek);
      kol_sys_plus_trafoczek[indeks].setForeground(color);
      kol_sys_plus_trafoczek[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_plus_trafstat[indeks] = new JMyLabel(22);
      double trafystat;
      // With own sets, the stat column repeats the expected column, so its effect reads 100%
      // whenever the expectation is above 0.
      if (sysparam.czyzestawywlasne) trafystat = Matematyka.round(analizujplus.tabtrafsysmat[indeks]);
                                     else trafystat = Matematyka.round(analizujplus.tabtrafsysstat[indeks]);

      kol_sys_plus_trafstat[indeks].setText("" + (long) trafystat);
      kol_sys_plus_trafstat[indeks].setForeground(color);
      kol_sys_plus_trafstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_plus_traffiltr[indeks] = new JMyLabel(22);
      double trafyfiltr = Matematyka.round(analizujplus.tabtrafsysall[indeks]);
      kol_sys_plus_traffiltr[indeks].setText("" + (long) trafyfiltr);
      kol_sys_plus_traffiltr[indeks].setForeground(color);
      kol_sys_plus_traffiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Roznice miedzy wynikami
      kol_sys_plus_roznica[indeks] = new JMyLabel(22);
      // Difference is the filtered count minus the expected count. It is printed rounded, not cast
      // to long, so it may show a fractional part.
      kol_sys_plus_roznica[indeks].setText("" +  Matematyka.round(analizujplus.tabtrafsysall[indeks] - analizujplus.tabtrafsysmat[indeks]));
      kol_sys_plus_roznica[indeks].setForeground(color);
      kol_sys_plus_roznica[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Srednia przerwa
      kol_sys_plus_sredprzerwa[indeks] = new JMyLabel(22);
      if (analizujplus.sumatrafsys[indeks]>0)
        kol_sys_plus_sredprzerwa[indeks].setText("" +  (long) ( (float) ilosclos/( analizujplus.sumatrafsys[indeks]+1) ) );
           else kol_sys_plus_sredprzerwa[indeks].setText("brak");
      kol_sys_plus_sredprzerwa[indeks].setForeground(color);
      kol_sys_plus_sredprzerwa[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Efekty
      kol_sys_plus_efektstat[indeks] = new JMyLabel(22);
      if (analizujplus.sumatrafsys[indeks]>0)
      {
        double liczba;
        if (trafyoczek>0)
          liczba=100+100*(trafystat-trafyoczek)/trafyoczek;
        else liczba=(prawdTrafienia/ilosczakl)*trafystat*100;
        kol_sys_plus_efektstat[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_plus_efektstat[indeks].setText("brak");
      kol_sys_plus_efektstat[indeks].setForeground(color);
      // Only rows counted as winning, and only when the actual count beats the expectation, switch
      // to the gold colour.
      if (czyuwzgledniane && trafyoczek<trafystat)
      {
        kol_sys_plus_efektstat[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_plus_efektstat[indeks].setFont(fntBold);
      }
      kol_sys_plus_efektstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_plus_efektfiltr[indeks] = new JMyLabel(22);
      if (analizujplus.sumatrafsys[indeks]>0)
      {
        double liczba;
        if (trafyoczek>0)
          liczba=100+100*(trafyfiltr-trafyoczek)/trafyoczek;
        else liczba=(prawdTrafienia/ilosczakl)*trafyfiltr*100;
        kol_sys_plus_efektfiltr[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_plus_efektfiltr[indeks].setText("brak");
      kol_sys_plus_efektfiltr[indeks].setForeground(color);
      if (czyuwzgledniane && trafyoczek<trafyfiltr)
      {
        kol_sys_plus_efektfiltr[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_plus_efektfiltr[indeks].setFont(fntBold);
      }
      kol_sys_plus_efektfiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);
    }

    //uzupelnianie panelu komorkami
    for (i = ilskr; i >= 0; i--)
    {
      //kolor
      kolkol = false;
      boolean czyuwzgledniane = true;
      if (LottoGry.gra.gMultiMultiPlus.tabwygrplus.twygr[skrpraw][i] > 0)
      {
        kolkol = false; // uwzgledniane (wygrane)
        color = kol3;
      }
      else
      {
        color = kol2;
        czyuwzgledniane = false; //pominiete (w zakladzie!)
      }
      // Row label reads as hits / numbers marked, for example "  3 / 6".
      JMyLabel kol_sys_poj = new JMyLabel("  " + i + " / " + ilskr);
      kol_sys_poj.setForeground(color);
      kol_sys_poj.setFont(fontZawartosc);
      kol_sys_plus_prawd[i].setFont(fontZawartosc); //uzupelnianie komorka calosci
      kol_sys_plus_trafoczek[i].setFont(fontZawartosc);
      kol_sys_plus_trafstat[i].setFont(fontZawartosc);
      kol_sys_plus_traffiltr[i].setFont(fontZawartosc);
      kol_sys_plus_sredprzerwa[i].setFont(fontZawartosc);
      kol_sys_plus_efektstat[i].setFont(fontZawartosc);
      kol_sys_plus_efektfiltr[i].setFont(fontZawartosc);

      panelsysplus.add(kol_sys_poj);
      panelsysplus.add(kol_sys_plus_prawd[i]);
      panelsysplus.add(kol_sys_plus_trafoczek[i]);
      panelsysplus.add(kol_sys_plus_trafstat[i]);
      panelsysplus.add(kol_sys_plus_traffiltr[i]);
      panelsysplus.add(kol_sys_plus_sredprzerwa[i]);
      panelsysplus.add(kol_sys_plus_efektstat[i]);
      panelsysplus.add(kol_sys_plus_efektfiltr[i]);
    }

    //dodanie pustych komorek w sytuacji gdy ilosc skreslen mniejsza niz max ilosc w wierszu
    for (int ilkolpusta = ilwierszymin - ilskr + przesuniecie - 3; ilkolpusta >= 0; ilkolpusta--)
    {
      // 8 matches the number of cells added per row in the loop above: the row label plus seven
      // value cells.
      for (int indeks2 = 0; indeks2 < 8; indeks2++)
      {
        panelsysplus.add(new JMyLabel(22));
      }
    }
    // Revalidates after the bulk add so the layout picks up the new cells.
    panelsysplus.validate();
  }

  //===============================================
  // PARAMETRY SYSTEMU
  //===============================================
  void dodajKomorkiDoTabSystem(int przesuniecie)
  {
    Color

      color, kol2 = okno_podsumowanie_trafienia_pominiete, kol3 = okno_podsumowanie_trafienia_uwzglednione;

    int     indeks, i; //wskaznik indeksu podczas sortowania
    //Pojemnik na prawdopodobienstwo: indeks, prawd. trafienia
    long    tabpoj[][];
    double   prawdTrafienia;
    //kolkol pozostaje true, wiec efekty nie sa tu wyrozniane
    boolean kolkol = true;
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(2);



    //tworzenie i uzupelnianie tabeli pomocniczej potrzebnej do sortowania
    tabpoj = new long[ilskr + 1][2];
    //uzupelnianie tablicy poczatkowym ukladem
    for (i = ilskr; i >= 0; i--)
    {
      tabpoj[i][0] = i; //na miejscu 0 informacja, ktore to powtorzenie jest uwzgledniane, miejsce 1 to wprowadzane prawdopodobienstwa
      // Odds for the plain system always use false for the plus flag, whatever
      // sysparam.grajnaplusa holds.
      tabpoj[i][1] = (long) (Matematyka.round(prawdTrafienia = wybor.pobierzPrawdTrafieniaDlaTypowanych(ilskr, i, false)));
    }

    //sortowanie wg prawdopodobienstw
    Sortowanie.sortujTabWymiarT(tabpoj, 1, false);

    //tworzenie komorek
    for (i = ilskr; i >= 0; i--)
    {
      //pobieranie pierwszego elementu tablicy jako indeksu do sortowanej tabeli
      indeks = (int) tabpoj[i][0];

      //uwzgledniane
      double prawd = (int) tabpoj[i][1];
      // Winning rows are looked up in wygrane here, not in the plus table.
      if (wygrane.twygr[skrpraw][indeks] > 0)
      {
        color = kol3;
      }
      else
      {
        color = kol2;
      }

      //Prawdopodobienstwo
      kol_sys_prawd[indeks] = new JMyLabel(22);
      // Odds are shown as "1: N" with N already rounded and truncated to a whole number.
      kol_sys_prawd[indeks].setText("1: " + (long) prawd);
      kol_sys_prawd[indeks].setForeground(color);
      kol_sys_prawd[indeks].setHorizontalAlignment(SwingConstants.LEFT);

      //trafienia
      kol_sys_trafoczek[indeks] = new JMyLabel(22);
      double trafyoczek = Matematyka.round(analizuj.tabtrafsysmat[indeks]);
      kol_sys_trafoczek[indeks].setText("" + (long) trafyoczek);
      kol_sys_trafoczek[indeks].setForeground(color);
      kol_sys_trafoczek[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_trafstat[indeks] = new JMyLabel(22);
      double trafystat;
      if (sysparam.czyzestawywlasne) trafystat = Matematyka.round(analizuj.tabtrafsysmat[indeks]);
                                     else trafystat = Matematyka.round(analizuj.tabtrafsysstat[indeks]);
      kol_sys_trafstat[indeks].setText("" + (long) trafystat);
      kol_sys_trafstat[indeks].setForeground(color);
      kol_sys_trafstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_traffiltr[indeks] = new JMyLabel(22);
      double trafyfiltr = Matematyka.round(analizuj.tabtrafsysall[indeks]);
      kol_sys_traffiltr[indeks].setText("" + (long) trafyfiltr);
      kol_sys_traffiltr[indeks].setForeground(color);
      kol_sys_traffiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Roznice miedzy wynikami
      kol_sys_roznica[indeks] = new JMyLabel(22);
      kol_sys_roznica[indeks].setText("" +  Matematyka.round(analizuj.tabtrafsysall[indeks] - analizuj.tabtrafsysmat[indeks]));
      kol_sys_roznica[indeks].setForeground(color);
      kol_sys_roznica[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Srednia przerwa
      kol_sys_sredprzerwa[indeks] = new JMyLabel(22);
      if (analizuj.sumatrafsys[indeks]>0)
        kol_sys_sredprzerwa[indeks].setText("" +  (long) ( (float) ilosclos/( analizuj.sumatrafsys[indeks]+1) ) );
           else kol_sys_sredprzerwa[indeks].setText("brak");
      kol_sys_sredprzerwa[indeks].setForeground(color);
      kol_sys_sredprzerwa[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      //Efekty
      kol_sys_efektstat[indeks] = new JMyLabel(22);
      if (analizuj.sumatrafsys[indeks]>0)
      {
        double liczba;
        if (trafyoczek>0)
          liczba=100+100*(trafystat-trafyoczek)/trafyoczek;
        else liczba=(prawd/ilosczakl)*trafystat*100;
        kol_sys_efektstat[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_efektstat[indeks].setText("brak");
      kol_sys_efektstat[indeks].setForeground(color);
      // This test reads kolkol before the panel loop changes it.
      if (!kolkol && trafyoczek<trafystat)
      {
        kol_sys_efektstat[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_efektstat[indeks].setFont(fntBold);
      }
      kol_sys_efektstat[indeks].setHorizontalAlignment(SwingConstants.CENTER);

      kol_sys_efektfiltr[indeks] = new JMyLabel(22);
      if (analizuj.sumatrafsys[indeks]>0)
      {
        double liczba;
        if (trafyoczek>0)
          liczba=100+100*(trafyfiltr-trafyoczek)/trafyoczek;
        else liczba=(prawd/ilosczakl)*trafyfiltr*100;
        kol_sys_efektfiltr[indeks].setText("" + nf.format(liczba) + "%");
      }
      else kol_sys_efektfiltr[indeks].setText("brak");
      kol_sys_efektfiltr[indeks].setForeground(color);
      if (!kolkol && trafyoczek<trafyfiltr)
      {
        kol_sys_efektfiltr[indeks].setForeground(okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu);
        kol_sys_efektfiltr[indeks].setFont(fntBold);
      }
      kol_sys_efektfiltr[indeks].setHorizontalAlignment(SwingConstants.CENTER);
    }

    //uzupelnianie panelu komorkami

    for (i = ilskr; i >= 0; i--)
    {
      //kolor
      boolean czyuwzgledniane = true; // widniejace w zakladzie lub postawione
      kolkol = false;
      if (wygrane.twygr[skrpraw][i] > 0)
      {
        kolkol = false; // uwzgledniane (wygrane)
        color = kol3;
      }
      else
      {
        color = kol2;
        czyuwzgledniane = false;//pominiete (niebedace w zakladzie!)
      }
      JMyLabel kol_sys_poj = new JMyLabel("  " + i + " / " + ilskr);
      kol_sys_poj.setForeground(color);
      kol_sys_poj.setFont(fontZawartosc);
      kol_sys_prawd[i].setFont(fontZawartosc); //uzupelnianie komorka calosci
      kol_sys_trafoczek[i].setFont(fontZawartosc);
      kol_sys_trafstat[i].setFont(fontZawartosc);
      kol_sys_traffiltr[i].setFont(fontZawartosc);
      kol_sys_sredprzerwa[i].setFont(fontZawartosc);
      kol_sys_efektstat[i].setFont(fontZawartosc);
      kol_sys_efektfiltr[i].setFont(fontZawartosc);

      panelsys.add(kol_sys_poj);
      panelsys.add(kol_sys_prawd[i]);
      panelsys.add(kol_sys_trafoczek[i]);
      panelsys.add(kol_sys_trafstat[i]);
      panelsys.add(kol_sys_traffiltr[i]);
      panelsys.add(kol_sys_sredprzerwa[i]);
      panelsys.add(kol_sys_efektstat[i]);
      panelsys.add(kol_sys_efektfiltr[i]);
    }

    //dodanie pustych komorek w sytuacji gdy ilosc skreslen mniejsza niz max ilosc w wierszu
    for (i = ilwierszymin - ilskr + przesuniecie - 3; i >= 0; i--)
    {
      for (int indeks2 = 0; indeks2 < 8; indeks2++)
      {
        panelsys.add(new JMyLabel(22));
      }
    }
    panelsys.validate();
  }
}
