/*
 * Stands in for MediaScannerConnection.scanFile in Robolectric tests. It calls the callback at
 * once, on the calling thread, for each path, with a file URI built from that path; the MIME types
 * are not read.
 */
package com.example.asp_win_7.makemeold;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner, which Robolectric only records: it reports each scanned file back
 * to the caller, as a device does once the scan is done. Named in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }
}
