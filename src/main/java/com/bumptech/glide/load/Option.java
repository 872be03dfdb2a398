package com.bumptech.glide.load;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * An optional option that can be used to modify loaded data.
 *
 * @param <T> The type of the data that this option can be used to modify.
 */
public final class Option<T> {
  /**
   * Shared no-op updater: with it, update(value, digest) leaves the digest unchanged.
   */
  private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        // Do nothing.
    }
  };

  private final T defaultValue;
  private final CacheKeyUpdater<T> cacheKeyUpdater;
  private final String key;

  /**
   * Lazily cached encoding of the key. Two threads may both compute it, but they produce equal
   * bytes, so a race only repeats work.
   */
  private volatile byte[] keyBytes;

  @SuppressWarnings("unchecked")
  public static <T> Option<T> memory(String key) {
    return new Option<>(key, null /*value*/, Option.<T>emptyUpdater());
  }

  @SuppressWarnings("unchecked")
  private static <T> CacheKeyUpdater<T> emptyUpdater() {
      // The unchecked cast holds because this updater never reads the value.
      return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  public static <T> Option<T> memory(String key, T value) {
    return new Option<>(key, value, Option.<T>emptyUpdater());
  }

  public static <T> Option<T> disk(String key, T value,
      CacheKeyUpdater<T> updater) {
    return new Option<>(key, value, updater);
  }

  private Option(String key, T value, CacheKeyUpdater<T> updater) {
    // Key and updater are checked; the value may be null, and null is the default that
    // memory(String) uses.
    Preconditions.checkNotNull(key);
    this.key = key;
    this.defaultValue = value;
    Preconditions.checkNotNull(updater);
    this.cacheKeyUpdater = updater;
  }

  public T getDefaultValue() {
    return defaultValue;
  }

  /**
   * The updater receives the encoded key and the given value, not the default.
   */
  public void update(T value, MessageDigest messageDigest) {
    cacheKeyUpdater.update(getKeyBytes(), value, messageDigest);
  }

  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * Equality and hash use only the key, so options with the same key but different defaults or
   * updaters match as map keys.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{"
        + "key='" + key + '\''
        + '}';
  }

  /**
   * A callback that can be used to update a message digest with data provided the
   * {@link Option}.
   *
   * @param <T> The type of the data that will be used to update the digest.
   */
  public interface CacheKeyUpdater<T> {
      /**
       * Update the given {@link MessageDigest} with the given data.
       *
       * @param keyBytes The bytes for the key used by this {@link Option}.
       * @param value The value to be used to update the given digest.
       * @param messageDigest The digest to update.
       */
    void update(byte[] keyBytes, T value,
        MessageDigest messageDigest);
  }
}
