package app.base;

import tw.com.alrorel.R;

/**
 * The attributes MiroRio.IndicatorView reads (declare-styleable IndicatorView in res/values/ui.xml), at the
 * indices it reads them: 0 dotsAlignment, 1 dotsNormalColor, 2 dotsSelectedColor, 3 dotsSize.
 */
public final class IndicatorStyleable {
    public static final int[] STYLEABLE = R.styleable.IndicatorView;
}
