/* Stand-in for the R class of the noober background library (com.noober.background, not served): its ids are
   the app's own (R.id.linear comes into the app's R from its AARs). */
package com.noober.background;

public final class R {
    public static final class id {
        public static final int linear = tw.com.alrorel.R.id.linear;
    }
}
