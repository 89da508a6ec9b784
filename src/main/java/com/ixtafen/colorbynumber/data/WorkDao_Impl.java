/*
 * Stores Work objects as rows of the SQLite table `Work` and reads them back through a Room
 * database. Writes go through three statement adapters built once in the constructor:
 * insert-or-replace, delete by id and update by id. Each write runs inside a transaction that
 * commits only if the adapter call returns without throwing. Blocking reads acquire a pooled
 * query, turn the cursor into Work objects and release both before returning. LiveData reads bind
 * their query once and re-run it whenever Room's invalidation tracker reports a change to `Work`.
 * Every read that yields Work objects uses the same column-by-column mapping, with id and string
 * columns nullable and the three flag columns stored as 1 or 0.
 */
package com.ixtafen.colorbynumber.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements WorkDao on top of one RoomDatabase. It holds three adapters that are created once and
 * reused by every write call, so their SQL strings and bind indexes must stay in step with the 23
 * columns of the `Work` table and with the Work constructor used by the read methods.
 */
@SuppressWarnings("unchecked")
public final class WorkDao_Impl implements WorkDao {
  /**
   * The single route to SQLite for this class. Every transaction, cursor query and
   * invalidation-tracker LiveData goes through this handle, so all writes made here are seen by
   * the LiveData queries built here.
   */
  private final RoomDatabase db;

  /**
   * Shared by insert and insertAll. Both bind a Work into the same INSERT OR REPLACE statement, so
   * a change to the column list in createQuery must be matched by the bind order below.
   */
  private final EntityInsertionAdapter<Work> __insertionAdapterOfWork;

