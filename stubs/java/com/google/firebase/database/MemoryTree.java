package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/*
 * Part of the Realtime Database stand-in (see FirebaseDatabase): the in-memory tree and its value
 * listeners. A node is a String, Long, Double or Boolean leaf or a map of child keys to nodes;
 * maps are never changed once built (a write copies the maps along its path), so a snapshot
 * simply keeps the node it was given. Empty maps are not kept, as in the database.
 */
final class MemoryTree {
    static final List<String> EMPTY_PATH = Collections.emptyList();

    /** The database's key order: keys that are 32-bit integers first, by value, then the rest. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a);
        Integer ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static final class Registration {
        final DatabaseReference ref;
        final List<String> path;
        final ValueEventListener listener;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.path = ref.path;
            this.listener = listener;
        }
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    static List<String> parsePath(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    synchronized void addListener(DatabaseReference ref, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(ref, listener);
        if (!once) registrations.add(registration);
        DataSnapshot snapshot = new DataSnapshot(ref, valueAt(root, ref.path, 0));
        post(() -> {
            synchronized (this) {
                if (!once && !registrations.contains(registration)) return;
            }
            listener.onDataChange(snapshot);
        });
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    synchronized void setValue(List<String> path, Object value) {
        Object node = toNode(value);
        List<Registration> related = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            if (startsWith(r.path, path) || startsWith(path, r.path)) {
                related.add(r);
                before.add(valueAt(root, r.path, 0));
            }
        }
        root = with(root, path, 0, node);
        for (int i = 0; i < related.size(); i++) {
            Registration r = related.get(i);
            Object after = valueAt(root, r.path, 0);
            if (Objects.equals(before.get(i), after)) continue;
            DataSnapshot snapshot = new DataSnapshot(r.ref, after);
            post(() -> {
                synchronized (this) {
                    if (!registrations.contains(r)) return;
                }
                r.listener.onDataChange(snapshot);
            });
        }
    }

    /** Callbacks run on the main thread, as the database delivers them. */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    static Object valueAt(Object node, List<String> path, int from) {
        for (int i = from; i < path.size() && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path.get(i)) : null;
        }
        return node;
    }

    /** A copy of node with value at path (null removes it); unchanged maps are shared. */
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll(castMap(node));
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    /** Turns a written value into a node, as the database stores it. */
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // Whole numbers are stored and read back as Long.
            if (d == Math.rint(d) && Math.abs(d) <= Long.MAX_VALUE) return (long) d;
            return d;
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Only Maps with String keys can be stored");
                }
                Object child = toNode(e.getValue());
                if (child != null) map.put((String) e.getKey(), child);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = toNode(list.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            // The library would map a plain Java object through its getters and fields; here it
            // throws.
            throw new DatabaseException("The in-memory database stores String, Boolean, Number, Map "
                    + "and List values, not " + value.getClass().getName());
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    /**
     * Reads a node as the database hands it out: maps as HashMap, or as ArrayList (with nulls for
     * missing entries) when all keys are integers and the largest is below twice their number.
     */
    static Object toJava(Object node, boolean listsAllowed) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = castMap(node);
        if (listsAllowed) {
            int max = -1;
            boolean indexed = true;
            for (String key : map.keySet()) {
                Integer index = asIndex(key);
                if (index == null || index < 0) {
                    indexed = false;
                    break;
                }
                max = Math.max(max, index);
            }
            if (indexed && max < 2 * map.size()) {
                List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    list.set(Integer.parseInt(e.getKey()), toJava(e.getValue(), true));
                }
                return list;
            }
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), toJava(e.getValue(), true));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static Integer asIndex(String key) {
        try {
            Integer index = Integer.valueOf(key);
            return index.toString().equals(key) ? index : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
