// Stand-in for the BWT ad SDK (com.solvaza.top, not served): the container the app lays a self-rendered ad out in.
package com.solvaza.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedADContainer extends FrameLayout {
    public UnifiedADContainer(Context context) {
        super(context);
    }

    public UnifiedADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
