/*
 * A small navigator panel that controls which region a separate graph panel (mathPanel2dGraph)
 * shows. Its own MathPanel2D copies the graph's coordinate limits and draws a red point at their
 * centre. Clicking the navigator centres the graph window on the clicked point. The buttons zoom
 * by SCALEFAKTOR, move the centre to the origin, fit the window to the graphs given through
 * setGraph, or clear the diagram. yMin and yMax cache the graph's vertical limits between calls.
 * Button handling waits on main.diagramm.isReady and holds that flag false while the limits
 * change.
 */
package uibk.applets.schwingung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.draw2d.objects.MathPoint2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.lang.RepaintThread;
import uibk.mtk.math.Rounder;
import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.ButtonNoFocus;
import uibk.mtk.swing.base.MPanel;

public class PanelSkale extends MPanel implements ActionListener {

	public final AppletSchwingung main;
	
	private final MathPanel2D mathPanel2D=new MathPanel2D(); 
	private MathPanel2D mathPanel2dGraph;
	private Axes2D axes;
	private static final int SIZEX=150;
	private static final int SIZEY=130;
	private MathPoint2D point;

	private ButtonNoFocus buttonBothZoomIn, buttonBothZoomOut;
	/**
	 * Each zoom step multiplies (out) or divides (in) the half-ranges by this factor, e.g. a y
	 * half-range of 4 becomes 5.2 or about 3.08.
	 */
	private static final double SCALEFAKTOR=1.3;
	/**
	 * When true, zoom and centring act on both axes. When false, the graph's x limits are kept and
	 * y is made symmetric about zero. Set only by setEnabledXY.
	 */
	private boolean scaleXY=true;
	private Button buttonNull;
	
	/**
	 * Graphs read by autoskale; stays null until setGraph is called, and then autoskale does
	 * nothing.
	 */
	private Graph2D[] graph;
	
	/**
	 * Cached vertical limits of the graph scene. Zooming and autoskale compute the y half-range
	 * from these, not from the navigator scene.
	 */
	protected double yMin , yMax;
	
	public PanelSkale(AppletSchwingung main,MathPanel2D mathPanel2D,RepaintThread repaintThread){	
		this.main=main;
		this.mathPanel2dGraph=mathPanel2D;

		initComponents();
	}

	/**
	 * Baut die Oberflaeche des Panels auf und uebernimmt die Y-Grenzen
	 * des Graphen.
	 */
	private void initComponents() {

		setLayout(new BorderLayout());

		this.add(createPanelCenter(),BorderLayout.WEST);
		this.add(createPanelOption(),BorderLayout.CENTER);
	
		// Read after the components are built, so the graph panel's scene must already have its
		// limits when this constructor runs.
		yMin=mathPanel2dGraph.getScene2d().getYmin();
		yMax=mathPanel2dGraph.getScene2d().getYmax();
	}

