/*
 * Stand-in server (see StubServer): the user's own posts (我的发布). Supply/demand and rent posts are the
 * garden's posts (data/gardenposts.json, data/gardenrents.json) that the user wrote; technical and
 * talent requirements are in data/publish_requirements.json.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PublishRoutes {

    static void register(StubServer server) {
        server.route("/publish/gxList", p -> HomeRoutes.list(StubServer.page(server.rows("gardenposts", p), p)));
        // A rent post's heading goes to the user's list as its "name".
        server.route("/publish/fwList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : StubServer.page(server.rows("gardenrents", p), p)) {
                Map<String, Object> row = new LinkedHashMap<>(post);
                row.put("name", post.get("title"));
                rows.add(row);
            }
            return HomeRoutes.list(rows);
        });
        server.route("/publish/requireList", p -> server.user(p) == null ? StubServer.reply("0")
                : StubServer.reply("1", "rows", StubServer.page(server.rows("publish_requirements", p, "types", p.getOrDefault("types", "")), p)));
        server.route("/publish/deleteCollect", p ->
                StubServer.reply(server.table("publish_requirements").removeIf(row -> row.get("id").equals(p.get("id"))) ? "1" : "0"));
    }
}
