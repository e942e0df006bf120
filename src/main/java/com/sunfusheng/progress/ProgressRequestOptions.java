/*
 * Final Glide RequestOptions subclass. Each override calls the superclass method and returns the
 * result typed as ProgressRequestOptions, so chained option calls keep this type. The casts assume
 * the superclass returns this object or a copy of the same runtime class. K instead drops the
 * superclass result and returns this. The class adds no fields.
 */
package com.sunfusheng.progress;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

import bitmap.DownsampleStrategy;

import request.Options;
import request.RequestOptions;

import load.Key;
import load.Option;
import load.Transformation;

import engine.DiskCacheStrategy;

public final class ProgressRequestOptions extends RequestOptions {
    @Override
    public ProgressRequestOptions d0(boolean flag) {
        // This cast, like those below, only narrows the declared type for chaining.
        return (ProgressRequestOptions) super.d0(flag);
    }

    @Override
    public ProgressRequestOptions f(DiskCacheStrategy strategy) {
        return (ProgressRequestOptions) super.f(strategy);
    }

    @Override
    public ProgressRequestOptions S(Priority priority) {
        return (ProgressRequestOptions) super.S(priority);
    }

    @Override
    public ProgressRequestOptions R(int id) {
        return (ProgressRequestOptions) super.R(id);
    }

    @Override
    public ProgressRequestOptions Y(boolean skip) {
        return (ProgressRequestOptions) super.Y(skip);
    }

    @Override
    public ProgressRequestOptions Q(int width, int height) {
        return (ProgressRequestOptions) super.Q(width, height);
    }

    @Override
    public ProgressRequestOptions X(Key key) {
        return (ProgressRequestOptions) super.X(key);
    }

    @Override
    public ProgressRequestOptions clone() {
        return (ProgressRequestOptions) super.clone();
    }

    @Override
    public <Y> ProgressRequestOptions W(Option<Y> option, Y y) {
        return (ProgressRequestOptions) super.W(option, y);
    }

    @Override
    public ProgressRequestOptions e(Class<?> clazz) {
        return (ProgressRequestOptions) super.e(clazz);
    }

    @Override
    public ProgressRequestOptions g(DownsampleStrategy strategy) {
        return (ProgressRequestOptions) super.g(strategy);
    }

    @Override
    public ProgressRequestOptions L() {
        return (ProgressRequestOptions) super.L();
    }

    @Override
    public ProgressRequestOptions N() {
        return (ProgressRequestOptions) super.N();
    }

    @Override
    public ProgressRequestOptions M() {
        return (ProgressRequestOptions) super.M();
    }

    @Override
    public ProgressRequestOptions b0(Transformation<Bitmap> transformation) {
        return (ProgressRequestOptions) super.b0(transformation);
    }

    @Override
    public ProgressRequestOptions a(Options<?> options) {
        return (ProgressRequestOptions) super.a(options);
    }

    @Override
    public ProgressRequestOptions K() {
        // The call runs for its effect, and this object is returned whatever the superclass gives
        // back.
        super.K();
        return this;
    }

    @Override
    public ProgressRequestOptions b() {
        // The result is cast, unlike K, so it must be a ProgressRequestOptions.
        return (ProgressRequestOptions) super.b();
    }
}
