/*
 * Turns button and menu commands from the command panel into actions on the oscillation applet.
 * The main one is building a new run: neu reads the spring, mass, damping and position fields and
 * writes them into a fresh Schwingung. It then turns them into first-order ODE strings for the
 * solvers and shows the matching bodies. start, stop and the diagram commands then act on that
 * run. The neuStart flag ties the steps together: it stays true until neu has fully succeeded, so
 * start is only reached after a valid set of inputs.
 */
package uibk.applets.schwingung;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Interval;
import uibk.mtk.math.Rounder;
import uibk.mtk.math.functions.ParsedFunction;
import uibk.mtk.math.parsing.Misc;
import uibk.mtk.math.parsing.ODEParser;

public class InteractionControl implements ActionListener {
	AppletSchwingung main;
	PanelCommand panelcommand;
	boolean neuStart=true;
	/**
	 * Bounds per definition text field, indexed like get(i): positiv, right (upper) and left
	 * (lower) are passed unchanged to Misc.parseDoubleValue, and null means no limit of that kind.
	 * Positions 3, 7 and 11 are capped at 100 and dampings 4, 8 and 12 start at 0. Index 13, the
	 * cubic coefficient, has no bound and may be negative.
	 */
	Boolean positiv[]={true,true,true,null,null,true,true,null,null,true,true,null,null,null};
	Double right[]={null,null,null,100.0,null,null,null,100.0,null,null,null,100.0,null,null};
	Double left[]={null,null,null,null,0.0,null,null,null,0.0,null,null,null,0.0,null};
	double a,b;
	public int solve=0;
	public double C[][];
	/**
	 * Set by get on a parse failure; only the cubic branch of neu reads it, because there a
	 * negative result is a legal value and cannot signal the error.
	 */
	boolean eingabefehler=false;

	public InteractionControl (AppletSchwingung main,PanelCommand panelcommand) {
		this.main=main;
		this.panelcommand=panelcommand;
	}

	/**
	 * Parses definition field i under its bounds, with the message key 30+2i naming the field in
	 * errors (field 3 uses key 62). On failure it reports the error and returns -1, which callers
	 * read as "abort" by testing for a negative result.
	 */
	private double get(int i) {
		try {
			String text=panelcommand.paneldef.text[i].getText();
			return Misc.parseDoubleValue(text,
					Messages.getString(AppletSchwingung.BUNDLE_NAME, "PanelDef.".concat(Integer.toString(30+i*2))),
					left[i],right[i],positiv[i]);
		} catch (Exception e) {
			eingabefehler=true;
			main.mathpanel2D.reportError(Messages.getString(AppletSchwingung.BUNDLE_NAME, "InteractionControl.1"),e);
			return -1;
		}
	}

	/**
	 * Reads one linear-combination coefficient without bounds; a bad entry is reported but yields
	 * 0, so neu keeps going with that coefficient.
	 */
	private double getlinear(int i) {
		try {
			String text=panelcommand.paneloption.text[i].getText();
			return Misc.parseDoubleValue(text, null, null, null, null);
		} catch (Exception e) {
			main.mathpanel2D.reportError(Messages.getString(AppletSchwingung.BUNDLE_NAME, "InteractionControl.1"),e);
			return 0;
		}
	}

	/**
	 * Parses the right-hand sides f with variable names v and installs them in solver i; false
	 * means the caller must abandon neu.
	 */
	private boolean setFunction(String f[], char v[], int i) {
		try {
			ParsedFunction h = ODEParser.parse(f, v,true);
			main.odeSolver[i].setDGL(h);
		}
		catch (Exception e) {
			main.mathpanel2D.reportError(Messages.getString(AppletSchwingung.BUNDLE_NAME, "InteractionControl.1"),e);
			return false;
		}
		return true;
	}

	/**
	 * neuStart is cleared here so a later "stop" is accepted.
	 */
	public void start() {
		main.mathpanel2D.report(Messages.getString(AppletSchwingung.BUNDLE_NAME, "InteractionControl.2"));
		main.schwingung.start();
		main.diagramm.start();
		neuStart=false;
	}

