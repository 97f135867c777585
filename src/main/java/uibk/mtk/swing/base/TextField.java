/*
 * Swing text field with only a constructor that takes the column count.
 */
package uibk.mtk.swing.base;

import javax.swing.JTextField;

public class TextField extends JTextField {

    public TextField(int columns) {
        super(columns);
    }
}
