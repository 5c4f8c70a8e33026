/*
 * Concrete Room database behind AppRoomDatabase. It supplies the open helper that creates,
 * migrates and checks the seven tables, the invalidation tracker that watches them, and lazily
 * built DAOs. On open, the helper delegate either runs createAllTables for a new file or applies
 * migrations, then onValidateSchema compares every table with its expected columns before onOpen
 * stores the connection and starts change tracking. The seven table names recur in clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema, so a new table
 * must be added in each place. Each DAO field starts null and is set at most once under this
 * object's lock.
 */
package com.cynodor.app.database;

import androidx.annotation.NonNull;

import com.cynodor.app.database.dao.DescargaLocalDao;
import com.cynodor.app.database.dao.DescargaLocalDao_Impl;
import com.cynodor.app.database.dao.EpisodiosVistosDao;
import com.cynodor.app.database.dao.EpisodiosVistosDao_Impl;
import com.cynodor.app.database.dao.FavoritosDao;
import com.cynodor.app.database.dao.FavoritosDao_Impl;
import com.cynodor.app.database.dao.HistorialVisitasDao;
import com.cynodor.app.database.dao.HistorialVisitasDao_Impl;
import com.cynodor.app.database.dao.NotificacionLocalDao;
import com.cynodor.app.database.dao.NotificacionLocalDao_Impl;
import com.cynodor.app.database.dao.SessionDao;
import com.cynodor.app.database.dao.SessionDao_Impl;
import com.cynodor.app.database.dao.SuscripcionesSeriesDao;
import com.cynodor.app.database.dao.SuscripcionesSeriesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // Cached DAOs, one per group of tables; volatile so that the lock-free read in each getter sees
  // a completely constructed DAO.
  private volatile HistorialVisitasDao _historialVisitasDao;

  private volatile EpisodiosVistosDao _episodiosVistosDao;

  private volatile FavoritosDao _favoritosDao;

  private volatile SuscripcionesSeriesDao _suscripcionesSeriesDao;

  private volatile SessionDao _sessionDao;

  private volatile NotificacionLocalDao _notificacionLocalDao;

  private volatile DescargaLocalDao _descargaLocalDao;

  // Empties all seven tables in one transaction. It throws if called on the main thread, since the
  // deletes and the later VACUUM block on disk.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `historial_visitas`");
      _db.execSQL("DELETE FROM `episodios_vistos`");
      _db.execSQL("DELETE FROM `favoritos`");
      _db.execSQL("DELETE FROM `suscripciones_series`");
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `notificaciones_locales`");
      _db.execSQL("DELETE FROM `descargas_locales`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction leaves it open, so the rebuild is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Registers the seven tables so that observed queries are re-run after writes to them. Both maps
  // are empty because no table has a full-text shadow table and no view depends on them.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "historial_visitas","episodios_vistos","favoritos","suscripciones_series","session","notificaciones_locales","descargas_locales");
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 5 must equal the highest migration target in AppRoomDatabase; a file at a
    // lower version is upgraded through those migrations before validation runs.
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // Builds the version-5 schema directly on a fresh file, so these statements must produce
      // exactly what onValidateSchema expects; migrations are not replayed for new installs.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `historial_visitas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titulo` TEXT, `fechaHoraVisita` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `episodios_vistos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guidSerie` TEXT, `guidEpisodio` TEXT, `fechaHoraVisita` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `favoritos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tituloId` INTEGER NOT NULL, `guidTitulo` TEXT, `titulo` TEXT, `urlFoto` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `suscripciones_series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guidSerie` TEXT, `fechaHoraVisita` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `nombre` TEXT, `userGuid` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notificaciones_locales` (`id` TEXT NOT NULL, `title` TEXT, `message` TEXT, `imageUrl` TEXT, `receivedAt` INTEGER, `fichaGuid` TEXT, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `descargas_locales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `titulo` TEXT, `url` TEXT, `referer` TEXT, `rutaArchivo` TEXT, `workerId` TEXT, `progreso` INTEGER NOT NULL, `estado` TEXT, `fechaInicio` INTEGER NOT NULL, `tamanioBytes` INTEGER NOT NULL, `guidEpisodio` TEXT)");
        // The master table holds a single row with id 42 carrying a schema hash. On later opens
        // the stored value is compared with the hash passed to RoomOpenHelper below, and a
        // mismatch stops the open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05e55e96c0b8dcbf3ffa9ed6ac135cd4')");
      }

      // Drops all seven tables, then tells each registered callback about the destructive
      // migration. It runs when Room rebuilds the file instead of migrating it, so every row in
      // these tables is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `historial_visitas`");
        db.execSQL("DROP TABLE IF EXISTS `episodios_vistos`");
        db.execSQL("DROP TABLE IF EXISTS `favoritos`");
        db.execSQL("DROP TABLE IF EXISTS `suscripciones_series`");
        db.execSQL("DROP TABLE IF EXISTS `session`");
        db.execSQL("DROP TABLE IF EXISTS `notificaciones_locales`");
        db.execSQL("DROP TABLE IF EXISTS `descargas_locales`");
        // Reads mCallbacks once into a local so that the null check and the loop see the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called only for a newly created file, after createAllTables, so callbacks can seed data;
      // migrated databases never reach this method.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection must be stored and the tracker initialised before user onOpen callbacks
        // run, so any queries those callbacks make are served and tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes triggers that keep full-text tables in sync before migrations change tables; no
        // table in this schema is full-text.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each table in turn and returns at the first mismatch with an error naming the table
      // and entity class plus the expected and found layouts; the result is valid only if all
      // seven match. Each Column takes the name, type affinity, not-null flag, 1-based primary-key
      // position (0 when the column is outside the key), default value and a source marker.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsHistorialVisitas = new HashMap<String, TableInfo.Column>(3);
        _columnsHistorialVisitas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistorialVisitas.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0, null, 1));
        _columnsHistorialVisitas.put("fechaHoraVisita", new TableInfo.Column("fechaHoraVisita", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistorialVisitas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistorialVisitas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistorialVisitas = new TableInfo("historial_visitas", _columnsHistorialVisitas, _foreignKeysHistorialVisitas, _indicesHistorialVisitas);
        // TableInfo.read loads the live table's columns, foreign keys and indices, so the
        // comparison reflects what the migrations actually produced.
        final TableInfo _existingHistorialVisitas = TableInfo.read(db, "historial_visitas");
        if (!_infoHistorialVisitas.equals(_existingHistorialVisitas)) {
          return new RoomOpenHelper.ValidationResult(false, "historial_visitas(com.cynodor.app.database.entity.HistorialVisitas).\n"
                  + " Expected:\n" + _infoHistorialVisitas + "\n"
                  + " Found:\n" + _existingHistorialVisitas);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodiosVistos = new HashMap<String, TableInfo.Column>(4);
        _columnsEpisodiosVistos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEpisodiosVistos.put("guidSerie", new TableInfo.Column("guidSerie", "TEXT", false, 0, null, 1));
        _columnsEpisodiosVistos.put("guidEpisodio", new TableInfo.Column("guidEpisodio", "TEXT", false, 0, null, 1));
        _columnsEpisodiosVistos.put("fechaHoraVisita", new TableInfo.Column("fechaHoraVisita", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodiosVistos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodiosVistos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodiosVistos = new TableInfo("episodios_vistos", _columnsEpisodiosVistos, _foreignKeysEpisodiosVistos, _indicesEpisodiosVistos);
        final TableInfo _existingEpisodiosVistos = TableInfo.read(db, "episodios_vistos");
        if (!_infoEpisodiosVistos.equals(_existingEpisodiosVistos)) {
          return new RoomOpenHelper.ValidationResult(false, "episodios_vistos(com.cynodor.app.database.entity.EpisodiosVistos).\n"
                  + " Expected:\n" + _infoEpisodiosVistos + "\n"
                  + " Found:\n" + _existingEpisodiosVistos);
        }
        final HashMap<String, TableInfo.Column> _columnsFavoritos = new HashMap<String, TableInfo.Column>(5);
        _columnsFavoritos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Example: tituloId is the only non-key column in this table with notNull true and
        // position 0, matching NOT NULL in createAllTables; a favoritos table without that
        // constraint fails this check.
        _columnsFavoritos.put("tituloId", new TableInfo.Column("tituloId", "INTEGER", true, 0, null, 1));
        _columnsFavoritos.put("guidTitulo", new TableInfo.Column("guidTitulo", "TEXT", false, 0, null, 1));
        _columnsFavoritos.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0, null, 1));
        _columnsFavoritos.put("urlFoto", new TableInfo.Column("urlFoto", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritos = new TableInfo("favoritos", _columnsFavoritos, _foreignKeysFavoritos, _indicesFavoritos);
        final TableInfo _existingFavoritos = TableInfo.read(db, "favoritos");
        if (!_infoFavoritos.equals(_existingFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "favoritos(com.cynodor.app.database.entity.Favoritos).\n"
                  + " Expected:\n" + _infoFavoritos + "\n"
                  + " Found:\n" + _existingFavoritos);
        }
        final HashMap<String, TableInfo.Column> _columnsSuscripcionesSeries = new HashMap<String, TableInfo.Column>(3);
        _columnsSuscripcionesSeries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSuscripcionesSeries.put("guidSerie", new TableInfo.Column("guidSerie", "TEXT", false, 0, null, 1));
        _columnsSuscripcionesSeries.put("fechaHoraVisita", new TableInfo.Column("fechaHoraVisita", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuscripcionesSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuscripcionesSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuscripcionesSeries = new TableInfo("suscripciones_series", _columnsSuscripcionesSeries, _foreignKeysSuscripcionesSeries, _indicesSuscripcionesSeries);
        final TableInfo _existingSuscripcionesSeries = TableInfo.read(db, "suscripciones_series");
        if (!_infoSuscripcionesSeries.equals(_existingSuscripcionesSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "suscripciones_series(com.cynodor.app.database.entity.SuscripcionesSeries).\n"
                  + " Expected:\n" + _infoSuscripcionesSeries + "\n"
                  + " Found:\n" + _existingSuscripcionesSeries);
        }
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(4);
        _columnsSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSession.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsSession.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, 1));
        _columnsSession.put("userGuid", new TableInfo.Column("userGuid", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(db, "session");
        if (!_infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "session(com.cynodor.app.database.entity.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificacionesLocales = new HashMap<String, TableInfo.Column>(7);
        _columnsNotificacionesLocales.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNotificacionesLocales.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotificacionesLocales.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsNotificacionesLocales.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsNotificacionesLocales.put("receivedAt", new TableInfo.Column("receivedAt", "INTEGER", false, 0, null, 1));
        _columnsNotificacionesLocales.put("fichaGuid", new TableInfo.Column("fichaGuid", "TEXT", false, 0, null, 1));
        // deleted is NOT NULL here, so the notifications table must come from MIGRATION_2_3 or
        // createAllTables; the version-2 layout from MIGRATION_1_2 has no such column and would be
        // reported as a mismatch.
        _columnsNotificacionesLocales.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificacionesLocales = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificacionesLocales = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificacionesLocales = new TableInfo("notificaciones_locales", _columnsNotificacionesLocales, _foreignKeysNotificacionesLocales, _indicesNotificacionesLocales);
        final TableInfo _existingNotificacionesLocales = TableInfo.read(db, "notificaciones_locales");
        if (!_infoNotificacionesLocales.equals(_existingNotificacionesLocales)) {
          return new RoomOpenHelper.ValidationResult(false, "notificaciones_locales(com.cynodor.app.database.entity.NotificacionLocal).\n"
                  + " Expected:\n" + _infoNotificacionesLocales + "\n"
                  + " Found:\n" + _existingNotificacionesLocales);
        }
        final HashMap<String, TableInfo.Column> _columnsDescargasLocales = new HashMap<String, TableInfo.Column>(11);
        _columnsDescargasLocales.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDescargasLocales.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0, null, 1));
        _columnsDescargasLocales.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDescargasLocales.put("referer", new TableInfo.Column("referer", "TEXT", false, 0, null, 1));
        _columnsDescargasLocales.put("rutaArchivo", new TableInfo.Column("rutaArchivo", "TEXT", false, 0, null, 1));
        _columnsDescargasLocales.put("workerId", new TableInfo.Column("workerId", "TEXT", false, 0, null, 1));
        // progreso, fechaInicio and tamanioBytes are the three NOT NULL counters; guidEpisodio
        // exists only from version 5, so a table left in the version-4 layout shows up as found
        // without it.
        _columnsDescargasLocales.put("progreso", new TableInfo.Column("progreso", "INTEGER", true, 0, null, 1));
        _columnsDescargasLocales.put("estado", new TableInfo.Column("estado", "TEXT", false, 0, null, 1));
        _columnsDescargasLocales.put("fechaInicio", new TableInfo.Column("fechaInicio", "INTEGER", true, 0, null, 1));
        _columnsDescargasLocales.put("tamanioBytes", new TableInfo.Column("tamanioBytes", "INTEGER", true, 0, null, 1));
        _columnsDescargasLocales.put("guidEpisodio", new TableInfo.Column("guidEpisodio", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDescargasLocales = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDescargasLocales = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDescargasLocales = new TableInfo("descargas_locales", _columnsDescargasLocales, _foreignKeysDescargasLocales, _indicesDescargasLocales);
        final TableInfo _existingDescargasLocales = TableInfo.read(db, "descargas_locales");
        if (!_infoDescargasLocales.equals(_existingDescargasLocales)) {
          return new RoomOpenHelper.ValidationResult(false, "descargas_locales(com.cynodor.app.database.entity.DescargaLocal).\n"
                  + " Expected:\n" + _infoDescargasLocales + "\n"
                  + " Found:\n" + _existingDescargasLocales);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "05e55e96c0b8dcbf3ffa9ed6ac135cd4", "dcfaa01f53ea734c02abdf8b97c5bab9");
    // Wraps the delegate in a platform open-helper configuration that carries the context and file
    // name from the builder; the factory in config chooses which SQLite implementation opens the
    // file.
    final Configuration.Builder _sqliteConfigBuilder = new Configuration.Builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelperDelegate);
    final Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations are declared, so every version step depends on the hand-written ones;
  // each call returns a new empty list.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Empty because there are no automatic migrations that could need specs.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _requiredAutoMigrationSpecs;
  }

  // Maps each DAO interface to the type converters its implementation requires, so that Room can
  // check that they were supplied when the database is built.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistorialVisitasDao.class, HistorialVisitasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpisodiosVistosDao.class, EpisodiosVistosDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoritosDao.class, FavoritosDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuscripcionesSeriesDao.class, SuscripcionesSeriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificacionLocalDao.class, NotificacionLocalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DescargaLocalDao.class, DescargaLocalDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The unlocked read returns the cached DAO on the fast path, and the second null check under the
  // lock stops two racing threads from each creating one; every getter below follows the same
  // pattern.
  @Override
  public HistorialVisitasDao historialVisitasDao() {
    if (_historialVisitasDao != null) {
      return _historialVisitasDao;
    } else {
      synchronized(this) {
        if(_historialVisitasDao == null) {
          _historialVisitasDao = new HistorialVisitasDao_Impl(this);
        }
        return _historialVisitasDao;
      }
    }
  }

  @Override
  public EpisodiosVistosDao episodiosVistosDao() {
    if (_episodiosVistosDao != null) {
      return _episodiosVistosDao;
    } else {
      synchronized(this) {
        if(_episodiosVistosDao == null) {
          _episodiosVistosDao = new EpisodiosVistosDao_Impl(this);
        }
        return _episodiosVistosDao;
      }
    }
  }

  @Override
  public FavoritosDao favoritosDao() {
    if (_favoritosDao != null) {
      return _favoritosDao;
    } else {
      synchronized(this) {
        if(_favoritosDao == null) {
          _favoritosDao = new FavoritosDao_Impl(this);
        }
        return _favoritosDao;
      }
    }
  }

  @Override
  public SuscripcionesSeriesDao suscripcionesSeriesDao() {
    if (_suscripcionesSeriesDao != null) {
      return _suscripcionesSeriesDao;
    } else {
      synchronized(this) {
        if(_suscripcionesSeriesDao == null) {
          _suscripcionesSeriesDao = new SuscripcionesSeriesDao_Impl(this);
        }
        return _suscripcionesSeriesDao;
      }
    }
  }

  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public NotificacionLocalDao notificacionLocalDao() {
    if (_notificacionLocalDao != null) {
      return _notificacionLocalDao;
    } else {
      synchronized(this) {
        if(_notificacionLocalDao == null) {
          _notificacionLocalDao = new NotificacionLocalDao_Impl(this);
        }
        return _notificacionLocalDao;
      }
    }
  }

  // The DAO receives this database, so its queries share the same connection and invalidation
  // tracker as the other DAOs.
  @Override
  public DescargaLocalDao descargaLocalDao() {
    if (_descargaLocalDao != null) {
      return _descargaLocalDao;
    } else {
      synchronized(this) {
        if(_descargaLocalDao == null) {
          _descargaLocalDao = new DescargaLocalDao_Impl(this);
        }
        return _descargaLocalDao;
      }
    }
  }
}
