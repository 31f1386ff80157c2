/*
 * Stand-in for the app's backend (not the real service). A plain HTTP server on the JDK's
 * com.sun.net.httpserver with its state in memory for the run. It serves every path the app's
 * Retrofit interfaces call under /api/, the Qiniu-style uploads (form upload at "/", resumable
 * upload at /mkblk, /bput, /mkfile), the stored files under /files/, the sign-in providers' web
 * API paths that the app calls itself (ProviderApi), and one stand-in-only path,
 * GET /stub/sms?phoneNo=..., that reads back the last SMS code sent to a phone.
 *
 * Start on its own: java -cp <classes and class path> server.StubServer [port]
 * (or -Dstub.port=N; without either it takes a free port). In a test: StubServer.start(0) returns
 * the API base URL, http://127.0.0.1:<port>/api/, and uploadHost() the host for the Qiniu SDK.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        AccountApi.register(ROUTES);
        BabyApi.register(ROUTES);
        BlogApi.register(ROUTES);
        GrowthApi.register(ROUTES);
        UploadApi.register(ROUTES);
    }

    private static HttpServer server;
    /** Requests being answered now. */
    private static final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private static int port;

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one) and returns the API base URL. */
    public static synchronized String start(int wantedPort) throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
            s.createContext("/", ex -> {
                busy.incrementAndGet();
                try {
                    serve(ex);
                } finally {
                    busy.decrementAndGet();
                }
            });
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            port = s.getAddress().getPort();
            server = s;
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** True while no request is being answered. */
    public static boolean idle() {
        return busy.get() == 0;
    }

    /** Forgets all state: accounts, babies, posts, files and the rest. */
    public static void reset() {
        Store.reset();
        ProviderApi.reset();
    }

    public static String baseUrl() {
        return root() + "api/";
    }

    /** host:port for the Qiniu SDK's FixedZone. */
    public static String uploadHost() {
        return "127.0.0.1:" + port;
    }

    static String root() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        int wanted = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 0);
        String base = start(wanted);
        System.out.println("stub server: " + base + " (upload host " + uploadHost() + ")");
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(ex);
            if (path.startsWith("/files/")) {
                Store.Stored file;
                synchronized (Store.LOCK) {
                    file = Store.files.get(path.substring(6));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type, file.data);
                }
                return;
            }
            if (path.equals("/stub/sms")) {
                Map<String, Object> out = new LinkedHashMap<>();
                synchronized (Store.LOCK) {
                    Store.Sms sms = Store.sms.get(r.field("phoneNo"));
                    out.put("phoneNo", r.field("phoneNo"));
                    out.put("code", sms == null ? "" : sms.code);
                    out.put("type", sms == null ? "" : sms.type);
                }
                json(ex, 200, out);
                return;
            }
            String provider;
            synchronized (Store.LOCK) {
                provider = ProviderApi.answer(path, r);
            }
            if (provider != null) {
                send(ex, 200, "text/plain; charset=utf-8", provider.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/api/")) {
                Handler h = ROUTES.get(path.substring(5));
                Object out;
                synchronized (Store.LOCK) {
                    try {
                        if (h == null) {
                            throw new Req.Fail(Store.E_NOT_FOUND, "no such path: " + path);
                        }
                        out = h.handle(r);
                    } catch (Req.Fail f) {
                        out = r.err(f.code, f.getMessage());
                    }
                }
                json(ex, h == null ? 404 : 200, out);
                return;
            }
            if (ex.getRequestMethod().equals("POST")) {
                UploadApi.qiniu(ex, r);
                return;
            }
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A JSON object from key, value pairs; null values become "". */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return m;
    }

    /** One page (page from 1, num per page, default 10) of the list. */
    static <T> List<T> page(List<T> all, Req r) {
        int num = Math.max(1, r.num("num", 10));
        int from = (Math.max(1, r.num("page", 1)) - 1) * num;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    /** A paged list: {list:[...], total:"n"}. */
    static Map<String, Object> paged(List<?> all, Req r) {
        return obj("list", page(all, r), "total", String.valueOf(all.size()));
    }
}
