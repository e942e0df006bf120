/* Stand-in for GlideImageView (com.sunfusheng, not served): an ImageView that hands its loads on to Glide. */
package com.sunfusheng;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image file at localPath, with placeholderResId until it is loaded (and if it can't be). */
    public void loadLocalImage(String localPath, int placeholderResId) {
        Glide.with(this).load(new File(localPath)).placeholder(placeholderResId).error(placeholderResId).into(this);
    }
}
