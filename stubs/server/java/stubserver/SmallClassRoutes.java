/*
 * Stand-in server (see StubServer): the micro-class (微课) web API under "/api//MicroClass/": a
 * teacher's articles (data/microclasses.json), paged ten at a time, deleted, published and withdrawn, and an
 * article's elements (data/microclass_elements.json). Replies are {"status":0,…} or another status
 * with a "message".
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SmallClassRoutes {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        server.route("/api//MicroClass/GetTeacherList", p -> {
            String teacher = p.getOrDefault("masteruserid", "");
            if (server.table("users").stream().noneMatch(user -> user.get("userid").equals(teacher))) {
                return status(1, "message", "用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            int published = 0;
            for (Map<String, Object> row : server.table("microclasses")) {
                if (!row.get("masteruserid").equals(teacher)) continue;
                rows.add(row);
                if (((Number) row.get("newstype")).intValue() == 1) published++;
            }
            int from = (Integer.parseInt(p.getOrDefault("PageIndex", "1")) - 1) * PAGE_SIZE;
            List<Map<String, Object>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
            return status(0, "list", new ArrayList<>(page), "ShowTotal", published, "message", "");
        });
        server.route("/api//MicroClass/DeleteArcitle", p -> {
            Map<String, Object> row = article(server, p.get("id"));
            if (row == null) return status(1, "message", "课程不存在");
            server.table("microclasses").remove(row);
            return status(0, "message", "");
        });
        server.route("/api//MicroClass/PublishArticle", p -> {
            Map<String, Object> row = article(server, p.get("id"));
            if (row == null) return status(1, "message", "课程不存在");
            row.put("newstype", 1);
            return status(0, "message", "");
        });
        server.route("/api//MicroClass/UnpublishArticle", p -> {
            Map<String, Object> row = article(server, p.get("id"));
            if (row == null) return status(1, "message", "课程不存在");
            row.put("newstype", 5);
            return status(0, "message", "");
        });
        server.route("/api//MicroClass/GetArticle", p -> {
            List<Map<String, Object>> elements = new ArrayList<>();
            for (Map<String, Object> element : server.table("microclass_elements")) {
                if (element.get("articleid").equals(p.get("id"))) elements.add(element);
            }
            return status(0, "list", elements, "message", "");
        });
    }

    private static Map<String, Object> article(StubServer server, String id) {
        return server.table("microclasses").stream().filter(row -> row.get("id").equals(id)).findFirst().orElse(null);
    }

    private static Map<String, Object> status(int status, Object... keyValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        for (int i = 0; i + 1 < keyValues.length; i += 2) reply.put((String) keyValues[i], keyValues[i + 1]);
        return reply;
    }
}
