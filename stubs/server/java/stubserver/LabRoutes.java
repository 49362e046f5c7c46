/*
 * The stand-in server's 实验室 tab (LaboratoryFragment): laboratories, their services (one by its id
 * too), cases and devices (a device type filters these), a garden's banners, and the four news
 * feeds by type.
 * Data: lab_rows.json (each row's "kind" names its list), lab_news.json.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LabRoutes {

    /** Each news feed's path and the type of item it lists. */
    private static final String[][] NEWS = {{"industry", "产经"}, {"notice", "公告"}, {"exhibition", "会展"}, {"policy", "政策"}};

    static void register(StubServer server) {
        for (String kind : new String[]{"list", "service", "case", "device"}) {
            server.route("/lab/" + kind, p -> rows(StubServer.page(kinds(server, kind, p.getOrDefault("typeid", ""), null), p)));
        }
        server.route("/lab/service/detail", p -> {
            List<Map<String, Object>> services = kinds(server, "service", "", null);
            services.removeIf(service -> !service.get("id").equals(p.get("id")));
            return rows(services);
        });
        // A garden's own banners, for its members; others get none.
        server.route("/lab/banner", p -> {
            Map<String, Object> user = server.user(p);
            return rows(kinds(server, "banner", "", user == null ? "" : (String) user.get("yqid")));
        });
        for (String[] feed : NEWS) {
            server.route("/lab/news/" + feed[0], p -> {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> item : server.table("lab_news")) {
                    if (feed[1].equals(item.get("type"))) items.add(item);
                }
                List<Map<String, Object>> page = StubServer.page(items, p);
                return Map.of("code", 0, "count", page.size(), "total", items.size(), "data", page);
            });
        }
    }

    /** The rows of one kind, of a device type when one is given, of a garden when yqid is not null. */
    private static List<Map<String, Object>> kinds(StubServer server, String kind, String typeid, String yqid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("lab_rows")) {
            if (kind.equals(row.get("kind")) && (typeid.isEmpty() || typeid.equals(row.get("typeid")))
                    && (yqid == null || yqid.equals(row.get("yqid")))) rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> rows(List<Map<String, Object>> rows) {
        return Map.of("Result", "1", "msg", "", "rows", rows);
    }
}
