// Stand-in for the Firebase realtime database (a cloud service, not rebuilt): one in-memory tree
// for this process. Value listeners get the current value at once and every later change at or
// below their node, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[0].equals(path) && listeners.get(i)[1] == listener) {
                listeners.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            // Removing a node leaves its emptied parents behind, so a later read of a parent
            // exists as an empty map, whereas Firebase drops empty parents and reports them
            // missing.
            node.remove(keys[keys.length - 1]);
        } else {
            // An empty map or list is stored here as an existing node, while in Firebase writing
            // one acts like removeValue.
            node.put(keys[keys.length - 1], DataSnapshot.copy(value));
        }
        for (Object[] entry : new ArrayList<>(listeners)) {
            String listened = (String) entry[0];
            if (path.equals(listened) || path.startsWith(listened + "/") || listened.startsWith(path + "/")) {
                deliver(listened, (ValueEventListener) entry[1]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return DataSnapshot.copy(node);
    }

    private void deliver(final String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), read(path));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isListening(path, listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    private synchronized boolean isListening(String path, ValueEventListener listener) {
        for (Object[] entry : listeners) {
            if (entry[0].equals(path) && entry[1] == listener) {
                return true;
            }
        }
        return false;
    }
}
