package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's web hosts (https://*.example and the Facebook Graph /me look-up): one
 * HTTPS server on 127.0.0.1:443 with a self-signed certificate made by keytool at first run. The
 * client reaches it unchanged when the run maps the host names to 127.0.0.1
 * (-Djdk.net.hosts.file=DIR/hosts) and trusts the certificate
 * (-Djavax.net.ssl.trustStore=DIR/truststore.p12, password "changeit").
 *
 * Sign-in answers for the account it is given: the login page's form and loginother issue an access
 * token for the user name or provider token they receive; userinfo, refreshtoken and signout
 * answer for the tokens issued here. An account whose name contains "18" is marked 18+: userinfo
 * answers is18 = 1 for it (the review page), or 2 when the name contains "under18" (under 18), and
 * config answers is18 = true (the warning button). Payment always answers unpaid. Every request is
 * printed.
 */
public final class SdkWebServer {
    public static final String[] HOSTS = {"portal.example", "loginhost.example", "gateway.example",
            "sdk-host.example", "payments.example", "push.example", "tracking.example",
            "accounts.example", "graph.facebook.com"};
    public static final String PASSWORD = "changeit";

    private final HttpsServer server;
    // access token -> account name, refresh token -> account name
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "target/sdkhost");
        start(dir, 443);
        System.out.println("SDK web stand-in on https://127.0.0.1:443; run the client with -Djdk.net.hosts.file="
                + new File(dir, "hosts").getAbsolutePath() + " -Djavax.net.ssl.trustStore="
                + new File(dir, "truststore.p12").getAbsolutePath() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
    }

    /**
     * Makes the key store, trust store and hosts file in dir when missing, and starts serving.
     */
    public static SdkWebServer start(File dir, int port) throws Exception {
        prepare(dir);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "keystore.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return new SdkWebServer(ssl, port);
    }

    public static void prepare(File dir) throws Exception {
        dir.mkdirs();
        File keyStore = new File(dir, "keystore.p12");
        if (!keyStore.exists()) {
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            File cert = new File(dir, "cert.pem");
            File trustStore = new File(dir, "truststore.p12");
            trustStore.delete();
            keytool("-genkeypair", "-alias", "sdkhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=portal.example", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "sdkhost", "-keystore", keyStore.getPath(),
                    "-storepass", PASSWORD, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "sdkhost", "-file", cert.getPath(), "-storetype", "PKCS12",
                    "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
        }
        StringBuilder hosts = new StringBuilder();
        for (String host : HOSTS) {
            hosts.append("127.0.0.1 ").append(host).append('\n');
        }
        Files.write(new File(dir, "hosts").toPath(), hosts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }

    private SdkWebServer(SSLContext ssl, int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        System.out.println("[sdk-web] " + exchange.getRequestMethod() + " " + host + path + " " + params);
        JSONObject json = new JSONObject();
        String html = null;
        try {
            switch (path) {
                case "/index":
                    html = loginPage(params);
                    break;
                case "/login":
                    // The login page's form: the user's input names the account.
                    String account = params.getOrDefault("username", "");
                    if (account.isEmpty()) {
                        html = loginPage(params);
                        break;
                    }
                    exchange.getResponseHeaders().add("Location", "https://portal.example/index?access_token=" + issue(account));
                    exchange.sendResponseHeaders(302, -1);
                    exchange.close();
                    return;
                case "/api/loginother": {
                    String token = params.getOrDefault("other_token", "");
                    if (token.isEmpty()) {
                        json.put("status", 0).put("msg", "no account given");
                    } else {
                        json.put("status", 1).put("access_token", issue(token));
                    }
                    break;
                }
                case "/me":
                    json.put("id", params.getOrDefault("access_token", ""));
                    break;
                case "/api/userinfo": {
                    String name = accessTokens.get(params.getOrDefault("access_token", ""));
                    if (name == null) {
                        json.put("status", 2);
                    } else {
                        json.put("status", 1).put("refresh_token", refreshFor(name))
                                .put("data", new JSONObject().put("user_id", String.valueOf(Math.abs(name.hashCode()))).put("username", name));
                        if (name.contains("18")) {
                            json.put("is18", name.contains("under18") ? 2 : 1);
                        }
                    }
                    break;
                }
                case "/api/config": {
                    String name = accessTokens.get(params.getOrDefault("access_token", ""));
                    json.put("status", 1).put("is18", name != null && name.contains("18"));
                    break;
                }
                case "/api/refreshtoken": {
                    String name = refreshTokens.get(params.getOrDefault("refresh_token", ""));
                    if (name == null) {
                        json.put("status", 0).put("msg", "session ended");
                    } else {
                        json.put("status", 1).put("access_token", issue(name));
                    }
                    break;
                }
                case "/api/signout":
                    accessTokens.remove(params.getOrDefault("access_token", ""));
                    json.put("status", 1);
                    break;
                case "/api/payment":
                    json.put("status", 0).put("msg", "unpaid");
                    break;
                case "/api/notification":
                case "/api/install":
                    json.put("status", 1);
                    break;
                case "/delete-account":
                    html = "<html><body><p>Delete account " + accessTokens.get(params.getOrDefault("access_token", ""))
                            + "?</p><button onclick=\"DelAccInterface.closeAccount()\">Delete</button>"
                            + "<button onclick=\"DelAccInterface.closePopup()\">Close</button></body></html>";
                    break;
                case "/review-account":
                    html = "<html><body><p>Account " + accessTokens.get(params.getOrDefault("access_token", ""))
                            + " is under review for 18+.</p><button onclick=\"purchase('closeUI')\">Close</button></body></html>";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = (html != null ? html : json.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", html != null ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.println("[sdk-web]   -> " + (html != null ? "page" : json.toString()));
    }

    private static String loginPage(Map<String, String> params) {
        return "<html><body><form action=\"/login\" method=\"get\">"
                + "<input name=\"username\"><input type=\"submit\" value=\"Login\"></form>"
                + "<button onclick=\"LoginInterface.sdklogin('LoginFB')\">Facebook</button>"
                + "<button onclick=\"LoginInterface.sdklogin('LoginGG')\">Google</button></body></html>";
    }

    private String issue(String account) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, account);
        return token;
    }

    private String refreshFor(String account) {
        String token = UUID.randomUUID().toString();
        refreshTokens.put(token, account);
        return token;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
