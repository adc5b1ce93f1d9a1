/*
 * Stand-in for the camera preview view (a device, not rebuilt): a plain view that layouts can
 * hold; b() starts the preview and c() stops it.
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

    public void b() {
        previewing = true;
    }

    public void c() {
        previewing = false;
    }
}
