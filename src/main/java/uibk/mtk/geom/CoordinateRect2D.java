package uibk.mtk.geom;

import uibk.mtk.math.Rounder;

public class CoordinateRect2D implements Cloneable {
	public static final int ROUND_X = 1;

	public static final int ROUND_Y = 2;

	public static final int ROUND_XY = 3;

	public static final int AREA_UPPERRIGHT = 1;

	public static final int AREA_UPPERLEFT = 2;

	public static final int AREA_LOWERLEFT = 4;

	public static final int AREA_LOWERRIGHT = 8;

	public static final int AREA_UPPER = 3;

	public static final int AREA_LOWER = 18;

	public static final int AREA_RIGHT = 9;

	public static final int AREA_LEFT = 6;

	public static final int AREA_ALL = 21;

	public double xmin;

	public double xmax;

	public double ymin;

	public double ymax;

	public CoordinateRect2D(double xmin, double xmax, double ymin, double ymax) {
		if (xmax < xmin || ymax < ymin) {
			throw new IllegalArgumentException("");
		} else {
			this.xmin = xmin;
			this.xmax = xmax;
			this.ymin = ymin;
			this.ymax = ymax;
		}

	}

	public CoordinateRect2D() {
		this(-1.0, 1.0, -1.0, 1.0);
	}

	public boolean xcontains(double x) {
		if (x <= xmax && x >= xmin)
			return true;
		else
			return false;
	}

	public boolean ycontains(double y) {
		if (y <= ymax && y >= ymin)
			return true;
		else
			return false;
	}

	public boolean contains(CoordinateRect2D r) {
		if (r.xmin < xmin || r.ymin < ymin || r.xmax > xmax || r.ymax > ymax) {
			return false;
		} else {
			return true;
		}
	}

	public boolean contains(Punkt2D p) {
		if (xcontains(p.x) && ycontains(p.y))
			return true;
		else
			return false;
	}

	public boolean contains(double x, double y) {
		if (xcontains(x) && ycontains(y))
			return true;
		else
			return false;
	}

	public double getXRange() {
		return xmax - xmin;
	}

	public double getYRange() {
		return ymax - ymin;
	}

	public String toString() {
		return "[xmin=" + xmin + ", xmax=" + xmax + ", ymin=" + ymin
				+ ", ymax=" + ymax + "]";
	}

	public Object clone() {
		CoordinateRect2D r = new CoordinateRect2D(xmin, xmax, ymin, ymax);
		return r;
	}

	/**
	 * Combines to CoordinateRect2D's
	 * 
	 * @param r2
	 *            another CoordinateRect2D
	 * @return the combined CoordinateRect2D
	 */
	public CoordinateRect2D combine(CoordinateRect2D r2) {
		double xmin, xmax, ymin, ymax;

		xmin = (this.xmin < r2.xmin ? this.xmin : r2.xmin);
		xmax = (this.xmax > r2.xmax ? this.xmax : r2.xmax);

		ymin = (this.ymin < r2.ymin ? this.ymin : r2.ymin);
		ymax = (this.ymax > r2.ymax ? this.ymax : r2.ymax);

		return new CoordinateRect2D(xmin, xmax, ymin, ymax);
	}

	/**
	 * Calculates the nearest round coordinates based on this CoordinateRect2D
	 * by keeping the given range.
	 * 
	 * @param d
	 *            The threshold in percent to tolerate between the given values
	 *            and the rounded values
	 * @param mode
	 *            The mode which coordinates should be rounded. Possible values
	 *            are.
	 * 
	 * @see #ROUND_X
	 * @see #ROUND_Y
	 * @see #ROUND_XY
	 */

	public void roundCoords(double d, int mode) {
		double ri_ymin = ymin;
		double ri_ymax = ymax;
		double ri_xmin = xmin;
		double ri_xmax = xmax;

		double deltax = Math.abs((xmax - xmin) / (100.0) * d);
		double deltay = Math.abs((ymax - ymin) / (100.0) * d);

		if ((mode & ROUND_Y) == ROUND_Y) {
			ri_ymax = Rounder.getUpperRoundValue(ymax, deltay);
			ri_ymin = Rounder.getLowerRoundValue(ymin, deltay);
		}

		if ((mode & ROUND_X) == ROUND_X) {
			ri_xmax = Rounder.getUpperRoundValue(xmax, deltax);
			ri_xmin = Rounder.getLowerRoundValue(xmin, deltax);
		}

		// Nicht direkt ueberspringen
		if ((mode & ROUND_Y) == ROUND_Y) {
			if (ymin > 0 && ymin - deltay < 0)
				ri_ymin = 0;
			if (ymax < 0 && ymax + deltay > 0)
				ri_ymax = 0;
		}
		if ((mode & ROUND_X) == ROUND_X) {
			if (xmin > 0 && xmin - deltax < 0)
				ri_xmin = 0;
			if (xmax < 0 && xmax + deltax > 0)
				ri_xmax = 0;
		}

		ymin = ri_ymin;
		ymax = ri_ymax;
		xmin = ri_xmin;
		xmax = ri_xmax;
	}

	/**
	 * Returns in which coordinate area respectively in which combination of
	 * coordinate areas this CoordinateRect2D is contained
	 * 
	 * @return the area or a combination of areas.
	 * @see #AREA_ALL
	 * @see #AREA_LEFT
	 * @see #AREA_LOWER
	 * @see #AREA_LOWERLEFT
	 * @see #AREA_LOWERRIGHT
	 * @see #AREA_RIGHT
	 * @see #AREA_UPPER
	 * @see #AREA_UPPERLEFT
	 * @see #AREA_UPPERRIGHT
	 */
	public int getArea() {
		if (ymin >= 0) {
			if (xmin >= 0) {
				return AREA_UPPERRIGHT;
			} else {
				if (xmax <= 0) {
					return AREA_UPPERLEFT;
				} else {
					return AREA_UPPER;
				}
			}
		} else {
			if (ymax <= 0) {
				if (xmin >= 0) {
					return AREA_LOWERRIGHT;
				} else {
					if (xmax <= 0) {
						return AREA_LOWERLEFT;
					} else {
						return AREA_LOWER;
					}
				}
			} else {
				if (xmax <= 0) {
					return AREA_LEFT;
				} else {
					if (xmin >= 0) {
						return AREA_RIGHT;
					} else {
						return AREA_ALL;
					}
				}
			}
		}

	}
}
