/*
 * Reads and writes rows of the descargas_locales table as DescargaLocal objects, running every
 * operation synchronously on the caller's thread through the RoomDatabase given to the
 * constructor. The constructor prepares one insert adapter, one entity delete adapter and five
 * reusable parameterised statements. The write methods borrow a statement, bind arguments, run it
 * inside a transaction and give it back. The four queries map each cursor row, column by column,
 * into a new DescargaLocal. Each method first asserts it is not inside a suspending transaction,
 * and each ends what it began in finally blocks, so a thrown exception leaks no cursor, statement
 * or open transaction.
 */
package com.cynodor.app.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynodor.app.database.entity.DescargaLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DescargaLocalDao_Impl implements DescargaLocalDao {
  // Database that every statement, query and transaction in this class runs against; the adapters
  // and shared statements below are built from it, so they use its connection and transaction
  // state.
  private final RoomDatabase __db;

  // Writes whole DescargaLocal entities through the INSERT OR REPLACE statement defined in the
  // constructor.
  private final EntityInsertionAdapter<DescargaLocal> __insertionAdapterOfDescargaLocal;

  // Deletes an entity by its id alone; the other fields of the passed object play no part in
  // matching.
  private final EntityDeletionOrUpdateAdapter<DescargaLocal> __deletionAdapterOfDescargaLocal;

  // Each SharedSQLiteStatement is lent out by acquire and taken back by release, so the update and
  // delete methods reuse a compiled statement instead of preparing SQL on every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgreso;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEstado;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRuta;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWorkerId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds the adapters and statements but runs no SQL itself.
  public DescargaLocalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDescargaLocal = new EntityInsertionAdapter<DescargaLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is written with a
        // NULL id rather than 0, while id 7 stays 7. OR REPLACE makes a row that clashes with an
        // existing row's key overwrite it instead of failing the insert, so re-inserting an entity
        // with a known id rewrites all eleven columns.
        return "INSERT OR REPLACE INTO `descargas_locales` (`id`,`titulo`,`url`,`referer`,`rutaArchivo`,`workerId`,`progreso`,`estado`,`fechaInicio`,`tamanioBytes`,`guidEpisodio`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders 1 to 11 in the same order as the column list above; changing the column
      // list or these indices on their own would put values into the wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final DescargaLocal entity) {
        statement.bindLong(1, entity.getId());
        // Each String field goes through bindNull when it is null, because bindString rejects a
        // null value. The primitive fields progreso, fechaInicio and tamanioBytes are bound
        // directly, since they cannot be null.
        if (entity.getTitulo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitulo());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getReferer() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getReferer());
        }
        if (entity.getRutaArchivo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRutaArchivo());
        }
        if (entity.getWorkerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getWorkerId());
        }
        statement.bindLong(7, entity.getProgreso());
        if (entity.getEstado() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEstado());
        }
        statement.bindLong(9, entity.getFechaInicio());
        statement.bindLong(10, entity.getTamanioBytes());
        if (entity.getGuidEpisodio() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getGuidEpisodio());
        }
      }
    };
    // Matches on id only, so deleting an entity whose id is not in the table removes nothing and
    // handle reports 0.
    this.__deletionAdapterOfDescargaLocal = new EntityDeletionOrUpdateAdapter<DescargaLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `descargas_locales` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final DescargaLocal entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateProgreso = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The value comes first and the id second; updateProgreso binds its arguments in exactly
        // that order.
        final String _query = "UPDATE descargas_locales SET progreso = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEstado = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE descargas_locales SET estado = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRuta = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Three placeholders, in this order: rutaArchivo, then tamanioBytes, then id. Path and
        // size therefore change together in one statement.
        final String _query = "UPDATE descargas_locales SET rutaArchivo = ?, tamanioBytes = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWorkerId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE descargas_locales SET workerId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM descargas_locales WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps directly to int, long or String, so no type
  // converter is needed to read or write a row.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DescargaLocal descarga) {
    // Throws if the calling thread is inside a suspending Room transaction, where this blocking
    // call must not run; the same check opens every method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid that SQLite reports for the written row, and that
      // value is what insert hands back.
      final long _result = __insertionAdapterOfDescargaLocal.insertAndReturnId(descarga);
      // setTransactionSuccessful has to come after the write and before endTransaction. If the
      // adapter throws, this line is skipped and endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DescargaLocal descarga) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity and returns the number of rows removed, for
      // example 1 when the id exists and 0 when it does not.
      final int _total = __deletionAdapterOfDescargaLocal.handle(descarga);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProgreso(final int id, final int progreso) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released in the outer
    // finally, so it is returned even when beginTransaction or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgreso.acquire();
    int _argIndex = 1;
    // Index 1 is progreso and index 2 is id. For example, updateProgreso(5, 40) binds 40 and then
    // 5, setting progreso to 40 on row 5; swapping the two indices would instead set progreso to 5
    // on row 40.
    _stmt.bindLong(_argIndex, progreso);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count from executeUpdateDelete is discarded, so an id that matches no
        // row is silently a no-op and the caller gets no signal.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProgreso.release(_stmt);
    }
  }

  @Override
  public void updateEstado(final int id, final String estado) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEstado.acquire();
    int _argIndex = 1;
    // A null estado is stored as SQL NULL. A row whose estado is anything other than exactly
    // 'completado' drops out of getCompletadas and getCompletadaPorGuid.
    if (estado == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, estado);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateEstado.release(_stmt);
    }
  }

  @Override
  public void updateRuta(final int id, final String ruta, final long tamanio) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRuta.acquire();
    int _argIndex = 1;
    if (ruta == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ruta);
    }
    _argIndex = 2;
    // tamanioBytes is bound as a long at index 2 and the id goes last at index 3. For example,
    // updateRuta(3, path, 2048) sets both columns of row 3 in a single statement.
    _stmt.bindLong(_argIndex, tamanio);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRuta.release(_stmt);
    }
  }

  @Override
  public void updateWorkerId(final int id, final String workerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWorkerId.acquire();
    int _argIndex = 1;
    // Passing null clears workerId in the row rather than leaving the old value in place.
    if (workerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, workerId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateWorkerId.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    // Unlike delete, this removes a row by id without needing an entity, and it does not report
    // how many rows were removed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<DescargaLocal> getAll() {
    // ORDER BY fechaInicio DESC lists the largest fechaInicio first: rows with 100, 300 and 200
    // come back as 300, 200, 100.
    final String _sql = "SELECT * FROM descargas_locales ORDER BY fechaInicio DESC";
    // The second argument equals the number of placeholders in _sql: 0 here, 1 in getById and
    // getCompletadaPorGuid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // With false, the cursor is not copied into memory first, so rows are read from the live
    // database cursor, which the finally block below closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if any of the eleven columns is missing, so the query fails
      // here instead of producing half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "referer");
      final int _cursorIndexOfRutaArchivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rutaArchivo");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfProgreso = CursorUtil.getColumnIndexOrThrow(_cursor, "progreso");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
      final int _cursorIndexOfTamanioBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "tamanioBytes");
      final int _cursorIndexOfGuidEpisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "guidEpisodio");
      // Sized to the cursor's row count; an empty table gives an empty list, never null.
      final List<DescargaLocal> _result = new ArrayList<DescargaLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DescargaLocal _item;
        _item = new DescargaLocal();
        final int _tmpId;
        // id, progreso, fechaInicio and tamanioBytes are read without an isNull check because
        // their setters take primitives. Every String column is checked first, so a NULL stays
        // null instead of being read as text.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _item.setTitulo(_tmpTitulo);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpReferer;
        if (_cursor.isNull(_cursorIndexOfReferer)) {
          _tmpReferer = null;
        } else {
          _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
        }
        _item.setReferer(_tmpReferer);
        final String _tmpRutaArchivo;
        if (_cursor.isNull(_cursorIndexOfRutaArchivo)) {
          _tmpRutaArchivo = null;
        } else {
          _tmpRutaArchivo = _cursor.getString(_cursorIndexOfRutaArchivo);
        }
        _item.setRutaArchivo(_tmpRutaArchivo);
        final String _tmpWorkerId;
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _tmpWorkerId = null;
        } else {
          _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        _item.setWorkerId(_tmpWorkerId);
        final int _tmpProgreso;
        _tmpProgreso = _cursor.getInt(_cursorIndexOfProgreso);
        _item.setProgreso(_tmpProgreso);
        final String _tmpEstado;
        if (_cursor.isNull(_cursorIndexOfEstado)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        }
        _item.setEstado(_tmpEstado);
        final long _tmpFechaInicio;
        _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
        _item.setFechaInicio(_tmpFechaInicio);
        final long _tmpTamanioBytes;
        _tmpTamanioBytes = _cursor.getLong(_cursorIndexOfTamanioBytes);
        _item.setTamanioBytes(_tmpTamanioBytes);
        final String _tmpGuidEpisodio;
        if (_cursor.isNull(_cursorIndexOfGuidEpisodio)) {
          _tmpGuidEpisodio = null;
        } else {
          _tmpGuidEpisodio = _cursor.getString(_cursorIndexOfGuidEpisodio);
        }
        _item.setGuidEpisodio(_tmpGuidEpisodio);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns both even when mapping a row
      // throws. The released RoomSQLiteQuery goes back to a shared pool, so it must not be used
      // after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DescargaLocal> getCompletadas() {
    // The state text is fixed in the SQL, so only rows whose estado equals 'completado' are
    // returned. With no ORDER BY, the rows come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM descargas_locales WHERE estado = 'completado'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "referer");
      final int _cursorIndexOfRutaArchivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rutaArchivo");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfProgreso = CursorUtil.getColumnIndexOrThrow(_cursor, "progreso");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
      final int _cursorIndexOfTamanioBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "tamanioBytes");
      final int _cursorIndexOfGuidEpisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "guidEpisodio");
      final List<DescargaLocal> _result = new ArrayList<DescargaLocal>(_cursor.getCount());
      // Rows are mapped exactly as in getAll; any change to the columns of DescargaLocal has to be
      // made alike in all four query methods and in the insert adapter's bind.
      while (_cursor.moveToNext()) {
        final DescargaLocal _item;
        _item = new DescargaLocal();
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
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpReferer;
        if (_cursor.isNull(_cursorIndexOfReferer)) {
          _tmpReferer = null;
        } else {
          _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
        }
        _item.setReferer(_tmpReferer);
        final String _tmpRutaArchivo;
        if (_cursor.isNull(_cursorIndexOfRutaArchivo)) {
          _tmpRutaArchivo = null;
        } else {
          _tmpRutaArchivo = _cursor.getString(_cursorIndexOfRutaArchivo);
        }
        _item.setRutaArchivo(_tmpRutaArchivo);
        final String _tmpWorkerId;
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _tmpWorkerId = null;
        } else {
          _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        _item.setWorkerId(_tmpWorkerId);
        final int _tmpProgreso;
        _tmpProgreso = _cursor.getInt(_cursorIndexOfProgreso);
        _item.setProgreso(_tmpProgreso);
        final String _tmpEstado;
        if (_cursor.isNull(_cursorIndexOfEstado)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        }
        _item.setEstado(_tmpEstado);
        final long _tmpFechaInicio;
        _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
        _item.setFechaInicio(_tmpFechaInicio);
        final long _tmpTamanioBytes;
        _tmpTamanioBytes = _cursor.getLong(_cursorIndexOfTamanioBytes);
        _item.setTamanioBytes(_tmpTamanioBytes);
        final String _tmpGuidEpisodio;
        if (_cursor.isNull(_cursorIndexOfGuidEpisodio)) {
          _tmpGuidEpisodio = null;
        } else {
          _tmpGuidEpisodio = _cursor.getString(_cursorIndexOfGuidEpisodio);
        }
        _item.setGuidEpisodio(_tmpGuidEpisodio);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DescargaLocal getById(final int id) {
    // LIMIT 1 keeps at most one row, so the single-row mapping below reads only the first match.
    final String _sql = "SELECT * FROM descargas_locales WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "referer");
      final int _cursorIndexOfRutaArchivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rutaArchivo");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfProgreso = CursorUtil.getColumnIndexOrThrow(_cursor, "progreso");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
      final int _cursorIndexOfTamanioBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "tamanioBytes");
      final int _cursorIndexOfGuidEpisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "guidEpisodio");
      final DescargaLocal _result;
      // moveToFirst returns false when no row has this id, which leads to the null return below,
      // so callers must handle null.
      if (_cursor.moveToFirst()) {
        _result = new DescargaLocal();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _result.setTitulo(_tmpTitulo);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpReferer;
        if (_cursor.isNull(_cursorIndexOfReferer)) {
          _tmpReferer = null;
        } else {
          _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
        }
        _result.setReferer(_tmpReferer);
        final String _tmpRutaArchivo;
        if (_cursor.isNull(_cursorIndexOfRutaArchivo)) {
          _tmpRutaArchivo = null;
        } else {
          _tmpRutaArchivo = _cursor.getString(_cursorIndexOfRutaArchivo);
        }
        _result.setRutaArchivo(_tmpRutaArchivo);
        final String _tmpWorkerId;
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _tmpWorkerId = null;
        } else {
          _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        _result.setWorkerId(_tmpWorkerId);
        final int _tmpProgreso;
        _tmpProgreso = _cursor.getInt(_cursorIndexOfProgreso);
        _result.setProgreso(_tmpProgreso);
        final String _tmpEstado;
        if (_cursor.isNull(_cursorIndexOfEstado)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        }
        _result.setEstado(_tmpEstado);
        final long _tmpFechaInicio;
        _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
        _result.setFechaInicio(_tmpFechaInicio);
        final long _tmpTamanioBytes;
        _tmpTamanioBytes = _cursor.getLong(_cursorIndexOfTamanioBytes);
        _result.setTamanioBytes(_tmpTamanioBytes);
        final String _tmpGuidEpisodio;
        if (_cursor.isNull(_cursorIndexOfGuidEpisodio)) {
          _tmpGuidEpisodio = null;
        } else {
          _tmpGuidEpisodio = _cursor.getString(_cursorIndexOfGuidEpisodio);
        }
        _result.setGuidEpisodio(_tmpGuidEpisodio);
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
  public DescargaLocal getCompletadaPorGuid(final String guidEpisodio) {
    // Both conditions must hold: guidEpisodio must match and estado must be 'completado', so a
    // download of the episode that is not yet completed is not returned. If several completed rows
    // share the GUID, LIMIT 1 with no ORDER BY returns one of them with no defined choice.
    final String _sql = "SELECT * FROM descargas_locales WHERE guidEpisodio = ? AND estado = 'completado' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null guid binds SQL NULL, and guidEpisodio = NULL is never true in SQL, so a null argument
    // always yields a null result, even when rows with a NULL guidEpisodio exist.
    if (guidEpisodio == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guidEpisodio);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "referer");
      final int _cursorIndexOfRutaArchivo = CursorUtil.getColumnIndexOrThrow(_cursor, "rutaArchivo");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfProgreso = CursorUtil.getColumnIndexOrThrow(_cursor, "progreso");
      final int _cursorIndexOfEstado = CursorUtil.getColumnIndexOrThrow(_cursor, "estado");
      final int _cursorIndexOfFechaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaInicio");
      final int _cursorIndexOfTamanioBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "tamanioBytes");
      final int _cursorIndexOfGuidEpisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "guidEpisodio");
      final DescargaLocal _result;
      if (_cursor.moveToFirst()) {
        _result = new DescargaLocal();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _result.setTitulo(_tmpTitulo);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpReferer;
        if (_cursor.isNull(_cursorIndexOfReferer)) {
          _tmpReferer = null;
        } else {
          _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
        }
        _result.setReferer(_tmpReferer);
        final String _tmpRutaArchivo;
        if (_cursor.isNull(_cursorIndexOfRutaArchivo)) {
          _tmpRutaArchivo = null;
        } else {
          _tmpRutaArchivo = _cursor.getString(_cursorIndexOfRutaArchivo);
        }
        _result.setRutaArchivo(_tmpRutaArchivo);
        final String _tmpWorkerId;
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _tmpWorkerId = null;
        } else {
          _tmpWorkerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        _result.setWorkerId(_tmpWorkerId);
        final int _tmpProgreso;
        _tmpProgreso = _cursor.getInt(_cursorIndexOfProgreso);
        _result.setProgreso(_tmpProgreso);
        final String _tmpEstado;
        if (_cursor.isNull(_cursorIndexOfEstado)) {
          _tmpEstado = null;
        } else {
          _tmpEstado = _cursor.getString(_cursorIndexOfEstado);
        }
        _result.setEstado(_tmpEstado);
        final long _tmpFechaInicio;
        _tmpFechaInicio = _cursor.getLong(_cursorIndexOfFechaInicio);
        _result.setFechaInicio(_tmpFechaInicio);
        final long _tmpTamanioBytes;
        _tmpTamanioBytes = _cursor.getLong(_cursorIndexOfTamanioBytes);
        _result.setTamanioBytes(_tmpTamanioBytes);
        final String _tmpGuidEpisodio;
        if (_cursor.isNull(_cursorIndexOfGuidEpisodio)) {
          _tmpGuidEpisodio = null;
        } else {
          _tmpGuidEpisodio = _cursor.getString(_cursorIndexOfGuidEpisodio);
        }
        _result.setGuidEpisodio(_tmpGuidEpisodio);
      } else {
        // null here means that no completed download exists for this episode GUID.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
