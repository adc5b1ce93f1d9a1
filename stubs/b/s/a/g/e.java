/*
 * Stand-in for the database library (shrunk names kept): a compiled statement on Android's
 * SQLiteStatement; a() runs an insert, b() an update or delete.
 */
package b.s.a.g;

import android.database.sqlite.SQLiteStatement;

public class e implements b.s.a.f {
    public final SQLiteStatement statement;

    public e(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void a(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Returns the new row's id. */
    public long a() {
        return statement.executeInsert();
    }

    /** Returns how many rows changed. */
    public int b() {
        return statement.executeUpdateDelete();
    }
}
