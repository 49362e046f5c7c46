package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cloud-business "关注" tab: what a user follows (follows.json: companies and parks), what the
 * followed companies and parks publish (follow_items.json), and the company dynamics that name them
 * (follow_dynamics.json).
 */
final class FollowRoutes {

    private FollowRoutes() {
    }

    static void register(StubServer server) {
        // rows: the followed companies, rows1: the followed parks.
        server.route("/follow/all", p -> {
            if (server.user(p) == null) return StubServer.reply("0");
            List<Map<String, Object>> companies = new ArrayList<>(), parks = new ArrayList<>();
            for (Map<String, Object> follow : server.rows("follows", p)) {
                ("".equals(follow.get("companyname")) ? parks : companies).add(follow);
            }
            return StubServer.reply("1", "rows", companies, "rows1", parks);
        });
        // A page of the items published in a followed park or by a followed company; "0" once there
        // are no more, which sends the app on to the company dynamics.
        server.route("/follow/lectures", p -> {
            List<Object> companies = new ArrayList<>(), parks = new ArrayList<>();
            for (Map<String, Object> follow : server.rows("follows", p)) {
                if ("".equals(follow.get("companyname"))) parks.add(follow.get("title"));
                else companies.add(follow.get("companyname"));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : server.table("follow_items")) {
                List<?> publishers = (List<?>) item.get("publisher");
                if (parks.contains(item.get("yqname")) || publishers.stream().anyMatch(companies::contains)) items.add(item);
            }
            List<Map<String, Object>> page = StubServer.page(items, p);
            return page.isEmpty() ? StubServer.reply("0") : StubServer.reply("1", "rows", page);
        });
        // The dynamics of the companies and parks named in "company" and "park" (JSON arrays); "skip"
        // counts pages of "limit" rows.
        server.route("/follow/dynamics", p -> {
            Gson gson = new Gson();
            List<?> companies = gson.fromJson(p.get("company"), List.class), parks = gson.fromJson(p.get("park"), List.class);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("follow_dynamics")) {
                if (companies.contains(row.get("company")) || parks.contains(row.get("park"))) rows.add(row);
            }
            int page = Integer.parseInt(p.get("skip"));
            return Map.of("code", 0, "data", StubServer.page(rows, Map.of("pageNum", String.valueOf(page + 1), "pageSize", p.get("limit"))));
        });
    }
}