	public void stop() {
		main.schwingung.stop();
		main.diagramm.stop();
		main.mathpanel2D.report(Messages.getString(AppletSchwingung.BUNDLE_NAME, "InteractionControl.3"));
	}

	/**
	 * Rebuilds the whole run from the current fields. Any early return leaves neuStart true, so
	 * actionPerformed does not call start afterwards.
	 */
	public void neu() {
		main.diagramm.stop();
		neuStart=true;
		main.m=main.massen;
		Scene2D scene2d=main.mathpanel2D.getScene2d();
		scene2d.setXInterval(new Interval(-10.0,110.0));
		// The cubic setup gets a taller view than the chain setups.
		if (main.massen==4) scene2d.setYInterval(new Interval(-10.0,150.0));
		else scene2d.setYInterval(new Interval(-10.0,130.0));
		main.masstab.setVisible(true);
		main.masstab.setVisibilityXAxis(true);
		main.masstab.setVisibilityYAxis(false);

		main.schwingung=new Schwingung(main);
		main.schwingung.setDelay(10);
		main.schwingung.setSlowDownTime(1);

		// In linear-combination mode only the first phase checkbox is offered, matching the single
		// graph passed to diagramm.neu(1) below.
		if (main.linearkomb) {
			panelcommand.paneloption.cmasse[0].setEnabled(true);
			panelcommand.paneloption.cmasse[0].setSelected(true);
			panelcommand.paneloption.cmasse[1].setEnabled(false);
			panelcommand.paneloption.cmasse[1].setSelected(false);
			panelcommand.paneloption.cmasse[2].setEnabled(false);
			panelcommand.paneloption.cmasse[2].setSelected(false);
		} else {
			switch (main.massen) {
			case 1:
				panelcommand.paneloption.cmasse[0].setEnabled(true);
				panelcommand.paneloption.cmasse[0].setSelected(true);
				panelcommand.paneloption.cmasse[1].setEnabled(false);
				panelcommand.paneloption.cmasse[1].setSelected(false);
				panelcommand.paneloption.cmasse[2].setSelected(false);
				panelcommand.paneloption.cmasse[2].setEnabled(false);
				break;
			case 2:
				panelcommand.paneloption.cmasse[0].setEnabled(true);
				panelcommand.paneloption.cmasse[0].setSelected(true);
				panelcommand.paneloption.cmasse[1].setEnabled(true);
				panelcommand.paneloption.cmasse[1].setSelected(true);
				panelcommand.paneloption.cmasse[2].setSelected(false);
				panelcommand.paneloption.cmasse[2].setEnabled(false);
				break;
			case 3:
				panelcommand.paneloption.cmasse[0].setEnabled(true);
				panelcommand.paneloption.cmasse[0].setSelected(true);
				panelcommand.paneloption.cmasse[1].setEnabled(true);
				panelcommand.paneloption.cmasse[1].setSelected(true);
				panelcommand.paneloption.cmasse[2].setEnabled(true);
				panelcommand.paneloption.cmasse[2].setSelected(true);
				break;
			case 4:
				panelcommand.paneloption.cmasse[0].setEnabled(true);
				panelcommand.paneloption.cmasse[0].setSelected(true);
				panelcommand.paneloption.cmasse[1].setEnabled(true);
				panelcommand.paneloption.cmasse[1].setSelected(true);
				panelcommand.paneloption.cmasse[2].setSelected(false);
				panelcommand.paneloption.cmasse[2].setEnabled(false);
				break;
			}
		}

		// Cubic mode uses one mass with spring k[0] and damping; its position field is turned into
		// a displacement from the rest point at 50.
		if (main.massen==4) {
			main.diagramm.neu(2);
			double abstand=50.0;
			if ((main.schwingung.masse[0]=get(0))<0) return;
			if ((main.schwingung.k[0]=get(1))<0) return;
			if ((main.schwingung.auslenk[0]=get(3)-abstand)<-abstand) return;
			if ((main.schwingung.dämpf[0]=get(4))<0) return;

			eingabefehler=false;
			// Reset the flag first, because get(13) may legitimately return a negative number.
			main.schwingung.kubisch=get(13);
			if (eingabefehler) return;

		} else {
			if (main.linearkomb) {
				main.schwingung.linear[0]=getlinear(0);
				main.schwingung.linear[1]=getlinear(1);
				main.schwingung.linear[2]=getlinear(2);
				main.diagramm.neu(1);
			} else main.diagramm.neu(main.m);
			// Rest position of mass i+1 is abstand*(i+1), spacing the masses evenly over 0..100.
			// Example: with one mass, abstand is 50, so an entered position of 60 becomes
			// displacement 10.
			double abstand=100/(1+main.m);
			if ((main.schwingung.masse[0]=get(0))<0) return;
			if ((main.schwingung.k[0]=get(1))<0) return;
			if ((main.schwingung.k[1]=get(2))<0) return;
			if ((main.schwingung.dämpf[0]=get(4))<0) return;
			// Fields come in groups of four per extra mass: mass at 4i+5, next spring at 4i+6,
			// position at 4i+7 (read below) and damping at 4i+8. For example, the second mass uses
			// 5, 6, 7 and 8, and its spring lands in k[i+2].
			for (int i=0; i<(main.m-1); i++) {
				if ((main.schwingung.masse[i+1]=get(4*i+5))<0) return;
				if ((main.schwingung.k[i+2]=get(4*i+6))<0) return;
				if ((main.schwingung.dämpf[i+1]=get(4*i+8))<0) return;
			}

			if (main.m==1) {
				if ((main.schwingung.auslenk[0]=get(3)-abstand)<-abstand) return;
			}

			if (main.m==2) {
				for (int i=0; i<2; i++) {
					// A displacement may not exceed min(1, smallest mass)*abstand/2. The message
					// therefore gives the allowed position interval around the rest point
					// abstand*(i+1).
					if (Math.abs(main.schwingung.auslenk[i]=get(4*i+3)-abstand*(i+1))>Math.min(1,Math.min(main.schwingung.masse[0],main.schwingung.masse[1]))*abstand/2) {
						main.mathpanel2D.reportError("Die Position ".concat(Integer.toString(i+1)).concat(" muss im Intervall [").concat(Double.toString(abstand*(i+1)-Math.min(1,Math.min(main.schwingung.masse[0],main.schwingung.masse[1]))*abstand/2)).concat(",").concat(Double.toString(abstand*(i+1)+Math.min(1,Math.min(main.schwingung.masse[0],main.schwingung.masse[1]))*abstand/2)).concat("] liegen"));
						return;
					}
				}
			}

			if (main.m==3) {
				for (int i=0; i<3; i++) {
					if (Math.abs(main.schwingung.auslenk[i]=get(4*i+3)-abstand*(i+1))>Math.min(1,Math.min(main.schwingung.masse[0],Math.min(main.schwingung.masse[1],main.schwingung.masse[2])))*abstand/2) {
						main.mathpanel2D.reportError("Die Auslenkung ".concat(Integer.toString(i+1)).concat(" muss im Intervall [").concat(Double.toString(abstand*(i+1)-Math.min(1,Math.min(main.schwingung.masse[0],Math.min(main.schwingung.masse[1],main.schwingung.masse[2])))*abstand/2)).concat(",").concat(Double.toString(abstand*(i+1)+Math.min(1,Math.min(main.schwingung.masse[0],Math.min(main.schwingung.masse[1],main.schwingung.masse[2])))*abstand/2)).concat("] liegen"));
						return;
					}
				}
			}

		}

		String f[]={};
		String g[]={};

		switch (main.massen) {
		case 1:
			main.position=new double[2];
			main.position[0]=main.schwingung.auslenk[0];
			main.position[1]=0;
			f=new String[2];
			f[0]=new String("z");
			// One mass between two walls: w is displacement, z velocity, and z' = -((k0+k1)*w +
			// d*z)/m. The state vector is position then velocity, starting at rest.
			f[1]=new String("-1/".concat(Double.toString(main.schwingung.masse[0])).concat("*(w*(").concat(Double.toString(main.schwingung.k[0])).concat("+").concat(Double.toString(main.schwingung.k[1])).concat(")+z*").concat(Double.toString(main.schwingung.dämpf[0])).concat(")"));
			main.v=new char[2];
			main.v[0]='w';
			main.v[1]='z';
			if (!setFunction(f, main.v,0)) return;
			break;
		case 2:
			main.position=new double[4];
			main.position[0]=main.schwingung.auslenk[0];
			main.position[1]=main.schwingung.auslenk[1];
			main.position[2]=0;
			main.position[3]=0;
			f=new String[4];
			f[0]=new String("a");
			f[1]=new String("b");
			// c and d are the displacements and a and b the velocities. The shared spring k[1]
			// couples the two masses through the -d*k1 and -c*k1 terms.
			f[2]=new String("-1/".concat(Double.toString(main.schwingung.masse[0])).concat("*((").concat(Double.toString(main.schwingung.k[0])).concat("+").concat(Double.toString(main.schwingung.k[1])).concat(")*c-d*").concat(Double.toString(main.schwingung.k[1])).concat("+a*").concat(Double.toString(main.schwingung.dämpf[0])).concat(")"));
			f[3]=new String("-1/".concat(Double.toString(main.schwingung.masse[1])).concat("*((").concat(Double.toString(main.schwingung.k[2])).concat("+").concat(Double.toString(main.schwingung.k[1])).concat(")*d-c*").concat(Double.toString(main.schwingung.k[1])).concat("+b*").concat(Double.toString(main.schwingung.dämpf[1])).concat(")"));
			// The variable order matches main.position: both displacements first, then both
			// velocities, which is also the order of f.
			main.v=new char[4];
			main.v[0]='c';
			main.v[1]='d';
			main.v[2]='a';
			main.v[3]='b';
			if (!setFunction(f, main.v,0)) return;
			break;
		case 3:
			main.position=new double[6];
			main.position[0]=main.schwingung.auslenk[0];
			main.position[1]=main.schwingung.auslenk[1];
			main.position[2]=main.schwingung.auslenk[2];
			main.position[3]=0;
			main.position[4]=0;
			main.position[5]=0;
			f=new String[6];
			f[0]=new String("a");
			f[1]=new String("b");
			f[2]=new String("c");
			f[3]=new String("-1/".concat(Double.toString(main.schwingung.masse[0])).concat("*((").concat(Double.toString(main.schwingung.k[0])).concat("+").concat(Double.toString(main.schwingung.k[1])).concat(")*d-e*").concat(Double.toString(main.schwingung.k[1])).concat("+a*").concat(Double.toString(main.schwingung.dämpf[0])).concat(")"));
			// Written with the sign moved inside. This expands to -((k1+k2)*e - k1*d - k2*f +
			// damping*b)/m2, so the middle mass feels both neighbouring springs.
			f[4]=new String("1/".concat(Double.toString(main.schwingung.masse[1])).concat("*(").concat(Double.toString(main.schwingung.k[1])).concat("*d-e*(").concat(Double.toString(main.schwingung.k[2])).concat("+").concat(Double.toString(main.schwingung.k[1])).concat(")+f*").concat(Double.toString(main.schwingung.k[2]))).concat("-b*".concat(Double.toString(main.schwingung.dämpf[1])).concat(")"));
			f[5]=new String("-1/".concat(Double.toString(main.schwingung.masse[2])).concat("*((").concat(Double.toString(main.schwingung.k[2])).concat("+").concat(Double.toString(main.schwingung.k[3])).concat(")*f-e*").concat(Double.toString(main.schwingung.k[2])).concat("+c*").concat(Double.toString(main.schwingung.dämpf[2])).concat(")"));
			main.v=new char[6];
			main.v[0]='d';
			main.v[1]='e';
			main.v[2]='f';
			main.v[3]='a';
			main.v[4]='b';
			main.v[5]='c';
			if (!setFunction(f, main.v, 0)) return;
			break;
		case 4:
			main.position=new double[2];
			main.position[0]=main.schwingung.auslenk[0];
			main.position[1]=0;
			f=new String[2];
			f[0]=new String("z");
			// Linear reference system with stiffness 2*k0, solved by solver 0.
			f[1]=new String("-(2*".concat(Double.toString(main.schwingung.k[0])).concat("*w+z*").concat(Double.toString(main.schwingung.dämpf[0])).concat(")/").concat(Double.toString(main.schwingung.masse[0])));

			main.position1=new double[2];
			main.position1[0]=main.schwingung.auslenk[0];
			main.position1[1]=0;
			g=new String[2];
			g[0]=new String("z");
			// The same system with an added kubisch*w^3 restoring term, solved by solver 1 from
			// the same initial state, so both curves can be compared.
			g[1]=new String("-(".concat(Double.toString(main.schwingung.kubisch)).concat("*w^3").concat("+2*").concat(Double.toString(main.schwingung.k[0])).concat("*w").concat("+").concat(Double.toString(main.schwingung.dämpf[0])).concat("*z)/").concat(Double.toString(main.schwingung.masse[0])));

			main.v=new char[2];
			main.v[0]='w';
			main.v[1]='z';
			if (!setFunction(f, main.v, 0)) return;
			if (!setFunction(g, main.v, 1)) return;
			break;
		}
		// Starts and stops the new Schwingung, then spins until isStop reports true before showing
		// the bodies.
		main.schwingung.start();
		main.schwingung.stop();
		while (!main.schwingung.isStop()) {;}
		boolean enable=true;
		// The cubic view shows all four bases, two masses and springs 0 to 3, and hides the third
		// mass.
		if (main.massen==4) {
			for (int i=0; i<4; i++) main.basis[i].setVisible(enable);
			for (int i=0; i<2; i++) {
				main.masse[i].setVisible(enable);
				main.feder[i].setVisible(enable);
				main.feder[i+2].setVisible(enable);
			}
			main.masse[2].setVisible(false);
		} else {
			main.basis[0].setVisible(enable);
			main.basis[1].setVisible(enable);
			main.basis[2].setVisible(false);
			main.basis[3].setVisible(false);
			main.feder[0].setVisible(enable);
			// enable turns false right after mass number massen, so massen masses and springs
			// 0..massen stay visible. For example, with two masses, masse[2] and feder[3] are
			// hidden.
			for (int i=0; i<3; i++) {
				main.masse[i].setVisible(enable);
				main.feder[i+1].setVisible(enable);
				if (main.massen==(i+1)) enable=false;
			}
		}

		main.mathpanel2D.report(Messages.getString(AppletSchwingung.BUNDLE_NAME, "InteractionControl.4"));
		neuStart=false;
		// Slow-motion is reset to 1, the same slow-down time neu gave the new Schwingung.
		panelcommand.paneloption.zeitlupe.setValue(1);

	}

