/*
 * The stand-in server's finance market (CloudBankIndexActivity): the banks (data/finance_banks.json),
 * their loan products filtered by bank (data/finance_products.json) and the finance news
 * (data/finance_news.json).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FinanceRoutes {

    static void register(StubServer server) {
        server.route("/finance/banks", p -> StubServer.reply("1", "msg", "", "rows", StubServer.page(server.table("finance_banks"), p)));
        // Products of the bank named by "bankname" (all banks when it is empty); none is a refusal.
        server.route("/finance/products", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("finance_products")) {
                String bank = p.getOrDefault("bankname", "");
                if (bank.isEmpty() || bank.equals(row.get("bankName"))) rows.add(row);
            }
            return rows.isEmpty() ? StubServer.reply("0", "msg", "暂无相关产品")
                    : StubServer.reply("1", "msg", "", "rows", StubServer.page(rows, p));
        });
        // {"code":0,"data":[…]}; "skip" counts pages of "limit" items.
        server.route("/finance/news", p -> StubServer.libraryPage(server.table("finance_news"), p));
    }
}
