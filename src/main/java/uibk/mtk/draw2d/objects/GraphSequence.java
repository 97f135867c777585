/*
 * Draws a number sequence a(n) as a chain of connected points whose x values are consecutive
 * integers starting at a given index. setSequence rebuilds the point list and writes the plot
 * limits directly. getToolTipText reports the value under the mouse, and the first and last points
 * also show the formula string given to setFormula.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Color;
import java.awt.event.MouseEvent;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.math.MathUtil;

public class GraphSequence extends PointPlot2D {
	private String strFormula;

	public void setFormula(String fktstring) {
		this.strFormula = fktstring;
	}

	public String getToolTipText(MouseEvent e) {
		int count = points.size();
		for (int i = 0; i < count; i++) {
			MathPoint2D point = (MathPoint2D) points.elementAt(i);
			// The first point whose hit area contains the mouse wins. The x value is cast to int,
			// so it prints as an index. Only the two end points get the HTML text with the
			// formula.
			if (point.tooltipcontains(e.getX(), e.getY())) {
				if (i != 0 && i != count - 1)
					return "a(" + String.valueOf((int) point.getX()) + ")="
							+ String.valueOf(point.getY());
				else
					return "<html>Formel: <b>a(n)=" + strFormula + "</b><br>a("
							+ (int) point.getX() + ")="
							+ String.valueOf(point.getY());
			}
		}
		return null;
	}

	public void setMathPanel2D(MathPanel2D panel) {
		super.setMathPanel2D(panel);
		int count = points.size();
		for (int i = 0; i < count; i++) {
			Drawable2D d = (Drawable2D) points.elementAt(i);
			d.setMathPanel2D(panel);
		}
	}

	public GraphSequence() {
		super();
		linecolor = Color.blue;
		color = Color.red;
		pointradius = 2;
		connectpoints = true;
		tooltipenabled = true;
	}

	/**
	 * x runs from start and goes up by one for each value, so the points are placed by
	 * values.length and end only sets limits.xmax. For example, values {1.0, 4.0, 2.0} with start
	 * 3 gives the points (3,1), (4,4) and (5,2).
	 */
	public void setSequence(double[] values, int start, int end) {
		int x = start;
		points.clear();
		// The y range comes from MathUtil.max and MathUtil.min over the whole array.
		limits.ymax = MathUtil.max(values);
		limits.ymin = MathUtil.min(values);
		limits.xmin = start;
		limits.xmax = end;
		for (int i = 0; i < values.length; i++) {
			MathPoint2D p = new MathPoint2D(x, values[i]);
			p.setMathPanel2D(panel);
			p.setRadius(pointradius);
			p.setColor(color);
			points.add(p);
			x++;
		}
	}

}
