/*
 * Serves the files under stubs/server over HTTP on the loopback address so the code under test
 * reads fixed content. start binds and begins serving, url builds addresses on the chosen port,
 * and stop shuts the server down; url is only usable between start and stop.
 */
package com.quavitec.makedhan.vidcash;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Test helper: serves the files of stubs/server/ on 127.0.0.1 at a free port. */
public class LocalServer {
    private final File root = new File("stubs/server");
    private HttpServer server;

    public LocalServer start() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request path is resolved under the root. A missing file or a directory, such
                // as "/", gets a 404.
                File file = new File(root, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
                // The exact body length is sent so the client knows where the response ends.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return this;
    }

    /** Full URL of a path under stubs/server, e.g. url("content.json"). */
    public String url(String path) {
        // The port comes from the bound address, so this works only after start.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Chosen by file extension only; unknown kinds are sent as plain bytes.
     */
    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}
