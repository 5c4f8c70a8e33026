/*
 * Declares the backend operations the app calls, from sign-up and email code checks through the
 * movie catalogue, service status, notifications and app updates. Every method returns a
 * CompletableFuture, so callers chain thenAccept and exceptionally on it instead of blocking, as
 * the search screen does. Results arrive as DTOs or arrays of them, as Void where only completion
 * matters, and as a File for a downloaded update.
 */
package com.cynodor.app.network.api;

import androidx.annotation.Nullable;

import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.dtos.AppUpdateManifestEntry;
import com.cynodor.app.dtos.DataInicioDto;
import com.cynodor.app.dtos.EstadoServicioDto;
import com.cynodor.app.dtos.FichaDto;
import com.cynodor.app.dtos.GenerosConsultaDto;
import com.cynodor.app.dtos.NotificacionAppDto;
import com.cynodor.app.dtos.NotificacionV2Dto;
import com.cynodor.app.dtos.ReenviarCodigoResponseDto;
import com.cynodor.app.dtos.ResultadoConsultaDto;
import com.cynodor.app.dtos.ServidorOpcionalDto;
import com.cynodor.app.dtos.TemporadasDto;
import com.cynodor.app.dtos.UpdateVersionInfo;
import com.cynodor.app.dtos.UserLoginInfoDto;
import com.cynodor.app.dtos.VerificarCodigoResponseDto;
import com.cynodor.app.dtos.VideoData;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public interface IRestService {

    // ==================== AUTHENTICATION ====================
    CompletableFuture<String> autenticarNuevoUsuario(UserLoginInfoDto userInfo);
    /**
     * Requesting a code and resending one both complete with the same response type.
     */
    CompletableFuture<ReenviarCodigoResponseDto> solicitarCodigo(String email);
    CompletableFuture<VerificarCodigoResponseDto> verificarCodigo(String email, String code);
    CompletableFuture<ReenviarCodigoResponseDto> reenviarCodigo(String email);
    CompletableFuture<Void> autenticar();

    // Movies V2 (API)
    CompletableFuture<DataInicioDto> obtenerDataInicio();
    /**
     * Takes a batch of numeric ids and yields one array of cards for all of them.
     */
    CompletableFuture<FichaDto[]> obtenerFichasPorIds(long[] ids);
    CompletableFuture<FichaDto> obtenerFichaPeliculaPorGuid(String guid);
    /**
     * The search screen passes page numbers from 1 and a page limit of 10, sends false for the
     * title ordering flag in both of its calls, and uses an empty criterio with an empty genre
     * array for its default search.
     */
    CompletableFuture<ResultadoConsultaDto> obtenerPeliculasConsultaV2(int[] listaGenerosIds, int numeroPagina, int limitePorPagina, String criterio, boolean ordenarPorEstreno, boolean ordenarPorTitulo);
    CompletableFuture<GenerosConsultaDto[]> obtenerGenerosConsulta();
    CompletableFuture<TemporadasDto[]> obtenerContenidoPorSerie(String idExterno);
    /**
     * A server list is keyed by the movie UUID together with a part number and an episode id.
     */
    CompletableFuture<ServidorOpcionalDto[]> obtenerServidoresOpcionales(UUID peliculaId, int numeroParte, int episodioId);
    CompletableFuture<VideoData> obtenerUrlVideoPorPeliculaId(UUID peliculaId);
    CompletableFuture<FichaDto[]> obtenerPeliculasPorUserGuid(String userGuid);
    CompletableFuture<Void> registrarVisita(UUID peliculaId);
    CompletableFuture<Void> updateUserGallery(AccionGalleryDto accionGalleryDto);

    // Notificaciones
    CompletableFuture<NotificacionAppDto[]> obtenerNotificacionesSistema();

    // V2 - Estado del servicio y notificaciones
    CompletableFuture<EstadoServicioDto> obtenerEstadoServicioV2(int appVersion, @Nullable UUID userGuid);
    /**
     * topics is a comma-separated list of topics and since an ISO-8601 UTC time; both go into the
     * query string as text.
     */
    CompletableFuture<NotificacionV2Dto[]> obtenerNotificacionesV2(String topics, String since);

    // Actualizaciones
    CompletableFuture<AppUpdateManifestEntry[]> getUpdatesManifest();
    CompletableFuture<UpdateVersionInfo> checkForUpdates(String packageName);
    CompletableFuture<File> downloadUpdate(String packageName);
}
