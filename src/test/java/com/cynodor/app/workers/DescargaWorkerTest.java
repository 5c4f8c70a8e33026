/*
 * Runs DescargaWorker through the app's WorkManager, then checks the saved file, the database row
 * and the notification. Each test inserts a DescargaLocal row, enqueues a request with the same
 * id, URL and title, and waits for the final WorkInfo state. It then polls the row until it
 * reaches the expected estado and compares the file in the external Movies directory with the
 * source media bytes. The resume tests seed a partial file, and in one case saved progress, before
 * the run. One test uses its own loopback socket server so it can stop the worker partway through
 * a long playlist.
 */
package com.cynodor.app.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cynodor.app.CynodorApp;
import com.google.common.util.concurrent.ListenableFuture;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** DescargaWorker run by the app's WorkManager against the replacement server's media. */
@RunWith(RobolectricTestRunner.class)
public class DescargaWorkerTest {

    private final CynodorApp app = CynodorApp.get();
    private final IAppDatabase db = app.getAppDatabase();
    /**
     * The worker saves files here, named after the title: ".mp4" for a progressive download and
     * ".ts" for HLS, as the tests expect.
     */
    private final File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);

    /** The app's start-up cleanup cancels rows left "descargando" and deletes their files: it reads the table first. */
    @Before
    public void trasLimpieza() {
        // join blocks until the read returns, so rows inserted by a test come after the cleanup's
        // read and are not swept by it.
        db.getDescargas().join();
    }

    @Test
    public void progressiveDownloadCompletesAndNotifies() throws Exception {
        int id = insertar("Progresiva", "/media/sample.mp4");

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/sample.mp4", "Progresiva"));

        // The row is polled rather than read once, because its state is written asynchronously and
        // can lag the work's final state.
        DescargaLocal d = filaCuando(id, "completado");
        File archivo = new File(movies, "Progresiva.mp4");
        assertEquals(archivo.getAbsolutePath(), d.getRutaArchivo());
        assertEquals(100, d.getProgreso());
        // The file must match the served media byte for byte, and the size recorded in the row
        // must equal its length on disk.
        assertArrayEquals(media("sample.mp4"), Files.readAllBytes(archivo.toPath()));
        assertEquals(archivo.length(), d.getTamanioBytes());
        Wait.until(() -> db.getNotificacionesLocales().join().stream().anyMatch((NotificacionLocal n) ->
                "Descarga completada".equals(n.getTitle())
                        && "Progresiva ya está disponible sin conexión.".equals(n.getMessage())));
    }

    @Test
    public void hlsDownloadJoinsSegmentsIntoOneTs() throws Exception {
        // The master playlist leads to the v0 variant. The output is its three segments joined in
        // order into one ".ts" file.
        int id = insertar("Serie HLS", "/media/hls/master.m3u8");

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/hls/master.m3u8", "Serie HLS"));

        DescargaLocal d = filaCuando(id, "completado");
        File archivo = new File(movies, "Serie HLS.ts");
        assertEquals(archivo.getAbsolutePath(), d.getRutaArchivo());
        ByteArrayOutputStream unidos = new ByteArrayOutputStream();
        for (String seg : new String[] {"seg0.ts", "seg1.ts", "seg2.ts"}) unidos.write(media("hls/v0/" + seg));
        assertArrayEquals(unidos.toByteArray(), Files.readAllBytes(archivo.toPath()));
    }

    @Test
    public void interruptedDownloadResumesWithRange() throws Exception {
        // A partial file from an earlier run: its bytes are marked, so only an appended 206 keeps them.
        byte[] servidor = media("sample.mp4");
        movies.mkdirs();
        File archivo = new File(movies, "Reanudada.mp4");
        // A full 200 response would overwrite these 'x' bytes. A 206 answer that is appended from
        // byte 150 keeps them.
        byte[] parcial = new byte[150];
        Arrays.fill(parcial, (byte) 'x');
        Files.write(archivo.toPath(), parcial);
        int id = insertar("Reanudada", "/media/sample.mp4");

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/sample.mp4", "Reanudada"));

        filaCuando(id, "completado");
        byte[] esperado = servidor.clone();
        // The expected file is the server's bytes with the first 150 replaced by 'x'. So the file
        // is kept, only bytes from offset 150 are fetched, and the total length matches the
        // source.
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
        // seg2 is added to the expected bytes only after the file is written, so on disk the file
        // holds seg0 and seg1.
        esperado.write(media("hls/v0/seg2.ts"));
        int id = insertar("HLS cortada", "/media/hls/master.m3u8");
        // The resumed run must skip the two saved segments and append only seg2. Fetching seg0 or
        // seg1 again would repeat bytes and break the comparison.
        db.updateDescargaProgreso(id, 66).join();

        assertEquals(WorkInfo.State.SUCCEEDED, correr(id, "/media/hls/master.m3u8", "HLS cortada"));

        filaCuando(id, "completado");
        assertArrayEquals(esperado.toByteArray(), Files.readAllBytes(archivo.toPath()));
    }

    /** Stopped among 150 segments, where one saved percentage spans two of them, then resumed: each segment once. */
    @Test
    public void hlsDownloadStoppedAmongManySegmentsResumesWithoutRepeatingOne() throws Exception {
        // cuartoPedido opens when the server first gets a request for seg3. seguir holds that
        // response back until the work has been cancelled.
        CountDownLatch cuartoPedido = new CountDownLatch(1);
        CountDownLatch seguir = new CountDownLatch(1);
        // Port 0 picks a free port. Closing the socket at the end of the block makes accept throw,
        // which ends servirLista's loop.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread hilo = new Thread(() -> servirLista(server, cuartoPedido, seguir));
            // As a daemon, the thread can't keep the JVM alive while it waits in accept.
            hilo.setDaemon(true);
            hilo.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/larga.m3u8";
            DescargaLocal d = new DescargaLocal();
            d.setTitulo("Larga");
            d.setUrl(url);
            int id = db.insertDescarga(d).join();
            WorkManager workManager = WorkManager.getInstance(app);
            OneTimeWorkRequest primera = pedido(id, url, "Larga");
            workManager.enqueue(primera);

            // Three segments saved 2 %; the fourth, written after the stop, leaves it at 2 %.
            Wait.until(() -> cuartoPedido.getCount() == 0);
            // The test waits for the cancel operation to finish before releasing seguir, so the
            // seg3 response reaches a worker that is already stopped.
            ListenableFuture<Operation.State.SUCCESS> cancelada = workManager.cancelWorkById(primera.getId()).getResult();
            Wait.until(cancelada::isDone);
            seguir.countDown();
            filaCuando(id, "cancelado");
            // A new request with the same id, URL and title resumes the row. It must write each of
            // the 150 segments exactly once.
            assertEquals(WorkInfo.State.SUCCEEDED, Wait.finished(workManager, pedido(id, url, "Larga")));

            filaCuando(id, "completado");
            ByteArrayOutputStream esperado = new ByteArrayOutputStream();
            // The lines match the server's bodies: "segmento 0\n" through "segmento 149\n".
            for (int n = 0; n < 150; n++) esperado.write(("segmento " + n + "\n").getBytes());
            assertEquals(esperado.toString(), new String(Files.readAllBytes(new File(movies, "Larga.ts").toPath())));
        }
    }

    /** A 150-segment playlist; the request for the fourth segment waits until the test lets it go on. */
    private static void servirLista(ServerSocket server, CountDownLatch cuartoPedido, CountDownLatch seguir) {
        // Segment URIs are relative, so they resolve against the playlist's URL on this server.
        StringBuilder lista = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n");
        for (int n = 0; n < 150; n++) lista.append("#EXTINF:1,\nseg").append(n).append(".ts\n");
        lista.append("#EXT-X-ENDLIST\n");
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // The request line has the form method, path, protocol, so index 1 of the split is
                // the path.
                String path = in.readLine().split(" ")[1];
                // Header lines are skipped up to the blank line that ends them.
                while (!in.readLine().isEmpty()) { }
                // Only the first seg3 request waits. Once the count is zero, the resumed run's
                // seg3 is served at once.
                if (path.equals("/seg3.ts") && cuartoPedido.getCount() > 0) {
                    cuartoPedido.countDown();
                    seguir.await();
                }
                byte[] body = (path.endsWith(".m3u8") ? lista.toString()
                        : "segmento " + path.replaceAll("\\D", "") + "\n").getBytes();
                // Content-Length and "Connection: close" tell the client where the body ends. The
                // socket is closed when the try block exits.
                s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes());
                s.getOutputStream().write(body);
            } catch (Exception closedOrDropped) {
                // the test has ended, or the client gave up on a connection
            }
        }
    }

    @Test
    public void missingMediaFailsTheRowWithoutRetry() throws Exception {
        int id = insertar("No existe", "/media/no-existe.mp4");

        // The run must end FAILED, the row must read "fallido", and no file may be left under the
        // title's name.
        assertEquals(WorkInfo.State.FAILED, correr(id, "/media/no-existe.mp4", "No existe"));

        filaCuando(id, "fallido");
        assertFalse(new File(movies, "No existe.mp4").exists());
    }

    /** A row with no state yet: the worker marks it "descargando", after the app's start-up cleanup has read. */
    private int insertar(String titulo, String path) {
        // No estado is set; fechaInicio is the time of insertion.
        DescargaLocal d = new DescargaLocal();
        d.setTitulo(titulo);
        d.setUrl(Backend.get().baseUrl() + path);
        d.setFechaInicio(System.currentTimeMillis());
        // join returns the generated id, which goes into the work's input as KEY_DESCARGA_ID.
        return db.insertDescarga(d).join();
    }

    /** Enqueues the worker as the app does and returns the state it finished in. */
    private WorkInfo.State correr(int id, String path, String titulo) {
        // The URL is built from the same base and path as in insertar, so the work's input matches
        // the row.
        return Wait.finished(WorkManager.getInstance(app), pedido(id, Backend.get().baseUrl() + path, titulo));
    }

    private static OneTimeWorkRequest pedido(int id, String url, String titulo) {
        // The worker gets the row id, the URL to fetch, and the title that names the output file.
        return new OneTimeWorkRequest.Builder(DescargaWorker.class)
                .setInputData(new Data.Builder()
                        .putInt(DescargaWorker.KEY_DESCARGA_ID, id)
                        .putString(DescargaWorker.KEY_URL, url)
                        .putString(DescargaWorker.KEY_TITULO, titulo)
                        .build())
                .build();
    }

    private DescargaLocal filaCuando(int id, String estado) {
        // The one-element array lets the lambda keep the last row it read, which is returned once
        // the state matches.
        DescargaLocal[] fila = new DescargaLocal[1];
        Wait.until(() -> {
            fila[0] = db.getDescargaById(id).join();
            // estado.equals also handles a row whose state is still null, which simply counts as
            // not matched yet.
            return estado.equals(fila[0].getEstado());
        });
        return fila[0];
    }

    private static byte[] media(String relative) throws Exception {
        // The path is relative to the working directory. These are the files the replacement
        // server serves, so the expected bytes equal what is downloaded.
        return Files.readAllBytes(Paths.get("stubs/backend/media", relative));
    }
}
