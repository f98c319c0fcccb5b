/*
 * Holds a colour scheme for the program's windows as one text field per painted element, plus a
 * scheme name. Each colour field stores text in "#rrggbb" form. pobierzSchematDomyslny builds the
 * default scheme by taking java.awt.Color values, some first passed through Kolor.wez with an
 * integer offset, and turning each into hex text with zwrocKolorString. Readers ask zwrocKolor for
 * a colour by the exact field name. It finds that field through reflection and decodes the stored
 * text back into an opaque Color. An unknown name, a field left null, or text that Color.decode
 * rejects comes back as black rather than as an exception.
 */
package WelneTix;

import java.awt.Color;
import java.lang.reflect.Field;

public class SchematKolorow 
{

  /**
   * Scheme name, not a colour. Asking zwrocKolor for this field makes Color.decode reject the text
   * "Domyślny", so the lookup returns black.
   */
  String okno_nazwa_schematu = "Domyślny";
  
  // WYGLĄD OKNA GŁÓWNEGO
  String okno_glowne_pasek_postepu;    // #EA6060
  String okno_glowne_lb_etykieta;      // #FFFF00
  String okno_glowne_lb_trafiono;      // jasno szary
  String okno_glowne_lb_trafionosys;
  String okno_glowne_lb_wytypowano;
  String okno_glowne_lb_wyniklos;
  String okno_glowne_lb_plus;
  String okno_glowne_lb_nrlos;
  String okno_glowne_lb_datalos;
  String okno_glowne_lb_stanbazy;      // #0000FF
  String okno_glowne_lb_nazwagry;
  String okno_glowne_lb_braksystemu;
  String okno_glowne_lb_braksystemu_tlo;
  String okno_glowne_lb_trendtypowan;
  String okno_glowne_lb_procentwyk;

  /**
   * Background, text and shadow entries of one widget are separate keys. Each is looked up and
   * changed on its own, with no link between them.
   */
  String okno_glowne_bt_przyciski_tlo;
  String okno_glowne_bt_przyciski;
  String okno_glowne_bt_przyciski_naw_tlo;
  String okno_glowne_pnl_etyk_tlo;
  String okno_glowne_pnl_etyk_cien;
  String okno_glowne_pnl_stan_bazy_cien;
  String okno_glowne_pnl_stan_bazy_tlo;
  String okno_glowne_kreska_pozioma;    //  #CF00C0
  String okno_glowne_pnl_szczegoly_sys;
  /**
   * The default for this field and for okno_glowne_pnl_szczegoly_sys are built from the same base
   * #4E4037 and the same offset 14.
   */
  String okno_glowne_pnl_nadrzedny1_tlo;//  #4E4037
  String okno_glowne_pnl_nadrzedny1_cien;// #75757C
  String okno_glowne_pnl_przyciskow_tlo;
  String okno_glowne_tab_sys_wygrane;     // "Zestawienie tablic wygranych"
  String okno_glowne_tab_sys_przegrane;   // "Zestawienie tablic spisanych na straty"
  /**
   * In the default scheme, okno_glowne_lb_trend_sredni and okno_glowne_lb_trendbrak are built from
   * the same base #FF6030 and offset 10. A change to one default does not carry over to the other.
   */
  String okno_glowne_lb_trend_wysoki;      // turkusowy
  String okno_glowne_lb_trend_sredni;
  String okno_glowne_lb_trend_niski;
  String okno_glowne_lb_trendbrak;
  
                                      

  // okno ilości typowań
  String okno_ilosc_typ_tlo;    // #C5C5B0
  String okno_ilosc_typ_tlo2;   // #C5C5E0
  String okno_ilosc_typ_lb_typowane;   // #5A18FF
  /**
   * pobierzSchematDomyslny never assigns this field. It stays null in the default scheme, so
   * Color.decode throws inside zwrocKolor and the lookup returns black.
   */
  String okno_ilosc_typ_lb_sys_grupowy;
  String okno_ilosc_typ_lb_ile_podrzedna;   // #5A18FF
  String okno_ilosc_typ_lb_ile_skreslanych;
  String okno_ilosc_typ_lb_cel_stawkowania;   // #5A18FF
  String okno_ilosc_typ_lb_parametry;
  String okno_ilosc_typ_lb_ilosc_komb;   // #CA5AD0
  /**
   * The hex notes beside fields give the colour handed to Color.decode or Kolor.wez in
   * pobierzSchematDomyslny. Where Kolor.wez is applied, the stored default is whatever that call
   * returns, converted to text.
   */
  String okno_ilosc_typ_cien;   // #B0B0C0
  // okno ustawienia typowania
  String okno_ustawienia_typowania_tlo;   // #9ADACA
  String okno_ustawienia_typowania_cien;   // #B0B0C0
  /**
   * For podklad1 and podklad3, the defaults in this window use the base #C0E0C0 with offset -40.
   * The options, systems, program-settings and print windows repeat this pairing.
   */
  String okno_ustawienia_typowania_podklad1;   // #C0E0C0
  /**
   * The default uses the base #908899 with offset 20. The same expression is written separately
   * for several podklad2 fields and for okno_systemy_rozmieszczenie_typow_podklad1.
   */
  String okno_ustawienia_typowania_podklad2;
  String okno_ustawienia_typowania_podklad3;   // #C0E0C0
  String okno_ustawienia_typowania_lb_sposob_typ;   // #000000
  String okno_ustawienia_typowania_lb_dodatkowe_liczby;   // #000000
  String okno_ustawienia_typowania_lb_filtrowanie;   // #000000
  String okno_ustawienia_typowania_stat_podstawowa;   // #000000
  String okno_ustawienia_typowania_stat_dodatkowa;
  
