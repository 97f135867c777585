/*
 * Swing button whose only addition is a constructor taking the label text.
 */
package uibk.mtk.swing.base;

import javax.swing.JButton;

public class Button extends JButton {

    public Button(String text) {
        super(text);
    }
}
