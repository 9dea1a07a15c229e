// Stand-in server for the newer app's news hosts: list, newstype, content (with isbible=1 a phone's tip from
// NewPhones), listrly, addrly, rlyvote, topicnotic and the pictures, as JSON from stubs/data/newnews/ (topics
// generated from each menu's spec in news.json, comments from comments.json, the announced topic from
// notice.json: 0 = the newest); posted comments and votes are kept in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.NoSuchFileException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NewNews {
    private static final String API = "http://api.newsapp.example/phone/news/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
    private static final DateTimeFormatter RLYDATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Map<Integer, List<JsonObject>> POSTED = new HashMap<>();
    private static final Map<Integer, int[]> VOTES = new HashMap<>();
    private static final Map<Integer, Integer> READS = new HashMap<>();

    private NewNews() {
    }

    static void routes() {
        StubServer.on("http://news.example/phone/news/list.aspx", r -> {
            JsonObject d = Data.object("newnews/news.json");
            int menuid = r.getInt("menuid", 0);
            String key = r.get("searchkey").trim().toLowerCase();
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> m : menus(d).entrySet())
                for (JsonObject t : m.getValue())
                    if (!key.isEmpty() ? (str(t, "title") + str(t, "content")).toLowerCase().contains(key)
                            : menuid == 0 ? !t.get("type").getAsBoolean() : m.getKey() == menuid) all.add(t);
            if (menuid == 0 || !key.isEmpty())
                all.sort(Comparator.comparing((JsonObject t) -> LocalDateTime.parse(str(t, "credate"), DATE)).reversed());
            JsonObject o = new JsonObject();
            o.addProperty("errortype", 0);
            o.addProperty("total", all.size());
            o.addProperty("page", r.p());
            o.addProperty("pagesize", r.pagesize(20));
            JsonArray topics = new JsonArray();
            for (JsonObject t : Req.slice(all, r.p(), r.pagesize(20))) topics.add(t);
            o.add("topics", topics);
            if (menuid == 0 && key.isEmpty() && r.p() == 1) {
                JsonArray top = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("top")) {
                    JsonObject t = find(d, e.getAsJsonObject().get("textid").getAsInt()), n = new JsonObject();
                    for (String k : new String[]{"textid", "title", "credate"}) n.add(k, t.get(k));
                    n.addProperty("rid", t.get("textid").getAsInt());
                    n.addProperty("imgpath", str(d, "img") + str(e.getAsJsonObject(), "pic"));
                    n.addProperty("isimg", 1);
                    top.add(n);
                }
                o.add("topnews", top);
            }
            r.json(o);
        });
        StubServer.on(API + "newstype.aspx", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Data.object("newnews/news.json").getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("type")) continue;
                JsonObject t = new JsonObject();
                t.add("menuid", m.get("menuid"));
                t.add("menuname", m.get("name"));
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("errortype", 0);
            o.add("typelist", list);
            r.json(o);
        });
        StubServer.on(API + "content.aspx", NewNews::content);
        StubServer.on(API + "listrly.aspx", r -> {
            List<JsonObject> all = comments(r.getInt("newsid", 0));
            JsonObject o = new JsonObject();
            o.addProperty("errortype", 0);
            o.addProperty("total", all.size());
            JsonArray rlys = new JsonArray();
            for (JsonObject c : Req.slice(all, r.p(), r.pagesize(20))) rlys.add(c);
            o.add("rlys", rlys);
            r.json(o);
        });
        StubServer.on(API + "addrly.aspx", r -> {
            JsonObject c = Data.object("newnews/comments.json");
            int id = r.getInt("topicid", 0);
            find(Data.object("newnews/news.json"), id);
            String content = r.get("content").trim();
            if (content.isEmpty()) {
                r.json(result(1, str(c, "empty")));
                return;
            }
            JsonObject o = new JsonObject();
            o.add("rlynick", c.get("poster"));
            o.addProperty("content", content.replaceAll("\\s*\\[(BQ\\d+)]\\s*", "<img src=\"$1\">"));
            o.addProperty("quoteid", r.getInt("quoteid", 0));
            o.addProperty("rlydate", LocalDateTime.now().format(RLYDATE));
            synchronized (POSTED) {
                POSTED.computeIfAbsent(id, k -> new ArrayList<>()).add(o);
            }
            r.json(result(0, "评论成功"));
        });
        StubServer.on(API + "rlyvote.aspx", r -> {
            int rid = r.getInt("rid", 0);
            if (comments(r.getInt("topicid", 0)).stream().noneMatch(c -> c.get("rid").getAsInt() == rid))
                throw new NoSuchFileException("reply " + rid);
            synchronized (VOTES) {
                VOTES.computeIfAbsent(rid, k -> new int[2])[r.getInt("act", 0) == 1 ? 0 : 1]++;
            }
            r.json(result(0, "投票成功"));
        });
        StubServer.on("http://forum.newsapp.example/forjson/topicnotic.aspx", r -> {
            JsonObject d = Data.object("newnews/news.json");
            int id = Data.object("newnews/notice.json").get("textid").getAsInt();
            JsonObject t = null;
            for (List<JsonObject> l : menus(d).values())
                for (JsonObject x : l)
                    if (id != 0 ? x.get("textid").getAsInt() == id : !x.get("type").getAsBoolean()
                            && (t == null || LocalDateTime.parse(str(x, "credate"), DATE).isAfter(LocalDateTime.parse(str(t, "credate"), DATE))))
                        t = x;
            if (t == null) throw new NoSuchFileException("topic " + id);
            JsonObject n = new JsonObject(), o = new JsonObject();
            n.add("id", t.get("textid"));
            n.add("topicid", t.get("textid"));
            n.add("topictitle", t.get("title"));
            n.add("topicdes", t.get("content"));
            o.addProperty("errortype", 0);
            o.add("topic", n);
            r.json(o);
        });
        StubServer.on("http://img1.host.example/news/", r -> r.bytes(
                Data.bytes("newnews/img/" + r.path.substring(r.path.lastIndexOf('/') + 1)), "image/png"));
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static JsonObject result(int errortype, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errortype", errortype);
        o.addProperty("msg", msg);
        return o;
    }

    /** Topics of each menu, newest first: textid = menuid * 100 + n, three a day from the menu's date. */
    private static Map<Integer, List<JsonObject>> menus(JsonObject d) throws java.io.IOException {
        Map<Integer, List<JsonObject>> out = new java.util.LinkedHashMap<>();
        for (JsonElement e : d.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray subjects = m.getAsJsonArray("subjects");
            int menuid = m.get("menuid").getAsInt();
            List<JsonObject> l = new ArrayList<>();
            for (int i = 1; i <= m.get("count").getAsInt(); i++) {
                int n = subjects.size(), k = (i - 1) / n + 1, id = menuid * 100 + i;
                String subject = subjects.get((i - 1) % n).getAsString();
                JsonObject t = new JsonObject();
                t.addProperty("textid", id);
                t.addProperty("menuid", menuid);
                t.addProperty("title", subject + (k > 1 ? " 第" + k + "期" : ""));
                t.addProperty("content", str(d, "summary").replace("{menu}", str(m, "name")).replace("{subject}", subject));
                t.addProperty("credate", LocalDate.parse(str(m, "date")).minusDays((i - 1) / 3)
                        .atTime(18 - (i - 1) % 3 * 4, 0).format(DATE));
                t.addProperty("prevpath", str(d, "img") + str(d, "thumb"));
                t.addProperty("readcount", m.get("reads").getAsInt() - (i - 1) * 10 + READS.getOrDefault(id, 0));
                t.addProperty("rlycount", comments(id).size());
                t.addProperty("type", m.has("type"));
                l.add(t);
            }
            out.put(menuid, l);
        }
        return out;
    }

    private static JsonObject find(JsonObject d, int id) throws java.io.IOException {
        return OldNews.topic(menus(d), id);
    }

    /** Comments of a topic, newest first: generated ones then posted ones, floors counted from the oldest. */
    private static List<JsonObject> comments(int id) throws java.io.IOException {
        JsonObject c = Data.object("newnews/comments.json");
        JsonArray nicks = c.getAsJsonArray("nicks"), texts = c.getAsJsonArray("texts");
        JsonElement count = c.getAsJsonObject("counts").get(String.valueOf(id));
        int n = count != null ? count.getAsInt() : c.get("default").getAsInt();
        LocalDateTime start = LocalDateTime.parse(str(c, "date"));
        List<JsonObject> all = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject o = new JsonObject();
            o.add("rlynick", nicks.get(i % nicks.size()));
            o.add("content", texts.get(i % texts.size()));
            o.addProperty("rlydate", start.plusMinutes(i * 17L).format(RLYDATE));
            o.addProperty("good", i * 3 % 7);
            o.addProperty("bad", i % 3);
            all.add(o);
        }
        synchronized (POSTED) {
            all.addAll(POSTED.getOrDefault(id, List.of()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject src = all.get(i), o = new JsonObject();
            int rid = id * 1000 + i + 1;
            int[] v;
            synchronized (VOTES) {
                v = VOTES.getOrDefault(rid, new int[2]);
            }
            o.addProperty("rid", rid);
            o.addProperty("topicid", id);
            o.add("content", src.get("content"));
            o.add("rlynick", src.get("rlynick"));
            o.add("rlydate", src.get("rlydate"));
            o.addProperty("floor", i + 1);
            o.addProperty("goodvotes", (src.has("good") ? src.get("good").getAsInt() : 0) + v[0]);
            o.addProperty("badvotes", (src.has("bad") ? src.get("bad").getAsInt() : 0) + v[1]);
            o.addProperty("rlyheadimg", str(Data.object("newnews/news.json"), "img") + str(c, "head"));
            out.add(0, o);
        }
        return out;
    }

    /** The article: topic, its paragraphs, pictures (under the topic's own URL) and hot topics of the same menu; with isbible=1 a phone's tip. */
    private static void content(Req r) throws Exception {
        JsonObject d = Data.object("newnews/news.json");
        int id = r.getInt("topicid", 0);
        if (r.getInt("isbible", 0) == 1) {
            tip(r, id);
            return;
        }
        find(d, id);
        if (r.p() == 1) synchronized (READS) {
            READS.merge(id, 1, Integer::sum);
        }
        JsonObject t = find(d, id), o = new JsonObject();
        String menu = "";
        for (JsonElement e : d.getAsJsonArray("menus"))
            if (e.getAsJsonObject().get("menuid").getAsInt() == id / 100) menu = str(e.getAsJsonObject(), "name");
        o.addProperty("errortype", 0);
        o.add("topic", t);
        JsonArray body = new JsonArray(), files = new JsonArray(), hot = new JsonArray();
        List<JsonElement> paras = new ArrayList<>();
        d.getAsJsonArray("body").forEach(paras::add);
        for (JsonElement p : Req.slice(paras, r.p(), r.pagesize(200))) {
            JsonObject c = new JsonObject();
            c.addProperty("textid", id);
            c.addProperty("content", p.getAsString().replace("{title}", str(t, "title")).replace("{menu}", menu)
                    .replace("{textid}", String.valueOf(id)));
            body.add(c);
        }
        for (JsonElement p : d.getAsJsonArray("pics")) {
            JsonObject f = new JsonObject();
            f.addProperty("textid", id);
            f.addProperty("actpath", str(d, "img") + id + "/" + p.getAsString());
            f.addProperty("prevpath", str(d, "img") + id + "/" + p.getAsString());
            f.addProperty("fileext", p.getAsString().substring(p.getAsString().lastIndexOf('.') + 1));
            f.addProperty("isimage", 1);
            files.add(f);
        }
        for (JsonObject h : OldNews.hot(menus(d).get(id / 100), id % 100, d.get("hot").getAsInt())) {
            JsonObject x = new JsonObject();
            x.add("textid", h.get("textid"));
            x.add("title", h.get("title"));
            hot.add(x);
        }
        o.add("contentlist", body);
        o.add("listfile", files);
        o.add("topichot", hot);
        o.addProperty("content", String.join("", paras.stream().map(JsonElement::getAsString).toList())
                .replace("{title}", str(t, "title")).replace("{menu}", menu).replace("{textid}", String.valueOf(id)));
        o.add("biblefile", new JsonArray());
        o.addProperty("biblereadcount", t.get("readcount").getAsInt());
        r.json(o);
    }

    /** A tip (NewPhones' bible entry) as an article: its text from the tip's title, read count counted here. */
    private static void tip(Req r, int bid) throws Exception {
        JsonObject tip = NewPhones.tip(bid), o = new JsonObject();
        if (tip == null) throw new NoSuchFileException("tip " + bid);
        int reads;
        synchronized (READS) {
            reads = READS.merge(bid, r.p() == 1 ? 1 : 0, Integer::sum);
        }
        o.addProperty("errortype", 0);
        o.addProperty("content", Data.object("newphones/tips.json").get("body").getAsString().replace("{title}", str(tip, "title")));
        o.add("biblefile", new JsonArray());
        o.addProperty("biblereadcount", reads);
        r.json(o);
    }
}
