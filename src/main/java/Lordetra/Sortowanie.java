/*
 * Static helpers that sort, reverse and reposition numeric arrays. Two-dimensional tables are
 * sorted as rows keyed by one column, or as columns keyed by one row. The row sorts use insertion
 * sort, quicksort or a selection of the first rows. Short overloads pass the full range to the
 * ranged ones. Where rosnaco appears, true means ascending and false descending. The wstawianie
 * overloads sort and return a clone; the other sorting, reversing and moving methods change the
 * passed array in place.
 */
package Lordetra;

public class Sortowanie<T extends Number> {

  /**
   * Insertion sort of indices 0..ostatni on a clone, so tab is untouched and entries after ostatni
   * stay in place. Equal values never swap, so ties keep their order. Example: {3,1,2} with
   * ostatni 2 and ascending returns {1,2,3}.
   */
  public static int[] wstawianie(int[] tab, int ostatni, boolean rosnaco) {
    int[] kopia = tab.clone();
    int pom;
    for (int i = 0; i <= ostatni; i++) {
      for (int j = i; j > 0 && (kopia[j] < kopia[j - 1] && rosnaco || kopia[j] > kopia[j - 1] && !rosnaco); j--) {
        pom = kopia[j];
        kopia[j] = kopia[j - 1];
        kopia[j - 1] = pom;
      }
    }
    return kopia;
  }

