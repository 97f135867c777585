/*
 * Plots a list of points, with optional straight lines between neighbours, and shows each point's
 * coordinates as a tooltip. New points take the plot's current panel, radius and colour.
 * setPointRadius, setColor and setMathPanel2D also push their values onto the points that already
 * exist. Each change to the point list sets limitsdirty, and recalcLimits computes the bounding
 * rectangle through the static getLimits.
 */
package uibk.mtk.draw2d.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.ToolTipable;

/**
 * Point plot whose points vector holds MathPoint2D objects.
 */
public class PointPlot2D extends Graph2D implements ToolTipable {

	protected Vector points = new Vector();

	/**
	 * Off by default; GraphSequence turns it on.
	 */
	boolean connectpoints = false;

	public void connectPoints(boolean flag) {
		connectpoints = flag;
	}

	protected Color linecolor;

	protected int pointradius;

	protected boolean tooltipenabled;

	public void setPointRadius(int radius) {
		pointradius = radius;
		for (int i = 0; i < points.size(); i++) {
			MathPoint2D p2d = (MathPoint2D) points.elementAt(i);
			p2d.setRadius(radius);
		}
	}

	/**
	 * The line colour is kept apart from the point colour that setColor applies.
	 */
	public void setLineColor(Color c) {
		linecolor = c;
	}

	public void setColor(Color c) {
		super.setColor(c);
		for (int i = 0; i < points.size(); i++) {
			MathPoint2D p2d = (MathPoint2D) points.elementAt(i);
			p2d.setColor(c);
		}
	}

	public boolean tooltipcontains(int x, int y) {
		int count = points.size();
		for (int i = 0; i < count; i++) {
			MathPoint2D point = (MathPoint2D) points.elementAt(i);
			if (point.tooltipcontains(x, y))
				return true;
		}
		return false;
	}

	/**
	 * Points are checked in list order and the first hit wins. The result has the form "(x,y)",
	 * and it is null when no point is hit.
	 */
	public String getToolTipText(MouseEvent e) {
		int count = points.size();
		for (int i = 0; i < count; i++) {
			MathPoint2D point = (MathPoint2D) points.elementAt(i);
			if (point.tooltipcontains(e.getX(), e.getY())) {
				return "(" + point.getX() + "," + point.getY() + ")";
			}
		}
		return null;
	}

	public void setToolTipText(String t) {
	}

	public boolean isToolTipEnabled() {
		return tooltipenabled;
	}

	public void enableToolTip(boolean enabled) {
		this.tooltipenabled = enabled;
	}

	public void setMathPanel2D(MathPanel2D panel) {
		super.setMathPanel2D(panel);
		int count = points.size();
		for (int i = 0; i < count; i++) {
			Drawable2D d = (Drawable2D) points.elementAt(i);
			d.setMathPanel2D(panel);
		}
	}

	public PointPlot2D() {
		super();
		linecolor = Color.blue;
		color = Color.red;
		pointradius = 2;
		this.stroke = new BasicStroke(1.0f);
		tooltipenabled = true;
	}

	/**
	 * py must have at least px.length entries. The old points are dropped first.
	 */
	public void setPoints(double[] px, double[] py) {
		points.clear();
		for (int i = 0; i < px.length; i++) {
			addMathPoint(px[i], py[i]);
		}
		limitsdirty = true;
	}

	/**
	 * Uses panel, pointradius and color as they are at the moment of the call, so later setters
	 * reach this point only through their loops over points.
	 */
	private void addMathPoint(double x, double y) {
		MathPoint2D p = new MathPoint2D(x, y);
		p.setMathPanel2D(panel);
		p.setRadius(pointradius);
		p.setColor(color);
		points.add(p);
	}

	/**
	 * A line to the next point is drawn before the current point, so the point's dot covers the
	 * line end. The last point has no line after it.
	 */
	public void draw(BufferedImage im, Graphics2D g) {
		int count = points.size();
		for (int i = 0; i < count; i++) {
			Drawable2D d2d = (Drawable2D) points.elementAt(i);

			if (d2d.isVisible()) {
				// Kann zwischen zwei Punkten eine Linie gezogen werden
				if (i < count - 1) {
					MathPoint2D p1 = (MathPoint2D) points.elementAt(i);
					MathPoint2D p2 = (MathPoint2D) points.elementAt(i + 1);

					g.setColor(linecolor);
					g.setStroke(stroke);
					if (connectpoints)
						g.drawLine(scene2d.xToPixel(p1.getX()), scene2d
								.yToPixel(p1.getY()), scene2d.xToPixel(p2
								.getX()), scene2d.yToPixel(p2.getY()));
				}
				d2d.draw(im, g);
			}
		}
	}

	/**
	 * Stores the caller's vector itself, so later changes to it show up here. Its elements must be
	 * MathPoint2D. They do not get this plot's panel, radius or colour.
	 */
	public void setPoints(Vector tempPoints) {
		this.points = tempPoints;
		limitsdirty = true;
	}

	public void addPoint(Punkt2D p) {
		addMathPoint(p.x, p.y);
		limitsdirty = true;
	}

	public void addPoint(double x, double y) {
		addMathPoint(x, y);
		limitsdirty = true;
	}

	protected void recalcLimits() {
		if (points != null && points.size() > 0) {
			limits = getLimits(points);
		} else {
			// An empty or null list falls back to the square from -1 to 1 on both axes.
			limits = new CoordinateRect2D(-1, 1, -1, 1);
		}
	}

	/**
	 * Four passes find the largest x, the largest y, the smallest x and the smallest y, and null
	 * entries are skipped. For example, the points (1,5) and (3,-2) give xmin 1, xmax 3, ymin -2
	 * and ymax 5.
	 */
	public static CoordinateRect2D getLimits(Vector graph) {

		double xmax = Double.NEGATIVE_INFINITY;

		double ymax = Double.NEGATIVE_INFINITY;

		double xmin = Double.POSITIVE_INFINITY;

		double ymin = Double.POSITIVE_INFINITY;

		for (int i = 0; i < graph.size(); i++) {
			if (graph.elementAt(i) != null) {
				if (((MathPoint2D) graph.elementAt(i)).x > xmax) {
					xmax = ((MathPoint2D) graph.elementAt(i)).x;
				}
			}
		}

		for (int i = 0; i < graph.size(); i++) {
			if (graph.elementAt(i) != null) {
				if (((MathPoint2D) graph.elementAt(i)).y > ymax) {
					ymax = ((MathPoint2D) graph.elementAt(i)).y;
				}
			}
		}

		for (int i = 0; i < graph.size(); i++) {
			if (graph.elementAt(i) != null) {
				if (((MathPoint2D) graph.elementAt(i)).x < xmin) {
					xmin = ((MathPoint2D) graph.elementAt(i)).x;
				}
			}
		}

		for (int i = 0; i < graph.size(); i++) {
			if (graph.elementAt(i) != null) {
				if (((MathPoint2D) graph.elementAt(i)).y < ymin) {
					ymin = ((MathPoint2D) graph.elementAt(i)).y;
				}
			}
		}

		return new CoordinateRect2D(xmin, xmax, ymin, ymax);
	}
}
