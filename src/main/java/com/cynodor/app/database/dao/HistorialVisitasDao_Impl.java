/*
 * Appends visits to the historial_visitas table and reads them back, through the RoomDatabase
 * given to the constructor. insert binds a HistorialVisitas through an insertion adapter inside a
 * transaction. getAll maps every row back to an entity, converting the visit time to and from a
 * Long timestamp with DateConverter.
 */
package com.cynodor.app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynodor.app.database.DateConverter;
import com.cynodor.app.database.entity.HistorialVisitas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HistorialVisitasDao_Impl implements HistorialVisitasDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHistorialVisitas;

  public HistorialVisitasDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistorialVisitas = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif makes an id of 0 leave the key to the database. Only inserting and reading exist
        // here, so nothing in this class ever removes a row.
        return "INSERT OR ABORT INTO `historial_visitas` (`id`,`titulo`,`fechaHoraVisita`) VALUES (nullif(?, 0),?,?)";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement,
          final HistorialVisitas entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitulo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitulo());
        }
        // A null timestamp from DateConverter is bound as NULL rather than unboxed.
        final Long _tmp = DateConverter.toTimestamp(entity.getFechaHoraVisita());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (HistorialVisitas) entity);
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final HistorialVisitas historialVisitas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; if the insert throws, the transaction is rolled back in
      // endTransaction.
      final long _result = __insertionAdapterOfHistorialVisitas.insertAndReturnId(historialVisitas);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistorialVisitas> getAll() {
    // No WHERE, ORDER BY or LIMIT, so the whole table is loaded into memory in whatever order
    // SQLite returns.
    final String _sql = "SELECT * FROM historial_visitas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfFechaHoraVisita = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHoraVisita");
      final List<HistorialVisitas> _result = new ArrayList<HistorialVisitas>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistorialVisitas _item;
        _item = new HistorialVisitas();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _item.setTitulo(_tmpTitulo);
        final Long _tmpFechaHoraVisita;
        if (_cursor.isNull(_cursorIndexOfFechaHoraVisita)) {
          _tmpFechaHoraVisita = null;
        } else {
          _tmpFechaHoraVisita = _cursor.getLong(_cursorIndexOfFechaHoraVisita);
        }
        // A NULL column reaches DateConverter as null, not as a zero timestamp.
        _item.setFechaHoraVisita(DateConverter.fromTimestamp(_tmpFechaHoraVisita));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
