package com.cynodor.app.ui.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.di.ServiceLocator;

import java.util.concurrent.CompletionStage;

/**
 * Datos de la pantalla de ajustes: la sesión actual y el cierre de sesión.
 */
public class SettingsViewModel extends ViewModel {

    private final MutableLiveData<Session>   _sesion   =
            new MutableLiveData<>(null);
    private final MutableLiveData<Boolean>   _cargando =
            new MutableLiveData<>(false);

    private final IAppDatabase database =
            ServiceLocator.getInstance().get(IAppDatabase.class);

    public LiveData getSesion()   { return _sesion;   }
    public LiveData isCargando() { return _cargando; }

    /**
     * Carga la sesión actual.
     * Si no hay registro, _sesion quedará null y la UI mostrará la sección
     * "sin sesión" con el botón de login.
     */
    public void cargar() {
        // Whatever the lookup yields, including null, replaces the current session. If the lookup
        // fails, the session keeps its previous value.
        database.obtenerSesionActual()
                .thenAccept(_sesion::postValue);
    }

    /**
     * Cierra la sesión y después limpia los favoritos; al terminar deja la
     * sesión en null.
     */
    public void cerrarSesion() {
        // The flag is set before the chain starts, so the button is disabled immediately. Both the
        // success path and the failure path reset it.
        _cargando.setValue(true);
        database.cerrarSesion()
                .thenCompose(this::clearFavorites)
                .thenAccept(this::finishLogout)
                .exceptionally(this::failLogout);
    }

    /**
     * The result of cerrarSesion is ignored. Favourites are cleared only after that step completes
     * without error.
     */
    private CompletionStage<Void> clearFavorites(Boolean ignored) {
        return database.limpiarFavoritos();
    }

    private void finishLogout(Void unused) {
        _sesion.postValue(null);
        _cargando.postValue(false);
    }

    /**
     * If any step fails, the session is left as it was and only the loading flag is reset.
     */
    private Void failLogout(Throwable ignored) {
        _cargando.postValue(false);
        return null;
    }
}
