/*
 * A panel framed by a titled border with a bold title font, whose title can be changed later.
 */
package uibk.mtk.swing.base;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class TitledPanel extends MPanel {

    public TitledPanel(String titel) {
        super();
        TitledBorder border = BorderFactory.createTitledBorder(titel);
        border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
        setBorder(border);
    }

    public void setBorderTitle(String title) {
        // The cast expects the titled border set in the constructor to still be in place.
        TitledBorder border = (TitledBorder) this.getBorder();
        border.setTitle(title);
    }
}
