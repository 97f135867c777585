package uibk.mtk.lang;

/**
 * Classes which implement this interface are able to calculate all kinds of values in there
 * prepaintcompute() method, which is usefull for dynamic updating graphs and stuff like this.
 * 
 *
 */
public interface PrepaintComputable {
	
	/**
	 * This method of the Computable is called before it´s painted!
	 */
	public void prepaintcompute() throws Exception;

}
