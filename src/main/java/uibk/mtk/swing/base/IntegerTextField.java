package uibk.mtk.swing.base;

import uibk.mtk.lang.InputException;
import uibk.mtk.math.parsing.Misc;

/**
 * The Class IntegerTextField.
 */
public class IntegerTextField extends TextField 
{
  
  /** The max. */
  private Integer max;

  /** The min. */
  private Integer min;

  /** The value. */
  private int value;

  /** The name. */
  private String name;

  /** The oldinput string required for change detection.*/
  private String oldinput = null;

  /**
   * Instantiates a new integer text field. With restricted number ranges.
   * 
   * @param columns Number of text columns for this text field.
   * @param min Minimal value for this field.
   * @param max Maximal value for this field.
   * @param name Name, which will be integrated into the Exception messages, if the input is wrong.
   */
  public IntegerTextField(int columns, Integer min, Integer max, String name) 
  {
    super(columns);
    this.min = min;
    this.max = max;
    this.name = name;
  } // IntegerTextField()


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
   * Parses the text field and stores the integer value.
   * 
   * @throws InputException An invalid number.
   */
  public void evaluateInput() throws InputException 
  {
    if (hasChanged())
    {
      value = Misc.parseIntegerValue(getText(), name, min, max);
      oldinput = getText();
    } // if
  } // evaluateInput()

  
  /**
   * Returns the value of the text field.
   * 
   * @return the value
   * @throws Exception The exception that has been thrown, if the input is not a number.
   */
  public int getValue() throws Exception 
  {
    evaluateInput();
    return value;
  } // getValue()
} // class IntegerTextField
