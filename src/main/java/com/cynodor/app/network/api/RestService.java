/*
 * Implements IRestService as an asynchronous HTTP client for the app's v2 backend. Each public
 * method builds a URL from baseUrl, runs the blocking OkHttp call through executeWithRetry on the
 * cached thread pool, and maps the response body with Gson into DTOs that complete the returned
 * CompletableFuture. Calls that need authorization first run authenticate, which takes the server
 * time, reads an AES-GCM encrypted key from SharedPreferences through getSecureValue, and signs a
 * short-lived HS256 JWT into the shared authToken field; authHeader later attaches that token.
 * Every Date in a response passes through parseDate, which normalizes ISO-like strings before
 * parsing.
 */
package com.cynodor.app.network.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.dtos.AppUpdateManifestEntry;
import com.cynodor.app.dtos.DataInicioDto;
import com.cynodor.app.dtos.EstadoServicioDto;
import com.cynodor.app.dtos.FechaServidorDto;
import com.cynodor.app.dtos.FichaDto;
import com.cynodor.app.dtos.GenerosConsultaDto;
import com.cynodor.app.dtos.NotificacionAppDto;
import com.cynodor.app.dtos.NotificacionV2Dto;
import com.cynodor.app.dtos.ReenviarCodigoResponseDto;
import com.cynodor.app.dtos.ResponseUrlDto;
import com.cynodor.app.dtos.ResultadoConsultaDto;
import com.cynodor.app.dtos.ServidorOpcionalDto;
import com.cynodor.app.dtos.TemporadasDto;
import com.cynodor.app.dtos.UpdateVersionInfo;
import com.cynodor.app.dtos.UserLoginInfoDto;
import com.cynodor.app.dtos.VerificarCodigoResponseDto;
import com.cynodor.app.dtos.VideoData;

import io.jsonwebtoken.Jwts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ExceptionHandler;
import unnamed.VaultKeyManager;
import unnamed.Errors;

/**
 * One instance shares a single OkHttpClient, Gson and pair of executors across all calls.
 * authToken is the only mutable state: each authenticate call overwrites it, and authHeader reads
 * it right afterward on the same worker thread.
 */
public class RestService implements IRestService {

    private static final String TAG = "RestService";
    /**
     * Sent as the catalog value on the home and search endpoints.
     */
    private static final String CATALOGO = "Normal";
    private static final MediaType JSON_MEDIA = MediaType.get("application/json; charset=utf-8");
    /**
     * Counts the total number of attempts, including the first. A failing call therefore runs at
     * most three times.
     */
    private static final int MAX_RETRIES = 3;

    private final OkHttpClient client;
    private final Gson gson;
    private final String baseUrl;
    private final Context context;
    private final ExecutorService executor;
    /**
     * Only times the backoff waits in executeWithRetry. One thread is enough because each
     * scheduled task just counts down a latch.
     */
    private final ScheduledExecutorService retryScheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Stays null until authenticate succeeds, and while it is null authHeader sends no
     * Authorization header. If the TokenKey is missing, authenticate returns early and leaves any
     * earlier token in place.
     */
    private String authToken;

    public RestService(Context context, String baseUrl) {
        // Keeps the application context so this long-lived service does not hold an Activity. It
        // is used for SharedPreferences and the cache directory.
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        // The cached pool creates threads on demand. Each in-flight call, including its retry
        // waits, blocks one pool thread until it finishes.
        this.executor = Executors.newCachedThreadPool();
        // The method reference adapts parseDate to JsonDeserializer, so every Date field in any
        // DTO is parsed by it.
        JsonDeserializer<Date> dateAdapter = RestService::parseDate;

        this.gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateAdapter)
                .create();

