/* Stand-in for DrawableCreator of the noober background library (com.noober.background, not served):
   builds a pressed/unpressed StateListDrawable of solid colours and a pressed/unpressed text ColorStateList. */
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {

    /**
     * Only pressed and unpressed solid colours and text colours are kept in this stub; the
     * library's Builder also takes corners, strokes and gradients, which have no counterpart here.
     */
    public static class Builder {
        private int pressedSolidColor;
        private int unPressedSolidColor;
        private int pressedTextColor;
        private int unPressedTextColor;

        public Builder setPressedSolidColor(int pressedSolidColor, int unPressedSolidColor) {
            this.pressedSolidColor = pressedSolidColor;
            this.unPressedSolidColor = unPressedSolidColor;
            return this;
        }

        public Builder setPressedTextColor(int pressedTextColor) {
            this.pressedTextColor = pressedTextColor;
            return this;
        }

        public Builder setUnPressedTextColor(int unPressedTextColor) {
            this.unPressedTextColor = unPressedTextColor;
            return this;
        }

        public Drawable build() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, solid(pressedSolidColor));
            drawable.addState(new int[]{}, solid(unPressedSolidColor));
            return drawable;
        }

        public ColorStateList buildTextColor() {
            return new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{pressedTextColor, unPressedTextColor});
        }

        private static Drawable solid(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            return drawable;
        }
    }
}
