/*
 * Handles the "clear" and "compute" actions from the command panel. compute parses the formula and
 * index range. It requires initial values for recursive sequences and rejects them for explicit
 * ones, then hands off to calcplot, which evaluates the sequence and adds a colored GraphSequence
 * to the applet's graph container. Three fields carry state between calls: restart decides whether
 * the scene limits are replaced or passed to ensureLimits, countplots picks the colour pair, and
 * input lets multi-plot mode skip an unchanged redraw.
 */
package uibk.applets.sequence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uibk.mtk.draw2d.objects.GraphSequence;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.math.Sequence;
import uibk.mtk.math.parsing.Misc;

public class InteractionControl implements ActionListener {

  PanelCommand panelcommand; 
  AppletSequence main;
  /**
   * Starts true so the first plot sets the scene limits instead of merging them.
   */
  private boolean restart = true;
  private int countplots;
  /**
   * Concatenated field texts from the last successful plot; null before any plot and during or
   * after a failed compute.
   */
  private String input;

  public InteractionControl(AppletSequence main, PanelCommand panelcommand) {
    this.main = main;
    this.panelcommand = panelcommand;
  }
  
  /**
   * Parses the formula with "n" as the index variable; on failure it reports the error and returns
   * null, which compute treats as abort.
   */
  private Sequence getSequence() {
    try {
      String s = panelcommand.textFormula.getText();
      return main.sequenceparser.parse(s, "n");
    } catch (Exception e) {
      main.mathpanel2d.reportError("Fehler in der Funktion", e);
    }
    return null;
  }
  
  private double[] getInitials() {
    try {
      String s = panelcommand.textInitials.getText();
      return Misc.parseInitalValues(s, "Anfangswerte");
    } catch (Exception e) {
      main.mathpanel2d.reportError("Fehler bei den Anfangswerten", e);
    }
    return null;
  }
  
  /**
   * getValue can throw on invalid text; the error is reported here and null tells compute to stop.
   */
  private int[] getStartEnd() {
    try {
      int s = panelcommand.textSequenceStart.getValue();
      int e  = panelcommand.textSequenceEnd.getValue();
      return new int[] {s,e};
    } catch (Exception e) {
      main.mathpanel2d.reportError("Fehler bei den Indizes", e);
    }
    return null;
  }
  
  /**
   * Resetting restart and countplots makes the next plot replace the scene limits and start again
   * at the first colour pair. restart being true also bypasses the unchanged-input check in
   * compute.
   */
  private void clear() {
    main.graphfolgen.clear();
    main.axes.setVisible(false);
    restart = true;
    countplots = 0;
    main.mathpanel2d.repaint();
    main.mathpanel2d.report("Zeichenbereich gelöscht");
  }
  
  public void actionPerformed(ActionEvent e) {
    // Commands other than these two are ignored.
    if(e.getActionCommand().equals("clear")) clear();
    if(e.getActionCommand().equals("compute")) compute();
  }
  
  private String getInputString(){
    String start = panelcommand.textSequenceStart.getText();
    String formula = panelcommand.textFormula.getText();
    String end = panelcommand.textSequenceEnd.getText();
    String initials = panelcommand.textInitials.getText();
    // The joined, trimmed text serves only as a key for comparing the current input with the last
    // plotted input.
    return new StringBuffer(start).append(formula).append(end).append(initials).toString().trim();
  }
  
  /**
   * The early return happens only when multi-plot mode is on, a plot exists since the last reset,
   * and all four fields match the last plotted input.
   */
  private void compute() {
    //Unveraenderte Eingabe beim Mehrfachzeichnen nicht erneut zeichnen
    if ( !panelcommand.optsingleplot.isSelected() &&
         !restart &&
         input != null &&
         input.equals(getInputString()))
      return;
    
    // Cleared before parsing so a failed attempt leaves no key behind and a repeated compute is
    // tried again.
    input =null;
    //Parsen und Testen auf Syntax Fehler
    Sequence sequence = getSequence();
    // Both parsers run before the null check, so a bad formula and bad indices are each reported.
    int[] startend     = getStartEnd();
    if (sequence == null || startend == null)
      return;
    
    //passen der Startwerte
    double[] initials = null;
    
    //folge ist implizit
    if (sequence.getType() == Sequence.RECURSIVE){
      // sonst Startwerte parsen
      initials = getInitials();
      if (initials == null) {
        return;
      }
    } else {
      //Falls Startwerte eingegeben wurden
      if (!panelcommand.textInitials.getText().equals("")){
        main.mathpanel2d.reportError("Die Formel ist explizit: Löschen Sie die Startwerte");
        return;
      }
    }
      
    //Berechnen
    calcplot(sequence, initials, startend[0], startend[1]);
  }
  
  /**
   * Values are computed before anything is cleared, so if compute throws, the existing graphs stay
   * on screen.
   */
  private void calcplot(Sequence sequence, double[] initials, int start, int end) {
    double[] values = null;
    try {
      values = sequence.compute(initials, start, end);
      
      //Delete old Plot;
      if (panelcommand.optsingleplot.isSelected()) {
        // In single-plot mode every plot is treated as a first plot: first colours and replaced
        // limits.
        countplots = 0;
        restart = true;
        main.graphfolgen.clear();
      }
      
      //Create new Plot
      GraphSequence                g = new GraphSequence();
      g.setFormula(sequence.getFormula());
      main.graphfolgen.addGraph(g);
      g.setSequence(values, start, end);
      g.setLineColor(AppletSequence.LINECOLORS[countplots % 6]);
      g.setColor(AppletSequence.POINTCOLORS[countplots % 6]);
      main.axes.setVisible(true);
      
       //Adjust Scene
      CoordinateRect2D limits = g.getLimits();
      // First plot after a reset replaces the view; later plots keep it and pass the new limits to
      // ensureLimits.
      if (restart)
        main.mathpanel2d.getScene2d().setLimits(limits);
      else 
        main.mathpanel2d.getScene2d().ensureLimits(limits);
  
     
      restart = false;
      main.mathpanel2d.reportSuccess("Folge " + sequence.getFormula() + " gezeichnet");
      // Recorded only after success, so only a successfully drawn input is ever skipped as a
      // repeat.
      input = getInputString();
      countplots++;
    } catch (Exception e) {
      // On failure restart, countplots and input keep their prior values except input, which
      // compute already set to null.
      main.mathpanel2d.reportError(e);
    }
    // Repaints on both the success and the error path.
    main.mathpanel2d.repaint();
  }
  
}
