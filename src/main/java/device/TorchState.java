package device;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Torch state for AssistiveService: whether the torch is on, the last CameraManager used, and the context.
 */
public final class TorchState {
    public final int kind;
    /**
     * Nothing here ties this flag to the camera. Whoever switches the torch must update it too.
     */
    public boolean enabled;
    public CameraManager cameraManager;
    public final Context context;

    public TorchState(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
