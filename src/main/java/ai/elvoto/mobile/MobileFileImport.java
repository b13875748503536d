/*
 * Copies a user-picked document into a new import-*.staging file under the request's code root, on
 * the transfer executor. Only an "imported" result keeps the file and reports its byte count and
 * name; "too_large" and "failed" delete any staging file and report 0 and null.
 */
package ai.elvoto.mobile;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class MobileFileImport extends MobileFileTransfer<MobileFileImport.Request> {
    public MobileFileImport(MainActivity activity) {
        super(activity, types -> new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, (String[]) types));
    }

    @Override
    void copy(Request open, Uri uri) {
        long count = 0;
        String status = "failed";
        File staging = null;
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            staging = File.createTempFile("import-", ".staging", new File(open.codeRoot()));
            try (java.io.OutputStream out = new java.io.FileOutputStream(staging)) {
                count = in.transferTo(out);
            }
            // The whole stream is copied before the limit is checked, and exactly maxBytes passes:
            // with a limit of 100, 100 bytes import and 101 are too large.
            status = count > open.maxBytes() ? "too_large" : "imported";
        } catch (Exception e) {
        }
        boolean imported = status.equals("imported");
        if (!imported && staging != null) staging.delete();
        post(imported ? count : 0L, status, imported ? staging.getName() : null);
    }

    @Override
    void answer(Request open, long importedBytes, String status, String stagingName) {
        activity.completeMobileFileImport(open.requestId(), status, importedBytes, stagingName);
    }

    public record Request(long requestId, String codeRoot, long maxBytes) {
    }
}
