/*
 * JUnit tests for AppletSchwingung that open a fresh applet before each test, find its
 * PanelCommand and drive it through clicks, slider moves and synthetic mouse events. Motion tests
 * run the real animation for a number of milliseconds with Thread.sleep, then compare the plotted
 * points against closed-form solutions for unit masses and spring constants of 10. After each test
 * the simulation and diagram threads are stopped before the window is disposed. Much of the
 * internal state is read through package access or through Gui.field.
 */
package uibk.applets.schwingung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static uibk.Gui.click;
import static uibk.Gui.edt;
import static uibk.Gui.field;
import static uibk.Gui.find;
import static uibk.Gui.findAll;
import static uibk.Gui.report;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uibk.Gui;
import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.RepaintThread;
import uibk.mtk.math.Rounder;
import uibk.mtk.swing.appletbase.PanelLoadExample;

public class AppletSchwingungTest {
    AppletSchwingung applet;
    PanelCommand pc;

    @Before
    public void open() throws Exception {
        applet = Gui.open(new AppletSchwingung());
        pc = find(applet, PanelCommand.class);
    }

    @After
    public void close() throws Exception {
        edt(() -> {
            // Stops the animation threads first so nothing keeps updating the disposed window.
            if (applet.schwingung != null)
                applet.schwingung.stop();
            applet.diagramm.stop();
        });
        Gui.close(applet);
    }

    void example(String name) throws Exception {
        // Choosing an entry in the combo box of the load panel is how the tests load an example.
        JComboBox<?> box = find(find(pc, PanelLoadExample.class), JComboBox.class);
        edt(() -> box.setSelectedItem(name));
    }

    void set(int field, String value) throws Exception {
        edt(() -> pc.paneldef.text[field].setText(value));
    }

    List<Punkt2D> points(int graph) {
        List<Punkt2D> l = new ArrayList<Punkt2D>();
        // Copies the graph's point list first, so the loop works on a snapshot of it.
        for (Object p : new Vector<Object>((Vector<?>) applet.diagramm.graph[graph].getPoints()))
            l.add((Punkt2D) p);
        return l;
    }

    void run(int millis) throws Exception {
        // Lets the simulation run in real time for the given milliseconds between Start and Stop.
        click(applet, "Start");
        Thread.sleep(millis);
        click(applet, "Stop");
    }

