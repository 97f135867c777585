/*
 * Redraws a MathPanel2D on its own thread at a fixed delay, painting onto the panel's Graphics
 * from an off-screen buffer. When no recompute is pending and the panel size matches the buffer,
 * each tick only adds the new line segments of the graphs registered with addGraph. Otherwise it
 * rebuilds the buffer: it draws every drawable with those graphs hidden, then draws the graphs
 * again from their first point. The anzOld array keeps, for each registered graph index, where its
 * next incremental segment starts.
 */
package uibk.mtk.lang;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.geom.geom2d.Punkt2D;

public class RepaintThread implements Runnable {
    /**
     * Worker thread; start replaces it with a fresh Thread once the old one has ended, since a
     * Thread can run only once.
     */
    private Thread repaitThread = null;
    private int delay = 100;
    private MathPanel2D mathPanel2D;
    private BufferedImage framebuffer;
    private Vector<Graph2D> vGraph2D = new Vector<Graph2D>();
    private Graphics2D g2; //Graphikausgabe in Graphics Object
    /**
     * Per-graph start marker, indexed like vGraph2D: drawing resumes at anzOld[j]-1, and 1 means
     * from the first point. It starts with six slots and grows in addGraph.
     */
    private int[] anzOld = { 1, 1, 1, 1, 1, 1 };


    public RepaintThread(MathPanel2D mathPanel2D) {
        this.mathPanel2D = mathPanel2D;
    }

