package com.valrolio.fakevideocall.girlfriendvideocall.dao;

import android.content.Context;
import android.database.Cursor;

import b.q.f;

import fakecall.app.core.common.data.CallerDao;
import fakecall.app.core.common.data.CallerDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the open helper for the single VideoCall table and, on open, compares the table on disk
 * with the expected schema.
 */
public final class VideoCallRoomDatabase_Impl extends VideoCallRoomDatabase {
    public volatile CallerDao callerDao;

    @Override
    public b.s.a.c_2 a(b.q.a_2 configuration) {
        f openHelper = new f(configuration, new f.a_2(1) {
            @Override
            public void a(b.s.a.b_2 db) {
                ((b.s.a.g.a_2) db).b.execSQL("CREATE TABLE IF NOT EXISTS `VideoCall` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT, `imagePath` TEXT, `videoPath` TEXT)");
                b.s.a.g.a_2 database = (b.s.a.g.a_2) db;
                database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The value written here is the same string passed as the first hash below. Keep
                // the two identical when the table changes.
                database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4e6681a5768fb5d92ccc03ecabfc64ca\")");
            }

            @Override
            public void b(b.s.a.b_2 db) {
                ((b.s.a.g.a_2) db).b.execSQL("DROP TABLE IF EXISTS `VideoCall`");
            }

            @Override
            public void c(b.s.a.b_2 db) {
                // Mirrors the CREATE TABLE: only id is NOT NULL and it is key position 1. The
                // other four columns are nullable with position 0, meaning not part of the key.
                HashMap<String, b.q.j.a_2.a_3> columns = new HashMap<>(5);
                b.q.j.a_2.a_3 idColumn = new b.q.j.a_2.a_3("id", "INTEGER", true, 1);
                columns.put("id", idColumn);
                b.q.j.a_2.a_3 nameColumn = new b.q.j.a_2.a_3("name", "TEXT", false, 0);
                columns.put("name", nameColumn);
                b.q.j.a_2.a_3 numberColumn = new b.q.j.a_2.a_3("number", "TEXT", false, 0);
                columns.put("number", numberColumn);
                b.q.j.a_2.a_3 imagePathColumn = new b.q.j.a_2.a_3("imagePath", "TEXT", false, 0);
                columns.put("imagePath", imagePathColumn);
                b.q.j.a_2.a_3 videoPathColumn = new b.q.j.a_2.a_3("videoPath", "TEXT", false, 0);
                columns.put("videoPath", videoPathColumn);

                // No foreign keys and no indices are expected, so any such extra on disk makes the
                // comparison fail.
                b.q.j.a_2 expected = new b.q.j.a_2("VideoCall", columns, new HashSet<b.q.j.a_2.b_2>(0), new HashSet<b.q.j.a_2.d_2>(0));

                // Read the table as it exists in the database
                b.s.a.g.a_2 database = (b.s.a.g.a_2) db;
                Cursor columnCursor = database.a("PRAGMA table_info(`" + "VideoCall" + "`)");
                Map<String, b.q.j.a_2.a_3> foundColumns = new HashMap<>();
                try {
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                            foundColumns.put(name, new b.q.j.a_2.a_3(name, type, notNull, primaryKeyPosition));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                Set<b.q.j.a_2.b_2> foundForeignKeys = new HashSet<>();
                Cursor foreignKeyCursor = database.a("PRAGMA foreign_key_list(`" + "VideoCall" + "`)");
                try {
                    int idIndex = foreignKeyCursor.getColumnIndex("id");
                    int sequenceIndex = foreignKeyCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                    List<b.q.j.a_2.c_2> references = b.q.j.a_2.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        foreignKeyCursor.moveToPosition(position);
                        // A row with seq 0 starts each foreign key. The columns of a multi-column
                        // key are gathered from the references sharing its id.
                        if (foreignKeyCursor.getInt(sequenceIndex) == 0) {
                            int id = foreignKeyCursor.getInt(idIndex);
                            List<String> fromColumns = new ArrayList<>();
                            List<String> toColumns = new ArrayList<>();
                            for (b.q.j.a_2.c_2 reference : references) {
                                if (reference.b == id) {
                                    fromColumns.add(reference.d);
                                    toColumns.add(reference.e);
                                }
                            }
                            foundForeignKeys.add(new b.q.j.a_2.b_2(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex),
                                    foreignKeyCursor.getString(onUpdateIndex), fromColumns, toColumns));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                Cursor indexCursor = database.a("PRAGMA index_list(`" + "VideoCall" + "`)");
                Set<b.q.j.a_2.d_2> foundIndices = null;
                try {
                    int nameIndex = indexCursor.getColumnIndex("name");
                    int originIndex = indexCursor.getColumnIndex("origin");
                    int uniqueIndex = indexCursor.getColumnIndex("unique");
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        Set<b.q.j.a_2.d_2> readIndices = new HashSet<>();
                        boolean complete = true;
                        while (indexCursor.moveToNext()) {
                            // Only indices with origin "c", made by CREATE INDEX, are compared.
                            // Those created for UNIQUE or PRIMARY KEY constraints are skipped.
                            if (!"c".equals(indexCursor.getString(originIndex))) {
                                continue;
                            }
                            b.q.j.a_2.d_2 index = b.q.j.a_2.a(database, indexCursor.getString(nameIndex),
                                    indexCursor.getInt(uniqueIndex) == 1);
                            if (index == null) {
                                // An unreadable index leaves the indices unknown
                                complete = false;
                                break;
                            }
                            readIndices.add(index);
                        }
                        if (complete) {
                            foundIndices = readIndices;
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                b.q.j.a_2 found = new b.q.j.a_2("VideoCall", foundColumns, foundForeignKeys, foundIndices);
                // A mismatch throws on open instead of running against a table of another shape.
                // The message lists both schemas.
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle VideoCall(com.valrolio.fakevideocall.girlfriendvideocall.VideoCall).\n Expected:\n"
                            + expected + "\n Found:\n" + found);
                }
            }
        }, "4e6681a5768fb5d92ccc03ecabfc64ca", "6b45660edfff87254cd93e766c28b97f");

        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        b.s.a.c_2.b_2 helperConfiguration = new b.s.a.c_2.b_2(context, name, openHelper);
        return ((b.s.a.g.c_2) configuration.a).a(helperConfiguration);
    }

    @Override
    public b.q.d_2 c() {
        return new b.q.d_2(this, "VideoCall");
    }

    @Override
    public CallerDao callerDao() {
        CallerDao callerDao_Impl;
        // Lazily creates the DAO: a fast path without the lock, then a second check under it, so
        // concurrent callers share one CallerDao_Impl.
        if (this.callerDao != null) {
            return this.callerDao;
        }
        synchronized (this) {
            if (this.callerDao == null) {
                this.callerDao = new CallerDao_Impl(this);
            }
            callerDao_Impl = this.callerDao;
        }
        return callerDao_Impl;
    }
}
