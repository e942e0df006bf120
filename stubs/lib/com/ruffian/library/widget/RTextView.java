/* Stand-in for RTextView (com.ruffian.library.widget, not served): a plain TextView. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextView extends TextView {

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
