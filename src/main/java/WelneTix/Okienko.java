/*
 * Main lottery window. It shows one entry of the results base at a time, picked by the index
 * aktualnynr, with the numbers typed for it, the drawn numbers, the system hit table and an
 * optional trend line. Button, menu, key and window events all go through the single listener
 * zdarzenia, which calls the private methods, and the thread Przewijaj moves aktualnynr while a
 * navigation button is held. startTypowanie runs a generation on its own thread: it walks the
 * entries from a start counter up to the slot after the last draw, writes results into each
 * WynikiTypowania, and then przywrocStanKomponentow rebuilds the table and redisplays.
 * parametrysys[0] holds the settings the dialogs edit and save, parametrysys[1] the instance a
 * generation reads, and init must run once after construction.
 */
package WelneTix;

import AlsaZa.OknoRejestracji2;
import AlsaZa.ZarejestrowanyDla;

import Lordetra.BazaWynikow;
import Lordetra.KoniecWynikowException;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Portfel;
import Lordetra.Sortowanie;
import Lordetra.Wygrane;
import Lordetra.WynikiTypowania;

import Galtenia.ParametryAbsolutna;
import Galtenia.ParametryAdaptacyjna;
import Galtenia.ParametryProbabilistycznaNowa;
import Galtenia.ParametryRainbowMax;
import Galtenia.ParametrySortujaca;
import Galtenia.ParametryWektorowa;
import Galtenia.GalteniaEnum;
import Galtenia.GalteniaFabryka;
import Galtenia.GalteniaLiczbNiepowiazana;
import Galtenia.GalteniaSortujaca;
import Galtenia.Galtenia_2;

import Nortara.Nortara_2;

import Systemy.Analiza;
import Systemy.Filtrowanie;
import Systemy.GeneratorKombRownomierny;
import Systemy.ParametrySystemow;
import Systemy.SystemStawkowany;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

/**
 * The results list holds one entry past the last drawn result. Index pobierzRozmiarBazy() is the
 * slot for the next, not yet drawn, draw: wyswietlLosowanie shows a special message there, the
 * generation loop runs up to and including it, and the finishing code reads the typed numbers from
 * it.
 */
