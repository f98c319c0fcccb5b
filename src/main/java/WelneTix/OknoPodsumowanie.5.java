package WelneTix;
import Lordetra.Matematyka;
import Lordetra.Portfel;

import Nortara.CeleBudzet;
import Nortara.Nortara_2;
import Systemy.Filtrowanie;
import Systemy.ParametrySystemow;
import Systemy.RodzajFiltruEnum;
import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Summary dialog for filter, staking and wallet results. sysparam, portfel, stawkuj, stwbudzet,
 * waluta and the count fields must be set before the dodaj methods run.
 */
class OknoPodsumowanie extends JDialog
{
    Color okno_podsumowanie_etykiety_tabel_tlo = Color.ORANGE;
    Color okno_podsumowanie_trafienia_uwzglednione = Color.BLUE;
    Color okno_podsumowanie_nortara_kolor_tekstu = Color.BLACK;
    Color okno_podsumowanie_portfel_kolor_tekstu = Kolor.wez(Color.decode("#732486"),-20);//* odcienie fioletu

    ParametrySystemow sysparam;
    Portfel portfel;
    Nortara_2 stawkuj;
    CeleBudzet stwbudzet;

    JMyLabel[] kol_filtr_nazwa;
    JMyLabel[] kol_filtr_iloscfiltr;
    JMyLabel[] kol_filtr_iloscnfiltr;
    JMyLabel[] kol_filtr_efekt;
    JMyLabel[] kol_filtr_oddo;
    JMyLabel[] kol_filtr_odwrotnosc;

    JMyLabel[] lbportfel = new JMyLabel[12]; //* zawartosc
    JMyLabel[] lbstawka = new JMyLabel[12]; //* zawartosc

    JMyPanel paneltypdodatkowe = new JMyPanel();
    JMyPanel panelfiltr = new JMyPanel();
    JMyPanel panelportf = new JMyPanel(),panelstawkaogolny = new JMyPanel();

    Font fntSrednia = new Font("SanSerif", Font.BOLD, 12);
    Font fntWieksza = new Font("SanSerif", Font.BOLD, 13);
    Font fontZawartosc = new Font("SanSerif", java.awt.Font.BOLD, 14);
//___________________________________________________________

    String waluta;

/**
 * Tworzy kontrolki (komórki nagłówka między innymi) panelu zawierającego informacje
 * o typach dodatkowych.
 */
    public void przygotujNaglowekTabTypowDodatkowe()
    {
        // Eight header cells; the order of the adds fixes the column order of the extras table.
        JMyLabel label;

        label = new JMyLabel("Wynik");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.LEFT);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Trafność");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.LEFT);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Oczek.ilość");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Wytyp.ilość");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Ost.Przerwa");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Max.Przerwa");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Śred.Przerwa");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);

        label = new JMyLabel("Skuteczność");
        label.setFont(fntSrednia);
        label.setBackground(okno_podsumowanie_etykiety_tabel_tlo);
        label.setHorizontalAlignment(JMyLabel.CENTER);
        label.setOpaque(true);
        paneltypdodatkowe.add(label);
    }
