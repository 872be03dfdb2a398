// Stand-in for Glide's buffered stream: buffers with a pooled byte array and supports mark/reset.
package com.bumptech.glide.load.resource.bitmap;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Lacks Glide's fixMarkLimit and release methods.
 */
public class RecyclableBufferedInputStream extends FilterInputStream {
    private final ArrayPool pool;
    private byte[] buf;
    private int count;
    private int pos;
    private int markPos = -1;
    private int markLimit;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool pool) {
        super(in);
        this.pool = pool;
        this.buf = pool.get(65536, byte[].class);
    }

    // Reads more bytes into the buffer, keeping the marked bytes; returns the count read or -1.
    private int fill() throws IOException {
        if (markPos < 0 || pos - markPos >= markLimit) {
            markPos = -1;
            pos = 0;
            count = 0;
        } else {
            if (markPos > 0) {
                System.arraycopy(buf, markPos, buf, 0, count - markPos);
                pos -= markPos;
                count -= markPos;
                markPos = 0;
            }
            if (count == buf.length) {
                byte[] bigger = pool.get(Math.min(buf.length * 2, markLimit), byte[].class);
                System.arraycopy(buf, 0, bigger, 0, count);
                pool.put(buf);
                buf = bigger;
            }
        }
        int read = in.read(buf, count, buf.length - count);
        if (read > 0) {
            count += read;
        }
        return read;
    }

    private void ensureOpen() throws IOException {
        if (buf == null) {
            throw new IOException("Stream is closed");
        }
    }

    @Override
    public int read() throws IOException {
        ensureOpen();
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        return buf[pos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        ensureOpen();
        if (len == 0) {
            return 0;
        }
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        // Copies only what is buffered after one fill; Glide's version keeps copying while the
        // underlying stream reports bytes available.
        int copied = Math.min(len, count - pos);
        System.arraycopy(buf, pos, b, off, copied);
        pos += copied;
        return copied;
    }

    @Override
    public long skip(long n) throws IOException {
        ensureOpen();
        if (n <= 0) {
            return 0;
        }
        if (pos >= count) {
            if (markPos < 0) {
                return in.skip(n);
            }
            if (fill() <= 0) {
                return 0;
            }
        }
        int skipped = (int) Math.min(n, count - pos);
        pos += skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        ensureOpen();
        return (count - pos) + in.available();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public void mark(int readlimit) {
        markLimit = readlimit;
        markPos = pos;
    }

    @Override
    public void reset() throws IOException {
        ensureOpen();
        if (markPos < 0) {
            throw new IOException("Mark was never set or has been invalidated");
        }
        pos = markPos;
    }

    @Override
    public void close() throws IOException {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
        in.close();
    }
}
