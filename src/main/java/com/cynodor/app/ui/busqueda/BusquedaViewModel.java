/*
 * Drives the search screen: it loads the genre list, runs a paged movie query, appends further
 * pages, and exposes results, loading flags, a more-pages flag and an error message as LiveData.
 * buscar starts a fresh query at page 1, and cargarMas and reintentar reuse the criterio and
 * genres it stored. Responses are posted with postValue and dropped if a newer buscar has started
 * since they were sent.
 */
package com.cynodor.app.ui.busqueda;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.dtos.GenerosConsultaDto;
import com.cynodor.app.dtos.Item;
import com.cynodor.app.dtos.ResultadoConsultaDto;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentRepository;
import unnamed.ContentRepositoryImpl;

public class BusquedaViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    private final MutableLiveData<GenerosConsultaDto[]> _generos = new MutableLiveData<>();
    private final MutableLiveData<List<Item>> _resultados = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> _loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> _loadingMore = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> _hayMas = new MutableLiveData<>(false);
    private final MutableLiveData<String> _error = new MutableLiveData<>();

    /**
     * Pages are counted from 1; totalPaginas stays 0 until a response arrives, so cargarMas does
     * nothing before the first page loads (1 >= 0).
     */
    private int paginaActual = 1;
    private int totalPaginas = 0;
    private String criterioActual = "";
    private int[] generosActuales = new int[0];
    private boolean ordenPorEstreno = true;
    // Identifies the current search; responses issued under an older value are ignored.
    private volatile int busquedaId = 0;
    private final ContentRepository contentRepository;

    public BusquedaViewModel() {
        this.contentRepository = ServiceLocator.getInstance().get(ContentRepository.class);
    }

    public LiveData<GenerosConsultaDto[]> getGeneros() { return _generos; }
    public LiveData<List<Item>> getResultados() { return _resultados; }
    public LiveData<Boolean> isLoading() { return _loading; }
    public LiveData<Boolean> isLoadingMore() { return _loadingMore; }
    public LiveData<Boolean> hayMas() { return _hayMas; }
    public LiveData<String> getError() { return _error; }
    public int getPaginaActual() { return paginaActual; }

    /**
     * Reaches the REST service by casting to ContentRepositoryImpl, so another ContentRepository
     * implementation would fail here with ClassCastException; a failed load is swallowed and
     * leaves the genres unset.
     */
    public void cargarGeneros() {
        ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService.obtenerGenerosConsulta()
            .thenAccept(this::onGenerosLoaded)
            .exceptionally(BusquedaViewModel::ignoreGenerosError);
    }


    private static Void ignoreGenerosError(Throwable t) { return null; }

    public void buscar(String criterio, int[] generosIds) {
        this.criterioActual = criterio;
        this.generosActuales = generosIds;
        this.paginaActual = 1;
        // Incrementing the id makes any pending buscar or cargarMas response fail its id check and
        // be discarded.
        final int id = ++busquedaId;
        _loading.setValue(true);
        _loadingMore.setValue(false);
        _resultados.setValue(new ArrayList<>());

        ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService
            .obtenerPeliculasConsultaV2(generosIds, paginaActual, PAGE_SIZE, criterio, ordenPorEstreno, false)
            .thenAccept(r -> { if (id == busquedaId) onBuscarLoaded(r); })
            .exceptionally(ex -> id == busquedaId ? onBuscarError(ex) : null);
    }

    /** Solo busca si aún no hay resultados. */
    public void buscarSiNoHayResultados() {
        List<Item> current = _resultados.getValue();
        // A null or empty list counts as no results and triggers the default search with an empty
        // criterio and no genres.
        if (current != null && !current.isEmpty()) return;
        buscar("", new int[0]);
    }

    public void cargarMas() {
        // Skips while a page is already loading or the last known page is reached; for example,
        // with page 3 of 3 loaded nothing is requested.
        if (Boolean.TRUE.equals(_loadingMore.getValue())) return;
        if (paginaActual >= totalPaginas) return;

        // The page is advanced before the request and stepped back in onMasError, so a failed page
        // is fetched again on the next call.
        paginaActual++;
        // Reads the id without incrementing it, so this page is dropped if buscar starts a newer
        // search meanwhile.
        final int id = busquedaId;
        _loadingMore.setValue(true);

        ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService
            .obtenerPeliculasConsultaV2(generosActuales, paginaActual, PAGE_SIZE, criterioActual, ordenPorEstreno, false)
            .thenAccept(r -> { if (id == busquedaId) onMasLoaded(r); })
            .exceptionally(ex -> id == busquedaId ? onMasError(ex) : null);
    }

    public void reintentar() {
        // Acts only after an error was posted; onMasError never posts one, so a failed later page
        // is retried through cargarMas, not here.
        if (_error.getValue() == null) return;
        _error.setValue(null);
        buscar(criterioActual, generosActuales);
    }

    public void setOrden(boolean porEstreno) {
        this.ordenPorEstreno = porEstreno;
    }


    private void onGenerosLoaded(GenerosConsultaDto[] genres) { _generos.postValue(genres); }
    private void onBuscarLoaded(ResultadoConsultaDto response) {
        _loading.postValue(false);
        if (response == null) return;
        totalPaginas = response.getPages();
        _hayMas.postValue(paginaActual < totalPaginas);
        List<Item> list = response.getItems();
        _resultados.postValue(list != null ? list : new ArrayList<>());
    }
    private Void onBuscarError(Throwable ex) { _loading.postValue(false); _error.postValue("Error al buscar"); return null; }
    private void onMasLoaded(ResultadoConsultaDto response) {
        _loadingMore.postValue(false);
        if (response == null) return;
        totalPaginas = response.getPages();
        _hayMas.postValue(paginaActual < totalPaginas);
        List<Item> current = _resultados.getValue();
        // Copies the current list before appending, so a new list instance is posted whose first
        // item is the same object, which ResultadoAdapter.setItems treats as an append.
        List<Item> merged = new ArrayList<>(current != null ? current : new ArrayList<>());
        if (response.getItems() != null) merged.addAll(response.getItems());
        _resultados.postValue(merged);
    }
    private Void onMasError(Throwable ex) { paginaActual--; _loadingMore.postValue(false); return null; }
}
