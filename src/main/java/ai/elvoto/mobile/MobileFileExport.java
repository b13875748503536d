package ai.elvoto.mobile;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Copies the core's file into a document the user creates, checking its size and SHA-256.
public final class MobileFileExport {
    public final MainActivity activity;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final b.ComponentActivity.Launcher launcher;
    public Request request;
    // Never true while a request is open, so onDestroy answers it.
    public boolean finished;

    public MobileFileExport(MainActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(name -> new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, (String) name), uri -> {
                    Request open = request;
                    if (uri == null) finish(0L, "cancelled", null);
                    else if (open != null) executor.execute(() -> save(open, (Uri) uri));
                    return l3.f_2.c;
                });
    }

    private void save(Request open, Uri uri) {
        long count = 0;
        String status = "failed";
        String commitState = null;
        try (InputStream in = new FileInputStream(open.sourcePath);
                OutputStream out = activity.getContentResolver().openOutputStream(uri, "wt")) {
            commitState = "partial";
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; count += n) {
                out.write(buffer, 0, n);
                digest.update(buffer, 0, n);
            }
            String sha256 = String.format("%064x", new BigInteger(1, digest.digest()));
            status = count == open.byteLength && sha256.equals(open.sha256) ? "saved" : "mismatch";
        } catch (Exception e) {
        }
        boolean saved = status.equals("saved");
        try {
            if (saved) commitState = "verified";
            else if (commitState != null && DocumentsContract.deleteDocument(activity.getContentResolver(), uri)) commitState = "removed";
        } catch (Exception e) {
        }
        long savedBytes = saved ? count : 0L;
        String result = status;
        String state = commitState;
        activity.mainHandler.post(() -> finish(savedBytes, result, state));
    }

    public final void finish(long savedBytes, String status, String commitState) {
        Request open = request;
        request = null;
        if (open != null) activity.completeMobileFileExport(open.requestId, status, savedBytes, commitState);
    }

    public static final class Request {
        public final long requestId;
        public final String sourcePath;
        public final long byteLength;
        public final String sha256;

        public Request(long requestId, String sourcePath, long byteLength, String sha256) {
            this.requestId = requestId;
            this.sourcePath = sourcePath;
            this.byteLength = byteLength;
            this.sha256 = sha256;
        }
    }
}
