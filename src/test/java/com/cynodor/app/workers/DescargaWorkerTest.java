/*
 * Runs DescargaWorker through the app's WorkManager against files served by Backend. Each test
 * inserts a DescargaLocal row, enqueues the worker with the row's id, URL and title, and waits for
 * the work's final state. It then polls the row until it reaches the expected estado. Resume tests
 * write partial files beforehand, so the final bytes show whether the worker continued or
 * restarted. Expected content is read straight from stubs/backend/media.
 */
package com.cynodor.app.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** DescargaWorker run by the app's WorkManager against the replacement server's media. */
@RunWith(RobolectricTestRunner.class)
public class DescargaWorkerTest {

    private final CynodorApp app = CynodorApp.get();
    private final IAppDatabase db = app.getAppDatabase();
    /**
     * Downloads land here as the title plus .mp4 for progressive media or .ts for HLS.
     */
    private final File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);

    /** The app's start-up cleanup cancels rows left "descargando" and deletes their files: it reads the table first. */
    @Before
    public void trasLimpieza() {
        // join blocks until a full read of the table has completed, before any test inserts its
        // row.
        db.getDescargas().join();
    }

    @Test
    public void progressiveDownloadCompletesAndNotifies() throws Exception {
        int id = insertar("Progresiva", "/media/sample.mp4");

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/sample.mp4", "Progresiva"));

        DescargaLocal d = filaCuando(id, "completado");
        File archivo = new File(movies, "Progresiva.mp4");
        // The finished row records the absolute file path, progress 100, and a size equal to the
        // file's length. The bytes must match the server's file exactly.
        assertEquals(archivo.getAbsolutePath(), d.getRutaArchivo());
        assertEquals(100, d.getProgreso());
        assertArrayEquals(media("sample.mp4"), Files.readAllBytes(archivo.toPath()));
        assertEquals(archivo.length(), d.getTamanioBytes());
        // The notification is written after the work completes, so it is polled for by title and
        // by a message that includes the download's title.
        Wait.until(() -> db.getNotificacionesLocales().join().stream().anyMatch((NotificacionLocal n) ->
                "Descarga completada".equals(n.getTitle())
                        && "Progresiva ya está disponible sin conexión.".equals(n.getMessage())));
    }

    @Test
    public void hlsDownloadJoinsSegmentsIntoOneTs() throws Exception {
        int id = insertar("Serie HLS", "/media/hls/master.m3u8");

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/hls/master.m3u8", "Serie HLS"));

        DescargaLocal d = filaCuando(id, "completado");
        File archivo = new File(movies, "Serie HLS.ts");
        assertEquals(archivo.getAbsolutePath(), d.getRutaArchivo());
        ByteArrayOutputStream unidos = new ByteArrayOutputStream();
        // The playlist resolves to hls/v0 with three segments. The output must be their bytes
        // concatenated in order: seg0, seg1, seg2.
        for (String seg : new String[] {"seg0.ts", "seg1.ts", "seg2.ts"}) unidos.write(media("hls/v0/" + seg));
        assertArrayEquals(unidos.toByteArray(), Files.readAllBytes(archivo.toPath()));
    }

    @Test
    public void interruptedDownloadResumesWithRange() throws Exception {
        // A partial file from an earlier run: its bytes are marked, so only an appended 206 keeps them.
        byte[] servidor = media("sample.mp4");
        movies.mkdirs();
        File archivo = new File(movies, "Reanudada.mp4");
        byte[] parcial = new byte[150];
        Arrays.fill(parcial, (byte) 'x');
        Files.write(archivo.toPath(), parcial);
        int id = insertar("Reanudada", "/media/sample.mp4");

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/sample.mp4", "Reanudada"));

        filaCuando(id, "completado");
        byte[] esperado = servidor.clone();
        // Expected bytes are the server's file with its first 150 bytes replaced by 'x'. A restart
        // would overwrite the x's. Appending the whole body would leave the file 150 bytes too
        // long. Only a range response starting at byte 150 yields this result.
        System.arraycopy(parcial, 0, esperado, 0, parcial.length);
        assertArrayEquals(esperado, Files.readAllBytes(archivo.toPath()));
    }

    @Test
    public void interruptedHlsDownloadResumesAfterTheSavedSegments() throws Exception {
        // Two of the three segments were written before the stop: the row says 66 %.
        movies.mkdirs();
        File archivo = new File(movies, "HLS cortada.ts");
        ByteArrayOutputStream esperado = new ByteArrayOutputStream();
        esperado.write(media("hls/v0/seg0.ts"));
        esperado.write(media("hls/v0/seg1.ts"));
        Files.write(archivo.toPath(), esperado.toByteArray());
        // The file must end as exactly seg0 + seg1 + seg2, so downloading again either segment
        // already on disk would duplicate bytes and fail the comparison.
        esperado.write(media("hls/v0/seg2.ts"));
        int id = insertar("HLS cortada", "/media/hls/master.m3u8");
        db.updateDescargaProgreso(id, 66).join();

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/hls/master.m3u8", "HLS cortada"));

        filaCuando(id, "completado");
        assertArrayEquals(esperado.toByteArray(), Files.readAllBytes(archivo.toPath()));
    }

    @Test
    public void missingMediaFailsTheRowWithoutRetry() throws Exception {
        int id = insertar("No existe", "/media/no-existe.mp4");

        // A missing file ends the work as FAILED rather than being retried. The row is marked
        // fallido, and no output file is left.
        assertEquals(WorkInfo.State.FAILED, correr(id, "/media/no-existe.mp4", "No existe"));

        filaCuando(id, "fallido");
        assertFalse(new File(movies, "No existe.mp4").exists());
    }

    /** A row with no state yet: the worker marks it "descargando", after the app's start-up cleanup has read. */
    private int insertar(String titulo, String path) {
        // estado is left unset. The worker sets it when it starts.
        DescargaLocal d = new DescargaLocal();
        d.setTitulo(titulo);
        d.setUrl(Backend.get().baseUrl() + path);
        d.setFechaInicio(System.currentTimeMillis());
        return db.insertDescarga(d).join();
    }

    /** Enqueues the worker as the app does and returns the state it finished in. */
    private WorkInfo.State correr(int id, String path, String titulo) {
        // The input carries the row id, the full URL and the title. The worker uses the id to
        // update the row.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DescargaWorker.class)
                .setInputData(new Data.Builder()
                        .putInt(DescargaWorker.KEY_DESCARGA_ID, id)
                        .putString(DescargaWorker.KEY_URL, Backend.get().baseUrl() + path)
                        .putString(DescargaWorker.KEY_TITULO, titulo)
                        .build())
                .build();
        // Blocks until the request reaches a finished WorkInfo state and returns that state.
        return Wait.finished(WorkManager.getInstance(app), request);
    }

    private DescargaLocal filaCuando(int id, String estado) {
        DescargaLocal[] fila = new DescargaLocal[1];
        // The row's estado is polled because its update can land after WorkManager already reports
        // the work as finished.
        Wait.until(() -> {
            fila[0] = db.getDescargaById(id).join();
            return estado.equals(fila[0].getEstado());
        });
        return fila[0];
    }

    private static byte[] media(String relative) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/backend/media", relative));
    }
}
