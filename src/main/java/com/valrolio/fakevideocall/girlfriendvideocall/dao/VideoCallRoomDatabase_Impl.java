/*
 * Room's builder instantiates this class and calls createOpenHelper, whose delegate creates the
 * VideoCall table and Room's master table at schema version 1, drops VideoCall on a destructive
 * reset and validates it otherwise. onOpen hands the opened database to the base class and starts
 * invalidation tracking on the VideoCall table. callerDao lazily builds a single CallerDao_Impl
 * for this database.
 */
package com.valrolio.fakevideocall.girlfriendvideocall.dao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import fakecall.app.core.common.data.CallerDao;
import fakecall.app.core.common.data.CallerDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds the open helper for the single VideoCall table and, on opening a database whose tables it
 * did not create, compares the table on disk with the expected schema.
 */
public final class VideoCallRoomDatabase_Impl extends VideoCallRoomDatabase {
    public volatile CallerDao callerDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash after the delegate is the one written into room_master_table below; on
        // open, RoomOpenHelper compares the stored hash with it to detect a schema that does not
        // match.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT gives each inserted caller a new, increasing id, while every other
                // column may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `VideoCall` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT, `imagePath` TEXT, `videoPath` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed key keeps exactly one hash row, even if this runs
                // again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4e6681a5768fb5d92ccc03ecabfc64ca\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only VideoCall is dropped; the master table stays and is rewritten by
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `VideoCall`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // the builder adds no callbacks to run here
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
                // The arguments are name, type, notNull and primary-key position: id is not null
                // and is key column 1, while the other columns pass false and 0, meaning nullable
                // and not part of the key.
                TableInfo.Column idColumn = new TableInfo.Column("id", "INTEGER", true, 1);
                columns.put("id", idColumn);
                TableInfo.Column nameColumn = new TableInfo.Column("name", "TEXT", false, 0);
                columns.put("name", nameColumn);
                TableInfo.Column numberColumn = new TableInfo.Column("number", "TEXT", false, 0);
                columns.put("number", numberColumn);
                TableInfo.Column imagePathColumn = new TableInfo.Column("imagePath", "TEXT", false, 0);
                columns.put("imagePath", imagePathColumn);
                TableInfo.Column videoPathColumn = new TableInfo.Column("videoPath", "TEXT", false, 0);
                columns.put("videoPath", videoPathColumn);

                // The expected table has no foreign keys and no indices.
                TableInfo expected = new TableInfo("VideoCall", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));

                TableInfo found = TableInfo.read(db, "VideoCall");
                // A mismatch, such as a column whose type changed, throws, so opening the database
                // fails instead of running on a wrong schema.
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle VideoCall(com.valrolio.fakevideocall.girlfriendvideocall.VideoCall).\n Expected:\n"
                            + expected + "\n Found:\n" + found);
                }
            }
        }, "4e6681a5768fb5d92ccc03ecabfc64ca", "6b45660edfff87254cd93e766c28b97f");

        Context context = configuration.context;
        String name = configuration.name;
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name).callback(openHelper).build();
        // The configured factory builds the real SQLite helper with RoomOpenHelper as its
        // callback, so the create, open and validation hooks above run when the database is first
        // opened, not during this call.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // VideoCall is the only table named, so it is the only one whose changes observers are
        // told about.
        return new InvalidationTracker(this, "VideoCall");
    }

    @Override
    public void clearAllTables() {
        // DELETE removes every row but keeps the table, and SQLite's AUTOINCREMENT counter is not
        // reset, so new ids continue past the old ones.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `VideoCall`");
    }

    @Override
    public CallerDao callerDao() {
        // The volatile field plus the synchronized second check ensure that concurrent first calls
        // create only one DAO for this database.
        if (this.callerDao != null) {
            return this.callerDao;
        }
        synchronized (this) {
            if (this.callerDao == null) {
                this.callerDao = new CallerDao_Impl(this);
            }
            return this.callerDao;
        }
    }
}
