/*
 * Stand-in for the store's sign-in service, for runs and tests on this machine: not the real server.
 * It answers the sandbox token request only: POST /v1/oauth2/token with the form that LoginTask sends.
 * Start: java stubs/SandboxServer.java PORT EMAIL:PASSWORD...
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SandboxServer {

    /** Starts the stand-in on 127.0.0.1:port (0 for any free port) with accounts given as EMAIL:PASSWORD. */
    public static HttpServer start(int port, String... accounts) throws IOException {
        Map<String, String> passwords = new HashMap<>();
        for (String account : accounts) {
            int colon = account.indexOf(':');
            passwords.put(account.substring(0, colon), account.substring(colon + 1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, passwords));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Map<String, String> passwords) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/v1/oauth2/token")) {
            send(exchange, 404, message("No such endpoint"));
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, message("The token endpoint takes POST only"));
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        String email = form.get("email");
        if (form.get("clientId") == null || form.get("clientSecret") == null) {
            send(exchange, 400, message("Client credentials are missing"));
        } else if (email == null || !passwords.containsKey(email) || !passwords.get(email).equals(form.get("secret"))) {
            send(exchange, 401, message("Invalid email or password"));
        } else {
            String userId = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
            send(exchange, 200, "{\"accessToken\":\"" + UUID.randomUUID() + "\",\"refreshToken\":\"" + UUID.randomUUID()
                    + "\",\"userId\":\"" + userId + "\"}");
        }
    }

    private static String message(String text) {
        return "{\"message\":\"" + text + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        String[] accounts = new String[args.length - 1];
        System.arraycopy(args, 1, accounts, 0, accounts.length);
        HttpServer server = start(Integer.parseInt(args[0]), accounts);
        System.out.println("Sandbox sign-in stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
