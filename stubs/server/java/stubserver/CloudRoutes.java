/*
 * The stand-in server's cloud-business feeds (SubCloudFragment): recommendations per user, the hot
 * words and a user's history behind the smart recommendation, the park list, and the newest items
 * of each feed, filtered by the app's parameters. Data: cloud_*.json.
 */
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudRoutes {

    /** Each "newest" feed and the item type it lists; the local feed lists every type. */
    private static final String[][] FEEDS = {{"local", ""}, {"park_news", "园区资讯"}, {"policy", "政策"},
            {"industry", "产经"}, {"technology", "技术"}, {"invest", "创投"}, {"exhibition", "会展"}};

    static void register(StubServer server) {
        server.route("/cloud/recommend", p -> {
            List<Map<String, Object>> rows = server.rows("cloud_recommend", p);
            return rows.isEmpty() ? StubServer.reply("0") : StubServer.reply("1", "rows", StubServer.page(rows, p));
        });
        server.route("/cloud/hotWords", p -> StubServer.reply("1", "rows", server.table("cloud_hotwords")));
        server.route("/cloud/behavior", p -> {
            Map<String, Object> seen = server.rows("cloud_behavior", p).stream().findFirst().orElse(Map.of());
            return StubServer.reply("1", "view", seen.getOrDefault("view", List.of()), "favs", seen.getOrDefault("favs", List.of()));
        });
        server.route("/cloud/smartRecommend", p -> StubServer.reply("1", "data", smart(server, p)));
        server.route("/cloud/parks", p -> StubServer.reply("1", "rows", StubServer.page(server.table("cloud_parks"), p)));
        for (String[] feed : FEEDS) {
            server.route("/cloud/" + feed[0] + "/newest", p -> {
                // This back end's "skip" counts pages of "limit" items.
                int limit = Integer.parseInt(p.get("limit"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : server.table("cloud_feed")) {
                    if ((feed[1].isEmpty() || feed[1].equals(row.get("type"))) && matches(row, p)) rows.add(row);
                }
                return StubServer.reply("1", "data", StubServer.page(rows,
                        Map.of("pageNum", String.valueOf(Integer.parseInt(p.get("skip")) + 1), "pageSize", String.valueOf(limit))));
            });
        }
    }

    /** An item answers the filters that are set: place, industry, department, policy type and park type. */
    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> row, Map<String, String> p) {
        Map<String, Object> props = (Map<String, Object>) row.get("properties");
        String location = p.getOrDefault("location", ""), industry = p.getOrDefault("industry", "");
        List<Object> industries = new ArrayList<>();
        for (String key : new String[]{"hangYe", "tecHangYe", "huiZhanHangYe"}) {
            if (props.get(key) != null) industries.addAll((List<Object>) props.get(key));
        }
        return (location.isEmpty() || location.equals(props.get("loacal")) || location.equals(row.get("province")))
                && (industry.isEmpty() || industries.contains(industry))
                && (p.getOrDefault("department", "").isEmpty() || p.get("department").equals(props.get("department")))
                && (p.getOrDefault("classify", "").isEmpty() || p.get("classify").equals(props.get("policyType")))
                && (p.getOrDefault("parktype", "").isEmpty() || p.get("parktype").equals(row.get("parktype")));
    }

    /** Items named by a keyword, or viewed or kept by the user, in the given area; at most "limit". */
    private static List<Map<String, Object>> smart(StubServer server, Map<String, String> p) {
        Gson gson = new Gson();
        List<String> keywords = Arrays.asList(gson.fromJson(p.get("keywords"), String[].class));
        List<String> seen = new ArrayList<>(Arrays.asList(gson.fromJson(p.get("view"), String[].class)));
        seen.addAll(Arrays.asList(gson.fromJson(p.get("favs"), String[].class)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table("cloud_feed")) {
            boolean wanted = seen.contains(row.get("id")) || keywords.stream().anyMatch(k -> ((String) row.get("name")).contains(k));
            if (!wanted || !matches(row, Map.of("location", p.getOrDefault("area", "")))) continue;
            // The recommendation service names some types as the 推荐 feed does.
            Map<String, Object> item = new LinkedHashMap<>(row);
            if (row.containsKey("recommendType")) item.put("type", row.get("recommendType"));
            rows.add(item);
        }
        return rows.subList(0, Math.min(rows.size(), Integer.parseInt(p.get("limit"))));
    }
}
