package uibk.mtk.swing.base;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Inputable;
import uibk.mtk.math.Interval;
import uibk.mtk.math.parsing.Misc;

/**
 * The Class IntervalTextField.
 */
public class IntervalTextField extends TextField implements Inputable
{
  
  /** The interval. */
  Interval interval = null;
  
  /** The name. */
  private String name;
  
  /** The oldinput. */
  private String oldinput = null;

  /**The string must have this pattern: float*, float+, float, float* ... float*. */
  private boolean realinterval;
  
  /**
   * Instantiates a new interval text field.
   * 
   * @param columns Number of text columns for this text field.
   * @param name Name, which will be integrated into the Exception messages, if the input is wrong.
   * @param realinterval : the string must have this pattern: float*, float+, float, float* ... float*.
   */
  public IntervalTextField(int columns, String name, boolean realinterval) 
  {
    super(columns);
    this.name = name;
    this.realinterval=realinterval;
  } // IntervalTextField()
  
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
   * Parses the text field and stores the interval.
   * 
   * @throws InputException An invalid number.
   */
  public void evaluateInput() throws InputException
  {
    if (hasChanged())
    {
      interval = Misc.parseIntervall(getText(), name,realinterval);
      oldinput = getText();
    } // if
  } // evaluateInput()
  
  /**
   * Returns a copy of the interval based on the value in the text field.
   *
   * @return the interval
   * @throws Exception String does not contain an interval.
   */
  public Interval getInterval() throws Exception
  {
    evaluateInput();
    return (Interval)interval.clone();
  } // getInterval()
} // class IntervalTextField
