/*
 * Opens the downloads sheet by starting MainActivity with extra_abrir_descargas. It then checks
 * the rows built from DescargaLocal entries written straight into the app database: buttons per
 * state, progress updates, play and share, cancel, delete and resume. Rows are found by title
 * after a forced measure and layout, and started activities are read back from Robolectric's queue
 * of started intents. Each test writes its own rows and copies the sample file into the app's
 * external Movies folder. Resume fetches the real sample file from the local backend.
 */
package com.cynodor.app.ui.descargas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.MainActivity;
import com.cynodor.app.R;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.player.VideoPlayerActivity;
import com.cynodor.app.workers.DescargaWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The downloads sheet, opened as the intro's offline button opens it (MainActivity with extra_abrir_descargas). */
@RunWith(RobolectricTestRunner.class)
public class DescargasTest {

    private final CynodorApp app = CynodorApp.get();
    private final IAppDatabase db = app.getAppDatabase();
    private final File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    /**
     * Kept so cerrar() can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<MainActivity> controller;

    /** The app's start-up cleanup cancels rows left "descargando": it reads the table before a test adds one. */
    @Before
    public void trasLimpieza() {
        db.getDescargas().join();
    }

    @After
    public void cerrar() {
        // Null when a test failed before opening the sheet.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void sheetListsDownloadsPlaysAndSharesACompletedOne() throws Exception {
        File archivo = archivo("Vista sin red.mp4");
        // The completed row points at a real file; the failed one has no path.
        insertar("Vista sin red", "completado", archivo.getAbsolutePath(), null);
        insertar("Se cortó", "fallido", null, null);

        RecyclerView lista = abrirHoja();
        View completada = fila(lista, "Vista sin red");
        View fallida = fila(lista, "Se cortó");
        assertEquals(View.VISIBLE, completada.findViewById(R.id.btnDescargaPlay).getVisibility());
        assertEquals(View.GONE, completada.findViewById(R.id.btnDescargaReanudar).getVisibility());
        assertEquals("Falló", estado(fallida));
        assertEquals(View.GONE, fallida.findViewById(R.id.btnDescargaPlay).getVisibility());
        assertEquals(View.VISIBLE, fallida.findViewById(R.id.btnDescargaReanudar).getVisibility());

        completada.findViewById(R.id.btnDescargaPlay).performClick();
        Intent player = iniciada(i -> i.getComponent() != null
                && VideoPlayerActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("file://" + archivo.getAbsolutePath(), player.getStringExtra("player_url"));

        completada.findViewById(R.id.btnDescargaShare).performClick();
        Intent chooser = iniciada(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The file name is URL-encoded in the content URI, so its spaces become %20, under the
        // provider's movies path.
        assertEquals("content://com.cynodor.app.fileprovider/movies/Vista%20sin%20red.mp4", uri.toString());
    }

    @Test
    public void sheetFollowsTheProgressOfARunningDownload() {
        int id = insertar("A medias", "descargando", null, null);
        // Progress is written before the sheet opens, so the first bind already shows 10%.
        db.updateDescargaProgreso(id, 10).join();

        RecyclerView lista = abrirHoja();
        assertEquals("10%", estado(fila(lista, "A medias")));
        assertEquals(View.VISIBLE, fila(lista, "A medias").findViewById(R.id.btnDescargaCancelar).getVisibility());

        db.updateDescargaProgreso(id, 55).join();
        // Moves main-looper time on by 1.5 s before polling for 55%, so tasks delayed on the
        // looper get to run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Wait.until(() -> "55%".equals(estado(fila(lista, "A medias"))));
        // Marks the row cancelled so it is not left in state descargando.
        db.updateDescargaEstado(id, "cancelado").join();
    }

    @Test
    public void cancelStopsTheWorkAndDeleteRemovesFileAndRow() throws Exception {
        // A download waiting in WorkManager, as the player leaves it, and a completed one.
        OneTimeWorkRequest trabajo = new OneTimeWorkRequest.Builder(DescargaWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).build();
        // The one-hour initial delay keeps this work waiting, so the cancel must move it to
        // CANCELLED; getResult().get() blocks until the enqueue is done.
        WorkManager.getInstance(app).enqueue(trabajo).getResult().get();
        // The row stores the work id as a string, which links it to the work that the cancel
        // button stops.
        int enCurso = insertar("En curso", "descargando", null, trabajo.getId().toString());
        File archivo = archivo("Para borrar.mp4");
        int completada = insertar("Para borrar", "completado", archivo.getAbsolutePath(), null);

        RecyclerView lista = abrirHoja();
        fila(lista, "En curso").findViewById(R.id.btnDescargaCancelar).performClick();
        Wait.until(() -> "cancelado".equals(db.getDescargaById(enCurso).join().getEstado()));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(trabajo.getId()).get().getState());

        fila(lista, "Para borrar").findViewById(R.id.btnDescargaEliminar).performClick();
        // Deleting removes the row, so the lookup returns null, and the file on disk as well.
        Wait.until(() -> db.getDescargaById(completada).join() == null);
        assertFalse(archivo.exists());
    }

    @Test
    public void resumeDownloadsAFailedOneAgain() {
        DescargaLocal fallida = new DescargaLocal();
        fallida.setTitulo("Retomada");
        fallida.setEstado("fallido");
        // The URL points at the local backend's sample file, so resuming really downloads it.
        fallida.setUrl(Backend.get().baseUrl() + "/media/sample.mp4");
        fallida.setFechaInicio(System.currentTimeMillis());
        int id = db.insertDescarga(fallida).join();

        fila(abrirHoja(), "Retomada").findViewById(R.id.btnDescargaReanudar).performClick();

        Wait.until(() -> "completado".equals(db.getDescargaById(id).join().getEstado()));
        // The file is saved in the Movies folder under the title with .mp4 added.
        assertEquals(new File(movies, "Retomada.mp4").getAbsolutePath(), db.getDescargaById(id).join().getRutaArchivo());
    }

    private RecyclerView abrirHoja() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_abrir_descargas", true);
        // After setup() the sheet is expected under the tag "descargas"; the wait below polls
        // until it and its view exist.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        DescargasFragment[] hoja = new DescargasFragment[1];
        // Assigns inside the condition so the fragment found is kept for the return line.
        Wait.until(() -> (hoja[0] = (DescargasFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("descargas")) != null && hoja[0].getView() != null);
        return hoja[0].getView().findViewById(R.id.rvDescargas);
    }

    /** The activity started since the last call that matches, skipping others (the permission request). */
    private Intent iniciada(Predicate<Intent> cual) {
        // Each getNextStartedActivity call removes one intent from the queue, so intents skipped
        // here are gone for later calls.
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            if (cual.test(i)) return i;
        }
        throw new AssertionError("no such activity started");
    }

