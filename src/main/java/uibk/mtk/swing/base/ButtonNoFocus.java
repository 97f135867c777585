/*
 * A JButton that never takes keyboard focus and paints no focus ring or border, so only its icon
 * or text shows; each constructor calls init to apply this look.
 */
package uibk.mtk.swing.base;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ButtonNoFocus extends JButton {

    private void init() {
        setFocusPainted(false);
        setBorderPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
    }

    public ButtonNoFocus(ImageIcon icon) {
        super(icon);
        init();
    }

    /**
     * After init, this sets the action command, listener and tooltip in one call, so a shared
     * listener can tell such buttons apart by their command.
     */
    public ButtonNoFocus(ImageIcon icon, String actioncommand, ActionListener action, String tooltip) {
        super(icon);
        init();
        setActionCommand(actioncommand);
        addActionListener(action);
        setToolTipText(tooltip);
    }

    public ButtonNoFocus(String text, ImageIcon icon) {
        super(text, icon);
        init();
    }

    public ButtonNoFocus(String text) {
        super(text);
        init();
    }

    public boolean isFocusable() {
        return false;
    }

    public boolean setRequestFocusEnabled() {
        return false;
    }
}
