package uibk.mtk.geom.geom2d;

import java.awt.Point;

import uibk.mtk.math.MathUtil;

/**
 * Punkt im zweidimensionalen R^n.
 *
 *
 */
public class Punkt2D {

    /** x-Koordinate*/
    public double x;

    /** y-Koordinate*/
    public double y;

    public Punkt2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Punkt2D() {
    }

    public Punkt2D(Point p) {
        x = p.x;
        y = p.y;
    }

    public Punkt2D(Punkt2D p) {
        x = p.x;
        y = p.y;
    }

    /**
     * addiert einen Punkt zum aktuellen
     *
     * @param b Punkt der hinzu addiert werden soll
     * @return Summe beider Punkte
     */
    public Punkt2D add(Punkt2D b) {
        return new Punkt2D(x + b.x, y + b.y);
    }

    /**
     * subtrahiert einen Punkt vom aktuellen
     *
     * @param b zu subtrahierender Punkt
     * @return gibt die Koordinaten des Punktes an, der diese Operation
     * beschreibt
     */
    public Punkt2D sub(Punkt2D b) {
        return new Punkt2D(x - b.x, y - b.y);
    }

    public static Punkt2D inverse(Punkt2D a) {
        return new Punkt2D( -a.x, -a.y);
    }

    public void setLocation(Punkt2D p) {
        x = p.x;
        y = p.y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Erstellt Kopie des Punktes mit Skaliereten Koordinaten.
     *
     * @param s Skalierungsfaktor
     * @return Skalierte Kopie des Punktes
     */
    public Punkt2D scale(double s) {
        Punkt2D b = new Punkt2D();
        b.x = x * s;
        b.y = y * s;
        return b;
    }

    /**
     * Skaliert den Punkt selbst.
     *
     * @param s Skalierungsfaktor
     */
    public void scaleself(double s) {
        x *= s;
        y *= s;
    }

    /**
     * Berechnet das Skalarprodukt des aktuellen Punktes mit einem zweiten.
     *
     * @param b Zweiter Punkt/Vector
     * @return Skalarprodukt
     */
    public double dotProd(Punkt2D b) {
        return x * b.x + y * b.y;
    }

    /**
     * Berechnet die Eukliedische Norm des Punktes.
     *
     * @return Eukliedische Norm des Punktes
     */
    public double norm() {
        return MathUtil.hypot(x, y);
    }

    /**
     * Berechnet die quadrierte Eukliedische Norm des Punktes.
     *
     * @return Die quadrierte Eukliedische Norm des Punktes
     */
    public double quadnorm() {
        return x * x + y * y;
    }

    public String toString() {
        return new StringBuffer("(").append(x).append(",").append(y).append(")").
            toString();
    }

    /**
     * Normalisiert die Koordinaten des Punktes.
     */
    public void normalize() {
        double n = norm();
        x /= n;
        y /= n;
    }

    /**
     * Abfrage ob Koordinaten aus Real-Zahlen bestehen.
     *
     * @return true falls x und y Real sind.
     */
    public boolean isReal() {
        if (!isNaN() && !isInfinite())
            return true;
        else
            return false;
    }

    /**
     * Abfrage ob Koordinaten unendlich sind.
     *
     * @return true falls x oder y inf sind.
     */
    public boolean isInfinite() {
        if (Double.isInfinite(x) || Double.isInfinite(y))
            return true;
        else
            return false;
    }

    /**
     * Abfrage ob Koordinaten aus Not-a-numbers sind.
     *
     * @return true falls x oder y NaN sind.
     */
    public boolean isNaN() {
        if (Double.isNaN(x) || Double.isNaN(y))
            return true;
        else
            return false;
    }

    public Vector2D toVector() {
        return new Vector2D(x, y);
    }

    public Object clone() {
        return new Punkt2D(x, y);
    }
}
