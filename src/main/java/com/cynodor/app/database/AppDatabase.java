/*
 * Exposes the app's local Room storage as asynchronous calls that return CompletableFuture. It
 * covers visit history, watched episodes, series subscriptions, the session, local notifications,
 * downloads and favorites. Every method submits its DAO work to one single-thread executor, so
 * calls run in submission order and multi-step sequences such as delete-then-insert never
 * interleave with each other. No exception completes a future exceptionally: each catch logs under
 * TAG and yields a sentinel instead, -1 for Integer writes, null for reads, false for Boolean
 * results and 0 for the count. The two favorite toggles also read the stored session and, when one
 * exists, send an insert or delete action for the title through the REST service before changing
 * the local table.
 */
package com.cynodor.app.database;

import android.content.Context;
import android.util.Log;

import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.EpisodiosVistos;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.database.entity.HistorialVisitas;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.network.api.IRestService;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Wrapper async sobre AppRoomDatabase + DAOs.
public class AppDatabase implements IAppDatabase {

    private static final String TAG = "AppDatabase";

    /**
     * Room instance obtained once from AppRoomDatabase.getInstance; each method fetches the DAO it
     * needs from it inside the task.
     */
    private final AppRoomDatabase db;
    private final ExecutorService executor;
    /**
     * Used only by the two favorite toggles, to mirror a favorite change to the user's remote
     * gallery.
     */
    private final IRestService rest;

    public AppDatabase(Context context, IRestService rest) {
        this.db = AppRoomDatabase.getInstance(context);
        // A single-thread executor runs calls one at a time in submission order, so read-then-write
        // steps never overlap.
        this.executor = Executors.newSingleThreadExecutor();
        // rest is stored without a check; it is only dereferenced when a toggle runs while a
        // session row exists.
        this.rest = rest;
    }

    // ─────────────── HISTORIAL VISITAS ────────────────────────────────────────

