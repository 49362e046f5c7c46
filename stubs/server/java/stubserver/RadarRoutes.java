/*
 * Stand-in server (see StubServer): the radar's two libraries, the talents (data/radar_talents.json)
 * and the technical achievements (data/radar_achievements.json), filtered by the app's filters and
 * searched by name.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RadarRoutes {

    static void register(StubServer server) {
        // Talents: "field" is the profession, "professional" the title, "industry" the region.
        server.route("/radar/talents", p -> library(server.table("radar_talents"), p,
                "field", "从事专业", "professional", "职称", "industry", "地区"));
        // Achievements: "industry" is the industry, "field" the technical field, "projectstage" the stage.
        server.route("/radar/achievements", p -> library(server.table("radar_achievements"), p,
                "industry", "行业", "field", "技术行业", "projectstage", "项目阶段"));
    }

    /**
     * {"code":0,"count":…,"total":…,"data":[…]}: the records whose property matches each non-empty
     * parameter of the pairs (parameter, property) and whose name holds the "name" parameter, a page of
     * them. "skip" counts pages of "limit" rows.
     */
    private static Map<String, Object> library(List<Map<String, Object>> table, Map<String, String> p, String... pairs) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            Map<?, ?> properties = (Map<?, ?>) row.get("properties");
            boolean match = String.valueOf(row.get("name")).contains(p.getOrDefault("name", ""));
            for (int i = 0; i < pairs.length; i += 2) {
                String wanted = p.getOrDefault(pairs[i], "");
                Object value = properties.get(pairs[i + 1]);
                match &= wanted.isEmpty() || wanted.equals(value) || (value instanceof List && ((List<?>) value).contains(wanted));
            }
            if (match) rows.add(row);
        }
        return StubServer.libraryPage(rows, p);
    }
}
