// Stand-in for the cloud watchlist server (part of the backend stand-in, see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** The cloud watchlist (shares-project service): stocks per username, newest first, kept while the server runs. */
public class WatchlistHandlers {

    /** A stock in a cloud watchlist; serialized as the app's CloudCustomBean. */
    public static class Entry {
        public String stockCode, stockName, stockType, marketType;
        public long createTime;
        public double addPrice;
    }

    private final Map<String, List<Entry>> lists = new ConcurrentHashMap<>();

    WatchlistHandlers(BackendServer s) {
        String d = "SHARES_PROJECT";
        s.route(d, "api/custom/list", r -> r.p("username").isEmpty() ? fail(1, "用户名为空") : ok(list(r.p("username"))));
        s.route(d, "api/custom/addList", r -> {
            for (JsonElement e : JsonParser.parseString(r.p("stocks")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (find(r.p("username"), o.get("stockCode").getAsString()) == null) {
                    add(r.p("username"), BackendServer.GSON.fromJson(o, Entry.class));
                }
            }
            return ok(null);
        });
        s.route(d, "api/custom/add", r -> {
            if (r.p("stockCode").isEmpty()) {
                return fail(2, "股票代码为空");
            }
            if (find(r.p("username"), r.p("stockCode")) == null) {
                Entry e = new Entry();
                e.stockCode = r.p("stockCode");
                e.stockName = r.p("stockName");
                e.stockType = r.p("stockType");
                e.marketType = r.p("marketType");
                e.createTime = System.currentTimeMillis();
                e.addPrice = s.quotes.price(e.stockCode);
                add(r.p("username"), e);
            }
            List<Map<String, Object>> quotes = new ArrayList<>();
            for (Entry e : list(r.p("username"))) {
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("stockId", e.stockCode);
                q.put("quoteName", e.stockName);
                q.put("marketId", e.stockType);
                q.put("marketType", e.marketType);
                q.put("addPrice", e.addPrice);
                q.put("addTime", e.createTime);
                quotes.add(q);
            }
            return ok(quotes);
        });
        s.route(d, "api/custom/delete", r -> {
            Entry e = find(r.p("username"), r.p("stockCode"));
            if (e == null) {
                return fail(3, "自选中没有该股票");
            }
            list(r.p("username")).remove(e);
            return ok(list(r.p("username")));
        });
    }

    public List<Entry> list(String username) {
        return lists.computeIfAbsent(username, u -> new CopyOnWriteArrayList<>());
    }

    private void add(String username, Entry e) {
        list(username).add(0, e);
    }

    private Entry find(String username, String code) {
        for (Entry e : list(username)) {
            if (e.stockCode.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
