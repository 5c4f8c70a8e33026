package com.cynodor.app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel para emitir eventos de sesión.
 */
public class SesionEventViewModel extends ViewModel {
    /**
     * A counter rather than a flag, so every session change emits a new value that observers see
     * as a change.
     */
    private final MutableLiveData<Integer> _galeriaRefresh = new MutableLiveData<>(0);

    public LiveData<Integer> getGaleriaRefresh() {
        return _galeriaRefresh;
    }

    /**
     * Notifica que la sesión cambió y la galería debe refrescarse.
     */
    public void notificarCambioSesion() {
        // No value yet is treated as 0, so the first notification emits 1.
        Integer current = _galeriaRefresh.getValue();
        _galeriaRefresh.setValue((current != null ? current : 0) + 1);
    }
}
