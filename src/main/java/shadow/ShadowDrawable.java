/*
 * Drawable that fills a rounded rectangle with the shadow colour and draws a paint shadow layer
 * around it. setShadow configures the paint and stores the offsets and corner radii.
 * onBoundsChange rebuilds the path, inset from the bounds by the blur radius plus the absolute
 * offsets, so the shadow fits inside the bounds. draw fills that cached path.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {

    public Paint paint;

    public Path path = new Path();
    public RectF rect = new RectF();

    public int shadowColor;
    public float[] cornerRadii;

    public float shadowRadius;
    public int shadowDx;
    public int shadowDy;

    public ShadowDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * Does not rebuild the path, so new offsets or radii take effect only on the next bounds
     * change or an explicit updatePath call. For addRoundRect, roundRadius holds x/y radius pairs
     * for the four corners, 8 values in all.
     */
    public void setShadow(int color, float shadowRadius, int shadowDx, int shadowDy, float[] roundRadius) {
        this.shadowColor = color;
        this.cornerRadii = roundRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;

        paint.setColor(color);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Skips empty or inverted bounds, so no path is built for a zero-sized drawable.
        if (bounds.right - bounds.left > 0 && bounds.bottom - bounds.top > 0) updatePath(bounds);
    }

    /**
     * A null argument falls back to getBounds(). Example: bounds 0..100 wide, blur radius 10 and
     * shadowDx -4 give left = 0+10+4 = 14 and right = 100-10-4 = 86; top and bottom are inset the
     * same way using shadowDy.
     */
    public final void updatePath(Rect bounds) {
        if (bounds == null) bounds = getBounds();

        float left = bounds.left + getShadowRadius() + Math.abs(shadowDx);
        float right = bounds.right - getShadowRadius() - Math.abs(shadowDx);
        float top = bounds.top + getShadowRadius() + Math.abs(shadowDy);
        float bottom = bounds.bottom - getShadowRadius() - Math.abs(shadowDy);
        rect.set(left, top, right, bottom);

        path.reset();
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the blurred shadow edges blend with whatever is drawn
        // underneath.
        return PixelFormat.TRANSLUCENT;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

}
