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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StubServer {

    private final Gson gson = new Gson();
    private final HttpServer http;
    /** Each data file, by its name less ".json": a table of records. */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Replies that a test puts in place of a path's own (FAIL: a server error), and paths whose replies it holds back. */
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    /** The reply that {@link #answer} takes for a server error (HTTP 500). */
    public static final Object FAIL = new Object();

    private StubServer(int port, File dataDir) throws IOException {
        for (File file : dataDir.listFiles((dir, name) -> name.endsWith(".json"))) {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            tables.put(file.getName().replace(".json", ""), gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType()));
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/user/login", this::login);
        route("/user/integral", p -> user(p) == null ? reply("0")
                : reply("1", "userintegral", user(p).get("userintegral"), "comintegral", user(p).get("comintegral")));
        route("/garden/company", p -> user(p) == null ? reply("0") : reply("1", "companyname", user(p).get("companyname")));
        route("/message/num", p -> user(p) == null ? reply("0")
                : reply("1", "rows", List.of(Map.of("sjldbuslinkNum", String.valueOf(rows("messages", p, "isread", "0").size())))));
        route("/message/list", p -> Map.of("Result", "1", "msg", "", "rows", rows("messages", p)));
        route("/read/myList", p -> reply("1", "rows", rows("myreads", p)));
        route("/read/permission", p -> Map.of("Result", user(p) != null && "1".equals(user(p).get("readPermission")) ? 1 : 0));
        HomeRoutes.register(this);
        FollowRoutes.register(this);
        VideoRoutes.register(this);
        ServiceRoutes.register(this);
        CloudRoutes.register(this);
        RadarRoutes.register(this);
        LabRoutes.register(this);
        BiddingRoutes.register(this);
        FinanceRoutes.register(this);
        BusinessRoutes.register(this);
        CloudListRoutes.register(this);
        EnterpriseRoutes.register(this);
        PublishRoutes.register(this);
        SmallClassRoutes.register(this);
        CompanyRoutes.register(this);
        FormRoutes.register(this);
        http.setExecutor(Executors.newCachedThreadPool());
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

    /** The paths asked for so far, each with its query, in order. */
    public List<String> requests() {
        return requests;
    }

    /** Answers each request to the path with the reply (a JSON string as it is, FAIL, or an object to write as JSON) until {@link #reset}. */
    public void answer(String path, Object reply) {
        answers.put(path, reply);
    }

    /** Holds back the replies to the path until {@link #release}. */
    public void hold(String path) {
        held.put(path, new CountDownLatch(1));
    }

    public void release(String path) {
        CountDownLatch latch = held.remove(path);
        if (latch != null) latch.countDown();
    }

    /** Drops the tests' answers and releases what they hold. */
    public void reset() {
        answers.clear();
        held.keySet().forEach(this::release);
    }

    /** {"result":"1","data":user} for a known login name with its password, else a refusal. */
    private Object login(Map<String, String> params) {
        for (Map<String, Object> user : table("users")) {
            if (user.get("loginName").equals(params.get("loginName")) && user.get("password").equals(params.get("password"))) {
                Map<String, Object> data = new LinkedHashMap<>(user);
                data.remove("password");
                return reply("1", "data", data);
            }
        }
        return reply("0", "msg", "账号或密码错误");
    }

    /** The records of a data file (by its name less ".json"); an empty table if there is none. */
    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** The page of rows that the "pageNum"/"pageSize" or "skip"/"limit" parameters ask for; all of them without. */
    static <T> List<T> page(List<T> rows, Map<String, String> params) {
        int from = 0, size = rows.size();
        if (params.containsKey("pageSize")) {
            size = Integer.parseInt(params.get("pageSize"));
            from = (Integer.parseInt(params.getOrDefault("pageNum", "1")) - 1) * size;
        } else if (params.containsKey("limit")) {
            size = Integer.parseInt(params.get("limit"));
            from = Integer.parseInt(params.getOrDefault("skip", "0"));
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** {"code":0,"count":…,"total":…,"data":[…]}: a page of a library list, whose "skip" counts pages of "limit" rows. */
    static Map<String, Object> libraryPage(List<Map<String, Object>> rows, Map<String, String> params) {
        int limit = Integer.parseInt(params.getOrDefault("limit", "10"));
        Map<String, String> paging = new HashMap<>(params);
        paging.put("skip", String.valueOf(Integer.parseInt(params.getOrDefault("skip", "0")) * limit));
        List<Map<String, Object>> page = page(rows, paging);
        return Map.of("code", 0, "count", page.size(), "total", rows.size(), "data", page);
    }

    /** The user named by the "userid" parameter, or null. */
    Map<String, Object> user(Map<String, String> params) {
        return rows("users", params).stream().findFirst().orElse(null);
    }

    /** The records of a table that belong to the "userid" parameter and match the given field pairs. */
    List<Map<String, Object>> rows(String table, Map<String, String> params, String... fieldValues) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            boolean match = row.get("userid").equals(params.get("userid"));
            for (int i = 0; i < fieldValues.length; i += 2) match &= fieldValues[i + 1].equals(row.get(fieldValues[i]));
            if (match) rows.add(row);
        }
        return rows;
    }

    /** {"result":…} with the given key and value pairs. */
    static Map<String, Object> reply(String result, Object... keyValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null) reply.put((String) keyValues[i], keyValues[i + 1]);
        }
        return reply;
    }

    void route(String path, Function<Map<String, String>, Object> handler) {
        http.createContext(path, exchange -> {
            byte[] body;
            Map<String, String> params = params(exchange);
            requests.add(path + "?" + params);
            CountDownLatch latch = held.get(path);
            try {
                if (latch != null) latch.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            Object answer = answers.get(path);
            if (answer == FAIL) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            synchronized (this) {
                body = (answer instanceof String ? (String) answer : gson.toJson(answer != null ? answer : handler.apply(params))).getBytes(StandardCharsets.UTF_8);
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
