/*
 * One animation step of a mass-spring system. compute splits the elapsed time from getTime into
 * substeps of at most aufloes. Each substep integrates the ODE through main.odeSolver from the
 * current state, takes the last state, and evaluates the DGL at that state for the accelerations.
 * It then places the mass shapes and adds points to main.diagramm. After the loop, the springs are
 * stretched between the bases and the masses and the panel repaints. main.m == 4 uses two separate
 * solvers and two rows; otherwise one solver drives m masses in a row, optionally reduced to a
 * linear combination.
 */
package uibk.applets.schwingung;

import java.awt.Color;
import java.util.Vector;

import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.lang.Animation;
import uibk.mtk.math.Interval;
import uibk.mtk.math.functions.Function;

public class Schwingung extends Animation {
	
	AppletSchwingung main;
	
	/**
	 * Public model parameters read through main.schwingung. k holds one more entry than masse, so
	 * main.m masses can be joined by main.m+1 springs.
	 */
	public double[] masse={0.,0.,0.}; //Massen
	public double[] k={0.,0.,0.,0.};	//Federkonstanten
	public double[] auslenk={0.,0.,0.};  //Auslenkung
	public double[] dämpf={0.,0.,0.};  //Dämpfung (Reibung)
	public double kubisch=0;
	public double[] linear={0.,0.,0.};
	public double[] phase;
	public int zacken=4;

	/**
	 * Simulated time, used as the time axis of the diagram points.
	 */
	double runTime=0.;  //abgelaufene Zeit
	double[] min={0.,0.};
	double[] max={0.,0.};
	/**
	 * Largest substep passed to the solver, in seconds according to setAufloesung.
	 */
	private double aufloes = .01;
  private int size;

	/**
	 * Die Klasse Schwingungen fuehrt die Methoden aus, die die die Bewegung 
	 * der Animation berechnen
	 * @param main : Schwingungsapplet
	 */
	public Schwingung(AppletSchwingung main) {
		this.main=main;
	}
	
