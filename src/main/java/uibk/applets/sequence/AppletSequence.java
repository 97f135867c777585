/*
 * Builds the sequence-plotting applet: a 2D math panel holds hidden axes and a multi-graph
 * container, and a PanelCommand supplies the controls. InteractionControl reaches the panel, graph
 * container, axes and parser through the package-private fields. It also picks plot colors from
 * the two six-entry color arrays.
 */
package uibk.applets.sequence;

import java.awt.Color;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.MutltiTooltipableGraph;
import uibk.mtk.math.parsing.SequenceParser;
import uibk.mtk.swing.appletbase.AppletBase;

public class AppletSequence extends AppletBase {

  MathPanel2D         mathpanel2d    = new MathPanel2D();
  MutltiTooltipableGraph graphfolgen = new MutltiTooltipableGraph();
  Axes2D              axes           = new Axes2D();
  SequenceParser sequenceparser = new SequenceParser();

  /**
   * Line colors for successive plots, indexed as countplots % 6 in InteractionControl, so the
   * seventh plot reuses the first color. The array needs at least six entries because that modulus
   * is hard-coded.
   */
  static final Color[] LINECOLORS  = new Color[] {
    Color.blue, Color.gray, new Color(100, 199, 20),  new Color(10, 19, 200),  new Color(10, 199, 200),
    new Color(140, 20, 100)
  };
  /**
   * Point colors paired by index with LINECOLORS, so it is cycled the same way and also needs at
   * least six entries.
   */
  static final Color[] POINTCOLORS = new Color[] {
    Color.red, Color.green, new Color(200, 199, 20),  new Color(200, 19, 200), new Color(200, 199, 200),
    new Color(50, 99, 100),
  }; 
  
  protected void initComponents() {
    super.initComponents();
    mathpanel2d.setToolTipText("");
    // Axes stay hidden until the first successful plot; calcplot shows them and clear hides them
    // again.
    axes.setVisible(false);
    mathpanel2d.add(axes);
    mathpanel2d.add(graphfolgen);
    mathpanel2d.getScene2d().enableRoundX(false);
    super.setMainPanel(mathpanel2d);
    // The command panel gets this applet so its InteractionControl can reach the fields above.
    super.setControlPanel(new PanelCommand(this));
  }

  public static void main(String[] args) {
    runmain(new AppletSequence(), "Folgen");
  }
}
