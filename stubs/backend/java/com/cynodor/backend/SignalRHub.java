// Test/dev replacement of the app's backend: the SignalR notifications hub (negotiate, WebSocket, JSON hub protocol).
package com.cynodor.backend;

import com.google.gson.*;

import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;

final class SignalRHub {
    private static final char RS = '\u001e';
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Set<String> negotiated = ConcurrentHashMap.newKeySet();
    private final Set<Client> clients = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub-ping");
        t.setDaemon(true);
        return t;
    });

    SignalRHub(long pingSeconds) {
        pinger.scheduleAtFixedRate(() -> clients.forEach(c -> { if (c.handshaken) c.send("{\"type\":6}"); }),
                pingSeconds, pingSeconds, TimeUnit.SECONDS);
    }

    /** POST {hub}/negotiate?negotiateVersion=1 */
    Http.Res negotiate() {
        String token = UUID.randomUUID().toString();
        negotiated.add(token);
        // Only WebSockets is offered in this stub, unlike an ASP.NET Core SignalR hub, which by
        // default also lists ServerSentEvents and LongPolling; the negotiateVersion in the query
        // is not read, and version 1 is always answered.
        String body = "{\"negotiateVersion\":1,\"connectionId\":\"" + UUID.randomUUID() + "\",\"connectionToken\":\"" + token
                + "\",\"availableTransports\":[{\"transport\":\"WebSockets\",\"transferFormats\":[\"Text\",\"Binary\"]}]}";
        return new Http.Res(200, "application/json; charset=utf-8", body);
    }

    /** GET {hub}?id=<connectionToken> with Upgrade: websocket; runs the connection until it closes. */
    void connect(Http.Req r, Socket socket, InputStream in, OutputStream out) throws Exception {
        String key = r.header("sec-websocket-key");
        String token = r.q("id");
        if (key == null || token == null || !negotiated.remove(token)) {
            Http.write(out, new Http.Res(404, "text/plain", "No Connection with that ID"), false);
            return;
        }
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key.trim() + WS_GUID).getBytes(StandardCharsets.US_ASCII));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        // With no read timeout, a client that stays silent keeps its connection here, unlike
        // ASP.NET Core SignalR, which by default drops a client it has heard nothing from for 30
        // seconds.
        socket.setSoTimeout(0);
        Client c = new Client(out);
        clients.add(c);
        try {
            StringBuilder text = new StringBuilder();
            StringBuilder pending = new StringBuilder();
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return;
                int b1 = read(in);
                int op = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = (read(in) << 8) | read(in);
                else if (len == 127) { len = 0; for (int i = 0; i < 8; i++) len = (len << 8) | read(in); }
                // A client frame without a mask is taken in this stub, whereas a server following
                // the WebSocket standard must close the connection when a client sends an unmasked
                // frame.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                if (payload.length < len) return;
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (op == 0x8) { c.frame(0x8, payload); return; }
                if (op == 0x9) { c.frame(0xA, payload); continue; }
                if (op == 0xA) continue;
                text.append(new String(payload, StandardCharsets.UTF_8));
                if ((b0 & 0x80) == 0) continue;
                pending.append(text);
                text.setLength(0);
                for (int sep; (sep = pending.indexOf(String.valueOf(RS))) >= 0; ) {
                    String msg = pending.substring(0, sep);
                    pending.delete(0, sep + 1);
                    if (!handle(c, msg)) { c.frame(0x8, new byte[] {0x03, (byte) 0xE8}); return; }
                }
            }
        } finally {
            clients.remove(c);
        }
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    /** One hub message; false ends the connection. */
    private boolean handle(Client c, String msg) {
        JsonObject m = JsonParser.parseString(msg).getAsJsonObject();
        if (!c.handshaken) {
            if (!m.has("protocol") || !"json".equals(m.get("protocol").getAsString())) {
                c.send("{\"error\":\"Solo se admite el protocolo json\"}");
                return false;
            }
            c.handshaken = true;
            c.send("{}");
            return true;
        }
        int type = m.has("type") ? m.get("type").getAsInt() : 0;
        if (type == 7) return false;
        if (type != 1) return true;
        String target = m.has("target") ? m.get("target").getAsString() : "";
        JsonArray args = m.has("arguments") ? m.getAsJsonArray("arguments") : new JsonArray();
        String error = null;
        if (args.size() != 1 || !args.get(0).isJsonPrimitive()) {
            error = "Se espera un argumento: el topic";
        } else if ("SubscribeToTopic".equals(target)) {
            c.topics.add(args.get(0).getAsString());
        } else if ("UnsubscribeFromTopic".equals(target)) {
            c.topics.remove(args.get(0).getAsString());
        } else {
            error = "Unknown hub method '" + target + "'";
        }
        if (m.has("invocationId")) {
            JsonObject done = new JsonObject();
            done.addProperty("type", 3);
            done.add("invocationId", m.get("invocationId"));
            if (error != null) done.addProperty("error", error);
            else done.add("result", JsonNull.INSTANCE);
            c.send(done.toString());
        }
        return true;
    }

    /** Sends NuevaNotificacion to every connection subscribed to any of the notification's topics. */
    void publish(JsonObject notificacion) {
        JsonArray topics = notificacion.has("topics") ? notificacion.getAsJsonArray("topics") : new JsonArray();
        JsonObject msg = new JsonObject();
        msg.addProperty("type", 1);
        msg.addProperty("target", "NuevaNotificacion");
        JsonArray args = new JsonArray();
        args.add(notificacion);
        msg.add("arguments", args);
        for (Client c : clients) {
            for (JsonElement t : topics) {
                if (c.handshaken && c.topics.contains(t.getAsString())) { c.send(msg.toString()); break; }
            }
        }
    }

    int subscribers(String topic) {
        return (int) clients.stream().filter(c -> c.topics.contains(topic)).count();
    }

    void stop() {
        pinger.shutdownNow();
    }

    private static final class Client {
        final OutputStream out;
        final Set<String> topics = ConcurrentHashMap.newKeySet();
        volatile boolean handshaken;

        Client(OutputStream out) { this.out = out; }

        void send(String message) { frame(0x1, (message + RS).getBytes(StandardCharsets.UTF_8)); }

        synchronized void frame(int op, byte[] payload) {
            try {
                out.write(0x80 | op);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xFF);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                }
                out.write(payload);
                out.flush();
            } catch (IOException ignored) {
                // The reader thread sees the broken connection and drops the client.
            }
        }
    }
}