	/**
	 * Example substep split with aufloes 0.01 and getTime 0.025: steps of 0.01, 0.01 and then
	 * 0.005, after which run becomes false.
	 */
	protected void compute(){
		//TODO vereinfachen
		b=0;
		Scene2D scene2d=main.mathpanel2D.getScene2d();
		double xmin=scene2d.getXmin();
		double xmax=scene2d.getXmax();
		// One fifteenth of the scene's x range in pixels, e.g. 600 px gives 40. It sizes the
		// springs after the loop. Inside the loop a local size of the same value, without abs, is
		// used for the masses.
		size=Math.abs((scene2d.xToPixel(xmax)-scene2d.xToPixel(xmin))/15);
		
		double time = getTime();
		double tmpTime;
		boolean run=true;
		do{
			tmpTime = aufloes; 
			if (time > aufloes){
				time -= aufloes;
			}else{
				tmpTime=time;
				run=false;
			} 
			runTime=runTime+tmpTime;

			xmin=scene2d.getXmin();
			xmax=scene2d.getXmax();
			int size=(scene2d.xToPixel(xmax)-scene2d.xToPixel(xmin))/15;
			
			// Integer spacing of rest positions between the bases at x 0 and 100. E.g. m=2 gives
			// 33, so mass j rests at (j+1)*33 plus its displacement.
			int abstand=100/(1+main.m); //Abstand der Massepunkte am Anwendungspanel

			main.basis[0].setSize(size);  
			main.basis[0].setCoordinates(0.,60.);
			main.basis[1].setSize(size);
			main.basis[1].setCoordinates(100.,60.);
			// Four-slot layout: two rows at heights 120 and 45, each with its own pair of bases,
			// and spacing 50.
			if(main.m==4){
				abstand=50;
				main.basis[0].setSize(size);  
				main.basis[0].setCoordinates(0.,120.);
				main.basis[1].setSize(size);
				main.basis[1].setCoordinates(100.,120.);
				main.basis[2].setSize(size);  
				main.basis[2].setCoordinates(0.,45.);
				main.basis[3].setSize(size);
				main.basis[3].setCoordinates(100.,45.);
			}
			
			double a[]=new double[main.m];
			double[] deriv;
					
			if(main.m!=4){
				if(main.linearkomb){

					// The state holds m positions followed by m further entries. The DGL's value
					// at the state gives the accelerations at indices m..2m-1.
					main.position=solveDGL(main.position,tmpTime,0);
					Function f=main.odeSolver[0].getDGL();
					deriv=f.getValue(main.position);
					for(int i=0;i<main.m;i++)
						a[i]=deriv[main.m+i];
			
					double[] state=main.position;
					double[] coeff=main.schwingung.linear;

					phase=new double[2];

					// For two masses, position, velocity and acceleration are reduced to the
					// weighted sums with main.schwingung.linear. All go into diagram series 0.
					if(main.m==2){
						phase[0]=state[0]*coeff[0]+state[1]*coeff[1];
						phase[1]=state[2]*coeff[0]+state[3]*coeff[1];
					
						a[0]=a[0]*coeff[0]+a[1]*coeff[1];
					}
					Color[] color={Color.GREEN,Color.RED,Color.BLUE};

					for(int j=0;j<main.m;j++){
						main.masse[j].setSize(size,size);
						main.masse[j].setCoordinates(main.position[j]+(j+1)*abstand,60.);
						main.masse[j].setColor(color[j]);
					}
					main.diagramm.addPunkt(runTime,phase[0],phase[1],a[0],0);					
				}
				else{            
					// b is the offset from a position entry to its paired entry, so phase[i+b]
					// goes with mass i.
					b=main.m;
					main.position=solveDGL(main.position,tmpTime,0);
					phase=main.position;

					Color[] color={Color.GREEN,Color.RED,Color.BLUE};
				
					Function f=main.odeSolver[0].getDGL();
					deriv=f.getValue(main.position);
					for(int i=0;i<main.m;i++)
						a[i]=deriv[main.m+i];

					//fehlerabfangen
					if(main.position==null)
						return;	
					for(int i=0;i<main.m;i++){  //zeichnet Waegen
						main.masse[i].setSize(size,size);
						main.masse[i].setCoordinates(main.position[i]+(i+1)*abstand,60.);
						main.masse[i].setColor(color[i]);
						main.diagramm.addPunkt(runTime,phase[i],phase[i+b],a[i],i);
					}
				}
			}
		
			else{
				// Each solver's state here is two entries long, so deriv[1] from each DGL is the
				// acceleration of that mass.
				main.position=solveDGL(main.position,tmpTime,0);
				main.position1=solveDGL(main.position1,tmpTime,1);
				
				phase=new double[] {main.position[0],main.position1[0],main.position[1],main.position1[1]};

				a=new double[2];
				
				Function f=main.odeSolver[0].getDGL();
				deriv=f.getValue(main.position);
				a[0]=deriv[1];

				f=main.odeSolver[1].getDGL();
				deriv=f.getValue(main.position1);
				a[1]=deriv[1];
	
				Color[] color={Color.GREEN,Color.RED,Color.BLUE};
	
				if(main.position==null)
					return;
				
				main.masse[0].setSize(size,size);
				main.masse[0].setCoordinates(main.position[0]+abstand,120.);
				main.masse[0].setColor(color[0]);
				main.masse[1].setSize(size,size);
				main.masse[1].setCoordinates(main.position1[0]+abstand,45.);
				main.masse[1].setColor(color[1]);
	
				main.diagramm.addPunkt(runTime,phase[0],phase[2],a[0],0);
				main.diagramm.addPunkt(runTime,phase[1],phase[3],a[1],1);
			}
			
		}while(run);
		// Spring width is k*size/300, capped at size/6. The first spring runs from the left base
		// to the first mass, the middle ones join neighbouring masses, and the last one joins the
		// right base.
		if(main.m!=4){
			
			//zeichnet erste Feder
			main.feder[0].setSize(this.size,(int)Math.min(main.schwingung.k[0]*this.size/300.,this.size/6),zacken);
			main.feder[0].setCoordinates(main.basis[0].getPunkt2D(),main.masse[0].getFixationWest());
	
			//zeichnet Federn zw. Wagen			
			for(int i=0;i<main.feder.length-2;i++){
				main.feder[i+1].setSize(this.size,(int)Math.min(main.schwingung.k[i+1]*this.size/300.,this.size/6),zacken);
				main.feder[i+1].setCoordinates(main.masse[i+1].getFixationWest(),main.masse[i].getFixationEast());
			}
	
			//zeichnet letzte Feder 
			main.feder[main.m].setSize(this.size,(int)Math.min(main.schwingung.k[main.m]*this.size/300.,this.size/6),zacken);
			main.feder[main.m].setCoordinates(main.basis[1].getPunkt2D(),main.masse[main.m-1].getFixationEast());		
		}
		else{
			// The lower row reuses k[0] and k[1] for its springs.
			main.feder[0].setSize(this.size,(int)Math.min(main.schwingung.k[0]*this.size/300.,this.size/6),zacken);
			main.feder[0].setCoordinates(main.basis[0].getPunkt2D(),main.masse[0].getFixationWest());
		
			main.feder[1].setSize(this.size,(int)Math.min(main.schwingung.k[1]*this.size/300.,this.size/6),zacken);
			main.feder[1].setCoordinates(main.masse[0].getFixationEast(),main.basis[1].getPunkt2D());
		
			main.feder[2].setSize(this.size,(int)Math.min(main.schwingung.k[0]*this.size/300.,this.size/6),zacken);
			main.feder[2].setCoordinates(main.basis[2].getPunkt2D(),main.masse[1].getFixationWest());
		
			main.feder[3].setSize(this.size,(int)Math.min(main.schwingung.k[1]*this.size/300.,this.size/6),zacken);
			main.feder[3].setCoordinates(main.masse[1].getFixationEast(),main.basis[3].getPunkt2D());		
		}
		main.mathpanel2D.repaint();
	}
	
	/**
	 * Integrates from 0 to time starting at initials. If the solver throws, the error is reported,
	 * and if it yields no points, initials come back unchanged, so the masses stay where they
	 * were.
	 */
	private double[] solveDGL(double[] initials,double time,int i){

		Interval interval=new Interval(0,time);

		main.odeSolver[i].setInitialCondition(0,initials);
		main.odeSolver[i].setIntegrationInvervall(interval);

		try {
			sol=main.odeSolver[i].solve(null);
		} catch (Exception ex) {
			main.mathpanel2D.reportError(ex);
			return initials;
		}
		
		if(sol.size()==0)						
			return initials;
	
		return (double[]) sol.lastElement();
	}	
	
	/**
	 * Setzt Elementare Zeit . 
	 * @param a : Elementare Zeit in s
	 */
	public void setAufloesung(double a) {
		
		// The animation delay is the step in ms and the diagram delay twice that, e.g. 0.01 gives
		// 10 ms and 20 ms.
		aufloes=a;
		main.schwingung.setDelay((int)(a*1000.));
		main.diagramm.setDelay((int)(a*2000.));
	}

	/**
	 * Last solver result; solveDGL returns its final element as the new state.
	 */
	Vector sol=null;
	int b;
}
