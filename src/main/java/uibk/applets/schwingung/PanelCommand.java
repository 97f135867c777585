/*
 * Builds the command area as a black-bordered vertical panel holding one three-tab pane. The first
 * tab stacks the option, load and linear-combination panels from PanelOption, the second holds the
 * PanelDef input grid, and the third puts the art and phase panels above the diagram's resolution
 * and scale controls. Every tab ends with a button panel from setupPanelButtons. A single
 * InteractionControl is created and handed to PanelDef and PanelOption, so their events reach one
 * listener.
 */
package uibk.applets.schwingung;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.MPanel;

public class PanelCommand extends MPanel {
    AppletSchwingung main;
    PanelOption paneloption;
    PanelDef paneldef;
    InteractionControl control;

    /**
    * Ein Panel mit Registerkarten für Optionen, Defaultkonfiguration und Diagramm.
    */

    public PanelCommand(AppletSchwingung m) {
        main = m;
        initComponents();
    }

    void initComponents() {
        // Kept in a local variable; this one instance is passed to both PanelDef and PanelOption
        // so their input goes to the same handler.
        InteractionControl control = new InteractionControl(main, this);
        setBorder(BorderFactory.createLineBorder(Color.black));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        MPanel tab1, tab2, tab3;
        tab1 = new MPanel();
        tab2 = new MPanel();
        tab3 = new MPanel();

        paneldef = new PanelDef(this, control);

        tab1.setLayout(new BoxLayout(tab1, BoxLayout.Y_AXIS));
        tab2.setLayout(new BoxLayout(tab2, BoxLayout.Y_AXIS));
        tab3.setLayout(new BorderLayout());

        paneloption = new PanelOption(main, this, control);
        tab1.add(paneloption.createPanelOption());
        tab1.add(paneloption.createPanelLoad());
        tab1.add(paneloption.createPanelLinkomb());
        tab1.add(add(Box.createVerticalGlue()));
        tab1.add(paneloption.setupPanelButtons());

        tab2.add(paneldef);
        tab2.add(add(Box.createVerticalGlue()));
        tab2.add(paneloption.setupPanelButtons());

        MPanel panels = new MPanel();
        panels.setLayout(new BorderLayout());
        panels.add(paneloption.createPanelArt(), BorderLayout.WEST);
        panels.add(paneloption.createPanelphasen(), BorderLayout.EAST);
        tab3.add(panels, BorderLayout.NORTH);
        // main.diagramm must already be set before this constructor runs, or this call throws a
        // NullPointerException.
        tab3.add(main.diagramm.createPanelOption(), BorderLayout.CENTER);
        tab3.add(paneloption.setupPanelButtons(), BorderLayout.SOUTH);

        JTabbedPane tabbedpane = new JTabbedPane();
        // Tab titles and tooltips come in pairs of bundle keys: PanelCommand.0/1 for the first
        // tab, 2/3 for the second, 4/5 for the third.
        tabbedpane.addTab(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelCommand.0"), null, tab1,
                        Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelCommand.1"));
        tabbedpane.addTab(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelCommand.2"), null, tab2,
                        Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelCommand.3"));
        tabbedpane.addTab(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelCommand.4"), null, tab3,
                        Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelCommand.5"));
        add(tabbedpane);
    }
}
