/*
 * Holds the state of a detail screen as LiveData: the ficha, its seasons, two loading flags and an
 * error message. cargar fetches the ficha through the REST service, reached via the repository
 * implementation. When the result marks a series, a second request fetches the seasons, so seasons
 * are only ever requested after a ficha arrives. Callbacks use postValue because they may run off
 * the main thread, while cargar and reintentar use setValue and so must be called on the main
 * thread.
 */
package com.cynodor.app.ui.ficha;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.dtos.FichaDto;
import com.cynodor.app.dtos.TemporadasDto;

import unnamed.ContentRepository;
import unnamed.ContentRepositoryImpl;

public class FichaViewModel extends ViewModel {

    private final MutableLiveData<FichaDto> _ficha = new MutableLiveData<>();
    private final MutableLiveData<TemporadasDto[]> _temporadas = new MutableLiveData<>();

    /**
     * Starts as true, so observers see a loading state before cargar is first called.
     */
    private final MutableLiveData<Boolean> _loading = new MutableLiveData<>(true);

    private final MutableLiveData<Boolean> _loadingTemporadas = new MutableLiveData<>(false);

    private final MutableLiveData<String> _error = new MutableLiveData<>();

    private final ContentRepository contentRepository;

    /**
     * The guid of the last request; while a ficha is also present, repeat cargar calls with the
     * same guid do nothing.
     */
    private String guidCargado;

    public FichaViewModel(){
        // The repository is later cast to ContentRepositoryImpl, so any other registered
        // implementation fails with ClassCastException in cargar.
        contentRepository = ServiceLocator.getInstance().get(ContentRepository.class);
    }

    public LiveData<FichaDto> getFicha() {
        return _ficha;
    }

    public LiveData<TemporadasDto[]> getTemporadas() {
        return _temporadas;
    }

    public LiveData<Boolean> isLoading() {
        return _loading;
    }

    public LiveData<Boolean> isLoadingTemporadas() {
        return _loadingTemporadas;
    }

    public LiveData<String> getError() {
        return _error;
    }

    public void cargar(String guid) {
        // Protección interna: evitar doble carga solo si ya tenemos datos
        if (guid != null && guid.equals(guidCargado) && _ficha.getValue() != null) return;
        // Recorded before the request finishes, but the skip check also needs a ficha, so a second
        // call made before the first response still sends another request.
        guidCargado = guid;

        // _ficha no se limpia aquí
        _loading.setValue(true);

        ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService.obtenerFichaPeliculaPorGuid(guid)
                .thenAccept(ficha -> handleFichaLoaded(guid, ficha))
                .exceptionally(this::handleFichaError);
    }

    private void handleFichaLoaded(String guid, FichaDto ficha) {
        _ficha.postValue(ficha);
        _loading.postValue(false);

        // A null ficha, or a getEsSerie that is null or false, skips the season request.
        boolean esSerie = ficha != null && Boolean.TRUE.equals(ficha.getEsSerie());
        if (esSerie) {
            _loadingTemporadas.postValue(true);
            cargarTemporadas(guid);
        }
    }

    /**
     * Clears the loading flag but keeps any previous ficha.
     */
    private Void handleFichaError(Throwable th) {
        _error.postValue("No se pudo cargar la información.");
        _loading.postValue(false);
        return null;
    }

    private void cargarTemporadas(String guid) {
        ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService.obtenerContenidoPorSerie(guid)
                .thenAccept(this::handleTemporadasLoaded)
                .exceptionally(this::handleTemporadasError);
    }

    private void handleTemporadasLoaded(TemporadasDto[] temporadas) {
        _temporadas.postValue(temporadas);
        _loadingTemporadas.postValue(false);
    }

    /**
     * Season failures only clear their flag and post no error message.
     */
    private Void handleTemporadasError(Throwable th) {
        _loadingTemporadas.postValue(false);
        return null;
    }

    /**
     * Does nothing when there is no error and a ficha exists; otherwise it clears the error and
     * guidCargado so that cargar cannot skip the request.
     */
    public void reintentar(String guid) {
        if (_error.getValue() == null && _ficha.getValue() != null) return;
        _error.setValue(null);
        guidCargado = null;
        cargar(guid);
    }
}