	private MPanel createPanelCenter() {

		MPanel panelCenter = new MPanel();
		panelCenter.setLayout(new BorderLayout());
		panelCenter.setMaximumSize(new Dimension(SIZEX,SIZEY));
		panelCenter.setPreferredSize(new Dimension(SIZEX,SIZEY));
		panelCenter.setMinimumSize(new Dimension(SIZEX,SIZEY));		
		TitledBorder b=BorderFactory.createTitledBorder(
				Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.1"));			
		b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
		panelCenter.setBorder(b);
		
		point=new MathPoint2D();
		point.setColor(Color.red);
		point.setVisible(true);
		point.setRadius(5);
		mathPanel2D.add(point);
		
		axes=new Axes2D();
		axes.setVisible(true);
		axes.setColor(Color.black);
		axes.setStyleXAxis(Axes2D.AXES_STYLE_NOTICKS);
		axes.setStyleYAxis(Axes2D.AXES_STYLE_NOTICKS);
		mathPanel2D.add(axes);
		
		mathPanel2D.getScene2d().enableRoundX(false);
		mathPanel2D.getScene2d().enableRoundY(false);
    mathPanel2D.getScene2d().setEdge(0);

		mathPanel2D.addMouseListener(new MyMouseListener(this));
		mathPanel2D.addMouseMotionListener(new MyMouseMotionListener(this));
		mathPanel2D.setToolTipText(
				Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZomm.7"));			
		panelCenter.add(mathPanel2D,BorderLayout.CENTER);

		return panelCenter;
	}

	private MPanel createPanelOption() {
		
		MPanel panelOption = new MPanel();
		panelOption.setLayout(new BorderLayout());

		panelOption.add(createPaneOptions(),BorderLayout.NORTH);
		panelOption.add(createPanelSkale(),BorderLayout.CENTER);
		
		return panelOption;
	}
	
	private MPanel createPanelSkale() {
		
		MPanel panelSkale = new MPanel();
		TitledBorder b=BorderFactory.createTitledBorder(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.2"));		 
		b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
		panelSkale.setBorder(b);
		
		Border emptyB=BorderFactory.createEmptyBorder(0,0,5,5);
		URL urlIconPlus=getClass().getResource("/uibk/mtk/swing/res/plus.gif");
		URL urlIconMinus=getClass().getResource("/uibk/mtk/swing/res/minus.gif");

		//XY-ZoomIn
		buttonBothZoomIn=new ButtonNoFocus(new ImageIcon(urlIconPlus));
		buttonBothZoomIn.setActionCommand("bothzoomin");
		buttonBothZoomIn.addActionListener(this);
		buttonBothZoomIn.setBorder(emptyB);
		
		//XY-ZoomOut
		buttonBothZoomOut=new ButtonNoFocus(new ImageIcon(urlIconMinus));
		buttonBothZoomOut.setActionCommand("bothzoomout");
		buttonBothZoomOut.addActionListener(this);
		buttonBothZoomOut.setBorder(emptyB);
		
		// The zoom buttons stay disabled until setEnabledXY is called, which turns them on
		// whatever its argument is.
		buttonBothZoomIn.setEnabled(false);
		buttonBothZoomOut.setEnabled(false);

		panelSkale.add(buttonBothZoomIn);
		panelSkale.add(buttonBothZoomOut);
					
		return panelSkale;
	}
	
	private MPanel createPaneOptions() {

		MPanel panelSetCenter = new MPanel();
		panelSetCenter.setLayout(new BorderLayout());
		panelSetCenter.setBorder(BorderFactory.createEmptyBorder(4,4,10,4));

		
		//setzt den Punkt auf (0,0) zurueck
		buttonNull=new Button(
				Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.3"));
		buttonNull.setActionCommand("setCenter");
		buttonNull.addActionListener(this);

		//loeschen die gezeichnete FUnktionen
		Button buttonLoeschen=new Button(
				Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.10"));
		buttonLoeschen.setActionCommand("loeschen");
		buttonLoeschen.addActionListener(this);

		Button buttonAll=new Button(
				Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.11"));
		buttonAll.setActionCommand("all");
		buttonAll.addActionListener(this);
		
		panelSetCenter.add(buttonLoeschen,BorderLayout.NORTH);
		panelSetCenter.add(buttonNull,BorderLayout.CENTER);
		panelSetCenter.add(buttonAll,BorderLayout.SOUTH);
		
		return panelSetCenter;
	}


	/**
	 * Verwaltet die Knoepfe des Panels mit Standard-Buttons.
	 */
	public void actionPerformed(ActionEvent ev) {

		// Start time for the 5000 ms limit on waiting for the diagram below.
		long time = System.currentTimeMillis();
	
		// Spins until the diagram reports ready, then clears the flag while the limits change and
		// sets it again before returning. If the diagram is not ready within 5000 ms, the event is
		// dropped without any change.
		for (;;) {

			if (main.diagramm.isReady) {
				main.diagramm.isReady = false;
			
				// Runs first so that the yMin/yMax it sets, and in scaleXY mode the graph limits,
				// feed the range computed next.
				if(ev.getActionCommand().equals("all"))
					autoskale();
								
				Scene2D scene2dGraph = mathPanel2dGraph.getScene2d();
				Scene2D scene2d = mathPanel2D.getScene2d();
				
				// The centre comes from the navigator's minimum plus the half-range. The navigator
				// mirrors the graph limits, so this is the graph's centre: e.g. xmin -2 and x
				// range 8 give xRange 4 and x 2.
				double xRange= scene2dGraph.getCoordinates().getXRange()/2;
				double yRange= (yMax-yMin)/2;
				
				double x=scene2d.getXmin()+xRange;
				double y=scene2d.getYmin()+yRange;

				if(ev.getActionCommand().equals("bothzoomout")){
					yRange=yRange*SCALEFAKTOR;
					if(scaleXY==true)
						xRange=xRange*SCALEFAKTOR;					
					main.mathpanel2D.report(
							Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.6"));
				}
				if(ev.getActionCommand().equals("bothzoomin")){
					yRange=yRange*(1/SCALEFAKTOR);
					if(scaleXY==true)
						xRange=xRange*(1/SCALEFAKTOR);					
					main.mathpanel2D.report(
							Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.5"));
				}
				
				// Keeps the current half-ranges and only moves the centre to (0,0).
				if(ev.getActionCommand().equals("setCenter")){
					x=0;
					y=0;
					report(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.1")+": ",x,y);					
					main.mathpanel2D.report(
							Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.3"));										
				}
				
				// Example for the else branch: yMin -3 and yMax 5 give yRange 4, so y runs from -4
				// to 4 while x keeps the graph's limits.
				if (scaleXY == true) {
					neuZeichnen(x - xRange, x + xRange, y -yRange,
							y + yRange);
				} else {
					neuZeichnen(scene2dGraph.getXmin(),
							scene2dGraph.getXmax(),-yRange,yRange);
				}
				
				// Clearing happens after the redraw and while isReady is still false.
				if(ev.getActionCommand().equals("loeschen"))
					loeschen();
				main.diagramm.isReady=true;
				return;
			}				
			
			if (System.currentTimeMillis() - time > 5000) {
				return;
			}
		}
	}

	
	private void loeschen(){

		main.diagramm.clear();
		main.mathpanel2D.report(
				Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.4"));				
	}
	
	/**
	 * Skaliert die Scene automatisch auf die groesste vorhandene Funktion .
	 * 
	 */
	private void autoskale() {

		// Needs a non-empty array. Only the first graph's point count is checked; with two or
		// fewer points the window is left as it is.
		if (graph == null || graph[0].getNumberPoints() <= 2)
			return;

		// Grows the first graph's bounding box to the union of all graphs' boxes.
		CoordinateRect2D limitsC = graph[0].getLimits();
		CoordinateRect2D tmplimits;

		for (int i = 1; i < graph.length; i++) {
			tmplimits = graph[i].getLimits();
			if (tmplimits.xmin < limitsC.xmin)
				limitsC.xmin = tmplimits.xmin;

			if (tmplimits.xmax > limitsC.xmax)
				limitsC.xmax = tmplimits.xmax;

			if (tmplimits.ymin < limitsC.ymin)
				limitsC.ymin = tmplimits.ymin;

			if (tmplimits.ymax > limitsC.ymax)
				limitsC.ymax = tmplimits.ymax;
		}

		// Makes the window square using the larger range, starting from ymin and xmin. E.g. x
		// 0..10 and y -2..3 give y -2..8. If y spans 12, then x becomes 0..12.
		if (scaleXY == true) {
			if (limitsC.getXRange() > limitsC.getYRange()) {
				yMin = limitsC.ymin;
				yMax = yMin + limitsC.getXRange();
			} else {
				yMin = limitsC.ymin;
				yMax = yMin + limitsC.getYRange();
				limitsC.xmax = limitsC.xmin + limitsC.getYRange();
			}
			mathPanel2dGraph.getScene2d().setLimits(limitsC.xmin,
					limitsC.xmax, yMin, yMax);
			// The graph limits are set here without a recompute. actionPerformed then calls
			// neuZeichnen, which recomputes.
			copyCoordinates();
		} else {
			// Only the cached y limits change, symmetric about zero by the larger magnitude, e.g.
			// ymin -6 and ymax 4 give -6..6. actionPerformed then applies them as -yRange..yRange.
			if (Math.abs(limitsC.ymax) > Math.abs(limitsC.ymin)) {
				yMax = limitsC.ymax;
				yMin = -limitsC.ymax;
			} else {
				yMax = -limitsC.ymin;
				yMin = limitsC.ymin;
			}

		}
		main.mathpanel2D.report(Messages.getString(
				AppletSchwingung.BUNDLE_NAME, "PanelZoom.7"));
	}

	/**
	 * setzt Zeichne-Gebiet auf die eingegebene Werte
	 * 
	 * @param xmin kleinste X-Koordinate
	 * @param xmax groesste X-Koordinate
	 * @param ymin kleinste Y-Koordinate;
	 * @param ymax groesste Y-Koordinate
	 */
	private void neuZeichnen(double xmin, double xmax, double ymin, double ymax) {

		// After setting the limits, yMin/yMax are read back from the scene so the cache matches
		// what it holds. The recompute request comes before the navigator is resynchronised.
		mathPanel2dGraph.getScene2d().setLimits(xmin, xmax, ymin, ymax);

		yMin = mathPanel2dGraph.getScene2d().getYmin();
		yMax = mathPanel2dGraph.getScene2d().getYmax();
		mathPanel2dGraph.requestRecompute(true);

		copyCoordinates();
	}

	/**
	 * Sets the navigator scene to the graph scene's coordinates, so the red point marks the centre
	 * of the current graph window. Public so callers can resync after changing the graph limits
	 * themselves.
	 */
	public void copyCoordinates() {
	
		Scene2D scene2dGraph = mathPanel2dGraph.getScene2d();
		Scene2D scene2d = mathPanel2D.getScene2d();

		scene2d.setLimits(scene2dGraph.getCoordinates());
		point.setX(scene2dGraph.getXmin() + (scene2dGraph.getXRange()) / 2);
		point.setY(scene2dGraph.getYmin() + (scene2dGraph.getYRange()) / 2);
		mathPanel2D.repaint();
	}

	/**
	 * The argument switches the centre button, the navigator's visibility and the scaleXY mode
	 * together. The y cache is refreshed from the graph scene at the same time.
	 */
	public void setEnabledXY(boolean enabled) {
	
		axes.setVisible(true);
		buttonNull.setEnabled(enabled);
		mathPanel2D.setVisible(enabled);
		scaleXY = enabled;
		yMin = mathPanel2dGraph.getScene2d().getYmin();
		yMax = mathPanel2dGraph.getScene2d().getYmax();

		buttonBothZoomIn.setEnabled(true);
		buttonBothZoomOut.setEnabled(true);
	}

	/**
	 * Both coordinates pass through Rounder.roundNumPlaces with 1 place before being shown in the
	 * main panel's report line.
	 */
	private void report(String text, double x, double y) {
	
		x=Rounder.roundNumPlaces(x,1);
		y=Rounder.roundNumPlaces(y,1);
		main.mathpanel2D.report(text + "(x,y)=( " + x + " , " + (y) + " )");
	}

	private static class MyMouseListener extends MouseAdapter {
		final PanelSkale skale;

		MyMouseListener(PanelSkale skale){
			this.skale=skale;
		}

		/**
		 * Ignored while the panel is disabled. Keeps the graph's current half-ranges on both axes,
		 * taken from the graph scene rather than the y cache, and centres them on the clicked
		 * point. Unlike the buttons, it does not wait on isReady.
		 */
		public void mouseClicked(MouseEvent ev) {

			if (!skale.isEnabled())
				return;

			Scene2D scene2dGraph = skale.mathPanel2dGraph.getScene2d();
			Scene2D scene2d = skale.mathPanel2D.getScene2d();
			double xRange= scene2dGraph.getCoordinates().getXRange()/2;
			double yRange= scene2dGraph.getCoordinates().getYRange()/2;
			
			double x = scene2d.pixelToX(ev.getX());
			double y = scene2d.pixelToY(ev.getY());
			
			skale.point.setVisible(true);
			skale.point.setX(x);
			skale.point.setY(y);
			
			skale.neuZeichnen(x - xRange, x + xRange, y - yRange,
				y + yRange);
			skale.report(Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelZoom.1")
				+ ": ", x, y);
		}
	}

	private static class MyMouseMotionListener extends MouseMotionAdapter {

		final PanelSkale skale;

		MyMouseMotionListener(PanelSkale skale){
			this.skale=skale;
		}

		/**
		 * Shows the navigator coordinates under the cursor, with an empty prefix, and changes
		 * nothing.
		 */
		public void mouseMoved(MouseEvent ev) {

			if (!skale.isEnabled())
				return;

			Scene2D scene2d = skale.mathPanel2D.getScene2d();
			double x = scene2d.pixelToX(ev.getX());
			double y = scene2d.pixelToY(ev.getY());
			skale.report("", x, y);
		}

	}
	
	//###########Getter&Setter##################

	public void setGraph(Graph2D[] graph) {
		// The array is stored as passed and is read later by autoskale.
		this.graph=graph;
	}
}
