/*
 * Robolectric tests of the caller database through the app's Room database. They check that save
 * adds new callers under distinct ids and replaces an existing caller in place, and that opening a
 * database whose VideoCall table has a different schema fails with Room's expected/found message.
 * Each test first sets VideoCallRoomDatabase.instance to null, so no database object carries over
 * from an earlier test.
 */
package com.valrolio.fakevideocall.girlfriendvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valrolio.fakevideocall.girlfriendvideocall.dao.VideoCallRoomDatabase;

import fakecall.app.core.common.CallerDetail;
import fakecall.app.core.common.data.CallerDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerDataTest {

    @Before
    public void freshDatabase() {
        VideoCallRoomDatabase.instance = null;
    }

    @Test
    public void saveAddsNewCallersAndReplacesOneUnderItsId() {
        CallerDao dao = StartTest.dao();
        dao.save(new CallerDetail("Ann", "1", "/a.png", "/a.mp4"));
        dao.save(new CallerDetail("Bob", "2", "/b.png", "/b.mp4"));
        List<CallerDetail> callers = dao.getAll();
        assertEquals(2, callers.size());
        // The order of the two rows does not matter here, only that the ids differ and that the
        // first id is then overwritten.
        int id = callers.get(0).id;
        assertNotEquals(id, callers.get(1).id);

        CallerDetail edited = new CallerDetail("Anna", "3", "/a.png", "/a.mp4");
        edited.id = id;
        // Saving under an existing id must leave two rows and change only that row's fields.
        dao.save(edited);

        assertEquals(2, dao.getAll().size());
        CallerDetail found = dao.findById(id);
        assertEquals("Anna", found.name);
        assertEquals("3", found.number);
    }

    @Test
    public void openingATableOfAnotherShapeThrows() {
        // The table is created by hand under the database's file name before Room opens the file,
        // with only two of the five columns.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("video_call", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE `VideoCall` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        db.close();
        try {
            StartTest.dao().getAll();
            fail("opened a VideoCall table of another shape");
        } catch (IllegalStateException expected) {
            String message = expected.getMessage();
            // Room's validation message lists the expected and the found table; videoPath is one
            // of the columns the hand-made table lacks.
            assertTrue(message, message.contains("Expected:") && message.contains("videoPath") && message.contains("Found:"));
        }
    }
}
