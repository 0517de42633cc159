// Stand-in for Firebase Realtime Database's Query: a location plus optional ordering and limit.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild; // null: key order
    private final int limitToFirst;    // -1: no limit

    Query(FirebaseDatabase database, List<String> path, String orderByChild, int limitToFirst) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
        this.orderByChild = orderByChild;
        this.limitToFirst = limitToFirst;
    }

    /** Children ordered by the value at this child path (missing values first), ties by key. */
    public Query orderByChild(String childPath) {
        // A later orderByChild replaces the earlier ordering here, whereas Firebase throws when a
        // query is ordered twice.
        return new Query(database, path, childPath, limitToFirst);
    }

    /** Only the first {@code limit} children, in the query's order. */
    public Query limitToFirst(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        // A later limit replaces an earlier one here, whereas Firebase throws when a limit was
        // already set.
        return new Query(database, path, orderByChild, limit);
    }

    /** Called with the current value now (after a reload of the tree) and whenever a reload changes it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    /** Called once, with the value after a reload of the tree. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(this, listener);
    }

    /** Same location and same ordering/limit: how listeners are matched on removal. */
    final String spec() {
        return "/" + String.join("/", path) + "?orderBy=" + orderByChild + "&limit=" + limitToFirst;
    }

    /** This query's view of the whole tree. */
    final JsonElement select(JsonElement root) {
        JsonElement node = DataSnapshot.at(root, path);
        if ((orderByChild == null && limitToFirst < 0) || node == null || !(node.isJsonObject() || node.isJsonArray())) {
            return node;
        }
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(DataSnapshot.children(node, false));
        if (orderByChild != null) {
            List<String> childPath = segments(orderByChild);
            // stable sort: equal values stay in key order
            entries.sort((a, b) -> DataSnapshot.compareValues(
                    DataSnapshot.at(a.getValue(), childPath), DataSnapshot.at(b.getValue(), childPath)));
        }
        if (limitToFirst >= 0 && entries.size() > limitToFirst) {
            entries = entries.subList(0, limitToFirst);
        }
        return DataSnapshot.objectOf(entries);
    }

    /** Whether select() returns children already in query order. */
    final boolean ordered() {
        return orderByChild != null || limitToFirst >= 0;
    }

    static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }
}
