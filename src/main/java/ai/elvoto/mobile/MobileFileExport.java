/*
 * Copies a local file into a document the user creates in the system picker, hashing it with
 * SHA-256 as it streams, on the transfer executor. Status is "saved" only when length and hash
 * both match, "mismatch" otherwise, and "failed" on an exception. State is "verified" after a
 * save, "removed" when a failed document was deleted, "partial" when it was opened but not
 * deleted, and null when it never opened. Only a save reports its byte count.
 */
package ai.elvoto.mobile;

import android.content.Intent;
import android.net.Uri;

import java.security.DigestInputStream;

public final class MobileFileExport extends MobileFileTransfer<MobileFileExport.Request> {
    /**
     * The request's name becomes the picker's suggested title; the type is generic bytes.
     */
    public MobileFileExport(MainActivity activity) {
        super(activity, name -> new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/octet-stream").putExtra(Intent.EXTRA_TITLE, (String) name));
    }

    @Override
    void copy(Request open, Uri uri) {
        long count = 0;
        String status = "failed", state = null;
        try (DigestInputStream in = new DigestInputStream(new java.io.FileInputStream(open.sourcePath()),
                java.security.MessageDigest.getInstance("SHA-256"));
                java.io.OutputStream out = activity.getContentResolver().openOutputStream(uri, "wt")) {
            state = "partial";
            count = in.transferTo(out);
            // Signum 1 reads the digest as unsigned and %064x keeps leading zeros, so the text is
            // always 64 lowercase hex digits to compare.
            String sha256 = String.format("%064x", new java.math.BigInteger(1, in.getMessageDigest().digest()));
            status = count == open.byteLength() && sha256.equals(open.sha256()) ? "saved" : "mismatch";
        } catch (Exception e) {
        }
        try {
            if (status.equals("saved")) state = "verified";
            else if (state != null && android.provider.DocumentsContract.deleteDocument(activity.getContentResolver(), uri)) state = "removed";
        } catch (Exception e) {
        }
        post(status.equals("saved") ? count : 0L, status, state);
    }

    @Override
    void answer(Request open, long savedBytes, String status, String commitState) {
        activity.completeMobileFileExport(open.requestId(), status, savedBytes, commitState);
    }

    public record Request(long requestId, String sourcePath, long byteLength, String sha256) {
    }
}
