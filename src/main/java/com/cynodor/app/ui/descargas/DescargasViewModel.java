/*
 * Exposes the list of local downloads and a loading flag as LiveData, both filled from futures
 * returned by the app database. cargar reads the list once and, if any entry is in state
 * "descargando", starts a main-looper poll that re-reads the list every 1500 ms until no entry is
 * downloading or the model is cleared. reanudar enqueues a DescargaWorker for an entry, stores its
 * state and work id, then starts polling. cancelar and eliminar cancel the stored work, update or
 * delete the row and call cargar again. The pollingActivo flag is shared by all these paths and
 * keeps a second poll chain from being started while one is scheduled.
 */
package com.cynodor.app.ui.descargas;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.workers.DescargaWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DescargasViewModel extends AndroidViewModel {

    /**
     * Delay before the first poll started by cargar and between later polls.
     */
    private static final long POLL_INTERVAL_MS = 1500;

    private final MutableLiveData<List<DescargaLocal>> _descargas = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> _loading = new MutableLiveData<>(false);
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true when a poll chain is scheduled; cleared by the runnable when nothing is
     * downloading, or by onCleared.
     */
    private boolean pollingActivo = false;

    // Reconsulta las descargas mientras alguna siga en curso y el polling siga activo
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The future's callback may run off the main thread, hence postValue; a null list is
            // published as empty.
            CynodorApp.get().getAppDatabase().getDescargas().thenAccept((List<DescargaLocal> items) -> {
                        if (items == null) items = new ArrayList<>();
                        _descargas.postValue(items);

                        boolean hayActivas = false;
                        for (DescargaLocal d : items) {
                            if ("descargando".equals(d.getEstado())) {
                                hayActivas = true;
                                break;
                            }
                        }

                        // Rescheduling needs both an entry still downloading and polling not
                        // stopped by onCleared; otherwise the flag is reset so a later cargar or
                        // reanudar can start a new chain.
                        if (hayActivas && pollingActivo) {
                            pollHandler.postDelayed(this, POLL_INTERVAL_MS);
                        } else {
                            pollingActivo = false;
                        }
                    }).exceptionally(ex -> {
                        return null;
                    });
        }
    };

    public DescargasViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<DescargaLocal>> getDescargas() { return _descargas; }
    public LiveData<Boolean> isLoading() { return _loading; }

    /**
     * Sets loading true, then on success clears it, publishes the list (null as empty) and starts
     * polling if needed; on failure only clears loading.
     */
    public void cargar() {
        _loading.postValue(true);
        CynodorApp.get().getAppDatabase().getDescargas()
                .thenAccept(items -> {
                    _loading.postValue(false);
                    if (items == null) items = new ArrayList<>();
                    _descargas.postValue(items);
                    iniciarPollingSeNecesario(items);
                })
                .exceptionally(ex -> {
                    _loading.postValue(false);
                    return null;
                });
    }

    /**
     * The first entry found in state "descargando" is enough; the first poll then runs after
     * POLL_INTERVAL_MS, not at once.
     */
    private void iniciarPollingSeNecesario(List<DescargaLocal> items) {
        for (DescargaLocal d : items) {
            if ("descargando".equals(d.getEstado())) {
                if (!pollingActivo) {
                    pollingActivo = true;
                    pollHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                }
                break;
            }
        }
    }

    /**
     * Passes the download id, url, referer and title to the worker as input data.
     */
    public void reanudar(DescargaLocal item) {
        Data.Builder inputBuilder = new Data.Builder();
        inputBuilder.putInt("descarga_id", item.getId());
        Data inputData = inputBuilder
                .putString("url", item.getUrl())
                .putString("referer", item.getReferer())
                .putString("titulo", item.getTitulo())
                .build();

        // Failed attempts retry with exponential backoff starting at 30 seconds; the tag is
        // "descarga_" plus the id, e.g. id 7 gives "descarga_7".
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DescargaWorker.class)
                        .setInputData(inputData)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
        requestBuilder.addTag("descarga_" + item.getId());
        OneTimeWorkRequest workRequest = requestBuilder.build();

        WorkManager.getInstance(getApplication()).enqueue(workRequest);

        // The state is written first, then the new work id; polling is posted at once rather than
        // delayed, and only after both writes, so the first read sees "descargando".
        CynodorApp.get().getAppDatabase()
                .updateDescargaEstado(item.getId(), "descargando")
                .thenCompose(v -> CynodorApp.get().getAppDatabase()
                        .updateDescargaWorkerId(item.getId(), workRequest.getId().toString()))
                .thenRun(() -> {
                    if (!pollingActivo) {
                        pollingActivo = true;
                        pollHandler.post(pollRunnable);
                    }
                });
    }

    /**
     * A malformed stored id makes UUID.fromString throw; the exception is ignored, so the row
     * still becomes "cancelado" and the list reloads.
     */
    public void cancelar(DescargaLocal item) {
        if (item.getWorkerId() != null) {
            try {
                WorkManager.getInstance(getApplication()).cancelWorkById(UUID.fromString(item.getWorkerId()));
            } catch (Exception e) {}
        }
        CynodorApp.get().getAppDatabase()
                .updateDescargaEstado(item.getId(), "cancelado")
                .thenRun(this::cargar);
    }

    /**
     * Work is cancelled only while the entry is downloading; the file at rutaArchivo is deleted if
     * present before the row is removed and the list reloaded.
     */
    public void eliminar(DescargaLocal item) {
        if (item.getWorkerId() != null && "descargando".equals(item.getEstado())) {
            try {
                WorkManager.getInstance(getApplication()).cancelWorkById(UUID.fromString(item.getWorkerId()));
            } catch (Exception e) {}
        }

        if (item.getRutaArchivo() != null) {
            File f = new File(item.getRutaArchivo());
            if (f.exists()) {
                f.delete();
            }
        }

        CynodorApp.get().getAppDatabase()
                .deleteDescarga(item.getId())
                .thenRun(this::cargar);
    }

    /**
     * The flag stops an in-flight read from rescheduling, and removeCallbacks drops any pending
     * post.
     */
    @Override
    public void onCleared() {
        pollingActivo = false;
        pollHandler.removeCallbacks(pollRunnable);
    }
}
