// The stand-in for the licence server that ActivationActivityOnline registers with, written for this
// project. A small HTTP server on 127.0.0.1 that reads every request, keeps its body, and always
// refuses: no licence is ever granted here.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public final class LicenceServerStandIn {

    /** The answer to every request. */
    public static final String REFUSAL = "{\"Status\":0,\"Message\":\"Licence refused\"}";

    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    private LicenceServerStandIn(HttpServer server) {
        this.server = server;
    }

    public static LicenceServerStandIn start(int port) throws IOException {
        final LicenceServerStandIn standIn = new LicenceServerStandIn(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        standIn.server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            synchronized (standIn.requests) {
                standIn.requests.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            }
            byte[] reply = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        standIn.server.start();
        return standIn;
    }

    /** The requests received, oldest first, each as "path body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
