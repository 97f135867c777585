/*
 * Drawn items that the MathPanel hit-tests on mouse press and moves during drags.
 */
package uibk.mtk.lang;

import java.awt.event.MouseEvent;

public interface Dragable {
	public void drag(MouseEvent ev);
	public boolean dragcontains(int x, int y);
	public void enabledrag(boolean enabled);
	public boolean isDragEnabled();
}
