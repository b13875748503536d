/*
 * Lets the user pick an image and reads a QR code from it. The picked image is decoded on a single
 * worker thread, the outcome is posted back to the main thread, and complete stores it in decision
 * and clears busy. Once destroyed is set, results are dropped; toJson renders a decision for the
 * page.
 */
package ai.elvoto.mobile;

import android.net.Uri;

public final class QrImagePicker {
    private final MainActivity activity;
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public qrscanner.QrScanner decoder = new qrscanner.QrScanner();
    public boolean busy;
    public boolean destroyed;
    public QrImageDecision decision;
    public final androidx.activity.ComponentActivity.Launcher launcher;

    public QrImagePicker(MainActivity activity) {
        this.activity = activity;
        // The launch input is passed through unchanged; a null uri means the pick was cancelled
        // and is answered at once on the main thread.
        launcher = activity.registerForActivityResult(request -> request, uri -> {
            if (uri == null) complete(new QrImageDecision("cancelled"));
            else executor.execute(() -> {
                QrImageDecision result = decode((Uri) uri);
                activity.mainHandler.post(() -> complete(result));
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    private QrImageDecision decode(Uri uri) {
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A decoder closed by onDestroy throws, and the answer is dropped.
            return new QrImageDecision("decoded", decoder.decode(android.graphics.BitmapFactory.decodeStream(in)));
        } catch (com.google.zxing.ReaderException e) {
            // A ReaderException from the decoder gives "no_qr_code"; any other exception, such as
            // an unreadable uri, gives "failed".
            return new QrImageDecision("no_qr_code");
        } catch (Exception e) {
            return new QrImageDecision("failed");
        }
    }

    private void complete(QrImageDecision result) {
        if (destroyed) return;
        busy = false;
        decision = result;
    }

    public static String toJson(QrImageDecision decision) throws org.json.JSONException {
        // putOpt skips a null text, so a cancelled result renders as {"status":"cancelled"}.
        return new org.json.JSONObject().put("status", decision.status()).putOpt("text", decision.text()).toString();
    }
}
