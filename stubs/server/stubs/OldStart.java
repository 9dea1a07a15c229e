// Stand-in server for the app's hosts: the old app's start calls, init.aspx (BllInit) and update.aspx (BllRenew),
// and the update's download; answers from stubs/data/old/.
package stubs;

import com.google.gson.JsonObject;

final class OldStart {
    private OldStart() {
    }

    static void routes() {
        StubServer.on("http://server.example/cphone/init.aspx",
                r -> r.xml(new Xml("solrano").ok().children(Data.object("old/init.json"))));
        // <solrano> must come first: BllRenew makes its SoftInfo there; an app not older than the data's gets type 0
        StubServer.on("http://update.example/cphone/update.aspx", r -> {
            JsonObject u = Data.object("old/update.json");
            if (!older(r.get("softvs"), u.get("softvs").getAsString())) u.addProperty("updatetype", 0);
            r.xml(new Xml("solrano").ok().children(u));
        });
        StubServer.on("http://update.example/cphone/down/",
                r -> r.bytes(Data.bytes("old/down/" + r.path.substring(r.path.lastIndexOf('/') + 1)),
                        "application/vnd.android.package-archive"));
    }

    /** Whether version a is older than b, number by number ("1.9" before "1.10"). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? num(x[i]) : 0, n = i < y.length ? num(y[i]) : 0;
            if (m != n) return m < n;
        }
        return false;
    }

    private static int num(String s) {
        s = s.replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
