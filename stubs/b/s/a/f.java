/*
 * Stand-in for the database library (shrunk names kept): a compiled statement whose arguments are
 * bound by index, from 1.
 */
package b.s.a;

public interface f {
    void a(int index, long value);

    /** Binds SQL NULL for a null value. */
    void a(int index, String value);
}
