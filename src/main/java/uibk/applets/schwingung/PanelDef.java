/*
 * Builds a titled 14-row input grid for the parameters of the default configuration. Each row has
 * a text label, a numeric field and a unit label, placed in GridBagLayout columns 0, 1 and 2. All
 * fields send their action events, tagged "text0" to "text13", to the shared InteractionControl.
 * setvisible switches which fields can be edited according to a mode number. Only rows 0 to 4
 * start out editable.
 */
package uibk.applets.schwingung;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.DoubleTextField;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.TitledPanel;

public class PanelDef extends TitledPanel {
    AppletSchwingung main;
    PanelCommand panelcommand;

    /**
    * Ein Panel mit Eingabefeldern für die Parameter der Defaultkonfiguration.
    */

    public PanelDef(PanelCommand panelcommand, InteractionControl control) {
        super(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelDef.0")); //$NON-NLS-1$

        // The 10-element array from the field declaration is replaced here, since field
        // initializers run right after the super call. Every loop below relies on 14 entries.
        text = new DoubleTextField[14];
        label = new Label[14];

        this.panelcommand = panelcommand;
        this.control = control;
        this.setLayout(new GridBagLayout());

        // Rand setzen
        TitledBorder b = BorderFactory.createTitledBorder(Messages.getString(AppletSchwingung.BUNDLE_NAME, //$NON-NLS-1$
                        "PanelDef.0"));
        b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
        this.setBorder(b);
        setMaximumSize(new Dimension(2500, 800));

        // Bundle keys are derived from the row index. For i = 3 the label is PanelDef.13, the
        // field text is PanelDef.36 (30 + 2·3) and the tooltip is PanelDef.37 (31 + 2·3). The keys
        // therefore run from PanelDef.10 to 23, 30 to 56 even, and 31 to 57 odd.
        for (int i = 0; i < 14; i++) {
            label[i] = new Label(Messages.getString(AppletSchwingung.BUNDLE_NAME, //$NON-NLS-1$
                            "PanelDef.".concat(Integer.toString(10 + i))));
            label[i].setPreferredSize(new Dimension(120, 20));
            text[i] = new DoubleTextField(6, null, null, null, Messages.getString(AppletSchwingung.BUNDLE_NAME, //$NON-NLS-1$
                            "PanelDef.".concat(Integer.toString(30 + 2 * i))));
            text[i].setText("0"); //$NON-NLS-1$
            text[i].setEnabled(false);
            // The action command carries the row index, so the single listener can tell which
            // field fired.
            text[i].setActionCommand("text".concat(Integer.toString(i))); //$NON-NLS-1$
            text[i].addActionListener(control);
            text[i].setToolTipText(Messages.getString(AppletSchwingung.BUNDLE_NAME, //$NON-NLS-1$
                            "PanelDef.".concat(Integer.toString(31 + 2 * i))));
        }

        for (int i = 0; i < 5; i++) {
            text[i].setEnabled(true);
        }

        // Each entry is added to 60 to form the unit label key. Row 3 has 2 and so gets
        // PanelDef.62. Only keys PanelDef.60 to 63 are used.
        int[] einh = { 1, 0, 0, 2, 3, 1, 0, 2, 3, 1, 0, 2, 3, 3 }; // Index der Einheit je Zeile

        for (int i = 0; i < 14; i++) {
            add(label[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
            add(text[i], new GridBagConstraints(1, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
            add(einheiten(einh[i]), new GridBagConstraints(2, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        }
    }

    /**
     * Always makes the panel visible, then enables a row range by mode. Mode 1 enables rows 0 to
     * 4, mode 2 rows 0 to 8, mode 3 rows 0 to 12, and mode 4 only rows 0, 1, 3, 4 and 13. Any
     * other value leaves the current enabled states unchanged.
     */
    public void setvisible(int m) {
        // Sichtbarkeit der Defaultkonfiguration
        super.setVisible(true);
        switch (m) {
        case 1:
            for (int i = 0; i < 5; i++) {
                text[i].setEnabled(true);
            }

            for (int i = 5; i < 14; i++) {
                text[i].setEnabled(false);
            }

            break;

        case 2:
            for (int i = 0; i < 9; i++) {
                text[i].setEnabled(true);
            }

            for (int i = 9; i < 14; i++) {
                text[i].setEnabled(false);
            }

            break;

        case 3:
            for (int i = 0; i < 13; i++) {
                text[i].setEnabled(true);
            }

            text[13].setEnabled(false);

            break;

        case 4:
            for (int i = 0; i < 14; i++) {
                text[i].setEnabled(false);
            }

            text[0].setEnabled(true);
            text[1].setEnabled(true);
            text[3].setEnabled(true);
            text[4].setEnabled(true);
            text[13].setEnabled(true);

            break;
        }
    }

    /**
     * Creates a new Label on each call, because a Swing component can sit in only one place in the
     * grid.
     */
    public Label einheiten(int i) {
        Label einheiten = new Label(Messages.getString(AppletSchwingung.BUNDLE_NAME, //$NON-NLS-1$
                        "PanelDef.".concat(Integer.toString(60 + i))));
        einheiten.setPreferredSize(new Dimension(120, 20));
        return einheiten;
    }

    DoubleTextField[] text = new DoubleTextField[10];
    Label label[];
    InteractionControl control;
}
