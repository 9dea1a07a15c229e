// Stand-in server for the app's hosts: the newer sign-in service (JSON, server.example/clogin/json/*.aspx):
// login by user id or bound phone, device and QQ registration, find password, bind phone, profile, and the
// avatar upload (upload.example) with the pictures it stores, and sjgslib's test page. Users kept in memory,
// seeded from stubs/data/newlogin/; accounts made by the old service (OldAccount, e.g. through the weibo pages)
// log in too.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class NewLogin {
    private static final String HOST = "http://server.example/clogin/json/";
    private static final List<JsonObject> USERS = new ArrayList<>();
    private static final Map<String, byte[]> PICTURES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private NewLogin() {
    }

    /** The last code sent to phone, null if none is waiting; kept in system properties, which tests share with the server. */
    public static String code(String phone) {
        return System.getProperty("stubs.newlogin.code." + phone);
    }

    static void routes() {
        on("login.aspx", r -> {
            String id = r.get("userid").trim(), pwd = r.get("pwd");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : users())
                if ((id.equals(u.get("userid").getAsString()) || id.equals(s(u, "phone"))) && s(u, "pwd").equals(pwd))
                    found.add(u);
            if (found.isEmpty()) {
                JsonObject old = id.isEmpty() ? null : OldAccount.find(id);
                if (old != null && old.get("pwd").getAsString().equals(pwd)) found.add(imported(old));
            }
            if (found.isEmpty()) return fail(r, "wrongpwd");
            String imei = r.get("imei");
            if (found.size() == 1 && r.getInt("force", 0) == 0 && !imei.isEmpty()
                    && !s(found.get(0), "imei").isEmpty() && !s(found.get(0), "imei").equals(imei))
                return answer(r, 208, text("bound"));
            for (JsonObject u : found) u.addProperty("imei", imei);
            return logged(r, found);
        });
        on("imeiregister.aspx", r -> {
            String imei = r.get("imei").trim();
            if (imei.isEmpty()) return fail(r, "noimei");
            return logged(r, List.of(byKey("device", imei, "imei")));
        });
        on("qqlogin.aspx", r -> {
            String openid = r.get("openid").trim();
            if (openid.isEmpty()) return fail(r, "noopenid");
            return logged(r, List.of(byKey("openid", openid, "qq")));
        });
        on("findpwdcode.aspx", r -> {
            String phone = phoneOf(r.get("phone").trim());
            if (phone == null) return fail(r, "nophone");
            return sent(r, phone);
        });
        on("findpwdcheck.aspx", r -> {
            String given = r.get("phone").trim(), phone = phoneOf(given);
            if (phone == null || !r.get("code").equals(code(phone))) return fail(r, "badcode");
            JsonArray ulist = new JsonArray();
            for (JsonObject u : users())
                if (phone.equals(s(u, "phone")) && (given.equals(phone) || given.equals(u.get("userid").getAsString())))
                    ulist.add(brief(u, false));
            JsonObject o = ok("");
            o.add("ulist", ulist);
            r.json(o);
            return true;
        });
        on("newpwd.aspx", r -> {
            JsonObject u = user(r.getInt("userid", 0));
            String phone = u == null ? null : s(u, "phone");
            if (u == null || phone.isEmpty() || !r.get("code").equals(code(phone))) return fail(r, "badcode");
            if (r.get("pwd").isEmpty()) return fail(r, "empty");
            synchronized (USERS) {
                System.clearProperty("stubs.newlogin.code." + phone);
                u.addProperty("pwd", r.get("pwd"));
            }
            r.json(ok(""));
            return true;
        });
        on("bindcode.aspx", r -> {
            JsonObject u = signedIn(r);
            String phone = r.get("phone").trim();
            if (u == null) return fail(r, "nologin");
            if (!phone.matches("1\\d{10}")) return fail(r, "badphone");
            if (phone.equals(s(u, "phone"))) return fail(r, "phoneused");
            return sent(r, phone);
        });
        on("bindphone.aspx", r -> {
            JsonObject u = signedIn(r);
            String phone = r.get("phone").trim();
            if (u == null) return fail(r, "nologin");
            if (phone.isEmpty() || !r.get("code").equals(code(phone))) return fail(r, "badcode");
            synchronized (USERS) {
                System.clearProperty("stubs.newlogin.code." + phone);
                u.addProperty("phone", phone);
            }
            r.json(ok(mask(phone)));
            return true;
        });
        on("userinfo.aspx", r -> {
            JsonObject u = signedIn(r);
            if (u == null) return fail(r, "nologin");
            JsonObject info = new JsonObject();
            info.addProperty("nick", s(u, "nick"));
            info.addProperty("memo", s(u, "memo"));
            info.addProperty("phone", s(u, "phone").isEmpty() ? text("unbound") : mask(s(u, "phone")));
            info.addProperty("password", s(u, "pwd").isEmpty() ? "" : text("pwdset"));
            JsonObject o = ok("");
            o.add("info", info);
            r.json(o);
            return true;
        });
        on("editnick.aspx", r -> edit(r, "nick", "nick", "nicklen"));
        on("editsign.aspx", r -> edit(r, "memo", "memo", "signlen"));
        StubServer.on("http://upload.example/upload.aspx", r -> {
            JsonObject u = user(r.getInt("userid", 0));
            JsonObject o = new JsonObject();
            if (u == null || r.body.length == 0 || r.body.length != r.getInt("filesize", -1)) {
                o.addProperty("isok", 0);
                o.addProperty("msg", text(u == null ? "nologin" : "badfile"));
                r.json(o);
                return;
            }
            String key, url;
            synchronized (USERS) {
                key = md5(new String(r.body, StandardCharsets.ISO_8859_1)).substring(0, 16);
                url = "http://upload.example/face/" + u.get("userid").getAsString() + "/" + key + ".jpg";
                PICTURES.put(url.substring(url.indexOf("/face/")), r.body);
                if (r.getInt("type", 0) == 100) u.addProperty("userface", url);
            }
            o.addProperty("isok", 1);
            o.addProperty("msg", r.get("desc"));
            o.addProperty("key", key);
            o.addProperty("prevpath", url);
            o.addProperty("actpath", url);
            r.json(o);
        });
        StubServer.on("http://upload.example/face/", r -> {
            byte[] b;
            synchronized (USERS) {
                b = PICTURES.get(r.path);
            }
            if (b == null) throw new java.nio.file.NoSuchFileException(r.path);
            r.bytes(b, "image/jpeg");
        });
        StubServer.on("http://cdn.example/images/face/default.png", r -> r.bytes(Data.bytes("newlogin/default.png"), "image/png"));
        // sjgslib's test page: the value of the lxt cookie the request carried
        StubServer.on("http://login.sample-portal.example/client/test.aspx", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("errortype", 0);
            for (String c : String.valueOf(r.header("Cookie")).split(";\\s*"))
                if (c.startsWith("lxt=")) o.addProperty("cookievalue", java.net.URLDecoder.decode(c.substring(4), StandardCharsets.UTF_8));
            r.json(o);
        });
    }

    private interface Page {
        boolean answer(Req r) throws Exception;
    }

    private static void on(String page, Page p) {
        StubServer.on(HOST + page, r -> p.answer(r));
    }

    private static List<JsonObject> users() throws Exception {
        synchronized (USERS) {
            if (USERS.isEmpty())
                for (JsonElement e : Data.object("newlogin/users.json").getAsJsonArray("users"))
                    USERS.add(e.getAsJsonObject().deepCopy());
            return new ArrayList<>(USERS);
        }
    }

    private static JsonObject user(int userid) throws Exception {
        for (JsonObject u : users())
            if (u.get("userid").getAsInt() == userid) return u;
        return null;
    }

    /** The user the request names by userid, if its lxt is the one handed out at login. */
    private static JsonObject signedIn(Req r) throws Exception {
        JsonObject u = user(r.getInt("userid", 0));
        return u != null && lxt(u).equals(r.get("lxt")) ? u : null;
    }

    /** The user found by key=value, or a new one named after the kind of registration. */
    private static JsonObject byKey(String key, String value, String kind) throws Exception {
        synchronized (USERS) {
            for (JsonObject u : users())
                if (value.equals(s(u, key))) return u;
            JsonObject u = add(Data.object("newlogin/users.json").getAsJsonObject("newnick").get(kind).getAsString());
            u.addProperty(key, value);
            u.addProperty("pwd", md5(key + value).substring(0, 8));
            return u;
        }
    }

    private static JsonObject imported(JsonObject old) throws Exception {
        synchronized (USERS) {
            JsonObject u = user(old.get("userid").getAsInt());
            if (u != null) return u;
            u = new JsonObject();
            for (String k : new String[] {"userid", "pwd", "nick"}) u.add(k, old.get(k));
            USERS.add(u);
            return u;
        }
    }

    private static JsonObject add(String nick) throws Exception {
        int id = 0;
        for (JsonObject u : users()) id = Math.max(id, u.get("userid").getAsInt());
        JsonObject u = new JsonObject();
        u.addProperty("userid", id + 1);
        u.addProperty("nick", nick + (id + 1));
        USERS.add(u);
        return u;
    }

    private static boolean logged(Req r, List<JsonObject> found) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonObject u : found) list.add(brief(u, true));
        JsonObject o = ok("");
        o.add("userlist", list);
        r.json(o);
        return true;
    }

    private static JsonObject brief(JsonObject u, boolean login) throws Exception {
        JsonObject b = new JsonObject();
        b.add("userid", u.get("userid"));
        b.addProperty("nick", s(u, "nick"));
        if (login) {
            b.addProperty("lxt", lxt(u));
            b.addProperty("userface", s(u, "userface"));
            b.addProperty("stone", u.has("stone") ? u.get("stone").getAsLong() : 0);
        }
        return b;
    }

    /** Phone of a phone number or user id given, null when none is bound. */
    private static String phoneOf(String given) throws Exception {
        for (JsonObject u : users()) {
            String phone = s(u, "phone");
            if (!phone.isEmpty() && (given.equals(phone) || given.equals(u.get("userid").getAsString()))) return phone;
        }
        return null;
    }

    private static boolean sent(Req r, String phone) throws Exception {
        System.setProperty("stubs.newlogin.code." + phone, String.format("%06d", RANDOM.nextInt(1000000)));
        r.json(ok(mask(phone)));
        return true;
    }

    private static boolean edit(Req r, String param, String field, String limit) throws Exception {
        JsonObject u = signedIn(r);
        String v = r.get(param).trim();
        int n = Data.object("newlogin/users.json").get(limit).getAsInt();
        if (u == null) return fail(r, "nologin");
        if (v.isEmpty()) return fail(r, "empty");
        if (v.length() > n) return answer(r, 1, text("toolong").replace("{n}", String.valueOf(n)));
        synchronized (USERS) {
            u.addProperty(field, v);
        }
        r.json(ok(""));
        return true;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errortype", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean fail(Req r, String text) throws Exception {
        return answer(r, 1, text(text));
    }

    private static boolean answer(Req r, int errortype, String msg) throws Exception {
        JsonObject o = ok(msg);
        o.addProperty("errortype", errortype);
        r.json(o);
        return false;
    }

    private static String text(String name) throws Exception {
        return Data.object("newlogin/users.json").getAsJsonObject("texts").get(name).getAsString();
    }

    private static String s(JsonObject u, String k) {
        return u.has(k) && !u.get(k).isJsonNull() ? u.get(k).getAsString() : "";
    }

    private static String lxt(JsonObject u) throws Exception {
        return md5(u.get("userid").getAsString() + ":" + s(u, "pwd"));
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
