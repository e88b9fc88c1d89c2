// Stand-in for the app's backend servers (not reachable here): answers every server call on 127.0.0.1 from stubs/backend/data and what the app sends.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves {@code /<product|test>/<ServerDomainType>/<path>}; the system property efs.server
 * (see com.belromex.library.provider.Domain) points the app at it.
 */
public class BackendServer {

    /** One call: its environment (product/test), path below the domain, query and form fields, body and host. */
    public static class Request {
        public String env, domain, path, host, body;
        public final Map<String, String> params = new HashMap<>();

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** An answer that is not JSON. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new Gson();

    /** Every call received, in order. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public final UserHandlers users;
    public final WatchlistHandlers watchlist;
    public final ContentHandlers content;
    public final QuoteHandlers quotes;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        quotes = new QuoteHandlers(this);
        users = new UserHandlers(this);
        watchlist = new WatchlistHandlers(this);
        content = new ContentHandlers(this);
        route("files", "", req -> new Raw(req.path.endsWith(".png") ? "image/png" : "video/mp4", bytes("files/" + req.path)));
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Answers calls to {@code /<env>/<domain>/<path>}; path "" takes every path below the domain. */
    void route(String domain, String path, Handler handler) {
        routes.put(domain + "/" + path, handler);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = ok(null);
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** A data file, from the class path (backend/data/) or else from stubs/backend/data. */
    static byte[] bytes(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data/" + name);
        return in == null ? Files.readAllBytes(new File("stubs/backend/data/" + name).toPath()) : read(in);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(bytes(name), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request();
        try {
            req.host = ex.getRequestHeaders().getFirst("Host");
            String[] parts = ex.getRequestURI().getRawPath().split("/", 4);
            boolean files = parts.length > 2 && parts[1].equals("files");
            req.env = parts.length > 1 ? parts[1] : "";
            req.domain = files ? "files" : parts.length > 2 ? parts[2] : "";
            req.path = files ? parts[2] : parts.length > 3 ? parts[3] : "";
            parse(ex.getRequestURI().getRawQuery(), req.params);
            req.body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(req.body, req.params);
            }
            requests.add(req);
            Handler h = routes.get(req.domain + "/" + req.path);
            if (h == null) {
                h = routes.get(req.domain + "/");
            }
            Object answer = h == null ? null : h.handle(req);
            if (answer == null) {
                send(ex, 404, "application/json", GSON.toJson(fail(404, "no such call: " + req.domain + "/" + req.path)).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Raw) {
                send(ex, 200, ((Raw) answer).type, ((Raw) answer).bytes);
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (java.nio.file.NoSuchFileException e) {
            send(ex, 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            send(ex, 500, "application/json", GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