	/**
	 * Dispatches on the action command string; several branches can run for one event only if
	 * commands share a name, which they do not.
	 */
	public void actionPerformed(ActionEvent ev) {

		if (ev.getActionCommand().equals("start")) {
			// neu may fail and leave neuStart true, so the second test is needed rather than an
			// else.
			if (neuStart) neu();
			if (!neuStart) start();
		}
		if (ev.getActionCommand().equals("stop")) {
			if (!neuStart) stop();
		}
		if (ev.getActionCommand().equals("neu")) {
			// A running simulation is stopped and waited for before neu replaces main.schwingung.
			if (!neuStart) {
				main.schwingung.stop();
				while (!main.schwingung.isStop()) {;}
			}
			neu();
		}

		// Choosing a model only records the mass count and adjusts the panels; nothing is rebuilt
		// until "neu" or "start". The linear-combination option is enabled only for two masses.
		if (ev.getActionCommand().equals("eineMasse")) {
			main.massen=1;
			panelcommand.paneldef.setvisible(1);
			panelcommand.paneloption.setvisible(1);
			panelcommand.paneloption.linkomb.setEnabled(false);
			main.linearkomb=false;
		}
		if (ev.getActionCommand().equals("zweiMassen")) {
			main.massen=2;
			panelcommand.paneldef.setvisible(2);
			panelcommand.paneloption.setvisible(2);
			panelcommand.paneloption.linkomb.setEnabled(true);
			main.linearkomb=false;
		}
		if (ev.getActionCommand().equals("dreiMassen")) {
			main.massen=3;
			panelcommand.paneldef.setvisible(3);
			panelcommand.paneloption.setvisible(3);
			panelcommand.paneloption.linkomb.setEnabled(false);
			main.linearkomb=false;
		}
		if (ev.getActionCommand().equals("kubisch")) {
			main.massen=4;
			panelcommand.paneldef.setvisible(4);
			panelcommand.paneloption.setvisible(1);
			panelcommand.paneloption.linkomb.setEnabled(false);
			main.linearkomb=false;
		}

		if (ev.getActionCommand().equals("linkomb")) {
			if (panelcommand.paneloption.linkomb.isSelected()) main.linearkomb=true;
			else main.linearkomb=false;
		}

		// Uses the parameters of the last neu, not the current fields. M is the matrix in x'' = M
		// x for the undamped two-mass chain. The rows of the inverse eigenvector matrix give the
		// combinations of displacements that move as single modes.
		if (ev.getActionCommand().equals("berechnen")) {
			if (main.massen==2) {
				double M[][]=new double[2][2];
				M[0][0]=-(main.schwingung.k[0]+main.schwingung.k[1])/main.schwingung.masse[0];
				M[0][1]=(main.schwingung.k[1])/main.schwingung.masse[0];
				M[1][0]=(main.schwingung.k[1])/main.schwingung.masse[1];
				M[1][1]=-(main.schwingung.k[2]+main.schwingung.k[1])/main.schwingung.masse[1];

				Matrix A=new Matrix(M,2,2);
				EigenvalueDecomposition eigenvalueComputer=new EigenvalueDecomposition(A);

				Matrix V=eigenvalueComputer.getV();
				V=V.inverse();
				M=V.getArray();

				// Writes row solve into the two coefficient fields, rounded to six places. The row
				// index then toggles, so pressing again shows the other mode.
				for (int i=0; i<2; i++) panelcommand.paneloption.text[i].setText(Double.toString(Rounder.roundNumPlaces(M[solve][i],6)));
				if (solve==0) solve=1;
				else solve=0;
			}
		}

		if (ev.getActionCommand().equals("phase1")) {
			// Clears the diagram, then shows or hides that mass's graph according to its checkbox.
			main.diagramm.clear();
			if (panelcommand.paneloption.cmasse[0].isSelected()) main.diagramm.graph[0].setVisible(true);
			else main.diagramm.graph[0].setVisible(false);
		}
		if (ev.getActionCommand().equals("phase2")) {
			main.diagramm.clear();
			if (panelcommand.paneloption.cmasse[1].isSelected()) main.diagramm.graph[1].setVisible(true);
			else main.diagramm.graph[1].setVisible(false);
		}
		if (ev.getActionCommand().equals("phase3")) {
			main.diagramm.clear();
			if (panelcommand.paneloption.cmasse[2].isSelected()) main.diagramm.graph[2].setVisible(true);
			else main.diagramm.graph[2].setVisible(false);
		}

		// The remaining commands pick which pair of quantities the diagram plots against each
		// other.
		if (ev.getActionCommand().equals("t_x")) main.diagramm.x_t();
		if (ev.getActionCommand().equals("t_v")) main.diagramm.v_t();
		if (ev.getActionCommand().equals("t_a")) main.diagramm.a_t();
		if (ev.getActionCommand().equals("x_v")) main.diagramm.x_v();
		if (ev.getActionCommand().equals("x_a")) main.diagramm.x_a();
		if (ev.getActionCommand().equals("v_a")) main.diagramm.v_a();
	}
}
