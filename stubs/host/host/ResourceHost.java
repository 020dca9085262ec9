package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the game's resource host, for runs and tests only (not the product): a plain HTTP
 * server on 127.0.0.1 that serves the files of a folder by their path (the resource list
 * "files.txt" and the files it names, a file of the platform's size column under "1/"), answers 404
 * for a file the folder does not hold, and prints every request. The client finds it through the
 * setting game.resources (its URL, ending in "/").
 *
 * Usage: java -cp target/test-classes host.ResourceHost FOLDER [PORT]
 */
public final class ResourceHost {
    private final HttpServer server;
    private final Path folder;

    public ResourceHost(Path folder, int port) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
    }

    public static void main(String[] args) throws Exception {
        ResourceHost host = new ResourceHost(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8000).start();
        System.out.println("resource host on " + host.url());
    }

    public ResourceHost start() {
        server.start();
        return this;
    }

    /** The URL the setting game.resources takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        byte[] data = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        System.out.println("[resource host] GET " + exchange.getRequestURI().getPath() + " -> " + (data == null ? "404" : "200 " + data.length + " bytes"));
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (data != null) {
                out.write(data);
            }
        }
    }
}