    @Test
    public void configurationEnablesItsFields() throws Exception {
        String[] config = { "Eine Masse", "Zwei Massen", "Drei Massen", "Kubische Feder" };
        // One flag per input field, in the order of the example rows: cubic, for instance, enables
        // mass 1, spring 1, position 1, damping 1 and the cubic coefficient, but not spring 2.
        String[] enabled = { "11111000000000", "11111111100000", "11111111111110", "11011000000001" };
        for (int c = 0; c < 4; c++) {
            click(applet, config[c]);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 14; i++)
                s.append(pc.paneldef.text[i].isEnabled() ? '1' : '0');
            assertEquals(config[c], enabled[c], s.toString());
            // The applet's mass count follows the configuration index plus one, so the cubic
            // spring counts as 4.
            assertEquals(c + 1, applet.massen);
            // Only the two-mass configuration enables the linear-combination check box.
            assertEquals(c == 1, pc.paneloption.linkomb.isEnabled());
        }
    }

    void assertError(String message) throws Exception {
        click(applet, "Start");
        assertEquals(message, report(applet).getText());
        // Errors are shown in the colour with RGB 255, 51, 0.
        assertEquals(new Color(255, 51, 0), report(applet).getForeground());
    }

    @Test
    public void parametersOutOfRangeAreReported() throws Exception {
        set(0, "-1");
        assertError("Eingabefehler: Masse 1 muss größer als 0 sein");
        set(0, "1");
        set(3, "101");
        assertError("Eingabefehler: Position 1 darf höchstens 100.0 sein");
        set(3, "55");
        set(4, "-0.5");
        assertError("Eingabefehler: Dämpfung 1 muss mindestens 0.0 sein");
        set(4, "zwei");
        assertError("Eingabefehler: Dämpfung 1 ist keine gültige Zahl");
        example("Zwei Massen");
        set(3, "60");
        // In the two-mass example the position may lie inside its range and still be rejected,
        // with a message naming the allowed interval.
        assertError("Die Position 1 muss im Intervall [16.5,49.5] liegen");
    }

    @Test
    public void startRightAfterLaunchIntegratesTheMotion() throws Exception {
        click(applet, "Start");
        Thread.sleep(500);
        double x = applet.masse[0].getX();
        Thread.sleep(500);
        click(applet, "Stop");
        Thread.sleep(200);
        // Between the two readings half a second apart the mass must have moved.
        assertNotEquals(x, applet.masse[0].getX(), 1e-9);
        // m=1, k1=k2=10, start 5 from rest: x(t)=5cos(sqrt(20)t)
        List<Punkt2D> p = points(0);
        // More than four points ensures the check below covers a real stretch of the curve.
        assertTrue(p.size() > 4);
        for (Punkt2D q : p)
            assertEquals("t=" + q.x, 5 * Math.cos(Math.sqrt(20) * q.x), q.y, 1e-3);
        double xs = applet.masse[0].getX();
        // The drawn mass sits at rest position 50 plus the last plotted displacement; at the start
        // that is 50 + 5 = 55, the value of position 1.
        assertEquals(50 + p.get(p.size() - 1).y, xs, 1e-9);
        Thread.sleep(300);
        // After Stop no further points appear and the mass stays where it is.
        assertEquals(p.size(), points(0).size());
        assertEquals(xs, applet.masse[0].getX(), 0);

        click(applet, "Neu");
        assertEquals("Die Werte sind übernommen", report(applet).getText());
        // Neu restores the entered position 55 and clears the curve down to at most two points.
        assertEquals(55, applet.masse[0].getX(), 0.5);
        assertTrue(points(0).size() <= 2);
    }

    @Test
    public void diagramTypesSetTheirCaptionsAndCurves() throws Exception {
        Axes2D axes = (Axes2D) applet.diagramm.mathPanel2D.get(Axes2D.class).next();
        // Each row holds the button text and the expected x and y captions; the last row leaves x
        // - v selected, which the X_V check below relies on.
        String[][] types = { { "t - x", "t", "\u03C6(t)" }, { "t - v", "t", "\u03C6'(t)" },
            { "t - a", "t", "\u03C6''(t)" }, { "x - a", "\u03C6(t)", "\u03C6''(t)" },
            { "v - a", "\u03C6'(t)", "\u03C6''(t)" }, { "x - v", "x", "v" } };
        for (String[] t : types) {
            click(applet, t[0]);
            assertEquals(t[1], field(field(axes, "xaxis"), "caption"));
            assertEquals(t[2], field(field(axes, "yaxis"), "caption"));
        }
        assertTrue(applet.diagramm.X_V);
        run(500);
        assertTrue(axes.isVisible());
        // x-v: points (x, v) on the ellipse x^2 + v^2/20 = 25
        for (Punkt2D q : points(0))
            assertEquals(25, q.x * q.x + q.y * q.y / 20, 1e-2);

        example("Zwei Massen");
        click(applet, "Neu");
        // Neu after loading two masses gives one curve per mass.
        assertEquals(2, applet.diagramm.graph.length);
        // Each click on the Masse 2 check box toggles the visibility of the second curve.
        click(applet, "Masse 2");
        assertFalse(applet.diagramm.graph[1].isVisible());
        click(applet, "Masse 2");
        assertTrue(applet.diagramm.graph[1].isVisible());

        RepaintThread r = new RepaintThread(applet.diagramm.mathPanel2D);
        // Adds seven curves, alternating between the two graphs, and paints into a 10 by 10 image;
        // the test only requires that painting raises no exception.
        for (int i = 0; i < 7; i++)
            r.addGraph(applet.diagramm.graph[i % 2]);
        edt(() -> r.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    double[] coefficients() throws Exception {
        // Each click on berechnen writes a coefficient pair into the first two option fields; two
        // clicks in a row give the two pairs c and d.
        click(applet, "berechnen");
        return new double[] { Double.parseDouble(pc.paneloption.text[0].getText()),
            Double.parseDouble(pc.paneloption.text[1].getText()) };
    }

    @Test
    public void linearCombinationOfTheEigenvectors() throws Exception {
        example("Zwei Massen");
        click(applet, "Neu");
        // Stiffness matrix for unit masses and three springs of 10: r = (1,1)/sqrt(2) gives lambda
        // = (-20 + 10) = -10, and r = (1,-1)/sqrt(2) gives lambda = -30.
        double[][] m = { { -20, 10 }, { 10, -20 } };
        double[] c = coefficients();
        double[] d = coefficients();
        for (double[] r : new double[][] { c, d }) {
            // a row of the inverse eigenvector matrix: r*M = lambda*r
            double l = (r[0] * m[0][0] + r[1] * m[1][0]) / r[0];
            assertEquals(l * r[1], r[0] * m[0][1] + r[1] * m[1][1], 1e-4);
            // Each pair has length 1.
            assertEquals(1, Math.hypot(r[0], r[1]), 1e-5);
        }
        // The two pairs are orthogonal to each other.
        assertEquals(0, c[0] * d[0] + c[1] * d[1], 1e-5);

        click(applet, "linkomb");
        // The click on linkomb switches the applet into linear-combination mode, after which only
        // one curve is drawn.
        assertTrue(applet.linearkomb);
        click(applet, "Neu");
        run(500);
        assertEquals(1, applet.diagramm.graph.length);
        // start (5,0): q(t) = 5 d0 cos(sqrt(-lambda) t)
        double l = (d[0] * m[0][0] + d[1] * m[1][0]) / d[0];
        for (Punkt2D q : points(0))
            assertEquals(5 * d[0] * Math.cos(Math.sqrt(-l) * q.x), q.y, 1e-3);
    }

    @Test
    public void resolutionSliderAndSlowMotion() throws Exception {
        click(applet, "Neu");
        JSlider zeitlupe = pc.paneloption.zeitlupe;
        JSlider aufloesung = null;
        // Of the two sliders the one that is not slow motion is the resolution slider.
        for (JSlider s : findAll(applet, JSlider.class))
            if (s != zeitlupe)
                aufloesung = s;
        JSlider a = aufloesung;
        assertTrue(a.isEnabled());
        edt(() -> a.setValue(5));
        // Resolution value 5 must give a step of 0.05 and a delay of 50.
        assertEquals(0.05, (Double) field(applet.schwingung, "aufloes"), 1e-12);
        assertEquals(50, field(applet.schwingung, "delay"));
        edt(() -> zeitlupe.setValue(4));
        assertEquals(4, field(applet.schwingung, "slowDownTime"));
        // Neu resets the slow-motion slider and the simulation's factor back to 1.
        click(applet, "Neu");
        assertEquals(1, zeitlupe.getValue());
        assertEquals(1, field(applet.schwingung, "slowDownTime"));
    }

    /** The drawn window (after equalizing the axes) scaled by the factor. */
    void zoom(Scene2D scene, String command, double factor) throws Exception {
        Thread.sleep(200);
        CoordinateRect2D r = scene.getCoordinates();
        click(applet, command);
        CoordinateRect2D o = scene.getOriginalLimits();
        // Zooming in must shrink both ranges to 1/1.3 of the drawn ones, zooming out must stretch
        // them by 1.3.
        assertEquals(r.getXRange() * factor, o.getXRange(), 1e-9);
        assertEquals(r.getYRange() * factor, o.getYRange(), 1e-9);
    }

    @Test
    public void navigatorZoomsCentresFitsAndClears() throws Exception {
        JTabbedPane tabs = find(pc, JTabbedPane.class);
        // Opens the third tab of the command panel before the navigator commands are clicked.
        edt(() -> tabs.setSelectedIndex(2));
        click(applet, "x - v");
        run(800);
        Scene2D scene = applet.diagramm.mathPanel2D.getScene2d();
        zoom(scene, "bothzoomin", 1 / 1.3);
        zoom(scene, "bothzoomout", 1.3);

        click(applet, "Zentrum auf Ursprung");
        CoordinateRect2D o = scene.getOriginalLimits();
        // Centred on the origin, each pair of limits sums to zero.
        assertEquals(0, o.xmin + o.xmax, 1e-6);
        assertEquals(0, o.ymin + o.ymax, 1e-6);

        PanelSkale skale = find(pc, PanelSkale.class);
        MathPanel2D nav = (MathPanel2D) field(skale, "mathPanel2D");
        double[] xy = new double[2];
        edt(() -> {
            // The scene point under pixel (30, 40) is read before the click; afterwards the limits
            // must be centred on it.
            xy[0] = nav.getScene2d().pixelToX(30);
            xy[1] = nav.getScene2d().pixelToY(40);
            nav.dispatchEvent(new MouseEvent(nav, MouseEvent.MOUSE_CLICKED, 0, 0, 30, 40, 1, false));
        });
        o = scene.getOriginalLimits();
        assertEquals(xy[0], (o.xmin + o.xmax) / 2, 1e-6);
        assertEquals(xy[1], (o.ymin + o.ymax) / 2, 1e-6);
        // the coordinates round half-up, also after an upper rounding of the limits
        Rounder.getUpperRoundValue(0.5, 0.1);
        // Rounding 0.21 to one place must give exactly 0.2.
        assertEquals(0.2, Rounder.roundNumPlaces(0.21, 1), 0);
        String[] shown = new String[1];
        edt(() -> {
            nav.dispatchEvent(new MouseEvent(nav, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
            // The expected text rounds half up to one decimal: 0.25 becomes floor(2.5 + 0.5) / 10
            // = 0.3.
            shown[0] = "(x,y)=( " + Math.floor(nav.getScene2d().pixelToX(10) * 10 + 0.5) / 10 + " , "
                    + Math.floor(nav.getScene2d().pixelToY(10) * 10 + 0.5) / 10 + " )";
        });
        assertEquals(shown[0], report(applet).getText());

        click(applet, "Anpassen");
        assertEquals("An die Kurven angepasst", report(applet).getText());
        CoordinateRect2D c = applet.diagramm.graph[0].getLimits();
        // After fitting, the scene must contain the whole range of the curve.
        assertTrue(scene.getXmin() <= c.xmin && scene.getXmax() >= c.xmax);
        click(applet, "Löschen");
        // Löschen removes every point of the curve.
        assertEquals(0, applet.diagramm.graph[0].getNumberPoints());
        assertEquals("Diagramm gelöscht", report(applet).getText());
    }

    @Test
    public void examplesLoadTheirValuesAndConfiguration() throws Exception {
        example("Drei Massen");
        // The Drei Massen row sets position 1 to 30 and position 3 to 75, and enables damping 3.
        assertEquals("30", pc.paneldef.text[3].getText());
        assertEquals("75", pc.paneldef.text[11].getText());
        assertEquals(3, applet.massen);
        assertTrue(pc.paneldef.text[12].isEnabled());

        example("Kubische Feder");
        // The cubic example sets the coefficient field to 0.5 and counts as four masses.
        assertEquals("0.5", pc.paneldef.text[13].getText());
        assertEquals(4, applet.massen);
        run(400);
        // the cubic spring (lower mass) swings differently from the linear one
        assertTrue(applet.masse[1].isVisible());
        // With a nonzero cubic coefficient the two visible masses end up at different positions.
        assertNotEquals(applet.masse[0].getX(), applet.masse[1].getX(), 1e-3);
    }

    String tooltip(JComponent panel, double px, double py) {
        Scene2D s = applet.mathpanel2D.getScene2d();
        // Builds a mouse move at the pixel of the given scene point and asks the panel for its
        // tooltip there.
        return applet.mathpanel2D.getToolTipText(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0,
                s.xToPixel(px), s.yToPixel(py), 0, false));
    }

    @Test
    public void tooltipsOnMassAndWallAndDragging() throws Exception {
        click(applet, "Neu");
        MathPanel2D p = applet.mathpanel2D;
        double x = applet.masse[0].getX();
        // Tooltips show the scene point, both over the mass and over the wall at x = 0.
        assertEquals("(" + x + ",60.0)", tooltip(p, x, 60));
        assertEquals("(0.0,60.0)", tooltip(p, 0, 60));
        Scene2D s = p.getScene2d();
        int px = s.xToPixel(x), py = s.yToPixel(60);
        edt(() -> {
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, 0, px, py, 1, false));
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, 0, px + 40, py, 1, false));
            // Dragging 40 pixels to the right moves the mass to the scene x under the new pixel.
            assertEquals(s.pixelToX(px + 40), applet.masse[0].getX(), 1e-9);
        });

        // mass 2 dragged onto mass 1 lies on top, so the next press takes mass 2 again
        example("Zwei Massen");
        click(applet, "Neu");
        double x1 = applet.masse[0].getX();
        edt(() -> {
            // q[0] is the pixel of mass 2, q[1] lies 5 pixels right of mass 1 and q[2] another 20
            // pixels further; the first drag moves mass 2 from q[0] to q[1], the second from q[1]
            // to q[2].
            int[] q = { s.xToPixel(applet.masse[1].getX()), s.xToPixel(applet.masse[0].getX()) + 5, 0 };
            q[2] = q[1] + 20;
            for (int i = 0; i < 2; i++) {
                p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, 0, q[i], py, 1, false));
                p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, 0, q[i + 1], py, 1, false));
                p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, q[i + 1], py, 1, false));
            }
            assertEquals(s.pixelToX(q[2]), applet.masse[1].getX(), 1e-9);
        });
        // Mass 1 is never moved, because the press over the overlapping masses picks mass 2.
        assertEquals(x1, applet.masse[0].getX(), 0);
    }

    @Test
    public void everyTextComesFromTheBundles() throws Exception {
        List<String> texts = Gui.texts(applet);
        // One known tooltip must be in the list, which shows that tooltips are collected.
        assertTrue(texts.contains("Federkonstante der linken Feder, größer als 0"));
        for (String t : texts)
            assertFalse(t, t != null && t.matches(".*!\\w+\\.\\d+!.*"));
    }

    @Test
    public void infoWritesTheCopyright() throws Exception {
        click(applet, "Info");
        assertEquals("Schwingung: gekoppelte Federschwingungen. Copyright: Projekt Folgen und Schwingung",
                report(applet).getText());
    }

    @Test
    public void webButtonsAskTheHostForTheirPages() throws Exception {
        List<String> shown = new ArrayList<String>();
        AppletSchwingung hosted = Gui.openHosted(new AppletSchwingung(), shown);
        try {
            // Inside a host the Theorie button is hidden.
            assertFalse(Gui.button(hosted, "Theorie").isVisible());
            click(hosted, "Hilfe");
            click(hosted, "Home");
            // Help opens index.html with the help anchor in the page's directory and Home a page
            // one level up, both with target _blank, in that order.
            assertArrayEquals(new String[] { "http://host/dir/index.html#help _blank",
                "http://host/indexAnd.html _blank" }, shown.toArray());
        } finally {
            // The hosted window is closed even when an assertion fails.
            Gui.close(hosted);
        }
    }
}
