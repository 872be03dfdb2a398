/*
 * Checks how ImageHeaderParserUtils walks a list of header parsers. Each parser must see the data
 * from its first byte, the walk stops at the first known answer, and null input gets the unknown
 * answer without any parser being asked. Fake parsers log the bytes they read into reads, which
 * the tests then compare.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    private static final byte[] IMAGE = {7, 8, 9};

    /**
     * Hands out fresh arrays of the asked size and drops returned ones, so no buffer is reused
     * between calls.
     */
    private final ArrayPool pool = new ArrayPool() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(int size, Class<T> arrayClass) {
            return (T) new byte[size];
        }

        @Override
        public <T> void put(T array) {
        }
    };

    // Parsers record the first two bytes they read from a stream and answer with its fixed orientation and type.
    private final List<String> reads = new ArrayList<>();

    private ImageHeaderParser parser(int orientation, ImageType type) {
        return new ImageHeaderParser() {
            private void read(InputStream is) throws IOException {
                reads.add(is.read() + "," + is.read());
            }

            @Override
            public ImageType getType(InputStream is) throws IOException {
                read(is);
                return type;
            }

            @Override
            public ImageType getType(ByteBuffer byteBuffer) {
                return type;
            }

            @Override
            public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
                read(is);
                return orientation;
            }
        };
    }

    /**
     * The first parser answers -1 and UNKNOWN, which count as no answer, so the second parser's 6
     * and PNG win and the third is never asked.
     */
    private List<ImageHeaderParser> parsers() {
        return Arrays.asList(parser(-1, ImageType.UNKNOWN), parser(6, ImageType.PNG), parser(3, ImageType.JPEG));
    }

    @Test
    public void streamsAreReadFromTheStartByEachParserUntilOneAnswers() throws Exception {
        // A stream that refuses mark must still be replayed from its start for the second parser.
        InputStream notMarkable = new FilterInputStream(new ByteArrayInputStream(IMAGE)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers(), notMarkable, pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers(), new ByteArrayInputStream(IMAGE), pool));
        // Each of the two calls reads twice, once in the first parser and once in the second, and
        // all four saw bytes 7 and 8, the start of IMAGE.
        assertEquals(Arrays.asList("7,8", "7,8", "7,8", "7,8"), reads);

        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers(), (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers(), (InputStream) null, pool));
        // Null input leaves reads at four, so no parser was called.
        assertEquals(4, reads.size());
    }

    @Test
    public void byteBufferTypeIsTheFirstKnownAnswer() throws Exception {
        // getType on a buffer never calls read, so reads stays empty in this test.
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers(), ByteBuffer.wrap(IMAGE)));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers(), (ByteBuffer) null));
    }

    @Test
    public void fileDescriptorIsRewoundForEachParser() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.bin");
        Files.write(file.toPath(), IMAGE);
        // The rewinder puts the descriptor back at its start for each parser, so both parsers
        // again log 7,8.
        ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));

        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers(), rewinder, pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers(), rewinder, pool));
        assertEquals(Arrays.asList("7,8", "7,8", "7,8", "7,8"), reads);
    }
}
