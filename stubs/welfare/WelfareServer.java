package welfare;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the welfare server that GDTWelfareBusiness posts to: on 127.0.0.1, it grants rights
 * to a posted non-empty sid (code 0) and refuses a missing or empty one (code 1, with a message).
 * It answers any host, so a run sends the plug-in's https URLs to it as http. It also stands in for
 * the monitor endpoint that KsoAdReport posts the ad details to, and keeps each posted report.
 */
public final class WelfareServer {
    private static final String ADD_RIGHTS_PATH = "/welfare_game/welfare/api/user/addrights";
    private static final String MONITOR_PATH = "/monitor/native";

    /** The form bodies posted to the monitor endpoint, in arrival order. */
    public final List<String> monitorReports = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    private WelfareServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static WelfareServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WelfareServer welfare = new WelfareServer(server);
        server.createContext("/", welfare::handle);
        server.start();
        return welfare;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())
                || !(path.endsWith(ADD_RIGHTS_PATH) || path.endsWith(MONITOR_PATH))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.endsWith(MONITOR_PATH)) {
            monitorReports.add(body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String sid = form.get("sid");
        JsonObject answer = new JsonObject();
        if (sid == null || sid.isEmpty()) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "sid is missing");
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "rights granted to " + sid);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
