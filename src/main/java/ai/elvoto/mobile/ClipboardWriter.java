/*
 * Replaces the primary clip with the given text as a plain-text clip labelled "Elvoto".
 */
package ai.elvoto.mobile;

import android.content.ClipboardManager;

public final class ClipboardWriter {
    private final ClipboardManager manager;

    public ClipboardWriter(ClipboardManager manager) {
        this.manager = manager;
    }

    public final void write(String text) {
        manager.setPrimaryClip(android.content.ClipData.newPlainText("Elvoto", text));
    }
}
