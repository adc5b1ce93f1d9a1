/*
 * Stand-in for the database library (shrunk names kept): an open helper, which a() opens for
 * writing, and b_2, what it is made from.
 */
package b.s.a;

import android.content.Context;

public interface c_2 {
    b.s.a.g.a_2 a();

    class b_2 {
        public final Context a;
        public final String b;
        public final b.q.f c;

        public b_2(Context context, String name, b.q.f callback) {
            this.a = context;
            this.b = name;
            this.c = callback;
        }
    }
}
