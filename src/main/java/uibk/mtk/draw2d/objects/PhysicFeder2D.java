package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.Punkt2D;

/**
 * Feder zwischen zwei Punkten (Befestigung oder Masse), als Zickzacklinie gezeichnet.
 */
public class PhysicFeder2D extends Drawable2D {

    private Punkt2D from = new Punkt2D(), to = new Punkt2D();
    private int size = 5;
    private int width = 1;
    private int zacken = 4;

    public PhysicFeder2D() {
    }

    /**
     * @param size Groesse wie bei den Massen in Pixel; die Zacken sind size/4 hoch
     * @param width Strichstaerke in Pixel
     * @param zacken Anzahl der Zacken
     */
    public void setSize(int size, int width, int zacken) {
        this.size = size;
        this.width = width;
        this.zacken = zacken;
    }

    /**
     * Setzt die Endpunkte in Szenenkoordinaten.
     */
    public void setCoordinates(Punkt2D from, Punkt2D to) {
        this.from = from;
        this.to = to;
    }

    public void draw(BufferedImage framebuffer, Graphics2D g2) {
        Point p = scene2d.project(from);
        Point q = scene2d.project(to);
        double dx = q.x - p.x, dy = q.y - p.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        if (length == 0)
            return;
        // Normale zur Federrichtung, Laenge size/4
        double nx = -dy / length * Math.abs(size) / 4, ny = dx / length * Math.abs(size) / 4;
        int n = 2 * Math.max(1, zacken);
        int[] xs = new int[n + 3];
        int[] ys = new int[n + 3];
        xs[0] = p.x;
        ys[0] = p.y;
        // gerade Enden von je einem Zehntel der Laenge
        for (int i = 0; i <= n; i++) {
            double t = 0.1 + 0.8 * i / n;
            int side = (i == 0 || i == n) ? 0 : (i % 2 == 0 ? -1 : 1);
            xs[i + 1] = (int) Math.round(p.x + t * dx + side * nx);
            ys[i + 1] = (int) Math.round(p.y + t * dy + side * ny);
        }
        xs[n + 2] = q.x;
        ys[n + 2] = q.y;
        Stroke old = g2.getStroke();
        g2.setColor(color);
        g2.setStroke(new BasicStroke(Math.max(1, width)));
        g2.drawPolyline(xs, ys, n + 3);
        g2.setStroke(old);
    }
}
