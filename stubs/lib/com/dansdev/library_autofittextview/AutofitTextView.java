/* Stand-in for AutofitTextView (com.dansdev.library_autofittextview, not served): a plain TextView. */
package com.dansdev.library_autofittextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutofitTextView extends TextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
