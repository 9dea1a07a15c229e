// Stand-in server for the app's hosts: reads its data files from stubs/data (read on every request).
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Data {
    private Data() {
    }

    /** System property stubs.data, else the first stubs/data found from the working directory upwards. */
    public static Path dir() {
        String d = System.getProperty("stubs.data");
        if (d != null) return Paths.get(d);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent())
            if (Files.isDirectory(p.resolve("stubs/data"))) return p.resolve("stubs/data");
        return Paths.get("stubs/data");
    }

    /** A data file by name ("old/init.json"); System property "stubs.file.NAME" names another file in its place. */
    public static Path file(String name) {
        String alt = System.getProperty("stubs.file." + name);
        return dir().resolve(alt != null ? alt : name);
    }

    public static boolean exists(String name) {
        return Files.isRegularFile(file(name));
    }

    /** Throws NoSuchFileException (answered 404) when missing. */
    public static byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(file(name));
    }

    public static String text(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    public static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    public static JsonObject object(String name) throws IOException {
        return json(name).getAsJsonObject();
    }
}
