// Test/dev replacement of the app's backend: the REST API (/v2/...), the SignalR hub, the classics archive and the
// media, served on loopback and computed from stubs/backend/data.json. Start: see main() and stubs/backend/README.md.
package com.cynodor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.*;
import java.util.stream.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    static final String ROLE_CLAIM = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
    static final String HUB_PATH = "/hubs/notificaciones";
    static final String JSON = "application/json; charset=utf-8";
    static final long SKEW_SECONDS = 30;
    static final int ROW_SIZE = 10;
    static final int CLASSIC_BEFORE_YEAR = 1970;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final String[] HOME_GENRE_ROWS = {"accion", "animacion", "cienciaFiccion", "comedia", "drama", "terror",
            "documental", "guerra", "romance"};

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataDir;
    private final String tokenKey;
    private final ServerSocket serverSocket;
    private final String baseUrl;
    private final SignalRHub hub = new SignalRHub(15);
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private final List<JsonObject> titles = new ArrayList<>();
    private final List<JsonObject> genres = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> classics = new ArrayList<>();
    private final List<JsonObject> notifications = new CopyOnWriteArrayList<>();
    private final JsonObject status, update, limits;

    // Login codes and users: e-mail -> code / issue time / guid; counters keyed "email|yyyy-MM-dd".
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Instant> codeIssued = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> requestsPerDay = new HashMap<>();
    private final Map<String, Integer> resendsPerDay = new HashMap<>();
    private final Map<String, Set<Long>> galleries = new HashMap<>();

    private BackendServer(int port, Path dataDir, Path settingsXml) throws IOException {
        this.dataDir = dataDir.toAbsolutePath();
        Map<String, String> settings = readSettings(settingsXml);
        this.tokenKey = settings.get("token_key");
        JsonObject data = JsonParser.parseString(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
        data.getAsJsonArray("titles").forEach(e -> titles.add(e.getAsJsonObject()));
        data.getAsJsonArray("genres").forEach(e -> genres.add(e.getAsJsonObject()));
        data.getAsJsonArray("notices").forEach(e -> notices.add(e.getAsJsonObject()));
        data.getAsJsonArray("classics").forEach(e -> classics.add(e.getAsJsonObject()));
        data.getAsJsonArray("notifications").forEach(e -> notifications.add(e.getAsJsonObject()));
        status = data.getAsJsonObject("status");
        update = data.getAsJsonObject("update");
        limits = data.getAsJsonObject("limits");
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        URI api = URI.create(settings.get("api_base_url"));
        this.baseUrl = api.getScheme() + "://" + api.getHost() + ":" + serverSocket.getLocalPort();
        Thread accept = new Thread(this::acceptLoop, "backend-accept");
        accept.setDaemon(true);
        accept.start();
    }

    // ───────────── Public API for tests and main ─────────────

    public static BackendServer start(int port, Path dataDir, Path settingsXml) throws IOException {
        return new BackendServer(port, dataDir, settingsXml);
    }

    public static void main(String[] args) throws Exception {
        Path settings = Paths.get("src/main/res/values/settings.xml");
        int port = URI.create(readSettings(settings).get("api_base_url")).getPort();
        BackendServer server = start(port, Paths.get("stubs/backend"), settings);
        System.out.println("Cynodor test backend on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public void stop() {
        try { serverSocket.close(); } catch (IOException ignored) { }
        for (Socket s : sockets) { try { s.close(); } catch (IOException ignored) { } }
        hub.stop();
    }

    public String baseUrl() { return baseUrl; }

    public int port() { return serverSocket.getLocalPort(); }

    /** The last login code "e-mailed" to this address (kept even after it was used), or null. */
    public synchronized String lastCodeFor(String email) { return lastCodes.get(normEmail(email)); }

    /** The guid verificar-codigo returns for this e-mail: stable per e-mail. */
    public String userGuidFor(String email) {
        return UUID.nameUUIDFromBytes(("cynodor:" + normEmail(email)).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public synchronized Set<Long> galleryOf(String userGuid) {
        return new LinkedHashSet<>(galleries.getOrDefault(userGuid.toLowerCase(Locale.ROOT), Collections.emptySet()));
    }

    /** Stores a notification (returned by /v2/notifications) and pushes it over the hub; returns its id. */
    public String addNotification(String title, String message, String imageUrl, String... topics) {
        JsonObject n = new JsonObject();
        n.addProperty("id", UUID.randomUUID().toString());
        n.addProperty("title", title);
        n.addProperty("message", message);
        if (imageUrl != null) n.addProperty("imageUrl", imageUrl);
        n.addProperty("createdAt", ISO.format(Instant.now()));
        JsonArray t = new JsonArray();
        for (String topic : topics) t.add(topic);
        n.add("topics", t);
        notifications.add(n);
        hub.publish(notificationOut(n));
        return n.get("id").getAsString();
    }

    /** Connections subscribed to a topic on the hub (tests wait for this after SubscribeToTopic). */
    public int hubSubscribers(String topic) { return hub.subscribers(topic); }

    /** Changes one key of what /v2/system/status answers, e.g. setStatus("estado", "BloqueoRegional"). */
    public synchronized void setStatus(String key, Object value) { status.add(key, gson.toJsonTree(value)); }

    /** Changes one key of the update entry, e.g. setUpdate("versionCode", 1). */
    public synchronized void setUpdate(String key, Object value) { update.add(key, gson.toJsonTree(value)); }

    /** An HS256 token signed with the settings' token_key, as RestService builds it (for tests of 401). */
    public String makeToken(long expEpochSeconds, String role) {
        JsonObject claims = new JsonObject();
        claims.addProperty(ROLE_CLAIM, role);
        claims.addProperty("exp", expEpochSeconds);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64.encodeToString(hmac(signed));
    }

    // ───────────── Connections ─────────────

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                sockets.add(s);
                Thread t = new Thread(() -> serve(s), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (Http.Req r; (r = Http.read(in, s)) != null; ) {
                if (r.path.equals(HUB_PATH) && "websocket".equalsIgnoreCase(r.header("upgrade"))) {
                    hub.connect(r, s, in, out);
                    return;
                }
                Http.Res res;
                try {
                    res = route(r);
                } catch (Exception e) {
                    res = error(400, e.getClass().getSimpleName() + ": " + e.getMessage());
                }
                Http.write(out, res, r.method.equals("HEAD"));
                if ("close".equalsIgnoreCase(r.header("connection"))) return;
            }
        } catch (Exception ignored) {
            // Closed or timed out connection.
        } finally {
            sockets.remove(s);
        }
    }

    private Http.Res route(Http.Req r) throws Exception {
        String p = r.path, m = r.method.equals("HEAD") ? "GET" : r.method;
        if (p.startsWith("/media/")) return m.equals("GET") ? media(p.substring(1), r.header("range")) : error(405, "Use GET");
        if (p.startsWith("/archive/embed/")) return classicEmbed(p.substring("/archive/embed/".length()));
        if (p.equals("/archive/search")) return classicSearch(r);
        if (p.equals(HUB_PATH + "/negotiate")) return m.equals("POST") ? hub.negotiate() : error(405, "Use POST");
        Matcher upd = Pattern.compile("/v2/updates/([^/]+)/(download|check)").matcher(p);
        if (upd.matches()) return upd.group(2).equals("download") ? updateDownload(upd.group(1), r) : updateCheck(upd.group(1), r);
        switch (m + " " + p) {
            case "GET /v2/auth/server-time": return json(obj("fechaHora", ISO.format(Instant.now())));
            case "POST /v2/auth/solicitar-codigo": return solicitarCodigo(r);
            case "POST /v2/auth/verificar-codigo": return verificarCodigo(r);
            case "POST /v2/auth/reenviar-codigo": return reenviarCodigo(r);
            case "POST /v2/movies/home": return home();
            case "GET /v2/genres": return genresList();
            case "GET /v2/system/status": return systemStatus(r);
            case "GET /v2/notifications": return notificationsSince(r);
            case "GET /v2/notifications/global": return globalNotices();
            case "GET /v2/updates/check": return updateCheck(r.q("packageName"), r);
            case "GET /v2/updates/manifest": return updateManifest();
            case "POST /v2/users/gallery": return gallery(r);
            case "POST /v2/users/movies": return userMovies(r);
            case "POST /v2/movies/visit": return visit(r);
            default: break;
        }
        switch (m + " " + p) {
            case "POST /v2/movies/search": case "POST /v2/movies/resolve": case "GET /v2/series/content":
            case "GET /v2/movies/servers": case "POST /v2/movies/video": case "POST /v2/movies/batch":
                if (!authorized(r)) return error(401, "Token ausente, inválido o vencido");
                break;
            default:
                return error(404, "No existe " + r.method + " " + p);
        }
        switch (p) {
            case "/v2/movies/search": return search(r);
            case "/v2/movies/resolve": return resolve(r.q("id"));
            case "/v2/series/content": return seriesContent(r.q("serieid"));
            case "/v2/movies/servers": return servers(r);
            case "/v2/movies/video": return video(r);
            default: return batch(r);
        }
    }

    // ───────────── Auth ─────────────

    private boolean authorized(Http.Req r) {
        String h = r.header("authorization");
        if (h == null || !h.startsWith("Bearer ")) return false;
        String[] parts = h.substring(7).trim().split("\\.", -1);
        if (parts.length != 3) return false;
        try {
            Base64.Decoder d = Base64.getUrlDecoder();
            JsonObject head = JsonParser.parseString(new String(d.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!head.has("alg") || !"HS256".equals(head.get("alg").getAsString())) return false;
            if (!MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), d.decode(parts[2]))) return false;
            JsonObject claims = JsonParser.parseString(new String(d.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!claims.has("exp") || Instant.now().getEpochSecond() > claims.get("exp").getAsLong() + SKEW_SECONDS) return false;
            return claims.has(ROLE_CLAIM) && "Usuario".equals(claims.get(ROLE_CLAIM).getAsString());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private byte[] hmac(String signed) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ───────────── Login by e-mail code ─────────────

    private synchronized Http.Res solicitarCodigo(Http.Req r) {
        String email = emailOf(r);
        if (email == null) return codeAnswer(400, false, "Correo no válido");
        String day = email + "|" + LocalDate.now(ZoneOffset.UTC);
        int used = requestsPerDay.getOrDefault(day, 0);
        if (used >= limit("codigosPorDia")) {
            return codeAnswer(429, true, "Has pedido demasiados códigos hoy. Intenta mañana.");
        }
        requestsPerDay.put(day, used + 1);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++) code.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(36)));
        codes.put(email, code.toString());
        lastCodes.put(email, code.toString());
        codeIssued.put(email, Instant.now());
        return codeAnswer(200, false, "Código enviado a " + email);
    }

    private synchronized Http.Res reenviarCodigo(Http.Req r) {
        String email = emailOf(r);
        if (email == null) return codeAnswer(400, false, "Correo no válido");
        if (!codes.containsKey(email)) return codeAnswer(400, false, "Primero solicita un código");
        String day = email + "|" + LocalDate.now(ZoneOffset.UTC);
        int used = resendsPerDay.getOrDefault(day, 0);
        if (used >= limit("reenviosPorDia")) {
            return codeAnswer(429, true, "Has alcanzado el límite de reenvíos por hoy.");
        }
        resendsPerDay.put(day, used + 1);
        codeIssued.put(email, Instant.now());
        return codeAnswer(200, false, "Código reenviado a " + email);
    }

    private synchronized Http.Res verificarCodigo(Http.Req r) {
        String email = emailOf(r);
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        String given = body.has("codigo") ? body.get("codigo").getAsString().trim().toUpperCase(Locale.ROOT) : "";
        String code = email == null ? null : codes.get(email);
        boolean fresh = code != null && codeIssued.get(email).plusSeconds(60L * limit("minutosCodigo")).isAfter(Instant.now());
        if (!fresh || !code.equals(given)) return codeAnswer(400, false, fresh ? "Código incorrecto" : "Código vencido o no solicitado");
        codes.remove(email);
        JsonObject o = obj("success", true);
        o.addProperty("guidUsuario", userGuidFor(email));
        return json(o);
    }

    private String emailOf(Http.Req r) {
        JsonElement e = JsonParser.parseString(r.bodyText());
        String email = e.isJsonObject() && e.getAsJsonObject().has("email") ? normEmail(e.getAsJsonObject().get("email").getAsString()) : "";
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? email : null;
    }

    private static String normEmail(String email) { return email.trim().toLowerCase(Locale.ROOT); }

    private int limit(String name) { return limits.get(name).getAsInt(); }

    private Http.Res codeAnswer(int code, boolean limitExcedido, String mensaje) {
        JsonObject o = obj("success", code == 200);
        o.addProperty("limitExcedido", limitExcedido);
        o.addProperty("mensaje", mensaje);
        return new Http.Res(code, JSON, gson.toJson(o));
    }

    // ───────────── Titles ─────────────

    private Http.Res home() {
        JsonObject o = new JsonObject();
        JsonArray destacados = new JsonArray();
        titles.stream().filter(t -> flag(t, "destacado")).forEach(t -> destacados.add(item(t)));
        o.add("destacados", destacados);
        o.add("recientes", row(sorted(titles, "registro").stream(), false));
        Comparator<JsonObject> byTop = Comparator.comparingInt(t -> t.get("top").getAsInt());
        o.add("pelisTop", row(titles.stream().filter(t -> t.has("top") && !flag(t, "serie")).sorted(byTop), true));
        o.add("seriesTop", row(titles.stream().filter(t -> t.has("top") && flag(t, "serie")).sorted(byTop), true));
        for (String key : HOME_GENRE_ROWS) {
            o.add(key, row(sorted(titles, "registro").stream().filter(t -> genreNames(t).stream()
                    .anyMatch(g -> fold(g).replaceAll("[^a-z0-9]", "").equals(key.toLowerCase(Locale.ROOT)))), false));
        }
        o.add("clasicos", row(titles.stream().filter(t -> date(t, "estreno").atZone(ZoneOffset.UTC).getYear() < CLASSIC_BEFORE_YEAR)
                .sorted(Comparator.comparing(t -> date(t, "estreno"))), false));
        o.add("mejoresPuntuados", row(titles.stream()
                .sorted(Comparator.comparingDouble((JsonObject t) -> t.get("calificacion").getAsDouble()).reversed()), false));
        List<JsonObject> shuffled = new ArrayList<>(titles);
        Collections.shuffle(shuffled, random);
        o.add("aleatorios", row(shuffled.stream(), false));
        return json(o);
    }

    private JsonArray row(Stream<JsonObject> items, boolean ranked) {
        JsonArray a = new JsonArray();
        items.limit(ROW_SIZE).forEach(t -> {
            JsonObject o = obj("guid", t.get("guid").getAsString());
            if (ranked) o.addProperty("topIndex", t.get("top").getAsLong());
            o.addProperty("urlFoto", abs(str(t, "poster")));
            a.add(o);
        });
        return a;
    }

    /** The shape shared by search items and home's destacados (Item and Destacado have the same keys). */
    private JsonObject item(JsonObject t) {
        JsonObject o = obj("guid", t.get("guid").getAsString());
        o.addProperty("peliculaId", t.get("id").getAsLong());
        o.addProperty("titulo", str(t, "titulo"));
        o.addProperty("urlFoto", abs(str(t, "poster")));
        o.addProperty("calificacion", t.get("calificacion").getAsDouble());
        o.addProperty("fechaEmision", ISO.format(date(t, "estreno")));
        o.addProperty("sinopsis", str(t, "sinopsis"));
        o.addProperty("libreDerechos", flag(t, "libreDerechos"));
        o.addProperty("scoreFilter", Math.round(t.get("calificacion").getAsDouble() * 10));
        return o;
    }

    private Http.Res search(Http.Req r) {
        int page = Math.max(1, intParam(r, "pageindex", 1));
        int size = intParam(r, "pagesize", 10);
        if (size <= 0) size = 10;
        String criterio = fold(r.q("criterio") == null ? "" : r.q("criterio")).trim();
        Set<Integer> wanted = new HashSet<>();
        if (r.body.length > 0) JsonParser.parseString(r.bodyText()).getAsJsonArray().forEach(e -> wanted.add(e.getAsInt()));
        String orderKey = "PorFechaRegistro".equals(r.q("orden")) ? "registro" : "estreno";
        List<JsonObject> found = sorted(titles, orderKey).stream()
                .filter(t -> criterio.isEmpty() || fold(str(t, "titulo") + " " + str(t, "otroTitulo")).contains(criterio))
                .filter(t -> wanted.isEmpty() || genreIds(t).stream().anyMatch(wanted::contains))
                .collect(Collectors.toList());
        JsonObject o = obj("pages", (found.size() + size - 1) / size);
        JsonArray items = new JsonArray();
        found.stream().skip((long) (page - 1) * size).limit(size).forEach(t -> items.add(item(t)));
        o.add("items", items);
        return json(o);
    }

    private Http.Res resolve(String guid) {
        JsonObject t = titleOrSeriesOf(guid);
        return t == null ? error(404, "Título no encontrado: " + guid) : json(ficha(t));
    }

    private JsonObject ficha(JsonObject t) {
        JsonObject o = obj("peliculaid", t.get("id").getAsLong());
        o.addProperty("guidpelicula", t.get("guid").getAsString());
        o.addProperty("titulooriginal", str(t, "titulo"));
        o.addProperty("otrotitulo", str(t, "otroTitulo"));
        o.addProperty("titulolatino", str(t, "titulo"));
        o.addProperty("sinopsis", str(t, "sinopsis"));
        o.addProperty("generos", String.join(", ", genreNames(t)));
        o.addProperty("fechaestreno", ISO.format(date(t, "estreno")));
        o.addProperty("fecharegistro", ISO.format(date(t, "registro")));
        o.addProperty("calificacion", t.get("calificacion").getAsDouble());
        o.addProperty("duracion", t.get("duracion").getAsLong());
        o.addProperty("pais", str(t, "pais"));
        if (t.has("top")) o.addProperty("top", "TOP " + t.get("top").getAsInt());
        boolean serie = flag(t, "serie");
        o.addProperty("esserie", serie);
        o.addProperty("esanime", false);
        o.addProperty("destacado", flag(t, "destacado"));
        o.addProperty("librederechos", flag(t, "libreDerechos"));
        o.addProperty("nopublico", false);
        o.addProperty("permitirsubscripcion", serie && status.get("permitirSubscripciones").getAsBoolean());
        o.addProperty("reportelinkcaido", false);
        o.addProperty("urlimagenportada", abs(str(t, "poster")));
        o.addProperty("urlimagendestacada", abs(str(t, "poster")));
        if (t.has("video")) o.addProperty("urlvideo", abs(str(t, "video")));
        return o;
    }

    private Http.Res seriesContent(String guid) {
        JsonObject t = titleOrSeriesOf(guid);
        if (t == null) return error(404, "Serie no encontrada: " + guid);
        JsonArray out = new JsonArray();
        if (!t.has("temporadas")) return json(out);
        for (JsonElement se : t.getAsJsonArray("temporadas")) {
            JsonObject s = se.getAsJsonObject();
            JsonObject o = obj("temporadaid", s.get("id").getAsInt());
            o.addProperty("peliculaid", t.get("id").getAsLong());
            o.addProperty("nroitem", s.get("numero").getAsInt());
            o.addProperty("nombre", str(s, "nombre"));
            JsonArray eps = new JsonArray();
            for (JsonElement ee : s.getAsJsonArray("episodios")) {
                JsonObject e = ee.getAsJsonObject();
                JsonObject eo = obj("nroitem", e.get("numero").getAsInt());
                eo.addProperty("episodioid", e.get("id").getAsLong());
                eo.addProperty("nombreepisodio", str(e, "nombre"));
                eo.addProperty("urlepisodio", abs(str(e, "video")));
                eo.addProperty("guidepisodio", e.get("guid").getAsString());
                eo.addProperty("temporadaid", s.get("id").getAsLong());
                eo.addProperty("urlposter", abs(e.has("poster") ? str(e, "poster") : str(t, "poster")));
                eps.add(eo);
            }
            o.add("episodioCmds", eps);
            out.add(o);
        }
        return json(out);
    }

    private Http.Res servers(Http.Req r) {
        JsonObject t = titleOrSeriesOf(r.q("idpeliculaserie"));
        if (t == null) return error(404, "Título no encontrado");
        int season = intParam(r, "temporada", 0), episode = intParam(r, "capitulo", 0);
        JsonObject source = t;
        if (flag(t, "serie")) {
            source = null;
            for (JsonElement se : t.getAsJsonArray("temporadas")) {
                if (se.getAsJsonObject().get("numero").getAsInt() != season) continue;
                for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodios")) {
                    if (ee.getAsJsonObject().get("numero").getAsInt() == episode) source = ee.getAsJsonObject();
                }
            }
            if (source == null) return error(404, "No existe T" + season + "E" + episode);
        }
        JsonArray out = new JsonArray();
        if (source.has("servers")) {
            for (JsonElement e : source.getAsJsonArray("servers")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("url", abs(str(s, "url")));
                out.add(s);
            }
        } else if (source.has("video")) {
            String url = str(source, "video");
            JsonObject s = obj("url", abs(url));
            s.addProperty("nombre", "Principal");
            s.addProperty("tag", url.endsWith(".m3u8") ? "hls" : url.substring(url.lastIndexOf('.') + 1));
            out.add(s);
        }
        return json(out);
    }

    private Http.Res video(Http.Req r) {
        String guid = JsonParser.parseString(r.bodyText()).getAsString();
        JsonObject found = null;
        for (JsonObject t : titles) {
            if (t.get("guid").getAsString().equalsIgnoreCase(guid) && t.has("video")) found = t;
            JsonObject e = episodeOf(t, guid);
            if (e != null) found = e;
        }
        return found == null ? error(404, "Sin video para " + guid) : json(obj("uriVideo", abs(str(found, "video"))));
    }

    private Http.Res batch(Http.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement id : JsonParser.parseString(r.bodyText()).getAsJsonArray()) {
            titles.stream().filter(t -> t.get("id").getAsLong() == id.getAsLong()).findFirst().ifPresent(t -> out.add(ficha(t)));
        }
        return json(out);
    }

    private Http.Res genresList() {
        JsonArray out = new JsonArray();
        for (JsonObject g : genres) {
            JsonObject o = obj("generoid", g.get("id").getAsInt());
            o.addProperty("nombregenero", str(g, "nombre"));
            out.add(o);
        }
        return json(out);
    }

    private Http.Res visit(Http.Req r) {
        String guid = JsonParser.parseString(r.bodyText()).getAsJsonObject().get("peliculaId").getAsString();
        return titleOrSeriesOf(guid) == null ? error(404, "Título no encontrado") : json(obj("success", true));
    }

    // ───────────── Users ─────────────

    private synchronized Http.Res gallery(Http.Req r) {
        JsonObject b = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        if (!b.has("userId") || !b.has("accion") || !b.has("peliculaId")) return error(400, "Faltan peliculaId, userId o accion");
        long id = b.get("peliculaId").getAsLong();
        if (titles.stream().noneMatch(t -> t.get("id").getAsLong() == id)) return error(404, "Título no encontrado: " + id);
        UUID user = UUID.fromString(b.get("userId").getAsString());
        Set<Long> list = galleries.computeIfAbsent(user.toString(), k -> new LinkedHashSet<>());
        switch (b.get("accion").getAsString()) {
            case "0": case "Insertar": list.add(id); break;
            case "1": case "Eliminar": list.remove(id); break;
            default: return error(400, "accion debe ser \"0\" (Insertar) o \"1\" (Eliminar)");
        }
        return json(obj("success", true));
    }

    private Http.Res userMovies(Http.Req r) {
        UUID user = UUID.fromString(r.q("userguid"));
        JsonArray out = new JsonArray();
        for (long id : galleryOf(user.toString())) {
            titles.stream().filter(t -> t.get("id").getAsLong() == id).forEach(t -> out.add(ficha(t)));
        }
        return json(out);
    }

    // ───────────── Status, notices, notifications ─────────────

    private synchronized Http.Res systemStatus(Http.Req r) {
        JsonObject o = status.deepCopy();
        o.addProperty("id", Long.parseLong(r.q("id")));
        if (!o.has("ipConsulta")) o.addProperty("ipConsulta", r.socket.getInetAddress().getHostAddress());
        if (o.has("urlnuevaapk")) o.addProperty("urlnuevaapk", abs(str(o, "urlnuevaapk")));
        if (r.q("userguid") != null) UUID.fromString(r.q("userguid"));
        return json(o);
    }

    private Http.Res globalNotices() {
        JsonArray out = new JsonArray();
        notices.stream().sorted(Comparator.comparing((JsonObject n) -> !flag(n, "fijado"))
                .thenComparing(n -> date(n, "fecha"), Comparator.reverseOrder())).forEach(n -> {
            JsonObject o = n.deepCopy();
            o.addProperty("fecha", ISO.format(date(n, "fecha")));
            o.addProperty("fijado", flag(n, "fijado"));
            if (n.has("imagen")) o.addProperty("imagen", abs(str(n, "imagen")));
            if (n.has("url")) o.addProperty("url", abs(str(n, "url")));
            out.add(o);
        });
        return json(out);
    }

    private Http.Res notificationsSince(Http.Req r) {
        Set<String> topics = new HashSet<>();
        for (String t : (r.q("topics") == null ? "all" : r.q("topics")).split(",")) if (!t.isBlank()) topics.add(t.trim().toLowerCase(Locale.ROOT));
        Instant since = r.q("since") == null || r.q("since").isEmpty() ? Instant.EPOCH : parseDate(r.q("since"));
        JsonArray out = new JsonArray();
        notifications.stream().filter(n -> !date(n, "createdAt").isBefore(since))
                .filter(n -> n.getAsJsonArray("topics").asList().stream().anyMatch(t -> topics.contains(t.getAsString().toLowerCase(Locale.ROOT))))
                .sorted(Comparator.comparing(n -> date(n, "createdAt"))).forEach(n -> out.add(notificationOut(n)));
        return json(out);
    }

    private JsonObject notificationOut(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.addProperty("createdAt", ISO.format(date(n, "createdAt")));
        if (n.has("imageUrl")) o.addProperty("imageUrl", abs(str(n, "imageUrl")));
        return o;
    }

    // ───────────── Updates ─────────────

    private synchronized Http.Res updateCheck(String pkg, Http.Req r) throws Exception {
        if (pkg == null || !pkg.equals(str(update, "packageName"))) return error(404, "Sin actualizaciones para " + pkg);
        int latest = update.get("versionCode").getAsInt(), min = update.get("minVersionCode").getAsInt();
        JsonObject o = updateEntry();
        o.remove("packageName");
        if (r.q("versionCode") != null) {
            // A client that says its version gets no update when it is current, and a forced one below the minimum.
            int installed = Integer.parseInt(r.q("versionCode"));
            if (installed >= latest) return new Http.Res(204, null, new byte[0]);
            o.addProperty("forceUpdate", o.get("forceUpdate").getAsBoolean() || installed < min);
        }
        return json(o);
    }

    private synchronized Http.Res updateManifest() throws Exception {
        JsonArray a = new JsonArray();
        a.add(updateEntry());
        return json(a);
    }

    private JsonObject updateEntry() throws Exception {
        JsonObject o = update.deepCopy();
        byte[] apk = Files.readAllBytes(dataDir.resolve(str(update, "file")));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) hex.append(String.format("%02x", b));
        o.remove("file");
        o.addProperty("apkUrl", baseUrl + "/v2/updates/" + str(update, "packageName") + "/download");
        o.addProperty("sha256", hex.toString());
        o.addProperty("publishedAt", ISO.format(date(update, "publishedAt")));
        return o;
    }

    private synchronized Http.Res updateDownload(String pkg, Http.Req r) throws IOException {
        if (!pkg.equals(str(update, "packageName"))) return error(404, "Paquete desconocido: " + pkg);
        return Http.file(dataDir.resolve(str(update, "file")), r.header("range"));
    }

    // ───────────── Media and classics archive ─────────────

    private Http.Res media(String relative, String range) throws IOException {
        Path file = dataDir.resolve(relative).normalize();
        if (!file.startsWith(dataDir.resolve("media")) || !Files.isRegularFile(file)) return error(404, "No existe /" + relative);
        return Http.file(file, range);
    }

    private Http.Res classicSearch(Http.Req r) {
        String type = r.q("type") == null ? "classic" : r.q("type");
        String q = fold(r.q("q") == null ? "" : r.q("q")).trim();
        String genre = r.q("genre") == null ? "" : r.q("genre").trim();
        boolean anyGenre = genre.isEmpty() || genre.equalsIgnoreCase("Todos");
        int page = Math.max(1, intParam(r, "page", 1)), rows = intParam(r, "rows", 20);
        if (rows <= 0) rows = 20;
        List<JsonObject> found = classics.stream()
                .filter(c -> type.equals("classic"))
                .filter(c -> q.isEmpty() || fold(str(c, "title")).contains(q))
                .filter(c -> anyGenre || str(c, "genre").equalsIgnoreCase(genre))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "year")).thenComparing(c -> str(c, "title")))
                .collect(Collectors.toList());
        JsonObject o = obj("total", found.size());
        JsonArray items = new JsonArray();
        found.stream().skip((long) (page - 1) * rows).limit(rows).forEach(c -> {
            JsonObject i = c.deepCopy();
            i.remove("video");
            i.addProperty("poster", abs(c.has("poster") ? str(c, "poster") : "/media/poster.png"));
            items.add(i);
        });
        o.add("items", items);
        return json(o);
    }

    private Http.Res classicEmbed(String identifier) {
        JsonObject c = classics.stream().filter(x -> str(x, "identifier").equals(identifier)).findFirst().orElse(null);
        if (c == null) return new Http.Res(404, "text/html; charset=utf-8", "<html><body>Item not found</body></html>");
        String video = abs(c.has("video") ? str(c, "video") : "/media/sample.mp4");
        String title = str(c, "title").replace("&", "&amp;").replace("<", "&lt;");
        return new Http.Res(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body style=\"margin:0;background:#000\"><video id=\"player\" controls autoplay style=\"width:100%;height:100%\" src=\""
                + video + "\" poster=\"" + abs("/media/poster.png") + "\"></video></body></html>");
    }

    // ───────────── Helpers ─────────────

    static Map<String, String> readSettings(Path settingsXml) throws IOException {
        Map<String, String> out = new HashMap<>();
        Matcher m = Pattern.compile("<string\\s+name=\"([^\"]+)\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(Files.readString(settingsXml));
        while (m.find()) {
            out.put(m.group(1), m.group(2).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
        }
        return out;
    }

    private String abs(String url) { return url != null && url.startsWith("/") ? baseUrl + url : url; }

    private JsonObject titleOrSeriesOf(String guid) {
        if (guid == null) return null;
        for (JsonObject t : titles) if (t.get("guid").getAsString().equalsIgnoreCase(guid.trim()) || episodeOf(t, guid.trim()) != null) return t;
        return null;
    }

    private static JsonObject episodeOf(JsonObject t, String guid) {
        if (!t.has("temporadas")) return null;
        for (JsonElement s : t.getAsJsonArray("temporadas")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodios")) {
                if (e.getAsJsonObject().get("guid").getAsString().equalsIgnoreCase(guid)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<Integer> genreIds(JsonObject t) {
        List<Integer> ids = new ArrayList<>();
        t.getAsJsonArray("generos").forEach(e -> ids.add(e.getAsInt()));
        return ids;
    }

    private List<String> genreNames(JsonObject t) {
        List<Integer> ids = genreIds(t);
        return genres.stream().filter(g -> ids.contains(g.get("id").getAsInt())).map(g -> str(g, "nombre")).collect(Collectors.toList());
    }

    /** Newest first by a date key, then by id. */
    private static List<JsonObject> sorted(List<JsonObject> list, String dateKey) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject t) -> date(t, dateKey)).reversed().thenComparingLong(t -> t.get("id").getAsLong()));
        return out;
    }

    static Instant date(JsonObject o, String key) { return parseDate(o.get(key).getAsString()); }

    static Instant parseDate(String s) {
        try { return OffsetDateTime.parse(s).toInstant(); } catch (RuntimeException e) { /* no zone */ }
        return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
    }

    /** Lower case without accents, for search. */
    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

    private static boolean flag(JsonObject o, String key) { return o.has(key) && o.get(key).getAsBoolean(); }

    private static int intParam(Http.Req r, String name, int dflt) { return r.q(name) == null ? dflt : Integer.parseInt(r.q(name).trim()); }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static Http.Res json(JsonElement e) { return new Http.Res(200, JSON, gson.toJson(e)); }

    private static Http.Res error(int code, String mensaje) {
        JsonObject o = obj("success", false);
        o.addProperty("mensaje", mensaje);
        return new Http.Res(code, JSON, gson.toJson(o));
    }
}
