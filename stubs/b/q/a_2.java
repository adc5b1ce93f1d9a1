/*
 * Stand-in for the database library (shrunk names kept): what the builder hands a database, the
 * open helper factory a, the context b and the database name c.
 */
package b.q;

import android.content.Context;

public class a_2 {
    public final b.s.a.g.c_2 a;
    public final Context b;
    public final String c;

    public a_2(b.s.a.g.c_2 factory, Context context, String name) {
        this.a = factory;
        this.b = context;
        this.c = name;
    }
}
