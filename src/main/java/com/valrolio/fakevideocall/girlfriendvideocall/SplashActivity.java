package com.valrolio.fakevideocall.girlfriendvideocall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;

import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;
import com.facebook.shimmer.ShimmerFrameLayout;

import fakecall.app.core.common.BaseActivity;
import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.data.CallerDao_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Seeds default callers on first launch, then moves to CallerListActivity after a fixed delay.
 */
public class SplashActivity extends BaseActivity {

    public Handler handler = new Handler();
    public Runnable startMainTask = new Runnable() {
        @Override
        public void run() {
            // When showAd returns true, the callback starts CallerListActivity, and otherwise it
            // starts now. Both paths finish the splash so back does not return here.
            if (!showAd(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(SplashActivity.this, CallerListActivity.class));
                    finish();
                }
            })) {
                startActivity(new Intent(SplashActivity.this, CallerListActivity.class));
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes the splash. Removing the pending task means CallerListActivity is never
        // started from here.
        super.onBackPressed();
        handler.removeCallbacks(startMainTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        String appId = getString(R.string.admob_app_id);
        MobileAds.initialize(this, appId);
        ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container)).startShimmer();

        CallerDao_Impl callerDao = (CallerDao_Impl) VideoCallRoomDatabase.getInstance(this).callerDao();
        // Seed the default callers when the database is empty
        if (callerDao.getAll().size() <= 0) {
            List<CallerDetail> callers = new ArrayList<>();
            // Image and video fields hold resource names, not file paths. CameraActivity treats a
            // video name with no matching file as a raw resource.
            callers.add(new CallerDetail("Jennifer", "01632 960171", "jennifer_i", "jennifer_v"));
            callers.add(new CallerDetail("Mary", "+44 1632 960577", "mary_i", "mary_v"));
            callers.add(new CallerDetail("Margaret", "07700 900205", "margaret_i", "margaret_v"));
            callers.add(new CallerDetail("Emma", "07700 900134", "emma_i", "emma_v"));
            callers.add(new CallerDetail("Harry", "202-555-0190", "man_1", "man_1_v"));
            callers.add(new CallerDetail("Jack", "+1-202-555-0197", "man_2", "man_2_v"));
            callers.add(new CallerDetail("Sophia", "03069 990103", "sophia_i", "sophia_v"));
            callers.add(new CallerDetail("Olivia", "03069 990708", "olivia_i", "olivia_v"));
            callers.add(new CallerDetail("Susan", "202-555-0166", "susan_i", "susan_v"));
            callers.add(new CallerDetail("Isabella", "202-555-0135", "isabella_i", "isabella_v"));
            callers.add(new CallerDetail("Abigail", "518-555-0152", "abigail_i", "abigail_v"));

            // Insert all callers in one transaction
            callerDao.database.beginTransaction();
            try {
                // One statement is rebound and executed for each caller
                callerDao.insertionAdapter.insert(callers);
                // This line is reached only when every insert succeeded. The finally runs
                // whether or not anything threw.
                callerDao.database.setTransactionSuccessful();
            } finally {
                callerDao.database.endTransaction();
            }
        }

        // Delay of 3500 ms. This same handler and runnable are what onBackPressed cancels.
        handler.postDelayed(startMainTask, 3500);
    }
}
