package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the Realtime Database's DataSnapshot (see FirebaseDatabase): the value stored at a
 * location when the event was raised. getValue(Class) reads simple types, Maps and Lists.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    /** String, Long, Double, Boolean, Map<String, Object>, List<Object> or null. */
    public Object getValue() {
        return MemoryTree.toJava(node, true);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (node == null) return null;
        Object value = getValue();
        if (valueType == Object.class) return (T) value;
        if (valueType == String.class) {
            if (node instanceof String) return (T) node;
        } else if (valueType == Boolean.class || valueType == boolean.class) {
            if (node instanceof Boolean) return (T) node;
        } else if (node instanceof Number) {
            Number number = (Number) node;
            if (valueType == Long.class || valueType == long.class) return (T) Long.valueOf(number.longValue());
            if (valueType == Double.class || valueType == double.class) return (T) Double.valueOf(number.doubleValue());
            if (valueType == Float.class || valueType == float.class) return (T) Float.valueOf(number.floatValue());
            if ((valueType == Integer.class || valueType == int.class)
                    && number.doubleValue() >= Integer.MIN_VALUE && number.doubleValue() <= Integer.MAX_VALUE) {
                return (T) Integer.valueOf(number.intValue());
            }
        } else if (node instanceof Map) {
            if (valueType.isAssignableFrom(HashMap.class)) return (T) MemoryTree.toJava(node, false);
            if (valueType.isAssignableFrom(ArrayList.class) && value instanceof List) return (T) value;
        }
        if (valueType.isEnum() && node instanceof String) {
            return (T) enumValue(valueType, (String) node);
        }
        // Any other class, such as a plain data class, ends here with this exception. The real
        // library instead maps a Map node onto the fields and bean properties of such a class.
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class type, String name) {
        return Enum.valueOf(type, name);
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** The snapshot of a slash-separated path below this one. */
    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), MemoryTree.valueAt(node, MemoryTree.parsePath(path), 0));
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** The children in the database's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : MemoryTree.castMap(node).entrySet()) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