    /**
     * Each tick paints and then checks the interrupt flag; an interrupt during sleep clears the
     * flag, so the catch sets it again and the loop exits after one more paint.
     */
    public void run() {
        while (true) {
            // getGraphics can return null while the panel is not displayable; paint then returns
            // at once.
            Graphics g = mathPanel2D.getGraphics();
            paint(g);
            if (g != null)
                g.dispose();
            if (repaitThread.isInterrupted())
                break;
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                repaitThread.interrupt();
            }
        }
    }

    /**
     * Starts the CalcThread
     */
    public void start() {
        if (repaitThread == null) {
            repaitThread = new Thread(this);
        } else if (!repaitThread.isAlive()) {
            repaitThread = new Thread(this);
        }
        if (!repaitThread.isAlive()) {
            repaitThread.start();
        }
    }

    /**
     * Stops the CalcThread
     */
    public void stop() {
        if (repaitThread == null)
            return;
        if (isStop())
            return;
        try {
            repaitThread.interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * Return true if CalcThread is stoped
     *
     * @return
     */
    public boolean isStop() {
        if (repaitThread != null) {
            if (repaitThread.isAlive()) {
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * Set period of recalculation of CalcThread
     *
     * @param delay The delay-time between two calculations in milliseconds.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Add a changeable graph.
     * If you don´t add the graph here, every change of points may not
     * result in a repaint of the graph.
     *
     * @param graph2D
     */
    public void addGraph(Graph2D graph2D) {
        // Growing the array to the new size and seeding the new slot with 1 keeps anzOld at least
        // as long as vGraph2D.
        vGraph2D.add(graph2D);
        if (vGraph2D.size() > anzOld.length) {
            anzOld = Arrays.copyOf(anzOld, vGraph2D.size());
            anzOld[vGraph2D.size() - 1] = 1;
        }
    }

    /**
     * Unlike MathPanel.preparebuffer, any size change, shrinking included, reallocates the buffer,
     * and requestRecompute(true) sets the flag even when auto repaint is off.
     */
    private void preparebuffer() {
        int w = mathPanel2D.getWidth(), h = mathPanel2D.getHeight();
        if (framebuffer != null) {
            if (framebuffer.getWidth() != w || framebuffer.getHeight() != h) {
                mathPanel2D.requestRecompute(true);
            }
        }
        if (framebuffer == null || w != framebuffer.getWidth() || h != framebuffer.getHeight()) {
            framebuffer = (BufferedImage) mathPanel2D.createImage(w, h);
        }
    }

    public void paint(Graphics g) {
        if (g == null)
            return;
        int w = mathPanel2D.getWidth();
        int h = mathPanel2D.getHeight();
        // Incremental path, taken only when no recompute is pending, a buffer and its Graphics
        // exist, and the panel size equals the buffer size.
        if (!mathPanel2D.repaintrequested && g2 != null && framebuffer != null && (w == framebuffer.getWidth()) && (h == framebuffer.getHeight())) {
            //nur die Punkte hinzufügen
            for (int i = 0; i < vGraph2D.size(); i++) {
                drawGraphPoint(vGraph2D.get(i), i, g2);
            }// for each graph
        } else {
            //page resiszed, also redo
            if (mathPanel2D.getWidth() < 100 || mathPanel2D.getHeight() < 100)
                return;
            preparebuffer();
            // The previous buffer Graphics is released before a new one is created for the current
            // buffer.
            if (g2 != null)
                g2.dispose();
            g2 = framebuffer.createGraphics();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, framebuffer.getWidth(), framebuffer.getHeight());
            //Temporär alle Graphobjekte auf invisible setzen
            boolean[] vis = new boolean[vGraph2D.size()];
            for (int i = 0; i < vGraph2D.size(); i++) {
                // Reset so that each graph is redrawn from its first point on top of the fresh
                // background.
                anzOld[i] = 1;
                vis[i] = false;
                if (vGraph2D.get(i).isVisible()) {
                    vis[i] = true;
                    vGraph2D.get(i).setVisible(false);
                }
            }//for each graph
            // The graphs were hidden just before, so this pass draws only the other items;
            // afterwards only the graphs that had been visible are shown again.
            mathPanel2D.drawDrawables(framebuffer, g2);
            //jetzt alle Graphobjekte wieder visible machen
            for (int i = 0; i < vGraph2D.size(); i++) {
                if (vis[i]) {
                    vGraph2D.get(i).setVisible(true);
                }
            }//for each graph
            //dann nur graphen neu ziechen
            for (int i = 0; i < vGraph2D.size(); i++) {
                drawGraphPoint(vGraph2D.get(i), i, g2);
            }
        }
        if (framebuffer != null) {
            boolean visible = true;
            Component mP = mathPanel2D;
            // The image is copied to the screen only when the panel and every ancestor are
            // visible.
            while (mP != null) {
                if (!mP.isVisible()) {
                    visible = false;
                }
                mP = mP.getParent();
            }
            if (visible)
                g.drawImage(framebuffer, 0, 0, null);
        }
    }

    /**
     * Graphen zeichen
     */
    private void drawGraphPoint(Graph2D graph2D, int j, Graphics2D g2) {
        Stroke oldStroke=g2.getStroke();
        g2.setStroke(graph2D.getStroke());
        g2.setColor(graph2D.getColor());

        Scene2D scene2d = mathPanel2D.getScene2d();
        Vector points = graph2D.getPoints();

        // Fewer than two points or a hidden graph draw nothing; the stroke is restored first
        // because it was already changed.
        if (points == null || points.size() <= 1 || !graph2D.isVisible()) {
            g2.setStroke(oldStroke);
            return;
        }
        // Only segments whose start index is below points.size()-10 are drawn, so the last ten
        // points stay undrawn until more arrive. Example: anzOld 1 with 25 points draws segments
        // 0-1 through 14-15 and sets anzOld to 15; with 30 points the next call starts at 14,
        // redraws 14-15 and ends at 19-20.
        int anzNew = points.size() - 10;
        // With ten or fewer points the loop does not run and anzOld[j] keeps its value.
        for (int i = anzOld[j] - 1; i < points.size() - 10; i++) {
            if (i < 0)
                continue;

            Punkt2D end = (Punkt2D) points.elementAt(i + 1);
            Punkt2D start = (Punkt2D) points.elementAt(i);
            if (start == null || end == null)
                continue;
            // Each endpoint is converted from scene coordinates to pixels separately.
            int startx = scene2d.xToPixel(start.x);
            int starty = scene2d.yToPixel(start.y);
            int endx = scene2d.xToPixel(end.x);
            int endy = scene2d.yToPixel(end.y);
            g2.drawLine(startx, starty, endx, endy);
            anzOld[j] = anzNew;
        }
        g2.setStroke(oldStroke);
    }
}
