/*
 * Stand-in server (see StubServer): "我的企业", the companies a user follows. The followed companies
 * are the rows of the follows table with a company name; the companies to recommend are in
 * business_companies.json.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusinessRoutes {

    private BusinessRoutes() {
    }

    static void register(StubServer server) {
        // The companies the user does not follow yet whose name holds "q", of the "industry" if one
        // is given; a page of "skip"/"limit".
        server.route("/company/recommend", p -> {
            List<Object> followed = new ArrayList<>();
            for (Map<String, Object> follow : server.rows("follows", p)) followed.add(follow.get("companyname"));
            List<Map<String, Object>> companies = new ArrayList<>();
            for (Map<String, Object> company : server.table("business_companies")) {
                if (!followed.contains(company.get("name")) && ((String) company.get("name")).contains(p.getOrDefault("q", ""))
                        && (empty(p.get("industry")) || company.get("industry").equals(p.get("industry")))) {
                    companies.add(company);
                }
            }
            return StubServer.reply("1", "companies", StubServer.page(companies, p));
        });
        // The followed companies, each with its company id.
        server.route("/company/followList", p -> {
            if (server.user(p) == null) return StubServer.reply("0");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : server.rows("follows", p)) {
                if ("".equals(follow.get("companyname"))) continue;
                Map<String, Object> row = new LinkedHashMap<>(follow);
                if (!row.containsKey("companyid")) row.put("companyid", idOf(server, follow.get("companyname")));
                rows.add(row);
            }
            return StubServer.reply("1", "rows", StubServer.page(rows, p));
        });
        // Step 3 of the user's profile: the followed companies, given as comma-joined ids, names (URL-encoded
        // by the app) and types, replace the ones followed before.
        server.route("/user/saveInformation", p -> {
            if (server.user(p) == null) return StubServer.reply("0", "msg", "请先登录");
            if (!"3".equals(p.get("step"))) return StubServer.reply("0", "msg", "不支持的步骤");
            String[] ids = split(p.get("followcompanyid"));
            String[] names = split(URLDecoder.decode(p.getOrDefault("followcompany", ""), StandardCharsets.UTF_8));
            String[] types = split(p.get("companytype"));
            server.table("follows").removeIf(f -> f.get("userid").equals(p.get("userid")) && !"".equals(f.get("companyname")));
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> follow = new LinkedHashMap<>();
                follow.put("userid", p.get("userid"));
                follow.put("companyname", names[i]);
                follow.put("companyid", ids[i]);
                follow.put("companytype", i < types.length ? types[i] : "");
                follow.put("title", "");
                follow.put("type", "");
                follow.put("yqid", "");
                follow.put("photo", "");
                server.table("follows").add(follow);
            }
            return StubServer.reply("1");
        });
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String[] split(String joined) {
        return empty(joined) ? new String[0] : joined.split(",");
    }

    private static Object idOf(StubServer server, Object name) {
        for (Map<String, Object> company : server.table("business_companies")) {
            if (company.get("name").equals(name)) return company.get("_id");
        }
        return "";
    }
}
