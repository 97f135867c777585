package uibk.mtk.lang;

/**
 * In order to make dynamic systems possible, this class provides an easy mechanism by which you can 
 * iterate a certain computation process at set time intervals.
 * So, at first a calculation is made, and then with a mechanism that interrupts the sleep-process on error,
 * a sleep process is introduced to make the changes visible.
 * So this mode can be suited for simulations etc.
 *  
 *
 *
 */
public abstract class Animation implements Runnable{
	
	private Thread t1=null; 
	private int delay=100;
	private int slowDownTime=1;
	private long timeOld=0;
	/**
	 * The animation runs each time the compute() method in a different thread.
	 */
	public void run(){
		timeOld=System.currentTimeMillis();
		while(true) { 
			compute(); 
			if (t1.isInterrupted()){ 
				break;
			}
			
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				t1.interrupt();
			} 
		}	  
		
   }
	/**
	 *
	 * Starts the animation
	 */
	public void start() { 
		if (t1==null) {
			t1=new Thread(this,"Calc");  //Execute program in new Thread
		}
		if (t1.isAlive()==false){ 
			t1=new Thread(this,"Calc");  //Execute program in new Thread
			t1.start();
		}
    }
	/**
	 * Stops the animation
	 */
	public void stop(){
		if (isStop()) 
			return;
		try{
			t1.interrupt();
		}catch (Exception e) {
			
		}
	}
	/**
	 * 
	 * @return true, if the animation is stopped.
	 */
	public boolean isStop(){ 
		if (t1 != null){
			if (t1.isAlive()){ 
				return false;
			}
			else
				return true;
		}
		else
			return true;
	}
	/**
	 * Sets the delay in milliseconds between two "calculations" in
	 * the animation. Standard is 100. 
	 * @param d delay time in milliseconds
	 * 
	 */
	public void setDelay(int d){
		delay=d;
	}
	/**
	 * This method can be used, to slow down the animation by the given factor.
	 * So for example a factor of 2 will half it´s speed.
	 * Default-value is 1. 
	 * @param b integer which is divisor of standard speed.
	 */
	public void setSlowDownTime(int b){
		if (b<=0)
			slowDownTime=1;
		else
			slowDownTime=b;
	}
	/**
	 * The time in seconds since the last call of getTime().
	 * This can be used to create constant animation speed.
	 * @return time between calls of this method, in seconds.
	 */
	public double getTime(){
		double timeRet=System.currentTimeMillis()-timeOld;
		timeOld=System.currentTimeMillis();
		return timeRet/(1000*slowDownTime);
	}
	/**
	 * This abstract class should be implemented with all algorithmic
	 * steps that must be done in each loop.
	 */
	protected abstract void compute();
	
	
}
