package WelneTix;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;

import javax.swing.JDialog;

class OknoPodsumowanie extends JDialog {
	
	/* =========== ===== ===============================================================
	 * ========== KOLORY ===============================================================
	 * =============================================================================== */
	
	SchematKolorow kolory;
	/**
	 * These values hold only until ustawKolory overwrites them.
	 */
	Color okno_podsumowanie_karty_tlo = Color.YELLOW;
	Color okno_podsumowanie_nortara_tlo = Color.YELLOW;
	Color okno_podsumowanie_nortara_nr_tlo 		  = Kolor.wez( Color.decode("#C0A5D8") , 20 );
	Color okno_podsumowanie_nortara_saldo_tlo 	  = Kolor.wez( Color.decode("#A1B5DC") , 5 );
	Color okno_podsumowanie_nortara_stawka_tlo 	  = Kolor.wez( Color.decode("#A2C1A4") , 15 );
	Color okno_podsumowanie_nortara_wygrana_tlo   = Kolor.wez( Color.decode("#D2D2A0") , 5 );
	Color okno_podsumowanie_etykiety_tabel_tlo = Color.ORANGE;
	/** colory głównego panelu z trafieniami pod typowaniami */
	Color okno_podsumowanie_trafienia_uwzglednione= Color.BLUE;
	Color okno_podsumowanie_nortara_kolor_tekstu = Color.BLACK;
	Color okno_podsumowanie_portfel_kolor_tekstu = Kolor.wez( Color.decode("#732486") , -20 );
	Color okno_podsumowanie_trafienia_pominiete = Color.RED;
	Color okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu = Color.decode("#BE9B23");
	Color okno_podsumowanie_etykiety_kolor_tla = Color.YELLOW;
	Color okno_podsumowanie_galtenia_analizy = Kolor.wez( Color.decode("#FFFFFF") , 0 );
	Color okno_podsumowanie_galtenia_analizy_tlo = Kolor.wez( Color.decode("#E0E0E0") , 0 );
	Color okno_podsumowanie_galtenia_analizy_tlo2 = Kolor.wez( Color.decode("#F0E0E0") , 0 );
	/** tło stron typów nie uwzględniona galtenia przerw */
	Color okno_podsumowanie_galtenia_przerw_brak_tlo = Kolor.wez( Color.decode("#F0E0E0") , 0 );
	/** tło strony z ustawieniem przedziałów dla statystyk */ Color okno_podsumowanie_przedzialy_ustawienia_tlo = Color.decode("#A0C0D0");
	/** glówny panel z trafieniami pod typowaniami */ 
	Color okno_podsumowanie_typowanie_szczegoly = Color.decode("#000000"); // główce i nazwy kolumn
	Color okno_podsumowanie_typowanie_szczegoly_tlo  = Kolor.wez( Color.decode("#A1B5CC") , 15 );; // wiersze i numery
	Color okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo = Kolor.wez( Color.decode("#A1B5CC") , 20 ); // wiersze i numery
	Color okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo = Kolor.wez( Color.decode("#E095AC") , 20 );// wiersze i numery
	/** panel z przewidywanym wydatkiem, wygraną i saldem po zakończeniu typowań */
	Color okno_podsumowanie_oszacowany_wydatek = Color.ORANGE;
	Color okno_podsumowanie_oszacowana_wygrana = Color.ORANGE;
	Color okno_podsumowanie_oszacowane_saldo = Color.CYAN;
	Color okno_podsumowanie_tlo = Color.decode("#E0E0E0");
	Color okno_podsumowanie_wybor_od_losowania_do_losowania = Color.WHITE;
	Color okno_podsumowanie_pasek_informacyjny_tlo = Kolor.wez( Color.GREEN , -65 );
	Color okno_podsumowanie_panel_kart_tlo = Kolor.wez( Color.decode("#E4FDE1") , -10 );
	Color okno_podsumowanie_panele_tlo = Color.DARK_GRAY;
	Color okno_podsumowanie_pasek_wybor_losowan_tlo = Kolor.wez( Color.GREEN , -60 );
	
