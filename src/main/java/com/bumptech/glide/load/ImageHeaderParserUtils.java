package com.bumptech.glide.load;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Internal util class to read the orientation and the image type from an {@link InputStream},
 * a {@link ByteBuffer} or a file descriptor containing an image.
 */
public final class ImageHeaderParserUtils {

  // Returns the first orientation found by a parser, or -1 if no parser found one.
  private static int getOrientationInternal(List<ImageHeaderParser> parsers,
      OrientationReader reader) throws IOException {
    // Parsers are asked in list order and the first result other than -1 wins, so later parsers
    // are never consulted. An empty list yields -1.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      int result = reader.getOrientation(imageHeaderParser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

    //Extract and return Orientation from Image Header.
  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream yields -1 without asking any parser.
    if (is == null) {
      return -1;
    }

    // wrap stream only when we definitely need it
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // The mark limit is 5 * 1024 * 1024 = 5,242,880 bytes. If a parser reads past it, the later
    // reset may throw IOException.
    is.mark(5 * 1024 * 1024);

    // Need to get a final variable referencing the wrapped stream, rather than the original stream.
    final InputStream finalIs = is;
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(finalIs, byteArrayPool);
        } finally {
          // Resetting in finally returns the stream to the mark before the next parser reads it,
          // and also before any parser exception propagates.
          finalIs.reset();
        }
      }
    });
  }

  // Extract orientation from the InputStream present in the File Descriptor.
  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bis = null;
        try {
          // Each parser gets a fresh buffered stream over the rewound descriptor, so every parser
          // reads from the start.
          bis =
              new RecyclableBufferedInputStream(new FileInputStream(
                  rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(bis, byteArrayPool);
        } finally {
          if (bis != null) {
            try {
              // A failure to close is ignored so it cannot replace the parser's result or
              // exception.
              bis.close();
            } catch (IOException e) {
                // Do nothing.
            }
          }
          // Rewinds again so the descriptor is left at the start for whoever reads it next.
          rewinder.rewindAndGet();
        }
      }
    });
  }


    //Return the first known ImageType found by the parsers in the List<ImageHeaderParser>
  private static ImageType getTypeInternal(List<ImageHeaderParser> parsers,
      TypeReader reader) throws IOException {
    // The first type other than UNKNOWN wins. An empty list yields UNKNOWN.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      ImageType result = reader.getType(imageHeaderParser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  public static ImageType getType(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer) throws IOException {
    // A null buffer yields UNKNOWN without asking any parser.
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }

    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        return parser.getType(byteBuffer);
      }
    });
  }

    //Return ImageType from the InputStream using the List<ImageHeaderParser>
  public static ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream yields UNKNOWN without asking any parser.
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    // wrap stream only when we definitely need it
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    is.mark(5 * 1024 * 1024);

    // Need to get a final variable referencing the wrapped stream, rather than the original stream.
    final InputStream finalIs = is;
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(finalIs);
        } finally {
          finalIs.reset();
        }
      }
    });
  }

    //Return ImageType from the InputStream present in the File Descriptor.
  public static ImageType getType(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bis = null;
        try {
          bis =
              new RecyclableBufferedInputStream(new FileInputStream(
                  rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(bis);
        } finally {
          if (bis != null) {
            try {
              bis.close();
            } catch (IOException e) {
                // Do nothing.
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Query used by the orientation loop; -1 means this parser found nothing.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Query used by the type loop; UNKNOWN means this parser found nothing.
   */
  private interface TypeReader {
    ImageType getType(ImageHeaderParser parser) throws IOException;
  }
}
