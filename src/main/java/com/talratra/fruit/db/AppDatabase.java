/*
 * Room database with search history and user DAOs, built once per process behind a lock and reused
 * on every later call.
 */
package com.talratra.fruit.db;

import android.content.Context;

import unnamed.SearchHistoryDao;
import unnamed.UserDao;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private static final Object lock = new Object();

    public abstract SearchHistoryDao getSearchHistoryDao();

    public abstract UserDao getUserDao();

    public static AppDatabase getInstance(Context context, String userId) {
        // Locking means concurrent first calls build only one instance.
        synchronized (lock) {
            if (instance == null) {
                // The file name is the userId followed by user.db, so userId "u1" gives
                // "u1user.db"; main-thread queries are allowed and the 1-to-2 migration is
                // registered.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, userId+"user.db")
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2)
                        .build();
            }
            return instance;
        }
    }
    /**
     * Version 1 already holds the tables and columns of version 2, so no table changes.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
}
