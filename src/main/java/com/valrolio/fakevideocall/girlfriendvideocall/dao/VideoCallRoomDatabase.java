package com.valrolio.fakevideocall.girlfriendvideocall.dao;

import android.content.Context;

import b.q.e;

import fakecall.app.core.common.data.CallerDao;

import java.util.concurrent.Executors;

public abstract class VideoCallRoomDatabase extends e {
    public static volatile VideoCallRoomDatabase instance;

    // The executor is created but not kept
    static {
        Executors.newFixedThreadPool(4);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and only one thread builds it. The application context keeps the singleton
     * from holding an activity.
     */
    public static VideoCallRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCallRoomDatabase.class) {
                if (instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    if ("video_call".trim().length() == 0) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    e.a_2 builder = new e.a_2<>(applicationContext, VideoCallRoomDatabase.class, "video_call");
                    builder.g = true;
                    instance = (VideoCallRoomDatabase) builder.a();
                }
            }
        }
        return instance;
    }

    public abstract CallerDao callerDao();
}
