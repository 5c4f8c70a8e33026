// Test/dev replacement of the app's backend: the small HTTP/1.1 layer (requests, responses, files with Range).
package com.cynodor.backend;

import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

final class Http {
    private Http() {}

    static final class Req {
        String method, path, rawQuery = "";
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        byte[] body = new byte[0];
        Socket socket;

        String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
        String q(String name) { return query.get(name); }
        String bodyText() { return new String(body, StandardCharsets.UTF_8); }
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        Res(int code, String type, String body) { this(code, type, body.getBytes(StandardCharsets.UTF_8)); }
        Res header(String k, String v) { headers.put(k, v); return this; }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') line.write(b);
        if (b == -1 && line.size() == 0) return null;
        String s = line.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Reads one request, or null at the end of the stream. */
    static Req read(InputStream in, Socket socket) throws IOException {
        String first = readLine(in);
        while (first != null && first.isEmpty()) first = readLine(in);
        if (first == null) return null;
        String[] parts = first.split(" ");
        if (parts.length < 2) throw new IOException("Bad request line: " + first);
        Req r = new Req();
        r.socket = socket;
        r.method = parts[0].toUpperCase(Locale.ROOT);
        // The target may hold raw spaces when a client sends the search text unencoded.
        String target = first.substring(parts[0].length() + 1).replaceFirst(" HTTP/1\\.[01]$", "");
        int qi = target.indexOf('?');
        r.path = decode(qi < 0 ? target : target.substring(0, qi));
        if (qi >= 0) { r.rawQuery = target.substring(qi + 1); parseQuery(r.rawQuery, r.query); }
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            // A repeated header keeps only its last value in this stub, while HTTP treats repeated
            // fields of one name as a single comma-separated list, so a client that sends a header
            // twice is seen here with just the second.
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) { /* trailers */ }
            r.body = body.toByteArray();
        } else if (r.header("content-length") != null) {
            r.body = in.readNBytes(Integer.parseInt(r.header("content-length")));
        }
        return r;
    }

    /**
     * A token without '=' or with a name the route does not know belongs to the value before it: the app puts
     * the search text into the query without encoding it, so a raw '&' may split it.
     */
    static void parseQuery(String raw, Map<String, String> out) {
        String last = null;
        for (String token : raw.split("&", -1)) {
            int eq = token.indexOf('=');
            String name = eq < 0 ? null : decode(token.substring(0, eq));
            if ((name == null || !name.matches("[A-Za-z_]+")) && last != null) {
                out.put(last, out.get(last) + "&" + decode(token));
            } else if (name != null) {
                out.put(name, decode(token.substring(eq + 1)));
                last = name;
            }
        }
    }

    /** Percent-decoding only: a raw '+' stays a '+', as the app sends it. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(byte c) { return Character.digit((char) c, 16); }

    static void write(OutputStream out, Res res, boolean head) throws IOException {
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(res.code).append(' ').append(reason(res.code)).append("\r\n");
        if (res.type != null) sb.append("Content-Type: ").append(res.type).append("\r\n");
        // Content-Length is written for every status in this stub, including 204 and 1xx, where
        // HTTP/1.1 says a server must not send it.
        sb.append("Content-Length: ").append(res.body.length).append("\r\n");
        res.headers.forEach((k, v) -> sb.append(k).append(": ").append(v).append("\r\n"));
        out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) out.write(res.body);
        out.flush();
    }

    private static final Map<Integer, String> REASONS = Map.of(101, "Switching Protocols", 200, "OK", 204, "No Content",
            206, "Partial Content", 400, "Bad Request", 401, "Unauthorized", 404, "Not Found", 405, "Method Not Allowed",
            416, "Range Not Satisfiable", 429, "Too Many Requests");

    static String reason(int code) { return REASONS.getOrDefault(code, code >= 500 ? "Server Error" : "Status"); }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /** A whole file (200, Accept-Ranges) or the part asked with Range: bytes=N- / N-M / -N (206, Content-Range). */
    static Res file(Path file, String range) throws IOException {
        byte[] all = Files.readAllBytes(file);
        String type = contentType(file.getFileName().toString());
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            return new Res(200, type, all).header("Accept-Ranges", "bytes");
        }
        long len = all.length, from, to;
        if (m.group(1).isEmpty()) {
            from = Math.max(0, len - Long.parseLong(m.group(2)));
            to = len - 1;
        } else {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(m.group(2)));
        }
        if (from >= len || from > to) {
            return new Res(416, type, new byte[0]).header("Content-Range", "bytes */" + len);
        }
        byte[] part = Arrays.copyOfRange(all, (int) from, (int) to + 1);
        return new Res(206, type, part).header("Accept-Ranges", "bytes")
                .header("Content-Range", "bytes " + from + "-" + to + "/" + len);
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".ts")) return "video/mp2t";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
