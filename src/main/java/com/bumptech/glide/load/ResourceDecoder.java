/*
 * Declares a decoder from a source type T to a resource of type Z, with sizing and options.
 */
package com.bumptech.glide.load;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
  boolean handles(T source, Options options) throws IOException;
  Resource<Z> decode(T source, int width, int height,
      Options options) throws IOException;
}
