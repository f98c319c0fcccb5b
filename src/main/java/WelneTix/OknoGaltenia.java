/*
 * Builds a modal dialog with three tabs: combination statistics over past draws, a tester that
 * checks the user's own numbers against every draw, and picking number sets with a backtest of
 * those picks. Each tab works the same way. A click reaches the shared FormListener, a validation
 * method copies the tab's controls into that tab's own GalteniaWlasnaOpcjeParametrow, and a
 * background thread runs the matching Galtenia engine over BazaWynikow while it updates a progress
 * bar. A display method then fills the tab's MyTableData. The statistics and sets tabs share one
 * running flag and one interrupt flag, while the tester has its own pair.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Portfel;
import Lordetra.Wygrane;
import Lordetra.WynikiTypowania;

import Galtenia.GalteniaWlasnaKombinacje;
import Galtenia.GalteniaWlasnaRekord;
import Galtenia.GalteniaWlasnaTesterLiczb;
import Galtenia.GalteniaWlasnaZestawy;

import Systemy.ParametrySystemow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

public class OknoGaltenia extends JDialog {
	private static final long serialVersionUID = 1L;
	//obiekty
	LottoGry.gra wybor;
	/**
	 * Taken from getInstance() of the ParametrySystemow passed to the constructor.
	 */
	ParametrySystemow params;
	BazaWynikow bazaw;
	/**
	 * Prize table copied from wybor.tabwygr in the constructor and handed to every engine that
	 * this dialog creates.
	 */
	Wygrane wygr;
	/**
	 * Three separate option objects, so that validating one tab never overwrites the values
	 * another tab validated earlier.
	 */
	GalteniaWlasnaOpcjeParametrow parametryStatystykiKombinacji,parametryZestawowLiczb,parametryTesteraLiczb;
	/**
	 * Created anew at 0 for each sets run; it collects the cost of every played set and the prize
	 * of every scored set for the summary rows.
	 */
	Portfel portfel;
	// kontrolki
	FormBone frm=new FormBone();
	SchematKolorow kolory;
	NumberFormat nf;
	Color tlo,podklad1,podklad2;
	JLabel przedzod=new JLabel("od 1"),przedzdo=new JLabel("do 10");
	/**
	 * These references are swapped for fresh tables by the nowaTabela methods, so code must read
	 * them again after each display and not cache them.
	 */
	MyTableData tabela, tabelatest, tabelazestawy;
	JButton ok=new JButton("  OK  "),kopiuj=new JButton("Kopiuj do schowka"),kopiujWszystkie=new JButton("Kopiuj wszystkie");
	JTabbedPane panelkart=new JTabbedPane();

	// Galtenia kombinacji
	Button wykonaj=new Button("Wykonaj obliczenia");
	JScrollPane panelscroll;
	FormBone panelsort;
	JLabel lbiloscrezult=new JLabel("Maksymalna liczba wynik\u00f3w: "),lbwprowadzkomb=new JLabel("Wprowad\u017a liczby po przecinku ");
	JLabel lbdlugosckomb=new JLabel("D\u0142ugo\u015b\u0107 kombinacji: ");
	JMySpinner dlugosckomb;
	/**
	 * One progress bar per tab, each with a range from 1 to 100; the worker threads write
	 * percentages into them.
	 */
	JProgressBar pasekprzebieg=new JProgressBar(1,100), pasekprzebieg2=new JProgressBar(1,100), pasekprzebieg3=new JProgressBar(1,100);
	JLabel lbstatsortujwg=new JLabel("Sortowanie wed\u0142ug trafie\u0144 podkombinacji:");
	JRadioButton rbstatsortujwgpodkombbrak=new JRadioButton("Brak"),rbstatsortujwgpodkombmax=new JRadioButton("Maksymalnych"),rbstatsortujwgpodkombmin=new JRadioButton("Minimalnych");
	JLabel lbstatsortujwgilelos=new JLabel("Ilo\u015b\u0107 ostatnich losowa\u0144");
	JMySpinner spstatsortuj;
	ButtonGroup btgrupastatsort=new ButtonGroup();
	JTextField zakresilelos=new JTextField(7),zakresostlos=new JTextField(7),iloscrezult=new JTextField(7),tfwprowadzkomb=new JTextField(35);
	JCheckBox cbrozbiciekomb=new JCheckBox("Rozbij na r\u00f3wne podzbiory");
	JRadioButton prawdx1=new JRadioButton("Prawdopodobie\u0144stwo x 1"),prawdx2=new JRadioButton("Prawdopodobie\u0144stwo x 2"),rbilosclosod=new JRadioButton("Ilo\u015b\u0107 losowa\u0144");
	JLabel lbilosclosdo=new JLabel("do ost. losowania");

	// Tester
	JCheckBox oddzielnietraf=new JCheckBox("Przerwa oddzielnie dla ka\u017cdego trafienia"),tylkotrafienia=new JCheckBox("Zakres trafie\u0144");
	Button starttest=new Button(" Wykonaj sprawdzenie ");
	JScrollPane panelscrolltest;
	JLabel tylkotrafieniado=new JLabel(" - ");

	// Zestawy
	Button startzestawy=new Button("Wykonaj obliczenia");
	JScrollPane panelscrollzestawy;
	JLabel lbzestawrodzaj1=new JLabel("Typ wyboru liczb:");
	JRadioButton rbzestawyprzerwy=new JRadioButton("Wed\u0142ug przerw"),rbzestawywystap=new JRadioButton("Wed\u0142ug wyst\u0105pie\u0144"),rbzestawytemp=new JRadioButton("Wed\u0142ug temperatury");
	ButtonGroup btgrupazest1=new ButtonGroup();
	JLabel lbzestawrodzaj2=new JLabel("Kryterium:");
	JRadioButton rbzestawnajmniejsze=new JRadioButton("Najmniejsze"),rbzestawnajwieksze=new JRadioButton("Najwi\u0119ksze"),rbzestawsrednie=new JRadioButton("\u015arednie"),rbzestawkrance=new JRadioButton("Od kra\u0144c\u00f3w");
	ButtonGroup btgrupazest2=new ButtonGroup();
	JLabel lbzestawgrupy=new JLabel("Wyb\u00f3r wzgl\u0119dem:");
	JRadioButton rbzestawgrupy=new JRadioButton("Przedzia\u0142\u00f3w liczbowych"),rbzestawpodkomb=new JRadioButton("Podkombinacji"),rbzestawsameliczby=new JRadioButton("Pojedynczych liczb");
	ButtonGroup btgrupazest3=new ButtonGroup();
	JLabel lbzestawinfo=new JLabel("Parametry zestaw\u00f3w");

	// Szukanie liczby
	JLabel lbszukanieliczbyuwzg=new JLabel("Zawieraj\u0105ce liczby"),lbszukanieliczbyilemin=new JLabel("Ilo\u015b\u0107 min."),lbszukanieliczbywykl=new JLabel("Wykluczaj\u0105ce liczby");
	JTextField tfszukanieliczbyuwzg=new JTextField(20),tfszukanieliczbywykl=new JTextField(20);
	JCheckBox cbpodobneliczbyuwzg=new JCheckBox("podobne");
	JMySpinner spszukanieliczbyilemin;

	// Ilości wstecz
	JLabel lbzestawyilelostest=new JLabel("  Ile losowa\u0144 wstecz testowa\u0107"),lbzestawyilelosanaliza=new JLabel("  Ile losowa\u0144 do analizy"),lbzestawytesttypzawsze=new JLabel("Typowa\u0107 na ka\u017cde losowanie");
	JCheckBox cbzestawytesttypzawsze=new JCheckBox();
	JMySpinner spzestawyilelostest, spzestawyilelosanaliza;

	// Typowanie
	JLabel lbzestawliczby=new JLabel("Liczby w\u0142asne po przecinku");
	JTextField tfzestawliczby= new JTextField(35);
	JLabel lbzestawilosc=new JLabel("Ilo\u015b\u0107 wybranych zestaw\u00f3w:");
	JMySpinner spzestawilosc;
	JLabel	lbzestawileliczb=new JLabel("Ilo\u015b\u0107 liczb typowanych:"),
			lbzestawileskreslen=new JLabel("Ilo\u015b\u0107 liczb skre\u015blanych:"),
			lbzestawprzedzialrozmiar=new JLabel("-   ilo\u015b\u0107 liczb:"),
			lbzestawktorelos=new JLabel("Kt\u00f3re losowanie:");
	JMySpinner	spzestawileliczb, spzestawileskreslen,
				spzestawprzedzialrozmiar, spzestawktorelos;
	JCheckBox cbzestawklasycznie =new JCheckBox(" Rozpisuj kombinacje klasycznie");

	// wybor
	JMySpinner zakrestrod,zakrestrdo;
	ButtonGroup btgrupa=new ButtonGroup();
	JLabel lbrodzaj=new JLabel("Rodzaj statystyki");
	JComboBox<String> rodzaj;
	Vector<String> tabrodzaj;
	HashMap<String, Integer> hashrodzaj;
	GalteniaWlasnaKombinacje galteniaKombinacji;
	GalteniaWlasnaZestawy galteniaZestawow;
	GalteniaWlasnaTesterLiczb testerLiczb;
	/**
	 * Filled by the sets worker with one entry per processed draw, oldest first. When sets are not
	 * typed for every draw, the later entries are the same list object as the first.
	 */
	ArrayList<ArrayList<GalteniaWlasnaRekord>> zestawy;

	//zmienne
	boolean pierwszyraz=true;
	/**
	 * These flags are true until the first display on their tab, so the table built in the
	 * constructor is used once and replaced on every later run.
	 */
	boolean pierwszyraztest=true;
	boolean pierwszyrazzestawy=true;
	/**
	 * Shared by the statistics and sets tabs: while either worker runs, pressing that tab's start
	 * button raises czyprzerwacobliczenia, and both workers watch it.
	 */
	boolean czytrwajaobliczenia=false;
	boolean czyprzerwacobliczenia=false;
	boolean czytrwajaobliczeniatestu=false;
	boolean czyprzerwacobliczeniatestu=false;

	// pozostale
	public boolean rezultat;
	/**
	 * Central handler for all registered controls: it branches on the event kind and then on the
	 * source component, reading the event from changeev, itevent or actionev.
	 */
	FormListener zdarzenia=new FormListener()
	{
		@Override
		public void zdarzenie(RodzajZdarzEnum rze)
		{
			if (rze == RodzajZdarzEnum.stateChanged)
			{
				// Keeps the number of picked numbers at least the number of crossed numbers.
				// Example: with 20 and 6, lowering the first spinner to 5 pulls the second down to
				// 5.
				if (changeev.getSource().equals(spzestawileliczb) )
				{
					int liczbaliczb = (Integer)spzestawileliczb.getValue();
					int liczbaskreslen = (Integer)spzestawileskreslen.getValue();
					if( liczbaliczb < liczbaskreslen ) spzestawileskreslen.setValue(liczbaliczb);
				}
				// The reverse case: raising the crossed count above the picked count pushes the
				// picked count up to match it.
				if (changeev.getSource().equals(spzestawileskreslen) )
				{
					int liczbaliczb = (Integer)spzestawileliczb.getValue();
					int liczbaskreslen = (Integer)spzestawileskreslen.getValue();
					if(liczbaliczb < liczbaskreslen) spzestawileliczb.setValue(liczbaskreslen);
				}
			}

			if (rze == RodzajZdarzEnum.itemChanged)
			{
				// Changing the statistic kind refreshes the fields and turns the sorting controls
				// on or off.
				if( itevent.getSource().equals(rodzaj) ) aktualizujWizualnie();
			}

			if(rze == RodzajZdarzEnum.actionPerformed)
			{
				// The three start buttons are AWT Buttons, while OK and the copy buttons are
				// JButtons, so the type alone splits the run actions from the dialog actions.
				if( actionev.getSource() instanceof Button)
				{
					try
					{
						Button bok = (Button) actionev.getSource();
						if( bok.equals(wykonaj) )
						{
							if( ! czytrwajaobliczenia )
							{
								// The run starts only after validation has filled
								// parametryStatystykiKombinacji. If a run is already going, the
								// same button only asks the loop to stop.
								if( walidujWartosci() ) wykonajStatystyke();
							}
							else czyprzerwacobliczenia = true;
						}

						if( bok.equals(starttest) )
						{
							if( ! czytrwajaobliczeniatestu )
							{
								if( walidujWartosciTestu() ) wykonajStatystykeTestu();
							}
							else
							{
								czyprzerwacobliczeniatestu = true;
							}
						}

						if( bok.equals(startzestawy) )
						{
							if( ! czytrwajaobliczenia )
							{
								if( walidujWartosciZestawu() ) wykonajStatystykeZestawow();
							}
							else
							{
								// A sets run can be stopped only when more than 50 draws back are
								// tested, which matches the worker relabelling the button to
								// "Przerwij" only in that case.
								if( Integer.valueOf(parametryZestawowLiczb.zestawyileloswstecz) > 50 ) czyprzerwacobliczenia = true;
							}
						}
					}
					catch(Exception e)
					{
						// Clears zablokuj before passing the failure on unchecked.
						zablokuj=false;
						throw new RuntimeException(e);
					}
				}

				if( actionev.getSource() instanceof JButton )
				{
					JButton bok = (JButton) actionev.getSource();
					if( bok.equals(ok) )
					{
						if( czytrwajaobliczenia ) JOptionPane.showMessageDialog(OknoGaltenia.this, "Nale\u017cy poczeka\u0107 na wyniki.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						else setVisible(false);
					}
					// "Copy all" works on tabs 0 and 2 only, and the else-if below answers it on
					// tab 1 with an error. Each copy joins column 1 of the chosen rows with
					// newlines onto the system clipboard.
					if( bok.equals(kopiujWszystkie) && (panelkart.getSelectedIndex()==0 || panelkart.getSelectedIndex()==2) )
					{
						if( czytrwajaobliczenia ) JOptionPane.showMessageDialog(OknoGaltenia.this, "Nale\u017cy poczeka\u0107 na wyniki.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						else
						{
							if( panelkart.getSelectedIndex()==0 )
							{
								int ilewierszy = tabela.getRowCount();
								StringBuilder wynik = new StringBuilder();
								for(int r=0; r<ilewierszy; r++)
								{
									wynik.append(((JLabel)tabela.getValueAt(r, 1)).getText());
									wynik.append("\n");
								}
								StringSelection sel = new StringSelection( wynik.toString() );
								Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
							}
							if( panelkart.getSelectedIndex()==2 )
							{
								// Only the first wyniki.size() rows of the sets table hold sets;
								// the rows after them are backtest and wallet rows, so they are
								// left out. Before any run there are no rows to copy.
								int ilewierszy = galteniaZestawow==null ? 0 : galteniaZestawow.wyniki.size();
								StringBuilder wynik = new StringBuilder();
								for(int r=0; r<ilewierszy; r++)
								{
									wynik.append(((JLabel)tabelazestawy.getValueAt(r, 1)).getText());
									wynik.append("\n");
								}
								StringSelection sel = new StringSelection( wynik.toString() );
								Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
							}
						}
					}
					else if( bok.equals(kopiujWszystkie) ) JOptionPane.showMessageDialog(OknoGaltenia.this, "Opcja nie dost\u0119pna dla testera liczb.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);

					if( bok.equals(kopiuj) )
					{
						if( czytrwajaobliczenia ) JOptionPane.showMessageDialog(OknoGaltenia.this, "Nale\u017cy poczeka\u0107 na wyniki.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						else
						{
							// Copies the single selected row. Each tab reports an empty table and
							// a missing selection as two different errors.
							if( panelkart.getSelectedIndex()==0)
							{
								if( tabela.getRowCount()>0 )
								{
									int wiersz = tabela.getSelectedRow();
									if( wiersz>-1 )
									{
										StringSelection sel = new StringSelection( ((JLabel)tabela.getValueAt(wiersz, 1)).getText() );
										Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
									}
									else JOptionPane.showMessageDialog(OknoGaltenia.this, "Musisz zaznaczy\u0107 wiersz.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
								}
								else JOptionPane.showMessageDialog(OknoGaltenia.this, "Brak kompletu danych.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
							}
							if( panelkart.getSelectedIndex()==1 )
							{
								if( tabelatest.getRowCount()>0 )
								{
									int wiersz = tabelatest.getSelectedRow();
									if( wiersz>-1 )
									{
										// On the tester tab the numbers sit in column 2, because
										// column 1 there holds how many numbers the combination
										// has.
										StringSelection sel = new StringSelection( ((JLabel)tabelatest.getValueAt(wiersz, 2)).getText() );
										Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
									}
									else JOptionPane.showMessageDialog(OknoGaltenia.this, "Musisz zaznaczy\u0107 wiersz.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
								}
								else JOptionPane.showMessageDialog(OknoGaltenia.this, "Brak kompletu danych.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
							}
							if( panelkart.getSelectedIndex()==2 )
							{
								if( tabelazestawy.getRowCount()>0 )
								{
									int wiersz = tabelazestawy.getSelectedRow();

									// A selected row past the sets, such as a hit summary line, is
									// refused, so that only a row with numbers reaches the
									// clipboard.
									if( wiersz>-1 && tabelazestawy.getSelectedRow()<galteniaZestawow.wyniki.size() )
									{
										StringSelection sel = new StringSelection( ((JLabel)tabelazestawy.getValueAt(wiersz, 1)).getText() );
										Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
									}
									else JOptionPane.showMessageDialog(OknoGaltenia.this, "Musisz zaznaczy\u0107 wiersz z liczbami.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
								}
								else JOptionPane.showMessageDialog(OknoGaltenia.this, "Brak kompletu danych.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			}

			if(rze == RodzajZdarzEnum.windowClosing)
			{
				// During a calculation the close action is switched to do nothing and a message is
				// shown; otherwise the dialog disposes and hides.
				if( czytrwajaobliczenia ) setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				else setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				if( czytrwajaobliczenia ) JOptionPane.showMessageDialog(OknoGaltenia.this, "Nale\u017cy poczeka\u0107 na wyniki.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				else setVisible(false);
			}
		}
	};

	/**
	 * Parses the comma-separated numbers typed on the tester tab. Every item must parse as a byte
	 * within 1..wybor.n, and the items must differ. On success it stores the numbers and the
	 * hit-range options. An empty field splits to one empty item, which fails to parse, so an
	 * empty field is always rejected.
	 */
	private boolean walidujWartosciTestu()
	{
		String sliczby = tfwprowadzkomb.getText();
		String[] liczby = sliczby.split(",");
		byte[] wbs = new byte[liczby.length];
		for(int i=0; i<liczby.length; i++)
		{
			try
			{
				byte val = Byte.parseByte( liczby[i].trim() );
				if( val<1 || val>wybor.n ) throw new NumberFormatException();
				wbs[i] = val;
			}
			catch(NumberFormatException eee)
			{
				JOptionPane.showMessageDialog(OknoGaltenia.this, "Wprowad\u017a poprawne liczby", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// Compares each item with every earlier one. Example: for "5, 12, 5", the item at index 2
		// matches index 0 and the input is rejected.
		for(int i=1; i<wbs.length; i++)
		{
			for(int j=i; j>0; j--)
			if( wbs[i]==wbs[j-1] )
			{
				JOptionPane.showMessageDialog(OknoGaltenia.this, "Liczby nie mog\u0105 si\u0119 powtarza\u0107", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		parametryTesteraLiczb.liczbytest=wbs;
		parametryTesteraLiczb.przerwaoddzielnie= oddzielnietraf.isSelected();
		// The checkbox turns on the hit range, so the stored flag is its negation: true means all
		// hit counts are reported.
		parametryTesteraLiczb.wszystkietraf= !tylkotrafienia.isSelected();
		parametryTesteraLiczb.minwygranatest=(Integer)zakrestrod.getValue();
		parametryTesteraLiczb.maxwygranatest=(Integer)zakrestrdo.getValue();
		return true;
	}

	/**
	 * Copies the sets tab into parametryZestawowLiczb. Own numbers are optional; when given, they
	 * pass the same range and duplicate checks as the tester. The radio groups become numeric
	 * codes, and the spinner values are copied as they are.
	 */
	private boolean walidujWartosciZestawu()
	{
		try
		{
			// A blank field stores null, not an empty array, and this signals that no own numbers
			// were given.
			if( ! tfzestawliczby.getText().trim().equals("") )
			{
				String sliczby = tfzestawliczby.getText();
				String[] liczby = sliczby.split(",");
				byte[] wbs = new byte[liczby.length];
				for(int i=0; i<liczby.length; i++)
				{
					try
					{
						byte val = Byte.parseByte( liczby[i].trim() );
						if( val<1 || val>wybor.n ) throw new NumberFormatException();
						wbs[i] = val;
					}
					catch(NumberFormatException eee)
					{
						JOptionPane.showMessageDialog(OknoGaltenia.this, "Wprowad\u017a poprawne liczby.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
				for(int i=1; i<wbs.length; i++)
				{
					for(int j=i; j>0; j--)
					if( wbs[i]==wbs[j-1] )
					{
						JOptionPane.showMessageDialog(OknoGaltenia.this, "Liczby nie mog\u0105 si\u0119 powtarza\u0107.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}

				parametryZestawowLiczb.zestawyliczby=wbs;
			}
			else parametryZestawowLiczb.zestawyliczby=null;

			// Criterion codes are 0 for largest, 1 for smallest, 2 for middle and 3 for from the
			// edges; when none is selected, the old code stays.
			if( rbzestawnajwieksze.isSelected() ) parametryZestawowLiczb.zestawykryterium = 0;
			if( rbzestawnajmniejsze.isSelected() ) parametryZestawowLiczb.zestawykryterium = 1;
			if( rbzestawsrednie.isSelected() ) parametryZestawowLiczb.zestawykryterium = 2;
			if( rbzestawkrance.isSelected() ) parametryZestawowLiczb.zestawykryterium = 3;

			// Selection basis codes are 0 for subcombinations, 1 for single numbers and 2 for
			// number ranges.
			if( rbzestawpodkomb.isSelected() ) parametryZestawowLiczb.zestawywzgledem = 0;
			if( rbzestawsameliczby.isSelected() ) parametryZestawowLiczb.zestawywzgledem = 1;
			if( rbzestawgrupy.isSelected() ) parametryZestawowLiczb.zestawywzgledem = 2;

			// Selection type codes are 0 for occurrences, 1 for gaps and 2 for temperature.
			if( rbzestawywystap.isSelected() ) parametryZestawowLiczb.zestawytyp = 0;
			if( rbzestawyprzerwy.isSelected() ) parametryZestawowLiczb.zestawytyp = 1;
			if( rbzestawytemp.isSelected() ) parametryZestawowLiczb.zestawytyp = 2;

			parametryZestawowLiczb.sysklasyczny = cbzestawklasycznie.isSelected();

			parametryZestawowLiczb.zestawyileliczb = (Integer) spzestawileliczb.getValue();
			parametryZestawowLiczb.zestawyileskreslen = (Integer) spzestawileskreslen.getValue();
			parametryZestawowLiczb.zestawyilosc = (Integer) spzestawilosc.getValue();
			parametryZestawowLiczb.zestawyktorelos = (Integer) spzestawktorelos.getValue();
			parametryZestawowLiczb.zestawyprzedzialrozmiar = (Integer) spzestawprzedzialrozmiar.getValue();
			// The number of draws back to test is taken from the test spinner, and the click
			// handler reads this stored value to decide whether a stop is allowed.
			parametryZestawowLiczb.zestawyileloswstecz = (Integer) spzestawyilelostest.getValue();

			return true;
		}
		catch(NumberFormatException ee)
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Wybierz poprawne warto\u015bci.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Validates the statistics tab and fills parametryStatystykiKombinacji. It reads the included
	 * and excluded number lists (empty text gives an empty array), checks that the two share no
	 * number, clamps the draw window to the database and maps the statistic kind to flags. In demo
	 * mode it refuses combinations shorter than wybor.maxs.
	 */
	private boolean walidujWartosci()
	{
		byte[] lzawierajace = new byte[0];
		if( !tfszukanieliczbyuwzg.getText().trim().equals("")  )
		{
			String sliczby = tfszukanieliczbyuwzg.getText();
			String[] liczby = sliczby.split(",");
			lzawierajace = new byte[liczby.length];
			for(int i=0; i<liczby.length; i++)
			{
				try
				{
					byte val = Byte.parseByte( liczby[i].trim() );
					if( val<1 || val>wybor.n ) throw new NumberFormatException();
					lzawierajace[i] = val;
				}
				catch(NumberFormatException eee)
				{
					JOptionPane.showMessageDialog(OknoGaltenia.this, "Wprowad\u017a poprawne liczby.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			for(int i=1; i<lzawierajace.length; i++)
			{
				for(int j=i; j>0; j--)
				if( lzawierajace[i]==lzawierajace[j-1] )
				{
					JOptionPane.showMessageDialog(OknoGaltenia.this, "Liczby nie mog\u0105 si\u0119 powtarza\u0107.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		byte[] lwykluczone = new byte[0];
		if( !tfszukanieliczbywykl.getText().trim().equals("") )
		{
			String sliczby = tfszukanieliczbywykl.getText();
			String[] liczby = sliczby.split(",");
			lwykluczone = new byte[liczby.length];
			for(int i=0; i<liczby.length; i++)
			{
				try
				{
					byte val = Byte.parseByte( liczby[i].trim() );
					if( val<1 || val>wybor.n ) throw new NumberFormatException();
					lwykluczone[i] = val;
				}
				catch(NumberFormatException eee)
				{
					JOptionPane.showMessageDialog(OknoGaltenia.this, "Wprowad\u017a poprawne liczby.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			for(int i=1; i<lwykluczone.length; i++)
			{
				for(int j=i; j>0; j--)
				if( lwykluczone[i]==lwykluczone[j-1] )
				{
					JOptionPane.showMessageDialog(OknoGaltenia.this, "Liczby nie mog\u0105 si\u0119 powtarza\u0107.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		// An included number that also appears in the excluded list is rejected, because no
		// combination could satisfy both lists.
		for(int i=0; i<lzawierajace.length; i++)
			for(int j=0; j<lwykluczone.length; j++)
				if(lzawierajace[i]==lwykluczone[j])
				{
					JOptionPane.showMessageDialog(OknoGaltenia.this, "Liczby zawieraj\u0105ce si\u0119 w kombinacjach oraz wykluczone nie mog\u0105 by\u0107 identyczne.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
					return false;
				}

		parametryStatystykiKombinacji.lzawierajace=lzawierajace; parametryStatystykiKombinacji.lwykluczone=lwykluczone;

		try
		{
			// Clamps the window to the database. Example: with 500 draws, a range of 1000 and an
			// offset of 100, the offset stays 100, the range becomes min(1000,500)=500, then the
			// offset becomes min(499,100)=100 and the range becomes min(500,500-100)=400.
			parametryStatystykiKombinacji.zakresostlos=Matematyka.max(Integer.parseInt(zakresostlos.getText()), 0);
			parametryStatystykiKombinacji.zakresilelos=Matematyka.min(Integer.parseInt(zakresilelos.getText()), Matematyka.max(bazaw.pobierzRozmiarBazy(), 0));
			parametryStatystykiKombinacji.zakresostlos=Matematyka.min(bazaw.pobierzRozmiarBazy()-1, parametryStatystykiKombinacji.zakresostlos);
			parametryStatystykiKombinacji.zakresilelos=Matematyka.min(parametryStatystykiKombinacji.zakresilelos, bazaw.pobierzRozmiarBazy()-parametryStatystykiKombinacji.zakresostlos);

			// A negative result limit becomes 0; text that is not a number lands in the
			// NumberFormatException branch.
			parametryStatystykiKombinacji.iloscrezult=Matematyka.max(Integer.parseInt(iloscrezult.getText()), 0);
			parametryStatystykiKombinacji.rozbiciekomb=cbrozbiciekomb.isSelected();
			parametryStatystykiKombinacji.podobneliczby=cbpodobneliczbyuwzg.isSelected();
			parametryStatystykiKombinacji.ileliczbtrafmin=(Integer)spszukanieliczbyilemin.getValue();

			// Both flags are cleared first because only kinds 1 and 2 set one of them, so a value
			// left by an earlier run cannot stay in force.
			parametryStatystykiKombinacji.wedlugtrendow=false;
			parametryStatystykiKombinacji.wedlugminprzerw=false;
			// Each kind index sets id and three sorting flags: kinds 0 and 5 count occurrences, 1
			// and 2 rank by gap with trends or minimum gaps, 3 ranks by gap alone, and 4 picks the
			// least frequent.
			if(rodzaj.getSelectedIndex()==0){ parametryStatystykiKombinacji.id=0; parametryStatystykiKombinacji.najmnilosc=false; parametryStatystykiKombinacji.najmnprzerwa=true; parametryStatystykiKombinacji.wedlugprzerwy=false; }
			if(rodzaj.getSelectedIndex()==1){ parametryStatystykiKombinacji.id=1; parametryStatystykiKombinacji.najmnilosc=false; parametryStatystykiKombinacji.najmnprzerwa=true; parametryStatystykiKombinacji.wedlugprzerwy=true; parametryStatystykiKombinacji.wedlugtrendow=true; }
			if(rodzaj.getSelectedIndex()==2){ parametryStatystykiKombinacji.id=2; parametryStatystykiKombinacji.najmnilosc=false; parametryStatystykiKombinacji.najmnprzerwa=true; parametryStatystykiKombinacji.wedlugprzerwy=true; parametryStatystykiKombinacji.wedlugminprzerw=true; }
			if(rodzaj.getSelectedIndex()==3){ parametryStatystykiKombinacji.id=3; parametryStatystykiKombinacji.najmnilosc=false; parametryStatystykiKombinacji.najmnprzerwa=false; parametryStatystykiKombinacji.wedlugprzerwy=true; }
			if(rodzaj.getSelectedIndex()==4){ parametryStatystykiKombinacji.id=4; parametryStatystykiKombinacji.najmnilosc=true; parametryStatystykiKombinacji.najmnprzerwa=false; parametryStatystykiKombinacji.wedlugprzerwy=true; }
			if(rodzaj.getSelectedIndex()==5){ parametryStatystykiKombinacji.id=5; parametryStatystykiKombinacji.najmnilosc=false; parametryStatystykiKombinacji.najmnprzerwa=true; parametryStatystykiKombinacji.wedlugprzerwy=false; }

			if( rbstatsortujwgpodkombbrak.isSelected() ) parametryStatystykiKombinacji.sortowanie = 0;
			if( rbstatsortujwgpodkombmax.isSelected() ) parametryStatystykiKombinacji.sortowanie = 1;
			if( rbstatsortujwgpodkombmin.isSelected() ) parametryStatystykiKombinacji.sortowanie = 2;

			parametryStatystykiKombinacji.sortowanieilosclos = (Integer) spstatsortuj.getValue();
			parametryStatystykiKombinacji.dlugosckomb=(Integer)dlugosckomb.getValue();
			// Draw range mode: 1 for the probability ×1 option, 2 for ×2, 3 for an explicit count
			// of draws, and 0 when none is selected.
			parametryStatystykiKombinacji.losktore=prawdx1.isSelected()?1:prawdx2.isSelected()?2:rbilosclosod.isSelected()?3:0;

			// The check passes outside demo mode. In demo mode the length must be at least
			// wybor.maxs, and otherwise a message is shown and the method returns false.
			if( !ZarejestrowanyDla.czyDemo() || parametryStatystykiKombinacji.dlugosckomb>=wybor.maxs ) return true;
			else JOptionPane.showMessageDialog(OknoGaltenia.this, "D\u0142ugo\u015b\u0107 kombinacji w wersji niezarejestrowanej musi by\u0107 wi\u0119ksza od "+wybor.maxs+".", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
		}
		catch(NumberFormatException ee)
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Wpisz poprawne warto\u015bci.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Builds the statistic kind combo and seeds the statistics defaults (1000 draws, offset 0, 100
	 * results, length wybor.maxs), then pushes them into the fields.
	 */
	private void wczytajParametry()
	{
		tabrodzaj = new Vector<String>();
		tabrodzaj.add(0,"Wyst\u0105pienia");
		tabrodzaj.add(1,"Najlepsze trendy");
		tabrodzaj.add(2,"Najmniejsze przerwy");
		tabrodzaj.add(3,"Najd\u0142u\u017cej oczekiwane");
		tabrodzaj.add(4,"Najrzadziej wypadaj\u0105ce");
		rodzaj = new JComboBox<String>(tabrodzaj);

		parametryStatystykiKombinacji.zakresilelos=1000;
		parametryStatystykiKombinacji.zakresostlos=0;
		parametryStatystykiKombinacji.iloscrezult=100;
		parametryStatystykiKombinacji.dlugosckomb=wybor.maxs;

		aktualizujWizualnie();
	}

	/**
	 * Writes the last stored statistics parameters back into the text fields and the length
	 * spinner, so edits not yet validated are replaced each time the kind changes.
	 */
	void aktualizujWizualnie()
	{
		zakresilelos.setText(""+parametryStatystykiKombinacji.zakresilelos);
		zakresostlos.setText(""+parametryStatystykiKombinacji.zakresostlos);
		iloscrezult.setText(""+parametryStatystykiKombinacji.iloscrezult);
		dlugosckomb.setValue(parametryStatystykiKombinacji.dlugosckomb);

		// panelsort is still null on the first call from the constructor, because the forms are
		// built later; the sorting controls are only turned on for kinds 0 and 5.
		if( panelsort!=null )
		{
			if(rodzaj.getSelectedIndex()==0 || rodzaj.getSelectedIndex()==5)
			{
				lbstatsortujwg.setEnabled(true);
				rbstatsortujwgpodkombbrak.setEnabled(true);
				rbstatsortujwgpodkombmax.setEnabled(true);
				rbstatsortujwgpodkombmin.setEnabled(true);
				lbstatsortujwgilelos.setEnabled(true);
				spstatsortuj.setEnabled(true);
			}
			else
			{
				lbstatsortujwg.setEnabled(false);
				rbstatsortujwgpodkombbrak.setEnabled(false);
				rbstatsortujwgpodkombmax.setEnabled(false);
				rbstatsortujwgpodkombmin.setEnabled(false);
				lbstatsortujwgilelos.setEnabled(false);
				spstatsortuj.setEnabled(false);
			}
		}
		validate();
	}

	/**
	 * Runs the combination statistics on a new thread so that the dialog stays responsive. It
	 * feeds the chosen window of draws to a fresh GalteniaWlasnaKombinacje and then sorts or
	 * splits the results, but shows them only if the user did not stop the run. The finally block
	 * resets the running flag and the label even when the run fails.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void wykonajStatystyke()
	{
		new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					wykonaj.setLabel("Przerwij");
					czytrwajaobliczenia=true;
					czyprzerwacobliczenia=false;

					galteniaKombinacji = new GalteniaWlasnaKombinacje(wybor, wygr);
					galteniaKombinacji.ustalParametry(parametryStatystykiKombinacji);
					pasekprzebieg.setValue(0);
					pasekprzebieg.setString(""+0+"%");
					// numster is the index of the newest draw, and ileart is how many draws before
					// it to include.
					int numster=bazaw.pobierzRozmiarBazy()-1;
					int ileart=numster;
					// Modes 1 and 2 size the window from the hit probability for the chosen length
					// (twice that for mode 2), capped at Integer.MAX_VALUE and then at the newest
					// index.
					if( parametryStatystykiKombinacji.losktore==1 ) ileart=(int)Matematyka.min((long)wybor.pobierzPrawdTrafieniaDlaTypowanych(parametryStatystykiKombinacji.dlugosckomb, parametryStatystykiKombinacji.dlugosckomb, false),Integer.MAX_VALUE);
					if( parametryStatystykiKombinacji.losktore==2 ) ileart=(int)Matematyka.min((long)wybor.pobierzPrawdTrafieniaDlaTypowanych(parametryStatystykiKombinacji.dlugosckomb, parametryStatystykiKombinacji.dlugosckomb, false)*2,Integer.MAX_VALUE);
					ileart=Matematyka.min(ileart, numster);
					// Mode 3 uses the typed window. Example: with 1000 draws, offset 10 and range
					// 100, numster = 1000-10-1 = 989 and ileart = 99, so indices 890..989 are
					// used.
					if( parametryStatystykiKombinacji.losktore==3 )
					{
						numster=Matematyka.max(bazaw.pobierzRozmiarBazy()-Matematyka.min(parametryStatystykiKombinacji.zakresostlos, (int)Integer.MAX_VALUE)-1,0);
						ileart=parametryStatystykiKombinacji.zakresilelos-1;
					}
					galteniaKombinacji.ustalParametry(parametryStatystykiKombinacji.dlugosckomb, ileart, bazaw);
					int licznik=0;

					// Walks from oldest to newest over ileart+1 draws. After a stop the remaining
					// iterations are skipped, not broken out of.
					for(int i=numster-ileart; i<=numster; i++)
						if( ! czyprzerwacobliczenia)
						{
							licznik++;
							int procent=(int)(licznik*100f/ileart);
							pasekprzebieg.setValue(procent);
							pasekprzebieg.setString(""+procent+"%");
							byte[] liczby=bazaw.pobierz(i).liczby;
							// The second argument is the distance back from the newest draw in the
							// window, so the newest draw passes 0.
							galteniaKombinacji.dodajZbiorTrafien(liczby,numster-i, bazaw.pobierz(i).numer);
						}
					if( ! czyprzerwacobliczenia )
					{
						// Splitting into equal subsets replaces the normal sorting. Sorting by
						// subcombination hits applies only to kinds that do not rank by gap and
						// only when max or min sorting is chosen.
						if( parametryStatystykiKombinacji.rozbiciekomb ) galteniaKombinacji.rozpiszKombNaMniejsze();
						else
						{
							galteniaKombinacji.sortujWyniki();
							if( ! parametryStatystykiKombinacji.wedlugprzerwy && (parametryStatystykiKombinacji.sortowanie==1 || parametryStatystykiKombinacji.sortowanie==2) ) galteniaKombinacji.sortujWzgledemTrafienPodkomb();
						}
						wyswietlWyniki();
					}
				}
				finally
				{
					czytrwajaobliczenia = false;
					wykonaj.setLabel("Wykonaj obliczenia");
				}
			}
		}).start();
	}

	/**
	 * Checks the sets parameters on the dispatch thread, then runs the backtest on a worker. For
	 * each draw from zestawyktorelos-1-ileloswstecz up to zestawyktorelos-1 it rebuilds statistics
	 * from the preceding draws, generates sets and records them. When the run is not stopped it
	 * displays the sets and their backtest.
	 */
	private void wykonajStatystykeZestawow()
	{
		// The crossed count cannot exceed the picked count, and both must lie within 1..wybor.n.
		if( parametryZestawowLiczb.zestawyileskreslen > parametryZestawowLiczb.zestawyileliczb )
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Ilo\u015b\u0107 liczb typowanych nie mo\u017ce by\u0107 mniejsza od skre\u015blanych.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( parametryZestawowLiczb.zestawyileskreslen <1 || parametryZestawowLiczb.zestawyileskreslen >wybor.n )
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Ilo\u015b\u0107 liczb skre\u015blanych musi by\u0107 w przedziale od 1 do "+wybor.n+".", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( parametryZestawowLiczb.zestawyileliczb <1 || parametryZestawowLiczb.zestawyileliczb >wybor.n )
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Ilo\u015b\u0107 liczb typowanych musi by\u0107 w przedziale od 1 do "+wybor.n+".", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( parametryZestawowLiczb.zestawyktorelos <= 0 )
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Numer losowania musi by\u0107 wi\u0119kszy ni\u017c 0.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The draw number may be one past the database size, which asks for sets for a draw not
		// yet stored; this is also the default.
		if( parametryZestawowLiczb.zestawyktorelos > bazaw.pobierzRozmiarBazy()+1 )
		{
			JOptionPane.showMessageDialog(OknoGaltenia.this, "Numer losowania musi by\u0107 mniejszy ni\u017c "+(bazaw.pobierzRozmiarBazy()+2)+".", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}

		new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					zestawy = new ArrayList<ArrayList<GalteniaWlasnaRekord>>();

					// testuj is 1 when the "type on every draw" box is off; then only the first
					// draw is computed and later draws reuse its sets.
					int testuj=0;
					if( ! cbzestawytesttypzawsze.isSelected() ) testuj=1;

					int ileloswstecz = parametryZestawowLiczb.zestawyileloswstecz;
					if( testuj==0 && ileloswstecz>50 ) startzestawy.setLabel("Przerwij");
					czytrwajaobliczenia=true;
					czyprzerwacobliczenia=false;
					int ileloswanalizapocz = (Integer)spzestawyilelosanaliza.getValue();

					pasekprzebieg3.setValue(0);
					pasekprzebieg3.setString(""+0+"%");
				    // losowania wstecz
					int poc=Matematyka.max(parametryZestawowLiczb.zestawyktorelos-1-ileloswstecz,0);
					int kon=parametryZestawowLiczb.zestawyktorelos-1;
					int ilew=kon-poc+1;
					int zrwyk=0;
					portfel = new Portfel(wybor, 0);

					galteniaZestawow = new GalteniaWlasnaZestawy(wybor, wygr);
					// The system is prepared once per run, while the parameters and statistics
					// below are reset for every computed draw.
					galteniaZestawow.przygotujSystem(parametryZestawowLiczb);
					for (int r=poc; r<=kon; r++)
					{
						if( testuj!=0)
						{
							if( r>poc )
							{
								// bez typowania na kazde losowanie powtarzany jest pierwszy zestaw
								zestawy.add(galteniaZestawow.wyniki);
								zrwyk++;

								if( czyprzerwacobliczenia ) break;
								continue;
							}
						}

						galteniaZestawow.ustalParametry(parametryZestawowLiczb);
						galteniaZestawow.ustalParametryZestawow(bazaw, ileloswanalizapocz);
						// The analysis window is the ileloswanalizapocz draws just before r,
						// clipped at index 0. Example: r=800 with 130 gives indices 670..799.
						int ja=r-ileloswanalizapocz;
						if( ja<0 ) ja=0;
						int pr=r-1;
						int il2=pr-ja+1;
						int numer=0;
						for(int i=ja; i<=pr; i++)
						{
							numer++;
							galteniaZestawow.aktualizujStatystykeZestawow(i, numer, ileloswanalizapocz);
							// Overall progress is the finished draws plus the fraction of the
							// current draw. Example: ilew=201, zrwyk=0 and numer=il2 gives about
							// 0.50%.
							float progres2=(zrwyk/(float)ilew)+(1/(float)ilew)*(numer/(float)il2);
							progres2*=100;
							pasekprzebieg3.setValue((int)progres2);
							pasekprzebieg3.setString(""+progres2+"%");
						}

						// Sets are generated for draw index r, which is the next draw after the
						// analysed window.
						galteniaZestawow.generujZestawy(r);
						zrwyk++;
						zestawy.add(galteniaZestawow.wyniki);
						if( czyprzerwacobliczenia ) break;
					}
					// A stopped run still leaves the partial zestawy and wyniki in the fields, but
					// nothing is shown; the finally block sets the bar to 100 either way.
					if( ! czyprzerwacobliczenia ) wyswietlWynikiZestawow();
				}
				catch(Exception e)
				{
					ObslugaBledow.obsluz(e);
				}
				finally
				{
					czytrwajaobliczenia = false;
					startzestawy.setLabel("Wykonaj obliczenia");
					pasekprzebieg3.setValue(100);
				}
			}
		}).start();
	}

	/**
	 * Runs the tester on its own thread and with its own flags, so it can run alongside a
	 * statistics or sets run. It checks the typed numbers against every draw from the newest back
	 * to index 0, optionally sorts by hits and then fills the tester table.
	 */
	private void wykonajStatystykeTestu()
	{
		new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					starttest.setLabel("Przerwij");
					czytrwajaobliczeniatestu=true;
					czyprzerwacobliczeniatestu=false;

					testerLiczb = new GalteniaWlasnaTesterLiczb(wybor, wygr);
					testerLiczb.ustalParametry(parametryTesteraLiczb);
					pasekprzebieg2.setValue(0);
					pasekprzebieg2.setString(""+0+"%");
					int numster=bazaw.pobierzRozmiarBazy()-1;
					int ileart=numster;
					testerLiczb.ustalParametryTestKomb(bazaw);
					int licznik=0;

					for(int i=numster; i>=0; i--)
					{
						licznik++;
						// The percentage is measured against ileart, the index of the newest draw.
						int procent=(int)(licznik*100f/ileart);
						pasekprzebieg2.setValue(procent);
						pasekprzebieg2.setString(""+procent+"%");

						testerLiczb.sprawdzPoszczegolneKomb(i);
						// The flag is checked after the current draw has been processed, so a stop
						// takes effect after at most one more draw.
						if( czyprzerwacobliczeniatestu) break;
					}

					if( ! czyprzerwacobliczeniatestu )
					{
						if( parametryTesteraLiczb.przerwaoddzielnie ) testerLiczb.sortujWzgledemTrafien();
						wyswietlWynikiTestera();
						czytrwajaobliczeniatestu=false;
					}
				}
				finally
				{
					czytrwajaobliczeniatestu = false;
					starttest.setLabel(" Wykonaj sprawdzenie ");
				}
			}
		}).start();
	}

	/**
	 * Creates the two cells of a sets table row (number and text), styled in the dialog's table
	 * colours with a bold monospaced centred font.
	 */
	@SuppressWarnings("deprecation")
	private JMyLabel[] pobierzRekordyZestawy()
	{
		JMyLabel[] rekordy = new JMyLabel[2];
		Font zestaw_font = new Font("monospaced",Font.BOLD,14);
		for(int i=0; i<rekordy.length; i++)
		{
			rekordy[i] = new JMyLabel();
			rekordy[i].setBackgroundOrg( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_tlo") );
			rekordy[i].setForeground( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_kolor") );
			rekordy[i].setFont(zestaw_font);
			rekordy[i].setHorizontalAlignment(SwingConstants.CENTER);
		}

		return rekordy;
	}

	/**
	 * Fills the sets table. It sorts the final sets by their leading numbers, lists them with the
	 * cost of playing them, and then, for each earlier set, adds a row with the hit counts against
	 * its actual draw. After the summed hit counts it shows wallet totals when the crossed count
	 * is a playable bet size.
	 */
	void wyswietlWynikiZestawow()
	{
		if (!pierwszyrazzestawy) nowaTabelaZestawy();
		pierwszyrazzestawy=false;
		int licznik2=0;
		// wyniki aliases galteniaZestawow.wyniki, so this insertion sort reorders the engine's
		// list in place, and the copy buttons then see the sorted order.
		ArrayList wyniki = galteniaZestawow.wyniki;

		// sortowanie
		for (int i=1; i<wyniki.size(); i++)
			for (int j=i; j>0; j--)
			{
				boolean czysortuj=false;
				byte[] l1 = ((GalteniaWlasnaRekord)wyniki.get(j)).liczby;
				byte[] l2 = ((GalteniaWlasnaRekord)wyniki.get(j-1)).liczby;
				// Lexicographic comparison over the first zestawyileskreslen numbers: the record
				// moves up only while it is strictly smaller, and a full tie stops the inner loop.
				for(int u=0; u<parametryZestawowLiczb.zestawyileskreslen; u++)
				{
					if(l1[u]<l2[u])
					{
						czysortuj=true; break;
					}
					else if(l1[u]>l2[u]) break;
				}
				if( czysortuj)
				{
					GalteniaWlasnaRekord pomoc1 = (GalteniaWlasnaRekord) wyniki.get(j);
					wyniki.set(j,wyniki.get(j-1));
					wyniki.set(j-1,pomoc1);
				} else break;
			}

		for (Iterator i = galteniaZestawow.wyniki.iterator(); i.hasNext(); )
		{
			GalteniaWlasnaRekord r=(GalteniaWlasnaRekord)i.next();
			licznik2++;
			JMyLabel l[];
			l=pobierzRekordyZestawy();

			l[0].setText(""+licznik2);
			String wylos="";
			for(int u=0; u<r.liczby.length; u++) wylos+=""+r.liczby[u]+(u==r.liczby.length-1?"":",");
			l[1].setText(""+wylos);
			tabelazestawy.dodajWiersz(l);
		}
		// The final sets count as played once here, before the backtest adds its own plays.
		portfel.zagraj(galteniaZestawow.wyniki.size());
		int wybraneIleSkreslen = parametryZestawowLiczb.zestawyileskreslen;

		int testuj=0;
		// The backtest section is shown when the test spinner is 0 or more.
		if( ((Integer)spzestawyilelostest.getValue())>=0) testuj=1;
		if( testuj!=0 )
		{
			JMyLabel l[];

			l=pobierzRekordyZestawy();
			l[0].setText("");
			l[1].setText("");
			tabelazestawy.dodajWiersz(l);

			// The last zestawy entry holds the sets for the requested draw itself and is skipped.
			// Entry size-2 is scored against draw index zestawyktorelos-2, and each earlier entry
			// against one draw earlier.
			int loswstecz = Matematyka.max( parametryZestawowLiczb.zestawyktorelos-1 ,1);
			// zbiortmiana sums hit counts over all tested draws, while trafien is reset for each
			// draw; both have one slot per possible hit count, 0..zestawyileskreslen.
			int[] zbiortmiana=new int[parametryZestawowLiczb.zestawyileskreslen+1];
			for(int i=zestawy.size()-2; i>=0; i--)
			{
				ArrayList z = zestawy.get(i);
				l=pobierzRekordyZestawy();
				l[0].setText(""+loswstecz);
				WynikiTypowania pp = bazaw.pobierz(loswstecz-1);
				byte[] listtemp = pp.liczby;
				int[] trafien = new int[parametryZestawowLiczb.zestawyileskreslen + 1];
				boolean czysuplus = false;

				// Wallet plays and wins are recorded only when the crossed count lies within
				// wybor.mins..wybor.maxs, which the prize table can price.
				if( wybraneIleSkreslen >= wybor.mins && wybraneIleSkreslen <= wybor.maxs ) portfel.zagraj(z.size());

				for(int ii=0; ii<z.size(); ii++)
				{
					int trafione=0;
					czysuplus = false;
					// Each of the wybor.k drawn numbers is compared with the first
					// zestawyileskreslen numbers of the set, and every match adds one hit.
					for(int jj=0; jj<wybor.k; jj++)
						for(int u=0; u < parametryZestawowLiczb.zestawyileskreslen; u++)
							if(listtemp[jj]==((GalteniaWlasnaRekord)z.get(ii)).liczby[u])
							{
								trafione++;
								// The plus flag is set when a matched number equals the draw's
								// plus number in a game that uses it; the flag is passed to the
								// prize lookup.
								if( wybor.grazplus && listtemp[jj] == pp.plus ) czysuplus = true;
							}
					if( wybraneIleSkreslen >= wybor.mins && wybraneIleSkreslen <= wybor.maxs ) portfel.wygrana(wybraneIleSkreslen, trafione, czysuplus);
					zbiortmiana[trafione]++;
					trafien[trafione]++;
				}

				String temp="";
				boolean czywyswietl=false;
				// Lists counts from the highest hit count down, starting at the first nonzero one.
				// Example: six crossed with counts 0:3, 1:2, 3:1 gives "3-1, 2-0, 1-2, 0-3".
				for(int jj=parametryZestawowLiczb.zestawyileskreslen; jj>=0; jj--)
				{
					if( trafien[jj]!=0) czywyswietl=true;
					if( czywyswietl) temp+=""+jj+"-"+trafien[jj]+(jj==0?"":", ");
				}

				l[1].setText(""+temp);
				tabelazestawy.dodajWiersz(l);

				loswstecz--;
			}
			String temp="";
			boolean czywyswietl=false;
			// The same format is used for the totals over every tested draw, shown under "Ogółem".
			for(int jj=parametryZestawowLiczb.zestawyileskreslen; jj>=0; jj--)
			{
				if( zbiortmiana[jj]!=0) czywyswietl=true;
				if( czywyswietl) temp+=""+jj+"-"+zbiortmiana[jj]+(jj==0?"":", ");
			}

			l=pobierzRekordyZestawy();
			l[0].setText("Og\u00f3\u0142em");
			l[1].setText(""+temp);
			tabelazestawy.dodajWiersz(l);

			l=pobierzRekordyZestawy();
			l[0].setText("");
			l[1].setText("");
			tabelazestawy.dodajWiersz(l);

			if( wybraneIleSkreslen >= wybor.mins && wybraneIleSkreslen <= wybor.maxs)
			{
				l=pobierzRekordyZestawy();
				l[0].setText("");
				l[1].setText("Ca\u0142kowity wydatek: "+ nf.format( portfel.calkprzegr ) + " " +wybor.symbol_waluty);
				l[1].setHorizontalAlignment(SwingConstants.CENTER);
				tabelazestawy.dodajWiersz(l);

				l=pobierzRekordyZestawy();
				l[0].setText("");
				l[1].setText("Ca\u0142kowita wygrana: "+ nf.format( portfel.calkwygr ) + " " +wybor.symbol_waluty);
				l[1].setHorizontalAlignment(SwingConstants.CENTER);
				tabelazestawy.dodajWiersz(l);

				l=pobierzRekordyZestawy();
				l[0].setText("");
				l[1].setText("Najwi\u0119kszy miesi\u0119czny koszt gry: "+ nf.format( portfel.illoswydatekmax ) + " " +wybor.symbol_waluty);
				l[1].setHorizontalAlignment(SwingConstants.CENTER);
				tabelazestawy.dodajWiersz(l);

				l=pobierzRekordyZestawy();
				l[0].setText("");
				l[1].setText("\u015aredni miesi\u0119czny koszt gry: "+ nf.format( portfel.illoswydateksred ) + " " +wybor.symbol_waluty);
				l[1].setHorizontalAlignment(SwingConstants.CENTER);
				tabelazestawy.dodajWiersz(l);

				l=pobierzRekordyZestawy();
				l[0].setText("");
				// Return on spending as a percentage, total won divided by total spent; the same
				// gate ensures some play was counted.
				l[1].setText("Zwrot z zainwestowanych pieni\u0119dzy: "+ nf.format( 100.0*portfel.calkwygr/portfel.calkprzegr ) + "%");
				l[1].setHorizontalAlignment(SwingConstants.CENTER);
				tabelazestawy.dodajWiersz(l);
			}
		}
	}

	/**
	 * Fills the tester table with one row per matching record (index, count of numbers, numbers,
	 * gap, draw number), then a blank row, a header row and one row per hit count from the highest
	 * down. The table is disabled while rows are added.
	 */
	@SuppressWarnings("deprecation")
	void wyswietlWynikiTestera()
	{
		if (!pierwszyraztest) nowaTabelaTest();
		pierwszyraztest=false;
		tabelatest.setEnabled(false);
		int licznik2=0;
		Font wynik_tabela_font = new Font("monospaced",Font.BOLD,14);
		for (Iterator i = testerLiczb.wyniki.iterator(); i.hasNext(); )
		{
			GalteniaWlasnaRekord r=(GalteniaWlasnaRekord)i.next();
			licznik2++;
			JMyLabel l[];
			// A stop raised during display ends it early and leaves the table disabled.
			if( czyprzerwacobliczeniatestu) return;
			l=new JMyLabel[5];

			for(int j=0; j<l.length; j++)
			{
				l[j] = new JMyLabel();
				l[j].setBackgroundOrg( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_tlo") );
				l[j].setForeground( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_kolor") );
				l[j].setFont(wynik_tabela_font);
				l[j].setHorizontalAlignment(SwingConstants.CENTER);
			}
			l[0].setText(""+licznik2);
			String wylos="";
			for(int u=0; u<r.liczby.length; u++) wylos+=""+r.liczby[u]+(u==r.liczby.length-1?"":",");
			l[1].setText(""+r.liczby.length);
			l[2].setText(""+wylos);
			l[3].setText(""+r.przerwa);
			l[4].setText(""+r.nrlosow);
			tabelatest.dodajWiersz(l);
		}

		// A blank separator row; each cell is replaced by a styled label in the loop below.
		JMyLabel pl[]={new JMyLabel(),new JMyLabel(),new JMyLabel(),new JMyLabel(),new JMyLabel()};
		for(int i=0; i<pl.length; i++)
		{
			pl[i] = new JMyLabel();
			pl[i].setBackgroundOrg( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_tlo") );
			pl[i].setForeground( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_kolor") );
			pl[i].setFont(wynik_tabela_font);
			pl[i].setHorizontalAlignment(SwingConstants.CENTER);
		}
		tabelatest.dodajWiersz(pl);

		JMyLabel psl[];
		psl=new JMyLabel[5];
		for(int j=0; j<psl.length; j++)
		{
			psl[j] = new JMyLabel();
			psl[j].setBackgroundOrg( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_tlo") );
			psl[j].setForeground( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_kolor") );
			psl[j].setFont(wynik_tabela_font);
			psl[j].setHorizontalAlignment(SwingConstants.CENTER);
		}
		psl[0].setText("");
		psl[1].setText("");
		psl[2].setText("Podusmowanie");
		psl[2].setHorizontalAlignment(SwingConstants.CENTER);
		psl[3].setText("Trafienia");
		psl[4].setText("Ile");
		tabelatest.dodajWiersz(psl);

		// Hit counts run from min(typed count, wybor.maxs) down to 0. The denominator is
		// min(wybor.k, typed count); for example, 8 typed numbers in a 6-number draw give "6/6"
		// down to "0/6" when maxs is 6.
		for(int j=Matematyka.min(parametryTesteraLiczb.liczbytest.length, wybor.maxs); j>=0; j--)
		{
			JMyLabel l[] = new JMyLabel[5];
			for(int jj=0; jj<l.length; jj++)
			{
				l[jj] = new JMyLabel();
				l[jj].setBackgroundOrg( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_tlo") );
				l[jj].setForeground( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_kolor") );
				l[jj].setFont(wynik_tabela_font);
				l[jj].setHorizontalAlignment(SwingConstants.CENTER);
			}
			l[0].setText("");
			l[1].setText("");
			l[2].setText("");
			l[3].setText(""+ j + "/" + Matematyka.min(wybor.k, parametryTesteraLiczb.liczbytest.length));
			l[4].setText(""+testerLiczb.ilosctrafien[j]);
			tabelatest.dodajWiersz(l);
		}
		tabelatest.setEnabled(true);
	}

	/**
	 * Fills the statistics table with one row per result: index, numbers, occurrence count and
	 * last gap.
	 */
	@SuppressWarnings("deprecation")
	void wyswietlWyniki()
	{
		if (!pierwszyraz) nowaTabela();
		pierwszyraz=false;
		int licznik2=0;
		Font wynik_tabela_font = new Font("monospaced",Font.BOLD,14);
		for (Iterator i = galteniaKombinacji.wyniki.iterator(); i.hasNext(); )
		{
			GalteniaWlasnaRekord r=(GalteniaWlasnaRekord)i.next();
			licznik2++;
			JMyLabel l[];
			l=new JMyLabel[4];

			for(int j=0; j<l.length; j++)
			{
				l[j] = new JMyLabel();
				l[j].setBackgroundOrg( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_tlo") );
				l[j].setForeground( kolory.zwrocKolor("okno_galtenia_tabela_wiersz_kolor") );
				l[j].setFont(wynik_tabela_font);
				l[j].setHorizontalAlignment(SwingConstants.CENTER);
			}
			l[0].setText(""+licznik2);
			String wylos="";
			for(int u=0; u<r.liczby.length; u++) wylos+=""+r.liczby[u]+(u==r.liczby.length-1?"":",");
			l[1].setText(""+wylos);
			l[2].setText(""+r.iloscwyst);
			l[3].setText(""+r.przerwa);
			tabela.dodajWiersz(l);
		}
	}

	/**
	 * Replaces the statistics table with an empty one whose columns are index, combination, count
	 * and last gap, with the given widths, and puts it into the scroll pane's viewport.
	 */
	void nowaTabela()
	{
		if( tabela!=null) panelscroll.remove(tabela);

		JMyLabel[] nazwykol = new JMyLabel[4];
		nazwykol[0] = new JMyLabel("Lp.", SwingConstants.CENTER);
		nazwykol[1] = new JMyLabel("Kombinacja", SwingConstants.CENTER);
		nazwykol[2] = new JMyLabel("Ilo\u015b\u0107", SwingConstants.CENTER);
		nazwykol[3] = new JMyLabel("Ostatnia przerwa", SwingConstants.CENTER);
		tabela = new MyTableData(nazwykol,new int[]{70,0,80,120});
		JViewport wiewport = panelscroll.getViewport();
		wiewport.add(tabela);
		panelscroll.validate();
	}

	void nowaTabelaTest()
	{
		// The tester table has five columns, with the numbers in column 2; the copy button relies
		// on this position.
		if( tabelatest!=null) panelscrolltest.remove(tabelatest);
		JMyLabel[] nazwykol = new JMyLabel[5];
		nazwykol[0] = new JMyLabel("Lp.", SwingConstants.CENTER);
		nazwykol[1] = new JMyLabel("Trafiono", SwingConstants.CENTER);
		nazwykol[2] = new JMyLabel("Kombinacja", SwingConstants.CENTER);
		nazwykol[3] = new JMyLabel("R\u00f3\u017cnica losowa\u0144", SwingConstants.CENTER);
		nazwykol[4] = new JMyLabel("Numer Losowania", SwingConstants.CENTER);
		tabelatest = new MyTableData(nazwykol,new int[]{70,100,0,120,120});
		JViewport wiewport = panelscrolltest.getViewport();
		wiewport.add(tabelatest);
		panelscrolltest.validate();
	}

	void nowaTabelaZestawy()
	{
		// The sets table has two columns, and the copy buttons read the numbers from column 1.
		if( tabelazestawy!=null) panelscrollzestawy.remove(tabelazestawy);
		JMyLabel[] nazwykol = new JMyLabel[2];
		nazwykol[0] = new JMyLabel("Lp.", SwingConstants.CENTER);
		nazwykol[1] = new JMyLabel("Kombinacja", SwingConstants.CENTER);
		tabelazestawy = new MyTableData(nazwykol,new int[]{70,0});
		JViewport wiewport = panelscrollzestawy.getViewport();
		wiewport.add(tabelazestawy);
		panelscrollzestawy.validate();
	}

	/**
	 * Builds the whole dialog: it reads colours and the game, creates the three option objects,
	 * sizes the spinners to the game and database, sets defaults, creates the tables, loads the
	 * statistics defaults, lays out the three tabs and the button bar, registers the listener and
	 * shows the dialog.
	 */
	public OknoGaltenia(Frame rodzic, LottoGry.gra wybor, BazaWynikow bazaw, ParametrySystemow systemy) {
		super(rodzic);

		// ustawienia bazowe
		kolory=UstawieniaGlobalne.zwrocSchematKolorow();
		tlo=kolory.zwrocKolor("okno_galtenia_tlo");
		podklad1=kolory.zwrocKolor("okno_galtenia_podklad1");
		podklad2=kolory.zwrocKolor("okno_galtenia_podklad2");

		this.wybor=wybor;
		parametryStatystykiKombinacji=new GalteniaWlasnaOpcjeParametrow();
		parametryZestawowLiczb=new GalteniaWlasnaOpcjeParametrow();
		parametryTesteraLiczb=new GalteniaWlasnaOpcjeParametrow();

		// ustawienia okna
		setTitle("Galtenia w\u0142asna");

		int wysokosc = 660;
		int szerokosc = 950;
		int kolumna_szerokosc = szerokosc-45;
		setSize(szerokosc, wysokosc);
		wygr=wybor.tabwygr;
		setBackground(tlo); setResizable(false);
		// Because the dialog is modal, the setVisible(true) at the end of the constructor blocks
		// until OK or closing hides it.
		setModal(true);
		setLocationRelativeTo(rodzic);
		params=systemy.getInstance();
		this.bazaw=bazaw;
		rezultat=false;

		// wstepne ustawienia
		nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

		// utworzenie kontrolek
		spzestawilosc = new JMySpinner(1, 10000, 1);
		// Spinner limits follow the game: the picked and crossed counts range over 1..wybor.n, and
		// the draw-window spinners over 0..database size.
		spzestawileliczb = new JMySpinner(1, wybor.n, 1);
		spzestawileskreslen = new JMySpinner(1, wybor.n, 1);
		spzestawyilelostest = new JMySpinner(0, bazaw.pobierzRozmiarBazy(), 1);
		spzestawyilelostest.setValue( Matematyka.min(bazaw.pobierzRozmiarBazy(), 200) );
		spzestawyilelosanaliza = new JMySpinner(0, bazaw.pobierzRozmiarBazy(), 1);
		spzestawyilelosanaliza.setValue( Matematyka.min(bazaw.pobierzRozmiarBazy(), 200) );
		spszukanieliczbyilemin = new JMySpinner(0, wybor.k, 1);
		spszukanieliczbyilemin.setValue(0);
		// Draw numbers range up to database size + 1, which allows the next, not yet drawn, draw.
		spzestawktorelos = new JMySpinner(1, bazaw.pobierzRozmiarBazy()+1, 1);
		spzestawprzedzialrozmiar = new JMySpinner(1, wybor.n, 1);
		spzestawprzedzialrozmiar.setValue(10);
		spstatsortuj = new JMySpinner(0, bazaw.pobierzRozmiarBazy(), 1);
		spstatsortuj.setValue( Matematyka.min(bazaw.pobierzRozmiarBazy(), 100) );
		// Combination length and hit range are limited to 0 or 1..wybor.k, the count of numbers in
		// one draw; the upper hit bound starts at wybor.maxs.
		dlugosckomb=new JMySpinner(1,wybor.k,1);
		prawdx1.setSelected(true);
		btgrupa.add(prawdx1);
		btgrupa.add(prawdx2);
		btgrupa.add(rbilosclosod);
		zakrestrod=new JMySpinner(0,wybor.k,1);
		zakrestrdo=new JMySpinner(0,wybor.k,1);
		zakrestrdo.setValue(wybor.maxs);
		tylkotrafienia.setBackground(podklad1);
		oddzielnietraf.setBackground(podklad1); oddzielnietraf.setSelected(false);

		// skrolle
		panelscroll=new JScrollPane();
		panelscrolltest=new JScrollPane();
		panelscrollzestawy=new JScrollPane();

		wykonaj.setPreferredSize(new Dimension(130,25));
		starttest.setPreferredSize(new Dimension(130,25));
		startzestawy.setPreferredSize(new Dimension(130,25));
		prawdx1.setOpaque(false); prawdx2.setOpaque(false); rbilosclosod.setOpaque(false);
		tylkotrafienia.setOpaque(false); tylkotrafienia.setOpaque(false); tylkotrafienia.setOpaque(false); oddzielnietraf.setOpaque(false);
		lbzestawrodzaj1.setOpaque(false); rbzestawyprzerwy.setOpaque(false); rbzestawywystap.setOpaque(false); rbzestawytemp.setOpaque(false);
		lbzestawrodzaj2.setOpaque(false); rbzestawnajmniejsze.setOpaque(false); rbzestawnajwieksze.setOpaque(false); rbzestawsrednie.setOpaque(false); rbzestawkrance.setOpaque(false);
		lbzestawgrupy.setOpaque(false); rbzestawgrupy.setOpaque(false); rbzestawpodkomb.setOpaque(false); cbrozbiciekomb.setOpaque(false);
		lbzestawileliczb.setOpaque(false); spzestawileliczb.setOpaque(false); spzestawileskreslen.setOpaque(false); spzestawktorelos.setOpaque(false); spzestawprzedzialrozmiar.setOpaque(false); lbzestawilosc.setOpaque(false); spzestawilosc.setOpaque(false); rbzestawsameliczby.setOpaque(false); cbzestawytesttypzawsze.setOpaque(false); lbstatsortujwg.setOpaque(false); lbstatsortujwgilelos.setOpaque(false);
		cbzestawklasycznie.setOpaque(false); rbstatsortujwgpodkombbrak.setOpaque(false); rbstatsortujwgpodkombmax.setOpaque(false); rbstatsortujwgpodkombmin.setOpaque(false); cbpodobneliczbyuwzg.setOpaque(false);
		rbstatsortujwgpodkombmin.setPreferredSize(new Dimension(100,30));

		lbzestawgrupy.setPreferredSize(new Dimension(120,30));
		lbzestawrodzaj1.setPreferredSize(new Dimension(120,30));
		lbzestawrodzaj2.setPreferredSize(new Dimension(120,30));

		spzestawktorelos.setValue(bazaw.pobierzRozmiarBazy()+1);


		cbzestawytesttypzawsze.setSelected(true);
		// The analysis window defaults to n/k·16 draws. Example: n=49, k=6 gives 49/6·16 ≈ 130.7,
		// stored as 130.
		spzestawyilelosanaliza.setValue((int)(wybor.n/(float)wybor.k*2*8));
		JPanel p=new JPanel(new BorderLayout()); p.add(spzestawktorelos); p.setPreferredSize(new Dimension(80,25));
		btgrupazest1.add(rbzestawyprzerwy); btgrupazest1.add(rbzestawywystap); btgrupazest1.add(rbzestawytemp);
		// rbzestawpodkomb is placed in none of these groups, so it is selected at the same time as
		// rbzestawsameliczby below.
		btgrupazest2.add(rbzestawsameliczby); btgrupazest2.add(rbzestawgrupy);
		btgrupazest3.add(rbzestawnajwieksze); btgrupazest3.add(rbzestawsrednie); btgrupazest3.add(rbzestawnajmniejsze); btgrupazest3.add(rbzestawkrance);
		btgrupastatsort.add(rbstatsortujwgpodkombbrak); btgrupastatsort.add(rbstatsortujwgpodkombmax); btgrupastatsort.add(rbstatsortujwgpodkombmin);
		// Initial radio selections, so that every group has a stored code when it is first
		// validated.
		rbstatsortujwgpodkombbrak.setSelected(true);
		cbrozbiciekomb.setSelected(true);
		rbzestawywystap.setSelected(true);
		rbzestawpodkomb.setSelected(true);
		rbzestawnajwieksze.setSelected(true);
		spzestawileliczb.setValue(20);
		spzestawileskreslen.setValue(wybor.maxs);
		spzestawilosc.setValue(5);
		spzestawilosc.setPreferredSize(new Dimension(15, 30));
		rbzestawsameliczby.setSelected(true);

		// tabele
		nowaTabela();
		// The three tables must exist before the forms are built, because their scroll panes are
		// placed in the layout below.
		nowaTabelaTest();
		nowaTabelaZestawy();

		// wczytanie parametrow
		wczytajParametry();

		// stworzenie formularzy
		FlowLayout f1=new FlowLayout(FlowLayout.LEFT);
		// Tab 0. The index order 0, 1, 2 of these add calls is what every getSelectedIndex check
		// in the listener relies on. panelsort is assigned inside this expression, after
		// wczytajParametry has already run.
		panelkart.add("Galtenia kombinacji", new FormBone().dodaj(f1,szerokosc-25,wysokosc-150,
				new Component[] {	new FormBone().dodaj(f1,kolumna_szerokosc,35,
																			new Component[] { lbrodzaj, rodzaj
																		}).transparentny().rysujRamke(1, podklad2),
																new FormBone().dodaj(f1,kolumna_szerokosc,35,
																			new Component[] { prawdx1, prawdx2, rbilosclosod, zakresilelos,lbilosclosdo,zakresostlos
																		}).transparentny().rysujRamke(1, podklad2),
																new FormBone().dodaj(f1,kolumna_szerokosc,35,
																			new Component[] { lbdlugosckomb, dlugosckomb, lbiloscrezult, iloscrezult, cbrozbiciekomb
																		}).transparentny().rysujRamke(1, podklad2),
					                            new FormBone().dodaj(f1,kolumna_szerokosc,35,
																			new Component[] { lbszukanieliczbyuwzg,lbszukanieliczbyilemin,spszukanieliczbyilemin,tfszukanieliczbyuwzg,lbszukanieliczbywykl,tfszukanieliczbywykl
																		}).transparentny().rysujRamke(1, podklad2),
																panelsort=new FormBone().dodaj(new FlowLayout(FlowLayout.LEFT),kolumna_szerokosc,35,
																			new Component[] { lbstatsortujwg, rbstatsortujwgpodkombbrak, rbstatsortujwgpodkombmax, rbstatsortujwgpodkombmin, lbstatsortujwgilelos, spstatsortuj
																		}).transparentny().rysujRamke(1, podklad2),
																new FormBone().dodaj(f1,kolumna_szerokosc,30,
																			new Component[] { wykonaj
																		}).transparentny(),
														    new FormBone().dodaj(new BorderLayout(),kolumna_szerokosc,20,
														    		new Component[] { pasekprzebieg
																		}).transparentny().rysujRamke(1, podklad2),
														    new FormBone().dodaj(new BorderLayout(),kolumna_szerokosc,265,
														    				new Component[] { panelscroll
																		}).transparentny().rysujRamke(1, podklad2)
												})
						.transparentny().setBGColor(podklad1));

		FlowLayout f2=new FlowLayout(FlowLayout.LEFT);
		// Tab 1, the tester.
		panelkart.add("Tester kombinacji", new FormBone().dodaj(f2,szerokosc-25,wysokosc-125,
				new Component[] {	new FormBone().dodaj(f2,kolumna_szerokosc,35,
																			new Component[] { lbwprowadzkomb, tfwprowadzkomb
																		}).transparentny(),
																new FormBone().dodaj(f2,kolumna_szerokosc,35,
																			new Component[] { tylkotrafienia,zakrestrod,tylkotrafieniado,zakrestrdo
																		}).transparentny(),
																new FormBone().dodaj(f2,kolumna_szerokosc,35,
																			new Component[] { oddzielnietraf
																		}).transparentny(),
																new FormBone().dodaj(f2,kolumna_szerokosc,35,
																			new Component[] { starttest
																		}).transparentny(),
																new FormBone().dodaj(new BorderLayout(),kolumna_szerokosc,20,
																			new Component[] { pasekprzebieg2
																		}).rysujRamke(1, podklad2).transparentny(),
																new FormBone().dodaj(new BorderLayout(),kolumna_szerokosc,340,
																			new Component[] { panelscrolltest
																		}).rysujRamke(1, podklad2).transparentny()

												})
						.transparentny().setBGColor(podklad1));

		FlowLayout f3=new FlowLayout(FlowLayout.LEFT);
		// Tab 2, number sets and their backtest.
		panelkart.add("Typowanie zestaw\u00f3w liczb", new FormBone().dodaj(f3,szerokosc-25,wysokosc-125,
				new Component[] {	new FormBone().dodaj(f3,kolumna_szerokosc,20,
																			new Component[] { lbzestawinfo
																		}).transparentny(),
																new FormBone().dodaj(f3,kolumna_szerokosc,35,
																			new Component[] {
																				lbzestawktorelos,
																				p,
																				lbzestawileliczb, spzestawileliczb,
																				lbzestawileskreslen, spzestawileskreslen,
																				lbzestawilosc, spzestawilosc
																		}).rysujRamke(1, podklad2).transparentny(),
                                new FormBone().dodaj(f3,kolumna_szerokosc,35,
                                        new Component[] {
																				lbzestawrodzaj1, rbzestawywystap, rbzestawyprzerwy, rbzestawytemp, cbzestawklasycznie
																		}).rysujRamke(1, podklad2).transparentny(),
																new FormBone().dodaj(f3,kolumna_szerokosc,35,
																			new Component[] { lbzestawgrupy, rbzestawsameliczby, rbzestawgrupy,
																												lbzestawprzedzialrozmiar, spzestawprzedzialrozmiar,
																												cbzestawytesttypzawsze,lbzestawytesttypzawsze
																		}).rysujRamke(1, podklad2).transparentny(),
																new FormBone().dodaj(f3,kolumna_szerokosc,35,
																			new Component[] { lbzestawrodzaj2, rbzestawnajwieksze, rbzestawsrednie, rbzestawnajmniejsze, rbzestawkrance
																		}).rysujRamke(1, podklad2).transparentny(),
	                              new FormBone().dodaj(f3,kolumna_szerokosc,30,
	                                      new Component[] { lbzestawliczby,tfzestawliczby
                                    }).rysujRamke(1, podklad2).transparentny(),
	                              new FormBone().dodaj(f3,kolumna_szerokosc,30,
                                      new Component[] { startzestawy, lbzestawyilelosanaliza, spzestawyilelosanaliza, lbzestawyilelostest, spzestawyilelostest
                                    }).transparentny(),
														    new FormBone().dodaj(new BorderLayout(),kolumna_szerokosc,20,
														    		new Component[] { pasekprzebieg3
																		}).rysujRamke(1, podklad2).transparentny(),
														    new FormBone().dodaj(new BorderLayout(),kolumna_szerokosc,245,
														    				new Component[] { panelscrollzestawy
																		}).rysujRamke(1, podklad2).transparentny()

										})
						.transparentny().setBGColor(podklad1));

		panelkart.setBackground(podklad1);
		panelkart.setOpaque(false);
		// The tabs go north and the OK and copy buttons south, inside a shadowed frame.
		frm.dodaj(f3,szerokosc,wysokosc+10,
								new String[] {"north","south"},
								new Component[] {
										panelkart,
										new FormBone().dodaj(szerokosc-10,35, new Component[]{ok,kopiuj,kopiujWszystkie}).setBGColor(tlo).transparentny()
							})
							.cieniuj(kolory.zwrocKolor("okno_galtenia_cien"));
		add(frm);
		getContentPane().setBackground(tlo);

		// podpiecie zdarzen
		zdarzenia.add(new Component[]{this,ok,wykonaj,starttest,startzestawy,kopiuj,kopiujWszystkie,rbzestawgrupy,rbzestawpodkomb,rbzestawsameliczby,rodzaj,spzestawileskreslen,spzestawileliczb});
		// pokazanie okna
		setVisible(true);
	}

	/**
	 * Removes all child components and disposes the dialog to free its window resources.
	 */
	public void finalizuj()
	{
		removeAll();
		dispose();
	}
}
