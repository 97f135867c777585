/*
 * A JTabbedPane subclass whose constructors only forward to the matching superclass constructors,
 * adding no behaviour.
 */
package uibk.mtk.swing.base;

import javax.swing.JTabbedPane;

public class TabbedPane extends JTabbedPane {

    public TabbedPane() {
        super();
    }

    public TabbedPane(int tabPlacement) {
        super(tabPlacement);
    }

    public TabbedPane(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
    }
}
