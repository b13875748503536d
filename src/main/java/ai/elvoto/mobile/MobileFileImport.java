package ai.elvoto.mobile;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class MobileFileImport {
    public final MainActivity activity;
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final b.ComponentActivity.Launcher launcher;
    public Request request;
    // Never true while a request is open, so onDestroy answers it.
    public boolean finished;

    public MobileFileImport(MainActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(types -> new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, (String[]) types), uri -> {
                    Request open = request;
                    if (uri == null) finish(0L, "cancelled", null);
                    else if (open != null) executor.execute(() -> copy(open, (Uri) uri));
                    return l3.f_2.c;
                });
    }

    private void copy(Request open, Uri uri) {
        long count = 0;
        String status = "failed";
        File staging = null;
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            staging = File.createTempFile("import-", ".staging", new File(open.codeRoot));
            try (java.io.OutputStream out = new java.io.FileOutputStream(staging)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0 && (count += n) <= open.maxBytes; ) {
                    out.write(buffer, 0, n);
                }
            }
            status = count > open.maxBytes ? "too_large" : "imported";
        } catch (Exception e) {
        }
        boolean imported = status.equals("imported");
        if (!imported && staging != null) staging.delete();
        long importedBytes = imported ? count : 0L;
        String result = status, name = imported ? staging.getName() : null;
        activity.mainHandler.post(() -> finish(importedBytes, result, name));
    }

    public final void finish(long importedBytes, String status, String stagingName) {
        Request open = request;
        request = null;
        if (open != null) activity.completeMobileFileImport(open.requestId, status, importedBytes, stagingName);
    }

    public static final class Request {
        public final long requestId;
        public final String codeRoot;
        public final long maxBytes;

        public Request(long requestId, String codeRoot, long maxBytes) {
            this.requestId = requestId;
            this.codeRoot = codeRoot;
            this.maxBytes = maxBytes;
        }
    }
}
