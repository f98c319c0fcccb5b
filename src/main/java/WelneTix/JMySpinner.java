/*
 * Spinner that keeps its value inside fixed bounds in an integer or a float mode chosen by the
 * constructor; a change listener reacts to each change by clamping, and setValue clamps as well.
 */
package WelneTix;

import Lordetra.Matematyka;

import java.awt.Dimension;
import java.text.NumberFormat;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JMySpinner extends JSpinner {

	private static final long serialVersionUID = 1L;
	boolean isFloat = false;
	int MIN_VALUE, MAX_VALUE;
	float FMIN_VALUE, FMAX_VALUE;
	public NumberFormat nf = NumberFormat.getInstance();

	JMySpinner() {
		super();
		this.addChangeListener(zdarz);

	}

	ChangeListener zdarz = new ChangeListener() {

		@Override
		public void stateChanged(ChangeEvent e) {

			// Float mode only clamps and rewrites the editor text with two decimals, leaving the
			// model value as is; integer mode re-sets the value through setValue below, which
			// clamps it.
			SpinnerNumberModel sm = (SpinnerNumberModel) JMySpinner.this.getModel();

			if (isFloat) {
				float val = ((Double) sm.getValue()).floatValue();
				val = Matematyka.max(val, FMIN_VALUE);
				val = Matematyka.min(val, FMAX_VALUE);
				String text = nf.format(val);
				((JSpinner.NumberEditor) JMySpinner.this.getEditor()).getTextField().setText(text);
			} else {
				JMySpinner.this.setValue(sm.getValue());
			}
		}
	};

	public JMySpinner(float min, float max, float curr) {
		super();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		// The last argument is the step; the model starts at min and may run a tenth of the step
		// past either bound, e.g. min 1, max 5, step 0.5 give model limits 0.95 and 5.05, while
		// the listener still displays 1 to 5 with two decimals.
		SpinnerNumberModel sm = new SpinnerNumberModel(min, min - curr / 10, max + curr / 10, curr);
		sm.addChangeListener(zdarz);
		this.setModel(sm);
		this.isFloat = true;
		FMIN_VALUE = min;
		FMAX_VALUE = max;
	}

	JMySpinner(int min, int max, int curr) {
		super();
		SpinnerNumberModel sm = new SpinnerNumberModel(min, min, max, curr);
		sm.addChangeListener(zdarz);
		this.setModel(sm);
		MIN_VALUE = min;
		MAX_VALUE = max;
	}

	/**
	 * Width is at least 50 and height always 25, whatever the editor asks for.
	 */
	public Dimension preferredSize() {
		Dimension d = new Dimension();
		d.width = 50;
		d.height = 25;
		Dimension d2 = super.preferredSize();
		d2.width = Matematyka.max(d.width, d2.width);
		d2.height = 25;
		return (d2);
	}

	/**
	 * Float arguments are widened to Double first; in integer mode the argument must be an
	 * Integer.
	 */
	public void setValue(Object val) {
		if (val instanceof Float)
			val = ((Float) val).doubleValue();
		if (isFloat) {
			super.setValue(Matematyka.min(Matematyka.max(((Double) val).doubleValue(), FMIN_VALUE), FMAX_VALUE));
		} else {
			super.setValue(Matematyka.min(Matematyka.max(((Integer) val).intValue(), MIN_VALUE), MAX_VALUE));
		}
	}

}
