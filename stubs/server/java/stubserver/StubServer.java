/*
 * Stand-in for the app's back end, which cannot be had here: a small HTTP server on this machine that
 * answers the paths ApiConstants names, from the JSON files in stubs/server/data, in the reply shapes
 * the app parses. Start it with `StubServer.start(port, dataDir)` or its main (port, data dir).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StubServer {

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Map<String, String>> users;

    private StubServer(int port, File dataDir) throws IOException {
        users = gson.fromJson(read(dataDir, "users.json"), new TypeToken<List<Map<String, String>>>() { }.getType());
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/user/login", this::login);
        http.start();
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("stand-in server on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** {"result":"1","data":user} for a known login name with its password, else a refusal. */
    private Object login(Map<String, String> params) {
        for (Map<String, String> user : users) {
            if (user.get("loginName").equals(params.get("loginName")) && user.get("password").equals(params.get("password"))) {
                Map<String, String> data = new LinkedHashMap<>(user);
                data.remove("password");
                return reply("1", "data", data);
            }
        }
        Map<String, Object> refusal = reply("0", null, null);
        refusal.put("msg", "账号或密码错误");
        return refusal;
    }

    private static Map<String, Object> reply(String result, String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        if (key != null) reply.put(key, value);
        return reply;
    }

    private static String read(File dataDir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void route(String path, Function<Map<String, String>, Object> handler) {
        http.createContext(path, exchange -> {
            byte[] body;
            synchronized (this) {
                body = gson.toJson(handler.apply(params(exchange))).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The query's parameters and a form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (exchange.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
