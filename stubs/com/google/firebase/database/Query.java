/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.Query: a location of the
 * in-memory FirebaseDatabase stand-in, optionally with an order and bounds on its children.
 * Queries are immutable; each call returns a new one.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;
    /**
     * True once an order was asked for; the snapshot then holds only the children in bounds.
     */
    private final boolean mOrdered;
    /**
     * The child path the children are ordered by, or null to order them by key.
     */
    private final List<String> mOrderByChild;
    /**
     * Inclusive bounds on the ordered value, or null for none.
     */
    private final Object mStart;
    private final Object mEnd;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, false, null, null, null);
    }

    private Query(FirebaseDatabase database, List<String> path, boolean ordered, List<String> orderByChild,
                  Object start, Object end) {
        mDatabase = database;
        mPath = path;
        mOrdered = ordered;
        mOrderByChild = orderByChild;
        mStart = start;
        mEnd = end;
    }

    @NonNull
    public Query orderByChild(@NonNull String path) {
        return new Query(mDatabase, mPath, true, segments(path), mStart, mEnd);
    }

    @NonNull
    public Query orderByKey() {
        return new Query(mDatabase, mPath, true, null, mStart, mEnd);
    }

    @NonNull
    public Query equalTo(boolean value) {
        return new Query(mDatabase, mPath, mOrdered, mOrderByChild, value, value);
    }

    @NonNull
    public Query startAt(double value) {
        return new Query(mDatabase, mPath, mOrdered, mOrderByChild, value, mEnd);
    }

    @NonNull
    public Query endAt(double value) {
        return new Query(mDatabase, mPath, mOrdered, mOrderByChild, mStart, value);
    }

    /**
     * The listener's onDataChange gets the current snapshot once, on the main Looper.
     */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        mDatabase.addSingleListener(this, listener);
    }

    /**
     * A copy of what this query sees in the tree under root: the whole node for a plain location,
     * or, once ordered, the children in bounds in query order (children with equal values by key).
     */
    @SuppressWarnings("unchecked")
    Object view(Object root) {
        Object node = root;
        for (String segment : mPath) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        if (!mOrdered) {
            return copy(node);
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            Object value = orderValue(child);
            if ((mStart == null || compare(value, mStart) >= 0) && (mEnd == null || compare(value, mEnd) <= 0)) {
                children.add(child);
            }
        }
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        children.sort(((Comparator<Map.Entry<String, Object>>) (a, b) -> compare(orderValue(a), orderValue(b))).thenComparing(byKey));
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            view.put(child.getKey(), copy(child.getValue()));
        }
        return view.isEmpty() ? null : view;
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return segments;
    }

    @SuppressWarnings("unchecked")
    private Object orderValue(Map.Entry<String, Object> child) {
        if (mOrderByChild == null) {
            return child.getKey();
        }
        Object value = child.getValue();
        for (String segment : mOrderByChild) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(segment) : null;
        }
        return value;
    }

    /**
     * The database's value order: missing, false, true, numbers, strings, then objects.
     */
    private static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (rankA == 3) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return rankA == 4 ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        return value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }

    /**
     * A deep copy in the same order, so snapshots stay as they were when the tree changes.
     */
    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }
}
