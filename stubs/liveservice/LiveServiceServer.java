// Stand-in for the live service (EPG backend) that the content service calls: a local HTTP server that answers from the data it is given.
package liveservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers POST /epg/... the way the service does. A batch request (one that lists keys: stationIds,
 * programIds, scheduleBuckets, translateIdRequests ...) gets a result for each key that the server was
 * given a value for, and a failure for each other key. Any other request gets the body that the server
 * was given for its path, or 404. Every request is kept, with its headers, for the caller to read.
 */
public final class LiveServiceServer implements AutoCloseable {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** A request that the server received. */
    public static final class Request {
        public final String path;
        public final JsonNode body;
        public final Map<String, String> headers;

        Request(String path, JsonNode body, Map<String, String> headers) {
            this.path = path;
            this.body = body;
            this.headers = headers;
        }
    }

    private final HttpServer mServer;
    private final Map<String, Map<JsonNode, JsonNode>> mValues = new ConcurrentHashMap<>();
    private final Map<String, JsonNode> mBodies = new ConcurrentHashMap<>();
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private volatile int mTtlMinutes = 60;

    private LiveServiceServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on a free port of this machine. */
    public static LiveServiceServer start() throws IOException {
        LiveServiceServer server = new LiveServiceServer();
        server.mServer.start();
        return server;
    }

    /** The endpoint to point the app at. */
    public String endpoint() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    /** The value that a batch request on the path answers for the key (a JSON text, or an object Jackson writes). */
    public void put(String path, Object key, Object value) {
        mValues.computeIfAbsent(strip(path), p -> new ConcurrentHashMap<>()).put(toJson(key), toJson(value));
    }

    /** The body that a request on the path is answered with. */
    public void answer(String path, Object body) {
        mBodies.put(strip(path), toJson(body));
    }

    /** The time to live that batch results and failures carry. */
    public void setTtlMinutes(int minutes) {
        mTtlMinutes = minutes;
    }

    /** The requests received on the path, in order. */
    public List<Request> requests(String path) {
        List<Request> requests = new ArrayList<>();
        for (Request request : mRequests) {
            if (request.path.equals(strip(path))) {
                requests.add(request);
            }
        }
        return requests;
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getPath());
        JsonNode body;
        try {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            body = bytes.length == 0 ? MAPPER.nullNode() : MAPPER.readTree(bytes);
        } catch (IOException e) {
            send(exchange, 400, null);
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        mRequests.add(new Request(path, body, headers));

        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, null);
        } else if (mBodies.containsKey(path)) {
            send(exchange, 200, mBodies.get(path));
        } else if (mValues.containsKey(path) && keys(body) != null) {
            send(exchange, 200, batchResponse(mValues.get(path), keys(body)));
        } else {
            send(exchange, 404, null);
        }
    }

    /** The keys that a batch request lists: its one array field. */
    private static ArrayNode keys(JsonNode body) {
        if (body == null || !body.isObject()) {
            return null;
        }
        for (Iterator<JsonNode> fields = body.elements(); fields.hasNext(); ) {
            JsonNode field = fields.next();
            if (field.isArray()) {
                return (ArrayNode) field;
            }
        }
        return null;
    }

    private JsonNode batchResponse(Map<JsonNode, JsonNode> values, ArrayNode keys) {
        ObjectNode response = MAPPER.createObjectNode();
        ArrayNode results = response.putArray("results");
        ArrayNode failures = response.putArray("failures");
        for (JsonNode key : keys) {
            JsonNode value = values.get(key);
            ObjectNode entry = value != null ? results.addObject() : failures.addObject();
            entry.set("key", key);
            entry.put("ttl", mTtlMinutes);
            if (value != null) {
                entry.set("value", value);
            } else {
                entry.put("reason", "notFound");
            }
        }
        return response;
    }

    private static void send(HttpExchange exchange, int code, JsonNode body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonNode toJson(Object value) {
        try {
            return value instanceof String ? MAPPER.readTree((String) value) : MAPPER.valueToTree(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not JSON: " + value, e);
        }
    }

    private static String strip(String path) {
        return path.replaceAll("^/+", "");
    }
}
