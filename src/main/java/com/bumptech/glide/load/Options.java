package com.bumptech.glide.load;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;
import androidx.collection.ArrayMap;

/**
 * A collect of configurable options that any one transformation, model loader or other part of
 * Glide might want to modify.
 */
public final class Options implements Key {
  /**
   * Keyed by Option, which compares by key string only.
   */
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateDiskCacheKey(Option<T> option, Object value,
      MessageDigest messageDigest) {
    // The unchecked cast relies on set() pairing each Option<T> with a T.
    option.update((T) value, messageDigest);
  }

  /**
   * Associates the given {@link Option} with the given value, replacing any previous values or
   * default, and returns this object.
   *
   * <p> Note - This replaces any previous values, even setting a value to {@code null} will
   * prevent the current or a future default from taking effect.
   *
   * @param <T> The type of data the {@link com.bumptech.glide.load.Option} represents.
   * @param option The {@link Option} key.
   * @param value The value to associate with the given key or possibly {@code null} to remove a
   *              default or previous value.
   * @return this object.
   */
  public <T> Options set(Option<T> option, T value) {
    values.put(option, value);
    return this;
  }

  /**
   * Returns the current value for the given {@link com.bumptech.glide.load.Option} if one exists,
   * or the given {@link com.bumptech.glide.load.Option}'s default value otherwise.
   *
   * @param <T> The type of data the {@link com.bumptech.glide.load.Option} represents.
   * @param option The option to use as a key.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Uses containsKey rather than a null check, so an explicitly set null is returned as null
    // instead of falling back to the default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  public void putAll(Options options) {
    // Entries from the other Options replace entries here that have an equal key.
    values.putAll(options.values);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Only explicitly set entries, including those set to null, feed the digest; defaults never
    // do.
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      updateDiskCacheKey(key, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + values
        + '}';
  }
}
