/*
 * Starts a local HTTP server on construction and stops it on close, so tests hold it in
 * try-with-resources. answer registers a fixed status and body for an exact path, and handle, on
 * the server's own threads, records each request before looking up its answer.
 */
package testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 that answers each path with what a test set, 404 otherwise, and
 * keeps each request as "METHOD /path?query body".
 */
public final class LocalServer implements AutoCloseable {
    /**
     * A CopyOnWriteArrayList because server threads add to it while the test thread reads it.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public LocalServer answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        // Looks up the path without the query, so /a?x=1 gets the answer set for /a.
        Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, "none"});
        byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        // The body length is sent up front; an empty body gives length 0, which this API treats as
        // a chunked response.
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
