/*
 * Stand-in for the database library (shrunk names kept): a statement shared by its users. a()
 * hands out the cached statement c while it is free (the flag a marks it in use), else a new
 * one; a(statement) hands it back.
 */
package b.q;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class h {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final e database;
    public volatile b.s.a.f c;

    public h(e database) {
        this.database = database;
    }

    public abstract String createQuery();

    public b.s.a.f a() {
        if (!a.compareAndSet(false, true)) {
            return database.a(createQuery());
        }
        if (c == null) {
            c = database.a(createQuery());
        }
        return c;
    }

    public void a(b.s.a.f statement) {
        if (statement == c) {
            a.set(false);
        }
    }
}
