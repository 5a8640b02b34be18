/*
 * Context wrapper that keeps the engine, format, tracker, map, list, executor, y_2 and log level
 * handed to its constructor. It also wraps a k_2 factory in a Lazy, and a reads that Lazy back as
 * a j_2.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.y_2;

import lazy.Lazy;

import retriever.RequestManagerRetriever;

import support.RequestTracker;

import java.util.List;
import java.util.Map;

import executor.SourceExecutor;

import engine.Engine;

import collection.ArrayMap;

import format.Format;

public final class f_2 extends ContextWrapper {
    public static final a_2 k = new a_2();
    public final Lazy b;

    public final Engine a;
    public final Format c;
    public RequestManagerRetriever j;
    public final Map f;
    public final int i;
    public final SourceExecutor g;
    public final List e;
    public final y_2 h;
    public final RequestTracker d;

    public f_2(Context context, Engine engine, k_2 registryFactory, Format format, RequestTracker requestTracker, ArrayMap arrayMap, List list, SourceExecutor sourceExecutor, y_2 lifecycle, int logLevel) {
        // Wraps the application context, not the one passed in, so this object does not hold on to
        // a shorter-lived context such as an activity.
        super(context.getApplicationContext());
        this.a = engine;
        this.c = format;
        this.d = requestTracker;
        this.e = list;
        this.f = arrayMap;
        this.g = sourceExecutor;
        this.h = lifecycle;
        this.i = logLevel;
        this.b = new Lazy(registryFactory);
    }

    public final j_2 a() {
        // The value from b.get() is cast to j_2, and any other type throws ClassCastException
        // here.
        return (j_2) this.b.get();
    }
}
