/*
 * Stand-in server (see StubServer): the newest bidding notices (招投标, ZhaoTouBiaoFragment), from
 * data/biddings.json, newest first, filtered by region, industry and publishing dates, paged.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BiddingRoutes {

    static void register(StubServer server) {
        server.route("/cloud/biddings/newest", p -> newest(server.table("biddings"), p));
    }

    /**
     * {"code":0,"count":…,"total":…,"data":[…]}: the notices of the "location" region and the "industry"
     * (each when not empty) published from "startdate" to "enddate" (yyyy-MM-dd, each when not empty),
     * newest first; "skip" counts pages of "limit" notices.
     */
    private static Map<String, Object> newest(List<Map<String, Object>> table, Map<String, String> p) {
        String region = p.getOrDefault("location", ""), industry = p.getOrDefault("industry", "");
        String from = p.getOrDefault("startdate", ""), to = p.getOrDefault("enddate", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            Map<?, ?> properties = (Map<?, ?>) row.get("properties");
            String day = String.valueOf(properties.get("发布时间")).substring(0, 10);
            if ((region.isEmpty() || region.equals(properties.get("地区")))
                    && (industry.isEmpty() || industry.equals(properties.get("行业")))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> String.valueOf(((Map<?, ?>) row.get("properties")).get("发布时间")), Comparator.reverseOrder()));
        return StubServer.libraryPage(rows, p);
    }
}
