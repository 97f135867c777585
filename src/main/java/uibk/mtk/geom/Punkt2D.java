/*
 * Mutable 2D point, also used as a vector, with public double coordinates. add, sub, scale and
 * inverse return new objects and leave this one unchanged. setLocation, scaleself and normalize
 * change this point in place.
 */
package uibk.mtk.geom;

import java.awt.Point;

import uibk.mtk.geom.geom2d.Vector2D;
import uibk.mtk.math.MathUtil;

public class Punkt2D {

	public double x, y;

	public Punkt2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The coordinates keep Java's default value 0.0.
	 */
	public Punkt2D() {

	}

	/**
	 * Copies the integer coordinates of the AWT point into doubles.
	 */
	public Punkt2D(Point p) {
		this.x = p.x;
		this.y = p.y;
	}

	public Punkt2D(Punkt2D p) {
		this.x = p.x;
		this.y = p.y;
	}

	public Punkt2D add(Punkt2D p) {
		return new Punkt2D(x + p.x, y + p.y);
	}

	public Punkt2D sub(Punkt2D p) {
		return new Punkt2D(x - p.x, y - p.y);
	}

	public static Punkt2D inverse(Punkt2D p) {
		return new Punkt2D(-p.x, -p.y);
	}

	public void setLocation(Punkt2D p) {
		this.x = p.x;
		this.y = p.y;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Punkt2D scale(double s) {
		Punkt2D p = new Punkt2D();
		p.x = this.x * s;
		p.y = this.y * s;
		return p;
	}

	public void scaleself(double s) {
		this.x *= s;
		this.y *= s;
	}

	public double dotProd(Punkt2D p) {
		return this.x * p.x + this.y * p.y;
	}

	public double norm() {
		return MathUtil.hypot(this.x, this.y);
	}

	/**
	 * This is the squared length, so it needs no square root. For example, (3,4) gives 25.
	 */
	public double quadnorm() {
		return this.x * this.x + this.y * this.y;
	}

	public String toString() {
		return "(" + this.x + "," + this.y + ")";
	}

	/**
	 * If norm returns 0, both coordinates become NaN, because 0.0/0.0 is NaN in Java.
	 */
	public void normalize() {
		double norm = this.norm();
		this.x /= norm;
		this.y /= norm;
	}

	/**
	 * Returns false as soon as either coordinate is NaN or infinite.
	 */
	public boolean isReal() {
		if (this.isNaN() || this.isInfinite())
			return false;
		else
			return true;
	}

	public boolean isInfinite() {
		if (Double.isInfinite(this.x) || Double.isInfinite(this.y))
			return true;
		else
			return false;
	}

	public boolean isNaN() {
		if (Double.isNaN(this.x) || Double.isNaN(this.y))
			return true;
		else
			return false;
	}

	public Vector2D toVector() {
		return new Vector2D(this.x, this.y);
	}

	/**
	 * Builds a new Punkt2D from the coordinates and does not call super.clone.
	 */
	public Object clone() {
		return new Punkt2D(x, y);
	}
}
