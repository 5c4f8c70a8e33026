/*
 * Stores and reads watched-episode records in the episodios_vistos table through the RoomDatabase
 * passed to the constructor. The constructor builds an insertion adapter and a deletion adapter,
 * each holding fixed SQL and the binding of an EpisodiosVistos to it. insert and delete run those
 * adapters inside their own transaction. The two lookups bind a GUID, run a query and copy each
 * cursor row into a new entity. Visit times cross the database boundary as Long timestamps through
 * DateConverter in both directions, and every method blocks the calling thread.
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
import com.cynodor.app.database.entity.EpisodiosVistos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EpisodiosVistosDao_Impl implements EpisodiosVistosDao {
  /**
   * Every transaction, adapter and query in this class goes through this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEpisodiosVistos;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEpisodiosVistos;

  public EpisodiosVistosDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodiosVistos = new EntityInsertionAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet saved (id 0) is inserted without
        // its own key and the database assigns one, while an id such as 7 is written as is. OR
        // ABORT makes a constraint conflict fail with an exception rather than replace the
        // existing row.
        return "INSERT OR ABORT INTO `episodios_vistos` (`id`,`guidSerie`,`guidEpisodio`,`fechaHoraVisita`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement,
          final EpisodiosVistos entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getGuidSerie() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGuidSerie());
        }
        if (entity.getGuidEpisodio() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGuidEpisodio());
        }
        // DateConverter turns the visit time into a Long; a null result is bound as NULL instead
        // of being unboxed, which would throw.
        final Long _tmp = DateConverter.toTimestamp(entity.getFechaHoraVisita());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (EpisodiosVistos) entity);
      }
    };
    this.__deletionAdapterOfEpisodiosVistos = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the entity passed to delete play
        // no part.
        return "DELETE FROM `episodios_vistos` WHERE `id` = ?";
      }

      public void bind(@NonNull final SupportSQLiteStatement statement,
          final EpisodiosVistos entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (EpisodiosVistos) entity);
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because DateConverter is called statically here rather than supplied as a converter
    // instance.
    return Collections.emptyList();
  }

  @Override
  public long insert(final EpisodiosVistos episodio) {
    // Rejects calls made from inside a suspending Room transaction, since this method blocks the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new row id; if the insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the work back.
      final long _result = __insertionAdapterOfEpisodiosVistos.insertAndReturnId(episodio);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final EpisodiosVistos episodio) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when a row with that id existed, 0 otherwise.
      _total +=__deletionAdapterOfEpisodiosVistos.handle(episodio);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EpisodiosVistos> getByGuidSerie(final String guidSerie) {
    final String _sql = "SELECT * FROM episodios_vistos WHERE guidSerie = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null GUID is bound as SQL NULL, and guidSerie = NULL is never true in SQL, so the result
    // is then an empty list, not the rows whose guidSerie is null.
    if (guidSerie == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guidSerie);
    }
    __db.assertNotSuspendingTransaction();
    // Column indexes are resolved once by name before the loop; getColumnIndexOrThrow throws if a
    // column is missing from the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuidSerie = CursorUtil.getColumnIndexOrThrow(_cursor, "guidSerie");
      final int _cursorIndexOfGuidEpisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "guidEpisodio");
      final int _cursorIndexOfFechaHoraVisita = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHoraVisita");
      // Sized from the row count up front; rows arrive in whatever order SQLite returns them,
      // since the query has no ORDER BY.
      final List<EpisodiosVistos> _result = new ArrayList<EpisodiosVistos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpisodiosVistos _item;
        _item = new EpisodiosVistos();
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
        final String _tmpGuidEpisodio;
        if (_cursor.isNull(_cursorIndexOfGuidEpisodio)) {
          _tmpGuidEpisodio = null;
        } else {
          _tmpGuidEpisodio = _cursor.getString(_cursorIndexOfGuidEpisodio);
        }
        _item.setGuidEpisodio(_tmpGuidEpisodio);
        final Long _tmpFechaHoraVisita;
        if (_cursor.isNull(_cursorIndexOfFechaHoraVisita)) {
          _tmpFechaHoraVisita = null;
        } else {
          _tmpFechaHoraVisita = _cursor.getLong(_cursorIndexOfFechaHoraVisita);
        }
        // A NULL column reaches DateConverter as null instead of being read as 0.
        _item.setFechaHoraVisita(DateConverter.fromTimestamp(_tmpFechaHoraVisita));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even when mapping throws, so later queries can reuse the
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EpisodiosVistos getByGuidEpisodio(final String guidEpisodio) {
    // LIMIT 1 maps only one row even if several share the episode GUID; a null argument matches
    // nothing, as in getByGuidSerie.
    final String _sql = "SELECT * FROM episodios_vistos WHERE guidEpisodio = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (guidEpisodio == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guidEpisodio);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuidSerie = CursorUtil.getColumnIndexOrThrow(_cursor, "guidSerie");
      final int _cursorIndexOfGuidEpisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "guidEpisodio");
      final int _cursorIndexOfFechaHoraVisita = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaHoraVisita");
      final EpisodiosVistos _result;
      if (_cursor.moveToFirst()) {
        _result = new EpisodiosVistos();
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
        final String _tmpGuidEpisodio;
        if (_cursor.isNull(_cursorIndexOfGuidEpisodio)) {
          _tmpGuidEpisodio = null;
        } else {
          _tmpGuidEpisodio = _cursor.getString(_cursorIndexOfGuidEpisodio);
        }
        _result.setGuidEpisodio(_tmpGuidEpisodio);
        final Long _tmpFechaHoraVisita;
        if (_cursor.isNull(_cursorIndexOfFechaHoraVisita)) {
          _tmpFechaHoraVisita = null;
        } else {
          _tmpFechaHoraVisita = _cursor.getLong(_cursorIndexOfFechaHoraVisita);
        }
        _result.setFechaHoraVisita(DateConverter.fromTimestamp(_tmpFechaHoraVisita));
      } else {
        // No matching row gives null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
