/*
 * Stand-in for the game's statistics server, on this machine.
 */
package com.jalvaza.lwpgames.fish.desktop;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's statistics server (the address in HttpUtils.server), on this machine:
 * GET /gstat/fish/sign answers the server time {"time":"yyyy-MM-dd HH:mm:ss"}, which the sign-in
 * and the share reward go by; the reports (install, active, stat, payinfo, setscreen) are taken
 * and answered {"success":1}.
 */
public class StatsServer {
    /** The server's day as yyyy-MM-dd; null means this machine's date. */
    public volatile String today;

    private final HttpServer server;

    /** Listens on 127.0.0.1 at port; 0 picks a free port. */
    public StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gstat/fish/", this::answer);
        server.start();
    }

    /** The base address to put in HttpUtils.server. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        String body;
        if (exchange.getRequestURI().getPath().endsWith("/sign")) {
            String day = today != null ? today : new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            body = "{\"time\":\"" + day + " " + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "\"}";
        } else {
            body = "{\"success\":1}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
