/*
 * Stand-in for the database library (shrunk names kept): makes open helpers on Android's
 * SQLiteOpenHelper, which call the configuration's callback on create and on open.
 */
package b.s.a.g;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 {
    public b.s.a.c_2 a(final b.s.a.c_2.b_2 configuration) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.a, configuration.b, null,
                configuration.c.delegate.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.c.onCreate(new a_2(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The app has one schema version only.
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.c.onOpen(new a_2(db));
            }
        };
        return () -> new a_2(helper.getWritableDatabase());
    }
}
