/*
 * Builds the control column, stacked vertically: a definition panel with formula, initial-value
 * and index fields plus a single-plot checkbox, then an example loader, then compute and clear
 * buttons. Every field and button sends its action command to one InteractionControl, which reads
 * the fields back through package-private members. Order matters in initComponents: control must
 * exist before the sub-panels register it as listener, and createPanelLoad must run after
 * createPanelDef because it captures the field references.
 */
package uibk.applets.sequence;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.CheckBox;
import uibk.mtk.swing.base.IntegerTextField;
import uibk.mtk.swing.base.Label;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;

class PanelCommand extends MPanel {
  private final AppletSequence main;
  
  /**
   * Read directly by InteractionControl, so they must stay package-visible.
   */
  TextField   textFormula;
  TextField   textInitials;
  IntegerTextField textSequenceStart;
  IntegerTextField textSequenceEnd;
  CheckBox    optsingleplot;
  /**
   * Shared listener for all inputs; must be assigned before any create method calls
   * addActionListener with it.
   */
  InteractionControl control;

  /**
   * Lays out a two-column GridBag: rows 0 to 3 pair a right-anchored label with its field, row 4
   * holds the checkbox across both columns.
   */
  private   MPanel createPanelDef(){
    MPanel def = new MPanel();
    def.setLayout(new GridBagLayout());
    //Titledborder
    TitledBorder border = BorderFactory.createTitledBorder("Folge definieren:");
    border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
    def.setBorder(border);
    // Caps height at 190 px so the BoxLayout parent does not stretch this panel vertically.
    def.setMaximumSize(new Dimension(1000, 190));
    
    //Labels
    Label formel_l = new Label("a(n)=");
    Label startwert_l = new Label("Startwerte");
    Label startindex_l = new Label("Startindex");
    Label endindex_l = new Label("Endindex");
    
    
    int label_height   = 20;
    
    //Setze preferredSize
    formel_l.setPreferredSize(new Dimension(75, label_height));
    startwert_l.setPreferredSize(new Dimension(75, label_height));
    endindex_l.setPreferredSize(new Dimension(75, label_height));
    startindex_l.setPreferredSize(new Dimension(75, label_height));
    
    
    //Textboxes
    textFormula= new TextField(14);
    // Pressing Enter in any field sends "compute", the same as the Berechnen button.
    textFormula.setActionCommand("compute");
    textFormula.addActionListener(control);
    textFormula.setToolTipText("Hier die Formel für die Folge eingeben");
    
    textInitials = new TextField(14);
    textInitials.setActionCommand("compute");
    textInitials.addActionListener(control);
    textInitials.setToolTipText("Hier die Startwerte durch Beistriche getrennt eingeben");
    
    // Integer field with initial value 0; InteractionControl reads it through getValue, which can
    // throw on bad text.
    textSequenceStart = new IntegerTextField(14, new Integer(0), null, "Startindex");
    textSequenceStart.setActionCommand("compute");
    textSequenceStart.addActionListener(control);
    textSequenceStart.setToolTipText("Hier den Startindex der Folge eingeben");
    
    textSequenceEnd = new IntegerTextField(14, new Integer(0), null, "Endindex");
    textSequenceEnd.setActionCommand("compute");
    textSequenceEnd.addActionListener(control);
    textSequenceEnd.setToolTipText("Hier den Endindex der Folge eingeben");
    
    optsingleplot = new CheckBox("Folgen einzeln zeichnen");
    
    // Selected by default, so each compute replaces the previous graph until the user unchecks it.
    optsingleplot.setSelected(true);
    
    
    def.add(formel_l,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(textFormula,      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(startwert_l,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(textInitials,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(startindex_l,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(textSequenceStart, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(endindex_l, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    def.add(textSequenceEnd, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    
    // gridwidth 2 spans both columns; west anchor and 5 px top inset set it apart from the field
    // rows.
    def.add(optsingleplot,      new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    
    return def;
  }
  private MPanel setupPanelButtons() {
    MPanel p_buttons = new MPanel();
    // One row, two columns, 30 px horizontal gap between the two buttons.
    p_buttons.setLayout(new GridLayout(1, 2, 30, 5));
    p_buttons.setMaximumSize(new Dimension(2000, 100));
    p_buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    Button butcompute = new Button("Berechnen"); 
    butcompute.setActionCommand("compute");
    butcompute.addActionListener(control);
    butcompute.setToolTipText("Berechnen und Zeichnen der Folge");
    AbstractButton butclear = new Button("Löschen");
    butclear.setActionCommand("clear");
    butclear.addActionListener(control);
    p_buttons.add(butcompute);
    p_buttons.add(butclear);
    return p_buttons;
  }
  
  /**
   * Each samples entry names the row of values at the same index, and each row gives texts for the
   * four fields in fields order. Keep samples and values the same length with four entries per
   * row. The explicit "1/(n+1)" row has empty initials because compute rejects initial values for
   * explicit formulas. Fibonacci gives two start values for a(n-1)+a(n-2), and the three-term
   * recursion gives three for a(n-3).
   */
  private MPanel createPanelLoad(){
    // Loading examples
    String[] samples = {"Verhulst I", "Verhulst II", "Fibonacci", "1/(n+1)",
                        "Dreitermrekursion",  "Wurzel aus 2"};
    // Captures the components built by createPanelDef; called earlier, these entries would be
    // null.
    TextField[] fields  = { textFormula, textInitials, textSequenceStart, textSequenceEnd};
    String[][] values =  {
        {"2.9*a(n-1)*(1-a(n-1))", "0.8", "0", "70"},
        {"3.99*a(n-1)*(1-a(n-1))", "0.4", "0",   "70"},
        {"a(n-1)+a(n-2)", "1,1", "0",  "20"},
        {"1/(n+1)", "" , "0",  "40"},
        {"a(n-1)-a(n-3)", "1,1,1", "0", "30"},
        {"1/a(n-1)+a(n-1)/2", "1", "0", "10"},
    };
    return new PanelLoadExample("Beispiele", "Folge laden", samples, fields, values);
  }
  
  void initComponents() {
    setBorder(BorderFactory.createLineBorder(Color.black));
    // Vertical box; the glue added below pushes the button row to the bottom edge.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // Created first so every addActionListener call in the create methods receives a non-null
    // listener.
    control = new InteractionControl(main, this);
    add(createPanelDef());
    add(createPanelLoad());
    add(Box.createVerticalGlue());
    add(setupPanelButtons());
  }
  /**
   * Builds the whole panel in the constructor, so it is complete when AppletSequence sets it as
   * control panel.
   */
  public   PanelCommand(AppletSequence main) {
    this.main = main;
    initComponents();
    
  }
}
