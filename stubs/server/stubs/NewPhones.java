// Stand-in server for the app's hosts: the newer app's phone catalogue on phonedb.example (lists, filters, search,
// parameters, dealer prices, comments, tips, pictures, PK pairs, votes, phone choice, my phone) as JSON, and the
// pictures and dealer pages it names; computed from stubs/data/oldphones/ (phones, names, reviews, votes, PK pairs),
// stubs/data/newphones/ and the comments, likes and votes posted since the server started.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.OldPhones.P;

import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.OldPhones.VOTE;
import static stubs.OldPhones.filter;
import static stubs.OldPhones.phone;
import static stubs.OldPhones.phones;

final class NewPhones {
    private static final String BASE = "http://phonedb.example/phone/phone/", IMG = "http://img.phone-cdn.example/phone/";
    private static final List<JsonObject> POSTED = new ArrayList<>();
    private static final Map<Integer, Integer> LIKES = new HashMap<>();
    private static final Map<Integer, int[]> VOTES = new HashMap<>();

    private NewPhones() {
    }

    static void routes() {
        StubServer.on(BASE + "phone.aspx", NewPhones::hotList);
        StubServer.on(BASE + "searchmore.aspx", NewPhones::filters);
        StubServer.on(BASE + "search.aspx", NewPhones::search);
        StubServer.on(BASE + "getpid.aspx", NewPhones::myPhone);
        StubServer.on(BASE + "info.aspx", r -> {
            JsonObject o = ok();
            P p = phone(r.getInt("pid", -1));
            o.add("phoneinfo", p == null ? new JsonArray() : params(p));
            r.json(o);
        });
        StubServer.on(BASE + "pkdetail.aspx", r -> {
            JsonObject o = ok();
            for (int i = 1; i <= 2; i++) {
                P p = phone(r.getInt("pid" + i, -1));
                o.add("plist" + i, p == null ? new JsonArray() : params(p));
            }
            r.json(o);
        });
        StubServer.on(BASE + "phoneprice.aspx", NewPhones::prices);
        StubServer.on(BASE + "evaluatelist.aspx", NewPhones::comments);
        StubServer.on(BASE + "scoredetail.aspx", NewPhones::scores);
        StubServer.on(BASE + "addevaluate.aspx", NewPhones::addComment);
        StubServer.on(BASE + "evaluatevote.aspx", NewPhones::like);
        StubServer.on(BASE + "phonebible.aspx", NewPhones::tips);
        StubServer.on(BASE + "imagelist.aspx", NewPhones::pictures);
        StubServer.on(BASE + "pkimg.aspx", r -> {
            JsonObject o = ok();
            for (int i = 1; i <= 2; i++) {
                P p = phone(r.getInt("pid" + i, -1));
                o.add("relpicrecom" + i, p == null ? new JsonArray() : pics(p, 0, 1, Data.object("newphones/pictures.json").get("recommend").getAsInt()));
            }
            r.json(o);
        });
        StubServer.on(BASE + "pkphone.aspx", NewPhones::pkPairs);
        StubServer.on(BASE + "phonevote.aspx", r -> {
            JsonObject o = ok(), v = new JsonObject();
            int[] n = OldPhones.voteCounts(r.getInt("pid", -1), VOTES);
            for (int i = 0; i < VOTE.length; i++) v.addProperty(VOTE[i], n[i]);
            o.add("vote", v);
            r.json(o);
        });
        StubServer.on(BASE + "addvote.aspx", NewPhones::addVote);
        StubServer.on(BASE + "phone2.aspx", r -> {
            int ppid = r.getInt("ppid", 0);
            List<P> found = filter(phones(), p -> p.ppid == ppid);
            found.sort(r.getInt("sort", 0) == 0 ? Comparator.comparing((P p) -> p.date).reversed() : order(0));
            r.json(choice(found));
        });
        StubServer.on(BASE + "searchmore2.aspx", NewPhones::samePhones);
        StubServer.on(IMG, NewPhones::image);
        StubServer.on("http://images.example/phone/", NewPhones::image);
        StubServer.on("http://shop.example/dealer.aspx", NewPhones::dealerPage);
    }

    // ---- data

