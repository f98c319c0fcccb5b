package WelneTix;
import Lordetra.Matematyka;
import Lordetra.Portfel;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * Summary dialog that lists twelve statistics for each of three Portfel objects, one panel per
 * wallet. All three builder methods produce the same twelve rows in the same order; changing a row
 * means editing all three.
 */
class OknoPodsumowanie extends JDialog
{
Color okno_podsumowanie_portfel_kolor_tekstu=Kolor.wez(Color.decode("#732486"),-20);
/**
 * These wallets, waluta, ilosclos and ilosczakl must be set before any dodajKomorkiDo... method
 * runs. A null wallet throws NullPointerException on the first field read, and a null waluta is
 * printed as the text "null".
 */
Portfel portfelplus,portfeldodatkowa,portfelplussys;
/**
 * Each array holds exactly twelve labels, indices 0 to 11, filled by the matching builder. Adding
 * a row means enlarging the array too, or the new index throws ArrayIndexOutOfBoundsException.
 */
JMyLabel[] lbportfelplus=new JMyLabel[12];
JMyLabel[] lbportfeldodatkowa=new JMyLabel[12];
JMyLabel[] lbportfelplussys=new JMyLabel[12];
JMyPanel panelportfplus=new JMyPanel();
JMyPanel panelportfplussys=new JMyPanel();
JMyPanel panelportfdodatkowa=new JMyPanel();
Font fntWieksza=new Font("SanSerif",Font.BOLD,13);
long ilosczakl;
int ilosclos;
String waluta;

/**
 * Builds the twelve summary labels for portfelplussys and appends them to panelportfplussys. Each
 * call creates new labels and adds them again, so a second call leaves 24 labels in the panel.
 */
void dodajKomorkiDoTabPortfelSysPlus()
	{
	Color kolor=okno_podsumowanie_portfel_kolor_tekstu;
	// The number format follows the default locale, so grouping and the decimal mark vary. Exactly
	// two decimals are always shown; 1234.5 becomes "1,234.50" in an English locale and "1 234,50"
	// in a Polish one.
	NumberFormat nf=NumberFormat.getNumberInstance();
	nf.setMaximumFractionDigits(2);
	nf.setMinimumFractionDigits(2);
	Font fntWieksza2=fntWieksza;

	lbportfelplussys[0]=new JMyLabel(true,fntWieksza2);
	// ilosclos is a field shared by all three panels, not a value read from the wallet.
	lbportfelplussys[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+nf.format(portfelplussys.saldo)+" "+waluta);
	lbportfelplussys[0].setForeground(kolor);
	lbportfelplussys[0].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[1]=new JMyLabel(true,fntWieksza2);
	// The return is a percentage, so it carries " %" instead of the currency.
	lbportfelplussys[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+nf.format(portfelplussys.zwrot)+" %");
	lbportfelplussys[1].setForeground(kolor);
	lbportfelplussys[1].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[2]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[2].setText("Całkowita suma wydanych pieniędzy: "+nf.format(portfelplussys.calkprzegr)+" "+waluta);
	lbportfelplussys[2].setForeground(kolor);
	lbportfelplussys[2].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[3]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[3].setText("Całkowita suma wygranych: "+nf.format(portfelplussys.calkwygr)+" "+waluta);
	lbportfelplussys[3].setForeground(kolor);
	lbportfelplussys[3].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[4]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[4].setText("Najniższy stan portfela: "+nf.format(portfelplussys.saldomin)+" "+waluta);
	lbportfelplussys[4].setForeground(kolor);
	lbportfelplussys[4].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[5]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[5].setText("Najwyższy stan portfela: "+nf.format(portfelplussys.saldomax)+" "+waluta);
	lbportfelplussys[5].setForeground(kolor);
	lbportfelplussys[5].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[6]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[6].setText("Średnia kwota na jedno losowanie: "+nf.format(portfelplussys.sredstawka)+" "+waluta);
	lbportfelplussys[6].setForeground(kolor);
	lbportfelplussys[6].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[7]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[7].setText("Maksymalna kwota przeznaczona na losowanie: "+nf.format(portfelplussys.maxstawka)+" "+waluta);
	lbportfelplussys[7].setForeground(kolor);
	lbportfelplussys[7].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[8]=new JMyLabel(true,fntWieksza2);
	// ilosclossaldo is the number of draws the wallet treats as one month. Rows 8 to 10 print it
	// so the monthly figures state their window.
	lbportfelplussys[8].setText("Największy miesięczny koszt gry ("+portfelplussys.ilosclossaldo+" losowań): "+nf.format(portfelplussys.illoswydatekmax)+" "+waluta);
	lbportfelplussys[8].setForeground(kolor);
	lbportfelplussys[8].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[9]=new JMyLabel(true,fntWieksza2);
	lbportfelplussys[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfelplussys.ilosclossaldo+" losowań): "+nf.format(portfelplussys.illossaldomax)+" "+waluta);
	lbportfelplussys[9].setForeground(kolor);
	lbportfelplussys[9].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[10]=new JMyLabel(true,fntWieksza2);
	// The average monthly cost goes through Matematyka.abs, so this row always shows a magnitude
	// whatever sign the wallet stores.
	lbportfelplussys[10].setText("Średni miesięczny koszt gry ("+portfelplussys.ilosclossaldo+" losowań): "+nf.format(Matematyka.abs(portfelplussys.illoswydateksred))+" "+waluta);
	lbportfelplussys[10].setForeground(kolor);
	lbportfelplussys[10].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplussys[11]=new JMyLabel(true,fntWieksza2);
	// ilosczakl is a single shared count, so this row is identical in all three panels.
	lbportfelplussys[11].setText("Całkowita ilość zakładów: "+ilosczakl);
	lbportfelplussys[11].setForeground(kolor);
	lbportfelplussys[11].setHorizontalAlignment(SwingConstants.LEFT);

	// The panel shows rows in the order they are added here, which is the index order 0 to 11.
	for(int i=0;i<lbportfelplussys.length;i++)
		panelportfplussys.add(lbportfelplussys[i]);

	// The container is validated after the adds so that its layout includes the new labels if it
	// is already on screen.
	panelportfplussys.validate();
	}			

/**
 * Same twelve rows as the other builders, filled from portfelplus and added to panelportfplus.
 * Repeated calls append duplicates in the same way.
 */
void dodajKomorkiDoTabPortfelPlus()
	{
	Color kolor=okno_podsumowanie_portfel_kolor_tekstu;
	NumberFormat nf=NumberFormat.getNumberInstance();
	nf.setMaximumFractionDigits(2);
	nf.setMinimumFractionDigits(2);
	Font fntWieksza2=fntWieksza;

	lbportfelplus[0]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+nf.format(portfelplus.saldo)+" "+waluta);
	lbportfelplus[0].setForeground(kolor);
	lbportfelplus[0].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[1]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+nf.format(portfelplus.zwrot)+" %");
	lbportfelplus[1].setForeground(kolor);
	lbportfelplus[1].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[2]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[2].setText("Całkowita suma wydanych pieniędzy: "+nf.format(portfelplus.calkprzegr)+" "+waluta);
	lbportfelplus[2].setForeground(kolor);
	lbportfelplus[2].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[3]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[3].setText("Całkowita suma wygranych: "+nf.format(portfelplus.calkwygr)+" "+waluta);
	lbportfelplus[3].setForeground(kolor);
	lbportfelplus[3].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[4]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[4].setText("Najniższy stan portfela: "+nf.format(portfelplus.saldomin)+" "+waluta);
	lbportfelplus[4].setForeground(kolor);
	lbportfelplus[4].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[5]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[5].setText("Najwyższy stan portfela: "+nf.format(portfelplus.saldomax)+" "+waluta);
	lbportfelplus[5].setForeground(kolor);
	lbportfelplus[5].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[6]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[6].setText("Średnia kwota na jedno losowanie: "+nf.format(portfelplus.sredstawka)+" "+waluta);
	lbportfelplus[6].setForeground(kolor);
	lbportfelplus[6].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[7]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[7].setText("Maksymalna kwota przeznaczona na losowanie: "+nf.format(portfelplus.maxstawka)+" "+waluta);
	lbportfelplus[7].setForeground(kolor);
	lbportfelplus[7].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[8]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[8].setText("Największy miesięczny koszt gry ("+portfelplus.ilosclossaldo+" losowań): "+nf.format(portfelplus.illoswydatekmax)+" "+waluta);
	lbportfelplus[8].setForeground(kolor);
	lbportfelplus[8].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[9]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfelplus.ilosclossaldo+" losowań): "+nf.format(portfelplus.illossaldomax)+" "+waluta);
	lbportfelplus[9].setForeground(kolor);
	lbportfelplus[9].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[10]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[10].setText("Średni miesięczny koszt gry ("+portfelplus.ilosclossaldo+" losowań): "+nf.format(Matematyka.abs(portfelplus.illoswydateksred))+" "+waluta);
	lbportfelplus[10].setForeground(kolor);
	lbportfelplus[10].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfelplus[11]=new JMyLabel(true,fntWieksza2);
	lbportfelplus[11].setText("Całkowita ilość zakładów: "+ilosczakl);
	lbportfelplus[11].setForeground(kolor);
	lbportfelplus[11].setHorizontalAlignment(SwingConstants.LEFT);

	for(int i=0;i<lbportfelplus.length;i++)
		panelportfplus.add(lbportfelplus[i]);

	panelportfplus.validate();
	}

