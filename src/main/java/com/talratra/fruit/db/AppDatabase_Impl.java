/*
 * Concrete Room database for schema version 2 with two tables, search_history and tb_user.
 * createOpenHelper supplies the open callback that creates the tables on a fresh file, checks the
 * schema after a migration, and records the open database. The invalidation tracker watches both
 * tables, and the DAO getters lazily build one implementation each.
 */
package com.talratra.fruit.db;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDaoImpl;
import unnamed.UserDao;
import unnamed.UserDaoImpl;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked first read in the getter see a fully built DAO published by another
   * thread.
   */
  private volatile SearchHistoryDao searchHistoryDao;

  private volatile UserDao userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version the delegate handles; the first hash passed after the
    // delegate equals the one written to room_master_table in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key_word` TEXT, `search_timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_user` (`user_id` TEXT NOT NULL, `name` TEXT, `avatar_url` TEXT, `vip_level` INTEGER NOT NULL, `address` TEXT, `person_id` TEXT, `phone` TEXT, `gender` INTEGER NOT NULL, `is_verify` INTEGER NOT NULL, `is_register` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`user_id`))");
        // INSERT OR REPLACE keeps a single row under that fixed id, so running it again overwrites
        // the row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"23a2061021d819b6c030b6785d7f23a8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables, not room_master_table.
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_user`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each registered callback; the null check covers the case where none
        // were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker set up before callbacks run, so
        // callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what is read from the file,
        // and any difference throws and stops the open. Column arguments are name, type, not-null
        // and primary-key position, so id is an INTEGER, NOT NULL, first key column.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchHistory.put("search_key_word", new TableInfo.Column("search_key_word", "TEXT", false, 0));
        _columnsSearchHistory.put("search_timestamp", new TableInfo.Column("search_timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.talratra.fruit.db.search.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsTbUser = new HashMap<String, TableInfo.Column>(11);
        _columnsTbUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsTbUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsTbUser.put("vip_level", new TableInfo.Column("vip_level", "INTEGER", true, 0));
        _columnsTbUser.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsTbUser.put("person_id", new TableInfo.Column("person_id", "TEXT", false, 0));
        _columnsTbUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsTbUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsTbUser.put("is_verify", new TableInfo.Column("is_verify", "INTEGER", true, 0));
        _columnsTbUser.put("is_register", new TableInfo.Column("is_register", "INTEGER", true, 0));
        _columnsTbUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbUser = new TableInfo("tb_user", _columnsTbUser, _foreignKeysTbUser, _indicesTbUser);
        final TableInfo _existingTbUser = TableInfo.read(_db, "tb_user");
        // Because MIGRATION_1_2 makes no changes, this check passes only if a version-1 file
        // already has exactly these columns.
        if (! _infoTbUser.equals(_existingTbUser)) {
          throw new IllegalStateException("Migration didn't properly handle tb_user(com.talratra.fruit.login.entity.UserBean).\n"
                  + " Expected:\n" + _infoTbUser + "\n"
                  + " Found:\n" + _existingTbUser);
        }
      }
    }, "23a2061021d819b6c030b6785d7f23a8", "d693c7ca96b701465fd6e31fc6b33b71");
    // The helper is named after configuration.name, the file name given to the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Names of the tables the tracker watches for changes.
    return new InvalidationTracker(this, "search_history","tb_user");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows but keeps the tables, working on the writable database directly and outside
    // any transaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    _db.execSQL("DELETE FROM `search_history`");
    _db.execSQL("DELETE FROM `tb_user`");
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    // Double-checked lazy creation: a fast path without locking, then a locked recheck so only one
    // DAO is built.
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
    // Same pattern for the user DAO, also locking on this database object.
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
