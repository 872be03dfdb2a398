// Stand-in for androidx.collection.ArrayMap, the index-ordered map Options stores its values in: keys and values kept in insertion order.
package androidx.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements no Map interface, unlike AndroidX ArrayMap, and keyAt and valueAt follow insertion
 * order here, while AndroidX orders entries by key hash code.
 */
public class ArrayMap<K, V> {
    private final List<K> keys = new ArrayList<>();
    private final List<V> values = new ArrayList<>();

    public V put(K key, V value) {
        int i = keys.indexOf(key);
        if (i >= 0) {
            return values.set(i, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public V get(Object key) {
        int i = keys.indexOf(key);
        return i >= 0 ? values.get(i) : null;
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }

    public void putAll(ArrayMap<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    public int size() {
        return keys.size();
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    // Equal when both hold the same key-value pairs, whatever the order.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ArrayMap)) {
            return false;
        }
        ArrayMap<?, ?> other = (ArrayMap<?, ?>) o;
        if (other.size() != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (!other.containsKey(keys.get(i)) || !Objects.equals(values.get(i), other.get(keys.get(i)))) {
                return false;
            }
        }
        return true;
    }

    // Same formula as java.util.Map, so the order does not matter.
    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < size(); i++) {
            h += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keys.get(i)).append('=').append(values.get(i));
        }
        return sb.append('}').toString();
    }
}
