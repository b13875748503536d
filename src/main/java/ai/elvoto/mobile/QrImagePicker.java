package ai.elvoto.mobile;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.ReaderException;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class QrImagePicker {
    private final MainActivity activity;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public g3.d_2 decoder = new g3.d_2();
    public boolean busy;
    public boolean destroyed;
    public QrImageDecision decision;
    public final b.ComponentActivity.Launcher launcher;

    public QrImagePicker(MainActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(request -> request, uri -> {
            if (uri == null) complete(new QrImageDecision("cancelled"));
            else executor.execute(() -> {
                QrImageDecision result = decode((Uri) uri);
                activity.mainHandler.post(() -> complete(result));
            });
            return l3.f_2.c;
        });
    }

    private QrImageDecision decode(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A decoder closed by onDestroy throws, and the answer is dropped.
            return new QrImageDecision("decoded", decoder.a(BitmapFactory.decodeStream(in)));
        } catch (ReaderException e) {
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

    public static String toJson(QrImageDecision decision) throws JSONException {
        return new JSONObject().put("status", decision.status).putOpt("text", decision.text).toString();
    }
}
