/*
 * Stand-in for the database library (shrunk names kept): a shared insert statement that binds
 * one entity with a(statement, entity).
 */
package b.q;

public abstract class c_2<T> extends h {
    public c_2(e database) {
        super(database);
    }

    public abstract void a(b.s.a.f statement, T entity);
}
