/*
 * Draws the simulation's plots in a MathPanel2D and controls how they are scrolled and repainted.
 * neu creates one coloured Graph2D per series, registers them with a fresh RepaintThread and
 * PanelSkale, and reapplies the current plot mode. addPunkt is then called for each computed
 * sample with t, x, v and a and the series index. Six boolean flags choose the plot mode; each
 * mode method sets exactly one of them and resets the limits and captions. The time modes keep a
 * sliding window of INTERVALL time units. The resolution slider is created in createPanelAufloes,
 * which must run before neu, because neu reads the slider. start and stop run and halt the repaint
 * thread.
 */
package uibk.applets.schwingung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.lang.RepaintThread;
import uibk.mtk.swing.base.MPanel;

public class PanelDiagramm {
    /**
    * Das Diagrammfeld der Applikation. Hier werden alle Graphiken dargestellt.
    */

    public boolean isReady = true;

    private RepaintThread repaintThread;
    private final AppletSchwingung main;

    public MathPanel2D mathPanel2D = new MathPanel2D();
    private Axes2D axes = new Axes2D();
    /**
     * Stays null until neu runs; clear and the time-mode methods check for that.
     */
    public Graph2D[] graph = null;
    public boolean X_V = false; // Graphiken der Plotoption
    public boolean X_A = false;
    public boolean V_A = false;
    public boolean X_T = false;
    public boolean V_T = false;
    public boolean A_T = false;
    private JSlider slider;
    private PanelSkale panelSkale;
    /**
     * Width of the visible time window in time-mode plots. The start window is 0 to 4·60/3 = 80 in
     * integer arithmetic.
     */
    private final static int INTERVALL = 60;
    public int konfig = 1;

    /**
    * Diagrammfeld der Applikation
    * 
    * @param m
    *            die Applikation
    */

    public PanelDiagramm(AppletSchwingung m) {
        main = m;
        repaintThread = new RepaintThread(mathPanel2D);
        panelSkale = new PanelSkale(main, mathPanel2D, repaintThread);
        // The axes stay hidden until neu creates the first graphs.
        axes.setVisible(false);
        mathPanel2D.add(axes);
        mathPanel2D.getScene2d().enableRoundX(false);
        mathPanel2D.getScene2d().enableRoundY(false);
        mathPanel2D.setDoubleBuffered(true);
    }

    /**
     * Flags are tested in order, so X_V wins over X_A and V_A. In time modes a later assignment
     * overwrites p.y, so A_T beats V_T beats X_T. The mode methods, however, leave only one flag
     * set.
     */
    public void addPunkt(double t, double x, double v, double a, int i) {
        if (X_V) {
            graph[i].addPoint(new Punkt2D(x, v));
        } else if (X_A) {
            graph[i].addPoint(new Punkt2D(x, a));
        } else if (V_A) {
            graph[i].addPoint(new Punkt2D(v, a));
        } else if ((X_T) || (V_T) || (A_T)) {
            Punkt2D p = new Punkt2D(t, 0);
            mathPanel2D.requestRecompute(true);
            if (X_T) {
                p.y = x;
            }
            if (V_T) {
                p.y = v;
            }
            if (A_T) {
                p.y = a;
            }

            graph[i].addPoint(p);
            // Example: at t = 75 with the first point at x = 10, 75 − 10 = 65 > 60, so points are
            // dropped while their x is below 15, and the x-range becomes [new first x, 75]. At t =
            // 40 with the first point at 0, the range is [−20, 40]. The point just added has x = t
            // and is never below t − 60, so the loop stops at it at the latest.
            if (graph[i].getFirstPoint() != null) {
                if ((t - graph[i].getFirstPoint().x) > INTERVALL) {
                    while ((t - INTERVALL) > graph[i].getFirstPoint().x) {
                        graph[i].clearFirstPoint();
                    }
                    mathPanel2D.getScene2d().setLimits(graph[i].getFirstPoint().x, t, panelSkale.yMin, panelSkale.yMax); // Achsenmanip
                    return;
                } else {
                    mathPanel2D.getScene2d().setLimits(t - INTERVALL, t, panelSkale.yMin, panelSkale.yMax); // Achsenmanip
                }
            }
        }
    }

