/*
 * register adds three handlers to the given server; they read its in-memory tables, and each
 * booking goes into the server's shared "serviceorders" table, which later requests to the same
 * server see.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The basic-service paths: the service resources of a type (data/cloudservices.json), one
 * resource's detail, and a user's booking of a service, kept per user in the table "serviceorders".
 */
class ServiceRoutes {

    static void register(StubServer server) {
        // {"result":"1","rows":[…]}: the resources of the "type" asked for, in the list's fields.
        server.route("/service/all", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("cloudservices")) {
                if (row.get("type").equals(p.get("type"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String field : new String[]{"id", "name", "shortname", "filepath"}) item.put(field, row.get(field));
                    rows.add(item);
                }
            }
            return StubServer.reply("1", "rows", rows);
        });
        // {"result":"1","name":…,"explains":…} for a known "id".
        server.route("/service/detail", p -> {
            for (Map<String, Object> row : server.table("cloudservices")) {
                if (row.get("id").equals(p.get("id"))) {
                    return StubServer.reply("1", "name", row.get("name"), "explains", row.get("explains"));
                }
            }
            return StubServer.reply("0", "msg", "服务不存在");
        });
        // A booking by a known user is stored with what it asks for.
        server.route("/service/order", p -> {
            if (server.user(p) == null) return StubServer.reply("0", "msg", "请先登录");
            Map<String, Object> order = new LinkedHashMap<>();
            for (String field : new String[]{"userid", "types", "author", "tel", "content"}) order.put(field, p.get(field));
            server.table("serviceorders").add(order);
            return StubServer.reply("1");
        });
    }
}
