/*
 * Builds the option controls of the oscillation applet: configuration choice, slow-motion slider,
 * example loader, linear-combination fields, diagram type, per-mass curve switches and the
 * Start/Stop/Neu buttons. The constructor creates the shared components, and the create and setup
 * methods later place them into titled panels, so any of those methods must run after
 * construction. Almost every control reports to the one InteractionControl listener through its
 * action command string. The slow-motion slider is the exception and writes straight into
 * main.schwingung. setvisible switches the linear-combination inputs according to the number of
 * masses.
 */
package uibk.applets.schwingung;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.CheckBox;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

public class PanelOption {
    /**
     * Applet whose simulation object the slow-motion slider updates; it may still be null while
     * the slider moves.
     */
    AppletSchwingung main;
    /**
     * Only its paneldef text fields are used here, as the targets of the example loader.
     */
    PanelCommand panelcommand;
    /**
     * Single listener that receives every action command registered in this class.
     */
    InteractionControl control;

    /**
    * Die Bedienelemente der Optionen: Konfiguration, Zeitlupe, Beispiele, Linearkombination,
    * Diagrammart, Kurven je Masse und die Knoepfe Start, Stop, Neu.
    */

    public PanelOption(AppletSchwingung main, PanelCommand panelcommand, InteractionControl control) {
        this.main = main;
        this.panelcommand = panelcommand;
        this.control = control;

        // The four configuration buttons get the labels PanelOption.1 to PanelOption.4 and these
        // commands, in this order, so konfig[0] is one mass and konfig[3] the cubic spring.
        String[] cmdKonfig = { "eineMasse", "zweiMassen", "dreiMassen", "kubisch" }; //$NON-NLS-1$
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < 4; i++) {
            konfig[i] = radio(group, string(1 + i), cmdKonfig[i]);
        }
        // setSelected fires no ActionEvent, so the control is not told about this initial choice;
        // only the radio state changes.
        konfig[0].setSelected(true);

