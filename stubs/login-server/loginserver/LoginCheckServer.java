/*
 * Stand-in for the platform's login check server, which can't be had here: a plain sign-in check
 * on this machine, at the address that login_check_url names in the app's config
 * (src/main/assets/app_config.properties). It refuses an empty channel token; for any other token
 * it opens a session: the channel account that the token stands for, and a new platform user id
 * and token, sent back as the channel token "uid@@@token".
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class LoginCheckServer {
    private static HttpServer server;
    /** Channel token to channel account number, one account per token. */
    private static final Map<String, Integer> accounts = new HashMap<>();

    /** Starts the stand-in once; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties config = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets/app_config.properties"))) {
            config.load(in);
        }
        URI url = URI.create(config.getProperty("login_check_url"));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), LoginCheckServer::check);
        server.start();
    }

    private static void check(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String token = form.getOrDefault("token", "");
        String answer;
        if (token.isEmpty()) {
            answer = "{\"code\":\"1\",\"msg\":\"channel token is empty\"}";
        } else {
            int account;
            synchronized (accounts) {
                account = accounts.computeIfAbsent(token, t -> accounts.size() + 1);
            }
            String userId = String.valueOf(100000 + account);
            String session = UUID.randomUUID().toString().replace("-", "");
            answer = "{\"code\":\"0\",\"data\":{\"uid\":\"uc" + account + "\",\"username\":\"player" + account
                    + "\",\"token\":\"" + session + "\",\"channel_token\":\"" + userId + "@@@" + session + "\"}}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
