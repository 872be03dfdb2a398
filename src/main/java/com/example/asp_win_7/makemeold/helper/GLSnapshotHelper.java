/*
 * Copies a rectangle of the current GL framebuffer into a Bitmap, reordering each pixel's bytes
 * and turning the image upright.
 */
package com.example.asp_win_7.makemeold.helper;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSnapshotHelper {

    /**
     * Reads RGBA pixels from GL and returns them as an ARGB bitmap. GL gives the bottom row first,
     * so the rows are flipped.
     */
    public static Bitmap savePixels(int x, int y, int width, int height, GL10 gl) {
        int[] rgba = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(rgba);
        buffer.position(0);
        gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Read as a little-endian int, RGBA bytes come out as ABGR: swap red and blue.
                int pixel = rgba[row * width + col];
                int red = (pixel << 16) & 0x00ff0000;
                int blue = (pixel >> 16) & 0xff;
                // Example: the bytes R=0x11, G=0x22, B=0x33, A=0x44 read as 0x44332211. The mask
                // keeps 0x44002200, red adds 0x00110000 and blue adds 0x33, giving ARGB
                // 0x44112233. With height 4, source row 0 goes to index 3*width+col.
                argb[(height - row - 1) * width + col] = (pixel & 0xff00ff00) | red | blue;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
