// Stand-in for the nestedradiobutton library (com.jbvincey, not served): a radio button that may
// sit at any depth inside a NestedLinearRadioGroup.
package com.jbvincey.nestedradiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class NestedRadioButton extends RadioButton {

    public NestedRadioButton(Context context) {
        super(context);
    }

    public NestedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        // A checked radio button stays checked when tapped again, as in a RadioGroup.
        if (!isChecked()) {
            super.toggle();
        }
    }
}
