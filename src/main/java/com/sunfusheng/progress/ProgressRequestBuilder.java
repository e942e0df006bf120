/*
 * Glide RequestBuilder subclass. Each override calls the superclass method with the same arguments
 * and returns the result typed as ProgressRequestBuilder, so chained calls keep this type and the
 * methods added here. Most overrides cast the superclass result, which works only if the
 * superclass returns an object of this runtime class; otherwise a ClassCastException follows. e0,
 * r0 and s0 instead drop the superclass result and return this object. The class adds no state of
 * its own.
 */
package com.sunfusheng.progress;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import bitmap.DownsampleStrategy;

import request.Options;
import request.RequestListener;

import manager.Glide;
import manager.RequestManager;

import load.Key;
import load.Option;
import load.Transformation;

import engine.DiskCacheStrategy;

public class ProgressRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * All four arguments go to the superclass unchanged.
     */
    public ProgressRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> d0(boolean flag) {
        // This cast, like those below, only narrows the declared type; it does not convert the
        // object.
        return (ProgressRequestBuilder<TranscodeType>) super.d0(flag);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> f(DiskCacheStrategy strategy) {
        return (ProgressRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> S(Priority priority) {
        return (ProgressRequestBuilder<TranscodeType>) super.S(priority);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> R(int id) {
        return (ProgressRequestBuilder<TranscodeType>) super.R(id);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> Y(boolean skip) {
        return (ProgressRequestBuilder<TranscodeType>) super.Y(skip);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> Q(int width, int height) {
        return (ProgressRequestBuilder<TranscodeType>) super.Q(width, height);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> X(Key key) {
        return (ProgressRequestBuilder<TranscodeType>) super.X(key);
    }

    @Override
    public <Y> ProgressRequestBuilder<TranscodeType> W(Option<Y> option, Y y) {
        return (ProgressRequestBuilder<TranscodeType>) super.W(option, y);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> e(Class<?> clazz) {
        return (ProgressRequestBuilder<TranscodeType>) super.e(clazz);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> g(DownsampleStrategy strategy) {
        return (ProgressRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> L() {
        return (ProgressRequestBuilder<TranscodeType>) super.L();
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> N() {
        return (ProgressRequestBuilder<TranscodeType>) super.N();
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> M() {
        return (ProgressRequestBuilder<TranscodeType>) super.M();
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> b0(Transformation<Bitmap> transformation) {
        return (ProgressRequestBuilder<TranscodeType>) super.b0(transformation);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> a(Options<?> options) {
        return (ProgressRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> e0(RequestListener<TranscodeType> listener) {
        // Returns this instead of the superclass result, so the chain always continues on this
        // same builder.
        super.e0(listener);
        return this;
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> r0(Object o) {
        // Same pattern as e0: the call runs for its effect and this object is returned.
        super.r0(o);
        return this;
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> s0(String string) {
        super.s0(string);
        return this;
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> q0(Integer id) {
        return (ProgressRequestBuilder<TranscodeType>) super.q0(id);
    }

    @Override
    public ProgressRequestBuilder<TranscodeType> clone() {
        // The cast needs the superclass clone to return an object of this runtime class.
        return (ProgressRequestBuilder<TranscodeType>) super.clone();
    }

}
