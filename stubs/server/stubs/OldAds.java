// Stand-in server for the app's hosts: the old app's ad/app-list service (adlist.aspx in both orders,
// content.aspx, downstat.aspx counting and serving the file, icons, screenshots and files), from
// stubs/data/oldads/; download counts are kept in memory.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OldAds {
    /** Downloads counted by downstat.aspx, by appid. */
    public static final Map<Integer, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    private OldAds() {
    }

    static void routes() {
        // order 2: most downloaded first; 1: newest first
        StubServer.on("http://adserver.example/cpic/adlist.aspx", r -> {
            JsonObject data = Data.object("oldads/apps.json");
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("apps")) apps.add(e.getAsJsonObject());
            apps.sort(r.getInt("order", 2) == 1
                    ? Comparator.comparing((JsonObject a) -> a.get("addtime").getAsString()).reversed()
                    : Comparator.comparingInt(OldAds::count).reversed());
            int size = r.pagesize(20);
            Xml x = new Xml("solrano").ok().page(r.p(), size, apps.size());
            for (JsonObject a : Req.slice(apps, r.p(), size))
                x.open("adinfo", "appid", a.get("appid"), "downcount", count(a), "isfee", a.get("isfee"),
                        "score", a.get("score"), "position", a.get("position"), "urltype", a.get("urltype"),
                        "addtime", a.get("addtime").getAsString(), "filesize", a.get("filesize").getAsString(),
                        "sorceaward", a.get("sorceaward"))
                        .el("title", a.get("title").getAsString()).el("filename", a.get("filename").getAsString())
                        .el("icon", url(data, a.get("icon"))).el("isad", a.get("isad")).close();
            r.xml(x);
        });
        StubServer.on("http://adserver.example/cpic/content.aspx", r -> {
            JsonObject data = Data.object("oldads/apps.json");
            JsonObject a = app(data, r.getInt("appid", 0));
            Xml x = new Xml("solrano").ok().el("remark", a.get("remark").getAsString());
            for (JsonElement img : a.getAsJsonArray("imgs")) x.el("imgurl", url(data, img));
            r.xml(x.el("icon", url(data, a.get("icon"))));
        });
        StubServer.on("http://adserver.example/cpic/downstat.aspx", r -> {
            JsonObject a = app(Data.object("oldads/apps.json"), r.getInt("appid", 0));
            String range = r.header("Range");
            // a resumed download (Range past 0) is the same download, counted once
            if (range == null || range.matches("bytes=0*-.*"))
                DOWNLOADS.merge(a.get("appid").getAsInt(), 1, Integer::sum);
            r.bytes(Data.bytes("oldads/files/" + a.get("file").getAsString()), "application/vnd.android.package-archive");
        });
        StubServer.on("http://adserver.example/cpic/img/",
                r -> r.bytes(Data.bytes("oldads/img/" + name(r)), "image/png"));
        StubServer.on("http://adserver.example/cpic/files/",
                r -> r.bytes(Data.bytes("oldads/files/" + name(r)), "application/vnd.android.package-archive"));
    }

    private static int count(JsonObject a) {
        return a.get("downcount").getAsInt() + DOWNLOADS.getOrDefault(a.get("appid").getAsInt(), 0);
    }

    private static JsonObject app(JsonObject data, int appid) throws NoSuchFileException {
        for (JsonElement e : data.getAsJsonArray("apps"))
            if (e.getAsJsonObject().get("appid").getAsInt() == appid) return e.getAsJsonObject();
        throw new NoSuchFileException("appid " + appid);
    }

    private static String url(JsonObject data, JsonElement path) {
        return data.get("base").getAsString() + path.getAsString();
    }

    private static String name(Req r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }
}
