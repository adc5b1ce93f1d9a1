/*
 * Stand-in for the database library (shrunk names kept): the open database, b, Android's own.
 */
package b.s.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class a_2 implements b.s.a.b_2 {
    public final SQLiteDatabase b;

    public a_2(SQLiteDatabase database) {
        this.b = database;
    }

    @Override
    public Cursor a(String sql) {
        return b.rawQuery(sql, null);
    }
}