    @Override
    public CompletableFuture<Integer> addHistorialVisita(HistorialVisitas historialVisitas) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // The long row id returned by insert is narrowed to int; -1 after the catch marks
                // a logged failure.
                return (int) db.historialVisitasDao().insert(historialVisitas);
            } catch (Exception e) {
                Log.e(TAG, "addHistorialVisita: EXCEPCION", e);
            }
            return -1;
        }, executor);
    }

    @Override
    public CompletableFuture<List<HistorialVisitas>> getHistorialVisitas() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.historialVisitasDao().getAll();
            } catch (Exception e) {
                Log.e(TAG, "getHistorialVisitas: EXCEPCION", e);
            }
            // Failure yields null rather than an empty list, so callers must handle both.
            return null;
        }, executor);
    }

    // ─────────────── EPISODIOS VISTOS ─────────────────────────────────────────

    @Override
    public CompletableFuture<Integer> addEpisodioVisto(EpisodiosVistos episodioVisto) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Any earlier row for the same episode guid is deleted before the insert, so
                // repeated calls for one episode leave only the latest object stored instead of
                // duplicates.
                EpisodiosVistos existente = db.episodiosVistosDao()
                        .getByGuidEpisodio(episodioVisto.getGuidEpisodio());
                if (existente != null) {
                    db.episodiosVistosDao().delete(existente);
                }
                // Returns the new row id; if the delete succeeded but the insert throws, the old
                // row is already gone and -1 is returned.
                return (int) db.episodiosVistosDao().insert(episodioVisto);
            } catch (Exception e) {
                Log.e(TAG, "addEpisodioVisto: EXCEPCION", e);
            }
            return -1;
        }, executor);
    }

    @Override
    public CompletableFuture<List<EpisodiosVistos>> getEpisodiosVistosPorSerie(String guidSerie) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Filters watched episodes by series guid; null on failure.
                return db.episodiosVistosDao().getByGuidSerie(guidSerie);
            } catch (Exception e) {
                Log.e(TAG, "getEpisodiosVistosPorSerie: EXCEPCION guidSerie=" + guidSerie, e);
            }
            return null;
        }, executor);
    }

    // ─────────────── SUSCRIPCIONES SERIES ─────────────────────────────────────

    @Override
    public CompletableFuture<Integer> addSuscripcionSerie(SuscripcionesSeries suscripcion) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return (int) db.suscripcionesSeriesDao().insert(suscripcion);
            } catch (Exception e) {
                Log.e(TAG, "addSuscripcionSerie: EXCEPCION", e);
            }
            return -1;
        }, executor);
    }

    @Override
    public CompletableFuture<Integer> deleteSuscripcionSerie(String guidSerie) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Results are 0 when no subscription matches the guid, the DAO's deleted-row count
                // (normally 1) when one does, and -1 on failure.
                SuscripcionesSeries r = db.suscripcionesSeriesDao().getByGuidSerie(guidSerie);
                if (r != null) return db.suscripcionesSeriesDao().delete(r);
                return 0;
            } catch (Exception e) {
                Log.e(TAG, "deleteSuscripcionSerie: EXCEPCION", e);
            }
            return -1;
        }, executor);
    }

    @Override
    public CompletableFuture<SuscripcionesSeries> getSuscripcionSeriePorGuid(String guidSerie) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.suscripcionesSeriesDao().getByGuidSerie(guidSerie);
            } catch (Exception e) {
                Log.e(TAG, "getSuscripcionSeriePorGuid: EXCEPCION", e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<List<SuscripcionesSeries>> getAllSuscripciones() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.suscripcionesSeriesDao().getAll();
            } catch (Exception e) {
                Log.e(TAG, "getAllSuscripciones: EXCEPCION", e);
            }
            return null;
        }, executor);
    }

    // ─────────────── SESIÓN ───────────────────────────────────────────────────

    @Override
    public CompletableFuture<Session> obtenerSesionActual() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // setSesionActual clears the table before inserting, so through this class the
                // table holds at most one session and getFirst returns it, or null when logged out
                // or on failure.
                return db.sessionDao().getFirst();
            } catch (Exception e) {
                Log.e(TAG, "obtenerSesionActual: EXCEPCION", e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<Boolean> setSesionActual(String email, String nombre, String userId) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Clearing first makes the new session replace any previous one rather than sit
                // beside it.
                db.sessionDao().deleteAll();
                Session session = new Session();
                session.setEmail(email);
                session.setNombre(nombre);
                session.setUserGuid(userId);
                // Success means insert produced a positive row id; an exception anywhere returns
                // false.
                return db.sessionDao().insert(session) > 0;
            } catch (Exception e) {
                Log.e(TAG, "setSesionActual: EXCEPCION", e);
            }
            return false;
        }, executor);
    }

    @Override
    public CompletableFuture<Boolean> cerrarSesion() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // True only if at least one row was removed, so logging out with no stored session
                // gives false, the same as a failure.
                return db.sessionDao().deleteAll() > 0;
            } catch (Exception e) {
                Log.e(TAG, "cerrarSesion: EXCEPCION", e);
            }
            return false;
        }, executor);
    }

    // ─────────────── NOTIFICACIONES LOCALES ───────────────────────────────────

    @Override
    public CompletableFuture<Void> addNotificacionLocal(NotificacionLocal n) {
        // runAsync with the error caught inside means the future completes normally even when the
        // write failed; only the log shows it.
        return CompletableFuture.runAsync(() -> {
            try {
                db.notificacionLocalDao().insert(n);
                // pruneOld runs right after the insert in the same task, so no other call of this
                // class runs between the two steps.
                db.notificacionLocalDao().pruneOld();
            } catch (Exception e) {
                Log.e(TAG, "addNotificacionLocal: EXCEPCION", e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<List<NotificacionLocal>> getNotificacionesLocales() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.notificacionLocalDao().getAll();
            } catch (Exception e) {
                Log.e(TAG, "getNotificacionesLocales: EXCEPCION", e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<Void> deleteNotificacionLocal(String id) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Named softDeleteById, so this call is left to the DAO's behavior for that method
                // rather than a plain row delete.
                db.notificacionLocalDao().softDeleteById(id);
            } catch (Exception e) {
                Log.e(TAG, "deleteNotificacionLocal: EXCEPCION id=" + id, e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Integer> countNotificacionesLocales() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.notificacionLocalDao().countAll();
            } catch (Exception e) {
                Log.e(TAG, "countNotificacionesLocales: EXCEPCION", e);
            }
            // 0 is also returned on failure, so an error reads the same as an empty table.
            return 0;
        }, executor);
    }

    // ─────────────── DESCARGAS LOCALES ────────────────────────────────────────

    @Override
    public CompletableFuture<Integer> insertDescarga(DescargaLocal d) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Returns the row id from insert narrowed to int, or -1 after a logged failure.
                return (int) db.descargaLocalDao().insert(d);
            } catch (Exception e) {
                Log.e(TAG, "insertDescarga: EXCEPCION", e);
            }
            return -1;
        }, executor);
    }

    @Override
    public CompletableFuture<List<DescargaLocal>> getDescargas() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.descargaLocalDao().getAll();
            } catch (Exception e) {
                Log.e(TAG, "getDescargas: EXCEPCION", e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<List<DescargaLocal>> getDescargasCompletadas() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Same null-on-failure rule as getDescargas, with the DAO's own completed filter
                // applied.
                return db.descargaLocalDao().getCompletadas();
            } catch (Exception e) {
                Log.e(TAG, "getDescargasCompletadas: EXCEPCION", e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<DescargaLocal> getDescargaById(int id) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // null covers both a missing id and a failure.
                return db.descargaLocalDao().getById(id);
            } catch (Exception e) {
                Log.e(TAG, "getDescargaById: EXCEPCION id=" + id, e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<Void> updateDescargaEstado(int id, String estado) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Each update targets one row by id; an id with no row is not reported, and
                // failures are only logged.
                db.descargaLocalDao().updateEstado(id, estado);
            } catch (Exception e) {
                Log.e(TAG, "updateDescargaEstado: EXCEPCION id=" + id, e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> updateDescargaProgreso(int id, int progreso) {
        return CompletableFuture.runAsync(() -> {
            try {
                // progreso is passed through as given; no range check happens here.
                db.descargaLocalDao().updateProgreso(id, progreso);
            } catch (Exception e) {
                Log.e(TAG, "updateDescargaProgreso: EXCEPCION id=" + id, e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> updateDescargaRuta(int id, String ruta, long tamanio) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Path and size are written together in one DAO call.
                db.descargaLocalDao().updateRuta(id, ruta, tamanio);
            } catch (Exception e) {
                Log.e(TAG, "updateDescargaRuta: EXCEPCION id=" + id, e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> updateDescargaWorkerId(int id, String workerId) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Stores the worker id on the download row by id.
                db.descargaLocalDao().updateWorkerId(id, workerId);
            } catch (Exception e) {
                Log.e(TAG, "updateDescargaWorkerId: EXCEPCION id=" + id, e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> deleteDescarga(int id) {
        return CompletableFuture.runAsync(() -> {
            try {
                // Removes the download row by id; missing ids are not reported.
                db.descargaLocalDao().deleteById(id);
            } catch (Exception e) {
                Log.e(TAG, "deleteDescarga: EXCEPCION id=" + id, e);
            }
        }, executor);
    }

    // ─────────────── FAVORITOS ────────────────────────────────────────────────

    @Override
    public CompletableFuture<List<Favoritos>> getFavoritos() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return db.favoritosDao().getAll();
            } catch (Exception e) {
                Log.e(TAG, "getFavoritos ✖ EXCEPCION al leer tabla favoritos", e);
            }
            // null on failure, distinct from an empty favorites list.
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<Favoritos> getExisteFavoritoPorTituloId(long tituloId) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Returns the stored favorite or null; null also appears on failure, so it is not
                // proof that the title is absent.
                return db.favoritosDao().getByTituloId(tituloId);
            } catch (Exception e) {
                Log.e(TAG, "getExisteFavoritoPorTituloId ✖ EXCEPCION tituloId=" + tituloId, e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<Integer> toggleFavorito(long tituloId, boolean noAgregarEnCaso) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // Both the favorite and the session are read before deciding, so the remote action
                // uses the user guid stored at that moment.
                Favoritos existing = db.favoritosDao().getByTituloId(tituloId);
                Session session = db.sessionDao().getFirst();
                // Example with tituloId 42: not stored gives Insertar (if a session exists) and a
                // new row, returning its id; stored with noAgregarEnCaso false gives Eliminar and
                // a delete returning the removed count, 1; stored with noAgregarEnCaso true
                // changes nothing and returns 0.
                if (existing == null) {
                    //UPDATE EN BASE DE DATOS DE NUBE, SI HAY SESSION
                    if (session != null) {
                        AccionGalleryDto userGallery = new AccionGalleryDto();
                        userGallery.setAccion(AccionGalleryDto.AccionGallery.Insertar);
                        userGallery.setPeliculaId(tituloId);
                        userGallery.setUserId(session.getUserGuid());
                        // The REST call comes before the local insert, so if it throws, the catch
                        // returns -1 and the local row is not written.
                        rest.updateUserGallery(userGallery);
                    }
                    //UPDATE EN BASE DE DATOS LOCAL
                    Favoritos nuevo = new Favoritos();
                    nuevo.setTituloId(tituloId);
                    // The new favorite carries only tituloId; other fields keep their defaults.
                    return (int) db.favoritosDao().insert(nuevo);
                } else if (!noAgregarEnCaso) {
                    //UPDATE EN BASE DE DATOS DE NUBE, SI HAY SESSION
                    if (session != null) {
                        // Removal path: the remote Eliminar is sent first, and an exception there
                        // leaves the local row in place.
                        AccionGalleryDto userGallery = new AccionGalleryDto();
                        userGallery.setAccion(AccionGalleryDto.AccionGallery.Eliminar);
                        userGallery.setPeliculaId(tituloId);
                        userGallery.setUserId(session.getUserGuid());
                        rest.updateUserGallery(userGallery);
                    }
                    // update en la base de datos local
                    return db.favoritosDao().delete(existing);
                }
                // Reached only when the title is already a favorite and noAgregarEnCaso is true,
                // so the flag turns the toggle into add-only.
                return 0;
            } catch (Exception e) {
                Log.e(TAG, "toggleFavorito ✖ EXCEPCION tituloId=" + tituloId, e);
            }
            return -1;
        }, executor);
    }

    @Override
    public CompletableFuture<Integer> toggleFavoritoCompleto(Favoritos fav, boolean noAgregar) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // A null favorite is rejected before any DAO or REST call, with -1.
                if (fav == null) {
                    Log.e(TAG, "toggleFavoritoCompleto ✖ favorito es NULL, abortando");
                    return -1;
                }
                // Lookup uses only the caller's tituloId; the rest of fav matters only if it gets
                // inserted.
                Favoritos existing = db.favoritosDao().getByTituloId(fav.getTituloId());
                Session session = db.sessionDao().getFirst();
                if (existing == null) {
                    //UPDATE EN BASE DE DATOS DE NUBE, SI HAY SESSION
                    if (session != null) {
                        AccionGalleryDto userGallery = new AccionGalleryDto();
                        userGallery.setAccion(AccionGalleryDto.AccionGallery.Insertar);
                        userGallery.setPeliculaId(fav.getTituloId());
                        userGallery.setUserId(session.getUserGuid());
                        rest.updateUserGallery(userGallery);
                    }

                    //UPDATE EN BASE DE DATOS LOCAL
                    return (int) db.favoritosDao().insert(fav);

                } else if (!noAgregar) {
                    //UPDATE EN BASE DE DATOS DE NUBE, SI HAY SESSION
                    if (session != null) {
                        AccionGalleryDto userGallery = new AccionGalleryDto();
                        userGallery.setAccion(AccionGalleryDto.AccionGallery.Eliminar);
                        userGallery.setPeliculaId(fav.getTituloId());
                        userGallery.setUserId(session.getUserGuid());
                        // As in toggleFavorito, the remote call precedes the local delete, and a
                        // throw skips the delete and returns -1.
                        rest.updateUserGallery(userGallery);
                    }
                    //UPDATE EN BASE DE DATOS LOCAL

                    return db.favoritosDao().delete(existing);

                } else {
                    // Already stored and noAgregar set: nothing is sent or changed.
                    return 0;
                }
            } catch (Exception e) {
                Log.e(TAG, "toggleFavoritoCompleto ✖ EXCEPCION tituloId="
                        + (fav != null ? fav.getTituloId() : "null"), e);
            }
            return -1;
        }, executor);
    }


    @Override
    public CompletableFuture<Void> limpiarFavoritos() {
        return CompletableFuture.runAsync(() -> {
            try {
                // Clears only the local table; no REST call is made, so the remote gallery is
                // untouched by this method.
                db.favoritosDao().deleteAll();
            } catch (Exception e) {
                Log.e(TAG, "limpiarFavoritos: EXCEPCION", e);
            }
        }, executor);
    }

}
