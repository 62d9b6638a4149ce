/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase: one
 * in-memory JSON tree for the process, so the app's reads and writes work here without Google's
 * servers. Nodes are TreeMaps in the database's key order; leaves are String, Boolean, Long or
 * Double; empty nodes do not exist. One lock guards the tree; a read's listener is told on the main
 * Looper, as the real library does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {

    /**
     * The database's key order: keys that are 32-bit integers first, numerically, then the others
     * as strings.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a);
        Integer y = intKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    /**
     * Push keys use this alphabet, which is in ASCII order, so keys sort by their time prefix.
     */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static final FirebaseDatabase sInstance = new FirebaseDatabase();

    /**
     * The root node: a TreeMap, or null while the database is empty.
     */
    private Object mRoot;
    private final Random mRandom = new Random();
    private final int[] mLastPushRandom = new int[12];
    private long mLastPushTime;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * Sets each path to its value (null removes it) as one change.
     */
    synchronized Task<Void> write(Map<List<String>, Object> writes) {
        long now = System.currentTimeMillis();
        // Every value is converted before the tree is touched, so a failure changes nothing.
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<List<String>, Object> entry : writes.entrySet()) {
            values.put(entry.getKey(), toTreeValue(entry.getValue(), now));
        }
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            mRoot = put(mRoot, entry.getKey(), 0, entry.getValue());
        }
        return Tasks.forResult(null);
    }

    /**
     * The listener gets the current data once, on the main Looper, and is not kept.
     */
    synchronized void addSingleListener(Query query, ValueEventListener listener) {
        Object view = query.view(mRoot);
        List<String> path = query.mPath;
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), view);
        postToMainThread(() -> listener.onDataChange(snapshot));
    }

    /**
     * A fresh key that sorts after every key pushed before it: eight characters of time in ms,
     * then twelve random ones, which count up when two keys fall in the same millisecond.
     */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now != mLastPushTime) {
            for (int i = 0; i < mLastPushRandom.length; i++) {
                mLastPushRandom[i] = mRandom.nextInt(64);
            }
        } else {
            int i = mLastPushRandom.length - 1;
            while (i >= 0 && mLastPushRandom[i] == 63) {
                mLastPushRandom[i--] = 0;
            }
            if (i >= 0) {
                mLastPushRandom[i]++;
            }
        }
        mLastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 0; i < mLastPushRandom.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(mLastPushRandom[i]);
        }
        return new String(key);
    }

    /**
     * Runs the event on the main Looper, where the real library delivers it.
     */
    static void postToMainThread(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * Returns node with value set at path from index i on, dropping nodes left empty.
     */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (!(node instanceof TreeMap) && value == null) {
            return node;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * Converts a written value to tree form as the real mapper does: maps by their entries, other
     * objects by their public getters and fields, whole numbers to Long, null properties dropped,
     * and the ServerValue.TIMESTAMP placeholder to now.
     */
    @SuppressWarnings("unchecked")
    private static Object toTreeValue(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) <= 9.007199254740992E15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (ServerValue.TIMESTAMP.equals(value)) {
            return now;
        }
        Map<String, Object> properties = value instanceof Map ? (Map<String, Object>) value : properties(value);
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            Object child = toTreeValue(entry.getValue(), now);
            if (child != null) {
                node.put(entry.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    /**
     * The public getters (getX, isX) and public fields of an object, named as the real mapper
     * names them (getDue_date gives due_date).
     */
    private static Map<String, Object> properties(Object bean) {
        Map<String, Object> properties = new HashMap<>();
        try {
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || method.getParameterCount() > 0 || method.isBridge()
                        || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                char[] chars = name.substring(prefix).toCharArray();
                for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                    chars[i] = Character.toLowerCase(chars[i]);
                }
                method.setAccessible(true);
                properties.put(new String(chars), method.invoke(bean));
            }
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    properties.put(field.getName(), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize object of class " + bean.getClass().getName(), e);
        }
        return properties;
    }

    private static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.charAt(0) != '-' && !Character.isDigit(key.charAt(0)))) {
            return null;
        }
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
