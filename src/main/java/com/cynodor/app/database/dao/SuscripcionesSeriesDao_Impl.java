/*
 * Stores, removes and reads series subscriptions in the suscripciones_series table through Room.
 * The constructor prepares an insert adapter and a delete-by-id adapter, and insert and delete
 * each run inside a transaction that commits only if the adapter call returns. getAll and
 * getByGuidSerie copy the id, guidSerie and fechaHoraVisita columns back onto new
 * SuscripcionesSeries objects. The stored timestamp is turned back into fechaHoraVisita with
 * DateConverter.fromTimestamp, the reverse of the toTimestamp call used when binding.
 */
package com.cynodor.app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynodor.app.database.DateConverter;
import com.cynodor.app.database.entity.SuscripcionesSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SuscripcionesSeriesDao_Impl implements SuscripcionesSeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSuscripcionesSeries;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSuscripcionesSeries;

  public SuscripcionesSeriesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuscripcionesSeries = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, leaving the key to the database; OR ABORT fails
        // the insert on a conflict rather than overwriting.
        return "INSERT OR ABORT INTO `suscripciones_series` (`id`,`guidSerie`,`fechaHoraVisita`) VALUES (nullif(?, 0),?,?)";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement,
          final SuscripcionesSeries entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getGuidSerie() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGuidSerie());
        }
        // fechaHoraVisita is stored as the Long that DateConverter.toTimestamp produces; when that
        // is null the column is bound to NULL.
        final Long _tmp = DateConverter.toTimestamp(entity.getFechaHoraVisita());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }

      // Casts before delegating, so any object that is not a SuscripcionesSeries fails with
      // ClassCastException.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (SuscripcionesSeries) entity);
      }
    };
    // Only the id picks the row, so the other fields of the passed subscription do not affect
    // which row is deleted.
    this.__deletionAdapterOfSuscripcionesSeries = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `suscripciones_series` WHERE `id` = ?";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement,
          final SuscripcionesSeries entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (SuscripcionesSeries) entity);
      }
    };
  }

  @Override
  public long insert(final SuscripcionesSeries suscripcion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; a thrown constraint error skips
      // setTransactionSuccessful, and endTransaction then rolls back.
      final long _result = __insertionAdapterOfSuscripcionesSeries.insertAndReturnId(suscripcion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SuscripcionesSeries suscripcion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, 0 when no row has that id.
      final int _total = __deletionAdapterOfSuscripcionesSeries.handle(suscripcion);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SuscripcionesSeries> getAll() {
    final String _sql = "SELECT * FROM suscripciones_series";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuidSerie = CursorUtil.getColumnIndexOrThrow(_cursor, "guidSerie");
      final int _cursorIndexOfFechaHoraVisita = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHoraVisita");
      // Sized from the cursor count; an empty table yields an empty list rather than null.
      final List<SuscripcionesSeries> _result = new ArrayList<SuscripcionesSeries>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SuscripcionesSeries _item;
        _item = new SuscripcionesSeries();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpGuidSerie;
        if (_cursor.isNull(_cursorIndexOfGuidSerie)) {
          _tmpGuidSerie = null;
        } else {
          _tmpGuidSerie = _cursor.getString(_cursorIndexOfGuidSerie);
        }
        _item.setGuidSerie(_tmpGuidSerie);
        // A NULL timestamp is passed on as null instead of being read with getLong, so a missing
        // date is not read as a number.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFechaHoraVisita)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFechaHoraVisita);
        }
        _item.setFechaHoraVisita(DateConverter.fromTimestamp(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SuscripcionesSeries getByGuidSerie(final String guidSerie) {
    // LIMIT 1 keeps at most one row when several subscriptions share a guidSerie; with no ORDER
    // BY, SQLite decides which one.
    final String _sql = "SELECT * FROM suscripciones_series WHERE guidSerie = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guidSerie is bound as NULL, and since guidSerie = NULL is never true in SQL, that
    // lookup always returns null.
    if (guidSerie == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guidSerie);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuidSerie = CursorUtil.getColumnIndexOrThrow(_cursor, "guidSerie");
      final int _cursorIndexOfFechaHoraVisita = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHoraVisita");
      final SuscripcionesSeries _result;
      // With no matching row the result stays null, so a missing subscription reaches the caller
      // as null.
      if (_cursor.moveToFirst()) {
        _result = new SuscripcionesSeries();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpGuidSerie;
        if (_cursor.isNull(_cursorIndexOfGuidSerie)) {
          _tmpGuidSerie = null;
        } else {
          _tmpGuidSerie = _cursor.getString(_cursorIndexOfGuidSerie);
        }
        _result.setGuidSerie(_tmpGuidSerie);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFechaHoraVisita)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFechaHoraVisita);
        }
        _result.setFechaHoraVisita(DateConverter.fromTimestamp(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally so the pooled query goes back to Room even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list; DateConverter is reached here through direct static calls.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