class Okienko extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Game currently in use; init falls back to gMultiMulti when no default is stored, and
	 * wyswietlWyborGry replaces it and reloads settings and base for the new game.
	 */
	LottoGry.gra wyborgry;
	String etykoknostr;
	/**
	 * Same object as this, kept so that the anonymous listeners and runnables can pass the frame
	 * to dialogs and settings writers.
	 */
	Okienko self;

	/**
	 * Data model of the system hit table wynikisys; its cells are the JLabels kept in danetabeli,
	 * resized by uaktualnij.
	 */
	MyModel modeltabeli = new MyModel();
	MyColumnModel modelkolumn = new MyColumnModel();
	JTable wynikisys;
	/**
	 * Flat row-major store of the table cells, indexed column + row * colsc; rebuilt by
	 * MyModel.uaktualnij whenever the table size changes.
	 */
	JLabel[] danetabeli;
	/**
	 * Right-click menu offered on any clicked component except the typed-numbers label; its items
	 * are added only outside the demo.
	 */
	JPopupMenu menudodatki = new JPopupMenu();
                JMenuItem miGalteniaWlasna = new JMenuItem("Galtenia w\u0142asna");
        JMenuItem miChat = new JMenuItem("Pogaw\u0119dki chatowe");
        JMenuItem miZatypujMultiPasko = new JMenuItem("Typowanie na multipasko.pl");

        /**
         * Menus for the typed-numbers label and the drawn-numbers label, offering clipboard copy
         * and, for typed numbers, the sort toggle.
         */
        JPopupMenu menutypowanych = new JPopupMenu();
	JPopupMenu menulosowanych = new JPopupMenu();

	JMenuItem kopiujdoschowka = new JMenuItem("Kopiuj do schowka");
	JMenuItem kopiujdoschowkalos = new JMenuItem("Kopiuj do schowka");
	/**
	 * Its text is set from parametrysys[0].sortowanie and names the mode a click switches to, not
	 * the current one.
	 */
	JMenuItem sortowane = new JMenuItem();

	JMyLabel etyk = new JMyLabel(false);
	JMyLabel aktstanbazy = new JMyLabel(true);
	JMyLabel wytypowano = new JMyLabel(950, 30);
	JMyLabel wyniklos = new JMyLabel(true);
	JMyLabel lbplus = new JMyLabel(true);
	JMyLabel trafiono = new JMyLabel(true);
	JMyLabel nrlosow = new JMyLabel(false);
	JMyLabel datalosow = new JMyLabel(true);
	JMyLabel nazwagry = new JMyLabel(false);
	JMyLabel trafionosys = new JMyLabel(true);
	JMyLabel braksystemu = new JMyLabel(true);
	JMyLabel procentwyk = new JMyLabel(800, 30);

	JMyLabel trendtypowan = new JMyLabel(true);
	Font fntBDuza = new Font("Dialog", Font.BOLD, 26);
	Font fntDuza = new Font("Dialog", Font.BOLD, 18);
	Font fntStanBazy = new Font("Dialog", Font.BOLD, 15);
	Font fntTypowanie = new Font("Helvetica", Font.BOLD, 26);
	Font fntSrednia = new Font("Helvetica", Font.BOLD, 17);
	Font fntSredniaWieksza;
	Font fntSrednioMala = new Font("Dialog", Font.BOLD, 16);
	Font fntMala = new Font("Dialog", Font.PLAIN, 14);
	Font fntCiasna = new Font("Dialog", Font.PLAIN, 12);
	Font fntWMiareDuza = new Font("SansSerif", Font.BOLD, 15);
	Font fntSrednioWysoka = new Font("SansSerif", Font.BOLD, 26);

	/**
	 * Besides starting a generation, this button is also handled by evAnuluj, which stops a
	 * running one; during a run its text is changed to the stop caption.
	 */
	JMyWindowsButton start = new JMyWindowsButton("Wygeneruj typy", 134, 23);
	JMyWindowsButton podsum = new JMyWindowsButton("Podsumowanie", 138, 23);
	JMyWindowsButton typowania = new JMyWindowsButton("Ustawienia typowania", 153, 23);
	JMyWindowsButton system = new JMyWindowsButton("Ustawienia systemu", 153, 23);
	JMyWindowsButton galtenia = new JMyWindowsButton("Galtenia", 158, 23);
	JMyWindowsButton ustawienia = new JMyWindowsButton("Ustawienia", 128, 23);
	JMyWindowsButton uaktual = new JMyWindowsButton("Uaktualnij baz\u0119", 133, 23);
	JMyWindowsButton wybierzgre = new JMyWindowsButton("Wybierz Gr\u0119", 133, 23);
	/**
	 * dalej and wstecz step one non-filtered entry and auto-repeat while held; dalejmax and
	 * wsteczmax jump to the last and first entry; dalejtraf and wstecztraf jump to the next or
	 * previous winning entry.
	 */
	JMyWindowsButton dalej = new JMyWindowsButton(">", 30, 24);
	JMyWindowsButton wstecz = new JMyWindowsButton(" < ", 30, 24);

	JMyWindowsButton dalejmax = new JMyWindowsButton(" K ", 30, 24);
	JMyWindowsButton wsteczmax = new JMyWindowsButton(" P ", 30, 24);

	JMyWindowsButton dalejtraf = new JMyWindowsButton(" W ", 30, 24);
	JMyWindowsButton wstecztraf = new JMyWindowsButton(" W ", 30, 24);
	JMyWindowsButton szczegolysys = new JMyWindowsButton("Podgl\u0105d systemu", 140, 23);

	FormBone szkielet = new FormBone();
	FormBone panelwyblos;
	FormBone panelinfolos;
	FormBone panelspod;

	BazaWynikow bazaw;
	GeneratorWynikowLotto generator;
	GeneratorWynikowLotto generator_podrz;
	Analiza analiza;
	Portfel portfel;
	Nortara_2 nortara;
	OknoUstawieniaProgramu oknoustawien;

	/**
	 * Index 0 holds the main Galtenia_2 instance built per generation, index 1 the subordinate
	 * one, created only when a subordinate statistic is chosen.
	 */
	Galtenia_2 typowanie[];

	/**
	 * Separate number statistics for the single extra number and for the several extra numbers;
	 * each is null when the game has no such numbers.
	 */
	GalteniaLiczbNiepowiazana typowanie_dodatkowa, typowanie_dodatkowe;

	OknoUaktualnianieWynikow wczytajform;
	OknoWybierzGreDialog wybierzgreokno;

	MrowkaPasek pasekpostep;

        /**
         * Slot 0 holds the settings the dialogs edit and write to the configuration file. Slot 1
         * is set by startTypowanie through getInstance and is read by the generation, the table
         * and the display code; it is null after wczytajBaze resets the base.
         */
        ParametrySystemow parametrysys[] = new ParametrySystemow[2];

	OknoSystemy wybsystem;

        /**
         * Factories kept for the life of the window; startTypowanie resets and reconfigures them
         * before every generation.
         */
        GalteniaFabryka statfabryka1, statfabryka2;

	/**
	 * Formats signed values with two decimals, so a trend factor of 1.05 turns into +5.00 in the
	 * trend label.
	 */
	NumberFormatter nf;

	ReentrantLock zamek = new ReentrantLock(true);

	// zapamiętujemy schematy kolorów
	SchematKolorow kolory;

        Przewijaj przewin;

	/**
	 * Ostatnie wpisane znaki - obsługa skrótów klawiszowych (np. printfactors).
	 */
	String kolejka = "";

	/**
	 * Informuje o tym czy trwa generowanie typów.
	 */
	boolean generowanie;
	/**
	 * Set only when a generation ends without being stopped; wyswietlPodsumowanie refuses to open
	 * without it, and wczytajBaze clears it.
	 */
	boolean wygenertypy;
	/**
	 * Stop request from evAnuluj; the generation loop checks it only after a whole entry has been
	 * processed.
	 */
	boolean zatrzymaj;
        boolean zablprzewij;
        /**
         * Index of the displayed entry, from 0 to the base size, where the base size means the
         * next-draw slot. It is changed by the button handlers and by the Przewijaj thread.
         */
        int aktualnynr, nrloscounter;

        {
                aktualnynr = 0;
        }

        /**
         * Auto-repeat for the one-step buttons. The thread runs for the life of the window and
         * idles while stop is true. With czas 400 and przeskok 4 it first steps every 400 ms;
         * after 4 steps cykl becomes 3 (every 133 ms), after 12 more it becomes 9 (44 ms), and so
         * on. Once cykl exceeds 800, several steps are made per tick.
         */
        class Przewijaj extends Thread
        {
            /**
             * Starts true so the thread only polls; zacznijodnowa clears it on button press and
             * the mouse-release handler sets it again.
             */
            boolean stop;

                int czas, cykl, liczprzeskok;
                int przeskok;
                boolean wgore;

            {
                czas = 400;
                przeskok = 4;
                stop = true;
                }

            /**
             * Resets the acceleration to its slowest stage for a new press and sets the direction;
             * true moves to higher indexes.
             */
            public void zacznijodnowa(boolean wgore)
                {
                this.wgore = wgore;
                cykl = 1;
                liczprzeskok = 0;
                stop = false;
                }

            public void run()
                {
                for (;;)
                        {
                    if (!stop)
                                {
                        try
                                {
                            // Once cykl exceeds czas the quotient becomes 0, so the sleep is held
                            // at 1 ms. For example, cykl 729 gives 400 / 729 = 0, which becomes 1.
                            sleep(((czas / cykl) > 0) ? (czas / cykl) : 1);
                            liczprzeskok++;
                            // After przeskok * cykl counted steps the rate triples: with cykl 3
                            // the next change comes after 12 counts.
                            if (liczprzeskok >= (przeskok * cykl))
                                        {
                                liczprzeskok = 0;
                                cykl = cykl * 3;
                                }
                            }
                        catch (InterruptedException ex)
                                {
                                }
                        // Checked again after the sleep so that a button released during the sleep
                        // does not cause one more step.
                        if (!stop)
                                {
                            // Steps per tick once the sleep can no longer shrink, for example cykl
                            // 2187 / 400 = 5. The extra steps move aktualnynr without redrawing
                            // and also advance liczprzeskok, and only the final step of the tick
                            // refreshes the display.
                            int krokow = cykl / czas;
                            if (krokow > 1)
                                        {
                                for (int j = 0; j < krokow; j++)
                                                {
                                    if (wgore)
                                                {
                                        przewinOJedenWGore(false);
                                        }
                                            else
                                                {
                                        przewinOJedenWDol(false);
                                        }
                                    liczprzeskok++;
                                    }
                                if (wgore)
                                                {
                                    przewinOJedenWGore(true);
                                    }
                                    else
                                                {
                                    przewinOJedenWDol(true);
                                    }
                                }
                                else
                                        {
                                if (wgore)
                                                {
                                    przewinOJedenWGore(true);
                                    }
                                    else
                                                {
                                    przewinOJedenWDol(true);
                                    }
                                }
                            }
                        }
                        else
                                {
                        try
                                {
                            // Polling interval while idle, so a new press is picked up within
                            // about 70 ms.
                            sleep(70);
                            } catch (InterruptedException ex)
                                {}
                        }
                    }
                }
            }

	// obsługa zdarzeń formatki
	FormListener zdarzenia = new FormListener() {

		// Single dispatcher for the whole window. rze.num selects the kind of event (0 mouse, 6
		// action, 1 key, 2 window), and the matching field mouseev, actionev or keyev holds the
		// event being handled.
		public void zdarzenie(RodzajZdarzEnum rze)
                {
                // zdarzenia myszy
                if (rze.num == 0)
                        {
                    // Button 3 is the right mouse button. The general menu opens on every right
                    // click except on the typed-numbers label, and the two label menus below are
                    // extra checks on the same click.
                    if (mouseev.getButton() == 3 && rze == RodzajZdarzEnum.mouseClicked)
                                {
                        if (!mouseev.getSource().equals(wytypowano))
                                        {
                            menudodatki.show(mouseev.getComponent(), mouseev.getX(), mouseev.getY());
                            }
                        if (mouseev.getSource() instanceof JMyLabel)
                                        {
                            // The typed-numbers menu appears only when the shown entry has typed
                            // numbers, so the copy action always has a typ array to read.
                            if (mouseev.getSource().equals(wytypowano) && mouseev.getButton() == 3
                                    && bazaw.pobierz(aktualnynr).wytypowano)
                                                {
                                menutypowanych.show(mouseev.getComponent(), mouseev.getX(), mouseev.getY());
                                }
                            // The drawn-numbers menu is refused on the next-draw slot (aktualnynr
                            // equal to the base size), which has no drawn numbers.
                            if (mouseev.getSource().equals(wyniklos) && mouseev.getButton() == 3
                                    && aktualnynr < bazaw.pobierzRozmiarBazy())
                                                {
                                menulosowanych.show(mouseev.getComponent(), mouseev.getX(), mouseev.getY());
                                }
                            }
                        }
                    if (mouseev.getSource() instanceof JMyWindowsButton)
                                {
                        JMyWindowsButton guzik = (JMyWindowsButton) mouseev.getSource();
                        // Releasing either step button stops the auto-repeat. Pressing makes one
                        // step at once and starts the repeat, but only if no repeat is running, so
                        // a second press cannot reset the acceleration midway.
                        if (rze == RodzajZdarzEnum.mouseReleased)
                                        {
                            if (guzik.equals(dalej)) przewin.stop = true;
                            if (guzik.equals(wstecz)) przewin.stop = true;
                            }
                        if (rze == RodzajZdarzEnum.mousePressed)
                                        {
                            if (guzik.equals(dalej) && przewin.stop)
                                                {
                                przewin.zacznijodnowa(true);
                                Okienko.this.przewinOJedenWGore(true);
                                }
                            if (guzik.equals(wstecz) && przewin.stop)
                                                {
                                przewin.zacznijodnowa(false);
                                Okienko.this.przewinOJedenWDol(true);
                                }
                            }
                        }
                    }

                // zdarzenia akcji
                if (rze.num == 6)
                        {
                    if (actionev.getSource() instanceof JButton)
                                {
                        JButton guzik = (JButton) actionev.getSource();
                        if (rze == RodzajZdarzEnum.actionPerformed)
                                        {
                            if (guzik.equals(start)) Okienko.this.startTypowanie();
                            if (guzik.equals(podsum)) Okienko.this.wyswietlPodsumowanie();
                            if (guzik.equals(wybierzgre)) Okienko.this.wyswietlWyborGry();
                            if (guzik.equals(ustawienia)) Okienko.this.wyswietlUstawienia();
                            if (guzik.equals(uaktual)) Okienko.this.uaktualnijBaze();
                            if (guzik.equals(galtenia)) Okienko.this.wyswietlStatystyke();
                            if (guzik.equals(system)) Okienko.this.wyswietlParamSystemu();
                            if (guzik.equals(typowania)) Okienko.this.wyswietlUstawTypowania();
                            if (guzik.equals(szczegolysys)) Okienko.this.wyswietlSystem();
                            }
                        }
                    // Jump buttons for winning entries and for the two ends of the base.
                    if (actionev.getSource() instanceof JMyWindowsButton)
                                {
                        JMyWindowsButton guzik = (JMyWindowsButton) actionev.getSource();
                        if (rze == RodzajZdarzEnum.actionPerformed)
                                        {
                            if (guzik.equals(wstecztraf)) Okienko.this.przewinDoWygranej(false);
                            if (guzik.equals(dalejtraf)) Okienko.this.przewinDoWygranej(true);
                            if (guzik.equals(dalejmax)) Okienko.this.przewinNaKoniec();
                            if (guzik.equals(wsteczmax)) Okienko.this.przewinNaPoczatek();
                            }
                        }
                    if (actionev.getSource() instanceof JMenuItem)
                                {
                        if (actionev.getSource().equals(miChat)) Okienko.this.wyswietlOknoChatu();
                        if (actionev.getSource().equals(miGalteniaWlasna)) Okienko.this.wyswietlStatystyke();
                        if (actionev.getSource().equals(miZatypujMultiPasko)) Okienko.this.wyswietlTypowanieNaMultipasko();
                        // Flips the sort mode in parametrysys[0], relabels the item with the other
                        // mode and redraws the current entry at once.
                        if (actionev.getSource().equals(sortowane))
                                        {
                            if (parametrysys[0].sortowanie)
                                                {
                                parametrysys[0].sortowanie = false;
                                ((JMenuItem) actionev.getSource()).setText("Sortowanie wed\u0142ug warto\u015bci");
                                }
                                else
                                                {
                                parametrysys[0].sortowanie = true;
                                ((JMenuItem) actionev.getSource()).setText("Sortowanie statytyczne");
                                }
                            Okienko.this.wyswietlLosowanie();
                            }
                        // Copies the typed numbers as comma-separated text. The clone keeps the
                        // stored typ order untouched when sorting is on. Only the first
                        // parametrysys[1].typ numbers are sorted and joined, so typ 3 with numbers
                        // 7, 2, 9 gives the three values in sorted order separated by commas.
                        if (actionev.getSource().equals(kopiujdoschowka) && rze == RodzajZdarzEnum.actionPerformed)
                                        {
                            WynikiTypowania wyn = bazaw.pobierz(aktualnynr);
                            if (wyn.typ != null)
                                                {
                                byte[] typowane = wyn.typ.clone();
                                if (parametrysys[0].sortowanie)
                                    Sortowanie.sortujWstawianieTab(typowane, 0, parametrysys[1].typ - 1, true);
                                String tekst = "";
                                for (int i = 0; i < parametrysys[1].typ; i++)
                                                        {
                                    tekst += typowane[i];
                                    if (i < parametrysys[1].typ - 1) tekst += ",";
                                    }
                                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(tekst), null);
                                }
                            }
                        }
                    // Copies the wyborgry.k drawn numbers in stored order, joined by commas
                    // without spaces.
                    if (actionev.getSource().equals(kopiujdoschowkalos) && rze == RodzajZdarzEnum.actionPerformed)
                                {
                        WynikiTypowania wyn = bazaw.pobierz(aktualnynr);
                        if (wyn.liczby != null)
                                        {
                            String tekst = "";
                            for (int i = 0; i < wyborgry.k; i++)
                                                {
                                tekst += wyn.liczby[i];
                                if (i < wyborgry.k - 1) tekst += ",";
                                }
                            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(tekst), null);
                            }
                        }
                    }

                // skróty klawiszowe
                if (rze.num == 1 && rze == RodzajZdarzEnum.keyTyped)
                        {
                    // Keeps only the last 20 typed characters: after 25 keystrokes the first 5 are
                    // dropped. Each shortcut word is matched as a suffix, so it fires however the
                    // typing before it looked, and the beep sounds only when the called action
                    // returns true.
                    kolejka = kolejka + keyev.getKeyChar();
                    kolejka = kolejka.substring(Matematyka.max(kolejka.length() - 20, 0), kolejka.length());
                    ZarejestrowanyDla.aktywujBonus(kolejka);
                    if (kolejka.endsWith("printfactors") && Okienko.this.wyswietlWspolczynnikiWelneTixWeb())
                        Toolkit.getDefaultToolkit().beep();
                    if (kolejka.endsWith("webfactors") && Okienko.this.zapiszWspolczynnikiWelneTixWeb())
                        Toolkit.getDefaultToolkit().beep();
                    if (kolejka.endsWith("dumpfactors") && Okienko.this.ladujZapiszWspolczynnikiStat(false))
                        Toolkit.getDefaultToolkit().beep();
                    if (kolejka.endsWith("loadfactors") && Okienko.this.ladujZapiszWspolczynnikiStat(true))
                        Toolkit.getDefaultToolkit().beep();
                    if (kolejka.endsWith("dumponlyfactors") && Okienko.this.ladujZapiszWspolczynnikiStatJedna(false))
                        Toolkit.getDefaultToolkit().beep();
                    if (kolejka.endsWith("loadonlyfactors") && Okienko.this.ladujZapiszWspolczynnikiStatJedna(true))
                        Toolkit.getDefaultToolkit().beep();
                    }

                // zamykanie okna
                if (rze.num == 2 && rze == RodzajZdarzEnum.windowClosing)
                        {
                    // Configuration and global settings are written before the window is hidden
                    // and disposed, since System.exit ends the process right after.
                    ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(Okienko.this, parametrysys[0]);
                    UstawieniaGlobalne.zapiszDoPliku(self);
                    Okienko.this.setVisible(false);
                    Okienko.this.finalizuj();
                    System.exit(0);
                    }
                }
	};

        /**
         * Moves to the previous non-filtered entry. aktualnynr stays unchanged when there is none
         * (-1) or the result is not lower. odswiez false lets the scroll thread make silent steps
         * and redraw only once.
         */
        private void przewinOJedenWDol(boolean odswiez)
                {
                int poz = bazaw.poprzedniNiefiltrowany(aktualnynr);
                if (poz < aktualnynr && poz != -1)
                        {
                aktualnynr = poz;
                }
                if (odswiez)
                        {
                wyswietlLosowanie();
                }
        }

        /**
         * Moves to the next non-filtered entry; a result of -1 is never greater than aktualnynr,
         * so the position stays when nothing follows.
         */
        private void przewinOJedenWGore(boolean odswiez)
                {
                int poz = bazaw.nastepnyNiefiltrowany(aktualnynr);
                if (poz > aktualnynr)
                        {
                aktualnynr = poz;
                }
                if (odswiez)
                        {
                wyswietlLosowanie();
                }
        }

        /**
         * Jumps to index 0, or to the first non-filtered entry after it; when every entry is
         * filtered it lands on the next-draw slot at the base size.
         */
        private void przewinNaPoczatek()
                {
                aktualnynr = 0;
                if (bazaw.pobierz(aktualnynr).filtrowany)
                        {
                        int poz = bazaw.nastepnyNiefiltrowany(aktualnynr);
                        if (poz == -1)
                                {
                            // jeśli nie ma niefiltrowanych losowań, przewiń na koniec.
                            aktualnynr = bazaw.pobierzRozmiarBazy();
                            }
                            else
                                {
                            aktualnynr = poz;
                            }
                        }
                wyswietlLosowanie();
        }

        /**
         * Jumps to the last drawn entry, clamped to 0 for an empty base. If that entry is filtered
         * it steps back to the nearest non-filtered one, and when none exists it also lands on the
         * next-draw slot.
         */
        private void przewinNaKoniec()
                {
                aktualnynr = Math.max(bazaw.pobierzRozmiarBazy() - 1, 0);
                if (bazaw.pobierz(aktualnynr).filtrowany)
                        {
                        int poz = bazaw.poprzedniNiefiltrowany(aktualnynr);
                        if (poz == -1)
                                {
                            // jeśli nie ma niefiltrowanych losowań, przewiń na koniec.
                            aktualnynr = bazaw.pobierzRozmiarBazy();
                            }
                            else
                                {
                            aktualnynr = poz;
                            }
                        }
                wyswietlLosowanie();
        }

        /**
         * Searches from the neighbour of aktualnynr towards higher indexes (argument true) or
         * lower ones, within 0 to size - 1, so the next-draw slot is never a target. Only typed,
         * non-filtered entries count. It stops at the first winning entry and shows it; with no
         * win found the position stays.
         */
        private void przewinDoWygranej(boolean dowygzaklSystem)
                {
                boolean wygrana = false;
                WynikiTypowania typowania_acl;
                int jump = dowygzaklSystem ? 1 : -1;
                for (int i = aktualnynr + jump; (i >= 0) && (i < bazaw.pobierzRozmiarBazy()); i = i + jump)
                        {
                    typowania_acl = bazaw.pobierz(i);
                    if (typowania_acl.wytypowano && (!typowania_acl.filtrowany))
                                {
                        if (parametrysys[1].grajsystemem)
                                        {
                            // In system mode every hit level from skr down to 0 that had any
                            // system bet is checked against the prize table row max(skr, mins).
                            // For example, skr 6 with mins 8 uses row 8. A plus hit counts only
                            // where the plus table pays for that level.
                            for (int j = parametrysys[1].skr; j >= 0; j--)
                                            {
                                if ((wyborgry.grazplus) && typowania_acl.trafionoplus && typowania_acl.trafionosysplus[j] > 0)
                                                {
                                    if (wyborgry.tabwygrplus.twygr[Matematyka.max(parametrysys[1].skr, wyborgry.mins)][j] > 0.0D)
                                                    {
                                        wygrana = true;
                                        break;
                                        }
                                    }
                                if (typowania_acl.trafionosys[j] > 0)
                                                {
                                    if (wyborgry.tabwygr.twygr[Matematyka.max(parametrysys[1].skr, wyborgry.mins)][j] > 0.0D)
                                                    {
                                        wygrana = true;
                                        break;
                                        }
                                    }
                                }
                            }
                            else
                                    {
                            // Outside system mode the hit count is capped at skr before the
                            // lookup, so 7 hits with skr 5 reads column 5. A plus hit alone marks
                            // the entry as a win without consulting any table.
                            int trafiono = Matematyka.min(typowania_acl.trafiono, parametrysys[1].skr);
                            boolean wygranaplus = (wyborgry.grazplus) && typowania_acl.trafionoplus;
                            boolean wygranazwykla = wyborgry.tabwygr.twygr[Matematyka.max(parametrysys[1].skr, wyborgry.mins)][trafiono] > 0.0D;
                            if (wygranaplus || wygranazwykla)
                                        {
                                wygrana = true;
                                }
                            }
                            if (wygrana)
                                    {
                            aktualnynr = i;
                            wyswietlLosowanie();
                            break;
                            }
                        }
                }
        }

	/**
	 * Order matters here. Global settings are read before the default game is taken from them,
	 * components exist before the listener is attached to them, and the base is loaded (which also
	 * loads the per-game settings) before the first display and the sort-item caption read
	 * parametrysys[0].
	 */
	public void init(String[] args)
        {

                UstawieniaGlobalne.wczytajUstawienia(this);

                wyborgry = UstawieniaGlobalne.pobierzDomyslnaGre();
		if (wyborgry == null) wyborgry = LottoGry.gra.gMultiMulti;

		etykoknostr = "WelneTix";
		self = this;
		this.setSize(1110, 745);

		this.setTitle(etykoknostr);
		this.setResizable(false);
                // Centres the window on the screen, because the relative component is null.
                this.setLocationRelativeTo(null);

                // zwykły (niezmaksymalizowany) stan okna
		this.setExtendedState(JFrame.NORMAL);
                statfabryka1=new GalteniaFabryka();
                statfabryka2=new GalteniaFabryka();
		createComponents();
		zdarzenia.add(new Object[] { self, start, kopiujdoschowka, kopiujdoschowkalos, sortowane, wytypowano, wyniklos, podsum, typowania, system, galtenia, wybierzgre, ustawienia,
			uaktual, dalej, dalejmax, wstecz, wsteczmax, wstecztraf, dalejtraf, szczegolysys, miChat, miGalteniaWlasna, miZatypujMultiPasko});
		// evAnuluj is attached to start alongside zdarzenia. The same button therefore starts a
		// generation and, once generowanie is set, asks the running one to stop. It is added
		// last, so it hears a click before zdarzenia does and the click that starts a generation
		// does not stop it.
		start.addActionListener(evAnuluj);

		// false, true: no redraw request, but parametrysys[0] is rebuilt from the game defaults
		// and the configuration file before the base is read; the position then ends on the last
		// entry.
		wczytajBaze(false, true);
                // pozycja kursora - na ostatnim losowaniu.
		przewin = new Przewijaj();
		przewin.start();
		wyswietlLosowanie();
		if (parametrysys[0].sortowanie)
			sortowane.setText("Sortowanie statytyczne");
		else
			sortowane.setText("Sortowanie wed\u0142ug warto\u015bci");
		setVisible(true);

		// The registration dialog is queued after the window is shown. If the registration flag is
		// still false after the dialog call returns, the program exits.
		if (!UstawieniaGlobalne.zarejestrowany) {
			SwingUtilities.invokeLater(new Runnable() {                               
            public void run() {
                            new OknoRejestracji2(self).setVisible(true);
                            // bez rejestracji program jest zamykany.
                            if (!UstawieniaGlobalne.zarejestrowany) {
                                    System.exit(0);
                            }
            }
});
		}

		// tytuł z informacją o rodzaju licencji
		etykoknostr = "WelneTix 2.3.1" + (ZarejestrowanyDla.czyDemo() ? " - wersja demonstracyjna" : " - wersja licencjonowana");
		setTitle(etykoknostr);
	}

	/**
	 * Must run after the colour scheme is available, since every style below reads colours from
	 * kolory. It also creates pasekpostep and fntSredniaWieksza, which the label styling and
	 * layout use.
	 */
	void createComponents()
        {
		kolory = UstawieniaGlobalne.zwrocSchematKolorow();

                URL resource = ClassLoader.getSystemClassLoader().getResource("resources/welnetix2.png");
                // A missing icon resource gives ImageIO.read a null URL; the exception is
                // swallowed and the window keeps the default icon.
                try { this.setIconImage(ImageIO.read(resource)); } catch (Exception ex) {

                }

                // Korekta tekstu przycisków.
                UIManager.put("OptionPane.cancelButtonText", "Anuluj");
                UIManager.put("OptionPane.noButtonText", "Nie");
                UIManager.put("OptionPane.okButtonText", "Ok");
                UIManager.put("OptionPane.yesButtonText", "Tak");
                UIManager.put("OptionPane.yesButtonText", "Tak");

		// Formatowanie danych w tabelce
		DecimalFormat df = new DecimalFormat("0.00");
		df.setPositivePrefix("+");
		df.setNegativePrefix("-");
		nf = new NumberFormatter(df);
                menutypowanych.add(sortowane);
		menutypowanych.add(kopiujdoschowka);
		menulosowanych.add(kopiujdoschowkalos);
                
                // Galtenia dostępna tylko dla wersji zarejestrowanych
                if (!ZarejestrowanyDla.czyDemo()) {
                    menudodatki.add(miGalteniaWlasna);
                    menudodatki.add(miChat);
                    menudodatki.add(miZatypujMultiPasko);
                }
                
		// Builds a bold 17-point font from text attributes; fntSredniaWieksza stays null until
		// this point, so the labels styled below must come after it.
		Map<TextAttribute, Serializable> map = new HashMap<TextAttribute, Serializable>();
		map.put(TextAttribute.FAMILY, "Kartika");
		map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		map.put(TextAttribute.SIZE, 17F);
		fntSredniaWieksza = Font.getFont(map);

		// Progress bar linked to the trafiono label; during a generation trafiono is hidden and
		// this bar is shown in its place.
		pasekpostep = new MrowkaPasek(330, 34, "Prosz\u0119 czeka\u0107", 24, true, trafiono, kolory.zwrocKolor("okno_glowne_pasek_postepu"));

		etyk.setStyle(fntDuza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_etykieta"), Color.BLACK }, 0);
		etyk.setText("Program do generowania typ\u00f3w i system\u00f3w na kolejne losowania");
		trafiono.setStyle(fntTypowanie, new Color[] { kolory.zwrocKolor("okno_glowne_lb_trafiono"), Color.BLACK }, 0);
		trafionosys.setStyle(new Font("monospaced", Font.BOLD, 17), new Color[] { kolory.zwrocKolor("okno_glowne_lb_trafionosys"), Color.BLACK }, 0);
		wytypowano.setStyle(fntSredniaWieksza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_wytypowano"), Color.BLACK }, 0);
		wytypowano.setText("Wytypowano:");
		wyniklos.setStyle(fntSredniaWieksza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_wyniklos"), Color.BLACK }, 0);
		wyniklos.setText("Wynik losowania:");
		lbplus.setStyle(fntMala, new Color[] { kolory.zwrocKolor("okno_glowne_lb_plus"), Color.BLACK }, 0);
		nrlosow.setStyle(fntDuza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_nrlos"), Color.BLACK }, 0);
		nrlosow.setIgnoreRepaint(true);
		datalosow.setStyle(fntDuza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_datalos"), Color.BLACK }, 0);
		aktstanbazy.setStyle(fntStanBazy, new Color[] { kolory.zwrocKolor("okno_glowne_lb_stanbazy"), Color.BLACK }, 0);
		nazwagry.setStyle(fntSrednia, new Color[] { kolory.zwrocKolor("okno_glowne_lb_nazwagry"), Color.BLACK }, 0);
                braksystemu.setStyle(fntWMiareDuza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_braksystemu"), kolory.zwrocKolor("okno_glowne_lb_braksystemu_tlo") }, 0);
		braksystemu.setText("Brak wygenerowanego systemu na to losowanie");
		trendtypowan.setStyle(fntSrednia, new Color[] { kolory.zwrocKolor("okno_glowne_lb_trendtypowan"), Color.BLACK }, 0);
                trendtypowan.setText("Trend typowa\u0144: niski(40%), rosn\u0105cy (140%)");
                trendtypowan.zablokujPolozenie(true);
		trendtypowan.setVisible(false);

		procentwyk.setStyle(fntDuza, new Color[] { kolory.zwrocKolor("okno_glowne_lb_procentwyk"), Color.BLACK }, 0);
		Color kolorguzik = kolory.zwrocKolor("okno_glowne_bt_przyciski_tlo");
		Color kolornapiswguzik = kolory.zwrocKolor("okno_glowne_bt_przyciski");
		start.setBackground(kolorguzik);
		start.setForeground(kolornapiswguzik);
		szczegolysys.setBackground(Kolor.wez(kolorguzik, 0));
		szczegolysys.setForeground(kolornapiswguzik);
		szczegolysys.setHorizontalAlignment(SwingConstants.CENTER);
		szczegolysys.setVisible(false);
		procentwyk.setVisible(false);
		procentwyk.blokuj_polozenie = true;
		podsum.setBackground(kolorguzik);
		podsum.setForeground(kolornapiswguzik);

		wybierzgre.setBackground(kolorguzik);
		wybierzgre.setForeground(kolornapiswguzik);
		typowania.setBackground(kolorguzik);
		typowania.setForeground(kolornapiswguzik);
		system.setForeground(kolornapiswguzik);
		system.setBackground(kolorguzik);
		galtenia.setBackground(kolorguzik);
		galtenia.setForeground(kolornapiswguzik);
		
		ustawienia.setBackground(kolorguzik);
		ustawienia.setForeground(kolornapiswguzik);
		uaktual.setBackground(kolorguzik);
		uaktual.setForeground(kolornapiswguzik);

		Color kolornawiguzik = kolory.zwrocKolor("okno_glowne_bt_przyciski_naw_tlo");
		wstecz.setBackground(kolornawiguzik);
		dalej.setBackground(kolornawiguzik);
		wsteczmax.setBackground(kolornawiguzik);
		dalejmax.setBackground(kolornawiguzik);
		wstecztraf.setBackground(kolornawiguzik);
		dalejtraf.setBackground(kolornawiguzik);

                // tabela trafień systemu
		wynikisys = new JTable();
		wynikisys.setAlignmentX(0.5f);
		wynikisys.setVisible(false);
		wynikisys.setModel(modeltabeli);
		wynikisys.setColumnModel(modelkolumn);
		wynikisys.setToolTipText("Pokazuje trafienia dla systemu na dane losowanie");

		JComponentTableCellRenderer jtcr = new JComponentTableCellRenderer();
		wynikisys.setDefaultRenderer(JLabel.class, jtcr);
		// Offsets applied to the nested panel sizes below: the outer panel width 1175 + P gives
		// 1110 and its height 725 + P2 gives 695, matching the 1110-pixel frame width set in init.
		int P = -65;
		int P2 = -30;

		// The layout tree is built in one expression and each pane is paired by order with a
		// position name. panelspod stacks the base status bar, the draw information with the
		// navigation row and hit table, and the button row, while the label etyk is paired with
		// south. panelinfolos, panelwyblos and panelspod are captured from inside it.
		szkielet.dodaj(true, new String[] { "center", "south" }, new Component[] {
			(panelspod = new FormBone().dodaj(true, 1175 + P, 725 + P2, new String[] { "north", "center", "south" }, new Component[] {
		new FormBone().dodaj(-2, 33, new Component[] { aktstanbazy }).cieniuj2(false, kolory.zwrocKolor("okno_glowne_pnl_stan_bazy_cien")).setBGColor(kolory.zwrocKolor("okno_glowne_pnl_stan_bazy_tlo")),
	new FormBone().dodaj(true, 1140 + P, 588 + P2, new String[] { "center", "south" }, new Component[] {
		(panelinfolos = new FormBone().dodaj(new Component[] {
		new FormBone().dodaj(1115 + P, 30, new Component[] { nazwagry }).transparentny(),
		new FormBone().dodaj(1115 + P, 60, new Component[] {}).transparentny(),
		wytypowano,
		wyniklos,
		new FormBone().dodaj(1115 + P, 120 + P2, new Component[] {}).transparentny(),
		trafiono,
		pasekpostep,
		procentwyk,
		new FormBone().dodaj(1115 + P, 35, new Component[] { szczegolysys }).transparentny(),
		new FormBone().dodaj(1115 + P, 20, new Component[] {}).transparentny(),
		trendtypowan
		}).transparentny()),
	new FormBone().dodaj(true, 1135 + P, 120, new String[] { "north", "center", "south" }, new Component[] {
		datalosow,
		(panelwyblos = new FormBone().dodaj(1015 + P, 40, new Component[] {
		wstecztraf,
		wsteczmax,
		wstecz,
		nrlosow,
		dalej,
		dalejmax,
		dalejtraf,
		new FormBone().dodaj(null, 1105 + P, 1, new Component[] {}).transparentny(),
		new FormBone().dodaj(null, 1105 + P, 1, new Component[] {}).setBGColor(kolory.zwrocKolor("okno_glowne_kreska_pozioma"))
		}).transparentny()),
		new FormBone().dodaj(true, 1200 + P, 42, new String[] { "north", "center" }, new Component[] {
			new FormBone().dodaj(-2, -1, new Component[] { braksystemu, wynikisys
			}).transparentny()
			}).setBGColor(kolory.zwrocKolor("okno_glowne_pnl_szczegoly_sys")).transparentny()
			}).transparentny()
			}).setBGColor(kolory.zwrocKolor("okno_glowne_pnl_nadrzedny1_tlo"))
			.cieniuj2(true, kolory.zwrocKolor("okno_glowne_pnl_nadrzedny1_cien")),
		new FormBone().dodaj(new FlowLayout(FlowLayout.CENTER), 1100 + P, 36,
		new Component[] { start, podsum, typowania, system, wybierzgre, ustawienia, uaktual })
			}).setBGColor(kolory.zwrocKolor("okno_glowne_pnl_przyciskow_tlo"))),
		new FormBone().dodaj(-2, 35,
		new Component[] { etyk }).setBGColor(kolory.zwrocKolor("okno_glowne_pnl_etyk_tlo")).cieniuj2(false, kolory.zwrocKolor("okno_glowne_pnl_etyk_cien"))
	});

		add(szkielet);
                miGalteniaWlasna.setVisible(true);
		miZatypujMultiPasko.setVisible(true);
		miChat.setVisible(true);

		validate();
	}

        /**
         * Handlers for the typed key words; each returns the result of the settings writer or
         * reader, and true makes the dispatcher beep.
         */
        private boolean wyswietlWspolczynnikiWelneTixWeb () {
                return ZapisUstawienNaDysk.wypiszWspolczynnikiSortujacej(this);
        }

        private boolean zapiszWspolczynnikiWelneTixWeb () {
                return ZapisUstawienNaDysk.zapiszWspolczynnikiWelneTixWeb(this, false);
        }

        /**
         * true loads the coefficients for the current game into parametrysys[0], false writes them
         * out.
         */
        private boolean ladujZapiszWspolczynnikiStat(boolean doloaduj) {
            if (doloaduj) {
                return ZapisUstawienNaDysk.wczytajWspolczynniki(this, wyborgry, parametrysys[0]);
            } else {
                return ZapisUstawienNaDysk.zapiszWspolczynniki(this, wyborgry, parametrysys[0]);
            }
	}

        private boolean ladujZapiszWspolczynnikiStatJedna(boolean doloaduj) {
            if (doloaduj) {
                return ZapisUstawienNaDysk.wczytajWspolczynnikiJedna(this, wyborgry, parametrysys[0]);
            } else {
                return ZapisUstawienNaDysk.zapiszWspolczynnikiJedna(this, wyborgry, parametrysys[0]);
            }
	}

	/**
	 * Reads the per-game configuration into parametrysys[0]. When there is none, the defaults are
	 * written to the file at once, so the next read finds them. The global ustawdomyslne flag then
	 * resets everything, and the sort item caption is refreshed to match.
	 */
	private void wczytajUstawienia()
		{
		// wczytujemy ustawienia
		StrukturaConfiga cfg = ZapisUstawienNaDysk.wczytajPlikKonfiguracyjny(this, wyborgry);
                if (cfg != null) {
                        parametrysys[0] = cfg.parms;
                        parametrysys[0].aktualizujUstawienia();
                } else {
                        // domyślne ustawienia.
                        parametrysys[0] = new ParametrySystemow(wyborgry);
                        parametrysys[0].aktualizujUstawienia();
                        ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(this, parametrysys[0]);

                }

                if (UstawieniaGlobalne.ustawdomyslne) parametrysys[0].resetujAll();

                if (parametrysys[0].sortowanie) {
                        sortowane.setText("Sortowanie statytyczne");
                } else {
                        sortowane.setText("Sortowanie wed\u0142ug warto\u015bci");
                }

	}

	/**
	 * The dialog's result is read as soon as its constructor returns. Accepted parameters replace
	 * parametrysys[0] but, unlike the typing settings below, are not written to the configuration
	 * file here.
	 */
	private void wyswietlParamSystemu()
		{
                wybsystem = new OknoSystemy(this, wyborgry, parametrysys[0]);
                if (wybsystem.rezultat) {
                    parametrysys[0] = wybsystem.params;
		}
	}

	private void wyswietlUstawTypowania()
		{
                OknoUstawieniaTypowania okno = new OknoUstawieniaTypowania(this, wyborgry, parametrysys[0]);
                if (okno.rezultat) {
                   parametrysys[0] = okno.params;
                   ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(this, parametrysys[0]);
		}
	}

	private void wyswietlTypowanieNaMultipasko()
	{
		new ZatypujNaStronie(this, parametrysys[0], bazaw);
	}

        private void wyswietlStatystyke()
		{
                new OknoGaltenia(this, wyborgry, bazaw, parametrysys[0]);
	}

	/**
	 * Accepted settings (rezultat 1) are saved. A request to reload the draws reloads the base
	 * without rebuilding parametrysys[0], which happens independently of whether the settings were
	 * accepted.
	 */
	private void wyswietlUstawienia()
		{
                OknoUstawieniaProgramu okno = new OknoUstawieniaProgramu(self, wyborgry, parametrysys[0], bazaw);
                if (okno.rezultat == 1) {
                        parametrysys[0] = okno.params;
                        ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(this, parametrysys[0]);
                }
                if (okno.czyWczytacLosowania) {
		wczytajBaze(true, false);
		validate();
                }
		repaint();
	}

	/**
	 * Returns the stored JLabel itself as the cell component, made opaque so the background set in
	 * uaktualnij shows; selection and focus are ignored.
	 */
	class JComponentTableCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public JComponentTableCellRenderer() {}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if (value instanceof JLabel) {
				JLabel c = (JLabel) value;
				c.setOpaque(true);
				return (Component) c;
			}
			return (Component) value;
		}
	}
	/**
	 * Size of the hit table, set by przywrocStanKomponentow before uaktualnij: pairs of rows, a
	 * name row above a count row.
	 */
	public int rowsc = 0;
	public int colsc = 0;

	class MyColumnModel extends DefaultTableColumnModel {

		private static final long serialVersionUID = 1L;

		public TableColumn getColumn(int wskazcol)
			{
			return (super.getColumn(wskazcol));
		}

	}
	class MyModel extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Resizes the model to colsc by rowsc, then copies every cell into danetabeli row by row.
		 * Cells that are still null get a new centred label, which is also written back into the
		 * model's row vector, so the model and danetabeli share the same label objects. Any
		 * exception is printed and leaves the table partly rebuilt.
		 */
		public void uaktualnij()
                        {
                    try {
                        int cols = colsc, rows = rowsc;
                        setColumnCount(cols);
                        setRowCount(rows);
                        danetabeli = new JLabel[cols * rows];
                        int i = 0, j = 0, pos;
                        
                        Vector vect;
                        for (Object obj : getDataVector()) {
                            vect = (Vector) obj; 
                            Iterator it2 = vect.iterator();
                            while (it2.hasNext()) {
                                pos = (j + i * cols);
                                danetabeli[pos] = (JLabel) it2.next();
                                if (danetabeli[pos] == null) {
                                    danetabeli[pos] = new JLabel("", JLabel.CENTER);
                                    vect.set(j, danetabeli[pos]);
                                }
                                j++;
                            }
                            j = 0;
                            i++;
                        }

                        // wiersze z nazwami trafień kolorowane wg tego, czy dane trafienie wygrywa
                        int wsk = parametrysys[1].skr;
                        for (int k = 0; k < (cols * rows); k++) {
                            if (((k / cols) % 2) == 0 && (wsk >= 0)) {
                                double wygrana = wyborgry.tabwygr.twygr[Matematyka.max(parametrysys[1].skr, parametrysys[1].wybor.mins)][wsk];
                                if (parametrysys[1].wybor.dodatkowe_liczby) {
                                    wygrana = wyborgry.tabwygr.pobierzWygrana(Matematyka.max(parametrysys[1].skr, parametrysys[1].wybor.mins), wsk, parametrysys[1].wybor.kdod / 2);}
                                if (wygrana > 0) {
                                    danetabeli[k].setBackground(kolory.zwrocKolor("okno_glowne_tab_sys_wygrane"));
                                } else {
                                    danetabeli[k].setBackground(kolory.zwrocKolor("okno_glowne_tab_sys_przegrane"));
                                }
                                wsk--;
                            }
                        }
                    } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
		}

		/**
		 * Row-major lookup into danetabeli; y is the row and x the column, so row 1, column 2 with
		 * colsc 7 reads index 9.
		 */
		public Object getValueAt(int y, int x)
			{
			return (danetabeli[x + y * colsc]);
		}

		public boolean isCellEditable(int row, int column)
			{
                    return (false);
		}


		@Override
                public Class<?> getColumnClass(int columnIndex)
			{
			return (JLabel.class);
		}

		/**
		 * Only changes the text of the existing label, padded with two spaces each side. An index
		 * outside danetabeli or a non-String value throws, and the catch drops it, so the cell
		 * keeps its old text.
		 */
		public void setValueAt(Object value, int row, int column)
			{
			try
                        {
				JLabel curr = danetabeli[colsc * row + column];
				curr.setText("  " + (String) value + "  ");
				}
			catch (Exception e) {}
		}
        }
        
        /**
         * A null entry hides the label; otherwise it is shown only when trend analysis is on in
         * parametrysys[1] and the entry has typed numbers. When the entry's realnumer is below
         * analizatrendillos, a not-enough-draws message is shown instead.
         */
        void wyswietlTrendTypowan(WynikiTypowania wyn) {

            if (wyn == null) {
                trendtypowan.setVisible(false);
                return;
            }

            if (parametrysys[1] != null && parametrysys[1].czyanalizowactrendy && wyn.wytypowano) {

                String text = "";
                String znaki[] = {"niski", "sredni", "wysoki"};
                String trendy[] = {"malej\u0105cy", "stabilny", "rosn\u0105cy"};

                String txt1 = "Trend typowa\u0144: ";

                if (wyn.realnumer >= parametrysys[1].analizatrendillos) {
                    // roznica rzedu 2%
                    if (wyn.wsptrendowtyp[0] > 1.02f) {
                        // Factor [0] sets the level with a ±2% band: above 1.02 high, below 0.98
                        // low, otherwise middle, each with its own colour.
                        text = txt1 + znaki[2];
                        trendtypowan.setForeground(kolory.zwrocKolor("okno_glowne_lb_trend_wysoki"));
                    } else if (wyn.wsptrendowtyp[0] < (1.00f - 0.02f)) {
                        text = txt1 + znaki[0];
                        trendtypowan.setForeground(kolory.zwrocKolor("okno_glowne_lb_trend_sredni"));
                    } else {
                        text = txt1 + znaki[1];
                        trendtypowan.setForeground(kolory.zwrocKolor("okno_glowne_lb_trend_niski"));
                    }

                    try {
                        // Appends the deviation in percent, so factor 1.05 adds (+5.00%).
                        text += (" (" + nf.valueToString((float) ((wyn.wsptrendowtyp[0] * 100f) - 100f)) + "%)");
                    } catch (ParseException ex) {
                            ex.printStackTrace();
                    }

                    String txt2 = text + ", ";

                    // Factor [2] gives the direction with the same ±2% band, for example 0.97
                    // gives the falling word, producing text such as level (+5.00%), direction.
                    if (wyn.wsptrendowtyp[2] > 1.02f) {
                        text = txt2 + trendy[2];
                    } else if (wyn.wsptrendowtyp[2] < (1.00f - 0.02f)) {
                        text = txt2 + trendy[0];
                    } else {
                        text = txt2 + trendy[1];
                    }
                } else {
                    trendtypowan.setForeground(kolory.zwrocKolor("okno_glowne_lb_trendbrak"));
                    text = txt1 + "brak dostecznej ilo\u015bci losowa\u0144";
                }

                trendtypowan.setText(text);
                
                if (!trendtypowan.isVisible()) {
                    trendtypowan.setVisible(true);
                }
            } else {
                trendtypowan.setVisible(false);
            }
        }

	/**
	 * Redraws every label and the table for the entry at aktualnynr and always returns true. An
	 * empty base or a missing entry blanks the labels and hides the table, and the next-draw slot
	 * stops after the typed part and the header.
	 */
	synchronized boolean wyswietlLosowanie()
            {
            WynikiTypowania wyn = bazaw.pobierz(aktualnynr);

            nazwagry.setText("Wybrana gra - " + wyborgry.nazwa);
            int iloscwyn = bazaw.pobierzRozmiarBazy();

            if (bazaw.pobierzRozmiarBazy() == 0 || wyn == null)
                    {
                wytypowano.setText(" ");
                wyniklos.setText(" ");
                datalosow.setText(" ");
                nrlosow.setText(" ");
                trafiono.setText(" ");
                szczegolysys.setVisible(false);
                braksystemu.setVisible(true);
                wynikisys.setVisible(false);
                return (true);
                }
            if (wyn.grajsystemem)
                    {
                wynikisys.setVisible(true);
                szczegolysys.setVisible(true);
                braksystemu.setVisible(false);
                }
                else
                        {
                wynikisys.setVisible(false);
                szczegolysys.setVisible(false);
                braksystemu.setVisible(true);
                }

            String wytypowanestr = "";
            if (wyn.wytypowano)
                    {
                byte[] typowane;
                // With sorting on, the first typ numbers are shown through Sortowanie.wstawianie;
                // otherwise in stored order. A number equal to the typed plus number is bracketed,
                // for example [ 7 ].
                if (parametrysys[0].sortowanie)
                    typowane = Sortowanie.wstawianie(wyn.typ, parametrysys[1].typ-1, true);
                else
                    typowane = wyn.typ;
                for (int i = 0; i < parametrysys[1].typ; i++)
                        {
                    String value = "";
                    if (wyn.plustyp != null)
                            {
                        value = (typowane[i] == wyn.plustyp) ? ("[ " + typowane[i] + " ]") : typowane[i] + "";
                        }
                        else
                                {
                        value += typowane[i];
                        }
                    wytypowanestr += value;
                    if (i < parametrysys[1].typ -1)
                            {
                        wytypowanestr += ", ";
                        }
                    }
                // A typed single extra number is appended in brackets after the main list.
                if (wyborgry.dodatkowa_liczba && wyn.typ_dodatkowa_liczba != null) {
                    wytypowanestr = "Wytypowano: " + wytypowanestr + ", [ " +wyn.typ_dodatkowa_liczba + " ]";
                    wytypowano.setToolTipText(wytypowanestr);
                    wytypowano.setText(wytypowanestr);
                } else {
                    wytypowano.setText ("Wytypowano: " + wytypowanestr);
                    wytypowano.setToolTipText (wytypowanestr);
                }
                // For games with several extra numbers, the kdod typed extras are listed in one
                // more bracket and replace the label text and tooltip set just above.
                if (wyborgry.dodatkowe_liczby && wyn.typ_dodatkowe_liczby != null) {
                String dodatkoweliczby = "Wytypowano: " + wytypowanestr + ", [ ";
                
                if (wyn.typ_dodatkowe_liczby != null) {
                    for (int i = 0; i < wyborgry.kdod; i++)
                        {
                        dodatkoweliczby += wyn.typ_dodatkowe_liczby[i];
                        if (i < wyborgry.kdod - 1) {
                            dodatkoweliczby += ", ";
                    }
                } } else dodatkoweliczby += wyn.typ_dodatkowe_liczby;
                
                dodatkoweliczby += " ]";
                wytypowano.setToolTipText(dodatkoweliczby);
                wytypowano.setText(dodatkoweliczby);
                 } else {
                    wytypowano.setToolTipText (wytypowanestr);
                }
                // On the next-draw slot there is no result yet, so a forecast message replaces the
                // hit count.
                if (aktualnynr == iloscwyn)
                        {
                    trafiono.setText("   Wytypowane liczby i system na nast\u0119pne losowanie!  ");
                    trafionosys.setText("");
                    }
                    else
                            {
                    trafiono.setText("Trafiono  " + bazaw.pobierz(aktualnynr).trafiono + " ");
                    }
                if (wyn.grajsystemem)
                        {
                    int j = 0;
                    int i = 0;
                    // Writes the system hit levels from skr down to 0: the level name goes into an
                    // even row and its count, or ? for the next draw, into the row below. When
                    // colsc cells are filled it moves two rows down; for skr 12 with colsc 7,
                    // levels 12 to 6 fill rows 0 and 1 and levels 5 to 0 fill rows 2 and 3.
                    for (int k = parametrysys[1].skr; k >= 0; k--)
                            {
                        String value;
                        if (aktualnynr == iloscwyn)
                                {
                            value = "?";
                        } else
                            {
                            value = wyn.trafionosysall[k] + "";
                            }
                        modeltabeli.setValueAt(Wygrane.slownie[k], i, j);
                        modeltabeli.setValueAt(value, i + 1, j);
                        j++;
                        if ((j % colsc) == 0)
                                {
                            i += 2;
                            j = 0;
                            }
                        }
                    if (wyn.grajsystemem)
                            {
                        wynikisys.repaint();
                        }
                    }
                }
                else
                        {
                wytypowano.setText("Wytypowano: ");
                trafiono.setText("   Brak wykonanych typ\u00f3w na to losowanie  ");
                trafionosys.setText("");
                }

                if (parametrysys[0].wyswietl_trend) {
                    wyswietlTrendTypowan(wyn);
                } else {
                    wyswietlTrendTypowan(null);
                }

                // Keno shows the draw's real number; the other games show the position among
                // non-filtered entries, for example Losowanie 12 z 340.
                if (wyborgry == LottoGry.gra.gKeno) {
                    nrlosow.setText("  Losowanie " + wyn.realnumer + "  ");
                } else {
                    nrlosow.setText("  Losowanie " + wyn.numerNiefiltrowany + " z " + bazaw.pobierzIloscNiefiltrowanych () + "  ");
                }

                // The next-draw slot has no drawn numbers or date, so the method ends here with a
                // placeholder date caption.
                if (aktualnynr == iloscwyn)
                {
                    if (bazaw.pobierzRozmiarBazy() > 0)
                        wyniklos.setText(" ");
                    datalosow.setText("Dzie\u0144 nast\u0119pnego losowania");
                    return (true);
                }
                 
                String text = "";
                // Lists the wyborgry.k drawn numbers, bracketing the one equal to the plus number,
                // then appends the single or multiple extra numbers in brackets for games that
                // have them.
                for (int i = 0; i < wyborgry.k; i++)
                        {
                    String value = "";
                    if (wyn.plus != null)
                            {
                        value = (wyn.liczby[i] == wyn.plus) ? ("[ " + wyn.liczby[i] + " ]") : wyn.liczby[i] + "";
                        }
                        else
                                {
                            value += wyn.liczby[i];
                        }
                    text += value;
                    if (i < wyborgry.k - 1)
                        {
                        text += ", ";
                        }
                }                        

                if (wyborgry.dodatkowa_liczba) {
                    text = "Wynik losowania: " + text + ", [ " + wyn.dodatkowa_liczba + " ]";
                } else {
                    text = "Wynik losowania: " + text;
                }

                if (wyborgry.dodatkowe_liczby) {

                    // Dodaję do tekstu nawias.
                    text += ", [ ";

                    for (int i = 0; i < wyborgry.kdod; i++) {
                        text += wyn.dodatkowe_liczby[i];
                        if (i < wyborgry.kdod - 1) {
                            text += ", ";
                            }
                        }

                    // Domykam nawias.
                    text += " ]";
                }
                
                wyniklos.setText(text);
                
                String godzina = wyn.godzina;
                String[] data = wyn.data;
                // Uses day-month-year parts when a date is stored; otherwise only the time follows
                // a fixed caption.
                String datagodzina = (data != null ? ("Dzie\u0144 " + data[0] + "-" + data[1] + "-" + data[2]) : " Godzina") + " " + godzina;
                datalosow.setText(datagodzina);
                
            return (true);
	}

        /**
         * Checks the connection to the server first and opens the chat window only when that check
         * succeeds.
         */
        private void wyswietlOknoChatu()
                {
                if (!ZarejestrowanyDla.weryfikacjaInet(null, false)) {
                        JOptionPane.showMessageDialog(self, "B\u0142\u0105d w trakcie \u0142\u0105czenia z serwerem chata.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
                        return;
                }
                new OknoChatu(self, parametrysys[0]).finalizuj();
        }

	/**
	 * Opens only after a finished, unstopped generation, and passes parametrysys[1], the
	 * parameters that generation used.
	 */
	private void wyswietlPodsumowanie()
		{
		if (wygenertypy)
                        {
			new OknoPodsumowanie(this, wyborgry, parametrysys[1], bazaw).finalizuj();
			}
                else
                        {
			JOptionPane.showMessageDialog(self, "Brak wygenerowanych kompletnych danych.",
			"B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
                }
	}

	/**
	 * On a real change the old game's configuration is saved first. The game is then switched
	 * globally, its settings are loaded, and the base is reloaded with a reset, which also reloads
	 * the settings through wczytajBaze.
	 */
	private void wyswietlWyborGry()
		{
		wybierzgreokno = new OknoWybierzGreDialog(this, wyborgry);
		wybierzgreokno.setVisible(true, wyborgry);

		LottoGry.gra wybrana = wybierzgreokno.wybrana;
		if (wybrana != wyborgry && wybrana != null)
                {
                        ZapisUstawienNaDysk.zapiszDoPlikuKonfiguracyjnego(this, parametrysys[0]);
                        wyborgry = wybrana;
                        UstawieniaGlobalne.wyborgry = wyborgry;
                        wczytajUstawienia ();
                        wczytajBaze(false, true);
                        wyswietlLosowanie();
                        validate();
		}
	}

	private void wyswietlSystem()
                {

		// Acts only for entries played as a system, and only those with generated data open a
		// preview.
		if (bazaw.pobierz(aktualnynr).grajsystemem)
                {
			if (bazaw.pobierz(aktualnynr).wygenerowano)
                        {
				// Above 5000 bets the simplified preview is used without asking when messages are
				// switched off, and otherwise only when the user answers yes; a no opens the full
				// preview.
				if (bazaw.pobierz(aktualnynr).ilosczaklsysall > 5000 && (!UstawieniaGlobalne.pokazujkomunikaty || JOptionPane.showConfirmDialog(this,(
				"System liczy ponad 5000 zak\u0142ad\u00f3w, podgl\u0105d mo\u017ce zaj\u0105\u0107 pami\u0119\u0107 i spowolni\u0107 komputer.\n Czy chcesz otworzy\u0107 podgl\u0105d uproszczony?"), "Pytanie", JOptionPane.YES_NO_OPTION)
				== JOptionPane.YES_OPTION))
                            {

				new OknoPodgladSystemu(this, bazaw.pobierz(aktualnynr), parametrysys[1], parametrysys[0], bazaw.pobierzRozmiarBazy(), true);
                                } else {

				new OknoPodgladSystemu(this, bazaw.pobierz(aktualnynr), parametrysys[1], parametrysys[0], bazaw.pobierzRozmiarBazy(), false);
				}
				}
                        else
                        {
				JOptionPane.showMessageDialog(self, "Brak wygenerowanych danych dla tego systemu.",
				"B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
				}
			}
		}

	/**
	 * The base is reloaded only when the update reports new results. The form reference is dropped
	 * afterwards so it is not kept between updates.
	 */
	protected void uaktualnijBaze()
		{
		wczytajform = new OknoUaktualnianieWynikow(this, wyborgry, bazaw);
		if (wczytajform.aktualizujWyniki()) {
			wczytajBaze(true, false);
			validate();
		}
		wczytajform = null;
	}

	/**
	 * Acts only while generowanie is true. In system mode it also interrupts the combination
	 * generator, and zatrzymaj makes the loop end after the entry in progress.
	 */
	ActionListener evAnuluj = new ActionListener() {

		public void actionPerformed(ActionEvent e)
                {
                if (generowanie) {
                        if (parametrysys[1].grajsystemem)
                                {
                            if (parametrysys[1].genkomb != null)
                                        {
                                parametrysys[1].genkomb.przerwijGenerowanie();
                                }
                            }
                        zatrzymaj = true;
		}
		}
	};

	protected void przywrocStanKomponentow ()
        {
            // The component reset is queued on the event thread because it is called from the
            // generation thread; the event block below is lifted immediately, possibly before the
            // queued work runs.
            SwingUtilities.invokeLater(new Runnable() {
            public void run ()
                    {
		start.setText("Wygeneruj typy");
		pasekpostep.setVisible(false);
		procentwyk.setVisible(false);
		trafiono.setVisible(true);
		validate();
                // Table size: p = ceil(skr / 10) row pairs and skr / p + 1 columns. For skr 12: p
                // 2, 7 columns, 4 rows, 28 cells for the 13 hit levels and their counts.
                if (parametrysys[1].grajsystemem)
                    {
                    // rozmiar tabeli trafień systemu: po dwa wiersze na każde 10 skreśleń
                    int p = (int) Math.ceil(parametrysys[1].skr / 10.0f);
                    int k = (parametrysys[1].skr / p);
                    rowsc = 2 * p;
                    colsc = k + 1;
                    modeltabeli.uaktualnij();
                    }
		wyswietlLosowanie();
            }
                });
		zdarzenia.zablokuj = false;
        }

	@SuppressWarnings("unused")
	private void wypiszParametryStatystyki(ParametrySortujaca[][] params)
	{
		System.out.println("[" + wyborgry.krotkanazwa + "]");
		for (int i = 1; i <= 25; i++) System.out.println(params[0][i].toString(i));
	}

	/**
	 * Needs at least one loaded draw. The dialog answer 0 cancels, 2 keeps the new settings and
	 * filter check but does not generate, and any other answer continues to build parametrysys[1]
	 * and start the generation thread.
	 */
	protected void startTypowanie ()
	{

		if (bazaw.pobierzRozmiarBazy() < 1)
                {
			if (UstawieniaGlobalne.pokazujkomunikaty) JOptionPane.showMessageDialog(self, "Brak wczytanych wynik\u00f3w losowa\u0144!\nUaktualnij baz\u0119.", "B\u0142\u0105d", JOptionPane.ERROR_MESSAGE);
			return;
		}

		OknoUstalIloscTypowanych t = new OknoUstalIloscTypowanych(this, parametrysys[0]);
		int idopcji = t.pobierzIlosc();
		if (idopcji == 0) return;

                parametrysys[0] = t.params;
                parametrysys[0].sprawdzFiltry();

		if (idopcji == 2) return;

		// From here the generation reads parametrysys[1], while the coefficient tables below are
		// still taken from parametrysys[0].
		parametrysys[1] = parametrysys[0].getInstance();

		new Thread() {
			public void run()
                        {
                    setPriority(MAX_PRIORITY);
                    // Ordinary events are blocked until przywrocStanKomponentow clears the flag;
                    // the start button's own evAnuluj listener still works as the stop button.
                    zdarzenia.zablokuj = true;
                    zatrzymaj = false;
                    wygenertypy = false;
                    trafiono.setVisible(false);
                    pasekpostep.setVisible(true);
                    szczegolysys.setVisible(false);
                    procentwyk.setText("0 procent");
                    procentwyk.setVisible(true);
                    trendtypowan.setVisible(false);

                    typowanie = new Galtenia_2[2];
                    int typ = parametrysys[1].typ;
                    int skr = parametrysys[1].skr;

                    // limit zestawów: liczba zestawów własnych albo ograniczenie ilości kombinacji
                    int limit = parametrysys[0].zestawyWlasne.pobierzZestawy(skr).size();
                    // Set limit: the number of own sets for skr. With no own sets it falls back to
                    // maxkomb when the limit option is on, or 10; for example 0 sets with the
                    // option off gives 10. With own sets, maxkomb still overrides when the option
                    // is on.
                    if (limit == 0) {
                        if ((parametrysys[0].maxkomb > 0) && (parametrysys[0].ograniczil)) {
                        limit = (int)parametrysys[0].maxkomb;
                    } else {
                        limit = 10;
                }
                } else {
                        if ((parametrysys[0].maxkomb > 0) && (parametrysys[0].ograniczil))
                        {
                            limit = (int)parametrysys[0].maxkomb;
                    }
                }
                    try {
                        if (GalteniaEnum.getStatById(parametrysys[0].idstatsystyki).equals(GalteniaEnum.GalteniaSuperSortujaca))
                        {

                    }
                    // Two result generators over the same base: the main one for typ numbers and
                    // the subordinate one for typpodrz numbers, distinguished by the boolean
                    // argument false and true.
                    generator = new GeneratorWynikowLotto(bazaw, wyborgry, typ, skr, parametrysys[0].grajnaplusa, false, parametrysys[0].czyzestawygaussa, (int) parametrysys[0].maxkomb, parametrysys[0].czyzestawywlasne, limit,
                                                          parametrysys[0].czyzestawystatystyczne, parametrysys[0].zestawySortowaneStatystycznieIlosc);

                    generator.ustalGre(wyborgry);
                    generator_podrz = new GeneratorWynikowLotto(bazaw, wyborgry, parametrysys[0].typpodrz, skr, parametrysys[0].grajnaplusa, true, parametrysys[0].czyzestawygaussa, (int) parametrysys[0].maxkomb,
                                                                parametrysys[0].czyzestawywlasne, limit, parametrysys[0].czyzestawystatystyczne, parametrysys[0].zestawySortowaneStatystycznieIlosc);
                    generator_podrz.ustalGre(wyborgry);

                    generator.nrloscounter = 0;

                    // Dla statystyk adaptacyjnych typowanie zaczyna się od ostatnich X losowań.

		    if ((GalteniaEnum.getStatById(parametrysys[0].idstatsystyki).equals(GalteniaEnum.GalteniaAdaptacyjna)
                         || GalteniaEnum.getStatById(parametrysys[0].idstatsystyki).equals(GalteniaEnum.GalteniaAdaptacyjna2)
                         || GalteniaEnum.getStatById(parametrysys[0].idstatsystyki).equals(GalteniaEnum.GalteniaAdaptacyjnaNowa)
                         || GalteniaEnum.getStatById(parametrysys[0].idstatsystyki).equals(GalteniaEnum.GalteniaAdaptacyjnaOdwrotna)
                        )
                        && parametrysys[0].filtrywynikow.liczbaostatnich > 0) {
                        // Numer licznika losowań ustawiamy na opcję 'ostatnich X losowań'.
                        int pozycja1;
                        // The adaptive statistics start liczbaostatnich + 1 non-filtered entries
                        // before the end. With 500 such entries and 100 requested, position 399 is
                        // used and the counter takes that entry's numer, clamped to 0 for short
                        // bases.
                        pozycja1 = Math.max (bazaw.pobierzIloscNiefiltrowanych() - (parametrysys[0].filtrywynikow.liczbaostatnich + 1), 0);
                        generator.nrloscounter = bazaw.wynNiefiltrowane.get(pozycja1).numer;

                        // generator podrzędny startuje od tego samego losowania
                        if (generator_podrz != null) generator_podrz.nrloscounter = generator.nrloscounter;
                    }
                        // From here the start button reads as the stop caption;
                        // przywrocStanKomponentow restores its text.
                        start.setText("Przerwij");
                        int liczbypodrz, iloscliczb, iloscliczbpodrz = typ;
                        int liczby[];
                        
                        liczbypodrz = parametrysys[1].typpodrz;
                        iloscliczb = typ;
                        if (liczbypodrz > 0) liczbypodrz = liczbypodrz;
                        // The coefficient tables are indexed by count and capped at 25, so typ 30
                        // reads index 25; a non-zero wspolczynniki or wspolczynnikiPodrz overrides
                        // the count.
                        iloscliczb = Matematyka.min(iloscliczb, 25);
                        iloscliczbpodrz = Matematyka.min(liczbypodrz, 25);
                        if (parametrysys[1].wspolczynniki != 0) {
                            iloscliczb = parametrysys[1].wspolczynniki; 
                         }
                        if (parametrysys[1].wspolczynnikiPodrz != 0) {
                            iloscliczbpodrz = parametrysys[1].wspolczynnikiPodrz;
                        }

                        // wybierz parametry statystyki.
                        ParametryRainbowMax parrain = parametrysys[0].paramrainstat[0][iloscliczb];
                        // Parameter sets for each statistic family are taken from row 0 at the
                        // chosen count; the sorting and adaptive ones stay null when their tables
                        // are absent.
                        ParametryProbabilistycznaNowa parprob = parametrysys[0].paramprobabilistyczna[0][iloscliczb];
                        ParametryWektorowa par = parametrysys[0].paramanalitstat[0][iloscliczb];
                        ParametryAbsolutna parstata = parametrysys[0].paramabsolutna[0][iloscliczb];
                        ParametrySortujaca parametrySortujaca = null;
                        ParametryAdaptacyjna parametryAdaptacyjna = null;

			if (parametrysys[0].paramsortujaca != null) parametrySortujaca = parametrysys[0].paramsortujaca[0][iloscliczb];
                        if (parametrysys[0].paramadaptacyjna != null) parametryAdaptacyjna = parametrysys[0].paramadaptacyjna[0][iloscliczb];

                        parametrysys[1].opcjetypowan.ustawParametry(typ, skr);
                        parametrysys[1].opcjetypowan.ustawPoczatkowyNumerLos (generator.nrloscounter);

                        // Number of draws the subordinate generator still has to process from its
                        // start counter, used to prepare the statistic numbers.
                        int iloscdostlosowan = (generator_podrz.iloscwyn - generator_podrz.nrloscounter);
                        liczby = new int[wyborgry.n + 1];

                        parametrysys[1].przygotujLiczbyStat(iloscdostlosowan, liczby);
                        // The factory is reset first so no setting from a previous run leaks into
                        // this one, then receives the game, statistic, generator, counts and every
                        // coefficient set.
                        statfabryka1.resetujUstawienia();
                        statfabryka1.ustawGre(wyborgry);
                        statfabryka1.ustawStatystyke(GalteniaEnum.getStatById(parametrysys[1].idstatsystyki));
                        statfabryka1.ustawCel(0);
                        statfabryka1.ustawGeneratorWynikow(generator);
                        statfabryka1.ustawGranieNaPlus(parametrysys[1].grajnaplusa);
                        statfabryka1.ustawIloscSkreslen(skr);
                        statfabryka1.ustawLiczbyStat(parametrysys[1].liczby);
                        statfabryka1.ustawIloscLosowanAnaliza(parametrysys[1].ilosclosowanstatanaliza);
                        if (parametrysys[1].czystatsort) statfabryka1.ustawStatystykeSortujaca(new GalteniaSortujaca(wyborgry, typ));
                        if (parametrysys[1].wspolczynniki != 0) statfabryka1.ustawIloscTypowanych(parametrysys[1].wspolczynniki, typ);
                        else statfabryka1.ustawIloscTypowanych(typ, typ);
                        statfabryka1.ustawOpcjeTypowan(parametrysys[1].opcjetypowan);
                        statfabryka1.ustawTrybPodgladu(UstawieniaGlobalne.tryb_podgladu);
			statfabryka1.ustawParametryWspolczynnikow(parrain, ParametryRainbowMax.class);
			statfabryka1.ustawParametryWspolczynnikow(parprob,ParametryProbabilistycznaNowa.class);
			statfabryka1.ustawParametryWspolczynnikow(par, ParametryWektorowa.class);
			statfabryka1.ustawParametryWspolczynnikow(parstata, ParametryAbsolutna.class);
			statfabryka1.ustawParametryWspolczynnikow(parametrySortujaca, ParametrySortujaca.class);
			statfabryka1.ustawParametryWspolczynnikow(parametryAdaptacyjna, ParametryAdaptacyjna.class);

                        // galtenia podrzędna
                        if (parametrysys[1].idstatsystyki_podrz > -1) {
                            // wybierz parametry statystyki.
                            ParametryRainbowMax parrain2 = parametrysys[0].paramrainstat[0][iloscliczbpodrz];
                            // The subordinate statistic is built only when idstatsystyki_podrz is
                            // above -1. It must exist before the main factory's getInstance,
                            // because it is handed over through ustawStatystykePodrzedna.
                            ParametryProbabilistycznaNowa parprob2 = parametrysys[0].paramprobabilistyczna[0][iloscliczbpodrz];
                            ParametryWektorowa par2 = parametrysys[0].paramanalitstat[0][wyborgry.maxs];
                            ParametryAbsolutna parstata2 = parametrysys[0].paramabsolutna[0][iloscliczb];
                            ParametrySortujaca parametrySortujaca2 = null;
			    if (parametrysys[0].paramsortujaca != null) parametrySortujaca2 = parametrysys[0].paramsortujaca[0][iloscliczb];
			    ParametryAdaptacyjna parametryAdaptacyjna2 = null;
                            if (parametrysys[0].paramadaptacyjna != null) parametryAdaptacyjna2 = parametrysys[0].paramadaptacyjna[0][iloscliczb];
                            statfabryka2.resetujUstawienia();
                            statfabryka2.ustawStatystyke(GalteniaEnum.getStatById(parametrysys[1].idstatsystyki_podrz));
                            statfabryka2.ustawGre(wyborgry);
                            statfabryka2.ustawCel(0);
                            statfabryka2.ustawGeneratorWynikow(generator_podrz);
                            statfabryka2.ustawGranieNaPlus(parametrysys[1].grajnaplusa);
                            statfabryka2.ustawIloscSkreslen(skr);
                            statfabryka2.ustawLiczbyStat(parametrysys[1].liczby);
                            statfabryka2.ustawIloscLosowanAnaliza(parametrysys[1].ilosclosowanstatanaliza);
                            if (parametrysys[1].wspolczynnikiPodrz != 0) statfabryka2.ustawIloscTypowanych(parametrysys[1].wspolczynnikiPodrz, liczbypodrz);
                            else statfabryka2.ustawIloscTypowanych(liczbypodrz, liczbypodrz);
                            statfabryka2.ustawTrybPodgladu(UstawieniaGlobalne.tryb_podgladu);
			    statfabryka2.ustawParametryWspolczynnikow(parrain2, ParametryRainbowMax.class);
			    statfabryka2.ustawParametryWspolczynnikow(parprob2, ParametryProbabilistycznaNowa.class);
			    statfabryka2.ustawParametryWspolczynnikow(par2, ParametryWektorowa.class);
			    statfabryka2.ustawParametryWspolczynnikow(parstata2, ParametryAbsolutna.class);
			    statfabryka2.ustawParametryWspolczynnikow(parametrySortujaca2, ParametrySortujaca.class);
			    statfabryka2.ustawParametryWspolczynnikow(parametryAdaptacyjna2, ParametryAdaptacyjna.class);

                            typowanie[1] = statfabryka2.getInstance(bazaw);
                            statfabryka1.ustawStatystykePodrzedna(typowanie[1], parametrysys[1].rodzajMiksowania);
			}
                        typowanie[0] = statfabryka1.getInstance(bazaw);

                        // The yes-numbers are applied to the main instance after it is built,
                        // since the factory does not receive them.
                        typowanie[0].ustawTypujLiczbyNaTak(parametrysys[1].liczby_na_tak);

			// Independent statistics for the extra numbers are created per run and registered with
			// parametrysys[1]; games without them get null.
			if (wyborgry.dodatkowa_liczba) {
                            typowanie_dodatkowa = new GalteniaLiczbNiepowiazana(wyborgry.ndod, wyborgry.kdod, 2);
                            parametrysys[1].ustawStatystykeNiepowiazana(typowanie_dodatkowa);
                        } else typowanie_dodatkowa = null;

                        if (wyborgry.dodatkowe_liczby) {
                            typowanie_dodatkowe = new GalteniaLiczbNiepowiazana(wyborgry.ndod, wyborgry.kdod, 3);
                            parametrysys[1].ustawStatystykeNiepowiazana(typowanie_dodatkowe);
                        } else typowanie_dodatkowe = null;

                        // Nortara_2 is created only for stake play; otherwise the field keeps
                        // whatever it held and that value is passed to ustawNortara.
                        if (parametrysys[1].grajnastawki) {
				nortara = new Nortara_2(wyborgry, parametrysys[1].typ, parametrysys[1].skr);
			}
			analiza = new Analiza(wyborgry);
			portfel = new Portfel(wyborgry, 0);

                        parametrysys[1].ustawTrybPodgladu(UstawieniaGlobalne.tryb_podgladu);
                        parametrysys[1].ustawGeneratorWyn(generator);
                        parametrysys[1].ustawAnalize(analiza);
			parametrysys[1].ustawPortfel(portfel);
                        parametrysys[1].ustawNortara(nortara);
                        parametrysys[1].resetujSystem();
                        parametrysys[1].przygotujDoTypowania();

			Filtrowanie.iloscfiltrbledyall = 0;

                        } catch (Exception ex) {
                        ObslugaBledow.obsluz(ex);
                        przywrocStanKomponentow();
                        return;
                    }

                    generowanie = true;
                    boolean blokeriany = false;

                    // Clears the flags from the start counter up to the next-draw slot inclusive,
                    // so entries outside this run keep their earlier results.
                    int iloscwyn = bazaw.pobierzRozmiarBazy();
                    for (int i = generator.nrloscounter; i <= iloscwyn; i++) {
                        bazaw.wyniki.get(i).wygenerowano = false;
                        bazaw.wyniki.get(i).grajsystemem = false;
			bazaw.wyniki.get(i).wytypowano = false;
                    }

                    try {
                        // One pass per entry: the extra numbers are typed before that entry's
                        // drawn extras are fed in, parametrysys[1].nastepny types and evaluates
                        // the main numbers, and the win check follows. The next-draw slot at
                        // iloscwyn is typed but has no draw to feed.
                        while (generator.nrloscounter <= iloscwyn)
                        {
                            generator_podrz.nrloscounter = generator.nrloscounter;
                            WynikiTypowania wyntyp = bazaw.wyniki.get(generator.nrloscounter);
                            // An entry is played as a system only when system play is on and the
                            // entry is not filtered.
                            wyntyp.grajsystemem = parametrysys[1].grajsystemem && !wyntyp.filtrowany;
                            parametrysys[1].ustawStatystyke(typowanie[0]);

                            // On the next-draw slot the wallet is locked, because that slot has no
                            // result to settle.
                            if (generator.nrloscounter == iloscwyn)
                            {
				portfel.zablokuj(true);
			    }
                            // The percentage text is updated only when its integer part changes.
                            // With 200 entries, counter 2 moves from 0.5 to 1.0 and updates, while
                            // counter 3 (1.0 to 1.5) does not.
                            float aktproc1 = (float) 100 * (generator.nrloscounter) / iloscwyn;
                            float aktproc2 = (float) 100 * (generator.nrloscounter - 1) / iloscwyn;

                            if ((int) aktproc1 != (int) aktproc2)
                            {
				procentwyk.setText((int) (100 * (generator.nrloscounter) / iloscwyn) + " procent");
			    }

                            try
                            {
				if (wyborgry.dodatkowa_liczba && typowanie_dodatkowa != null) {
                                    wyntyp.typ_dodatkowa_liczba = typowanie_dodatkowa.typujLiczby()[0];
                                    // Feeding the drawn extra number only for entries below
                                    // iloscwyn keeps the statistic from ever seeing the result of
                                    // the slot it types for.
                                    if (generator.nrloscounter < iloscwyn) {
                                        typowanie_dodatkowa.kolejneLosowanie(new byte[] { wyntyp.dodatkowa_liczba });
                                    }
                                } else {
                                    wyntyp.dodatkowa_liczba = null;
                                }

				if (wyborgry.dodatkowe_liczby && typowanie_dodatkowe != null) {
                                    wyntyp.typ_dodatkowe_liczby = (byte[]) typowanie_dodatkowe.typujLiczby().clone();
                                    if (generator.nrloscounter < iloscwyn) {
                                    typowanie_dodatkowe.kolejneLosowanie(wyntyp.dodatkowe_liczby);
                                }
                                } else {
                                    wyntyp.dodatkowe_liczby = null;
                                }

				// A false result ends the run early through KoniecWynikowException, which the
				// outer catch takes without an error message.
				if (!parametrysys[1].nastepny(iloscwyn - generator.nrloscounter, iloscwyn, wyntyp.grajsystemem)) {
                                    throw new KoniecWynikowException();
                                }
                            }
                            finally
                            {
				// Runs in finally, so results are stored even when typing threw. For uniform
				// systems with ranking, the ranking is taken from the uniform generator, unwrapped
				// from SystemStawkowany when stakes are used.
				if (parametrysys[1].grajsystemem && parametrysys[1].czyrownomierny && parametrysys[1].rownranking) {
                                    if (parametrysys[1].genkomb instanceof SystemStawkowany) {
                                        wyntyp.zestawy_ranking = ((GeneratorKombRownomierny)
                                                ((SystemStawkowany)parametrysys[1].genkomb).pobierzGeneratorMacierzysty()).pobierzRanking();
                                    } else {
                                        wyntyp.zestawy_ranking = ((GeneratorKombRownomierny)
                                                parametrysys[1].genkomb).pobierzRanking();
                                    }
                                }
                                // A non-system entry counts as one bet.
                                wyntyp.ilosczaklsysall = parametrysys[1].grajsystemem ? parametrysys[1].ilosczakl_sys : 1;

                                if (wyntyp.grajsystemem) {
                                    wyntyp.filtrysys = parametrysys[1].liczfiltrowane;
                                    wyntyp.nfiltrysys = parametrysys[1].licznfiltrowane;
                                    wyntyp.ilosczaklsysfiltr = parametrysys[1].filtrysys.ilosckombfiltr;
                                    wyntyp.typsystem = parametrysys[1].tabtypsystem;
				}

                                wyntyp.stawkowanyStawka = parametrysys[1].stawkowanyAktualnaStawka;
                                wyntyp.stawkowanyWielokrotnoscZakladow = parametrysys[1].stawkowanyAktualnaWielokrotnosc;

                                if (parametrysys[1].czyanalizowactrendy) {
                                        wyntyp.wsptrendowtyp = parametrysys[1].analizatrendy.zwrocWspoczynikiTrafienPrzedzialow();
                                        wyntyp.ilosctrafientrendowtyp = parametrysys[1].analizatrendy.zwrocIlosciTrafienPrzedzialow();
                                    }

				wyntyp.wygrana = parametrysys[1].portfel.wyggra;

                                // Every processed entry is marked typed, but only system entries
                                // are marked generated, which wyswietlSystem requires before a
                                // preview.
                                wyntyp.wytypowano = true;
				wyntyp.wygenerowano = wyntyp.grajsystemem;
                            }

                            // The win check runs after the entry's results are stored, and the
                            // stop flag only after it, so a stopped run never leaves a half-filled
                            // entry.
                            typowanie[0].sprawdzWygrana(null);
                            if (parametrysys[1].grajnaplusa && wyntyp.plus != null) {
                                 typowanie[0].sprawdzTrafieniePlusa();
                             }
				if (zatrzymaj) {
                                    break;
                                }
                                generator.nrloscounter++;
                        }
                        
                    } catch (KoniecWynikowException e) {
                        // zakończono przedwcześnie
                    } catch (Exception ex)
                        {
                             blokeriany = true;
				ObslugaBledow.obsluz(ex);
                        } finally
				{
				// Always runs: generowanie is cleared first, so the stop listener goes idle. The
				// typed numbers of the next-draw slot are stored in liczbytypost under their
				// count, so only counts below 14 are kept.
				generowanie = false;
                                typowanie[0].podsumowanie();

				if (parametrysys[0].liczbytypost == null) {
                                    parametrysys[0].liczbytypost = new byte[14][];
				}
                                if (parametrysys[1].typ < parametrysys[0].liczbytypost.length) {
                                    if (bazaw.wyniki.get(bazaw.pobierzRozmiarBazy()).typ != null) {
                                        parametrysys[0].liczbytypost[parametrysys[1].typ] = bazaw.wyniki.get(bazaw.pobierzRozmiarBazy()).typ.clone();
                            }
                                }
                                // A stopped run leaves the summary disabled; the analysis results
                                // are shown only for system runs that ended without an error.
                                if (!zatrzymaj) wygenertypy = true;

                                if (!blokeriany && parametrysys[1].grajsystemem)
					{
                                    analiza.wyswietlWyniki ();
                                    }
                                if (parametrysys[1].grajnastawki) nortara.podsumowanie();

                                przywrocStanKomponentow();
                            }
                        }
		}.start();
	}

	/**
	 * resetujBaze rebuilds parametrysys[0] from game defaults, clears parametrysys[1] and reloads
	 * the per-game configuration. The base object is recreated (Derby or the other kind, per the
	 * global flag) when missing or for another game, and otherwise cleared and reused, then loaded
	 * through the result filters.
	 */
	public boolean wczytajBaze (boolean odswiez, boolean resetujBaze)
		{
                if (resetujBaze) {
                    parametrysys[0] = new ParametrySystemow(wyborgry);
                    parametrysys[1] = null;
			parametrysys[0].ustawIloscLiczb(wyborgry.maxs, wyborgry.maxs);
                        wczytajUstawienia();
                    }

                if (parametrysys[0].filtrywynikow == null) parametrysys[0].filtrywynikow = new FiltrowanieWynikow(wyborgry);

                if (bazaw == null || wyborgry != bazaw.wybor) {
                    if (UstawieniaGlobalne.czy_baza_derby) {
                        bazaw = new BazaWynikowWelneTixDerby(wyborgry);
                    } else {
                        bazaw = new BazaWynikowWelneTix(wyborgry);
                    }
                } else {
                    bazaw.wyczysc();
				}

		bazaw.wczytajBazeLosowan(false, false, parametrysys[0].filtrywynikow, -1);

		String datademin="", datademax="", godzinademin="", godzinademax = "";
		// The header shows the first and last stored dates and times; Keno shows only the count,
		// and an empty base shows the count 0 with empty ranges.
		if (bazaw.pobierzRozmiarBazy() > 0)
                {
                    String[] data = bazaw.pobierz(0).data;
                    if (wyborgry != LottoGry.gra.gKeno) datademin = data[0] + "-" + data[1] + "-" + data[2];
                    godzinademin = bazaw.pobierz(0).godzina;
                    data = bazaw.pobierz(bazaw.pobierzRozmiarBazy() - 1).data;
                    if (wyborgry != LottoGry.gra.gKeno) datademax = data[0] + "-" + data[1] + "-" + data[2];
                    godzinademax = bazaw.pobierz(bazaw.pobierzRozmiarBazy() - 1).godzina;
                }

                if (wyborgry != LottoGry.gra.gKeno) aktstanbazy.setText("W bazie jest " + bazaw.pobierzRozmiarBazy() + " wynik\u00f3w od dnia " + datademin + " " + godzinademin + " do " + datademax + " " + godzinademax);
                else aktstanbazy.setText("W bazie jest " + bazaw.pobierzRozmiarBazy() + " wynik\u00f3w");
                // The position ends on the last non-filtered entry; the summary stays disabled
                // until a new generation completes.
                przewinNaKoniec ();
		wygenertypy = false;
		if (!wyswietlLosowanie ()) return false;
		return true;
	}

	/**
	 * Removes the components and disposes the frame; the window-closing handler calls it right
	 * before exiting.
	 */
	public void finalizuj()
                {
		removeAll();
		dispose();
	}

}
