/*
 * Drives the sequence applet through its Swing controls and checks what it draws and what it
 * reports. Each test gets a fresh applet from open, and close shuts it again afterwards. The input
 * helper fills the four text fields of the command panel on the event thread, and a click on a
 * labelled button runs the action. The helpers graphs, points and assertValues then read the
 * plotted graphs back out of the applet's graph collection. Results are checked through the report
 * label's text and colour, and one test uses a hosted applet that records the pages it asks to
 * show.
 */
package uibk.applets.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static uibk.Gui.click;
import static uibk.Gui.edt;
import static uibk.Gui.field;
import static uibk.Gui.find;
import static uibk.Gui.report;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uibk.Gui;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.draw2d.objects.GraphSequence;
import uibk.mtk.draw2d.objects.MathPoint2D;
import uibk.mtk.draw2d.objects.MutltiTooltipableGraph;
import uibk.mtk.swing.appletbase.PanelLoadExample;

public class AppletSequenceTest {
    /**
     * Foreground colour the report label must have after a failed input, as assertError checks.
     */
    static final Color RED = new Color(255, 51, 0);
    AppletSequence applet;
    PanelCommand pc;

    @Before
    public void open() throws Exception {
        applet = Gui.open(new AppletSequence());
        // The command panel that holds the formula, start-value and index fields which input
        // writes into.
        pc = find(applet, PanelCommand.class);
    }

    @After
    public void close() throws Exception {
        Gui.close(applet);
    }

    /**
     * Sets all four fields in one event-thread task, so the next click sees the whole input; an
     * empty initials string means no start values.
     */
    void input(String formula, String initials, String start, String end) throws Exception {
        edt(() -> {
            pc.textFormula.setText(formula);
            pc.textInitials.setText(initials);
            pc.textSequenceStart.setText(start);
            pc.textSequenceEnd.setText(end);
        });
    }

    Vector<?> graphs() throws Exception {
        // Reads the field named graphs of applet.graphfolgen; its size is the number of sequences
        // drawn at the moment.
        return (Vector<?>) field(applet.graphfolgen, "graphs");
    }

    List<MathPoint2D> points(int graph) throws Exception {
        List<MathPoint2D> l = new ArrayList<MathPoint2D>();
        // Each element is cast to MathPoint2D, so a graph holding any other object fails here with
        // a ClassCastException.
        for (Object p : (Vector<?>) field(graphs().get(graph), "points"))
            l.add((MathPoint2D) p);
        return l;
    }

    /**
     * Passes only if graph number graph holds exactly y.length points, the i-th at x = start + i
     * with value y[i]; for example, start 2 with values 4 and 9 expects (2,4) and (3,9).
     */
    void assertValues(int graph, int start, double... y) throws Exception {
        List<MathPoint2D> p = points(graph);
        assertEquals(y.length, p.size());
        for (int i = 0; i < y.length; i++) {
            // Indices must match exactly, while values get a 1e-12 tolerance for results such as
            // 1/3.
            assertEquals(start + i, p.get(i).getX(), 0);
            assertEquals(y[i], p.get(i).getY(), 1e-12);
        }
    }

    @Test
    public void explicitSequenceByButtonAndByEnter() throws Exception {
        input("n^2", "", "2", "5");
        click(applet, "Berechnen");
        // n^2 over the indices 2 to 5 gives 4, 9, 16, 25.
        assertValues(0, 2, 4, 9, 16, 25);
        assertEquals("Folge n^2 gezeichnet", report(applet).getText());
        // Green marks success, as opposed to RED for errors.
        assertEquals(new Color(0, 200, 0), report(applet).getForeground());
        assertTrue(applet.axes.isVisible());

        input("1/(n+1)", "", "0", "3");
        // Firing the action on the end-index field also computes; the size check then shows that
        // the new sequence replaced the old one instead of adding a second graph.
        edt(() -> pc.textSequenceEnd.postActionEvent());
        assertEquals(1, graphs().size());
        // 1/(n+1) for n = 0..3 gives 1, 1/2, 1/3, 1/4.
        assertValues(0, 0, 1, 0.5, 1 / 3.0, 0.25);

        // a graph added before its multi-graph is on the panel gets the panel with it
        MutltiTooltipableGraph multi = new MutltiTooltipableGraph();
        Graph2D g = new Graph2D();
        g.addPoint(0, 0);
        g.addPoint(1, 1);
        multi.addGraph(g);
        applet.mathpanel2d.add(multi);
        BufferedImage im = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        // Draws into a 10 by 10 off-screen image on the event thread; the test passes as long as
        // draw throws nothing.
        edt(() -> multi.draw(im, im.createGraphics()));
    }