  // okno opcje typowań
  String okno_opcje_typowan_tlo;
  String okno_opcje_typowan_cien;   // #B0B0C0
  String okno_opcje_typowan_podklad1;   // #C0E0C0
  String okno_opcje_typowan_podklad2;
  String okno_opcje_typowan_podklad3;   // #C0E0C0
  String okno_opcje_typowan_lb_sposob_zmiany;

  // Okno Ustawień wybranki systemu
  String okno_systemy_sysgrupowy_podklad2;
  String okno_systemy_sysgrupowy_tlo;
  String okno_systemy_lb_sysgrupowy_info;
  String okno_systemy_sysgrupowy_lb_skreslenia;
  String okno_systemy_sysgrupowy_lb_kombinacje;
  String okno_systemy_sysgrupowy_lb_systemy;
  String okno_systemy_sysgrupowy_cien;       // #B0B0C0
  // Okno Ustawień typowań stawkowanych
  String okno_systemy_stawkowany_podklad2;
  String okno_systemy_stawkowany_tlo;
  String okno_systemy_lb_stawkowany_info;
  String okno_systemy_stawkowany_cien;       // #B0B0C0
  // Okno Ustawień rozmieszczenia typów
  String okno_systemy_rozmieszczenie_typow_podklad1;
  String okno_systemy_rozmieszczenie_typow_tlo;
  String okno_systemy_rozmieszczenie_typow_lb_info;       //  #000000
  String okno_systemy_rozmieszczenie_typow_cien;          // #B0B0C0 (zwykły)
  // Okno Edycji stref
  String okno_systemy_edycja_stref_tlo;
  String okno_systemy_edycja_stref_cien;                   //  #B0B0C0
  // Okno Rozwiniętych Ustawień Systemów
  String okno_systemy_podklad1;     // #C0E0C0
  String okno_systemy_podklad2;
  String okno_systemy_podklad3;
  String okno_systemy_tlo;
  String okno_systemy_strefy;
  String okno_systemy_ilosc_komb;
  /**
   * The default is Color.GRAY stored directly, which zwrocKolorString writes as "#808080".
   */
  String okno_systemy_obramowanie; // #808080   
  String okno_systemy_lb_etykieta; // #000000
  String okno_systemy_cien;      //   #B0B0C0   
   
  // okno ustawień programu
  String okno_ustawienia_programu_tlo;
  String okno_ustawienia_programu_podklad1;
  String okno_ustawienia_programu_podklad2;
  String okno_ustawienia_programu_podklad3;

  String okno_ustawienia_programu_lb_cena_zakladu;
  String okno_ustawienia_programu_lb_symbol_waluty;
  String okno_ustawienia_programu_lb_zapis_ustawien;
  String okno_ustawienia_programu_lb_ustawienia_gry;
  String okno_ustawienia_programu_lb_nortara;
  String okno_ustawienia_programu_lb_ustawienia_globalne;
  String okno_ustawienia_programu_lb_stw_saldo_wygranej;
  String okno_ustawienia_programu_lb_adres_strony;
  
  String okno_ustawienia_programu_lb_stw_wspolczynnik_wygranej;
  String okno_ustawienia_programu_lb_stw_kwota_do_wygrania;  
  String okno_ustawienia_programu_lb_stw_co_ile_zakladow;
  
  String okno_ustawienia_programu_lb_stawka_wygranych;
  String okno_ustawienia_programu_lb_wygrana;
  /**
   * Unlike most labels in this window, which default to plain black, this entry defaults to
   * Kolor.wez(Color.BLUE, -70).
   */
  String okno_ustawienia_programu_tf_adres_strony;
  String okno_ustawienia_programu_cien;      // #B0B0C0

  String okno_baza_wynikow_cien;
  String okno_baza_wynikow_podklad1;
  String okno_baza_wynikow_podklad2;
  String okno_baza_wynikow_podklad3;

  /**
   * The default puts blue header text on Color.LIGHT_GRAY, which is (192,192,192), stored as
   * "#c0c0c0".
   */
  String okno_baza_wynikow_naglowki_tab;
  String okno_baza_wynikow_naglowki_tab_tlo;
  String okno_baza_wynikow_tekst_tab;
  
  // Okno prezentacji statystyki
  String okno_galtenia_cien;
  String okno_galtenia_tlo;
  String okno_galtenia_podklad1;
  String okno_galtenia_podklad2;

  String okno_galtenia_tabela_wiersz_tlo;
  String okno_galtenia_tabela_wiersz_kolor;
  // Okno korekty statystyki
  String okno_popraw_statystyke_cien;    // #B0B0C0
  String okno_popraw_statystyke_podklad1;    // #A06090
  String okno_popraw_statystyke_podklad2;
  String okno_popraw_statystyke_etykieta_kolor;
  String okno_popraw_statystyke_etykieta_tlo;
  String okno_popraw_statystyke_pasek;
  String okno_popraw_statystyke_pasek_postep;
  
  // Okno podglądu systemu
  String okno_podglad_systemu_cien;    //#B0B0C0
  String okno_podglad_systemu_tlo;
  /**
   * Each entry colours one kind of table cell in the system preview. They are separate keys, so
   * two kinds can be given the same colour without affecting each other.
   */
  String okno_podglad_systemu_tabela_zaznaczenie;
  String okno_podglad_systemu_tabela_trafienie;
  String okno_podglad_systemu_tabela_pewniak;
  String okno_podglad_systemu_tabela_losowa;
  String okno_podglad_systemu_tabela_wygrana;
  String okno_podglad_systemu_tabela_kolumna_lp;
  String okno_podglad_systemu_podsumowanie_tlo;
  
  // Okno Podglądu stref
  String okno_podglad_stref_cien; // #B0B0C0
  String okno_podglad_stref_tlo;
  String okno_podglad_stref_etykieta;
  String okno_podglad_stref_etykieta_tlo; // #000000
  String okno_podglad_stref_tekst; // #000000
  String okno_podglad_stref_tekst_tlo; // #FFFFFF
  
  
  // Okno Gwarancji
  String okno_gwarancja_cien; // #B0B0C0
  String okno_gwarancja_podklad1;
  String okno_gwarancja_etykieta;
  String okno_gwarancja_etykieta_tlo;
  
