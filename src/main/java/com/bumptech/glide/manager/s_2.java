package com.bumptech.glide.manager;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Torch state for AssistiveService: g is on/off, h the last CameraManager used, i the context.
 */
public final class s_2 {
    public final int kind;
    public boolean g;
    public CameraManager h;
    public final Context i;

    public s_2(Context context, int kind) {
        this.i = context;
        this.kind = kind;
    }
}
