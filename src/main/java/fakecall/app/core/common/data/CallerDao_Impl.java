/*
 * Room-style DAO over the VideoCall table of a RoomDatabase. Saves go through one prepared INSERT
 * OR REPLACE statement inside a transaction. Both reads share one helper that maps cursor columns
 * onto CallerDetail objects and releases the pooled query afterwards.
 */
package fakecall.app.core.common.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fakecall.app.core.common.CallerDetail;

import java.util.ArrayList;
import java.util.List;

public final class CallerDao_Impl implements CallerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CallerDetail> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public CallerDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CallerDetail>(database) {
            @Override
            public String createQuery() {
                // nullif turns id 0 into NULL, so SQLite gives a new caller the next id
                return "INSERT OR REPLACE INTO `VideoCall` (`id`,`name`,`number`,`imagePath`,`videoPath`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CallerDetail caller) {
                // The id is always bound, even when it is 0; with OR REPLACE, a caller with id 5
                // clashes with row 5 on the key, so SQLite deletes that row and inserts the new
                // values under id 5.
                statement.bindLong(1, caller.id);
                bindText(statement, 2, caller.name);
                bindText(statement, 3, caller.number);
                bindText(statement, 4, caller.imagePath);
                bindText(statement, 5, caller.videoPath);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `VideoCall` WHERE `id` = ?";
            }
        };
    }

    @Override
    public List<CallerDetail> getAll() {
        // The query has no placeholders, so it is acquired with zero bind slots.
        return read(RoomSQLiteQuery.acquire("SELECT * FROM `VideoCall`", 0));
    }

    @Override
    public CallerDetail findById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `VideoCall` WHERE `id` = ?", 1);
        query.bindLong(1, id);
        // An id that matches no row gives an empty list, and so null; otherwise the first matching
        // row is returned.
        List<CallerDetail> callers = read(query);
        return callers.isEmpty() ? null : callers.get(0);
    }

    @Override
    public void save(CallerDetail caller) {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an insert that throws is rolled back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(caller);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Chooses bindNull or bindString for each value, so a null field is stored as SQL NULL.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private List<CallerDetail> read(RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(database, query, false);
        List<CallerDetail> callers = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so the column order that SELECT * returns does
                // not matter; getColumnIndexOrThrow throws if a column is missing.
                CallerDetail caller = new CallerDetail(
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("number")),
                        cursor.getString(cursor.getColumnIndexOrThrow("imagePath")),
                        cursor.getString(cursor.getColumnIndexOrThrow("videoPath")));
                // id is set after construction because the constructor takes only the four text
                // fields.
                caller.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                callers.add(caller);
            }
        } finally {
            // The cursor is closed and the pooled query is released even when mapping throws; a
            // released query must not be used again.
            cursor.close();
            query.release();
        }
        return callers;
    }
}
