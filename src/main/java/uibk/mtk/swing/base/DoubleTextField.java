/*
 * A text field whose text is parsed as a double within optional bounds; the last parsed text is
 * cached, so repeated reads reparse only after the text changes.
 */
package uibk.mtk.swing.base;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Inputable;
import uibk.mtk.math.parsing.Misc;

public class DoubleTextField extends TextField implements Inputable {

    private Double min, max;
    private String name;
    private double value;
    private String oldinput = null;
    private Boolean positive;

    public DoubleTextField(int cols,
            Double min, Double max,
            Boolean positive,
            String name) {
        super(cols);
        this.min = min;
        this.max = max;
        this.name = name;
        this.positive = positive;
    }

    @Override
    public boolean hasChanged() {
        // oldinput is null until the first successful parse, so the first call always reports a
        // change.
        if (oldinput == null || !getText().equals(oldinput)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void evaluateInput() throws InputException {
        if (hasChanged()) {
            // If parsing throws, oldinput and value keep their previous contents, so the next call
            // tries again.
            value = Misc.parseDoubleValue(getText(), name, min, max, positive);
            oldinput = getText();
        }
    }

    public double getValue() throws Exception {
        evaluateInput();
        return value;
    }
}
