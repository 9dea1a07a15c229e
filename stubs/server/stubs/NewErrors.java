// Stand-in server for the crash-log upload (ErrorAdo.post to errors.example/error.aspx): a POST's body, one
// crash report (json with "error") a line, is kept in memory and answered {"result":1}; a GET lists the kept logs.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class NewErrors {
    private static final List<String> LOGS = new CopyOnWriteArrayList<>();

    private NewErrors() {
    }

    static void routes() {
        StubServer.on("http://errors.example/error.aspx", r -> {
            if (!"POST".equals(r.method)) {
                JsonArray a = new JsonArray();
                LOGS.forEach(a::add);
                r.json(a);
                return;
            }
            String log = new String(r.body, StandardCharsets.UTF_8);
            boolean ok = !log.isBlank();
            for (String line : log.split("\n"))
                if (!line.isBlank()) ok &= JsonParser.parseString(line).getAsJsonObject().has("error");
            if (ok) LOGS.add(log);
            JsonObject o = new JsonObject();
            o.addProperty("result", ok ? 1 : 0);
            r.json(o);
        });
    }
}