    @Test
    public void recursiveSequenceFromStartValues() throws Exception {
        input("a(n-1)+a(n-2)", "1,1", "0", "7");
        click(applet, "Berechnen");
        // With a(0) = a(1) = 1, the indices 0 to 7 give the first eight Fibonacci numbers.
        assertValues(0, 0, 1, 1, 2, 3, 5, 8, 13, 21);
        // a start index above 0 still counts from the start values at index 0
        input("a(n-1)+a(n-2)", "1,1", "4", "6");
        click(applet, "Berechnen");
        // The indices 4 to 6 give 5, 8, 13, the same values as in the run from index 0.
        assertValues(0, 4, 5, 8, 13);
        // the end lies among the start values
        input("a(n-1)+a(n-2)", "1,2", "1", "1");
        click(applet, "Berechnen");
        // With a(0) = 1 and a(1) = 2, index 1 just returns the start value 2.
        assertValues(0, 1, 2);
    }

    @Test
    public void overlayAddsInNextColourAndWidensTheView() throws Exception {
        // Clearing the single-plot option makes each computation add a graph instead of replacing
        // the drawing.
        edt(() -> pc.optsingleplot.setSelected(false));
        input("n", "", "0", "5");
        click(applet, "Berechnen");
        input("2*n", "", "0", "10");
        click(applet, "Berechnen");
        // Computing the same input a second time still leaves two graphs, so the repeat adds no
        // third one.
        click(applet, "Berechnen");
        assertEquals(2, graphs().size());
        for (int i = 0; i < 2; i++) {
            GraphSequence g = (GraphSequence) graphs().get(i);
            // The i-th graph takes the i-th entry of both colour tables, and its points carry the
            // point colour.
            assertEquals(AppletSequence.POINTCOLORS[i], g.getColor());
            assertEquals(AppletSequence.LINECOLORS[i], field(g, "linecolor"));
            assertEquals(AppletSequence.POINTCOLORS[i], points(i).get(0).getColor());
        }
        Scene2D scene = applet.mathpanel2d.getScene2d();
        // The view must hold both sequences: 2*n on 0..10 reaches 20, so x must reach 10 and y
        // must reach 20.
        assertTrue(scene.getXmin() <= 0 && scene.getXmax() >= 10);
        assertTrue(scene.getYmin() <= 0 && scene.getYmax() >= 20);
    }

    @Test
    public void clearEmptiesTheDrawing() throws Exception {
        input("n", "", "0", "5");
        click(applet, "Berechnen");
        click(applet, "Löschen");
        assertEquals(0, graphs().size());
        // Clearing also hides the axes, which the first test shows to be visible after plotting.
        assertFalse(applet.axes.isVisible());
        assertEquals("Zeichenbereich gelöscht", report(applet).getText());
    }

    @Test
    public void everyExampleLoadsAndPlots() throws Exception {
        JComboBox<?> box = find(find(pc, PanelLoadExample.class), JComboBox.class);
        // The example chooser lists six entries, and each one must plot without an error.
        assertEquals(6, box.getItemCount());
        for (int i = 0; i < 6; i++) {
            int index = i;
            // Selecting an entry fills the input fields, so the next click computes that example.
            edt(() -> box.setSelectedIndex(index));
            click(applet, "Berechnen");
            // The report text is also the failure message, so a failing example shows its error.
            assertTrue(report(applet).getText(), report(applet).getText().endsWith("gezeichnet"));
        }
        // Selecting by name: the Fibonacci example must set the formula, the start values and the
        // index range 0 to 20.
        edt(() -> box.setSelectedItem("Fibonacci"));
        assertEquals("a(n-1)+a(n-2)", pc.textFormula.getText());
        assertEquals("1,1", pc.textInitials.getText());
        assertEquals("0", pc.textSequenceStart.getText());
        assertEquals("20", pc.textSequenceEnd.getText());
    }

