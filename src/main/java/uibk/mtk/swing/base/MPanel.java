/*
 * JPanel subclass with no members of its own, used as panel type.
 */
package uibk.mtk.swing.base;

import javax.swing.JPanel;

public class MPanel extends JPanel {
}
