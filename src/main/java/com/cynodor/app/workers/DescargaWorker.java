/*
 * Runs one background download job: it reads an id, URL, title and referer from the job's input
 * data, marks the download record as downloading, and then takes one of two paths. HLS playlists
 * are resolved to the highest-bandwidth variant, and each listed segment is appended to a single
 * .ts file. Any other URL is streamed to a .mp4 file, resuming with an HTTP Range request when the
 * server answers 206. Both paths write progress to the database and to WorkManager, and on success
 * they store the path and size, set 100%, mark the record completed and add a local notification.
 * Thrown errors cause a WorkManager retry until the run-attempt limit is reached.
 */
package com.cynodor.app.workers;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.NotificacionLocal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Worker de WorkManager que ejecuta una descarga en segundo plano.
 *
 * Soporta:
 *   - Streams HLS/M3U8: descarga todos los segmentos .ts y los concatena
 *     en un único archivo .ts.
 *   - URLs progresivas directas (MP4, MKV, etc.): descarga con soporte de reanudación
 *     mediante el header HTTP Range: bytes=N-.
 *
 * Rutas de descarga: getExternalFilesDir(Environment.DIRECTORY_MOVIES)
 */
public class DescargaWorker extends Worker {

    /**
     * Log tag shared by every message this worker writes.
     */
    private static final String TAG = "DescargaWorker";

    // Claves de datos de entrada
    public static final String KEY_DESCARGA_ID = "descarga_id";
    /**
     * Input keys. The id and URL are required; the title and referer may be missing.
     */
    public static final String KEY_URL          = "url";
    public static final String KEY_TITULO       = "titulo";
    public static final String KEY_REFERER      = "referer";

    // Clave de progreso reportado
    public static final String KEY_PROGRESO = "progreso";

    // Configuración de reintentos por segmento HLS
    private static final int MAX_INTENTOS  = 3;
    /**
     * MAX_INTENTOS limits whole-job runs as counted by WorkManager, while SEG_REINTENTOS limits
     * attempts per HLS segment inside one run.
     */
    private static final int SEG_REINTENTOS = 3;

    // Tamaño de buffer de lectura
    private static final int BUF_SIZE = 65536;

    /**
     * One client per worker instance, used for the playlist, segment and progressive requests. The
     * 120-second read timeout allows for slow segment bodies.
     */
    private final OkHttpClient client;

