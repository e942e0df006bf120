/*
 * Draws a row of round page-indicator dots, one per indicatorCount, painting the dot at
 * currentIndex in selectedColor and the rest in normalColor. Colors, alignment and dot size come
 * from styled attributes in the constructor. setCurrentIndicator stores the index and asks the
 * handler to redraw. setIndicatorCount only stores the count, so a new count appears at the next
 * redraw.
 */
package MiroRio;

import app.util.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import app.base.IndicatorStyleable;

public class IndicatorView extends View {

    public int dotSize = 0;
    public int alignment = 0;
    public int indicatorCount = 0;
    public int currentIndex = 0;
    public int normalColor;
    public int selectedColor;
    public Paint paint;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 18) {
                invalidate();
            }
        }
    };


    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        if(attrs != null) {
            // Attribute indices used here are 0 for alignment, 1 for the normal color, 2 for the
            // selected color and 3 for the dot size in dp. Without attrs both colors stay black
            // and dotSize stays 0, so the dots have no area.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, IndicatorStyleable.STYLEABLE);
            normalColor = typedArray.getColor(1, Color.rgb(0, 0, 0));
            selectedColor = typedArray.getColor(2, Color.rgb(0, 0, 0));
            int dotSize = typedArray.getInt(3, 0);
            this.dotSize = DensityUtil.dpToPx(dotSize);
            alignment = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        normalColor = Color.rgb(0, 0, 0);
        selectedColor = Color.rgb(0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {

        final int mWidth = getWidth();
        final int mHeight = getHeight();

        // Each dot and each gap between dots is dotSize wide, so n dots take dotSize × (2n − 1); 3
        // dots of 20 px take 100.
        int contentWidth = dotSize * ((indicatorCount * 2) - 1);

        if (indicatorCount > 0) {
            for (int i = 0; i < indicatorCount; i++) {

                if (i == currentIndex) {
                    paint.setColor(selectedColor);
                } else {
                    paint.setColor(normalColor);
                }

                int mLeft = (mWidth - contentWidth) / 2 + i * 2 * dotSize;
                // With a width of 200 and the numbers above, center gives lefts 50, 90 and 130,
                // left gives 0, 40 and 80, and right gives 100, 140 and 180. Any other alignment
                // value keeps the centered position computed just above.
                switch (alignment) {
                    case 0:
                        //align in center
                        mLeft = (mWidth - contentWidth) / 2 + i * 2 * dotSize;
                        break;
                    case 1:
                        //align to left
                        mLeft = i * 2 * dotSize;
                        break;
                    case 2:
                        //align to right
                        mLeft = mWidth - contentWidth + i * 2 * dotSize;
                        break;
                }

                // Every dot is centered vertically in the view's height.
                int mTop = (mHeight - dotSize) / 2;
                RectF rectF = new RectF(mLeft, mTop, mLeft + dotSize, mTop + dotSize);

                canvas.drawOval(rectF, paint);
            }
        }
    }


    public void setIndicatorCount(int count) {
        indicatorCount = count;
    }

    public void setCurrentIndicator(int pos) {
        currentIndex = pos;
        handler.sendEmptyMessage(18);
    }
}
