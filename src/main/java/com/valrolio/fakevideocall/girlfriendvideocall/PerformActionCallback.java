package com.valrolio.fakevideocall.girlfriendvideocall;

import com.google.android.gms.ads.AdListener;

/**
 * Deferred form of a granted tap: onAdClosed() replays performActionOnView with the same view.
 */
public class PerformActionCallback extends AdListener {
    public final CameraPermissionListener permissionListener;

    public PerformActionCallback(CameraPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onAdClosed() {
        permissionListener.gate.activity.performActionOnView(permissionListener.view);
    }
}
