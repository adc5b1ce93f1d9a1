/*
 * Stand-in for the database library (shrunk names kept): a table's description, its columns,
 * foreign keys and indices. Two are equal when all of these match; indices are compared only when
 * both are known (null: unknown). a(cursor) reads the rows of PRAGMA foreign_key_list, a(db,
 * name, unique) one index, null when it can't be read.
 */
package b.q.j;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public record a_2(String name, Map<String, a_3> columns, Set<b_2> foreignKeys, Set<d_2> indices) {

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) o;
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys)
                && (indices == null || other.indices == null || indices.equals(other.indices));
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    public static List<c_2> a(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int sequenceIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<c_2> references = new ArrayList<>();
        while (cursor.moveToNext()) {
            references.add(new c_2(cursor.getInt(idIndex), cursor.getInt(sequenceIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        return references;
    }

    public static d_2 a(b.s.a.g.a_2 database, String name, boolean unique) {
        Cursor cursor = database.a("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int sequenceIndex = cursor.getColumnIndex("seqno");
            int columnIdIndex = cursor.getColumnIndex("cid");
            int nameIndex = cursor.getColumnIndex("name");
            if (sequenceIndex == -1 || columnIdIndex == -1 || nameIndex == -1) {
                return null;
            }
            TreeMap<Integer, String> columns = new TreeMap<>();
            while (cursor.moveToNext()) {
                // cid -1 is the row id that every index holds, not one of the table's columns
                if (cursor.getInt(columnIdIndex) >= 0) {
                    columns.put(cursor.getInt(sequenceIndex), cursor.getString(nameIndex));
                }
            }
            return new d_2(name, unique, new ArrayList<>(columns.values()));
        } finally {
            cursor.close();
        }
    }

    public record a_3(String name, String type, boolean notNull, int primaryKeyPosition) {
    }

    public record b_2(String table, String onDelete, String onUpdate, List<String> fromColumns,
                      List<String> toColumns) {
    }

    /** One row of PRAGMA foreign_key_list: key b, its column number c, from column d, to column e. */
    public static class c_2 {
        public final int b;
        public final int c;
        public final String d;
        public final String e;

        public c_2(int id, int sequence, String from, String to) {
            this.b = id;
            this.c = sequence;
            this.d = from;
            this.e = to;
        }
    }

    public record d_2(String name, boolean unique, List<String> columns) {
    }
}
