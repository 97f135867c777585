/*
 * Lets a drawn item supply its own tooltip, which MathPanel asks for under the pointer.
 */
package uibk.mtk.lang;

import java.awt.event.MouseEvent;

public interface ToolTipable {
	public void enableToolTip(boolean enabled);
	public boolean isToolTipEnabled();
	public void setToolTipText(String text);
	public String getToolTipText(MouseEvent ev);
	public boolean tooltipcontains(int x, int y);
	

}
