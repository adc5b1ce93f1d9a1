package fakecall.app.core.common.data;

import android.database.Cursor;

import b.q.c_2;
import b.q.e;
import b.q.h;
import b.s.a.f;

import fakecall.app.core.common.CallerDetail;

import java.util.ArrayList;
import java.util.List;

public final class CallerDao_Impl implements CallerDao {
    public final e database;
    public final c_2<CallerDetail> insertionAdapter;
    public final h deleteStatement;

    public CallerDao_Impl(e database) {
        this.database = database;
        this.insertionAdapter = new c_2<CallerDetail>(database) {
            @Override
            public String createQuery() {
                // nullif turns id 0 into NULL, so SQLite gives a new caller the next id
                return "INSERT OR REPLACE INTO `VideoCall` (`id`,`name`,`number`,`imagePath`,`videoPath`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(f statement, CallerDetail caller) {
                statement.a(1, caller.id);
                statement.a(2, caller.name);
                statement.a(3, caller.number);
                statement.a(4, caller.imagePath);
                statement.a(5, caller.videoPath);
            }
        };
        this.deleteStatement = new h(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `VideoCall` WHERE `id` = ?";
            }
        };
    }

    @Override
    public List<CallerDetail> getAll() {
        return read(database.query("SELECT * FROM `VideoCall`"));
    }

    @Override
    public CallerDetail findById(int id) {
        List<CallerDetail> callers = read(database.query("SELECT * FROM `VideoCall` WHERE `id` = ?", String.valueOf(id)));
        return callers.isEmpty() ? null : callers.get(0);
    }

    @Override
    public void save(CallerDetail caller) {
        database.b();
        try {
            f statement = insertionAdapter.a();
            try {
                insertionAdapter.a(statement, caller);
                ((b.s.a.g.e) statement).a();
            } finally {
                insertionAdapter.a(statement);
            }
            database.j();
        } finally {
            database.d();
        }
    }

    private static List<CallerDetail> read(Cursor cursor) {
        List<CallerDetail> callers = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                CallerDetail caller = new CallerDetail(
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("number")),
                        cursor.getString(cursor.getColumnIndexOrThrow("imagePath")),
                        cursor.getString(cursor.getColumnIndexOrThrow("videoPath")));
                caller.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                callers.add(caller);
            }
        } finally {
            cursor.close();
        }
        return callers;
    }
}
