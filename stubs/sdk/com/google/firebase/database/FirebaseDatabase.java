// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory JSON tree per database URL,
// loaded over HTTP from <url>/.json (the Firebase REST convention). The system property
// lanribex.firebase.url, when set, replaces whatever URL the app passes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirebaseDatabase {
    // when set, the URL of every database the app opens
    private static final String URL_PROPERTY = "lanribex.firebase.url";

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-database-stub");
        t.setDaemon(true);
        return t;
    });

    final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private final AtomicBoolean loadQueued = new AtomicBoolean();
    private JsonElement tree; // last loaded tree, main thread only; null until the first load

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String override = System.getProperty(URL_PROPERTY);
        String effective = override != null && !override.trim().isEmpty() ? override.trim() : url;
        if (effective == null || effective.trim().isEmpty()) {
            throw new DatabaseException("Can't pass null or empty string as database URL");
        }
        effective = effective.trim().replaceAll("/+$", "");
        FirebaseDatabase db = INSTANCES.get(effective);
        if (db == null) {
            db = new FirebaseDatabase(effective);
            INSTANCES.put(effective, db);
        }
        return db;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    // ---- listeners: each add reloads the tree off the main thread, then listeners run on the main thread ----

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        boolean delivered;
        JsonElement last;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    void register(Query query, ValueEventListener listener, boolean once) {
        registrations.add(new Registration(query, Objects.requireNonNull(listener, "listener"), once));
        // Each new listener reloads the whole tree, and older listeners hear of changes only on
        // such a reload; Firebase instead keeps a connection open and pushes changes as they
        // happen.
        reload();
    }

    void unregister(Query query, ValueEventListener listener) {
        String spec = query.spec();
        for (Registration r : registrations) {
            if (r.listener == listener && r.query.spec().equals(spec)) {
                registrations.remove(r);
            }
        }
    }

    private void reload() {
        if (!loadQueued.compareAndSet(false, true)) {
            return; // a load that has not started yet will serve this listener too
        }
        LOADER.execute(() -> {
            loadQueued.set(false);
            JsonElement loaded = fetch();
            mainHandler.post(() -> deliver(loaded));
        });
    }

    /** GET <url>/.json; null if the request fails. */
    private JsonElement fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + "/.json").openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(30_000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            }
        } catch (Exception e) {
            // No failure reaches onCancelled here: deliver() keeps the earlier tree or an empty
            // one, whereas Firebase calls onCancelled when a read is denied.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Main thread. A failed load keeps the tree of an earlier load, or else an empty database. New listeners
     * get the current value; the others only when their value changed.
     */
    private void deliver(JsonElement loaded) {
        if (loaded != null) {
            tree = loaded;
        } else if (tree == null) {
            tree = JsonNull.INSTANCE;
        }
        for (Registration r : registrations) {
            if (!registrations.contains(r)) {
                continue; // removed by an earlier listener in this pass
            }
            JsonElement value = r.query.select(tree);
            if (r.delivered && Objects.equals(r.last, value)) {
                continue;
            }
            r.delivered = true;
            r.last = value;
            if (r.once) {
                registrations.remove(r);
            }
            r.listener.onDataChange(new DataSnapshot(value, r.query.ordered()));
        }
    }
}
