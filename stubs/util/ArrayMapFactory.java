// Stand-in for the map Options creates for its values: a plain collection.ArrayMap.
package util;

import collection.ArrayMap;

public class ArrayMapFactory<K, V> extends ArrayMap<K, V> {
}
