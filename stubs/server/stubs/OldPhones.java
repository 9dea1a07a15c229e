// Stand-in server for the app's hosts: the old app's phone catalogue (brands, phone lists, search, parameters, votes,
// prices, articles, reviews, pictures, PK pairs) and the pictures, shop and discussion pages it names, computed from
// stubs/data/oldphones/ and from the reviews and votes posted since the server started.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

final class OldPhones {
    private static final String BASE = "http://server.example/cphone/phone/", IMG = "http://server.example/img/phone/";
    /** Order of the characters of a phone's spec column. */
    private static final List<String> SPEC = List.of("net", "os", "style", "pixel", "gps", "wifi", "ram", "cpu", "cores", "res", "size", "color");
    /** Vote items in the order addvote.aspx posts them; phonevote.aspx names "face" "fece". */
    static final String[] VOTE = {"quality", "breed", "price", "effect", "face", "other"};
    private static final List<JsonObject> POSTED_REVIEWS = new ArrayList<>();
    private static final Map<Integer, int[]> POSTED_VOTES = new HashMap<>();

    private OldPhones() {
    }

    /** One row of phones.csv with its brand. */
    static final class P {
        int pid, ppid, star, hot, useman, rank;
        String name, price, launch, date, spec;
        JsonObject brand;

        String f(String field) {
            return String.valueOf(spec.charAt(SPEC.indexOf(field)));
        }

        int priceInt() {
            return price.isEmpty() ? -1 : Integer.parseInt(price);
        }

        String ppname() {
            return brand.get("ppname").getAsString();
        }

        String enname() {
            return brand.get("enname").getAsString();
        }
    }

    static void routes() {
        StubServer.on(BASE + "pp.aspx", OldPhones::brands);
        StubServer.on(BASE + "phoneindex.aspx", r -> list(r, phones(), order(r.getInt("sort", 2)), 50, null));
        StubServer.on(BASE + "phone.aspx", OldPhones::brandPhones);
        StubServer.on(BASE + "hotphone.aspx", r -> list(r, filter(phones(), rankingClass(r.getInt("classid", 1))),
                order(r.getInt("sortby", 2)), 20, null));
        StubServer.on(BASE + "search.aspx", OldPhones::search);
        StubServer.on(BASE + "searchmore.aspx", OldPhones::searchMore);
        StubServer.on(BASE + "info.aspx", OldPhones::info);
        StubServer.on(BASE + "phonevote.aspx", OldPhones::votes);
        StubServer.on(BASE + "addvote.aspx", OldPhones::addVote);
        StubServer.on(BASE + "phoneprice.aspx", OldPhones::prices);
        StubServer.on(BASE + "article.aspx", OldPhones::articles);
        StubServer.on(BASE + "evaluatelist.aspx", OldPhones::reviews);
        StubServer.on(BASE + "scoredetail.aspx", OldPhones::scores);
        StubServer.on(BASE + "addevaluate.aspx", OldPhones::addReview);
        StubServer.on(BASE + "phoneimgs.aspx", OldPhones::pictures);
        StubServer.on(BASE + "pkphone.aspx", OldPhones::pkPairs);
        StubServer.on(IMG, OldPhones::image);
        StubServer.on("http://shop.example/item.aspx", OldPhones::shopPage);
        StubServer.on("http://bbs.example/touch/bbs_listbymodel.aspx", OldPhones::bbsPage);
    }

    // ---- data

    static List<P> phones() throws Exception {
        Map<Integer, JsonObject> brands = new HashMap<>();
        for (JsonElement b : Data.json("oldphones/brands.json").getAsJsonArray())
            brands.put(b.getAsJsonObject().get("ppid").getAsInt(), b.getAsJsonObject());
        List<P> all = new ArrayList<>();
        for (String line : Data.text("oldphones/phones.csv").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.trim().split(",", -1);
            P p = new P();
            p.pid = Integer.parseInt(c[0]);
            p.ppid = Integer.parseInt(c[1]);
            p.name = c[2];
            p.price = c[3];
            p.launch = c[4];
            p.date = c[5];
            p.star = Integer.parseInt(c[6]);
            p.hot = Integer.parseInt(c[7]);
            p.useman = Integer.parseInt(c[8]);
            p.spec = c[9];
            p.brand = brands.get(p.ppid);
            all.add(p);
        }
        List<P> byHot = new ArrayList<>(all);
        byHot.sort(order(2));
        for (int i = 0; i < byHot.size(); i++) byHot.get(i).rank = i + 1;
        return all;
    }

