// Stand-in for the ad-union backend (env and home config, stat logs) and the ad control service:
// one small HTTP server on 127.0.0.1 that answers from backend-data.json beside this file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 18631;
    public static final String DATA_FILE = "stubs/backend/backend-data.json";
    private static final int CODE_SUCCESS = 10000;
    private static BackendServer instance;

    private final JSONObject data;
    private final List<String> statQueries = new ArrayList<>();

    private BackendServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the server once per JVM on PORT and points the ad-union's hosts at it. */
    public static synchronized BackendServer start() throws IOException, JSONException {
        if (instance == null) {
            BackendServer server = new BackendServer(new JSONObject(
                    new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            instance = server;
        }
        String host = "http://127.0.0.1:" + PORT + "/";
        System.setProperty("adunion.sdk.host", host);
        System.setProperty("adunion.stat.host", host);
        return instance;
    }

    /** The stat queries received so far, each as "path?query". */
    public synchronized List<String> statQueries() {
        return new ArrayList<>(statQueries);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parseQuery(query);
        String body;
        try {
            body = answer(path, query, params);
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String path, String query, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/service/sdk/config/env":
                return ok(data.getJSONArray("env"));
            case "/service/sdk/config/home":
                JSONObject app = data.getJSONObject("apps").optJSONObject(String.valueOf(params.get("app_id")));
                return app == null ? failure(40004, "unknown app_id: " + params.get("app_id")) : ok(app);
            case "/mobile_union/media.log":
            case "/mobile-union/device.log":
                statQueries.add(path + "?" + query);
                return "";
            case "/gg/control":
                String channel = String.valueOf(params.get("channel"));
                JSONObject control = data.getJSONObject("adControl").optJSONObject(channel);
                if (control == null) {
                    return failure(40004, "unknown channel: " + channel);
                }
                return ok(control);
            default:
                return null;
        }
    }

    private static String ok(Object data) throws JSONException {
        return new JSONObject().put("code", CODE_SUCCESS).put("data", data).toString();
    }

    private static String failure(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/ (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
