/*
 * Stand-in for the database library (shrunk names kept): the list of tables a database watches.
 * Nothing here watches them: the app reloads its lists itself.
 */
package b.q;

public class d_2 {
    public final e database;
    public final String[] tables;

    public d_2(e database, String... tables) {
        this.database = database;
        this.tables = tables;
    }
}
