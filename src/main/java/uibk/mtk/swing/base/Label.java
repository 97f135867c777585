/*
 * Swing label with only a constructor that takes its text.
 */
package uibk.mtk.swing.base;

import javax.swing.JLabel;

public class Label extends JLabel {

    public Label(String text) {
        super(text);
    }
}