  String okno_gwarancja_tabela_tlo;
  String okno_gwarancja_tabela_kolumna_typ_tlo;
  
  
  // Okno Rozpiętości
  String okno_rozpietosc_cien; // #B0B0C0
  String okno_rozpietosc_tlo;
  String okno_rozpietosc_tabela_wiersz_naglowek_tlo;
  String okno_rozpietosc_tabela_wiersz_licznosc_tlo;
  
  // Okno Wydruku Systemu
  String okno_wydruk_systemu_cien; //   #B0B0C0  gwarancja_cien
  String okno_wydruk_systemu_tlo; //    gwarancja_podklad_tlo
  String okno_wydruk_systemu_podklad; //  ustawienia_typowania_podklad1
  String okno_wydruk_systemu_podklad2; // okno_ustawienia_typowania_podklad2 (dla komunikatów)
  String okno_wydruk_systemu_podklad3; // okno_ustawienia_typowania_podklad3 (dla etykiet)
  
  /**
   * Colours for the print layout: the whole plan, the coupon and page fills and outlines, the
   * ruler, and a square. Each default is a plain Color except the plan and the square, which go
   * through Kolor.wez.
   */
  String okno_wydruk_systemu_plan_calosc;
  String okno_wydruk_systemu_plan_kuponu; // #FFFFFF 
  String okno_wydruk_systemu_zarys_kuponu;
  String okno_wydruk_systemu_plan_strony; //#FFFFFF
  String okno_wydruk_systemu_zarys_strony;
  String okno_wydruk_systemu_linijka_kontur; // #000000
  String okno_wydruk_systemu_linijka_tlo; // #FFFF00
  String okno_wydruk_systemu_kwadrat;
  
  
  // Okno wyboru gry
  String okno_wybor_gry_cien;
  String okno_wybor_gry_kolor_wew;
  String okno_wybor_gry_kolor_wew2;
  String okno_wybor_gry_kolor_tlo;
  String okno_wybor_gry_etykieta_tlo;
  String okno_wybor_gry_etykieta;
  String okno_wybor_gry_tekst;
  
  
  /**
   * Summary-window colours. Their defaults are set at the end of pobierzSchematDomyslny.
   */
  String okno_podsumowanie_karty_tlo;
  String okno_podsumowanie_nortara_tlo;
  String okno_podsumowanie_nortara_nr_tlo;
  String okno_podsumowanie_nortara_saldo_tlo;
  String okno_podsumowanie_nortara_stawka_tlo;
  String okno_podsumowanie_nortara_wygrana_tlo;
  String okno_podsumowanie_etykiety_tabel_tlo;
  String okno_podsumowanie_trafienia_uwzglednione;
  String okno_podsumowanie_nortara_kolor_tekstu;
  
  String okno_podsumowanie_portfel_kolor_tekstu;
  
  String okno_podsumowanie_trafienia_pominiete;
  String okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu;
  String okno_podsumowanie_etykiety_kolor_tla;
  String okno_podsumowanie_galtenia_analizy;
  String okno_podsumowanie_galtenia_analizy_tlo;
  String okno_podsumowanie_galtenia_analizy_tlo2;
  String okno_podsumowanie_galtenia_przerw_brak_tlo;
  String okno_podsumowanie_przedzialy_ustawienia_tlo;
  
  String okno_podsumowanie_typowanie_szczegoly;
  String okno_podsumowanie_typowanie_szczegoly_tlo;
  String okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo;
  String okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo;
  String okno_podsumowanie_oszacowany_wydatek;
  String okno_podsumowanie_oszacowana_wygrana;
  String okno_podsumowanie_oszacowane_saldo;
  
  String okno_podsumowanie_tlo;
  String okno_podsumowanie_wybor_od_losowania_do_losowania;
  String okno_podsumowanie_pasek_informacyjny_tlo;
  String okno_podsumowanie_panel_kart_tlo;
  String okno_podsumowanie_panele_tlo;
  String okno_podsumowanie_pasek_wybor_losowan_tlo;
  
  
  
  
  /**
   * Looks up a colour by the exact name of a field on this instance. It scans the fields
   * SchematKolorow declares, takes the one whose name equals adres_pola, reads that field's text
   * from this object and decodes it. Example: in the default scheme, "okno_glowne_lb_stanbazy"
   * holds "#0000ff" and yields Color(0,0,255). An unknown name, a null field, non-hex text or a
   * null adres_pola all return Color.BLACK, so a missing colour shows as black.
   */
  public Color zwrocKolor( String adres_pola )
  {
    // Przeglądanie przez JAVA REFLECTION wszystkich pól w klasie
    Class daneKlasy = SchematKolorow.class;
    // getDeclaredFields on SchematKolorow.class lists only the fields declared here, including
    // okno_nazwa_schematu, and none added by a subclass. Field names are unique within one class,
    // so at most one field can match.
    Field [] polaKlasy = daneKlasy.getDeclaredFields();
            
    for( Field pole : polaKlasy )
    {
      // Matching is case-sensitive: "OKNO_GLOWNE_LB_ETYKIETA" matches nothing and returns black.
      // When adres_pola is null, equals returns false and && skips the right side, so toLowerCase
      // is never called on null.
      if( pole.getName().equals(adres_pola) && pole.getName().toLowerCase().equals(adres_pola.toLowerCase()) )
      {
        try
        {
          // pole.get(this) reads the value on this instance without setAccessible, because the
          // reading code is the declaring class itself. Color.decode parses through
          // Integer.decode, so "#ffc800" becomes Color(255,200,0) with alpha 255, and lowercase or
          // uppercase hex digits both work.
          return Color.decode((String)(pole.get(this)));
        }
        
        catch( Exception e )
        {
          // Reached when the field is null, which makes decode throw NullPointerException, or when
          // its text is not a number, as with the scheme name. The exception is dropped, so a
          // broken value and a stored "#000000" give the caller the same result.
          return Color.BLACK;
        }
      }
    }
    
    // Reached only when no declared field carries the requested name. An empty string and null
    // both end here.
    return Color.BLACK;
  }
  
  
  // Metoda pobiera domyślny schemat kolorów.
  