        // Slow-motion factor from 1 to 10, starting at 1.
        zeitlupe = new JSlider(1, 10, 1);
        zeitlupe.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent evt) {
                        // The slider can be moved before a simulation exists, so the factor is
                        // only passed on when one is present.
                        if (main.schwingung != null) {
                            main.schwingung.setSlowDownTime(zeitlupe.getValue());
                        }
                    }
                });

        linkomb = new CheckBox(string(13));
        linkomb.setActionCommand("linkomb"); //$NON-NLS-1$
        linkomb.addActionListener(control);
        // The check box starts disabled, and nothing in this constructor enables it.
        linkomb.setEnabled(false);
        // Three coefficient fields start at "0" and disabled; setvisible only ever touches the
        // first two.
        for (int i = 0; i < 3; i++) {
            text[i] = new TextField(4);
            text[i].setText("0"); //$NON-NLS-1$
            text[i].setEnabled(false);
        }
        berechnen = new Button(string(14));
        berechnen.setActionCommand("berechnen"); //$NON-NLS-1$
        berechnen.addActionListener(control);
        berechnen.setEnabled(false);

        for (int i = 0; i < 3; i++) {
            cmasse[i] = new CheckBox(string(26 + i));
            // Commands are phase1, phase2 and phase3, one for each mass.
            cmasse[i].setActionCommand("phase".concat(Integer.toString(i + 1))); //$NON-NLS-1$
            cmasse[i].addActionListener(control);
            cmasse[i].setEnabled(false);
        }
    }

    /**
     * Reads key PanelOption.i from the applet's bundle, so string(14) looks up PanelOption.14.
     */
    private static String string(int i) {
        return Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelOption.".concat(Integer.toString(i))); //$NON-NLS-1$
    }

    /**
     * Adding the button to the group keeps exactly one choice selected, and the control receives
     * the given command on each click.
     */
    private JRadioButton radio(ButtonGroup group, String text, String command) {
        JRadioButton b = new JRadioButton(text);
        b.setActionCommand(command);
        b.addActionListener(control);
        group.add(b);
        return b;
    }

    public MPanel createPanelOption() {
        MPanel p = new TitledPanel(string(0));
        p.setLayout(new GridLayout(0, 1));
        // Caps the panel's height at 200 pixels wherever the parent layout honours maximum sizes.
        p.setMaximumSize(new Dimension(2500, 200));
        for (int i = 0; i < 4; i++) {
            p.add(konfig[i]);
        }
        p.add(new Label(string(5)));
        p.add(zeitlupe);
        return p;
    }

    public MPanel createPanelLoad() {
        // Zeilen: Masse 1, Feder 1, Feder 2, Position 1, Daempfung 1, Masse 2, Feder 3, Position 2,
        // Daempfung 2, Masse 3, Feder 4, Position 3, Daempfung 3, kubischer Koeffizient
        String[][] values = {
            { "1", "10", "10", "55", "0", "1", "10", "0", "0", "1", "10", "0", "0", "0" },
            { "1", "10", "10", "55", "0.5", "1", "10", "0", "0", "1", "10", "0", "0", "0" },
            { "1", "10", "10", "38", "0", "1", "10", "66", "0", "1", "10", "0", "0", "0" },
            { "1", "10", "10", "30", "0", "1", "10", "50", "0", "1", "10", "75", "0", "0" },
            { "1", "10", "10", "55", "0", "1", "10", "0", "0", "1", "10", "0", "0", "0.5" } };
        // Configuration button for each example: examples 0 and 1 both use one mass (the second
        // adds damping 0.5 to damping 1), example 2 two masses, 3 three masses, 4 the cubic
        // spring.
        int[] konfigIndex = { 0, 0, 1, 2, 3 };
        String[] names = new String[values.length];
        PanelLoadExample.LoadAction[] actions = new PanelLoadExample.LoadAction[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = string(8 + i);
            // Final local copy so the anonymous action can capture the button of this iteration.
            final JRadioButton b = konfig[konfigIndex[i]];
            actions[i] = new PanelLoadExample.LoadAction() {
                public void execute(String item) {
                    // doClick fires an ActionEvent, so loading an example switches the
                    // configuration through the control just as a user click would.
                    b.doClick(0);
                }
            };
        }
        // Each values row lists the fourteen inputs in the order of the row comment above,
        // matching the paneldef text fields.
        PanelLoadExample load = new PanelLoadExample(string(6), string(7), names, panelcommand.paneldef.text,
                        values, actions);
        // Das angezeigte erste Beispiel gilt von Anfang an
        load.actionPerformed(new ActionEvent(load, ActionEvent.ACTION_PERFORMED, "loadexample")); //$NON-NLS-1$
        return load;
    }

    public MPanel createPanelLinkomb() {
        MPanel p = new TitledPanel(string(15));
        p.setLayout(new GridLayout(0, 1));
        p.setMaximumSize(new Dimension(2500, 120));
        MPanel fields = new MPanel();
        for (int i = 0; i < 3; i++) {
            fields.add(text[i]);
        }
        p.add(linkomb);
        p.add(fields);
        p.add(berechnen);
        return p;
    }

    public MPanel setupPanelButtons() {
        MPanel p = new MPanel();
        // One row of three equal cells with 10 pixels horizontal and 5 vertical gap.
        p.setLayout(new GridLayout(1, 3, 10, 5));
        p.setMaximumSize(new Dimension(2000, 100));
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        String[] commands = { "start", "stop", "neu" }; //$NON-NLS-1$
        for (int i = 0; i < 3; i++) {
            Button b = new Button(string(16 + i));
            b.setActionCommand(commands[i]);
            b.addActionListener(control);
            p.add(b);
        }
        return p;
    }

    public MPanel createPanelArt() {
        MPanel p = new TitledPanel(string(19));
        p.setLayout(new GridLayout(0, 1));
        // Labels PanelOption.20 to PanelOption.25 go with these commands in the same order.
        String[] commands = { "t_x", "t_v", "t_a", "x_v", "x_a", "v_a" }; //$NON-NLS-1$
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < 6; i++) {
            JRadioButton b = radio(group, string(20 + i), commands[i]);
            p.add(b);
            // Unlike setSelected in the constructor, doClick passes the initial t_x command on to
            // the control.
            if (i == 0) {
                // t-x ist von Anfang an gewaehlt und eingestellt
                b.doClick(0);
            }
        }
        return p;
    }

    public MPanel createPanelphasen() {
        MPanel p = new TitledPanel(string(29));
        p.setLayout(new GridLayout(0, 1));
        for (int i = 0; i < 3; i++) {
            p.add(cmasse[i]);
        }
        return p;
    }

    /**
     * Die Linearkombination gibt es nur fuer zwei Massen.
     */
    public void setvisible(int m) {
        // The check box is cleared for every mass count, so switching configuration always leaves
        // linear-combination mode off in the view.
        linkomb.setSelected(false);
        for (int i = 0; i < 2; i++) {
            // For m == 2 the two fields become editable; any other count disables them, and the
            // third field keeps its state.
            text[i].setEnabled(m == 2);
        }
        berechnen.setEnabled(m == 2);
    }

    JRadioButton[] konfig = new JRadioButton[4];
    JSlider zeitlupe;
    CheckBox linkomb;
    TextField[] text = new TextField[3];
    Button berechnen;
    CheckBox[] cmasse = new CheckBox[3];
}
