/*
 * Shows one saved caller and lets the user schedule its call, edit it or delete it. Each
 * time-button tap passes a camera permission check and possibly an ad before performActionOnView
 * turns it into a delay in seconds. scheduleCall then sets an alarm that opens CallActivity and
 * moves the user to the home screen. Edit opens AddCallerActivity in mode 2 and, on RESULT_OK,
 * reloads the caller from the database, while delete removes the row inside a transaction. Both a
 * delete and a back press after an edit report RESULT_OK to the screen that opened this one.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import fakecall.app.core.common.BaseActivity;
import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.MediaUtils;
import fakecall.app.core.common.data.CallerDao_Impl;
import com.google.android.gms.ads.AdListener;

import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;

public class CallerDetailActivity extends BaseActivity {

    public ImageView callerPic;
    public TextView nameText, numberText;
    public LinearLayout timeButtons;

    /**
     * Read from the intent in onCreate and replaced from the database after an edit; its id is the
     * key for both delete and reload.
     */
    public CallerDetail callerRecord;
    /**
     * Set after a successful edit so that a back press returns RESULT_OK.
     */
    public boolean edited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_detail);
        getSupportActionBar().hide();
        callerRecord = (CallerDetail) getIntent().getSerializableExtra("extra_caller_detail");
        callerPic = findViewById(R.id.ivUser);
        nameText = findViewById(R.id.tvUserName);
        numberText = findViewById(R.id.tvUserNumber);
        timeButtons = findViewById(R.id.llTimeButtons);

        nameText.setText(callerRecord.name);
        numberText.setText(callerRecord.number);

        String imagePath = callerRecord.imagePath;
        File picFile = new File(imagePath);
        if (!picFile.exists()) {
            callerPic.setImageResource(MediaUtils.getDrawableId(this, callerRecord.imagePath));
        } else {
            callerPic.setImageBitmap(BitmapFactory.decodeFile(callerRecord.imagePath));
        }

        findViewById(R.id.llTwoSecs).setOnClickListener(timeListener);
        findViewById(R.id.llTenSecs).setOnClickListener(timeListener);
        findViewById(R.id.llThirtySecs).setOnClickListener(timeListener);
        findViewById(R.id.llOneMinute).setOnClickListener(timeListener);
        findViewById(R.id.llFiveMinutes).setOnClickListener(timeListener);
        findViewById(R.id.llFifteenMinutes).setOnClickListener(timeListener);
        findViewById(R.id.llSetTime).setOnClickListener(timeListener);
        findViewById(R.id.ivEdit).setOnClickListener(editDeleteListener);
        findViewById(R.id.ivDelete).setOnClickListener(editDeleteListener);
        completeSetup();

        // Edit and delete are hidden when the image path names no file, the same test that sends
        // the picture to a drawable resource, so only callers with an image file can be changed
        // here.
        File file = new File(imagePath);
        if (!file.exists()) {
            findViewById(R.id.ivEdit).setVisibility(View.GONE);
            findViewById(R.id.ivDelete).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (edited)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener and
     * editDeleteListener already exist when onCreate assigns them to the views.
     */
    public View.OnClickListener timeListener = new CameraGatedClickListener(this);

    public View.OnClickListener editDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivEdit:
                    // Editing needs storage read permission; if it is denied, nothing happens, and
                    // a rationale request asks for it again.
                    Dexter.withActivity(CallerDetailActivity.this)
                            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    Intent editIntent = new Intent(CallerDetailActivity.this, AddCallerActivity.class);
                                    editIntent.putExtra("mode", 2);
                                    editIntent.putExtra("extra_caller_detail", callerRecord);
                                    startActivityForResult(editIntent, 1);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                    break;
                case R.id.ivDelete:
                    // If deferAction takes the listener, the delete waits for onAdClosed;
                    // otherwise it runs at once.
                    boolean isAdded = deferAction(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            handleDeleteClick(CallerDetailActivity.this);
                        }
                    });

                    if (!isAdded)
                        handleDeleteClick(CallerDetailActivity.this);
                    break;
            }
        }
    };

    public final void deleteCaller() {
        // The cast exposes the generated DAO's database and its shared delete statement, which are
        // driven directly here.
        CallerDao_Impl dao = (CallerDao_Impl) VideoCallRoomDatabase.getInstance(this).callerDao();
        // runs the DAO's delete statement for this caller inside a transaction
        dao.database.beginTransaction();
        try {
            SharedSQLiteStatement statement = dao.deleteStatement;
            // acquire hands out the shared compiled statement, which is released on both the error
            // path and the normal path so it can be used again.
            SupportSQLiteStatement sqlStatement = statement.acquire();
            try {
                // Parameter 1 of the delete statement is the caller's id.
                sqlStatement.bindLong(1, callerRecord.id);
                sqlStatement.executeUpdateDelete();
            } catch (Throwable t) {
                statement.release(sqlStatement);
                throw t;
            }
            statement.release(sqlStatement);
            // Reached only when the delete did not throw; without this mark, endTransaction in
            // finally rolls the change back.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        Toast.makeText(CallerDetailActivity.this, "Deleted!", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    public static void handleDeleteClick(CallerDetailActivity activity) {
        activity.deleteCaller();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit started from ivEdit.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The caller is reloaded by id because AddCallerActivity writes to the database
                // and returns no data.
                callerRecord = VideoCallRoomDatabase.getInstance(this).callerDao().findById(callerRecord.id);
                nameText.setText(callerRecord.name);
                numberText.setText(callerRecord.number);
                String imagePath = callerRecord.imagePath;
                File picFile = new File(imagePath);
                if (!picFile.exists()) {
                    callerPic.setImageResource(MediaUtils.getDrawableId(this, callerRecord.imagePath));
                } else {
                    callerPic.setImageBitmap(BitmapFactory.decodeFile(callerRecord.imagePath));
                }
                edited = true;
            }
        }
    }

    /**
     * Maps each preset button to a delay; for example llFiveMinutes gives 300 s, so scheduleCall
     * fires at now + 300000 ms. llSetTime only toggles the row of time buttons, and any other view
     * does nothing.
     */
    public void performActionOnView(View v) {
        String text;
        long seconds;
        switch (v.getId()) {
            case R.id.llTwoSecs:
                seconds = 2;
                text = "Call start in 2 sec";
                break;
            case R.id.llTenSecs:
                seconds = 10;
                text = "Call start in 10 sec";
                break;
            case R.id.llThirtySecs:
                seconds = 30;
                text = "Call start in 30 sec";
                break;
            case R.id.llOneMinute:
                seconds = 60;
                text = "Call start in 1 min";
                break;
            case R.id.llFiveMinutes:
                seconds = 300;
                text = "Call start in 5 min";
                break;
            case R.id.llFifteenMinutes:
                seconds = 900;
                text = "Call start in 15 min";
                break;
            case R.id.llSetTime:
                timeButtons.setVisibility(timeButtons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            default:
                return;
        }
        scheduleCall(seconds);
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public final void scheduleCall(long seconds) {
        Intent intent = new Intent(this, CallActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_caller_detail", callerRecord);
        intent.putExtra("extra_caller_detail", bundle);

        // The fixed request code 5000 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // updates its extras to the current caller; since the alarm uses that same PendingIntent,
        // a new schedule replaces any earlier one that is still pending.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Wall-clock time in ms; for example, 10 s gives now + 10000.
        long when = System.currentTimeMillis() + seconds * 1000;

        // Uses the most exact alarm each API level offers: API 23 and up can also fire while the
        // device is idle, API 19 and up fires exactly, and older levels use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        }

        // After scheduling, the home screen is launched in a new task, leaving this activity
        // behind it.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }
}
