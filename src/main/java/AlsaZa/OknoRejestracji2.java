package AlsaZa;

import WelneTix.FormBone;
import WelneTix.FormListener;
import WelneTix.RodzajZdarzEnum;
import WelneTix.UstawieniaGlobalne;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class OknoRejestracji2 extends JDialog {
	private static final long serialVersionUID = 1L;
	FormListener zdarzenia=new FormListener() {
		public void zdarzenie(RodzajZdarzEnum rze) {
			if (rze==RodzajZdarzEnum.mouseClicked)
				if (mouseev.getSource() instanceof JButton) {
					JButton er=(JButton)mouseev.getSource();
					if (er.equals(btwyjscie))
						System.exit(0);
					if (er.equals(btzarejestruj))
						OknoRejestracji2.this.rejestrujProgram();
				}
			if (rze==RodzajZdarzEnum.windowClosing) {
				OknoRejestracji2.this.setVisible(false);
				OknoRejestracji2.this.removeAll();
				OknoRejestracji2.this.dispose();
				System.exit(0);
			}
		}
	};
	FormBone frm=new FormBone();
	JLabel lbklucz1=  new JLabel("Klucz: ");
	JLabel lbimie=  new JLabel("Imię: ");
	JLabel lbnazwisko=  new JLabel("Nazwisko: ");
	JLabel lbklucz=  new JLabel("Odpowiedź: ");
	JLabel lbkod=  new JLabel("Kod: ");
	JLabel lbwpiszdane=  new JLabel("Aktywuj program WelneTix");
	JTextField tfimie=new JTextField(19);
	JTextField tfnazwisko=new JTextField(19);
	JTextField tfklucz1=new JTextField(19);
	JTextField tfklucz=new JTextField(19);
	JTextField tfkod=new JTextField(19);
	JButton btzarejestruj=new JButton("Aktywuj");
	JButton btwyjscie=new JButton("Wyjście");
	BufferedImage logo1,logo2;
	public OknoRejestracji2 (JFrame parent) {
		super(parent);
		wczytajLogo();
		Color bgcolor=Color.decode("#705070");
		setTitle("Rejestracja programu WelneTix");
		setResizable(false);
		setSize(490, 410);
		setBackground(bgcolor);
		setLocationRelativeTo(null);
		if (ZarejestrowanyDla2.zablokowany) {
			JOptionPane.showMessageDialog(this, "Program jest zablokowany!", "Błąd", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		lbklucz1.setFont(new Font("Arial",Font.BOLD,13));
		lbimie.setFont(new Font("Arial",Font.BOLD,13));
		lbnazwisko.setFont(new Font("Arial",Font.BOLD,13));
		lbklucz.setFont(new Font("Arial",Font.BOLD,13));
		lbkod.setFont(new Font("Arial",Font.BOLD,13));
		lbwpiszdane.setFont(new Font("Arial",Font.BOLD,19));
		tfklucz1.setFont(new Font("Arial",Font.BOLD,13));
		tfimie.setFont(new Font("Arial",Font.BOLD,13));
		tfnazwisko.setFont(new Font("Arial",Font.BOLD,13));
		tfklucz.setFont(new Font("Arial",Font.BOLD,13));
		tfkod.setFont(new Font("Arial",Font.BOLD,13));
		lbklucz1.setForeground(Color.white);
		lbimie.setForeground(Color.white);
		lbnazwisko.setForeground(Color.white);
		lbklucz.setForeground(Color.white);
		lbkod.setForeground(Color.white);
		lbwpiszdane.setForeground(Color.white);
		tfklucz1.setEditable(true);
		tfimie.setFocusable(true);
		tfnazwisko.setFocusable(true);
		tfkod.setEditable(false);
		tfklucz.setFocusable(true);
		btzarejestruj.setFocusable(true);
		btwyjscie.setFocusable(true);
		frm.dodaj(true, new String[]{"north","center","south"}, 
				new Component[]{new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER), -1, 130,
					new Component[]{new FormBone().dodaj(true,-1,80,new String[]{"center"},
					 new Component[]{new JLabel(new ImageIcon(logo1))}).transparentny(),lbwpiszdane}).transparentny(),
				new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER), -1, 190,
					new Component[]{new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 340, 35,
							new Component[]{lbimie,tfimie,null}).transparentny(),
							new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 340, 35,
									new Component[]{lbnazwisko,tfnazwisko,null}).transparentny(),
									new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 340, 35,
											new Component[]{lbklucz1,tfklucz1,null}).transparentny(),
								new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 340, 35,
										new Component[]{lbkod,tfkod,null}).transparentny(),
										new FormBone().dodaj(new FlowLayout(FlowLayout.RIGHT), 340, 35,
												new Component[]{lbklucz,tfklucz,null}).transparentny()}).transparentny(),
			    new FormBone().dodaj(-1, 40, new Component[]{btzarejestruj, btwyjscie}).transparentny()}).
			     setBGColor(Color.GRAY).cieniuj2(true, Color.decode("#6067B7"));
		add(frm);
		zdarzenia.add(new Object[]{this,btwyjscie,btzarejestruj});
		ustawKod();
		setModal(true);
	}
	public void ustawKod() {
		String losowe="";
		for (int i=0;i<4;++i) {
			losowe+=String.format("%02X",new Random().nextInt()&0xFF);
		}
		String kod=String.format("%02d", LocalDate.now().getMonthValue()+3)+String.valueOf(LocalDate.now().getYear()%100)
				+losowe;
		tfkod.setText(kod);
	}
	boolean rejestrujProgram() {
		boolean potwierdzono;
		potwierdzono=testujKonf();
		boolean potwierdzonoklucz=testujKlucz();
		if (!potwierdzono && !potwierdzonoklucz) {
			JOptionPane.showMessageDialog(this, "Nieprawidłowa odpowiedź, klucz albo klucz stracił ważność", "Błąd", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		UstawieniaGlobalne.zarejestrowany=true;
		UstawieniaGlobalne.rozmdc=UstawieniaGlobalne.rozmdcakt;
		UstawieniaGlobalne.zapiszDoPliku(this);
		if (potwierdzono)
			JOptionPane.showMessageDialog(this, "Odpowiedź poprawna. Aktywuję program.", "Błąd", JOptionPane.INFORMATION_MESSAGE);
		else 
			JOptionPane.showMessageDialog(this, "Klucz poprawny. Aktywuję program.", "Błąd", JOptionPane.INFORMATION_MESSAGE);
		setVisible(false);
		return true;
	}
	public boolean testujKlucz() {
		String imie=tfimie.getText();
		String nazwisko=tfnazwisko.getText();
		String klucz=tfklucz1.getText();
		final String kluczdest="ABCDEFGH12345678";
		if (klucz==null)
			return false;
		if (klucz.length()!=29)
			return false;
		String ciag="";
		int licznik=0;
		int imieid=0,nazwiskoid=0;
		for (int j=0;j<11;++j) {
			if (licznik%2==0) {
				if (imieid>=imie.length())
					imieid=0;
				ciag+=imie.charAt(imieid);
				imieid++;
			}
			else {
				if (nazwiskoid>=nazwisko.length())
					nazwiskoid=0;
				ciag+=nazwisko.charAt(nazwiskoid);
				nazwiskoid++;
			}
			licznik++;
		}
		byte suma=0;
		byte[] bck=ciag.getBytes(Charset.forName("Windows-1250"));
		for (int j=0;j<bck.length;++j)
			bck[j]&=0x7F;
		byte[] klucznum=new byte[bck.length];
		byte cykl=0;
		long zakres=0;
		int klnumid=11;
		int zakresid=44;
		for (int k=29;k>=1;--k) {
			byte klid=(byte)kluczdest.indexOf(klucz.charAt(k-1));
			if (k==28)
				cykl+=klid;
			else if (k==29)
				cykl=(byte)(klid<<4);
			else if (k%5!=0) {
				if (k%5==1) {
					klnumid--;
					cykl-=klid;
					klucznum[klnumid]=(byte)(klid^cykl&0x0F);
				}
				else if (k%5==2) {
					zakresid-=4;
					cykl-=klid;
					zakres+=(long)((klid^cykl&0x0F)&0x0F)<<zakresid;
				}
				else if (k%5==3) {
					klnumid--;
					cykl-=klid;
					klucznum[klnumid]=(byte)(klid^cykl>>4&0x0F);
				}
				else if (k%5==4) {
					zakresid-=4;
					cykl-=klid;
					zakres+=(long)(klid^cykl>>4&0x0F&0x0F)<<zakresid;
				}
			}
		}
		ZarejestrowanyDla2.numerserii=(int)((zakres>>28)&0x0F);
		for (int k=0;k<bck.length;++k) {
			bck[k]+=ZarejestrowanyDla2.numerserii;
			suma+=bck[k];
			bck[k]=(byte)((bck[k]%16));
		}
		if (Arrays.equals(bck, klucznum) && cykl==suma) {
			int rokg=(int)((zakres>>32)&0x0F);
			if (rokg>0) rokg+=2014;
			int miesiacg=(int)((zakres>>36)&0x0F);
			UstawieniaGlobalne.doCzasuRok=rokg;
			UstawieniaGlobalne.doCzasuMiesiac=miesiacg;
			UstawieniaGlobalne.imie=imie;
			UstawieniaGlobalne.nazwisko=nazwisko;
			return UstawieniaGlobalne.testujDate();
		}
		return false;
	}
	public boolean testujKonf() {
		String pokaz=tfkod.getText();
		byte[] pbck=pokaz.getBytes();
		String wynik="";
		for (int i=0;i<pokaz.length();++i) {
			pbck[i]^=(8*(i+1));
			wynik+=String.format("%d",pbck[i]%10);
		}
		if (wynik.equals(tfklucz.getText())) {
			Calendar c=Calendar.getInstance();
			c.add(Calendar.MONTH, 3);
			UstawieniaGlobalne.doCzasuRok=2000+Integer.parseInt(pokaz.substring(2, 4));
			UstawieniaGlobalne.doCzasuMiesiac=Integer.parseInt(pokaz.substring(0, 2));
			UstawieniaGlobalne.imie="Uzytkownik";
			UstawieniaGlobalne.nazwisko="Anonimowy";
			UstawieniaGlobalne.odpowiedz=wynik;
			return true;
		}
		return false;
	}
	void wczytajLogo() {
		try {
			logo1=ImageIO.read(ClassLoader.getSystemClassLoader().getResource("resources/logobig.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
