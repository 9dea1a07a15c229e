// Stand-in server for the app's hosts: the old app's sign-in service (login.aspx, autoregister.aspx,
// autologin.aspx, the third-party waplogin pages handing back client.aspx?account=&pwd=), the feedback page
// useradvise.aspx and the portal pages (redirect.aspx) shown in WebViewAct. Accounts and feedback are kept in
// memory, accounts seeded from stubs/data/oldaccount/.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class OldAccount {
    private static final List<JsonObject> ACCOUNTS = new ArrayList<>();
    /** Feedback texts posted to useradvise.aspx, oldest first. */
    public static final List<String> ADVICE = new ArrayList<>();

    private OldAccount() {
    }

    static void routes() {
        StubServer.on("http://server.example/clogin/login.aspx", r -> {
            JsonObject a = find(r.get("account"));
            if (a == null || !a.get("pwd").getAsString().equals(r.get("pwd")))
                r.xml(new Xml("solrano").result(0, "帐号或密码错误", 0, 1));
            else
                r.xml(user(a, 0));
        });
        StubServer.on("http://server.example/clogin/autoregister.aspx", r -> {
            String sign = r.get("sign");
            if (!"POST".equals(r.method) || sign.length() != 24 || r.get("keyrand").isEmpty()) {
                r.xml(new Xml("solrano").result(0, "注册校验失败", 0, 1));
                return;
            }
            int gender = r.getInt("gender", 0) == 1 ? 1 : 0;
            JsonObject a = add(null, md5(sign + r.get("keyrand")).substring(0, 8),
                    Data.object("oldaccount/accounts.json").getAsJsonArray("quicknick").get(gender).getAsString());
            a.addProperty("gender", gender);
            r.xml(user(a, 1));
        });
        // a WAP gateway would name the subscriber; here no one is known, so the app has to log in
        StubServer.on("http://server.example/clogin/autologin.aspx",
                r -> r.xml(new Xml("solrano").result(0, "请登录", 0, 0)));
        for (String v : new String[] {"sina", "renren", "qweibo", "kaixin"})
            StubServer.on("http://vendor.example/waplogin/" + v + "/authorize.aspx", r -> authorize(r, v));
        StubServer.on("http://vendor.example/waplogin/client.aspx",
                r -> page(r, "", Data.object("oldaccount/authorize.json").get("client").getAsString()));
        StubServer.on("http://csjgs1.vendor.example/cphone/phone/useradvise.aspx", r -> {
            String text = r.get("content").trim();
            if (text.isEmpty()) {
                r.xml(new Xml("solrano").result(0, "内容不能为空", 0, 1));
                return;
            }
            synchronized (ADVICE) {
                ADVICE.add(text);
            }
            r.xml(new Xml("solrano").ok());
        });
        StubServer.on("http://server.example/csjgs/phonebbs/redirect.aspx", r -> {
            JsonObject portal = Data.object("oldaccount/portal.json");
            JsonElement p = portal.getAsJsonObject("pages").get(String.valueOf(r.getInt("toid", 1)));
            if (p == null) p = portal.getAsJsonObject("pages").get("1");
            String nav = portal.get("nav").getAsString().replace("{phonename}", esc(r.get("phonename")))
                    .replace("{pid}", esc(r.get("pid")));
            page(r, p.getAsJsonObject().get("title").getAsString(), nav + p.getAsJsonObject().get("body").getAsString());
        });
    }

    /** First visit: the vendor's sign-in form; with name and pwd: binds (first time) or checks the vendor account. */
    private static void authorize(Req r, String vendor) throws Exception {
        JsonObject data = Data.object("oldaccount/accounts.json");
        JsonObject texts = Data.object("oldaccount/authorize.json");
        String vname = data.getAsJsonObject("vendors").get(vendor).getAsString();
        String name = r.get("name").trim(), pwd = r.get("pwd");
        if (name.isEmpty() || pwd.isEmpty()) {
            page(r, vname, texts.get("form").getAsString().replace("{vendor}", vname));
            return;
        }
        JsonObject a;
        synchronized (ACCOUNTS) {
            a = find(vendor + ":" + name);
            if (a == null) {
                a = add(vendor + ":" + name, md5(vendor + name + ACCOUNTS.size()).substring(0, 8), name);
                a.addProperty("vendorpwd", pwd);
            }
        }
        if (!a.get("vendorpwd").getAsString().equals(pwd)) {
            page(r, vname, texts.get("wrong").getAsString().replace("{vendor}", vname));
            return;
        }
        r.exchange.getResponseHeaders().set("Location", "http://vendor.example/waplogin/client.aspx?account="
                + a.get("userid").getAsInt() + "&pwd=" + a.get("pwd").getAsString());
        r.send(302, "text/html; charset=utf-8", new byte[0]);
    }

    /** An account by its name or its user id. */
    static JsonObject find(String account) throws Exception {
        synchronized (ACCOUNTS) {
            if (ACCOUNTS.isEmpty())
                for (JsonElement e : Data.object("oldaccount/accounts.json").getAsJsonArray("accounts"))
                    ACCOUNTS.add(e.getAsJsonObject().deepCopy());
            for (JsonObject a : ACCOUNTS)
                if (account.equals(a.get("userid").getAsString()) || a.has("account") && account.equals(a.get("account").getAsString()))
                    return a;
            return null;
        }
    }

    /** The account that login.aspx gave this lxt, or null. */
    static JsonObject byLxt(String lxt) throws Exception {
        find("");
        synchronized (ACCOUNTS) {
            for (JsonObject a : ACCOUNTS)
                if (lxt.equals(lxt(a))) return a;
            return null;
        }
    }

    private static String lxt(JsonObject a) throws Exception {
        return md5(a.get("userid").getAsString() + a.get("pwd").getAsString());
    }

    private static JsonObject add(String account, String pwd, String nick) throws Exception {
        synchronized (ACCOUNTS) {
            find("");
            int id = 0;
            for (JsonObject a : ACCOUNTS) id = Math.max(id, a.get("userid").getAsInt());
            JsonObject a = new JsonObject();
            if (account != null) a.addProperty("account", account);
            a.addProperty("userid", id + 1);
            a.addProperty("pwd", pwd);
            a.addProperty("nick", nick);
            a.addProperty("userrank", 1);
            a.addProperty("viprank", 0);
            ACCOUNTS.add(a);
            return a;
        }
    }

    /** BllLogin reads these elements; lxt longer than 16 characters means logged in. */
    private static Xml user(JsonObject a, int isreg) throws Exception {
        return new Xml("solrano").ok().el("userid", a.get("userid").getAsInt()).el("pwd", a.get("pwd").getAsString())
                .el("userrank", a.get("userrank").getAsInt())
                .el("lxt", lxt(a))
                .el("isreg", isreg).el("nick", a.get("nick").getAsString()).el("viprank", a.get("viprank").getAsInt())
                .el("vipimgurl", "").el("headimg", "");
    }

    private static void page(Req r, String title, String body) throws Exception {
        String html = Data.text("oldaccount/page.html").replace("{title}", esc(title)).replace("{body}", body);
        r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
