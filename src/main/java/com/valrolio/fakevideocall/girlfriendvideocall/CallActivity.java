/*
 * Shows an incoming-call screen for one caller: full screen, with the caller's name and picture, a
 * looping ringtone and a camera preview, and it can appear over the lock screen. Answer opens
 * CameraActivity with the same caller and closes this screen, and Reject only closes it. With no
 * answer, hangUpTask closes it after 18 seconds. onDestroy stops the ringtone and removes the
 * pending hang-up, so finishing by any button or by timeout clears both.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.MediaUtils;

import com.google.android.cameraview.CameraView;

import java.io.File;

public class CallActivity extends AppCompatActivity {

    /**
     * Main-thread handler that runs hangUpTask once the ring timeout has passed.
     */
    public Handler handler = new Handler();
    public MediaPlayer ringtonePlayer;
    public CallerDetail callerRecord;
    public CameraView cameraView;
    public Runnable hangUpTask = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };
    public View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivAnswer:
                    Intent cameraActivity = new Intent(CallActivity.this, CameraActivity.class);
                    cameraActivity.putExtra("extra_caller_detail", callerRecord);
                    startActivity(cameraActivity);
                    // answering also closes this screen
                case R.id.ivReject:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_call);
        cameraView = findViewById(R.id.camera);
        getSupportActionBar().hide();
        // The caller arrives in a nested Bundle under extra_caller_detail, as scheduleCall packs
        // it for the PendingIntent; the name and picture lines below need that bundle to be
        // present.
        Bundle data = getIntent().getBundleExtra("extra_caller_detail");
        if (data != null) {
            callerRecord = (CallerDetail) data.getSerializable("extra_caller_detail");
        }

        ImageView ivCaller = findViewById(R.id.ivCaller);
        TextView tvCallerName = findViewById(R.id.tvCallerName);

        findViewById(R.id.ivAnswer).setOnClickListener(buttonListener);
        findViewById(R.id.ivReject).setOnClickListener(buttonListener);

        tvCallerName.setText(callerRecord.name);
        File picFile = new File(callerRecord.imagePath);
        if (!picFile.exists()) {
            ivCaller.setImageResource(MediaUtils.getDrawableId(this, callerRecord.imagePath));
        } else {
            ivCaller.setImageBitmap(BitmapFactory.decodeFile(callerRecord.imagePath));
        }

        // Releases any player that is still playing before a new one is created.
        stopRingtone();
        ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
        ringtonePlayer.setLooping(true);
        ringtonePlayer.start();

        // 18000 ms is 18 s of ringing before the screen closes itself.
        handler.postDelayed(hangUpTask, 18000L);

        // On API 27 and up, activity methods replace the window flags for showing over the lock
        // screen and turning the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null)
                keyguardManager.requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRingtone();
        // Removing the callback keeps a pending hang-up from calling finish after the activity is
        // destroyed.
        handler.removeCallbacks(hangUpTask);
    }

    @Override
    public void onPause() {
        // The camera preview runs only while the screen is in the foreground: it stops before
        // super.onPause and starts after super.onResume.
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.start();
    }

    public final void stopRingtone() {
        // Only a playing player is stopped and released, and the field is nulled so a second call
        // does nothing.
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }
}
