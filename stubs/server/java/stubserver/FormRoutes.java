/*
 * Stand-in server (see StubServer): what the app's forms and a few screens store or read per user:
 * a supply/demand or rent post added or updated (data/gardenposts.json, data/gardenrents.json, in the
 * user's garden), the user's service bookings (the table "serviceorders") and a cloud-platform
 * article by its id (data/cloud_articles.json), whose opening is kept as the user's read.
 */
package stubserver;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class FormRoutes {

    private FormRoutes() {
    }

    static void register(StubServer server) {
        server.route("/publish/saveGx", p -> save(server, "gardenposts", p));
        server.route("/publish/saveFw", p -> save(server, "gardenrents", p));
        server.route("/service/myOrder", p -> StubServer.reply("1", "rows", server.rows("serviceorders", p)));
        server.route("/publisher/detail", p -> {
            for (Map<String, Object> article : server.table("cloud_articles")) {
                if (!article.get("id").equals(p.get("id"))) continue;
                if (server.user(p) != null && server.rows("cloud_article_reads", p, "articleid", p.get("id")).isEmpty()) {
                    Map<String, Object> read = new LinkedHashMap<>();
                    read.put("userid", p.get("userid"));
                    read.put("articleid", p.get("id"));
                    server.table("cloud_article_reads").add(read);
                }
                return StubServer.reply("1", "title", article.get("title"), "publisher", article.get("publisher"), "content", article.get("content"));
            }
            return StubServer.reply("0");
        });
    }

    /**
     * The user's post with the "id" sent, or a new one in the user's garden when there is none,
     * first in the table, so that the lists, which page in table order, show the newest first.
     */
    private static Map<String, Object> save(StubServer server, String table, Map<String, String> p) {
        Map<String, Object> user = server.user(p);
        if (user == null) return StubServer.reply("0");
        Map<String, Object> post = server.rows(table, p, "id", p.getOrDefault("id", "")).stream().findFirst().orElse(null);
        if (post == null) {
            post = new LinkedHashMap<>();
            post.put("id", UUID.randomUUID().toString());
            post.put("yqid", user.get("yqid"));
            post.put("userid", p.get("userid"));
            post.put("coverphoto", "");
            post.put("createDate", LocalDate.now().toString());
            server.table(table).add(0, post);
        }
        post.put("type", p.get("type"));
        post.put("title", p.get("title"));
        post.put("content", p.get("content"));
        post.put("lable", Arrays.asList(p.get("lable").trim().split("\\s+")));
        return StubServer.reply("1");
    }
}
