/*
 * Plays a caller's video full-screen while the camera preview runs, so the screen looks like a
 * live video call, and lets it appear over the lock screen. The caller arrives as a serialized
 * extra, and its videoPath is either a file on disk or the name of a bundled raw resource. The
 * camera starts in onResume and stops in onPause, so it runs only while the screen is visible, and
 * the end-call button just finishes the activity.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import android.app.KeyguardManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import fakecall.app.core.common.CallerDetail;

import com.google.android.cameraview.CameraView;

import java.io.File;

public class CameraActivity extends AppCompatActivity {

    /**
     * Starts the video again each time it ends, so the clip loops for as long as the call is open.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            VideoView videoView = findViewById(R.id.videoView);
            videoView.start();
        }
    };
    public VideoView videoView;
    public CameraView cameraView;
    public CallerDetail caller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera);
        cameraView = findViewById(R.id.camera);
        getSupportActionBar().hide();
        // The extra must be present, since caller.videoPath is read a few lines below with no null
        // check.
        caller = (CallerDetail) getIntent().getSerializableExtra("extra_caller_detail");

        findViewById(R.id.ivCallEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoView = findViewById(R.id.videoView);
        videoView.setOnCompletionListener(completionListener);
        String url = null;
        // A path that is not an existing file names a bundled raw resource
        if (!new File(caller.videoPath).exists()) {
            int rawResource = getResources().getIdentifier(caller.videoPath, "raw", getPackageName());
            url = "android.resource://" + getPackageName() + "/" + rawResource;
        } else {
            url = caller.videoPath;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();

        // From API 27 the activity methods handle showing over the lock screen and waking it,
        // while older releases get the same effect through window flags, which also keep the
        // screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.start();
    }
}
