/*
 * Stand-in for the image CDN that DataManager.loadImage downloads wall images from (the host
 * https://cdn.example/ in the code): a local HTTP server that answers GET /<name> with the file
 * <dir>/<name>, or 404. start(dir) serves the folder on a free loopback port and points the
 * setting "cdn" (which loadImage reads) at it.
 */
package cdn;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class CdnServer {
    private CdnServer() {
    }

    public static HttpServer start(File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("cdn", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
