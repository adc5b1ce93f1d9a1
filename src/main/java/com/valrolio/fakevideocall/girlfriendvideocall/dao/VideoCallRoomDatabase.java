/*
 * Holds one Room database named "video_call" for the whole process and hands out its caller DAO,
 * which the activities use for all caller reads and writes.
 */
package com.valrolio.fakevideocall.girlfriendvideocall.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import fakecall.app.core.common.data.CallerDao;

import java.util.concurrent.Executors;

public abstract class VideoCallRoomDatabase extends RoomDatabase {
    public static volatile VideoCallRoomDatabase instance;

    // The executor is created but not kept
    static {
        Executors.newFixedThreadPool(4);
    }

    /**
     * Double-checked locking on the volatile field builds the database once. The application
     * context keeps the singleton from holding an activity, and main-thread queries are allowed
     * because activities call the DAO directly on the UI thread.
     */
    public static VideoCallRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCallRoomDatabase.class) {
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<VideoCallRoomDatabase> builder = Room.databaseBuilder(applicationContext, VideoCallRoomDatabase.class, "video_call");
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public abstract CallerDao callerDao();
}
