/*
 * Helpers for tests that drive Swing programs: running code on the event dispatch thread, opening
 * an applet on its own or inside a recording fake host, and searching component trees. edt is the
 * basis of the others, so GUI work and clicks run on the Swing thread while the test thread waits
 * for them. The find, button and texts helpers all walk the tree through findAll in depth-first
 * order. field reads members by reflection for assertions on internal state.
 */
package uibk;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import uibk.mtk.swing.appletbase.AppletBase;
import uibk.mtk.swing.appletbase.ReportingLabel;

/** Helpers for tests that drive the programs' windows. */
public final class Gui {
    public interface Action {
        void run() throws Exception;
    }

    /** Runs the action on the event dispatch thread and waits for it. */
    public static void edt(Action a) throws Exception {
        // A lambda cannot assign a local, so a one-element array carries any exception out of the
        // Runnable; it is rethrown on the test thread, keeping its type instead of reaching
        // invokeAndWait.
        Exception[] ex = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                a.run();
            } catch (Exception e) {
                ex[0] = e;
            }
        });
        if (ex[0] != null)
            throw ex[0];
    }

    /** Starts the applet as its main does. */
    public static <T extends AppletBase> T open(T applet) throws Exception {
        edt(() -> AppletBase.runmain(applet, "test"));
        // An empty task queued behind the startup returns only after the events posted during
        // startup have been handled.
        edt(() -> {});
        return applet;
    }

    /** Starts the applet inside a host that records the pages it is asked to show. */
    @SuppressWarnings("removal")
    public static <T extends AppletBase> T openHosted(T applet, List<String> shown) throws Exception {
        // Fixed document base that the stub returns; getAppletContext returns the recording
        // context and every other stub method returns null.
        URL base = new URL("http://host/dir/page.html");
        Object[] context = new Object[1];
        context[0] = Proxy.newProxyInstance(Gui.class.getClassLoader(), new Class<?>[] { AppletContext.class },
                (p, m, args) -> {
                    // Each showDocument call is stored as "url target" in the caller's list.
                    if (m.getName().equals("showDocument"))
                        shown.add(args[0] + " " + args[1]);
                    return null;
                });
        AppletStub stub = (AppletStub) Proxy.newProxyInstance(Gui.class.getClassLoader(),
                new Class<?>[] { AppletStub.class }, (p, m, args) -> m.getName().equals("getDocumentBase") ? base
                        : m.getName().equals("getAppletContext") ? context[0] : null);
        edt(() -> {
            // The applet is initialised and shown in a plain 1000 by 750 frame instead of going
            // through runmain.
            JFrame f = new JFrame();
            applet.setStub(stub);
            applet.init();
            f.add(applet);
            f.setSize(1000, 750);
            f.setVisible(true);
        });
        return applet;
    }

    public static void close(Component c) throws Exception {
        edt(() -> {
            Window w = SwingUtilities.getWindowAncestor(c);
            // Components outside any window are left alone.
            if (w != null)
                w.dispose();
        });
    }

    /**
     * Depth first, a parent before its children, and the starting container itself is not
     * included; find takes the first hit and throws IndexOutOfBoundsException when there is none.
     */
    public static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(findAll((Container) child, type));
        }
        return found;
    }

    public static <T> T find(Container c, Class<T> type) {
        return findAll(c, type).get(0);
    }

    /** The first button with this text or action command. */
    public static AbstractButton button(Container c, String text) {
        // The first match in tree order wins, comparing either the visible text or the action
        // command.
        for (AbstractButton b : findAll(c, AbstractButton.class))
            if (text.equals(b.getText()) || text.equals(b.getActionCommand()))
                return b;
        throw new AssertionError("no button " + text);
    }

    public static void click(Container c, String text) throws Exception {
        edt(() -> button(c, text).doClick(0));
    }

    public static ReportingLabel report(Container c) {
        return find(c, ReportingLabel.class);
    }

    /** Every text the user can see in the container: labels, buttons, tooltips, titles, tabs, lists. */
    public static List<String> texts(Container c) {
        List<String> t = new ArrayList<String>();
        // The list can hold nulls, for example for components without a tooltip.
        for (JComponent j : findAll(c, JComponent.class)) {
            t.add(j.getToolTipText());
            if (j instanceof JLabel)
                t.add(((JLabel) j).getText());
            if (j instanceof AbstractButton)
                t.add(((AbstractButton) j).getText());
            if (j.getBorder() instanceof TitledBorder)
                t.add(((TitledBorder) j.getBorder()).getTitle());
            if (j instanceof JComboBox)
                for (int i = 0; i < ((JComboBox<?>) j).getItemCount(); i++)
                    t.add(String.valueOf(((JComboBox<?>) j).getItemAt(i)));
            if (j instanceof JTabbedPane)
                for (int i = 0; i < ((JTabbedPane) j).getTabCount(); i++) {
                    t.add(((JTabbedPane) j).getTitleAt(i));
                    t.add(((JTabbedPane) j).getToolTipTextAt(i));
                }
        }
        return t;
    }

    /** Reads a field the class keeps to itself. */
    public static Object field(Object o, String name) throws Exception {
        // Walks up through the superclasses, so inherited private fields are found; when a name is
        // shadowed, the most derived declaration is read.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
