package com.cynodor.app.ui.ficha;

import androidx.lifecycle.LiveData;

import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.dtos.FichaDto;
import com.cynodor.app.dtos.TemporadasDto;

import unnamed.BaseViewModel;
import unnamed.ContentRepository;
import unnamed.ContentRepositoryImpl;
import unnamed.MutableLiveState;

/**
 * Loads a ficha by guid. For a series, seasons are requested in a second call, started only after
 * the ficha arrives.
 */
public class FichaViewModel extends BaseViewModel {

    private final MutableLiveState<FichaDto> _ficha = new MutableLiveState<>();
    private final MutableLiveState<TemporadasDto[]> _temporadas = new MutableLiveState<>();

    /**
     * Starts as true, so the screen reports loading even before cargar is called.
     */
    private final MutableLiveState<Boolean> _loading = new MutableLiveState<>(true);

    private final MutableLiveState<Boolean> _loadingTemporadas = new MutableLiveState<>(false);

    private final MutableLiveState<String> _error = new MutableLiveState<>();

    private final ContentRepository contentRepository;

    private String guidCargado;

    public FichaViewModel(){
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

    /**
     * The same guid is skipped only once a ficha is held. While the ficha is still null, a repeat
     * call sends another request.
     */
    public void cargar(String guid) {
        // Protección interna: evitar doble carga solo si ya tenemos datos
        if (guid != null && guid.equals(guidCargado) && _ficha.getValue() != null) return;
        guidCargado = guid;

        // _ficha no se limpia aquí
        _loading.j(true);

        ((ContentRepositoryImpl) contentRepository).dataSource.apiService.obtenerFichaPeliculaPorGuid(guid)
                .thenAccept(ficha -> handleFichaLoaded(guid, ficha))
                .exceptionally(this::handleFichaError);
    }

    private void handleFichaLoaded(String guid, FichaDto ficha) {
        _ficha.h(ficha);
        _loading.h(false);

        // Only an explicit TRUE counts as a series. A null ficha or a null esSerie skips the
        // seasons.
        boolean esSerie = ficha != null && Boolean.TRUE.equals(ficha.getEsSerie());
        if (esSerie) {
            _loadingTemporadas.h(true);
            cargarTemporadas(guid);
        }
    }

    private Void handleFichaError(Throwable th) {
        _error.h("No se pudo cargar la información.");
        _loading.h(false);
        return null;
    }

    private void cargarTemporadas(String guid) {
        ((ContentRepositoryImpl) contentRepository).dataSource.apiService.obtenerContenidoPorSerie(guid)
                .thenAccept(this::handleTemporadasLoaded)
                .exceptionally(this::handleTemporadasError);
    }

    private void handleTemporadasLoaded(TemporadasDto[] temporadas) {
        _temporadas.h(temporadas);
        _loadingTemporadas.h(false);
    }

    /**
     * A season failure only stops its spinner. _error is left untouched, so the loaded ficha stays
     * on screen.
     */
    private Void handleTemporadasError(Throwable th) {
        _loadingTemporadas.h(false);
        return null;
    }

    public void reintentar(String guid) {
        // Returns without doing anything when there is no error and a ficha is loaded. Clearing
        // guidCargado lets cargar bypass its same-guid check.
        if (_error.getValue() == null && _ficha.getValue() != null) return;
        _error.j(null);
        guidCargado = null;
        cargar(guid);
    }
}