    /** On the event thread, so that no repaint rescales the scene between the two. */
    String tooltip(MathPoint2D p) throws Exception {
        Scene2D s = applet.mathpanel2d.getScene2d();
        String[] t = new String[1];
        // Builds a mouse-move event at the pixel of point p, as converted by the current scene,
        // and asks the panel for its tooltip; the one-element array carries the result out of the
        // lambda.
        edt(() -> t[0] = applet.mathpanel2d.getToolTipText(new MouseEvent(applet.mathpanel2d,
                MouseEvent.MOUSE_MOVED, 0, 0, s.xToPixel(p.getX()), s.yToPixel(p.getY()), 0, false)));
        return t[0];
    }

    @Test
    public void tooltipsShowValueAndAtTheEndsTheFormula() throws Exception {
        input("1/(n+1)", "", "3", "6");
        click(applet, "Berechnen");
        List<MathPoint2D> p = points(0);
        // 1/(n+1) at n = 3 is 0.25, and the first point also shows the formula in an HTML tooltip.
        assertEquals("<html>Formel: <b>a(n)=1/(n+1)</b><br>a(3)=0.25", tooltip(p.get(0)));
        // Inner points show only their value: 1/5 = 0.2.
        assertEquals("a(4)=0.2", tooltip(p.get(1)));
        // The last value, 1/7, has a long decimal form, so only the text up to a(6)= is checked.
        assertTrue(tooltip(p.get(3)).contains("Formel: <b>a(n)=1/(n+1)</b><br>a(6)="));
    }

    void assertError(String formula, String initials, String start, String end, String message) throws Exception {
        input(formula, initials, start, end);
        click(applet, "Berechnen");
        // Each error replaces the report text and turns it red.
        assertEquals(message, report(applet).getText());
        assertEquals(RED, report(applet).getForeground());
    }

    @Test
    public void inputErrorsAreReportedInRed() throws Exception {
        assertError("n+", "", "0", "5",
                "Fehler in der Funktion: Der Ausdruck \"n+\" endet unvollständig");
        assertError("n", "", "x", "5",
                "Fehler bei den Indizes: Startindex muss eine ganze Zahl größer gleich 0 sein");
        assertError("n", "", "0", "-1", "Fehler bei den Indizes: Endindex muss größer gleich 0 sein");
        // A recursive formula with no start values is refused before anything is computed.
        assertError("a(n-1)", "", "0", "5",
                "Fehler bei den Anfangswerten: Es wurden keine Anfangswerte eingegeben");
        assertError("a(n-1)", "1,,2", "0", "5", "Fehler bei den Anfangswerten: Ein Wert fehlt: "
                + "Die Werte müssen durch genau ein Komma getrennt sein");
        assertError("a(n-1)", "1,x", "0", "5",
                "Fehler bei den Anfangswerten: Fehler bei \"Anfangswerte\": Jeder Wert muss eine Zahl sein");
        // a(n-1)+a(n-2) looks two steps back, so a single start value is too few.
        assertError("a(n-1)+a(n-2)", "1", "0", "5",
                "Zuwenige Startwerte definiert: Es werden 2 Startwerte benötigt");
        assertError("n", "1", "0", "5", "Die Formel ist explizit: Löschen Sie die Startwerte");
        assertError("n", "", "5", "2", "Der Endindex muss größer gleich dem Startindex sein");
        // 1/n divides by zero at n = 0.
        assertError("1/n", "", "0", "3", "Beim Berechnen der Folge gab es eine Division durch 0 oder einen "
                + "Überlauf. Überprüfen Sie die Formel und gegebenenfalls die Startwerte");
    }

    @Test
    public void infoWritesTheCopyright() throws Exception {
        click(applet, "Info");
        assertEquals("Copyright: Projekt Folgen und Schwingung", report(applet).getText());
        // Without a host, the help button is hidden.
        assertFalse(Gui.button(applet, "Hilfe").isVisible());
    }

    @Test
    public void webButtonsAskTheHostForTheirPages() throws Exception {
        List<String> shown = new ArrayList<String>();
        // The hosted applet records each requested page and its target in shown instead of opening
        // it.
        AppletSequence hosted = Gui.openHosted(new AppletSequence(), shown);
        try {
            click(hosted, "Hilfe");
            click(hosted, "Theorie");
            click(hosted, "Home");
            // Help and theory open anchors on the same index page, while Home goes one directory
            // up; all three use the target _blank.
            assertEquals("[http://host/dir/index.html#help _blank, http://host/dir/index.html#theory _blank, "
                    + "http://host/index.html _blank]", shown.toString());
        } finally {
            // Closed in finally, so a failed assertion still releases the hosted applet.
            Gui.close(hosted);
        }
    }
}
