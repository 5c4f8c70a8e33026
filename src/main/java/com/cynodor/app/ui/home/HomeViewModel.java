/*
 * Loads the home data once and exposes it as LiveData: cargarDataInicio asks the REST service for
 * the start data, shuffles the featured list, turns the content lists into titled category rows,
 * and posts results, loading state and error text. Loading starts as true and error as null; a
 * completed request sets loading false and either fills both lists or sets an error. Because
 * loaded categories make later calls return early, data survives repeated calls until reintentar
 * clears it.
 */
package com.cynodor.app.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.dtos.Accion;
import com.cynodor.app.dtos.DataInicioDto;
import com.cynodor.app.dtos.Destacado;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import unnamed.CategoriaRow;
import unnamed.ContentRepository;
import unnamed.ContentRepositoryImpl;

public class HomeViewModel extends ViewModel {

    private final MutableLiveData<List<Destacado>> _destacados = new MutableLiveData<>();
    private final MutableLiveData<List<CategoriaRow>> _categorias = new MutableLiveData<>();
    /**
     * True from creation, so the loading view shows before the first request.
     */
    private final MutableLiveData<Boolean> _loading = new MutableLiveData<>(true);
    private final MutableLiveData<String> _error = new MutableLiveData<>();

    private final ContentRepository contentRepository;

    public HomeViewModel() {
        this.contentRepository = ServiceLocator.getInstance().get(ContentRepository.class);
    }

    public LiveData<List<Destacado>> getDestacados() { return _destacados; }
    public LiveData<List<CategoriaRow>> getCategorias() { return _categorias; }
    public LiveData<Boolean> isLoading() { return _loading; }
    public LiveData<String> getError() { return _error; }

    public void reintentar() {
        _categorias.setValue(null);
        _destacados.setValue(null);
        cargarDataInicio();
    }

    public void cargarDataInicio() {
        // Si ya hay datos en memoria, no se vuelven a pedir.
        if (_categorias.getValue() != null) {
            return;
        }

        // Set with setValue because this runs on the main thread, while the future callbacks below
        // use postValue since they may run on another thread.
        _loading.setValue(true);
        _error.setValue(null);

        ((ContentRepositoryImpl) contentRepository).remoteDataSource.restService.obtenerDataInicio()
                .thenAccept(data -> {
                    // A null response counts as an error; the categories stay null so a later call
                    // tries again.
                    if (data == null) {
                        _error.postValue("No se pudo cargar el contenido.");
                        _loading.postValue(false);
                        return;
                    }

                    // Destacados en orden aleatorio.
                    _destacados.postValue(shuffleDestacados(data.getDestacados()));

                    _categorias.postValue(buildCategorias(data));
                    _loading.postValue(false);
                })
                .exceptionally(ex -> {
                    _error.postValue("Error de conexi\u00f3n. Verifica tu internet.");
                    _loading.postValue(false);
                    return null;
                });
    }

    private List<Destacado> shuffleDestacados(List<Destacado> source) {
        // Null and single-item lists are returned unchanged; larger ones are copied before
        // shuffling, so the response list itself keeps its order.
        if (source == null || source.size() <= 1) return source;
        ArrayList<Destacado> out = new ArrayList<>(source);
        Collections.shuffle(out, ThreadLocalRandom.current());
        return out;
    }

    private List<CategoriaRow> buildCategorias(DataInicioDto data) {
        ArrayList<CategoriaRow> rows = new ArrayList<>();

        // Row order here is the on-screen order; the "Documental" title also decides where
        // HomeAdapter places its ad slot.
        addRow(rows, "Recientes", data.getRecientes(), false);

        // Tops con índice numerado.
        addRow(rows, "Top Pel\u00edculas", data.getPelisTop(), true);
        addRow(rows, "Top Series", data.getSeriesTop(), true);

        // Catálogo de géneros
        addRow(rows, "Acci\u00f3n", data.getAccion(), false);
        addRow(rows, "Animaci\u00f3n", data.getAnimacion(), false);
        addRow(rows, "Ciencia Ficci\u00f3n", data.getCienciaFiccion(), false);
        addRow(rows, "Comedia", data.getComedia(), false);
        addRow(rows, "Drama", data.getDrama(), false);
        addRow(rows, "Terror", data.getTerror(), false);
        addRow(rows, "Documental", data.getDocumental(), false);
        addRow(rows, "Guerra", data.getGuerra(), false);
        addRow(rows, "Romance", data.getRomance(), false);
        addRow(rows, "Cl\u00e1sicos", data.getClasicos(), false);

        addRow(rows, "Mejores Puntuados", data.getMejoresPuntuados(), false);
        addRow(rows, "Aleatorios", data.getAleatorios(), false);

        return rows;
    }

    /**
     * Empaqueta una fila de la API. Si la lista viene vacía o null, NO se emite el slot
     * para no mostrar headers sin contenido al usuario.
     */
    private void addRow(List<CategoriaRow> out, String titulo, List<Accion> src, boolean topIndex) {
        // E.g. an empty Terror list skips that row, so later rows move up one position.
        if (src == null || src.isEmpty()) return;
        out.add(new CategoriaRow(titulo, src, topIndex));
    }
}
