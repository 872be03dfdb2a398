// Stand-in for Glide's descriptor rewinder: seeks a ParcelFileDescriptor back to offset 0.
package data;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

public final class ParcelFileDescriptorRewinder {
    private final ParcelFileDescriptor pfd;

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
    }

    public ParcelFileDescriptor rewindAndGet() throws IOException {
        // Not closed on purpose: closing the stream would close the shared descriptor.
        new FileInputStream(pfd.getFileDescriptor()).getChannel().position(0);
        return pfd;
    }
}
