package com.talratra.fruit.db;

import android.content.Context;

import unnamed.SearchHistoryDao;
import unnamed.UserDao;
import unnamed.al;
import unnamed.am;
import unnamed.ar;
import unnamed.x;

public abstract class AppDatabase extends am {
    private static AppDatabase instance;
    private static final Object lock = new Object();

    public abstract SearchHistoryDao getSearchHistoryDao();

    public abstract UserDao getUserDao();

    /**
     * One shared instance: userId only matters on the first call, and later calls return the same
     * database whatever userId they pass. The file name is userId followed by user.db, e.g. userId
     * 42 gives 42user.db.
     */
    public static AppDatabase getInstance(Context context, String userId) {
        synchronized (lock) {
            if (instance == null) {
                instance = al.a(context.getApplicationContext(),
                        AppDatabase.class, userId+"user.db")
                        .a()
                        .a(MIGRATION_1_2)
                        .b();
            }
            return instance;
        }
    }
    /**
     * Adds the TEXT column detail_address to tb_user.
     */
    static final ar MIGRATION_1_2 = new ar(1, 2) {
        @Override
        public void a(x database) {
            database.c("ALTER TABLE tb_user  ADD COLUMN detail_address TEXT");
        }
    };
}
