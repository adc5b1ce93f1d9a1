/*
 * Lists the callers stored in the Room database and keeps that list in step with the screens it
 * opens. Tapping a row opens CallerDetailActivity with request code 1. The add button first needs
 * READ_EXTERNAL_STORAGE, then opens AddCallerActivity in mode 1 with request code 2, either at
 * once or after an ad closes. When either screen returns RESULT_OK, onActivityResult reloads every
 * row from the database into the same list and tells the adapter, so rows edited or added
 * elsewhere appear without restarting.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import fakecall.app.core.common.BaseActivity;
import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.adapter.CallerAdapter;
import fakecall.app.core.common.adapter.CallerItemListener;

import java.util.ArrayList;
import java.util.List;

public class CallerListActivity extends BaseActivity {

    /**
     * Handed to CallerAdapter in onCreate and afterwards only cleared and refilled, never
     * reassigned, so the adapter and this activity keep working on one list.
     */
    public List<CallerDetail> callers = new ArrayList<>();
    public CallerAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 comes from the add screen and also shows a toast, while code 1 comes from the
        // detail screen. A cancelled result, or any other code, leaves the list as it was.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            callers.clear();
            // getAll runs here on the main thread, which the database builder permits through
            // allowMainThreadQueries.
            callers.addAll(VideoCallRoomDatabase.getInstance(this).callerDao().getAll());
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "Added!", Toast.LENGTH_LONG).show();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            callers.clear();
            callers.addAll(VideoCallRoomDatabase.getInstance(this).callerDao().getAll());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_list);
        getSupportActionBar().hide();
        // Rows are loaded before the adapter is built, so the first layout already shows them; on
        // an empty database the list is simply empty.
        callers.addAll(VideoCallRoomDatabase.getInstance(this).callerDao().getAll());

        RecyclerView rvContentList = findViewById(R.id.rvContentList);

        adapter = new CallerAdapter(callers, new CallerItemListener() {
            @Override
            public void onCallerClick(CallerDetail caller) {
                Intent intent = new Intent(CallerListActivity.this, CallerDetailActivity.class);
                // CameraActivity reads a caller under this same key with getSerializableExtra.
                intent.putExtra("extra_caller_detail", caller);
                startActivityForResult(intent, 1);
            }
        });
        rvContentList.setAdapter(adapter);

        findViewById(R.id.ivAddNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen opens only when storage read is granted. Denial does nothing, so a
                // denied tap has no visible effect; a rationale request asks again.
                Dexter.withActivity(CallerListActivity.this)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // When showAd returns true, the add screen opens from onAdClosed;
                                // otherwise it opens at once. Both paths use request code 2, so a
                                // successful add reloads the list and shows the toast.
                                if (!showAd(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent intent = new Intent(CallerListActivity.this, AddCallerActivity.class);
                                        intent.putExtra("mode", 1);
                                        startActivityForResult(intent, 2);
                                    }
                                })) {
                                    Intent intent = new Intent(CallerListActivity.this, AddCallerActivity.class);
                                    intent.putExtra("mode", 1);
                                    startActivityForResult(intent, 2);
                                }
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

            }
        });
        loadAds();
    }
}
