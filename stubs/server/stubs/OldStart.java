// Stand-in server for the app's hosts: the old app's start calls, init.aspx (BllInit) and update.aspx (BllRenew),
// and the update's download; answers from stubs/data/old/.
package stubs;

final class OldStart {
    private OldStart() {
    }

    static void routes() {
        StubServer.on("http://server.example/cphone/init.aspx",
                r -> r.xml(new Xml("solrano").ok().children(Data.object("old/init.json"))));
        // <solrano> must come first: BllRenew makes its SoftInfo there
        StubServer.on("http://update.example/cphone/update.aspx",
                r -> r.xml(new Xml("solrano").ok().children(Data.object("old/update.json"))));
        StubServer.on("http://update.example/cphone/down/",
                r -> r.bytes(Data.bytes("old/down/" + r.path.substring(r.path.lastIndexOf('/') + 1)),
                        "application/vnd.android.package-archive"));
    }
}
