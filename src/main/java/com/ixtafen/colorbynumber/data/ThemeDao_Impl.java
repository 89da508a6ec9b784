package com.ixtafen.colorbynumber.data;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDao_Impl implements ThemeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;

  private final EntityDeletionOrUpdateAdapter<Theme> __deletionAdapterOfTheme;

  private final EntityDeletionOrUpdateAdapter<Theme> __updateAdapterOfTheme;

  public ThemeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Theme` (`id`,`name`,`keyName`,`isCategory`,`themeUri`,`thumbUri`,`bgColor`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Theme entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getKeyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKeyName());
        }
        final int _tmp = entity.isCategory() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getThemeUri() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getThemeUri());
        }
        if (entity.getThumbUri() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbUri());
        }
        if (entity.getBgColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBgColor());
        }
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Theme` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Theme entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `Theme` SET `id` = ?,`name` = ?,`keyName` = ?,`isCategory` = ?,`themeUri` = ?,`thumbUri` = ?,`bgColor` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Theme entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getKeyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getKeyName());
        }
        final int _tmp = entity.isCategory() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getThemeUri() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getThemeUri());
        }
        if (entity.getThumbUri() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbUri());
        }
        if (entity.getBgColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBgColor());
        }
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getUpdatedAt());
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<Theme> theme) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTheme.insert(theme);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Theme theme) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTheme.insertAndReturnId(theme);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Theme> themes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTheme.handleMultiple(themes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Theme> themes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTheme.handleMultiple(themes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Theme> getThemes(final int limit) {
    final String _sql = "SELECT * from Theme where isCategory = 0 ORDER BY createdAt DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfThemeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "themeUri");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Theme _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        final String _tmpThemeUri;
        if (_cursor.isNull(_cursorIndexOfThemeUri)) {
          _tmpThemeUri = null;
        } else {
          _tmpThemeUri = _cursor.getString(_cursorIndexOfThemeUri);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new Theme(_tmpId,_tmpName,_tmpKeyName,_tmpIsCategory,_tmpThemeUri,_tmpThumbUri,_tmpBgColor,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Theme> getCategory() {
    final String _sql = "SELECT * from Theme where isCategory = 1 ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfThemeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "themeUri");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Theme _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        final String _tmpThemeUri;
        if (_cursor.isNull(_cursorIndexOfThemeUri)) {
          _tmpThemeUri = null;
        } else {
          _tmpThemeUri = _cursor.getString(_cursorIndexOfThemeUri);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new Theme(_tmpId,_tmpName,_tmpKeyName,_tmpIsCategory,_tmpThemeUri,_tmpThumbUri,_tmpBgColor,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Theme> getAllLocal() {
    final String _sql = "SELECT * from Theme where thumbUri LIKE \"asset%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfThemeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "themeUri");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Theme _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        final String _tmpThemeUri;
        if (_cursor.isNull(_cursorIndexOfThemeUri)) {
          _tmpThemeUri = null;
        } else {
          _tmpThemeUri = _cursor.getString(_cursorIndexOfThemeUri);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new Theme(_tmpId,_tmpName,_tmpKeyName,_tmpIsCategory,_tmpThemeUri,_tmpThumbUri,_tmpBgColor,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCountByName(final String name) {
    final String _sql = "SELECT COUNT(name) from Theme where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCountByKey(final String key) {
    final String _sql = "SELECT COUNT(name) from Theme where keyName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Theme> getAll() {
    final String _sql = "SELECT * from Theme";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfThemeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "themeUri");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Theme _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        final String _tmpThemeUri;
        if (_cursor.isNull(_cursorIndexOfThemeUri)) {
          _tmpThemeUri = null;
        } else {
          _tmpThemeUri = _cursor.getString(_cursorIndexOfThemeUri);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new Theme(_tmpId,_tmpName,_tmpKeyName,_tmpIsCategory,_tmpThemeUri,_tmpThumbUri,_tmpBgColor,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Theme findById(final long id) {
    final String _sql = "SELECT * from Theme where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfThemeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "themeUri");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final Theme _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        final String _tmpThemeUri;
        if (_cursor.isNull(_cursorIndexOfThemeUri)) {
          _tmpThemeUri = null;
        } else {
          _tmpThemeUri = _cursor.getString(_cursorIndexOfThemeUri);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new Theme(_tmpId,_tmpName,_tmpKeyName,_tmpIsCategory,_tmpThemeUri,_tmpThumbUri,_tmpBgColor,_tmpCreatedAt,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Theme getLatestTheme() {
    final String _sql = "SELECT * from Theme where isCategory = 0 ORDER BY createdAt DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfThemeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "themeUri");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final Theme _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpKeyName;
        if (_cursor.isNull(_cursorIndexOfKeyName)) {
          _tmpKeyName = null;
        } else {
          _tmpKeyName = _cursor.getString(_cursorIndexOfKeyName);
        }
        final boolean _tmpIsCategory;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCategory);
        _tmpIsCategory = _tmp != 0;
        final String _tmpThemeUri;
        if (_cursor.isNull(_cursorIndexOfThemeUri)) {
          _tmpThemeUri = null;
        } else {
          _tmpThemeUri = _cursor.getString(_cursorIndexOfThemeUri);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new Theme(_tmpId,_tmpName,_tmpKeyName,_tmpIsCategory,_tmpThemeUri,_tmpThumbUri,_tmpBgColor,_tmpCreatedAt,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