    /** search.aspx sorts: 0 hottest, 1 dearest, 2 cheapest, 3 best rated; phones without a price go last. */
    private static Comparator<P> order(int sort) {
        Comparator<P> hot = Comparator.comparingInt((P p) -> -p.hot);
        switch (sort) {
            case 1: return Comparator.comparingInt((P p) -> -p.priceInt()).thenComparing(hot);
            case 2: return Comparator.comparingInt((P p) -> p.price.isEmpty() ? Integer.MAX_VALUE : p.priceInt()).thenComparing(hot);
            case 3: return Comparator.comparingInt((P p) -> -p.star).thenComparing(hot);
            default: return hot;
        }
    }

    private static String value(P p, String field) throws Exception {
        switch (field) {
            case "ppname": return p.ppname();
            case "date": return p.date.substring(0, 7);
            case "price": return p.price.isEmpty() ? "暂无报价" : p.price;
            case "res": return Data.object("oldphones/names.json").getAsJsonObject(field).get(p.f(field)).getAsString() + "像素";
            default: return Data.object("oldphones/names.json").getAsJsonObject(field).get(p.f(field)).getAsString();
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errortype", 0);
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject page(JsonObject o, int p, int size, int total) {
        o.addProperty("page", p);
        o.addProperty("pagesize", size);
        o.addProperty("total", total);
        return o;
    }

    private static String small(P p) {
        return IMG + "phonesmall/" + p.pid + ".jpg";
    }

    private static String score(P p) throws Exception {
        List<JsonObject> all = commentsOf(p.pid);
        double sum = 0;
        for (JsonObject c : all) sum += c.get("star").getAsInt();
        return String.format("%.1f", all.isEmpty() ? p.star : sum / all.size());
    }

    /** HotPhoneBean: name without the brand, price int, picsmall a file name. */
    private static JsonObject hot(P p) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("pid", p.pid);
        o.addProperty("ppid", p.ppid);
        o.addProperty("ppname", p.ppname());
        o.addProperty("phonename", p.name);
        o.addProperty("price", p.priceInt());
        o.addProperty("score", Double.parseDouble(score(p)));
        o.addProperty("picsmall", String.valueOf(p.pid));
        return o;
    }

    /** PKPhoneBean / ChooseBrandBean / MyPhonetypeBean: full name, price String, picsmall a URL, ppinfo. */
    private static JsonObject full(P p) throws Exception {
        JsonObject o = new JsonObject(), pp = new JsonObject();
        o.addProperty("pid", p.pid);
        o.addProperty("ppid", p.ppid);
        o.addProperty("phonename", p.ppname() + p.name);
        o.addProperty("price", p.price);
        o.addProperty("score", score(p));
        o.addProperty("picsmall", small(p));
        pp.addProperty("ppid", p.ppid);
        pp.addProperty("ppname", p.ppname());
        o.add("ppinfo", pp);
        return o;
    }

    private static JsonArray params(P p) throws Exception {
        JsonArray groups = new JsonArray();
        for (JsonElement e : Data.json("newphones/params.json").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject(), out = new JsonObject();
            out.add("typeid", g.get("typeid"));
            out.add("typename", g.get("typename"));
            JsonArray rows = new JsonArray();
            for (JsonElement row : g.getAsJsonArray("rows")) {
                JsonObject t = new JsonObject();
                t.addProperty("pid", p.pid);
                t.addProperty("typeid", g.get("typeid").getAsInt());
                t.add("parameterid", row.getAsJsonArray().get(0));
                t.add("parametername", row.getAsJsonArray().get(1));
                t.addProperty("parametervalues", value(p, row.getAsJsonArray().get(2).getAsString()));
                rows.add(t);
            }
            out.add("paramlist", rows);
            groups.add(out);
        }
        return groups;
    }

    // ---- catalogue

    private static void hotList(Req r) throws Exception {
        List<P> all = phones();
        all.sort(order(0));
        int size = r.getInt("pageSize", 50);
        JsonObject o = page(ok(), r.p(), size, all.size());
        JsonArray list = new JsonArray(), groups = new JsonArray(), hotBrands = new JsonArray();
        for (P p : Req.slice(all, r.p(), size)) list.add(hot(p));
        JsonObject cfg = Data.object("newphones/brands.json");
        JsonArray brands = Data.json("oldphones/brands.json").getAsJsonArray();
        for (JsonElement g : cfg.getAsJsonArray("groups")) {
            String from = g.getAsJsonArray().get(0).getAsString(), to = g.getAsJsonArray().get(1).getAsString();
            JsonObject out = new JsonObject();
            JsonArray members = new JsonArray();
            for (JsonElement b : brands) {
                String first = b.getAsJsonObject().get("enname").getAsString().substring(0, 1).toUpperCase();
                if (first.compareTo(from) >= 0 && first.compareTo(to) <= 0) members.add(brand(b.getAsJsonObject(), all));
            }
            out.addProperty("listname", from + "-" + to);
            out.addProperty("beginstr", from);
            out.addProperty("endstr", to);
            out.add("listobj", members);
            groups.add(out);
        }
        for (JsonElement id : cfg.getAsJsonArray("hot"))
            for (JsonElement b : brands)
                if (b.getAsJsonObject().get("ppid").getAsInt() == id.getAsInt()) hotBrands.add(brand(b.getAsJsonObject(), all));
        o.add("phonelist", list);
        o.add("phonepplist", groups);
        o.add("phonepphotlist", hotBrands);
        r.json(o);
    }

    private static JsonObject brand(JsonObject b, List<P> all) {
        JsonObject o = new JsonObject();
        int ppid = b.get("ppid").getAsInt();
        o.addProperty("ppid", ppid);
        o.addProperty("ppname", b.get("ppname").getAsString());
        o.addProperty("enname", b.get("enname").getAsString());
        o.addProperty("alphabet", b.get("enname").getAsString().substring(0, 1).toUpperCase());
        o.addProperty("phonenums", filter(all, p -> p.ppid == ppid).size());
        return o;
    }

    /** Without parentid the filter groups; with it that group's choices (pmid 100*group+code, colours 54+code). */
    private static void filters(Req r) throws Exception {
        int parent = r.getInt("parentid", 0);
        JsonArray list = new JsonArray();
        JsonObject names = Data.object("oldphones/names.json");
        for (JsonElement e : Data.json("newphones/filters.json").getAsJsonArray()) {
            JsonArray f = e.getAsJsonArray();
            int pmid = f.get(0).getAsInt();
            if (parent == 0) list.add(choice(pmid, 0, f.get(1).getAsString(), ""));
            else if (parent == pmid)
                for (Map.Entry<String, JsonElement> c : names.getAsJsonObject(f.get(2).getAsString()).entrySet()) {
                    int code = Integer.parseInt(c.getKey());
                    list.add(choice(pmid == 6 ? 54 + code : 100 * pmid + code, pmid, c.getValue().getAsString(), c.getKey()));
                }
        }
        JsonObject o = ok();
        o.add("morelist", list);
        r.json(o);
    }

    private static JsonObject choice(int pmid, int parentid, String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("pmid", pmid);
        o.addProperty("parentid", parentid);
        o.addProperty("pmname", name);
        o.addProperty("pmvalue", value);
        return o;
    }

    /** searchstr, moreparams "group_value,...", brandid, prices "min-max", sort, page, pagesize. */
    private static void search(Req r) throws Exception {
        String key = r.get("searchstr").replace(" ", "").toLowerCase();
        int ppid = r.getInt("brandid", 0);
        Map<String, String> want = new HashMap<>();
        JsonArray groups = Data.json("newphones/filters.json").getAsJsonArray();
        for (String pair : r.get("moreparams").split(",")) {
            String[] gv = pair.split("_", 2);
            for (JsonElement g : groups)
                if (gv.length == 2 && g.getAsJsonArray().get(0).getAsString().equals(gv[0]))
                    want.put(g.getAsJsonArray().get(2).getAsString(), gv[1]);
        }
        String[] range = r.get("prices").split("-");
        int lo = range.length == 2 ? Integer.parseInt(range[0].trim()) : -1, hi = range.length == 2 ? Integer.parseInt(range[1].trim()) : -1;
        List<P> found = filter(phones(), p -> {
            if (!key.isEmpty() && !(p.ppname() + p.name).toLowerCase().contains(key) && !(p.enname() + p.name).replace(" ", "").toLowerCase().contains(key))
                return false;
            if (ppid > 0 && p.ppid != ppid) return false;
            for (Map.Entry<String, String> w : want.entrySet()) if (!p.f(w.getKey()).equals(w.getValue())) return false;
            return lo < 0 || !p.price.isEmpty() && p.priceInt() >= lo && p.priceInt() < hi;
        });
        found.sort(order(r.getInt("sort", 0)));
        int size = r.pagesize(20), pg = Math.max(1, r.getInt("page", 1));
        JsonObject o = page(ok(), pg, size, found.size());
        JsonArray list = new JsonArray();
        for (P p : Req.slice(found, pg, size)) list.add(hot(p));
        o.add("phoneinfolist", list);
        r.json(o);
    }

    /** The phone whose brand (Chinese or English) and model, or model alone, is the given name. */
    private static void myPhone(Req r) throws Exception {
        String want = r.get("phonename").replace(" ", "").toLowerCase();
        JsonObject o = ok();
        for (P p : phones())
            if (!want.isEmpty() && (want.equals(p.name.toLowerCase()) || want.equals((p.enname() + p.name).replace(" ", "").toLowerCase())
                    || want.equals((p.ppname() + p.name).toLowerCase()))) {
                JsonObject t = full(p);
                int[] range = dealerRange(p);
                t.addProperty("minprice", p.price.isEmpty() ? "" : String.valueOf(p.priceInt() + range[0]));
                t.addProperty("maxprice", p.price.isEmpty() ? "" : String.valueOf(p.priceInt() + range[1]));
                o.addProperty("pid", p.pid);
                o.add("phonetype", t);
                break;
            }
        if (!o.has("phonetype")) o.addProperty("msg", "没有这个机型");
        r.json(o);
    }

    // ---- prices

    private static List<String[]> dealers() throws Exception {
        List<String[]> out = new ArrayList<>();
        for (String line : Data.text("newphones/dealers.csv").split("\n"))
            if (!line.isBlank() && !line.startsWith("#")) out.add(line.trim().split(",", -1));
        return out;
    }

    private static int[] dealerRange(P p) throws Exception {
        int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
        for (String[] d : dealers()) {
            lo = Math.min(lo, Integer.parseInt(d[3]));
            hi = Math.max(hi, Integer.parseInt(d[3]));
        }
        return new int[]{lo, hi};
    }

    private static void prices(Req r) throws Exception {
        P p = phone(r.getInt("pid", -1));
        List<String[]> all = p == null || p.price.isEmpty() ? new ArrayList<>() : dealers();
        int size = r.pagesize(20);
        JsonObject o = page(ok(), r.p(), size, all.size());
        JsonArray list = new JsonArray();
        for (String[] d : Req.slice(all, r.p(), size)) {
            int id = all.indexOf(d) + 1;
            JsonObject s = new JsonObject();
            s.addProperty("id", id);
            s.addProperty("pid", p.pid);
            s.addProperty("shopname", d[0]);
            s.addProperty("phone", d[1]);
            s.addProperty("tel", d[1]);
            s.addProperty("newold", d[2]);
            s.addProperty("price", (double) (p.priceInt() + Integer.parseInt(d[3])));
            s.addProperty("detailurl", "http://shop.example/dealer.aspx?d=" + id + "&pid=" + p.pid);
            list.add(s);
        }
        o.add("phoneprice", list);
        r.json(o);
    }

    private static void dealerPage(Req r) throws Exception {
        P p = phone(r.getInt("pid", -1));
        List<String[]> all = dealers();
        int i = r.getInt("d", 0);
        if (p == null || p.price.isEmpty() || i < 1 || i > all.size()) throw new NoSuchFileException(r.url());
        String[] d = all.get(i - 1);
        String html = "<html><head><meta charset=\"utf-8\"><title>" + d[0] + "</title></head><body><h3>" + d[0] + "</h3><p>"
                + p.ppname() + p.name + " " + d[2] + " ￥" + (p.priceInt() + Integer.parseInt(d[3])) + "</p><p>" + d[1] + "</p></body></html>";
        r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- comments

    /** reviews.json and the posted ones, oldest first; rid = pid*1000 + floor. */
    private static List<JsonObject> commentsOf(int pid) throws Exception {
        return OldPhones.reviewsOf(pid, POSTED);
    }

    private static void comments(Req r) throws Exception {
        int pid = r.getInt("pid", -1);
        List<JsonObject> all = commentsOf(pid);
        List<Integer> floors = new ArrayList<>();
        for (int i = all.size(); i > 0; i--) floors.add(i);
        int size = r.pagesize(20);
        JsonObject o = page(ok(), r.p(), size, all.size());
        o.addProperty("avgscore", all.isEmpty() ? 0f : Float.parseFloat(score(phone(pid))));
        JsonArray list = new JsonArray();
        for (int floor : Req.slice(floors, r.p(), size)) {
            JsonObject c = all.get(floor - 1), b = new JsonObject();
            int rid = pid * 1000 + floor;
            b.addProperty("rid", rid);
            b.addProperty("pid", pid);
            synchronized (LIKES) {
                b.addProperty("support", LIKES.getOrDefault(rid, 0));
            }
            b.addProperty("advantage", c.get("advant").getAsString().replace("<br/>", "，"));
            b.addProperty("defect", c.get("defect").getAsString().replace("<br/>", "，"));
            b.addProperty("nick", c.get("nick").getAsString());
            b.addProperty("score", c.get("star").getAsInt());
            b.addProperty("addtime", c.get("time").getAsString());
            list.add(b);
        }
        o.add("list", list);
        r.json(o);
    }

    private static void scores(Req r) throws Exception {
        int[] n = OldPhones.starCounts(commentsOf(r.getInt("pid", -1)));
        JsonObject o = ok();
        for (int i = 0; i < 5; i++) o.addProperty("sc" + (i + 1), n[i]);
        r.json(o);
    }

    private static void addComment(Req r) throws Exception {
        P p = phone(r.getInt("pid", -1));
        int star = r.getInt("score", 0);
        JsonObject o = ok();
        if (p == null || star < 1 || star > 5) {
            o.addProperty("errortype", 1);
            o.addProperty("msg", p == null ? "没有这个机型" : "请选择评分");
            r.json(o);
            return;
        }
        OldPhones.postReview(r, p, star, POSTED);
        o.addProperty("msg", "点评成功");
        r.json(o);
    }

    private static void like(Req r) throws Exception {
        int pid = r.getInt("pid", -1), rid = r.getInt("eid", -1);
        JsonObject o = ok();
        if (rid / 1000 != pid || rid % 1000 < 1 || rid % 1000 > commentsOf(pid).size()) {
            o.addProperty("errortype", 103);
            o.addProperty("msg", "点评不存在");
        } else {
            synchronized (LIKES) {
                LIKES.merge(rid, 1, Integer::sum);
            }
            o.addProperty("msg", "赞成功");
        }
        r.json(o);
    }

    // ---- tips and pictures

    /** Category bclass: each title template of the category for every phone of the phone's brand, newest phone first. */
    private static void tips(Req r) throws Exception {
        P me = phone(r.getInt("pid", -1));
        int cid = r.getInt("bclass", 1);
        JsonObject cfg = Data.object("newphones/tips.json");
        List<JsonObject> all = new ArrayList<>();
        JsonArray titles = cfg.getAsJsonObject("titles").getAsJsonArray(String.valueOf(cid));
        if (me != null && titles != null) {
            List<P> mine = filter(phones(), p -> p.ppid == me.ppid);
            mine.sort(Comparator.comparing((P p) -> p.date).reversed());
            for (P p : mine)
                for (int t = 0; t < titles.size(); t++) all.add(tip(p, cid, t, titles));
        }
        int size = r.pagesize(20);
        JsonObject o = page(ok(), r.p(), size, all.size());
        JsonArray list = new JsonArray();
        Req.slice(all, r.p(), size).forEach(list::add);
        o.add("biblelist", list);
        r.json(o);
    }

    private static JsonObject tip(P p, int cid, int t, JsonArray titles) {
        JsonObject b = new JsonObject();
        b.addProperty("bid", cid * 100000 + p.pid * 10 + t);
        b.addProperty("pid", p.pid);
        b.addProperty("cid", cid);
        b.addProperty("title", titles.get(t).getAsString().replace("{name}", p.ppname() + p.name));
        return b;
    }

    /** The tip of bid = cid * 100000 + pid * 10 + t (the t-th title of category cid for that phone), null if none. */
    static JsonObject tip(int bid) throws Exception {
        int cid = bid / 100000, t = bid % 10;
        P p = phone(bid % 100000 / 10);
        JsonArray titles = Data.object("newphones/tips.json").getAsJsonObject("titles").getAsJsonArray(String.valueOf(cid));
        return p == null || titles == null || t >= titles.size() ? null : tip(p, cid, t, titles);
    }

    private static JsonArray pics(P p, int classid, int from, int to) {
        JsonArray out = new JsonArray();
        for (int n = from; n <= to; n++) {
            JsonObject b = new JsonObject();
            b.addProperty("pid", p.pid);
            b.addProperty("picturename", p.ppname() + p.name + " " + n);
            b.addProperty("actpath", IMG + "pic/" + p.pid + "/" + classid + "_" + n + ".jpg");
            b.addProperty("prevpath", IMG + "pic/" + p.pid + "/" + classid + "_" + n + "_s.jpg");
            out.add(b);
        }
        return out;
    }

    /** Number of pictures of a class (0 = recommended); -1 when there is no such class. */
    private static int picCount(int classid) throws Exception {
        JsonObject cfg = Data.object("newphones/pictures.json");
        if (classid == 0) return cfg.get("recommend").getAsInt();
        for (JsonElement c : cfg.getAsJsonArray("classes"))
            if (c.getAsJsonArray().get(1).getAsInt() == classid) return c.getAsJsonArray().get(3).getAsInt();
        return -1;
    }

    /** classid 0: the recommended pictures; else that class, 12 a page; picclass1..3 name the classes (with the pid) by group. */
    private static void pictures(Req r) throws Exception {
        P p = phone(r.getInt("pid", -1));
        int classid = r.getInt("classid", 0), count = p == null ? 0 : Math.max(0, picCount(classid));
        JsonObject o = page(ok(), r.p(), 12, classid == 0 ? 0 : count);
        for (JsonElement c : Data.object("newphones/pictures.json").getAsJsonArray("classes")) {
            JsonArray a = c.getAsJsonArray();
            String group = "picclass" + a.get(0).getAsInt();
            if (!o.has(group)) o.add(group, new JsonArray());
            JsonObject k = new JsonObject();
            k.add("classid", a.get(1));
            k.add("classname", a.get(2));
            k.addProperty("pid", p == null ? 0 : p.pid);
            o.getAsJsonArray(group).add(k);
        }
        if (classid == 0) o.add("picrecom", p == null ? new JsonArray() : pics(p, 0, 1, count));
        else o.add("morepic", p == null ? new JsonArray() : pics(p, classid, (r.p() - 1) * 12 + 1, Math.min(count, r.p() * 12)));
        r.json(o);
    }

    /** phonesmall/PID.jpg and pic/PID/CLASS_N(_s).jpg. */
    private static void image(Req r) throws Exception {
        String path = r.path.substring(r.path.toLowerCase().indexOf("/phone/") + 7).replace(".jpg", "");
        String[] part = path.split("/");
        try {
            P p = phone(Integer.parseInt(part[1]));
            if (p == null) throw new NoSuchFileException(r.url());
            if (part[0].equals("phonesmall") && part.length == 2) {
                r.bytes(Data.bytes("oldphones/img/phone.png"), "image/png");
                return;
            }
            String[] cn = part.length == 3 && part[0].equals("pic") ? part[2].split("_") : new String[0];
            if (cn.length < 2 || Integer.parseInt(cn[1]) < 1 || Integer.parseInt(cn[1]) > picCount(Integer.parseInt(cn[0])))
                throw new NoSuchFileException(r.url());
            r.bytes(Data.bytes(cn.length == 3 ? "oldphones/img/prev.png" : "oldphones/img/act.png"), "image/png");
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new NoSuchFileException(r.url());
        }
    }

    // ---- PK

    private static void pkPairs(Req r) throws Exception {
        JsonObject o = ok();
        JsonArray one = new JsonArray(), two = new JsonArray();
        for (JsonElement pair : Data.json("oldphones/pk.json").getAsJsonArray()) {
            one.add(full(phone(pair.getAsJsonArray().get(0).getAsInt())));
            two.add(full(phone(pair.getAsJsonArray().get(1).getAsInt())));
        }
        o.add("phone1", one);
        o.add("phone2", two);
        r.json(o);
    }

    private static void addVote(Req r) throws Exception {
        P p = phone(r.getInt("pid", -1));
        JsonObject o = ok();
        if (p == null) {
            o.addProperty("errortype", 1);
            o.addProperty("msg", "没有这个机型");
        } else {
            OldPhones.countVote(r, p, VOTES);
            o.addProperty("msg", "投票成功");
        }
        r.json(o);
    }

    private static JsonObject choice(List<P> found) throws Exception {
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (P p : found) list.add(full(p));
        o.add("phones", list);
        o.addProperty("total", found.size());
        return o;
    }

    /** price band 1..4 (below 1000, 1000-2000, 2000-3000, 3000 up), distingwish = resolution code, system = os code. */
    private static void samePhones(Req r) throws Exception {
        int band = r.getInt("price", 0);
        String res = r.get("distingwish"), os = r.get("system");
        List<P> found = filter(phones(), p -> {
            if (band > 0 && (p.price.isEmpty() || Math.min(4, p.priceInt() / 1000 + 1) != band)) return false;
            if (!res.isEmpty() && !res.equals(p.f("res"))) return false;
            return os.isEmpty() || os.equals(p.f("os"));
        });
        found.sort(order(0));
        r.json(choice(found));
    }
}
