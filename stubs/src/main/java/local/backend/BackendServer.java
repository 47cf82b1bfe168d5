// Stand-in for the app's server (which is not here): a small HTTP server on 127.0.0.1:80 that the
// placeholder hosts of stubs/hosts point at. It computes every answer from its Store and the request.
package local.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance per JVM: {@link #start()} (idempotent), {@link #store()} to read or reset the data,
 * {@link #stop()}. A route table maps each URL path (or a path prefix ending in "/") to a handler
 * kind and a collection; everything else answers 404. Answers have the shape
 * {"success": true|false, "msg": "...", "data": ...}. Request parameters come from the query,
 * a form body, a JSON body or the text parts of a multipart body.
 */
public final class BackendServer {

    /** What a route does with its collection. */
    enum Kind {
        /** Records whose fields equal the route's fixed filters and the request's parameters
         *  (parameters that name no field are ignored), sorted, one page when page_size is sent
         *  (page_index counts from 0), else all. */
        LIST,
        /** LIST whose records also carry counts of other collections' records that refer to the
         *  record or, for a tree (parent_id), to any record below it. */
        STATISTICS,
        /** The record whose key field equals the request's parameter of that name. */
        DETAIL,
        /** Stores the parameters as a new record; with a key other than id, a record with the same
         *  key value is updated instead. */
        SAVE,
        /** Merges the parameters into the record with the request's key value. */
        UPDATE,
        /** Removes the record with the request's key value. */
        DELETE,
        /** Keeps each uploaded file under /Uploads/{collection}/{date}/ and answers the URLs. */
        UPLOAD,
        /** The stored file at the request's path (static JSON files, downloads, uploads). */
        FILE
    }

    static final class Route {
        final Kind kind;
        final String collection;
        final Map<String, Object> where = new LinkedHashMap<>();
        final List<String[]> counts = new ArrayList<>();
        final List<String[]> joins = new ArrayList<>();
        String key = "id";
        String order;

        Route(Kind kind, String collection) {
            this.kind = kind;
            this.collection = collection;
        }

        Route where(String field, Object value) { where.put(field, value); return this; }
        Route key(String field) { key = field; return this; }
        /** Sort field; a leading "-" sorts descending. */
        Route order(String field) { order = field; return this; }
        /** field = number of records of collection whose ref names this record or one below it. */
        Route count(String field, String collection, String ref) { counts.add(new String[]{field, collection, ref}); return this; }
        /** field = value of the record of collection whose id is this record's ref. */
        Route join(String field, String collection, String ref, String value) { joins.add(new String[]{field, collection, ref, value}); return this; }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    private static Route route(String path, Kind kind, String collection) {
        Route route = new Route(kind, collection);
        ROUTES.put(path, route);
        return route;
    }

    static {
        // com.drarovio.publish (common.entity.Urls): server.example and resource.example
        route("/Uploads/", Kind.FILE, null);
        route("/Api2/App/device_info", Kind.SAVE, "devices").key("dev_id");
        route("/Api2/ArticlePublic/recommend_list", Kind.LIST, "news").where("recommend", 1).order("-datetime");
        route("/Api2/ArticlePublic/list", Kind.LIST, "news").order("-datetime");
        route("/Api2/District/list", Kind.LIST, "areas").where("level", 2);
        route("/Api2/Village/statistic", Kind.STATISTICS, "areas")
                .count("chef_count", "chefs", "village_id").count("assistant_count", "assistants", "village_id");
        route("/Api2/FeastChef/all", Kind.LIST, "chefs").join("village_name", "areas", "village_id", "name");
        route("/Api2/FeastAssistant/all", Kind.LIST, "assistants").join("village_name", "areas", "village_id", "name");
    }

    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("page_index", "page_size"));
    private static BackendServer instance;

    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server once per JVM (later calls return the same store). */
    public static synchronized Store start() {
        if (instance != null) return instance.store;
        try {
            BackendServer created = new BackendServer(new Store(Paths.get(System.getProperty("backend.data", "stubs/backend-data.json"))));
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon starter keeps the server from holding the JVM open.
            Thread starter = new Thread(created.server::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            instance = created;
            return created.store;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:80", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The running server's store (starts the server if needed). */
    public static Store store() {
        return start();
    }

    /** Stops the server and frees the port; a later start() begins from the seed again. */
    public static synchronized void stop() {
        if (instance == null) return;
        instance.server.stop(0);
        instance.executor.shutdownNow();
        instance = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = ROUTES.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
                    if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey())) route = entry.getValue();
                }
            }
            Request request = new Request(exchange);
            if (route == null) {
                send(exchange, 404, answer(false, "not found: " + path, null));
            } else if (route.kind == Kind.FILE) {
                byte[] bytes = store.file(path);
                if (bytes == null) send(exchange, 404, answer(false, "not found: " + path, null));
                else send(exchange, 200, bytes, contentType(path));
            } else {
                send(exchange, 200, serve(route, request, exchange));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, answer(false, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> serve(Route route, Request request, HttpExchange exchange) {
        Map<String, Object> params = request.params;
        String keyValue = params.containsKey(route.key) ? Store.text(params.get(route.key)) : null;
        Map<String, Object> fields = new LinkedHashMap<>(params);
        fields.keySet().removeAll(PAGING);
        switch (route.kind) {
            case LIST:
            case STATISTICS:
                return answer(true, "", list(route, params));
            case DETAIL: {
                Map<String, Object> record = keyValue == null ? null : store.find(route.collection, route.key, keyValue);
                return record == null ? answer(false, "记录不存在", null) : answer(true, "", derive(route, List.of(record)).get(0));
            }
            case SAVE: {
                Map<String, Object> old = keyValue == null || route.key.equals("id") ? null : store.find(route.collection, route.key, keyValue);
                return answer(true, "保存成功", old != null ? store.update(route.collection, route.key, keyValue, fields)
                        : store.insert(route.collection, fields));
            }
            case UPDATE: {
                Map<String, Object> record = keyValue == null ? null : store.update(route.collection, route.key, keyValue, fields);
                return record == null ? answer(false, "记录不存在", null) : answer(true, "修改成功", record);
            }
            case DELETE:
                return keyValue != null && store.delete(route.collection, route.key, keyValue)
                        ? answer(true, "删除成功", null) : answer(false, "记录不存在", null);
            case UPLOAD: {
                List<String> urls = new ArrayList<>();
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
                for (Map.Entry<String, byte[]> file : request.files) {
                    String name = file.getKey();
                    String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                    String stored = "/Uploads/" + route.collection + "/" + day + "/" + UUID.randomUUID() + ext;
                    store.putFile(stored, file.getValue());
                    urls.add("http://" + exchange.getRequestHeaders().getFirst("Host") + stored);
                }
                Map<String, Object> out = answer(!urls.isEmpty(), urls.isEmpty() ? "没有文件" : "上传成功", urls);
                out.put("paths", urls);
                return out;
            }
            default:
                throw new IllegalStateException(route.kind.name());
        }
    }

    private List<Map<String, Object>> list(Route route, Map<String, Object> params) {
        List<Map<String, Object>> records = derive(route, store.list(route.collection));
        Set<String> known = new HashSet<>();
        records.forEach(r -> known.addAll(r.keySet()));
        Map<String, Object> filters = new LinkedHashMap<>();
        params.forEach((k, v) -> { if (known.contains(k) && !PAGING.contains(k) && !Store.text(v).isEmpty()) filters.put(k, v); });
        filters.putAll(route.where);
        records.removeIf(r -> filters.entrySet().stream()
                .anyMatch(f -> !Store.text(r.get(f.getKey())).equals(Store.text(f.getValue()))));
        if (route.order != null) {
            String field = route.order.replaceFirst("^-", "");
            Comparator<Map<String, Object>> byField = (a, b) -> compare(a.get(field), b.get(field));
            records.sort(route.order.startsWith("-") ? byField.reversed() : byField);
        }
        int size = number(params.get("page_size"), 0);
        if (size <= 0) return records;
        int from = Math.max(0, number(params.get("page_index"), 0)) * size;
        return new ArrayList<>(records.subList(Math.min(from, records.size()), Math.min(from + size, records.size())));
    }

    /** Adds the route's joined and counted fields to each record. */
    private List<Map<String, Object>> derive(Route route, List<Map<String, Object>> records) {
        for (String[] join : route.joins) {
            for (Map<String, Object> record : records) {
                Map<String, Object> other = store.find(join[1], "id", record.get(join[2]));
                record.put(join[0], other == null ? "" : other.get(join[3]));
            }
        }
        for (String[] count : route.counts) {
            List<Map<String, Object>> all = store.list(route.collection);
            List<Map<String, Object>> others = store.list(count[1]);
            for (Map<String, Object> record : records) {
                Set<String> ids = new HashSet<>();
                List<String> todo = new ArrayList<>(List.of(Store.text(record.get("id"))));
                while (!todo.isEmpty()) {
                    String id = todo.remove(todo.size() - 1);
                    if (!ids.add(id)) continue;
                    for (Map<String, Object> child : all) {
                        if (child.containsKey("parent_id") && Store.text(child.get("parent_id")).equals(id)) todo.add(Store.text(child.get("id")));
                    }
                }
                record.put(count[0], others.stream().filter(o -> ids.contains(Store.text(o.get(count[2])))).count());
            }
        }
        return records;
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return Store.text(a).compareTo(Store.text(b));
    }

    private static int number(Object value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> answer(boolean success, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", success);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }

    private static void send(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        send(exchange, status, bytes, "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    /** The request's parameters and uploaded files (file name and bytes). */
    static final class Request {
        final Map<String, Object> params = new LinkedHashMap<>();
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();

        Request(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(text);
            else if (type.startsWith("application/json") && text.trim().startsWith("{")) params.putAll(JSON.parseObject(text));
            else if (type.startsWith("multipart/form-data")) parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (!name.isEmpty()) params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, marker, 0);
            while (at >= 0) {
                int start = at + marker.length + 2;                       // past the marker and CRLF
                int next = indexOf(body, marker, start);
                if (next < 0 || start >= body.length) break;
                int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (split < 0 || split > next) break;
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
                String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    files.add(Map.entry(headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
