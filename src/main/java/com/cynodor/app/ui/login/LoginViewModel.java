/*
 * Holds the login flow state for LoginBottomSheet and drives the remote calls: request a code for
 * an email, verify the code, resend it once, or reset. The normalised email from the request step
 * is kept in emailActual and reused by verify and resend, so requesting must come first. Each
 * method sets CARGANDO synchronously, then posts the outcome state and any message from the future
 * callbacks, which may complete off the main thread. The repository from ServiceLocator must be a
 * LoginRepositoryImpl, because its api and sessionStore fields are reached through a cast.
 */
package com.cynodor.app.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynodor.app.di.ServiceLocator;

import java.util.concurrent.CompletableFuture;

import unnamed.LoginRepository;
import unnamed.LoginRepositoryImpl;
import unnamed.MoviesSyncStep;

public class LoginViewModel extends ViewModel {

    /**
     * No method in this class sets ERROR: each failure path returns to IDLE or CODIGO_ENVIADO, so
     * the screen stays usable.
     */
    public enum Estado { IDLE, CARGANDO, CODIGO_ENVIADO, LOGIN_OK, ERROR }

    private final LoginRepository loginRepository;

    private final MutableLiveData<Estado>  _estado     = new MutableLiveData<>(Estado.IDLE);
    /**
     * This carries user-facing messages, including informational ones from a successful resend,
     * and starts with no value.
     */
    private final MutableLiveData<String>  _error      = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _syncing    = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> _reenvioUsado = new MutableLiveData<>(false);

    /**
     * This is null until solicitarCodigo runs and null again after resetearEstado.
     */
    private String emailActual;

    public LoginViewModel() {
        loginRepository = ServiceLocator.getInstance().get(LoginRepository.class);
    }

    // ── Observables ───────────────────────────────────────────────────────────

    public LiveData<Estado>  getEstado()     { return _estado; }
    public LiveData<String>  getError()      { return _error; }
    public LiveData<Boolean> getSyncing()    { return _syncing; }
    public LiveData<Boolean> getReenvioUsado() { return _reenvioUsado; }

    // ── Paso 1: solicitar código ──────────────────────────────────────────────

    public void solicitarCodigo(String email) {
        emailActual = email.trim().toLowerCase();
        // setValue is used because this runs on the main thread from a click, while the callbacks
        // below use postValue.
        _estado.setValue(Estado.CARGANDO);
        ((LoginRepositoryImpl) loginRepository).api.solicitarCodigo(emailActual)
                .thenAccept(response -> {
                    if (response != null && response.isSuccess()) {
                        _estado.postValue(Estado.CODIGO_ENVIADO);
                    } else {
                        // A rate-limit reply prefers the server's message. Any other failure,
                        // including a null response, gets a generic message, and all of them
                        // return to IDLE so the email step reappears.
                        if(response != null && response.isLimitExcedido()) {
                            _error.postValue(response.getMensaje() != null ?
                                    response.getMensaje() : "Has alcanzado el límite de solicitudes por hoy. Intenta mañana.");
                        }else{
                            _error.postValue("No se pudo enviar el código. Intenta de nuevo.");
                        }
                        _estado.postValue(Estado.IDLE);
                    }
                })
                .exceptionally(throwable -> {
                    _error.postValue("Error de red. Verifica tu conexión.");
                    _estado.postValue(Estado.IDLE);
                    return null;
                });
    }

    // ── Paso 2: verificar código ──────────────────────────────────────────────

    public void verificarCodigo(String codigo) {
        _estado.setValue(Estado.CARGANDO);
        ((LoginRepositoryImpl) loginRepository).api.verificarCodigo(emailActual, codigo.trim().toUpperCase())
                .thenCompose(response -> {
                    if (response.isSuccess() && response.getGuidUsuario() != null) {
                        LoginRepositoryImpl repository = (LoginRepositoryImpl) loginRepository;
                        // el nombre de la sesión es la parte local del email
                        return repository.sessionStore
                                .setSesionActual(emailActual, emailActual.split("@")[0], response.getGuidUsuario())
                                .thenCompose(guardada -> {
                                    // Syncing turns true only after the session is saved, which
                                    // switches the loading text to the sync message while CARGANDO
                                    // is still showing.
                                    _syncing.postValue(true);
                                    // The fetched movies feed MoviesSyncStep, and LOGIN_OK is
                                    // posted only after that step's future completes.
                                    return repository.api
                                            .obtenerPeliculasPorUserGuid(response.getGuidUsuario())
                                            .thenCompose(new MoviesSyncStep(repository, 0));
                                })
                                .thenAccept(v -> {
                                    _syncing.postValue(false);
                                    _estado.postValue(Estado.LOGIN_OK);
                                });
                    } else {
                        // A rejected code returns to the code step, which clears the input.
                        _error.postValue("Código incorrecto. Intenta de nuevo.");
                        _estado.postValue(Estado.CODIGO_ENVIADO);
                        return CompletableFuture.<Void>completedFuture(null);
                    }
                })
                .exceptionally(throwable -> {
                    // This catches a failure at any stage, including saving the session or the
                    // sync. Syncing is reset so the next loading message is the sending text.
                    _syncing.postValue(false);
                    _error.postValue("Error al verificar. Intenta de nuevo.");
                    _estado.postValue(Estado.CODIGO_ENVIADO);
                    return null;
                });
    }

    // ── Reenviar código (máx 1 vez) ───────────────────────────────────────────

    public void reenviarCodigo() {
        // Without a requested email there is nothing to resend, and the state is left unchanged.
        if (emailActual == null || emailActual.isEmpty()) return;
        _estado.setValue(Estado.CARGANDO);
        ((LoginRepositoryImpl) loginRepository).api.reenviarCodigo(emailActual)
                .thenAccept(response -> {
                    // Success and rate-limit are both handled here. Every outcome, network errors
                    // included, returns to CODIGO_ENVIADO so the code already sent can still be
                    // entered.
                    if (response != null && (response.isSuccess() || response.isLimitExcedido())) {
                        if (response.isLimitExcedido()) {
                            _error.postValue(response.getMensaje() != null ?
                                    response.getMensaje() :
                                    "Has alcanzado el límite de reenvíos por hoy.");
                            _estado.postValue(Estado.CODIGO_ENVIADO); // stay
                        } else {
                            // server confirmed success
                            _reenvioUsado.postValue(true);
                            // Resend is marked used only on this success branch, which disables
                            // the button. A server message on success is shown through the error
                            // channel as a toast.
                            if (response.getMensaje() != null) {
                                _error.postValue(response.getMensaje());
                            }
                            _estado.postValue(Estado.CODIGO_ENVIADO);
                        }
                    } else {
                        _error.postValue("No se pudo reenviar el código. Intenta de nuevo.");
                        _estado.postValue(Estado.CODIGO_ENVIADO);
                    }
                })
                .exceptionally(throwable -> {
                    _error.postValue("Error de red. Verifica tu conexión.");
                    _estado.postValue(Estado.CODIGO_ENVIADO);
                    return null;
                });
    }

    // ── Reset a estado inicial ────────────────────────────────────────────────

    public void resetearEstado() {
        // This clears the resend flag and the email so a new attempt starts fresh. The sheet's
        // confirmation dialog calls it on the main thread.
        _estado.setValue(Estado.IDLE);
        _reenvioUsado.setValue(false);
        emailActual = null;
    }
}
