package uibk.mtk.geom.util;

import java.util.Vector;

import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.geom.geom3d.CoordinateBox3D;
import uibk.mtk.geom.geom3d.Punkt3D;

/**
 * Klasse mit n?tigen Koordinatenberechnungen
 *
 *
 */
public final class GeomUtil {

    /** Bei einem bergabewert ist keine Gerade enthalten, d.h. es gibt keinen
     * Schnittpunkt zweier Geraden*/
    public static final int INTERSECTION_EMPTY = 0;

    /** Es gibt einen eindeutigen Schnittpunkt zweier Geraden*/
    public static final int INTERSECTION_POINT = 1;

    /** Bei einem bergabewert ist mindestens eine Gerade enthalten, d.h. es
     * gibt S?dliche unendlich viele Schnittpunkte */
    public static final int INTESECTION_LINE = 2;

    private GeomUtil() {
    }

    /**
     * Berechnet den Schnittpunkt zweier n?hrungsweise gegebener Geraden.
     * <br> Geraden werden berechnet durch:
     * Gerade 1 = richtung * param + aufpunkt
     * Gerade 2 = eine Gerade durch zwei Punkte u und v.
     *
     * @param aufpunkt Aufpunkt der ersten Gerade
     * @param richtung Richtungsvector der ersten Gerade
     * @param u Erster Punkt der zweiten Gerade
     * @param v Zweiter Punkt der zweiten Gerade
     * @param s Hier wird bei Erfolg der berechnetet Schnittpunkt eingetragen.
     * @return Abfrage ob Schnittpunkt wirklich exisitert.
     */
    public static int intersectLines(Punkt2D aufpunkt, Punkt2D richtung,
                                     Punkt2D u, Punkt2D v, Punkt2D s) {
        double m, x, y;
        double b1, b2;
        double m1 = richtung.y / richtung.x;
        double m2 = (v.y - u.y) / (v.x - u.x);
        if (Double.isInfinite(m1) && Double.isInfinite(m2)) {
            if (aufpunkt.x == u.x)
                return INTESECTION_LINE;
            return INTERSECTION_EMPTY;
        }
        if (Double.isInfinite(m1) && !Double.isInfinite(m2)) {
            m = m2;
            b1 = aufpunkt.x;
            b2 = u.y - m * u.x;
            y = m * b1 + b2;
            x = b1;
            if (! (x <= u.x && x >= v.x) && ! (x >= u.x && x <= v.x))
                return INTERSECTION_EMPTY;
            if ( (y <= u.y && y >= v.y) || (y >= u.y && y <= v.y)) {
                s.x = x;
                s.y = y;
                return INTERSECTION_POINT;
            }
            return INTERSECTION_EMPTY;
        }
        if (!Double.isInfinite(m1) && Double.isInfinite(m2)) {
            m = m1;
            b1 = u.x;
            b2 = aufpunkt.y - m * aufpunkt.x;
            y = m * b1 + b2;
            x = b1;
            if ( (y <= u.y && y >= v.y) || (y >= u.y && y <= v.y)) {
                s.x = x;
                s.y = y;
                return INTERSECTION_POINT;
            }
            return INTERSECTION_EMPTY;
        }
        if (!Double.isInfinite(m1) && !Double.isInfinite(m2)) {
            b1 = aufpunkt.y - m1 * aufpunkt.x;
            b2 = u.y - m2 * u.x;
            if (m1 == m2) {
                if (b1 == b2) {
                    s.setLocation(u);
                    return INTESECTION_LINE;
                }
                return INTERSECTION_EMPTY;
            }
            x = (b2 - b1) / (m1 - m2);
            y = m2 * x + b2;
            if (! (y <= u.y && y >= v.y) && ! (y >= u.y && y <= v.y))
                return INTERSECTION_EMPTY;
            if (! (x <= u.x && x >= v.x) && ! (x >= u.x && x <= v.x))
                return INTERSECTION_EMPTY;
            s.x = x;
            s.y = y;
            return INTERSECTION_POINT;
        }
        return INTERSECTION_EMPTY;
    }

