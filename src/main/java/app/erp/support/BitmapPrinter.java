/*
 * Turns an Android bitmap into a byte stream of printer commands, and does all of it inside the
 * constructor. When `use80mm` is set, the image is first scaled to 380 pixels wide, keeping its
 * aspect ratio. `getPixelsSlow` then copies the pixels into a row-major grid. `printRaster` walks
 * that grid in strips of 24 rows. For each strip it writes a header, the width, three packed bytes
 * per column and a line feed. IO errors are printed and swallowed, and the stream is neither
 * flushed nor closed here.
 */
package app.erp.support;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

public class BitmapPrinter {
    public OutputStream out;
    public static byte[] densityHeader = new byte[]{0x1B, 0x2A, 33};
    public static byte[] lineSpacingCommand = new byte[]{0x1B, 0x33, 24};

    public BitmapPrinter(boolean use80mm, OutputStream os, Bitmap bitmap) {
        out = os;
        if (use80mm) {
            final int desiredW = 380;
            final float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            // Example: a 760x400 bitmap gives an aspect ratio of 1.9, so h = round(380 / 1.9) =
            // 200.
            final int h = Math.round(desiredW / aspectRatio);
            // Passing false turns off bilinear filtering, so pixels are sampled without smoothing.
            bitmap = Bitmap.createScaledBitmap(bitmap, desiredW, h, false);
        }

        try {
            printRaster(getPixelsSlow(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void printRaster(int[][] rasterBits) throws IOException {
        out.write(lineSpacingCommand);
        int i = 0;
        while (i < rasterBits.length) {
            out.write(densityHeader);
            // The column count goes out low byte first, then high byte; 380 (0x17C) becomes 0x7C,
            // 0x01.
            out.write(new byte[]{(byte) ((rasterBits[i].length) & 0xff),
                    (byte) (((rasterBits[i].length) & 0xff00) >> 8)});

            // Each column of the 24-dot strip becomes three bytes
            int k = 0;
            while (k < rasterBits[i].length) {
                byte[] eachLinePixels = new byte[3];
                int t = 0;
                // `j` starts at the strip top `i` and steps by 8 to `i`+16, while `t` picks which
                // of the three bytes gets filled.
                for (int j = i; j < i + 24 && t < 3; j += 8, t++) {
                    byte b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = j + bit;
                        // Rows past the image bottom stay as 0 bits, which pads the last partial
                        // strip with white.
                        if (y >= rasterBits.length) {
                            continue;
                        }
                        int pixel = rasterBits[y][k];
                        int alpha = (pixel >> 24) & 0xFF;

                        boolean isBlack = false;
                        // Only fully opaque pixels can print black; any transparency prints as
                        // white.
                        if (alpha == 255) {
                            int red = (pixel >> 16) & 0xFF;
                            int green = (pixel >> 8) & 0xFF;
                            int blue = pixel & 0xFF;

                            // Weighted luminance; pure red (255,0,0) gives 76, which is below 127,
                            // so it prints black.
                            int average = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
                            isBlack = average < 127;
                        }
                        if (isBlack) {
                            // Bit 7 holds the topmost of the eight rows in this group.
                            b |= (byte) (1 << (7 - bit));
                        }
                    }
                    eachLinePixels[t] = b;
                }
                out.write(eachLinePixels);
                k++;
            }
            out.write(NewLineBytes.newLine);
            i += 24;
        }
    }

    private int[][] getPixelsSlow(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[][] result = new int[height][width];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // `Color.argb` repacks the same four components, so the stored int equals the
                // pixel value.
                int pixel = image.getPixel(col, row);
                result[row][col] = Color.argb(Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel));
            }
        }
        return result;
    }

}
