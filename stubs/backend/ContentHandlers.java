// Stand-in for the content, config, advert and report servers (part of the backend stand-in, see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.data;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/**
 * Banners, activities, articles, messages, the config dictionary and files, protocol versions,
 * share cards, device risk, attribution reports, weex bundles and the unlock check, from
 * data/articles.json, banners.json, messages.json, config.json and weex/.
 */
public class ContentHandlers {

    /** Articles, newest first; tests may add more. */
    public final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject banners = data("banners.json").getAsJsonObject();
    private final JsonArray messages = data("messages.json").getAsJsonArray();
    private final JsonObject config = data("config.json").getAsJsonObject();
    /** Installed packages each device reported. */
    public final Map<String, Set<String>> reportedApps = new ConcurrentHashMap<>();
    /** Attribution and subscription reports, by call path: the fields the app sent. */
    public final Map<String, List<Object>> reports = new ConcurrentHashMap<>();

    ContentHandlers(BackendServer s) {
        for (JsonElement e : data("articles.json").getAsJsonArray()) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("publishTime").getAsLong()).reversed());
        JsonObject dict = config.getAsJsonObject("dict");

        s.route("SEO_INFO", "api/banner/list", r -> {
            JsonObject seat = banners.getAsJsonObject(r.p("type"));
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : seat == null ? new JsonArray() : seat.getAsJsonArray("ad")) {
                JsonObject ad = withUrls(r, e.getAsJsonObject());
                ad.addProperty("seat", r.p("type"));
                ad.addProperty("systemTime", System.currentTimeMillis());
                ads.add(ad);
            }
            ads.sort(Comparator.comparingInt(a -> a.get("serialNumber").getAsInt()));
            JsonObject wrapper = new JsonObject();
            wrapper.add("ad", BackendServer.GSON.toJsonTree(ads));
            wrapper.addProperty("version", seat == null ? 0 : seat.get("version").getAsInt());
            return ok(wrapper);
        });
        s.route("SEO_INFO", "api/banner/activity", r -> {
            JsonElement list = config.getAsJsonObject("activities").get(r.p("position"));
            return ok(list == null ? new JsonArray() : withUrls(r, list));
        });
        s.route("SEO_INFO", "api/share/card", r -> {
            JsonElement card = config.getAsJsonObject("shareCards").get(r.p("type"));
            return card == null ? fail(1, "没有该分享卡片") : ok(withUrls(r, card));
        });
        s.route("INFORMATION", "api/info/articles", r -> {
            // custom: articles of any type about the watchlist stocks in code
            boolean custom = r.p("type").equals("custom");
            boolean all = !custom && (r.p("code").isEmpty() || r.p("type").equals("research_report") && r.p("code").equals("0"));
            List<String> codes = Arrays.asList(r.p("code").split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles) {
                if ((custom || a.get("type").getAsString().equals(r.p("type")))
                        && (all || !Collections.disjoint(codes, strings(a.getAsJsonArray("codes"))))) {
                    found.add(a);
                }
            }
            int size = Integer.parseInt(r.p("size")), from = (Integer.parseInt(r.p("page")) - 1) * size;
            return ok(withUrls(r, BackendServer.GSON.toJsonTree(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())))));
        });
        s.route("INFORMATION", "api/info/article/tagsLast", r -> {
            List<String> tags = Arrays.asList(r.p("tagIds").split(","));
            for (JsonObject a : articles) {
                for (JsonElement tag : a.has("tagList") ? a.getAsJsonArray("tagList") : new JsonArray()) {
                    if (tags.contains(tag.getAsJsonObject().get("id").getAsString())) {
                        return ok(a);
                    }
                }
            }
            return ok(null);
        });
        s.route("INFORMATION", "api/info/ads", r -> ok(withUrls(r, config.get("infoAds"))));
        s.route("SEARCH", "api/search/news", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles) {
                if (!r.p("keyword").trim().isEmpty() && a.get("title").getAsString().contains(r.p("keyword").trim())) {
                    found.add(a);
                }
            }
            return ok(withUrls(r, BackendServer.GSON.toJsonTree(found)));
        });
        s.route("YGJRY", "api/message/history", r -> {
            JsonObject read = r.p("appInfo").isEmpty() ? new JsonObject() : BackendServer.GSON.fromJson(r.p("appInfo"), JsonObject.class);
            JsonArray found = new JsonArray();
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                JsonElement seen = read.get(m.get("type").getAsString());
                if (m.get("packageName").getAsString().equals(r.p("packageName"))
                        && (seen == null || m.get("time").getAsLong() > seen.getAsLong())) {
                    found.add(m);
                }
            }
            return ok(found);
        });
        s.route("CONFIG", "api/config/dict/version", r -> {
            JsonObject entry = dict.getAsJsonObject(r.p("dictKey"));
            return entry == null ? fail(1, "没有该配置") : ok(entry.get("version").getAsLong());
        });
        s.route("CONFIG", "api/config/dict/json", r -> {
            JsonObject entry = dict.getAsJsonObject(r.p("dictKey"));
            return entry == null ? fail(1, "没有该配置") : ok(entry.get("value"));
        });
        s.route("APP_CONFIG", "v1.0/bizdict/dict/key", r -> {
            JsonObject entry = dict.getAsJsonObject(r.p("dictKey"));
            if (entry == null) {
                return fail(1, "没有该配置");
            }
            JsonElement value = entry.get("value");
            JsonObject bean = new JsonObject();
            bean.addProperty("dictKey", r.p("dictKey"));
            bean.addProperty("dictValue", value.isJsonPrimitive() ? value.getAsString() : value.toString());
            bean.addProperty("version", entry.get("version").getAsLong());
            return ok(bean);
        });
        s.route("CONFIG", "api/config/version", r -> {
            JsonArray versions = new JsonArray();
            for (Map.Entry<String, JsonElement> f : config.getAsJsonObject("files").entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("key", f.getKey());
                v.add("version", f.getValue().getAsJsonObject().get("version"));
                versions.add(v);
            }
            return ok(versions);
        });
        s.route("CONFIG", "api/config/files", r -> {
            JsonObject files = new JsonObject();
            for (String key : r.p("configKeys").split(",")) {
                JsonObject f = config.getAsJsonObject("files").getAsJsonObject(key);
                if (f != null) {
                    files.add(key, f.get("value"));
                }
            }
            return ok(files);
        });
        s.route("INFO_ARTICLE", "api/article/protocol/version", r -> ok(config.get("protocols")));
        s.route("UPDATE", "api/risk/device", r -> ok(!Collections.disjoint(strings(config.getAsJsonArray("riskPackages")),
                reportedApps.getOrDefault(r.p("deviceId"), Collections.emptySet()))));
        s.route("UPDATE", "api/risk/apps", r -> {
            reportedApps.put(r.p("deviceId"), new HashSet<>(Arrays.asList(r.p("packages").split(","))));
            return ok(null);
        });
        for (String path : new String[]{"HOME_STAR/api/spread/ttCallback", "HOME_STAR/api/spread/jumpMini",
                "INFO_ARTICLE/api/article/wechat/subscribe", "OPEN_API/api/open/clientInfo", "OPEN_API/api/open/startPage"}) {
            String[] p = path.split("/", 2);
            s.route(p[0], p[1], r -> {
                reports.computeIfAbsent(p[1], k -> Collections.synchronizedList(new ArrayList<>()))
                        .add(r.body.startsWith("{") ? r.json() : new HashMap<>(r.params));
                return ok(null);
            });
        }
        s.route("WEEX", "", r -> {
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            return !r.path.startsWith("api/weex/bundle/") || !id.matches("[a-z_]+") ? null
                    : new BackendServer.Raw("application/javascript", BackendServer.bytes("weex/" + id + ".js"));
        });
        s.route("STOCK_AI", "api/stockai/unlock", r -> fail(1, "请输入正确密码"));
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** A copy in which every text starting with "/" (a file of this server) is an absolute URL on the called host. */
    @SuppressWarnings("unchecked")
    private static <T extends JsonElement> T withUrls(BackendServer.Request r, T json) {
        String text = json.toString().replace("\"/files/", "\"http://" + r.host + "/files/");
        return (T) BackendServer.GSON.fromJson(text, json.getClass());
    }
}
