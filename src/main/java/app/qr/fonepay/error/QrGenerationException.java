/*
 * Checked exception QrGenerator throws for rejected input or a failed build.
 */
package app.qr.fonepay.error;

public class QrGenerationException extends Exception{
    public QrGenerationException(String message) {
        super(message);
    }
}