	/**
	 * kolory must be set before this call. Every default below is replaced by the scheme colour
	 * stored under the field's own name, so a renamed field needs its key renamed too.
	 */
	private void ustawKolory(){
		okno_podsumowanie_karty_tlo 				= kolory.zwrocKolor( "okno_podsumowanie_karty_tlo" );
		okno_podsumowanie_nortara_tlo 			= kolory.zwrocKolor( "okno_podsumowanie_nortara_tlo" );
		okno_podsumowanie_nortara_nr_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_nortara_nr_tlo" );
		okno_podsumowanie_nortara_saldo_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_saldo_tlo" );
		okno_podsumowanie_nortara_stawka_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_stawka_tlo" );
		okno_podsumowanie_nortara_wygrana_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_wygrana_tlo" );
		okno_podsumowanie_etykiety_tabel_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_etykiety_tabel_tlo" );
		okno_podsumowanie_trafienia_uwzglednione 	= kolory.zwrocKolor( "okno_podsumowanie_trafienia_uwzglednione" );
		okno_podsumowanie_nortara_kolor_tekstu 	= kolory.zwrocKolor( "okno_podsumowanie_nortara_kolor_tekstu" );
		okno_podsumowanie_portfel_kolor_tekstu 		= kolory.zwrocKolor( "okno_podsumowanie_portfel_kolor_tekstu" );
		okno_podsumowanie_trafienia_pominiete 		= kolory.zwrocKolor( "okno_podsumowanie_trafienia_pominiete" );
		okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu 	= kolory.zwrocKolor( "okno_podsumowanie_trafienia_ponad_norme_kolor_tekstu" );
		okno_podsumowanie_etykiety_kolor_tla 		= kolory.zwrocKolor( "okno_podsumowanie_etykiety_kolor_tla" );
		okno_podsumowanie_galtenia_analizy 		= kolory.zwrocKolor( "okno_podsumowanie_galtenia_analizy" );
		okno_podsumowanie_galtenia_analizy_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_galtenia_analizy_tlo" );
		okno_podsumowanie_galtenia_analizy_tlo2 	= kolory.zwrocKolor( "okno_podsumowanie_galtenia_analizy_tlo2" );
		okno_podsumowanie_galtenia_przerw_brak_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_galtenia_przerw_brak_tlo" );
		okno_podsumowanie_przedzialy_ustawienia_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_przedzialy_ustawienia_tlo" );
		okno_podsumowanie_typowanie_szczegoly 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly" );
		okno_podsumowanie_typowanie_szczegoly_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly_tlo" );
		okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly_ponad_norme_tlo" );
		okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo 	= kolory.zwrocKolor( "okno_podsumowanie_typowanie_szczegoly_ponizej_normy_tlo" );
		okno_podsumowanie_oszacowany_wydatek 			= kolory.zwrocKolor( "okno_podsumowanie_oszacowany_wydatek" );
		okno_podsumowanie_oszacowana_wygrana 			= kolory.zwrocKolor( "okno_podsumowanie_oszacowana_wygrana" );
		okno_podsumowanie_oszacowane_saldo 				= kolory.zwrocKolor( "okno_podsumowanie_oszacowane_saldo" );
		okno_podsumowanie_tlo 						= kolory.zwrocKolor( "okno_podsumowanie_tlo" );
		okno_podsumowanie_wybor_od_losowania_do_losowania = kolory.zwrocKolor( "okno_podsumowanie_wybor_od_losowania_do_losowania" );
		okno_podsumowanie_pasek_informacyjny_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_pasek_informacyjny_tlo" );
		okno_podsumowanie_panel_kart_tlo 				= kolory.zwrocKolor( "okno_podsumowanie_panel_kart_tlo" );
		okno_podsumowanie_panele_tlo 					= kolory.zwrocKolor( "okno_podsumowanie_panele_tlo" );
		okno_podsumowanie_pasek_wybor_losowan_tlo 		= kolory.zwrocKolor( "okno_podsumowanie_pasek_wybor_losowan_tlo" );

	}
	
	TPrzedzialy przedzialy;
	LottoGry.gra wybor;
	
	class TPrzedzialy{
		int ile;
		LottoGry.gra wybor;
		TPrzedzial[] przedzialy;
		
		TPrzedzialy(LottoGry.gra wybor, int ile){
			this.wybor = wybor;
			this.ile = ile;
			przedzialy = new TPrzedzial[ile];
			// The range 1..n is cut into ile parts of n / ile numbers each, and the last part
			// takes the remainder. For example, n = 49 and ile = 5 give 1-9, 10-18, 19-27, 28-36
			// and 37-49. An ile of zero throws ArithmeticException here.
			int dlugosc = wybor.n / ile;
			int kroczek=0;
			for(int i=0;i<ile;i++){
			przedzialy[i] = new TPrzedzial(); 
			przedzialy[i].odnumeru = kroczek + 1; kroczek+=dlugosc;
			if(i==ile-1) kroczek = wybor.n;
			przedzialy[i].donumeru = kroczek;
			// At most k numbers of one draw or one bet can fall in a part, so the size is capped
			// at k. For example, the part 37-49 has 13 numbers, and with k = 6 its size is 6.
			przedzialy[i].rozmiar = Matematyka.min(przedzialy[i].donumeru-przedzialy[i].odnumeru+1, wybor.k);
			// Each statistics array is indexed by how many numbers fell in the part, 0..rozmiar,
			// hence the length rozmiar + 1.
			przedzialy[i]. iletrafiono 		=   new int[ przedzialy[i].rozmiar + 1 ];
			przedzialy[i]. ilewylosowano 	= 	new int[ przedzialy[i].rozmiar + 1 ];
			przedzialy[i]. ilewytypowano 	= 	new int[ przedzialy[i].rozmiar + 1 ];
			przedzialy[i]. najdluzszaprzerwa = 	new int[ przedzialy[i].rozmiar + 1 ];
			 przedzialy[i].ostatniaprzerwa 	= 	new int[ przedzialy[i].rozmiar + 1 ];
			 przedzialy[i].wsptrafnosci = 	new float[ przedzialy[i].rozmiar + 1 ];
			}			
		}
		
