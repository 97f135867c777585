/*
 * Tooltip container over MultiGraph2D whose children must all be GraphSequence, because
 * getToolTipText casts each one. It claims every mouse position and returns the first non-null
 * child tooltip.
 */
package uibk.mtk.draw2d.objects;

import java.awt.event.MouseEvent;

import uibk.mtk.lang.ToolTipable;

public class MutltiTooltipableGraph extends MultiGraph2D implements ToolTipable {
	boolean tooltipenabled = true;

	public boolean isToolTipEnabled() {
		return tooltipenabled;
	}

	public void enableToolTip(boolean enable) {
		this.tooltipenabled = enable;
	}

	public void setToolTipText(String t) {
	}

	public boolean tooltipcontains(int x, int y) {
		return true;
	}

	public String getToolTipText(MouseEvent e) {
		for (int i = 0; i < graphs.size(); i++) {
			GraphSequence gs = (GraphSequence) graphs.elementAt(i);
			String s = gs.getToolTipText(e);
			if (s != null)
				return s;
		}
		return null;
	}

}
