package uibk.mtk.geom.geom2d;

import uibk.mtk.math.Rounder;

/**
 * Zugeschnittenes Rechteck:
 * <br>Rechteck mit achsenparallelen Kanten fbar zum Ma?stabsverhltnis des
 * Koordinatensystems.
 *
 *
 */
public class CoordinateRect2D
    implements Cloneable {

    /** minimale x-Koordinate*/
    public double xmin;

    /** maximale x-Koordinate*/
    public double xmax;

    /** minimale y-Koordinate*/
    public double ymin;

    /** maximale y-Koordinate*/
    public double ymax;

    /** Flag um auf x-Koordinate zu runden*/
    public static final int ROUND_X = 1;

    /** Flag um auf y-Koordinate zu runden*/
    public static final int ROUND_Y = 2;

    /** Flag um auf x- und y-Koordinate zu runden */
    public static final int ROUND_XY = (ROUND_X | ROUND_Y);

    /** Flag um anzuzeigen, da das Zwischeninterval in diesem Rechteck liegt*/
    public static final int AREA_UPPERRIGHT = 1;
    public static final int AREA_UPPERLEFT = 2;
    public static final int AREA_LOWERLEFT = 4;
    public static final int AREA_LOWERRIGHT = 8;
    public static final int AREA_UPPER = 3;
    public static final int AREA_LOWER = 18;
    public static final int AREA_RIGHT = 9;
    public static final int AREA_LEFT = 6;
    public static final int AREA_ALL = 21;

    public CoordinateRect2D(double xmin, double xmax, double ymin, double ymax) {
        if (xmax < xmin || ymax < ymin)
            throw new IllegalArgumentException("");
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
    }

    public CoordinateRect2D() {
        this(-1, 1, -1, 1);
    }

    public boolean xcontains(double x) {
        if (x <= xmax && x >= xmin)
            return true;
        return false;
    }

    public boolean ycontains(double y) {
        if (y <= ymax && y >= ymin)
            return true;
        return false;
    }

    public boolean contains(CoordinateRect2D rect) {
        if (!(rect.xmin < xmin) && !(rect.ymin < ymin)
            && !(rect.xmax > xmax) && !(rect.ymax > ymax))
            return true;
        return false;
    }

    public boolean contains(Punkt2D p) {
        if (xcontains(p.x) && ycontains(p.y))
            return true;
        return false;
    }

    public boolean contains(double x, double y) {
        if (xcontains(x) && ycontains(y))
            return true;
        return false;
    }

    public double getXRange() {
        return (xmax - xmin);
    }

    public double getYRange() {
        return (ymax - ymin);
    }

    public String toString() {
        return new StringBuffer("[xmin=").append(xmin).append(
            ", xmax=").append(xmax).append(", ymin=").
            append(ymin).
            append(", ymax=").append(ymax).append(
            "]").
            toString();
    }

    public Object clone() {
        return new CoordinateRect2D(xmin, xmax, ymin, ymax);
    }

    /**
     * Bildet das minimal umgebende Rechteck aus zwei Rechtecken
     *
     * @param rect Zu vereinigendes Rechteck
     * @return minimal umgebendes Rechteck
     */
    public CoordinateRect2D combine(CoordinateRect2D rect) {
        double newxmin = xmin < rect.xmin ? xmin : rect.xmin;
        double newxmax = xmax > rect.xmax ? xmax : rect.xmax;
        double newymin = ymin < rect.ymin ? ymin : rect.ymin;
        double newymax = ymax > rect.ymax ? ymax : rect.ymax;
        return new CoordinateRect2D(newxmin, newxmax, newymin, newymax);
    }

    /**
     * Paßt die Grenzen des Rechtecks den Anforderungen für ein
     * Koordinatengitter an. Es können gleichzeitig mehrere Flags verwendet
     * werden.
     *
     * @param percent Wie groß soll der Abstand zu den Grenzen im Vergleich, zur
     * Größe des Intervals sein.
     * @param adjust Legt fest welche Koordinaten angepaßt werden.
     */
    public void roundCoords(double percent, int adjust) {
        double newxmin;
        double newxmax;
        double newymin;
        double newymax;
        newymin = ymin;
        newymax = ymax;
        newxmin = xmin;
        newxmax = xmax;
        double distx = Math.abs((xmax - xmin) / 100 * percent);
        double disty = Math.abs((ymax - ymin) / 100 * percent);
        if ( (adjust & ROUND_Y) == ROUND_Y) {
            newymax = Rounder.getUpperRoundValue(ymax, disty);
            newymin = Rounder.getLowerRoundValue(ymin, disty);
        }
        if ( (adjust & ROUND_X) == ROUND_X) {
            newxmax = Rounder.getUpperRoundValue(xmax, distx);
            newxmin = Rounder.getLowerRoundValue(xmin, distx);
        }
        if ( (adjust & ROUND_Y) == ROUND_Y) {
            if (ymin > 0 && (ymin - disty) < 0)
                newymin = 0;
            if (ymax < 0 && (ymax + disty) > 0)
                newymax = 0;
        }
        if ( (adjust & ROUND_X) == ROUND_X) {
            if (xmin > 0 && (xmin - distx) < 0)
                newxmin = 0;
            if (xmax < 0 && (xmax + distx) > 0)
                newxmax = 0;
        }
        ymin = newymin;
        ymax = newymax;
        xmin = newxmin;
        xmax = newxmax;
    }

    /**
     * Gibt an, welcher Bereich des Koordinatensystems von diesem Rechteck
     * beinhaltet wird.
     *
     * @return Int-Code für Bereich
     */
    public int getArea() {
        if (ymin >= 0) {
            if (xmin >= 0)
                return AREA_UPPERRIGHT;
            if (xmax <= 0)
                return AREA_UPPERLEFT;
            return AREA_UPPER;
        }
        if (ymax <= 0) {
            if (xmin >= 0)
                return AREA_LOWERRIGHT;
            if (xmax <= 0)
                return AREA_LOWERLEFT;
            return AREA_LOWER;
        }
        if (xmax <= 0)
            return AREA_LEFT;
        if (xmin >= 0)
            return AREA_RIGHT;
        return AREA_ALL;
    }
}
