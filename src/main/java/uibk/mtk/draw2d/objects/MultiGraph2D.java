/*
 * Groups several Graph2D objects so they are drawn and sized as one. The panel is passed to each
 * child, either when it is added or later through setMathPanel2D. getLimits merges the children's
 * rectangles into one bounding rectangle.
 */
package uibk.mtk.draw2d.objects;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Vector;

import uibk.mtk.draw2d.base.Drawable2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;

public class MultiGraph2D extends Drawable2D {
	protected Vector graphs = new Vector();

	public void draw(BufferedImage im, Graphics2D g) {
		// Graphs are drawn in the order they were added, so later graphs paint over earlier ones.
		for (int i = 0; i < graphs.size(); i++) {
			Graph2D g2d = (Graph2D) graphs.elementAt(i);
			g2d.draw(im, g);
		}
	}

	public void clear() {
		graphs.clear();
	}

	public void addGraph(Graph2D g2d) {
		// Before a panel is set, children stay without one until setMathPanel2D passes it on to
		// all of them.
		if (panel != null)
			g2d.setMathPanel2D(panel);
		graphs.add(g2d);
	}

	public void addGraphs(Vector newgraphs) {
		for (int i = 0; i < newgraphs.size(); i++)
			addGraph((Graph2D) newgraphs.elementAt(i));
	}

	public void setMathPanel2D(MathPanel2D panel) {
		super.setMathPanel2D(panel);
		for (int i = 0; i < graphs.size(); i++)
			((Graph2D) graphs.elementAt(i)).setMathPanel2D(panel);
	}

	/**
	 * Returns null when no graphs are present. When the first graph's rectangle already contains
	 * every later one, that same object is returned without a merge.
	 */
	public CoordinateRect2D getLimits() {
		Iterator it = graphs.iterator();
		CoordinateRect2D result = null;
		while (it.hasNext()) {
			Graph2D f2d = (Graph2D) it.next();
			CoordinateRect2D r = f2d.getLimits();
			if (result == null) {
				result = r;
			} else {
				if (!result.contains(r)) {
					result = result.combine(r);
				}
			}

		}
		return result;
	}

}
