package uibk.mtk.lang;

/**
 * If userinput in any way produces an error, then this exception should be thrown.
 * 
 *
 *
 */
public class InputException extends Exception {
	public InputException() {
		super();
	}
	public InputException(String message) {
		super(message);
	}

}