    private static P phone(Req r) throws Exception {
        return phone(r.getInt("pid", -1));
    }

    static P phone(int pid) throws Exception {
        for (P p : phones()) if (p.pid == pid) return p;
        return null;
    }

    private static JsonObject names() throws Exception {
        return Data.object("oldphones/names.json");
    }

    static List<P> filter(List<P> all, Predicate<P> keep) {
        List<P> out = new ArrayList<>();
        for (P p : all) if (keep.test(p)) out.add(p);
        return out;
    }

    /** Sorts: 1 newest, 2 and 3 hottest, 4 cheapest, 5 dearest, 6 best rated; phones without a price go last. */
    private static Comparator<P> order(int sort) {
        Comparator<P> hot = Comparator.comparingInt((P p) -> -p.hot);
        switch (sort) {
            case 1:
                return Comparator.comparing((P p) -> p.date).reversed().thenComparing(hot);
            case 4:
                return Comparator.comparingInt((P p) -> p.price.isEmpty() ? Integer.MAX_VALUE : p.priceInt()).thenComparing(hot);
            case 5:
                return Comparator.comparingInt((P p) -> -p.priceInt()).thenComparing(hot);
            case 6:
                return Comparator.comparingInt((P p) -> -p.star).thenComparing(hot);
            default:
                return hot;
        }
    }

    /** The eleven rankings of the catalogue tab, in its order. */
    private static Predicate<P> rankingClass(int classid) {
        switch (classid) {
            case 2: return p -> p.date.startsWith("2011");
            case 3: return p -> !p.price.isEmpty() && Integer.parseInt(p.launch) > p.priceInt();
            case 4: return p -> "12347".contains(p.f("os"));
            case 5: return p -> p.f("os").equals("2");
            case 6: return p -> p.f("os").equals("3");
            case 7: return p -> p.useman == 3;
            case 8: return p -> p.useman == 4;
            case 9: return p -> p.useman == 1;
            case 10: return p -> p.useman == 5;
            case 11: return p -> p.useman == 6;
            default: return p -> true;
        }
    }

    // ---- lists

    private static void list(Req r, List<P> found, Comparator<P> order, int size, String key) throws Exception {
        found.sort(order);
        size = r.pagesize(size);
        JsonObject shops = shopRange();
        Xml x = new Xml("solrano").ok();
        if (key != null) x.el("key", key);
        for (P p : Req.slice(found, r.p(), size)) phoneXml(x, "phone", p, shops).close();
        r.xml(x.page(r.p(), size, found.size()));
    }

    /** Opens tag with the 11 phone attributes by position and adds imgurl; the caller closes it. */
    private static Xml phoneXml(Xml x, String tag, P p, JsonObject shops) {
        int lo = shops.get("min").getAsInt(), hi = shops.get("max").getAsInt();
        return x.open(tag, "pid", p.pid, "phonename", p.name, "rank", p.rank, "forumid", 3000 + p.pid,
                "ppid", p.ppid, "ppname", p.ppname(), "price", p.price,
                "maxprice", p.price.isEmpty() ? "" : p.priceInt() + hi, "minprice", p.price.isEmpty() ? "" : p.priceInt() + lo,
                "addtime", p.date, "starlevel", p.star).el("imgurl", IMG + p.pid + ".png");
    }

