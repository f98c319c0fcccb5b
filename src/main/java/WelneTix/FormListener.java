/*
 * Forwards AWT and Swing events from registered components to one abstract callback, zdarzenie,
 * tagged with an event kind. add attaches this object as every listener type that a component's
 * class offers, found by reflection, and records the component in listacomp. Each listener method
 * passes its event to an overloaded wykonajZdarzenie. That method stores the event in the matching
 * field for the subclass to read and then calls zdarzenie. Events handled by the AWTEvent overload
 * are filtered by listacomp and by the component's enabled state, zablokuj turns off all dispatch,
 * and the space key also produces synthetic mouse events.
 */
package WelneTix;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.LinkedList;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Nasłuchiwanie zdarzeń dla komponentów AWT i Swing
 */
public abstract class FormListener implements WindowListener, MouseListener, KeyListener, ChangeListener, CaretListener,
                                              ItemListener, java.awt.event.ActionListener, FocusListener
{
    /**
     * Zdarzenia spod AWT
     */
    protected MouseEvent mouseev;
    /**
     * Each event field keeps the last event of its kind and is overwritten but never cleared, so
     * zdarzenie reads the event that triggered it from the field that matches the kind it was
     * given.
     */
    KeyEvent             keyev;
    WindowEvent          windowev;
    /**
     * Zdarzenia elementów Swing
     */
    ChangeEvent          changeev;
    CaretEvent           caretev;
    ItemEvent            itevent;
    ActionEvent          actionev;
    FocusEvent           focusev;

    /**
     * Lista komponentów, na których zainstalowano słuchaczy
     */
    LinkedList<Object> listacomp  = new LinkedList<Object>();
    /**
     * Jeśli TRUE to zdarzenia są ignorowane
     */
    boolean zablokuj;

    /**
     * Metoda do implementacji która będzie wywołana gdy
     * wystąpi zdarzenie w zadeklarowanych komponentach
     *
     * @param rze rodzaj zdarzenia
     */
    public abstract void zdarzenie(final RodzajZdarzEnum rze);

    /**
     * Instaluje słuchaczy na podanych komponentach przez refleksję.
     * Metody add...Listener, których komponent nie ma, są pomijane.
     *
     * @param os dowolna liczba komponentów
     */
    public void add(final Object... os)
    {
        // A null element throws inside the try below, goes to ObslugaBledow.obsluz, and is still
        // appended to listacomp.
        for (int i = 0; i < os.length; i++)
        {
            // Each of the eight passes tries one add...Listener method. getMethod throws
            // NoSuchMethodException when the class lacks that method, and the exception is caught
            // so the next pass still runs. For example, a JButton gets key, change, mouse, item,
            // action and focus listeners, but no window or caret listener.
            for (int nr = 0; nr < 8; nr++)
            {
                try
                {
                    java.lang.reflect.Method method;
                   
                    if (nr == 0 && (method = os[i].getClass().getMethod("addWindowListener", WindowListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 1 && (method = os[i].getClass().getMethod("addKeyListener", KeyListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 2 && (method = os[i].getClass().getMethod("addChangeListener", ChangeListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 3 && (method = os[i].getClass().getMethod("addMouseListener", MouseListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 4 && (method = os[i].getClass().getMethod("addCaretListener", CaretListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 5 && (method = os[i].getClass().getMethod("addItemListener", ItemListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 6 && (method = os[i].getClass().getMethod("addActionListener", ActionListener.class)) != null)
                        method.invoke(os[i], this);
                   
                    if (nr == 7 && (method = os[i].getClass().getMethod("addFocusListener", FocusListener.class)) != null)
                        method.invoke(os[i], this);
                }
                catch (final SecurityException ex) { }
                catch (final NoSuchMethodException ex) {} catch (final Exception ex)
                {
                    // Any other failure, such as one thrown from invoke, ends the passes for this
                    // component, so the later listener types are not installed; the component is
                    // still recorded below.
                    ObslugaBledow.obsluz(ex);break;
                }
            }
            // The component is recorded after the install attempts, so it counts as an event
            // source for the AWT filter even if some installs failed.
            listacomp.add(os[i]);
        }
    }
   
   
    /**
     * Change events skip the source and enabled checks used for AWT events: unless zablokuj is
     * set, the event is stored and zdarzenie runs exactly once, whatever its source.
     */
    void wykonajZdarzenie(final RodzajZdarzEnum rze, final ChangeEvent changeev)
    {
        if (zablokuj)return;
        for (int i = 0; i < listacomp.size(); i++)
        {
            if (changeev.getSource().equals(listacomp.get(i)))
            {
            }
        }
        this.changeev = changeev;
        zdarzenie(rze);
    }
   
    /**
     * Caret events follow the same path as change events: they are stored in caretev, then
     * zdarzenie is called once, with no enabled check.
     */
    void wykonajZdarzenie(final RodzajZdarzEnum rze, final CaretEvent caretev)
    {
        if (zablokuj)return;
        for (int i = 0; i < listacomp.size(); i++)
        {
            if (caretev.getSource().equals(listacomp.get(i)))
            {
            }
        }
        this.caretev = caretev;
        zdarzenie(rze);
    }
   
    /**
     * ItemEvent is also an AWTEvent, but this overload is the more specific match, so item events
     * are not filtered by enabled state and reach zdarzenie once.
     */
    void wykonajZdarzenie(final RodzajZdarzEnum rze, final ItemEvent itevent)
    {
        if (zablokuj)return;
        for (int i = 0; i < listacomp.size(); i++)
        {
            if (itevent.getSource().equals(listacomp.get(i)))
            {
            }
        }
        this.itevent = itevent;
        zdarzenie(rze);
    }
   

    /**
     * Mouse, key, window, action and focus events resolve to this overload. zdarzenie runs once
     * for each entry in listacomp that equals the source and is enabled, so a component added
     * twice reports each event twice and a disabled one reports nothing. rze.num picks which field
     * receives the event, and values other than 0, 1, 2, 6 and 7 are ignored. A num whose cast
     * does not fit the event throws ClassCastException, which reaches ObslugaBledow.obsluz.
     */
    void wykonajZdarzenie(final RodzajZdarzEnum rze, final AWTEvent tempev)
    {
        try
        {
            if (zablokuj)return;
            for (int i = 0; i < listacomp.size(); i++)
            {
                // The Component cast runs only when the entry is the source, because || stops at
                // its first true operand; a source that is not a Component fails here and is
                // handled by the catch.
                if (!tempev.getSource().equals(listacomp.get(i)) || ((Component) listacomp.get(i)).isEnabled())
                {
                    switch (rze.num)
                    {
                        case 0: if (tempev.getSource().equals(listacomp.get(i)))
                            {
                                mouseev = (MouseEvent) tempev;
                                zdarzenie(rze);
                            }
                            break;
                           
                        case 1: if (tempev.getSource().equals(listacomp.get(i)))
                            {
                                keyev = (KeyEvent) tempev;
                                zdarzenie(rze);
                            }
                            break;
                           
                        // This case compares the source like the others. zdarzenie runs once for
                        // the Window in listacomp that sent the event.
                        case 2: if (tempev.getSource().equals(listacomp.get(i)) && listacomp.get(i) instanceof Window)
                            {
                                windowev = (WindowEvent) tempev;
                                zdarzenie(rze);
                            }
                            break;
                           
                        case 6: if (tempev.getSource().equals(listacomp.get(i)))
                            {
                                actionev = (ActionEvent) tempev;
                                zdarzenie(rze);
                            }
                            break;
                           
                        case 7: if (tempev.getSource().equals(listacomp.get(i)))
                            {
                                focusev = (FocusEvent) tempev;
                                zdarzenie(rze);
                            }
                            break;
                    }
                }
            }
        }
        catch (final Exception ex)
        {
            // Exceptions thrown from zdarzenie are caught here too, which skips the remaining
            // entries of listacomp for this event.
            ObslugaBledow.obsluz(ex);
        }
    }
   
    /*
     * -------------
     * LISTENER'Y---
     * -------------
     */
   
    /*
     * MouseListener---
     */
    public void mouseClicked(final MouseEvent ev)
    {
        // Each mouse callback only tags the event with its kind and hands it to the AWTEvent
        // overload.
        wykonajZdarzenie(RodzajZdarzEnum.mouseClicked, ev);
    }
   
    public void mouseEntered(final MouseEvent ev)
    {
        wykonajZdarzenie(RodzajZdarzEnum.mouseEntered, ev);
    }
   
    public void mouseExited(final MouseEvent ev)
    {
        wykonajZdarzenie(RodzajZdarzEnum.mouseExited, ev);
    }
   
    public void mousePressed(final MouseEvent ev)
    {
        wykonajZdarzenie(RodzajZdarzEnum.mousePressed, ev);
    }
   
    public void mouseReleased(final MouseEvent ev)
    {
        wykonajZdarzenie(RodzajZdarzEnum.mouseReleased, ev);
    }
    /*
     * ------------
     * KeyListener--
     * ------------
     */
    public void keyPressed(final KeyEvent ev)
    {
        // Key code 32 is KeyEvent.VK_SPACE. The synthetic press uses the key's component as its
        // source, position 0,0, no modifiers and a click count of 1, so it passes the filter only
        // if that component was added and is enabled.
        final RodzajZdarzEnum rze = RodzajZdarzEnum.keyPressed;
       
        /*
         * Spacja emuluje naciśnięcie myszy
         */
        if (ev.getKeyCode() == 32)wykonajZdarzenie(RodzajZdarzEnum.mousePressed, new MouseEvent(ev.getComponent(),
                        MouseEvent.MOUSE_PRESSED, ev.getWhen(), 0, 0, 0, 1, false));
       
        // The synthetic mouse event is dispatched first, so the subclass sees mousePressed and
        // then keyPressed for one space press.
        wykonajZdarzenie(rze, ev);
    }
   
  public void keyReleased(final KeyEvent ev)
    {
        final RodzajZdarzEnum rze = RodzajZdarzEnum.keyReleased;
       
        // Releasing space sends mouseReleased, then mouseClicked, then the key event itself,
        // following the order a real button release produces.
        if (ev.getKeyCode() == 32)wykonajZdarzenie(RodzajZdarzEnum.mouseReleased, new MouseEvent(ev.getComponent(),
                        MouseEvent.MOUSE_RELEASED, ev.getWhen(), 0, 0, 0, 1, false));
       
        if (ev.getKeyCode() == 32)wykonajZdarzenie(RodzajZdarzEnum.mouseClicked, new MouseEvent(ev.getComponent(),
                        MouseEvent.MOUSE_CLICKED, ev.getWhen(), 0, 0, 0, 1, false));
       
        wykonajZdarzenie(rze, ev);             
    }
   
    public void keyTyped(final KeyEvent ev)
    {
        // Only pressed and released keys produce mouse events; typed keys pass through unchanged.
        wykonajZdarzenie(RodzajZdarzEnum.keyTyped, ev);
    }
   
    /*
     * ---------------
     * WindowListener--
     * ---------------
     */
    public void windowActivated(final WindowEvent e)
    {
        // Window events must also pass the instanceof Window check in the AWTEvent overload, so
        // they reach zdarzenie only when the Window itself was added.
        wykonajZdarzenie(RodzajZdarzEnum.windowActivated, e);
    }
    public void windowClosed(final WindowEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.windowClosed, e);
    }
    public void windowClosing(final WindowEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.windowClosing, e);
    }
    public void windowDeactivated(final WindowEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.windowDeactivated, e);
    }
    public void windowDeiconified(final WindowEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.windowDeiconified, e);
    }
    public void windowIconified(final WindowEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.windowIconified, e);
    }
    public void windowOpened(final WindowEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.windowOpened, e);
    }
   
    /*
     * --------------
     * ChangeListener-
     * --------------
     */
    public void stateChanged(final ChangeEvent e)
    {
        // Handled by the ChangeEvent overload, so the event is reported even when its source
        // component is disabled.
        wykonajZdarzenie(RodzajZdarzEnum.stateChanged, e);
    }
   
    /*
     * -------------
     * CaretListener-
     * -------------
     */
    public void caretUpdate(final CaretEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.caretUpdate, e);
    }
   
    /*
     * -------------
     * ItemListener--
     * -------------
     */
    public void itemStateChanged(final ItemEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.itemChanged, e);
    }
   
    /*
     * ---------------
     * ActionListener--
     * ---------------
     */
    public void actionPerformed(final ActionEvent e)
    {
        // ActionEvent goes through the AWTEvent overload, so an action from a disabled component
        // is dropped there.
        wykonajZdarzenie(RodzajZdarzEnum.actionPerformed, e);
    }
   
    /*
     * -------------
     * FocusListener-
     * -------------
     */
    public void focusGained(final FocusEvent e)
    {
        // Focus gained and lost share one field, focusev, so zdarzenie reads whichever of them
        // came last.
        wykonajZdarzenie(RodzajZdarzEnum.focusGained, e);
    }
    public void focusLost(final FocusEvent e)
    {
        wykonajZdarzenie(RodzajZdarzEnum.focusLost, e);
    }
}
