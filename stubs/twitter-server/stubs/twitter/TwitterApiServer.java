/*
 * Answers twitter4j's OAuth 1.0a sign-in and status posts from memory on a loopback port. Unlike
 * Twitter, it checks no request signature or consumer key, approves sign-in without showing any
 * page, and keeps posts instead of publishing them.
 */
package stubs.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Twitter API server, which can't be had here: a small working replacement on
 * 127.0.0.1 at a free port for twitter4j's OAuth 1.0a sign-in and status posts. It issues request
 * tokens, approves its authentication page by redirecting to the callback with a verifier, trades
 * a request token and its verifier for an access token, and accepts statuses/update.json and
 * statuses/update_with_media.json only with an access token it issued (401 otherwise), keeping
 * what was posted. start() points twitter4j at it through twitter4j's own system properties.
 */
public final class TwitterApiServer {
    /** What was posted: "update: text" or "update_with_media: text (n bytes of media)". */
    public final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final Map<String, String> callbacks = new HashMap<String, String>();
    private final Map<String, String> verifiers = new HashMap<String, String>();
    private final Set<String> accessTokens = new HashSet<String>();
    private int issued;

    private TwitterApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public static TwitterApiServer start() throws IOException {
        TwitterApiServer api = new TwitterApiServer();
        api.server.start();
        String base = api.url("/");
        System.setProperty("twitter4j.restBaseURL", base + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
        return api;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Revokes every access token, as when the user withdraws the app's access. */
    public synchronized void forgetAccessTokens() {
        accessTokens.clear();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // OAuth parameters come in the Authorization header, others (oauth_callback, status) in a form body.
        Map<String, String> parameters = oauthParameters(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
            parameters.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String token = parameters.get("oauth_token");
        if (path.equals("/oauth/request_token") && parameters.containsKey("oauth_callback")) {
            String requestToken = "request-" + (++issued);
            callbacks.put(requestToken, parameters.get("oauth_callback"));
            reply(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=secret-" + issued
                    + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/authenticate")) {
            String requestToken = form(exchange.getRequestURI().getRawQuery()).get("oauth_token");
            String callback = callbacks.get(requestToken);
            if (callback == null) {
                reply(exchange, 401, "unknown request token");
                return;
            }
            String verifier = "verifier-" + (++issued);
            verifiers.put(requestToken, verifier);
            exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                    + "oauth_token=" + requestToken + "&oauth_verifier=" + verifier);
            reply(exchange, 302, "");
        } else if (path.equals("/oauth/access_token") && verifiers.containsKey(token)
                && verifiers.get(token).equals(parameters.get("oauth_verifier"))) {
            verifiers.remove(token);
            callbacks.remove(token);
            String accessToken = "access-" + (++issued);
            accessTokens.add(accessToken);
            reply(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=secret-" + issued
                    + "&user_id=1&screen_name=peepguard");
        } else if (path.startsWith("/1.1/statuses/update") && !accessTokens.contains(token)) {
            reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        } else if (path.equals("/1.1/statuses/update.json")) {
            posted(exchange, "update: " + parameters.get("status"), parameters.get("status"));
        } else if (path.equals("/1.1/statuses/update_with_media.json")) {
            Map<String, byte[]> parts = multipart(exchange);
            String text = new String(parts.get("status"), StandardCharsets.UTF_8);
            posted(exchange, "update_with_media: " + text + " (" + parts.get("media[]").length + " bytes of media)", text);
        } else {
            reply(exchange, 404, "not found");
        }
    }

    private void posted(HttpExchange exchange, String post, String text) throws IOException {
        posts.add(post);
        // The reply has only id, text and user, a small part of Twitter's tweet object.
        reply(exchange, 200, "{\"id\":" + posts.size() + ",\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"user\":{\"id\":1,\"screen_name\":\"peepguard\"}}");
    }

    /** The parameters of an "OAuth k="v", ..." Authorization header. */
    private static Map<String, String> oauthParameters(String header) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (header != null && header.startsWith("OAuth ")) {
            for (String pair : header.substring(6).split(",")) {
                String[] kv = pair.trim().split("=", 2);
                parameters.put(kv[0], URLDecoder.decode(kv[1].replace("\"", ""), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private static Map<String, String> form(String query) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                parameters.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        for (String part : body.split(boundary)) {
            int name = part.indexOf("name=\"");
            int content = part.indexOf("\r\n\r\n");
            if (name >= 0 && content >= 0) {
                String value = part.substring(content + 4, part.length() - 2);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
