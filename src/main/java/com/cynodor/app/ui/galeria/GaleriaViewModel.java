/*
 * Loads the favourites for the gallery. It reads the stored favourites, fetches details for their
 * title ids from the REST service in a single call, copies each entry's poster, guid and title
 * from those details, sorts the entries by descending id and publishes them through LiveData. The
 * loading flag is set at the start and cleared on each way out: an empty list, success or failure.
 * The repositories come from ServiceLocator at construction.
 */
package com.cynodor.app.ui.galeria;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.dtos.FichaDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import unnamed.ContentRepository;
import unnamed.ContentRepositoryImpl;
import unnamed.DatabaseRepository;

public class GaleriaViewModel extends ViewModel {

    private static final String TAG = "GaleriaViewModel";

    private final DatabaseRepository localDataSource;
    private final ContentRepository contentRepository;

    /**
     * Raw LiveData, so observers must cast the value; _isLoading starts true so the loading layout
     * shows before the first load finishes.
     */
    private final MutableLiveData _favoritos     = new MutableLiveData();
    private final MutableLiveData _isLoading     = new MutableLiveData(true);

    public GaleriaViewModel() {
        super();
        ServiceLocator sl      = ServiceLocator.getInstance();
        localDataSource        = sl.get(DatabaseRepository.class);
        contentRepository      = sl.get(ContentRepository.class);
    }

    // ── LiveData públicos ────────────────────────────────────────────────────
    public LiveData getFavoritos() { return _favoritos; }
    public LiveData isLoading()     { return _isLoading; }

    public void cargar() {
        // setValue must be called on the main thread; the later steps run on future callbacks and
        // use postValue.
        _isLoading.setValue(true);

        // 1. Leer favoritos de la base local
        // 2. Resolver posters y guids pidiendo fichas al servidor
        // 3. Ordenar por id DESC
        localDataSource.favoritosStore.getFavoritos()
                .thenCompose(this::loadFichas)
                .exceptionally(this::onLoadError);
    }

    // ── Pipeline de carga ─────────────────────────────────────────────────────

    // Paso 2: pedir fichas al servidor para los títulos favoritos
    private CompletionStage<Void> loadFichas(List<Favoritos> lista) {
        // With no favourites no request is sent, and an empty list is published at once.
        if (lista == null || lista.isEmpty()) {
            _favoritos.postValue(new ArrayList<>());
            _isLoading.postValue(false);
            return CompletableFuture.completedFuture(null);
        }
        // The ids are collected in list order, and duplicates are sent as they are.
        long[] ids = new long[lista.size()];
        for (int i = 0; i < lista.size(); i++) ids[i] = lista.get(i).getTituloId();
        // The request goes through the implementation's REST service, so if the located
        // ContentRepository is a different type the cast throws and the chain falls through to
        // onLoadError.
        return ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService.obtenerFichasPorIds(ids)
                .thenAccept(fichas -> onFichasLoaded(lista, fichas));
    }

    // Paso 3: resolver datos, ordenar e publicar en la UI
    private void onFichasLoaded(List<Favoritos> lista, FichaDto[] fichas) {
        Map<Long, FichaDto> mapa = new HashMap<>();
        // Details are keyed by film id; if the same id appears twice, the later one wins.
        if (fichas != null) for (FichaDto f : fichas) mapa.put(f.getPeliculaId(), f);

        for (Favoritos f : lista) {
            FichaDto ficha = mapa.get(f.getTituloId());
            // Entries with no matching details keep their stored values, and a null guid in the
            // details keeps the stored guid.
            if (ficha != null) {
                f.setUrlFoto(ficha.getUrlImagenPortada());
                f.setGuidTitulo(
                        ficha.getGuidPelicula() != null
                                ? ficha.getGuidPelicula().toString()
                                : f.getGuidTitulo());
                f.setTitulo(ficha.getTituloOriginal());
            }
        }
        // Sorted by descending id: ids 3, 7 and 5 become 7, 5 and 3. Integer.compare avoids the
        // overflow that subtraction could cause.
        Collections.sort(lista, (a, b) -> Integer.compare(b.getId(), a.getId()));
        // The list that was read is changed in place and then published as it is.
        _favoritos.postValue(lista);
        _isLoading.postValue(false);
    }

    // ── Error handler ─────────────────────────────────────────────────────────

    private Void onLoadError(Throwable ex) {
        Log.e(TAG, "cargar: EXCEPCION en la cadena de carga", ex);
        // On failure the gallery shows an empty list instead of any partial result.
        _favoritos.postValue(new ArrayList<>());
        _isLoading.postValue(false);
        return null;
    }
}
