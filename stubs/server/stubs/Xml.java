// Stand-in server for the app's hosts: builds the old app's XML answers (attributes are read by position,
// so they are written in the order given).
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

public final class Xml {
    private final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    private final Deque<String> open = new ArrayDeque<>();

    public Xml(String root) {
        open(root);
    }

    /** Opens tag with attributes given as name, value pairs in order. */
    public Xml open(String tag, Object... attrs) {
        b.append('<').append(tag);
        for (int i = 0; i + 1 < attrs.length; i += 2) attr(attrs[i], attrs[i + 1]);
        b.append('>');
        open.push(tag);
        return this;
    }

    public Xml close() {
        b.append("</").append(open.pop()).append('>');
        return this;
    }

    public Xml el(String tag, Object text) {
        b.append('<').append(tag).append('>').append(esc(text)).append("</").append(tag).append('>');
        return this;
    }

    /** JSON to XML: members named "@x" are attributes x (in their order), others child elements; arrays repeat tag. */
    public Xml add(String tag, JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) add(tag, i);
            return this;
        }
        if (!e.isJsonObject()) return el(tag, e.isJsonNull() ? "" : e.getAsString());
        b.append('<').append(tag);
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
            if (m.getKey().startsWith("@")) attr(m.getKey().substring(1), m.getValue().isJsonNull() ? "" : m.getValue().getAsString());
        b.append('>');
        children(e.getAsJsonObject());
        b.append("</").append(tag).append('>');
        return this;
    }

    /** The non-"@" members of o as child elements of the open tag. */
    public Xml children(JsonObject o) {
        for (Map.Entry<String, JsonElement> m : o.entrySet())
            if (!m.getKey().startsWith("@")) add(m.getKey(), m.getValue());
        return this;
    }

    /** resultinfo: result, resultmsg, isgotologin, isshowmsg. */
    public Xml result(int result, String msg, int gotoLogin, int showMsg) {
        return open("resultinfo", "result", result, "resultmsg", msg, "isgotologin", gotoLogin, "isshowmsg", showMsg).close();
    }

    public Xml ok() {
        return result(1, "", 0, 0);
    }

    /** page: p, pagesize, total, isnextpage. */
    public Xml page(int p, int pagesize, int total) {
        return open("page", "p", p, "pagesize", pagesize, "total", total, "isnextpage", p * pagesize < total ? 1 : 0).close();
    }

    private void attr(Object name, Object value) {
        b.append(' ').append(name).append("=\"").append(esc(value)).append('"');
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(b);
        for (String t : open) s.append("</").append(t).append('>');
        return s.toString();
    }
}
