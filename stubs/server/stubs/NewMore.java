// Stand-in server for the newer app's More tab: update.aspx and the update file, the app list (adlist.aspx in
// both orders, content.aspx, the apps' files; the list is stubs/data/oldads/apps.json, icons served by OldAds),
// the feedback forum page. Files stream at a modem's pace with Range. The download manager
// speaks HTTP over a raw Socket, so this family also sets the JVM's SOCKS proxy to a small tunnel into the server.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewMore {
    /** Range headers of file requests, in order. */
    public static final List<String> RANGES = new CopyOnWriteArrayList<>();

    private NewMore() {
    }

    static void routes() {
        StubServer.on("http://updates.example/update.aspx", r -> r.json(Data.object("newmore/update.json")));
        StubServer.on("http://updates.example/down/", r -> {
            JsonElement size = Data.object("newmore/files.json").get(name(r));
            if (size == null) throw new NoSuchFileException(r.path);
            byte[] b = new byte[size.getAsInt()];
            for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + i / 251);
            stream(r, b);
        });
        // order 2: most downloaded first (hot downloads); 1: newest first (newest uploads)
        StubServer.on("http://client.adserver.example/cpic/adlist.aspx", r -> {
            JsonObject data = Data.object("oldads/apps.json");
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("apps")) apps.add(e.getAsJsonObject());
            apps.sort(r.getInt("order", 2) == 1
                    ? Comparator.comparing((JsonObject a) -> a.get("addtime").getAsString()).reversed()
                    : Comparator.comparingInt((JsonObject a) -> a.get("downcount").getAsInt()).reversed());
            int size = r.pagesize(20);
            Xml x = new Xml("solrano").ok().page(r.p(), size, apps.size());
            for (JsonObject a : Req.slice(apps, r.p(), size))
                x.open("adinfo", "appid", a.get("appid"), "downcount", a.get("downcount"), "isfee", a.get("isfee"),
                        "score", a.get("score"), "position", a.get("position"), "urltype", a.get("urltype"),
                        "addtime", a.get("addtime").getAsString(), "filesize", a.get("filesize").getAsString())
                        .el("title", a.get("title").getAsString()).el("filename", a.get("filename").getAsString())
                        .el("icon", data.get("base").getAsString() + a.get("icon").getAsString())
                        .el("isad", a.get("isad")).close();
            r.xml(x);
        });
        StubServer.on("http://softstore.example/cpic/content.aspx", r -> {
            JsonObject data = Data.object("oldads/apps.json"), a = app(r.getInt("appid", 0));
            Xml x = new Xml("solrano").ok().el("remark", a.get("remark").getAsString())
                    .el("downurl", "http://softstore.example/cpic/down/" + a.get("appid") + "/" + a.get("filename").getAsString());
            for (JsonElement img : a.getAsJsonArray("imgs")) x.el("imgurl", data.get("base").getAsString() + img.getAsString());
            r.xml(x);
        });
        StubServer.on("http://softstore.example/cpic/down/", r -> {
            String[] p = r.path.split("/");
            stream(r, Data.bytes("oldads/files/" + app(Integer.parseInt(p[p.length - 2])).get("file").getAsString()));
        });
        StubServer.on("http://forum.example/bbs_listbymodel.php", r -> {
            JsonObject f = Data.object("newmore/forum.json").getAsJsonObject(r.get("forumid"));
            if (f == null) throw new NoSuchFileException("forumid " + r.get("forumid"));
            StringBuilder h = new StringBuilder("<html><head><title>" + f.get("name").getAsString() + "</title></head><body><ul>");
            for (JsonElement t : f.getAsJsonArray("topics")) h.append("<li>").append(t.getAsString()).append("</li>");
            r.send(200, "text/html; charset=utf-8", h.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        socks();
    }

    private static JsonObject app(int appid) throws Exception {
        for (JsonElement e : Data.object("oldads/apps.json").getAsJsonArray("apps"))
            if (e.getAsJsonObject().get("appid").getAsInt() == appid) return e.getAsJsonObject();
        throw new NoSuchFileException("appid " + appid);
    }

    private static String name(Req r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    /** The whole file or the Range asked for ("bytes=a-" / "bytes=a-b"), 4 KB every 10 ms. */
    private static void stream(Req r, byte[] b) throws Exception {
        String range = r.header("Range");
        RANGES.add(r.path + " " + range);
        int s = 0, e = b.length - 1, code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).trim().split("-", 2);
            s = Integer.parseInt(se[0]);
            if (!se[1].isEmpty()) e = Math.min(e, Integer.parseInt(se[1]));
            if (s > e) {
                r.send(416, "application/octet-stream", new byte[0]);
                return;
            }
            code = 206;
            r.exchange.getResponseHeaders().set("Content-Range", "bytes " + s + "-" + e + "/" + b.length);
        }
        r.sent = true;
        r.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        r.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        r.exchange.sendResponseHeaders(code, e - s + 1);
        try (OutputStream out = r.exchange.getResponseBody()) {
            for (int i = s; i <= e; i += 4096) {
                out.write(b, i, Math.min(4096, e + 1 - i));
                out.flush();
                Thread.sleep(10);
            }
        }
    }

    /** SOCKS5 (no auth, CONNECT) on 127.0.0.1: every tunnel goes to the stub server, which routes on Host. */
    private static void socks() {
        try {
            ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            System.setProperty("socksProxyHost", "127.0.0.1");
            System.setProperty("socksProxyPort", String.valueOf(ss.getLocalPort()));
            daemon(() -> {
                while (true) {
                    Socket c = ss.accept();
                    daemon(() -> tunnel(c));
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("socks", e);
        }
    }

    private static void tunnel(Socket c) throws Exception {
        DataInputStream in = new DataInputStream(c.getInputStream());
        OutputStream out = c.getOutputStream();
        in.readByte();
        in.skipBytes(in.readUnsignedByte());
        // Answers no-auth (0) without looking at the offered methods, where a SOCKS5 proxy answers
        // 0xFF when none it accepts is offered.
        out.write(new byte[] {5, 0});
        in.readUnsignedShort(); // version, CONNECT
        in.readByte();
        int type = in.readUnsignedByte();
        in.skipBytes(type == 3 ? in.readUnsignedByte() : type == 4 ? 16 : 4);
        in.readUnsignedShort();
        Socket s = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("stubs.port", "8080")));
        out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
        daemon(() -> pipe(s.getInputStream(), out, c));
        pipe(in, s.getOutputStream(), s);
    }

    private static void pipe(InputStream in, OutputStream out, Socket close) throws Exception {
        try {
            in.transferTo(out);
        } finally {
            close.close();
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work w) {
        Thread t = new Thread(() -> {
            try {
                w.run();
            } catch (Exception ignored) {
            }
        }, "stub-socks");
        t.setDaemon(true);
        t.start();
    }
}
