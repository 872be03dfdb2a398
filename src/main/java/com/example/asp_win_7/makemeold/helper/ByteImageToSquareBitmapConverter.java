/*
 * Turns encoded image bytes into 512×512 bitmaps and reads a stream fully into a byte array. Each
 * conversion first decodes only the image bounds into a BitmapFactory.Options object.
 * getSourceBitmap then reuses that same object, with its preferred pixel config, to decode a
 * bitmap subsampled by width. The public methods either centre-crop that bitmap to a square
 * thumbnail or crop, scale and rotate it onto a new 512×512 canvas, in RGB_565 or ARGB_8888.
 * readBytesFromInputStream also leaves its result in a static field shared by all calls.
 */
package com.example.asp_win_7.makemeold.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class ByteImageToSquareBitmapConverter {
    private static final String TAG = "ByteImageToSquareBitmapConverter";
    /**
     * Holds the result of the latest readBytesFromInputStream call, or null after a failure.
     */
    static byte[] toByteArray;

    private static BitmapFactory.Options decodeBitmapForOptions(byte[] sourceBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; RGB_565
        // carries over to the real decode because the same options object is reused.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Log.e("poo", "decodeBitmapForOptions: " + sourceBytes.length);
        BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.length, options);
        return options;
    }

    private static BitmapFactory.Options decodeBitmapForOptions_ARGB8888(byte[] sourceBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The same bounds probe, but the later decode keeps an alpha channel at four bytes per
        // pixel.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.length, options);
        return options;
    }

    private static Bitmap getSourceBitmap(BitmapFactory.Options options, int maxSize, byte[] sourceBytes) {
        // Only width counts, and the division is integer, so round changes nothing. For example,
        // 3000 wide with maxSize 512 gives 5, which is halved below to 2, so the decode is 1500
        // wide. Any width under 2048 ends at 1, and so do unreadable bytes, whose outWidth is -1.
        options.inSampleSize = options.outWidth > maxSize ? Math.round((float) (options.outWidth / maxSize)) : 1;
        if (options.inSampleSize >= 2) {
            options.inSampleSize /= 2;
        }
        // Switches the same options to a full decode, which returns null if the bytes are not a
        // decodable image.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.length, options);
    }

    @SuppressLint({"LongLogTag"})
    public static byte[] readBytesFromInputStream(InputStream inputStream) {
        try {
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            try {
                // Copies the stream in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int read = dataInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                toByteArray = byteArrayOutputStream.toByteArray();
                try {
                    dataInputStream.close();
                } catch (Exception e) {
                }
            } catch (Throwable th) {
                // On any read failure the result is null and the stream is closed. If that close
                // throws, the stream is closed again, and if the second close also throws, the
                // outer catch returns null.
                try {
                    th.printStackTrace();
                    toByteArray = null;
                    dataInputStream.close();
                } catch (Exception e) {
                    Log.w(TAG, e);
                    toByteArray = null;
                    dataInputStream.close();
                    return toByteArray;
                }
            }
            return toByteArray;
        } catch (Exception e) {
            Log.w(TAG, "" + e.getMessage());
            toByteArray = null;
            return null;
        }
    }

    public static Bitmap scaleAndCropBytes(byte[] bytes) {
        // Decodes near 512 wide, then centre-crops to exactly 512×512. OPTIONS_RECYCLE_INPUT recycles
        // the intermediate bitmap.
        return ThumbnailUtils.extractThumbnail(getSourceBitmap(decodeBitmapForOptions(bytes), 512, bytes), 512, 512, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static Bitmap scaleCropAndRotateBytes(float rotation, byte[] sourceBytes) {
        Bitmap originalBitmap = getSourceBitmap(decodeBitmapForOptions(sourceBytes), 512, sourceBytes);
        // Null when the bytes could not be decoded.
        if (originalBitmap == null) {
            return null;
        }
        int x = 0;
        int y = 0;

        int new_width;
        int new_height;
        // Trims a quarter of the size difference from each end of the longer axis, so half the
        // excess remains: 800×600 gives x = 50 and a 700×600 crop, not a square.
        if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
            x = (originalBitmap.getWidth() - originalBitmap.getHeight()) / 4;
            new_width = originalBitmap.getWidth() - (x * 2);
            new_height = originalBitmap.getHeight();
        } else {
            y = (originalBitmap.getHeight() - originalBitmap.getWidth()) / 4;
            new_width = originalBitmap.getWidth();
            new_height = originalBitmap.getHeight() - (y * 2);
        }
        // A new 512×512 target; any area the scaled crop does not cover keeps its initial pixels.
        Bitmap backgroundBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(backgroundBitmap);
        Matrix matrix = new Matrix();
        // Scale so the longer side of the cropped area fits 512
        float scale = 512.0f / ((float) Math.max(new_width, new_height));
        matrix.preScale(scale, scale);
        // preRotate applies the rotation to points before the scale, and Bitmap.createBitmap sizes
        // its output to the transformed bounds.
        matrix.preRotate(rotation);
        // The offset is half the scaled side difference: from the top for a landscape crop, from
        // the left for a portrait one. For 700×600: scale ≈ 0.731, offset ≈ 0.731 × 100 / 2 ≈ 36.
        int offset = (int) ((((double) scale) * ((double) ((float) Math.abs(new_width - new_height)))) / 2.0d);
        boolean landscape = new_width > new_height;
        // The scaled crop, 512×439 for 700×600, is drawn with the leftover band split evenly on
        // its shorter axis: 36 + 439 + 36 fills 511 of 512.
        canvas.drawBitmap(Bitmap.createBitmap(originalBitmap, x, y, new_width, new_height, matrix, true), landscape ? 0 : offset, landscape ? offset : 0, null);
        return backgroundBitmap;
    }

    public static Bitmap scaleCropAndRotateBytes_ARGB8888(float rotation, byte[] sourceBytes) {
        // The same crop, scale and offset steps as scaleCropAndRotateBytes, but both the decode
        // and the canvas keep alpha.
        Bitmap originalBitmap = getSourceBitmap(decodeBitmapForOptions_ARGB8888(sourceBytes), 512, sourceBytes);
        if (originalBitmap == null) {
            return null;
        }
        int x = 0;
        int y = 0;

        int new_width;
        int new_height;
        if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
            x = (originalBitmap.getWidth() - originalBitmap.getHeight()) / 4;
            new_width = originalBitmap.getWidth() - (x * 2);
            new_height = originalBitmap.getHeight();
        } else {
            y = (originalBitmap.getHeight() - originalBitmap.getWidth()) / 4;
            new_width = originalBitmap.getWidth();
            new_height = originalBitmap.getHeight() - (y * 2);
        }
        Bitmap backgroundBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        Matrix matrix = new Matrix();
        // Scale so the longer side of the cropped area fits 512
        float scale = 512.0f / ((float) Math.max(new_width, new_height));
        matrix.preScale(scale, scale);
        matrix.preRotate(rotation);
        // Half of the scaled length that the shorter side lacks, used to centre the drawn crop.
        int offset = (int) ((((double) scale) * ((double) ((float) Math.abs(new_width - new_height)))) / 2.0d);
        boolean landscape = new_width > new_height;
        canvas.drawBitmap(Bitmap.createBitmap(originalBitmap, x, y, new_width, new_height, matrix, true), landscape ? 0 : offset, landscape ? offset : 0, null);
        return backgroundBitmap;
    }

    public static Bitmap scaleCropAndRotateBytes_SelectedImage_ARGB8888(byte[] sourceBytes) {
        // A square centre-crop as in scaleAndCropBytes, but decoded in ARGB_8888.
        Bitmap originalBitmap = ThumbnailUtils.extractThumbnail(getSourceBitmap(decodeBitmapForOptions_ARGB8888(sourceBytes), 512, sourceBytes), 512, 512, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        Bitmap newBitmap = null;
        try {
            // Copies the thumbnail through an identity matrix. On OutOfMemoryError the thumbnail
            // itself is returned. Any other exception, such as the one raised when failed decoding
            // leaves the thumbnail null, returns null.
            newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), new Matrix(), true);
        } catch (OutOfMemoryError ooe) {
            return originalBitmap;
        } catch (Exception e) {
            return newBitmap;
        }
        return newBitmap;
    }
}
