// Stand-in for the QR scanner client, decoding with ZXing.
package qrscanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public final class QrScanner {
    private final QRCodeReader reader = new QRCodeReader();

    public final String decode(android.graphics.Bitmap bitmap) throws ReaderException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    public final void close() {
        reader.reset();
    }
}
