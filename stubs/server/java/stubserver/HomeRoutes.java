/*
 * Stand-in server (see StubServer): the home tab's paths, for the user's garden: resident status,
 * joining and leaving, following, the garden's strips, news, notices, reading list and the grid.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    static void register(StubServer server) {
        server.route("/garden/checkResident", p -> {
            Map<String, Object> garden = garden(server, p);
            return garden == null ? StubServer.reply("0") : StubServer.reply("1", "yqname", garden.get("yqname"));
        });
        server.route("/garden/info", p -> {
            Map<String, Object> garden = garden(server, p);
            return garden == null ? StubServer.reply("0", "yqlogopath4", new ArrayList<>())
                    : StubServer.reply("1", "yqname", garden.get("yqname"), "yqlogopath1", garden.get("yqlogopath1"),
                            "yqlogopath4", garden.get("yqlogopath4"));
        });
        server.route("/garden/list", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> garden : StubServer.page(server.table("gardens"), p)) {
                Map<String, Object> row = new LinkedHashMap<>(garden);
                row.put("followFlag", server.rows("follows", p, "yqid", (String) garden.get("id")).isEmpty() ? "0" : "1");
                rows.add(row);
            }
            return list(rows);
        });
        server.route("/garden/follow", p -> {
            if (server.user(p) == null) return StubServer.reply("0");
            if (server.rows("follows", p, "yqid", p.get("yqid")).isEmpty()) {
                // A followed park, as the followed-items tab lists it.
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("userid", p.get("userid"));
                follow.put("companyname", "");
                follow.put("companytype", "");
                follow.put("title", p.get("title"));
                follow.put("type", p.get("type"));
                follow.put("yqid", p.get("yqid"));
                follow.put("photo", p.get("photo"));
                server.table("follows").add(follow);
            }
            return StubServer.reply("1");
        });
        server.route("/garden/cancelFollow", p ->
                StubServer.reply(server.table("follows").removeAll(server.rows("follows", p, "yqid", p.get("yqid"))) ? "1" : "0"));
        server.route("/garden/moveIn", p -> {
            Map<String, Object> user = server.user(p);
            if (user == null || !exists(server, p.get("yqid"))) return StubServer.reply("0");
            user.put("yqid", p.get("yqid"));
            return StubServer.reply("1");
        });
        server.route("/garden/exit", p -> {
            Map<String, Object> user = server.user(p);
            if (user == null || "".equals(user.get("yqid"))) return StubServer.reply("0");
            user.put("yqid", "");
            return StubServer.reply("1");
        });
        server.route("/message/count", p -> server.user(p) == null ? StubServer.reply("0")
                : StubServer.reply("1", "count", String.valueOf(server.rows("messages", p, "isread", "0").size())));
        server.route("/garden/gxList", p -> list(StubServer.page(inGarden(server, "gardenposts", p), p)));
        server.route("/garden/fwList", p -> list(StubServer.page(inGarden(server, "gardenrents", p), p)));
        server.route("/garden/news", p -> list(StubServer.page(inGarden(server, "gardennews", p), p)));
        server.route("/garden/notices", p -> list(StubServer.page(inGarden(server, "gardennotices", p), p)));
        server.route("/read/list", p -> list(StubServer.page(inGarden(server, "reads", p), p)));
        server.route("/category/list", p -> list(server.table("categories")));
        server.route("/bank/status", p -> StubServer.reply("1", "rows", server.table("bank")));
    }

    /** {"result":"1","rows":[…]}, or {"result":"0"} for no rows. */
    static Map<String, Object> list(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? StubServer.reply("0") : StubServer.reply("1", "rows", rows);
    }

    private static Map<String, Object> garden(StubServer server, Map<String, String> params) {
        Map<String, Object> user = server.user(params);
        if (user == null) return null;
        for (Map<String, Object> garden : server.table("gardens")) {
            if (garden.get("id").equals(user.get("yqid"))) return garden;
        }
        return null;
    }

    private static boolean exists(StubServer server, String yqid) {
        return server.table("gardens").stream().anyMatch(garden -> garden.get("id").equals(yqid));
    }

    /** The rows of a table that belong to the user's garden. */
    private static List<Map<String, Object>> inGarden(StubServer server, String table, Map<String, String> params) {
        Map<String, Object> garden = garden(server, params);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (garden != null && garden.get("id").equals(row.get("yqid"))) rows.add(row);
        }
        return rows;
    }
}
