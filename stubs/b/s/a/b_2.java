/*
 * Stand-in for the database library (shrunk names kept, as the app calls them), handing its work
 * on to Android's own android.database.sqlite: an open database that runs a query.
 */
package b.s.a;

import android.database.Cursor;

public interface b_2 {
    Cursor a(String sql);
}
