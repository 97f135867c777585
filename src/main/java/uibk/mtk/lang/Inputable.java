package uibk.mtk.lang;

/**
 * Every Drawable that takes some userinput should be implement this interface
 * 
 *
 *
 */
public interface Inputable {

	/**
	 * Evaluates all userinput
	 * @throws Exception 
	 */
	public abstract void evaluateInput() throws Exception;

	/**
	 * Has the userinput changed
	 */
	public abstract boolean hasChanged();

}