/**
 * Tworzy komórki tabeli filtrów.
 *
 */
    long[] filtrypodsum;
    /**
     * Totals indexed by filter kind id. numerpocz..numerkonc is an inclusive range of draw
     * numbers.
     */
    long[] nfiltrypodsum;
    int ilosclos;
    int numerpocz,numerkonc;
    int ilwierszymin;
    void dodajKomorkiDoTabFiltru()
    {
        Color kolor = okno_podsumowanie_trafienia_uwzglednione;
        long trafn,trafw; //* iloscFiltr=trafn, iloscNFiltr=trafw
        
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Only the maximum is set, so the effect shows up to two decimals. Example: 70 stays 70
        // and 66.666 becomes 66.67.
        nf.setMaximumFractionDigits(2);

        // The kol_filtr_* arrays need at least iloscFiltrow() slots. The totals are looked up by
        // the filter kind's id, not by the row index i.
        for(int i=0;i<sysparam.filtrysys.iloscFiltrow();i++)
        {
          RodzajFiltruEnum rfe = sysparam.filtrysys.pobierzRodzaj(i);
          float[] podrzyz = sysparam.filtrysys.pobierzZakres(i);

          kol_filtr_nazwa[i] = new JMyLabel(22);
          kol_filtr_nazwa[i].setText(""+rfe.nazwa);
          kol_filtr_nazwa[i].setForeground(kolor);
          kol_filtr_nazwa[i].setHorizontalAlignment(JLabel.LEFT);

          kol_filtr_iloscnfiltr[i] = new JMyLabel(22);
          if(rfe.equals(RodzajFiltruEnum.Bledy))
          {
              // The assignments inside setText also keep trafw and trafn for the effect column, so
              // these branches must run before it.
              kol_filtr_iloscnfiltr[i].setText(""+(trafw = filtrypodsum[rfe.id]));
          }
          else
          {
              kol_filtr_iloscnfiltr[i].setText(""+(trafw = nfiltrypodsum[rfe.id]));
          }
          kol_filtr_iloscnfiltr[i].setForeground(kolor);
          kol_filtr_iloscnfiltr[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_iloscfiltr[i] = new JMyLabel(22);
          if(rfe.equals(RodzajFiltruEnum.Bledy))
          {
              // For Bledy the roles swap: filtrypodsum is shown as the not-filtered count, and the
              // filtered count is the total checks minus it. Example: iloscfiltrbledyall=10, draws
              // 5..14 (10 draws, both ends inclusive) give 100 checks; with filtrypodsum=30, 70
              // are filtered.
              kol_filtr_iloscfiltr[i].setText(""+(trafn = (Filtrowanie.iloscfiltrbledyall*(numerkonc-numerpocz+1))-filtrypodsum[rfe.id]));
          }
          else
          {
              kol_filtr_iloscfiltr[i].setText(""+(trafn = filtrypodsum[rfe.id]));
          }
          kol_filtr_iloscfiltr[i].setForeground(kolor);
          kol_filtr_iloscfiltr[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_oddo[i] = new JMyLabel(22);
          if(!sysparam.filtrysys.czyDynamiczny(i))
          kol_filtr_oddo[i].setText(""+podrzyz[0]+" - "+podrzyz[1]);
          else
          kol_filtr_oddo[i].setText("automatyczny");
          kol_filtr_oddo[i].setForeground(kolor);
          kol_filtr_oddo[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_odwrotnosc[i] = new JMyLabel(22);
          // Index 2 of the range array is the inversion flag (0 means no). Indexes 0 and 1 are the
          // bounds, which are shown only for non-dynamic filters, so pobierzZakres must return at
          // least three values.
          kol_filtr_odwrotnosc[i].setText(""+(podrzyz[2] == 0 ? "nie":"tak"));
          kol_filtr_odwrotnosc[i].setForeground(kolor);
          kol_filtr_odwrotnosc[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_efekt[i] = new JMyLabel(22);
          // Effect is the filtered share of all counted cases. Example: trafn=70, trafw=30 gives
          // 70%. The float cast avoids integer division. When both counts are 0 the result is NaN,
          // which NumberFormat prints as its NaN symbol.
          kol_filtr_efekt[i].setText(""+nf.format(100*(float)(trafn)/(trafw+trafn))+"%");
          kol_filtr_efekt[i].setForeground(kolor);
          kol_filtr_efekt[i].setHorizontalAlignment(JLabel.CENTER);

          kol_filtr_nazwa[i].setFont(fontZawartosc);
          kol_filtr_iloscnfiltr[i].setFont(fontZawartosc);
          kol_filtr_iloscfiltr[i].setFont(fontZawartosc);
          kol_filtr_oddo[i].setFont(fontZawartosc);
          kol_filtr_odwrotnosc[i].setFont(fontZawartosc);
          kol_filtr_efekt[i].setFont(fontZawartosc);

          // The add order fixes the column order: name, not-filtered, filtered, range, inversion,
          // effect. The six padding cells per row below must keep this count.
          panelfiltr.add(kol_filtr_nazwa[i]);
          panelfiltr.add(kol_filtr_iloscnfiltr[i]);
          panelfiltr.add(kol_filtr_iloscfiltr[i]);
          panelfiltr.add(kol_filtr_oddo[i]);
          panelfiltr.add(kol_filtr_odwrotnosc[i]);
          panelfiltr.add(kol_filtr_efekt[i]);
        }// endfor(i)
        // Pads the table with empty six-cell rows so it has at least ilwierszymin rows. Example:
        // ilwierszymin=8 with 5 filters adds 3 rows (18 labels). No rows are added when there are
        // ilwierszymin filters or more.
        for(int j=ilwierszymin-sysparam.filtrysys.iloscFiltrow()-1;j>=0;j--)
        for(int i=0;i<6;i++) panelfiltr.add(new JMyLabel(false));/// puste

        // Lays the panel out again after its child labels were added.
        panelfiltr.validate();
    }
/**
 * Tworzy komórki tabeli stawkowania.
 *
 */
    void dodajKomorkiDoTabStawka()
    {
        Color kolor = okno_podsumowanie_nortara_kolor_tekstu;

        NumberFormat b = NumberFormat.getNumberInstance();
        b.setMaximumFractionDigits(2);
        // Minimum and maximum of 2 force exactly two decimals on money amounts. Example: 12.5
        // becomes 12.50 with the locale's separator.
        b.setMinimumFractionDigits(2);
        Font font = fntWieksza;
        panelstawkaogolny.setFont(new java.awt.Font("Times new", Font.BOLD, 13));

        // Must equal the number of lbstawka entries filled below. Adding a row means raising this
        // value, or the new label is never placed on the panel.
        int iloscpol = 11;
        
        lbstawka[0] = new JMyLabel(true,font);
        lbstawka[0].setText("Aktualny bilans zysków i strat po "+stwbudzet.iloscgier+" losowaniach: "+b.format(stwbudzet.calkbilans)+" "+waluta);
        lbstawka[0].setForeground(kolor);
        lbstawka[0].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[1] = new JMyLabel(true,font);
        lbstawka[1].setText("Całkowita wygrana: "+b.format(stwbudzet.calkwygrana)+" "+waluta);
        lbstawka[1].setForeground(kolor);
        lbstawka[1].setHorizontalAlignment(JLabel.LEFT);
        
        lbstawka[2] = new JMyLabel(true,font);
        lbstawka[2].setText("Całkowity wydatek: "+b.format(stwbudzet.calkwydatek)+" "+waluta);
        lbstawka[2].setForeground(kolor);
        lbstawka[2].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[3] = new JMyLabel(true,font);
        lbstawka[3].setText("Maksymalna kwota przeznaczona na jedno losowanie: "+b.format(sysparam.paramstawka.klasaportfel.maxstawka)+" "+waluta);
        lbstawka[3].setForeground(kolor);
        lbstawka[3].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[4] = new JMyLabel(true,font);
        // Divides total spending by ilosclos, the draw count of this window, and not by
        // stwbudzet.iloscgier.
        lbstawka[4].setText("Średnia kwota na losowanie: "+b.format(stwbudzet.calkwydatek/ilosclos)+" "+waluta);
        lbstawka[4].setForeground(kolor);
        lbstawka[4].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[5] = new JMyLabel(true,font);
        lbstawka[5].setText("Największy miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(sysparam.paramstawka.klasaportfel.illoswydatekmax)+" "+waluta);
        lbstawka[5].setForeground(kolor);
        lbstawka[5].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[6] = new JMyLabel(true,font);
        lbstawka[6].setText("Średni miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(sysparam.paramstawka.klasaportfel.illoswydateksred)+" "+waluta);
        lbstawka[6].setForeground(kolor);
        lbstawka[6].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[7] = new JMyLabel(true,font);
        lbstawka[7].setText("Największa ilość losowań pomiędzy wygraną (zwrotem): "+stawkuj.budzet.maxloswygr);
        lbstawka[7].setForeground(kolor);
        lbstawka[7].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[8] = new JMyLabel(true,font);
        lbstawka[8].setText("Średnia ilość losowań pomiędzy wygraną (zwrotem): "+stawkuj.budzet.sredwygrcount);
        lbstawka[8].setForeground(kolor);
        lbstawka[8].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[9] = new JMyLabel(true,font);
        lbstawka[9].setText("Całkowita ilość zakładów: "+stawkuj.budzet.ilosczaklall);
        lbstawka[9].setForeground(kolor);
        lbstawka[9].setHorizontalAlignment(JLabel.LEFT);

        lbstawka[10] = new JMyLabel(true,font);
        // The share of frozen turns among all turns, as a percentage. The float cast keeps the
        // fraction. Example: zamrozonych=3, ilosctur=40 gives 7.50%.
        lbstawka[10].setText("Ryzyko przegrania stawek dla trafień niższych niż cel stawkowania: "+b.format(100*(float)stawkuj.budzet.zamrozonych/stawkuj.budzet.ilosctur)+"%");
        lbstawka[10].setForeground(kolor);
        lbstawka[10].setHorizontalAlignment(JLabel.LEFT);

        for(int i=0;i<iloscpol;i++) panelstawkaogolny.add(lbstawka[i]);

        panelstawkaogolny.validate();
    }//enddodajKomorkiDoTabStawka()
/**
 * Tworzy komórki tabeli portfela.
 *
 */
    void dodajKomorkiDoTabPortfel()
    {
        Color kolor = okno_podsumowanie_portfel_kolor_tekstu;

        NumberFormat b = NumberFormat.getNumberInstance();
        b.setMaximumFractionDigits(2);
        b.setMinimumFractionDigits(2);

        Font font = fntWieksza;

        lbportfel[0] = new JMyLabel(true,font);
        lbportfel[0].setText("Aktualne saldo po "+ilosclos+" losowaniach: "+b.format(portfel.saldo)+" "+waluta);
        lbportfel[0].setForeground(kolor);
        lbportfel[0].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[1] = new JMyLabel(true,font);
        lbportfel[1].setText("Zwrot w procentach z zainwestowanych pieniędzy: "+b.format(portfel.zwrot)+" %");
        lbportfel[1].setForeground(kolor);
        lbportfel[1].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[2] = new JMyLabel(true,font);
        lbportfel[2].setText("Całkowita suma wydanych pieniędzy: "+b.format(portfel.calkprzegr)+" "+waluta);
        lbportfel[2].setForeground(kolor);
        lbportfel[2].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[3] = new JMyLabel(true,font);
        lbportfel[3].setText("Całkowita suma wygranych: "+b.format(portfel.calkwygr)+" "+waluta);
        lbportfel[3].setForeground(kolor);
        lbportfel[3].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[4] = new JMyLabel(true,font);
        lbportfel[4].setText("Najniższy stan portfela: "+b.format(portfel.saldomin)+" "+waluta);
        lbportfel[4].setForeground(kolor);
        lbportfel[4].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[5] = new JMyLabel(true,font);
        lbportfel[5].setText("Najwyższy stan portfela: "+b.format(portfel.saldomax)+" "+waluta);
        lbportfel[5].setForeground(kolor);
        lbportfel[5].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[6] = new JMyLabel(true,font);
        lbportfel[6].setText("Średnia kwota na jedno losowanie: "+b.format(portfel.sredstawka)+" "+waluta);
        lbportfel[6].setForeground(kolor);
        lbportfel[6].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[7] = new JMyLabel(true,font);
        lbportfel[7].setText("Maksymalna kwota przeznaczona na losowanie: "+b.format(portfel.maxstawka)+" "+waluta);
        lbportfel[7].setForeground(kolor);
        lbportfel[7].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[8] = new JMyLabel(true,font);
        lbportfel[8].setText("Największy miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(portfel.illoswydatekmax)+" "+waluta);
        lbportfel[8].setForeground(kolor);
        lbportfel[8].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[9] = new JMyLabel(true,font);
        lbportfel[9].setText("Największy bilans wygranych w ciągu miesiąca  ("+portfel.ilosclossaldo+" losowań): "+b.format(portfel.illossaldomax)+" "+waluta);
        lbportfel[9].setForeground(kolor);
        lbportfel[9].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[10] = new JMyLabel(true,font);
        lbportfel[10].setText("Średni miesięczny koszt gry ("+portfel.ilosclossaldo+" losowań): "+b.format(Matematyka.abs(portfel.illoswydateksred))+" "+waluta);
        lbportfel[10].setForeground(kolor);
        lbportfel[10].setHorizontalAlignment(JLabel.LEFT);

        lbportfel[11] = new JMyLabel(true,font);
        lbportfel[11].setText("Całkowita ilość zakładów: "+portfel.ilosczakl);
        lbportfel[11].setForeground(kolor);
        lbportfel[11].setHorizontalAlignment(JLabel.LEFT);
        // Walks the whole array, so all 12 lbportfel slots must be assigned above. Container.add
        // rejects a null component.
        for(int i=0;i<lbportfel.length;i++) panelportf.add(lbportfel[i]);

        panelportf.validate();
    }//enddodajKomorkiDoTabPortfel()
//**********************************************************************************************************************************************
}//endclass
