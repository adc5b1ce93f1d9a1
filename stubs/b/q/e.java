/*
 * Stand-in for the database library (shrunk names kept): the base of VideoCallRoomDatabase, with
 * its builder a_2. It opens through the open helper that the generated _Impl makes, and runs
 * statements, queries and transactions (b() begin, j() mark successful, d() end) on Android's
 * SQLiteDatabase.
 */
package b.q;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

public abstract class e {
    public b.s.a.c_2 openHelper;
    public d_2 invalidationTracker;
    public boolean allowMainThreadQueries;

    public abstract b.s.a.c_2 a(b.q.a_2 configuration);

    public abstract d_2 c();

    public b.s.a.g.a_2 writableDatabase() {
        if (!allowMainThreadQueries && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
        return openHelper.a();
    }

    public b.s.a.f a(String sql) {
        return new b.s.a.g.e(writableDatabase().b.compileStatement(sql));
    }

    public Cursor query(String sql, String... args) {
        return writableDatabase().b.rawQuery(sql, args);
    }

    public void b() {
        writableDatabase().b.beginTransaction();
    }

    public void j() {
        writableDatabase().b.setTransactionSuccessful();
    }

    public void d() {
        writableDatabase().b.endTransaction();
    }

    /** Builds the database class's generated _Impl. */
    public static class a_2<T extends e> {
        public final Context context;
        public final Class<T> databaseClass;
        public final String name;
        /** Queries on the main thread allowed. */
        public boolean g;

        public a_2(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        public T a() {
            T database;
            try {
                database = databaseClass.cast(Class.forName(databaseClass.getName() + "_Impl")
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Cannot create " + databaseClass.getName() + "_Impl", ex);
            }
            database.allowMainThreadQueries = g;
            database.openHelper = database.a(new b.q.a_2(new b.s.a.g.c_2(), context, name));
            database.invalidationTracker = database.c();
            return database;
        }
    }
}
