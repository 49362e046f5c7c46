/*
 * Stand-in server (see StubServer): the radar's business circle (商机圈, data/radar_sjq.json) with
 * each user's collections, likes and messages to a poster (sjq_collects, sjq_likes, sjq_contacts),
 * and the robot lists (data/radar_robots.json, data/radar_industry.json).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EnterpriseRoutes {

    static void register(StubServer server) {
        // The opportunities of a type ("" for all) whose name holds "name", a page of them, each with its
        // collect and like counts and whether the asking user has collected or liked it.
        server.route("/radar/sjq/list", p -> {
            String types = p.getOrDefault("types", ""), name = p.getOrDefault("name", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("radar_sjq")) {
                if (!types.isEmpty() && !types.equals(row.get("types"))) continue;
                if (!String.valueOf(row.get("name")).contains(name)) continue;
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.put("sccount", count(server.table("sjq_collects"), row.get("id")));
                shown.put("dzcount", count(server.table("sjq_likes"), row.get("id")));
                shown.put("issc", server.rows("sjq_collects", p, "tender", (String) row.get("id")).isEmpty() ? 0 : 1);
                shown.put("isdz", server.rows("sjq_likes", p, "tender", (String) row.get("id")).isEmpty() ? 0 : 1);
                rows.add(shown);
            }
            List<Map<String, Object>> page = StubServer.page(rows, p);
            return page.isEmpty() ? StubServer.reply("0", "msg", "暂无数据") : StubServer.reply("1", "rows", page);
        });
        server.route("/radar/sjq/collect", p -> mark(server, "sjq_collects", p));
        server.route("/radar/sjq/like", p -> mark(server, "sjq_likes", p));
        server.route("/radar/sjq/uncollect", p ->
                StubServer.reply(server.table("sjq_collects").removeAll(server.rows("sjq_collects", p, "tender", p.getOrDefault("tender", ""))) ? "1" : "0"));
        // Only the poster deletes an opportunity.
        server.route("/radar/sjq/delete", p -> StubServer.reply(server.table("radar_sjq").removeIf(row ->
                row.get("id").equals(p.get("id")) && row.get("userid").equals(p.get("userid"))) ? "1" : "0"));
        // A message to the poster ("linkid") about an opportunity.
        server.route("/radar/sjq/contact", p -> {
            if (server.user(p) == null || opportunity(server, p.get("id")) == null) return StubServer.reply("0");
            Map<String, Object> message = new HashMap<>();
            message.put("userid", p.get("userid"));
            message.put("id", p.get("id"));
            message.put("linkid", p.get("linkid"));
            message.put("content", p.getOrDefault("content", ""));
            server.table("sjq_contacts").add(message);
            return StubServer.reply("1");
        });
        server.route("/radar/robots", p -> robots(server.table("radar_robots"), p));
        server.route("/radar/industry", p -> robots(server.table("radar_industry"), p));
    }

    /** Records that the user collected (or liked) the opportunity "tender": "1", or "0" if already done or unknown. */
    private static Map<String, Object> mark(StubServer server, String table, Map<String, String> p) {
        String tender = p.getOrDefault("tender", "");
        if (server.user(p) == null || opportunity(server, tender) == null || !server.rows(table, p, "tender", tender).isEmpty()) {
            return StubServer.reply("0");
        }
        Map<String, Object> mark = new HashMap<>();
        mark.put("userid", p.get("userid"));
        mark.put("tender", tender);
        mark.put("title", p.getOrDefault("title", ""));
        server.table(table).add(mark);
        return StubServer.reply("1");
    }

    private static Map<String, Object> opportunity(StubServer server, String id) {
        return server.table("radar_sjq").stream().filter(row -> row.get("id").equals(id)).findFirst().orElse(null);
    }

    private static int count(List<Map<String, Object>> marks, Object tender) {
        return (int) marks.stream().filter(mark -> mark.get("tender").equals(tender)).count();
    }

    /**
     * {"code":0,"count":…,"total":…,"data":[…]}: the records of the use ("use", 用途) and region
     * ("location", 地区) asked for (any when empty), a page of them; "skip" counts pages of "limit" rows.
     */
    private static Map<String, Object> robots(List<Map<String, Object>> table, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            Map<?, ?> properties = (Map<?, ?>) row.get("properties");
            String use = p.getOrDefault("use", ""), location = p.getOrDefault("location", "");
            if ((use.isEmpty() || use.equals(properties.get("用途"))) && (location.isEmpty() || location.equals(properties.get("地区")))) {
                rows.add(row);
            }
        }
        return StubServer.libraryPage(rows, p);
    }
}
