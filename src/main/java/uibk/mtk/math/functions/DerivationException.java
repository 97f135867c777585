package uibk.mtk.math.functions;

/**
 * This exception is raised, when the automatic derivation has failed.
 * 
 */
public class DerivationException extends Exception {
    public DerivationException(){
        super();
    }
    
    public DerivationException(String msg){
        super(msg);
    }
}