		/**
		 * Call once per draw, before aktualizujTypowania and nastepneLosowanie, which read the
		 * counts set here. Every range counter advances first, and nastepne then resets the one
		 * that occurred.
		 */
		void aktualizujStatystyke( byte[] wylosowane ){
			for(int i=0;i<ile;i++){
			przedzialy[i].aktualizujPrzerwy();
			przedzialy[i].sumujlos = 0;
			}
			// A number counts in every part whose bounds contain it. The count must stay within
			// rozmiar, because nastepne uses it as an array index.
			for(int n=0;n<wylosowane.length;n++){
			for(int i=0;i<ile;i++){ // sprawdza do jakiego / jakich przedziałów należy liczba wylosowana
			if( przedzialy[i].odnumeru <= wylosowane[n] && przedzialy[i].donumeru >= wylosowane[n] ) 
				przedzialy[i].sumujlos++;
			}}
		}
		
		void aktualizujTypowania( byte[] typowane ){
			for(int i=0;i<ile;i++)
				przedzialy[i].sumujtyp = 0;
			// Only the first k entries of typowane are read, so the array must hold at least k
			// numbers.
			for(int n=0;n<wybor.k;n++){
			for(int i=0;i<ile;i++){ // sprawdza do jakiego / jakich przedziałów należy liczba typowana
			if( przedzialy[i].odnumeru <= typowane[n] && przedzialy[i].donumeru >= typowane[n] ) 
				przedzialy[i].sumujtyp++;
			}}
		}
		
		void nastepneLosowanie(){
			for(int i=0;i<ile;i++)
				przedzialy[i].nastepne();
		}
		
		
	}
	
	class TPrzedzial{
		
		int odnumeru;
		int donumeru;
		int rozmiar;		

	int ostatniaprzerwa[];
		int najdluzszaprzerwa[];
	int ilewytypowano[];
	int iletrafiono[];
	int ilewylosowano[];
			
	int ilosctrafall;
	int ilosctypall;
	int ilosclosall;
				
	int sumujtraf;
	int sumujtyp;
	int sumujlos;
	float wsptrafnosci[];
	
	void aktualizujPrzerwy(){
		for(int n=0;n<rozmiar;n++){
			ostatniaprzerwa[n]++;	
		}
	}
	
	void nastepne(){
	// The longest gap must be taken before the current gap is reset on the next line.
	najdluzszaprzerwa[sumujlos] = Matematyka.max( najdluzszaprzerwa[sumujlos] , ostatniaprzerwa[sumujlos]);
	ostatniaprzerwa[sumujlos] = 0;
	ilewylosowano[sumujlos]++;
	ilewytypowano[sumujtyp]++;
	// A hit means the bet put exactly as many numbers in this part as the draw did.
	if(sumujtyp == sumujlos){
			iletrafiono[sumujlos]++;
			}
	sumujtraf = sumujlos;
	if(sumujtyp == sumujlos){
			// The total of hits grows by the number drawn in the part, and only when the counts
			// match.
			ilosctrafall += sumujtraf;
			}
	ilosctypall += sumujtyp;
	ilosclosall += sumujlos;

			}
		}
	
	class MyTextField extends TextField
	{
		
		private static final long serialVersionUID = 1L;

		public MyTextField( String tekst ) 
		{
		super(tekst);
		}
		
		@Override
		public Dimension getMinimumSize() 
		{
		// This reads the parent's preferred size, because this class's getPreferredSize calls back
		// into this method. The height is kept and the width is fixed at 70.
		Dimension preferredSize = super.getPreferredSize();
		preferredSize.width = 70;
		return preferredSize;
		}

		@Override
		public Dimension getPreferredSize() 
		{
		// Preferred and minimum size are the same, so layouts keep the field at width 70.
		return getMinimumSize();
		}
		}
	
}
