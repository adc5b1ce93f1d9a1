/*
 * Creates or edits one caller: the user picks a picture and a video from the device, types a name
 * and number, and Done saves a CallerDetail through the Room DAO. The mode extra picks the flow.
 * In mode 2 the existing record comes from the intent, and its previews are drawn either from a
 * file or, when the path names no file, from a resource looked up by name. onActivityResult fills
 * imagePath and videoPath, and the Done handler checks them before saving. saveAndClose then
 * returns RESULT_OK, either at once or after an ad closes.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;

import java.io.File;
import java.io.IOException;

import fakecall.app.core.common.BaseActivity;
import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.MediaUtils;

public class AddCallerActivity extends BaseActivity {

    public ImageView callerPic, videoPreview;
    public EditText nameInput, phoneInput;

    /**
     * Both paths stay empty until a pick or an edited record fills them, and the Done handler will
     * not save while either is empty.
     */
    public String imagePath = "";
    public String videoPath = "";

    /**
     * 1 adds a new caller and 2 edits the one passed in; onCreate reads it with 1 as the default.
     */
    public int mode;

    /**
     * Set only in mode 2; its id is copied onto the record saved by Done.
     */
    public CallerDetail callerRecord;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCallerPic:
                    startImagePick();
                    break;
                case R.id.ivAddVideo:
                    startVideoPick();
                    break;
                case R.id.btnDone:
                    // The checks run in the order name, number, image, video, and the first empty
                    // one shows a toast and returns without saving; input that is only whitespace
                    // counts as empty after trim.
                    final String name = nameInput.getText().toString().trim();
                    final String number = phoneInput.getText().toString().trim();
                    if (name.isEmpty()) {
                        Toast.makeText(AddCallerActivity.this, "Enter Name!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (number.isEmpty()) {
                        Toast.makeText(AddCallerActivity.this, "Enter Number!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (imagePath.isEmpty()) {
                        Toast.makeText(AddCallerActivity.this, "Add Image!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (videoPath.isEmpty()) {
                        Toast.makeText(AddCallerActivity.this, "Add Video!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CallerDetail callerDetail;
                    // Both branches build the same record; in edit mode the old id is copied over
                    // so the saved record keeps the edited caller's id.
                    if (mode == 1) {
                        callerDetail = new CallerDetail(name, number, imagePath, videoPath);
                    } else {
                        callerDetail = new CallerDetail(name, number, imagePath, videoPath);
                        callerDetail.id = callerRecord.id;
                    }
                    // The save runs inside the click handler on the UI thread, and saveAndClose is
                    // reached only after it returns.
                    VideoCallRoomDatabase.getInstance(AddCallerActivity.this)
                            .callerDao().save(callerDetail);
                    saveAndClose();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_caller);
        mode = getIntent().getIntExtra("mode", 1);
        callerPic = findViewById(R.id.ivCallerPic);
        nameInput = findViewById(R.id.etCallerName);
        phoneInput = findViewById(R.id.etCallerPhone);
        videoPreview = findViewById(R.id.ivAddVideo);
        callerPic.setOnClickListener(clickListener);
        videoPreview.setOnClickListener(clickListener);
        findViewById(R.id.btnDone).setOnClickListener(clickListener);

        if (mode == 2) {
            // Mode 2 needs a CallerDetail under extra_caller_detail, because the lines below
            // dereference callerRecord directly.
            callerRecord = (CallerDetail) getIntent().getSerializableExtra("extra_caller_detail");
            nameInput.setText(callerRecord.name);
            phoneInput.setText(callerRecord.number);

            // Prefilling both paths lets an edit be saved without picking new media, since the
            // Done checks then pass.
            imagePath = callerRecord.imagePath;
            File picFile = new File(imagePath);
            // A path that names no file on disk is passed to MediaUtils.getDrawableId for a
            // resource id instead of being decoded as a file.
            if (!picFile.exists()) {
                callerPic.setImageResource(MediaUtils.getDrawableId(this, imagePath));
            } else {
                callerPic.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }

            videoPath = callerRecord.videoPath;
            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                // The stored video path is used as a raw resource name; getIdentifier turns it
                // into an id, and the android.resource URI points MediaMetadataRetriever at that
                // resource.
                int id = getResources().getIdentifier(callerRecord.videoPath, "raw", getPackageName());
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + id);
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(this, uri);
                // With OPTION_PREVIOUS_SYNC the thumbnail is the sync frame at or
                // before 1000 µs, about 1 ms in.
                Bitmap thumb = media.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                try {
                    media.release();
                } catch (IOException ignored) {
                    // the frame is already read; nothing is left to undo
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), thumb);
                videoPreview.setImageDrawable(bitmapDrawable);
            } else {
                // A video file on disk gets a MINI_KIND thumbnail straight from its path.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                videoPreview.setImageBitmap(thumb);
            }
        }
        completeSetup();
    }

    public final void startImagePick() {
        // Request code 9 marks the image pick and 10 marks the video pick; onActivityResult routes
        // on these two codes.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Pick a picture"), 9);
    }

    public final void startVideoPick() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("video/*");
        startActivityForResult(Intent.createChooser(i, "Pick a picture"), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri pickedUri = data.getData();
                // The content URI is turned into a file path because both the preview decode and
                // the saved record work on paths.
                String path = MediaUtils.getPath(this, pickedUri);
                callerPic.setImageBitmap(BitmapFactory.decodeFile(path));
                imagePath = path;
            } else
                Toast.makeText(this, "No Picture Selected", Toast.LENGTH_SHORT).show();

        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri pickedUri = data.getData();
                String path = MediaUtils.getPath(this, pickedUri);
                Log.e("videoPath", path);
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                videoPreview.setImageBitmap(thumb);
                videoPath = path;
            } else
                Toast.makeText(this, "No Video Selected", Toast.LENGTH_SHORT).show();
        }
    }

    public final void saveAndClose() {
        // deferAction reports whether it took the listener; if it did, setting the result and
        // finishing wait for onAdClosed, and if not, they run here at once.
        boolean isAdded = deferAction(new AdListener() {
            @Override
            public void onAdClosed() {
                setResult(RESULT_OK);
                finish();
            }
        });
        if (!isAdded) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