  /**
   * Same sort over od..koniec of a clone, comparing doubleValue(), so large longs that round to
   * the same double count as equal and stay put. An array clone keeps the runtime type of
   * g_numbers, which the final cast to R[] relies on.
   */
  public static <R extends Number> R[] wstawianie(R[] g_numbers, int od, int koniec, boolean rosnaco) {
    Number[] kopia = g_numbers.clone();
    Number pom;
    Number poprzedni;
    Number biezacy;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od; j--) {
        poprzedni = kopia[j - 1];
        biezacy = kopia[j];

        if ((!(biezacy.doubleValue() < poprzedni.doubleValue()) || !rosnaco) && (!(biezacy.doubleValue() > poprzedni.doubleValue()) || rosnaco)) {
          break;
        } else {
          pom      = kopia[j];
          kopia[j] = kopia[j - 1];
          kopia[j - 1] = pom;
        }

      }
    }
    return (R[]) kopia;
  }

  public static byte[] wstawianie(byte[] tab, int ostatni, boolean rosnaco) {
    byte[] kopia = tab.clone();
    byte pom;
    for (int i = 0; i <= ostatni; i++) {
      for (int j = i; j > 0 && (kopia[j] < kopia[j - 1] && rosnaco || kopia[j] > kopia[j - 1] && !rosnaco); j--) {
        pom = kopia[j];
        kopia[j] = kopia[j - 1];
        kopia[j - 1] = pom;
      }
    }
    return kopia;
  }

  public static void sortujTabWymiarT(float[][] tab, int kolumna) {
    sortujTabWymiarT(tab, kolumna, true);
  }
  public static void sortujTabWymiarT(double[][] tab, int kolumna, boolean rosnaco) { sortujTabWymiarT(tab, 0, tab.length - 1, kolumna, rosnaco); }
  public static void sortujTabWymiarT(float[][] tab, int kolumna, boolean rosnaco) {
    sortujTabWymiarT(tab, 0, tab.length - 1, kolumna, rosnaco);
  }

  public static void sortujTabWymiarT(long[][] tab, int kolumna, boolean rosnaco) {
    sortujTabWymiarT(tab, 0, tab.length - 1, kolumna, rosnaco);
  }

  public static void sortujTabWymiarT(int[][] tab, int kolumna, boolean rosnaco) {
    sortujTabWymiarT(tab, 0, tab.length - 1, kolumna, rosnaco);
  }

  /**
   * Insertion sort of rows od..koniec keyed by column kolumna; it stops at the first ordered or
   * equal pair, so ties keep their order. A swap exchanges entries one by one rather than row
   * references, so each row object stays at its index. Rows need equal lengths because the copy
   * runs to tab[j].length. The double and long versions below work the same way.
   */
  public static void sortujTabWymiarT(float[][] tab, int od, int koniec, int kolumna, boolean rosnaco) {
    float pom;
    int wynik;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od; j--) {
        wynik = 0;
        if (!rosnaco) {
          wynik = (tab[j][kolumna] > tab[j - 1][kolumna]) ? 1 : 0;
        }
        if (rosnaco) {
          wynik = (tab[j][kolumna] < tab[j - 1][kolumna]) ? 1 : 0;
        }

        if (wynik == 0) {
          break;
        } else {
          for (int k = 0; k < tab[j].length; k++) {
            pom = tab[j][k];
            tab[j][k] = tab[j - 1][k];
            tab[j - 1][k] = pom;
          }
        }
      }
    }
  }

  public static void sortujTabWymiarT(double[][] tab, int od, int koniec, int kolumna, boolean rosnaco) {
    double pom;
    int wynik;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od; j--) {
        wynik = 0;
        if (!rosnaco) {
          wynik = (tab[j][kolumna] > tab[j - 1][kolumna]) ? 1 : 0;
        }
        if (rosnaco) {
          wynik = (tab[j][kolumna] < tab[j - 1][kolumna]) ? 1 : 0;
        }

        if (wynik == 0) {
          break;
        } else {
          for (int k = 0; k < tab[j].length; k++) {
            pom = tab[j][k];
            tab[j][k] = tab[j - 1][k];
            tab[j - 1][k] = pom;
          }
        }
      }
    }
  }

  public static void sortujTabWymiarT(long[][] tab, int od, int koniec, int kolumna, boolean rosnaco) {
    long pom;
    int wynik;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od; j--) {
        wynik = 0;
        if (!rosnaco) {
          wynik = (tab[j][kolumna] > tab[j - 1][kolumna]) ? 1 : 0;
        }
        if (rosnaco) {
          wynik = (tab[j][kolumna] < tab[j - 1][kolumna]) ? 1 : 0;
        }

        if (wynik == 0) {
          break;
        } else {
          for (int k = 0; k < tab[j].length; k++) {
            pom = tab[j][k];
            tab[j][k] = tab[j - 1][k];
            tab[j - 1][k] = pom;
          }
        }
      }
    }
  }

  /**
   * Unlike the other row sorts, equal keys at j and j-1 neither swap nor stop the scan; j just
   * moves on to the next lower pair.
   */
  public static void sortujTabWymiarT(int[][] tab, int od, int koniec, int kolumna, boolean rosnaco) {
    int pom;
    int wynik;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od; j--) {
        if (tab[j][kolumna] != tab[j - 1][kolumna]) {
          wynik = 0;
          if (!rosnaco) {
            wynik = (tab[j][kolumna] > tab[j - 1][kolumna]) ? 1 : 0;
          }
          if (rosnaco) {
            wynik = (tab[j][kolumna] < tab[j - 1][kolumna]) ? 1 : 0;
          }

          if (wynik == 0) {
            break;
          } else {
            for (int k = 0; k < tab[j].length; k++) {
              pom = tab[j][k];
              tab[j][k] = tab[j - 1][k];
              tab[j - 1][k] = pom;
            }
          }
        }
      }
    }
  }

  public static void sortujTabWymiarN(float[][] tab, int kolumna) {
    sortujTabWymiarN(tab, kolumna, true);
  }

  /**
   * Columns are ordered by their values in row kolumna. Each row needs at least
   * tab[kolumna].length entries.
   */
  public static void sortujTabWymiarN(float[][] tab, int kolumna, boolean rosnaco) {
    // Each swap exchanges columns j and j-1 in every row, so whole columns move together, and ties
    // keep their order.
    float pom;
    int wynik;
    for (int i = 0; i < tab[kolumna].length; i++) {
      for (int j = i; j > 0; j--) {
        wynik = 0;
        if (!rosnaco) {
          wynik = (tab[kolumna][j] > tab[kolumna][j - 1]) ? 1 : 0;
        }
        if (rosnaco) {
          wynik = (tab[kolumna][j] < tab[kolumna][j - 1]) ? 1 : 0;
        }

        if (wynik == 0) {
          break;
        } else {
          for (int k = 0; k < tab.length; k++) {
            pom = tab[k][j];
            tab[k][j] = tab[k][j - 1];
            tab[k][j - 1] = pom;
          }
        }
      }
    }
  }

  /**
   * Brings the ilosc rows with the smallest kolumna keys to indices 0..ilosc-1 in ascending order,
   * swapping row references. pary holds each candidate's row index, stored as a float, and its
   * key. The largest candidate is replaced whenever a later key is not above it, so later rows win
   * ties. Needs tab.length of at least ilosc.
   */
  public static void sortujNWymiarRosnaco(float[][] tab, int kolumna, int ilosc) {
    float[][] pary = new float[ilosc][2];
    int indeksMax = -1;
    float maks = 0f;
    float[] pom;
    for (int i = 0; i < ilosc; i++) {
      pary[i][0] = i;
      pary[i][1] = tab[i][kolumna];
    }
    // The maximum is searched again only after a replacement, since otherwise pary is unchanged.
    int zmiana = 1;

    for (int i = ilosc; i < tab.length; i++) {
      if (zmiana != 0) { // jesli max nie bedzie zakryty przez wstawienie
        maks = -10000000000L;
        for (int j = 0; j < ilosc; j++) {
          indeksMax = (pary[j][1] > maks) ? j : indeksMax;
          maks = (pary[j][1] > maks) ? pary[j][1] : maks;
        }
      }

      zmiana = 0;
      if (maks >= tab[i][kolumna]) {
        zmiana = 1;
        pary[indeksMax][0] = i;
        pary[indeksMax][1] = tab[i][kolumna];
      }
    }

    for (int i = 0; i < ilosc; i++) {
      for (int j = i; j > 0; j--) {
        if (pary[j][1] < pary[j - 1][1]) {
          pom = pary[j];
          pary[j] = pary[j - 1];
          pary[j - 1] = pom;
        }
      }
    }
    // Row pary[i] is swapped into index i; the row displaced from i now sits at j, so later
    // entries naming i are repointed to j. Example: indices [5,0] swap rows 5 and 0, repoint
    // pary[1] to 5, then swap rows 5 and 1.
    for (int i = 0; i < ilosc; i++) {
      int j = (int) pary[i][0];
      pom = tab[j];
      tab[j] = tab[i];
      tab[i] = pom;
      for (int k = i + 1; k < ilosc; k++) {
        if ((int) pary[k][0] == i) {
          pary[k][0] = j;
        }
      }
    }
  }

  /**
   * Keeps the ile largest kolumna keys in pary[0..ile-1]. The extra slots pary[ile..ilosc-1] keep
   * the largest keys evicted from them; these slots start as index 0, key 0 and are never sorted.
   * The first ile slots are sorted descending, then every slot's row is moved to index i. Needs
   * ilosc of at least ile.
   */
  public static void sortujNWymiarMalejaco(float[][] tab, int kolumna, int ilosc, int ile) {
    float[][] pary = new float[ilosc][2]; // indeks wiersza z "tab" oraz jego wartosc w kolumnie
    int indeksMin = -1; // indeks najmniejszej wartosci w "pary"
    float min = 0f; // najmniejsza wartosc w "pary"
    float[] pom;

    for (int i = 0; i < ile; i++) {
      pary[i][0] = i;
      pary[i][1] = tab[i][kolumna];
    }

    int zmiana = 1; // po wstawieniu liczby trzeba ponownie znalezc minimum
    for (int i = ile; i < tab.length; i++) {
      if (zmiana != 0) { // jesli min nie bedzie zakryty przez wstawienie
        min = Float.MAX_VALUE;
        for (int j = 0; j < ile; j++) {
          indeksMin = (pary[j][1] <= min) ? j : indeksMin;
          min = (pary[j][1] <= min) ? pary[j][1] : min;
        }
      }

      zmiana = 0;
      if (min <= tab[i][kolumna]) {
        // The outgoing pair overwrites the smallest extra slot if it is larger. Example: ile 2,
        // ilosc 3, keys {4,7 | 0} and a new key 9: 4 beats 0, so slot 2 becomes 4 and slot 0
        // becomes 9.
        if (ilosc > ile) {
          int j = ile;
          float min2 = Float.MAX_VALUE;
          for (int k = 0; k < ilosc - ile; k++) {
            j = (pary[ile + k][1] <= min2) ? ile + k : j;
            min2 = (pary[ile + k][1] <= min2) ? pary[ile + k][1] : min2;
          }
          if (pary[indeksMin][1] > pary[j][1]) {
            pary[j][0] = pary[indeksMin][0];
            pary[j][1] = pary[indeksMin][1];
          }
        }
        zmiana = 1;
        pary[indeksMin][0] = i;
        pary[indeksMin][1] = tab[i][kolumna];
      }
    }

    for (int i = 0; i < ile; i++) {
      for (int j = i; j > 0; j--) {
        // Equal keys swap too, so ties do not keep their order.
        if (pary[j][1] >= pary[j - 1][1]) { // sortowanie malejaco
          pom = pary[j];
          pary[j] = pary[j - 1];
          pary[j - 1] = pom;
        }
      }
    }
    // wstawLiczbe finds rows by column 0, so this relies on column 0 of each row holding that
    // row's original index.
    for (int i = 0; i < ilosc; i++) { // wstaw wszystkie piewrsze wartosci na swoje pozycje
      wstawLiczbe(tab, pary[i][0], i);
    }
  }

  private static void wstawLiczbe(float[][] tab, float wartosc, int pozycja) {
    float[] pom;
    for (int i = 0; i < tab.length; i++) {
      if (tab[i][0] == wartosc) {
        pom            = tab[i];
        tab[i]         = tab[pozycja];
        tab[pozycja]   = pom;
        break;
      }
    }
  }

  public static void sortujSzybkoTabWymiarT(float[][] tab, int kolumna, boolean rosnaco) {
    sortujSzybkoTabWymiarT(tab, 0, tab.length - 1, kolumna, rosnaco);
  }

  /**
   * Quicksort on rows od..koniec keyed by column kolumna. The pivot is the middle row's key, rows
   * swap by reference, and ties are not kept in order. An empty table throws, because koniec -1
   * still reads tab[0]. Example, ascending keys [3,1,2]: pivot 1 gives [1,3,2], then recursion on
   * 1..2 gives [1,2,3]. The int and byte versions below work the same way.
   */
  public static void sortujSzybkoTabWymiarT(float[][] tab, int od, int koniec, int kolumna,
      boolean rosnaco) {
    int i = od;
    int j = koniec;

    float osiowy = tab[(i + j) / 2][kolumna];
    float[] pom;

    while (true) {
      while ((tab[i][kolumna] < osiowy && rosnaco) || (tab[i][kolumna] > osiowy && !rosnaco)) {
        i++;
      }
      while ((osiowy < tab[j][kolumna] && rosnaco) || (osiowy > tab[j][kolumna] && !rosnaco)) {
        j--;
      }

      if (i <= j) {
        pom = tab[i];
        tab[i] = tab[j];
        tab[j] = pom;
        i++;
        j--;
      }

      // Once the indices cross, od..j holds keys not past the pivot and i..koniec holds keys not
      // before it; each side with two or more rows recurses.
      if (i > j) {
        if (od < j) {
          sortujSzybkoTabWymiarT(tab, od, j, kolumna, rosnaco);
        }
        if (i < koniec) {
          sortujSzybkoTabWymiarT(tab, i, koniec, kolumna, rosnaco);
        }
        break;
      }
    }
  }

  public static void sortujSzybkoTabWymiarT(int[][] tab, int kolumna, boolean rosnaco) {
    sortujSzybkoTabWymiarT(tab, 0, tab.length - 1, kolumna, rosnaco);
  }

  public static void sortujSzybkoTabWymiarT(int[][] tab, int od, int koniec, int kolumna,
      boolean rosnaco) {
    int i = od;
    int j = koniec;

    int osiowy = tab[(i + j) / 2][kolumna];
    int[] pom;

    while (true) {
      while ((tab[i][kolumna] < osiowy && rosnaco) || (tab[i][kolumna] > osiowy && !rosnaco)) {
        i++;
      }
      while ((osiowy < tab[j][kolumna] && rosnaco) || (osiowy > tab[j][kolumna] && !rosnaco)) {
        j--;
      }

      if (i <= j) {
        pom = tab[i];
        tab[i] = tab[j];
        tab[j] = pom;
        i++;
        j--;
      }

      if (i > j) {
        if (od < j) {
          sortujSzybkoTabWymiarT(tab, od, j, kolumna, rosnaco);
        }
        if (i < koniec) {
          sortujSzybkoTabWymiarT(tab, i, koniec, kolumna, rosnaco);
        }
        break;
      }
    }
  }

  public static void sortujSzybkoTab(byte[] tab, int od, int koniec, boolean rosnaco) {
    int i = od;
    int j = koniec;

    byte osiowy = tab[(i + j) / 2];
    byte pom;

    while (true) {
      while ((tab[i] < osiowy && rosnaco) || (tab[i] > osiowy && !rosnaco)) {
        i++;
      }
      while ((osiowy < tab[j] && rosnaco) || (osiowy > tab[j] && !rosnaco)) {
        j--;
      }

      if (i <= j) {
        pom    = tab[i];
        tab[i] = tab[j];
        tab[j] = pom;
        i++;
        j--;
      }

      if (i > j) {
        if (od < j) {
          sortujSzybkoTab(tab, od, j, rosnaco);
        }
        if (i < koniec) {
          sortujSzybkoTab(tab, i, koniec, rosnaco);
        }
        break;
      }
    }
  }

  // quick sort
  public static void sortujSzybkoTabWymiarTStaraMetoda(float[][] tab, int kolumna,
      boolean rosnaco) {
    sortujSzybkoTabWymiarTStaraMetoda(tab, 0, tab.length - 1, kolumna, rosnaco);
  }

  /**
   * Partitions around the first row's key. koniec skips keys strictly beyond it, od skips keys up
   * to and including it, and misplaced rows swap until the two meet. Scanning from the right first
   * leaves a key not beyond the pivot at the meeting row, so the pivot can be swapped there. Both
   * sides are then handed to sortujSzybkoTabWymiarT.
   */
  public static void sortujSzybkoTabWymiarTStaraMetoda(float[][] tab, int od, int koniec, int kolumna,
      boolean rosnaco) {
    float[] pom;
    int koniecPocz = koniec;
    int odPocz = od;
    int osiowy = od;
    int wynik;
    while (od < koniec) {
      while (od < koniec) {
        wynik = 0;
        if (rosnaco) {
          wynik = (tab[koniec][kolumna] > tab[osiowy][kolumna]) ? 1 : 0;
        } else {
          wynik = (tab[koniec][kolumna] < tab[osiowy][kolumna]) ? 1 : 0;
        }
        if (wynik != 0) {
          koniec--;
        } else {
          break;
        }
      }
      while (od < koniec) {
        wynik = 0;
        if (rosnaco) {
          wynik = (tab[od][kolumna] <= tab[osiowy][kolumna]) ? 1 : 0;
        } else {
          wynik = (tab[od][kolumna] >= tab[osiowy][kolumna]) ? 1 : 0;
        }
        if (wynik != 0) {
          od++;
        } else {
          break;
        }
      }
      if (od < koniec) {
        pom = tab[od];
        tab[od] = tab[koniec];
        tab[koniec] = pom;
      }
    }
    pom = tab[od];
    tab[od] = tab[osiowy];
    tab[osiowy] = pom;
    if (od > odPocz) {
      sortujSzybkoTabWymiarT(tab, odPocz, od - 1, kolumna, rosnaco);
    }
    if (koniec < koniecPocz) {
      sortujSzybkoTabWymiarT(tab, koniec + 1, koniecPocz, kolumna, rosnaco);
    }
  }

  /**
   * Each of the ilosc passes walks from the last row to row 1, swapping out-of-order neighbours by
   * reference. Each pass carries the extreme remaining key to the front, so rows 0..ilosc-1 end
   * sorted. Example: keys [3,1,2], ilosc 1, ascending gives [1,3,2].
   */
  public static void sortujWstawianieTabNWymiarT(float[][] tab, int kolumna, int ilosc,
      boolean rosnaco) {
    float[] pom;
    int wynik;
    for (int i = 0; i < ilosc; i++) {
      for (int j = tab.length - 1; j > 0; j--) {
        wynik = 0;
        if (!rosnaco) {
          wynik = (tab[j][kolumna] > tab[j - 1][kolumna]) ? 1 : 0;
        }
        if (rosnaco) {
          wynik = (tab[j][kolumna] < tab[j - 1][kolumna]) ? 1 : 0;
        }

        if (wynik != 0) {
          pom = tab[j];
          tab[j] = tab[j - 1];
          tab[j - 1] = pom;
        }
      }
    }
  }

  /**
   * Sorts tab itself and returns it, unlike wstawianie, which returns a clone.
   */
  public static int[] sortujWstawianieTab(int[] tab, int od, int koniec, boolean rosnaco) {
    int pom;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od && (tab[j] < tab[j - 1] && rosnaco || tab[j] > tab[j - 1] && !rosnaco); j--) {
        pom = tab[j];
        tab[j] = tab[j - 1];
        tab[j - 1] = pom;
      }
    }
    return tab;
  }

  public static byte[] sortujWstawianieTab(byte[] tab, int od, int koniec, boolean rosnaco) {
    byte pom;
    for (int i = od; i <= koniec; i++) {
      for (int j = i; j > od && (tab[j] < tab[j - 1] && rosnaco || tab[j] > tab[j - 1] && !rosnaco); j--) {
        pom = tab[j];
        tab[j] = tab[j - 1];
        tab[j - 1] = pom;
      }
    }
    return tab;
  }

  /**
   * Reverses od..koniec through a temporary copy and returns tab. koniec equal to od-1 is an empty
   * range, so an empty array is left unchanged.
   */
  public static byte[] odwrocTablice(byte[] tab, int od, int koniec) {
    byte[] wynik = new byte[koniec - od + 1];
    int k = 0;
    for (int j = koniec; j >= od; j--) {
      wynik[k] = tab[j];
      k++;
    }
    k = 0;
    for (int i = (od); i <= koniec; i++) {
      tab[i] = wynik[k];
      k++;
    }
    return tab;
  }

  public static byte[] odwrocTablice(byte[] tab) {
    return odwrocTablice(tab, 0, tab.length - 1);
  }

  public static int[] odwrocTablice(int[] tab, int od, int koniec) {
    int[] wynik = new int[koniec - od + 1];
    int k = 0;
    for (int j = koniec; j >= od; j--) {
      wynik[k] = tab[j];
      k++;
    }
    k = 0;
    for (int i = (od); i <= koniec; i++) {
      tab[i] = wynik[k];
      k++;
    }
    return tab;
  }

  /**
   * Swaps row references from both ends; with an odd length the middle row stays.
   */
  public static void odwrocTablice(float[][] tab) {
    float[] pom;
    for (int i = 0; i < tab.length / 2; i++) {
      pom                           = tab[i];
      tab[i]                        = tab[tab.length - 1 - i];
      tab[tab.length - 1 - i]       = pom;
    }
  }

  public static int[] odwrocTablice(int[] tab) {
    return odwrocTablice(tab, 0, tab.length - 1);
  }

  public static int wskazPozycjeLiczby(byte[] tab, byte liczba) {
    for (int i = 0; i < tab.length; i++) {
      if (tab[i] == liczba) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Swaps the first occurrence of liczba with tab[pozycja]; if liczba is absent it returns false
   * and changes nothing.
   */
  public static boolean wstawLiczbeZamien(byte[] tab, byte liczba, int pozycja) {
    for (int i = 0; i < tab.length; i++) {
      if (tab[i] == liczba) {
        byte pom = tab[pozycja];
        tab[pozycja] = liczba;
        tab[i] = pom;
        return true;
      }
    }
    return false;
  }

  /**
   * Moves the first liczba to pozycja, shifting the elements between toward its old index so their
   * order is kept. Example: {5,6,7,8}, liczba 8, pozycja 1 gives {5,8,6,7}. Returns true whenever
   * liczba is found.
   */
  public static boolean wstawLiczbe(byte[] tab, byte liczba, int pozycja) {
    int indeks = -1;
    for (int i = 0; i < tab.length; i++) {
      if (tab[i] == liczba) {
        indeks = i;
        break;
      }
    }
    if (indeks != -1) {
      if (indeks > pozycja) {
        for (int i = indeks; i > pozycja; i--) {
          tab[i] = tab[i - 1];
        }
        tab[pozycja] = liczba;
      }
      if (indeks < pozycja) {
        for (int i = indeks; i < pozycja; i++) {
          tab[i] = tab[i + 1];
        }
        tab[pozycja] = liczba;
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * If liczba lies after pozycja, it takes pozycja, the gap it leaves shifts to pozycja2, and the
   * old tab[pozycja] fills that gap. Example: {1,2,3,4,5}, liczba 5, pozycja 0, pozycja2 2 gives
   * {5,2,1,3,4}. Otherwise it acts like wstawLiczbe.
   */
  public static boolean wstawLiczbePrzesun(byte[] tab, byte liczba, int pozycja, int pozycja2) {
    int indeks = -1;
    for (int i = 0; i < tab.length; i++) {
      if (tab[i] == liczba) {
        indeks = i;
        break;
      }
    }
    if (indeks != -1) {
      if (indeks < pozycja) {
        for (int i = indeks; i < pozycja; i++) {
          tab[i] = tab[i + 1];
        }
        tab[pozycja] = liczba;
      }
      if (indeks > pozycja) {
        byte pom = tab[pozycja];
        tab[pozycja] = tab[indeks];

        if (indeks > pozycja2) {
          for (int i = indeks; i > pozycja2; i--) {
            tab[i] = tab[i - 1];
          }
        }
        if (indeks < pozycja2) {
          for (int i = indeks; i < pozycja2; i++) {
            tab[i] = tab[i + 1];
          }
        }

        tab[pozycja2] = pom;
      }
      return true;

    } else {
      return false;
    }
  }

  // wstaw liczbe na pozycje z zakresu, gdzie sortowanie zachodzi
  public static boolean wstawLiczbeZakres(byte[] tab, byte liczba, int pozycja, int od) {
    // Searches from od only. Elements from pozycja up to the found index shift one place right and
    // liczba takes pozycja; the shift runs only when pozycja is before that index.
    int indeks = -1;
    for (int i = od; i < tab.length; i++) {
      if (tab[i] == liczba) {
        indeks = i;
        break;
      }
    }
    if (indeks != -1) {
      for (int i = indeks; i > pozycja; i--) {
        tab[i] = tab[i - 1];
      }
      tab[pozycja] = liczba;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Same result as wstawLiczbeZamien.
   */
  public static boolean podstawLiczbe(byte[] tab, byte liczba, int pozycja) {
    for (int i = 0; i < tab.length; i++) {
      if (tab[i] == liczba) {
        byte pom = tab[pozycja];
        tab[pozycja] = tab[i];
        tab[i] = pom;
        return true;
      }
    }
    return false;
  }

  /**
   * Regroups od..koniec by position, not by value: range element k gets bucket k % liczbaKubelkow.
   * The int row sort then orders by bucket, keeping positions within each bucket, and the values
   * are written back. Example: {10,20,30,40,50} with 2 buckets gives {10,30,50,20,40} ascending
   * and {20,40,10,30,50} descending. Zero buckets throw ArithmeticException.
   */
  public static void sortowanieKubelkowe(byte[] tab, int od, int koniec, int liczbaKubelkow, boolean rosnaco) {
    int[][] pary = new int[koniec - od + 1][2];
    int k = 0;
    for (int i = od; i <= koniec; i++) {
      pary[k][0] = tab[i];
      pary[k][1] = k % liczbaKubelkow;
      k++;
    }
    sortujTabWymiarT(pary, 1, rosnaco);
    k = 0;
    for (int i = od; i <= koniec; i++) {
      tab[i] = (byte) pary[k][0];
      k++;
    }

  }

}