    /**
     * Berechnet das Quadrat des Abstands eines Punkte P zu einer Gerade G.
     *
     * @param x x-Koordinate des Punktes
     * @param y y-Koordinate des Punktes
     * @param p1x x-Koordinate eines Punktes der Gerade
     * @param p1y y-Koordinate eines Punktes der Gerade
     * @param p2x x-Koordinate eines zweiten Punktes der Gerade
     * @param p2y y-Koordinate eines zweiten Punktes der Gerade
     * @return Das Quadrat des Abstands von P nach G
     */
    public static double distPointLine(double x, double y, double p1x,
                                       double p1y, double p2x, double p2y) {

        double ax = x;
        double ay = y;
        double lx = p2x - p1x;
        double ly = p2y - p1y;
        double norm = Math.sqrt(lx * lx + ly * ly);
        lx /= norm;
        ly /= norm;

        ax -= p1x;
        ay -= p1y;
        double s = ax * lx + ay * ly;

        lx *= s;
        ly *= s;
        lx += p1x;
        ly += p1y;

        boolean containsx = false,
            containsy = false;
        if ( (lx >= p1x && lx <= p2x) || (lx <= p1x && lx >= p2x))
            containsx = true;
        if ( (ly >= p1y && ly <= p2y) || (ly <= p1y && ly >= p2y))
            containsy = true;
        if (containsx && containsy) {

            lx -= x;
            ly -= y;
            return (lx * lx + ly * ly);
        }
        else {
            double dist1 = (x - p1x) * (x - p1x) + (y - p1y) * (y - p1y);
            double dist2 = (x - p2x) * (x - p2x) + (y - p2y) * (y - p2y);

            return Math.min(dist1, dist2);
        }
    }

    /**
     * Berechnet aus einem Vector von Punkten die minimal enthaltende
     * CoordinateBox3D. Es werden null - Eintr?ge ignoriert.
     *
     * @param points Vector von Punkten
     * @return CoordinateBox3D mit minimalen Abmessungen
     */
    public static CoordinateBox3D getLimits3D(Vector points) {
        double maximumx = Double.NEGATIVE_INFINITY,
            maximumy = Double.NEGATIVE_INFINITY,
            maximumz = Double.NEGATIVE_INFINITY;
        double minimumx = Double.POSITIVE_INFINITY,
            minimumy = Double.POSITIVE_INFINITY,
            minimumz = Double.POSITIVE_INFINITY;
        for (int i = 0; i < points.size(); i++) {
            Punkt3D p = (Punkt3D) points.elementAt(i);
            if (p != null) {
                if (p.x1 > maximumx)
                    maximumx = p.x1;
                if (p.x2 > maximumy)
                    maximumy = p.x2;
                if (p.x3 > maximumz)
                    maximumz = p.x3;
                if (p.x1 < minimumx)
                    minimumx = p.x1;
                if (p.x2 < minimumy)
                    minimumy = p.x2;
                if (p.x3 < minimumz)
                    minimumz = p.x3;
            }
        }
        return new CoordinateBox3D(minimumx, maximumx, minimumy, maximumy,
                                   minimumz, maximumz);
    }

    /**
     * Berechnet aus einem Vector von Punkten die minimal enthaltende
     * CoordinateRect2D. Es werden null - Eintr?ge ignoriert.
     *
     * @param points Vector von Punkten
     * @return CoordinateRect2D mit minimalen Abmessungen
     */
    public static CoordinateRect2D getLimits2D(Vector points) {
        double maximumx = Double.NEGATIVE_INFINITY,
            maximumy = Double.NEGATIVE_INFINITY;
        double minimumx = Double.POSITIVE_INFINITY,
            minimumy = Double.POSITIVE_INFINITY;
        for (int i = 0; i < points.size(); i++) {
            Punkt2D p = (Punkt2D) points.elementAt(i);
            if (p != null) {
                if (p.x > maximumx)
                    maximumx = p.x;
                if (p.y > maximumy)
                    maximumy = p.y;
                if (p.x < minimumx)
                    minimumx = p.x;
                if (p.y < minimumy)
                    minimumy = p.y;
            }
        }
        return new CoordinateRect2D(minimumx, maximumx, minimumy, maximumy);
    }

}
