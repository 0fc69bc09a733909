/*
 * Stand-in, on https://127.0.0.1:443 under their host names, for servers that can't be had here:
 * FACTS accounts (a plain sign-in stand-in: /connect/authorize redirects to redirect_uri with a fresh
 * code and the state; /connect/token trades a code it issued for a fresh Bearer token, refuses others),
 * the FACTS mobile API (a working replacement: /api/announcements serves the JSON file named first,
 * only for a token it issued, else 401) and the InsightOps intake (appends each record to the file
 * named second, 204). It makes a self-signed certificate for those hosts and writes
 * target/stubs/stubs.p12 (password changeit) and target/stubs/hosts for the app's JVM.
 * Run as root from the project root: java stubs/FactsStubs.java <announcements.json> <intake.log>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class FactsStubs {
    static final String HOSTS = "accounts.renweb.com nbsmobileapi.renweb.com us.webhook.logs.insight.rapid7.com";

    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]), Paths.get(args[1]));
        System.out.println("Serving https://127.0.0.1:443 as " + HOSTS);
    }

    public static void start(Path announcements, Path intake) throws Exception {
        Path dir = Files.createDirectories(Paths.get("target/stubs"));
        Path store = dir.resolve("stubs.p12");
        Files.deleteIfExists(store);
        if (new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keyalg", "RSA", "-dname", "CN=stubs", "-ext", "SAN=dns:" + HOSTS.replace(" ", ",dns:"),
                "-keystore", store.toString(), "-storepass", "changeit").inheritIO().start().waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        Files.write(dir.resolve("hosts"), ("127.0.0.1 localhost " + HOSTS + "\n").getBytes(UTF_8));
        char[] password = "changeit".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(store.toFile(), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));

        Set<String> codes = ConcurrentHashMap.newKeySet();
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        server.createContext("/connect/authorize", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String code = UUID.randomUUID().toString();
            codes.add(code);
            exchange.getResponseHeaders().add("Location", query.get("redirect_uri") + "?code=" + code + "&state=" + query.get("state"));
            send(exchange, 302, "");
        });
        server.createContext("/connect/token", exchange -> {
            if (!codes.remove(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).get("code"))) {
                send(exchange, 400, "{\"error\":\"invalid_grant\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            send(exchange, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
        });
        server.createContext("/api/announcements", exchange -> {
            String authorization = "" + exchange.getRequestHeaders().getFirst("Authorization");
            boolean issued = tokens.contains(authorization.replaceFirst("^Bearer ", ""));
            send(exchange, issued ? 200 : 401, issued ? Files.readString(announcements) : "{\"error\":\"unauthorized\"}");
        });
        server.createContext("/v1/noformat/", exchange -> {
            synchronized (FactsStubs.class) {
                Files.write(intake, (new String(exchange.getRequestBody().readAllBytes(), UTF_8) + "\n").getBytes(UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            send(exchange, 204, "");
        });
        server.start();
    }

    private static Map<String, String> parse(String pairs) {
        Map<String, String> values = new HashMap<>();
        for (String pair : pairs.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", UTF_8));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
