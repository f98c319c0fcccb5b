/*
 * A modal Swing dialog in which the user picks a statistic, a search mode, an optimization goal
 * and a draw range, then tunes that statistic's parameters against the results base and writes the
 * best ones into the shared systems parameters. The constructor builds the layout and shows the
 * dialog. The OK handler validates the input, asks for confirmation, locks the controls and starts
 * a worker thread that runs run() and then poprawStatystyke. That method may first tune the
 * sieving statistic in poprawStatystykeOdsiewajaca, then loops over days and number counts,
 * running one autotest per pass. Progress comes back through the reflective aktualizujPostep, and
 * text output through ZbieraczKomunikatow. The sprawdzanie flag is shared by the event thread and
 * the worker, and clearing it stops the run.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.AutotestParametrow;
import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;

import Galtenia.EnumAutotestRodzOptym;
import Galtenia.OpisStatystyki;
import Galtenia.ParametryAbsolutna;
import Galtenia.ParametryAdaptacyjna;
import Galtenia.ParametryOdsiewajaca;
import Galtenia.ParametryProbabilistycznaNowa;
import Galtenia.ParametryRainbowMax;
import Galtenia.ParametrySortujaca;
import Galtenia.ParametryStatystyki;
import Galtenia.ParametryWektorowa;
import Galtenia.GalteniaEnum;
import Galtenia.GalteniaFabryka;
import Galtenia.GalteniaOdsiewajaca;
import Galtenia.GalteniaOdsiewajacaAutotest;
import Galtenia.Galtenia_2;

import Systemy.ParametrySystemow;

import Alvinor.GeneratorWynikowZPamieci;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Okno optymalizacji parametrow wybranej statystyki na podstawie bazy wynikow.
 */
