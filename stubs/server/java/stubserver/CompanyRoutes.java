/*
 * Stand-in server (see StubServer): one company's detail (data/radar_companies.json) with its
 * knowledge, winning bids and jobs (data/radar_company_items.json, each row naming its company and
 * its kind).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CompanyRoutes {

    private static final String[] KINDS = {"knowledge", "winbidding", "job"};

    static void register(StubServer server) {
        // {"data":{…company, "knowledge":{"data":[…]}, "winbidding":{"count":…,"data":[…]}, "job":{…}}},
        // or {} for an unknown "id".
        server.route("/radar/company/detail", p -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            for (Map<String, Object> company : server.table("radar_companies")) {
                if (!company.get("_id").equals(p.get("id"))) continue;
                Map<String, Object> data = new LinkedHashMap<>(company);
                for (String kind : KINDS) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> item : server.table("radar_company_items")) {
                        if (item.get("company").equals(company.get("_id")) && item.get("kind").equals(kind)) rows.add(item);
                    }
                    data.put(kind, Map.of("count", rows.size(), "data", rows));
                }
                reply.put("data", data);
            }
            return reply;
        });
    }
}
