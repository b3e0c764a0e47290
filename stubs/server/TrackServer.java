// Stand-in for the app's tracking (tba) endpoint, its IP-echo service and its privacy-policy page:
// a local HTTP server for tests. Run: java stubs/server/TrackServer.java [port]  (default 18765, the port the URL settings name)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TrackServer {
    private static final List<String> records = new ArrayList<>(); // the elements of every array received

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "18765");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", TrackServer::handle);
        server.start();
        System.out.println("TrackServer listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        if (path.equals("/tba") && method.equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!body.startsWith("[") || !body.endsWith("]")) { send(ex, 400, "text/plain", "expected a JSON array\n"); return; }
            System.out.println(body);
            String inner = body.substring(1, body.length() - 1).trim();
            synchronized (records) { if (!inner.isEmpty()) records.add(inner); }
            send(ex, 200, "application/json", "{}");
        } else if (path.equals("/tba") && method.equals("GET")) {
            synchronized (records) { send(ex, 200, "application/json", "[" + String.join(",", records) + "]"); }
        } else if (path.equals("/ip") && method.equals("GET")) {
            send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress());
        } else if (path.equals("/policy") && method.equals("GET")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Privacy Policy</h1><p>Test stand-in page.</p></body></html>");
        } else {
            send(ex, 404, "text/plain", "not found\n");
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
