/*
 * Stores and reads favourite titles in the favoritos table through the RoomDatabase given to the
 * constructor. Inserting and deleting an entity go through adapters that bind a Favoritos to fixed
 * SQL. Deleting by title id and deleting everything reuse two shared prepared statements, which
 * each call must acquire and then release. Every write runs in its own transaction, which rolls
 * back if the statement throws. The two reads map cursor rows to new Favoritos objects, copying
 * nullable text columns as null, and all methods block the calling thread.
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

import com.cynodor.app.database.entity.Favoritos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FavoritosDao_Impl implements FavoritosDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoritos;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoritos;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTituloId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoritosDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoritos = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif maps an id of 0 to NULL so the database picks the key for a new favourite, while
        // a non-zero id is kept; OR ABORT turns a constraint conflict into an exception.
        return "INSERT OR ABORT INTO `favoritos` (`id`,`tituloId`,`guidTitulo`,`titulo`,`urlFoto`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, final Favoritos entity) {
        statement.bindLong(1, entity.getId());
        // tituloId is bound with no null check, unlike the three text columns after it, which may
        // be stored as NULL.
        statement.bindLong(2, entity.getTituloId());
        if (entity.getGuidTitulo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGuidTitulo());
        }
        if (entity.getTitulo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitulo());
        }
        if (entity.getUrlFoto() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrlFoto());
        }
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Favoritos) entity);
      }
    };
    this.__deletionAdapterOfFavoritos = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes by primary key only, so a Favoritos with the right tituloId but a wrong id
        // deletes nothing.
        return "DELETE FROM `favoritos` WHERE `id` = ?";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement, final Favoritos entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Favoritos) entity);
      }
    };
    // Unlike the adapter delete, this matches on tituloId, so every row carrying that title id
    // goes, duplicates included.
    this.__preparedStmtOfDeleteByTituloId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM favoritos WHERE tituloId = ?";
        return _query;
      }
    };
    // Takes no parameters and empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM favoritos";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are required, since no column here needs conversion.
    return Collections.emptyList();
  }

  @Override
  public long insert(final Favoritos fav) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; a conflict throws before setTransactionSuccessful, so
      // endTransaction rolls back.
      final long _result = __insertionAdapterOfFavoritos.insertAndReturnId(fav);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Favoritos fav) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // 1 if a row with this id was removed, 0 if none existed.
      _total +=__deletionAdapterOfFavoritos.handle(fav);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByTituloId(final long tituloId) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is handed out here and must return through release in the
    // outer finally, whatever happens, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTituloId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tituloId);
    try {
      __db.beginTransaction();
      try {
        // Rows deleted: two favourites with tituloId 42 give 2, none give 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByTituloId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Count of every row removed, 0 for an already empty table.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Favoritos> getAll() {
    // Ordered by id ascending, so favourites come back in insertion order as long as assigned ids
    // only grow.
    final String _sql = "SELECT * FROM favoritos ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTituloId = CursorUtil.getColumnIndexOrThrow(_cursor, "tituloId");
      final int _cursorIndexOfGuidTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "guidTitulo");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfUrlFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFoto");
      // Sized from the row count; each row becomes one new Favoritos.
      final List<Favoritos> _result = new ArrayList<Favoritos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Favoritos _item;
        _item = new Favoritos();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTituloId;
        _tmpTituloId = _cursor.getLong(_cursorIndexOfTituloId);
        _item.setTituloId(_tmpTituloId);
        final String _tmpGuidTitulo;
        if (_cursor.isNull(_cursorIndexOfGuidTitulo)) {
          _tmpGuidTitulo = null;
        } else {
          _tmpGuidTitulo = _cursor.getString(_cursorIndexOfGuidTitulo);
        }
        _item.setGuidTitulo(_tmpGuidTitulo);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _item.setTitulo(_tmpTitulo);
        final String _tmpUrlFoto;
        if (_cursor.isNull(_cursorIndexOfUrlFoto)) {
          _tmpUrlFoto = null;
        } else {
          _tmpUrlFoto = _cursor.getString(_cursorIndexOfUrlFoto);
        }
        _item.setUrlFoto(_tmpUrlFoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Favoritos getByTituloId(final long tituloId) {
    // LIMIT 1 returns a single favourite even if several rows share the title id, and which one is
    // not fixed since there is no ORDER BY.
    final String _sql = "SELECT * FROM favoritos WHERE tituloId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tituloId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTituloId = CursorUtil.getColumnIndexOrThrow(_cursor, "tituloId");
      final int _cursorIndexOfGuidTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "guidTitulo");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfUrlFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFoto");
      final Favoritos _result;
      if (_cursor.moveToFirst()) {
        _result = new Favoritos();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTituloId;
        _tmpTituloId = _cursor.getLong(_cursorIndexOfTituloId);
        _result.setTituloId(_tmpTituloId);
        final String _tmpGuidTitulo;
        if (_cursor.isNull(_cursorIndexOfGuidTitulo)) {
          _tmpGuidTitulo = null;
        } else {
          _tmpGuidTitulo = _cursor.getString(_cursorIndexOfGuidTitulo);
        }
        _result.setGuidTitulo(_tmpGuidTitulo);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _result.setTitulo(_tmpTitulo);
        final String _tmpUrlFoto;
        if (_cursor.isNull(_cursorIndexOfUrlFoto)) {
          _tmpUrlFoto = null;
        } else {
          _tmpUrlFoto = _cursor.getString(_cursorIndexOfUrlFoto);
        }
        _result.setUrlFoto(_tmpUrlFoto);
      } else {
        // No favourite for this title id gives null, which callers use as the not-found signal.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
