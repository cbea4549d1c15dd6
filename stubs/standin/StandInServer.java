// Stand-in server for the outside services the app names (iptv-org, catalogues, EPG, accounts, portals), on 127.0.0.1:80 and :443.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server for every host in stubs/hosts, chosen by the Host header. The running instance is
 * registered with the platform MBean server, so that start() and the test setters reach the same
 * server from any class loader (Robolectric loads this class again in each sandbox).
 */
public final class StandInServer {
    /** What a test may change in the running server. */
    public interface Control {
        void setPremium(String email, boolean premium);

        void pairList(String code, String url, String name);
    }

    static final String PASSWORD = "standin";
    private static final String NAME = "standin:type=StandInServer";

    private final Map<String, Site> sites = new HashMap<>();
    private final Accounts accounts = new Accounts();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });

    interface Site {
        void serve(Req r) throws IOException;
    }

    private StandInServer() {
        Live live = new Live();
        Archive archive = new Archive();
        Portals portals = new Portals(live);
        sites.put("iptv-org.github.io", live::iptvOrg);
        sites.put("streams.example", live::streams);
        sites.put("media.example", live::media);
        sites.put("tv.channelhost.example", live::catalogues);
        sites.put("i.ytimg.com", r -> r.send(200, "image/png", Media.png(r.path.hashCode())));
        sites.put("archive.org", archive::archiveOrg);
        sites.put("exampleapp.example", archive::exampleApp);
        sites.put("xtream.example", portals::xtream);
        sites.put("stalker.example", portals::stalker);
        sites.put("tv.example", accounts::api);
        sites.put("lists.example", accounts::lists);
        sites.put("tv.brightwave.example", StandInServer::page);
    }

    /** Starts the server once per JVM; later calls, from any class loader, return at once. */
    public static void start() {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        synchronized (mbs) {
            try {
                ObjectName name = new ObjectName(NAME);
                if (mbs.isRegistered(name)) return;
                StandInServer server = new StandInServer();
                server.bind();
                mbs.registerMBean(new StandardMBean(server.accounts, Control.class), name);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start: " + e.getMessage(), e);
            }
        }
    }

    /** For tests only: marks the account with this e-mail as premium (or not). */
    public static void setPremium(String email, boolean premium) {
        invoke("setPremium", new Object[] {email, premium}, "java.lang.String", "boolean");
    }

    /** For tests only: what the phone would send; lists.example/api/liste-al?kod=code hands it out once. */
    public static void pairList(String code, String url, String name) {
        invoke("pairList", new Object[] {code, url, name}, "java.lang.String", "java.lang.String", "java.lang.String");
    }

    private static void invoke(String operation, Object[] args, String... signature) {
        start();
        try {
            ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(NAME), operation, args, signature);
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds both ports from a daemon thread, so that the servers' threads never keep the JVM alive. */
    private void bind() throws Exception {
        SSLContext ssl = sslContext();
        Throwable[] failure = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                // The loopback address comes from the setting standin.addr, so that parallel builds can each have their own.
                InetAddress loopback = InetAddress.getByName(System.getProperty("standin.addr", "127.0.0.1"));
                // Another JVM (a parallel build) may hold the ports for a while: wait up to a minute.
                for (int attempt = 0; ; attempt++) {
                    HttpServer http = null;
                    try {
                        http = HttpServer.create(new InetSocketAddress(loopback, 80), 64);
                        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 64);
                        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                        for (HttpServer s : List.of(http, https)) {
                            s.createContext("/", this::handle);
                            s.setExecutor(pool);
                            s.start();
                        }
                        return;
                    } catch (BindException e) {
                        if (http != null) http.stop(0);
                        if (attempt == 60) throw e;
                        if (attempt == 0) System.err.println("stand-in server: ports 80/443 busy, waiting");
                        Thread.sleep(1000);
                    }
                }
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "standin-start");
        t.setDaemon(true);
        t.start();
        t.join();
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] != null) throw new IllegalStateException(failure[0]);
    }

    /** The key store that the build's keytool step writes beside the trust store. */
    private static SSLContext sslContext() throws Exception {
        String trust = System.getProperty("javax.net.ssl.trustStore");
        File keys = trust == null ? null : new File(new File(trust).getParentFile(), "standin-key.p12");
        if (keys == null || !keys.isFile()) {
            throw new IllegalStateException("no key store beside -Djavax.net.ssl.trustStore (made by the build in <build dir>/standin)");
        }
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext context;
        try {
            // Robolectric puts Conscrypt first among the JCA providers, and the JDK's TLS then fails
            // on its crypto: when Conscrypt is there, the server uses it whole.
            Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            context = SSLContext.getInstance("TLS", conscrypt);
        } catch (ReflectiveOperationException | LinkageError e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS reads its curves from the providers on its first engine: let that happen now.
        context.createSSLEngine();
        return context;
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Site site = sites.get(r.host);
            if (site == null) r.notFound();
            else site.serve(r);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** The help host: a plain page that names what was asked for. */
    private static void page(Req r) throws IOException {
        String where = Req.html(r.host + r.path);
        r.text(200, "text/html; charset=utf-8", "<!doctype html><meta charset=\"utf-8\"><title>" + where + "</title><p>" + where + "</p>");
    }

    /** A data file under standin/data, or null. */
    static byte[] resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The rows of a tab-separated data file, without blank and # lines. */
    static List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : new String(resource(name), StandardCharsets.UTF_8).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /** The rows of a record table whose first column is kind. */
    static List<String[]> rows(List<String[]> table, String kind) {
        List<String[]> out = new ArrayList<>();
        for (String[] row : table) if (row[0].equals(kind)) out.add(row);
        return out;
    }
}
