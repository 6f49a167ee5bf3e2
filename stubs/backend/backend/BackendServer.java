/*
 * The backend stand-in: a small HTTP server that answers the app's Retrofit calls
 * (com.zentator.qz.network.InfactApiService) in place of the real backend, which can't be had.
 * It keeps real state in memory (State), seeded at start from stubs/backend/seed.json, checks each
 * request's sign, user and required fields (Api), and answers in the JSON shapes of the app's
 * com.zentator.main.Holder classes. It also answers the outside services the app calls: the
 * device location lookup ("json"), the translation service (/api/v1.5/tr/translate, XML) and the
 * site icon list (/allicons.json), and serves the pictures and pages its data points at.
 *
 * Start it:  java -cp <test classpath> backend.BackendServer [port]   (0 = a free port; default
 * from -Dbackend.port, else 8080; seed file from -Dbackend.seed). It prints its base URL; point the
 * app's setting -Dapi.base.url at it. Tests: BackendServer server = BackendServer.start(0);
 * System.setProperty("api.base.url", server.baseUrl()); ... server.stop();
 * Uses only the JDK's com.sun.net.httpserver and Gson.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final State state;
    private final Api api;
    /**
     * The pages its data points at go out from this plain socket (the pages route sends readers
     * here): the JDK's HttpServer writes the header name "Content-type", while web servers write
     * "Content-Type", the spelling the app's page title readers match exactly.
     */
    private final ServerSocket pages;

    private BackendServer(HttpServer http, State state) throws IOException {
        this.http = http;
        this.state = state;
        this.api = new Api(state);
        this.pages = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread pageThread = new Thread(this::servePages, "stand-in pages");
        pageThread.setDaemon(true);
        pageThread.start();
    }

    /** Starts on the given port (0 = a free one) with the seed file's data. */
    public static BackendServer start(int port) throws IOException {
        return start(port, State.load(seedFile()));
    }

    public static BackendServer start(int port, State state) throws IOException {
        // Like a web server, drops a connection that sends no whole request within 5 s, such as an
        // https handshake (the share sheet's card picture); the JDK's server would wait on it for ever.
        System.setProperty("sun.net.httpserver.maxReqTime", "5");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, state);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ : the value for the app's api.base.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        try {
            pages.close();
        } catch (IOException ignored) {
        }
    }

    /** -Dbackend.seed, else stubs/backend/seed.json below the working directory or above the classes. */
    static Path seedFile() {
        String configured = System.getProperty("backend.seed");
        if (configured != null)
            return Paths.get(configured);
        Path local = Paths.get("stubs", "backend", "seed.json");
        if (Files.exists(local))
            return local;
        try {
            Path dir = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent())
                if (Files.exists(dir.resolve(local)))
                    return dir.resolve(local);
        } catch (Exception ignored) {
        }
        return local;
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: its path (decoded, without the leading "/"), fields in arrival order, files. */
    static final class Request {
        String path, base, remoteIp;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
    }

    static final class Upload {
        String filename, contentType;
        byte[] bytes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            String rawPath = exchange.getRequestURI().getRawPath();
            // Retrofit may send " user_report_fact" as "/%20user_report_fact" or, trimmed, as
            // "/user_report_fact": both name the same endpoint.
            request.path = URLDecoder.decode(rawPath.substring(1), StandardCharsets.UTF_8).trim();
            String host = exchange.getRequestHeaders().getFirst("Host");
            request.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            request.remoteIp = exchange.getRemoteAddress().getAddress().getHostAddress();
            parseQuery(exchange.getRequestURI().getRawQuery(), request.fields);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(body, StandardCharsets.UTF_8), request.fields);
            else if (contentType != null && contentType.startsWith("multipart/form-data"))
                parseMultipart(body, contentType, request);
            route(exchange, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange exchange, Request request) throws IOException {
        String path = request.path;
        if (path.equals("json")) {
            send(exchange, 200, "application/json", GSON.toJson(location(request)).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("api/v1.5/tr/translate")) {
            translate(exchange, request);
        } else if (path.equals("allicons.json")) {
            icons(exchange, request);
        } else if (path.startsWith("img/") || path.startsWith("icons/")) {
            send(exchange, 200, "image/png", placeholderPng(path));
        } else if (path.startsWith("uploads/")) {
            byte[] bytes;
            synchronized (state) {
                bytes = state.uploads.get(path.substring("uploads/".length()));
            }
            if (bytes == null)
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        } else if (path.startsWith("pages/")) {
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + pages.getLocalPort() + exchange.getRequestURI().getRawPath());
            send(exchange, 302, "text/plain", new byte[0]);
        } else if (api.handles(path)) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (state) {
                reply = api.call(path, request);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields (in order), parts with a filename become files. */
    static void parseMultipart(byte[] body, String contentType, Request request) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Upload upload = new Upload();
                    upload.filename = filename;
                    upload.contentType = type;
                    upload.bytes = content;
                    request.files.put(name, upload);
                } else {
                    request.fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- outside services

    /** The location lookup ("json"): the caller's address, the place the seed gives this machine. */
    private Map<String, Object> location(Request request) {
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (state) {
            com.google.gson.JsonObject place = state.app.has("location") ? state.app.getAsJsonObject("location") : new com.google.gson.JsonObject();
            for (String key : new String[]{"country_code", "country_name", "city", "postal", "state"})
                reply.put(key, place.has(key) ? place.get(key).getAsString() : "");
            for (String key : new String[]{"latitude", "longitude"})
                if (place.has(key))
                    reply.put(key, place.get(key).getAsDouble());
        }
        reply.put("IPv4", request.remoteIp);
        return reply;
    }

    /**
     * The translation service: ?key=K&lang=[from-]to&text=T answered in its XML form,
     * &lt;Translation code="200" lang="de-en"&gt;&lt;text&gt;...&lt;/text&gt;&lt;/Translation&gt;. A text that is a
     * seeded item's text in another language comes back as that item's stored English text; any
     * other text is taken as English already and comes back unchanged. A missing key, or one other
     * than the seed's app.translation_key (the key issued to the app, which the console puts in the
     * realtime database), is refused.
     */
    private void translate(HttpExchange exchange, Request request) throws IOException {
        String key = request.fields.getOrDefault("key", "");
        String text = request.fields.getOrDefault("text", "");
        String target = request.fields.getOrDefault("lang", "en");
        target = target.contains("-") ? target.substring(target.indexOf('-') + 1) : target;
        String issued;
        synchronized (state) {
            issued = state.app.has("translation_key") ? state.app.get("translation_key").getAsString() : null;
        }
        if (key.isEmpty() || key.equals("null") || (issued != null && !issued.equals(key))) {
            send(exchange, 401, "text/xml; charset=utf-8",
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error code=\"401\" message=\"API key is invalid\"/>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String from = "en", result = text;
        synchronized (state) {
            for (State.Fact fact : state.facts.values()) {
                if (fact.translation != null && !fact.lang.equals(target)
                        && (fact.text.trim().equals(text.trim()) || fact.title.trim().equals(text.trim()))) {
                    from = fact.lang;
                    result = fact.text.trim().equals(text.trim()) ? fact.translation : fact.title;
                    break;
                }
            }
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Translation code=\"200\" lang=\"" + from + "-" + target
                + "\"><text>" + escapeXml(result) + "</text></Translation>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The site icon list: ?url=SITE gives {"url":..., "icons":[{"url": this server's icon for the host, ...}]}. */
    private void icons(HttpExchange exchange, Request request) throws IOException {
        String site = request.fields.getOrDefault("url", "");
        String host = hostOf(site);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (host.isEmpty()) {
            reply.put("error", "need a url");
            send(exchange, 400, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] png = placeholderPng("icons/" + host + ".png");
        Map<String, Object> icon = new LinkedHashMap<>();
        icon.put("url", request.base + "icons/" + host + ".png");
        icon.put("width", 32);
        icon.put("height", 32);
        icon.put("format", "png");
        icon.put("bytes", png.length);
        icon.put("error", null);
        icon.put("sha1sum", "");
        reply.put("url", site);
        reply.put("icons", List.of(icon));
        send(exchange, 200, "application/json", new GsonBuilder().serializeNulls().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static String hostOf(String url) {
        try {
            String host = URI.create(url.contains("://") ? url.trim() : "http://" + url.trim()).getHost();
            return host == null ? "" : host.toLowerCase().replaceFirst("^www\\.", "");
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Answers each request for pages/NAME on the page socket with that page, one at a time. */
    private void servePages() {
        while (!pages.isClosed()) {
            try (Socket socket = pages.accept()) {
                socket.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String requestLine = in.readLine();
                for (String line = requestLine; line != null && !line.isEmpty(); line = in.readLine()) {
                    // the request's headers are not needed
                }
                String target = URLDecoder.decode(requestLine.split(" ")[1].replaceFirst("\\?.*", ""), StandardCharsets.UTF_8);
                byte[] body = page(target.replaceFirst("^/pages/", "")).getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a closed socket ends the loop; a broken request ends only its own connection
            }
        }
    }

    /** A small HTML page whose title is the fact of that id's title, or the page name's words. */
    private String page(String name) {
        String id = name.replaceAll("\\.html?$", "");
        String title = id.replace('-', ' ');
        String text = "";
        synchronized (state) {
            State.Fact fact = state.facts.get(id);
            if (fact != null) {
                title = fact.title;
                text = fact.text;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeXml(title)
                + "</title></head><body><h1>" + escapeXml(title) + "</h1><p>" + escapeXml(text) + "</p></body></html>";
    }

    /** A solid 64x64 PNG whose colour follows the name, so different pictures look different. */
    static byte[] placeholderPng(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static {
        // ImageIO must not try to reach a display.
        System.setProperty("java.awt.headless", "true");
    }
}
