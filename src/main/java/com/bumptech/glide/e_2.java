/*
 * Mutable holder of engine, cache, pool, executor, format and list parts. Most of its fields are
 * public and stay null until outside code assigns them; only a, b, l and m are set when the object
 * is built.
 */
package com.bumptech.glide;

import androidx.lifecycle.y_2;

import support.RequestTracker;

import java.util.List;

import executor.SourceExecutor;

import engine.BitmapPool;
import engine.Engine;

import cache.DiskCacheFactory;
import cache.ImageDecoder;
import cache.MemoryCache;

import pool.ArrayPool;

import collection.ArrayMap;

import format.Format;

public final class e_2 {
    public Engine e;
    public MemoryCache f;
    public BitmapPool d;
    public ArrayPool g;
    public ArrayPool h;
    public ArrayPool o;
    public SourceExecutor c;
    public Format k;
    public final RequestTracker m;
    public List p;
    public ImageDecoder i;
    public Format n;
    public DiskCacheFactory j;
    public final ArrayMap a = new ArrayMap();
    public final int l;
    public final y_2 b = new y_2(1);

    public e_2() {
        this.l = 4;
        // The tracker receives this e_2 before any public field is assigned.
        this.m = new RequestTracker(22, this);
    }
}
