/*
 * Stand-in server (see StubServer): the articles of a cloud-platform category (cloud_articles.json,
 * "pid" the category of the home tab's grid), each marked read for the users in
 * cloud_article_reads.json.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudListRoutes {

    private CloudListRoutes() {
    }

    static void register(StubServer server) {
        // A page of the category's articles, {"result":"0"} once there are none.
        server.route("/publisher/list", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> article : server.table("cloud_articles")) {
                if (!article.get("pid").equals(p.get("pid"))) continue;
                Map<String, Object> row = new LinkedHashMap<>(article);
                row.put("readFlag", server.rows("cloud_article_reads", p, "articleid", (String) article.get("id")).isEmpty() ? "0" : "1");
                rows.add(row);
            }
            List<Map<String, Object>> page = StubServer.page(rows, p);
            return page.isEmpty() ? StubServer.reply("0") : StubServer.reply("1", "rows", page);
        });
    }
}
