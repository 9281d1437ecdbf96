/*
 * Stores UserBean records in the tb_user table through a Room database. Writes go through
 * statement adapters whose bind methods copy every bean field into the placeholders in column
 * order, and each write runs inside a transaction. getUserById reads at most one row back into a
 * new UserBean. Null strings are bound as SQL NULL, and int fields are bound as longs.
 */
package unnamed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.talratra.fruit.login.entity.UserBean;

@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserBean;

  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The insert writes all eleven columns, including user_id taken from the bean, so the caller
    // supplies the key.
    this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict stops the statement and the insert throws instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `tb_user`(`user_id`,`name`,`avatar_url`,`vip_level`,`address`,`person_id`,`phone`,`gender`,`is_verify`,`is_register`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        // Each nullable string is checked before binding, because an absent value has to go in as
        // NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
        // vipLevel, gender, isVerify and isRegister are ints widened to long for binding, so they
        // are never NULL.
        stmt.bindLong(4, value.getVipLevel());
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPersonId());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone());
        }
        stmt.bindLong(8, value.getGender());
        stmt.bindLong(9, value.getIsVerify());
        stmt.bindLong(10, value.getIsRegister());
        if (value.getToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getToken());
        }
      }
    };
    this.__deletionAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_user` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    // The update rewrites all eleven columns of the row whose user_id equals the bean's own user
    // id, so a bean cannot change its key this way.
    this.__updateAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tb_user` SET `user_id` = ?,`name` = ?,`avatar_url` = ?,`vip_level` = ?,`address` = ?,`person_id` = ?,`phone` = ?,`gender` = ?,`is_verify` = ?,`is_register` = ?,`token` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
        stmt.bindLong(4, value.getVipLevel());
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPersonId());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone());
        }
        stmt.bindLong(8, value.getGender());
        stmt.bindLong(9, value.getIsVerify());
        stmt.bindLong(10, value.getIsRegister());
        if (value.getToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getToken());
        }
        // The twelfth placeholder is the WHERE key, bound from the same getter as the first. A
        // null user id matches no row, because SQL NULL never equals anything, so nothing is
        // updated.
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insert(UserBean userBean) {
    // Reaching setTransactionSuccessful commits the insert; if the insert throws, endTransaction
    // in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBean.insert(userBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(UserBean... userBeen) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the statement once per bean and adds up the changed-row counts.
      _total += __updateAdapterOfUserBean.handleMultiple(userBeen);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserBean getUserById(String userId) {
    final String _sql = "SELECT * FROM tb_user WHERE user_id =(?)";
    // Takes one bind parameter for the user id. The statement is released in finally, together
    // with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes the WHERE test match nothing, so a null id returns null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so a missing column throws before any row is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfVipLevel = _cursor.getColumnIndexOrThrow("vip_level");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("person_id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIsVerify = _cursor.getColumnIndexOrThrow("is_verify");
      final int _cursorIndexOfIsRegister = _cursor.getColumnIndexOrThrow("is_register");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final UserBean _result;
      // Only the first row is read. With no match the result is null, so callers must check for
      // it.
      if(_cursor.moveToFirst()) {
        _result = new UserBean();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final int _tmpVipLevel;
        // A NULL integer column reads back as 0 through getInt, while NULL strings read back as
        // null.
        _tmpVipLevel = _cursor.getInt(_cursorIndexOfVipLevel);
        _result.setVipLevel(_tmpVipLevel);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpPersonId;
        _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final int _tmpIsVerify;
        _tmpIsVerify = _cursor.getInt(_cursorIndexOfIsVerify);
        _result.setIsVerify(_tmpIsVerify);
        final int _tmpIsRegister;
        _tmpIsRegister = _cursor.getInt(_cursorIndexOfIsRegister);
        _result.setIsRegister(_tmpIsRegister);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
