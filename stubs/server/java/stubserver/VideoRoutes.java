/*
 * Both handlers use the server's in-memory tables, so a click's new count shows in later list
 * replies.
 */
package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Lectures and roadshows (data/lectures.json): the list, paged as the app asks, and a click
 * count kept per lecture.
 */
class VideoRoutes {

    static void register(StubServer server) {
        server.route("/lectures/list", params -> {
            List<Map<String, Object>> page = StubServer.page(server.table("lectures"), params);
            return page.isEmpty() ? StubServer.reply("0", "msg", "无数据") : StubServer.reply("1", "rows", page);
        });
        server.route("/lectures/click", params -> {
            // A lecture, or a garden video from the home tab's news.
            for (String table : new String[] {"lectures", "gardennews"}) {
                for (Map<String, Object> lecture : server.table(table)) {
                    if (lecture.get("id").equals(params.get("id"))) {
                        lecture.put("clicks", String.valueOf(Integer.parseInt((String) lecture.get("clicks")) + 1));
                        return StubServer.reply("1", "clicks", lecture.get("clicks"));
                    }
                }
            }
            return StubServer.reply("0", "msg", "无此讲座");
        });
    }
}
