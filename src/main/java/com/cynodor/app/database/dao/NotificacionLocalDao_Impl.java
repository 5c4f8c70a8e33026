/*
 * Keeps local notifications in notificaciones_locales, where a deleted flag hides rows instead of
 * removing them. insert writes a NotificacionLocal under a caller-supplied string id and silently
 * skips rows that conflict. softDeleteById sets the flag, and getAll and countAll see only
 * unflagged rows. pruneOld physically deletes active rows beyond the ten newest by receivedAt,
 * using the same ordering and limit as getAll. Writes run in transactions, and the two update
 * statements are shared through acquire and release.
 */
package com.cynodor.app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynodor.app.database.DateConverter;
import com.cynodor.app.database.entity.NotificacionLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NotificacionLocalDao_Impl implements NotificacionLocalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNotificacionLocal;

  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfPruneOld;

  public NotificacionLocalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificacionLocal = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No nullif here because the id is a string the caller supplies. OR IGNORE skips a row
        // that would break a table constraint without raising an error; insertAndReturnId then
        // returns -1.
        return "INSERT OR IGNORE INTO `notificaciones_locales` (`id`,`title`,`message`,`imageUrl`,`receivedAt`,`fichaGuid`,`deleted`) VALUES (?,?,?,?,?,?,?)";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement,
          final NotificacionLocal entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        final Long _tmp = DateConverter.toTimestamp(entity.getReceivedAt());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        if (entity.getFichaGuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFichaGuid());
        }
        // The flag is stored as 1 or 0; getAll reads it back as true for any non-zero value.
        final int _tmp_1 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (NotificacionLocal) entity);
      }
    };
    this.__preparedStmtOfSoftDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The row stays in the table with deleted = 1, and pruneOld never removes it, since
        // pruneOld only deletes rows with deleted = 0.
        final String _query = "UPDATE notificaciones_locales SET deleted = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPruneOld = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With 13 active rows, the 3 with the oldest receivedAt are deleted; with 8, nothing is.
        // Soft-deleted rows are neither counted nor touched. SQLite sorts NULL last under DESC, so
        // active rows without receivedAt are removed first.
        final String _query = "DELETE FROM notificaciones_locales WHERE deleted = 0 AND id NOT IN (SELECT id FROM notificaciones_locales WHERE deleted = 0 ORDER BY receivedAt DESC LIMIT 10)";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final NotificacionLocal notif) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfNotificacionLocal.insertAndReturnId(notif);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void softDeleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteById.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL, and id = NULL matches no row, so nothing changes.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is dropped, so callers cannot tell whether the id existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSoftDeleteById.release(_stmt);
    }
  }

  @Override
  public void pruneOld() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfPruneOld.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of pruned rows is discarded; callers who need it must compare countAll before
        // and after.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfPruneOld.release(_stmt);
    }
  }

  @Override
  public List<NotificacionLocal> getAll() {
    // Same filter, order and limit as the subquery in pruneOld: at most 10 active notifications,
    // newest first.
    final String _sql = "SELECT * FROM notificaciones_locales WHERE deleted = 0 ORDER BY receivedAt DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfReceivedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedAt");
      final int _cursorIndexOfFichaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "fichaGuid");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final List<NotificacionLocal> _result = new ArrayList<NotificacionLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificacionLocal _item;
        _item = new NotificacionLocal();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final Long _tmpReceivedAt;
        if (_cursor.isNull(_cursorIndexOfReceivedAt)) {
          _tmpReceivedAt = null;
        } else {
          _tmpReceivedAt = _cursor.getLong(_cursorIndexOfReceivedAt);
        }
        // A NULL receivedAt is passed to DateConverter as null.
        _item.setReceivedAt(DateConverter.fromTimestamp(_tmpReceivedAt));
        final String _tmpFichaGuid;
        if (_cursor.isNull(_cursorIndexOfFichaGuid)) {
          _tmpFichaGuid = null;
        } else {
          _tmpFichaGuid = _cursor.getString(_cursorIndexOfFichaGuid);
        }
        _item.setFichaGuid(_tmpFichaGuid);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAll() {
    // Counts every active row, not capped like getAll: 13 active rows before pruneOld give 13 here
    // while getAll lists 10.
    final String _sql = "SELECT COUNT(*) FROM notificaciones_locales WHERE deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
