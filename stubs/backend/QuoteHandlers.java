// Stand-in for the quote and search servers (part of the backend stand-in, see BackendServer).
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;

/**
 * Quotes from data/stocks.json: snapshots, rank lists, up/down counts through the day, limit-ups,
 * stock search and hot stocks (ranked by how often they are searched).
 */
public class QuoteHandlers {

    /** A stock of data/stocks.json; prices are the day's points, the last one the latest. */
    public static class Stock {
        public String market, code, name, py;
        public double preClose, turnRate, volRatio;
        public double[] prices;
        public List<String> plates;
        public int searches;

        double price(int point) {
            return prices[point];
        }

        double applies(int point) {
            return (prices[point] - preClose) / preClose;
        }

        double latest() {
            return applies(prices.length - 1);
        }

        /** First point at the daily limit (20% for ChiNext and STAR, else 10%), or -1. */
        int limitUpAt() {
            double limit = code.startsWith("300") || code.startsWith("688") ? 0.1995 : 0.0995;
            for (int i = 0; i < prices.length; i++) {
                if (applies(i) >= limit) {
                    return i;
                }
            }
            return -1;
        }
    }

    public final List<Stock> stocks = BackendServer.GSON.fromJson(BackendServer.data("stocks.json"),
            new TypeToken<List<Stock>>() {
            }.getType());

    QuoteHandlers(BackendServer s) {
        String vip = "CHART_VIP_QUOTE", search = "SEARCH";
        s.route(vip, "api/quote/updown", r -> {
            List<Map<String, Object>> series = new ArrayList<>();
            for (int t = stocks.get(0).prices.length - 1; t >= 0; t--) {
                series.add(updown(t));
            }
            return datas(series);
        });
        s.route(vip, "api/quote/snapshot", r -> {
            List<String> codes = Arrays.asList(r.p("codes").split(","));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Stock st : stocks) {
                if (codes.contains(st.market + st.code)) {
                    rows.add(row(st, 0));
                }
            }
            return datas(rows);
        });
        s.route(vip, "api/quote/rank", r -> {
            String rank = r.p("rankType");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Stock st : stocks) {
                if (inMarket(st, r.p("market"))) {
                    rows.add(row(st, rankValue(st, rank)));
                }
            }
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(m -> (double) m.get("value"));
            rows.sort(Boolean.parseBoolean(r.p("asc")) ? by : by.reversed());
            return datas(rows.subList(0, Math.min(rows.size(), Integer.parseInt(r.p("size")))));
        });
        s.route(search, "api/search/stock", r -> {
            String key = r.p("keyword").trim().toUpperCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Stock st : key.isEmpty() ? Collections.<Stock>emptyList() : stocks) {
                if ((st.market + st.code).toUpperCase().contains(key) || st.name.toUpperCase().contains(key) || st.py.contains(key)) {
                    synchronized (st) {
                        st.searches++;
                    }
                    found.add(quote(st));
                }
            }
            return ok(found);
        });
        s.route(search, "api/search/hot", r -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Stock st : hot()) {
                hot.add(quote(st));
            }
            return ok(hot);
        });
        s.route(search, "api/search/hotStock", r -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Stock st : hot()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stockType", st.market);
                m.put("stockCode", st.code);
                m.put("stockName", st.name);
                hot.add(m);
            }
            return ok(hot);
        });
    }

    /** Latest price of a stock like "sh600000", 0 for an unknown one. */
    public double price(String id) {
        for (Stock st : stocks) {
            if ((st.market + st.code).equals(id)) {
                return st.price(st.prices.length - 1);
            }
        }
        return 0;
    }

    private static Map<String, Object> datas(Object list) {
        return Collections.singletonMap("datas", list);
    }

    private Map<String, Object> updown(int t) {
        int up = 0, down = 0;
        Stock latestUp = null;
        for (Stock st : stocks) {
            up += st.applies(t) > 0 ? 1 : 0;
            down += st.applies(t) < 0 ? 1 : 0;
            int at = st.limitUpAt();
            if (at >= 0 && at <= t && (latestUp == null || at >= latestUp.limitUpAt())) {
                latestUp = st;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("upNum", up);
        m.put("downNum", down);
        m.put("balNum", stocks.size() - up - down);
        m.put("totalNum", stocks.size());
        m.put("latestUp", latestUp == null ? null : row(latestUp, 0));
        return m;
    }

    private List<Stock> hot() {
        List<Stock> hot = new ArrayList<>(stocks);
        hot.sort((a, b) -> b.searches - a.searches);
        return hot.subList(0, Math.min(10, hot.size()));
    }

    private static boolean inMarket(Stock st, String market) {
        switch (market) {
            case "STOCK.SHSZ":
                return true;
            case "STOCK.SHA":
                return st.market.equals("sh") && st.code.startsWith("60");
            case "STOCK.SZA":
                return st.market.equals("sz") && st.code.startsWith("00");
            case "STOCK.CYB":
                return st.code.startsWith("300");
            case "STOCK.KCB":
                return st.code.startsWith("688");
            default:
                return st.plates.contains(market);
        }
    }

    private static double rankValue(Stock st, String rankType) {
        int last = st.prices.length - 1;
        switch (rankType) {
            case "TURNRATE":
                return st.turnRate;
            case "UPDOWNSPEED":
                return (st.price(last) - st.price(last - 1)) / st.price(last - 1);
            case "AMPLITUDE":
                double high = st.preClose, low = st.preClose;
                for (double p : st.prices) {
                    high = Math.max(high, p);
                    low = Math.min(low, p);
                }
                return (high - low) / st.preClose;
            case "VOLUMERATIO":
                return st.volRatio;
            default:
                return st.latest();
        }
    }

    private static Map<String, Object> row(Stock st, double value) {
        int last = st.prices.length - 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("exchCode", st.market);
        m.put("instCode", st.code);
        m.put("instName", st.name);
        m.put("applies", st.latest());
        m.put("price", st.price(last));
        m.put("change", st.price(last) - st.preClose);
        m.put("value", value);
        return m;
    }

    private static Map<String, Object> quote(Stock st) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("quoteId", st.market + st.code);
        m.put("quoteName", st.name);
        m.put("marketType", "cn");
        m.put("decimalDigits", 2);
        return m;
    }
}
