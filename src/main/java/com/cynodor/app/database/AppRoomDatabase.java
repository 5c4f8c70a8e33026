/*
 * Declares the Room database for the app's local tables. It keeps one shared instance, opened
 * through getInstance, together with the four hand-written migrations that bring an existing file
 * from version 1 up to version 5. Only the notifications and downloads tables are touched by these
 * migrations. getInstance registers all four so Room can chain them one step at a time, and the
 * abstract getters hand out a DAO for each group of tables.
 */
package com.cynodor.app.database;

import android.content.Context;

import com.cynodor.app.database.dao.DescargaLocalDao;
import com.cynodor.app.database.dao.EpisodiosVistosDao;
import com.cynodor.app.database.dao.FavoritosDao;
import com.cynodor.app.database.dao.HistorialVisitasDao;
import com.cynodor.app.database.dao.NotificacionLocalDao;
import com.cynodor.app.database.dao.SessionDao;
import com.cynodor.app.database.dao.SuscripcionesSeriesDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppRoomDatabase extends RoomDatabase {

    /**
     * Volatile so that a thread reading it without the lock in getInstance sees a fully
     * constructed database, never a partly published one.
     */
    private static volatile AppRoomDatabase INSTANCE;

    /**
     * Adds the notifications table to version-1 databases; IF NOT EXISTS turns a rerun on a file
     * that already has the table into a no-op.
     */
    @SuppressWarnings("deprecation")
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS notificaciones_locales (" +
                    "id TEXT NOT NULL PRIMARY KEY, " +
                    "title TEXT, " +
                    "message TEXT, " +
                    "imageUrl TEXT, " +
                    "receivedAt INTEGER, " +
                    "fichaGuid TEXT)");
        }
    };

    /**
     * Drops and recreates the notifications table instead of adding a column, so rows stored under
     * version 2 are discarded; DEFAULT 0 lets inserts that omit the NOT NULL deleted column still
     * succeed.
     */
    @SuppressWarnings("deprecation")
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
            // Recrear tabla con campo deleted
            db.execSQL("DROP TABLE IF EXISTS notificaciones_locales");
            db.execSQL("CREATE TABLE IF NOT EXISTS notificaciones_locales (" +
                    "id TEXT NOT NULL PRIMARY KEY, " +
                    "title TEXT, " +
                    "message TEXT, " +
                    "imageUrl TEXT, " +
                    "receivedAt INTEGER, " +
                    "fichaGuid TEXT, " +
                    "deleted INTEGER NOT NULL DEFAULT 0)");
        }
    };

    /**
     * Creates the downloads table at version 3; the NOT NULL counters get DEFAULT 0 so rows
     * inserted without them stay valid.
     */
    @SuppressWarnings("deprecation")
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS descargas_locales (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "titulo TEXT, " +
                    "url TEXT, " +
                    "referer TEXT, " +
                    "rutaArchivo TEXT, " +
                    "workerId TEXT, " +
                    "progreso INTEGER NOT NULL DEFAULT 0, " +
                    "estado TEXT, " +
                    "fechaInicio INTEGER NOT NULL DEFAULT 0, " +
                    "tamanioBytes INTEGER NOT NULL DEFAULT 0)");
        }
    };

    /**
     * Version 5 adds guidEpisodio by dropping and recreating the whole downloads table, so
     * download rows saved at version 4 do not survive this step.
     */
    @SuppressWarnings("deprecation")
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS descargas_locales");
            db.execSQL("CREATE TABLE IF NOT EXISTS descargas_locales (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "titulo TEXT, " +
                    "url TEXT, " +
                    "referer TEXT, " +
                    "rutaArchivo TEXT, " +
                    "workerId TEXT, " +
                    "progreso INTEGER NOT NULL DEFAULT 0, " +
                    "estado TEXT, " +
                    "fechaInicio INTEGER NOT NULL DEFAULT 0, " +
                    "tamanioBytes INTEGER NOT NULL DEFAULT 0, " +
                    "guidEpisodio TEXT)");
        }
    };

    /**
     * Builds the database on first call with double-checked locking. The outer null test skips the
     * lock once the database exists, and the inner one stops two racing threads from both building
     * it. The application context keeps the instance from holding an Activity. No destructive
     * fallback is configured, so a stored version without a migration path from 1 to 5 makes Room
     * fail on open.
     */
    public static AppRoomDatabase getInstance(Context ctx) {
        if (INSTANCE == null) {
            synchronized (AppRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                            ctx.getApplicationContext(),
                            AppRoomDatabase.class,
                            "flixdb.db3"
                    ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5).build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The concrete subclass builds each of these DAOs once and returns the same object on later
     * calls.
     */
    public abstract HistorialVisitasDao historialVisitasDao();
    public abstract EpisodiosVistosDao episodiosVistosDao();
    public abstract FavoritosDao favoritosDao();
    public abstract SuscripcionesSeriesDao suscripcionesSeriesDao();
    public abstract SessionDao sessionDao();
    public abstract NotificacionLocalDao notificacionLocalDao();
    public abstract DescargaLocalDao descargaLocalDao();
}
