/*
 * Sets up a Swing applet that simulates masses coupled by springs. initComponents builds a drawing
 * panel holding four fixed bases, three draggable masses, four springs and a scale axis, all
 * hidden at first. It stacks that panel in a vertical split pane above the drawing panel of a
 * diagram panel, then installs a command panel as the control panel. The arrays, counters and
 * flags are public or package-visible so that those panels, which receive this applet, can share
 * them. Two ODE solvers get the same step limit and tolerance. main starts the applet standalone
 * with a localized title.
 */
package uibk.applets.schwingung;

import java.awt.Color;

import javax.swing.JSplitPane;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.DragableMass2D;
import uibk.mtk.draw2d.objects.PhysicBase2D;
import uibk.mtk.draw2d.objects.PhysicFeder2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.ODESolver;
import uibk.mtk.swing.appletbase.AppletBase;

public class AppletSchwingung extends AppletBase {

	MathPanel2D mathpanel2D = new MathPanel2D();

	PanelCommand panelcommand; 
	
	Axes2D axes = new Axes2D();
	
	static final String BUNDLE_NAME = "uibk.applets.schwingung.messages";
	/**
	 * These array lengths are not final: initComponents allocates new arrays, giving basis four
	 * slots instead of two.
	 */
	PhysicBase2D[] basis = new PhysicBase2D[2];
	DragableMass2D[] masse = new DragableMass2D[3];
	PhysicFeder2D[] feder = new PhysicFeder2D[4];
	Schwingung schwingung;

	public int m = 0;
	public int massen = 0;
	public  double position[];
	public  double position1[];
	public  char v[]; 

	ODESolver[] odeSolver;

	static final double DEFAULT_TOL = 1.0e-6;

	static final int DEFAULT_MAXSTEPS = 2000;

	static final boolean DEFAULT_DENSEOUTPUT = false;

	static final Double MINEPS = new Double("1E-10");

	static final Integer MAXITER = new Integer("10000");

	static final Integer MINITER = new Integer("10");

	public JSplitPane split;

	Axes2D masstab;

	public int slow;

	public boolean linearkomb; 
	
	public PanelDiagramm diagramm;

	/**
	 * Fills both solver slots, so odeSolver must already hold an array of length two or more;
	 * otherwise this throws.
	 */
	public void initodesolver() {
		odeSolver[0] = new ODESolver();
		odeSolver[0].setMaxSteps(DEFAULT_MAXSTEPS);
		odeSolver[0].setTOL(DEFAULT_TOL);
		odeSolver[1] = new ODESolver();
		odeSolver[1].setMaxSteps(DEFAULT_MAXSTEPS);
		odeSolver[1].setTOL(DEFAULT_TOL);
	}

	protected void initComponents() {
		super.initComponents();
		
		panelnav.enableTheoryButton(false);

		panelnav
		.setStrcopyright(Messages.getString(
				BUNDLE_NAME, "AppletSchwingung.2"));
		panelnav
		.setStrauthor(Messages.getString(
				BUNDLE_NAME, "AppletSchwingung.3"));
		panelnav.setHome("../indexAnd.html");
		mathpanel2D = new MathPanel2D();
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		masstab = new Axes2D();
		axes = new Axes2D();
		
		this.basis = new PhysicBase2D[4];// 4 Befestigungen

		this.masse = new DragableMass2D[3]; // maximal 3 Massen

		this.feder = new PhysicFeder2D[4]; // 4 Federn
		this.slow = 1;

		this.m = 0;
		this.massen = 0;
		this.linearkomb = false;

		
		
		// Allocated before the diagram and command panels receive this applet, but the slots stay
		// null until initodesolver runs below.
		odeSolver = new ODESolver[2];
		diagramm = new PanelDiagramm(this);
		panelcommand = new PanelCommand(this);
		

	

		initodesolver();

		mathpanel2D.setToolTipText("");
		mathpanel2D.setListenForDragAndDrop(true);
		mathpanel2D.setListenForClicks(true);
	
		
		masstab.setVisible(false);
		mathpanel2D.add(masstab);
        
		for (int i = 0; i < 4; i++) {

			this.basis[i] = new PhysicBase2D();
			basis[i].enableToolTip(true);
			basis[i].setVisible(false);
			basis[i].setColor(Color.black);
			mathpanel2D.add(basis[i]);
		}
		// Bases alternate WEST and EAST, so pairs 0/1 and 2/3 each have one anchor on each side.
		basis[0].setOrientation(PhysicBase2D.WEST);
		basis[1].setOrientation(PhysicBase2D.EAST);
		basis[2].setOrientation(PhysicBase2D.WEST);
		basis[3].setOrientation(PhysicBase2D.EAST);

		for (int i = 0; i < 3; i++) {
			masse[i] = new DragableMass2D();
			masse[i].enableToolTip(true);
			masse[i].setVisible(false);
			masse[i].setColor(Color.black);
			masse[i].enableFixationEast(true);
			masse[i].enableFixationWest(true);
			mathpanel2D.add(masse[i]);
		}

		for (int i = 0; i < 4; i++) {
			feder[i] = new PhysicFeder2D();
			feder[i].setColor(Color.black);
			feder[i].setVisible(false);
			mathpanel2D.add(feder[i]);
		}

		
		this.split.setDividerSize(10);
		this.split.setOneTouchExpandable(true);

		
		
		// In a vertical split the first added component goes on top, so the masses sit above the
		// diagram.
		split.add(mathpanel2D);
		split.add(diagramm.mathPanel2D);
		
		// A weight of 0.25 gives the top panel a quarter of any extra height when the split is
		// resized.
		split.setResizeWeight(0.25);
		
				
		super.setMainPanel(split);
					
		
		
		super.setControlPanel(new PanelCommand(this));
		
			
	}
	
	public static void main(String[] args) {
		AppletBase.runmain( new AppletSchwingung(),Messages.getString(
				BUNDLE_NAME, "AppletSchwingung.1"));
	}

}
