/*
 * Modal progress dialog that downloads lottery results into the local base on a background thread.
 * aktualizujWyniki checks the connection and system date, then opens the dialog. Its windowOpened
 * event starts MyThread, which runs a PobranieWynikowRest job and hides the dialog when done,
 * letting aktualizujWyniki return the shared wynik flag. Job output goes to two
 * ZbieraczKomunikatow streams: one turns draw-number lines into progress, the other turns errors
 * into message boxes.
 */
package WelneTix;

import AlsaZa.ZarejestrowanyDla;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.PobranieWynikowRest;
import Lordetra.WynikiTypowania;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class OknoUaktualnianieWynikow extends JDialog {
	private static final long serialVersionUID = 1L;
	LottoGry.gra wybor;
	JMyLabel info = new JMyLabel(), postep = new JMyLabel();
	MyThread pobieranie;
	OknoUaktualnianieWynikow self;
	boolean wynik = true;
	BazaWynikow baza;
	MrowkaPasek pasek;
	/**
	 * Keeps only the given y, forcing a 100x30 button centred in its parent, e.g. x = 150 - 50 =
	 * 100 for a parent 300 wide.
	 */
	Button anuluj = new Button(" Anuluj ") {
		private static final long serialVersionUID = 1L;

		public void setBounds(int x, int y, int width, int height){
			super.setBounds(getParent().getWidth() / 2 - 50, y, 100, 30);
		}
	};
	int aktnumer;
	boolean nacanuluj;
	PobranieWynikowRest aktualizer;
	
	ZbieraczKomunikatow komunikaty=new ZbieraczKomunikatow();
	ZbieraczKomunikatow bledy=new ZbieraczKomunikatow();

	FormListener zdarzenia=new FormListener(){
		public void zdarzenie(RodzajZdarzEnum rze){
			if (rze==RodzajZdarzEnum.windowOpened){
				pobieranie=new MyThread();
				pobieranie.start();
			}
			if (rze==RodzajZdarzEnum.actionPerformed){
				// Cancel only requests a stop once the job exists; the thread hides the dialog
				// when the job returns.
				if (aktualizer!=null) {
					if (actionev.getSource().equals(anuluj)) {
						aktualizer.stop=true;
						nacanuluj=true;
						info.setText("Trwa anulowanie..."); 
	    	        	pasek.tekst="Trwa anulowanie...";
					}
				}
			}	
			// Closing forces wynik to false, but the thread runs on until the job honours the stop
			// flag.
			if (rze==RodzajZdarzEnum.windowClosing) {
				if (aktualizer!=null) aktualizer.stop=true;
				nacanuluj=true;
				wynik=false;
				setVisible(false);
			}
		}
	};

	/**
	 * Backed by an OutputStream that discards bytes, so only text reaching the overridden print
	 * and println(String) has any effect.
	 */
	class ZbieraczKomunikatow extends PrintStream{
		boolean iserror=false;
		public ZbieraczKomunikatow(){
			super(new OutputStream(){
				@Override
				public void write(int b) throws IOException{}
			});
		}

		public void println(String x){
			if (iserror) {
				JOptionPane.showMessageDialog(self,"Błąd: "+x,"Błąd",JOptionPane.ERROR_MESSAGE);
				aktualizer.stop=true;
			} else {
				// Matched case-insensitively: "Losowanie: 1234" moves the counter to 1234 unless a
				// larger number is already shown.
				if (x.toLowerCase().startsWith("losowanie: ")) {
					ustawNumer(Integer.parseInt(x.split(": ")[1]));
				}
			}
		}
		public void print(String tekst){
			println(tekst);
		}
	};

	class MyThread extends Thread {
		public void run(){
			// wynik stays false unless the job returns normally, so each early exit reports
			// failure.
			wynik=false;
			int tryb=0;
			aktnumer=0;
			while (true) {
				try {
					bledy.iserror=true;
					ustawNumer(aktnumer);
					aktualizer=new PobranieWynikowRest(wybor,wybor.plikzwyn);
					aktualizer.setOutputStream(komunikaty,bledy); 
					// tryb 0 updates the existing base; tryb 1, set after the user agrees to a
					// rebuild, downloads again from draw aktnumer.
					if (tryb!=0) wynik=aktualizer.pobierzOdNowaWyniki(aktnumer);
					else wynik=aktualizer.aktualizujWyniki();
					if (!nacanuluj) {
						if (wynik) JOptionPane.showMessageDialog(self,"Baza wyników została zaktualizowana.","Informacja",JOptionPane.INFORMATION_MESSAGE);
						else JOptionPane.showMessageDialog(self,"Baza wyników nie została w pełni zaktualizowana.","Błąd",JOptionPane.WARNING_MESSAGE);
					} else wynik=false;
					break;
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(self,"Błąd podczas ściągania wyników z sieci!\nSprawdź połączenie sieciowe i/lub spróbuj ponownie później.","Błąd",JOptionPane.ERROR_MESSAGE);
					break;
				} catch (Exception ex) {
					// Only this message leads to the rebuild prompt; any other exception is
					// reported as internal and ends the thread.
					if ((ex.getMessage()!=null ) && (ex.getMessage().equals("ERR_ODBUDUJ_BAZE_OD_NOWA"))) {
						if (JOptionPane.showConfirmDialog(self,"Czy chcesz odbudować bazę od nowa?","Pytanie",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
							if (wybor==LottoGry.gra.gKeno) {
	    						// Repeats until an integer is entered or the prompt is cancelled.
	    						while (true) {
	    							try {
	    								String numstr=JOptionPane.showInputDialog(self,"Wprowadź numer początkowy losowania");
	    								// Cancelling the prompt hides the dialog with wynik still
	    								// false.
	    								if (numstr==null) {
	    									setVisible(false);
	    									return;
	    								}
	    								aktnumer=Integer.parseInt(numstr);
	    								break;
	    							} catch(Exception ex2) {
	    								JOptionPane.showMessageDialog(self,"Nieprawidłowy numer.","Błąd",JOptionPane.ERROR_MESSAGE);
	    							}
	    						}
							} else aktnumer=0;
							tryb=1;
							continue;
						} else break;
					} else {
						JOptionPane.showMessageDialog(self,"Błąd wewnętrzny (zgłoś problem do autora)","Błąd",JOptionPane.ERROR_MESSAGE);
				        ex.printStackTrace();
					}
					break;
				}
			}
			// Hiding ends the blocking setVisible call in aktualizujWyniki.
			setVisible(false);
		}
	}

	public OknoUaktualnianieWynikow(Frame h,LottoGry.gra wybor,BazaWynikow baza){
		super(h);
		this.baza=baza;
		if (wybor==LottoGry.gra.gMultiMulti) wybor=LottoGry.gra.gMultiMultiPlus;
		this.wybor=wybor;
		self=this;
		setLayout(new GridLayout(3,1));
		setTitle("Informacja");
		setSize(300,140);
		setLocationRelativeTo(h);

		setBackground(Kolor.wez(Color.decode("#AAA878"),20));
		setResizable(false);
		info.setFont(new Font("",Font.BOLD,18));
		info.setForeground(Color.RED);
		info.setText("Trwa uaktualnianie wyników");
		info.setAlignment(0);
		postep.setFont(new Font("",Font.BOLD,18));
		postep.setForeground(Color.BLUE);
		postep.setText("    0");
		postep.setAlignment(0);
		pasek=new MrowkaPasek(294,30,"Trwa uaktualnianie",20,true,null,Color.GREEN);
		
		add(pasek);
		add(postep);
		add(anuluj);
		
		validate();

		zdarzenia.add(new Component[]{this, anuluj});
	}

	/**
	 * Keeps the larger number, so the counter never goes back during a run.
	 */
	void ustawNumer(int numer){
		aktnumer=Matematyka.max(aktnumer,numer);
		postep.setText(Integer.toString(aktnumer));
	}

	boolean aktualizujWyniki() {
		if (!ZarejestrowanyDla.weryfikacjaInet(null,false)) {
			JOptionPane.showMessageDialog(self,"Błąd w trakcie łączenia z serwerem wyników.","Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			WynikiTypowania wyn = baza.pobierz(baza.pobierzRozmiarBazy() - 1);
			// Joins the last record's date parts with dashes for ISO parsing; a last draw after
			// today means a wrong system clock. Any exception, such as an empty base, skips the
			// check.
			if (wyn!=null && LocalDate.parse(wyn.data[0] + "-" + wyn.data[1] + "-" + wyn.data[2]).isAfter(LocalDate.now())) {
				JOptionPane.showMessageDialog(self,"Nieprawidłowa data systemowa.","Błąd", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} catch (Exception ex) {}

		pasek.setVisible(true);
		// Modal is set before showing so this call blocks until the thread or window close hides
		// the dialog.
		setModal(true);
		setVisible(true);
		pasek.finalizuj();

		return wynik;
	}
}