    /**
     * Anz may be at most 3, the length of the colour table; a larger value throws
     * ArrayIndexOutOfBoundsException at color[i].
     */
    public void neu(int Anz) // Graphen erzeugen
    {
        axes.setVisible(true);
        // A new thread replaces the previous one. start() must be called afterwards to run it.
        repaintThread = new RepaintThread(mathPanel2D);
        // Old graphs are removed from the panel first, so repeated calls do not pile up curves.
        if (graph != null) // alte Graphen löschen...
        {
            for (int i = 0; i < graph.length; i++) {
                mathPanel2D.delete(graph[i]);
            }
        }

        graph = new Graph2D[Anz];

        Color[] color = { Color.GREEN, Color.RED, Color.BLUE };

        for (int i = 0; i < Anz; i++) // Graphen anlegen
        {
            graph[i] = new Graph2D();
            graph[i].clearpoints();
            graph[i].setVisible(true);
            graph[i].setColor(color[i]);
            mathPanel2D.add(graph[i]);
            repaintThread.addGraph(graph[i]);
        }

        panelSkale.setGraph(graph);
        slider.setEnabled(true);

        // The slider's 1..20 maps to a resolution of 0.01..0.20. The default 10 gives 0.1.
        int n = slider.getValue(); // Aufloesung aus dem Regler
        main.schwingung.setAufloesung(n / 100.0);

        mathPanel2D.repaint();

        // Calling the current mode's method again resets the captions and limits and clears the
        // new graphs.
        if (X_V) {
            x_v();
        }
        if (X_A) {
            x_a();
        }
        if (V_A) {
            v_a();
        }
        if (X_T) {
            x_t();
        }
        if (V_T) {
            v_t();
        }
        if (A_T) {
            a_t();
        }
    }

    public MPanel createPanelOption() {
        /**
         * Panel mit Aufloesungsregler und Skalierung
         */
        MPanel panelOption = new MPanel();

        panelOption.setLayout(new BorderLayout());
        // Scale fields start disabled. Only the phase-plot modes x_v, x_a and v_a enable them.
        panelSkale.setEnabledXY(false);
        panelOption.add(createPanelAufloes(), BorderLayout.NORTH);
        panelOption.add(panelSkale, BorderLayout.SOUTH);

        return panelOption;
    }

