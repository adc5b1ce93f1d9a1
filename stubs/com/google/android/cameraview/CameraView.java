/*
 * Stand-in for the camera preview view (a device, not rebuilt): a plain view that layouts can
 * hold; start() starts the preview and stop() stops it.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraView extends View {
    public boolean previewing;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets a flag, unlike the library's CameraView, which opens the camera.
     */
    public void start() {
        previewing = true;
    }

    public void stop() {
        previewing = false;
    }
}
