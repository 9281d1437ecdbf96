package com.talratra.fruit.db;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDaoImpl;
import unnamed.UserDao;
import unnamed.UserDaoImpl;
import unnamed.ah;
import unnamed.ak;
import unnamed.ao;
import unnamed.as;
import unnamed.x;
import unnamed.y;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the double-checked lazy init in the getters publishes fully constructed DAOs to
   * other threads.
   */
  private volatile SearchHistoryDao searchHistoryDao;

  private volatile UserDao userDao;

  @Override
  public y b(ah configuration) {
    // The hash inserted into room_master_table below is the same string as the first hash passed
    // after this callback; they must stay identical.
    final ao _openCallback = new ao(configuration, new ao.a(2) {
      @Override
      public void b(x _db) {
        // Creates both tables, then records the hash in room_master_table under fixed id 42; IF
        // NOT EXISTS leaves existing tables untouched when run again.
        _db.c("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key_word` TEXT, `search_timestamp` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `tb_user` (`user_id` TEXT NOT NULL, `name` TEXT, `avatar_url` TEXT, `vip_level` INTEGER NOT NULL, `address` TEXT, `person_id` TEXT, `phone` TEXT, `gender` INTEGER NOT NULL, `is_verify` INTEGER NOT NULL, `is_register` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`user_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"23a2061021d819b6c030b6785d7f23a8\")");
      }

      @Override
      public void a(x _db) {
        // Drops both tables, discarding all search history and user rows.
        _db.c("DROP TABLE IF EXISTS `search_history`");
        _db.c("DROP TABLE IF EXISTS `tb_user`");
      }

      @Override
      public void d(x _db) {
        if (c_3 != null) {
          for (int _i = 0, _size = c_3.size(); _i < _size; _i++) {
            c_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(x _db) {
        a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (c_3 != null) {
          for (int _i = 0, _size = c_3.size(); _i < _size; _i++) {
            c_3.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(x _db) {
        // Expected description of search_history. Each entry mirrors the CREATE TABLE above, e.g.
        // id: INTEGER, true, 1 for the NOT NULL primary key, and search_key_word: TEXT, false, 0
        // for a nullable plain column.
        final HashMap<String, as.a> _columnsSearchHistory = new HashMap<String, as.a>(3);
        _columnsSearchHistory.put("id", new as.a("id", "INTEGER", true, 1));
        _columnsSearchHistory.put("search_key_word", new as.a("search_key_word", "TEXT", false, 0));
        _columnsSearchHistory.put("search_timestamp", new as.a("search_timestamp", "INTEGER", true, 0));
        final HashSet<as.b> _foreignKeysSearchHistory = new HashSet<as.b>(0);
        final HashSet<as.d> _indicesSearchHistory = new HashSet<as.d>(0);
        final as _infoSearchHistory = new as("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final as _existingSearchHistory = as.a(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.talratra.fruit.db.search.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Eleven entries, one per tb_user column in the CREATE statement, with user_id alone
        // marked as key.
        final HashMap<String, as.a> _columnsTbUser = new HashMap<String, as.a>(11);
        _columnsTbUser.put("user_id", new as.a("user_id", "TEXT", true, 1));
        _columnsTbUser.put("name", new as.a("name", "TEXT", false, 0));
        _columnsTbUser.put("avatar_url", new as.a("avatar_url", "TEXT", false, 0));
        _columnsTbUser.put("vip_level", new as.a("vip_level", "INTEGER", true, 0));
        _columnsTbUser.put("address", new as.a("address", "TEXT", false, 0));
        _columnsTbUser.put("person_id", new as.a("person_id", "TEXT", false, 0));
        _columnsTbUser.put("phone", new as.a("phone", "TEXT", false, 0));
        _columnsTbUser.put("gender", new as.a("gender", "INTEGER", true, 0));
        _columnsTbUser.put("is_verify", new as.a("is_verify", "INTEGER", true, 0));
        _columnsTbUser.put("is_register", new as.a("is_register", "INTEGER", true, 0));
        _columnsTbUser.put("token", new as.a("token", "TEXT", false, 0));
        final HashSet<as.b> _foreignKeysTbUser = new HashSet<as.b>(0);
        final HashSet<as.d> _indicesTbUser = new HashSet<as.d>(0);
        final as _infoTbUser = new as("tb_user", _columnsTbUser, _foreignKeysTbUser, _indicesTbUser);
        final as _existingTbUser = as.a(_db, "tb_user");
        // Throws when the tb_user found on disk differs from the expected description; the message
        // prints both.
        if (! _infoTbUser.equals(_existingTbUser)) {
          throw new IllegalStateException("Migration didn't properly handle tb_user(com.talratra.fruit.login.entity.UserBean).\n"
                  + " Expected:\n" + _infoTbUser + "\n"
                  + " Found:\n" + _existingTbUser);
        }
      }
    }, "23a2061021d819b6c030b6785d7f23a8", "d693c7ca96b701465fd6e31fc6b33b71");
    final y.b _sqliteConfig = y.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final y _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public ak c() {
    // Both table names, in the order they are created above.
    return new ak(this, "search_history","tb_user");
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    // Double-checked lazy creation: the unlocked first read relies on the field being volatile,
    // and the repeated null check under the lock ensures at most one SearchHistoryDaoImpl per
    // database instance.
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Same double-checked pattern as getSearchHistoryDao, locking on this database instance.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
