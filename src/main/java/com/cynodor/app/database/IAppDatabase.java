/*
 * Declares the asynchronous storage API for browsing history, favourites, watched episodes, series
 * subscriptions, local downloads, local notifications and the signed-in session. Every method
 * returns a CompletableFuture, so callers get results or failures by chaining on the future rather
 * than receiving values directly. Nothing here fixes which thread does the work.
 */
package com.cynodor.app.database;

import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.EpisodiosVistos;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.database.entity.HistorialVisitas;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.database.entity.SuscripcionesSeries;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface IAppDatabase {

    // HISTORIAL
    CompletableFuture<Integer> addHistorialVisita(HistorialVisitas historial);
    CompletableFuture<List<HistorialVisitas>> getHistorialVisitas();

    // FAVORITOS
    CompletableFuture<List<Favoritos>> getFavoritos();
    CompletableFuture<Favoritos> getExisteFavoritoPorTituloId(long tituloId);
    /**
     * Takes only a title id, whereas toggleFavoritoCompleto takes a whole Favoritos item; both
     * receive the target state in isFavorito.
     */
    CompletableFuture<Integer> toggleFavorito(long tituloId, boolean isFavorito);
    CompletableFuture<Integer> toggleFavoritoCompleto(Favoritos item, boolean isFavorito);
    CompletableFuture<Void> limpiarFavoritos();

    // EPISODIOS VISTOS
    CompletableFuture<Integer> addEpisodioVisto(EpisodiosVistos episodio);
    /**
     * Episodes are grouped by the series GUID string, the same kind of key the subscription
     * methods below take.
     */
    CompletableFuture<List<EpisodiosVistos>> getEpisodiosVistosPorSerie(String serieGuid);

    // SUSCRIPCIONES
    CompletableFuture<Integer> addSuscripcionSerie(SuscripcionesSeries suscripcion);
    CompletableFuture<Integer> deleteSuscripcionSerie(String serieGuid);
    CompletableFuture<SuscripcionesSeries> getSuscripcionSeriePorGuid(String serieGuid);
    CompletableFuture<List<SuscripcionesSeries>> getAllSuscripciones();

    // -------------------------------------------------------------------------
    // DESCARGAS LOCALES
    // -------------------------------------------------------------------------

    CompletableFuture<List<DescargaLocal>> getDescargas();
    /**
     * Download rows are addressed by int id, the same type DescargaLocalDao uses in getById and
     * its update methods.
     */
    CompletableFuture<List<DescargaLocal>> getDescargasCompletadas();
    CompletableFuture<DescargaLocal>       getDescargaById(int id);
    CompletableFuture<Integer>             insertDescarga(DescargaLocal descarga);
    /**
     * These updates complete with no value, so a caller cannot tell from the future's result
     * whether any row matched the id.
     */
    CompletableFuture<Void>                updateDescargaProgreso(int id, int progreso);
    CompletableFuture<Void>                updateDescargaEstado(int id, String estado);
    /**
     * Path and size travel together in one call, mirroring the parameters of
     * DescargaLocalDao.updateRuta.
     */
    CompletableFuture<Void>                updateDescargaRuta(int id, String ruta, long tamanio);
    CompletableFuture<Void>                updateDescargaWorkerId(int id, String workerId);
    CompletableFuture<Void>                deleteDescarga(int id);

    // -------------------------------------------------------------------------
    // NOTIFICACIONES LOCALES
    // -------------------------------------------------------------------------

    CompletableFuture<List<NotificacionLocal>> getNotificacionesLocales();
    CompletableFuture<Void>                    addNotificacionLocal(NotificacionLocal notificacion);
    /**
     * Notifications are removed by a guid string, while downloads are removed by an int id.
     */
    CompletableFuture<Void>                    deleteNotificacionLocal(String guid);
    CompletableFuture<Integer>                 countNotificacionesLocales();

    // -------------------------------------------------------------------------
    // SESIÓN
    // -------------------------------------------------------------------------

    /**
     * Retorna la sesión actual.
     */
    CompletableFuture<Session> obtenerSesionActual();

    /**
     * Guarda o actualiza la sesión del usuario.
     */
    CompletableFuture<Boolean> setSesionActual(String email, String nombre, String userId);

    /**
     * Cierra la sesión del usuario.
     */
    CompletableFuture<Boolean> cerrarSesion();

}
