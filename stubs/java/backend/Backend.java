/*
 * Stand-in for the app's server (Urls: index.php?m=api&c=...&a=...), which cannot be had here.
 * A small HTTP server on this machine: it keeps its data in memory, seeded from stubs/backend-data.json, and
 * answers each endpoint in the JSON shape the app's Entity reads, computed from what it was sent and what it holds.
 * Uploaded files are kept in memory and served back under /files/, beside the pictures and pages in stubs/files/;
 * "{url}" in the data file stands for the stand-in's own address.
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.Backend -Dexec.args="8080"
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: the request's parameters (query, form and multipart fields together) in, the reply out. */
    public interface Endpoint {
        JsonObject answer(Map<String, String> p);
    }

    private final String seedPath;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private JsonObject data;

    public Backend(String seedPath) throws IOException {
        this.seedPath = seedPath;
        reset();
        AccountApi.register(this);
        CarApi.register(this);
        CityApi.register(this);
        MessageApi.register(this);
        SelfApi.register(this);
        HomeApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend backend = new Backend(args.length > 1 ? args[1] : "stubs/backend-data.json");
        backend.start(port);
        System.out.println("backend stand-in on " + backend.url() + " (set -Dapp.url=" + backend.url() + ")");
    }

    /** Reloads the seed: every run starts from the data file. */
    public synchronized void reset() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        data = JsonParser.parseString(server == null ? seed : seed.replace("{url}", url())).getAsJsonObject();
        files.clear();
    }

    public synchronized JsonObject data() {
        return data;
    }

    public void on(String controller, String action, Endpoint endpoint) {
        endpoints.put(controller + "/" + action, endpoint);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        reset();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                synchronized (this) {
                    out = files.get(name);
                }
                type = name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                java.nio.file.Path file = Paths.get(seedPath).resolveSibling("files").resolve(name);
                if (out == null && Files.isRegularFile(file)) {
                    out = Files.readAllBytes(file);
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, String> p = new HashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), p);
                byte[] body = readAll(ex.getRequestBody());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), p);
                } else {
                    parseQuery(new String(body, StandardCharsets.UTF_8), p);
                }
                Endpoint endpoint = endpoints.get(p.get("c") + "/" + p.get("a"));
                JsonObject reply;
                if (endpoint == null) {
                    status = 404;
                    reply = reply(0, "no such endpoint: " + p.get("c") + "/" + p.get("a"));
                } else {
                    synchronized (this) {
                        reply = endpoint.answer(p);
                    }
                }
                out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = new Gson().toJson(reply(0, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is stored and its parameter is the URL it is served back at. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String stored;
                synchronized (this) {
                    stored = files.size() + 1 + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(stored, value.getBytes(StandardCharsets.ISO_8859_1));
                }
                p.put(name, url() + "files/" + stored);
                p.put(name + ".filename", fileName);
            }
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---- helpers the endpoint files share ----

    public static JsonObject reply(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        return o;
    }

    public static JsonObject reply(int code, String info, JsonElement data) {
        JsonObject o = reply(code, info);
        o.add("data", data);
        return o;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The item of list {@code name} whose {@code key} equals {@code value}, or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Whether {@code url} is a file this stand-in holds (an upload it serves under /files/). */
    public synchronized boolean stored(String url) {
        String prefix = url() + "files/";
        return url != null && url.startsWith(prefix) && files.containsKey(url.substring(prefix.length()));
    }

    /** The bytes of the upload at {@code url} (see stored), or null. */
    public synchronized byte[] upload(String url) {
        return stored(url) ? files.get(url.substring((url() + "files/").length())) : null;
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A new id for list {@code name}: one more than the largest there. */
    public String nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
