// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable view of one node of the JSON tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement node; // null when nothing is stored here
    private final boolean ordered;  // children already in query order (else sorted by key)

    DataSnapshot(JsonElement node, boolean ordered) {
        this.node = node == null || node.isJsonNull() ? null : node;
        this.ordered = ordered;
    }

    public boolean exists() {
        return node != null;
    }

    /** The snapshot at a relative path ("a/b/c") below this one; it does not exist if nothing is there. */
    public DataSnapshot child(String path) {
        // The path is not checked here, whereas Firebase's child throws DatabaseException for a
        // path containing '.', '#', '$', '[' or ']'.
        return new DataSnapshot(at(node, Query.segments(path)), false);
    }

    /** Direct children, in key order (or in the query's order for a query's snapshot). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : children(node, ordered)) {
            result.add(new DataSnapshot(e.getValue(), false));
        }
        return result;
    }

    /** Boolean, String, Long, Double, Map&lt;String, Object&gt;, List&lt;Object&gt; or null. */
    public Object getValue() {
        return toJava(node);
    }

    /** Maps this node onto a class by its field names (Gson), or returns null when nothing is stored here. */
    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        try {
            // Gson maps by declared fields only, so getters, setters and @PropertyName are ignored
            // here, while Firebase's own mapper works through public fields and bean getters and
            // setters.
            return GSON.fromJson(node, valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value to " + valueType.getName(), e);
        }
    }

    @Override
    public String toString() {
        // Firebase's DataSnapshot also names the node's key in this string; this one shows only
        // the value.
        return "DataSnapshot { value = " + node + " }";
    }

    // ---- JSON tree helpers shared with Query ----

    static JsonElement at(JsonElement node, List<String> path) {
        for (String key : path) {
            node = childOf(node, key);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    private static JsonElement childOf(JsonElement node, String key) {
        JsonElement child = null;
        if (node != null && node.isJsonObject()) {
            child = node.getAsJsonObject().get(key);
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            Integer index = intKey(key);
            if (index != null && index >= 0 && index < array.size()) {
                child = array.get(index);
            }
        }
        return child == null || child.isJsonNull() ? null : child;
    }

    /** Non-null children as (key, value); arrays have keys "0", "1", .... */
    static List<Map.Entry<String, JsonElement>> children(JsonElement node, boolean keepOrder) {
        List<Map.Entry<String, JsonElement>> list = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    list.add(e);
                }
            }
            if (!keepOrder) {
                list.sort(Comparator.comparing(Map.Entry::getKey, DataSnapshot::compareKeys));
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    list.add(new AbstractMap.SimpleEntry<>(String.valueOf(i), array.get(i)));
                }
            }
        }
        return list;
    }

    /** Database key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    /** Database value order for orderByChild: missing, false, true, numbers, strings, then objects. */
    static int compareValues(JsonElement a, JsonElement b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 3:
                return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
            case 4:
                return a.getAsString().compareTo(b.getAsString());
            default:
                return 0;
        }
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean() ? 2 : 1;
            }
            return p.isNumber() ? 3 : 4;
        }
        return 5;
    }

    private static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && (key.startsWith("0") || key.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (!c.getValue().isJsonNull()) {
                    map.put(c.getKey(), toJava(c.getValue()));
                }
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement c : e.getAsJsonArray()) {
                list.add(toJava(c));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        BigDecimal number = p.getAsBigDecimal();
        try {
            return number.longValueExact(); // whole numbers come back as Long, as the database does
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    /** Builds an object node from entries, keeping their order. */
    static JsonObject objectOf(List<Map.Entry<String, JsonElement>> entries) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> e : entries) {
            object.add(e.getKey(), e.getValue());
        }
        return object;
    }
}
