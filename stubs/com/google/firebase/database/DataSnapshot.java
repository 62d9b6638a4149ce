/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: a copy of
 * the data one location or query saw in the in-memory FirebaseDatabase stand-in. getValue fills
 * objects as the real mapper does: through their no-argument constructor, setting each field named
 * like a stored key (private ones too), converting numbers to the field's type, ignoring unknown
 * keys and leaving missing ones at their defaults.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String mKey;
    /**
     * A LinkedHashMap in query order, a leaf value, or null where there is no data.
     */
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public boolean exists() {
        return mValue != null;
    }

    /**
     * The children in the order of the query that made this snapshot (by key for a plain
     * location).
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) mValue).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /**
     * The last segment of this snapshot's path; null at the root.
     */
    @Nullable
    public String getKey() {
        return mKey;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(@NonNull Class<T> valueType) {
        return (T) convert(mValue, valueType);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(@NonNull GenericTypeIndicator<T> typeIndicator) {
        Type type = ((ParameterizedType) typeIndicator.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (T) convert(mValue, type);
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, Object> entry : asMap(value, type).entrySet()) {
                    map.put(entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return map;
            }
            // Unlike the Firebase mapper, which expects a stored list for a List target and
            // rejects a map, this stub takes a map's values in their order and throws when the
            // stored value is a List.
            if (List.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object element : asMap(value, type).values()) {
                    list.add(convert(element, arguments[0]));
                }
                return list;
            }
            type = raw;
        }
        if (!(type instanceof Class) || type == Object.class || ((Class<?>) type).isInstance(value) && !(value instanceof Map)) {
            return value;
        }
        Class<?> clazz = (Class<?>) type;
        if (clazz == int.class || clazz == Integer.class) {
            // Numbers are narrowed with intValue, so a long outside the 32-bit range silently
            // wraps here, whereas the Firebase mapper rejects out-of-range values.
            return asNumber(value, clazz).intValue();
        }
        if (clazz == long.class || clazz == Long.class) {
            return asNumber(value, clazz).longValue();
        }
        if (clazz == double.class || clazz == Double.class) {
            return asNumber(value, clazz).doubleValue();
        }
        if (clazz == float.class || clazz == Float.class) {
            return asNumber(value, clazz).floatValue();
        }
        if (clazz == boolean.class && value instanceof Boolean) {
            return value;
        }
        if (Map.class.isAssignableFrom(clazz)) {
            return asMap(value, clazz);
        }
        if (clazz.isPrimitive() || clazz.getName().startsWith("java.")) {
            throw failure(value, clazz);
        }
        // Fields are set directly and setters are never called, unlike the Firebase mapper, which
        // uses setters. An enum target also fails here for lack of a no-argument constructor,
        // where Firebase maps a stored string to the constant.
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : asMap(value, clazz).entrySet()) {
                Field field = field(clazz, entry.getKey());
                if (field != null) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize object of class " + clazz.getName(), e);
        }
    }

    /**
     * The non-static, non-transient field of that name in the class or its superclasses, or null.
     */
    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getName().equals(name) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value, Type type) {
        if (!(value instanceof Map)) {
            throw failure(value, type);
        }
        return (Map<String, Object>) value;
    }

    private static Number asNumber(Object value, Type type) {
        if (!(value instanceof Number)) {
            throw failure(value, type);
        }
        return (Number) value;
    }

    private static IllegalArgumentException failure(Object value, Type type) {
        return new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getTypeName());
    }
}
