package com.valrolio.fakevideocall.girlfriendvideocall;

import c.d.b.b.a.c_2;

/**
 * Deferred form of a granted tap: a() replays performActionOnView with the same view.
 */
public class PerformActionCallback extends c_2 {
    public final CameraPermissionListener permissionListener;

    public PerformActionCallback(CameraPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void a() {
        permissionListener.gate.activity.performActionOnView(permissionListener.view);
    }
}