public class OknoPoprawStatystyke extends JDialog implements Runnable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Game settings are read from params.wybor, and the tuned parameters are written back into its
	 * per-statistic arrays at the end of poprawStatystyke.
	 */
	ParametrySystemow params;
	/**
	 * Sieving-statistic parameters. poprawStatystykeOdsiewajaca uses the current value as its
	 * starting point and replaces it with the tuned result, which each main pass then receives.
	 * Set to null when the sieving checkbox is off.
	 */
	ParametryOdsiewajaca paramodsstat;
	BazaWynikow bazaw; 
	/**
	 * Reflective handle to aktualizujPostep(Integer, Integer), looked up once in the constructor
	 * and handed to every autotest so it can report progress. Stays null if the lookup fails.
	 */
	Method aktualizujPostep;
	/**
	 * The autotests of the current run are kept in fields so the cancel branch of the OK handler
	 * can set their przerwij flag from the event thread.
	 */
	AutotestParametrow autotest_galtenia;
	AutotestParametrow autotest_odsiewajaca;
	GalteniaEnum wybrana_stat;
	JComboBox<OpisStatystyki> lswyborstatystyki;
	JComboBox<String> lswyborilosciliczb = new JComboBox<>();
	Dialog owner;
	float mnoznik;
	float sumaprocent;
	/**
	 * True from the moment OK starts a run until run() finishes or the user cancels. Both the
	 * event thread and the worker read and write it, and the OK button acts as Start or Cancel
	 * depending on it.
	 */
	boolean sprawdzanie = false;
	/**
	 * Also bounds the default range used when no range is chosen, and how far back a chosen range
	 * may start.
	 */
	int testmaxlos = 10000;		//maksymalna ilosc losowan sprawdzanych w jednym cyklu
	/**
	 * Denominator of the progress formula. It equals days times number counts in the main phase
	 * and the repeat count in the sieving phase.
	 */
	int iletestow;				//liczba testow w jednym cyklu
	int wynik = 0;
	/**
	 * One-based index of the pass currently running; aktualizujPostep uses count-1 as the number
	 * of finished passes.
	 */
	int count;					//licznik postepu
	/**
	 * Worker thread; a new one is started only after the previous one has ended.
	 */
	Thread t;
	/**
	 * During a run btOk is relabelled and acts as cancel, while btAnuluj ("Gotowe") stays
	 * disabled. Outside a run btAnuluj hides the dialog.
	 */
	JButton btOk = new JButton("   Start   "),btAnuluj = new JButton("   Gotowe   ");
	Font fntSrednia = new Font("Arial",Font.BOLD,13);
	Color podklad1,podklad2;
	MrowkaPasek pasekpost;
	JTextArea oknowynikow = new JTextArea();
	JScrollPane oknoscroll;
	JProgressBar pbpostep = new JProgressBar(0, 100);
	JSpinner spilosclos;
	JMyLabel lbpostep = new JMyLabel(true), lbszczeg = new JMyLabel(true),
			lbktorastat = new JMyLabel(true), lboptymalizacja = new JMyLabel(true),
			lbprzerwy = new JMyLabel(true), lbetykieta = new JMyLabel(true),
			lbilelosowan = new JMyLabel(true), lbwyborstat = new JMyLabel(true),
			lbskrocony = new JMyLabel(false);
	JLabel lbiloscokresdo = new JLabel();
	//radiobuttony do wyboru optymalizacji
	JMyRadioButton cbrpskrocony = new JMyRadioButton(false),
		cbrppelny = new JMyRadioButton(true), cbrowyzsze = new JMyRadioButton(true),
		cbronizsze = new JMyRadioButton(true), cbilwszystkie = new JMyRadioButton(true),
		cbilokresl = new JMyRadioButton(false),cbostatnieprzerwy = new JMyRadioButton(true),
		cbmaksymalneprzerwy=new JMyRadioButton(true),cbnajlepszakolejnosc=new JMyRadioButton(true);
	SchematKolorow kolory;
	/**
	 * The preferred width follows the parent's width minus 100, so the checkbox takes a whole line
	 * in a FlowLayout. setOpaque2 returns the box itself so the setup can be chained inside this
	 * field initializer. getParent() must be non-null when the layout asks for sizes.
	 */
	JCheckBox cbstatodsiewajaca = new JCheckBox() {
    	                                       private static final long serialVersionUID = 1L;
                                           	   public Dimension getMinimumSize()
    								           {
    								        	  return new Dimension(getParent().getSize().width-100, 
    								        			  super.getMinimumSize().height); 
    								           }
                                           	   public Dimension getPreferredSize()
                                               {
                                        	       return getMinimumSize();
                                               }
                                           	   
                                           	   public JCheckBox setOpaque2(boolean czy_widoczny)
                                           	   {
                                           		   super.setOpaque(czy_widoczny);
                                           		   return this;
                                           	   }
                                           }.setOpaque2(false),
                                           cbnrlososobno = new JCheckBox() {
                                        	                                private static final long serialVersionUID = 1L;
                                                                        	   public Dimension getMinimumSize()
                                        								           {
                                        								        	  return new Dimension(getParent().getSize().width-100, 
                                        								        			  super.getMinimumSize().height); 
                                        								           }
                                                                        	   public Dimension getPreferredSize()
                                                                               {
                                                                        	       return getMinimumSize();
                                                                               }
                                                                        	   
                                                                        	   public JCheckBox setOpaque2(boolean czy_widoczny)
                                                                        	   {
                                                                        		   super.setOpaque(czy_widoczny); 
                                                                        		   return this;
                                                                        	   }
                                                                           }.setOpaque2(false);
	/**
	 * Start and end of the chosen draw range as one-based, inclusive draw numbers, parsed both in
	 * validation and in poprawStatystyke.
	 */
	JTextField tfilokreslod,tfilokresldo;
	/**
	 * Group 1 holds full versus shortened search, group 2 the optimization goal, and group 3 all
	 * draws versus a chosen range, so exactly one option per group is selected.
	 */
	ButtonGroup cbgroup1,cbgroup2,cbgroup3;
	
	/**
	 * Klasa przekierowujaca wyswietlanie informacji o postepie optymalizacji
	 * do gornego okna
	 */
	class ZbieraczKomunikatow extends PrintStream
	{
		/**
		 * Number of messages appended so far. It is used as the row count, so the text area grows
		 * one row per message.
		 */
		int iloscw;
		
		public ZbieraczKomunikatow()
		{
			super(new OutputStream() {
	            public void write(int b) throws IOException {
	                //bajty nie sa nigdzie zapisywane, tekst trafia do okna wynikow
	            }
	        });
		}
		
		@Override
		public void println(String s)
		{
			iloscw++;
			oknowynikow.setRows(iloscw);
			oknowynikow.append(s+"\n\r");
			// The rectangle starts as the area's full bounds and is shrunk and moved near its
			// bottom edge. For example, height 500 becomes height 480 at y 455, so scrolling it
			// into view shows the newest lines. Exceptions from scrolling are ignored.
			Rectangle obszar = oknowynikow.getBounds();
			
			//przewin do ostatnio dopisanego wiersza
			if (obszar!=null)
			{
				obszar.height -= 20;
				obszar.y = obszar.height-25;
				try {oknowynikow.scrollRectToVisible(obszar);}catch(Exception ex) {}
			}
		}
		
		/**
		 * Every print call becomes its own line in the area, because it is routed through println.
		 */
		public void print(String s) {println(s);}
	}
	

	
	/**
	 * Listener registered at the end of the constructor on btOk, btAnuluj and the dialog itself.
	 * actionev is the event field it inherits from FormListener.
	 */
	FormListener zdarzenia = new FormListener()
	{
		public void zdarzenie(RodzajZdarzEnum typzdarzenia)
		{
			//zamkniecie okna 
			if (typzdarzenia==RodzajZdarzEnum.windowClosing)
			{
				// The window is hidden on close only when no run is in progress.
				if (!sprawdzanie && typzdarzenia == RodzajZdarzEnum.windowClosing)
					setVisible(false);
			}
			
			if (typzdarzenia==RodzajZdarzEnum.actionPerformed)
			{
				//przycisk Anuluj
				if (actionev.getSource().equals(btAnuluj))
				{
					// The handler resets wynik to 0 and hides the dialog. Because the dialog is
					// modal, this releases the constructor's setVisible call.
					wynik = 0;
					setVisible(false);
				}
				
				//przycisk OK
				if (actionev.getSource().equals(btOk))
				{
					// When no run is active, OK starts one; otherwise the else branch below treats
					// the click as cancel.
					if (!sprawdzanie)
					{
						if (walidujPoprawnoscParametrow())
						{
							//sprawdz czy potwierdzono odpalenie operacji optymalizacji
							if (JOptionPane.showConfirmDialog(OknoPoprawStatystyke.this, 
									"Poprawianie statystyki zmieni dotychczasowe parametry typowania liczb, co wpłynie "+
									"na jakość typowań. \n" +
									"Operacja trwa trochę czasu. Czy chcesz kontynuować?", 
									"Pytanie", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
								return;
							
							// Controls are locked before the worker starts, so the options it
							// reads from the widgets cannot change mid-run.
							zablokujKomponenty();
							oknowynikow.setText("");
							
							//poczekaj na watek t jezeli istnieje i uruchom
							while (t != null && t.isAlive())
							{
								try {Thread.sleep(10);} catch (InterruptedException ex) { }
							}
							
							btOk.setText("Anuluj");
							// The flag is set before start(), so the worker's checks see the run
							// as active from its first step.
							sprawdzanie =true;
							t = new Thread(OknoPoprawStatystyke.this);
							t.setPriority(Thread.NORM_PRIORITY-1);
							t.start();
						
						}
					}
					else //jezeli trwa sprawdzanie to gdy wybrano przycisk Anuluj
					{
						// The handler clears the flag and asks both autotests to stop. The worker
						// sees the flag after its current test returns, leaves poprawStatystyke
						// without saving, and run() resets the bar to 0%.
						sprawdzanie=false;
						if (autotest_odsiewajaca!=null) autotest_odsiewajaca.przerwij = true;
						if (autotest_galtenia!=null) autotest_galtenia.przerwij = true;
					}
				}
			}
		}
	};
	
	/**
	 * Builds the whole dialog and then shows it modally, so the constructor returns only once the
	 * dialog is hidden. If the game offers no statistic, an error is shown and the constructor
	 * returns before any layout is built.
	 */
	public OknoPoprawStatystyke(JDialog rodzic, ParametrySystemow params, BazaWynikow bazaw)
    {
		super(rodzic);

		kolory = UstawieniaGlobalne.zwrocSchematKolorow();
		podklad1 = kolory.zwrocKolor("okno_popraw_statystyke_podklad1");
		podklad2 = kolory.zwrocKolor("okno_popraw_statystyke_podklad2");
		final int h=690, w=740;
		this.params = params;
		this.bazaw = bazaw;
		this.owner = rodzic;
		setSize(w,h);
		setTitle("Poprawianie statystyki");
		setBackground(podklad1);
		setResizable(false);
		setLocationRelativeTo(rodzic);
		spilosclos = new JSpinner();
		// The default range covers the last 1000 draws and never starts below 1.
		tfilokreslod = new JTextField(""+Matematyka.max(bazaw.pobierzRozmiarBazy()-1000, 1));
		tfilokresldo = new JTextField(""+bazaw.pobierzRozmiarBazy());
		
		//komponenty selekcyjne statystyk
		if (GalteniaEnum.getVector(params.wybor, false, true).size()==0)
		{
			JOptionPane.showMessageDialog(this, "Brak dostępnych statystyk do poprawiania.",
					"Błąd", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// An anonymous subclass whose instance initializer installs the model of available
		// statistics for the chosen game.
		lswyborstatystyki = new JComboBox<OpisStatystyki>()
        							{
										private static final long serialVersionUID = 1L;
										{
                            	   		setModel(new DefaultComboBoxModel<OpisStatystyki>(GalteniaEnum.getVector(params.wybor, false, true)));
	            					}
                            	   };

		spilosclos.setPreferredSize(new Dimension (80,20));
		lbetykieta.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),kolory.zwrocKolor("okno_popraw_statystyke_etykieta_tlo")},
				0);
		lbetykieta.setText("Optymalizacja statystyki dla gry "+params.wybor.nazwa);
		lbszczeg.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),Color.BLACK},
				2);
		lbszczeg.setText("Wybierz rodzaj przeszukiwania: ");
		lbktorastat.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),Color.BLACK},
				2);
		lbktorastat.setText("Wybierz statystykę do poprawienia: ");
		lboptymalizacja.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),Color.BLACK},
				2);
		lboptymalizacja.setText("Wybierz rodzaj optymalizacji");
		lbprzerwy.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),Color.BLACK},
				2);
		lbprzerwy.setText("Wybierz rodzaj optymalizacji względem przerw");
		lbilelosowan.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),Color.BLACK},
				2);
		lbilelosowan.setText("Wybierz ilość losowań: ");
		lbpostep.setStyle(fntSrednia, new Color[] {kolory.zwrocKolor("okno_popraw_statystyke_etykieta_kolor"),Color.GRAY},
				0);
		lbpostep.setText("Postęp 100 %");
		lbiloscokresdo.setText(" do ");
		
		//radiobuttony
		cbrppelny.setFont(fntSrednia);
		cbrppelny.setText("Przeszukiwanie pełne w oparciu o wszystkie skreślenia");
		cbrppelny.setBackground(podklad2);
		lbskrocony.setFont(fntSrednia);
		lbskrocony.setText("liczb(y)");
		lbskrocony.setBackground(podklad2);
		cbrpskrocony.setFont(fntSrednia);
		cbrpskrocony.setText("Przeszukiwanie skrócone na ");
		cbrpskrocony.setBackground(podklad2);
		cbrowyzsze.setFont(fntSrednia);
		cbrowyzsze.setText("Wyższe wygrane / ilość wyższych wygranych jest większa");
		cbrowyzsze.setBackground(podklad2);
		cbronizsze.setFont(fntSrednia);
		cbronizsze.setText("Niższe wygrane / ilość niższych wygranych jest większa");
		cbronizsze.setBackground(podklad2);
		cbilwszystkie.setFont(fntSrednia);
		cbilwszystkie.setText("Wszystkie losowania");
		cbilwszystkie.setBackground(podklad2);
		cbilokresl.setFont(fntSrednia);
		cbilokresl.setText("Określ zakres losowań od");
		cbilokresl.setBackground(podklad2);
		cbostatnieprzerwy.setFont(fntSrednia);
		cbostatnieprzerwy.setText("Największa ostatnia przerwa w trafieniu wygranej");
		cbostatnieprzerwy.setBackground(podklad2);
		cbmaksymalneprzerwy.setFont(fntSrednia);
		cbmaksymalneprzerwy.setText("Najmniejsze przerwy między wygranymi");
		cbmaksymalneprzerwy.setBackground(podklad2);
		cbnajlepszakolejnosc.setFont(fntSrednia);
		cbnajlepszakolejnosc.setText("Najlepsze ułożenie liczb w kolejności");
		cbnajlepszakolejnosc.setBackground(podklad2);
		cbnrlososobno.setFont(fntSrednia);
		cbnrlososobno.setText("Losowania z jednego dnia osobno");
		cbnrlososobno.setBackground(podklad2);
		cbnrlososobno.setSelected(false);
		cbstatodsiewajaca.setFont(fntSrednia);
		cbstatodsiewajaca.setText("Dodaj statystykę segregującą liczby przed statystyką główną");
		cbstatodsiewajaca.setBackground(podklad2);
		cbstatodsiewajaca.setSelected(false);
		cbgroup1 = new ButtonGroup();
		cbgroup1.add(cbrppelny);
		cbgroup1.add(cbrpskrocony);
		cbrppelny.setSelected(false);
		cbrpskrocony.setSelected(true);
		cbgroup2 = new ButtonGroup();
		cbgroup2.add(cbrowyzsze);
		cbgroup2.add(cbronizsze);
		cbgroup2.add(cbostatnieprzerwy);
		cbgroup2.add(cbmaksymalneprzerwy);
		cbgroup2.add(cbnajlepszakolejnosc);
		cbrowyzsze.setSelected(true);
		cbgroup3 = new ButtonGroup();
		cbgroup3.add(cbilwszystkie);
		cbgroup3.add(cbilokresl);
		cbilwszystkie.setSelected(true);
		
		lswyborstatystyki.setPreferredSize(new Dimension (230,27));
		lswyborilosciliczb.setPreferredSize(new Dimension (65,23));
		tfilokreslod.setColumns(5);
		tfilokreslod.setHorizontalAlignment(JTextField.RIGHT);
		tfilokresldo.setColumns(5);
		tfilokresldo.setHorizontalAlignment(JTextField.RIGHT);
		pasekpost = new MrowkaPasek(w-80,20,"",14,true,null,kolory.zwrocKolor("okno_popraw_statystyke_pasek"));
		pasekpost.grubosc = 10;
		pasekpost.tempo = 2;
		pasekpost.setVisible(true);
		
		try 
		{
			// The Integer wrapper classes must match the declared parameters of aktualizujPostep
			// exactly. Otherwise getMethod fails, the field stays null and only a stack trace is
			// printed.
			aktualizujPostep = this.getClass().getMethod("aktualizujPostep",new Class[] {Integer.class,Integer.class}); //trzeba podać poprawne klasy parametrów!
		}
		catch (SecurityException ex) 
		{
			ex.printStackTrace();
		} 
		catch (NoSuchMethodException ex) 
		{
			ex.printStackTrace();
		}
		pbpostep.setValue(0);
		pbpostep.setStringPainted(true);
		pbpostep.setString("0"+"%");
		pbpostep.setOpaque(true);
		pbpostep.setPreferredSize(new Dimension(w-70,20));
		pbpostep.setForeground(kolory.zwrocKolor("okno_popraw_statystyke_pasek_postep"));
		oknowynikow.setVisible(true);
		oknowynikow.setOpaque(true);
		oknowynikow.setEditable(false);
		oknowynikow.setWrapStyleWord(true);
		oknowynikow.setAutoscrolls(true);
		oknowynikow.setFont(new Font("Arial",Font.BOLD,10));
		oknoscroll = new JScrollPane(oknowynikow);
		
		pbpostep.setEnabled(false);

		// Days with several draws make the per-day split available, but the lines after the combo
		// setup overwrite this choice.
		if (params.wybor.ilosclosdzien>1)
		{
			cbnrlososobno.setSelected(true);
			cbnrlososobno.setVisible(true);
			cbnrlososobno.setEnabled(true);
		}
		else
		{
			cbnrlososobno.setSelected(false);
			cbnrlososobno.setVisible(false);
			cbnrlososobno.setEnabled(false);
		}
		// The number-count combo offers 1 to min(n,25). The default index maxs-1 selects the item
		// equal to the game's maxs, because items start at 1; for example maxs 6 selects index 5,
		// which is "6".
		int mins = 1;
		int maxs = Matematyka.min(params.wybor.n,25);
		int wybor = params.wybor.maxs-1;
		
		//wersja demo
		if (ZarejestrowanyDla.czyDemo())
		{
			mins = params.wybor.mins;
			maxs = Matematyka.min(params.wybor.n,14);
			wybor = 0;
		}
		
		// One entry per count, for example 25 entries "1" to "25" for a game with n of 49 outside
		// the demo.
		String [] ltnrliczbstyp = new String [maxs-mins + 1];
		int jj=0;
		
		for (int p=mins; p<=maxs; p++)
		{
			// Every branch stores the plain number as text, which poprawStatystyke later parses
			// back with Integer.parseInt.
			if (p==1) ltnrliczbstyp[jj]= p+"";
			if (p>1 && p<5) ltnrliczbstyp[jj]= p + "";
			if (p>=5) ltnrliczbstyp[jj]= p + "";
			jj++;
		}
		
		lswyborilosciliczb.setModel(new DefaultComboBoxModel<String>(ltnrliczbstyp));
		lswyborilosciliczb.setSelectedIndex(wybor);
		// Whatever the branch above chose, the per-day checkbox ends up unselected, hidden and
		// disabled here. As a result, poprawStatystyke combines the draws of one day unless
		// something else selects the box.
		cbnrlososobno.setSelected(false);
		cbnrlososobno.setVisible(false);
		cbnrlososobno.setEnabled(false);
		
		// Layout tree: a thin spacer at the top, a center panel with the options, progress bar and
		// scrolling output, and a bottom row with the two buttons.
		FormBone korzen = new FormBone();
		
		korzen.dodaj(true,
				new String[] {"north","center","south"},
				new Component[] 
						{
						 new FormBone().dodaj(w,5,new Component[0]).transparentny().setBGColor(podklad1),
						 new FormBone().dodaj(w-20,610,new Component[] {
								 		new FormBone().dodaj(new FlowLayout(0),w-40,415, new Component[] {
										lbetykieta,lbktorastat,
										lswyborstatystyki,lbszczeg,
										cbrppelny,
										new FormBone().dodaj(new FlowLayout(0),w-20,28, new Component[] {
										cbrpskrocony,
										lswyborilosciliczb,
										lbskrocony}).transparentny().bezOdstepu(true),
										lboptymalizacja,
										cbrowyzsze,
										cbronizsze,
										cbmaksymalneprzerwy,
										cbostatnieprzerwy,
										cbnajlepszakolejnosc,
										lbilelosowan,
										cbilwszystkie,
										cbilokresl,
										tfilokreslod,
										lbiloscokresdo,
										tfilokresldo,
										cbnrlososobno}).transparentny(),
								 		new FormBone().dodaj(w-70,30,new Component[] {pbpostep}).
								 			transparentny(),
								 		new FormBone().dodaj(true,w-70,130,
								 				new String[] {"center"},
								 				new Component[] {oknoscroll}).transparentny()
								 						}		  															
								 			).transparentny().setBGColor(podklad2),
						//panel "south"
						new FormBone().dodaj(w-20,50,new Component[] {new FormBone().dodaj(w-40,5,new Component[0]).transparentny(),btOk,btAnuluj}).
							transparentny()
						}
						).setBGColor(podklad1);
		
		korzen.cieniuj(kolory.zwrocKolor("okno_popraw_statystyke_cien"));
		add(korzen);
		
		
		zdarzenia.add(new Object[] {btOk,btAnuluj,this});

		// Modality makes setVisible block until the dialog is hidden by Gotowe or by a close
		// without a running test.
		setModal(true);
		setVisible(true);
    }
	
	/**
	 * Disables every option and Gotowe for the length of a run, leaving only btOk active as the
	 * cancel button. odblokujKomponenty below reverses each call.
	 */
	private void zablokujKomponenty()
	{
		cbrppelny.setEnabled(false);
		cbrpskrocony.setEnabled(false);
		cbrowyzsze.setEnabled(false);
		cbronizsze.setEnabled(false);
		cbnajlepszakolejnosc.setEnabled(false);
		cbilwszystkie.setEnabled(false);
		cbilokresl.setEnabled(false);
		cbostatnieprzerwy.setEnabled(false);
		cbnrlososobno.setEnabled(false);
		tfilokreslod.setEnabled(false);
		tfilokresldo.setEnabled(false);
		
		btAnuluj.setEnabled(false);
		cbstatodsiewajaca.setEnabled(false);
		cbmaksymalneprzerwy.setEnabled(false);
		lswyborstatystyki.setEnabled(false);
		lswyborilosciliczb.setEnabled(false);
		lbskrocony.setEnabled(false);
	}
	
	private void odblokujKomponenty()
	{
		cbrppelny.setEnabled(true);
		cbrpskrocony.setEnabled(true);
		cbrowyzsze.setEnabled(true);
		cbronizsze.setEnabled(true);
		cbnajlepszakolejnosc.setEnabled(true);
		cbilwszystkie.setEnabled(true);
		cbilokresl.setEnabled(true);
		cbostatnieprzerwy.setEnabled(true);
		cbnrlososobno.setEnabled(true);
		tfilokreslod.setEnabled(true);
		tfilokresldo.setEnabled(true);
		btAnuluj.setEnabled(true);
		cbstatodsiewajaca.setEnabled(true);
		cbmaksymalneprzerwy.setEnabled(true);
		lswyborstatystyki.setEnabled(true);
		lswyborilosciliczb.setEnabled(true);
		lbskrocony.setEnabled(true);
	}
	
	//Metoda uruchamiana przez AutoTest -> aktualizuje (przesuwa) pasek progresu
	public void aktualizujPostep(Integer ile, Integer wys) //operacje na Integer a nie int
	{
		float dowys = 100;
		float postep = Matematyka.min(100f*(count-1)/iletestow + 
				(1f*dowys/iletestow)*((float)wys/(float)ile),dowys-0.1f); //na siłę dajemy to 99.9%
		
		float wartnowa = Matematyka.max(pbpostep.getValue(),postep);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(1);
		// The bar gets the integer part, while its text shows one decimal place.
		pbpostep.setValue((int)wartnowa);
		pbpostep.setString(nf.format(wartnowa)+"%");
	}
	
	/**
	 * Checks the chosen range only when "Określ zakres" is selected; otherwise it returns true. It
	 * rejects text that is not a number, an end not above the start, ends outside 1 to the base
	 * size, spans under 30 when the base holds more than 30 draws, and starts more than testmaxlos
	 * below the base size. For example, with a base of 12000, start 1999 (12000 − 1999 = 10001)
	 * fails and 2000 passes.
	 */
	boolean walidujPoprawnoscParametrow()
	{
		if (cbilokresl.isSelected()) try
		{
			int od = Integer.parseInt(tfilokreslod.getText());
			int doo = Integer.parseInt(tfilokresldo.getText());
			
			if (doo<=od) 
			{
				JOptionPane.showMessageDialog(OknoPoprawStatystyke.this, 
						"Nieprawidłowy zakres losowań od > do", "Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (od<1 || doo<1 || od>bazaw.pobierzRozmiarBazy() || doo>bazaw.pobierzRozmiarBazy()) 
			{
				JOptionPane.showMessageDialog(OknoPoprawStatystyke.this, 
						"Zakres losowań musi być w przedziale od 1 do "+bazaw.pobierzRozmiarBazy(),
						"Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (doo-od<30 && bazaw.pobierzRozmiarBazy()>30) 
			{
				JOptionPane.showMessageDialog(OknoPoprawStatystyke.this, "Zakres losowań nie może być mniejszy niż 30",
						"Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (bazaw.pobierzRozmiarBazy()-od>testmaxlos) 
			{
				JOptionPane.showMessageDialog(OknoPoprawStatystyke.this, 
						"Zakres losowań musi być większy od "+
						(bazaw.pobierzRozmiarBazy()-testmaxlos),
						"Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		catch (NumberFormatException err)
		{
			JOptionPane.showMessageDialog(OknoPoprawStatystyke.this, 
					"Wprowadź poprawną ilość losowań", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Runs on the worker thread and reads all options from the widgets. It derives the draw range,
	 * the counts to test and the goal, runs the optional sieving phase, then runs one autotest per
	 * day and count. The results are written into params only if every pass finishes without
	 * cancel.
	 */
	void poprawStatystyke()
	{
		LottoGry.gra gr = params.wybor;
		EnumAutotestRodzOptym rodoptym = EnumAutotestRodzOptym.iloscwygr_wysokich;
		// Counting is restricted to the range only when the user chose one explicitly.
		boolean zliczaj = cbilokresl.isSelected();
		boolean zeproste = false;
		int mins = 0, maxs = 0;
		sumaprocent = 0;
		
		pbpostep.setValue(0);
		float liczbaprobek = 1; //ile % testowanych probek (default=1)
		int maxserii = 1;
		int generuj_od = 0, generuj_do = 0;
		
		if (cbilokresl.isSelected())
		{
			generuj_od = Integer.parseInt(tfilokreslod.getText());
			generuj_do = Integer.parseInt(tfilokresldo.getText());
		}
		else
		{
			// Without a chosen range, the last testmaxlos draws are used. Example: a base of 12000
			// gives 2001..12000. The start never goes below 1.
			generuj_od = Matematyka.max(bazaw.pobierzRozmiarBazy()-testmaxlos+1,1);
			generuj_do = bazaw.pobierzRozmiarBazy();
		}

		// Both ends are inclusive, so 2001 to 12000 gives 10000 draws.
		int wyniki = generuj_do-generuj_od+1; //zakres wlacznie z obiema granicami
	
		//jezeli cbrppelny to przeszukiwanie dla wszystkich ilosci liczb
		if (cbrppelny.isSelected())
		{
			liczbaprobek = 0.2f; //co 5 losowanie (1/5)
			maxserii = 1;
			zeproste = true;
			mins = 1;
			maxs = Matematyka.min(gr.n,25);	
			iletestow = Matematyka.min(gr.n,25);
			
			if (ZarejestrowanyDla.czyDemo())
			{
				mins = params.wybor.mins;
				maxs = Matematyka.min(params.wybor.n,14);
				iletestow = maxs - mins + 1;
			}
		}

		// A shortened search runs a single pass with the count chosen in the combo.
		if (cbrpskrocony.isSelected())
		{
			liczbaprobek = 0.2f; //co 5 losowanie (1/5)
			maxserii = 1;
			zeproste = false;
			
			//ustawiamy dla jednego przelotu jedna ilosc liczb
			int k = Integer.parseInt( (String) lswyborilosciliczb.getSelectedItem());
			mins = k; 
			maxs = k;
			iletestow = 1;
		}
		
		// The goal radio buttons share one group, so at most one of these assignments takes
		// effect. iloscwygr_wysokich stays the default.
		if (cbrowyzsze.isSelected())
			rodoptym = EnumAutotestRodzOptym.iloscwygr_wysokich;
		
		if (cbronizsze.isSelected())
			rodoptym = EnumAutotestRodzOptym.iloscwygr_niskich;
		
		if (cbostatnieprzerwy.isSelected())
			rodoptym = EnumAutotestRodzOptym.przerwaost_max;
		
		if (cbmaksymalneprzerwy.isSelected())
			rodoptym = EnumAutotestRodzOptym.przerwymax_min;
		
		if (cbnajlepszakolejnosc.isSelected())
			rodoptym = EnumAutotestRodzOptym.najlepsza_kolejnosc;
		
		boolean czy_rozdzielac_dni = false; //rozdzielac je na pojedyncze dni
		
		if (cbnrlososobno.isSelected()) czy_rozdzielac_dni = true;
		
		int ilosc_dni = gr.ilosclosdzien;
		
		//bez rozdzielania dni wszystkie losowania z dnia sprawdzane sa razem
		if (!czy_rozdzielac_dni)
			ilosc_dni = 1;
		
		// With day splitting, each count is tested once per draw of the day; for example 2 draws a
		// day and 25 counts give 50 passes.
		iletestow = ilosc_dni*iletestow;

		//galtenia odsiewajaca osobne kolo
		if (cbstatodsiewajaca.isSelected())
		{
			int iletestow_glowny = iletestow;
			poprawStatystykeOdsiewajaca(1, zliczaj, generuj_od, generuj_do,
					EnumAutotestRodzOptym.iloscwygr_niskich);
			if (!sprawdzanie) return;
			sumaprocent = 0; mnoznik = 0;
			iletestow = iletestow_glowny;
			pbpostep.setValue(0);
		}
		else paramodsstat = null;
		
		ZbieraczKomunikatow zbiraczkom = new ZbieraczKomunikatow();
		GalteniaEnum enum_stat = GalteniaEnum.getStatById(
				((OpisStatystyki)lswyborstatystyki.getSelectedItem()).id);
		GalteniaFabryka statfab = new GalteniaFabryka();
		Object [][] buforparm = (Object [][]) null;
		//drugi indeks to ilosc typowanych liczb (od 1)
		buforparm = new Object[gr.ilosclosdzien][Matematyka.min(gr.n,25)+1];
		
		//testy dla statystyki
		count = 0;
		
		for (int k=0; k<ilosc_dni; k++)
		{
			for (int u=maxs; u>=mins; u--)
			{
				count++;
				Galtenia_2 stat;
				int ileliczb = u;
				GeneratorWynikowZPamieci generatorwstat;
				
				// With splitting, the generator feeds only the draws of day k; otherwise it feeds
				// every draw.
				if (czy_rozdzielac_dni) 
					generatorwstat = new GeneratorWynikowZPamieci(bazaw,gr,k,ileliczb); //generator tylko dla wybranego dnia
				else
					generatorwstat = new GeneratorWynikowZPamieci(bazaw,gr,ileliczb);
				
				Object parametry = null;
				// The reset comes first so that no setting from the previous pass carries over.
				// Target and marking count are capped at the game's maxs; for example, 10 typed
				// numbers in a game with maxs 6 give a target of 6.
				statfab.resetujUstawienia();
				statfab.ustawGre(gr);
				statfab.ustawStatystyke(enum_stat);
				statfab.ustawCel(Matematyka.min(ileliczb,gr.maxs));
				statfab.ustawGeneratorWynikow(generatorwstat);
				statfab.ustawGranieNaPlus(false);
				statfab.ustawIloscSkreslen(Matematyka.min(ileliczb,gr.maxs));
				statfab.ustawIloscTypowanych(ileliczb,ileliczb);
				statfab.ustawOpcjeTypowan(null);
				statfab.ustawStatystykePodrzedna(null, null);
				statfab.ustawParametryWspolczynnikow(null, enum_stat.pobierzKlaseParametrow());
				stat = statfab.getInstance(bazaw);
				
				// A null statistic ends the run without saving anything. run() still shows it as
				// completed, because sprawdzanie stays set.
				if (stat==null) return;
				
				if (cbstatodsiewajaca.isSelected()) 
					stat.ustawStatystykeOdsiewajaca(new GalteniaOdsiewajaca(gr,paramodsstat));
				
				// The generator takes a zero-based start, so a chosen range of 2001 to 12000 gives
				// generujod 2000 and generujdo 12000.
				if (zliczaj)
				{
					stat.ustawZliczanie(0,wyniki);
					generatorwstat.generujod = generuj_od-1;
					generatorwstat.generujdo = generuj_do;
				}
				stat.ustawTrybPodgladu(LottoGry.TrybyPodgladu.niski);
				// A fresh autotest per pass is stored in the field so that cancel reaches the one
				// currently running. It receives the message collector, the progress method and
				// this dialog as the method's target.
				autotest_galtenia = new AutotestParametrow();
				autotest_galtenia.ustawWyjscie(zbiraczkom);
				autotest_galtenia.ustawTrybPodgladu(LottoGry.TrybyPodgladu.niski);
				autotest_galtenia.ustawMetodePostep(aktualizujPostep, this);
				stat.ustawAutotest(autotest_galtenia,generatorwstat,wyniki,liczbaprobek,rodoptym);
				
				// Each series runs a shortened test, stops on cancel, and copies the best result
				// found back into the statistic.
				for (int l=maxserii;l>0;)
				{
					autotest_galtenia.uruchomTestSkrocony();
					if (!sprawdzanie) return;
					l--;
					autotest_galtenia.zwrocNajlepszeWynDoKlasy(false);
				}
				
				// The best parameters are applied once more and printed to the output area before
				// they are read from the statistic.
				autotest_galtenia.zwrocNajlepszeWynDoKlasy(false);
				autotest_galtenia.wyswietlWyniki();
		
				// In a combined run, only row 0 receives parameters; the buffer entries of the
				// other days for this count are cleared.
				if (!czy_rozdzielac_dni)
				{
					//przy wspolnym przebiegu pozostale dni nie maja wlasnych parametrow
					for (int wynstat=1; wynstat<gr.ilosclosdzien; wynstat++)
						buforparm[wynstat][ileliczb] = null;
				}
				//pobierz parametry
				parametry = ((ParametryStatystyki)stat.pobierzParametry()).getInstance();
				buforparm[k][ileliczb] = parametry; //najlepszy z grupy
			}
		}

		//zapisz znalezione parametry do parametrow systemow
		for (int k=0; k<ilosc_dni; k++)
		{
			for (int u=mins; u<=maxs; u++)
			{
				ParametryStatystyki parm = (ParametryStatystyki) buforparm[k][u];
				
				if (enum_stat == GalteniaEnum.GalteniaRainbow)
					params.paramrainstat[k][u] = (ParametryRainbowMax)parm;
				
				if (enum_stat == GalteniaEnum.GalteniaWektorowa)
					params.paramanalitstat[k][u] = (ParametryWektorowa)parm;
				
				if (enum_stat == GalteniaEnum.GalteniaProbabilistyczna)
					params.paramprobabilistyczna[k][u] = (ParametryProbabilistycznaNowa)parm;
				
				if (enum_stat == GalteniaEnum.GalteniaMultiMulti)
					params.paramabsolutna[k][u] = (ParametryAbsolutna)parm;
				
				if (enum_stat == GalteniaEnum.GalteniaSuperSortujaca)
					params.paramsortujaca[k][u] = (ParametrySortujaca)parm;
				
				if (enum_stat == GalteniaEnum.GalteniaAdaptacyjna)
					params.paramadaptacyjna[k][u] = (ParametryAdaptacyjna)parm;
				
				//ustaw uniwersalnie
				if (cbstatodsiewajaca.isSelected())
					params.paramodsiewajaca[enum_stat.getId()] = paramodsstat;
			}
		}
	}
	
	/**
	 * Tunes the sieving statistic on a generator of 10 typed numbers, starting from the current
	 * paramodsstat. It runs maxserii shortened tests, stopping on cancel, then prints and applies
	 * the best result and stores its getInstance() in paramodsstat for the main phase.
	 */
	void poprawStatystykeOdsiewajaca(int maxserii, boolean zliczaj, int generuj_od,
			int generuj_do, EnumAutotestRodzOptym rodoptym)
	{
		ZbieraczKomunikatow zbiraczkom = new ZbieraczKomunikatow();
		LottoGry.gra gr = params.wybor;
		int typ_optym = gr.typ_optym;
		
		//galtenia odsiewajaca
		int ileliczb = 10;
		int powtorzen = 1*maxserii;
		GeneratorWynikowZPamieci generatorwstat = new GeneratorWynikowZPamieci(bazaw,gr,ileliczb);
		GalteniaOdsiewajacaAutotest statodsiewajacaautotest = new GalteniaOdsiewajacaAutotest(params.wybor); 
		statodsiewajacaautotest.ustawStatystykeOdsiewajaca(new GalteniaOdsiewajaca(gr,paramodsstat));
		statodsiewajacaautotest.ustawIloscTypowanych(ileliczb);
		// Counting is limited only for a chosen range, but the generator bounds below are always
		// set here. In the main phase the bounds are set only when zliczaj is true.
		if (zliczaj) statodsiewajacaautotest.ustawZliczanie(0, generuj_do-generuj_od+1);
		generatorwstat.generujod = generuj_od-1;
		generatorwstat.generujdo = generuj_do;
		statodsiewajacaautotest.ustawTrybPodgladu(LottoGry.TrybyPodgladu.niski);
		autotest_odsiewajaca = new AutotestParametrow();
		autotest_odsiewajaca.ustawWyjscie(zbiraczkom);
		autotest_odsiewajaca.ustawTrybPodgladu(LottoGry.TrybyPodgladu.niski);
		autotest_odsiewajaca.ustawMetodePostep(aktualizujPostep, this);
		statodsiewajacaautotest.ustawAutotest(autotest_odsiewajaca,generatorwstat,generuj_do-generuj_od+1,0.2f,EnumAutotestRodzOptym.iloscwygr_wysokich);
		// Progress for this phase runs from pass 1 of powtorzen, as aktualizujPostep expects.
		count = 0;
		iletestow = powtorzen;
		
		for (int u=powtorzen; u>0; u--)
		{
			count++;
			autotest_odsiewajaca.uruchomTestSkrocony();
			sumaprocent = mnoznik; 
			if (!sprawdzanie) return;
		}

		autotest_odsiewajaca.wyswietlWyniki();
		autotest_odsiewajaca.zwrocNajlepszeWynDoKlasy(false);
		paramodsstat = statodsiewajacaautotest.parm.getInstance();
	}
	
	/**
	 * Worker body. A flag still set after poprawStatystyke means the run finished, so the bar
	 * shows 100% and the flag is cleared; a cleared flag means a cancel, so the bar returns to 0%.
	 * Either way the Start label and the controls are restored.
	 */
	public void run()
	{
		poprawStatystyke();
		
		if (sprawdzanie) {pbpostep.setValue(100); pbpostep.setString("100.0%"); sprawdzanie = false;}
		else {pbpostep.setValue(0); pbpostep.setString("0%");}
		
		btOk.setText("   Start   ");
		odblokujKomponenty();
	}
	
	/**
	 * Removes all child components and releases the dialog's native resources. The dialog is not
	 * meant to be shown again after this.
	 */
	public void finalizuj()
	{
		removeAll();
		dispose();
	}
}