  public static SchematKolorow pobierzSchematDomyslny()
  {
    // Each call builds a fresh instance, so a caller can change the returned scheme without
    // affecting later defaults. Every colour is stored by passing a Color through
    // zwrocKolorString, giving lowercase "#rrggbb" text. okno_nazwa_schematu keeps its initializer
    // value.
    SchematKolorow schemat = new SchematKolorow();
    
    // WYGLĄD OKNA GŁÓWNEGO
    schemat.okno_glowne_pasek_postepu =  zwrocKolorString(Color.decode("#EA6060"));    // #EA6060
    // Color.YELLOW is (255,255,0) and is stored as "#ffff00". The same text is used by the other
    // plain-yellow entries below.
    schemat.okno_glowne_lb_etykieta = zwrocKolorString(Color.YELLOW);      // #FFFF00
    schemat.okno_glowne_lb_trafiono =  zwrocKolorString(Kolor.wez(Color.WHITE,-10));      // jasno szary
    schemat.okno_glowne_lb_trafionosys =  zwrocKolorString(Kolor.wez(Color.ORANGE,10));
    schemat.okno_glowne_lb_wytypowano =  zwrocKolorString(Color.YELLOW);
    
    schemat.okno_glowne_lb_wyniklos =  zwrocKolorString(Color.GREEN);
    schemat.okno_glowne_lb_plus =  zwrocKolorString(Color.GREEN);
    schemat.okno_glowne_lb_nrlos =  zwrocKolorString(Color.decode("#00B0A0"));
    schemat.okno_glowne_lb_datalos =  zwrocKolorString(Color.ORANGE);
    schemat.okno_glowne_lb_stanbazy =  zwrocKolorString(Color.BLUE);      // #0000FF
    // Color.decode("#000000") has the same RGB as Color.BLACK. Here it still passes through
    // Kolor.wez with offset 0, so the stored value is that call's result.
    schemat.okno_glowne_lb_nazwagry =  zwrocKolorString(Kolor.wez(Color.decode("#000000"),0));
    schemat.okno_glowne_lb_braksystemu =  zwrocKolorString(Kolor.wez(Color.BLACK,20));
    
    schemat.okno_glowne_lb_braksystemu_tlo =  zwrocKolorString(Kolor.wez(Color.YELLOW,-20));
                                         
    schemat.okno_glowne_lb_trendtypowan =  zwrocKolorString(Kolor.wez(Color.RED,20));
    schemat.okno_glowne_lb_procentwyk =  zwrocKolorString(Color.YELLOW);

    schemat.okno_glowne_bt_przyciski_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#F9EACD"),-10));
    schemat.okno_glowne_bt_przyciski =  zwrocKolorString(Kolor.wez(Color.BLUE,-60));
    // Color.ORANGE is (255,200,0) and is stored as "#ffc800".
    schemat.okno_glowne_bt_przyciski_naw_tlo =  zwrocKolorString(Color.ORANGE);
    schemat.okno_glowne_pnl_etyk_tlo =  zwrocKolorString(Color.BLUE);
    schemat.okno_glowne_pnl_etyk_cien =  zwrocKolorString(Color.decode("#704059"));
    schemat.okno_glowne_pnl_stan_bazy_cien =  zwrocKolorString(Kolor.wez(Color.ORANGE,-7));
    // Kolor.wez is applied twice, first with offset 0 and then with -20 on the first call's
    // output. The stored text comes from the outer call.
    schemat.okno_glowne_pnl_stan_bazy_tlo =  zwrocKolorString(Kolor.wez(Kolor.wez(Color.ORANGE,0),-20));
    
    schemat.okno_glowne_kreska_pozioma = zwrocKolorString(Kolor.wez(Color.decode("#CF00C0"),0));    //  #CF00C0
    schemat.okno_glowne_pnl_szczegoly_sys = zwrocKolorString(Kolor.wez(Color.decode("#4E4037"),14));
    schemat.okno_glowne_pnl_nadrzedny1_tlo = zwrocKolorString(Kolor.wez(Color.decode("#4E4037"),14));//  #4E4037
    schemat.okno_glowne_pnl_nadrzedny1_cien = zwrocKolorString(Kolor.wez(Color.decode("#75757C"),-3));// #75757C
    schemat.okno_glowne_pnl_przyciskow_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#C04579"),-10));  // #C04579
    
    schemat.okno_glowne_tab_sys_wygrane =  zwrocKolorString(Color.YELLOW);     // "Zestawienie tablic wygranych"
    // Color.PINK is (255,175,175), so 175 becomes "af" and the stored text is "#ffafaf".
    schemat.okno_glowne_tab_sys_przegrane =  zwrocKolorString(Color.PINK);   // "Zestawienie tablic spisanych na straty"
                                    
    // Color.CYAN is (0,255,255). Its single zero channel is padded to "00" before the offset
    // result is written.
    schemat.okno_glowne_lb_trend_wysoki =  zwrocKolorString(Kolor.wez(Color.CYAN,-25));      // turkusowy
    schemat.okno_glowne_lb_trend_sredni =  zwrocKolorString(Kolor.wez(Color.decode("#FF6030"),10));
    schemat.okno_glowne_lb_trend_niski =  zwrocKolorString(Kolor.wez(Color.decode("#FFB060"),10));
    schemat.okno_glowne_lb_trendbrak =  zwrocKolorString(Kolor.wez(Color.decode("#FF6030"),10));
    

    // okno ilości typowań
    schemat.okno_ilosc_typ_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#C5C5B0"),0));    // #C5C5B0
    schemat.okno_ilosc_typ_tlo2 =  zwrocKolorString(Kolor.wez(Color.decode("#C5C5E0"),5));   // #C5C5E0
    // This and the next three labels store the identical text "#5a18ff", decoded directly without
    // Kolor.wez. Each is still a separate key and can be changed on its own.
    schemat.okno_ilosc_typ_lb_typowane =  zwrocKolorString(Color.decode("#5A18FF"));   // #5A18FF
    schemat.okno_ilosc_typ_lb_ile_podrzedna =  zwrocKolorString(Color.decode("#5A18FF"));   // #5A18FF
    schemat.okno_ilosc_typ_lb_ile_skreslanych =  zwrocKolorString(Color.decode("#5A18FF"));
    schemat.okno_ilosc_typ_lb_cel_stawkowania =  zwrocKolorString(Color.decode("#5A18FF"));   // #5A18FF
    schemat.okno_ilosc_typ_lb_parametry =  zwrocKolorString(Kolor.wez(Color.BLUE,-40));
    schemat.okno_ilosc_typ_lb_ilosc_komb =  zwrocKolorString(Kolor.wez(Color.decode("#CA5AD0"),-50));   // #CA5AD0
    // #B0B0C0 decodes to (176,176,192) and is stored as "#b0b0c0". Every _cien default from here
    // to the end of the method uses this same direct value.
    schemat.okno_ilosc_typ_cien =  zwrocKolorString(Color.decode("#B0B0C0"));   // #B0B0C0
    // okno ustawienia typowania
    schemat.okno_ustawienia_typowania_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#9ADACA"),-5));   // #9ADACA
    schemat.okno_ustawienia_typowania_cien =  zwrocKolorString(Color.decode("#B0B0C0"));   // #B0B0C0
    schemat.okno_ustawienia_typowania_podklad1 =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));   // #C0E0C0
    schemat.okno_ustawienia_typowania_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20));   // #908899
    schemat.okno_ustawienia_typowania_podklad3 =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));   // #C0E0C0
    // Color.BLACK is stored as "#000000". A lookup of these labels therefore looks the same as a
    // lookup that fell back to black.
    schemat.okno_ustawienia_typowania_lb_sposob_typ =  zwrocKolorString(Color.BLACK);   // #000000
    schemat.okno_ustawienia_typowania_lb_dodatkowe_liczby =  zwrocKolorString(Color.BLACK);   // #000000
    schemat.okno_ustawienia_typowania_lb_filtrowanie =  zwrocKolorString(Color.BLACK);   // #000000
    schemat.okno_ustawienia_typowania_stat_podstawowa =  zwrocKolorString(Color.BLACK);   // #000000
    schemat.okno_ustawienia_typowania_stat_dodatkowa =  zwrocKolorString(Color.BLACK);
    
    // okno opcje typowań
    schemat.okno_opcje_typowan_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#9ADACA"),-5));   // #9ADACA
    schemat.okno_opcje_typowan_cien =  zwrocKolorString(Color.decode("#B0B0C0"));   // #B0B0C0
    schemat.okno_opcje_typowan_podklad1 =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));   // #C0E0C0
    schemat.okno_opcje_typowan_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20));   // #908899
    schemat.okno_opcje_typowan_podklad3 =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));   // #C0E0C0
    schemat.okno_opcje_typowan_lb_sposob_zmiany =  zwrocKolorString(Color.BLACK);

    // Okno Ustawień wybranki systemu
    schemat.okno_systemy_sysgrupowy_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20));
    schemat.okno_systemy_sysgrupowy_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#9ACADA"),-5));      // #9ACADA
    schemat.okno_systemy_lb_sysgrupowy_info =  zwrocKolorString(Color.BLACK);
    schemat.okno_systemy_sysgrupowy_lb_skreslenia =  zwrocKolorString(Color.BLACK);
    schemat.okno_systemy_sysgrupowy_lb_kombinacje =  zwrocKolorString(Color.BLACK);
    schemat.okno_systemy_sysgrupowy_lb_systemy =  zwrocKolorString(Color.BLACK);
    schemat.okno_systemy_sysgrupowy_cien =  zwrocKolorString(Color.decode("#B0B0C0"));       // #B0B0C0
    // Okno Ustawień typowań stawkowanych
    schemat. okno_systemy_stawkowany_podklad2=  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20));
    schemat. okno_systemy_stawkowany_tlo=  zwrocKolorString(Kolor.wez(Color.decode("#9ADACA"),-6));
    schemat. okno_systemy_lb_stawkowany_info=  zwrocKolorString(Color.BLACK);
    schemat. okno_systemy_stawkowany_cien=  zwrocKolorString(Color.decode("#B0B0C0"));       // #B0B0C0
    // Okno Ustawień rozmieszczenia typów
    schemat.okno_systemy_rozmieszczenie_typow_podklad1 =  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20));
    schemat.okno_systemy_rozmieszczenie_typow_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#9ADACA"),-6));
    schemat.okno_systemy_rozmieszczenie_typow_lb_info =  zwrocKolorString(Color.BLACK);       //  #000000
    schemat.okno_systemy_rozmieszczenie_typow_cien =  zwrocKolorString(Color.decode("#B0B0C0")); // #B0B0C0 (zwykły)
    // Okno Edycji stref
    schemat.okno_systemy_edycja_stref_tlo =  zwrocKolorString(Kolor.wez(Color.GRAY,40));
    schemat.okno_systemy_edycja_stref_cien =  zwrocKolorString(Color.decode("#B0B0C0"));                   //  #B0B0C0
    // Okno Rozwiniętych Ustawień Systemów
    schemat.okno_systemy_podklad1=  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));     // #C0E0C0
    schemat.okno_systemy_podklad2=  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20));
    schemat.okno_systemy_podklad3=  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));
    schemat.okno_systemy_tlo=  zwrocKolorString(Kolor.wez(Color.decode("#9ADACA"),-5));
    schemat.okno_systemy_strefy=  zwrocKolorString(Kolor.wez(Color.RED,-20));
    schemat.okno_systemy_ilosc_komb =  zwrocKolorString(Color.WHITE);
    schemat.okno_systemy_obramowanie =  zwrocKolorString(Color.GRAY); // #808080   
    schemat.okno_systemy_lb_etykieta =  zwrocKolorString(Color.BLACK); // #000000
    schemat.okno_systemy_cien =  zwrocKolorString(Color.decode("#B0B0C0"));      //   #B0B0C0   
    
    // okno ustawień programu
    schemat.okno_ustawienia_programu_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-10));
    schemat.okno_ustawienia_programu_podklad1=  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));
    schemat.okno_ustawienia_programu_podklad2=  zwrocKolorString(Kolor.wez(Color.decode("#A0AA9A"),0));
    schemat.okno_ustawienia_programu_podklad3=  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40));

    schemat.okno_ustawienia_programu_lb_cena_zakladu=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_symbol_waluty=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_zapis_ustawien=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_ustawienia_gry=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_nortara=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_ustawienia_globalne=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_stw_saldo_wygranej=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_adres_strony=  zwrocKolorString(Color.BLACK);
    
    schemat.okno_ustawienia_programu_lb_stw_wspolczynnik_wygranej=  zwrocKolorString(Color.BLACK);
    schemat.okno_ustawienia_programu_lb_stw_kwota_do_wygrania=   zwrocKolorString(Color.BLACK); 
    schemat.okno_ustawienia_programu_lb_stw_co_ile_zakladow=  zwrocKolorString(Color.BLACK);
    
    schemat.okno_ustawienia_programu_lb_stawka_wygranych =  zwrocKolorString(Color.BLACK);
    // Unlike the black labels around it, this label defaults to plain blue, "#0000ff".
    schemat.okno_ustawienia_programu_lb_wygrana =  zwrocKolorString(Color.BLUE);
    schemat.okno_ustawienia_programu_tf_adres_strony =  zwrocKolorString(Kolor.wez(Color.BLUE,-70));
    schemat.okno_ustawienia_programu_cien =  zwrocKolorString(Color.decode("#B0B0C0"));      // #B0B0C0

    schemat.okno_baza_wynikow_cien =  zwrocKolorString(Color.decode("#B0B0C0"));
    schemat.okno_baza_wynikow_podklad1 =  zwrocKolorString(Kolor.wez(Color.decode("#A0B0C0"),10));
    schemat.okno_baza_wynikow_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#A0B0C0"),30));
    schemat.okno_baza_wynikow_podklad3 =  zwrocKolorString(Kolor.wez(Color.decode("#C0D0C0"),20));

    schemat.okno_baza_wynikow_naglowki_tab =  zwrocKolorString(Color.BLUE);
    schemat.okno_baza_wynikow_naglowki_tab_tlo =  zwrocKolorString(Color.LIGHT_GRAY);
    // Table text defaults to Color.RED, stored as "#ff0000".
    schemat.okno_baza_wynikow_tekst_tab =  zwrocKolorString(Color.RED);

    // Okno prezentacji statystyki
    schemat.okno_galtenia_cien =  zwrocKolorString(Color.decode("#B0B0C0"));
    // The background and podklad1 of this window are built from the same base #ACBABA and offset
    // 10.
    schemat.okno_galtenia_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#ACBABA"),10));
    schemat.okno_galtenia_podklad1 =  zwrocKolorString(Kolor.wez(Color.decode("#ACBABA"),10));
    schemat.okno_galtenia_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#AAAABA"),-30));

    schemat.okno_galtenia_tabela_wiersz_tlo  =  zwrocKolorString(Kolor.wez(Color.decode("#CAC7C8"),10));
    schemat.okno_galtenia_tabela_wiersz_kolor  =  zwrocKolorString(Kolor.wez(Color.decode("#AAAAD8"),-70));
    // Okno korekty statystyki
    schemat.okno_popraw_statystyke_cien =  zwrocKolorString(Color.decode("#B0B0C0"));    // #B0B0C0
    schemat.okno_popraw_statystyke_podklad1 =  zwrocKolorString(Color.decode("#A06090"));    // #A06090
    // The same base as podklad1 is used, but podklad1 is stored directly while this one goes
    // through Kolor.wez with offset 40.
    schemat.okno_popraw_statystyke_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#A06090"),40));
    schemat.okno_popraw_statystyke_etykieta_kolor =  zwrocKolorString(Kolor.wez(Color.YELLOW,-70));
    schemat.okno_popraw_statystyke_etykieta_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#80A3D4"),-10));
    schemat.okno_popraw_statystyke_pasek =  zwrocKolorString(Color.GREEN);
    schemat.okno_popraw_statystyke_pasek_postep =  zwrocKolorString(Kolor.wez(Color.BLUE,50));
    
    // Okno podglądu systemu
    schemat.okno_podglad_systemu_cien =  zwrocKolorString(Color.decode("#B0B0C0"));    //#B0B0C0
    // The base #BADACA with offset -15 is repeated for the system-preview, zone-preview,
    // guarantee, span and print window backgrounds, each written as its own expression.
    schemat.okno_podglad_systemu_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#BADACA"),-15));
    schemat.okno_podglad_systemu_tabela_zaznaczenie =  zwrocKolorString(Kolor.wez(Color.BLUE,80));
    schemat.okno_podglad_systemu_tabela_trafienie =  zwrocKolorString(Color.YELLOW);
    schemat.okno_podglad_systemu_tabela_pewniak =  zwrocKolorString(Kolor.wez(Color.decode("#AAFFAA"),0));
    schemat.okno_podglad_systemu_tabela_losowa =  zwrocKolorString(Kolor.wez(Color.decode("#FFCCAE"),0));
    schemat.okno_podglad_systemu_tabela_wygrana =  zwrocKolorString(Kolor.wez(Color.ORANGE,20));
    // Color.MAGENTA is (255,0,255) before Kolor.wez applies the offset 100.
    schemat.okno_podglad_systemu_tabela_kolumna_lp =  zwrocKolorString(Kolor.wez(Color.MAGENTA,100));
    schemat.okno_podglad_systemu_podsumowanie_tlo =  zwrocKolorString(Kolor.wez(Color.YELLOW,-20));
    
    // Okno Podglądu stref
    schemat.okno_podglad_stref_cien =  zwrocKolorString(Color.decode("#B0B0C0")); // #B0B0C0
    schemat.okno_podglad_stref_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#BADACA"),-15));
    schemat.okno_podglad_stref_etykieta =  zwrocKolorString(Kolor.wez(Color.BLUE,-10));
    schemat.okno_podglad_stref_etykieta_tlo =  zwrocKolorString(Color.BLACK); // #000000
    schemat.okno_podglad_stref_tekst =  zwrocKolorString(Color.BLACK); // #000000
    // Color.WHITE is stored as "#ffffff".
    schemat.okno_podglad_stref_tekst_tlo =  zwrocKolorString(Color.WHITE); // #FFFFFF
    
    
    // Okno Gwarancji
    schemat.okno_gwarancja_cien =  zwrocKolorString(Color.decode("#B0B0C0")); // #B0B0C0
    schemat.okno_gwarancja_podklad1 =  zwrocKolorString(Kolor.wez(Color.decode("#BADACA"),-15));
    schemat.okno_gwarancja_etykieta =  zwrocKolorString(Kolor.wez(Color.BLUE,10));
    schemat.okno_gwarancja_etykieta_tlo =  zwrocKolorString(Color.BLACK);
    
    schemat.okno_gwarancja_tabela_tlo =  zwrocKolorString(Color.WHITE);
    schemat.okno_gwarancja_tabela_kolumna_typ_tlo =  zwrocKolorString(Color.PINK);
    
    
    // Okno Rozpiętości
    schemat.okno_rozpietosc_cien =  zwrocKolorString(Color.decode("#B0B0C0")); // #B0B0C0
    schemat.okno_rozpietosc_tlo  =  zwrocKolorString(Kolor.wez(Color.decode("#BADACA"),-15));
    
    schemat.okno_rozpietosc_tabela_wiersz_naglowek_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#A0A090"),0));
    schemat.okno_rozpietosc_tabela_wiersz_licznosc_tlo =  zwrocKolorString(Color.CYAN);
    
    // Okno Wydruku Systemu
    schemat.okno_wydruk_systemu_cien =  zwrocKolorString(Color.decode("#B0B0C0")); //   #B0B0C0  gwarancja_cien
    // These four defaults repeat the expressions of the fields named beside them rather than
    // referring to those fields. Editing one default leaves its counterpart unchanged.
    schemat.okno_wydruk_systemu_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#BADACA"),-15)); //    gwarancja_podklad_tlo
    schemat.okno_wydruk_systemu_podklad =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40)); //  ustawienia_typowania_podklad1
    schemat.okno_wydruk_systemu_podklad2 =  zwrocKolorString(Kolor.wez(Color.decode("#908899"),20)); // okno_ustawienia_typowania_podklad2 (dla komunikatów)
    schemat.okno_wydruk_systemu_podklad3 =  zwrocKolorString(Kolor.wez(Color.decode("#C0E0C0"),-40)); // okno_ustawienia_typowania_podklad3 (dla etykiet)
    
    // Color.BLACK with offset 100 through Kolor.wez. The stored text is whatever that call
    // returns.
    schemat.okno_wydruk_systemu_plan_calosc =  zwrocKolorString(Kolor.wez(Color.BLACK,100));
    schemat.okno_wydruk_systemu_plan_kuponu =  zwrocKolorString(Color.WHITE); 
    schemat.okno_wydruk_systemu_zarys_kuponu =  zwrocKolorString(Color.RED);
    schemat.okno_wydruk_systemu_plan_strony =  zwrocKolorString(Color.WHITE); //#FFFFFF
    schemat.okno_wydruk_systemu_zarys_strony =  zwrocKolorString(Color.BLACK);
    schemat.okno_wydruk_systemu_linijka_kontur =  zwrocKolorString(Color.BLACK); // #000000
    schemat.okno_wydruk_systemu_linijka_tlo =  zwrocKolorString(Color.YELLOW); // #FFFF00
    schemat.okno_wydruk_systemu_kwadrat =  zwrocKolorString(Kolor.wez(Color.CYAN,-40));
    
    
    // Okno wyboru gry
    schemat.okno_wybor_gry_cien =  zwrocKolorString(Color.decode("#B0B0C0"));  //#B0B0C0
    // +15 is the same offset as 15. The sign is only written out.
    schemat.okno_wybor_gry_kolor_wew =  zwrocKolorString(Kolor.wez(Color.decode("#98A4C0"),+15));
    schemat.okno_wybor_gry_kolor_wew2 =  zwrocKolorString(Kolor.wez(Color.decode("#C3C8E3"),-10));
    schemat.okno_wybor_gry_kolor_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#857873"),-5)); // #857873
    schemat.okno_wybor_gry_etykieta_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#FFEFEF"),-5)); // #FFEFEF
    schemat.okno_wybor_gry_etykieta =  zwrocKolorString(Kolor.wez(Color.decode("#FF0000"),-5)); // #FF0000
    schemat.okno_wybor_gry_tekst =  zwrocKolorString(Color.BLACK);
    
    
    // Summary-window defaults start here. Most are either a plain Color or a base colour put
    // through Kolor.wez with a small offset.
    schemat.okno_podsumowanie_karty_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#C8D5DF"),6)); // #C8D5DF  (tło kart podsumowujących stan gracza)
    schemat.okno_podsumowanie_nortara_tlo =  zwrocKolorString(Color.YELLOW); // YELLOW
    schemat.okno_podsumowanie_nortara_nr_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#C0A5D8"),20)); // #C0A5D8
    schemat.okno_podsumowanie_nortara_saldo_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#A1B5DC"),5)); // #A1B5DC
    schemat.okno_podsumowanie_nortara_stawka_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#A2C1A4"),15)); // #A2C1A4
    schemat.okno_podsumowanie_nortara_wygrana_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#D2D2A0"),5)); // #D2D2A0
    schemat.okno_podsumowanie_etykiety_tabel_tlo =  zwrocKolorString(Color.ORANGE);
    // Counted hits default to blue, "#0000ff", and skipped hits further down to red, "#ff0000".
    schemat.okno_podsumowanie_trafienia_uwzglednione =  zwrocKolorString(Color.BLUE); // #0000FF
    schemat.okno_podsumowanie_nortara_kolor_tekstu =  zwrocKolorString(Color.BLACK); // BLACK
    
    schemat.okno_podsumowanie_portfel_kolor_tekstu =  zwrocKolorString(Kolor.wez(Color.decode("#732486"),-20)); // #732486
    
    schemat.okno_podsumowanie_trafienia_pominiete =  zwrocKolorString(Color.RED);
    schemat.okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu =  zwrocKolorString(Color.decode("#BE9B23")); // #BE9B23
    schemat.okno_podsumowanie_etykiety_kolor_tla =  zwrocKolorString(Color.YELLOW);
    schemat.okno_podsumowanie_galtenia_analizy =  zwrocKolorString(Kolor.wez(Color.decode("#000000"),0));
    schemat.okno_podsumowanie_galtenia_analizy_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#E0E0E0"),0));
    // okno_podsumowanie_galtenia_analizy_tlo2 and okno_podsumowanie_galtenia_przerw_brak_tlo are
    // both built from #F0E0E0 through Kolor.wez with offset 0.
    schemat.okno_podsumowanie_galtenia_analizy_tlo2 =  zwrocKolorString(Kolor.wez(Color.decode("#F0E0E0"),0));
    schemat.okno_podsumowanie_galtenia_przerw_brak_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#F0E0E0"),0));
    schemat.okno_podsumowanie_przedzialy_ustawienia_tlo =  zwrocKolorString(Color.decode("#A0C0D0"));
    
    schemat.okno_podsumowanie_typowanie_szczegoly =  zwrocKolorString(Color.decode("#000000"));
    schemat.okno_podsumowanie_typowanie_szczegoly_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#A1B5CC"),15));
    schemat.okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#A1B5CC"),20));
    schemat.okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#E095AC"),20));
    schemat.okno_podsumowanie_oszacowany_wydatek =  zwrocKolorString(Color.ORANGE);
    schemat.okno_podsumowanie_oszacowana_wygrana =  zwrocKolorString(Color.ORANGE);
    schemat.okno_podsumowanie_oszacowane_saldo =  zwrocKolorString(Color.CYAN);
    // Stored directly as "#e0e0e0". The same base used for galtenia_analizy_tlo goes through
    // Kolor.wez with offset 0 instead.
    schemat.okno_podsumowanie_tlo =  zwrocKolorString(Color.decode("#E0E0E0"));
    schemat.okno_podsumowanie_wybor_od_losowania_do_losowania =  zwrocKolorString(Color.WHITE); // #FFFFFF
    // Color.GREEN is (0,255,0). This bar uses offset -65, while the draw-selection bar below uses
    // -60.
    schemat.okno_podsumowanie_pasek_informacyjny_tlo =  zwrocKolorString(Kolor.wez(Color.GREEN,-65));
    schemat.okno_podsumowanie_panel_kart_tlo =  zwrocKolorString(Kolor.wez(Color.decode("#E4FDE1"),-10));
    // Color.DARK_GRAY is (64,64,64), stored as "#404040".
    schemat.okno_podsumowanie_panele_tlo =  zwrocKolorString(Color.DARK_GRAY);
    
    schemat.okno_podsumowanie_pasek_wybor_losowan_tlo =  zwrocKolorString(Kolor.wez(Color.GREEN,-60));
    
    
    
    
    // Every field is assigned except okno_ilosc_typ_lb_sys_grupowy, which is returned still null.
    return schemat;
  }
  
  // Zwraca obiekt Color w postaci tekstu szesnastkowego.
  
  private static String zwrocKolorString( Color kolor )
  {
    // Integer.toHexString of a channel in 0..255 gives one or two lowercase digits, for example 10
    // gives "a" and 200 gives "c8". Only red, green and blue are read.
    String czerwony = Integer.toHexString(kolor.getRed());
    String zielony = Integer.toHexString(kolor.getGreen());
    String niebieski = Integer.toHexString(kolor.getBlue());
    
    // "00".substring(length) supplies the missing leading zeros: a one-digit string takes "0" and
    // a two-digit one takes "". So 10 becomes "0a" and 255 stays "ff". A Color channel never
    // exceeds two hex digits, so the substring index stays within range.
    czerwony = "00".substring(czerwony.length())+czerwony;
    zielony = "00".substring(zielony.length())+zielony;
    niebieski = "00".substring(niebieski.length())+niebieski;
    
    // Alpha is not written, so a translucent colour comes back fully opaque from zwrocKolor.
    // Example: Color.ORANGE (255,200,0) gives "ff", "c8" and "00", and the result is "#ffc800".
    return "#"+czerwony+zielony+niebieski;
  }
  
  
  
}
