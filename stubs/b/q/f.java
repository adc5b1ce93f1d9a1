/*
 * Stand-in for the database library (shrunk names kept): the open helper's callback. On create it
 * runs the delegate's a (create the tables); on open it checks that the stored identity hash is
 * one of the two it was given, then runs the delegate's c (the schema check).
 */
package b.q;

import android.database.Cursor;

public class f {
    public final b.q.a_2 configuration;
    public final a_2 delegate;
    public final String identityHash;
    public final String legacyHash;

    public f(b.q.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    public void onCreate(b.s.a.b_2 db) {
        delegate.a(db);
    }

    public void onOpen(b.s.a.b_2 db) {
        String stored = null;
        Cursor cursor = db.a("SELECT identity_hash FROM room_master_table");
        try {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (!identityHash.equals(stored) && !legacyHash.equals(stored)) {
            throw new IllegalStateException("The database " + configuration.c
                    + " has another schema under the same version: identity hash " + stored);
        }
        delegate.c(db);
    }

    /** The schema of one version: a creates the tables, b drops them, c checks them. */
    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b.s.a.b_2 db);

        public abstract void b(b.s.a.b_2 db);

        public abstract void c(b.s.a.b_2 db);
    }
}
