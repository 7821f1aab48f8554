// Stand-in for the app's backend (not to be had here): an HTTPS server on 127.0.0.1:443 that answers every host
// of stubs/hosts with an in-memory store (Store), the account API (AccountApi), the static files under update/
// and an object store for uploads. Runs inside the test JVM; the certificate is the one the build makes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** One API call: its form and query values, the caller's session (may be null) and the store. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public Store.User me;
        public String token;

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null || value.equals("null") ? "" : value;
        }

        public Store.User login() {
            if (me == null) {
                throw new Reply("-1", "登录状态失效,请重新登录");
            }
            return me;
        }
    }

    /** Thrown by a handler to answer with a status other than "1". */
    public static class Reply extends RuntimeException {
        final String status;

        public Reply(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        /** Returns the reply's data (null for none); the envelope is added around it. */
        Object handle(Req req);
    }

    public static final Store store = new Store();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Map<String, String> okMessages = new HashMap<>();
    /** Uploaded objects by path; a test may place a file here that then stands in for a static one. */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static HttpsServer server;

    /** Registers an API path (as the app writes it, repeated slashes collapsed) with its success message. */
    public static void route(String path, String okMessage, Handler handler) {
        routes.put(path, handler);
        okMessages.put(path, okMessage);
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // On a device the default hostname verifier checks the names of the certificate (OkHostnameVerifier); the
        // JVM's default refuses every name, and the OSS SDK asks it.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        AccountApi.register();
        InformationApi.register();
        PostApi.register();
        PublishApi.register();
        SearchApi.register();
        TribeApi.register();
        FriendApi.register();
        ImApi.register();
        MineApi.register();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubs.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The address that the hosts setting gives the app's hosts (127.0.0.1 in stubs/hosts).
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("schooltribe.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            Handler handler = routes.get(path);
            if (handler != null) {
                Req req = new Req(path);
                parseForm(ex.getRequestURI().getRawQuery(), req.params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), req.params);
                }
                req.token = ex.getRequestHeaders().getFirst("heyCode");
                req.me = store.userByToken(req.token);
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer(req, handler)).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT")) {
                objects.put(path, body);
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                byte[] data = objects.get(path);
                if (data == null) {
                    data = resource(path.substring(1));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> answer(Req req, Handler handler) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (store) {
                data = handler.handle(req);
            }
            reply.put("status", "1");
            reply.put("message", okMessages.get(req.path));
            if (data != null) {
                reply.put("data", data);
            }
        } catch (Reply r) {
            reply.put("status", r.status);
            reply.put("message", r.getMessage());
        }
        return reply;
    }

    /** A static data file shipped beside this class (stubs/server/...), or null. */
    public static byte[] resource(String name) throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null || name.endsWith(".java") || name.endsWith(".class")) {
            return null;
        }
        try (InputStream stream = in) {
            return readAll(stream);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".html")) return "text/html;charset=utf-8";
        if (path.endsWith(".json") || path.endsWith(".txt")) return "application/json;charset=utf-8";
        return "application/octet-stream";
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