    // Scheduler single-thread para retry-delays de segmentos HLS
    private final java.util.concurrent.ScheduledExecutorService retryScheduler =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    /**
     * Builds the HTTP client with fixed timeouts and redirect following. No network work happens
     * until doWork.
     */
    public DescargaWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .followSslRedirects(true)
                .build();
    }

    /**
     * Run counts start at 0, so with MAX_INTENTOS = 3 the runs numbered 0, 1 and 2 download. A
     * fourth invocation only marks the record failed and stops.
     */
    @NonNull
    @Override
    public Result doWork() {
        if (getRunAttemptCount() >= MAX_INTENTOS) {
            int failId = getInputData().getInt(KEY_DESCARGA_ID, -1);
            if (failId >= 0) CynodorApp.get().getAppDatabase().updateDescargaEstado(failId, "fallido");
            return Result.failure();
        }

        int    descargaId = getInputData().getInt(KEY_DESCARGA_ID, -1);
        String url        = getInputData().getString(KEY_URL);
        String referer    = getInputData().getString(KEY_REFERER);
        String titulo     = getInputData().getString(KEY_TITULO);

        // A missing id or URL fails at once, without touching the database, because there is no
        // record to update.
        if (descargaId < 0 || url == null) {
            return Result.failure();
        }

        IAppDatabase db = CynodorApp.get().getAppDatabase();

        // Directorio de salida: externo/Movies
        File directorioDescarga = getApplicationContext()
                .getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // mkdirs is only tried when external storage gave a directory.
        if (directorioDescarga != null && !directorioDescarga.exists()) {
            directorioDescarga.mkdirs();
        }

        // The title becomes the file name, so the same title always maps to the same file. That
        // shared name is what lets a later run find and resume a partial download.
        String nombreBase = sanitizarNombre(titulo != null ? titulo : "descarga");

        // Obtener el progreso guardado para soporte de reanudación (HLS)
        int progresoGuardado = 0;
        // The saved percentage is only used by the HLS path. A lookup that fails or exceeds 5
        // seconds leaves it at 0, and the download then starts from the first segment.
        try {
            DescargaLocal d = db.getDescargaById(descargaId).get(5, TimeUnit.SECONDS);
            if (d != null) progresoGuardado = d.getProgreso();
        } catch (Exception ignored) {}

        db.updateDescargaEstado(descargaId, "descargando");

        // Any exception thrown by either path ends up here and asks WorkManager for another run,
        // which counts against MAX_INTENTOS.
        try {
            if (esHls(url)) {
                return descargarHls(url, referer, titulo, descargaId, db,
                        directorioDescarga, nombreBase, progresoGuardado);
            } else {
                return descargarProgresivo(url, referer, titulo, descargaId, db,
                        directorioDescarga, nombreBase);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error intento " + getRunAttemptCount() + ": " + e.getMessage(), e);
            return Result.retry();
        }
    }

    // -----------------------------------------------------------------------
    // Descarga de stream HLS/M3U8 (soporta reanudación por segmentos)
    // -----------------------------------------------------------------------

    private Result descargarHls(String m3u8Url, String referer, String titulo,
                                int descargaId, IAppDatabase db,
                                File dir, String nombreBase, int progresoGuardado) throws Exception {

        // A fetch failure or an empty master playlist gives null and fails permanently instead of
        // retrying.
        String variantUrl = resolverVariantPlaylist(m3u8Url, referer);
        if (variantUrl == null) {
            Log.e(TAG, "No se pudo resolver variant playlist de: " + m3u8Url);
            db.updateDescargaEstado(descargaId, "fallido");
            return Result.failure();
        }

        List<String> segUrls = obtenerSegmentos(variantUrl, referer);
        if (segUrls.isEmpty()) {
            Log.e(TAG, "Playlist sin segmentos: " + variantUrl);
            db.updateDescargaEstado(descargaId, "fallido");
            return Result.failure();
        }

        // HLS siempre guarda como .ts (MPEG Transport Stream) – extensión correcta
        File archivoSalida = new File(dir, nombreBase + ".ts");
        int totalSegs = segUrls.size();
        // Allowed failures are a tenth of the segment count, rounded down, with a minimum of one.
        // 200 segments allow 20 failed ones, and 5 segments allow 1, so the second failure aborts.
        // A failed segment is skipped, and its bytes are missing from the output.
        int maxFallos = Math.max(1, totalSegs / 10); // Máximo 10% de segmentos fallidos
        int segFallidos = 0;

        // Calcular desde qué segmento reanudar basándose en progreso guardado
        int startSeg = 0;
        if (progresoGuardado > 0 && archivoSalida.exists() && archivoSalida.length() > 0) {
            // Maps the saved percentage back to the segment count at which it was first reached,
            // which is where a stop cut the file back to. Example: 37% of 200 segments gives index 74, and
            // 66% of 3 gives index 2. The clamp to totalSegs - 1 means at least the last segment
            // is fetched again.
            startSeg = Math.min((int) Math.ceil(progresoGuardado * totalSegs / 100.0), totalSegs - 1);
        }

        // Si empezamos desde el medio, abrir en modo append; si no, crear nuevo
        try (FileOutputStream fos = new FileOutputStream(archivoSalida, startSeg > 0)) {
            // Starting from the saved percentage avoids reporting that same value again as the
            // first step after a resume.
            int ultimoReportado = startSeg > 0 ? progresoGuardado : -1;
            // File length when the saved percentage was last written.
            long finReportado = fos.getChannel().position();
            // The stop check comes before each segment, so a cancel only takes effect between
            // segments.
            for (int i = startSeg; i < segUrls.size(); i++) {
                // Verificar si el usuario canceló el trabajo
                if (isStopped()) {
                    // Segments written after the last saved percentage are cut off, so a resume
                    // from that percentage appends none of them twice.
                    fos.getChannel().truncate(finReportado);
                    db.updateDescargaEstado(descargaId, "cancelado");
                    // A user cancel returns success so that WorkManager does not reschedule. The
                    // truncated file and saved percentage stay for a later resume.
                    return Result.success();
                }

                String segUrl = segUrls.get(i);
                boolean exito = descargarSegmento(segUrl, referer, fos);

                if (!exito) {
                    segFallidos++;
                    Log.w(TAG, "Segmento " + (i + 1) + "/" + totalSegs + " falló tras reintentos");
                    if (segFallidos > maxFallos) {
                        Log.e(TAG, "Demasiados segmentos fallidos (" + segFallidos + "), abortando");
                        archivoSalida.delete();
                        db.updateDescargaEstado(descargaId, "fallido");
                        // The partial file is deleted and the state set to failed before asking
                        // for a retry. The next run finds no file and starts from segment 0.
                        return Result.retry(); // Reintentar desde cero
                    }
                }

                // Progress counts finished segments, including failed ones. Segment index 73 of
                // 200 gives 74 * 100 / 200 = 37.
                int progreso = (int) ((i + 1) * 100.0 / totalSegs);
                if (progreso != ultimoReportado) {
                    reportarProgreso(descargaId, progreso, db);
                    ultimoReportado = progreso;
                    // Records the file length at each reported percentage. A stop cuts the file
                    // back to this length, so it always matches the stored percentage.
                    finReportado = fos.getChannel().position();
                }
            }
            // The loop runs to the last index, so reaching this point means every segment was
            // tried.
            fos.flush();
        }

        // Completar
        long tamanioFinal = archivoSalida.length();
        // The path, size and 100% updates are awaited before the state changes to completed. A
        // reader that sees the completed state then also finds the file path.
        db.updateDescargaRuta(descargaId, archivoSalida.getAbsolutePath(), tamanioFinal).join();
        db.updateDescargaProgreso(descargaId, 100).join();
        db.updateDescargaEstado(descargaId, "completado");
        db.addNotificacionLocal(crearNotificacionCompletada(titulo));

        return Result.success();
    }

    // -----------------------------------------------------------------------
    // Descarga de URL progresiva (MP4, MKV) con soporte de reanudación HTTP
    // -----------------------------------------------------------------------

    private Result descargarProgresivo(String url, String referer, String titulo,
                                       int descargaId, IAppDatabase db,
                                       File dir, String nombreBase) throws Exception {

        // A progressive download always gets a .mp4 name, whatever the container is. An existing
        // file of that name is treated as already-received bytes.
        File archivoSalida = new File(dir, nombreBase + ".mp4");
        long yaRecibidos = archivoSalida.exists() ? archivoSalida.length() : 0L;

        // A Range header is only sent when the file already has bytes. With 0 bytes this is a
        // plain GET.
        try (Response response = get(url, referer, yaRecibidos)) {
            // 206 Partial Content indica que el servidor acepta Range requests
            boolean servidorSoportaRange = response.code() == 206;

            // Any 2xx response other than 206 passes this check and is treated as a full body.
            if (!servidorSoportaRange && !response.isSuccessful()) {
                Log.e(TAG, "HTTP " + response.code() + " para URL progresiva");
                db.updateDescargaEstado(descargaId, "fallido");
                return Result.failure();
            }

            // Si el servidor no soporta Range, empezar desde cero (sobrescribir archivo)
            if (!servidorSoportaRange) yaRecibidos = 0L;

            // A missing body fails permanently instead of retrying.
            ResponseBody body = response.body();
            if (body == null) {
                db.updateDescargaEstado(descargaId, "fallido");
                return Result.failure();
            }

            // Tamaño total: Content-Length del response + ya descargado
            long contentLength = body.contentLength();
            // With a 206, Content-Length covers only the remaining bytes, so the bytes already
            // received are added back. For example, 40 MB on disk plus 60 MB remaining gives 100
            // MB total, and progress starts at 40. An unknown length (-1 or 0) disables progress
            // reports.
            long tamanoTotal   = contentLength > 0 ? contentLength + yaRecibidos : -1;

            // Calcular progreso inicial si hay bytes parciales
            int ultimoReportado = (yaRecibidos > 0 && tamanoTotal > 0)
                    ? (int) (yaRecibidos * 100L / tamanoTotal) : -1;

            // The file is appended only on a 206. A 200 response overwrites it, because the server
            // sent the whole resource again.
            try (InputStream is = body.byteStream();
                 FileOutputStream fos = new FileOutputStream(archivoSalida, servidorSoportaRange)) {

                byte[] buffer = new byte[BUF_SIZE];
                int bytesLeidos;
                long descargados = yaRecibidos;

                while ((bytesLeidos = is.read(buffer)) != -1) {
                    // A cancel keeps the bytes written so far. The next run measures the file
                    // length and asks for the rest with Range.
                    if (isStopped()) {
                        db.updateDescargaEstado(descargaId, "cancelado");
                        return Result.success();
                    }

                    fos.write(buffer, 0, bytesLeidos);
                    descargados += bytesLeidos;

                    if (tamanoTotal > 0) {
                        // Integer percentage of received bytes. It is written only when the value
                        // changes, so there is at most one database write per percent.
                        int progreso = (int) (descargados * 100L / tamanoTotal);
                        if (progreso != ultimoReportado) {
                            reportarProgreso(descargaId, progreso, db);
                            ultimoReportado = progreso;
                        }
                    }
                }
                fos.flush();
            }

            // Completar
            long tamanioFinal = archivoSalida.length();
            // The same completion order as the HLS path: path and size, then 100%, then the state,
            // then the notification.
            db.updateDescargaRuta(descargaId, archivoSalida.getAbsolutePath(), tamanioFinal).join();
            db.updateDescargaProgreso(descargaId, 100).join();
            db.updateDescargaEstado(descargaId, "completado");
            db.addNotificacionLocal(crearNotificacionCompletada(titulo));

            return Result.success();
        }
    }

    /** Notificación local que avisa de que la descarga ya está disponible sin conexión. */
    private NotificacionLocal crearNotificacionCompletada(String titulo) {
        // A random UUID gives each completion notification its own id. A missing title falls back
        // to the word used in the message.
        NotificacionLocal notificacion = new NotificacionLocal();
        notificacion.setId(UUID.randomUUID().toString());
        notificacion.setTitle("Descarga completada");
        notificacion.setMessage((titulo == null ? "Video" : titulo) + " ya está disponible sin conexión.");
        notificacion.setReceivedAt(new Date());
        return notificacion;
    }

    // -----------------------------------------------------------------------
    // Helpers HTTP
    // -----------------------------------------------------------------------

    /** GET sin header Range (para playlists y segmentos individuales). */
    private Response get(String url, String referer) throws Exception {
        // Passing 0 means the three-argument overload adds no Range header.
        return get(url, referer, 0L);
    }

    /**
     * GET con soporte de reanudación.
     * @param bytesDesde Si > 0, agrega header Range: bytes=N- para continuar descarga.
     */
    private Response get(String url, String referer, long bytesDesde) throws Exception {
        // Every request carries a fixed desktop browser User-Agent string.
        Request.Builder rb = new Request.Builder().url(url)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                        "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        if (referer != null && !referer.isEmpty()) {
            rb.addHeader("Referer", referer);
            // Origin is the referer cut down to its scheme and host, with the path dropped by the
            // regex.
            rb.addHeader("Origin", referer.replaceAll("(https?://[^/]+).*", "$1"));
        }
        if (bytesDesde > 0) {
            // An open-ended range asks for everything from byte N to the end of the resource.
            rb.addHeader("Range", "bytes=" + bytesDesde + "-");
        }
        // The caller owns the returned Response and must close it. Every caller here closes it
        // with try-with-resources.
        return client.newCall(rb.build()).execute();
    }

    /** Descarga un segmento con reintentos (SEG_REINTENTOS veces). */
    private boolean descargarSegmento(String url, String referer, FileOutputStream fos) {
        // Returns true after the first attempt that streams a whole body. Returns false when all
        // attempts fail or the wait between attempts is interrupted.
        for (int intento = 1; intento <= SEG_REINTENTOS; intento++) {
            // Remains -1 until body bytes begin, so the truncate below only runs when this attempt
            // actually wrote something.
            long inicio = -1L;
            try (Response resp = get(url, referer)) {
                if (!resp.isSuccessful()) {
                    Log.w(TAG, "HTTP " + resp.code() + " en segmento, intento " + intento);
                } else {
                    ResponseBody body = resp.body();
                    if (body != null) {
                        inicio = fos.getChannel().position();
                        try (InputStream is = body.byteStream()) {
                            byte[] buf = new byte[BUF_SIZE];
                            int n;
                            while ((n = is.read(buf)) != -1) {
                                fos.write(buf, 0, n);
                            }
                        }
                        // A 2xx response with no body is not a success. It counts as a failed
                        // attempt and is retried.
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Segmento intento " + intento + ": " + e.getMessage());
                // Descarta los bytes parciales de este intento antes de reintentar
                if (inicio >= 0) {
                    try {
                        // Cutting the file back to where this segment began keeps earlier segments
                        // whole, so a retry does not leave a half segment in front of the full
                        // one.
                        fos.getChannel().truncate(inicio);
                    } catch (Exception te) {
                        Log.w(TAG, "No se pudo truncar segmento parcial: " + te.getMessage());
                    }
                }
            }
            // Espera antes de reintentar con backoff lineal
            if (intento < SEG_REINTENTOS && !isStopped()) {
                try {
                    // The blocking wait uses a latch released by the single-thread scheduler. An
                    // interrupt during the wait gives up on the segment and restores the interrupt
                    // flag.
                    java.util.concurrent.CountDownLatch latch =
                            new java.util.concurrent.CountDownLatch(1);
                    retryScheduler.schedule(latch::countDown,
                            intento * 1500L, java.util.concurrent.TimeUnit.MILLISECONDS);
                    latch.await();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // Helpers de playlist M3U8
    // -----------------------------------------------------------------------

    private boolean esHls(String url) {
        // The check ignores case, and ".m3u" as a substring also catches ".m3u8" anywhere in the
        // URL, including the query string.
        String lower = url.toLowerCase();
        if (lower.contains(".m3u8") || lower.contains(".m3u")) return true;
        int q = lower.indexOf('?');
        // Without such an extension, only the last path part before any query is checked, against
        // the names "master.txt" or "index.txt...".
        String sinQuery = q != -1 ? lower.substring(0, q) : lower;
        int lastSlash = sinQuery.lastIndexOf('/');
        String filename = lastSlash != -1 ? sinQuery.substring(lastSlash + 1) : sinQuery;
        return filename.equals("master.txt") || filename.startsWith("index.txt");
    }

    /**
     * A playlist that already contains #EXTINF entries is a media playlist and is used as it is.
     * Otherwise it is treated as a master playlist.
     */
    private String resolverVariantPlaylist(String m3u8Url, String referer) throws Exception {
        String contenido = fetchTexto(m3u8Url, referer);
        if (contenido == null) return null;

        if (contenido.contains("#EXTINF")) return m3u8Url;

        String mejor = null;
        long mejorBW = -1;
        String[] lineas = contenido.split("\n");
        for (int i = 0; i < lineas.length; i++) {
            String linea = lineas[i].trim();
            if (linea.startsWith("#EXT-X-STREAM-INF")) {
                long bw = parseBandwidth(linea);
                // Each #EXT-X-STREAM-INF tag is paired with the next line that is neither empty
                // nor a comment. Because the comparison is strict, the first variant wins a
                // bandwidth tie.
                for (int j = i + 1; j < lineas.length; j++) {
                    String next = lineas[j].trim();
                    if (!next.isEmpty() && !next.startsWith("#")) {
                        if (bw > mejorBW) { mejorBW = bw; mejor = resolverUrl(m3u8Url, next); }
                        break;
                    }
                }
            }
        }
        // When no stream tag was found, the last non-comment line is used, since each match
        // overwrites the one before. With no such line the result is null.
        if (mejor == null) {
            for (String l : lineas) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) mejor = resolverUrl(m3u8Url, l);
            }
        }
        return mejor;
    }

    /**
     * Every line that is neither empty nor a comment is taken as a segment URI, in playlist order.
     * A failed fetch gives an empty list, which the caller treats as a failure.
     */
    private List<String> obtenerSegmentos(String playlistUrl, String referer) throws Exception {
        List<String> segmentos = new ArrayList<>();
        String contenido = fetchTexto(playlistUrl, referer);
        if (contenido == null) return segmentos;

        for (String linea : contenido.split("\n")) {
            linea = linea.trim();
            if (!linea.isEmpty() && !linea.startsWith("#")) {
                segmentos.add(resolverUrl(playlistUrl, linea));
            }
        }
        return segmentos;
    }

    /**
     * Returns null on a non-2xx status or a missing body. Lines are joined with '\n', and readLine
     * has already dropped any '\r', so callers can split on '\n'.
     */
    private String fetchTexto(String url, String referer) throws Exception {
        try (Response resp = get(url, referer)) {
            if (!resp.isSuccessful()) return null;
            ResponseBody body = resp.body();
            if (body == null) return null;
            try (java.io.BufferedReader br = new java.io.BufferedReader(
                    new InputStreamReader(body.byteStream()))) {
                StringBuilder sb = new StringBuilder();
                String l;
                while ((l = br.readLine()) != null) sb.append(l).append('\n');
                return sb.toString();
            }
        }
    }

    /**
     * URI resolution handles "../" and root-relative paths. If the base cannot be parsed, the
     * fallback puts the relative part after the base URL's last '/'.
     */
    private String resolverUrl(String base, String relative) {
        if (relative.startsWith("http://") || relative.startsWith("https://")) return relative;
        try {
            return java.net.URI.create(base).resolve(relative).toString();
        } catch (Exception e) {
            int last = base.lastIndexOf('/');
            if (last >= 0) relative = base.substring(0, last + 1) + relative;
            return relative;
        }
    }

    /**
     * Reads the digits after "BANDWIDTH=" (10 characters) up to the next comma or the end of the
     * line. A missing or unparsable value counts as 0.
     */
    private long parseBandwidth(String linea) {
        try {
            int idx = linea.indexOf("BANDWIDTH=");
            if (idx < 0) return 0;
            String num = linea.substring(idx + 10);
            int c = num.indexOf(',');
            return Long.parseLong(c >= 0 ? num.substring(0, c) : num.trim());
        } catch (Exception e) { return 0; }
    }

    /**
     * The database write is not awaited. The WorkManager progress key has the same value as
     * KEY_PROGRESO.
     */
    private void reportarProgreso(int descargaId, int progreso, IAppDatabase db) {
        db.updateDescargaProgreso(descargaId, progreso);
        setProgressAsync(new Data.Builder().putInt("progreso", progreso).build());
    }

    /**
     * Characters that file systems commonly reject are replaced with '_', then outer spaces are
     * trimmed. For example, "A/B: C" becomes "A_B_ C".
     */
    private String sanitizarNombre(String titulo) {
        return titulo.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }
}
