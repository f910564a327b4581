/*
 * Holds the single line-feed byte that `BitmapPrinter` writes after each 24-row strip.
 */
package app.erp.support;

public class NewLineBytes {

    public static final byte[] newLine = new byte[]{0x0A};
}
