// Stand-in for the promo-apps server that SettingService posts to: an HTTP server on 127.0.0.1.
// POST <base>/index.php/api/getappdata with a JSON body naming "devid" and "packname" answers the
// payload file; GET <base>/<path> answers the file of that path under the files folder (icons and
// banners). The base is "/appAdmin", as in the app's address.
package com.dranetra.photoeditor.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoServer {
    private final Path payload, files;
    private HttpServer server;

    public PromoServer(Path payload, Path files) {
        this.payload = payload;
        this.files = files.toAbsolutePath().normalize();
    }

    /** Starts on a free port and returns the base address to put in Common1.PreviewURL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appAdmin/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/appAdmin";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/appAdmin".length());
        if (path.equals("/index.php/api/getappdata")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!exchange.getRequestMethod().equals("POST") || !body.contains("\"devid\"") || !body.contains("\"packname\"")) {
                answer(exchange, 400, "text/plain", "POST a JSON body with devid and packname".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 200, "application/json", Files.readAllBytes(payload));
            }
            return;
        }
        Path file = files.resolve(path.substring(1)).normalize();
        if (file.startsWith(files) && Files.isRegularFile(file)) {
            answer(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
