/*
 * Swing check box whose only addition is a constructor taking its text.
 */
package uibk.mtk.swing.base;

import javax.swing.JCheckBox;

public class CheckBox extends JCheckBox {

    public CheckBox(String text) {
        super(text);
    }
}
