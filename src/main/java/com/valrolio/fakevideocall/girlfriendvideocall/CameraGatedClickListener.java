/*
 * Gates each time-button tap on camera permission: onClick asks Dexter for CAMERA and hands the
 * tapped view to CameraPermissionListener, which runs performActionOnView once permission is
 * granted.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;

public class CameraGatedClickListener implements View.OnClickListener {
    public final CallerDetailActivity activity;

    public CameraGatedClickListener(CallerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new CameraPermissionListener(this, view))
                .check();
    }

}
