// Stand-in of the update server that BingoLite's UpdateHandler asks, for running it here: not the real thing.
package org.bukkit.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Answers a request whose query holds resource=N with the version given for N as the whole body,
 * and 404 for a resource it was not given. Listens on 127.0.0.1 only.
 */
public final class UpdateServer {

    private UpdateServer() {
    }

    // Args: PORT N=VERSION...
    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        HttpServer server = start(Integer.parseInt(args[0]), versions);
        System.out.println("Update server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/?resource=");
    }

    // Port 0 takes a free one: see getAddress().getPort().
    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String version = null;
            String query = exchange.getRequestURI().getQuery();
            for (String parameter : query == null ? new String[0] : query.split("&")) {
                if (parameter.startsWith("resource="))
                    version = versions.get(parameter.substring("resource=".length()));
            }
            if (version == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = version.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
