/*
 * Robolectric tests that drive the caller list, add/edit and detail screens from end to end
 * against the real database. Activities are built one at a time and linked by hand: a test taps a
 * view, reads the intent the screen started, builds the target activity from that intent, and
 * later feeds the child's result back to the parent with receiveResult. The storage permission
 * goes through Dexter, either granted up front or answered on Dexter's own screen. The Gallery
 * provider maps content URIs to DCIM file paths, so picked media resolve to paths.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;

import fakecall.app.core.common.CallerDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerScreensTest {

    @Before
    public void freshDatabase() {
        VideoCallRoomDatabase.instance = null;
    }

    /** A caller whose picture and video are files, stored as the add screen stores one. */
    static CallerDetail storedFileCaller(String name) throws IOException {
        // The files are created empty, so File.exists() sends the adapter down the file branch
        // instead of the drawable lookup.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File image = new File(dir, name + ".png");
        File video = new File(dir, name + ".mp4");
        image.createNewFile();
        video.createNewFile();
        StartTest.dao().save(new CallerDetail(name, "555", image.getPath(), video.getPath()));
        List<CallerDetail> stored = StartTest.dao().getAll();
        // Reading the caller back from the database gives it its id; this relies on getAll listing
        // the newest row last.
        return stored.get(stored.size() - 1);
    }

    static List<String> listedNames(Activity list) {
        // Idling first runs pending layout and adapter work, so the rows are attached as children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rvContentList);
        List<String> names = new ArrayList<>();
        // Only attached rows are read, in the order they appear on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvCallerName)).getText().toString());
        }
        return names;
    }

    /** Taps a row of the list and opens the detail screen it asks for. */
    static CallerDetailActivity openDetail(CallerListActivity list, int row) {
        // The list must be laid out before a row can be fetched and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rvContentList)).getChildAt(row).performClick();
        // A tapped row starts the detail screen for a result under request code 1; the detail
        // activity is built from the recorded intent because it is not launched on its own.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        return Robolectric.buildActivity(CallerDetailActivity.class, opened.intent).setup().get();
    }

    static void returnResult(Activity child, Activity parent, Intent opened) {
        // Replays the child's result code and data into the parent's onActivityResult, as would
        // happen when the child finishes; opened must be the intent the parent started, so the
        // result matches its request.
        shadowOf(parent).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps view on screen with the storage permission granted; returns what it opened. */
    static ShadowActivity.IntentForResult tapWithStorage(Activity screen, int view) {
        // The screen's reaction to the tap is read as the next activity it started for a result,
        // or null if it started none.
        tapGranted(screen, view, Manifest.permission.READ_EXTERNAL_STORAGE);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Taps view on screen with permission granted, and lets Dexter answer. */
    static void tapGranted(Activity screen, int view, String permission) {
        // With the permission already held, Dexter does not start its own screen, so the tap goes
        // straight on to the screen's action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        screen.findViewById(view).performClick();
        // Idling runs whatever the tap posted to the main looper, including Dexter's reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps view on screen and answers the permission request that Dexter's screen makes. */
    static void tapAndAnswer(Activity screen, int view, int answer) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission, the tap starts Dexter's screen; building that screen from the
        // recorded intent makes it issue the permission request.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull("Dexter's screen asks for the permission", request);
        // A grant is also recorded in the shadow application, so later permission checks agree
        // with the answer given here.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Passing the result to Dexter's activity is what carries the answer back to the tapped
        // screen's permission listener.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps view on screen and denies the permission it asks for in Dexter's screen. */
    static void tapAndDeny(Activity screen, int view) {
        // A denial leaves the tapped screen's action unrun; only the system permission request has
        // been started.
        tapAndAnswer(screen, view, PackageManager.PERMISSION_DENIED);
        // the system's permission dialog, which Dexter's screen opened
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** Taps view again after a denial: Dexter asks for a rationale, then the permission is granted. */
    static void tapAfterRationaleAndGrant(Activity screen, int view, String permission) {
        // Flagging the rationale makes Dexter take its rationale path before asking again; the new
        // request is then granted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        tapAndAnswer(screen, view, PackageManager.PERMISSION_GRANTED);
    }

    /** The gallery: a content URI names a picture or video in its DCIM folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Every query returns one row holding only the DATA column, whatever projection or
         * selection was asked for; a URI ending in picked.png gives /sdcard/DCIM/picked.png.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps a picture or video button, checks that the picker opened under requestCode, and answers
     * RESULT_OK with picked as the chosen URI.
     */
    static void pick(AddCallerActivity add, int view, int requestCode, Uri picked) {
        add.findViewById(view).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void listShowsTheStoredCallersAndOpensTheTappedOne() throws IOException {
        // A built-in caller stores drawable resource names rather than paths, so the list shows it
        // from resources.
        StartTest.dao().save(new CallerDetail("Jennifer", "1", "jennifer_i", "jennifer_v"));
        storedFileCaller("Ann");
        CallerListActivity list = Robolectric.buildActivity(CallerListActivity.class).setup().get();

        // The caller saved first is listed first, and its row picture comes from its drawable.
        assertEquals(List.of("Jennifer", "Ann"), listedNames(list));
        RecyclerView rows = list.findViewById(R.id.rvContentList);
        ImageView picture = rows.getChildAt(0).findViewById(R.id.ivCallerPic);
        assertEquals(R.drawable.jennifer_i, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Row 1 is the file-backed caller; the detail screen receives it through the intent the
        // list started.
        CallerDetailActivity detail = openDetail(list, 1);
        assertEquals("Ann", detail.callerRecord.name);
    }

    @Test
    public void addingACallerStoresItAndTheListShowsIt() throws IOException {
        // Registers Gallery under the authority of the content URI picked below.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.mp4");
        CallerListActivity list = Robolectric.buildActivity(CallerListActivity.class).setup().get();
        // The add button needs the storage permission and opens the add screen under request code
        // 2.
        ShadowActivity.IntentForResult opened = tapWithStorage(list, R.id.ivAddNew);
        assertEquals(2, opened.requestCode);
        AddCallerActivity add = Robolectric.buildActivity(AddCallerActivity.class, opened.intent).setup().get();
        assertEquals(1, add.mode);

        // The picture comes in as a content URI that Gallery resolves to a DCIM path; the video
        // comes in as a file URI whose path is stored unchanged, even though no file exists there.
        pick(add, R.id.ivCallerPic, 9, Uri.parse("content://gallery/images/picked.png"));
        pick(add, R.id.ivAddVideo, 10, Uri.fromFile(video));
        ((EditText) add.findViewById(R.id.etCallerName)).setText("Zoe");
        ((EditText) add.findViewById(R.id.etCallerPhone)).setText("0123");
        add.findViewById(R.id.btnDone).performClick();

        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The database was empty, so its first row is the new caller.
        CallerDetail stored = StartTest.dao().getAll().get(0);
        assertEquals("0123", stored.number);
        assertEquals("/sdcard/DCIM/picked.png", stored.imagePath);
        assertEquals(video.getPath(), stored.videoPath);
        // Only after the add screen's result reaches the list does the list show the new caller
        // and the added toast.
        returnResult(add, list, opened.intent);
        assertEquals(List.of("Zoe"), listedNames(list));
        assertEquals("Added!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneNamesTheFirstMissingFieldAndStoresNothing() {
        // Done checks name, number, image and video in that order, and each click reports only the
        // first one missing.
        AddCallerActivity add = Robolectric.buildActivity(AddCallerActivity.class).setup().get();
        View done = add.findViewById(R.id.btnDone);
        done.performClick();
        assertEquals("Enter Name!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etCallerName)).setText("Zoe");
        done.performClick();
        assertEquals("Enter Number!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etCallerPhone)).setText("0123");
        done.performClick();
        assertEquals("Add Image!", ShadowToast.getTextOfLatestToast());
        // The picked image path need not exist; it only has to be set.
        pick(add, R.id.ivCallerPic, 9, Uri.fromFile(new File("/sdcard/picked.png")));
        done.performClick();
        assertEquals("Add Video!", ShadowToast.getTextOfLatestToast());

        // A failed check stores nothing and leaves the add screen open.
        assertTrue(StartTest.dao().getAll().isEmpty());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void addDoesNotOpenWithoutStoragePermission() {
        CallerListActivity list = Robolectric.buildActivity(CallerListActivity.class).setup().get();
        // After a denial, the add screen is never started.
        tapAndDeny(list, R.id.ivAddNew);
        assertNull(shadowOf(list).getNextStartedActivity());

        // Once the rationale has been shown and the permission granted, the same tap opens the add
        // screen under request code 2.
        tapAfterRationaleAndGrant(list, R.id.ivAddNew, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(2, shadowOf(list).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void detailHidesEditAndDeleteForABuiltInCallerOnly() throws IOException {
        // Resource names in place of paths mark a built-in caller, which is shown from its
        // drawable with the edit and delete buttons gone.
        Intent builtIn = new Intent().putExtra("extra_caller_detail", new CallerDetail("Mary", "+44 1632 960577", "mary_i", "mary_v"));
        CallerDetailActivity detail = Robolectric.buildActivity(CallerDetailActivity.class, builtIn).setup().get();
        assertEquals("Mary", ((TextView) detail.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("+44 1632 960577", ((TextView) detail.findViewById(R.id.tvUserNumber)).getText().toString());
        ImageView picture = detail.findViewById(R.id.ivUser);
        assertEquals(R.drawable.mary_i, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, detail.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivDelete).getVisibility());

        // A caller whose picture is an existing file gets both buttons.
        Intent fromFile = new Intent().putExtra("extra_caller_detail", storedFileCaller("Ann"));
        detail = Robolectric.buildActivity(CallerDetailActivity.class, fromFile).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void editingACallerUpdatesTheDetailAndTheList() throws IOException {
        // The stored id is kept, so the edit must change that same row and leave a single row.
        int id = storedFileCaller("Ann").id;
        CallerListActivity list = Robolectric.buildActivity(CallerListActivity.class).setup().get();
        CallerDetailActivity detail = openDetail(list, 0);
        Intent detailIntent = detail.getIntent();

        // Edit also needs the storage permission and opens the add screen under request code 1,
        // filled in with the caller's fields.
        ShadowActivity.IntentForResult opened = tapWithStorage(detail, R.id.ivEdit);
        assertEquals(1, opened.requestCode);
        AddCallerActivity edit = Robolectric.buildActivity(AddCallerActivity.class, opened.intent).setup().get();
        EditText name = edit.findViewById(R.id.etCallerName);
        assertEquals("Ann", name.getText().toString());
        assertEquals("555", ((EditText) edit.findViewById(R.id.etCallerPhone)).getText().toString());
        name.setText("Anna");
        edit.findViewById(R.id.btnDone).performClick();

        assertEquals(1, StartTest.dao().getAll().size());
        assertEquals("Anna", StartTest.dao().findById(id).name);
        // Returning the edit result updates the detail screen in place, without reopening it.
        returnResult(edit, detail, opened.intent);
        assertEquals("Anna", ((TextView) detail.findViewById(R.id.tvUserName)).getText().toString());

        // Back finishes the detail screen with RESULT_OK, and that result makes the list reload.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // detailIntent was kept before editing, so this result answers the request the list made.
        returnResult(detail, list, detailIntent);
        assertEquals(List.of("Anna"), listedNames(list));
    }

    @Test
    public void deletingACallerRemovesItFromTheDatabaseAndTheList() throws IOException {
        storedFileCaller("Ann");
        storedFileCaller("Bob");
        CallerListActivity list = Robolectric.buildActivity(CallerListActivity.class).setup().get();
        CallerDetailActivity detail = openDetail(list, 0);

        // Delete asks for no permission; it removes the caller, shows a toast and finishes the
        // detail screen.
        detail.findViewById(R.id.ivDelete).performClick();

        assertEquals("Deleted!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Only the tapped row, the first in the list, is removed.
        assertEquals(1, StartTest.dao().getAll().size());
        assertEquals("Bob", StartTest.dao().getAll().get(0).name);
        returnResult(detail, list, detail.getIntent());
        assertEquals(List.of("Bob"), listedNames(list));
    }
}
