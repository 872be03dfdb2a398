// Stand-in for Glide's descriptor rewinder: seeks the held ParcelFileDescriptor back to offset 0 and
// returns a duplicate of it (pfd.dup()). On a device the duplicate shares the held one's offset;
// Robolectric's dup reopens the file at offset 0. Either way a caller that closes a stream around
// the duplicate (as ImageHeaderParserUtils does) leaves the held descriptor open for the next rewind.
package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

public final class ParcelFileDescriptorRewinder {
    private final ParcelFileDescriptor pfd;

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
    }

    public ParcelFileDescriptor rewindAndGet() throws IOException {
        // Not closed on purpose: closing the stream would close the held descriptor.
        new FileInputStream(pfd.getFileDescriptor()).getChannel().position(0);
        return pfd.dup();
    }
}
