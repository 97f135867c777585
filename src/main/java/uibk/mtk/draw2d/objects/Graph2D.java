package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.geom.util.GeomUtil;

public class Graph2D extends Drawable2D {
    protected Stroke stroke;
    protected Vector points = new Vector();
    protected CoordinateRect2D limits = new CoordinateRect2D();
    /**
     * setPoints and both addPoint methods set this flag, telling getLimits that the cached limits
     * may no longer match points.
     */
    protected boolean limitsdirty = true;

    public Graph2D() {
        color = Color.red;
        stroke = new BasicStroke();
    }
    
    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }
    
    public Stroke getStroke() {
        return stroke;
    }

    /**
     * Stores the given vector itself, so the graph draws whatever that vector holds at draw time.
     */
    public void setPoints(Vector points) {
        this.points = points;
        limitsdirty = true;
    }

    public void addPoint(Punkt2D p) {
        points.add(p);
        limitsdirty = true;
    }
    
    public void addPoint(double x, double y) {
        points.add(new Punkt2D(x,y));
        limitsdirty = true;
    }

    protected void recalcLimits() {
        if (points != null && points.size() > 0) {
            limits = GeomUtil.getLimits2D(points);
        } else {
            limits = new CoordinateRect2D(-1.0, 1.0, -1.0, 1.0);
        }
    }
    
    public void clearpoints() {
        points.clear();
        limits = new CoordinateRect2D(-1.0, 1.0, -1.0, 1.0);
    }

    public void clearFirstPoint() {
        if (points != null && points.size() > 0) {
            points.remove(0);
        }
    }

    public Punkt2D getFirstPoint() {
        if (points != null && points.size() > 0)
            return (Punkt2D) points.firstElement();
        else
            return null;
    }

    public Punkt2D getLastPoint() {
        if (points != null && points.size() > 0)
            return (Punkt2D) points.lastElement();
        else
            return null;
    }

    public Vector getPoints() {
        return points;
    }
    
    public int getNumberPoints() {
        return points.size();
    }

    /**
     * Returns a clone, so a caller that edits the returned rectangle does not change the cached
     * limits.
     */
    public CoordinateRect2D getLimits() {
        if (limitsdirty) {
            recalcLimits();
        }
        return (CoordinateRect2D) limits.clone();
    }

    public void draw(BufferedImage framebuffer, Graphics2D g2) {
        Stroke oldStroke = g2.getStroke();
        g2.setStroke(stroke);
        g2.setColor(color);
        // The loop runs to size-1 so that step i draws the segment from point i to point i+1.
        // Fewer than two points draw nothing, and a null entry skips both segments that touch it.
        for (int i = 0; i < points.size() - 1; i++) {
            Punkt2D start = (Punkt2D) points.elementAt(i);
            Punkt2D end = (Punkt2D) points.elementAt(i + 1);

            if (start == null || end == null) {
                continue;
            }

            int startx = scene2d.xToPixel(start.x);
            int starty = scene2d.yToPixel(start.y);
            int endx = scene2d.xToPixel(end.x);
            int endy = scene2d.yToPixel(end.y);

            g2.setColor(color);
            g2.drawLine(startx, starty, endx, endy);
        }
        // Only the stroke is restored; the Graphics2D colour is left set to this graph's colour.
        g2.setStroke(oldStroke);
    }
}
