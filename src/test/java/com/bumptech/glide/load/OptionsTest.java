/*
 * Checks two rules of Options. A set value, null included, replaces the option's default. The disk
 * cache key is built only from disk options that were set, each through its own updater.
 */
package com.bumptech.glide.load;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void setValueEvenNullWinsOverDefault() {
        Option<String> size = Option.memory("size", "small");
        Options options = new Options();
        assertEquals("small", options.get(size));
        options.set(size, "large");
        assertEquals("large", options.get(size));
        options.set(size, null);
        assertNull(options.get(size));
    }

    @Test
    public void digestIsFedOnlySetValuesThroughTheirUpdatersWithTheKeyBytes() throws Exception {
        List<String> fed = new ArrayList<>();
        Option.CacheKeyUpdater<String> updater = (keyBytes, value, digest) -> {
            fed.add(new String(keyBytes, UTF_8) + "=" + value);
            digest.update(keyBytes);
        };
        // A non-ASCII key shows that the key reaches the updater as UTF-8 bytes.
        Option<String> size = Option.disk("größe", "small", updater);
        Option<String> unset = Option.disk("unset", "default", updater);
        Option<String> plain = Option.memory("plain", "default");
        Options options = new Options().set(size, "large").set(plain, "set");

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);

        assertEquals(Arrays.asList("größe=large"), fed);
        // The updater fed only the key bytes, so matching a bare digest of them shows Options adds
        // nothing of its own.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("größe".getBytes(UTF_8)), digest.digest());
    }
}
