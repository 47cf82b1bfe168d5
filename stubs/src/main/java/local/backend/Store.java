// Stand-in for the app's server (which is not here): the in-memory store of the local back end,
// seeded from stubs/backend-data.json. See BackendServer.
package local.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections of records (each record a map of field to value, with a numeric "id") and files by
 * URL path. The seed file holds one array per collection, "files" (JSON documents by URL path,
 * where a string "@size:PATH" stands for the byte length of the stored file PATH) and "blobs"
 * (binary files by URL path, each read from a file relative to the seed file's folder).
 * Every method is synchronized and hands out copies, so callers never change the store by accident.
 */
public final class Store {
    private static final String SIZE_REF = "@size:";

    private final Path seed;
    private final Map<String, List<Map<String, Object>>> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    Store(Path seed) {
        this.seed = seed;
        reset();
    }

    /** Drops every change and reloads the seed file. */
    public synchronized void reset() {
        collections.clear();
        files.clear();
        try {
            JSONObject root = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Feature.OrderedField);
            JSONObject blobs = root.getJSONObject("blobs");
            if (blobs != null) {
                for (String path : blobs.keySet()) {
                    files.put(path, Files.readAllBytes(seed.resolveSibling(blobs.getString(path))));
                }
            }
            JSONObject docs = root.getJSONObject("files");
            if (docs != null) {
                for (String path : docs.keySet()) {
                    files.put(path, JSON.toJSONString(resolveSizes(docs.get(path))).getBytes(StandardCharsets.UTF_8));
                }
            }
            for (String name : root.keySet()) {
                Object value = root.get(name);
                if (name.startsWith("_") || !(value instanceof List)) continue;
                List<Map<String, Object>> records = new ArrayList<>();
                for (Object record : (List<?>) value) records.add(copy((Map<?, ?>) record));
                collections.put(name, records);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the back-end seed " + seed.toAbsolutePath(), e);
        }
    }

    private Object resolveSizes(Object value) {
        if (value instanceof String && ((String) value).startsWith(SIZE_REF)) {
            byte[] file = files.get(((String) value).substring(SIZE_REF.length()));
            return file == null ? 0L : (long) file.length;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> out.put(String.valueOf(k), resolveSizes(v)));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object v : (List<?>) value) out.add(resolveSizes(v));
            return out;
        }
        return value;
    }

    /** Copies of every record of the collection, in stored order (empty for an unknown one). */
    public synchronized List<Map<String, Object>> list(String collection) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> record : records(collection)) out.add(copy(record));
        return out;
    }

    /** A copy of the first record whose field has the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String collection, String field, Object value) {
        Map<String, Object> record = locate(collection, field, value);
        return record == null ? null : copy(record);
    }

    /** Stores a new record under the next free id and returns a copy of it. */
    public synchronized Map<String, Object> insert(String collection, Map<String, ?> fields) {
        long next = 1;
        for (Map<String, Object> record : records(collection)) {
            Object id = record.get("id");
            if (id instanceof Number) next = Math.max(next, ((Number) id).longValue() + 1);
            else if (id != null && id.toString().matches("\\d{1,18}")) next = Math.max(next, Long.parseLong(id.toString()) + 1);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", next);
        fields.forEach((k, v) -> { if (!k.equals("id")) record.put(k, v); });
        collections.computeIfAbsent(collection, c -> new ArrayList<>()).add(record);
        return copy(record);
    }

    /** Merges the fields into the first record whose field has the value; a copy of it, or null. */
    public synchronized Map<String, Object> update(String collection, String field, Object value, Map<String, ?> fields) {
        Map<String, Object> record = locate(collection, field, value);
        if (record == null) return null;
        fields.forEach((k, v) -> { if (!k.equals("id")) record.put(k, v); });
        return copy(record);
    }

    /** Removes the first record whose field has the value; whether there was one. */
    public synchronized boolean delete(String collection, String field, Object value) {
        Map<String, Object> record = locate(collection, field, value);
        return record != null && records(collection).remove(record);
    }

    /** The bytes stored under a URL path, or null. */
    public synchronized byte[] file(String path) {
        byte[] bytes = files.get(path);
        return bytes == null ? null : bytes.clone();
    }

    /** Keeps a file under a URL path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes.clone());
    }

    private List<Map<String, Object>> records(String collection) {
        return collections.getOrDefault(collection, new ArrayList<>());
    }

    private Map<String, Object> locate(String collection, String field, Object value) {
        String wanted = text(value);
        for (Map<String, Object> record : records(collection)) {
            if (record.containsKey(field) && text(record.get(field)).equals(wanted)) return record;
        }
        return null;
    }

    /** The text form used for every comparison: 5, 5.0 and "5" are equal. */
    static String text(Object value) {
        if (value instanceof Number) {
            return new java.math.BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value == null ? "" : value.toString();
    }

    private static Map<String, Object> copy(Map<?, ?> record) {
        Map<String, Object> out = new LinkedHashMap<>();
        record.forEach((k, v) -> out.put(String.valueOf(k), v));
        return out;
    }
}
