package com.valrolio.fakevideocall.girlfriendvideocall;

import android.view.View;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Runs the tapped time button's action once camera permission is granted. A denial does nothing,
 * so that tap is dropped; a rationale request asks for the permission again.
 */
public class CameraPermissionListener implements PermissionListener {
    public final CameraGatedClickListener gate;
    public final View view;

    public CameraPermissionListener(CameraGatedClickListener gate, View view) {
        this.gate = gate;
        this.view = view;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // When deferAction returns false the action runs right away; otherwise the callback runs
        // it.
        boolean isAdded = gate.activity.deferAction(new PerformActionCallback(this));
        if (!isAdded)
            gate.activity.performActionOnView(view);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }

}