        // retryOnConnectionFailure lets OkHttp retry some connection failures internally before an
        // IOException reaches executeWithRetry. The pool keeps up to five idle connections for 60
        // seconds.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                .build();
    }

    /**
     * Exists because Supplier cannot throw the checked IOException. Each execute must build a new
     * Call, since an OkHttp Call can only be executed once, and every caller's lambda does that.
     */
    @FunctionalInterface
    public interface RetryableCall {
        Response execute() throws IOException;
    }

    /**
     * Adds the bearer header only when a token exists and returns the same builder so it can be
     * chained before build().
     */
    private Request.Builder authHeader(Request.Builder b) {
        if (authToken != null) b.header("Authorization", "Bearer " + authToken);
        return b;
    }

    /**
     * Gets the server time, falling back to device time on any HTTP or I/O failure. It then
     * decrypts TokenKey and signs a JWT that expires two minutes later. Exceptions from
     * getSecureValue or from signing propagate to the caller.
     */
    private void authenticate() throws Exception {
        // Device time is the default and is replaced only when the server returns a parseable
        // date.
        Date serverTime = new Date();
        Request timeRequest = new Request.Builder()
                .url(baseUrl + "/v2/auth/server-time")
                .get()
                .build();
        // try-with-resources closes the response on every path. An IOException here is only
        // logged, so authentication continues with local time.
        try (Response timeResponse = client.newCall(timeRequest).execute()) {
            if (timeResponse.isSuccessful() && timeResponse.body() != null) {
                String body = timeResponse.body().string();
                Log.d(TAG, "ServerTime response: " + body);
                FechaServidorDto dto = gson.fromJson(body, FechaServidorDto.class);
                if (dto != null && dto.getFechaHora() != null) {
                    serverTime = dto.getFechaHora();
                }
            } else {
                String errBody = "";
                // Reading the error body is best effort, and any failure leaves it empty so that
                // only the log line is affected.
                try { if (timeResponse.body() != null) errBody = timeResponse.body().string(); } catch (Exception ignored) {}
                Log.w(TAG, "ServerTime HTTP " + timeResponse.code() + " — body: [" + errBody + "] — usando hora local");
            }
        } catch (IOException e) {
            Log.w(TAG, "ServerTime no disponible (" + e.getMessage() + ") — usando hora local");
        }

        // Errors.e is called and the method returns normally. The future from autenticar still
        // completes, and later requests go out with the previous token or none.
        String tokenKey = getSecureValue("TokenKey");
        if (tokenKey == null || tokenKey.isEmpty()) {
            Errors.e("TokenKey no encontrado en almacenamiento seguro");
            return;
        }

        // Basing expiry on server time keeps it valid even when the device clock is skewed. For
        // example, a server time of 10:00:00 gives an expiry of 10:02:00.
        Date expiresDate = new Date(serverTime.getTime() + 2 * 60 * 1000);
        // The key is the UTF-8 bytes of the stored string. jjwt rejects HS256 keys shorter than
        // 256 bits, so the string needs at least 32 bytes, or signWith throws and the exception
        // reaches the caller.
        SecretKeySpec signingKey = new SecretKeySpec(tokenKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");

        // The token carries only a role claim and an expiry, with no subject or issued-at claim.
        this.authToken = Jwts.builder()
                .claim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role", "Usuario")
                .expiration(expiresDate)
                .signWith(signingKey, Jwts.SIG.HS256)
                .compact();

        Log.d(TAG, "Token JWT generado, expira: " + expiresDate);
    }

    /**
     * The stored value is Base64 of a 12-byte IV followed by the ciphertext with its 128-bit GCM
     * tag. Any decoding or decryption failure wipes the entire preferences file and the keystore
     * alias, then returns null. One bad entry therefore loses every stored value.
     */
    private String getSecureValue(String key) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("cynodor_vault", Context.MODE_PRIVATE);
        String base64 = prefs.getString(key, null);
        // A missing entry returns null without touching the vault.
        if (base64 == null) return null;
        try {
            byte[] combined = android.util.Base64.decode(base64, android.util.Base64.NO_WRAP);
            // If the decoded data is shorter than 12 bytes, copyOf pads it and copyOfRange then
            // throws IllegalArgumentException. The catch below handles that exception.
            byte[] iv = Arrays.copyOf(combined, 12);
            byte[] ciphered = Arrays.copyOfRange(combined, 12, combined.length);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // doFinal checks the GCM tag, so a wrong key or altered data throws
            // AEADBadTagException rather than returning garbage.
            cipher.init(Cipher.DECRYPT_MODE, VaultKeyManager.getOrCreateKey(), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(ciphered), StandardCharsets.UTF_8);
        } catch (Exception e) {
            android.util.Log.w("SecureStorage", "Dato corrupto para '" + key + "', limpiando vault: " + e.getClass().getSimpleName());
            // clear removes every key in the file, not only the one requested, and apply writes
            // the change asynchronously.
            prefs.edit().clear().apply();
            try {
                // Any keystore error while deleting the alias is ignored, so the method still
                // returns null.
                java.security.KeyStore ks = java.security.KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                if (ks.containsAlias("cynodor_vault_key")) ks.deleteEntry("cynodor_vault_key");
            } catch (Exception ignored) {}
            return null;
        }
    }

    /**
     * Retries only when the call throws an IOException. HTTP error responses are returned to the
     * caller unchanged. Attempt 1 failing retries immediately, attempt 2 failing waits one second,
     * and attempt 3 failing rethrows, so the worst case is three calls and one second of waiting.
     */
    private Response executeWithRetry(RetryableCall call) throws Exception {
        IOException lastException = null;
        for (int attempt = 1; attempt <= MAX_RETRIES; attempt++) {
            try {
                return call.execute();
            } catch (IOException e) {
                lastException = e;
                // Skips the wait after the last attempt so the failure is reported at once.
                if (attempt == MAX_RETRIES) break;

                // Attempt 1 gives 0 ms and attempt 2 gives (2-1)*1000 = 1000 ms. Attempt 3 never
                // reaches this line because of the break above.
                long delayMs = (attempt == 1) ? 0 : (long) (attempt - 1) * 1000;

                if (delayMs > 0) {
                    Log.d(TAG, "Reintentando en " + (delayMs / 1000) + "s (Intento: " + attempt + ")");
                    // Blocks this worker thread until the scheduler counts the latch down. An
                    // interrupt makes await throw InterruptedException, which escapes as the
                    // method's Exception.
                    CountDownLatch latch = new CountDownLatch(1);
                    retryScheduler.schedule(latch::countDown, delayMs, TimeUnit.MILLISECONDS);
                    latch.await();
                } else {
                    Log.d(TAG, "Reintentando inmediatamente (Intento: " + attempt + ")");
                }
            }
        }
        // Never null here, because the loop only ends through the break, which runs after an
        // IOException is stored.
        throw lastException;
    }

    /**
     * Returns the last token minted by authenticate, or null if none was minted yet.
     */
    public String getAuthToken() {
        return authToken;
    }

    @Override
    public CompletableFuture<Void> autenticar() {
        return CompletableFuture.runAsync(() -> {
            try {
                authenticate();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<DataInicioDto> obtenerDataInicio() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, ">>> Call: obtenerDataInicio");
                String url = baseUrl + "/v2/movies/home?catalog=" + CATALOGO;
                Log.d(TAG, "URL: " + url);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(emptyBody()).build()).execute());
                try (response) {
                    int code = response.code();
                    // string() consumes the body, so it is read once into bodyStr and reused for
                    // both logging and parsing.
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (code >= 400) Log.e(TAG, "HTTP ERROR " + code + " | POST | " + url + " | Body: " + bodyStr);
                    if (response.isSuccessful() && bodyStr != null)
                        return gson.fromJson(bodyStr, DataInicioDto.class);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                // Wrapping in RuntimeException makes the future complete exceptionally. The same
                // pattern is used in nearly every method below.
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<FichaDto[]> obtenerPeliculasPorUserGuid(String userGuid) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: obtenerPeliculasPorUserGuid");
                String url = baseUrl + "/v2/users/movies?userguid=" + userGuid;
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(emptyBody()).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), FichaDto[].class);
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<EstadoServicioDto> obtenerEstadoServicioV2(int clienteId, @Nullable UUID userGuid) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, ">>> Call: obtenerEstadoServicioV2");
                String url = baseUrl + "/v2/system/status?id=" + clienteId;
                if (userGuid != null) url = url + "&userguid=" + userGuid;
                Log.d(TAG, "URL: " + url);
                // The lambda needs an effectively final variable, and url is reassigned above, so
                // it captures this copy.
                String requestUrl = url;
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(requestUrl).get().build()).execute());
                try (response) {
                    int code = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "HTTP ERROR " + code + " | GET | " + url + " | Body: " + bodyStr);
                        // Thrown inside the outer try, so it is caught and wrapped once more
                        // before it fails the future.
                        throw new RuntimeException("HTTP " + code);
                    }
                    return bodyStr != null ? gson.fromJson(bodyStr, EstadoServicioDto.class) : null;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<FichaDto> obtenerFichaPeliculaPorGuid(String peliculaxserieidguid) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                authenticate();
                Log.d(TAG, "Call: obtenerFichaPeliculaPorGuid");
                String url = baseUrl + "/v2/movies/resolve?id=" + peliculaxserieidguid;
                Response response = executeWithRetry(() -> client.newCall(
                        authHeader(new Request.Builder().url(url).post(emptyBody())).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), FichaDto.class);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<FichaDto[]> obtenerFichasPorIds(long[] ids) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                authenticate();
                Log.d(TAG, "Call: obtenerFichasPorIds");
                String url = baseUrl + "/v2/movies/batch";
                Response response = executeWithRetry(() -> client.newCall(
                        authHeader(new Request.Builder().url(url).post(jsonBody(ids))).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), FichaDto[].class);
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<ResultadoConsultaDto> obtenerPeliculasConsultaV2(
            int[] generoIds, int pageIndex, int pageSize,
            String search, boolean orderByYear, boolean includeAll) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                authenticate();
                Log.d(TAG, ">>> Call: obtenerPeliculasConsultaV2");

                // orderByYear chooses sorting by release date; otherwise results are sorted by
                // registration date.
                String orden = orderByYear ? "PorFechaEstreno" : "PorFechaRegistro";
                // URLEncoder uses form encoding, where a space becomes '+', so the replace turns
                // "star wars" into "star%20wars". A literal '+' is first encoded as %2B and is
                // left alone. A null search throws and fails the future.
                String url = baseUrl + "/v2/movies/search"
                        + "?pageindex=" + pageIndex
                        + "&pagesize=" + pageSize
                        + "&criterio=" + URLEncoder.encode(search, "UTF-8").replace("+", "%20")
                        + "&orden=" + orden
                        + "&catalogo=" + CATALOGO;

                // Built once outside the lambda, so every retry sends the same body.
                RequestBody body = jsonBody(generoIds);

                Log.d(TAG, "URL: " + url);
                Log.d(TAG, "Body: " + gson.toJson(generoIds));

                Response response = executeWithRetry(() -> client.newCall(
                        authHeader(new Request.Builder().url(url).post(body)).build()).execute());
                try (response) {
                    int code = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (code >= 400) Log.e(TAG, "HTTP ERROR " + code + " | POST | " + url + " | Body: " + bodyStr);
                    if (response.isSuccessful() && bodyStr != null)
                        return gson.fromJson(bodyStr, ResultadoConsultaDto.class);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<ServidorOpcionalDto[]> obtenerServidoresOpcionales(UUID peliculaId, int temporada, int capitulo) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                authenticate();
                Log.d(TAG, "Call: obtenerServidoresOpcionales");
                String url = baseUrl + "/v2/movies/servers"
                        + "?idpeliculaserie=" + peliculaId
                        + "&temporada=" + temporada
                        + "&capitulo=" + capitulo;
                Log.d(TAG, "URL servidores: " + url);
                // Logs only whether a token exists, never the token itself.
                Log.d(TAG, "Token JWT: " + (authToken != null ? "presente" : "null"));
                Response response = executeWithRetry(() -> client.newCall(
                        authHeader(new Request.Builder().url(url).get()).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        Log.d(TAG, "Response obtenerServidoresOpcionales: " + body);
                        return gson.fromJson(body, ServidorOpcionalDto[].class);
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<ReenviarCodigoResponseDto> solicitarCodigo(String email) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: solicitarCodigo");
                String url = baseUrl + "/v2/auth/solicitar-codigo";
                JsonObject body = new JsonObject();
                body.addProperty("email", email);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(jsonBody(body)).build()).execute());
                try (response) {
                    int code = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (response.isSuccessful()) {
                        ReenviarCodigoResponseDto dto = new ReenviarCodigoResponseDto();
                        dto.setSuccess(true);
                        return dto;
                    }
                    if (code == 429 && bodyStr != null) {
                        ReenviarCodigoResponseDto dto = gson.fromJson(bodyStr, ReenviarCodigoResponseDto.class);
                        if (dto != null) return dto;
                    }
                    Log.e(TAG, "HTTP ERROR " + code + " en solicitarCodigo");
                    ReenviarCodigoResponseDto dto = new ReenviarCodigoResponseDto();
                    dto.setSuccess(false);
                    return dto;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<VerificarCodigoResponseDto> verificarCodigo(String email, String code) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: verificarCodigo");
                String url = baseUrl + "/v2/auth/verificar-codigo";
                JsonObject body = new JsonObject();
                body.addProperty("email", email);
                body.addProperty("codigo", code);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(jsonBody(body)).build()).execute());
                try (response) {
                    int httpCode = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (httpCode >= 400) Log.e(TAG, "HTTP ERROR " + httpCode + " en verificarCodigo | " + bodyStr);
                    if (response.isSuccessful() && bodyStr != null)
                        return gson.fromJson(bodyStr, VerificarCodigoResponseDto.class);
                    return new VerificarCodigoResponseDto();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> registrarVisita(UUID peliculaId) {
        return CompletableFuture.runAsync(() -> {
            try {
                Log.d(TAG, "Call: registrarVisita");
                JsonObject body = new JsonObject();
                body.addProperty("peliculaId", peliculaId.toString());
                String url = baseUrl + "/v2/movies/visit";
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(jsonBody(body)).build()).execute());
                try (response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "Visita registrada correctamente: " + response.code());
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<Void> updateUserGallery(AccionGalleryDto dto) {
        return CompletableFuture.runAsync(() -> {
            try {
                Log.d(TAG, "Call: updateUserGallery");
                String url = baseUrl + "/v2/users/gallery";
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(jsonBody(dto)).build()).execute());
                try (response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "Éxito HTTP: " + response.code());
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error en updateUserGallery (ignorado): " + e.getMessage());
            }
        }, executor);
    }

    @Override
    public CompletableFuture<NotificacionV2Dto[]> obtenerNotificacionesV2(String topics, String since) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "======= obtenerNotificacionesV2 =======");
                String url = baseUrl + "/v2/notifications"
                        + "?topics=" + URLEncoder.encode(topics, "UTF-8")
                        + "&since=" + URLEncoder.encode(since, "UTF-8");
                Log.d(TAG, "URL: " + url);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).get().build()).execute());
                try (response) {
                    int code = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    Log.d(TAG, "HTTP " + code + " | body: " + bodyStr);
                    if (code >= 400) {
                        Log.e(TAG, "HTTP ERROR " + code + " | GET | " + url + " | Body: " + bodyStr);
                        return new NotificacionV2Dto[0];
                    }
                    // Also covers codes below 400 that are outside the 2xx range, such as 304,
                    // which the check above does not catch.
                    if (!response.isSuccessful() || bodyStr == null) {
                        return new NotificacionV2Dto[0];
                    }
                    try {
                        NotificacionV2Dto[] res = gson.fromJson(bodyStr, NotificacionV2Dto[].class);
                        Log.d(TAG, "Notificaciones parseadas: " + (res != null ? res.length : "null"));
                        return res != null ? res : new NotificacionV2Dto[0];
                    } catch (Exception parseEx) {
                        Log.e(TAG, "ERROR parseando JSON: " + parseEx.getMessage() + " | JSON: " + bodyStr, parseEx);
                        return new NotificacionV2Dto[0];
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error en obtenerNotificacionesV2: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<AppUpdateManifestEntry[]> getUpdatesManifest() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: getUpdatesManifest");
                String url = baseUrl + "/v2/updates/manifest";
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).get().build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), AppUpdateManifestEntry[].class);
                    }
                    Log.d(TAG, "Error HTTP: " + response.code());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<File> downloadUpdate(String packageName) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: downloadUpdate");
                String url = baseUrl + "/v2/updates/{packageName}/download"
                        .replace("{packageName}", packageName);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).get().build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        String nombreApk = packageName + ".apk";
                        File destino = new File(context.getCacheDir(), nombreApk);
                        // Streams the body to disk in 4 KB chunks instead of loading the whole APK
                        // into memory. Both streams close even if a write fails.
                        try (InputStream in = response.body().byteStream();
                             FileOutputStream out = new FileOutputStream(destino)) {
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            while ((bytesRead = in.read(buffer)) != -1) {
                                out.write(buffer, 0, bytesRead);
                            }
                            out.flush();
                        }
                        Log.d(TAG, "APK descargado: " + destino.getAbsolutePath());
                        return destino;
                    }
                    Log.d(TAG, "Error HTTP: " + response.code());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<UpdateVersionInfo> checkForUpdates(String packageName) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, ">>> Call: checkForUpdates");
                Log.d(TAG, "packageName recibido: " + packageName);
                String url = baseUrl + "/v2/updates/check?packageName=" + packageName;
                Log.d(TAG, "URL final: " + url);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).get().build()).execute());
                try (response) {
                    int code = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (code >= 400) {
                        Log.e(TAG, "======================================");
                        Log.e(TAG, "HTTP ERROR " + code + " EN checkForUpdates");
                        Log.e(TAG, "URL: " + url);
                        Log.e(TAG, "Response Body: " + bodyStr);
                        Log.e(TAG, "======================================");
                    }
                    if (response.isSuccessful() && bodyStr != null) {
                        return gson.fromJson(bodyStr, UpdateVersionInfo.class);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<NotificacionAppDto[]> obtenerNotificacionesSistema() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: obtenerNotificacionesSistema");
                String url = baseUrl + "/v2/notifications/global";
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).get().build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), NotificacionAppDto[].class);
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<GenerosConsultaDto[]> obtenerGenerosConsulta() {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: obtenerGenerosConsulta");
                String url = baseUrl + "/v2/genres";
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).get().build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), GenerosConsultaDto[].class);
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<TemporadasDto[]> obtenerContenidoPorSerie(String peliculaid) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                authenticate();
                Log.d(TAG, "Call: obtenerContenidoPorSerie");
                String url = baseUrl + "/v2/series/content?serieid=" + peliculaid;
                Response response = executeWithRetry(() -> client.newCall(
                        authHeader(new Request.Builder().url(url).get()).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), TemporadasDto[].class);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<VideoData> obtenerUrlVideoPorPeliculaId(UUID id) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                authenticate();
                Log.d(TAG, "Call: obtenerUrlVideoPorPeliculaId");
                String url = baseUrl + "/v2/movies/video";
                RequestBody body = jsonBody(id);
                Response response = executeWithRetry(() -> client.newCall(
                        authHeader(new Request.Builder().url(url).post(body)).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ResponseUrlDto responseUrl = gson.fromJson(response.body().string(), ResponseUrlDto.class);
                        return responseUrl != null ? VideoData.obtenerCodigoEmbebido(responseUrl.getUriVideo()) : null;
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    @Override
    public CompletableFuture<ReenviarCodigoResponseDto> reenviarCodigo(String email) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: reenviarCodigo");
                String url = baseUrl + "/v2/auth/reenviar-codigo";
                JsonObject requestObj = new JsonObject();
                requestObj.addProperty("email", email);
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(jsonBody(requestObj)).build()).execute());
                try (response) {
                    int code = response.code();
                    String bodyStr = response.body() != null ? response.body().string() : null;
                    if (response.isSuccessful() && bodyStr != null)
                        return gson.fromJson(bodyStr, ReenviarCodigoResponseDto.class);
                    if (code == 429 && bodyStr != null) {
                        ReenviarCodigoResponseDto dto = gson.fromJson(bodyStr, ReenviarCodigoResponseDto.class);
                        if (dto != null) return dto;
                    }
                    ReenviarCodigoResponseDto fallback = new ReenviarCodigoResponseDto();
                    fallback.setSuccess(false);
                    return fallback;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
        }, executor);
    }

    @Override
    public CompletableFuture<String> autenticarNuevoUsuario(UserLoginInfoDto user) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Log.d(TAG, "Call: autenticarNuevoUsuario");
                String url = baseUrl + "/v2/auth/register";
                Response response = executeWithRetry(() -> client.newCall(
                        new Request.Builder().url(url).post(jsonBody(user)).build()).execute());
                try (response) {
                    if (response.isSuccessful() && response.body() != null) {
                        return gson.fromJson(response.body().string(), String.class);
                    } else {
                        Log.d(TAG, "Error HTTP: " + response.code());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                throw new RuntimeException(e);
            }
            return null;
        }, executor);
    }

    private RequestBody jsonBody(Object obj) {
        // The media type includes charset utf-8 to match the UTF-8 bytes that OkHttp writes for
        // the string.
        return RequestBody.create(gson.toJson(obj), JSON_MEDIA);
    }

    private static RequestBody emptyBody() {
        // OkHttp rejects POST without a body, so endpoints that take no payload send this
        // zero-length body with no content type.
        return RequestBody.create("", null);
    }

    /**
     * Normalizes the string to match one of two strict patterns. The fraction is cut to three
     * digits, so ".1234567" becomes ".123". A colon offset loses its colon, so "+02:00" becomes
     * "+0200". A trailing Z becomes "+0000", and a missing zone is assumed to be UTC. It returns
     * null when neither pattern fits.
     */
    private static Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String s = json.getAsString();

        // Limpieza de la cadena con regex
        // 1. Recortamos los decimales de los segundos a como máximo tres dígitos (milisegundos)
        s = s.replaceAll("(\\.[0-9]{1,3})[0-9]*", "$1");

        // 2. Si el offset viene con dos puntos, se los quitamos
        s = s.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");

        // 3. Si la cadena termina en 'Z' (UTC literal), la reemplazamos por +0000 (sin puntos)
        s = s.replaceAll("Z$", "+0000");

        // 4. Si la fecha viene sin zona horaria, se asume UTC.
        if (!s.matches(".*[+-]\\d{4}$")) {
            // Without this suffix, the pattern's Z field would have no offset to read and the
            // parse would fail.
            s += "+0000";
        }

        // A string with no fractional seconds fails the first pattern and is parsed by the second.
        String[] formats = {
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", // Con milisegundos
                "yyyy-MM-dd'T'HH:mm:ssZ"      // Sin milisegundos
        };

        for (String format : formats) {
            try {
                // A new SimpleDateFormat is made on every attempt because the class is not
                // thread-safe and responses are parsed on several pool threads at once.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                sdf.setLenient(false); // No permite corrimiento matemático de fechas
                return sdf.parse(s);
            } catch (Exception e) {
                // Sigue al siguiente formato
            }
        }

        // Si ningún formato sirve, se devuelve nulo avisando por logcat.
        Log.w(TAG, "No se pudo parsear la fecha: " + json.getAsString());
        // Returning null leaves the DTO's Date field null. authenticate, for example, checks for
        // that and keeps local time.
        return null;
    }

}
