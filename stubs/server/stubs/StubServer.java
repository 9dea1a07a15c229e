// Stand-in server for the app's hosts (server.example, update.example, ...): one JDK HttpServer on 127.0.0.1,
// reached through the JVM proxy settings (http.proxyHost/http.proxyPort); routes on host + path.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public interface Handler {
        void handle(Req r) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    /** One line per endpoint family; each family calls {@link #on} for its URLs. */
    private static void routes() {
        OldStart.routes();
        OldAccount.routes();
        OldAds.routes();
        OldNews.routes();
        OldPhones.routes();
        NewMore.routes();
        NewPhones.routes();
        NewLogin.routes();
        NewNews.routes();
        NewErrors.routes();
    }

    /** Routes a URL ("http://host/path") to h; a URL ending in "/" takes every path below it. */
    public static synchronized void on(String url, Handler h) {
        URI u = URI.create(url);
        ROUTES.put(u.getHost().toLowerCase() + u.getPath().toLowerCase(), h);
    }

    private static synchronized Handler find(String host, String path) {
        String k = host + path.toLowerCase();
        Handler h = ROUTES.get(k);
        for (int i = k.lastIndexOf('/', k.length() - 2); h == null && i > 0; i = k.lastIndexOf('/', i - 1))
            h = ROUTES.get(k.substring(0, i + 1));
        return h;
    }

    /** Starts the server once per JVM (guarded by System property stubs.port), sets the proxy properties. */
    public static synchronized int start() {
        synchronized (System.getProperties()) {
            try {
                String p = System.getProperty("stubs.port");
                int port = p != null ? Integer.parseInt(p) : serve(0, true);
                System.setProperty("stubs.port", String.valueOf(port));
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
                return port;
            } catch (Exception e) {
                throw new IllegalStateException("stub server", e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = serve(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false);
        System.out.println("stub server on 127.0.0.1:" + port + ", data " + Data.dir());
    }

    private static int serve(int port, boolean daemon) throws Exception {
        routes();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.createContext("/", StubServer::dispatch);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread takes its daemon flag from the thread that starts it
        Thread t = new Thread(s::start);
        t.setDaemon(daemon);
        t.start();
        t.join();
        return s.getAddress().getPort();
    }

    private static void dispatch(HttpExchange x) throws IOException {
        try {
            Req r = new Req(x);
            Handler h = find(r.host, r.path);
            try {
                if (h == null) throw new NoSuchFileException(r.url());
                h.handle(r);
            } catch (NoSuchFileException e) {
                System.err.println("stub server: 404 " + r.url() + " (" + e.getMessage() + ")");
                if (!r.sent) r.send(404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.err.println("stub server: 500 " + r.url());
                e.printStackTrace();
                if (!r.sent) r.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            x.close();
        }
    }
}
