// The stand-in for the school's SOAP web service, written for this project.
// A small HTTP server on 127.0.0.1 that answers each SOAP operation from <dataDir>/<Operation>.txt
// (one trailing line break of the file is dropped) and serves any other request from files under
// <dataDir>, but for the payment page, which answers every payment as unpaid. Every request is
// recorded so tests can check what the app sent.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class SchoolServiceStandIn {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One request the server received. */
    public static final class Request {
        /** Local name of the first element in soap:Body; null for a request that is not SOAP. */
        public final String operation;
        /** SOAP parameters (element local name to text), or the query parameters otherwise, plus "body", the text of a non-empty body. */
        public final Map<String, String> params;
        public final String path;
        public final String method;

        Request(String operation, Map<String, String> params, String path, String method) {
            this.operation = operation;
            this.params = params;
            this.path = path;
            this.method = method;
        }

        @Override
        public String toString() {
            return method + " " + path + (operation != null ? " " + operation : "") + " " + params;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final List<Request> requests = new ArrayList<Request>();
    private volatile boolean verbose;

    private SchoolServiceStandIn(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port; see port()). */
    public static SchoolServiceStandIn start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-service-stand-in");
            t.setDaemon(true);
            return t;
        });
        final SchoolServiceStandIn s = new SchoolServiceStandIn(server, executor, dataDir);
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                s.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                s.send(exchange, 500, "text/plain; charset=utf-8", ("stand-in error: " + e).getBytes("UTF-8"));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Element op = "POST".equals(method) ? soapOperation(body) : null;
        Request r;
        if (op != null) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            r = new Request(op.getLocalName(), params, path, method);
        } else {
            Map<String, String> params = queryParams(ex.getRequestURI().getRawQuery());
            if (body.length > 0) {
                params.put("body", new String(body, "UTF-8"));
            }
            r = new Request(null, params, path, method);
        }
        synchronized (requests) {
            requests.add(r);
        }
        if (verbose) {
            System.out.println("stand-in: " + r);
        }
        if (op != null) {
            answerSoap(ex, op.getLocalName());
        } else if (path.endsWith("/OnlinePayment_App.aspx")) {
            answerPayment(ex, r.params.get("postData"));
        } else {
            serveFile(ex, path);
        }
    }

    private void answerSoap(HttpExchange ex, String operation) throws IOException {
        File f = new File(dataDir, operation + ".txt");
        String inner;
        int status;
        if (f.isFile()) {
            String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            text = text.endsWith("\r\n") ? text.substring(0, text.length() - 2)
                    : text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
            status = 200;
            inner = "<" + operation + "Response xmlns=\"http://tempuri.org/\"><" + operation + "Result>"
                    + escape(text) + "</" + operation + "Result></" + operation + "Response>";
        } else {
            // With no data file the reply is a soap:Fault with HTTP 500, which HttpTransportSE
            // turns into a SoapFault in bodyIn rather than an IOException.
            status = 500;
            inner = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape("stand-in has no data for operation " + operation + " (no " + f.getName() + ")")
                    + "</faultstring></soap:Fault>";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\"><soap:Body>" + inner + "</soap:Body></soap:Envelope>";
        send(ex, status, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
    }

    /**
     * The payment gateway's page, a billing stand-in: it takes no payment, so it sends the app on
     * to the status address of the transaction (postData) with status=unpaid, as a redirect.
     */
    private void answerPayment(HttpExchange ex, String transactionId) throws IOException {
        // The target takes its host from the request's Host header. For example, postData T1 gives
        // /PayOnline/PaymentResponse?status=unpaid&transactionId=T1 on that host, and a missing
        // postData gives an empty transactionId.
        ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                + "/PayOnline/PaymentResponse?status=unpaid&transactionId="
                + URLEncoder.encode(transactionId == null ? "" : transactionId, "UTF-8"));
        send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        // Any path containing .. is refused with 400 before any file is looked up. The root path,
        // whose rel is empty, and a directory both give 404.
        if (rel.contains("..")) {
            send(ex, 400, "text/plain; charset=utf-8", "bad path".getBytes("UTF-8"));
            return;
        }
        File f = new File(dataDir, rel);
        if (rel.isEmpty() || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes("UTF-8"));
            return;
        }
        send(ex, 200, contentType(rel), Files.readAllBytes(f.toPath()));
    }

    private static String contentType(String name) {
        // A name with no dot makes the whole name its extension, so it usually falls through to
        // application/octet-stream.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("json")) return "application/json; charset=utf-8";
        if (ext.equals("html") || ext.equals("htm")) return "text/html; charset=utf-8";
        if (ext.equals("pdf")) return "application/pdf";
        if (ext.equals("png")) return "image/png";
        if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
        if (ext.equals("txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpServer reads -1 as no body and 0 as a chunked body of any length, so empty replies
        // such as the 302 must pass -1.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The first element in soap:Body, or null when the body is not a SOAP envelope. */
    private static Element soapOperation(byte[] body) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = f.newDocumentBuilder();
            db.setErrorHandler(new DefaultHandler()); // throws on fatal errors, prints nothing
            Element root = db.parse(new ByteArrayInputStream(body)).getDocumentElement();
            if (!"Envelope".equals(root.getLocalName())) {
                return null;
            }
            Element soapBody = firstElement(root, "Body");
            return soapBody == null ? null : firstElement(soapBody, null);
        } catch (Exception e) {
            return null; // not XML: JSON, multipart, empty ...
        }
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Map<String, String> queryParams(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }

    /** args: port dataDir. Runs until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: SchoolServiceStandIn <port> <dataDir>");
            System.exit(2);
        }
        SchoolServiceStandIn s = start(Integer.parseInt(args[0]), new File(args[1]));
        s.verbose = true;
        System.out.println("school service stand-in on http://127.0.0.1:" + s.port() + "/ data "
                + new File(args[1]).getAbsolutePath());
        // The server's dispatcher thread is not a daemon, so the JVM keeps running.
    }
}
