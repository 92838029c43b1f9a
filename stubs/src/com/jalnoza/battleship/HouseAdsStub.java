package com.jalnoza.battleship;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stands in for the house-ads server, houseads.example: getads.php answers with one ad in the JSON
 * that JSONParserAds reads, by default the ad in houseads/ad.properties, and img/ serves the
 * images in houseads/img/. It listens on this machine as the JVM's HTTP proxy (http.proxyHost and
 * http.proxyPort), so it gets the game's requests with their URLs as written.
 */
public class HouseAdsStub {

    private final HttpServer server;

    /** Serves the ad in houseads/ad.properties. */
    public HouseAdsStub() throws IOException {
        this(ad("package"), ad("image"));
    }

    /** Serves an ad for the package with the image of that name; with a null package, no ad. */
    public HouseAdsStub(String pkg, String image) throws IOException {
        String answer = pkg == null ? "\"ads\":\"false\",\"link\":\"\",\"package\":\"\""
                : "\"ads\":\"true\",\"link\":\"houseads.example/img/" + image + "\",\"package\":\"" + pkg + "\"";
        byte[] json = ("{\"response\":{\"status\":\"true\"," + answer + "}}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/getads.php", exchange -> send(exchange, json));
        server.createContext("/img/", exchange -> {
            try (InputStream in = HouseAdsStub.class.getResourceAsStream("/houseads" + exchange.getRequestURI().getPath())) {
                send(exchange, in == null ? null : in.readAllBytes());
            }
        });
        server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The server goes down; the proxy settings still point here. */
    public void stop() {
        server.stop(0);
    }

    public void close() {
        stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static String ad(String key) throws IOException {
        Properties ad = new Properties();
        try (InputStream in = HouseAdsStub.class.getResourceAsStream("/houseads/ad.properties")) {
            ad.load(in);
        }
        return ad.getProperty(key);
    }

    /** 200 with the body, or 404 for none. */
    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }
}
