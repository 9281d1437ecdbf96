/*
 * Reads and writes search_history rows as SearchHistory objects through a Room database. Insert
 * and delete each run their adapter's statement inside a transaction. The two queries map each
 * returned row into a new SearchHistory by column name; one returns the newest ten first, and the
 * other returns all rows in no set order.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.talratra.fruit.db.search.SearchHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchHistory;

  public SearchHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds id, keyword and timestamp to the three placeholders, in the same order as the column
    // list in the query.
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a record with no id set does not insert a literal
        // 0. OR ABORT makes a constraint conflict fail the statement, and the insert then throws.
        return "INSERT OR ABORT INTO `search_history`(`id`,`search_key_word`,`search_timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        stmt.bindLong(1, value.getId());
        // A null keyword is stored as SQL NULL rather than bound as a null string.
        if (value.getKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWord());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(SearchHistory record) {
    // If setTransactionSuccessful is never reached, endTransaction rolls the change back, so an
    // insert that throws leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SearchHistory record) {
    __db.beginTransaction();
    try {
      // Deletes the row whose id matches the record's id and uses no other field. A record with no
      // matching row deletes nothing.
      __deletionAdapterOfSearchHistory.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchHistory> getRecentHistories() {
    final String _sql = "SELECT * FROM search_history order by search_history.search_timestamp desc limit 10";
    // No arguments are bound, so the statement is taken with zero parameters. The release in
    // finally returns it even if reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfKeyWord = _cursor.getColumnIndexOrThrow("search_key_word");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("search_timestamp");
      final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
      // A NULL keyword column reads back as null. The list is sized from the row count, which is
      // at most 10 here.
      while(_cursor.moveToNext()) {
        final SearchHistory _item;
        _item = new SearchHistory();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKeyWord;
        _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        _item.setKeyWord(_tmpKeyWord);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchHistory> getAllHistories() {
    // There is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM search_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfKeyWord = _cursor.getColumnIndexOrThrow("search_key_word");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("search_timestamp");
      final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistory _item;
        _item = new SearchHistory();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKeyWord;
        _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        _item.setKeyWord(_tmpKeyWord);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
