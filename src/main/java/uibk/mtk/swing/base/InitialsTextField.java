package uibk.mtk.swing.base;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Inputable;
import uibk.mtk.math.parsing.Misc;

/**
 * The Class InitialsTextField is a special text field, which returns the
 * initial conditions specified by the user.
 */
public class InitialsTextField extends TextField implements Inputable 
{
 
  /** Parse the text in brackets []. */
  protected boolean brackets;

  /** Only allow the following variable name in the equations. */
  protected String name;

  /** The initial conditions. */
  private double[] initials = null;

  /** The old input. */
  private String oldinput = null;

  /**
   * Instantiates a new initials text field.
   * 
   * @param columns Number of text columns for this text field.
   * @param brackets If true, only text in brackets [] will be parsed as initial conditions
   * @param name Only allow the following variable name in the equations.
   */
  public InitialsTextField(int columns, boolean brackets, String name) 
  {
    super(columns);
    this.brackets = brackets;
    this.name = name;
  } // InitialsTextField()

  /**
   * Parses the text field and stores the initial conditions.
   * 
   * @throws InputException Invalid initial conditions specified
   */
  public void evaluateInput() throws InputException 
  {
    if (hasChanged()) 
    {
      if( brackets == true )      
        initials = Misc.parseBracketInitalValues(getText(), name);
      else
        initials = Misc.parseInitalValues(getText(), name);
      
      oldinput = getText();
    } // if
  } // evaluateInput()

  /* (non-Javadoc)
   * @see uibk.mtk.lang.Inputable#hasChanged()
   */
  public boolean hasChanged() 
  {
    if (null == oldinput)
      return true;
    if (getText().equals(oldinput))
      return false;
    return true;
  } // hasChanged()
  
  
  /**
   * Returns the initial conditions based on the value in the text field.  
   *
   * @return the values
   * @throws Exception Invalid initial conditions specified
   */
  public double[] getValues() throws Exception 
  {
    evaluateInput();
    return initials;
  } // getValues()
} // class InitialsTextField
