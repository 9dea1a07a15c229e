// Stand-in server for the app's hosts: the old app's news (list, newseye, newstype, content, listrly, addrly) and
// their pictures, from stubs/data/oldnews/ (topics generated from each forum's spec in news.json); posted replies
// and reads are kept in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.NoSuchFileException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OldNews {
    private static final String BASE = "http://server.example/cphone/news/";
    private static final Map<Integer, List<JsonObject>> POSTED = new HashMap<>();
    private static final Map<Integer, Integer> READS = new HashMap<>();

    private OldNews() {
    }

    private static final class T {
        int id, userid, reads, replies;
        String title, summary, time, pic, forum;
        int forumid, index;
    }

    static void routes() {
        StubServer.on(BASE + "list.aspx", r -> {
            JsonObject d = Data.object("oldnews/news.json");
            List<T> all = new ArrayList<>();
            int forumid = r.getInt("forumid", 0);
            String key = r.get("searchkey").trim().toLowerCase();
            for (List<T> f : forums(d).values())
                for (T t : f)
                    if (forumid > 0 ? t.forumid == forumid
                            : !key.isEmpty() && (t.title + t.summary).toLowerCase().contains(key)) all.add(t);
            if (forumid <= 0) all.sort(Comparator.comparing((T t) -> t.time).reversed());
            Xml x = page(r, all.size());
            for (T t : Req.slice(all, r.p(), r.pagesize(20)))
                topic(x.open("topic", "topicid", t.id, "userid", t.userid, "ztid", 0, "readcount", t.reads,
                        "rlycount", t.replies), t).el("keywords", t.forum).el("replytime", t.time).close();
            r.xml(x);
        });
        StubServer.on(BASE + "newseye.aspx", r -> {
            JsonObject d = Data.object("oldnews/news.json");
            JsonArray eye = d.getAsJsonArray("eye");
            Xml x = page(r, eye.size());
            for (JsonElement e : Req.slice(list(eye), r.p(), r.pagesize(20))) {
                T t = find(d, e.getAsJsonObject().get("topicid").getAsInt());
                t.pic = d.get("img").getAsString() + e.getAsJsonObject().get("pic").getAsString();
                topic(x.open("topic", "topicid", t.id, "readcount", t.reads, "rlycount", t.replies), t).close();
            }
            r.xml(x);
        });
        StubServer.on(BASE + "newstype.aspx", r -> {
            JsonObject d = Data.object("oldnews/news.json");
            Xml x = new Xml("solrano").ok();
            for (JsonElement id : d.getAsJsonArray("types"))
                x.open("type", "typeid", id.getAsInt()).el("typename", forums(d).get(id.getAsInt()).get(0).forum).close();
            r.xml(x);
        });
        StubServer.on(BASE + "content.aspx", r -> content(r));
        StubServer.on(BASE + "listrly.aspx", r -> {
            List<JsonObject> all = replies(r.getInt("topicid", 0));
            Xml x = page(r, all.size());
            for (JsonObject o : Req.slice(all, r.p(), r.pagesize(20)))
                x.add("reply", o);
            r.xml(x);
        });
        StubServer.on(BASE + "addrly.aspx", r -> {
            JsonObject d = Data.object("oldnews/replies.json");
            int id = r.getInt("topicid", 0);
            find(Data.object("oldnews/news.json"), id);
            JsonObject user = OldAccount.byLxt(r.get("lxt"));
            if (user == null) {
                r.xml(new Xml("solrano").result(0, d.get("login").getAsString(), 1, 0));
                return;
            }
            String content = r.get("content").trim();
            int face = r.getInt("face", 0);
            if (content.isEmpty() && face <= 0) {
                r.xml(new Xml("solrano").result(0, d.get("empty").getAsString(), 0, 1));
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("usernick", user.get("nick").getAsString());
            o.addProperty("face", Math.max(face, 0));
            o.addProperty("content", content);
            o.addProperty("quotecontent", "");
            o.addProperty("writetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            o.addProperty("goodvotes", 0);
            o.addProperty("badvotes", 0);
            synchronized (POSTED) {
                POSTED.computeIfAbsent(id, k -> new ArrayList<>()).add(o);
            }
            r.xml(new Xml("solrano").ok());
        });
        StubServer.on("http://server.example/img/news/",
                r -> r.bytes(Data.bytes("oldnews/img/" + r.path.substring(r.path.lastIndexOf('/') + 1)), "image/png"));
    }

    /** resultinfo and page first: the parsers read them only outside the items. */
    private static Xml page(Req r, int total) {
        return new Xml("solrano").ok().page(r.p(), r.pagesize(20), total);
    }

    private static Xml topic(Xml x, T t) {
        return x.el("title", t.title).el("writetime", t.time).el("content", t.summary).el("picurl", t.pic);
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    /** Topics of each forum, newest first: topicid = forumid * 100 + n, four a day from the forum's date. */
    private static Map<Integer, List<T>> forums(JsonObject d) throws java.io.IOException {
        Map<Integer, List<T>> m = new java.util.LinkedHashMap<>();
        String img = d.get("img").getAsString();
        for (JsonElement e : d.getAsJsonArray("forums")) {
            JsonObject f = e.getAsJsonObject();
            JsonArray subjects = f.getAsJsonArray("subjects");
            List<T> l = new ArrayList<>();
            for (int i = 1; i <= f.get("count").getAsInt(); i++) {
                T t = new T();
                t.forumid = f.get("forumid").getAsInt();
                t.forum = f.get("name").getAsString();
                t.index = i;
                t.id = t.forumid * 100 + i;
                t.userid = f.get("userid").getAsInt();
                int n = subjects.size(), k = (i - 1) / n + 1;
                String subject = subjects.get((i - 1) % n).getAsString();
                t.title = subject + (k > 1 ? " 第" + k + "期" : "");
                t.summary = d.get("summary").getAsString().replace("{forum}", t.forum).replace("{subject}", subject);
                t.time = LocalDate.parse(f.get("date").getAsString()).minusDays((i - 1) / 4)
                        + String.format(" %02d:00", 18 - (i - 1) % 4 * 2);
                t.pic = img + (i == 1 && f.has("firstpic") ? f.get("firstpic") : f.get("pic")).getAsString();
                t.reads = f.get("reads").getAsInt() - (i - 1) * 10 + READS.getOrDefault(t.id, 0);
                t.replies = replies(t.id).size();
                l.add(t);
            }
            m.put(f.get("forumid").getAsInt(), l);
        }
        return m;
    }

    private static T find(JsonObject d, int id) throws java.io.IOException {
        return topic(groups(d, id), id);
    }

    /** The news forums, or, for the phone detail's articles (article.aspx, topicid = group * 100 + n), their groups. */
    private static Map<Integer, List<T>> groups(JsonObject d, int id) throws java.io.IOException {
        Map<Integer, List<T>> m = forums(d);
        if (m.containsKey(id / 100)) return m;
        m = new HashMap<>();
        for (JsonElement e : Data.json("oldphones/articles.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            T t = new T();
            t.id = a.get("id").getAsInt();
            t.forumid = t.id / 100;
            t.index = t.id % 100;
            t.forum = d.get("articleforum").getAsString();
            t.title = a.get("title").getAsString();
            t.summary = a.get("summary").getAsString();
            t.time = a.get("time").getAsString();
            t.reads = a.get("read").getAsInt() + READS.getOrDefault(t.id, 0);
            t.replies = replies(t.id).size();
            m.computeIfAbsent(t.forumid, k -> new ArrayList<>()).add(t);
        }
        return m;
    }

    /** Topic id of topics grouped by id / 100, numbered id % 100 from 1. */
    static <X> X topic(Map<Integer, List<X>> groups, int id) throws NoSuchFileException {
        List<X> l = groups.get(id / 100);
        if (l == null || id % 100 < 1 || id % 100 > l.size()) throw new NoSuchFileException("topic " + id);
        return l.get(id % 100 - 1);
    }

    /** Up to count topics following topic n (from 1) of its group, wrapping round, never itself. */
    static <X> List<X> hot(List<X> group, int n, int count) {
        List<X> out = new ArrayList<>();
        for (int i = 1; i <= Math.min(count, group.size() - 1); i++) out.add(group.get((n - 1 + i) % group.size()));
        return out;
    }

    /** Replies of a topic, newest first: data file then posted ones, floors counted from the oldest. */
    private static List<JsonObject> replies(int id) throws java.io.IOException {
        List<JsonObject> all = new ArrayList<>();
        JsonElement given = Data.object("oldnews/replies.json").getAsJsonObject("replies").get(String.valueOf(id));
        if (given != null) for (JsonElement e : given.getAsJsonArray()) all.add(e.getAsJsonObject());
        synchronized (POSTED) {
            all.addAll(POSTED.getOrDefault(id, List.of()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject src = all.get(i), o = new JsonObject();
            o.addProperty("@rid", id * 100 + i + 1);
            o.addProperty("@userid", 0);
            o.addProperty("@isdel", 0);
            o.add("@goodvotes", src.get("goodvotes"));
            o.add("@badvotes", src.get("badvotes"));
            for (String k : new String[]{"writetime", "usernick", "face", "content", "quotecontent"}) o.add(k, src.get(k));
            o.addProperty("floor", i + 1);
            out.add(0, o);
        }
        return out;
    }

    /** The topic's counts, then its paragraphs paged by p/pagesize; the last page adds the ad and related topics. */
    private static void content(Req r) throws Exception {
        JsonObject d = Data.object("oldnews/news.json");
        int id = r.getInt("topicid", 0);
        find(d, id);
        if (r.p() == 1) synchronized (READS) {
            READS.merge(id, 1, Integer::sum);
        }
        T t = find(d, id);
        JsonArray body = d.getAsJsonArray("body");
        JsonObject pics = d.getAsJsonObject("pics");
        int size = r.pagesize(100), last = Math.max(1, (body.size() + size - 1) / size);
        Xml x = new Xml("solrano").ok().page(r.p(), size, body.size());
        x.open("topic", "topicid", t.id, "userid", t.userid, "ztid", 0, "readcount", t.reads, "rlycount", t.replies)
                .el("title", t.title).el("writetime", t.time).close();
        for (int k = Math.min(body.size(), (r.p() - 1) * size) + 1; k <= Math.min(body.size(), r.p() * size); k++) {
            int cid = id * 100 + k;
            String pic = pics.has(String.valueOf(k)) ? pics.get(String.valueOf(k)).getAsString() : null;
            x.open("contentinfo", "contentid", cid, "page", r.p(), "fileid", pic == null ? 0 : cid, "isdel", 0)
                    .el("content", body.get(k - 1).getAsString().replace("{title}", t.title).replace("{forum}", t.forum));
            if (pic != null) {
                String url = d.get("img").getAsString() + pic;
                x.open("file", "fileid", cid, "isimg", 1, "filetype", "png", "filesize", Data.bytes("oldnews/img/" + pic).length)
                        .close().el("fileprevurl", url).el("fileacturl", url).el("fileremark", "");
            }
            x.close();
        }
        if (r.p() == last) {
            JsonObject ad = d.getAsJsonObject("ad");
            x.open("adinfo").el("name", ad.get("name").getAsString()).el("url", ad.get("url").getAsString()).close();
            for (T h : hot(groups(d, id).get(t.forumid), t.index, d.get("hot").getAsInt()))
                x.open("topichot").el("topicid", h.id).el("title", h.title).close();
        }
        r.xml(x);
    }
}
