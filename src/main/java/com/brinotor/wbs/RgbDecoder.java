/*
 * Turns packed 3-byte RGB data into opaque ARGB ints and then into RGB_565 bitmaps; decodeBitmap
 * chains toPixels and createBitmap, and toPixels reads every byte through decodeChannel.
 */
package com.brinotor.wbs;

import android.graphics.Bitmap;

/**
 * 视频解码
 */
public class RgbDecoder {

    /**
     * 画面合成对象
     */
    public static Bitmap decodeBitmap(byte[] rgb, int width, int height) {
        int[] pixels = toPixels(rgb);
        if (pixels == null) {
            return null;
        }
        // The pixel array must hold at least width × height entries, read row by row with a stride
        // of width.
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
    }

    public static Bitmap createBitmap(int[] data, int width, int height) {
        return Bitmap.createBitmap(data, 0, width, width, height, Bitmap.Config.RGB_565);
    }


    /**
     * 视频解码算法
     *
     * @return int[] rgb 位图数组
     */
    public static int[] toPixels(byte[] rgb) {
        int size = rgb.length;
        if (size == 0) {
            return null;
        }

        // Leftover count: 7 bytes give 2 full pixels plus 1 leftover byte, so the array gets 3
        // entries.
        boolean isLast = size % 3 != 0; //是否有剩余字节
        int[] pixels = new int[size / 3 + (isLast ? 1 : 0)]; //有剩余字节则多一个像素
        int pixelSize = pixels.length;
        if (isLast) {
            int index = 0;
            for (; index < pixelSize - 1; index++) {
                int x = index * 3; //偏移3
                int r1 = decodeChannel(rgb[x]);
                int g1 = decodeChannel(rgb[x + 1]);
                int b1 = decodeChannel(rgb[x + 2]);
                // The opaque alpha byte is set, with blue in the low byte and red in bits 16 to
                // 23.
                pixels[index] = 0xff000000 | (r1 << 16) | (g1 << 8) | b1;
            }
            // The partial pixel is not decoded; it is filled with opaque black.
            pixels[pixelSize - 1] = 0xFF000000;
        } else {
            int index = 0;
            for (; index < pixelSize; index++) {
                int x = index * 3; //偏移3
                int r1 = decodeChannel(rgb[x]);
                int g1 = decodeChannel(rgb[x + 1]);
                int b1 = decodeChannel(rgb[x + 2]);
                pixels[index] = 0xff000000 | (r1 << 16) | (g1 << 8) | b1;
            }
        }
        return pixels;
    }

    public static int decodeChannel(byte value) {
        //F
        final int f = value & 0xF;
        //F0
        final int hf = (value >> 4) & 0xF;
        // High nibble times 16 plus low nibble rebuilds the byte as an unsigned 0–255 value, so
        // byte -1 gives 15*16+15 = 255 rather than -1.
        return hf * 16 + f;
    }
}