    private static JsonObject shopRange() throws Exception {
        int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
        for (JsonElement s : Data.json("oldphones/shops.json").getAsJsonArray()) {
            int d = s.getAsJsonObject().get("delta").getAsInt();
            lo = Math.min(lo, d);
            hi = Math.max(hi, d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("min", lo);
        o.addProperty("max", hi);
        return o;
    }

    private static void brands(Req r) throws Exception {
        int area = r.getInt("typeid", 1);
        List<P> all = phones();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement b : Data.json("oldphones/brands.json").getAsJsonArray()) {
            int a = b.getAsJsonObject().get("area").getAsInt();
            if (a == area || area == -1 && (a < 1 || a > 4)) found.add(b.getAsJsonObject());
        }
        int size = r.pagesize(50);
        Xml x = new Xml("solrano").ok();
        for (JsonObject b : Req.slice(found, r.p(), size)) {
            int ppid = b.get("ppid").getAsInt();
            x.open("brand", "ppid", ppid, "ppname", b.get("ppname").getAsString(), "areaid", b.get("area").getAsInt(),
                    "enname", b.get("enname").getAsString(), "amount", filter(all, p -> p.ppid == ppid).size()).close();
        }
        r.xml(x.page(r.p(), size, found.size()));
    }

    /** A brand's phones; the key lists the first letters of all its phones, leftchar keeps one letter. */
    private static void brandPhones(Req r) throws Exception {
        int ppid = r.getInt("ppid", 0);
        String letter = r.get("leftchar").trim().toUpperCase();
        List<P> mine = filter(phones(), p -> p.ppid == ppid);
        TreeSet<String> letters = new TreeSet<>();
        for (P p : mine) letters.add(p.name.substring(0, 1).toUpperCase());
        list(r, filter(mine, p -> p.name.toUpperCase().startsWith(letter)), order(r.getInt("sort", 2)), 20,
                String.join(",", letters));
    }

    private static void search(Req r) throws Exception {
        String key = norm(r.get("searchvalue"));
        int ppid = r.getInt("ppid", 0);
        list(r, filter(phones(), p -> !key.isEmpty() && (ppid <= 0 || p.ppid == ppid) && (norm(p.name).contains(key)
                || norm(p.ppname() + p.name).contains(key)
                || norm(p.enname() + p.name).contains(key))), order(r.getInt("sort", 2)), 20, null);
    }

    private static String norm(String s) {
        return s.replace(" ", "").toLowerCase();
    }

    /** The filter builder: each non-empty parameter is one of the app's filter ids; sort 0 newest, else hottest. */
    private static void searchMore(Req r) throws Exception {
        JsonObject names = names();
        Map<String, String> dims = new LinkedHashMap<>();
        String[][] params = {{"carrier", "net"}, {"system", "os"}, {"stype", "style"}, {"camera", "pixel"}, {"gps", "gps"},
                {"wifi", "wifi"}, {"ram", "ram"}, {"distingwish", "res"}, {"screensize", "size"}, {"color", "color"}};
        for (String[] pd : params) dims.put(pd[1], r.get(pd[0]).trim());
        String brand = norm(r.get("ppname")), price = r.get("price").trim(), year = r.get("markettime").trim();
        String useman = r.get("useman").trim(), area = r.get("area").trim(), cpu = r.get("cpu").trim();
        JsonArray range = price.isEmpty() || !names.getAsJsonObject("price").has(price) ? null
                : names.getAsJsonObject("price").getAsJsonArray(price);
        String yearName = names.getAsJsonObject("markettime").has(year) ? names.getAsJsonObject("markettime").get(year).getAsString() : "";
        list(r, filter(phones(), p -> {
            for (Map.Entry<String, String> d : dims.entrySet())
                if (!d.getValue().isEmpty() && !d.getValue().equals(p.f(d.getKey()))) return false;
            if (!cpu.isEmpty() && !cpu.equals(p.f("cpu")) && !cpu.equals(p.f("cores"))) return false;
            if (!brand.isEmpty() && !brand.equals(norm(p.ppname()))
                    && !brand.equals(norm(p.enname()))) return false;
            if (!price.isEmpty() && (range == null || p.price.isEmpty() || p.priceInt() < range.get(0).getAsInt()
                    || p.priceInt() >= range.get(1).getAsInt())) return false;
            if (!year.isEmpty() && (yearName.length() < 4 || !p.date.startsWith(yearName.substring(0, 4)))) return false;
            if (!useman.isEmpty() && !useman.equals(String.valueOf(p.useman))) return false;
            return area.isEmpty() || area.equals(p.brand.get("area").getAsString());
        }), order(r.getInt("sort", 0) == 0 ? 1 : 2), 20, null);
    }

    private static void pkPairs(Req r) throws Exception {
        Map<Integer, P> byPid = new HashMap<>();
        for (P p : phones()) byPid.put(p.pid, p);
        List<JsonElement> pairs = new ArrayList<>();
        Data.json("oldphones/pk.json").getAsJsonArray().forEach(pairs::add);
        JsonObject shops = shopRange();
        int size = r.pagesize(50);
        Xml x = new Xml("solrano").ok();
        for (JsonElement pair : Req.slice(pairs, r.p(), size)) {
            x.open("pkphone");
            phoneXml(x, "phone1", byPid.get(pair.getAsJsonArray().get(0).getAsInt()), shops).close();
            phoneXml(x, "phone2", byPid.get(pair.getAsJsonArray().get(1).getAsInt()), shops).close();
            x.close();
        }
        r.xml(x.page(r.p(), size, pairs.size()));
    }

    // ---- one phone

    /** Sections from info.json; each value is a phone column or the name of a spec id in names.json. */
    private static void info(Req r) throws Exception {
        P p = phone(r);
        Xml x = new Xml("solrano").ok();
        if (p != null) {
            JsonObject names = names();
            for (Map.Entry<String, JsonElement> section : Data.object("oldphones/info.json").entrySet()) {
                x.open(section.getKey());
                for (JsonElement item : section.getValue().getAsJsonArray()) {
                    String field = item.getAsJsonArray().get(1).getAsString();
                    String value = field.equals("ppname") ? p.ppname()
                            : field.equals("name") ? p.name : field.equals("date") ? p.date.substring(0, 7)
                            : names.getAsJsonObject(field).get(p.f(field)).getAsString();
                    x.el(item.getAsJsonArray().get(0).getAsString(), value);
                }
                x.close();
            }
        }
        r.xml(x);
    }

    /** votes.json's counts for the phone plus those posted to this server. */
    static int[] voteCounts(int pid, Map<Integer, int[]> posted) throws Exception {
        int[] n = new int[VOTE.length];
        JsonObject base = Data.object("oldphones/votes.json").getAsJsonObject(String.valueOf(pid));
        synchronized (posted) {
            for (int i = 0; i < VOTE.length; i++) {
                n[i] = base == null ? 0 : base.get(VOTE[i]).getAsInt();
                if (posted.containsKey(pid)) n[i] += posted.get(pid)[i];
            }
        }
        return n;
    }

    static void countVote(Req r, P p, Map<Integer, int[]> posted) {
        synchronized (posted) {
            int[] n = posted.computeIfAbsent(p.pid, k -> new int[VOTE.length]);
            for (int i = 0; i < VOTE.length; i++) n[i] += r.getInt(VOTE[i], 0) > 0 ? 1 : 0;
        }
    }

    /** Each item's share of the phone's votes in percent: ItemsView draws the values as percentages. */
    private static void votes(Req r) throws Exception {
        int[] n = voteCounts(r.getInt("pid", -1), POSTED_VOTES);
        int sum = 0;
        for (int v : n) sum += v;
        for (int i = 0; i < n.length; i++) n[i] = sum == 0 ? 0 : Math.round(n[i] * 100f / sum);
        r.xml(new Xml("solrano").ok().open("vote").el("breed", n[1]).el("effect", n[3]).el("fece", n[4])
                .el("other", n[5]).el("price", n[2]).el("quality", n[0]).close());
    }

    private static void addVote(Req r) throws Exception {
        P p = phone(r);
        if (p == null) {
            r.xml(new Xml("solrano").result(0, "机型不存在", 0, 1));
            return;
        }
        countVote(r, p, POSTED_VOTES);
        r.xml(new Xml("solrano").ok());
    }

    private static void prices(Req r) throws Exception {
        P p = phone(r);
        List<JsonElement> shops = new ArrayList<>();
        if (p != null && !p.price.isEmpty()) Data.json("oldphones/shops.json").getAsJsonArray().forEach(shops::add);
        int size = r.pagesize(50);
        Xml x = new Xml("solrano").ok();
        for (JsonElement e : Req.slice(shops, r.p(), size)) {
            JsonObject s = e.getAsJsonObject();
            int id = shops.indexOf(e) + 1;
            x.open("phoneprice", "id", id, "tel", s.get("tel").getAsString(), "price", p.priceInt() + s.get("delta").getAsInt())
                    .el("area", s.get("area").getAsString()).el("shop", s.get("shop").getAsString())
                    .el("newold", s.get("newold").getAsString()).el("phonetype", s.get("type").getAsString())
                    .el("detailurl", "http://shop.example/item.aspx?shop=" + id + "&pid=" + p.pid).close();
        }
        r.xml(x.page(r.p(), size, shops.size()));
    }

    /** The phone's discussion (论坛讨论): its threads in bbs.json, newest first. */
    private static void bbsPage(Req r) throws Exception {
        P p = phone(r);
        if (p == null) throw new NoSuchFileException(r.url());
        JsonElement threads = Data.object("oldphones/bbs.json").get(String.valueOf(p.pid));
        List<JsonObject> list = new ArrayList<>();
        if (threads != null) threads.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject t) -> t.get("time").getAsString()).reversed());
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + p.ppname() + p.name
                + " 论坛讨论</title></head><body><h3>" + p.ppname() + p.name + " 论坛讨论</h3>");
        for (JsonObject t : list)
            html.append("<p>").append(t.get("title").getAsString()).append("<br>").append(t.get("nick").getAsString())
                    .append(" ").append(t.get("time").getAsString()).append(" 回复 ").append(t.get("replies").getAsInt()).append("</p>");
        if (list.isEmpty()) html.append("<p>暂无讨论</p>");
        r.send(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void shopPage(Req r) throws Exception {
        P p = phone(r);
        JsonArray shops = Data.json("oldphones/shops.json").getAsJsonArray();
        int i = r.getInt("shop", 0);
        if (p == null || p.price.isEmpty() || i < 1 || i > shops.size()) throw new NoSuchFileException(r.url());
        JsonObject s = shops.get(i - 1).getAsJsonObject();
        String html = "<html><head><meta charset=\"utf-8\"><title>" + s.get("shop").getAsString() + "</title></head><body><h3>"
                + s.get("shop").getAsString() + " (" + s.get("area").getAsString() + ")</h3><p>" + p.ppname()
                + p.name + " " + s.get("newold").getAsString() + "/" + s.get("type").getAsString() + " ￥"
                + (p.priceInt() + s.get("delta").getAsInt()) + "</p><p>" + s.get("tel").getAsString() + "</p></body></html>";
        r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Articles about the phone's brand in one category, newest first. */
    private static void articles(Req r) throws Exception {
        P p = phone(r);
        int cat = r.getInt("category", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Data.json("oldphones/articles.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (p != null && a.get("ppid").getAsInt() == p.ppid && a.get("cat").getAsInt() == cat) found.add(a);
        }
        found.sort(Comparator.comparing((JsonObject a) -> a.get("time").getAsString()).reversed());
        int size = r.pagesize(30);
        Xml x = new Xml("solrano").ok();
        for (JsonObject a : Req.slice(found, r.p(), size))
            x.open("topic", "topicid", a.get("id").getAsInt(), "userid", 0, "ztid", 0, "readcount", a.get("read").getAsInt(),
                    "rlycount", a.get("rly").getAsInt()).el("title", a.get("title").getAsString())
                    .el("writetime", a.get("time").getAsString()).el("content", a.get("summary").getAsString()).close();
        r.xml(x.page(r.p(), size, found.size()));
    }

    /** A phone's reviews from reviews.json and those posted to this server, oldest first. */
    static List<JsonObject> reviewsOf(int pid, List<JsonObject> posted) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Data.json("oldphones/reviews.json").getAsJsonArray())
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) found.add(e.getAsJsonObject());
        synchronized (posted) {
            for (JsonObject o : posted) if (o.get("pid").getAsInt() == pid) found.add(o);
        }
        return found;
    }

    /** How many of the reviews give 1..5 stars. */
    static int[] starCounts(List<JsonObject> reviews) {
        int[] n = new int[5];
        for (JsonObject o : reviews) n[Math.max(1, Math.min(5, o.get("star").getAsInt())) - 1]++;
        return n;
    }

    static void postReview(Req r, P p, int star, List<JsonObject> posted) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", p.pid);
        o.addProperty("nick", "手机网友");
        o.addProperty("star", star);
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        o.addProperty("advant", r.get("advant"));
        o.addProperty("defect", r.get("defect"));
        synchronized (posted) {
            posted.add(o);
        }
    }

    private static void reviews(Req r) throws Exception {
        int pid = r.getInt("pid", -1);
        List<JsonObject> all = reviewsOf(pid, POSTED_REVIEWS);
        List<Integer> floors = new ArrayList<>();
        double sum = 0;
        for (int i = all.size(); i > 0; i--) {
            floors.add(i);
            sum += all.get(i - 1).get("star").getAsInt();
        }
        int size = r.pagesize(20);
        Xml x = new Xml("solrano").ok();
        if (!all.isEmpty()) x.el("avgscore", String.format("%.1f", sum / all.size()));
        for (int floor : Req.slice(floors, r.p(), size)) {
            JsonObject o = all.get(floor - 1);
            x.open("evaluate", "id", pid * 1000 + floor, "floor", floor, "pid", pid, "addtime", o.get("time").getAsString(),
                    "star", o.get("star").getAsInt()).el("nick", o.get("nick").getAsString())
                    .el("advant", o.get("advant").getAsString()).el("defect", o.get("defect").getAsString()).close();
        }
        r.xml(x.page(r.p(), size, all.size()));
    }

    private static void scores(Req r) throws Exception {
        int[] n = starCounts(reviewsOf(r.getInt("pid", -1), POSTED_REVIEWS));
        r.xml(new Xml("solrano").ok().open("score").el("sc1", n[0]).el("sc2", n[1]).el("sc3", n[2]).el("sc4", n[3])
                .el("sc5", n[4]).close());
    }

    private static void addReview(Req r) throws Exception {
        P p = phone(r);
        int star = r.getInt("score", 0);
        if (p == null || star < 1 || star > 5) {
            r.xml(new Xml("solrano").result(0, p == null ? "机型不存在" : "请选择评分", 0, 1));
            return;
        }
        postReview(r, p, star, POSTED_REVIEWS);
        r.xml(new Xml("solrano").ok());
    }

    private static int pictureCount(int pid) throws Exception {
        JsonObject pics = Data.object("oldphones/pictures.json");
        JsonObject count = pics.getAsJsonObject("count");
        return count.has(String.valueOf(pid)) ? count.get(String.valueOf(pid)).getAsInt() : pics.get("default").getAsInt();
    }

    private static void pictures(Req r) throws Exception {
        P p = phone(r);
        Xml x = new Xml("solrano").ok();
        for (int i = 1; p != null && i <= pictureCount(p.pid); i++)
            x.open("image", "fileid", p.pid * 100 + i).el("prevurl", IMG + p.pid + "/" + i + "_s.png")
                    .el("acturl", IMG + p.pid + "/" + i + ".png").close();
        r.xml(x);
    }

    /** img/phone/PID.png (the phone), img/phone/PID/N_s.png (picture N, preview) and PID/N.png (full size). */
    private static void image(Req r) throws Exception {
        String[] part = r.path.substring(r.path.toLowerCase().indexOf("/img/phone/") + 11).replace(".png", "").split("/");
        try {
            int pid = Integer.parseInt(part[0]);
            if (filter(phones(), p -> p.pid == pid).isEmpty()) throw new NoSuchFileException(r.url());
            if (part.length == 1) {
                r.bytes(Data.bytes("oldphones/img/phone.png"), "image/png");
                return;
            }
            boolean preview = part[1].endsWith("_s");
            int n = Integer.parseInt(part[1].replace("_s", ""));
            if (part.length != 2 || n < 1 || n > pictureCount(pid)) throw new NoSuchFileException(r.url());
            r.bytes(Data.bytes(preview ? "oldphones/img/prev.png" : "oldphones/img/act.png"), "image/png");
        } catch (NumberFormatException e) {
            throw new NoSuchFileException(r.url());
        }
    }
}