/**
 * Same twelve rows, filled from portfeldodatkowa and added to panelportfdodatkowa. Repeated calls
 * append duplicates in the same way.
 */
void dodajKomorkiDoTabPortfelDodatkowa()
	{
	Color kolor=okno_podsumowanie_portfel_kolor_tekstu;
	NumberFormat nf=NumberFormat.getNumberInstance();
	nf.setMaximumFractionDigits(2);
	nf.setMinimumFractionDigits(2);
	Font fntWieksza2=fntWieksza;

	lbportfeldodatkowa[0]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+nf.format(portfeldodatkowa.saldo)+" "+waluta);
	lbportfeldodatkowa[0].setForeground(kolor);
	lbportfeldodatkowa[0].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[1]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+nf.format(portfeldodatkowa.zwrot)+" %");
	lbportfeldodatkowa[1].setForeground(kolor);
	lbportfeldodatkowa[1].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[2]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[2].setText("Całkowita suma wydanych pieniędzy: "+nf.format(portfeldodatkowa.calkprzegr)+" "+waluta);
	lbportfeldodatkowa[2].setForeground(kolor);
	lbportfeldodatkowa[2].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[3]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[3].setText("Całkowita suma wygranych: "+nf.format(portfeldodatkowa.calkwygr)+" "+waluta);
	lbportfeldodatkowa[3].setForeground(kolor);
	lbportfeldodatkowa[3].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[4]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[4].setText("Najniższy stan portfela: "+nf.format(portfeldodatkowa.saldomin)+" "+waluta);
	lbportfeldodatkowa[4].setForeground(kolor);
	lbportfeldodatkowa[4].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[5]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[5].setText("Najwyższy stan portfela: "+nf.format(portfeldodatkowa.saldomax)+" "+waluta);
	lbportfeldodatkowa[5].setForeground(kolor);
	lbportfeldodatkowa[5].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[6]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[6].setText("Średnia kwota na jedno losowanie: "+nf.format(portfeldodatkowa.sredstawka)+" "+waluta);
	lbportfeldodatkowa[6].setForeground(kolor);
	lbportfeldodatkowa[6].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[7]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[7].setText("Maksymalna kwota przeznaczona na losowanie: "+nf.format(portfeldodatkowa.maxstawka)+" "+waluta);
	lbportfeldodatkowa[7].setForeground(kolor);
	lbportfeldodatkowa[7].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[8]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[8].setText("Największy miesięczny koszt gry ("+portfeldodatkowa.ilosclossaldo+" losowań): "+nf.format(portfeldodatkowa.illoswydatekmax)+" "+waluta);
	lbportfeldodatkowa[8].setForeground(kolor);
	lbportfeldodatkowa[8].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[9]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfeldodatkowa.ilosclossaldo+" losowań): "+nf.format(portfeldodatkowa.illossaldomax)+" "+waluta);
	lbportfeldodatkowa[9].setForeground(kolor);
	lbportfeldodatkowa[9].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[10]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[10].setText("Średni miesięczny koszt gry ("+portfeldodatkowa.ilosclossaldo+" losowań): "+nf.format(Matematyka.abs(portfeldodatkowa.illoswydateksred))+" "+waluta);
	lbportfeldodatkowa[10].setForeground(kolor);
	lbportfeldodatkowa[10].setHorizontalAlignment(SwingConstants.LEFT);

	lbportfeldodatkowa[11]=new JMyLabel(true,fntWieksza2);
	lbportfeldodatkowa[11].setText("Całkowita ilość zakładów: "+ilosczakl);
	lbportfeldodatkowa[11].setForeground(kolor);
	lbportfeldodatkowa[11].setHorizontalAlignment(SwingConstants.LEFT);

	for(int i=0;i<lbportfeldodatkowa.length;i++)
		panelportfdodatkowa.add(lbportfeldodatkowa[i]);

	panelportfdodatkowa.validate();
	}

}
