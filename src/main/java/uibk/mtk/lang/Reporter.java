/*
 * Receives success, status and error messages, given as strings or exceptions, from the panel.
 */
package uibk.mtk.lang;

public interface Reporter {
	public abstract void reportSuccess(String resource);
	public abstract void report(String resource);
	public abstract void reportError(String erroor);
	public abstract void reportError(Exception ex);
    public abstract void reportError(String title,Exception ex);
	
}