    public MPanel createPanelAufloes() {
        MPanel panelButtons = new MPanel();
        panelButtons.setLayout(new GridLayout(0, 1, 30, 5));

        panelButtons.setMaximumSize(new Dimension(2000, 100));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));

        slider = new JSlider();
        slider.setMinimum(1);
        slider.setValue(10);
        slider.setMaximum(20);
        // Stays disabled until neu has created graphs.
        slider.setEnabled(false);
        slider.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent evt) {
                        JSlider slider = (JSlider) evt.getSource();
                        int n = slider.getValue();
                        // The listener may fire before a simulation exists, hence the null check.
                        if (main.schwingung != null) {
                            main.schwingung.setAufloesung(n / 100.0);
                        }
                    }
                });

        JLabel label = new JLabel(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelDiagramm.11")); // $NON-NLS-1$ //$NON-NLS-2$

        panelButtons.add(label);
        panelButtons.add(slider);

        return panelButtons;
    }

    public void clear() {
        if (graph != null) {
            for (int i = 0; i < graph.length; i++) {
                graph[i].clearpoints();
            }
        }
        mathPanel2D.requestRecompute(true);
    }

    /**
     * Phase-plot modes use equal axis scaling and a fixed ±2π square. The scale panel is enabled
     * and copyCoordinates is called after the limits are set.
     */
    public void x_v() {
        // Plotoptionen

        X_V = true;
        X_A = false;
        V_A = false;
        X_T = false;
        V_T = false;
        A_T = false;

        axes.setCaptionXAxis("x"); //$NON-NLS-1$
        axes.setCaptionYAxis("v"); //$NON-NLS-1$
        mathPanel2D.getScene2d().axesequal(true);
        mathPanel2D.getScene2d().setLimits(-2 * Math.PI, 2 * Math.PI, -2 * Math.PI, 2 * Math.PI);
        clear();
        panelSkale.setEnabledXY(true);
        panelSkale.copyCoordinates();
        mathPanel2D.requestRecompute(true);
    }

    public void x_a() {
        X_V = false;
        X_A = true;
        V_A = false;
        X_T = false;
        V_T = false;
        A_T = false;

        axes.setCaptionXAxis("\u03C6(t)"); //$NON-NLS-1$
        axes.setCaptionYAxis("\u03C6''(t)"); //$NON-NLS-1$
        mathPanel2D.getScene2d().axesequal(true);
        mathPanel2D.getScene2d().setLimits(-2 * Math.PI, 2 * Math.PI, -2 * Math.PI, 2 * Math.PI);

        clear();
        panelSkale.setEnabledXY(true);
        panelSkale.copyCoordinates();
        mathPanel2D.requestRecompute(true);
    }

    public void v_a() {
        X_V = false;
        X_A = false;
        V_A = true;
        X_T = false;
        V_T = false;
        A_T = false;

        axes.setCaptionXAxis("\u03C6'(t)"); //$NON-NLS-1$
        axes.setCaptionYAxis("\u03C6''(t)"); //$NON-NLS-1$
        mathPanel2D.getScene2d().axesequal(true);
        mathPanel2D.getScene2d().setLimits(-2 * Math.PI, 2 * Math.PI, -2 * Math.PI, 2 * Math.PI);

        clear();
        panelSkale.setEnabledXY(true);
        panelSkale.copyCoordinates();
        mathPanel2D.requestRecompute(true);
    }

    public void x_t() {
        while (!(isReady))
            ;

        isReady = false;
        X_V = false;
        X_A = false;
        V_A = false;
        X_T = true;
        V_T = false;
        A_T = false;

        axes.setCaptionXAxis("t"); //$NON-NLS-1$
        axes.setCaptionYAxis("\u03C6(t)"); //$NON-NLS-1$
        mathPanel2D.getScene2d().axesequal(false);

        // If data exist, the window ends at the last time of graph 0, e.g. a last t of 100 gives
        // [40, 100]. Otherwise it starts at [0, 80].
        if ((graph != null) && (graph[0] != null) && (graph[0].getLastPoint() != null)) {
            double t = graph[0].getLastPoint().x;
            mathPanel2D.getScene2d().setLimits(t - INTERVALL, t, -2 * Math.PI, 2 * Math.PI);
        } else {
            mathPanel2D.getScene2d().setLimits(0, 4 * INTERVALL / 3, -2 * Math.PI, 2 * Math.PI);
        }

        clear();
        // The time axis scrolls with the data, so the x/y scale fields are disabled.
        panelSkale.setEnabledXY(false);
        mathPanel2D.requestRecompute(true);

        isReady = true; // Ende des kritischen Abschnitts
    }

    public void v_t() {
        while (!(isReady))
            ;

        isReady = false;

        X_V = false;
        X_A = false;
        V_A = false;
        X_T = false;
        V_T = true;
        A_T = false;

        axes.setCaptionXAxis("t"); //$NON-NLS-1$
        axes.setCaptionYAxis("\u03C6'(t)"); //$NON-NLS-1$
        mathPanel2D.getScene2d().axesequal(false);
        if ((graph != null) && (graph[0] != null) && (graph[0].getLastPoint() != null)) {
            double t = graph[0].getLastPoint().x;
            mathPanel2D.getScene2d().setLimits(t - INTERVALL, t, -2 * Math.PI, 2 * Math.PI);
        } else {
            mathPanel2D.getScene2d().setLimits(0, 4 * INTERVALL / 3, -2 * Math.PI, 2 * Math.PI);
        }

        clear();
        panelSkale.setEnabledXY(false);
        mathPanel2D.requestRecompute(true);

        isReady = true; // Ende des kritischen Abschnitts
    }

    public void a_t() {
        while (!(isReady))
            ;

        isReady = false;

        X_V = false;
        X_A = false;
        V_A = false;
        X_T = false;
        V_T = false;
        A_T = true;

        axes.setCaptionXAxis("t"); //$NON-NLS-1$
        axes.setCaptionYAxis("\u03C6''(t)"); //$NON-NLS-1$
        mathPanel2D.getScene2d().axesequal(false);
        if ((graph != null) && (graph[0] != null) && (graph[0].getLastPoint() != null)) {
            double t = graph[0].getLastPoint().x;
            mathPanel2D.getScene2d().setLimits(t - INTERVALL, t, -2 * Math.PI, 2 * Math.PI);
        } else {
            mathPanel2D.getScene2d().setLimits(0, 4 * INTERVALL / 3, -2 * Math.PI, 2 * Math.PI);
        }

        clear();
        panelSkale.setEnabledXY(false);
        mathPanel2D.requestRecompute(true);

        isReady = true; // Ende des kritischen Abschnitts
    }

    public void start() {
        repaintThread.start();
        // Automatic repainting of the panel is off while the repaint thread runs and is switched
        // back on in stop().
        mathPanel2D.setAutoRepaint(false);
        mathPanel2D.requestRecompute(true);
    }

    public void stop() {
        repaintThread.stop();
        // stop is requested again until the thread reports that it has stopped; only then is
        // automatic repainting restored.
        while (!repaintThread.isStop()) {
            repaintThread.stop();
        }
        mathPanel2D.setAutoRepaint(true);
    }

    public void setDelay(int delay) {
        repaintThread.setDelay(delay);
    }
}