    /** The row that shows this title, once the sheet has loaded it. */
    private static View fila(RecyclerView lista, String titulo) {
        View[] encontrada = new View[1];
        Wait.until(() -> {
            // Forces measure and layout on every pass so the latest adapter data is bound to child
            // views; the 20000 px height leaves room for all rows to be laid out.
            lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            lista.layout(0, 0, 1080, 20000);
            for (int i = 0; i < lista.getChildCount(); i++) {
                View hijo = lista.getChildAt(i);
                // If two rows share the title, the last one found is returned.
                if (titulo.equals(((TextView) hijo.findViewById(R.id.txtDescargaTitulo)).getText().toString())) {
                    encontrada[0] = hijo;
                }
            }
            return encontrada[0] != null;
        });
        return encontrada[0];
    }

    private static String estado(View fila) {
        return ((TextView) fila.findViewById(R.id.txtDescargaEstado)).getText().toString();
    }

    private File archivo(String nombre) throws Exception {
        movies.mkdirs();
        File archivo = new File(movies, nombre);
        // Files.copy without options throws if the target already exists, so each name is copied
        // once per test.
        Files.copy(Paths.get("stubs/backend/media/sample.mp4"), archivo.toPath());
        return archivo;
    }

    /**
     * Returns the new row's id; ruta and workerId may be null.
     */
    private int insertar(String titulo, String estado, String ruta, String workerId) {
        DescargaLocal d = new DescargaLocal();
        d.setTitulo(titulo);
        d.setEstado(estado);
        d.setRutaArchivo(ruta);
        d.setWorkerId(workerId);
        d.setFechaInicio(System.currentTimeMillis());
        return db.insertDescarga(d).join();
    }
}