  /**
   * Used only by delete. It binds nothing but the id, so the other fields of the Work passed in
   * play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Work> __deletionAdapterOfWork;

  /**
   * Used by update and updateAll. Its statement has one more placeholder than the insert
   * statement, because the id is bound a second time for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Work> __updateAdapterOfWork;

  /**
   * Stores the database and builds the adapters, but runs no SQL. Each adapter asks for its query
   * string only when a write first uses it.
   */
  public WorkDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfWork = new EntityInsertionAdapter<Work>(__db) {
      @Override
      public String createQuery() {
        // Lists 23 columns with 23 placeholders; placeholder n receives the value bound at index n
        // in bind. OR REPLACE means a row that collides on a unique or primary-key constraint is
        // deleted and replaced rather than raising an error, so insert also acts as an upsert. For
        // example, inserting a Work whose id already exists overwrites every column of that row,
        // including columns the new object leaves null.
        return "INSERT OR REPLACE INTO `Work` (`id`,`name`,`theme`,`category`,`themeOrCategoryKey`,`thumbUri`,`artUri`,`indexUri`,`colorUri`,`configUri`,`snapshotPath`,`paintPath`,`operateOrder`,`changeColors`,`doneColors`,`showInMyWorkOnly`,`fixMinRadius`,`liked`,`accessFlag`,`unlockFlags`,`createdAt`,`updatedAt`,`onlineUpdatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Work value) {
        // A null id is bound as SQL NULL rather than skipped, so all 23 placeholders are filled
        // and the indexes of the later columns do not shift.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Columns 2 through 15 follow one pattern: a null field becomes SQL NULL, anything else is
        // bound as text. The order of these blocks must match the column order in createQuery,
        // since index n always targets the nth `?`.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTheme());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getThemeOrCategoryKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThemeOrCategoryKey());
        }
        if (value.getThumbUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbUri());
        }
        if (value.getArtUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArtUri());
        }
        if (value.getIndexUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIndexUri());
        }
        if (value.getColorUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getColorUri());
        }
        if (value.getConfigUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConfigUri());
        }
        if (value.getSnapshotPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSnapshotPath());
        }
        if (value.getPaintPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPaintPath());
        }
        // operateOrder, changeColors and doneColors are bound as plain strings like the URI and
        // path columns. Whatever structure they carry is built and parsed outside this class.
        if (value.getOperateOrder() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOperateOrder());
        }
        if (value.getChangeColors() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChangeColors());
        }
        if (value.getDoneColors() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDoneColors());
        }
        // SQLite has no boolean type, so the three flags are written as 1 for true and 0 for
        // false. Reads treat any nonzero value as true, and getLikedWorks matches `liked = 1`
        // exactly. Writing another number here would break that query while the other reads still
        // decoded it as true.
        final int _tmp;
        _tmp = value.getShowInMyWorkOnly() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFixMinRadius() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getLiked() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        // These five columns are bound with no null branch, so this adapter never writes NULL into
        // accessFlag, unlockFlags or the three timestamps. getTodayFree filters on accessFlag = 1,
        // and several queries sort on the timestamps.
        stmt.bindLong(19, value.getAccessFlag());
        stmt.bindLong(20, value.getUnlockFlags());
        stmt.bindLong(21, value.getCreatedAt());
        stmt.bindLong(22, value.getUpdatedAt());
        stmt.bindLong(23, value.getOnlineUpdatedAt());
      }
    };
    this.__deletionAdapterOfWork = new EntityDeletionOrUpdateAdapter<Work>(__db) {
      @Override
      public String createQuery() {
        // Removes rows by id alone. Because `id = NULL` is never true in SQL, deleting a Work
        // whose id is null matches and removes no row, and no error is raised.
        return "DELETE FROM `Work` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Work value) {
        // The id is the only value bound. Index 1 is the lone placeholder in the DELETE statement.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfWork = new EntityDeletionOrUpdateAdapter<Work>(__db) {
      @Override
      public String createQuery() {
        // Has 24 placeholders: 23 for the SET list and a 24th for the WHERE id. The row is found
        // by the object's id and every column is overwritten, id included, with the same id value.
        // OR ABORT means a constraint failure undoes this statement and throws, and the
        // surrounding transaction in update and updateAll then rolls back. If no row has the id,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `Work` SET `id` = ?,`name` = ?,`theme` = ?,`category` = ?,`themeOrCategoryKey` = ?,`thumbUri` = ?,`artUri` = ?,`indexUri` = ?,`colorUri` = ?,`configUri` = ?,`snapshotPath` = ?,`paintPath` = ?,`operateOrder` = ?,`changeColors` = ?,`doneColors` = ?,`showInMyWorkOnly` = ?,`fixMinRadius` = ?,`liked` = ?,`accessFlag` = ?,`unlockFlags` = ?,`createdAt` = ?,`updatedAt` = ?,`onlineUpdatedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Work value) {
        // Indexes 1 through 23 repeat the insert adapter's order exactly. Both adapters must be
        // edited together when a column is added, removed or reordered.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTheme());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        if (value.getThemeOrCategoryKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThemeOrCategoryKey());
        }
        if (value.getThumbUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbUri());
        }
        if (value.getArtUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArtUri());
        }
        if (value.getIndexUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIndexUri());
        }
        if (value.getColorUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getColorUri());
        }
        if (value.getConfigUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConfigUri());
        }
        if (value.getSnapshotPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSnapshotPath());
        }
        if (value.getPaintPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPaintPath());
        }
        if (value.getOperateOrder() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOperateOrder());
        }
        if (value.getChangeColors() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChangeColors());
        }
        if (value.getDoneColors() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDoneColors());
        }
        // Flags go through the same 1 or 0 conversion as on insert, so an updated row still
        // matches `liked = 1` and `showInMyWorkOnly = 0` filters the same way a freshly inserted
        // row does.
        final int _tmp;
        _tmp = value.getShowInMyWorkOnly() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFixMinRadius() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getLiked() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        stmt.bindLong(19, value.getAccessFlag());
        stmt.bindLong(20, value.getUnlockFlags());
        stmt.bindLong(21, value.getCreatedAt());
        stmt.bindLong(22, value.getUpdatedAt());
        stmt.bindLong(23, value.getOnlineUpdatedAt());
        // The 24th binding feeds the WHERE clause. A null id binds NULL there, so the update
        // matches no row and returns quietly.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getId());
        }
      }
    };
  }

  /**
   * Writes one Work and returns the rowid SQLite reports for it. The transaction makes the step
   * atomic: if insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
   * rolls the change back before the exception leaves this method.
   */
  @Override
  public long insert(final Work work) {
    // Room check that throws IllegalStateException when the call comes from a coroutine context
    // inherited from a suspending Room transaction but runs off that transaction's thread. Other
    // callers pass straight through.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // insertAndReturnId executes the shared statement and yields the new row's rowid, or -1 when
      // no row was inserted. Any value is returned only after the commit mark is set.
      long _result = __insertionAdapterOfWork.insertAndReturnId(work);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert threw. Without setTransactionSuccessful having run, this
      // call rolls back, so a failed insert leaves the table unchanged.
      db.endTransaction();
    }
  }

  /**
   * Stores the whole list in one transaction. Either every row is written or, if any row throws,
   * none are. An empty list opens and commits a transaction with no statements. When two entries
   * share an id, they are written in list order, so the later one replaces the earlier one.
   */
  @Override
  public void insertAll(final List<Work> workList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter loops over the list with one compiled statement, rebinding it for each
      // element, rather than compiling a statement per row.
      __insertionAdapterOfWork.insert(workList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches work.getId(). The adapter returns the number of rows removed,
   * 0 or more, but this method discards that count, so a caller cannot tell whether anything was
   * deleted.
   */
  @Override
  public void delete(final Work work) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE inside the transaction opened above. A thrown
      // exception skips the commit mark, so the finally block rolls back.
      __deletionAdapterOfWork.handle(work);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has the same id with every field of work. The affected-row
   * count is discarded, so updating a Work that is not stored is silently a no-op.
   */
  @Override
  public void update(final Work work) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs UPDATE OR ABORT. A constraint failure throws out of handle, skips
      // setTransactionSuccessful and leaves the row as it was.
      __updateAdapterOfWork.handle(work);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Applies one UPDATE per element in a single transaction. Elements with no matching id are
   * skipped without error. If any element throws, the updates already applied for earlier elements
   * in the list are rolled back too.
   */
  @Override
  public void updateAll(final List<Work> workList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple rebinds the shared update statement for each Work and adds up the affected
      // rows. That total is not returned to the caller.
      __updateAdapterOfWork.handleMultiple(workList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns a LiveData; no query runs here. The list is computed later on Room's background
   * executor while the LiveData is observed, and it is recomputed after every change to `Work`.
   */
  @Override
  public LiveData<List<Work>> findByKey(String key) {
    // Keeps rows whose themeOrCategoryKey equals the argument and whose showInMyWorkOnly flag is
    // 0, newest createdAt first. Rows stored with the flag set to 1 never appear here, whatever
    // their key.
    final String _sql = "SELECT * from Work where themeOrCategoryKey = ? and showInMyWorkOnly = 0 ORDER BY createdAt DESC";
    // Takes a query object from Room's shared pool with one argument slot. It is not released in
    // this method because the LiveData re-runs it on every invalidation; the finalize below gives
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound once, here, so this LiveData always filters by the key it was created with.
    // A null key binds NULL, and `themeOrCategoryKey = NULL` is never true, so the list is always
    // empty.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Watching the table name "Work" ties the LiveData to the invalidation tracker, so any write
    // through this DAO, or any other Room write to `Work`, triggers call() again while observers
    // are active. The false argument runs the query outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"Work"}, false, new Callable<List<Work>>() {
      @Override
      public List<Work> call() throws Exception {
        // Runs the already-bound statement. maybeCopy is false, so the cursor is read directly,
        // and the null cancellation signal means the query cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than per row, so the order of
          // columns in `SELECT *` does not matter. getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks any of these 23 columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
          final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
          final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
          final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
          final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
          final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
          final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
          final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
          final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
          final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
          final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
          final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
          final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
          final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
          // Sizes the list to the cursor's row count so adding rows never reallocates. With zero
          // rows the LiveData emits an empty list, not null.
          final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and tests for the
          // end. Each pass builds exactly one Work from the current row.
          while(_cursor.moveToNext()) {
            final Work _item;
            final Long _tmpId;
            // The id is read into a nullable Long, so a row whose id column is NULL produces a
            // Work with a null id instead of 0.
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
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpThemeOrCategoryKey;
            if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
              _tmpThemeOrCategoryKey = null;
            } else {
              _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
            }
            final String _tmpThumbUri;
            if (_cursor.isNull(_cursorIndexOfThumbUri)) {
              _tmpThumbUri = null;
            } else {
              _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
            }
            final String _tmpArtUri;
            if (_cursor.isNull(_cursorIndexOfArtUri)) {
              _tmpArtUri = null;
            } else {
              _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
            }
            final String _tmpIndexUri;
            if (_cursor.isNull(_cursorIndexOfIndexUri)) {
              _tmpIndexUri = null;
            } else {
              _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
            }
            final String _tmpColorUri;
            if (_cursor.isNull(_cursorIndexOfColorUri)) {
              _tmpColorUri = null;
            } else {
              _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
            }
            final String _tmpConfigUri;
            if (_cursor.isNull(_cursorIndexOfConfigUri)) {
              _tmpConfigUri = null;
            } else {
              _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
            }
            final String _tmpSnapshotPath;
            if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
              _tmpSnapshotPath = null;
            } else {
              _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
            }
            final String _tmpPaintPath;
            if (_cursor.isNull(_cursorIndexOfPaintPath)) {
              _tmpPaintPath = null;
            } else {
              _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
            }
            final String _tmpOperateOrder;
            if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
              _tmpOperateOrder = null;
            } else {
              _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
            }
            final String _tmpChangeColors;
            if (_cursor.isNull(_cursorIndexOfChangeColors)) {
              _tmpChangeColors = null;
            } else {
              _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
            }
            final String _tmpDoneColors;
            if (_cursor.isNull(_cursorIndexOfDoneColors)) {
              _tmpDoneColors = null;
            } else {
              _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
            }
            // The flag column is read as an int and converted with `!= 0`. For example, a stored 1
            // gives true and a stored 0 gives false; any other nonzero number would also decode as
            // true.
            final boolean _tmpShowInMyWorkOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
            _tmpShowInMyWorkOnly = _tmp != 0;
            final boolean _tmpFixMinRadius;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
            _tmpFixMinRadius = _tmp_1 != 0;
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            // accessFlag and unlockFlags are read with getInt while the writes used bindLong, so
            // the Work constructor receives ints here. Timestamps use getLong to keep their full
            // width.
            final int _tmpAccessFlag;
            _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
            final int _tmpUnlockFlags;
            _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpOnlineUpdatedAt;
            _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
            // Arguments are positional and must follow the Work constructor's parameter order.
            // Swapping two of the many String arguments would still compile but would store, for
            // example, a thumbnail URI in the art URI field.
            _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when this Callable is garbage-collected. That only happens
      // once the LiveData holding it is unreachable, so the statement lives exactly as long as the
      // LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by exact name. When several rows share the name, the one with the largest
   * updatedAt wins. Returns null when no row matches, including when name is null, since `name =
   * NULL` is never true.
   */
  @Override
  public Work findByName(String name) {
    // `limit 1` after the ORDER BY keeps only the most recently updated match. For example, rows
    // with updatedAt 100 and 250 yield the row with 250.
    final String _sql = "SELECT * from Work where name = ? ORDER BY updatedAt DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The assertion comes after binding but before any database access, so a misuse fails before a
    // cursor is opened. Room's query path also rejects calls on the main thread unless the
    // database was built to allow them.
    db.assertNotSuspendingTransaction();
    // Executes immediately on the calling thread, unlike the LiveData methods, so the caller waits
    // for the full row read.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The lookups run even when the result is empty, so a missing column throws here regardless
      // of whether any row matched.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      final Work _result;
      // moveToFirst returns false for an empty result. Only when it returns true is a Work built
      // from the single row.
      if(_cursor.moveToFirst()) {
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        _result = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
      } else {
        // No matching row yields null rather than an exception, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor first and then releasing the statement returns the query object to
      // Room's pool. After this finally block _statement must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking lookup by id. The parameter is a primitive long, so unlike the string lookups it can
   * never bind NULL. Returns null when no row has that id.
   */
  @Override
  public Work findById(long id) {
    // `limit 1` stops after the first match. Which row comes first among duplicate ids is not
    // fixed, because there is no ORDER BY.
    final String _sql = "SELECT * from Work where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong is used with no null branch because a primitive cannot be null.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      final Work _result;
      // A row matching by id still has its id read through the nullable path below, so the
      // returned Work carries the stored id as a Long.
      if(_cursor.moveToFirst()) {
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        _result = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
      } else {
        // When no row has this id the method returns null; callers that go on to update or delete
        // must handle that case.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing in finally guarantees the pooled query goes back even if building the Work
      // throws.
      _statement.release();
    }
  }

  /**
   * Returns every row whose name equals the argument, in no guaranteed order since there is no
   * ORDER BY. It covers the same rows that countOf counts, and a null name gives an empty list.
   */
  @Override
  public List<Work> findByNameNoLimit(String name) {
    final String _sql = "SELECT * from Work where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      // An empty cursor leaves this list empty, so callers get an empty list rather than null when
      // nothing matches.
      final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
      // Unlike findByName, every matching row is turned into a Work, so duplicates stored under
      // the same name all come back.
      while(_cursor.moveToNext()) {
        final Work _item;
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are freed here, because this blocking query is
      // not reused after it returns.
      _statement.release();
    }
  }

  /**
   * Reads the whole table with no filter or order into memory. The cost grows with the row count,
   * and the list's order is whatever SQLite returns.
   */
  @Override
  public List<Work> getAll() {
    final String _sql = "SELECT * from Work";
    // Acquired with zero argument slots, because the SQL has no placeholders and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      // Sized to the full table's row count; a table with no rows gives an empty list.
      final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Work _item;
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        // Flags are decoded from stored integers one by one, so this method returns the same Work
        // values as the LiveData queries do for the same row.
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        // The same positional constructor call as in the other read methods. Changing Work's
        // constructor means changing every one of these call sites in step.
        _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose thumbUri begins with "asset", in no guaranteed order. SQLite's LIKE ignores
   * ASCII case by default, so "ASSET..." and "assets/..." both match, while a NULL thumbUri never
   * does.
   */
  @Override
  public List<Work> getAllLocal() {
    // The trailing % is the LIKE wildcard for any suffix, which makes this a prefix test on
    // thumbUri.
    final String _sql = "SELECT * from Work where thumbUri LIKE \"asset%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      // Returns an empty list when no thumbnail matches the prefix.
      final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Work _item;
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose name equals the argument. COUNT(name) skips NULL names, and binding a null
   * argument matches nothing, so countOf(null) is 0.
   */
  @Override
  public long countOf(String name) {
    // An aggregate without GROUP BY always yields one row, even when no rows match. For example,
    // no rows named "x" gives a single row holding 0.
    final String _sql = "SELECT COUNT(name) from Work where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      // The count sits in column 0 of the single result row. The else branch returns 0 only if
      // that row were absent.
      if(_cursor.moveToFirst()) {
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

  /**
   * The unlimited form of getNew: the same filter and order, but every matching row. The LiveData
   * reruns after each change to `Work`.
   */
  @Override
  public LiveData<List<Work>> getAllNew() {
    // Excludes rows whose showInMyWorkOnly flag is set and rows with no category. For example, a
    // row with category NULL is left out even if its createdAt is the newest.
    final String _sql = "SELECT * from Work where showInMyWorkOnly = 0 and category IS NOT NULL ORDER BY createdAt DESC";
    // Zero argument slots: nothing is bound, so the statement can be executed again as is on every
    // invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"Work"}, false, new Callable<List<Work>>() {
      @Override
      public List<Work> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
          final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
          final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
          final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
          final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
          final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
          final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
          final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
          final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
          final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
          final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
          final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
          final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
          final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
          // Pre-sized to the number of rows that passed the filter.
          final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Work _item;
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
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpThemeOrCategoryKey;
            if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
              _tmpThemeOrCategoryKey = null;
            } else {
              _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
            }
            final String _tmpThumbUri;
            if (_cursor.isNull(_cursorIndexOfThumbUri)) {
              _tmpThumbUri = null;
            } else {
              _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
            }
            final String _tmpArtUri;
            if (_cursor.isNull(_cursorIndexOfArtUri)) {
              _tmpArtUri = null;
            } else {
              _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
            }
            final String _tmpIndexUri;
            if (_cursor.isNull(_cursorIndexOfIndexUri)) {
              _tmpIndexUri = null;
            } else {
              _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
            }
            final String _tmpColorUri;
            if (_cursor.isNull(_cursorIndexOfColorUri)) {
              _tmpColorUri = null;
            } else {
              _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
            }
            final String _tmpConfigUri;
            if (_cursor.isNull(_cursorIndexOfConfigUri)) {
              _tmpConfigUri = null;
            } else {
              _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
            }
            final String _tmpSnapshotPath;
            if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
              _tmpSnapshotPath = null;
            } else {
              _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
            }
            final String _tmpPaintPath;
            if (_cursor.isNull(_cursorIndexOfPaintPath)) {
              _tmpPaintPath = null;
            } else {
              _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
            }
            final String _tmpOperateOrder;
            if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
              _tmpOperateOrder = null;
            } else {
              _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
            }
            final String _tmpChangeColors;
            if (_cursor.isNull(_cursorIndexOfChangeColors)) {
              _tmpChangeColors = null;
            } else {
              _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
            }
            final String _tmpDoneColors;
            if (_cursor.isNull(_cursorIndexOfDoneColors)) {
              _tmpDoneColors = null;
            } else {
              _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
            }
            final boolean _tmpShowInMyWorkOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
            _tmpShowInMyWorkOnly = _tmp != 0;
            final boolean _tmpFixMinRadius;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
            _tmpFixMinRadius = _tmp_1 != 0;
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            final int _tmpAccessFlag;
            _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
            final int _tmpUnlockFlags;
            _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpOnlineUpdatedAt;
            _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
            _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other LiveData queries, the pooled statement returns to the pool only when
      // this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits at most one Work: the newest row whose category is exactly 'Featured'. When none exists,
   * the LiveData emits null, and it re-emits whenever `Work` changes.
   */
  @Override
  public LiveData<Work> getLatestFeature() {
    // `=` uses SQLite's default case-sensitive comparison unless the column declares another
    // collation, so a category of 'featured' would not match.
    final String _sql = "SELECT * from Work where category = 'Featured' ORDER BY createdAt DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable type is Work rather than a list, so observers receive a single object or null.
    return db.getInvalidationTracker().createLiveData(new String[]{"Work"}, false, new Callable<Work>() {
      @Override
      public Work call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
          final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
          final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
          final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
          final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
          final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
          final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
          final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
          final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
          final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
          final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
          final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
          final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
          final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
          final Work _result;
          // Only the first row is read; `limit 1` guarantees there is at most one.
          if(_cursor.moveToFirst()) {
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
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpThemeOrCategoryKey;
            if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
              _tmpThemeOrCategoryKey = null;
            } else {
              _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
            }
            final String _tmpThumbUri;
            if (_cursor.isNull(_cursorIndexOfThumbUri)) {
              _tmpThumbUri = null;
            } else {
              _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
            }
            final String _tmpArtUri;
            if (_cursor.isNull(_cursorIndexOfArtUri)) {
              _tmpArtUri = null;
            } else {
              _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
            }
            final String _tmpIndexUri;
            if (_cursor.isNull(_cursorIndexOfIndexUri)) {
              _tmpIndexUri = null;
            } else {
              _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
            }
            final String _tmpColorUri;
            if (_cursor.isNull(_cursorIndexOfColorUri)) {
              _tmpColorUri = null;
            } else {
              _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
            }
            final String _tmpConfigUri;
            if (_cursor.isNull(_cursorIndexOfConfigUri)) {
              _tmpConfigUri = null;
            } else {
              _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
            }
            final String _tmpSnapshotPath;
            if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
              _tmpSnapshotPath = null;
            } else {
              _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
            }
            final String _tmpPaintPath;
            if (_cursor.isNull(_cursorIndexOfPaintPath)) {
              _tmpPaintPath = null;
            } else {
              _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
            }
            final String _tmpOperateOrder;
            if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
              _tmpOperateOrder = null;
            } else {
              _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
            }
            final String _tmpChangeColors;
            if (_cursor.isNull(_cursorIndexOfChangeColors)) {
              _tmpChangeColors = null;
            } else {
              _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
            }
            final String _tmpDoneColors;
            if (_cursor.isNull(_cursorIndexOfDoneColors)) {
              _tmpDoneColors = null;
            } else {
              _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
            }
            final boolean _tmpShowInMyWorkOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
            _tmpShowInMyWorkOnly = _tmp != 0;
            final boolean _tmpFixMinRadius;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
            _tmpFixMinRadius = _tmp_1 != 0;
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            final int _tmpAccessFlag;
            _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
            final int _tmpUnlockFlags;
            _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpOnlineUpdatedAt;
            _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
            _result = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
          } else {
            // An empty result makes the LiveData value null, not an exception, so observers must
            // check for null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Rows whose liked flag is stored as exactly 1, the value the adapters write for true, listed
   * with the most recently updated first.
   */
  @Override
  public LiveData<List<Work>> getLikedWorks() {
    // Because the filter is `= 1` and not `!= 0`, a row holding another nonzero value would read
    // as liked but would not appear here.
    final String _sql = "SELECT * from Work where liked = 1 ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"Work"}, false, new Callable<List<Work>>() {
      @Override
      public List<Work> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
          final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
          final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
          final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
          final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
          final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
          final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
          final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
          final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
          final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
          final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
          final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
          final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
          final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
          // Sized to the number of liked rows; with none the LiveData emits an empty list.
          final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Work _item;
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
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpThemeOrCategoryKey;
            if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
              _tmpThemeOrCategoryKey = null;
            } else {
              _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
            }
            final String _tmpThumbUri;
            if (_cursor.isNull(_cursorIndexOfThumbUri)) {
              _tmpThumbUri = null;
            } else {
              _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
            }
            final String _tmpArtUri;
            if (_cursor.isNull(_cursorIndexOfArtUri)) {
              _tmpArtUri = null;
            } else {
              _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
            }
            final String _tmpIndexUri;
            if (_cursor.isNull(_cursorIndexOfIndexUri)) {
              _tmpIndexUri = null;
            } else {
              _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
            }
            final String _tmpColorUri;
            if (_cursor.isNull(_cursorIndexOfColorUri)) {
              _tmpColorUri = null;
            } else {
              _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
            }
            final String _tmpConfigUri;
            if (_cursor.isNull(_cursorIndexOfConfigUri)) {
              _tmpConfigUri = null;
            } else {
              _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
            }
            final String _tmpSnapshotPath;
            if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
              _tmpSnapshotPath = null;
            } else {
              _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
            }
            final String _tmpPaintPath;
            if (_cursor.isNull(_cursorIndexOfPaintPath)) {
              _tmpPaintPath = null;
            } else {
              _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
            }
            final String _tmpOperateOrder;
            if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
              _tmpOperateOrder = null;
            } else {
              _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
            }
            final String _tmpChangeColors;
            if (_cursor.isNull(_cursorIndexOfChangeColors)) {
              _tmpChangeColors = null;
            } else {
              _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
            }
            final String _tmpDoneColors;
            if (_cursor.isNull(_cursorIndexOfDoneColors)) {
              _tmpDoneColors = null;
            } else {
              _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
            }
            final boolean _tmpShowInMyWorkOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
            _tmpShowInMyWorkOnly = _tmp != 0;
            final boolean _tmpFixMinRadius;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
            _tmpFixMinRadius = _tmp_1 != 0;
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            final int _tmpAccessFlag;
            _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
            final int _tmpUnlockFlags;
            _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpOnlineUpdatedAt;
            _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
            _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists every row that has a snapshot path, with the most recently updated first. IS NOT NULL
   * accepts any string, including an empty one, so only a NULL snapshotPath excludes a row.
   */
  @Override
  public LiveData<List<Work>> getMyWorks() {
    // Ordered by updatedAt rather than createdAt, so a row updated more recently moves to the
    // front of the list.
    final String _sql = "SELECT * from Work where snapshotPath IS NOT NULL ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"Work"}, false, new Callable<List<Work>>() {
      @Override
      public List<Work> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
          final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
          final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
          final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
          final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
          final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
          final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
          final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
          final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
          final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
          final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
          final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
          final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
          final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
          // With no snapshots stored the LiveData emits an empty list.
          final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Work _item;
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
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpThemeOrCategoryKey;
            if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
              _tmpThemeOrCategoryKey = null;
            } else {
              _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
            }
            final String _tmpThumbUri;
            if (_cursor.isNull(_cursorIndexOfThumbUri)) {
              _tmpThumbUri = null;
            } else {
              _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
            }
            final String _tmpArtUri;
            if (_cursor.isNull(_cursorIndexOfArtUri)) {
              _tmpArtUri = null;
            } else {
              _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
            }
            final String _tmpIndexUri;
            if (_cursor.isNull(_cursorIndexOfIndexUri)) {
              _tmpIndexUri = null;
            } else {
              _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
            }
            final String _tmpColorUri;
            if (_cursor.isNull(_cursorIndexOfColorUri)) {
              _tmpColorUri = null;
            } else {
              _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
            }
            final String _tmpConfigUri;
            if (_cursor.isNull(_cursorIndexOfConfigUri)) {
              _tmpConfigUri = null;
            } else {
              _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
            }
            final String _tmpSnapshotPath;
            if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
              _tmpSnapshotPath = null;
            } else {
              _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
            }
            final String _tmpPaintPath;
            if (_cursor.isNull(_cursorIndexOfPaintPath)) {
              _tmpPaintPath = null;
            } else {
              _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
            }
            final String _tmpOperateOrder;
            if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
              _tmpOperateOrder = null;
            } else {
              _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
            }
            final String _tmpChangeColors;
            if (_cursor.isNull(_cursorIndexOfChangeColors)) {
              _tmpChangeColors = null;
            } else {
              _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
            }
            final String _tmpDoneColors;
            if (_cursor.isNull(_cursorIndexOfDoneColors)) {
              _tmpDoneColors = null;
            } else {
              _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
            }
            final boolean _tmpShowInMyWorkOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
            _tmpShowInMyWorkOnly = _tmp != 0;
            final boolean _tmpFixMinRadius;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
            _tmpFixMinRadius = _tmp_1 != 0;
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            final int _tmpAccessFlag;
            _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
            final int _tmpUnlockFlags;
            _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpOnlineUpdatedAt;
            _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
            _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The same filter and order as getAllNew, capped at 8 rows. For example, with 12 qualifying rows
   * only the 8 with the largest createdAt are emitted.
   */
  @Override
  public LiveData<List<Work>> getNew() {
    // `limit 8` is applied after the ORDER BY, so the rows kept are the newest ones, not any 8.
    final String _sql = "SELECT * from Work where showInMyWorkOnly = 0 and category IS NOT NULL ORDER BY createdAt DESC limit 8";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"Work"}, false, new Callable<List<Work>>() {
      @Override
      public List<Work> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
          final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
          final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
          final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
          final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
          final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
          final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
          final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
          final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
          final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
          final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
          final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
          final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
          final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
          // Sized to at most 8, the LIMIT in the query.
          final List<Work> _result = new ArrayList<Work>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Work _item;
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
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpThemeOrCategoryKey;
            if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
              _tmpThemeOrCategoryKey = null;
            } else {
              _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
            }
            final String _tmpThumbUri;
            if (_cursor.isNull(_cursorIndexOfThumbUri)) {
              _tmpThumbUri = null;
            } else {
              _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
            }
            final String _tmpArtUri;
            if (_cursor.isNull(_cursorIndexOfArtUri)) {
              _tmpArtUri = null;
            } else {
              _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
            }
            final String _tmpIndexUri;
            if (_cursor.isNull(_cursorIndexOfIndexUri)) {
              _tmpIndexUri = null;
            } else {
              _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
            }
            final String _tmpColorUri;
            if (_cursor.isNull(_cursorIndexOfColorUri)) {
              _tmpColorUri = null;
            } else {
              _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
            }
            final String _tmpConfigUri;
            if (_cursor.isNull(_cursorIndexOfConfigUri)) {
              _tmpConfigUri = null;
            } else {
              _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
            }
            final String _tmpSnapshotPath;
            if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
              _tmpSnapshotPath = null;
            } else {
              _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
            }
            final String _tmpPaintPath;
            if (_cursor.isNull(_cursorIndexOfPaintPath)) {
              _tmpPaintPath = null;
            } else {
              _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
            }
            final String _tmpOperateOrder;
            if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
              _tmpOperateOrder = null;
            } else {
              _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
            }
            final String _tmpChangeColors;
            if (_cursor.isNull(_cursorIndexOfChangeColors)) {
              _tmpChangeColors = null;
            } else {
              _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
            }
            final String _tmpDoneColors;
            if (_cursor.isNull(_cursorIndexOfDoneColors)) {
              _tmpDoneColors = null;
            } else {
              _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
            }
            final boolean _tmpShowInMyWorkOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
            _tmpShowInMyWorkOnly = _tmp != 0;
            final boolean _tmpFixMinRadius;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
            _tmpFixMinRadius = _tmp_1 != 0;
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            final int _tmpAccessFlag;
            _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
            final int _tmpUnlockFlags;
            _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final long _tmpOnlineUpdatedAt;
            _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
            _item = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the row with the largest onlineUpdatedAt. Returns null for an empty table; if
   * several rows share that value, which one is returned is not fixed.
   */
  @Override
  public Work getNewest() {
    // Orders on onlineUpdatedAt, not updatedAt, so this sees a different "newest" row than
    // findByName or getMyWorks.
    final String _sql = "SELECT * from Work ORDER BY onlineUpdatedAt DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      final Work _result;
      // moveToFirst is false only when the table has no rows, since there is no WHERE clause.
      if(_cursor.moveToFirst()) {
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        _result = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
      } else {
        // null signals an empty table to the caller.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row whose name matches the caller's LIKE pattern and whose accessFlag equals 1, or
   * null. The argument is used as a pattern, so % and _ inside it act as wildcards.
   */
  @Override
  public Work getTodayFree(String name) {
    // LIKE ignores ASCII case by default, so "Cat%" matches "cat01". With no ORDER BY, which
    // matching row is returned is not fixed when there are several.
    final String _sql = "SELECT * from Work where name like ? and accessFlag = 1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The string is bound as a pattern with no escaping, so "cat%" matches "cat", "cat01" and
      // "catalog".
      _statement.bindString(_argIndex, name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfThemeOrCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "themeOrCategoryKey");
      final int _cursorIndexOfThumbUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUri");
      final int _cursorIndexOfArtUri = CursorUtil.getColumnIndexOrThrow(_cursor, "artUri");
      final int _cursorIndexOfIndexUri = CursorUtil.getColumnIndexOrThrow(_cursor, "indexUri");
      final int _cursorIndexOfColorUri = CursorUtil.getColumnIndexOrThrow(_cursor, "colorUri");
      final int _cursorIndexOfConfigUri = CursorUtil.getColumnIndexOrThrow(_cursor, "configUri");
      final int _cursorIndexOfSnapshotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotPath");
      final int _cursorIndexOfPaintPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paintPath");
      final int _cursorIndexOfOperateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "operateOrder");
      final int _cursorIndexOfChangeColors = CursorUtil.getColumnIndexOrThrow(_cursor, "changeColors");
      final int _cursorIndexOfDoneColors = CursorUtil.getColumnIndexOrThrow(_cursor, "doneColors");
      final int _cursorIndexOfShowInMyWorkOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "showInMyWorkOnly");
      final int _cursorIndexOfFixMinRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "fixMinRadius");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfAccessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFlag");
      final int _cursorIndexOfUnlockFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockFlags");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOnlineUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineUpdatedAt");
      final Work _result;
      // If no row matches both the pattern and accessFlag = 1, this branch is skipped and the
      // method returns null.
      if(_cursor.moveToFirst()) {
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
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpThemeOrCategoryKey;
        if (_cursor.isNull(_cursorIndexOfThemeOrCategoryKey)) {
          _tmpThemeOrCategoryKey = null;
        } else {
          _tmpThemeOrCategoryKey = _cursor.getString(_cursorIndexOfThemeOrCategoryKey);
        }
        final String _tmpThumbUri;
        if (_cursor.isNull(_cursorIndexOfThumbUri)) {
          _tmpThumbUri = null;
        } else {
          _tmpThumbUri = _cursor.getString(_cursorIndexOfThumbUri);
        }
        final String _tmpArtUri;
        if (_cursor.isNull(_cursorIndexOfArtUri)) {
          _tmpArtUri = null;
        } else {
          _tmpArtUri = _cursor.getString(_cursorIndexOfArtUri);
        }
        final String _tmpIndexUri;
        if (_cursor.isNull(_cursorIndexOfIndexUri)) {
          _tmpIndexUri = null;
        } else {
          _tmpIndexUri = _cursor.getString(_cursorIndexOfIndexUri);
        }
        final String _tmpColorUri;
        if (_cursor.isNull(_cursorIndexOfColorUri)) {
          _tmpColorUri = null;
        } else {
          _tmpColorUri = _cursor.getString(_cursorIndexOfColorUri);
        }
        final String _tmpConfigUri;
        if (_cursor.isNull(_cursorIndexOfConfigUri)) {
          _tmpConfigUri = null;
        } else {
          _tmpConfigUri = _cursor.getString(_cursorIndexOfConfigUri);
        }
        final String _tmpSnapshotPath;
        if (_cursor.isNull(_cursorIndexOfSnapshotPath)) {
          _tmpSnapshotPath = null;
        } else {
          _tmpSnapshotPath = _cursor.getString(_cursorIndexOfSnapshotPath);
        }
        final String _tmpPaintPath;
        if (_cursor.isNull(_cursorIndexOfPaintPath)) {
          _tmpPaintPath = null;
        } else {
          _tmpPaintPath = _cursor.getString(_cursorIndexOfPaintPath);
        }
        final String _tmpOperateOrder;
        if (_cursor.isNull(_cursorIndexOfOperateOrder)) {
          _tmpOperateOrder = null;
        } else {
          _tmpOperateOrder = _cursor.getString(_cursorIndexOfOperateOrder);
        }
        final String _tmpChangeColors;
        if (_cursor.isNull(_cursorIndexOfChangeColors)) {
          _tmpChangeColors = null;
        } else {
          _tmpChangeColors = _cursor.getString(_cursorIndexOfChangeColors);
        }
        final String _tmpDoneColors;
        if (_cursor.isNull(_cursorIndexOfDoneColors)) {
          _tmpDoneColors = null;
        } else {
          _tmpDoneColors = _cursor.getString(_cursorIndexOfDoneColors);
        }
        final boolean _tmpShowInMyWorkOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInMyWorkOnly);
        _tmpShowInMyWorkOnly = _tmp != 0;
        final boolean _tmpFixMinRadius;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFixMinRadius);
        _tmpFixMinRadius = _tmp_1 != 0;
        final boolean _tmpLiked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_2 != 0;
        final int _tmpAccessFlag;
        _tmpAccessFlag = _cursor.getInt(_cursorIndexOfAccessFlag);
        final int _tmpUnlockFlags;
        _tmpUnlockFlags = _cursor.getInt(_cursorIndexOfUnlockFlags);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpOnlineUpdatedAt;
        _tmpOnlineUpdatedAt = _cursor.getLong(_cursorIndexOfOnlineUpdatedAt);
        _result = new Work(_tmpId,_tmpName,_tmpTheme,_tmpCategory,_tmpThemeOrCategoryKey,_tmpThumbUri,_tmpArtUri,_tmpIndexUri,_tmpColorUri,_tmpConfigUri,_tmpSnapshotPath,_tmpPaintPath,_tmpOperateOrder,_tmpChangeColors,_tmpDoneColors,_tmpShowInMyWorkOnly,_tmpFixMinRadius,_tmpLiked,_tmpAccessFlag,_tmpUnlockFlags,_tmpCreatedAt,_tmpUpdatedAt,_tmpOnlineUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // As in every blocking read, the pooled query is released even if reading the row throws.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO needs no TypeConverter. Every field maps directly to
   * text or an integer through bindString and bindLong.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
